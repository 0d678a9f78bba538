package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

/** Objects of this class specify what additional information about a DDO should be retrieved
 * from the database: children, links, parts, attributes, settings and retrieve behavior.
 * All options are excluded by default.
 **/
public class DKRetrieveOptionsICM
{
  /** Returns a <code>DKRetrieveOptionsICM</code> object.
    * A <code>DKRetrieveOptionsICM</code> object has its internal state already initialized to the
    * default requests.
    * @param set_ds The datastore used to create this object.
    * @exception DKUsageError If <code>set_ds == null</code> or <code>set_ds.isConnected() == false
    * </code>.
    * @exception Exception If an unexpected exception occurs.
    */
  public static DKRetrieveOptionsICM createInstance( dkDatastoreIntICM set_ds )
                                                   throws DKUsageError, Exception
  {
    // The null test must come first; calling isConnected() on a null datastore would throw a
    // NullPointerException instead of the usage error.
    if (  set_ds == null  )
    {
      throw new DKUsageError( DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(385), 303 );
    }
    // Both failures use code 303 and differ only in the appended message text, so callers that
    // branch on the code cannot tell them apart.
    if (  !(set_ds.isConnected()) )
    {
      throw new DKUsageError( DKMessage.getMessage(303) + " :: " + DKMessage.getMessage(310) , 303 );
    }
    // The constructor is private, so this factory is the only way in and the two checks above
    // always run first. Construction can still fail in init() when the datastore has no
    // definition.
    return( new DKRetrieveOptionsICM( set_ds ) );
  }

  /** Returns a name-value pair array containing this options instance.
    * The same array instance is returned on successive calls; if its content has been
    * modified since, it is repaired before being returned.
    * @return A name value pair array containing this object.
    * @see com.ibm.mm.sdk.common.DKNVPair
    */
  public DKNVPair[]  dkNVPair()
  {
    // The first call builds the single-element array that later calls hand back. The array and its
    // pair are shared with every caller, so a repair below is visible through any reference
    // returned earlier.
    if (  _dkNVPair == null )
    {
      _dkNVPair = new DKNVPair[1];
      _dkNVPair[0] = new DKNVPair( "RETRIEVE_OPTION", this );
    }
    else if ( _dkNVPair[0] == null )
    {
      // the cached pair has been removed by the caller, so recreate it
      if (_logger.isEnabled_info())
        _logger.info( "  DKRetrieveOptionsICM::dkNVPair(): Discovered Corrupted Instance.  DKNVPair[0] = null!  Recreated DKNVPair[0] with new DKNVPair.  This method returns the original instance on successive calls and therefore the DKNVPair[] instances returned should not be modified.  In this case, the DKNVPair[] instance has been modified since the original call to dkNVPair().  this = " +  this.toString() );

      // A fresh pair goes into the same array slot rather than into a new array, so the identity
      // of the returned array never changes.
      _dkNVPair[0] = new DKNVPair( "RETRIEVE_OPTION", this );
    }
    else
    {
      // check the Name in DKNVPair[0]
      // If it has changed or the value has been corrupted,
      // reset the value
      if ( (_dkNVPair[0].getName() != null)
           && 
           (_dkNVPair[0].getName().compareTo("RETRIEVE_OPTION") == 0) )
      {
        // name is valid, so check it's instance
        if ( (_dkNVPair[0].getValue() == null)
             || 
             (_dkNVPair[0].getValue() != this))
        {
          // The value test compares references. Another options object with identical settings
          // still counts as corrupted and is replaced by this instance.
          if (_logger.isEnabled_info())
            _logger.info( "  DKRetrieveOptionsICM::dkNVPair(): Discovered Corrupted Instance.  DKNVPair[0].getValue() <not *this* instance> ('" + _dkNVPair[0].getValue() + "') != <this instance> ('" + this.toString() + "')!  Reset Name & Value for DKNVPair[0].  This method returns the original instance on successive calls and therefore the DKNVPair[] instances returned should not be modified.  In this case, the DKNVPair[] instance has been modified since the original call to dkNVPair()  this = " +  this.toString() );

          // set() repairs the existing pair object in place, both name and value, so any reference
          // to that pair held elsewhere sees the repair too.
          _dkNVPair[0].set( "RETRIEVE_OPTION", this );
        }
      }
      else
      {
        // This branch also covers a null name. The value is not inspected here because set() below
        // overwrites it anyway.
        if (_logger.isEnabled_info())
          _logger.info( "  DKRetrieveOptionsICM::dkNVPair(): Discovered Corrupted Instance.  DKNVPair[0].getName() '" + _dkNVPair[0].getName() + "' != DKConstant.DK_CM_PARM_RETRIEVE!  Reset Name & Value for DKNVPair[0].  This method returns the original instance on successive calls and therefore the DKNVPair[] instances returned should not be modified.  In this case, the DKNVPair[] instance has been modified since the original call to dkNVPair().  this = " +  this.toString() );

        // if name and/or value have been corrupted then re-set them.

        _dkNVPair[0].set( "RETRIEVE_OPTION", this );
      }
    }

    // Every path leaves element 0 named "RETRIEVE_OPTION" with this instance as its value.
    return( _dkNVPair ); 
  }  // end dkNVPair()
  
  /** Sets the items whose attributes are to be retrieved.
    * @param filters The projection list of items whose attributes are to be retrieved.  Set to
    * <code>null</code> to request that no items are to be retrieved.
    * @see com.ibm.mm.sdk.common.DKProjectionListICM
    * @see #attributeFilters()
    */
  public void         attributeFilters( DKProjectionListICM filters )
  {
    // Stored by reference with no copy, so later edits to the projection list show up here. Null
    // means no item attributes are requested, and toString then lists the filter as excluded.
    _attributeFilters = filters;
  }
  /** Gets the items whose attributes are to be retrieved.
    * @return <code>DKProjectionListICM</code>
    * @see com.ibm.mm.sdk.common.DKProjectionListICM
    * @see #attributeFilters(DKProjectionListICM)
    */
  public DKProjectionListICM attributeFilters()
  {
    return( _attributeFilters );
  }
  /** Specifies whether the DDO's base attributes are to be returned.
    * @param set_boolean If <code>true</code>, then the base attributes are to be returned;
    * otherwise, <code>false</code>.
    * @see #baseAttributes()
    */
  public void         baseAttributes( boolean set_boolean )
  {
    // None of the boolean setters checks its value against other options; any combination can be
    // set at any time.
    _baseAttributesRequested = set_boolean;
  }
  /** Specifies whether the base attributes are to be returned.
    * @return boolean
    * @see #baseAttributes(boolean)
    */
  public boolean      baseAttributes()
  {
    return( _baseAttributesRequested );
  }
  /** Specifies whether the access control list for the base attributes is to be returned.
    * @param set_boolean If <code>true</code>, then the access control list is to be returned;
    * otherwise, <code>false</code>.
    * @see #basePropertyAclName()
    */
  public void         basePropertyAclName( boolean set_boolean )
  {
    _basePropertyAclNameRequested = set_boolean;
  }
  /**
    * Specifies whether the access control list for the base attributes is to be returned.
    *
    * @return if true,  the access control list is to be returned; otherwise false
    * @see #basePropertyAclName(boolean)
    */
  public boolean      basePropertyAclName()
  {
    return( _basePropertyAclNameRequested );
  }
  

  /**
    * Specifies whether the checkout details for the base attributes are to be returned.
      *
      * @param set_boolean true, the checkout details are to be returned; otherwise false
      * @see #basePropertyCheckedOutDetails()
      */
  public void         basePropertyCheckedOutDetails( boolean set_boolean )
  {
    _basePropertyCheckedOutDetailsRequested = set_boolean;
  }
  /**
      * Specifies whether the checkout details for the base attributes are to be returned.
      *
      * @return if true,  the checkout details are to be returned; otherwise false
      * @see #basePropertyCheckedOutDetails(boolean)
      */
  public boolean      basePropertyCheckedOutDetails()
  {
    return( _basePropertyCheckedOutDetailsRequested );
  }
  /**
      * Specify whether the direct (one level of) child items of a DDO are to be returned.
      *
      * @param set_boolean true, the DDO's direct child items  are to be returned; otherwise false
      * @see #childListOneLevel()
      */
  public void         childListOneLevel( boolean set_boolean )
  {
    _childListOneLevelRequested = set_boolean;
  }
  /**
      * Specify whether the direct (one level of) child items of a DDO are to be returned.
      *
      * @return if true, the DDO's direct child items are to be returned; otherwise false
      * @see #childListOneLevel(boolean)
      */
  public boolean      childListOneLevel()
  {
    return( _childListOneLevelRequested );
  }

    /**
    * Specify whether the child items of all levels of a DDO are to be returned.
    *
    * @param set_boolean true, the DDO's child items are to be returned; otherwise false
    * @see #childListAllLevels()
    */
  public void         childListAllLevels( boolean set_boolean )
  {
    // Independent of childListOneLevel. Nothing here makes the two exclusive, and both may be set
    // at once.
    _childListAllLevelsRequested = set_boolean;
  }
  /**
    * Specify whether the child items of all levels of a DDO are to be returned.
    *
    * @return if true, the child items of the DDO are to be returned; otherwise false
    * @see #childListAllLevels(boolean)
    */
  public boolean      childListAllLevels()
  {
    return( _childListAllLevelsRequested );
  }


  /**
    * Specify whether the attributes of any child items of a DDO are to be returned.
    *
    * @param set_boolean true, the child attributes of the DDO are to be returned; otherwise false
    * @see #childAttributes()
    */
  public void         childAttributes( boolean set_boolean )
  {
    _childAttributesRequested = set_boolean;
  }
  /**
    * Specify whether the attributes of any child items of a DDO are to be returned.
    *
    * @return if true,   the child attributes of the DDO are to be returned; otherwise false
    * @see #childAttributes(boolean)
    */
  public boolean      childAttributes()
  {
    return( _childAttributesRequested );
  }
  /**
    * Specify whether the outbound links of a DDO are to be returned.
    *
     * @param set_boolean true, the outbound links of a DDO are to be returned; otherwise false
    */
  public void         linksOutbound( boolean set_boolean )
  {
    _linksOutboundRequested = set_boolean;
  }
  /**
    * Specify whether the outbound links of a DDO are to be returned.
    *
    * @return if true, the outbound links of a DDO are to be returned; otherwise false
    * @see #linksOutbound(boolean)
    */
  public boolean      linksOutbound()
  {
    return( _linksOutboundRequested );
  }
  /**
    * Specify whether the inbound links for a DDO are to be returned.
    *
     * @param set_boolean true, the inbound links of a DDO are to be returned; otherwise false
    */
  public void         linksInbound( boolean set_boolean )
  {
    _linksInboundRequested = set_boolean;
  }
  /**
    * Specify whether the inbound links for a DDO are to be returned.
    *
    * @return if true, the inbound links of a DDO are to be returned; otherwise false
    * @see #linksInbound(boolean)
    */
  public boolean      linksInbound()
  {
    return( _linksInboundRequested );
  }
  /**
    * Specify if folder source DDOs should be retrieved when inbound links are retrieved. 
    *
    * @param set_boolean true, the inbound links of a DDO with folders as sources are to be returned;
    * otherwise false
    */
  public void         linksInboundFolderSources( boolean set_boolean )
  {
    // Backs linksInboundFolderSources even though the field name differs from the method name.
    // toString reports it as LinksInboundFolderSources.
    _folderSourceDDOsRequested = set_boolean;
  }
  /**
    * Specifies whether folder source DDOs should be retrieved when inbound links are retrieved. 
    *
    * @return if true, the inbound links of a DDO with folders as sources are to be returned;
    * otherwise false
    */
  public boolean      linksInboundFolderSources()
  {
    return( _folderSourceDDOsRequested );
  }
  /**
    * Specify whether link descriptors are to be returned.
    *
    * @param set_boolean true, the link descriptors for a DDO are to be returned;
    * otherwise false
    */
  public void         linksDescriptors( boolean set_boolean )
  {
    _linksDescriptorsRequested = set_boolean;
  }
  /**
    * Specify whether link descriptors are to be returned.
    *
    * @return if true, the link descriptors for a DDO are to be returned;
    * otherwise false
    */
  public boolean      linksDescriptors()
  {
    return( _linksDescriptorsRequested );
  }
  /**
    * Union of all link types requested for Link Outbound, Link Inbound and Link Descriptors.
    *
    * @param typeName The name of the type of link you want to retrieve. The default is "*",
    * which means any link type is retrieved.
    * @exception DKUsageError If <code>typeName</code> is <code>null</code>, blank, or names
    * a link type that is not defined.
    */
  public void         linksTypeFilter( String typeName )
       throws DKUsageError, Exception
  {
    // Null is checked before trim(), because trim() on null would throw a NullPointerException
    // instead of this usage error.
    if ( typeName == null )
    {
      throw new DKUsageError( DKMessage.getMessage(303) + 
                              " :: " + 
                              DKMessageICM.getMessage( 5144 ) + 
                              " :: " + 
                              DKMessage.getMessage(385) + 
                              " :: [null]"
                              , 303
                            );
    }
    // The trim is only for this test. A name with surrounding spaces that passes the lookup is
    // stored untrimmed.
    if ( typeName.trim().length() == 0 )
    {
      throw new DKUsageError( DKMessage.getMessage(303) + 
                              " :: " + 
                              DKMessageICM.getMessage( 5144 ) + 
                              " :: ['" + 
                              typeName + 
                              "']", 303
                            );
    }

    // reject specific (if typeName != '*') link type name is not defined.
    if ( typeName.compareTo("*") != 0 )
    {
        // Only the exact string "*" skips the lookup; " *" or any other spelling is looked up as a
        // type name. An ID of zero or less is treated as undefined. On any rejection the previous
        // filter stays in place.
        if ( _dsDefICM.getLinkTypeIDByName( typeName ) <= 0 ) 
        {
            throw new DKUsageError( DKMessageICM.getMessage(3846) + " :: " + "['" + typeName + "']" , 3846 );
        }
    }

    // After this assignment the field still never holds null, which toString relies on when it
    // calls compareTo.
    _linksTypeNameRequested = typeName;
  }
  /**
   * Returns "*" until a specific, defined link type name has been accepted by the setter.
   */
  public String         linksTypeFilter()
  {
    return( _linksTypeNameRequested );
  }
  /**
    * Specify whether the LINKS level 2 are required to be retrieved along
    * with the requested objects.
    *
    * @param set_boolean true, the linksLevelTwo are to be returned;
    * otherwise false
    */
  public void         linksLevelTwo( boolean set_boolean )
  {
    _linksLevelTwoRequested = set_boolean;
  }
  /**
    * Specify whether the LINKS level 2 are required to be retrieved along 
    * with the requested objects. 
    *
    * @return if true, LINKS level 2 are to be retrieved; otherwise false
    */
  public boolean      linksLevelTwo()
  {
    return( _linksLevelTwoRequested );
  }
  /**
    * Specify whether the count of of the links level 2 needs to be retrieved.
    *
    * @param set_boolean true, the count of the absolute number of links level 2 of a DDO are to be 
    *retrieved; otherwise false
    */
  public void         linksLevelTwoCount( boolean set_boolean )
  {
    // Independent of linksLevelTwo; the count can be requested without the links themselves.
    _linksLevelTwoCountRequested = set_boolean;
  }
  /**
    * Specify whether the count of of the links level 2 needs to be retrieved.
    *
    * @return if true, the count of the absolute number of links level 2 of a DDO are to be 
    *retrieved; otherwise false
    */
  public boolean      linksLevelTwoCount()
  {
    return( _linksLevelTwoCountRequested );
  }
  /**
    * Specify whether the parts associated with the content item are to be retrieved.
    *
    * @param set_boolean true, parts are to be returned; otherwise false
    */
  public void         partsList( boolean set_boolean )
  {
    _partsListRequested = set_boolean;
  }
  /**
  * Partslist to be retrieved along with requested objects
    *
    * @return if true, the parts are to be retrieved; otherwise false 
  */
  public boolean      partsList()
  {
    return( _partsListRequested );
  }
  /**
    * Specify whether the attributes of the parts associated with the content item are to be
    * returned.
    *
    * @param set_boolean true, the attributes of parts are to be returned; otherwise false
    */
  public void         partsAttributes( boolean set_boolean )
  {
    _partsAttributesRequested = set_boolean;
  }
  /**
    * Requested Partsattributes to be retrieved along with requested objects
    *
    * @return if true, the attributes of parts are to be retrieved; otherwise false 
    */
  public boolean      partsAttributes()
  {
    return( _partsAttributesRequested );
  }
  /**
    * Specify whether the access control list for the parts is to be returned.
    *
    * @param set_boolean true, the access control list is to be returned; otherwise false
    */
  public void         partsPropertyAclName( boolean set_boolean )
  {
    _partsPropertyAclNameRequested = set_boolean;
  }
  /**
    * Specify whether the access control list for the parts is to be returned.
    *
    * @return if true, the access control list is to be returned; otherwise false
    */
  public boolean      partsPropertyAclName()
  {
    return( _partsPropertyAclNameRequested );
  }
  /**
    * Specify whether the resource object content data is to be be returned.
    *
    * @param set_boolean true, the resource object content data  is to be returned; otherwise false
    */
  public void         resourceContent( boolean set_boolean )
  {
    _resourceContentRequested = set_boolean;
  }
  /**
    * Specify whether the resource object content data is to be be returned.
    *
    * @return if true, the resource object content data  is to be returned; otherwise false
    */
  public boolean      resourceContent()
  {
    return( _resourceContentRequested );
  }
  /**
    * Specify retrieve should not throw an exception if no results are found.
    *
    * @param set_boolean true, no exception is to be thrown when no items are found; otherwise false
    * @see #behaviorIgnoreNoneFoundError()
    */
  public void         behaviorIgnoreNoneFoundError( boolean set_boolean )
  {
    _behaviorIgnoreNoneFoundErrorRequested = set_boolean;
  }
  /**
      * Specify retrieve should not throw an exception if no results are found.
      *
      * @return if true, no exception is to be thrown when no items are found; otherwise false
      * @see #behaviorIgnoreNoneFoundError(boolean)
      */
  public boolean      behaviorIgnoreNoneFoundError()
  {
    return( _behaviorIgnoreNoneFoundErrorRequested );
  }
  /**
      * Specifies whether the last retrieve option is to be recorded.
      *
      * @param set_boolean true, the last retrieve option is to be recorded; otherwise false
      */
  public void         behaviorRecordLastRetrieveOption( boolean set_boolean )
  {
    _behaviorRecordLastRetrieveOptionRequested = set_boolean;
  }
  /**
      * Specify whether the last retrieve option is to be recorded.
      *
      * @return if true, the last retrieve option is to be recorded; otherwise false
      */
  public boolean      behaviorRecordLastRetrieveOption()
  {
    return( _behaviorRecordLastRetrieveOptionRequested );
  }
  /**
      * Specify whether the existence check is to be skipped.
      *
      * @param set_boolean true, the existence check is to be skipped; otherwise false
      */
  public void         behaviorSkipExistenceCheck( boolean set_boolean )
  {
    _behaviorSkipExistenceCheckRequested = set_boolean;
  }
  /**
      * Is the existence check to be skipped? 
      *
      * @return if true, the existence check is to be skipped; otherwise false
      */
  public boolean      behaviorSkipExistenceCheck()
  {
    return( _behaviorSkipExistenceCheckRequested );
  }
  /**
      * Specify whether the refresh of resource attributes is to be skipped.
      *
        * @param set_boolean true, the resource attributes are not refreshed; otherwise false
      */
  public void         behaviorSkipResourceAttrRefresh( boolean set_boolean )
  {
    _behaviorSkipResourceAttrRefreshRequested = set_boolean;
  }
  /**
    * Is the refresh of resource attributes to be skipped? 
  */
  public boolean      behaviorSkipResourceAttrRefresh()
  {
    return( _behaviorSkipResourceAttrRefreshRequested );
  }
  /**
    * Specify FunctionCheckOut for the item
    */
  public void         functionCheckOut( boolean set_boolean )
  {
    _functionCheckOutRequested = set_boolean;
  }
  /**
    * is Function_CheckOut Requested 
    */
  public boolean      functionCheckOut()
  {
    return( _functionCheckOutRequested );
  }
  /**
    * Specify is the latest version should be brought if the requested one isn't latest.
    */
  public void       functionVersionLatest( boolean set_boolean )
  {
    _functionVersionLatestRequested = set_boolean;
  }
  /**
    * Is the latest version should be brought if the requested one isn't latest.
    */
  public boolean      functionVersionLatest()
  {
    return( _functionVersionLatestRequested );
  }
  /** Converts this <code>DKRetrieveOptionsICM</code> to a verbose <code>String</code>.
    * @see #toString(boolean)
    * @return A <code>String</code> containing the <code>DKRetrieveOptionsICM</code> object.
    */
  public String toString()
  {
    // The no-argument form is always verbose, so the log messages in dkNVPair show both included
    // and excluded options.
    return( this.toString(true) );
  }
  /** Converts this <code>DKRetrieveOptionsICM</code> to a <code>String</code>.
    * @param verbose <code>true</code> to list both the included and the excluded options;
    * otherwise, <code>false</code> to list only the included options.
    * @see #toString()
    * @return A <code>String</code> containing the <code>DKRetrieveOptionsICM</code> object.
    */
  public String toString( boolean verbose )
  {
    // Each option goes into exactly one of the two lists, followed by a comma. The trailing comma
    // is removed before the lists are joined.
    StringBuffer buffer = new StringBuffer();
    StringBuffer included_sb = new StringBuffer();
    StringBuffer excluded_sb = new StringBuffer();


    buffer.append( "DKRetrieveOptionsICM");

    // Verbose output is wrapped in parentheses and compact output in braces. The closing character
    // is chosen by the same test near the end.
    if ( verbose == true )
    {
      buffer.append( '(' );
    }
    else
    {
      buffer.append( '{' );
    }

    if ( _baseAttributesRequested == true )
    {
      included_sb.append( "BaseAttributes,"  );
    }
    else
    {
      excluded_sb.append( "BaseAttributes," );
    }

    if ( _basePropertyAclNameRequested == true )
    {
      included_sb.append( "BasePropertyAclName," );
    }
    else
    {
      excluded_sb.append( "BasePropertyAclName," );
    }

    if ( _basePropertyCheckedOutDetailsRequested == true )
    {
      included_sb.append( "BasePropertyCheckedOutDetails," );
    }
    else
    {
      excluded_sb.append( "BasePropertyCheckedOutDetails," );
    }

    // The projection list is reported only as present or absent; its contents are not printed.
    if ( _attributeFilters != null )
    {
      included_sb.append( "<DKProjectionListICM>,"  );
    }
    else
    {
      excluded_sb.append( "<DKProjectionListICM>," );
    }

    if ( _childListOneLevelRequested == true )
    {
      included_sb.append( "ChildListOneLevel,"  );
    }
    else
    {
      excluded_sb.append( "ChildListOneLevel," );
    }

   if ( _childListAllLevelsRequested == true )
    {
      included_sb.append( "ChildListAllLevels,"  );
    }
    else
    {
      excluded_sb.append( "ChildListAllLevels," );
    }

    if ( _childAttributesRequested == true )
    {
      included_sb.append( "ChildAttributes,"  );
    }
    else
    {
      excluded_sb.append( "ChildAttributes," );
    }

    if ( _linksInboundRequested == true )
    {
      included_sb.append( "LinksInbound,"  );
    }
    else
    {
      excluded_sb.append( "LinksInbound," );
    }

    if ( _linksOutboundRequested == true )
    {
      included_sb.append( "LinksOutbound,"  );
    }
    else
    {
      excluded_sb.append( "LinksOutbound," );
    }

    if ( _linksDescriptorsRequested == true )
    {
      included_sb.append( "LinksDescriptors,"  );
    }
    else
    {
      excluded_sb.append( "LinksDescriptors," );
    }

    // A specific link type is always listed as included. "*" is listed as included only when
    // outbound, inbound or descriptor links are requested, and as excluded otherwise. compareTo
    // cannot meet null here because the setter rejects null and the field starts as "*".
    if ( _linksTypeNameRequested.compareTo( "*" ) != 0 )
    {
      included_sb.append( "LinkType=" + _linksTypeNameRequested + ','  );
    }
    else if ( ( _linksTypeNameRequested.compareTo( "*" ) == 0 )
              &&
              (
                _linksOutboundRequested == true
                ||
                _linksInboundRequested == true
                || 
                _linksDescriptorsRequested == true
              )
            )
    {
      included_sb.append( "LinkTypes=<all>,"  );
    }
    else
    {
      excluded_sb.append( "LinkTypes=<all>," );
    }

    if ( _linksLevelTwoRequested == true )
    {
      included_sb.append( "LinksLevelTwo,"  );
    }
    else
    {
      excluded_sb.append( "LinksLevelTwo," );
    }

    if ( _linksLevelTwoCountRequested == true )
    {
      included_sb.append( "LinksLevelTwoCount,"  );
    }
    else
    {
      excluded_sb.append( "LinksLevelTwoCount," );
    }

    if ( _folderSourceDDOsRequested == true )
    {
      included_sb.append( "LinksInboundFolderSources,"  );
    }
    else
    {
      excluded_sb.append( "LinksInboundFolderSources,"  );
    }

    if ( _partsListRequested == true )
    {
      included_sb.append( "PartsList,"  );
    }
    else
    {
      excluded_sb.append( "PartsList," );
    }

    if ( _partsAttributesRequested == true )
    {
      included_sb.append( "PartsAttributes,"  );
    }
    else
    {
      excluded_sb.append( "PartsAttributes," );
    }

    if ( _partsPropertyAclNameRequested == true )
    {
      included_sb.append( "PartsPropertyAclName,"  );
    }
    else
    {
      excluded_sb.append( "PartsPropertyAclName," );
    }

    if ( _resourceContentRequested == true )
    {
      included_sb.append( "ResourceContent,"  );
    }
    else
    {
      excluded_sb.append( "ResourceContent," );
    }


    if ( _functionCheckOutRequested == true )
    {
      included_sb.append( "FunctionCheckOut,"  );
    }
    else
    {
      excluded_sb.append( "FunctionCheckOut," );
    }

    if ( _functionVersionLatestRequested == true )
    {
      included_sb.append( "FunctionVersionLatest,"  );
    }
    else
    {
      excluded_sb.append( "FunctionVersionLatest," );
    }

    if ( _behaviorIgnoreNoneFoundErrorRequested == true )
    {
      included_sb.append( "BehaviorIgnoreNoneFoundError,"  );
    }
    else
    {
      excluded_sb.append( "BehaviorIgnoreNoneFoundError," );
    }

    if ( _behaviorRecordLastRetrieveOptionRequested == true )
    {
      included_sb.append( "BehaviorRecordLastRetrieveOption,"  );
    }
    else
    {
      excluded_sb.append( "BehaviorRecordLastRetrieveOption," );
    }

    if ( _behaviorSkipExistenceCheckRequested == true )
    {
      included_sb.append( "BehaviorSkipExistenceCheck,"  );
    }
    else
    {
      excluded_sb.append( "BehaviorSkipExistenceCheck," );
    }

    if ( _behaviorSkipResourceAttrRefreshRequested == true )
    {
      included_sb.append( "BehaviorSkipResourceAttrRefresh,"  );
    }
    else
    {
      excluded_sb.append( "BehaviorSkipResourceAttrRefresh," );
    }

    // drop the trailing separators
    if ( included_sb.length() > 0 )
    {
      // The length guard above prevents charAt(-1), which would throw
      // StringIndexOutOfBoundsException when no option is included.
      if ( included_sb.charAt( included_sb.length() - 1 ) == ',' )
      {
        included_sb.deleteCharAt(included_sb.length() - 1);
      }
    }
    // The excluded list is empty when every option is included, which gives "Excluded={}" in
    // verbose output.
    if ( excluded_sb.length() > 0 )
    {
        if ( excluded_sb.charAt( excluded_sb.length() - 1 ) == ',' )
        {
          excluded_sb.deleteCharAt( excluded_sb.length() - 1 );
        }
    }

    // Example: with only base attributes and parts list set, compact output is
    // "DKRetrieveOptionsICM{BaseAttributes,PartsList}". Verbose output is
    // "DKRetrieveOptionsICM(Included={BaseAttributes,PartsList}  Excluded={...})", with two spaces
    // before Excluded.
    if ( verbose == true )
    {
      buffer.append( "Included={" );
      buffer.append( included_sb );
      buffer.append( "}" );

      buffer.append( "  Excluded={" );
      buffer.append( excluded_sb );
      buffer.append( "}" );
    }
    else if ( included_sb.length() > 0 )
    {
      buffer.append( included_sb ); 
    }
    else
    {
      buffer.append( "<none>" );
    }

    if ( verbose == true )
    {
      buffer.append( ')' );
    }
    else
    {
      buffer.append( '}' );
    }


    return( buffer.toString() );
  }

  /* ========================================================================
     --- PRIVATE
     ========================================================================
  */

  private dkLog        _logger = null;

  // this dkNVPair
  private  DKNVPair[]    _dkNVPair   = null;
  /**
   * Set once in init() and never null afterwards. linksTypeFilter uses it to check type names
   * against the datastore definition.
   */
  private  DKDatastoreDefICM  _dsDefICM   = null;


  private DKProjectionListICM _attributeFilters = null;

  private boolean  _baseAttributesRequested = false;
  private boolean  _basePropertyAclNameRequested = false;
  private boolean  _basePropertyCheckedOutDetailsRequested = false;
  private boolean  _behaviorIgnoreNoneFoundErrorRequested = false;
  private boolean  _behaviorRecordLastRetrieveOptionRequested = false;
  private boolean  _behaviorSkipExistenceCheckRequested = false;

  private boolean  _behaviorSkipResourceAttrRefreshRequested = false;
  private boolean  _childListOneLevelRequested = false;
  private boolean  _childListAllLevelsRequested  = false;
  private boolean  _childAttributesRequested = false;
  private boolean  _folderSourceDDOsRequested = false;

  private boolean  _functionCheckOutRequested = false;
  private boolean _functionVersionLatestRequested = false;

  private boolean  _linksOutboundRequested = false;
  private boolean  _linksInboundRequested = false;
  private boolean  _linksDescriptorsRequested = false;

  /**
   * "*" stands for any link type. The setter never stores null, so this field is never null.
   */
  private String   _linksTypeNameRequested = "*";

  private boolean  _linksLevelTwoRequested = false;
  private boolean  _linksLevelTwoCountRequested = false;

  private boolean  _partsListRequested = false;
  private boolean  _partsAttributesRequested = false;
  private boolean  _partsPropertyAclNameRequested = false;

  private boolean  _resourceContentRequested = false;

  /*********************************************************************/
  /**************                      * ctors *                ********/
  /*********************************************************************/
  private DKRetrieveOptionsICM( dkDatastoreIntICM set_ds )
                              throws DKUsageError, Exception
  {
    // All setup happens in init(); if it throws, no instance is returned.
    this.init( set_ds );
  }



  private void init( dkDatastoreIntICM set_ds )
                  throws DKUsageError, Exception
  {
    _logger = new PLogAccessorICM( set_ds, this.getClass().getName() ).getLogger();
    // The cast throws ClassCastException if the datastore returns some other definition type. A
    // null definition passes the cast and is rejected just below.
    _dsDefICM = (DKDatastoreDefICM) set_ds.datastoreDef();
    if ( _dsDefICM == null )
    {
      throw new DKUsageError( DKMessage.getMessage(303) + 
                              " :: " + 
                              DKMessageICM.getMessage( 3854 ) + 
                              " :: " + 
                              DKMessage.getMessage(385), 303
                            );
    }
    // These assignments repeat the field initializers. After construction every option is
    // excluded, there is no projection list, and the link type is "*".
    _attributeFilters = null;
    _baseAttributesRequested = false;
    _basePropertyAclNameRequested = false;
    _basePropertyCheckedOutDetailsRequested = false;
    _behaviorIgnoreNoneFoundErrorRequested = false;
    _behaviorRecordLastRetrieveOptionRequested = false;
    _behaviorSkipExistenceCheckRequested = false;
    _behaviorSkipResourceAttrRefreshRequested = false;
    _childListOneLevelRequested = false;
    _childListAllLevelsRequested = false;
    _childAttributesRequested = false;
    _folderSourceDDOsRequested = false;
    _functionCheckOutRequested = false;
    _functionVersionLatestRequested = false;
    _linksOutboundRequested = false;
    _linksInboundRequested = false;
    _linksDescriptorsRequested = false;
    _linksTypeNameRequested = "*";
    _linksLevelTwoRequested = false;
    _linksLevelTwoCountRequested = false;
    _partsListRequested = false;
    _partsAttributesRequested = false;
    _partsPropertyAclNameRequested = false;
    _resourceContentRequested = false;
  }



}
