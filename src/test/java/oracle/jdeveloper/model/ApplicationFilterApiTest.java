/*
 * Exercises the ApplicationFilter API that other extensions use: registering an extra category
 * folder, plugging in helpers that take over children of their own node classes, and the
 * per-project registry of package folders with its observers. Each test class first calls
 * Host.start, so a navigator manager exists before any model class loads. Helper registrations are
 * static, so the test that uses helpers in a navigator removes them in a finally block.
 */
package oracle.jdeveloper.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import oracle.ide.addin.Observer;
import oracle.ide.addin.UpdateMessage;
import oracle.ide.explorer.FilterTypes;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Category;
import oracle.ide.model.CategoryFolder;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.PackageFolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationFilterApiTest
{
  /**
   * JUnit gives each test a fresh temporary directory, which serves as the project directory.
   */
  @TempDir Path dir;

  @BeforeAll
  static void start()
  {
    // Forces Host's static block to run, so JProject's static initializer finds a navigator
    // manager and registers ApplicationFilter for it.
    Host.start();
  }

  /** Another extension's element: a component that holds parts of its own. */
  static class Widget extends Node implements Category
  {
    /**
     * The URL is built from the name under file:/widgets/; the assertions expect a widget to print
     * as its name, for example "panel".
     */
    Widget(String name) throws Exception
    {
      super(new URL("file:/widgets/" + name));
    }

    public int getCategory()
    {
      // Every widget reports COMPONENT as its category.
      return JProjectFilter.COMPONENT;
    }
  }

  /** Another extension's helper: it keeps widgets out of the folders and counts its calls. */
  static class WidgetHelper implements ApplicationFilterHelper
  {
    /**
     * This is the mask that getCategories returns, so it decides which folders this helper is
     * asked about.
     */
    final int categories;
    /**
     * Each call is recorded as text, in order, so a test can check both which calls were made and
     * their arguments.
     */
    final List<String> calls = new ArrayList<String>();

    WidgetHelper(int categories)
    {
      this.categories = categories;
    }

    public Class[] getNodeClasses()
    {
      return new Class[] { Widget.class };
    }

    public int getCategories()
    {
      return categories;
    }

    public boolean handleAdd(Element child, CategoryFolder folder, List parents, ApplicationFilter filter)
    {
      calls.add("add " + child + " to " + folder);
      // Returning true claims the child, so the filter keeps it out of the folder.
      return true;
    }

    public boolean handleRemove(Element child, CategoryFolder folder, List parents, ApplicationFilter filter)
    {
      calls.add("remove " + child + " from " + folder + " " + parents);
      return true;
    }
  }

  @Test
  void registeredCategoryIsCheckedBeforeTheBuiltInOnes() throws Exception
  {
    ImageIcon icon = new ImageIcon();
    // Registers UML_DIAGRAM with its own folder class, label, icon and filter type.
    ApplicationFilter.registerCategory(JProjectFilter.UML_DIAGRAM, CategoryFolder.class, "Diagrams",
                                       icon, FilterTypes.FILE_LIST_FILTER);
    // The directory is empty, so the project builds no children from its roots.
    JProject project = Host.project(dir);
    NavigatorCategoriesTest.Tagged diagram =
      new NavigatorCategoriesTest.Tagged("classes.uml", JProjectFilter.UML_DIAGRAM);
    project.add(diagram);

    TNode root = Host.navigator(project);

    // The only folder shown is the one holding the diagram, so the empty built-in folders stay
    // hidden.
    assertEquals(List.of("Diagrams"), Host.labels(root));
    assertEquals(List.of("classes.uml"), Host.labels(Host.child(root, "Diagrams")));
    // The folder hands back the exact icon object that was registered.
    assertSame(icon, ((CategoryFolder) Host.child(root, "Diagrams").getData()).getIcon());

    // The mask joins APPLICATION_CODE with five category bits. It supports package lists but not
    // directories. WEB_CONTENT alone supports directories. The high bit 1 << 30 supports no file
    // list.
    int code = ApplicationFilter.APPLICATION_CODE | JProjectFilter.EJB | JProjectFilter.COMPONENT
      | JProjectFilter.UML_DIAGRAM | JProjectFilter.WEB_SERVICE | JProjectFilter.DB_OBJECT;
    assertTrue(ApplicationFilter.isFilterSupported(code, FilterTypes.PACKAGE_LIST_FILTER));
    assertFalse(ApplicationFilter.isFilterSupported(code, FilterTypes.DIRECTORY_FILTER));
    assertTrue(ApplicationFilter.isFilterSupported(ApplicationFilter.WEB_CONTENT, FilterTypes.DIRECTORY_FILTER));
    assertFalse(ApplicationFilter.isFilterSupported(1 << 30, FilterTypes.FILE_LIST_FILTER));
  }

  @Test
  void helperTakesItsChildrenAndTheFilterFollowsTheirParts() throws Exception
  {
    // One helper covers Application Code and the other covers Web Content, so each sees only the
    // folders its mask matches.
    WidgetHelper helper = new WidgetHelper(ApplicationFilter.APPLICATION_CODE);
    WidgetHelper webHelper = new WidgetHelper(ApplicationFilter.WEB_CONTENT);
    ApplicationFilter.addFilterHelper(helper);
    ApplicationFilter.addFilterHelper(webHelper);
    try
    {
      JProject project = Host.project(Host.sample(dir));
      TNode root = Host.navigator(project);
      TNode code = Host.child(root, "Application Code");
      Widget widget = new Widget("panel");
      Widget part = new Widget("button");

      project.add(widget);
      // project.add does not notify observers, so Host.tell sends the CHILDREN_ADDED message the
      // IDE would send.
      Host.tell(project, UpdateMessage.CHILDREN_ADDED, widget);
      assertEquals(List.of("add panel to Application Code"), helper.calls);
      // The helper claimed the widget, so the folder still lists only the two sources.
      assertEquals(List.of("A.java", "B.java"), Host.labels(code));

      // A part added under the claimed widget still appears in the folder, so the filter keeps
      // following the widget's own children.
      Host.tell(widget, UpdateMessage.CHILDREN_ADDED, part);
      assertEquals(List.of("A.java", "B.java", "button"), Host.labels(code));
      // A properties change on the widget leaves the listing as it was.
      widget.notifyObservers(widget, new UpdateMessage(UpdateMessage.PROPERTIES_CHANGED, null));
      assertEquals(List.of("A.java", "B.java", "button"), Host.labels(code));
      Host.tell(widget, UpdateMessage.CHILDREN_REMOVED, part);
      assertEquals(List.of("A.java", "B.java"), Host.labels(code));

      // Removed with a file in one message: the helper's list holds nothing of the file's.
      project.remove(widget);
      Node a = Host.file(dir.resolve("src/a/A.java"));
      project.notifyObservers(project,
                              new UpdateMessage(UpdateMessage.CHILDREN_REMOVED, List.of(a, widget)));
      // The helper hears of the widget's removal only once and is given an empty parents list.
      // A.java leaves the folder in the same step.
      assertEquals(List.of("add panel to Application Code", "remove panel from Application Code []"),
                   helper.calls);
      assertEquals(List.of("B.java"), Host.labels(code));
      // The Web Content helper never matched Application Code, so it made no calls at all.
      assertEquals(List.of(), webHelper.calls);
    }
    finally
    {
      // Removal happens in finally, so a failed assertion cannot leave these helpers registered
      // for later tests.
      ApplicationFilter.removeFilterHelper(helper);
      ApplicationFilter.removeFilterHelper(webHelper);
    }
    // Once both helpers are removed, none is found for Widget.
    assertTrue(ApplicationFilter.getFilterHelpers(Widget.class).isEmpty());
  }

  @Test
  void helperRegistrationsAndAnOwnerlessFilter() throws Exception
  {
    WidgetHelper helper = new WidgetHelper(ApplicationFilter.APPLICATION_CODE);
    // A helper that names no node classes is filed under no class, so the lookup for
    // ApplicationFilter.class finds nothing.
    WidgetHelper none = new WidgetHelper(0)
    {
      public Class[] getNodeClasses()
      {
        return new Class[0];
      }
    };
    ApplicationFilter.addFilterHelper(none);
    assertTrue(ApplicationFilter.getFilterHelpers(ApplicationFilter.class).isEmpty());
    // Adding the helper twice and removing it once still leaves one entry, so registrations are
    // counted and need one removal each.
    ApplicationFilter.addFilterHelper(helper);
    ApplicationFilter.addFilterHelper(helper);
    ApplicationFilter.removeFilterHelper(helper);
    assertEquals(List.of(helper), ApplicationFilter.getFilterHelpers(Widget.class));
    ApplicationFilter.removeFilterHelper(helper);
    assertTrue(ApplicationFilter.getFilterHelpers(Widget.class).isEmpty());

    List<Object> heard = new ArrayList<Object>();
    // This filter has no owning project; its update override records each observed object before
    // passing the message on.
    ApplicationFilter ownerless = new ApplicationFilter()
    {
      public void update(Object observed, UpdateMessage message)
      {
        heard.add(observed);
        super.update(observed, message);
      }
    };
    Widget widget = new Widget("ownerless");
    widget.attach(ownerless);
    Host.tell(widget, UpdateMessage.CHILDREN_ADDED, widget);
    Host.tell(widget, UpdateMessage.CHILDREN_ADDED, widget);
    // Two identical messages are sent, but only the first one reaches update, as the single
    // recorded entry shows.
    assertEquals(List.of(widget), heard);
  }

  @Test
  void packageFoldersAreMadeOnceFoundListedAndRemovedWithTheirObserversTold() throws Exception
  {
    JProject project = Host.project(dir);
    URL a = dir.resolve("src/a/").toUri().toURL();
    URL b = dir.resolve("src/b/").toUri().toURL();
    List<String> told = new ArrayList<String>();
    Observer observer = (observed, msg) -> told.add(msg.getMessageID() + " " + msg.getAddObjects());
    ApplicationFilter.addPackageObserver(observer, project);

    // The first call creates a folder that is not strict.
    PackageFolder folder = ApplicationFilter.getPackageFolder(a, project, null);
    assertFalse(folder.isStrict());
    // The second call, and findPackageFolder, hand back that same folder rather than a new one.
    assertSame(folder, ApplicationFilter.getPackageFolder(a, project, null));
    assertSame(folder, ApplicationFilter.findPackageFolder(a, project));
    // A filter built for the project uses the same registry through its instance methods, so the
    // folder it makes is listed together with the first one.
    ApplicationFilter filter = new ApplicationFilter(project);
    PackageFolder other = filter.getPackageFolder(b);
    assertSame(other, filter.findPackageFolder(b));
    List<Object> packages = new ArrayList<Object>();
    ApplicationFilter.getPackages(project).forEachRemaining(packages::add);
    // Packages are listed in the order they were made.
    assertEquals(List.of(folder, other), packages);

    // removePackage returns the folder it removed, and that folder can no longer be found.
    assertSame(folder, ApplicationFilter.removePackage(a, project));
    assertNull(ApplicationFilter.findPackageFolder(a, project));
    // The observer is dropped before b is removed, so it hears three messages: id 2 for each
    // folder made and id 1 for the removal of a, each carrying the folder as its added object.
    ApplicationFilter.removePackageObserver(observer, project);
    ApplicationFilter.removePackage(b, project);
    assertEquals(List.of("2 [" + folder + "]", "2 [" + other + "]", "1 [" + folder + "]"), told);
  }
}
