/*
 * Collects program inputs for a wizard by delegating to the ProgramInputsFactory4Wizard singleton.
 * collect chooses between the application query and the unfiltered query, and between typed
 * lookups, which also refresh the filter images, and plain lookups. The queries and the view name
 * are set through setters before collect runs. A cache for the view name must be ready first,
 * otherwise collect returns null.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.report.application.model.ProgramInput;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a PrgOrInclude collector.
 *
 */
public class ProgramsCollector extends BridgeResourcesCollectorAdapter<ProgramInput> {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  private static final Logger LOG = LoggerFactory.getLogger(ProgramsCollector.class);

  /**
   * Used only when collect receives a non-empty application set.
   */
  private String programsForAppQuery = null;
  
  private String programsQuery = null;
  /**
   * Passed to prepareCacheIfNecessary; it stays null unless the two-argument setter is used.
   */
  private String viewName = null;
  
  private List<ImageObj4Wizard> availableImages;

  public void setProgramsQuery(String programsQuery, String viewName) {
    setProgramsQuery(programsQuery);
    this.viewName = viewName;
  }
  
  /**
   * Setter for ProgramsQuery parameter
   * @param ProgramsQuery
   */
  public void setProgramsQuery(String programsQuery) {
    this.programsQuery = programsQuery;
  }
  
  public void setProgramsForAppQuery(String query) {
    this.programsForAppQuery = query;
  }

  /**
   * 
   * constructor
   *
   */
  public ProgramsCollector() {
    super();
  }
  
  @Override
  public List<ProgramInput> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
    // Stays null after a connection error, so callers see null both on failure and when the cache
    // is not ready.
    List<ProgramInput> resources = null;
    boolean useApps = (apps != null && !apps.isEmpty());  
    // availableImages can be the factory's shared list, so clearing it also empties that list
    // before the new lookup.
    if (availableImages != null) {
      availableImages.clear();
    }
    try {
      ProgramInputsFactory4Wizard factory = ProgramInputsFactory4Wizard.getInstance();
      // When the cache is not ready, collect returns null before running any query.
      if (!prepareCacheIfNecessary(viewName, conn)) {
        LOG.warn("Cache not prepared. Retry later.");
        return null;
      }
      if (useFilters) {
        if (useApps) {
          resources = factory.getAvailableProgramsWithTypesForApp(conn, programsForAppQuery, apps);
        } else {
          resources = factory.getProgramsWithTypes(programsQuery, conn);
        }
        // Images are refreshed only in filter mode; otherwise availableImages keeps the cleared
        // list, or null.
        availableImages = factory.getAvailableImages();
      } else {
        if (useApps) {
          resources = factory.getAvailableProgramsForApp(programsForAppQuery, apps, conn);
        } else {
          resources = factory.getAvailablePrograms(programsQuery, conn);
        }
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
  
}
