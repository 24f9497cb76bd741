/*
 * Serializes InfoData records for MapDB as a fixed sequence of UTF strings, followed by an int and
 * a boolean, and reads them back in the same order. A null record is written as a single marker
 * string. A null string field is written as a sentinel. The direction is written as its enum
 * ordinal, or -1 when null. cardInfo is written as a count string followed by that many entries.
 * Any exception on either side is logged and rethrown wrapped in IOException. The write order and
 * the read order must match exactly, because adding or moving one field makes every later field be
 * misread.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.mainframe.model.Direction;

import java.io.IOException;
import java.io.Serializable;

import org.mapdb.DataInput2;
import org.mapdb.DataOutput2;
import org.mapdb.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomSerializer implements Serializer<InfoData>, Serializable {

	/** Copyright statement. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(CustomSerializer.class);

	/**
	 * Written in place of a null string field, because writeUTF cannot take null; deserialize
	 * turns it back into null.
	 */
	private static final String NULL_VALUE = "EZ_NULL_VALUE";

	@Override
	public InfoData deserialize(final DataInput2 in, final int version) throws IOException {
		InfoData data = null;
		try {
			// The version does not select a layout; the same layout is read for every version.
			if (version == 0) {
				L.trace("{}", 0);
			}
			// The first string is either the whole-record null marker or the value of id1.
			String tmp = in.readUTF();
			if ("null_object".equals(tmp)) {
				L.trace("deser null");
				return null;
			}
			data = new InfoData();
			if (!NULL_VALUE.equals(tmp)) {
				data.id1 = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.name1 = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.id2 = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.name2 = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				// The count is stored as a string. For example "2", "A", "B" gives a two-element
				// array. A non-numeric count throws NumberFormatException, which the catch wraps
				// in IOException.
				int size = Integer.valueOf(tmp);
				data.cardInfo = new String[size];
				for (int i = 0; i < size; ++i) {
					tmp = in.readUTF();
					data.cardInfo[i] = tmp;
				}
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.jobName = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.pgmName = tmp;
			}
			// Read as an int, not as UTF, to match writeInt in serialize. Stored ordinals depend
			// on the declaration order of Direction's constants.
			int dir = in.readInt();
			// a negative ordinal marks a missing direction
			data.direction = dir < 0 ? null : Direction.values()[dir];
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.stepName = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.procName = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.lineInProc = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.pgmPath = tmp;
			}
			tmp = in.readUTF();
			if (!NULL_VALUE.equals(tmp)) {
				data.pgmLine = tmp;
			}
			// The boolean is the last field, which matches the end of serialize.
			data.isProgram = in.readBoolean();
		} catch (Exception ex) {
			L.error("exception at deserialization", ex);
			throw new IOException(ex);
		}
		return data;
	}

	@Override
	public int fixedSize() {
		// Under MapDB's convention, -1 means the records have a variable size.
		return -1;
	}

	@Override
	public void serialize(final DataOutput2 out, final InfoData data) throws IOException {
		try {
			// This single marker is all that is written for a null record; deserialize returns
			// null when it reads the marker.
			if (data == null) {
				L.debug("stop; null_object");
				out.writeUTF("null_object");
				return;
			}
			if (data.id1 == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.id1);
			}
			if (data.name1 == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.name1);
			}
			if (data.id2 == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.id2);
			}
			if (data.name2 == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.name2);
			}
			// When the array is null, the sentinel takes the place of the count. Otherwise the
			// length goes first so that deserialize knows how many entries to read.
			if (data.cardInfo != null) {
				out.writeUTF(data.cardInfo.length + "");
				for (int i = 0; i < data.cardInfo.length; ++i) {
					out.writeUTF(data.cardInfo[i]);
				}
			} else {
				out.writeUTF(NULL_VALUE);
			}
			if (data.jobName == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.jobName);
			}
			if (data.pgmName == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.pgmName);
			}
			if (data.direction == null) {
				// Matches the negative-ordinal check in deserialize.
				out.writeInt(-1);
			} else {
				out.writeInt(data.direction.ordinal());
			}
			if (data.stepName == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.stepName);
			}
			if (data.procName == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.procName);
			}
			if (data.lineInProc == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.lineInProc);
			}
			if (data.pgmPath == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.pgmPath);
			}
			if (data.pgmLine == null) {
				out.writeUTF(NULL_VALUE);
			} else {
				out.writeUTF(data.pgmLine);
			}
			out.writeBoolean(data.isProgram);
		} catch (Exception ex) {
			L.error("exception at serialization", ex);
			throw new IOException(ex);
		}
	}

}
