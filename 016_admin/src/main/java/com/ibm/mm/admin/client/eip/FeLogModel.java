/*
 * Loads the federated error-log entries through the datastore's admin log management and offers
 * them as a Swing table model. retrieveLogList and removeEntries each start a new thread. That
 * thread runs serverAction, or clearEvents followed by a reload. serverAction replaces the shared
 * entries array and then calls setChanged and notifyObservers. The table model reads entries on
 * every call, so it shows the latest list. Failures go to CsaDKExceptionHandler.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKErrorLogMgmtFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class FeLogModel extends CsaModelBase {


  private static final String copyright = "Sample Vendor Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
                                          "(c) Copyright Sample Vendor 1998, 1999, 2000.\n" +
                                          "Licensed Materials - Property of Sample Vendor\n" +
                                          "All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights -\n" +
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
                                          "Contract with Sample Vendor";


	String message;
	/**
	 * Volatile because worker threads replace it while the table reads it. The array is filled in
	 * full before it is assigned, so readers never see a half-filled list.
	 */
	volatile DKLogDefFed [] entries = null;

	LogTableModel model = null;

	/**
	 * Used by the table model to split each log time into a date column and a time column.
	 */
	DateFormat dateFormatter = DateFormat.getDateInstance();
	DateFormat timeFormatter = DateFormat.getTimeInstance();
	public FeLogModel() {
		model = new LogTableModel(this);
	}


	/**
	 * Returns at once; the list arrives later, when serverAction finishes on the new thread.
	 */
	public void retrieveLogList() {
		ListLogRunner logrunner = new ListLogRunner();
		Thread listlogthread = new Thread(logrunner);
		listlogthread.start();
	}

	public TableModel getTableModel() {
		return model;	
	}
	
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Message: " + message);
        return sb.toString();
    }


	/**
	 * A null array is ignored. The row numbers are positions in entries as it stands when the
	 * worker thread runs.
	 */
	public void removeEntries(int [] rows) {
		if (rows != null) {
			RemoveLogRunner rlog = new RemoveLogRunner(rows);
			Thread clearentry = new Thread(rlog);
			clearentry.start();
		}
	}

	public void removeAllEntries() {
		// Selects positions 0 to n-1. With no entries, the array is empty, and the worker still
		// runs and reloads the list.
		int [] rows = new int[(entries == null) ? 0 : entries.length];

		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		removeEntries(rows);
	}

	/**
	 * Each selected entry is removed by its log time, then the list is reloaded on another thread.
	 * If an exception stops the loop, the remaining rows are not removed and no reload happens.
	 */
	private void clearEvents(int [] rows) {

		try {
			DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed) (((DKDatastoreDefFed)((DKDatastoreFed)CsaConnectionManager.getDatastore()).datastoreDef()).datastoreAdmin());


			DKErrorLogMgmtFed logmgmt = dsAdmin.logManagement();

			for (int i = 0; i < rows.length; i++) {
				logmgmt.removeLog(entries[rows[i]].getLogTime());
			}

			retrieveLogList();
		} catch (DKException e) {
			CsaDKExceptionHandler.handle(e);
		} catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}
	}

	/**
	 * The array is sized from cardinality() and filled in iterator order. If iteration fails part
	 * way, only the entries read so far are kept.
	 */
	private void processLogCollection(dkCollection coll) {

		// first figure out how much space to allocate for entries
		DKLogDefFed [] loaded = new DKLogDefFed[coll.cardinality()];
		// Counts the entries read so far, and sets the size of the copy if iteration fails.
		int i=0;

		try {
			dkIterator iter = coll.createIterator();
			while (iter.more()) {
				loaded[i] = (DKLogDefFed)iter.next();
				i++;
			}
		} catch (DKUsageError e) {
			CsaDKExceptionHandler.handle(e);
			DKLogDefFed [] partial = new DKLogDefFed[i];
			System.arraycopy(loaded, 0, partial, 0, i);
			loaded = partial;
		}
		entries = loaded;
	}

	public void serverAction() 
	{
		try
		{
			DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed) (((DKDatastoreDefFed)((DKDatastoreFed)CsaConnectionManager.getDatastore()).datastoreDef()).datastoreAdmin());

			DKErrorLogMgmtFed logmgmt = dsAdmin.logManagement();

			// Observers are notified only after entries has been replaced; a failure skips the
			// notification.
			processLogCollection(logmgmt.listLogs());
			setChanged();
			notifyObservers();
		} catch (DKException e) {
			CsaDKExceptionHandler.handle(e);
		} catch (Exception e) {
			CsaDKExceptionHandler.handle(e);
		}

	}

	class ListLogRunner implements Runnable {
		public void run() {
			serverAction();
		}
	}

	class RemoveLogRunner implements Runnable {
		int [] rows = null;
		public RemoveLogRunner(int [] rows) {
			this.rows = rows;
		}
		public void run() {
			clearEvents(rows);
		}
	}

	/**
	 * Keeps an explicit reference to its FeLogModel and reads entries afresh on each call rather
	 * than caching rows.
	 */
	static class LogTableModel extends AbstractTableModel {
		String [] colNames;
		final private FeLogModel logModel;

		LogTableModel(FeLogModel logModel) {
			this.logModel = logModel;
			// Eleven columns in all: date, time and message have titles, and the eight blank ones
			// always show null cells.
			colNames = new String[] {(String)FeResourceManager.getString("DATE"), (String)FeResourceManager.getString("TIME"), 
				(String)FeResourceManager.getString("MSG") + "                                                                             .", 
				"", "", "","", "", "", "", ""};
		}

		public int getRowCount() {
			// Reports no rows before the first load completes.
			if (logModel.entries == null) 
				return 0;
			else 
				return logModel.entries.length;
		}

		public int getColumnCount() {
			return colNames.length;
		}

		public Object getValueAt(int r, int c) {
			Object rc = null;
			DKLogDefFed entry = logModel.entries[r];

			Date rawdate = entry.getLogTime();
			// Rebuilds the log time from its calendar fields, so any milliseconds are dropped
			// before formatting.
			Date date = new Date(rawdate.getYear(),rawdate.getMonth(),rawdate.getDate(),
									rawdate.getHours(), rawdate.getMinutes(), rawdate.getSeconds());

			// Columns 3 and above fall through and return null.
			switch (c) {
				case 0:
					rc = logModel.dateFormatter.format(date);
					break;
				case 1:
					rc = logModel.timeFormatter.format(date);
					break;
				case 2:
					rc = entry.getLogEntry().trim();
					break;

			}
			return rc;
		}
		public String getColumnName(int col) {
			return colNames[col];
		}
	}
}
