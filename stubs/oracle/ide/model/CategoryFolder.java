// Stand-in for the IDE platform: a navigator folder grouping a project's elements of one category.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

public class CategoryFolder implements Folder, Category {
    private final List children = new ArrayList();
    private int category;
    private Folder owner;
    private URL url;
    private Icon icon;

    public CategoryFolder() {
    }

    public CategoryFolder(String name) {
        setURL(URLFactory.newURL("ide.display", name));
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public Folder getOwner() {
        return owner;
    }

    public void setOwner(Folder owner) {
        this.owner = owner;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * @return the roots whose files belong here, or null when the category alone decides.
     */
    public URLPath getSourcePath() {
        return null;
    }

    protected URLPath getExcludePath() {
        return null;
    }

    public boolean checkRefresh(UpdateMessage msg) {
        return false;
    }

    public boolean isStrict() {
        return true;
    }

    protected boolean useFactory() {
        return false;
    }

    /**
     * True for any element when the category is 0, for a Category sharing a bit with it, and for a
     * node under the source path but not under the exclude path.
     */
    public boolean canAdd(Element e) {
        if (category == 0 || e instanceof Category && (((Category)e).getCategory() & category) != 0) {
            return true;
        }
        URLPath sourcePath = getSourcePath();
        if (sourcePath == null || !(e instanceof Node) || ((Node)e).getURL() == null) {
            return false;
        }
        URL nodeURL = ((Node)e).getURL();
        URLPath excludePath = getExcludePath();
        return under(sourcePath, nodeURL) && (excludePath == null || !under(excludePath, nodeURL));
    }

    private static boolean under(URLPath path, URL url) {
        for (URL entry : path.getEntries()) {
            if (url.toString().startsWith(entry.toString())) {
                return true;
            }
        }
        return false;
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

    public Object getData() {
        return this;
    }

    public boolean mayHaveChildren() {
        return true;
    }

    public String toString() {
        return url != null ? url.getPath() : "";
    }
}
