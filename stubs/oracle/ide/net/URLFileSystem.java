// Stand-in for the IDE platform: file-system views of URLs.
package oracle.ide.net;

import java.io.File;
import java.net.URL;

public final class URLFileSystem {
    private URLFileSystem() {
    }

    /**
     * @return the file's path as the platform writes it, or the URL itself for other protocols.
     */
    public static String getPlatformPathName(URL url) {
        try {
            return new File(url.toURI()).getPath();
        }
        catch (Exception e) {
            return url.toString();
        }
    }
}
