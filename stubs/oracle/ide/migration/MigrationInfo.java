// Stand-in for the IDE platform: one node to migrate, and what it became.
package oracle.ide.migration;

import oracle.ide.model.Node;

public abstract class MigrationInfo {
    public static final int MIGRATION_PENDING = 1;
    public static final int MIGRATION_CANCELLED = 2;

    private final Node originalNode;
    private String version;
    Node migratedNode;

    protected MigrationInfo(Node originalNode) {
        this.originalNode = originalNode;
    }

    public Node getOriginalNode() {
        return originalNode;
    }

    /**
     * @return the version the host read from the original file.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the copy made by the migration, or null before it.
     */
    public Node getMigratedNode() {
        return migratedNode;
    }

    protected abstract Node copyNode(Node originalNode);
}
