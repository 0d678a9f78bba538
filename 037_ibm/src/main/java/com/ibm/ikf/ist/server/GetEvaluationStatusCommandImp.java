/*
 * Fills a GetEvaluationStatusCommand with a catalog's training-set evaluation figures and a
 * localized status line. executeLibraryCommand first asks the context whether evaluation failed
 * for the catalog; if so it zeroes every counter and reports the stored failure message. Otherwise
 * it reads the evaluation result, formats precision and recall for the client locale, and falls
 * back to zeros when no evaluation exists, then adds a running or not-running status. A missing
 * resource key is logged instead of thrown, and the command is still marked successful.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.analysis.categorization.evaluation.EvaluationResult;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.GetEvaluationStatusCommand;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class GetEvaluationStatusCommandImp extends LibraryCommandImp {

	/**
	 * This method is called to validate the precondition of the get
	 * evaluation status command.
	 * 
	 * @param cmdIn
	 *            The get evaluation status command
	 * @param session
	 *            The current servlet session
	 * @param istContext
	 *            The current instance
	 */
	Command checkLibraryCommand(Command cmdIn, ISTSession session,
	    ISTContext istContext) throws IkfIstNoSuchCatalogException,
	    IkfIstNoSuchCategoryException, DKIKFNoSuchCatalogException,
	    DKIKFNoSuchCategoryException {
		return handleInvalidPrecCheck(cmdIn);
	}

	Command executeLibraryCommand(Command cmdIn, ISTSession session,
	    ISTContext istContext) throws IkfIstNoSuchCatalogException,
	    IkfIstNoSuchCategoryException, DKIKFNoSuchCatalogException,
	    DKIKFNoSuchCategoryException {
		GetEvaluationStatusCommand cmd = (GetEvaluationStatusCommand)cmdIn;
		DKIKFCatalog catalog = getCatalog(cmd, session, istContext);
		String catalogName = getCatalogName(cmd, session);
		ResourceBundle resources = session.getClientResourceBundle();
		try {
			
			// This branch returns early, so no last evaluation date is set and the failure message
			// takes the place of the running status.
			if (istContext.hasTrainingSetEvaluationFailed(catalogName)) {
				//Set the result attributes
				cmd.setOverallPrecision("0");
				cmd.setOverallRecall("0");
				cmd.setTotalNbrEvaluatedDocuments(0);
				cmd.setTotalNbrCorrectDocuments(0);
				cmd.setTotalNbrInOutboundDocuments(0);
				cmd.setTotalNbrUnassignedDocuments(0);
				cmd.setCurrentIterationNo(0);
				cmd.setTotalIterationNo(0);
				MessageHolder errorMessage = istContext.getTrainingSetEvaluationFailure(catalogName);
				// The stored failure supplies both the resource key and its parameters, resolved
				// against the client's bundle.
				cmd.setEvaluationStatus(istContext.getString(resources, errorMessage.getMessageKey(), errorMessage.getMessageParams()));
				cmd.execSuccess = true;
				return cmd;
			} 
			
			try {
				EvaluationResult result = (EvaluationResult)catalog.getTrainingSetEvaluationResult();
				// One to two fraction digits: after truncate, 0.8567 prints as "0.85" and 1 prints
				// as "1.0" in an English locale.
				NumberFormat format = NumberFormat.getInstance(session.getClientBundleLocale());
				format.setMaximumFractionDigits(2);
				format.setMinimumFractionDigits(1);
				//Set the result attributes
				cmd.setOverallPrecision(format.format(truncate(result.getOverAllPrecision())));
				cmd.setOverallRecall(format.format(truncate(result.getOverAllRecall())));
				cmd.setTotalNbrEvaluatedDocuments(result.getNbrAllDocuments());
				cmd.setTotalNbrCorrectDocuments(result.getNbrCorrectDocuments());
				cmd.setTotalNbrInOutboundDocuments(result.getNbrInboundDocuments());
				cmd.setTotalNbrUnassignedDocuments(result.getNbrUnassignedDocuments());
				Date date = result.getEvaluationDate();
				// Medium date with short time, in the client's locale.
				String datum = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, session.getClientBundleLocale()).format(date);
				cmd.setLastEvaluationDate(datum);
				cmd.setCurrentIterationNo(result.getNbrCurrentIteration());
				cmd.setTotalIterationNo(result.getNbrIterationsRequired());
			} catch (DKIKFTrainingSetNotEvaluatedException e) {
				//Set the result attributes
				cmd.setOverallPrecision("0");
				// No evaluation exists yet, so the counters are zero and the date stays unset, but
				// the status below is still set.
				cmd.setOverallRecall("0");
				cmd.setTotalNbrEvaluatedDocuments(0);
				cmd.setTotalNbrCorrectDocuments(0);
				cmd.setTotalNbrInOutboundDocuments(0);
				cmd.setTotalNbrUnassignedDocuments(0);
				cmd.setCurrentIterationNo(0);
				cmd.setTotalIterationNo(0);
			}
			if (istContext.isTrainingSetEvaluationRunning(catalogName)) {
				cmd.setEvaluationStatus(istContext.getString(resources, "EvalRun"));
			} else {
				cmd.setEvaluationStatus(istContext.getString(resources, "NoEvalRun"));
			}
		} catch (MissingResourceException e) {
			// If either status key is missing, the status stays unset, yet the command still
			// reports success.
			istContext.log(9522, "9522", new Object[] {"EvalRun", "NoEvalRun"}, e);
		}
		cmd.execSuccess = true;
		return cmd;
	}

	/**
	 * Cuts rather than rounds past two decimals: 0.8567 becomes 85.67, intValue gives 85, and
	 * dividing by 100 gives 0.85; negative values are cut toward zero.
	 */
	private float truncate(float value) {
		return (float)(new Float(value * 100).intValue()) / 100;
	}
}
