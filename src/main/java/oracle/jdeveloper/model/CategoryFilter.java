package oracle.jdeveloper.model;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import oracle.ide.addin.AbstractView;
import oracle.ide.addin.UpdateMessage;
import oracle.ide.addin.View;
import oracle.ide.explorer.ChildFilter;
import oracle.ide.explorer.FilterTypes;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TNodeConstants;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Category;
import oracle.ide.model.CategoryFolder;
import oracle.ide.model.DefaultFilter;
import oracle.ide.model.Element;
import oracle.ide.model.FilelistFilter;
import oracle.ide.model.Folder;
import oracle.ide.net.URLFactory;
import oracle.ide.util.BitField;
import oracle.ide.util.WeakCache;

/**
 * Multi-purpose Navigator filter used for grouping JProject project elements
 * into categories.
 */
public class CategoryFilter extends FilelistFilter {
    // ---------------------------------------------------------------------
    // Inner classes
    // ---------------------------------------------------------------------

    public static class CatInfo {
        /**
         * Immutable record describing one category; the registry stores these and createFolder
         * builds a folder from each.
         */
        public CatInfo(int category, Class folderClass, String displayString,
                       Icon icon, int filters) {
            cat = category;
            cls = folderClass;
            label = displayString;
            this.icon = icon;
            this.filters = filters;
        }

        // The CategoryFolder.getCategory() value that identifies the category.
        public final int cat;
        // The CategoryFolder class to use and create for the category.
        public final Class cls;
        // The category's label.
        public final String label;
        // The category's icon.
        public final Icon icon;
        // The filters supported by the category, as defined by 
        // AbstractProject.
        public final int filters;
    }

    // ---------------------------------------------------------------------
    // Static data
    // ---------------------------------------------------------------------

    /**
     * Next free category bit position.
     */
    public static int LAST_CATEGORY_SHIFT = 0;

    /**
     * Set the view mode to list rendering like the filelist filter.
     */
    public static final int OPTION_VIEW_AS_LIST = 0;

    /**
     * Message send when the JDeveloper project is rebuilt.
     */
    public static final int PROJECT_REBUILT = UpdateMessage.getUniqueMessageID();

    /**
     * One comparator instance shared by every CategoryFilter; it is used only in category view.
     */
    private static final Comparator jprojectComparator =
        new JProjectComparator();

    // ---------------------------------------------------------------------
    // Instance data
    // ---------------------------------------------------------------------

    // Whether the category children have been initialized.
    private boolean isOpen;
    // The filter's options.
    private BitField options = new BitField();
    // The grouped folders.
    private List children = new ArrayList();
    // Pre-defined categories.
    private List categories = new ArrayList();
    // Node <-> data cache.
    private WeakCache nodeCache = new WeakCache();

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    /**
     * Get the next unused category flag.
     */
    public static synchronized int newCategory() {
        // Returns the current bit, then advances. Calls return 1, 2, 4, 8 and so on. The 32nd call
        // returns 1 << 31, which is negative. Java masks shift counts to 5 bits, so the 33rd call
        // returns 1 again. The method is synchronized so concurrent callers never receive the same
        // bit.
        return 1 << LAST_CATEGORY_SHIFT++;
    }

    /**
     * No project yet, and the filter starts in list view. setListView runs after this(null), so it
     * overrides any view set during construction.
     */
    public CategoryFilter() {
        this(null);
        setListView(true);
    }

    /**
     * The view flag is left unset here, so this constructor starts in category view.
     */
    public CategoryFilter(JProject project) {
        setProject(project);
    }

    // ---------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------

    /**
     * @return the project folders filtered by the appropriate category.
     */
    public Iterator getChildren() {
        // List view bypasses categories and shows the plain file list.
        if (isListView()) {
            return super.getChildren();
        }

        // Category children are built lazily on first request. If the project has closed since
        // they were built, refresh first resets the filter and then they are rebuilt.
        if (!isOpen || !getProject().isOpen()) {
            if (isOpen) {
                refresh(null);
            }
            isOpen = true;
            // Depends on createCategoryFolders having filled categories in setOwner; with no
            // categories, children stays empty.
            initChildren();
        }

        return children.iterator();
    }

    /**
     * Set the filter's owner and initialize the category folders.
     * @param owner the owner filter node.
     */
    public void setOwner(TNode owner) {
        super.setOwner(owner);
        if (owner != null) {
            // The owner node's data must wrap a JProject; any other type fails this cast.
            JProject project = (JProject)owner.getData().getData();
            setProject(project);
            // Only open projects that use dynamic paths are switched to category view here. Other
            // projects keep their current view mode.
            if (project.isOpen() && project.usesDynamicPaths()) {
                setListView(false);
            }

            // Folders are recreated on every non-null owner change; createCategoryFolders clears
            // the old list first.
            createCategoryFolders();
        }
    }

    /**
     * Handle added project elements. This methods ensures that each element is
     * added to the appropriate category associated with each element.
     * @param newChildren the elements that have been added.
     * @param parent the project's filter node.
     * @param explorer the Navigator.
     * @return the node that may be selected after the project elements have
     * been added.
     */
    public TNode childrenAdded(List newChildren, TNode parent,
                               TreeExplorer explorer) {
        if (isListView()) {
            return super.childrenAdded(newChildren, parent, explorer);
        }

        // Iterate through the added elements and ensure that the corresponding
        // category node exists before adding it.
        TNode selectNode = null;
        // Reused for each element and cleared at the end of the loop, so it holds only the current
        // element's batch.
        List childList = new ArrayList();
        for (Iterator i = newChildren.iterator(); i.hasNext(); ) {
            // Ensure a category folder exists for the added element.
            Element elem = (Element)i.next();
            // Elements that no category accepts are skipped and never shown.
            CategoryFolder category = findCategoryFolder(elem);
            if (category == null) {
                continue;
            }

            // Ensure a category node exists for the category folder.
            TNode categoryNode = getCategoryNode(category, explorer);
            if (categoryNode == null) {
                continue;
            }

            ChildFilter categoryFilter = categoryNode.getChildFilter();

            // Add the child item to the category node.
            if (!handleAdd(elem, category, childList, categoryFilter,
                           parent.getData(), true)) {
                category.add(elem);
                childList.add(elem);
            }

            // Ensure that the category node is expanded before adding any
            // child elements so that if the filter's project children are not
            // yet loaded, the new elements won't get added & then again when
            // they are loaded.
            explorer.open(categoryNode);

            // Let the child filter handle adding the item to the node.
            if (categoryFilter == null) {
                // With no child filter, the explorer adds the nodes directly. The result is
                // overwritten for each element, so the last handled element decides the selection.
                selectNode = explorer.childrenAdded(childList, categoryNode,
                                                    explorer.getTreeModel(),
                                                    null, false);
            }
            else {
                selectNode = categoryFilter.
                             childrenAdded(childList, categoryNode, explorer);
            }

            childList.clear();
        }

        return selectNode;
    }

    /**
     * Handle removed project elements. Each removed element is removed from
     * categories as needed before removing the node.
     * @param removeChildren the elements that have been removed.
     * @param parent the project's filter node.
     * @param explorer the Navigator.
     * @return the node that may be selected after the project elements have
     * been removed.
     */
    public TNode childrenRemoved(List removeChildren, TNode parent,
                                 TreeExplorer explorer) {
        if (isListView()) {
            return super.childrenRemoved(removeChildren, parent, explorer);
        }

        // Iterate through the removed elements and ensure that each is removed
        // from the corresponding category node before removing them.
        TNode selectNode = null;
        List nodeRemoved = new ArrayList();
        List childList = new ArrayList();
        for (Iterator i = removeChildren.iterator(); i.hasNext(); ) {
            // Ensure a category folder exists for the removed element.
            Element elem = (Element)i.next();
            CategoryFolder category = findCategoryFolder(elem);
            if (category == null) {
                continue;
            }

            // Ensure a category node exists for the category folder.
            TNode categoryNode = (TNode)nodeCache.get(category);
            if (categoryNode == null) {
                continue;
            }

            ChildFilter categoryFilter = categoryNode.getChildFilter();

            // Remove the child item from the category node.
            if (!handleRemove(elem, category, childList, categoryFilter,
                              parent.getData())) {
                // Only elements actually present in the folder are queued for node removal.
                if(category.remove(elem)) {
                    childList.add(elem);
                }

                for (Iterator removed = childList.iterator();
                     removed.hasNext(); ) {
                    Element removeElem = (Element)removed.next();

                    // Remove the child node associated with the removed
                    // element.
                    if (categoryNode != null) {
                        if (categoryFilter == null) {
                            // Matching nodes are only collected here and removed after the loop,
                            // so categoryNode's children are not changed during this enumeration.
                            // contains() keeps each node listed once.
                            for (Enumeration children =
                                     categoryNode.children();
                                 children.hasMoreElements(); ) {
                                TNode node = (TNode)children.nextElement();
                                if (node.getData() != removeElem) {
                                    continue;
                                }

                                if (!nodeRemoved.contains(node)) {
                                    nodeRemoved.add(node);
                                }
                            }
                        }
                        else {
                            selectNode = categoryFilter.
                                         childrenRemoved(Collections.
                                         singletonList(removeElem),
                                                         categoryNode,
                                                         explorer);

                            // Remove the category folder if it is empty.
                            if (category.size() == 0) {
                                removeCategoryNode(category, explorer);
                            }
                        }
                    }
                }
            }
            else {
                selectNode = categoryFilter.
                             childrenRemoved(childList, categoryNode, explorer);

                // Remove the category folder if it is empty.
                if (category.size() == 0) {
                    removeCategoryNode(category, explorer);
                }
            }

            childList.clear();
        }

        // This sweep runs only when nodes were removed directly, with no child filter. The
        // child-filter paths check for empty folders per element instead.
        if (!nodeRemoved.isEmpty()) {
            for (Iterator i = nodeRemoved.iterator(); i.hasNext(); ) {
                TNode node = (TNode)i.next();
                selectNode = explorer.removeChild(node, explorer.getTreeModel());
            }

            // Remove any empty category nodes.
            for (Iterator i = children.iterator(); i.hasNext(); ) {
                CategoryFolder folder = (CategoryFolder)i.next();
                if (folder.size() == 0) {
                    i.remove();
                    TNode node = (TNode)nodeCache.get(folder);
                    if (node != null) {
                        selectNode =
                            explorer.removeChild(node, explorer.getTreeModel());
                        nodeCache.remove(folder);
                    }
                }
            }
        }

        return selectNode;
    }

    /**
     * Cache a category node.
     * @param node the node to cache.
     */
    public void cache(TNode node) {
        // Only non-leaf nodes are cached, keyed by their data. For category nodes that key is the
        // CategoryFolder, which is how nodeCache.get(folder) finds them.
        if (!node.isLeaf()) {
            nodeCache.put(node.getData(), node);
        }
    }

    /**
     * Remove a category node from the cache.
     * @param node the node to remove.
     */
    public void uncache(TNode node) {
        if (!node.isLeaf()) {
            nodeCache.remove(node.getData());
        }
    }

    /**
     * @return the filter's current options.
     */
    public int getOptions() {
        return options.getField();
    }

    /**
     * Set the filter's options.
     * @param options the options to set.
     */
    public void setOptions(int options) {
        this.options.setField(options);
    }

    /**
     * @return the filter's type.
     */
    public int getType() {
        return FilterTypes.CATEGORY_FILTER;
    }

    /**
     * @return the comparator used to sort the category folders.
     */
    public Comparator getComparator() {
        // In category view, elements sort by category first and then by the inherited ordering.
        return isListView() ? super.getComparator() : jprojectComparator;
    }

    /**
     * @return true in category view; in list view, the result of the
     * super implementation.
     * @param nodes the node's to test.
     * @see FilelistFilter#canRefresh
     */
    public boolean canRefresh(TNode[] nodes) {
        // Category view can always refresh, because refresh rebuilds every folder from the
        // project.
        return isListView() ? super.canRefresh(nodes) : true;
    }

    /**
     * Refresh a filter node if the filter is enabled for this node.
     * @param nodes the nodes to refresh.
     * @see FilelistFilter#refresh
     */
    public void refresh(TNode[] nodes) {
        // Requires an owner node. Nothing is refreshed until that node has been opened.
        if (!getOwner().isSet(TNodeConstants.IS_OPENED)) {
            return;
        }

        if (isListView()) {
            super.refresh(nodes);
        }
        else {
            // The rebuild must come before closeFilter, so the next getChildren builds the folders
            // from the rebuilt project children.
            rebuildProjectChildren();

            // Remove the current category folders and reset the filter to
            // re-initialize the children when the node is opened again.
            closeFilter();
        }
    }

    /**
     * Called before the children of the filter node are removed.
     * @see FilelistFilter#closeChildren
     */
    public void closeChildren() {
        // Built project children are discarded before the superclass closes the node's children.
        clearBuiltChildren();
        super.closeChildren();
    }

    /**
     * Let the filter decide if the node can be updated for the update
     * message. The message must be a property change message and must involve
     * a project-related property.
     * @param node the node to test.
     * @param msg the update message.
     * @see FilelistFilter#canUpdate
     */
    public boolean canUpdate(TNode node, UpdateMessage msg) {
        // Only messages that carry a property map can update this node.
        Map changes = msg.getPropertyMap();
        if (changes == null) {
            return false;
        }

        // A useDynamicPaths change always qualifies, whatever the current view or project type.
        if (changes.get("useDynamicPaths") != null) {
            return true;
        }

        return isDynamicProjectUpdateChange(msg);
    }

    /**
     * Handle project updates. The filter attempts to ensure that the project
     * elements are classified into the appropriate category node that should
     * now exist.
     * @param node the node to update.
     * @param msg the update message.
     * @return the updated node. The project node may be updated for list
     * rendering.
     * @see FilelistFilter#update
     */
    public TNode update(TNode node, UpdateMessage msg) {
        JProject project = (JProject)getProject();

        // Handle a change of the project's use of dynamic paths by
        // rebuilding or clearing the built children and refreshing.
        if (project != null &&
            msg.getMessageID() == UpdateMessage.PROPERTIES_CHANGED) {
            Map changes = msg.getPropertyMap();
            if (changes != null) {
                PropertyChangeEvent event =
                    (PropertyChangeEvent)changes.get("useDynamicPaths");
                if (event != null) {
                    // The new value must be a non-null Boolean; unboxing null throws
                    // NullPointerException.
                    if((Boolean)event.getNewValue()) {
                        // Turning dynamic paths on rebuilds the children and forces category view.
                        // Turning them off only clears the built children and leaves the view mode
                        // as it is.
                        project.rebuildChildren();
                        if (isListView()) {
                            setListView(false);
                        }
                    }
                    else {
                        project.clearBuiltChildren();
                    }
                    // Refresh reinitializes the folders. The toolbar is updated because the view
                    // mode may have changed.
                    refresh(null);
                    updateViewToolbar(node);
                    return node;
                }
            }
        }

        // If viewing as a list, simply delegate processing logic to the super
        // implementation.
        if (isListView()) {
            return super.update(node, msg);
        }

        // The "dynamic paths" category folders are rebuilt from the project
        // children when relevant project properties are updated.
        TNode selectNode = null;
        // For dynamic projects the whole classification is recomputed. Messages without a relevant
        // path change return null and change nothing.
        if (isDynamicProject(project)) {
            if (!isDynamicProjectUpdateChange(msg)) {
                return null;
            }

            // Elements that no folder accepts are grouped under a null key, which HashMap permits.
            // That group is never read below.
            Map projectChildren = mapProjectChildrenByCategory();

            for (Iterator i = categories.iterator(); i.hasNext(); ) {
                CategoryFolder folder = (CategoryFolder)i.next();
                // remove rather than get, so each folder's group is consumed once.
                Collection elems = (Collection)projectChildren.remove(folder);

                // If the category folder is now empty. Remove the folder and
                // the category node.
                if (checkRemoveFolder(folder, elems)) {
                    folder.removeAll();
                    // A null explorer makes removeCategoryNode take the explorer from the cached
                    // node.
                    removeCategoryNode(folder, null);
                }
                // Rebuild the contents of the category folder.
                else if (checkAddOrUpdateFolder(folder, elems)) {
                    folder.removeAll();
                    for (Iterator elemIter = elems.iterator();
                         elemIter.hasNext(); ) {
                        folder.add((Element)elemIter.next());
                    }

                    TNode categoryNode =
                        (TNode)nodeCache.get(folder);
                    if (categoryNode == null) {
                        addCategoryNode(folder, node.getOwner());
                    }
                    else {
                        ChildFilter categoryFilter =
                            categoryNode.getChildFilter();
                        if (categoryFilter != null) {
                            categoryFilter.closeChildren();
                            categoryFilter.refresh(null);
                        }
                        // A single changed category selects its own node. Once a second one
                        // changes, the project node is selected instead.
                        selectNode = selectNode == null ? categoryNode : node;
                    }
                }
            }
            return selectNode;
        }
        // Fire-off an update to all the category nodes.
        else {
            // For non-dynamic projects the message is forwarded to each category's filter.
            // Categories without a cached node are skipped.
            for (Iterator i = children.iterator(); i.hasNext(); ) {
                CategoryFolder cat = (CategoryFolder)i.next();
                TNode cnode = (TNode)nodeCache.get(cat);
                if (cnode == null) {
                    continue;
                }
                ChildFilter filter = cnode.getChildFilter();
                if (filter != null) {
                    TNode categorySelectNode = filter.update(cnode, msg);
                    if (selectNode == null) {
                        selectNode = categorySelectNode;
                    }
                    else if (categorySelectNode != null) {
                        // Same rule as above: one reporting category selects its node, and more
                        // than one selects the project node.
                        selectNode = node;
                    }
                }
            }
        }

        return selectNode;
    }

    /**
     * @return true if the category handles a particular filter. Delegates the
     * filter test to the category registry declared for the category filter.
     * @param category the category to test.
     * @param filter one of the static filter definitions declared in
     * AbstractProject.
     * @see CategoryRegistry#isFilterSupported
     * @see AbstractProject
     */
    public boolean canSupportFilter(int category, int filter) {
        // In this class the registry is empty, so this returns false for every category and
        // filter. Subclasses supply populated registries.
        return getCategoryRegistry().isFilterSupported(category, filter);
    }

    // ---------------------------------------------------------------------
    // Protected methods
    // ---------------------------------------------------------------------

    /**
     * @return true if the filter renders all project children in a list.
     */
    protected boolean isListView() {
        return options.isSet(OPTION_VIEW_AS_LIST);
    }

    /**
     * Set whether the filter displays the project children to a list.
     * @param flag the list display flag.
     */
    protected void setListView(boolean flag) {
        if (flag) {
            options.set(OPTION_VIEW_AS_LIST);
        }
        else {
            options.unset(OPTION_VIEW_AS_LIST);
        }

        // When the view is changed, we must associate the new filter with the
        // node so that the previous view is not cached.
        TNode owner = getOwner();
        if (owner != null) {
            owner.setChildFilter(this, true);
        }
    }

    /**
     * @return the registry instance for the filter.
     */
    protected CategoryRegistry getCategoryRegistry() {
        // A fresh registry is returned on each call. Anything registered on a returned instance is
        // not kept, so subclasses must override this to return their categories.
        return new CategoryRegistry();
    }

    /**
     * @return all the project to categorize. By default, all project children
     * are extracted and classified in each category.
     */
    protected Iterator getProjectChildren() {
        return getProject().getChildren();
    }

    /**
     * Add a project child to a category folder. Derived classes should
     * override this method to handle specific categorization processing for
     * the new item.
     * @param added the added project item.
     * @param cat the category folder that will contain the item.
     * @param selectList a sublist of project elements that should be
     * selected. This list is used when any categorization processing involves
     * multiple project children (e.g. retrieving a source file and its
     * corresponding class file).
     * @param categoryFilter the filter assigned to the category node, or
     * NULL if none is given.
     * @param parent the project element owning the filter node, or NULL.
     * @param refreshing true when the element is added to an already
     * initialized filter.
     * @return flag that indicates if the item has been handled. The filter
     * will stop processing with no further action if true.
     */
    protected boolean handleAdd(Element added,
                                CategoryFolder cat, List selectList,
                                ChildFilter categoryFilter, Element parent,
                                boolean refreshing) {
        // By default an element is added when there is no parent (the initial load) or the parent
        // may have children. Returning true leaves the element out of the folder entirely.
        if (parent == null || parent.mayHaveChildren()) {
            // Just add element to the category and let the child
            // filters decide if an element should be displayed
            // under a node.
            return false;
        }

        return true;
    }

    /**
     * Remove a project child from a category folder. Derived classes should
     * override this method to handle specific processing for the removed item.
     * @param removed the removed project item.
     * @param cat the category folder that will remove the item.
     * @param removeList a sublist of project elements that should be removed.
     * This list is used when any categorization processing involves multiple
     * project children (e.g. retrieving a source file and its corresponding
     * class file).
     * @param categoryFilter the filter assigned to the category node, or
     * NULL if none is given.
     * @param parent the project element owning the filter node, or NULL.
     * @return flag that indicates if the item has been handled. The filter
     * will stop processing with no further action if true.
     */
    protected boolean handleRemove(Element removed,
                                   CategoryFolder cat, List removeList,
                                   ChildFilter categoryFilter, Element parent) {
        if (parent == null || parent.mayHaveChildren()) {
            // Just remove the element from the category and let the child
            // filters update the nodes.
            return false;
        }

        return true;
    }

    /**
     * Helper method used to register a category folder type and how its node
     * appears in the Navigator.
     * @param registry the category registry object used to track appearance
     * and supported filters.
     * @param info an array list of data defining the category's appearance
     * and capabilities.
     */
    protected static void registerCategories(CategoryRegistry registry,
                                             CatInfo[] info) {
        // Loop backwards so that the resulting list is processed in the same
        // order in which the array was defined.
        for (int i = info.length - 1; i >= 0; i--) {
            registry.registerCategory(info[i]);
        }
    }

    /**
     * Find the category folder to which an element should be added.
     * @param elem the project element.
     * @return the resolved category folder, or NULL if no category accepts
     * the element.
     */
    protected CategoryFolder findCategoryFolder(Element elem) {
        // The first accepting folder in registration order wins. Order matters for elements that
        // more than one category would accept.
        for (Iterator i = categories.iterator(); i.hasNext(); ) {
            CategoryFolder folder = (CategoryFolder)i.next();
            if (folder.canAdd(elem)) {
                return folder;
            }
        }

        return null;
    }

    /**
     * Get the node that should store the category folder's children. If a node
     * does not exist for the folder, a node is created for the folder.
     * @param folder the category that will contain additional children.
     * @param explorer the Navigator.
     * @return the node that stores the folder's children.
     */
    protected TNode getCategoryNode(CategoryFolder folder,
                                    TreeExplorer explorer) {
        TNode categoryNode;
        // Membership in children marks an existing node. If the folder is listed but not cached,
        // null is returned and callers skip the element.
        if (children.contains(folder)) {
            categoryNode = (TNode)nodeCache.get(folder);
        }
        else {
            categoryNode = addCategoryNode(folder, explorer);
        }

        return categoryNode;
    }

    // ---------------------------------------------------------------------
    // Private methods
    // ---------------------------------------------------------------------

    /**
     * Initialize the category folders.
     */
    private void initChildren() {
        // The initial load passes a null parent, so the default handleAdd always lets the element
        // in.
        List selectList = new ArrayList();
        for (Iterator i = getProjectChildren(); i.hasNext(); ) {
            Element elem = (Element)i.next();
            CategoryFolder category = findCategoryFolder(elem);
            if (category != null &&
                !handleAdd(elem, category, selectList, null, null, false)) {
                category.add(elem);
            }
            selectList.clear();
        }

        // Only display folders that contain children.
        for (Iterator i = categories.iterator(); i.hasNext(); ) {
            CategoryFolder folder = (CategoryFolder)i.next();
            if (folder.size() > 0) {
                children.add(folder);
            }
        }
    }

    /**
     * Initialize the category folders's children.
     */
    private void initCategoryChildren(CategoryFolder folder) {
        List selectList = new ArrayList();
        // The folder is emptied and refilled only with elements whose first accepting category is
        // this folder.
        folder.removeAll();
        for (Iterator i = getProjectChildren(); i.hasNext(); ) {
            Element elem = (Element)i.next();
            CategoryFolder category = findCategoryFolder(elem);
            if (category == folder &&
                !handleAdd(elem, category, selectList, null, null, false)) {
                category.add(elem);
            }
            selectList.clear();
        }
    }

    /**
     * Create the category folders that appear. The folders may be removed
     * if their corresponding node is removed.
     */
    private void createCategoryFolders() {
        categories.clear();
        // Relies on the registry returning its LinkedList, which is newest-registered first.
        LinkedList catList =
            getCategoryRegistry().getRegisteredCategories();

        for (Iterator i = catList.iterator(); i.hasNext(); ) {
            CatInfo info = (CatInfo)i.next();
            Folder folder = createFolder(info.cat, info);
            if (folder != null) {
                categories.add(folder);
            }
        }
    }

    /**
     * Create a category folder.
     * @param type the category type.
     * @param info the category info defining the folder.
     */
    private Folder createFolder(int type, CatInfo info) {
        CategoryFolder folder;
        // With no info or no class, a plain CategoryFolder is used. A given class needs a public
        // no-argument constructor. If instantiation fails, the error is printed and null is
        // returned.
        if (info == null || info.cls == null) {
            folder = new CategoryFolder();
        }
        else {
            try {
                folder = (CategoryFolder)info.cls.newInstance();
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // Requires an owner node whose data is a Folder.
        folder.setOwner((Folder)getOwner().getData());
        folder.setCategory(type);

        if (info != null) {
            if (info.label != null && info.label.length() > 0) {
                // The label becomes the folder's display URL. A null or empty label leaves the
                // folder's default URL.
                folder.setURL(URLFactory.newURL("ide.display", info.label));
            }
            if (info.icon != null) {
                folder.setIcon(info.icon);
            }
        }

        return folder;
    }

    /**
     * Add a node and corresponding element for a category folder.
     */
    private TNode addCategoryNode(CategoryFolder categoryData,
                                  TreeExplorer explorer) {
        // The folder is listed, the node created, and then cached, so later lookups in
        // getCategoryNode and removal find it.
        children.add(categoryData);
        TNode categoryNode = explorer.addChild(categoryData, getOwner(),
                                               explorer.getTreeModel());
        nodeCache.put(categoryData, categoryNode);
        return categoryNode;
    }

    /**
     * Remove a node and corresponding element for a category folder.
     */
    private TNode removeCategoryNode(CategoryFolder categoryData,
                                     TreeExplorer explorer) {
        // The folder is dropped from children and the cache even when it never had a node.
        children.remove(categoryData);
        TNode categoryNode = (TNode)nodeCache.remove(categoryData);
        if (explorer == null) {
            if (categoryNode == null) {
                return null;
            }
            // With no explorer given, it is taken from the removed node's owner.
            explorer = categoryNode.getOwner();
        }
        return categoryNode != null ?
                   explorer.removeChild(categoryNode, explorer.getTreeModel()) :
                   null;
    }

    /**
     * @return true if the JDeveloper project children have to be built, which
     * is determined when the JDeveloper project uses dynamic paths.
     */
    private boolean isDynamicProject(JProject project) {
        return project != null && project.isOpen() &&
            project.usesDynamicPaths();
    }

    /**
     * Rebuild the project children if the JDeveloper project uses dynamic
     * paths. Fire-off the project rebuilt notification.
     */
    private void rebuildProjectChildren() {
        JProject project = (JProject)getProject();
        if (isDynamicProject(project)) {
            project.rebuildChildren();
            // Observers receive PROJECT_REBUILT after the children are rebuilt.
            project.notifyObservers(project,
                                    new UpdateMessage(PROJECT_REBUILT, null));
        }
    }

    /**
     * Clear the project's built children. This method is implicitly called
     * by a owner Navigator's closeChildren method.
     */
    private void clearBuiltChildren() {
        JProject project = (JProject)getProject();
        if (isDynamicProject(project)) {
            project.clearBuiltChildren();
        }
    }

    /**
     * Resets the filter so the next getChildren rebuilds everything. Folders stay in categories
     * but are emptied.
     */
    private void closeFilter() {
        isOpen = false;
        children.clear();
        nodeCache.clear();
        for (Iterator i = categories.iterator(); i.hasNext(); ) {
            Folder folder = (Folder)i.next();
            folder.removeAll();
        }
        refreshExplorerNode(getOwner());
    }

    /**
     * Remove a category folder's children.
     */
    private void closeFolder(TNode folderNode) {
        for (Iterator i = categories.iterator(); i.hasNext(); ) {
            CategoryFolder folder = (CategoryFolder)i.next();
            if (folderNode.getData() == folder) {
                // Re-initialize the children if the category still represents
                // one or more elements in the project.
                initCategoryChildren(folder);
                if (folder.size() == 0) {
                    // Remove the folder if it no elements represent the folder
                    // any longer.
                    removeCategoryNode(folder, null);
                }
                else {
                    refreshExplorerNode(folderNode);
                }
                break;
            }
        }
    }

    /**
     * Handle views toolbar updates when the useDynamicPaths property changes.
     * @param node the owner filter node.
     */
    private void updateViewToolbar(TNode node) {
        // The owning view may be null, in which case there is no toolbar to update.
        View view = node.getOwner().getContext(null).getView().owner();
        if (view != null) {
            AbstractView.updateToolbarActions(view.getToolbar());
        }
    }

    /**
     * @return true if the update message contains relevant property change
     * data for a JDeveloper project that uses dynamic paths.
     */
    private boolean isDynamicProjectUpdateChange(UpdateMessage msg) {
        // Qualifies only with a property change to one of the three path properties.
        if (msg == null || msg.getMessageID() != UpdateMessage.PROPERTIES_CHANGED) {
            return false;
        }

        Map changes = msg.getPropertyMap();
        if (changes == null) {
            return false;
        }

        return (changes.get("projectSourcePath") != null ||
                changes.get("contentProvidersPath") != null ||
                changes.get("htmlRootDirectory") != null);
    }
/**
* @return a map of category folders to the project elements they accept.
*/
    private Map mapProjectChildrenByCategory() {
        // Each category's elements are kept in a HashSet, so duplicate children collapse into one
        // entry.
        Map projectChildren = new HashMap();
        for (Iterator i = getProjectChildren(); i.hasNext(); ) {
            Element elem = (Element)i.next();
            CategoryFolder cat = findCategoryFolder(elem);
            Collection elems = (Collection)projectChildren.get(cat);
            if (elems == null) {
                elems = new HashSet();
                projectChildren.put(cat, elems);
            }
            elems.add(elem);
        }
        return projectChildren;
    }
/**
 * @return true if the category should be removed. The category must be
 * non-empty and its new contents must be empty.
 */
    private boolean checkRemoveFolder(Folder folder, Collection elems) {
        // Example: a folder of 3 with null or empty new contents gives true. An already empty
        // folder always gives false.
        return
            folder.size() > 0 && (elems == null || elems.isEmpty());
    }
/**
 * @return true if the category should be added to or have it's current
 * children updated. If the folder is empty and its new contents are not,
 * then the folder should be added.
 */
    private boolean checkAddOrUpdateFolder(Folder folder, Collection elems) {
        if (elems == null || elems.isEmpty()) {
            return false;
        }
        if (folder.size() == 0) {
            return true;
        }

        // Compared as sets, so order and duplicates are ignored and element equality decides the
        // result.
        HashSet folderElems = new HashSet();
        for (Iterator j = folder.getChildren(); j.hasNext(); ) {
            folderElems.add(j.next());
        }
        return
            !folderElems.equals(elems);
    }

    // ---------------------------------------------------------------------
    // Private static methods
    // ---------------------------------------------------------------------

    private static int compareCategories(int cat1, int cat2) {
        // Category 0 sorts after every nonzero category. Examples: (0, 4) gives 1, (4, 0) gives
        // -1, (2, 8) gives -6.
        if(cat1 == 0) {
            return cat2 == 0 ? 0 : 1;
        }
        else if(cat2 == 0) {
            return -1;
        }
        else {
            return cat1 - cat2;
        }
    }

    // ---------------------------------------------------------------------
    // Protected inner classes
    // ---------------------------------------------------------------------

    /**
     * Registry object for tracking category and filter support for a
     * categorizing filter.
     */
    protected static final class CategoryRegistry {
        /**
         * Category list.
         */
        private final LinkedList registeredCategories = new LinkedList();

        /**
         * Map of category-specific data.
         */
        private final Map categoriesById = new HashMap();

        /**
         * Register a category.
         * @param category the category identifier.
         * @param folderClass the CategoryFolder class to use and create for
         * the category.
         * @param displayString the category's label.
         * @param icon the category's icon.
         * @param filters the supported filters.
         */
        public void registerCategory(int category,
                                     Class folderClass,
                                     String displayString,
                                     Icon icon,
                                     int filters) {
            registerCategory(new CatInfo(category, folderClass, displayString,
                                         icon, filters));
        }

        /**
         * @return true if the category supports a particular filter.
         * @param category the category's identifier.
         * @param filter the filter identifier.
         */
        public boolean isFilterSupported(int category, int filter) {
            // Unregistered categories support no filter.
            CatInfo info = findCategoryInfo(category);
            return info != null ?
                BitField.isSet(info.filters, filter) : false;
        }

        /**
         * Register a category. The category is added to the front of the
         * category list.
         * @param info the category data to store.
         */
        protected void registerCategory(CatInfo info) {
            // The newest registration goes first in the list. Re-registering an id replaces its
            // map entry but leaves both entries in the list.
            registeredCategories.addFirst(info);
            categoriesById.put(new Integer(info.cat), info);
        }

        /**
         * @return the list of registered categories. Provided for derived
         * classes to use when providing their custom registry filter check
         * is required.
         */
        protected LinkedList getRegisteredCategories() {
            // Returns the live list; changes to it alter the registry.
            return registeredCategories;
        }

        /**
         * @return the map of categories. Provided for derived
         * classes when their custom registry filter check is required.
         */
        protected Map getCategoriesById() {
            return categoriesById;
        }

        /**
         * @return the category info associated with a category.
         * @param category the category value to find.
         */
        protected CatInfo findCategoryInfo(int category) {
            return(CatInfo)categoriesById.get(new Integer(category));
        }
    }

    /**
     * Sort project elements. The sort order is based on category first and
     * alphabetical order second.
     */
    protected static final class JProjectComparator
        extends DefaultFilter.SortedComparator {
        /**
         * Compare two elements by their categories and names.
         * @param o1 the first element.
         * @param o2 the second element.
         * @return negative, zero or positive int depending on which element
         * is greater.
         */
        protected int compareElementToElement(Element o1, Element o2) {
            // Both elements must implement Category; any other element fails these casts.
            int cat1 = ((Category)o1).getCategory();
            int cat2 = ((Category)o2).getCategory();
            int com = compareCategories(cat1, cat2);
            if (com != 0) {
                return com;
            }
            else {
                return super.compareElementToElement(o1, o2);
            }
        }
    }
}
