package oracle.jdeveloper.model;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import oracle.ide.addin.UpdateMessage;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScope;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLPath;

/**
 * A project: its paths, its technologies and, while it uses
 * dynamic paths, the children built from the files under those paths.
 */
public class JProject extends Project
{
  private URLPath _projectSourcePath;
  private URLPath _contentProvidersPath = new URLPath();
  private URL _htmlRootDirectory;
  private boolean _useDynamicPaths = true;
  private TechnologyScope _technologyScope = new TechnologyScope();
  /**
   * The children built from the paths; null until they are needed.
   */
  private List _builtChildren;

  /**
   * @param url the project file; its directory holds src/ and public_html/.
   */
  public JProject(URL url)
  {
    super(url);
    try
    {
      _projectSourcePath = new URLPath(new URL(url, "src/"));
      _htmlRootDirectory = new URL(url, "public_html/");
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(url.toString(), e);
    }
  }

  public static void addTechnologyListener(String technologyKey,
                                           JProjectTechnologyListener listener)
  {
    JProjectTechnologyNotifier.registerTechnologyListener(technologyKey, listener);
  }

  /**
   * @throws IllegalArgumentException if the listener was not added for the key.
   */
  public static void removeTechnologyListener(String technologyKey,
                                              JProjectTechnologyListener listener)
  {
    JProjectTechnologyNotifier.unregisterTechnologyListener(technologyKey, listener);
  }

  public URLPath getProjectSourcePath()
  {
    return _projectSourcePath;
  }

  public void setProjectSourcePath(URLPath path)
  {
    URLPath old = _projectSourcePath;
    _projectSourcePath = path;
    pathChanged("projectSourcePath", old, path);
  }

  public URLPath getContentProvidersPath()
  {
    return _contentProvidersPath;
  }

  public void setContentProvidersPath(URLPath path)
  {
    URLPath old = _contentProvidersPath;
    _contentProvidersPath = path;
    pathChanged("contentProvidersPath", old, path);
  }

  public URL getHtmlRootDirectory()
  {
    return _htmlRootDirectory;
  }

  public void setHtmlRootDirectory(URL directory)
  {
    URL old = _htmlRootDirectory;
    _htmlRootDirectory = directory;
    pathChanged("htmlRootDirectory", old, directory);
  }

  public boolean usesDynamicPaths()
  {
    return _useDynamicPaths;
  }

  public void setUsesDynamicPaths(boolean useDynamicPaths)
  {
    boolean old = _useDynamicPaths;
    _useDynamicPaths = useDynamicPaths;
    propertyChanged("useDynamicPaths", Boolean.valueOf(old), Boolean.valueOf(useDynamicPaths));
  }

  public TechnologyScope getTechnologyScope()
  {
    return _technologyScope;
  }

  public void setTechnologyScope(TechnologyScope scope)
  {
    TechnologyScope old = _technologyScope;
    _technologyScope = scope;
    propertyChanged("technologyScope", old, scope);
  }

  /**
   * @return the listed children and, while paths are dynamic, the built ones.
   */
  public Iterator getChildren()
  {
    if (!_useDynamicPaths)
    {
      return super.getChildren();
    }
    if (_builtChildren == null)
    {
      rebuildChildren();
    }
    Set children = new LinkedHashSet();
    super.getChildren().forEachRemaining(children::add);
    children.addAll(_builtChildren);
    return children.iterator();
  }

  public boolean containsOwnedChild(Element child)
  {
    return _builtChildren != null && _builtChildren.contains(child);
  }

  /**
   * Builds one node for each file under the source path, the content
   * providers path and the web root.
   */
  public void rebuildChildren()
  {
    URLPath roots = new URLPath(_projectSourcePath);
    roots.add(_contentProvidersPath);
    roots.add(_htmlRootDirectory);
    Set files = new LinkedHashSet();
    for (URL root : roots.getEntries())
    {
      try (Stream<Path> walk = Files.walk(Paths.get(root.toURI())))
      {
        walk.filter(Files::isRegularFile).forEach(files::add);
      }
      catch (IOException | URISyntaxException | IllegalArgumentException e)
      {
        // a missing root gives no children
      }
    }
    List built = new ArrayList();
    for (Iterator i = files.iterator(); i.hasNext(); )
    {
      try
      {
        built.add(NodeFactory.findOrCreate(Node.class, ((Path)i.next()).toUri().toURL()));
      }
      catch (MalformedURLException e)
      {
        throw new IllegalStateException(e);
      }
    }
    _builtChildren = built;
  }

  public void clearBuiltChildren()
  {
    _builtChildren = null;
  }

  private void pathChanged(String name, Object oldValue, Object newValue)
  {
    // The built children follow the new paths.
    clearBuiltChildren();
    propertyChanged(name, oldValue, newValue);
  }

  private void propertyChanged(String name, Object oldValue, Object newValue)
  {
    notifyObservers(this, new UpdateMessage(UpdateMessage.PROPERTIES_CHANGED,
                          Collections.singletonMap(name,
                          new PropertyChangeEvent(this, name, oldValue, newValue))));
  }

  /**
   * Runs once, at class initialization: the navigator shows a JProject
   * through an ApplicationFilter, and the technologies are registered and
   * their changes told to listeners.
   */
  static
  {
    NavigatorManager nm = NavigatorManager.getApplicationNavigatorManager();
    if (nm != null)
    {
      nm.registerFilter(JProject.class, ApplicationFilter.class, null);
    }
    JDevTechnologies.register();
    JProjectTechnologyNotifier.initialize();
  }
}
