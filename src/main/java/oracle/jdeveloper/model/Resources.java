package oracle.jdeveloper.model;

import javax.swing.Icon;

import oracle.ide.model.CategoryFolder;
import oracle.ide.model.FilelistFilter;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.resource.ModelArb;

/**
 * A folder used for "resources"
 */
public class  Resources  extends  CategoryFolder
{
  public Resources()
  {
    // The folder's display name comes from the model resources.
    super( ModelArb.getString(7) );
  }

  public Icon getIcon() 
  { 
    return ModelArb.getIcon( 53 ); 
  } 

  // Register the navigator filter for this folder type.
  static
  {
    // Runs once, when the class loads; if no application navigator manager exists yet, the filter
    // is never registered.
    NavigatorManager nm = NavigatorManager.getApplicationNavigatorManager();
    if (nm != null)
    {
      nm.registerFilter(Resources.class, FilelistFilter.class,null);
    }
  }
}
  // end class Resources

//
// end Resources.java
//
