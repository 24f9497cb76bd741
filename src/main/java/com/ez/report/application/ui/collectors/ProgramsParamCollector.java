/*
 * Runs a query with string parameters and turns the returned rows into program inputs through the
 * factory singleton, which also supplies the type images. Parameters must be supplied through
 * setParameters before collect runs. completeTempTableName can ask the next collect to replace a
 * table-name placeholder in the query with the connection's temp table name, once. A non-empty
 * application set makes collect return null.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.mainframe.data.utils.Utils;
import com.ez.report.application.model.ProgramInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a PrgOrInclude collector withParams.
 *
 */
public class ProgramsParamCollector extends BridgeResourcesCollectorAdapter<ProgramInput> {
  
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  private static final Logger LOG = LoggerFactory.getLogger(ProgramsParamCollector.class);
  private String programsQuery = null;
  
  /**
   * Must be non-null before an unfiltered collect, which calls parameters.size().
   */
  private Set<String> parameters = null;

  private List<ImageObj4Wizard> availableImages;
  /**
   * One-shot flag: the next collect performs the substitution and then clears it.
   */
  private boolean completeTempTblName = false;
  
  private String tblName;

  
  /**
   * Setter for ProgramsQuery parameter
   * @param ProgramsQuery
   */
  public void setProgramsQuery(String programsQuery) {
    this.programsQuery = programsQuery;
  }
  
  public void setParameters(Set<String> param) {
    this.parameters = param;
  }

  @Override
  public List<ProgramInput> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
    List<ProgramInput> resources = null;
    boolean useApps = (apps != null && !apps.isEmpty());  
    if (availableImages != null) {
      // availableImages can be the factory's shared list, so clearing it empties that list too.
      availableImages.clear();
    }
    try {
      if (useApps) {
        // filtering by applications is not supported; no resources are returned
        resources = null;
      } else {
        // One String type per parameter; values are bound in the set's iteration order.
        List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[parameters.size()]);
        Collections.fill(types, EZSourceDataType.String);
        if (completeTempTblName) {
          Assert.isNotNull(tblName);
          // replaceAll treats tblName as a regular expression. It rewrites the query field itself,
          // so the substituted name stays for later calls, and resetting the flag stops a second
          // replacement. Example: a query ending in "from TMP_X" with tblName "TMP_X" ends in the
          // connection's temp name instead.
          programsQuery = programsQuery.replaceAll(tblName, Utils.getTempTableName(conn, tblName));
          completeTempTblName = false;
        }
        String[][] programs = conn.executeSQL(programsQuery, types, new ArrayList(parameters));
        ProgramInputsFactory4Wizard factory = ProgramInputsFactory4Wizard.getInstance();
        // The factory builds the inputs and fills its shared image list, and availableImages then
        // points at that list.
        resources = factory.buildProgramInputs(programs, true);
        availableImages = factory.getAvailableImages();
      }
    } catch (EZSourceConnectionException e) {
      LOG.error("connection error", e);
    }
    return resources;
  }

  @Override
  public List<ImageObj4Wizard> getAvailableImages() {
    return availableImages;
  }

  /**
   * Stores the placeholder name and whether the next collect should substitute it.
   */
  public void completeTempTableName(String tempTblName, boolean complete) {
    this.tblName = tempTblName;
    completeTempTblName = complete;
  }
  
}
