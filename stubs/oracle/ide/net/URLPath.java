// Stand-in for the IDE platform: an ordered list of root URLs.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URLPath {
    private final List entries = new ArrayList();

    public URLPath() {
    }

    public URLPath(URL url) {
        add(url);
    }

    public URLPath(URLPath path) {
        add(path);
    }

    public void add(URL url) {
        if (url != null && !entries.contains(url)) {
            entries.add(url);
        }
    }

    public void add(URLPath path) {
        if (path != null) {
            for (URL url : path.getEntries()) {
                add(url);
            }
        }
    }

    public void remove(URL url) {
        entries.remove(url);
    }

    public URL[] getEntries() {
        return (URL[])entries.toArray(new URL[entries.size()]);
    }
}
