package com.ibm.ikf.ist.server;

import com.ibm.ikf.analysis.categorization.evaluation.EvaluationResult;
import com.ibm.ikf.analysis.categorization.evaluation.NoSuchCategoryException;
import com.ibm.ikf.ist.command.CategoryEvaluationResultSummary;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetCatalogEvaluationInfoCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;

import java.text.NumberFormat;

/**
* This class is the implementation class executing a GetCatalogEvaluationInfoCommand
*/
public class GetCatalogEvaluationInfoCommandImp extends LibraryCommandImp {

  /**
  * This method is  used to validate if the precondition of this command
  * is fulfilled. All necessary checks should be done here and an exception
  * thrown if the validation fails. This method is  usually invoked by Command.checkPrecondition(...).
  *
  * @return A Command object with pointers for both client and server-side predecessor
  *                     commands.
  *
  * @param cmdIn The get catalog evaluation result command to be executed.
  * @param session The current session.
  * @param istContext The current instance.
  * @exception IkfIstNoSuchCatalogException  Thrown if cmd doesn't point to an accessible catalog name.
  * @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
  * @exception DKIKFNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog in the library.
  * @exception DKIKFNoSuchCategoryException  Thrown if cmd doesn't point to an accessible category in the library.
  *
  * @see com.ibm.ikf.ist.command.GetCatalogEvaluationInfoCommand
  */
  Command checkLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
          throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
          DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
  {
    // No check of its own; the precondition result comes entirely from handleInvalidPrecCheck.
    return handleInvalidPrecCheck(cmdIn);
  }

  /**
  * This method is  used to execute the command.
  *
  * @param cmdIn The get catalog evaluation result command to be executed.
  * @param session The current session.
  * @param istContext The current instance.
  *
  * @return A Command object with pointers for both client and server-side predecessor
  *                     commands.
  * @exception IkfIstNoSuchCatalogException  Thrown if cmd doesn't point to an accessible catalog name.
  * @exception IkfIstNoSuchCategoryException   Thrown if cmd doesn't point to an accessible category name.
  * @exception DKIKFNoSuchCatalogException   Thrown if cmd doesn't point to an accessible catalog in the library.
  * @exception DKIKFNoSuchCategoryException  Thrown if cmd doesn't point to an accessible category in the library.
  *
  * @see com.ibm.ikf.ist.command.GetCatalogEvaluationInfoCommand
  */

  Command executeLibraryCommand(Command cmdIn, ISTSession session, ISTContext istContext)
          throws IkfIstNoSuchCatalogException, IkfIstNoSuchCategoryException,
          DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
  {
    // Throws ClassCastException if cmdIn is any other command type.
    GetCatalogEvaluationInfoCommand cmd = (GetCatalogEvaluationInfoCommand)cmdIn;


    DKIKFCatalog catalogObj = getCatalog(cmd, session, istContext);
    try {
		// If the training set was never evaluated, the exception skips setting any category
		// results, yet the command still reports success.
		EvaluationResult evRes = (EvaluationResult)catalogObj.getTrainingSetEvaluationResult();

		String[] catNames = evRes.getCategories();
		// One summary per category, in the order getCategories returns them.
		CategoryEvaluationResultSummary[] results = new CategoryEvaluationResultSummary[catNames.length];
		for (int i = 0; i < catNames.length; i++) {
			results[i]=generateSingleResult(catNames[i], evRes, session);
		}
		cmd.setCategoryEvaluationResult(results);
    } catch (DKIKFTrainingSetNotEvaluatedException e) {
    	//Nothing to do ,sicne no  evaluation info is set
    }
    //put successful result into command


     cmd.execSuccess = true;
     return cmd;

 }


	/**
	 * Builds the display summary for one category: four document shares as locale-formatted
	 * percentages, each with a designation level, plus category counts, precision and recall.
	 */
	private CategoryEvaluationResultSummary generateSingleResult(String category, EvaluationResult evRes, ISTSession session) {

	    CategoryEvaluationResultSummary catResult = new CategoryEvaluationResultSummary(category);

		try {
			int correct = evRes.getNbrCorrectDocumentsForCategory(category);
			int unassigned = evRes.getNbrUnassignedDocumentsForCategory(category);
			int inbound = evRes.getNbrInboundDocumentsForCategory(category);
			int outbound = evRes.getNbrOutboundDocumentsForCategory(category);
			int sum = correct + outbound + unassigned + inbound;
			
			// With no documents at all the summary carries only the category name; returning here
			// also avoids dividing by zero below.
			if (sum == 0) return catResult;
			// Uses the client's locale, so the decimal separator follows the user, with one or two
			// fraction digits.
			NumberFormat format = NumberFormat.getInstance(session.getClientBundleLocale());
			format.setMaximumFractionDigits(2);
			format.setMinimumFractionDigits(1);
			// Float division keeps the fraction for truncate: correct 2 of sum
			// 3 gives 66.66, shown as "66.66" in an English locale.
			String correctText = format.format(truncate((correct * 100f) / sum));
			String unassignedText = format.format(truncate((unassigned * 100f) / sum));
			String inboundText = format.format(truncate((inbound * 100f) / sum));
			String outboundText = format.format(truncate((outbound * 100f) / sum));
			// designation levels: 0 = good, 1 = medium, 2 = critical
			int designation;
			// Correct documents use three levels; the other three counts below use only good or
			// critical.
			if (evRes.isNbrCorrectDocumentsHighForForCategory(category)) {
				designation = 0;
			} else if (evRes.isNbrCorrectDocumentsMediumForCategory(category)) {
				designation = 1;
			} else {
				designation = 2;
			}
			
			catResult.setCorrectDocuments(correctText, designation);
			
			// For unassigned, inbound and outbound documents a high count is critical, the reverse
			// of correct documents.
			if (evRes.isNbrUnassignedDocumentsHighForCategory(category)) {
				designation = 2;
			} else {
				designation = 0;
			}
			catResult.setUnassignedDocuments(unassignedText, designation);
	
			if (evRes.isNbrInboundDocumentsHighForCategory(category)) {
				designation = 2;
			} else {
				designation = 0;
			}
			catResult.setInboundDocuments(inboundText, designation);
	
			if (evRes.isNbrOutboundDocumentsHighForCategory(category)) {
				designation = 2;
			} else {
				designation = 0;
			}
			catResult.setOutboundDocuments(outboundText, designation);

			// Category counts always carry designation 0.
			designation = 0;			
			catResult.setInboundCategories(evRes.getNbrInboundCategoriesForCategory(category), designation);
			
			catResult.setOutboundCategories(evRes.getNbrOutboundCategoriesForCategory(category), designation);
			// Scaled to a percentage and cut to a whole number: 0.8765 becomes 87, shown as
			// "87.0".
			catResult.setPrecision(format.format(new Float(evRes.getPrecisionForCategory(category) * 100).intValue()));
			catResult.setRecall(format.format(new Float(evRes.getRecallForCategory(category) * 100).intValue()));
		} catch (NoSuchCategoryException e) {
			//should never  happen
		}
		// If the category is unknown, the summary may hold only the fields set before the
		// exception.
		return catResult;
	}
	
	/**
	 * Cuts toward zero to two decimals: 12.3456 gives 1234.56, then 1234, then 12.34.
	 */
	private float truncate(float value) {
		return (float)(new Float(value * 100).intValue()) / 100;
	}

}
