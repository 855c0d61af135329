// Stand-in for the IDE platform: a message that a subject sends to its observers.
package oracle.ide.addin;

import java.util.List;
import java.util.Map;

public class UpdateMessage {
    public static final int CHILDREN_REMOVED = 1;
    public static final int CHILDREN_ADDED = 2;
    public static final int PROPERTIES_CHANGED = 4;

    private static int lastMessageID = 100;

    private final int id;
    private final Object data;

    public UpdateMessage(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public static synchronized int getUniqueMessageID() {
        return ++lastMessageID;
    }

    public int getMessageID() {
        return id;
    }

    public List getAddObjects() {
        return data instanceof List ? (List)data : null;
    }

    public List getRemoveObjects() {
        return data instanceof List ? (List)data : null;
    }

    public Map getPropertyMap() {
        return data instanceof Map ? (Map)data : null;
    }
}
