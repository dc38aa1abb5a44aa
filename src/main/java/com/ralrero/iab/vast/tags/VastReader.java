/*
 * Walks the children of the root VAST element, building an AdTag for each Ad and skipping any
 * other element whole.
 */
package com.ralrero.iab.vast.tags;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a VAST document and gives its Ad tags in document order.
 */
public final class VastReader
{
  public static List<AdTag> read(String xml)
    throws Exception
  {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(xml));
    parser.nextTag();
    parser.require(XmlPullParser.START_TAG, null, "VAST");
    List<AdTag> ads = new ArrayList<>();
    // Each AdTag or skipTag call leaves the parser on that child's end tag, so the next END_TAG
    // met here is VAST's own; an empty VAST gives an empty list.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() == XmlPullParser.START_TAG) {
        if (VastTag.isTag(parser.getName(), "Ad")) {
          ads.add(new AdTag(parser));
        } else {
          VastTag.skipTag(parser);
        }
      }
    }
    return ads;
  }
}
