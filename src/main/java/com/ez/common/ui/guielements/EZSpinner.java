/*
 * Stacks two SWT arrow buttons, up over down, in a one-column grid with no margins or spacing. It
 * exposes their selection and accessibility hooks by index. The index goes straight into the
 * array, so 0 means up, 1 means down, and any other value throws ArrayIndexOutOfBoundsException.
 */
package com.ez.common.ui.guielements;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A pair of stacked arrow buttons, up (index 0) and down (index 1), for stepping through items.
 */
public class EZSpinner extends Composite {

	private final Button[] buttons;

	public EZSpinner(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		setLayout(layout);
		// Creation order fixes both the array index and the layout position: up is created first,
		// so it sits on top.
		buttons = new Button[] { arrow(SWT.UP), arrow(SWT.DOWN) };
	}

	private Button arrow(int direction) {
		Button button = new Button(this, SWT.ARROW | direction);
		// Both buttons fill and grab space, so they share the composite's height between them.
		button.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return button;
	}

	public void addSelectionListener(SelectionListener listener, int buttonIndex) {
		buttons[buttonIndex].addSelectionListener(listener);
	}

	public void addAccessibleListener(AccessibleListener listener, int buttonIndex) {
		buttons[buttonIndex].getAccessible().addAccessibleListener(listener);
	}

	/** Sends an accessibility event (an ACC constant) for one of the buttons. */
	public void sendAccessibleEvent(int event, Object data, int buttonIndex) {
		buttons[buttonIndex].getAccessible().sendEvent(event, data);
	}
}
