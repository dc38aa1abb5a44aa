package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

/**
 * A Wrapper points at another VAST document; its children are skipped.
 */
public class WrapperAd
  extends AdContent
{
  WrapperAd(XmlPullParser parser)
    throws Exception
  {
    super(parser);
    parser.require(2, null, "Wrapper");
    VastTag.skipTag(parser);
  }
}
