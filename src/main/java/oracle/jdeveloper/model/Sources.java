/*
 * A category folder backed by the owning project's source path, with the project's HTML root
 * directory excluded. It refreshes only when the source path or content-providers path property
 * changes.
 */
package oracle.jdeveloper.model;

import java.util.Map;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.model.CategoryFolder;
import oracle.ide.model.Element;
import oracle.ide.net.URLPath;

public class Sources extends CategoryFolder
{
  protected Sources(String name) 
  {
    super(name);
  }

  /**
   * A null property map counts as no relevant change.
   */
  public boolean checkRefresh(UpdateMessage updMsg)
  {
    Map map = updMsg.getPropertyMap();
    if (map != null)
    {
      return ((map.containsKey("projectSourcePath")) || 
              (map.containsKey("contentProvidersPath")));
    }
    else
    {
      return false;
    }
    
  }

  public URLPath getSourcePath()
  {
    return getProject().getProjectSourcePath();
  }

  protected URLPath getExcludePath()
  {
    return new URLPath(getProject().getHtmlRootDirectory());
  }
  
  /**
   * The owner must be an Element whose data is a JProject; otherwise the casts throw
   * ClassCastException.
   */
  protected JProject getProject()
  {
    return (JProject)((Element)getOwner()).getData();
  }
}
