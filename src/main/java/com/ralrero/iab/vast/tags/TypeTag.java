/*
 * Represents a VAST element whose only declared attribute name is type.
 */
package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

public class TypeTag
  extends VastTag
{
  private static final String[] attributeNames = { "type" };
  
  TypeTag(XmlPullParser parser)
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
