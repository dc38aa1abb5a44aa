/*
 * Represents a Creative element whose creativeType attribute decides whether it counts as an
 * image.
 */
package com.ralrero.iab.vast.tags;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

public class CreativeTag
  extends VastTag
{
  private static final String[] attributeNames = { "creativeType" };
  
  CreativeTag(XmlPullParser parser)
    throws Exception
  {
    super(parser);
  }
  
  @Override
  public String[] getAttributeNames()
  {
    return attributeNames;
  }
  
  public boolean isImage()
  {
    String creativeType = getAttribute("creativeType");
    if (!TextUtils.isEmpty(creativeType)) {
      // matches needs the whole string to fit, and (?i) makes only the extension case-insensitive.
      // So "image/PNG" passes, "IMAGE/png" fails, and "image/xpng" passes through the .* part.
      return creativeType.matches("image/.*(?i)(gif|jpeg|jpg|bmp|png)");
    }
    return false;
  }
  
  @Override
  public boolean isSingleton()
  {
    return true;
  }
}
