// Stand-in for the IDE platform: receives the messages of the subjects it is attached to.
package oracle.ide.addin;

public interface Observer {
    void update(Object observed, UpdateMessage message);
}
