/*
 * Serves as the base for filters that open a report wizard before an analysis and pass the chosen
 * values into the analysis context. filter opens the wizard from getWizard on the display thread
 * and waits for it. Unless the user cancels, the subclass's processWizardData runs, and then the
 * wizard values plus the project name are merged into the context. filter returns true on cancel
 * or failure and false otherwise. Helpers turn selected programs into entity IDs made of a project
 * segment and a program segment, expanding parent programs into the children found for them in the
 * programs table.
 */
package com.ez.mainframe.gui.filters;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceNativeException;
import com.ez.ezsource.connection.ServerType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.model.PrgOrIncludeWithPathInput;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractProjectInputsFilter implements InputsFilter {
	/** The copyright string. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind\n" + "5737-B16\n"
			+ "© Copyright Northwind Ltd. 2003, 2023.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" + "\n";

	private static final Logger LOG = LoggerFactory.getLogger(AbstractProjectInputsFilter.class);

	public static final int DIALOG_MIN_HEIGHT = 550;
	public static final int DIALOG_MIN_WIDTH = 700;

	/**
	 * The bound parameter rows sit in a temp table whose name depends on the engine; with no
	 * engine the plain name is used. addAssemblerSCLChildren reads the columns by index: 0 child
	 * name, 1 child type, 2 blank, 3 child id, 4 parent name, 5 parent id. Ordering by parent name
	 * lets the rows for one parent be consumed as one run. Parents whose type id is null or
	 * outside 15, 16 and 19 are kept.
	 */
	public static String getAssemblerSCLChildrenQuery(ServerType dbEngine) {
		String tempTableName = dbEngine != null ? Utils.getTempTableName(dbEngine, "string_param_temp")
				: "string_param_temp";
		return String.format(
				"select distinct child.ProgramName, child.ProgramTypeID, '' as appName, child.programid,"
						+ " parent.programname, parent.programid "
						+ "from programs child join programs parent on child.ancestor=parent.programname where "
						+ "parent.programname in (select * from %s) AND  (parent.ProgramTypeID IS NULL OR "
						+ "parent.ProgramTypeID NOT IN (15, 16, 19)) order by parent.programname",
				tempTableName);
	}

	protected abstract PrepareReportWizard getWizard();

	protected abstract void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception;

	/**
	 * On cancel, filter returns true after notifying the analysis that it finished. It also
	 * returns true after any throwable, and returns false after successful processing.
	 */
	@Override
	public boolean filter(AbstractAnalysis analysis) {
		final boolean[] result = new boolean[1];
		analysis.getContextListValue("input_list");
		final String projectName = (String) analysis.getContextValue("input_project_names");
		try {
			LOG.debug("before wizard");
			boolean getModel = true;
			final PrepareReportWizard wizard = getWizard();
			LOG.debug("project {} is opened", projectName);
			// A non-empty project name binds the wizard to the project and prefixes the title, for
			// example "P1  -  " followed by the old title.
			if (projectName != null && !projectName.isEmpty()) {
				wizard.setProject(projectName);
				wizard.setWindowTitle(new StringBuilder(projectName).append("  -  ").append(wizard.getWindowTitle())
						.toString());
			}

			// syncExec runs the dialog on the UI thread and waits for the runnable to return
			// before the cancel check below.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					ReportWizardDialog dialog = getWizardDialog(wizard, wizard.getShell());
					dialog.create();
					dialog.setMinimumPageSize(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
					dialog.open();
				}
			});

			if (wizard.isCanceled()) {
				getModel = false;
				result[0] = true;
			} else {
				processWizardData(wizard, analysis);
			}
			// On cancel nothing is added to the context; otherwise the wizard values plus
			// project_name are added.
			Map<String, Object> params = getModel ? (wizard != null ? wizard.getValues() : new HashMap<String, Object>())
					: null;
			if (params != null) {
				params.put("project_name", projectName);
				analysis.addAllContextValues(params);
			}

			if (result[0]) {
				analysis.notifyFinish();
			}
		} catch (Throwable e) {
			LOG.error("error while executing analysis", e);
			LogUtil.displayErrorMessage(e,
					Messages.getString(AbstractProjectInputsFilter.class, "error.logview.message"),
					Messages.getString(AbstractProjectInputsFilter.class, "error.logview.title"), Activator.getDefault(),
					true);
			result[0] = true;
		}
		return result[0];
	}

	/**
	 * Fills list with one entity per child row and one entity per input program that got no
	 * children. It does nothing when parents is empty. toComplete is changed: it is sorted, and
	 * each matched input is removed and given its child ids. The code expects toComplete to hold
	 * an input for each parent name in the results, matched case-insensitively.
	 */
	protected final void addAssemblerSCLChildren(EZSourceConnection bridge, Set<String> parents,
			List<ProgramInput> toComplete, List<EZEntityID> list, EZSourceProjectIDSg prjIdSg) {
		if (!parents.isEmpty()) {
			try {
				// Creates one String type per bound parameter, matching the parent list passed
				// next.
				List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[parents.size()]);
				Collections.fill(types, EZSourceDataType.String);
				String[][] programs = bridge.executeSQL(
						getAssemblerSCLChildrenQuery(bridge.getProjectInfo().getDbEngine()), types,
						new ArrayList<String>(parents));
				Set<ProgramInput> programWithChildren = new HashSet<ProgramInput>();
				Set<ProgramInput> allPrograms = new HashSet<ProgramInput>(toComplete);
				if (programs != null && programs.length > 0) {
					Collections.sort(toComplete);
					String childId;
					EZEntityID entity;
					EZSourceProgramIDSg prgIdSg;
					int i = 0;

					boolean cont = true;
					// Each pass finds the input for the current row's parent and then consumes all
					// consecutive rows of that parent. For rows A, A, B, the first pass matches A,
					// adds two children and sets i to 2; the second pass matches B, sets i to 3
					// and ends the loop.
					while (cont) {
						String prgName = programs[i][4];
						ProgramInput inpt = null;
						try {
							inpt = toComplete.get(0);
							LOG.trace("1. prgName={} ;;; inpt={}", prgName, inpt.getName());
						} catch (Exception e) {
							LOG.error("1. not found prg {} to complete!", prgName, e);
							cont = false;
						}
						if (inpt != null) {
							int j = 0;
							// Scans linearly from index 0. If no input matches, the index error
							// stops all further matching, so any later parent groups are left
							// unprocessed.
							while (inpt != null && !inpt.getName().equalsIgnoreCase(prgName)) {
								try {
									inpt = toComplete.get(j);
									LOG.trace("2. prgName={} ;;; inpt={}", prgName, inpt.getName());
									j++;
								} catch (Exception e) {
									LOG.error("2. not found prg {} to complete!", prgName, e);
									inpt = null;
									cont = false;
								}
							}

							if (inpt != null) {
								toComplete.remove(inpt);
								// Each row becomes an entity with a project segment and a program
								// segment whose ancestor name comes from the matched input and
								// whose ancestor id comes from column 5.
								while (i < programs.length && programs[i][4].equalsIgnoreCase(prgName)) {
									childId = programs[i][3];
									entity = new EZEntityID();
									entity.addSegment(prjIdSg);
									String name = programs[i][0];
									// A non-numeric id or type throws, and the Throwable handler
									// below logs it and passes it on, so the analysis stops.
									prgIdSg = new EZSourceProgramIDSg(name,
											Integer.valueOf(Integer.parseInt(childId)),
											Integer.valueOf(Integer.parseInt(programs[i][1])));
									prgIdSg.setAncestorName(inpt.getName());
									programWithChildren.add(inpt);
									prgIdSg.setAncestorId(Integer.valueOf(programs[i][5]));
									entity.addSegment(prgIdSg);
									list.add(entity);
									inpt.addChildId(childId);
									prgName = programs[i][4];
									i++;
								}
								cont = i < programs.length;
							}
						}
					}
				}
				// Uses the copy taken before toComplete was changed, so inputs that got no child
				// are still added, built from their own name, id and type code.
				for (ProgramInput pi : allPrograms) {
					if (!programWithChildren.contains(pi)) {
						EZEntityID entity = new EZEntityID();
						entity.addSegment(prjIdSg);
						EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(pi.getName(),
								pi.getProgramID(), pi.getTypeCode());
						entity.addSegment(prgIdSg);
						list.add(entity);
					}
				}

				parents = null;
				toComplete = null;
				allPrograms = null;
			} catch (EZSourceNativeException e) {
				LOG.error("exception at getting childrens of assembler programs: {}", parents, e);
				throw e;
			} catch (Throwable ex) {
				LOG.error("completeSelectedPrograms()", ex);
				throw ex;
			}
		}
	}

	/**
	 * Subclasses can override this to supply another dialog; filter calls it on the UI thread with
	 * the wizard's shell.
	 */
	protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz, Shell shell) {
		return new ReportWizardDialog(shell, wiz);
	}

	/**
	 * Builds the program segment for the input program, or returns null when one of its children
	 * already stands for it.
	 */
	protected EZSourceProgramIDSg checkAndAdd(ProgramInput inputPrg, List<BaseMainframeResource4GUI> selectedChildren,
			List<BaseMainframeResource4GUI> allChildren) {
		// Type codes other than 8 and 1 always build a segment, as does an input with a null or
		// empty selected list. For code 1, a selected child with the same code whose ancestor is
		// this input suppresses it. For code 8, a selected child of code 15 or 16 under this input
		// suppresses it, and so does any such child in allChildren, though that second check runs
		// only when the selected list is non-empty. For example, input X with code 8, one
		// unrelated selected child and an unselected code-16 child under X returns null.
		boolean addIt = false;
		if (inputPrg.getTypeCode().intValue() != 8
				&& inputPrg.getTypeCode().intValue() != 1) {
			addIt = true;
		} else {
			if (selectedChildren == null || selectedChildren.isEmpty()) {
				addIt = true;
			} else {
				addIt = true;
				if (!selectedChildren.isEmpty()) {
					for (BaseMainframeResource4GUI child4GUI : selectedChildren) {
						ProgramInput child = (ProgramInput) child4GUI.getObject();
						if (inputPrg.getName().equalsIgnoreCase(child.getAncestorName())) {
							if (inputPrg.getTypeCode().intValue() == 1 && inputPrg.getTypeCode()
									.equals(child.getTypeCode())) {
								addIt = false;
								break;
							} else if (inputPrg.getTypeCode().intValue() == 8
									&& (child.getTypeCode().intValue() == 15
											|| child.getTypeCode().intValue() == 16)) {
								addIt = false;
								break;
							}
						}
					}
					if (inputPrg.getTypeCode().intValue() == 8 && addIt) {
						for (BaseMainframeResource4GUI child4GUI : allChildren) {
							ProgramInput child = (ProgramInput) child4GUI.getObject();
							if ((child.getTypeCode().intValue() == 15
									|| child.getTypeCode().intValue() == 16)
									&& inputPrg.getName().equalsIgnoreCase(child.getAncestorName())) {
								addIt = false;
								break;
							}
						}
					}
				}
			}
		}
		EZSourceProgramIDSg prgIdSg = null;
		if (addIt) {
			// Path-bearing inputs also record whether their path is set, and each built segment
			// copies the input's getOdbRID value.
			if (inputPrg instanceof PrgOrIncludeWithPathInput) {
				Boolean occur = ((PrgOrIncludeWithPathInput) inputPrg).getPath() != null;
				prgIdSg = new EZSourceProgramIDSg(inputPrg.getName(),
						inputPrg.getProgramID(), inputPrg.getTypeCode(), occur);
			} else {
				prgIdSg = new EZSourceProgramIDSg(inputPrg.getName(), inputPrg.getProgramID(),
						inputPrg.getTypeCode());
			}
			prgIdSg.setOdbRID(inputPrg.getOdbRID());
		}
		return addIt ? prgIdSg : null;
	}
}
