package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

/**
 * A Wrapper points at another VAST document; like an InLine, it holds its own creatives,
 * extensions, impression and error URLs and its AdSystem, and skips any other child whole.
 */
public class WrapperAd
  extends AdContent
{
  WrapperAd(XmlPullParser parser)
    throws Exception
  {
    super(parser);
    // The parser is still on the Wrapper start tag, since AdContent is not singleton.
    readChildren(parser, "Wrapper");
  }
}
