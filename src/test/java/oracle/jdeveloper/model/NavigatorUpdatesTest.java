/*
 * Checks that a project's navigator tree follows changes to the project. Each test builds a
 * project in a JUnit temporary directory through Host, takes the root TNode of its navigator,
 * changes the project, and then compares the labels under the root or under one category folder
 * with an expected list. The changes covered are child added and child removed messages,
 * refreshing and then closing the root's child filter, switching dynamic paths off and on, and
 * setting the source, content provider and HTML root paths. The last test also calls checkRefresh
 * directly on ApplicationCode and WebContent with PROPERTIES_CHANGED messages.
 */
package oracle.jdeveloper.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Node;
import oracle.ide.net.URLPath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NavigatorUpdatesTest
{
  /**
   * JUnit injects a new empty directory for each test method, so no files carry over from one test
   * to the next.
   */
  @TempDir Path dir;

  @BeforeAll
  static void start()
  {
    Host.start();
  }

  @Test
  void addedAndRemovedChildrenComeAndGoWithTheirFolder() throws Exception
  {
    JProject project = Host.project(Host.write(Host.sample(dir), "notes.txt"));
    TNode root = Host.navigator(project);
    Node notes = Host.file(dir.resolve("notes.txt"));

    // Each change is followed by a message sent by the test itself, with the changed node as the
    // message data.
    project.add(notes);
    Host.tell(project, UpdateMessage.CHILDREN_ADDED, notes);
    assertEquals(List.of("notes.txt"), Host.labels(Host.child(root, "Miscellaneous Files")));

    project.remove(notes);
    Host.tell(project, UpdateMessage.CHILDREN_REMOVED, notes);
    // Miscellaneous Files no longer appears under the root once its only file is removed, so an
    // empty category folder is dropped rather than kept.
    assertEquals(List.of("Application Code", "Web Content"), Host.labels(root));

    // Host.write is used here for the directory it returns; the new file's path is then resolved
    // against that directory.
    Node c = Host.file(Host.write(dir, "src/c/C.java").resolve("src/c/C.java"));
    project.add(c);
    Host.tell(project, UpdateMessage.CHILDREN_ADDED, c);
    // The new file is expected to sort after the A.java and B.java that the folder already showed.
    assertEquals(List.of("A.java", "B.java", "C.java"),
                 Host.labels(Host.child(root, "Application Code")));
  }

  @Test
  void refreshFindsNewFilesAndClosingDropsTheBuiltChildren() throws Exception
  {
    JProject project = Host.project(Host.sample(dir));
    TNode root = Host.navigator(project);

    Host.write(dir, "src/a/N.java");
    // N.java was only written to disk and never added to the project, so it can appear only
    // because the refresh reads the source directory again; null is passed as the array of nodes.
    root.getChildFilter().refresh(null);
    // The folder is opened through the node's explorer before its labels are read.
    root.getOwner().open(Host.child(root, "Application Code"));
    assertEquals(List.of("A.java", "B.java", "N.java"),
                 Host.labels(Host.child(root, "Application Code")));

    Node m = Host.file(Host.write(dir, "src/a/M.java").resolve("src/a/M.java"));
    // M.java was written after the refresh and is not yet owned by the project.
    assertFalse(project.containsOwnedChild(m));
    // Closing the built children is expected to make M.java both a child and an owned child of the
    // project.
    root.getChildFilter().closeChildren();
    assertTrue(children(project).contains(m));
    assertTrue(project.containsOwnedChild(m));
  }

  @Test
  void turningDynamicPathsOffAndOnReclassifiesTheChildren() throws Exception
  {
    JProject project = Host.project(Host.write(Host.sample(dir), "notes.txt"));
    project.add(Host.file(dir.resolve("notes.txt")));
    TNode root = Host.navigator(project);

    // With dynamic paths off, every child falls under the single Miscellaneous Files folder.
    project.setUsesDynamicPaths(false);
    assertEquals(List.of("Miscellaneous Files"), Host.labels(root));

    project.setUsesDynamicPaths(true);
    assertEquals(List.of("Application Code", "Web Content", "Miscellaneous Files"), Host.labels(root));
  }

  @Test
  void pathChangesReclassifyTheChildren() throws Exception
  {
    JProject project = Host.project(Host.write(Host.sample(dir), "lib/L.java", "web/page.html"));
    TNode root = Host.navigator(project);

    // The test sends no message here, so the path setters alone must bring the tree up to date.
    project.setProjectSourcePath(new URLPath(dir.resolve("src/a/").toUri().toURL()));
    assertEquals(List.of("A.java"), Host.labels(Host.child(root, "Application Code")));

    project.setContentProvidersPath(new URLPath(dir.resolve("lib/").toUri().toURL()));
    assertEquals(List.of("A.java", "L.java"), Host.labels(Host.child(root, "Application Code")));

    project.setHtmlRootDirectory(dir.resolve("web/").toUri().toURL());
    assertEquals(List.of("page.html"), Host.labels(Host.child(root, "Web Content")));
  }

  @Test
  void foldersRefreshOnlyForTheirOwnPathProperties() throws Exception
  {
    ApplicationCode code = new ApplicationCode();
    WebContent web = new WebContent();
    for (String name : new String[] { "projectSourcePath", "contentProvidersPath", "htmlRootDirectory" })
    {
      UpdateMessage msg = new UpdateMessage(UpdateMessage.PROPERTIES_CHANGED,
                                            Map.of(name, new PropertyChangeEvent(this, name, null, null)));
      // For "contentProvidersPath", the expected results are true for code and false for web. Only
      // "htmlRootDirectory" flips both results. The property name is the failure message.
      assertEquals(!name.equals("htmlRootDirectory"), code.checkRefresh(msg), name);
      assertEquals(name.equals("htmlRootDirectory"), web.checkRefresh(msg), name);
    }
    // A PROPERTIES_CHANGED message with no property map refreshes neither folder.
    assertFalse(code.checkRefresh(new UpdateMessage(UpdateMessage.PROPERTIES_CHANGED, null)));
    assertFalse(web.checkRefresh(new UpdateMessage(UpdateMessage.PROPERTIES_CHANGED, null)));

    // Without dynamic paths the message goes on to the folders, and Web Content refreshes.
    JProject project = Host.project(Host.write(dir, "public_html/index.html", "src/A.java"));
    project.add(Host.file(dir.resolve("public_html/index.html")));
    project.add(Host.file(dir.resolve("src/A.java")));
    project.setUsesDynamicPaths(false);
    TNode root = Host.navigator(project);
    TNode page = (TNode) Host.child(root, "Web Content").getChildAt(0);
    TNode source = (TNode) Host.child(root, "Application Code").getChildAt(0);

    // Setting the HTML root to its current value is still expected to rebuild Web Content.
    project.setHtmlRootDirectory(project.getHtmlRootDirectory());

    // The old page node is detached and replaced with a new node, while the source node keeps its
    // parent, so Application Code was not rebuilt.
    assertNull(page.getParent());
    assertNotSame(page, Host.child(root, "Web Content").getChildAt(0));
    assertEquals(Host.child(root, "Application Code"), source.getParent());
  }

  /**
   * Copies the project's child iterator into a list so that contains can be used on it; the
   * iterator is used up in the process.
   */
  private static List<Object> children(JProject project)
  {
    List<Object> children = new ArrayList<Object>();
    project.getChildren().forEachRemaining(children::add);
    return children;
  }
}
