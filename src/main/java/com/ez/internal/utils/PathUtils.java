package com.ez.internal.utils;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Folders of the running program.
 */
public class PathUtils {

	private static final Logger L = LoggerFactory.getLogger(PathUtils.class);

	/**
	 * The metadata folder of the workspace (".metadata" in it); with no workspace (outside the
	 * platform), ".metadata" in the application default path. Created when missing.
	 */
	public static final File METADATA_FOLDER = metadataFolder();

	private PathUtils() {
	}

	private static File metadataFolder() {
		Location workspace = Platform.isRunning() ? Platform.getInstanceLocation() : null;
		// the platform's location URLs are not encoded: their file part is the path
		File parent = workspace != null && workspace.isSet() ? new File(workspace.getURL().getFile())
				: new File(Utils.getApplicationDefaultPath());
		File folder = new File(parent, ".metadata");
		folder.mkdirs();
		L.debug("metadata folder: {}", folder);
		return folder;
	}
}
