package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
  * Defines a relationship between two kinds of items.
  * <p>
  * A <i>ICM item type to item type relationship</i> is a logical connection between two ICM item types,
  * identified by a source item type and a target item type. The definition can be added to,
  * updated in or deleted from the datastore.
  */
public class DKItemTypeRelationDefICM implements Serializable
{
  private static final String copyright =
    "\n"+
    "\n"+
    "Licensed Materials - Property of IBM\n"+
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
    "\n";

   /** Constant for version control no version. */
   public static final short DK_ICM_VERSION_CONTROL_NERVER         = 0;

   /** Constructs an empty DKItemTypeRelationDefICM object for local use.
     * @see #DKItemTypeRelationDefICM(dkDatastore)
     */
   public DKItemTypeRelationDefICM()
   {
      // Without a datastore both helpers stay null. setDatastore must be called before any lookup,
      // add, del or update.
      _aDefExtICM   = null;
      _dsDef        = null;
   }

   /**
     * Constructor for a DKItemTypeRelationDefICM object which can be used by administration API
     * to create ItemTypeRelationDef object for defining.
     * @param aDs dkDatastore valid datastore object.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
   public DKItemTypeRelationDefICM( dkDatastore aDs )
      throws DKException, Exception
   {
      _ds   = aDs;

      // Fetches the definition helpers right away, so a datastore failure surfaces from this
      // constructor.
      _init();
   }


 /**
     * Constructor for a copy of OBJ.
	   * @param obj the DKItemTypeRelationDefICM object to be copied.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
	   */
   public DKItemTypeRelationDefICM( DKItemTypeRelationDefICM obj )
      throws DKException, Exception
   {
      // The copy shares references with obj, including the datastore and both definition helpers,
      // rather than creating new ones.
      _ds              = obj._ds;

      _aDefExtICM      = obj._aDefExtICM;
      _dsDef           = obj._dsDef;
      _srcItemTypeID   = obj._srcItemTypeID;
      _tgtItemTypeID   = obj._tgtItemTypeID;
      _srcItemTypeName = obj._srcItemTypeName;
      _tgtItemTypeName = obj._tgtItemTypeName;
      _dfltACLCode     = obj._dfltACLCode;
      _dfltRMCode      = obj._dfltRMCode;
      _dfltCollCode    = obj._dfltCollCode;
      _dfltPrefetchCollCode = obj._dfltPrefetchCollCode;
      _versionControl       = obj._versionControl;
      _dfltACLName      = obj._dfltACLName;
   }

  /**
      * Sets the associated dkDatastore for current DKItemTypeRelationDefICM object.
      * @param aDs the associated dkDatastore to be set for current DKItemTypeRelationDefICM object.
      * @see com.ibm.mm.sdk.common.dkDatastore
      */
   public void setDatastore ( dkDatastore aDs ) 
   { 
      // Switching to another datastore drops the earlier helpers, so _init fetches them from the
      // new one. Passing null clears both.
      if( aDs != _ds )
      {
         _dsDef      = null;
         _aDefExtICM = null;
      }
      _ds   = aDs;

      // Unlike the constructor, this logs and swallows any failure from _init, so this method
      // never throws and the helpers may stay null.
      try
      {
         _init();
      }
      catch( Exception ex )
      {
         DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception( ex ) );
      }
   }

  /**
      * Gets the associated dkDatastore for the current DKItemTypeRelationDefICM object.
      * @return the associated dkDatastore for the current DKItemTypeRelationDefICM object.
      * @see com.ibm.mm.sdk.common.dkDatastore
      */
   public dkDatastore getDatastore ()
   {
      return _ds;
   }

  /**
      * Sets the source item type ID.
      * @param id the source item type ID.
      */
   public void setSourceItemTypeID(int id)
   {
      _srcItemTypeID = id;
   }

   /**
     * Gets the source item type ID, looking it up by the source item type name if it is not set.
     * @return the source item type ID.
	 * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
   public int getSourceItemTypeID()
      throws DKException, Exception
   {
      // -1 is the declared "not set" value. A lookup by name runs only then, only for a non-empty
      // name, and its result is cached. Example: ID -1 and name "Doc" cause one retrieveID call,
      // and later calls return the stored ID.
      if( (this._srcItemTypeID == -1) && (this._srcItemTypeName != null) && (this._srcItemTypeName.length() > 0) )
      {
         if( this._aDefExtICM == null )
             _init();

         // A datastore must be set, since _init fills _aDefExtICM only from one. Lookup errors
         // propagate to the caller.
         this._srcItemTypeID = this._aDefExtICM.retrieveID( (short) 2, this._srcItemTypeName );
      }

      return this._srcItemTypeID;
   }

  /**
      * Sets the target item type ID.
      * @param id the target item type ID.
      */
   public void setTargetItemTypeID(int id)
   {
      _tgtItemTypeID = id;
   }

   /**
      * Gets the target item type ID, looking it up by the target item type name if it is not set.
      * @return the target item type ID.
     * @exception com.ibm.mm.sdk.common.DKException
      * @exception java.lang.Exception
      */
   public int getTargetItemTypeID()
      throws DKException, Exception
   {
      // Same rule as the source ID: only an ID of -1 with a non-empty name triggers a lookup, and
      // the result is cached.
      if( (this._tgtItemTypeID == -1) && (this._tgtItemTypeName != null) && (this._tgtItemTypeName.length() > 0) )
      {
         if( this._aDefExtICM == null )
            _init();

         this._tgtItemTypeID = this._aDefExtICM.retrieveID( (short) 2, this._tgtItemTypeName );
      }

      return( this._tgtItemTypeID );
   }

  /**
      * Sets the source item type name.
      * @param name the source item type name.
      */
   public void setSourceItemTypeName(String name)
   {
      _srcItemTypeName = name;
   }

   /**
      * Gets the source item type name, looking it up by the source item type ID if it is not set.
      * @return name the source item type name. null - no name found.
	 	* @exception com.ibm.mm.sdk.common.DKException
      * @exception java.lang.Exception
      */
   public String getSourceItemTypeName()
      throws DKException, Exception
   {
      // Looks up only when the name is null and the ID is positive. An empty name therefore counts
      // as set and is returned as is, and the default ID -1 never triggers a lookup.
      if( (this._srcItemTypeName == null ) && (this._srcItemTypeID > 0) )
      {

         if( this._aDefExtICM == null )
         {
             _init();
         }

         this._srcItemTypeName = this._aDefExtICM.retrieveName( (short) 2, this._srcItemTypeID);
      }

      return( this._srcItemTypeName );
   }

  /**
      * Sets the target item type name.
      * @param name the target item type name.
      */
   public void setTargetItemTypeName(String name)
   {
      _tgtItemTypeName = name;
   }

   /**
      * Gets the target item type name, looking it up by the target item type ID if it is not set.
      * @return name the target item type name. null - no name found.
	  	* @exception com.ibm.mm.sdk.common.DKException
      * @exception java.lang.Exception
      */
   public String getTargetItemTypeName()
      throws DKException, Exception
   {

      // Same rule as the source name: a null name with a positive ID triggers one cached lookup.
      if( (this._tgtItemTypeName == null) && (this._tgtItemTypeID > 0))
      {

         if( this._aDefExtICM == null )
              _init();

         this._tgtItemTypeName = this._aDefExtICM.retrieveName( (short) 2, this._tgtItemTypeID );
      }

      return( this._tgtItemTypeName );
   }

  /**
      * Gets the default RMCode.
      * @return the default RMCode.
      */
   public short getDefaultRMCode()
   {
      return this._dfltRMCode;
   }

  /**
      * Sets the default RMCode.
      * @param RMCode the default RM code.
      */
   public void setDefaultRMCode(short RMCode)
   {
      this._dfltRMCode = RMCode;
   }

  /**
      * Gets the default ACL code. If the code is still 3 and an ACL name is set,
      * the code is looked up by that name; lookup failures leave the code unchanged.
      * @return the ACL code.
      */
   public int getDefaultACLCode()
   {
      // 3 is the declared default code and means "not yet resolved" here. With a non-empty name,
      // the code is looked up and cached. Any lookup failure is swallowed, so this getter never
      // throws and the code stays as it was.
      if( (this._dfltACLCode == 3) && (this._dfltACLName != null) && (this._dfltACLName.length() > 0) )
      {
         try
         {
            if( this._aDefExtICM == null )
                  _init();

            this._dfltACLCode = this._aDefExtICM.retrieveID( (short) 13, this._dfltACLName );
         }
         catch(Exception ex)
         {
           // keep the current code
         }
      }

      return( this._dfltACLCode );
   }

  /**
      * Gets the default ACL name, looking it up by the ACL code if no name is set.
      * @return the ACL name.
  	  * @exception com.ibm.mm.sdk.common.DKException
      * @exception java.lang.Exception
      */
   public String getDefaultACLName()
      throws DKException, Exception
   {
      // Here an empty name also counts as unset. Example: a new object keeps code 3 and name "",
      // so the first call looks up and caches the name for code 3. Unlike getDefaultACLCode,
      // lookup errors propagate.
      if( (this._dfltACLCode > 0 ) && ( (this._dfltACLName == null) || (this._dfltACLName.length()==0) ) )
      {
              if( this._aDefExtICM == null )
                  _init();

              this._dfltACLName = this._aDefExtICM.retrieveName( (short) 13, this._dfltACLCode );
      }

      return( this._dfltACLName );
   }

  /**
      * Sets the default ACL code.
      * @param ACLCode the default ACL code.
      */
   public void setDefaultACLCode(int ACLCode)
   {
      // Code and name are stored independently. Each getter resolves its value from the other only
      // while its own field is still at its unset value.
      this._dfltACLCode = ACLCode;
   }

  /**
      * Sets the default ACL name.
      * @param ACLName the name of the default ACL.
      */
   public void setDefaultACLName(String ACLName)
   {
      this._dfltACLName = ACLName;
   }

  /**
      * Gets the default collection code.
      * @return the default collection code.
	  */
   public short getDefaultCollCode()
   {
      return this._dfltCollCode;
   }

  /**
      * Sets the default collection code.
      * @param dfltCollCodeType the default collection code.
      */
   public void setDefaultCollCode(short dfltCollCodeType)
   {
      this._dfltCollCode = dfltCollCodeType;
   }

  /**
      * Gets the default prefetch collection code.
      * @return the default prefetch collection code.
      */
   public short getDefaultPrefetchCollCode()
   {
      return this._dfltPrefetchCollCode;
   }

  /**
      * Sets the default prefetch collection code.
      * @param prefetchCollCodeType - the default prefetch collection code.
      */
   public void setDefaultPrefetchCollCode(short prefetchCollCodeType)
   {
      this._dfltPrefetchCollCode = prefetchCollCodeType;;
   }

   /**
     * Gets the version control setting.
     * @return the version control setting.
     */
   public short getVersionControl()
   {
      return this._versionControl;
   }

   /**
     * Sets the version control setting.
     * @param version the version control setting.
     */
   public void setVersionControl(short version)
   {
      this._versionControl = version;
   }

  /**
      * Adds this relation definition to the data store.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
      */
   public void add() throws DKException, Exception
   {

    // Creates the helpers on first use. A datastore must have been set, since _init leaves _dsDef
    // null without one.
    if (this._dsDef == null)
    {

      this._init();
    }

    this._dsDef.add(this);
   }

  /**
      * Deletes this relation definition from the data store.
  	* @exception com.ibm.mm.sdk.common.DKException
      * @exception java.lang.Exception
      */
   public void del() throws DKException, Exception
   {

    // Same on-demand setup as add().
    if (this._dsDef == null)
    {

      this._init();
    }

    this._dsDef.del(this);
   }

  /**
      * Updates this relation definition in the data store.
  	* @exception com.ibm.mm.sdk.common.DKException
      * @exception java.lang.Exception
      */
   public void update() throws DKException, Exception
   {

    // Same on-demand setup as add().
    if (this._dsDef == null)
    {

      this._init();
    }
      this._dsDef.update(this);
   }

   //----------------------------------------------------------------------------
   // Private Methods
   //----------------------------------------------------------------------------
   private void _init()
      throws DKException, Exception
   {
     // A null datastore clears both helpers, so they never outlive the datastore they came from.
     if ( this._ds == null )
     {
        this._dsDef = null;
        this._aDefExtICM = null;
     }else{
        // _dsDef is fetched only when missing, and the extension is looked up by the fixed name
        // "PDatastoreDefImpICM". Either cast throws ClassCastException if the datastore returns
        // another type.
        if( this._dsDef == null )
        {
              this._dsDef =  (DKDatastoreDefICM)this._ds.datastoreDef();
              this._aDefExtICM = (PDatastoreDefExtICM)_ds.getExtension ("PDatastoreDefImpICM");
        } else if (this._aDefExtICM == null)
        {
           this._aDefExtICM = (PDatastoreDefExtICM)_ds.getExtension ("PDatastoreDefImpICM");
        }
     }
   }

   //----------------------------------------------------------------------------
   // Variables
   //----------------------------------------------------------------------------
   transient dkDatastore _ds = null;

   /**
    * -1 marks an unset ID, and the ID getters look up by name only while the value is -1.
    */
   private int             _srcItemTypeID = -1;
   private int             _tgtItemTypeID = -1;
   private String          _srcItemTypeName = null;
   private String          _tgtItemTypeName = null;
   private int             _dfltACLCode = 3;
   private short           _dfltRMCode = 0;
   private String          _dfltACLName = "";
   private short           _dfltCollCode = 0;
   private short           _dfltPrefetchCollCode = 0;
   /**
    * The default 0 equals DK_ICM_VERSION_CONTROL_NERVER.
    */
   private short           _versionControl = 0;

   /**
    * Transient, as are _ds and _dsDef, so all three are null after deserialization. setDatastore
    * is needed before lookups or add, del and update.
    */
   private transient PDatastoreDefExtICM _aDefExtICM = null;
   private transient DKDatastoreDefICM _dsDef = null;

   /**
    * Field initializers run before any constructor body, so getDatastore() returns null here for
    * every constructor.
    */
   private dkLog logger = new PLogAccessorICM( getDatastore(),DKItemTypeRelationDefICM.class.getName()).getLogger();
}
