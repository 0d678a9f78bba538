/*
 * Base for pluggable analyzers that share one text analysis manager. A subclass passes its task
 * number to the constructor, and the manager is attached afterwards with setTextAnalysisManager.
 * analyze checks the manager, the document language and the subclass's language support in that
 * order, then runs the manager under its lock and returns this task's result. The manager field is
 * transient, so after deserialization it is null and must be attached again before analyze.
 */
package com.ibm.ikf.analysis;

import com.ibm.ikf.analysis.common.IkfTextAnalysisManagerImpl;

import java.io.Serializable;

/**
 * This class acts as the common superclass for the
 * pluggable Text Analyzers.
 */
public abstract  class IkfTextAnalysisBase implements Serializable {

    /**
     * Starts null; setTextAnalysisManager casts its argument to the implementation class, so any
     * other IkfTextAnalysisManager subclass causes a ClassCastException.
     */
    transient IkfTextAnalysisManagerImpl textAnalysisManager=null;
    /**
     * Identifies this analyzer's task inside the manager; the result is read back by this number,
     * and removeTextAnalysisManager removes the task by it.
     */
    private int textAnalysisTask = -1;

    public void setTextAnalysisManager(IkfTextAnalysisManager tam) {
        textAnalysisManager = (IkfTextAnalysisManagerImpl)tam;
    }

    public IkfTextAnalysisManager getTextAnalysisManager() {
        return textAnalysisManager;
    }

    public void removeTextAnalysisManager() {

        // Requires an attached manager, since synchronizing on a null field throws
        // NullPointerException; the task is removed under the same lock analyze uses.
        synchronized (textAnalysisManager) {
           textAnalysisManager.removeTask(textAnalysisTask);
           textAnalysisManager = null;
        }
    }
    
    protected abstract void configureTAM();

    protected IkfTextAnalysisBase(int textAnalysisTask) {
	this.textAnalysisTask = textAnalysisTask;
        textAnalysisManager = null;
    }

    /**
     * @return <code>true</code> if <code>language</code> is supported instance;
     * <code>false</code> otherwise.
     */
    protected abstract boolean isLanguageSupportedInstance(String language);


    public Object analyze(IkfTextAnalysisDocument taDoc) 
	throws IkfLanguageNotSetException,
               IkfTextAnalysisManagerNotSetException,
               IkfDocumentProcessingException,
               IkfUnsupportedLanguageException {

        // A document whose language is null is rejected before any language support check;
        // setLanguage(null) leads here.
        if (textAnalysisManager==null) {
            throw new IkfTextAnalysisManagerNotSetException();
        }
        String language = taDoc.getLanguage();
        if (language == null) {
            throw new IkfLanguageNotSetException();
        }
        if (! isLanguageSupportedInstance(language)) {
            throw new  IkfUnsupportedLanguageException(language);
        }
            
        Object result = null;
        // Configuring, analyzing and reading the result all happen under the manager's lock, so
        // another analyzer sharing the manager cannot reconfigure it between analyze and
        // getResult.
        synchronized (textAnalysisManager) {
	    configureTAM();
            textAnalysisManager.analyze(taDoc);
            result = textAnalysisManager.getResult(textAnalysisTask);
        }
        return result;
    }
    private static final String sccsid = "com/ibm/ikf/analysis/IkfTextAnalysisBase.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.12 02/01/23 09:51:02 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
