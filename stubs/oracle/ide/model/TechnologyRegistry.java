// Stand-in for the IDE platform: the technologies known to the IDE, by key.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TechnologyRegistry {
    private static final TechnologyRegistry instance = new TechnologyRegistry();

    private final Map techIds = new LinkedHashMap();

    public static TechnologyRegistry getInstance() {
        return instance;
    }

    synchronized void register(String key, String name, String description, String parentKey) {
        TechId parent = parentKey != null ? getTechId(parentKey) : null;
        techIds.put(key, new TechId(name, description, parent, true));
    }

    /**
     * An unknown key gives one invisible technology of that name.
     */
    public synchronized TechId getTechId(String key) {
        TechId techId = (TechId)techIds.get(key);
        if (techId == null) {
            techId = new TechId(key, "", null, false);
            techIds.put(key, techId);
        }
        return techId;
    }

    public synchronized TechId[] getVisibleTechIds() {
        List visible = new ArrayList();
        for (Object techId : techIds.values()) {
            if (((TechId)techId).isVisible()) {
                visible.add(techId);
            }
        }
        return (TechId[])visible.toArray(new TechId[visible.size()]);
    }

    /**
     * @return the parent, its parent and so on.
     */
    public TechId[] getAncestorTechIds(TechId techId) {
        List ancestors = new ArrayList();
        for (TechId t = techId.getParent(); t != null; t = t.getParent()) {
            ancestors.add(t);
        }
        return (TechId[])ancestors.toArray(new TechId[ancestors.size()]);
    }
}
