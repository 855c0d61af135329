// Stand-in for the IDE platform: the set of technologies a project uses.
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope {
    private final Set techIds = new LinkedHashSet();

    public void add(TechId techId) {
        techIds.add(techId);
    }

    public boolean contains(TechId techId) {
        return techIds.contains(techId);
    }

    public TechId[] toArray() {
        return (TechId[])techIds.toArray(new TechId[techIds.size()]);
    }

    public boolean isEmpty() {
        return techIds.isEmpty();
    }
}
