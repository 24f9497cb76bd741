package com.ez.mainframe.gui.filters;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ResourceTypesPage;
import com.ez.report.application.ui.wizard.SelectApplicationsForSharedResourcesPage;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * The wizard of the shared-resources analysis: the projects of the analysis context (under
 * {@value SharedResourcesUtils#SELECTED_PROJECTS_KEY}) go to the applications page, then the
 * resource types page offers the types that two or more of them have; the chosen types reach the
 * context as the {@link com.ez.common.model.BaseResourceInput}s under {@link #INPUT_TYPES}.
 */
public class SharedResourcesInputsFilter extends AbstractProjectInputsFilter {

	/** wizard keys of the resource types page, apart from the projects' keys */
	public static final String AVAILABLE_TYPES = "available resource types", SELECTED_TYPES = "selected resource types";

	/** context key: the chosen resource types */
	public static final String INPUT_TYPES = "shared resource types";

	private List<EZSourceProjectInputType> projects;

	@Override
	public boolean filter(AbstractAnalysis analysis) {
		projects = analysis.getContextListValue(SharedResourcesUtils.SELECTED_PROJECTS_KEY);
		return super.filter(analysis);
	}

	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();
		wizard.setWindowTitle(Messages.getString(SharedResourcesInputsFilter.class, "wizard.title"));
		// a list of its own: the applications page removes the projects it cannot read
		wizard.set(SharedResourcesUtils.SELECTED_PROJECTS_KEY, new ArrayList<>(projects));
		SelectApplicationsForSharedResourcesPage appsPage = new SelectApplicationsForSharedResourcesPage(
				PrepareReportWizard.APPLICATIONS_FOR_SHARED_RESOURCES_PAGE_NAME);
		appsPage.setDescription(Messages.getString(SharedResourcesInputsFilter.class, "apps.page.description"));
		wizard.addPage(appsPage);
		ResourceTypesPage typesPage = new ResourceTypesPage(PrepareReportWizard.PROGRAMS_PAGE_NAME);
		typesPage.setAvailablePropName(AVAILABLE_TYPES);
		typesPage.setSelectedPropName(SELECTED_TYPES);
		typesPage.setTitle(Messages.getString(SharedResourcesInputsFilter.class, "types.page.title"));
		typesPage.setDescription(Messages.getString(SharedResourcesInputsFilter.class, "types.page.description"));
		typesPage.setLeftGroupLabel(Messages.getString(SharedResourcesInputsFilter.class, "available.types.label"));
		typesPage.setRightGroupLabel(Messages.getString(SharedResourcesInputsFilter.class, "selected.types.label"));
		wizard.addPage(typesPage);
		return wizard;
	}

	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
		List<Object> types = new ArrayList<>();
		for (Object type : wizard.getList(SELECTED_TYPES)) {
			types.add(((BaseResourceInput4GUI) type).getObject());
		}
		analysis.addContextValue(INPUT_TYPES, types);
	}
}
