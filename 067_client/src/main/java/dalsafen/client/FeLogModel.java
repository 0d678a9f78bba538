/*
 * Keeps the federated server's error log entries and exposes them to a Swing table through
 * LogTableModel. retrieveLogList and removeEntries each start a new thread. Listing calls
 * serverAction, which fetches the log collection, replaces the volatile entries array and notifies
 * observers from that background thread. Removal deletes the chosen entries by their log
 * timestamps and then starts a new listing, so observers see the refreshed list. The table model
 * reads entries on every call, so row counts follow the latest load, and it reports 0 rows before
 * the first one.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKErrorLogMgmtFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FeLogModel extends FeModelBase {

	private static final String copyright =
		"Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	String message;
	/**
	 * Replaced as a whole rather than edited in place; volatile makes a new array from a worker
	 * thread visible to the table model's readers.
	 */
	volatile DKLogDefFed[] entries;

	 static class LogTableModel extends AbstractTableModel {

		private FeLogModel logModel;
		String[] colNames;

		public int getRowCount() {
			// Reports 0 rows until the first successful load assigns entries.
			return ((logModel.entries==null) ? 0 : logModel.entries.length);
		}

		public int getColumnCount() {
			// The header array has eleven names, so the table shows eleven columns. Columns 3 to
			// 10 have empty headers, and getValueAt returns null for them.
			return colNames.length;
		}

		public Object getValueAt(int row, int col) {

			Object obj = null;

			DKLogDefFed entry = logModel.entries[row];
			DKTimestamp timestamp = entry.getLogTime();
			// Rebuilds a java.util.Date from the timestamp fields, so columns 0 and 1 can use the
			// shared default-locale date and time formatters.
			Date date = new Date(timestamp.getYear(), timestamp.getMonth(), timestamp.getDate(), timestamp.getHours(),
												   timestamp.getMinutes(), timestamp.getSeconds());

			switch (col) {
				case 0:
					obj = logModel.dateFormatter.format(date);
				break;
				case 1:
					obj = logModel.timeFormatter.format(date);
				break;
				case 2:
					// The message text is trimmed, so surrounding whitespace does not show in the
					// cell.
					obj = entry.getLogEntry().trim();
				break;
			}

			return obj;
		}

		public String getColumnName(int col) {
			return colNames[col];
		}

		// Constructor for this class
		LogTableModel(FeLogModel logModel) {
			this.logModel = logModel;
			this.logModel = logModel;

			colNames = new String[] {(String)FeResourceManager.getString("DATE"),
															 (String)FeResourceManager.getString("TIME"),
				                       // Pad the MSG header column to widen it
				                       (String)FeResourceManager.getString("MSG") + "                                                                             .",
				                       "",
				                       "",
				                       "",
				                       "",
				                       "",
				                       "",
				                       "",
				                       ""};
		} /* LogTableModel */

	} /* LogTableModel */

	/**
	 * Default-locale formatters shared by every row; the table model reaches them through its
	 * logModel reference.
	 */
	DateFormat dateFormatter = DateFormat.getDateInstance();
	DateFormat timeFormatter = DateFormat.getTimeInstance();

	/**
	 * Creates the log model and its table model.
	 */
	public FeLogModel() {
		this.model = new LogTableModel(this);
	} /* FeLogModel */

	LogTableModel model;

	public void retrieveLogList() {
		ListLogRunner runner = new ListLogRunner();
		Thread thread = new Thread(runner);
		thread.start();
	} /* retrieveLogList */

	public TableModel getTableModel() {
		return model;
	} /* getTableModel */

	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("Message: "+message);
		return buff.toString();
	} /* toString */

	public void removeAllEntries() {
		// Lists every current position. With three entries it builds {0, 1, 2}; with none it
		// builds an empty array, which still starts a removal thread that only reloads the list.
		int[] indexes = new int[(entries==null) ? 0 : entries.length];
		for (int i=0; i<indexes.length; i++) {
			indexes[i] = i;
		}
		removeEntries(indexes);
	} /* removeAllEntries */

	public void removeEntries(int[] indexes) {
		// A null array starts no thread and removes nothing.
		if (indexes!=null) {
			RemoveLogRunner runner = new RemoveLogRunner(indexes);
			Thread thread = new Thread(runner);
			thread.start();
		}
	} /* removeEntries */

	private void clearEvents(int[] indexes) {
		try
		{
			DKDatastoreAdminFed admin = (DKDatastoreAdminFed)((DKDatastoreDefFed)FeConnectionManager.getDatastore().datastoreDef()).datastoreAdmin();
			DKErrorLogMgmtFed log = admin.logManagement();

			for (int i = 0; i<indexes.length; i++) {
				// The indexes point into entries as it stands when this thread runs; each entry is
				// removed on the server by its log time, not by position.
				log.removeLog(entries[indexes[i]].getLogTime());
			}

			// Reload the log list
			retrieveLogList();
		}

		catch (DKException e)
		{
			CsaDKExceptionHandler.handle(e);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
	} /* clearEvents */

	private void processLogCollection(dkCollection collection) {
		// The array is sized from cardinality. If iteration fails partway, only the entries read
		// so far are kept.
		DKLogDefFed[] loaded = new DKLogDefFed[collection.cardinality()];
		// Counts entries actually read, so the partial copy in the catch block keeps exactly that
		// many.
		int i = 0;
		try {
			dkIterator iter = collection.createIterator();
			while (iter.more()) {
				loaded[i] = (DKLogDefFed)iter.next();
				i++;
			}
		} catch (DKUsageError e) {
			CsaDKExceptionHandler.handle(e);
			DKLogDefFed[] partial = new DKLogDefFed[i];
			System.arraycopy(loaded, 0, partial, 0, i);
			loaded = partial;
		}
		entries = loaded;
	} /* processLogCollection */

	public void serverAction() {
		try
		{
			DKDatastoreAdminFed admin = (DKDatastoreAdminFed)((DKDatastoreDefFed)FeConnectionManager.getDatastore().datastoreDef()).datastoreAdmin();

			dkCollection collection = admin.logManagement().listLogs();

			processLogCollection(collection);

			// setChanged is required before notifyObservers, because Observable notifies nobody
			// unless its changed flag is set.
			setChanged();
			notifyObservers();
		}
		catch (DKException e)
		{
			CsaDKExceptionHandler.handle(e);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handle(e);
		}
	} /* serverAction */

	class ListLogRunner implements Runnable {
		public void run() {
			serverAction();
		} /* run */

	} /* ListLogRunner */

	class RemoveLogRunner implements Runnable {
		int[] indexes;

		public RemoveLogRunner(int[] indexes) {
			this.indexes = indexes;
		}

		public void run() {
			clearEvents(indexes);
		} /* run */

	} /* RemoveLogRunner */

} /* FeLogModel */
