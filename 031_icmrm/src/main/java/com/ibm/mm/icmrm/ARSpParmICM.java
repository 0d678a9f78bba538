/*
 * Packs typed values for a stored procedure call into a byte array and a char array, and unpacks
 * the arrays the procedure returns. Every element gets an 8-byte header in the byte array (id,
 * type, size). Numbers follow that header as little-endian bytes, while strings and doubles go as
 * text into the char array, each ended by four NUL chars. The byte array opens with a 10-byte
 * header holding a byte-order mark and the used length of each array. Reads and writes only move
 * cursors forward, so elements must be extracted in the order they were stored, and a size of -1
 * marks a null.
 */
package com.ibm.mm.icmrm;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ARSpParmICM
{
    static final String copyright =
        "Licensed Materials-Property of IBM " +
        "\nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) " +
        "\n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. " +
        "\nUS Government Users Restricted Rights - " +
        "\nUse, duplication or disclosure restricted by GSA ADP Schedule " +
        "\nContract with IBM Corporation" +
        "\n";


    /** 
     * Constants for the CHAR parameter type. 
     */
    public static final short PARM_TYPE_CHAR = 1;

    /** 
     * Constants for the SMALLINT parameter type. 
     */
    public static final short PARM_TYPE_SHORT = 2;

    /** 
     * Constants for the INTEGER parameter type. 
     */
    public static final short PARM_TYPE_INT = 3;
    /** 
     * Constants for the BINARY parameter type. 
     */
    public static final short PARM_TYPE_BINARY = 4;
    /** 
     * Constants for the DOUBLE parameter type. 
     */
    public static final short PARM_TYPE_DOUBLE = 5;
   /** 
     * Constants for the BIGINTEGER parameter type. 
     */
    public static final short PARM_TYPE_BIGINT = 6;

    /** 
     * Constants for the nullable CHAR parameter type. 
     */
    public static final short PARM_TYPE_CHAR_NULLABLE = 501;

    /** 
     * Constants for the nullable SMALLINT parameter type. 
     */
    public static final short PARM_TYPE_SHORT_NULLABLE = 502;

    /** 
     * Constants for the nullable INTEGER parameter type. 
     */
    public static final short PARM_TYPE_INT_NULLABLE = 503;
    /** 
     * Constants for the nullable BINARY parameter type. 
     */
    public static final short PARM_TYPE_BINARY_NULLABLE = 504;
    /** 
     * Constants for the nullable DOUBLE parameter type. 
     */
    public static final short PARM_TYPE_DOUBLE_NULLABLE = 505;
   /** 
     * Constants for the nullable BIGINTEGER parameter type. 
     */
    public static final short PARM_TYPE_BIGINT_NULLABLE = 506;

    /**
     * Element header widths are 2 for the id, 2 for the type and 4 for the size, 8 in all; a
     * stored string is followed by PARM_MARKER_SIZE NUL chars.
     */
    private static short PARM_ELEMENTID_SIZE      = 2;
    private static short PARM_DATATYPE_SIZE       = 2;
    private static short PARM_LENGTH_SIZE         = 4;
    private static short PARM_ELEMENT_HEADER_SIZE = 8;
    private static short PARM_MARKER_SIZE         = 4;
    private static short PARM_MARKER_CHARS        = 2;
    private static short PARM_SHORT_SIZE          = 2;
    private static short PARM_INT_SIZE            = 4;
    private static short PARM_BIGINT_SIZE         = 8;
    private static short PARM_DOUBLE_SIZE         = 8;

    /**
     * Starting capacity of each buffer when building; each growth adds PARM_BUFFER_INC plus the
     * requested amount to the current length.
     */
    private static int   PARM_BUFFER_SIZE    = 32 * 1024;
    private static int   PARM_BUFFER_INC     = 32 * 1024;

    /**
     * Stored as bytes FE FF (low byte first); a reader that finds FE FF decodes little-endian, and
     * any other mark switches getShort, getInt and getLong to big-endian.
     */
    private static short PARM_BYTE_ORDER_MARK = (short)0xFFFE;
    private static short PARM_BYTE_ORDER_SIZE = 2;
    /**
     * 2 + 4 + 4 = 10: the mark, then the clob and blob lengths that blob() patches in, so the
     * first element header starts at offset 10.
     */
    private static short PARM_HEADER_SIZE = (short)(PARM_BYTE_ORDER_SIZE + PARM_LENGTH_SIZE + PARM_LENGTH_SIZE);

    private int _retCode         = 0;
    private int _reasonCode      = 0;
    private int _externalRetCode = 0;
    private int _externalReasonCode =0;
    private int _reserved           =0;
    private int _reserved1           =0;
    private String _userInfo ="";
    private String _userToken="";

    /**
     * Out parameters 1 and 2 of this statement carry return codes, and positions _parmNum and
     * _parmNum + 1 carry the clob and blob.
     */
    private CallableStatement _stmt = null;
    private int _parmNum = 0;

    private short _byteOrder;

    /**
     * _clob and _blob are the text and binary buffers. The Offset fields are the read/write
     * cursors into them. The Length fields hold capacity while building, or the values read from
     * the header after extraction.
     */
    private char[] _clob = null;
    private byte[] _blob = null;

    private int _blobLength = 0;
    private int _clobLength = 0;
    private int _blobOffset = 0;
    private int _clobOffset = 0;

/**
 *  SCCS ID.
 */
    private static final String sccsid = 
            "com/ibm/mm/sdk/internal/PArParmICM.java, icmsdk, eipbase 1.4 01/03/13 19:27:13 @(#)";

    /**
     * With forBuild true the buffers are ready for store calls. With false the buffers stay null
     * until extractLobParameters fills them. A null stmt skips parameter registration.
     */
    public ARSpParmICM(CallableStatement stmt, boolean forBuild) throws SQLException
    {
        _byteOrder = PARM_BYTE_ORDER_MARK;
        initCommonParameters(stmt);
        if (forBuild)
        {
            initLobsForBuild();
        }
    }

    /**
     * The clob cursor starts at 0 and the blob cursor at 10, leaving bytes 2 to 9 for blob() to
     * fill in.
     */
    private void initLobsForBuild()
    {
        _clob = new char[PARM_BUFFER_SIZE];
        _clob[0] = (char)0;
        _clob[1] = (char)0;

        _blob = new byte[PARM_BUFFER_SIZE];
        byteSet(_blob,(byte)0);

        // The mark's high byte FF goes to byte 1 and its low byte FE to byte 0.
        _blob[1] = (byte)(_byteOrder >> 8);
        _blob[0] = (byte)(_byteOrder & 0x000000ff);

        _clobLength = PARM_BUFFER_SIZE;
        _blobLength = PARM_BUFFER_SIZE;
        _clobOffset = 0;
        _blobOffset = PARM_HEADER_SIZE;
    }

    /**
     * Reads received buffers with both cursors at 4: the mark comes from blob bytes 4 and 5 and
     * the two lengths from the next eight bytes, so the first element header is read at offset 14.
     */
    public ARSpParmICM(String clob, byte[] blob)
    {
        _clob = clob.toCharArray();
        _blob = blob;
        _clobOffset = 4;
        _blobOffset = 4;
        extractByteOrder();
        _clobLength = getInt();
        _blobLength = getInt();
    }

    /**
     * Like the two-argument form, but both cursors start at size, so the mark is read at size and
     * the first element header at size + 10.
     */
    public ARSpParmICM(String data, byte[] data1, int size)
    {
        _clob = data.toCharArray();
        _blob = data1;
        _clobOffset = size;
        _blobOffset = size;
        extractByteOrder();
        _clobLength = getInt();
        _blobLength = getInt();
    }


    /**
     * A negative stored size means the element was stored as null, so null is returned without
     * reading any data bytes; otherwise the next 2 bytes are decoded.
     */
    public Short extractShort(short parmID)
    {
        int ret = processParmMetadata(parmID,PARM_TYPE_SHORT,PARM_SHORT_SIZE);
        if (ret < 0) return null;
        return new Short(getShort());
    }

    public Integer extractInt(short parmID)
    {
        // Same pattern as extractShort, decoding the 4 bytes after the header.
        int ret = processParmMetadata(parmID,PARM_TYPE_INT,PARM_INT_SIZE);
        if (ret < 0) return null;
        return new Integer(getInt());
    }
    
    /**
     * Returns null for a negative stored size, else decodes the following 8 bytes with getLong.
     */
    public Long extractLong(short parmID)
    {
        int ret = processParmMetadata(parmID,PARM_TYPE_INT,PARM_BIGINT_SIZE);
        if (ret < 0) return null;
        return new Long(getLong());
    }

    /**
     * Doubles travel as text: the header comes from the blob, and the value is parsed from the
     * next NUL-terminated clob string, e.g. "2.5" gives 2.5.
     */
    public Double extractDouble(short parmID)
    {
        int size = processParmMetadata(parmID,PARM_TYPE_DOUBLE);
        if (size < 0) return null;
        String value = getString();
        return new Double(value);
    }
    
    /**
     * Skips the header in the blob, then returns the next NUL-terminated string from the clob.
     */
    public String extractString(short parmID, int max)
    {
        int ret = processParmMetadata(parmID,PARM_TYPE_CHAR);
        if (ret < 0) return null;
        return getString();
    }

    /**
     * Copies size bytes into data, which must hold at least that many, and returns the stored
     * size: -1 for a null element, 0 for an empty one, and in both cases only the header is
     * consumed.
     */
    public int extractBinary(short parmID, byte[] data)
    {
        int size = processParmMetadata(parmID,PARM_TYPE_BINARY);
        if (size > 0)
            getBinary(data,size);
        return size;
    }

    /**
     * Writes the header, then 2 little-endian bytes; e.g. store(7, (short)258) appends 07 00 02 00
     * 02 00 00 00 02 01.
     */
    public void store(short parmID, short parm)
    {
        putParmMetadata(parmID,PARM_TYPE_SHORT,PARM_SHORT_SIZE);
        put(parm);
    }

    /**
     * A null wrapper writes size -1 and no data bytes, which extractShort turns back into null.
     */
    public void store(short parmID, Short parm)
    {
        short size;
        if (parm != null)
            size = PARM_SHORT_SIZE;
        else
            size = -1;
        putParmMetadata(parmID,PARM_TYPE_SHORT,size);
        if (parm != null)
            put(parm.shortValue());
    }

    /**
     * Same as store(short, Short), but tags the element with the nullable SMALLINT type.
     */
    public void storeNullable(short parmID, Short parm)
    {
        short size;
        if (parm != null)
            size = PARM_SHORT_SIZE;
        else
            size = -1;
        putParmMetadata(parmID,PARM_TYPE_SHORT_NULLABLE,size);
        if (parm != null)
            put(parm.shortValue());
    }

    public void store(short parmID, int parm)
    {
        putParmMetadata(parmID,PARM_TYPE_INT,PARM_INT_SIZE);
        put(parm);
    }

    /**
     * Null handling mirrors the Short overloads: header only with size -1, otherwise 4 data bytes
     * follow.
     */
    public void store(short parmID, Integer parm)
    {
        int size;
        if (parm != null) size = PARM_INT_SIZE;
        else          size = -1;
        putParmMetadata(parmID,PARM_TYPE_INT,size);
        if (parm != null) put(parm.intValue());
    }

    public void storeNullable(short parmID, Integer parm)
    {
        int size;
        if (parm != null) size = PARM_INT_SIZE;
        else          size = -1;
        putParmMetadata(parmID,PARM_TYPE_INT_NULLABLE,size);
        if (parm != null) put(parm.intValue());
    }

    public void store(short parmID, long parm)
    {
        putParmMetadata(parmID, PARM_TYPE_BIGINT, PARM_BIGINT_SIZE);
        put(parm);
    }

    /**
     * A non-null value adds 8 data bytes after the header; null writes the header with size -1
     * only.
     */
    public void store(short parmID, Long parm)
    {
        int size;
        if (parm != null) size = PARM_BIGINT_SIZE;
        else              size = -1;
        putParmMetadata(parmID,PARM_TYPE_BIGINT,size);
        if (parm != null) put(parm.longValue());
    }

    public void storeNullable(short parmID, Long parm)
    {
        int size;
        if (parm != null) size = PARM_BIGINT_SIZE;
        else              size = -1;
        putParmMetadata(parmID,PARM_TYPE_BIGINT_NULLABLE,size);
        if (parm != null) put(parm.longValue());
    }
    /**
     * The header records size 8, but the value itself goes to the clob as Double.toString text
     * (for example 1.0E10), which extractDouble parses back.
     */
    public void store(short parmID, double parm)
    {
        putParmMetadata(parmID,PARM_TYPE_DOUBLE,PARM_DOUBLE_SIZE);
        put(new Double(parm).toString());
    }

    public void store(short parmID, Double parm)
    {
        int size;
        if (parm != null) size = PARM_DOUBLE_SIZE;
        else          size = -1;
        putParmMetadata(parmID,PARM_TYPE_DOUBLE,size);
        if (parm != null) put(parm.toString());
    }

    public void storeNullable(short parmID, Double parm)
    {
        int size;
        if (parm != null) size = PARM_DOUBLE_SIZE;
        else          size = -1;
        putParmMetadata(parmID,PARM_TYPE_DOUBLE_NULLABLE,size);
        if (parm != null) put(parm.toString());
    }

    /**
     * The header size is the string's char count; the chars and four NUL terminators go to the
     * clob, not the blob.
     */
    public void store(short parmID, String parm)
    {
        int size;
        if (parm != null)
            size = parm.length();
        else
            size = -1;
        
        putParmMetadata(parmID,PARM_TYPE_CHAR,size);
        if (parm != null)
            put(parm);
    }

    public void storeNullable(short parmID, String parm)
    {
        int size;
        if (parm != null)
            size = parm.length();
        else
            size = -1;
        
        putParmMetadata(parmID,PARM_TYPE_CHAR_NULLABLE,size);
        if (parm != null)
            put(parm);
    }

    /**
     * Delegates with the full array length, or with -1 for null.
     */
    public void store(short parmID, byte[] parm)
    {
        int size;
        if (parm != null) size = parm.length;
        else              size = -1;
        store(parmID,parm,size);
    }
    
    /**
     * Writes only the first size bytes of parm, so size must not exceed parm.length; e.g. size 3
     * writes a header with size 3 followed by three bytes.
     */
    public void store(short parmID, byte[] parm, int size)
    {
        short type = PARM_TYPE_BINARY;
        int len;
        if (parm != null) len = size;
        else              len = -1;
        putParmMetadata(parmID,type,len);
        if (parm != null)
            put(parm,len);
    }

    public void storeNullable(short parmID, byte[] parm)
    {
        int size;
        if (parm != null) size = parm.length;
        else              size = -1;
        store(parmID,parm,size);
    }

    
    public void storeNullable(short parmID, byte[] parm, int size)
    {
        short type = PARM_TYPE_BINARY;
        int len;
        if (parm != null) len = size;
        else              len = -1;
        putParmMetadata(parmID,type,len);
        if (parm != null)
            put(parm,len);
    }

    /**
     * Must be called after the last store. It patches the clob cursor (the used clob length) into
     * bytes 2 to 5 and the blob cursor into bytes 6 to 9, then returns the whole array, including
     * unused capacity past the cursor.
     */
    public byte[] blob()
    {
        // write the clob and blob lengths into the header after the byte order mark
        short offset = PARM_BYTE_ORDER_SIZE;
        int2Byte(_clobOffset, _blob, offset);
        int2Byte(_blobOffset, _blob, offset + PARM_LENGTH_SIZE);
        return _blob;
    }

    /**
     * Returns only the filled prefix, so clob capacity past the cursor is not sent.
     */
    public String clob()
    {
        return new String(_clob,0,_clobOffset);
    }

    public int blobLength()
    {
        return _blobLength;
    }
    
    public int clobLength()
    {
        return _clobLength;
    }
    
    /**
     * Registers out parameters 1 and 2 as INTEGER; setReturnCodes reads them after execution. A
     * null statement is ignored and _stmt stays null.
     */
    public void initCommonParameters(CallableStatement stmt) throws SQLException
    {
        if (stmt == null) return;
        stmt.registerOutParameter(1,Types.INTEGER);
        stmt.registerOutParameter(2,Types.INTEGER);

        _stmt = stmt;
    }
    

    /**
     * Binds the current buffers as inputs and registers the same two positions as outputs, so the
     * procedure can return replacement buffers for extractLobParameters.
     */
    public void setLobParametersForOutput(int parmNum) throws SQLException
    {
        setLobParameters(parmNum);
        _stmt.registerOutParameter(parmNum,Types.LONGVARCHAR);
        _stmt.registerOutParameter(parmNum + 1,Types.LONGVARBINARY);
    }

    /**
     * Remembers parmNum so that extractLobParameters reads the same positions; clob() and blob()
     * are taken at this moment, so every store must come first.
     */
    public void setLobParameters(int parmNum) throws SQLException
    {
        _parmNum = parmNum;
        _stmt.setString(parmNum,clob());
        _stmt.setBytes(parmNum + 1,blob());
    }

    /**
     * Call only after execution. It swaps in the statement's output buffers and resets both
     * cursors to 0; after the mark and the two lengths are read, the blob cursor sits at 10, ready
     * for the first element header.
     */
    public void extractLobParameters() throws SQLException
    {
        String str = _stmt.getString(_parmNum);
        _clob = str.toCharArray();
        _blob = _stmt.getBytes(_parmNum + 1);

        _clobOffset = 0;
        _blobOffset = 0;

        extractByteOrder();
        _clobLength = getInt();
        _blobLength = getInt();
    }

    /**
     * Copies out parameters 1 and 2 into the return code and the external return code; meaningful
     * only after the statement has executed.
     */
    public void setReturnCodes() throws SQLException
    {
        _retCode = _stmt.getInt(1);
        _externalRetCode = _stmt.getInt(2);
    }

    public int returnCode() throws SQLException
    {
        return _retCode;
    }
    public int reasonCode() throws SQLException
    {
        return _reasonCode;
    }
    public int extReturnCode() throws SQLException
    {
        return _externalRetCode;
    }
    public int extReasonCode() throws SQLException
    {
        return _externalReasonCode;
    }

    /**
     * Combines two bytes in the order chosen by _byteOrder and advances the cursor by 2; e.g.
     * bytes 02 01 give 0x0102 = 258 under the default mark.
     */
    private short getShort()
    {
        short value;
        if (PARM_BYTE_ORDER_MARK == _byteOrder)
        {
            value = (short)(_blob[_blobOffset + 1] & 0xFF);
            value = (short)(value << 8);
            value |= (short)(_blob[_blobOffset] & 0xFF);
        }else
        {
            value = (short)(_blob[_blobOffset] & 0xFF);
            value = (short)(value << 8);
            value |= (short)(_blob[_blobOffset + 1] & 0xFF);
        }
        _blobOffset += PARM_SHORT_SIZE;
        return value;
    }
    /**
     * Assembles the mark low byte first: FE FF gives 0xFFFE, which equals PARM_BYTE_ORDER_MARK and
     * so selects little-endian reads, while FF FE gives 0xFEFF and selects big-endian. The cursor
     * then moves past the mark.
     */
    private void extractByteOrder()
    {
        _byteOrder = _blob[_blobOffset + 1];
        _byteOrder = (short)(_byteOrder << 8);
        _byteOrder |= (_blob[_blobOffset] & 0xFF);
        _blobOffset += PARM_SHORT_SIZE;
    }

    /**
     * Each byte is masked with 0xFF before shifting so a negative byte does not sign-extend over
     * the higher bytes; e.g. little-endian 04 03 02 01 gives 0x01020304.
     */
    private int getInt()
    {
        int value;
        if (PARM_BYTE_ORDER_MARK == _byteOrder)
            value = (_blob[_blobOffset + 3] & 0x000000FF) << 24 |
                          (_blob[_blobOffset + 2] & 0x000000FF) << 16 |
                          (_blob[_blobOffset + 1] & 0x000000FF) << 8  |
                          (_blob[_blobOffset] & 0x000000FF);
        else
            value = (_blob[_blobOffset] & 0x000000FF) << 24 |
                          (_blob[_blobOffset + 1] & 0x000000FF) << 16 |
                          (_blob[_blobOffset + 2] & 0x000000FF) << 8  |
                          (_blob[_blobOffset + 3] & 0x000000FF);
        _blobOffset += PARM_INT_SIZE;
        return value;
    }
    /**
     * Each masked byte is widened to long before shifting, because an int shifted by 32 or more
     * would wrap around; the last byte needs no shift.
     */
    private long getLong()
    {
        long value,temp;
        if (PARM_BYTE_ORDER_MARK == _byteOrder)
        {
            temp  = (long)(_blob[_blobOffset + 7] & 0xFF);
            temp = temp << 56;
            value = temp;
            
            temp = (long)(_blob[_blobOffset + 6] & 0xFF);
            temp = temp << 48;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 5] & 0xFF);
            temp = temp << 40;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 4] & 0xFF);
            temp = temp << 32;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 3] & 0xFF);
            temp = temp << 24;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 2] & 0xFF);
            temp = temp << 16;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 1] & 0xFF);
            temp = temp << 8;
            value = value | temp;
            
            value = value | (_blob[_blobOffset] & 0x000000FF);
        }
        else 
        {
            temp  = (long)(_blob[_blobOffset] & 0xFF);
            temp = temp << 56;
            value = temp;
            
            temp = (long)(_blob[_blobOffset + 1] & 0xFF);
            temp = temp << 48;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 2] & 0xFF);
            temp = temp << 40;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 3] & 0xFF);
            temp = temp << 32;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 4] & 0xFF);
            temp = temp << 24;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 5] & 0xFF);
            temp = temp << 16;
            value = value | temp;
            
            temp = (long)(_blob[_blobOffset + 6] & 0xFF);
            temp = temp << 8;
            value = value | temp;
            
            value = value | (_blob[_blobOffset + 7] & 0x000000FF);
        }
        _blobOffset += PARM_BIGINT_SIZE;
        return value;
    }
    /**
     * Copies chars from the cursor up to the first NUL, then requires the next char to be NUL too.
     * On success it skips the text and its four terminators, e.g. "ab" at offset 0 moves the
     * cursor to 6. Otherwise it returns null and leaves the cursor where it was.
     */
    private String getString()
    {
        StringBuffer buff = new StringBuffer();
        int i;
        for (i=0; (_clob[_clobOffset + i] != 0); i++)
        {
            buff.append(_clob[_clobOffset + i]);
        }

        if (_clob[_clobOffset + i] == 0 && _clob[_clobOffset + i + 1] == 0)
        {
            _clobOffset = _clobOffset + i + PARM_MARKER_SIZE;
            return buff.toString();
        }
        else
            return null;
    }
    
    /**
     * Copies size bytes from the blob cursor into the start of data and advances the cursor by
     * size.
     */
    private void getBinary(byte[] data, int size)
    {
        for (int i=0; i < size; i++)
        {
            data[i] = _blob[_blobOffset + i];
        }
        _blobOffset += size;
    }
    
    /**
     * Each put grows the blob first when needed, writes little-endian whatever _byteOrder holds,
     * and then advances the cursor by the value's width.
     */
    private void put(short data)
    {
        reallocBlobIfNeeded(PARM_SHORT_SIZE);
        short2Byte(data, _blob, _blobOffset);
        _blobOffset += PARM_SHORT_SIZE;
    }
    
    private void put(int data)
    {
        reallocBlobIfNeeded(PARM_INT_SIZE);
        int2Byte(data, _blob, _blobOffset);
        _blobOffset += PARM_INT_SIZE;
    }
    private void put(long data)
    {
        reallocBlobIfNeeded(PARM_BIGINT_SIZE);
        long2Byte(data, _blob, _blobOffset);      
        _blobOffset += PARM_BIGINT_SIZE;
    }
    /**
     * Requests length + 3 chars; growth is skipped only when the request is strictly below the
     * free space, so at least length + 4 chars are free, enough for the text and its four NULs.
     */
    private void put(String data)
    {
        reallocClobIfNeeded(data.length() + PARM_MARKER_CHARS + 1);
        
        int offset = _clobOffset;
        for (int i=0; i < data.length(); i++)
            _clob[offset++] = data.charAt(i);

        _clob[offset++] = (char)0;
        _clob[offset++] = (char)0;
        _clob[offset++] = (char)0;
        _clob[offset++] = (char)0;

        _clobOffset = offset;
    }
    
    /**
     * Grows the blob once for the whole run, then copies the bytes one by one at the cursor.
     */
    private void put(byte[] data, int size)
    {
        reallocBlobIfNeeded(size);
        for (int i=0; i < size; i++)
            _blob[_blobOffset + i] = data[i];
        _blobOffset += size;
    }
    
    /**
     * Type and size are not used here; both overloads only read the header.
     */
    private int processParmMetadata(short id, short type, int size)
    {
        return processParmMetadata(id,type);
    }
    
    /**
     * Reads the id, type and size fields in that order, moving the blob cursor 8 bytes, and
     * returns the size; the stored id and type are read only to move past them.
     */
    private int processParmMetadata(short id, short type)
    {
        short tmp;
        tmp = getShort();
        if (tmp != id)
        {
            // a mismatching stored id is ignored
        }
        tmp = getShort();
        return getInt();
    }
        
    /**
     * Reserves the 8 header bytes up front, then writes id, type and size; each put still checks
     * space on its own.
     */
    private void putParmMetadata(short id, short type, int size)
    {
        reallocBlobIfNeeded(PARM_ELEMENT_HEADER_SIZE);
        put(id);
        put(type);
        put(size);
    }

    /**
     * Grows unless the request is strictly below the free space; e.g. capacity 32768, cursor 32764
     * and 4 needed give a new length of 32768 + 32768 + 4 = 65540. The old bytes are copied and
     * the rest is zero-filled.
     */
    private void reallocBlobIfNeeded(int needed)
    {

        if (needed < (_blobLength - _blobOffset)) 
            return; // we still have room

        // calculate new total length, then create
        // copy old data
        // and zero out unused portion for null termination
        //
        int newTotal = _blobLength + PARM_BUFFER_INC + needed;
        byte[] tmp = new byte[newTotal];
        int i;
        for (i = 0; i < _blobLength; i++)
            tmp[i] = _blob[i];
        byteSet(tmp,_blobLength,(byte)0);
        _blob = tmp;
        _blobLength = newTotal;
    }


    /**
     * Uses the same growth rule as the blob but does not zero-fill, since put(String) writes its
     * own terminators.
     */
    private void reallocClobIfNeeded(int needed)
    {
        if (needed < (_clobLength - _clobOffset)) return; // we still have room

        // calculate new total length, then create
        // copy old data
        //
        int newTotal = _clobLength + PARM_BUFFER_INC + needed;
        char[] tmp = new char[newTotal];
        int i;
        for (i = 0; i < _clobLength; i++)
            tmp[i] = _clob[i];
        _clob = tmp;
        _clobLength = newTotal;
    }

    private void byteSet(byte[] b, int offset, byte c)
    {
        int i = offset;
        while (i < b.length) {
            b[i] = c;
            i++;
        }
    }
    private void byteSet(byte[] b, byte c)
    {
        byteSet(b,0,c);
    }


    /**
     * e.g. 258 (0x0102) is stored as 02 then 01.
     */
    private static void short2Byte(short data, byte[] buf, int offset) 
    {
        // put the least significant byte at the lowest address
        buf[offset + 1] = (byte)(data >> 8);
        buf[offset]     = (byte)(data & 0x000000ff);
    }

    /**
     * e.g. 0x01020304 is stored as 04 03 02 01 from offset upward.
     */
    private static void int2Byte(int data, byte[] buf, int offset) 
    {
        // put the least significant byte at the lowest address
        buf[offset + 3] = (byte)(data >> 24);
        buf[offset + 2] = (byte)((data & 0x00ff0000) >> 16);
        buf[offset + 1] = (byte)((data & 0x0000ff00) >> 8);
        buf[offset]     = (byte)((data & 0x000000ff));
    }
    /**
     * The cast to byte keeps only the low 8 bits, so the top byte needs no mask after its shift by
     * 56.
     */
    private static void long2Byte(long data, byte[] buf, int offset) 
    {
        // put the least significant byte at the lowest address

        buf[offset + 7] = (byte)(data >> 56);
        buf[offset + 6] = (byte)((data >> 48) & 0x00000000000000FF);
        buf[offset + 5] = (byte)((data >> 40) & 0x00000000000000FF);
        buf[offset + 4] = (byte)((data >> 32) & 0x00000000000000FF);

        buf[offset + 3] = (byte)((data >> 24) & 0x00000000000000FF);
        buf[offset + 2] = (byte)((data >> 16) & 0x00000000000000FF);
        buf[offset + 1] = (byte)((data >>  8) & 0x00000000000000FF);
        buf[offset]     = (byte)((data )     & 0x00000000000000FF);
    }
}
