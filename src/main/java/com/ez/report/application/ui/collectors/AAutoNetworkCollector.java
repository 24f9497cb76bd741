/*
 * Reads every AAUTO network from the project database and turns each row into an AAutoNetwork
 * built from its ID, name and expanded name, for list selection. No filter is applied, and the
 * useFilters and apps arguments are ignored.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.AAutoNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AAutoNetworkCollector extends BridgeResourcesCollectorAdapter<AAutoNetwork> {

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

    private static final Logger L = LoggerFactory.getLogger(AAutoNetworkCollector.class);

    private static final String ALL_AAUTO_NETWORKS_QUERY = "select NetworkID, NetworkName, NetwkExpandedName from AAUTONetworks ";

    /**
     * Reassigned to the fixed all-networks query at the start of each collect, so no earlier value
     * reaches the query.
     */
    private String resourcesQuery;

    @Override
    public List<AAutoNetwork> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
        resourcesQuery = ALL_AAUTO_NETWORKS_QUERY;
        List<AAutoNetwork> networkList = null;
        try {
            String[][] results = conn.executeSQL(resourcesQuery);
            // The result stays null when the query returns no rows or the connection fails, so
            // callers must handle null as well as a list.
            if (results != null  && results.length > 0) {
                networkList = new ArrayList<AAutoNetwork>();
                for (String[] result : results) {
                    // Columns are read by position: 0 is the numeric ID, 1 the name, 2 the
                    // expanded name.
                    Integer networkid = Integer.valueOf(result[0]);
                    String networkName = result[1];
                    String netwkExpandedName = result[2];
                    AAutoNetwork network = new AAutoNetwork(networkid, networkName, netwkExpandedName);
                    networkList.add(network);
                }
                return networkList;
            }
        } catch (EZSourceConnectionException e) {
            L.error("connection error", e);
        }
        return networkList;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        // No type images are offered for networks.
        return null;
    }
    
    
}
