package com.ibm.ikf.ist.server;

import com.ibm.ikf.analysis.categorization.evaluation.CatDocNameElement;
import com.ibm.ikf.analysis.categorization.evaluation.EvaluationResult;
import com.ibm.ikf.analysis.categorization.evaluation.NoSuchCategoryException;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetCategoryEvaluationInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

/**
* This class is the implementation class executing a GetCategoryEvaluationInfoCommand
*/
public class GetCategoryEvaluationInfoCommandImp extends LibraryCommandImp
{
	/**
	* This method is  used to validate if the precondition of this command
	* is fulfilled. All necessary checks should be done here and an exception
	* thrown if the validation fails. This method is  usually invoked by Command.checkPrecondition(...)
	*
	* @return A Command object with pointers for both client and server-side predecessor
	*                     commands.
	* @param cmdIn The get category evaluation result command to be executed.
	* @param session The current session.
	* @param istContext The current instance.
	*
	* @exception IkfIstNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog name.
	* @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
	* @exception DKIKFNoSuchCatalogException    Thrown if cmd doesn't point to an accessible catalog in the library.
	* @exception DKIKFNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category in the library.
	*
	* @see com.ibm.ikf.ist.command.GetCategoryEvaluationInfoCommand
	*/

	 Command checkLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
		 throws IkfIstNoSuchCategoryException , IkfIstNoSuchCategoryException,
		DKIKFNoSuchCategoryException, DKIKFNoSuchCategoryException
	 {
		// No check of its own; the precondition result comes entirely from handleInvalidPrecCheck.
		return handleInvalidPrecCheck(cmdIn);
	 }

	/**
	*  This method is  used to execute the command
	*
	* @return A Command object with pointers for both client and server-side predecessor
	*                     commands.
	* @param cmdIn The get category evaluation result command to be executed.
	* @param session The current session.
	* @param istContext The current instance.
	* @exception IkfIstNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog name.
	* @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
	* @exception DKIKFNoSuchCatalogException    Thrown if cmd doesn't point to an accessible catalog in the library.
	* @exception DKIKFNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category in the library.
	*
	* @see com.ibm.ikf.ist.command.GetCategoryEvaluationInfoCommand
	*/
	Command executeLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
		throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
		   DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
	{
		GetCategoryEvaluationInfoCommand cmd = (GetCategoryEvaluationInfoCommand)cmdIn;

		DKIKFCatalog cat= getCatalog(cmd, session, istContext);
		DKIKFCategory cate= getCategory(cmd, session, istContext);
		String [] ret = cat.getTrainingDocumentNames(cate);
		// Must stay sorted: sortSimple and sortAdvanced look names up with Arrays.binarySearch,
		// which needs ascending order.
		Arrays.sort(ret);

		// The category path string, not the short name, is the key passed to the evaluation
		// result.
		String catName = cate.getPathAsString();

		try {
			EvaluationResult result = (EvaluationResult) cat.getTrainingSetEvaluationResult(); 
			cmd.setPrecision(result.getPrecisionForCategory(catName));
			cmd.setRecall(result.getRecallForCategory(catName));
			// Correct, unassigned and outbound lists keep only documents that are training
			// documents of this category.
			cmd.setCorrectDocuments(sortSimple(result.getCorrectDocumentsForCategory(catName),"EvalDocCor", session, ret));
			cmd.setUnassignedDocuments(sortSimple(result.getUnassignedDocumentsForCategory(catName),"EvalDocUnas", session, ret));
			cmd.setOutboundDocuments(sortAdvanced(result.getOutboundDocumentsForCategory(catName),"EvalDocOut",session, ret));
			// A null filter keeps every inbound document, whatever its training set.
			cmd.setInboundDocuments(sortAdvanced(result.getInboundDocumentsForCategory(catName),"EvalDocIn", session, null));
			
		} catch (DKIKFTrainingSetNotEvaluatedException e) {
			// return empty arrays
			Object[] empty = {};
			// Not evaluated: all four document lists become empty, and precision and recall are
			// left unset.
			cmd.setInboundDocuments(empty);
			cmd.setOutboundDocuments(empty);
			cmd.setCorrectDocuments(empty);
			cmd.setUnassignedDocuments(empty);
		} catch (NoSuchCategoryException e) {
			//ignore and use empty arrays
			Object[] empty = {};
			cmd.setInboundDocuments(empty);
			cmd.setOutboundDocuments(empty);
			cmd.setCorrectDocuments(empty);
			cmd.setUnassignedDocuments(empty);
		}

		//put successful result into command
		cmd.execSuccess = true;
		// The finished command is also stored on the session.
		session.setCategoryEvaluationResult(cmd);
		return cmd;
	}

	/**
	 * Returns String pairs {document name, localized label}, sorted by name, for names present in
	 * sortKeys. sortKeys must be sorted and non-null. Duplicate names are kept. If the label key
	 * is missing, the result is empty.
	 */
	private Object[] sortSimple(CatDocNameElement[] elements, String postfix, ISTSession session, String[] sortKeys) {
		Vector result = new Vector();
		String[] names = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			names[i] = elements[i].getDocumentName();
		}
		Arrays.sort(names);
		try {
			String catKey = ISTContext.getISTContext().getString(session.getClientResourceBundle(), postfix);
			for (int i = 0; i < names.length; i++) {
				if (Arrays.binarySearch (sortKeys, names[i]) >= 0) result.add(new String[] {names[i], catKey});
			}
		} catch (MissingResourceException e) {
			ISTContext.getISTContext().log(9532, "9532", e);
		}
		return result.toArray();
	}

	/**
	 * Returns String pairs {document name, label formatted with the document's category}, sorted
	 * by name. A null sortKeys keeps all names. A repeated name keeps only the last category put
	 * for it.
	 */
	private Object[] sortAdvanced(CatDocNameElement[] elements, String catKey, ISTSession session, String[] sortKeys) {
		Vector result = new Vector();
		Hashtable docCat = new Hashtable();
		for (int i = 0; i < elements.length; i++) {
			String name = elements[i].getDocumentName();
			if ((sortKeys == null) || (Arrays.binarySearch (sortKeys, name) >= 0)) docCat.put(name, elements[i].getCategory());
		}
		Object[] names = docCat.keySet().toArray();
		Arrays.sort(names);
		try {
			// build an array of Objects containing the specific names and categories
			catKey = session.getClientResourceBundle().getString(catKey);
			for (int i = 0; i < names.length; i++) {
				String name = (String) names[i];
				result.add(new String[] {name, MessageFormat.format(catKey, new Object[] {docCat.get(name)})});
			}
		} catch (MissingResourceException e) {
			ISTContext.getISTContext().log(9532, "9532", e);
		}
		return result.toArray();
	}

}
