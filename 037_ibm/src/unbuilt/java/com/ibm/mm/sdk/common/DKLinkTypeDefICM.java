package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;

/**
  * <code>DKLinkTypeDefICM</code> is a class to define
  * <code>ICM Link Types</code>. You can modify this object and then
  * synch to the datastore. Do not change the <code>linkTypeCode</code>
  * value, which is set when the object is retrieved from the datastore
  * using an (@link dkDatastoreDefICM) method. 
  * 
  * @see dkDatastoreDefICM
  * @see dkNLSKeywordDefICM
  *
  **/
public class DKLinkTypeDefICM {
  /**
   * This constructor creates a new item. The typical programming pattern is as follows:
   * <p>
   * <code>
   * // where <code>ds</code> is a <code>dkDatastore</code> instance<br>
   * <code>DKLinkTypeDefICM linkdef = new DKLinkTypeDefICM(ds);</code><br>
   * </p>
   * @see dkDatastoreDefICM      
   * 
   * @param ds target object store
   * 
  **/ 
  public DKLinkTypeDefICM (dkDatastore ds) {
    // ds may be null. In that case add, del and update do nothing, but the locale description
    // methods need it.
    _ds = ds;
  }

  /**
   * This method adds the object to the store.
   *
   * @return the link type code. The return value is <code>0</code> if no datastore is set.
   * 
   * @exception DKException
  **/
  public int add () throws DKException, Exception {
    // Returns 0 without contacting anything when no datastore is set; otherwise returns the code
    // the extension gives back.
    int lt = 0;

    if ( _ds != null )
    {
       PDatastoreDefExtICM ext = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
       lt = ext.addLinkType(this);
       return lt;
    }
    else
       return lt;
  }

  /**
   * This method deletes the object from the datastore.
   *
   * @exception DKException
   * 
  **/
  public void del () throws DKException, Exception {

    // Does nothing, with no error, when no datastore is set.
    if ( _ds != null ) 
    {
       PDatastoreDefExtICM ext = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
       ext.delLinkType(this);
    }
  }

  /**
   * This method synchs the current object to the datastore.
   *
   * @exception DKException
   * 
  **/
  public void update () throws DKException, Exception {
    if ( _ds != null )
    {
       PDatastoreDefExtICM ext = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
       ext.updateLinkType(this);
    }
  }

  /**
   * This method returns the linktype code that was assigned when this link type was created.
   * You can use the linktype code to uniquely identify this object.
   *
   * @return the link type code.
   *
  **/
  public int getCode()
  {
      return _linkTypeCode;
  }

  /**
   * This method sets the linktype code during the creation of the current object.
   * The typical programming pattern is as follows:<br>
   * <code>
   * // where <code>ds</code> is a <code>dkDatastore</code> object, and
   * // where 109 is the user-specified code.<br>
   * <code>DKLinkTypeDefICM linkdef = new DKLinkTypeDefICM(ds);</code><br>
   * <code>linkdef.setCode(109);</code><br>
   * </code>
   *
   * @param lt the link type code.
   * @see #add
   *
  **/
  public void setCode(int lt)
  {
      _linkTypeCode = lt;
  }

  /**
   * This method returns the name assigned for this linktype.
   * The name is a string.
   *
   * @return the link type name.
   *
  **/
  public String getName()
  {
      return _linkTypeName;
  }

  /**
   * This method sets the name for this linktype.
   * The name must be a string.
   *
   * @param lt the link type name.
   *
  **/
  public void setName(String lt)
  {
      _linkTypeName = lt;
  }

  /**
   * This method sets the language code (NLS) for this linktype.
   *
   * @param lt the language code.
   *
  **/
  public void setLanguageCode(String lt)
  {
      _linkTypeLangCode = lt;
  }

  /**
   * This method gets the language code (NLS) for this linktype.
   * Use <code>getDescription(languageCode)</code> to get the linktype description for a given locale.
   *
   * @return the language code.
   * 
   * @see dkDatastoreDefICM#getDescription
   *
  **/
  public String getLanguageCode()
  {
      return _linkTypeLangCode;
  }

  /**
   * This method gets the linktype description.
   *
   * @return the description.
   *
  **/
  public String getDescription()
  {
      return _linkTypeDescript;
  }

  /**
   * This method sets the description for this linktype.
   *
   * @param lt the link type descriptor string.
   *
  **/
  public void setDescription(String lt)
  {
      _linkTypeDescript = lt;
  }

  /**
   * This method returns the description defined previously for the specified locale.
   *
   * @param lt the locale (for example, en_US or fr_CA).
   * @return the linktype description.
   *
   * @see #setDescription
   * @see #getDescription
   *
  **/
  public String getDescription(String lt) throws DKException, Exception {
    // The lookup uses getCode(), so the code must be set or retrieved first. Keyword class 4 is
    // the same one setDescription(String, String) writes for link types.
    String  desc = null;
    DKDatastoreDefICM map = null;
    map = (DKDatastoreDefICM) _ds.datastoreDef();
    desc = map.getDescription((short) 4, getCode(), lt);
    return desc;
  }
  
  /**
   * This method sets the description for this linktype that is to be associated with a given
   * locale. An example of such a locale is en_US. The description can subsequently be retrieved via getDescription(locale).
   *
   * @param lt the link type descriptor string.
   * @param localeId the locale of the description.
   *
  **/
  public void setDescription(String lt, String localeId) throws DKException, Exception
  {
      // The description is written straight to the datastore definition and not kept on this
      // object, so getDescription() does not return it. Name and code are copied at the time of
      // the call, so set them first.
      DKDatastoreDefICM map = null;
      DKNLSKeywordDefICM key = null;

      map = (DKDatastoreDefICM) _ds.datastoreDef();
      key = new DKNLSKeywordDefICM(_ds);

      key.setName(this.getName());
      key.setDescription(lt);
      key.setKeywordClass((short) 4);  // this is a linktype description
      key.setCode(this.getCode());
      key.setLanguageCode(localeId);
      map.setDescription(key);

  }


  // members
  private dkDatastore _ds = null;

  /**
   * Stays 0 until setCode is called or the object is retrieved; the class doc says not to change
   * it after retrieval.
   */
  private int _linkTypeCode = 0;
  private String _linkTypeName = "";
  private String _linkTypeDescript = "";
  /**
   * The language code is ENU until setLanguageCode is called.
   */
  private String _linkTypeLangCode = "ENU";

}
