/*
 * Holds one event type's code, name, language code and descriptions, and forwards add, del and
 * update to an event-management object taken from the datastore's admin. That object and an admin
 * extension are fetched lazily by _init, which logs and swallows any failure, so both can stay
 * null. A description in the datastore's default language lives in a plain field. Descriptions in
 * other languages go through PUtilICM and two maps: one for values to add or update, one for
 * values read back from the datastore.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.HashMap;

public class DKEventTypeDefICM
{
  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Corp. DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * Set only by _init. The copy constructor leaves it null, so the first add, del or update on a
   * copy runs _init again.
   */
  private DKEventMgmtICM _eventMgmt = null;
  private dkDatastore _ds = null;
  private int _eventTypeCode = 0;
  private String _eventTypeName = "";
  private String _eventTypeDescription = "";
  private String _eventTypeLangCode = "ENU";

  /**
   * Keyed by language code and returned as is by descriptionsMapForAddUpdate.
   */
  private HashMap descriptionsMapForAddUpdate_ = new HashMap();
  /**
   * Keyed by language code with DKNVPair values, filled by getDescription(String) after a
   * datastore lookup.
   */
  private HashMap descriptionsMapForRetrieve_ = new HashMap();
  private PDSAdminICM _dsAdminImp = null;

  public DKEventTypeDefICM(dkDatastore ds)
  {
    _ds = ds;
    _init();
  }

  public DKEventTypeDefICM(DKEventTypeDefICM other)
  {
    _ds = other._ds;
    _eventTypeCode = other._eventTypeCode;
    _eventTypeName = other._eventTypeName;
    _eventTypeDescription = other._eventTypeDescription;
    _eventTypeLangCode = other._eventTypeLangCode;
    _dsAdminImp = other._dsAdminImp;
    // This object's two maps are its own instances from the field initializers; PUtilICM fills
    // them from the other object's maps.
    PUtilICM.cloneDescriptions(other.descriptionsMapForAddUpdate_, this.descriptionsMapForAddUpdate_, other.descriptionsMapForRetrieve_, this.descriptionsMapForRetrieve_);
  }

  public void add()
    throws DKException, Exception
  {
    // Runs _init again only when an earlier attempt left no event-management object; with a null
    // datastore nothing is fetched.
    if ((_ds != null) && (_eventMgmt == null))
      _init();
    _eventMgmt.add(this);
  }

  public void del()
    throws DKException, Exception
  {
    if ((_ds != null) && (_eventMgmt == null))
      _init();
    _eventMgmt.del(this);
  }

  public void update()
    throws DKException, Exception
  {
    if ((_ds != null) && (_eventMgmt == null))
      _init();
    _eventMgmt.update(this);
  }

  public int getCode()
  {
    return _eventTypeCode;
  }

  public void setCode(int code)
  {
    _eventTypeCode = code;
  }

  public String getName()
  {
    return _eventTypeName;
  }

  public void setName(String name)
  {
    _eventTypeName = name;
  }

  public void setLanguageCode(String languageCode)
  {
    _eventTypeLangCode = languageCode;
  }

  public String getLanguageCode()
  {
    return _eventTypeLangCode;
  }

  /**
   * Returns the description in the datastore's default language. Any exception yields the stored
   * description, and the result also replaces the stored description.
   */
  public String getDescription()
  {
    String desc = _eventTypeDescription;
    if (null == _dsAdminImp)
      _init();
    try {
      desc = getDescription((_dsAdminImp.getDefaultLanguage()));
    } catch (DKException dke) {
    } catch (Exception e) {
    }
    _eventTypeDescription = desc;
    return desc;
  }

  public void setDescription(String description)
  {
    _eventTypeDescription = description;
  }

  public String getDescription(String language_code)
    throws DKException, Exception
  {
    String desc = null;
	if (null == _dsAdminImp) _init();
		
    // PUtilICM gets the admin extension, the default-language field and both maps; a null or empty
    // result sends the lookup to the datastore below.
    desc = PUtilICM.getDescription(_dsAdminImp, language_code, _eventTypeDescription, descriptionsMapForAddUpdate_, descriptionsMapForRetrieve_);
    if (null == desc || desc.length() == 0) {
      // Not cached: look the description up in the datastore, resolving the code by name if needed
      String name = this.getName();
      int i = this.getCode();
      // A code of 0 or -1 counts as unset, so with a non-empty name the code is resolved by name;
      // the result is narrowed to short.
      if (((i == -1) || (i == 0))&& (name.length()> 0)) {
        i = (short) ((PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM")).retrieveID((short)16, name);
      }
      // Only positive codes are looked up. For example, code 0 with an empty name stays 0, no
      // lookup runs, and the method returns "".
      if (i > (short)0) {
        DKDatastoreDefICM dm = (DKDatastoreDefICM) _ds.datastoreDef();
        desc = dm.getDescription((short)16, i, language_code);
      }
      if (desc != null){
        DKNVPair descByLangCode = new DKNVPair(language_code, desc);
        descriptionsMapForRetrieve_.put(language_code, descByLangCode);
      }
      else desc = "";
    }
    return desc;
  }

  public void setDescription(String desc, String language_code)
    throws DKException, Exception
  {
    if (_dsAdminImp == null) _init();
    // The match ignores case, so "ENU" and "enu" both set the plain field. Any other language goes
    // to PUtilICM with the current name and code.
    if (_dsAdminImp.getDefaultLanguage().equalsIgnoreCase(language_code))
    {
      _eventTypeDescription = desc;
    }
    else
    {
      PUtilICM.setDescription(_ds, getName(), desc,(short)16, getCode(), language_code, descriptionsMapForAddUpdate_, descriptionsMapForRetrieve_);
    }
  }

  /**
   * The admin cast and event-management fetch come first. If either throws, the extension lookup
   * is skipped and both fields keep their old values.
   */
  private void _init()
  {
    if (_ds != null)
    {
      try {
        DKDatastoreAdminICM dsDefImpl = (DKDatastoreAdminICM) this._ds.datastoreDef().datastoreAdmin();
        this._eventMgmt = dsDefImpl.eventManagement();
        this._dsAdminImp = (PDSAdminICM)this._ds.getExtension("PDSAdminICM");
      }
      catch (DKException exp)
      {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exp));
      }
      catch (Exception e)
      {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
    }
  }

  /**
   * Returns the live map, so changes made by callers affect this object.
   */
  public HashMap descriptionsMapForAddUpdate()
  {
    return descriptionsMapForAddUpdate_;
  }
}
