/*
 * Traces how datasets feed one another through JCL steps, breadth-first from a set of starting
 * datasets, forward, backward or both ways. find seeds a FIFO queue of tuples (dataset id, name,
 * direction, level, context array, member name) through initialize, then dequeues one at a time
 * and lets step2 fetch the job steps that use that dataset. For each step, processPrograms links
 * it to other datasets through the step program's DD cards and their direction codes, while
 * processUtilities links it through paired utility DD names such as SORTIN/SORTOUT. Each link
 * becomes an InfoData row in results, and each reached dataset that is neither excluded nor
 * already visited in that direction is enqueued one level deeper. Per-step cards and
 * per-program/DD direction rows are cached during a find call, and all state except results is
 * cleared when it ends.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceAuthorizationConnectionException;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.EZSourceNativeException;
import com.ez.internal.utils.Pair;
import com.ez.internal.utils.Quartet;
import com.ez.internal.utils.Sextet;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.internal.MainframeGUIErrorLog;
import com.ez.mainframe.gui.internal.Messages;
import com.ez.mainframe.gui.utils.DatasetUtils;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Main class of DatasetFlow task<br>
 */
public class DatasetFlow {

   /** company - copyright */
   public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
         "5737-B16\n" +
         "\u00a9 Copyright IBM Corp. 2003, 2023.\n" +
         "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
         "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private static final Logger LOG = LoggerFactory.getLogger(DatasetFlow.class);

   /**
    * search direction
    */
   private Direction direction;

   /**
    * list of datasets to search <br>
    * 
    */
   private List<VSAMInput> inputs;

   /**
    * Datasets that may appear in results but are never enqueued for further search; only their
    * names are copied into excluded by initialize.
    */
   private List<VSAMInput> excludedDS;
   private Set<String> excluded = new HashSet<>();

   /**
    * level when to stop
    */
   private int limit = -1;

   /**
    * Stored procedure queried by getReadWriteStatus for the direction rows of a DD name in a
    * program and the programs it calls.
    */
   private static final String DD_FOR_PROGRAMS_SP = "EZViewer_JCLGetUseInProgsAndFdd";

   /**
    * Stored procedure that step2 runs once per dequeued dataset, with its id and member name, to
    * list the job steps using it.
    */
   private static final String EZReports_DatasetFlow_JCLInfo = "EZReports_DatasetFlow_JCLInfo";

   /**
    * visited dataset nodes
    */
   private Set<Pair<String, Direction>> visited = new HashSet<>();

   /**
    * visited dd card (step from JCL)
    */
   private Set<Pair<String, Direction>> steps = new HashSet<>();

   /**
    * results D2 queue
    */
   private PersistentMap results = new PersistentMap(512);

   /**
    * todo datsets (D3 queue)
    */
   private List<Sextet<Integer, String, Direction, Integer, String[], String>> pending = new ArrayList<>();

   /**
    * Cache for getReadWriteStatus keyed by prgId concatenated with the DD name; only non-null
    * query results are stored, so a null result is queried again next time.
    */
   private Map<String, String[][]> writes = new HashMap<>();

   /**
    * Cache of DD cards per step id filled by step2; a null result from getCardsForProc is stored
    * too, so a failing step is not queried twice. processUtilities may overwrite columns 10 and 11
    * of these cached rows in place.
    */
   Map<String, String[][]> cardsforproc = new HashMap<>();

   /**
    * Codes returned by getSpecial for utility DD names. Each class owns a block of 100 so a
    * two-digit suffix can be added and is() can test class membership: for example SDSETO05 maps
    * to 405, which lies in 400..499.
    */
   private final int NOT_SPECIAL = -1;
   private final int SORTIN = 100;
   private final int SORTOUT = 200;
   private final int SORTOF = 300;
   private final int SDSETO = 400;
   private final int SDSETI = 500;
   private final int SBDSETI = 600;
   private final int SBDSETO = 700;
   private final int INFILE = 800;
   private final int OUTFIL = 900;
   private final int SYSUT1 = 1000;
   private final int SYSUT2 = 1100;

   /**
    * Optional filter applied in step2 to each step row after its dedup key is recorded; null
    * accepts every row.
    */
   private IValidator validator = null;

   /**
    * sole constructor<br>
    * 
    * @param direction search direction
    */
   public DatasetFlow(Direction direction) {
      // The constructor's direction decides which root tuples initialize enqueues; each tuple then
      // carries its own direction, so a BOTH search runs as separate forward and backward chains.
      this.direction = direction;
   }

   /**
    * set the level at which the search stops<br>
    */
   public void setLimit(int limit) {
      // Levels start at 0 for the roots. -1 (the default) means no limit; a positive limit expands
      // only tuples whose level is below it, e.g. limit 2 expands levels 0 and 1, while level-2
      // tuples are still enqueued and recorded in results but dequeued without expansion. 0 or
      // another negative value expands nothing.
      this.limit = limit;
   }

   /**
    * let the user add an extra restriction in dataset flow algorithm
    * 
    * @param validator
    */
   public void setValidator(IValidator validator) {
      this.validator = validator;
   }

   /**
    * Runs the whole search; setInputs, and setExcludes if needed, must be called before each call
    * because both are reset at the end. results is never cleared here, so a second find adds to
    * the first one's results.
    */
   public void find(EZSourceConnection conn, IProgressMonitor pmonitor) {
      SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
      LOG.debug("find datasetflow in direction: {}", direction);
      if (inputs == null || inputs.size() == 0) {
         return;
      }
      // Completes the ids of multi-dataset inputs before initialize reads input.getIds() to build
      // the root tuples.
      completeAllDbidForDSName(conn);
      initialize();

      String taskName =
         inputs.size() == 1 ? Messages.getString(DatasetFlow.class, "acquiringData.withParameter.progress.taskName",
            new String[] {inputs.get(0).getName()})
                            : Messages.getString(DatasetFlow.class, "acquiringData.progress.taskName");

      while (!pending.isEmpty()) {
         // remove(0) takes the oldest tuple, which keeps the search breadth-first so levels are
         // expanded in increasing order.
         Sextet<Integer, String, Direction, Integer, String[], String> t = pending.remove(0); // dequeue (d3)
         LOG.debug(t.getSecond());

         if (monitor.isCanceled()) {
            break;
         }

         Integer level = t.getFourth();
         // Tuples at or above a positive limit are dropped without querying; see setLimit for the
         // worked cases.
         if (limit == -1 || (limit > 0 && level.intValue() < limit)) {
            monitor.setTaskName(taskName);
            step2(t, conn, monitor);
         }

         LOG.debug("d2 queue size: {}", Integer.valueOf(results.size()));
         LOG.debug("d3 queue size: {}", Integer.valueOf(pending.size()));

      }
      monitor.setTaskName(Messages.getString(DatasetFlow.class, "dataAcquired.taskName"));

      // Clearing visited, steps and the caches lets the same instance run another search; results
      // is kept so callers can read it through getResults.
      visited.clear();
      pending.clear();
      writes.clear();
      cardsforproc.clear();
      steps.clear();
      inputs = null;
      excludedDS = null;
      excluded.clear();

   }

   /**
    * Only the first input's type and completeness are checked; when it qualifies, checkInputs
    * fills every input in place and its returned collection is ignored.
    */
   private void completeAllDbidForDSName(EZSourceConnection conn) {
      if (inputs.get(0) instanceof MultipleVSAMInput
         && ((MultipleVSAMInput)inputs.get(0)).isIncomplete()) {
         checkInputs(conn, inputs);
      }
   }

   /**
    * 
    * Get all matching initial datasets<br>
    * 
    * @param conn
    * @param inputs
    * @return
    */
   public static Collection<MultipleVSAMInput> checkInputs(EZSourceConnection conn,
                                                           List<VSAMInput> inputs) {
      // Inputs are keyed by name, so a later input with the same name replaces an earlier one;
      // each input must be a MultipleVSAMInput or the cast fails.
      Map<String, MultipleVSAMInput> dsNames = new HashMap<>();
      for (VSAMInput inp : inputs) {
         dsNames.put(inp.getName(), (MultipleVSAMInput)inp);
      }

      // One String parameter type per distinct name, matching the name list passed to the query.
      List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[dsNames.size()]);
      Collections.fill(types, EZSourceDataType.String);

      String[][] infoToCompleteInputs =
         conn.executeSQL(DatasetUtils.getDatasetInputInfoQuery(conn.getProjectInfo().getDbEngine()),
            types, new ArrayList<String>(dsNames.keySet()));

      if (infoToCompleteInputs != null) {
         // Each row carries an id in column 0, the dataset name in column 1 and extra info in
         // column 2; the id and info are added to the input with that name, so a name can gain
         // several ids.
         for (String[] info : infoToCompleteInputs) {
            MultipleVSAMInput inp = dsNames.get(info[1]);
            inp.addInfo(Integer.valueOf(info[0]), info[2]);
         }
      } else {
         // When the query returns nothing, the empty map makes the method return an empty
         // collection.
         dsNames.clear();
      }

      return dsNames.values();
   }

   private void print(PrintStream ps) {
      System.out.println("---------------------------");

   }

   @SuppressWarnings("unused")
   private void printToFile(File f) {
      try {
         f.delete();
         PrintStream ps = new PrintStream(f);
         print(ps);
         ps.close();

      }
      catch (Exception e) {
         LOG.error("Error:", e);

      }
   }

   /**
    * Builds the level-0 tuples: one per input and per database id, or two when direction is BOTH,
    * and marks each root visited for the directions it is searched in, so later links back to a
    * root are not enqueued again.
    */
   private void initialize() {
      Integer dbId;
      Sextet<Integer, String, Direction, Integer, String[], String> t;
      for (VSAMInput input : inputs) {
         for (Iterator<Integer> iterator = input.getIds().iterator(); iterator.hasNext();) {
            dbId = iterator.next();
            t =
               new Sextet<Integer, String, Direction, Integer, String[], String>(dbId,
                  input.getName(),
                  null,
                  Integer.valueOf(0),
                  input.getExtra(),
                  input.getMemberName());
            LOG.trace("initialize: (d1) new pair: name {} , direction: {}", t.getSecond(),
               t.getThird());
            // The root is visited in the direction it is searched; for BOTH, BACKWARD is added below.
            String rootKey = getKeyForD1(t.getSecond(), String.valueOf(t.getFirst()), t.getSixth());
            // For FORWARD and BOTH this marks FORWARD; BOTH adds the BACKWARD pair in its case
            // below, before the second tuple is queued.
            visited.add(
               new Pair<>(rootKey,
                  direction == Direction.BACKWARD ? Direction.BACKWARD : Direction.FORWARD)); // add in visited
            switch (direction) {
               case FORWARD:
                  t.setThird(Direction.FORWARD);
                  pending.add(t); // enqueue (d3)
                  break;
               case BACKWARD:
                  t.setThird(Direction.BACKWARD);
                  pending.add(t); // enqueue (d3)

                  break;
               case BOTH:
                  t.setThird(Direction.FORWARD);
                  pending.add(t); // enqueue (d3)
                  visited.add(new Pair<>(rootKey, Direction.BACKWARD));
                  // A separate tuple is needed because the queued forward tuple is the same object
                  // whose direction was just set; reusing it would change that queued entry.
                  t =
                     new Sextet<Integer, String, Direction, Integer, String[], String>(dbId,
                        input.getName(),
                        Direction.BACKWARD,
                        Integer.valueOf(0),
                        input.getExtra(),
                        input.getMemberName());
                  pending.add(t); // enqueue (d3)
                  break;
               default:
                  break;

            }

         }
      }
      // Exclusion is by dataset name only and is checked on discovered datasets, so an excluded
      // name among the roots is still searched.
      if (excludedDS != null) {
         for (VSAMInput ex : excludedDS) {
            excluded.add(ex.getName());
         }
      }
   }

   private boolean isExcluded(String ds) {
      return excluded.contains(ds);
   }

   /**
    * Expands one dequeued tuple: for every step row that uses the dataset, checks the program's
    * direction for this DD, skips repeats of step/dataset/program in this direction, applies the
    * validator, loads the step's DD cards once, then hands them to processPrograms and
    * processUtilities.
    */
   private void step2(Sextet<Integer, String, Direction, Integer, String[], String> t,
                      EZSourceConnection conn,
                      IProgressMonitor monitor) {
      String cDatasetName = t.getSecond();
      // This local direction is the tuple's own direction and hides the field; for BOTH searches
      // it is FORWARD or BACKWARD, never BOTH.
      Direction direction = t.getThird();

      String[] params = new String[2];
      params[0] = String.valueOf(t.getFirst());
      // A null member name is sent as an empty string so the stored procedure always receives two
      // parameters.
      params[1] = (t.getSixth() != null ? t.getSixth() : "");

      String[][] repResults = null;
      try {
         repResults =
            conn.execNonTransactionalStoredProc(EZReports_DatasetFlow_JCLInfo, params);
         if (repResults == null) {
            return;
         }

      }
      catch (EZSourceNativeException e) {
         LOG.error("can't retrieve data from Application Discovery Build", e);
         return;
      }

      int max = repResults.length, cr = 0;
      for (String[] cols : repResults) {
         if (monitor.isCanceled()) {
            break;
         }
         // The percentage is computed before cr is incremented, so with 8 rows the fourth row
         // shows 3 * 100 / 8 = 37 and the first shows 0.
         monitor.subTask(Messages.getString(DatasetFlow.class, "processingData.subtask",
            new Object[] {cDatasetName, Integer.valueOf(cr * 100 / max)}));
         cr++;

         // Column positions of the step row returned by the JCL info procedure; the other code in
         // this method depends on these indexes.
         String path = cols[0];
         String lineInProc = cols[1];
         String procName = cols[14];
         String prgId = cols[17];
         String ddName = cols[11];
         String stepId = cols[24];
         String jclCalledPgmName = cols[16];
         String jobId = cols[13];
         String ordinalInJob = cols[25];

         // condition for program direction
         boolean hasProgram = (Utils.filterNullValue(prgId) != null);
         // For a program step, links through the program are made only when the DD's combined
         // direction is BOTH or equals the tuple's direction; null (unknown) blocks them. Utility
         // pairing below still runs when dirOk is false.
         boolean dirOk = true;
         if (hasProgram) {
            Direction d = getDataDirection(jclCalledPgmName, prgId, ddName, conn);
            if (d == null || (!(d.equals(Direction.BOTH) || d.equals(direction)))) {
               dirOk = false;
            }
         }

         // Key shared with processPrograms and addExtra, which record and check the same
         // stepId|dataset|prgId form, so a step reached again for the same dataset and program in
         // the same direction is skipped.
         Pair<String, Direction> p =
            new Pair<String, Direction>(stepId + "|" + cDatasetName + "|" + prgId, direction);
         if (steps.contains(p)) {
            continue;
         }

         // The key is recorded before the validator runs, so a rejected row is also never
         // reconsidered.
         steps.add(p);

         if (validator != null && !validator.isAcceptable(t, cols)) {
            continue;
         }

         String[][] cardsForProc = null;
         String jobName = cols[12];
         // Steps without an id get no cards, so nothing below runs for them.
         if (Utils.filterNullValue(stepId) != null) {
            if (!cardsforproc.containsKey(stepId)) {
               cardsForProc = getCardsForProc(stepId, conn);
               cardsforproc.put(stepId, cardsForProc);
            }
            else {
               cardsForProc = cardsforproc.get(stepId);
            }
         }

         if (cardsForProc != null) {

            // used for included utilities
            Map<String, List<String[]>> steps = new HashMap<>();
            Map<String, Set<Quartet<String, String, String, String[]>>> dsData = new HashMap<>();

            for (int k = 0; k < cardsForProc.length && !monitor.isCanceled(); k++) {
               String[] cs = cardsForProc[k];
               // Card columns used here and later: 0 step id, 1 step name, 3 DD name, 4 dataset
               // name, 5 dataset id, 8 member name.
               String cddn = cs[3];

               Quartet<String, String, String, String[]> currentDSData = null;
               if (hasProgram) {
                  String datasetn = cs[4];
                  String datasetid = cs[5];
                  String dsMemberName = cs[8]; // get member name from template position
                  currentDSData = new Quartet<>(datasetn, datasetid, dsMemberName, cs);
               }

               // Cards are grouped by DD name only for program steps whose direction passed; every
               // card of the step is included, even the current dataset's own card, which the
               // callees skip by id.
               if (hasProgram && dirOk) {
                  Set<Quartet<String, String, String, String[]>> datasets = dsData.get(cddn);
                  if (datasets == null) {
                     datasets = new HashSet<>();
                     dsData.put(cddn, datasets);
                  }
                  datasets.add(currentDSData); // add dataset for found program and ddname
               }

               // Cards are collected for utility pairing only when the DD name has a special code
               // and the step's called program is in the isUtility list.
               boolean special = getSpecial(cddn) != NOT_SPECIAL;
               if (special && isUtility(jclCalledPgmName)) {
                  List<String[]> l = steps.get(stepId);
                  if (l == null) {
                     l = new ArrayList<>();
                     steps.put(stepId, l);
                  }
                  l.add(cs);
               }

            }

            // One call per DD name, each with all datasets allocated to that DD in the step.
            for (String cddn : dsData.keySet()) {
               processPrograms(t,
                  prgId,
                  cddn,
                  dsData.get(cddn),
                  jobName,
                  jobId,
                  procName,
                  path,
                  lineInProc,
                  ordinalInJob,
                  jclCalledPgmName,
                  conn);
            }

            if (monitor.isCanceled()) {
               break;
            }

            processUtilities(jobName, procName, path, lineInProc, steps, t, jclCalledPgmName, jobId, conn);

         }

         monitor.subTask("");
         // Drops the reference to the fully processed row; rows left through continue are not
         // cleared.
         repResults[cr - 1] = null;

      }

   }

   /**
    * Returns true if given program name is an utility program<br>
    * 
    * @param name program name
    * @return true for utilities
    */
   private boolean isUtility(String name) {

      // Called program names compared case-insensitively; a match routes the step's special DD
      // cards to processUtilities and stops processPrograms' SORT fallback.
      return (name.equalsIgnoreCase("SORT") || // DFSORT
         name.equalsIgnoreCase("DB#FTPTRN") ||
         name.equalsIgnoreCase("SBRDWT") ||
         name.equalsIgnoreCase("RWRDWT") ||
         name.equalsIgnoreCase("EZTPA00") ||
         name.equalsIgnoreCase("IEBGENER") ||
         name.equalsIgnoreCase("ICEGENER") ||
         name.equalsIgnoreCase("IEBCOPY") ||
         name.equalsIgnoreCase("IEBDG") ||
         name.equalsIgnoreCase("IEBPTPCH") ||
         name.equalsIgnoreCase("IEBUPDTE"));

   }

   /**
    * Combines the direction codes of all rows for this program and DD: the first valid code is
    * kept and a second, different one turns the result into BOTH, e.g. FORWARD then BACKWARD gives
    * BOTH, FORWARD twice stays FORWARD. Without rows it falls back to the DD name.
    */
   private Direction getDataDirection(String pgmName, String prgId, String ddName,
                                      EZSourceConnection conn) {
      String[][] rwCols = getReadWriteStatus(prgId, ddName, conn);

      Direction d = null;
      if (rwCols == null) {
         // The "in" test runs second, so a name containing both substrings becomes FORWARD, and
         // any name containing "out" or "in" (such as SYSOUT) gets a direction this way.
         if (ddName.toLowerCase().contains("out")) {
            d = Direction.BACKWARD;
         }
         if (ddName.toLowerCase().contains("in")) {
            d = Direction.FORWARD;
         }
         if (d == null) {
            // we haven't found direction info by name
            return null;
         }
      }

      // Reached only with rows to read, since a null rwCols with a name-based direction skips this
      // loop and a null one without it has already returned.
      if (d == null) {
         for (String[] cols : rwCols) {
            Direction dd = convertDirection(cols[3]);
            if (dd != null) {
               if (d == null) {
                  d = dd;
               }
               else if (dd != d) {
                  d = Direction.BOTH;
                  break;
               }
            }
            else {
               LOG.error("invalid direction for prgI{}, ddname={} : {}", prgId, ddName,
                  Arrays.deepToString(rwCols));
            }
         }
      }
      return d;
   }

   /**
    * Maps the numeric code by bit tests in order, each later match overriding an earlier one: 1 or
    * 0x10 gives FORWARD, 2 gives BACKWARD, 3 gives BOTH (the last test), 0x12 gives BACKWARD, 8
    * gives BOTH, and 0 gives null. A non-numeric code also gives null.
    */
   private Direction convertDirection(String dirCode) {
      int dir = 0;
      try {
         dir = Integer.valueOf(dirCode);
      }
      catch (NumberFormatException e) {
         LOG.error("incorrect direction from Application Discovery Build: {}", dirCode);
         return null;
      }

      Direction d = null;
      if ((dir & 0x01) == 0x01 || (dir & 0x010) == 0x010) {
         d = Direction.FORWARD;
      }
      if ((dir & 0x02) == 0x02 || (dir & 0x04) == 0x04 || (dir & 0x20) == 0x20) {
         d = Direction.BACKWARD;
      }
      if ((dir & 0x03) == 0x03 || (dir & 0x08) == 0x08) {
         d = Direction.BOTH;
      }
      return d;
   }

   /**
    * Fetches the DD cards of a step, with the step id passed as one Integer parameter; on
    * connection or authorization failure the error is logged and reported and null is returned.
    */
   private String[][] getCardsForProc(String stepId, EZSourceConnection conn) {
      String[][] cards = null;
      List<String> list = new ArrayList<>();
      list.add(stepId);

      List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[list.size()]);
      Collections.fill(types, EZSourceDataType.Integer);

      try {
         cards =
            conn.execNonTransactionalStoredProc("EZReports_DatasetFlow_DDCards_Of_Step",
               new String[0],
               types,
               list);
      }
      catch (EZSourceAuthorizationConnectionException ex) {
         LOG.error("license authorization failed", ex);
         MainframeGUIErrorLog.err(ex.getMessage(), ex);
      }
      catch (EZSourceConnectionException ex) {
         LOG.error("exception while getting bridge connection", ex);
         MainframeGUIErrorLog.err(ex.getMessage(), ex);
      }

      return cards;

   }

   /**
    * Maps a DD name to its class code. Exact names are tested first, OUTFIL as a prefix with any
    * suffix, then the five prefixes at 300 + 100 * index with an optional two-digit suffix added:
    * SORTOF gives 300, SDSETI07 gives 507, and SDSETOX or SDSETO123 give NOT_SPECIAL.
    */
   private int getSpecial(String ddn) {
      int rez = NOT_SPECIAL;
      if (ddn.equalsIgnoreCase("sortin")) {
         return SORTIN;
      }

      if (ddn.equalsIgnoreCase("sortout")) {
         return SORTOUT;
      }

      if (ddn.equalsIgnoreCase("INFILE")) {
         return INFILE;
      }

      if (ddn.toUpperCase().startsWith("OUTFIL")) {
         return OUTFIL;
      }

      if (ddn.equalsIgnoreCase("SYSUT1")) {
         return SYSUT1;
      }

      if (ddn.equalsIgnoreCase("SYSUT2")) {
         return SYSUT2;
      }

      String[] prefix = {"SORTOF", "SDSETO", "SDSETI", "SBDSETI", "SBDSETO"};

      for (int i = 0; i < prefix.length; i++) {
         if (ddn.toUpperCase().startsWith(prefix[i])) {
            String suf = ddn.substring(prefix[i].length(), ddn.length());
            if (suf.length() == 2) {
               if (Character.isDigit(suf.charAt(0)) && Character.isDigit(suf.charAt(1))) {
                  return SORTOF + 100 * i + Integer.valueOf(suf);
               }

            }
            else if (suf.length() == 0) {
               return SORTOF + 100 * i;
            }
         }
      }

      return rez;
   }

   /**
    * True when what lies in target..target+99, i.e. in the block of that class; e.g. is(SDSETI,
    * 507) is true, is(SDSETO, 507) is false, and NOT_SPECIAL (-1) never matches.
    */
   private boolean is(int target, int what) {
      int dif = what - target;
      if (dif < 0 || dif > 99) {
         return false;
      }

      return true;
   }

   /**
    * Links the current dataset to its partner datasets inside utility steps. It first looks in the
    * step's special cards for one that holds the current dataset id and whose class suits the
    * search direction: input classes when forward, output classes when backward. Each card whose
    * class pairs with that one becomes a result and, if new, a next-level tuple. An input-side
    * SORTIN or SDSETI with no partner card is linked to "Printer" instead.
    */
   private void processUtilities(String jobName,
                                 String procName,
                                 String path,
                                 String lineInProc,
                                 Map<String, List<String[]>> steps,
                                 Sextet<Integer, String, Direction, Integer, String[], String> t,
                                 String jclCalledPgmName,
                                 String jobId,
                                 EZSourceConnection conn) {
      String cDatasetName = t.getSecond();
      Direction cDirection = t.getThird();
      Integer cDSId = t.getFirst();
      String csDSId = cDSId.toString();
      String cDsMemberName = t.getSixth(); // get member name for current dataset

      for (String stepid : steps.keySet()) {
         List<String[]> entries = steps.get(stepid);

         // we first see if step contains current cataset (dbId)
         int type = NOT_SPECIAL;
         // Only cards whose dataset id (column 5) is the current dataset are considered; the loop
         // ends with type holding the first suitable class, or NOT_SPECIAL if none fits.
         for (String[] cols : entries) {
            String id = cols[5];
            if (!id.equals(csDSId)) {
               continue;
            }

            String ddn = cols[3];
            type = getSpecial(ddn);
            // if we really have a special class
            if ((Direction.FORWARD == cDirection
               && (is(SORTIN, type)
                  || is(SDSETI, type)
                  || is(SBDSETI, type)
                  || is(INFILE, type)
                  || is(SYSUT1, type)))
               || (Direction.BACKWARD == cDirection && (is(SORTOF, type)
                  || is(SORTOUT, type)
                  || is(SDSETO, type)
                  || is(SBDSETO, type)
                  || is(OUTFIL, type)
                  || is(SYSUT2, type)))) {
               break;

            }
            type = NOT_SPECIAL;

         }

         if (type != NOT_SPECIAL) { // an entry in this step has the dbId equal with current dbId
            // we have found current dataset in a special class, so we iterate on dataset entries
            // to add paired ( dataset,special class)

            boolean found = false;
            for (String[] cols : entries) {
               String ddn = cols[3];
               int cType = getSpecial(ddn);
               boolean add = false;
               try {
                  // arePair throws when the card's DD name has no special code; that ends the
                  // partner scan for this step, so later cards in the list are not checked.
                  add = arePair(type, cType);
               }
               catch (Exception e) {
                  LOG.debug("type={} and cType={} are not pair", type, cType);
                  break;
               }

               if (add) {
                  InfoData info = new InfoData();
                  info.isProgram = false;
                  info.id1 = csDSId;
                  info.id2 = cols[5];
                  info.name1 = getDSWithMember(cDatasetName, cDsMemberName); // add member to name if it's the case
                  info.name2 = getDSWithMember(cols[4], cols[8]); // add member to name if it's the case
                  info.stepName = cols[1];
                  info.jobName = jobName;
                  info.pgmName = jclCalledPgmName;
                  info.direction = cDirection;
                  // A procedure name of "-1" or "0" is stored as an empty string; the same mapping
                  // is used for every result this class produces.
                  info.procName = procName != null && (procName.equals("-1") || procName.equals("0"))
                              ? ""
                              : procName;
                  info.lineInProc = lineInProc;
                  info.cardInfo = cols;
                  info.path = path;
                  addToD2(info); // add to results (d2-queue)

                  LOG.trace("processUtilities: (d1) new pair: name {}, direction: {}", cols[4],
                     cDirection);
                  Pair<String, Direction> p =
                     new Pair<String, Direction>(getKeyForD1(cols[4], cols[5], cols[8]),
                        cDirection);
                  // Excluded datasets still get a result above but are never queued; visited.add
                  // both checks and marks, so a dataset reached twice in one direction is queued
                  // once.
                  if (!isExcluded(cols[4]) && visited.add(p)) { // add in visited

                     Sextet<Integer, String, Direction, Integer, String[], String> tt =
                        new Sextet<>();
                     tt.setFirst(Integer.parseInt(cols[5]));
                     tt.setSecond(cols[4]);
                     tt.setThird(cDirection);
                     tt.setFourth(t.getFourth() + 1);
                     // Context for the new tuple: job id, card step id, card column 7 and job
                     // name.
                     tt.setFifth(new String[] {jobId, cols[0], cols[7], info.jobName});
                     tt.setSixth(cols[8]);

                     pending.add(tt); // enqueue (d3)
                  }
                  found = true;
               }
            }

            // Printer links are made only for input-side classes, and one Printer result is added
            // for each card in the step group, not only the current dataset's card.
            if (!found && (is(SORTIN, type) || is(SDSETI, type))) {
               // we add printer only for IN types
               String[][] res = null;
               try {
                  List<String> list = new ArrayList<>();
                  list.add(stepid);

                  List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[list.size()]);
                  Collections.fill(types, EZSourceDataType.Integer);

                  res =
                     conn.execNonTransactionalStoredProc("EZReports_DatasetFlow_DDCards_Of_Step_2",
                        new String[0],
                        types,
                        list);
               }
               catch (EZSourceNativeException e) {
                  LOG.error("can't retrieve data from Application Discovery Build", e);
               }

               for (String[] cols : entries) {
                  // Finds a row of the second card query that matches this card and pairs with the
                  // current class; its column 6 then replaces the card's column 11 in the array,
                  // which is also the cached row in cardsforproc.
                  int l = getLine(cols, res, type);
                  InfoData info = new InfoData();
                  info.isProgram = false;
                  info.id1 = csDSId;
                  info.id2 = "-1";
                  info.name1 = getDSWithMember(cDatasetName, cDsMemberName); // add member to name if it's
                                                                             // the case
                  info.name2 = "Printer";
                  info.stepName = cols[1];
                  info.jobName = jobName;
                  info.pgmName = jclCalledPgmName;
                  info.direction = cDirection;
                  info.procName = procName != null && (procName.equals("-1") || procName.equals("0"))
                              ? ""
                              : procName;
                  info.lineInProc = lineInProc;
                  info.path = path;

                  if (l != -1) {
                     cols[10] = res[l][5];
                     cols[11] = res[l][6];
                  }
                  info.cardInfo = cols;

                  addToD2(info); // add result to d2-queue

               }

            }

         }
      }

   }

   /**
    * Returns the index of the first row whose columns 4 and 5 equal the card's columns 9 and 10
    * and whose DD name (column 1) pairs with type, or -1 when none matches or the query gave null.
    */
   private int getLine(String[] cols, String[][] res, int type) {
      if (res == null) {
         return -1;
      }

      for (int i = 0; i < res.length; i++) {
         if (!res[i][4].equals(cols[9]) || !res[i][5].equals(cols[10])) {
            continue;
         }

         String ddn = res[i][1];
         // if we really have a special class
         int cType = getSpecial(ddn);

         boolean pair = false;
         try {
            pair = arePair(type, cType);

         }
         catch (Exception e) {
            LOG.debug("getLine(): type={} and cType={} are not pair", type, cType);
         }

         if (pair) {
            return i;
         }

      }

      return -1;
   }

   /**
    * Decides whether a card of class cType is the counterpart of class type: SORTIN with
    * SORTOF/SORTOUT, INFILE with OUTFIL, SYSUT1 with SYSUT2, in either order. SDSET and SBDSET
    * input/output pairs also need the same suffix within their own family, e.g. SDSETO05 (405)
    * pairs with SDSETI05 (505) but not with SDSETI06 or SBDSETI05.
    */
   private boolean arePair(int type, int cType) throws Exception {
      boolean add = false;
      if (is(SORTIN, cType)) {
         if (is(SORTOF, type) || is(SORTOUT, type)) {
            add = true;

         }
      }
      else if (is(SORTOF, cType) || is(SORTOUT, cType)) {
         if (is(SORTIN, type)) {
            add = true;

         }
      }
      else if (is(SDSETI, cType) || is(SBDSETI, cType)) {
         if (is(SDSETO, type)) {
            if (cType - SDSETI == type - SDSETO) {
               add = true;

            }
         }

         if (is(SBDSETO, type)) {
            if (cType - SBDSETI == type - SBDSETO) {
               add = true;

            }
         }
      }
      else if (is(SDSETO, cType) || is(SBDSETO, cType)) {
         if (is(SDSETI, type)) {
            if (cType - SDSETO == type - SDSETI) {
               add = true;

            }
         }

         if (is(SBDSETI, type)) {
            if (cType - SBDSETO == type - SBDSETI) {
               add = true;

            }
         }

      }
      else if (is(INFILE, cType)) {
         if (is(OUTFIL, type)) {
            add = true;

         }
      }
      else if (is(OUTFIL, cType)) {
         if (is(INFILE, type)) {
            add = true;

         }
      }
      else if (is(SYSUT1, cType)) {
         if (is(SYSUT2, type)) {
            add = true;

         }
      }
      else if (is(SYSUT2, cType)) {
         if (is(SYSUT1, type)) {
            add = true;

         }
      }
      else {
         // Signals that cType has no special class at all; callers treat the exception as "not a
         // pair".
         throw new Exception("");
      }

      return add;
   }

   /**
    * Every link found is recorded here, including links to excluded datasets and repeated ones; no
    * dedup is done at this point.
    */
   private void addToD2(InfoData info) {
      results.add(info); // add result
   }

   /**
    * Links the current dataset to the datasets on one DD name of a program step. For each
    * direction row of that DD whose code differs from the search direction or is BOTH, every
    * dataset on the DD other than the current one becomes a program result, and it is queued at
    * the next level when its step key is new and it has not been visited in this direction.
    * Without any direction rows, SORT-named DDs fall back to addExtra.
    */
   private void processPrograms(Sextet<Integer, String, Direction, Integer, String[], String> t,
                                String prgId,
                                String ddName,
                                Set<Quartet<String, String, String, String[]>> datasetInfo,
                                String jobName,
                                String jobId,
                                String procName,
                                String path,
                                String lineInProc,
                                String ordinalInJob,
                                String calledPgm,
                                EZSourceConnection conn) {

      Direction d = t.getThird();
      String cDatasetName = t.getSecond();
      Integer cDatasetId = t.getFirst();
      String cDsMemberName = t.getSixth(); // member name for current dataset

      String[][] rwCols = getReadWriteStatus(prgId, ddName, conn);

      if (rwCols != null) {
         for (String[] cols : rwCols) {
            Direction targetDirection = null;
            targetDirection = convertDirection(cols[3]);
            if (targetDirection == null) {
               continue;
            }

            // Rows whose code equals the search direction are skipped, so a forward search only
            // follows DDs reported BACKWARD or BOTH, and a backward search only DDs reported
            // FORWARD or BOTH.
            if (d.equals(targetDirection) && !targetDirection.equals(Direction.BOTH)) {
               continue;
            }

            for (Quartet<String, String, String, String[]> dsInfo : datasetInfo) {
               // add dataset to results
               String datasetid = dsInfo.getSecond();
               String datasetName = dsInfo.getFirst();
               String dsMemberName = dsInfo.getThird(); // member name
               String[] cardInfo = dsInfo.getFourth();

               String stepId = cardInfo[0];
               String stepName = cardInfo[1];

               boolean added = false;

               // add member name to dataset name p
               Pair<String, Direction> p =
                  new Pair<String, Direction>(getKeyForD1(datasetName, datasetid, dsMemberName),
                     d);

               // The current dataset's own card is skipped, so it never links to itself and, with
               // added still false, is never re-queued from here.
               if (!datasetid.equals(cDatasetId.toString())) {

                  Pair<String, Direction> sp =
                     new Pair<String, Direction>(stepId + "|" + datasetName + "|" + prgId, d);
                  // A new step key allows queuing; the key is recorded only for BOTH rows, so with
                  // a single-direction row the same key can allow queuing again on a later row.
                  if (!steps.contains(sp)) {
                     if (targetDirection == Direction.BOTH) {
                        steps.add(sp);
                     }

                     added = true;
                  }

                  // add member name to results
                  InfoData info = new InfoData();
                  info.isProgram = true;
                  info.direction = d;
                  info.id1 = cDatasetId.toString();
                  info.id2 = datasetid;
                  info.name1 = getDSWithMember(cDatasetName, cDsMemberName); // add member to name if it's
                                                                             // the case
                  info.name2 = getDSWithMember(datasetName, dsMemberName); // add member to name if it's
                                                                           // the case
                  info.pgmName = cols[0];
                  info.jobName = jobName;
                  info.procName = procName != null && (procName.equals("-1") || procName.equals("0"))
                              ? ""
                              : procName;
                  info.lineInProc = lineInProc;
                  info.stepName = stepName;
                  // Columns 4 and 5 of the direction row give the program location stored with the
                  // result.
                  info.pgmPath = cols[4];
                  info.pgmLine = cols[5];
                  info.cardInfo = cardInfo;
                  info.path = path;

                  addToD2(info); // add result to d2-queue

               }

               // Excluded datasets keep their result but go no further.
               if (isExcluded(datasetName)) {
                  continue;
               }

               // add member name to visited and results
               if (!isInD1(p) && added && !isExcluded(datasetName)) {
                  LOG.trace("processPrograms: (d1) new pair: name {}, direction: {}", datasetName, d);

                  if (visited.add(p)) {

                     Sextet<Integer, String, Direction, Integer, String[], String> t2 =
                        new Sextet<>();
                     t2.setFirst(Integer.parseInt(datasetid));
                     t2.setSecond(datasetName);
                     t2.setThird(d);
                     t2.setFourth(t.getFourth() + 1);
                     // Context for the new tuple: job id, step id, ordinal in job and job name.
                     t2.setFifth(new String[] {jobId, stepId, ordinalInJob, jobName});
                     t2.setSixth(dsMemberName); // member name to pending

                     pending.add(t2); // enqueue (d3)
                  }
               }
            }
         }
      }
      else {
         // Utility steps are handled by processUtilities, so they get no SORT fallback here.
         if (isUtility(calledPgm)) {
            return;
         }

         String pgmName = null;
         Direction targetDir = null;
         // The two tests are independent and the DD names differ, so at most one sets pgmName;
         // e.g. SORTOF01 gives SORT with BACKWARD and SORTIN gives SORT with FORWARD.
         if (ddName.equalsIgnoreCase("SORTOUT") || ddName.toUpperCase().startsWith("SORTOF")) {
            pgmName = "SORT";
            targetDir = Direction.BACKWARD;
         }

         if (ddName.equalsIgnoreCase("SORTIN")) {
            pgmName = "SORT";
            targetDir = Direction.FORWARD;
         }
         if (pgmName != null) {
            addExtra(t,
               datasetInfo,
               jobName,
               jobId,
               procName,
               lineInProc,
               ordinalInJob,
               d,
               cDatasetName,
               cDatasetId,
               cDsMemberName,
               pgmName,
               targetDir,
               prgId);
         }

      }

   }

   /**
    * Same linking as processPrograms' row loop but for a program known only by name: results are
    * marked non-program, carry pgmName, and have no program path, line or card path. The current
    * dataset's own card is skipped before any result is made.
    */
   private void addExtra(Sextet<Integer, String, Direction, Integer, String[], String> t,
                         Set<Quartet<String, String, String, String[]>> datasetInfo,
                         String jobName,
                         String jobId,
                         String procName,
                         String lineInProc,
                         String ordinalInJob,
                         Direction d,
                         String cDatasetName,
                         Integer cDatasetId,
                         String cDsMemberName,
                         String pgmName,
                         Direction targetDirection,
                         String prgId) {

      for (Quartet<String, String, String, String[]> dsInfo : datasetInfo) {
         // add dataset to results
         String datasetid = dsInfo.getSecond();
         String datasetName = dsInfo.getFirst();
         String dsMemberName = dsInfo.getThird(); // member name
         String[] cardInfo = dsInfo.getFourth();

         String stepId = cardInfo[0];
         String stepName = cardInfo[1];

         boolean added = false;

         // Dataset ids are compared as integers here, so a non-numeric id in a card throws
         // NumberFormatException.
         if (cDatasetId.intValue() == Integer.parseInt(datasetid)) {
            continue;
         }

         String dsKey = getKeyForD1(datasetName, datasetid, dsMemberName);
         Pair<String, Direction> p = new Pair<String, Direction>(dsKey, d);

         Pair<String, Direction> sp =
            new Pair<String, Direction>(stepId + "|" + datasetName + "|" + prgId, d);
         if (!steps.contains(sp)) {

            if (targetDirection == Direction.BOTH) {
               steps.add(sp);
            }

            added = true;
         }

         // add member name to results
         InfoData info = new InfoData();
         info.isProgram = false;
         info.id1 = cDatasetId.toString();
         info.id2 = datasetid;
         info.name1 = getDSWithMember(cDatasetName, cDsMemberName); // add member to name if it's the case
         info.name2 = getDSWithMember(datasetName, dsMemberName); // add member to name if it's the case
         info.stepName = stepName;
         info.jobName = jobName;
         info.pgmName = pgmName;
         info.direction = d;
         info.procName = procName != null && (procName.equals("-1") || procName.equals("0"))
                     ? ""
                     : procName;
         info.lineInProc = lineInProc;
         info.cardInfo = cardInfo;

         addToD2(info); // add result to d2-queue

         if (isExcluded(datasetName)) {
            continue;
         }

         // Queuing needs an unvisited key in this direction and a step key not yet recorded;
         // visited.add then marks the dataset so later links don't queue it again.
         if (!isInD1(p) && added) {
            if (isExcluded(datasetName)) {
               continue;
            }

            if (visited.add(p)) {

               Sextet<Integer, String, Direction, Integer, String[], String> tt = new Sextet<>();
               tt.setFirst(Integer.parseInt(datasetid));
               tt.setSecond(datasetName);
               tt.setThird(d);
               tt.setFourth(t.getFourth() + 1);
               tt.setFifth(new String[] {jobId, stepId, ordinalInJob, info.jobName});
               tt.setSixth(dsMemberName);

               pending.add(tt); // enqueue (d3)
            }

         }

      }

   }

   /**
    * add dataset member name to given dataset name
    * 
    * @param datasetName
    * @param dsMemberName
    * @return dsmembername: if it's the case
    */
   private String getDSWithMember(String datasetName, String dsMemberName) {
      // Appends the member in parentheses when one is given, e.g. ("A.B", "M1") gives "A.B(M1)";
      // null or empty leaves the name unchanged.
      return (dsMemberName == null || dsMemberName.isEmpty()) ? datasetName
                  : datasetName + "(" + dsMemberName + ")";
   }

   /**
    * create & return a key to be put in d1 set
    * 
    * @param datasetName
    * @param datasetid
    * @param dsMemberName
    * @return key referencing unique dataset node
    */
   private String getKeyForD1(String datasetName, String datasetid, String dsMemberName) {
      // Concatenates without separators, e.g. ("A.B", "12", "M1") gives "A.B12M1"; a null member
      // gives "A.B12" and an empty one gives the same key.
      return (dsMemberName == null ? datasetName + datasetid : datasetName + datasetid + dsMemberName);

   }

   /**
    * checks if (datasetname, direction) pair existes in visited set
    * 
    * @param p
    * @return true if exist
    */
   private boolean isInD1(Pair<String, Direction> p) {
      boolean b = visited.contains(p);
      if (LOG.isTraceEnabled()) {
         LOG.trace("check in D1 for: {} and direction: {} found: {}", p.getFirst(), p.getSecond(),
            Boolean.valueOf(b));
      }

      return b;
   }

   /**
    * Returns the direction rows for a program and DD name, querying once per program/DD pair. It
    * first asks for the programs called by prgId and then queries the DD name for prgId plus each
    * called program's id, with one Integer type per id. prgId must parse as an integer; a native
    * exception is logged and yields null.
    */
   private String[][] getReadWriteStatus(String prgId, String ddName, EZSourceConnection conn) {
      String[][] rwCols = null;

      try {
         if (writes.containsKey(prgId + ddName)) {
            rwCols = writes.get(prgId + ddName);
         }
         else {
            String[][] prgCgResults = conn.execNonTransactionalStoredProc("EZViewer_CalledProgramID",
               new Object[] {Integer.valueOf(prgId), Integer.valueOf(1)});
            List<String> params2 = new ArrayList<>();
            params2.add(prgId);

            List<EZSourceDataType> types = null;
            if (prgCgResults != null) {
               // One extra type slot for prgId itself, which is already first in params2.
               types = Arrays.asList(new EZSourceDataType[prgCgResults.length + 1]);
               Collections.fill(types, EZSourceDataType.Integer);
               for (String[] cgRow : prgCgResults) {
                  params2.add(cgRow[1]);
               }
            }

            // Without called programs only prgId is passed, so a single Integer type is needed.
            if (types == null) {
               types = new ArrayList<>();
               types.add(EZSourceDataType.Integer);
            }

            // do we need to check also for program calling
            rwCols =
               conn.execNonTransactionalStoredProc(DD_FOR_PROGRAMS_SP,
                  new String[] {ddName},
                  types,
                  params2);
            if (rwCols != null) {
               writes.put(prgId + ddName, rwCols);
            }

         }

      }
      catch (EZSourceNativeException ex) {
         LOG.error("can't get readstatus", ex);
      }

      return rwCols;
   }

   /**
    * Returns the live result map filled by find; later calls to find add to it.
    */
   public Map<String, Iterable<InfoData>> getResults() {
      return results;
   }

   /**
    * Required before find, which does nothing for a null or empty list; the list's entries are the
    * search roots.
    */
   public void setInputs(List<VSAMInput> inputs) {
      this.inputs = inputs;
   }

   /**
    * Names from this list are read in initialize and cleared after each find, so it must be set
    * again before the next call.
    */
   public void setExcludes(List<VSAMInput> excludedDS) {
      this.excludedDS = excludedDS;
   }

}
