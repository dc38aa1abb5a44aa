/*
 * Represents a VAST element with one declared attribute, version, and reports itself as a
 * singleton.
 */
package com.ralrero.iab.vast.tags;

import org.xmlpull.v1.XmlPullParser;

public class VersionTag
  extends VastTag
{
  private static final String[] attributeNames = { "version" };
  
  VersionTag(XmlPullParser parser)
    throws Exception
  {
    super(parser);
  }
  
  @Override
  public String[] getAttributeNames()
  {
    return attributeNames;
  }
  
  @Override
  public boolean isSingleton()
  {
    return true;
  }
}
