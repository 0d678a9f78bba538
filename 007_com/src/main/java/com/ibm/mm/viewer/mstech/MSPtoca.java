/*
 * Turns PTOCA bytes into a linked list of positioned text and rule entries and, in the byte-array
 * paths, into a plain string of the text. Each ExtractText call gathers the data parts of
 * consecutive fields with identifier 0xD3A8AB into m_pu8PtocaData, from an in-memory array or from
 * a FileDownLoad that may still be filling, then walks those bytes control by control. Current
 * positions, orientations, color and LID live in fields, and each text or rule control appends a
 * TEXTAXIS node to m_pTextAxis. The shared cursor nByteCount ties the steps together, so gathering
 * must precede parsing. Tracing routes each step to its _T counterpart.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.CEbcdicTOAscii;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * A class to parse PTOCA data stream.
 */
public class MSPtoca
{
  /**
   * Charset name that ResolveParametersA uses to decode text bytes. The three-argument ExtractText
   * replaces it, and the new value stays in effect for later calls on this object.
   */
  String codePage = "Cp1252";
  /**  The internal buffer where the PTOCA DS will be copied after
      removing the self-defining parameters. */
  byte[] m_pu8PtocaData;

  /** Head of the list of extracted text and rule objects. */
  TEXTAXIS m_pTextAxis;

  boolean m_bExtracted;
  
  /** Internal buffer to store the total PTOCA DS */
  byte[] m_hFile;

  /** Internal variable to store the angle of Character rotation. */
  int m_nIorntion;

  /** Internal variable to store the angle of Character rotation. */
  int m_nBorntion;

  /** int to store the current postion in the PTOCA DS */
  int m_nIPDPos;

  /** Ptoca data size. */
  int m_nPtocaDataSize;

  /** int to hold the starting file position while skipping the SDP. */
  int m_nTempIPDPos;

  /** int to hold the current byte position in the buffer being parsed. */
  int nByteCount;

  /** An array to store a list of PTOCA controls that can be chained. */
  int[] nChainedFunctions =
  {
    0xC1, 0xC3, 0xC5, 0xC7, 0xC9, 0xD1, 0xD3, 0xD5, 0xD9, 0xF7, 0xDB, 0xEF,
    0xF9, 0xE5, 0xE7, 0x75, 0x81, 0xF1, 0xF3, 0xF5, 0x73, 0x77, 0x79
  };

  /** Text color value. */
  int m_u16TextColor;

  /** Internal variable to store the x-axis Displacement. */
  short m_n16ILDsplcmnt;

  /** Internal variable to store the Vertical Line Space. */
  short m_n16VSpaceInc;

  /** Internal variable to store the y-axis Displacement. */
  short m_n16BLDsplcmnt;

  /** Local Identifier. */
  byte m_u8Lid;

  /** Horizontal Resolution. */
  float m_fXResInch;

  /** Vertical Resolution. */
  float m_fYResInch;

  /** Flag to store the EBCDIC/ASCII status of the text data. */
  boolean m_bIsEbcdic = false;

  /** Total byte count. */
  int m_nTotalBytes;

  /** Graphics2D for device context. */
  Graphics2D g2D = null;
  /** The MSPage object. */
  MSPage page;
  
  /** fileDownLoad object to get entire file data */
   FileDownLoad fileDownLoad = null;
   /**
    * Set from the indexes argument of the streaming ExtractText overload.
    */
   Vector ptocaindexes = null; 

	/** Trace level.*/
  int m_TraceLevel; 

  /** Set when a text orientation control has been read. */
  boolean isSTO = false;

  /** Set when a baseline increment control has been read while tracing. */
  boolean bIsSBI = false;

  /** Constructor of this class. */
   public MSPtoca()
   {
		// Until an orientation control is parsed, every node gets a baseline orientation of
		// 90*0x80 = 11520. The inline orientation stays 0, since m_nIorntion is left at its int
		// default.
		m_nBorntion=90*0x80;

		//Initialize trace level
		m_TraceLevel = MSTechTrace.m_nTraceNo;
   }

  /**..
     Called from MSPioca to extract the text from PTOCA DS.
   */
  public String ExtractText( byte[] stream,int nIPDPos, String code_page)
  {
	  // The code page is stored on the object, so a later call to the two-argument overload keeps
	  // decoding with it.
	  this.codePage = code_page;
      g2D = g2D;
      // The whole stream is held in m_hFile, and GetPtocaDataA indexes it directly by absolute
      // offset through m_nIPDPos.
      m_hFile = stream;
      // Clearing the list head makes each call build a fresh TEXTAXIS chain instead of appending
      // to the previous one.
      m_pTextAxis = null;
      // GetPtocaDataA walks the fields twice, once to size the buffer and once to copy, and
      // rewinds to this saved start between the passes.
      m_nTempIPDPos = nIPDPos;
      m_nIPDPos = nIPDPos;
      // Any exception from gathering or parsing makes this overload return null, for example an
      // index past the end of stream when the last field is cut short.
      try
      {
    	  GetPtocaDataA();
          return ResolveParametersA();
      }
      catch (Exception e) 
      {
		return null;
	}
   }

  /**..
     Called from MSPioca to extract the text from PTOCA DS.
   */
  public String ExtractText( byte[] stream,int nIPDPos)
  {
  	  g2D = g2D;
      m_hFile = stream;
      m_pTextAxis = null;
      m_nTempIPDPos = nIPDPos;
      m_nIPDPos = nIPDPos;
      // Unlike the overload above, exceptions propagate from here to the caller. codePage keeps
      // whatever value it last had, Cp1252 if no code page was ever passed.
      GetPtocaDataA();
      return ResolveParametersA();
  }//end of method ExtractText( byte[] stream,int nIPDPos)


  /**..
    This method copies the PTOCA DS to a buffer.
   */
  public void GetPtocaDataA()
  {

	// With tracing on, the whole job goes to GetPtocaDataA_T, which runs the same two passes
	// between trace lines, and the code below is not reached.
	if(MSTechTrace.m_bTraceEnabled)
	{
		GetPtocaDataA_T();
		return;
	}
    int nLength = 0;
    int nIdeCode = 0x00;
    int nPrstPos = 0;
    // nByteCount serves as the write offset into m_pu8PtocaData during the copy pass, so
    // afterwards it holds the number of bytes copied. ResolveParametersA resets it to zero before
    // parsing.
    nByteCount = 0;
    m_nPtocaDataSize = 0;

    // First pass: walk consecutive fields only to add up how many data bytes they hold, so the
    // destination can be allocated once.
    for( ;; )
    {
      // A 0x5A byte in front of a field is skipped. Without one, the byte just read is already the
      // high byte of the length.
      nLength = m_hFile[m_nIPDPos++]&0xFF;
      if( nLength == 0x5A )
        nLength = m_hFile[m_nIPDPos++]&0xFF;

      // The length is a big-endian 16-bit value; for example, bytes 00 10 give 16.
      nLength = nLength << 8;
      nLength |= m_hFile[m_nIPDPos++]&0xFF;

      nIdeCode = 0x00;
      // The next three bytes form a 24-bit identifier, assembled high byte first.
      nIdeCode = ((m_hFile[m_nIPDPos++]&0xFF) << 16)|
                    ((m_hFile[m_nIPDPos++]&0xFF) << 8)|
                        (m_hFile[m_nIPDPos++]&0xFF);
      // Only fields with identifier 0xD3A8AB and a length of at least 8 take part, so each adds
      // nLength-8 bytes and never a negative count. The first field that fails either test ends
      // the run and is not copied.
      if( nIdeCode == 0xD3A8AB && nLength >= 8 )
      {
        // Five bytes of the field, two of length and three of identifier, are already consumed, so
        // skipping nLength-5 lands on the next field. Example: length 16 skips 11 bytes and adds
        // 16-8 = 8 data bytes.
        m_nIPDPos += nLength-5;
        m_nPtocaDataSize += nLength - 8;
      }
      else
         break;
    }

    // Rewind to the saved start so the copy pass reads the same fields in the same order.
    m_nIPDPos = m_nTempIPDPos;
    // The 16 spare bytes stay zero. Parser reads that run a few bytes past m_nPtocaDataSize
    // therefore stay inside the array and see zeros.
    m_pu8PtocaData = new byte[ m_nPtocaDataSize + 16 ];
    //here removing the SDP. after removing the SDP it should become the PTOCA DS

    for( ;; )
    {
      nLength = m_hFile[m_nIPDPos++]&0xFF;
      if( nLength == 0x5A )
        nLength = m_hFile[m_nIPDPos++]&0xFF;
      nLength = nLength << 8;
      nLength |= m_hFile[m_nIPDPos++]&0xFF;

      nIdeCode = ((m_hFile[m_nIPDPos++]&0xFF) << 16)|
                    ((m_hFile[m_nIPDPos++]&0xFF) << 8)|
                         (m_hFile[m_nIPDPos++]&0xFF);


      if( nIdeCode == 0xD3A8AB && nLength >= 8 )
      {
        // Skip the three header bytes between the identifier and the data. Together with the five
        // already read, this accounts for the 8 bytes excluded from each field's data.
        m_nIPDPos += 3;
        // Data parts are appended back to back with nothing between them, so a control sequence
        // split across two fields reads as one continuous run.
        System.arraycopy( m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, nLength - 8 );
        nByteCount += nLength - 8;
        // Move past the data to the next field's first byte. This matches the first pass, since 3
        // + (nLength-8) = nLength-5.
        m_nIPDPos += nLength - 8;
      }
      else
        break;
    }

  } // finished of method GetPtocaDataA()


  /**..
    This method copies the PTOCA DS to a buffer.
   */
  public void GetPtocaDataA_T()
  {

// Trace lines are written only at trace levels 2 and 3; the gathering below runs at any level.
if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() entered.");
	}
    int nLength = 0;
    int nIdeCode = 0x00;
    int nPrstPos = 0;
    nByteCount = 0;
    m_nPtocaDataSize = 0;

    // Sizing pass: each accepted field adds nLength-8 bytes to m_nPtocaDataSize, as in
    // GetPtocaDataA.
    for( ;; )
    {
      nLength = m_hFile[m_nIPDPos++]&0xFF;
      if( nLength == 0x5A )
        nLength = m_hFile[m_nIPDPos++]&0xFF;

      nLength = nLength << 8;
      nLength |= m_hFile[m_nIPDPos++]&0xFF;

      nIdeCode = 0x00;
      nIdeCode = ((m_hFile[m_nIPDPos++]&0xFF) << 16)|
                    ((m_hFile[m_nIPDPos++]&0xFF) << 8)|
                        (m_hFile[m_nIPDPos++]&0xFF);
      if( nIdeCode == 0xD3A8AB && nLength >= 8 )
      {
        // Example: a field of length 20 skips 15 further bytes and contributes 12 data bytes.
        m_nIPDPos += nLength-5;
        m_nPtocaDataSize += nLength - 8;
      }
      else
         break;
    }

    // Rewind to m_nTempIPDPos, which the caller must have set to the first field's offset before
    // this runs.
    m_nIPDPos = m_nTempIPDPos;
    // Sixteen zero bytes of padding follow the data, as in the untraced path.
    m_pu8PtocaData = new byte[ m_nPtocaDataSize + 16 ];
    //here removing the SDP. after removing the SDP it should become the PTOCA DS

    for( ;; )
    {
      nLength = m_hFile[m_nIPDPos++]&0xFF;
      if( nLength == 0x5A )
        nLength = m_hFile[m_nIPDPos++]&0xFF;
      nLength = nLength << 8;
      nLength |= m_hFile[m_nIPDPos++]&0xFF;

      nIdeCode = ((m_hFile[m_nIPDPos++]&0xFF) << 16)|
                    ((m_hFile[m_nIPDPos++]&0xFF) << 8)|
                         (m_hFile[m_nIPDPos++]&0xFF);


      if( nIdeCode == 0xD3A8AB && nLength >= 8 )
      {
        // The three bytes after the identifier have been skipped, and nLength-8 data bytes are
        // appended at nByteCount.
        m_nIPDPos += 3;
        System.arraycopy( m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, nLength - 8 );
        nByteCount += nLength - 8;
        m_nIPDPos += nLength - 8;
      }
      else
        break;
    }


// The exit line is reached only when no exception escaped the two passes.
if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() exited.");
	}


  } // finished of method GetPtocaDataA_T()


 /**..
    Called from MSPioca to extract the text from PTOCA DS.
   */
  public void ExtractText( FileDownLoad downLoad,int nIPDPos,
                          Graphics2D g2D,MSPage page,Vector indexes) throws Exception
  {
	  // This overload reads from a download that may still be in progress, so every byte access
	  // goes through GetDownLoadedData instead of a complete array.
	  fileDownLoad = downLoad;
	  ptocaindexes = indexes;
      this.g2D = g2D;
      this.page = page;
      // Here m_nIPDPos is an absolute file offset, and GetPtocaData rewinds to m_nTempIPDPos for
      // its second phase.
      m_nTempIPDPos = nIPDPos;
      m_nIPDPos = nIPDPos;
      // GetPtocaData leaves m_hFile null when the download is told to terminate. In that case no
      // parsing happens.
      GetPtocaData();
      if (m_hFile != null)
        ResolveParameters( g2D );
  }//end of method ExtractText(FileDownLoad downLoad,int nIPDPos,Graphics2D g2D,MSPage page,Vector indexes)

  /**
   * Returns a buffer holding file bytes nStartOffset through nEndOffset inclusive, after waiting
   * until the download has at least nEndOffset bytes or has been concatenated. It also sets
   * nByteCount so that buffer[nByteCount] is the byte at file offset nStartOffset, which means
   * callers must index through nByteCount rather than the offset. It returns null when the
   * download is asked to terminate and rethrows any exception the download recorded.
   */
  private  byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) throws Exception 
  {
	  byte[] fileData = null;

 // Poll until enough bytes have arrived. Once bConcatenated is true, the loop stops regardless of
 // nTotBufGot.
 while ( fileDownLoad.nTotBufGot < nEndOffset &&
	              !fileDownLoad.bConcatenated )
	  {
             // The request fields are written under the lock on m_o2, and wait releases that lock
             // while this thread sleeps.
             synchronized ( fileDownLoad.m_o2 )
             {
				  // Before each wait, publish the end offset this reader needs and set both flags
				  // on m_o2.
				  fileDownLoad.m_o2.m_value = nEndOffset;
			      fileDownLoad.m_o2.m_isvalue = true;
				  fileDownLoad.m_o2.m_isCon = true;
                 try
				 {
					 // A failure recorded by the download is rethrown here. It ends the wait and
					 // passes out through ExtractText to its caller.
					 if(fileDownLoad.m_isException)
					 {
						throw fileDownLoad.m_Exception;
					 }
                     // Waiting at most 10 ms makes the loop re-check its condition even if nothing
                     // notifies m_o2.
                     fileDownLoad.m_o2.wait(10);
					 // Termination is checked after every wait, and null tells the caller to stop
					 // gathering.
					 if(fileDownLoad.bToTerminate) 
						return null;
				 }
                 catch(InterruptedException ee){}
             }
	  }
	  // With m_nPartSize 0 and no concatenated file, only the requested range is copied into a new
	  // array, so indexes restart at 0.
	  if (fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
      {
		  // Both ends are inclusive: start 1000 and end 1004 give a 5-byte array and nByteCount 0.
		  fileData = new byte[nEndOffset - nStartOffset + 1];
		  fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
		  nByteCount = 0;
	  } else {
		  // Otherwise the full TotalFileData array is returned, and nByteCount becomes the
		  // absolute start offset, for example 1000.
		  fileData = fileDownLoad.TotalFileData;
		  nByteCount = nStartOffset;
	  }
      return fileData;
  }
  /**..
    This method copies the PTOCA DS to a buffer.
   */
  public void GetPtocaData() throws Exception
  {
	  // With tracing on, the work goes to GetPtocaData_T, which makes the same fetches between
	  // trace lines.
	  if(MSTechTrace.m_bTraceEnabled)
	  {
		  GetPtocaData_T();
		  return;
	  }
      int nLength = 0;
      int nIdeCode = 0x00;
      int nPrstPos = 0;

      // The data size restarts at zero on each call, since it is summed field by field below.
      m_nPtocaDataSize = 0;

      //here removing the SDP. after removing the SDP it should become the PTOCA DS
	  int nStartOffset = m_nIPDPos;
 	  // nStartOffset and nEndOffset are absolute file offsets passed to GetDownLoadedData, while
 	  // nByteCount indexes the array it returns.
 	  int nEndOffset = m_nIPDPos;
      // Header pass: each field header is fetched in small pieces, since the download may not yet
      // hold the whole run.
      for( ;; )
      {
        nStartOffset = m_nIPDPos;
        // Fetch two bytes at the field start, enough for either a 0x5A byte or the high length
        // byte.
        m_hFile = GetDownLoadedData(nStartOffset, nStartOffset + 1);
        // Null means the download was told to terminate. m_hFile stays null, and ExtractText
        // checks for that before parsing.
        if (m_hFile == null) return;
        nStartOffset++;
        // m_nIPDPos advances in step with every byte consumed, so it holds the absolute offset of
        // the next unread byte.
        nLength = m_hFile[nByteCount++]&0xFF;
        m_nIPDPos++;
        // After a 0x5A byte, the high length byte is one further on and needs its own fetch.
        // nStartOffset then points just past that byte.
        if( nLength == 0x5A ){
          m_hFile = GetDownLoadedData( nStartOffset, nStartOffset + 1);
          if (m_hFile == null) return;
		  nEndOffset = nStartOffset + 1;
          nLength = m_hFile[nByteCount++]&0xFF;
          m_nIPDPos++;
		  nStartOffset = m_nIPDPos;
	    }

        nLength <<= 8;
		// Four bytes remain in the header: the low length byte and the three identifier bytes.
		nEndOffset = nStartOffset + 4;
		m_hFile = GetDownLoadedData(nStartOffset, nEndOffset);
		if (m_hFile == null) return;
        nLength |= m_hFile[nByteCount++]&0xFF;
		
        nIdeCode = 0x00;
        nIdeCode = ((m_hFile[nByteCount++]&0xFF) << 16)|
                      ((m_hFile[nByteCount++]&0xFF) << 8)|
                          (m_hFile[nByteCount++]&0xFF);
		// Example without 0x5A: for a field at offset 1000, the high byte is read at 1000 and
		// these four at 1001 to 1004, leaving m_nIPDPos at 1005.
		m_nIPDPos += 4;
        if( nIdeCode == 0xD3A8AB && nLength >= 8 )
        {
          // Continuing the example with length 16, m_nIPDPos becomes 1005+11 = 1016, the next
          // field's start. With a 0x5A byte at 1000 it would be 1017.
          m_nIPDPos += nLength-5;
          m_nPtocaDataSize += nLength - 8;
        }
        else
           break;
      }
	  // The copy range reaches the identifier of the first rejected field, so the copy loop can
	  // read that header and stop within the fetched bytes.
	  nEndOffset = m_nIPDPos;
	  nStartOffset = m_nTempIPDPos; 
      m_nIPDPos = m_nTempIPDPos;
      // As in the array paths, 16 zero bytes follow the data.
      m_pu8PtocaData = new byte[ m_nPtocaDataSize + 16 ];
	  // index is the write offset into m_pu8PtocaData, and nByteCount is the read offset into the
	  // fetched buffer.
	  int index = 0;
	  // One fetch now covers every accepted field plus the rejected header, so the copy loop needs
	  // no further waits.
	  m_hFile = GetDownLoadedData(nStartOffset, nEndOffset);
	  // A terminate request here leaves m_pu8PtocaData allocated but empty, and the null m_hFile
	  // tells ExtractText not to parse.
	  if (m_hFile == null) return;
      // Copy pass: the same header decoding as the first pass, now reading from the single fetched
      // buffer.
      for( ;; )
      {
        nLength = m_hFile[nByteCount++]&0xFF;
        if( nLength == 0x5A )
          nLength = m_hFile[nByteCount++]&0xFF;
        nLength = nLength << 8;
        nLength |= m_hFile[nByteCount++]&0xFF;

       nIdeCode = ((m_hFile[nByteCount++]&0xFF) << 16)|
                      ((m_hFile[nByteCount++]&0xFF) << 8)|
                           (m_hFile[nByteCount++]&0xFF);


        if( nIdeCode == 0xD3A8AB && nLength >= 8 )
        {
          // Skip the three bytes after the identifier, then append nLength-8 data bytes at index.
          nByteCount += 3;
          System.arraycopy( m_hFile, nByteCount, m_pu8PtocaData, index, nLength - 8 );
		  index += nLength - 8;
          nByteCount += nLength - 8;
        }
        else
          break;
      }
  }
  

 /**..
    This method copies the PTOCA DS to a buffer.
   */
  public void GetPtocaData_T() throws Exception
  {

  // Entry and exit lines are traced only at levels 2 and 3. Returns caused by termination skip the
  // exit line.
  if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() entered.");
	}
      int nLength = 0;
      int nIdeCode = 0x00;
      int nPrstPos = 0;

      m_nPtocaDataSize = 0;

      //here removing the SDP. after removing the SDP it should become the PTOCA DS
	  int nStartOffset = m_nIPDPos;
 	  int nEndOffset = m_nIPDPos;
      for( ;; )
      {
        nStartOffset = m_nIPDPos;
        m_hFile = GetDownLoadedData(nStartOffset, nStartOffset + 1);
        if (m_hFile == null) return;
        // The 0x5A check and the four-byte fetch below follow the same offset arithmetic as in
        // GetPtocaData.
        nStartOffset++;
        nLength = m_hFile[nByteCount++]&0xFF;
        m_nIPDPos++;
        if( nLength == 0x5A ){
          m_hFile = GetDownLoadedData( nStartOffset, nStartOffset + 1);
          if (m_hFile == null) return;
		  nEndOffset = nStartOffset + 1;
          nLength = m_hFile[nByteCount++]&0xFF;
          m_nIPDPos++;
		  nStartOffset = m_nIPDPos;
	    }

        nLength <<= 8;
		nEndOffset = nStartOffset + 4;
		m_hFile = GetDownLoadedData(nStartOffset, nEndOffset);
		if (m_hFile == null) return;
        nLength |= m_hFile[nByteCount++]&0xFF;
		
        nIdeCode = 0x00;
        nIdeCode = ((m_hFile[nByteCount++]&0xFF) << 16)|
                      ((m_hFile[nByteCount++]&0xFF) << 8)|
                          (m_hFile[nByteCount++]&0xFF);
		m_nIPDPos += 4;
        if( nIdeCode == 0xD3A8AB && nLength >= 8 )
        {
          // Example: for a field of length 24, 19 more bytes are skipped and 16 data bytes are
          // counted.
          m_nIPDPos += nLength-5;
          m_nPtocaDataSize += nLength - 8;
        }
        else
           break;
      }
	  // Copy range: from the saved first-field offset up to the rejected header's identifier.
	  nEndOffset = m_nIPDPos;
	  nStartOffset = m_nTempIPDPos; 
      m_nIPDPos = m_nTempIPDPos;
      m_pu8PtocaData = new byte[ m_nPtocaDataSize + 16 ];
	  int index = 0;
	  // Returning here on termination still leaves m_hFile null for ExtractText to see.
	  m_hFile = GetDownLoadedData(nStartOffset, nEndOffset);
	  if (m_hFile == null) return;
      for( ;; )
      {
        nLength = m_hFile[nByteCount++]&0xFF;
        if( nLength == 0x5A )
          nLength = m_hFile[nByteCount++]&0xFF;
        nLength = nLength << 8;
        nLength |= m_hFile[nByteCount++]&0xFF;

       nIdeCode = ((m_hFile[nByteCount++]&0xFF) << 16)|
                      ((m_hFile[nByteCount++]&0xFF) << 8)|
                           (m_hFile[nByteCount++]&0xFF);


        if( nIdeCode == 0xD3A8AB && nLength >= 8 )
        {
          nByteCount += 3;
          // Fields are concatenated in m_pu8PtocaData in file order.
          System.arraycopy( m_hFile, nByteCount, m_pu8PtocaData, index, nLength - 8 );
		  index += nLength - 8;
          nByteCount += nLength - 8;
        }
        else
          break;
      }

if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() exited.");
	}


  }


  /**..
    This main method extracts the text from PTOCA DS copied to the buffer.
    It also extracts the required info related to the text required to display.
   */
  public void ResolveParameters( Graphics g2d )
  {
	
	// With tracing on, ResolveParameters_T builds the list instead. It traces the exception text
	// if parsing fails rather than dropping it.
	if(MSTechTrace.m_bTraceEnabled)
	{
		ResolveParameters_T( g2d );
		return;
  	}

	int nIdeCode = 0x00;
	// Parsing always starts at the first gathered byte, and the gathering step's cursor value is
	// discarded.
	nByteCount = 0;
	int nPrevBLPos = -100;;

    short  n16BLIncrment=0;
    short  n16ILIncrment=0;
	short n16ILIncrment_Temp=0;
	short n16LineHeight=0;
	short n16InlineMargin=0;

	byte u8PrevByte=0;
	byte u8PrstByte=0;

	// True when the previous control's function code is in nChainedFunctions. The next control
	// then starts directly with its length byte and has no 0x2B 0xD3 prefix.
	boolean bChained = false;
	// Set once an inline margin control or the first absolute inline move has fixed
	// n16InlineMargin. After that, absolute moves no longer change the margin.
	boolean bInlineMarginFound= false;
	boolean bTrnData=true;
	// The move flags record what changed since the last text or rule. They are copied onto the
	// next node and then cleared.
	boolean bAbsBlPos=false;
	boolean bAbsIlPos=false;
	boolean bRlMvInline=false;
	boolean bRlMvBsline=false;
	boolean bStart=true;
	// Starts true so that the first node built reports a position change.
	boolean bYPosChange=true;
	

	PTOCATEXT  pstTempPtocaText=null;
	DRAWAXIS  pstTempDrawAxis=null;
	TEXTAXIS  pstTempTextAxis=null;
	// Tail of the list built in this call; each new node is linked after it.
	TEXTAXIS  pstPrstTextAxis = null;

	int nYPos=0;
	int nXPos=0;
	int nOvlyYPos=0;
	int nTextLength=0;
	int nCurXPos=0;
	int nOvlyXPos=0;
	int nCurYPos=0;
	int nCharIncrement=0;

	float  m_fHeightDecrRatio=0.0f;
	float  m_fWidthDecrRatio=0.0f;
	float  m_fCharIncrement=0.0f;
	float  fCharHeight=0.0f;
	float m_fDesiredCharWidth  = 0.0f;					
	float fVSpaceInc  = 0.0f;
	
	boolean bCharRotate = false;
	boolean bIsCourier = true;
	boolean bIsCenter = false; 
	
	FontMetrics stTextMetrics=null;

	// This local, not the field of the same name, records that a Set Baseline Increment control
	// has been seen in this call.
	boolean bIsSBI = false;
	// A value of -1 means no line height applies. An absolute baseline move sets 0, and a newline
	// sets the current line height when one was given.
	int nBeginLineHeight = -1;

		// Any exception, such as an index past the padded buffer, ends the parse silently. Nodes
		// linked so far remain in m_pTextAxis.
		try
	{
	// Only the gathered data is walked. The 16 padding bytes are never taken as a control start,
	// but a control that begins near the end can read into them.
	while(nByteCount < m_nPtocaDataSize)
	{
	  // When chained, no prefix is read, and nIdeCode is preset to the prefix value so the control
	  // path below is taken.
	  nIdeCode = 0x2BD3 ;
      if(!bChained)
      {
		// Read two bytes as a 16-bit code; u8PrevByte keeps the second byte for the text scan
		// below.
		nIdeCode = m_pu8PtocaData[nByteCount++]&0xFF;
		nIdeCode <<= 8;
	    u8PrevByte = m_pu8PtocaData[nByteCount++];
        nIdeCode |= u8PrevByte&0xFF; 
      }

		int nLength;
		int  nFunction ;

		// Anything other than the 0x2B 0xD3 prefix is treated as the start of plain text that runs
		// to the next prefix.
		if(nIdeCode != 0x2BD3)
		{
			// The scan starts after the two bytes already read, with u8PrevByte holding the second
			// of them.
			int nCount=nByteCount;
			// Unchained text: scan ahead to the next 0x2B 0xD3 prefix (or the end of the data)
			// to find where the text ends.
			while(true)
			{
				// When a prefix is found, nCount ends one past the 0xD3 byte.
				u8PrstByte=m_pu8PtocaData[nCount++];
				if((( u8PrevByte&0xFF) == 0x2B) && (u8PrstByte&0xFF) == 0xD3)
					break;

				if( nCount >= m_nPtocaDataSize )
					break;

				u8PrevByte = u8PrstByte;   
			}
			// Example: bytes 41 42 2B D3 at offset p give nByteCount p+2 and, after the scan,
			// nCount p+4. So nLength is 4 and the text is the two bytes 41 42.
			nLength=nCount-nByteCount+2;
		
			// When the scan stops at the end instead, the last two scanned bytes are not a prefix,
			// and adding 2 keeps them in the text. The text then runs from the first byte up to
			// nCount.
			if(nCount >= m_nPtocaDataSize)
				nLength+=2;

			// Unprefixed text is handled as function 0xDA, which is not in nChainedFunctions, so
			// the next control needs its own prefix.
			nFunction   = 0xDA;
			// Step back so the text copy starts at the first of the two bytes read as nIdeCode.
			nByteCount-= 2;
			
		}
		else
		{
 	    // nLength counts its own byte and the function byte, so nLength-2 data bytes follow.
 	    nLength = m_pu8PtocaData[nByteCount++]&0xFF;
	    nFunction   = m_pu8PtocaData[nByteCount++]&0xFF;
	    // A length below 2 would move the cursor backwards or not at all, so parsing stops.
	    if( nLength < 2 )
	      break;
		}

	    // Recomputed for every control: a code found in nChainedFunctions means the next control
	    // follows with no prefix.
	    bChained = false;	 
	    int i;
        // 23 is the number of entries in nChainedFunctions. Example: 2B D3 04 C7 00 64 04 DA 41 42
        // is an absolute inline move to 100, chained because 0xC7 is listed, followed by the
        // two-byte text AB whose header has no prefix.
        for(i=0;i<23;i++)
	    {
	 	  if(nFunction == nChainedFunctions[i])
		    bChained = true;
	    }
  
		// Each case pairs an even function code with the next odd one. The odd code is in
		// nChainedFunctions and the even one is not, so both share handling and differ only in
		// whether a chain continues.
		switch( nFunction )
		{

		 // Character Rotation Set
		case 0xF6:
		case 0xF7:
		{
			// Two big-endian 16-bit values, inline then baseline orientation. They are held in
			// fields, so they carry over into later calls.
			m_nIorntion  = (m_pu8PtocaData[nByteCount++]&0xFF);
			m_nIorntion <<= 8;
			m_nIorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);

			m_nBorntion   = (m_pu8PtocaData[nByteCount++]&0xFF);
			m_nBorntion <<= 8;
			m_nBorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);

			// isSTO is set only in this method, not in the traced or string-returning parses.
			isSTO = true;
			break;
		}

		//For Set Text Color
		case 0x75:
		case 0x74:
		{
		  // A 16-bit color value. When nLength is 5, a third data byte follows and is skipped
		  // unread.
		  m_u16TextColor = m_pu8PtocaData[nByteCount++]&0xFF;
		  m_u16TextColor <<= 8;
		  m_u16TextColor |= m_pu8PtocaData[nByteCount++]&0xFF;
		  if(nLength == 5)
			  nByteCount++;
			break;
		}

	    // For Inline Margin
		case 0xC1:
		case 0xC0:
		{
		  // The margin is a signed 16-bit value: bytes FF F6 give -10.
		  n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF) <<8 );
		  n16InlineMargin |=(short) (m_pu8PtocaData[nByteCount++]&0xFF);
		  bInlineMarginFound = true;
		  break;
		}

		//For Absolute Move Inline
		case 0xC7:
		case 0xC6:
			{
				// The absolute inline position replaces the current one; the compound |= keeps the
				// result a signed short.
				m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				m_n16ILDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);
				
				// The first absolute inline move before any margin control also becomes the margin
				// that newlines return to.
				if(!bInlineMarginFound) 
				{
					n16InlineMargin = m_n16ILDsplcmnt;
					bInlineMarginFound=true;
				}

				// An absolute inline move marks the next node as a position change.
				bYPosChange=true;
				bAbsIlPos = true;
				break;
			}

		//For Relative Move Inline
		case 0xC9:
		case 0xC8:
			{
		    // Relative moves add to the current inline position with 16-bit wraparound: 32760 plus
		    // 10 gives -32766.
		    n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			n16ILIncrment |= (m_pu8PtocaData[nByteCount++]&0xFF);
			m_n16ILDsplcmnt += n16ILIncrment;
			bRlMvInline=true;

				// Accumulate the relative moves made since the last text or rule
				if(n16ILIncrment_Temp !=0) {
					// Consecutive moves since the last text or rule are summed, so +10 then +5
					// records 15 on the next node. The text and rule cases reset the sum to 0.
					n16ILIncrment_Temp += n16ILIncrment;
				}
				else {
					n16ILIncrment_Temp = n16ILIncrment;
				}
		    break;
			}

		//For VSP
		case 0xC5:
		case 0xC4:
		{
			// Stored on the object only; this parse does not apply it to positions or nodes.
			m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		    m_n16VSpaceInc|= (m_pu8PtocaData[nByteCount++]&0xFF);
			break;
		}

		//For Set Baseline Increment
		case 0xD0:
		case 0xD1:	
		{
		   // Line height for later newline controls, a signed 16-bit value.
		   n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
		   n16LineHeight <<= 8;
		   n16LineHeight |= (m_pu8PtocaData[nByteCount++]&0xFF);
			// Lets a later newline hand this height to nBeginLineHeight.
			bIsSBI = true;
		   break;
		}

		//For Absolute Move Baseline
		case 0xD3:
		case 0xD2:
        {
			// Absolute baseline position. The line height recorded for the next text becomes 0.
			m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		    m_n16BLDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);
			bAbsBlPos  = true;
			nBeginLineHeight = 0;
			break;
		}

		//For Relative Move Baseline
		case 0xD5:
		case 0xD4:
		{
		   // n16BLIncrment keeps only the last relative baseline move, which is what the next node
		   // records. Unlike the inline case, repeated moves are not summed for the node, though
		   // the position adds them all.
		   n16BLIncrment=0;
		   n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		   n16BLIncrment |=(m_pu8PtocaData[nByteCount++]&0xFF);
		   m_n16BLDsplcmnt += n16BLIncrment;
		   bRlMvBsline=true;
		   break;
		}
		
		//For New Line with Baseline Adjustment
		case 0xD9:
		case 0xD8:
		{
			// Newline: return to the inline margin and move down by the line height. Example:
			// margin 100, baseline 400 and height 50 give inline 100 and baseline 450.
			m_n16ILDsplcmnt  = n16InlineMargin;
			m_n16BLDsplcmnt += n16LineHeight;

			// In that example, nBeginLineHeight becomes 50 when a baseline increment was given,
			// and -1 otherwise.
			if(bIsSBI)
				nBeginLineHeight = n16LineHeight;
			else
				nBeginLineHeight = -1;
			// A newline counts as both absolute moves for the next node.
			bYPosChange = true;
			bAbsIlPos = true;
			bAbsBlPos = true;
			break;
		}


		//For Text
		case 0xDB:
		case 0xDA:
	    {
			// Each text control adds one TEXTAXIS node holding a PTOCATEXT.
			pstTempTextAxis= new TEXTAXIS();
		    pstTempPtocaText =new PTOCATEXT();
			pstTempTextAxis.pTextObj = pstTempPtocaText;
					
			// The list head is set only for the first node; later nodes hang off pstPrstTextAxis.
			if(m_pTextAxis == null)
				m_pTextAxis = pstTempTextAxis;
			else if(pstPrstTextAxis != null)
				pstPrstTextAxis.pNext = pstTempTextAxis;

			pstPrstTextAxis = pstTempTextAxis;

		    // The node takes a snapshot of the current LID, positions, orientations and color.
		    pstTempPtocaText.u8LID = m_u8Lid;
			
		    pstTempPtocaText.bAbsBlPos   = bAbsBlPos;
		    pstTempPtocaText.bAbsIlPos   = bAbsIlPos;

			pstTempPtocaText.nIc         = m_n16ILDsplcmnt;
			pstTempPtocaText.nBc         = m_n16BLDsplcmnt;

		    pstTempPtocaText.u16Iorntion = m_nIorntion;
		    pstTempPtocaText.u16Borntion = m_nBorntion;
		    pstTempPtocaText.u16TextColor= m_u16TextColor;

			pstTempPtocaText.nBeginLineHeight = nBeginLineHeight;

			// Only the last relative baseline move is recorded, and only if one occurred since the
			// previous text or rule.
			if(bRlMvBsline)
				pstTempPtocaText.nRlMvBsline = n16BLIncrment;
			else 
				pstTempPtocaText.nRlMvBsline =0;


			if(bRlMvInline){
				// Use the accumulated value, as there can be several relative moves
				pstTempPtocaText.nRlMvInline = n16ILIncrment_Temp;
			}
			else 
				pstTempPtocaText.nRlMvInline =0;

			pstTempPtocaText.bYPosChange = bYPosChange;
				

		   // The buffer holds at least 255 chars, even for short text. size is the text length
		   // plus one for the terminator.
		   pstTempPtocaText.pchText = new char[Math.max(255, nLength-1)];
		   pstTempPtocaText.size = (nLength-1);
		   // A zero terminator goes right after the text bytes.
		   pstTempPtocaText.pchText[nLength-2  ]= 0;

           // Each byte is widened with sign extension, so bytes 0x80 to 0xFF become chars 0xFF80
           // to 0xFFFF until the mapping below masks them.
           for(i =0;i<nLength-2;i++)           
			  pstTempPtocaText.pchText[i] =(char) (m_pu8PtocaData[i+nByteCount] );

		    // EBCDIC text is converted in place by CEbcdicTOAscii over size chars.
		    if(m_bIsEbcdic)
			{
				CEbcdicTOAscii stTempEbsToAsc = null;
				stTempEbsToAsc = new CEbcdicTOAscii();
				stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size );
			}
			else
			{
				for(i =0;i<nLength-2;i++)
				{
				  int u8Temp = pstTempPtocaText.pchText[i]&0xFF;
				  // Codes 128 to 159 are replaced from CEbcdicTOAscii.BlockChars, indexed from 0,
				  // so code 130 takes entry 2.
				  if( u8Temp > 127 && u8Temp < 160)
				  {
					  pstTempPtocaText.pchText[i]  = CEbcdicTOAscii.BlockChars[u8Temp-128];
                  }
                  else if(u8Temp == 0xe1)
				  {
					  // The code 0xE1 becomes 0xDF.
					  pstTempPtocaText.pchText[i]  = 0xdf;
                  }
                  else
                  {
				  // Other chars keep only their low byte, which undoes the sign extension: 0xFFE9
				  // becomes 0xE9.
				  pstTempPtocaText.pchText[i] = (char)(pstTempPtocaText.pchText[i] & 0xFF);
                  }
                }
			}

			// Converting all 00 Values to 0x20
			int len = pstTempPtocaText.pchText.length ;
			// Every char whose low 8 bits are zero becomes a space. This includes the terminator
			// and the unused tail of the 255-char buffer.
			for( i=0; i< len ; ++i)
			{
				if(( byte)pstTempPtocaText.pchText[i]== 0x00)
					pstTempPtocaText.pchText[i]= 0x20;
				
			}
			// End of 00 by 0x20

			nByteCount += nLength - 2;

			// After text, the next node reports no position change unless a move sets the flag
			// again.
			bYPosChange = false;
			bTrnData        = true;
			bAbsIlPos       = false;
			bAbsBlPos       = false;
			bRlMvBsline     = false;
			bRlMvInline     = false;
			// Clearing the sum makes the next relative inline move start a new total.
			n16ILIncrment_Temp = 0;
			break;
	    }

		//For a rule along the inline axis
	    case 0xE5:
		case 0xE4:
	    {
			// A rule along the inline axis also adds a node, holding a DRAWAXIS instead of text.
			pstTempTextAxis= new TEXTAXIS();
			pstTempDrawAxis = new DRAWAXIS();
			pstTempTextAxis.pAxis = pstTempDrawAxis;
			if(m_pTextAxis == null)
				m_pTextAxis = pstTempTextAxis;
			else
				pstPrstTextAxis.pNext = pstTempTextAxis;
			pstPrstTextAxis = pstTempTextAxis;


			// The rule starts at the current position and carries the same move flags a text node
			// would.
			pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
			pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
			// bIAxis true marks the inline-axis rule; the baseline-axis case sets it false.
			pstTempDrawAxis.bIAxis = true;


			pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
		    pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
			pstTempDrawAxis.bYPosChange = bYPosChange;
		    // Rules take the current text color as pen color; only the inline-axis case sets it.
		    pstTempDrawAxis.u16PenColor = m_u16TextColor;

			if(bRlMvBsline)
				pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
			else 
				pstTempDrawAxis.nRlMvBsline =0;

			if(bRlMvInline)
				pstTempDrawAxis.nRlMvInline = n16ILIncrment_Temp;
			else 
				pstTempDrawAxis.nRlMvInline =0;

			// The rule length is a signed 16-bit value.
			pstTempDrawAxis.nRLength=(short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);
			
			// A length of 4 covers only the rule length; anything longer is read as a 2-byte width
			// and a 1-byte fraction. Example: 2B D3 07 E5 00 C8 00 02 00 gives length 200, width 2
			// and fraction 0.
			if((nLength) > 4)
			{
	  		  pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		      pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
			  pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
			}

			// The inline-axis rule leaves bYPosChange unchanged.
			bTrnData        = false;
			bAbsIlPos       = false;
			bAbsBlPos       = false;
			bRlMvBsline     = false;
			bRlMvInline     = false;
			n16ILIncrment_Temp = 0;
			break;
		}

		//For a rule along the baseline axis
	    case 0xE7:
		case 0xE6:
	    {
			// Baseline-axis rules are built the same way, but with bIAxis false and no pen color
			// set.
			pstTempTextAxis= new TEXTAXIS();
			pstTempDrawAxis = new DRAWAXIS();
			pstTempTextAxis.pAxis = pstTempDrawAxis;
			if(m_pTextAxis == null)
			{
				m_pTextAxis = pstTempTextAxis;
			}
			else
			{
				pstPrstTextAxis.pNext =pstTempTextAxis;
			}
			pstPrstTextAxis = pstTempTextAxis;

			pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
			pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
		    pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
		    pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
			pstTempDrawAxis.bYPosChange = bYPosChange;
			pstTempDrawAxis.bIAxis= false;


			if(bRlMvBsline)
				pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
			else 
				pstTempDrawAxis.nRlMvBsline =0;

			if(bRlMvInline)
				pstTempDrawAxis.nRlMvInline = n16ILIncrment_Temp;
			else 
				pstTempDrawAxis.nRlMvInline =0;


			pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);

			if(nLength > 4)
			{
				pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		        pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
				pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
			}

			// After a baseline-axis rule, the next node reports a position change.
			bYPosChange = true;

			bTrnData        = false;
			bAbsIlPos       = false;
			bAbsBlPos       = false;
			bRlMvBsline     = false;
			bRlMvInline     = false;
			n16ILIncrment_Temp = 0;
			break;
		}

		//For LID Selection
		case 0xF1:
		case 0xF0:
		{
	      // The LID is a single byte and is stamped on each later text node.
	      m_u8Lid = m_pu8PtocaData[nByteCount++];
		  break;
		}
		//For Nop
		case 0xF9:
		case 0xF8:
		{
				
		   // No-operation controls are skipped by their length.
		   nByteCount += nLength - 2;
			   break;
		}
		default :
		{
			// Unknown controls are skipped whole by their declared length. Such a code continues a
			// chain only if it appears in nChainedFunctions, as 0xEF and 0x81 do.
			nByteCount += nLength - 2;
			break;
		}
	    }
	}

	}
	catch(Exception ee){}

   }
  
  /**..
    This main method extracts the text from PTOCA DS copied to the buffer.
    It also extracts the required info related to the text required to display.
   */
  public void ResolveParameters_T( Graphics g2d )
  {

// Entry and exit are traced at levels 2 and 3, while an exception is traced at any level.
if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() entered.");
	}

	int nIdeCode = 0x00;
	// Parses from the first gathered byte with the same control layout as ResolveParameters.
	nByteCount = 0;
	int nPrevBLPos = -100;;

    short  n16BLIncrment=0;
    short  n16ILIncrment=0;
	short n16ILIncrment_Temp=0;
	short n16LineHeight=0;
	short n16InlineMargin=0;

	byte u8PrevByte=0;
	byte u8PrstByte=0;

	boolean bChained = false;
	boolean bInlineMarginFound= false;
	boolean bTrnData=true;
	boolean bAbsBlPos=false;
	boolean bAbsIlPos=false;
	boolean bRlMvInline=false;
	boolean bRlMvBsline=false;
	boolean bStart=true;
	boolean bYPosChange=true;
	

	PTOCATEXT  pstTempPtocaText=null;
	DRAWAXIS  pstTempDrawAxis=null;
	TEXTAXIS  pstTempTextAxis=null;
	TEXTAXIS  pstPrstTextAxis = null;

	int nYPos=0;
	int nXPos=0;
	int nOvlyYPos=0;
	int nTextLength=0;
	int nCurXPos=0;
	int nOvlyXPos=0;
	int nCurYPos=0;
	int nCharIncrement=0;

	float  m_fHeightDecrRatio=0.0f;
	float  m_fWidthDecrRatio=0.0f;
	float  m_fCharIncrement=0.0f;
	float  fCharHeight=0.0f;
	float m_fDesiredCharWidth  = 0.0f;					
	float fVSpaceInc  = 0.0f;
	
	boolean bCharRotate = false;
	boolean bIsCourier = true;
	boolean bIsCenter = false; 
	
	FontMetrics stTextMetrics=null;
	int nBeginLineHeight = -1;
		try
	{
	// The loop stops at the end of the gathered data or at a length byte below 2.
	while(nByteCount < m_nPtocaDataSize)
	{
	  nIdeCode = 0x2BD3 ;
      if(!bChained)
      {
		nIdeCode = m_pu8PtocaData[nByteCount++]&0xFF;
		nIdeCode <<= 8;
	    u8PrevByte = m_pu8PtocaData[nByteCount++];
        nIdeCode |= u8PrevByte&0xFF;
      }

		int nLength;
		int  nFunction ;

		// Unprefixed bytes start a text run, measured by scanning for the next prefix or the end
		// of data.
		if(nIdeCode != 0x2BD3)
		{
			int nCount=nByteCount;
			// Unchained text: scan ahead to the next 0x2B 0xD3 prefix (or the end of the data)
			// to find where the text ends.
			while(true)
			{
				u8PrstByte=m_pu8PtocaData[nCount++];
				if((( u8PrevByte&0xFF) == 0x2B) && (u8PrstByte&0xFF) == 0xD3)
					break;

				if( nCount >= m_nPtocaDataSize )
					break;

				u8PrevByte = u8PrstByte;   
			}
			nLength=nCount-nByteCount+2;
		
			if(nCount >= m_nPtocaDataSize)
				nLength+=2;

			nFunction   = 0xDA;
			nByteCount-= 2;
			
		}
		else
		{
 	    nLength = m_pu8PtocaData[nByteCount++]&0xFF;
	    nFunction   = m_pu8PtocaData[nByteCount++]&0xFF;
	    if( nLength < 2 )
	      break;
		}

	    bChained = false;	 
	    int i;
        for(i=0;i<23;i++)
	    {
	 	  if(nFunction == nChainedFunctions[i])
		    bChained = true;
	    }
  
		// The cases decode the same controls as ResolveParameters.
		switch( nFunction )
		{

		 // Character Rotation Set
		case 0xF6:
		case 0xF7:
		{
			m_nIorntion  = (m_pu8PtocaData[nByteCount++]&0xFF);
			m_nIorntion <<= 8;
			m_nIorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);

			m_nBorntion   = (m_pu8PtocaData[nByteCount++]&0xFF);
			m_nBorntion <<= 8;
			m_nBorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);
			// This traced parse records the orientations but does not set isSTO.
			break;
		}

		//For Set Text Color
		case 0x75:
		case 0x74:
		{
		  m_u16TextColor = m_pu8PtocaData[nByteCount++]&0xFF;
		  m_u16TextColor <<= 8;
		  m_u16TextColor |= m_pu8PtocaData[nByteCount++]&0xFF;
		  if(nLength == 5)
			  nByteCount++;
			break;
		}

	    // For Inline Margin
		case 0xC1:
		case 0xC0:
		{
		  n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF) <<8 );
		  n16InlineMargin |=(short) (m_pu8PtocaData[nByteCount++]&0xFF);
		  bInlineMarginFound = true;
		  break;
		}

		//For Absolute Move Inline
		case 0xC7:
		case 0xC6:
			{
				m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				m_n16ILDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);
				
				if(!bInlineMarginFound) 
				{
					n16InlineMargin = m_n16ILDsplcmnt;
					bInlineMarginFound=true;
				}

				bYPosChange=true;
				bAbsIlPos = true;
				break;
			}

		//For Relative Move Inline
		case 0xC9:
		case 0xC8:
			{
		    n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			n16ILIncrment |= (m_pu8PtocaData[nByteCount++]&0xFF);
			m_n16ILDsplcmnt += n16ILIncrment;
			// Relative inline moves are summed while bRlMvInline is set. A move right after a text
			// or rule starts a new total, because those cases clear the flag; so +10 then +5
			// records 15.
			n16ILIncrment_Temp = (short)(bRlMvInline ? n16ILIncrment_Temp + n16ILIncrment : n16ILIncrment);
			bRlMvInline=true;
		    break;
			}

		//For VSP
		case 0xC5:
		case 0xC4:

		{
			m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		    m_n16VSpaceInc|= (m_pu8PtocaData[nByteCount++]&0xFF);
			break;
		}
		//For Set Baseline Increment
		case 0xD0:
		case 0xD1:	
		{
		   n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
		   n16LineHeight <<= 8;
		   n16LineHeight |= (m_pu8PtocaData[nByteCount++]&0xFF);
			// There is no local of this name here, so this sets the field bIsSBI, which stays true
			// for later calls.
			bIsSBI = true;
		   break;
		}

		//For Absolute Move Baseline
		case 0xD3:
		case 0xD2:
        {
			m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		    m_n16BLDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);
			bAbsBlPos  = true;
			nBeginLineHeight = 0;
			break;
		}

		//For Relative Move Baseline
		case 0xD5:
		case 0xD4:
		{
		   n16BLIncrment=0;
		   n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		   n16BLIncrment |=(m_pu8PtocaData[nByteCount++]&0xFF);
		   m_n16BLDsplcmnt += n16BLIncrment;
		   bRlMvBsline=true;
		   break;
		}
		
		//For New Line with Baseline Adjustment
		case 0xD9:
		case 0xD8:
		{
			m_n16ILDsplcmnt  = n16InlineMargin;
			m_n16BLDsplcmnt += n16LineHeight;

			if(bIsSBI)
				nBeginLineHeight = n16LineHeight;
			else
				nBeginLineHeight = -1;
			bYPosChange = true;
			bAbsIlPos = true;
			bAbsBlPos = true;
			break;
		}



		//For Text
		case 0xDB:
		case 0xDA:
	    {
			pstTempTextAxis= new TEXTAXIS();
		    pstTempPtocaText =new PTOCATEXT();
			pstTempTextAxis.pTextObj = pstTempPtocaText;
					
			if(m_pTextAxis == null)
				m_pTextAxis = pstTempTextAxis;
			else
				pstPrstTextAxis.pNext = pstTempTextAxis;

			pstPrstTextAxis = pstTempTextAxis;

		    pstTempPtocaText.u8LID = m_u8Lid;
			
		    pstTempPtocaText.bAbsBlPos   = bAbsBlPos;
		    pstTempPtocaText.bAbsIlPos   = bAbsIlPos;

			pstTempPtocaText.nIc         = m_n16ILDsplcmnt;
			pstTempPtocaText.nBc         = m_n16BLDsplcmnt;

		    pstTempPtocaText.u16Iorntion = m_nIorntion;
		    pstTempPtocaText.u16Borntion = m_nBorntion;
		    pstTempPtocaText.u16TextColor= m_u16TextColor;
			pstTempPtocaText.nBeginLineHeight = nBeginLineHeight;
			if(bRlMvBsline)
				pstTempPtocaText.nRlMvBsline = n16BLIncrment;
			else 
				pstTempPtocaText.nRlMvBsline =0;


			if(bRlMvInline)
				pstTempPtocaText.nRlMvInline = n16ILIncrment_Temp;
			else 
				pstTempPtocaText.nRlMvInline =0;

			pstTempPtocaText.bYPosChange = bYPosChange;
				

			// Text buffers hold at least 255 chars, with the text length plus one as size.
			pstTempPtocaText.pchText = new char[Math.max(255, nLength-1)];
			pstTempPtocaText.size = (nLength-1);
			pstTempPtocaText.pchText[nLength-2  ]= 0;

           for(i =0;i<nLength-2;i++)           
			  pstTempPtocaText.pchText[i] =(char) (m_pu8PtocaData[i+nByteCount] );

		    if(m_bIsEbcdic)
			{
				CEbcdicTOAscii stTempEbsToAsc = null;
				stTempEbsToAsc = new CEbcdicTOAscii();
				stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size );
			}
			else
			{
				for(i =0;i<nLength-2;i++)
				{
					int u8Temp = pstTempPtocaText.pchText[i]&0xFF;
					if( u8Temp > 127 && u8Temp < 160)
					{
						pstTempPtocaText.pchText[i]  = CEbcdicTOAscii.BlockChars[u8Temp-128];
					}
					else if(u8Temp == 0xe1)
					{
						pstTempPtocaText.pchText[i]  = 0xdf;
					}
					else
					{
						pstTempPtocaText.pchText[i] = (char)(pstTempPtocaText.pchText[i] & 0xFF);
					}
				}
			}

			// Converting all 00 Values to 0x20
			int len = pstTempPtocaText.pchText.length ;
			for( i=0; i< len ; ++i)
			{
				if(( byte)pstTempPtocaText.pchText[i]== 0x00)
					pstTempPtocaText.pchText[i]= 0x20;
				
			}
			// End of 00 by 0x20

			nByteCount += nLength - 2;

			// n16ILIncrment_Temp is left as is; the cleared bRlMvInline is what restarts the sum.
			bYPosChange  = false;
			bTrnData        = true;
			bAbsIlPos       = false;
			bAbsBlPos       = false;
			bRlMvBsline     = false;
			bRlMvInline     = false;
			break;
	    }

		//For a rule along the inline axis
	    case 0xE5:
		case 0xE4:
	    {
			pstTempTextAxis= new TEXTAXIS();
			pstTempDrawAxis = new DRAWAXIS();
			pstTempTextAxis.pAxis = pstTempDrawAxis;
			if(m_pTextAxis == null)
				m_pTextAxis = pstTempTextAxis;
			else
				pstPrstTextAxis.pNext = pstTempTextAxis;
			pstPrstTextAxis = pstTempTextAxis;

			pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
			pstTempDrawAxis.nBc = m_n16BLDsplcmnt;

			pstTempDrawAxis.bIAxis = true;

			pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
		    pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
			pstTempDrawAxis.bYPosChange = bYPosChange;
		    pstTempDrawAxis.u16PenColor = m_u16TextColor;

			if(bRlMvBsline)
				pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
			else 
				pstTempDrawAxis.nRlMvBsline =0;

			if(bRlMvInline)
				pstTempDrawAxis.nRlMvInline = n16ILIncrment_Temp;
			else 
				pstTempDrawAxis.nRlMvInline =0;

			pstTempDrawAxis.nRLength=(short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);
			
			if((nLength) > 4)
			{
	  		  pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		      pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
			  pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
			}

			bTrnData        = false;
			bAbsIlPos       = false;
			bAbsBlPos       = false;
			bRlMvBsline     = false;
			bRlMvInline     = false;
			break;
		}

		//For a rule along the baseline axis
	    case 0xE7:
		case 0xE6:
	    {
			pstTempTextAxis= new TEXTAXIS();
			pstTempDrawAxis = new DRAWAXIS();
			pstTempTextAxis.pAxis = pstTempDrawAxis;
			if(m_pTextAxis == null)
			{
				m_pTextAxis = pstTempTextAxis;
			}
			else
			{
				pstPrstTextAxis.pNext =pstTempTextAxis;
			}
			pstPrstTextAxis = pstTempTextAxis;

			pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
			pstTempDrawAxis.nBc = m_n16BLDsplcmnt;

			pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
		    pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
			pstTempDrawAxis.bYPosChange = bYPosChange;
			pstTempDrawAxis.bIAxis= false;


			if(bRlMvBsline)
				pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
			else 
				pstTempDrawAxis.nRlMvBsline =0;

			if(bRlMvInline)
				pstTempDrawAxis.nRlMvInline = n16ILIncrment_Temp;
			else 
				pstTempDrawAxis.nRlMvInline =0;


			pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);

			if(nLength > 4)
			{
				pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
		        pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
				pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
			}

			bYPosChange = true;

			bTrnData        = false;
			bAbsIlPos       = false;
			bAbsBlPos       = false;
			bRlMvBsline     = false;
			bRlMvInline     = false;
			break;
		}

		//For LID Selection
		case 0xF1:
		case 0xF0:
		{
	      m_u8Lid = m_pu8PtocaData[nByteCount++];
		  break;
		}
		//For Nop
		case 0xF9:
		case 0xF8:
		{
				
		   nByteCount += nLength - 2;
			   break;
		}
		default :
		{
			nByteCount += nLength - 2;
			break;
		}
	    }
	}
	
	
// The exit line is written inside the try, so it appears only when the parse ends normally.
if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() exited.");
	}
	}
	catch(Exception ee)
	{
  		// A failure is traced with the exception text at any level, and the nodes built so far
  		// remain linked.
  		MSTechTrace.engineCallbacks.trace("MSPage.ResolveParameters_T() exited abnormally."+ee);
	}

   }

   
   
  /**..
     This main method extracts the text from PTOCA DS copied to the buffer and
     returns it, one line per text control. It also extracts the required info
     related to the text required to display.
   */
  public String ResolveParametersA()
  {

	// With tracing on, ResolveParametersA_T builds the list and the returned string. It takes text
	// chars from the raw bytes and does not use codePage.
	if(MSTechTrace.m_bTraceEnabled)
	{
		return ResolveParametersA_T();
  	}

    int nIdeCode = 0x00;
    // Each text control adds its decoded text plus a newline. Input without text returns an empty
    // string.
    String textNote = "";
    nByteCount = 0;
    int nPrevBLPos = -100;;

    short  n16BLIncrment=0;
    short  n16ILIncrment=0;
    short n16LineHeight=0;
    short n16InlineMargin=0;

    byte u8PrevByte=0;
    byte u8PrstByte=0;

    boolean bChained = false;
    boolean bInlineMarginFound= false;
    boolean bTrnData=true;
    boolean bAbsBlPos=false;
    boolean bAbsIlPos=false;
    boolean bRlMvInline=false;
    boolean bRlMvBsline=false;
    boolean bStart=true;
    boolean bYPosChange=true;


    PTOCATEXT  pstTempPtocaText=null;
    DRAWAXIS  pstTempDrawAxis=null;
    TEXTAXIS  pstTempTextAxis=null;
    TEXTAXIS  pstPrstTextAxis = null;

    int nYPos=0;
    int nXPos=0;
    int nOvlyYPos=0;
    int nTextLength=0;
    int nCurXPos=0;
    int nOvlyXPos=0;
    int nCurYPos=0;
    int nCharIncrement=0;

    float  m_fHeightDecrRatio=0.0f;
    float  m_fWidthDecrRatio=0.0f;
    float  m_fCharIncrement=0.0f;
    float  fCharHeight=0.0f;
    float m_fDesiredCharWidth  = 0.0f;
    float fVSpaceInc  = 0.0f;

    boolean bCharRotate = false;
    boolean bIsCourier = true;
    boolean bIsCenter = false;

    FontMetrics stTextMetrics=null;

    // There is no try block here, so an index past the padded buffer propagates to the caller; the
    // three-argument ExtractText turns that into null.
    while(nByteCount < m_nPtocaDataSize)
    {
      nIdeCode = 0x2BD3 ;
      if(!bChained)
      {
        nIdeCode = m_pu8PtocaData[nByteCount++] & 0xff;
        nIdeCode <<= 8;
        u8PrevByte = m_pu8PtocaData[nByteCount++];
        nIdeCode |= u8PrevByte & 0xff;
      }

      int nLength;
      int  nFunction ;

      // Unprefixed text is found by the same scan for the next 0x2B 0xD3, with nLength extended by
      // 2 at the end of the data.
      if(nIdeCode != 0x2BD3)
      {
        int nCount = nByteCount;
            // Unchained text: scan ahead to the next 0x2B 0xD3 prefix (or the end of the data)
            // to find where the text ends.
        while(true)
        {
          u8PrstByte=m_pu8PtocaData[nCount++];
          if((( u8PrevByte & 0xff) == 0x2B) && ((u8PrstByte & 0xff) == 0xD3))
          break;

          if( nCount >= m_nPtocaDataSize )
            break;

          u8PrevByte = u8PrstByte;
        }
        nLength=nCount-nByteCount+2;

        if(nCount >= m_nPtocaDataSize)
          nLength+=2;

        nFunction   = 0xDA;
        nByteCount-=2;
      }
      else
      {
      nLength = m_pu8PtocaData[nByteCount++]&0xFF;
      nFunction   = m_pu8PtocaData[nByteCount++]&0xFF;
      if( nLength < 2 )
        break;
      }

      bChained = false;
      int i;
      for(i=0;i<23;i++)
      {
        if(nFunction == nChainedFunctions[i])
          bChained = true;
      }

      switch( nFunction )
      {

         // Character Rotation Set
       case 0xF6:
       case 0xF7:
       {
         m_nIorntion  = (m_pu8PtocaData[nByteCount++]&0xFF);
         m_nIorntion <<= 8;
         m_nIorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);

         m_nBorntion   = (m_pu8PtocaData[nByteCount++]&0xFF);
         m_nBorntion <<= 8;
         m_nBorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);
         break;
       }

                //For Set Text Color
	case 0x75:
	case 0x74:
		{
		  m_u16TextColor = m_pu8PtocaData[nByteCount++]&0xFF;
		  m_u16TextColor <<= 8;
		  m_u16TextColor |= m_pu8PtocaData[nByteCount++]&0xFF;
		  if(nLength == 5)
			  nByteCount++;
			break;
		}
          // For Inline Margin
       case 0xC1:
       case 0xC0:
       {
         n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF) <<8 );
         n16InlineMargin |=(short) (m_pu8PtocaData[nByteCount++]&0xFF);
         bInlineMarginFound = true;
         break;
       }

                //For VSP
       case 0xC5:
       case 0xC4:
       {
         m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         m_n16VSpaceInc|= (m_pu8PtocaData[nByteCount++]&0xFF);
         break;
       }

                //For Absolute Move Inline
       case 0xC7:
       case 0xC6:
       {
         m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         m_n16ILDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);

         if(!bInlineMarginFound)
         {
           n16InlineMargin = m_n16ILDsplcmnt;
           bInlineMarginFound=true;
         }

         bYPosChange=true;
         bAbsIlPos = true;
         break;
       }

                //For Relative Move Inline
       case 0xC9:
       case 0xC8:
       {
         n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++] & 0xff) << 8);
         n16ILIncrment |= (m_pu8PtocaData[nByteCount++] & 0xff);
         m_n16ILDsplcmnt += n16ILIncrment;
         // Only the latest increment is kept for the next node: +10 then +5 records 5, though the
         // position moves by 15.
         bRlMvInline = true;
         break;
       }

                //For Set Baseline Increment
       case 0xD0:
       case 0xD1:
       {
         n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
         n16LineHeight <<= 8;
         n16LineHeight |= (m_pu8PtocaData[nByteCount++]&0xFF);
         // Sets the line height for newlines. This method tracks no begin-line height, so text
         // nodes built here never get nBeginLineHeight assigned.
         break;
       }

                //For Absolute Move Baseline
       case 0xD3:
       case 0xD2:
       {
         m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         m_n16BLDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);
         bAbsBlPos  = true;
         break;
       }

                //For Relative Move Baseline
       case 0xD5:
       case 0xD4:
       {
         n16BLIncrment=0;
         n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++] & 0xff) << 8);
         n16BLIncrment |=(m_pu8PtocaData[nByteCount++] & 0xff);
         m_n16BLDsplcmnt += n16BLIncrment;
         bRlMvBsline=true;
         break;
       }

                //For New Line with Baseline Adjustment
       case 0xD9:
       case 0xD8:
       {
         m_n16ILDsplcmnt  = n16InlineMargin;
         // A newline returns to the margin and adds the line height, as in ResolveParameters.
         m_n16BLDsplcmnt += n16LineHeight;
         bYPosChange = true;
         bAbsIlPos = true;
         bAbsBlPos = true;
         break;
       }

       //For Text
       case 0xDB:
       case 0xDA:
       {
         pstTempTextAxis= new TEXTAXIS();
         pstTempPtocaText =new PTOCATEXT();
         pstTempTextAxis.pTextObj = pstTempPtocaText;

         if(m_pTextAxis == null)
           m_pTextAxis = pstTempTextAxis;
         else
           pstPrstTextAxis.pNext = pstTempTextAxis;

         pstPrstTextAxis = pstTempTextAxis;

         pstTempPtocaText.u8LID = m_u8Lid;
         pstTempPtocaText.bAbsBlPos   = bAbsBlPos;
         pstTempPtocaText.bAbsIlPos   = bAbsIlPos;

         pstTempPtocaText.nIc         = m_n16ILDsplcmnt;
         pstTempPtocaText.nBc         = m_n16BLDsplcmnt;

         pstTempPtocaText.u16Iorntion = m_nIorntion;
         pstTempPtocaText.u16Borntion = m_nBorntion;
         pstTempPtocaText.u16TextColor= m_u16TextColor;

         if(bRlMvBsline) pstTempPtocaText.nRlMvBsline = n16BLIncrment;
         else pstTempPtocaText.nRlMvBsline = 0;

         if(bRlMvInline) pstTempPtocaText.nRlMvInline = n16ILIncrment;
         else pstTempPtocaText.nRlMvInline = 0;

         pstTempPtocaText.bYPosChange = bYPosChange;

         // The text bytes are decoded with codePage into ssTT, which becomes the returned line.
         String ssTT = "";

         try {
          // An unknown charset name throws UnsupportedEncodingException, which leads to the
          // ISO-8859-1 attempt.
          ssTT += new String(m_pu8PtocaData, nByteCount, nLength-2, codePage);
         }
         catch(Exception ex) {
           try {
            // ISO-8859-1 maps each byte to the char of the same value.
            ssTT += new String(m_pu8PtocaData, nByteCount, nLength-2, "ISO-8859-1");
           }
           catch(UnsupportedEncodingException ex_1) 
           {
            // Last resort: the platform default charset.
            ssTT += new String(m_pu8PtocaData, nByteCount, nLength-2);
           }
                 
         }

         // With a multi-byte codePage the decoded length can differ from nLength-2, so the buffer
         // is sized from the decoded string.
         int ssLength = ssTT.length();

         // The buffer is exactly the decoded length plus a terminator, without the 255-char
         // minimum.
         pstTempPtocaText.pchText = new char[ssLength+1];;
         pstTempPtocaText.size = ssLength;

         pstTempPtocaText.pchText[ssLength] = 0;

         for(i=0;i<ssLength;i++)
         {
          pstTempPtocaText.pchText[i] =ssTT.charAt(i);
         }

         // The mapping below changes only pchText on the node, because the returned note already
         // holds ssTT.
         if(m_bIsEbcdic) //CP37
         {
           CEbcdicTOAscii stTempEbsToAsc = null;
           stTempEbsToAsc = new CEbcdicTOAscii();
           stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size );
         } // match to if(m_bIsEbcdic)
         else //ASCII
         {
           for(i =0;i<ssLength;i++)
           {
             int u8Temp = pstTempPtocaText.pchText[i]&0xFF;
             // The mask reduces decoded chars above 0xFF to their low byte first, so the test runs
             // on that byte.
             if( u8Temp > 127 && u8Temp < 160)
             {
               pstTempPtocaText.pchText[i]  = CEbcdicTOAscii.BlockChars[u8Temp-128];
             }
             else if(u8Temp == 0xe1)
             {
               pstTempPtocaText.pchText[i]  = 0xdf;
             }
             else
             {
               pstTempPtocaText.pchText[i] = (char)(pstTempPtocaText.pchText[i] & 0xFF);
             } // from the if( u8Temp > 127 && u8Temp < 160)
           } // from the for(i =0 .... loop

         } // from the CP37 / ASCII check

         // The note uses the decoded string from before the mapping and zero-to-space steps.
         textNote += ssTT + "\n";
                // Converting all 00 Values to 0x20
         int len = pstTempPtocaText.pchText.length ;

         for( i=0; i< len ; ++i)
         {
           if(( byte)pstTempPtocaText.pchText[i]== 0x00)
             pstTempPtocaText.pchText[i]= 0x20;
         } // from for( i=0; i< len ; ++i)

               // End of 00 by 0x20
         nByteCount += nLength - 2;
         bYPosChange = false;
         bTrnData        = true;
         bAbsIlPos       = false;
         bAbsBlPos       = false;
         bRlMvBsline     = false;
         bRlMvInline     = false;
         break;
      } // from the xDB / xDA check

                //For a rule along the inline axis
       case 0xE5:
       case 0xE4:
       {
         pstTempTextAxis= new TEXTAXIS();
         pstTempDrawAxis = new DRAWAXIS();
         pstTempTextAxis.pAxis = pstTempDrawAxis;
         if(m_pTextAxis == null)
           m_pTextAxis = pstTempTextAxis;
         else
           pstPrstTextAxis.pNext = pstTempTextAxis;
         pstPrstTextAxis = pstTempTextAxis;

         pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
         pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
         pstTempDrawAxis.bIAxis = true;
         pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
         pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
         pstTempDrawAxis.bYPosChange = bYPosChange;
         pstTempDrawAxis.u16PenColor = m_u16TextColor;

         if(bRlMvBsline) pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
         else pstTempDrawAxis.nRlMvBsline =0;

         if(bRlMvInline) pstTempDrawAxis.nRlMvInline = n16ILIncrment;
         else pstTempDrawAxis.nRlMvInline =0;

         pstTempDrawAxis.nRLength=(short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);

         if((nLength) > 4)
         {
           pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
           pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
           pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
         } // from if((nLength) > 4)

         bTrnData        = false;
         bAbsIlPos       = false;
         bAbsBlPos       = false;
         bRlMvBsline     = false;
         bRlMvInline     = false;
         break;
      } // from the xE5 / xE4 check

                //For a rule along the baseline axis
	  case 0xE7:
		case 0xE6:
	    {
			pstTempTextAxis= new TEXTAXIS();
			pstTempDrawAxis = new DRAWAXIS();
			pstTempTextAxis.pAxis = pstTempDrawAxis;

         if(m_pTextAxis == null)
         {
           m_pTextAxis = pstTempTextAxis;
         }
         else
         {
           pstPrstTextAxis.pNext =pstTempTextAxis;
         }

         pstPrstTextAxis = pstTempTextAxis;
         pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
         pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
         pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
         pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
         pstTempDrawAxis.bYPosChange = bYPosChange;
         pstTempDrawAxis.bIAxis= false;

         if(bRlMvBsline) pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
         else pstTempDrawAxis.nRlMvBsline =0;

         if(bRlMvInline) pstTempDrawAxis.nRlMvInline = n16ILIncrment;
         else pstTempDrawAxis.nRlMvInline =0;

         pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);

         if(nLength > 4)
         {
           pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
           pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
           pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
         }

         bYPosChange = true;
         bTrnData        = false;
         bAbsIlPos       = false;
         bAbsBlPos       = false;
         bRlMvBsline     = false;
         bRlMvInline     = false;
         break;
      } // from the xE7 / xE6 check

                //For LID Selection
       case 0xF1:
       case 0xF0:
       {
         m_u8Lid = m_pu8PtocaData[nByteCount++];
         break;
       } // from the xF1 / xF0 check

                //For Nop
       case 0xF9:
       case 0xF8:
       {
         nByteCount += nLength - 2;
         break;
       }
                // default
       default :
       {
         nByteCount += nLength - 2;
         break;
       }
      } // big switch statement
    } // from the while loop

    // The TEXTAXIS list remains in m_pTextAxis alongside the returned note.
    return textNote;

  }


/**
 * Parse run when tracing is on. Text chars come from the raw bytes with the same sign extension
 * and mapping as ResolveParameters, not from codePage. The returned note is built from those
 * mapped chars.
 */
public String ResolveParametersA_T()
  {

	if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() entered.");
	}

    int nIdeCode = 0x00;
    // There is no try block, so exceptions reach the caller and the exit trace is skipped.
    String textNote = "";
    nByteCount = 0;
    int nPrevBLPos = -100;;

    short  n16BLIncrment=0;
    short  n16ILIncrment=0;
    short n16LineHeight=0;
    short n16InlineMargin=0;

    byte u8PrevByte=0;
    byte u8PrstByte=0;

    boolean bChained = false;
    boolean bInlineMarginFound= false;
    boolean bTrnData=true;
    boolean bAbsBlPos=false;
    boolean bAbsIlPos=false;
    boolean bRlMvInline=false;
    boolean bRlMvBsline=false;
    boolean bStart=true;
    boolean bYPosChange=true;


    PTOCATEXT  pstTempPtocaText=null;
    DRAWAXIS  pstTempDrawAxis=null;
    TEXTAXIS  pstTempTextAxis=null;
    TEXTAXIS  pstPrstTextAxis = null;

    int nYPos=0;
    int nXPos=0;
    int nOvlyYPos=0;
    int nTextLength=0;
    int nCurXPos=0;
    int nOvlyXPos=0;
    int nCurYPos=0;
    int nCharIncrement=0;

    float  m_fHeightDecrRatio=0.0f;
    float  m_fWidthDecrRatio=0.0f;
    float  m_fCharIncrement=0.0f;
    float  fCharHeight=0.0f;
    float m_fDesiredCharWidth  = 0.0f;
    float fVSpaceInc  = 0.0f;

    boolean bCharRotate = false;
    boolean bIsCourier = true;
    boolean bIsCenter = false;

    FontMetrics stTextMetrics=null;

    while(nByteCount < m_nPtocaDataSize)
    {
      nIdeCode = 0x2BD3 ;
      if(!bChained)
      {
        nIdeCode = m_pu8PtocaData[nByteCount++] & 0xff;
        nIdeCode <<= 8;
        u8PrevByte = m_pu8PtocaData[nByteCount++];
        nIdeCode |= u8PrevByte & 0xff;
      }

      int nLength;
      int  nFunction ;

      if(nIdeCode != 0x2BD3)
      {
        int nCount = nByteCount;
            // Unchained text: scan ahead to the next 0x2B 0xD3 prefix (or the end of the data)
            // to find where the text ends.
        while(true)
        {
          u8PrstByte=m_pu8PtocaData[nCount++];
          if((( u8PrevByte & 0xff) == 0x2B) && ((u8PrstByte & 0xff) == 0xD3))
          break;

          if( nCount >= m_nPtocaDataSize )
            break;

          u8PrevByte = u8PrstByte;
        }
        nLength=nCount-nByteCount+2;

        if(nCount >= m_nPtocaDataSize)
          nLength+=2;

        nFunction   = 0xDA;
        nByteCount-=2;
      }
      else
      {
      nLength = m_pu8PtocaData[nByteCount++]&0xFF;
      nFunction   = m_pu8PtocaData[nByteCount++]&0xFF;
      if( nLength < 2 )
        break;
      }

      bChained = false;
      int i;
      for(i=0;i<23;i++)
      {
        if(nFunction == nChainedFunctions[i])
          bChained = true;
      }
      // The rotation case comes later in this switch; case order does not change the result.
      switch( nFunction )
      {
		//For Set Text Color
	  case 0x75:
	  case 0x74:
		{
		  m_u16TextColor = m_pu8PtocaData[nByteCount++]&0xFF;
		  m_u16TextColor <<= 8;
		  m_u16TextColor |= m_pu8PtocaData[nByteCount++]&0xFF;
		  if(nLength == 5)
			  nByteCount++;
			break;
		}
          // For Inline Margin
       case 0xC1:
       case 0xC0:
       {
         n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF) <<8 );
         n16InlineMargin |=(short) (m_pu8PtocaData[nByteCount++]&0xFF);
         bInlineMarginFound = true;
         break;
       }

                //For VSP
       case 0xC5:
       case 0xC4:
       {
         m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         m_n16VSpaceInc|= (m_pu8PtocaData[nByteCount++]&0xFF);
         break;
       }

                //For Absolute Move Inline
       case 0xC7:
       case 0xC6:
       {
         m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         m_n16ILDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);

         if(!bInlineMarginFound)
         {
           n16InlineMargin = m_n16ILDsplcmnt;
           bInlineMarginFound=true;
         }

         bYPosChange=true;
         bAbsIlPos = true;
         break;
       }

                //For Relative Move Inline
       case 0xC9:
       case 0xC8:
       {
         n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++] & 0xff) << 8);
         n16ILIncrment |= (m_pu8PtocaData[nByteCount++] & 0xff);
         m_n16ILDsplcmnt += n16ILIncrment;
         // As in ResolveParametersA, only the latest relative inline increment is recorded.
         bRlMvInline = true;
         break;
       }

                //For Set Baseline Increment
       case 0xD0:
       case 0xD1:
       {
         // No begin-line height is tracked here either.
         n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
         n16LineHeight <<= 8;
         n16LineHeight |= (m_pu8PtocaData[nByteCount++]&0xFF);
         break;
       }

                //For Absolute Move Baseline
       case 0xD3:
       case 0xD2:
       {
         m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         m_n16BLDsplcmnt |= (m_pu8PtocaData[nByteCount++]&0xFF);
         bAbsBlPos  = true;
         break;
       }

                //For Relative Move Baseline
       case 0xD5:
       case 0xD4:
       {
         n16BLIncrment=0;
         n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++] & 0xff) << 8);
         n16BLIncrment |=(m_pu8PtocaData[nByteCount++] & 0xff);
         m_n16BLDsplcmnt += n16BLIncrment;
         bRlMvBsline=true;
         break;
       }

                //For New Line with Baseline Adjustment
       case 0xD9:
       case 0xD8:
       {
         m_n16ILDsplcmnt  = n16InlineMargin;
         m_n16BLDsplcmnt += n16LineHeight;
         bYPosChange = true;
         bAbsIlPos = true;
         bAbsBlPos = true;
         break;
       }

       //For Text
       case 0xDB:
       case 0xDA:
       {
         pstTempTextAxis= new TEXTAXIS();
         pstTempPtocaText =new PTOCATEXT();
         pstTempTextAxis.pTextObj = pstTempPtocaText;

         if(m_pTextAxis == null)
           m_pTextAxis = pstTempTextAxis;
         else
           pstPrstTextAxis.pNext = pstTempTextAxis;

         pstPrstTextAxis = pstTempTextAxis;

         pstTempPtocaText.u8LID = m_u8Lid;
         pstTempPtocaText.bAbsBlPos   = bAbsBlPos;
         pstTempPtocaText.bAbsIlPos   = bAbsIlPos;

         pstTempPtocaText.nIc         = m_n16ILDsplcmnt;
         pstTempPtocaText.nBc         = m_n16BLDsplcmnt;

         pstTempPtocaText.u16Iorntion = m_nIorntion;
         pstTempPtocaText.u16Borntion = m_nBorntion;
         pstTempPtocaText.u16TextColor= m_u16TextColor;

         if(bRlMvBsline) pstTempPtocaText.nRlMvBsline = n16BLIncrment;
         else pstTempPtocaText.nRlMvBsline = 0;

         if(bRlMvInline) pstTempPtocaText.nRlMvInline = n16ILIncrment;
         else pstTempPtocaText.nRlMvInline = 0;

         pstTempPtocaText.bYPosChange = bYPosChange;

         // Exactly nLength-1 chars: two bytes of text give three chars, with the terminator last.
         pstTempPtocaText.pchText = new char[nLength-1];
         pstTempPtocaText.size = (nLength-1);

         pstTempPtocaText.pchText[nLength-2  ]= 0;

         for(i =0;i<nLength-2;i++)
         {
           pstTempPtocaText.pchText[i] =(char) (m_pu8PtocaData[i+nByteCount] );
         } // from for(i =0;i<nLength-2;i++)

         if(m_bIsEbcdic) //CP37
         {
           CEbcdicTOAscii stTempEbsToAsc = null;
           stTempEbsToAsc = new CEbcdicTOAscii();
           stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size );
         } // match to if(m_bIsEbcdic)
         else //ASCII
         {
           for(i =0;i<nLength-2;i++)
           {
             int u8Temp = pstTempPtocaText.pchText[i]&0xFF;
             if( u8Temp > 127 && u8Temp < 160)
             {
               pstTempPtocaText.pchText[i]  = CEbcdicTOAscii.BlockChars[u8Temp-128];
             }
             else if(u8Temp == 0xe1)
             {
               pstTempPtocaText.pchText[i]  = 0xdf;
             }
             else
             {
               pstTempPtocaText.pchText[i] = (char)(pstTempPtocaText.pchText[i] & 0xFF);
             } // from the if( u8Temp > 127 && u8Temp < 160)
           } // from the for(i =0 .... loop

         } // from the CP37 / ASCII check

         // The note is built before zeros become spaces, so in the ASCII branch a zero byte in the
         // text stays a NUL char in the returned line.
         textNote += new String(pstTempPtocaText.pchText, 0, nLength-2) +"\n";
                // Converting all 00 Values to 0x20
         int len = pstTempPtocaText.pchText.length ;

         for( i=0; i< len ; ++i)
         {
           if(( byte)pstTempPtocaText.pchText[i]== 0x00)
             pstTempPtocaText.pchText[i]= 0x20;
         } // from for( i=0; i< len ; ++i)

               // End of 00 by 0x20
         nByteCount += nLength - 2;
         bYPosChange = false;
         bTrnData        = true;
         bAbsIlPos       = false;
         bAbsBlPos       = false;
         bRlMvBsline     = false;
         bRlMvInline     = false;
         break;
      } // from the xDB / xDA check

                //For a rule along the inline axis
       case 0xE5:
       case 0xE4:
       {
         pstTempTextAxis= new TEXTAXIS();
         pstTempDrawAxis = new DRAWAXIS();
         pstTempTextAxis.pAxis = pstTempDrawAxis;
         if(m_pTextAxis == null)
           m_pTextAxis = pstTempTextAxis;
         else
           pstPrstTextAxis.pNext = pstTempTextAxis;
         pstPrstTextAxis = pstTempTextAxis;

         pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
         pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
         pstTempDrawAxis.bIAxis = true;
         pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
         pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
         pstTempDrawAxis.bYPosChange = bYPosChange;
         pstTempDrawAxis.u16PenColor = m_u16TextColor;

         if(bRlMvBsline)
           pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
         else
           pstTempDrawAxis.nRlMvBsline =0;

         if(bRlMvInline)
           pstTempDrawAxis.nRlMvInline = n16ILIncrment;
         else
           pstTempDrawAxis.nRlMvInline =0;

         pstTempDrawAxis.nRLength=(short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);

         if((nLength) > 4)
         {
           pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
           pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
           pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
         } // from if((nLength) > 4)

         bTrnData        = false;
         bAbsIlPos       = false;
         bAbsBlPos       = false;
         bRlMvBsline     = false;
         bRlMvInline     = false;
         break;
      } // from the xE5 / xE4 check

                //For a rule along the baseline axis
	  case 0xE7:
		case 0xE6:
	    {
			pstTempTextAxis= new TEXTAXIS();
			pstTempDrawAxis = new DRAWAXIS();
			pstTempTextAxis.pAxis = pstTempDrawAxis;

         if(m_pTextAxis == null)
         {
           m_pTextAxis = pstTempTextAxis;
         }
         else
         {
           pstPrstTextAxis.pNext =pstTempTextAxis;
         }

         pstPrstTextAxis = pstTempTextAxis;
         pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
         pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
         pstTempDrawAxis.bAbsBlPos       = bAbsBlPos;
         pstTempDrawAxis.bAbsIlPos       = bAbsIlPos;
         pstTempDrawAxis.bYPosChange = bYPosChange;
         pstTempDrawAxis.bIAxis= false;

         if(bRlMvBsline) pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
         else pstTempDrawAxis.nRlMvBsline =0;

         if(bRlMvInline) pstTempDrawAxis.nRlMvInline = n16ILIncrment;
         else pstTempDrawAxis.nRlMvInline =0;

         pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
         pstTempDrawAxis.nRLength |= (m_pu8PtocaData[nByteCount++]&0xFF);

         if(nLength > 4)
         {
           pstTempDrawAxis.n16RWidth= (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
           pstTempDrawAxis.n16RWidth |= (m_pu8PtocaData[nByteCount++]&0xFF);
           pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
         }

         bYPosChange = true;
         bTrnData        = false;
         bAbsIlPos       = false;
         bAbsBlPos       = false;
         bRlMvBsline     = false;
         bRlMvInline     = false;
         break;
      } // from the xE7 / xE6 check

                //For LID Selection
       case 0xF1:
       case 0xF0:
       {
         m_u8Lid = m_pu8PtocaData[nByteCount++];
         break;
       } // from the xF1 / xF0 check
         // Character Rotation Set
       case 0xF6:
       case 0xF7:
       {
         // Two 16-bit orientations, as in ResolveParameters; isSTO is not set here.
         m_nIorntion  = (m_pu8PtocaData[nByteCount++]&0xFF);
         m_nIorntion <<= 8;
         m_nIorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);

         m_nBorntion   = (m_pu8PtocaData[nByteCount++]&0xFF);
         m_nBorntion <<= 8;
         m_nBorntion |= (m_pu8PtocaData[nByteCount++]&0xFF);
         break;
       }


                //For Nop
       case 0xF9:
       case 0xF8:
       {
         nByteCount += nLength - 2;
         break;
       }
                // default
       default :
       {
         nByteCount += nLength - 2;
         break;
       }
      } // big switch statement
    } // from the while loop



if(m_TraceLevel == 0x2 || m_TraceLevel== 0x3)
  	{
  		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() exited.");
	}

    // Returns the mapped text, one line per text control.
    return textNote;

  }



/**
 * Returns a new 255-character buffer for the text of a PTOCATEXT.
 */
  	public synchronized  char[] GetCharArray(PTOCATEXT pt)
	{
	int cnt = 0 ;
		// A fixed 255 chars, the same minimum size ResolveParameters gives a text buffer.
		char[] cArray = new char[255];
		return cArray;
	}

}//end of class MSPtoca
