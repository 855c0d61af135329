/*
 * Holds a single shared URL filter that rejects any file or directory whose last path segment
 * begins with a dot.
 */
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.net.URLFilter;

/**
 * Hides system files: those whose name starts with a dot.
 */
public final class SystemFileURLFilter implements URLFilter
{
  private static final SystemFileURLFilter _instance = new SystemFileURLFilter();

  private SystemFileURLFilter()
  {
  }

  public static SystemFileURLFilter getInstance()
  {
    return _instance;
  }

  public boolean accept(URL url)
  {
    String path = url.getPath();
    // The trailing slash is dropped so that a directory such as /p/.git/ is judged by ".git" and
    // not by an empty last segment.
    if (path.endsWith("/"))
    {
      path = path.substring(0, path.length() - 1);
    }
    return !path.substring(path.lastIndexOf('/') + 1).startsWith(".");
  }
}
