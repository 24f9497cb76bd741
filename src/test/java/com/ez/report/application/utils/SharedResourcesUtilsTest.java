/*
 * Fills the databases once, then covers three parts of SharedResourcesUtils. These are which
 * Procedure values a project's settings make available, the HSQL database getDBData builds to
 * compare resources across projects, and the cleanup of its files. getDBData returns a pair of
 * per-type shared counts and the names of projects it could not reach. getSharedResByType then
 * reads one type's resources back from the database named by generateName. hsqlFilesLeft looks in
 * the hsql folder of the metadata folder for files whose names start with that database name and a
 * dot.
 */
package com.ez.report.application.utils;

import static com.ez.report.application.utils.SharedResourcesUtils.Procedure.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.common.model.BaseResourceInput;
import com.ez.ezsource.connection.ProjectInfo;
import com.ez.ezsource.connection.ServerType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.utils.Pair;
import com.ez.internal.utils.PathUtils;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.ProgramInputNoGUI;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.report.application.utils.SharedResourcesUtils.Procedure;
import com.ez.workspace.ProjectInfoConverter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SharedResourcesUtilsTest {

	/**
	 * Joins a name to its type id in resource names, as in CUSTREC, SEP, 13.
	 */
	private static final String SEP = SharedResourcesUtils.EZS_SEPARATOR;

	@BeforeAll
	static void fillDatabases() throws Exception {
		TestSupport.fillDatabases();
	}

	/**
	 * Project inputs with only their names set.
	 */
	private static List<EZSourceProjectInputType> projects(String... names) {
		List<EZSourceProjectInputType> projects = new ArrayList<>();
		for (String name : names) {
			EZSourceProjectInputType input = new EZSourceProjectInputType();
			input.setName(name);
			projects.add(input);
		}
		return projects;
	}

	private static ProjectInfo project(String environment, String languages, String databaseTypes) {
		return new ProjectInfo("P", "jdbc:h2:mem:P", "sa", "", ServerType.SQL_SERVER, environment, languages,
				databaseTypes, false);
	}

	private static Set<Procedure> available(ProjectInfo project) {
		// EnumSet.copyOf of a collection throws IllegalArgumentException when the collection is
		// empty, so at least one procedure must evaluate true for the project.
		return EnumSet.copyOf(List.of(Procedure.values()).stream().filter(p -> p.evaluate(project)).collect(Collectors.toList()));
	}

	private static boolean hsqlFilesLeft(String dbName) {
		// File.list returns null when the folder does not exist, which counts as no files left.
		String[] files = new File(PathUtils.METADATA_FOLDER, "hsql").list((dir, name) -> name.startsWith(dbName + "."));
		return files != null && files.length > 0;
	}

	/** The types both sample projects have, compared resource by resource. */
	@Test
	void sharedResourcesOfTwoProjectsByType() {
		Set<Procedure> both = available(ProjectInfoConverter.convert(ProjectsSettings.getProjectInfo("SAMPLE1")));
		// retainAll keeps only the procedures that both projects offer.
		both.retainAll(available(ProjectInfoConverter.convert(ProjectsSettings.getProjectInfo("SAMPLE2"))));
		assertEquals(EnumSet.of(P_1, P_PROGRAMS, P_9, P_30, P_81, P_INCLUDE), both);
		List<BaseResourceInput> types = new ArrayList<>();
		for (Procedure proc : both) {
			// Each procedure becomes a resource input of its type name and GUI type id, the form
			// getDBData takes.
			types.add(new BaseMainframeResourceInput(proc.getResTypeName(), proc.getResTypeIdForGUI()));
		}
		// A name made from the generation date and a suffix; the cleanup check below searches the
		// hsql folder by this name.
		String dbName = SharedResourcesUtils.generateName(SharedResourcesUtils.getGenDate(), "sharedTest");
		try {
			Pair<Map<Integer, Integer>, Set<String>> result = SharedResourcesUtils.getDBData(new NullProgressMonitor(),
					projects("SAMPLE1", "SAMPLE2"), null, types, dbName);
			// An empty set of unreachable projects: both were reached.
			assertEquals(Set.of(), result.getSecond());
			// what both projects use, and what only one does (a CSECT is named after its program)
			Map<Integer, Set<String>> shared = Map.of(1, Set.of("CUSTOMER"),
					5, Set.of("CUSTMAIN", "DATEUTIL", "DATEUTIL:DATECONV", "DATEUTIL:DATECHK"),
					9, Set.of("CUSTFILE", "PRTFILE"), 30, Set.of("PROD.CUSTOMER.MASTER", "SYS1.DATELIB"),
					13, Set.of("CUSTREC" + SEP + "13"), 99, Set.of("DATEMAC" + SEP + "99"), 81, Set.of("ORDERS.IN"));
			Set<String> notShared = Set.of("ITEM", "CUSTUPD", "STOCKUPD", "MSGFMT", "ORDFILE", "STOCKFILE",
					"PROD.ORDERS.DAILY", "PROD.STOCK.LEVELS", "ORDREC" + SEP + "13", "STOCKREC" + SEP + "13");
			Map<Integer, Integer> counts = result.getFirst();
			// The counts must cover exactly the seven type ids listed in shared, no more and no
			// fewer.
			assertEquals(shared.keySet(), counts.keySet());
			for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
				List<ProgramInputNoGUI> resources = SharedResourcesUtils.getSharedResByType(count.getKey(), dbName);
				// Each count must equal the number of rows getSharedResByType returns for that
				// type.
				assertEquals(count.getValue(), resources.size(), "type " + count.getKey());
				Set<String> names = resources.stream().map(ProgramInputNoGUI::getName).collect(Collectors.toSet());
				// Every expected shared name is present, and no name from notShared appears.
				assertTrue(names.containsAll(shared.get(count.getKey())), names.toString());
				assertTrue(Collections.disjoint(names, notShared), names.toString());
				for (ProgramInputNoGUI resource : resources) {
					if (shared.get(count.getKey()).contains(resource.getName())) {
						// Each expected shared resource carries project-and-id pairs from both
						// projects.
						assertEquals(Set.of("SAMPLE1", "SAMPLE2"), resource.getResDbIdInPrj().stream()
								.map(Pair::getFirst).collect(Collectors.toSet()), resource.getName());
						assertTrue(SharedResourcesUtils.allowDrawing(resource, count.getKey()));
					}
				}
			}
		} finally {
			// In finally, so the database is closed even when an assertion fails; the file check
			// runs only after it.
			SharedResourcesUtils.closeHSqlServer(dbName);
		}
		assertFalse(hsqlFilesLeft(dbName));
	}

	/**
	 * A project that cannot be reached is named, and one project left is nothing to compare; an
	 * entry of the database's name in the folder makes the database take another name.
	 */
	@Test
	void unreachableProjectIsReportedAsNotAccessible() {
		String dbName = SharedResourcesUtils.generateName(SharedResourcesUtils.getGenDate(), "unreachableTest");
		// Creates a folder with the database's exact name first; mkdirs returns false when it
		// already exists, which fails the test.
		assertTrue(new File(PathUtils.METADATA_FOLDER, "hsql/" + dbName).mkdirs());
		// Preemptive, so getDBData runs in another thread and the test fails after 20 seconds
		// instead of hanging on the unreachable project.
		Pair<Map<Integer, Integer>, Set<String>> result = assertTimeoutPreemptively(Duration.ofSeconds(20),
				() -> SharedResourcesUtils.getDBData(new NullProgressMonitor(), projects("SAMPLE1", "OFFLINE"), null,
						List.of(new BaseMainframeResourceInput("Programs", 5)), dbName));
		assertEquals(Set.of("OFFLINE"), result.getSecond());
		assertEquals(Map.of(), result.getFirst());
		// The files searched for start with dbName and a dot, so the folder created above does not
		// count.
		assertFalse(hsqlFilesLeft(dbName));
	}

	/** Which resource types a project offers: by its environment, languages and database types. */
	@Test
	void resourceTypesFollowEnvironmentLanguagesAndDatabaseTypes() {
		// Three settings cases: P_PROGRAMS and P_9 appear in all three, P_INCLUDE only in the
		// first two, and the rest follow each case's environment, languages and database types.
		assertEquals(EnumSet.of(P_PROGRAMS, P_9, P_INCLUDE, P_77, P_78), available(project("VME", "COBOL", "IDMS")));
		assertEquals(EnumSet.of(P_PROGRAMS, P_9, P_30, P_81, P_INCLUDE, P_1, P_18, P_56, P_77777, P_788888),
				available(project("z/OS", "PL1", "Relational,IMS/DB,ADABAS,IDMSX")));
		assertEquals(EnumSet.of(P_PROGRAMS, P_9, P_81, P_64, P_182, P_70, P_71, P_72),
				available(project("SMART AS/400", "RPG", "AIM/DB,DATACOM")));
	}
}
