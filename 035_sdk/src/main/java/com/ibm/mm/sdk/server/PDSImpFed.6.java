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
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.util.Hashtable;
import java.util.Vector;

public class PDSImpFed
      implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
	private DKDatastoreFed _ds = null;

	private boolean _isAdmin = false;

	private String _userid = "";

	private String[] _grpList = null;

	private String _lang = "";
   private Hashtable cacheSearchTemplateName = new Hashtable();

   private java.util.Hashtable templateCachList = new java.util.Hashtable();

   private java.util.Hashtable cacheTempID = new java.util.Hashtable();

	private DKUserMgmtFed _userMgmt = null;


	public void removeTemplate(String name, int templateID) throws DKException, Exception
	
	{
		
	
		DKSearchTemplateFed TF_Template = null;
     if (name == null || name.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(303), 303);
     }
     
     String s1 = "";
     String _language = getLanguageCode();
     if (_userid == "") {
         _userid = _ds.userName();
     }
     _isAdmin = isAdminUser();

    
		if (_ds.isCached())
		{
		if (templateCachList != null)
		{
			TemplateCache tc = (TemplateCache) templateCachList.get(name);
			if (tc != null)
			{
				TF_Template = tc.getTemplate();
			}
		}
		else{
			templateCachList = new Hashtable();
		}
	}

	if (TF_Template == null)
		{
			if (!_isAdmin){
				String grplist = "";
				if (_userMgmt == null) {
					DKDatastoreDefFed _dsDef = (DKDatastoreDefFed)_ds.datastoreDef();
					DKDatastoreAdminFed _dsAdmin = (DKDatastoreAdminFed)_dsDef.datastoreAdmin();
					_userMgmt = (DKUserMgmtFed)_dsAdmin.userManagement();
				}
					
				_grpList = _userMgmt.listGroupNamesForUser(_userid);
		if ((_grpList != null) && (_grpList.length > 0)) {
				int len = _grpList.length;
				for (int k = 0; k < len; ++k) {
					if (k != 0)
						grplist = grplist + ", ";
					grplist = grplist + "'" + _grpList[k].trim() + "'";
				}
			} 
			
			Vector vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
			"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid = '" + _userid.toUpperCase() + "' and usertype = " + new Integer(1).toString() + "))");
			
			boolean _isFound = false;
			int sz = vecName.size();
			String _NLSWord = "";
			for (int m = 0; m < sz; ++m) {
				_NLSWord = (String)vecName.elementAt(m);
				if (_NLSWord.equals(name)) {
					_isFound = true;
					break;
				}
			}
		
			if (!_isFound && !grplist.equals("")) {
				vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
				"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid in (" + grplist + ") and usertype = " + new Integer(2).toString() + "))");

				sz = vecName.size();
		
				for (int m = 0; m < sz; ++m) {
					_NLSWord = (String)vecName.elementAt(m);
					if (_NLSWord.equals(name)) {
						_isFound = true;
						break;
					}
				}
			
			} 
		
			if (!_isFound)
				throw new DKUsageError(DKMessage.getMessage(303) + " [" + name + "]", 303);
			}
		}




	
	removeTemplate(templateID);
		return;
	}

  //template update
   public void updateTemplate(DKSearchTemplateFed fedarcTemp) throws DKException, Exception {
     DKSearchTemplateFed TF_Template = null;
     
     int templateID = fedarcTemp.getIntId();
     String _language = getLanguageCode();
     String name = fedarcTemp.getName();
     
     if (_userid == "") {
         _userid = _ds.userName();
     }
     _isAdmin = isAdminUser();

     
     
		if (_ds.isCached())
	{
		if (templateCachList != null)
		{
			TemplateCache tc = (TemplateCache) templateCachList.get(name);
			if (tc != null)
			{
				TF_Template = tc.getTemplate();
			}
		}
		else{
			templateCachList = new Hashtable();
		}
	}

	if (TF_Template == null)
		{
			if (!_isAdmin){
				String grplist = "";
				if (_userMgmt == null) {
					DKDatastoreDefFed _dsDef = (DKDatastoreDefFed)_ds.datastoreDef();
					DKDatastoreAdminFed _dsAdmin = (DKDatastoreAdminFed)_dsDef.datastoreAdmin();
					_userMgmt = (DKUserMgmtFed)_dsAdmin.userManagement();
				}
					
				_grpList = _userMgmt.listGroupNamesForUser(_userid);
		if ((_grpList != null) && (_grpList.length > 0)) {
				int len = _grpList.length;
				for (int k = 0; k < len; ++k) {
					if (k != 0)
						grplist = grplist + ", ";
					grplist = grplist + "'" + _grpList[k].trim() + "'";
				}
			} 
			
			Vector vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
			"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid = '" + _userid.toUpperCase() + "' and usertype = " + new Integer(1).toString() + "))");
			
			boolean _isFound = false;
			int sz = vecName.size();
			String _NLSWord = "";
			for (int m = 0; m < sz; ++m) {
				_NLSWord = (String)vecName.elementAt(m);
				if (_NLSWord.equals(name)) {
					_isFound = true;
					break;
				}
			}
		
			if (!_isFound && !grplist.equals("")) {
				vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
				"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid in (" + grplist + ") and usertype = " + new Integer(2).toString() + "))");

				sz = vecName.size();
		
				for (int m = 0; m < sz; ++m) {
					_NLSWord = (String)vecName.elementAt(m);
					if (_NLSWord.equals(name)) {
						_isFound = true;
						break;
					}
				}
			
			} 
		
			if (!_isFound)
              throw new DKUsageError(DKMessage.getMessage(303) + " [" + name + "]", 303);
			}
		}
  
 //check if template name is unique
     int tid = _checkTPName(fedarcTemp.getName());
     if (tid != 0 && tid != templateID) {
         throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
     }

  //update name
     String name_mq = PSysAdminUtilFed.mq( fedarcTemp.getName());
     if (tid == 0) {
         _updateDB("update fanlsword " + "set name = '" + name_mq + "' where " + "nlsid in " + "(select nlsid from fatemplate where " + "templateid = " + String.valueOf(templateID) + ")");
     }
  
  //update folder name
     String _fname = fedarcTemp.getFolderName();
     String fName_mq = PSysAdminUtilFed.mq(_fname);
     
     _updateDB("update fanlsword " + "set name = '" + fName_mq + "' where " + "nlsid in " + "(select dfldrnlsid from fatemplate where " + "templateid = " + String.valueOf(templateID) + ")");

		//update fanlsword set name and description
     String fanDescription = fedarcTemp.getDescription();
  
     String fanDescription_mq = PSysAdminUtilFed.mq(fanDescription);
         _updateDB("update fanlsword " + "set name = '" + name_mq + "', " + "description = '" + fanDescription_mq + "' where " + "languagecode = '" + _lang + "' and " + "nlsid in " + "(select NLSID from fatemplate where " + "templateid = " + String.valueOf(templateID) + ")");

  //get the fatemplate control
    int fedentitynlsid = 0;
    
    int ctrl = fedarcTemp.getParametricOp();
    ctrl |= fedarcTemp.getServerParticipation();

    Vector _fedVec = _getNLSData(fedarcTemp.getEntityName(), 1, _language);
     if ((_fedVec.size() != 0) && (_fedVec.elementAt(0) != null)){
			  fedentitynlsid = ((Integer)_fedVec.elementAt(0)).intValue();
        _updateDB("update fatemplate " + "set control = " + String.valueOf(ctrl) + ", " + "fedentitynlsid = " + fedentitynlsid + " where " + "templateid = " + String.valueOf(templateID));
	}
	else {
		 		throw new DKUsageError(DKMessage.getMessage(470), 470);
	}
     //update fatemplate set stextwildcard
		String sigwc = fedarcTemp.getTextSingleCharWildcard();
		if (sigwc != "")
			_updateDB("update fatemplate " + "set stextwildcard = '" + PSysAdminUtilFed.mq(sigwc) + "' where " + "templateid = " + String.valueOf(templateID));

     //update fatemplate set mtextwildcard
		String mulwc = fedarcTemp.getTextMultiCharWildcard();
		if (mulwc != "")
			_updateDB("update fatemplate " + "set mtextwildcard = '" + PSysAdminUtilFed.mq(mulwc) + "' where " + "templateid = " + String.valueOf(templateID));

     //update fatemplate set parmwildcard
		String parmwc = fedarcTemp.getParmWildcard();
		if (parmwc != "")
			_updateDB("update fatemplate " + "set parmwildcard = '" + PSysAdminUtilFed.mq(parmwc) + "' where " + "templateid = " + String.valueOf(templateID));
     
		//"fatemplate set fedassocentitynlsid"
		 String assocNlsname = fedarcTemp.getAssociatedEntityName();
		 if (assocNlsname != null && !assocNlsname.equals("")) {
            _fedVec = _getNLSData(assocNlsname, 1, _language);
            int assocTypenlsid = 0;
            if (_fedVec.elementAt(0)!=null) {
                assocTypenlsid = ((Integer)_fedVec.elementAt(0)).intValue();
            }
           _updateDB("update fatemplate " + "set fedassocentitynlsid = " + assocTypenlsid + " where " + "templateid = " + String.valueOf(templateID));
        }
		 
	if (_ds.isCached()){
		templateCachList.clear();
        cacheSearchTemplateName.clear();
	}
}


    //template retrieve
  //retrieves a template whose name is name
    public DKSearchTemplateFed retrieveTemplate(String name) throws DKException, Exception {
        if (name == null || name.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        DKSearchTemplateFed TF_Template = null;
        String s1 = "";
        String _language = getLanguageCode();
        if (_userid == "") {
            _userid = _ds.userName();
        }
        _isAdmin = isAdminUser();
        try {
			//if cached, get the tp from cache first
			if (_ds.isCached())
			{
				if (templateCachList != null)
				{
					TemplateCache tc = (TemplateCache) templateCachList.get(name);
					if (tc != null)
					{
						TF_Template = tc.getTemplate();
					}
				}
				else{
					templateCachList = new Hashtable();
				}
			}
			if (TF_Template == null)
			{
				if (!_isAdmin){
					String grplist = "";
					if (_userMgmt == null) {
						DKDatastoreDefFed _dsDef = (DKDatastoreDefFed)_ds.datastoreDef();
						DKDatastoreAdminFed _dsAdmin = (DKDatastoreAdminFed)_dsDef.datastoreAdmin();
						_userMgmt = (DKUserMgmtFed)_dsAdmin.userManagement();
					}
					_grpList = _userMgmt.listGroupNamesForUser(_userid);
					if ((_grpList != null) && (_grpList.length > 0)) {
							int len = _grpList.length;
							for (int k = 0; k < len; ++k) {
								if (k != 0)
									grplist = grplist + ", ";
								grplist = grplist + "'" + _grpList[k].trim() + "'";
							}
					} 
					
					Vector vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
					"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid = '" + _userid.toUpperCase() + "' and usertype = " + new Integer(1).toString() + "))");
					boolean _isFound = false;
					int sz = vecName.size();
					String _NLSWord = "";
					for (int m = 0; m < sz; ++m) {
						_NLSWord = (String)vecName.elementAt(m);
						if (_NLSWord.equals(name)) {
							_isFound = true;
							break;
						}
					}
					if (!_isFound && !grplist.equals("")) {
						vecName = _listNames("select name from FANLSWORD where languagecode='" + _language + "' and " +
						"FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where ugid in (" + grplist + ") and usertype = " + new Integer(2).toString() + "))");
						sz = vecName.size();
						for (int m = 0; m < sz; ++m) {
							_NLSWord = (String)vecName.elementAt(m);
							if (_NLSWord.equals(name)) {
								_isFound = true;
								break;
							}
						}
					} 
					if (!_isFound)
	              throw new DKUsageError(DKMessage.getMessage(303) + " [" + name + "]", 303);
				}
			TF_Template = retrieveTemplate2(name);
		}
	}
	catch (DKException dKe){
		throw dKe;
	}
 	catch (Exception e){
	DKException dke2 = new DKDatastoreAccessError("Error" + e.getMessage());
	throw dke2;
	}
    return TF_Template;	
	}

	//templateretrieve retrieves a template from name
  public DKSearchTemplateFed retrieveTemplate2(String name)
		  throws DKException, Exception
	  {
	  
		if ((name == null) || name.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

    //process input variable SQL special character
		String name2 = PSysAdminUtilFed.mq(name);
		DKSearchTemplateFed TF_Template = null;
		
    //if cached, get the tp from cache first
		if (_ds.isCached())
		{
		if (templateCachList != null)
		{
			TemplateCache tc = (TemplateCache) templateCachList.get(name2);
			if (tc != null)
			{
				TF_Template = tc.getTemplate();
			}
		}
		else{
			templateCachList = new Hashtable();
		}
	}
		if (TF_Template == null)
		{
		TF_Template = new DKSearchTemplateFed(_ds);
		
    //set name
		TF_Template.setName(name2);

		int templateID = 0;
		String desc = "";

		int fedentitynlsid = 0;
		int dfldrnlsid = 0;
		String stextwildcard = "";
		String mtextwildcard = "";
		String parmwildcard = "";
		short control = 0;
		int fedassocentitynlsid = 0;
		
    //get the fatemplate nlsid
			Vector _FanlsMap = _getNLSData(name2, 5, _lang);
			if ( _FanlsMap.size() == 0 || _FanlsMap.elementAt(0) == null) 		
			{
				throw new DKUsageError(DKMessage.getMessage(303) + " [" + name2 + "]", 303);
			}
			int _FanlsID = ((Integer)_FanlsMap.elementAt(0)).intValue();
			desc = (String)_FanlsMap.elementAt(2);
			
			Object[] TempVec = (Object[])_retrieveRow("select templateid, fedentitynlsid, dfldrnlsid, " + "stextwildcard, mtextwildcard, parmwildcard, control , fedassocentitynlsid from fatemplate where " + "nlsid = " + _FanlsID);
			{
				if (TempVec == null || TempVec[0] == null)
				{
				return null;
				}
			}

			templateID = ((Integer)TempVec[0]).intValue();
			fedentitynlsid = ((Integer)TempVec[1]).intValue();

			dfldrnlsid = ((Integer)TempVec[2]).intValue();
			stextwildcard = (String)TempVec[3];
			mtextwildcard = (String)TempVec[4];
			parmwildcard = (String)TempVec[5];

			control = (short)((Integer)TempVec[6]).intValue();
			
			fedassocentitynlsid = ((Integer)TempVec[7]).intValue();
			
    //set templateID
			TF_Template.setIntId(templateID);

		TF_Template.setTextSingleCharWildcard(stextwildcard);

		TF_Template.setTextMultiCharWildcard(mtextwildcard);

		TF_Template.setParmWildcard(parmwildcard);

		Object[] _fedNlsname = _retrieveRow("select name from fanlsword where nlsid = " + fedentitynlsid);

			String _fedNlsname2 = "";
			if (_fedNlsname != null && _fedNlsname.length > 0) 
				_fedNlsname2 = (String)_fedNlsname[0];
			TF_Template.setEntityName(_fedNlsname2);

		//get associated entity name
			Object[] _assocNlsnameStr = _retrieveRow("select name from fanlsword where nlsid = " + fedassocentitynlsid);

			String _assocNlsnameStr1 = "";
			if ((_assocNlsnameStr != null) && (_assocNlsnameStr.length > 0)) {
				_assocNlsnameStr1 = (String)_assocNlsnameStr[0];
			}
			TF_Template.setAssociatedEntityName(_assocNlsnameStr1);

		if ((control & 1) != 0) {
				TF_Template.setParametricOp((short)1);
			}
		if ((control & 2) != 0) {
				TF_Template.setParametricOp((short)2);
			}
			if ((control & 4) != 0) {
				TF_Template.setParametricOp((short)4);
			}
			if ((control & 8) != 0) {
				TF_Template.setServerParticipation((short)8);
			}
			if ((control & 16) != 0) {
				TF_Template.setServerParticipation((short)16);
			}
			if ((control & 32) != 0) {
				TF_Template.setServerParticipation((short)32);
			}

		TF_Template.setDescription(desc);

		
      Object[] _dfldrnlsName = _retrieveRow("select name from fanlsword where nlsid = " + dfldrnlsid);
      
      if (_dfldrnlsName != null)
      {
         String _fdnlsname = (String)_dfldrnlsName[0];
         TF_Template.setFolderName(_fdnlsname);
      }


    //if cached, add tp to cache by name
			if (_ds.isCached())
			{
			TemplateCache TC_nlsCache = new TemplateCache();
			TC_nlsCache.setTemplate(TF_Template);
			//tp cache
			templateCachList.put(name2, TC_nlsCache);
			
			//temp id2NLS hashtable, for retrieving attrDisplayNames
			cacheTempID.put(String.valueOf(templateID), name2);
		}

		}
		return TF_Template;
	}

  

		//retrieves the id of the search template with the given name, 0 if there is none
	public int retrieveSTId(String stName) throws DKException, Exception {
      int stID = 0;
     //process input variable SQL special character
      String stNameSQL = PSysAdminUtilFed.mq(stName);
      String str = "select " + "templateid from FATEMPLATE " + "where nlsid in " + "(select nlsid from FANLSWORD where " + "type = " + String.valueOf(5) + " and " + "name = " + "'" + stNameSQL + "')";
      Object[] row = (Object[])null;
      row = _retrieveRow(str);
      if (row == null || row.length == 0) {
          stID = 0;
      } else {
          stID = ((Integer)row[0]).intValue();
      }
      return stID;
  }
  
	public Vector retrieveAttrDisplayNames(int templateID) throws DKException, Exception {
		if (templateID == 0) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		Vector vecResult = null;
		String tempName = null;
		TemplateCache tc = null;
		DKSearchTemplateFed tempTP = null;
		if (_ds.isCached())
		{
			tempName = (String) cacheTempID.get(String.valueOf(templateID));
			if (tempName == null)
				tempTP = retrieveTemplate(tempName);
			if (templateCachList != null)
			{
				tc = (TemplateCache) templateCachList.get(tempName);
				if (tc != null)
				{
					vecResult = tc.getAttDisplayNames();
				}
			}
		}
		if (vecResult == null)
		{
         StringBuffer strBuff = new StringBuffer();
         strBuff.append("select fedattrid from FAPARAMETRICFIELD where templateid = ");
         strBuff.append(String.valueOf(templateID));
         strBuff.append(" and colpos > 0 order by colpos");
	
			Vector vecDN = _retrieveRows(strBuff.toString());
			vecResult = new Vector(vecDN.size());
			int sz = vecDN.size();
      for (int i = 0; i < sz; ++i)
      {
         int displayName = ((Integer) ((Object[]) vecDN.elementAt(i))[0]).intValue();
         strBuff = new StringBuffer();
         strBuff.append("select name from FANLSWORD where nlsid in ");
         strBuff.append("(select namenlsid from FAFEDATTRIBUTE where fattrid = ");
         strBuff.append(String.valueOf(displayName));
         strBuff.append(")");
         String strDName = (String) _retrieveRow(strBuff.toString())[0];
         vecResult.addElement(strDName);
      }
			if (_ds.isCached())
			{
				if (tc == null)
					tc = new TemplateCache();
				tc.setAttDisplayNames(vecResult);
			}
		}
		return vecResult;
	}


  public Vector retrieveAttrDisplayNamesAll(int templateID)
	  throws DKException, Exception
  {
    
    if (templateID == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    StringBuffer strBuff = new StringBuffer();
    strBuff.append("select fedattrid from FAPARAMETRICFIELD where templateid = ");
    strBuff.append(String.valueOf(templateID));
    strBuff.append(" order by colpos");
    
    Vector vecDN = _retrieveRows(strBuff.toString());
    Vector vecResult = new Vector(vecDN.size());
    int sz = vecDN.size();
    for (int i = 0; i < sz; ++i)
    {
			int displayName = ((Integer) vecDN.elementAt(i)).intValue();

			strBuff = new StringBuffer();
			strBuff.append("select name from FSNLSWORD where nlsid in ");
			strBuff.append("(select namenlsid from FAFEDATTRIBUTE where fattrid = ");
			strBuff.append(String.valueOf(displayName));
			strBuff.append(")");
			String strDName = (String) _retrieveRow(strBuff.toString())[0];
			vecResult.addElement(strDName);
    }
    
    return vecResult;
  }


  public Vector listTextCriteriaNames(int templateID)
		  throws DKException, Exception
  {
    if (templateID == 0)
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    
    String langCode = getLanguageCode();
		Vector vecName = null;
		String tempName = null;
		TemplateCache tc = null;
		DKSearchTemplateFed tempTP = null;
    
		if (_ds.isCached())
		{
			tempName = (String) cacheTempID.get(String.valueOf(templateID));
			if (tempName == null)
				tempTP = retrieveTemplate(tempName);
			if (templateCachList != null)
			{
				tc = (TemplateCache) templateCachList.get(tempName);
				if (tc != null)
				{
					vecName = tc.getTextCritNames();
				}
				else{
					tc = new TemplateCache();
				}
			}
		}
		if (vecName == null){

    vecName = _listNames("select name from FANLSWORD where languagecode= '" + langCode + "' and FANLSWORD.nlsid in (select namenlsid from FATEXTFIELD " + "where templateid = " + templateID + ") ");

		if (_ds.isCached())
			{
				if (tc == null)
					tc = new TemplateCache();
				if (tc != null){
					tc.setTextCritNames(vecName);
					templateCachList.put(tempName, tc);
				}
		}
		}
    return vecName;
  }

}
