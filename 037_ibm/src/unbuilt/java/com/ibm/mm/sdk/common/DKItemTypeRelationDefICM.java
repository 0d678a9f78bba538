package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;

/**
 * An DKItemTypeRelationDefICM object represents a relationship definition
 * between a source item type and a target item type.
 */

public class DKItemTypeRelationDefICM
{

        /**
         * Value 0. It is also the starting value of the RM, collection, prefetch and version
         * control codes below, so all four default to 0.
         */
        public static final short DK_ICM_VERSION_CONTROL_NERVER = 0;

        /*
         * Empty constructor that creates an instance of this object.
         */
        public DKItemTypeRelationDefICM()
        {
          // Without a datastore these handles stay null. Set one with setDatastore before calling
          // the lookups, add, del or update.
          _aDefExtICM  = null;
          _dsDef       = null;
        }

        public DKItemTypeRelationDefICM(dkDatastore ds)
                throws com.ibm.mm.sdk.common.DKException,
                           Exception
        {
         // The handles are fetched here at once. The other constructors leave them to be fetched
         // on first use.
         _ds = ds;
         _init();
        }

        public DKItemTypeRelationDefICM(DKItemTypeRelationDefICM ird)
                throws com.ibm.mm.sdk.common.DKException,
                           Exception
        {
         // The copy shares the datastore and both handles with the source object. The ID, name and
         // code fields are copied by value.
         _ds          = ird._ds;
         _aDefExtICM  = ird._aDefExtICM;
         _dsDef       = ird._dsDef;


         _srcItemTypeID   = ird._srcItemTypeID;
         _tgtItemTypeID   = ird._tgtItemTypeID;
         _srcItemTypeName = ird._srcItemTypeName;
         _tgtItemTypeName = ird._tgtItemTypeName;

         _dfltACLCode = ird._dfltACLCode;
         _dfltRMCode  = ird._dfltRMCode;

         _dfltCollCode         = ird._dfltCollCode;
         _dfltPrefetchCollCode = ird._dfltPrefetchCollCode;
         _versionControl       = ird._versionControl;
         _dfltACLName          = ird._dfltACLName;

        }



        /**
         * Set which datastore this DKItemTypeRelationDef will use.
         * @param ds (dkDatastore) the datastore
         * @see  dkDatastore
         */
        public void setDatastore(dkDatastore ds)
        {
             // Switching to another datastore drops the earlier handles, so _init fetches them
             // from the new one.
             if (ds != _ds)
             {
               _aDefExtICM = null;
               _dsDef      = null;
             }
             _ds = ds;
        }

        /**
         * Return which datastore this DKItemTypeRelationDef will use.
         * @return (dkDatastore)
         */
        public dkDatastore getDatastore()
        {
              return _ds;
        }

        /**
         * Set the Internal ID for the source ItemType of this relation instance.
         * @param id is the internal ID
         */
        public void setSourceItemTypeID(int id)
        {
                 _srcItemTypeID = id;
        }

        /**
         * Retrieve the source ItemType ID of this relation instance.
         * @return int is the source ItemType ID
         */
        public int getSourceItemTypeID()
                throws com.ibm.mm.sdk.common.DKException,
                           Exception
        {
            // -1 marks an ID that has not been set. It is looked up from the name only when the
            // name is non-empty, and the result is kept, so a later setSourceItemTypeName does not
            // change an ID already resolved. With no name, -1 is returned.
            if (_srcItemTypeID == -1 )
               if (_srcItemTypeName != null && _srcItemTypeName.length() > 0)
                {

                        if (_aDefExtICM == null)
                        _init();

                        // Lookup category 2 is passed as is. The same value is used for the target
                        // ID and for both name lookups.
                        _srcItemTypeID =
                            _aDefExtICM.retrieveID((short) 2,_srcItemTypeName);
                }

           return _srcItemTypeID;
        }

        /**
         * Set the Internal ID for the target ItemType of this relation instance.
         * @param id is the internal ID
         */
        public void setTargetItemTypeID(int id)
        {
                 _tgtItemTypeID = id;
        }

        /**
         * Retrieve the target ItemType ID
         * for this relation instance.
         * @return int is the target ItemType Internal Id
         */
        public int  getTargetItemTypeID()
                 throws com.ibm.mm.sdk.common.DKException,
                            Exception
        {
            // Same rule as the source ID: -1 triggers a lookup by name, and the value found is
            // kept.
            if (_tgtItemTypeID == -1 )
                if (_tgtItemTypeName != null && _tgtItemTypeName.length() > 0 )
                {

                        if (_aDefExtICM == null)
                        _init();

                        _tgtItemTypeID =
                            _aDefExtICM.retrieveID((short) 2,_tgtItemTypeName);
                }

           return _tgtItemTypeID;
        }

        /**
         * Set the source ItemType name for this relation instance.
         * @param srcItemTypeName is the source ItemType name
         */
        public void setSourceItemTypeName(String srcItemTypeName)
        {
                 _srcItemTypeName = srcItemTypeName;
        }

        /**
         * Retrieve the source ItemType name for this relation instance.
         * @return String is the source ItemType name
         */
        public String getSourceItemTypeName()
          throws com.ibm.mm.sdk.common.DKException,
          Exception
        {
            // A name is looked up only when none is set and the ID is positive, so an ID of 0 or
            // -1 gives null. Once found, the name is kept even if the ID changes later.
            if (_srcItemTypeName == null)
                if (_srcItemTypeID > 0)
                {

                        if (_aDefExtICM == null)
                        _init();

                   _srcItemTypeName =
                        _aDefExtICM.retrieveName((short) 2,_srcItemTypeID);
                }

           return _srcItemTypeName;
        }


        /**
         * Set the target ItemType name for this relation instance.
         * @param tgtItemTypeName is the target ItemType name
         */
        public void setTargetItemTypeName(String tgtItemTypeName)
        {
                 _tgtItemTypeName = tgtItemTypeName;
        }

        /**
         * Retrieve the target ItemType name for this relation instance.
         * @return String is the target ItemType name
         */
        public String getTargetItemTypeName()
          throws com.ibm.mm.sdk.common.DKException,
          Exception
        {
            // Same rule as the source name: a lookup happens only for a positive ID with no name
            // held.
            if (_tgtItemTypeName == null)
                if (_tgtItemTypeID > 0)
                {

                        if (_aDefExtICM == null)
                        _init();

                   _tgtItemTypeName =
                        _aDefExtICM.retrieveName((short) 2,_tgtItemTypeID);
                }

           return _tgtItemTypeName;
        }
        /**
         * Get the default Resource Manager code value for this relation instance.
         * @return short is the Resource Manager code
         */
        public short getDefaultRMCode()
        {
                 return _dfltRMCode;
        }

        /**
         * Set the default Resource Manager code value for this relation instance.
         * @param rmVendorCode is the Resource Manager code
         */
        public void setDefaultRMCode(short rmVendorCode)
        {
            _dfltRMCode = rmVendorCode;
        }

        /**
         * Retrieve the ACL value for this relation instance.
         * @return int is the Access Control List code
         */
        public int getDefaultACLCode()
        {
                   return _dfltACLCode;
        }


        public String getDefaultACLName()
          throws com.ibm.mm.sdk.common.DKException,
          Exception
        {
            // Looked up only when the code is positive and the name is null or empty. The name
            // then stays cached, so a later setDefaultACLCode does not refresh it;
            // setDefaultACLName("") forces another lookup. Example: the default code 3 with the
            // default empty name causes one lookup on the first call.
            if (_dfltACLCode > 0 && (_dfltACLName ==null|| _dfltACLName.length()==0))
                {

                        if (_aDefExtICM == null)
                        _init();

                   _dfltACLName =
                        _aDefExtICM.retrieveName((short) 13,_dfltACLCode);
                }

           return _dfltACLName;
        }

        /**
         * Set the ACL value for this relation instance.
         * @param acl is the access control list code
         */
        public void setDefaultACLCode(int acl)
        {
                _dfltACLCode = acl;
        }



        /**
         * Set the ACL Name value for this relation instance.
         * @param acl is the access control list name
         */
        public void setDefaultACLName(String acl)
        {
                _dfltACLName = acl;
        }

        public short getDefaultCollCode()
        {
                 return _dfltCollCode;
        }

        public void setDefaultCollCode(short collType)
        {
                _dfltCollCode = collType;
        }

        public short getDefaultPrefetchCollCode()
        {
                 return _dfltPrefetchCollCode;
        }

        /**
         * Set the Default Prefetch Code value for this relation instance.
         * @param collType Default prefetch collection code
         */

        public void setDefaultPrefetchCollCode(short collType)
        {
                _dfltPrefetchCollCode = collType;
        }

        public short getVersionControl()
        {
                 return _versionControl;
        }

        public void setVersionControl(short version)
        {
                _versionControl = version;
        }

        ///////////////////////////////////////////////////////////////////////////
        // Methods to create, update and delete relation of types item-type
        ////////////////////////////////////////////////////////////////////////////

        public void add()
        throws com.ibm.mm.sdk.common.DKException,
           Exception
        {
             // The definition handle is fetched on first use, and this object is handed to it as
             // the relation to add.
             if ( _dsDef == null)
                        _init();

                _dsDef.add(this);
        }

        public void del()
        throws com.ibm.mm.sdk.common.DKException,
           Exception
        {
             if ( _dsDef == null)
                        _init();

                _dsDef.del(this);
        }

        public void update()
        throws com.ibm.mm.sdk.common.DKException,
           Exception

        {

             if ( _dsDef == null)
                        _init();

                _dsDef.update(this);
        }

        /**
        * Sets up a few things that need to be initialized. All the initialization
        * for this class is done here
        */
        private  void  _init()
          throws com.ibm.mm.sdk.common.DKException,
                     Exception
        {

          // Each handle is fetched only while it is still null and a datastore is set. Repeated
          // calls do no further work, and a missing datastore leaves both handles null.
          if (_aDefExtICM == null)
          {
           if ( _ds != null )
             {  // extension handle
               // The result is cast, so an extension of any other type raises ClassCastException.
               // The same applies to the datastore definition below.
               _aDefExtICM = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
              }
           }

          if (_dsDef == null)
          {
           if ( _ds != null )
            { //  datastore def handle
             _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();

            }
           }

        }
        ///////////////////////////////////////////////////////////////////////////
        // Instance variables.
        ///////////////////////////////////////////////////////////////////////////

        dkDatastore _ds       = null;

        /**
         * -1 rather than 0 marks an unset ID, because the getters test for -1 before resolving an
         * ID from a name.
         */
        private int   _srcItemTypeID = -1;
        private int   _tgtItemTypeID = -1;
        private String   _srcItemTypeName = null;
        private String   _tgtItemTypeName = null;
        /**
         * Default ACL code 3 with an empty name, so the first getDefaultACLName call performs a
         * lookup.
         */
        private int   _dfltACLCode   = 3;
        private short _dfltRMCode    = DK_ICM_VERSION_CONTROL_NERVER;
        private String _dfltACLName  = "";
        private short _dfltCollCode  = DK_ICM_VERSION_CONTROL_NERVER;
        private short _dfltPrefetchCollCode  = DK_ICM_VERSION_CONTROL_NERVER;
        private short _versionControl  = DK_ICM_VERSION_CONTROL_NERVER;
        private PDatastoreDefExtICM  _aDefExtICM  = null;
        private DKDatastoreDefICM     _dsDef        = null;
}
