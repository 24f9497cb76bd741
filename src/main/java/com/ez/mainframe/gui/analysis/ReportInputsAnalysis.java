package com.ez.mainframe.gui.analysis;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.gui.filters.ApplicationsInputsFilter;
import com.ez.mainframe.gui.filters.ReportInputsFilter;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.results.AnalysisElement;
import com.ez.mainframe.gui.results.JobElement;
import com.ez.mainframe.gui.results.ResourceElement;
import com.ez.mainframe.gui.views.ResultsView;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.JobInput;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Mainframe > Report Inputs > one kind: the resources of a project chosen in the wizard of
 * {@link ReportInputsFilter} and the report's folder, or, for applications, the source application
 * and the others chosen in the wizard of {@link ApplicationsInputsFilter}, listed in the Mainframe
 * Results view. Each command gives its kind after the class in plugin.xml (see
 * {@link AnalysisHandler}), e.g. {@code ...ReportInputsAnalysis:jobs}.
 */
public class ReportInputsAnalysis extends ProjectsAnalysis {

	/** the kind of the Applications command */
	public static final String APPLICATIONS = "applications";

	private final String kind;

	/**
	 * @param kind one of the kinds of {@link ReportInputsFilter}, or {@link #APPLICATIONS}
	 */
	public ReportInputsAnalysis(String kind) {
		super(APPLICATIONS.equals(kind) ? new ApplicationsInputsFilter() : new ReportInputsFilter(kind));
		this.kind = kind;
	}

	@Override
	public String getTitle() {
		return Messages.getString(ReportInputsFilter.class, kind);
	}

	@Override
	protected void compute(IProgressMonitor monitor) {
		AnalysisElement root;
		if (APPLICATIONS.equals(kind)) {
			SelectSingleFromListPage.ListItem source = (SelectSingleFromListPage.ListItem) getContextValue(
					SelectSingleFromListPage.SELECT_SINGLE_FROM_LIST);
			root = root("source.label", source.getListText());
			for (Object name : (Collection<?>) getContextValue("selected applications names")) {
				root.addChild(new ResourceElement((String) name, null, null, null));
			}
		} else {
			root = root("folder.label", getContextValue(ReportInputsFilter.SELECTED_PATH));
			List<Listable> inputs = getContextListValue("selected resources");
			if (inputs != null) {
				for (Listable input : inputs) {
					root.addChild(element(input));
				}
			}
		}
		ResultsView.addRoot(root);
	}

	/** @return a root that also names the folder or the source application */
	private AnalysisElement root(String key, Object value) {
		return new AnalysisElement(Messages.getString(ReportInputsAnalysis.class, key, new Object[] { rootLabel(), value }));
	}

	/**
	 * @return a job element for a chosen job (its source opens on a double-click), else an element
	 *         named and shown with the icon of the chosen resource
	 */
	private ResourceElement element(Listable input) {
		if (input instanceof JobInput) {
			return new JobElement((ProjectInfo) getContextValue(PROJECT_INFO), input.getListableName(),
					Integer.valueOf(((JobInput) input).getJobID()), null);
		}
		return new ResourceElement(input.getListableName(), null, null, null) {
			@Override
			public ImageDescriptor getImageDescriptor() {
				return input.hasType() ? input.getTypeImageDescriptor() : null;
			}
		};
	}
}
