/*
 * Client-side proxy that reaches a remote text-mining service over RMI and forwards catalog,
 * category, training, record, search, analysis, clustering and server-task calls to it. The
 * constructor looks up a main service object in an RMI registry and asks it to create a service.
 * It keeps the returned stub in ikfService, the only state the methods share. The three connection
 * methods let RemoteException reach the caller. Every other forwarding method catches
 * RemoteException and rethrows it as DKIKFRuntimeException, while its declared domain exceptions
 * pass through unchanged. No argument is checked or altered here, so all validation and every
 * result come from the remote side.
 */
package com.ibm.mm.sdk.client.impl;

import com.ibm.mm.sdk.client.PClientServiceUtil;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilterException;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchRecordException;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFRecordAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusteringException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentAlreadyAnalyzedException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;
import com.ibm.mm.sdk.remote.DKRemoteIKFService;
import com.ibm.mm.sdk.remote.dkRemoteService;
import com.ibm.mm.sdk.remote.dkRemoteServiceConnection;
import com.ibm.mm.sdk.remote.dkRemoteServiceMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Extends the client-package DKIKFServiceFed and implements DKIKFService, so code typed against
 * either one can use this remote-backed version. An instance is usable only once the constructor
 * has obtained the stub.
 */
public class DKIKFServiceFed extends com.ibm.mm.sdk.client.DKIKFServiceFed implements DKIKFService
{

	/**
	 * Set once in the constructor and read by every forwarding method. It is package-private and
	 * not final, so other classes in this package could replace it. If connector.getService()
	 * returns null, this stays null and each later call fails with NullPointerException.
	 */
	DKRemoteIKFService  ikfService;

	/** Source Code Control System version and date */
   private static final String sccsid = 
      "com/ibm/mm/sdk/client/impl/DKIKFServiceFed.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.17 02/03/21 18:41:40 @(#)";

	private final static String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
		"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation\n";

	/**
	 * Builds the stub in three steps: it forms an RMI URL from the host and port that
	 * PClientServiceUtil reports, looks up the object bound there, then asks that object to create
	 * a service from an implementation class name and a service key. Failures from Naming.lookup
	 * (malformed URL, nothing bound, registry unreachable) and from the remote calls propagate
	 * unchanged. A ClassCastException arises if the bound object is not a dkRemoteServiceMain.
	 */
	public DKIKFServiceFed()
         throws DKException, RemoteException,  Exception
	{
		dkRemoteServiceMain  dkMain = null;
		dkRemoteServiceConnection connector  = null;

		PClientServiceUtil svcUtil = new PClientServiceUtil();

		// Produces a URL of the form //host:port/DKPortalServiceMain. For example, host appsrv and
		// port 1099 give //appsrv:1099/DKPortalServiceMain. A host name that is not valid in a URL
		// makes Naming.lookup throw MalformedURLException.
		String dkMainStr =  "//" + svcUtil.getRemoteHostName() + ":" + 
                            svcUtil.getRemotePort() + "/DKPortalServiceMain";  


		dkMain = (dkRemoteServiceMain)
					Naming.lookup( dkMainStr );

		// The first argument is the fully qualified name of the remote implementation class. The
		// returned connector reports its own host name and port, which are read back below.
		connector = dkMain.createService( "com.ibm.mm.sdk.remote.DKRemoteIKFServiceFed",
		 						 	      "IKF" );      			                                               		

		// The cast fails with ClassCastException if the object the connector returns does not
		// implement DKRemoteIKFService.
		this.ikfService = (DKRemoteIKFService)connector.getService();

		// Runs only after lookup, creation and the cast have all succeeded, so the connector's
		// host and port reach the PClientServiceUtil setters only for a working stub.
		svcUtil.setRemoteHostName(connector.getHostName());
		svcUtil.setRemotePort(connector.getPort());
	}	
	
	/**
	 * Unlike the catalog methods, the connection methods cast the stub to dkRemoteService and let
	 * RemoteException reach the caller instead of wrapping it. The cast throws ClassCastException
	 * if the stub does not also implement that interface. The user, password, server and datastore
	 * name are sent as given.
	 */
	public void connect(String datastoreUser, String datastorePW, String datastoreServer, String datastoreName)
		throws DKException, RemoteException, Exception
	{		
   		((dkRemoteService)this.ikfService).connect(datastoreUser, datastorePW, datastoreServer, datastoreName);
	}	

   	/**
   	 * Same cast and exception behaviour as connect. The stub itself stays in ikfService, so a
   	 * later connect on this instance reuses it without a new registry lookup.
   	 */
   	public void disconnect() throws DKException, RemoteException, Exception 
	{            		
  		((dkRemoteService)this.ikfService).disconnect();
	}  

   	public boolean isConnected()
		throws  RemoteException, Exception 
	{			
		// A failed remote call surfaces as RemoteException rather than as a false result.
		return ((dkRemoteService)this.ikfService).isConnected();
	}          

    /**
     * Return a DKIKFLibrary object for this service instance.
     */
    public DKIKFLibrary getLibrary()
    {
		// Each call builds a new library wrapper around this instance rather than caching one, so
		// all wrappers made here go through the same stub.
		return new com.ibm.mm.sdk.common.infomining.impl.DKIKFLibrary( this );
    }

	/**
	 * Sets the pattern every later method follows: call the stub with the arguments unchanged and
	 * return its result. Only RemoteException is converted, into DKIKFRuntimeException with the
	 * original passed to its constructor. That exception must be unchecked, since methods such as
	 * stopTraining throw it without a throws clause. DKIKFNoSuchCatalogException and other
	 * declared exceptions pass through exactly as thrown remotely.
	 */
	public String getCatalogID(	String name)
		throws DKIKFNoSuchCatalogException
	{
		// The null start value is never returned: the try either assigns the remote result or the
		// catch throws. The same holds for every such local below.
		String catalogID = null;

		try
		{
			catalogID =  ikfService.getCatalogID(name);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return catalogID;
	}
  
	/**
	 * Returns whatever identifier string the remote createCatalog produces. This class does not
	 * derive or store it.
	 */
	public String createCatalog(String name, String description, 	DKIKFSchema schema, String locale)
		throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException
	{
		String catalogID = null;

		try
		{
			catalogID =  ikfService.createCatalog( name, description, schema, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return catalogID;
	}   

	public void deleteCatalog(String catalog)
		throws DKIKFNoSuchCatalogException
	{
		try
		{
			 ikfService.deleteCatalog(catalog);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}
  
	/**
	 * A missing catalog raises DKIKFNoSuchCatalogException and a transport failure raises
	 * DKIKFRuntimeException, so false never stands for either error.
	 */
	public boolean trainingDocumentExists(	String catalogName, String categoryName, 		String documentName)
		throws DKIKFNoSuchCatalogException
	{
		boolean  result = false;

		try
		{
			result =  ikfService.trainingDocumentExists(catalogName, categoryName, documentName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}   




	/**
	 * categoryNames and categoryIDs go out as two separate arrays. Nothing here checks them for
	 * null or matching length, so any pairing rule between them is applied remotely.
	 */
	public void createTrainingDocument(	String catalogName, String categoryName, DKIKFTextDocument document, String[] categoryNames, String[] categoryIDs)
		throws DKIKFNoSuchCatalogException, DKIKFTrainingDocumentAlreadyExistsException, DKIKFUnsupportedLanguageException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			ikfService.createTrainingDocument(catalogName, categoryName, document, categoryNames, categoryIDs);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}



	public void deleteTrainingDocument(	String catalogName, String categoryName, String documentName)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException
	{
		try
		{
			ikfService.deleteTrainingDocument(catalogName, categoryName, documentName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}





	/**
	 * Three updateTrainingDocument overloads map one-to-one onto the remote ones. This one sends
	 * only the document object, the next adds the categoryNames and categoryIDs arrays, and the
	 * third identifies the document by name instead of sending a document object.
	 */
	public void updateTrainingDocument(	String catalogName, String categoryName, DKIKFTextDocument document)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			ikfService.updateTrainingDocument(catalogName, categoryName, document);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}



	/**
	 * A call passing a literal null as the third argument together with two arrays matches both
	 * five-argument overloads and does not compile. Casting the null to DKIKFTextDocument or
	 * String picks one.
	 */
	public void updateTrainingDocument(String catalogName, String categoryName, DKIKFTextDocument document, String[] categoryNames, String[] categoryIDs)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			ikfService.updateTrainingDocument(catalogName, categoryName, document, categoryNames, categoryIDs);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}







	public void updateTrainingDocument(	String catalogName, String categoryName, String documentName, 	String[] categoryNames, String[] categoryIDs)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException
	{
		try
		{
			ikfService.updateTrainingDocument(catalogName, categoryName, documentName, categoryNames, categoryIDs);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}	
	}





	public DKIKFTextDocument getTrainingDocument(	String catalogName, String categoryName, String documentName)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException
	{
		DKIKFTextDocument ikfTextDocument = null;

		try
		{
			ikfTextDocument =  ikfService.getTrainingDocument(catalogName, categoryName, documentName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfTextDocument;
	}


	public java.sql.Timestamp getTrainingDocumentsLastModified(	String catalogName, String categoryName)
		throws  DKIKFNoSuchCatalogException
	{
		java.sql.Timestamp result = null;

		try
		{
			result =  ikfService.getTrainingDocumentsLastModified(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}   




	public DKIKFCategory[] getCategoriesForTrainingDocument(String catalogName, 
			String categoryName, 	String documentName)
		throws   DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException
	{
		DKIKFCategory[] ikfCategories = null;

		try
		{
			ikfCategories =  ikfService.getCategoriesForTrainingDocument(catalogName, categoryName, documentName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfCategories;
	}


	/**
	 * mimeType and language are forwarded as given with no defaults added, so what a null filter
	 * means is decided remotely.
	 */
	public String[] getTrainingDocumentNames(	String catalogName, String categoryName, 	String mimeType, String language	)
		throws  DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
	{
		String[] ikfString = null;

		try
		{
			ikfString =  ikfService.getTrainingDocumentNames(catalogName, categoryName, mimeType, language);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfString;
	}

 	/**
 	 * startTraining, stopTraining and getTrainingStatus take the same catalog and category pair,
 	 * and each is a separate remote call. This class keeps no record of a running job, so on the
 	 * client side only that pair ties the calls together.
 	 */
 	public void startTraining(	String catalogName, String categoryName)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFDocumentProcessingException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			 ikfService.startTraining(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}


	public void stopTraining(	String catalogName, String categoryName)
	{
		try
		{
			 ikfService.stopTraining(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}    






	/**
	 * Returns the remote int code unchanged, and its meaning is defined remotely. The 0 start
	 * value is never handed back as a default on failure.
	 */
	public int getTrainingStatus(	String catalogName, String categoryName)
	{
		int result = 0;

		try
		{
			result =  ikfService.getTrainingStatus(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}








	   
	/**
	 * Keyed by catalog and mimeType rather than by category, unlike the start and stop training
	 * calls; getLastTrained uses the same pair.
	 */
	public boolean isTrainingRequired(	String catalogName, String mimeType)
		throws  DKIKFNoSuchCatalogException
	{
		boolean result = false;


		try
		{
			result =  ikfService.isTrainingRequired(catalogName, mimeType);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}




	   
	/**
	 * An untrained catalog is reported through the declared DKIKFCatalogNotTrainedException.
	 * Whether a null timestamp can also come back depends on the remote side.
	 */
	public java.sql.Timestamp getLastTrained(	String catalogName, String mimeType)
	throws  DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException
	{
		java.sql.Timestamp result = null;

		try
		{
			result =  ikfService.getLastTrained(catalogName, mimeType);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}



    /**
     * folds, enough and set are forwarded without range checks. DKIKFSizeOutOfBoundsException,
     * raised remotely, is the declared exception that covers size limits.
     */
    public void startTrainingSetEvaluation(	String catalogName, String categoryName, int folds, int enough, float set)
	    throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFDocumentProcessingException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			ikfService.startTrainingSetEvaluation(catalogName, categoryName, folds, enough, set);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}


	public void stopTrainingSetEvaluation(	String catalogName, String categoryName)
	{
		try
		{
			ikfService.stopTrainingSetEvaluation(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}    

    
	public int getTrainingSetEvaluationStatus(	String catalogName, String categoryName)
	{
		int result = 0;

		try
		{
			result =  ikfService.getTrainingSetEvaluationStatus(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}






	   
	/**
	 * The result is typed only as Serializable, so callers must cast it to the concrete type the
	 * remote side returns. DKIKFTrainingSetNotEvaluatedException is declared for a category whose
	 * set has no evaluation.
	 */
	public java.io.Serializable getTrainingSetEvaluationResult(	String catalogName, String categoryName)
		throws  DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException
	{
		java.io.Serializable result = null;

		try
		{
			result =  ikfService.getTrainingSetEvaluationResult(catalogName, categoryName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}




   /**
    * The three cleanup methods carry no arguments, so they address the remote service as a whole
    * rather than a particular catalog.
    */
   public void startCleanup()
	{
		try
		{
			 ikfService.startCleanup();		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}    





   public void stopCleanup()
	{
		try
		{
			 ikfService.stopCleanup();		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}    




   public boolean isCleanupRunning()
   {
		// On a broken connection DKIKFRuntimeException is raised instead of reporting false, so
		// false always comes from the remote answer.
		boolean ikfReturn = false;

		try
		{
			ikfReturn =  ikfService.isCleanupRunning();		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfReturn;
	}      




   /**
    * Return the names of all the catalogs that currently exist in this libraries IKF Service.
    */
	public String[] getCatalogNames()
	{
		String[] ikfName = null;
	
		try
		{
			ikfName =  ikfService.getCatalogNames();		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	
		return ikfName;
	}
   


  /**
    * Check if a catalog exists in the service, .
    *
    * @param  name      The catalog name to check.
    * @returns          True if it exists, false if not.
    */
	


	public boolean catalogExists(String name)
	{
		// No checked exception is declared, so an absent catalog cannot surface here as
		// DKIKFNoSuchCatalogException, unlike getCatalogID.
		boolean ikfState = false;
	
		try
		{
			ikfState =  ikfService.catalogExists(name);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	
		return ikfState;
	}



	/**
	 * The name and description setters are keyed by catalog and locale. getCatalogName and
	 * getCatalogDescription below read back by the same pair.
	 */
	public void setCatalogName(	String catalog, String locale, String name)
		throws DKIKFNoSuchCatalogException, DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			ikfService.setCatalogName(catalog, locale, name);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}


	public void setCatalogDescription(	String catalog, String locale, String description)
		throws DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			 ikfService.setCatalogDescription(catalog, locale, description);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}





	/**
	 * Returns the DKIKFCategory produced by the remote call rather than one built locally.
	 * DKIKFNoSuchCategoryException is declared alongside the parent argument.
	 */
	public DKIKFCategory createCategory(String catalog, String parent, String name, 	String description, String locale)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, 	DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException
	{
		DKIKFCategory ikfCategory = null;

		try
		{
			ikfCategory =  ikfService.createCategory(catalog,parent, name, description, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfCategory;
	}


	/**
	 * Takes a namespace argument that createCategory does not and forwards it unchanged.
	 * DKIKFCategoryNotEmptyException is declared, so the remote side can refuse the delete.
	 */
	public void deleteCategory(String catalog, String category, 	String locale, String namespace )
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryNotEmptyException
	{
		try
		{
			 ikfService.deleteCategory(catalog, category, locale, namespace);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}



	/**
	 * Both oldName and newName are sent together with the category and locale, and the remote side
	 * matches them. DKIKFCategoryAlreadyExistsException is declared for the new name.
	 */
	public void renameCategory(	String catalog,	String category, 	String locale, String oldName,  String newName)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, 	DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			 ikfService.renameCategory(catalog, category, locale, oldName, newName);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}





	public String  getCatalogName(	String catalog, String locale)
		throws DKIKFNoSuchCatalogException
	{
		String ikfField = null;

		try
		{
			ikfField =  ikfService.getCatalogName(catalog, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfField;
	}		



	public String  getCatalogDescription(	String catalog, String locale)
		throws DKIKFNoSuchCatalogException
	{
		String ikfField = null;

		try
		{
			ikfField =  ikfService.getCatalogDescription(catalog, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfField;
	}






	public DKIKFSchema getSchema(	String catalog, String locale)
		throws DKIKFNoSuchCatalogException
	{
		DKIKFSchema ikfSchema = null;

		try
		{
			ikfSchema =  ikfService.getSchema(catalog, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfSchema;
	}




	public DKIKFTaxonomy getTaxonomy(	String catalog, String locale)
		throws DKIKFNoSuchCatalogException
	{
		DKIKFTaxonomy ikfTaxonomy = null;

		try
		{
			ikfTaxonomy =  ikfService.getTaxonomy(catalog, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return ikfTaxonomy;
	}




	/**
	 * Takes the same catalog and locale pair as getTaxonomy, so a caller can compare this
	 * timestamp before fetching the taxonomy again.
	 */
	public java.sql.Timestamp
		getTaxonomyLastModified(String catalog, String locale)
		throws DKIKFNoSuchCatalogException
   {
		java.sql.Timestamp result = null;

		try
		{
			result =  ikfService.getTaxonomyLastModified(catalog, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}






	/**
	 * recordFields and records are forwarded as two parallel arrays without checks for null or
	 * length, the same way createTrainingDocument handles its category arrays.
	 */
	public void createRecord(String catalog, String category, DKIKFRecord record, String[] recordFields, String[] records)
		throws DKIKFNoSuchCatalogException, DKIKFRecordAlreadyExistsException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			 ikfService.createRecord(catalog, category, record, recordFields, records);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}





	public boolean recordExists(String catalog, String category, String record)
		throws  DKIKFNoSuchCatalogException
	{
		boolean result = false;


		try
		{
			result =  ikfService.recordExists(catalog, category, record);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}




	public void deleteRecord(String catalog, String category, String record)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException
	{
		try
		{
			ikfService.deleteRecord(catalog, category, record);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}




	/**
	 * The fields array is forwarded as given. Which fields a null or empty array selects is
	 * decided remotely.
	 */
	public  DKIKFRecord getRecord(String catalog, String category, String record, String[] fields)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException
	{
		DKIKFRecord fedRecord = null;

		try
		{
			fedRecord =  ikfService.getRecord(catalog, category, record, fields);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return fedRecord;
	}





	public   DKIKFCategory[] getCategoriesForRecord(String catalog, String category, String record)
		throws  DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException
	{
		DKIKFCategory[] fedCategory = null;

		try
		{
			fedCategory =  ikfService.getCategoriesForRecord(catalog, category, record);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return fedCategory;
	}




	/**
	 * Same overload layout as updateTrainingDocument: this one sends the record object, the next
	 * adds the fieldNames and categoryNames arrays, and the third names the record by string.
	 */
	public void updateRecord(String catalog, String category, DKIKFRecord record)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			 ikfService.updateRecord(catalog, category, record);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}






	/**
	 * As with the training-document overloads, a literal null third argument with two arrays is
	 * ambiguous against the next overload and needs a cast.
	 */
	public void updateRecord(String catalog, String category, DKIKFRecord record, String[] fieldNames, String[] categoryNames)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
	{
		try
		{
			 ikfService.updateRecord(catalog, category, record, 
		 							 fieldNames, categoryNames );		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}







	public void updateRecord(String catalog, String category, String record, String[] fieldNames, String[] categoryNames)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException
	{
		try
		{
			ikfService.updateRecord(catalog, category, record, 
				  					 fieldNames, categoryNames);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}







	/**
	 * Returns nothing. getNextSearchResultBuffer is the only method here that hands back search
	 * results, so a caller runs a search and then pulls buffers. Any search state lives behind the
	 * stub, since this class holds no other fields.
	 */
	public void
	searchRecords(String catalog, String category, String query, 
			  	  DKIKFSearchConfiguration searchCfg)
		throws  DKIKFNoSuchCatalogException, DKIKFQueryException
	{
		try
		{
			 ikfService.searchRecords(catalog, category, query, searchCfg);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}







	/**
	 * maxResults is forwarded unchecked. The buffer comes back as Object[] with the element types
	 * set remotely, so callers must cast each entry.
	 */
	public Object[] getNextSearchResultBuffer(int maxResults)
   {
		Object[] result = null;


		try
		{
			result =  ikfService.getNextSearchResultBuffer(maxResults);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}


		return result;
	}	







	/**
	 * maxResults and minScore are passed through as limits without range checks. The declared
	 * DKIKFCatalogNotTrainedException covers a catalog with no training.
	 */
	public DKIKFCategorizationResult[] categorize(	String catalog, String mimeType, DKIKFTextDocument document, int maxResults, float minScore)
		throws  DKIKFNoSuchCatalogException, 	DKIKFCatalogNotTrainedException, DKIKFDocumentProcessingException, DKIKFUnsupportedLanguageException
	{
		DKIKFCategorizationResult[]  result =  null;

		try
		{
			result =  ikfService.categorize(catalog, mimeType, document, maxResults, minScore);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}





	/**
	 * The analysis methods from here to extractInformation need no catalog, only the document and
	 * their limits, so they work without any catalog setup.
	 */
	public  DKIKFLanguageIdentificationResult[] identifyLanguage(DKIKFTextDocument document, int maxResults, float minScore)
		throws DKIKFDocumentProcessingException
	{
		DKIKFLanguageIdentificationResult[]   result =  null;

		try
		{
			result =  ikfService.identifyLanguage(document, maxResults, minScore);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}






	public DKIKFSummarizationResult summarize(DKIKFTextDocument document, 	int numSentences, float threshold, int maxChars)
		throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException
	{
		DKIKFSummarizationResult   result =  null;

		try
		{
			result =  ikfService.summarize(document, numSentences, threshold, maxChars);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}




	public DKIKFInformationExtractionResult extractInformation(DKIKFTextDocument document, 	int maxResults, 	boolean tagResults, 	boolean explainResults)
		throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException
	{
		DKIKFInformationExtractionResult   result =  null;

		try
		{
			result =  ikfService.extractInformation(document, maxResults, tagResults, explainResults);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}





	/**
	 * clustererCreate, clustererAnalyze and cluster pass no handle between them. Any clustering
	 * state built by create and analyze is therefore held by the remote object this stub refers
	 * to, and this class does not enforce their order.
	 */
	public void clustererCreate()
	{
		try
		{
			 ikfService.clustererCreate();		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}   





	/**
	 * DKIKFDocumentAlreadyAnalyzedException is declared, so the remote side can reject the same
	 * document given twice.
	 */
	public void clustererAnalyze(DKIKFTextDocument document)
		throws DKIKFDocumentAlreadyAnalyzedException, DKIKFDocumentProcessingException, DKIKFUnsupportedLanguageException
	{
		try
		{
			 ikfService.clustererAnalyze(document);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}






	public DKIKFClusterResult cluster(int numIterations, int numClusters, int maxIterations)
		throws DKIKFClusteringException
	{
		DKIKFClusterResult result =  null;

		try
		{
			result =  ikfService.cluster(numIterations, numClusters, maxIterations);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}




	/**
	 * Takes raw bytes plus a locale and returns an untyped Map built remotely.
	 */
	public Map filterDocument(byte[] document, String locale)
		throws java.io.IOException, DKIKFDocumentFilterException
	{
		Map result =  null;

		try
		{
			// RemoteException is a subclass of IOException, but the catch below takes it first.
			// Only other IOExceptions from the remote call reach the caller through the declared
			// java.io.IOException.
			result =  ikfService.filterDocument(document, locale);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}






	/**
	 * Stores the task through the stub, so it is kept remotely rather than in this object.
	 * getServerTask reads it back the same way.
	 */
	public void setServerTask(DKIKFServerTask task)
	{
		try
		{
			ikfService.setServerTask( task);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
	}






	public DKIKFServerTask getServerTask()
	{
		DKIKFServerTask result =  null;

		try
		{
			result =  ikfService.getServerTask();		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}

		return result;
	}



   	/**
   	 * DKIKFServerTaskNotSetException is declared, which ties this call to an earlier
   	 * setServerTask. Both the argument and the result are plain Serializable values whose meaning
   	 * the remote task defines.
   	 */
   	public java.io.Serializable runServerTask(java.io.Serializable task)
	   	throws DKIKFServerTaskNotSetException, 	DKIKFServerTaskException
   	{
		java.io.Serializable result =  null;

		try
		{
			result =  ikfService.runServerTask(task);		
		}
		catch (RemoteException excp)
		{
			throw new DKIKFRuntimeException(excp);
		}
		
    	return result;
	}








}
