// Stand-in for the IDE platform: the host's part and no more. It opens the project of a directory
// in a navigator window with a button for the project's settings dialog.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import oracle.ide.addin.Context;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.CategoryFolder;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.NavigatorManager;
import oracle.jdeveloper.model.JProject;
import oracle.jdeveloper.model.JProjectInspectable;

public final class Ide {
    private Ide() {
    }

    /**
     * @param args the project directory; its project file is DIR/DIRNAME.jpr.
     */
    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : ".").getCanonicalFile();
        NavigatorManager.setApplicationNavigatorManager(new NavigatorManager());
        URL url = new File(dir, dir.getName() + ".jpr").toURI().toURL();
        JProject project = (JProject)NodeFactory.findOrCreate(JProject.class, url);
        project.open();
        SwingUtilities.invokeLater(() -> show(project));
    }

    private static void show(JProject project) {
        TreeExplorer explorer = new TreeExplorer();
        TNode root = explorer.addChild(project, null, explorer.getTreeModel());
        explorer.open(root);
        JTree tree = new JTree(explorer.getTreeModel());
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent e) {
                explorer.open((TNode)e.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent e) {
            }
        });
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected,
                                                          boolean expanded, boolean leaf, int row,
                                                          boolean focus) {
                super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
                Object data = ((TNode)value).getData();
                if (data instanceof CategoryFolder) {
                    setIcon(((CategoryFolder)data).getIcon());
                }
                return this;
            }
        });
        for (int i = 0; i < root.getChildCount(); i++) {
            tree.expandPath(new TreePath(((TNode)root.getChildAt(i)).getPath()));
        }

        JProjectInspectable inspectable = new JProjectInspectable();
        inspectable.setContext(new Context(project, null));
        JButton settings = new JButton(inspectable.getCustomDialogToolTipText(),
                                       inspectable.getCustomDialogIcon());
        settings.setToolTipText(inspectable.getCustomDialogToolTipText());
        settings.setEnabled(inspectable.hasCustomDialog());
        settings.addActionListener(e -> inspectable.showCustomDialog(settings));

        JFrame frame = new JFrame(project.toString());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new JScrollPane(tree), BorderLayout.CENTER);
        frame.add(settings, BorderLayout.SOUTH);
        frame.setSize(400, 500);
        frame.setVisible(true);
    }
}
