/*
 * Works out which resource types the selected projects, or the selected applications, have in
 * common, and offers them on a wizard page. fillUIWithProgress reads the selections from the
 * wizard and, inside a long operation, counts for each Procedure how many projects it evaluates
 * true for. Projects with missing info or no environment are collected, reported on the page and
 * stored in the wizard; in application mode, the applications in those projects are stored as
 * well. Types are offered only if more than one project or application stays usable and the type's
 * count is above one; otherwise an error message is set on the page.
 */
package com.ez.report.application.ui.wizard;

import com.ez.common.ui.listselection.Listable;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.gui.internal.MainframeGUIErrorLog;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.utils.ProjectApplicationInput;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.ez.workspace.ProjectInfoConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceTypesPage extends GenericSelectPage {
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Soft" +
		"\n5737-B16" +
		"\n\u00a9 Copyright Acme Soft 2003, 2019." +
		"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
		"\nrestricted by GSA ADP Schedule Contract with Acme Soft.\n\n";
	
	private static final Logger LOG = LoggerFactory.getLogger(ResourceTypesPage.class);
	
	/**
	 * Both lists are read from the wizard at the start of fillUIWithProgress and stay null until
	 * then.
	 */
	private List<EZSourceProjectInputType> selectedProjects = null;
 	private List<ProjectApplicationInput> selectedApplications = null;
	@Deprecated
	private Boolean useApplications = SharedResourcesUtils.useApplications();
	private boolean showAppendixVal = false;

	public ResourceTypesPage(String pageName) {
		super(pageName);
	}

	/**
	 * showReportsOptionGroup belongs to the base page; the one-argument constructor leaves it as
	 * the base sets it.
	 */
	public ResourceTypesPage(String pageName, boolean showReportOptionsGroup) {
		super(pageName);
		showReportsOptionGroup = showReportOptionsGroup;
	}
	
	/**
	 * Adds one to the count of each Procedure that evaluates true for this project, so after all
	 * projects each count is the number of projects offering that type. A project with missing or
	 * empty info, or an empty environment, adds nothing; its name goes into notAccessiblePrjs and
	 * a warning goes to the log and the error view.
	 */
	private void analyzeProject(SubMonitor monitor, Map<SharedResourcesUtils.Procedure, Integer> vals, EZSourceProjectInputType inputProject, Set<String> notAccessiblePrjs) {
		SharedResourcesUtils.Procedure[] procs = SharedResourcesUtils.Procedure.values();
		String prjName = inputProject.getName();
		
		monitor.subTask(Messages.getString(ResourceTypesPage.class, "analyzingProject.task.name", new String[] {prjName}));
		ProjectInfo mfPrjInfo = (ProjectInfo) inputProject.getProperty("PROJECT_INFO");
		if (mfPrjInfo == null || mfPrjInfo.getInfo() == null || mfPrjInfo.getInfo().isEmpty()) {
			LOG.warn("Project {} has no project info!", prjName);
			MainframeGUIErrorLog.warn(Messages.getString(ResourceTypesPage.class, "noProjectInfo.errorView.message", new String[] {prjName}), null);
			notAccessiblePrjs.add(prjName);
			return;
		} else {
			// Conversion happens only after the info is known to be present and non-empty.
			com.ez.ezsource.connection.ProjectInfo ezProjectInfo = ProjectInfoConverter.convert(mfPrjInfo.getInfo());
			if ((ezProjectInfo.getEnvironment() != null) && !ezProjectInfo.getEnvironment().equals("")) {
				for (int i = 0; i < procs.length; i++) {
					SharedResourcesUtils.Procedure proc = procs[i];
					if (proc != null) {
						boolean available = proc.evaluate(ezProjectInfo);
						if (available) {
							// A missing entry means zero, so the first hit stores 1 and a later
							// hit stores 2.
							Integer no = vals.get(proc);
							if (no == null) {
								no = new Integer(1);
							} else {
								no = new Integer(no.intValue() + 1);
							}
							vals.put(proc, no);
						}
					}
				}
			} else {
				LOG.warn("Project {} has no environment set!", prjName);
				MainframeGUIErrorLog.warn(Messages.getString(ResourceTypesPage.class, "noEnvironment.errorView.message"), null);
				notAccessiblePrjs.add(prjName);
			}
		}
	}
	
	/**
	 * Keeps only types whose count is above 1; for example, counts {A=2, B=1} give just A. The
	 * order follows the HashMap's iteration order, which is unspecified.
	 */
	private List<Listable> getResourceTypes(Map<SharedResourcesUtils.Procedure, Integer> vals) {
		List<Listable> resrs = new ArrayList<Listable>();
		
		for (Iterator iterator = vals.keySet().iterator(); iterator.hasNext();) {
			SharedResourcesUtils.Procedure proc = (SharedResourcesUtils.Procedure) iterator.next();
			Integer val = vals.get(proc);
			if (val.intValue() > 1) { //only resource types occurring in at least two projects (i.e. sources) are kept
				BaseMainframeResourceInput inpt = new BaseMainframeResourceInput(proc.getResTypeName(), proc.getResTypeIdForGUI());
				resrs.add(new BaseMainframeResource4GUI(inpt));
			}
		}
		
		return resrs;
	}

	@Override
	public void fillUIWithProgress() {
		// Read on the calling thread before the operation starts. The casts assume the wizard
		// stored lists of these types under these keys.
		this.selectedProjects = (List<EZSourceProjectInputType>)wizard.getList("selected projects");
		this.selectedApplications = (List<ProjectApplicationInput>)wizard.getList("selected applications for shared resources");
		// Clears an earlier error first, so a message from a previous fill does not remain.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				setErrorMessage(null);
			}
		});
		
		wizard.runLongOperation(
			new PrepareReportWizard.LongOperation() {
				public void runOperation(IProgressMonitor monitor) throws Exception {
					// Page changes inside the operation go through Display.syncExec, so they run
					// on the UI thread whichever thread runs the operation.
					SubMonitor sub = SubMonitor.convert(monitor, 100);
					sub.setTaskName(Messages.getString(ResourceTypesPage.class, "checkProjects.task.name"));

					Map<SharedResourcesUtils.Procedure, Integer> vals = new HashMap<SharedResourcesUtils.Procedure, Integer>();
					Set<String> notAccessiblePrjs = new HashSet<String>();
					Set<String> notAccessibleApps = new HashSet<String>();
					for (Iterator iterator = selectedProjects.iterator(); iterator.hasNext();) {
						EZSourceProjectInputType inputProject = (EZSourceProjectInputType)iterator.next();
						analyzeProject(sub, vals, inputProject, notAccessiblePrjs);
					}

					// Lists the inaccessible project names through Set.toString, for example "[P1,
					// P2]". This text also starts the not-enough message below.
					final String[] msgParams = new String[] {notAccessiblePrjs.toString()};
					final String msg = Messages.getString(ResourceTypesPage.class, "noResourceTypes.wizPage.error.message", msgParams);
					if (!notAccessiblePrjs.isEmpty()) {
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								setErrorMessage(msg);
							}
						});
					}
					// Stored even when the set is empty.
					wizard.set("not accessible projects", notAccessiblePrjs);

					List<Listable> types = new ArrayList<Listable>();
					boolean enoughPrjsOrApps = false;
					String notEnoughMessage = null;
		            if (useApplications) {
		                if (!notAccessiblePrjs.isEmpty()) {
		                    for (String projectName : notAccessiblePrjs) {
		                        // An application counts as not accessible when its project name
		                        // matches an inaccessible project.
		                        for (ProjectApplicationInput inputApp : selectedApplications) {
		                            if (inputApp.getProjectName().equals(projectName)) {
		                                notAccessibleApps.add(inputApp.getDisplayName());
		                                MainframeGUIErrorLog.warn(Messages.getString(ResourceTypesPage.class, "notAccessibleApp.errorView.message", new String[] {inputApp.getDisplayName()}), null);
		                            }
		                        }
		                    }
		                }
		                // For example, 3 selected applications with 1 of them in an inaccessible
		                // project gives 3 - 1 = 2, which is more than 1, so there are enough.
		                if (selectedApplications.size() - notAccessibleApps.size() > 1) {
		                    enoughPrjsOrApps = true;
		                    // increase all resource type counts, so that they can be candidates for shared resources
		                    for (Map.Entry<SharedResourcesUtils.Procedure, Integer> mapEntry : vals.entrySet()) {
		                        // This lets a type found in only one project pass the above-1
		                        // filter in getResourceTypes; a count of 1 becomes 2.
		                        Integer newVal = mapEntry.getValue() + 1;
		                        vals.put(mapEntry.getKey(), newVal);
                            }
		                } else {
		                    notEnoughMessage = Messages.getString(ResourceTypesPage.class, "notEnoughApplications.wizPage.error.message");
		                }
                        wizard.set("not accessible applications for shared resources", notAccessibleApps);
		            } else {
		                // For example, 4 projects with 3 inaccessible leaves 1, which is not
		                // enough.
		                if ((selectedProjects.size() - notAccessiblePrjs.size()) > 1) {
		                    enoughPrjsOrApps = true;
		                } else {
		                    notEnoughMessage = Messages.getString(ResourceTypesPage.class, "notEnoughProjects.wizPage.error.message");
		                }
		            }					
					if (enoughPrjsOrApps) {
						types = getResourceTypes(vals);
						if (types.isEmpty()) {
						    // no common resource types in the selected projects/applications
						    final String noCommonTypesMsg = Messages.getString(ResourceTypesPage.class, "noCommonTypes.wizPage.error.message");
						    MainframeGUIErrorLog.warn(noCommonTypesMsg, null);
                            Display.getDefault().syncExec(new Runnable() {
                                public void run() {
                                    setErrorMessage(noCommonTypesMsg);
                                }
                            });
						}
					} else {	
					    LOG.warn("there are not at least two projects or applications available");
					    // Appended to msg, which lists the inaccessible projects and reads "[]"
					    // when there are none.
					    final String notEnoughMsg = msg + notEnoughMessage;
                        MainframeGUIErrorLog.warn(notEnoughMsg, null);
                        Display.getDefault().syncExec(new Runnable() {
                            public void run() {
                                setErrorMessage(notEnoughMsg);
                            }
                        });
					}
					// Called in every case; when the check fails, types is still the empty list,
					// so the page offers nothing.
					setAvailableResources(types);

					sub.done();
				}

				public Wizard getWizard() {
					return ResourceTypesPage.this.wizard;
				}

			}
		);

		super.fillUIWithProgress();
	}
	
	/**
	 * Supplies the base page's appendix hook with the value set through setShowAppendixValue,
	 * which is false by default.
	 */
	@Override
	protected boolean getShowAppendixValue() {
		return showAppendixVal;
	}
	
	public void setShowAppendixValue(boolean val) {
		this.showAppendixVal = val;
	}
	
}
