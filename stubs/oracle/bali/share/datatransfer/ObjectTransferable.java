// Stand-in for the UI toolkit of the IDE platform: carries one object in the flavor of its class.
package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ObjectTransferable implements Transferable {
    private final Object object;
    private final DataFlavor flavor;

    public ObjectTransferable(Object object) {
        this.object = object;
        this.flavor = TransferUtils.getDataFlavor(object.getClass());
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { flavor };
    }

    public boolean isDataFlavorSupported(DataFlavor f) {
        return flavor.equals(f);
    }

    public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(f)) {
            throw new UnsupportedFlavorException(f);
        }
        return object;
    }
}
