/*
 * Category folder whose label and icon come from the ModelArb resource bundle; loading the class
 * registers FilelistFilter with the application navigator manager as the filter for nodes of this
 * folder type.
 */
package oracle.jdeveloper.model;

import javax.swing.Icon;

import oracle.ide.model.CategoryFolder;
import oracle.ide.model.FilelistFilter;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.resource.ModelArb;

/**
 * Category folder grouping a JDeveloper project's database objects.
 */
public class DatabaseObjects extends CategoryFolder {
    public DatabaseObjects() {
        super(ModelArb.getString(4));
    }

    public Icon getIcon() {
        return ModelArb.getIcon(36);
    }

    static {
        NavigatorManager navManager =
            NavigatorManager.getApplicationNavigatorManager();

        // Registration is skipped when no application navigator manager exists.
        if (navManager != null) {
            navManager.registerFilter(DatabaseObjects.class,
                                      FilelistFilter.class,
                                      null);
        }
    }
}
