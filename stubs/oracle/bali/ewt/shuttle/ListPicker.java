// Stand-in for the UI toolkit of the IDE platform: one side of a shuttle, a scrolling list whose
// model is a DefaultListModel.
package oracle.bali.ewt.shuttle;

import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListPicker extends JScrollPane {
    final JList list;
    boolean itemsSorted;

    public ListPicker(JList list) {
        super(list);
        this.list = list;
    }

    /**
     * True sorts the items now and after each move of the shuttle into this list.
     */
    public void setItemsSorted(boolean sorted) {
        itemsSorted = sorted;
        if (sorted) {
            DefaultListModel model = (DefaultListModel)list.getModel();
            Object[] items = model.toArray();
            Arrays.sort(items);
            model.clear();
            for (Object item : items) {
                model.addElement(item);
            }
        }
    }
}
