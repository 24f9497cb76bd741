package com.ez.mainframe.gui.filters;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.gui.wizard.MultiSelectionPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsCollector;
import com.ez.report.application.ui.collectors.ProgramsParamCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The inputs of a call graph: the programs, the direction, the level limit and the resource
 * restrictions on a first page, then the children of the chosen assembler programs, which
 * {@link PrepareReportWizard#getNextPage} hands to the second page's collector. The analysis gets
 * the chosen programs and children as "input_list", and the wizard's settings with its values.
 */
public class CallGraphInputsFilter extends AbstractProjectInputsFilter {

	/** the wizard key of the children the second page offers */
	public static final String AVAILABLE_ASS_RESOURCES = "AVAILABLE_ASS_RESOURCES";

	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();
		wizard.setWindowTitle(Messages.getString(CallGraphInputsFilter.class, "wizard.title"));

		InputsWithSettingsPage<ProgramInput> programsPage = new InputsWithSettingsPage<>(
				PrepareReportWizard.PROGRAMS_FOR_CALLGRAPH_PAGE_NAME, true, true, true);
		ProgramsCollector programs = new ProgramsCollector();
		programs.setProgramsQuery(Utils.AVAILABLE_PROGRAMS_4FUJITSU_QUERY);
		programsPage.setResourcesCollector(programs);
		programsPage.setTitle(Messages.getString(CallGraphInputsFilter.class, "page.title"));
		programsPage.setDescription(Messages.getString(CallGraphInputsFilter.class, "page.description"));
		wizard.addPage(programsPage);

		// its own keys, so that filling it leaves the programs of the first page selected
		MultiSelectionPage<ProgramInput> childrenPage = new MultiSelectionPage<>(
				PrepareReportWizard.ASSEMBLER_CHILDREN_FOR_CALLGRAPH_PAGE_NAME, true);
		ProgramsParamCollector children = new ProgramsParamCollector();
		children.setProgramsQuery(Utils.ASSEMBLER_CHILDREN_QUERY);
		children.completeTempTableName("string_param_temp", true);
		childrenPage.setResourcesCollector(children);
		childrenPage.setAvailablePropName(AVAILABLE_ASS_RESOURCES);
		childrenPage.setSelectedPropName(PrepareReportWizard.SELECTED_ASS_RESOURCES);
		childrenPage.setTitle(Messages.getString(CallGraphInputsFilter.class, "children.page.title"));
		childrenPage.setDescription(Messages.getString(CallGraphInputsFilter.class, "children.page.description"));
		wizard.addPage(childrenPage);
		return wizard;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
		EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg((ProjectInfo) analysis.getContextValue("PROJECT_INFO"));
		List<EZEntityID> list = new ArrayList<>();
		add(prjIdSg, wizard.getList("selected resources"), list);
		add(prjIdSg, wizard.getList(PrepareReportWizard.SELECTED_ASS_RESOURCES), list);
		analysis.addContextValue("input_list", list);
	}

	private static void add(EZSourceProjectIDSg prjIdSg, Collection<ProgramInput> programs, List<EZEntityID> list) {
		if (programs != null) {
			for (ProgramInput pi : programs) {
				EZEntityID entity = new EZEntityID();
				entity.addSegment(prjIdSg);
				entity.addSegment(new EZSourceProgramIDSg(pi.getName(), pi.getProgramID(), pi.getTypeCode()));
				list.add(entity);
			}
		}
	}
}
