// Stand-in for the UI toolkit of the IDE platform: the items a shuttle moved.
package oracle.bali.ewt.shuttle;

import java.awt.datatransfer.Transferable;
import java.util.EventObject;

public class ShuttleEvent extends EventObject {
    private final Transferable[] items;

    public ShuttleEvent(Object source, Transferable[] items) {
        super(source);
        this.items = items;
    }

    public Transferable[] getItems() {
        return items;
    }
}
