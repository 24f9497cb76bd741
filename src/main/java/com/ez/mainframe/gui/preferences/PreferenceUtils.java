package com.ez.mainframe.gui.preferences;

import com.ez.mainframe.gui.internal.Activator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * The preferences of this plug-in.
 */
public class PreferenceUtils {

	private static IPreferenceStore store;

	private PreferenceUtils() {
	}

	/**
	 * @return the plug-in's preference store (instance scope); outside the platform, a store kept
	 *         in memory
	 */
	public static synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			store = Platform.isRunning() ? new ScopedPreferenceStore(InstanceScope.INSTANCE, Activator.PLUGIN_ID)
					: new PreferenceStore();
			// the lowest fold value that the Shared Resources page accepts
			store.setDefault("shResFoldPreference", 2);
		}
		return store;
	}
}
