package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
    private DKDatastoreFed _ds = null;
    private dkDatastore _dsJDBC = null;

    private boolean _isAdmin = false;
	private String _username = "";
	private String _userid = "";
	private String[] _grpList = null;
    private String _lang = "";

    // Prepared statement for listing all schema mapping names by server.
    private PreparedStatement _pstmtSServer1;

    /**
        The following cache hashtables speed up retrieving templates.
        The cache can be turned on/off based on the cached flag returned
        from this._ds.isCached().

        Load into the hashtables only when the getters like listSearchTemplateName,
        retrieveTemplate the first time are called.

        Always clear the hashtables if addTemplate, remove and update methods
        are invoked to make sure that the data is consistent.
    */
	/*
	 * The key    - user id
	 * The Value - vector of the search template names the user can access
	 */
	private Hashtable cacheSearchTemplateName = new Hashtable();
	/*
	 * The key     - search template name
	 * The Value - TemplateCache object 
	 */
	private Hashtable templateCachList = new Hashtable();
	private Hashtable cacheTempID = new Hashtable ();

    /* The vector is lazily filled by listSearchTemplateNames called 
       by an admin user. */
	private Vector cacheTemplateAllName = null; 

	private DKUserMgmtFed _userMgmt = null;

/** get all mapping names belonging to a server
 */
public Vector listSchemaMappingNamesByServer(String serverName)
throws DKException, Exception
{
	String lang = getLanguageCode(); 

	String svName = PSysAdminUtilFed.mq(serverName);

	Vector ret = null;

	// check the cache first
	if (this._ds.isCached()) {
		ret = this._ds.getCache().getSchemaMappingNameByServer(serverName);
	}
	if (ret != null)
		return ret;

	try {
	    Connection conn = (Connection) _dsJDBC.connection().handle();

		// Create a prepared statement for listing all schema mapping names by
		// server.
		if (_pstmtSServer1 == null)
			_pstmtSServer1 = conn.prepareStatement(new StringBuffer (
				"select DISTINCT FENT.name EName, FASERVERS.servername, FATTR.name AName ")
				.append ("from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS, ")
				.append ("FAFEDENTITY, FANLSWORD FENT, FANLSWORD FATTR where FASERVERS.servername = ?")
				.append (" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid and FANATIVEENTITYATTR.entitynlsid = FATTR.nlsid ")
				.append (" and FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ")
				.append (" and FAFEDATTRIBUTE.fentityid = FAFEDENTITY.fentityid and FAFEDENTITY.namenlsid = FENT.nlsid ")
				.append (" and FATTR.languagecode=? and FENT.languagecode=? and FENT.type=")
				.append (String.valueOf(1)).toString ());

		boolean retBool = false;

		if (_pstmtSServer1 != null) {
			// Bind the server name and the language codes
			_pstmtSServer1.setString(1, svName);
			_pstmtSServer1.setString(2, lang);
			_pstmtSServer1.setString(3, lang);

			// Execute the prepared statement
			retBool = _pstmtSServer1.execute();

			ResultSet rs = null;

			if (retBool) {
				rs = _pstmtSServer1.getResultSet();

				if (rs != null) {
					String servername = null;
					String atrname = null;
					ret = new Vector();

					String entityName = null;
					String schemaMappingName = null; // get this attribute
					StringBuffer smb = new StringBuffer(512);

					while (rs.next()) {
						entityName = rs.getString(1);
						servername = rs.getString(2);
						atrname = rs.getString(3);

						schemaMappingName = smb.append(entityName).append(
							';').append(
							servername).append(
							';').append(
							atrname).toString();
						smb.delete(0, smb.capacity());

						ret.addElement(schemaMappingName);
					}
					rs.close();

					// Add the list of schema mapping by server name to the
					// cache
					if (this._ds.isCached()) {
						Vector retClone = (Vector) ret.clone();
						this
							._ds
							.getCache()
							.setSchemaMappingNamesByServer(
							serverName,
							retClone);
					}
				}
			}
		}
	}
	catch (Exception exc) {
	    throw new DKDatastoreAccessError("Error" + exc.getMessage());
	}
	return ret;
}

public Vector listSchemaMappingNames(String schemaname) 
throws DKException, Exception
{
	String lang = getLanguageCode(); 

	String quotedName = PSysAdminUtilFed.mq(schemaname);	

	// string to be shipped to the datastore.
	StringBuffer dbstr = new StringBuffer();
	Vector schemaNames = new Vector();

	if (!this._ds.isCached()) {
		//	retrieve the schema mapping names
		dbstr.append("select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where ");
		dbstr.append("FANLSWORD.nlsid = FAFEDENTITY.namenlsid and ");
		dbstr.append("FANLSWORD.languagecode='").append(lang).append("' and ");
		dbstr.append("FANLSWORD.type=").append(new Integer(1).toString());
		dbstr.append(" and FANLSWORD.name=");
		dbstr.append("'").append(quotedName).append("'");
		Object result[] = _retrieveRow(dbstr.toString());
		if (result == null || result[0] == null) {
			return null;
		}
		int schemaid = ((Integer) result[0]).intValue();
	
		StringBuffer str = new StringBuffer();
		str.append("select DISTINCT FASERVERS.servername, FANLSWORD.name")
		.append(" from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP,")
		.append(" FANLSWORD, FASERVERS")
		.append(" where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ")
		.append(" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ")
		.append(" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ")
		.append(" and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid")
		.append(" and FAFEDATTRIBUTE.fentityid = ")
		.append((new Integer(schemaid)).toString());

		Vector resultVector = _retrieveRows(str.toString());

		int resultSize = resultVector.size();
		str = new StringBuffer();

		for (int i = 0; i < resultSize; i++) {
			Object temp1[] = (Object[])resultVector.elementAt(i);
			str.append(schemaname).append(';').append((String) temp1[0]).append(';').append((String) temp1[1]);
			schemaNames.addElement(str.toString());
			str = new StringBuffer();
		}
	}		
	else { // get schema mapping names from cache
		schemaNames = (Vector) this._ds.getCache().listSchemaMappingName(schemaname);
	}
	return schemaNames;
}

/** list all the search templates that the user can access. A vector of search template names are returned.
 */
public Vector listSearchTemplateNames()
throws DKException, Exception
{
	StringBuffer dbstr;
	String lang = getLanguageCode(); 
	Vector ret = null;

	if (_userid == "")
	{
		_userid = this._ds .userName();
	}
	
	// clean the variable _isAdmin first
	if (this.isAdminUser()) {
		_isAdmin = true;
	}
	else {
		_isAdmin = false;
	}

	// check the cache first
	if (this._ds.isCached()) {
		if (this.cacheSearchTemplateName == null) {
			this.cacheSearchTemplateName = new Hashtable();
		}
		else {
			// If a user permission is changed while the same user (uid) has an
			// active context to the datastore, the cached search templates
			// do not reflect the change.
			ret = (Vector) this.cacheSearchTemplateName.get(this._userid);
		}
	}
	if (ret != null) {
		return ret;
	}

	if (!_isAdmin) {
		// get the list of user groups to which the user belongs
		if (_userMgmt == null) {
			_userMgmt = (DKUserMgmtFed) ((DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin()).userManagement();
		}
		_grpList = _userMgmt.listGroupNamesForUser(_userid);
		if ((_grpList != null) && (_grpList.length > 0)) {
			//Get the list of templates accessible by the user by its associate with a
			// user group known to the system
			int len = _grpList.length;
			String concatString = "";
			for (int i = 0; i < len; i++) {
				if (i != 0)
					concatString += ", ";
				concatString += ("'" + PSysAdminUtilFed.mq(_grpList[i].trim()) + "'");
			} 
			dbstr = new StringBuffer();
			dbstr.append("select name from FANLSWORD");
			dbstr.append(" where languagecode='");
			dbstr.append(lang).append("' and ");
			dbstr.append("FANLSWORD.nlsid in (select nlsid from fatemplate where");
			dbstr.append(" templateid in (select templateid from fagrouptemplate where");
			dbstr.append(" ugid = '")
				.append(PSysAdminUtilFed.mq(this._userid.toUpperCase()))
				.append("'")
				.append(" and usertype = ")
				.append(new Integer(1).toString())
				.append("))");
			Vector userTemplates = _listNames(dbstr.toString());

			dbstr = new StringBuffer();
			dbstr.append("select name from FANLSWORD");
			dbstr.append(" where languagecode='");
			dbstr.append(lang).append("' and ");
			dbstr.append("FANLSWORD.nlsid in (select nlsid from fatemplate where");
			dbstr.append(" templateid in (select templateid from fagrouptemplate where");
			dbstr.append(" ugid in (");
			dbstr.append(concatString);
			dbstr.append(") and usertype = ").append(new Integer(2).toString()).append("))");
			Vector groupTemplates = _listNames(dbstr.toString());
			// Union the two group of templates to the list which can be
			// used if the user has not administration privilages.
			int len2 = groupTemplates.size();
			int len3;
			int ii = 0;
			for (; ii < len2; ii++) {
				boolean bFound = false;
				String temp = (String) groupTemplates.elementAt(ii);
				// Check to see if the template does exist in the preveously
				// collected list
				len3 = userTemplates.size();
				for (int jj = 0; jj < len3; jj++) {
					String temp2 = (String) userTemplates.elementAt(jj);
					if (temp.equals(temp2)) {
						bFound = true;
						break;
					}
				}
				if (!bFound) {
					userTemplates.addElement(temp);
				}
			}
			if (this._ds.isCached()) {
				Vector retClone = (Vector) userTemplates.clone();
				this.cacheSearchTemplateName.put(this._userid, retClone);
			}
			return userTemplates;
		}
		//Get the list of Templates accessible to the user directly
		// since the user does not have any association with
		// any user group known to the system
		dbstr = new StringBuffer();
		dbstr.append("select name from FANLSWORD");
		dbstr.append(" where languagecode='");
		dbstr.append(lang).append("' and ");
		dbstr.append("FANLSWORD.nlsid in (select nlsid from fatemplate where");
		dbstr.append(" templateid in (select templateid from fagrouptemplate where");
		dbstr.append(" ugid = '")
			.append(PSysAdminUtilFed.mq(this._username.toUpperCase()))
			.append("'")
			.append(" and usertype = ")
			.append(new Integer(1).toString())
			.append("))");
	}
	else {
		dbstr = new StringBuffer();
		dbstr.append("select name from FANLSWORD where languagecode = ");
		dbstr.append("'").append(lang).append("' and nlsid in (select nlsid from fatemplate)");
	}
	ret = _listNames(dbstr.toString());

	// Add the search template names to the cache
	if (this._ds.isCached()) {
		Vector retClone = (Vector) ret.clone();
		if (this._isAdmin) {
			// cache the search template for admin user
			this.cacheTemplateAllName = retClone;
		}
		else {
			this.cacheSearchTemplateName.put(this._userid, retClone);
		}
	}
	
	return ret;
}

/** Adds a search template.
 */
public void addTemplate(DKSearchTemplateFed st)
throws Exception {
	int nlsid;
	int nlstype = 5;
	String lang = getLanguageCode();
	String entityName;
	int folderNameNlsId = 0;
	int entityNameNlsId = 0;
	int controlField = 0;

	if (_checkTPName(st.getName()) != 0) {
		throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
	}

	nlsid = _addNLSWord(nlstype, st.getName(), st.getDescription(), lang);
	folderNameNlsId = _addNLSWord(11, st.getFolderName(), lang);
	controlField = st.getParametricOp() | st.getServerParticipation();
	entityName = st.getEntityName();
	
	Vector entityNlsIdVec = null;
	
	if (retrieveEntityType(entityName) == 1
			|| retrieveEntityType(entityName) == 5)
		entityNlsIdVec = _getNLSData(st.getEntityName(), 1, lang);

	if (retrieveEntityType(entityName) == 2)
		entityNlsIdVec = _getNLSData(st.getEntityName(), 14, lang);
	
	if (entityNlsIdVec.size() == 0 || entityNlsIdVec.elementAt(0) == null) {
		throw new DKUsageError(DKMessage.getMessage(
				470), 470);
	}
	entityNameNlsId = ((Integer) entityNlsIdVec.elementAt(0)).intValue();

	String assocFedEntityNlsId = "";
	String assocFedEntName = st.getAssociatedEntityName();
	
	if (assocFedEntName != null && !assocFedEntName.equals("")) {
		assocFedEntityNlsId = String.valueOf(((Integer) entityNlsIdVec.elementAt(0)).intValue());
	} else {
		assocFedEntityNlsId = "NULL";
	}

	StringBuffer str = new StringBuffer();

	str.append("insert into fatemplate values ( ")
		.append("1+(select max(templateid) from fatemplate), ")
		.append(String.valueOf(nlsid))
		.append(",     ")
		.append(String.valueOf(entityNameNlsId))
		.append(", ")
		.append(String.valueOf(folderNameNlsId))
		.append(", '")
		.append(PSysAdminUtilFed.mq(st.getTextSingleCharWildcard()))
		.append("',")
		.append(" '")
		.append(PSysAdminUtilFed.mq(st.getTextMultiCharWildcard()))
		.append("',")
		.append(" '")
		.append(PSysAdminUtilFed.mq(st.getParmWildcard()))
		.append("',")
		.append(String.valueOf(controlField))
		.append(", ")
		.append(assocFedEntityNlsId)
		.append(") ");

	_updateDB(str.toString());

	st.setIntId(_getMaxTableId("templateid", "FATEMPLATE"));
	
	if (this._ds.isCached()) {
		this.templateCachList.clear();
		this.cacheSearchTemplateName.clear();
	}
	return;
}

/** Drops a search template.
 */
public void removeTemplate(int stId)
throws DKException, Exception {
	StringBuffer stmt = new StringBuffer();

	// Deletes all references from the dropped Template.
	stmt.append("delete from fatemplate where templateid = ").append(String.valueOf(stId));

	_updateDB(stmt.toString());

	stmt = new StringBuffer();
	stmt.append("delete from FAGROUPTEMPLATE where templateid = ").append(String.valueOf(stId));
	_updateDB(stmt.toString());

	stmt = null;

	if (this._ds.isCached()) {
		// Delete all cache data for simplicity
		this.templateCachList.clear();
		this.cacheSearchTemplateName.clear();
	}
	return;
}

public void updateTemplate(DKSearchTemplateFed st)
throws DKException, Exception {
	int currTmpId = st.getIntId();
	int controlField = 0;

	String lang = getLanguageCode();
	int nlsid = this._checkTPName(st.getName());

	// check if the new search template name (if it is being updated)
	// already exists in the DB.
	if ((nlsid != 0) && (nlsid != currTmpId)) {
		throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
	}

	StringBuffer  str = new StringBuffer();
	
	String name = PSysAdminUtilFed.mq(st.getName());

	if (nlsid == 0) {
		str.append("update fanlsword set name = '")
		.append(name).append("' where nlsid in (select nlsid from fatemplate where templateid = ")
		.append(String.valueOf(currTmpId)).append(")");
		_updateDB(str.toString());
	}
	// update the folder name
	String folderName = PSysAdminUtilFed.mq(st.getFolderName());
	str = new StringBuffer(); 
	str.append("update fanlsword set name = '") 
		.append(folderName)
		.append("' where nlsid in (select dfldrnlsid from fatemplate where templateid = ")
		.append(String.valueOf(currTmpId))
		.append(")");
	_updateDB(str.toString());
	
	// update the description and name in the nlsword table
	String desc = PSysAdminUtilFed.mq(st.getDescription());
	
	str = new StringBuffer();
	str.append("update fanlsword set name = '")
		.append(name)
		.append("', description = '")
		.append(desc)
		.append("' where languagecode = '")
		.append(this._lang)
		.append("' and nlsid in (select NLSID from fatemplate where templateid = ")
		.append(String.valueOf(currTmpId))
		.append(")");
	_updateDB(str.toString());

	controlField = st.getParametricOp() | st.getServerParticipation();

	Vector nlsIds = _getNLSData(st.getEntityName(), 1, lang);

	// This may be an error situation if the new entity name is not correct
	if (nlsIds.size() == 0 || nlsIds.elementAt(0) == null) {
		throw new DKUsageError(DKMessage.getMessage(470), 470);
	}
	int entityNlsId = ((Integer) nlsIds.elementAt(0)).intValue();

	// Update the Template table with the modifed fields
	str = new StringBuffer();
	str.append("update fatemplate set control = ")
		.append(String.valueOf(controlField))
		.append(", fedentitynlsid = ")
		.append(entityNlsId)
		.append(" where templateid = ")
		.append(String.valueOf(currTmpId));
	_updateDB(str.toString());

	String wildcard = "";
	wildcard = st.getTextSingleCharWildcard();
	if (wildcard != "") {
		str = new StringBuffer();
		str.append("update fatemplate set stextwildcard = '")
		.append(PSysAdminUtilFed.mq(wildcard)).append("' where templateid = ").append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}

	wildcard = st.getTextMultiCharWildcard();
	if (wildcard != "") {
		str = new StringBuffer();
		str.append("update fatemplate set mtextwildcard = '")
		.append(PSysAdminUtilFed.mq(wildcard)).append("' where templateid = ").append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}


	wildcard = st.getParmWildcard();
	if (wildcard != "") {
		str = new StringBuffer();
		str.append("update fatemplate set parmwildcard = '")
		.append(PSysAdminUtilFed.mq(wildcard)).append("' where templateid = ").append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}

	// Associated entity can be updated if it is MIME
	String assocName = st.getAssociatedEntityName();
	if (assocName != null && !assocName.equals("")) {
		Vector fedAssocEntityNlsIdVec= _getNLSData(assocName, 1, lang);
		int fedAssocEntityNlsId = 0;
		
		if (fedAssocEntityNlsIdVec.elementAt(0)!=null)
			fedAssocEntityNlsId = ((Integer) fedAssocEntityNlsIdVec.elementAt(0)).intValue();
		
		str = new StringBuffer();
		str.append("update fatemplate set fedentitynlsid = ")
		.append(fedAssocEntityNlsId)
		.append(" where templateid = ")
		.append(String.valueOf(currTmpId));
		_updateDB(str.toString());
	}
	if (this._ds.isCached()) {
		this.templateCachList.clear();
		this.cacheSearchTemplateName.clear();
	}

	return;
}

public DKSearchTemplateFed retrieveTemplate(String stName)
throws DKException, Exception {
	if (stName == null || stName.equals("")) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	}
	stName = PSysAdminUtilFed.mq(stName);
	DKSearchTemplateFed st = null;
	if (this._ds.isCached()) {
		if (this.templateCachList != null) {
			TemplateCache tmpCache = (TemplateCache) this.templateCachList.get(stName);
			if (tmpCache != null) {
				st = tmpCache.getTemplate();
			}
		}
		else {
			this.templateCachList = new Hashtable();
		}
	}
	if (st == null) {
		st = new DKSearchTemplateFed(_ds);
		st.setName(stName);

		Vector nlsIds = _getNLSData(stName, 5, _lang);

		if (nlsIds.size() == 0 || nlsIds.elementAt(0) == null) {
			StringBuffer str = new StringBuffer(DKMessage.getMessage(303));
			str.append(" [").append(stName).append("]");
			throw new DKUsageError(str.toString(), 303);
		}
		int nlsTid = ((Integer) nlsIds.elementAt(0)).intValue();
		String descrip = (String) nlsIds.elementAt(2);
		int folderNlsId;
		int stId;
		int fedEntityNlsId;
		String txtSigWildcard;
		String txtMulWildcard;
		String parmWildcard;
		short parmOpBits;
		int assocEntNlsId;

		//get the prerequisite information about search template by its name
		StringBuffer str = new StringBuffer();
		str.append("select templateid, fedentitynlsid, dfldrnlsid, ")
			.append("stextwildcard, mtextwildcard, parmwildcard, control ")
			.append(", fedassocentitynlsid from fatemplate")
			.append(" where nlsid = ")
			.append(nlsTid);
		Object[] q1 = _retrieveRow(str.toString());
		if (q1 == null || q1[0] == null) {
			return null;
		}
		stId = ((Integer) q1[0]).intValue();
		fedEntityNlsId = ((Integer) q1[1]).intValue();
		folderNlsId = ((Integer) q1[2]).intValue();
		txtSigWildcard = (String) q1[3];
		txtMulWildcard = (String) q1[4];
		parmWildcard = (String) q1[5];
		parmOpBits = (short) ((Integer) q1[6]).intValue();
		assocEntNlsId = ((Integer) q1[7]).intValue();
		st.setIntId(stId);
		st.setTextSingleCharWildcard(txtSigWildcard);
		st.setTextMultiCharWildcard(txtMulWildcard);		
		st.setParmWildcard(parmWildcard);
		str = new StringBuffer();
		str.append("select name from fanlsword where nlsid = ").append(fedEntityNlsId);
		Object[] q2 = _retrieveRow(str.toString());
		String ename = "";
		if (q2 != null && q2.length > 0) {
			ename = (String) q2[0];
		}
		st.setEntityName(ename);
		
		str = new StringBuffer();
		str.append("select name from fanlsword where nlsid = ").append(assocEntNlsId);
		Object[] q3 = _retrieveRow(str.toString());
		String assocEName = "";
		if (q3 != null && q3.length > 0) {
			assocEName = (String) q3[0];
		}
		st.setAssociatedEntityName(assocEName);
			
		// low bits: parametric operation, higher bits: server participation
		if ((parmOpBits & 1) != 0) {
			st.setParametricOp((short) 1);
		}
		if ((parmOpBits & 2) != 0) {
			st.setParametricOp((short) 2);
		}
		if ((parmOpBits & 4) != 0) {
			st.setParametricOp((short) 4);
		}
		
		if ((parmOpBits & 8) != 0) {
			st.setServerParticipation((short) 8);
		}
		if ((parmOpBits & 0x10) != 0) {
			st.setServerParticipation((short) 16);
		}
		if ((parmOpBits & 0x20) != 0) {
			st.setServerParticipation((short) 32);
		}

		st.setDescription(descrip);
   		
		/* Determine the folder name by its id.
		   The template's folder name could be missing if the template was
		   created without a folder.
		*/
 
   		str = new StringBuffer();
		str.append("select name from fanlsword where nlsid = ")
			.append(folderNlsId);
		Object[] q4 = _retrieveRow(str.toString());
		if (q4 != null) {
			st.setFolderName((String) q4[0]);
		}
		
		if (this._ds.isCached()) {
			TemplateCache tmpCache = null;
			tmpCache = new TemplateCache();				
			tmpCache.setTemplate(st);
			this.templateCachList.put(stName, tmpCache);
			this.cacheTempID.put(String.valueOf(stId), stName);			
		}				
	}
	return st;
}

public int retrieveSTId(String stName)
throws DKException, Exception {
	stName = PSysAdminUtilFed.mq(stName);

	StringBuffer str = new StringBuffer();
	str.append("select templateid from FATEMPLATE where nlsid in ")
		.append("(select nlsid from FANLSWORD where type = ")
		.append(String.valueOf(5))
		.append(" and name = '")
		.append(stName)
		.append("')");

	Object[] qq = _retrieveRow(str.toString());

	if (qq == null || qq.length == 0)
		return 0;

	return (Integer) qq[0];
}

public Vector retrieveAttrDisplayNames(int tid)
throws DKException, Exception {

	Vector ret = null;
	String stName = null;
	StringBuffer str;
	Object qq[];
	TemplateCache tmpCache = null;
		
	if (tid == 0) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	}
		
	if (this._ds.isCached()) {
		stName = (String)this.cacheTempID.get(String.valueOf(tid));
		if (stName == null) {
			this.retrieveTemplate(stName);
		}
		if (this.templateCachList != null) {
			tmpCache = (TemplateCache)this.templateCachList.get(stName);
			if (tmpCache != null) {
				ret = tmpCache.getAttDisplayNames();				
			}
		}
	}
	if (ret == null) {
		str = new StringBuffer();
		str.append("select fedattrid from FAPARAMETRICFIELD where templateid = ")
			.append(String.valueOf(tid))
			.append(" and colpos > 0 order by colpos");
		Vector v = _retrieveRows(str.toString());
		ret = new Vector(v.size());
	
		for (int i = 0, n = v.size(); i < n; i++) {
			qq = (Object[]) v.elementAt(i);
			int fattrid = ((Integer) qq[0]).intValue();
			str = new StringBuffer();
			str.append("select name from FANLSWORD where nlsid in ")
			.append("(select namenlsid from FAFEDATTRIBUTE where fattrid = ")
			.append(String.valueOf(fattrid))
			.append(")");
			qq = _retrieveRow(str.toString());
			ret.addElement((String) qq[0]);
		}
		if (this._ds.isCached()) {
			if (tmpCache == null) {
				tmpCache = new TemplateCache();
			}
			tmpCache.setAttDisplayNames(ret);
		}
		return ret;	
	}	
	return ret;	
}

}
