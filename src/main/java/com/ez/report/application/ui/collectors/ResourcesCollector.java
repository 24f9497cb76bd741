package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Collects a project's resources of one kind for a selection page.
 */
public interface ResourcesCollector<T> {

	/**
	 * The resources of the project, restricted to the selected applications when useFilters.
	 */
	List<T> collect(boolean useFilters, Set<String> apps, String prjName, IProgressMonitor monitor) throws Exception;

	/** The type filter images of the last collected resources, or null when there are none. */
	List<ImageObj4Wizard> getAvailableImages();
}
