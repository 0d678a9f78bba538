package com.ibm.mm.sdk.common.infomining.analysis.categorization;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

/**
 * This class is used to train a given catalog.
 * The method startTraining() can be called to begin the training
 * process.
 * <br><br>
 * The application can stop the training by calling stopTraining().
 *
 * @see <a href="DKIKFCatalog.html">DKIKFCatalog</a>
 * @see <a href="DKIKFService.html">DKIKFService</a>
 */

public class DKIKFCategorizerTrainer
{
	private DKIKFCatalog catalog;
	private DKIKFService ikfService;
	private String catalogID;
	private String catalogString;

	/** STATUS_RUNNING indicates that training is running */
	public final static int STATUS_RUNNING = 1;
	/** STATUS_STOPPING indicates that training is in the process of being stopped */
	public final static int STATUS_STOPPING = 2;
	/** STATUS_NOT_RUNNING indicates that training is not running */
	public final static int STATUS_NOT_RUNNING = 3;
	
	private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/categorization/DKIKFCategorizerTrainer.java" + ", ikf_serviceapi, ikf3, IkfR3Fp1-7 1.7 02/03/21 18:42:12 @(" + "#)";	
	private final static String copyright =	"Licensed Materials - Property of Examplesoft\n" +
   "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
   "(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Examplesoft\n";

/**
 * This constructor takes an DKIKFCatalog as parameter
 * and creates an DKIKFCategorizerTrainer for it.
 */
 public DKIKFCategorizerTrainer(com.ibm.mm.sdk.common.infomining.DKIKFCatalog catalog)
{
	// Only the implementation catalog provides the ID, string and service used below. Any other
	// catalog class fails here with a ClassCastException.
	this.catalog = (DKIKFCatalog) catalog;
	catalogID = this.catalog.getCatalogID();
	catalogString = this.catalog.getCatalogString();
	// The trainer uses the catalog's own service, so both always talk to the same service
	// instance.
	ikfService = (DKIKFService)catalog.getService();
}
/**
 * This method returns the DKIKFCatalog object associated with this object
 *
 * @return The catalog.
 */
public com.ibm.mm.sdk.common.infomining.DKIKFCatalog getCatalog()
{
	return catalog;
}
/**
 * This method starts the training of the catalog.
 * 
 * @throws DKIKFNoSuchCatalogException
 * @throws DKIKFNoSuchCategoryException
 * @throws DKIKFNoSuchTrainingDocumentException
 * @throws DKIKFDocumentProcessingException
 * @throws DKIKFSizeOutOfBoundsException
 */
public void startTraining()
	throws DKIKFNoSuchCatalogException,
		   DKIKFNoSuchCategoryException,
		   DKIKFNoSuchTrainingDocumentException,
		   DKIKFDocumentProcessingException,
		   DKIKFSizeOutOfBoundsException
{
	// This object keeps no training state of its own. Start, status and stop are each one call to
	// the service, keyed by the ID and string captured in the constructor.
	ikfService.startTraining(catalogID, catalogString);
}
/**
 * This method gets the status of the training.
 * 
 * @return The status of the training as an integer.
 * Possible values are STATUS_RUNNING, STATUS_STOPPING, or STATUS_NOT_RUNNING.
 */
public int getTrainingStatus()
{
	// The service is asked on every call, so polling here reflects progress made after
	// startTraining returned.
	return ikfService.getTrainingStatus(catalogID, catalogString);
}
/**
 * This method stops training.
 */
public void stopTraining()
{
	// Stopping may go through STATUS_STOPPING before STATUS_NOT_RUNNING is reported, so poll
	// getTrainingStatus to confirm the stop.
	ikfService.stopTraining(catalogID, catalogString);
}
}
