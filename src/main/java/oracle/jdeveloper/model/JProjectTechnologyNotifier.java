/*
 * Tells registered listeners when a technology enters or leaves a JProject's technology scope.
 * initialize attaches a NodeFactory observer for JProject; it hooks a scope observer onto each
 * project when the project is cached and unhooks it when the project is uncached. When a project's
 * "technologyScope" property changes, the scope observer compares the old and new scopes for each
 * registered technology key. It then fires an added or removed event to that key's listeners. All
 * state is the static key-to-listeners map, and no project is watched until initialize has run.
 */
package oracle.jdeveloper.model;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.ide.addin.Observer;
import oracle.ide.addin.UpdateMessage;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;

/**
 * A helper class to notify listeners when technologies have been added to or 
 * removed from instances of JProject.
 */
final class JProjectTechnologyNotifier
{
  static void initialize()
  {
    NodeFactory.attach(_nodeFactoryObserver, JProject.class);
  }

  /**
   * The list is created the first time a key is seen. A listener registered twice under the same
   * key is stored twice and is notified twice per change.
   */
  static void registerTechnologyListener(String technologyKey, 
                                         JProjectTechnologyListener listener)
  {
    List listeners = (List)_listenerMap.get(technologyKey);
    if (listeners == null) {
      listeners = new LinkedList();
      _listenerMap.put(technologyKey, listeners);
    }
    listeners.add(listener);
  }

  /**
   * Removes one occurrence of the listener. It throws IllegalArgumentException if the key has no
   * list or the listener is not in it, so a second unregister of the same pair fails.
   */
  static void unregisterTechnologyListener(String technologyKey, 
                                           JProjectTechnologyListener listener)
  {
    List listeners = (List)_listenerMap.get(technologyKey);
    if (listeners != null && listeners.remove(listener)){
      // Dropping the emptied list keeps the invariant that every stored list is non-empty, so the
      // scope observer never visits keys that have nobody to notify.
      if (listeners.isEmpty()) {
        // Keep the listener map tidy.
        _listenerMap.remove(technologyKey);
      }
    }
    else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Maps each technology key string to a LinkedList of JProjectTechnologyListener objects, shared
   * by every project.
   */
  private static final Map _listenerMap = new HashMap();

  private static final NodeFactoryObserver _nodeFactoryObserver = new NodeFactoryObserver();

  private static final class NodeFactoryObserver implements Observer
  {
    NodeFactoryObserver() {}

    public void update(Object object, UpdateMessage updateMessage)
    {
      JProject project = (JProject)object;
      int messageID = updateMessage.getMessageID();
      // A single shared scope observer is attached to every cached project; the project is passed
      // to it as the update source.
      if (messageID == NodeFactory.NODE_CACHED) {
        project.attach(_techScopeObserver);
      }
      else if (messageID == NodeFactory.NODE_UNCACHED) {
        project.detach(_techScopeObserver);
      }
    }

    private static final TechnologyScopeObserver _techScopeObserver = 
      new TechnologyScopeObserver();
  }

  private static final class TechnologyScopeObserver implements Observer
  {
    TechnologyScopeObserver() {}

    public void update(Object object, UpdateMessage updateMessage)
    {
      // Only attribute changes are of interest.
      if (updateMessage.getMessageID() != UpdateMessage.PROPERTIES_CHANGED) {
        return;
      }
      Map propertyMap = updateMessage.getPropertyMap();
      if (propertyMap == null) {
        return;
      }
      // The property map is keyed by property name, and each value is the PropertyChangeEvent for
      // that property.
      PropertyChangeEvent change =
          (PropertyChangeEvent)propertyMap.get("technologyScope");
      if (change == null) {
        return;
      }

      // Both scopes must be non-null, because contains is called on each of them below.
      TechnologyScope oldScope = (TechnologyScope)change.getOldValue();
      TechnologyScope newScope = (TechnologyScope)change.getNewValue();
      // Iterating a copy of the entries lets a listener register or unregister during a callback
      // without disturbing this loop.
      for (Iterator i = new LinkedList(_listenerMap.entrySet()).iterator(); i.hasNext(); ) {
        Map.Entry entry = (Map.Entry)i.next();
        String technologyKey = (String)entry.getKey();
        TechId techId = TechnologyRegistry.getInstance().getTechId(
                                                              technologyKey);
        boolean wasInScope = oldScope.contains(techId);
        boolean isInScope = newScope.contains(techId);
        // For example, a key whose TechId is in the old scope but not the new one gives wasInScope
        // true and isInScope false, so a removed event is fired; unchanged membership fires
        // nothing.
        if (wasInScope != isInScope) {
          JProject project = (JProject)object;
          List listeners = (List)entry.getValue();
          if (isInScope) {
            fireTechnologyAdded(listeners, project, technologyKey);
          }
          else {
            fireTechnologyRemoved(listeners, project, technologyKey);
          }
        }
      }
    }

    /**
     * One event object is built and handed to every listener, and the list is copied so that a
     * listener may unregister itself while being notified.
     */
    private void fireTechnologyAdded(List listeners, JProject project, 
                                     String technologyKey)
    {
      JProjectTechnologyEvent event =
        new JProjectTechnologyEvent(project, technologyKey);
      for (Iterator i = new LinkedList(listeners).iterator(); i.hasNext(); ) {
        JProjectTechnologyListener listener = 
          (JProjectTechnologyListener)i.next();
        listener.technologyAdded(event);
      }
    }

    private void fireTechnologyRemoved(List listeners, JProject project, 
                                       String technologyKey)
    {
      JProjectTechnologyEvent event = 
        new JProjectTechnologyEvent(project, technologyKey);
      for (Iterator i = new LinkedList(listeners).iterator(); i.hasNext(); ) {
        JProjectTechnologyListener listener = 
          (JProjectTechnologyListener)i.next();
        listener.technologyRemoved(event);
      }
    }
  }
}
