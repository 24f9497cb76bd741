/*
 * Attaches a ColumnResizer to a three-column table as a control listener, then resizes the table
 * to 500 wide. The first column keeps its 100, and the two columns given 0 split the remaining 400
 * into 200 each, so 0 marks a column that shares the leftover width.
 */
package com.ez.report.application.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.jupiter.api.Test;

class ColumnResizerTest {

	@Test
	void variableColumnsShareTheWidthLeftByFixedOnes() {
		Shell shell = new Shell(Display.getDefault());
		try {
			Table table = new Table(shell, SWT.NONE);
			for (int i = 0; i < 3; i++) {
				new TableColumn(table, SWT.NONE);
			}
			table.addControlListener(new ColumnResizer(table, new int[] { 100, 0, 0 }));
			table.setSize(500, 200);
			assertArrayEquals(new int[] { 100, 200, 200 }, new int[] { table.getColumn(0).getWidth(),
					table.getColumn(1).getWidth(), table.getColumn(2).getWidth() });
		} finally {
			shell.dispose();
		}
	}
}
