package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds the location and logon details of one resource manager for an item. Numeric fields start
 * at -1 and strings at null so that unset values can be told apart; DKReplicaInfoICM checks the rm
 * code and collection id against -1 before looking anything up.
 */
public class DKRMInfoICM implements Serializable
{
    /**
     * -1 means no code was given. DKReplicaInfoICM.addRMInfo(String, ...) then takes the code from
     * configuration by name, and populateRMInfo leaves the object unchanged.
     */
    private int rmcode = -1;
    private String hostname = null;
    private String rmUserId = null;
    private String rmPassword = null;
    /**
     * Unlike the other numeric fields, the platform defaults to 0, not -1.
     */
    private short rmPlatform = 0;
    private int port = -1;
    private String protocol = null;
    private String servlet = null;
    private String token = null;
    private String collection = null;
    /**
     * -1 means unset. populateRMInfo returns without change while this or rmcode is still -1.
     */
    private int collectionId = -1;
    private String txId = null;
    private String prefetchCollName = null;
    /**
     * -1 until a part number is set.
     */
    private int partNumber =-1;
    private String hostName = null;
    private String rmName = null;
    /**
     * Both flags stay -1 until set; this class gives their bits no meaning.
     */
    private int rmFlag = -1;
    private int resourceFlag = -1;
    private String rmTuple = null;
    private Vector replicaURLs = null;
	
	
	/**Empty hook that subclasses may override to populate this data.
	 *
	 */
    public void getRMInfo()
    {
    }
	
	/**Returns the Resource Manager code of this resource.
	 *
	 * @return int Resource Manager code
	 */
    public int getRMCode()
    {
        return rmcode;
    }
	
	/**Sets the Resource Manager code of this resource.
	 *
	 * 
	 */
    public void setRMCode( int rmcode )
    {
        this.rmcode = rmcode;
    }
	
	/**Returns the Resource Manager Name associated with this resource.
	 *
	 * @return String the Resource Manager name
	 */
    public String getRMname()
    {
        // Null until set. DKReplicaInfoICM treats a null name as a sign that the rest should be
        // filled from configuration.
        return this.rmName;
    }
	
	/**Sets the Resource Manager Name for this resource.
	 *
	 */
    public void setRMName( String rmName )
    {
        this.rmName = rmName; 
    }
	
	/**Returns the Resource manage userid.
	 *
	 * @return String the userid associated with the logon to the rm for this resource.
	 */
    public String getRMUserId()
    {
        return rmUserId;
    }
	
	/**Sets the Resource manager userid.
	 *
	 */
    public void setRMUserId( String rmUserId )
    {
        this.rmUserId = rmUserId;
    }
	
	/**Returns the password for the resource manager userid.
	 *
	 * @return String the password for the rm logon.
	 */
    public String getRMPassword()
    {
        return rmPassword;
    }
	
	/**Sets the password for the Resource Manager userid.
	 *
	 */
    public void setRMPassword( String rmPassword )
    {
        this.rmPassword = rmPassword;
    }
	
	/**Returns the platform value of the resource manager.
	 *
	 * @return short the platform value.
	 */
    public short getRMPlatform()
    {
	    return rmPlatform;
    }
	
	/**Sets the platform value of the resource manager.
	 *
	 */
    public void setRMPlatform( short rmPlatform )
    {
        this.rmPlatform = rmPlatform;
    }
	
	/**Sets the value for the RMTuple.
	 *
	 * @param rmTuple the tuple string.
	 */
    public void setRMTuple( String rmTuple )
    {
        this.rmTuple = rmTuple;
    }
	
	/**Retrieves the resource manager's rmTuple designator.
	 *
	 * @return String the tuple string.
	 */
    public String getRMTuple()
    {
	return rmTuple;
    }
		
    /**Retrieves the protocol.
     *
     * @return String the protocol for this resource.
     */
    public String getProtocol()
    {
        return protocol;
    }
	
	/**Sets the protocol for this resource.
	 *
	 */
    public void setProtocol( String protocol )
    {
	this.protocol = protocol;
    }
	
	/**Retrieves the port for this resource.
	 *
	 * @return int the port.
	 */
    public int getPort()
    {
        return port;
    }
	
	/**Sets the port for this resource.
	 *
	 */
    public void setPort( int port )
    {
        this.port = port;
    }
	
	/**Gets the servlet string for this resource.
	 *
	 * @return String the servlet parms for access to this resource.
	 */
    public String getServlet()
    {
        return servlet;
    }
	
	/**Sets the servlet parms for this resource.
	 *
	 */
    public void setServlet( String servlet )
    {
        this.servlet = servlet;
    }
	
	/**Retrieves the collection for this resource.
	 *
	 * @return String the collectionName for this resource.
	 */
    public String getCollection()
    {
        return collection;
    }
	
	/**Sets the collection name for this resource.
	 *
	 */
    public void setCollection(String collection)
    {
        this.collection = collection;
    }
	
	/**Gets the name of the prefetch collection.
	 *
	 * @return String the name of the prefetch collection.
	 */
    public String getPrefetchCollection()
    {
	return prefetchCollName;
    }
	
	/**Sets the name of the prefetch collection.
	 *
	 */
    public void setPrefetchCollection(String prefetchCollName)
    {
	this.prefetchCollName = prefetchCollName;
    }
	
	/**Gets the collectionId for this resource.
	 *
	 */
    public int getCollectionId()
    {
        return collectionId;
    }
	
	/**Sets the collectionId for this resource.
	 *
	 */
    public void setCollectionId( int collectionId )
    {
        this.collectionId = collectionId;
    }
	
	/**Gets the token associated with this resource.
	 *
	 * @return String the token for this resource.
	 */
    public String getToken()
    {
        return token;
    }
	
	/**Sets the token for this resource.
	 *
	 */
    public void setToken(String token)
    {
        this.token = token;
    }

	/**Retrieves the transaction id for this resource.
	 *
	 * @return String the txid.
	 */
    public String getTxId()
    {
        return txId;
    }

	/**Sets the transaction id for this resource.
	 *
	 */
    public void setTxId( String txid )
    {
        txId = txid;
    }

	/**Returns the internet address for this resource.
	 *
	 * @return String the internet address.
	 */
    public String getHost()
    {
        return hostName;
    }
	
	/**Sets the internet address for this resource.
	 *
	 */
    public void setHost( String hostName )
    {
        this.hostName = hostName;
    }
	
	/**Gets the partnumber for this resource.
	 *
	 * @return int the part number.
	 */
    public int getPartNumber()
    {
        return partNumber;
    }
	
	/**Sets the part number for this resource.
	 *
	 */
    public void setPartNumber( int partNumber )
    {
        this.partNumber = partNumber;
    }
	
	/**Sets the RM flag.
	 *
	 */
   public void setRMFlag( int flag )
   {
	   rmFlag = flag;
   }
   
	/**Returns the RM flag.
	 *
	 * @return int the flag.
	 */   
   public int getRMFlag( )
   {
	   return rmFlag;
   }
   
	/**Sets the resource flag for this resource.
	 *
	 */
   public void setResourceFlag( int resourceFlag )
   {
	   this.resourceFlag = resourceFlag;
   }
   
	/**Gets the resource flag for this resource.
	 *
	 * @return int the resource flag.
	 */   
   public int getResourceFlag( )
   {
	   return resourceFlag;
   }
   
	/**The method sets all of the possible values for the RMInfo object.   Used for populating the entire object with just a set of setter methods. 
	 * 
	 * @param txId the transaction id for this resource. 
	 * @param rmcode the resource manager code.
	 * @param hostname the host name.
	 * @param protocol the protocol (http) used for accessing this resource.
	 * @param port the port used for access to the resource
	 * @param servlet the servlet parm string used for access.
	 * @param collection the collection name.
	 * @param collectionId the collection id.
	 * @param token the token for this resource.
	 */
    public void setRMInfo( String txId, int rmcode, String hostname, String protocol, int port, String servlet,
						   String collection, int collectionId, String token )
    {
        // Fields are written directly, not through the setters, so setter overrides in a subclass
        // are bypassed. rmName, partNumber, prefetch name, user id, password, platform, tuple and
        // flags keep their earlier values.
        this.txId = txId;
        this.rmcode = rmcode;
        this.hostName = hostname;
        this.protocol = protocol;
        this.port = port;
        this.servlet = servlet;
        this.collection = collection;
        this.collectionId = collectionId;
        this.token = token;
    }
            
	/**Sets the values for the RMInfo object with rm code and collection id set to 0.
	 * 
	 * @param txId the transaction id for this resource. 
	 * @param hostname the host name.
	 * @param protocol the protocol (http) used for accessing this resource.
	 * @param port the port used for access to the resource
	 * @param servlet the servlet parm string used for access.
	 * @param collection the collection name.
	 * @param token the token for this resource.
	 */
    public void setRMInfo( String txId, String hostname, String protocol,
                           int port, String servlet, String collection,
                           String token )
     {
         // Both the rm code and the collection id become 0, not the -1 unset marker. Later lookups
         // therefore treat them as real codes.
         setRMInfo( txId, 0, hostname, protocol, port, servlet, collection, 0, token );
     }
            
	/**Sets the values for the RMInfo object without host name, with collection id set to 0.
	 * 
	 * @param txId the transaction id for this resource. 
	 * @param rmcode the resource manager code.
	 * @param protocol the protocol (http) used for accessing this resource.
	 * @param port the port used for access to the resource
	 * @param servlet the servlet parm string used for access.
	 * @param collection the collection name.
	 * @param token the token for this resource.
	 */
    public void setRMInfo( String txId, int rmcode, String protocol,
						   int port, String servlet, String collection,
						   String token )
    {
        // The host is passed as null and the collection id as 0, replacing any earlier values.
        setRMInfo( txId, rmcode, null, protocol, port, servlet, collection, 0, token );
    }
    
	/**Sets the values for the RMInfo object by collection id, without host name and collection name.
	 * 
	 * @param txId the transaction id for this resource. 
	 * @param rmcode the resource manager code.
	 * @param protocol the protocol (http) used for accessing this resource.
	 * @param port the port used for access to the resource
	 * @param servlet the servlet parm string used for access.
	 * @param collectionId the collection id.
	 * @param token the token for this resource.
	 */
    public void setRMInfo( String txId, int rmcode, String protocol,
						   int port, String servlet, int collectionId,
						   String token )
    {
        // The collection name is replaced by null, and the given collection id is kept.
        setRMInfo( txId, rmcode, null, protocol, port, servlet, null, collectionId, token );
    }
						   
	
	/**Sets the transaction id, token, part number, rm code, collection id and prefetch collection name. */
	public void setRMInfo( String txId, String token, int partNumber, int rmCode, int collId, String prefetchColl)
    {
            // Only these six fields change. Host, protocol, port, servlet, names and logon data
            // keep their earlier values.
            setTxId(txId);
            setToken(token);
            setPartNumber(partNumber);
            setRMCode(rmCode);
			this.setCollectionId(collId);
			this.setPrefetchCollection(prefetchColl);
    }
    
	/**Sets all of the values for the RMInfo object through the setter methods.
	 * 
	 * @param txId the transaction id for this resource. 
	 * @param token the token for this resource.
	 * @param partNumber the part number.
	 * @param rmCode the resource manager code.
	 * @param rmName the resource manager name.
	 * @param collectionId the collection id.
	 * @param collectionName the collection name.
	 * @param prefetchCollectionName the prefetch collection name.
	 * @param host the host name.
	 * @param protocol the protocol (http) used for accessing this resource.
	 * @param port the port used for access to the resource
	 * @param servlet the servlet parm string used for access.
	 */
    public void setRMInfo( String txId, String token, int partNumber, int rmCode, String rmName, int collectionId, String collectionName, String prefetchCollectionName, String host, String protocol, int port, String servlet )
    {
        // Goes through the setters, so subclass overrides apply. User id, password, platform,
        // tuple and both flags are left as they were.
        setTxId(txId);
        setToken(token);
        setPartNumber(partNumber);
        setRMCode(rmCode);
		
        setRMName( rmName );
        setCollectionId( collectionId);
        setCollection(collectionName);
        setPrefetchCollection(prefetchCollectionName);
        setHost(host);
        setProtocol( protocol );
        setPort( port );
        setServlet( servlet );
    }
}
