package oracle.jdeveloper.model;

import javax.swing.Icon;

import oracle.ide.model.CategoryFolder;
import oracle.ide.model.FilelistFilter;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.resource.ModelArb;

/**
 * A folder for the project elements that no other category holds.
 */
public class MiscellaneousFiles extends CategoryFolder
{
  public MiscellaneousFiles()
  {
    super(ModelArb.getString(54));
  }

  public Icon getIcon()
  {
    return ModelArb.getIcon(55);
  }

  // Register the navigator filter for this folder type.
  static
  {
    NavigatorManager nm = NavigatorManager.getApplicationNavigatorManager();
    if (nm != null)
    {
      nm.registerFilter(MiscellaneousFiles.class, FilelistFilter.class, null);
    }
  }
}
