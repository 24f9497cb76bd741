package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

/**
 * The identity of a resource (project, program, job, dataset, statement...): the list of its
 * segments, from the project down. Ids with equal segments in the same order are equal.
 */
public class EZEntityID {

	private final List<EZIDSegment> segments = new ArrayList<>();

	/**
	 * Appends a segment.
	 * 
	 * @param segment the segment
	 */
	public void addSegment(EZIDSegment segment) {
		segments.add(segment);
	}

	/**
	 * @param type the segment class
	 * @return the first segment of that class, or null when the id has none
	 */
	public <T> T getSegment(Class<T> type) {
		for (EZIDSegment segment : segments) {
			if (type.isInstance(segment)) {
				return type.cast(segment);
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EZEntityID && segments.equals(((EZEntityID) obj).segments);
	}

	@Override
	public int hashCode() {
		return segments.hashCode();
	}

	@Override
	public String toString() {
		return segments.toString();
	}
}
