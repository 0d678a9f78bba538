/*
 * Finds and caches the wire instance for a layout node. findWireInstance delegates to
 * getWireInstance, which first checks an in-memory map. On a miss it asks the page access-control
 * handler for the node's directory and loads wire.xml from there through
 * WireInstanceImpl.loadWireFile. If the directory exists but holds no wire file, it creates and
 * stores an empty instance instead. A cached instance is reused for later calls with the same
 * node, whatever ownerID is passed.
 */
package com.ibm.mm.server.persistence.wire;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.ac.AcHandler;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.wire.WireInstance;
import com.ibm.mm.framework.persistence.wire.WireInstanceHome;
import com.ibm.mm.server.persistence.ac.AcInstanceImpl;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WireInstanceHomeImpl
implements WireInstanceHome {
	
	 /**
	  * Cache keyed by object ID; lookups use the layout node ID, so a hit needs the stored
	  * instance's ID to equal that node.
	  */
	 private final Map<ObjectID, WireInstanceImpl> wireInstances = new HashMap<ObjectID, WireInstanceImpl>();
     private static final String FILE_SEPERATOR = System.getProperty("file.separator", "/");
	
	public WireInstanceHomeImpl(File rootDir, IdentificationService idService) {		
	}

	public Resource find(ObjectID objectID) throws DataBackendException {
		throw new RuntimeException ("@ 1 @");
	}

	public List<Resource> find(Collection<ObjectID> oIDs) throws DataBackendException {
		throw new RuntimeException ("@ 2 @");
	}

	public boolean exists(ObjectID objectID) throws DataBackendException {
		throw new RuntimeException ("@ 3 @");
	}

	public void delete(ObjectID objectID) throws DataBackendException, ConcurrentModificationException {
		throw new RuntimeException ("@ 4 @");
	}

	public WireInstance findWireInstance(ObjectID layoutNode, String ownerID) throws DataBackendException {
		return getWireInstance(layoutNode, ownerID);
	}
	
	private WireInstance getWireInstance(ObjectID layoutNode, String ownerID) throws DataBackendException {
		WireInstanceImpl wireInstance = wireInstances.get(layoutNode);
        if (wireInstance == null) {
               // Without a page access-control handler there is no way to locate the wire file, so
               // the call fails with UnsupportedOperationException.
               AcHandler acHandler = AcInstanceImpl.getPluginByType(ResourceType.PAGE);
                if (acHandler == null) throw new UnsupportedOperationException();
                
                File wireXmlDir = acHandler.getAcResourceLocation(ownerID, layoutNode);
                
                
                // A null directory from the handler is reported as a DataBackendException rather
                // than returned as null.
                if (wireXmlDir == null) {
                      throw new DataBackendException("NO_RESOURCE_FOR_WIRE");
                }
                
               wireInstance = WireInstanceImpl.loadWireFile(wireXmlDir, this, layoutNode);
                // When the directory is missing, loadWireFile returns null and this branch is
                // skipped, so the method returns null and caches nothing.
                if (wireInstance == null &&  wireXmlDir.exists() ) {
                      // no wire file yet: create and store an empty one
                      wireInstance = new WireInstanceImpl(this, wireXmlDir);
                      wireInstance.setObjectID(layoutNode);
                      // The layout node ID serves as both the object ID and the user of the new
                      // instance.
                      wireInstance.setUser(layoutNode);
                      try {
                               wireInstance.store();
                       } catch (ConcurrentModificationException e) {
                               // store declares ConcurrentModificationException, which this method
                               // does not, so it is rethrown as DataBackendException.
                               throw new DataBackendException(e.toString());
                       }
               }
               if (wireInstance != null) {
                      // Keyed by getObjectID, which for a newly created instance is layoutNode and
                      // for a loaded one is whatever the parser set.
                      wireInstances.put(wireInstance.getObjectID(), wireInstance);
               }
        }

        return wireInstance;

    }

}
