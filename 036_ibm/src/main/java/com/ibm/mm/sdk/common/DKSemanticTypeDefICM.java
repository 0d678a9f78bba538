/*
 * Describes one semantic type (its code, name, language code and descriptions) and passes itself
 * to the datastore definition extension to be added, deleted or updated. The description in the
 * default language lives in _semanticTypeDescript. Other languages go through two maps handled by
 * PUtilICM, one for pending add or update work and one caching retrieved text. The admin extension
 * fetched when a datastore is set supplies the default language, so description calls need a
 * datastore set first. When no stored text exists, a description is looked up by code, and the
 * code is first resolved from the name if it is unset.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.HashMap;

public class DKSemanticTypeDefICM
{
	public DKSemanticTypeDefICM(dkDatastore datastore)
	{
	    _ds = datastore;
	    try {
	    	// A failed lookup is only logged and leaves _dsAdminImp null, and the description
	    	// methods rely on that object.
	    	_dsAdminImp = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
	    } catch (Exception e) {
	    	DKLogAccessor.getInstance().error(
	    		PDKLogUtil.format_msg_exception(e));
	    }
	}

	public DKSemanticTypeDefICM(DKSemanticTypeDefICM icm)
	{
	    _ds = icm._ds;
	    _semanticTypeCode  = icm._semanticTypeCode;
	    _semanticTypeName  = icm._semanticTypeName;
	    _semanticTypeDescript = icm._semanticTypeDescript;
	    _semanticTypeLangCode = icm._semanticTypeLangCode;
	    _dsAdminImp = icm._dsAdminImp;
		// The copy shares the datastore and admin extension with the source; its description maps
		// are filled by PUtilICM.cloneDescriptions.
		PUtilICM.cloneDescriptions(icm.descriptionsMapForAddUpdate_, descriptionsMapForAddUpdate_,
		icm.descriptionsMapForRetrieve_, descriptionsMapForRetrieve_);
	}

    public int add() throws DKException, Exception
    {
		int i = 0;
		// Without a datastore, add, del and update do nothing, and add returns 0.
		if(_ds != null) {
			PDatastoreDefExtICM dsExtension =
      		(PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
			i = dsExtension.addSemanticType(this);
		}
		return i;
    }

    public void del() throws DKException, Exception
    {
		if(_ds != null) {
			PDatastoreDefExtICM dsExtension =
    		(PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
			dsExtension.delSemanticType(this);
		}
    }

    public void update() throws DKException, Exception
    {
		if(_ds != null) {
			PDatastoreDefExtICM dsExtension =
      		(PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
			dsExtension.updateSemanticType(this);
		}
    }

    public int getCode()
    {
		return(_semanticTypeCode);
    }

    public void setCode(int code)
    {
		_semanticTypeCode = code;
    }

    public String getName()
    {
		return(_semanticTypeName);
    }

    public void setName(String name)
    {
		_semanticTypeName = name;
    }

    public void setLanguageCode(String languageCode)
    {
		_semanticTypeLangCode = languageCode;
    }

    public String getLanguageCode()
    {
		return(_semanticTypeLangCode);
    }

    public String getDescription()
    {
		String description = "";
		try{
			// Any error yields an empty string. The result overwrites _semanticTypeDescript, so a
			// failed lookup also clears the stored default description.
			description = getDescription(_dsAdminImp.getDefaultLanguage());
		} catch (DKException e1){
		} catch (Exception e2){
		}
		_semanticTypeDescript = description;
        return description;
    }

    public void setDescription(String description)
    {
		_semanticTypeDescript = description;
    }

    public String getDescription(String languageCode) throws DKException, Exception
    {
		String description = null;
		description = PUtilICM.getDescription(_dsAdminImp,
            	               languageCode,
        	                   _semanticTypeDescript,
    		                   descriptionsMapForAddUpdate_,
		                      descriptionsMapForRetrieve_
		);

		if (null != description && 0 != description.length()) {
		    return description;
		} else {
	        // The fallback works on a local code, so an id found by name is not saved into
	        // _semanticTypeCode.
	        String name = getName();
	        int code = getCode();

	        // look up the code by name when it is not set
	        if ((code == -1) || (code == 0)) {
			    if (name.length() > 0) {
					PDatastoreDefExtICM dsExtension =
					 (PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
					code = (short) dsExtension.retrieveID((short)14, name);
	            }
	        }
    	    // Codes 0 and -1 count as unset. If the name resolves to, say, 12, the description
    	    // stored under 12 for the given language is fetched.
    	    if (code > 0) {
				DKDatastoreDefICM dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
				description = dsDef.getDescription((short)14, code, languageCode);
	        }
			// Found text is cached in the retrieve map under the language code; when nothing is
			// found the method returns an empty string, never null.
			if (null != description) {
			   descriptionsMapForRetrieve_.put(languageCode, new DKNVPair(languageCode, description));
	       } else { description = "";}
		   return description;
	 	}
    }

    public void setDescription(String description, String languageCode) throws DKException, Exception
    {
		// The default language is matched ignoring case and stored in the plain field. Any other
		// language goes to PUtilICM along with the name, code and both maps.
		if ((_dsAdminImp.getDefaultLanguage().equalsIgnoreCase(languageCode))) {
			_semanticTypeDescript = description;
	    } else {
    		PUtilICM.setDescription(_ds,
	        	                   getName(),
		        	               description,
		        	               (short)14,
				                   getCode(),
        					       languageCode,
		                    	   descriptionsMapForAddUpdate_,
		                   		   descriptionsMapForRetrieve_
			);
	    }
    }

	public void setDatastore(dkDatastore datastore)
	{
	    // Repeats the constructor's extension lookup, so after a datastore change the default
	    // language comes from the new datastore.
	    _ds = datastore;
	    try {
	    _dsAdminImp = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
	    } catch (Exception e) {
	    	DKLogAccessor.getInstance().error(
	    		PDKLogUtil.format_msg_exception(e));
	    }
	}
	
	public HashMap descriptionsMapForAddUpdate()
	{
		// Returns the live map, so changes made by the caller are seen by this object.
		return descriptionsMapForAddUpdate_;
	}

	private dkDatastore _ds                   = null;
	/**
	 * 0 is treated as unset by getDescription(String), which then resolves the code from the name.
	 */
	private int 		_semanticTypeCode     = 0;
	private String   	_semanticTypeName     = "";
	private String   	_semanticTypeDescript = "";
	private String	 	_semanticTypeLangCode = "ENU";
 	private HashMap descriptionsMapForAddUpdate_  = new HashMap();
    private HashMap descriptionsMapForRetrieve_  = new HashMap();
	private PDSAdminICM     _dsAdminImp           = null;

    static private final String copyright =
	"\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
