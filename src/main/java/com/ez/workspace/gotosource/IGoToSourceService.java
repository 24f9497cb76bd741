package com.ez.workspace.gotosource;

import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A service that fetches the source of a resource from where it is kept, for an editor.
 */
public interface IGoToSourceService {

	/**
	 * @param resources the resource paths, each with properties the service may keep and read later
	 * @return true when this service can open the given resources
	 */
	boolean isEnableGoToSource(Map<String, Properties> resources);

	/**
	 * @return the stored procedure that returns path, version and level of resources, or null
	 */
	String getQueryForVersion();

	/**
	 * @param path the resource path
	 * @return the details of the file shown with its content
	 */
	String getFileDetails(String path);

	/**
	 * Fetches the content of the enabled resources and hands it to the callback.
	 * 
	 * @param callback receives the content, or the error or cancel
	 * @param monitor progress monitor, may be null
	 */
	void openSource(ReceiveContentCallback callback, IProgressMonitor monitor);
}
