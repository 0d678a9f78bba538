/*
 * Declares index and document model administration for an extension. It starts, clears and
 * reorganizes the index, reads and sets indexing rules and per-index function status, reads or
 * deletes indexing document messages, and creates, fetches, deletes and lists document models. All
 * operations except setIndexingRules are keyed by a dmSetName string; setIndexingRules takes only
 * the DKIndexingRulesTS object.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreAdminExtTS extends dkExtension
{
	void	startUpdateIndex(String dmSetName) throws DKException, Exception;
	void	clearIndex(String dmSetName) throws DKException, Exception;
	/**
	 * Function status is addressed by an int index within the named set, and the setter adds an
	 * int function code.
	 */
	DKIndexFuncStatusTS getIndexFunctionStatus(String dmSetName, int index) throws DKException, Exception;
	void	setIndexFunctionStatus(String dmSetName, int index, int function) throws DKException, Exception;
	void	reorgIndex(String dmSetName) throws DKException, Exception;
	void	clearScheduledDocuments(String dmSetName) throws DKException, Exception;
	DKIndexingRulesTS getIndexingRules(String dmSetName) throws DKException, Exception;
	void	setIndexingRules(DKIndexingRulesTS indexingRules) throws DKException, Exception;
	dkCollection getIndexingDocMessages(String dmSetName) throws DKException, Exception;
	void	deleteIndexingDocMessages(String dmSetName) throws DKException, Exception;
	void	createDocModel(String dmSetName, DKDocModelTS dmodel) throws DKException, Exception;
	void	deleteDocModel(String dmSetName, int modelType, String dmodelName) throws DKException, Exception;
	/**
	 * A document model is identified by its set name, an int modelType and its name, and
	 * deleteDocModel takes the same three values.
	 */
	DKDocModelTS getDocModel(String dmSetName, int modelType, String dmodelName) throws DKException, Exception;
	dkCollection listDocModels(String dmSetName) throws DKException, Exception;
}
