/*
 * Caches federated-schema metadata read by SQL from the federated datastore's catalog tables, and
 * builds schema mapping and entity definition objects from it. The tables covered are entities,
 * attributes, native attribute mappings, servers and text mappings. Public calls such as
 * createSchemaMapping, listSchemaMappingName and retrieveEntity first fill the server, entity-name
 * and native-entity-name tables through loadGeneralInfo. They then load one federated entity row,
 * its attributes and their native mappings on demand. Each load clears and refills its own table,
 * so clearCache or clearEntityInfo makes the next call query again. createSchemaMapping stores the
 * requested server and native entity names in fields that isUsed reads later in the same call.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PSchemaMappingCacheFed implements PSchemaMappingCacheExtFed, DKMessageIdFed, DKConstantFed
{
	private Connection _con = null;
	/**
	 * Set by createSchemaMapping and read by isUsed and by the native-attribute match, so they
	 * keep the last request's values between calls.
	 */
	private String _serverName = null;
	private String _fedEntName = null;
	private String _nativeEntName = null;
	private short _entType = 0;
    /**
     * Language used in the name lookups of loadFedEntity, loadEntityNames and the qualified-name
     * query; only NLS word rows in this language resolve there.
     */
    private String lang = "ENU";  //default language code ENU
    /**
     * Returned by getName and replaced by setName.
     */
    private String _extName = "PSchemaMappingCacheFed";
	/**
	 * Datastore taken from the wrapped connection's handle; every catalog query in this class runs
	 * against it.
	 */
	private dkDatastore _dsFed = null;
	/**
	 * Datastore passed to each mapping, attribute-definition and entity-definition object this
	 * class creates.
	 */
	private dkDatastore _ds = null;
	
	/**
	 * Federated entity name to PFedEntityInfo, filled by loadFedEntity and loadFedAttributes.
	 */
	Hashtable fedEntityInfoList = new Hashtable();
	/**
	 * Server name to PFedServerInfo (server id and datastore type string), filled by loadServer.
	 */
	Hashtable fedServerInfoList = new Hashtable();
	Hashtable fedAttrInfoList = new Hashtable();
	/**
	 * Integer entity id to entity name in the current language, filled by loadEntityNames.
	 */
	Hashtable fedEntityIdToName = new Hashtable();
	/**
	 * Native entity NLS id, as a decimal string, to native entity name; filled by
	 * loadNativeEntityNames and read while native attributes are loaded.
	 */
	Hashtable nativeEntInfoList = new Hashtable();
	/**
	 * Federated entity name to the mapping-name Vector built by listSchemaMappingName;
	 * listTextSchemaMappingName reads from it but does not store into it.
	 */
	Hashtable schemaMappingNameList = new Hashtable();
	/**
	 * Server name to a caller-supplied Vector of schema mapping names, written and read only
	 * through the ByServer methods.
	 */
	Hashtable schemaList = new Hashtable();
	
	/**
	 * Keeps the given datastore for building result objects and takes the query datastore from its
	 * connection handle. A handle that is not a dkDatastore fails here with ClassCastException.
	 */
	public PSchemaMappingCacheFed(dkDatastore ds) throws Exception
	{
		this._dsFed = (dkDatastore)ds.connection().handle();
		this._ds = ds;
		
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value)
	{
		// Null passes through unchanged; for example O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Reads one federated entity row whose name matches in the current language and caches it.
	 * Returns null, caching nothing, when no usable row comes back. A control column value of 1
	 * marks the entity text searchable; any other value clears the flag.
	 */
	private PFedEntityInfo loadFedEntity (String fedEntName) throws DKException, Exception
    {
    	PFedEntityInfo entInfo = null;
    		 // Joins the entity table to the NLS word table so the name is matched in the
    		 // configured language; escapeSql keeps a quote inside the name from closing the
    		 // literal.
    		 String getInfoStr = "select fentityid, fafedentity.type, control, description, namenlsid, name from fafedentity, fanlsword" +
				                 " where name='" + escapeSql(fedEntName) + "' and languagecode='" + lang + 
		                         "' and nlsid=namenlsid" ;
    		 Object[] result1 = PUtilFed.retrieveRow(_dsFed, getInfoStr);
    		 // A missing row or a null id both mean the entity is unknown; callers turn that into
    		 // a usage error or a null result.
    		 if (result1 == null || result1[0] == null)
    		 { 
    			 return entInfo;
    		 }
    		 else
    		 {
    			 entInfo = new PFedEntityInfo();
    			 entInfo.setName(fedEntName);
    			 entInfo.setId( ((Integer)result1[0]).intValue() );
    			 entInfo.setType( ((Short)result1[1]).shortValue() );
    			 short control = ((Short)result1[2]).shortValue();
    			 entInfo.setDescription( (String)result1[3] );
    			 entInfo.setNLSid( ((Integer)result1[4]).intValue() );
    			 
    			 String retEntName = (String)result1[5];
    			 
    			 if (control == 1)
    				 entInfo.setTextSearchable(true);
    			 else
    				 entInfo.setTextSearchable(false);
    			 // Cached under the name the query returned, which is the key the lookups in this
    			 // class use.
    			 fedEntityInfoList.put(retEntName, entInfo);
    		 }
    	return entInfo;
    }
    /**
     * Reads the attributes for the entity's id and turns each row into a PFedAttrInfo. Each one
     * goes into the entity's attribute table, keyed by the attribute id as a decimal string, after
     * any earlier contents are cleared. loadNativeAttributes must run afterwards, because it finds
     * attributes through these same keys.
     */
    private void loadFedAttributes(PFedEntityInfo entInfo) throws DKException, Exception
    {
 
    	String getAttrInfo = "Select DISTINCT fattrid, attr.name, attr.description, datatype, length, precision, min, max, " +
                "fafedattribute.control, fafedattribute.scale, lobsize from fafedattribute, fanlsword attr, fafedentity " +
                "where fafedattribute.namenlsid=attr.nlsid and fafedattribute.fentityid=" + 
                entInfo.getId() ;
    	Vector entAttrs = PUtilFed.retrieveRows(_dsFed, getAttrInfo);
     	if (entAttrs != null)
    	 {
     		Hashtable attrList = entInfo.getAttrList();
     		// An existing table object is reused and emptied, so other holders of it see the
     		// reload.
     		if ( attrList == null)
     		{
     			attrList = new Hashtable();
     			entInfo.setAttrList(attrList);
     		}
     		else
     		{
     			attrList.clear();
     		}
     		int length = 0;
     		int  strType = 0;
     		for (int i=0; i<entAttrs.size(); i++)
     		{
     			Object[]result = (Object[])(entAttrs.elementAt(i));
    		    long id = 0;
    			 if (result != null && result.length > 0 )
    			 {
    	        	PFedAttrInfo attrInfo = new PFedAttrInfo();
    	        	attrInfo.setid( ((Integer)result[0]).intValue() );
    	        	attrInfo.setName( (String)result[1] );
    	        	attrInfo.setDescription( (String)result[2] );
    	        	short type = ((Short)result[3]).shortValue();
    	        	strType = 0;
    	        	// Codes 100 to 199 and 200 to 299 carry a string subtype in their last two
    	        	// digits: 105 becomes type 1 with string type 5, and 212 becomes type 2 with
    	        	// string type 12. Any other code keeps its value and gets string type 0.
    	        	if(((type>= 100) && (type<=199)))
    	        	{
    	        		strType = type%100;
    	        		type = 1;
    	        	}
    	        	else if(((type>=200) && (type<=299)))
    	        	{
    	        		strType = type%100;
    	        		type = 2;
    	        	}
    	        	attrInfo.setType(type);
    	        	attrInfo.setStringType(strType);
    	        	// Length falls back to 0 when its column is null; the remaining numeric
    	        	// columns are unboxed directly, so a null in any of them throws
    	        	// NullPointerException.
    	        	attrInfo.setLength((short)0);
    	        	if (result[4] != null)
    	        	   attrInfo.setLength( ((Short)result[4]).shortValue() );
    	        	
    	        	attrInfo.setPrecision( ((Short)result[5]).shortValue() );
    	        	attrInfo.setMin( ((Integer)result[6]).intValue() );
    	        	attrInfo.setMax( ((Integer)result[7]).intValue() );
    	        	attrInfo.setControl( ((Short)result[8]).shortValue() );
    	        	attrInfo.setScale( ((Short)result[9]).shortValue() );
    	        	attrInfo.setLobSize( ((Integer)result[10]).intValue() );
    	        	// Native mappings start unset; loadNativeAttributes attaches them.
    	        	attrInfo.setNative(null);

    	        	// Key is the id as a decimal string; for example attribute 17 is stored under
    	        	// "17".
    	        	attrList.put(String.valueOf(attrInfo.getid()), attrInfo);
    			 }

     		}
     		entInfo.setAttrList(attrList);
     		fedEntityInfoList.put(entInfo.getName() , entInfo);
    	 }
  
    }
    /**
     * Rebuilds the id-to-name table from every federated entity name in the current language. Keys
     * are the Integer ids as the row reader returns them, which retrieveEntityId scans and
     * loadTextData looks up.
     */
    private void loadEntityNames() throws DKException, Exception
    {

    	if(fedEntityIdToName != null)
    	{
    		fedEntityIdToName.clear();
    	}
    	else
    	 {
    	   fedEntityIdToName = new Hashtable();
    	 }  
    	// Only the language filter applies, so each entity with a name in that language gets an
    	// entry.
    	String getEntNameStr =  "select fentityid, name from fafedentity, FANLSWORD where languagecode='" + lang + "' and FANLSWORD.nlsid=namenlsid";
    	Vector entNames = PUtilFed.retrieveRows(_dsFed, getEntNameStr);

    	if(entNames != null)
    	{
    		for(int i=0; i<entNames.size(); i++)
    		{
    			Object[] result = (Object[])entNames.elementAt(i);
    			if(result != null && result.length > 0)
    			{
    			   fedEntityIdToName.put( (Integer)result[0], (String)result[1] );
    			} 
    		}
    	}
     }
    
    /**
     * Joins the entity's federated attributes to their native attribute mappings and appends one
     * PNativeAttrInfo per row to the matching attribute's native list. It relies on
     * loadFedAttributes having filled the attribute table first. It also relies on
     * nativeEntInfoList holding native entity names, which loadGeneralInfo provides.
     */
    private void loadNativeAttributes (PFedEntityInfo entInfo) throws DKException, Exception
    {
    	
    	String getNativeAttrInfoStr = "Select e.FATTRID, e.entityattrid, ENTITYNLSID, ATTRNLSID, B.NAME,JAVATONATIVE, " +
    	                              "JAVAFROMNATIVE, JTONCPATH, JFROMNCPATH, SERVERID, f.DATATYPE, f.LENGTH, f.SCALE, f.PRECISION, " +
    	                              "f.LOWERLIMIT, f.UPPERLIMIT, f.CONTROL, e.CONTROL, f.QUALNLSID from FAFEDATTRIBUTE c , FANATIVEENTITYATTR f, " +
    	                              "FANLSWORD B, FAFEDATTRMAP e where e.entityattrid = f.entityattrid and " +
    	                              "c.FATTRID=e.FATTRID and B.NLSID=ATTRNLSID and c.fentityid=" + 
                                      entInfo.getId() ;
    	Vector  nativeAttrs = PUtilFed.retrieveRows(_dsFed, getNativeAttrInfoStr);
    	
    	Hashtable attrList = entInfo.getAttrList();
    	if(nativeAttrs != null)
    	{
        	Vector nativeInfoVect = new Vector();
    		for (int i=0; i<nativeAttrs.size(); i++)
    		{
    			Object[] result = (Object[])(nativeAttrs.elementAt(i));
    		    long id = 0;
    			 if (result != null && result.length > 0 )
    			 {
    				 PNativeAttrInfo nativeInfo = new PNativeAttrInfo();
    	        	 // The attribute id column is turned into the same decimal-string key that
    	        	 // loadFedAttributes used.
    	        	 PFedAttrInfo attrInfo = (PFedAttrInfo)attrList.get(String.valueOf((long)((Integer)result[0]).intValue()));
    	        	 nativeInfo.setid(((Integer)result[1]).intValue());
    	        	 nativeInfo.setNEntNLSid(((Integer)result[2]).intValue());
    	        	 nativeInfo.setNAttrNLSid(((Integer)result[3]).intValue());
    	        	 nativeInfo.setNAttrName((String)result[4]);

    	        	 // Empty conversion names and paths are stored as null, so the mapping code
    	        	 // sees a single value for "not set".
    	        	 String javaToNative = ((String)result[5]);
    	        	 if (javaToNative.equalsIgnoreCase(""))
    	        		 javaToNative = null;
    	        	 nativeInfo.setJAVATONATIVE(javaToNative);

    	        	 String javaFromNative = ((String)result[6]);
    	        	 if (javaFromNative.equalsIgnoreCase(""))
    	        		 javaFromNative = null;
    	        	 nativeInfo.setJAVAFROMNATIVE(javaFromNative);
    	        	 
    	        	 String toNcPath = ((String)result[7]);
    	        	 if (toNcPath.equalsIgnoreCase(""))
    	        		 toNcPath = null;
    	        	 nativeInfo.setJTONCPATH(toNcPath);
    	        	 
    	        	 String fromNcPath = ((String)result[8]);
    	        	 if (fromNcPath.equalsIgnoreCase(""))
    	        		 fromNcPath = null;
    	        	 nativeInfo.setJFROMNCPATH(fromNcPath);

    	        	 nativeInfo.setServerid(((Integer)result[9]).intValue());
    	        	 nativeInfo.setType( ((Short)result[10]).shortValue() );
    	        	 nativeInfo.setLength(((Integer)result[11]).intValue());
    	        	 nativeInfo.setScale(((Integer)result[12]).intValue());
    	        	 nativeInfo.setPrecision(((Integer)result[13]).intValue());
    	        	 nativeInfo.setLowerLimit(((Integer)result[14]).intValue());
    	        	 nativeInfo.setUpperLimit(((Integer)result[15]).intValue());
    	        	 nativeInfo.setControl(  ((Short)result[16]).shortValue() );
     	        	 // Native entity name comes from the cached NLS-id table, keyed by the id as a
     	        	 // decimal string; an id absent from that table leaves the name null.
     	        	 nativeInfo.setNEntName((String)nativeEntInfoList.get(String.valueOf(nativeInfo.getNEntNLSid())));
    	        	 // The map control column arrives as an Integer and is narrowed to short.
    	        	 nativeInfo.setMapControl((short)(((Integer)result[17]).intValue()));
    	        	 
    	        	 // A non-zero qualifier NLS id costs one extra query per row to fetch the
    	        	 // qualified native attribute name, with word type 4, in the current language.
    	        	 // Zero leaves the qualified name null.
    	        	 int qualNAttrId = ((Integer)result[18]).intValue();
    	        	 if(qualNAttrId != 0 )
    	        	 { 
    	        		 String getQualNAttrStr = "Select name from  FANLSWORD where type = " + 4 + " and nlsid= " +
    	        		 qualNAttrId +  " and languagecode = '" + lang + "'" ;
    	        		 Object[] qualNAttrInfo = PUtilFed.retrieveRow(_dsFed, getQualNAttrStr);
    	        		 if (qualNAttrInfo != null && qualNAttrInfo.length > 0)
    	        			 nativeInfo.setQualNAttrName((String)qualNAttrInfo[0]);	
    	        	 }
    	        	 // The list is created on first use, so an attribute mapped on two servers
    	        	 // ends up with two entries, one per row.
    	        	 Vector tempNativeAttrs  = attrInfo.getNative();
    	        	 if (tempNativeAttrs == null)
    	        		 tempNativeAttrs = new Vector();
    				 tempNativeAttrs.add(nativeInfo);
    				 attrInfo.setNative(tempNativeAttrs);
     			 }
    			 
     	    	 
     		}
     	}  
    }


    /**
     * Rebuilds the server table from the server and server-type tables, keyed by server name. The
     * value holds the server id and the datastore type string. A later row with the same name
     * replaces the earlier entry.
     */
    private void loadServer() throws DKException, Exception
    {
    	if (fedServerInfoList == null)
     	 {
    	  fedServerInfoList = new Hashtable(); 
    	 }
    	else
    	 {
    		fedServerInfoList.clear();
    	 }
    	
 
   	 String loadStr = "SELECT servername, serverid, datasttype FROM faservers, faservertypes " +
   	                  "WHERE type = servertype";
   	 Vector servers = PUtilFed.retrieveRows(_dsFed, loadStr); 
   	 if (servers != null)
   	 {
   		 for (int i=0; i<servers.size(); i++)
   		 {
   			Object[] result = (Object[])(servers.elementAt(i));
   			if (result != null && result.length > 0 )
   			{
   				PFedServerInfo servInfo = new PFedServerInfo();
   				String serverName = (String)result[0];
   				servInfo.setId( ((Integer)result[1]).intValue() );
   				servInfo.setType( (String)result[2] );
   				fedServerInfoList.put(serverName, servInfo);
   			}
   			
   		 }
   	 }

    }
    
    /**
     * Returns a copy of the mapping-name list for a federated entity, each entry
     * "fedEntity;server;nativeEntity". When listSchemaMappingName already cached a list for the
     * name, a copy of that list is returned. Otherwise the shared tables and the entity are
     * loaded, and an unknown name throws. Entries are built from the text mapping rows for type 2
     * entities only; other types give an empty list.
     */
    public Vector listTextSchemaMappingName(String fedEntName) throws DKException, Exception
    {	
     	//discover the schema mappings for the fedEntName
    	Vector vect = (Vector)schemaMappingNameList.get(fedEntName);
    	// A null entry means listSchemaMappingName has built no list for this name.
    	if (vect == null)
    	{
    		vect = new Vector();
    		//load entity names, server names and native mapped entity names
    		loadGeneralInfo();

    		if (fedEntityInfoList == null)
    			fedEntityInfoList = new Hashtable();
    		PFedEntityInfo fedEntInfo = (PFedEntityInfo)fedEntityInfoList.get(fedEntName);
    		if (fedEntInfo == null)
    			fedEntInfo = loadFedEntity(fedEntName); 
    		
    		if (fedEntInfo == null)
    		{
    			// Message 400 text with the entity name appended is thrown as a usage error with
    			// code 400.
    			String msgTxt = DKMessage.getMessage(400);
    			DKUsageError e = new DKUsageError(msgTxt + fedEntName, 400);
    			throw e;
    		}

    		// Only type 2 entities have text mapping rows to turn into names.
    		if(fedEntInfo.getType() == 2 )
    		{
    			boolean have = false;
    			loadTextData(fedEntInfo);
    			
    			int size = fedEntInfo.getTextInfo().size();
    			for (int i=0; i<size; i++)
    			{
    				// For entity Doc with two text rows on server S1 for index IDX, the string
    				// Doc;S1;IDX is added once.
    				String mapping =  fedEntName + (char)';' + ((PTextMapInfo)fedEntInfo.getTextInfo().elementAt(i)).getServerName() + 
    				               (char)';' + ((PTextMapInfo)fedEntInfo.getTextInfo().elementAt(i)).getEntName();
    				// Linear scan over the entries so far; the flag is reset after a duplicate, so
    				// the next mapping is checked from scratch.
    				for (int j=0; j<vect.size(); j++)
    				{
    					if(mapping.equals(vect.elementAt(j)))
    						have = true;
    				}
    				if(have != true)
    					vect.add(mapping);
    				else
    					have = false;
    			} 

    		}

     	}
    	// The caller gets a clone, so edits to the result leave this Vector untouched.
    	return (Vector) vect.clone();
    }
	/**
	 * Returns a copy of the distinct "fedEntity;server;nativeEntity" strings for an entity. On
	 * first request it computes them from every native mapping of every attribute and caches them.
	 * Server ids become names through retrieveServerName, so an id missing from the server table
	 * puts the text null into the string.
	 */
	public Vector listSchemaMappingName (String fedEntName) throws DKException, Exception
	{
		Vector vect = (Vector)schemaMappingNameList.get(fedEntName);
		
		if (vect == null)
		{
			vect = new Vector();
			//load server names, entity names and native entity names
			loadGeneralInfo();

			//create the entity cache if it is missing
			if (fedEntityInfoList == null)
				fedEntityInfoList = new Hashtable();	


			PFedEntityInfo fedEntInfo  = (PFedEntityInfo)fedEntityInfoList.get(fedEntName);

			//If fedEntity not cached, then cache it
			if(fedEntInfo == null)
			{
				fedEntInfo = loadFedEntity(fedEntName);
			}


			if (fedEntInfo == null)
			{
				String msgTxt = DKMessage.getMessage(400);
				DKUsageError e = new DKUsageError(msgTxt + fedEntName, 400);
				throw e;
			}

			//If fedEntInfo.attrList not cached, then cache it
			if (fedEntInfo.getAttrList() == null)
			{
				loadFedAttributes(fedEntInfo);
				loadNativeAttributes(fedEntInfo); 
			}

			Hashtable atList = fedEntInfo.getAttrList();
			// Hashtable enumeration order is unspecified, so the order of the resulting list
			// follows it.
			Enumeration enumKey = atList.keys();

			PFedAttrInfo attribute = null;
			PNativeAttrInfo nativeAttr = null;
			Vector nativeAttrs = null;
			boolean h = false;
			
			while (enumKey.hasMoreElements())
			{
				attribute = (PFedAttrInfo)atList.get((String)enumKey.nextElement());
				nativeAttrs = attribute.getNative();
				int length;
				if (nativeAttrs != null)
				{
					length = nativeAttrs.size();
					for (int i=0; i<length; i++)
					{
						nativeAttr = (PNativeAttrInfo)nativeAttrs.elementAt(i);
						int serverid = nativeAttr.getServerid();
						String s = fedEntName + (char)';' + this.retrieveServerName(serverid) + (char)';' +nativeAttr.getNEntName();
				
						// Two attributes of entity Order mapped to CUST on server S1 give a single
						// entry, Order;S1;CUST.
						for(int j=0; j<vect.size(); j++)
						{
							if (s.equals(vect.elementAt(j)))
								h = true;
						}
						if(h != true)
							vect.add(s);
						else
							h = false;
							
					}
				}

			} 
			// Later calls with this name, including listTextSchemaMappingName, return copies of
			// this cached list until it is removed.
			schemaMappingNameList.put(fedEntName,vect);
		}
				
	   	
		
		return (Vector) vect.clone();
		
	}
	
	/**
	 * Rebuilds the NLS-id-to-name table for each native entity that native attribute rows
	 * reference. Keys are decimal strings, so NLS id 42 is stored under "42" to match the lookup
	 * in loadNativeAttributes. This query has no language filter.
	 */
	private void loadNativeEntityNames() throws DKException, Exception
	{ 		
    	  
    	Object[] o = null;
    	
    	if (nativeEntInfoList == null)
    	 {
    	  nativeEntInfoList = new Hashtable();
    	 }
    	else
    	{
    		nativeEntInfoList.clear();
    	}

    	
    	
   		 String loadStr = "SELECT distinct name, nlsid FROM fanativeentityattr, fanlsword WHERE entitynlsid = nlsid ";
   		 
   		 Vector natInfo = PUtilFed.retrieveRows(_dsFed, loadStr);
      	 if (natInfo != null)
      	 {
      		 for (int i=0; i<natInfo.size(); i++)
      		 {		 
      			Object[] result = (Object[])(natInfo.elementAt(i));
      			if (result != null && result.length > 0)
      			{
       				String name = (String)result[0];
       				int nlsid = ((Integer)result[1]).intValue();
       		   		nativeEntInfoList.put(String.valueOf(nlsid), name);
    		 
       	   		 }
      		 } 
      	 }
     }


	/**
	 * Returns a clone of the Vector stored for the server by setSchemaMappingNamesByServer, or
	 * null when none was set; no query is run.
	 */
	public Vector getSchemaMappingNameByServer (String serverName) throws DKException, Exception
	{

		Vector resultVec = null;
		Object[] returnObj = null;
		if (schemaList == null)
			schemaList = new Hashtable();
		
		if(schemaList != null)
		{
			resultVec = (Vector)schemaList.get(serverName);
			if(resultVec != null)
				resultVec = (Vector) resultVec.clone();
			else
				resultVec = null;
		}
		
		
		
	    return resultVec;	
			
	}	
		
	/**
	 * Stores the caller's Vector itself, so later edits by the caller show up in what the getter
	 * clones. A null server name or Vector makes Hashtable throw NullPointerException.
	 */
	public void setSchemaMappingNamesByServer (String serverName, Vector schemaNames) throws DKException, Exception
	{
		if (schemaList == null)
			schemaList = new Hashtable();

		if(schemaList != null)
		{
			schemaList.put(serverName, schemaNames);
		}
	}
	
	/**
	 * Loads the server, entity-name and native-entity-name tables only while each is empty, so the
	 * first public call after a clear reloads them. A query that returns no rows leaves its table
	 * empty, and it is queried again on the next call.
	 */
	private void loadGeneralInfo() throws DKException, Exception
	{
		if (fedServerInfoList.isEmpty())
		{
			loadServer();
		}
		if (fedEntityIdToName.isEmpty())
		{
		    loadEntityNames();
		}
		if(nativeEntInfoList.isEmpty())
		{
			loadNativeEntityNames();
		}

	}
	
	/**
	 * Builds the entity's text mapping list from the text native entity, text map, associated
	 * server and NLS word tables, replacing any earlier list. Each row yields the associated
	 * server name, associated entity name and associated mapped entity name (through the
	 * id-to-name table). It also yields the serving server's name and type, and the text index as
	 * entity name. The server and id-to-name tables must already be filled, as loadGeneralInfo
	 * does.
	 */
	private void loadTextData (PFedEntityInfo fedEntInfo) throws DKException, Exception
	{
		int entId = fedEntInfo.getId();

		int serviceID = 0;
		String serviceName = null;
				
		String getTextInfoStr = "SELECT ass.assocsrvid, w1.name, tm.fentityid, tn.serverid, tn.textindex FROM FATEXTNATIVEENT tn, " + 
                "FANLSWORD w1, FATEXTMAP tm, FAASSOCSERV ass WHERE tm.txtnatentid=tn.txtnatentid AND " +
                "tn.serverid = ass.serverid AND tm.natentnlsid = w1.nlsid AND tm.txtfedentid=" + entId;

		Vector results = PUtilFed.retrieveRows(_dsFed, getTextInfoStr);

		int size = results.size();
		Vector textInfoList = new Vector();
		for(int i=0; i<size; i++)
		{
			Object[] result = (Object[]) results.elementAt(i);
			if (result != null && result.length > 0)
			{
				PTextMapInfo textInfo = new PTextMapInfo();
				// The boxed id is unboxed to int for retrieveServerName.
				textInfo.setAssocServerName(retrieveServerName((Integer)result[0]));
				textInfo.setAssocEntityName((String)result[1]);
				textInfo.setAssocMappedEntityName((String)(fedEntityIdToName.get((Integer)result[2])));
				//get other text fed entity info
				serviceID = ((Integer)result[3]).intValue();
				serviceName = this.retrieveServerName(serviceID);
				textInfo.setServerName(serviceName);
				// Server type comes from the server table entry for the name just resolved.
				textInfo.setServerType(((PFedServerInfo)fedServerInfoList.get(serviceName)).getType());
				textInfo.setEntName((String)result[4]);

				textInfoList.add(textInfo);
			}

		} 
		fedEntInfo.setTextInfo(textInfoList);

	}
	
    
    /**
     * Builds a DKSchemaMappingFed for one federated entity, server and native entity. It records
     * the three names, loads the shared tables and the entity, and throws usage error 400 when the
     * entity is unknown. For type 2 entities it copies the matching text mapping's associated
     * names. For types 1 and 5 it adds one attribute mapping per attribute that has a native
     * mapping on this server and native entity, then merges the mappings through the extension.
     * Other types get only names and types set.
     */
    public DKSchemaMappingFed createSchemaMapping (String  serverName, String fedEntName, String  nativeEntName) 
    throws DKException, Exception
    {
    	
    	//instantiate global variables
    	this._serverName = serverName;
    	// isUsed reads these fields, so they must be set before the attribute loop runs.
    	this._fedEntName = fedEntName;
    	this._nativeEntName = nativeEntName;
    	Object[] o = null;

		//load server names, entity names and native entity names
		loadGeneralInfo();

		//create the entity cache if it is missing
		if (fedEntityInfoList == null)
			fedEntityInfoList = new Hashtable();	


		PFedEntityInfo fedEntInfo  = (PFedEntityInfo)fedEntityInfoList.get(fedEntName);


		//If fedEntity not cached, then cache it
		if(fedEntInfo == null)
		{
			fedEntInfo = loadFedEntity(fedEntName);
		}    	
    	
    	
		if (fedEntInfo == null)
		{
			String msgTxt = DKMessage.getMessage(400);
			DKUsageError e = new DKUsageError(msgTxt + fedEntName, 400);
			throw e;
		}

    	if (fedEntInfo.getType() == 2)
    		loadTextData(fedEntInfo);
    	else if(fedEntInfo.getType() == 1 ||
    			fedEntInfo.getType() == 5)
    	{
    		if (fedEntInfo.getAttrList() == null)
    		{
    			loadFedAttributes(fedEntInfo);
    			loadNativeAttributes(fedEntInfo);
    		}
    	}
     	
    	//Create mapping
    	DKSchemaMappingFed schMapping = new DKSchemaMappingFed(this._ds);
    	// Looked up again by name in the entity cache.
    	PFedEntityInfo fedEntInfo1 = (PFedEntityInfo) fedEntityInfoList.get(fedEntName);
    	
    	//set federated entity name
    	schMapping.setMappedEntityName(fedEntName);
    	
    	//set server name
    	schMapping.setServerName(serverName);
    	
    	//set native entity name
    	schMapping.setEntityName(nativeEntName);
    	
    	//set feds entity's type
    	schMapping.setMappedEntityType(fedEntInfo1.getType());
    	
    	//set corresponding server's type
    	schMapping.setServerType(((PFedServerInfo)fedServerInfoList.get(serverName)).getType());


    	// Each text row matching both the server and native entity name overwrites the associated
    	// fields and server type, so the last match wins.
    	if(fedEntInfo1.getType() == 2)
    	{
    		int size = fedEntInfo1.getTextInfo().size();
    		for(int i=0; i<size; i++)
    		{
    			if(((PTextMapInfo) fedEntInfo1.getTextInfo().elementAt(i)).getServerName().equals(serverName) &&
    			   ((PTextMapInfo) fedEntInfo1.getTextInfo().elementAt(i)).getEntName().equals(nativeEntName))
    			{	
    				schMapping.setAssocMappedEntityName(((PTextMapInfo) fedEntInfo1.getTextInfo().elementAt(i)).getAssocMappedEntityName());
    				schMapping.setAssocEntityName(((PTextMapInfo) fedEntInfo1.getTextInfo().elementAt(i)).getAssocEntityName());
    				schMapping.setAssocServerName(((PTextMapInfo) fedEntInfo1.getTextInfo().elementAt(i)).getAssocServerName());
    		    	schMapping.setServerType(((PTextMapInfo) fedEntInfo1.getTextInfo().elementAt(i)).getServerType());
    	    	}
    			
    		}
  
    	}
    	else if (fedEntInfo1.getType() == 1 ||
    			fedEntInfo1.getType() == 5)
    	{
            Hashtable atList = fedEntInfo1.getAttrList();
            Enumeration enumKey = atList.keys();	
            
            
            
            // Server id of the requested server; a native mapping applies only when both its
            // server id and its native entity name match.
            long serverId = ((PFedServerInfo)fedServerInfoList.get(serverName)).getId();

    		short ctrl = 0;
    		
            PFedAttrInfo fedAttribute = null;
            PNativeAttrInfo nativeAttr = null;
            
            
            Vector nativeAttrs = null;
     
            
            while(enumKey.hasMoreElements())
            {
            
            	fedAttribute = (PFedAttrInfo)atList.get((String)enumKey.nextElement());
            	// An attribute with no native mapping on this server and native entity is left out
            	// of the mapping altogether.
            	if(!isUsed(fedAttribute))
            		continue;
            	// One attribute mapping per used attribute, named after the federated attribute.
            	DKAttrMappingFed attrMapping = new DKAttrMappingFed(schMapping);
            	attrMapping.setName(fedAttribute.getName());
            	
            	//create attributeDef for the parentAttribute Def
            	dkAbstractAttrDef attrDef = new DKAttrDefFed(this._ds);
            	attrDef.setName(fedAttribute.getName());
            	
            	
            	short fedAttributeType = fedAttribute.getType();
            	
    	     	attrDef.setType( fedAttributeType );
    	     	attrDef.setSize( fedAttribute.getLength());
    	     	attrDef.setPrecision( fedAttribute.getPrecision() );
    	     	attrDef.setMin( fedAttribute.getMin() );
    	     	attrDef.setMax( fedAttribute.getMax() );
    	     	attrDef.setScale(fedAttribute.getScale());
    	     	attrDef.setStringType(fedAttribute.getStringType());
    	     	
    	     	//**** set queryable in dkAttrDefFed
    	     	ctrl = fedAttribute.getControl();
    			// Control bits: 1 nullable, 2 updatable, 4 queryable, 8 text searchable. For
    			// example, control 6 gives queryable and updatable, but neither nullable nor text
    			// searchable.
    			if((ctrl & 4) != 0)
    			  	attrDef.setQueryable(true);
    			else
    				attrDef.setQueryable(false);
    			
    	       	//**** set updatable in dkAttrDefFed
    			if((ctrl & 2) != 0)
    		    	attrDef.setUpdatable(true);
    			else
    				attrDef.setUpdatable(false);
    			
    			//**** Set NULLABLE in dkAttrDefFed
    			if((ctrl & 1) != 0)
    		    	attrDef.setNullable(true);
    			else
    				attrDef.setNullable(false);
    			
    			//****TextSearchable
    			if((ctrl & 8) != 0)
    				attrDef.setTextSearchable(true);
    			else
    				attrDef.setTextSearchable(false);
   		    

    	     	// The federated definition is added before any native map-to definitions.
    	     	attrMapping.addMappedAttr(attrDef);
    	     	
    	     	//create mapAttributeDefs for attributeMapping
    	     	nativeAttrs = fedAttribute.getNative();
    	     	// isUsed returning true means this list is not null.
    	     	int size = nativeAttrs.size();

    	     	for (int i=0; i<size; i++)
    	     	{
    	     		nativeAttr = (PNativeAttrInfo) nativeAttrs.elementAt(i);
    	     		// Native entity names are compared ignoring case. When several native rows
    	     		// match, the conversion names and paths of the last one stay on the attribute
    	     		// mapping, while each match adds its own map-to definition.
    	     		if(nativeAttr.getNEntName().equalsIgnoreCase(this._nativeEntName) &&
    	     		 	 (nativeAttr.getServerid() == serverId) )
    	     		{
    	     			//**** set javaFromNative
    	     			//**** set javaToNAtive
    	     			//**** set fromNCPath
    	     			//**** set toNCPath
    	     			attrMapping.setFromNative(nativeAttr.getJAVAFROMNATIVE());
    	     			attrMapping.setFromNCPath(nativeAttr.getJFROMNCPATH());
    	     			attrMapping.setToNative(nativeAttr.getJAVATONATIVE());
    	     			attrMapping.setToNCPath(nativeAttr.getJTONCPATH());
    	     		
    	     			//**** create dkAttrDef for mapDef and set proper characteristics
    	     			dkAttrDef mapDef = new DKAttrMapDef();
    	     			mapDef.setName(nativeAttr.getNAttrName());
    	     			mapDef.setQualifiedName(nativeAttr.getQualNAttrName());
    	     			mapDef.setType(nativeAttr.getType());
    	     			mapDef.setStringType(nativeAttr.getStringType());
    	     			mapDef.setSize(nativeAttr.getLength());
    	     			mapDef.setPrecision(nativeAttr.getPrecision());
    	     			mapDef.setScale(nativeAttr.getScale());
    	     			mapDef.setMin(nativeAttr.getLowerLimit());
    	     			mapDef.setMax(nativeAttr.getUpperLimit());
    	     			//**** set queryable in mapDef
    					ctrl = (short)nativeAttr.getControl();

    					// Same bit meanings as for the federated attribute, applied to the native
    					// row's own control value.
    					if((ctrl & 4) != 0)
    						mapDef.setQueryable(true);
    					else
    						mapDef.setQueryable(false);

    	     			//**** set updatable in dKAttrDef
    	     			if((ctrl & 2) != 0)
    	     		    	mapDef.setUpdatable(true);
    	     			else
    	     				mapDef.setUpdatable(false);
    	     			
    	     			//**** set nullable in mapDef
    	     			if((ctrl & 1) != 0)
    	     		    	mapDef.setNullable(true);
    	     			else
    	     				mapDef.setNullable(false);
    	     			
    	     			//**** set TextSearchable
    	     			if((ctrl & 8) != 0)
    	     				mapDef.setTextSearchable(true);
    	     			else
    	     				mapDef.setTextSearchable(false);
    	     			
    	     			//**** move mapControl to SchemaMapping
    	     			if((nativeAttr.getMapControl() & 8) != 0)
    	     				schMapping.setAssocEntityTextSearchable(true);
    	     			else
    	     				schMapping.setAssocEntityTextSearchable(false);
    	     			
    	     			// Bit 8 of the map control, tested just above, sets the mapping's
    	     			// associated text-searchable flag; the last matching native row across all
    	     			// attributes decides it.
    	     			attrMapping.addMapToAttr(mapDef);
    	     			}
    	     	}
    	     	//add each attribute mapping into schemaMapping
   	     		schMapping.addAttrMapping(attrMapping);
    	     	
            }
            
            // Called once, after every attribute mapping has been added.
            schMapping.getExtension().mergeMnMapping();
    		
    	}
    	return schMapping;
    	
    }

	/**
	 * Returns a new Vector of the federated entity names in the current language, loading the
	 * id-to-name table first if it is empty. Order follows Hashtable enumeration; an empty table
	 * gives an empty Vector.
	 */
	public Vector listEntityNames()  throws DKException, Exception
	{
		
		Vector vect = new Vector();
		if(fedEntityIdToName.isEmpty())
	    	{
	    		loadEntityNames();
	    	}
		
		if(!fedEntityIdToName.isEmpty())
		{
			Enumeration enumKey = fedEntityIdToName.elements();
			while (enumKey.hasMoreElements())
			{
				vect.add(enumKey.nextElement());
			}
			return vect;
		}
		else
		{
			return vect;
		}
		
	}
	
	/**
	 * Returns a new DKEntityDefFed built from the cached or freshly loaded entity row, or null for
	 * an unknown name. Unlike the mapping methods, it does not throw for an unknown name and loads
	 * no attributes.
	 */
	public DKEntityDefFed retrieveEntity (String fedEntName) throws DKException, Exception
	{
		PFedEntityInfo entInfo = null; 
		
		if (fedEntityInfoList == null)
		{
			fedEntityInfoList = new Hashtable();
		}
		
		entInfo = (PFedEntityInfo)fedEntityInfoList.get(fedEntName);
		
		if (entInfo == null)
		{
			entInfo = (PFedEntityInfo) loadFedEntity(fedEntName);
		}
		
		if (entInfo == null)
		{
			return null;
		}
		else
		{
			return entInfo.getFedEntity(_ds);
		}
		
	}
	
	/**
	 * Reverse lookup by linear scan of the server table, which is loaded first if empty. Returns
	 * the first name in enumeration order whose id matches, or null when none does.
	 */
	private String retrieveServerName(int serverId) throws DKException, Exception
	{
		if (fedServerInfoList.isEmpty())
		{
			loadServer();
		}

		Enumeration enumKey = fedServerInfoList.keys();
		String	serverName = null;
	
		while(enumKey.hasMoreElements())
		{
			serverName = (String)enumKey.nextElement();
			if( ((PFedServerInfo)fedServerInfoList.get(serverName)).getId() == serverId )
				return serverName;
		}
		return null;
	}

	/**
	 * Reverse lookup of an entity id by name over the id-to-name table. The last matching key in
	 * enumeration order wins, and 0 is returned when no name matches. A null name throws
	 * NullPointerException once the table has an entry.
	 */
	public int retrieveEntityId(String fedEntName) throws DKException, Exception
	{
		Integer key = null;
		String value = null;
		if (fedEntityIdToName.isEmpty())
		{
			loadEntityNames();
		}
		
		int id = 0;

		Enumeration enumKey = fedEntityIdToName.keys();
		while (enumKey.hasMoreElements())
		{
			key = (Integer)enumKey.nextElement();
			value = (String)fedEntityIdToName.get(key);
			if(fedEntName.equals(value))
			{
				// The Integer key is unboxed into the int result.
				id = key;
			}
		}
		
		return id;		
	}

	public String getName() throws Exception{
		
		return this._extName;
	}

	public void setName(String name) throws Exception{
		this._extName = name;
	}

	/**
	 * Empties every cache table except the schema mapping name table, so lists already built by
	 * listSchemaMappingName keep being returned while other data reloads on the next call.
	 */
	public void clearCache () throws DKException, Exception
	{
	     if (!fedEntityInfoList.isEmpty())
	     {
	    	fedEntityInfoList.clear(); 
    	}
	     if(!fedServerInfoList.isEmpty())
	     {
	    	 fedServerInfoList.clear();
	     }
	     if(!fedAttrInfoList.isEmpty())
	     {
	    	 fedAttrInfoList.clear();
	     }
	     if(!fedEntityIdToName.isEmpty())
	     {
	    	 fedEntityIdToName.clear();
	     }
	     if(!nativeEntInfoList.isEmpty())
	     {
	    	 nativeEntInfoList.clear();
	     }
	     if(!schemaList.isEmpty())
	     {
	    	 schemaList.clear();
	     }

	}
	
	/**
	 * Same as clearCache but keeps the server table, so server names and ids are not queried
	 * again.
	 */
	public void clearEntityInfo()
	{
	    if (!fedEntityInfoList.isEmpty())
	    {
	    	fedEntityInfoList.clear(); 
    	}

	    if(!fedAttrInfoList.isEmpty())
	    {
	    	 fedAttrInfoList.clear();
    	}

	    if(!fedEntityIdToName.isEmpty())
	    {
	    	 fedEntityIdToName.clear();
	    }
   	    if(!nativeEntInfoList.isEmpty())
	    {
   	    	 nativeEntInfoList.clear();
   	    }
   	    if(!schemaList.isEmpty())
	    {
   	    	 schemaList.clear();
   	    }
	}
  	/**
  	 * True when any of the attribute's native mappings lies on the server and native entity last
  	 * passed to createSchemaMapping; false when it has no native mappings. The server id is read
  	 * from the server table entry for that server name.
  	 */
  	private boolean isUsed (PFedAttrInfo attribute)
	{
   		
   		int length;
		Vector nativeAttrs;
		PNativeAttrInfo nativeAttr;
		boolean bRet = false;
    	nativeAttrs = attribute.getNative();
    	if (nativeAttrs == null)
    		return false;
    	length = nativeAttrs.size();
    	int serverid = ((PFedServerInfo)(fedServerInfoList.get(_serverName))).getId();
		for (int i=0; i<length; i++)
		{
		 	nativeAttr = (PNativeAttrInfo)nativeAttrs.elementAt(i);
    		if ((nativeAttr.getServerid() == serverid) &&
    		   (nativeAttr.getNEntName().equalsIgnoreCase(_nativeEntName)))
    		{
				bRet = true; //attribute is used by this mapping
    		}
    	
		}
		return bRet;
   	}	
  	/**
  	 * Cached row of one federated entity, plus its attribute table (attribute id string to
  	 * PFedAttrInfo) and its text mapping list. A null attribute table tells callers the attributes
  	 * have not been loaded yet.
  	 */
  	class PFedEntityInfo
	{
		private int _id = 0;
		private int _nlsid = 0;  //id of entity's name
		private int _descid = 0; //id of entity's description
		private String _name = null;
		private short _type = 0;
		private String _description = null;	
		private boolean _textSearch = false;
		
		//key for attribute hash = attributeid
		private Hashtable _attrList = null;
		private Vector _textInfoList = null;

		
		int getId(){return this._id;}
		int getNLSid(){return this._nlsid;}
		String getName(){return this._name;}
		short getType(){return this._type;}
		String getDescription(){return this._description;}
		boolean getTextSearchable(){return this._textSearch;}
		Hashtable getAttrList(){return this._attrList;}
		Vector getTextInfo(){return this._textInfoList;}
		/**
		 * Each call copies id, name, description, type and text-searchable flag into a new
		 * definition; attributes are not included.
		 */
		DKEntityDefFed getFedEntity (dkDatastore ds) throws DKException, Exception
		{
			DKEntityDefFed theEnt = new DKEntityDefFed(ds);
			theEnt.setEntId(this._id);
			theEnt.setName(this._name);
			theEnt.setDescription(this._description);
			theEnt.setType(this._type);
			theEnt.setTextSearchable(this._textSearch);
			return theEnt;
		}
		
		void setId(int id){this._id = id;}
		void setNLSid(int nlsid){this._nlsid = nlsid;}
		void setDescid(int descid){this._descid = descid;}
		void setName(String name){this._name = name;}
		void setType(short type){this._type = type;}	
		void setDescription(String description){this._description = description;}	
		void setTextSearchable(boolean textSearch){this._textSearch =textSearch;}
		void setAttrList(Hashtable attrList){this._attrList = attrList;}
		void setTextInfo(Vector textInfoList){this._textInfoList = textInfoList;}
		
		void addAttribute(){}
		/**
		 * Key is the attribute id as a decimal string, as loadFedAttributes stores it.
		 */
		PFedAttrInfo getAttribute(String nlsStr){return (PFedAttrInfo)_attrList.get(nlsStr);}
	}
  	
  	/**
  	 * Attribute row with its type split into base type and string subtype, a control bit set, and
  	 * a PNativeAttrInfo list that stays null until a native mapping is attached.
  	 */
  	class PFedAttrInfo
	{
		private int _entityid = 0;
		private int _id = 0;
		private int _nlsid = 0;
		private String _name = null;
		private String _description = null;
		private short _type = 0;
		private int _stringType = 0;
		private short _length = 0;
		private short _precision = 0;
		private int _min = 0;
		private int _max = 0;
		private short _control = 0;
		private short _scale = 0;
		private int _lobSize = 0;
		private Vector _nativeList = null;
		
		int getEntityId(){return this._entityid;}
		int getid(){return this._id;}
		int getNLSid(){return this._nlsid;}
		String getName(){return this._name;}
		String getDescription(){return this._description;}
		short getType(){return this._type;}
		int getStringType(){return this._stringType;}
		short getLength(){return this._length;}
		short getPrecision(){return this._precision;}
		int getMin(){return this._min;}
		int getMax(){return this._max;} 
		short getControl(){return this._control;}
		short getScale(){return this._scale;}
		int getLobSize(){return this._lobSize;}
		Vector getNative(){return this._nativeList;}
		
		void setEntityId(int id){this._entityid = id;}
		void setid(int id){this._id = id;}
		void setNLSid(int nlsid){this._nlsid = nlsid;}
		void setName(String name){this._name = name;}
		void setDescription(String description){this._description = description;}
		void setType(short type){this._type = type;}
		void setStringType(int stringType){this._stringType = stringType;}
		void setLength(short length){this._length = length;}
		void setPrecision(short precision){this._precision = precision;}
		void setMin(int min){this._min = min;}
		void setMax(int max){this._max = max;} 
		void setControl(short control){this._control = control;}
		void setScale(short scale){this._scale = scale;}
		void setLobSize(int lobSize){this._lobSize = lobSize;}
		void setNative(Vector nativeList){this._nativeList = nativeList;}
		
	}
  	/**
  	 * One native attribute that a federated attribute maps to. It holds the server id, native
  	 * entity and attribute names, conversion names and paths (null when empty in the table), and
  	 * the native type and limits. It also holds its own control bits and the map control that
  	 * createSchemaMapping reads.
  	 */
  	class PNativeAttrInfo
	{
		private int _id = 0;
		private int _nEntNLSid = 0; //id of mapped name of entity that belongs to mapped database
		private String _nEntName = null;
		private int _nAttrNLSid = 0; //id of mapped name of attribute that belong to mapped databaase
		private String _nAttrName = null;
		private String _javaToNaTive = null;
		private String _javaFromNative = null;
		private String _nAttrQualName = null;
		private String _jToncPath = null;
		private String _jFromncPath = null;
		private int _serverId = 0;
		private short _type = 0;
		private short _stringType = 0;
		private int _length = 0;
		private int _scale = 0;
		private int _precision = 0;
		private int _lowerLimit = 0;
		private int _upperLimit = 0;
		private short _control = 0;
		private short _mapControl = 0;
		
		int getid(){return this._id;}
		int getNEntNLSid(){return this._nEntNLSid;}
		String getNEntName(){return this._nEntName;}
		int getNAttrNLSid(){return this._nAttrNLSid;}
		String getNAttrName(){return this._nAttrName;}
		String getJAVATONATIVE(){return this._javaToNaTive;}
		String getJAVAFROMNATIVE(){return this._javaFromNative;}
		String getJTONCPATH(){return this._jToncPath;}
		String getJFROMNCPATH(){return this._jFromncPath;}
		int getServerid(){return this._serverId;}
		short getType(){return this._type;}
		short getStringType(){return this._stringType;}
		int getLength(){return this._length;}
		int getScale(){return this._scale;}
		int getPrecision(){return this._precision;}
		int getLowerLimit(){return this._lowerLimit;}
		int getUpperLimit(){return this._upperLimit;}
		short getControl(){return this._control;}
		short getMapControl(){return this._mapControl;}
		String getQualNAttrName(){return this._nAttrQualName;}
		
		void setid(int id){this._id = id;}
		void setNEntNLSid(int nEntLSid){this._nEntNLSid = nEntLSid;}
		void setNEntName(String nEntName){this._nEntName = nEntName;}
		void setNAttrNLSid(int nAttrNLSid){this._nAttrNLSid = nAttrNLSid;}
		void setNAttrName(String nAttrName){this._nAttrName = nAttrName;}
		void setJAVATONATIVE(String javaToNative){this._javaToNaTive = javaToNative;}
		void setJAVAFROMNATIVE(String javaFromNative){this._javaFromNative = javaFromNative;}
		void setJTONCPATH(String jToncPath){this._jToncPath = jToncPath;}
		void setJFROMNCPATH(String jFromncPath){this._jFromncPath = jFromncPath;}
		void setServerid(int serverId){this._serverId = serverId;}
		void setType(short type){this._type = type;}
		void setStringType(short stringType){this._stringType = stringType;}
		void setLength(int length){this._length = length;}
		void setScale(int scale){this._scale = scale;}
		void setPrecision(int precision){this._precision = precision;}
		void setLowerLimit(int lowerLimit){this._lowerLimit = lowerLimit;}
		void setUpperLimit(int upperLimit){this._upperLimit = upperLimit;}
		void setControl(short control){this._control = control;}
		void setMapControl(short mapControl){this._mapControl = mapControl;}
		void setQualNAttrName(String qualNAttrName){this._nAttrQualName = qualNAttrName;}
	}
	
	/**
	 * Server id and datastore type string, stored under the server name in the server table.
	 */
	class PFedServerInfo
	{
		private String _type;
		private int _id;
		
		String getType(){return this._type;}
		int getId(){return this._id;}
		
		void setType(String type){this._type = type;}
		void setId(int id){this._id = id;}
	}

	/**
	 * One text mapping row for a type 2 entity: the serving server and text index entity, plus the
	 * associated server, entity and mapped entity names copied into a schema mapping.
	 */
	class PTextMapInfo
	{
		String  _asscoServName = null;
		String _asscoEntName = null;
		String _asscoMapName = null;
		String _serverType = null;
		String _serverName = null;
		String _entName = null;
		
		void setAssocServerName( String assocServerName){this._asscoServName = assocServerName;}
		void setAssocEntityName(String assocEntityName){this._asscoEntName = assocEntityName;}
		void setAssocMappedEntityName(String assocMappedEntityName){this._asscoMapName = assocMappedEntityName;}
		void setServerType (String serverType){this._serverType = serverType;}
		void setServerName (String serverName){this._serverName = serverName;}
		void setEntName(String entName){this._entName = entName;}
		
		
		String getAssocServerName(){return this._asscoServName;}
		String getAssocEntityName(){return this._asscoEntName;}
		String getAssocMappedEntityName(){return this._asscoMapName;}
		String getServerType(){return this._serverType;} 
		String getServerName(){return this._serverName;}
		String getEntName(){return this._entName;}

	}

}
