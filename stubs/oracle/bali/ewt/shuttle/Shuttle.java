// Stand-in for the UI toolkit of the IDE platform: two lists with buttons that move the selected
// items from one to the other.
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bali.share.datatransfer.ObjectTransferable;

public class Shuttle extends JPanel {
    private final List listeners = new ArrayList();
    private ListPicker fromPicker;
    private ListPicker toPicker;

    public Shuttle() {
        super(new GridBagLayout());
        JButton move = new JButton(">");
        move.setToolTipText("Move");
        move.addActionListener(e -> shuttle(fromPicker, toPicker, true));
        JButton remove = new JButton("<");
        remove.setToolTipText("Remove");
        remove.addActionListener(e -> shuttle(toPicker, fromPicker, false));
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
        buttons.add(move);
        buttons.add(remove);
        add(buttons, cell(1, 1, 0));
    }

    public void addShuttleListener(ShuttleListener listener) {
        listeners.add(listener);
    }

    public void setFromPicker(ListPicker picker) {
        fromPicker = picker;
        add(picker, cell(0, 1, 1));
    }

    public void setToPicker(ListPicker picker) {
        toPicker = picker;
        add(picker, cell(2, 1, 1));
    }

    /**
     * "FromHeader" and "ToHeader" place a component over the matching list.
     */
    protected void addImpl(Component component, Object constraints, int index) {
        if ("FromHeader".equals(constraints)) {
            constraints = cell(0, 0, 0);
        }
        else if ("ToHeader".equals(constraints)) {
            constraints = cell(2, 0, 0);
        }
        super.addImpl(component, constraints, index);
    }

    private void shuttle(ListPicker from, ListPicker to, boolean moved) {
        List items = from.list.getSelectedValuesList();
        if (items.isEmpty()) {
            return;
        }
        Transferable[] transferables = new Transferable[items.size()];
        for (int i = 0; i < transferables.length; i++) {
            ((DefaultListModel)from.list.getModel()).removeElement(items.get(i));
            ((DefaultListModel)to.list.getModel()).addElement(items.get(i));
            transferables[i] = new ObjectTransferable(items.get(i));
        }
        to.setItemsSorted(to.itemsSorted);
        ShuttleEvent event = new ShuttleEvent(this, transferables);
        for (Object listener : listeners.toArray()) {
            if (moved) {
                ((ShuttleListener)listener).shuttleItemsMoved(event);
            }
            else {
                ((ShuttleListener)listener).shuttleItemsRemoved(event);
            }
        }
    }

    private static GridBagConstraints cell(int x, int y, double weight) {
        return new GridBagConstraints(x, y, 1, 1, weight, y,
                                      x == 1 ? GridBagConstraints.CENTER : GridBagConstraints.WEST,
                                      weight > 0 ? GridBagConstraints.BOTH : GridBagConstraints.NONE,
                                      new Insets(0, 5, 0, 5), 0, 0);
    }
}
