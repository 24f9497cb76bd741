package com.ez.mainframe.gui.preferences.pages;

import com.ez.mainframe.gui.internal.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for a restricted call-graph name, new or replacing a given one. OK is enabled only while
 * the checker accepts the text.
 */
public class AddEntryDialog extends TitleAreaDialog {

	private final String initialEntry;
	private final CallgraphRestrictionsChecker checker;
	private Text entryText;
	private String entryToAdd;

	/**
	 * @param parent the parent shell
	 * @param entry the name to edit, or null to add a new one
	 * @param checker decides which names are valid
	 */
	public AddEntryDialog(Shell parent, String entry, CallgraphRestrictionsChecker checker) {
		super(parent);
		this.initialEntry = entry;
		this.checker = checker;
	}

	@Override
	public void create() {
		super.create();
		getShell().setText(Messages.getString(AddEntryDialog.class, "shell.title"));
		setTitle(Messages.getString(AddEntryDialog.class, initialEntry == null ? "add.title" : "edit.title"));
		setMessage(Messages.getString(AddEntryDialog.class, "message"));
		validate();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		new Label(composite, SWT.NONE).setText(Messages.getString(AddEntryDialog.class, "name.label"));
		entryText = new Text(composite, SWT.BORDER);
		entryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (initialEntry != null) {
			entryText.setText(initialEntry);
		}
		entryText.addModifyListener(e -> validate());
		return area;
	}

	private void validate() {
		boolean invalid = checker.check(entryText.getText().trim());
		// no error shown for an empty field: the user has not typed yet
		setErrorMessage(invalid && !entryText.getText().isEmpty()
				? Messages.getString(AddEntryDialog.class, "invalid.error") : null);
		getButton(IDialogConstants.OK_ID).setEnabled(!invalid);
	}

	@Override
	protected void okPressed() {
		entryToAdd = entryText.getText().trim();
		super.okPressed();
	}

	/**
	 * @return the name entered, after OK
	 */
	public String getEntryToAdd() {
		return entryToAdd;
	}
}
