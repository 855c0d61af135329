package oracle.jdeveloper.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.addin.Observer;
import oracle.ide.addin.Subject;
import oracle.ide.addin.UpdateMessage;
import oracle.ide.explorer.ChildFilter;
import oracle.ide.explorer.FilterTypes;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.CategoryFolder;
import oracle.ide.model.Element;
import oracle.ide.model.PackageFilter;
import oracle.ide.model.PackageFolder;
import oracle.ide.model.Project;

/**
 * This class is responsible for Application projects' filter-related
 * behaviour.  Common Project Filter behaviour is provided in the
 * superclass.
 * <p>
 * Other features are defined via the specification of categories and
 * filters, which are implementable individually (in the class(es)
 * which define them) by
 * {@link oracle.jdeveloper.model.ApplicationFilterHelper}s.
 * <p>
 * The set of nodes provided by an Application Filter is governed by
 * the filter types applicable to Application Projects, as well as
 * both new and refined-pre-existing categories.
 **/
public class ApplicationFilter
  extends CategoryFilter
  implements Observer
{
  // Category masks:
  public static final int APPLICATION_CODE = JProjectFilter.JAVA_SOURCE;
  public static final int WEB_CONTENT = newCategory() | JProjectFilter.WWW_SOURCE;
  public static final int RESOURCES = newCategory() 
    | JProjectFilter.DB_RESOURCE
    | JProjectFilter.DEPLOYMENT;
  public static final int DATABASE = newCategory() | JProjectFilter.DB_OBJECT;
  
  // A mapping of tree nodes to filter helpers
  private static final Map _filterHelperMap = new HashMap();
  
  /**
   * Default registered categories, in registration order:
   * RESOURCES, DATABASE, APPLICATION_CODE (together with EJB,
   * COMPONENT, UML_DIAGRAM, WEB_SERVICE and DB_OBJECT children),
   * WEB_CONTENT and 0 (all other elements).
   *
   *  Further children are registered independently by various
   *  ApplicationFilterHelper classes and associated client categories.
   **/
  private static final CategoryRegistry _registry = new CategoryRegistry();
  /**
   * Static initializers run in textual order, so _registry would still be null here if this block
   * came before its declaration.
   */
  static //must go after _registry
  {    
    // Categories are registered in the order listed. The final entry, with mask 0, is the category
    // for elements that no other mask claims.
    registerCategories(
                       _registry,
                       new CatInfo[] {
                         new CatInfo(
                                     RESOURCES,
                                     Resources.class,
                                     null,
                                     null,
                                     FilterTypes.FILE_LIST_FILTER),
                           new CatInfo(
                                       DATABASE,
                                       DatabaseObjects.class,
                                       null,
                                       null,
                                       FilterTypes.FILE_LIST_FILTER),
                           new CatInfo(
                                       (APPLICATION_CODE 
                                        | JProjectFilter.EJB
                                        | JProjectFilter.COMPONENT
                                        | JProjectFilter.UML_DIAGRAM
                                        | JProjectFilter.WEB_SERVICE
                                        | JProjectFilter.DB_OBJECT),
                                       ApplicationCode.class,
                                       null,
                                       null,
                                       FilterTypes.PACKAGE_LIST_FILTER | FilterTypes.PACKAGE_TREE_FILTER),
                           new CatInfo(
                                       WEB_CONTENT,
                                       WebContent.class,
                                       null,
                                       null,
                                       FilterTypes.DIRECTORY_FILTER),
                           new CatInfo(
                                       0,
                                       MiscellaneousFiles.class,
                                       null,
                                       null,
                                       FilterTypes.FILE_LIST_FILTER)
                         });

  }

  /**
   * Transient properties
   **/
  private transient PackageFilter _packageFilter;
  private transient Element _subject;

  /**
   * Registers a client category for use with an <code>ApplicationFilter</code>
   * instance.
   * @param category   new or pre-existing mask
   * @param categoryNodeClass new or pre-existing Class
   * @param displayName        new or pre-existing String
   * @param icon             new or pre-existing Icon
   * @param type             a sum of filter types for folder functional
   *                         specification
   **/
  public static void registerCategory(
                                      int category,
                                      Class categoryNodeClass,      
                                      String displayName,
                                      Icon icon,
                                      int type)
  {
    _registry.registerCategory(
                               category,
                               categoryNodeClass,    
                               displayName,
                               icon,
                               type);
  }
  
  /**
   * Determines if a client filter, specified via mask, is supported
   * for a particular client category, also specified via mask.
   * @param category client category
   * @param filter   client filter
   * @return true if <code>filter</code> is supported for
   *               <code>category</code>.
   **/
  public static boolean isFilterSupported(int category, int filter)
  {
    return _registry.isFilterSupported(category, filter);
  }    
  
  /**
   * Assigns a helper to this filter, thus providing filtering
   * behaviour.  An <code>ApplicationFilterHelper</code> is bound to
   * types of project children (nodes).  A helper which returns no
   * node classes is not registered.
   *
   * Helper's <code>handleAdd</code> or <code>handleRemove</code>
   * methods will be called to give it an opportunity to process the
   * child node which is added to or removed from the filter, based on
   * its child type.
   *
   * @param helper the <code>ApplicationFilterHelper</code> to be
   *                      associated with this filter.
   **/
  public static void addFilterHelper(ApplicationFilterHelper helper)
  {
    // Helpers with no node classes are ignored. Adding the same helper twice puts it in a list
    // twice, and it is then called twice per event.
    Class[] nodeClasses = helper.getNodeClasses();
    if ((nodeClasses == null) || (nodeClasses.length == 0))
    {
      return;
    }
    for (int i = 0;  i < nodeClasses.length; i++)
    {
      Class key = nodeClasses[i];
      List list = (List) _filterHelperMap.get(key);
      if (list == null)
      {
        list = new ArrayList();
        _filterHelperMap.put(key, list);
      }
      list.add(helper);
    }
  }
  
  /**
   * Removes an <code>ApplicationFilterHelper</code> from this filter
   * which was previously associated with the same type(s) of children
   * (nodes) as this filter instance.
   * @param helper the <code>ApplicationFilterHelper</code> to be
   *                      removed from this filter.
   */
  public static void removeFilterHelper(ApplicationFilterHelper helper)
  {

    // A helper that reports no node classes is removed from the ApplicationFilter key instead.
    Class[] nodeClasses = helper.getNodeClasses();
    if ((nodeClasses == null) || (nodeClasses.length == 0))
    {
      nodeClasses = new Class[]
      {
        ApplicationFilter.class
      };
    }
    for (int i = 0; i < nodeClasses.length; i++)
    {
      Class key = nodeClasses[i];
      List list = (List) _filterHelperMap.get(key);
      if (list != null)
      {
        // Only one occurrence is removed per call, so a helper added twice needs two removals.
        // Emptied lists are dropped, so the map holds only non-empty lists.
        list.remove(helper);
        if (list.size() == 0)
        {
          _filterHelperMap.remove(key);
        }
      }
    }
  }

  public static PackageFilter.PackageFactory getPackageFactory(Project proj)
  {
    return PackageFilter.getFactory(proj);
  }
  
  /**
   * Returns all registered ApplicationFilterHelper's for a specific
   * Class.
   * @param nodeClass the Class for which the helpers were registered
   *                  using {@link #addFilterHelper}
   * @return the list of filter helpers.  An empty list is returned if
   *         no helper exists for the class
   */
  public static List getFilterHelpers(Class nodeClass)
  {
    // This returns the registered list itself, so changes by callers alter the registration.
    // findHelpers copies it for that reason. The fresh empty list returned below is not stored.
    List result = (List) _filterHelperMap.get(nodeClass);
    if (result != null)
    {
      return result;
    }
    return new ArrayList();
  }

  public static PackageFolder getPackageFolder(
                                               URL url, 
                                               Project proj, 
                                               PackageFilter parentFilter)
  {
    return getPackageFolder(url, proj, parentFilter, null);
  }

  public static PackageFolder findPackageFolder(
                                                URL packageName, Project proj)
  {
    PackageFilter.PackageFactory f = 
      PackageFilter.getFactory(proj);
    // Each static package helper does nothing useful when the project has no package factory: it
    // returns null, returns an empty iterator, or does nothing.
    if (f != null)
      return f.find(packageName);
    else
      return null;
  }
  
  public static Iterator getPackages(Project proj)
  {
    PackageFilter.PackageFactory f = 
      PackageFilter.getFactory(proj);
    if (f != null)
      return f.getPackages();
    else
      return Collections.EMPTY_LIST.iterator();
  }

  public static PackageFolder removePackage(
                                            URL packageName, Project proj)
  {
    PackageFilter.PackageFactory f = 
      PackageFilter.getFactory(proj);
    if (f != null)
      return f.remove(packageName);
    else
      return null;
  }

  public static void addPackageObserver(Observer observer, 
                                        Project proj)
  {
    PackageFilter.PackageFactory f = 
      PackageFilter.getFactory(proj);
    if (f != null)
      f.addPackageObserver(observer);
  }

  public static void removePackageObserver(Observer observer, 
                                           Project proj)
  {
    PackageFilter.PackageFactory f = 
      PackageFilter.getFactory(proj);
    if (f != null)
      f.removePackageObserver(observer);
  }
  
  public ApplicationFilter()
  {
    // No owning project is set; setProject receives null.
    this(null);
  }
  
  /**
   * Instantiates a <code>ApplicationFilter</code> object. 
   * All constructors should define filter type(s) state and owning
   * project via <code>ApplicationFilter</code>'s protected methods.
   * @param project the JProject which owns this filter
   */
  public ApplicationFilter(JProject project)
  {
    // The filter starts in tree view, not list view.
    setListView(false);
    setProject(project);
  }

  public JProject getJProject()
  {
    return (JProject) getProject();
  }
  
  public PackageFilter.PackageFactory getPackageFactory()
  {
    return PackageFilter.getFactory(getProject());
  }

  public PackageFolder getPackageFolder(URL url)
  {
    return 
      getPackageFolder(
                       url,                                              
                       getProject(), 
                       getPackageFilter(),
                       getPackageFactory()); 
  }
  
  public PackageFolder findPackageFolder(URL packageName)
  {
    PackageFilter.PackageFactory f = 
      getPackageFactory();
    return f != null ? f.find(packageName) : null;
  }
  
  /**
   * @return the current subject; if none is set, the owning project
   *         of this filter becomes the subject
   **/
  public Element getSubject()
  {
    // The project fallback is not stored in _subject, so a later setSubject still takes effect.
    if (_subject == null)
    {
      return getProject();
    }
    return _subject;
  }


  /**
   * Called when an observed <code>Element</code> has changed.
   * <p>
   * If this <code>ApplicationFilter</code> has no owner, it detaches
   * itself from the changing <code>Element</code>.  Otherwise only
   * <code>UpdateMessage</code>s of the following kinds are handled:
   * <ul>
   *   <li><code>ADD</code></li>
   *   <li><code>REMOVE</code></li>
   * </ul>
   * If an {@link oracle.jdeveloper.model.ApplicationFilterHelper} is
   * found for the <code>Element</code> (see <code>findHelpers</code>),
   * the added or removed objects are passed to the owning
   * <code>TreeExplorer</code> under the matching category node.
   * <p>
   * <b>Warning:</b> This method is a part of the declared interface
   * for the class <code>ApplicationFilter</code>, but
   * clients should <i>not</i> call this method directly.
   *
   * @param observableItem the changed <code>Element</code>
   * @param message    an <code>UpdateMessage</code> of interesting
   *                         kind
   **/
  public void update(Object observableItem, UpdateMessage message)
  {
    // The argument is cast before any check, so a non-Element argument throws ClassCastException.
    Element subject = (Element) observableItem;
    // A filter with no owner detaches itself when notified, so it stops receiving updates.
    if (subject instanceof Subject
     && getOwner() == null)
    {
      ((Subject) subject).detach(this);
      return;
    }
    // Only removed and added children go further; every other kind is dropped here.
    switch(message.getMessageID())
    {
      case UpdateMessage.CHILDREN_REMOVED:
      case UpdateMessage.CHILDREN_ADDED:
        break;
      default:
        return;
    }
    // Here helpers only decide whether the change is of interest. Their handleAdd and handleRemove
    // methods are not called from update.
    List helpers = findHelpers(subject, subject);
    if (helpers.size() > 0)
    {
      try
      {
        // The transient fields are set before the explorer is notified, and the finally block
        // clears them even if notification throws.
        initTransientProperties(this, subject);
        TreeExplorer explorer = getOwner().getOwner();
        CategoryFolder folder = findCategoryFolder(subject);
        if (folder != null)
        {          
          TNode cNode = getCategoryNode(folder, explorer);
          if (cNode != null)
          {
            DefaultTreeModel model = explorer.getTreeModel();
            switch (message.getMessageID())
            {
              case UpdateMessage.CHILDREN_REMOVED:
                explorer.childrenRemoved(
                                         message.getRemoveObjects(),
                                         cNode,
                                         model,
                                         this);
                break;
              case UpdateMessage.CHILDREN_ADDED:
                explorer.childrenAdded(
                                       message.getAddObjects(), 
                                       cNode,    // the lowest actual node in the tree 
                                       model, // "actual" DefaultTreeModel
                                       this,   // Filter instance of the category node
                                       true);            
                break;
              default:
                break;
            }            
          }        
        }
      }
      finally
      {
        // reset transient properties
        resetTransientProperties();
      }
    }
  }
  
  protected CategoryRegistry getCategoryRegistry()
  {
    return _registry;
  }
  
  /**
   * Provides children based on the project object.
   * @return an iterator of the results
   */
  protected Iterator getProjectChildren()
  {
    return getProject().getMyChildren();
  }

  protected boolean handleRemove(Element deletedChild, 
                                 CategoryFolder folder, 
                                 List parents,
                                 ChildFilter filter,
                                 Element subject)
  {
    List helpers = findHelpers(deletedChild, subject);
    Iterator iterator = helpers.iterator();
    int count = 0;
    if (helpers.size() > 0)
    {
      try
      {
        initTransientProperties(filter, subject);
        while (iterator.hasNext())
        {
          ApplicationFilterHelper helper = (ApplicationFilterHelper) iterator.next();
          // A helper takes part only if its category mask shares a bit with the folder's category.
          if ((helper.getCategories() & folder.getCategory()) > 0)
          {
            if (helper.handleRemove(deletedChild, folder, parents, this))
            {
              count++; 
            }
          }
        }
      }
      finally
      {
        // reset transient properties
        resetTransientProperties();
      }
    }

    // The observer is detached only if at least one helper handled the removal.
    if (count > 0)
    {
      detachObserver(deletedChild);
      return true;
    }
    return false;
  }
  
  protected boolean handleAdd(Element newChild, 
                              CategoryFolder folder, 
                              List parents,
                              ChildFilter filter,
                              Element subject,
                              boolean refresh)
  {
    // on refresh, children owned by the project are accepted directly
    if (refresh
        &&
        getProject().containsOwnedChild(newChild))
    {
      return true;
    }
    List helpers = findHelpers(newChild, subject);
    if (helpers.size() > 0)
    {
        int count = 0;
        Iterator iterator = helpers.iterator();
      try
      {
        initTransientProperties(filter, subject);
        while (iterator.hasNext())
        {
          ApplicationFilterHelper helper = (ApplicationFilterHelper)  iterator.next();
          if ((helper.getCategories() & folder.getCategory()) > 0)
          {
            if (helper.handleAdd(newChild, folder, parents, this))
            {
              count++;
            }
          }
        }
      }
      finally
      {
        // reset transient properties
        resetTransientProperties();
      }
      if (count > 0)
      {
        // Attaching routes later changes of this child to update(). It happens only when at least
        // one helper accepted the child.
        attachObserver(newChild);
        return true;
      }
    }
    return false;
  }
  
  private void initTransientProperties(
                                       ChildFilter filter, Element subject)
  {
    setPackageFilter(filter);
    setSubject(subject);
  }
  
  private void resetTransientProperties()
  {
    // Both values are null, and canOverwrite always permits null, so both fields are cleared.
    initTransientProperties(null, null);
  }
  
  /**
   * Helpers are looked up by exact class, with no superclass search. The subject's class is tried
   * only when the item's class has none. Helpers registered for this filter's own runtime class
   * are always appended last.
   */
  private List findHelpers(Element item, Element subject)
  {
    // copy, so the registered helper lists are not modified
    List helpers =
      new ArrayList(getFilterHelpers(item.getClass()));
    if ((subject != null)
       && (helpers.size() == 0))
    {
      helpers.addAll(getFilterHelpers(subject.getClass()));
    }
    helpers.addAll(getFilterHelpers(getClass()));
    return helpers;
  }
  
  private PackageFilter getPackageFilter()
  {
    return _packageFilter;
  }
  
  private void setPackageFilter(ChildFilter filter)
  {
    // A filter that is not a PackageFilter is stored as null.
    if (canOverwrite(_packageFilter, filter))
      _packageFilter = (filter instanceof PackageFilter) ?
        (PackageFilter) filter : null;
  }

  private void setSubject(Element subject)
  {
    if (canOverwrite(_subject, subject))
      _subject = subject;
  }
  
  /**
   * Overwriting is allowed only when the old or the new value is null. A value that is set stays
   * until it is cleared with null, so nested init calls keep the outer values.
   */
  private boolean canOverwrite(Object value, Object newValue)
  {
    if ((value != null) && (newValue != null))
      return false;
    return true;
  }

  private void attachObserver(Element item)
  {
    if (item instanceof Subject)
    {
      Subject subject = (Subject) item;
      subject.attach(this);
    }
  }

  private void detachObserver(Element item)
  {
    if (item instanceof Subject)
    {
      Subject subject = (Subject) item;
      subject.detach(this);
    }
  }

  private static PackageFolder getPackageFolder(URL url, 
                                                Project proj, 
                                                PackageFilter parentFilter,
                                                PackageFilter.PackageFactory f)
  {
    if (f == null)
      f = PackageFilter.getFactory(proj);
    if (null != f)
    {
      try
      {
        // Folders returned here are always made non-strict. Any exception from the factory is
        // swallowed, and null is returned.
        PackageFolder folder = f.findOrCreate(url, parentFilter);
        folder.setStrict(false);
        return folder;
      }
      catch (Exception e)
      {
        // ignored; null is returned below
      }
    }
    return null;
  }
}
