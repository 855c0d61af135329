// Stand-in for the IDE platform: the base of the migrators that bring old nodes up to date
// through a wizard.
package oracle.ide.migration;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;

public abstract class NodeMigrator {
    private static final String INFOS_KEY = "migrationInfos";

    public static String getLookupKey(String nodeClassName) {
        return "migrator:" + nodeClassName;
    }

    protected abstract String getTitle();

    protected abstract String getMsg(MigrationInfo[] infos);

    protected abstract String getSummaryMsg(MigrationInfo[] infos);

    /**
     * Keeps the infos in the context.
     * @return the summary page.
     */
    public DefaultTraversablePanel[] getPages(MigrationInfo[] infos, TraversableContext context) {
        context.putDesignTimeObject(INFOS_KEY, infos);
        DefaultTraversablePanel summary = new DefaultTraversablePanel();
        summary.setLayout(new BorderLayout(0, 10));
        summary.add(new JLabel(getTitle()), BorderLayout.NORTH);
        JTextArea msg = new JTextArea(getMsg(infos), 4, 40);
        msg.setLineWrap(true);
        msg.setWrapStyleWord(true);
        msg.setEditable(false);
        msg.setOpaque(false);
        summary.add(msg, BorderLayout.CENTER);
        summary.add(new JLabel(getSummaryMsg(infos)), BorderLayout.SOUTH);
        return new DefaultTraversablePanel[] { summary };
    }

    /**
     * Shows the pages in a modal dialog.
     * @return MIGRATION_PENDING on Finish, after each page's onExit; MIGRATION_CANCELLED else.
     */
    public int invokeWizard(TraversableContext context, DefaultTraversablePanel[] pages,
                            MigrationInfo[] infos) {
        JPanel all = new JPanel();
        all.setLayout(new BoxLayout(all, BoxLayout.Y_AXIS));
        for (DefaultTraversablePanel page : pages) {
            all.add(page);
        }
        Object[] buttons = { "Finish", "Cancel" };
        int answer = JOptionPane.showOptionDialog(null, all, getTitle(), JOptionPane.OK_CANCEL_OPTION,
                                                  JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]);
        if (answer != 0) {
            return MigrationInfo.MIGRATION_CANCELLED;
        }
        for (DefaultTraversablePanel page : pages) {
            page.onExit(context);
        }
        return MigrationInfo.MIGRATION_PENDING;
    }

    /**
     * Copies the original node of each info kept in the context.
     */
    public List doMigration(TraversableContext context) {
        MigrationInfo[] infos = (MigrationInfo[])context.getDesignTimeObject(INFOS_KEY);
        for (MigrationInfo info : infos) {
            info.migratedNode = info.copyNode(info.getOriginalNode());
        }
        return Arrays.asList(infos);
    }
}
