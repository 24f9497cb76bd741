/*
 * Shows one list-selection widget and copies its current selection into the wizard under
 * selectedPropName whenever it changes. createContent gets the widget from getListSelectionUI,
 * which subclasses override to supply another kind of list, then registers a listener that stores
 * the selection and asks the container to refresh its buttons. The refresh in turn calls
 * isPageComplete. A left label set before createContent is applied when the widget is built; one
 * set afterwards is applied at once by setLeftGroupLabel.
 */
package com.ez.mainframe.gui.wizard;

import com.ez.common.ui.listselection.AbstractSelectionUI;
import com.ez.common.ui.listselection.ListChangeEvent;
import com.ez.common.ui.listselection.ListChangeListener;
import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.SingleSelectionUI;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A generic single selection list page
 *
 */
public class SingleSelectionPage<T extends Listable> extends SelectAbstractProgramsPage<Listable> {

  public static final String COPYRIGHT = 
                        "\n\n" +
    		         	"Licensed Materials - Property of Acme Software\n" +
    		         	"5737-B16\n"+
    		         	"© Copyright Acme Software 2003, 2016.\n" +
    		         	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    		         	"restricted by GSA ADP Schedule Contract with Acme Software.\n" +
    		         	"\n";

  /**
   * Used only to trace the selection list at debug level whenever completion is checked.
   */
  private static final Logger L = LoggerFactory.getLogger(SingleSelectionPage.class);

  /**
   * Constructor.
   * @param pageName
   * @param useFilters
   */
  public SingleSelectionPage(String pageName, boolean useFilters) {
    super(pageName, useFilters);
  }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPageComplete() {
      // this page must have exactly the required number of items selected:
      @SuppressWarnings("unchecked")
      List<Listable> sel = (List<Listable>) wizard.getList(selectedPropName);
      L.debug("{}", sel);
      boolean ret = false;
      
      // The count must match MINIM_SIZE_OF_SELECTED exactly, so selecting more than that blocks
      // completion just as selecting too few does; a null list means no change event has fired
      // yet.
      if( sel != null && sel.size() == MINIM_SIZE_OF_SELECTED ) {
        ret = true;
      }
      else {
        ret = false;
      }
      return ret;
    }
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected void createContent(Composite composite) {
    // create the list selection:
    propertiesGroup = getListSelectionUI(composite, useFilters);
      
    // noticed changes in modules properties list:
    propertiesGroup.addChangeListener(new ListChangeListener() {
      /**
       * {@inheritDoc}
       */
      public void listChangeEventHappend(ListChangeEvent listChangeEv) {
          // Each change replaces the wizard value with a new snapshot of the selection, which
          // isPageComplete then reads when updateButtons asks for it.
          List<Listable> selected = propertiesGroup.getSelObjectList();
          wizard.set(selectedPropName, selected);
          // set page buttons again, according to the page's state:
          getWizard().getContainer().updateButtons();
      }
    });
    // we may have an already configured label:
    if( leftLabel != null ) {
      ((SingleSelectionUI<Listable>) propertiesGroup).setLeftGroupLabel(leftLabel);
    }
  }

  /**
   * {@inheritDoc}
   */
  protected AbstractSelectionUI<Listable> getListSelectionUI(Composite composite, boolean useFilters) {
    // Default factory used by createContent; MultiSelectionPage overrides it to return a
    // multi-selection list.
    return new SingleSelectionUI<Listable>(composite, useFilters);
  }

  @Override
  public void setLeftGroupLabel(String label) {
    // The superclass stores the text in leftLabel. The widget only exists after createContent, so
    // before that the label is kept and createContent applies it later.
    super.setLeftGroupLabel(label);
    if(leftLabel!=null && propertiesGroup != null)
    	((SingleSelectionUI<Listable>) propertiesGroup).setLeftGroupLabel(leftLabel);      
  }

}
