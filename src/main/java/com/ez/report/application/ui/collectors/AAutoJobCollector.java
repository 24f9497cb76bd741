/*
 * Loads AAUTO jobs as AAutoJob objects: either every job, or only the jobs joined to the networks
 * chosen through setNetworkIds. collect picks its query from the networkIds state, so
 * setNetworkIds must be called before collect for a filter to apply, and a null list means no
 * filter. Each result row supplies the job ID in column 0 and the job name in column 1.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.data.utils.Utils;
import com.ez.report.application.model.AAutoJob;
import com.ez.report.application.model.AAutoNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AAutoJobCollector extends BridgeResourcesCollectorAdapter<AAutoJob> {

    /** COPYRIGHT */
    public static final String COPYRIGHT = //
            "\n" + //$NON-NLS-1$
                    "\nLicensed Materials - Property of Example Vendor" + //$NON-NLS-1$
                    "\n5737-B16" + //$NON-NLS-1$
                    "\n" + (char) 169 + " Copyright Example Vendor Inc. 2003, 2016." + //$NON-NLS-1$
                    "\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                    "\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc." + //$NON-NLS-1$
                    "\n" + //$NON-NLS-1$
                    "\n"; //$NON-NLS-1$

    private static final Logger L = LoggerFactory.getLogger(AAutoJobCollector.class);

    private static final String ALL_AAUTO_JOBS_QUERY = "select JobId, JobName from AAUTOJobs";
    /**
     * Null selects all jobs; otherwise holds one ID per selected network, in the order given to
     * setNetworkIds.
     */
    private List<Integer> networkIds = null; 

    /**
     * Builds the filtered query, which joins jobs to their networks and keeps rows whose NetworkID
     * appears in the numeric temp table named by Utils.getTempTableName for this connection; a job
     * linked to two selected networks yields two rows.
     */
    private static final String getSelectiveAAutoJobsQuery(EZSourceConnection conn) {
        return new StringBuilder( //
                "select AAUTOJobs.JobId, AAUTOJobs.JobName from AAUTOJobs inner join AAUTONetworkJobs on AAUTONetworkJobs.JobId = AAUTOJobs.JobID where NetworkID IN (select * from  ").append(
                Utils.getTempTableName(conn, "numeric_param_temp")).append(")").toString();
    }

    @Override
    public List<AAutoJob> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
        List<AAutoJob> jobsList = null;
        try {
            String[][] results = null;
            if(networkIds == null){
                results = conn.executeSQL(ALL_AAUTO_JOBS_QUERY);
            }
            else{
                // Builds one Integer type per ID, so the type list matches the parameter list in
                // length; for networks 3 and 7 this gives types [Integer, Integer] alongside
                // values [3, 7].
                List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[networkIds.size()]);
                Collections.fill(types, EZSourceDataType.Integer);
                results = conn.executeSQL(getSelectiveAAutoJobsQuery(conn) , types, networkIds);
            }
            // Returns null rather than an empty list when no rows come back or when the connection
            // fails.
            if (results != null  && results.length > 0) {
                jobsList = new ArrayList<AAutoJob>();
                for (String[] result : results) {
                    // A non-numeric ID throws NumberFormatException, which is not caught here.
                    Integer jobid = Integer.valueOf(result[0]);
                    String jobName = result[1];
                    AAutoJob job = new AAutoJob(jobid, jobName);
                    jobsList.add(job);
                }
                return jobsList;
            }
        } catch (EZSourceConnectionException e) {
            L.error("connection error", e);
        }
        return jobsList;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }

    /**
     * An empty selection gives an empty ID list, which still takes the filtered query, unlike
     * null.
     */
    public void setNetworkIds(List<AAutoNetwork> selectedNetworks) {
        if(selectedNetworks != null){
            this.networkIds = new ArrayList<Integer>();
            for (AAutoNetwork net : selectedNetworks) {
                networkIds.add(net.getNetwkId());
            }
        }
        else{
            this.networkIds = null;
        }
        
    }
}
