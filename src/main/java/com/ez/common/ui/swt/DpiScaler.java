package com.ez.common.ui.swt;

import org.eclipse.swt.widgets.Display;

/**
 * Scales sizes given for a 96 DPI screen to the screen's resolution.
 */
public final class DpiScaler {

	private static final float BASE_DPI = 96f;

	private DpiScaler() {
	}

	public static int getScaledSize(int size) {
		return Math.round(size * Display.getDefault().getDPI().x / BASE_DPI);
	}
}
