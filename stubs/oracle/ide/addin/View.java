// Stand-in for the IDE platform: a view, possibly held by another view.
package oracle.ide.addin;

import javax.swing.JToolBar;

public interface View {
    View owner();

    JToolBar getToolbar();
}
