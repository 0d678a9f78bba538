/*
 * Holds a large-object value as an in-memory byte array, with flags that record whether the value
 * has been set and whether it changed, plus a type code, a declared size and an external
 * open-handler command. Content comes in through setContentV or setContentFromClientFileV and is
 * read back with getContentV. strToFile writes the content out in overwrite, no-overwrite or
 * append mode. openV writes the bytes to a work file and launches the handler on it; in
 * synchronous mode it waits and then deletes the file, in asynchronous mode it leaves the file for
 * the next openV to remove. Generated work-file names draw on a counter shared by every instance.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class PLobDataOD implements DKConstant, DKMessageId, Serializable
{  
  /**
   * Starts with a zero-length buffer, zero length and size, and both flags false, so lengthV,
   * isNullV and getContentV work before any content is set.
   */
  public PLobDataOD()                  
  {                                             
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("**constructor for internal.PLobDataOD()..");}

    _lobDataBytes = new byte[0]; 
    _length = 0;
    _size = 0;
    wkfile = new String("");
    _changedContent=false;
    _set = false;
    
    if (PUtilOD.traceOn) {PUtilOD.traceExit("**constructor for internal.PLobDataOD()..");}
  }
  
  /**
   * Copies the flags, type code, handler settings, length and size. The byte array is shared by
   * reference rather than duplicated, and the work-file name starts empty.
   */
  public PLobDataOD(PLobDataOD aPLobDataOD)
  {
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("**copy constructor for internal.PLobDataOD(aPLobDataOD)..aPLobDataOD="+aPLobDataOD);}
    
    _set = aPLobDataOD._set;
    _lobType = aPLobDataOD._lobType;
    _lobDataBytes = aPLobDataOD._lobDataBytes;
    _changedContent = aPLobDataOD._changedContent;
    instanceOpenHandler = aPLobDataOD.instanceOpenHandler;
    instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
    _length = aPLobDataOD._length;
    _size = aPLobDataOD._size;
    wkfile = new String("");

    if (PUtilOD.traceOn) {PUtilOD.traceExit("**copy constructor for internal.PLobDataOD(aPLobDataOD)..");}
  }    

  /**
   * Takes the other object's flags, type, handler and size but keeps this object's own buffer, so
   * the length is clamped to it. For example, a source length of 50 against a local 20-byte buffer
   * gives a length of 20. A null or same-object argument changes nothing.
   */
  public void copyData(PLobDataOD aPLobDataOD)
  {
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.CopyData(aPLobDataOD)..");}

    if (PUtilOD.traceOn) {PUtilOD.traceln("  aPLobDataOD="+aPLobDataOD);}

    if (aPLobDataOD != null && this != aPLobDataOD)
    {
	    _set = aPLobDataOD._set;
	    _lobType = aPLobDataOD._lobType;
	    _changedContent = aPLobDataOD._changedContent;
	    instanceOpenHandler = aPLobDataOD.instanceOpenHandler;
	    instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
	    _length = Math.min(aPLobDataOD._length, _lobDataBytes.length);
        _size = aPLobDataOD._size;
    }
        
    if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.CopyData(aPLobDataOD)..");}
  }    


  /**
   * Like copyData, but it also takes the source's buffer reference and its unclamped length, so
   * afterwards both objects share one byte array.
   */
  public void copyDataAll(PLobDataOD aPLobDataOD)
  {
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.CopyDataAll(aPLobDataOD)..");}

    if (PUtilOD.traceOn) {PUtilOD.traceln("  aPLobDataOD="+aPLobDataOD);}

    if (aPLobDataOD != null && this != aPLobDataOD)
    {
	    _set = aPLobDataOD._set;
	    _lobType = aPLobDataOD._lobType;
	    _lobDataBytes = aPLobDataOD._lobDataBytes;
	    _changedContent = aPLobDataOD._changedContent;
	    instanceOpenHandler = aPLobDataOD.instanceOpenHandler;
	    instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
	    _length = aPLobDataOD._length;
        _size = aPLobDataOD._size;
    }
        
    if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.CopyDataAll(aPLobDataOD)..");}
  }    

  /**
   * True for the same reference, or for an equal type code, equal length and identical first
   * _length bytes; flags, size and handler are not compared. Its parameter type is PLobDataOD, so
   * it overloads rather than overrides equals(Object).
   */
  public boolean equals(PLobDataOD aPLobDataOD)
  { 
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.equals(aPLobDataOD)");}
    if (PUtilOD.traceOn) {PUtilOD.traceln("  aPLobDataOD="+aPLobDataOD);}

    if (this == aPLobDataOD)
    {
       if (PUtilOD.traceOn) {PUtilOD.traceExit("(A)internal.PLobDataOD.equals(aPLobDataOD)..true");}
       return(true);
    }
 
    if (_lobType != aPLobDataOD._lobType)
    {
      if (PUtilOD.traceOn) {PUtilOD.traceExit("(B)internal.PLobDataOD.equals(aPLobDataOD)..false");}
      return(false);
    }
    if (_length != aPLobDataOD._length)
    {
      if (PUtilOD.traceOn) {PUtilOD.traceExit("(C)internal.PLobDataOD.equals(aPLobDataOD)..false");}
      return(false);
    }

    // begin - byte data comparison

    boolean match = true;

    // Stops at the first differing byte. Each buffer must hold at least _length bytes for the
    // index to stay in range.
    for (int i=0; i< _length; i++ )
    {
      if (_lobDataBytes[i] != aPLobDataOD._lobDataBytes[i])
      {
        match=false;
        break;
      }
    }

    // end - byte data comparison
    if (PUtilOD.traceOn) {PUtilOD.traceExit("(D)internal.PLobDataOD.equals(aPLobDataOD)..match="+match);}
 
    return(match);
  }

  /**
   * Same test as equals without the type-code check, so values of different types with the same
   * bytes compare as true.
   */
  public boolean compareData(PLobDataOD aPLobDataOD)
  {
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.compareData(aPLobDataOD)..aPLobDataOD="+aPLobDataOD);}

    if (this == aPLobDataOD)
    {
      if (PUtilOD.traceOn) {PUtilOD.traceExit("(A)internal.PLobDataOD.compareData(aPLobDataOD)..return true");}
      return(true);
    }

    if (_length != aPLobDataOD._length)
    {
      if (PUtilOD.traceOn) {PUtilOD.traceExit("(B)internal.PLobDataOD.compareData(aPLobDataOD)..return false");}
      return(false);
    }

    // begin - byte data comparison

    boolean match = true;

    for (int i=0; i< _length; i++ )
    {
      if (_lobDataBytes[i] != aPLobDataOD._lobDataBytes[i])
      {
        match=false;
        break;
      }
    }

    // end - byte data comparison

    if (PUtilOD.traceOn) {PUtilOD.traceExit("(C)internal.PLobDataOD.compareData(aPLobDataOD)..match="+match);}
    return(match);
  }

    /**
     * Adopts the other object's buffer reference, length, size and handler settings and marks the
     * value as set and changed. This object's type code stays as it was.
     */
    public void setContentV(PLobDataOD aPLobDataOD) 
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.setContentV(aPLobDataOD)..");}
        if (PUtilOD.traceOn) {PUtilOD.traceln("  aPLobDataOD="+aPLobDataOD);}

        _set = true;
        _changedContent = true;
        instanceOpenHandler = aPLobDataOD.instanceOpenHandler;
        instanceSynchronousFlag = aPLobDataOD.instanceSynchronousFlag;
        _lobDataBytes = aPLobDataOD._lobDataBytes;
        _length = aPLobDataOD._length;
        _size = aPLobDataOD._size;
        
        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.setContentV(aPLobDataOD)..");}
    }

    /**
     * setNullV resets the state first, then the given array itself (not a copy) becomes the
     * buffer, and its length becomes _length. A null array throws at the length read.
     */
    public void setContentV(byte[] aByteArr) 
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.setContentV()..aByteArr="+aByteArr);}

        setNullV();

        _set = true;
        _changedContent = true;
        _lobDataBytes = aByteArr;		
        _length = _lobDataBytes.length;

        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.setContentV()..");}
    }

    /**
     * Returns the stored array itself, so a caller's writes change this object; when unset or
     * empty it returns a new empty array.
     */
    public byte[] getContentV() throws DKException
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.getContentV()..");}

        // Tests the buffer's real length through lengthV, not the _length counter.
        if (_set && lengthV() > 0)
        {    
            if (PUtilOD.traceOn) {PUtilOD.traceExit("(A)internal.PLobDataOD.getContentV().._lobDataBytes="+_lobDataBytes);}
            return(_lobDataBytes);
        }
        else
        {
            if (PUtilOD.traceOn) {PUtilOD.traceExit("(B)internal.PLobDataOD.getContentV()..return \""+""+"\"");}
            return(new byte[0]);
        }
    }

    /**
     * Clears the buffer and the length but leaves the set and changed flags, unlike setNullV.
     */
    public void flush()
    {
        _lobDataBytes = new byte[0];
        _length = 0;
    }

    /**
     * A null value is represented as an empty buffer that is marked as set and unchanged.
     */
    public void setNullV()
    {
        _lobDataBytes = new byte[0];
        _length = 0;
        _set = true;
        _changedContent = false;
    }

    /**
     * Judged only by the length counter, so content set from an empty array also counts as null.
     */
    public boolean isNullV() 
    {
        return (_length == 0);
    }

    public void setInstanceOpenHandlerV(String aInstanceOpenHandler, boolean aInstanceSynchronousFlag) 
    {
	    instanceOpenHandler = aInstanceOpenHandler;
	    instanceSynchronousFlag = aInstanceSynchronousFlag;
    }

    public String getOpenHandlerV()
    {
	    return(instanceOpenHandler);
    }

    public boolean isOpenSynchronousV()
    {
	    return(instanceSynchronousFlag);
    }

    /**
     * Reports the buffer's real size, which can exceed _length after copyData has clamped it.
     */
    public int lengthV()
    {    
        if (PUtilOD.traceOn) {PUtilOD.traceln("internal.PLobDataOD.lengthV()..._lobDataBytes.length="+_lobDataBytes.length);}
	    return (_lobDataBytes.length);
    }

    /**
     * Sizes the array from the file's length and reads it in full. readFully throws if the file
     * holds fewer bytes by then.
     */
    public void setContentFromClientFileV(String aFileName) throws DKException
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.setContentFromClientFileV(aFileName)..aFileName=>"+aFileName+"<=");}

        try 
        {
            File file= new File(aFileName);
            int count = (int)(file.length());
		    byte[] fileBytes = new byte[count];

            // The set flag is cleared during the read, so a failed read leaves the object unset
            // with its old buffer still in place.
            _set = false;
	        DataInputStream dis = new DataInputStream(new FileInputStream(aFileName));
            try {
                dis.readFully(fileBytes);
            } finally {
                dis.close();
            }
            _lobDataBytes = fileBytes;

            _length = _lobDataBytes.length;

            _set = true;
            _changedContent = true;
        } 
        catch (java.io.FileNotFoundException e) 
        {
            // Both I/O failures are rethrown as DKXDOError carrying only the exception text.
            throw new DKXDOError(e.toString());
        }
        catch (java.io.IOException e) 
        {
            throw new DKXDOError(e.toString());
        }
			
        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.setContentFromClientFileV(aFileName)..");}
    }

  /**
   * Writes the first _length bytes. Option 1 overwrites the file, 2 throws error 359 if the file
   * exists, 3 appends, and any other option throws error 363. Every failure throws, so a normal
   * return always yields true.
   */
  public boolean strToFile(String aFileName, int fileOption) throws DKException
  {
    int i=0;
	
    if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.strToFile(aFileName,fileOption)");}
    if (PUtilOD.traceOn) {PUtilOD.traceln("  aFileName=>"+aFileName+"<=, fileOption="+fileOption);}

    boolean rc = false;
	
    try 
    {
      // 1 = overwrite
      if (fileOption == 1)
      {
		  DataOutputStream dos = new DataOutputStream( new FileOutputStream(aFileName));
		  try {
		    dos.write(_lobDataBytes,0,_length);
		  } finally {
		    dos.close();
		  }
            	
		  rc = true;
      } 
      // 2 = do not overwrite an existing file
      else if (fileOption == 2)
      {
          File file= new File(aFileName);

          if (file.exists())
          {
              String fileMessage = DKMessage.getMessage(359)
                  + "(" + aFileName + ")";
              throw new DKXDOError(fileMessage, 359);
          }
          else
          {
            DataOutputStream dos = new DataOutputStream( new FileOutputStream(aFileName));
		    try {
		      dos.write(_lobDataBytes,0,_length);
		    } finally {
		      dos.close();
		    }

		    rc = true;
          }
      }
      // 3 = append
      else if (fileOption == 3)
      {
        File file= new File(aFileName);

        if (file.exists())
        {
			// Appending reads the whole existing file into memory and rewrites it with the old
			// bytes followed by the new ones, rather than opening the stream in append mode.
			int count = (int)(file.length());
		    byte[] byteArray = new byte[count];

	        DataInputStream dis = new DataInputStream(new FileInputStream(aFileName));
            try {
                dis.readFully(byteArray);
            } finally {
                dis.close();
            }

		    DataOutputStream dos = new DataOutputStream( new FileOutputStream(aFileName));
		    try {
			dos.write(byteArray,0,byteArray.length);
			dos.write(_lobDataBytes,0,_length);
		    } finally {
		      dos.close();
		    }

		    rc = true;
          }
          else
          {
            DataOutputStream dos = new DataOutputStream( new FileOutputStream(aFileName));
		    try {
		      dos.write(_lobDataBytes,0,_length);
		    } finally {
		      dos.close();
		    }

		    rc = true;
          }
      }
      else
      {
          throw new DKXDOError(DKMessage.getMessage(363), 363);
      }
    }
    catch (java.io.FileNotFoundException e) 
    {
      throw new DKXDOError(e.toString());
    }
    catch (java.io.IOException e) 
    {
      throw new DKXDOError(e.toString());
    }

    if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.strToFile(aFileName,fileoption)..."+"rc="+rc);}
    return rc;
  }

  /**
   * Picks the one-letter prefix for generated work-file names from the type code: 1 gives B, 2
   * gives C, and any other value gives D.
   */
  public void setOpenFileHeader()
  {
      if (_lobType == 1)
      {
        defaultOpenFile = "B";
      }
      else if (_lobType == 2)
      {
          defaultOpenFile = "C";
      }
      else
      {
        defaultOpenFile = "D";
      }
  }
   
   public void openV(String afileName) throws DKException
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.openV(afileName)..");}
        if (PUtilOD.traceOn) {PUtilOD.traceln("  afileName=>"+afileName+"<=");}
		
        // If the work file already existed, delete it.
	    File file = new File(wkfile);
		// Removes a work file left behind by an earlier asynchronous open before a new name is
		// chosen.
		if (file.exists())
		{
			file.delete();
		}
			
        setOpenFileHeader();
		
        wkfile = "";
        
		// An empty name makes a generated one: the shared counter increments, wraps past 9999999
		// back to 1, and is zero-padded to seven digits. For example, type 2 with a count of 42
		// gives C0000042.DAT.
		if (afileName.equals(""))
		{
			classFileCount++;
			if (classFileCount > 9999999 ) classFileCount  = 1;
		
            wkfile = defaultOpenFile;
		  	
            String numStr = String.valueOf(classFileCount);
            int countLen = numStr.length();
            			
		    for ( int y=countLen; y < 7 ; y++ )
            {
                wkfile = wkfile.concat("0");
            }
            
		    wkfile = wkfile + numStr + ".DAT";
		}
		else
		{
			// A caller-supplied name is used as given and is deleted after a synchronous open just
			// like a generated one.
			wkfile = afileName;
		}
        	
		Runtime rt = Runtime.getRuntime();
        Process pr = null;

		String openHandlerName = new String(instanceOpenHandler);

		//getting absolute path of docfile... will use in exec
	    File docFile = new File(wkfile);
		// Relative names resolve against the current working directory, and the launched program
		// receives this absolute path.
		String absPath = docFile.getAbsolutePath();
			
		//Creating the command line for the exec
		String openFile = new String(openHandlerName + " " + absPath);
		// The handler string is split into tokens and the path is appended as one separate
		// argument, so spaces in the path stay intact; openFile is used only in trace output.
		String[] openCmd = buildOpenCommand(openHandlerName, absPath);
					
		// The work file is written, overwriting any existing file, before the process starts, so
		// the handler finds the content in place.
		boolean rc = strToFile(wkfile, 1); //create work file
			
		// Synchronous mode merges stderr into stdout and drains it, so the child cannot stall on a
		// full pipe, then waits for exit and deletes the work file.
		if (instanceSynchronousFlag )
        { //synchronous open mode 
			try 
            {
                if (PUtilOD.traceOn) {PUtilOD.traceln("  syn exc cmd = "+openFile);}
				pr = new ProcessBuilder(openCmd).redirectErrorStream(true).start();
				drain(pr.getInputStream());
				pr.waitFor();
			} 
            catch (java.io.IOException e) 
            {
			    throw new DKXDOError(e.toString());
			}
            catch (java.lang.InterruptedException e) 
            {
			    throw new DKXDOError(e.toString());
			}

            //*** now need to remove temp file!
			if (PUtilOD.traceOn) {PUtilOD.traceln("  about to remove "+wkfile);}
			File delFile = new File(wkfile);
			if (delFile.exists())
			{
				delFile.delete();
			}
            // Clearing the name stops the next openV from trying to delete a file that is already
            // gone.
            wkfile = "";
        } 
        else  
        { //asynchronous open mode
			// Asynchronous mode returns right after launch and keeps wkfile, so the file stays for
			// the handler and is removed by the next openV.
			try 
            {
                if (PUtilOD.traceOn) {PUtilOD.traceln("  UN/syn exc cmd = "+openFile);}
				pr = rt.exec(openCmd);												
			} 
            catch (java.io.IOException e) 
            {
                throw new DKXDOError(e.toString());
            }
        } 
 
        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.openV(afileName)..");}
    }

    /**
     * Reads and discards a stream until its end, then closes it.
     */
    static void drain(InputStream in) throws IOException
    {
        byte[] buffer = new byte[128];
        try {
            while (in.read(buffer) != -1)
                ;
        } finally {
            in.close();
        }
    }

    /**
     * Splits the handler on whitespace and puts the path last. For example, "viewer -r" with
     * /tmp/C0000042.DAT gives [viewer, -r, /tmp/C0000042.DAT]; a handler with no tokens gives just
     * the path.
     */
    private static String[] buildOpenCommand(String handler, String path)
    {
        StringTokenizer st = new StringTokenizer(handler);
        String[] cmd = new String[st.countTokens() + 1];
        for (int i = 0; st.hasMoreTokens(); i++)
        {
            cmd[i] = st.nextToken();
        }
        cmd[cmd.length - 1] = path;
        return cmd;
    }

    /**
     * Streams the source to the target in 128-byte chunks and leaves this object's state
     * untouched. The nested finally blocks close the output first and then the input, even when a
     * read or write fails.
     */
    public void fileToFile(String fromFileName, String toFileName) throws DKException
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.fileToFile(fromFileName,toFileName)");}
        if (PUtilOD.traceOn) {PUtilOD.traceln("  fromFileName=>"+fromFileName+"<=, toFileName=>"+toFileName+"<=");}

		try 
        {
	        DataInputStream dis = new DataInputStream(new FileInputStream(fromFileName));
	        try {
	        DataOutputStream dos = new DataOutputStream( new FileOutputStream(toFileName));
	        try {
			
            byte[] byteArray = new byte[128];
            int icount;
            while ((icount = dis.read (byteArray)) != -1)
            {
                dos.write(byteArray, 0, icount);
            }

	        } finally {
	        dos.close();
	        }
	        } finally {
            dis.close();
	        }
	    } 
        catch (java.io.IOException e) 
        {
			throw new DKXDOError(e.toString());
	    }
			
        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.fileToFile(fromFileName,toFileName)");}
    }

    /**
     * Ends in the same state as setNullV; the two assignments after it repeat what setNullV
     * already set.
     */
    public void deletingValueV() 
    {
        setNullV();
        _set = true;
        _changedContent = false;
    }

    public void setLobType(int aLobType)
    {
        _lobType = aLobType;
    }

    public int getLobType()
    {
        return _lobType;
    }

    public void setContentChanged(boolean aValue)
    {
        _changedContent = aValue;
    }

    public boolean isContentChanged()
    {
        return _changedContent;
    }

    public void setContentSet(boolean aValue)
    {
        _set = aValue;
    }

    public boolean isSet()
    {
        return _set;
    }

    /**
     * The size is stored on its own and is never derived from the buffer; only the copy methods
     * and these accessors touch it.
     */
    public void setSize(int aObjectSize)
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.setSize(aObjectSize)..."+"aObjectSize="+aObjectSize);}
        _size = aObjectSize;
        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.setSize(aObjectSize)...");}
    }

    public int getSize()
    {
        if (PUtilOD.traceOn) {PUtilOD.traceEntry("internal.PLobDataOD.getSize()...");} 
        if (PUtilOD.traceOn) {PUtilOD.traceExit("internal.PLobDataOD.getSize()..."+"_size="+_size);}    
        return _size;
    }
	
    /**
     * Whether a value has been assigned, even an empty one. setNullV and the content setters set
     * it, and a file read in progress clears it.
     */
    private boolean _set = false;
	private boolean _changedContent;
	private int _lobType = 0;
	/**
	 * Count of valid bytes in the buffer. It can be smaller than the buffer after copyData, and
	 * equals, compareData and strToFile use it.
	 */
	private int _length;
    private int _size;
    private byte[] _lobDataBytes;
    /**
     * Static, so generated work-file numbers advance across all instances in the same class
     * loader.
     */
    private static int classFileCount = 0;
 	private String instanceOpenHandler;
	private boolean instanceSynchronousFlag;
	/**
	 * Name of the current work file. openV deletes it before reuse and clears it after a
	 * synchronous open.
	 */
	private String wkfile;
    /**
     * Set only by setOpenFileHeader and read only when openV builds a generated name.
     */
    private String defaultOpenFile;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
        + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
