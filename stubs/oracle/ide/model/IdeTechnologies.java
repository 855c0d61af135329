// Stand-in for the IDE platform: the base of the classes that register technologies.
package oracle.ide.model;

public class IdeTechnologies {
    protected static void registerTechnology(String key, String name, String description) {
        registerTechnology(key, name, description, null);
    }

    protected static void registerTechnology(String key, String name, String description,
                                             String parentKey) {
        TechnologyRegistry.getInstance().register(key, name, description, parentKey);
    }
}
