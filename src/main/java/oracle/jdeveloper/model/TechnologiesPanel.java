package oracle.jdeveloper.model;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.share.datatransfer.ObjectTransferable;
import oracle.bali.share.datatransfer.TransferUtils;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.resource.TechArb;

/**
 * UI for editing {@link TechnologyScope}s.
 * <p>
 * The scope is read from and written back to the design-time object
 * stored under {@link #TECHNOLOGY_SCOPE_DATA_KEY} in the
 * {@link TraversableContext}.  If there is no such object, the
 * <code>JProject</code> found under the name <code>"JProject"</code>
 * is used instead.
 * @see oracle.ide.model.TechnologyScope
 * @see oracle.jdeveloper.model.JProject#getTechnologyScope
 * @see oracle.jdeveloper.model.JProject#setTechnologyScope
 */
public final class TechnologiesPanel extends DefaultTraversablePanel
{
  /** 
   * The {@link TraversableContext} naming convention for the <code>
   * TechnologyScope</code> object.
   */
  public static final String TECHNOLOGY_SCOPE_DATA_KEY = "technologyScope";

  /**
   * One adapter handles focus, selection and shuttle events for both lists.
   */
  public TechnologiesPanel()
  {
    super();

    setHelpID(HELP_ID);

    EventAdapter eventAdapter = new EventAdapter();
    _fromList.addFocusListener(eventAdapter);
    _fromList.addListSelectionListener(eventAdapter);
    _toList.addFocusListener(eventAdapter);
    _toList.addListSelectionListener(eventAdapter);
    _technologiesShuttle.addShuttleListener(eventAdapter);

    _fromList.setModel(_fromModel);
    _fromList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // The picker keeps items sorted, so the order items are added in does not matter.
    _fromPicker.setItemsSorted(true);

    _toList.setModel(_toModel);
    _toList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    _toPicker.setItemsSorted(true);

    ResourceUtils.resLabel(_fromLabel, _fromList, TechArb.getString(1));
    ResourceUtils.resLabel(_toLabel, _toList, TechArb.getString(2));
    ResourceUtils.resLabel(_descriptionLabel, _descriptionTextArea, TechArb.getString(3));
    Border border = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    _fromLabel.setBorder(border);
    _toLabel.setBorder(border);

    _technologiesShuttle.add(_fromLabel, "FromHeader");
    _technologiesShuttle.setFromPicker(_fromPicker);
    _technologiesShuttle.add(_toLabel, "ToHeader");
    _technologiesShuttle.setToPicker(_toPicker);

    _descriptionTextArea.setEditable(false);
    _descriptionTextArea.setOpaque(false);
    _descriptionTextArea.setLineWrap(true);
    _descriptionTextArea.setWrapStyleWord(true);
    _descriptionTextArea.setFont(UIManager.getFont("Label.font"));
    _descriptionScrollPane.setViewportView(_descriptionTextArea);

    setLayout(_layout);
    // Weights .85 and .15 split extra height between the shuttle and the description; the label
    // row gets none.
    add(_technologiesShuttle, new GridBagConstraints(0, 0, 1, 1, 1, .85, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(_descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
    add(_descriptionScrollPane, new GridBagConstraints(0, 2, 1, 1, 1, .15, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void onEntry(TraversableContext tc)
  {
    // Populate the source model with all visible TechId instances.

    TechId[] sourceTechIds = TechnologyRegistry.getInstance().getVisibleTechIds();
    Arrays.sort(sourceTechIds);
    // Models are cleared because onEntry can run again on the same panel.
    _fromModel.clear();
    _fromModel.ensureCapacity(sourceTechIds.length);
    for (int i = 0; i < sourceTechIds.length; i++) {
      _fromModel.addElement(sourceTechIds[i]);
    }

    // Populate the panel's selected data model with data
    // from the (from tc) TechnologyScope object.  If the
    // selected TechId instance is visible, then remove it
    // from the source list as well.  If it's not visible,
    // then hold on to it so that we can add it back in later.

    TechnologyScope scope = getTechnologyScopeFromContext(tc);
    _toModel.clear();
    if (scope != null) {
      TechId[] selectedTechIds = scope.toArray();
      Arrays.sort(selectedTechIds);
      _toModel.ensureCapacity(selectedTechIds.length);
      for (int i = 0; i < selectedTechIds.length; i++) {
        TechId techId = selectedTechIds[i];
        // A selected visible id moves from the source list to the target list.
        if (_fromModel.contains(techId)) {
          _fromModel.removeElement(techId);
          _toModel.addElement(techId);
        }
        else if (!techId.isVisible()) {
          if (_pseudoTechIds == null) {
            _pseudoTechIds = new ArrayList();
          }
          _pseudoTechIds.add(techId);
        }
      }
    }
  }

  public void onExit(TraversableContext tc)
  {
    // Use the (toTechIds) target model to create a new
    // TechnologyScope object.  Store the new TechnologyScope
    // in the method argument.

    TechnologyScope scope = new TechnologyScope();
    // The new scope is built only from what the target list shows.
    int size = _toModel.getSize();
    for (int i = 0; i < size; i++) {
      scope.add((TechId)_toModel.getElementAt(i));
    }

    // If this panel was loaded with invisible TechIds
    // in the TechnologyScope, then add them back in here.
    // Don't add them back in if the scope is empty.

    if (_pseudoTechIds != null) {
      // Hidden ids are restored only if something stays selected, so clearing every item yields an
      // empty scope.
      if (!scope.isEmpty()) {
        TechId[] pseudoTechIds = (TechId[])_pseudoTechIds.toArray(new TechId[_pseudoTechIds.size()]);
        for (int i = 0; i < pseudoTechIds.length; i++) {
          scope.add(pseudoTechIds[i]);
        }
      }
      // Reset so the next onEntry collects hidden ids afresh.
      _pseudoTechIds = null;
    }
    putTechnologyScopeToContext(tc, scope);
  }

  private TechnologyScope getTechnologyScopeFromContext(TraversableContext tc)
  {
    // Prefer an existing TechnologyScope in the TraversableContext,
    // if possible.

    TechnologyScope scope = (TechnologyScope)tc.getDesignTimeObject(
                                                  TECHNOLOGY_SCOPE_DATA_KEY);
    // A scope in the context wins over the project's own scope.
    if (scope != null) {
      return scope;
    }

    // If no TechnologyScope found in the TraversableContext, 
    // then fetch and return the JProject's TechnologyScope.

    JProject project = (JProject)tc.find("JProject");
    if (project != null) {
      return project.getTechnologyScope();
    } 

    // With neither source, the target list starts empty.
    return null;
  }

  private void putTechnologyScopeToContext(TraversableContext tc, 
                                           TechnologyScope scope)
  {
    // Prefer putting the TechnologyScope into an existing
    // design-time data object in the TraversableContext, 
    // if possible.

    Object techScopeDTO = tc.getDesignTimeObject(TECHNOLOGY_SCOPE_DATA_KEY);
    // The context is written only if it already held an object under the key; otherwise the
    // project is updated. With neither, the edit is not stored.
    if (techScopeDTO != null) {
      tc.putDesignTimeObject(TECHNOLOGY_SCOPE_DATA_KEY, scope);
      return;
    }

    // If no TechnologyScope in the TraversableContext, then
    // fetch the JProject and set the TechnologyScope on it.

    JProject project = (JProject)tc.find("JProject");
    if (project != null) {
      project.setTechnologyScope(scope);
    }
  }

  private final DefaultListModel _fromModel = new DefaultListModel();
  private final DefaultListModel _toModel = new DefaultListModel();
  private final GridBagLayout _layout = new GridBagLayout();
  private final JLabel _fromLabel = new JLabel();
  private final JList _fromList = new JList();
  private final JLabel _toLabel = new JLabel();
  private final JList _toList = new JList();
  private final Shuttle _technologiesShuttle = new Shuttle();
  private final JLabel _descriptionLabel = new JLabel();
  private final JTextArea _descriptionTextArea = new JTextArea();
  private final JScrollPane _descriptionScrollPane = new JScrollPane();
  private final ListPicker _fromPicker = new ListPicker(_fromList);
  private final ListPicker _toPicker = new ListPicker(_toList);
  /**
   * Null means no hidden ids are held.
   */
  private Collection _pseudoTechIds;

  private static final String HELP_ID = "f1_idedprojsettechnologyscope_html";

  private final class EventAdapter implements FocusListener, ListSelectionListener, ShuttleListener
  {
    EventAdapter() {}

    /**
     * The description follows the selection of whichever list has focus.
     */
    public void focusGained(FocusEvent fe)
    {
      updateDescription((JList)fe.getSource());
    }

    public void focusLost(FocusEvent fe) {}

    public void valueChanged(ListSelectionEvent lse)
    {
      updateDescription((JList)lse.getSource());
    }

    // When items are moved to the target list, their ancestor TechIds
    // are moved along with them.

    public void shuttleItemsMoved(ShuttleEvent event)
    {
      // Moving an id also moves its ancestors that are still in the source list; ancestors already
      // in the target are skipped.
      Transferable[] selection = event.getItems();
      for (int i = 0; i < selection.length; i++) {
        TechId techId = extractTechId(selection[i]);
        TechId[] ancestors = TechnologyRegistry.getInstance().getAncestorTechIds(techId);
        if (ancestors.length > 0) {
          for (int j = 0; j < ancestors.length; j++) {
            TechId ancestor = ancestors[j];
            if (_fromModel.contains(ancestor)) {
              _fromModel.removeElement(ancestor);
              _toModel.addElement(ancestor);
            }
          }
          // force resort of list when done!
          // Turning sorting off and on re-sorts after the direct model additions above.
          _toPicker.setItemsSorted(false);
          _toPicker.setItemsSorted(true);
        }
      }
    }

    // When items are removed from the target list, every remaining
    // target item that descends from a removed item is moved back
    // to the source list as well.

    public void shuttleItemsRemoved(ShuttleEvent event)
    {
      Transferable[] selection = event.getItems();
      for (int i = 0; i < selection.length; i++) {
        TechId techId = extractTechId(selection[i]);
        if (techId != null) {
          // A snapshot array is iterated, so removing from the model inside the loop does not skip
          // elements.
          Object[] targetItems = _toModel.toArray();
          for (int j = 0; j < targetItems.length; j++) {
            TechId target = (TechId)targetItems[j];
            // Removing an id also moves back every target item it is an ancestor of.
            if (techId.isAncestorOf(target)) {
              _toModel.removeElement(target);
              _fromModel.addElement(target);
            }
          }
          // force resort of list when done!
          _fromPicker.setItemsSorted(false);
          _fromPicker.setItemsSorted(true);
        }
      }
    }

    public void shuttleItemsReordered(ShuttleEvent event) {} // do nothing when items are reordered

    private void updateDescription(JList list)
    {
      TechId techId = (TechId)list.getSelectedValue();
      // With no selection the previous description stays.
      if (techId != null) {
        _descriptionTextArea.setText(techId.getDescription());
        // Caret to 0 so long text shows from its start.
        _descriptionTextArea.setCaretPosition(0);
      }
    }

    /**
     * Returns null for a non-ObjectTransferable item or when extraction throws.
     */
    private TechId extractTechId(Transferable data)
    {
      if (data instanceof ObjectTransferable) {
        ObjectTransferable ot = (ObjectTransferable)data;
        DataFlavor dataFlavor = TransferUtils.getDataFlavor(TechId.class);
        try {
          return (TechId)ot.getTransferData(dataFlavor);
        }
        catch (Exception e) {
          // Fall through ...
        }
      }
      // No luck ...
      return null;
    }
  }
  // end class EventAdapter
}
// end class TechnologiesPanel
