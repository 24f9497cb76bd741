/*
 * Fills the databases once, then runs work through IMFProjectHandler.executeWithLock under a
 * shared lock, passing the handler as both receiver and first argument. The first test collects
 * SAMPLE2's applications inside the work and expects exactly STOCK. The failure helper expects an
 * ExecutionException and returns its cause, so each test checks which exception the handler wraps.
 * A URL that no server answers, or an unknown project, gives a connection exception. SQL that the
 * database rejects gives a native exception.
 */
package com.ez.mainframe.projects.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.EZSourceNativeException;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.report.application.model.ApplicationInput;
import com.ez.workspace.ProjectInfoConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MFProjectHandlerTest {

	/**
	 * An instance field, so the service is looked up for each test instance.
	 */
	private final IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);

	@BeforeAll
	static void fillDatabases() throws Exception {
		TestSupport.fillDatabases();
	}

	private static Throwable failure(IMFProjectHandler ph, IMFRunnable work) {
		return assertThrows(ExecutionException.class,
				() -> ph.executeWithLock(ph, work, LockType.Shared, new NullProgressMonitor())).getCause();
	}

	@Test
	void executeWithLockRunsTheWorkOnAConnectionToTheProject() throws Exception {
		IMFProjectHandler ph = service.getProjectHandler("SAMPLE2", null);
		List<ApplicationInput> apps = new ArrayList<>();
		// The work runs on the connection the handler opened. It fills apps from inside the
		// lambda, so apps is checked only after executeWithLock returns.
		ph.executeWithLock(ph, (conn, monitor) -> apps.addAll(Utils.getAvailableApplications(conn)), LockType.Shared,
				new NullProgressMonitor());
		assertEquals("STOCK", apps.get(0).getListableName());
		assertEquals(1, apps.size());
	}

	@Test
	void failuresArriveAsTheCatchSitesExpect() {
		// Copied into a HashMap so the URL can be replaced in the copy.
		Map<String, Object> info = new HashMap<>(ProjectsSettings.getProjectInfo("SAMPLE1"));
		// Port 1 on localhost, where the test expects no database server to listen.
		info.put(ProjectsSettings.URL, "jdbc:h2:tcp://localhost:1/./SAMPLE1;MODE=MSSQLServer");
		IMFProjectHandler unreachable = service.getProjectHandler("SAMPLE1", ProjectInfoConverter.convert(info));
		assertInstanceOf(EZSourceConnectionException.class, failure(unreachable, (conn, monitor) -> {
		}));
		// With null project info, as for SAMPLE2 above, the name alone picks the project; the
		// unknown name NONE must fail as a connection exception.
		assertInstanceOf(EZSourceConnectionException.class, failure(service.getProjectHandler("NONE", null), (conn, monitor) -> {
		}));
		// a statement the database refuses is no connection failure
		assertInstanceOf(EZSourceNativeException.class, failure(service.getProjectHandler("SAMPLE1", null),
				(conn, monitor) -> conn.executeSQL("select * from NoSuchTable")));
	}
}
