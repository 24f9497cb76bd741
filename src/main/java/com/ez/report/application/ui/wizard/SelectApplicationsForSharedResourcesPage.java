/*
 * Builds the list of applications offered on a shared-resources wizard page from the projects
 * chosen earlier in the wizard. fillUIWithProgress reads those projects from the wizard and runs a
 * long operation that calls loadApplicationsForProject once per project. It stores the collected
 * entries in the wizard under the available-property name, then hands that list to the selector.
 * Projects that fail to load for lock, license or connection reasons are gathered in a set,
 * reported in one page error message and removed from the project list. The page counts as
 * complete only when at least two applications are selected.
 */
package com.ez.report.application.ui.wizard;

import com.ez.ezsource.connection.EZSourceAuthorizationConnectionException;
import com.ez.ezsource.connection.EZSourceAuthorizatonException;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.EZSourceLockException;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.internal.MainframeGUIErrorLog;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.mainframe.model.MappingConstants;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ApplicationInput;
import com.ez.report.application.utils.ProjectApplicationInput;
import com.ez.workspace.ProjectInfoConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Project applications selection page for Shared Resources wizard
 */
public class SelectApplicationsForSharedResourcesPage extends SelectProgramsPage<ProjectApplicationInput>
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                         "5737-B16\n" + //$NON-NLS-1$
                                         "\u00A9 Copyright IBM Corp. 2003, 2021.\n" + //$NON-NLS-1$
                                         "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
                                         "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

  private static final Logger L = LoggerFactory.getLogger(SelectApplicationsForSharedResourcesPage.class);

  /**
   * Read from the wizard's "selected projects" list on each fillUIWithProgress call; projects
   * found inaccessible are removed from this list after loading.
   */
  private List<EZSourceProjectInputType> inputProjects = null;

  /**
   * Constructor.
   */
  public SelectApplicationsForSharedResourcesPage(String pageName)
  {
    super(pageName);
    setTitle(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "page.title"));

    // The labels are set before the selector widget exists, so the parent stores them and applies
    // them when it builds the page content.
    setLeftGroupLabel(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "av.applications.objectType"));
    setRightGroupLabel(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "sel.applications.objectType"));
    setAvailablePropName("available applications for shared resources");
    setSelectedPropName("selected applications for shared resources");
    // Raises the parent's completion threshold, so isPageComplete returns true only once two or
    // more applications are selected.
    MINIM_SIZE_OF_SELECTED = 2;
  }

  /**
   * Fills the available applications list for the selected projects.
   */
  @Override
  public void fillUIWithProgress()
  {

    // Empties both sides of the selector so entries from an earlier project choice do not remain
    // when the page is filled again.
    propertiesGroup.clearUILists();

    inputProjects = ((PrepareReportWizard) getWizard()).getList("selected projects");

    // The error label is a widget, so clearing it goes through syncExec on the display thread;
    // this removes any message left from a previous load.
    Display.getDefault().syncExec(new Runnable() {
      public void run()
      {
        setErrorMessage(null);
      }
    });

    wizard.runLongOperation(new PrepareReportWizard.LongOperation() {
      public void runOperation(IProgressMonitor monitor) throws Exception
      {
        // All work is reported against one 100-unit monitor; the per-project calls only change the
        // subtask name and consume no units.
        SubMonitor sub = SubMonitor.convert(monitor, 100);
        sub.setTaskName(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "loadApplications.task.name"));

        // Filled in project order, with each project appending its own entries.
        List<ProjectApplicationInput> inputApplications = new ArrayList<ProjectApplicationInput>();
        // A set, so each project name appears once in the error message even if it is added more
        // than once.
        Set<String> notAccessibleProjects = new HashSet<String>();
        boolean bridgeErr = false;

        for (EZSourceProjectInputType inputProject : inputProjects)
          loadApplicationsForProject(sub, inputProject, inputApplications, notAccessibleProjects);

        // The end of this method reads this list back to fill the available side of the selector.
        wizard.set(availablePropName, inputApplications);

        // if bridgeErr (connection error), then apply UI notification for each project
        if (bridgeErr)
        {
          for (EZSourceProjectInputType inputProject : inputProjects)
            notAccessibleProjects.add(inputProject.getName()); // this will apply update to all projects (adding to notAccessibleProjects)
        }

        // Produce UI error in case not accessible projects are found
        if (!notAccessibleProjects.isEmpty())
        {

          // The set's toString gives a bracketed, comma-separated list such as [PROJ1, PROJ2], in
          // no fixed order, which fills the message placeholder.
          String[] msgParams = new String[] { notAccessibleProjects.toString() };

          final String msg = Messages.getString(SelectApplicationsForSharedResourcesPage.class,
                                                "notAccessibleProjects.wizPage.error.message",
                                                msgParams);

          // setErrorMessage replaces the current message, so the not-enough message below, if
          // shown, takes the place of this one.
          Display.getDefault().syncExec(new Runnable() {
            public void run()
            {
              setErrorMessage(msg);
            }
          });

          // Projects to drop are collected first and removed after the loop, because removing from
          // the list while iterating it would throw ConcurrentModificationException.
          List<EZSourceProjectInputType> toRemove = new ArrayList<>();
          for (EZSourceProjectInputType inputProject : inputProjects)
          {
            if (notAccessibleProjects.contains(inputProject.getName()))
            {
              toRemove.add(inputProject);
            }
          }
          //Remove the projects that are not accessible
          inputProjects.removeAll(toRemove);

          // Report an error if fewer than 2 applications were loaded from the accessible projects.
          if (inputApplications.size() < 2)
          {
            // This check runs only when some project was inaccessible; for example, one accessible
            // non-UCMDB project yields a single entry, so this message is shown.
            final String notEnoughMsg = Messages.getString(SelectApplicationsForSharedResourcesPage.class, "notEnoughApplications.wizPage.error.message2");

            Display.getDefault().syncExec(new Runnable() {
              public void run()
              {
                setErrorMessage(notEnoughMsg);
              }
            });
          }
        }
        // Completes the 100-unit monitor.
        sub.done();
      }

      // Lets the long-operation runner reach this page's wizard.
      public Wizard getWizard()
      {
        return SelectApplicationsForSharedResourcesPage.this.wizard;
      }
    });
    // Filter images are passed on only when filtering is enabled and at least one image exists.
    if (useFilters && (availableImages != null) && (!availableImages.isEmpty()))
    {
      propertiesGroup.setAvailableImages(availableImages);
    }

    // Fills the available side from the list the long operation stored in the wizard.
    propertiesGroup.setAvailable(wizard.getList(availablePropName));
  }

  /**
   * Load the applications for the current project
   * 
   * @param monitor
   * @param inputProject
   * @param inputApplications
   * @param notAccessibleProjects
   */
  private void loadApplicationsForProject(SubMonitor monitor,
                                           final EZSourceProjectInputType inputProject,
                                           List<ProjectApplicationInput> inputApplications,
                                           Set<String> notAccessibleProjects)
  {
    // A UCMDB project with applications adds one entry per application, flagged true, and an
    // inaccessible one adds none. Otherwise the project adds one entry named after itself, flagged
    // false.
    final String projectName = inputProject.getName();

    boolean projectIsUCMDB = false;
    // The property is cast without a check, so every input project needs a ProjectInfo under
    // PROJECT_INFO; it is converted to the connection layer's form to ask whether the project is
    // UCMDB.
    ProjectInfo pInfo = (ProjectInfo) inputProject.getProperty("PROJECT_INFO");
    com.ez.ezsource.connection.ProjectInfo prjInfo = ProjectInfoConverter.convert(pInfo.getInfo());
    projectIsUCMDB = prjInfo.isUCMDB();

    if (projectIsUCMDB)
    {
      // Only the subtask name changes per project; no progress units are consumed here.
      monitor.subTask(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "process.project.subtask.name", new String[] { projectName }));

      IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
      IMFProjectHandler ph = service.getProjectHandler(projectName, null);

      // Final so the runnable can append to it; it stays empty when the locked call fails.
      final List<ApplicationInput> availableApplications = new ArrayList<ApplicationInput>();

      try
      {
        // Reads the project's applications through a connection supplied by the handler under a
        // shared lock; the NullProgressMonitor means this call reports no progress of its own.
        ph.executeWithLock(ph, new IMFRunnable() {
          public void run(EZSourceConnection conn, IProgressMonitor progressMonitor)
          {
            availableApplications.addAll(Utils.getAvailableApplications(conn));
          }
        }, LockType.Shared, new NullProgressMonitor());
      }
      catch (ExecutionException e)
      {
        // The cause's type picks the message. Lock, authorization-connection, authorization and
        // connection failures mark the project inaccessible, which suppresses the fallback entry
        // below and later removes the project.
        if (e.getCause() instanceof EZSourceLockException)
        {
          L.warn("Could not retrieve applications for project: {}. Project is locked!", projectName);
          MainframeGUIErrorLog.warn(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "project.locked.warn.message", new String[] { projectName }),
                                    null);
          notAccessibleProjects.add(projectName);
        }
        else if (e.getCause() instanceof EZSourceAuthorizationConnectionException)
        {
          L.error("bridge EZSourceAuthorizationConnectionException", e);
          MainframeGUIErrorLog.warn(Messages.getString(SelectApplicationsForSharedResourcesPage.class,
                                                       "project.applications.fail.error.message",
                                                       new String[] { projectName,
                                                                      MappingConstants.NO_CONNECTION_TO_LICENSE_MSG }),
                                    e);
          notAccessibleProjects.add(projectName);
        }
        else if (e.getCause() instanceof EZSourceAuthorizatonException)
        {
          // we need to process the EZSourceAuthorizatonException exception here 
          L.error("bridge EZSourceAuthorizatonException", e);
          MainframeGUIErrorLog.warn(Messages.getString(SelectApplicationsForSharedResourcesPage.class,
                                                       "project.applications.fail.error.message",
                                                       new String[] { projectName,
                                                                      MappingConstants.LICENSE_OPERATION_DENIED_MSG }),
                                    e);
          notAccessibleProjects.add(projectName);
        }

        else if (e.getCause() instanceof EZSourceConnectionException)
        {
          L.error("bridge EZSourceConnectionException", e);
          MainframeGUIErrorLog.warn(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "project.applications.connection.error.message"), e);
          notAccessibleProjects.add(projectName);
        }
        else
        {
          // Any other cause is only logged, so the project is not marked inaccessible and receives
          // the fallback entry below.
          L.error("", e);
        }
      }
      catch (Exception e)
      {
        // Other exceptions are only logged as well, which leads to the same fallback result.
        L.error("", e);
      }

      if (!availableApplications.isEmpty())
      {
        for (ApplicationInput appInput : availableApplications)
        {
          // One entry per application; for example, applications A and B in project P give (P, A,
          // true) and (P, B, true).
          inputApplications.add(new ProjectApplicationInput(projectName, appInput.getListableName(), true));
        }
      }
      else if (!notAccessibleProjects.contains(projectName))
      {
        L.warn("Multi-app project: {} has no applications defined and will be treated as a simple project", projectName);
        MainframeGUIErrorLog.warn(Messages.getString(SelectApplicationsForSharedResourcesPage.class, "multiApp.noApplications.warn.message", new String[] { projectName }),
                                  null);
        // An empty list of a project not found inaccessible gives this fallback entry, with the
        // project name used as the application name.
        inputApplications.add(new ProjectApplicationInput(projectName, projectName, false));
      }
    }
    else
    {
      // A non-UCMDB project is listed as a single application that carries the project's own name.
      inputApplications.add(new ProjectApplicationInput(projectName, projectName, false));
    }

  }

}
