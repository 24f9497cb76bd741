package com.ez.report.application.ui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Table;

/**
 * Table column resizer.
 * <p>
 * To install:
 * 
 * <pre>
 * ColumnResizer r = new ColumnResizer (table);
 * table.addControlListener (r);
 * </pre>
 * 
 * <p>
 * NOTE: A column width of 0 means variable width.
 */
public final class ColumnResizer
		extends ControlAdapter {

	public static final String COPYRIGHT = "\n"
			+ "\nLicensed Materials - Property of Acme Systems"
			+ "\n5737-B16"
			+ "\n\u00a9 Copyright Acme Systems 2003"
			+ ", 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with Acme Systems." + "\n\n";

	private int _lastWidth;
	private final int[] _cols;
	private final Table _table;

	/**
	 * Creates an instance of <code>ColumnResizer</code> and configures it to
	 * treat all columns as variable width.
	 * 
	 * @param t
	 *            A table to resize.
	 */
	public ColumnResizer(Table t)
	{
		_table = t;
		// The column count is read once; columns added to the table later are not resized.
		_cols = new int[_table.getColumnCount()];
		for (int i = 0; i < _cols.length; i++) {
			_cols[i] = 0;
		}
	}

	/**
	 * Creates an instance of <code>ColumnResizer</code> that will keep columns
	 * at fixed widths.
	 * 
	 * @param t
	 *            A table to resize.
	 * @param cols
	 *            An array of requested column width values. Elements in the
	 *            array can be 0 if the column of the corresponding index is to
	 *            be resized to a variable width.
	 * @throws IllegalArgumentException
	 *             if the length of the width array does not match the number of
	 *             columns.
	 */
	public ColumnResizer(Table t, int[] cols)
	{
		if (cols.length != t.getColumnCount())
			throw new IllegalArgumentException ("mismatched column counts"); //$NON-NLS-1$
		_table = t;
		_cols = cols;
	}

	/**
	 * Resizes columns when the table is resized.
	 * 
	 * @param e
	 *            control event.
	 */
	@Override
	public void controlResized(ControlEvent e)
	{
		int width = _table.getBounds().width;
		// Skips events that leave the width unchanged, such as height-only resizes; _lastWidth
		// starts at 0, so a table of width 0 is never laid out.
		if (width != _lastWidth) {
			int autoWidth = autoWidth (width);
			boolean allAutos = true;
			for (int i = 0; i < _cols.length; i++) {
				int reqColWidth = _cols[i];
				int colWidth = reqColWidth == 0 ? autoWidth : reqColWidth;
				_table.getColumn (i).setWidth (colWidth);
				allAutos = allAutos && reqColWidth == 0;
			}
			// The bar is only hidden here and never shown again by this class.
			if (allAutos)
				_table.getHorizontalBar ().setVisible (false);
			_lastWidth = width;
		}
	}

	private int autoWidth(int available)
	{
		int required = 0;
		int nAutos = 0;
		for (int i = 0; i < _cols.length; i++) {
			if (_cols[i] == 0)
				nAutos++;
			required += _cols[i];
		}
		// no variable-width columns: nothing to distribute
		if (nAutos == 0)
			return 0;
		// Fixed widths add to required and zeros add nothing. For 500 pixels with fixed columns of
		// 100 and 150 and two variable ones, each variable column gets (500 - 250) / 2 = 125; if
		// fixed widths exceed the table, variable columns get 0.
		return Math.max (0, available - required) / nAutos;
	}
}
