/*
 * Holds the five text fields of one device manager definition and turns them into SQL text for the
 * RMDEVMGR table. The text is handed to an ICMRMDBManager to create, delete, update or list rows.
 * Each field value is passed through XMLencoder.escape before it is placed between quotes. The
 * create, delete and update methods return an empty string when exactly one row is affected, and
 * throw otherwise. The error texts come from the static logResources, which only the constructor
 * assigns, so an instance must be built before any process method runs.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * Description: Manage Device Manager definition information and process
 *              database interaction
 */

public class Devmgr {
    static final String copyright = "Licensed Materials-Property of Examplesoft \n" +
    "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Examplesoft Corporation\n";

    private static final ICMRMCategory log = 
	             (ICMRMCategory) ICMRMCategory.getInstance(Devmgr.class.getName());
    /**
     * Static and shared by all instances: every constructor call replaces it with a new
     * RMResources, and all process methods read their message texts from it.
     */
    private static RMResources logResources = null;
    
	/**
	 * A null field means "not given": create rejects a null name, enable or class, while delete,
	 * update and query just leave a null field out of the SQL.
	 */
	private String name = null;
	private String enable = null;
	private String description = null;
	private String parms = null;
	private String clazz = null;

    /**
     * Constructor
     */
	public Devmgr(){
        Devmgr.logResources = new RMResources();
	}

	public String getName() {
		return name;
	}

	public void setName(String string) {
		name = string;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String string) {
		enable = string;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String string) {
		description = string;
	}

	public String getParms() {
		return parms;
	}

	public void setParms(String string) {
		parms = string;
	}

	public String getclass() {
		return clazz;
	}

	public void setclass(String string) {
		clazz = string;
	}

	/**
	 * Takes a fresh ID from getNextDevmgrID and treats any value below 1 as a failure. The VALUES
	 * list follows the column order id, name, enable, description, parms, class. For example, ID 5
	 * with name DM1, enable 1, class X and no description or parms gives
	 * VALUES(5,'DM1','1','','','X').
	 */
	String processCreate(ICMRMDBManager vcDBManager) throws SQLException, SMSException {;

		Devmgr.log.trace("Enter Devmgr processCreate");

		// Next, calculate the unique ID for the new Devicemanager entry
		int highnum = vcDBManager.getNextDevmgrID();
		if (highnum < 1) {
			throw new SQLException((String)
				 Devmgr.logResources.getString("SMS_GETNEXTDEVMGRID"));
		}

		StringBuffer sqlcreate = new StringBuffer();
		if (this.name != null) {
			sqlcreate.append("INSERT INTO RMDEVMGR VALUES(").append(highnum).append(",'");
			sqlcreate.append(XMLencoder.escape(this.name)).append("',");
		} else {
			throw new SMSException((String)
		        Devmgr.logResources.getString("SMS_MISSINGNAME"));
		}
		if (this.enable != null) {
			sqlcreate.append("'").append(XMLencoder.escape(this.enable)).append("',");
		} else {
			throw new SMSException((String)
				Devmgr.logResources.getString("SMS_MISSINGENABLE"));
		}
		if (this.description != null) {
			sqlcreate.append("'").append(XMLencoder.escape(this.description)).append("',");
		} else {
			sqlcreate.append("'',");
		}
		if (this.parms != null) {
			sqlcreate.append("'").append(XMLencoder.escape(this.parms)).append("',");
		} else {
			sqlcreate.append("'',");
		}
		if (this.clazz != null) {
			sqlcreate.append("'").append(XMLencoder.escape(this.clazz)).append("')");
		} else {
			throw new SMSException((String)
				Devmgr.logResources.getString("SMS_MISSINGCLASS"));
		}
		// createEntity is used here as a plain statement runner, and only a count of exactly 1
		// counts as success.
		if (vcDBManager.createEntity(sqlcreate.toString()) == 1) {
			return "";
		} else {
			throw new SQLException((String)
				 Devmgr.logResources.getString("SMS_CREATEDEVMGR"));
		}
	}

	/**
	 * The name is resolved to its ID first, and a negative ID raises SMS_GETDEVMGRID. The WHERE
	 * clause matches both the ID and the name, and each further non-null field adds an AND
	 * condition. So the row is deleted only if every given value matches, and anything other than
	 * one deleted row throws.
	 */
	String processDelete(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		Devmgr.log.trace("Enter Devmgr processDelete");

		StringBuffer sqltable = new StringBuffer();
		short nDevmgrID = 0;
		if (this.name != null) {
			nDevmgrID = vcDBManager.getDevmgrID(this.name);
			if (nDevmgrID < 0) {
				Object[] oRep = { this.name };
				throw new SQLException(Devmgr.logResources.getString("SMS_GETDEVMGRID",oRep));
			} else {
				sqltable.append("DELETE FROM RMDEVMGR WHERE DEV_DEVMGRID = ");
				sqltable.append(nDevmgrID).append(" AND DEV_DEVMGRNAME ='");
				sqltable.append(XMLencoder.escape(this.name)).append("' ");
			}
		} else {
			throw new SMSException((String)
				Devmgr.logResources.getString("SMS_MISSINGNAME"));
		}
		if (this.enable != null) {
			sqltable.append("AND DEV_ENABLE ='").append(XMLencoder.escape(this.enable)).append("' ");
		}
		if (this.description != null) {
			sqltable.append("AND DEV_DESCRIPTION ='").append(XMLencoder.escape(this.description)).append("' ");
		}
		if (this.parms != null) {
			sqltable.append("AND DEV_PARAMETERS ='").append(XMLencoder.escape(this.parms)).append("' ");
		}
		if (this.clazz != null) {
			sqltable.append("AND DEV_CLASS ='").append(XMLencoder.escape(this.clazz)).append("' ");
		}
		if (vcDBManager.createEntity(sqltable.toString()) == 1) {
			return "";
		} else {
			Object[] oRep = { this.name };
			throw new SQLException(Devmgr.logResources.getString("SMS_DELETEDEVMGR",oRep));
		}
	}
  
	/**
	 * Builds only a chain of "AND column ='value' " conditions with no WHERE, starting with AND.
	 * With every field null it passes an empty string. listDevmgr's return value is passed back
	 * unchanged.
	 */
	String processQuery(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		Devmgr.log.trace("Enter Devmgr processQuery");
		        
		StringBuffer sqltable = new StringBuffer();
		if (this.name != null) {
			sqltable.append("AND DEV_DEVMGRNAME ='").append(XMLencoder.escape(this.name)).append("' ");
		}
		if (this.enable != null) {
			sqltable.append("AND DEV_ENABLE ='").append(XMLencoder.escape(this.enable)).append("' ");
		}
		if (this.description != null) {
			sqltable.append("AND DEV_DESCRIPTION ='").append(XMLencoder.escape(this.description)).append("' ");
		}
		if (this.parms != null) {
			sqltable.append("AND DEV_PARAMETERS ='").append(XMLencoder.escape(this.parms)).append("' ");
		}
		if (this.clazz != null) {
			sqltable.append("AND DEV_CLASS ='").append(XMLencoder.escape(this.clazz)).append("' ");
		}
        
		return vcDBManager.listDevmgr(sqltable.toString());
   }

    /**
     * A null name is rejected before anything else. The name is used only to find the row, so this
     * method cannot rename it. Each non-null optional field adds "col ='v'," to the SET list,
     * except class, which ends in a space.
     */
    String processUpdate(ICMRMDBManager vcDBManager) throws SQLException, SMSException {
		Devmgr.log.trace("Enter Devmgr processUpdate");
		        
		StringBuffer sqlupdate = new StringBuffer();
		if (this.name != null) {
			sqlupdate.append("UPDATE RMDEVMGR SET ");
		} else {
			throw new SMSException((String)
				Devmgr.logResources.getString("SMS_MISSINGNAME"));
		}
		if (this.enable != null) {
			sqlupdate.append("DEV_ENABLE ='").append(XMLencoder.escape(this.enable)).append("',");
		}
		if (this.description != null) {
			sqlupdate.append("DEV_DESCRIPTION ='").append(XMLencoder.escape(this.description)).append("',");
		}
		if (this.parms != null) {
			sqlupdate.append("DEV_PARAMETERS ='").append(XMLencoder.escape(this.parms)).append("',");
		}
		if (this.clazz != null) {
			sqlupdate.append("DEV_CLASS ='").append(XMLencoder.escape(this.clazz)).append("' ");
		}
               
		if (this.name != null) {
			short nDevmgrID = vcDBManager.getDevmgrID(this.name);
			if (nDevmgrID < 0) {
			    Object[] oRep = { this.name };
				throw new SQLException(Devmgr.logResources.getString("SMS_GETDEVMGRID",oRep));
			} else {
				// If no optional field was set, the text still ends in "SET ". Setting the name to
				// its own value keeps the statement well formed.
				if (sqlupdate.toString().endsWith("SET ")) {
					sqlupdate.append("DEV_DEVMGRNAME ='").append(XMLencoder.escape(this.name)).append("'");
				}
				// A trailing comma is turned into a space. For example, enable 0 alone gives SET
				// DEV_ENABLE ='0'  WHERE DEV_DEVMGRID = 7 AND DEV_DEVMGRNAME ='DM1'.
				if (sqlupdate.charAt(sqlupdate.length()-1) == ',') {
					sqlupdate.setCharAt(sqlupdate.length()-1, ' ');
				}
				sqlupdate.append(" WHERE DEV_DEVMGRID = ").append(nDevmgrID);
				sqlupdate.append(" AND DEV_DEVMGRNAME ='").append(XMLencoder.escape(this.name)).append("'");
			}
		}
		if (vcDBManager.createEntity(sqlupdate.toString()) == 1) {
		    return "";
		} else {
			Object[] oRep = { this.name };
			throw new SQLException(Devmgr.logResources.getString("SMS_UPDATEDEVMGR",oRep));
		}
   }

   /**
    * The enable value is written as is, while the other four fields go through XMLencoder.encode.
    */
   public String toString() {
		return ("    <devmgr>\n" +
				"      <name>" + XMLencoder.encode(this.name) + "</name>" + "\n" +
				"      <enable>" + this.enable + "</enable>" + "\n" +
				"      <description>" + XMLencoder.encode(this.description) + "</description>" +
					   "\n" +
				"      <parms>" + XMLencoder.encode(this.parms) + "</parms>" + "\n" +
				"      <class>" + XMLencoder.encode(this.clazz) + "</class>" + "\n" +
				"    </devmgr>\n");
   }
}
