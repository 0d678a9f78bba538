package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
    private DKDatastoreFed _ds = null;
    private dkDatastore _dsJDBC = null;
    private PreparedStatement _pstmtParmCrt = null;
    private PreparedStatement _pstmtDisplayName = null;
    private PreparedStatement _pstmtSearchCrt = null;
    /**
     * Cache keyed by search template name.
     */
    private Hashtable cacheSearchTemplateName = new Hashtable();
    /**
     * Maps a search template name to its TemplateCache, which holds the text, parametric, display
     * and searchable name lists.
     */
    private Hashtable templateCachList = new Hashtable();
    /**
     * Maps a template id, as its decimal string (for example "42"), to the template name.
     */
    private Hashtable cacheTempID = new Hashtable();

    /**
	 * Returns a vector of Strings containing the display names of the attributes in the given
	 * search template in the order they were specified.
	 *
	 * @param templateId
	 * @return a vector of String.
	 * @exception DKException missing or invalid parameter
	 */
	public Vector retrieveAttrDisplayNamesAll(int templateId) throws DKException,Exception {
		// A template id of 0 is treated as unset and rejected with 303 in every public method
		// here.
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		StringBuffer buf = new StringBuffer();

		int attrId;

		// Every parametric field is returned here, including those with colpos 0 or less, ordered
		// by colpos. This method also runs one extra query per attribute to fetch its name.
		buf.append("select fedattrid from FAPARAMETRICFIELD where templateid = ").append(String.valueOf(templateId));
		buf.append(" order by colpos");

		Vector rows = _retrieveRows(buf.toString());
		Vector displayNames = new Vector(rows.size());
		int numrows = rows.size();

		for (int i=0; i<numrows; i++) {
			attrId = (Integer)(rows.elementAt(i));

			buf = new StringBuffer();
			buf.append("select name from FSNLSWORD where nlsid in (select namenlsid from FAFEDATTRIBUTE where fattrid = ").append(String.valueOf(attrId)).append(")");

			Object[] row = _retrieveRow(buf.toString());
			displayNames.addElement((String)row[0]);
		}

		return displayNames;
	}


	  /**
	   * Returns a vector of Strings containing the names of all text criteria defined for a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listTextCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		Vector vTxtCrtNames=null;
		StringBuffer sbuf=null;
		TemplateCache tf=null;
		String languageCode = getLanguageCode();
		//if cache search criteria by local process
		String sTemplateName=null;
		if(_ds.isCached()){
			sTemplateName=(String)cacheTempID.get(String.valueOf(templateId)); 
			if (sTemplateName==null) {
				retrieveTemplate(sTemplateName);
			}
				if(templateCachList !=null){
					tf=(TemplateCache)templateCachList.get(sTemplateName);
					if (tf!=null){
						vTxtCrtNames = tf.getTextCritNames();
					}
					else{
						 tf= new TemplateCache();
					}
				}
		}
		if(vTxtCrtNames==null){
			sbuf = new StringBuffer();
			// Only names in the session's language code are returned. A criterion with no word in
			// that language is left out.
			sbuf.append("select name from FANLSWORD where languagecode= '").append(languageCode).append("' and FANLSWORD.nlsid in (select namenlsid from FATEXTFIELD where templateid = ").append(templateId).append(") ");
		vTxtCrtNames = _listNames(sbuf.toString());

			if(_ds.isCached()){
				if(tf==null){
			        tf= new TemplateCache();
				}
				if(tf!=null){
					tf.setTextCritNames(vTxtCrtNames);
			        templateCachList.put(sTemplateName,tf);
				}
			}
		}
		return vTxtCrtNames;
	}

	/**
	   * Returns a vector of Strings containing the names of all parametric criteria defined for a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */

	  public Vector listParmCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0){
			throw new DKUsageError(DKMessage.getMessage(303),
			303);
		}
		Vector vParmCrtNames = null;
	   String sTemplateName =null;
	   TemplateCache tf=null;
	   //if cache, get the template name from cache table
	   if(_ds.isCached())
	   {
			sTemplateName=(String)cacheTempID.get(String.valueOf(templateId));
			if (sTemplateName==null){
				 retrieveTemplate(sTemplateName);
			}
				if(templateCachList !=null){
					tf=(TemplateCache)templateCachList.get(sTemplateName);
						if(tf != null)
				 		{
					  			vParmCrtNames = tf.getParmCritNames();
				 		}
						else{
							tf=new TemplateCache();
						}
				}
		}   //end if cache
	   //else get the real data
		if(vParmCrtNames == null)
		{
			try
			{
			String languageCode = getLanguageCode();
			Connection con = (Connection)_dsJDBC.connection().handle(); //get JDBC connection object directly
			int count=0;
			// Each statement is prepared once per instance on the connection returned by the first
			// call and then reused. Only the parameters are bound again on each call.
			if(_pstmtParmCrt == null){
				_pstmtParmCrt = con.prepareStatement("select name from FANLSWORD, "+
							 "faparametricfield where (languagecode=?) and (templateid=?) "+
							 "and (nlsid=namenlsid) ");
			}

			 if(_pstmtParmCrt != null){
			 		_pstmtParmCrt.setString(1, languageCode);
			        _pstmtParmCrt.setInt(2, templateId);
				if (_pstmtParmCrt.execute()){

					ResultSet rs = _pstmtParmCrt.getResultSet();
					if(rs != null){
						vParmCrtNames = new Vector();
						while (rs.next()) {
							vParmCrtNames.addElement(rs.getString(1));
						}
						rs.close();

						if((_ds.isCached() )&& (tf!=null)){
							tf.setParmCritNames(vParmCrtNames);
							templateCachList.put(sTemplateName, tf);
						  }
						return vParmCrtNames;
					}
				}//end if execute

			 }
			}catch (Exception _e){
				// Any failure in this block, including a JDBC exception, comes back as a
				// DKDatastoreAccessError with the cause's message appended to "Error".
				throw new DKDatastoreAccessError("Error"+_e.getMessage());
			}
		}
		// Reached with null when the statement yields no result set.
		return vParmCrtNames;
	  }


	  /**
	   * Returns a vector of Strings containing the names of all QBIC criteria defined for a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listQBICCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

            // QBIC criteria are not supported, so an empty vector is returned.
            return new Vector();
	}

	  /**
	   * Returns a vector of Strings containing the names of the displayable attributes of a
	   * search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listDisplayNames(int templateId) throws DKException,Exception {
		  	if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

				//if cache, get the template name from cache table
		  		String sTemplateName =null;
				Vector vDisplayName = null;
				TemplateCache tf=null;
				  if(_ds.isCached())	{
					    	sTemplateName=(String)cacheTempID.get(String.valueOf(templateId));
							if (sTemplateName==null){
								 retrieveTemplate(sTemplateName);
							}
								if(templateCachList !=null){
									tf=(TemplateCache)templateCachList.get(sTemplateName);
										if(tf != null)
				 						{
					  							vDisplayName = tf.getDisplayNames();
					  							// A copy is returned so that the caller's changes do
					  							// not reach the cached vector.
					  							if(vDisplayName !=null)
					  							vDisplayName = (Vector)vDisplayName.clone();
				 						}else{
											tf=new TemplateCache();
										}
								}
				  }   //end if cache
				  //else get the real data
					if(vDisplayName == null)
					{
						try
						{
							String languageCode = getLanguageCode();
							Connection con = (Connection)_dsJDBC.connection().handle(); //get JDBC connection object directly
							int count=0;
							
							if(_pstmtDisplayName == null){
									// colpos holds the display position. A criterion saved with
									// display position 0 or less never shows up in this list, and
									// the rest come back in display position order.
									_pstmtDisplayName = con.prepareStatement("select name from fanlsword, faparametricfield where templateid=? " +
										"and languagecode=? and coltitlenlsid= nlsid and colpos > 0  order by colpos ");
							}

							 if(_pstmtDisplayName != null) {
							 	  // This statement binds templateid first and languagecode second,
							 	  // the reverse of the other two prepared statements.
							 	  _pstmtDisplayName.setInt(1, templateId);
						 	  	  _pstmtDisplayName.setString(2, languageCode);
								  if (_pstmtDisplayName.execute()){

									ResultSet rs = _pstmtDisplayName.getResultSet();
									if(rs != null){
										vDisplayName = new Vector();
										while (rs.next()) {
											vDisplayName.addElement(rs.getString(1));
										}
										rs.close();
										if((_ds.isCached())&& (tf!=null)){
											tf.setDisplayNames(vDisplayName);
											templateCachList.put(sTemplateName, tf);
										}
										return vDisplayName;
									}
								}//end if execute
							}
						}catch (Exception _e){
							throw new DKDatastoreAccessError("Error"+_e.getMessage());
						} //end catch
				   }//end real data

		  return vDisplayName;
	  }

	  /**
	   * Returns a vector of Strings containing the names of the searchable attributes of a
	   * given search template.
	   *
	   * @param templateId an integer containing the template ID
	   * @return a vector of String.
	   * @throws DKException
	   * @throws Exception
	   */
	  public Vector listSearchableParmCriteriaNames(int templateId) throws DKException,Exception {
		if (templateId == 0)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		//if cache, get the template name from cache table
		  		String sTemplateName =null;
		  		Vector vSearchParmName = null;
		  		TemplateCache tf=null;
				if(_ds.isCached())	{
					    	sTemplateName=(String)cacheTempID.get(String.valueOf(templateId));
							if (sTemplateName==null){
								retrieveTemplate(sTemplateName);
							}
								if(templateCachList !=null){
									tf=(TemplateCache)templateCachList.get(sTemplateName);
										if(tf != null)
				 						{
					  							vSearchParmName = tf.getSearchparmNames();
					  							if(vSearchParmName !=null )
					  								vSearchParmName = (Vector)vSearchParmName.clone();
				 						}else{
											tf=new TemplateCache();
										}
								}
			   }   //end if cache
		   //else get the real data
			 if(vSearchParmName == null)
			{
				 String languageCode = getLanguageCode();
				 try{
				    StringBuffer sb = new StringBuffer();
				    // A field counts as searchable when its control is 3 or 2. Of the values the
				    // add and update methods write, only 1 (not queryable) is left out. Rows come
				    // back ordered by displayorder, which holds the criteria position.
				    sb.append("select name from fanlsword, faparametricfield where languagecode =? and " +
							   "templateid =? and (control = ").append(3).append(" or control = ").
							   append(2).
							   append(") and nlsid = namenlsid order by displayorder");
				  Connection con = (Connection)_dsJDBC.connection().handle(); //get JDBC connection object directly
				  int count=0;
				  
				 if(_pstmtSearchCrt == null){
				 	_pstmtSearchCrt = con.prepareStatement(sb.toString());
				 }

				 if(_pstmtSearchCrt != null){
				   _pstmtSearchCrt.setString(1, languageCode);
				   _pstmtSearchCrt.setInt(2, templateId);
				   if (_pstmtSearchCrt.execute()){

				     ResultSet rs = _pstmtSearchCrt.getResultSet();
				     if(rs != null){
				         vSearchParmName = new Vector();
				         while (rs.next()) {
				                vSearchParmName.addElement(rs.getString(1));
				         }
				         rs.close();
				         if((_ds.isCached())&& (tf!=null)){
				 			  tf.setSearchParmNames(vSearchParmName);
				 			  templateCachList.put(sTemplateName, tf);
				 		}
						return vSearchParmName;
				     }
				   }//end if execute
				 }
				 }catch (Exception _e){

				       throw new DKDatastoreAccessError("Error"+_e.getMessage());
				 } //end catch

			 }//end real data
		 return vSearchParmName;
	  }

	  /**
	   * Add a DKSearchCriteria object to a search template.
	   *
	   * @param template
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void addCriteria(DKSearchTemplateFed template, DKSearchCriteria crit) throws DKException, Exception {
		int templateId = template.getIntId();
		if ( (templateId == 0) || (crit == null) ) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		StringBuffer buf = null;
		int iNLSType = 6;
		String languageCode = getLanguageCode();
		String eName = crit.getEntityName();
		String eNameQuoted = "";

		// Only parametric criteria (type 1) take the template's entity name by default. A text
		// criterion with no entity name skips the entity lookup, and its entity int id is not set
		// here.
		if (eName.equals("") && (crit.getType() == 1)) {
			// if user doesn't set entity name for criteria then use template's entity name.
			// if they both are empty then throw exception
			eName = template.getEntityName();
			if (eName.equals("")) {
				throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
			}
		}

		if (!eName.equals("")) {
			eNameQuoted = PSysAdminUtilFed.mq(eName); // quote the name for use in SQL
		}

		int eIntId = 0;
		short entityType = 0;

		if (!eNameQuoted.equals("")) {

			// check whether entity name exists in FAFEDENTITY
			buf = new StringBuffer();
			buf.append("select fentityid, type from fafedentity where namenlsid ").append(
			    "in (select nlsid from fanlsword where name = '").append(eNameQuoted).append("') ");
			Object[] row = _retrieveRow(buf.toString());

			// An entity name with no matching FAFEDENTITY row is rejected with 2419 before
			// anything is written.
			if (row == null) { // entity name does not exist
				throw new DKUsageError(DKMessageFed.getMessage(2419),
				    2419);
			}
			else {
				eIntId = ((Integer)row[0]).intValue();
				entityType = ((Short)row[1]).shortValue();
			}

			crit.setEntityIntId(eIntId);
		}

		if (crit.getType() == 1) {

			// The template's entity name is set by the first parametric criterion added, through
			// the assignment below. After that, any parametric criterion naming a different entity
			// is rejected with 303.
			if (!template.getEntityName().equals("") && !template.getEntityName().equals(eName)) {
				// the template has a fixed entity name but it doesn't match the criteria's entity name
				throw new DKUsageError(DKMessage.getMessage(303),
				    303);
			}

			template.setEntityName(eName);


			String attrName = crit.getAttrName();
			if (attrName.equals("")) {
				throw new DKUsageError(DKMessageFed.getMessage(2422),
				    2422);
			}

			attrName = PSysAdminUtilFed.mq(attrName);

			// check whether attribute name exists in FAFEDATTRIBUTE
			buf = new StringBuffer();
			// The attribute is looked up only among the fanlsword rows of type 2 that belong to
			// the entity just resolved. An attribute with the same name under another entity does
			// not match.
			buf.append("select fattrid from fafedattribute where fentityid = ").append(eIntId)
			   .append(" and namenlsid in (select nlsid from fanlsword where type = ")
					.append(2).append(" and name = '").append(attrName).append("') ");
			Object[] row = _retrieveRow(buf.toString());

			if (row == null) { // attribute name does not exist
				throw new DKUsageError(DKMessageFed.getMessage(2420),
				    2420);
			}

			crit.setAttrIntId(((Integer)row[0]).intValue());

			addParametricCriteria(templateId, crit);

		}
		else if (crit.getType() == 2) {
			addTextCriteria(templateId, crit);
		}
		if(_ds.isCached()){
			      // Any change to a criterion clears both caches completely, not just the entries
			      // for this template. The next list call in cached mode then reads from the
			      // database again.
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
	  }

	  /**
	   * Add a parametric criteria object to a search template.
	   *
	   * @param templateId
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void addParametricCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception {
		  StringBuffer buf = null;
		  int iNLSType = 6;
		  String languageCode = getLanguageCode();
		  // Criterion names must be non-empty (2423) and unused among this template's parametric
		  // fields (2418).
		  String iName = crit.getName();
		  if (iName.equals("")) {
		     throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
		  }
		  // check if the criteria name already exists
		  if (_checkParmCritName(templateId, iName) == 0) {
				// Criteria name not found
				int iDescNLSId = 0;

				// insert FANLSWORD entry and get iDescNLSId
				  iDescNLSId = _addNLSWord(iNLSType, iName, "", languageCode);

				int iCtlVal = 3;
				if (!crit.isQueryable()) {
					iCtlVal = 1;
				}
				if (!crit.isDisplayable()) {
					iCtlVal = 2;
				}

				int iFieldType = 1;

				// The data type is always taken from the attribute, never from the caller. It is
				// copied into both the criterion and the new row.
				Object[] objs = _retrieveRow("select datatype from fafedattribute where fattrid = "+crit.getAttrIntId());

				short iDataType = ((Short)objs[0]).shortValue();

				crit.setDataType(iDataType);

				int DKNLSwordType = 12;
				String displayName = crit.getDisplayName();
				int coltitleNLSID = _addNLSWord(DKNLSwordType, displayName, displayName, languageCode);

				buf = new StringBuffer();
				// Column order matters here. defaultop, displayorder, colpos and colwidth take the
				// default operator, criteria position, display position and width, in that order.
				// updateParmCriteria writes the same columns by name. The new fieldid is one more
				// than the current table maximum, worked out inside the insert itself.
				buf.append("insert into faparametricfield values ( ")
					.append(templateId).append(", ")
					.append("1+(select max(fieldid) from faparametricfield), ")
					.append(crit.getAttrIntId()).append(", ")
					.append(iDescNLSId).append(", ")
					.append(crit.getDefaultOperator()).append(", ")
					.append(crit.getCriteriaPosition()).append(", ")
					.append(coltitleNLSID).append(", ")
					.append(crit.getDisplayPosition()).append(", ")
					.append(crit.getDisplayWidth()).append(", ")
					.append(iCtlVal).append(", ")
					.append(iDataType).append(", ")
					.append(iFieldType).append(")");
				_updateDB(buf.toString());

				// This must run after the insert. It takes the new row's id to be the largest
				// fieldid in the table. The id is then used for the default value and valid
				// operator rows below.
				int field_id = _getMaxTableId("fieldid", "faparametricfield");
				crit.setIntId(field_id);

				// Add entry to defaultvalues table
				iNLSType = 11;
				String[] values = crit.getDefaultValues();
				if (values != null && values.length > 0) {
	  	  			for (String value : values) {
	  	  				int iNLSId = _addNLSWord(iNLSType, value, languageCode);
	            			buf = new StringBuffer();
	            			buf.append("insert into fadefaultvalues values ( ")
						.append(templateId).append(", ")
						.append(field_id).append(", ")
						.append(iNLSId).append(")");
					_updateDB(buf.toString());
	  	  			}
				}

				// Add entries to the valid operators table
				short[] validOperators = crit.getValidOperators();
				if ((validOperators != null) && (validOperators.length > 0)){
					int ValidOperatorsLength = validOperators.length;
					for (int j=0;j<ValidOperatorsLength;j++) {
						buf = new StringBuffer();
						buf.append("insert into favalidops ").append("values ( ")
						.append(templateId).append(", ")
						.append(field_id).append(", ")
						.append(validOperators[j]).append(") ");

						_updateDB(buf.toString());
					}
				}

 			// Populate the tables associated with predefined values
 			_addPredefinedValues(templateId, crit);
			if(_ds.isCached()){
				      templateCachList.clear();//cache real data by searchTemplateName
				      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
			}
			}
	  	else{ //if crit name already exists
				throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
			}
	  }

	  /**
	   * Insert text criteria into the designated template.
	   *
	   * @param templateId
	   * @param crit DKSearchCriteria containing the text criteria
	   * @throws DKException
	   * @throws Exception
	   */
	  public void addTextCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception {
		  int iNLSType = 6;
		  String languageCode = getLanguageCode();
		  // Criterion names must be non-empty (2423) and unique among this template's text fields
		  // (2418).
		  String iName= crit.getName();
		  if(iName.equals("")){
		       throw new DKUsageError(DKMessageFed.getMessage(2423), 2423);
		  }


		  // check if the crit name already exists
		  if(_checkTextCritName(templateId,iName)==0){
			// Criteria name not found
		    int iNLSId = _addNLSWord(iNLSType, iName, iName, languageCode);

		    String entVal = PSysAdminUtilFed.mq(crit.getValue());

		  // Add record to the FATextField table
		    StringBuffer buf = new StringBuffer();
		  // The entity value is quoted for SQL and stored as a string literal. The new fieldid is
		  // one more than the table maximum, and the last two columns are always 1.
		  buf.append("insert into fatextfield values ( ").append(templateId).
		      append(", ").append("1+(select max(fieldid) from fatextfield), ").
		      append(iNLSId).append(", '").append(entVal).append("', ").
		      append(crit.getEntityId()).append(", ").
		      append(1).
		      append(", ").append(
		      1).append(")");

	   _updateDB(buf.toString());

	   // Read back as the table maximum, so this must follow the insert above.
	   int field_id = _getMaxTableId("fieldid", "fatextfield");
	   crit.setIntId(field_id);
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
		  }else{ //if crit name already exists
			throw new DKUsageError(DKMessageFed.getMessage(2418), 2418);
	   		}

	}

	  /**
	   * Remove a search criteria from a search template.
	   *
	   * @param templateId
	   * @param crtName
	   * @throws DKException
	   * @throws Exception
	   */
	  public void removeCriteria(int templateId, String crtName) throws DKException, Exception {
		String sql = "";
		int fieldId = 0;

		fieldId = _checkParmCritName(templateId,crtName);

		// A zero id means no field of that name. A name found in both the parametric and text
		// tables is deleted from both, and a name found in neither changes no rows.
		if(fieldId !=0){
	       _updateDB("delete from faparametricfield where templateid = " + templateId +
				" and fieldid = " + fieldId);
		}

	     fieldId =  _checkTextCritName(templateId,crtName);

		if(fieldId !=0){
	       _updateDB("delete from fatextfield where templateid = " + templateId +
	       					" and fieldid = " + fieldId);
		}
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
	  }


	  /**
	   * Update a given DKSearchCriteria contained in a template.
	   *
	   * @param templateId
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void updateCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception {
		// The criterion must already carry the field id set when it was added. A type other than 1
		// or 2 changes no rows, but the caches are still cleared.
		if ( (templateId == 0) || (crit.getName().equals("")) || (crit.getIntId() == 0)
		  || (crit.getType() == 0) ) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		if (crit.getType() == 1) {
			updateParmCriteria(templateId, crit);
		}
		else if (crit.getType() == 2) {
			updateTextCriteria(templateId, crit);
		}
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
	  }


	  /**
	   * Update a given DKSearchCriteria contained in a template.
	   *
	   * @param templateId
	   * @param crit
	   * @throws DKException
	   * @throws Exception
	   */
	  public void updateParmCriteria(int templateId, DKSearchCriteria crit) throws DKException,Exception{
	
		StringBuffer buf = null;
		String eName = crit.getEntityName();
		String attrName = crit.getAttrName();

		if (eName.equals("")) {
			throw new DKUsageError(DKMessageFed.getMessage(2421),
			    2421);
		}

		if (attrName.equals("")) {
			throw new DKUsageError(DKMessageFed.getMessage(2422),
			    2422);
		}

		eName = PSysAdminUtilFed.mq(eName);

		// check whether entity name exists in FAFEDENTITY
		buf = new StringBuffer();
		buf.append("select fentityid, type from fafedentity where namenlsid ").append(
		    "in (select nlsid from fanlsword where name = '").append(eName).append("') ");

		Object[] row = _retrieveRow(buf.toString());
		if (row == null) { // entity name does not exist
			throw new DKUsageError(DKMessageFed.getMessage(2419),
			    2419);
		}

		int eIntId = ((Integer)row[0]).intValue();
		short entityType = ((Short)row[1]).shortValue();

		// Only entities of type 1 can back a parametric criterion. Any other type is rejected with
		// 400 before anything is written.
		if (entityType != 1) { // not a usable entity
			throw new DKUsageError(DKMessage.getMessage(400),
			    400);
		}

		crit.setEntityIntId(eIntId);
		// entityType is 1 at this point, so the criterion stays typed as parametric.
		crit.setType(entityType);

		attrName = PSysAdminUtilFed.mq(attrName);

		// check whether attribute name exists in FAFEDATTRIBUTE
		buf = new StringBuffer();
		buf.append("select fattrid from fafedattribute where fentityid = ").append(eIntId).append(
		    " and namenlsid in (select nlsid from fanlsword where type = ").append(
		    2).append(" and name = '").append(attrName).append("') ");

		row = _retrieveRow(buf.toString());
		if (row == null) { // attribute name does not exist
			throw new DKUsageError(DKMessageFed.getMessage(2420),
			    2420);
		}

		int attrIntId = ((Integer)row[0]).intValue();
		crit.setAttrIntId(attrIntId);

		int fieldId = crit.getIntId();


		Object[] objs = _retrieveRow("select datatype from fafedattribute where fattrid = "
		    + attrIntId);
		short iDataType = ((Short)objs[0]).shortValue();
		crit.setDataType(iDataType);

		// The control value comes from two flags: 3 when the criterion is both queryable and
		// displayable, 1 when it is not queryable, and 2 when it is not displayable. The
		// displayable check runs last, so a criterion that is neither queryable nor displayable
		// gets 2. addParametricCriteria uses the same rule.
		int iCtlVal = 3;
		if (!crit.isQueryable()) {
			iCtlVal = 1;
		}
		if (!crit.isDisplayable()) {
			iCtlVal = 2;
		}

		// update the parametric field
		buf = new StringBuffer();
		buf.append(
		    "update faparametricfield set (fedattrid, defaultop, displayorder, colpos, colwidth, control, datatype) = (")
		    .append(attrIntId).append(", ")
		    .append(crit.getDefaultOperator()).append(", ")
		    .append(crit.getCriteriaPosition()).append(", ")
		    .append(crit.getDisplayPosition()).append(", ")
		    .append(crit.getDisplayWidth()).append(", ")
		    .append(iCtlVal).append(", ").append(iDataType).append(") ")
		    .append("where templateid = ").append(templateId)
		    .append(" and fieldid = ").append(fieldId);
		_updateDB(buf.toString());

		String displayName = crit.getDisplayName();
		displayName = PSysAdminUtilFed.mq(displayName);

		// update FANLSWord
		buf = new StringBuffer();
		// The column title's NLS word is renamed in place, through the coltitlenlsid stored on the
		// field row.
		buf.append("update fanlsword set name = '")
		    .append(displayName).append("' ")
		    .append("where nlsid in ")
		    .append("(select coltitlenlsid from faparametricfield where templateid = ")
		    .append(templateId).append(" and fieldid = ")
		    .append(fieldId).append(")");
		_updateDB(buf.toString());

		// Add entry to defaultvalues table
		// Remove all entries and re-add them

		_updateDB("delete from fadefaultvalues where templateid = " + templateId +
		    " and fieldid = " + fieldId);

		int iNLSType = 11;

		// Default values and valid operators are replaced as a whole. The old rows are deleted
		// first, so a null or empty array leaves the criterion with none.
		String[] values = crit.getDefaultValues();
		if (values != null && values.length > 0) {
 	  		int[] iNLSId = new int[values.length];
        		String languageCode = getLanguageCode();

        		for (int i = 0; i < values.length; i++) {
        			iNLSId[i] = _addNLSWord(iNLSType, values[i], "", languageCode);

            			buf = new StringBuffer();
            			buf.append("insert into fadefaultvalues values ( ")
					.append(templateId).append(", ")
					.append(fieldId).append(", ")
					.append(iNLSId[i]).append(")");

       				_updateDB(buf.toString());
        		}

		}

		// Update valid operators table
		_updateDB("delete from favalidops where templateid = " + templateId +
		    " and fieldid = " + fieldId);

		// A null or empty operator array leaves no valid operator rows for this field.
		short[] validOperators = crit.getValidOperators();
		if ((validOperators != null) && (validOperators.length > 0)){
			int ValidOperatorsLength = validOperators.length;
			for (int j=0;j<ValidOperatorsLength;j++) {
				buf = new StringBuffer();
				buf.append("insert into favalidops ").append("values ( ")
					.append(templateId).append(", ")
					.append(fieldId).append(", ")
					.append(validOperators[j]).append(") ");

				_updateDB(buf.toString());
			}
		}

		// Update predefined values
		_updatePredefinedValues(templateId, crit);
		if(_ds.isCached()){
			      templateCachList.clear();//cache real data by searchTemplateName
			      cacheSearchTemplateName.clear();//cache reference table by searchTemplateName
		}
  }

}
