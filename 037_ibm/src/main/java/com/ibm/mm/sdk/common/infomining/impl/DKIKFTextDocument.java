package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.ikf.analysis.IkfInvalidLanguageCodeException;
import com.ibm.ikf.analysis.IkfTextAnalysisDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;

/**
 * This class is a wrapper for IkfTextAnalysisDocument.
 */

public class DKIKFTextDocument extends com.ibm.mm.sdk.common.infomining.DKIKFTextDocument
{

    /**
     * The underlying IKF document.
     */

    IkfTextAnalysisDocument ikfDocument;


    /**
     * Constructs a DKIKFTextDocument.
     */

    public DKIKFTextDocument ()
    {
        // The wrapped document is created first because applyObjectID writes its ID through
        // ikfDocument.
        this.ikfDocument = new IkfTextAnalysisDocument();
        applyObjectID();
    }


    /**
     * Constructs a DKIKFTextDocument.
     * @param docID A String representing the document identifier.
     */

    public DKIKFTextDocument (String docID)
    {
        // applyObjectID runs after the document is built with docID, so the ID it sets is the one
        // left on the wrapped document.
        this.ikfDocument = new IkfTextAnalysisDocument (docID);
        applyObjectID ();
    }


    /**
     * Constructs a DKIKFTextDocument.
     * @param docID A String representing the document identifier.
     * @param docName A String representing the document name.
     */

    public DKIKFTextDocument (String docID, String docName) 
    {
	this.ikfDocument = new IkfTextAnalysisDocument (docID);
	this.ikfDocument.setName (docName);
	applyObjectID ();
    }


    /**
     * Constructs a DKIKFTextDocument.
     * @param docID A String representing the document identifier.
     * @param docName A String representing the document name.
     * @param docLanguage A String representing the document language.
     */

    public DKIKFTextDocument (String docID, String docName, String docLanguage)
	throws DKIKFInvalidLanguageCodeException
    {
	this.ikfDocument = new IkfTextAnalysisDocument (docID);
	this.ikfDocument.setName (docName);

	try
	{
	    // The language is applied after the name, so a rejected code throws before applyObjectID
	    // runs and no ID is set.
	    this.ikfDocument.setLanguage (docLanguage);
	}
	catch (IkfInvalidLanguageCodeException e)
	{
	    // The IKF exception is replaced by the SDK exception, which is given the rejected language
	    // code.
	    throw new DKIKFInvalidLanguageCodeException (9010, docLanguage);
	}

	applyObjectID ();
    }


    /**
     * Sets the document content.
     * @param content A String representing the document content.
     */

    public void setContent (String content) {
    	// applyObjectID follows every putDocument call, so the wrapped document carries this
    	// wrapper's ID after its content is replaced.
    	this.ikfDocument.putDocument(content);
	    applyObjectID ();
    }    
    

    /**
     * Returns the document content.
     * @return The document content as a String.
     */

    public String getContent () {
    	return this.ikfDocument.getContent();
    }


    /**
     * Sets the document language.
     * @param language A String representing the document language.
     */

    public void setLanguage (String language)
	throws DKIKFInvalidLanguageCodeException
    {
	try
	{
	    this.ikfDocument.setLanguage (language);
	}
	catch (IkfInvalidLanguageCodeException e)
	{
	    throw new DKIKFInvalidLanguageCodeException (9010, language);
	}
    }


    /**
     * Returns the document language.
     * @return The document language as a String.
     */

    public String getLanguage ()
    {
    	return this.ikfDocument.getLanguage();
    }


    /**
     * Sets the document name.
     * @param name A String representing the document name.
     */

    public void setName (String name)
    {
    	this.ikfDocument.setName (name);
    }
    

    /**
     * Returns the document name.
     * @return The document name as a String.
     */

    public String getName ()
    {
    	return this.ikfDocument.getName();
    }
    

    /**
     * Internal use only. Returns the IkfTextAnalysisDocument object
     * that this DKIKFTextDocument wraps.
     * @return The IkfTextAnalysisDocument object that this DKIKFTextDocument wraps.
     */

    public IkfTextAnalysisDocument getIkfDocument ()
    {
        // Returns the wrapped object itself, so changes made through it show in this wrapper.
        return this.ikfDocument;
    }
    

    /**
     * Internal use only. Sets the object ID for this object.
     */

    private void applyObjectID ()
    {
        // The ID is the runtime class name, '@', then hashCode() in hex. A hash of 255 ends in
        // "@ff", and subclasses get their own class name.
        ikfDocument.setID (getClass().getName() + '@' + Integer.toHexString(hashCode()));
    }


    // internal data
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFTextDocument.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/07/16 17:24:40 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1" + 
					    "(program number 5724-B43)\n" + 
					    "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
					    "US Government Users Restricted Rights -\n" +
					    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
					    "Contract with Acme Corporation\n";    
}
