// Stand-in for the IDE platform: an inspected object that may offer a dialog of its own.
package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;

public interface Inspectable2 {
    boolean hasCustomDialog();

    Icon getCustomDialogIcon();

    String getCustomDialogToolTipText();

    void showCustomDialog(Component source);

    Action[] getLinkActions();
}
