// Stand-in for the IDE platform: something that observers attach to.
package oracle.ide.addin;

public interface Subject {
    void attach(Observer observer);

    void detach(Observer observer);

    void notifyObservers(Object observed, UpdateMessage message);
}
