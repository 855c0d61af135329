// Stand-in for the IDE platform: an element for one file, observable.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.addin.Observer;
import oracle.ide.addin.Subject;
import oracle.ide.addin.UpdateMessage;

public class Node implements Element, Subject {
    private final List observers = new ArrayList();
    private URL url;
    private boolean open;

    public Node() {
    }

    public Node(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        // In this stub, opening only sets the flag. The IDE's own Node loads the file's content
        // from its URL when it is opened.
        open = true;
    }

    public Object getData() {
        return this;
    }

    public boolean mayHaveChildren() {
        return false;
    }

    public void attach(Observer observer) {
        observers.add(observer);
    }

    public void detach(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers(Object observed, UpdateMessage message) {
        // A copy, so observers may attach or detach while they are told.
        for (Object observer : observers.toArray()) {
            ((Observer)observer).update(observed, message);
        }
    }

    /**
     * @return the file name.
     */
    public String toString() {
        String path = url != null ? url.getPath() : "";
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
