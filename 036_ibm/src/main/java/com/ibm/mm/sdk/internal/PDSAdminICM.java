package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

import java.util.Vector;

/**
 * <b>Description:</b> A DSAdminICM object used to implement 
 *   additional administrative functionality provided by ICM. 
 */
public interface PDSAdminICM extends dkExtension
{
	/* -------------------------------------------------------
	 * NLS Language Table CRUD Operations
	 * -------------------------------------------------------
	 */
	/**
	 * <b>Description:</b>  This method adds the supplied
	 * language to the NLS language table.
	 *
	 * @param sLanguageName Name of the language
	 * @param sDescription Description for the language
	 */
	void addNLSLanguage( String sLanguageName, String sDescription ) 
		throws DKException, Exception;
	
	
	/**
	 * <b>Description:</b>  This method updates an already existing
	 * language to the NLS language table.
	 *
	 * @param sLanguageName Name of the language
	 * @param sDescription Description for the language
	 */
	void updateNLSLanguage( String sLanguageName, String sDescription ) 
		throws DKException, Exception;
	/**
	 * <b>Description:</b>  This method deletes the supplied
	 * language from the NLS language table.
	 *
	 * @param getLanguageName Name of the language to delete
	 */
	void deleteNLSLanguage( String getLanguageName ) 
		throws DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method lists all the languages that
	 * are stored in the NLS language table.
	 *
	 * @return Collection of languages.
	 */
	dkCollection listNLSLanguages() 
		throws DKException, Exception;
	
	
	/* -------------------------------------------------------
	 * NLS Keyword Description Table CRUD Operations
	 * -------------------------------------------------------
	 */
	
	/**
	 * <b>Description:</b>  This method adds the supplied
	 * keyword, language and description to the NLS keyword table.
	 *
	 * @param keyWord keyword to Add
	 * @param keywordId keyword type
	 * @param languageCode language of the keyword
	 * @param languageDesc description of the keyword
	 */
	void addNLSKeywordDesc( String keyWord,
			      short keywordId, 
			      long languageCode,
			      String languageDesc) throws DKException, Exception;
	
	/**
	 * <b>Description:</b> This method updates a keyword from
	 * the NLS keyword table.
	 *
	 * @param keyWord keyword to update
	 * @param keywordId type of keyword
	 * @param languageCode language code
	 * @param languageDesc description of the keyword
	 */
	void updateNLSKeywordDesc( String keyWord,
	                           short keywordId, 
	                           long languageCode,
	                           String languageDesc) throws DKException, Exception;
	
	
	/**
	 * <b>Description:</b>  This method deletes a keyword from
	 * the NLS keyword table.
	 *
	 * @param keyWord keyword to delete
	 * @param keywordId type of keyword
	 * @param languageCode language code
	 */
	void deleteNLSKeywordDesc( String keyWord,
	                           short keywordId, 
	                           long languageCode) throws DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method gets the description for
	 * a keyword from the NLS keyword table.
	 *
	 * @param keyWord keyword to retrieve description
	 * @param keywordId type of keyword
	 * @param languageCode language code
	 *
	 * @return String:keyword description.
	 */
	String retrieveNLSKeywordDesc( String keyWord,
			      short keywordId, 
			      long languageCode) throws DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method gets all the descriptions
	 * of a keyword from the NLS keyword table.
	 *
	 * @param keyWord keyword to retrieve description
	 * @param keywordId type of keyword
	 *
	 * @return Array of keyword descriptions and the associated 
	 * language code.
	 */
	java.util.Vector listNLSKeywordDesc(String keyWord, short keywordId) throws DKException, Exception;
	
	
	/**
	 * <b>Description:</b>  This method gets the default
	 * language from the NLS keyword table.
	 *
	 * @return String:description
	 */
	String getDefaultLanguage() throws DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method returns a collection of NLSKeywordDef objects.
	 * The NLSKeywordDef objects each contain information about one keyword.
	 *
	 * @param keyWord keyword.  Special characters:
	 *                    ? (matches one character)
	 *                    * (matches any number of characters)
	 *                    Example: keyWord = "Mari*" will return
	 *                    all NLSKeywordDef objects beginning with "Mari"
	 * @param keywordId type of keyword (see DKConstantICM for keyWord types)
	 * @return     dkCollection (NLSKeywordDef).
	 */
	dkCollection listNLSKeywords(String keyWord, short keywordId) throws DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method gets a specific NLSKeywordDef object from
	 * the NLS language table and the NLS keyword table.
	 * The NLSKeywordDef object contains information about the keyword.
	 *
	 * @param keyWord keyword
	 * @param keywordId type of keyword (see DKConstantICM for keyWord types)
	 * @param language language for the keyword
	 *
	 * @return DKNLSKeywordDefICM NLSKeyword.
	 *
	 * @throws DKNotExistException if the keyword or language does not exist.
	 */
	DKNLSKeywordDefICM retrieveNLSKeyword(String keyWord, short keywordId, String language) throws DKNotExistException, DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method gets a specific NLSKeywordDef object from
	 * the NLS language table and the NLS keyword table.
	 * The NLSKeywordDef object contains information about the keyword.
	 *
	 * @param keyWord keyword
	 * @param keywordId type of keyword (see DKConstantICM for keyWord types)
	 * @param language language code
	 *
	 * @return DKNLSKeywordDefICM NLSKeyword.
	 *
	 * @throws DKNotExistException if the keyword or language does not exist.
	 */
	DKNLSKeywordDefICM retrieveNLSKeyword(String keyWord, short keywordId, long language) throws DKNotExistException, DKException, Exception;
	
	/**
	 * <b>Description:</b> This method adds a record to the NLS keyword table.  The DKNLSKeywordDefICM(s)
	 * supplied to this method is a unique combination of keyword, type and language.
	 *
	 * @param keyWord keyword
	 * @param keywordId type of keyword (see DKConstantICM for keyWord types)
	 * @param language language for the keyword
	 * @param description Description for the keyword
	 *
	 * @throws DKAlreadyExistException if an entry with this keyword, level and language already exists.
	 */
	void addNLSKeyword(String keyWord, short keywordId, String language, String description) throws DKAlreadyExistException, DKException, Exception;
	
	/**
	 * <b>Description:</b>  Removes one DKNLSKeywordDefICM from the NLS keyword table.
	 *
	 * @param keywordId type of keyword (see DKConstantICM for keyWord types)
	 * @param keyWord keyword
	 *
	 * @throws DKNotExistException if the keyword was not found to delete.
	 */
	void removeNLSKeyword(short keywordId, String keyWord) throws DKNotExistException, DKException, Exception;
	
	/**
	 * <b>Description:</b>  This method updates an existing DKNLSKeywordDefICM
	 * in the NLS keyword table.  The DKNLSKeywordDefICM(s)
	 * supplied to this method is a unique combination of keyword, type and language.
	 *
	 * @param keyWord keyword to update
	 * @param keywordType Type of the keyword. (see DKConstantICM for keyword types)
	 * @param language language for the keyword
	 * @param description new description for the existing keyword
	 * @throws DKNotExistException if the keyword was not found to update.
	 */
	public void updateNLSKeyword(String keyWord, short keywordType, String language, String description) throws DKNotExistException, DKException, Exception;
	
	
	/**
	 * <b>Description:</b> This will return the userID which is used for the 
	 * connection between library server and connector
	 *
	 * @return userID
	 */
	String getConnectionUserID() throws DKException, Exception;
	
}
