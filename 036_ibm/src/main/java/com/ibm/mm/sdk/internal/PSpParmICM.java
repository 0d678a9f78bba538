package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.internal.sql.PBlobICM;
import com.ibm.mm.sdk.internal.sql.PCallableStatementICM;
import com.ibm.mm.sdk.internal.sql.PClobICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.SQLException;

/** 
 * This class provides parameter storage for CallableStatements that will do 
 * get/set on CLOB/BLOBs.  The CLOB holds string and double parameters, while
 * the BLOB holds the element headers, short, int and long values and binary data.
 * 
 * Doubles are stored as strings.
 * 16-bit unicode java Strings are stored as double byte character strings.
 * A null value is stored as an element with length -1 and no data.
 *
 * The layout of the CLOB is as follows: 
 *   any number of strings, each followed by
 *     4 zero characters of marker
 *
 * The layout of the BLOB is as follows:
 *   2 bytes byte order mark
 *   4 bytes CLOB length
 *   4 bytes BLOB length
 *   any number of elements having the format of:
 *     2 bytes element ID
 *     2 bytes data type identifier
 *     4 bytes length
 *     length bytes for the parameter
 */
public class PSpParmICM
{
  /**
   * Each nullable type code is its plain code plus 500, for example 503 for 3. processParmMetadata
   * relies on exactly that gap when it matches types.
   */
  public static final short PARM_TYPE_CHAR = 1;
  public static final short PARM_TYPE_SHORT = 2;
  public static final short PARM_TYPE_INT = 3;
  public static final short PARM_TYPE_BINARY = 4;
  public static final short PARM_TYPE_DOUBLE = 5;
  public static final short PARM_TYPE_BIGINT = 6;
  // The above types are not nullable, so keeping those up to 500 for new nullable types.
  public static final short PARM_TYPE_CHAR_NULLABLE = 501;
  public static final short PARM_TYPE_SHORT_NULLABLE = 502;
  public static final short PARM_TYPE_INT_NULLABLE = 503;
  public static final short PARM_TYPE_BINARY_NULLABLE = 504;
  public static final short PARM_TYPE_DOUBLE_NULLABLE = 505;
  public static final short PARM_TYPE_BIGINT_NULLABLE = 506;

  private static short PARM_LENGTH_SIZE = 4;                                    //-- size of length 
  /**
   * This evaluates to 8: a 2-byte id, a 2-byte type and a 4-byte length for each element.
   */
  private static short PARM_ELEMENT_HEADER_SIZE = (short)(PARM_LENGTH_SIZE+PARM_LENGTH_SIZE);
                                                                                //-- size of blob element id, data type and length 2+2+4 -> 8
  private static short PARM_MARKER_SIZE = 4;                                    //-- size of string delimeter 4
  /**
   * This evaluates to 2. It is used only as part of the CLOB growth request in put(String).
   */
  private static short PARM_MARKER_CHARS = (short)(PARM_MARKER_SIZE/2);         //-- size of string delimeter 
  private static short PARM_SHORT_SIZE = 2;                                     //-- size of short 2
  private static short PARM_INT_SIZE = 4;                                       //-- size of int 4
  private static short PARM_BIGINT_SIZE = 8;                                    //-- size of bigint 8
  private static short PARM_DOUBLE_SIZE = 8;                                    //-- size of double 8
  
  private static int PARM_BUFFER_SIZE = 2000;                                   //-- starting size of parm buffers
  /**
   * Each growth adds 32000 to the old capacity plus the size asked for.
   */
  private static int PARM_BUFFER_INC = 32000;                                   //-- amount to grow 
                
  /**
   * As a short this is -2. It is written in the output byte order, so its byte sequence tells the
   * reader which order the rest of the BLOB uses.
   */
  private static short PARM_BYTE_ORDER_MARK = (short)0xFFFE;                    //-- big or little endian?
  private static short PARM_BYTE_ORDER_SIZE = PARM_SHORT_SIZE;                  //-- size of byte order marker.
  /**
   * This evaluates to 10. While building, element data starts at this offset, after the mark and
   * the two lengths.
   */
  private static short PARM_HEADER_SIZE = (short)(PARM_SHORT_SIZE+2*PARM_LENGTH_SIZE);
                                                                                //-- ByteOrder+CLOBLEN+BLOBLEN: 2+4+4 -> 10   
  private int _retCode = 0;                                                     //-- return code
  private int _reasonCode = 0;                                                  //-- reason code
  private int _externalRetCode = 0;                                             //-- extended return code
  private int _externalReasonCode = 0;                                          //-- extended reason code
  private int _reserved = 0;                                                    //-- reserved
  private int _reserved1 = 0;                                                   //-- reserved

  private PCallableStatementICM _stmt = null;                                   //-- CallableStatement parameters set in
  private PConnectHandleICM _handle = null;                                     //-- Current connect handle
  private int _parmNum = 0;                                                     //-- position of first parm set
  /**
   * Set by setLobParameters(int, int). It is true when the data goes through the synonym positions
   * reported by getLobPosSynonym instead of the LOB positions.
   */
  private boolean mapParmNum;                                                   //-- Used mapped CLOB/BLOB parm#
  private boolean _littleEnd = false;                                           //-- processor little endian 

  /**
   * Holds the mark as read from parsed data. getShort, getInt and getLong read little-endian when
   * it equals PARM_BYTE_ORDER_MARK, and big-endian otherwise.
   */
  private short _byteOrder;                                                                            //-- remote processor byte order
  private char[] _clob = null;                                                                        //-- String parms
  private byte[] _blob = null;                                                                        //-- Binary parms
  /**
   * While building, the two lengths hold buffer capacity. After parsing, they hold the lengths
   * read from the header.
   */
  private int _blobLength = 0;                                                                          //-- blob length
  private int _clobLength = 0;                                                                          //-- clob length
  private int _blobOffset = 0;                                                                          //-- blob offset
  private int _clobOffset = 0;                                                                          //-- clob offset

  static Class pSpParmICMClass;
  
  // event logger
  private static dkLog logger = DKLogAccessor.getInstance(
	(PSpParmICM.pSpParmICMClass == null
	? (PSpParmICM.pSpParmICMClass = PSpParmICM.classForName("com.ibm.mm.sdk.internal.PSpParmICM"))
	: PSpParmICM.pSpParmICMClass).getName());	
		
  private static final String copyright = "\n\n" +
                                                   "Licensed Materials - Property of IBM\n" +
                                                   "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                                   "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                                                   "US Government Users Restricted Rights - Use, duplication or\n" +
                                                   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
  /*-------------------------------------------------------
    creates an instance for the given statement and connect handle
  */  
  public PSpParmICM(CallableStatement stmt, PConnectHandleICM connHandle, boolean createLobs) throws SQLException
  {
    //-- default init for big/little endian
    _byteOrder = PARM_BYTE_ORDER_MARK;
    
    // This must run before initLobsForBuild, because the connect handle it stores decides the
    // output byte order.
    initCommonParameters(stmt, connHandle);

    // Without createLobs both buffers stay null. The store methods, blob() and clob() need an
    // instance built with createLobs true.
    if (createLobs)
      initLobsForBuild();
  }

  /**
   * Creates a internal structure for methods of this class.
   */
  private void initLobsForBuild()
  {
    //-- initialize buffers and lengths
    _clob = new char[PARM_BUFFER_SIZE];
    // A new char array is already zero-filled. These zeros are what setClob sends as a lone marker
    // when nothing was stored.
    _clob[0] = '\0';
    _clob[1] = '\0';
    _blob = new byte[PARM_BUFFER_SIZE];

    // The handle is set only by initCommonParameters with a non-null statement. Without it, output
    // stays big-endian.
    if (_handle != null)
    {
      short platform = _handle.platform();
      // Platform 0 selects little-endian output for the mark and every number. This must be set
      // before the mark is written, since the mark's own byte order is what the reader uses to
      // pick the order of everything after it.
      _littleEnd = (platform == 0);
    }
    
    //-- tell client little-endianness
    short2Byte(_byteOrder, _blob, 0);                                           //-- set byte order(little vs big endian) 2 bytes 
    
    _clobLength = PARM_BUFFER_SIZE;	                                            //-- initial size of clob
    _blobLength = PARM_BUFFER_SIZE;	                                            //-- initial size of blob
    _clobOffset = 0;                                                            //-- clob processing offset 
    // The first 10 bytes are reserved for the mark and the two lengths. blob() fills in the
    // lengths later.
    _blobOffset = PARM_HEADER_SIZE;                                             //-- blob processing offset

    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Init Build>" +
                   "\n  --> CLOB Length -> " +  
                   _clobLength +  
                   "\n  --> BLOB Length -> " + 
                   _blobLength); 

    }
  }
    
  /*--------------------------------------------------------
    create an instance given a CLOB string and BLOB binary.
  */
  public PSpParmICM(String clob, byte[] blob)
  {
    // break the arguments into CLOB and BLOB   
    _clob = clob.toCharArray();
    _blob = blob;
    // Parsing starts at 0 in both buffers, as blob() writes them: the mark at BLOB bytes 0–1, the
    // CLOB and BLOB lengths at bytes 2 and 6.
    _clobOffset = 0;                                                            //-- set
    _blobOffset = 0;                                                            //-- set

    extractByteOrder();

    // The lengths are read in the order blob() writes them, CLOB first. extractByteOrder must run
    // before this so getInt uses the right byte order.
    _clobLength = getInt();                                                     //-- read length from header
    _blobLength = getInt();                                                     //-- read length from header
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Init Parse>" +
                   "\n  --> CLOB Length -> " +  
                   _clobLength +  
                   "\n  --> BLOB Length -> " + 
                   _blobLength); 

    }
  }

  /*--------------------------------------------------------
    Creates an instance given a CLOB string and BLOB binary and a start offset of the SP return. 
    Intended for testing only.
  */
  public PSpParmICM(String clob, byte[] blob, int parmStart)
  {
  	 System.out.println("  *******************************************************"); 
  	 System.out.println("  ***** Do not use this method!!!                   *****"); 	    	 		  	
  	 System.out.println("  ***** It is only intended to be used for testing. *****"); 	    	 		  	  	  
  	 System.out.println("  *******************************************************"); 	    	 		  	  	  
  	 

    // break the arguments into CLOB and BLOB   
    _clob = clob.toCharArray();
    _blob = blob;
    // Both offsets start at parmStart. The mark is read at BLOB byte parmStart and the first
    // string at CLOB char parmStart.
    _clobOffset = parmStart;                                                    //-- set 
    _blobOffset = parmStart;                                                    //-- set

    extractByteOrder();

    _clobLength = getInt();                                                     //-- read length from header
    _blobLength = getInt();                                                     //-- read length from header
	}
  
  /*--------------------------------------------------------
    Returns a short from data stream
  */
  public Short extractShort(short id) throws DKException
  {
    Short value = null;
    int length = 0;
    
    // A stored length of -1 means null and yields null. Any non-negative length reads a full
    // 2-byte value. Larger lengths throw DKException 3606.
    length = processParmMetadata(id, PSpParmICM.PARM_TYPE_SHORT, PARM_SHORT_SIZE);
    if (length >= 0) 
    {
      value  = new Short(getShort());                                           //-- get value as short 
    }
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Parse -> <short: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_SHORT +
                   " length: " +
                   length +
                   ")>");
    }
    return value;
  }

  /*--------------------------------------------------------
    Returns a int from data stream
  */
  public Integer extractInt(short id) throws DKException
  {
    Integer value = null;
    int length = 0;
    
    // As with shorts, -1 gives null and any non-negative length up to 4 reads a full int.
    length = processParmMetadata(id, PSpParmICM.PARM_TYPE_INT, PARM_INT_SIZE);
    if (length >= 0) 
    {
      value = new Integer(getInt());                                            //-- get value as int 
    }
    if (logger.isEnabled_debug()) 
    {
      logger.debug("\n  --> Parse -> <int: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_INT +
                   " length: " +
                   length +
                   ")>");
    }
    return value;
  }

  /*--------------------------------------------------------
    Returns a long from data stream
  */
  public Long extractLong(short id) throws DKException
  {
    Long value = null;
    int length = 0;
    
    length = processParmMetadata(id, PSpParmICM.PARM_TYPE_BIGINT, PARM_BIGINT_SIZE);
    if (length >= 0) 
    {
      value = new Long(getLong());                                              //-- get value as long 
    }
    if (logger.isEnabled_debug()) 
    { 
      logger.debug("\n  --> Parse -> <Long(64 bit): " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_BIGINT +
                   " length: " +
                   length +
                   ")>"); 
    }
    return value;
  }
  
  /*--------------------------------------------------------
    Returns a double from data stream
  */
  public Double extractDouble(short id) throws DKException
  {
    Double value = null;  
    int length = 0;
    
    // Doubles travel as text in the CLOB. Only the header's id and type are checked here, not a
    // fixed length.
    length = processParmMetadata(id, PSpParmICM.PARM_TYPE_DOUBLE);
    if (length >= 0) 
    {
      // A missing zero marker in the CLOB throws DKException 3606 from getString.
      String newDble = getString();
      // A decimal comma is turned into a point, so "1,5" becomes "1.5". Double's parser accepts
      // only the point.
      if (-1 != newDble.indexOf(','))
      {
        newDble = newDble.replace(',','.'); 
        if (logger.isEnabled_debug()) 
          	logger.debug("\n  --> Parse -> <double - replaced decimal point in string, new string: " + newDble);
      }
      value = new Double(newDble);                                          //-- get value as double 
    }
	if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Parse -> <double: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_DOUBLE +
                   " length: " +
                   length +
                   ")>");
    }
    return value;
  }
  
  /*--------------------------------------------------------
    Returns a string from data stream
  */
  public String extractString(short id, int maxLength) throws DKException
  {
    String value = null;
    int length = 0;
    
    // The string comes from the CLOB. The header's length is not used to read it; the zero marker
    // ends it.
    length = processParmMetadata(id, PSpParmICM.PARM_TYPE_CHAR);
    if (length >= 0) 
    {
      value = getString();                                                      //-- get value as string 
    }
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Parse -> <String: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_CHAR +
                   " length: " +
                   length +
                   ")>");
    }
    return value;
  }

  /*--------------------------------------------------------
    Returns binary data from the data stream.
  */
  public int extractBinary(short id, byte[] buffer) throws DKException 
  {
    int length = 0;
    
    length = processParmMetadata(id, PSpParmICM.PARM_TYPE_BINARY);
    // A length of 0 or -1 copies nothing, and -1 (null) is returned as is. Otherwise buffer must
    // hold at least length bytes.
    if (length > 0) 
    {
      getBinary(buffer, length);
    }
    if (logger.isEnabled_debug())
    {
      StringBuffer debugBuff = new StringBuffer("\n  --> Parse -> <Binary: ");
      // For 80 bytes or more, only the first 8 and last 8 bytes are logged.
      if (length < 80)
      {
        for(int i = 0; i < length; i++)
          debugBuff.append(buffer[i]).append(" ");  
      }
      else 
      {
        // just print the first 8 and last 8 bytes
        debugBuff.append(buffer[0]).append(" ").append(buffer[1]).append(" ");
        debugBuff.append(buffer[2]).append(" ").append(buffer[3]).append(" ");
        debugBuff.append(buffer[4]).append(" ").append(buffer[5]).append(" ");
        debugBuff.append(buffer[6]).append(" ").append(buffer[7]).append(" ");
        debugBuff.append("... ");
        debugBuff.append(buffer[length-8]).append(" ").append(buffer[length-7]).append(" ");
        debugBuff.append(buffer[length-6]).append(" ").append(buffer[length-5]).append(" ");
        debugBuff.append(buffer[length-4]).append(" ").append(buffer[length-3]).append(" ");
        debugBuff.append(buffer[length-2]).append(" ").append(buffer[length-1]).append(" ");
      }
      debugBuff.append(" (elementId: ").append(id);
      debugBuff.append(" datatype: ").append(PSpParmICM.PARM_TYPE_BINARY);
      debugBuff.append(" length: ").append(length).append(")>");
      logger.debug(debugBuff.toString());
    }
    return length;
  }

  /*------------------------------------------------------
    Stores a short typed parameter in .. bytes
  */
  public void store(short id, short value)
  {
    putParmMetadata(id, PSpParmICM.PARM_TYPE_SHORT, PARM_SHORT_SIZE);
    put(value);                                                                 //-- put value as bytes    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <short: " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_SHORT +
                   " length: " +
                   PARM_SHORT_SIZE +
                   ")>");
    }
  }
      
  /*------------------------------------------------------
    Stores a Short typed parameter in .. bytes
  */
  public void store(short id, Short value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_SHORT_SIZE;
  	else
  	  length = -1;
  	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_SHORT, length);
    // A null value writes only the header, with length -1, and no data bytes.
    if (length > 0)
      put(value.shortValue());                                                  //-- put value as bytes    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Short: " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_SHORT +
                   " length: " +
                   length +
                   ")>");
    }
  }

    
  /*------------------------------------------------------
    Stores a nullable Short typed parameter in .. bytes
  */
  public void storeNullable(short id, Short value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_SHORT_SIZE;
  	else
  	  length = -1;
  	
    // The same encoding as store(short, Short), except that the type code is 502.
    putParmMetadata(id, PSpParmICM.PARM_TYPE_SHORT_NULLABLE, length);
    if (length > 0)
      put(value.shortValue());                                                  //-- put value as bytes    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Short(NULLABLE): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_SHORT_NULLABLE +
                   " length: " +
                   length +
                   ")>");
    }
  }
      
  /*------------------------------------------------------
    Stores a int typed parameter in .. bytes
  */
  public void store(short id, int value)
  {
    putParmMetadata(id, PSpParmICM.PARM_TYPE_INT, PARM_INT_SIZE);
    put(value);
    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <int: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_INT +
                   " length: " +
                   PARM_INT_SIZE +
                   ")>");
    }
  }

  /*------------------------------------------------------
    Stores a Integer typed parameter in .. bytes
  */
  public void store(short id, Integer value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_INT_SIZE;
  	else
  	  length = -1;
  	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_INT, length);
    if (value != null)
      put(value.intValue());
    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Integer: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_INT +
                   " length: " +
                   length +
                   ")>");
    }
  }

      
  /*------------------------------------------------------
    Stores a nullable Integer typed parameter in .. bytes
  */
  public void storeNullable(short id, Integer value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_INT_SIZE;
  	else
  	  length = -1;
  	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_INT_NULLABLE, length);
    if (value != null)
      put(value.intValue());                                                  //-- put value as bytes    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Integer(NULLable): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_INT_NULLABLE +
                   " length: " +
                   length +
                   ")>");
    }
  }
  
  /*------------------------------------------------------
    Stores a long typed parameter in .. bytes
  */
  public void store(short id, long value)
  {
    putParmMetadata(id, PSpParmICM.PARM_TYPE_BIGINT, PARM_BIGINT_SIZE);
    put(value);
    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <long(64 bit): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_BIGINT +
                   " length: " +
                   PARM_BIGINT_SIZE +
                   ")>");
    }
  }

  /*------------------------------------------------------
    Stores a Long typed parameter in .. bytes
  */
  public void store(short id, Long value)
  {
    short length;
    if (value != null)
	  length = PARM_BIGINT_SIZE;
	else
	  length = -1;
	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_BIGINT, length);
    if (value != null)
      put(value.longValue());
    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Long(64 bit): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_BIGINT +
                   " length: " +
                   length +
                   ")>");
    }
  }

    
  /*------------------------------------------------------
    Stores a nullable Long typed parameter in .. bytes
  */
  public void storeNullable(short id, Long value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_BIGINT_SIZE;
  	else
  	  length = -1;
  	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_BIGINT_NULLABLE, length);
    if (value != null)
      put(value.longValue());                                                  //-- put value as bytes    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Long(64 bit, NULLable): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_BIGINT +
                   " length: " +
                   length +
                   ")>");
    }
  }
  
  /*------------------------------------------------------
    Stores a double typed parameter in .. bytes
  */
  public void store(short id, double value)
  {
    // The header carries the fixed length 8, but the value goes to the CLOB as its toString text
    // plus a marker. Nothing but the header is added to the BLOB.
    putParmMetadata(id, PSpParmICM.PARM_TYPE_DOUBLE, PARM_DOUBLE_SIZE);
    put(new Double(value).toString());
    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <double: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_DOUBLE +
                   " length: " +
                   PARM_DOUBLE_SIZE +
                   ")>");
    }
  }
      
  /*------------------------------------------------------
    Stores a Double typed parameter in .. bytes
  */
  public void store(short id, Double value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_DOUBLE_SIZE;
  	else
  	  length = -1;
  	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_DOUBLE, length);
    if (value != null)		
      put(value.toString());
    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Double: " +
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_DOUBLE +
                   " length: " +
                   length +
                   ")>");
    }
  }
  

  /*------------------------------------------------------
    Stores a nullable Double typed parameter in .. bytes
  */
  public void storeNullable(short id, Double value)
  {
  	short length;
  	if (value != null)
  	  length = PARM_DOUBLE_SIZE;
  	else
  	  length = -1;
  	
    putParmMetadata(id, PSpParmICM.PARM_TYPE_DOUBLE_NULLABLE, length);
    if (value != null)
      put(value.toString());                                                  //-- put value as string    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <Double(NULLable): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_DOUBLE +
                   " length: " +
                   length +
                   ")>");
    }
  }
  
  /*------------------------------------------------------
    Stores a string typed parameter in .. bytes
  */
  public void store(short id, String value)
  {
    int length;
    if (value != null)
  	  length = value.length();
  	else
  	  length = -1;
  	    
    // The header length is the string's char count. The chars go to the CLOB, not the BLOB. A null
    // string writes length -1 and nothing to the CLOB.
    putParmMetadata(id, PSpParmICM.PARM_TYPE_CHAR, length);
    if (value != null)
      put(value);                                                               //-- put value as chars    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <String: " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_CHAR +
                   " length: " +
                   length +
                   ")>");
    }
  }
      
  /*------------------------------------------------------
    Stores a nullable string typed parameter in .. bytes
  */
  public void storeNullable(short id, String value)
  {
    int length;
    if (value != null)
  	  length = value.length();
  	else
  	  length = -1;
  	    
    putParmMetadata(id, PSpParmICM.PARM_TYPE_CHAR_NULLABLE, length);
    if (value != null)
      put(value);                                                               //-- put value as chars    
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> Build -> <String(NULLable): " + 
                   value +
                   " (elementId: " +
                   id +
                   " datatype: " + PSpParmICM.PARM_TYPE_CHAR_NULLABLE +
                   " length: " +
                   length +
                   ")>");
    }
  }
  
  /*------------------------------------------------------
    Stores a binary data in .. bytes
  */
  public void store(short id, byte[] buffer) 
  {
    int length;
	if (buffer != null)
	  length = buffer.length;
	else
	  length = -1;
	  
    store(id, buffer, length);
  }

  /*------------------------------------------------------
    Stores a binary data in .. bytes
  */
  public void store(short id, byte[] buffer, int length) 
  {
  	int size;
    if (buffer != null)
      size = length;
    else
      size = -1;
    // Only the first length bytes of buffer are copied, so length must not exceed buffer.length.
    // For a null buffer, length is ignored and -1 is stored.
    putParmMetadata(id, PSpParmICM.PARM_TYPE_BINARY, size);
    if (buffer != null)
      put(buffer, length);
    if (logger.isEnabled_debug())
    {
      StringBuffer debugBuff = new StringBuffer("\n  --> Build -> <Binary: ");
      if (size < 80)
      {
        for(int i = 0; i < size; i++)
          debugBuff.append(buffer[i]).append(" ");  
      }
      else 
      {
        // just print the first 8 and last 8 bytes
        debugBuff.append(buffer[0]).append(" ").append(buffer[1]).append(" ");
        debugBuff.append(buffer[2]).append(" ").append(buffer[3]).append(" ");
        debugBuff.append(buffer[4]).append(" ").append(buffer[5]).append(" ");
        debugBuff.append(buffer[6]).append(" ").append(buffer[7]).append(" ");
        debugBuff.append("... ");
        debugBuff.append(buffer[size-8]).append(" ").append(buffer[size-7]).append(" ");
        debugBuff.append(buffer[size-6]).append(" ").append(buffer[size-5]).append(" ");
        debugBuff.append(buffer[size-4]).append(" ").append(buffer[size-3]).append(" ");
        debugBuff.append(buffer[size-2]).append(" ").append(buffer[size-1]).append(" ");
      }
      debugBuff.append(" (elementId: ").append(id);
      debugBuff.append(" datatype: ").append(PSpParmICM.PARM_TYPE_BINARY);
      debugBuff.append(" length: ").append(size).append(")>");
      logger.debug(debugBuff.toString());
    }
  }

  /*------------------------------------------------------
    Stores a nullable binary data in .. bytes
  */
  public void storeNullable(short id, byte[] buffer) 
  {
    int length;
	if (buffer != null)
	  length = buffer.length;
	else
	  length = -1;
	  
    storeNullable(id, buffer, length);
  }

  /*------------------------------------------------------
    Stores a nullable binary data in .. bytes
  */
  public void storeNullable(short id, byte[] buffer, int length) 
  {
  	int size;
    if (buffer != null)
      size = length;
    else
      size = -1;
    putParmMetadata(id, PSpParmICM.PARM_TYPE_BINARY_NULLABLE, size);
    if (buffer != null)
      put(buffer, length);
    if (logger.isEnabled_debug())
    {
      StringBuffer debugBuff = new StringBuffer("\n  --> Build -> <Binary(NULLable): ");
      if (size < 80)
      {
        for(int i = 0; i < size; i++)
          debugBuff.append(buffer[i]).append(" ");  
      }
      else 
      {
        // just print the first 8 and last 8 bytes
        debugBuff.append(buffer[0]).append(" ").append(buffer[1]).append(" ");
        debugBuff.append(buffer[2]).append(" ").append(buffer[3]).append(" ");
        debugBuff.append(buffer[4]).append(" ").append(buffer[5]).append(" ");
        debugBuff.append(buffer[6]).append(" ").append(buffer[7]).append(" ");
        debugBuff.append("... ");
        debugBuff.append(buffer[size-8]).append(" ").append(buffer[size-7]).append(" ");
        debugBuff.append(buffer[size-6]).append(" ").append(buffer[size-5]).append(" ");
        debugBuff.append(buffer[size-4]).append(" ").append(buffer[size-3]).append(" ");
        debugBuff.append(buffer[size-2]).append(" ").append(buffer[size-1]).append(" ");
      }
      debugBuff.append(" (elementId: ").append(id);
      debugBuff.append(" datatype: ").append(PSpParmICM.PARM_TYPE_BINARY);
      debugBuff.append(" length: ").append(size).append(")>");
      logger.debug(debugBuff.toString());
    }
  }
  
  /**
   * Returns the byte array to be sent to the database, cut to the current offset.
   * <p>
   * Besides formatting the byte array - it stores the length of the CLOB and BLOB inside
   * the header of the byte stream.
   */
  public byte[] blob()
  {
    byte [] rc;
    
    //-- store length of CLOB in header
    int offset = PARM_BYTE_ORDER_SIZE;                                          //-- skip byte order

    // The header gets the used sizes (the offsets), not the buffer capacities. The BLOB size
    // includes the 10-byte header; one stored int gives 10 + 8 + 4 = 22.
    int2Byte(_clobOffset, _blob, offset);                                       //-- set length of CLOB
    offset += PARM_LENGTH_SIZE;                                               //-- next int position
    int2Byte(_blobOffset, _blob, offset);                                       //-- set length of BLOB


    //-- make a "right sized" buffer to pass 
    rc = new byte[_blobOffset];
    // The returned copy is trimmed to the used size. The working buffer is left as it is, so
    // further store calls keep appending.
    System.arraycopy(_blob, 0, rc, 0, _blobOffset);
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Shorten BLOB> --> from BLOB Length -> " +  
                   _blobLength +  
                   " --> to BLOB offset -> " + 
                   _blobOffset + 
                   "  <First 100 byte of BLOB> -> " +
                   hexString(rc, 100)); 
    }
    return rc;
  }
  
  /**
   * This method returns the clob array up to the current offset as a string.
   */
  public String clob()
  {
    if (logger.isEnabled_debug()) 
    {
      logger.debug("\n  -->" + 
                   "                         CLOB Length -> " +  
                   _clobLength +  
                   " --> to CLOB offset -> " + 
                   _clobOffset + 
                   "  <First 100 byte of CLOB> -> " +
                   hexString(_clob, (_clobOffset < 100 ? _clobOffset: 100), true) +
                   "\n" +
                   "                                                                              <Double byte>           -> " +
                   hexString(_clob, (_clobOffset < 100 ? _clobOffset: 100), false)       
                  );
    }
    // Only the chars written so far are returned. Capacity beyond _clobOffset is dropped.
    return new String(_clob, 0, _clobOffset);
  }

  /**
   * This method returns the length of the blob (array) in bytes.
   */
  public int blobLength()
  {
    return _blobLength;
  }

  /**
   * This method returns the length of the clob (array) in chars.
   */
  public int clobLength()
  {
    return _clobLength;
  }

  /*--------------------------------------------------------
     Registers and sets the parameters common to all stored procedures.
  */
  public void initCommonParameters(CallableStatement stmt, PConnectHandleICM connHandle)   throws SQLException
  {
  	// if the statement is null, the lob object is used in a SP
  	if (stmt == null)
  		return;
    //-- return code, reason code, external return code, external reason code
    stmt.registerOutParameter(1, java.sql.Types.INTEGER);
    stmt.registerOutParameter(2, java.sql.Types.INTEGER);
    stmt.registerOutParameter(3, java.sql.Types.INTEGER);
    stmt.registerOutParameter(4, java.sql.Types.INTEGER);

    // Parameter 9 is both registered as an output and set as an input below.
    stmt.registerOutParameter(9, java.sql.Types.INTEGER);

    //-- set common parameters required by all stored procedures
    stmt.setShort(5, connHandle.traceLevel());
    stmt.setInt(6, _reserved1);
    stmt.setString(7, connHandle.userInfo());
    stmt.setString(8, connHandle.userToken());

    //-- reserved
    stmt.setInt(9, _reserved);

    // The statement must be a PCallableStatementICM, or this cast throws ClassCastException. With
    // a null statement the method returned earlier, so _stmt and _handle stay null.
    _stmt = (PCallableStatementICM) stmt;
    _handle = connHandle;
  }
  
  /*-----------------------------------------------------------------------------------
    This function is to be called when LOB parms are set for input and output.
    
    @param parmNum  -> parameter number to CLOB passed in, BLOB parm = parmNum+1 
  */   
  public void setLobParametersForOutput(int parmNum) throws DKException, SQLException
  {

    //-- call common function
    setLobParameters(parmNum);

    _parmNum = parmNum;
    PConnectionICM conn = (PConnectionICM)_stmt.getConnection();

    // Database type 1 always uses the LOB positions. In type 2's mapped case only the synonyms are
    // registered here, because setLobParameters has already registered the LOB positions as
    // outputs.
    if (conn.getDataBaseType() == 1)
    {
      _stmt.registerOutParameter(parmNum, java.sql.Types.CLOB);
      _stmt.registerOutParameter(parmNum + 1, java.sql.Types.BLOB);	  					      
    }
	else if (conn.getDataBaseType() == 2)
	{

	  int stringLobPosAtt = _stmt.getLobPosSynonym(parmNum);
	  
	  if (stringLobPosAtt != -1)
	  {
	      if(mapParmNum) 
	   	   {
			  _stmt.registerOutParameter(stringLobPosAtt, java.sql.Types.VARCHAR);	  					  
			  _stmt.registerOutParameter(stringLobPosAtt+1, java.sql.Types.VARBINARY);
		   }
		   else {
			  _stmt.registerOutParameter(parmNum, java.sql.Types.CLOB);	  					              
			  _stmt.registerOutParameter(parmNum + 1, java.sql.Types.BLOB);	  					      
			  _stmt.registerOutParameter(stringLobPosAtt, java.sql.Types.VARCHAR);	  					  
			  _stmt.registerOutParameter(stringLobPosAtt+1, java.sql.Types.VARBINARY);
		   }
	  }
	  else
	  {
	  	   // no mapping 
		   _stmt.registerOutParameter(parmNum, java.sql.Types.CLOB);	  					              
		   _stmt.registerOutParameter(parmNum + 1, java.sql.Types.BLOB);	  					      
	  }
	}
  }

  /*-----------------------------------------------------------------------------------
    This function is to be called when LOB parms are set only to receive the output.
    Pure Output

    @param parmNum  -> parameter number to CLOB passed in, BLOB parm = parmNum+1 
  */   
  public void setLobParametersForOutputOnly(int parmNum) throws DKException, SQLException
  {

  	PConnectionICM conn = (PConnectionICM)_stmt.getConnection();

    // For database type 2 the input LOBs are built and bound as well, through
    // setLobParametersForOutput. For other types only the outputs are registered and no LOB data
    // is sent.
    if (conn.getDataBaseType() == 2)
	{
	  	setLobParametersForOutput(parmNum);
	}
	else
	{
		_parmNum = parmNum;
		_stmt.registerOutParameter(parmNum, java.sql.Types.CLOB);
	    _stmt.registerOutParameter(parmNum + 1, java.sql.Types.BLOB);	  					      	
	}
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Set LOB SP Parms for output >" +  
                   "\n  --> CLOB parm -> " +  
                   parmNum +  
                   "\n  --> BLOB parm -> " + 
                   (parmNum+1)); 
    }
  }  
  /*-----------------------------------------------------------------------------------
    This function is to be called when LOB parms are set.
    
    @param parmNum  -> parameter number to CLOB passed in, BLOB parm = parmNum+1 
  */   
  public void setLobParameters(int parmNum) throws DKException, SQLException
  {

    //-- call common function
    setLobParameters(parmNum, 5000000);

    // check for DataBase useage 
	
    PConnectionICM conn = (PConnectionICM)_stmt.getConnection();
	// In type 2's mapped case the data went to the synonyms, and the LOB positions hold empty
	// temporaries. Those positions are registered here as outputs as well.
	if (conn.getDataBaseType() == 2)
	{
		int stringLobPosAtt = _stmt.getLobPosSynonym(parmNum);
	    if (stringLobPosAtt != -1)
	    {
	       if(mapParmNum) 
		   {
           	  // data will stored in the string stream
              _stmt.registerOutParameter(parmNum, java.sql.Types.CLOB);  
              _stmt.registerOutParameter(parmNum + 1, java.sql.Types.BLOB);
		   }		   
		}
	} 
  }
  
  /*---------------------------------------------------------------------------------------
    Set BLOB in SP
    
    @param parmNum  -> parameter number to be set
    @return         -> none
  */
  private void setBlob(int parmNum)  throws SQLException, DKException
  { 

  	// The flag passed to createTemporaryBlob is the negation of mapParmNum, so mapParmNum must
  	// already be decided when this runs.
  	PBlobICM postSync = ((PConnectionICM)_stmt.getConnection()).createTemporaryBlob( ! mapParmNum); 
   	OutputStream os = postSync.getBinaryOutputStream();

   	try {
        // blob() writes both used lengths into the header, so every store call must come before
        // this. The array it returns is exactly _blobOffset bytes long.
        os.write(this.blob(), 0, _blobOffset);
        os.flush();
    	os.close();
    	
    	_stmt.setPBlob(parmNum, postSync);
	}
	catch (IOException ie)
	{
	   throw new DKException(ie.getMessage());	
	}	
  }
    
  /*---------------------------------------------------------------------------------------
    Set CLOB in SP
    
    @param parmNum  -> parameter number to be set
    @return         -> none
  */
  private void setClob(int parmNum) throws DKException, SQLException
  {

   	PClobICM postSync = ((PConnectionICM)_stmt.getConnection()).createTemporaryClob( !mapParmNum); 
   	Writer os = postSync.getCharacterOutputStream();

   	try {
   	
      // When nothing was stored, the first four chars are sent instead. In a freshly built buffer
      // these are zero, so the server gets a single empty marker.
      if (_clobOffset == 0) {
        // never send an empty CLOB
        os.write(_clob, 0, 4);
      }
      else
        os.write(_clob, 0, _clobOffset);
      os.flush();
      os.close();
      
      _stmt.setPClob(parmNum, postSync);
      
	}
	catch (IOException ie) {
	  throw new DKException(ie.getMessage());
	}		
  }

  /*----------------------------------------------------------------------------
    Function which sets CLOB and BLOB parms in stored procedure
    
    @param parmNum  -> parameter number for CLOB, BLOB is parmNum+1
    @return         -> none
  */   
  private void setLobParameters(int parmNum, int maxSize) throws DKException, SQLException
  {
	//-- if maxSize exceed, don't make the call
    if (_blobOffset > maxSize || _clobOffset > maxSize)
    {
      // This is reached when the used BLOB length, or the used CLOB length, exceeds maxSize.
      if (logger.isEnabled_trace()) 
      {
      	logger.trace("\n  --> The Clob size/Blob size exceeds 5MB limit of library server" +  
                   "  --> CLOB offset -> " +  
                   _clobOffset +  
                   "\n  --> BLOB offset -> " + 
                   _blobOffset); 
      }
	  throw new DKException("Clob/Blob size exceeds 5MB limit of library server");
    }
  
    //-- set variables and SP up for CLOB and BLOB input
    _parmNum = parmNum;

   	int stringLobPosAtt = _stmt.getLobPosSynonym(parmNum);
    // The flag is reset on every call, so an earlier mapping decision never carries over.
    mapParmNum = false;
    if (stringLobPosAtt != -1)
   	{
	   	  // With a synonym present and both sizes at most 32512, the data goes through the synonym
	   	  // positions as string and binary streams. Otherwise the LOB positions carry it.
	   	  // mapParmNum must be set before setClob and setBlob, which pass its negation when
	   	  // creating the temporary LOBs.
	   	  if(_blobLength <=  32512 && _clobOffset <= 32512)
		  {
			  // Use string streams they sizes match. 
			  mapParmNum = true;
	   	  
			  setClob(stringLobPosAtt);
			  setBlob(stringLobPosAtt+1);
			
			  // add in as dummy parms 
			  PClobICM postSync = ((PConnectionICM)_stmt.getConnection()).createTemporaryClob( true); 
			  // The LOB positions still need values when the data travels through the synonyms, so
			  // empty temporary LOBs are bound there.
			  _stmt.setPClob(parmNum,postSync);
			  PBlobICM postSync1 = ((PConnectionICM)_stmt.getConnection()).createTemporaryBlob( true); 
			  _stmt.setPBlob(parmNum+1,postSync1);
		  }
		  else {
			  setClob(parmNum);
			  setBlob(parmNum+1);
			  			  
			  // reset to nulls 
			  _stmt.setString(stringLobPosAtt, (String)null);
			  _stmt.setBytes(stringLobPosAtt + 1, (byte []) null);
		  }
   	}
   	else
   	{
		setClob(parmNum);
		setBlob(parmNum+1);	  	
		
	 }
	 
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Prepare to send>" +  
                   "\n  --> CLOB offset -> " +  
                   _clobOffset +  
                   "\n  --> BLOB offset -> " + 
                   _blobOffset); 
    }
   	
  }

  /*---------------------------------------------------------------------------------------
    Get BLOB from the post SP call
    
    @param parmNum -> parameter number for blob parm
    @return        -> byte[] of the extracted blob
  */  
  public byte[] getBlob(int parmNum) throws SQLException
  {
  	return _stmt.getPBlob(parmNum).getBytes();
  }
  
  /*---------------------------------------------------------------------------------------
    Get CLOB from the post SP call
    
    @param parmNum -> parameter number for clob parm
    @return        -> char[] of the extracted clob
  */
  public char[] getClob(int parmNum) throws SQLException
  {
   	return _stmt.getPClob(parmNum).getChars();
  }
	
  /*-----------------------------------------------------------------------------------
    Get CLOB and BLOB from the post SP call
    
    PRECONDITION -> variable _parmNum has been correctly set
    
    @param none
    @return none
  */	
  public void extractLobParameters() throws SQLException
  {
  
    //-- get values as stored in CLOB and BLOB
    _clob = getClob(_parmNum);
    
    _blob = getBlob(_parmNum+1);
    // Server output is parsed from offset 0: the mark at bytes 0–1, then the CLOB length and the
    // BLOB length.
    _clobOffset = 0;                                                            //-- reset offsets of CLOB and BLOB
    _blobOffset = 0;

    extractByteOrder();
    _clobLength = getInt();
    _blobLength = getInt();

    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Extract LOBs returned from SP>" +
                   "\n  --> CLOB offset -> " +
                   _clobLength + 
                   "\n  --> BLOB offset -> " +
                   _blobLength);
    }
  }

  /*--------------------------------------------------------
    Get return codes provided by the stored procedure call.
  */
  public void setReturnCodes() throws SQLException
  {
    //-- get return code, reason code, external return code, external reason code
    _retCode = _stmt.getInt(1);
    _reasonCode = _stmt.getInt(2);
    _externalRetCode = _stmt.getInt(3);
    _externalReasonCode = _stmt.getInt(4);
  }
 
  
  /*---------------------------------------------------------------------------------------
    Executes the stored procedure and reads its return codes.
  */
  public boolean callSP() throws SQLException
  { 
    // setReturnCodes reads parameters 1–4 right after execute. returnCode() and the other code
    // getters therefore reflect the last call only.
    boolean rc =  _stmt.execute();
    setReturnCodes();
    return rc;
  }

  /*--------------------------------------------------------
    Returns statement for direct access, use with caution.
  */
  
  public CallableStatement statement()
  {
    return _stmt;                                       
  }

  /*--------------------------------------------------------
    Return code of called stored procedure.
  */
  public int returnCode()
  {
    return _retCode;
  }
  
  /*--------------------------------------------------------
    More detailed info for return code.
  */
  public int reasonCode()
  {
    return _reasonCode;
  }
  
  /*--------------------------------------------------------
    Returns the external return code.
  */
  public int extReturnCode()
  {
    return _externalRetCode;
  }
  
  /*--------------------------------------------------------
    Returns the external reason code.
  */
  public int extReasonCode()
  {
    return _externalReasonCode;
  }
  
  /*--------------------------------------------------------
    Returns the return codes as text, empty if both return codes are 0.
  */
  public String getState()
  {
    StringBuffer sqlRC = new StringBuffer();
    StringBuffer result = new StringBuffer();
    sqlRC.append("");
    
    // For example, retCode 8, reasonCode 0, externalRetCode -204 and externalReasonCode 0 give
    // "[LS RC = 8, SQL RC = -204]". Zero reason codes are left out.
    if (this._retCode != 0 || this._externalRetCode != 0) 
    {                   // Only return empty string for 0 0 states
       	
      result.append('[');
      
      result.append("LS RC = ").append(this._retCode);
      
      result.append(this._reasonCode == 0 ? "" : ", LS reasonCode = "+this._reasonCode);
	  
      result.append(this._externalRetCode == 0 ? "" : ", SQL RC = "+this._externalRetCode);
      
      result.append(this._externalReasonCode == 0 ? "" : ", SQL state = "+this._externalReasonCode);
      
      result.append(']');
  
      sqlRC = result;   
    }

    return  sqlRC.toString();    
  }
  
  /*--------------------------------------------------------
    Returns the name of the statement.
  */
  public String getSQL()
  {
    return  this._stmt.getName();  
  }
 
  /*--------------------------------------------------------  
   * This method reads the byte order mark of the server data.  The data is swapped if
   * it is different than the one at Java client. 
   * If the mark equals PARM_BYTE_ORDER_MARK there should be no byte swap.  
   * */
  private void extractByteOrder()
  {
        
  	// Create short
    _byteOrder = (short)((((int)_blob[_blobOffset+1] << 8)  & 0xFF00  ));                  	    			
  	    			// The first byte becomes the low half. A little-endian writer stores the mark
  	    			// as FE FF, which reads back as 0xFFFE and selects little-endian reads. A
  	    			// big-endian writer stores FF FE, which reads back as 0xFEFF and selects
  	    			// big-endian reads.
  	    			_byteOrder |= (((int)_blob[_blobOffset] & 0xFF));
  	    	
    
     _blobOffset += PARM_SHORT_SIZE;																		
   
    if (logger.isEnabled_debug() && (PARM_BYTE_ORDER_MARK != _byteOrder))
    {
      logger.debug("\n  --> Byte swapping required." +
                   "\n  --> local byte order -> " +
                   PARM_BYTE_ORDER_MARK +
                   "\n  --> server byte order -> " +
                   _byteOrder);
    }
  }
  
  /*-------------------------------------------------------- 
   * Reads a short at _blobOffset in the server byte order.
  */ 
  private short getShort() 
  {
  	short result;
  
    if (PARM_BYTE_ORDER_MARK == _byteOrder) {
        // When the mark matches, the bytes are read low first, so 34 12 gives 0x1234. The other
        // branch reads 12 34 as 0x1234.
        result = (short)((short)((_blob[_blobOffset+1] & 0xff) << 8 ) | (short)(_blob[_blobOffset] & 0xff ));
    }
    else {
      	result = (short)((short)((_blob[_blobOffset] & 0xff) << 8 ) | (short)(_blob[_blobOffset+1] & 0xff ));
    }
    
    _blobOffset += PARM_SHORT_SIZE;
     
    return result;
  }
  
  /*-------------------------------------------------------- 
   * Reads an int at _blobOffset in the server byte order.
  */ 
  private int getInt() 
  {
  	int result;
  	
    if (PARM_BYTE_ORDER_MARK == _byteOrder) {
      result = ((_blob[_blobOffset+3] & 0xff) << 24) |
      		   ((_blob[_blobOffset+2] & 0xff) << 16) |
      		   ((_blob[_blobOffset+1] & 0xff) << 8) |
      		   ((_blob[_blobOffset] & 0xff));
    }
    else  
      result = ((_blob[_blobOffset] & 0xff) << 24) |
      		   ((_blob[_blobOffset+1] & 0xff) << 16) |
      		   ((_blob[_blobOffset+2] & 0xff)  << 8) |
      		   ((_blob[_blobOffset+3] & 0xff));
    
     _blobOffset += PARM_INT_SIZE;

    return result;
  }
  
  /*-------------------------------------------------------- 
   * Reads a long at _blobOffset in the server byte order.
  */ 
  private long getLong()
  {
    long result = 0;
  	
    if (PARM_BYTE_ORDER_MARK == _byteOrder) {
      result = ((long)(_blob[_blobOffset+7] & 0xff ) << 56) |
               ((long)(_blob[_blobOffset+6] & 0xff ) << 48) | 
               ((long)(_blob[_blobOffset+5] & 0xff ) << 40) |
     			((long)(_blob[_blobOffset+4] & 0xff ) << 32) |
     			((long)(_blob[_blobOffset+3] & 0xff ) << 24) | 
     			((long)(_blob[_blobOffset+2] & 0xff ) << 16) | 
              ((long)(_blob[_blobOffset+1] & 0xff ) << 8) | 
              (long)(_blob[_blobOffset] & 0xff );
    }
    else {
      result = ((long)(_blob[_blobOffset] & 0xff ) << 56) |
               ((long)(_blob[_blobOffset+1] & 0xff ) << 48) | 
               ((long)(_blob[_blobOffset+2] & 0xff ) << 40) |
     			((long)(_blob[_blobOffset+3] & 0xff ) << 32) |
     			((long)(_blob[_blobOffset+4] & 0xff ) << 24) | 
     			((long)(_blob[_blobOffset+5] & 0xff ) << 16) | 
              ((long)(_blob[_blobOffset+6] & 0xff ) << 8) | 
              (long)(_blob[_blobOffset+7] & 0xff );
    }
    _blobOffset += PARM_BIGINT_SIZE;
    return result;
  }
  
  /*-------------------------------------------------------- 
    Reads a string at _clobOffset up to its zero marker.
  */  
  private String getString() throws DKException
  {
    StringBuffer strBuffer = new StringBuffer();
    int count = 0;

    // The scan has no bound of its own, so the zero marker must occur before the end of the array.
    // An empty string is read as the marker alone. Only two marker chars are checked, but the
    // offset then moves past all four (PARM_MARKER_SIZE), matching the four zeros put(String)
    // writes.
    while (_clob[_clobOffset+count] != 0)
    {
      strBuffer.append(_clob[_clobOffset+count]);                             //-- append for as long as zeros are not found
      count++;
    }
    
    //-- test termination
    if (_clob[_clobOffset+count] == 0 && _clob[_clobOffset+count+1] == 0)
    {
      _clobOffset = _clobOffset + count + PARM_MARKER_SIZE;                     //-- reset clobOffset to current location
      return strBuffer.toString();                                              //-- return the string
    }
    
	if (logger.isEnabled_error()) 
		logger.error("PSpParmICM.getString(): Error: parse of CLOB did not find marker.");
	throw new DKException(DKMessageICM.getMessage(3606), 3606);
  }

  /*-------------------------------------------------------- 
    Copies length bytes at _blobOffset into buf.
  */
  private void getBinary(byte[] buf, int length)
  {
     for (int i= 0; i< length; i++)
       buf[i] = _blob[_blobOffset + i];
   
    _blobOffset += length;
  }
    
  /*-------------------------------------------------------- 
  writes a short at _blobOffset, growing the blob if needed
  */
  private void put(short value)
  {
    reallocBlobIfNeeded(PARM_SHORT_SIZE);
    short2Byte(value, _blob, _blobOffset);
    _blobOffset += PARM_SHORT_SIZE;
  }
  
  /*-------------------------------------------------------- 
  writes an int at _blobOffset, growing the blob if needed
  */
  private void put(int value)
  {
    reallocBlobIfNeeded(PARM_INT_SIZE);
    int2Byte(value, _blob, _blobOffset);
    _blobOffset += PARM_INT_SIZE;
  }

  /*-------------------------------------------------------- 
  writes a long at _blobOffset, growing the blob if needed
  */
  private void put(long value)
  {
    reallocBlobIfNeeded(PARM_BIGINT_SIZE);
    long2Byte(value, _blob, _blobOffset);
    _blobOffset += PARM_BIGINT_SIZE;
  }
  
  /*-------------------------------------------------------- 
    writes a string followed by the zero marker at _clobOffset
  */
  private void put(String value)
  {
    // This asks for the value length plus 3, while 4 marker chars are written. reallocClobIfNeeded
    // returns only when the request is strictly less than the free space, so a request of n leaves
    // at least n+1 free chars, which covers the fourth marker char.
    reallocClobIfNeeded(value.length()+PARM_MARKER_CHARS+1);                    //-- value length + zero termination
    
    int offset = _clobOffset; 
    for (int i= 0; i< value.length(); i++)
      _clob[offset++] = value.charAt(i);                                        //-- put char-string at CLOB offset
    
    _clob[offset++] = (char)0;    
    _clob[offset++] = (char)0;
    _clob[offset++] = (char)0;                                                  //-- put marker
    _clob[offset++] = (char)0;
    
    _clobOffset = offset;                                                       //-- reset clobOffset for next connector
  }

  /*-------------------------------------------------------- 
    this method assumes buffer length is large enough to accomodate extra char array
  */
  private void put(byte[] buf, int length)
  {
    reallocBlobIfNeeded(length);
  	
    // Only length bytes are read from buf, so buf may be longer than that.
    for (int i=0; i<length; i++)  
      _blob[_blobOffset + i] = buf[i];
    _blobOffset += length;
  }

  /*-------------------------------------------------------- 
    Reads an element header and checks the length against the expected one.
  */
  private int processParmMetadata(short id, short type, int expectedLength) throws DKException
  {
    int extractedLength = 0;
    
    // An expectedLength of -1 disables the check. A stored -1 (null) or any shorter length passes,
    // and the caller decides what to read.
    extractedLength = processParmMetadata(id, type);
    //-- test lengths
    if (extractedLength > expectedLength && expectedLength != -1) 
    {
      // Invalid length encountered in data
	  if (logger.isEnabled_error()) 
	  	logger.error("PSpParmICM.procesParmMetadata("+id+","+type+","+expectedLength+"): Error: extracted length is greater than expected length. Expected length is: " +
	    	    	expectedLength+" extracted length is: "+extractedLength);
    	throw new DKException(DKMessageICM.getMessage(3606), 3606);
    }
    return extractedLength;
  }
  
  /*-------------------------------------------------------- 
	Reads an element header, checks id and type and returns the length.
  */
  private int processParmMetadata(short id, short type) throws DKException
  {
    short extractedId = 0;
    short extractedType = 0;
    int extractedLength = 0;
    
    // The id is checked before the type. On any mismatch DKException 3606 is thrown with
    // _blobOffset already past the bytes read, so the element is not read again.
    extractedId = getShort();                                                   //-- get the id
    //-- test id
    if (extractedId != id) 
    {
      // Element ID mismatch
	  if (logger.isEnabled_error()) 
	  	logger.error("PSpParmICM.procesParmMetadata("+id+","+type+"): Error: element IDs do not match.  Expect: " +
	    	    	id+" got: "+extractedId);
    	throw new DKException(DKMessageICM.getMessage(3606), 3606);
    }

    // A stored type may equal the expected type, or be 500 higher; an expected 3 accepts 3 or
    // 503, so the extract methods, which pass plain codes, also read nullable-stored values.
    extractedType = getShort();                                                 //-- get the type
    //-- test type
    if (extractedType != type && extractedType - 500 != type) 
    {
      // Element data type mismatch
	  if (logger.isEnabled_error()) 
	  	logger.error("PSpParmICM.procesParmMetadata("+id+","+type+"): Error: data types do not match.  Expect: " +
	    	    	type+" got: "+extractedType);
    	throw new DKException(DKMessageICM.getMessage(3606), 3606);
    }

    extractedLength = getInt();                                                 //-- get the length
    return extractedLength;
  } 
  
  /*-------------------------------------------------------- 
	Writes an element header: id, type and length.
  */
  private void putParmMetadata(short id, short type, int length)
  {
  	// Grows once for all 8 header bytes. The three puts below each check again.
  	reallocBlobIfNeeded(PARM_ELEMENT_HEADER_SIZE); 
    put(id);
    put(type);
    put(length);
  } 
  
  /*-------------------------------------------------------- 
	Grows the BLOB when the remaining space is too small for neededSpace.
  */
  private void reallocBlobIfNeeded(int neededSpace)
  {
  	int newSpace = 0;
  	byte[] tempReAlloc;
  	
  	// Growth happens even when the free space exactly equals the request. For example, capacity
  	// 2000, offset 1995 and request 8 leave 5 free, so the new capacity is 2000 + 32000 + 8 =
  	// 34008.
  	if (neededSpace < _blobLength-_blobOffset)
  	  return;
        
  	newSpace = _blobLength + PARM_BUFFER_INC + neededSpace;

    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Reallocate BLOB>" +
                   "\n  --> current size -> " +
                   _blobLength +
                   "\n  --> space needed -> " +
                   neededSpace +
                   "\n  --> new size -> " +
                   newSpace); 
    }
    tempReAlloc = new byte[newSpace];                                           //-- get new space
    System.arraycopy(_blob, 0, tempReAlloc, 0, _blobLength);                    //-- copy contents over
    _blob = tempReAlloc;                                                        //-- set
    _blobLength = newSpace;                                                     //-- set
  }
  
  /*--------------------------------------------------------
    Grow the CLOB with an extra number of space when the current size of the CLOB is
    too small to accomodate the asked space. (currentSize - offset < neededSpace).
  */
  private void reallocClobIfNeeded(int neededSpace)
  {
    int newSpace = 0;
    char [] tempReAlloc;
    
  	// The comparison is strict, so after this call at least neededSpace+1 chars are free.
  	if (neededSpace < _clobLength-_clobOffset)
  	  return;
        
  	newSpace = _clobLength + PARM_BUFFER_INC + neededSpace;
    if (logger.isEnabled_debug())
    {
      logger.debug("\n  --> <Reallocate CLOB>" +
                   "\n  --> current size -> " +
                   _clobLength +
                   "\n  --> space needed -> " +
                   neededSpace +
                   "\n  --> new size -> " +
                   newSpace); 
    }
    tempReAlloc = new char[newSpace];                                           //-- get new space
    System.arraycopy(_clob, 0, tempReAlloc, 0, _clobLength);                    //-- copy over
    _clob = tempReAlloc;                                                        //-- set
    _clobLength = newSpace;                                                     //-- set
  }
  
  /*-------------------------------------------------------- 
  writes a short in little or big endian order
  */
  private void short2Byte(short value, byte[] byteArray, int offset)
  { 
    if (_littleEnd) 
    {
      // Little-endian writes the low byte first, so 0x1234 becomes 34 12. The other branch gives
      // 12 34.
      byteArray[offset+1] = (byte) ((int)value >> 8);
      byteArray[offset] = (byte)  ((int)value & 0x00FF);
    }
    else
    {
      byteArray[offset] =  (byte) ((int) value >> 8);
      byteArray[offset+1] = (byte) ((int)value & 0x00FF);
    }
  }

  /*-------------------------------------------------------- 
  writes an int in little or big endian order
  */
  private void int2Byte(int value, byte[] byteArray, int offset)
  { 
    if (_littleEnd) 
    {
      byteArray[offset+3] = (byte) (value >> 24);
      byteArray[offset+2] = (byte) ((value & 0xff0000) >> 16);
      byteArray[offset+1] = (byte) ((value & 0x00ff00) >> 8);
      byteArray[offset] = (byte)((value)& 0x00FF);
    }
    else
    {
      byteArray[offset] = (byte) (value >> 24);
      byteArray[offset+1] = (byte) ((value & 0xff0000) >> 16);
      byteArray[offset+2] = (byte) ((value & 0x00ff00) >> 8);
      byteArray[offset+3] = (byte)((value)& 0x00FF);
    }
  }

  /*-------------------------------------------------------- 
  writes a long in little or big endian order
  */
  private void long2Byte(long value, byte[] byteArray, int offset)
  { 
    if (_littleEnd) 
    {
      byteArray[offset+7] = (byte) ((value >> 56));
      byteArray[offset+6] = (byte) ((value >> 48) & 0xffL);
      byteArray[offset+5] = (byte) ((value >> 40) & 0xffL);
      byteArray[offset+4] = (byte) ((value >> 32)& 0xffL);
      byteArray[offset+3] = (byte) ((value >> 24)& 0xffL);
      byteArray[offset+2] = (byte) ((value >> 16)& 0xffL);
      byteArray[offset+1] = (byte) ((value >> 8) & 0xffL);
      byteArray[offset] = (byte) ((value & 0xffL));
    }
    else
    {
      byteArray[offset] = (byte) ((value >> 56));
      byteArray[offset+1] = (byte) ((value >> 48) & 0xffL);
      byteArray[offset+2] = (byte) ((value >> 40) & 0xffL);
      byteArray[offset+3] = (byte) ((value >> 32)& 0xffL);
      byteArray[offset+4] = (byte) ((value >> 24) & 0xffL);
      byteArray[offset+5] = (byte) ((value >> 16) & 0xffL);
      byteArray[offset+6] = (byte) ((value >> 8) & 0xffL);
      byteArray[offset+7] = (byte) ((value & 0xffL));
    }
  }


	/* 
	 * 
	 * Create a debug format displaying the content of the char array in hex.
	 * */
	public String hexString(char [] hex, int byteLen, boolean single)
	{
	   // In single mode only the low byte of each char is shown, so 'A' appears as "41". Otherwise
	   // it appears as four digits, "0041".
	   StringBuffer display = new StringBuffer(byteLen*2);                   //-- 2 Hex chars for each byte
	   int endPos = byteLen;                                                    //-- limit debug output
	   
	   if (endPos > hex.length)                                                 //-- ensure debug buffer is on the array
	     endPos = hex.length;
	   
	   for (int i=0; i< endPos; i++)
	   {
	   	 if (single)
	   	   byte2Hex(display, (byte)hex[i]);
	   	 else
	   	   short2Hex(display, (short)hex[i]);
		 display.append(" ");	     
	   }
	   return display.toString();
  }

	 /*
	   *     
	   * Create a debug format displaying the content of a byte array in hexadecimal.
	   *     
	   * @param hex -> array of bytes to be converted to String
	   * @param byteLen -> number of bytes to be converted
	   * @param offset -> offset starting point to convert to String
	   * @return display
	   **/
	   public String hexString(byte [] hex, int byteLen, int offset)
	   {
	      StringBuffer display = new StringBuffer(byteLen*2);               //-- 2 Hex chars for each byte
	      int endPos = byteLen;                                                //-- limit debug output
	      
	      if (endPos > hex.length)                                             //-- ensure debug buffer is on the array
	        endPos = hex.length;
	      
	      for (int i=offset; i< endPos+offset; i++)
	      {
	        // Create a two character string because each byte 
	        // is converted to hexadecimal number
	        byte2Hex(display, hex[i]);                                         //-- Calling method to convert byte to hex
	      }
	      return display.toString();
     }

      /*
       * 
       * Create a debug format displaying the content of a byte array in hexadecimal.
       * 
       * @param hex -> array of bytes to be converted to String
       * @param byteLen -> number of bytes to be converted
       * @return display
       **/
      public String hexString(byte [] hex, int byteLen)
      {
      	return hexString(hex, byteLen, 0);
      }

      /*
       * 
       * Appends a short in hexadecimal format (2 bytes).
       * 
       * @param value -> short to be converted to "String"
       * @return buffer
       **/
      public static StringBuffer short2Hex(StringBuffer buffer, short value)
      {
        // For example, 0x0A1B appends "0A" and then "1B".
        byte2Hex(buffer, (byte) ((value & 0xff00) >>> 8));  // high byte
        byte2Hex(buffer, (byte) (value & 0x00ff));          // low byte
        return buffer;
      }

	/*
	 * Appends a byte in hexadecimal format.
	 *
	 * @param value -> byte to be converted 
	 * @return buffer
	 **/
      public static StringBuffer byte2Hex(StringBuffer buffer, byte value)
      {
        // The byte is taken as unsigned first, so -1 becomes 255 and appends "FF".
        char strcontent[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                             'A','B', 'C', 'D', 'E', 'F'};
        // Determine unsigned value of byte
        int unsignedvalue = (value) & 0x0FF;
        // Calculate first and second character
        int firstdigit = unsignedvalue >> 4;       
        int seconddigit = unsignedvalue & 0x0F;
        buffer.append(strcontent[firstdigit]);
        buffer.append(strcontent[seconddigit]);
        return buffer;
      }

      /**
       * Turns the checked ClassNotFoundException into an error, so this call can sit in the static
       * logger initializer.
       */
      static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
