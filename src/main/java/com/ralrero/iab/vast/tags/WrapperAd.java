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
    parser.require(2, null, "Wrapper");
    while (parser.next() != 3) {
      if (parser.getEventType() == 2)
      {
        String name = parser.getName();
        if (VastTag.isTag(name, "Creatives")) {
          addCreatives(readCreatives(parser));
        } else if (VastTag.isTag(name, "Extensions")) {
          addExtensions(readExtensions(parser));
        } else if (VastTag.isTag(name, "Impression")) {
          addImpressions(VastTag.readStrings(parser));
        } else if (VastTag.isTag(name, "Error")) {
          addErrors(VastTag.readStrings(parser));
        } else if (VastTag.isTag(name, "AdSystem")) {
          addAdSystem(new VersionTag(parser));
        } else {
          VastTag.skipTag(parser);
        }
      }
    }
    parser.require(3, null, "Wrapper");
  }
}
