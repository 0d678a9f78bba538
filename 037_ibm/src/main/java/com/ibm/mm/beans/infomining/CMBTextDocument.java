package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;

//
//  CMBTextDocument
//  
//  CMBTextDocument provides a simple interface
//  for creating a text document to be analyzed.
//  It wraps an IKF text document.
//
public class CMBTextDocument {

  ///////////////////
  // Field Section //
  ///////////////////

  /**
   * Wrapped IKF Document object.
   */
  DKIKFTextDocument ikfDocument;

  /**
   * source code control system id.
   */
  private static final String sccsid = "com/ibm/mm/beans/infomining/CMBTextDocument.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.7 02/03/01 12:01:10 @(#)";

  /**
   * copyright statement
   */
  private static final String copyright =
    "Licensed Materials - Property of Acme\n" +
    "Acme Enterprise Information Portal "+
    " for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Acme Inc. 1998, 2002." +
    "  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Inc.\n";

  ////////////////////
  // Method Section //
  ////////////////////

  //-------------
  // Constructor
  //-------------

  /**
  * package private constructor to wrap an IKF text document.
  */
  CMBTextDocument(DKIKFTextDocument ikfDocument) {
    // Holds the given IKF document itself, not a copy, so changes made through either reference
    // show in both.
    this.ikfDocument = ikfDocument;
  }

  /**
   * Constructs and initializes a text document.
   * @param content The content of the text document.
   */
  public CMBTextDocument(String content) {
    // No language is set; it can be supplied later with setLanguage.
    this.ikfDocument = DKIKFTextDocument.create(content);
  }

  /**
   * Constructs and initializes a text document
   * with the specified language.
   * @param content The content of the text document.
   * @param language A language code.
   */
  public CMBTextDocument(String content, String language) {
    // Declares no CMBInvalidLanguageCodeException; only the three-argument constructor and
    // setLanguage map that IKF exception.
    this.ikfDocument = DKIKFTextDocument.create(content, language);
  }

  /**
  * Constructs and initializes a text document
  * with the specified name and language.
  * @param content The content of the text document.
  * @param name The name of the text document.
  * @param language A language code.
  * @exception CMBInvalidLanguageCodeException The supplied language
  * code is not valid.
  */
  public CMBTextDocument(String content, String name, String language)
          throws CMBInvalidLanguageCodeException {
    try {
      // An invalid language code becomes CMBInvalidLanguageCodeException, keeping only the IKF
      // message.
      this.ikfDocument = DKIKFTextDocument.create(content, name, language);
    } catch (DKIKFInvalidLanguageCodeException e) {
      throw new CMBInvalidLanguageCodeException(e.getMessage());
    }
  }

  //----------------
  // Public Methods
  //----------------

  /**
   * Gets the content of this text document.
   * @return The content of this text document.
   */
  public String getContent() {
    return ikfDocument.getContent();
  }

  /**
   * Sets the language associated with this text document.
   * @param language The language code for this text document.
   * @exception CMBInvalidLanguageCodeException The supplied language
   * code is not valid.
   */
  public void setLanguage(String language)
          throws CMBInvalidLanguageCodeException {
    try {
      // Same mapping as the three-argument constructor: message kept, IKF exception type hidden
      // from callers.
      ikfDocument.setLanguage(language);
    } catch (DKIKFInvalidLanguageCodeException e) {
      throw new CMBInvalidLanguageCodeException(e.getMessage());
    }
  }

  /**
   * Gets the language associated with this text document.
   * @return the language code for this text document.
   */
  public String getLanguage() {
    return ikfDocument.getLanguage();
  }

  /**
   * Sets the name of this text document.
   * @param name the name of this text document.
   */
  public void setName(String name) {
    // The name goes to the IKF document unchecked; null and empty names are not rejected here.
    ikfDocument.setName(name);
  }

  /**
   * Gets the name of this text document.
   * @return The name of this text document.
   */
  public String getName() {
    return ikfDocument.getName();
  }
}
