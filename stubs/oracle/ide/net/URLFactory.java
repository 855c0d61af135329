// Stand-in for the IDE platform: makes URLs, also for protocols java.net.URL does not know.
package oracle.ide.net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class URLFactory {
    // For protocols such as ide.display, whose URLs name things and are never opened.
    private static final URLStreamHandler namingHandler = new URLStreamHandler() {
        protected URLConnection openConnection(URL url) throws IOException {
            throw new IOException(url + " cannot be opened");
        }
    };

    private URLFactory() {
    }

    public static URL newURL(String protocol, String path) {
        try {
            return new URL(protocol, "", -1, path);
        }
        catch (MalformedURLException unknownProtocol) {
            try {
                return new URL(protocol, "", -1, path, namingHandler);
            }
            catch (MalformedURLException e) {
                throw new IllegalArgumentException(protocol + ":" + path, e);
            }
        }
    }
}
