/*
 * A source folder rooted at the project's HTML root directory, refreshed only when that directory
 * property changes.
 */
package oracle.jdeveloper.model;

import java.util.Map;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.net.URLPath;

public class WebSources extends Sources
{
  protected WebSources(String name)
  {
    super(name);
  }

  public boolean checkRefresh(UpdateMessage updMsg)
  {
    Map map = updMsg.getPropertyMap();
    if (map != null)
    {
      return (map.containsKey("htmlRootDirectory"));
    }
    else
    {
      return false;
    }
  }

  public URLPath getSourcePath()
  {
    return new URLPath(getProject().getHtmlRootDirectory());
  }
  
  /**
   * For example, if the source path holds directories A and B and the HTML root is B, the exclude
   * path is just A.
   */
  protected URLPath getExcludePath()
  {
    // Exclude the project source path, except for the web root.
    URLPath path = new URLPath(getProject().getProjectSourcePath());
    path.remove(getProject().getHtmlRootDirectory());
    return path;
  }
}
