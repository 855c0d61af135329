// Stand-in for the IDE platform: the navigator filter that lists a folder's files.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.explorer.ChildFilter;
import oracle.ide.explorer.FilterTypes;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.net.URLFilter;

public class FilelistFilter extends DefaultFilter implements ChildFilter {
    private static final Comparator comparator = new SortedComparator();

    private Project project;
    private TNode owner;
    private URLFilter urlFilter;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public TNode getOwner() {
        return owner;
    }

    public void setOwner(TNode owner) {
        this.owner = owner;
    }

    public void setURLFilter(URLFilter urlFilter) {
        this.urlFilter = urlFilter;
    }

    /**
     * @return the owner's children, less the files that the URL filter rejects.
     */
    public Iterator getChildren() {
        Element data = owner.getData();
        if (!(data instanceof Folder)) {
            return Collections.emptyIterator();
        }
        List children = new ArrayList();
        for (Iterator i = ((Folder)data).getChildren(); i.hasNext(); ) {
            Element child = (Element)i.next();
            if (urlFilter == null || !(child instanceof Node) || urlFilter.accept(((Node)child).getURL())) {
                children.add(child);
            }
        }
        return children.iterator();
    }

    public TNode childrenAdded(List newChildren, TNode parent, TreeExplorer explorer) {
        return explorer.childrenAdded(newChildren, parent, explorer.getTreeModel(), this, false);
    }

    public TNode childrenRemoved(List removeChildren, TNode parent, TreeExplorer explorer) {
        return explorer.childrenRemoved(removeChildren, parent, explorer.getTreeModel(), this);
    }

    /**
     * True when the node shows a category folder that wants a refresh for the message.
     */
    public boolean canUpdate(TNode node, UpdateMessage msg) {
        Element data = owner != null ? owner.getData() : null;
        return data instanceof CategoryFolder && ((CategoryFolder)data).checkRefresh(msg);
    }

    public TNode update(TNode node, UpdateMessage msg) {
        if (!canUpdate(node, msg)) {
            return null;
        }
        refreshExplorerNode(node);
        return node;
    }

    public boolean canRefresh(TNode[] nodes) {
        return true;
    }

    public void refresh(TNode[] nodes) {
        refreshExplorerNode(getOwner());
    }

    public void closeChildren() {
    }

    public Comparator getComparator() {
        return comparator;
    }

    public void cache(TNode node) {
    }

    public void uncache(TNode node) {
    }

    public int getType() {
        return FilterTypes.FILE_LIST_FILTER;
    }

    protected void refreshExplorerNode(TNode node) {
        node.getOwner().refresh(node);
    }
}
