/*
 * Keeps InfoData records in a MapDB tree set of (key, InfoData) pairs and exposes them as a Map in
 * which one key can hold many values. The constructor builds the set through createMap, using the
 * db handle from the superclass. Records go in through add. get gathers every pair whose key
 * matches, ignoring case. Of the Map methods, only size, isEmpty and get read the set; the rest
 * only log a warning and return false or null, or nothing.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.report.application.utils.mapDB.PersistentCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

import org.mapdb.Serializer;
import org.mapdb.serializer.SerializerArrayTuple;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistentMap extends PersistentCollection implements Map<String, Iterable<InfoData>> {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final Logger L = LoggerFactory.getLogger( PersistentMap.class );
	/**
	 * Each element is a two-slot array of key then InfoData, ordered by key ignoring case and then
	 * by InfoData.compareTo, so one key holds many values and a pair that compares equal is kept
	 * once.
	 */
	private NavigableSet<Object[]> map; // (col1,col2) + value

	PersistentMap( int cacheSize ) {
		super( PersistentMap.class, cacheSize );
		createMap();
	}

	private void createMap() {
		// counterEnable keeps a running element count, which size() reads.
		map = db.treeSet( "map" )
				.counterEnable()
				.serializer( new SerializerArrayTuple( new Serializer[]{Serializer.STRING, new CustomSerializer()},
													   new Comparator[]{String.CASE_INSENSITIVE_ORDER,
																		new Comparator<InfoData>() {

																			@Override
																			public int compare( InfoData o1,
																								InfoData o2 ) {
																				return o1.compareTo( o2 );
																			}
																		}} ) )
				.create();
	}

	public int size() {
		int size = map.size();
		L.trace( "size={}", size );
		return size;
	}

	public void add( final InfoData data ) {
		map.add( new Object[] {data.name1, data} );
		// The trace-only block reads the key back through get to log whether it now has values.
		if ( L.isTraceEnabled() ) {
			boolean hasValues = hasValues( data.name1 );
			L.trace( "{} hasValues={}", data.name1, hasValues );
			Iterable<InfoData> val = get( data.name1 );
			if ( val.iterator()
					.next() != null ) {
				L.trace( "next={}", val.iterator()
									   .next().name1 );
			}
			else {
				L.trace( "next null for {}", data );
			}
		}
	}

	@Override
	public boolean isEmpty() {
		// A null set reports not empty.
		if ( map != null && map.isEmpty() ) {
			return true;
		}
		return false;
	}

	@Override
	public Iterable<InfoData> get( Object id ) {
		Iterable<InfoData> iterable = null;
		// The id must be a String, or the cast throws ClassCastException.
		final String idAsString = (String)id;
		// In MapDB's array-tuple order, the one-slot prefix sorts before every pair with that key
		// and the trailing null sorts after them, so the range covers all its values; get("ab")
		// also returns values added under "AB".
		SortedSet<Object[]> mapSubset = map.subSet( new Object[] {idAsString},
													new Object[] {idAsString, null} );
		if ( !mapSubset.isEmpty() ) {
			// Values are copied into a list, so the returned iterable does not read the live
			// subset.
			List<InfoData> vals = new ArrayList<>();
			mapSubset.forEach( s -> {
				vals.add( (InfoData)s[1] );
			} );
			iterable = () -> vals.iterator();
		}
		else {
			// A missing key yields an empty iterable rather than null, which hasValues relies on
			// to return false.
			iterable = Collections.emptyList();
		}
		return iterable;
	}

	public boolean hasValues( String listableName ) {
		Iterable<InfoData> val = get( listableName );
		return val != null && val.iterator() != null && val.iterator().hasNext();
	}

	// ==========================
	// Map NOT IMPLEMENTED METHODS
	// ==========================

	@Override
	public boolean containsKey( Object key ) {
		L.warn( "not implemented!" );
		return false;
	}

	@Override
	public boolean containsValue( Object value ) {
		L.warn( "containsValue() is not implemented!" );
		return false;
	}

	@Override
	public Set<java.util.Map.Entry<String, Iterable<InfoData>>> entrySet() {
		L.warn( "entrySet() is not implemented!" );
		return null;
	}

	@Override
	public Set<String> keySet() {
		L.warn( "keySet() is not implemented!" );
		return null;
	}

	@Override
	public Iterable<InfoData> put( String key, Iterable<InfoData> value ) {
		L.warn( "put() is not implemented!" );
		return null;
	}

	@Override
	public void putAll( Map<? extends String, ? extends Iterable<InfoData>> m ) {
		L.warn( "putAll() is not implemented!" );
	}

	@Override
	public Iterable<InfoData> remove( Object key ) {
		L.warn( "remove() is not implemented!" );
		return null;
	}

	@Override
	public Collection<Iterable<InfoData>> values() {
		L.warn( "values() is not implemented!" );
		return null;
	}

}
