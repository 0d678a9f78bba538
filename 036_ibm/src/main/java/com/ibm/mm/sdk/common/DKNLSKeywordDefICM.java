package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Defines Natural Language Search set attributes.
 * <p>
 * Note: It is recommended that developers of client applications
 * use the DKResultSetCursor class to perform search. Do not
 * use the DKNLSKeywordDefICM class. See <b>DKResultSetCursor</b> in the <i>IBM
 * DB2 Content Manager Application Programming Guide </i> for information
 * about retrieving attributes of a search result set.
 *
 * @see DKResultSetCursor 
 */
public class DKNLSKeywordDefICM implements Serializable {

	/**
	 * DKNLSKeywordDefICM public constructor.
	 *
	 * The NLS keyword definition for DB2 Content Manager uniquely identifies
	 * a set of NLS rules to locate a text string.  Its properties include
	 * an identifier <code>keywordClass,</code> a <code>name</code>, and a
	 * <code>code</code> which is unique within a data store.
	 *
	 * @param zds dkDatastore object to reference.
	 *
	 */
	public DKNLSKeywordDefICM(dkDatastore zds) {
		// Only the data store is set. The other fields keep their defaults: class and code 0,
		// empty name and description, language "ENU".
		_ds = zds;
	}

	/**
	 * getCode Method.
	 * Returns the keyword code for searching an NLS keyword.
	 * 
     * @see #setCode
     * @see #DKNLSKeywordDefICM(dkDatastore)
     * @see #DKNLSKeywordDefICM(DKNLSKeywordDefICM)
     * 
	 */
	public int getCode() {
		return _keywordCode;
	}

	/**
	 * Sets the keyword code for searching an NLS keyword.
	 *
	 * @param kwdCode the NLS keyword code used for searching.
	 *
     * @see #getCode
     * @see #DKNLSKeywordDefICM(dkDatastore)
     * @see #DKNLSKeywordDefICM(DKNLSKeywordDefICM)
     */
	public void setCode(int kwdCode) {
		// No range check is made; any int is stored.
		_keywordCode = kwdCode;
	}

	/**
	 * Gets the keyword class element of an NLS keyword.
	 *
	 * @return the keyword class element of an NLS keyword.
	 *
     * @see #setKeywordClass
     * @see #getName
	 * @see #setName
	 * @see #getLanguageCode
	 * @see #setLanguageCode
	 * @see #getDescription
	 * @see #setDescription
	 * @see #DKNLSKeywordDefICM(dkDatastore)
     * @see #DKNLSKeywordDefICM(DKNLSKeywordDefICM)
     */
	public short getKeywordClass() {
		return _keywordClass;
	}

	/**
	 * Sets the keyword class element of an NLS keyword.
	 *
	 * @param kwdClass The keyword class element of an NLS keyword.
	 *
     * @see #getKeywordClass
     * @see #getName
	 * @see #setName
	 * @see #getLanguageCode
	 * @see #setLanguageCode
	 * @see #getDescription
	 * @see #setDescription
     */
	public void setKeywordClass(short kwdClass) {
		_keywordClass = kwdClass;
	}

	/**
	 * Gets the language associated with a particular NLS keyword specification.
	 *
	 * @return the language associated with a particular NLS keyword specification.
	 *
     * @see #setLanguageCode
     * @see #getName
	 * @see #setName
	 * @see #getKeywordClass
	 * @see #setKeywordClass
	 * @see #getDescription
	 * @see #setDescription
	 */
	public String getLanguageCode() {
		return (_languageCode);
	}

	/**
	 * Sets the language associated with a particular NLS keyword specification.
	 *
	 * @param language the language associated with a particular NLS keyword specification.
	 *
     * @see #getLanguageCode
     * @see #getName
	 * @see #setName
	 * @see #getKeywordClass
	 * @see #setKeywordClass
	 * @see #getDescription
	 * @see #setDescription
	 */
	public void setLanguageCode(String language) {
		_languageCode = language;
	}

	/**
	 * Gets the name of the NLS keyword specification that is associated with the keyword code.
	 *
	 * @return the name of the NLS keyword specification.
	 *
     * @see #setName
     * @see #getLanguageCode
	 * @see #setLanguageCode
	 * @see #getKeywordClass
	 * @see #setKeywordClass
	 * @see #getDescription
	 * @see #setDescription
	 */
	public String getName() {
		return _keywordName;
	}

	/**
	 * Sets the name of the NLS keyword specification that is associated with the keyword code.
	 *
	 * @param kwdName the name of the NLS keyword specification.
	 *
     * @see #getName
     * @see #getLanguageCode
	 * @see #setLanguageCode
	 * @see #getKeywordClass
	 * @see #setKeywordClass
	 * @see #getDescription
	 * @see #setDescription
	 */
	public void setName(String kwdName) {
		_keywordName = kwdName;
	}

	/**
	 * Gets a description of the rules defined by the keyword name.
	 *
	 * @return A description of the rules defined by the keyword name.
	 *
     * @see #setDescription
     * @see #getLanguageCode
	 * @see #setLanguageCode
	 * @see #getKeywordClass
	 * @see #setKeywordClass
	 * @see #getName
	 * @see #setName
     */
	public String getDescription() {
		return _keywordDescript;
	}

	/**
	 * Sets a description of the rules defined by the keyword name.
	 *
	 * @param desc A description of the rules defined by the keyword name.
	 *
     * @see #getDescription
     * @see #getLanguageCode
	 * @see #setLanguageCode
	 * @see #getKeywordClass
	 * @see #setKeywordClass
	 * @see #getName
	 * @see #setName
     */
	public void setDescription(String desc) {
		_keywordDescript = desc;
	}

	/**
	 * setDatastore Method.
	 *
	 * @param dataStore the data store for the keyword.
	 */
	public void setDatastore(dkDatastore dataStore) {
		// _ds is transient, so a deserialized object has no data store until this is called.
		_ds = dataStore;
	}

	

	/**
	 * DKNLSKeywordDefICM Copy Constructor Method.
	 *
	 * @param keywordDef The NLS keyword to be copied.
	 */
	public DKNLSKeywordDefICM(DKNLSKeywordDefICM keywordDef) {
		// This is a field-by-field copy. The data store reference is shared with the source, not
		// duplicated. A null keywordDef throws NullPointerException.
		_keywordClass = keywordDef._keywordClass;
		_keywordName = keywordDef._keywordName;
		_keywordCode = keywordDef._keywordCode;
		_keywordDescript = keywordDef._keywordDescript;
		_languageCode = keywordDef._languageCode;
		_ds = keywordDef._ds;
	}

	// instance variable declaration
	private transient dkDatastore _ds = null;
	private short _keywordClass = 0;
	/**
	 * This is the default language when none is set. The copy constructor carries it over like any
	 * other field.
	 */
	private String _languageCode = "ENU";
	private int _keywordCode = 0;
	/**
	 * Name and description start as empty strings rather than null, so getName and getDescription
	 * return non-null until a setter stores null.
	 */
	private String _keywordName = "";
	private String _keywordDescript = "";
}
