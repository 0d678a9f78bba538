/*
 * Adds a named text document to a training catalog under one category, for a session that has
 * logged on. checkLibraryCommand and executeLibraryCommand both reject a session without logon.
 * Execution then validates the name, sends a document that already exists to handleExistingDoc,
 * validates the content and finally creates the document. Each outcome is reported by setting the
 * command's success, retry, message key, number and parameter fields and returning that same
 * command object, and the catalog exceptions caught here are mapped to message numbers instead of
 * being rethrown.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.AddTrainingDocumentCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFEmptyCategoryArrayException;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;

/**
 * Implementation for AddTrainingDocumentCommand.
 */
class AddTrainingDocumentCommandImp extends LibraryCommandImp {
    static private final String sccsid = "com/ibm/ikf/ist/server/AddTrainingDocumentCommandImp.java, ikf_ist, ikf3, IkfR3Fp1-7 1.23 02/08/07 19:56:23 @(#)";
    static private final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Inc. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Incorporated\n";

    /**
     * Precondition step: with a logon it defers entirely to checkPreconditionDefault; without one
     * it marks the precondition unmet and not retryable under message 9701 and returns the same
     * command rather than throwing.
     */
    Command checkLibraryCommand(Command command, ISTSession session, ISTContext context)
            throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
             DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {

    	if ( session.hasLogon())
    	    return checkPreconditionDefault((LibraryCommand)command, session, context);
    	else
    	{
    		command.preconditionIsMet = false;
    		command.possibleRetry = false;
    		command.messageKey = "9701";
    		command.messageNumber = 9701;
    		return command;
    	}
    }
    
    Command executeLibraryCommand(Command command,ISTSession session, ISTContext context)
        throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException, DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
            
    	// The cast assumes only AddTrainingDocumentCommand instances are routed here; any other
    	// Command type fails with ClassCastException.
    	AddTrainingDocumentCommand myCommand = (AddTrainingDocumentCommand) command;

    	// The logon is tested again at execution so that this step by itself refuses a session
    	// without logon; unlike the check step, this path reports through execSuccess rather than
    	// preconditionIsMet.
    	if ( !session.hasLogon()) {
    		myCommand.execSuccess = false;
    		myCommand.possibleRetry = false;
    		myCommand.messageKey = "9701";
    		myCommand.messageNumber = 9701;
    		return myCommand;
    	}
    	
        // Catalog and category are resolved before any validation and outside the try block below,
        // so any exception they raise propagates out of this method before the name is examined.
        DKIKFCatalog currentCatalog = getCatalog(myCommand, session, context);
        DKIKFCategory currentCategory = getCategory(myCommand, session, context);
            
        String trainingDocumentName = myCommand.getDocumentName();

        // check that the training doc name is present and legal,
        // and whether the training doc already exists.
        if ((trainingDocumentName == null) || (trainingDocumentName.length() == 0)) {
            myCommand.execSuccess = false;
            myCommand.possibleRetry = true;
            myCommand.messageKey = "9790";
            myCommand.messageNumber = 9790;
            return myCommand;        
        }
        
        // A double quote anywhere in the name, as in my"doc, is refused as retryable with the name
        // as the message parameter; single quotes are not tested here.
        if (trainingDocumentName.indexOf("\"") != -1) {
            myCommand.execSuccess = false;
            myCommand.possibleRetry = true;
            myCommand.messageKey = "9788";
            myCommand.messageNumber = 9788;
            myCommand.messageParams =new Object[]{trainingDocumentName};
            return myCommand;        
        }
        
        // The existence test runs before the separator check, so a name already in the catalog
        // takes the existing-document path even if it contains IST_DOC_SEP; only new names are
        // screened for that token.
        if (currentCatalog.trainingDocumentExists(trainingDocumentName)) {
            // this point handles the check for existence.
            return handleExistingDoc(myCommand, session, context);    
        } // exists
            
            // begin illegal document name check
            // visible to UI have to be in 9xxx message scheme
            if (trainingDocumentName.indexOf("IST_DOC_SEP") != -1) {
            // A name containing the literal token IST_DOC_SEP is refused with the name and the
            // token as parameters; possibleRetry keeps whatever value the command already held.
            myCommand.messageKey = "9789";
            myCommand.messageNumber = 9789;
            myCommand.messageParams = new String[] {
                trainingDocumentName,
                "IST_DOC_SEP"
            };

            myCommand.execSuccess = false;
            return myCommand;
        }
        // end illegal document name check
            
        String trainingDocumentContent = myCommand.getDocumentContent();
            
        // Only null content is refused; an empty string passes this check and is handed to
        // DKIKFTextDocument.create.
        if (trainingDocumentContent == null) {   // error, need document content!
            myCommand.messageKey = "9791";
            myCommand.messageNumber = 9791;
            myCommand.execSuccess = false;
            return myCommand;        
        }
            
        // The document is created with exactly one category, the one resolved above, and
        // execSuccess becomes true only when createTrainingDocument returns without an exception.
        try {
            DKIKFTextDocument trainingDocument = DKIKFTextDocument.create(
                                                    trainingDocumentContent);	 
            trainingDocument.setName(trainingDocumentName);
            trainingDocument.setLanguage(myCommand.getDocumentLanguage());
            currentCatalog.createTrainingDocument(trainingDocument,
                    new DKIKFCategory[]{currentCategory});
            myCommand.execSuccess = true; 
        } 
        catch (DKIKFTrainingDocumentAlreadyExistsException e) {
            // If the document appears between the existence test and creation, the catalog raises
            // this exception and the same existing-document handling is applied as in the early
            // check.
            return handleExistingDoc(myCommand, session, context);            
        }
        catch (DKIKFUnsupportedLanguageException e) {
            // Unsupported and invalid language codes both map to retryable message 9792 with the
            // document name and the requested language as parameters, and the exception is kept on
            // the command.
            myCommand.execSuccess = false;
            myCommand.possibleRetry = true;
            myCommand.messageKey = "9792";
            myCommand.messageNumber = 9792;
            myCommand.messageParams = new Object[] {trainingDocumentName, myCommand.getDocumentLanguage() };
            myCommand.exception = e;
        }
        catch (DKIKFInvalidLanguageCodeException e) {
            myCommand.execSuccess = false;
            myCommand.possibleRetry = true;
            myCommand.messageKey = "9792";
            myCommand.messageNumber = 9792;
            myCommand.messageParams = new Object[] {trainingDocumentName, myCommand.getDocumentLanguage() };
            myCommand.exception = e;
        }
        catch (DKIKFEmptyCategoryArrayException e) { // can never reach here.
			// The category array passed above always has one element, so this case is treated as
			// an internal error: assert, log under 9700 and report a retryable failure.
			Assert.assert_( false, e.getMessage());
        	context.log(9700, "9700", e);
        	myCommand.execSuccess = false;
        	myCommand.possibleRetry = true;
        	myCommand.messageKey = "9700";
        	myCommand.messageNumber = 9700;
        	myCommand.exception = e;
        }
		catch ( DKIKFSizeOutOfBoundsException e) {
			// A size-limit violation is reported as 9783 with the document name as parameter;
			// possibleRetry is not changed on this path.
			myCommand.execSuccess = false;
			myCommand.messageKey = "9783";
			myCommand.messageNumber = 9783;
			myCommand.messageParams = new Object[]{trainingDocumentName};
			myCommand.exception = e;
		}
            
        return myCommand;
    }
        
    /**
     * Classifies a document that already exists by comparing its current categories with the
     * requested one and, only when copyIfExisting is set, adds the requested category to it.
     * Catalog and category are resolved again here instead of being passed in, and the taxonomy is
     * fetched by catalog name so the stored category references can be turned into categories with
     * full paths.
     */
    private AddTrainingDocumentCommand handleExistingDoc(AddTrainingDocumentCommand myCommand,
                                            ISTSession session,
                                            ISTContext context)
             throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException, 
                        DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
                                            
        // if we get to here, we have one of 3 cases 
        //     1) it's already in the category so there's nothing to do 
        //     2) it's in other categories and we add the new category as requested 
        //     3) it's in other categories and we don't add the new category (default behavior).
        
        try {
            // bind to the catalog
            DKIKFCatalog theCatalog = getCatalog(myCommand, session, context);
            DKIKFCategory newCategory = getCategory(myCommand, session, context);
            String newTrainingDoc = myCommand.getDocumentName();
            DKIKFTaxonomy theTaxonomy = context.getTaxonomy(
                 getCatalogName(myCommand, session), session);
        
            // The categories the document now belongs to; the code below indexes element 0
            // directly, so it requires an existing document to have at least one category.
            DKIKFCategory[] myCategories = theCatalog.getCategoriesForTrainingDocument(newTrainingDoc);
            // match
            boolean match = false;
            int i = 0;
            
            // Linear search that stops at the first category whose taxonomy entry equals the
            // requested one; i ends one past the match and is not used afterwards.
            while (i < myCategories.length && !match) {
                match = theTaxonomy.getCategory(myCategories[i]).equals(newCategory);
                i++;
            }
    
            // Already filed under the requested category: message 9798 with document name and
            // category path; execSuccess and possibleRetry are not set here, so they keep their
            // prior values.
            if (match) {
                myCommand.messageKey = "9798";
                myCommand.messageNumber = 9798;
                myCommand.messageParams = 
                    new Object[] {newTrainingDoc, newCategory.getPathAsString()};
                return myCommand;
            }
            
            // the doc is not in the requested category yet
            StringBuffer oldCategoryNames = new StringBuffer();
    
            // retrieve old categories and their paths.
            // path includes parents so it can be a name and display.
            for (int start = 1; start < myCategories.length; start++) {
                // Elements 1 to n-1 are appended, each followed by a comma and space, and element
                // 0 comes last, so when every path is found no separator trails; for categories
                // [X, Y, Z] the text is pathY, pathZ, pathX. A category the taxonomy cannot find
                // is skipped with nothing appended for it.
                try {
                    oldCategoryNames.append(theTaxonomy.getCategory(myCategories[start]).getPathAsString());
                    oldCategoryNames.append(", ");
                }
                catch ( DKIKFNoSuchCategoryException e) {
                }
            }
            //do first outside so it can exist without delim.  
            try {
                // Element 0 is appended outside the loop so that no delimiter follows it; if the
                // taxonomy cannot find it, nothing is added for it.
                oldCategoryNames.append(theTaxonomy.getCategory(myCategories[0]).getPathAsString());
            }
            catch ( DKIKFNoSuchCategoryException e) {
            }
    
            // support for copy if existing (adds the new category to the doc).
            
            if (myCommand.isCopyIfExisting()) {
                // just add my new category into the document.
                myCommand.execSuccess = true;
                // new in copy if existing
                myCommand.needsNotification = true;
    
                try {
                
                    // The update list is the old categories followed by the new one; for example,
                    // two old categories give an array of three with the requested category at
                    // index 2, and updateTrainingDocument receives this whole set.
                    DKIKFCategory[] categoryUpdate = new DKIKFCategory[myCategories.length + 1];
                    System.arraycopy(myCategories, 0, categoryUpdate, 0, myCategories.length);
                    categoryUpdate[categoryUpdate.length - 1] = newCategory;
                
                    theCatalog.updateTrainingDocument(newTrainingDoc, categoryUpdate);
                    // first arg is training doc name, 
                    // second is the old categories plus the new category
    
                    if (myCategories.length > 1) {
                        // there are old categories 
                        myCommand.messageKey = "9787";
                        myCommand.messageNumber = 9787;
                    }
                    else {
                        // there is only ONE old category
                        myCommand.messageKey = "9786";
                        myCommand.messageNumber = 9786;
                    }
                    // Parameters are the document name, the requested category path and the
                    // old-category text built above; key 9787 is chosen when more than one old
                    // category existed and 9786 when there was exactly one.
                    myCommand.messageParams = new Object[] {
                        newTrainingDoc,
                        newCategory.getPathAsString(),
                        oldCategoryNames.toString()
                    };
                }
                catch (DKIKFEmptyCategoryArrayException e) {
					context.log(9700, "9700", e);
                }
            }
            
            else {  // default behavior, don't put in new cat
                // Without copyIfExisting the document is left unchanged and the command fails as
                // retryable; 9785 is used for several old categories and 9784 for one, with the
                // same three parameters as the copy case.
                myCommand.execSuccess = false;
                myCommand.possibleRetry = true;
                if (myCategories.length > 1) { 
                    myCommand.messageKey = "9785";
                    myCommand.messageNumber = 9785;
                }
                else { // no plural
                    myCommand.messageKey = "9784";
                    myCommand.messageNumber = 9784;
                }                
                
                    myCommand.messageParams = new Object[] {
                newTrainingDoc,
                newCategory.getPathAsString(),
                oldCategoryNames.toString()
                    };
        
            }
        }
        catch (DKIKFNoSuchTrainingDocumentException e) { // can never reach here?, we know it exists... 
            // The document was just found to exist, so this is not expected. It prints the trace
            // and fills in a retryable failure.
            e.printStackTrace();
            context.log(9700, "9700", e);
            myCommand.execSuccess = false;
            myCommand.possibleRetry = true;
            myCommand.messageKey = "9700";
            myCommand.messageNumber = 9700;
            myCommand.exception = e;
        }
    
    // Both the copy and the refuse branches, and the internal-error case, end here with the
    // outcome recorded on the command; only the already-in-category case returns earlier.
    return myCommand;
        
    }
}
