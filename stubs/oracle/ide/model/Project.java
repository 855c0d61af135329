// Stand-in for the IDE platform: a project node and its listed children.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Project extends Node implements Folder {
    private final List children = new ArrayList();

    public Project(URL url) {
        super(url);
    }

    public void add(Element child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public boolean remove(Element child) {
        return children.remove(child);
    }

    public void removeAll() {
        children.clear();
    }

    public int size() {
        return children.size();
    }

    public Iterator getChildren() {
        return new ArrayList(children).iterator();
    }

    public Iterator getMyChildren() {
        return getChildren();
    }

    public boolean canAdd(Element child) {
        return true;
    }

    public boolean mayHaveChildren() {
        return true;
    }

    /**
     * @return true for a child the project made itself; a project that makes none says false.
     */
    public boolean containsOwnedChild(Element child) {
        return false;
    }
}
