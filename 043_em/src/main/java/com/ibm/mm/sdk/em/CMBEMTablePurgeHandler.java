/*
 * Runs as a background thread that repeatedly deletes processed rows from the schema's
 * icmsteventqueue table. Each cycle reads the EVENTID of every row with PROCESSED = 1, in
 * ascending order, into _list. It then deletes those rows in range batches, each committed on its
 * own, clears the list, and sleeps for the purge interval in seconds. It works on the connection
 * taken from the shared database adapter at construction and, at least 30 minutes apart between
 * cycles, swaps in the one returned by validateAndReconnect(). The loop never ends: errors are
 * logged and the next cycle goes on.
 */
package com.ibm.mm.sdk.em;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public class CMBEMTablePurgeHandler extends Thread 
{
	private Object lock = new Object();
		
	private CMBEMDBAdapter _cefDB = null;
	/**
	 * Seconds to sleep between cycles; the constructor replaces the default of 30 with the
	 * context's purge interval.
	 */
	private int _interval = 30;
	
	private CMBEMContext _emContext = null;

	
	// Logger
	private static dkLog _logger = DKLogAccessor.getInstance(CMBEMTablePurgeHandler.class.getName());


	// copyright statement
	private static final String copyright = 
			"\n\nLicensed Materials - Property of Example Corp\n" + 
			"Example Corp DB2 Content Manager Enterprise Edition V8  (program number " + 
			
			"5724-B19)\n" + 
			"Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" + 
			"Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" + 
			"Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" + 
			"Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" + 
			"Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";	
		
	private Connection _connection = null;
	
	/**
	 * Event ids found in the current cycle, in ascending order from the query; emptied after the
	 * deletes so each cycle starts with an empty list.
	 */
	private Vector _list = new Vector();
	/**
	 * Number of ids covered by one delete statement and one commit.
	 */
	private int batchSize = 10000;
	
	/**
	 * _timer holds the time of the last reconnect check; once _currentTime reaches _timer +
	 * _timerSleepInterval, the connection is checked again.
	 */
	private long _timer = 0;
	private long _timerSleepInterval = 1800000;  // 30 minutes
	private long _currentTime = 0;
		
	//Constructor
	public CMBEMTablePurgeHandler(CMBEMContext cefContext) throws Throwable
	{	
		if (cefContext == null) {
			_logger.error("Context is null");
			throw new Exception(CMBEMMessage.getMessage(265));
		}
		_emContext = cefContext;
		
		_cefDB = _emContext.getDBAdapter();
		_interval = _emContext.getPurgeInterval();
		
		init();
	}
	
	private void init()
	{
		// Taken once here; after this only checkForReconnect() replaces it.
		_connection = _cefDB.getConnection();
	}
	
	//Periodically delete the processed events from the event queue table
	@Override
	public void run()
	{			
		BigDecimal eventID = null;
		String eventIDVal = null;
		StringBuffer selectString = new StringBuffer();
		StringBuffer deleteString = new StringBuffer();
		
		Timestamp ts = new Timestamp(0);
		
		if (_logger.isEnabled_trace())
			_logger.trace("Starting CMBEMTablePurgeHandler");
		
		_timer = System.currentTimeMillis();		
		
		while (true) {
			
			int done = 0;
			
			selectString.delete(0, selectString.length());
			
			//Get all the event ids of the events that are purgeable
			selectString.append("select EVENTID from ");
			selectString.append(_emContext.getSchema());
			selectString.append(".icmsteventqueue");
			selectString.append(" where ");
			selectString.append("PROCESSED").append(" = 1 ORDER BY EVENTID ASC");
					
			PreparedStatement ps0 = null;
			ResultSet rs0 = null;
			
			try {						
				
				// If the query fails partway, the ids already added stay in _list and are still
				// deleted below.
				ps0 = _connection.prepareStatement(selectString.toString());
				rs0 = ps0.executeQuery();
				
				while (rs0.next()){
					eventID = rs0.getBigDecimal(1);

					eventIDVal = "EVENTID="+eventID;
					if (_emContext.getVerbose() == 1)
						System.out.println(eventIDVal);					
					
					_list.add(eventID);
				}
				
				//Close the result set
				rs0.close();
				//Release the used resources
				ps0.close();										
				rs0 = null;
				ps0 = null;
				
			} catch (SQLException sqle) {
				
				try {
					if (rs0 != null) {
						rs0.close();
						rs0 = null;
					}
					
					if (ps0 != null) {
						ps0.close();
						ps0 = null;
					}
					
				} catch (Throwable t) {					
				}
								
				_logger.error("Encountered a database error - " + sqle.getMessage() + CMBEMUtil.getStackTrace(sqle));				
				
			} catch (Throwable t) {
				
				try {
					if (rs0 != null) {
						rs0.close();
						rs0 = null;
					}
					
					if (ps0 != null) {
						ps0.close();
						ps0 = null;
					}
				} catch (Throwable e) {					
				}				
				
				_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));					  												
			}

			if (_emContext.getVerbose() == 1) {
				System.out.println("Current purge size = " + _list.size());
				
				int cnt = _list.size();
				
				if (cnt > 0) {	
					for (int i = 0 ; i < cnt ; i++) {
						eventID = (BigDecimal)_list.get(i);
						System.out.println("  - " + i + " : Event ID = [" + eventID + "]");						
					}
				}			
			}

			if (_logger.isEnabled_debug()) {
				_logger.debug("Current purge size = " + _list.size());
				
				int cnt = _list.size();
				
				if (cnt > 0) {	
					for (int i = 0 ; i < cnt ; i++) {
						eventID = (BigDecimal)_list.get(i);
						_logger.debug("  - " + i + " : Event ID = [" + eventID + "]");						
					}
				}			
			}

						
			// The inner loop runs at most once per cycle: either there are no ids, or it deletes
			// them all and sets done.
			int onEntry = _list.size();
						
			while (done == 0 ) {
				int listSize = onEntry;
				
				if (listSize == 0) {
					done = 1;
					continue;
				}

				int start = 0;
				int remain = listSize;
								
				// delete in batches of batchSize event ids
				for (start = 0; start < listSize ; start = start + batchSize) {
										
					deleteString.delete(0,deleteString.length());
					
					if (remain > batchSize) {
						deleteString.append("delete from ");
						deleteString.append(_emContext.getSchema());
						deleteString.append(".icmsteventqueue");
						deleteString.append(" where ");
						deleteString.append("PROCESSED").append(" = 1 ");
						deleteString.append("and EVENTID").append(" between ");
						eventID = (BigDecimal)_list.get(start);
						deleteString.append(eventID.longValue());
						deleteString.append(" and ");
						eventID = (BigDecimal)_list.get(start + batchSize - 1);
						deleteString.append(eventID.longValue());

						remain = remain - batchSize;

					} else {
						if (remain == 1) {
							deleteString.append("delete from ");
							deleteString.append(_emContext.getSchema());
							deleteString.append(".icmsteventqueue");
							deleteString.append(" where ");
							deleteString.append("PROCESSED").append(" = 1 ");
							deleteString.append("and EVENTID").append(" = ");
							eventID = (BigDecimal)_list.get(start);
							deleteString.append(eventID.longValue());
						} else {
							deleteString.append("delete from ");
							deleteString.append(_emContext.getSchema());
							deleteString.append(".icmsteventqueue");
							deleteString.append(" where ");
							deleteString.append("PROCESSED").append(" = 1 ");
							deleteString.append("and EVENTID").append(" between ");
							eventID = (BigDecimal)_list.get(start);
							deleteString.append(eventID.longValue());
							deleteString.append(" and ");
							eventID = (BigDecimal)_list.get(start + remain - 1);
							deleteString.append(eventID.longValue());
						}
					}
										
										
					PreparedStatement ps1 = null;
					
					try {
						
						// Auto-commit is turned off before each batch, so each delete and its
						// commit form one transaction per batch.
						synchronized (lock) {
							_connection.setAutoCommit(false);							
							
							ps1 = _connection.prepareStatement(deleteString.toString());
							int rsc1 = ps1.executeUpdate();
							ps1.close();
							ps1 = null;
					    	
					    	_connection.commit();
						}
						
					} catch (Throwable t) {
											
						// A failed batch is rolled back and logged, and the loop moves on to the
						// next batch; its rows remain in the table and are selected again in the
						// next cycle.
						try {
							if (ps1 != null) {
								ps1.close();
								ps1 = null;
							}
							
							_connection.rollback();
							
							_logger.error("Database rollback - " + t.getMessage() + CMBEMUtil.getStackTrace(t));						
							
						} catch (Throwable e) {
							_logger.error("Encountered a fatal error - " + e.getMessage() + CMBEMUtil.getStackTrace(e));						
						}
					}
					
					
				}

				// Release the collected event ids
				_list.clear();
				
				done = 1;
				
			}
			
			// The reconnect check runs only between cycles, so its real spacing is at least 30
			// minutes and grows with the purge interval and the time spent deleting.
			_currentTime = System.currentTimeMillis();
			
			if (_currentTime >= _timer + _timerSleepInterval) {
				checkForReconnect();
				_timer = _currentTime;
			}
			
						
			try {
				// Sleeps _interval seconds; an interrupt is caught and logged and the loop goes
				// on, so interrupting the thread does not stop it.
				currentThread().sleep(_interval * 1000);
			} catch (Throwable t) {				
				
				_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			}
		
		}
	}
	
	/**
	 * If validateAndReconnect() throws, the old connection is kept and the error is logged.
	 */
	private void checkForReconnect()
	{
		try {
			_connection = _cefDB.validateAndReconnect();
		} catch (Throwable t) {
			_logger.error("Encountered a database error in calling checkForReconnect() - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
		}		
	}	
	
 	
    
}
