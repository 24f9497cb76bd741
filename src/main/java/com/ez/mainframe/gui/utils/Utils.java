/*
 * Shared helpers for the mainframe GUI: opening source files in editors, mapping numeric type
 * codes to editor IDs, icons and labels, and narrowing project lists for analyses. openEditor
 * picks an editor ID. It then either hands the file to a go-to-source contributor through a
 * content callback, opens it remotely through HookUtils, or schedules an OpenEditorJob that
 * downloads the content and opens it on the UI thread. Every editor opening is deferred to a
 * callback, a job or a remote call. getFilesVersion runs a project query under a shared lock and
 * writes version and level into caller-supplied Properties.
 */
package com.ez.mainframe.gui.utils;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.analysis.config.context.AnalysisBrowserContext;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.LogUtil;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.CanceledException;
import com.ez.mainframe.editors.ContentEditorInput;
import com.ez.mainframe.editors.EZEditorUtil;
import com.ez.mainframe.editors.IEditorMetadata;
import com.ez.mainframe.editors.aauto.AAutoEditor;
import com.ez.mainframe.editors.adsd.ADSDEditor;
import com.ez.mainframe.editors.adsmap.ADSMapEditor;
import com.ez.mainframe.editors.adsp.ADSProcessEditor;
import com.ez.mainframe.editors.assembler.AssemblerEditor;
import com.ez.mainframe.editors.bms.BMSEditor;
import com.ez.mainframe.editors.cobol.CobolEditor;
import com.ez.mainframe.editors.ddcl.DDCLEditor;
import com.ez.mainframe.editors.jcl.JCLEditor;
import com.ez.mainframe.editors.natural.NaturalEditor;
import com.ez.mainframe.editors.naturalmap.NaturalMapEditor;
import com.ez.mainframe.editors.pl1.PL1Editor;
import com.ez.mainframe.editors.scl.SCLEditor;
import com.ez.mainframe.gui.internal.Activator;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.rdz.HookUtils;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ApplicationInput;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.EZInputFilter;
import com.ez.workspace.gotosource.IGoToSourceService;
import com.ez.workspace.gotosource.ReceiveContentCallback;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ibm.ad.oauth2.fileservice.FileAuthUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n© Copyright Example Corp. 2003, 2024.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Class-wide logger, also used by the nested OpenEditorJob and by anonymous callbacks.
	 */
	static final Logger L = LoggerFactory.getLogger(Utils.class);

	/**
	 * Still read by getAvailableApplications. The column order of its rows (ID first, name second)
	 * is what that method relies on.
	 */
	@Deprecated
	public static String applicationsQuery = "select * from Applications order by ApplicationName";
	
	/**
	 * Usage-info type names, grouped under display labels in resourceTypesLbl at the end of the
	 * class.
	 */
	public static final String TRAN_TYPE = "TranUsageInfo";
	public static final String FILE_TYPE = "FileUsageInfo";
	public static final String SQL_TYPE = "SQLUsageInfo";
	public static final String MQM_TYPE = "MQManUsageInfo";
	public static final String MQ_TYPE = "MQQUsageInfo";
	public static final String IMSS_TYPE = "IMSSegmentUsageInfo";
	public static final String IMST_TYPE = "IMSTerminalUsageInfo";
	public static final String IMSTR_TYPE = "IMSTransactionUsageInfo";
	public static final String IMSMQ_TYPE = "IMSMqUsageInfo";
	public static final String IMSM_TYPE = "IMSMODUsageInfo";
	public static final String SCREEN_TYPE = "ScreenUsageInfo";
	public static final String ADABAS_TYPE = "AdabasFileUsageInfo";
	public static final String DATACOM_TYPE = "DatacomUsageInfo";
	public static final String DAL_TYPE = "DALUsageInfo";
	public static final String DBI_TYPE = "DBIUsageInfo";
	public static final String IDMSREC_TYPE = "IDMSRecordUsageInfo";
	public static final String IDMSSET_TYPE = "IDMSSetUsageInfo";

	/*
	 * Open IEditorPart without offsets
	 */
	public static IEditorPart openEditor(final String resourcePath, final int[] bounds, final String editorId, final String project) {
		// Passing null offsets means the job later jumps using bounds only.
		return openEditor(resourcePath, bounds, null, editorId, project);
	}

	/*
	 * Open a IEditorPart with optional editorId If the null an editor using the
	 * editor descriptor of the opened resource will be started.
	 */
	public static IEditorPart openEditor(final String resourcePath, final int[] bounds, final int[] offsets, final String editorId, final String project) {
		// resourcePath must be non-null, because isEmpty is called on it next. An empty path shows
		// a warning dialog and returns null without touching the workbench.
		L.debug("trying to open file from path: {} with editorId={}", resourcePath, editorId);
		
		if (resourcePath.isEmpty()) {
			String msg = Messages.getString(Utils.class, "dialog.nofile.msg");
			displayErrorMsg(msg, bounds, resourcePath);
			return null;
		}

		IEditorPart edPart = null;
		// Always takes the active page of the first workbench window. Both the callback and the
		// job capture this page, so they open the editor in that window even though they run
		// later.
		final IWorkbenchPage activePage = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
		try {
			// get the editor descriptor
			IEditorDescriptor edDesc = IDE.getEditorDescriptor(resourcePath, true);
			L.debug("editor descriptor for: {} is {}", resourcePath, edDesc);
			L.debug("bounds for {}: {}", resourcePath, Arrays.toString(bounds));
			String msg = null;
			// choose the editor to be initialized for display
			String toOpenEditor = null;
			// Takes the first branch when no editorId is given, or when the descriptor is not one
			// of the three generic or IBM text editors and does not already match editorId.
			// Otherwise the caller's editorId is honoured through the go-to-source / remote / job
			// chain. Example: a descriptor of org.eclipse.ui.DefaultTextEditor with editorId set
			// goes to the else branch.
			if (editorId == null || 
					!( "org.eclipse.ui.DefaultTextEditor".equals(edDesc.getId()) ||
							"com.ibm.ftt.lpex.systemz.SystemzLpex".equals(edDesc.getId()) || 
							"org.eclipse.ui.systemExternalEditor".equals(edDesc.getId()) || 
							edDesc.getId().equals(editorId)) )
			{
				// A descriptor from the com.ibm.systemz family is replaced by the caller's
				// editorId. Any other descriptor is used as it stands.
				if(edDesc.getId() != null && edDesc.getId().startsWith("com.ibm.systemz.")) {
					msg = Messages.getString(Utils.class, "openADeditor.jobname");
					toOpenEditor = editorId;
					L.debug("opening with AD {} editor (overwrite com.ibm.systemz editor {}  because source is not from mainframe)", toOpenEditor, edDesc.getId());
				} else {
					msg = Messages.getString(Utils.class, "openDefaultEditor.jobname");
					toOpenEditor = edDesc.getId();
					L.debug("opening with {} editor", toOpenEditor);
				}
			} else {
				L.trace("trying to open file with an editor having editorId={}", editorId);
				
				// Each contributor that reports itself enabled for this path gets to open it. More
				// than one enabled contributor means more than one open request.
				final Collection<IGoToSourceService> viewSrcContributors = EZWorkspace.getInstance().getViewSourceContributors();
				
				// Stays true only if no contributor accepted the path. That is what triggers the
				// remote or job fallback below.
				boolean notOpen = true; // flag showing if the file was open or not

				if (viewSrcContributors != null) {
					// A fresh single-entry map per contributor keyed by the resource path.
					// isEnableGoToSource and getFilesVersion both work on this map.
					for (final IGoToSourceService goToService : viewSrcContributors) {

						final Map<String, Properties> map = new HashMap<>();
						map.put(resourcePath, new Properties());

						if (goToService.isEnableGoToSource(map)) {
							notOpen = false;
							
							// get metadata (version and level) for the resource being opened 
							String queryforVersion = goToService.getQueryForVersion();
							// When the service supplies a version query, getFilesVersion fills the
							// path's Properties with elm_version and elm_level before the content
							// is requested.
							if(queryforVersion != null) { 
								// run the service's query to get the file version and level
								getFilesVersion(project, queryforVersion, map);
							}
							
							// read the content
							ReceiveContentCallback rc = new ReceiveContentCallback() {
								// The callback may run off the UI thread. That is why editor
								// creation inside it is wrapped in syncExec.
								@Override
								public void receiveContent(String pathStr, IFile file, StringBuilder contentStr) {
									// A null content builder opens nothing, and nothing is
									// reported.
									if (contentStr != null) {
										IEditorInput editorInput = new ContentEditorInput(contentStr.toString());
										// The fourth info slot comes from the service's file
										// details here. In the job path below it is the resource
										// path instead.
										String[] info = {project, resourcePath, FilenameUtils.getName(resourcePath), goToService.getFileDetails(resourcePath)};
										((IEditorMetadata) editorInput).setInfo(info);
										// syncExec blocks the delivering thread until the editor
										// is open and positioned.
										Display.getDefault().syncExec(new Runnable() {
											@Override
											public void run() {
												try {
													IEditorPart edPart = IDE.openEditor(activePage, editorInput, editorId);
			
													// Only bounds are applied in this path. Offsets are
													// not passed to jumpTo here.
													EZEditorUtil.jumpTo(edPart, bounds);
												} 
												catch (PartInitException e) {L.error("exception at open editor when ReceiveContentCallback is used ", e);}
											}
										});
									}
								}
								
								@Override
								public void onErrorOrCancel() {
									// Download failures and cancellations are only logged at debug
									// level, so the user sees no message from this path.
									L.debug("exception when try to download source for editor");
								}
							};
							// the content is delivered through ReceiveContentCallback.receiveContent
							goToService.openSource(rc, null);
						} 
					}
				}
				
				// if no service opened the resource
				if (notOpen) {
					// The remote fallback needs both the RDz additions and a path that HookUtils
					// accepts as remote. Otherwise the AD editor is opened through a job with the
					// caller's editorId.
					if (HookUtils.isRdzAdditionsAvailable() && HookUtils.isValitRemotePath(resourcePath)) {
						try {
							L.debug("opening remote editor");
							// With four or more bounds, elements 0, 1 and 3 are passed and element
							// 2 is skipped. Example: bounds {12, 4, 9, 30} opens at 12, 4, 30. One
							// to three elements pass only bounds[0] with zeros. Null or empty
							// bounds open without a position.
							if (bounds != null && bounds.length >= 4) {
								HookUtils.openRemoteEditor(new NullProgressMonitor(), project, resourcePath, bounds[0], bounds[1], bounds[3]);
							} else if (bounds != null && bounds.length > 0) {
								HookUtils.openRemoteEditor(new NullProgressMonitor(), project, resourcePath, bounds[0], 0, 0);
							} else {
								HookUtils.openRemoteEditor(new NullProgressMonitor(), project, resourcePath);
							}
						} catch (CanceledException e) {
							L.info("Job canceled");
						}
					} else {
						// This path sets toOpenEditor, so the job block after the branches picks
						// it up.
						msg = Messages.getString(Utils.class, "openADeditor.jobname");
						toOpenEditor = editorId;
						L.debug("opening with AD  - {} editor", toOpenEditor);
					}
					
				}
			}
			
			// if we have an editor open it in a job
			if (toOpenEditor != null) {
				// Info layout is project, full path, file name, and full path again.
				// ContentEditorInput receives it through IEditorMetadata.setInfo.
				String[] info = {project, resourcePath, FilenameUtils.getName(resourcePath), resourcePath};
				// The download and editor opening happen in a background job, so this method
				// returns before the editor exists.
				new OpenEditorJob(msg, resourcePath, info, bounds, offsets, toOpenEditor, activePage).schedule();
			}
			
		} catch (PartInitException e1) {
			L.error("exception at open editor", e1);
		}

		// edPart is not assigned on any path in this method, so callers get null. The editor
		// appears later through the job, the callback or the remote call.
		return edPart;
	}
	
	/**
	 * Background job that fetches file content and then opens it in a given editor on the UI
	 * thread. Its fields are the constructor arguments, captured for use in run.
	 */
	static class OpenEditorJob extends Job {
		
		/**
		 * Path passed to FileAuthUtils to download the content and used in every error message.
		 */
		String filePath = null; 
		String[] info = null; 
		int[] bounds = null; 
		int[] offsets = null; 
		String editorID = null; 
		IWorkbenchPage activePage = null;
		
		public OpenEditorJob(String name, String resPath, String[] info, int[] bounds, int[] offsets, String editorId, IWorkbenchPage page) {
			super(name);
			this.filePath = resPath;
			this.info = info; 
			this.bounds = bounds; 
			this.offsets = offsets; 
			this.editorID = editorId;
			this.activePage = page;
		}

		/**
		 * Returns OK once the editor opening has been queued, not after it finishes. It returns
		 * CANCEL when no content came back, including after a download exception.
		 */
		@Override
		protected IStatus run(IProgressMonitor monitor) {
			// Download the file and open the editor
			FileAuthUtils.FileExtraContentConsumer consumer = null;
			try {
				// The second argument is true. The result is cast to FileExtraContentConsumer
				// because getContent and isExpanded are read from it below.
				consumer = (FileAuthUtils.FileExtraContentConsumer) FileAuthUtils.getFileContent(filePath, true);
			} catch (Exception e) {
				String msg = Messages.getString(Utils.class, "openfile.error.message", new String[] {filePath});
				LogUtil.displayErrorMessage(e, msg, Activator.getDefault(), true);
			}
			// A download exception leaves consumer null. The code then falls through to the
			// no-content message as well, so the user sees two messages.
			if (consumer != null && consumer.getContent() != null) {
				IEditorInput editorInput = new ContentEditorInput(consumer.getContent());

				if (info != null) {
					((IEditorMetadata) editorInput).setInfo(info);
				}

				((IEditorMetadata) editorInput).hasExpanded(consumer.isExpanded());
				// asyncExec queues the open on the UI thread without waiting. A PartInitException
				// there is reported to the user, not returned as the job status.
				Display.getDefault().asyncExec(new Runnable() {

					@Override
					public void run() {

						IEditorPart edPart;
						try {
							edPart = IDE.openEditor(activePage, editorInput, editorID);
							EZEditorUtil.jumpTo(edPart, bounds, offsets);
						} catch (PartInitException e) {
							String msg = Messages.getString(Utils.class, "open.editor.error.message",
									new String[] { filePath });
							Exception ex = new Exception(msg, e);
							LogUtil.displayErrorMessage(ex, msg, Activator.getDefault(), true);
						}
					}

				});
				// Status reflects the successful download only.
				return Status.OK_STATUS;
			} 
			
			// Reached when the download failed or returned no content.
			L.info("no content received from FileService for file {}", filePath);
			String msg = Messages.getString(Utils.class, "openfile.nocontent.message", new String[] {filePath});
			LogUtil.displayErrorMessage(null, msg, Activator.getDefault(), false);
			return Status.CANCEL_STATUS;
			
		}
	}
	
	/**
	 * Get Files data from Database 
	 * 
	 * @param projectName project in context
	 * @param queryToRun the query to be executed 
	 * @param propMap list of properties that entities who will hold the results
	 */
	public static void getFilesVersion(String projectName, final String queryToRun, final Map<String ,Properties> propMap) {
		// Resolves the project handler through the service registry, which requires an
		// IMFConnectionService to be registered.
		IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
		final IMFProjectHandler ph = service.getProjectHandler(projectName, null);
		try {
			// Runs under a shared lock, so other shared readers of the project can proceed
			// alongside.
			ph.executeWithLock(ph, new IMFRunnable() {
				@Override
				public void run(final EZSourceConnection conn, IProgressMonitor pmonitor) {

					// One String parameter type per map key. The keys are passed, in the map's
					// iteration order, as the procedure's arguments.
					List<EZSourceDataType> ltypes = Arrays.asList(new EZSourceDataType[propMap.size()]);
					Collections.fill(ltypes, EZSourceDataType.String);

					// execute an non transactional store procedure
					String[][] results = conn.execNonTransactionalStoredProc(queryToRun, new String[0], ltypes, new ArrayList<String>(propMap.keySet()));

					// Null or empty results leave every Properties untouched.
					if ( results != null && results.length > 0 ) {
						for (String[] result : results) { // retrieve value and level for this file 
							// and add to the corresponding instance
							Properties prop = propMap.get(result[0]);
							// Each row is path, version, level. Values are zero-padded to two
							// digits, so version "3" and level "12" become "03" and "12".
							// Non-numeric values throw NumberFormatException.
							prop.put("elm_version", String.format("%02d", Integer.valueOf(result[1])));
							prop.put("elm_level", String.format("%02d", Integer.valueOf(result[2])));
						}
					}
				}
			}, LockType.Shared, new NullProgressMonitor());
		} catch (InterruptedException | ExecutionException e1) {
			L.error("error when do query for version", e1);
			// Restores the interrupt flag so callers further up can still see the interruption.
			if (e1 instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Opens a blocking warning dialog on the active shell, then logs the path and bounds as an
	 * error.
	 */
	private static void displayErrorMsg(String msg, int[] bounds, String resPath) {
		String dialogTitle = Messages.getString(Utils.class, "dialog.notfile.title");
		MessageDialog.openWarning(Display.getDefault().getActiveShell(), dialogTitle, msg);
		L.error("Try to open a not existing file {} (bounds: {})", resPath, Arrays.toString(bounds));
	}
	
	/**
	 * Returns the corresponding editorId for the editorType
	 * 
	 * @param editorType
	 * @return
	 */
	public static String getEditorId(String editorType) {
		// Returned unchanged for a null type, a non-numeric type, or any code not listed below.
		String edId; // editor ID
		edId = "ezeditor.id";
		if (editorType == null) {
			return edId;
		}
		
		// Stays -1 when parsing fails, so "abc" ends up with the default ezeditor.id after
		// logging.
		int typeId = -1;
		try {
			typeId = Integer.parseInt(editorType);
		} catch (NumberFormatException nfe) {
			L.error("wrong format for editor type: {}", editorType, nfe);
		}
		
		// Example: "22" parses to 22 and yields the JCL editor ID. Several codes share one editor,
		// such as 13 and 19 for SCL, or 8, 15 and 16 for Assembler.
		if (typeId == 1) {
			edId = CobolEditor.COBOL_EDITOR_ID;
		} else if (typeId == 2) {
			edId = PL1Editor.PL1_EDITOR_ID;
		} else if (typeId == 3) {
			edId = NaturalEditor.NATURAL_EDITOR_ID;
		} else if (typeId == 22) {
			edId = JCLEditor.JCL_EDITOR_ID;
		} else if (typeId == 13 || typeId == 19) {
			edId = SCLEditor.SCL_EDITOR_ID;
		} else if (typeId == 14) {
			edId = DDCLEditor.DDCL_EDITOR_ID;
		} else if (typeId == 8 || typeId == 15 || typeId == 16) {
			edId = AssemblerEditor.ASSEMBLER_EDITOR_ID;
		} else if (typeId == 10) {
			edId = ADSProcessEditor.ADSP_EDITOR_ID;
		} else if (typeId == 11) {
			edId = ADSDEditor.ADSD_EDITOR_ID;
		} else if (typeId == 10095) {
			edId = ADSMapEditor.ADSMAP_EDITOR_ID;
		} else if (typeId == 10061) {
			edId = NaturalMapEditor.NATURALMAP_EDITOR_ID;
		} else if (typeId == 10006) {
			edId = BMSEditor.BMS_EDITOR_ID;
		} else if (typeId == 300 || typeId == 301) {
			edId = AAutoEditor.AAUTO_EDITOR_ID;
		}
		
		return edId;
	}
	
	/**
	 * Delegates with notConsiderChildren false. A null type throws NullPointerException when it is
	 * unboxed.
	 */
	public static ImageDescriptor getImageDescType(Integer type) {
		return getImageDescType(type, false);
	}

	public static ImageDescriptor getImageDescType(Integer type, boolean notConsiderChildren) {
		return PluginImages.getDescriptor(type.intValue(), notConsiderChildren);
	}
	
	public static ImageDescriptor getImageDescType4IMS (Integer type){
		return PluginImages.getDescriptor4IMS(type);
	}
		
	public static ImageDescriptor getImageDescType4Transaction (Integer resourceType ){
		return PluginImages.getDescriptor4Transaction(resourceType);
	}
	
	/**
	 * Code 20 gives the IMS transaction label and 219 the generic one. Every other code falls back
	 * to the plain transaction label. A null type fails on unboxing in the switch.
	 */
	public static String getExternalizedType4Transaction(Integer type) {
		String desc = null;
		switch (type) {
		case 20: desc = PluginImages.IMS_TRANSACTION; break;
		case 219: desc = PluginImages.GENERIC_TRANSACTION; break;
		default:
			desc = PluginImages.TRANSACTION;
				break;
		}
		return desc;
	}
	

	public static ImageDescriptor getImageDescType4DDCLElements (Integer type){
		return PluginImages.getImageDescType4DDCLElements(type);
	}
	
	/**
	 * Only 18 and 19 have dedicated labels.
	 */
	public static String getExternalizedType4IMS (Integer type) {
		String desc = null;
		switch (type) {
		case 18: desc = PluginImages.IMS_DATABASE; break;
		case 19: desc = PluginImages.IMS_TERMINAL; break;
		default:
			// Unknown codes are logged as warnings and get a localized generic label, not a
			// PluginImages constant.
			L.warn("search for a IMS unknown type: {}", type);
			desc = Messages.getString(Utils.class, "imsdb.generictype");
				break;
		}
		return desc;
	}
	
	/**
	 * Builds one ApplicationInput per row, with column 0 as its constructor argument and column 1
	 * as its listable name.
	 */
	public static List<ApplicationInput>getAvailableApplications(EZSourceConnection bridge){ 
		List availableApps = new ArrayList<>();
		
		// A null result yields an empty list. An empty array also yields an empty list, because
		// the loop does not run.
		String[][]applications = bridge.executeSQL(applicationsQuery); 
			if(applications==null) return availableApps;
			ApplicationInput inpt = null;
			for(int i=0; i<applications.length; i++){
				inpt = new ApplicationInput(applications[i][0]);
				inpt.setListableName(applications[i][1]);
				availableApps.add(inpt);
				L.debug("{}", applications[i][0]);
			}
		return availableApps;
	}
	
	/**
	 * @param objTypes list of the segments, SegUsed types for which the list of projects must be computed;
	 * @return  list of the projects to which the segments  list belong; the list can be null if none projects ware computed. 
	 */
	public static List<ProjectInfo> computeInputProjectList(List<EZObjectType> objTypes) {
		// Null input returns null, while an empty list returns an empty list. Callers must tell
		// these two apart.
		List<ProjectInfo> inputProjects = null;
		if (objTypes != null) {
			inputProjects = new ArrayList<>();
			for (EZObjectType objType : objTypes) {
				// Objects whose ID has no project segment are skipped.
				EZSourceProjectIDSg prjIdSg =  objType.getEntID().getSegment(EZSourceProjectIDSg.class);
				if (prjIdSg != null) {
					ProjectInfo pi =  prjIdSg.getProjectInfo();
					// Keeps each project once, in first-seen order, using ProjectInfo.equals for
					// the duplicate check.
					if (!inputProjects.contains(pi)) {
						inputProjects.add(pi);
					}					
				}
			}
		}
			return inputProjects;
		}

     public static ImageDescriptor getImageDescType4IMSDatabase(Integer mappedType){
	    return PluginImages.getDescriptor4IMSDatabase(mappedType);
     }
     
     /**
      * Takes the value produced by getMappedType4IMSDatabase. For example, raw type 6 maps to 2,
      * which selects the fast-path label.
      */
     public static String getExternalizedType4IMSDatabase(Integer mappedType){
    	 String desc = null;
	    	switch(mappedType){
	    	case 1: desc = PluginImages.IMS_DATABASE_FULL_FUNCTION; break;
	    	case 2: desc = PluginImages.IMS_DATABASE_FAST_PATH; break;
	    	case 3: desc = PluginImages.IMS_DATABASE_FILE_ACCESS; break;
	    	case 4: desc = PluginImages.IMS_DATABASE_LOGIC; break;
	    	// Mapped value 0, the unknown database type, also lands here and gets the unknown
	    	// label.
	    	default: 
	    		L.info("search for a IMS unknown database type: {}", mappedType);
	    		desc = PluginImages.IMS_DATABASE_UNKNOWN;
	    		break;
	    	}
	    	return desc;
     }
     
     /**
      * Raw types 5 and 6 map to 2, raw types 7, 9 and 10 map to 3, 13 maps to 4 and 0 stays 0.
      * Every other value, including an unlisted code such as 3, maps to 1.
      */
     public static int getMappedType4IMSDatabase(Integer dbType){
 	    int mappedType = 0;
 	    	switch(dbType){
 	    	case 0: mappedType = 0; break; //unknown DB type		
 	    	case 5: //FAST_PATH_DB_TYPE
 	    	case 6: mappedType = 2; break; // FAST_PATH_DATA_ENTRY_DB_TYPE;
 	    	case 7: // FILE_ACCESS_DB_TYPE
 	    	case 9:
 	    	case 10: mappedType = 3; break;
 	    	case 13: mappedType = 4; break; //logical DB type 
 	    	default: mappedType = 1; break;
 	    	}
 	    	return mappedType;
      }
     
     /**
      * This method escapes all occurrences of metacharacter '&' contained in input string.
      * 
      * @param in
      * @return the escaped string
      */
     public static String escapeMetaCharacters(String in){
 		// Strings without '&' are returned as the same instance, with no copy made.
 		if (in == null || in.indexOf('&')<0) {
			return in;
		}
		int length = in.length ();
		// Sized for a single extra character. The buffer grows if there are more ampersands.
		StringBuffer out = new StringBuffer(length + 1);
		for (int i = 0;  i < length;  i++) {
			char c = in.charAt (i);
			// Example: "A&B" becomes "A&&B", and "&&" becomes "&&&&".
			if (c == '&') {
				out.append ("&&"); // doubled so it is shown literally
			} else {
				out.append (c);
			}
		}
		return out.toString ();
 	}

	/**
	 * Retrieves the projects that can be provided as an input for the given analysis
	 * @param allProjects
	 * @param analysisType
	 * @return
	 */
	public static List<ProjectInfo> filterProjects(List<ProjectInfo>allProjects, EZAnalysisType analysisType) {
		// A null allProjects list yields an empty result, not null.
		List<ProjectInfo> filteredProjects = new ArrayList<>();
		if (allProjects != null) {
			for (ProjectInfo pi : allProjects) {
				// Null entries and Eclipse projects are never offered as analysis input.
				if(pi != null && pi.isEclipse() == false) {
					boolean canHandle = false;
					// we need the input project type to get the input filter and check for eligibility
					EZSourceProjectInputType prjInputType = new EZSourceProjectInputType();
					// Builds a one-element input list describing the project as an input would: an
					// ID segment, the name, a PROJECT_INFO property and the browser context. The
					// analysis can then judge it the same way it judges real inputs.
					EZEntityID entity = new EZEntityID();
					prjInputType.setEntID(entity);
					entity.addSegment(new EZSourceProjectIDSg(pi)); //set the id of the IMF project in the input
					prjInputType.setName(pi.getName()); //set a IMF project name
					prjInputType.addProperty("PROJECT_INFO", pi);
					prjInputType.setContext(AnalysisBrowserContext.class);
					List<EZSourceProjectInputType> list = new ArrayList<>();
					list.add(prjInputType);

					// A project is kept only if the analysis accepts the input type and, when it
					// has an input filter, the filter also approves it. With no filter, acceptance
					// alone is enough.
					if (analysisType.acceptsInputTypes(list)) {
						// now test filter
						EZInputFilter filter = analysisType.getInputFilterInstance();
						if (filter != null) {
							canHandle = filter.checkAnalysisAvailability(list); 
						} else {
							canHandle = true;
						}
					}
					if (canHandle) {
						filteredProjects.add(pi);
					}
				}
			}
		}
		
		return filteredProjects;
	}
	
	/**
	 * Ordered mapping from display label to the usage-info type names it covers. The LinkedHashMap
	 * keeps the insertion order below, so the labels come out in that order.
	 */
	public static Map<String, List<String>> resourceTypesLbl;
	
	static {
		resourceTypesLbl = new LinkedHashMap<String, List<String>>() {
			{
				put("SQL Table", new ArrayList<String>() {{add(SQL_TYPE);}});
				put("CICS Transaction", new ArrayList<String>() {{add(TRAN_TYPE);}});
				put("File", new ArrayList<String>() {{add(FILE_TYPE);}});
				put("Map", new ArrayList<String>() {{add(SCREEN_TYPE);}});
				// Some labels cover several types. MQ groups both MQ usage infos, and IMS groups
				// all five IMS ones.
				put("MQ", new ArrayList<String>() {{add(MQM_TYPE); add(MQ_TYPE);}});
				put("IMS", new ArrayList<String>() {{add(IMSS_TYPE); add(IMST_TYPE); add(IMSTR_TYPE); add(IMSMQ_TYPE); add(IMSM_TYPE);}});
				put("Adabas", new ArrayList<String>() {{add(ADABAS_TYPE);}});
				put("Datacom", new ArrayList<String>() {{add(DATACOM_TYPE);}});
				put("DAL", new ArrayList<String>() {{add(DAL_TYPE);}});
				put("DBI Table", new ArrayList<String>() {{add(DBI_TYPE);}});
				put("IDMS", new ArrayList<String>() {{add(IDMSREC_TYPE); add(IDMSSET_TYPE);}});
			}
		};
	}
}
