/*
 * Reuses ProgramsCollector to list SQL table names, installing one fixed query for both the
 * application-filtered and the unfiltered path. No view name is set, so collect prepares the cache
 * with a null view name.
 */
package com.ez.report.application.ui.collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* This class represents a SQL tables collector.
*
*/
public class SqlTablesCollector extends ProgramsCollector {
  
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Contoso Ltd.\n5737-B16\n© Copyright Contoso Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Contoso Ltd.\n\n";
  private static final Logger LOG = LoggerFactory.getLogger(SqlTablesCollector.class);
  
  /**
   * Distinct names of SQL tables that are referenced by statement references of resource type 1.
   */
  private static final String SQL_TABLES_QUERY = "SELECT DISTINCT SqlTables.TableName " +
                                                  "FROM SqlTables INNER JOIN StatementReference ON SqlTables.SqlTableID =StatementReference.ResourceID " +
                                                  "WHERE (StatementReference.ResourceType = 1)";

  public SqlTablesCollector() {
    super();
    // The same query is installed for both paths, so the SQL text itself does not narrow results
    // by application.
    setProgramsForAppQuery(SQL_TABLES_QUERY);
    setProgramsQuery(SQL_TABLES_QUERY);
  }
  
}
