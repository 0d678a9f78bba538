/*
 * Runs as a background thread that keeps polling the icmsteventqueue table for rows with PROCESSED
 * = 0 and publishes a tagged message for each row through the queue adapter. Each pass of run()
 * reads the pending rows into _listEventObj and classifies their four data columns by length. It
 * then builds a message: extractEventData and the keyword-name lookups supply the identity and
 * attribute segments. Next it groups the matching event subscriptions by application type and
 * sends one message per type. A row is set to PROCESSED = 1 after its sends succeed or when it is
 * rejected as a data exception, and the database commit comes before the queue commit. Between
 * passes the thread repairs the queue when it is flagged, checks the database connection every 30
 * minutes and sleeps for the scan interval.
 */
package com.ibm.mm.sdk.em;

import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.jms.JMSException;

/**
 * This class defines the functions for the Scan Event Table thread
 * 
 */
public class CMBEMTableScanHandler extends Thread
{
	/**
	 * Monitor held around each setAutoCommit, update and commit sequence that run() performs on
	 * _connection, so each PROCESSED change is issued together with its commit.
	 */
	private Object lock = new Object();
	/**
	 * Database adapter. It supplies the connection, the subscription lookup getEventSubVector used
	 * in Step 5, and validateAndReconnect used by checkForReconnect.
	 */
	private CMBEMDBAdapter _cefDB = null;
	/**
	 * Queue adapter. It builds the message envelope with createCBE and sends it, and it is
	 * committed right after the database commit or rolled back when a send or commit fails.
	 */
	private CMBEMQueueAdapter _cefQueue = null;
	/**
	 * Seconds to sleep between scan passes. The 30 is only an initial value; the constructor
	 * overwrites it with the context's scan interval.
	 */
	private int _interval = 30;
	/**
	 * Shared context. Besides the adapters it gives the schema, DB type, scan size, verbosity,
	 * language code, database name and queue status, and most of these are read again on every
	 * pass.
	 */
	private CMBEMContext _emContext = null;
	/**
	 * One logger for all instances. The debug and trace guards around it keep the message strings
	 * from being built when those levels are off.
	 */
	private static dkLog _logger = DKLogAccessor.getInstance(CMBEMTableScanHandler.class.getName());
	/**
	 * The one JDBC connection used for scanning, keyword lookups, PID lookups and status updates.
	 * init() sets it and checkForReconnect() may replace it.
	 */
	private Connection _connection = null;
    /**
     * Events read in the current pass. The select loop fills it, the processing loop walks it in
     * order, and it is cleared once every entry has been handled.
     */
    private Vector _listEventObj = new Vector();
    private ArrayList _tupleLookupTable = null;
    /**
     * Context table of CMBEMEventSubscription objects. It is looked up both with the entries
     * returned by getEventSubVector and with Integer subscription IDs taken from those objects.
     */
    private Hashtable _eventLookupHT = null;
    /**
     * Context table from an Integer subscription ID to a Vector of CMBEMEventSubscriptionAttrs. It
     * lists the attributes mapped into the message for that subscription.
     */
    private Hashtable _mappingLookupHT = null;
    /**
     * Per-handler caches of keyword names keyed by Long ID, filled by getItemTypeName,
     * getCompTypeName and getAttributeName on first use. Entries are never removed in this class,
     * so a name stays as first read for the life of the handler.
     */
    private Hashtable _itemTypeNameHT = new Hashtable();
    private Hashtable _compTypeNameHT = new Hashtable();
    private Hashtable _attributeNameHT = new Hashtable();
    /**
     * Limit for EVENTDATAC and EVENTDATAB lengths: 512 * 1024 = 524288. A row using the LOB pair
     * with either length above this is flagged LobTooBig and is never sent.
     */
    private int _sizeLimit = 512 * 1024;
    /**
     * Limits for EVENTDATAVC (characters) and EVENTDATAVB (bytes) when the context's DB type is 0.
     * The error text logged in Step 5 repeats 20000 and 10000 literally, so it must be changed
     * together with these fields.
     */
    private int _sizeLimit_VC_db2 = 20000;
    private int _sizeLimit_VB_db2 = 10000;
    /**
     * Limits for EVENTDATAVC and EVENTDATAVB for every DB type other than 0. The literal 4000 and
     * 2000 in the Step 5 log message must follow these values.
     */
    private int _sizeLimit_VC_oracle = 4000;
    private int _sizeLimit_VB_oracle = 2000;
    /**
     * Millisecond time of the last connection check. run() compares the current time against it
     * plus _timerSleepInterval to decide when to call checkForReconnect.
     */
    private long _timer = 0;
    /**
     * (60 * 1000) * 30 = 1,800,000 ms, so the database connection is checked at most once every 30
     * minutes.
     */
    private long _timerSleepInterval = (60 * 1000) * 30;
    private long _currentTime = 0;
    /**
     * Flag shared across methods. run() sets it from the event's validity flags, and
     * extractEventData or getCompTypeName set it to true when extraction fails. run() reads it
     * after building the message to choose between rejecting and sending the event.
     */
    private boolean isDataException = false;
    
    private final static String copyright =
		"\n\nLicensed Materials - Property of Examplesoft\n" +
		"Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "Examplesoft DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
        "Examplesoft DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
		"Copyright Examplesoft Corp. 1994, 2007.  All Rights Reserved.\n" +
        "Examplesoft DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
        "Copyright Examplesoft Corp. 1998, 2007.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";   
    
    /**
     * Constructor.
     * 
     * @param context CMBEMContext
     * @exception java.lang.Throwable
     * @throws java.lang.Throwable
     */
	public CMBEMTableScanHandler(CMBEMContext context) throws java.lang.Throwable
	{
        // A null context is logged and rejected with message 265 before any field is assigned, so
        // every constructed handler has its adapters and lookup tables.
        if(context == null)
		{
			_logger.error("Context is null");
			throw new Exception(CMBEMMessage.getMessage(265));	
		}
		else
	    {
            // The adapters, lookup tables and scan interval are read once here. Scan size, DB
            // type, schema, verbosity and language code are read from the context again each time
            // they are used.
            _emContext = context;

            _cefDB = _emContext.getDBAdapter();
            _cefQueue = _emContext.getQueueAdapter();
            _eventLookupHT = _emContext.getEventLookupHT();
            _mappingLookupHT = _emContext.getMappingLookupHT();
            _tupleLookupTable = _emContext.getTupleLookupTable();
			// Scan interval in seconds, used by the sleep at the end of each pass in run().
			_interval = _emContext.getScanInterval();	
	        
	        // init() reads from _cefDB, so it must run after the adapter is assigned above.
	        init();
		}	
	}
	
	
    /**
     * init method
     * 
     */
	private void init()
	{
		// The connection is taken from the database adapter once. It stays in use for all queries
		// until checkForReconnect swaps in the adapter's result.
		_connection = _cefDB.getConnection();
	}


    /**
     * run method - The application main loop.
     * 
     */
	public void run()
	{
        // Thread body. The outer loop has no break, so each iteration is one scan pass: select
        // pending rows, process them, do queue and connection housekeeping, then sleep.
        if(_logger.isEnabled_trace())
	        _logger.trace("Starting CMBEMTableScanHandler");

        // Starts the reconnect timer when the thread starts, so the first connection check happens
        // on the first pass that ends 30 minutes or more later.
        _timer = System.currentTimeMillis();

	    while(true)
	    {
            // Controls the inner processing loop below. It is reset each pass and set to true once
            // the batch has been handled or found empty.
            boolean isExit = false;
            StringBuffer sb = new StringBuffer();
            // Read again each pass, so a new scan size takes effect on the next pass. Zero or a
            // negative value selects every pending row with no row limit.
            int scanSize = _emContext.getScanSize();
            if(scanSize > 0)
            {
                // DB2
                if(_emContext.getDBType() == 0)
                {
                    // DB type 0 limits the batch with FETCH FIRST n ROWS ONLY after ordering by
                    // EVENTID. For example, a scan size of 50 takes the 50 lowest pending event
                    // IDs.
                    sb.append("select EVENTID, EventCode, ItemTypeID, ItemID, VersionID, EventTime, ")
                        .append("EVENTDATAVC, EVENTDATAVB, EVENTDATAC, EVENTDATAB ")
                        .append("from ")
                        .append(_emContext.getSchema())
                        .append(".")
                        .append("icmsteventqueue ")
                        .append("where PROCESSED = 0 ")
                        .append("order by EVENTID asc ")
                        .append("fetch first ")
                        .append(scanSize)
                        .append(" rows only");
                }
                else
                {
                    // Every other DB type limits the batch with ROWNUM <= n in the WHERE clause,
                    // then orders the selected rows by EVENTID.
                    sb.append("select EVENTID, EventCode, ItemTypeID, ItemID, VersionID, EventTime, ")
                        .append("EVENTDATAVC, EVENTDATAVB, EVENTDATAC, EVENTDATAB ")
                        .append("from ")
                        .append(_emContext.getSchema())
                        .append(".")
                        .append("icmsteventqueue ")
                        .append("where PROCESSED = 0 ")
                        .append("and rownum <= ")
                        .append(scanSize)
                        .append(" order by EVENTID");
                }
            }
            else
            {
                // No limit: every row still at PROCESSED = 0 is read, in EVENTID order.
                sb.append("select EVENTID, EventCode, ItemTypeID, ItemID, VersionID, EventTime, ")
                .append("EVENTDATAVC, EVENTDATAVB, EVENTDATAC, EVENTDATAB ")
                .append("from ")
                .append(_emContext.getSchema())
                .append(".")
                .append("icmsteventqueue ")
                .append("where PROCESSED = 0 ")
                .append("order by EVENTID");
            }
			// Declared outside the try so that both catch blocks can close whatever was opened
			// before the failure.
			PreparedStatement statement = null;
			ResultSet rs = null;
            try
            {
                // The schema and scan size are joined into the SQL text, so the statement is
                // prepared again on every pass.
                statement = _connection.prepareStatement(sb.toString());
                rs = statement.executeQuery();

                // One CMBEMEvent is built per row and appended to _listEventObj. The rows are sent
                // only later, after the whole result set has been read and closed.
                while(rs.next())
                {
					// Initialize variables
                    CMBEMEvent event_obj = null;
					// Per-row locals. The four length variables drive the classification below,
					// where 0 stands for both SQL NULL and an empty value.
					long iTypeID = 0;
					int evtCode = 0;
					int compTypeID = 0;
					String itemID = "";
					int VersionID = 0;
					Timestamp evtTime = null;
					String evtDataVC = null;
					byte[] evtDataVB = null;
					int vcLength = 0;
					int vbLength = 0;
					String evtDataC = null;
					byte[] evtDataB = null;
					int cLength = 0; 
					int bLength = 0; 
	
					event_obj = new CMBEMEvent();
                    // EVENTID is read as BigDecimal. Later code uses its longValue() in the update
                    // statements and its toString() for the padded 19-character message key.
                    BigDecimal _eventID = rs.getBigDecimal(1);
                    int _eventCode = rs.getInt(2);
                    int _itemTypeID = rs.getInt(3);
                    String _itemID = rs.getString(4);
                    // The version is read as a short here. extractEventData later reads it back
                    // from the event as a Short object and unboxes it.
                    short _versionID = rs.getShort(5);
                    Timestamp  _eventTime = rs.getTimestamp(6);
                    // wasNull() after each getter detects SQL NULL. A NULL column then counts as
                    // length 0, the same as an empty string or an empty byte array.
                    evtDataVC = rs.getString(7);
                    if(rs.wasNull())
                    {
                        evtDataVC = null;
                        vcLength = 0;
                    }
                    else
                    {
                        // Character columns are measured in chars and binary columns in bytes, and
                        // the size limits below compare exactly these counts.
                        vcLength = evtDataVC.length();
                    }
                    // The binary columns are read as byte arrays, so vbLength and bLength are byte
                    // counts.
                    evtDataVB = rs.getBytes(8);
                    if(rs.wasNull())
                    {
                        evtDataVB = null;
                        vbLength = 0;
                    }
                    else
                    {
                        vbLength = evtDataVB.length;
                    }
                    evtDataC = rs.getString(9);
                    if(rs.wasNull())
                    {
                        evtDataC= null;
                        cLength = 0;
                    }
                    else
                    {
                        cLength = evtDataC.length();
                    }
                    // Same NULL handling for EVENTDATAB. Its length decides, together with
                    // cLength, whether the LOB pair is used.
                    evtDataB = rs.getBytes(10);
                    if(rs.wasNull())
                    {
                        evtDataB= null;
                        bLength = 0;
                    }
                    else
                    {
                        bLength = evtDataB.length;
                    }
                    
					// Every column is copied onto the event, including the pair that will not be
					// used. extractEventData later picks a pair using the LobUsed flag.
					event_obj.setEventID(_eventID);
					event_obj.setEventCode(_eventCode);
					event_obj.setItemTypeID(_itemTypeID);
					event_obj.setItemID(_itemID);
					event_obj.setVersionID(_versionID); 
					event_obj.setEventTime(_eventTime);
					event_obj.setEventDataVC(evtDataVC);
					event_obj.setEventDataVB(evtDataVB);
					event_obj.setEventDataC(evtDataC);
					event_obj.setEventDataB(evtDataB);
					// New events start as unprocessed. The database flag changes only through the
					// update statements in the processing loop.
					event_obj.setProcessed((short)0);
                    
					// Construct a msg for verbose mode
					StringBuffer sbMessage = new StringBuffer();
					// The lengths in this line let an operator see why an event was classified as
					// it was before the flags are set.
					sbMessage.append("Found EVENTID = [")
                             .append(_eventID)
                             .append("] - ")
                             .append("EVENTDATAVC LENGTH = ")
                             .append("[")
                             .append(vcLength)
                             .append("] - ")
                             .append("EVENTDATAVB LENGTH = ")
                             .append("[")
                             .append(vbLength)
                             .append("] - ")
                             .append("EVENTDATAC LENGTH = ")
                             .append("[")
                             .append(cLength)
                             .append("] - ")
                             .append("EVENTDATAB LENGTH = ")
                             .append("[")
                             .append(bLength)
                             .append("]");
                    
					// Verbose level 1 prints to standard output, separately from the debug log
					// below. The two outputs are independent, so either, both or neither may
					// appear.
					if(_emContext.getVerbose() == 1)
						System.out.println(sbMessage.toString());
					if(_logger.isEnabled_debug())
						_logger.debug(sbMessage.toString());
					
					// Check if the lob columns are used
                    if(cLength > 0 && bLength > 0)
					{
						// Classification by length. Both LOB columns non-empty uses the LOB pair
						// and ignores VC/VB. Otherwise both VC and VB non-empty uses that pair
						// subject to the size limits. All four empty is NoData. Empty VC/VB with
						// only one LOB column set is LobBad. Exactly one of VC/VB set is VCVBBad.
						// Example: c 600000, b 100 gives LobTooBig because 600000 > 524288; vc
						// 120, vb 0, c 0, b 0 gives VCVBBad.
						event_obj.setLobUsed(true);
						if(cLength > _sizeLimit || bLength > _sizeLimit)
							event_obj.setLobTooBig(true);
					}
                    else
                   	{  		                    
						// Validate that EventDataVC and EventDataVB are good
                        if(vcLength > 0 && vbLength > 0)
						{
                            // VC/VB pair in use. For DB type 0, vcLength 25000 exceeds 20000 and
                            // sets VCVBTooBig, while vcLength 15000 with vbLength 8000 passes.
                            if(_emContext.getDBType() == 0)
							{
                                if(vcLength > _sizeLimit_VC_db2 || vbLength > _sizeLimit_VB_db2)
									event_obj.setVCVBTooBig(true); // Cannot construct message
							}
							else // Oracle
							{
                                // For other DB types the same pair is flagged above 4000
                                // characters or 2000 bytes. For example, vcLength 4500 sets
                                // VCVBTooBig.
                                if(vcLength > _sizeLimit_VC_oracle || vbLength > _sizeLimit_VB_oracle)
                                    event_obj.setVCVBTooBig(true); // Cannot construct message
							}
						}
                        else
                        {
                            // No data in EVENTDATAVC and EVENTDATAVB
                            if(vcLength == 0 && vbLength == 0)
                            {
                                // Now, check for EVENTDATAC and EVENTDATAB
                                if(cLength == 0 && bLength == 0)
                                {
                                    // This is a no data case
                                    (event_obj).setNoData(true);
                                }
                                else
                                {
                                    // This is a bad case
                                    // Cannot construct message
                                    event_obj.setLobBad(true);
                                }
                            }
                            else
                            {
                                // This is a bad case
                                // Cannot construct message
                                event_obj.setVCVBBad(true);
                            }
                        }
                   	}

					// Add event object to the vector object
					_listEventObj.add(event_obj);
					
                }
                
                // Closed on the success path. If rs.close() throws, statement is still non-null
                // and the catch below closes it.
                rs.close();
                statement.close();
                rs = null;
                statement = null;
            }
            catch(SQLException e)
            {
                // Cleanup failures are ignored so that the original database error is the one
                // logged. Events added to _listEventObj before the failure stay in the list and
                // are still processed below.
                try
                {
                    if (rs != null)
                    {
                        rs.close();
                        rs = null;
                    }
                    if(statement != null)
                    {
                        statement.close();
                        statement =  null;
                    }
                }
                catch(Exception sqle)
                {
                    // Do nothing
                }
                // The pass goes on after logging. With an empty list the processing loop exits at
                // once, and the thread moves on to housekeeping and sleep.
                _logger.error("Encountered a database error - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
            }
			catch(Throwable t)
			{
				// Any other throwable gets the same cleanup. As with SQL errors, events already
				// collected are still processed in this pass.
				try
				{
                    if (rs != null)
                    {
                        rs.close();
                        rs = null;
                    }
                    if(statement != null)
                    {
                        statement.close();
                        statement =  null;
                    }
				}
				catch(Throwable st)
				{
					// Do nothing
				}	
				_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			}

			// Verbose listing of the batch in list order, which is the EVENTID order of the query.
			if(_emContext.getVerbose() == 1)
			{
				System.out.println("Current scan size = " + _listEventObj.size());
				int size = _listEventObj.size();
				if(size > 0)
				{
					for(int idx = 0; idx < size; idx++)
					{
						CMBEMEvent event_obj = null;
						event_obj = (CMBEMEvent)_listEventObj.get(idx);
                        System.out.println("  - " + idx + " : " + "Event ID = [" + event_obj.getEventID() + "]");
					}
				}
			}
			
            // Same listing on the debug log. It is guarded so that nothing is built when debug is
            // off.
            if(_logger.isEnabled_debug())
            {
                _logger.debug("Current scan size = " + _listEventObj.size());
                
                int size = _listEventObj.size();
                
                if(size > 0)
                {
                    for(int idx = 0; idx < size; idx++)
                    {
                        CMBEMEvent event_obj = null;
                        event_obj = (CMBEMEvent)_listEventObj.get(idx);
                        _logger.debug("  - " + idx + " : " + "Event ID = [" + event_obj.getEventID() + "]");
                    }
                }
            }
		
            // Runs at most one full batch per pass. An empty list exits at once; otherwise every
            // event is handled, the list is cleared and isExit is set.
            while(!isExit)
            {
                if(_listEventObj.size() == 0)
                    isExit = true;
                else
                {
                    CMBEMEvent event_obj = null;

                    // Events are handled in list order. Each iteration has its own try, so a
                    // failure in one event is logged and the loop moves on to the next.
                    for(int idx = 0; idx < _listEventObj.size(); idx++)
                    {
                        event_obj = (CMBEMEvent)_listEventObj.get(idx);
                        
                        // Prepare to change the DB status 
                        // to PROCESSED = TRUE
                        StringBuffer _sb = new StringBuffer();
                        // Update shared by every Step 8 branch. The event ID is written into the
                        // SQL as a long, e.g. ID 12345 gives "... set PROCESSED = 1 where EVENTID
                        // = 12345".
                        _sb.append("update ")
                            .append(_emContext.getSchema())
                            .append(".")
                            .append("icmsteventqueue ")
                            .append("set PROCESSED = ")
                            .append(1)
                            .append(" where EVENTID = ")
                            .append(event_obj.getEventID().longValue());
                        // Reset for each event, so the catch blocks only close a statement opened
                        // for this event.
                        statement = null;
                        String message = "";
                    	StringBuffer sbMessage = new StringBuffer();
                    	String propType = "";
                        // Steps 1 to 8 for one event. The data-exception branch marks the row
                        // processed without sending, and the normal branch marks it only after its
                        // messages are sent.
                        try
                        {
                            // Step 1: Prepare CBE initial segment
                            if(event_obj.getLobTooBig() ||  // If resource exceeds 512K
                                event_obj.getVCVBTooBig() || // If EventDataVC or EventDataVB exceeds the size limit
                                event_obj.getLobBad() ||  // If bad LOB columns are found
                                event_obj.getVCVBBad())   // If bad EventDataVC or EventDataVB are found
                            {
                                // Any size or shape flag makes the event a data exception. No
                                // message is built, and the row is set to PROCESSED = 1 further
                                // down without being sent.
                                isDataException = true;
                            }
                            else
                            {
                                // Cleared for an event that passed classification. The default
                                // event-code case, extractEventData and getCompTypeName may set it
                                // again while the message is built.
                                isDataException = false;

                                if(_emContext.getVerbose() == 1)
                                {
                                    System.out.println("EventID = [" + event_obj.getEventID() + "]");
                                    System.out.println("EventCode = [" + event_obj.getEventCode() + "]");
                                    System.out.println("ItemTypeID = [" + event_obj.getItemTypeID() + "]");
                                    System.out.println("ItemID = [" + event_obj.getItemID() + "]");
                                    System.out.println("VersionID = [" + event_obj.getVersionID() + "]");
                                    System.out.println("EventTime = [" + event_obj.getEventTime() + "]");
                                }
                                if(_logger.isEnabled_debug())
                                {
                                    _logger.debug("EventID = [" + event_obj.getEventID() + "]");
                                    _logger.debug("EventCode = [" + event_obj.getEventCode() + "]");
                                    _logger.debug("ItemTypeID = [" + event_obj.getItemTypeID() + "]");
                                    _logger.debug("ItemID = [" + event_obj.getItemID() + "]");
                                    _logger.debug("VersionID = [" + event_obj.getVersionID() + "]");
                                    _logger.debug("EventTime = [" + event_obj.getEventTime() + "]");
                                }
                                
                                // The message begins with the start tag and the event-type tag.
                                // The switch then appends the object kind, action tag and numeric
                                // event code, each part ending with TAG_SEPARATOR.
                                sbMessage.append(CMBEMUtil.TAG_ICMEMSTART)
                                    .append(CMBEMUtil.TAG_SEPARATOR)
                                    .append(CMBEMUtil.TAG_ETYPE_A);
                                
                                // Step 2: Extract event data
                                switch(event_obj.getEventCode())
                                {
                                    // Each known code appends a kind tag (item or folder), an
                                    // action tag and the code, and selects the property type
                                    // passed later to sendMessage. For example, 301 uses
                                    // TAG_CREATE and MESSAGE_PROPERTY_TYPE_ITEM_CREATE.
                                    case 301:
                                    {				
                                        sbMessage.append(CMBEMUtil.TAG_ITEM)
                                            .append(CMBEMUtil.TAG_SEPARATOR)
                                            .append(CMBEMUtil.TAG_EACTION_A)
                                            .append(CMBEMUtil.TAG_CREATE)
                                            .append(CMBEMUtil.TAG_SEPARATOR)
                                            .append(CMBEMUtil.TAG_ECODE_A)
                                            .append(301)
                                            .append(CMBEMUtil.TAG_SEPARATOR);
                                        
                                        propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_ITEM_CREATE;
                                        
                                        break;
                                    }
                                    // 302 and 303 follow the same pattern with TAG_UPDATE and
                                    // TAG_DELETE and the matching property types.
                                    case 302:
                                    {
                                        sbMessage.append(CMBEMUtil.TAG_ITEM)
                                            .append(CMBEMUtil.TAG_SEPARATOR)
                                            .append(CMBEMUtil.TAG_EACTION_A)
                                            .append(CMBEMUtil.TAG_UPDATE)
                                            .append(CMBEMUtil.TAG_SEPARATOR)
                                            .append(CMBEMUtil.TAG_ECODE_A)
                                            .append(302)
                                            .append(CMBEMUtil.TAG_SEPARATOR); 

                                        propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_ITEM_UPDATE;
                                        
                                        break;
                                    }
                                    case 303:
                                    {
                                        sbMessage.append(CMBEMUtil.TAG_ITEM)
                                            .append(CMBEMUtil.TAG_SEPARATOR)
                                            .append(CMBEMUtil.TAG_EACTION_A)
                                            .append(CMBEMUtil.TAG_DELETE)
                                            .append(CMBEMUtil.TAG_SEPARATOR)
                                            .append(CMBEMUtil.TAG_ECODE_A)
                                            .append(303)
                                            .append(CMBEMUtil.TAG_SEPARATOR); 
                                        
                                        propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_ITEM_DELETE;
                                        
                                        break;
                                    }
                                // 306, 309 and 310 use TAG_ITEM with their own action tags. 307
                                // and 308 below use TAG_FOLDER instead.
                                case 306:
                                {
                                    sbMessage.append(CMBEMUtil.TAG_ITEM)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_EACTION_A)
                                        .append(CMBEMUtil.TAG_REINDEX)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_ECODE_A)
                                        .append(306)
                                        .append(CMBEMUtil.TAG_SEPARATOR); 
                                    
                                    propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_REINDEX;

                                    break;
                                }
                                // 307 and 308 share one layout in extractEventData, where both add
                                // child item fields. They differ here only in the action tag and
                                // property type.
                                case 307:
                                {
                                    sbMessage.append(CMBEMUtil.TAG_FOLDER)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_EACTION_A)
                                        .append(CMBEMUtil.TAG_FOLDER_ADD)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_ECODE_A)
                                        .append(307)
                                        .append(CMBEMUtil.TAG_SEPARATOR); 

                                    propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_FOLDER_ADD;

                                    break;
                                }
                                case 308:
                                {
                                    sbMessage.append(CMBEMUtil.TAG_FOLDER)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_EACTION_A)
                                        .append(CMBEMUtil.TAG_FOLDER_REMOVE)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_ECODE_A)
                                        .append(308)
                                        .append(CMBEMUtil.TAG_SEPARATOR); 
                                    
                                    propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_FOLDER_REMOVE;

                                    break;
                                }
                                case 309:
                                {
                                    sbMessage.append(CMBEMUtil.TAG_ITEM)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_EACTION_A)
                                        .append(CMBEMUtil.TAG_CHECKIN)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_ECODE_A)
                                        .append(309)
                                        .append(CMBEMUtil.TAG_SEPARATOR);
                                    
                                    propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_ITEM_CHECKIN;

                                    break;
                                }
                                case 310:
                                {
                                    sbMessage.append(CMBEMUtil.TAG_ITEM)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_EACTION_A)
                                        .append(CMBEMUtil.TAG_CHECKOUT)
                                        .append(CMBEMUtil.TAG_SEPARATOR)
                                        .append(CMBEMUtil.TAG_ECODE_A)
                                        .append(310)
                                        .append(CMBEMUtil.TAG_SEPARATOR); 
                                    
                                    propType = CMBEMUtil.MESSAGE_PROPERTY_TYPE_ITEM_CHECKOUT;

                                    break;
                                }
                                // An unknown code leaves propType empty and sets the flag.
                                // Extraction still runs below unless the event has no data, and
                                // the flag then sends the event to the rejection branch.
                                default:
                                {
                                    // Data exception
                                    isDataException = true;
                                    _logger.error("Unknown event code: " + event_obj.getEventCode());
                                    break;
                                }
                                }

                                // Events with no data skip extraction, so their message holds only
                                // the header and the event time.
                                if(!event_obj.getNoData())
                                {
                                    // Step 3 : Extract event data
                                    if(_emContext.getVerbose() == 1)
                                        System.out.println("Before extractEventData call - Message String = [" + sbMessage.toString() + "]");

                                    // extractEventData returns the header plus the identity and
                                    // attribute segments. It may set isDataException, which is
                                    // checked right after this block.
                                    sbMessage = new StringBuffer(extractEventData(event_obj, sbMessage.toString()));

                                    // Step 4: Prepare CBE closing segment
                                    // Step 4a: Event time
                                    sbMessage.append(CMBEMUtil.TAG_ETIME_A)
                                        .append(new DKTimestamp(event_obj.getEventTime()).toString())
                                        .append(CMBEMUtil.TAG_SEPARATOR);

                                    // Verbose dump after the event-time tag has been appended,
                                    // which shows the full data part of the message.
                                    if(_emContext.getVerbose() == 1)
                                        System.out.println("After extractEventData call - Message String = [" + sbMessage.toString() + "]");
                                }
                                else
                                {
                                    // Event time
                                    sbMessage.append(CMBEMUtil.TAG_ETIME_A)
                                        .append(new DKTimestamp(event_obj.getEventTime()).toString())
                                        .append(CMBEMUtil.TAG_SEPARATOR);
                                }
                            }
                            
                            // Step 5 for rejected events: log every identifying field and each
                            // reason flag, then mark the row processed so later scans do not pick
                            // it up again.
                            if(isDataException)
                            {
                                // Step 5 : Log data exception
                                _logger.error("Data exception found in EventID = [" + event_obj.getEventID() + "]");
                                _logger.error("  - EventCode = [" + event_obj.getEventCode() + "]");
                                _logger.error("  - ItemTypeID = [" + event_obj.getItemTypeID() + "]");
                                _logger.error("  - ItemID = [" + event_obj.getItemID() + "]");
                                _logger.error("  - VersionID = [" + event_obj.getVersionID() + "]");
                                _logger.error("  - EventTime = [" + event_obj.getEventTime() + "]");
                                
                                // Each flag is tested separately, so a rejected event can log more
                                // than one reason.
                                if(event_obj.getLobTooBig())
                                    _logger.error("  - Either EVENTDATAC or EVENTDATAB exceeding the size limit 512KB");
                                // The limits printed depend on the DB type in the same way as the
                                // classification in the select loop.
                                if(event_obj.getVCVBTooBig())
                                {
                                    if(_emContext.getDBType() == 0)
                                        _logger.error("  - Either EventDataVC or EventDataVB exceeding the size limit (EventDataVC:20000, EventDataVB:10000)");
                                    else
                                        _logger.error("  - Either EventDataVC or EventDataVB exceeding the size limit (EventDataVC:4000, EventDataVB:2000)");
                                }

                                // LobBad and VCVBBad mean the lengths of a column pair did not
                                // match the expected shape, as set by the classification rules
                                // above.
                                if(event_obj.getLobBad())
                                    _logger.error("  - Either EVENTDATAC or EVENTDATAB has an incorrect length");
                                if(event_obj.getVCVBBad())
                                    _logger.error("  - Either EVENTDATAVC or EVENTDATAVB has an incorrect length");
                                
                                // Cleared after logging so that the flag does not carry over. The
                                // next event also resets it at the start of Step 1.
                                isDataException = false;

                                // Step 8: Set PROCESSED = TRUE
                                try
                                {
                                    // Rejected rows are committed as PROCESSED = 1 with no queue
                                    // commit, because nothing was sent for them.
                                    synchronized(lock)
                                    {
                                        // Autocommit is turned off so that the update only becomes
                                        // permanent at the explicit commit. The same pattern
                                        // appears in every update block.
                                        _connection.setAutoCommit(false);
                                        statement = _connection.prepareStatement(_sb.toString());
                                        statement.executeUpdate();
                                        statement.close();
                                        statement = null;
                                        _connection.commit();		
                                    }
                                }
                                catch(SQLException sqle)
                                {
                                    // If the update fails it is rolled back, and the row stays at
                                    // PROCESSED = 0, so it is read and rejected again on a later
                                    // pass.
                                    try
                                    {
                                        if(statement != null)
                                        {
                                            statement.close();
                                            statement =  null;
                                        }
                                        _logger.error("Database rollback - " + sqle.getMessage() + CMBEMUtil.getStackTrace(sqle));
                                        _connection.rollback();
                                    }
                                    catch(Throwable th)
                                    {
                                        if(statement != null)
                                        {
                                            statement.close();
                                            statement =  null;
                                        }
                                        _logger.error("Encountered a fatal error - " + th.getMessage() + CMBEMUtil.getStackTrace(th));
                                    }
                                }
                                catch(Throwable t)
                                {
                                    // Other throwables are only logged here. The outer catch is
                                    // not reached because this block handles them.
                                    if(statement != null)
                                    {
                                        statement.close();
                                        statement =  null;
                                    }
                                    _logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
                                }
                            }
                            else
                            {
                                // Step 5: Loop through the event subscriptions for
                                // application type
                                // Initialize variables
                                Vector _lookup = null;
                                // Locals for the normal path. _applHT will map each application
                                // type to the subscription IDs that share it.
                                String _iTypeID = "";
                                String _itemID = "";
                                String _vID = "";
                                String _etime = "";
                                String _domainName = "";
                                String _evtDataVC = "";
                                int _applType = 0;
                                Hashtable _applHT = null;
                                
                                // Step 5a: Extract the event ID and pad zeros, if needed
                                String evtID = ((CMBEMEvent)(_listEventObj.get(idx))).getEventID().toString();
                                int evtIDSize = evtID.toString().length();
                                String evtID_adj = "";

                                for(int idxPad = evtIDSize; idxPad < 19; idxPad++)
                                    evtID_adj = evtID_adj + "0";

                                evtID_adj = evtID_adj + evtID;
                                if(_emContext.getVerbose() == 1)
                                    System.out.println("EventID = [" + evtID_adj + "]");
                                
                                Vector eventSubVector = null;
                                if(_emContext.getVerbose() == 1)
                                    System.out.println("To locate ItemTypeID = [" + event_obj.getItemTypeID() + "] - EventCode = [" + event_obj.getEventCode() + "]");
                                if(_logger.isEnabled_debug())
                                    _logger.debug("To locate ItemTypeID = [" + event_obj.getItemTypeID() + "] - EventCode = [" + event_obj.getEventCode() + "]");

                                // Subscriptions for this item type and event code. Null or empty
                                // means no subscriber, which still produces one message with
                                // application type NONE.
                                eventSubVector = _cefDB.getEventSubVector(event_obj.getItemTypeID(), event_obj.getEventCode());

                                if(eventSubVector == null || eventSubVector.size() <= 0)
                                {
                                    // This is a NONE case
                                    _applType = CMBEMUtil.APPLICATION_TYPE_NONE;
                                    if(_emContext.getVerbose() == 1)
                                        System.out.println("Preparing message for application type = [" + _applType + "]");
                                    if(_logger.isEnabled_debug())
                                        _logger.debug("Preparing message for application type = [" + _applType + "]");
                                    
                                    // The application type is left-padded to three characters, so
                                    // 7 becomes "007". The message key is item ID + 19-character
                                    // event ID + this value.
                                    String sAppType = new Integer(_applType).toString();
                                    int appTypeSize = sAppType.toString().length();
                                    String appTypeIdx = "";
                                    
                                    for(int idxPad = appTypeSize; idxPad < 3; idxPad++)
                                        appTypeIdx = appTypeIdx + "0";
                                    
                                    appTypeIdx = appTypeIdx + sAppType;
                                    
                                    if(_emContext.getVerbose() == 1)
                                        System.out.println("Event object = " + idx + " - EventID = " + evtID_adj + " - AppType = " + appTypeIdx);
                                    
                                    // The NONE message is the shared header and data segment
                                    // closed with the end tag, with no process or mapping
                                    // segments.
                                    sbMessage.append(CMBEMUtil.TAG_ICMEMEND);
                                                                        
                                    // Step 6 : Construct CBE
                                    String cbeMessage = _cefQueue.createCBE(sbMessage.toString(),
                                                                            event_obj.getItemID() + evtID_adj + appTypeIdx,
                                                                            event_obj);
                                    
                                    message = null;

                                    // Step 7: Send CBE to the appropriate application
                                    try
                                    {
                                        // Sent with launch false and the NONE application
                                        // property. The database name is upper-cased and the
                                        // event's count is passed as given.
                                        _cefQueue.sendMessage(cbeMessage,
                                            propType,
                                            event_obj.getItemID() + evtID_adj + appTypeIdx,
                                            CMBEMUtil.MESSAGE_PROPERTY_LAUNCH_FALSE,
                                            CMBEMUtil.MESSAGE_PROPERTY_APPLIACTION_NONE,
                                            _emContext.getDatabase().toUpperCase(),
                                            event_obj.getCount());
                                    }
                                    catch(Throwable th)
                                    {
                                        // A send failure rolls back the queue and skips the
                                        // database update. The row stays at PROCESSED = 0 and is
                                        // read again on a later pass.
                                        _logger.error("Queue rollback - " + th.getMessage() + CMBEMUtil.getStackTrace(th));
                                        _cefQueue.rollback();
                                        
                                        continue;
                                    }
                                    
                                    // Step 8 : Set PROCESSED = TRUE
                                    synchronized(lock)
                                    {
                                        // The database commit runs before the queue commit. If the
                                        // queue commit throws a JMSException, the outer catch
                                        // rolls back the queue and sets PROCESSED back to 0.
                                        _connection.setAutoCommit(false);
                                        statement = _connection.prepareStatement(_sb.toString());
                                        statement.executeUpdate();
                                        statement.close();
                                        statement = null;
                                        _connection.commit();
                                        _cefQueue.commit();
                                    }

                                    // Moves to the next event. The code below handles only events
                                    // with at least one subscription.
                                    continue;
                                }
                                else
                                {
                                    // Step 5a: Each event object will be mapped to an application type
                                    // Store the application type in a hashtable

                                    boolean isBad = false;
                                    // Built fresh for each event. Keys are Integer application
                                    // types and values are Vectors of Integer subscription IDs.
                                    _applHT = new Hashtable();
                                    
                                    // Step 5b: Loop through the event vector for each 
                                    // <itemTypeID, eventCode> and assemble vectors using 
                                    // application type as key to a hashtable
                                    for(int idxEvent = 0; idxEvent < eventSubVector.size(); idxEvent++)
                                    {
                                        // Get event subscription ID
                                        CMBEMEventSubscription eventSubscObj = (CMBEMEventSubscription)_eventLookupHT.get(eventSubVector.get(idxEvent));
                                        // A subscription with an empty process ID is filed under
                                        // NONE whatever type it stores. One with a process must be
                                        // BPM; otherwise the event is abandoned unsent and left at
                                        // PROCESSED = 0.
                                        _applType = eventSubscObj.getApplicationType();
                                        
                                        int eventId = eventSubscObj.getEventSubscID();
                                        if(_logger.isEnabled_debug())
                                            _logger.debug("Checking event subscription ID = [" + eventId + "] - application type = [" + _applType + "]");

                                        // Subscription without a process
                                        // This is the NONE case
                                        if(eventSubscObj.getProcessID().equalsIgnoreCase(""))
                                        {
                                            _applType = CMBEMUtil.APPLICATION_TYPE_NONE;
                                        }
                                        else
                                        {
                                            // Only BPM is supported
                                            if(_applType != CMBEMUtil.APPLICATION_TYPE_BPM)
                                            {
                                                // Data exception
                                                isBad = true;
                                                
                                                // Log message
                                                _logger.error("unsupported application type [" + _applType + "]");
                                                
                                                break;
                                            }
                                        }

                                        // The printed type is the one after the NONE override,
                                        // which is the key used for grouping.
                                        if(_emContext.getVerbose() == 1)
                                            System.out.println("Event subscription ID = [" + eventId + "] - Application type = [" + _applType + "]");
                                        if(_logger.isEnabled_debug())
                                            _logger.debug("After checking event subscription ID = [" + eventId + "] - application type = [" + _applType + "]");
                                        
                                        // Appends the subscription ID to the vector for its type,
                                        // creating the vector on first use. For example,
                                        // subscriptions 4 and 9 of type BPM plus 11 with no
                                        // process give {BPM: [4, 9], NONE: [11]}.
                                        Vector eventVector = null;
                                        eventVector = (Vector)_applHT.get(new Integer(_applType));
                                        
                                        if(eventVector == null)
                                            eventVector = new Vector();
                                        
                                        eventVector.add(new Integer(eventId));
                                    
                                        _applHT.put(new Integer(_applType), eventVector);
                                    }
                                    
                                    // Step 5c: Data exception found
                                    // Proceed with the next event object
                                    if(isBad)
                                        continue;


                                    // cardinality counts keys as they are copied into the array
                                    // below.
                                    int cardinality = 0;
                                    Integer[] key = null;
                                    Vector eventVector = null;
                                    StringBuffer sbCBE = null;

                                    // Step 5d: Collect the application types
                                    if(isBad == false)
                                    {
                                        // Copies the Hashtable keys into an array. Hashtable
                                        // enumeration order is unspecified, so the per-type
                                        // messages go out in no fixed order.
                                        key = new Integer[_applHT.size()];
                                        Enumeration keys = _applHT.keys();
                                        while(keys.hasMoreElements())
                                            key[cardinality++] = (Integer)keys.nextElement();
                                    }

                                    // One buffer per application type. It is reset after each
                                    // createCBE call.
                                    sbCBE = new StringBuffer();

                                    // Step 5e: Construct termination message for each application type
                                    for(int idxType = 0; idxType < key.length; idxType++)
                                    {
                                        // Each type gets its own message and send, but all types
                                        // of one event share the single database update after the
                                        // loop.
                                        _applType = key[idxType].intValue();
                                        if(_emContext.getVerbose() == 1)
                                            System.out.println("Preparing message for application type = [" + _applType + "]");
                                        if(_logger.isEnabled_debug())
                                            _logger.debug("Preparing message for application type = [" + _applType + "]");
                                        
                                        // NONE receives only the shared header and data segment,
                                        // without a process count or mapping data.
                                        if(_applType == CMBEMUtil.APPLICATION_TYPE_NONE)
                                        {
                                            sbCBE.append(sbMessage);
                                        }
                                        else
                                        {
                                            // Other types add the number of subscriptions, then
                                            // for each one its process ID, process version and
                                            // application type, then any mapped attributes.
                                            eventVector = (Vector)_applHT.get(key[idxType]);
                                            sbCBE.append(sbMessage)
                                                .append(CMBEMUtil.TAG_NPROCESS_A)
                                                .append(eventVector.size())
                                            	.append(CMBEMUtil.TAG_SEPARATOR);
                                            
                                            for(int idxEvt = 0; idxEvt < eventVector.size(); idxEvt++)
                                            {
                                                Integer eventID = (Integer)eventVector.get(idxEvt);
                                                // The second lookup uses the Integer subscription ID
                                                // collected in Step 5b, not the original vector
                                                // entry.
                                                CMBEMEventSubscription eventSubsc = (CMBEMEventSubscription)_eventLookupHT.get(eventID);
                                            
                                                int eventSubscID = eventSubsc.getEventSubscID();
                                                int eventCode = eventSubsc.getEventCode();
                                                int evtItemTypeID = eventSubsc.getItemTypeID();
                                                String processID = eventSubsc.getProcessID();
                                                String processVersion = eventSubsc.getProcessVersion();
                                                int procApplType = eventSubsc.getApplicationType();
                                                Timestamp createStamp = eventSubsc.getCreated();
                                                Timestamp updateStamp = eventSubsc.getUpdated();
                                                String createUser = eventSubsc.getCreateUser();
                                                
                                                if(_emContext.getVerbose() == 1)
                                                {
                                                    System.out.println("Loopup: eventSubscID = " + eventSubscID +
                                                                       " eventCode = " + eventCode +
                                                                       " itemTypeID = " + evtItemTypeID +
                                                                       " processID = " + processID + 
                                                                       " processVersion = " + processVersion +
                                                                       " applicationType = " + procApplType +
                                                                       " created = " + createStamp +
                                                                       " updated = " + updateStamp +
                                                                       " createUser = " + createUser);
                                                }
                                                if(_logger.isEnabled_debug())
                                                {
                                                    _logger.debug("Loopup: eventSubscID = " + eventSubscID +
                                                                  " eventCode = " + eventCode +
                                                                  " itemTypeID = " + evtItemTypeID +
                                                                  " processID = " + processID + 
                                                                  " processVersion = " + processVersion +
                                                                  " applicationType = " + procApplType +
                                                                  " created = " + createStamp +
                                                                  " updated = " + updateStamp +
                                                                  " createUser = " + createUser);
                                                }

                                                // Process fields are written in the order ID,
                                                // version, type, each closed by TAG_SEPARATOR.
                                                sbCBE.append(CMBEMUtil.TAG_PROCESS_A)
                                                    .append(processID)
                                                    .append(CMBEMUtil.TAG_SEPARATOR)
                                                    .append(CMBEMUtil.TAG_PVERSION_A)
                                                    .append(processVersion)
                                                    .append(CMBEMUtil.TAG_SEPARATOR)
                                                    .append(CMBEMUtil.TAG_PTYPE_A)
                                                    .append(procApplType)
                                                    .append(CMBEMUtil.TAG_SEPARATOR);
                                                
                                                // Mapping vector for this subscription. Null or
                                                // empty adds no mapping segment at all, not even a
                                                // zero count.
                                                Vector mappingVector = (Vector)_mappingLookupHT.get(new Integer(eventSubscID));

                                                if(_emContext.getVerbose() == 1)
                                                {
                                                    if(mappingVector != null)
                                                        System.out.println("Mapping vector size = " + mappingVector.size());
                                                    else
                                                        System.out.println("Mapping vector size = 0");
                                                }
                                                if(_logger.isEnabled_debug())
                                                {
                                                    if(mappingVector != null)
                                                        _logger.debug("Mapping vector size = " + mappingVector.size());
                                                    else
                                                        _logger.debug("Mapping vector size = 0");
                                                }
                                                if(mappingVector != null)
                                                {
                                                    if(mappingVector.size() > 0)
                                                    {
                                                        // Writes the count of mapped attributes first, then
                                                        // one mapped-name and source-name pair per entry.
                                                        sbCBE.append(CMBEMUtil.TAG_NMAPATTRNAME_A)
                                                            .append(mappingVector.size())
                                                            .append(CMBEMUtil.TAG_SEPARATOR);

                                                        for(int idxMap = 0;idxMap < mappingVector.size(); idxMap++)
                                                        {
                                                            CMBEMEventSubscriptionAttrs attrsObj = (CMBEMEventSubscriptionAttrs)mappingVector.get(idxMap);

                                                            int emSubscID = attrsObj.getEventSubscID();
                                                            int compKind = attrsObj.getComponentKind();
                                                            int compTypeID = attrsObj.getComponentTypeID();
                                                            int attrGrpID = attrsObj.getAttributeGroupID();
                                                            int attrID = attrsObj.getAttributeID();
                                                            String mapAttr = attrsObj.getMappedAttribute();
                                                            
                                                            if(_emContext.getVerbose() == 1)
                                                            {
                                                                System.out.println("Lookup: eventSubscID = " + emSubscID +
                                                                                   " componentKind = " + compKind +
                                                                                   " componentTypeID = " + compTypeID +
                                                                                   " attrGrpID = " + attrGrpID +
                                                                                   " attrID = " + attrID +
                                                                                   " mAttr = " + mapAttr);
                                                            }
                                                            if(_logger.isEnabled_debug())
                                                            {
                                                                _logger.debug("Lookup: eventSubscID = " + emSubscID +
                                                                              " componentKind = " + compKind +
                                                                              " componentTypeID = " + compTypeID +
                                                                              " attrGrpID = " + attrGrpID +
                                                                              " attrID = " + attrID +
                                                                              " mAttr = " + mapAttr);
                                                            }

                                                            // Item level attribute
                                                            if(compKind == 0)
                                                            {
                                                                // Component kind 0 names the attribute alone. Any
                                                                // other kind prefixes the component type name and a
                                                                // dot, so component Page with attribute Number gives
                                                                // Page.Number. Both lookups may query the database
                                                                // on a cache miss.
                                                                sbCBE.append(CMBEMUtil.TAG_MAPATTRNAME_A)
                                                                    .append(mapAttr)
                                                                    .append(CMBEMUtil.TAG_SEPARATOR)
                                                                    .append(CMBEMUtil.TAG_CMATTRNAME_A)
                                                                    .append(getAttributeName((long)attrID))
                                                                    .append(CMBEMUtil.TAG_SEPARATOR);
                                                            }
                                                            else
                                                            {
                                                                sbCBE.append(CMBEMUtil.TAG_MAPATTRNAME_A)
                                                                    .append(mapAttr)
                                                                    .append(CMBEMUtil.TAG_SEPARATOR)
                                                                    .append(CMBEMUtil.TAG_CMATTRNAME_A)
                                                                    .append(getCompTypeName(compTypeID))
                                                                    .append(".")
                                                                    .append(getAttributeName((long)attrID))
                                                                    .append(CMBEMUtil.TAG_SEPARATOR);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Pad the application type with zeros
                                        String sAppType = new Integer(_applType).toString();
                                        // Same three-character padding as the NONE path: type 12
                                        // becomes "012".
                                        int appTypeSize = sAppType.toString().length();
                                        String appTypeIdx = "";
                                        
                                        for(int idxPad = appTypeSize; idxPad < 3; idxPad++)
                                            appTypeIdx = appTypeIdx + "0";
                                        
                                        appTypeIdx = appTypeIdx + sAppType;
                                        
                                        if(_emContext.getVerbose() == 1)
                                            System.out.println("Event object = " + idx + " - EventID = " + evtID_adj + " - AppType = " + appTypeIdx);
                                                                            
                                        // Closes this type's message. sbMessage itself is never
                                        // modified, so every type reuses the same header and data
                                        // segments.
                                        sbCBE.append(CMBEMUtil.TAG_ICMEMEND);
                                        
                                        // Step 6: Create CBE string
                                        String cbeMessage = _cefQueue.createCBE(sbCBE.toString(),
                                                                                event_obj.getItemID() + evtID_adj + appTypeIdx,
                                                                                event_obj);
                                        
                                        // Cleared so the next type's message starts empty.
                                        sbCBE = new StringBuffer();
                                    
                                        // Step 7: Send CBE to each application
                                        try
                                        {	
                                            // BPM is sent with launch true and the BPM application
                                            // property, NONE with launch false, and any other type
                                            // with launch true and the OTHER property.
                                            if(_applType == CMBEMUtil.APPLICATION_TYPE_BPM)
                                            {
                                                _cefQueue.sendMessage(cbeMessage,
                                                    propType,
                                                    event_obj.getItemID() + evtID_adj + appTypeIdx,
                                                    CMBEMUtil.MESSAGE_PROPERTY_LAUNCH_TRUE,
                                                    CMBEMUtil.MESSAGE_PROPERTY_APPLIACTION_BPM,
                                                    _emContext.getDatabase().toUpperCase(),
                                                    event_obj.getCount());
                                            }
                                            else
                                            {
                                                if(_applType == CMBEMUtil.APPLICATION_TYPE_NONE)
                                                {
                                                    _cefQueue.sendMessage(cbeMessage,
                                                        propType,
                                                        event_obj.getItemID() + evtID_adj + appTypeIdx,
                                                        CMBEMUtil.MESSAGE_PROPERTY_LAUNCH_FALSE,
                                                        CMBEMUtil.MESSAGE_PROPERTY_APPLIACTION_NONE,
                                                        _emContext.getDatabase().toUpperCase(),
                                                        event_obj.getCount());
                                                }
                                                else
                                                {
                                                    _cefQueue.sendMessage(cbeMessage,
                                                        propType,
                                                        event_obj.getItemID() + evtID_adj + appTypeIdx,
                                                        CMBEMUtil.MESSAGE_PROPERTY_LAUNCH_TRUE,
                                                        CMBEMUtil.MESSAGE_PROPERTY_APPLICATION_OTHER,
                                                        _emContext.getDatabase().toUpperCase(),
                                                        event_obj.getCount());
                                                }
                                            }	
                                        }
                                        catch(Throwable th)
                                        {
                                            // A failed send rolls back the queue and stops sending
                                            // the remaining types. isBad then skips the database
                                            // update, so the event is tried again on a later pass.
                                            _logger.error("Queue rollback - " + th.getMessage() + CMBEMUtil.getStackTrace(th));
                                            _cefQueue.rollback();
                                            isBad = true;
                                            break;
                                        }
                                    }

                                    // Reached with isBad set only after a send failure, because a
                                    // failed type check already continued at Step 5c.
                                    if(isBad)
                                        continue;
                                    
                                    // Step 8:  Set PROCESSED = TRUE
                                    synchronized(lock)
                                    {
                                        // The row is committed as processed only after every
                                        // type's send succeeded. The database commit again comes
                                        // before the queue commit.
                                        _connection.setAutoCommit(false);
                                        statement = _connection.prepareStatement(_sb.toString());
                                        statement.executeUpdate();
                                        statement.close();
                                        statement = null;
                                        _connection.commit();
                                        _cefQueue.commit();
                                    }
                                }
                            }
                        }
                        catch(Throwable t)
                        {
                            // SQLException: close the statement, roll back the database and then
                            // the queue. Each rollback has its own try, so a failing one does not
                            // stop the other, and the row stays at PROCESSED = 0.
                            if(t instanceof SQLException)
                            {
                                // Step 2 : DB rollback
                                try
                                {
                                    if(statement != null)
                                    {
                                        statement.close();
                                        statement =  null;
                                    }
                                    _logger.error("A database rollback occurred - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
                                    _connection.rollback();
                                }
                                catch(Throwable th)
                                {
                                    _logger.error("A database rollback is not successful - " + th.getMessage() + CMBEMUtil.getStackTrace(th));
                                }
                                
                                // Step 3 : Queue rollback
                                try
                                {
                                    _logger.error(" A queue rollback occurred - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
                                    _cefQueue.rollback();
                                }
                                catch(Throwable queueTH)
                                {
                                    _logger.error(" A queue rollback is not successful - " + queueTH.getMessage() + CMBEMUtil.getStackTrace(queueTH));
                                }
                            }
                            // JMSException, for example from the queue commit that follows a
                            // successful database commit. The code rolls back the queue and
                            // explicitly sets PROCESSED back to 0, because the database may
                            // already hold 1.
                            if(t instanceof JMSException)
                            {
                                // Step 2 : Queue rollback
                                try
                                {
                                    if(statement != null)
                                    {
                                        statement.close();
                                        statement =  null;
                                    }
                                    _logger.error(" A queue rollback occurred - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
                                    _cefQueue.rollback();
                                }
                                catch(Throwable queueTH)
                                {
                                    _logger.error(" A queue rollback is not successful - " + queueTH.getMessage() + CMBEMUtil.getStackTrace(queueTH));
                                }

                                // Step 3 : Set PROCESSED = 0
                                StringBuffer _sbCancel = new StringBuffer();
															
                                // Cancel processing of this event
                                _sbCancel.append("update ")
                                    .append(_emContext.getSchema())
                                    .append(".")
                                    .append("icmsteventqueue ")
                                    .append("set PROCESSED = 0 ")
                                    .append("where eventid = ")
                                    .append(event_obj.getEventID().longValue());
                                
                                // A separate statement variable, so the close in the failure path
                                // applies only to the cancel update.
                                PreparedStatement statementCancel = null;
                                
                                try
                                {
                                    // The cancel update is committed on its own. If it fails it is
                                    // rolled back, and the row then keeps whatever value the
                                    // earlier commit left.
                                    synchronized(lock)
                                    {
                                        _connection.setAutoCommit(false);
                                        statementCancel = _connection.prepareStatement(_sbCancel.toString());
                                        statementCancel.executeUpdate();
                                        statementCancel.close();
                                        statementCancel = null;
                                        _connection.commit();
                                        
                                        _logger.debug("Canceling the event processing is successful for for event ID [" + event_obj.getEventID().longValue() + "]");
									}
                                }
                                catch(Throwable dbth)
                                {
                                    // Both the failure and any error during its cleanup are
                                    // logged. Nothing is rethrown, so the loop goes on with the
                                    // next event.
                                    try
                                    {
                                        if(statementCancel != null)
                                        {
                                            statementCancel.close();
                                            statementCancel =  null;
                                        }
                                        _connection.rollback();
                
                                        _logger.error("Canceling fails with database rollback for event ID [" + 
                                            event_obj.getEventID().longValue() + "] - " + dbth.getMessage() + CMBEMUtil.getStackTrace(dbth));
                                    }
                                    catch(Throwable lowerth)
                                    {
                                        _logger.error("Encountered a fatal error - " + lowerth.getMessage() + CMBEMUtil.getStackTrace(lowerth));
                                    }
                                }
                            }

                            // Throwables other than SQL and JMS errors are only logged, with no
                            // rollback. The row keeps whatever state was reached before the
                            // failure.
                            if(!(t instanceof SQLException) && !(t instanceof JMSException))
                                _logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
                        }

                    }

                    // Cleared once the whole batch has been handled, so the next pass starts with
                    // an empty list.
                    _listEventObj.clear();
                    isExit = true;
                }
            }

        	try
			{
				// Housekeeping after each pass. A queue flagged as not OK is cleaned up and
				// initialised again before the next scan.
				if(_emContext.getQueueStatus() == CMBEMContext.STATUS_NOT_OK)
				{
					_cefQueue.cleanup();
                    // Reinitialize the message queue
                    _cefQueue.init();
					
					// The status is read again after init(). Only a recovered queue resets the
					// displayed flag and prints message 268.
					if(_emContext.getQueueStatus() == CMBEMContext.STATUS_OK)
					{
						_emContext.setQueueStatusDisplayed(false);
						System.out.println(CMBEMMessage.getMessage(268));
					}
				}
                
                // Assigns _currentTime and tests it against _timer + 1,800,000. With _timer at 0,
                // the first pass ending at or after 1,800,000 ms triggers the check. Because the
                // check follows processing, long passes delay it.
                if((_currentTime = System.currentTimeMillis()) >= (_timer + _timerSleepInterval))
                {
                    // Check for stale database connection
                    checkForReconnect();
    
                    // The timer is moved forward even if the reconnect attempt failed, so the next
                    // attempt comes 30 minutes later.
                    _timer = _currentTime;
                }
                        
			}
			catch(JMSException jmse)
			{
				// A JMS failure during queue repair is logged. The next pass retries the repair if
				// the status is still not OK.
				_logger.error("Encountered a JMS error - " + jmse.getMessage() + CMBEMUtil.getStackTrace(jmse));
			}
			catch(Throwable t)
			{
				_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			}

  			try 
			{
				// sleep takes milliseconds: an interval of 30 seconds gives 30000 ms. Thread.sleep
				// is static, so it always pauses the thread that runs this loop.
				Thread.currentThread().sleep(_interval * 1000);
			} 
			catch (java.lang.Throwable t) 
			{
				_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			}
		}
	}
	
    
    /**
     * extractEventData method
     * 
     * @param event_obj CMBEMEvent
     * @param message String
     * @return String
     */
	private String extractEventData(CMBEMEvent event_obj, String message)
	{
		// Appends the identity segment and the attribute segment to the given header and returns
		// the result. Any failure sets isDataException, and the partial string built so far is
		// returned.
		PSpParmICM obj = null;
		String _message = "";
		StringBuffer sbMessage =  new StringBuffer(message);
		String _itemTypeID = "";
        short _versionID = 0;
        String _version = "";
        int _oldItemTypeID = 0;
		String _itemID = "";
		String _childItemID = "";
		String _comptypeID = "";
        int _attrlen = 0;
        int _idx = -1;

		try
		{
			// The parameter object is built only for events with data: from the LOB pair when
			// LobUsed is set, otherwise from the VC/VB pair. The trailing 0 is passed as given.
			if(!event_obj.getNoData())
			{
				if(event_obj.getLobUsed())
					obj = new PSpParmICM(event_obj.getEventDataC(),
					    event_obj.getEventDataB(), 0);
				else
					obj = new PSpParmICM(event_obj.getEventDataVC(), 
					    event_obj.getEventDataVB(), 0);	
			}

			// Each event code appends its identity fields. Codes 302, 306, 307, 308, 309 and 310
			// also read values from obj by numeric code, so those cases need event data.
			switch(event_obj.getEventCode())
			{
			
				// 301 needs no event data: item ID, item type name and PID come from the row and
				// from lookups.
				case 301:
				{
					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
                    // b) itemTypeID: INTEGER
					sbMessage.append(CMBEMUtil.TAG_ITEMTYPE_A)
					    .append(getItemTypeName(event_obj.getItemTypeID()))
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
					// c) PID
					String pidString = getPidString(event_obj.getItemID(), 
					    event_obj.getVersionID());
					// An empty PID, when the item cannot be found, is still written as an empty
					// tag value.
					sbMessage.append(CMBEMUtil.TAG_PID_A)
					    .append(pidString)
						.append(CMBEMUtil.TAG_SEPARATOR);
						
					break;
				}
				// 302 writes the old version read from obj, then the new version from the row,
				// then the PID for the new version.
				case 302:
				{
					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);
							
					// b) itemTypeID: INTEGER
					sbMessage.append(CMBEMUtil.TAG_ITEMTYPE_A)
					    .append(getItemTypeName(event_obj.getItemTypeID()))
					    .append(CMBEMUtil.TAG_SEPARATOR);
						
					// c) Old Version
					_versionID = obj.extractShort((short)107).shortValue();
					// The old version comes from the event data, not from the row's VersionID.
					sbMessage.append(CMBEMUtil.TAG_OLDVERSION_A)
					    .append(_versionID)
					    .append(CMBEMUtil.TAG_SEPARATOR);

					// d) New Version
					_version = Short.toString(((Short)event_obj.getVersionID()).shortValue());
					sbMessage.append(CMBEMUtil.TAG_VERSION_A)
					    .append(_version)
					    .append(CMBEMUtil.TAG_SEPARATOR);		
					
					// e) PID
					String pidString = getPidString(event_obj.getItemID(),
					    ((Short)event_obj.getVersionID()).shortValue());
					sbMessage.append(CMBEMUtil.TAG_PID_A)
					    .append(pidString)
					    .append(CMBEMUtil.TAG_SEPARATOR);

					break;
				}
				// 303 writes item ID, item type name and version, with no PID and no values from
				// obj.
				case 303:
				{
					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);
							
					// b) itemTypeID: INTEGER
					sbMessage.append(CMBEMUtil.TAG_ITEMTYPE_A)
					    .append(getItemTypeName(event_obj.getItemTypeID()))
					    .append(CMBEMUtil.TAG_SEPARATOR);					
					
                    // c) Version
					sbMessage.append(CMBEMUtil.TAG_VERSION_A)
					    .append(Short.toString(((Short)event_obj.getVersionID()).shortValue()))
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
					break;
				}
				// 306 writes the old item type name and old version from obj, then the new item
				// type name and version from the row, then the PID.
				case 306:
				{
					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // b) Old itemTypeId and old version ID
                    _oldItemTypeID  = obj.extractInt((short)55).intValue();
					_versionID = obj.extractShort((short)107).shortValue();
                    // The old item type ID from the event data is turned into a name through the
                    // same cached lookup as the current type.
                    sbMessage.append(CMBEMUtil.TAG_OLDITEMTYPE_A)
                        .append(getItemTypeName(_oldItemTypeID))
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // c) Old Version ID
					sbMessage.append(CMBEMUtil.TAG_OLDVERSION_A)
					    .append(_versionID)
					    .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // d) New item type and version ID
                    sbMessage.append(CMBEMUtil.TAG_ITEMTYPE_A)
                        .append(getItemTypeName(event_obj.getItemTypeID()))
                        .append(CMBEMUtil.TAG_SEPARATOR)
                        .append(CMBEMUtil.TAG_VERSION_A)
                        .append(Short.toString(((Short)event_obj.getVersionID()).shortValue()))
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // e) PID
                    String pidString = getPidString(event_obj.getItemID(),
                        ((Short)event_obj.getVersionID()).shortValue());
                    sbMessage.append(CMBEMUtil.TAG_PID_A)
                        .append(pidString)
                        .append(CMBEMUtil.TAG_SEPARATOR);					
					
					break;
				}
				// 307 and 308 share one layout: parent ID and version, the child ID (26 characters
				// from obj) and child version, then parent and child PIDs.
				case 307:
				case 308:
				{
					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
                    // b) Version
                    sbMessage.append(CMBEMUtil.TAG_VERSION_A)
                        .append(Short.toString(((Short)event_obj.getVersionID()).shortValue()))
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
					// c) Child itemID
					_childItemID = (obj.extractString((short)53, 26)).toString();
                        
					// d) Child version ID
					_versionID = obj.extractShort((short)107).shortValue();
					// The child item ID is written exactly as extracted, without trimming.
					sbMessage.append(CMBEMUtil.TAG_CHILDITEMID_A)
                        .append(_childItemID)
                        .append(CMBEMUtil.TAG_SEPARATOR)
					    .append(CMBEMUtil.TAG_CHILDVERSION_A)
					    .append(_versionID)
					    .append(CMBEMUtil.TAG_SEPARATOR);
                    
					// e) PID (Parent)
                    String pidString = getPidString(event_obj.getItemID(),
                        ((Short)event_obj.getVersionID()).shortValue());
                    sbMessage.append(CMBEMUtil.TAG_PID_A)
                        .append(pidString)
                        .append(CMBEMUtil.TAG_SEPARATOR);
					
                    // f) PID (Child)
					pidString = getPidString(_childItemID, new Short(_versionID));
					sbMessage.append(CMBEMUtil.TAG_CHILDPID_A)
                        .append(pidString)
                        .append(CMBEMUtil.TAG_SEPARATOR);
						
					break;
				}
				// 309 writes the item identity and PID, then the check-in and check-out user and
				// time fields, each trimmed, and finally the operation code.
				case 309:
				{
					// itemID: VARCHAR(26)
                    // itemTypeID: INTEGER
                    // a) VersionID: SMALLINT
                    // b) PID
                    // c) Check-in UID: VARCHAR(32)
                    // d) Check-in time stamp: VARCHAR(26)
                    // e) Check-out UID: VARCHAR(32)
                    // f) Check-out time stamp: VARCHAR(26)

					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);

					// b) itemTypeID: INTEGER
					sbMessage.append(CMBEMUtil.TAG_ITEMTYPE_A)
					    .append(getItemTypeName(event_obj.getItemTypeID()))
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
                    // c) VersionID: SMALLINT
                    sbMessage.append(CMBEMUtil.TAG_VERSION_A)
                        .append(Short.toString(((Short)event_obj.getVersionID()).shortValue()))
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // d) PID
                    String pidString = getPidString(event_obj.getItemID(),
                        ((Short)event_obj.getVersionID()).shortValue());
                    sbMessage.append(CMBEMUtil.TAG_PID_A)
                        .append(pidString)
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // e) Check-in UID: VARCHAR(32)
                    String checkinUID = obj.extractString((short)242, 32);
                    // trim() drops the padding of the fixed-width fields: 32 characters for user
                    // IDs and 26 for time stamps.
                    sbMessage.append(CMBEMUtil.TAG_CHECKINUID_A)
                        .append(checkinUID.trim())
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // f) Check-in time stamp: VARCHAR(26)
                    String checkinStamp = obj.extractString((short)243, 26);
                    sbMessage.append(CMBEMUtil.TAG_CHECKINTIME_A)
                        .append(checkinStamp.trim())
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // g) Check-out UID: VARCHAR(32)
                    String checkoutUID = obj.extractString((short)244, 32);
                    sbMessage.append(CMBEMUtil.TAG_CHECKOUTUID_A)
                        .append(checkoutUID.trim())
                        .append(CMBEMUtil.TAG_SEPARATOR);
                
                    // h) Check-out time stamp: VARCHAR(26)
                    String checkoutStamp = obj.extractString((short)245, 26);
                    sbMessage.append(CMBEMUtil.TAG_CHECKOUTTIME_A)
                        .append(checkoutStamp.trim())
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // i) Operation Code: SMALLINT
					short opCode = obj.extractShort((short)246).shortValue();
					sbMessage.append(CMBEMUtil.TAG_OPERATIONTYPE_A)
                        .append(opCode)
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    break;
				}
				// 310 is laid out like 309 but has only the check-out user, check-out time and
				// operation code.
				case 310:
				{
					// itemID: VARCHAR(26)
                    // itemTypeID: INTEGER
                    // a) VersionID: SMALLINT
                    // b) PID
                    // c) Check-out UID: VARCHAR(32)
                    // d) Check-out time stamp: VARCHAR(26)

					// a) itemID: VARCHAR(26)
					sbMessage.append(CMBEMUtil.TAG_ITEMID_A)
					    .append(event_obj.getItemID())
					    .append(CMBEMUtil.TAG_SEPARATOR);

					// b) itemTypeID: INTEGER
					sbMessage.append(CMBEMUtil.TAG_ITEMTYPE_A)
					    .append(getItemTypeName(event_obj.getItemTypeID()))
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
                    // c) VersionID: SMALLINT
                    sbMessage.append(CMBEMUtil.TAG_VERSION_A)
                        .append(Short.toString(((Short)event_obj.getVersionID()).shortValue()))
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // d) PID
                    String pidString = getPidString(event_obj.getItemID(),
                        ((Short)event_obj.getVersionID()).shortValue());
                    sbMessage.append(CMBEMUtil.TAG_PID_A)
                        .append(pidString)
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // e) Check-out UID: VARCHAR(32)
                    String checkoutUID = obj.extractString((short)244, 32);
                    sbMessage.append(CMBEMUtil.TAG_CHECKOUTUID_A)
                        .append(checkoutUID.trim())
                        .append(CMBEMUtil.TAG_SEPARATOR);
                
                    // f) Check-out time stamp: VARCHAR(26)
                    String checkoutStamp = obj.extractString((short)245, 26);
                    sbMessage.append(CMBEMUtil.TAG_CHECKOUTTIME_A)
                        .append(checkoutStamp.trim())
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    // g) Operation Code: SMALLINT
					short opCode = obj.extractShort((short)246).shortValue();
					sbMessage.append(CMBEMUtil.TAG_OPERATIONTYPE_A)
                        .append(opCode)
                        .append(CMBEMUtil.TAG_SEPARATOR);
                    
                    break;
				}
				// An unknown code logs the error, sets the flag and returns the header unchanged,
				// so no identity or attribute data is added.
				default:
				{
					// Cannot identify the event code
					 _logger.error("Encountered a fatal error calling extractEventData - Data exception: Event Code = " + event_obj.getEventCode());
                     // The caller checks this flag after the call and rejects the event.
                     isDataException = true;
					 return sbMessage.toString();
				}
			}
			
			// Verbose dump of the identity segment before the attribute data is added.
			if(_emContext.getVerbose() == 1)
				System.out.println("Message string in the identity segment = " + sbMessage);
			
			// Add attribute data to the CBE
			// to be constructed
			if(obj != null)
			{
				// Attribute segment, with a count read before each level: component types, then
				// per type its name and occurrence count, then per occurrence its attribute count,
				// then per attribute its name, length, type and value. A count of 0 or less writes
				// nothing below that level.
				short componentTypes = obj.extractShort((short)71).shortValue();
					
				if(componentTypes > 0)
				{
					sbMessage.append(CMBEMUtil.TAG_NCOMPTYPE_A)
					    .append(componentTypes)
					    .append(CMBEMUtil.TAG_SEPARATOR);
					
					// The extract calls are issued in the same order on every iteration.
					// Reordering them changes which values are requested from the parameter object
					// at each step.
					for(int idx1 = 1; idx1 <= componentTypes; idx1++)
					{
						// The component type ID becomes a name through the cached lookup. A lookup
						// failure throws into the catch below and flags the event.
						int compTypeID = obj.extractInt((short)37).intValue();
						sbMessage.append(CMBEMUtil.TAG_COMPTYPE_A)
						    .append(getCompTypeName((long)compTypeID))
						    .append(CMBEMUtil.TAG_SEPARATOR);

						// The occurrence count bounds the next loop. Its tag is always written,
						// even when the count is 0.
						short compOccurences = obj.extractShort((short)70).shortValue();
						sbMessage.append(CMBEMUtil.TAG_COMPNUMBER_A)
						    .append(compOccurences)
						    .append(CMBEMUtil.TAG_SEPARATOR);
							
						for(int idx2 = 1; idx2 <= compOccurences; idx2++)
						{
							// Attribute count for this occurrence. The tag is written before the
							// loop, so a count of 0 still appears in the message.
							final short noOfAttrs = obj.extractShort((short)69).shortValue();

							sbMessage.append(CMBEMUtil.TAG_NATTRS_A)
							    .append(noOfAttrs)
							    .append(CMBEMUtil.TAG_SEPARATOR);
								
							for(int idx3 = 1; idx3 <= noOfAttrs; idx3++)
							{
								// The attribute name comes from the cache or from one database
								// query per new ID.
								int _attrId =  (obj.extractInt((short)16)).intValue();
								final String attrName =  getAttributeName((long)_attrId);
								sbMessage.append(CMBEMUtil.TAG_ATTRNAME_A)
								    .append(attrName)
								    .append(CMBEMUtil.TAG_SEPARATOR);
                                
                                int _attrGrpId =  (obj.extractInt((short)36)).intValue();
								
                                // The length is written as read. It also sets how many characters
                                // a string value reads, and -1 stands for NULL.
                                _attrlen = obj.extractInt((short)18).intValue();
								sbMessage.append(CMBEMUtil.TAG_ATTRLEN_A)
								    .append(_attrlen)
								    .append(CMBEMUtil.TAG_SEPARATOR);
								
								short _attrType = obj.extractShort((short)19).shortValue();
								sbMessage.append(CMBEMUtil.TAG_ATTRTYPE_A)
								    .append(_attrType)
								    .append(CMBEMUtil.TAG_SEPARATOR);
								
								// A NULL value writes an empty value tag and reads no value.
								if(_attrlen == -1)
								{
									// NULL value: empty attribute value
                                    sbMessage.append(CMBEMUtil.TAG_ATTRVAL_A)
                                        .append(CMBEMUtil.TAG_SEPARATOR);
								}
								else
								{
									// getSupportedAttributeType maps the stored type to one of the
									// cases below, and the case decides how the value is read. An
									// unmatched type sets the flag and writes no value tag, but
									// the loop goes on with the next attribute.
									switch(CMBEMUtil.getSupportedAttributeType(_attrType))
									{
									// Cases 1 and 7 read a string of exactly _attrlen characters
									// and write it untrimmed.
									case 1:
									case 7:
									{
										String attrValue =  (obj.extractString((short)20, _attrlen)).toString();
										sbMessage.append(CMBEMUtil.TAG_ATTRVAL_A)
										    .append(attrValue)
										    .append(CMBEMUtil.TAG_SEPARATOR);
										break;
									}
									case 3:
									{
										int attrValue = obj.extractInt((short)20).intValue();
										sbMessage.append(CMBEMUtil.TAG_ATTRVAL_A)
										    .append(attrValue)
										    .append(CMBEMUtil.TAG_SEPARATOR);
										break;
									}
									case 2:
									{
										short attrValue = obj.extractShort((short)20).shortValue();
										sbMessage.append(CMBEMUtil.TAG_ATTRVAL_A)
										    .append(attrValue)
										    .append(CMBEMUtil.TAG_SEPARATOR);
										break;
									}
									case 5:
									case 8:
									{
										double attrValue = obj.extractDouble((short)20).doubleValue();
										sbMessage.append(CMBEMUtil.TAG_ATTRVAL_A)
										    .append(attrValue)
										    .append(CMBEMUtil.TAG_SEPARATOR);
										break;
									}
									case 6:
									{
										long attrValue = obj.extractLong((short)20).longValue();
										sbMessage.append(CMBEMUtil.TAG_ATTRVAL_A)
										    .append(attrValue)
										    .append(CMBEMUtil.TAG_SEPARATOR);
										break;
									}
									// Only this attribute is skipped here. The caller rejects the
									// whole event afterwards because the flag is set.
									default:
									{
										// Cannot identify the attribute type
										isDataException = true;
										_logger.error("Data exception - unsupported attribute type = " + _attrType);
										break;
									}	
									}
								}
							}
						}
					}
				}

				// Drops the parameter object once every attribute has been read.
				obj = null;
			}
		}
		catch(Throwable t)
		{
			// Any throwable from extraction or a name lookup is logged and flagged. The partial
			// message is still returned, and run() then rejects the event.
			_logger.error("Encountered a fatal error calling extractEventData - Data exception: " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			isDataException = true;
		}

		// Verbose dump of the full message after the attribute segment.
		if(_emContext.getVerbose() == 1)
			System.out.println("Message string in the attribute data segment = " + sbMessage);

		return sbMessage.toString();
	}
	
	
    /**
     * getItemTypeName method
     *  
     * @param _itemTypeID long
     * @return String
     */
	private String getItemTypeName(long _itemTypeID) throws Throwable
	{
        // Looks up the display name of an item type in the keyword table for the context's
        // language code, using keyword class 2. Results are cached per ID.
        StringBuffer sb = null;
        
        // Use the nls keyword table
        sb = new StringBuffer();
        // The schema and language code are upper-cased, and the ID is written into the SQL text as
        // a number.
        sb.append("SELECT A.KEYWORDNAME ")
            .append("FROM ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSTNLSKEYWORDS A, ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSTITEMTYPEDEFS B ")
            .append("WHERE B.ITEMTYPEID = ")
            .append(_itemTypeID)
            .append(" AND B.ITEMTYPEID = A.KEYWORDCODE AND A.KEYWORDCLASS = 2 AND ")
            .append(" A.LANGUAGECODE = '")
            .append(_emContext.getLanguageCode().toUpperCase())
            .append("'");
            
		PreparedStatement statement = null;
		ResultSet rs = null;
		// The query text is built even on a cache hit; only its execution is skipped.
		String _returnString = (String)_itemTypeNameHT.get(new Long(_itemTypeID));
		
		if(_returnString == null)
		{
			try
			{
				statement = _connection.prepareStatement(sb.toString());
				rs = statement.executeQuery();

                // Each returned row overwrites the result and the cache, so with several rows the
                // last one wins. With no row the method returns null, nothing is cached and the
                // next call queries again.
                while(rs.next())
                {		
					// Only one is expected
					_returnString = rs.getString(1);
                    _itemTypeNameHT.put(new Long(_itemTypeID), _returnString);
                }
				rs.close();
				statement.close();
                rs = null;
                statement = null;
			}
			catch(SQLException sqle)
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}	
				if(statement != null)
				{
					statement.close();
					statement =  null;
				}
					
                _logger.error("Encountered a database error calling getItemTypeName" +
                              " itemTypeID = [" + _itemTypeID + "] - " + sqle.getMessage() + CMBEMUtil.getStackTrace(sqle));
					
                // Rethrown after cleanup. extractEventData and getPidString then log it and flag
                // or propagate the failure.
                throw sqle;					
			}
			catch(Throwable t)
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}	
				if(statement != null)
				{
					statement.close();
					statement =  null;
				}
				_logger.error("Encountered a fatal error calling getItemTypeName" +
                              " itemTypeID = [" + _itemTypeID + "] - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
				// Non-SQL failures are rethrown the same way. Callers see the original throwable.
				throw t;
			}
		}
													
		return _returnString;
	}
	
	
    /**
     * getCompTypeName method
     * 
     * @param _comptypeID long
     * @return String
     * @throws java.lang.Throwable
     */
	private String getCompTypeName(long _comptypeID) throws java.lang.Throwable
	{
        StringBuffer sb = null;

        sb = new StringBuffer();
        // Same lookup pattern as getItemTypeName, but against the component definitions with
        // keyword class 5. Results are cached by component type ID.
        sb.append("SELECT A.KEYWORDNAME ")
            .append("FROM ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSTNLSKEYWORDS A, ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSTCOMPDEFS B ")
            .append("WHERE B.COMPONENTTYPEID = ")
            .append(_comptypeID)
            .append(" AND B.COMPONENTTYPEID = A.KEYWORDCODE AND A.KEYWORDCLASS = 5 AND ")
            .append(" A.LANGUAGECODE = '")
            .append(_emContext.getLanguageCode().toUpperCase())
            .append("'");
		
		PreparedStatement statement = null;
		ResultSet rs = null;
		// A cache hit returns without touching the database. A miss with no matching row returns
		// null and is looked up again next time.
		String _returnString = (String)_compTypeNameHT.get(new Long(_comptypeID));
		
		if(_returnString == null)
		{
			try
			{
				statement = _connection.prepareStatement(sb.toString());
				rs = statement.executeQuery();
						
                // If several rows match, the last one is kept and cached.
                while(rs.next())
                {		
					// Only one is expected
					_returnString = rs.getString(1);
                    _compTypeNameHT.put(new Long(_comptypeID), _returnString);
                }
                
                rs.close();
                statement.close();
                rs = null;
                statement = null;
			}
			catch(SQLException sqle)
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}	
				if(statement != null)
				{
					statement.close();
					statement =  null;
				}
					
				_logger.error("Encountered a database error calling getCompTypeName" +
                              " compTypeID = [" + _comptypeID + "] - " + sqle.getMessage());
					
                // On the SQL failure path this method also sets isDataException itself, and it
                // logs without the stack trace.
                isDataException = true;
                
                throw sqle;		
			}
			catch(Throwable t)
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}	
				if(statement != null)
				{
					statement.close();
					statement =  null;
				}
				_logger.error("Encountered a fatal error calling getCompTypeName" +
                              " compTypeID = [" + _comptypeID + "] - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
				throw t;
			}
		}
																							
		return _returnString;
	}	
	
    /**
     * getAttributeName method
     * 
     * @param _attrID long
     * @return String
     * @throws java.lang.Throwable
     */
	private String getAttributeName(long _attrID) throws java.lang.Throwable
	{
        StringBuffer sb = null;

        sb = new StringBuffer();
        // Same lookup pattern against the attribute definitions with keyword class 1. Results are
        // cached by attribute ID.
        sb.append("SELECT A.KEYWORDNAME ")
            .append("FROM ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSTNLSKEYWORDS A, ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSTATTRDEFS B ")
            .append("WHERE B.ATTRIBUTEID = ")
            .append(_attrID)
            .append(" AND B.ATTRIBUTEID = A.KEYWORDCODE AND A.KEYWORDCLASS = 1 AND ")
            .append(" A.LANGUAGECODE = '")
            .append(_emContext.getLanguageCode().toUpperCase())
            .append("'");
		
		PreparedStatement statement = null;
		ResultSet rs = null;
		// Called for each attribute of each occurrence, so the cache keeps repeated attributes to
		// one query per ID.
		String _returnString = (String)_attributeNameHT.get(new Long(_attrID));
		
		if(_returnString == null)
		{
			try
			{
				statement = _connection.prepareStatement(sb.toString());
				rs = statement.executeQuery();
				
                // Last row wins. No row returns null without caching.
                while(rs.next())
                {		
					// Only one is expected
					_returnString = rs.getString(1);
                    _attributeNameHT.put(new Long(_attrID), _returnString);
                }
                
                rs.close();
                statement.close();
                rs = null;
                statement = null;
			}
			catch(SQLException sqle)
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}	
				if(statement != null)
				{
					statement.close();
					statement =  null;
				}
					
				_logger.error("Encountered a database error calling getAttributeName" +
                              " attrID = [" + _attrID + "] - " + sqle.getMessage() + CMBEMUtil.getStackTrace(sqle));
                // Rethrown, so a failed attribute lookup ends extraction through the caller's
                // catch and the event is rejected.
                throw sqle;
			}
			catch(Throwable t)
			{
				if (rs != null)
				{
					rs.close();
					rs = null;
				}	
				if(statement != null)
				{
					statement.close();
					statement =  null;
				}
				_logger.error("Encountered a fatal error calling getAttributeName" +
                              " attrID = [" + _attrID + "] - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
				throw t;
			}
		}
																							
		return _returnString;
	}	

	
    /**
     * getCompIDCompTypeIDItemTypeID method
     *  
     * @param itemID String
     * @param versionID short
     * @return String
     */
    private String getCompIDCompTypeIDItemTypeID(String itemID, short versionID) throws java.lang.Throwable
    {
        // Finds the component ID, component type ID and item type ID of one item version and
        // returns them joined by colons, or "" when no row matches.
        String _returnString = "";
        String _compID = null;
        long _compTypeID = 0;
        long _itemTypeID = 0;
        StringBuffer sb = null;
        
        sb = new StringBuffer();
        // Unlike the name lookups, the item ID and version are bound as parameters instead of
        // being written into the SQL text.
        sb.append("SELECT COMPONENTID, COMPONENTTYPEID, ITEMTYPEID FROM ")
            .append(_emContext.getSchema().toUpperCase())
            .append(".")
            .append("ICMSVALLITEM001001 WHERE ")
            .append("ITEMID = ?")
            .append(" AND ")
            .append("VERSIONID = ?");
		
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // The statement is prepared on every call; nothing is cached here.
            statement = _connection.prepareStatement(sb.toString());
            statement.setString(1, itemID);
            statement.setShort(2, versionID);
            rs = statement.executeQuery();
                
            while(rs.next())
            {		
            	_compID = rs.getString(1); 
                _compTypeID = rs.getLong(2);
                _itemTypeID = rs.getLong(3);
                // For component A1, type 300 and item type 1005 the result is "A1:300:1005". If
                // several rows match, the last one wins.
                _returnString = _compID + ":" + _compTypeID + ":" + _itemTypeID;
            }
                
            rs.close();
            statement.close();
            rs = null;
            statement = null;
        }
        catch(SQLException sqle)
        {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }	
            if(statement != null)
            {
                statement.close();
                statement =  null;
            }
                
            // The log line includes any values read before the failure, which helps show how far
            // the result set was read.
            _logger.error("Encountered a database error calling getCompIDCompTypeIDItemTypeID" +
                          " itemID = [" + itemID + "]" + 
                          " versionID = [" + versionID + "]" + 
                          " compID = [" + _compID + "]" +
                          " compTypeID = [" + _compTypeID + "]" +
                          " itemTypeID = [" + _itemTypeID + "]" +
                          " - " + sqle.getMessage() + CMBEMUtil.getStackTrace(sqle));
            throw sqle;
        }
        catch(Throwable t)
        {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }	
            if(statement != null)
            {
                statement.close();
                statement =  null;
            }
            _logger.error("Encountered a fatal error calling getCompIDCompTypeIDItemTypeID" +
                          " itemID = [" + itemID + "]" + 
                          " versionID = [" + versionID + "]" + 
                          " compID = [" + _compID + "]" +
                          " compTypeID = [" + _compTypeID + "]" +
                          " itemTypeID = [" + _itemTypeID + "]" +
                          " - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
            throw t;
        }
            
        // An empty string means no matching row. getPidString then builds no PID.
        return _returnString;
    }
	
	
    /**
     * getPidString method
     * 
     * @param _itemID String
     * @param _versionID short
     * @return String
     * @throws java.lang.Throwable
     */
	private String getPidString(String _itemID, short _versionID) throws java.lang.Throwable
	{
		// Builds the PID string for one item version from the component lookup. It returns "" when
		// the item version cannot be found or its lookup result does not split into three parts.
		DKPidICM pid = null;
		String _compID = "";
		String _compTypeID = "";
		String _itemTypeID = "";
		String _pidString = "";
        String _compInfo = "";

        try
        {
            // Both this call and the item type name lookup may throw. The catch below logs the
            // item and lookup result, then rethrows.
            _compInfo = getCompIDCompTypeIDItemTypeID(_itemID, _versionID);

            if(_compInfo.length() > 0)
            {			
                StringTokenizer st = new StringTokenizer(_compInfo, ":");

                // StringTokenizer drops empty tokens, so exactly three non-empty parts are needed.
                // For example, "A1:300:1005" gives component A1, type 300 and item type 1005.
                if(st != null && st.countTokens() == 3)
                {
                    _compID = st.nextToken();
                    _compTypeID = st.nextToken();
                    _itemTypeID = st.nextToken();
                    
                    // The datastore type is the literal "ICM" and the datastore name is the
                    // context database in upper case.
                    pid = new DKPidICM();
                    pid.setDatastoreType("ICM");
                    pid.setDatastoreName(_emContext.getDatabase().toUpperCase());
                    // The item type ID token is parsed back to a number for the cached name
                    // lookup. A non-numeric token throws into the catch below.
                    pid.setObjectType(getItemTypeName(new Long(_itemTypeID).longValue()));
                    pid.setItemId(_itemID);
                    pid.setComponentId(_compID);
                    pid.setVersionNumber(Short.toString(_versionID));
                    pid.setComponentTypeId(_compTypeID);
                    
                    // pidString() serialises the fields set above into the string written after
                    // TAG_PID_A or TAG_CHILDPID_A.
                    _pidString = pid.pidString();
                }
            }
        }
        catch(Throwable t)
		{
			// Rethrown, so extractEventData flags the event and run() rejects it instead of
			// sending a message without a PID.
			_logger.error("Encountered a database error calling getPidString" +
                          " itemID = [" + _itemID + "] versionID = [" + _versionID + "] compID:compTypeID:itemTypeID =" + 
                          "[" + _compInfo + "] - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			throw t;
		}

        // An empty PID is only logged at info level. The caller still writes the empty value into
        // the message.
        if(_pidString.equalsIgnoreCase(""))
            _logger.info("PID string cannot be constructed for itemID = [" + _itemID + "] versionID = [" + _versionID + "]");

		// Returns the serialised PID, or an empty string when the lookup found nothing usable.
		return _pidString;
	}


    /**
     * checkForReconnect method
     * 
     */
    private void checkForReconnect()
    {
        try
        {
            // Replaces the connection with whatever the adapter returns. run() calls this at most
            // once every 30 minutes, after the pass's processing.
            _connection = _cefDB.validateAndReconnect();
        } 
        catch (Throwable t) 
        {
            // On failure the old connection is kept. run() still moves the timer forward, so the
            // next attempt comes 30 minutes later.
            _logger.error("Encountered a database error in calling checkForReconnect() - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
        }
    }
}
