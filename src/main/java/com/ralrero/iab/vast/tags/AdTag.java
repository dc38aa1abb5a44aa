/*
 * Parses one Ad element. It keeps either its InLine or its Wrapper child as the ad content and
 * skips any other child element.
 */
package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

public class AdTag
  extends VastTag
{
  private static final String[] attributeNames = { "id" };
  private AdContent adContentTag;
  
  AdTag(XmlPullParser parser)
    throws Exception
  {
    super(parser);
    // The parser must already sit on the Ad start tag, or require throws.
    parser.require(XmlPullParser.START_TAG, null, "Ad");
    // Reads child elements until the END_TAG closing "Ad"; only START_TAG events are
    // examined.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() == XmlPullParser.START_TAG)
      {
        String name = parser.getName();
        // If both InLine and Wrapper appear, the later one wins; if neither appears, getAdContent
        // returns null.
        if (VastTag.isTag(name, "InLine")) {
          adContentTag = new InLineAd(parser);
        } else if (VastTag.isTag(name, "Wrapper")) {
          adContentTag = new WrapperAd(parser);
        } else {
          VastTag.skipTag(parser);
        }
      }
    }
    parser.require(XmlPullParser.END_TAG, null, "Ad");
  }
  
  @Override
  public String[] getAttributeNames()
  {
    return attributeNames;
  }
  
  public AdContent getAdContent()
  {
    return adContentTag;
  }
}
