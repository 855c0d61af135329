// Stand-in for the IDE platform: a navigator folder for one package.
package oracle.ide.model;

import java.net.URL;

public class PackageFolder extends CategoryFolder {
    private boolean strict = true;

    public PackageFolder(URL url) {
        setURL(url);
    }

    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }
}
