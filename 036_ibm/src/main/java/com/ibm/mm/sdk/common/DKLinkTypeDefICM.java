package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Definition of a link type: its code, name, language code and descriptions.
 * 
 * <p>Link types are added, deleted and updated in the datastore through
 * the datastore definition extension.
 * 
 */
public class DKLinkTypeDefICM implements Serializable {

	/**
	 * link type data constructor.  The parameter is the datastore
	 * that "owns" this link type data.
	 * 
	 */
	public DKLinkTypeDefICM(dkDatastore datastore) {
		// The constructor does not rethrow if the admin extension lookup fails. The exception is
		// logged and _dsAdminImp stays null, while _ds is kept.
		_ds = datastore;
			try
			{
				_dsAdminImp = (PDSAdminICM) _ds.
				getExtension("PDSAdminICM");			
			}
			catch(Exception e)
			{
				DKLogAccessor.getInstance().error(PDKLogUtil.
				format_msg_exception(e));
			}		
	}

	/**
	 * Copy constructor.  The descriptions maps are cloned.
	 * 
	 */
	public DKLinkTypeDefICM(DKLinkTypeDefICM rhs) {
		// The datastore and admin extension references are shared with rhs. Only the two
		// descriptions maps go through cloneDescriptions.
		this._ds = rhs._ds;
		this._linkTypeCode = rhs._linkTypeCode;
		this._linkTypeName = rhs._linkTypeName;
		this._linkTypeDescript = rhs._linkTypeDescript;
		this._linkTypeLangCode = rhs._linkTypeLangCode;	   
		this._dsAdminImp  = rhs._dsAdminImp;   
		PUtilICM.cloneDescriptions(rhs.descriptionsMapForAddUpdate_,this.descriptionsMapForAddUpdate_,rhs.descriptionsMapForRetrieve_,this.descriptionsMapForRetrieve_); 
	}

	/**
	 * add a new link type into the database.
	 * 
	 */
	public int add() throws DKException, Exception {
		int recNum = 0;
		if (_ds != null) {
			// Returns 0 and does nothing when no datastore is set. That is always the case right
			// after deserialization, because _ds is transient.
			recNum = ((PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM")).addLinkType(this);
		}
		return recNum;
	}

	/**
	 * delete a link type from the database.
	 * 
	 */
	public void del() throws DKException, Exception {
		// Silently does nothing when no datastore is set.
		if (_ds != null) {
			((PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM")).delLinkType(this);
		}
	}

	/**
	 * update a link type in the database.
	 * 
	 */
	public void update() throws DKException, Exception {
		if (_ds != null) {
			((PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM")).updateLinkType(this);
		}
	}

	/**
	 * get the link type code.
	 */
	public int getCode() {
		return _linkTypeCode;
	}

	/**
	 * set the link code.
	 */
	public void setCode(int code) {
		_linkTypeCode = code;
	}

	/**
	 * get the link type name.
	 */
	public String getName() {
		return _linkTypeName;
	}

	/**
	 * set the link type name.
	 */
	public void setName(String name) {
		_linkTypeName = name;
	}

	/**
	 * set the link type language code.
	 */
	public void setLanguageCode(String languageCode) {
		_linkTypeLangCode = languageCode;
	}

	/**
	 * get the link type language code.
	 */
	public String getLanguageCode() {
		return _linkTypeLangCode;
	}

	/**
     * gets a stored description from the CM system.  If not found, an
     * empty string gets returned.
     *
     * returns the description in the System default language.
     *
     * @return The description in the default language
     *
	 */
	public String getDescription() {

		String descr = "";
		try {
			// Any exception from the lookup is logged and a failure yields "". Only a successful
			// lookup overwrites _linkTypeDescript.
			descr = getDescription(_dsAdminImp.getDefaultLanguage());

			// Keep the linkTypeDescript up.
			_linkTypeDescript = descr;
		} catch (DKException de) {
			DKLogAccessor.getInstance().error(PDKLogUtil.
			format_msg_exception(de));
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.
			format_msg_exception(e));
		}

		return descr;
	}

	/**
	 * set the default description of a link type.
	 */
	public void setDescription(String descript) {	
		_linkTypeDescript = descript;
	}

	
    /**
     * gets a stored description from the CM system.  If not found, an
     * empty string gets returned.
     *
     * @param language the three character language code (ISO code)
     *        of interest
     * @return the description
     *
	 */
	public String getDescription(String language) throws DKException, Exception {

		String name = null;
		String descr = null;
		String lcl_descr = null;
		int linkType = 0;

		// Cached or pending descriptions are tried first. Only a non-empty hit returns early; an
		// empty one falls through to the datastore.
		lcl_descr = PUtilICM.getDescription(_dsAdminImp, language,
											_linkTypeDescript,
											descriptionsMapForAddUpdate_,
											descriptionsMapForRetrieve_);
		
		if (null != lcl_descr && 0 != lcl_descr.length())
			return lcl_descr;

		
		// need to retrieve from the system's language table

	
		name = getName();
		linkType = getCode();
		
		// A code of 0 or -1 counts as not yet known, so the ID is looked up by name. The result is
		// narrowed to short before it is used.
		if (((-1 == linkType) || (0 == linkType)) && (name.length() > 0))
		    linkType = (short) ((PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM")).retrieveID((short) 4, name);
			
					
		// Only a positive code reaches the datastore definition. Otherwise descr stays null and ""
		// is returned.
		if (linkType > 0)
		{
			DKDatastoreDefICM dsDef = (DKDatastoreDefICM) _ds.datastoreDef();

			descr = dsDef.getDescription((short) 4, linkType,  language );
		    
		}
	
		// Only found descriptions are cached, keyed by language. A miss is not cached, so the next
		// call queries again.
		if (null != descr) 
		{	descriptionsMapForRetrieve_.put(language,new DKNVPair(language,descr));
		}
		else	
		{
			descr = "";
		}
		
		return descr;
	}

		
	/**
	 * This method is used set the link type description.
	 * 
	 *
	 */
	public void setDescription(String val, String language) throws DKException, Exception {

		// The default language, compared case-insensitively, is kept in the plain field and not in
		// the maps. Every other language goes into the maps.
		if ( _dsAdminImp.getDefaultLanguage().equalsIgnoreCase(language))
		{
			_linkTypeDescript = val;
		}
		else
		{
			PUtilICM.setDescription(_ds, getName(), val,
									(short) 4,
									getCode(),language,
									descriptionsMapForAddUpdate_,
									descriptionsMapForRetrieve_);
											

		}
	}
	
	/**
	 * This method is used to set the datastore associated with this link type.
	 * 
	 */
	public void setDatastore(dkDatastore datastore) {
		// Same lookup as the constructor. On failure the old admin extension is kept, and the new
		// datastore is still set.
		_ds = datastore;
			try
			{
				_dsAdminImp = (PDSAdminICM) _ds.
									getExtension("PDSAdminICM");
			}
			catch(Exception e)
			{
				DKLogAccessor.getInstance().error(PDKLogUtil.
				format_msg_exception(e));
			}
	}
	
	/**
	 * Get descriptionsMapForAddUpdate_.
	 * 
	 */
	
	public HashMap descriptionsMapForAddUpdate() {
		
		// Returns the live map, not a copy.
		return descriptionsMapForAddUpdate_;
	}

	// member variables:
	private transient dkDatastore _ds = null;
	/**
	 * After deserialization _ds is null until setDatastore is called. _dsAdminImp is not
	 * transient.
	 */
	private int _linkTypeCode = 0;
	private String _linkTypeName = "";
	private String _linkTypeDescript = "";
	/**
	 * The language code defaults to "ENU" until setLanguageCode is called.
	 */
	private String _linkTypeLangCode = "ENU";    
	private HashMap descriptionsMapForAddUpdate_ =new HashMap();
	private HashMap descriptionsMapForRetrieve_ =new HashMap();
	private PDSAdminICM _dsAdminImp = null;
	
    private static final String copyright =
		"\n"   +
		"\nLicensed Materials - Property of Acme Software"  +
		"\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
		"\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
		"\nUS Government Users Restricted Rights - Use, duplication or"  +
		"\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
		"\n\n"; 

}
