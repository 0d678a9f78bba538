package com.ibm.mm.sdk.common;

public interface dkOracleTextIndexICM extends dkTextIndexICM {
/**
 * Sets the text index's datastore option's value.
 */
	public void datastore(String datastore) throws DKInvalidParameterException;
/**
 * Gets the text index's datastore option's value.
 */
	public String datastore();
/**
 * Sets the text index's filter option's value.
 *
 */
    public void filter(String filter) throws DKInvalidParameterException;
/**
 * Gets the text index's filter option's value.
 */
    public String filter();
/**
 * Sets the text index's lexer option's value.
 */
    public void lexer(String lexer) throws DKInvalidParameterException;
/**		
 * Gets the text index's lexer option's value.
 */
    public String lexer();
/**
 * Sets the text index's wordlist option's value.
 */
    public void wordlist(String wordlist) throws DKInvalidParameterException;
/**
 * Gets the text index's wordlist option's value.
 */
    public String wordlist();
/**
 * Sets the text index's storage option's value.
 */
    public void storage(String storage) throws DKInvalidParameterException;
/**
 * Gets the text index's storage option's value.
 */
    public String storage();
/**
 * Sets the text index's stoplist option's value.
 */
    public void stoplist(String stoplist) throws DKInvalidParameterException;
/**
 * Gets the text index's stoplist option's value.
 */
    public String stoplist();
/**
 * Sets the text index's sectiongroup option's value.
 */
    public void sectiongroup(String sg) throws DKInvalidParameterException;
/**
 * Gets the text index's sectiongroup option's value.
 */
    public String sectiongroup();
/**
 * Sets the text index's update frequency option's value.
 */
	public void updateFrequency(UpdateFrequency freq);
/**
 * Gets the text index's update frequency option's value.
 */
	public UpdateFrequency updateFrequency();
/**
 * Sets the text index's optimization frequency option's value.
 */
	public void optimizationFrequency(OptimizationFrequency freq);
/**
 * Gets the text index's optimization frequency option's value.
 */
	public OptimizationFrequency optimizationFrequency();
/**
 * Returns the collection of user defined options.
 */
	public dkTextIndexOptionsICM customOptions();
/**
 * Provides the defined preference names for each option.
 */
	public interface DefinedPreferences {
		/**
		 * This has the same count-and-index shape as dkTextIndexOptionsICM.options() and
		 * option(int). names() is the count that bounds name(idx).
		 */
		interface PreferenceNames {
			public int names();
			public String name(int idx);
		} // interface PreferenceNames

        /**
         * There is one name list for each string preference setter above. The lists show the
         * choices offered, not the value set on an index.
         */
        public PreferenceNames datastore(); 
        public PreferenceNames filter(); 
        public PreferenceNames lexer(); 
        public PreferenceNames wordlist(); 
        public PreferenceNames storage(); 
        public PreferenceNames stoplist(); 
        public PreferenceNames sectiongroup(); 
	} // interface DefinedPreferences

	public interface Memory {
		/**
		 * The value is in megabytes.
		 */
		public void size(int sizeInMbytes) throws DKInvalidParameterException;
		public int size();
	} // interface Memory
	
	public interface Minutes {
		public void minutes(int minutes) throws DKInvalidParameterException;
		public int minutes();
	} // interface Minutes
	
	public interface ParallelDegree {
		public void degree(int degree) throws DKInvalidParameterException;
		public int degree();
	} // interface ParallelDegree
					
	/**
	 * This shares interval and parallel with UpdateFrequency but uses maxtime where
	 * UpdateFrequency uses memory. Only interval declares DKInvalidParameterException. parallel
	 * and maxtime take objects whose values were checked when created through Manager.
	 */
	public interface OptimizationFrequency {
		public void interval(String interval)
			throws DKInvalidParameterException;
		public String interval();
	
		public void parallel(ParallelDegree degree);
		public ParallelDegree parallel();
	
		public void maxtime(Minutes minutes);
		public Minutes maxtime();
	} // interface OptimizationFrequency

	/**
	 * memory and parallel declare no exception. Their values are checked when the Memory and
	 * ParallelDegree objects are created through Manager.
	 */
	public interface UpdateFrequency {
		public void interval(String interval)
			throws DKInvalidParameterException;
		public String interval();
	
		public void parallel(ParallelDegree degree);
		public ParallelDegree parallel();
	
		public void memory(Memory size);
		public Memory memory();
	} // interface UpdateFrequency

		
	/**
	 * This also inherits createTextIndex and createOption from dkTextIndexICM.Manager. Those
	 * return the base dkTextIndexICM type.
	 */
	public interface Manager extends dkTextIndexICM.Manager {
/**
 * Creates an optimization frequency with the given interval.
 */
        public OptimizationFrequency createOptimizationFrequency(String interval)
			throws DKInvalidParameterException;
        public UpdateFrequency createUpdateFrequency(String interval)
			throws DKInvalidParameterException;
        /**
         * Range checks for degree, minutes and memory size happen here, not in the setters that
         * later receive these objects.
         */
        public ParallelDegree createParallelDegree(int degree)
			throws DKInvalidParameterException;
		public Minutes createMinutes(int minutes)
			throws DKInvalidParameterException;
		public Memory createMemory(int sizeInMbytes)
			throws DKInvalidParameterException;
/**
 * Return an object that provides all of the defined text index preferences.
 * This defines all of the possible values --- it does not indicate what 
 * value(s) the user has chosen.  To retrieve the user's value use the
 * dkTextIndexICM methods.
 */		
		public DefinedPreferences definedPreferences();	
	} // interface OracleTextIndex::Manager
}
