// Stand-in for the IDE platform: knows which navigator filter shows the children of each kind of
// element.
package oracle.ide.navigator;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.explorer.ChildFilter;
import oracle.ide.model.FilelistFilter;
import oracle.ide.net.URLFilter;

public class NavigatorManager {
    private static NavigatorManager applicationNavigatorManager;

    private final Map filterClasses = new HashMap();
    private final Map urlFilters = new HashMap();

    /**
     * @return the application navigator's manager, or null until the host sets one.
     */
    public static NavigatorManager getApplicationNavigatorManager() {
        return applicationNavigatorManager;
    }

    public static void setApplicationNavigatorManager(NavigatorManager manager) {
        applicationNavigatorManager = manager;
    }

    public void registerFilter(Class elementClass, Class filterClass, URLFilter urlFilter) {
        filterClasses.put(elementClass, filterClass);
        urlFilters.put(elementClass, urlFilter);
    }

    /**
     * @return a new filter of the class registered for the element class or its nearest
     * superclass, with the registered URL filter; null when none is registered.
     */
    public ChildFilter createFilter(Class elementClass) {
        for (Class c = elementClass; c != null; c = c.getSuperclass()) {
            Class filterClass = (Class)filterClasses.get(c);
            if (filterClass != null) {
                try {
                    ChildFilter filter = (ChildFilter)filterClass.getConstructor().newInstance();
                    if (filter instanceof FilelistFilter) {
                        ((FilelistFilter)filter).setURLFilter((URLFilter)urlFilters.get(c));
                    }
                    return filter;
                }
                catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(filterClass + " cannot be made", e);
                }
            }
        }
        return null;
    }
}
