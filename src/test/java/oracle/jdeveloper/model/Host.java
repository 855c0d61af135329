package oracle.jdeveloper.model;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.NavigatorManager;

/**
 * Does the host's part for the tests, as the example does: the navigator
 * manager is set before any model class is initialized.
 */
final class Host
{
  static
  {
    if (NavigatorManager.getApplicationNavigatorManager() == null)
    {
      NavigatorManager.setApplicationNavigatorManager(new NavigatorManager());
    }
  }

  private Host()
  {
  }

  /** Called before a test class touches a model class; the work is in the static block. */
  static void start()
  {
  }

  /** The sample project: two sources, two web files and a dot file in each root. */
  static Path sample(Path dir) throws IOException
  {
    return write(dir, "src/a/A.java", "src/b/B.java", "src/.cvsignore",
                 "public_html/index.html", "public_html/css/site.css", "public_html/.htaccess");
  }

  static Path write(Path dir, String... files) throws IOException
  {
    for (String file : files)
    {
      Path path = dir.resolve(file);
      Files.createDirectories(path.getParent());
      Files.writeString(path, file);
    }
    return dir;
  }

  static JProject project(Path dir) throws IOException
  {
    URL url = dir.resolve(dir.getFileName() + ".jpr").toUri().toURL();
    JProject project = (JProject) NodeFactory.findOrCreate(JProject.class, url);
    project.open();
    return project;
  }

  static Node file(Path file) throws IOException
  {
    return NodeFactory.findOrCreate(Node.class, file.toUri().toURL());
  }

  /** Shows the project in a new navigator and opens its node and folders. */
  static TNode navigator(JProject project)
  {
    TreeExplorer explorer = new TreeExplorer();
    TNode root = explorer.addChild(project, null, explorer.getTreeModel());
    explorer.open(root);
    for (int i = 0; i < root.getChildCount(); i++)
    {
      explorer.open((TNode) root.getChildAt(i));
    }
    return root;
  }

  static List<String> labels(TNode node)
  {
    List<String> labels = new ArrayList<String>();
    for (int i = 0; i < node.getChildCount(); i++)
    {
      labels.add(node.getChildAt(i).toString());
    }
    return labels;
  }

  static TNode child(TNode node, String label)
  {
    for (int i = 0; i < node.getChildCount(); i++)
    {
      if (node.getChildAt(i).toString().equals(label))
      {
        return (TNode) node.getChildAt(i);
      }
    }
    return null;
  }

  /** The project tells its observers, as the IDE does after adding or removing children. */
  static void tell(Node subject, int id, Object child)
  {
    subject.notifyObservers(subject, new UpdateMessage(id, Collections.singletonList(child)));
  }
}
