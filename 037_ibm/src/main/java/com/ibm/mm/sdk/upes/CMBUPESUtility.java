/*
 * Holds the shared, static state of an event-monitoring tool: connection and queue settings, two
 * JTable views (workflow events and collection points), row cursors, counters, and trace and audit
 * log writers. The refresh methods read from the workflow management object of the configured
 * DKDatastoreFed and pass each record through setNextEventTableRow or setNextCollectionTableRow.
 * Those methods write into the table models and advance the row cursors. Callers must call
 * setDataStore and the makeNew...Table methods before any refresh, and open the log files with
 * activateLogFile or activateAuditFile before anything is written to them. Errors go to the trace
 * file in console mode, and otherwise to the audit file and a message dialog.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CMBUPESUtility

{




	/**
	 * Column headers for the event table; their order must match the column indexes 0 to 8 that
	 * setNextEventTableRow writes.
	 */
	public static String[] eventTableNames ={(String)CMBUPESMsgResourceManager.getString("EventName"),
					 	(String)CMBUPESMsgResourceManager.getString("SubscribedName"),
						(String)CMBUPESMsgResourceManager.getString("EventType"),
						(String)CMBUPESMsgResourceManager.getString("ScanInterval"),
						(String)CMBUPESMsgResourceManager.getString("EventCorrelationID"),
						(String)CMBUPESMsgResourceManager.getString("WFStarter"),
						(String)CMBUPESMsgResourceManager.getString("ProcessID"),
						(String)CMBUPESMsgResourceManager.getString("EventCompleteFlag"),
						(String)CMBUPESMsgResourceManager.getString("EventDeleteFlag")};


	/**
	 * Column headers for the collection point table, matching columns 0 to 6 in
	 * setNextCollectionTableRow.
	 */
	public static String[] collectionTableNames ={(String)CMBUPESMsgResourceManager.getString("EventName"),
					 	(String)CMBUPESMsgResourceManager.getString("EventTest"),
						(String)CMBUPESMsgResourceManager.getString("EventCorrelationID"),
						(String)CMBUPESMsgResourceManager.getString("WFStarter"),
						(String)CMBUPESMsgResourceManager.getString("MQWFNotified"),
						(String)CMBUPESMsgResourceManager.getString("ProcessID"),
						(String)CMBUPESMsgResourceManager.getString("EventDeleteFlag")};



	private static TableModel _EventTableModel= null;
	/**
	 * Index of the next event row to write; setNextEventTableRow advances it and wraps it back to
	 * 0.
	 */
	private static int eventCurrentRow=0;
	/**
	 * Row count given to the event table model when makeNewEventTable creates it, so it should be
	 * set before that call; the clear loop and the row wrap also read it.
	 */
	public static int maxEventRows=50;


	private static TableModel _CollectionPointTableModel= null;
	private static int collectionCurrentRow=0;
	public static int maxCollectionRows=50;


	// clas vars

	private static JTable eventTableView=null;
	private static JTable collectionTableView=null;


	public static  JFrame theFrame = null;
	public static String _UserName = "icmadmin";
	public static String _PassWord = "password";
	public static String _DatabaseName = "ICMNLSDB";

	/**
	 * Null until setDataStore runs; every method that reads the database dereferences it inside a
	 * try, so a null store ends up in that method's catch.
	 */
	public static DKDatastoreFed _DataStore = null;


	public static String _QueueManagerName ="FMCQM";
	public static String _ReceiveQName="EIPWFEVENT";
	private static String _replyQueueManagerName;
	private static String  _replyQueueName;

	public static String _testEventsEveryXXMinutes="60";
	public static String _logToFileName ="CMBUPESTRACE.log";
	public static boolean _traceEvents =true;
	public static boolean _audit =true;
	public static String _auditFileName = "CMBUPESAUDIT.log";
	/**
	 * Count of registered events, shown separately from the table rows; refreshEventTable sets it
	 * to the full number of events even when fewer rows are displayed.
	 */
	private static int _registeredEvents=0;
	private static int _activeCollectionPoints=0;



	public static boolean _consoleMode=true;



	private static CMBUPESMQHandler _CMBUPESMQHandler=null;

	private static File fLogFile=null;
	private static FileWriter fileLogFWriter=null;
	private static BufferedWriter fLogwriter=null;

	private static File fAuditFile=null;
	private static FileWriter fileAuditFWriter=null;
	private static BufferedWriter fAuditwriter=null;


	/**
	 * Set to -1 when opening, closing or writing a log file fails.
	 */
	private static int errorCode=0;

	/**
	 * Each construction resets the static help fields, so every instance overwrites values that
	 * earlier instances or the setters stored.
	 */
	CMBUPESUtility(){
		helpMapDir="/cc/";
		helpPath="cmbadmin";
		helpPackageToken="cmbadmin";
		helpIPBaseDir="/doc/html/db2help/";
	}

	/**
	 * Sets _registeredEvents from the number of event activity names and recounts collection
	 * points by walking the iterator. The collection count is reset to 0 first, so a failure
	 * partway leaves a partial count. Errors, including a null datastore, are reported through
	 * guiErrorMsg.
	 */
	public static void reFreshTableCountsFromDB(){

		try {
			DKWorkFlowMgmtFed wfMgmt=null;
			DKDatastoreAdminFed daf = (DKDatastoreAdminFed)getDataStore().datastoreDef().datastoreAdmin();
			wfMgmt =(DKWorkFlowMgmtFed) daf.workFlowManagement();
			String[] activityNames = wfMgmt.listWorkFlowEventActivityNames();
			_registeredEvents = activityNames.length;

			_activeCollectionPoints=0;

			dkIterator  theIterator = wfMgmt.listWorkFlowCollectionPoints().createIterator();
			DKWorkFlowCollectionPointFed cp=null;
			while (theIterator.more()) {
				cp =(DKWorkFlowCollectionPointFed) theIterator.next();
				_activeCollectionPoints++;
			}
		} catch(DKException e) {
			guiErrorMsg((String)CMBUPESMsgResourceManager.getString("error"), e.toString());
		} catch (Exception e){
			guiErrorMsg((String)CMBUPESMsgResourceManager.getString("error"), e.toString());
		}
	}


	public static void setDataStore(DKDatastoreFed ds){

			_DataStore= ds;
	}

	public static void setUserName(String un){

			_UserName=un;
	}

	public static void setPassWord(String pw){

			_PassWord=pw;
	}

	public static void setDatabaseName(String db){
			_DatabaseName=db;
	}

	public static String getUserName(){

			return _UserName;
	}

	public static String getPassWord(){

			return _PassWord;
	}

	public static String getDatabaseName(){
			return _DatabaseName;
	}

	public static DKDatastoreFed getDataStore(){

			return _DataStore;
	}






	/**
	 * Does nothing while tracing is off, so enabling trace with setTrace alone opens no file; this
	 * method must be called afterwards. Any open writer is closed first, and FileWriter(File)
	 * replaces the file's existing content.
	 */
	public static void activateLogFile(){
		if (!_traceEvents) return;
		closeLogFile();
        try {

			fLogFile = new File(_logToFileName);
			fileLogFWriter = new FileWriter(fLogFile);
			fLogwriter = new BufferedWriter(fileLogFWriter);

		} catch ( IOException e) {
			errorMsg("Error title needed???/  Error message needed  activating to " + _logToFileName);
			errorCode=-1;
		}
	}

	/**
	 * Unlike activateLogFile, this method opens the file regardless of the _audit flag;
	 * writeStringToAuditFile checks the flag on every write instead.
	 */
	public static void activateAuditFile(){

		closeAuditFile();
        try {

			fAuditFile = new File(_auditFileName);
			fileAuditFWriter = new FileWriter(fAuditFile);
			fAuditwriter = new BufferedWriter(fileAuditFWriter);

		} catch ( IOException e) {
			errorMsg("Error title needed???/  Error message needed  activating to " + _auditFileName);
			errorCode=-1;
		}
	}


	/**
	 * The writer is set to null only when close succeeds; after an IOException the old reference
	 * remains.
	 */
	public static void closeLogFile(){

		if(fLogwriter !=null) {
        	try {

	       		fLogwriter.close();
				fLogwriter=null;

        	} catch ( IOException e) {
				errorMsg("Error title needed???/  Error message needed  activating to " + _logToFileName);
				errorCode=-1;
        	}
		}
	}


	public static void closeAuditFile(){

		if(fAuditwriter !=null) {
        	try {

				fAuditwriter.close();
				fAuditwriter=null;
        	} catch ( IOException e) {
				errorMsg("Error title needed???/  Error message needed  activating to " + _auditFileName);
				errorCode=-1;
        	}
		}
	}




	public static void setMaxEventRows(int rcount){
		maxEventRows=rcount;
	}

	public static void setMaxCollectionRows(int rcount){
		maxCollectionRows=rcount;
	}


	public static void setEventTableModelPointer(TableModel  tm){
			_EventTableModel=tm;
	}

	public static void setCollectionPointTableModelPointer(TableModel tm){
			_CollectionPointTableModel=tm;
	}



	public static TableModel getEventTableModelPointer(){
			return _EventTableModel;
	}



	public static TableModel getCollectionPointTableModelPointer(){
			return _CollectionPointTableModel;
	}


	public static void setEventCurrentRow(int r){
			eventCurrentRow=r;
	}


	/**
	 * Writes the nine values into the current row, selects that row in the view and then advances
	 * the cursor. eventTableView must already exist (see makeNewEventTable). Pass incrCounter as
	 * false when the counter is set elsewhere, as refreshEventTable and clearEventTable do.
	 */
	public static void setNextEventTableRow(String eventName, String eventSubscribedName, String eventType, String scanInterval, String ecid, String wfStarter, String processId,
									 String compFlg, String delFlg, boolean incrCounter){

		// Rows wrap back to 0 once the current row reaches maxEventRows. With 50 rows, rows 0 to
		// 49 are filled, and the 51st call overwrites row 0.
		if(eventCurrentRow >= maxEventRows) eventCurrentRow=0;
		int col=0;

		setEventTableModelAt(eventName,eventCurrentRow,col);
		setEventTableModelAt(eventSubscribedName,eventCurrentRow,++col);
		setEventTableModelAt(eventType,eventCurrentRow,++col);
		setEventTableModelAt(scanInterval,eventCurrentRow,++col);
		setEventTableModelAt(ecid,eventCurrentRow,++col);
		setEventTableModelAt(wfStarter,eventCurrentRow,++col);
		setEventTableModelAt(processId,eventCurrentRow,++col);
		setEventTableModelAt(compFlg,eventCurrentRow,++col);
		setEventTableModelAt(delFlg,eventCurrentRow,++col);


 		eventTableView.setRowSelectionInterval(eventCurrentRow,eventCurrentRow);

		if(incrCounter) incrementEventCounter();

		eventCurrentRow++;
	}


	public static JTable makeNewEventTable(){

       // Replaces the model, so any rows written earlier are lost and the cursor is not reset
       // here.
       TableModel tm= new CMBUPESSvrJTableModel(maxEventRows, eventTableNames);
	   setEventTableModelPointer(tm);
       eventTableView= new JTable( getEventTableModelPointer());
	   return eventTableView;
	}


	public static void clearEventTable(){
		// Blank rows are written from the current cursor and wrap around. With the cursor at 7 and
		// 50 rows, this writes rows 7 to 49 and then 0 to 6, clearing every row before the cursor
		// is reset.
		for(int i = 0; i < maxEventRows; i++) setNextEventTableRow("","","","","","","","","",false);
		setEventCurrentRow(0);
	}



	public static void setEventTableModelAt(Object newVal,int row,int col) {
		// Writes are silently skipped until a model has been set.
		if (_EventTableModel == null) return;
                _EventTableModel.setValueAt(newVal, row, col);
	}





	public static JTable makeNewCollectionTable(){



        // Sized from maxCollectionRows at creation; later changes to that field do not resize this
        // model.
        TableModel tm= new CMBUPESSvrJTableModel(maxCollectionRows, collectionTableNames);
	    setCollectionPointTableModelPointer(tm);
        collectionTableView= new JTable( getCollectionPointTableModelPointer());
	    return collectionTableView;

	}



	public static void clearCollectionTable(){
		// Clears every row by wrapping from the current cursor, as clearEventTable does;
		// incrCounter is false so the counter is unchanged.
		for(int i = 0; i < maxCollectionRows; i++) setNextCollectionTableRow("","","","","","","",false);
		setCollectionCurrentRow(0);
	}


	public static void setCollectionCurrentRow(int r){
			collectionCurrentRow=r;
	}


	/**
	 * Writes seven columns to the current row, selects it in collectionTableView and advances
	 * collectionCurrentRow; makeNewCollectionTable must have run first.
	 */
	public static void setNextCollectionTableRow(String eventName, String eventTest, String ecid, String wfStarter, String mqwfNotified, String processId, String delFlg, boolean incrCounter){
		// Same wrap rule as the event table: with 50 rows, rows 0 to 49 are used before returning
		// to row 0.
		if(collectionCurrentRow >= maxCollectionRows)collectionCurrentRow=0;
		int col=0;

		setCollectionPointTableModelAt(eventName,collectionCurrentRow,col);
		setCollectionPointTableModelAt(eventTest,collectionCurrentRow,++col);
		setCollectionPointTableModelAt(ecid,collectionCurrentRow,++col);
		setCollectionPointTableModelAt(wfStarter,collectionCurrentRow,++col);
		setCollectionPointTableModelAt(mqwfNotified,collectionCurrentRow,++col);
		setCollectionPointTableModelAt(processId,collectionCurrentRow,++col);
		setCollectionPointTableModelAt(delFlg,collectionCurrentRow,++col);

  		collectionTableView.setRowSelectionInterval(collectionCurrentRow,collectionCurrentRow);
  		if(incrCounter)incrementCollectionPointsCounter();

		collectionCurrentRow++;
	}





 	public static void setCollectionPointTableModelAt(Object newVal,int row,int col) {
		if (_CollectionPointTableModel == null) return;
	    _CollectionPointTableModel.setValueAt(newVal, row, col);
    }


 	public static void setEventCounter(int xx) {
		_registeredEvents=xx;
    }

 	public static void incrementEventCounter() {
		_registeredEvents++;
	}

 	public static void setCollectionPointsCounter(int xx) {
		_activeCollectionPoints = xx;
    }

 	public static void incrementCollectionPointsCounter() {
		_activeCollectionPoints++;
	}


 	/**
 	 * The decrement stops at 0, so the counter never goes negative.
 	 */
 	public static void decrementEventCounter() {
		if(_registeredEvents > 0) _registeredEvents--;
	}

 	public static void decrementCollectionPointsCounter() {
		if(_activeCollectionPoints > 0)_activeCollectionPoints--;
	}

	public static int getEventCounter() {
		return _registeredEvents;
	}

  	public static int getCollectionPointsCounter() {
		return _activeCollectionPoints;
	}





	public static void setReplyQueueName(String rpq){
		_replyQueueName=rpq;
	}


	public static void setReplyQueueManagerName(String rqm){
		_replyQueueManagerName=rqm;
	}


	public static String getReplyQueueName(){
		return _replyQueueName;
	}


	public static String getReplyQueueManagerName(){
		return _replyQueueManagerName;
	}


	public static void setQueueManagerName(String qmn){
			_QueueManagerName=qmn;
	}

	public static void setReceiveQName(String qname){
			_ReceiveQName=qname;
	}


	public static void setTestEventsEveryXXMinutes(String mins){
			_testEventsEveryXXMinutes=mins;
	}


	public static void setTrace(boolean ot){
			_traceEvents=ot;
	}


	public static void setConsoleMode(boolean m){
			_consoleMode=m;
	}


	/**
	 * Opens the new file at once, which also closes and replaces any writer open on the old name.
	 */
	public static void setLogToFileName( String xx){
			_logToFileName=xx;
			activateLogFile();
	}


	public static void setAuditFileName( String xx){
			_auditFileName=xx;
			activateAuditFile();
	}


	public static String getQueueManagerName(){
			return _QueueManagerName;
	}


	public static String getReceiveQName(){
			return _ReceiveQName;
	}


	public static String getTestEventsEveryXXMinutes(){
			return _testEventsEveryXXMinutes;
	}


	/**
	 * Returns the text "on" or "off" rather than the boolean, for display.
	 */
	public static String getTrace(){
			if(_traceEvents) return "on";
			return "off";
	}


	public static boolean getConsoleMode(){
			return _consoleMode;
	}


	public static String getLogToFileName(){
			return _logToFileName;
	}


	public static String getAuditFileName(){
			return _auditFileName;
	}



/////////////////////////////////
	public static String  gettheString(String inURI){

		if(inURI.indexOf(":") == -1) return "";
				String si="";
				si=inURI.substring(inURI.indexOf(":")+1);
				return si;
	}


	/**
	 * When b is true, only a fixed marker line is added; no stack trace is written.
	 */
	public static void errorMsg(String s, boolean b){
		writeStringToTraceFile("errorMsg  s-->" + s);
		if(b) writeStringToTraceFile("errorMsg  call trace-->" );

	}


	public static void errorMsg(String s){
		writeStringToTraceFile("errorMsg  s-->" + s);
	}

	public static void guiErrorMsg(String tit, String s){
		// In console mode the message goes only to the trace file, not to a dialog or the audit file.
		if(_consoleMode) { errorMsg(tit + " " + s); return ; }

		writeStringToAuditFile(tit + " " + s);
		SajCmnMessageDialog errDlg = new SajCmnMessageDialog(theFrame,tit,true,1,8,0,s,null);
		   errDlg.showMessageDialog();

	}


	/**
	 * Each line is prefixed with the current date and flushed immediately, so entries already
	 * written survive an abrupt exit. Lines are dropped while tracing is off or no writer is open,
	 * and a write failure is printed to standard output.
	 */
	public static void writeStringToTraceFile(String ws){
		if(!_traceEvents) return;

		try {

			if(fLogwriter !=null) {
				Calendar cal  = Calendar.getInstance();
				fLogwriter.write(cal.getTime() + " " + ws + "\n");
				fLogwriter.flush();
			} else return;

		} catch ( IOException e) {
			System.out.println("Error title needed???/  Error message needed  writing to " + _logToFileName);

		}

	}


	/**
	 * A write failure is routed to the trace file through errorMsg.
	 */
	public static void writeStringToAuditFile(String ws){
		if(!_audit) return;

		try {

			if(fAuditwriter !=null) {
				Calendar cal  = Calendar.getInstance();
				fAuditwriter.write(cal.getTime() + " " + ws + "\n");
				fAuditwriter.flush();
			} else {
				// A missing audit writer drops this entry only; later calls are written once
				// activateAuditFile succeeds.
				return;
			}

		} catch ( IOException e) {
			errorMsg("Error title needed???/  Error message needed  writing to " + _auditFileName);

		}

	}





	public void setRecoverFromError(boolean b){
	}






	public static String helpMapDir="";
	public static String helpPackageToken="";
	public static String helpIPBaseDir="";
	public static String helpPath="";


	/**
	 * Writes the current values of the help fields to the trace file; no field is assigned here.
	 */
	public static void setUAManager(String MapDir,String PackageToken, String IPBaseDir, String HelpPath){


		if(_traceEvents)writeStringToTraceFile(" @ setUAManager helpMapDir " + helpMapDir );
		if(_traceEvents)writeStringToTraceFile(" @ setUAManager helpPackageToken " + helpPackageToken );
		if(_traceEvents)writeStringToTraceFile(" @ setUAManager helpIPBaseDir " + helpIPBaseDir );
		return;
	}


	public static void setUAManager(){


		if(_traceEvents)writeStringToTraceFile(" @ setUAManager helpMapDir " + helpMapDir );
		if(_traceEvents)writeStringToTraceFile(" @ setUAManager helpPackageToken " + helpPackageToken );
		if(_traceEvents)writeStringToTraceFile(" @ setUAManager helpIPBaseDir " + helpIPBaseDir );
		return;
	}




	/**
	 * These instance setters write static fields, so the value is shared by all instances and by
	 * the static methods.
	 */
	public void setMapDir(String s){
		helpMapDir=s;

	}


	public void setPackageToken(String s){
		helpPackageToken=s;

	}


	public void setIPBaseDir(String s){
		helpIPBaseDir=s;

	}


	public String getMapDir(){
		return helpMapDir;

	}


	public String getPackageToken(){
		return helpPackageToken;

	}


	public String getIPBaseDir(){
		return helpIPBaseDir;

	}


	/**
	 * Builds helpPath, a backslash and s into one string, and only records it in the trace file.
	 */
	public static void showHelpFile(String s){

		StringBuffer url = new StringBuffer(helpPath);
		url.append(  "\\" + s);
			if(_traceEvents)writeStringToTraceFile("@ showHelpFile " + url);
	}



	/**
	 * Clears the table, sets the counter to the total number of events, then shows at most 50 of
	 * them. Missing events are skipped, and event type 1 is shown as "Folder". incrCounter is
	 * false so rows do not add to the counter already set. The selection is cleared after the try,
	 * so it runs even when an error was reported.
	 */
	public static void refreshEventTable(){
		DKWorkFlowMgmtFed wfMgmt=null;
        try {

			clearEventTable();

			DKDatastoreAdminFed dfAD =null;
			dfAD = (DKDatastoreAdminFed) getDataStore().datastoreDef().datastoreAdmin();
			wfMgmt =(DKWorkFlowMgmtFed) dfAD.workFlowManagement();


			String []  eventNames = wfMgmt.listWorkFlowEventActivityNames();
			int rowCount = eventNames.length;


			setEventCounter(eventNames.length);

			// show at most 50 events
			if(rowCount > 50) rowCount= 50;

			for(int i =0 ; i < rowCount; i++) {
				DKWorkFlowEventFed  wfe = wfMgmt.retrieveWorkFlowEvent(eventNames[i]);
				if(wfe == null) continue;
				setNextEventTableRow(  wfe.getActivityName(),
									   wfe.getSubscribedEventName(),
										wfe.getEventType() == 1? "Folder":"not supported",
									   wfe.getIntervalTimeStamp().toString(),
									   wfe.getActImplCorrID(),
									   wfe.getWorkFlowStarterID(),
									   wfe.getProcessID(),
									   wfe.getEventCompletedFlag() ? "yes":"no",
									   wfe.getEventDeleteFlag()? "yes":"no"
										,false
										);
			}
		} catch(DKException e) {
			guiErrorMsg((String)CMBUPESMsgResourceManager.getString("error"),  e.toString());
		} catch (Exception e){
			guiErrorMsg((String)CMBUPESMsgResourceManager.getString("error"), e.toString());

		}

		eventTableView.clearSelection();
      }


	public static void refreshCollectionTable(){
		DKWorkFlowMgmtFed wfMgmt=null;
		DKDatastoreAdminFed dfAD =null;
		try {

			clearCollectionTable();

			dfAD = (DKDatastoreAdminFed) getDataStore().datastoreDef().datastoreAdmin();
			wfMgmt =(DKWorkFlowMgmtFed) dfAD.workFlowManagement();


			DKWorkFlowCollectionPointFed  cp;
			dkIterator  theIterator = wfMgmt.listWorkFlowCollectionPoints().createIterator();
			int rowCount =0;

			// The counter is set to 0 before the loop and to the number of rows actually written
			// afterwards, so an exception leaves it at 0.
			setCollectionPointsCounter(rowCount);

			while (theIterator.more()) {
				cp =(DKWorkFlowCollectionPointFed) theIterator.next();
				// The break happens once rowCount reaches maxCollectionRows, so at most
				// maxCollectionRows rows are written.
				if(rowCount>= maxCollectionRows) break;
				if(cp == null) continue;
				setNextCollectionTableRow( cp.getActivityName(),
											cp.getEventTest(),
											cp.getActImplCorrID(),
											cp.getWorkFlowStarterID(),
											cp.getEventDeleteFlag()? "yes":"no",
											cp.getProcessID(),
											cp.getEventDeleteFlag()? "yes":"no"
											,false
											);
				rowCount++;
			}

			setCollectionPointsCounter(rowCount);
		} catch(DKException e) {
			guiErrorMsg((String)CMBUPESMsgResourceManager.getString("error"), e.toString());
		} catch (Exception e){
			guiErrorMsg((String)CMBUPESMsgResourceManager.getString("error"), e.toString());
		}

		collectionTableView.clearSelection();
	}






	/**
	 * Replaces only the first occurrence: replaceString("a-b-c", "-", "+") gives "a+b-c". If the
	 * substring is absent, sw is returned as is; an empty replaceSubStr matches at index 0, so
	 * newSubStr is put in front.
	 */
	public static String replaceString(String sw, String replaceSubStr, String newSubStr){
		int sublengthplus = replaceSubStr.length();
		int loc = sw.indexOf(replaceSubStr);
		if(loc==-1) return sw;
		String  bstr= sw.substring(0,loc);
		String astr= sw.substring(loc + sublengthplus );
		StringBuffer nstr = new StringBuffer(bstr);
		nstr.append(newSubStr);
		nstr.append(astr);
		return new String(nstr);
	}





	public static void setCMBUPESMQHandler(CMBUPESMQHandler cmbevt){
		_CMBUPESMQHandler=cmbevt;
	}



	public static CMBUPESMQHandler getCMBUPESMQHandler(){
		return _CMBUPESMQHandler;
	}






	/**
	 * Finds an event whose process ID equals processId and compares the two correlation IDs byte
	 * by byte. At the first differing index fc, or at the last compared index, it returns "[fc]"
	 * followed by the input from index fc-1. For example, input "ABCDX" against "ABCDY" gives len
	 * 5 and fc 4, so the result is "[4]DX". With no match, or on any exception, the input is
	 * returned unchanged.
	 */
	public static String getShortestCorrIDForCollection(String processId, String corrIDFromEventTable){

		 String corrIDForCol=corrIDFromEventTable;

		System.out.println("getShortestCorrIDForCollection  original corrId in put -->" + corrIDFromEventTable );

		DKWorkFlowMgmtFed wfMgmt=null;

		try {

			DKDatastoreAdminFed dfAD =null;
			dfAD = (DKDatastoreAdminFed) getDataStore().datastoreDef().datastoreAdmin();
			wfMgmt =(DKWorkFlowMgmtFed) dfAD.workFlowManagement();
			String []  eventNames = wfMgmt.listWorkFlowEventActivityNames();

			for(int i =0 ; i < eventNames.length; i++) {
				DKWorkFlowEventFed  wfe = wfMgmt.retrieveWorkFlowEvent(eventNames[i]);
				 if(wfe == null) continue;
				if(processId.equals(wfe.getProcessID())){     // its our man


					byte[] aC  = corrIDFromEventTable.getBytes();
					byte[] eC  = wfe.getActImplCorrID().getBytes();

					int len=Math.min(corrIDFromEventTable.length(), wfe.getActImplCorrID().length());
					if(len>50)len=51;//boundary
					int fc=0;
				 for(fc=0; fc<len; fc++){
				 	if(aC[fc] != eC[fc] || fc==len-1){
						return "[" + fc + "]" + corrIDFromEventTable.substring(fc-1);
					}
				 }


				}
			}

		} catch(DKException e) {

		} catch (Exception e){

		}


		 return corrIDForCol;

	}


	/**
	 * Takes the first ignoreBracket-1 characters of the correlation ID of the first event whose
	 * trimmed process ID matches, and puts them in front of actImplCorrID. For example, with
	 * ignoreBracket 4, an event ID "ABCDY" and input "DX", the result is "ABCDX". This rebuilds
	 * the part that getShortestCorrIDForCollection drops before index fc-1. With no match, or on
	 * any exception such as a too-short ID, actImplCorrID is returned unchanged.
	 */
	public static String getActivityIdPrefix(String processId, String actImplCorrID, int ignoreBracket){
		int len = ignoreBracket-1;
		String s = actImplCorrID;


			DKWorkFlowMgmtFed wfMgmt=null;

		try {

			DKDatastoreAdminFed dfAD =null;
			dfAD = (DKDatastoreAdminFed) getDataStore().datastoreDef().datastoreAdmin();
			wfMgmt =(DKWorkFlowMgmtFed) dfAD.workFlowManagement();
			String []  eventNames = wfMgmt.listWorkFlowEventActivityNames();

			for(int i =0 ; i < eventNames.length; i++) {
				DKWorkFlowEventFed  wfe = wfMgmt.retrieveWorkFlowEvent(eventNames[i]);
				 if(wfe == null) continue;

				 if(processId.trim().equals(wfe.getProcessID().trim())){
					 // we found the target activity

					s = wfe.getActImplCorrID().substring(0,len);
					s+=actImplCorrID;
					break;

				}
			}

		} catch(DKException e) {

	    } catch (Exception e){

	    }

		 return s;
	}











}
