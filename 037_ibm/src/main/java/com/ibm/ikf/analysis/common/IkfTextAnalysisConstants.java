/*
 * Holds the shared constants of the text analysis module: the configuration file and key names,
 * plugin names that also name configuration sections, and default values. Most defaults are
 * strings, the same form in which values arrive from the file.
 */
package com.ibm.ikf.analysis.common;

/**
 * Constants for the analysis module.
 */
public class IkfTextAnalysisConstants {

	public final static String INI_FILE_NAME = "ikf3.tcf";
	public final static String INI_VAL_TAF_APPKEY = "ikf3_app";
	public final static String INI_VAL_TAF_APPKEY_LANGID = "ikf3_app_langid";
	public final static String INI_VAL_TAF_APPKEY_CAT = "ikf3_app_cat";
	public final static String INI_VAL_TAF_APPKEY_SUM = "ikf3_app_sum";
	public final static String INI_VAL_TAF_APPKEY_IEXTR = "ikf3_app_iextr";
	public final static String INI_VAL_TAF_APPKEY_TOK = "ikf3_app_tok";
	/**
	 * Joined with a plugin name to form a section name, so "TAF_Plugin:" plus "sum" gives
	 * "TAF_Plugin:sum".
	 */
	public final static String INI_PLUGIN_SECTION_PREFIX = "TAF_Plugin:";
	public final static String INI_VAL_BOOLEAN_FALSE = "false";
	/**
	 * The configuration reader compares Boolean values to this string exactly, so case matters.
	 */
	public final static String INI_VAL_BOOLEAN_TRUE = "true";
	public final static String TAF_JNI_DLL_NAME = "ikfjni";

	public static final String DEFAULT_CONFIG_DIRECTORY = ".";
	public static final String DEFAULT_WORK_DIRECTORY = ".";
	public static final String DEFAULT_DATA_DIRECTORY = ".";
	/**
	 * Null, not an empty string.
	 */
	public static final String DEFAULT_TADOCUMENT_NAME = null;
	public static final String DEFAULT_LANGUAGE = "en_US";
	/**
	 * A single space, not an empty string.
	 */
	public static final String EMPTY_DOCUMENT_SECTION = " ";	

	public static final String INI_KEY_SUPPORTEDLANGUAGES = "Ikf3SupportedLanguages";

    // Plugin names, also used to name the plugin sections in the
    // configuration file
	public final static String INI_VAL_PLUGIN_CATRULE = "catrule"; // categorization
	public final static String INI_VAL_PLUGIN_SUM = "sum"; // summarization
	public final static String INI_VAL_PLUGIN_IEXTR = "iextr"; // info extraction
	public final static String INI_VAL_PLUGIN_LINGUINI = "linguini";
	public final static String INI_VAL_PLUGIN_SABIO = "sabio";
	
	// Ini keys for categorization
	public final static String INI_KEY_SECTIONS = "Sections";
	/**
	 * These key strings repeat the ones in IkfTextAnalysisConfiguration, whose type lists decide
	 * how each value is converted, so a change here has to be made there as well.
	 */
	public final static String INI_KEY_WEIGHTS = "Weights";
	public final static String INI_KEY_NUMBER_OF_FEATURES = "NumberOfFeatures";
	public final static String INI_KEY_INCLASS_PROBABILITY = "InClassProbability";
	public final static String INI_KEY_RULEFILE = "RuleFile";
	public final static String INI_KEY_MERGE = "Merge";
	/**
	 * MaxResults is in none of the configuration reader's type lists, so its values are read as a
	 * String array.
	 */
	public final static String INI_KEY_MAX_RESULTS = "MaxResults";
	public final static String INI_KEY_MIN_CONFIDENCE = "MinConfidence";
	
	// Default values for categorization
	public final static String INI_VAL_DEFAULT_RULE_FILE = "ikfrules.xml";
	/**
	 * Kept as a string; Integer parsing of "1000" gives 1000.
	 */
	public final static String INI_VAL_DEFAULT_NUMBER_OF_FEATURES = "1000";
	/**
	 * Float.valueOf accepts the trailing f, so "0.5f" parses to 0.5.
	 */
	public final static String INI_VAL_DEFAULT_CUTOFF_PROBABILITY = "0.5f";
	public final static String INI_VAL_DEFAULT_MAX_RESULTS = "-1";
	public final static String INI_VAL_DEFAULT_MIN_CONFIDENCE = "0";
	
	public final static String SECTION_FEATURE_SEPARATOR = "|";
	
	public final static String DEFAULT_SECTION = "DEFAULT_SECTION";
	/**
	 * An int, unlike the string-valued defaults around it.
	 */
	public final static int DEFAULT_WEIGHT = 1;
	
	// Ini keys for summarization
	public final static String INI_KEY_MAXSENTENCENUMBER = "NumberOfSentencesInSummary";
	/**
	 * Neither summarization key is in the reader's type lists, so both come back as String arrays.
	 */
	public final static String INI_KEY_MAXSENTENCENUMBERRATIO = "RatioOfSentencesInSummary";
	
	// Default values for summarization
	public final static String INI_VAL_DEFAULT_MAXSENTENCENUMBER = "3";
	/**
	 * Float.valueOf accepts the float suffix, so this parses to 0.1.
	 */
	public final static String INI_VAL_DEFAULT_MAXSENTENCENUMBERRATIO = "0.1f";
	public final static String SUMMARY_ADJACENT_SENTENCE_INDICATOR = " (...) ";
	public final static String SUMMARY_SENTENCE_END = " "; 

	
	
	
    private static final String sccsid =
        "com/ibm/ikf/analysis/common/IkfTextAnalysisConstants.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.6 02/08/13 17:57:45 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\n"
            + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Example Vendor\n";
}
