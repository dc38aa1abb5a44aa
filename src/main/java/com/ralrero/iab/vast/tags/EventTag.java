/*
 * Represents a VAST element whose only declared attribute name is event.
 */
package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

public class EventTag
  extends VastTag
{
  private static final String[] attributeNames = { "event" };
  
  EventTag(XmlPullParser parser)
    throws Exception
  {
    super(parser);
  }
  
  @Override
  public String[] getAttributeNames()
  {
    return attributeNames;
  }
}
