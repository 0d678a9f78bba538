/*
 * Packs typed parameters for a stored procedure call into two buffers and unpacks them again. A
 * byte array (BLOB) holds a header and, for each element, an id, a type id and a length, followed
 * by any binary value. A char array (CLOB) holds string and double values, each ended by four nul
 * characters. The build constructor allocates both buffers and binds return-code slots 1 to 4 of a
 * CallableStatement; store calls append elements, growing the buffers as needed, and
 * setLobParameters writes the used sizes into the BLOB header and binds both buffers. After
 * execution, extractLobParameters or a read constructor reloads the buffers, and the extract calls
 * walk them with one cursor per buffer, so they must follow the same order and types as the
 * stores.
 */
package com.ibm.mm.icmrm;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class PSpParmICM {

  // Copyright notice
  static final String copyright =
    "Licensed Materials-Property of IBM \n" +
    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with IBM Corporation\n";

  /**
   * Base type ids written into each element header; each nullable id below adds 500, so
   * CHAR_NULLABLE is 501 and BIGINT_NULLABLE is 506, and processParmMetadata maps them back by
   * subtracting 500.
   */
  public final static short PARM_TYPE_CHAR        = 1;
  public final static short PARM_TYPE_SHORT       = 2;
  public final static short PARM_TYPE_INT         = 3;
  public final static short PARM_TYPE_BINARY      = 4;
  public final static short PARM_TYPE_DOUBLE      = 5;
  public final static short PARM_TYPE_BIGINT      = 6;
  public final static short PARM_TYPE_CHAR_NULLABLE       = PARM_TYPE_CHAR + 500;
  public final static short PARM_TYPE_SHORT_NULLABLE      = PARM_TYPE_SHORT + 500;
  public final static short PARM_TYPE_INT_NULLABLE        = PARM_TYPE_INT + 500;
  public final static short PARM_TYPE_BINARY_NULLABLE     = PARM_TYPE_BINARY + 500;
  public final static short PARM_TYPE_DOUBLE_NULLABLE     = PARM_TYPE_DOUBLE + 500;
  public final static short PARM_TYPE_BIGINT_NULLABLE     = PARM_TYPE_BIGINT + 500;

  // ***************************************************************************************************
  // Note: These sizes are in bytes.  The BLOB holds bytes, while the CLOB holds 
  // 16 bit characters.
  private static short PARM_ELEMENTID_SIZE        = 2;
  private static short PARM_DATATYPE_SIZE         = 2;
  private static short PARM_LENGTH_SIZE           = 4;
  /**
   * Every element starts with an 8-byte header: a 2-byte element id, a 2-byte type id and a 4-byte
   * length.
   */
  private static short PARM_ELEMENT_HEADER_SIZE   = (short) (PARM_ELEMENTID_SIZE
                                                  + PARM_DATATYPE_SIZE
                                                  + PARM_LENGTH_SIZE);
  private static short PARM_MARKER_SIZE           = 4;
  /**
   * PARM_MARKER_SIZE counts bytes, so this is 2; put(String) adds 1 to it when reserving room (see
   * there).
   */
  private static short PARM_MARKER_CHARS          = (short) (PARM_MARKER_SIZE / 2);
  private static short PARM_SHORT_SIZE            = 2;
  private static short PARM_INT_SIZE              = 4;
  private static short PARM_BIGINT_SIZE           = 8;
  /**
   * Doubles travel as text in the CLOB; 8 is only the length put in their header, whatever the
   * text length, and extractDouble does not use it.
   */
  private static short PARM_DOUBLE_SIZE           = 8; // transmit double in character form

  /**
   * Starting capacity of both buffers (32768 bytes or chars) and the fixed part of every growth
   * step.
   */
  private static int PARM_BUFFER_SIZE             = 32 * 1024;
  private static int PARM_BUFFER_INC              = 32 * 1024;

  /**
   * (short)0xFFFE is -2. Writers store it low byte first (FE then FF), and a reader that decodes
   * it back unchanged reads every value low byte first; otherwise it reads them high byte first.
   */
  private static short PARM_BYTE_ORDER_MARK       = (short) 0xFFFE;
  private static short PARM_BYTE_ORDER_SIZE       = 2;
  /**
   * BLOB header: the 2-byte mark, the CLOB used length at byte 2 and the BLOB used length at byte
   * 6, so elements start at byte 10.
   */
  private static short PARM_HEADER_SIZE           = (short) (PARM_BYTE_ORDER_SIZE + 2 * (PARM_LENGTH_SIZE));

  // ***************************************************************************************************
  // private instance data
  // ***************************************************************************************************
  private int _retCode         = 0;
  /**
   * The four codes are bound as input values of slots 1 to 4 by initCommonParameters, and are
   * replaced by the procedure's outputs only in setReturnCodes.
   */
  private int _reasonCode      = 0;
  private int _externalRetCode      = 0;
  private int _externalReasonCode   = 0;
  /**
   * Bound into slots 9 and 6; nothing in this class changes them from 0.
   */
  private int _reserved = 0;
  private int _reserved1 = 0;
  private String _userInfo = "";
  private String _userToken = "";

  // ***************************************************************************************************
  private CallableStatement  _stmt = null;
  /**
   * First of the two consecutive statement slots for CLOB and BLOB; setLobParameters sets it and
   * extractLobParameters reuses it.
   */
  private int _parmNum        = 0;
  /**
   * Byte order of the data in _blob: the mark in build mode, or whatever extractByteOrder read in
   * read mode.
   */
  private short _byteOrder;

  // ***************************************************************************************************
  // buffers and support
  private char[] _clob = null;
  private byte[] _blob = null;
  /**
   * In build mode these lengths are buffer capacities; in read mode they are the used sizes taken
   * from the BLOB header.
   */
  private int _blobLength      = 0;
  private int _clobLength      = 0;
  /**
   * Cursors to the next byte or char to write or read; every put and get advances them.
   */
  private int _blobOffset      = 0;
  private int _clobOffset      = 0;

  private static final String sccsid = "com/ibm/mm/sdk/internal/PSpParmICM.java, icmsdk, eipbase 1.4 01/03/13 19:27:13 @(#)";

  // ***************************************************************************************************
  // ***************************************************************************************************
  // constructors 
  // ***************************************************************************************************
  // ***************************************************************************************************
  public PSpParmICM(CallableStatement cstmt, boolean setLobArguments) throws SQLException {
     // Writers always use the mark, so everything this object writes is low byte first. Without
     // setLobArguments both buffers stay null, so the store calls and blob() need it to be true.
     _byteOrder = PARM_BYTE_ORDER_MARK;
     initCommonParameters(cstmt);
     if (setLobArguments)
        initLobsForBuild();
  }
  // ***************************************************************************************************
  //
  // ***************************************************************************************************
  private void initLobsForBuild() {
        // The CLOB has no header; string data starts at char 0.
        _clob = new char[PARM_BUFFER_SIZE];
        _clob[0] = (char)0;
        _clob[1] = (char)0;
        _blob = new byte[PARM_BUFFER_SIZE];
        byteSet(_blob, (byte)0);
        // The mark goes low byte first into bytes 0 and 1; bytes 2 to 9 stay zero until blob()
        // writes the used lengths there.
        _blob[1] = (byte)(_byteOrder >> 8);
        _blob[0] = (byte)(_byteOrder & 0x00FF);
        _clobLength = PARM_BUFFER_SIZE;
        _blobLength = PARM_BUFFER_SIZE;
        _clobOffset = 0;
        // The cursor skips the 10-byte header, so the first element header lands at byte 10.
        _blobOffset = PARM_HEADER_SIZE;
  }

  // ***************************************************************************************************
  // these initializers take a char & byte array and are meant for read operations
  // ***************************************************************************************************
  public PSpParmICM(String clob, byte[] blob) {
     // Read mode: the header's two lengths become _clobLength and _blobLength, and the BLOB cursor
     // ends at byte 10, on the first element header.
     _clob = clob.toCharArray();
     _blob = blob;
     _clobOffset = 0;
     _blobOffset = 0;
     extractByteOrder();
     _clobLength = getInt();
     _blobLength = getInt();
  }
  /**
   * Same as the constructor above, but both cursors start at base_offset. The BLOB header is read
   * from that byte, and CLOB text is read from that char onward.
   */
  public PSpParmICM(String clob, byte[] blob, int base_offset) {
     _clob = clob.toCharArray();
     _blob = blob;
     _clobOffset = base_offset;
     _blobOffset = base_offset;
     extractByteOrder();
     _clobLength = getInt();
     _blobLength = getInt();
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  //  Extract methods
  //
  //  Each reads and checks the element header from the BLOB, then reads the value at the
  //  current offset.  A negative length means the value is null.
  // ***************************************************************************************************
  // ***************************************************************************************************

  public Short extractShort(short elementId)  {
        // A negative stored length returns null without reading any value bytes, so a value
        // written by store(id, (Short) null) reads back as null.
        if (processParmMetadata(elementId,PARM_TYPE_SHORT,PARM_SHORT_SIZE) < 0)
            return null;
        return new Short(getShort());
  }
  /**
   * Example: a header with id 4, type 3 and length 4, followed by bytes 2C 01 00 00 in
   * low-byte-first data, yields 300.
   */
  public Integer extractInt(short elementId)  {
        if (processParmMetadata(elementId,PARM_TYPE_INT,PARM_INT_SIZE) < 0)
            return null;
        return new Integer(getInt());
  }
  public Long extractLong(short elementId)  {            // checked against the BIGINT type id
        if (processParmMetadata(elementId,PARM_TYPE_BIGINT,PARM_BIGINT_SIZE) < 0)
            return null;
        return new Long(getLong());
  }
  /**
   * The header length is not checked here; the value is parsed from the CLOB text, so "1.5"
   * becomes 1.5.
   */
  public Double extractDouble(short elementId)  {
        if (processParmMetadata(elementId, PARM_TYPE_DOUBLE) < 0)
           return null;
        String value = getString();
        return new Double(value);
  }
  /**
   * The text runs from the CLOB cursor up to its nul marker; a stored empty string reads back as
   * "", and a stored null as null.
   */
  public String extractString(short elementId, int expectedLength) {
        if (processParmMetadata(elementId,PARM_TYPE_CHAR) < 0)
        return null;
     return getString();   
  }
  /**
   * Returns the stored length. For -1 (null) or 0 (empty), value is left untouched; otherwise
   * value must hold at least that many bytes.
   */
  public int extractBinary(short elementId, byte[] value) {
        int valueLength = processParmMetadata(elementId,PARM_TYPE_BINARY);
        if (valueLength > 0)
            getBinary(value, valueLength);
        return valueLength;   
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  // Store methods
  // There are 3 flavors each of the data type:
  //    1. primitive value, never null.
  //    2. object value; null is written as a length of -1 in the header.
  //    3. storeNullable; like 2, but the header carries the nullable type id (base type + 500).
  // ***************************************************************************************************
  // ***************************************************************************************************

  public void store(short elementId, short value) {
        // The element header comes first, then the value, both at the BLOB cursor; the extract
        // side reads them in exactly this order.
        putParmMetadata(elementId, PARM_TYPE_SHORT, PARM_SHORT_SIZE);
        put(value);
  }

  public void store(short elementId, Short value) {
        // A null writes only the header with length -1 and no value bytes, which extractShort
        // turns back into null.
        putParmMetadata(elementId, PARM_TYPE_SHORT, value != null ? PARM_SHORT_SIZE : -1 );
        if (value != null) 
        {
          put(value.shortValue());
        }
  }

  public void storeNullable(short elementId, Short value) {
        // Writes type id 502; extractShort still accepts it, because 502 - 500 equals the base id
        // it expects.
        putParmMetadata(elementId, PARM_TYPE_SHORT_NULLABLE , value != null ? PARM_SHORT_SIZE : -1 );
        if (value != null) 
        {
          put(value.shortValue());
        }
  }

  // ****************************************************************************************************
  public void store(short elementId, int value) {
        putParmMetadata(elementId, PARM_TYPE_INT, PARM_INT_SIZE);
        put(value);
  }

  public void store(short elementId, Integer value) {
        putParmMetadata(elementId, PARM_TYPE_INT, value != null ? PARM_INT_SIZE : -1 );
        if (value != null) 
        {
          put(value.intValue());
        }
  }

  public void storeNullable(short elementId, Integer value) {
        putParmMetadata(elementId, PARM_TYPE_INT_NULLABLE, value != null ? PARM_INT_SIZE : -1);
        if (value != null) 
        {
          put(value.intValue());
        }
  }

  // ****************************************************************************************************
  public void store(short elementId, long value) {
        putParmMetadata(elementId, PARM_TYPE_BIGINT, PARM_BIGINT_SIZE);
        put(value);
  }

  public void store(short elementId, Long value) {
        putParmMetadata(elementId, PARM_TYPE_BIGINT , value != null ? PARM_BIGINT_SIZE : -1 );
        if (value != null) put(value.longValue());
  }

  public void storeNullable(short elementId, Long value) {
        putParmMetadata(elementId, PARM_TYPE_BIGINT_NULLABLE, value != null ? PARM_BIGINT_SIZE : -1 );
        if (value != null) put(value.longValue());
  }

  // ****************************************************************************************************
  public void store(short elementId, double value) {
        putParmMetadata(elementId, PARM_TYPE_DOUBLE, PARM_DOUBLE_SIZE);
        // The value goes into the CLOB as its Double.toString text, so 2.0 becomes "2.0" plus four
        // nul chars, while the header still says 8.
        put(new Double(value).toString());
  }

  public void store(short elementId, Double value) {
        putParmMetadata(elementId, PARM_TYPE_DOUBLE , value != null ? PARM_DOUBLE_SIZE : -1 );
        if (value != null) put(value.toString());
  }

  public void storeNullable(short elementId, Double value) {
        putParmMetadata(elementId, PARM_TYPE_DOUBLE_NULLABLE, value != null ? PARM_DOUBLE_SIZE : -1 );
        if (value != null) put(value.toString());
  }

  // ****************************************************************************************************
  public void store(short elementId, String value) {
        // The header length is the char count, so "abc" gives 3 and its chars go to the CLOB; an
        // empty string gives length 0 and only the marker.
        putParmMetadata(elementId, PARM_TYPE_CHAR, value != null ? value.length(): -1 );
        if (value != null) put(value);
  }

  public void storeNullable(short elementId, String value) {
        putParmMetadata(elementId,PARM_TYPE_CHAR_NULLABLE, value != null ? value.length(): -1 );
        if (value != null) put(value);
  }

  // ****************************************************************************************************
  public void store(short elementId, byte[] value) {
        // Writes the whole array; a null array becomes a header with length -1.
        int valueLength = (value != null) ? value.length : -1;
        store(elementId, value, valueLength);
  }

  public void store(short elementId, byte[] value, int valueLength) {
        // Copies only the first valueLength bytes, so valueLength must not exceed value.length.
        putParmMetadata(elementId, PARM_TYPE_BINARY, value != null ? valueLength : -1 );
        if (value != null) put(value, valueLength);
  }

  public void storeNullable(short elementId, byte[] value) {
        storeNullable(elementId, value, value != null ? value.length : -1);
  }

  public void storeNullable(short elementId, byte[] value, int valueLength) {
        putParmMetadata(elementId,PARM_TYPE_BINARY_NULLABLE, value != null ? valueLength : -1 );
        if (value != null) put(value, valueLength);
  }

  // ****************************************************************************************************
  // ****************************************************************************************************
  // returned arrays and info
  // ****************************************************************************************************
  // ****************************************************************************************************

  // ****************************************************************************************************
  // prepare for store... write the offsets into the header and return the complete block
  // 
  // ****************************************************************************************************
  public byte[] blob()       { 
        // Writes the used sizes into the header. After a single store(id, (short)5), the BLOB
        // cursor is 10 + 8 + 2 = 20 and the CLOB cursor is 0, so bytes 2 to 5 hold 0 and bytes 6
        // to 9 hold 20. The returned array still includes the unused capacity beyond byte 20.
        final short parmSize = PARM_BYTE_ORDER_SIZE;
        int2Byte(_clobOffset, _blob, parmSize);
        int2Byte(_blobOffset, _blob, parmSize + PARM_LENGTH_SIZE);
        return _blob; 
  }

  /**
   * Only the used part of the CLOB: chars 0 up to the cursor.
   */
  public String clob()       { 
        return new String(_clob, 0, _clobOffset); 
  }

  /**
   * Capacity in build mode; the used size from the header in read mode.
   */
  public int blobLength()    { return _blobLength; }
  public int clobLength()    { return _clobLength; }


  // ***************************************************************************************************
  // load parm common to all parm lists.  
  // ***************************************************************************************************
  public void initCommonParameters(CallableStatement cs) throws SQLException {
        // With no statement nothing is bound and _stmt stays null, so the LOB binding and
        // return-code methods then have no statement to use.
        if (cs == null) return;
        // Slots 1 to 4 are in-out: bound here with the current codes and read back by
        // setReturnCodes.
        cs.registerOutParameter(1,java.sql.Types.INTEGER);
        cs.registerOutParameter(2,java.sql.Types.INTEGER);
        cs.registerOutParameter(3,java.sql.Types.INTEGER);
        cs.registerOutParameter(4,java.sql.Types.INTEGER);

        cs.setInt(1, _retCode);
        cs.setInt(2, _reasonCode);
        cs.setInt(3, _externalRetCode);
        cs.setInt(4, _externalReasonCode);
        // Slots 6 and 9 are bound as plain inputs; slots 5, 7 and 8 are not set here.
        cs.setInt(6, _reserved1);

       cs.setInt(9, _reserved);

       _stmt = cs;
  }

  // ***************************************************************************************************
  // these use the CallableStatement object which should be set up for us - and assume the objects are
  // in consecutive slots (CLOB first, then BLOB)
  // ***************************************************************************************************
  public void setLobParametersForOutput(int parmNum) throws SQLException {
        // Binds the buffers first, then registers the same two slots as CLOB and BLOB outputs, so
        // the procedure can return a filled pair for extractLobParameters.
        setLobParameters(parmNum);
        _stmt.registerOutParameter(parmNum,   java.sql.Types.CLOB);
        _stmt.registerOutParameter(parmNum+1, java.sql.Types.BLOB);
  }  
  public void setLobParameters(int parmNum) throws SQLException {
        // The binding calls blob(), which writes the used lengths into the header, so every store
        // call must come before this one.
        _parmNum = parmNum;
        _stmt.setString(parmNum   , clob());
        _stmt.setBytes (parmNum+1 , blob());
  }  
  public void extractLobParameters() throws SQLException {
        // Reads back from the slots recorded by setLobParameters, replaces both buffers, and
        // restarts both cursors at 0 before reading the header, just as the two-argument read
        // constructor does.
        _clob = _stmt.getString(_parmNum).toCharArray();
        _blob = _stmt.getBytes(_parmNum + 1);
        _clobOffset = 0;
        _blobOffset = 0;
        extractByteOrder();
        _clobLength = getInt();
        _blobLength = getInt();
  }  

  // ***************************************************************************************************
  // ***************************************************************************************************
  public void setReturnCodes() throws SQLException {
        // get return codes
        _retCode              = _stmt.getInt(1);
        // Copies out parameters 1 to 4 after execution; until then the getters return the input
        // values, which are 0.
        _reasonCode           = _stmt.getInt(2);
        _externalRetCode      = _stmt.getInt(3);
        _externalReasonCode   = _stmt.getInt(4);
  }

  public int returnCode() throws SQLException         { return _retCode; }
  public int reasonCode() throws SQLException         { return _reasonCode; }
  public int extReturnCode() throws SQLException      { return _externalRetCode; }
  public int extReasonCode() throws SQLException      { return _externalReasonCode; }



  // ***************************************************************************************************
  //
  // The following is "raw IO"
  //
  // ***************************************************************************************************

  // ***************************************************************************************************
  // get values at current offset - no validation
  // ***************************************************************************************************
  private short getShort() {
        // Reads two bytes at the cursor: bytes 05 00 give 5 when the data is low byte first, and
        // 1280 otherwise.
        short val;
        if (PARM_BYTE_ORDER_MARK == _byteOrder) {
            val         = (short) ((_blob[_blobOffset+1] & 0x00FF) << 8);
            val        |= (short) (_blob[_blobOffset] & 0x00FF);
        } 
        else {
            val         = (short) ((_blob[_blobOffset+0] & 0x00FF) << 8);
            val        |= (short) (_blob[_blobOffset+1] & 0x00FF);
        }
        _blobOffset += PARM_SHORT_SIZE;
        return val; 
  }

  /**
   * Always reads the first two bytes low byte first. Data written as FE FF yields the mark (-2);
   * the mark written high byte first yields 0xFEFF, so later reads switch to high byte first.
   */
  private void extractByteOrder() {
            _byteOrder  = (short) ((_blob[_blobOffset+1] & 0x00FF) << 8);
            _byteOrder |= (short) (_blob[_blobOffset]  & 0x00FF);
            _blobOffset += PARM_SHORT_SIZE;
  }

  /**
   * Example: bytes 14 00 00 00 give 20 in low-byte-first data; the & 0xFF masks stop negative
   * bytes from sign-extending into the higher bits.
   */
  private int getInt() {
        int val;
        if (PARM_BYTE_ORDER_MARK == _byteOrder) {
            val         = (_blob[_blobOffset+3] & 0x000000FF) << 24;
            val        |= (_blob[_blobOffset+2] & 0x000000FF) << 16;
            val        |= (_blob[_blobOffset+1] & 0x000000FF) <<  8;
            val        |= (_blob[_blobOffset  ] & 0x000000FF);
        } 
        else {
            val         = (_blob[_blobOffset  ] & 0x000000FF) << 24;
            val        |= (_blob[_blobOffset+1] & 0x000000FF) << 16;
            val        |= (_blob[_blobOffset+2] & 0x000000FF) <<  8;
            val        |= (_blob[_blobOffset+3] & 0x000000FF);
        }
        _blobOffset += PARM_INT_SIZE;
        return val;
  }

  /**
   * Same scheme over 8 bytes. Each byte is widened to long before shifting, because an int shift
   * of 32 or more would wrap around.
   */
  private long getLong() {
        long val;
        if (PARM_BYTE_ORDER_MARK == _byteOrder) {
            val         = ((long) (_blob[_blobOffset+7] & 0x000000FF)) << 56;
            val        |= ((long) (_blob[_blobOffset+6] & 0x000000FF)) << 48;
            val        |= ((long) (_blob[_blobOffset+5] & 0x000000FF)) << 40;
            val        |= ((long) (_blob[_blobOffset+4] & 0x000000FF)) << 32;
            val        |= ((long) (_blob[_blobOffset+3] & 0x000000FF)) << 24;
            val        |= ((long) (_blob[_blobOffset+2] & 0x000000FF)) << 16;
            val        |= ((long) (_blob[_blobOffset+1] & 0x000000FF)) <<  8;
            val        |= ((long) (_blob[_blobOffset+0] & 0x000000FF));
        } 
        else {
            val         = ((long) (_blob[_blobOffset+0] & 0x000000FF)) << 56;
            val        |= ((long) (_blob[_blobOffset+1] & 0x000000FF)) << 48;
            val        |= ((long) (_blob[_blobOffset+2] & 0x000000FF)) << 40;
            val        |= ((long) (_blob[_blobOffset+3] & 0x000000FF)) << 32;
            val        |= ((long) (_blob[_blobOffset+4] & 0x000000FF)) << 24;
            val        |= ((long) (_blob[_blobOffset+5] & 0x000000FF)) << 16;
            val        |= ((long) (_blob[_blobOffset+6] & 0x000000FF)) <<  8;
            val        |= ((long) (_blob[_blobOffset+7] & 0x000000FF));
        }
        _blobOffset += PARM_BIGINT_SIZE;
        return val;
  }

  /**
   * Collects chars from the CLOB cursor up to the first nul, so a value that contains a nul char
   * stops there.
   */
  private String getString() {
        StringBuffer sb = new StringBuffer();
        int index;
        for (index = 0; _clob[_clobOffset + index] != (char)0; index++) {
                sb.append(_clob[_clobOffset + index]);
        }
        // for data reliability, verify the null marker follows the data, including the
        // null character that ended the loop.
        if (_clob[_clobOffset + index] == (char)0 && _clob[_clobOffset + index + 1] == (char)0) {
          // Skips the value and its four-char marker, so "ab" at cursor 0 moves the cursor to 6.
          _clobOffset += index + PARM_MARKER_SIZE;
        }
        else {
          // When the marker is missing, the cursor stays where it was and null is returned.
          System.err.println("  Error: parse of CLOB did not find marker.");
          return null; 
        }
        return sb.toString();   
  }

  /**
   * Copies valueLength bytes from the BLOB cursor into the start of value, then advances the
   * cursor by that many.
   */
  private void getBinary(byte[] value, int valueLength) {
        for (int index = 0; index < valueLength; index++)
          value[index] = _blob[_blobOffset + index];
        _blobOffset += valueLength;   
  }

  // ***************************************************************************************************
  // put values at current offset - no validation
  // ***************************************************************************************************
  private void put(short val) {
        // Writes low byte first whatever _byteOrder holds, which matches the mark written in build
        // mode.
        reallocBlobIfNeeded (PARM_SHORT_SIZE);
        short2Byte(val, _blob, _blobOffset);
        _blobOffset += PARM_SHORT_SIZE;
  }

  private void put(int val) {
        reallocBlobIfNeeded (PARM_INT_SIZE);
        int2Byte(val, _blob, _blobOffset);
        _blobOffset += PARM_INT_SIZE;
  }

  private void put(long val) {
        reallocBlobIfNeeded (PARM_BIGINT_SIZE);
        long2Byte(val, _blob, _blobOffset);
        _blobOffset += PARM_BIGINT_SIZE;
  }

  private void put(String value) {
        // Note: the CLOB holds 16 bit characters; the value is followed by a marker of 4 null characters.
        reallocClobIfNeeded (value.length() + PARM_MARKER_CHARS+1);
        // reallocClobIfNeeded grows the buffer unless the request is strictly below the free room,
        // so asking for length + 3 guarantees at least length + 4 free chars: exactly what is
        // written below.
        int pos = _clobOffset;
        for (int index = 0; index < value.length(); index++) {
            _clob[pos++] = value.charAt(index);
        }
        _clob[pos++] = (char)0;
        _clob[pos++] = (char)0;
        _clob[pos++] = (char)0;
        _clob[pos++] = (char)0;
        _clobOffset = pos;   
  }

  /**
   * Copies the first valueLength bytes of value at the BLOB cursor, after making room for them.
   */
  private void put(byte[] value, int valueLength) {
        reallocBlobIfNeeded (valueLength);
        for (int index = 0; index < valueLength; index++)
            _blob[_blobOffset + index] = value[index];
        _blobOffset += valueLength;   
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  // convenience and helpers
  // ***************************************************************************************************
  // ***************************************************************************************************

  // ***************************************************************************************************
  // ***************************************************************************************************
  private int processParmMetadata(short elementId, short parmType, int expectedLength) {
        // A length larger than expected only prints a warning, and the caller still reads its
        // fixed size; an expectedLength of -1 turns the check off.
        int parmLength = processParmMetadata(elementId, parmType);
        if (parmLength > expectedLength && expectedLength != -1) 
          System.err.println("  Error: extracted length is greater than expected length.");
        return parmLength;
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  private int processParmMetadata(short elementId, short parmType) {
        // Id and type mismatches are only printed to stderr. The cursor still moves past the full
        // 8-byte header and the length is returned, so parsing goes on.
        short objectId = getShort();
        if (objectId != elementId) 
          System.err.println("  Error: element IDs do not match.  Expect: " + elementId + " got: " + objectId);

        objectId = getShort();
        // Accepts the exact type id, or a nullable id when the caller expects the matching base
        // id.
        if (objectId != parmType && (objectId-500) != parmType)
          System.err.println("  Error: data types do not match.  Expect: " + parmType + " got: " + objectId);

        // A negative length means a stored null; for strings and doubles this length is not used
        // when reading the CLOB.
        return getInt();
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  private void putParmMetadata(short elementId, short parmType, int length) {
        // Reserves room for the 8 header bytes up front; each put below still checks again.
        reallocBlobIfNeeded(PARM_ELEMENT_HEADER_SIZE);
        put(elementId);
        put(parmType);
        put(length);
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  private void reallocBlobIfNeeded(int additionalLength) {
        // Returns only when the request is strictly below the free room, so an exact fit also
        // grows the buffer. Example: capacity 32768, cursor 32760, request 8: 8 < 8 fails, so the
        // new size is 32768 + 32768 + 8 = 65544.
        if (additionalLength < (_blobLength - _blobOffset)) return;
        // grow by a fixed increment plus the requested length
        int newSize = _blobLength + PARM_BUFFER_INC + additionalLength;
        // The old bytes are copied to the same indexes and the tail is zeroed, so the header and
        // earlier elements keep their positions.
        byte[] newBuff = new byte[newSize];
        // copy to new buff from old
        for (int i = 0; i < _blobLength; i++) newBuff[i] = _blob[i];
        // set uninited values
        byteSet(newBuff, _blobLength, (byte)0);
        // set the new buff to the blob
        _blob = newBuff;
        // set the new size
        _blobLength = newSize;  
  }
  // ***************************************************************************************************
  // ***************************************************************************************************
  private void reallocClobIfNeeded(int additionalLength) {
        // Same growth rule as reallocBlobIfNeeded, counted in chars.
        if (additionalLength < (_clobLength - _clobOffset)) return;
        // grow by a fixed increment plus the requested length
        int newSize = _clobLength + PARM_BUFFER_INC + additionalLength;
        char[] newBuff = new char[newSize];
        // copy to new buff from old
        for (int i = 0; i < _clobLength; i++) newBuff[i] = _clob[i];
        // set the new buff to the clob
        _clob = newBuff;
        // set the new size
        _clobLength = newSize;  
  }

  // ***************************************************************************************************
  // ***************************************************************************************************
  private void byteSet(byte[] buff, int offset, byte val) {
        // Fills from offset to the end of the array.
        for (int i = offset;  i < buff.length; i++)
          buff[i] = val;
  }
  private void byteSet(byte[] buff, byte val) {
        byteSet(buff, 0, val);
  }

 /**
  * Low byte at buff_offset and high byte after it, so 0x0102 becomes 02 01.
  */
 private static void short2Byte (short val, byte[] buff, int buff_offset)
 {
        buff[ buff_offset + 1 ] = (byte)( val >> 8  );
        buff[ buff_offset ]     = (byte)( val & 0x00FF );
 }
 
 /**
  * Low byte first: 300 (0x0000012C) becomes 2C 01 00 00.
  */
 private static void int2Byte (int val, byte[] buff, int buff_offset)
 {
        buff[ buff_offset + 3 ] = (byte)( val >> 24 );
        buff[ buff_offset + 2 ] = (byte)((val & 0x00FF0000) >> 16);
        buff[ buff_offset + 1 ] = (byte)((val & 0x0000FF00) >> 8 );
        buff[ buff_offset ]     = (byte)( val & 0x000000FF        );
 }

 /**
  * Same layout over 8 bytes; the shifts work on a long, so all 64 bits reach the array.
  */
 private static void long2Byte (long val, byte[] buff, int buff_offset)
 {
        buff[ buff_offset + 7 ] = (byte)( val >> 56 );
        buff[ buff_offset + 6 ] = (byte)((val >> 48) & 0xFF);
        buff[ buff_offset + 5 ] = (byte)((val >> 40) & 0xFF);
        buff[ buff_offset + 4 ] = (byte)((val >> 32) & 0xFF);
        buff[ buff_offset + 3 ] = (byte)((val >> 24) & 0xFF);
        buff[ buff_offset + 2 ] = (byte)((val >> 16) & 0xFF);
        buff[ buff_offset + 1 ] = (byte)((val >> 8 ) & 0xFF);
        buff[ buff_offset ]     = (byte)((val) & 0xFF);
 }

}
