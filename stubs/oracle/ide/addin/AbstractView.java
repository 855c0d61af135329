// Stand-in for the IDE platform: a top-level view with a toolbar of actions.
package oracle.ide.addin;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;

public abstract class AbstractView implements View {
    private final JToolBar toolbar = new JToolBar();

    public View owner() {
        return null;
    }

    public JToolBar getToolbar() {
        return toolbar;
    }

    /**
     * Re-reads the enabled state of each action on the toolbar.
     */
    public static void updateToolbarActions(JToolBar toolbar) {
        for (Component c : toolbar.getComponents()) {
            if (c instanceof AbstractButton) {
                Action action = ((AbstractButton)c).getAction();
                if (action != null) {
                    c.setEnabled(action.isEnabled());
                }
            }
        }
    }
}
