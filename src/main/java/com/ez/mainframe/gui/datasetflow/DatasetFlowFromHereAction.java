package com.ez.mainframe.gui.datasetflow;

import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.mainframe.gui.analysis.AnalysisHandler;
import com.ez.mainframe.gui.analysis.DatasetFlowAnalysis;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSGraphMember;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Dataset Flow from Here...: on one dataset of a graph in the Mainframe Graph view, runs the
 * dataset flow of its project from that dataset (its APPLICABLE_INPUT), with the limit and the
 * direction chosen on a {@link SelectOptionsForDatasetPage}.
 */
public class DatasetFlowFromHereAction extends Action {

	private final ISelectionProvider selectionProvider;

	public DatasetFlowFromHereAction(ISelectionProvider selectionProvider) {
		super(Messages.getString(DatasetFlowFromHereAction.class, "text"));
		this.selectionProvider = selectionProvider;
	}

	/** Enables the action when the selection is one dataset of a project's repository. */
	public void update() {
		setEnabled(selectedDataset() != null);
	}

	@Override
	public void run() {
		EZSourceDataset dataset = selectedDataset();
		EZSourceDatasetIDSg ds = dataset.getEntID().getSegment(EZSourceDatasetIDSg.class);
		VSAMInput input = new MultipleVSAMInput(ds.getDsName(), ds.getMemberName(), ds.getDsId(), ds.getGenNumber());
		DatasetFlowAnalysis analysis = new DatasetFlowAnalysis(new FromHereFilter(input));
		analysis.setProjects(List.of(dataset.getEntID().getSegment(EZSourceProjectIDSg.class).getProjectInfo()));
		AnalysisHandler.schedule(analysis);
	}

	private EZSourceDataset selectedDataset() {
		List<?> selected = ((IStructuredSelection) selectionProvider.getSelection()).toList();
		TSGraphMember node = selected.size() == 1 ? ((GraphInnerElement) selected.get(0)).getNode() : null;
		Object input = node == null ? null : node.getAttributeValue(AbstractAnalysisGraphModel.APPLICABLE_INPUT);
		if (input instanceof EZSourceDataset && ((EZSourceDataset) input).getEntID().getSegment(EZSourceProjectIDSg.class) != null
				&& ((EZSourceDataset) input).getEntID().getSegment(EZSourceDatasetIDSg.class).getDsId() >= 0) {
			return (EZSourceDataset) input;
		}
		return null;
	}

	/**
	 * The wizard of the flow from one dataset: its options page only, named so that
	 * {@link PrepareReportWizard#canFinish()} offers Finish on it.
	 */
	private static class FromHereFilter extends DatasetFlowInputsFilter {

		private final VSAMInput dataset;

		FromHereFilter(VSAMInput dataset) {
			this.dataset = dataset;
		}

		@Override
		protected PrepareReportWizard getWizard() {
			PrepareReportWizard wizard = new PrepareReportWizard();
			wizard.setWindowTitle(Messages.getString(DatasetFlowFromHereAction.class, "wizard.title",
					new Object[] { dataset.getListableName() }));
			SelectOptionsForDatasetPage options = new SelectOptionsForDatasetPage(PrepareReportWizard.EMPTY_PAGE_NAME, true);
			options.setTitle(Messages.getString(DatasetFlowFromHereAction.class, "page.title"));
			options.setDescription(Messages.getString(DatasetFlowFromHereAction.class, "page.description"));
			wizard.addPage(options);
			return wizard;
		}

		@Override
		protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
			setFlow(analysis, List.of(dataset), List.of(), wizard);
		}
	}
}
