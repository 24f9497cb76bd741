package com.ez.report.application.ui.collectors;

import com.ez.ezsource.connection.EZSourceConnection;

/**
 * A resources collector whose query may read a view of the repository that is cached first.
 */
public interface CacheableResourcesCollector<T> extends ResourcesCollector<T> {

	/** Prepares the cache of the view; false when it cannot be used now. */
	boolean prepareCacheIfNecessary(String viewName, EZSourceConnection conn);
}
