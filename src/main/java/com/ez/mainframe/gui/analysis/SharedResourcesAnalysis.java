package com.ez.mainframe.gui.analysis;

import com.ez.common.model.BaseResourceInput;
import com.ez.internal.analysis.config.context.AnalysisBrowserContext;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.gui.filters.SharedResourcesInputsFilter;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.results.SharedResourcesRoot;
import com.ez.mainframe.gui.views.ResultsView;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.filters.SharedResourcesAnalysesFilter;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Mainframe > Shared Resources...: the resources that two or more of the selected projects use.
 * The projects must pass {@link SharedResourcesAnalysesFilter}; the wizard of
 * {@link SharedResourcesInputsFilter} chooses the resource types; SharedResourcesUtils.getDBData
 * then compares the projects under a progress dialog, and a {@link SharedResourcesRoot} shows the
 * result in the Mainframe Results view, naming the projects that could not be read.
 */
public class SharedResourcesAnalysis extends ProjectsAnalysis {

	private static final EZAnalysisType TYPE = new EZAnalysisType(SharedResourcesAnalysesFilter::new,
			EZSourceProjectInputType.class);

	public SharedResourcesAnalysis() {
		super(new SharedResourcesInputsFilter());
	}

	/**
	 * @return null for two or more mainframe projects, not VME ones with z/OS ones; else why not
	 */
	@Override
	public String checkProjects(List<ProjectInfo> projects) {
		List<EZSourceProjectInputType> inputs = inputs(projects);
		if (TYPE.acceptsInputTypes(inputs) && TYPE.getInputFilterInstance().checkAnalysisAvailability(inputs)) {
			return null;
		}
		return Messages.getString(SharedResourcesAnalysis.class, projects.size() < 2 ? "twoProjects.message" : "vmeZos.message");
	}

	/**
	 * Also puts the projects, as analysis inputs, under SharedResourcesUtils.SELECTED_PROJECTS_KEY.
	 */
	@Override
	public void setProjects(List<ProjectInfo> projects) {
		super.setProjects(projects);
		addContextValue(SharedResourcesUtils.SELECTED_PROJECTS_KEY, inputs(projects));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void compute(IProgressMonitor monitor) throws Exception {
		List<EZSourceProjectInputType> projects = getContextListValue(SharedResourcesUtils.SELECTED_PROJECTS_KEY);
		List<BaseResourceInput> types = getContextListValue(SharedResourcesInputsFilter.INPUT_TYPES);
		String dbName = SharedResourcesUtils.generateName(SharedResourcesUtils.getGenDate(), "sharedResources");
		List<Pair<Map<Integer, Integer>, Set<String>>> result = new ArrayList<>();
		Exception[] failure = new Exception[1];
		Display.getDefault().syncExec(() -> {
			try {
				new ProgressMonitorDialog(Display.getDefault().getActiveShell()).run(true, true, m -> {
					m.beginTask(getTitle(), IProgressMonitor.UNKNOWN);
					Pair<Map<Integer, Integer>, Set<String>> data = SharedResourcesUtils.getDBData(m, projects, null, types, dbName);
					if (!m.isCanceled()) {
						result.add(data);
					}
					m.done();
				});
			} catch (InvocationTargetException | InterruptedException e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		if (!result.isEmpty()) {
			// those the resource types page or getDBData could not read
			Set<String> notAccessible = new TreeSet<>();
			for (Object names : new Object[] { getContextValue(SharedResourcesUtils.NOT_ACCESSIBLE_PROJECTS_KEY), result.get(0).getSecond() }) {
				if (names != null) {
					notAccessible.addAll((Set<String>) names);
				}
			}
			String label = rootLabel();
			if (!notAccessible.isEmpty()) {
				label = Messages.getString(SharedResourcesAnalysis.class, "notAccessible.label",
						new Object[] { label, String.join(", ", notAccessible) });
			}
			ResultsView.addRoot(new SharedResourcesRoot(label, dbName, result.get(0).getFirst()));
		}
	}

	/**
	 * @return the projects as analysis inputs, each with its id and its PROJECT_INFO
	 */
	private static List<EZSourceProjectInputType> inputs(List<ProjectInfo> projects) {
		List<EZSourceProjectInputType> inputs = new ArrayList<>();
		for (ProjectInfo project : projects) {
			EZSourceProjectInputType input = new EZSourceProjectInputType();
			EZEntityID id = new EZEntityID();
			id.addSegment(new EZSourceProjectIDSg(project));
			input.setEntID(id);
			input.setName(project.getName());
			input.addProperty(PROJECT_INFO, project);
			input.setContext(AnalysisBrowserContext.class);
			inputs.add(input);
		}
		return inputs;
	}
}
