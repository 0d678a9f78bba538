package com.ibm.mm.sdk.common;

/**
 * <p>This class is part of a set of classes representing definition objects
 * (metadata) for the datastore.  A DKRetentionPolicyDefICM object describes
 * a retention policy definition in the IBM Content Manager datastore.</p>
 *
 * <p>Any attributes that are not applicable to a particular retention policy
 * should be ignored.</p>
 *
 * <p>Notes: Both retention type and expiration action cannot be turned off.
 * These are required information.</p>
 */

public class DKRetentionPolicyDefICM implements DKMessageIdICM  {

	/**
     * Creates an unpopulated definition object.
     */
    public DKRetentionPolicyDefICM()
    {
        // Every field keeps its declared default: ID 0, empty name and description, FIXED_TIME
        // retention, YEAR for both time units, periods 0, NO_ACTION, and a commit count of 100.
        // The ID stays 0 until setID is called with a value read from the datastore.
        _id = 0;
    }

    /**
     * Creates a definition object with the given retention policy name 
     * @param name the retention policy name for the definition object
     */
    public DKRetentionPolicyDefICM(String name)
    {
        // The name is stored exactly as passed, so a null here makes getName return null. Only
        // setName maps null to an empty string.
        _name = name;
    }

    /**
     * Copy constructor.
     * @param rpd an pre-existing object to copy from.
     */
    public DKRetentionPolicyDefICM(DKRetentionPolicyDefICM rpd)
    {
        // Every field is copied through its getter, so rpd must not be null. All fields are
        // primitives, Strings or enum constants, which are immutable, so the copy and rpd share no
        // state that either can change.
        _id = rpd.getID();
        _name = rpd.getName();
        _desc = rpd.getDescription();
        _retType = rpd.getRetentionType();
        _bRetEnabled = rpd.isRetentionEnabled();
        _iRetPeriod = rpd.getRetentionTimePeriod();
        _retTimeUnit = rpd.getDefaultRetentionTimeUnit();
        _bExpEnabled = rpd.isExpirationEnabled();
        _iExpPeriod = rpd.getExpirationTimePeriod();
        _expTimeUnit = rpd.getDefaultExpirationTimeUnit();
        _expAction = rpd.getExpirationAction();
        _bDeleteExpiredItemsForceCheckInEnabled = rpd.isDeleteExpiredItemsForceCheckInEnabled();
        _deleteExpiredItemsMaxDuration = rpd.getDeleteExpiredItemsMaximumDuration();
        _deleteExpiredItemsMaxRows = rpd.getDeleteExpiredItemsMaximumRows();
        _deleteExpiredItemsCommitCount = rpd.getDeleteExpiredItemsCommitCount();
        _strDeleteExpiredItemsScheduleInfo = rpd.getDeleteExpiredItemsScheduleInformation();
    }

	/**
     * Returns numeric ID for this retention policy definition.  It should be
     * valid only when retrieved from a datastore.
     * @return ID for the retention policy definition.
     */
    public int getID()
    {
        return _id;
    }

    /**
     * Sets the ID of the retention policy in the definition object.  This information
     * is used internally or by trusted programs.
     * @param id ID of this retention policy in the definition object
     */
    public void setID(int id)
    {
        _id = id;
    }
    
	/**
     * Returns the name of this retention policy definition.  The name uniquely
     * identifies the retention policy in the IBM Content Manager datastore.  It should
     * be valid only when retrieved from a datastore.
     * @return name of retention policy definition
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Sets the retention policy name in the definition object.
     * A null name is stored as an empty string.
     * @param name name of the retention policy in the definition object.
     */
    public void setName(String name)
    {
        // Null becomes "" so that getName never returns null after setName. The same rule applies
        // to setDescription.
        if (name != null)
            _name = name;
        else
            _name = "";
    }

    /**
     * Returns the description for this retention policy.
     *
     * @return the description of this retention policy.
     */
    public String getDescription()
    {
        return _desc;
    }

    /**
     * Sets the description in the definition object.
     * A null description is stored as an empty string.
     *
     * @param description the description of this retention policy in the definition object.
     */
    public void setDescription(String description)
    {
        if (description != null)
            _desc = description;
        else
            _desc = "";
    }
 	
    /**
     * Defines all the retention type.
     */ 
    public enum DK_ICM_RETENTION_TYPE {
    	/**
         * Retain for a fixed time period from creation or check in date.
         */	
    	FIXED_TIME,
    	/**
         * Retain for a fixed time period from sunset (retention/expiration start) date.
         */	
        EVENT_DRIVEN
        
    }
    
    /**
     * Returns the retention type.
     * @return the retention type
     *
     * @see DK_ICM_RETENTION_TYPE
     */ 
    public DK_ICM_RETENTION_TYPE getRetentionType()
    {
    	return _retType;
    }
    
    /**
     * Sets the retention type.
     * @param retentionType the retention type
     *
     * @see DK_ICM_RETENTION_TYPE
     */ 
    public void setRetentionType(DK_ICM_RETENTION_TYPE retentionType)
    {
    	// The value is stored without a null check. A null replaces the FIXED_TIME default even
    	// though the class note says retention type is required.
    	_retType = retentionType;
    }
    
    /**
     * Defines all the time unit.
     */ 
    public enum DK_ICM_POLICY_TIME_UNIT {
    	/**
         * Day.
         */		
    	DAY,
    	/**
         * Week.
         */	
        WEEK,
        /**
         * Month.
         */	
        MONTH,
        /**
         * Year.
         */	
        YEAR    
    }

     /**
      * Returns the default retention time unit.
      * @return the time unit
      *
      * @see DK_ICM_POLICY_TIME_UNIT
      */  
     public DK_ICM_POLICY_TIME_UNIT getDefaultRetentionTimeUnit()
     {
     	 return _retTimeUnit;
     }

     /**
      * Sets the default retention time unit.
      * @param timeUnit the time unit
      *
      * @see DK_ICM_POLICY_TIME_UNIT
     */  
     public void setDefaultRetentionTimeUnit(DK_ICM_POLICY_TIME_UNIT timeUnit)
     {
     	_retTimeUnit = timeUnit;
     }
      
    /**
     * Returns value indicating whether a retention period is specified.
     *
     * @return  <code>true</code> if retention period is specified; <code>false</code> otherwise 
     * @see #setRetentionEnabled(boolean)
     */
    public boolean isRetentionEnabled()
    {
        return _bRetEnabled;
    }

    /**
     * Sets value indicating whether a retention period is specified.
     *
     * @param enable <code>true</code> if a retention period is specified;
     * <code>false</code> indicates the retention period is absent.
     *
     * @see #isRetentionEnabled()
     */
    public void setRetentionEnabled(boolean enable)
    {
        // The flag is independent of the period and the unit. Disabling retention does not clear
        // them, so re-enabling it restores the earlier period.
        _bRetEnabled = enable;
    }
    
    /**
     * Returns the retention time period value.
     * @return time period value
     */  
    public int getRetentionTimePeriod()
    {
    	return _iRetPeriod;
    }

    /**
     * Sets the retention time period value.
     * @param period the time period value
     *
     * @exception DKException
     *              <UL>
     *                <LI>usage error if the period is negative</LI>
     *            </UL>
     * @exception Exception
     *              Query the cause of this error with getCause(),
     *              and check the appropriate class for the nature of
     *              the error.
     */  
    public void setRetentionTimePeriod(int period) throws DKException, Exception
    {
    	// Zero is accepted and negative values are rejected. When the exception is thrown the
    	// stored period keeps its previous value. For example, setRetentionTimePeriod(-1) leaves a
    	// prior value of 7 in place.
    	if (period < 0)
    		throw new DKUsageError(DKMessageICM.getMessage(3657) + " - invalid value for retention time period", 3657);
        else
        	_iRetPeriod = period;
    }
    
    /**
     * Sets value indicating whether an expiration period is specified.
     *
     * @param enable <code>true</code> if an expiration period is specified; <code>false</code> otherwise
     * @see #isExpirationEnabled()
     */
    public void setExpirationEnabled(boolean enable)
    {
    	// As with retention, clearing this flag leaves the expiration period, unit and action
    	// unchanged.
    	_bExpEnabled = enable;
    	}
    /**
     * Returns value indicating whether an expiration period is specified.
     *
     * @return  <code>true</code> if expiration period is specified; <code>false</code> otherwise 
     * @see #setExpirationEnabled(boolean)
     */
  
    public boolean isExpirationEnabled()
    {
    	return _bExpEnabled;
    }
    
    /**
     * Returns the default expiration time unit.
     * @return the time unit
     *
     * @see DK_ICM_POLICY_TIME_UNIT
     */  
     public DK_ICM_POLICY_TIME_UNIT getDefaultExpirationTimeUnit()
     {
     	 return _expTimeUnit;
     }
     
     /**
      * Sets the default expiration time unit.
      * @param timeUnit the time unit
      *
      * @see DK_ICM_POLICY_TIME_UNIT
      */  
      public void setDefaultExpirationTimeUnit(DK_ICM_POLICY_TIME_UNIT timeUnit)
      {
      	_expTimeUnit = timeUnit;
      }
      
      /**
       * Returns the expiration time period value.
       * @return the time period value.
       */  
      public int getExpirationTimePeriod()
      {
      	return _iExpPeriod;
      }
      
      /**
       * Sets the expiration time period value.      
       * @param period the time period value.
       *
       * @exception DKException
       *              <UL>
       *                <LI>usage error if the period is negative</LI>
       *            </UL>
       * @exception Exception
       *              Query the cause of this error with getCause(),
       *              and check the appropriate class for the nature of
       *              the error.
       */  
      public void setExpirationTimePeriod(int period) throws DKException, Exception
      {
      	// This uses the same rule and message number as the retention period: 0 and above are
      	// stored, negative values throw, and the old value is kept.
      	if (period < 0)
      		throw new DKUsageError(DKMessageICM.getMessage(3657) + " - invalid value for expiration time period", 3657);
          else
          	_iExpPeriod = period;
      }
      
      /**
       * Defines all the expiration actions.
       */ 
      public enum DK_ICM_EXPIRATION_ACTION_TYPE {
      	/**
           * No action (default).
           */		
      	NO_ACTION,
      	/**
           * Delete the item automatically when it expires.
           */	
          AUTO_DELETE          
      }

       
       /**
        * Returns the expiration action type.
        * @return the expiration action type.
        *
        * @see DK_ICM_EXPIRATION_ACTION_TYPE
        */  
       public DK_ICM_EXPIRATION_ACTION_TYPE getExpirationAction()
       {
       	return _expAction;
       }

       /**
        * Sets the expiration action type.
        * @param expirationAction the expiration action type.
        *
        * @see DK_ICM_EXPIRATION_ACTION_TYPE
       */  
       public void setExpirationAction(DK_ICM_EXPIRATION_ACTION_TYPE expirationAction)
       {
       	// This is stored without a null check. A null replaces the NO_ACTION default, which the
       	// class note treats as required information.
       	_expAction= expirationAction;
       }
       
       /**
        * Sets whether the delete expired items rule forces check in of documents before processing them.
        * @param enable <code>true</code> to enable forced check in; <code>false</code> otherwise
        */  
       public void setDeleteExpiredItemsForceCheckInEnabled(boolean enable)
       {
       	_bDeleteExpiredItemsForceCheckInEnabled = enable;
       }
       
       /**
        * Gets whether the delete expired items rule forces check in of documents before processing them.
        * @return <code>true</code> if forced check in is enabled; <code>false</code> otherwise
         * @see #setDeleteExpiredItemsForceCheckInEnabled(boolean)
        */  
       public boolean isDeleteExpiredItemsForceCheckInEnabled()
       {
       	return _bDeleteExpiredItemsForceCheckInEnabled;
       }
       
       /**
        * Sets the delete expired items maximum duration.
        * @param deleteExpiredItemsMaximumDuration the delete expired items maximum duration.
        */  
       public void setDeleteExpiredItemsMaximumDuration(int deleteExpiredItemsMaximumDuration)
       {
       	// This value is not validated. Any int, including a negative one, is stored and carried
       	// over by the copy constructor.
       	_deleteExpiredItemsMaxDuration = deleteExpiredItemsMaximumDuration;
       }
       
       /**
        * Gets the delete expired items maximum duration.
        * @return the delete expired items maximum duration.
        */  
       public int getDeleteExpiredItemsMaximumDuration()
       {
       	return _deleteExpiredItemsMaxDuration;
       }
       
       /**
        * Sets the delete expired items maximum rows.
        * @param deleteExpiredItemsMaximumRows the delete expired items maximum rows.
        */  
       public void setDeleteExpiredItemsMaximumRows(int deleteExpiredItemsMaximumRows)
       {
       	// This value is not range checked. It defaults to 0 until set.
       	_deleteExpiredItemsMaxRows = deleteExpiredItemsMaximumRows;
       }
       
       /**
        * Gets the delete expired items maximum rows.
        * @return the delete expired items maximum rows.
        */  
       public int getDeleteExpiredItemsMaximumRows()
       {
       	return _deleteExpiredItemsMaxRows;
       }
       
       /**
        * Sets the delete expired items commit count.
        * @param deleteExpiredItemsCommitCount the delete expired items commit count.
        */  
       public void setDeleteExpiredItemsCommitCount(int deleteExpiredItemsCommitCount)
       {
       	// This value is not validated. The default of 100 comes from the field initializer, not
       	// from this setter.
       	_deleteExpiredItemsCommitCount = deleteExpiredItemsCommitCount;
       }
       
       /**
        * Gets the delete expired items commit count.
        * @return the delete expired items commit count.
        */  
       public int getDeleteExpiredItemsCommitCount()
       {
       	return _deleteExpiredItemsCommitCount;
       }
       
       /**
        * Sets the delete expired items schedule information.
        * @param deleteExpiredItemsScheduleInfo the delete expired items schedule information.
         * @see #getDeleteExpiredItemsScheduleInformation()
        */  
       public void setDeleteExpiredItemsScheduleInformation(String deleteExpiredItemsScheduleInfo)
       {
       	// Null is stored as given. Unlike name and description, this getter can return null after
       	// this call.
       	_strDeleteExpiredItemsScheduleInfo = deleteExpiredItemsScheduleInfo;
       }
       
       /**
        * Gets the delete expired items schedule information.
        * @return the delete expired items schedule information. 
        * @see #setDeleteExpiredItemsScheduleInformation(String)
        */  
       public String getDeleteExpiredItemsScheduleInformation()
       {
       	return _strDeleteExpiredItemsScheduleInfo;
       }
 	       
       
	// Private data
    private int _id = 0;
    private String _name = "";
    private String _desc = "";
    /**
     * The enum fields start with a value so that the required retention type and expiration action
     * are present before any setter runs.
     */
    private DK_ICM_RETENTION_TYPE _retType = DK_ICM_RETENTION_TYPE.FIXED_TIME;
    private boolean _bRetEnabled = false;
    /**
     * Both time units default to YEAR. A period set without a unit is therefore measured in years,
     * for example a period of 7 means 7 years.
     */
    private DK_ICM_POLICY_TIME_UNIT _retTimeUnit = DK_ICM_POLICY_TIME_UNIT.YEAR;
    private int _iRetPeriod = 0;
    private boolean _bExpEnabled = false;
    private DK_ICM_EXPIRATION_ACTION_TYPE _expAction = DK_ICM_EXPIRATION_ACTION_TYPE.NO_ACTION;
    private boolean _bDeleteExpiredItemsForceCheckInEnabled = false;
    private DK_ICM_POLICY_TIME_UNIT _expTimeUnit = DK_ICM_POLICY_TIME_UNIT.YEAR;
    private int _iExpPeriod = 0;
    private int _deleteExpiredItemsMaxDuration = 0;
    private int _deleteExpiredItemsMaxRows = 0;
    /**
     * The commit count is the only delete-expired limit with a nonzero default. Duration and row
     * limits start at 0.
     */
    private int _deleteExpiredItemsCommitCount = 100;
    private String _strDeleteExpiredItemsScheduleInfo = "";    
    
  
}
