package com.ez.workspace.preferences;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * The workspace preferences shared by the analyses: call-graph settings (direction limits,
 * restricted names, resource kinds) and dataset flow limits.
 */
public class WorkspacePrefUtils {

	/** The node of the workspace preferences in the instance scope. */
	private static final String QUALIFIER = "com.ez.workspace";

	private static IPreferenceStore store;

	private WorkspacePrefUtils() {
	}

	/**
	 * @return the workspace preference store (instance scope); outside the platform, a store kept
	 *         in memory
	 */
	public static synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			store = Platform.isRunning() ? new ScopedPreferenceStore(InstanceScope.INSTANCE, QUALIFIER)
					: new PreferenceStore();
			// a graph limited by default stops after this many levels
			store.setDefault("callgraphLimitExceed", 5);
		}
		return store;
	}
}
