// Stands in for the link to a remote-editor host, a host program that is not rebuilt: it answers
// that no host is available, so sources open from the file service.
package com.ez.mainframe.gui.rdz;

import com.ez.mainframe.data.utils.CanceledException;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The link to a remote-editor host, which opens sources where they live on the mainframe.
 */
public class HookUtils {

	private static final Logger L = LoggerFactory.getLogger(HookUtils.class);

	private HookUtils() {
	}

	/** @return whether a remote-editor host is installed; none is in this build */
	public static boolean isRdzAdditionsAvailable() {
		return false;
	}

	/** @return whether the path names a source that is not on the local disk */
	public static boolean isValitRemotePath(String path) {
		return path != null && !path.isEmpty() && !new File(path).exists();
	}

	/**
	 * Opens the source in the remote editor with the given line selected; without a host it
	 * only says so in the log.
	 */
	public static void openRemoteEditor(IProgressMonitor monitor, String project, String path, int line, int startColumn, int endColumn)
			throws CanceledException {
		L.warn("no remote editor host; cannot open {} of project {} at line {}", path, project, line);
	}

	/** Opens the source in the remote editor. */
	public static void openRemoteEditor(IProgressMonitor monitor, String project, String path) throws CanceledException {
		openRemoteEditor(monitor, project, path, 0, 0, 0);
	}
}
