package com.ez.mainframe.gui.datasetflow;

import com.ez.ezsource.connection.LockType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.graphs.AnnotatedGraphJob;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.views.GraphView;
import com.ez.mainframe.gui.views.ResultsView;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Finds the flow of a project's datasets ({@link DatasetFlow}, under a shared lock on the project)
 * and draws it into a {@link DatasetFlowGraphModel}; its inventory trees, by type and by
 * annotation, are then shown in the Mainframe Graph view, and the links in the Mainframe Results
 * view when the detailed information was asked for. When no input has any flow, the builder's
 * message says so instead.
 */
public class DatasetFlowGraphJob extends AnnotatedGraphJob {

	private final ProjectInfo project;

	private final List<VSAMInput> inputs;

	private final DatasetFlow flow;

	private boolean hasFlow;

	private AbstractResultElement detailsRoot;

	/**
	 * @param limit the number of levels to follow, -1 for no limit
	 */
	public DatasetFlowGraphJob(ProjectInfo project, Direction direction, List<VSAMInput> inputs, List<VSAMInput> excludes,
			int limit) {
		super(projectId(project));
		this.project = project;
		this.inputs = inputs;
		flow = new DatasetFlow(direction);
		flow.setInputs(inputs);
		flow.setExcludes(excludes);
		flow.setLimit(limit);
		graphModel = new DatasetFlowGraphModel();
		setName(Messages.getString(DatasetFlowGraphJob.class, "name", new Object[] { names(), direction, project.getName() }));
	}

	/**
	 * Asks for the detailed information: the links found are added to the root, which is shown in
	 * the Mainframe Results view.
	 */
	public void setDetailsRoot(AbstractResultElement root) {
		detailsRoot = root;
	}

	private static EZEntityID projectId(ProjectInfo project) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZSourceProjectIDSg(project));
		return id;
	}

	private String names() {
		return inputs.stream().map(VSAMInput::getListableName).collect(Collectors.joining(", "));
	}

	@Override
	protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor) {
		SubMonitor progress = SubMonitor.convert(monitor, 2);
		super.computeResults(model, progress);
		IMFProjectHandler ph = ServiceUtils.getService(IMFConnectionService.class).getProjectHandler(project.getName(), null);
		try {
			ph.executeWithLock(ph, (conn, m) -> flow.find(conn, m), LockType.Shared, progress.split(1));
		} catch (InterruptedException e) {
			throw new OperationCanceledException();
		} catch (ExecutionException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		}
		DatasetFlowGraphModel flowModel = (DatasetFlowGraphModel) graphModel;
		hasFlow = flowModel.fill(inputs, flow.getResults(), project, progress.split(1));
		StructureContentProvider byType = new ContentProvider(null);
		graphInfo.setContentProviders(new HashSet<>(List.of(byType)));
		addAnnContentProvider(null);
		for (StructureContentProvider provider : graphInfo.getContentProviders()) {
			provider.setInputTree(flowModel.getInventory());
		}
	}

	@Override
	protected void showResults() {
		if (hasFlow && detailsRoot != null) {
			List<String> names = inputs.stream().map(VSAMInput::getListableName).collect(Collectors.toList());
			Set<String> found = new HashSet<>(names);
			for (int i = 0; i < names.size(); i++) {
				for (InfoData link : flow.getResults().get(names.get(i))) {
					detailsRoot.addChild(new DatasetLinkElement(link));
					if (found.add(link.name2)) {
						names.add(link.name2);
					}
				}
			}
			ResultsView.addRoot(detailsRoot);
		}
		if (hasFlow) {
			GraphView.show(this);
		} else {
			Display.getDefault().asyncExec(() -> {
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), getName(),
						Messages.getString(DatasetGraphBuilder.class, "noFlow.message", new Object[] { names() }));
				closing();
			});
		}
	}

	/** Also drops the links found, with their file. */
	@Override
	public void closing() {
		super.closing();
		((PersistentMap) flow.getResults()).clear();
	}
}
