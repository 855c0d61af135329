// Stand-in for the IDE platform: one technology, with an optional parent technology.
package oracle.ide.model;

public class TechId implements Comparable {
    private final String name;
    private final String description;
    private final TechId parent;
    private final boolean visible;

    TechId(String name, String description, TechId parent, boolean visible) {
        this.name = name;
        this.description = description;
        this.parent = parent;
        this.visible = visible;
    }

    TechId getParent() {
        return parent;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return true when this technology lies on the other's chain of parents.
     */
    public boolean isAncestorOf(TechId other) {
        for (TechId t = other.parent; t != null; t = t.parent) {
            if (t == this) {
                return true;
            }
        }
        return false;
    }

    public int compareTo(Object other) {
        return name.compareToIgnoreCase(((TechId)other).name);
    }

    public String toString() {
        return name;
    }
}
