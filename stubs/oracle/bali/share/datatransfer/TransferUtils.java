// Stand-in for the UI toolkit of the IDE platform: data flavors for plain Java objects.
package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;

public final class TransferUtils {
    private TransferUtils() {
    }

    public static DataFlavor getDataFlavor(Class objectClass) {
        return new DataFlavor(objectClass, objectClass.getName());
    }
}
