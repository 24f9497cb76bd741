/*
 * Builds a DatasetFlowGraphModel from the flow results that DatasetFlowTest.find gives, and reads
 * its inventory back through StructureContentProvider trees, which tree and names flatten into
 * member names per group. The class-level setup and teardown reuse DatasetFlowTest's, so the
 * sample rows are loaded once and the persistent result maps that find records are cleared after
 * all tests. The annotations test runs the whole DatasetFlowGraphJob instead. It takes the job's
 * default provider as the by-type tree and the other as the annotations tree, then toggles
 * annotations and restores the sample state in a finally block.
 */
package com.ez.mainframe.gui.datasetflow;

import static com.ez.mainframe.gui.datasetflow.DatasetFlowTest.ds;
import static com.ez.mainframe.gui.datasetflow.DatasetFlowTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.AnnotationPartStateManager;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.mainframe.gui.results.ToggleAnnotationAction;
import com.ez.mainframe.projects.info.ProjectsSettings;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.tomsawyer.graph.TSGraphMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The dataset flow's graph and the annotation marks on it: {@link DatasetFlowGraphModel} fills the graph
 * through DatasetGraphBuilder.fillTSGraph, then findAnnotations; the inventory trees show it.
 */
class DatasetFlowGraphTest {

	@BeforeAll
	static void fillDatabases() throws Exception {
		DatasetFlowTest.fillDatabases();
	}

	@AfterAll
	static void dropMaps() {
		// Clears every PersistentMap that find recorded in DatasetFlowTest's static list,
		// including the maps made for this class's graphs.
		DatasetFlowTest.dropMaps();
	}

	/**
	 * The first project of the settings; each fill call gets it along with the flow results.
	 */
	private final ProjectInfo project = ProjectsSettings.getProjects().get(0);

	private DatasetFlowGraphModel graph(Direction direction, VSAMInput input) {
		DatasetFlowGraphModel model = new DatasetFlowGraphModel();
		model.setAnnotationsManager(new AnnotationPartStateManager());
		// Limit -1 leaves the search unbounded, so the whole chain is reached. fill must report
		// true here, while a dataset in no job makes it return false.
		assertTrue(model.fill(List.of(input), find(direction, -1, input), project, new NullProgressMonitor()));
		return model;
	}

	/** @return the tree's members by group and name */
	static Map<String, Map<String, TSGraphMember>> tree(StructureContentProvider provider) {
		// Groups come from getElements of the provider's current input tree, and members from
		// getChildren of each group. Both are cast to GraphInnerElement, so any other element type
		// throws ClassCastException; a second member with the same name in a group replaces the
		// first.
		Map<String, Map<String, TSGraphMember>> tree = new HashMap<>();
		for (Object group : provider.getElements(provider.getInputTree())) {
			Map<String, TSGraphMember> members = new HashMap<>();
			for (Object member : provider.getChildren(group)) {
				members.put(((GraphInnerElement) member).getName(), ((GraphInnerElement) member).getNode());
			}
			tree.put(((GraphInnerElement) group).getName(), members);
		}
		return tree;
	}

	/** @return the names of the tree's members by group */
	static Map<String, Set<String>> names(StructureContentProvider provider, Map<?, ?> inventory) {
		// The inventory becomes the provider's input before the tree is read, and the provider
		// keeps it afterwards.
		provider.setInputTree(inventory);
		Map<String, Set<String>> names = new HashMap<>();
		// Each group maps to the keySet of its member map, so results compare by plain Set
		// equality.
		tree(provider).forEach((group, members) -> names.put(group, members.keySet()));
		return names;
	}

	@Test
	void theGraphHoldsTheDatasetsReachedWithTheInputMarkedAndTheLinks() {
		DatasetFlowGraphModel model = graph(Direction.FORWARD, ds("CUST.MASTER", 800));
		Map<String, Set<String>> tree = names(new ContentProvider(null), model.getInventory());
		// The group names carry their counts. There are six datasets, with the starting one tagged
		// "(input)" and the Printer end included, and five links, one per consecutive pair along
		// the single chain.
		assertEquals(Set.of("CUST.MASTER (input)", "PAY.EXTRACT", "PAY.SORTED", "PAY.RESULT", "PAY.REPORT", "Printer"),
				tree.get("DATASET(6)"));
		assertEquals(Set.of("CUST.MASTER -> PAY.EXTRACT", "PAY.EXTRACT -> PAY.SORTED", "PAY.SORTED -> PAY.RESULT",
				"PAY.RESULT -> PAY.REPORT", "PAY.REPORT -> Printer"), tree.get("Data flow(5)"));
	}

	@Test
	void aDatasetInNoJobHasNoFlow() {
		// the generations of PAY.HISTORY, found by name
		MultipleVSAMInput history = new MultipleVSAMInput("PAY.HISTORY", null, null, null);
		DatasetFlowGraphModel model = new DatasetFlowGraphModel();
		model.setAnnotationsManager(new AnnotationPartStateManager());
		// fill reports false when the dataset takes part in no job. By then history holds the ids
		// of both generations, 806 and 807, in that order.
		assertFalse(model.fill(List.of(history), find(Direction.BOTH, -1, history), project, new NullProgressMonitor()));
		assertEquals(List.of(806, 807), new ArrayList<>(history.getIds()));
		// The inventory still lists the input alone, in a one-member DATASET group, with no Data
		// flow group.
		assertEquals(Map.of("DATASET(1)", Set.of("PAY.HISTORY (input)")), names(new ContentProvider(null), model.getInventory()));
	}

	@Test
	void annotatedDatasetsAreListedByTheAnnotationsInventoryAndFollowToggleAnnotation() throws Exception {
		// Forward from CUST.MASTER, with an empty fourth list and limit -1, matching what graph
		// searches.
		DatasetFlowGraphJob job = new DatasetFlowGraphJob(project, Direction.FORWARD, List.of(ds("CUST.MASTER", 800)), List.of(), -1);
		job.computeResults(null, new NullProgressMonitor());
		StructureContentProvider byType = null;
		StructureContentProvider annotations = null;
		// isDefault picks the by-type tree, and any other provider is taken as the annotations
		// tree, so if there are several the last one seen wins.
		for (StructureContentProvider provider : job.getGraphInfo().getContentProviders()) {
			if (provider.isDefault()) {
				byType = provider;
			} else {
				annotations = provider;
			}
		}
		Map<String, EZEntityID> ids = new HashMap<>();
		// Maps each dataset name to the entity id held by its node's APPLICABLE_INPUT attribute,
		// so annotations can be set on the datasets shown.
		tree(byType).get("DATASET(6)").forEach((name, node) -> ids.put(name,
				((EZObjectType) node.getAttributeValue(AbstractAnalysisGraphModel.APPLICABLE_INPUT)).getEntID()));
		// PAY.SORTED is annotated in ANNOTATIONS-datasetflow.sql
		assertEquals(Set.of("DATASET(1)"), tree(annotations).keySet());
		// Before any toggle, the annotations tree holds one group with one member.
		assertEquals(Set.of("PAY.SORTED"), tree(annotations).get("DATASET(1)").keySet());
		try {
			// Annotates PAY.RESULT and clears PAY.SORTED. tree then reads the same provider again
			// without a new input, so the change must show up in the inventory the provider
			// already holds.
			ToggleAnnotationAction.setAnnotations(Map.of(ids.get("PAY.RESULT"), true, ids.get("PAY.SORTED"), false));
			assertEquals(Set.of("PAY.RESULT"), tree(annotations).get("DATASET(1)").keySet());
		} finally {
			// Puts back the sample state, PAY.SORTED annotated and PAY.RESULT not, even when an
			// assertion failed, then closes the job.
			ToggleAnnotationAction.setAnnotations(Map.of(ids.get("PAY.RESULT"), false, ids.get("PAY.SORTED"), true));
			job.closing();
		}
	}
}
