/*
 * Defines a non-strict source category node whose source path combines the owning project's source
 * path with its content providers path. Loading the class registers a file URL filter for package
 * filtering with the application navigator manager.
 */
package oracle.jdeveloper.model;

import javax.swing.Icon;

import oracle.ide.model.PackageFilter;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.resource.ModelArb;

public class ApplicationCode
  extends Sources
{
  public ApplicationCode()
  {
    super(ModelArb.getString(49));
  }

  public Icon getIcon()
  {
    return ModelArb.getIcon(50);
  }
  
  public URLPath getSourcePath()
  {
    JProject proj = getProject();
    URLPath path = new URLPath(proj.getProjectSourcePath());
    path.add(proj.getContentProvidersPath());
    return path;
  }

  public boolean isStrict()
  {
    return false;
  }

  protected boolean useFactory()
  {
    return true;
  }

  static
  {
      // Register the system file URL filter for the package filter under application code
      NavigatorManager nMgr = NavigatorManager.getApplicationNavigatorManager();
      // When no application navigator manager exists, the filter is simply not registered.
      if (nMgr != null)
      {
        nMgr.registerFilter(
                            ApplicationCode.class,
                            PackageFilter.class,
                            SystemFileURLFilter.getInstance());
      }
  }
}
