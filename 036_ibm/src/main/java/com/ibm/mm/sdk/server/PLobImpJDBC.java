package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKMessageJDBC;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.internal.PLobExtJDBC;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p><strong>Implements:</strong> PLobExtJDBC, DKConstantJDBC, DKMessageIdJDBC.</p>
 *
 * <p>
 * The Part interface allows an application to work with a stored large object.
 * </p>
 */
public class PLobImpJDBC implements PLobExtJDBC, DKConstantJDBC,
        DKMessageIdJDBC {
    public static final short OVERWRITE = 1;

    public static final short NOOVERWRITE = 2;

    public static final short APPEND = 3;

    private dkDatastore _ds; // parent datastore instance

    private Connection _con; // connection object

    private String _extName;

    private static final String copyright =                                                    
    "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + //$NON-NLS-1$
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$   
    
    /**
     * This constructor of class PLobImpJDBC specifies that this Part object is explicitly created by
     * the parent dkDatastore object.<br>
     * PLobImpJDBC(dkDatastore parent_ds)<br>
     * 
     * @param ds
     *            a given dkDatastore object
     * @exception DKException
     * @exception Exception
     */
    public PLobImpJDBC(dkDatastore ds) throws DKException, Exception {
        _ds = ds;
        _extName = "PLobImpJDBC";
        // The datastore has to be assigned first, because setConnObject reads it.
        setConnObject();
    }

    /**
     * Gets the extender name.
     * 
     * @return the extender name
     * 
     * @exception Exception
     */
    public String getName() throws Exception {
        return _extName;
    }

    /**
     * Sets the extender name.
     * 
     * @param name
     *            the extender name
     * 
     * @exception Exception
     */
    public void setName(String name) throws Exception {
        _extName = name;
    }

    /**
     * Adds a LOB column identified by the XDO to a collection of XDOs that are
     * associated with a persistent object.<br>
     * add(DKPidXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void add(DKPidXDOJDBC xdo, PLobDataJDBC data)
            throws DKException, Exception {
        // check if save to same column (not allowed)
        if (checkCol(xdo)) {
        	throw new DKXDOAccessError(DKMessage.getMessage(485), 485);
        } else {             
        	//  save to column with null value
        		strToDB(xdo, data);
        		data.setContentChanged(false);
        		data.setSizeFromDBFlag(true);
        		// The recorded size is the length of the in-memory content just written, not a
        		// value read back from the database.
        		data.setSize(data.lengthV());	
        }
    }

    /**
     * Adds a LOB column identified by the XDO to a collection of XDOs that are
     * associated with a persistent object.<br>
     * add(String filename, DKPidXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param fileName
     *            a given file name
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void add(String fileName, DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
        // The file must exist before the column is checked; otherwise error 486 is raised and the
        // database is not touched.
        if (!(new java.io.File(fileName)).exists()) {
            throw new DKXDOError(DKMessage
                    .getMessage(486),
                    486);
        }
        // check if save to same column (not allowed)
        if (checkCol(xdo)) {
        	throw new DKXDOAccessError(DKMessage.getMessage(485), 485);            
        } else {
        	// save to column with null value
        		strToDB(fileName, xdo, data);
        		// The bytes written came from the file, not from memory, so the in-memory content
        		// is marked as not set.
        		data.setContentSet(false);
        		data.setContentChanged(false);
        }
    }

    /**
     * Retrieves the LOB content column identified by the XDO that are
     * associated with a persistent object.<br>
     * retrieve(DKPIDXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void retrieve(DKPidXDOJDBC xdo, PLobDataJDBC data)
            throws DKException, Exception {
        // Clearing the value first means a missing row, a NULL column or a null locator leaves the
        // part null rather than holding old content.
        if (!data.isNullV()) {
            data.setNullV(); // serialized objects should initially set this.value to null
        }
        if (data.getLocatorFlag() == true) { // use (a) locator
            retrieveWithLocB(data);
        } else { // use (a) primary key of the row
            retrieveWithPidB(xdo, data);
        }
        data.setContentSet(true);
        data.setContentChanged(false);
        data.setSizeFromDBFlag(true);
    }

    /**
     * Retrieves the LOB content column identified by the XDO that are
     * associated with a persistent object.<br>
     * retrieve(String filename, DKPIDXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param fileName
     *            a given file name
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void retrieve(String fileName, DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
        if (data.getLocatorFlag() == true) { // use (a) locator
            retrieveWithLocF(fileName, xdo, data);
        } else { // use (a) primary key of the row
            retrieveWithPidF(fileName, xdo, data);
        }
        // The content went to the file, not into memory, so the part is marked as having no
        // in-memory content.
        data.setContentSet(false);
        data.setContentChanged(false);
        data.setSizeFromDBFlag(true);
    }

	/**
     * Delete LOB column from the database and set the PLobData to null.<br>
     * delete(DKPidXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
	 * @param xdo
	 * @param data
	 * @exception DKException,
	 * @exception Exception.
	 */
	private synchronized void delete(DKPidXDOJDBC xdo, PLobDataJDBC data)
	    throws DKException, Exception {
		// set the LOB in DB to null
		nullToDB(xdo);
		data.setContentChanged(false);
		// After the column is set to NULL, the part's size is zeroed to match.
		data.setSize(0);
		data.setSizeFromDBFlag(true);
	}

	/**
	 * Delete a LOB column from the database, do not retrieve the entire LOB.<br>
	 * void del(boolean check, DKPIDXDOJDBC xdo, PLobDataJDBC data)<br>
	 * 
	 * @param check
	 *            if the value is false, make sure the LOB in memory is the same
	 *            as in the db. if the value is true, force delete.
	 * @param xdo
	 *            a given XDO containing the detailed location information
	 * @param data
	 *            a PLobDataJDBC object
	 * @exception DKException
	 * @exception Exception
	 */
	public void del(boolean check, DKPidXDOJDBC xdo, PLobDataJDBC data)
	    throws DKException, Exception {
		// With check true, the column is nulled without reading it first and the in-memory
		// contents are then flushed.
		if (check) {
			// forces the delete operation
			delete(xdo, data);
			// flush the current contents
			data.flush();
		} else {
			// updating the LOB again to handle multiple updates
			if ((data.isSet() && !data.isContentChanged()) == false) {
				retrieve(xdo, data);
			}
			delete(xdo, data);
		}
	}

    /**
     * Updates the LOB stored on the server tied to the XDO column with the contents of the LOB
     * located in memory.<br>
     * update(DKPIDXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void update(DKPidXDOJDBC xdo, PLobDataJDBC data)
            throws DKException, Exception {
    	// Option 59 is cast to Integer, so it must be set to one. Only 1 and 0 are checked; any
    	// other value falls through and always writes.
    	int autoUpdate = ((Integer) _ds.getOption(59)).intValue();
	    if (autoUpdate == 1) { // autoupdate option is on
			// With option 1, changed content that was never set is an error (350), and unchanged
			// unset content is skipped. Set content is always written, even when unchanged.
			if (data.isContentChanged() == true && !data.isSet()) {
	            throw new DKXDOError(DKMessage
	                    .getMessage(350),
	                    350);
			} else if (data.isContentChanged() == false && !data.isSet()) {
				return; // no need to update db because content has never been set + nochange in part.
			}
	    } else if (autoUpdate == 0) {
	    	// With option 0, changed unset content is also error 350, but any unchanged content is
	    	// skipped whether or not it is set. Only changed, set content is written.
	    	if (data.isContentChanged() == true && !data.isSet()) {
	            throw new DKXDOError(DKMessage
	                    .getMessage(350),
	                    350);
			} else if (data.isContentChanged() == false) {
				return; // no need to update db because content not changed    			
	    	}
	    }    
	    
        strToDB(xdo, data);           
        data.setContentChanged(false);
        data.setSize(data.lengthV());
        data.setSizeFromDBFlag(true);        
    }

    /**
     * Updates the LOB stored on the server tied to the XDO column with the contents of the LOB
     * located in the file.<br>
     * update(String filename, DKPIDXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param fileName
     *            a given file name
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void update(String fileName, DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
            if (!(new java.io.File(fileName)).exists()) {
                throw new DKXDOError(DKMessage
                        .getMessage(370),
                        370);
            }
            strToDB(fileName, xdo, data);
            data.setContentSet(false);
            data.setContentChanged(false);
        }

    /**
     * Retrieve the size of the LOB or binary stream.<br>
     * int getSize(DKPIDXDOJDBC xdo, PLobDataJDBC data)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @return the size of the LOB or binary stream
     * @exception DKException
     * @exception Exception
     */
    public int getSize(DKPidXDOJDBC xdo, PLobDataJDBC data) throws DKException,
            Exception {
        int result = 0; // default
        if (data.getLocatorFlag() == true) { // use (a) locator
            result = getLengthWithPid(xdo, data);
        } else { // use (a) primary key of the row
            result = getLengthWithPid(xdo, data);
        }
        return result;
    }

    /**
     * Free locator to end a persistent reference.<br>
     * void freeLocator(PLobDataJDBC data)<br>
     * 
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     */
    public synchronized void freeLocator(PLobDataJDBC data) throws DKException,
            Exception {
        // This only drops the part's reference to the locator; nothing is sent to the database
        // here.
        data.setLocator((Object) null);
    }

    /**
     * Gets the MIME type of the LOB column identified by the XDO.<br>
     * String getMimeType(DKPIDXDOJDBC xdo)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @return the MIME type of the LOB column identified by the XDO
     * @exception DKException
     * @exception Exception
     */
    public synchronized String getMimeType(DKPidXDOJDBC xdo, PLobDataJDBC data)
            throws DKException, Exception {
        String mimetype = "";
        try {
            DKCC2Mime mimeTypeOption = (DKCC2Mime) _ds
                    .getOption(70);
            // Property name example: datastore "DB1", table "SCH.T1", column "DOC" give
            // "JDBC.DB1.SCH.T1.DOC". A ':' or ' ' in any piece becomes '_', so table "MY TAB"
            // becomes "MY_TAB".
            String propName = "JDBC" + "." + _ds.datastoreName() + "."
                    + xdo.getTable() + "." + xdo.getColumn();
            mimetype = mimeTypeOption.getProperty(propName.replace(':',
                    '_').replace(' ', '_'));
        } catch (DKException ex) { // no mimeTypeOption set
        }
        // A property that is missing or empty gives "text/plain". The chosen type is also stored
        // on the part.
        if (mimetype == null || mimetype.equals("")) {
            mimetype = "text/plain";
        }
        data.setMimeType(mimetype);
        return mimetype;
    }

    /**
     * By default, the finalize method of Object does nothing. You may override this to
     * clean up resources such as files and network connections.<br>
     * 
     * @exception Throwable
     */
    protected void finalize() throws Throwable {
        // The reference to the parent datastore is dropped before the superclass finalizer runs.
        _ds = null;
        super.finalize();
    }

    //	 =========================================================== B. retrieve
    // operations
    /*********************************************************************
     * Retrieve a varchar, or varchar for bit data, or lob with Locator reference.
     * retrieveWithLocB(PLobDataJDBC data)
     * 
     * @param data
     *            a given Data piece
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized void retrieveWithLocB(PLobDataJDBC data)
            throws DKException, Exception {
        int lobLength = 0;
        Object lobObj = data.getLocator(); // object representation of a Blob or a Clob
        if (lobObj == null) {
            return;
        }
        try {
            if (data.getLobType() == 1) { // blob
                java.sql.Blob blbObj = (java.sql.Blob) lobObj;
                lobLength = (int) blbObj.length();
                // Blob positions are 1-based, so this reads the whole BLOB from its first byte.
                data.setContentV(blbObj.getBytes(1, lobLength));
                data.setSize(lobLength);
            } else if (data.getLobType() == 2) { // clob
                java.sql.Clob clbObj = (java.sql.Clob) lobObj;
                // An ASCII stream gives one byte per character, so the character length is also
                // the byte count of the array filled below.
                lobLength = (int) clbObj.length();
                java.io.BufferedInputStream bis = new java.io.BufferedInputStream(
                        clbObj.getAsciiStream(), lobLength + 1);
                byte[] content = new byte[lobLength];
                int offset = 0;
                int nread = 0;
                while (offset < lobLength
                        && (nread = bis.read(content, offset, lobLength - offset)) != -1) {
                    offset += nread;
                }
                bis.close();
                data.setContentV(content);
                data.setSize(lobLength);
            }
        } catch (IOException ex) {
            throw new DKXDOError(ex.toString());
        }
    }

    /**
     * Retrieve a varchar, or varchar for bit data, or lob with Pid reference.
     * retrieveWithPidB(DKPIDXDOJDBC xdo, PLobDataJDBC data)
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized void retrieveWithPidB(DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = "";
        String col = xdo.getColumn();
        query += "SELECT " + col; //$NON-NLS-1$
        query += " FROM " + xdo.getTable(); //$NON-NLS-1$
        // The statement is built from the XDO's table, column and data predicate. Only the first
        // row returned is read.
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$
        try {
            stmt = _con.prepareStatement(query);
            rs = stmt.executeQuery();
        } catch (java.sql.SQLException ex) {
            throw new DKDatastoreAccessError(DKMessageJDBC
                    .getMessage(2202)
                    + ":PreparedStatement.executeQuery() " + ex.getMessage(),//$NON-NLS-1$
                    2202);
        }
        // With no matching row, the part is set to null with size 0, and the result set and
        // statement are closed before returning.
        if (rs.next() == false) {
            data.setNullV();
            data.setSize(0);
            rs.close();
            closeStatement(stmt);
            return;
        }
        //  varchar for bit data
        if (data.getLobType() == 1) { // blob
            byte[] temp = rs.getBytes(col);
            if (temp == null) {
                data.setNullV();
                data.setSize(0);
                rs.close();
                closeStatement(stmt);
                return;
            }
            data.setContentV(temp);
            data.setSize(data.lengthV());
        } else if (data.getLobType() == 2) { // clob
            String temp = rs.getString(col);
            if (temp == null) {
                data.setNullV();
                data.setSize(0);
                rs.close();
                closeStatement(stmt);
                return;
            }
            // getBytes() uses the platform default charset. The size is taken from the resulting
            // byte array, which can differ from the character count.
            data.setContentV(temp.getBytes());
            data.setSize(data.lengthV());
        }
        rs.close();
        closeStatement(stmt);
    }

    // =========================================================== F. retrieveWithLoc
    /*********************************************************************
     * Retrieve a varchar, or varchar for bit data, or lob with Locator reference.
     * retrieveWithLocF(String fileName, DKPIDXDOJDBC xdo, PLobDataJDBC data)
     * 
     * @param fileName
     *            a given file name
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized void retrieveWithLocF(String fileName, DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
        int lobLength = 0;
        Object lobObj = data.getLocator(); // object representation of a Blob or a Clob

        if (lobObj == null) {
            return;
        }
        try {
            if (data.getLobType() == 1) { // blob
                java.sql.Blob blbObj = (java.sql.Blob) lobObj;
                lobLength = (int) blbObj.length();
                // The + 1 keeps both buffer sizes positive when the LOB is empty; copying is done
                // in 4096-byte chunks whatever the buffer size.
                java.io.BufferedInputStream bis = new java.io.BufferedInputStream(
                        blbObj.getBinaryStream(), lobLength + 1);
                java.io.BufferedOutputStream bos = null;
                try {
                    bos = new java.io.BufferedOutputStream(
                            new java.io.FileOutputStream(fileName), lobLength + 1);

                    byte[] content = new byte[4096]; // high watermark
                    int nread = 0;
                    while ((nread = bis.read(content)) != -1) {
                        bos.write(content, 0, nread);
                    }
                } finally {
                    bis.close();
                    if (bos != null) {
                        bos.close();
                    }
                }
                // The size recorded here is the length the locator reports, not a count of the
                // bytes copied to the file.
                data.setSize(lobLength);
            } else if (data.getLobType() == 2) { // clob
                java.sql.Clob clbObj = (java.sql.Clob) lobObj;
                lobLength = (int) clbObj.length();
                java.io.BufferedInputStream bis = new java.io.BufferedInputStream(
                        clbObj.getAsciiStream(), lobLength + 1);
                java.io.BufferedOutputStream bos = null;
                try {
                    bos = new java.io.BufferedOutputStream(
                            new java.io.FileOutputStream(fileName), lobLength + 1);

                    byte[] content = new byte[4096]; // high watermark
                    int nread = 0;
                    while ((nread = bis.read(content)) != -1) {
                        bos.write(content, 0, nread);
                    }
                } finally {
                    bis.close();
                    if (bos != null) {
                        bos.close();
                    }
                }
                data.setSize(lobLength);
            }
        } catch (java.io.FileNotFoundException ex) {
            throw new DKXDOError(ex.toString());
        } catch (IOException ex) {
            throw new DKXDOError(ex.toString());
        }       
    }

    /**
     * Retrieve a varchar, or varchar for bit data, or lob with Pid reference.
     * retrieveWithPidF(String fileName, DKPIDXDOJDBC xdo, PLobDataJDBC data)
     * 
     * @param fileName
     *            a given file name
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized void retrieveWithPidF(String fileName, DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = "";
        String col = xdo.getColumn();
        query += "SELECT " + col; //$NON-NLS-1$
        query += " FROM " + xdo.getTable(); //$NON-NLS-1$
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$

        try {
            stmt = _con.prepareStatement(query);
            rs = stmt.executeQuery();
        } catch (java.sql.SQLException ex) {
            throw new DKDatastoreAccessError(DKMessageJDBC
                    .getMessage(2202)
                    + ":PreparedStatement.executeQuery() " + ex.getMessage(),//$NON-NLS-1$
                    2202);
        }
        // With no matching row, the content is nulled, the size is zeroed and strToFile is still
        // called on the target file before returning.
        if (rs.next() == false) {
            data.setNullV();
            data.setSize(0);
            data.strToFile(fileName, 1);
            rs.close();
            closeStatement(stmt);
            return;
        }

        try {
            if (data.getLobType() == 1) { // blob
                java.io.InputStream iStream = rs.getBinaryStream(col);
                // A null stream means the column holds SQL NULL; it gets the same handling as a
                // missing row.
                if (iStream == null) { // null value in DB
                    data.setNullV();
                    data.setSize(0);
                    data.strToFile(fileName, 1);
                    rs.close();
                    closeStatement(stmt);
                    return;
                }
                java.io.BufferedInputStream bis = new java.io.BufferedInputStream(
                        iStream);
                java.io.BufferedOutputStream bos = null;
                int nread = 0;
                try {
                    bos = new java.io.BufferedOutputStream(
                            new java.io.FileOutputStream(fileName));
                    byte[] content = new byte[4096]; // high watermark
                    int thisNread = 0;
                    while ((thisNread = bis.read(content)) != -1) {
                        bos.write(content, 0, thisNread);
                        nread += thisNread;
                    }
                } finally {
                    bis.close();
                    if (bos != null) {
                        bos.close();
                    }
                }
                // Here the size is the count of bytes actually copied, because no length is known
                // in advance for a stream read by primary key.
                data.setSize(nread);
            } else if (data.getLobType() == 2) { // clob
                java.io.InputStream iStream = rs.getAsciiStream(col);
                if (iStream == null) { // null value in DB
                    data.setNullV();
                    data.setSize(0);
                    data.strToFile(fileName, 1);
                    rs.close();
                    closeStatement(stmt);
                    return;
                }
                java.io.BufferedInputStream bis = new java.io.BufferedInputStream(
                        iStream);
                java.io.BufferedOutputStream bos = null;
                int nread = 0;
                try {
                    bos = new java.io.BufferedOutputStream(
                            new java.io.FileOutputStream(fileName));
                    byte[] content = new byte[4096]; // high watermark
                    int thisNread = 0;
                    while ((thisNread = bis.read(content)) != -1) {
                        bos.write(content, 0, thisNread);
                        nread += thisNread;
                    }
                } finally {
                    bis.close();
                    if (bos != null) {
                        bos.close();
                    }
                }
                data.setSize(nread);
            }
        } catch (java.io.FileNotFoundException ex) {
            closeQuietly(stmt, null);
            throw new DKXDOError(ex.toString());
        } catch (IOException ex) {
            closeQuietly(stmt, null);
            throw new DKXDOError(ex.toString());
        }
        rs.close();
        closeStatement(stmt);
    }

    /**
     * The sets the connection object for this part object.<br>
     * private void setConnObject()<br>
     * 
     * @exception DKException
     * @exception Exception
     */
    private synchronized void setConnObject() throws DKException, Exception {
        // The constructor only works with a DKDatastoreJDBC, since this cast fails for any other
        // datastore. The connection handle is taken once here, so the datastore must already be
        // connected when this object is built.
        _con = (Connection) ((DKDatastoreJDBC) _ds).connection().handle();
    }

    /**
     * This function closes and removes a statement.<br>
     * private void closeStatement(Statement stmt)<br>
     * 
     * @param stmt
     *            a Statement object
     * @exception DKException
     * @exception Exception
     */
    private synchronized void closeStatement(Statement stmt)
            throws DKException, Exception {
        String msg = "";

        try {
            // Any failure on close, including a null statement, is rethrown as error 394.
            stmt.close();
        } catch (Exception ex) {
            msg = DKMessage.getMessage(394)
                    + ":Statement.close() " + ex.getMessage();//$NON-NLS-1$
            throw new DKDatastoreAccessError(msg, 394);
        }
    }

    /**
     * Closes the given stream and statement, ignoring any failure on close.
     */
    private void closeQuietly(Statement stmt, java.io.InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ex) {
        }
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (java.sql.SQLException ex) {
        }
    }

    //	 =========================================================== Check
    // operations
    /**
     * Check whether the column to update or save already has contents.<br>
     * private boolean checkCol(DKPidXDOJDBC xdo)<br>
     * 
     * @param xdo
     *            a XDO containing detailed information for location
     * @return true if there are already contents, false otherwise
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized boolean checkCol(DKPidXDOJDBC xdo) throws DKException,
            Exception {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean notEmpty = false;
        String query = "";
        String col = xdo.getColumn();
        query += "SELECT " + col; //$NON-NLS-1$
        query += " FROM " + xdo.getTable(); //$NON-NLS-1$
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$
        try {
            stmt = _con.prepareStatement(query);
            // execute() returns true when the first result is a result set, which is the case for
            // this SELECT.
            notEmpty = stmt.execute();
        } catch (java.sql.SQLException ex) {
            throw new DKDatastoreAccessError(DKMessageJDBC
                    .getMessage(2202)
                    + ":PreparedStatement.execute() " + ex.getMessage(),//$NON-NLS-1$
                    2202);
        }
        if (notEmpty) { // result set not empty
            try {
                rs = stmt.getResultSet();
                notEmpty = rs.next();
            } catch (Exception ex) {
                throw new DKDatastoreAccessError(DKMessage
                        .getMessage(394)
                        + ":ResultSet.next() " + ex.getMessage(),//$NON-NLS-1$
                        394);
            }
            // A row whose column is NULL counts as empty, so add may write to it.
            if (rs.getString(col) == null) { // null value in database
                notEmpty = false;
            }
            rs.close();
        }

        closeStatement(stmt);
        return notEmpty;
    }

    //	 =========================================================== Update/save
    // operations
    /**
     * Save the contents of PLobDataJDBC into the LOB column in the database through a String.<br>
     * private void strToDB(DKPIDXDOJDB xdo, PLobDataJDBC data)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized void strToDB(DKPidXDOJDBC xdo, PLobDataJDBC data)
            throws DKException, Exception {
        int nUpdated = 0;
        String query = "";
        query += "UPDATE " + xdo.getTable(); //$NON-NLS-1$
        query += " SET " + xdo.getColumn(); //$NON-NLS-1$
        query += " = ? "; //$NON-NLS-1$
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$
        PreparedStatement stmt = null;
        try {
            stmt = _con.prepareStatement(query);
            if (data.getLobType() == 1) { // blob
                // A BLOB is bound as raw bytes. A CLOB is bound as a String decoded from the bytes
                // with the platform default charset.
                stmt.setBytes(1, data.getContentV());
            } else if (data.getLobType() == 2) { // clob
                stmt.setString(1, new String(data.getContentV()));
            }

            nUpdated = stmt.executeUpdate();
        } catch (Exception ex) {
            closeQuietly(stmt, null);
            throw new DKDatastoreAccessError(DKMessage
                    .getMessage(394)
                    + ":PreparedStatement.executeUpdate() " + ex.getMessage(),//$NON-NLS-1$
                    394);
        }
        // The statement is closed here when the update succeeded; an exception above closes it
        // in the catch block before rethrowing.
        closeStatement(stmt);
    }

    /**
     * Save the contents of a file into the LOB column in the database through a String.<br>
     * private void strToDB(String fileName, DKPIDXDOJDB xdo, PLobDataJDBC data)<br>
     * 
     * @param fileName
     *            a given file name
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized void strToDB(String fileName, DKPidXDOJDBC xdo,
            PLobDataJDBC data) throws DKException, Exception {
        int nUpdated = 0;
        String query = "";
        query = "";
        query += "UPDATE " + xdo.getTable(); //$NON-NLS-1$
        query += " SET " + xdo.getColumn(); //$NON-NLS-1$
        query += " = ? "; //$NON-NLS-1$
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$
        PreparedStatement stmt = null;
        java.io.InputStream iStream = null;
        java.io.Reader reader = null;
        int fileLength = 0;

        try {
            // The file length is cast to int and passed as the stream length for the bind below.
            // It is also recorded as the part's size.
            fileLength = (int) (new java.io.File(fileName)).length();
            stmt = _con.prepareStatement(query);
            if (data.getLobType() == 1) { // blob
                iStream = new java.io.DataInputStream(
                        new java.io.FileInputStream(fileName));
                stmt.setBinaryStream(1, iStream, fileLength);
            } else if (data.getLobType() == 2) { // clob
                iStream = new java.io.DataInputStream(
                        new java.io.FileInputStream(fileName));
                stmt.setAsciiStream(1, iStream, fileLength);
            }
            nUpdated = stmt.executeUpdate();
        } catch (FileNotFoundException ex) {
            closeQuietly(stmt, iStream);
            throw new DKXDOError(ex.toString());
        } catch (IOException ex) {
            closeQuietly(stmt, iStream);
            throw new DKXDOError(ex.toString());
        } catch (Exception ex1) {
            closeQuietly(stmt, iStream);
            throw new DKDatastoreAccessError(
                    DKMessage
                            .getMessage(394)
                            + ":PreparedStatement.executeUpdate() "
                            + ex1.getMessage(),//$NON-NLS-1$
                    394);
        }

        // The statement is closed before the file stream feeding it.
        closeStatement(stmt);

        if (iStream != null) {
            iStream.close();
        }
        if (reader != null) {
            reader.close();
        }
        // The size recorded is the file's length, not a value read back from the database.
        data.setSize(fileLength);
        data.setSizeFromDBFlag(true);
    }

    /**
     * Sets the LOB to null in the database.<br>
     * private void nullToDB(DKPIDXDOJDB xdo)<br>
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized boolean nullToDB(DKPidXDOJDBC xdo)
            throws DKException, Exception {
        PreparedStatement stmt = null;
        boolean notSuccess = false;
        String query = "";
        query = "";
        query += "UPDATE " + xdo.getTable(); //$NON-NLS-1$
        query += " SET " + xdo.getColumn(); //$NON-NLS-1$
        query += " = NULL "; //$NON-NLS-1$
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$

        try {
            stmt = _con.prepareStatement(query);
            // For an UPDATE, execute() returns false because the first result is an update count,
            // so this returns false when the update runs.
            notSuccess = stmt.execute();
        } catch (java.sql.SQLException ex) {
            throw new DKDatastoreAccessError(DKMessageJDBC
                    .getMessage(2202)
                    + ":PreparedStatement.execute() " + ex.getMessage(),//$NON-NLS-1$
                    2202);
        }
        closeStatement(stmt);
        return notSuccess;
    }

    //	 =========================================================== Get the size
    // of the LOB column
    /*********************************************************************
     * Get the length of the LOB in the database for LOB reference.
     * getLengthWithPid(DKPIDXDOJDBC xdo, PLobDataJDBC data)
     * 
     * @param xdo
     *            a given XDO containing the detailed location information
     * @param data
     *            a PLobDataJDBC object
     * @return the length of the LOB in the database from a DKPIDXDOJDBC
     * @exception DKException
     * @exception Exception
     **********************************************************************/
    private synchronized int getLengthWithPid(DKPidXDOJDBC xdo, PLobDataJDBC data)
            throws DKException, Exception {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String msg = "";
        String query = "";
        String col = xdo.getColumn();
        query += "SELECT " + col; //$NON-NLS-1$
        query += " FROM " + xdo.getTable(); //$NON-NLS-1$
        query += " WHERE " + xdo.getDataPredicate(); //$NON-NLS-1$

        int rc = 0;
        try {
            stmt = _con.prepareStatement(query);
            rs = stmt.executeQuery();
        } catch (java.sql.SQLException ex) {
            throw new DKDatastoreAccessError(DKMessageJDBC
                    .getMessage(2202)
                    + ":PreparedStatement.executeQuery() " + ex.getMessage(),//$NON-NLS-1$
                    2202);
        }

        // A missing row gives size 0, the same as a NULL column.
        if (rs.next() == false) {
            rs.close();
            closeStatement(stmt);
            return rc;
        }

        if (data.getLobType() == 1) { // blob
            byte[] temp = rs.getBytes(col);
            if (temp == null) {
                rc = 0;
            } else {
                rc = temp.length;
            }
        } else if (data.getLobType() == 2) { // clob
            String temp = rs.getString(col);
            if (temp == null) { // null value in DB
                rc = 0;
            } else {
                // For a CLOB this is the character count of the returned String, not a byte count.
                rc = temp.length();
            }
        }
        rs.close();
        closeStatement(stmt);
        return rc;
    }

}
