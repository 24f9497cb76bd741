/*
 * Builds a wizard with a single program-selection page and turns the programs the user picks there
 * into entity IDs, stored in the analysis context under "input_list". Each selected program
 * becomes a project segment followed by a program segment, except programs of type code 8 or 13.
 * Those are set aside and, when any exist, handed to addAssemblerSCLChildren under a shared
 * project lock, together with the same list being built. The project comes from the context value
 * "PROJECT_INFO", which must be set before processWizardData runs.
 */
package com.ez.mainframe.gui.filters;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>ProjectInputFilter</b> <br>
 * Builds the analysis inputs from the mainframe programs selected in a wizard.<br>
 * Selected programs of type code 8 or 13 are completed with their children.
 */
public class ProjectInputsFilter extends AbstractProjectInputsFilter {

	/** the current copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n© Copyright Sample Vendor 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	private static final Logger L = LoggerFactory.getLogger(ProjectInputsFilter.class);
	protected ProjectInfo prjInfo;
	
	@Override
	protected PrepareReportWizard getWizard() {
		// Each call builds and returns a new wizard with one page.
		PrepareReportWizard wizard = null;
		if (wizard == null) {
			wizard = new PrepareReportWizard();
			String wizardName = Messages.getString( ProjectInputsFilter.class, "wizard.title");
			wizard.setWindowTitle(wizardName);

			SelectProgramsPage<ProgramInput> selectProgramsPage = new SelectProgramsPage<ProgramInput>("programs page", true, false);
			ProgramsCollector pc = new ProgramsCollector();
			// The page's candidate programs come from this fixed query.
			pc.setProgramsQuery(Utils.AVAILABLE_PROGRAMS_4FUJITSU_QUERY);
			selectProgramsPage.setResourcesCollector(pc);
			selectProgramsPage.setTitle( Messages.getString( ProjectInputsFilter.class, "page.title"));
			selectProgramsPage.setDescription(Messages.getString( ProjectInputsFilter.class, "page.description"));

			wizard.addPage(selectProgramsPage);
		}
		return wizard;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
		// A null selection leaves the context without an "input_list" entry.
		Collection<ProgramInput> selected = wizard.getList("selected resources");
		if (selected != null) {
			Set<String> parents = new HashSet<>();
			List<ProgramInput> toComplete = new ArrayList<>();
			List<EZEntityID> list = new ArrayList<>();
			// This local hides the prjInfo field, which is not assigned here.
			ProjectInfo prjInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
			// One project segment is shared by every entity built below.
			EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(prjInfo);
			for (ProgramInput pi : selected) {
				//programs of type code 8 or 13 are completed later with their children
				if(pi.getTypeCode().intValue() == 8 || pi.getTypeCode().intValue() == 13) {
					// The set collapses duplicate names, while toComplete keeps every selected
					// input.
					parents.add(pi.getName());
					toComplete.add(pi);
				}
				else {
					EZEntityID entity = new EZEntityID();
					// The project segment goes first and the program segment second, so each ID
					// reads project then program.
					entity.addSegment(prjIdSg);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(pi.getName(), pi.getProgramID(), pi.getTypeCode());
					entity.addSegment(prgIdSg);

					list.add(entity);
				}
			}
			// Called even when parents is empty; the method then returns without looking up any
			// service.
			setConToAddChildren(prjIdSg, parents, toComplete, list);
			// The list is stored after the children step, so anything that step adds to it is
			// included.
			analysis.addContextValue("input_list", list);
		}
	}

	/**
	 * Adds the children of the given parents, using a shared lock on the project
	 * @param prjIdSg project segment
	 * @param parents names of the parent programs
	 * @param toComplete inputs to be completed with their children
	 * @param list the list of entity IDs being built
	 */
	protected void setConToAddChildren(final EZSourceProjectIDSg prjIdSg, final Set<String> parents, final List<ProgramInput> toComplete, final List<EZEntityID> list) throws Exception {
		// Skips the connection service and the lock when no program needs children.
		if (!parents.isEmpty()) {
			IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
			IMFProjectHandler ph = service.getProjectHandler(prjIdSg.getProjectName(), null);
			// Runs the child lookup with a shared lock on the project and a monitor that reports
			// nothing.
			ph.executeWithLock(ph, new IMFRunnable() {
				@Override
				public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
					// The parameters are final so this anonymous runnable can pass them on; list
					// is the same object later stored in the context.
					addAssemblerSCLChildren(conn, parents, toComplete, list, prjIdSg);
				}
			}, LockType.Shared, new NullProgressMonitor());
		}
	}

}
