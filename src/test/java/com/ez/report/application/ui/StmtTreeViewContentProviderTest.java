/*
 * Reads SAMPLE1's statement groups and types from its database over JDBC into StmtGroup objects.
 * createStmtTreeModel builds the tree for the projects of the settings, and tree flattens it into
 * nested maps keyed by name and stmt id. createStmtTreeModel also fills the byName map it is
 * given, which the test reads for each group's types. The second call reuses that map with a
 * changed group list, so the later checks see the second build.
 */
package com.ez.report.application.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.mainframe.gui.internal.TestSupport;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.StmtGroup;
import com.ez.mainframe.model.StmtType;
import com.ez.mainframe.projects.info.ProjectsSettings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The statement-group tree built from SAMPLE1's statement groups for the projects of the
 * settings, whose stmtType lists name the groups they make available (none names ADABAS).
 */
class StmtTreeViewContentProviderTest {

	@BeforeAll
	static void fillDatabases() throws Exception {
		TestSupport.fillDatabases();
	}

	/** The groups in id order, with their own types and their subgroups. */
	private static List<StmtGroup> groups() throws Exception {
		// SAMPLE1's settings entry supplies the URL, user and password for the JDBC connection.
		Map<String, Object> info = ProjectsSettings.getProjectInfo("SAMPLE1");
		Map<Integer, StmtGroup> groups = new LinkedHashMap<>();
		try (Connection conn = ProjectsSettings.connect((String) info.get(ProjectsSettings.URL),
				(String) info.get(ProjectsSettings.USER), (String) info.get(ProjectsSettings.PASSWORD));
				Statement st = conn.createStatement()) {
			Map<Integer, Set<Integer>> subgroups = new HashMap<>();
			// First pass: collects each parent id's set of child group ids so the next pass can
			// hand every group its subgroups. A group without children gets null from
			// subgroups.get.
			try (ResultSet rs = st.executeQuery("select StmtGroupID, ParentID from StatementGroups where ParentID is not null")) {
				while (rs.next()) {
					subgroups.computeIfAbsent(rs.getInt(2), id -> new HashSet<>()).add(rs.getInt(1));
				}
			}
			// Ordered by id, so the LinkedHashMap and the list returned keep id order. ParentID,
			// the third column, is read as a string.
			try (ResultSet rs = st.executeQuery("select StmtGroupID, GroupName, ParentID from StatementGroups order by StmtGroupID")) {
				while (rs.next()) {
					groups.put(rs.getInt(1), new StmtGroup(rs.getInt(1), rs.getString(2), rs.getString(3), new HashSet<>(),
							subgroups.get(rs.getInt(1))));
				}
			}
			try (ResultSet rs = st.executeQuery("select StmtTypeID, StmtTypeName, StmtGroupID from StatementTypes")) {
				while (rs.next()) {
					// Each type goes into its own group's set; a StatementTypes row must name a
					// group read above, or groups.get returns null.
					groups.get(rs.getInt(3)).addType(new StmtType(rs.getInt(1), rs.getString(2)));
				}
			}
		}
		return new ArrayList<>(groups.values());
	}

	/**
	 * Recurses depth first, asserting that each child points back to its node, and returns an
	 * empty map for a leaf. Two children with the same name and id would merge into one key.
	 */
	private static Map<String, Object> tree(StmtTreeObject node) {
		Map<String, Object> children = new LinkedHashMap<>();
		for (StmtTreeObject child : node.getChildren()) {
			assertEquals(node, child.getParent());
			children.put(child.getName() + " [" + child.getStmtId() + "]", tree(child));
		}
		return children;
	}

	private static Set<String> names(Set<StmtType> types) {
		// Sorted strings, so the assertions compare the types by name only.
		return types.stream().map(StmtType::toString).collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	void availableGroupsBecomeNodesUnderAllWhichGathersTheirTypes() throws Exception {
		List<ProjectInfo> projects = ProjectsSettings.getProjects();
		Map<String, StmtGroup> byName = new HashMap<>();
		// root is the All Statements node, and the available groups hang under it.
		StmtTreeObject root = StmtTreeViewContentProvider.createStmtTreeModel(projects, groups(), byName);

		assertEquals(Map.of("All Statements [ALL]", Map.of("SQL Statements [SQL]", Map.of(),
				"IMS DB Calls [IMSDB]", Map.of("IMS DB Updates [IMSDB_UPDATE]", Map.of()),
				"File I/O [FILE_IO]", Map.of(), "Program Calls [CALL]", Map.of())), tree(root));
		assertEquals(Set.of("ALL", "SQL", "IMSDB", "IMSDB_UPDATE", "FILE_IO", "CALL"), byName.keySet());
		// ALL is rebuilt from the available groups only, and a group gets its subgroups' types
		assertEquals(Set.of("EXEC SQL SELECT", "EXEC SQL UPDATE", "DLI GU", "DLI GN", "DLI ISRT", "DLI REPL", "READ",
				"WRITE", "CALL"), names(byName.get("ALL").getTypes()));
		// IMSDB holds its own DLI GU and DLI GN plus DLI ISRT and DLI REPL from its IMSDB_UPDATE
		// subgroup.
		assertEquals(Set.of("DLI GU", "DLI GN", "DLI ISRT", "DLI REPL"), names(byName.get("IMSDB").getTypes()));
		assertEquals("IMS DB Calls", byName.get("IMSDB").toString());

		// a group of subgroups only has no types of its own
		List<StmtGroup> groups = groups();
		// Index 2 of the id-ordered list becomes a group with id 2, name IMSDB, parent "0", null
		// types and subgroup 3.
		groups.set(2, new StmtGroup(2, "IMSDB", "0", null, Set.of(3)));
		StmtTreeViewContentProvider.createStmtTreeModel(projects, groups, byName);
		// IMSDB now has only its subgroup's types, and ALL loses DLI GU and DLI GN because it
		// gathers from the groups.
		assertEquals(Set.of("DLI ISRT", "DLI REPL"), names(byName.get("IMSDB").getTypes()));
		assertEquals(Set.of("EXEC SQL SELECT", "EXEC SQL UPDATE", "DLI ISRT", "DLI REPL", "READ", "WRITE", "CALL"),
				names(byName.get("ALL").getTypes()));
	}
}
