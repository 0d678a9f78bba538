package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.PDBCallSpecICM;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Implementation class for textindex.
 *
 */
class OracleTextIndexImplICM
  implements  dkOracleTextIndexICM
  {
  /**
   * Only named preferences and custom options are kept in m_options. The two frequencies are kept
   * apart and become SYNC and OPT entries only when options() is called.
   */
  private   TextIndexOptionsImplICM          m_options;
  private   dkOracleTextIndexICM.UpdateFrequency     m_updFreq;
  private   dkOracleTextIndexICM.OptimizationFrequency   m_optFreq;
  private   String                   m_indexName;
  private   String                   m_columnName;
  private   ComponentTypeId          m_compTypeId;

  /**
   * Default constructor.
   */
  OracleTextIndexImplICM()
  {
    m_options = new TextIndexOptionsImplICM();
    m_updFreq = null;
    m_optFreq = null;
    m_indexName = null;
    m_columnName = null;
    m_compTypeId = null;
  }

  /**
    * Constructs a new OracleTextIndexImplICM instance.
    * @param indexName A String containing the user definable index name.
    * @param columnName A String containing the name of the ICM attribute.
    * @param compId A ComponentTypeId instance containing an ICM component type.
  */
  OracleTextIndexImplICM(String   indexName,
                    String   columnName,
                    ComponentTypeId compId)
  {
    m_options = new TextIndexOptionsImplICM();
    m_updFreq = null;
    m_optFreq = null;
    m_indexName = indexName;
    m_columnName = columnName;
    m_compTypeId = compId;
  }

  /**
   * Copy constructor.
   * @param   source reference to the source object.
   */
  OracleTextIndexImplICM(OracleTextIndexImplICM source)
  {
    m_indexName = source.m_indexName;
    m_columnName = source.m_columnName;
    // The component type id is shared with the source, not copied.
    m_compTypeId = source.m_compTypeId;

    TextIndexOptionsImplICM           sOpts = source.m_options;
    // Copying needs both frequencies to be the Impl classes of this file. Any other implementation
    // set through the setters fails these casts with ClassCastException.
    UpdateFrequencyImpl               sUpd = (UpdateFrequencyImpl)source.m_updFreq;
    OptimizationFrequencyImpl         sOpt = (OptimizationFrequencyImpl)source.m_optFreq;

    // A null source options object gives an empty set, so m_options is never null once
    // constructed.
    if ( null != sOpts ){
      m_options = new TextIndexOptionsImplICM(sOpts);
    }
    else {
      m_options = new TextIndexOptionsImplICM();
    }
    if ( null != sUpd ){
      m_updFreq = new UpdateFrequencyImpl(sUpd);
    }
    if ( null != sOpt ){
      m_optFreq = new OptimizationFrequencyImpl(sOpt);
    }
  }

  /**
   * type
   * @return DKTextIndexTypeICM.
   */
  public DKTextIndexTypeICM type()
  {
    return DKTextIndexTypeICM.ORACLE;
  }

  /**
   * newOption
   * @param option A dkTextIndexOptionICM reference containing an instance of an option.
   * @return void.
   */
  public void newOption(dkTextIndexOptionICM option)
  {
    // A null option is ignored rather than stored.
    if ( null == option )
      return;

    m_options.newOption(option);
  }

  /**
   * deleteOption
   * @param name A String containing the name of the option.
   * @return void.
   */
  public void deleteOption(String name)
  {
    m_options.deleteOption(name);
  }

  /**
   * options
   * @return dkTextIndexOptionsICM.
   */
  public dkTextIndexOptionsICM options()
  {
    // Each call builds a new options object and adds the frequency entries to it, not to
    // m_options, so repeated calls never pile them up. Optimization entries are added before
    // update entries.
    TextIndexOptionsImplICM   opts = m_options;
    TextIndexOptionsImplICM     copy = new TextIndexOptionsImplICM(opts);

    addOptimizationFrequencyToOptions(copy);
    addUpdateFrequencyToOptions(copy);

    return copy;
  }

  /**
   * datastore
   * @param str A String containing the name associated with a datastore preference.
   * @return void.
   */
  public void datastore(String str)
    throws DKInvalidParameterException
  {
    updatePreferenceValue("DATASTORE", str);
  }

  /**
   * datastore
   * @return String
   */
  public String datastore()
  {
    return getOptionValue("DATASTORE");
  }

  /**
   * filter
   * @param str A String containing the name associated with a filter preference.
   * @return void.
   */
  public void filter(String str)
    throws DKInvalidParameterException
  {
    updatePreferenceValue("FILTER", str);
  }

  /**
   * filter
   * @return String
   */
  public String filter()
  {
    return getOptionValue("FILTER");
  }

  /**
   * lexer
   * @param str A String containing the name associated with a lexer preference.
   * @return void.
   */
  public void lexer(String str)
    throws DKInvalidParameterException
  {
    updatePreferenceValue("LEXER", str);
  }

  /**
   * lexer
   * @return String
   */
  public String lexer()
  {
    return getOptionValue("LEXER");
  }

  /**
   * wordlist
   * @param str A String containing the name associated with a wordlist preference.
   * @return void.
   */
  public void wordlist(String str)
    throws DKInvalidParameterException
  {
    updatePreferenceValue("WORDLIST", str);
  }

  /**
   * wordlist
   * @return String
   */
  public String wordlist()
  {
    return getOptionValue("WORDLIST");
  }

  /**
   * storage
   * @param str A String containing the name associated with a storage preference.
   * @return void.
   */
  public void storage(String str)
    throws DKInvalidParameterException
  {
    updatePreferenceValue("STORAGE", str);
  }

  /**
   * storage
   * @return String
   */
  public String storage()
  {
    return getOptionValue("STORAGE");
  }

  /**
   * stoplist
   * @param str A String containing the name associated with a stoplist preference.
   * @return void.
   */
  public void stoplist(String str)
    throws DKInvalidParameterException
  {
    updatePreferenceValue("STOPLIST", str);
  }

  /**
   * stoplist
   * @return String
   */
  public String stoplist()
  {
    return getOptionValue("STOPLIST");
  }

  /**
   * sectiongroup
   * @param str A String containing the name associated with a sectiongroup preference.
   * @return void.
   */
  public void sectiongroup(String str)
    throws DKInvalidParameterException
  {
    // The option name for this preference contains a space.
    updatePreferenceValue("SECTION GROUP", str);
  }

  /**
   * sectiongroup
   * @return String
   */
  public String sectiongroup()
  {
    return getOptionValue("SECTION GROUP");
  }

  /**
   * updateFrequency
   * @param freq the update frequency.
   * @return void.
   */
  public void updateFrequency(dkOracleTextIndexICM.UpdateFrequency freq)
  {
    m_updFreq = freq;
  }

  /**
   * updateFrequency
   * @return dkOracleTextIndexICM.UpdateFrequency 
   */
  public dkOracleTextIndexICM.UpdateFrequency updateFrequency()
  {
    return m_updFreq;
  }

  /**
   * optimizationFrequency
   * @param freq the optimization frequency.
   * @return void.
   */
  public void optimizationFrequency(dkOracleTextIndexICM.OptimizationFrequency freq)
  {
    m_optFreq = freq;
  }

  /**
   * optimizationFrequency
   * @return dkOracleTextIndexICM.OptimizationFrequency
   */
  public dkOracleTextIndexICM.OptimizationFrequency optimizationFrequency()
  {
    return m_optFreq;
  }

  /**
   * customOptions
   * @return dkTextIndexOptionsICM
   */
  public dkTextIndexOptionsICM customOptions()
  {
    // Returns null, not an empty set, when no option has type CUSTOM_PREF. Otherwise it returns a
    // new set holding only the matching options.
    TextIndexOptionsImplICM   opts = m_options;
    TextIndexOptionsImplICM   ptr = null;
   TextIndexOptionImplICM    iPtr = null;
   int            s = opts.options();
   int            j;

   for ( j = 0; j < s; j++ ){
      // Every stored option must be a TextIndexOptionImplICM, or this cast throws.
      iPtr = (TextIndexOptionImplICM)opts.option(j);
     if ( TextIndexOptionTypeICM.CUSTOM_PREF == iPtr.type() ){
       if ( null == ptr )
         ptr = new TextIndexOptionsImplICM();
       ptr.newOption(iPtr);
     }
   }
   return ptr;
  }

  /**
   * A null or empty value removes the named preference. Any other value is stored as a PREF option
   * under that name.
   */
  private void updatePreferenceValue(String prefName, String prefValue)
      throws DKInvalidParameterException
  {
    if ( null != prefValue && !prefValue.equals("") ){
      TextIndexOptionImplICM tmp = new TextIndexOptionImplICM(prefName, prefValue,
        TextIndexOptionTypeICM.PREF);
      m_options.newOption(tmp);
    }
    else {
      m_options.deleteOption(prefName);
    }
  }

  /**
   * Returns null when the preference is not set.
   */
  private String getOptionValue(String prefName)
  {
    dkTextIndexOptionICM option = m_options.option(prefName);
    if ( null != option )
      return option.value();
    return null;
  }

  /**
   * Adds up to three SYNC entries, each skipped when its source is null or empty. SYNC_MEMORY is
   * the size in megabytes as text, so 64 becomes "64". SYNC_PARALLEL is the degree.
   */
  private void addUpdateFrequencyToOptions(TextIndexOptionsImplICM options)
  {
    if ( null == m_updFreq )
      return;

    // If an entry is rejected, the remaining entries are skipped. Entries already added stay, and
    // the exception does not reach the caller.
    try {
      TextIndexOptionImplICM updFreqOpt = null;
      String interval = m_updFreq.interval();
      if ( null != interval && !interval.equals("") ){
        updFreqOpt = new TextIndexOptionImplICM("SYNC_INTERVAL", interval,
           TextIndexOptionTypeICM.SYNC);
        options.newOption(updFreqOpt);
      }

      dkOracleTextIndexICM.Memory memory = m_updFreq.memory();
      if ( null != memory ){
        updFreqOpt = new TextIndexOptionImplICM("SYNC_MEMORY",
           String.valueOf(memory.size()), TextIndexOptionTypeICM.SYNC);
        options.newOption(updFreqOpt);
      }

      dkOracleTextIndexICM.ParallelDegree degree = m_updFreq.parallel();
      if ( null != degree ){
        updFreqOpt = new TextIndexOptionImplICM("SYNC_PARALLEL",
          String.valueOf(degree.degree()), TextIndexOptionTypeICM.SYNC);
        options.newOption(updFreqOpt);
      }
    }
    catch (DKInvalidParameterException e) {
    }
  }

  /**
   * Uses the same scheme as the update frequency and produces OPT_INTERVAL, OPT_MAXTIME in
   * minutes, and OPT_PARALLEL.
   */
  private void addOptimizationFrequencyToOptions(TextIndexOptionsImplICM options)
  {
    if ( null == m_optFreq )
      return;

    // As with the update frequency, a rejected entry stops the rest and the exception is
    // swallowed.
    try {
      String interval = m_optFreq.interval();
      if ( null != interval && !interval.equals("") ){
        TextIndexOptionImplICM optFreqOpt = null;
        optFreqOpt = new TextIndexOptionImplICM("OPT_INTERVAL", interval,
      TextIndexOptionTypeICM.OPT);
        options.newOption(optFreqOpt);
      }

      dkOracleTextIndexICM.Minutes minutes = m_optFreq.maxtime();
      if ( null != minutes ){
        TextIndexOptionImplICM optFreqOpt = null;
        optFreqOpt = new TextIndexOptionImplICM("OPT_MAXTIME",
      String.valueOf(minutes.minutes()), TextIndexOptionTypeICM.OPT);
        options.newOption(optFreqOpt);
      }

      dkOracleTextIndexICM.ParallelDegree degree = m_optFreq.parallel();
      if ( null != degree ){
        TextIndexOptionImplICM optFreqOpt = null;
        optFreqOpt = new TextIndexOptionImplICM("OPT_PARALLEL",
      String.valueOf(degree.degree()), TextIndexOptionTypeICM.OPT);
        options.newOption(optFreqOpt);
      }
    }
    catch (DKInvalidParameterException e) {
    }
  }

  /**
   * Nested class used to store the component type.
   *
   */
  static class ComponentTypeId
  {
    private   int   m_id;

    ComponentTypeId(int id)
    {
      m_id = id;
    }

  int id()
  {
    return m_id;
  }
  }

  /**
   * @return      String associated with this instance.
   */
  String indexName()
  {
  return m_indexName;
  }

  /**
   * @return      String associated with this instance.
   */
  String columnName()
  {
  return m_columnName;
  }

  /**
   * @return      Component type associated with this instance.
   */
  ComponentTypeId componentTypeId()
  {
  return m_compTypeId;
  }

  /**
   * Helper class used to store the values associated with an update frequency.
   *
   */
  static class UpdateFrequencyImpl
    implements  UpdateFrequency
    {
    private     String         m_interval;
    private     ParallelDegree   m_parallel;
    private     Memory       m_memory;

    /**
     * Parameterized constructor.
     * @param interval  the interval, at most 100 characters.
     */
    UpdateFrequencyImpl(String interval)
      throws DKInvalidParameterException
    {
      // The interval is required and limited to 100 characters. An empty string passes this check
      // but produces no SYNC_INTERVAL entry.
      if ( null == interval || 100 < interval.length() )
        throw new DKInvalidParameterException("invalid interval passed in");

      m_interval = interval;
      m_parallel = null;
      m_memory = null;
    }

    /**
     * Copy constructor.
     * @param impl object to be copied.
     */
    UpdateFrequencyImpl(UpdateFrequencyImpl impl)
    {
      // Parallel degree and memory are rebuilt as new Impl objects from their values. If
      // rebuilding throws, that field stays null and the copy still succeeds.
      m_interval = impl.interval();
      m_parallel = null;
      m_memory = null;
      try {
        if ( null != impl.parallel() ){
          m_parallel = new ParallelDegreeImpl(impl.parallel().degree());
        }
        if ( null != impl.memory() ){
          m_memory = new MemoryImpl(impl.memory().size());
        }
      }
      catch (DKInvalidParameterException e) {
      }
    }
    
    /**
     * Sets the interval
     * @param interval The interval.
     * @return  void
     */
    public void interval(String interval)
      throws DKInvalidParameterException
    {
      // The setter applies the same rule as the constructor.
      if ( null == interval || 100 < interval.length() )
        throw new DKInvalidParameterException("invalid interval passed in");

      m_interval = interval;
    }

    /**
     * Gets the interval
     * @return  String
     */
    public String interval()
    {
      return m_interval;
    }

    /**
     * Sets optional parallel degree
     * @param pd the parallel degree.
     * @return  void
     */
    public void parallel(ParallelDegree pd)
    {
      // No check is made here. Null clears the degree, so options() emits no SYNC_PARALLEL entry.
      m_parallel = pd;
    }

    /**
     * Gets the parallel degree
     * @return ParallelDegree
     */
    public dkOracleTextIndexICM.ParallelDegree parallel()
    {
      return m_parallel;
    }

    /**
     * Sets optional memory value.
     * @param memory the memory.
     * @return  void
     */
    public void memory(Memory memory)
    {
      m_memory = memory;
    }

    /**
     * Gets the memory
     * @return Memory
     */
    public Memory memory()
    {
      return m_memory;
    }
  } // UpdateFrequencyImpl

  /**
   * Helper class used to store the values associated with an optimization update frequency.
   *
   */
  static class OptimizationFrequencyImpl
    implements  OptimizationFrequency
    {
    private     String             m_interval;
    private     ParallelDegree     m_parallel;
    private     Minutes          m_maxtime;

    /**
     * Parameterized constructor.
     * @param interval  the interval, at most 100 characters.
     */
    OptimizationFrequencyImpl(String interval)
      throws DKInvalidParameterException
    {
      // The interval is required and limited to 100 characters. An empty string passes this check
      // but produces no OPT_INTERVAL entry.
      if ( null == interval || 100 < interval.length() )
        throw new DKInvalidParameterException("invalid interval passed in");

      m_interval = interval;
      m_parallel = null;
      m_maxtime = null;
    }

    /**
     * Copy constructor.
     * @param impl object to be copied.
     */
    OptimizationFrequencyImpl(OptimizationFrequencyImpl impl)
    {
      // Parallel degree and maxtime are rebuilt from their values. If rebuilding throws, that
      // field stays null instead of failing the copy.
      m_interval = impl.interval();
      m_parallel = null;
      m_maxtime = null;
      try {
        if ( null != impl.parallel() ){
          m_parallel = new ParallelDegreeImpl(impl.parallel().degree());
        }
        if ( null != impl.maxtime() ){
          m_maxtime = new MinutesImpl(impl.maxtime().minutes());
        }
      }
      catch (DKInvalidParameterException e) {
      }
    }
    
    /**
     * Sets the interval
     * @param interval The interval.
     * @return  void
     */
    public void interval(String interval)
      throws DKInvalidParameterException
    {
      if ( null == interval || 100 < interval.length() )
        throw new DKInvalidParameterException("invalid interval passed in");

      m_interval = interval;
    }

    /**
     * Gets the interval
     * @return  String
     */
    public String interval()
    {
      return m_interval;
    }

    /**
     * Sets optional parallel degree
     * @param pd the parallel degree.
     * @return  void
     */
    public void parallel(ParallelDegree pd)
    {
      m_parallel = pd;
    }

    /**
     * Gets the parallel degree
     * @return ParallelDegree
     */
    public dkOracleTextIndexICM.ParallelDegree parallel()
    {
      return m_parallel;
    }

    /**
     * Sets optional Minutes value.
     * @param maxtime the maxtime.
     * @return  void
     */
    public void maxtime(Minutes maxtime)
    {
      m_maxtime = maxtime;
    }

    /**
     * Gets the maxtime
     * @return Minutes
     */
    public Minutes maxtime()
    {
      return m_maxtime;
    }
  } // class OptimizationFrequencyImpl

  /**
   * Helper class used to store the parallel degree.
   *
   */
  static class ParallelDegreeImpl
    implements  ParallelDegree
    {
    private   int degree_;
        
    /**
     * Constructs with the given degree, which must be positive.
     */
    public ParallelDegreeImpl(int degree) throws DKInvalidParameterException
    {
      // The degree must be at least 1. The constructor and the setter both reject zero and
      // negative values.
      if (degree < 1)
        throw new DKInvalidParameterException("ParallelDegree.ParallelDegree(int): parallel degree must be positive integer");
          
      degree_ = degree;
    }
    
    
    public void degree(int degree) throws DKInvalidParameterException
    {
      if (degree < 1)
        throw new DKInvalidParameterException("ParallelDegree.degree(int): parallel degree must be positive integer");
          
      degree_ = degree;
    }
        
    /**
     * Gets the parallel degree.
     * @return int
     */
        
    public int degree()
    {
      return degree_;
    }
  } // class ParallelDegreeImpl

  /**
   * Helper class used to store the minutes.
   *
   */
  static class MinutesImpl
    implements  Minutes
    {
    private     int   minutes_;

    public MinutesImpl(int minutes)
      throws DKInvalidParameterException
    {
      // The value must be at least 1 minute.
      if (minutes < 1)
        throw new DKInvalidParameterException("Minutes.Minutes(int): minutes must be positive integer");
          
      minutes_ = minutes;
    }
        
    public void minutes(int minutes)
      throws DKInvalidParameterException
    {
      if ( minutes < 1 )
        throw new DKInvalidParameterException("Minutes.minutes(int): minutes must be positive integer");

      minutes_ = minutes;
    }
        
    public int minutes()
    {
      return minutes_;
    }
  } // class MinutesImpl

  /**
   * Helper class used to store the memory.
   *
   */
  static class MemoryImpl
    implements  Memory
    {
    private     int   megabytes_;
        
    public MemoryImpl(int megabytes) throws DKInvalidParameterException
    {
      // The size is in megabytes and must be at least 1.
      if ( megabytes < 1 )
        throw new DKInvalidParameterException("Memory.Memory(int): megabytes must be positive integer");

      megabytes_ = megabytes;
    }
        
    public void size(int megabytes) throws DKInvalidParameterException
    {
      if (megabytes < 1)
        throw new DKInvalidParameterException("Memory.size(int): megabytes must be positive integer");

      megabytes_ = megabytes;
    }
        
    public int size()
    {
      return megabytes_;
    }
  } // class MemoryImpl
    
  /**
   * Manager implementation used by OracleTextIndexImplICM.
   *
   */
  static class ManagerImpl
    implements  Manager
    {
    /**
     * The datastore may be null. Schema lookup then yields null, and defined preferences yield
     * null.
     */
    private dkDatastore     ds_;

    /**
     * Parameterized constructor.
     * @param ds    reference to a datastore.
     */
    public ManagerImpl(dkDatastore ds)
    {
      ds_ = ds;
    }
    
    /**
     * Create a text index option.
     * @return a newly created dkTextIndexOptionICM instance.
     */
    public dkTextIndexOptionICM createOption()
    {
      return (dkTextIndexOptionICM)new TextIndexOptionImplICM(TextIndexOptionTypeICM.CUSTOM_PREF);
    }

    /**
     * Create a text index.
     * @return a newly created dkTextIndexICM instance.
     */
    public dkTextIndexICM createTextIndex()
    {
      return (dkTextIndexICM)new OracleTextIndexImplICM();
    }

    /**
     * Create a text index that is generic enough to cross all the
     * specific search engines.
     * @return a newly created dkTextIndexICM instance.
     */
    public dkTextIndexICM createTextIndex(dkGenericTextIndexOptionsICM genericOptions)
      throws DKInvalidParameterException
    {
      // A null argument returns null, not an index with default settings.
      if ( null == genericOptions )
        return null;

      OracleTextIndexImplICM oracleTextIndex = (OracleTextIndexImplICM)createTextIndex();

      if ( null != genericOptions.filtering() ) {
        // Only the INSO filter maps to a preference, CTXSYS.INSO_FILTER. Any other filter value
        // leaves FILTER unset.
        if (GenericTextIndexOptionsImplICM.Filter.INSO == genericOptions.filtering() ){
          oracleTextIndex.filter("CTXSYS.INSO_FILTER");
        }
      }

      if ( null != genericOptions.location() ) {
        if ( GenericTextIndexOptionsImplICM.ContentLocation.RESOURCE_MGR ==
            genericOptions.location() ) {

          // Content in the resource manager is read through the schema's
          // ICMFETCHCONTENT datastore preference.
          String sch = getDBSchema();
          if ( null != sch ) {
            String dsName = sch + ".ICMFETCHCONTENT";
            oracleTextIndex.datastore(dsName);
          }
        }
      }

      dkGenericTextIndexOptionsICM.Frequency temp = genericOptions.updateFrequency();
      if ( null != temp ){
        // The frequency must be the FrequencyImpl of GenericTextIndexOptionsImplICM, or this cast
        // throws ClassCastException.
        GenericTextIndexOptionsImplICM.FrequencyImpl updFreq = (GenericTextIndexOptionsImplICM.FrequencyImpl)temp;
        // Oracle date arithmetic counts in days, so the total minutes are divided by 1440.
        // Example: 30 minutes, 2 hours and 1 day give "SYSDATE + 1590/1440", just over one day
        // from now.
        String str = "SYSDATE + " + String.valueOf(updFreq.totalMinutes());
        UpdateFrequency uf;
        str += "/1440";
        // The interval limit is 100 characters. This expression stays far below it, since an int
        // total has at most ten digits.
        uf = createUpdateFrequency(str);
        oracleTextIndex.updateFrequency(uf);
      }
      return oracleTextIndex;
    }

    // Get the database schema name.
    private String getDBSchema()
    {
      // Returns null when there is no datastore or when schemaName throws. This includes a ds_
      // that is not a DKDatastoreICM.
      if ( null == ds_ )
        return null;

      String dbName = null;

      try {
        DKDatastoreICM ds = (DKDatastoreICM)ds_;
        dbName = ds.schemaName();
      }
      catch ( Exception ex) {
        return null;
      }
      return dbName;
    }    

    /**
     * Create an optimization frequency for use with an OPT_FREQUENCY text index option.
     * @return dkOracleTextIndexICM.OptimizationFrequency
     */
    public dkOracleTextIndexICM.OptimizationFrequency createOptimizationFrequency(String interval)
      throws DKInvalidParameterException
    {
      return (dkOracleTextIndexICM.OptimizationFrequency)new OptimizationFrequencyImpl(interval);
    }

    /**
     * Create an update frequency for use with an UPD_FREQUENCY text index option.
     * @return dkOracleTextIndexICM.UpdateFrequency
     */
    public dkOracleTextIndexICM.UpdateFrequency createUpdateFrequency(String interval)
      throws DKInvalidParameterException
    {
      return (dkOracleTextIndexICM.UpdateFrequency)new UpdateFrequencyImpl(interval);
    }

    /**
     * Create parallel degree.
     * @return dkOracleTextIndexICM.ParallelDegree
     */
    public dkOracleTextIndexICM.ParallelDegree createParallelDegree(int degree)
      throws DKInvalidParameterException
    {
      return (dkOracleTextIndexICM.ParallelDegree)new ParallelDegreeImpl(degree);
    }

    /**
     * Create minutes.
     * @return dkOracleTextIndexICM.Minutes
     */
    public dkOracleTextIndexICM.Minutes createMinutes(int minutes)
      throws DKInvalidParameterException
    {
      return (dkOracleTextIndexICM.Minutes)new MinutesImpl(minutes);
    }

    /**
     * Create memory.
     * @return dkOracleTextIndexICM.Memory
     */
    public dkOracleTextIndexICM.Memory createMemory(int megabytes)
      throws DKInvalidParameterException
    {
      return (dkOracleTextIndexICM.Memory)new MemoryImpl(megabytes);
    }

    /**
     * Create a collection of defined custom preferences.
     * @return dkOracleTextIndexICM.DefinedPreferences
     */
    public dkOracleTextIndexICM.DefinedPreferences definedPreferences()
    {
      // Any failure, including a missing datastore or an Error, is returned as null rather than
      // thrown.
      try {
        return getDefinedPreferences();
      } catch ( Throwable e )  {
        return null;
      }
    }

    private dkOracleTextIndexICM.DefinedPreferences getDefinedPreferences() throws Exception
    {
      DefinedPreferencesImpl defPrefs = new DefinedPreferencesImpl();
      PConnectionICM          conn = null;
      CallableStatement call = null;
      String sprocName = "GETDEFINEDPREFS";
      try{
        // Calls the stored procedure through the datastore's ICM connection handle. A null ds_
        // throws NullPointerException here.
        conn = (PConnectionICM)(ds_.handle("ICM")).handle();
        call = conn.prepareCallByName(sprocName, PDBCallSpecICM.callSpec);
        call.execute();
        ResultSet rs = call.getResultSet();
        processDefinedPreferences(defPrefs, rs);
        // After a successful read the statement is also closed in finally. Closing an already
        // closed JDBC statement has no effect.
        call.close();
      }catch(Exception e){
        throw e;
      }finally{
        if(call != null)
          call.close();
      }
      return defPrefs;
    }

    private void processDefinedPreferences(DefinedPreferencesImpl defPrefs, ResultSet rs)
       throws SQLException
    {
    String prefName = null;
      // Column 2 holds the preference kind and column 1 the preference name. Rows with an
      // unrecognized kind are skipped, and a null kind throws NullPointerException.
      while(rs.next()) // read the whole result set
        {
          prefName = rs.getString(2);
          if(prefName.equals("DATASTORE"))
            defPrefs.newDatastore(rs.getString(1));
          else if(prefName.equals("FILTER"))
            defPrefs.newFilter(rs.getString(1));
          else if(prefName.equals("LEXER"))
            defPrefs.newLexer(rs.getString(1));
          else if(prefName.equals("WORDLIST"))
            defPrefs.newWordlist(rs.getString(1));
          else if(prefName.equals("STORAGE"))
            defPrefs.newStorage(rs.getString(1));
          else if(prefName.equals("STOPLIST"))
            defPrefs.newStoplist(rs.getString(1));
          else if(prefName.equals("SECTIONGROUP"))
            defPrefs.newSectiongroup(rs.getString(1));
        }
    }
    
    
    /**
     * Helper class.
     *
     */
    private class DefinedPreferencesImpl
      implements  DefinedPreferences
      {
      /**
       * Each list collects the preference names of one kind in result-set order, duplicates
       * included.
       */
      private ArrayList       datastore_;
      private ArrayList       filter_;
      private ArrayList       lexer_;
      private ArrayList       wordlist_;
      private ArrayList       storage_;
      private ArrayList       stoplist_;
      private ArrayList       sectiongroup_;

      DefinedPreferencesImpl()
      {
        datastore_ = new ArrayList();
        filter_ = new ArrayList();
        lexer_ = new ArrayList();
        wordlist_ = new ArrayList();
        storage_ = new ArrayList();
        stoplist_ = new ArrayList();
        sectiongroup_ = new ArrayList();
      }

      public PreferenceNames datastore()
      {
        return getPreferenceNames(datastore_);
      }

      void newDatastore(String name)
      {
        datastore_.add(name);
      }

      public PreferenceNames filter()
      {
        return getPreferenceNames(filter_);
      }

      void newFilter(String name)
      {
        filter_.add(name);
      }

      public PreferenceNames lexer()
      {
        return getPreferenceNames(lexer_);
      }

      void newLexer(String name)
      {
        lexer_.add(name);
      }

      public PreferenceNames wordlist()
      {
        return getPreferenceNames(wordlist_);
      }

      void newWordlist(String name)
      {
        wordlist_.add(name);
      }

      public PreferenceNames storage()
      {
        return getPreferenceNames(storage_);
      }

      void newStorage(String name)
      {
        storage_.add(name);
      }

      public PreferenceNames stoplist()
      {
        return getPreferenceNames(stoplist_);
      }

      void newStoplist(String name)
      {
        stoplist_.add(name);
      }

      public dkOracleTextIndexICM.DefinedPreferences.PreferenceNames sectiongroup()
      {
        return getPreferenceNames(sectiongroup_);
      }

      void newSectiongroup(String name)
      {
        sectiongroup_.add(name);
      }

      /**
       * Returns null rather than an empty result when a kind has no names.
       */
      private PreferenceNames getPreferenceNames(ArrayList al)
      {
        if ( null == al || 0 == al.size() )
          return null;

        return (dkOracleTextIndexICM.DefinedPreferences.PreferenceNames)new PreferenceNamesImpl(al);
      }    

      class PreferenceNamesImpl
        implements  PreferenceNames
        {
        private   ArrayList   names_;
        
        PreferenceNamesImpl(ArrayList al)
        {
          // The list is copied, so names added later do not appear in this instance.
          names_ = new ArrayList(al);
        }
        
        public int names()
        {
          return names_.size();
        }

        public String name(int ndx)
        {
          // An index at or past the end returns an empty string. A negative index throws
          // IndexOutOfBoundsException.
          if ( ndx < names_.size() )
            return (String)names_.get(ndx);
          return "";
        }
      } // class PreferenceNamesImpl
    } // class DefinedPreferencesImpl
  } // class ManagerImpl


}
