/*
 * Writes diagnostic trace output for the datastore layer and turns operator, return-code and
 * message-id numbers into names. All trace state is held in static fields. traceInit or
 * startJavaTrace picks a directory through the CMBODTRACEDIR system property (traceInit may first
 * load it from a cmbodtrace.ini properties file), setTraceScope sets the scope flags, and
 * getTraceFileName builds the base file name and sets traceOn and tracePerf. Every write appends
 * to a file named base plus "." plus the thread name, opened and closed per call, with the scope
 * flags deciding what gets written. The remaining methods format exceptions, search criteria and
 * query trees through traceln and trace.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSearchCriteria;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 *	<p>
 *		Utility methods used in sdk classes.
 */

public class PUtilOD implements DKConstantOD, DKMessageIdOD
{
	//************
	// Trace Scope
	//************
	public static boolean	PerfTrace_Only				= false;			//this overrides JNI_Only and Entry_Exit_Only
	/**
	 * Set to true by getTraceFileName whenever it gets a non-empty directory, and cleared by
	 * stopJavaTrace; in the code shown it only decides whether the start banner is printed.
	 */
	public static boolean	tracePerf					= false;
	/**
	 * True after getTraceFileName runs with a non-empty directory and PerfTrace_Only is off;
	 * startJavaTrace does nothing while it is true.
	 */
	public static boolean	traceOn  					= false;
	/**
	 * Makes traceInit run its body once; it is set at the end whether or not tracing was turned
	 * on.
	 */
	private static boolean	trace_init_done				= false;
	/**
	 * When true, _traceln and _trace write only entries flagged as method entry or exit, so
	 * traceEntry and traceExit still appear, traceln and trace lines are dropped, and tracebuf
	 * writes nothing.
	 */
	private static boolean	Entry_Exit_Only				= false;
	/**
	 * When true, traceEntry, traceExit, traceln, trace, perf_traceln, traceStack and the file part
	 * of traceCC2MimeList write nothing; tracebuf does not test it.
	 */
	private static boolean	JNI_Only					= false;
	/**
	 * Base path of the trace files, such as dir + separator + "ODTrace"; it stays empty until
	 * getTraceFileName assigns it, and that method assigns it only while it is still empty.
	 */
	private static String	traceFileName				= "";

	/**
	 * Starting depth that traceDKCQExpr passes to traceDKQExpr; the depth is incremented before
	 * printing, so with 0 the root expression is labelled (1).
	 */
	public static int 		traceDKQExprDepth			= 0;
	/**
	 * Starting depth that traceDKQSubExpr passes to traceDKQTerm, with the same
	 * increment-before-print rule as traceDKQExprDepth.
	 */
	public static int 		traceDKQTermDepth			= 0;

	private static final String copyright= "\n\nLicensed Materials - Property of Example Corp\n" +
		 "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		 "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		 "US Government Users Restricted Rights - Use, duplication or\n" +
		 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 *	<p>
	 *		Init trace by reading trace file name from cmbodtrace.ini.
	 */
	public static void traceInit(String dir, String dir2, String dir3) {
		// dir and dir2 are the two caller-supplied folders searched for the ini file.
		String	traceInitFile	= "cmbodtrace.ini";
		String	traceDir;

		// Initialize trace.
		// Look for cmbodtrace.ini and read it if it exists.
		if (!trace_init_done) {
			// If CMBODTRACEDIR is already set, the ini search is skipped altogether, and in that
			// case CMBODTRACESCOPE is not applied by this call.
			traceDir	= System.getProperty("CMBODTRACEDIR", "");	// look in properties
			if (traceDir == null || traceDir.length() == 0) {
				File iniFile=null;

				// Any exception in this block, such as an unreadable ini file, is swallowed, and
				// the method goes on to name the trace file from whatever traceDir holds by then.
				try {
					traceInitFile	= "cmbodtrace.ini";
					// Search order: the root of drive c: when the separator is a backslash, then
					// dir, then dir2, then a fixed installation path when the separator is a
					// slash. The first file that exists wins.
					if (File.separator.equals("\\")) {
						traceInitFile	= "c:"+File.separator+"cmbodtrace.ini";
						iniFile		= new File(traceInitFile);
					}
					if (iniFile == null || !iniFile.exists()) {
						traceInitFile	= dir+File.separator+"cmbodtrace.ini";
						iniFile		= new File(traceInitFile);
					}
					if (iniFile == null || !iniFile.exists()) {
						traceInitFile	= dir2+File.separator+"cmbodtrace.ini";
						iniFile		= new File(traceInitFile);
					}
					if ((iniFile == null || !iniFile.exists()) && File.separator.equals("/")) {
						traceInitFile	= "/opt/IBM/db2cmv8/cmgmt"+File.separator+"cmbodtrace.ini";
						iniFile		= new File(traceInitFile);
					}

					if (iniFile != null && iniFile.exists()) {
						// Initialize trace file
						Properties newProps = new Properties(System.getProperties());
						BufferedInputStream iniIn = new BufferedInputStream(
									new FileInputStream(traceInitFile));
						try {
							newProps.load(iniIn);
						} finally {
							// Closing in finally releases the stream even when load fails; the
							// load exception then reaches the outer catch and the properties are
							// not replaced.
							iniIn.close();
						}
						System.setProperties(newProps);
					}

					// Read again because the ini file may just have supplied CMBODTRACEDIR.
					traceDir	= System.getProperty("CMBODTRACEDIR", "");
					if (traceDir != null && traceDir.length() > 0) {
						File f = new File(traceDir);
						// mkdirs also creates missing parent folders, and mkdir is a one-level
						// retry. The result is not checked here; getTraceFileName later names the
						// file only if the path is a directory.
						if  ( (!f.exists()) &&  (!f.mkdirs()) )	{
							// Try making the mkdir manually.
							f.mkdir();
						}
					}
					// Init trace scope
					setTraceScope(System.getProperty("CMBODTRACESCOPE", ""));
				}
				catch(Exception e) {}
			}
			// Initialize trace file name
			traceFileName	= getTraceFileName(traceDir);

			// Print trace message.
			if (traceOn || tracePerf) {
				// An empty traceDir leaves traceOn and tracePerf false, so the else branch prints
				// "trace is off". Otherwise the banner goes to the trace file while the file name
				// and scope go to standard output.
				traceln("");
				traceln("********************************************************");
				System.out.println("thread=" + Thread.currentThread().getName() +
					"**ODtraceFileName=>" + traceFileName+"<=");
				// Only performance tracing is on when PerfTrace_Only made getTraceFileName leave
				// traceOn false.
				if (tracePerf && !traceOn) {
					System.out.println("Trace scope: performance data only");
				} else if (traceOn) {
					System.out.println("Trace scope: Entry_Exit_Only="+
						Entry_Exit_Only + ", JNI_Only=" + JNI_Only);
				}
			} else {
				System.out.println("trace is off");
			}

			// Set even when tracing stayed off, so later calls do nothing; startJavaTrace is the
			// way to turn tracing on afterwards.
			trace_init_done	= true;
		}
	}


	/**
	 *	<p>
	 *		Start trace tracing
	 *	</p>
	 */
	public static void startJavaTrace(String dirName, String scopeString) {
		// Runs only while traceOn is false, so stopJavaTrace must clear it before a restart can
		// take effect.
		if (!traceOn) {
			// set directory
			if (dirName != null && dirName.length() > 0) {
				// The folder is created, with its parents, when missing; a failed mkdirs falls
				// back to a single mkdir.
				File f = new File(dirName);
				if ((!f.exists()) &&
					 (!f.mkdirs())) {
					// Try making the mkdir manually.
					f.mkdir();
				}
				// set trace scope.
				setTraceScope(scopeString);
				// The scope is applied even if the folder could not be made, but CMBODTRACEDIR is
				// published only for a folder that exists. traceln, trace and the other gated
				// writers produce nothing without that property.
				if (f.exists()) {
					System.setProperty("CMBODTRACEDIR", dirName);
				}
			}

			// get trace file name.
			traceFileName		= getTraceFileName(dirName);

			// Print trace message.
			if (traceOn || tracePerf) {
				traceln("");
				traceln("********************************************************");
			}
		}
	}


	/**
	 *	<p>
	 *		Set the trace scope.
	 *	</p>
	 */
	public static void setTraceScope(String scopeString) {
		// A null or empty string leaves all three flags as they were. Matching ignores case, so
		// "jni_only" sets only JNI_Only, and any other text, such as "ALL", clears all three.
		if (scopeString != null && scopeString.length() > 0) {
			if (scopeString.equalsIgnoreCase("ENTRY_EXIT_JNI_ONLY")) {
				PerfTrace_Only	= false;
				Entry_Exit_Only = true;
				JNI_Only 		= true;
			}
			else if (scopeString.equalsIgnoreCase("ENTRY_EXIT_ONLY")) {
				PerfTrace_Only	=  false;
				Entry_Exit_Only = true;
				JNI_Only		= false;
			}
			else if (scopeString.equalsIgnoreCase("JNI_ONLY")) {
				PerfTrace_Only	= false;
				Entry_Exit_Only = false;
				JNI_Only 		= true;
			}
			else if (scopeString.equalsIgnoreCase("PERFTRACE_ONLY")) {
				PerfTrace_Only	= true;
				Entry_Exit_Only = false;
				JNI_Only 		= false;
			}
			else {
				// for undefinded or "ALL" just trace everyting.
				PerfTrace_Only	= false;
				Entry_Exit_Only = false;
				JNI_Only 		= false;
			}
		}
	}



	/**
	 *	<p>
	 *		Stop trace tracing
	 *	</p>
	 */
	public static void stopJavaTrace() {
		// Only these two flags are cleared. CMBODTRACEDIR, the scope flags and traceFileName keep
		// their values.
		traceOn	= false;
		tracePerf	= false;
	}


	/**
	 *	<p>
	 *		gets the full path and native file name for the trace file and turns tracing on.
	 *	</p>
	 */
	public static String getTraceFileName(String dir) {
		// For a null or empty directory the current name comes back unchanged and the flags are
		// not touched.
		if (dir != null && dir.length() > 0) {
			try {

				// The name is fixed by the first call that finds a real directory; later calls
				// with other directories return that same name. For example, "/tmp/tr" and
				// "/tmp/tr/" both give "/tmp/tr/ODTrace".
				if (traceFileName.length() == 0) {
					// Check that traceDir exists
					if (new File(dir).isDirectory()) {
						// trace file name	
						if (traceFileName.length() == 0) {
							if ( dir.endsWith( File.separator)) {
								traceFileName	= dir + "ODTrace";
							}
							else {
								traceFileName	= dir + File.separator +
								"ODTrace";
							}
						}
					}
				}
				
				// Tracing is switched on for any non-empty dir, even one that is not a directory
				// and so produced no file name.
				tracePerf = true;

				// With PerfTrace_Only set, only tracePerf ends up true.
				if (PerfTrace_Only) {
					traceOn = false;
				}
				else {
					traceOn  = true;
				}

			}
			catch (Exception e) {
			}
		}
		return traceFileName;
	}

	/**
	 *	<p>
	 *		Returns trace file name
	 *	</p>
	 */

	public static String getTraceFileName()
	{
		return traceFileName;
	}
	/**
	 *	<p>
	 *		Returns trace scope flag
	 *	</p>
	 */
	public static boolean getTraceScopeFlag() {
		return Entry_Exit_Only;
	}

	 /**
	 *	<p>
	 *		Returns true if perf trace only
	 *	</p>
	 */
	public static boolean getPerfTraceOnly() {
		return PerfTrace_Only;
	}



	/**
	 *	<p>
	 * 	Call this method when entering a <code> DKDatastorOD </code> method.
	 *	</p>
	 */
	public static void traceEntry(String methodName) {
		// A blank timestamped line comes first so each call starts a visible block. methodIn is
		// true, so the entry survives Entry_Exit_Only. CMBODTRACEDIR is not tested here.
		if ( !JNI_Only) {
			String s = "=>>" + methodName;
			_traceln("", true);
			_traceln(s, true);
		}
	}

	/**
	 *	<p>
	 * 	Call this method when exiting a <code> DKDatastorOD </code> method.
	 *	</p>
	 */
	public static void traceExit(String methodName) {
		// Passes methodIn as true for the same reason as traceEntry.
		if ( !JNI_Only) {
			String s = "<<=" + methodName;
			_traceln(s, true);
		}
	}

	/**
	 *	<p>
	 * 	Traces the specified text to a trace file as a line.
	 * 	@param	text	text to be displayed in the trace file.
	 *	</p>
	 */
	public static void traceln(String text) {
		// if traceDir is set and JNI-only tracing is off then perform trace
		String traceDir	= System.getProperty("CMBODTRACEDIR", "");
		// Writes only with a non-empty CMBODTRACEDIR, non-null text and JNI_Only off. methodIn is
		// false, so Entry_Exit_Only also suppresses the line.
		if (traceDir != null && text != null && traceDir.length() > 0 &&
		  !JNI_Only) {
			_traceln(text, false);
		}
	}

	/**
	* Traces the specified text to a trace file.
	*/
	public static void trace(String text) {
		// if traceDir is set and JNI-only tracing is off then perform trace
		String traceDir	= System.getProperty("CMBODTRACEDIR", "");
		// Uses the same gate as traceln, but _trace adds no newline or timestamp, so the text
		// continues the line the last traceln began.
		if (traceDir != null && text != null && traceDir.length() > 0 &&
		  !JNI_Only) {
			_trace(text, false);
		}
	}

	/**
	* Traces the specified text to the perf trace file.
	*/
	public static void perf_traceln(String text) {
		// if traceDir is set and JNI-only tracing is off then perform trace
		String traceDir	= System.getProperty("CMBODTRACEDIR", "");
		// Uses the same gate as traceln but ignores Entry_Exit_Only, because no methodIn filter is
		// applied.
		if (traceDir != null && text != null && traceDir.length() > 0 &&
		  !JNI_Only) {
			// Open trace file.
			String perfFileName=traceFileName+"."+Thread.currentThread().getName().replace(':', '-');
			try {
				// The file is opened in append mode and closed each call, so every entry is on
				// disk when the method returns, and threads write to separate files because the
				// name holds the thread name.
				FileOutputStream perfFile = new FileOutputStream( perfFileName, true );
				if (perfFile!= null) {
					String msg= "PerfTrace:: "+text;

					//write current date time stamp in mm-dd-yyyy hh:mm:ss format
					Date d = new Date();
					// A new formatter is made per call, so no SimpleDateFormat instance is shared
					// between threads.
					SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss.SSS");

					perfFile.write( ("\n" + formatter.format(d) +"=>> ").getBytes() );
					perfFile.write( msg.getBytes() );
					perfFile.flush();
					// Close trace file
					perfFile.close();
				}
			}
			catch(Exception e) {
				// notin we can do.
			}
		}
	}


	/**
	 * Starts a timer for measuring elapsed time.
	 */
	public static long startTimer()
	{
		// Wall-clock milliseconds since the epoch, meant to be passed back to getElapsedTime.
		Date d = new Date();
		return d.getTime();
	}


	/**
	 * Gets elapsed timer since timer was started.
	 */
	public static  long getElapsedTime(long startTime)
	{
		Date d = new Date();
		// Elapsed wall-clock milliseconds; started at 1000 and called at 1250, it returns 250.
		return (d.getTime()) - startTime;
	}


	/**
	 * Traces a data buffer to the trace file.
	 * @param inBuf - the buffer to be traced
	 * @param callingMethodName - the call method name
	 * @param hexFlag - true for 16 bytes per line with hexadecimal offsets,
	 *                  false for 10 bytes per line with decimal offsets.
	 */
	public static void tracebuf(byte[] inBuf, String callingMethodName, boolean hexFlag) {

		// The only gate is Entry_Exit_Only; neither CMBODTRACEDIR nor JNI_Only is checked. inBuf
		// must be non-null, since its length is read before the try.
		if ( !Entry_Exit_Only) {
			// Open trace file.
			int bufLen		= inBuf.length;
			// i is the byte index, j the row and k the column; offset is used first as the
			// centering width and then as the bytes per row.
			int i			= -1;
			int j			= 0;
			int k			= 0;
			int offset		= 16;
			// Each byte prints as exactly two hex digits.
			int byteLen		= 2;
			String buf		= "";
			String bufTmp	= "";
			String fileName	= traceFileName+"."+Thread.currentThread().getName().replace(':', '-');

			try {
				FileOutputStream traceFile = new FileOutputStream( fileName, true );
				if (traceFile != null) {
					//write current date time stamp in mm-dd-yyyy hh:mm:ss format
					Date d = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss.SSS");

					traceFile.write( ("\n" + formatter.format(d) +"=>>\n").getBytes() );
					// Display the callingMethodName.
					if (callingMethodName.length() > 0) {
						if ( hexFlag ) {
							// The method name is centred by writing (offset - length) / 2 spaces;
							// in hex mode a 21-character name gets 20 spaces, and a name longer
							// than the width gets none.
							offset= 61;
						} else {
							offset= 43;
						}
						for (k=0;k<(offset-callingMethodName.length())/2;k++) {
							traceFile.write( (" ").getBytes() );
						}
						traceFile.write(callingMethodName.getBytes());
						traceFile.write( "\n".getBytes() );
					 }

					// The row width becomes 16 bytes in hex mode and 10 in decimal mode.
					if ( hexFlag ) {
						offset= 16;
					} else {
						offset= 10;
					}
					// convert each byte to hexidecimal
					for (j=0; j<=bufLen/offset; j++) {
						// Display the buffer offset.
						if ((j*offset) >= bufLen)
							break;
						buf= "";
						bufTmp = "";
						if ( hexFlag ) {
							// The row's starting offset is right-aligned to 8 columns; row 1 shows
							// "10" in both modes, meaning 16 bytes in hex and 10 in decimal.
							bufTmp= Integer.toHexString(j*offset).toUpperCase();
						} else {
							bufTmp= Integer.toString(j*offset).toUpperCase();
						}

						for (k=0; k<8-bufTmp.length(); k++) {
							traceFile.write( (" ").getBytes() );
						}
						traceFile.write( bufTmp.getBytes() );
						traceFile.write( "| ".getBytes() );

						// Display the hex data.
						for (k=0; k<offset; k++) {
							i=j*offset + k;
							if ( i < bufLen ) {
								// toHexString sign-extends negative bytes, so (byte)0xF0 gives
								// "FFFFFFF0" and only the last two digits are kept; 0x05 gives
								// "5", which is zero-padded to "05".
								bufTmp= Integer.toHexString(inBuf[i]).toUpperCase();
								if (bufTmp.length()>2)
									bufTmp= bufTmp.substring(bufTmp.length()-byteLen);

								for (int ii=0; ii< byteLen-bufTmp.length(); ii++)
									traceFile.write( ("0").getBytes() );

								traceFile.write( bufTmp.getBytes() );
								traceFile.write( " ".getBytes() );
							} else {
								// Past the end of the buffer, three spaces stand in for each
								// missing byte so the character column stays aligned.
								traceFile.write( "   ".getBytes() );
							}
						}
						traceFile.write( "| ".getBytes() );

						// Display the character data
						for (k=0; k<offset; k++) {
							i=j*offset + k;
							if ( i < bufLen ) {
								// Printable bytes are copied raw and control bytes show as ".". A
								// negative byte casts to a char above 0xFF00, which is not a
								// control character, so it is written raw.
								if ( !Character.isISOControl( (char) inBuf[i]) ) {
									traceFile.write(inBuf, i, 1);
								} else {
									traceFile.write( ".".getBytes() );
								}
							}
						}
						traceFile.write( "\n".getBytes() );

					}
					traceFile.flush();
					// Close trace file
					traceFile.close();
				}
			}
			catch(Exception e) {
				// notin we can do.
			}
		}			    // if !Entry_Exit_Only
	}

	/**
	 *  Traces the specified string to the trace file.
	 *  @param s   the string. traceFileName is assumed to be set.    
	 *  @param methodIn  set true if method entry/exit trace
	 */
	private static void _traceln(String s, boolean methodIn) {

		// The condition reduces to !Entry_Exit_Only || methodIn. JNI_Only and CMBODTRACEDIR are
		// left to the callers. Each entry starts on a new line with a timestamp and "=>> ".
		if ( !Entry_Exit_Only || (Entry_Exit_Only && methodIn) ) {
			String traceFileN=traceFileName+"."+Thread.currentThread().getName().replace(':', '-');
			try {
				FileOutputStream traceFile = new FileOutputStream( traceFileN, true );
				if (traceFile!= null) {
					String msg= s;

					//write current date time stamp in mm-dd-yyyy hh:mm:ss format
					Date d = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss.SSS") ;

					traceFile.write( ("\n" + formatter.format(d) +"=>> ").getBytes() );
					traceFile.write( msg.getBytes() );
					traceFile.flush();
					// Close trace file
					traceFile.close();
				}
			}
			catch(Exception e2) {
				// nothing to do
			}
		}
	}


	/**
	 *  Traces the specified string to the trace file. 
	 *  Function traceInit needs to be called before trace tracing 
	 *  in order to set traceFileName. 
	 *  
	 *  @param s   the string. traceFileName is assumed to be set.    
	 *  @param methodIn  set true if method entry/exit trace
	 */
	private static void _trace(String s, boolean methodIn) {

        // Uses the same filter as _traceln but writes the text bare, with no newline or timestamp,
        // so callers can build one line from several pieces.
        if ( !Entry_Exit_Only || (Entry_Exit_Only && methodIn) ) {
            String traceFileN=traceFileName+"."+Thread.currentThread().getName().replace(':', '-');
            try {
                FileOutputStream traceFile = new FileOutputStream( traceFileN, true );
                if (traceFile!= null) {
                    String msg= s; 
                    traceFile.write( msg.getBytes() );

                    traceFile.flush();
                    // Close trace file
                    traceFile.close();
                }
            } 
            catch(Exception e2) { 
                // nothing to do
            }
        }
    }


	/**
	 *	<p>
	 * 	Traces the calling stack.
     *
	 *	</p>
	 */
	public static void traceStack() {
		// if traceDir is set and JNI-only tracing is off then perform trace
		String text = new String( "*****Calling Stack Trace****");
		String traceDir	= System.getProperty("CMBODTRACEDIR", "");
		// text is never null here, so the check depends only on CMBODTRACEDIR and JNI_Only.
		if (traceDir != null && text != null && traceDir.length() > 0 &&
		  !JNI_Only) {
			// Open trace file.
            String traceFileN=traceFileName+"."+Thread.currentThread().getName().replace(':', '-');
			try {
				// The Throwable is created inside traceStack, so the printed stack starts at this
				// method followed by its callers.
				Throwable obj=new Throwable();

				FileOutputStream traceFile  =  new FileOutputStream( traceFileN, true );	
				// The PrintStream wraps the same stream with autoflush, so the header written
				// directly and the stack printed through it come out in order; closing traceFile
				// closes the file under both.
				PrintStream out = new PrintStream(traceFile, true);
				if (traceFile!= null) {
					String msg= text; 

					//write current date time stamp in mm-dd-yyyy hh:mm:ss format
					Date d = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss.SSS") ;
					traceFile.write( ("\n" + formatter.format(d) +"=>> ").getBytes() );
					traceFile.write( msg.getBytes() );
					obj.printStackTrace(out);
					traceFile.flush();
					// Close trace file
					traceFile.close();
				}
			}
			catch(Exception e) { 
				// nothing to do
			}
		}
	}

    /**
     *  Traces DKCC2Mime list.
     */
    public static void traceCC2MimeList(DKCC2Mime dkCC2Mime) {

        // Open trace file.
        traceln("************traceCC2MimeList start***********");
        // if traceDir is set and JNI-only tracing is off then perform trace
        String traceDir = System.getProperty("CMBODTRACEDIR", "");
        // The start and end markers go through traceln and so obey Entry_Exit_Only, but the body
        // written here does not test it.
        if (traceDir != null && traceDir.length() > 0 &&
          !JNI_Only) {
            // Open trace file.
            String traceFileN=traceFileName+"."+Thread.currentThread().getName().replace(':', '-');
            try {
                FileOutputStream traceFile  =  new FileOutputStream( traceFileN, true );
                PrintStream out = new PrintStream(traceFile, true);
                if (traceFile!= null) {
                    //write current date time stamp in mm-dd-yyyy hh:mm:ss format
                    Date d = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd-yyyy HH:mm:ss.SSS") ;
                    traceFile.write( ("\n" + formatter.format(d) +"=>> ").getBytes() );
                    // A null argument is recorded as "cc2Mime=null!" instead of the list.
                    if (dkCC2Mime != null) {
                        dkCC2Mime.list(out);
                    }
                    else {
                        traceFile.write( ("cc2Mime=null!").getBytes() );
                    }
                    traceFile.flush();
                    // Close trace file
                    traceFile.close();
                }
            }
            catch(Exception e) {
                // nothing to do
            }
        }
        traceln("************traceCC2MimeList end*************");
    }

	/**
	 *	<p>
	 * 	Traces a DKException.
	 *	</p>
	 */
	public static void traceException(DKException e) {
		// Five lines are written through traceln, so the usual gating applies; e must be non-null.
		traceln("Exception: name=>" + e.name() + "<=");
		traceln("Exception: message=>" + e.getMessage() + "<=");
		traceln("Exception: errorId=" + e.getErrorId());
		traceln("Exception: errorState=>" + e.errorState() + "<=");
		traceln("Exception: errorCode=" + e.errorCode());
	}

	/**
	 *	<p>
	 * 	Traces criterias.
	 *	</p>
	 */
	public static void traceCriteria(DKSearchCriteria[] odCrits) {
		String str = "";
		DKSearchCriteria odCrit = null;
		traceln("************traceCriteria start***********");
		try {
			// A null array throws while this line is built, and the catch leaves only the start
			// and end markers in the trace.
			traceln("odCrits.length=" + odCrits.length);
			for (int ii=0; ii<odCrits.length; ii++) {
				odCrit = odCrits[ii];
				if (odCrit != null) {
					str = odCrit.getName();
					short opr = odCrit.getOperator();
					// Labels follow this switch's own numbering; opcode 13 on the third element
					// prints "  3. name=>X<=, operator=13 (GEQ)", and unlisted codes get
					// "(Undefined)".
					switch(opr) {
						case 1:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (EQ)";
							break;
						case 2:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (NEQ)";
							break;
						case 3:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (GT)";
							break;
						case 4:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (LT)";
							break;
						case 5:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (LIKE)";
							break;
						case 9:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (NOTLIKE)";
							break;
						case 10:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (BETWEEN)";
							break;
						case 11:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (IN)";
							break;
						case 12:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (NOTIN)";
							break;
						case 13:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (GEQ)";
							break;
						case 14:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (LEQ)";
							break;
						case 15:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (NOTBETWEEN)";
							break;
						default:
							str = "  " + (ii+1) + ". name=>" +  str + "<=, operator="
								+ opr +  " (Undefined)";
							break;
					}
					traceln(str);
					// The single value is appended to the line just written, so it reads "...,
					// value=>v<=".
					str = odCrit.getValue();
					if (str != null) {
						trace(", value=>" + str + "<=");
					}
					String[] oprs = odCrit.getValues();
					// The first entry starts a new line indented by five spaces, and entries are
					// separated by commas; {"a","b"} gives "values[0]=>a<=, values[1]=>b<=". Null
					// entries print as "null".
					for (int j=0; (oprs!=null && j < oprs.length); j++) {
						if (j == 0) {
							traceln("");
							trace("     ");
						}
						trace("values[" + j + "]=>" + oprs[j] + "<=");
						if (j < oprs.length-1) {
							trace(", ");
						}
					}
					// Default values follow the same layout on a new line of their own.
					oprs = odCrit.getDefaultValues();
					for (int j=0; (oprs!=null && j < oprs.length); j++) {
						if (j == 0) {
							traceln("");
							trace("     ");
						}
						trace("default values[" + j + "]=>" + oprs[j] + "<=");
						if (j < oprs.length-1) {
							trace(", ");
						}
					}
				}
			}
		}
		catch(Exception e) {
		}

		traceln("************traceCriteria end*************");
	}

	/**
	 *	<p>
	 * 	Traces criteria.
	 *	</p>
	 */
	public static void traceCriterion(DKSearchCriteria odCrit) {
		// Produces the same layout as one traceCriteria entry, but with no index prefix and no
		// start or end markers; a null criterion writes nothing.
		String str = "";
		try {
			if (odCrit != null) {
				str = odCrit.getName();
				short opr = odCrit.getOperator();
				str = "name=>" +  str + "<=, operator=" + opr;
				switch(opr) {
					case 1:
						str = str +  " (EQ)";
						break;
					case 2:
						str = str +  " (NEQ)";
						break;
					case 3:
						str = str +  " (GT)";
						break;
					case 4:
						str = str +  " (LT)";
						break;
					case 5:
						str = str +  " (LIKE)";
						break;
					case 9:
						str = str +  " (NOTLIKE)";
						break;
					case 10:
						str = str +  " (BETWEEN)";
						break;
					case 11:
						str = str +  " (IN)";
						break;
					case 12:
						str = str +  " (NOTIN)";
						break;
					case 13:
						str = str +  " (GEQ)";
						break;
					case 14:
						str = str +  " (LEQ)";
						break;
					case 15:
						str = str +  " (NOTBETWEEN)";
						break;
					default:
						str = str +  " (Undefined)";
						break;
				}
				traceln(str);
				str = odCrit.getValue();
				if (str != null) {
					trace(", value=>" + str + "<=");
				}
				String[] oprs = odCrit.getValues();
				for (int j=0; (oprs!=null && j < oprs.length); j++) {
					if (j == 0) {
						traceln("");
						trace("     ");
					}
					trace("values[" + j + "]=>" + oprs[j] + "<=");
					if (j < oprs.length-1) {
						trace(", ");
					}
				}
				oprs = odCrit.getDefaultValues();
				for (int j=0; (oprs!=null && j < oprs.length); j++) {
					if (j == 0) {
						traceln("");
						trace("     ");
					}
					trace("default values[" + j + "]=>" + oprs[j] + "<=");
					if (j < oprs.length-1) {
						trace(", ");
					}
				}
			}
		}
		catch(Exception e) {
		}
	}

	/**
	 *	<p>
	 * 	Traces DKCQExpr.
	 *	</p>
	 */
	public static void traceDKCQExpr(DKCQExpr cqe) {
		// A null cqe makes the first getter throw; the catch logs "e=" and the end marker is still
		// written.
		traceln("");
		traceln("************traceDKCQExpr start***********cqe="+cqe);
		try {
			int			ii	= 0;
			traceln("cqe: qlType="+cqe.getQLType());
			traceln("cqe: dsType="+cqe.getDatastoreType());
			traceln("cqe: dsName="+cqe.getDatastoreName());
			traceln("cqe: templateName="+cqe.getSearchTemplateName());
			traceln("cqe: isTranslation="+cqe.isTranslation() );

			traceln("");
			traceln("cqe: ======Mapping Names=====");
			String[] names = cqe.getMappingNames();
			// A null names array throws here, and the rest of the expression is skipped through
			// the same catch.
			for (int k = 0; k < names.length; k++) {
				traceln(""+(k+1)+". name=>" + names[k] + "<=");
			}

			traceln("");
			traceln("cqe: ======Mapping Types=====");
			int[] types = cqe.getMappingTypes();
			for (int k = 0; k < types.length; k++) {
				traceln(""+(k+1)+". type=" + types[k]);
			}

			traceln("");
			traceln("cqe: ======Entity Names=====");
			names = cqe.getEntityNames();
			for (int k = 0; k < names.length; k++) {
				traceln(""+(k+1)+". name=>" + names[k] + "<=");
			}

			traceln("");
			DKQExpr qe = cqe.getQueryExpr();
			traceln("cqe: ====DKQExpr="+qe+"=========");
			// The query tree is traced last, nested between this method's start and end markers.
			traceDKQExpr(qe,traceDKQExprDepth);
		}
		catch(Exception e) {
			traceln("e="+e);
		}
		traceln("************traceDKCQExpr end*************cqe="+cqe);
	}

	/**
	 *	<p>
	 * 	Traces DKQExpr.
	 *	</p>
	 */
	public static void traceDKQExpr(DKQExpr qe, int depth) {
		traceln("");
		// depth is a local copy, so sibling subtrees print the same level number; with a base of 0
		// the root prints (1) and its children (2).
		depth++;
		traceln("("+depth+")************traceDKQExpr start***********qe="+qe);
		try {
			// Children are traced before this node's own fields, so each child's block is nested
			// inside the parent's start and end lines; recursion goes as deep as the tree.
			if( !qe.isLeaf() )
			{
				DKQExpr la	= qe.left();
				DKQExpr ra	= qe.right();
				traceln("qe: left="+la);
				traceln("qe: right="+ra);
				if (la != null) traceDKQExpr(la, depth);
				if (ra != null) traceDKQExpr(ra, depth);
			}
			else
			{
				traceln("qe: ***!!!is a leaf!!!****");
			}
			traceln("qe: qlType="+qe.getQLType());
			traceln("qe: dsType="+qe.getDatastoreType());
			traceln("qe: dsName="+qe.getDatastoreName());
			traceln("qe: isTranslation="+qe.isTranslation() );
			int subQueryCount= qe.subQueryCount();
			traceln("");
			traceln("qe: ====" + subQueryCount + " DKQSubQExpr objects=========");
			DKQSubExpr subQueryExpr		= null;
			int i = 0;
			// Sub-queries are traced after the child expressions, each through traceDKQSubExpr.
			for (i = 0; i < subQueryCount; i++ ) {
				subQueryExpr	= qe.getSubQuery(i);
				traceln("  "+(i+1)+". DKQSubQExpr="+subQueryExpr);
				traceDKQSubExpr(subQueryExpr);
			}
		}
		catch(Exception e2) {
			traceln("e="+e2);
		}
		traceln("("+depth+")************traceDKQExpr end*************qe="+qe);
	}

	/**
	 *	<p>
	 * 	Traces DKQSubExpr.
	 *	</p>
	 */
	public static void traceDKQSubExpr(DKQSubExpr qe) {
		traceln("");
		traceln("************traceDKQSubExpr start***********subQE="+qe);
		try {
			traceln("");
			traceln("subQE: ======Entity Names=====");
			String[] names = qe.getEntityNames();
			for (int k = 0; k < names.length; k++) {
				traceln(""+(k+1)+". name=>" + names[k] + "<=");
			}

			traceln("subQE: mappingName=" + qe.getMappingName());
			traceln("subQE: mappingType=" + qe.getMappingType());
			traceln("subQE: isTranslation=" + qe.isTranslation());

			// Get Query Terms List.
			DKQTerm qt = qe.getQueryTerm();
			traceln("");
			traceln("subQE: ====DKQTerm=" + qt + "=========");
			// Each sub-expression starts its term tree from traceDKQTermDepth, not from the
			// expression depth.
			traceDKQTerm(qt, traceDKQTermDepth);
		}
		catch(Exception e) {
			traceln("e="+e);
		}
		traceln("************traceDKQSubExpr end*************subQE="+qe);
	}

	/**
	 *	<p>
	 * 	Traces DKQTerm.
	 *	</p>
	 */
	public static void traceDKQTerm(DKQTerm qt, int depth) {
		traceln("");
		depth++;
		traceln("("+depth+")************traceDKQTerm start***********qt="+qt);
		try {
			// Walks left then right before the node's own fields, with the same nesting and local
			// depth rule as traceDKQExpr.
			if( !qt.isLeaf() )
			{
				DKQTerm la	= qt.getLeft();
				DKQTerm ra	= qt.getRight();
				traceln("qt: left="+la);
				traceln("qt: right="+ra);
				if (la != null) traceDKQTerm(la, depth);
				if (ra != null) traceDKQTerm(ra, depth);
			}
			else
			{
				traceln("qt: ***!!!is a leaf!!!****");
			}
			traceln("qt: stringTerm=>"+qt.getStringTerm()+"<=");
			traceln("qt: opCode="+qt.getOpCode());
			traceln("qt: attrName="+qt.getName());
			traceln("qt: ======attribute values=====");
			// A null values array throws, and the empty catch drops it silently; the end marker is
			// still written.
			String[] attrValues = qt.getValues();
			for (int k = 0; k < attrValues.length; k++) {
				traceln(""+(k+1)+". value=>" + attrValues[k] + "<=");
			}
		} catch(Exception e) {
		}
		traceln("("+depth+")************traceDKQTerm end*************qt="+qt);
	}

    /**
     *  Convert operator integer to string.
     */
    public static String Op2Str(int op) {
        String str = new String("");
        // These operator codes are single bit values from 1 to 2048, a numbering separate from the
        // labels in traceCriteria.
        switch (op) {
            case 1: {
                str = "EQ";
                break;
            }
            case 2: {
                str = "NEQ";
                break;
            }
            case 4: {
                str = "LT";
                break;
            }
            case 8: {
                str = "LEQ";
                break;
            }
            case 16: {
                str = "GT";
                break;
            }
            case 32: {
                str = "GEQ";
                break;
            }
            case 64: {
                str = "IN";
                break;
            }
            case 128: {
                str = "NOTIN";
                break;
            }
            case 256: {
                str = "LIKE";
                break;
            }
            case 512: {
                str = "NOTLIKE";
                break;
            }
            case 1024: {
                str = "BETWEEN";
                break;
            }
            case 2048: {
                str = "NOTBETWEEN";
                break;
            }
            default: {
                // Unknown codes get the text DKMessageOD returns for message id 2015 instead of an
                // operator name.
                str = DKMessageOD.getMessage(2015);
                break;
            }
        }
        return str;
    }

    /**
     *  Convert Return code integer to string.
     */
    public static String RC2Str(int rc) {
        String str = new String("");
        // Codes 0 to 9 map to names; any other code gets the DKMessageOD text for message id 2016.
        switch (rc) {
            case 0: {
                str = "DK_OD_RC_OKAY";
                break;
            }
            case 1: {
                str = "DK_OD_RC_OKAY_WITH_MESSAGE";
                break;
            }
            case 2: {
                str = "DK_OD_RC_CANCEL";
                break;
            }
            case 3: {
                str = "DK_OD_RC_PASSWORD_CHANGE";
                break;
            }
            case 4: {
                str = "DK_OD_RC_DOC_UNAVAILABLE";
                break;
            }
            case 5: {
                str = "DK_OD_RC_INVALID_SEARCH";
                break;
            }
            case 6: {
                str = "DK_OD_RC_NO_PERMISSION";
                break;
            }
            case 7: {
                str = "DK_OD_RC_TIMEOUT";
                break;
            }
            case 8: {
                str = "DK_OD_RC_DATA_CONVERSION_ERROR";
                break;
            }
            case 9: {
                str = "DK_OD_RC_MISC_ERROR";
                break;
            }
            default: {
                str = DKMessageOD.getMessage(2016);
                break;
            }
        }
        return str;
    }

    /**
    * Convert message id integer to string.
    */
   public static String MsgID2Str(int messageID) {
       String str = new String("");
		// Ids 0 to 92 map to fixed names with no message lookup, and any other id, negatives
		// included, gives "DK_OD_MSG_MISC_ERROR".
		switch(messageID) {
			case 0:
				str = "DK_OD_MSG_NO_MESSAGE";
				break;
			case 1:
				str = "DK_OD_MSG_NOT_ENOUGH_MEMORY";
				break;
			case 2:
				str = "DK_OD_MSG_INCOMPAT_CLIENT_SERVER";
				break;
			case 3:
				str = "DK_OD_MSG_SERVER_CANNOT_INIT";
				break;
			case 4:
				str = "DK_OD_MSG_SERVER_CANNOT_CONNECT";
				break;
			case 5:
				str = "DK_OD_MSG_SERVER_DLL_NOT_FOUND";
				break;
			case 6:
				str = "DK_OD_MSG_SERVER_TIMEOUT";
				break;
			case 7:
				str = "DK_OD_MSG_SERVER_DATA_CHANGED";
				break;
			case 8:
				str = "DK_OD_MSG_SERVER_FAILED_LOGON";
				break;
			case 9:
				str = "DK_OD_MSG_SERVER_FAILED_SEARCH";
				break;
			case 10:
				str = "DK_OD_MSG_SERVER_FAILED_FOLDER";
				break;
			case 11:
				str = "DK_OD_MSG_SERVER_FAILED_NQ_RET";
				break;
			case 12:
				str = "DK_OD_MSG_SERVER_FAILED_NQ_UPD";
				break;
			case 13:
				str = "DK_OD_MSG_SERVER_FAILED_DOC_RET";
				break;
			case 14:
				str = "DK_OD_MSG_SERVER_FAILED_DOC_UPD";
				break;
			case 15:
				str = "DK_OD_MSG_SERVER_FAILED_DOC_STO";
				break;
			case 16:
				str = "DK_OD_MSG_SERVER_FAILED_DOC_DEL";
				break;
			case 17:
				str = "DK_OD_MSG_SERVER_FAILED_RES_RET";
				break;
			case 18:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET";
				break;
			case 19:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET_ADD";
				break;
			case 20:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET_NODEADD";
				break;
			case 21:
				str = "DK_OD_MSG_SERVER_FAILED_USER";
				break;
			case 22:
				str = "DK_OD_MSG_SERVER_FAILED_NOTE_RET";
				break;
			case 23:
				str = "DK_OD_MSG_SERVER_FAILED_NOTE_STO";
				break;
			case 24:
				str = "DK_OD_MSG_SERVER_FAILED_NOTE_DEL";
				break;
			case 25:
				str = "DK_OD_MSG_SERVER_FAILED_APPL";
				break;
			case 26:
				str = "DK_OD_MSG_SERVER_FAILED_QPRT";
				break;
			case 27:
				str = "DK_OD_MSG_SERVER_FAILED_PRT";
				break;
			case 28:
				str = "DK_OD_MSG_INVALID_USER_OR_PASS";
				break;
			case 29:
				str = "DK_OD_MSG_PASSWORD_TOO_SHORT";
				break;
			case 30:
				str = "DK_OD_MSG_PASSWORD_EXIT_ERROR";
				break;
			case 31:
				str = "DK_OD_MSG_NEW_PASSWORD_MISMATCH";
				break;
			case 32:
				str = "DK_OD_MSG_INCORRECT_OLD_PASSWORD";
				break;
			case 33:
				str = "DK_OD_MSG_OPERATION_IN_PROGRESS";
				break;
			case 34:
				str = "DK_OD_MSG_DATA_CONVERSION_ERROR";
				break;
			case 35:
				str = "DK_OD_MSG_NO_PERMISSION";
				break;
			case 36:
				str = "DK_OD_MSG_READ_ONLY";
				break;
			case 37:
				str = "DK_OD_MSG_NO_APPL_GROUPS";
				break;
			case 38:
				str = "DK_OD_MSG_NO_VALUES_SPECIFIED";
				break;
			case 39:
				str = "DK_OD_MSG_VALUE_NOT_SPECIFIED";
				break;
			case 40:
				str = "DK_OD_MSG_TOO_MANY_VALUE_CHARS";
				break;
			case 41:
				str = "DK_OD_MSG_ONLY_ONE_VALUE_GIVEN";
				break;
			case 42:
				str = "DK_OD_MSG_INVALID_INTEGER";
				break;
			case 43:
				str = "DK_OD_MSG_INVALID_DECIMAL";
				break;
			case 44:
				str = "DK_OD_MSG_INVALID_DATE";
				break;
			case 45:
				str = "DK_OD_MSG_INVALID_RANGE";
				break;
			case 46:
				str = "DK_OD_MSG_INCOMPATIBLE_VALUES";
				break;
			case 47:
				str = "DK_OD_MSG_LATEST_CANNOT_BE_USED";
				break;
			case 48:
				str = "DK_OD_MSG_TOO_MANY_HITS";
				break;
			case 49:
				str = "DK_OD_MSG_DOC_UNAVAILABLE";
				break;
			case 50:
				str = "DK_OD_MSG_MISC_UNAVAILABLE";
				break;
			case 51:
				str = "DK_OD_MSG_DEF_LOGVIEW_DELETED";
				break;
			case 52:
				str = "DK_OD_MSG_TOO_MANY_LOGVIEWS";
				break;
			case 53:
				str = "DK_OD_MSG_CDROM_VERSION";
				break;
			case 54:
				str = "DK_OD_MSG_CDROM_PROC_ADDRESS";
				break;
			case 55:
				str = "DK_OD_MSG_CDROM_FOLDER_EXISTS";
				break;
			case 56:
				str = "DK_OD_MSG_CDROM_STAGING_DRIVE";
				break;
			case 57:
				str = "DK_OD_MSG_CDROM_CLEAN";
				break;
			case 58:
				str = "DK_OD_MSG_CDROM_SETUP";
				break;
			case 59:
				str = "DK_OD_MSG_CDROM_DATA";
				break;
			case 60:
				str = "DK_OD_MSG_CDROM_RESOURCE";
				break;
			case 61:
				str = "DK_OD_MSG_CDROM_INDEX_OPEN";
				break;
			case 62:
				str = "DK_OD_MSG_CDROM_INDEX_VERSION";
				break;
			case 63:
				str = "DK_OD_MSG_CDROM_INDEX_UPDATE";
				break;
			case 64:
				str = "DK_OD_MSG_CDROM_UNKNOWN_FIELD";
				break;
			case 65:
				str = "DK_OD_MSG_CDROM_ANNOTATION";
				break;
			case 66:
				str = "DK_OD_MSG_CDROM_ARS_LAYOUT";
				break;
			case 67:
				str = "DK_OD_MSG_CDROM_FLD_LAYOUT";
				break;
			case 68:
				str = "DK_OD_MSG_CDROM_SOFTWARE";
				break;
			case 69:
				str = "DK_OD_MSG_CDROM_VOLUME";
				break;
			case 70:
				str = "DK_OD_MSG_CDROM_MANIFEST_OPEN";
				break;
			case 71:
				str = "DK_OD_MSG_CDROM_ORIGINAL_OPEN";
				break;
			case 72:
				str = "DK_OD_MSG_CDROM_DESTINATION_OPEN";
				break;
			case 73:
				str = "DK_OD_MSG_CDROM_FILE_COPY_READ";
				break;
			case 74:
				str = "DK_OD_MSG_CDROM_INVALID_FOLDER";
				break;
			case 75:
				str = "DK_OD_MSG_EXT_SERVER_ERROR";
				break;
			case 76:
				str = "DK_OD_MSG_EXT_SERVER_RC_ERROR";
				break;
			case 77:
				str = "DK_OD_MSG_INVALID_FOLDER_NAME";
				break;
			case 78:
				str = "DK_OD_MSG_INVALID_OPERATOR";
				break;
			case 79:
				str = "DK_OD_MSG_INVALID_CHOICE";
				break;
			case 80:
				str = "DK_OD_MSG_INVALID_SEGMENT_NUM";
				break;
			case 81:
				str = "DK_OD_MSG_INVALID_CDROM_FOLDER";
				break;
			case 82:
				str = "DK_OD_MSG_INVALID_LOGVIEW_OPR";
				break;
			case 83:
				str = "DK_OD_MSG_INVALID_NQ_OPERATION";
				break;
			case 84:
				str = "DK_OD_MSG_INVALID_PRTOPT";
				break;
			case 85:
				str = "DK_OD_MSG_SERVER_FAILED_GROUP";
				break;
			case 86:
				str = "DK_OD_MSG_SERVER_FAILED_PRINTER";
				break;
			case 87:
				str = "DK_OD_MSG_SERVER_FAILED_APPLGROUP";
				break;
			case 88:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET_DELETE";
				break;
			case 89:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET_UPDATE";
				break;
			case 90:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET_NODEDELETE";
				break;
			case 91:
				str = "DK_OD_MSG_SERVER_FAILED_STOSET_NODEUPDATE";
				break;
			case 92:
				str = "DK_OD_MSG_APPLGRPS_EXISTS_IN_SET";
				break;
			default:
				str ="DK_OD_MSG_MISC_ERROR";
		}
        return str;
    }

    /**
     *  Extract the actual error string from the message text following
     *  ": ". If the message has no such separator or cannot be found,
     *  the defaultMessage is used.
     *
     *  @param messageId - the message id
     *  @param defaultMessage - default error message in case messageId lookup
     *                          doesn't work.
     */
    public static String extractMsgString(int messageId, String defaultMessage) {
        // The message is looked up by id first; its text after the first ": " is the result.
        String message = DKMessageOD.getMessage(messageId);
        int ii = 0;
        String str = "";

        if (message != null && message.length() != 0)
        {
          ii = message.indexOf(": ");

          // For "ABC123 Error: file missing" the result is "file missing". With no separator, or
          // with a null or empty message, a copy of defaultMessage is returned, and that copy
          // throws if defaultMessage is null.
          if (ii >= 0)
          {
             str = message.substring(ii+2);
          }
          else
          {
             str = new String(defaultMessage);
          }
        }
        else
        {
          str = new String(defaultMessage);
        }

        return(str);
    }

}
