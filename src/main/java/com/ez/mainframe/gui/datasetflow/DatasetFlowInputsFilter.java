package com.ez.mainframe.gui.datasetflow;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.ui.collectors.MultipleVSAMCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * The wizard of the dataset flow: the project's datasets with the direction, the limit and the
 * choice of detailed information, then the datasets to exclude. It puts into the analysis context
 * the inputs ({@link #INPUTS}) and the excluded datasets ({@link #EXCLUDES}) as {@link VSAMInput}s,
 * and the level limit ({@link #LIMIT}, -1 when not limited), beside the wizard's values.
 */
public class DatasetFlowInputsFilter extends AbstractProjectInputsFilter {

	public static final String INPUTS = "dataset flow inputs";

	public static final String EXCLUDES = "dataset flow excludes";

	public static final String LIMIT = "dataset flow limit";

	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();
		wizard.setWindowTitle(Messages.getString(DatasetFlowInputsFilter.class, "wizard.title"));
		SelectDatasetsAndDirectionPage<BaseResourceInput4GUI> datasets = new SelectDatasetsAndDirectionPage<>(
				PrepareReportWizard.PROGRAMS_PAGE_NAME, Messages.getString(DatasetFlowInputsFilter.class, "page.title"),
				Messages.getString(DatasetFlowInputsFilter.class, "page.description"), true);
		MultipleVSAMCollector collector = new MultipleVSAMCollector();
		collector.setResourcesQuery(Utils.AVAILABLE_DATASETS_QUERY);
		datasets.setResourcesCollector(collector);
		wizard.addPage(datasets);
		wizard.addPage(new SelectDatasetsAndDirectionPage<BaseResourceInput4GUI>(PrepareReportWizard.EXCLUDE_DATASETS_PAGE_NAME,
				Messages.getString(DatasetFlowInputsFilter.class, "excludePage.title"),
				Messages.getString(DatasetFlowInputsFilter.class, "excludePage.description"), false, false, false));
		return wizard;
	}

	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
		setFlow(analysis, datasets(wizard.getList("selected resources")),
				datasets(wizard.getList(SelectDatasetsAndDirectionPage.EXCLUDED_DATASETS)), wizard);
	}

	/**
	 * Puts the inputs, the excluded datasets and the wizard's limit into the context.
	 */
	protected static void setFlow(AbstractAnalysis analysis, List<VSAMInput> inputs, List<VSAMInput> excludes,
			PrepareReportWizard wizard) {
		analysis.addContextValue(INPUTS, inputs);
		analysis.addContextValue(EXCLUDES, excludes);
		Integer threshold = (Integer) wizard.getValue(PrepareReportWizard.DATASETFLOW_LIMIT);
		boolean limited = Boolean.TRUE.equals(wizard.getValue(PrepareReportWizard.DATASETFLOW_IS_LIMITED));
		analysis.addContextValue(LIMIT, limited && threshold != null ? threshold : -1);
	}

	private static List<VSAMInput> datasets(List<?> listed) {
		List<VSAMInput> datasets = new ArrayList<>();
		if (listed != null) {
			for (Object dataset : listed) {
				datasets.add((VSAMInput) ((BaseResourceInput4GUI) dataset).getObject());
			}
		}
		return datasets;
	}
}
