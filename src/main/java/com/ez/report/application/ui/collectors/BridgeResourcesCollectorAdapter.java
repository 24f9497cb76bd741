/*
 * Base for collectors that work through a database connection. The public collect gets the named
 * project's handler, runs the subclass's connection-based collect inside a shared lock, and hands
 * back what that call produced. Subclasses supply only the query and row mapping, plus
 * getAvailableImages from the interface.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.Listable;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public abstract class BridgeResourcesCollectorAdapter<T extends Listable> implements CacheableResourcesCollector<T> {
	
	/**
	 * Gives the anonymous runnable a field that the enclosing method can read after the locked
	 * call, since a captured local variable could not be assigned from inside it.
	 */
	private abstract class ResourcesRunnable implements IMFRunnable {
		public List<T> resources = null;
	}

	/** COPYRIGHT */
	public static final String COPYRIGHT = //
	"\n" + //$NON-NLS-1$
			"\nLicensed Materials - Property of Example Vendor" + //$NON-NLS-1$
			"\n5737-B16" + //$NON-NLS-1$
			"\n" + (char) 169 + " Copyright Example Vendor Inc. 2003, 2021." + //$NON-NLS-1$
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
			"\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc." + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"\n"; //$NON-NLS-1$
	
	public List<T> collect(final boolean useFilters,final Set<String> apps, String prjName, IProgressMonitor monitor) throws Exception {
		SubMonitor pMonitor = SubMonitor.convert(monitor, 100);
		IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
		IMFProjectHandler ph = service.getProjectHandler(prjName, null);
		
		ResourcesRunnable rr = new ResourcesRunnable() {
			@Override
			public void run(EZSourceConnection conn, IProgressMonitor monitor) {
				resources = collect(useFilters, apps, conn);
			}
		};
		// All progress units go to the locked work; resources stays null unless the runnable ran
		// and assigned it.
		ph.executeWithLock(ph, rr, LockType.Shared, pMonitor.newChild(100));
		return rr.resources;
	}
	
	protected abstract List<T> collect(final boolean useFilters, final Set<String> apps, EZSourceConnection conn);

	public boolean prepareCacheIfNecessary(String viewName, EZSourceConnection conn) {

	    // A null view name needs no cache and counts as ready without touching the connection;
	    // otherwise the result of Utils.prepareCache decides.
	    boolean preparedCache = viewName == null;

	    if (!preparedCache) {
	            preparedCache = Utils.prepareCache(conn, viewName, new NullProgressMonitor());
	    } 

	    return preparedCache;
	}

}
