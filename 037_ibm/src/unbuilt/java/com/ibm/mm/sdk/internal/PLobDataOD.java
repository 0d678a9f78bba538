/*
 * Holds one BLOB or CLOB value in memory as a byte array, with flags saying whether it is set and
 * whether it changed, a type code, a recorded size and an open handler command. Content comes in
 * through setContentV, a client file read or copying from another instance. It goes out through
 * getContentV, strToFile or fileToFile. openV writes the bytes to a work file and runs the handler
 * on that file's absolute path: after a synchronous run it waits and removes the file, and
 * otherwise it leaves the file for its next call to delete. The copy constructor, copyDataAll and
 * setContentV(PLobDataOD) share the source's byte array rather than duplicating it, and file and
 * process failures reach callers as DKXDOError.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKXDOError;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Internal class for storing BLOB/CLOB data.
 */
public class PLobDataOD
    implements DKConstant, DKMessageId, Serializable
{
    /**
     * Whether a value has been assigned; getContentV hands out the held bytes only when this is
     * true, and setNullV and both setContentV overloads set it.
     */
    private boolean     _set = false;
    /**
     * True after content is replaced by setContentV or a file read; setNullV clears it.
     */
    private boolean     _changedContent;
    /**
     * Type code; setOpenFileHeader maps 1 and 2 to their own prefixes and any other value to a
     * third, and equals compares it while compareData does not.
     */
    private int         _lobType = 0;
    /**
     * Number of leading bytes of _lobDataBytes that count as content; equals, compareData, isNullV
     * and strToFile use it, while lengthV uses the array length instead.
     */
    private int         _length;
    /**
     * Kept only through setSize, getSize and the copy methods; no method here derives it from the
     * content.
     */
    private int         _size;
    private byte[]      _lobDataBytes;
    /**
     * Static counter shared by all instances that numbers default work files in openV; it wraps
     * from 9999999 back to 1.
     */
    private static int  classFileCount = 0;
    private String      instanceOpenHandler;
    private boolean     instanceSynchronousFlag;
    /**
     * Name of the work file written by the last openV; it stays set after an asynchronous open so
     * the next openV on this object can delete it.
     */
    private String      wkfile;
    /**
     * One-letter work file prefix chosen by setOpenFileHeader from _lobType.
     */
    private String      defaultOpenFile;

    /**
     * Constructor for PLobDataOD.
     */
    public PLobDataOD()
    {
        super();
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("**constructor for internal.PLobDataOD()..");
        }

        // Starts empty and unset with a zero length array, so lengthV and getContentV work before
        // any content is given; instanceOpenHandler stays null until set.
        _lobDataBytes = "".getBytes();
        _length       = 0;
        _size         = 0;
        wkfile        = new String("");
        _changedContent   = false;
        _set              = false;
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("**constructor for internal.PLobDataOD()..");
        }
    }

    /**
     * Constructor for PLobDataOD.
     */
    public PLobDataOD(PLobDataOD aPLobDataOD)
    {
        super();
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("**copy constructor for internal.PLobDataOD(aPLobDataOD).."
                + "aPLobDataOD=" + aPLobDataOD);
        }

        // Copies every field except wkfile and defaultOpenFile; the byte array is shared, not
        // duplicated, so both objects see the same bytes.
        _set                    = aPLobDataOD._set;
        _lobType                = aPLobDataOD._lobType;
        _lobDataBytes           = aPLobDataOD._lobDataBytes;
        _changedContent         = aPLobDataOD._changedContent;
        instanceOpenHandler     = aPLobDataOD.instanceOpenHandler;
        instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
        _length                 = aPLobDataOD._length;
        _size                   = aPLobDataOD._size;
        // The copy starts with no work file of its own, so its first openV does not try to delete
        // the source's work file.
        wkfile                  = new String("");
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("**copy constructor for internal.PLobDataOD(aPLobDataOD)..");
        }
    }

    /**
     * Copies flags, type, handler and size but keeps this object's own bytes; _length is capped at
     * the local array length so it stays inside it, e.g. a source length of 10 over a local 4-byte
     * array gives 4. A null argument or the same object does nothing.
     */
    public void copyData(PLobDataOD aPLobDataOD) 
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.CopyData(aPLobDataOD)..");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  aPLobDataOD=" + aPLobDataOD);
        }
        if ((aPLobDataOD != null) &&  (this != aPLobDataOD))
        {
            _set                    = aPLobDataOD._set;
            _lobType                = aPLobDataOD._lobType;
            _changedContent         = aPLobDataOD._changedContent;
            instanceOpenHandler     = aPLobDataOD.instanceOpenHandler;
            instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
            _length                 = Math.min(aPLobDataOD._length, _lobDataBytes.length);
            _size                   = aPLobDataOD._size;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("internal.PLobDataOD.CopyData(aPLobDataOD)..");
        }
    }

    /**
     * Like copyData but also takes the source's byte array by reference and its _length unchanged;
     * a null argument or the same object is ignored.
     */
    public void copyDataAll(PLobDataOD aPLobDataOD) 
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.CopyDataAll(aPLobDataOD)..");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  aPLobDataOD=" + aPLobDataOD);
        }
        if ((aPLobDataOD != null) &&  (this != aPLobDataOD))
        {
            _set                    = aPLobDataOD._set;
            _lobType                = aPLobDataOD._lobType;
            _lobDataBytes           = aPLobDataOD._lobDataBytes;
            _changedContent         = aPLobDataOD._changedContent;
            instanceOpenHandler     = aPLobDataOD.instanceOpenHandler;
            instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
            _length                 = aPLobDataOD._length;
            _size                   = aPLobDataOD._size;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("internal.PLobDataOD.CopyDataAll(aPLobDataOD)..");
        }
    }

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is PLobDataOD. Equal means same type code, same _length and equal leading bytes; set
     * flags, handler and size are not compared. A null argument throws NullPointerException at the
     * type check.
     */
    public boolean equals(PLobDataOD aPLobDataOD) 
    {
        boolean   rc = true;
        int        i;

        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.equals(aPLobDataOD)");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  aPLobDataOD=" + aPLobDataOD);
        }

        if (this == aPLobDataOD) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(A)internal.PLobDataOD.equals(aPLobDataOD)..true");
            }
            return true;
        }
        if (_lobType != aPLobDataOD._lobType) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(B)internal.PLobDataOD.equals(aPLobDataOD)..false");
            }
            return false;
        }
        if( _length != aPLobDataOD._length ) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(C)internal.PLobDataOD.equals(aPLobDataOD)..false");
            }
            return false;
        }
        // Compares only the first _length bytes; bytes past _length in either array are ignored.
        for (i=0 ; i<_length ; i++ ) {
            if (_lobDataBytes[i] != aPLobDataOD._lobDataBytes[i]) {
                rc = false;
                break;
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("(D)internal.PLobDataOD.equals(aPLobDataOD).."
                            + "match=" + rc);
        }
        return rc;
    }

    /**
     * Same byte comparison as equals but without the _lobType check, so a BLOB and a CLOB holding
     * the same bytes match.
     */
    public boolean compareData(PLobDataOD aPLobDataOD) 
    {
        boolean    rc = true;
        int        i;

        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.compareData(aPLobDataOD).."
                + "aPLobDataOD=" + aPLobDataOD);
        }

        if (this == aPLobDataOD) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(A)internal.PLobDataOD.compareData(aPLobDataOD).."
                    + "return true");
            }
            return true;
        }

        if( _length != aPLobDataOD._length ) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(B)internal.PLobDataOD.compareData(aPLobDataOD).."
                    + "return false");
            }
            return false;
        }

        for( i=0 ; i<_length ; i++ ) {
            if( _lobDataBytes[i] != aPLobDataOD._lobDataBytes[i] ) {
                rc = false;
                break;
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("(C)internal.PLobDataOD.compareData(aPLobDataOD).."
                + "match=" + rc);
        }
        return rc;
    }

    /**
     * Sets the contents of a BLOB or CLOB field in a part
     * and marks the contents as changed.
     */
    public void setContentV(PLobDataOD aPLobDataOD) 
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.setContentV(aPLobDataOD)..");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  aPLobDataOD=" + aPLobDataOD);
        }
        // Takes the source's array, length and size whatever the source's own set flag is, and
        // marks this value set and changed; a null argument throws NullPointerException after
        // these two flags are already set.
        _set                    = true;
        _changedContent         = true;
        instanceOpenHandler     = aPLobDataOD.instanceOpenHandler;
        instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
        /* transfer content */
        _lobDataBytes      = aPLobDataOD._lobDataBytes;
        _length            = aPLobDataOD._length;
        _size              = aPLobDataOD._size;

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("internal.PLobDataOD.setContentV(aPLobDataOD)..");
        }
    }

    /**
     * Sets the contents of a BLOB or CLOB field in a part
     * and marks the contents as changed.
     */
    public void setContentV(byte[] aByteArr)
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.setContentV()..aByteArr="
                + aByteArr);
        }

        // setNullV resets the array and length first and the lines below replace them; _size is
        // left as it was.
        setNullV();

        /* transfer content */
        _set       = true;
        _changedContent    = true;
        _lobDataBytes      = aByteArr;
        // _length follows the new array, so a null array throws NullPointerException here.
        _length            = _lobDataBytes.length;

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("internal.PLobDataOD.setContentV()..");
        }
    }

    /**
     * Retrieves the BLOB or CLOB contents.
     */
    public byte[] getContentV() throws DKException
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.getContentV()..");
        }

        // Emptiness is judged by lengthV, the array length, not _length; when set and non-empty
        // the held array itself is returned, so writes into it change this object.
        if ( _set  && (lengthV()>0) ) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(A)internal.PLobDataOD.getContentV().."
                    + "_lobDataBytes=" + _lobDataBytes);
            }
            return _lobDataBytes;
        } else {
            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("(B)internal.PLobDataOD.getContentV()..return \"\"");
            }
            // Unset or empty values yield a new zero length array, so the result is never null.
            return "".getBytes();
        }
    }

    /**
     * Empty/flush the data in memory.
     */
    public void flush()
    {
        // Drops the bytes but leaves _set and _changedContent as they were, unlike setNullV.
        _lobDataBytes = "".getBytes();
        _length       = 0;
    }

    /**
     * Set the status to "NULL".
     */
    public void setNullV()
    {
        // Null here means empty content that still counts as set; the changed flag is cleared, so
        // an emptied value is not reported as changed.
        _lobDataBytes = "".getBytes();
        _length       = 0;
        _set          = true;
        _changedContent        = false;
    }

    /**
     * Checks to see if the value of the object is nullValue.
     */
    public boolean isNullV()
    {
        // Tests _length, not the array, so after copyData a value can report null while lengthV
        // still counts the kept bytes.
        if (_length==0)
            return true;
        else
            return false;
    }

    /**
     * Set the instance open handler, synchronous or asynchronous.
     */
    public void setInstanceOpenHandlerV(String anOpenHandler
                                       ,boolean aSynchronousFlag)
    {
        instanceOpenHandler     = anOpenHandler;
        instanceSynchronousFlag = aSynchronousFlag;
    }

    /**
     * Returns the instance Open Handler name.
     */
    public String getOpenHandlerV()
    {
        return instanceOpenHandler;
    }

    /**
     * Tells the type the open handler is synchronous or asynchronous.
     */
    public boolean isOpenSynchronousV()
    {
        return instanceSynchronousFlag;
    }

    /**
     * Returns the length of this object's content, or 0 if it is empty
     */
    public int lengthV()
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceln( "internal.PLobDataOD.lengthV()..."
                + "_lobDataBytes.length=" + _lobDataBytes.length );
        }
        // Reports the array length; this matches _length after setContentV and file reads but can
        // exceed it after copyData.
        return _lobDataBytes.length;
    }

    /**
     * Sets the contents of a BLOB or CLOB field in a part from a file
     * and marks the contents as changed.
     */
    public void setContentFromClientFileV(String aFileName)
        throws DKException
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.setContentFromClientFileV(aFileName).."
                + "aFileName=>" + aFileName + "<=" );
        }

        try
        {
            File            fTmp = new File(aFileName);

            // The buffer is sized from the file length at this moment, cast to int; readFully
            // fills it exactly and throws EOFException, an IOException, if the file has become
            // shorter.
            byte[] fileBytes = new byte[(int)fTmp.length()];
            // _set stays false until the read finishes, so a failure leaves the value unset with
            // its old content.
            _set = false;

            DataInputStream di = new DataInputStream(new FileInputStream(aFileName));
            try {
                di.readFully(fileBytes) ;
            } finally {
                di.close();
            }
            _lobDataBytes = fileBytes;

            /* transfer content */
            _length            = _lobDataBytes.length;
            _set               = true;
            _changedContent    = true;

        }
        catch(FileNotFoundException fe)
        {
            // Both failure kinds reach the caller as DKXDOError built from the exception text.
            throw new DKXDOError( fe.toString() );
        }
        catch(IOException ie)
        {
            throw new DKXDOError( ie.toString() );
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("internal.PLobDataOD.setContentFromClientFileV(aFileName)..");
        }
    }

    /**
     * Writes the contents to a file.
     * Option 1 replaces the file, 2 fails if the file exists, 3 appends to it.
     */
    public boolean strToFile(String aFileName,int aFileOption) throws DKException
    {

        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.strToFile(aFileName,fileOption)");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  aFileName=>" + aFileName
                      + "<=, fileOption="+ aFileOption );
        }

        // Every option writes only the first _length bytes of the array. Success returns true and
        // every failure throws DKXDOError, so the method never returns false.
        try
        {
            File            fHandle;
            int             i = 0;
            boolean         rc = true;
            byte[]          byteArr;

            if (aFileOption == 1)
            {
                /* open the file */
                DataOutputStream dstream = new DataOutputStream(
                                        new FileOutputStream(aFileName));
                try {
                    /* write the data into the stream */
                    dstream.write(_lobDataBytes, 0, _length);
                } finally {
                    /* close the stream */
                    dstream.close();
                }
                rc = true;
            }
            else if (aFileOption == 2)
            {
                /* check if the file exists */
                fHandle = new File(aFileName);
                // With option 2 an existing file raises error 359 with the file name in
                // parentheses, and nothing is written.
                if (fHandle.exists())
                {
                    StringBuffer sb = new StringBuffer().append(DKMessage.getMessage(359));
                    sb.append("(");
                    sb.append(aFileName);
                    sb.append(")");
                    throw new DKXDOError(sb.toString(),359);
                }

                /* open the file */
                DataOutputStream dstream = new DataOutputStream(
                                        new FileOutputStream(aFileName));
                try {
                    /* write the data into the stream */
                    dstream.write(_lobDataBytes, 0, _length);
                } finally {
                    /* close the stream */
                    dstream.close();
                }
                rc = true;

            }
            else if (aFileOption == 3)
            {
                /* check if the file exists */
                fHandle = new File(aFileName);
                // Option 3 appends by reading the whole existing file into memory and rewriting it
                // followed by the new bytes; e.g. a 5 byte file and _length 3 leave an 8 byte
                // file. A missing file is simply created.
                if (fHandle.exists()) {
                    /* get the file */
                    byteArr = new byte[(int)fHandle.length()];

                    /* store existing content onto byte array */
                    DataInputStream di = new DataInputStream(
                                      new FileInputStream(aFileName));
                    try {
                        di.readFully(byteArr);
                    } finally {
                        di.close();
                    }

                    /* open the file */
                    DataOutputStream dstream = new DataOutputStream(
                                            new FileOutputStream(aFileName));
                    try {
                        /* write the previous data to the stream */
                        dstream.write(byteArr, 0, byteArr.length);

                        /* append new data to the stream */
                        dstream.write(_lobDataBytes, 0, _length);
                    } finally {
                        /* close the stream */
                        dstream.close();
                    }
                    rc = true;
                } else {
                    /* open the file */
                    DataOutputStream dstream = new DataOutputStream(
                                                new FileOutputStream(aFileName));
                    try {
                        /* write the data into the stream */
                        dstream.write(_lobDataBytes, 0, _length);
                    } finally {
                        /* close the stream */
                        dstream.close();
                    }
                    rc = true;
                }
            } else
            {
                // Any option other than 1, 2 or 3 raises error 363 before any file is opened.
                throw new DKXDOError(DKMessage.getMessage(363),
                    363);
            }

            if (PUtilOD.traceOn) {
                PUtilOD.traceExit("internal.PLobDataOD.strToFile(aFileName,fileoption)..."
                    + "rc=" + rc);
            }

            return rc;
        }
        catch (FileNotFoundException fe)
        {
            throw new DKXDOError( fe.toString() );
        }
        catch (IOException ie)
        {
            throw new DKXDOError( ie.toString() );
        }
    }

    /**
     * set the default prefix of the open file
     */
    public void setOpenFileHeader() {
        // Called by openV before a default work file is named; the letter becomes the first
        // character of that name.
        if ( _lobType == 1 ) {
            defaultOpenFile = "B";
        } else if ( _lobType == 2 ) {
            defaultOpenFile = "C";
        } else {
            defaultOpenFile = "D";
        }
    }

    /**
     * Writes the content to a work file and runs the open handler on it.
     */
    public void openV(String aFileName) throws DKException {

        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.openV(afileName)..");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  afileName=>" + aFileName + "<=" );
        }

        /* remove previous file */
        File fTmp = new File(wkfile);
        // Deletes the work file kept from an earlier asynchronous open of this object before a new
        // one is named.
        if( fTmp.exists() )
            fTmp.delete();

        setOpenFileHeader();

        /* set default work file */
        wkfile = "";
        // An empty name builds a default: prefix, counter padded with zeros to seven digits, then
        // .DAT; e.g. _lobType 1 and counter 42 give B0000042.DAT. A null name throws
        // NullPointerException.
        if ( aFileName.equals("")) {
            // The counter is incremented before use, so the first default name after the class
            // loads ends in 0000001.
            classFileCount++;
            if (classFileCount > 9999999)
                classFileCount = 1;
            wkfile = defaultOpenFile;
            String sbufCount = String.valueOf(classFileCount) ;
            for (int i=sbufCount.length();i<7;i++)
                wkfile = wkfile .concat("0");
            wkfile = wkfile + sbufCount + ".DAT";
        } else {
            wkfile = aFileName;
        }

        /* set up execute */
        Runtime     rt  = Runtime.getRuntime();
        Process     pr  = null;
        // new String copies the handler text, so a null handler throws NullPointerException before
        // any file is written.
        String      ohandler = new String(instanceOpenHandler);
        String      awkfile = new File(wkfile).getAbsolutePath();
        // cmd is used only for trace output; the process runs from cmdArray, which keeps the
        // absolute file path as one argument even if it has spaces.
        String      cmd = ohandler + " " + awkfile;
        String[]    cmdArray = buildCommand(ohandler, awkfile);

        /* write contents to temp file */
        strToFile(wkfile,1);

        // The work file has just been written with option 1, replacing any file of that name, so
        // the handler always sees the current bytes.
        if (instanceSynchronousFlag) {
            try {
                /* execute the program */
                if (PUtilOD.traceOn) {
                    PUtilOD.traceln("  syn exc cmd = " +cmd);
                }
                // Error output is merged into standard output and drained before waitFor, so the
                // handler cannot stall on a full pipe while this thread waits.
                pr = new ProcessBuilder(cmdArray).redirectErrorStream(true).start();
                drain(pr.getInputStream());
                pr.waitFor();
            } catch (IOException ioe) {
                throw new DKXDOError( ioe.toString() );
            } catch (InterruptedException ine) {
                throw new DKXDOError( ine.toString() );
            }

            /* remove temp created file */
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  about to remove "+wkfile);
            }
            // After a synchronous run the work file is deleted and wkfile cleared, so the next
            // openV has nothing to remove.
            fTmp = new File(wkfile);
            if( fTmp.exists() )
                fTmp.delete();
            wkfile = "";
        } else {
            try {
                /* keep executing the program */
                if (PUtilOD.traceOn) {
                    PUtilOD.traceln("  UN/syn exc cmd = " +cmd);
                }
                // An asynchronous run is not awaited and its output is not read; the work file
                // stays on disk until the next openV on this object deletes it.
                pr = rt.exec(cmdArray);
            } catch (IOException ioe) {
                throw new DKXDOError( ioe.toString() );
            }

        }

        if (PUtilOD.traceOn)
                PUtilOD.traceExit("internal.PLobDataOD.openV(afileName)..");
    }

    /**
     * Reads and discards a stream until its end, then closes it.
     */
    static void drain(InputStream in) throws IOException
    {
        // Reads in 128 byte chunks until read returns -1; the finally closes the stream even if a
        // read fails.
        byte[] buffer = new byte[128];
        try {
            while (in.read(buffer) != -1)
                ;
        } finally {
            in.close();
        }
    }

    /**
     * Splits the open handler into its words and adds the file as one argument.
     */
    private static String[] buildCommand(String aHandler, String aFile)
    {
        // StringTokenizer with default delimiters splits on spaces, tabs, newlines, carriage
        // returns and form feeds and drops empty words; e.g. handler "viewer -r" and file
        // /w/B0000001.DAT give {"viewer", "-r", "/w/B0000001.DAT"}.
        StringTokenizer st = new StringTokenizer(aHandler);
        String[] cmdArray = new String[st.countTokens() + 1];
        for (int i = 0; st.hasMoreTokens(); i++)
            cmdArray[i] = st.nextToken();
        // The file path goes in the last slot unsplit, whatever spaces it holds.
        cmdArray[cmdArray.length - 1] = aFile;
        return cmdArray;
    }

    /**
     * copy content of a file to another file
     */
    public void fileToFile(String aFromFileName,String aToFileName)
                                      throws DKException
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("internal.PLobDataOD.fileToFile(fromFileName,toFileName)");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  fromFileName=>" + aFromFileName
                + "<=, toFileName=>" + aToFileName + "<=" );
        }

        // Copies raw bytes in 128 byte chunks and replaces any existing target file; this object's
        // content and flags are not used.
        try
        {
            /* open the files */
            DataInputStream dIn = new DataInputStream(
                                      new FileInputStream(aFromFileName));
            // The nested try blocks close the input even when opening the output fails, and close
            // each stream that was opened.
            try {
                DataOutputStream dOut = new DataOutputStream(
                                          new FileOutputStream(aToFileName));
                try {
                    /* set buffer */
                    int bytesRead;
                    byte[] buffer = new byte[128];

                    /* read from stream */
                    while((bytesRead = dIn.read(buffer)) != -1)
                      dOut.write(buffer, 0, bytesRead);
                } finally {
                    /* close the streams */
                    dOut.close();
                }
            } finally {
                dIn.close();
            }
        }
        catch(FileNotFoundException fe)
        {
            throw new DKXDOError( fe.toString() );
        }
        catch(IOException ie)
        {
            throw new DKXDOError( ie.toString() );
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("internal.PLobDataOD.fileToFile(fromFileName,toFileName)");
        }
    }

    /**
     * Mark the LOB data as set and not changed.
     */
    public void deletingValueV()
    {
        // Leaves the content empty, set and unchanged; _lobType, _size and the handler are kept.
        setNullV();
        _set       = true;
        _changedContent    = false;
    }

    /**
     *  Set lob type either BLOB or CLOB
     **/
    public void setLobType(int aType)
    {
        // The type feeds equals and the prefix openV uses for default work file names; the content
        // is untouched.
        _lobType = aType;
    }

    /**
     *  Gets associated lob type either BLOB or CLOB
     **/
    public int getLobType()
    {
        return _lobType;
    }

    /**
     *  marks if content has changed or not
     **/
    public void setContentChanged(boolean changedContent)
    {
        _changedContent = changedContent;
    }

    /**
     *  Returns boolean telling if content has been changed or not
     **/
    public boolean isContentChanged()
    {
        return _changedContent;
    }

    /**
     *  marks if lob has been set or not
     **/
    public void setContentSet(boolean set)
    {
        _set = set;
    }

    /**
     * returns the boolean _set
     **/
    public boolean isSet()
    {
        return _set;
    }

    /**
     *  saves the size of the lob
     **/
    public void setSize(int size)
    {
        // Stores the value as given; nothing here checks it against the content length.
        _size = size;
    }

    /**
     * returns the saved size
     **/
    public int getSize()
    {
        return _size;
    }

}
