/*
 * Wraps a prepared stored-procedure call described by a CallSpec, tracks bound LOB parameters so
 * their temporary storage can be freed, and hands out the procedure's returned cursors one at a
 * time as result sets. Out parameters follow the caller's parameters: an optional cursor-count
 * slot, then one cursor slot per spec cursor. When the spec has an auxiliary call, cursors beyond
 * the first batch are fetched in further batches through auxStmt. The expected order is: set
 * parameters, execute, then getResultSet and getMoreResults, and finally close, which runs cleanup
 * before giving the statement back to the connection.
 */
package com.ibm.mm.sdk.internal.sql.oracle;

import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.sql.PBlobICM;
import com.ibm.mm.sdk.internal.sql.PCallSpecICM;
import com.ibm.mm.sdk.internal.sql.PCallableStatementICM;
import com.ibm.mm.sdk.internal.sql.PClobICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class POraCallableStatementICM extends PCallableStatementICM {
	private PCallSpecICM.CallSpec callSpec;
	private PCallSpecICM.AuxCallSpec auxCallSpec;
	private String name;
	private POraConnectionICM conn;
	private int paramCount;
	private int cursorStartPos;
	private int cursorCount;
	private int cursorEndPos;
	private int cursorPosition;
	private int totalCursorCount;
	private int requestedCount;
	private boolean auxCalled;
	private boolean doClose;
	/**
	 * The logger is named after this class, resolved through classForName and cached in the static
	 * field.
	 */
	protected dkLog logger = (new PLogAccessorICM((class$com$ibm$mm$sdk$internal$sql$oracle$POraCallableStatementICM != null ? class$com$ibm$mm$sdk$internal$sql$oracle$POraCallableStatementICM : (class$com$ibm$mm$sdk$internal$sql$oracle$POraCallableStatementICM = classForName("com.ibm.mm.sdk.internal.sql.oracle.POraCallableStatementICM"))).getName())).getLogger();

	/**
	 * Indexed by parameter position minus one; a non-null entry marks a LOB that cleanup must
	 * free.
	 */
	private Blob blobMap[];
	private Clob clobMap[];
	/**
	 * The current cursor wrapper; getMoreResults closes it before moving on.
	 */
	private ResultSet activeCursor;

	public String getName() {
		return name;
	}

	public POraCallableStatementICM(POraConnectionICM connection,
			String name, PCallSpecICM.CallSpec spec)
					throws SQLException {
		blobMap = null;
		clobMap = null;
		conn = connection;
		callSpec = spec;
		this.name = name;
		doClose = false;
		stmt = connection.getNativeConnection().prepareCall(spec.getCallString());
		paramCount = spec.getParamCount();
		blobMap = new Blob[paramCount];
		clobMap = new Clob[paramCount];
		// Example: with 3 parameters and a returned cursor count, slot 4 holds the count and
		// cursors start at 5; with 2 spec cursors, slots 6 and 5 are registered with type code -10
		// and read back later as ResultSet objects.
		cursorStartPos = paramCount + 1;
		if (spec.hasReturnCursorCount()) {
			stmt.registerOutParameter(cursorStartPos, Types.INTEGER);
			cursorStartPos++;
		}
		for (int i = (cursorStartPos + spec.getCursorCount()) - 1; i >= cursorStartPos; i--) {
			stmt.registerOutParameter(i, -10);
		}
		auxCallSpec = spec.getAuxCallSpec();
		if (auxCallSpec != null) {
			auxStmt = connection.getNativeConnection().prepareCall(auxCallSpec.getCallString());
			// Auxiliary call layout: slots 1..cloneCount carry copied parameter values, then come
			// the start index, the batch size and a last-batch flag, and cursor slots begin at
			// cloneCount+4.
			cloneCount = auxCallSpec.getParameterCloneCount();
			cursorCount = auxCallSpec.getCursorCount();
			for (int j = cloneCount + 4; j < (cloneCount + cursorCount) + 4; j++) {
				auxStmt.registerOutParameter(j, -10);
			}
		}
	}

	public Connection getConnection() {
		return conn;
	}

	public int getLobPosSynonym(int i) {
		return callSpec.getLobPosSynonym(i);
	}

	public void cleanup()
			throws SQLException {
		// For each tracked LOB the out value is read back; if the driver returns one, that object
		// is freed, otherwise the bound one is, and the slot is cleared either way.
		for (int i = 0; i < paramCount; i++) {
			if (blobMap[i] != null) {

				Blob blob = null;
				try {
					blob = stmt.getBlob(i + 1);
				} catch (SQLException sqle) {
					if (logger.isEnabled_debug()) {
						String msg = "\n" + sqle.toString();
						logger.debug("POraCallableStatement()::cleanUp--> " + msg);
					}
				}

				if (blob == null) {
					conn.freeTemporary(blobMap[i], false);
				} else {
					conn.freeTemporary(blob, true);
					if (logger.isEnabled_debug()) {
						logger.debug("POraCallableStatement()::cleanUp--> " + blob);
					}
				}
				blobMap[i] = null;
			}
			if (clobMap[i] != null) {

				Clob clob = null;
				try {
					clob = stmt.getClob(i + 1);
				} catch (SQLException sqle) {
					if (logger.isEnabled_debug()) {
						String msg = "\n" + sqle.toString();
						logger.debug("POraCallableStatement()::cleanUp--> " + msg);
					}
				} catch (ArrayIndexOutOfBoundsException a) {
					if (logger.isEnabled_debug()) {
						if (callSpec != null) {
							logger.debug("POraCallableStatement()::cleanUp--> " + callSpec.getCallString());
						} else {
							logger.debug("POraCallableStatement()::cleanUp--> callSpec is NULL");
						}
						logger.debug("POraCallableStatement()::cleanUp stmt.getClob(" + (i + 1) + ") ignoring array exception before freeing memory");
					}
				}

				if (clob == null) {
					conn.freeTemporary(clobMap[i], false);
					if (logger.isEnabled_debug()) {
						if (callSpec != null) {
							logger.debug("POraCallableStatement()::cleanUp--> " + callSpec.getCallString());
						} else {
							logger.debug("POraCallableStatement()::cleanUp--> callSpec is NULL");
						}
						logger.debug("POraCallableStatement()::cleanUp--> " + clobMap[i]);
					}
				} else {
					conn.freeTemporary(clob, true);
						if (logger.isEnabled_debug()) {
							logger.debug("POraCallableStatement()::cleanUp--> " + clob);
						}
				}

				clobMap[i] = null;
			}
		}

		// Resets all cursor bookkeeping so the next execute starts from a fresh state.
		stmt.clearParameters();
		auxCalled = false;
		totalCursorCount = 0;
		requestedCount = 0;
		cursorPosition = 0;
		if (activeCursor != null) {
			try {
				activeCursor.close();
				activeCursor = null;
			} catch (Exception e) {
				if (logger.isEnabled_debug()) {
					String msg = "\n" + e.toString();
					logger.debug("POraCallableStatement()::cleanUp--> " + msg);
				}
			}
		}
		if (auxStmt != null) {
			try {
				auxStmt.clearParameters();
				// The auxiliary statement is closed and its reference dropped.
				auxStmt.close();
				auxStmt = null;
			} catch (Exception e) {
				if (logger.isEnabled_debug()) {
					String msg = "\n" + e.toString();
					logger.debug("POraCallableStatement()::cleanUp--> " + msg);
				}
			}
		}
	}

	private ResultSet findNextCursor()
			throws SQLException {
		POraResultSetICM resultSetIcm = null;
		// Within the current batch, the cursor is read from whichever statement produced that
		// batch.
		if (cursorPosition <= cursorEndPos) {
			CallableStatement statement = stmt;
			if (auxCalled) {
				statement = auxStmt;
			}
			ResultSet rs = (ResultSet) statement.getObject(cursorPosition);
			resultSetIcm = new POraResultSetICM(conn, rs);
		} else if (totalCursorCount > requestedCount) {
			// fetch the next batch of cursors through the auxiliary call
			auxCalled = true;

			// Example: total 10, requested 2, batch size 3, cloneCount 1 gives start index 3, size
			// 3 and flag false; requestedCount becomes 5 and the cursors sit in slots 5..7. When
			// the remainder fits, the flag is true and the batch holds only the remainder.
			auxStmt.setInt(cloneCount + 1, requestedCount + 1);
			if (requestedCount + cursorCount < totalCursorCount) {
				auxStmt.setInt(cloneCount + 2, cursorCount);
				auxStmt.setBoolean(cloneCount + 3, false);
				requestedCount += cursorCount;
				cursorEndPos = (cloneCount + cursorCount) + 3;
			} else {
				int i = totalCursorCount - requestedCount;
				auxStmt.setInt(cloneCount + 2, i);
				auxStmt.setBoolean(cloneCount + 3, true);
				requestedCount = totalCursorCount;
				cursorEndPos = (cloneCount + i) + 3;
			}
			auxStmt.execute();
			cursorPosition = cloneCount + 4;
			ResultSet rs = (ResultSet) auxStmt.getObject(cursorPosition);
			resultSetIcm = new POraResultSetICM(conn, rs);
		}
		// Null when the current batch is used up and no cursors remain.
		return resultSetIcm;
	}

	public ResultSet getResultSet()
			throws SQLException {
		if (activeCursor == null) {
			// The first call starts at the first cursor slot; later calls return the same open
			// cursor.
			cursorPosition = cursorStartPos;
			activeCursor = findNextCursor();
		}
		return activeCursor;
	}

	public boolean getMoreResults()
			throws SQLException {
		if (activeCursor != null) {
			activeCursor.close();
			activeCursor = null;
		}
		// A zero position means getResultSet was not called since construction or cleanup, so the
		// first cursor is opened and closed only to skip it, and this call returns the second.
		if (cursorPosition == 0) {
			cursorPosition = cursorStartPos;
			ResultSet rs = (ResultSet) stmt.getObject(cursorStartPos);
			rs.close();
			cursorPosition = cursorStartPos + 1;
		} else {
			cursorPosition++;
		}
		// With an auxiliary spec the batching in findNextCursor decides; otherwise only positions
		// up to cursorEndPos, set by execute, are read.
		if (auxCallSpec != null) {
			activeCursor = findNextCursor();
		} else if (cursorPosition <= cursorEndPos) {
			activeCursor = (ResultSet) stmt.getObject(cursorPosition);
			activeCursor = new POraResultSetICM(conn, activeCursor);
		}
		return activeCursor != null;
	}

	public void setPBlob(int i, PBlobICM pBlob)
			throws SQLException {
		if (pBlob != null) {
			POraBlobICM blobIcm = (POraBlobICM) pBlob;
			Blob blob = blobIcm.getBlob();
			if (blob != null) {
				// Tracking the Blob lets cleanup or getPBlob free it later.
				blobMap[i - 1] = blob;
				stmt.setBlob(i, blob);
			} else {
				byte bytes[] = blobIcm.getBytes();
				long l = blobIcm.length();
				// An empty in-memory value leaves the parameter unset.
				if (l != 0L) {
					stmt.setObject(i, bytes);
				}
			}
		}
	}

	public PBlobICM getPBlob(int i)
			throws SQLException {
		// A synonym position of -1 means no alternate slot; otherwise bytes are read from that
		// position plus one, and when present the bound Blob is freed and its tracking cleared.
		int synonymPos = getLobPosSynonym(i - 1);
		Object result = null;
		if (synonymPos != -1) {
			byte bytes[] = stmt.getBytes(synonymPos + 1);
			if (bytes != null) {
				result = new POraBlobICM(bytes);
				conn.freeTemporary(blobMap[i-1], false);
				if (logger.isEnabled_debug()) {
					logger.debug("POraCallableStatement::getPBlob(i,objectId):(" + i + "," + blobMap[i-1]);
				}

				blobMap[i - 1] = null;
			}
		}
		if (result == null) {
			// Fallback: the Blob out value is wrapped and tracked so cleanup frees it.
			Blob blob = stmt.getBlob(i);
			if (blob != null) {
				result = new POraBlobICM(blob);
				blobMap[i - 1] = blob;
			}
		}
		return (PBlobICM) result;
	}

	public void setPClob(int i, PClobICM pClob)
			throws SQLException {
		if (pClob != null) {
			POraClobICM clobIcm = (POraClobICM) pClob;
			Clob clob = clobIcm.getClob();
			if (clob != null) {
				clobMap[i - 1] = clob;
				stmt.setClob(i, clob);
			} else {
				char chars[] = clobIcm.getChars();
				long l = clobIcm.length();
				if (l != 0L) {
					// Only the first length characters are sent, as a String.
					stmt.setString(i, new String(chars, 0, (int) l));
				}
			}
		}
	}

	public PClobICM getPClob(int i)
			throws SQLException {
		// The lookup takes i as given, and the returned position is used directly as the parameter
		// index.
		int synonymPos = getLobPosSynonym(i);
		Object result = null;
		if (synonymPos != -1) {
			String value = stmt.getString(synonymPos);
			if (value != null) {
				result = new POraClobICM(value.toCharArray());
				conn.freeTemporary(clobMap[i-1], false);
				if (logger.isEnabled_debug()) {
					logger.debug("POraCallableStatement::getPClob(i,objectId):(" + i + "," + clobMap[i-1]);
				}

				clobMap[i - 1] = null;
			}
		}
		if (result == null) {
			Clob clob = stmt.getClob(i);
			if (clob != null) {
				result = new POraClobICM(clob);
				clobMap[i - 1] = clob;
			}
		}
		return (PClobICM) result;
	}

	public void close()
			throws SQLException {
		// Cleanup runs first so LOBs and cursors are released before the connection takes the
		// statement back.
		cleanup();
		conn.closeStatement(this, doClose);
	}

	public void closeStatement()
			throws SQLException {
		stmt.close();
	}

	public boolean execute()
			throws SQLException {

		boolean hasResults = false;
		try {
			hasResults = stmt.execute();
		} catch (SQLException e) {
			// On failure the LOB tracking is dropped without freeing, then the error is rethrown.
			for (int i = 0; i < paramCount; i++) {
				if (blobMap[i] != null) {
					blobMap[i] = null;
				}
				if (clobMap[i] != null) {
					clobMap[i] = null;
				}
			}
			throw e;
		}

		int i = callSpec.getCursorCount();
		// A call that returns only cursors reports no result from execute; the cursor range is set
		// here and true is returned so callers go on to getResultSet.
		if (!hasResults && i != 0) {
			if (auxCallSpec != null) {
				// Example: a first batch of 2 and a reported total of 10 give cursorEndPos =
				// cursorStartPos + 1 and requestedCount 2; a total of 1 limits the range to
				// cursorStartPos alone.
				totalCursorCount = stmt.getInt(paramCount + 1);
				if (totalCursorCount > i) {
					cursorEndPos = (cursorStartPos + i) - 1;
					requestedCount = i;
				} else {
					cursorEndPos = (cursorStartPos + totalCursorCount) - 1;
					requestedCount = totalCursorCount;
				}
			} else {
				if (callSpec.hasReturnCursorCount()) {
					// The procedure's reported count replaces the spec count, so fewer cursors
					// than registered may be read.
					i = stmt.getInt(paramCount + 1);
				}
				cursorEndPos = (cursorStartPos + i) - 1;
			}
			hasResults = true;
		}
		return hasResults;
	}

	static Class class$com$ibm$mm$sdk$internal$sql$oracle$POraCallableStatementICM;

	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
