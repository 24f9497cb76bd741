package com.ez.mainframe.gui.analysis;

import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.datasetflow.DatasetFlowGraphJob;
import com.ez.mainframe.gui.datasetflow.DatasetFlowInputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Mainframe > Dataset Flow...: the flow of a project's datasets from the datasets, direction and
 * limit chosen in the wizard of {@link DatasetFlowInputsFilter} (or of its subclass for "Dataset
 * Flow from Here..."), found and drawn by a {@link DatasetFlowGraphJob} that runs with a progress
 * dialog and shows the graph in the Mainframe Graph view. With "generate detailed information", the
 * links are also listed in the Mainframe Results view.
 */
public class DatasetFlowAnalysis extends ProjectsAnalysis {

	public DatasetFlowAnalysis() {
		this(new DatasetFlowInputsFilter());
	}

	/**
	 * @param inputsFilter a filter that puts the inputs, excluded datasets and limit of
	 *            {@link DatasetFlowInputsFilter} and the wizard's direction into the context
	 */
	public DatasetFlowAnalysis(InputsFilter inputsFilter) {
		super(inputsFilter);
	}

	@Override
	protected void compute(IProgressMonitor monitor) {
		DatasetFlowGraphJob job = new DatasetFlowGraphJob((ProjectInfo) getContextValue(PROJECT_INFO),
				(Direction) getContextValue(PrepareReportWizard.DATAFLOW_DIRECTION), getContextListValue(DatasetFlowInputsFilter.INPUTS),
				getContextListValue(DatasetFlowInputsFilter.EXCLUDES), (Integer) getContextValue(DatasetFlowInputsFilter.LIMIT));
		if (Boolean.TRUE.equals(getContextValue(PrepareReportWizard.GENERATE_DETAILED_INFO))) {
			job.setDetailsRoot(newRoot());
		}
		job.setUser(true);
		job.schedule();
	}
}
