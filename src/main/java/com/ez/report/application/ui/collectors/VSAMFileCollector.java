/*
 * Runs the inherited resourcesQuery and turns each row into a VSAMInput wrapped for the GUI; the
 * filter and application arguments are ignored. collect handles querying and errors, and
 * createObjects is the step that subclasses override (MultipleVSAMCollector does).
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.model.BaseMainframeResource4GUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a VSAM collector.
 */
public class VSAMFileCollector  extends InputsCollector {
  
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  private static final Logger LOG = LoggerFactory.getLogger(VSAMFileCollector.class);

  
  @Override
  public List<BaseResourceInput4GUI> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
    List<BaseResourceInput4GUI> resources = new ArrayList<BaseResourceInput4GUI>();
    try {
      // resourcesQuery is inherited from InputsCollector and must be set before collect.
      String[][] results = conn.executeSQL(resourcesQuery);
      if (results != null && results.length > 0) {
        createObjects(resources, results);
        }
    } catch (EZSourceConnectionException e) {
      LOG.error("connection error", e);
    }
    return resources;
  }

  protected void createObjects(List<BaseResourceInput4GUI> resources, String[][] results) {
    for (int i = 0; i < results.length; i++) {
      String[] result = results[i];
      String id = result[0];
      String name = result[1];
      String number = null;
      // A row gets a version only when an adjacent row has the same name, ignoring case, so rows
      // must be sorted by name. Example: rows (1,A,1), (2,A,2), (3,B,5) give A entries with
      // versions 1 and 2, and B with a null version.
      if ((i + 1 < results.length) &&
          results[i + 1][1].equalsIgnoreCase(name) ||
          (i - 1 >= 0) && 
          results[i - 1][1].equalsIgnoreCase(name)) {
        // get version only for multiple datasets
          number = result[2];
      }
      // id is parsed without a null check, while number is parsed only when a version was read.
      VSAMInput inpt = new VSAMInput(name, Integer.valueOf(id), (number != null)?Integer.valueOf(number):null, null);
      resources.add(new BaseMainframeResource4GUI(inpt));
    } 
    }
}
