package com.ez.mainframe.gui.filters;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.report.application.ui.collectors.AAutoJobCollector;
import com.ez.report.application.ui.collectors.AAutoNetworkCollector;
import com.ez.report.application.ui.collectors.AdabasFileCollector;
import com.ez.report.application.ui.collectors.DDCLElementCollector;
import com.ez.report.application.ui.collectors.InputsCollector;
import com.ez.report.application.ui.collectors.JobsInputCollector;
import com.ez.report.application.ui.collectors.MultipleVSAMCollector;
import com.ez.report.application.ui.collectors.ResourcesCollector;
import com.ez.report.application.ui.collectors.ScreenCollector;
import com.ez.report.application.ui.collectors.SqlTablesCollector;
import com.ez.report.application.ui.collectors.VSAMFileCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
import com.ez.workspace.analysis.AbstractAnalysis;

/**
 * The inputs of a report on one kind of a project's resources: "programs page" lists them through
 * the kind's collector (with type filters when it gives type images), then "tests page" asks for
 * the report's folder. The chosen resources stay under "selected resources", the folder goes to
 * {@link #SELECTED_PATH}.
 */
public class ReportInputsFilter extends AbstractProjectInputsFilter {

	/** context key of the chosen folder */
	public static final String SELECTED_PATH = "selected path";

	/** the kinds, as the commands name them */
	public static final String JOBS = "jobs", SCREENS = "screens", DDCL = "ddcl", AAUTO_NETWORKS = "aautoNetworks",
			AAUTO_JOBS = "aautoJobs", VSAM = "vsam", DATASETS = "datasets", SQL_TABLES = "sqlTables", ADABAS = "adabas";

	private final String kind;

	/**
	 * @param kind one of the kinds above
	 */
	public ReportInputsFilter(String kind) {
		this.kind = kind;
	}

	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();
		String kindName = Messages.getString(ReportInputsFilter.class, kind);
		wizard.setWindowTitle(Messages.getString(ReportInputsFilter.class, "wizard.title", new Object[] { kindName }));
		SelectProgramsPage<Listable> page = new SelectProgramsPage<>(PrepareReportWizard.PROGRAMS_PAGE_NAME, givesTypeImages(kind),
				false);
		page.setResourcesCollector(getCollector(kind));
		page.setTitle(kindName);
		page.setDescription(Messages.getString(ReportInputsFilter.class, "page.description", new Object[] { kindName }));
		wizard.addPage(page);
		wizard.addPage(new SelectPathPage(PrepareReportWizard.TESTS_PAGE_NAME));
		return wizard;
	}

	/**
	 * @return whether the collector of a kind gives type images, so that its page shows type filters
	 */
	public static boolean givesTypeImages(String kind) {
		return SCREENS.equals(kind) || DDCL.equals(kind);
	}

	/**
	 * @return the collector of a kind, with its query or procedure set
	 */
	public static ResourcesCollector<?> getCollector(String kind) {
		switch (kind) {
		case JOBS:
			return new JobsInputCollector();
		case SCREENS:
			ScreenCollector screens = new ScreenCollector(true);
			screens.setQueryName(Utils.SCREENS_PROCEDURE);
			return screens;
		case DDCL:
			DDCLElementCollector ddcl = new DDCLElementCollector();
			ddcl.setResourcesQuery(Utils.DDCL_ELEMENTS_QUERY);
			return ddcl;
		case AAUTO_NETWORKS:
			return new AAutoNetworkCollector();
		case AAUTO_JOBS:
			return new AAutoJobCollector();
		case SQL_TABLES:
			return new SqlTablesCollector();
		case VSAM:
			return withQuery(new VSAMFileCollector(), Utils.VSAM_FILES_QUERY);
		case DATASETS:
			return withQuery(new MultipleVSAMCollector(), Utils.AVAILABLE_DATASETS_QUERY);
		default:
			return withQuery(new AdabasFileCollector(), Utils.ADABAS_FILES_QUERY);
		}
	}

	private static InputsCollector withQuery(InputsCollector collector, String query) {
		collector.setResourcesQuery(query);
		return collector;
	}

	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
		analysis.addContextValue(SELECTED_PATH, wizard.getSelectedPath());
	}
}
