/*
 * Builds InLine ad content by reading child elements under the InLine name.
 */
package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

public class InLineAd
  extends AdContent
{
  InLineAd(XmlPullParser parser)
    throws Exception
  {
    super(parser);
    readChildren(parser, "InLine");
  }
}
