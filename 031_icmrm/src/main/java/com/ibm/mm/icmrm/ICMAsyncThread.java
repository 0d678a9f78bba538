/*
 * Runs a deferred store or update of an asset on its own thread. It reports failures by setting a
 * message and status on the ICMRMOrderParameters object it was given. run opens a database
 * manager, loads the asset's metadata and file name, and completes the store. Without transactions
 * it sets status 0 and succeeds; with them it reads the library-server status for the transaction
 * and notifies the server. The database work is committed on success and rolled back otherwise,
 * and each caught failure sets status -1 for store-from-async or -2 for any other order.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.net.MalformedURLException;

/**
 *
 * Thread that completes an asynchronous Video Charger store or update
 * and notifies the library server of the result.
 *
 */


class ICMAsyncThread extends Thread implements ICMRMConstant
{
	static final String copyright = "Licensed Materials-Property of IBM \n"
		+"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
		+ "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - \n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
		+ "Contract with IBM Corporation\n";

	
	private static final ICMRMCategory l_log = (ICMRMCategory) ICMRMCategory
							  .getInstance(ICMAsyncThread.class.getName()); 
	/**
	 * run reports its result only by setting status and message on this object, which the creating
	 * code also holds.
	 */
	private ICMRMOrderParameters	params;

	ICMAsyncThread(ICMRMOrderParameters cmdParams)
	{
		params	= cmdParams;
	}

	// -------------------------------------------------------------------
	// run
	// -------------------------------------------------------------------
	public void run() 
	{
		ICMRMDBManager l_db = null;
		boolean			     l_success	 = false;
		// Prefix for the failure message that every catch sets.
		String l_msg = new String("ICMRMApplSrvr.ICMAsyncThread: ");
		if ( l_db == null )
			l_db = new ICMRMDBManager();
		try
		{
			new ICMJRMApplSrvr();
		    RMAsset l_asset = new RMAsset( params, l_db );
		    
		    // The metadata and the file name are loaded, in that order, before storeFromAsync is
		    // called.
		    l_asset.getMeta( false );

		    l_asset.getAssetFileName(params);

  			l_asset.storeFromAsync( );

  			// Without transactions there is no library-server notification: status 0 is set and
  			// the work counts as successful.
  			if ( l_asset.txEnabled == false )
  			{
  			    params.setStatus( 0 );
  			    l_success = true;
  			}
  			else 
  			{
                // Both statuses are read for this transaction, keyed by library server, item,
                // version, collection and transaction id; only lsStatus picks a branch below, and
                // any value other than 'R' or 'C' leaves l_success false, so the work is rolled
                // back.
                l_asset.lsStatus = l_db.getLSStatusTx( l_asset.libraryServerId, l_asset.itemId, l_asset.version, l_asset.collectionId,  l_asset.txId );
                l_asset.actStatus = l_db.getACTStatusTx( l_asset.libraryServerId,  l_asset.itemId, l_asset.version,  l_asset.collectionId,  l_asset.txId );
                l_log.trace( "lsStatus: " + l_asset.lsStatus );
                // For 'R' the notify code is -1 for a store and -2 for an update; an update first
                // swaps in the temporary and original item ids from params.
                if ( l_asset.lsStatus == 'R' )
                {
                    // notify LS
                    if (params.getOrder().equals("store-from-async")) 
                    {	// store-from-async
                        l_asset.setinfoNotifyLS( -1 );
    			        l_success = l_asset.notifyLSAndClearTx();
                    }
                    else
                    {	// update-from-async
                        l_asset.setItemId( params.getTmpItemID() );
                        l_asset.setorigItemId( params.getOrgItemID() );
                        l_asset.setinfoNotifyLS( -2 );
                        l_success = l_asset.notifyLSAndClearTx();
                    }
                }
                // For 'C' the notify code is 0, and the async metadata is reloaded before the
                // server is notified.
                if ( l_asset.lsStatus == 'C' )
                {                    
                    if (params.getOrder().equals("store-from-async")) 
                    {	// store-from-async
                        l_asset.setinfoNotifyLS( 0 );
                        l_asset.getMetaForAsync(  );
                        l_success = l_asset.notifyLSAndClearTx( );
                        // When the notification fails, the ucommitLSStatusTx result becomes the
                        // outcome, for a store as for the update below.
                        if ( l_success == false )
                            l_success = l_db.ucommitLSStatusTx( l_asset.libraryServerId, l_asset.itemId, l_asset.version, l_asset.collectionId, l_asset.txId );
                    }
                    else
                    	// update-from-async
                    {

                        l_asset.setinfoNotifyLS( 0 );
                        l_asset.getMetaForAsync(  );
                        l_asset.setItemId( params.getTmpItemID() );
                        l_asset.setorigItemId( params.getOrgItemID() );
                        l_success = l_asset.notifyLSAndClearTx( );
                        // An update is committed only after a successful notification, with the
                        // asset's current collection and version set as the new ones.
                        if ( l_success )
                        {
						    l_asset.setNewCollectionId( l_asset.collectionId );
						    l_asset.setNewVersion( l_asset.version );
						    l_asset.commitUpdate();
                        }
                        else
                            l_success = l_db.ucommitLSStatusTx( l_asset.libraryServerId, l_asset.itemId, l_asset.version, l_asset.collectionId, l_asset.txId );
                    }
                }
            }
            // Whichever branch ran, l_success alone decides between commit and rollback.
            if ( l_success )    
                l_db.commit();
            else
                l_db.rollback();
			
			
		}
		catch(RMDatabaseException ex)
		{
			l_log.error(ex.getMessage(), ex);
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);

		}
		catch(RMDataNotFoundException ex)
		{
			l_log.debug("asset data not found for order store from async");
			l_log.error(ex.getMessage(), ex);
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);

		}
		catch(RMVCConnectFailureException ex)
		{
			l_log.debug("Video Charger connection fail");
			// Unlike the other catches, this one logs only the message, so no stack trace is
			// written.
			l_log.error(ex.getMessage());
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);

		}
		catch(MalformedURLException ex)
		{
			l_log.debug("Video Charger connection fail");
			l_log.error(ex.getMessage(), ex);
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);

		}
		catch(RMIOException ex)
		{
			l_log.debug("Video Charger load fail");
			l_log.error(ex.getMessage(), ex);
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);

		}
		catch(Exception ex)
		{
			l_log.error(ex.getMessage(), ex);
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);
		}
        catch(ThreadDeath td)
        {
            l_log.debug(" *** (thread death) throwing exception : ");
            // ThreadDeath is an Error rather than an Exception, so it needs its own catch; it is
            // reported like the others and not rethrown, so the thread still disconnects and ends
            // normally.
            l_log.error(td.getMessage(), td);
			params.setMessage(l_msg + " ICMRM_STORE_FAILED: Video Charger load "
			);
			if(params.getOrder().equals("store-from-async") )
			    params.setStatus(-1);
			else
                params.setStatus(-2);
        }
       // Reached after the try block or any of the catches, so the connection is released on
       // success and on each handled failure.
       l_db.disconnect();
	}
}
