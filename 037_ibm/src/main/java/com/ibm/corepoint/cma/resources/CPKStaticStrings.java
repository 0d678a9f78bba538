/*
 * Holds only public static final String constants: XML element and attribute names, attribute
 * values, file names and a resource path, with no state and no methods. Each is a compile-time
 * constant that Java copies into every class that uses it, so after a value changes, those classes
 * must be recompiled or they keep the old text.
 */
package com.ibm.corepoint.cma.resources;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing beyond these static strings.
 */
public class CPKStaticStrings {

	/**
	 * These constants are used as identifiers
	 * in the project XML files
	 */
	public static final String TAG_XML_HEADING = "<?xml version=\"1.0\"?>"; 
	/**
	 * Letter case differs between groups here, lower-case "ini" and "section" but upper-case "DOC"
	 * and "ID", and Java string equality is case-sensitive, so each value must be kept exactly as
	 * written.
	 */
	public static final String TAG_INI = "ini";
	public static final String TAG_SECTION = "section";
	public static final String TAG_COMMENT = "comment";
	public static final String TAG_SETTING = "setting";
	public static final String TAG_EL = "el";
	
	public static final String TAG_COLLECTION = "collection";
	public static final String TAG_DOC = "DOC";
	public static final String TAG_ID = "ID";
	public static final String TAG_TRAIN = "TRAIN";
	public static final String TAG_AREA_OF_INTEREST = "AREA_OF_INTEREST";
	public static final String TAG_IMPORTED_TEXT = "IMPORTED_TEXT";
	public static final String TAG_CATITEM = "catitem";
	public static final String TAG_UNDO_BUFFER = "UNDO_BUFFER";
	/**
	 * These three short values must stay distinct from one another, since comparing against equal
	 * strings could not tell them apart.
	 */
	public static final String TAG_VAL_TNT = "TNT";
	public static final String TAG_VAL_TST = "TST";
	public static final String TAG_VAL_TRN = "TRN";
	public static final String ATTR_VAL_CHANGE = "change";	
	
	/**
	 * These element names line up with the members of CPKRule: its antecedent list of conditions,
	 * its category and its confidence.
	 */
	public static final String TAG_RULES = "rules";
	public static final String TAG_GLOBAL_COMMENT = "global_comment";
	public static final String TAG_RULE = "rule";
	public static final String TAG_ANTECEDENT = "antecedent";
	public static final String TAG_CONDITION = "condition";
	public static final String TAG_FEATURE = "feature";
	public static final String TAG_OPERATOR = "operator";
	public static final String TAG_CONSEQUENT = "consequent";
	public static final String TAG_CATEGORY = "category";
	public static final String TAG_CONFIDENCE = "confidence";
	
	/**
	 * TAG_COUNT and ATTR_VAL_COUNT both hold "count", so an equality test against either one
	 * matches the same text.
	 */
	public static final String TAG_COUNT = "count";
	public static final String TAG_ROOT = "root";
	
	public static final String ATTR_NAME = "name";
	public static final String ATTR_ATTRIBUTE = "attribute";
	public static final String ATTR_ACTIVE = "active";
	/**
	 * Only these two values are defined for a yes/no attribute such as ATTR_ACTIVE; any other text
	 * matches neither constant.
	 */
	public static final String ATTR_VAL_YES= "yes";
	public static final String ATTR_VAL_NO= "no";

	/**
	 * This value contains a space, so any code that splits on whitespace would break it into two
	 * words.
	 */
	public static final String ATTR_VAL_USED_TAGS = "Used tags";
	public static final String ATTR_VAL_TEXTTAGS = "TextTags";
	
	public static final String ATTR_VAL_CATEGORYTAG = "CategoryTag";
	
	/**
	 * This tag specifies if <b>field</b> or <b>list</b> is used to define features. 
	 */
	public static final String ATTR_VAL_FEATUREDEFINITION = "FeatureDefinition";	
	public static final String ATTR_VAL_FEATUREEXTRACTOR = "FeatureExtractor";
	public static final String ATTR_VAL_FEATURESELECTION = "FeatureSelection";
	public static final String ATTR_VAL_MERGE = "Merge";
	public static final String ATTR_VAL_SELECTCATEGORIES  = "SelectCategories";
	public static final String ATTR_VAL_WEIGHT = "Weight";
	/**
	 * The value holds a dot inside one name and is still a single plain string.
	 */
	public static final String ATTR_VAL_DOCLABLSELDLG = "DocLabeler.SelectDialog";
	public static final String ATTR_VAL_ERRORLOG = "ERRORLOG";
	public static final String ATTR_VAL_ERRORLOGPATH = "ErrorLogPath";
	
	public static final String ATTR_VAL_HIERARCHY = "HIERARCHY";
	public static final String ATTR_VAL_TOP = "top";
	
	
	public static final String ATTR_VAL_LANGCONFIG = "LanguageConfiguration";

	public static final String ATTR_VAL_LANGUAGEID = "LanguageId";
	/**
	 * This tag is used at the LANGCONFIG
	 */
	public static final String ATTR_VAL_PATHFORDICTIONARY = "PathForDictionary";
	
	public static final String ATTR_VAL_IMPORTEDTEXT = "ImportedText";
	public static final String ATTR_VAL_COUNT = "count";	
	/**
	 * These are the two values the FeatureDefinition comment above names.
	 */
	public static final String ATTR_VAL_FIELD = "field";
	public static final String ATTR_VAL_LIST = "list";
	public static final String ATTR_VAL_ALL = "all";    
	public static final String ATTR_VAL_CATEGORYLIST = "CategoryList";
	public static final String ATTR_VAL_TRAINING = "Training";
	public static final String ATTR_VAL_PROJECTS = "Projects";
	

  
	/**
	 * FILE_TESTREPORT is FILE_TEST_RESULTS_HTML without ".html", so renaming one means renaming
	 * the other to keep them paired.
	 */
	public static final String FILE_PROJECTINI = "projectini.xml";
	public static final String FILE_PROJECTLIST = "projectList.xml";
	public static final String FILE_RULES = "rules.xml";
    public static final String FILE_DATA = "data.xml";
	public static final String FILE_TESTREPORT = "TestReport";
	/**
	 * Unlike the other file names, which end in ".xml" or ".html", this one ends in ".txt".
	 */
	public static final String FILE_ERROR = "CPKLog.txt";
	
	/** 
	 *  Indicates the filename of the testreport
	 */
	public static final String FILE_TEST_RESULTS_HTML = "TestReport.html";
	
	/** 
	 * This string indicates that the name of a
	 * temporary file is specified after it.
	 */
	public static final String ATTR_VAL_FILE = "file: ";
	
    /**
     * Local file-path
     * Used to specify path for resource-file 
     */
    public static final String PATH_RESOURCE_DIR = "com/ibm/corepoint/cma/resources/";

	/**
	 * Both strings are private, so they cannot be reached from outside this class.
	 */
	static final private String sccsid =
		"com/ibm/corepoint/cma/resources/CPKStaticStrings.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:17 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

}
