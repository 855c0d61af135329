/*
 * Inspectable that offers a custom dialog button opening the project settings dialog. setContext
 * must run first, because every other method reads the project it stores there.
 */
package oracle.jdeveloper.model;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;

import oracle.ide.addin.Context;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.Inspectable2;
import oracle.ide.resource.IdeArb;

/**
 * An Inspectable for JProjects.
 */
public final class JProjectInspectable extends DefaultInspectable
  implements Inspectable2 {
  JProject prj;

  public void setContext(Context context) {
    super.setContext(context);
    // Stays null when the context has no project, which turns off the custom dialog and makes
    // showCustomDialog do nothing.
    prj = ((JProject)context.getProject());
  }

  public boolean hasCustomDialog() {
    return prj != null;
  }
  public Icon getCustomDialogIcon() {
    return IdeArb.getIcon(168);
  }
  public String getCustomDialogToolTipText() {
    return IdeArb.getString(166);
  }
  public void showCustomDialog(Component source) {
    if (prj != null) {
      JProjectSettingsPanel.showDialog(prj);
    }
  }

  public Action[] getLinkActions() {
    return null;
  }
}
