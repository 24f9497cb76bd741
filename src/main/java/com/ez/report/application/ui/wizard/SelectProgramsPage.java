/*
 * Wizard page that shows a two-sided list selector for report items and stores the user's
 * selection in the PrepareReportWizard under selectedPropName. createContent builds the selector,
 * applies group labels that were set before it existed, and registers a listener. On every change,
 * that listener copies the selected list into the wizard and refreshes the wizard buttons.
 * isPageComplete reads the stored list back and compares its size with MINIM_SIZE_OF_SELECTED, so
 * a subclass can require more items by changing that value.
 */
package com.ez.report.application.ui.wizard;

import com.ez.common.ui.listselection.ListChangeEvent;
import com.ez.common.ui.listselection.ListChangeListener;
import com.ez.common.ui.listselection.ListSelectionUI;
import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.WizardLongOpeerationHandler;
import com.ez.mainframe.gui.internal.Messages;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a list with the items that can be selected for a report.
 */
public class SelectProgramsPage<T extends Listable> extends SelectAbstractProgramsPage<Listable>
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                         "5737-B16\n" + //$NON-NLS-1$
                                         "\u00A9 Copyright IBM Corp. 2003, 2016.\n" + //$NON-NLS-1$
                                         "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
                                         "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

  private static final Logger L = LoggerFactory.getLogger(SelectProgramsPage.class);

  /**
   * A null title or description falls back to the page's default resource strings.
   */
  public SelectProgramsPage(String pageName, String pageTitle, String pageDescription)
  {
    super(pageName);
    if (pageTitle == null)
    {
      pageTitle = Messages.getString(SelectProgramsPage.class, "resourcesPage.title"); //$NON-NLS-1$
    }
    setTitle(pageTitle);
    if (pageDescription == null)
    {
      pageDescription = Messages.getString(SelectProgramsPage.class, "resourcesPage.description"); //$NON-NLS-1$
    }
    setDescription(pageDescription);
  }

  public SelectProgramsPage(String pageName, boolean useFilters, boolean generateOnlySummary)
  {
    // Passes the default strings directly, so the null checks in the delegated constructor do not
    // apply here; the two flags are set after it returns.
    this(pageName,
         Messages.getString(SelectProgramsPage.class, "resourcesPage.title"), //$NON-NLS-1$
         Messages.getString(SelectProgramsPage.class, "resourcesPage.description")); //$NON-NLS-1$
    this.useFilters = useFilters;
    this.showGenerateSummary = generateOnlySummary;
  }

  public SelectProgramsPage(String pageName)
  {
    // Defaults to no filters and no summary option.
    this(pageName, false);
  }

  public SelectProgramsPage(String pageName, boolean useFilters)
  {
    this(pageName, useFilters, false);
  }

  public boolean isPageComplete()
  {
    // Re-reads the wizard on each call; the list is whatever the change listener last stored under
    // selectedPropName.
    wizard = (PrepareReportWizard) getWizard();
    @SuppressWarnings("rawtypes")
    List sel = wizard.getList(selectedPropName);
    L.debug("{}", sel);
    boolean ret = false;
    // A missing list counts as incomplete; with a minimum of 2, for example, one selected item
    // gives false and two give true.
    if ((sel == null) || (sel.size() < MINIM_SIZE_OF_SELECTED))
    {
      ret = false;
    }
    else
    {
      ret = true;
    }
    return ret;
  }

  public void setLeftGroupLabel(String label)
  {
    // Before createContent the selector does not exist, so the label is kept in leftLabel and
    // applied when the selector is built.
    if (propertiesGroup != null)
    {
      super.setLeftGroupLabel(label);
      ((ListSelectionUI) propertiesGroup).setLeftGroupLabel(label);
    }
    else
    {
      leftLabel = label;
    }
  }

  public void setRightGroupLabel(String label)
  {
    if (propertiesGroup != null)
    {
      super.setRightGroupLabel(label);
      ((ListSelectionUI) propertiesGroup).setRightGroupLabel(label);
    }
    else
    {
      rightLabel = label;
    }
  }

  @Override
  protected void createContent(Composite composite)
  {

    // Filtering follows the useFilters flag set by the constructors.
    propertiesGroup = new ListSelectionUI.Builder(composite).useFilters(useFilters)
                                                            .operationWorker(new WizardLongOpeerationHandler(true, false, getWizard()))
                                                            .createInstance();

    // Applies labels that setLeftGroupLabel or setRightGroupLabel stored before the selector
    // existed.
    if (leftLabel != null)
    {
      ((ListSelectionUI) propertiesGroup).setLeftGroupLabel(leftLabel);
    }
    if (rightLabel != null)
    {
      ((ListSelectionUI) propertiesGroup).setRightGroupLabel(rightLabel);
    }

    propertiesGroup.addChangeListener(new ListChangeListener() {

      @SuppressWarnings("rawtypes")
      public void listChangeEventHappend(ListChangeEvent listChangeEv)
      {
        // Every change overwrites the wizard's selected list, which isPageComplete reads.
        List selected = propertiesGroup.getSelObjectList();
        wizard.set(selectedPropName, selected);
        // Check boxes are enabled once two or more items are selected; this is a fixed test that
        // does not use MINIM_SIZE_OF_SELECTED.
        boolean enable = ((selected != null) && (selected.size() > 1));
        refreshCheckBoxes(enable);

        // Makes the wizard ask isPageComplete again so its buttons follow the new selection.
        getWizard().getContainer().updateButtons();
      }
    });

  }
}
