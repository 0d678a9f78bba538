package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class defines common structure and interface that are shared 
 * by DB2 or Oracle text index schema. The fields in the base class 
 * are those fields shared by their index schema.
 */
 
public class DKTextIndexDefICM implements Serializable  {


/**
 * Document format constant: Text format.
 */
    public static String TEXT_INDEX_DOC_FORMAT_TEXT = "TEXT";

/**
 * Document format constant: HTML format.
 */
    public static String TEXT_INDEX_DOC_FORMAT_HTML = "HTML";

/**
 * Document format constant: XML format.
 */
    public static String TEXT_INDEX_DOC_FORMAT_XML  = "XML";

/**
 * Document format constant: GPP format.
 */
    public static String TEXT_INDEX_DOC_FORMAT_GPP  = "GPP";

/**
 * The constructor of this class.
 */
public DKTextIndexDefICM()
{
}

/**
 * The copy constructor of this class.
 */
public DKTextIndexDefICM(DKTextIndexDefICM txt)
{
    // Field-by-field copy. A new field must be added here, or copies will silently keep its
    // default. All fields are ints or Strings, so nothing mutable is shared.
    _indexCCSID   = txt._indexCCSID;
    _indexLangCode= txt._indexLangCode;
    _minChanges   = txt._minChanges;
    _updateFreq   = txt._updateFreq;
    _commitCount  = txt._commitCount;
    _format       = txt._format;
    _indexDir     = txt._indexDir;
    _workingDir   = txt._workingDir;
    _modelName    = txt._modelName;
    _modelFile    = txt._modelFile;
    _modelCCSID   = txt._modelCCSID;
    _udfName      = txt._udfName;
    _udfSchema    = txt._udfSchema;
}

/**
 * Returns the index CCSID (Coded character set identifier).
 * @return integer of CCSID code.
 */
public int getIndexCCSID()
{
    return _indexCCSID;
}

/**
 * Sets the index CCSID (Coded character set identifier).
 * @param idx_ccsid CCSID code.
 */
public void setIndexCCSID(int  idx_ccsid)
{
    // No range check; -1 is the unset value given by the field initializer.
    _indexCCSID = idx_ccsid;
}

/**
 * Returns the Index Language Code of this document.
 * @return string of Language Code.
 */
public String getIndexLangCode()
{
    return _indexLangCode;
}

/**
 * Sets the Index Language Code of this document.
 * @param lang_code a string of Language Code.
 */
public void setIndexLangCode(String lang_code)
{
    // Stored as given; passing null replaces the empty-string default, and the getter then returns
    // null.
    _indexLangCode = lang_code;
}

/**
 * Returns the minimum number of changes before an update of the index 
 * is performed. 
 * @return integer of minimum number of changes.
 */
public int getMinChanges()
{
    return _minChanges;
}

/**
 * Sets the minimum number of changes before an update of the index 
 * is performed. 
 * @param min_changes minimum number of changes.
 */
public void setMinChanges(int min_changes)
{
    // Any int is accepted, including zero and negatives; -1 remains the unset value.
    _minChanges = min_changes;
}

/**
 * Returns the update frequency of the text index.
 * @return string of the index update frequency.
 */
public String getUpdateFrequency()
{
    return _updateFreq;
}

/**
 * Sets the update frequency of the text index.
 * @param frequency index update frequency.
 */
public void setUpdateFrequency(String frequency)
{
    // Kept as a free-form string; it is not parsed or validated here.
    _updateFreq = frequency;
}

/**
 * Returns the number of index commits before checkpoint.
 * @return integer of the number of commits before checkpoint.
 */
public int getCommitCount()
{
    return _commitCount;
}

/**
 * Sets the number of index commits before checkpoint.
 * @param commitcount number of commits before checkpoint.
 */
public void setCommitCount(int commitcount)
{
    // No range check; -1 means the count was never set.
    _commitCount = commitcount;
}

/**
 * Returns the document format (text, HTML, XML, GPP).
 * @return string of the document format.
 */
public String getFormat()
{
    return _format;
}

/**
 * Sets the document format (text, HTML, XML, GPP).
 * @param format document format.
 */
public void setFormat(String format)
{
    // Not checked against the TEXT_INDEX_DOC_FORMAT_* constants; any string is stored.
    _format = format;
}

/**
 * Returns the index directory including the path to the directory. 
 * @return string of the index directory.
 */
public String getIndexDir()
{
    return _indexDir;
}

/**
 * Sets the index directory including the path to the directory. 
 * @param index index directory.
 */
public void setIndexDir(String index)
{
    // The path is stored as given, with no check that the directory exists.
    _indexDir = index;
}

/**
 * Returns the temporary working directory, including the path to the directory. 
 * @return string of the temporary working directory.
 */
public String getWorkingDir()
{
    return _workingDir;
}

/**
 * Set the temporary working directory, including the path to the directory. 
 * @param workingdir temporary working directory.
 */
public void setWorkingDir(String workingdir)
{
    // The path is stored as given, with no check that the directory exists.
    _workingDir = workingdir;
}

/**
 * Returns the model name for the specified filter document model name.
 * @return string of the model name.
 */
public String getModelName()
{
    return _modelName;
}

/**
 * Sets the model name for the specified filter document model name.
 * @param model_name the name of a model.
 */
public void setModelName(String model_name)
{
    _modelName = model_name;
}

/**
 * Returns the name of the model definition file.
 * @return string of the name of the model definition file.
 */
public String getModelFile()
{
    return _modelFile;
}

/**
 * Sets the Model File name.
 * @param model_file the name of a model definition file.
 */
public void setModelFile(String model_file)
{
    _modelFile = model_file;
}

/**
 * Returns the model CCSID.
 * @return integer of the model CCSID.
 */
public int getModelCCSID()
{
    return _modelCCSID;
}

/**
 * Sets the model CCSID.
 * @param model_ccsid model CCSID.
 */
public void setModelCCSID(int model_ccsid)
{
    // Kept separate from the index CCSID; setting one never changes the other.
    _modelCCSID = model_ccsid;
}

/**
 * Returns the name of the UDF. 
 * @return string of the name of the UDF.
 */
public String getUDFName()
{
    return _udfName;
}

/**
 * Sets the name of the UDF. 
 * @param udf_name UDF name.
 */
public void setUDFName(String udf_name)
{
    _udfName = udf_name;
}

/**
 * Returns the schema of the UDF. 
 * @return string of the schema of the UDF.
 */
public String getUDFSchema()
{
    return _udfSchema;
}

/**
 * Sets the schema of the UDF. 
 * @param udf_schema UDF schema.
 */
public void setUDFSchema(String udf_schema)
{
    _udfSchema = udf_schema;
}

  /**
   * Unset numeric settings stay -1 and unset string settings stay empty. The copy constructor
   * carries these defaults over unchanged.
   */
  private int       _indexCCSID     = -1;     // CCSID of the indexed text
  private String    _indexLangCode  = "";     // language code of the indexed text
  private int       _minChanges     = -1;     // number of changes before an index update
  private String    _updateFreq     = "";     // index update frequency
  private int       _commitCount    = -1;     // number of commits before a checkpoint
  private String    _format         = "";     // document format for the index
  private String    _indexDir       = "";     // directory of the index
  private String    _workingDir     = "";     // working directory used during index operations
  private int       _modelCCSID     = -1;     // CCSID defined for the model
  private String    _modelName      = "";     // name of the model in the model file
  private String    _modelFile      = "";     // model definition file
  private String    _udfName       = "";      // name of the UDF
  private String    _udfSchema     = "";      // schema of the UDF

	private static final String copyright =
	"\n" +
	"\nLicensed Materials - Property of Example Vendor" +
	"\nExample Content Server V8  (program number 0000-000)" +
	"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
	"\n" +
	"\n";

}
