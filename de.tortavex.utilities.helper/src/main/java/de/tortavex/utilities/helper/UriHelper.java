/*
 * Builds paths under the JVM temp directory and deletes a file or whole directory tree by path.
 */
package de.tortavex.utilities.helper;

import java.io.File;

public class UriHelper
{
  public static String createTempFolderPath(String subPath)
  {
    subPath = subPath == null ? "null" : subPath;
    String tempDir = System.getProperty("java.io.tmpdir");
    // Backslashes become slashes and one trailing slash is dropped, so tmpdir C:\Temp\ with
    // subPath x gives C:/Temp/x.
    tempDir = tempDir.replace('\\', '/');
    if (tempDir.endsWith("/")) {
      tempDir = tempDir.substring(0, tempDir.length() - 1);
    }
    return tempDir + "/" + subPath;
  }
  
  public static void deletePath(String path)
  {
    if (path == null) {
      return;
    }
    File tmpFile = new File(path);
    if (tmpFile.isFile()) {
      tmpFile.delete();
    }
    if ((tmpFile != null) && (tmpFile.exists()))
    {
      // Children are removed depth-first because File.delete fails on a non-empty directory.
      File[] files = tmpFile.listFiles();
      if (files != null)
      {
        for (File child : files)
        {
          if ((child.exists()) && (child.isFile())) {
            child.delete();
          }
          if ((child.exists()) && (child.isDirectory())) {
            deletePath(child.getPath());
          }
        }
      }
      tmpFile.delete();
    }
  }
}
