/*
 * Reuses the single-selection page, but swaps in a list widget that lets the user choose many
 * items and changes the completion rule to at least one selected item. The inherited change
 * listener keeps the wizard's selectedPropName list current, and isPageComplete reads only that
 * list.
 */
package com.ez.mainframe.gui.wizard;

import com.ez.common.ui.listselection.AbstractSelectionUI;
import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.MultiSelectionUI;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * A generic multiple selection list page
 *
 */
public class MultiSelectionPage<T extends Listable> extends SingleSelectionPage<Listable> {

  public static final String COPYRIGHT = 
                        "\n\n" +
    		         	"Licensed Materials - Property of Acme Software\n" +
    		         	"5737-B16\n"+
    		         	"© Copyright Acme Software 2003, 2016.\n" +
    		         	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    		         	"restricted by GSA ADP Schedule Contract with Acme Software.\n" +
    		         	"\n";

    /**
     * Constructor.
     * @param pageName
     * @param useFilters
     */
    public MultiSelectionPage(String pageName, boolean useFilters) {
      super(pageName, useFilters);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractSelectionUI<Listable> getListSelectionUI(Composite composite, boolean useFilters) {
      // Called from the inherited createContent, so the inherited listener and label handling wrap
      // this widget instead of the single-selection one.
      return new MultiSelectionUI<Listable>(composite, useFilters);
    }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPageComplete() {
      // this page must have at least one item selected:
      @SuppressWarnings("unchecked")
      List<Listable> sel = (List<Listable>) wizard.getList(selectedPropName);
      // Unlike the parent, the base page checks are not consulted; completion depends only on the
      // stored selection list.
      boolean ret = false;
      
      // A null list means the listener has not fired yet, so the page starts incomplete.
      if( sel != null && sel.size() >= 1 ) {
        ret = true;
      }
      
      return ret;
    }

}
