// Stand-in for the IDE platform: keeps one node per URL and tells observers of each node's
// class when one is cached or uncached.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.addin.Observer;
import oracle.ide.addin.UpdateMessage;

public final class NodeFactory {
    public static final int NODE_CACHED = UpdateMessage.getUniqueMessageID();
    public static final int NODE_UNCACHED = UpdateMessage.getUniqueMessageID();

    private static final Map nodes = new HashMap();
    // Pairs of {Class, Observer}.
    private static final List observers = new ArrayList();

    private NodeFactory() {
    }

    public static synchronized Node findOrCreate(Class nodeClass, URL url) {
        Node node = (Node)nodes.get(url.toString());
        if (node == null) {
            try {
                node = (Node)nodeClass.getConstructor(URL.class).newInstance(url);
            }
            catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(nodeClass + " has no public (URL) constructor", e);
            }
            nodes.put(url.toString(), node);
            tell(node, NODE_CACHED);
        }
        return node;
    }

    public static synchronized void uncache(URL url) {
        Node node = (Node)nodes.remove(url.toString());
        if (node != null) {
            tell(node, NODE_UNCACHED);
        }
    }

    public static synchronized void attach(Observer observer, Class nodeClass) {
        observers.add(new Object[] { nodeClass, observer });
    }

    private static void tell(Node node, int id) {
        UpdateMessage message = new UpdateMessage(id, node);
        for (Object o : observers.toArray()) {
            Object[] pair = (Object[])o;
            if (((Class)pair[0]).isInstance(node)) {
                ((Observer)pair[1]).update(node, message);
            }
        }
    }
}
