package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;


public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

	private Connection con = null;
	public RMResources logResources = null;

	public String listConfig(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <config>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		RMResultSet rmRS = null;
		ICMQueryResults icmQR = null;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT * FROM RMCNTL WHERE (1=1) " + ObjName + " ORDER BY CTL_CONFIGID ");
			}
			RS = stmt.executeQuery("SELECT * FROM RMCNTL WHERE (1=1) " + ObjName + " ORDER BY CTL_CONFIGID ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </config>\n");
						myList.append("    <config>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(1) : {
									myList.append("      <name>" + XMLencoder.encode(ovalue.trim()) + "</name>\n");
									break;
							}
							case(2) : {
								myList.append("      <active>" + ovalue.trim() + "</active>\n");
								break;
							}
							case(3) : {
								myList.append("      <description>" + XMLencoder.encode(ovalue.trim()) + "</description>\n");
								break;
							}
							case(4) : {
								myList.append("      <lib-timeout>" + ovalue.trim() + "</lib-timeout>\n");
								break;
							}
							case(5) : {
								myList.append("      <client-timeout>" + ovalue.trim() + "</client-timeout>\n");
								break;
							}
							case(6) : {
								myList.append("      <purger-timeout>" + ovalue.trim() + "</purger-timeout>\n");
								break;
							}
							case(7) : {
								myList.append("      <mount-timeout>" + ovalue.trim() + "</mount-timeout>\n");
								break;
							}
							case(8) : {
								myList.append("      <purger-cycle>" + ovalue.trim() + "</purger-cycle>\n");
								break;
							}
							case(9) : {
								myList.append("      <migrator-cycle>" + ovalue.trim() + "</migrator-cycle>\n");
								break;
							}
							case(10) : {
								myList.append("      <migrator-thresh-cycle>" + ovalue.trim() + "</migrator-thresh-cycle>\n");
								break;
							}
							case(11) : {
								myList.append("      <stager-cycle>" + ovalue.trim() + "</stager-cycle>\n");
								break;
							}
							case(12) : {
								myList.append("      <purger-batch-size>" + ovalue.trim() + "</purger-batch-size>\n");
								break;
							}
							case(13) : {
								myList.append("      <stager-batch-size>" + ovalue.trim() + "</stager-batch-size>\n");
								break;
							}
							case(14) : {
								myList.append("      <migrator-batch-size>" + ovalue.trim() + "</migrator-batch-size>\n");
								break;
							}
							case(15) : {
								myList.append("      <mig-start-monday>" + ovalue.trim() + "</mig-start-monday>\n");
								break;
							}
							case(16) : {
								myList.append("      <mig-mon-minutes>" + ovalue.trim() + "</mig-mon-minutes>\n");
								break;
							}
							case(17) : {
								myList.append("      <mig-start-tuesday>" + ovalue.trim() + "</mig-start-tuesday>\n");
								break;
							}
							case(18) : {
								myList.append("      <mig-tue-minutes>" + ovalue.trim() + "</mig-tue-minutes>\n");
								break;
							}
							case(19) : {
								myList.append("      <mig-start-wednesday>" + ovalue.trim() + "</mig-start-wednesday>\n");
								break;
							}
							case(20) : {
								myList.append("      <mig-wed-minutes>" + ovalue.trim() + "</mig-wed-minutes>\n");
								break;
							}
							case(21) : {
								myList.append("      <mig-start-thursday>" + ovalue.trim() + "</mig-start-thursday>\n");
								break;
							}
							case(22) : {
								myList.append("      <mig-thu-minutes>" + ovalue.trim() + "</mig-thu-minutes>\n");
								break;
							}
							case(23) : {
								myList.append("      <mig-start-friday>" + ovalue.trim() + "</mig-start-friday>\n");
								break;
							}
							case(24) : {
								myList.append("      <mig-fri-minutes>" + ovalue.trim() + "</mig-fri-minutes>\n");
								break;
							}
							case(25) : {
								myList.append("      <mig-start-saturday>" + ovalue.trim() + "</mig-start-saturday>\n");
								break;
							}
							case(26) : {
								myList.append("      <mig-sat-minutes>" + ovalue.trim() + "</mig-sat-minutes>\n");
								break;
							}
							case(27) : {
								myList.append("      <mig-start-sunday>" + ovalue.trim() + "</mig-start-sunday>\n");
								break;
							}
							case(28) : {
								myList.append("      <mig-sun-minutes>" + ovalue.trim() + "</mig-sun-minutes>\n");
								break;
							}
							case(29) : {
								myList.append("      <replicate-cycle>" + ovalue.trim() + "</replicate-cycle>\n");
								break;
							}
							case(30) : {
								myList.append("      <replicate-batch-size>" + ovalue.trim() + "</replicate-batch-size>\n");
								break;
							}
							case(31) : {
								myList.append("      <rep-start-monday>" + ovalue.trim() + "</rep-start-monday>\n");
								break;
							}
							case(32) : {
								myList.append("      <rep-mon-minutes>" + ovalue.trim() + "</rep-mon-minutes>\n");
								break;
							}
							case(33) : {
								myList.append("      <rep-start-tuesday>" + ovalue.trim() + "</rep-start-tuesday>\n");
								break;
							}
							case(34) : {
								myList.append("      <rep-tue-minutes>" + ovalue.trim() + "</rep-tue-minutes>\n");
								break;
							}
							case(35) : {
								myList.append("      <rep-start-wednesday>" + ovalue.trim() + "</rep-start-wednesday>\n");
								break;
							}
							case(36) : {
								myList.append("      <rep-wed-minutes>" + ovalue.trim() + "</rep-wed-minutes>\n");
								break;
							}
							case(37) : {
								myList.append("      <rep-start-thursday>" + ovalue.trim() + "</rep-start-thursday>\n");
								break;
							}
							case(38) : {
								myList.append("      <rep-thu-minutes>" + ovalue.trim() + "</rep-thu-minutes>\n");
								break;
							}
							case(39) : {
								myList.append("      <rep-start-friday>" + ovalue.trim() + "</rep-start-friday>\n");
								break;
							}
							case(40) : {
								myList.append("      <rep-fri-minutes>" + ovalue.trim() + "</rep-fri-minutes>\n");
								break;
							}
							case(41) : {
								myList.append("      <rep-start-saturday>" + ovalue.trim() + "</rep-start-saturday>\n");
								break;
							}
							case(42) : {
								myList.append("      <rep-sat-minutes>" + ovalue.trim() + "</rep-sat-minutes>\n");
								break;
							}
							case(43) : {
								myList.append("      <rep-start-sunday>" + ovalue.trim() + "</rep-start-sunday>\n");
								break;
							}
							case(44) : {
								myList.append("      <rep-sun-minutes>" + ovalue.trim() + "</rep-sun-minutes>\n");
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT * FROM RMCNTL WHERE (1=1) " + ObjName);
			throw e;
		}
		myList.append("    </config>\n");
		return myList.toString();
	}

	public String listStaging(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <staging>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		RMResultSet rmRS = null;
		ICMQueryResults icmQR = null;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT * FROM RMSTAGING WHERE (1=1) " + ObjName + " ORDER BY STA_ID ");
			}
			RS = stmt.executeQuery("SELECT * FROM RMSTAGING WHERE (1=1) " + ObjName + " ORDER BY STA_ID ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </staging>\n");
						myList.append("    <staging>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(2) : {
									myList.append("      <size>" + ovalue.trim() + "</size>\n");
									break;
							}
							case(3) : {
								myList.append("      <space-used>" + ovalue.trim() + "</space-used>\n");
								break;
							}
							case(4) : {
								myList.append("      <percent-start>" + ovalue.trim() + "</percent-start>\n");
								break;
							}
							case(5) : {
								myList.append("      <percent-stop>" + ovalue.trim() + "</percent-stop>\n");
								break;
							}
							case(7) : {
								myList.append("      <path>" + XMLencoder.encode(ovalue.trim()) + "</path>\n");
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT * FROM RMSTAGING WHERE (1=1) " + ObjName);
			throw e;
		}
		myList.append("    </staging>\n");
		return myList.toString();
	}

	public String listDevmgr(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <devmgr>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		RMResultSet rmRS = null;
		ICMQueryResults icmQR = null;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT DEV_DEVMGRNAME, DEV_ENABLE, DEV_DESCRIPTION, DEV_PARAMETERS, DEV_CLASS FROM RMDEVMGR WHERE (DEV_DEVMGRID > 0) "
							+ ObjName + " ORDER BY DEV_DEVMGRNAME ");
			}
			RS = stmt.executeQuery("SELECT DEV_DEVMGRNAME, DEV_ENABLE, DEV_DESCRIPTION, DEV_PARAMETERS, DEV_CLASS FROM RMDEVMGR WHERE (DEV_DEVMGRID > 0) "
							+ ObjName + " ORDER BY DEV_DEVMGRNAME ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </devmgr>\n");
						myList.append("    <devmgr>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(1) : {
									myList.append("      <name>" + XMLencoder.encode(ovalue.trim()) + "</name>\n");
									break;
							}
							case(2) : {
								myList.append("      <enable>" + ovalue.trim() + "</enable>\n");
								break;
							}
							case(3) : {
								myList.append("      <description>" + XMLencoder.encode(ovalue.trim()) + "</description>\n");
								break;
							}
							case(4) : {
								myList.append("      <parms>" + XMLencoder.encode(ovalue.trim()) + "</parms>\n");
								break;
							}
							case(5) : {
								myList.append("      <class>" + XMLencoder.encode(ovalue.trim()) + "</class>\n");
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT DEV_DEVMGRNAME, DEV_ENABLE, DEV_DESCRIPTION, DEV_PARAMETERS, DEV_CLASS FROM RMDEVMGR WHERE (DEV_DEVMGRID > 0) "
							+ ObjName);
			throw e;
		}
		myList.append("    </devmgr>\n");
		return myList.toString();
	}

	public String listMgtclass(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <mgtclass>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		RMResultSet rmRS = null;
		ICMQueryResults icmQR = null;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT MGC_MGTCLASSNAME, MGC_MGTCLASSID FROM RMMGTCLASS WHERE (1=1) "
							+ ObjName + " ORDER BY MGC_MGTCLASSNAME ");
			}
			RS = stmt.executeQuery("SELECT MGC_MGTCLASSNAME, MGC_MGTCLASSID FROM RMMGTCLASS WHERE (1=1) "
							+ ObjName + " ORDER BY MGC_MGTCLASSNAME ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </mgtclass>\n");
						myList.append("    <mgtclass>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(1) : {
									myList.append("      <name>" + XMLencoder.encode(ovalue.trim()) + "</name>\n");
									break;
							}
							case(2) : {
								// the class id column expands into the class's transitions
								myList.append(this.listMgtclassTransition(ovalue.trim()));
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT MGC_MGTCLASSNAME, MGC_MGTCLASSID FROM RMMGTCLASS WHERE (1=1) " + ObjName);
			throw e;
		}
		myList.append("    </mgtclass>\n");
		return myList.toString();
	}

}
