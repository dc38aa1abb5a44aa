package com.ralrero.iab.vast.tags;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * What an Ad holds, InLine or Wrapper: its creatives, extensions, impression and error URLs and
 * its AdSystem.
 */
public abstract class AdContent
  extends VastTag
{
  /**
   * VastTag's constructor calls getAttributeNames before this class's instance fields are set,
   * which is why the names live in a static array. InLine and Wrapper read no attributes.
   */
  private static final String[] attributeNames = {};
  private final List<CreativeTag> creatives = new ArrayList<>();
  private final List<TypeTag> extensions = new ArrayList<>();
  private final List<String> impressions = new ArrayList<>();
  private final List<String> errors = new ArrayList<>();
  private VersionTag adSystem;
  
  /**
   * AdContent is not singleton, so the parser is left on the element's start tag for readChildren.
   */
  AdContent(XmlPullParser parser)
    throws Exception
  {
    super(parser);
  }
  
  @Override
  public String[] getAttributeNames()
  {
    return attributeNames;
  }
  
  /**
   * From the tag's start tag, reads its children through its own closing END_TAG; each known
   * child is consumed by its reader, which must leave the parser on that child's end tag.
   */
  void readChildren(XmlPullParser parser, String tag)
    throws Exception
  {
    parser.require(XmlPullParser.START_TAG, null, tag);
    // next() stops at this element's own END_TAG, because each child is read through its end tag
    // before the loop goes on. Text and other events between children are ignored.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() == XmlPullParser.START_TAG)
      {
        String name = parser.getName();
        if (VastTag.isTag(name, "Creatives")) {
          // readCreatives must leave the parser on the Creatives end tag, as every reader here
          // must for its child.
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
          // A later AdSystem replaces an earlier one, while the lists accumulate.
          addAdSystem(new VersionTag(parser));
        } else {
          // Unrecognised children are skipped entirely.
          VastTag.skipTag(parser);
        }
      }
    }
    // Throws if the loop stopped on an end tag with another name.
    parser.require(XmlPullParser.END_TAG, null, tag);
  }
  
  /**
   * Reads a Creatives element through its end tag, giving one CreativeTag per Creative child.
   */
  static List<CreativeTag> readCreatives(XmlPullParser parser)
    throws Exception
  {
    List<CreativeTag> tags = new ArrayList<>();
    // Empty Creatives gives an empty list; non-Creative children are skipped whole.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() == XmlPullParser.START_TAG) {
        if (VastTag.isTag(parser.getName(), "Creative")) {
          // CreativeTag must leave the parser on the Creative end tag, or this loop ends early.
          tags.add(new CreativeTag(parser));
        } else {
          VastTag.skipTag(parser);
        }
      }
    }
    return tags;
  }
  
  /**
   * Reads an Extensions element through its end tag, giving the type of each Extension child.
   */
  static List<TypeTag> readExtensions(XmlPullParser parser)
    throws Exception
  {
    List<TypeTag> tags = new ArrayList<>();
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() == XmlPullParser.START_TAG) {
        if (VastTag.isTag(parser.getName(), "Extension")) {
          // Only the Extension's type is kept. TypeTag must leave the parser on the Extension
          // start tag, since skipTag then needs a START_TAG to read the whole element.
          tags.add(new TypeTag(parser));
        }
        VastTag.skipTag(parser);
      }
    }
    return tags;
  }
  
  void addCreatives(List<CreativeTag> tags)
  {
    creatives.addAll(tags);
  }
  
  void addExtensions(List<TypeTag> tags)
  {
    extensions.addAll(tags);
  }
  
  void addImpressions(List<String> urls)
  {
    impressions.addAll(urls);
  }
  
  void addErrors(List<String> urls)
  {
    errors.addAll(urls);
  }
  
  void addAdSystem(VersionTag tag)
  {
    adSystem = tag;
  }
  
  /**
   * The live list is returned, not a copy; callers see later additions and can change it.
   */
  public List<CreativeTag> getCreatives()
  {
    return creatives;
  }
  
  public List<TypeTag> getExtensions()
  {
    return extensions;
  }
  
  public List<String> getImpressions()
  {
    return impressions;
  }
  
  public List<String> getErrors()
  {
    return errors;
  }
  
  public VersionTag getAdSystem()
  {
    // Null when the ad had no AdSystem child.
    return adSystem;
  }
}
