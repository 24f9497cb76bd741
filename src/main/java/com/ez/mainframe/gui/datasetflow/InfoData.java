package com.ez.mainframe.gui.datasetflow;

import com.ez.mainframe.model.Direction;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

/**
 * One link found by the dataset flow: dataset name1 (id1) reaches dataset name2 (id2) through a
 * step of a job, with the program and the DD card that make the link.
 * <p>
 * Ordering and equality use the fields that tell links apart (not {@link #path}, which follows
 * from the job); a value read back from the {@link PersistentMap} equals the one written.
 */
public class InfoData implements Comparable<InfoData>, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Comparator<String> STR = Comparator.nullsFirst(Comparator.naturalOrder());

	private static final Comparator<InfoData> ORDER = Comparator
			.comparing((InfoData d) -> d.name1, STR)
			.thenComparing(d -> d.id1, STR)
			.thenComparing(d -> d.name2, STR)
			.thenComparing(d -> d.id2, STR)
			.thenComparing(d -> d.direction, Comparator.nullsFirst(Comparator.naturalOrder()))
			.thenComparing(d -> d.jobName, STR)
			.thenComparing(d -> d.procName, STR)
			.thenComparing(d -> d.lineInProc, STR)
			.thenComparing(d -> d.stepName, STR)
			.thenComparing(d -> d.pgmName, STR)
			.thenComparing(d -> d.pgmPath, STR)
			.thenComparing(d -> d.pgmLine, STR)
			.thenComparing(d -> d.isProgram)
			.thenComparing(d -> d.cardInfo, Comparator.nullsFirst(Arrays::compare));

	/** true when a program's own DD access makes the link, false for a utility or SORT step */
	public boolean isProgram;
	/** the search direction that found the link */
	public Direction direction;
	public String id1;
	/** the expanded dataset, with "(member)" when it has one */
	public String name1;
	/** "-1" for the printer */
	public String id2;
	/** the reached dataset, with "(member)" when it has one, or "Printer" */
	public String name2;
	/** the DD card row of the step */
	public String[] cardInfo;
	public String jobName;
	public String pgmName;
	public String stepName;
	public String procName;
	public String lineInProc;
	public String pgmPath;
	public String pgmLine;
	/** the JCL or proc path */
	public String path;

	@Override
	public int compareTo(InfoData o) {
		return ORDER.compare(this, o);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof InfoData && compareTo((InfoData) obj) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name1, id1, name2, id2, direction, jobName, procName, lineInProc, stepName, pgmName, pgmPath, pgmLine, isProgram)
				* 31 + Arrays.hashCode(cardInfo);
	}
}
