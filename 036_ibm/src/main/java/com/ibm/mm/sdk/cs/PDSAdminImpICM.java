package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSAdminICM;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Topology-dependent implementation of the <code>PDSAdminICM</code>
 * extension. Calls are delegated either to the local server extension or
 * to the client extension of the interior datastore.
 */
public class PDSAdminImpICM implements PDSAdminICM,DKConstantICM,DKMessageIdICM
{
  /**
   * Constructs a PDSAdminImpICM.
   *
   * @param ds datastore whose interior datastore provides the extension
   */
  public PDSAdminImpICM(dkDatastore ds)
    throws RemoteException,Exception
  {
    // Initialize variables.
    _server = null;
    // Both delegates start null. If the lookup below yields null, both stay null and every method
    // throws NullPointerException on the _client call.
    _client = null;

    // The cast requires a DKDatastoreICM. Any other datastore fails here with a
    // ClassCastException, so the instance is never built.
    dkDatastore idsSchema = ((DKDatastoreICM)ds).get_interiorDatastore();
    // A topology host value of 0 selects the in-process server extension under the name
    // "PDSAdminICM". Every other value selects the client extension under that same name. Only one
    // delegate is ever set.
    if (dkUtil.topologyHost("ICM", idsSchema.datastoreName()) == 0)
    {
      _server = (PDSAdminICM) idsSchema.getExtension("PDSAdminICM");
    }
    else
    {
      // The cast is to the concrete client class, whose simple name matches this class, so it must
      // be fully qualified. An extension of another type fails here with a ClassCastException.
      _client = (com.ibm.mm.sdk.client.PDSAdminImpICM) idsSchema.getExtension("PDSAdminICM");
    }
    _ds = ds;
  }

  /**
   * Retrieves the Content Manager OnEdition/PDS name registered to the IBMDKLB namespace.
   * Normally, it is the same as the server name.
   *
   * @see #setName(String)
   * @return  Content Manager OnEdition/PDS name.
   */
  public String getName() throws RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.getName();
    }
    else
    {
      return _client.getName();
    }
  }

  /**
   * Sets the Content Manager OnEdition/PDS name registered to the IBMDKLB namespace.
   * Normally, it is the same as the server name.
   *
   * @see #getName()
   * @param name  Content Manager OnEdition/PDS name.
   */
  public void setName(String name) throws RemoteException,Exception
  {
    if (_server != null)
    {
      _server.setName(name);
    }
    else
    {
      _client.setName(name);
    }
  }

  /**
   * Adds a supported Content Manager OnEdition/PDS language.
   *
   * @param language  selected language
   * @param description  description of the language
   * @see #updateNLSLanguage(String, String)
   * @see #deleteNLSLanguage(String)
   * @see #listNLSLanguages()
   */
  public void addNLSLanguage(String language, String description)
   throws DKException,RemoteException,Exception
  {
    // The language and description are forwarded unchanged.
    if (_server != null)
    {
      _server.addNLSLanguage(language, description);
    }
    else
    {
      _client.addNLSLanguage(language, description);
    }
  }


  /**
   * Updates the supported Content Manager OnEdition/PDS language.
   *
   * @param language  selected language
   * @param description  description of the language
   * @see #addNLSLanguage(String, String)
   * @see #deleteNLSLanguage(String)
   * @see #listNLSLanguages()
   */
  public void updateNLSLanguage(String language, String description)
   throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      _server.updateNLSLanguage(language, description);
    }
    else
    {
      _client.updateNLSLanguage(language, description);
    }
  }


  /**
   * Deletes a supported Content Manager OnEdition/PDS language.
   *
   * @param language  language to delete
   * @see #addNLSLanguage(String, String)
   * @see #updateNLSLanguage(String, String)
   * @see #listNLSLanguages()
   */
  public void deleteNLSLanguage(String language)
   throws DKException,RemoteException,Exception
  {
    // This removes a language added by addNLSLanguage. Whether keywords in that language remain is
    // up to the delegate.
    if (_server != null)
    {
      _server.deleteNLSLanguage(language);
    }
    else
    {
      _client.deleteNLSLanguage(language);
    }
  }


  /**
   * Lists the Content Manager OnEdition/PDS supported languages.
   *
   * @return a <code>dkCollection</code> of the supported languages.
   * @see #addNLSLanguage(String, String)
   * @see #updateNLSLanguage(String, String)
   * @see #deleteNLSLanguage(String)
   * @see #listNLSKeywords(String, short)
   */
  public dkCollection listNLSLanguages() throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.listNLSLanguages();
    }
    else
    {
      return _client.listNLSLanguages();
    }
  }

  /**
   * Lists a collection of Content Manager OnEdition/PDS keywords of a specific keyword
   * type in a IBMDKLB namespace.
   *
   * @param keyword       The keyword prefix in the IBMDKLB namespace.
   * @param keywordType   The type of keyword. The value of this parameter
   *                      determines which system property will be searched.
   * @return              A dkCollection of keyword definitions within
   *                      the namespace that match the keyword and keyword type.
   * @see com.ibm.mm.sdk.common.DKNLSKeywordDefICM
   * @see #retrieveNLSKeyword(String, short, String)
   */
  public dkCollection listNLSKeywords(String keyword, short keywordType)
    throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.listNLSKeywords(keyword, keywordType);
    }
    else
    {
      return _client.listNLSKeywords(keyword, keywordType);
    }
  }


  /**
   * Retrieves a Content Manager OnEdition/PDS keyword of a specific language and specific
   * keyword type in the IBMDKLB namespace.
   *
   * @param keyword      Keyword name in the IBMDKLB namespace.
   * @param keywordType  Type of keyword. Value of this parameter
   *                     determines which system property will be searched.
   * @param language     The language for the keyword value to be retrieved.
   * @return             A <code>DKNLSKeywordDefICM</code> value within the namespace
   *                     that corresponds to the keyword, keyword type and language.
   * @see com.ibm.mm.sdk.common.DKNLSKeywordDefICM
   * @see #listNLSKeywords(String, short)
   */
  public DKNLSKeywordDefICM retrieveNLSKeyword(String keyword, short keywordType, String language)
    throws DKNotExistException,DKException,RemoteException,Exception
  {
    // This declares DKNotExistException for a keyword, type and language with no entry.
    if (_server != null)
    {
      return _server.retrieveNLSKeyword(keyword, keywordType, language);
    }
    else
    {
      return _client.retrieveNLSKeyword(keyword, keywordType, language);
    }
  }


  public DKNLSKeywordDefICM retrieveNLSKeyword(String language, short keywordType, long keywordId)
    throws DKNotExistException,DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.retrieveNLSKeyword(language, keywordType, keywordId);
    }
    else
    {
      return _client.retrieveNLSKeyword(language, keywordType, keywordId);
    }
  }


  /**
   * Adds a keyword to the IBMDKLB namespace as the name value of a specific
   * Content Manager OnEdition/PDS keyword type in a specific language.
   *
   * @param keyword       A keyword name of a system property type or a constant value
   *                      of a system property type.
   * @param keywordType   Type of keyword.
   * @param language      Language type of the value.
   * @param description   Specifies the description of the value.
   * @see com.ibm.mm.sdk.common.DKNLSKeywordDefICM
   * @see #listNLSKeywords(String, short)
   */
  public void addNLSKeyword(String keyword, short keywordType, String language, String description)
    throws DKAlreadyExistException,DKException,RemoteException,Exception
  {
    // This declares DKAlreadyExistException when the keyword already exists for that type and
    // language.
    if (_server != null)
    {
      _server.addNLSKeyword(keyword, keywordType, language, description);
    }
    else
    {
      _client.addNLSKeyword(keyword, keywordType, language, description);
    }
  }


  /**
   * Deletes a keyword from the specified keyword type.
   *
   * @param keywordType  Keyword type.
   * @param keyword      Name of the keyword to delete. The keyword must be present in the
   *                     specified keyword type.
   */
  public void removeNLSKeyword(short keywordType, String keyword)
    throws DKNotExistException,DKException,RemoteException,Exception
  {
    // Unlike the other keyword methods, keywordType comes before keyword here.
    if (_server != null)
    {
      _server.removeNLSKeyword(keywordType, keyword);
    }
    else
    {
      _client.removeNLSKeyword(keywordType, keyword);
    }
  }


  /**
   * Updates the specified keyword in the IBMDKLB namespace.
   *
   * @param keyword       Keyword to be updated.
   * @param keywordType   Keyword type.
   * @param language      Language type of the value.
   * @param description   A new description of the value.
   */
  public void updateNLSKeyword(String keyword, short keywordType, String language, String description)
    throws DKAlreadyExistException,DKException,RemoteException,Exception
  {
    // Update also declares DKAlreadyExistException, passed through from the delegate.
    if (_server != null)
    {
      _server.updateNLSKeyword(keyword, keywordType, language, description);
    }
    else
    {
      _client.updateNLSKeyword(keyword, keywordType, language, description);
    }
  }


  /**
   * Adds a description of a specific keyword type in a specific language
   * to the IBMDKLB schema.
   *
   * @param propertyName  Name of a system property type.
   * @param propertyType  Type of the system property type.
   * @param keywordId     Attribute ID.
   * @param language      Language type of the value.
   */
  public void addNLSKeywordDesc(String propertyName,
                                short propertyType,
                                long keywordId,
                                String language)
    throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      // The keywordId is a long, unlike the short property type. Both are forwarded unchanged.
      _server.addNLSKeywordDesc(propertyName, propertyType, keywordId, language);
    }
    else
    {
      _client.addNLSKeywordDesc(propertyName, propertyType, keywordId, language);
    }
  }


  /**
   * Updates the description of a specific keyword and keyword type.
   *
   * @param propertyName  Name of a system property type.
   * @param propertyType  Type of the system property type.
   * @param keywordId     Attribute ID.
   * @param language      Language type of the value.
   */
  public void updateNLSKeywordDesc(String propertyName,
                                   short propertyType,
                                   long keywordId,
                                   String language)
  throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      _server.updateNLSKeywordDesc(propertyName, propertyType, keywordId, language);
    }
    else
    {
      _client.updateNLSKeywordDesc(propertyName, propertyType, keywordId, language);
    }
   }


  /**
   * Deletes the description of a specific keyword and keyword type from the
   * IBMDKLB schema.
   *
   * @param propertyName  Name of a system property type.
   * @param propertyType  Type of the system property type.
   * @param keywordId     Attribute ID.
   */
  public void deleteNLSKeywordDesc( String propertyName,
                                    short propertyType,
                                    long keywordId )
   throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      // Deletion takes no language, so it applies to the description in every language.
      _server.deleteNLSKeywordDesc(propertyName, propertyType, keywordId);
    }
    else
    {
      _client.deleteNLSKeywordDesc(propertyName, propertyType, keywordId);
    }
  }


  /**
   * Retrieves the description of a specific keyword and keyword type in the
   * IBMDKLB schema.
   *
   * @param propertyName  Name of a system property type.
   * @param propertyType  Type of the system property type.
   * @param keywordId     Attribute ID.
   * @return the keyword property description
   */
  public String retrieveNLSKeywordDesc( String propertyName,
                                        short propertyType,
                                        long keywordId)
   throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      // There is no language argument, so the delegate decides which language's description is
      // returned.
      return _server.retrieveNLSKeywordDesc(propertyName, propertyType, keywordId);
    }
    else
    {
      return _client.retrieveNLSKeywordDesc(propertyName, propertyType, keywordId);
    }
  }

  /**
   * Retrieves a list of the language descriptions of the specified entity
   * from an IBMDKLB schema.
   *
   * @param propertyName  Name of a system property type.
   * @param propertyType  Type of the system property type.
   * @return the language descriptions of the entity
   */
  public Vector listNLSKeywordDesc(String propertyName, short propertyType)
   throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.listNLSKeywordDesc(propertyName, propertyType);
    }
    else
    {
      return _client.listNLSKeywordDesc(propertyName, propertyType);
    }
  }

  /**
   * Retrieves the default language.
   *
   * @return the default language
   */
  public String getDefaultLanguage()
   throws DKException,RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.getDefaultLanguage();
    }
    else
    {
      return _client.getDefaultLanguage();
    }
  }


  /**
   * Retrieves the user's connection ID.
   *
   * @return connection user ID
   */
  public String getConnectionUserID() throws DKException,Exception
  {
    // RemoteException is not listed, but the Exception clause still lets it through.
    if (_server != null)
    {
      return _server.getConnectionUserID();
    }
    else
    {
      return _client.getConnectionUserID();
    }
  }


  // Private data members
  private dkDatastore _ds               = null;
  /**
   * This is non-null only when the ICM topology host check returned 0. Every method tests it
   * first.
   */
  private PDSAdminICM _server           = null;
  /**
   * This is the fallback delegate. Methods call it without their own null check, so the
   * constructor must have set it whenever _server is null.
   */
  private com.ibm.mm.sdk.client.PDSAdminImpICM _client = null;

  private static final String copyright = "\n\nLicensed Materials - Property of IBM" +
                                          "\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
                                          "\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved." +
                                          "\nUS Government Users Restricted Rights - Use, duplication or" +
                                          "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
