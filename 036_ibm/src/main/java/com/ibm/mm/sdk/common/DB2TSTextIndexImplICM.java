package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.server.DKDatastoreICM;

/**
 * Text Search text index object which holds the options
 * used when creating a text index.
 */
class DB2TSTextIndexImplICM implements dkDB2TSTextIndexICM
{

  /**
   * Builds DB2 text search indexes from generic options. ds_ may be null, in which case the
   * schema-related fields come out null.
   */
  static class ManagerImpl implements dkTextIndexICM.Manager
  {
    public ManagerImpl(dkDatastore ds)
    {
      ds_ = ds;
    }

    public dkTextIndexOptionICM createOption()
    {
      return null;
    }

    public dkTextIndexICM createTextIndex()
    {
      return new DB2TSTextIndexImplICM();
    }

    public dkTextIndexICM createTextIndex(dkGenericTextIndexOptionsICM options) throws DKInvalidParameterException
    {
      // Null options are rejected rather than treated as all defaults.
      if (null == options)
      {
        throw new DKInvalidParameterException("dkDB2TSTextIndexICM.Manager.createTextIndex - null options passed in ");
      }

      return createIndexFromGenericOpts(options);
    }

    private dkTextIndexICM createIndexFromGenericOpts(dkGenericTextIndexOptionsICM options)
    {
      DB2TSTextIndexImplICM idx = new DB2TSTextIndexImplICM();
      String dbSchema = getDBSchema();

      dkGenericTextIndexOptionsICM.Filter fi = dkGenericTextIndexOptionsICM.Filter.INSO;
      dkGenericTextIndexOptionsICM.ContentLocation lc = dkGenericTextIndexOptionsICM.ContentLocation.RESOURCE_MGR;
      // INSO filtering takes precedence and sets only the UDF schema. The resource manager
      // location is checked only when filtering is not INSO, and it also sets the ICMFETCHCONTENT
      // UDF. In every other case both UDF fields stay "".
      if (options.filtering() == fi)
      {
        // dbSchema is null when there is no datastore or the lookup failed, which replaces the ""
        // default with null.
        idx.UDFSchema(dbSchema);
      }
      else if (lc == options.location())
      {
        idx.UDFSchema(dbSchema);
        idx.UDFName("ICMFETCHCONTENT");
      }

      // Without a frequency, the index keeps "" as its update frequency.
      if (null != options.updateFrequency())
      {
        idx.updateFrequency(createUpdateFrequencyStr(options.updateFrequency()));
      }

      return idx;
    }

    /**
     * Produces a five-field schedule "minutes hours day-of-week month year", with month and year
     * always "*". For example, 15 minutes, 0 hours and 0 days give "0,15,30,45 0 * * *".
     */
    private String createUpdateFrequencyStr(dkGenericTextIndexOptionsICM.Frequency aFreq)
    {
      final int dayval = aFreq.days();
      final int hourval = aFreq.hours();
      final int minval = aFreq.minutes();

      //min;hour;day of week;month;year(*=no filter)
      String ret = "";

      //minutes
      ret += buildIntervalString(minval, 60, 1);

      //hours
      ret += " ";

      ret += buildIntervalString(hourval, 24, 2);

      //day of week
      ret += " ";

      ret += buildIntervalString(dayval, 7, 3);

      //month and year - default to wildcard
      ret += " * *";

      return ret;
    }

    /**
     * fLength only selects the output for a zero interval: 3 (day of week) gives "*", any other
     * value gives "0". A non-zero interval gives "0" followed by each multiple below max. An
     * interval of max or more gives just "0".
     */
    private String buildIntervalString(int interval, int max, int fLength)
    {
      String ret = "";

      if (0 == interval)
      {
        if (fLength != 3)
        {
          ret += "0";
        }
        else
        {
          ret += "*";
        }
        return ret;
      }
      else
      {
        ret = "0";
      }

      int nextIval = interval;
      // Multiples stop strictly below max, so an interval of 8 with max 24 gives "0,8,16".
      while (nextIval < max)
      {
        ret += ",";
        ret += nextIval;

        nextIval += interval;
      }

      return ret;
    }

    private String getDBSchema()
    {
      if (null == ds_)
      {
        return null;
      }

      // Any failure, including a datastore that is not the server DKDatastoreICM, yields null
      // instead of propagating.
      try
      {
        DKDatastoreICM dkDs = (DKDatastoreICM) ds_;
        return dkDs.schemaName();
      }
      catch (Exception e)
      {
        return null;
      }
    }

    private dkDatastore ds_;
  }

  /**
   * -1 and "" mark values that have not been set.
   */
  DB2TSTextIndexImplICM()
  {
    _options = new TextIndexOptionsImplICM();
    _columnName = "";
    _compTypeId = -1;
    _indexCCSID = -1;
    _indexLangCode = "";
    _minChanges = -1;
    _updateFreq = "";
    _commitCount = -1;
    _format = "";
    _udfName = "";
    _udfSchema = "";
    _updateWithBackup = -1;
  }

  /**
   * The copy gets its own options list built from the original's list, or an empty one if the
   * original has none. All other fields are ints, a short, or Strings and are assigned directly.
   */
  DB2TSTextIndexImplICM(DB2TSTextIndexImplICM orgObj)
  {
    _columnName = orgObj._columnName;
    _compTypeId = orgObj._compTypeId;
    TextIndexOptionsImplICM copyObj = orgObj._options;
    if (null != copyObj)
    {
      _options = new TextIndexOptionsImplICM(copyObj);
    }
    else
    {
      _options = new TextIndexOptionsImplICM();
    }
    _indexCCSID = orgObj._indexCCSID;
    _indexLangCode = orgObj._indexLangCode;
    _minChanges = orgObj._minChanges;
    _updateFreq = orgObj._updateFreq;
    _commitCount = orgObj._commitCount;
    _format = orgObj._format;
    _udfName = orgObj._udfName;
    _udfSchema = orgObj._udfSchema;
    _updateWithBackup = orgObj._updateWithBackup;
  }

  /**
   * Returns the type of this text index.
   *
   * @return  DKTextIndexTypeICM.DB2TS
   *
   * @see  DKTextIndexTypeICM
   */
  public DKTextIndexTypeICM type()
  {
    return DKTextIndexTypeICM.DB2TS;
  }

  /**
   * Adds a text indexing option to the options list.
   *
   * @param opt  Index option type and value.
   */
  public void newOption( dkTextIndexOptionICM opt )
  {
    // A null option is silently ignored.
    if (null == opt) return;
    _options.newOption(opt);
  }

  /**
   * Deletes text index options.
   * @param aOptName   Name of the text index option to be deleted
   *
   */
  public void deleteOption( String aOptName )
  {
    _options.deleteOption(aOptName);
  }

  /**
   * Returns a copy of the list of options.
   *
   * @return  List of options
   */
  public dkTextIndexOptionsICM options()
  {
    TextIndexOptionsImplICM optList = this._options;
    // Callers get a new list object built from the internal one, never the internal list itself.
    TextIndexOptionsImplICM cloneList = new TextIndexOptionsImplICM(optList);

    return cloneList;
  }

  /**
   * Sets the text Index Format.
   */
  public void format( String aFormat )
  {
    _format = aFormat;
  }

  /**
   *  Gets the text Index Format.
   */
  public String format()
  {
    return _format;
  }

  /**
   *  Sets the Index coded character set identifier.
   */
  public void indexCCSID( int aValue )
  {
    _indexCCSID = aValue;
  }

  /**
   *  Gets the Index coded character set identifier.
   */
  public int indexCCSID()
  {
    return _indexCCSID;
  }

  /**
   * Sets the Index Language Code.
   */
  public void indexLanguageCode( String aLang )
  {
    _indexLangCode = aLang;
  }

  /**
   * Gets the Index Language Code.
   */
  public String indexLanguageCode()
  {
    return _indexLangCode;
  }

  /**
   * Sets the minimum number of changes to trigger an update.
   * @param aChanges   Number of changes that will trigger an update
   */
  public void minChangesforUpdate( int aChanges )
  {
    _minChanges = aChanges;
  }

  /**
   * Retrieves the minimum number of changes to trigger an update.
   */
  public int minChangesforUpdate()
  {
    return _minChanges;
  }

  /**
   * Sets the frequency for updates.
   * @param aFreq   String representation of when updates should occur
   */
  public void updateFrequency( String aFreq )
  {
    _updateFreq = aFreq;
  }

  /**
   * Retrieves the frequency for updates.
   */
  public String updateFrequency()
  {
    return _updateFreq;
  }

  /**
   * Sets the commit count for an update phase of index creation.
   * @param aCount    Number of items to process before committing
   */
  public void commitCount( int aCount )
  {
    _commitCount = aCount;
  }

  /**
   * Gets the commit count for an update phase of index creation.
   */
  public int commitCount()
  {
    return _commitCount;
  }

  /**
   * Sets the UDF name to use for dynamic content for the TextIndex
   */
  public void UDFName( String udfName )
  {
    _udfName = udfName;
  }

  /**
   * Gets the UDF name to use for dynamic content for the TextIndex
   */
  public String UDFName()
  {
    return _udfName;
  }

  /**
   * Sets the UDF schema for TextIndex
   */
  public void UDFSchema( String aSchema )
  {
    _udfSchema = aSchema;
  }

  /**
   * Retrieves the UDF schema for TextIndex
   */
  public String UDFSchema()
  {
    return _udfSchema;
  }

  /**
   * Set the update with backup option.
   * <p>Positive values are stored as 1, negative values as -1, and 0 as is.
   * @param aVal   The update with backup option.
   */
  public void updateWithBackup( short aVal )
  {
    if ( aVal > 0 )
    {
      aVal = +1;
    }
    else if ( aVal < 0 )
    {
      aVal = -1;
    }
    _updateWithBackup = aVal;
  }

  /**
   * Retrieves the update with backup option
   */
  public short updateWithBackup()
  {
    return _updateWithBackup;
  }


  /**
   * *** Unsupported operation
   * Returns the custom options that are specific to
   * vendor index extension implementation.
   *
   * @return  Vendor-specific subsystem options.
   *
   * @throws DKUsageError  Always, custom options are not supported.
   */
  public dkTextIndexOptionsICM customOptions() throws DKUsageError
  {
    //unsupported operation
    DKUsageError usageErr = new DKUsageError(DKMessage.getMessage(341) +
    ": DB2TSTextIndexImplICM.customOptions()", 341);
    throw usageErr;
  }

  /**
   *  Returns a String object of the column name
   */
  public String columnName()
  {
    return _columnName;
  }

  /**
   *  Returns the integer of the component type id
   */
  public int componentTypeId()
  {
    return _compTypeId;
  }

  public void columnName(String colName)
  {
    _columnName = colName;
  }

  public void componentTypeId(int compId)
  {
    _compTypeId = compId;
  }


  // member vars

  private TextIndexOptionsImplICM _options = null;

  private String _columnName;
  private int _compTypeId;

  private int _indexCCSID;
  private String _indexLangCode;
  private int _minChanges;
  private String _updateFreq;
  private int _commitCount;
  private String _format;
  private String _udfName;
  private String _udfSchema;
  private short _updateWithBackup;


}
