/*
 * Stores and reads two mapping tables with SQL built by string concatenation. FAMIME2APP is keyed
 * by MIME type and holds an application, a file extension, command options and a 0/1 control flag.
 * FACC2MIME is keyed by a cc key and holds a datastore type, a MIME type, an extension or column,
 * and an optional content class. Every string value passes through sqlLiteral before it is placed
 * in quotes. Reads take a connection from the federated datastore, walk a ResultSet and pass the
 * connection, statement, result set and a success flag to PUtilFed.closeAll in finally. Writes run
 * one statement through PUtilFed.updateDBCommit.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PMimeMgmtFed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class PMimeMgmtImpFed implements PMimeMgmtFed, DKConstantFed, DKMessageIdFed
{
	/**
	 * The datastore must be a DKDatastoreFed; any other dkDatastore fails this cast with a
	 * ClassCastException. Every later query uses its connection.
	 */
	public PMimeMgmtImpFed(dkDatastore ds) throws Exception
	{
		_ds = (DKDatastoreFed)ds;
	}

	public String getName() throws Exception
	{
		return _extName;
	}
	
	/**
	 * _extName is only stored and returned. It starts as the class name, and no query here reads
	 * it.
	 */
	public void setName(String extServiceName) throws Exception
	{
		_extName = extServiceName;
	}
	
	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String sqlLiteral(String value)
	{
		// Example: O'Brien becomes O''Brien. A null value stays null, and StringBuffer.append
		// writes it as the text null, so the SQL literal becomes 'null'.
		return value == null ? null : value.replace("'", "''");
	}
	
	public Vector retrieveMime2Apps() throws DKUsageError, DKException, Exception
	{
		DKMime2AppFed mapp = null;
		
		Vector mime2Apps = new Vector();
	
		Connection localConn = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean success = false;
		
		// The connection is taken before the try, so a failure here propagates unwrapped and
		// closeAll is not reached.
		localConn = _ds.getConnection();
				
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT MimeType, AppName, FileExt, CmdOpts, Control ");

		sb.append("FROM ");
		sb.append(" FAMIME2APP");
		
		sb.append(" ORDER BY MimeType");
		
		String sqlStmt = sb.toString();
		
		try
		{
			stmt = localConn.createStatement();
			rs = stmt.executeQuery(sqlStmt);

			// Rows arrive in MimeType order; an empty table yields an empty Vector.
			while (rs.next() == true)
			{
				mapp = new DKMime2AppFed();
			
				mapp.setMimeType(rs.getString(1));
				mapp.setApplication(rs.getString(2));
				mapp.setExtension(rs.getString(3));
				mapp.setApplOptions(rs.getString(4));
				// Only a Control value of exactly 1 sets the flag. Any other value, including SQL
				// null (which getShort reads as 0), leaves the object's default.
				if (rs.getShort(5) == 1)
				{
					mapp.setUseContentAsArg(true);
				}
				
				mime2Apps.addElement(mapp);
			}
			// success is set only after every row is mapped, telling closeAll whether the work
			// finished.
			success = true;
		}
		catch (Exception e)
		{
			// Any SQL or mapping error becomes a DKException carrying the original exception's
			// text; the finally block still closes everything.
			throw new DKException(e.toString());
		}
		finally
		{
			PUtilFed.closeAll(_ds, localConn, rs, stmt, success);
		}

		return mime2Apps;
	}

	public DKMime2AppFed retrieveMime2App(String mimeType) throws DKException, Exception
	{
		DKMime2AppFed mapp = null;
		
		Connection localConn = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean success = false;
		
		localConn = _ds.getConnection();
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT MimeType, AppName, FileExt, CmdOpts, Control ");

		sb.append("FROM ");
		sb.append(" FAMIME2APP");
		
		sb.append(" WHERE MimeType = '");
		sb.append(sqlLiteral(mimeType));
		sb.append("'");
		
		String sqlStmt = sb.toString();
		
		try
		{
			stmt = localConn.createStatement();
			rs = stmt.executeQuery(sqlStmt);

			// Only the first matching row is read. The not-found exception is thrown inside the
			// try, so the catch below rewraps it as a plain DKException whose message is its
			// toString text.
			if (rs.next() != true)
			{
				throw new DKNotExistException(DKMessage.getMessage(531), 531);
			}
			else
			{
				mapp = new DKMime2AppFed();
			
				// The MIME type comes from the argument rather than column 1, so the returned
				// object carries the caller's spelling.
				mapp.setMimeType(mimeType);
				mapp.setApplication(rs.getString(2));
				mapp.setApplOptions(rs.getString(4));
				mapp.setExtension(rs.getString(3));
				// Unlike the list read, the flag is set explicitly both ways: 1 gives true, and
				// anything else gives false.
				if (rs.getShort(5) == 1)
				{
					mapp.setUseContentAsArg(true);
				}
				else
				{
					mapp.setUseContentAsArg(false);
				}
			}
			success = true;
		}
		catch (Exception e)
		{
			throw new DKException(e.toString());
		}
		finally
		{
			PUtilFed.closeAll(_ds, localConn, rs, stmt, success);
		}
		
		return mapp;
	}

	public void addMime2App(DKMime2AppFed mapp) throws DKException, Exception
	{
		// if invalid parameter:
		if (mapp == null)
		{
			// Nothing is written and no error is raised.
			return;
		}

		StringBuffer sb = new StringBuffer();

		// The INSERT has no column list, so the five values must stay in the table's column order:
		// mime type, application, extension, options, control.
		sb.append("INSERT INTO ").append(" FAMIME2APP").append(" VALUES (");

		sb.append("'");
		sb.append(sqlLiteral(mapp.getMimeType()));
		sb.append("', '");
		sb.append(sqlLiteral(mapp.getApplication()));
		sb.append("', '");
		sb.append(sqlLiteral(mapp.getExtension()));
		sb.append("', '");
		sb.append(sqlLiteral(mapp.getApplOptions()));
		
		sb.append("', ");

		// The boolean is stored as 1 or 0, matching how the reads turn Control back into a flag.
		if (mapp.isUseContentAsArg() == true)
		{
			sb.append(1); 
			sb.append(")") ;
		}
		else
		{
			sb.append(0);
			sb.append(")") ;
		}
		
		String sqlStmt = sb.toString();
		
		try
		{
			PUtilFed.updateDBCommit(_ds, sqlStmt);
		}
		catch (DKException dke)
		{
			// Error 803 means a duplicate row and is reported as DKAlreadyExistException with
			// message 507, keeping the original code. Other failures pass through unchanged.
			if (dke.errorCode() == SQL_DUPLICATE_ROW)
			{
				throw new DKAlreadyExistException(DKMessage.getMessage(507), 507, dke.errorCode());
			}
			else
			{
				throw dke;
			}
		}
	}

	public void removeMime2App(String mimeType) throws DKException, Exception
	{
		StringBuffer sb = new StringBuffer();

		// Deletes by exact MimeType match. The catch below only rethrows, so failures from
		// updateDBCommit reach the caller unchanged.
		sb.append("DELETE FROM ").append(" FAMIME2APP");
		
		sb.append(" WHERE MimeType = '");
		sb.append(sqlLiteral(mimeType));
		sb.append("'");
		
		String sqlStmt = sb.toString();
		
		try
		{
			PUtilFed.updateDBCommit(_ds, sqlStmt);
		}
		catch (DKException dke)
		{
			throw dke;
		}
	}

	public void removeAllMime2Apps() throws DKException, Exception
	{
		StringBuffer sb = new StringBuffer();

		// With no WHERE clause, every row of FAMIME2APP is deleted by a single statement.
		sb.append("DELETE FROM ").append(" FAMIME2APP");
		
		String sqlStmt = sb.toString();
		
		PUtilFed.updateDBCommit(_ds, sqlStmt);
	}

	public void updateMime2App(DKMime2AppFed mapp) throws DKException, Exception
	{
		// if invalid parameter:
		if (mapp == null)
		{
			return;
		}

		StringBuffer sb = new StringBuffer();
		
		// MimeType is the row key and is not changed. Example: application viewer, extension txt,
		// empty options and flag true for text/plain give UPDATE  FAMIME2APP SET AppName =
		// 'viewer', FileExt = 'txt', CmdOpts = '', Control = 1 WHERE MimeType = 'text/plain'.
		sb.append("UPDATE ").append(" FAMIME2APP").append(" SET ");
		sb.append("AppName = '").append(sqlLiteral(mapp.getApplication()));
		sb.append("', FileExt = '").append(sqlLiteral(mapp.getExtension()));
		sb.append("', CmdOpts = '").append(sqlLiteral(mapp.getApplOptions()));

		sb.append("', Control = ");
        if (mapp.isUseContentAsArg() == true) sb.append(1);
        else                                  sb.append(0);
        
        sb.append(" WHERE MimeType = '").append(sqlLiteral(mapp.getMimeType())).append("'");
		
		String sqlStmt = sb.toString();
	
		PUtilFed.updateDBCommit(_ds, sqlStmt);
	}

	public Vector retrieveCC2Mimes() throws DKException, Exception
	{
		DKCC2MimeFed cc2Mime = null;
		
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT cckey, dsType, MimeType, FileExt, ContentC ");
		sb.append("FROM ");
		sb.append(" FACC2MIME");
		sb.append(" ORDER BY ccKey");
		
		String sqlStmt = sb.toString();
		
		Vector cc2Mimes = new Vector();
		
		Statement stmt = null;
		ResultSet rs = null;
		boolean success = false;
		
		Connection localConn = _ds.getConnection();
		
		try
		{
			stmt = localConn.createStatement();
			rs = stmt.executeQuery(sqlStmt);
				
			while(rs.next())
			{
				cc2Mime = new DKCC2MimeFed();
				
				// dsType is trimmed before comparison so that padded values still match the four
				// names. A null dsType throws here and ends as DKDatastoreAccessError.
				String dsType = rs.getString(2).trim();
				cc2Mime.setKey(rs.getString(1));
				cc2Mime.setDSType(dsType);
				cc2Mime.setMimeType(rs.getString(3));
				// For the DB2, JDBC, ODBC and DJ types, column 4 (FileExt) is read as a fully
				// qualified column; for every other type it is an extension.
				if (dsType.equals("DB2") || dsType.equals("JDBC") || dsType.equals("ODBC") || dsType.equals("DJ"))
				{
					cc2Mime.setFullyQualifiedColumn(rs.getString(4));
				}
				else
				{
					cc2Mime.setExtension(rs.getString(4));
				}
				
				short cc = rs.getShort(5);
				
				// wasNull must be checked right after getShort, since getShort returns 0 for SQL
				// null. A null content class becomes -1, so 0 stays a real class.
				if (!rs.wasNull())
				{
					cc2Mime.setContentClass(cc);
				}
				else
				{
					cc2Mime.setContentClass((short)-1);	
				}
				
				cc2Mimes.addElement(cc2Mime);
			}
			success = true;
		}
		catch (Exception e)
		{
			// Errors here are wrapped as DKDatastoreAccessError, not as DKException as in the
			// FAMIME2APP reads.
			throw new DKDatastoreAccessError(e.toString());
		}
		finally
		{
			PUtilFed.closeAll(_ds, localConn, rs, stmt, success);
		}
		
		return cc2Mimes;	
	}

	public DKCC2MimeFed retrieveCC2Mime(String key) throws DKException, Exception
	{
		Statement stmt = null;
		ResultSet rs = null;
		boolean success = false;
		
		DKCC2MimeFed cc2Mime = null;
		
		StringBuffer sb = new StringBuffer();
		// cckey is not selected, so every column sits one position earlier than in
		// retrieveCC2Mimes. setKey is never called, so the result keeps its default key.
		sb.append("SELECT dstype, mimetype, FileExt, ContentC ");
		sb.append("FROM ");
		sb.append(" FACC2MIME");
		sb.append(" WHERE cckey = '");
		sb.append(sqlLiteral(key));
		sb.append("'");
		
		String sqlStmt = sb.toString();
		
		Connection localConn = _ds.getConnection();
		
		try
		{
			stmt = localConn.createStatement();
			rs = stmt.executeQuery(sqlStmt);
				
			if (rs.next())
			{
				cc2Mime = new DKCC2MimeFed();
				
				String dsType = rs.getString(1).trim();
				cc2Mime.setDSType(dsType);
				cc2Mime.setMimeType(rs.getString(2));
				if (dsType.equals("DB2") || dsType.equals("JDBC") || dsType.equals("ODBC") || dsType.equals("DJ"))
				{
					cc2Mime.setFullyQualifiedColumn(rs.getString(3));
				}
				else
				{
					cc2Mime.setExtension(rs.getString(3));
				}
				
				short contentClass = rs.getShort(4);
				
				if (rs.wasNull())
				{
					cc2Mime.setContentClass((short)-1);
				}
				else
				{
					cc2Mime.setContentClass(contentClass);
				}
			}
			else
			{
				// This exception is thrown inside the try, so the catch rewraps it: callers
				// receive a DKDatastoreAccessError whose text includes message 511 and the key.
				throw new DKNotExistException(DKMessage.getMessage(511)+": "+key,511);	
			}
			success = true;
		}
		catch (Exception e)
		{
			throw new DKDatastoreAccessError(e.toString());
		}
		finally
		{
			PUtilFed.closeAll(_ds, localConn, rs, stmt, success);
		}
		
		return cc2Mime;	
	}

	public void addCC2Mime(String key, DKCC2MimeFed cc2Mime) throws DKAlreadyExistException, DKException, Exception
	{
		// if invalid parameter:
		if (cc2Mime == null || key == null)
		{
			// A null mapping and a null key are both ignored without writing anything.
			return;
		}

		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(" FACC2MIME");
		sb.append(" VALUES (");

		sb.append("'");
		sb.append(sqlLiteral(key));
		sb.append("', '");
		sb.append(sqlLiteral(cc2Mime.getDSType()));
		sb.append("', '");
		sb.append(sqlLiteral(cc2Mime.getMimeType()));
		sb.append("', '");
		
		
		// dsType is compared as given, without trim, and it chooses which getter fills the FileExt
		// column.
		String dsType = cc2Mime.getDSType();
		if (dsType.equals("DB2") || dsType.equals("JDBC") || dsType.equals("ODBC") || dsType.equals("DJ"))
		{
			sb.append(sqlLiteral(cc2Mime.getFullyQualifiedColumn()));
		}
		else
		{
			sb.append(sqlLiteral(cc2Mime.getExtension()));
		}
		
		
		sb.append("', ");
		
		// A negative content class is written as the literal -1. Example: 3 gives "3 )" and -5
		// gives "-1 )".
		if (cc2Mime.getContentClass() >= 0)
		{
			sb.append(cc2Mime.getContentClass()).append(" )");
		}
		else
		{
			sb.append("-1 )");
		}
		
		String sqlStmt = sb.toString();
		
		try
		{
			PUtilFed.updateDBCommit(_ds, sqlStmt);
		}
		catch (DKException dke)
		{
			// Duplicate row 803 maps to DKAlreadyExistException with message 517; other failures
			// pass through unchanged.
			if (dke.errorCode() == SQL_DUPLICATE_ROW)
			{
				throw new DKAlreadyExistException(DKMessage.getMessage(517), 517, dke.errorCode());
			}
			else
			{
				throw dke;
			}
		}
	}

	public void removeCC2Mime(String key) throws DKException, Exception
	{
		StringBuffer sb = new StringBuffer();

		// Deletes the row whose ccKey matches exactly; the number of rows removed is not checked
		// here.
		sb.append("DELETE FROM ");
		sb.append(" FACC2MIME");
		sb.append(" WHERE ccKey = '");
		sb.append(sqlLiteral(key));
		sb.append("'");
		
		String sqlStmt = sb.toString();
		
		PUtilFed.updateDBCommit(_ds, sqlStmt);
	}

	public void removeAllCC2Mimes() throws DKException, Exception
	{
		StringBuffer sb = new StringBuffer();

		// Deletes every FACC2MIME row in one statement.
		sb.append("DELETE FROM ").append(" FACC2MIME");
		
		String sqlStmt = sb.toString();
		
		PUtilFed.updateDBCommit(_ds, sqlStmt);
	}

	public void updateCC2Mime(String key, DKCC2MimeFed cc2Mime) throws DKException, Exception
	{
		// if invalid parameter:
		if (cc2Mime == null)
		{
			// Only a null mapping is skipped. A null key reaches the WHERE clause as 'null'
			// through sqlLiteral.
			return;
		}

		StringBuffer sb = new StringBuffer();
		
		sb.append("UPDATE ").append(" FACC2MIME").append(" SET ");
		sb.append("dsType = '").append(sqlLiteral(cc2Mime.getDSType()));
		sb.append("', MimeType = '").append(sqlLiteral(cc2Mime.getMimeType()));
		sb.append("', FileExt = '");
		
		String dsType = cc2Mime.getDSType();
		if (dsType.equals("DB2") || dsType.equals("JDBC") || dsType.equals("ODBC") || dsType.equals("DJ"))
		{
			sb.append(sqlLiteral(cc2Mime.getFullyQualifiedColumn()));
		}
		else
		{
			sb.append(sqlLiteral(cc2Mime.getExtension()));
		}
		
		sb.append("', ContentC = ");
		if (cc2Mime.getContentClass() >= 0)
		{
			sb.append(cc2Mime.getContentClass());
		}
		else
		{
			// Here a negative class becomes SQL null rather than -1. Because the reads map null to
			// -1, either stored form reads back as -1.
			sb.append("null ");
		}
		
		
		// ccKey selects the row and is not itself changed; dsType, MimeType, FileExt and ContentC
		// are all rewritten.
		sb.append(" WHERE ccKey = '");
		sb.append(sqlLiteral(key));
		sb.append("'");
		String sqlStmt = sb.toString();
	
		PUtilFed.updateDBCommit(_ds, sqlStmt);
	}

	public Vector getMimeTypes() throws DKException, Exception
	{
	
		Statement stmt = null;
		ResultSet rs = null;
		boolean success = false;
		
		// Reads from FACC2MIME, not FAMIME2APP; DISTINCT removes duplicates and the result is
		// sorted by MIME type.
		String sqlStmt = "select distinct MIMETYPE from  FACC2MIME order by MIMETYPE";
		
		Vector mimeTypes = new Vector();
		
		Connection localConn = _ds.getConnection();
		
		try
		{
			stmt = localConn.createStatement();
			rs = stmt.executeQuery(sqlStmt);
				
			while(rs.next()) mimeTypes.addElement(rs.getString(1));
			success = true;
		}
		catch (Exception e)
		{
			throw new DKDatastoreAccessError(e.toString());
		}
		finally
		{
			PUtilFed.closeAll(_ds, localConn, rs, stmt, success);
		}
		
		return mimeTypes;
		
	}

	private DKDatastoreFed _ds = null;
	private String _extName = "PMimeMgmtImpFed";
    /**
     * The DKException.errorCode() value that both add methods treat as a duplicate row.
     */
    static final int SQL_DUPLICATE_ROW = 803;
    static final int SQL_NOT_EXIST_ROW = 100;
}
