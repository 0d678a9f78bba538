/*
 * Carries the name, management-class name and storage-group name of one collection. It turns them
 * into SQL text run through ICMRMDBManager to create, delete, query or update an RMCOLLECTIONS
 * row. Names are resolved to numeric IDs through the manager before they are written into the
 * statement. Create, delete and update require a name and return an empty string on success. They
 * throw SMSException or SQLException with resource-bundle text otherwise. toString renders the
 * three fields as a collection XML element.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

/**
 * The setup collection tag contains attributes and tags that represent and manage the setup collection.
 */
public class Collection {

	/**
	 * Static, so each new Collection replaces the instance shared by all others.
	 */
	private static RMResources logResources = null;

	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(Collection.class.getName());

	/* XML tag name */
	private String name = null;
	/* XML tag mgtclass-name */
	private String mgtclass_name = null;
	/* XML tag stggroup-name */
	private String stggroup_name = null;

	/**
	* Constructor for Collection Object
	*/
	public Collection() {
		logResources = new RMResources();
	}

	/**
	* Getter for the name property
	*/
	public String getName() {
			return name;
		}

	/**
	* Setter for the name property
	*/
	public void setName(String name) {
			this.name = name;
		}

	/**
	* Getter for the Management Class name property
	*/
	public String getMgtclass_name() {
			return mgtclass_name;
		}

	/**
	* Setter for the Management Class name property
	*/
	public void setMgtclass_name(String mgtclass_name) {
			this.mgtclass_name = mgtclass_name;
		}

	/**
	* Getter for Storage Group name property
	*/
	public String getStggroup_name() {
			return stggroup_name;
		}
		
	/**
	* Setter for Storage Group name property
	*/
	public void setStggroup_name(String stggroup_name) {
			this.stggroup_name = stggroup_name;
		}

/**
 * process the create database command
 * 
 * @param manager
 * @return success string or error exception
 * @throws java.sql.SQLException
 * @throws com.ibm.mm.icmrm.sms.SMSException
 */
String processCreate(ICMRMDBManager manager)
		throws java.sql.SQLException, com.ibm.mm.icmrm.sms.SMSException {

	log.trace("Enter Collection processCreate");

	short mgtClassID = -1;
	int stgGroupID = -1;
	int ret = -1;

	/* get next collection ID */
	int nextCollID = manager.getNextCollectionID();
	// A next-ID below 1 is treated as failure before any SQL is built.
	if (nextCollID < 1 )
		throw new com.ibm.mm.icmrm.sms.SMSException(
			(String) RMResources.getString("SMS_GETNEXTCOLLECIONID"));

	/* prepare SQL Create statement */
	StringBuffer sb = new StringBuffer();
	if (this.name != null) {
		// Column order is ID, escaped name, storage-group ID, management-class ID; e.g. ID 5, name
		// c1, group 2, class 3 give INSERT INTO RMCOLLECTIONS VALUES(5,'c1',2,3).
		sb.append("INSERT INTO RMCOLLECTIONS VALUES(").append(nextCollID).append(",'");
		sb.append(XMLencoder.escape(this.name)).append("',");

		// Both names are required on create; a missing one aborts before createEntity runs.
		if (this.stggroup_name != null) {
			sb.append(manager.getStorageGroupID(this.stggroup_name)).append(",");
		} else {
			throw new com.ibm.mm.icmrm.sms.SMSException(
				(String) RMResources.getString("SMS_MISSINGSTGGRPNAME"));
		}

		if (this.mgtclass_name != null) {
			mgtClassID = manager.getManagementClassID(this.mgtclass_name);
			sb.append(mgtClassID).append(")");
		} else {
			throw new com.ibm.mm.icmrm.sms.SMSException(
				(String) RMResources.getString("SMS_MISSINGMGTCLASSNAME"));
		}
		ret = manager.createEntity(sb.toString());
		// Success means exactly one row affected; any other count becomes an SQLException naming
		// the collection.
		if (ret == 1) {
			// The management-class check runs only after the insert reported one row, so this
			// exception follows a completed createEntity call.
			if(!manager.isMgtclassUsedValid( mgtClassID ))
				throw new com.ibm.mm.icmrm.sms.SMSException(
					(String) RMResources.getString("SMS_INVALIDMGTCLASS"));
			return "";
		} else
			throw new java.sql.SQLException(
				RMResources.getString(
					"SMS_CREATECOLLECTION",
					new Object[] { this.name }));
	} else {
		throw new com.ibm.mm.icmrm.sms.SMSException(
			(String) RMResources.getString("SMS_MISSINGNAME"));
	}
}

/**
 * delete the collections
 * @param manager
 * @return success string
 * @throws java.sql.SQLException
 * @throws com.ibm.mm.icmrm.sms.SMSException
 */
String processDelete(ICMRMDBManager manager)
		throws java.sql.SQLException, com.ibm.mm.icmrm.sms.SMSException {

	log.trace("Enter Collection processDelete");

        int mgtclassID = -1;
        int stggroupID = -1;
	int ret = -1;
    
	/* prepare SQL delete statement */
	StringBuffer sb = new StringBuffer();
	if (this.name != null) {
        	int collID = manager.getCollectionID(this.name);
        	// A negative ID means the name did not resolve to a collection.
        	if (collID < 0)
            		throw new com.ibm.mm.icmrm.sms.SMSException( RMResources.getString("SMS_GETCOLLECIONID", new Object[] { this.name }));
        	// Any result other than -1 from the reference check blocks the delete, so collections
        	// still referenced by objects are kept.
        	if(manager.checkObjectReference(collID) != -1 )
            		throw new com.ibm.mm.icmrm.sms.SMSException((String) RMResources.getString("SMS_OBJECTREFENTITYDEL"));
		sb.append("DELETE FROM RMCOLLECTIONS WHERE COL_COLLID = ").append(collID);
		// The optional names only narrow the WHERE clause; with only a name set, the row is
		// matched by collection ID alone.
		if (this.mgtclass_name != null) {
			mgtclassID = manager.getManagementClassID(this.mgtclass_name);
			sb.append(" AND COL_MGTCLASSID = ").append(mgtclassID);
		}
		if (this.stggroup_name != null) {
			stggroupID = manager.getStorageGroupID(this.stggroup_name);
			sb.append(" AND COL_STGGROUPID = ").append(stggroupID);
		}
		// createEntity runs the DELETE as well; anything but one affected row is reported as a
		// failed delete.
		ret = manager.createEntity(sb.toString());
		if (ret == 1) {
			return "";
		} else
			throw new java.sql.SQLException(
				RMResources.getString(
					"SMS_DELETECOLLECTION",
					new Object[] { this.name }));
	} else {
		throw new com.ibm.mm.icmrm.sms.SMSException(
			(String) RMResources.getString("SMS_MISSINGNAME"));
	}
}
	/**
	* process query command
	*/
	String processQuery(ICMRMDBManager manager) throws java.sql.SQLException, com.ibm.mm.icmrm.sms.SMSException {
		log.trace("Enter Collection processQuery");
		/* prepare SQL query statement */
		StringBuffer sb = new StringBuffer();
		if (this.name != null) {
			// Every set field adds a clause that starts with AND and ends with a space, so the
			// clauses chain; with no field set, an empty filter is passed.
			sb.append("AND COL_COLLNAME ='").append(XMLencoder.escape(this.name)).append("' ");
		}
		if (this.mgtclass_name != null) {
			sb.append("AND MGC_MGTCLASSNAME ='").append(XMLencoder.escape(this.mgtclass_name)).append("' ");
		}
		if (this.stggroup_name != null) {
			sb.append("AND STG_STGGROUPNAME ='").append(XMLencoder.escape(this.stggroup_name)).append("' ");
		}
		return manager.listCollections(sb.toString());
	}

	/**
	* process update command
	*/
	String processUpdate(ICMRMDBManager manager)
		throws java.sql.SQLException, com.ibm.mm.icmrm.sms.SMSException {

		log.trace("Enter Collection processUpdate");

		short mgtClassID = -1;
		int stgGroupID = -1;
		int ret = -1;
		
		/* prepare SQL update statement*/
		StringBuffer sb = new StringBuffer("UPDATE RMCOLLECTIONS SET ");
		// The SET list is built before the name is checked; each field that is set adds its
		// assignment.
		if (this.mgtclass_name != null) {
			mgtClassID = manager.getManagementClassID(this.mgtclass_name);
			sb.append(" COL_MGTCLASSID = ").append(mgtClassID).append(",");
		}
		if (this.stggroup_name != null) {
			stgGroupID = manager.getStorageGroupID(this.stggroup_name);
			sb.append(" COL_STGGROUPID = ").append(stgGroupID);
		}
		if (this.name != null) {
        		int collID = manager.getCollectionID(this.name);
        		if (collID < 0)
            			throw new java.sql.SQLException( RMResources.getString("SMS_GETCOLLECIONID", new Object[] { this.name }));
        		if(manager.checkObjectReference(collID) != -1 )
            			throw new java.sql.SQLException((String) RMResources.getString("SMS_OBJECTREFENTITYUPD"));
            		// At least one of the two names must be set, or the SET list would be empty.
            		if (this.mgtclass_name == null && this.stggroup_name == null)
            			throw new com.ibm.mm.icmrm.sms.SMSException(
            				(String) RMResources.getString("SMS_MISSINGMGTCLASSNAME"));
            		// With only a management class, the SET list ends in a comma, e.g.
            		// "COL_MGTCLASSID = 3,"; replacing it with a space keeps the statement valid
            		// before WHERE.
            		if (sb.charAt(sb.length() - 1) == ',') 
                		sb.setCharAt(sb.length() - 1, ' ');
				sb.append(" WHERE COL_COLLID = ").append(collID);
				ret = manager.createEntity(sb.toString());
				if (ret == 1) {
		
					// -1 is the initial value, so the validity check runs only when a management
					// class was part of the update.
					if(mgtClassID != -1) 
						if(!manager.isMgtclassUsedValid( mgtClassID ))
							throw new com.ibm.mm.icmrm.sms.SMSException(
								(String) RMResources.getString("SMS_INVALIDMGTCLASS"));
	
					return "";
				} else
					throw new java.sql.SQLException(
						RMResources.getString(
							"SMS_UPDATECOLLECTION",
							new Object[] { this.name }));
			
		} else {
			throw new com.ibm.mm.icmrm.sms.SMSException(
				(String) RMResources.getString("SMS_MISSINGNAME"));
		}
				
	}

	/**
	 * * toString
	 * 
	 * @return java.lang.String
	 */
	public String toString() {
		// Uses XMLencoder.encode on each field for element text, unlike the escape call used when
		// building SQL.
		return (
			"    <collection>\n"
				+ "      <name>" + XMLencoder.encode(name) + "</name>\n"
				+ "      <mgtclass-name>" + XMLencoder.encode(mgtclass_name) + "</mgtclass-name>\n"
				+ "      <stggroup-name>"+ XMLencoder.encode(stggroup_name) + "</stggroup-name>\n"
				+ "    </collection>\n");
	}
}
