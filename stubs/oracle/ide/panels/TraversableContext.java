// Stand-in for the IDE platform: what the pages of a dialog or wizard share.
package oracle.ide.panels;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.util.Namespace;

public class TraversableContext {
    private final Namespace namespace;
    private final Map designTimeObjects = new HashMap();

    public TraversableContext(Namespace namespace, int type) {
        this.namespace = namespace;
    }

    public Object getDesignTimeObject(String name) {
        return designTimeObjects.get(name);
    }

    public void putDesignTimeObject(String name, Object value) {
        designTimeObjects.put(name, value);
    }

    /**
     * @return the value the namespace holds under the name.
     */
    public Object find(String name) {
        return namespace.get(name);
    }
}
