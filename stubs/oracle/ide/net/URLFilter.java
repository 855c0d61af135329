// Stand-in for the IDE platform: decides which URLs are shown.
package oracle.ide.net;

import java.net.URL;

public interface URLFilter {
    boolean accept(URL url);
}
