// Stand-in for the IDE platform: decides which children a navigator node shows and how it follows
// changes of its data.
package oracle.ide.explorer;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.ide.addin.UpdateMessage;

public interface ChildFilter {
    void setOwner(TNode owner);

    TNode getOwner();

    Iterator getChildren();

    TNode childrenAdded(List newChildren, TNode parent, TreeExplorer explorer);

    TNode childrenRemoved(List removeChildren, TNode parent, TreeExplorer explorer);

    boolean canUpdate(TNode node, UpdateMessage msg);

    TNode update(TNode node, UpdateMessage msg);

    boolean canRefresh(TNode[] nodes);

    void refresh(TNode[] nodes);

    void closeChildren();

    Comparator getComparator();

    void cache(TNode node);

    void uncache(TNode node);

    int getType();
}
