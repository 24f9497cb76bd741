/*
 * Collects DDCL elements for list selection. It optionally prepares a view cache, runs a query
 * that may take bound parameters, turns each row into a DDCLElementInput, and records one image
 * entry per distinct element type. setResourcesQuery, and setParameters if parameters are needed,
 * must be called before collect, because collect reads both fields; getAvailableImages then
 * returns the image list that collect built.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.ItemType;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.data.utils.Utils;
import com.ez.report.application.model.DDCLElementInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DDCLElementCollector
 * executes the query and returns a list of DDCLElementInput objects
 *
 */
public class DDCLElementCollector extends BridgeResourcesCollectorAdapter<DDCLElementInput>{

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

    private static final Logger L = LoggerFactory.getLogger(DDCLElementCollector.class);

    
    /**
     * When set, collect first prepares this view's cache and skips the query if that preparation
     * fails.
     */
    private String viewName = null;
    /**
     * Each collect of this instance replaces it, and getAvailableImages returns the list from the
     * last one.
     */
    private List<ImageObj4Wizard> imagesObjsList;
    /**
     * When non-null, collect binds these values as query parameters in the set's iteration order.
     */
    private Set parameters = null;
    /**
     * Type used for every parameter; null falls back to String.
     */
    private EZSourceDataType paramType = null;
    protected String resourcesQuery = null;
    
    

    /**
     * Without a view name, no cache is prepared before querying.
     */
    public DDCLElementCollector() {
        super();
    }

    public DDCLElementCollector(String viewName) {
        super();
        this.viewName = viewName;
    }
  public void setResourcesQuery(String resourcesQuery) {
        this.resourcesQuery = resourcesQuery;
    }
    
    @Override
    public List<DDCLElementInput> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
        List<DDCLElementInput> resources = new ArrayList<DDCLElementInput>();
        List<ItemType> availableTypes = new ArrayList<ItemType>();
        imagesObjsList = new ArrayList<ImageObj4Wizard>();
        try {
            String[][] results = null;            
            // Same rule as prepareCacheIfNecessary, repeated inline here.
            boolean preparedCache = viewName == null;

            if (!preparedCache) {
                    preparedCache = Utils.prepareCache(conn, viewName, new NullProgressMonitor());
            }

            if (preparedCache) {
                if(parameters != null) {
                    // Builds one type per parameter; with three IDs and a null paramType the list
                    // is [String, String, String].
                    List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[parameters.size()]);
                    EZSourceDataType type = paramType == null ? EZSourceDataType.String : paramType;
                    Collections.fill(types, type);
                    results = conn.executeSQL(resourcesQuery, types, new ArrayList(parameters));
                }
                else {
                    results = conn.executeSQL(resourcesQuery);
                }
                // Rows are read by position: ID in column 0, name in column 1, numeric type in
                // column 2.
                if (results != null  && results.length > 0) {
                    for (String[] result : results) {
                        Integer resourceID = Integer.valueOf(result[0]);
                        String resourceName = result[1];
                        Integer resourceType = Integer.valueOf(result[2]);
                        DDCLElementInput res = new DDCLElementInput(resourceName, resourceType, resourceID);
                        resources.add(res);
                        // availableTypes and imagesObjsList grow together, so a repeated type adds
                        // a resource but no second image; the contains check relies on ItemType
                        // equality.
                        ItemType wizType = new ItemType(resourceType);
                        // Load available images and types
                        if(!availableTypes.contains(wizType)) {
                            String textType = Utils.getExternalizedType4DDCLComponent(resourceType);
                            ImageDescriptor imageDesc = com.ez.mainframe.gui.utils.Utils.getImageDescType4DDCLElements(resourceType);
                            ImageObj4Wizard imageObj = new ImageObj4Wizard(wizType, textType,imageDesc);
                            availableTypes.add(wizType); 
                            imagesObjsList.add(imageObj); // the images list correspond to the types list
                        }
                    }
                    // If results are empty, the empty resource list is returned and the image list
                    // also stays empty.
                    return resources;
                }
            }
            else {
                    // When cache preparation returns false, nothing is queried and both lists stay
                    // empty.
                    L.warn("Cache already in progress. Retry later.");
            }
        } catch (EZSourceConnectionException e) {
            L.error("connection error", e);
        }
        return resources;
    }

    @Override
    public List<ImageObj4Wizard> getAvailableImages() {
        return imagesObjsList;
    }

    /**
     * Passing null ids restores the unparameterized query; the set is stored as given, not copied.
     */
    public void setParameters(Set ids, EZSourceDataType paramType) {
        parameters = ids;
        this.paramType = paramType;
    }
    
    
    
}
