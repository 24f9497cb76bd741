/*
 * Wizard page with one row holding a label, a text field for a directory path and a browse button
 * that opens a directory dialog. The field's modify listener copies the text into selectedPath and
 * sets page completion, and getSelectedPath returns that value to callers. isPageComplete is
 * computed from selectedPath, so the page counts as complete only when the path is not blank.
 */
package com.ez.report.application.ui.wizard;

import com.ez.mainframe.gui.internal.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Wizard page for choosing a directory path.
 */

public class SelectPathPage extends WizardPage
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                         "5737-B16\n" + //$NON-NLS-1$
                                         "\u00A9 Copyright IBM Corp. 2003, 2016.\n" + //$NON-NLS-1$
                                         "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
                                         "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

  private Composite container;

  /**
   * Mirrors the text field; it is set from the field's empty starting text at the end of
   * createControl, so it is non-null only after the control is created.
   */
  private String selectedPath;

  /**
   * Constructor.
   * 
   * @param pageName
   */
  public SelectPathPage(String pageName)
  {
    super(pageName);
    setTitle(Messages.getString(SelectPathPage.class, "page.title")); //$NON-NLS-1$
    setDescription(Messages.getString(SelectPathPage.class, "page.description")); //$NON-NLS-1$
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
   */
  public void createControl(Composite parent)
  {
    // Creates the container
    container = new Composite(parent, SWT.NONE);

    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    // Three columns place the label, the text field and the browse button in one row.
    layout.numColumns = 3;

    Label labelPath = new Label(container, SWT.NONE);
    labelPath.setText(Messages.getString(SelectPathPage.class, "pathToSave.label")); //$NON-NLS-1$

    final Text pathField = new Text(container, SWT.BORDER | SWT.SINGLE);
    pathField.setText(""); //$NON-NLS-1$

    pathField.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e)
      {
        if (selectedPath.trim().equals("")) //$NON-NLS-1$
        {
          // Both branches copy the current text into selectedPath; isPageComplete then works from
          // that copy.
          selectedPath = pathField.getText();
          (SelectPathPage.this).setPageComplete(false);
        }
        else
        {
          selectedPath = pathField.getText();
          (SelectPathPage.this).setPageComplete(true);
        }
      }
    });

    Button browseDirectory = new Button(container, SWT.PUSH);
    browseDirectory.setText(Messages.getString(SelectPathPage.class, "browse.button")); //$NON-NLS-1$

    browseDirectory.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e)
      {
        // The chosen directory is read back through getFilterPath.
        DirectoryDialog dialog = new DirectoryDialog(Display.getDefault().getActiveShell(), SWT.SAVE);
        // Cancel (null) keeps the field. setText fires the modify listener, which updates
        // selectedPath and page completion.
        if (dialog.open() != null) {
          pathField.setText(dialog.getFilterPath());
        }
      }
    });

    // Place the text field in a bigger cell
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    pathField.setLayoutData(gd);

    setControl(container);
    // The page starts incomplete because the field begins empty and no path is chosen yet.
    setPageComplete(false);
    // Starts selectedPath from the empty field text so later trim calls have a non-null value.
    selectedPath = pathField.getText();
  }

  public String getSelectedPath()
  {
    return selectedPath;
  }

  @Override
  public boolean isPageComplete()
  {
    // A blank or whitespace-only path, such as "  ", trims to empty and keeps the page incomplete.
    if (selectedPath.trim().equals(""))
      return false;
    return true;
  }
}
