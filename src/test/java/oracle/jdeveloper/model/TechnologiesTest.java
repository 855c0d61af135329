/*
 * Checks the Java technologies that the host registers and the panel that edits a project's
 * technology scope. The registry is expected to hold Java, Swing/AWT and JavaBeans, with names and
 * descriptions taken from TechArb strings and with Java as the only ancestor of the other two. A
 * listener registered for Java is expected to hear exactly one addition and one removal across a
 * series of scope changes. The panel tests wrap TechnologiesPanel in a helper that walks its Swing
 * components. The helper reads the two lists and clicks the shuttle buttons by their text, with
 * onEntry loading a scope and onExit writing it back.
 */
package oracle.jdeveloper.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;

import oracle.ide.model.NodeFactory;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.resource.TechArb;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TechnologiesTest
{
  @TempDir Path dir;

  @BeforeAll
  static void start()
  {
    Host.start();
  }

  /**
   * Looks the key up in the registry singleton; the same key gives the TechId that the panel lists
   * hold.
   */
  private static TechId tech(String key)
  {
    return TechnologyRegistry.getInstance().getTechId(key);
  }

  /**
   * Builds a scope by adding the TechIds in the order the keys are given.
   */
  private static TechnologyScope scope(String... keys)
  {
    TechnologyScope scope = new TechnologyScope();
    for (String key : keys)
    {
      scope.add(tech(key));
    }
    return scope;
  }

  @Test
  void startRegistersJavaWithSwingAndJavaBeansUnderIt() throws Exception
  {
    Host.project(dir);
    TechId java = tech("Java");
    TechId swing = tech("Swing/AWT");
    TechId beans = tech("JavaBeans");

    assertTrue(Arrays.asList(TechnologyRegistry.getInstance().getVisibleTechIds())
                 .containsAll(List.of(java, swing, beans)));
    assertEquals(TechArb.getString(8), java.toString());
    assertEquals(TechArb.getString(9), java.getDescription());
    assertEquals(TechArb.getString(16), swing.toString());
    assertEquals(TechArb.getString(17), swing.getDescription());
    assertEquals(TechArb.getString(10), beans.toString());
    assertEquals(TechArb.getString(11), beans.getDescription());
    // Each of the two child technologies has exactly one ancestor, Java.
    assertArrayEquals(new TechId[] { java }, TechnologyRegistry.getInstance().getAncestorTechIds(swing));
    assertArrayEquals(new TechId[] { java }, TechnologyRegistry.getInstance().getAncestorTechIds(beans));
  }

  @Test
  void listenersHearWhenJavaJoinsOrLeavesAProjectsScope() throws Exception
  {
    List<String> heard = new ArrayList<String>();
    JProjectTechnologyListener listener = new JProjectTechnologyListener()
    {
      public void technologyAdded(JProjectTechnologyEvent event)
      {
        heard.add("added " + event.getTechnologyKey() + " to " + event.getProject());
      }

      public void technologyRemoved(JProjectTechnologyEvent event)
      {
        heard.add("removed " + event.getTechnologyKey() + " from " + event.getProject());
      }
    };
    JProject project = Host.project(dir);
    JProject.addTechnologyListener("Java", listener);
    try
    {
      // Trace of the steps: {Java} fires "added". Adding Swing/AWT fires nothing, since Java stays
      // in the scope. {JavaBeans} fires "removed".
      project.setTechnologyScope(scope("Java"));
      project.setTechnologyScope(scope("Java", "Swing/AWT"));
      project.setTechnologyScope(scope("JavaBeans"));
      NodeFactory.uncache(project.getURL());
      // This step follows uncaching the project's URL, and the expected list holds no second
      // "added", so this step must fire nothing.
      project.setTechnologyScope(scope("Java"));
    }
    finally
    {
      // Removed in finally so the static registration cannot outlive this test, even if a scope
      // change throws.
      JProject.removeTechnologyListener("Java", listener);
    }
    String name = project.toString();
    assertEquals(List.of("added Java to " + name, "removed Java from " + name), heard);
    // Removing a listener that is no longer registered throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> JProject.removeTechnologyListener("Java", listener));
  }

  /** The technologies panel over a project, driven through its shuttle's buttons. */
  private static class Panel
  {
    /**
     * Components are collected only once, in the constructor, so any component the panel adds
     * later is never found by the helper.
     */
    final TechnologiesPanel panel = new TechnologiesPanel();
    final List<Component> parts = new ArrayList<Component>();
    /**
     * The context's namespace holds the project under "JProject".
     */
    final TraversableContext context;

    Panel(JProject project)
    {
      Namespace namespace = new Namespace();
      namespace.put("JProject", project);
      context = new TraversableContext(namespace, 0);
      collect(panel);
    }

    /**
     * Walks the tree depth first, parent before children; that order sets which JList is number 0
     * and which is number 1.
     */
    private void collect(Container container)
    {
      for (Component c : container.getComponents())
      {
        parts.add(c);
        if (c instanceof Container)
        {
          collect((Container) c);
        }
      }
    }

    /**
     * Index 0 is the list that items are moved from and index 1 the list they are moved to, as the
     * ">" presses below show. An index past the last JList throws.
     */
    JList list(int index)
    {
      return (JList) parts.stream().filter(c -> c instanceof JList).toArray()[index];
    }

    /**
     * Uses each element's toString, so the TechIds show as their names, such as "Java".
     */
    List<String> items(int index)
    {
      List<String> items = new ArrayList<String>();
      for (int i = 0; i < list(index).getModel().getSize(); i++)
      {
        items.add(list(index).getModel().getElementAt(i).toString());
      }
      return items;
    }

    /**
     * Selects the technology without scrolling and then clicks every button whose text matches.
     * Both shuttle buttons are found this way, since ">" and "<" are their whole text.
     */
    void press(String button, int list, String item)
    {
      list(list).setSelectedValue(tech(item), false);
      parts.stream().filter(c -> c instanceof AbstractButton && ((AbstractButton) c).getText().equals(button))
        .forEach(c -> ((AbstractButton) c).doClick());
    }

    /**
     * Takes the first JTextArea found; get() throws if the panel has none.
     */
    String description()
    {
      return ((JTextArea) parts.stream().filter(c -> c instanceof JTextArea).findFirst().get()).getText();
    }
  }

  @Test
  void panelEditsTheScopeWithAncestorsAndDescendantsFollowing() throws Exception
  {
    JProject project = Host.project(dir);
    Panel panel = new Panel(project);
    panel.panel.onEntry(panel.context);
    // On entry every visible technology is offered, in sorted order.
    assertEquals(List.of("Java", "JavaBeans", "Swing/AWT"), panel.items(0));

    panel.press(">", 0, "Swing/AWT");
    assertEquals(List.of("JavaBeans"), panel.items(0));
    // Moving Swing/AWT also brings its ancestor Java across.
    assertEquals(List.of("Java", "Swing/AWT"), panel.items(1));
    panel.press(">", 0, "JavaBeans");

    panel.list(1).setSelectedValue(tech("Java"), false);
    assertEquals(TechArb.getString(9), panel.description());
    // Removing Java sends its descendants Swing/AWT and JavaBeans back with it, which leaves list
    // 1 empty.
    panel.press("<", 1, "Java");
    assertEquals(List.of("Java", "JavaBeans", "Swing/AWT"), panel.items(0));
    assertEquals(List.of(), panel.items(1));

    panel.press(">", 0, "JavaBeans");
    panel.panel.onExit(panel.context);
    // On exit the project's scope holds Java, which came along as the ancestor of JavaBeans,
    // followed by JavaBeans.
    assertEquals(List.of(tech("Java"), tech("JavaBeans")),
                 Arrays.asList(project.getTechnologyScope().toArray()));
  }

  @Test
  void panelKeepsHiddenTechnologiesAndPrefersTheContextsScope() throws Exception
  {
    JProject project = Host.project(dir);
    project.setTechnologyScope(scope("Java", "Hidden"));
    Panel panel = new Panel(project);
    panel.panel.onEntry(panel.context);
    // The project's scope includes "Hidden", but only Java is shown.
    assertEquals(List.of("Java"), panel.items(1));
    panel.panel.onExit(panel.context);
    // Leaving without edits writes back the scope with Hidden still after Java.
    assertEquals(List.of(tech("Java"), tech("Hidden")),
                 Arrays.asList(project.getTechnologyScope().toArray()));

    panel.panel.onEntry(panel.context);
    panel.press("<", 1, "Java");
    panel.panel.onExit(panel.context);
    // After Java is removed, exiting leaves the scope empty, with Hidden gone as well.
    assertTrue(project.getTechnologyScope().isEmpty());

    TechnologyScope ofContext = scope("Swing/AWT");
    // A scope placed in the context is shown in place of the project's: only Swing/AWT appears,
    // and Java is not added on entry.
    panel.context.putDesignTimeObject(TechnologiesPanel.TECHNOLOGY_SCOPE_DATA_KEY, ofContext);
    panel.panel.onEntry(panel.context);
    assertEquals(List.of("Swing/AWT"), panel.items(1));
    panel.press(">", 0, "JavaBeans");
    panel.panel.onExit(panel.context);
    TechnologyScope written = (TechnologyScope) panel.context.getDesignTimeObject("technologyScope");
    // Java arrives along with the moved JavaBeans, and the result is written into the context
    // while the project's scope stays empty.
    assertEquals(List.of(tech("Java"), tech("JavaBeans"), tech("Swing/AWT")), Arrays.asList(written.toArray()));
    assertTrue(project.getTechnologyScope().isEmpty());
  }
}
