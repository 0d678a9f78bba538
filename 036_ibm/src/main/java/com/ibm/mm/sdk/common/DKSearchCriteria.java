package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * DKSearchCriteria represents search criteria used for an ITEM level attribute.
 * It holds the entity and attribute names and ids, the search operator and values,
 * the default and valid operators, default and predefined values, display settings
 * and the search engines the criteria applies to.
 */
public class DKSearchCriteria 
    implements Serializable, DKConstant, DKMessageId
{
    /**
     * Value 3 equals DK_CRIT_DISPLAY_ONLY | DK_CRIT_QUERY_ONLY (1 | 2). setType does not check its
     * argument against these three values.
     */
    public static final short DK_CRIT_DISPLAY_ONLY = 1;
    public static final short DK_CRIT_QUERY_ONLY = 2;
    public static final short DK_CRIT_QUERY_DISPLAY = 3;

   /**
     * The default constructor.
     */
    public DKSearchCriteria()
    {
    }

    /**
     * A searchCriteria used for ITEM level attributes.
     *
     * @param entityName    Entity name of the ITEM
     * @param attrName      Attribute name of the ITEM
     * @exception DKException if either name is null
     */
    public DKSearchCriteria(String entityName, String attrName)
        throws DKException
    {
        // Both names are required. Every usage error in this class raises message 303, so the
        // message alone does not say which argument failed.
        if (entityName == null || attrName == null)
             throw new DKUsageError(DKMessage.getMessage(303),303);
        setEntityName(entityName);
        setAttrName(attrName);
    }

    /**
     * Get the SearchCriteria name.
     *
     * @return  The SearchCriteria name
     */
    public String getName ()
    {
        return _criteriaName;
    }

    /**
     * Set the SearchCriteria name. A null value is ignored.
     *
     * @param  value    The SearchCriteria name
     */
     public void setName (String value)
     {
         // A null is ignored, so the name is never null; it starts as "".
         if ( value != null )
             _criteriaName = value;
     }

    /**
     * Get the SearchCriteria display name.
     *
     * @return  The SearchCriteria display name.
     */
    public String getDisplayName ()
    {
        return _displayName;
    }

    /**
     * Set the SearchCriteria display name. It cannot be null; a null value
     * causes a DKUsageError to be thrown.
     *
     * @param  newName         The SearchCriteria display name.
     * @exception DKUsageError
     */
    public void setDisplayName (String newName)
       throws DKUsageError
    {
        if ( newName == null )
            throw new DKUsageError(DKMessage.getMessage(303),303);
        _displayName = newName;
    }
    
    /**
     * Return the SearchCriteria ID.
     *
     * @return The SearchCriteria Id
     */
    public short getId ()
    {
        // The cast keeps only the low 16 bits. For example, an id of 70000 set with setIntId comes
        // back here as 4464 (70000 - 65536). Use getIntId for ids above 32767.
        return (short)_critId;
    }

    /**
     * Return the SearchCriteria ID.
     *
     * @return The SearchCriteria Id
     */
    public int getIntId ()
    {
        return _critId;
    }


    /**
     * Set SearchCriteria ID.
     *
     * @param value The SearchCriteria Id
     */
    public void setId(short value)
    {
        _critId = value;
    }

    /**
     * Set SearchCriteria ID.
     *
     * @param value The SearchCriteria Id
     */
    public void setIntId(int value)
    {
        _critId = value;
    }

    /**
     * Get the entity name.
     *
     */
    public String getEntityName ()
    {
        return _entityName;
    }

    /**
     * Set the entity name.
     *
     * @param newName the entity name
     */
    public void setEntityName (String newName)
    {
        _entityName = newName;
    }

    /**
     * Get the attribute name.
     *
     */
    public String getAttrName ()
    {
        return  _attrName;
    }

    /**
     * Set the attribute name.
     *
     * @param newName the attribute name
     */
    public void setAttrName (String newName)
    {
        _attrName = newName;
    }

    /**
     * Get the default search operator.
     *
     * @return The default SearchOperator
     */
    public short getDefaultOperator () 
    {
       // Returns 1 until setDefaultOperator is called.
       return _defaultOp;
    }

    /**
     * Set the default search operator.
     *
     * @param operator The default SearchOperator
     */
    public void setDefaultOperator (short operator)
    {
       _defaultOp = operator;
    }

    /**
     * Get the valid search operators.
     *
     * @return An array of valid search operators, or null if none are set
     */
    public short[] getValidOperators ()
    {
        // Returns the stored array itself, not a copy, so a caller's changes to it show up here.
        // An empty array gives null, the same as an unset one.
        if ( _numValidOps > 0 && _validOpArray != null )
            return _validOpArray;
        return null;
    }

    /**
     * Set the valid search operators. The array cannot be null.
     *
     * @param validOpArray An array of valid search operators; otherwise a DKUsageError will be thrown.
     * @exception DKException
     */
    public void setValidOperators (short[] validOpArray)
       throws DKException
    {
        if ( validOpArray == null )
            throw new DKUsageError(DKMessage.getMessage(303),303);
        // Keeps the caller's array reference. Later changes the caller makes to that array alter
        // the valid operators.
        _numValidOps = validOpArray.length;
        _validOpArray = validOpArray;
    }

    /**
     * Get a copy of the default values.
     *
     * @return An array of default values as String, or null if none are set
     */
    public String[] getDefaultValues()
    {
        // Returns a copy, so callers cannot change the stored defaults. An empty array passed to
        // setDefaultValues reads back as null here.
        if (_defaultValues == null || _defaultValues.length == 0)
             return null;
        if (_numDefaultValues == 0)
          return null; 
        String[] defVal = null;
        defVal = new String[_numDefaultValues];
        System.arraycopy(_defaultValues, 0, defVal, 0, _numDefaultValues);
        return defVal;
    }

    /**
     * Set the default values. Parameter cannot be null; a null array causes a
     * DKUsageError to be thrown.
     *
     * @param newArray The new default values
     * @exception DKException
     */
    public void setDefaultValues(String[] newArray) 
       throws DKException
    {
         if (newArray == null)
               throw new DKUsageError(DKMessage.getMessage(303),303);
         // An empty array is accepted here, unlike in setValues. The input is copied so later
         // changes by the caller do not leak in.
         _numDefaultValues = newArray.length;
         _defaultValues = new String[_numDefaultValues];
         System.arraycopy(newArray, 0, _defaultValues, 0, _numDefaultValues);
    }

    /**
     * Get the predefined values.
     *
     * @return A collection of the predefined values
     * @exception DKException, Exception
     */
    public dkCollection getPredefinedValues () 
         throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
         // Each call builds a new collection. The casts require the vector to hold only
         // DKPredefinedValues.
         DKSequentialCollection dkSC = new DKSequentialCollection();
         if ( _predefinedValues.size() == 0 )
            return dkSC;
         
         for (int i = 0; i < _predefinedValues.size(); i++ )
            dkSC.addElement((DKPredefinedValues) _predefinedValues.elementAt(i));
         return dkSC;
    }

    /**
     * Returns the vector holding the predefined values.
     */
    public Vector getPredefinedValuesI () 
    {
         // Returns the live vector. Additions made through it skip the checks in
         // addPredefinedValues and do not update _numPredefinedValues.
         return _predefinedValues;
    }
 
    /**
     * Clears the predefined values.
     */
    public void removePredefinedValues ()
    {
         _numPredefinedValues = 0;
         // Installs a new vector rather than clearing the old one. A vector taken earlier from
         // getPredefinedValuesI keeps its entries.
         _predefinedValues = new Vector();
    }
   
 
    /**
     * Add predefined values. Entity name, attribute name, server name or id,
     * and at least one value pair must be set.
     *
     * @param dkPV - dkPredefinedValues
     * @exception DKException
     */
    public void addPredefinedValues (DKPredefinedValues dkPV) 
         throws com.ibm.mm.sdk.common.DKException
    {

        // The server may be given either by a non-empty name or by a non-zero id. At least one
        // value pair is required. Duplicates are not detected, so adding the same values twice
        // stores them twice.
        if ( dkPV.getEntityName().equals("") || dkPV.getAttrName().equals("")
          || ( dkPV.getServerName().equals("") && dkPV.getServerId() == 0 ) 
          || dkPV.getValuePairsI().size() == 0 )
         throw new  DKUsageError(DKMessage.getMessage(303),303);

         _predefinedValues.addElement(dkPV);
         _numPredefinedValues++; 
    }

    /**
     * Get the search operator
     * This returns the search operator that will be used to execute this
     * SearchCriteria.
     *
     * @return The search operator
     */
    public short getOperator () 
    {
       return _searchOp;
    }


    /**
     * Set the search operator. This is the operator that will be used to search
     * against the attribute value.
     *
     * @param value The search operator
     */
    public void setOperator (short value) 
    {
       _searchOp = value;
    }


    /**
     * Get the search value. 
     * This can be used when the criteria is set using a single value.
     * 
     * @return The first searchCriteria value, or an empty string if no value is set.
     */
    public String getValue()
    {
       // When no value is set this returns "", never null. With several values it returns only the
       // first.
       String serachValue = "";
       if ( _numSearchValues  <= 0 || _searchValues == null )
          return serachValue;
       return  _searchValues[0];
    }
    
    /**
     * Get the search values. 
     * This will return an array of values. The values may represent a single value
     * if the criteria was populated with a single value.
     * 
     * @return The searchCriteria values as array of String, or null if none are set
     * @see getValue
     */
    public String[] getValues()
    {
       if ( _numSearchValues  <= 0 || _searchValues == null )
          return null;
       // Returns a copy sized to the stored count.
       String[] searchValues = new String[_numSearchValues];
       System.arraycopy(_searchValues, 0, searchValues, 0, _numSearchValues);
       return  searchValues;
    }
    
    /**
     * Set the search value. This is the value that will be used to search against the ITEM 
     * level attribute value. The value cannot be null.
     *
     * @param value  The search value
     * @exception DKException
     */
    public void setValue(String value)
       throws DKException
    {
       if ( value == null)
          throw new  DKUsageError(DKMessage.getMessage(303),303);
       // Replaces any earlier array of values. _valueSet is what isSet checks, together with the
       // operator.
       _numSearchValues = 1;
       _searchValues = new String[_numSearchValues];
       _searchValues[0] = value;
       _valueSet = true;
    }


    /**
     * Set the search values. This is the array of values that will be used to search against the 
     * ITEM level attribute value. The array cannot be null or empty.
     *
     * @param values An array of new search values
     * @exception DKException
     */
    public void setValues (String[] values)
       throws DKException
    {
       // Rejects an empty array, while setDefaultValues accepts one.
       if (values == null || values.length == 0)
          throw new  DKUsageError(DKMessage.getMessage(303),303);  
       _numSearchValues = values.length;
       _searchValues = new String[_numSearchValues];
       System.arraycopy(values, 0, _searchValues, 0, _numSearchValues);
       _valueSet = true;
    }

    /**
     * Has multiple search values.
     * @return true if the SearchCriteria has multiple values.
     */
    public boolean hasMultiValues()
    {
         // Checks the array length, not _numSearchValues. After clearSearchData the array is null,
         // so this gives false.
         return ( _searchValues != null && _searchValues.length > 1)? true : false;
    }
    
    /**
     * Get the text display postion.
     *
     * @return The display position
     */
    public short getDisplayPosition () 
    {
         return _displayOrder;
    }

    /**
     * Set the text display postion.
     *
     * @param value  The display position
     */
    public void setDisplayPosition (short value) 
    {
         _displayOrder = value;
    }

    /**
     * Get the  display width.
     *
     * @return The display width
     */
    public short getDisplayWidth ()
    {
         return _displayWidth;
    }

    /**
     * Set the display width.
     *
     * @param value The display width
     * @see getDisplayWidth
     */
    public void setDisplayWidth (short value)
    {
         _displayWidth = value;
    }

    /**
     * Get the criteria position when searching.
     *
     * @return The criteria position
     */
    public short getCriteriaPosition ()
    { 
        // Returns a short field directly; there is no narrowing cast here.
        return _queryOrder;
    }

    /**
     * Set the criteria position before searching.
     *
     * @param value The criteria position
     */
    public void setCriteriaPosition (short value)
    {
        _queryOrder = value;
    }

    /**
     * Set the SearchCriteria displayable.
     *
     * @param value true if displayable, false otherwise
     */
    public void setDisplayable(boolean value)
    {
        _displayable = value;
    }

    /**
     * Is the searchCriteria displayable.
     * @return true if displayable, false otherwise
     */
    public boolean isDisplayable()
    {
        return _displayable;
    }

    /**
     * Set the SearchCriteria queryable.
     *
     * @param value true if queryable, false otherwise
     */
    public void setQueryable(boolean value)
    {
       _queryable = value;
    }

    /**
     * Is the searchCriteria queryable.
     * @return true if queryable, false otherwise
     */
    public boolean isQueryable()
    {
        return _queryable;
    }

    /**
     * Set the criteria type.
     *
     * @param value The criteria type
     * @see getType
     */
    public void setType(short value)
    {
        // The type is stored independently of _queryable and _displayable. Neither setter updates
        // the other.
        _type = value;
    }

    /**
     * Get the  criteria type.
     * @return The search type, one of DK_CRIT_DISPLAY_ONLY, DK_CRIT_QUERY_ONLY, DK_CRIT_QUERY_DISPLAY
     */
    public short getType()
    {
        return _type;
    }

    /**
     * Add search engine to this SearchCriteria. An engine with the same server name
     * and index name as one already added is ignored.
     *
     * @param srchEng  search engine information
     */
    public void addSearchEngine( dkSearchEngineInfo srchEng )
          throws DKException
    {
        String srchServ = srchEng.getServerName();
        String srchIndex = srchEng.getIndexName();
        // Duplicates are matched on server name plus index name using equals. The stored engines
        // must therefore have non-null names.
        for (int i=0; i < _srchEngList.size(); i++) {
            dkSearchEngineInfo engInfo = (dkSearchEngineInfo)_srchEngList.elementAt(i);
            if ( (engInfo.getServerName()).equals(srchServ) &&
                 (engInfo.getIndexName()).equals(srchIndex) ) {
                return;
            }
        }
        try {
            // Stores the caller's object, not a copy. Any failure is logged and then rethrown as a
            // DKException that carries only the text of the original exception.
            _srchEngList.addElement(srchEng);
        }
        catch (Exception e)
        {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.toString());
        }
        return;
    }

    /**
     *  Add a federated search engine to this SearchCriteria. 
     *  The server name specifies the server name of the datastore 
     *  and index name the index this search should operate against.
     *  An engine with the same server name and index name as one already
     *  added is ignored.
     */
    public void addSearchEngine(String srvName, String idxName)
          throws DKException
    {
        // The duplicate check runs before any object is created, so a repeated name pair costs no
        // instantiation.
        for (int i=0; i < _srchEngList.size(); i++) {
            dkSearchEngineInfo engInfo = (dkSearchEngineInfo)_srchEngList.elementAt(i);
            if ( (engInfo.getServerName()).equals(srvName) &&
                 (engInfo.getIndexName()).equals(idxName) ) {
                return;
            }
        }
        try {
            // The class is loaded by name at run time. A missing class, or one that is not a
            // dkSearchEngineInfo, surfaces as a DKException. The new engine starts with null
            // engine, index and info values.
            dkSearchEngineInfo srchEngFed = (dkSearchEngineInfo)
                         Class.forName("com.ibm.mm.sdk.common.DKSearchEngineInfoFed").newInstance();
            srchEngFed.setServerName(srvName);
            srchEngFed.setIndexName(idxName);
            _srchEngList.addElement(srchEngFed);
        }
        catch (Exception e)
        {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.toString());
        }
        return;
    }

    /**
     * Get search engine with the specified position passed in.
     * 
     * @param pos Position of the search engine, starting at 1.
     */
    public dkSearchEngineInfo getSearchEngine (int pos)
          throws DKException
    {
        // pos is 1-based. A pos past the end, or any pos on an empty list, gives null.
        if ( ( _srchEngList.size() == 0 ) || ( pos > _srchEngList.size() ) )
           return null;
        dkSearchEngineInfo srchEngInfo = null;
        // Position 1 maps to element 0.
        srchEngInfo = (dkSearchEngineInfo)_srchEngList.elementAt(pos-1);
        return srchEngInfo;
    }

    /**
     * Return a count of the # of search engines for this search criteria.
     *
     * @return count of the number of search engines for this search criteria
     */
    public int getSearchEngineCount()
    {
         return _srchEngList.size();
    }

    /**
     * Return an collection of the search engines for this search criteria.
     *
     * @return An collection of search engines for this search criteria
     * @exception DKException, Exception
     */
    public dkCollection listSearchEngines()
         throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
         DKSequentialCollection dkSC = new DKSequentialCollection();
         if ( _srchEngList.size() == 0 )
            return dkSC;
         for (int i = 0; i < _srchEngList.size() ; i++)
            dkSC.addElement((dkSearchEngineInfo) _srchEngList.elementAt(i));
         return dkSC;
    }

    /**
     * Check whether the search operator and value are set
     * Returns true if operator, and value are set, false otherwise.
     *
     * @return true if operator and value are set, false otherwise.
     */
    public boolean isSet()
    {
        // An operator of 0 counts as unset. Both the operator and a value must be set; the
        // operator starts at 0.
        if (_searchOp == 0 || _valueSet == false)
        {
            return false;
        }
        return true;
    }

    // -----------------------------------------------------------------------------
    // AV related methods
    // -----------------------------------------------------------------------------
    /**
     * Returns the data type of the attribute defined by the criteria.
     *
     * @return Criteria data type.
     */
    public short getDataType ()
    {
         return _dataType;
    }

    /**
     * Set the AV data type for this criteria. 
     *
     * @param value The data type
     */
    public void setDataType (short value )
    {
         _dataType = value;
    }

    /**
     * Convenience method to determine if an AV ATTR of the criteria type requires a quote
     * around it's data value. A return value of true means the quote is required, false 
     * means that it is not required.
     *
     * @return true for a quote needed, false otherwise.
     */
    public boolean isQuoteNeeded()
    {
         // data type codes whose values are quoted
         return (_dataType == 1 ||
                 _dataType == 2 || 
                 _dataType == 7 ||
                 _dataType == 8 ||
                 _dataType == 9 ? true : false);
    }

    /**
     * Clears the search data (value and operator). 
     *
     */
    public void clearSearchData()
    {
         // _numSearchValues is left as is. getValue and getValues also test for a null array, so
         // they return "" and null.
         _searchValues = null;
         _searchOp = 0;
         _valueSet = false;
    }

    // -----------------------------------------------------------------------------
    // PK, FK fields for AV ATTR defs
    // -----------------------------------------------------------------------------

    /**
     * Returns the associated entity name.
     */
    public String getAssociatedEntityName()
    {
        return  _assocEntityName;
    }

    /**
     * Set the associated entity name.
     *
     * @param name The associated entity name
     */
    public void setAssociatedEntityName(String name)
    {
        _assocEntityName = name;
    }


    /**
     * Set the attribute ID of this criteria.
     *
     * @param value The attribute ID
     * @see getAttrId
     */
    public void setAttrId(short value)
    {
        _attrId = value;
    }

    /**
     * Set the attribute ID of this criteria.
     *
     * @param value The attribute ID
     * @see getAttrIntId
     */
    public void setAttrIntId(int value)
    {
        _attrId = value;
    }

    /**
     * Returns the attribute ID of this criteria.
     *
     * @return The attribute ID
     * @see setAttrId
     */
    public short getAttrId()
    {
        return (short)_attrId;
    }

    /**
     * Returns the attribute ID of this criteria.
     *
     * @return The attribute ID
     * @see setAttrIntId
     */
    
    public int getAttrIntId()
    {
        return _attrId;
    }


    /**
     * Set the entity ID of this criteria.
     *
     * @param value The EntityDef ID
     */
    public void setEntityId(short value)
    {
        _entityId = value;
    }

    /**
     * Set the entity ID of this criteria.
     *
     * @param value The EntityDef ID
     */
    public void setEntityIntId(int value)
    {
        _entityId = value;
    }

    /**
     * Returns the entity ID of this criteria.
     *
     * @return The  EntityDef ID
     */
    public short getEntityId()
    {
        return (short)_entityId;
    }


    /**
     * Returns the entity ID of this criteria.
     *
     * @return The  EntityDef ID
     */
    public int getEntityIntId()
    {
        return _entityId;
    }

    private   String  _criteriaName = ""; 
    private   int  _critId = 0; 
    /**
     * A new criteria has data type 1, so isQuoteNeeded returns true until setDataType changes it.
     */
    private   short   _dataType = 1;
    private   String _displayName = ""; 
    private   String _entityName = "";
    private   String _attrName = "";
    private   int _entityId = 0; 
    private   int _attrId = 0;
    private   short   _displayOrder = 0; 
    private   short   _displayWidth = 0; 
    private   short   _queryOrder  = 0; 
    private   short   _searchOp = 0; 
    /**
     * A new criteria reports default operator 1.
     */
    private   short _defaultOp = 1;
    private   int _numValidOps = 0;
    private   int _numDefaultValues = 0;
    private   int _numPredefinedValues = 0;

    private   int _numSearchValues = 0; 
    private   boolean _queryable = true; 
    private   boolean _displayable = true;
    /**
     * The type starts as display-only even though _queryable also starts as true.
     */
    private   short _type = DK_CRIT_DISPLAY_ONLY;
    private   Vector _srchEngList = new Vector();
    private   boolean _valueSet = false;
    private   String _assocEntityName = "";

    private   short[]             _validOpArray = null;
    private   String[]            _searchValues = null;
    private   String[]            _defaultValues = null;
    private   Vector              _predefinedValues = new Vector();
    private static final String copyright = "\n\nLicensed Materials - Property of Sample Vendor\n"
    + "Sample Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
}
