package com.ibm.mm.server.persistence;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;

/**
 * An IdentificationService implementation for persistence. It creates
 * <code>ObjectID</code>s, generating new IDs where requested.
 * 
 */
public class PersistenceIdentificationServiceImpl implements IdentificationService {

	/**
     * Constructor for PersistenceIdentificationServiceImpl
     */
    public PersistenceIdentificationServiceImpl() {
        super();
    }

    /**
     * @see com.ibm.mashups.service.IdentificationService#generateID()
     *
     *  This routine generates the guid value.  It does not attempt
     *  to check for uniqueness with what is in persistent storage.
     */
    public ObjectID generateID() {
        // Uniqueness rests on GuidGenerator alone. Stored ids are never consulted.
        String newId = GuidGenerator.next();
        ObjectID objectID_local = new ObjectIDImpl(newId);
        return objectID_local;
    }

    /**
     * @see com.ibm.mashups.service.IdentificationService#generateID(String, String)
     */
    public ObjectID generateID(String id, String uniqueName) {
    	// if the guid is just 36 hex chars, prepend an "M".
    	if(id != null && (id.length() == 36) && id.matches("\\p{XDigit}+"))
    	{
    		// A bare 36-hex-char id becomes a 37-char guid of the generated form. Null ids, ids
    		// that already carry the prefix, and any other value pass through unchanged.
    		id = GuidGenerator.PREFIX + id;
    	}

    	ObjectID objectID_local = new ObjectIDImpl(id, uniqueName);
        return objectID_local;
    }

}
