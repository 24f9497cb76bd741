/*
 * Loads JCL jobs with build status 1 as JobInput objects, either all of them or only those tied to
 * a given set of application IDs. collect picks one of two SQL strings depending on whether apps
 * is non-empty, runs it on the connection, and maps each result row to a JobInput, taking CA7 data
 * from the left join. Rows from the application query carry an extra application-name column, and
 * consecutive rows for the same job are folded into one JobInput that holds several application
 * names. A connection error is logged, and an empty list is returned.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.data.utils.Utils;
import com.ez.report.application.model.JobInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * this class represents a Jobs collector from a Bridge
 * 
 * 
 */
public class JobsInputCollector extends BridgeResourcesCollectorAdapter<JobInput>{
	
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  private static final Logger LOG = LoggerFactory.getLogger(JobsInputCollector.class);

  /**
   * Default query, replaceable through setJobsQuery or setResourcesQuery. collect reads columns by
   * position (0 job ID, 1 job name, 2 member name, 3 CA7 job ID, 4 CA7 job name), so a replacement
   * query must keep this column order.
   */
  private String _jobsQuery = "select jcljob.jobID, jobname, membername, ca7_jobs.JobID as CA7JobId, ca7_Jobs.JOB_NAME as ca7JobName " +
  		                        "from jcljob left join ca7_jobs on ca7_jobs.JCL_MEMBER = JCLJob.MemberName " +
  		                        "where jcljob.BuildStatus=1";
  
  /**
   * Application-filtered query: it adds the application name as a sixth column and sorts by job
   * name. The sort keeps all rows of one job adjacent, which the merging in collect depends on.
   */
  @Deprecated
  private String _jobsForAppQuery = 
          "SELECT JCLJob.JobID, JCLJob.JobName AS ComponentName, JCLJob.membername AS membername, " +
          "         ca7_jobs.JobID as CA7JobId, ca7_Jobs.JOB_NAME as ca7JobName, Applications.ApplicationName " +
          "FROM (Components INNER JOIN JCLJob ON Components.ResourceID = JCLJob.JobID) left join ca7_jobs on ca7_jobs.JCL_MEMBER = JCLJob.MemberName " +
          "INNER JOIN (Applications INNER JOIN AppToComponents ON Applications.ApplicationID = AppToComponents.ApplicationID) " +
          "ON Components.ComponentID = AppToComponents.ComponentID " +
          "WHERE JCLJob.BuildStatus=1 and (((Components.ResourceType)=22)) " +
          "\tand (Applications.ApplicationID IN " +
          "(select * from  #numeric_param_temp)) order by JCLJob.JobName";  
  
  /**
   * 
   * constructor
   *
   */
  public JobsInputCollector() {
    super();
  }
  
  
  /**
   * Setter for JobsQuery parameter
   * @param JobsQuery
   */
  public void setJobsQuery(String JobsQuery) {
    _jobsQuery = JobsQuery;
  }

  
  /**
   * Only the unfiltered query changes; the application query stays as declared.
   */
  public void setResourcesQuery(String resourcesQuery) {
    setJobsQuery(resourcesQuery);
  }

  
  @Override
  public List<JobInput> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
    List<JobInput> resources = new ArrayList<JobInput>();
    // A null or empty set both mean no application filtering.
    boolean useApps = (apps != null && !apps.isEmpty());
    try {
      String[][] results = null;
      if (useApps) {
        // One Integer type per application, so every application string is bound as an integer
        // parameter. Arrays.asList over a new array gives a fixed-size list of nulls, which
        // Collections.fill can overwrite but which could not be added to.
        List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[apps.size()]);
        Collections.fill(types, EZSourceDataType.Integer);
        results = conn.executeSQL(_jobsForAppQuery, types, new ArrayList(apps));
      } else {
        results = conn.executeSQL(_jobsQuery);
      }
      if (results != null && results.length > 0) {
        // More than five columns means the application query ran; for example, its six columns
        // give hasApp true.
        boolean hasApp = (results[0].length > 5);
        String prevJob = "";
        JobInput jobRes = null;
        for (String[] result : results) {
          String jobName = result[1];
          String appName = null;
          if (hasApp) {
            appName = result[5];
            // A repeat of the previous job name, ignoring case, adds the application to the
            // existing JobInput instead of creating a new one. For example, rows (JOBA, APP1) and
            // (JOBA, APP2) give one JobInput holding APP1 and APP2.
            if (jobName.equalsIgnoreCase(prevJob)) {
              jobRes.addApplicationName(appName);
              // skip to next job
              continue;
            }
          }
          // The CA7 job ID becomes null when filterNullValue reports no value, as happens when the
          // left join found no CA7 match. Otherwise it is parsed to an Integer, which throws if
          // the text is not numeric.
          jobRes = new JobInput(jobName, 
                  result[2],          //memberName
                  result[0],          //jobID
                  result[4],          //ca7 job name
                  (Utils.filterNullValue(result[3]) != null) ? Integer.valueOf(result[3]) : null);  //ca7 job ID    
          // create the resource
          prevJob = jobName;
          if (appName != null) {
            jobRes.addApplicationName(appName);
          }
          resources.add(jobRes);
        }
      }
    } catch (EZSourceConnectionException e) {
      LOG.error("connection error", e);
    }
    return resources;
  }


  @Override
  public List<ImageObj4Wizard> getAvailableImages() {
    // Jobs supply no filter images; callers get null rather than an empty list.
    return null;
  }

  
}
