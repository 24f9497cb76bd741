package com.ez.mainframe.gui.views;

import com.ez.mainframe.gui.datasetflow.DatasetFlowFromHereAction;
import com.ez.mainframe.gui.graphs.GraphToggleAnnotationAction;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.ez.workspace.state.AEvent;
import com.ez.workspace.state.EventType;
import com.ez.workspace.state.IEZStateListener;
import com.ez.workspace.state.StateManager;
import com.tomsawyer.graph.TSGraphMember;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

/**
 * The Mainframe Graph view: shows the graph of a {@link GraphAnalysisJob} through the inventory
 * trees of the job's content providers, one toolbar button each, the default one first. The graph
 * library draws nothing here, so the trees are what a user reads: the graph's members grouped with
 * their counts, each node on its fill colour and marked when it has annotations. The trees follow
 * the annotation events. Its context menu holds Dataset Flow from Here... and Toggle Annotation (and
 * the contributions to its id).
 */
public class GraphView extends ViewPart implements IEZStateListener {

	public static final String ID = "com.ez.mainframe.gui.views.graph";

	private TreeViewer viewer;

	private LocalResourceManager colors;

	private GraphAnalysisJob job;

	@Override
	public void createPartControl(Composite parent) {
		colors = new LocalResourceManager(JFaceResources.getResources(), parent);
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.setLabelProvider(new MemberLabelProvider());
		viewer.setComparator(new ViewerComparator(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
		getSite().setSelectionProvider(viewer);
		GraphToggleAnnotationAction toggle = new GraphToggleAnnotationAction(viewer);
		DatasetFlowFromHereAction flowFromHere = new DatasetFlowFromHereAction(viewer);
		MenuManager menu = new MenuManager();
		menu.add(flowFromHere);
		menu.add(toggle);
		menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		menu.addMenuListener(m -> {
			toggle.update();
			flowFromHere.update();
		});
		viewer.getTree().setMenu(menu.createContextMenu(viewer.getTree()));
		getSite().registerContextMenu(ID, menu, viewer);
		StateManager.getInstance().register(this, EventType.EZANNOTATION_EVENT_TYPE);
	}

	/**
	 * Shows the graph of the job in the Mainframe Graph view of the workbench window, opening the
	 * view when needed. It may be called from any thread; the view shows the graph later, on the UI
	 * thread.
	 */
	public static void show(GraphAnalysisJob graphJob) {
		ResultsView.showLater(GraphView.class, ID, view -> view.setJob(graphJob));
	}

	/**
	 * Shows the graph of the job in place of the one shown, whose job is closed.
	 */
	public void setJob(GraphAnalysisJob graphJob) {
		if (job != null) {
			job.closing();
		}
		job = graphJob;
		setContentDescription(graphJob.getName());
		List<StructureContentProvider> providers = new ArrayList<>(graphJob.getGraphInfo().getContentProviders());
		providers.sort(Comparator.comparing(p -> !p.isDefault()));
		IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		toolBar.removeAll();
		for (StructureContentProvider provider : providers) {
			IAction action = new Action(provider.getToolbarName(), IAction.AS_RADIO_BUTTON) {
				@Override
				public void run() {
					if (isChecked()) {
						select(provider);
					}
				}
			};
			action.setToolTipText(provider.getToolbarName());
			action.setImageDescriptor(provider.getToolbarImage());
			action.setChecked(provider == providers.get(0));
			ActionContributionItem item = new ActionContributionItem(action);
			item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
			toolBar.add(item);
		}
		toolBar.update(true);
		select(providers.get(0));
	}

	private void select(StructureContentProvider provider) {
		for (StructureContentProvider p : job.getGraphInfo().getContentProviders()) {
			p.setCurrent(p == provider);
		}
		viewer.setContentProvider(provider);
		refresh();
	}

	private void refresh() {
		StructureContentProvider current = (StructureContentProvider) viewer.getContentProvider();
		viewer.setInput(current.getInputTree());
		viewer.expandToLevel(2);
	}

	/**
	 * Shows anew the marks an annotation event changed, after the graph's own listener has set them.
	 */
	@Override
	public void notify(AEvent event) {
		Display.getDefault().asyncExec(() -> {
			if (!viewer.getControl().isDisposed() && viewer.getContentProvider() != null) {
				refresh();
			}
		});
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		StateManager.getInstance().unregister(this, EventType.EZANNOTATION_EVENT_TYPE);
		if (job != null) {
			job.closing();
		}
		super.dispose();
	}

	/**
	 * Names the tree's elements, puts each node on its fill colour and marks the annotated ones.
	 */
	private class MemberLabelProvider extends LabelProvider implements IColorProvider {

		@Override
		public String getText(Object element) {
			GraphInnerElement elem = (GraphInnerElement) element;
			TSGraphMember node = elem.getNode();
			if (node != null && Boolean.parseBoolean((String) node.getAttributeValue("annotation"))) {
				return Messages.getString(GraphView.class, "annotated.label", new Object[] { elem.getName() });
			}
			return elem.getName();
		}

		@Override
		public Color getBackground(Object element) {
			TSGraphMember node = ((GraphInnerElement) element).getNode();
			Object fill = node == null ? null : node.getAttributeValue("Fill_Color");
			if (fill instanceof java.awt.Color) {
				java.awt.Color c = (java.awt.Color) fill;
				return colors.createColor(new RGB(c.getRed(), c.getGreen(), c.getBlue()));
			}
			return null;
		}

		@Override
		public Color getForeground(Object element) {
			return null;
		}
	}
}
