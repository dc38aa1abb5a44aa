/*
 * Represents one crash report made of one or more files, exposing an identifier, a metadata map,
 * the first file as the primary file, and the fixed type JAVA. remove() logs and deletes every
 * file in the array.
 */
package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class z
  implements o0
{
  private final File[] files;
  private final Map<String, String> metadata;
  private final String identifier;
  
  public z(String identifier, File[] files)
  {
    this.files = files;
    // The HashMap constructor copies the entries at construction time, so later changes to that
    // source map are not seen here.
    metadata = new HashMap<>(p0.g);
    this.identifier = identifier;
  }
  
  @Override
  public Map<String, String> a()
  {
    return Collections.unmodifiableMap(metadata);
  }
  
  @Override
  public String b()
  {
    return identifier;
  }
  
  @Override
  public File c()
  {
    // Throws ArrayIndexOutOfBoundsException if the array is empty.
    return files[0];
  }
  
  @Override
  public File[] d()
  {
    return files;
  }
  
  @Override
  public String getFileName()
  {
    return files[0].getName();
  }
  
  @Override
  public o0.a_2 getType()
  {
    return o0.a_2.JAVA;
  }
  
  @Override
  public void remove()
  {
    int i = 0;
    while (i < files.length)
    {
      File file = files[i];
      k.a.a.a.c.f().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
      file.delete();
      i += 1;
    }
  }
}
