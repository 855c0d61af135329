package oracle.jdeveloper.model;

import javax.swing.Icon;

import oracle.ide.model.CategoryFolder;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.resource.ModelArb;

/**
 * Category folder grouping a JDeveloper project's database objects.
 */
public class DatabaseObjects extends CategoryFolder {
    public DatabaseObjects() {
        // Label and icon come from ModelArb resources.
        super(ModelArb.getString(4));
    }

    public Icon getIcon() {
        return ModelArb.getIcon(36);
    }

    /**
     * Class objects are resolved by name on first use and then reused.
     */
    static Class filelistFilterClass;
    static Class databaseObjectsClass;

    static {
        // Runs once, at class initialization. Without an application navigator manager, no filter
        // is registered.
        NavigatorManager navManager =
            NavigatorManager.getApplicationNavigatorManager();

        if (navManager != null) {
            // FilelistFilter is registered as the filter for DatabaseObjects folders.
            navManager.registerFilter((databaseObjectsClass != null) ?
                                      databaseObjectsClass
                                      :
                                      (databaseObjectsClass =
                                      classForName("oracle.jdeveloper.model.DatabaseObjects")),
                                      (filelistFilterClass != null) ?
                                      filelistFilterClass
                                      :
                                      (filelistFilterClass =
                                      classForName("oracle.ide.model.FilelistFilter")),
                                      null);
        }
    }

    static Class classForName(String className) {
        Class klass = null;

        try {
            klass = (Class)Class.forName(className);
        }
        catch (ClassNotFoundException cnfex) {
            // Rethrown as an Error, which needs no throws clause. Raised during static
            // initialization, it makes initialization of this class fail.
            throw new NoClassDefFoundError(cnfex.getMessage());
        }
        return klass;
    }
}
