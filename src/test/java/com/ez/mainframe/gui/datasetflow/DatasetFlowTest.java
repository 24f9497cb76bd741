/*
 * Runs DatasetFlow searches over the chained sample jobs and checks the links they store, along
 * with the PersistentMap and CustomSerializer that keep those links. find opens a connection to
 * SAMPLE1, runs the search and records each results map in MAPS so the class teardown can clear
 * it; DatasetFlowGraphTest reuses find, ds and the setup and teardown. reached walks the results
 * breadth first from a name through each link's name2. link picks one link, and describe renders
 * its job, step, program, procedure, card entry and program flag.
 */
package com.ez.mainframe.gui.datasetflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.ProjectInfoConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.mapdb.DataInput2;
import org.mapdb.DataOutput2;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The dataset flow on the chained jobs of SAMPLE1-datasetflow.sql: PAYJOB1 takes CUST.MASTER through PAYEXT, a
 * SORT and PAYCALC (which also reads PAY.PARMS(RATES)) to PAY.RESULT; PAYJOB2's PAYRPT, through
 * the RPTIO it calls, makes PAY.REPORT of it, which a SORT prints.
 */
class DatasetFlowTest {

	/**
	 * Shared by every find call of both classes. dropMaps clears the maps once, after a class's
	 * tests.
	 */
	private static final List<PersistentMap> MAPS = new ArrayList<>();

	@BeforeAll
	static void fillDatabases() throws Exception {
		TestSupport.fillDatabases();
	}

	@AfterAll
	static void dropMaps() {
		// Clears the stored results of each map, then forgets the maps so the next class starts
		// with an empty list.
		MAPS.forEach(PersistentMap::clear);
		MAPS.clear();
	}

	static Map<String, Iterable<InfoData>> find(Direction direction, int limit, VSAMInput input, VSAMInput... excluded) {
		DatasetFlow flow = new DatasetFlow(direction);
		// The input goes into a mutable list. With no excluded arguments, the excludes list is
		// empty.
		flow.setInputs(new ArrayList<>(List.of(input)));
		flow.setExcludes(Arrays.asList(excluded));
		// A limit of -1 searches without bound, while 2 stops after two levels, as
		// theLimitAndTheExcludedDatasetsStopTheSearch shows.
		flow.setLimit(limit);
		// Try-with-resources closes the connection before the results are read, so the results
		// must stay usable without it.
		try (EZSourceConnection conn = new EZSourceConnection(ProjectInfoConverter.convert(ProjectsSettings.getProjectInfo("SAMPLE1")))) {
			flow.find(conn, new NullProgressMonitor());
		}
		// The cast expects getResults to give a PersistentMap; any other type throws
		// ClassCastException before the map is recorded.
		MAPS.add((PersistentMap) flow.getResults());
		return flow.getResults();
	}

	static VSAMInput ds(String name, Integer id) {
		// Only the name and the id are given; the other arguments are null.
		return new MultipleVSAMInput(name, null, id, null);
	}

	/** @return the datasets reached from the name through the links, in the order found */
	static Set<String> reached(Map<String, Iterable<InfoData>> results, String name) {
		// The LinkedHashSet acts as a queue. The loop re-reads size on every pass, so names added
		// by earlier links are visited in turn, and a name met twice is neither added nor visited
		// again. For CUST.MASTER forward, index 0 adds PAY.EXTRACT, index 1 adds PAY.SORTED, and
		// so on up to Printer. The results must give an iterable for every name reached, or
		// forEach throws NullPointerException.
		Set<String> names = new LinkedHashSet<>(List.of(name));
		for (int i = 0; i < names.size(); i++) {
			results.get(names.toArray()[i]).forEach(d -> names.add(d.name2));
		}
		// The starting name is dropped, so only the datasets reached remain.
		names.remove(name);
		return names;
	}

	static InfoData link(Map<String, Iterable<InfoData>> results, String from, String to) {
		for (InfoData d : results.get(from)) {
			if (d.name2.equals(to)) {
				return d;
			}
		}
		// The first matching link is returned. If no link from the first name has that name2, this
		// fails with the message "from -> to".
		throw new AssertionError(from + " -> " + to);
	}

	static String describe(InfoData d) {
		// String.join puts one space between fields, so an empty procName gives two spaces, as in
		// "PAYJOB1 STEP010 PAYEXT  EXTOUT true". cardInfo needs at least four entries.
		return String.join(" ", d.jobName, d.stepName, d.pgmName, d.procName, d.cardInfo[3], String.valueOf(d.isProgram));
	}

	@Test
	void forwardFollowsWhatEachStepWritesPairsTheSortAndPrintsAnUnpairedSortInput() {
		Map<String, Iterable<InfoData>> results = find(Direction.FORWARD, -1, ds("CUST.MASTER", 800));
		// Comparing as a list also checks the order in which datasets were reached.
		assertEquals(List.of("PAY.EXTRACT", "PAY.SORTED", "PAY.RESULT", "PAY.REPORT", "Printer"),
				new ArrayList<>(reached(results, "CUST.MASTER")));
		assertEquals("PAYJOB1 STEP010 PAYEXT  EXTOUT true", describe(link(results, "CUST.MASTER", "PAY.EXTRACT")));
		assertEquals("PAYJOB1 STEP020 SORT  SORTOUT false", describe(link(results, "PAY.EXTRACT", "PAY.SORTED")));
		InfoData printer = link(results, "PAY.REPORT", "Printer");
		// The Printer link has id2 "-1" rather than a dataset id.
		assertEquals("-1", printer.id2);
		// the SYSOUT class of the step's unpaired SORTOUT
		assertEquals("A", printer.cardInfo[11]);
	}

	@Test
	void backwardFollowsWhatEachStepReadsAlsoThroughCalledPrograms() {
		Map<String, Iterable<InfoData>> results = find(Direction.BACKWARD, -1, ds("PAY.REPORT", 804));
		// A set, so only membership is checked. PAY.PARMS(RATES) is reached through what PAYCALC
		// reads.
		assertEquals(Set.of("PAY.RESULT", "PAY.SORTED", "PAY.PARMS(RATES)", "PAY.EXTRACT", "CUST.MASTER"),
				reached(results, "PAY.REPORT"));
		// The link from PAY.REPORT goes through the called RPTIO, under procedure PAYRPTP.
		assertEquals("PAYJOB2 RPT010 RPTIO PAYRPTP RPTIN true", describe(link(results, "PAY.REPORT", "PAY.RESULT")));
		// BOTH from PAY.SORTED reaches datasets on both sides of it, upstream and downstream.
		assertEquals(Set.of("PAY.EXTRACT", "CUST.MASTER", "PAY.RESULT", "PAY.REPORT", "Printer"),
				reached(find(Direction.BOTH, -1, ds("PAY.SORTED", 802)), "PAY.SORTED"));
	}

	@Test
	void theLimitAndTheExcludedDatasetsStopTheSearch() {
		// With limit 2, only the two levels nearest CUST.MASTER are found.
		assertEquals(Set.of("PAY.EXTRACT", "PAY.SORTED"), reached(find(Direction.FORWARD, 2, ds("CUST.MASTER", 800)), "CUST.MASTER"));
		// an excluded dataset is linked to, not followed
		assertEquals(Set.of("PAY.EXTRACT", "PAY.SORTED", "PAY.RESULT"),
				reached(find(Direction.FORWARD, -1, ds("CUST.MASTER", 800), ds("PAY.RESULT", 803)), "CUST.MASTER"));
	}

	@Test
	void theResultsMapGivesBackTheWrittenFieldsOfALink() {
		InfoData data = new InfoData();
		data.isProgram = true;
		data.direction = Direction.BACKWARD;
		data.id1 = "804";
		data.name1 = "PAY.REPORT";
		data.id2 = "803";
		data.name2 = "PAY.RESULT";
		data.cardInfo = new String[] { "803", "RPT010", "RPTIN" };
		data.jobName = "PAYJOB2";
		data.pgmName = "RPTIO";
		data.stepName = "RPT010";
		data.procName = "PAYRPTP";
		data.pgmPath = "cobol/RPTIO.cbl";
		data.pgmLine = "19";
		// The finally block clears the map, so its stored link does not outlive the test.
		PersistentMap map = new PersistentMap(512);
		try {
			map.add(data);
			// get with the lowercase key "pay.report" finds the link that was added under name1
			// "PAY.REPORT".
			InfoData copy = map.get("pay.report").iterator().next();
			// lineInProc is never set and comes back null. Of cardInfo, only the third entry is
			// compared.
			assertEquals(Arrays.asList(data.id1, data.name1, data.id2, data.name2, data.jobName, data.pgmName, data.direction,
					data.stepName, data.procName, null, data.pgmPath, data.pgmLine, true, "RPTIN"),
					Arrays.asList(copy.id1, copy.name1, copy.id2, copy.name2, copy.jobName, copy.pgmName, copy.direction,
							copy.stepName, copy.procName, copy.lineInProc, copy.pgmPath, copy.pgmLine, copy.isProgram,
							copy.cardInfo[2]));
		} finally {
			map.clear();
		}
	}

	@Test
	void aLinkThatCannotBeWrittenOrReadWholeFailsInsteadOfBeingKeptInPart() throws Exception {
		InfoData data = new InfoData();
		data.name1 = "PAY.REPORT";
		data.cardInfo = new String[] { "803", null, "RPTIN" };
		PersistentMap map = new PersistentMap(512);
		try {
			// A null card entry makes add throw, and hasValues then shows that nothing was kept
			// for the name.
			assertThrows(Exception.class, () -> map.add(data));
			assertFalse(map.hasValues("PAY.REPORT"));
		} finally {
			map.clear();
		}
		// With cardInfo null, serialization succeeds. Cutting the last of the pos bytes written
		// makes deserialize throw IOException instead of returning a partial link.
		data.cardInfo = null;
		DataOutput2 out = new DataOutput2();
		new CustomSerializer().serialize(out, data);
		byte[] truncated = Arrays.copyOf(out.copyBytes(), out.pos - 1);
		assertThrows(IOException.class, () -> new CustomSerializer().deserialize(new DataInput2.ByteArray(truncated), 0));
	}
}
