package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Report backed by one or more files; the first file supplies the name and is returned by c(), so
 * the array must never be empty.
 */
class z
  implements o0
{
  private final File[] a;
  private final Map<String, String> b;
  private final String c_3;
  
  public z(String identifier, File[] files)
  {
    a = files;
    // Copies p0.g so this report's map is separate from the shared one; callers only ever see a
    // read-only view.
    b = new HashMap<>(p0.g);
    c_3 = identifier;
  }
  
  @Override
  public Map<String, String> a()
  {
    return Collections.unmodifiableMap(b);
  }
  
  @Override
  public String b()
  {
    return c_3;
  }
  
  @Override
  public File c()
  {
    return a[0];
  }
  
  @Override
  public File[] d()
  {
    return a;
  }
  
  @Override
  public String getFileName()
  {
    return a[0].getName();
  }
  
  @Override
  public o0.a_2 getType()
  {
    return o0.a_2.JAVA;
  }
  
  @Override
  public void remove()
  {
    // Deletes every file in the report, logging each path first; a failed delete is not checked.
    File[] files = a;
    int j = files.length;
    int i = 0;
    while (i < j)
    {
      File file = files[i];
      k.a.a.a.c.f().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
      file.delete();
      i += 1;
    }
  }
}
