/*
 * Checks how a JProject appears in the navigator: which category folders its children fall into,
 * the folders' labels and 16-pixel icons, that dot files under the roots stay hidden, how
 * Application Code builds its source path, and that a plain JProjectFilter lists children without
 * folders. Tagged supplies elements of any chosen category for the placement tests.
 */
package oracle.jdeveloper.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.CategoryFolder;
import oracle.ide.model.Category;
import oracle.ide.model.Node;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.resource.ModelArb;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NavigatorCategoriesTest
{
  @TempDir Path dir;

  @BeforeAll
  static void start()
  {
    Host.start();
  }

  /** An element of another extension that belongs to categories. */
  static class Tagged extends Node implements Category
  {
    private final int _category;

    Tagged(String name, int category) throws Exception
    {
      super(new java.net.URL("file:/tagged/" + name));
      // The category is fixed when the element is made.
      _category = category;
    }

    public int getCategory()
    {
      return _category;
    }
  }

  @Test
  void projectOpensIntoNonEmptyCategoryFoldersWithoutSystemFiles() throws Exception
  {
    // notes.txt lies under none of the roots, so it is added as a listed child; otherwise it would
    // not be among the built children.
    JProject project = Host.project(Host.write(Host.sample(dir), "notes.txt"));
    project.add(Host.file(dir.resolve("notes.txt")));

    TNode root = Host.navigator(project);

    // Only folders that have children appear. The .cvsignore and .htaccess files from the sample
    // show up in no folder.
    assertEquals(List.of("Application Code", "Web Content", "Miscellaneous Files"), Host.labels(root));
    assertEquals(List.of("A.java", "B.java"), Host.labels(Host.child(root, "Application Code")));
    assertEquals(List.of("index.html", "site.css"), Host.labels(Host.child(root, "Web Content")));
    assertEquals(List.of("notes.txt"), Host.labels(Host.child(root, "Miscellaneous Files")));
    // Each row holds the ModelArb keys for a folder's name and icon, in display order. Only the
    // names are compared; the icons are checked for size only.
    int[][] nameAndIcon = { { 49, 50 }, { 51, 52 }, { 54, 55 } };
    for (int i = 0; i < nameAndIcon.length; i++)
    {
      CategoryFolder folder = (CategoryFolder) ((TNode) root.getChildAt(i)).getData();
      assertEquals(ModelArb.getString(nameAndIcon[i][0]), folder.toString());
      Icon icon = folder.getIcon();
      assertEquals(16, icon.getIconWidth());
      assertEquals(16, icon.getIconHeight());
    }
  }

  @Test
  void applicationCodeCopiesTheSourcePathAndLeavesTheWebRootToWebContent() throws Exception
  {
    JProject project = Host.project(Host.sample(dir));
    URLPath lib = new URLPath(dir.resolve("lib").toUri().toURL());
    project.setContentProvidersPath(lib);
    ApplicationCode code = new ApplicationCode();
    code.setOwner(project);

    // The folder's source path has 2 entries, the source path plus the content providers path,
    // while the project's own path keeps 1. The folder therefore works on its own path, and asking
    // twice gives the same count.
    assertEquals(2, code.getSourcePath().getEntries().length);
    assertEquals(2, code.getSourcePath().getEntries().length);
    assertEquals(1, project.getProjectSourcePath().getEntries().length);

    // Once the web root is also on the source path, web files still appear only under Web Content
    // and never under Application Code.
    URLPath both = new URLPath(project.getProjectSourcePath());
    both.add(project.getHtmlRootDirectory());
    project.setProjectSourcePath(both);
    TNode root = Host.navigator(project);
    assertEquals(List.of("A.java", "B.java"), Host.labels(Host.child(root, "Application Code")));
    assertEquals(List.of("index.html", "site.css"), Host.labels(Host.child(root, "Web Content")));
  }

  @Test
  void categoryElementsGoToTheFirstRegisteredFolderThatTakesThem() throws Exception
  {
    JProject project = Host.project(dir);
    Tagged table = new Tagged("table", JProjectFilter.DB_OBJECT);
    Tagged connection = new Tagged("connection", JProjectFilter.DB_RESOURCE);
    Tagged deployment = new Tagged("deployment", JProjectFilter.DEPLOYMENT);
    project.add(table);
    project.add(connection);
    project.add(deployment);

    TNode root = Host.navigator(project);

    // DB_RESOURCE and DEPLOYMENT elements both go to Resources, and DB_OBJECT goes to Database
    // Objects. Resources is listed first.
    assertEquals(List.of("Resources", "Database Objects"), Host.labels(root));
    assertEquals(List.of("connection", "deployment"), Host.labels(Host.child(root, "Resources")));
    assertEquals(List.of("table"), Host.labels(Host.child(root, "Database Objects")));
  }

  @Test
  void listViewShowsTheProjectChildrenAsAPlainList() throws Exception
  {
    JProject project = Host.project(Host.write(Host.sample(dir), "notes.txt"));
    // With dynamic paths off, getChildren returns only the listed children, so nothing is built
    // from the sample roots.
    project.setUsesDynamicPaths(false);
    project.add(Host.file(dir.resolve("notes.txt")));
    project.add(Host.file(dir.resolve("src/a/A.java")));
    TreeExplorer explorer = new TreeExplorer();
    TNode root = explorer.addChild(project, null, explorer.getTreeModel());
    JProjectFilter filter = new JProjectFilter();
    // The plain filter is set directly as the root's child filter, in place of the
    // ApplicationFilter registered for JProject, and is owned by the root.
    root.setChildFilter(filter, true);
    filter.setOwner(root);

    explorer.open(root);

    assertEquals(List.of("A.java", "notes.txt"), Host.labels(root));
    // No category folder is made, only the project's two listed children.
    assertNull(Host.child(root, "Application Code"));
  }
}
