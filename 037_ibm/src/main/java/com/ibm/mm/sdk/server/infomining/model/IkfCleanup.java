/*
 * Deletes the record, training document and category item types of a catalog, together with all
 * their stored items. Each persisted cleanup record holds the three type names. startCleanup
 * queries every record, and for each one, cleanup deletes each type's items in committed batches,
 * then the type, then the record itself. A stop request only sets a shared volatile flag, which
 * check4Interrupt polls between steps. The run then ends quietly, and an interrupted record stays
 * stored so a later run picks it up again. isRunning reports whether a run is in progress.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

public class IkfCleanup extends IkfRootItem
{
	private static DKIKFLog log = DKIKFLog.create(	IkfCleanup.classIkfCleanup == null ? (classIkfCleanup = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfCleanup")) :  IkfCleanup.classIkfCleanup);

	/**
	 * Attribute names under which the three item type names are stored on the cleanup record.
	 */
	static final String ATTR_RECITEMTYPE = "IKFCLRENAME";
	static final int ATTR_RECITEMTYPE_SIZE = 15;

	static final String ATTR_TRDOCITEMTYPE = "IKFCLTRNAME";
	static final int ATTR_TRDOCITEMTYPE_SIZE = 15;

	static final String ATTR_CATITEMTYPE = "IKFCLCANAME";
	static final int ATTR_CATITEMTYPE_SIZE = 15;

	private static final int RETRIEVE_OPS = 2;
	/**
	 * Set by stopCleanup and polled by check4Interrupt; volatile so a write from another thread is
	 * seen by the running loop. startCleanup resets it to false.
	 */
	private static volatile boolean stopCleanup = false;
	private IkfSearchConfiguration config = null;
	/**
	 * Batch size for deleteDDOs; static, so every instance rebuilt from a DDO overwrites it with
	 * the configured CommitSize.
	 */
	private static int transactionSize = 50;
	private static volatile boolean cvIsRunning = false;

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfCleanup.java" + ", ikf_base, ikf3, IkfR3Fp1-7 1.15 02/03/22 13:05:51" + " @(#)";
	private static final String copyright =	"Licensed Materials - Property of Acme\n" + 
    		"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                "(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" + 
                "US Government Users Restricted Rights -\n" + 
    		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
                "Contract with Acme Limited\n";  
    		  
/**
 * Reconstruct IkfCleanup from its DDO.
 */
IkfCleanup(IkfSession session, DKDDO ddo) throws DKDataObjectNotFound
{
	super(session, ddo);
	
	String sTrace = "IkfCleanup(IkfSEssion,DKDDO)";
	if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceEntry(sTrace);      
    }
    
	config = new IkfSearchConfiguration();
	// A missing or non-numeric CommitSize makes parseInt throw NumberFormatException; the value
	// also caps each query's results, which gives deleteDDOs its batch size.
	transactionSize = Integer.parseInt(DKIKFConfig.getString("CommitSize"));
	config.setMaxResults(transactionSize);
	
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(sTrace);                  
    }
}

/**
 * Create a new IkfCleanup instance for the item types of the given catalog.
 */
IkfCleanup(IkfSession session, IkfCatalog catalog) throws Exception
{
	super(session, "IkfCleanup");
	
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      sTrace = "IkfCleanup(IkfSession,IkfCatalog)";
      log.traceEntry(sTrace,	"catalog name=" + catalog.getName());
    }
    
    setAttribute(	ATTR_RECITEMTYPE, catalog.getRecordItemTypeName());
    setAttribute(	ATTR_TRDOCITEMTYPE, catalog.getTrainingDocItemTypeName());
    setAttribute(	ATTR_CATITEMTYPE, catalog.getCategoryItemTypeName());
	add();
    
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(sTrace);                  
    }
}

void initOnRetrieve()	{}

int getRetrieveOption()
{
	return RETRIEVE_OPS;
}

public static void startCleanup(IkfSession session)
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      sTrace = "startCleanup(IkfSession)";
      log.traceEntry(sTrace);      
    }

	IkfQueryResultIterator iterator = null;
	IkfCleanup cleanup = null;
		
	// Set before the query so isRunning reports true at once and a stop requested before this run
	// is cleared.
	cvIsRunning = true;
	stopCleanup = false;
	
	try
	{
		// Each result is one pending cleanup record; it is rebuilt from its DDO and processed, and
		// the stop flag is checked before the next one.
		iterator = (new IkfQueryExecutor("/IkfCleanup")).execute(session, IkfConstant.IKF_INT_R_CONTENT_ONLY);
		while (iterator.hasNext())
		{
			cleanup = new IkfCleanup(session, iterator.nextDDO());
			cleanup.cleanup();
			cleanup.check4Interrupt();
		}
	} catch (CleanupInterruptedException e)
	{
	} catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
    } finally
    {
	    // An interrupt is swallowed above and ends the run without error; this flag is cleared on
	    // every exit, including failure, so isRunning cannot stay true afterwards.
	    cvIsRunning = false;
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(sTrace);                  
    }
}

public static void stopCleanup()
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      sTrace = "stopCleanup()";
      log.traceEntry(sTrace);      
    }

	// Only requests a stop; the loop sees it at its next check4Interrupt, so a batch or
	// transaction already under way finishes first.
	stopCleanup = true;

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(sTrace);                  
    }
}

void cleanup() throws CleanupInterruptedException
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "cleanup()";
		log.traceEntry(sTrace);
	}

    IkfType recType = null;
	IkfType trType = null;
	IkfType caType = null;
	
	try
	{
		String recName = (String) getAttribute(ATTR_RECITEMTYPE);
		// A name for which retrieve returns null is skipped, and processing moves on to the next
		// type.
		recType = IkfItemType.retrieve(session, recName);
		if (recType != null)
		{
			// Items are deleted before their type, and a stop is checked in between, so no type
			// deletion starts after a stop request.
			deleteDDOs(	"/"+recName);

			check4Interrupt();
			
			recType.delete(new IkfAttribute[] {recType.retrieveAttribute("IKFEXTPID")});
		}

		String trName = (String) getAttribute(ATTR_TRDOCITEMTYPE);
		trType = IkfItemType.retrieve(	session, trName);
		if (trType != null)
		{
			deleteDDOs("/"+trName);

			check4Interrupt();
			
			trType.delete(	trType.listAttributes());
		}

		String caName = (String) getAttribute(ATTR_CATITEMTYPE);
		caType = IkfItemType.retrieve(	session, caName);
		if (caType != null)
		{
	        deleteDDOs("/"+caName);
			
			check4Interrupt();
			
			caType.delete(	caType.listAttributes());
		}
	} catch (CleanupInterruptedException e)
	{
		throw e;
	} catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
	}
	
	// Reached only when all three types have been processed; an interrupt or failure before this
	// leaves the record stored for the next startCleanup.
	check4Interrupt();

	// bRollback stays true until commit succeeds, so the finally block rolls back a failed delete
	// or commit.
	boolean bRollback = true;
	session.startTransaction();
	try
	{
		del();
		session.commit();
		bRollback = false;
	} catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
	} finally
	{
		if (bRollback) session.rollback();
	}
					
    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(sTrace);                  
    }
}

void deleteDDOs(String query) throws CleanupInterruptedException
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      sTrace = "deleteDDOs(String)";
      log.traceEntry(sTrace, "query="+query);      
    }
    
	// config limits each query to transactionSize results, and the query asks for IDs only.
	IkfQueryExecutor qe = new IkfQueryExecutor(query, config);
	IkfQueryResultIterator iterator = null;
	DKSequentialCollection coll = null;
	int iSize = -1;
	boolean bRollback = false;

	try
	{
		iterator = qe.execute(session, IkfConstant.IKF_INT_R_IDONLY);
		iSize = iterator.size();
		
		if (DKIKFLog.isDebugEnabled(log)) log.debug(sTrace+" found=" + iSize + " items");
		
	   // Example with CommitSize 50 and 120 matching items: batches of 50, 50 and 20 are deleted,
	   // and the 20 is not a full batch, so the loop stops. With exactly 100 items, the third
	   // query finds 0 and the loop ends.
	   while (iSize > 0)
	   {
		   coll = new DKSequentialCollection();
		   while (iterator.hasNext())
			   coll.addElement(iterator.nextDDO());
	   
		   // Each batch is its own transaction; bRollback is raised before it starts and lowered
		   // after commit, so finally undoes only an unfinished batch.
		   bRollback = true;
		   session.startTransaction();
	
		   session.getDataStore().deleteObjects(coll);
	
		   session.commit();
		   bRollback = false;
		   
		   // Checked after commit, so batches already deleted stay deleted when a stop interrupts.
		   check4Interrupt();

		   // a full batch means more items may be left, so query again
		   if (iSize == transactionSize) 
		   {
			   iterator = qe.execute(session, IkfConstant.IKF_INT_R_IDONLY);
			   iSize = iterator.size();
			   if (DKIKFLog.isDebugEnabled(log)) log.debug(sTrace+" found=" + iSize + " items");
		   }
	   else
		   {
			   iSize = 0;
		   }
	   }
	} catch (CleanupInterruptedException e)
	{
		throw e;
	} catch (DKUsageError e)
	{
		throw new DKIKFRuntimeException(e);
	} catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
	} finally
	{
		if (bRollback) session.rollback();
    }

    if (DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(sTrace);                  
    }
}

/**
 * Interrupt the current long run if a stop was requested.
 */
void check4Interrupt() throws CleanupInterruptedException
{
	// Carries this record; startCleanup catches it and ends the run without error.
	if (stopCleanup) throw new CleanupInterruptedException(this);
}

public static boolean isRunning()
{
	return cvIsRunning;
}

static Class loadClass(String className)
{
	try
	{
		return Class.forName(className);
		} catch (ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}

static Class classIkfCleanup;

private static class CleanupInterruptedException extends Exception
{
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfCleanup.java" + ", ikf_base, ikf3, IkfR3Fp1-7  1.15 02/03/22 13:05:51" + " @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" + 
            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
            "(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" + 
            "US Government Users Restricted Rights -\n" + 
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
            "Contract with Acme Limited\n";
    private final IkfCleanup owner;

    CleanupInterruptedException(IkfCleanup owner)
    {
        this.owner = owner;
    }
}
}
