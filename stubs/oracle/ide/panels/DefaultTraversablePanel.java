// Stand-in for the IDE platform: a page of a settings dialog or wizard.
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
    private String helpID;

    public void setHelpID(String helpID) {
        this.helpID = helpID;
    }

    /**
     * Called as the page is shown, to read its data from the context.
     */
    public void onEntry(TraversableContext tc) {
    }

    /**
     * Called as the page is left, to write its data to the context.
     */
    public void onExit(TraversableContext tc) {
    }
}
