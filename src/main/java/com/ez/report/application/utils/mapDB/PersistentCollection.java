/*
 * Base class for collections kept in a file-based MapDB database. The constructor picks a folder,
 * reserves a new file name of the form "dbN" and opens a database that deletes its files when
 * closed. Subclasses work through the protected db and file fields. clear closes the database if
 * it is open and then removes the file, and close logs any error instead of throwing it.
 */
package com.ez.report.application.utils.mapDB;

import com.ez.workspace.preferences.Utils;

import java.io.File;

import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PersistentCollection {

	public static final String COPYRIGHT = ("\n\n"
		    + "Licensed Materials - Property of Acme Software\n"
		    + "5737-B16\n"
		    + "© Copyright Acme Software 2003, 2018.\n"
		    + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		    + "restricted by GSA ADP Schedule Contract with Acme Software.\n"
		    + "\n");
	
	private static final Logger L= LoggerFactory.getLogger(PersistentCollection.class);
	/**
	 * When no folder is passed in, this defaults to a "mapdb" folder under the workspace temporary
	 * folder.
	 */
	private File DB_FOLDER;
	
	/**
	 * Shared by every instance and subclass, and holds the next numeric suffix to try.
	 */
	private static int count=0;
		
   
	protected File file;
	
	protected static final int CACHE_SIZE_DEFAULT = -1;
	protected int cacheSize=CACHE_SIZE_DEFAULT;
	protected DB db =null;
	
	public PersistentCollection(Class clazz, int cacheSize, File tempFolder) 
	{	
		if (tempFolder==null) {  	   
	    	 DB_FOLDER= new File( Utils.getTemporaryFolder()+ File.separator+ "mapdb" + File.separator);
		} else 
    	{ DB_FOLDER=tempFolder;}
				
		// mkdirs also creates any missing parent folders.
		if (!DB_FOLDER.exists()) { DB_FOLDER.mkdirs(); }
		
		// pick the next db file name that does not exist yet; one lock for the counter of all subclasses
		synchronized(PersistentCollection.class){
			 // Example: with db0 and db1 on disk and count at 0, the loop stops at db2 and count
			 // ends at 3.
			 file = new File(DB_FOLDER,"db"+ count);   		   
		    while (file.exists()) {
		   	    count++;
		   	    file = new File(DB_FOLDER,"db"+ count);    
		    }   
		    // The counter moves past the chosen name at once, so the next instance skips it even
		    // before MapDB creates the file.
		    count++;
		}
		   		
		DBMaker.Maker dbMaker= DBMaker.fileDB(file);
		dbMaker.deleteFilesAfterClose();
		
		// The value -1 keeps MapDB's default start size; any other value is passed to
		// allocateStartSize and recorded in the field.
		if (cacheSize != CACHE_SIZE_DEFAULT){			 
			 dbMaker.allocateStartSize(cacheSize);     
			 this.cacheSize=cacheSize;
		}
		
		db=dbMaker.make();	
	}
	
	public PersistentCollection(Class clazz, int cacheSize) 
	{		
	  this(clazz, cacheSize, null);
	}
	
	PersistentCollection(int cacheSize, File tempFolder){
		this(PersistentCollection.class, cacheSize, tempFolder);
	}

	public void clear() {
		// Close is skipped for a missing or already closed database, but the file deletion below
		// still runs.
		if (db!=null && !db.isClosed()){
			close();
		}
		
		deleteFile();	
	}

	public void close(){
		try{
			db.close();
		} catch(Exception ex){
			L.error("error at closing mapdb; it will be ignored",ex);
			// After a failed close, the file is deleted here as well, so it does not stay on disk.
			deleteFile();
		}
	}
	
	public boolean isClosed(){
		
		// A database that was never created counts as closed.
		boolean closed= db==null || db.isClosed(); 
		L.trace("isClosed={}",closed);
		return closed;
	}
	
	/**
	 * Any exception from delete is logged and not rethrown; a false result is only logged.
	 */
	protected void deleteFile(){
		if (file!=null && file.exists()){
			try {
				boolean del=file.delete();
				L.debug("file{} deleted={}",file,del);
			}catch( Exception ex) {
				L.warn("error trying to delete mapdb file",ex);
			}
		}
	}
	
}
