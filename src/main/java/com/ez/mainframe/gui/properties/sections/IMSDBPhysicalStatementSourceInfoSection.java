/*
 * Shows the properties of an IMS physical statement as read-only text in a tabbed properties
 * section. setSectionInput takes an IMSDBPhysicalStatementPropertiesNode from the first selected
 * element's mainframe node segment and keeps it in model. refresh then clears all five text fields
 * and fills each one whose value in the model is non-null. createControls has to run before
 * refresh, because refresh and clearData write into the Text widgets that it creates.
 */
package com.ez.mainframe.gui.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.properties.IMSDBPhysicalStatementPropertiesNode;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class IMSDBPhysicalStatementSourceInfoSection extends AbstractEZSection {

  /**
   * Copyright statement
   */
  public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Vendor" +
          "\n5737-B16" +
          "\n© Copyright Example Vendor Inc. 2003, 2017." +
          "\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
          "\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

  /**
   * Holds the last node taken from a matching selection. A selection that yields no such node does
   * not reset it, so the previous value stays in place.
   */
  private IMSDBPhysicalStatementPropertiesNode model;

  // GUI elements
  private static final String EMPTY_STRING = "";
  private Text txtPath;
  private Text txtStmtType;
  private Text txtPrgType;
  private Text txtLogicalSegmentName;
  private Text txtLogicalSegmentDbName;

  /**
   * @see com.ez.common.ui.properties.sections.AbstractEZSection#createControls(org.eclipse.swt.widgets.Composite,
   *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
   */
  @Override
  public void createControls(Composite parent,
      TabbedPropertySheetPage aTabbedPropertySheetPage) {
    super.createControls(parent, aTabbedPropertySheetPage);

    // With two columns, each label and the text field created right after it share one row, in
    // creation order.
    GridLayout gl = new GridLayout();
    gl.numColumns = 2;
    composite.setLayout(gl);
    // Each field gets its own GridData instance, because SWT layout data must not be shared
    // between controls.
    GridData gd = new GridData();

    gd.grabExcessHorizontalSpace = true;
    // The first three labels read their text from StmtSourceInfoSection's message keys, so they
    // match that section. Only the two logical segment labels use this class's own keys.
    getWidgetFactory().createLabel(composite,
        Messages.getString(StmtSourceInfoSection.class, "label.Path")); //$NON-NLS-1$
    // Read-only, so the value can be selected and copied but not edited.
    txtPath = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
    txtPath.setLayoutData(gd);

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    getWidgetFactory().createLabel(composite,
        Messages.getString(StmtSourceInfoSection.class, "label.StatementType")); //$NON-NLS-1$
    txtStmtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
    txtStmtType.setLayoutData(gd);

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    getWidgetFactory().createLabel(composite,
        Messages.getString(StmtSourceInfoSection.class, "label.ProgramType")); //$NON-NLS-1$
    txtPrgType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
    txtPrgType.setLayoutData(gd);

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    getWidgetFactory().createLabel(composite,
        Messages.getString(IMSDBPhysicalStatementSourceInfoSection.class, "label.LogicalSegmentName")); //$NON-NLS-1$
    txtLogicalSegmentName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
    txtLogicalSegmentName.setLayoutData(gd);

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    getWidgetFactory().createLabel(composite,
        Messages.getString(IMSDBPhysicalStatementSourceInfoSection.class, "label.LogicalSegmentDbName")); //$NON-NLS-1$
    txtLogicalSegmentDbName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
    txtLogicalSegmentDbName.setLayoutData(gd);
  }

  /**
   * @see com.ez.common.ui.properties.sections.AbstractEZSection#refresh()
   */
  @Override
  public void refresh() {
    // When the base class refuses a refresh, the widgets keep whatever they showed before.
    if (!allowRefresh())
      return;
    // Clearing first makes a null property show as empty rather than keep the text left by the
    // previous statement.
    clearData();

    // With no model yet, all five fields stay empty after the clear.
    if (model != null) {
      if (model.getPath() != null)
        txtPath.setText(model.getPath());

      if (model.getStmtType() != null)
        txtStmtType.setText(model.getStmtType());

      if (model.getPrgType() != null)
        txtPrgType.setText(model.getPrgType());

      if (model.getLogicalSegmentName() != null)
        txtLogicalSegmentName.setText(model.getLogicalSegmentName());

      if (model.getLogicalSegmentDbName() != null)
        txtLogicalSegmentDbName.setText(model.getLogicalSegmentDbName());
    }

    // Resizes the composite to fit the new texts, which may be longer or shorter than before.
    composite.pack();
  }

  /*
   * Helper method to clear the data
   */
  private void clearData() {
    txtPath.setText(EMPTY_STRING);
    txtStmtType.setText(EMPTY_STRING);
    txtPrgType.setText(EMPTY_STRING);
    txtLogicalSegmentName.setText(EMPTY_STRING);
    txtLogicalSegmentDbName.setText(EMPTY_STRING);
  }

  /*
   * (non-Javadoc)
   * @see com.ez.common.ui.properties.sections.AbstractEZSection#setSectionInput
   */
  @Override
  protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
    // Only the first element of the selection is used. On an empty selection it is null, the
    // instanceof test fails, and model is left unchanged.
    Object input = ((IStructuredSelection) selection).getFirstElement();

    if (input instanceof EZEntityID) {
      EZEntityID eid = (EZEntityID) input;
      if (eid != null) {
        EZSourceMainframeNodeIdSg sg = eid
            .getSegment(EZSourceMainframeNodeIdSg.class);
        if (sg != null) {
          Object node = sg.getResNode();
          // Only this node type is accepted. A StmtSourceInfoNode or any other resource node
          // leaves model as it was.
          if (node != null && node instanceof IMSDBPhysicalStatementPropertiesNode) {
            model = (IMSDBPhysicalStatementPropertiesNode) node;
          }
        }
      }
    }
  }

  /**
   * @see com.ez.common.ui.properties.sections.AbstractEZSection
   *      #getParentTabs()
   */
  @Override
  protected Set<TabType> getParentTabs() {
    return null; // this resource doesn't have parent tabs
  }

  /**
   * @see com.ez.common.ui.properties.sections.AbstractEZSection#isShowingOtherTab
   *      (org.eclipse.jface.viewers.ISelection)
   */
  @Override
  protected boolean isShowingOtherTab(ISelection selection) {
    return false; // the current tab is always correct
  }
}
