/*
 * Creates an ErrorMessage in a shell and takes the shell's first child as its label, so the widget
 * must create that label first. Notifying two errors shows the later one in red. Removing them
 * shows the earlier one, then empty text. The listener hears each text the label takes, in order.
 */
package com.ez.report.application.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ErrorMessageTest {

	@Test
	void redLabelShowsPendingErrorsAndTellsItsListener() {
		Shell shell = new Shell(Display.getDefault());
		try {
			ErrorMessage errors = new ErrorMessage(shell, SWT.NONE);
			Label label = (Label) shell.getChildren()[0];
			List<String> heard = new ArrayList<>();
			errors.addErrorListener(e -> heard.add(e.error));

			errors.notify("first");
			errors.notify("second");
			assertEquals("second", label.getText());
			assertEquals(new RGB(255, 0, 0), label.getForeground().getRGB());

			errors.remove("second");
			assertEquals("first", label.getText());
			errors.remove("first");
			assertEquals("", label.getText());
			assertEquals(List.of("first", "second", "first", ""), heard);
		} finally {
			shell.dispose();
		}
	}
}
