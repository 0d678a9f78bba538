package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.server.DKDatastoreICM;

/**
 * Implementation class for DB2 text indexes in DB2 Content Manager.
 */
class DB2TextIndexImplICM implements dkDB2TextIndexICM
{
	/**
	 * Factory for DB2 text index instances. The datastore is kept only to look up the schema for
	 * the UDF name, and it may be null.
	 */
	static class ManagerImpl implements Manager
	{
		private dkDatastore ds_;

		ManagerImpl(dkDatastore ds)
		{
			ds_ = ds;
		}

		/**
		 * Returns null, DB2 text indexes do not have options, pass in 
		 * DKTextIndexDefICM to configure DB2 text index instead.
		 * @see dkDB2TextIndexICM.Manager#createOption()
		 */
		public dkTextIndexOptionICM createOption()
		{
			// Null is the expected result here, not a failure. Callers configure a DB2 text index
			// through DKTextIndexDefICM instead.
			return null;
		}

		/**
		 * Creates an empty text index, not associated with any collection 
		 * element type. 
		 * @see dkTextIndexICM.Manager#createTextIndex()
		 */
		public dkTextIndexICM createTextIndex()
		{
			// The new index has a null column name and component type id -1 until the setters bind
			// it.
			return new DB2TextIndexImplICM(new DKTextIndexDefICM());
		}

		/**
		 * Creates a DB2 text index instance from the abstracted parameters
		 * of a dkGenericTextIndexOptionsICM instance.
		 * @see dkTextIndexICM.Manager#createTextIndex(dkGenericTextIndexOptionsICM)
		 */
		public dkTextIndexICM createTextIndex(dkGenericTextIndexOptionsICM options) throws DKInvalidParameterException
		{
			if (null == options) {
				throw new DKInvalidParameterException("dkDB2TextIndexICM.Manager.createTextIndex - null options passed in ");
			}
			DKTextIndexDefICM defn = createIndexFromGenericOpts(options);
			return createTextIndex(defn);
		}

		/**
		 * With INSO filtering, the schema is always set, and the UDF is ICMFETCHFILTER for
		 * resource-manager content or ICMFETCH otherwise. Without INSO, only resource-manager
		 * content gets a UDF (ICMFETCHCONTENT). In every other case the schema and UDF name keep
		 * the definition's defaults.
		 */
		private DKTextIndexDefICM createIndexFromGenericOpts(dkGenericTextIndexOptionsICM options)
		{
			DKTextIndexDefICM retVal = new DKTextIndexDefICM();
			// This may be null when there is no datastore or it is not a DKDatastoreICM, and it is
			// passed to setUDFSchema unchanged.
			String dbSchema = getDBSchema();
			dkGenericTextIndexOptionsICM.Filter insoFilter = dkGenericTextIndexOptionsICM.Filter.INSO;
			dkGenericTextIndexOptionsICM.ContentLocation rmContent = dkGenericTextIndexOptionsICM.ContentLocation.RESOURCE_MGR;
			if (options.filtering() == insoFilter) { // INSO filtering requested
				retVal.setUDFSchema(dbSchema);
				if (rmContent == options.location()) { // content in resource manager
					// Invoke ICMFETCHFILTER
					retVal.setUDFName("ICMFETCHFILTER");
				}
				else { // default to content in db2
					// Invoke ICMFETCH
					retVal.setUDFName("ICMFETCH");
				}
			}
			else if (rmContent == options.location()) { // must have location in resource manager
				// Content is in Resource Manager
				retVal.setUDFSchema(dbSchema);
				retVal.setUDFName("ICMFETCHCONTENT");
			}
            // set the update frequency
            if (null != options.updateFrequency())
                retVal.setUpdateFrequency(createUpdateFrequencyStr(options.updateFrequency()));

			return retVal;
		}
		
        /**
         * Each unit is limited to values below its maximum: days 0-6, hours 0-23, minutes 0-59.
         * Example: days 2, hours 0, minutes 15 gives "D(0,2,4,6)H(*)M(0,15,30,45)".
         */
        private String createUpdateFrequencyStr(dkGenericTextIndexOptionsICM.Frequency freq) 
        {
            int days = freq.days();
            int hours = freq.hours();
            int minutes = freq.minutes();
            
            final int MAX_DAYS = 7;
            final int MAX_HOURS = 24;
            final int MAX_MINUTES = 60;
            
            String daysStr = "D(";
            String hoursStr = ")H(";
            String minutesStr = ")M(";
            
            daysStr = daysStr + buildIntervalString(days, MAX_DAYS);
            hoursStr = hoursStr + buildIntervalString(hours, MAX_HOURS);
            minutesStr = minutesStr + buildIntervalString(minutes, MAX_MINUTES);
            
            String result = daysStr + hoursStr + minutesStr + ")";

            return result;
        }
        
        /**
         * Values start at 0 and stay strictly below maxValue, so an interval of maxValue or more
         * yields just "0".
         */
        private String buildIntervalString(int interval, int maxValue)
        {
            // This will build a String with a set of interval definitions. 
            // For example. if interval is 2 then the string might look like:
            //   0,2,4,...
            // if interval is 3, the string would look like:
            //   0,3,6,...
            // if interval is 0, the string would look like:
            //   *
            
            if (0 == interval)
            {
                // An interval of 0 is mapped to "*", i.e. every value.
                return "*";
            }
            
            // 0 is always listed, so any nonzero interval fires at the start of the enclosing
            // unit.
            String interval_str = "0";
            for (int i=interval; i < maxValue; i=i+interval)
                interval_str = interval_str + "," + i;

            return interval_str;
        }        

		/**
		 * @see dkTextIndexICM.Manager#createTextIndex(DKTextIndexDefICM)
		 */
		public dkTextIndexICM createTextIndex(DKTextIndexDefICM defn) throws DKInvalidParameterException
		{
			// The definition is stored as given, without the copy made by
			// indexDefinition(DKTextIndexDefICM), and null is not rejected here.
			return new DB2TextIndexImplICM(defn);
		}

		private String getDBSchema()
		{
			if (null == ds_) {
				return null;
			}
			// Any exception, such as a ClassCastException when ds_ is not a DKDatastoreICM, gives
			// a null schema instead of failing the create.
			try {
				DKDatastoreICM ds = (DKDatastoreICM)ds_;
				return ds.schemaName();
			}
			catch (Exception e) {
				// e.g. cast exception; the schema is left null
				return null;
			}
		}
	}

	private DKTextIndexDefICM db2Idx_;
	private String columnName_;
	private int componentTypeId_;

	/**
	 * indexDefinition() returns a copy, so the two instances do not share one definition.
	 */
	DB2TextIndexImplICM(DB2TextIndexImplICM other)
	{
		db2Idx_ = other.indexDefinition();
		columnName_ = other.columnName();
		componentTypeId_ = other.componentTypeId();
	}

	/**
	 * A null column and id -1 mean the index is not yet bound to a column or component type.
	 */
	DB2TextIndexImplICM(DKTextIndexDefICM defn)
	{
		db2Idx_ = defn;
		columnName_ = null;
		componentTypeId_ = -1;
	}

	/**
	 * @see dkTextIndexICM#type()
	 */
	public DKTextIndexTypeICM type()
	{
		return DKTextIndexTypeICM.DB2;
	}

	/**
	 * Options not allowed for DB2 text index, user must call 
	 * indexDefinition() and pass in a DKTextIndexDefICM instance.
	 * @see dkTextIndexICM#newOption(dkTextIndexOptionICM)
	 */
	public void newOption(dkTextIndexOptionICM option) throws DKInvalidParameterException
	{
		// ignored for DB2 text index
	}

	/**
	 * Options not allowed for DB2 text index, user must call 
	 * indexDefinition() and retrieve a DKTextIndexDefICM instance.
	 * @see dkTextIndexICM#deleteOption(String)
	 */
	public void deleteOption(String key)
	{
		// ignored for DB2 text index
	}

	/**
	 * Options not set/retrieved for DB2 text index, user must call 
	 * indexDefinition() to configure a DB2 text index. This method will
	 * always return null since no dkTextIndexOptionICM objects are allowed.
	 * @see dkTextIndexICM#options()
	 */
	public dkTextIndexOptionsICM options()
	{
		// shouldn't have any options to return
		return null;
	}

	/**
	 * @see dkTextIndexICM#indexDefinition(DKTextIndexDefICM)
	 */
	public void indexDefinition(DKTextIndexDefICM defn) throws DKInvalidParameterException
	{
		if (null == defn)
			throw new DKInvalidParameterException("DB2TextIndexImplICM.indexDefinition - null DKTextIndexDefICM passed in.");
		// The copy keeps later changes by the caller from altering this index.
		db2Idx_ = new DKTextIndexDefICM(defn); // deep copy
	}

	/**
	 * @see dkTextIndexICM#indexDefinition()
	 */
	public DKTextIndexDefICM indexDefinition()
	{
		if (null == db2Idx_)
			return null;
		return new DKTextIndexDefICM(db2Idx_); // deep copy
	}

	/**
	 * This returns the internal definition uncopied, so changes made through it affect this index
	 * directly.
	 */
	DKTextIndexDefICM rawIndexDef()
	{
		return db2Idx_;
	}

	String columnName()
	{
		return columnName_;
	}

	void columnName(String name)
	{
		columnName_ = name;
	}

	int componentTypeId()
	{
		return componentTypeId_;
	}

	void componentTypeId(int id)
	{
		componentTypeId_ = id;
	}
	
	private final static String copyright = 
        "\n\n" +
        "Licensed Materials - Property of Example Software\n" +
        "Example Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Software 1998, 2004. " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";
}
