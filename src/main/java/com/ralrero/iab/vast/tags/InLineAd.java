package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

public class InLineAd
  extends AdContent
{
  InLineAd(XmlPullParser parser)
    throws Exception
  {
    super(parser);
    parser.require(2, null, "InLine");
    // Loops to Ad's closing END_TAG (3); each known child is consumed by its reader, which must
    // leave the parser on that child's end tag.
    while (parser.next() != 3) {
      if (parser.getEventType() == 2)
      {
        String name = parser.getName();
        if (VastTag.isTag(name, "Creatives")) {
          addCreatives(readCreatives(parser));
        } else if (VastTag.isTag(name, "Extensions")) {
          addExtensions(readExtensions(parser));
        } else if (VastTag.isTag(name, "Impression")) {
          // Impression and Error URLs accumulate, so repeated elements add to the list rather than
          // replacing it.
          addImpressions(VastTag.readStrings(parser));
        } else if (VastTag.isTag(name, "Error")) {
          addErrors(VastTag.readStrings(parser));
        } else if (VastTag.isTag(name, "AdSystem")) {
          addAdSystem(new VersionTag(parser));
        } else {
          // Unrecognised children are skipped entirely.
          VastTag.skipTag(parser);
        }
      }
    }
    parser.require(3, null, "InLine");
  }
}
