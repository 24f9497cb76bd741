/*
 * Runs whatever SQL the caller stored with setResourcesQuery and maps each result row to a generic
 * mainframe resource for selection lists, taking the ID from column 0 and the name from column 1.
 * AdabasFileCollector reuses the query field and setter.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.report.application.model.BaseMainframeResource4GUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * InputsCollector
 * retrieves the input resources
 * executes the query and returns List<BaseResourceInput4GUI>
 *
 */

public class InputsCollector extends BridgeResourcesCollectorAdapter<BaseResourceInput4GUI>  {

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


    private static final Logger L = LoggerFactory.getLogger(InputsCollector.class);

    /**
     * Protected, and also read by AdabasFileCollector's collect; there is no default query, so
     * setResourcesQuery must run first.
     */
    protected String resourcesQuery = null;
    
    public void setResourcesQuery(String resourcesQuery) {
        this.resourcesQuery = resourcesQuery;
    }
    
    @Override
    public List<BaseResourceInput4GUI> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {

        // Allocated up front, so a query with no rows or a connection error yields an empty list
        // rather than null.
        List<BaseResourceInput4GUI> resources = new ArrayList<BaseResourceInput4GUI>();
        try {
            String[][] results = conn.executeSQL(resourcesQuery);
            if (results != null  && results.length > 0) {
                for (String[] result : results) {
                    String resourceID = result[0];
                    String resourceName = result[1];
                    BaseMainframeResourceInput res = new BaseMainframeResourceInput (resourceName);
                    // An ID column that is not an integer makes Integer.valueOf throw, which ends
                    // collect.
                    res.setResourceID(Integer.valueOf(resourceID));
                    resources.add(new BaseMainframeResource4GUI(res));
                }
                return resources;
            }
        } catch (EZSourceConnectionException e) {
            L.error("connection error", e);
        }
        return resources;

    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        // No type images are offered, so callers get null here.
        return null;
    }
    
}
