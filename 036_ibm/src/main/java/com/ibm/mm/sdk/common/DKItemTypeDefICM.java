package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PPolicyMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The DKItemTypeDefICM class defines item types within the definition of a Content Manager datastore.
*/

public class DKItemTypeDefICM
	extends DKComponentTypeDefICM	implements Serializable
{
	/**item type is bound only when its item is created
	*/
	public static final short 	DK_ICM_ITEMACL_BIND_AT_ITEMTYPE = 0;
	/**item type is bound at the change of the item's ACL and when its item is created
	*/
	public static final short 	DK_ICM_ITEMACL_BIND_AT_ITEM     = 1;


	/**retention unit is calendar year
	*/
	public static final short 	DK_ICM_RETENTION_UNIT_YEAR      = 0;
	/**no expiration retention date
	*/
	public static final short 	DK_ICM_ITEM_RETRENTION_NO_EXPIRE= 0;

	/**event checkin/checkout/update/delete is disabled
	*/
	public static final short 	DK_ICM_ITEM_EVENT_CURD_DISABLED = 0;

	/**
	* used for listItemTypeViewNames() to indicate 'return all View Names includes base view'
	*/
	public static final int DK_ICM_ALL_VIEW_NAMES = 1;

	/**
	* used for listItemTypeViewNames() to indicate 'return all View Names except base view'
	*/
	public static final int DK_ICM_VIEW_NAMES_EXCEPT_BASE = 2;

	
	/**
	 * DKItemTypeDefICM Constructor.
	 */
	public DKItemTypeDefICM()
	{
		_aDefImpICM = null;
		_dsDef = null;
		setParentId( 0 );
	}

	/**
	* DKItemTypeDefICM Constructor
	* @param datastore the datastore
	*/
	public DKItemTypeDefICM( dkDatastore datastore )
	{
		// Lookup failures leave _aDefImpICM and _dsDef null. DKException is dropped silently and
		// other exceptions are logged. Methods that need these fields call _init() when they find
		// them null.
		super( datastore );
		try {
			_aDefImpICM = (PDatastoreDefExtICM)datastore.getExtension( "PDatastoreDefImpICM" );
			_dsDef = (DKDatastoreDefICM) datastore.datastoreDef();
			setParentId( 0 );
		}
		catch (DKException de)
		{
			return;
		}
		catch (Exception e)
		{
			DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) );
			return;
		}
	}

	/**
	* DKItemTypeDefICM copy constructor
	* @param aItemType item type object to copy
	*/

	public  DKItemTypeDefICM( DKItemTypeDefICM aItemType)
	{
		// Views are cloned, and auto link rules, relations and the text search attribute are
		// rebuilt through copy constructors, so the copy can be edited apart from the source. The
		// part hashtables are Hashtable clones holding the same Integer and String entries. The
		// datastore definition and extension are shared.
		super( aItemType );

		_itemTypeClass         = aItemType._itemTypeClass;
		_itemLevelACLFlag      = aItemType._itemLevelACLFlag;

		_itemTypeACLCode 	   = aItemType._itemTypeACLCode;
		_itemTypeACLName 	   = aItemType._itemTypeACLName;

		_dfltRMCode            = aItemType._dfltRMCode;
		_dfltCollCode          = aItemType._dfltCollCode;
		_dfltPrefchCollCode    = aItemType._dfltPrefchCollCode;
		_dfltRetentionUnit     = aItemType._dfltRetentionUnit;
		_dfltItemRetention     = aItemType._dfltItemRetention;
		_dfltXDOClassID 	   = aItemType._dfltXDOClassID;
		_xdoClassName 		   = aItemType._xdoClassName;
		_javaXDOClassName      = aItemType._javaXDOClassName;
		_autoLinkEnable        = aItemType._autoLinkEnable;
		_autoLinkSMS		   = aItemType._autoLinkSMS;
		_versionControl        = aItemType._versionControl;
		_versionMax			   = aItemType._versionMax;
		_itemEventFlag         = aItemType._itemEventFlag;

		_isITViewListRetrieved = aItemType._isITViewListRetrieved;
		_modifiedFlag		   = aItemType._modifiedFlag;
		_versioningType			= aItemType._versioningType;

		_processName			= aItemType._processName;
		_defaultPriority		= aItemType._defaultPriority;

		_dfltACLChoice			= aItemType._dfltACLChoice;

		_recordsEnabled			= aItemType._recordsEnabled;
		_p8RecordsEnabled		= aItemType._p8RecordsEnabled;
		_eventSubscriptionsEnabled  = aItemType._eventSubscriptionsEnabled;
		
		if( aItemType._itViewList != null )
		{
			_itViewList = new Vector();
			int sz =  0;
			int i = 0;
			sz = aItemType._itViewList.size();

			DKItemTypeViewDefICM aView = null;

			for( i=0; i<sz; i++ )
			{
				aView = (DKItemTypeViewDefICM)((DKItemTypeViewDefICM)(aItemType._itViewList.elementAt( i ))).clone();
				_itViewList.addElement( aView );
			}
		}

		// _hPartID is cloned under the _hPartName check because initPartHashtable() always creates
		// both tables together.
		if( aItemType._hPartName != null )
			try {
				_hPartName =(Hashtable) aItemType._hPartName.clone();
				_hPartID   =(Hashtable) aItemType._hPartID.clone();
			}
			catch( Exception exHash )
			{
				DKLogAccessor.getInstance().error( "*** This should never happen." );
				DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(exHash) );
			}

		// copy the auto link rules
		try {
			if( aItemType._autoLinks != null )
			{
				_autoLinks = new DKSequentialCollection();
				DKAutoLinkDefICM writeLink = null;
				DKAutoLinkDefICM readLink = null;
				dkIterator iter = null;

				iter = aItemType._autoLinks.createIterator();
				while( iter.more() )
				{
					readLink = (DKAutoLinkDefICM)iter.next();
					writeLink = new DKAutoLinkDefICM( readLink );
					_autoLinks.addElement( writeLink );
				}
			}
		}
		catch( Exception exHash )
		{
			DKLogAccessor.getInstance().error( "*** This should never happen." );
			DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(exHash) );
		}

		if( aItemType._textSearchAttr != null )
			_textSearchAttr = new DKAttrDefICM(aItemType._textSearchAttr);

		// copy the item type relations
		try {
			if( aItemType._itRelations != null )
			{
				_itRelations = new DKSequentialCollection();
				DKItemTypeRelationDefICM writeRel = null;
				DKItemTypeRelationDefICM readRel = null;
				dkIterator iter = null;

				iter = aItemType._itRelations.createIterator();
				while( iter.more() )
				{
					readRel = (DKItemTypeRelationDefICM)iter.next();
					writeRel = new DKItemTypeRelationDefICM( readRel );
					_itRelations.addElement( writeRel );
				}
			}
		}
		catch( Exception exHash )
		{
			DKLogAccessor.getInstance().error( "*** This should never happen." );
			DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(exHash) );
		}

		_dsDef = aItemType._dsDef;
		_aDefImpICM = aItemType._aDefImpICM;
	}

	/**
	 * Returns a copy of this item type definition.
	 */
	public Object clone()
	{
		// A deep copy made through the copy constructor, not Object.clone().
		DKItemTypeDefICM aNew = new DKItemTypeDefICM( this );
		return aNew;
	}


/**
 * Identifies an item type as root or child. An item type object is a root item type object.
 * @return This method always returns true, since an item type is a root item type object.
 */
	public boolean isRoot()
	{
		return true;
	}

	/**
	* Returns the integer ID of the item type.
	* @return		This method returns the integer ID of the item type.
	*/
	public int getIntId()
	{
		return getItemTypeId();
	}

	/**
 * Sets the integer ID of the item	type.
 * @param intId int		The integer ID of the item type.
 */
	public void setIntId( int intId )
	{
		setItemTypeId( intId );
	}


/**
 * Retrieves the item type's classification.
 * @return This method returns the classification of the item type.
 */
	public short getClassification()
	{
		return _itemTypeClass;
	}
	
/**
 * Sets the classification of the	item type.
 * @param classCode short	The classification of the item type.
	*/
  public void setClassification( short classCode)
  {
		_itemTypeClass = classCode;
	}

	/**
	* Retrieves the item level ACL flag of the item type.
	* @return		This method returns the item level ACL flag.
	*/
	public short getItemLevelACLFlag()
	{
		return _itemLevelACLFlag;
	}

  /**
	* Sets the item level ACL flag of the item type.
	* @param flag short     	Indicates where the ACL is bound.
	*   possible values include:
	*	<pre>
	*    	DK_ICM_ITEMACL_BIND_AT_ITEMTYPE item type is bound only when its item is created
	*     	DK_ICM_ITEMACL_BIND_AT_ITEM     item type is bound at the change of the item's ACL and when its item is created
	*	</pre>
	*/
  public void setItemLevelACLFlag( short flag )
  {
		_itemLevelACLFlag = flag;
	}


	/**
	* Retrieves the unique identifier of the access control list (ACL).
	* If the identifier still has its initial value and an ACL name is set,
	* the identifier is looked up by the name.
	* @return An integer that indicates the unique identifier of the access control list.
	* @exception DKException
	*     Generated when an error occurs.
	*/
	public int getItemTypeACLCode()
	  throws DKException, Exception
	{
		// 3 is the initial value of the field. Only then, and only when a non-empty ACL name is
		// held, is the code resolved from the name. The result is kept, so the lookup runs at most
		// once while it returns something other than 3.
		if( _itemTypeACLCode == 3 )
		{
			if ( (_itemTypeACLName != null) && (_itemTypeACLName.length() > 0) )
			{
				if (_aDefImpICM == null)
					_init();
				_itemTypeACLCode = _aDefImpICM.retrieveID( (short) 13, _itemTypeACLName );
			}
		}

	  return _itemTypeACLCode;
	}

	/**
	* Sets the unique identifier of the access control list
	* (ACL) and looks up the corresponding ACL name.
	* @param aclCode int     An integer that indicates the unique identifier of the ACL.
	*/
	public void setItemTypeACLCode( int aclCode )
	{
		// The code is stored before the lookup, so it stays set even if the name lookup fails.
		// Failures are logged and never thrown. _bInitialized tells an _init() failure apart from
		// a failed name lookup in the log.
		boolean _bInitialized = false;

		_itemTypeACLCode = aclCode;

		try {
			if (_aDefImpICM == null)
				_init();

			_bInitialized = true;

			_itemTypeACLName = _aDefImpICM.retrieveName( (short) 13, _itemTypeACLCode );
		}
		catch( Exception e )
		{
			if (!_bInitialized)
				DKLogAccessor.getInstance().error( "Initialization of item type in setItemTypeACLCode" );
			else
				DKLogAccessor.getInstance().error( "Retrieval of ACL name based on its Id failed in setItemTypeACLCode" );

			DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) );
		}
	}

	/**
	* Retrieves the name of the ACL.
	* @return	A java.lang.String type that specifies the name of the ACL.
	* @exception DKException
	*     Generated when an error occurs.
	*/
	public String getItemTypeACLName()
	  throws DKException, Exception
	{
		//  only do if any value for ACL code
		if ( _itemTypeACLCode > -1 )
			if ( (_itemTypeACLName == null) || (_itemTypeACLName.length() == 0) )
			{
				// The name is looked up only when the code is not negative and no name is held. A
				// negative code returns the held name unchanged, possibly the empty string.
				if (_aDefImpICM == null)
					_init();
				_itemTypeACLName = _aDefImpICM.retrieveName( (short) 13, _itemTypeACLCode );
			}

	  return _itemTypeACLName;
	}

	/**
	* Sets the name of the ACL and looks up the corresponding ACL identifier.
	* @param aclName java.lang.String   The name of the ACL.
	*/
	public void setItemTypeACLName( String aclName )
	{
		// The name is stored before the lookup. If the lookup fails, the ACL code keeps its
		// previous value and the failure is only logged.
		boolean _bInitialized = false;

		_itemTypeACLName = aclName;

		try {
			if (_aDefImpICM == null)
				_init();

			_bInitialized = true;

			_itemTypeACLCode = _aDefImpICM.retrieveID( (short) 13, _itemTypeACLName );
		}
		catch( Exception e )
		{
			if (!_bInitialized)
				DKLogAccessor.getInstance().error( "Initialization of item type in setItemTypeACLName" );
			else
				DKLogAccessor.getInstance().error( "Retrieval of ACL Id based on its name failed in setItemTypeACLName" );

			DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(e) );
		}
	}

	/**
	* Retrieves the default resource manager code.
	* @return short		This method returns the default resource manager code.
	*/
	public short getDefaultRMCode()
	{
		return _dfltRMCode;
	}

	/**
	* Sets the default resource manager code.
	* @param	value short   	The resource manager code
	*/
  public void setDefaultRMCode( short value)
	{
		_dfltRMCode = value;
	}

	 /**
	 * Returns the default collection code of the item type.
	 *@return This method returns the collection code for this item type.
	 */
	public short getDefaultCollCode()
	{
		return _dfltCollCode;
	}

	/**
	* Sets the default collection code of the item type.
	*@param value	short   		The	collection code.
	*/
  public void setDefaultCollCode( short value)
  {
		_dfltCollCode = value;
	}

	/**
	* Returns the default prefetch collection code of the item type.
	* @return This method returns the prefetch collection code for this item type.
	*/
	public short getDefaultPrefchCollCode()
	{
		return _dfltPrefchCollCode;
	}

	/** 
	* Sets the default prefetch collection code of the item type.
	* @param value short   		The prefetch collection code.
	*/
  public void setDefaultPrefchCollCode( short value)
  {
		_dfltPrefchCollCode = value;
	}

  /**
	* Returns the	default	retention period unit.
	* @return		short  	The default retention period unit.
	*/
	public short getDefaultRetentionUnit()
	{
		return _dfltRetentionUnit;
	}

	 /**
	* Sets the default retention period unit.
	* @param	value short   		The retention period unit.
	*/
  public void setDefaultRetentionUnit( short value)
	{
		_dfltRetentionUnit = value;
	}

	 /**
	* Returns	a value that indicates the default retention period of the item.
	* @return this method returns the default item retention.
	*/
	public int getDefaultItemRetention()
	{
		return _dfltItemRetention;
	}

	/**
	* Returns the name of the retention policy that lists this item type, or null if none does.
	*/
	public String getItemTypeRetentionPolicyName() throws DKException, Exception
	{
		PPolicyMgmtICM policyMgmt = (PPolicyMgmtICM) getDatastore().getExtension("PPolicyMgmtICM");
		String[] policyNames = policyMgmt.listRetentionPolicyNames();
		for (int i = 0; policyNames != null && i < policyNames.length; i++)
		{
			String[] itemTypeNames = policyMgmt.listItemTypeNamesByRetentionPolicy(policyNames[i]);
			for (int j = 0; j < itemTypeNames.length; j++)
				if (getName().equals(itemTypeNames[j]))
					return policyNames[i];
		}
		return null;
	}

	/**
	* Sets the default retention period of the item.
	* @param	value	int   	An integer that indicates the
	*	retention period of the item.
	*/
  public void setDefaultItemRetention( int value)
	{
		_dfltItemRetention = value;
	}

	public int getXDOClassID()
	{
		return _dfltXDOClassID;
	}

	public void setXDOClassID( int value )
	{
		_dfltXDOClassID = value;
	}


	public String getJavaXDOClassName()
	{
		return _javaXDOClassName;
	}

	public void setJavaXDOClassName( String value )
	{
		_javaXDOClassName = value;
	}


	public String getXDOClassName()
	{
		return _xdoClassName;
	}
	public void setXDOClassName( String value )
	{
		_xdoClassName = value;
	}

	
	/**
		* Gets the value from creating aggregation relationships automatically for the specified item type object.
		* This method returns the value
		* of the automatic creation of aggregation relationship for the object.
		*
		* @return boolean Indicates if creation of the relationship for the object of the item type has been made automatically.
	*/
	public boolean getAutoLinkEnable()
	{	
		return _autoLinkEnable;
	}
	
	/**
		*   Enables (or disables) the specified item type object's ability to automatically create aggregation relationships,
		*   and marks the item type as modified.
		*
		*   @param
		* 	enable (boolean, input): True enables the object's ability to automatically create aggregation relationships;
		*								False disables the object's ability to automatically create aggregation relationships.
	*/
	public void setAutoLinkEnable( boolean enable )
	{
		_autoLinkEnable = enable;
		// This is the only setter here that marks the item type as modified.
		setItemTypeModified( true );
	}

	 public short getAutoLinkSMS()
 	{
		return _autoLinkSMS;
	}


	public void setAutoLinkSMS( short value )
	{
		_autoLinkSMS = value;
	}

 /**
	* Gets the version control property.
	*
	* @return this method returns the version control property
	*
	*/
	public short getVersionControl()
	{
		return _versionControl;
	}


/**
	* Sets the version control property.
	*
   * @param value (short, input) the version control property.
	*
   */
  public void setVersionControl( short value )
  {
		_versionControl = value;
	}


	 /**
		* Gets the maximum number of versions an object has.
		*
		* @return this method returns the maximum number of versions
		* for this item type.
   */
	 public short getVersionMax()
 	{
		return _versionMax;
	}


    /**
    * Sets the number of versions an object can have at most.
    * @param value short , is the highest possible version number.
   */
  public void setVersionMax( short value )
   {
		_versionMax = value;
	}


	 public short getItemEventFlag()
	{
		return _itemEventFlag;
	}

    /**
    * Sets the item event flag.
		* @param value (short, input)    The item event flag.
   */
	public void setItemEventFlag( short value )
	{
		_itemEventFlag = value;
	}


/**
 *  Returns whether this item type is text searchable, which is
 *  determined by whether a text search attribute is defined.
 * 	@return boolean             Indicates whether the item type is text searchable.
*/
	public boolean isTextSearchable()
	{
		// Text searchability is derived only from whether the text search attribute exists.
		return ((_textSearchAttr == null) ? false : true);
	}


/**
 *	Defines this item type as being text searchable or not.
 *  @param textFlag             			True makes the item type text searchable, false otherwise.
 *	@exception DKException
 *			Generated when the XDO class in use does not allow text search, or the
 *			classification of the item type does not allow text search.
*/
	public void setTextSearchable( boolean textFlag )
	  throws DKException, Exception
	{
		// Classification 0 can never be made text searchable (3937 in the else branch).
		// Classification 2 keeps whatever XDO class name it has. Any other classification with no
		// XDO class name gets DKTextICM.
		if( (_itemTypeClass != 0) &&
				textFlag )
		{
			// default to the text XDO class unless the classification is 2
			if( (_itemTypeClass != 2) && ((_xdoClassName == null) || (_xdoClassName.length() == 0)) )
					_xdoClassName = "DKTextICM";

			// A non-default XDO class is checked for the RESOURCETEXT attribute group, or 3930 is
			// thrown. It is looked up by name first, then by the default class id when that id is
			// positive. If neither lookup finds a class, no check is made.
			if( !_xdoClassName.equals("DKTextICM") &&
						  (_itemTypeClass != 2) )
			{
				if (_aDefImpICM == null)
						_init();
				DKXDOClassificationDefICM xdoClass =
							_dsDef.retrieveXdoClassification( _xdoClassName );

				if( xdoClass == null )
					if( _dfltXDOClassID > 0 )
						xdoClass = _dsDef.retrieveXdoClassification( _dfltXDOClassID );

				// the XDO class must contain the resource text attribute group
				if( xdoClass != null )
				{
					String tempStr = xdoClass.getAttrGroupName();
					if( !_dsDef.isContainsAttrGroup(tempStr,"RESOURCETEXT") )
					{
							throw new DKException(
							DKMessageICM.getMessage( 3930 ) + ", INVALID XDO CLASS IN USE FOR TEXT SEARCH", 3930 );
					}
				}
			}

			// The text search attribute is a copy of datastore attribute 20, with group member id
			// 20 and sequence number 1.
			if (_textSearchAttr == null)
			{
					try
					{
							if (_dsDef == null)
									_init();
							DKAttrDefICM  realText = (DKAttrDefICM)_dsDef.retrieveAttr( 20 );

							_textSearchAttr = new DKAttrDefICM(realText);

							// reassign ID 
							_textSearchAttr.setGroupMemberId( 20 );
							_textSearchAttr.setTextSearchable( true );

							_textSearchAttr.setSequenceNo( (short) 1 );
			
					} catch (Exception e )
					{
							throw e;
					}
			}
		}
		else
		{
			if( (_itemTypeClass == 2) && !textFlag )
			{
					_textSearchAttr = null;
			}
			else if( (_itemTypeClass == 0) && textFlag )
			{
					throw new DKException(  DKMessageICM.getMessage( 3937 ), 3937 );
			}
		}

		// Turning text search off always drops the attribute, whatever the classification. Only
		// enabling can throw.
		if( !textFlag )
		{
			_textSearchAttr = null;
		}
	}

	/** 
	* Returns the DB2 Text Information Extender (TIE) index definition
	*/
	public DKTextIndexDefICM getTextIndexDef()
	{
	  // i.e. if never set or this is a non-text xdo
	  if( _textSearchAttr == null )
			return null;

		return _textSearchAttr.getTextIndexDef();
	}

	/** 
	* Returns the DB2 Text Information Extender (TIE) index 
	*/
	public dkTextIndexICM getTextIndex()
	{
	  // i.e. if never set or this is a non-text xdo/docmodel
	  if( null == _textSearchAttr )
			return null;

		return _textSearchAttr.getTextIndex();
	}

	/** 
	* Returns the attribute object which corresponds to the DB2 Text Information Extender (TIE)
	* or null  
	*/
	public DKAttrDefICM getTextSearchAttr()
	{
		return _textSearchAttr;
	}

	/**
	* Sets the DB2 Text Information Extender (TIE) index with the provided TEXT INDEX DEFINITION
	* obj ( @param indexDef ). A null definition removes the text index.
	*
	* If the intended call will result in the text search flag being turned on or off
	* then the call to setTextSearchable() must be done before calling this method.
	*
	*/
	public void setTextIndexDef( DKTextIndexDefICM indexDef )
	{
		// A null definition goes through setTextIndex(null), which drops the whole text search
		// attribute, not just its index.
		if( null == indexDef )
		{
			setTextIndex( null );
		}
		else
		{
			setTextIndex( new DB2TextIndexImplICM( indexDef ) );
		}
	}

	/**
	* Sets the DB2 Text Information Extender (TIE) index with the provided TEXT INDEX
	* obj ( @param textIndex ). A null index removes the text search attribute.
	*
	* If the intended call will result in the text search flag being turned on or off
	* then the call to setTextSearchable() must be done before calling this method.
	*
	*/
	public void setTextIndex( dkTextIndexICM textIndex )
	{
		if( null == textIndex )
		{
			_textSearchAttr = null;
		}
		else
		{
			// if result of setting indexobj on text capable xdo, then create attr obj
			// to hold DBTextIndexExt obj
			if( _textSearchAttr == null )
			{
				// if never set, generate corresponding attr obj
				try
				{
						// The attribute is created the same way as in setTextSearchable(), so an
						// index can make an item type text searchable without that call.
						if( _dsDef == null )
							_init();
						DKAttrDefICM  realText = (DKAttrDefICM)_dsDef.retrieveAttr( 20 );

						_textSearchAttr = new DKAttrDefICM(realText);
						_textSearchAttr.setGroupMemberId( 20 );
						_textSearchAttr.setTextSearchable( true );

						_textSearchAttr.setSequenceNo( (short) 1 );

				} catch (Exception exc )
				{
					DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(exc) );
					return;
				}
			}

			_textSearchAttr.setTextIndex( textIndex );
			if (logger.isEnabled_debug()) logger.debug("DKItemTypeDefICM:setTextIndex(), new TIEREF attr created (=_textSearchAttr), instance = "+_textSearchAttr+", called DKAttrDefICM's setTextIndex() method for input param index = "+textIndex);
		}

		return;
	}

	/**
 * Adds an auto link rule for aggregation association to the
 * collection of auto link rules configured for this item type.
 * If the rule has no target entity name, the name of this item type is used.
 * @param aRule A DKAutoLinkDefICM entity
 * @exception DKException
 *	         Generated when an error occurs.
 */
	public  void addAutoLinkRule( DKAutoLinkDefICM aRule)
	  throws DKException, Exception
	{
		// The rule is held by reference and changed in place. A missing datastore is filled in and
		// an empty target name becomes this item type's name. Duplicates are not checked.
		if( _autoLinks == null )
			_autoLinks = new DKSequentialCollection();

		if( aRule.getDatastore() == null )
				aRule.setDatastore( getDatastore() );

		String tempStr = aRule.getTargetEntityName();
		if( (tempStr == null) || (tempStr.length() <= 0) )
			aRule.setTargetEntityName(getName());

		_autoLinks.addElement( (Object)aRule );
	}

	/**
 * Adds more than one auto link rule
 * to this item type.
 * @param aRuleList A collection of DKAutoLinkDefICM entities
 * @exception DKException
 *	         Generated when an error occurs.
 */
	public  void addAutoLinkRule( dkCollection aRuleList)
	  throws DKException, Exception
	{
		if( aRuleList == null )
			return;

		dkIterator theRs = aRuleList.createIterator();
		DKAutoLinkDefICM aRule = null;
		if( _autoLinks == null )
			_autoLinks = new DKSequentialCollection();

		// Unlike the single-rule form, target names are not defaulted here. A null list is
		// ignored.
		while( theRs.more() )
		{
			aRule = (DKAutoLinkDefICM)theRs.next();

			if( aRule.getDatastore() == null )
				aRule.setDatastore( getDatastore() );

			_autoLinks.addElement( (Object)aRule );
		}
	}




	public void addItemTypeView( DKItemTypeViewDefICM aView )
	  throws DKException, Exception
	{
		// A view with the same id, unless the id is -1, or the same non-empty name as a held view
		// is silently ignored. The first view added wins.
		if( _itViewList == null )
			_itViewList = new Vector();
		int sz = _itViewList.size();
		int i;
		int id = aView.getIntId();
		String name = aView.getName();
		DKItemTypeViewDefICM curr;

		int itemFlag = 0;

		// a view with the same id or name is not added again
		for( i=0; i<sz; i++ )
		{
			curr = (DKItemTypeViewDefICM)_itViewList.elementAt(i);

			int currId = curr.getIntId();
			String currName = curr.getName();
			if( id != -1 )
			{
				if( currId == id )
					itemFlag = 1;
			}

			if( (name != null ) &&
				  (name.length() != 0) )
			{
				if( name.equals( currName ) )
					itemFlag = 1;
			}
		}

		if( itemFlag == 0 )
			_itViewList.addElement( (Object)aView );
	}


	public void removeItemTypeView( String view )
	  throws DKNotExistException, DKException
	{
		// Only the first view with that name is removed. No match raises 3955.
		int sz = (_itViewList == null) ? 0 : _itViewList.size();
		int i;
		for( i=0; i<sz; i++ )
		{
				if( ((DKItemTypeViewDefICM)_itViewList.elementAt(i)).getName().equals( view ) )
				{
					_itViewList.removeElementAt(i);
					return;
				}
		}

		throw new DKException(  DKMessageICM.getMessage( 3955 ), 3955 );
	}


	public Vector getItemTypeViewFromMemory()
	  throws DKException, Exception
	{
		return _itViewList;
	}

	public void setItemTypeView( dkCollection aRs )
	  throws DKException, Exception
	{
		dkIterator theRs = null;
		DKItemTypeViewDefICM aView = null;
		theRs = aRs.createIterator();

		// The held views are cleared first. Adding through addItemTypeView collapses duplicates in
		// the input.
		if( _itViewList == null )
			_itViewList = new Vector();
		else
			_itViewList.clear();

		while(  theRs.more() )
		{
			aView = (DKItemTypeViewDefICM)theRs.next();
			addItemTypeView( aView );
		}
	}

	public dkCollection listItemTypeViews()
	  throws DKException, Exception
	{
		Enumeration e;
		dkCollection aNew;


		// Views are served from memory only when they were loaded from the datastore before and
		// caching is on. Otherwise the held list is replaced by a fresh fetch, and views added
		// earlier through addItemTypeView are dropped.
		if( _isITViewListRetrieved && isCached() )
		{
			e = _itViewList.elements();
			aNew = new DKSequentialCollection();

			while( e.hasMoreElements() )
				aNew.addElement( (DKItemTypeViewDefICM)e.nextElement() );
		}
		else
		{
			_itViewList = new Vector();
			dkCollection aRS;

			if (_aDefImpICM == null)
				_init();

			// look up the item type id by name if it is not set yet
			if( getIntId() == -1 )
				setIntId( _aDefImpICM.retrieveID( (short) 2, getName() ));

			aRS = _aDefImpICM.listItemTypeViews( getIntId() );

			DKItemTypeViewDefICM aView = null;
			dkIterator aIter2 = aRS.createIterator();

			while( aIter2.more())
			{
				aView =( DKItemTypeViewDefICM)aIter2.next();
				addItemTypeView( aView );
			}

			_isITViewListRetrieved = true;
			// This path returns the datastore collection itself. Views that addItemTypeView
			// filtered out of the held list as duplicates can still appear in it, while the cached
			// path returns only the filtered views.
			aNew = aRS;
		}
		return aNew;
	}

	public String[] listItemTypeViewNames()
	  throws DKException, Exception
	{
		// The no-argument form includes the base view.
		return listItemTypeViewNames( DK_ICM_ALL_VIEW_NAMES );
	}

	public String[] listItemTypeViewNames( int param )
	  throws DKException, Exception
	{
		dkCollection aRS = listItemTypeViews();
		dkIterator aIter = null;
		String[] p = null;
		Vector aVector = null;
		int i;
		DKItemTypeViewDefICM aView = null;

		if( aRS != null )
		{
			// means that there is item type view
			aVector = new Vector();
			aIter = aRS.createIterator();

			while( aIter.more() )
			{
				// Any value other than DK_ICM_ALL_VIEW_NAMES behaves like
				// DK_ICM_VIEW_NAMES_EXCEPT_BASE. The base view is the one whose view id equals its
				// item type id.
				switch(param)
				{
					case DK_ICM_ALL_VIEW_NAMES:
									aVector.addElement( ((DKItemTypeViewDefICM)(aIter.next())).getName() );
									break;

					default:
									// skip the base view
									aView =( DKItemTypeViewDefICM)aIter.next();
									if( aView.getItemTypeViewId() != aView.getItemTypeId() )
										aVector.addElement( aView.getName() );
									break;
				 }
			}
		}

		// null is returned instead of an empty array when no names qualify.
		if( (aVector != null) && (aVector.size() > 0) )
		{
			p = new String[ aVector.size() ];
			for( i=0; i<aVector.size(); i++ )
				p[i] = (String)aVector.elementAt(i);
		}
		return p;
	}

	/**
 * Returns a copy of the collection of auto link rules of this item type.
 * @return		dkCollection       A collection of DKAutoLinkDefICM entities, or null if none are set
 */
	public dkCollection getAutoLinkRule()
	{
		dkCollection aRS = null;

		// The collection is new but holds the same rule objects, so editing a returned rule edits
		// the held one. null means no rules were ever set.
		if( _autoLinks != null )
		{
			try
			{
				aRS = new DKSequentialCollection();
				dkIterator anIter = _autoLinks.createIterator();
				DKAutoLinkDefICM aRule = null;

				while( anIter.more() )
				{
					aRule = (DKAutoLinkDefICM)anIter.next();
					aRS.addElement( (Object)aRule );
				}

			} catch (DKException e ) {}
		}

		return aRS;
	}


	/**
 *	Deletes an auto link object from the collection of auto link rules.
 * @param aRule     The auto link object to be deleted
 * @exception DKException
 *	          Generated when an error occurs.
 */
	public  void deleteAutoLinkRule( DKAutoLinkDefICM aRule)
	  throws DKException, Exception
	{
		// Rules are matched by PAutoLinkKey equality. Only the first match is removed, and no
		// match is silently ignored.
		if( _autoLinks == null )
			return;
		dkIterator dkIter = _autoLinks.createIterator();
		DKAutoLinkDefICM	rule = null;
		PAutoLinkKey theKey = new PAutoLinkKey( aRule );
		PAutoLinkKey aKey = null;
		boolean found = false;

		while( dkIter.more() )
		{
			rule = (DKAutoLinkDefICM)dkIter.next();
			aKey = new PAutoLinkKey( rule );

			if( (aKey.equals(theKey)) )
			{
				found = true;
				_autoLinks.removeElementAt( dkIter );
				break;
			}
	        }
	}


	/**
 *	Deletes an auto link rules collection from the collection of auto link rules.
 * @param aSubSet       A collection of auto link rule objects to be deleted
 * @exception DKException
 *	          Generated when an error occurs.
 */
	public  void deleteAutoLinkRule( dkCollection aSubSet)
	  throws DKException, Exception
	{
		if( aSubSet == null )
			return;

		dkIterator dkIter = aSubSet.createIterator();
		DKAutoLinkDefICM rule = null;

		while( dkIter.more() )
		{
			rule = (DKAutoLinkDefICM)dkIter.next();
			deleteAutoLinkRule( rule );
	        }
	}


	/**
 *	Replaces the auto link rule having the same key as the given one.
 * @param aRule     The auto link object to be updated
 * @exception DKException
 *	          Generated when an error occurs.
 */
	public void updateAutoLinkRule( DKAutoLinkDefICM aRule )
	  throws DKException, Exception
	{
		if( _autoLinks == null )
			return;
		dkIterator dkIter = _autoLinks.createIterator();
		DKAutoLinkDefICM	rule = null;
		PAutoLinkKey theKey = new PAutoLinkKey( aRule );
		PAutoLinkKey aKey = null;
		boolean found = false;

		while( dkIter.more() )
		{
			rule = (DKAutoLinkDefICM)dkIter.next();
			aKey = new PAutoLinkKey( rule );

			// The matching rule is replaced by the given object and moves to the end of the
			// collection. If nothing matches, the rule is not added.
			if( aKey.equals(theKey) )
			{
				found = true;
				_autoLinks.removeElementAt( dkIter );
				_autoLinks.addElement( aRule );
				break;
			}
		}
	}



	/**
 *	Modifies a set of auto link objects.
 * @param aSubSet       The collection of auto links to be updated
 * @exception DKException
 *	          Generated when an error occurs.
 */
	public void updateAutoLinkRule( dkCollection aSubSet )
	  throws DKException, Exception
	{
		if( aSubSet == null )
			return;

		dkIterator dkIter = aSubSet.createIterator();
		DKAutoLinkDefICM rule = null;

		while( dkIter.more() )
		{
			rule = (DKAutoLinkDefICM)dkIter.next();
			updateAutoLinkRule( rule );
	        }
	}

	public void setVersioningType( short nVType )
	{
		_versioningType = nVType;
	}

	public short getVersioningType()
	{
		return _versioningType;
	}

	/**
	* Sets the auto link rules.
	*/
	public void setAutoLinks( dkCollection autoLinks )
	{
		_autoLinks = autoLinks;
	}

	/**
	* Has the item type been modified by the user?
	*/
	public boolean isItemTypeModified()
	{
		return _modifiedFlag;
	}

	/**
	* Sets the item type modified flag.
	*/
	public void setItemTypeModified( boolean flag )
	{
		_modifiedFlag = flag;
		return;
	}
	
	public java.lang.String getProcessName(){

	    // A null process name is reported as the empty string.
	    if(_processName == null)
		return "";
	    else
		return _processName;

	}

	public void setProcessName(String name){

	    _processName = name;
	}

	public int getDefaultPriority(){

	    return _defaultPriority;

	}

	public void setDefaultPriority(int priority){

	    _defaultPriority = priority;

	}

    /**
     * Duplicates are detected by the source/target item type id pair, not by name, and raise
     * DKAlreadyExistException 4017.
     */
    public void addItemTypeRelation( DKItemTypeRelationDefICM oRelation ) throws DKAlreadyExistException,DKException, Exception
    {
        int ittype = oRelation.getTargetItemTypeID();

        if( _itRelations== null )
            _itRelations = new DKSequentialCollection();

        boolean bAdd       = true;

		dkIterator iter = _itRelations.createIterator();

        while ( iter.more() )
        {
			DKItemTypeRelationDefICM orelation2 = (DKItemTypeRelationDefICM) iter.next();
            if( orelation2.getSourceItemTypeID()== oRelation.getSourceItemTypeID() &&
                orelation2.getTargetItemTypeID() == oRelation.getTargetItemTypeID()  )
            {
                bAdd = false;
                break;
            }
        }

        if( bAdd == false )
            throw new DKAlreadyExistException( DKMessageICM.getMessage( 4017 ), 4017 );

        _itRelations.addElement( oRelation );

		// register the target item type in the part hashtables
		if( _hPartID == null )
			initPartHashtable();
		// Only positive target ids are registered, and only when the id is not already present.
		// The built-in parts 300 to 304 and earlier targets keep their names.
		if( ittype > 0 )
		{
			if( (String)_hPartID.get(new Integer(ittype)) == null )
			{
				//an ID without a name entry
				String tempStr = oRelation.getTargetItemTypeName();

				Integer intT = new Integer(ittype);
				_hPartID.put( intT, tempStr );
				_hPartName.put( tempStr, intT );
			}
		}
	}


    /**
     * The source is matched by this item type's name, taken from the datastore definition or,
     * failing that, looked up by a positive id. The target is matched by name. Only the first
     * match is removed, and none raises 4016.
     */
    public void removeItemTypeRelation( String relName ) throws DKNotExistException, DKException, Exception
    {
		int ittype = 0;
		String ittypeName = null;

        ittype = getItemTypeId();

		if ((_aDefImpICM == null) || (_dsDef == null))
			_init();
        ittypeName = _dsDef.getEntityNameById( ittype );

		if( (ittypeName == null) || (ittypeName.length() == 0) )
		{
			if (ittype > 0)
				ittypeName = _aDefImpICM.retrieveName( (short) 2, ittype );
		}

		dkIterator iter = null;

		if( _itRelations != null )
		{
			iter = (DKSequentialIterator)_itRelations.createIterator();
			iter.reset();

			while( iter.more() )
			{
				DKItemTypeRelationDefICM orelation2 = (DKItemTypeRelationDefICM) iter.next();
				if(  orelation2.getSourceItemTypeName().equals( ittypeName) &&
					 orelation2.getTargetItemTypeName().equals( relName ) )
				{
					_itRelations.removeElementAt( iter );
					return;
				}
			}
		}

		throw new DKException(  DKMessageICM.getMessage( 4016 ), 4016 );
	}


	/**
			* update entity relationship
			* input:
			*                ( DKItemTypeRelationDefICM relation ).getSourceItemTypeID()
			*                ( DKItemTypeRelationDefICM relation ).getTargetItemTypeID()
			* then replaces the matching relationship with ( DKItemTypeRelationDefICM relation )
			*/
	public void updateItemTypeRelation( DKItemTypeRelationDefICM relation )
	  throws DKException, Exception
	{
		// The match is on the source/target id pair. The replacement is appended, so it moves to
		// the end of the collection. No match raises DKNotExistException 4016.
		dkIterator iter = null;

		if( _itRelations != null )
			iter = _itRelations.createIterator();

		while ( (iter != null) && iter.more() )
		{
			DKItemTypeRelationDefICM orelation = (DKItemTypeRelationDefICM) iter.next();
			if(  orelation.getSourceItemTypeID() == relation.getSourceItemTypeID() &&
							orelation.getTargetItemTypeID()== relation.getTargetItemTypeID() )
			{
				_itRelations.removeElementAt( iter );
				_itRelations.addElement( relation );
				return;
			}
		}

    throw new DKNotExistException( DKMessageICM.getMessage( 4016 ), 4016 );
	}


/**
 *	Returns a collection of DKItemTypeRelationDefICM objects having this
 *	item type as the source item type.
    * @return  The returned collection will contain DKItemTypeRelationDefICM
    *          objects, or null if no relations are set.
	* @exception  DKException  
  *				Generated when an error occurs.
 */

	public dkCollection getItemTypeRelations()
	  throws DKException, Exception
	{
		  dkIterator iter = null;
			DKSequentialCollection col = null;
			DKItemTypeRelationDefICM rel = null;

			col = new DKSequentialCollection();

		// null means relations were never set, while an empty collection means the list exists but
		// is empty. The relations returned are the held objects.
		if ( _itRelations != null )
		{
			iter = _itRelations.createIterator();
			while ( iter.more() )
			{
				rel = (DKItemTypeRelationDefICM)iter.next();
				col.addElement( rel );
			}
		} else
			col = null;

		return col;
	}



	/**
	 * Existing relations are cleared first and each new one goes through addItemTypeRelation. A
	 * repeated source/target pair in the input throws 4017 partway through, leaving only the
	 * earlier relations held. The part hashtables are not cleared, so earlier target registrations
	 * remain.
	 */
	public void setItemTypeRelations(dkCollection oRelations)
	  throws DKException, Exception
	{
		dkIterator listOfObjects = null;
		DKItemTypeRelationDefICM relation = null;

		listOfObjects = oRelations.createIterator();

		if( _itRelations == null )
			_itRelations = new DKSequentialCollection();
		else
			_itRelations.removeAllElements();

		while ( listOfObjects.more() )
		{
			relation = (DKItemTypeRelationDefICM)listOfObjects.next();
			addItemTypeRelation( relation );
		}
	}




	private boolean existRel(DKItemTypeRelationDefICM rel, dkCollection coll) throws DKException, Exception {
			// A null collection counts as no match.
			if (coll == null)
			  return false;

			dkIterator iter = null;
			iter = coll.createIterator();

			boolean exists = false;

			// relations match on source and target item type id
			while (iter.more() && !exists)
			{
					DKItemTypeRelationDefICM iRel = (DKItemTypeRelationDefICM) iter.next();

					if ( ( iRel.getSourceItemTypeID() == rel.getSourceItemTypeID() ) &&
							(iRel.getTargetItemTypeID() == rel.getTargetItemTypeID() ) )
							exists = true;
			}
			iter = null;
			return exists;
	}

	public dkCollection listItemTypeRelations()
	  throws DKException, Exception
	{
		return retrieveItemTypeRelations();
	}

	public dkCollection retrieveItemTypeRelations()
	  throws DKException, Exception
	{
		int	  iItemTypeID = getItemTypeId();

		// A negative item type id means the item type is not yet known, so 3897 is raised.
		if( iItemTypeID < 0 )
		{
			throw new DKException( DKMessageICM.getMessage( 3897 ), 3897 );
		}

		dkCollection coll = null;

	// With caching on and relations already held, the answer is built from memory alone and the
	// datastore is not asked. An empty held list therefore yields an empty collection, not a
	// fetch.
	if( isCached() && (_itRelations != null) )
	{
			dkIterator relIter = _itRelations.createIterator();
			coll = new DKSequentialCollection();
			while ( relIter.more() )
			{
					DKItemTypeRelationDefICM irel = (DKItemTypeRelationDefICM) relIter.next();

					coll.addElement( irel );
			}
	}
		else
		{
				if (_dsDef == null)
					_init();

				coll =_dsDef.retrieveItemTypeRelations(iItemTypeID);

		// Fetched relations are appended straight to the held list, not through
		// addItemTypeRelation. No duplicate check runs and the part hashtables are not updated.
		// Nothing is held when caching is off or the fetch returns no relations.
		if( isCached() && (coll != null) && (coll.cardinality() > 0) )
				{
						dkIterator relIter = coll.createIterator();

			if( _itRelations == null )
				_itRelations = new DKSequentialCollection();

						while( relIter.more() )
			{
								DKItemTypeRelationDefICM irel = (DKItemTypeRelationDefICM) relIter.next();
								_itRelations.addElement( irel );
						}
				}
		}

		return coll;
	}

	public DKItemTypeRelationDefICM retrieveItemTypeRelation( int tItemTypeID)
	  throws DKException, Exception
	{
		DKItemTypeRelationDefICM  oDDOImpRel = null;

		// when cached, only the relations held in memory are searched
		if( isCached() && (_itRelations != null) )
	{
			dkIterator relIter = _itRelations.createIterator();

			while ( relIter.more() )
			{
				DKItemTypeRelationDefICM aRel = (DKItemTypeRelationDefICM) relIter.next();
					if( aRel.getTargetItemTypeID() == tItemTypeID )
						return aRel;
			}
		}
		else
		{
			if (_dsDef == null)
			   _init();

			oDDOImpRel =_dsDef.retrieveItemTypeRelation(getItemTypeId(), tItemTypeID);

			// A fetched relation is appended to the held list only when caching is on. When
			// caching is off, every call goes to the datastore.
			if( isCached() && (oDDOImpRel != null) )
			{
			   if( _itRelations == null )
			       _itRelations = new DKSequentialCollection();
			   _itRelations.addElement( oDDOImpRel );
			}
		}

	    return oDDOImpRel;
	}

	/**
	 * Adds an item type relationship.
	 * @param relation  The relationship to be added
   */

	public void add( DKItemTypeRelationDefICM relation)
	  throws DKException, Exception
	{
		// The source id is overwritten only when the item type id is positive. The datastore is
		// written first, and memory is touched only after it succeeds and only when the pair is
		// not already held.
		int	itemTypeID = getItemTypeId();

		if( itemTypeID > 0 )
			relation.setSourceItemTypeID( itemTypeID );

		_dsDef.add( relation);

		// if not exist then add
		if( !existRel( relation, _itRelations ) )
			addItemTypeRelation(relation);
	}

	public void add( dkCollection anSequentialCollection )
	  throws DKException, Exception
	{
		int	itemTypeID = getItemTypeId();
		// The whole batch goes to the datastore in one call. The iterator is then reset and each
		// relation is held only if its pair is new, so a datastore failure leaves memory
		// unchanged.
		DKSequentialCollection dummy = new DKSequentialCollection();

		if( itemTypeID < 0 )
		{
			throw new DKException( DKMessageICM.getMessage( 3897 ), 3897 );
		}

		DKItemTypeRelationDefICM relation;
		dkIterator iter = anSequentialCollection.createIterator();

		while( iter.more() )
        {
			relation = (DKItemTypeRelationDefICM) iter.next();
			relation.setSourceItemTypeID(itemTypeID);
			dummy.addElement( relation );
		}

		_dsDef.add( dummy );

		iter.reset();

		while( iter.more() )
		{
			relation = (DKItemTypeRelationDefICM) iter.next();
			if( !existRel( relation, _itRelations ) )
				addItemTypeRelation(relation);
		}
	}

	/**
	* Deletes an item type relationship.
	* @param  relation		The relationship to delete
  */
	public void  del( DKItemTypeRelationDefICM relation)
	  throws DKException, Exception
	{
		String	targetItemName = null;
		int		itemTypeID = getItemTypeId();

		if( itemTypeID < 0 )
		{
			throw new DKException( DKMessageICM.getMessage( 3897 ), 3897 );
		}

		relation.setSourceItemTypeID(itemTypeID);
		targetItemName = relation.getTargetItemTypeName();
		_dsDef.del( relation);

		// if exists then delete
    if  ( existRel( relation, _itRelations ) )
			removeItemTypeRelation(targetItemName);
	}

	public void del( dkCollection anSequentialCollection )
	  throws DKException, Exception
	{
		int		itemTypeID = getItemTypeId();

		if( itemTypeID < 0 )
		{
			throw new DKException( DKMessageICM.getMessage( 3897 ), 3897 );
		}

		DKSequentialCollection dummy = new DKSequentialCollection();
		DKItemTypeRelationDefICM relation = null;
		String targetItemName = null;

		dkIterator iter = anSequentialCollection.createIterator();

		while( iter.more() )
        {
			relation = (DKItemTypeRelationDefICM)iter.next();

			relation.setSourceItemTypeID( itemTypeID);

			targetItemName = relation.getTargetItemTypeName();
			dummy.addElement( relation );
		}

		_dsDef.del(dummy);

		iter.reset();

		while( iter.more() )
        {
			relation = (DKItemTypeRelationDefICM) iter.next();
			relation.setSourceItemTypeID( itemTypeID);
			targetItemName = relation.getTargetItemTypeName();

			// if exists then delete
			if( existRel(relation, _itRelations) )
				removeItemTypeRelation(targetItemName);
		}
	}

	/**
	* Modifies an item type relationship.
	* @param  relation		The relationship to be modified
	*/
	public void update( DKItemTypeRelationDefICM relation)
	  throws DKException, Exception
	{
		int	itemTypeID = getItemTypeId();

		if( itemTypeID < 0 )
		{
			throw new DKException( DKMessageICM.getMessage( 3897 ), 3897 );
		}

		relation.setSourceItemTypeID( itemTypeID);
		_dsDef.update( relation);
		updateItemTypeRelation(relation);	// update entity relationship
	}

	/**
	 * Unlike the single-relation update, this updates the in-memory relations one by one before
	 * the datastore call. A relation missing from memory throws DKNotExistException before
	 * anything reaches the datastore. A failing datastore update leaves memory already changed.
	 */
	public void update( dkCollection anTopCollection )
	  throws DKException, Exception
	{
		int	itemTypeID = getItemTypeId();

		if( itemTypeID < 0 )
		{
			throw new DKException( DKMessageICM.getMessage( 3897 ), 3897 );
		}

		DKSequentialCollection dummy = new DKSequentialCollection();
		DKItemTypeRelationDefICM relation;
		dkIterator iter = anTopCollection.createIterator();

        while ( iter.more() )
        {
			relation = (DKItemTypeRelationDefICM) iter.next();
			relation.setSourceItemTypeID(itemTypeID);
			dummy.addElement( relation );
			updateItemTypeRelation(relation);
		}

		_dsDef.update( dummy );
	}

	/**
	* Returns whether definition objects are cached, as given by the datastore option.
	*/
	protected boolean isCached()
		throws DKException, Exception
	{
		// The option must be an Integer equal to 0 or 1. A non-Integer raises DKUsageError 313 and
		// any other value raises 314.
		Object cacheOpt = getDatastore().getOption( 71 );
				if( !( cacheOpt instanceof Integer ))
			throw new DKUsageError( DKMessage.getMessage( 313 ), 313 );

				int chOpt = ((Integer)cacheOpt).intValue();

				if( (chOpt != 1) && (chOpt != 0) )
					throw new DKUsageError( DKMessage.getMessage( 314 ), 314 );

		return (chOpt == 1);
	}


	//////////////////////////////////////////////
	//
	// extensions part
	//
	///////////////////////////////////////////////
	public int getPartIDByName( String oName )
	  throws DKException, Exception
	{
		if( _hPartName == null )
			initPartHashtable();

		// An unknown name makes get() return null, and unboxing it throws NullPointerException.
		int iPartID = ((Integer)_hPartName.get( oName )).intValue();

		return iPartID;
	}

	public String getPartNameByID( int partID )
	  throws DKException, Exception
	{
		if( _hPartID == null )
			initPartHashtable();

		Integer intT = new Integer(partID);
		// An unknown id returns null.
		String pname = (String)_hPartID.get( intT );

		return pname;
	}

	/**
	 * Both tables are rebuilt from scratch. cpa and sta pair up by index, so they must keep the
	 * same length and order, for example 301 maps to ICMBASETEXT. Any relation targets registered
	 * earlier are discarded.
	 */
	private void initPartHashtable()
	  throws DKException, Exception
	{

		_hPartName = new Hashtable();
		_hPartID = new Hashtable();
		int [] cpa = {300, 301, 302,303,304};
		String [] sta = {"ICMBASE", "ICMBASETEXT", "ICMBASESTREAM","ICMNOTELOG","ICMANNOTATION"};

		for( int i=0; i<cpa.length; i++ )
		{
                        Integer intT = new Integer(cpa[i]);
			String pName = sta[i];
			_hPartID.put(intT, pName);
			_hPartName.put( pName, intT );
		}

	}

	public void setDefaultACLChoice(short nACLChoice) throws DKException, Exception 
  {
	  // Only 0 and 1 are accepted, otherwise 3634. The initial -1 cannot be set again through this
	  // method.
	  if ((nACLChoice == 0) ||
	      (nACLChoice == 1))
	  {
	    _dfltACLChoice = nACLChoice;
	  }else {
	    
		if (logger.isEnabled_error()) logger.error(
        "+ DKItemTypeDefImpICM::setDefaultACLChoice() - invalid default ACL code supplied : "+nACLChoice);
    throw new DKException(DKMessageICM.getMessage( 3634 ), 3634);
	  }
	}

	public short getDefaultACLChoice() 
  {
	  return _dfltACLChoice;
	}

/**
* Sets the parent datastore object of this item type and of its
* relations, views, auto link rules and text search attribute.
* @param dsICM the datastore
*/
    public void setDatastore ( dkDatastore dsICM )
    {
        // Relations, views, auto link rules and the text search attribute all follow the new
        // datastore. A failure on one relation or rule is printed and the loop goes on with the
        // next.
        super.setDatastore( dsICM );

        if( _itRelations != null )
        {
            dkIterator iter = _itRelations.createIterator();
            while( iter.more() )
                try
                {
                    DKItemTypeRelationDefICM relation = (DKItemTypeRelationDefICM)iter.next();
                    relation.setDatastore( dsICM );
                } catch ( Exception e )
                {	e.printStackTrace();}
        }

        //set for all item views
        int i = 0;
        DKItemTypeViewDefICM tmp = null;
        if( _itViewList !=  null )
        {
            for( i=0; i< _itViewList.size(); i++ )
            {
                tmp = (DKItemTypeViewDefICM)_itViewList.elementAt(i);
                tmp.setDatastore( dsICM );
            }
        }

        //set for all autolinks
        if( _autoLinks != null )
        {
            dkIterator iter = _autoLinks.createIterator();
            while( iter.more() )
                try
                {
                    DKAutoLinkDefICM relation = (DKAutoLinkDefICM)iter.next();
                    relation.setDatastore( dsICM );
                } catch ( Exception e )
                {	e.printStackTrace();}
        }

        if( _textSearchAttr != null )
            _textSearchAttr.setDatastore( dsICM );
    }

/**
 * Sets the flag in the data-only representation of an <b>item type</b> that
 * indicates if the records feature is enabled.
 *
 * @param isEnabled <b>boolean</b> The flag that indicates if the records
 *          feature is enabled or not.
 *
 */
public void setRecordsEnabled(boolean isEnabled)
{
	_recordsEnabled = isEnabled;
}

/**
 * Retrieves the flag in the data-only representation from an <b>item type</b> that 
 * indicates if the records feature is enabled.
 *
 * @return <b>boolean</b> The flag that indicates the records feature status.
 * 
 */
public boolean isRecordsEnabled()
{
	return _recordsEnabled;
}
	
/**
 * Sets the flag in the data-only representation of an <b>item type</b> that
 * indicates if the P8 records feature is enabled.
 *
 * @param isEnabled <b>boolean</b> The flag that indicates if P8 record feature is enabled or not.
 *
 */
public void setP8RecordsEnabled(boolean isEnabled)
{
	_p8RecordsEnabled = isEnabled;
}

/**
 * Retrieves the flag in the data-only representation from an <b>item type</b> that 
 * indicates if the P8 records feature is enabled.
 *
 * @return <b>boolean</b> The flag that indicates the P8 records feature status.
 * 
 */
public boolean isP8RecordsEnabled()
{
	return _p8RecordsEnabled;
}
	
/**
 * Sets the flag in the data-only representation of an <b>item type</b> that
 * indicates if event subscriptions are enabled.
 *
 * @param isEnabled <b>boolean</b> The flag that indicates if event subscriptions 
 *          are enabled or not.
 *
 */
public void setEventSubscriptionsEnabled(boolean isEnabled)
{
	_eventSubscriptionsEnabled = isEnabled;
}

/**
 * Retrieves the flag in the data-only representation from an <b>item type</b> that 
 * indicates if event subscriptions are enabled.
 *
 * @return <b>boolean</b> The flag that indicates the event subscriptions status.
 * 
 */
public boolean isEventSubscriptionsEnabled()
{
	return _eventSubscriptionsEnabled;
}
	
	// Private Members

    private short	_itemTypeClass = 0;
    private short 	_itemLevelACLFlag = 0;
	/**
	 * This initial value makes getItemTypeACLCode() resolve the code from the ACL name.
	 */
	private int 	_itemTypeACLCode = 3;
	private String 	_itemTypeACLName = "";
	private short 	_dfltRMCode = 0;
	private short 	_dfltCollCode = 0;
	private short 	_dfltPrefchCollCode = 0;
	private short   _dfltRetentionUnit = 0;
	private int 	_dfltItemRetention = 0;
	private int 	_dfltXDOClassID = 0;
	private String 	_xdoClassName="";
	private String 	_javaXDOClassName="";
	private boolean   _autoLinkEnable = false;
	private short	_autoLinkSMS = 0;
	private short   _versionControl = 0;
	private short	_versionMax = 0;
	private short	_itemEventFlag = 0;

  	private dkCollection _autoLinks = null;
	private Vector  _itViewList = null;
	private boolean _isITViewListRetrieved = false;
	private boolean _modifiedFlag = false;
	private String _processName = "";
	private int  _defaultPriority = 0;

	private DKAttrDefICM _textSearchAttr = null; //Used if "Real" Text is involved
	private short   _versioningType         = 0;
	protected dkCollection _itRelations = null;
	protected Hashtable    _hPartName = null;
	protected Hashtable    _hPartID = null;

	private boolean DEBUGAL = false;
	/**
	 * -1 marks no choice made. setDefaultACLChoice only accepts 0 or 1.
	 */
	private short	_dfltACLChoice  = -1;

	private boolean _recordsEnabled = false;
	private boolean _p8RecordsEnabled = false;
	private boolean _eventSubscriptionsEnabled = false;

	private dkLog logger = (new PLogAccessorICM(getDatastore(), "com.ibm.mm.sdk.common.DKComponentTypeDefICM")).getLogger();

	private static final String copyright =	"\n\n"
	+ "Licensed Materials - Property of IBM\n"
	+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	+ "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
	+ "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
	+ "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"
	+ "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
	+ "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
