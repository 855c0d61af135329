// Stand-in for the IDE platform: the navigator, a tree of nodes over elements whose children the
// nodes' filters choose, kept up to date from the messages of the elements it shows.
package oracle.ide.explorer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

import oracle.ide.addin.AbstractView;
import oracle.ide.addin.Context;
import oracle.ide.addin.Observer;
import oracle.ide.addin.Subject;
import oracle.ide.addin.UpdateMessage;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.navigator.NavigatorManager;

public class TreeExplorer extends AbstractView {
    private final DefaultTreeModel treeModel = new DefaultTreeModel(null);
    // Node -> the observer that hands its data's messages to it.
    private final Map observers = new HashMap();

    public DefaultTreeModel getTreeModel() {
        return treeModel;
    }

    public Context getContext(EventObject event) {
        return new Context(null, this);
    }

    /**
     * Makes a node for the element under the parent (as the root when the parent is null), with
     * the filter registered for the element's class.
     */
    public TNode addChild(Element data, TNode parent, DefaultTreeModel model) {
        TNode node = new TNode(data, this);
        NavigatorManager manager = NavigatorManager.getApplicationNavigatorManager();
        ChildFilter filter = manager != null ? manager.createFilter(data.getClass()) : null;
        if (filter != null) {
            node.setChildFilter(filter, false);
            filter.setOwner(node);
        }
        if (parent == null) {
            model.setRoot(node);
        }
        else {
            ChildFilter parentFilter = parent.getChildFilter();
            Comparator comparator = parentFilter != null ? parentFilter.getComparator() : null;
            int index = 0;
            while (index < parent.getChildCount() && (comparator == null ||
                   comparator.compare(parent.getChildAt(index), node) <= 0)) {
                index++;
            }
            model.insertNodeInto(node, parent, index);
            if (parentFilter != null) {
                parentFilter.cache(node);
            }
        }
        if (data instanceof Subject) {
            Observer observer = (observed, msg) -> deliver(node, msg);
            ((Subject)data).attach(observer);
            observers.put(node, observer);
        }
        return node;
    }

    /**
     * @return the removed node's parent.
     */
    public TNode removeChild(TNode node, DefaultTreeModel model) {
        TNode parent = (TNode)node.getParent();
        if (parent != null && parent.getChildFilter() != null) {
            parent.getChildFilter().uncache(node);
        }
        for (Enumeration e = node.depthFirstEnumeration(); e.hasMoreElements(); ) {
            TNode gone = (TNode)e.nextElement();
            Observer observer = (Observer)observers.remove(gone);
            if (observer != null) {
                ((Subject)gone.getData()).detach(observer);
            }
        }
        model.removeNodeFromParent(node);
        return parent;
    }

    /**
     * Adds a node for each element that has none under the parent yet.
     * @return the last node added, or null.
     */
    public TNode childrenAdded(List children, TNode parent, DefaultTreeModel model,
                               ChildFilter filter, boolean select) {
        return addChildren(children.iterator(), parent, model);
    }

    public TNode childrenRemoved(List children, TNode parent, DefaultTreeModel model,
                                 ChildFilter filter) {
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            TNode child = findChild(parent, i.next());
            if (child != null) {
                removeChild(child, model);
            }
        }
        return parent;
    }

    /**
     * Adds the node's children, once: those of its filter, or its data's when it has none.
     */
    public void open(TNode node) {
        if (node.isSet(TNodeConstants.IS_OPENED)) {
            return;
        }
        node.set(TNodeConstants.IS_OPENED);
        ChildFilter filter = node.getChildFilter();
        Iterator children = filter != null ? filter.getChildren() :
            node.getData() instanceof Folder ? ((Folder)node.getData()).getChildren() :
            Collections.emptyIterator();
        addChildren(children, node, treeModel);
    }

    /**
     * Builds the node's children again.
     */
    public void refresh(TNode node) {
        if (node.getChildFilter() != null) {
            node.getChildFilter().closeChildren();
        }
        dropChildren(node);
        node.unset(TNodeConstants.IS_OPENED);
        open(node);
    }

    void dropChildren(TNode node) {
        while (node.getChildCount() > 0) {
            removeChild((TNode)node.getChildAt(0), treeModel);
        }
    }

    private TNode addChildren(Iterator children, TNode parent, DefaultTreeModel model) {
        TNode last = null;
        while (children.hasNext()) {
            Element child = (Element)children.next();
            if (findChild(parent, child) == null) {
                last = addChild(child, parent, model);
            }
        }
        return last;
    }

    private TNode findChild(TNode parent, Object data) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TNode child = (TNode)parent.getChildAt(i);
            if (child.getData() == data) {
                return child;
            }
        }
        return null;
    }

    private void deliver(TNode node, UpdateMessage msg) {
        ChildFilter filter = node.getChildFilter();
        if (filter == null || !node.isSet(TNodeConstants.IS_OPENED)) {
            return;
        }
        switch (msg.getMessageID()) {
            case UpdateMessage.CHILDREN_ADDED:
                filter.childrenAdded(msg.getAddObjects(), node, this);
                break;
            case UpdateMessage.CHILDREN_REMOVED:
                filter.childrenRemoved(msg.getRemoveObjects(), node, this);
                break;
            default:
                if (filter.canUpdate(node, msg)) {
                    filter.update(node, msg);
                }
        }
    }
}
