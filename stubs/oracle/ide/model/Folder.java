// Stand-in for the IDE platform: an element holding other elements.
package oracle.ide.model;

import java.util.Iterator;

public interface Folder extends Element {
    void add(Element child);

    boolean remove(Element child);

    void removeAll();

    int size();

    Iterator getChildren();

    boolean canAdd(Element child);
}
