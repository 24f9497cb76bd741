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
 * Results view. Each command names one of the subclasses below.
 */
public class ReportInputsAnalysis extends ProjectsAnalysis {

	/** the kind of the Applications command */
	public static final String APPLICATIONS = "applications";

	private final String kind;

	protected ReportInputsAnalysis(String kind) {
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
		return new AnalysisElement(Messages.getString(ReportInputsAnalysis.class, key, new Object[] { newRoot(), value }));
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

	/** Mainframe > Report Inputs > Jobs */
	public static class Jobs extends ReportInputsAnalysis {
		public Jobs() {
			super(ReportInputsFilter.JOBS);
		}
	}

	/** Mainframe > Report Inputs > Screens */
	public static class Screens extends ReportInputsAnalysis {
		public Screens() {
			super(ReportInputsFilter.SCREENS);
		}
	}

	/** Mainframe > Report Inputs > DDCL Elements */
	public static class DDCLElements extends ReportInputsAnalysis {
		public DDCLElements() {
			super(ReportInputsFilter.DDCL);
		}
	}

	/** Mainframe > Report Inputs > AAUTO Networks */
	public static class AAutoNetworks extends ReportInputsAnalysis {
		public AAutoNetworks() {
			super(ReportInputsFilter.AAUTO_NETWORKS);
		}
	}

	/** Mainframe > Report Inputs > AAUTO Jobs */
	public static class AAutoJobs extends ReportInputsAnalysis {
		public AAutoJobs() {
			super(ReportInputsFilter.AAUTO_JOBS);
		}
	}

	/** Mainframe > Report Inputs > VSAM Files */
	public static class VSAMFiles extends ReportInputsAnalysis {
		public VSAMFiles() {
			super(ReportInputsFilter.VSAM);
		}
	}

	/** Mainframe > Report Inputs > Datasets */
	public static class Datasets extends ReportInputsAnalysis {
		public Datasets() {
			super(ReportInputsFilter.DATASETS);
		}
	}

	/** Mainframe > Report Inputs > SQL Tables */
	public static class SqlTables extends ReportInputsAnalysis {
		public SqlTables() {
			super(ReportInputsFilter.SQL_TABLES);
		}
	}

	/** Mainframe > Report Inputs > Adabas Files */
	public static class AdabasFiles extends ReportInputsAnalysis {
		public AdabasFiles() {
			super(ReportInputsFilter.ADABAS);
		}
	}

	/** Mainframe > Report Inputs > Applications */
	public static class Applications extends ReportInputsAnalysis {
		public Applications() {
			super(APPLICATIONS);
		}
	}
}
