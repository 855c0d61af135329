package oracle.jdeveloper.model;

import java.awt.Dimension;

import javax.swing.JOptionPane;

import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.resource.ModelArb;

/**
 * The project settings dialog.
 */
public final class JProjectSettingsPanel
{
  private JProjectSettingsPanel()
  {
  }

  /**
   * Shows the project's technologies in a modal dialog; OK stores the
   * edited scope on the project, Cancel leaves it.
   */
  public static void showDialog(JProject project)
  {
    Namespace namespace = new Namespace();
    namespace.put("JProject", project);
    TraversableContext context = new TraversableContext(namespace, 0);
    TechnologiesPanel panel = new TechnologiesPanel();
    panel.setPreferredSize(new Dimension(500, 350));
    panel.onEntry(context);
    int answer = JOptionPane.showConfirmDialog(null, panel, ModelArb.getString(56),
                                               JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE);
    if (answer == JOptionPane.OK_OPTION)
    {
      panel.onExit(context);
    }
  }
}
