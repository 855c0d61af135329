// Stand-in for the IDE platform: a navigator node showing one element.
package oracle.ide.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.model.Element;
import oracle.ide.util.BitField;

public class TNode extends DefaultMutableTreeNode {
    private final TreeExplorer owner;
    private final BitField flags = new BitField();
    private ChildFilter childFilter;

    TNode(Element data, TreeExplorer owner) {
        super(data);
        this.owner = owner;
    }

    public Element getData() {
        return (Element)getUserObject();
    }

    public TreeExplorer getOwner() {
        return owner;
    }

    public ChildFilter getChildFilter() {
        return childFilter;
    }

    /**
     * The filter's owner is left to the filter to set.
     */
    public void setChildFilter(ChildFilter filter, boolean dropChildren) {
        childFilter = filter;
        if (dropChildren) {
            owner.dropChildren(this);
        }
    }

    public boolean isSet(int flag) {
        return flags.isSet(flag);
    }

    public void set(int flag) {
        flags.set(flag);
    }

    public void unset(int flag) {
        flags.unset(flag);
    }

    public boolean isLeaf() {
        return !getData().mayHaveChildren();
    }
}
