/*
 * Keeps rows of the CMB.FAWPSUMAP table, each of which maps a server name, server type and
 * datastore name to a user ID and a scrambled password, over one DB2 JDBC connection that the
 * constructor opens with auto-commit off. Each mapping operation first checks _isAuthenticated,
 * builds its SQL in a pooled StringBuffer (getBuffer/releaseBuffer), quotes values with ms,
 * commits on success, and rolls back on failure before throwing a DK exception. Passwords go
 * through encrypt before they are written and through decrypt after they are read. Both cut the
 * text into blocks for CmnEncrypt, which packs bytes into two ints, runs des with the fixed key
 * field and unpacks the result into the shared outStr field. The bit, icd, kns, initflag and
 * outStr fields carry state between these helpers, so the helper calls run under CmnEncrypt's
 * lock.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.server.PENbyteblockFed;
import com.ibm.mm.sdk.server.PENgreatFed;
import com.ibm.mm.sdk.server.PENimmenseFed;
import com.ibm.mm.sdk.server.PENintclassFed;
import com.ibm.mm.sdk.server.PENlongclassFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Implements dkUMapMgmt against the single connection held in con; every row operation keys on the
 * same three columns, WPSDNAME, SERVERNAME and SERVERTYPE.
 */
public class DKUMapFed implements dkUMapMgmt, DKConstantFed, DKMessageIdFed,
		Serializable {
	/**
	 * Starts true; while false, addMapping, updateMapping and deleteMapping return without
	 * touching the database, retrieveMapping returns a two-element array of nulls and listMapping
	 * returns an empty Vector.
	 */
	private boolean _isAuthenticated = true;
	/**
	 * Opened once by the constructor and shared by every call; with auto-commit off, each method
	 * commits or rolls back its own work, and only finalize closes it.
	 */
	private Connection con;

	private static final String copyright = "\n\n" + //$NON-NLS-1$ 		
			"Licensed Materials - Property of Example\n" //$NON-NLS-1$

			+ "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	public DKUMapFed(String dbname) throws Exception {
		// Instantiating the driver class by name lets it register with DriverManager before the
		// connection is requested; a failure is logged and the original exception is rethrown to
		// the caller.
		try {
			(Class.forName("COM.ibm.db2.jdbc.app.DB2Driver")).newInstance(); //$NON-NLS-1$
		} catch (Exception e) {
			DKLogAccessor.getInstance().error("Error loading DB2 Driver."); //$NON-NLS-1$
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		try {
			// The URL is the database name appended to the DB2 prefix, so "MYDB" becomes
			// "jdbc:db2:MYDB".
			con = DriverManager.getConnection(("jdbc:db2:" + dbname)); //$NON-NLS-1$
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		}

		// Without this, each statement would commit on its own and the rollback calls in the catch
		// blocks would have nothing to undo.
		con.setAutoCommit(false);
	}

	/**
	 * Inserts one row without a column list, so the values must follow the table's column order:
	 * server name, server type, datastore name, user ID, then the encrypted password.
	 */
	public void addMapping(String wpsServerName, String wpsServerType,
			String individualDataStoreName, String musUserID, String musPW)
			throws DKAlreadyExistException, DKException, Exception {
		if (!_isAuthenticated)
			return;
		// Each argument goes through PSysAdminUtilFed.mq before ms quotes it; the password is also
		// passed through mq before encrypt, so encrypt receives the mq result.
		String wpsSN = PSysAdminUtilFed.mq(wpsServerName);
		String wpsST = PSysAdminUtilFed.mq(wpsServerType);
		String iDSN = PSysAdminUtilFed.mq(individualDataStoreName);
		String musUID = PSysAdminUtilFed.mq(musUserID);
		String enc_musPW = PSysAdminUtilFed.mq(musPW);
		try {
			// The SQL text is copied out by toString before releaseBuffer clears the buffer, so
			// the statement text survives the buffer's reuse.
			StringBuffer buffer = getBuffer();
			String strSQL = buffer.append("INSERT INTO CMB.").append("FAWPSUMAP") //$NON-NLS-1$ //$NON-NLS-2$
					.append(" values ( ") //$NON-NLS-1$
					.append(ms(wpsSN)).append(",").append(ms(wpsST)).append(",") //$NON-NLS-1$
					.append(ms(iDSN)).append(",").append(ms(musUID)).append(",") //$NON-NLS-1$
					.append(ms(encrypt(enc_musPW))).append(")").toString(); //$NON-NLS-1$
			releaseBuffer(buffer);
			Statement stmt = con.createStatement();
			// The statement is closed in the finally block even if the insert fails, and the
			// commit runs only after executeUpdate returns.
			try {
				stmt.executeUpdate(strSQL);
				con.commit();
			} finally {
				stmt.close();
			}
		} catch (Exception e) {
			// The insert is rolled back first, and the error code is then read to pick the
			// exception type.
			con.rollback();
			int code = ((SQLException) e).getErrorCode();
			// Error code -803 becomes DKAlreadyExistException with message 2541; any other code
			// falls through to DKDatastoreAccessError.
			if (code == -803) {
				throw new DKAlreadyExistException(
						DKMessageFed.getMessage(2541),
						2541);
			}
			String sqlState = ((SQLException) e).getSQLState();
			// The message has the form "DatastoreAccessError [SQLCODE=<code>, SQLSTATE=<state>]",
			// built from the driver's error code and state.
			String msg = "DatastoreAccessError " + "[SQLCODE=" + code //$NON-NLS-1$ //$NON-NLS-2$
					+ ", SQLSTATE=" + sqlState + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			throw new DKDatastoreAccessError(msg);
		}

	}

	/**
	 * Works in two statements with a commit between them: a select by the three key columns, which
	 * throws DKNotExistException (2542) when no row matches, then an update of MUSERID and
	 * MPASSWORD on the same key, with the password re-encrypted.
	 */
	public void updateMapping(String wpsServerName, String wpsServerType,
			String individualDataStoreName, String musUserID, String musPW)
			throws DKNotExistException, DKException, Exception {
		if (!_isAuthenticated)
			return;
		String wpsSN = PSysAdminUtilFed.mq(wpsServerName);
		String wpsST = PSysAdminUtilFed.mq(wpsServerType);
		String iDSN = PSysAdminUtilFed.mq(individualDataStoreName);
		String musUID = PSysAdminUtilFed.mq(musUserID);
		String enc_musPW = PSysAdminUtilFed.mq(musPW);
		try {
			StringBuffer buffer = getBuffer();
			String strSQL = buffer.append("select * from CMB.") //$NON-NLS-1$
					.append("FAWPSUMAP").append(" where ").append("WPSDNAME") //$NON-NLS-1$
					.append(" = ").append(ms(iDSN)).append(" and ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("SERVERNAME").append(" = ").append(ms(wpsSN)) //$NON-NLS-1$
					.append(" and ").append("SERVERTYPE").append(" = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ms(wpsST)).toString();
			releaseBuffer(buffer);
			// Writes the select text to standard output on each call.
			System.out
					.println("In DKUMapFed, updateMapping, strSQL = " + strSQL); //$NON-NLS-1$
			Statement lStatement = con.createStatement();

			ResultSet rs = lStatement.executeQuery(strSQL);
			con.commit();

			// The result set and statement are closed before the throw, because the throw skips
			// the closes further down.
			if (!rs.next()) {
				rs.close();
				lStatement.close();
				throw new DKNotExistException(DKMessageFed.getMessage(2542),
						2542);
			}
			rs.close();
			lStatement.close();
			StringBuffer buffer1 = getBuffer();
			String strSQL1 = buffer1.append("update CMB.") //$NON-NLS-1$
					.append("FAWPSUMAP").append(" set ").append("MUSERID") //$NON-NLS-1$
					.append(" =").append(ms(musUID)) //$NON-NLS-1$
					.append(",").append("MPASSWORD").append(" = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ms(encrypt(enc_musPW))).append(" where ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("WPSDNAME").append(" = ").append(ms(iDSN)) //$NON-NLS-1$
					.append(" and ").append("SERVERNAME").append(" = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ms(wpsSN)).append(" and ").append("SERVERTYPE") //$NON-NLS-1$
					.append(" = ").append(ms(wpsST)).toString(); //$NON-NLS-1$
			releaseBuffer(buffer1);
			lStatement = con.createStatement();
			lStatement.executeUpdate(strSQL1);
			con.commit();
			lStatement.close();
		} catch (DKNotExistException nf) {
			throw nf;
		} catch (Exception e) {
			con.rollback();
			int code = ((SQLException) e).getErrorCode();
			String sqlState = ((SQLException) e).getSQLState();
			String mst = "DatastoreAccessError " + "[SQLCODE=" + code //$NON-NLS-1$ //$NON-NLS-2$
					+ ", SQLSTATE=" + sqlState + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKDatastoreAccessError(mst);
		}
	}

	/**
	 * Returns {user ID, decrypted password} from the first row that matches all three keys, or
	 * throws DKNotExistException (2542) when none matches.
	 */
	public String[] retrieveMapping(String wpsServerName, String wpsServerType,
			String individualDataStoreName) throws DKNotExistException,
			DKException, Exception {
		if (!_isAuthenticated)
			return new String[2];
		// Index 0 receives MUSERID and index 1 receives the decrypted MPASSWORD; on the
		// unauthenticated path above, both stay null.
		String[] result = new String[2];
		String wpsSN = PSysAdminUtilFed.mq(wpsServerName);
		String wpsST = PSysAdminUtilFed.mq(wpsServerType);
		String iDSN = PSysAdminUtilFed.mq(individualDataStoreName);
		try {
			StringBuffer buffer = getBuffer();
			String strSQL = buffer.append("SELECT ") //$NON-NLS-1$
					.append("MUSERID").append(", ").append("MPASSWORD") //$NON-NLS-1$
					.append(" from CMB.").append("FAWPSUMAP").append(" ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(" where ").append("WPSDNAME").append(" = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ms(iDSN)).append(" and ").append("SERVERNAME") //$NON-NLS-1$
					.append(" = ").append(ms(wpsSN)).append(" and ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("SERVERTYPE").append(" = ").append(ms(wpsST)) //$NON-NLS-1$
					.toString();
			releaseBuffer(buffer);
			Statement lStatement = con.createStatement();

			ResultSet rs = lStatement.executeQuery(strSQL);
			con.commit();
			if (!rs.next()) {
				rs.close();
				lStatement.close();
				throw new DKNotExistException(
					DKMessageFed.getMessage(2542), 2542);
			}
			// Only the first matching row is read; any further matches are ignored.
			result[0] = rs.getString("MUSERID");
			result[1] = decrypt(rs.getString("MPASSWORD"));
			rs.close();
			lStatement.close();
		} catch (DKNotExistException nf) {
			throw nf;
		} catch (Exception e) {
			con.rollback();
			int code = ((SQLException) e).getErrorCode();
			String sqlState = ((SQLException) e).getSQLState();
			String mst = "DatastoreAccessError " + "[SQLCODE=" + code //$NON-NLS-1$ //$NON-NLS-2$
					+ ", SQLSTATE=" + sqlState + "]";
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKDatastoreAccessError(mst);
		}
		return result;
	}

	/**
	 * Reads the whole table into a Vector of String[5] holding server name, server type, datastore
	 * name, user ID and decrypted password, in that order; an empty table gives an empty Vector.
	 */
	public java.util.Vector listMapping() throws DKException, Exception {
		if (!_isAuthenticated)
			return new java.util.Vector();
		Vector allMappings = new Vector();

		try {
			StringBuffer buffer = getBuffer();
			String strSQL = buffer.append("SELECT * from CMB.") //$NON-NLS-1$
					.append("FAWPSUMAP").toString();
			releaseBuffer(buffer);
			Statement lStatement = con.createStatement();
			ResultSet rs = lStatement.executeQuery(strSQL);
			con.commit();
			// Each row's stored password is passed to decrypt, so every stored value is split into
			// 12-character blocks (see decrypt).
			while (rs.next()) {
				String[] oneRecord = new String[5];
				oneRecord[0] = rs.getString("SERVERNAME");
				oneRecord[1] = rs.getString("SERVERTYPE");
				oneRecord[2] = rs.getString("WPSDNAME");
				oneRecord[3] = rs.getString("MUSERID");
				oneRecord[4] = decrypt(rs.getString("MPASSWORD"));
				allMappings.addElement(oneRecord);
			}
			rs.close();
			lStatement.close();
		} catch (Exception e) {
			// Here the exception is logged before the rollback, whereas the other methods roll
			// back first.
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			con.rollback();
			int code = ((SQLException) e).getErrorCode();
			String sqlState = ((SQLException) e).getSQLState();
			String mst = "DatastoreAccessError " + "[SQLCODE=" + code //$NON-NLS-1$ //$NON-NLS-2$
					+ ", SQLSTATE=" + sqlState + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			throw new DKDatastoreAccessError(mst);
		}
		return allMappings;
	}

	/**
	 * Performs the same existence select as updateMapping, then a DELETE on the three key columns;
	 * a missing row throws DKNotExistException (2542) and deletes nothing.
	 */
	public void deleteMapping(String wpsServerName, String wpsServerType,
			String individualDataStoreName) throws DKNotExistException,
			DKException, Exception {
		if (!_isAuthenticated)
			return;

		String wpsSN = PSysAdminUtilFed.mq(wpsServerName);
		String wpsST = PSysAdminUtilFed.mq(wpsServerType);
		String iDSN = PSysAdminUtilFed.mq(individualDataStoreName);
		try {
			StringBuffer buffer = getBuffer();
			String strSQL = buffer.append("select * from CMB.") //$NON-NLS-1$
					.append("FAWPSUMAP").append(" where ").append("WPSDNAME") //$NON-NLS-1$
					.append(" = ").append(ms(iDSN)).append(" and ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("SERVERNAME").append(" = ").append(ms(wpsSN)) //$NON-NLS-1$
					.append(" and ").append("SERVERTYPE").append(" = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ms(wpsST)).toString();
			releaseBuffer(buffer);
			Statement lStatement = con.createStatement();
			ResultSet rs = lStatement.executeQuery(strSQL);
			con.commit();
			if (!rs.next()) {
				rs.close();
				lStatement.close();
				throw new DKNotExistException(DKMessageFed.getMessage(2542),
						2542);
			}
			rs.close();
			lStatement.close();
			StringBuffer buffer1 = getBuffer();
			String strSQL1 = buffer1.append("DELETE FROM CMB.") //$NON-NLS-1$
					.append("FAWPSUMAP").append(" where ").append("WPSDNAME") //$NON-NLS-1$
					.append("=").append(ms(iDSN)).append(" and ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("SERVERNAME").append("=").append(ms(wpsSN)) //$NON-NLS-1$
					.append(" and ").append("SERVERTYPE").append("=") //$NON-NLS-1$ //$NON-NLS-2$
					.append(ms(wpsST)).toString();
			releaseBuffer(buffer1);
			// A fresh statement runs the delete after the select's statement has already been
			// closed.
			Statement lStatement2 = con.createStatement();
			lStatement2.executeUpdate(strSQL1);
			con.commit();
			lStatement2.close();
		} catch (DKNotExistException nf) {
			throw nf;
		} catch (Exception e) {
			con.rollback();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			int code = ((SQLException) e).getErrorCode();
			String sqlState = ((SQLException) e).getSQLState();
			String mst = "DatastoreAccessError " + "[SQLCODE=" + code //$NON-NLS-1$ //$NON-NLS-2$
					+ ", SQLSTATE=" + sqlState + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			throw new DKDatastoreAccessError(mst);
		}
	}

	/**
	 * Ignores its argument and sets the flag to true; setAuthenticated(false) is the only shown
	 * way to turn the flag off.
	 */
	public void setAuthenticationData(Object obj) {
		_isAuthenticated = true;
	}

	public boolean isAuthenticated() {
		return _isAuthenticated;
	}

	public void setAuthenticated(boolean v) {
		_isAuthenticated = v;
	}

	/**
	 * Closes the connection when the object is collected; no other method in this class closes
	 * con.
	 */
	protected void finalize() throws Throwable {
		if (con != null) {
			con.close();
		}
		super.finalize();
	}

	/**
	 * Empties the buffer and pushes it back on the pool; callers must take toString before calling
	 * this.
	 */
	private void releaseBuffer(StringBuffer buff) {
		int n = buff.length();
		if (n > 0) {
			buff.delete(0, n);
		}
		_bufferTable.addElement(buff);
	}

	/**
	 * Pops the most recently released buffer (last in, first out) or creates one with 1024
	 * capacity; because each method releases a buffer before taking the next, single-threaded use
	 * keeps at most one buffer in the pool.
	 */
	private StringBuffer getBuffer() {
		StringBuffer buff = null;

		int nSize = _bufferTable.size();
		if (nSize > 0) {
			buff = (StringBuffer) _bufferTable.elementAt(nSize - 1);
			_bufferTable.removeElementAt(nSize - 1);
		}

		if (buff == null)
			buff = new StringBuffer(1024);
		return buff;
	}

	/**
	 * The pool of reusable StringBuffers, filled by releaseBuffer and drained by getBuffer.
	 */
	private Vector _bufferTable = new Vector(10);

	/**
	 * Wraps a value in single quotes, so abc becomes 'abc'; a null is returned as null, which
	 * StringBuffer.append writes as the four characters null, unquoted.
	 */
	private String ms(String a) {
		if (a == null)
			return null;
		return new StringBuffer().append("'").append(a).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Encrypts the text in 8-character chunks, each of which comes back from CmnEncrypt as 12
	 * characters; a 20-character input gives two full chunks plus a 4-character tail, so 3 blocks
	 * and 36 characters, and an empty input returns "".
	 */
	private synchronized String encrypt(String inputStr) {
		int sLen = 0, i = 0, maxI = 0;
		StringBuffer result;

		String Str = inputStr;
		result = new StringBuffer(300);
		sLen = Str.length();
		maxI = sLen / 8;

		for (i = 0; i < maxI; i++) {
			result.append(CmnEncrypt(Str.substring(8 * i, 8 * (i + 1)), true));
		}

		// After the loop, i equals maxI, so this takes the leftover characters; strToIntE pads
		// them with NUL characters up to 8.
		String tempStr = Str.substring(8 * i, sLen);

		if (tempStr.length() > 0)
			result.append(CmnEncrypt(tempStr, true));

		return result.toString();
	}

	/**
	 * Reverses the block layout of encrypt by cutting the text into 12-character blocks;
	 * CmnEncrypt trims the NUL padding from each block's output, so a block yields at most 8
	 * characters.
	 */
	private synchronized String decrypt(String inputStr) {
		int sLen = 0, i = 0, maxI = 0;
		StringBuffer result;

		String Str = inputStr;
		result = new StringBuffer(300);
		sLen = Str.length();
		maxI = sLen / 12;

		for (i = 0; i < maxI; i++) {
			result.append(CmnEncrypt(Str.substring(12 * i, 12 * (i + 1)),
					false));
		}

		// A leftover shorter than 12 characters reaches strToIntD, which returns without setting
		// the packed ints when the length is not 12.
		String tempStr = Str.substring(12 * i, sLen);

		if (tempStr.length() > 0)
			result.append(CmnEncrypt(tempStr, false));

		return result.toString();
	}

	/**
	 * Packs one block into two ints, runs des, and unpacks the result into outStr; the direction
	 * flag only chooses the packing and unpacking helpers, while des is called the same way, with
	 * mode 0, in both directions.
	 */
	private synchronized String CmnEncrypt(String sourStr, boolean isEncrypt) {
		PENimmenseFed msg = new PENimmenseFed();
		PENimmenseFed iv = new PENimmenseFed();
		PENbyteblockFed encryMsg = new PENbyteblockFed();

		PENbyteblockFed encryMsg2 = new PENbyteblockFed();
		// A fresh object is built with argument 1 on each call, and des rebuilds the round keys
		// whenever its i field is 1.
		PENintclassFed ENCIPHER = new PENintclassFed(1);

		int mode;

		String sour = sourStr;

		mode = 0;

		if (sour != null) {
			if (isEncrypt)
				strToIntE(encryMsg.BSTR, encryMsg.RL, sour, 8);
			else
				strToIntD(encryMsg.BSTR, encryMsg.RL, sour, 8);

			// The first four packed bytes become the block's l half and the last four its r half.
			msg.l = encryMsg.RL[0];
			msg.r = encryMsg.RL[1];
			des(msg, key, ENCIPHER, mode, iv);

			encryMsg2.RL[0] = iv.l;
			encryMsg2.RL[1] = iv.r;

			if (isEncrypt)
				intToStrE(encryMsg2.BSTR, encryMsg2.RL, 8);
			else
				intToStrD(encryMsg2.BSTR, encryMsg2.RL, 8);
		}

		// Returns the shared field that intToStrE or intToStrD just set; when sourStr is null, it
		// returns whatever an earlier call left there.
		return outStr;
	}

	/**
	 * Holds the 64-bit block as two ints, positions 1 to 32 in r and 33 to 64 in l. It permutes
	 * the block by ip, runs 16 rounds that each set l to cyfun(l, round key) XOR r and r to the
	 * old l, swaps the halves, then permutes by ipm into result.
	 */
	private void des(PENimmenseFed block, PENimmenseFed keys,
			PENintclassFed Ed, int mode, PENimmenseFed result) {
		// The round-key array is reallocated on every call, with index 0 unused, so round keys are
		// never carried between blocks.
		kns = new PENgreatFed[17];
		PENlongclassFed F = new PENlongclassFed();
		PENimmenseFed workspace = new PENimmenseFed();
		int j, k;

		for (k = 0; k < 17; k++) {
			kns[k] = new PENgreatFed();
		}

		// Fills bit[n] with 1 shifted left by n-1, so bit[1] is 1 and bit[32] is the sign bit;
		// this happens only once per object.
		if (initflag == 1) {
			initflag = 0;

			/* one-time setup of the single-bit mask table */
			bit[1] = 1;
			for (j = 2; j <= 32; j++)
				bit[j] = bit[j - 1] << 1;
		}

		if (Ed.i == 1) /* true */
		{
			Ed.i = 0;
			// ks must run in round order 1 to 16, because round 1 loads icd and each later round
			// shifts what the round before it left there.
			for (k = 1; k <= 16; k++)
				ks(keys, k, kns[k]);
		}

		workspace.l = 0;
		workspace.r = 0;

		// Bit n of r (counting 1 as the lowest) becomes input bit ip[n], and bit n of l becomes
		// input bit ip[n+32]; the first bit chosen ends up highest after 32 shifts.
		for (j = 32, k = 64; j >= 1; --j, --k) {
			workspace.r <<= 1;
			workspace.r |= getbit(block, ip[j], 32);
			workspace.l <<= 1;
			workspace.l |= getbit(block, ip[k], 32);
		}

		for (k = 1; k <= 16; k++) {
			int keyToUse;

			// Mode 1 would use round key 16 in every round; CmnEncrypt passes 0, so round k uses
			// key k.
			if (mode == 1) /* true */
				keyToUse = 16;
			else
				keyToUse = k;

			cyfun(workspace.l, kns[keyToUse], F);
			F.l ^= workspace.r;
			workspace.r = workspace.l;
			workspace.l = F.l;
		}

		// Undoes the swap made by the sixteenth round before the final permutation.
		F.l = workspace.r; // using F as temporary variable
		workspace.r = workspace.l;
		workspace.l = F.l;

		result.l = 0;
		result.r = 0;

		// Uses the same bit layout as the first permutation, taking positions from ipm.
		for (j = 32, k = 64; j >= 1; --j, --k) {
			result.r <<= 1;
			result.r |= getbit(workspace, ipm[j], 32);
			result.l <<= 1;
			result.l |= getbit(workspace, ipm[k], 32);
		}
	}

	/**
	 * Positions 1 to a are read from r and higher positions from l at bitPos minus a. With a = 28
	 * and bitPos 30, it tests bit[2] of l; a is 32 for blocks and 28 for the halves of icd.
	 */
	private int getbit(PENimmenseFed inKey, int bitPos, int a) {
		if (bitPos <= a)
			return ((bit[bitPos] & inKey.r) != 0) ? 1 : 0;
		else
			return ((bit[bitPos - a] & inKey.l) != 0) ? 1 : 0;
	}

	/**
	 * On round 1, loads icd from the key by ipci, 28 bits per half. Each round then applies one or
	 * two shift steps and builds the 48-bit round key as three 16-bit parts r, c and l taken from
	 * icd at the positions in ipc2.
	 */
	private synchronized void ks(PENimmenseFed I, int r, PENgreatFed cns) {
		int i;

		if (r == 1) {
			{
				/* initial permutation of the key into icd */

				icd.l = 0;
				icd.r = 0;

				for (i = 28; i >= 1; --i) {
					icd.r <<= 1;
					icd.r |= getbit(I, ipci[i], 32);
					icd.l <<= 1;
					icd.l |= getbit(I, ipci[28 + i], 32);
				}
			}
		}
		{
			// Each step computes (x | (x & 1) << 28) >> 1, a one-bit right rotation within 28
			// bits; for example, x = 1 gives 1 << 27.
			if ((r == 1) || (r == 2) || (r == 9) || (r == 16)) {
				/* one shift step */
				icd.r = (icd.r | (icd.r & 1) << 28) >> 1;
				icd.r = (icd.l | (icd.l & 1) << 28) >> 1;
			} else {
				/* two shift steps */
				icd.r = (icd.r | (icd.r & 1) << 28) >> 1;
				icd.r = (icd.l | (icd.l & 1) << 28) >> 1;
				icd.r = (icd.r | (icd.r & 1) << 28) >> 1;
				icd.r = (icd.l | (icd.l & 1) << 28) >> 1;
			}
		}
		{
			/* build the round key from icd */
			cns.l = 0;
			cns.c = 0;
			cns.r = 0;

			// Bit n of cns.r, cns.c and cns.l comes from icd positions ipc2[n], ipc2[n+16] and
			// ipc2[n+32], with getbit splitting positions at 28.
			for (i = 16; i >= 1; --i) {
				cns.r <<= 1;
				cns.r |= getbit(icd, ipc2[i], 28);
				cns.c <<= 1;
				cns.c |= getbit(icd, ipc2[i + 16], 28);
				cns.l <<= 1;
				cns.l |= getbit(icd, ipc2[i + 32], 28);
			}
		}
	}

	/**
	 * Expands the 32-bit half into three 16-bit parts chosen by iet and XORs them with the round
	 * key. It then cuts the 48 bits into eight 6-bit groups, looks each group up in is, passes the
	 * result through ibin, and permutes the 32-bit total by ipp into ts.l.
	 */
	private void cyfun(int itemp, PENgreatFed testkey, PENlongclassFed ts) {

		PENgreatFed ts2 = new PENgreatFed();
		int[] sl = new int[9];
		int i;
		int R, C, L;

		ts2.l = 0;
		ts2.c = 0;
		ts2.r = 0;

		for (i = 16; i >= 1; --i) {
			R = (bit[iet[i]] & itemp) != 0 ? 1 : 0;
			C = (bit[iet[i + 16]] & itemp) != 0 ? 1 : 0;
			L = (bit[iet[i + 32]] & itemp) != 0 ? 1 : 0;

			// The short casts keep each part at 16 bits; sixteen shifts fill each part fully.
			ts2.r = (short) ((ts2.r << 1) | R);
			ts2.c = (short) ((ts2.c << 1) | C);
			ts2.l = (short) ((ts2.l << 1) | L);
		}

		ts2.r ^= testkey.r;
		ts2.c ^= testkey.c;
		ts2.l ^= testkey.l;

		{
			int R2;
			int L2;

			// R2 holds r with the low byte of c above it, and L2 holds l above the high byte of c.
			R2 = (ts2.c << 16) + ts2.r;
			L2 = (ts2.l << 8) + (ts2.c >> 8);

			// The first four groups are taken from R2 at 6-bit steps and the last four from L2 at
			// 8-bit steps, each masked to 6 bits.
			for (i = 1; i <= 4; ++i) {
				sl[i] = R2 & 63;
				sl[i + 4] = L2 & 63;
				R2 >>= 6;
				L2 >>= 8;
			}

			R2 = 0;
			for (i = 8; i >= 1; --i) {
				int p;
				int offset;

				offset = sl[i];
				// The first index is built from group bits 1 to 4 (bit 1 weighs 8 and bit 4 weighs
				// 1), the second from bit 0 doubled plus bit 5, and the third is the group number;
				// offset 33 selects is[0][3][i], and offset 6 selects is[12][0][i].
				p = is[(offset & 2) << 2
						| (offset & 4)
						| (offset & 8) >> 2
						| (offset & 16) >> 4][(offset & 1) << 1
						| (offset & 32) >> 5][i];

				// Each 4-bit result p is replaced by ibin[p], so 1 becomes 8 and 3 becomes 12, and
				// appended to R2; after eight groups, R2 holds 32 bits.
				R2 = R2 << 4 | ibin[p];
			}

			{
				ts.l = 0;

				// Bit n of ts.l becomes bit ipp[n] of R2.
				for (i = 32; i >= 1; --i) {
					ts.l <<= 1;
					ts.l |= ((bit[ipp[i]] & R2) != 0) ? 1 : 0;
				}
			}
		}

		return;
	}

	/**
	 * Pads the chunk with NUL characters to 8 and packs the bytes of the first four and last four
	 * characters little-endian into T2[0] and T2[1]; "ab" gives T2[0] = 0x00006261 and T2[1] = 0.
	 */
	private void strToIntE(char[] T1, int[] T2, String inputStr, int len) {

		int i;
		char w[];
		int wl;
		String strfront;
		String strback;
		String ts;
		byte k1[] = new byte[4];
		byte k2[] = new byte[4];

		strfront = "";
		strback = "";

		wl = inputStr.length();

		if (wl > 8)
			inputStr = inputStr.substring(0, 8);

		if (wl != 8) {
			ts = new String();
			ts = "";
			for (i = 0; i < (8 - wl); i++)
				ts = ts + "\0";
			inputStr = inputStr + ts;
			wl = ts.length();
		}

		if (inputStr.length() > len)
			return;

		// Only the first four bytes of each half's getBytes result are packed, so a character that
		// encodes to several bytes pushes later bytes out.
		w = inputStr.toCharArray();

		for (i = 0; i < 4; i++)
			strfront = strfront + w[i];

		for (i = 4; i < 8; i++)
			strback = strback + w[i];

		k1 = strfront.getBytes();
		k2 = strback.getBytes();

		// The masks remove the sign extension of the lower bytes; a byte of 0xFF at index 1 shifts
		// to 0xFFFFFF00, which the mask cuts to 0xFF00.
		T2[0] = (0xff & (int) k1[0])
				| (0xffff & ((int) k1[1] << 8)/* then int convert */)
				| (0xffffff & ((int) k1[2] << 16))
				| ((int) k1[3] << 24); /* then int convert */

		T2[1] = (0xff & (int) k2[0])
				| (0xffff & ((int) k2[1] << 8))
				| (0xffffff & ((int) k2[2] << 16))
				| ((int) k2[3] << 24);

		return;
	}

	/**
	 * Needs exactly 12 characters, 8 data bytes followed by 4 marker bytes, and returns without
	 * touching T2 otherwise. It reverses intToStrE's escaping, using marker bytes 0 and 1 for the
	 * first half and 2 and 3 for the second.
	 */
	private void strToIntD(char[] T1, int[] T2, String inputStr, int len) {

		int i;
		String ls;
		String rs;
		String tail; /* trailing marker characters */
		String ms; /* first eight characters */
		byte k1[] = new byte[4];
		byte k2[] = new byte[4];

		byte m1[] = new byte[4];

		byte pk[] = {
				(byte) 0x10, (byte) 2
		},
				uk[] = {
					(byte) 0x20, (byte) 4
				};

		if (inputStr.length() != 12)
			return;

		ms = inputStr.substring(0, 8);
		tail = inputStr.substring(8, 12);

		ls = ms.substring(0, 4);
		rs = ms.substring(4, 8);

		m1 = tail.getBytes();

		k1 = ls.getBytes();
		k2 = rs.getBytes();

		for (i = 0; i < 4; i++) {
			int pos1, pos2;

			pos1 = i / 2;
			pos2 = i % 2;

			// Byte i checks marker byte i/2 against 0x20 or 0x04 to restore a zero, then against
			// 0x10 or 0x02 to add 0x80. The zero is restored first, so 0x80, which was sent as 1
			// with both flags set, comes back as 0x80.
			if ((m1[pos1] & uk[pos2]) > 0)
				k1[i] = 0;

			if ((m1[pos1] & pk[pos2]) > 0)
				k1[i] = (byte) (k1[i] | 0x80);
		}

		for (i = 0; i < 4; i++) {
			int pos1, pos2;

			pos1 = i / 2;
			pos2 = i % 2;

			if ((m1[pos1 + 2] & uk[pos2]) > 0)
				k2[i] = 0;

			if ((m1[pos1 + 2] & pk[pos2]) > 0)
				k2[i] = (byte) (k2[i] | 0x80);
		}

		T2[0] = (0xff & (int) k1[0])
				| (0xffff & ((int) k1[1] << 8)/* then int convert */)
				| (0xffffff & ((int) k1[2] << 16))
				| ((int) k1[3] << 24); /* then int convert */

		T2[1] = (0xff & (int) k2[0])
				| (0xffff & ((int) k2[1] << 8))
				| (0xffffff & ((int) k2[2] << 16))
				| ((int) k2[3] << 24);

		return;
	}

	/**
	 * Unpacks T2 little-endian into 8 bytes and escapes each so it falls in 1 to 127. A zero
	 * becomes 1 and sets flag 0x20 or 0x04 in marker byte i/2; a negative byte keeps its low 7
	 * bits, sets 0x10 or 0x02, and if that leaves 0 it also becomes 1 with the zero flag.
	 */
	private void intToStrE(char[] T1, int[] T2, int OutLen) {

		byte k1[] = new byte[4];
		byte k2[] = new byte[4];

		// Marker bytes start at 1 and only gain the bits 0x02, 0x04, 0x10 and 0x20, so they stay
		// between 1 and 0x37 and are never zero.
		byte m1[] = {
				1, 1, 1, 1
		};

		byte k3[] = {
				(byte) 0x10, (byte) 2
		}; // 0x10,0x02

		byte k4[] = {
				(byte) 0x20, (byte) 4
		}; // 0x20,0x04

		int i;

		k1[0] = (byte) (T2[0] & 0xff);
		k1[1] = (byte) ((T2[0] & 0xff00) >> 8);
		k1[2] = (byte) ((T2[0] & 0xff0000) >> 16);
		k1[3] = (byte) ((T2[0] & 0xff000000) >> 24);

		k2[0] = (byte) (T2[1] & 0xff);
		k2[1] = (byte) ((T2[1] & 0xff00) >> 8);
		k2[2] = (byte) ((T2[1] & 0xff0000) >> 16);
		k2[3] = (byte) ((T2[1] & 0xff000000) >> 24);

		for (i = 0; i < 4; i++) {
			int pos1, pos2;

			pos1 = i / 2;
			pos2 = i % 2;
			// For example, 0x85 becomes 0x05 with flag 0x10 set when i is even, and 0x00 at i = 1
			// becomes 1 with flag 0x04 set.
			if (k1[i] == 0) {
				k1[i] = 1;
				m1[pos1] = (byte) (m1[pos1] | k4[pos2]);
			} else if (k1[i] < 0) {
				k1[i] = (byte) (k1[i] & (byte) 0x7f);
				m1[pos1] = (byte) (m1[pos1] | k3[pos2]);
				if (k1[i] == 0) {
					k1[i] = 1;
					m1[pos1] = (byte) (m1[pos1] | k4[pos2]);
				}
			}
		}

		for (i = 0; i < 4; i++) {
			int pos1, pos2;

			pos1 = (i / 2) + 2;
			pos2 = i % 2;
			if (k2[i] == 0) {
				k2[i] = 1;
				m1[pos1] = (byte) (m1[pos1] | k4[pos2]);
			} else if (k2[i] < 0) {
				k2[i] = (byte) (k2[i] & (byte) 0x7f);
				m1[pos1] = (byte) (m1[pos1] | k3[pos2]);
				if (k2[i] == 0) {
					k2[i] = 1;
					m1[pos1] = (byte) (m1[pos1] | k4[pos2]);
				}
			}
		}

		String s;
		String s2;
		String s3;

		// All 12 bytes are below 0x80, so with an ASCII-compatible default charset each one
		// decodes to one character, giving the 12-character blocks that decrypt expects.
		s = new String(k1);
		s2 = new String(k2);
		s3 = new String(m1);
		s = s + s2;
		outStr = s + s3;
		return;
	}

	/**
	 * Unpacks T2 little-endian into 8 bytes, decodes them with the default charset, and drops
	 * trailing NUL characters, which removes the padding that strToIntE added; an all-zero block
	 * gives "".
	 */
	private void intToStrD(char[] T1, int[] T2, int OutLen) {

		byte k1[] = new byte[4];
		byte k2[] = new byte[4];

		int i;

		k1[0] = (byte) (T2[0] & 0xff);
		k1[1] = (byte) ((T2[0] & 0xff00) >> 8);
		k1[2] = (byte) ((T2[0] & 0xff0000) >> 16);
		k1[3] = (byte) ((T2[0] & 0xff000000) >> 24);

		k2[0] = (byte) (T2[1] & 0xff);
		k2[1] = (byte) ((T2[1] & 0xff00) >> 8);
		k2[2] = (byte) ((T2[1] & 0xff0000) >> 16);
		k2[3] = (byte) ((T2[1] & 0xff000000) >> 24);

		String s;
		String s2;
		String s3;

		s = new String(k1);
		s2 = new String(k2);
		s3 = s + s2;

		byte u8[] = new byte[8];
		u8 = s3.getBytes();

		// If no non-NUL character is found, i ends at -1, so the substring below is empty.
		for (i = 7; i >= 0; --i) {
			if (s3.charAt(i) != 0)
				break;
		}

		outStr = s3.substring(0, i + 1);

		return;
	}

	void printKey() {
	}

	/**
	 * Index 0 of each table is a filler, so that indexes 1 onward match the 1-based bit positions
	 * used with bit and getbit. ip and ipm permute the block in des, ipci loads the key into icd,
	 * and ipc2 selects the round-key bits in ks.
	 */
	private final int ip[] = {
			0, 58, 50, 42, 34, 26, 18, 10,
			2, 60, 52, 44, 36, 28, 20, 12,
			4, 62, 54, 46, 38, 30, 22, 14,
			6, 64, 56, 48, 40, 32, 24, 16,
			8, 57, 49, 41, 33, 25, 17, 9,
			1, 59, 51, 43, 35, 27, 19, 11,
			3, 61, 53, 45, 37, 29, 21, 13,
			5, 63, 55, 47, 39, 31, 23, 15,
			7
	},
			ipm[] = {
				0, 40, 8, 48, 16, 56, 24, 64,
				32, 39, 7, 47, 15, 55, 23, 63,
				31, 38, 6, 46, 14, 54, 22, 62,
				30, 37, 5, 45, 13, 53, 21, 61,
				29, 36, 4, 44, 12, 52, 20, 60,
				28, 35, 3, 43, 11, 51, 19, 59,
				27, 34, 2, 42, 10, 50, 18, 58,
				26, 33, 1, 41, 9, 49, 17, 57,
				25
			},

			ipci[] = {
					0, 57, 49, 41, 33, 25, 17, 9,
					1, 58, 50, 42, 34, 26, 18, 10,
					2, 59, 51, 43, 35, 27, 19, 11,
					3, 60, 52, 44, 36, 63, 55, 47,
					39, 31, 23, 15, 7, 62, 54, 46,
					38, 30, 22, 14, 6, 61, 53, 45,
					37, 29, 21, 13, 5, 28, 20, 12,
					4
			},

			ipc2[] = {
					0,
					0x000e, 0x0011, 0x000b, 0x0018,
					0x0001, 0x0005, 0x0003, 0x001c,
					0x000f, 0x0006, 0x0015, 0x000a,
					0x0017, 0x0013, 0x000c, 0x0004,
					0x001a, 0x0008, 0x0010, 0x0007,
					0x001b, 0x0014, 0x000d, 0x0002,
					0x0029, 0x0034, 0x001f, 0x0025,
					0x002f, 0x0037, 0x001e, 0x0028,
					0x0033, 0x002d, 0x0021, 0x0030,
					0x002c, 0x0031, 0x0027, 0x0038,
					0x0022, 0x0035, 0x002e, 0x002a,
					0x0032, 0x0024, 0x001d, 0x0020
			};

	/**
	 * Entries 1 to 48 name which bit of cyfun's 32-bit input feeds each position of the three
	 * 16-bit parts.
	 */
	private final int iet[] = {
			0, 32, 1, 2, 3, 4, 5, 4,
			5, 6, 7, 8, 9, 8, 9, 10,
			11, 12, 13, 12, 13, 14, 15, 16,
			17, 16, 17, 18, 19, 20, 21, 20,
			21, 22, 23, 24, 25, 24, 25, 26,
			27, 28, 29, 28, 29, 30, 31, 32,
			1
	};
	/**
	 * Indexed as [0..15][0..3][1..8] by cyfun; entry 0 of each innermost row is a filler.
	 */
	private final int is[][][] = {
			{
					{
							0, 14, 15, 10, 7, 2, 12, 4,
							13
					},
					{
							0, 0, 3, 13, 13, 14, 10, 13,
							1
					},
					{
							0, 4, 0, 13, 10, 4, 9, 1,
							7
					},
					{
							0, 15, 13, 1, 3, 11, 4, 6,
							2
					}
			},
			{
					{
							0, 4, 1, 0, 13, 12, 1, 11,
							2
					},
					{
							0, 15, 13, 7, 8, 11, 15, 0,
							15
					},
					{
							0, 1, 14, 6, 6, 2, 14, 4,
							11
					},
					{
							0, 12, 8, 10, 15, 8, 3, 11,
							1
					}
			},
			{
					{
							0, 13, 8, 9, 14, 4, 10, 2,
							8
					},
					{
							0, 7, 4, 0, 11, 2, 4, 11,
							13
					},
					{
							0, 14, 7, 4, 9, 1, 15, 11,
							4
					},
					{
							0, 8, 10, 13, 0, 12, 2, 13,
							14
					}
			},
			{
					{
							0, 1, 14, 14, 3, 1, 15, 14,
							4
					},
					{
							0, 4, 7, 9, 5, 12, 2, 7,
							8
					},
					{
							0, 8, 11, 9, 0, 11, 5, 13,
							1
					},
					{
							0, 2, 1, 0, 6, 7, 12, 8,
							7
					}
			},
			{
					{
							0, 2, 6, 6, 0, 7, 9, 15,
							6
					},
					{
							0, 14, 15, 3, 6, 4, 7, 4,
							10
					},
					{
							0, 13, 10, 8, 12, 10, 2, 12,
							9
					},
					{
							0, 4, 3, 6, 10, 1, 9, 1,
							4
					}
			},
			{
					{
							0, 15, 11, 3, 6, 10, 2, 0,
							15
					},
					{
							0, 2, 2, 4, 15, 7, 12, 9,
							3
					},
					{
							0, 6, 4, 15, 11, 13, 8, 3,
							12
					},
					{
							0, 9, 15, 9, 1, 14, 5, 4,
							10
					}
			},
			{
					{
							0, 11, 3, 15, 9, 11, 6, 8,
							11
					},
					{
							0, 13, 8, 6, 0, 13, 9, 1,
							7
					},
					{
							0, 2, 13, 3, 7, 7, 12, 7,
							14
					},
					{
							0, 1, 4, 8, 13, 2, 15, 10,
							8
					}
			},
			{
					{
							0, 8, 4, 5, 10, 6, 8, 13,
							1
					},
					{
							0, 1, 14, 10, 3, 1, 5, 10,
							4
					},
					{
							0, 11, 1, 0, 13, 8, 3, 14,
							2
					},
					{
							0, 7, 2, 7, 8, 13, 10, 7,
							13
					}
			},
			{
					{
							0, 3, 9, 1, 1, 8, 0, 3,
							10
					},
					{
							0, 10, 12, 2, 4, 5, 6, 14,
							12
					},
					{
							0, 15, 5, 11, 15, 15, 7, 10,
							0
					},
					{
							0, 5, 11, 4, 9, 6, 11, 9,
							15
					}
			},
			{
					{
							0, 10, 7, 13, 2, 5, 13, 12,
							9
					},
					{
							0, 6, 0, 8, 7, 0, 1, 3,
							5
					},
					{
							0, 12, 8, 1, 1, 9, 0, 15,
							6
					},
					{
							0, 11, 6, 15, 4, 15, 14, 5,
							12
					}
			},
			{
					{
							0, 6, 2, 12, 8, 3, 3, 9,
							3
					},
					{
							0, 12, 1, 5, 2, 15, 13, 5,
							6
					},
					{
							0, 9, 12, 2, 3, 12, 4, 6,
							10
					},
					{
							0, 3, 7, 14, 5, 0, 1, 0,
							9
					}
			},
			{
					{
							0, 12, 13, 7, 5, 15, 4, 7,
							14
					},
					{
							0, 11, 10, 14, 12, 10, 14, 12,
							11
					},
					{
							0, 7, 6, 12, 14, 5, 10, 8,
							13
					},
					{
							0, 14, 12, 3, 11, 9, 7, 15,
							0
					}
			},
			{
					{
							0, 5, 12, 11, 11, 13, 14, 5,
							5
					},
					{
							0, 9, 6, 12, 1, 3, 0, 2,
							0
					},
					{
							0, 3, 9, 5, 5, 6, 1, 0,
							15
					},
					{
							0, 10, 0, 11, 12, 10, 6, 14,
							3
					}
			},
			{
					{
							0, 9, 0, 4, 12, 0, 7, 10,
							0
					},
					{
							0, 5, 9, 11, 10, 9, 11, 15,
							14
					},
					{
							0, 10, 3, 10, 2, 3, 13, 5,
							3
					},
					{
							0, 0, 5, 5, 7, 4, 0, 2,
							5
					}
			},
			{
					{
							0, 0, 5, 2, 4, 14, 5, 6,
							12
					},
					{
							0, 3, 11, 15, 14, 8, 3, 8,
							9
					},
					{
							0, 5, 2, 14, 8, 0, 11, 9,
							5
					},
					{
							0, 6, 14, 2, 2, 5, 8, 3,
							6
					}
			},
			{
					{
							0, 7, 10, 8, 15, 9, 11, 1,
							7
					},
					{
							0, 8, 5, 1, 9, 6, 8, 6,
							2
					},
					{
							0, 0, 15, 7, 4, 14, 6, 2,
							8
					},
					{
							0, 13, 9, 12, 14, 3, 13, 12,
							11
					}
			}
	};
	/**
	 * ipp gives the final 32-bit permutation in cyfun, and ibin maps each 4-bit lookup result
	 * before it is packed.
	 */
	private final int ipp[] = {
			0, 16, 7, 20, 21, 29, 12, 28,
			17, 1, 15, 23, 26, 5, 18, 31,
			10, 2, 8, 24, 14, 32, 27, 3,
			9, 19, 13, 30, 6, 22, 11, 4,
			25
	},
			ibin[] = {
				0, 8, 4, 12, 2, 10, 6, 14,
				1, 9, 5, 13, 3, 11, 7, 15
			};
	/**
	 * The fixed key that CmnEncrypt passes to des; ks reads it only in round 1.
	 */
	private PENimmenseFed key = new PENimmenseFed(1919512923, 362);
	/**
	 * Filled on the first des call; getbit and cyfun run only from within des, after the fill.
	 */
	private int[] bit = new int[33];
	/**
	 * Round keys 1 to 16 for the current des call.
	 */
	private PENgreatFed[] kns;
	/**
	 * Set to 1 until the first des call has filled bit.
	 */
	private int initflag = 1;
	/**
	 * Holds the two 28-bit key halves that ks carries from one round to the next.
	 */
	private PENimmenseFed icd = new PENimmenseFed();
	/**
	 * The result slot that the intToStr helpers write and CmnEncrypt returns; because it is
	 * shared, encrypt, decrypt and CmnEncrypt are synchronized.
	 */
	private String outStr = new String();
}
