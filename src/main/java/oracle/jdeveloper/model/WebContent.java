package oracle.jdeveloper.model;

import javax.swing.Icon;

import oracle.ide.model.DirectoryFilter;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.resource.ModelArb;

/**
 * A top-level folder defined to display those file object relating
 * to the web content portion of a project.  The file node associated
 * with this object is the web content directory.  In the Navigator 
 * view, system files are filtered out.
 */
public class WebContent extends WebSources
{

  public WebContent()
  {
    // The folder's display name comes from the model resources.
    super(ModelArb.getString(51));
  }


  public Icon getIcon()
  {
    return ModelArb.getIcon(52);
  }

  // Register the navigator filter for this folder type.
  static
  {
    // Runs once at class load; without an application navigator manager no filter is registered.
    // SystemFileURLFilter hides system files.
    NavigatorManager nm = NavigatorManager.getApplicationNavigatorManager();
    if (nm != null)
    {
      nm.registerFilter(WebContent.class, DirectoryFilter.class,
                        SystemFileURLFilter.getInstance());
    }
  }
}
