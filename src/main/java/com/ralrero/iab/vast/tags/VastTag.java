package com.ralrero.iab.vast.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class VastTag
{
  private final Map<String, String> attributes = new HashMap<>();
  
  /**
   * Reads the attributes named by getAttributeNames() from the start tag the parser is on. A
   * singleton tag is read whole, leaving the parser on its end tag; any other tag leaves the
   * parser on its start tag for the subclass to read its children.
   */
  VastTag(XmlPullParser parser)
    throws Exception
  {
    // Runs during construction, before subclass instance fields exist, so getAttributeNames must
    // not depend on them. A missing attribute is stored as null.
    for (String name : getAttributeNames()) {
      attributes.put(name, parser.getAttributeValue(null, name));
    }
    if (isSingleton()) {
      skipTag(parser);
    }
  }
  
  public abstract String[] getAttributeNames();
  
  public String getAttribute(String name)
  {
    return attributes.get(name);
  }
  
  public boolean isSingleton()
  {
    return false;
  }
  
  public static boolean isTag(String name, String tag)
  {
    // Case-sensitive; a null name never matches.
    return tag.equals(name);
  }
  
  /**
   * From a START_TAG, reads to its matching END_TAG, skipping everything inside.
   */
  public static void skipTag(XmlPullParser parser)
    throws Exception
  {
    readStrings(parser);
  }
  
  /**
   * From a START_TAG, reads to its matching END_TAG and gives each non-blank text inside,
   * trimmed.
   */
  public static List<String> readStrings(XmlPullParser parser)
    throws Exception
  {
    parser.require(XmlPullParser.START_TAG, null, null);
    List<String> strings = new ArrayList<>();
    // depth counts open elements from the starting one; 0 means its own end tag has just been
    // read.
    int depth = 1;
    while (depth != 0) {
      int event = parser.next();
      if (event == XmlPullParser.START_TAG) {
        depth++;
      } else if (event == XmlPullParser.END_TAG) {
        depth--;
      } else if (event == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
        strings.add(parser.getText().trim());
      }
    }
    return strings;
  }
}
