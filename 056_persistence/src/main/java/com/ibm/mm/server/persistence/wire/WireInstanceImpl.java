/*
 * Holds the wires of one layout node, keyed by wire object ID, and reads and writes them as
 * wire.xml inside a directory. loadWireFile parses the file under a read lock, and store rewrites
 * it under a write lock. Both take their lock from LockManager using the file's absolute path.
 * Wires are made with createWire, which does not add them; they are kept through addWire and
 * removeWire on a map that is created lazily.
 */
package com.ibm.mm.server.persistence.wire;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.wire.WireInstance;
import com.ibm.mm.framework.persistence.wire.WireInstanceHome;
import com.ibm.mm.framework.persistence.wire.WireItem;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.wire.xml.WireParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class WireInstanceImpl implements WireInstance{
	
	/**
	 * Name of the wire document inside each instance's directory, used by both store and
	 * loadWireFile.
	 */
	public static final String WIRE_XML_FILE = "wire.xml";
	
	private ObjectID requesterId;
	private ObjectID id;
	private Date dateCreated;
	private Date dateLastModified;
	/**
	 * Null until setWires or addWire assigns a map; getWires hides that by returning an empty map.
	 */
	private Map<ObjectID, WireItemImpl> wires;
	private final WireInstanceHomeImpl home;
    private final File rootDir;
	
	public WireInstanceImpl(WireInstanceHomeImpl home, File rootDirectory) {
		super();
		// Both dates start as the same Date object, shared until one of the setters replaces one
		// of them.
		dateCreated = dateLastModified = new Date();
		this.home = home;
		this.rootDir = rootDirectory;
	}
	
	public WireInstanceImpl(WireInstanceHomeImpl home, ObjectID requesterId, File rootDirectory) {
		super();
		this.requesterId = requesterId;
		dateCreated = dateLastModified = new Date();
		this.home = home;
		this.rootDir = rootDirectory;
	}
	
	public ObjectID getUser() {
		return requesterId;
	}

	public void setObjectID(ObjectID objectID) {
		id = objectID;	
	}
	
	public void setUser(ObjectID id) {
		 requesterId = id;	
	}

	public ObjectID getObjectID() {
		return id;
	}

	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		throw new RuntimeException ("@ 80 @");
	}

	public void store() throws DataBackendException,
			ConcurrentModificationException {
		// The lock is looked up by absolute path, the same key loadWireFile uses for this file.
		File wireFile  = new File(rootDir, "/" +WIRE_XML_FILE);		
		ReadWriteLock rwl = LockManager.getLock(wireFile.getAbsolutePath());
		try
        {
                rwl.writeLock().lock();
                // A missing file is created first, then WireParser rewrites it from this
                // instance's wires through writeStream.
                if(!wireFile.exists())
                		wireFile.createNewFile();
                WireParser parser = new WireParser(this, getObjectID(), wireFile);
                parser.writeStream(wireFile.toString());
        }
        catch(IOException e)
        {
                // IO and transform failures are both reported as the same DataBackendException,
                // with the original cause kept.
                throw new DataBackendException("PROBLEM_SAVING_SPACE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", super.getClass().getClassLoader());
        }
        catch(TransformerException e)
        {
                throw new DataBackendException("PROBLEM_SAVING_SPACE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", super.getClass().getClassLoader());
        }
        finally
        {
                // The write lock is released on every exit, including the paths that throw
                // DataBackendException.
                rwl.writeLock().unlock();
        }
	}

	public boolean existsInDB() {
		return false;
	}

	public Date getCreated() {
		return dateCreated;
	}

	public void setCreated(Date created) {
		 // The argument is cloned, so later changes to the caller's Date do not alter this
		 // instance; a null argument throws NullPointerException.
		 dateCreated = (Date) created.clone();
		
	}

	public Date getLastModified() {
		return dateLastModified;
	}

	public void setLastModified(Date lastModified) {
		 dateLastModified = (Date) lastModified.clone();
		
	}
	
	public static WireInstanceImpl loadWireFile(File dir, WireInstanceHomeImpl home, ObjectID layoutNodeID ) throws DataBackendException
    {
            ReadWriteLock rwl;
            
            // A missing directory or a missing wire.xml gives null rather than an exception;
            // WireInstanceHomeImpl relies on that null to decide whether to create an empty file.
            if(!dir.exists())
            {            	
                    return null;
            }
            File targetFile = new File(dir, WIRE_XML_FILE);
            
            if(!targetFile.exists())
            {  
                    return null;
            }
            rwl = LockManager.getLock(targetFile.getAbsolutePath());
            try
            {
            	  rwl.readLock().lock();
                  // The stream is opened while the read lock is held, and the inner finally closes
                  // it before the outer finally releases the lock.
                  FileInputStream inputStream = new FileInputStream(targetFile);
                  try {
                      WireParser parser = new WireParser(layoutNodeID, targetFile);
                      WireInstanceImpl result = parser.parseStream(inputStream, home);
                      return result;
                  } finally {
                      inputStream.close();
                  }
            }
            
            catch(SAXException e)
            {
                    // Parse, open and read failures all become the same DataBackendException with
                    // the cause attached.
                    throw new DataBackendException("PROBLEM_LOADING_WIRE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", WireInstanceImpl.class.getClassLoader());
            }
            catch(FileNotFoundException e)
            {
                    throw new DataBackendException("PROBLEM_LOADING_WIRE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", WireInstanceImpl.class.getClassLoader());
            }
            catch(IOException e)
            {
                    throw new DataBackendException("PROBLEM_LOADING_WIRE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", WireInstanceImpl.class.getClassLoader());
            }
            finally {
            	 rwl.readLock().unlock();
            }
    }
	

	public  Map<ObjectID, ? extends WireItem> getWires(){
		// When wires is set this returns the live map, so changes to the result change this
		// instance; otherwise it returns an immutable empty map.
		if (wires == null)
			return Collections.emptyMap();
		else
			return wires;
		
	}

	public void setWires(Map<ObjectID, WireItemImpl> wires) {
		this.wires = wires;		
	}
	
	public void addWire(WireItem wire){

		if (wires == null) wires = new HashMap<ObjectID, WireItemImpl> ();
		// The cast means only WireItemImpl wires can be added, and a wire whose ID is already
		// present replaces the earlier one.
		wires.put(wire.getObjectID(), (WireItemImpl)wire);
	}
	
	public boolean removeWire(WireItem wire){
		// Returns false for a null map, a null wire or a null wire ID; otherwise it returns true
		// only when a wire with that ID was present and removed.
		if (wires == null || wire == null || wire.getObjectID()==null) {
			return false;
		} else {
			WireItem wireItem = wires.remove(wire.getObjectID());
			if (wireItem != null)
				return true;
			else
				return false;
		}
	}
	
	public WireItem createWire(ObjectID objectID){
		WireItem wireItem = null;
		ObjectID resolvedID;
		// A null ID is replaced by a new ObjectIDImpl. The returned wire is not put into wires
		// until addWire is called.
		if (objectID == null)
			resolvedID = new ObjectIDImpl( "", null);
		else
			resolvedID = objectID;
		wireItem = new WireItemImpl(resolvedID, this);
		return wireItem;
	}

	public WireInstanceHome getWireInstanceHome() {
		return home;
	}

	public int hashCode() {
		return id.hashCode();
	}

	public boolean equals(Object obj) {
		if (WireInstanceImpl.class.isInstance(obj))
			if (hashCode() == ((WireInstanceImpl)obj).hashCode())
				return true;
			else
				return false;
		return false;
	}
	
}
