package com.ez.mainframe.gui.filters;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.report.application.model.ApplicationInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.ui.wizard.SelectApplicationPage;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage.ArrayListItem;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage.ListItem;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * The applications of a project for a report: "application name page" picks the source
 * application among the project's applications, then "applications name page" picks others, the
 * source one hidden. The wizard's values hold the source application under
 * SelectSingleFromListPage.SELECT_SINGLE_FROM_LIST and the chosen ones under "selected applications
 * names".
 */
public class ApplicationsInputsFilter extends AbstractProjectInputsFilter {

	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard(true);
		wizard.setWindowTitle(Messages.getString(ApplicationsInputsFilter.class, "wizard.title"));
		SelectSingleFromListPage source = new SelectSingleFromListPage(PrepareReportWizard.SINGLE_APPLICATION_PAGE_NAME);
		source.setItemProvider(new ApplicationsProvider());
		wizard.addPage(source);
		SelectApplicationPage others = new SelectApplicationPage(PrepareReportWizard.APPLICATIONS_PAGE_NAME);
		others.setFilterAppList(true);
		wizard.addPage(others);
		return wizard;
	}

	/** The dialog also fills the applications page when the user comes to it from the source page. */
	@Override
	protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz, Shell shell) {
		return new ReportWizardDialog(shell, wiz) {
			@Override
			public void handlePageChanging(PageChangingEvent event) {
				super.handlePageChanging(event);
				if (event.getTargetPage() == wiz.getPage(PrepareReportWizard.APPLICATIONS_PAGE_NAME) && wiz.isForward()) {
					((SelectApplicationPage) event.getTargetPage()).fillApplicationsList();
				}
			}
		};
	}

	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
		// the wizard's values reach the analysis context as they are
	}

	/** The project's applications, by name, with a type-ahead filter. */
	static class ApplicationsProvider implements SelectSingleFromListPage.ListDetailProvider {

		@Override
		public List<ListItem> getItems(EZSourceConnection conn, IProgressMonitor pmonitor) {
			List<ListItem> items = new ArrayList<>();
			for (ApplicationInput app : Utils.getAvailableApplications(conn)) {
				ArrayListItem item = new ArrayListItem();
				item.setStringArray(new String[] { app.getApplicationID(), app.getListableName() });
				item.setStringPosition(1);
				items.add(item);
			}
			return items;
		}

		@Override
		public String getTitle() {
			return Messages.getString(ApplicationsInputsFilter.class, "source.title");
		}

		@Override
		public String getDescription() {
			return Messages.getString(ApplicationsInputsFilter.class, "source.description");
		}

		@Override
		public String getEntityType() {
			return Messages.getString(ApplicationsInputsFilter.class, "source.entityType");
		}

		@Override
		public boolean isCheckBox() {
			return false;
		}

		@Override
		public boolean hasFilters() {
			return true;
		}
	}
}
