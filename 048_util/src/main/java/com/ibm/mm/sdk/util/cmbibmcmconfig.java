package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.Normalizer;
import java.util.StringTokenizer;

/**
 * This is a command-line utility which adds, modifies or deletes properties in 
 * the ibmcmconfig.properties file.
 *
 */
public class cmbibmcmconfig implements PGenMessageId
{
  static private final String copyright =
"\n\n"
+ "Licensed Materials - Property of Acme\n"
+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
+ "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
+ "Copyright Acme 1994, 2007.  All Rights Reserved.\n"
+ "Acme DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
+ "Copyright Acme 1998, 2007.  All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Acme.\n\n";

  /**
   * constructor
   *
   */
  public cmbibmcmconfig () 
  {
  }
  /**
   * Main engine;  this method initially checks for obvious errors and then processes the request.
   *
   * @param args command line args
   */
  public static void main(String[] args)
  {
    // Arguments are read in one pass below. The defaults here apply when a flag is absent: the
    // file is looked for in the current directory, logRelativePath is written as FALSE, and errors
    // are reported.
    DKEnvironment.setSubSystem(1);
  	int argx;
    String arg, action = "", target = "", workingDirPath = new String (""), baseLogPath = new String (""), logRelativePath = new String("TRUE");
	String debugPath = ".";
	String notFoundErr = "";
	// The leading slash lets the -d directory be prefixed directly. "-d /opt/cm" gives
	// "/opt/cm/ibmcmconfig.properties", and the default gives "./ibmcmconfig.properties".
	String propsFileName = "/ibmcmconfig.properties";
	boolean logRelPath = false;
	// When false, "already present" on add and "not found" on update or delete end silently. A bad
	// action, a bad target or a missing file still raises an error.
	boolean reportErrors = true;

	if ( args.length == 0 ) // no command line args - report Usage and exit with error code
	{
	  printUsage();
      System.exit(1);
    }

	// Each value flag consumes the argument after it, so a value is never read again as a flag.
	// Arguments without a leading dash and unknown flags are ignored, and a repeated flag keeps
	// its last value.
	for (argx=0; argx < args.length; argx++) // check & process command line arguments
	{
  	  arg = args[argx];
	
	  if (arg.startsWith("-")) 
	  {
  		// -logrelpath and -seeerr take only the exact upper-case "TRUE" as true; "true" or any
  		// other word turns the option off. A value flag given as the last argument prints message
  		// 43 and exits with status 1.
  		if (arg.equals("-h")) { printUsage(); System.exit(1); }
		else if (arg.equals("-a")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } action = args[++argx]; }
		else if (arg.equals("-c")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } target = args[++argx]; }
		else if (arg.equals("-logrelpath")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } if ((args[++argx]).equals("TRUE")) { logRelPath = true; } else { logRelPath = false; } }
		else if (arg.equals("-workingdir")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } workingDirPath = args[++argx]; }
		else if (arg.equals("-baselogpath")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } baseLogPath = args[++argx]; }
		else if (arg.equals("-seeerr")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } if ((args[++argx]).equals("TRUE")) { reportErrors = true; } else { reportErrors = false; } }
		else if (arg.equals("-d")) { if (argx == args.length-1) { System.err.println(PGenMessage.getMessage(43)); System.exit(1); } debugPath = args[++argx]; } // directory holding ibmcmconfig.properties
  	  }
	}
    try
    {
	  // The path is built after parsing, so a -d anywhere on the command line is honored.
	  propsFileName = debugPath + propsFileName;

  	  // Action and target are checked before the file is touched. Both are then compared ignoring
  	  // case, so "ADD" and "workingdir" are accepted.
  	  if (action.equals("")) { System.out.println(PGenMessage.getMessage(41)); System.exit(1); }
  	  if (target.equals("")) { System.out.println(PGenMessage.getMessage(42)); System.exit(1); }

	  String prop = "", value = "", err = "(";
	  int indx = 0;

	  // Add signals trouble when its result is true (property already there), while update and
	  // delete signal trouble when theirs is false (property not found). Keep this asymmetry if
	  // the return values change.
	  if ( target.equalsIgnoreCase("workingDir") ) // configure working directory path
      {
  	    if ( action.equalsIgnoreCase("add") )
	    { if ( processAdd(propsFileName, workingDirPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(40)); } }
  	    else if ( action.equalsIgnoreCase("del") )
		{ if ( !processDelete(propsFileName, workingDirPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(37)); }  }
	    else if ( action.equalsIgnoreCase("update") )
		{ if ( !processUpdate(propsFileName, workingDirPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(37)); }  }
  	    else
  	    { throw new Exception(PGenMessage.getMessage(38)); }
	  }
	  else if ( target.equalsIgnoreCase("baseLogPath") ) // configure base log path
	  {
  	    if ( action.equalsIgnoreCase("add") )
	    { if ( processBaseLogPathAdd(propsFileName, baseLogPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(40)); } }
  	    else if ( action.equalsIgnoreCase("del") )
		{ if ( !processBaseLogPathDelete(propsFileName, baseLogPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(37)); }  }
	    else if ( action.equalsIgnoreCase("update") )
		{ if ( !processBaseLogPathUpdate(propsFileName, baseLogPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(37)); }  }
  	    else
  	    { throw new Exception(PGenMessage.getMessage(38)); }
	  }
	  else if ( target.equalsIgnoreCase("logRelativePath") ) // configure log relative path
	  {
  	    if ( action.equalsIgnoreCase("add") )
	    { if ( processAddLogRelPath(propsFileName, logRelPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(40)); } }
  	    else if ( action.equalsIgnoreCase("del") )
		{ if ( !processDeleteLogRelPath(propsFileName, logRelPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(37)); }  }
	    else if ( action.equalsIgnoreCase("update") )
		{ if ( !processUpdateLogRelPath(propsFileName, logRelPath) && reportErrors) { throw new Exception(PGenMessage.getMessage(37)); }  }
  	    else
  	    { throw new Exception(PGenMessage.getMessage(38)); }
	  }
	  else
	  {
	    // The catch prints the message to standard output with the stack trace, and main then
	    // exits with status 1, like the argument errors above.
	    throw new Exception(PGenMessage.getMessage(39));
	  }
	}
    catch (Exception e) { System.out.println(e.getMessage()); e.printStackTrace(); System.exit(1); }
  }

  /**
   * Add a Working directory property to the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * @param value value associated with this property
   * 
   * @return true if the property already existed and was left unchanged, false if it was added
   */
  private static boolean processAdd(String pFileName, String value) throws Exception
  {
    /*
     *  setup a flag to decide if property will be added
     */
    boolean okToAdd = true;

    // Method variables
    File f = null;
    // Appends IBMCMWorkingDirectory when the file lacks it, or creates the file holding only that
    // line. An existing entry is never changed; update does that. An empty -workingdir writes the
    // key with an empty value.
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    Object key = null;

    // Validate file name path
    pFileName = validateString(pFileName, false);

    // Local variables
    f = new File(pFileName);
    // Backslashes are doubled because the properties format reads a single backslash as an escape:
    // "C:\cm\work" is written as "C:\\cm\\work". After an insert the index is advanced once more,
    // so the original backslash, now one place to the right, is not doubled again.
    String ModValue = value;
	int len = value.length();
	StringBuffer fileName = new StringBuffer(len);
    
    int index = 0;
	if( len > 0){

		fileName.append(value);
		for(index = 0; index < fileName.length(); index++)
		{
			if ( '\\' == fileName.charAt(index) ) {
				fileName.insert( index, '\\' );
				index++;
			}
		}
		ModValue = fileName.toString();	
	}


    /*
     * first check to see if ibmcmconfig.properties file exists on filesystem; if not exist then create
     *
     */
    if (!f.exists())
    {
      f.createNewFile();
      fw = new FileWriter(f);
      bw = new BufferedWriter(fw);
      bw.write("IBMCMWorkingDirectory=" + ModValue);
      bw.newLine();
      bw.flush();
      bw.close();
    }
    else
    {
      /*
       * search entire props file to see if prop exists already
       *
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      // The loop stops at the first matching key. A key is the text before the first '=' and must
      // match exactly: case counts and blanks are kept, so "IBMCMWorkingDirectory = x" is not seen
      // as present. Leading '=' characters are skipped, a line without '=' yields the whole line
      // as key, and a blank line leaves the previous key in place.
      while ((!keyString.equals("IBMCMWorkingDirectory")) && ((fileLine = br.readLine()) != null))
      {
        ln++;
        tokens = new StringTokenizer(fileLine, "=");
        if (tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (keyString.equals("IBMCMWorkingDirectory"))
        { okToAdd = false; } // should not add duplicate

      } // end while
      br.close();

      /*
       *  Append the target props to the file and close file
       */
      if (okToAdd) // add only if not already defined; if already defined property list will remain unchanged
      {
        // open file for writing & add the user property
        //
        fw = new FileWriter(pFileName, true);
        // The second FileWriter argument opens the file in append mode, so existing lines stay as
        // they are and the new entry follows the last one.
        bw = new BufferedWriter(fw);
        if (!cmbclient.endsWithNewLine(f)) bw.newLine();
        bw.write("IBMCMWorkingDirectory=" + ModValue);
        bw.newLine();
        bw.flush();
        bw.close();
      }
    } // end else, append to existing file
    // Inverted so that true means "already present, nothing written", which main reports as error
    // 40.
    return !okToAdd;
  } // close processAdd() method

  /**
   * Update a Working directory property to the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * @param value value associated with this property
   * 
   * @return false if the property to modify wasn't found, true if found and then modified
   */
  private static boolean processUpdate(String pFileName, String value) throws Exception
  {

    /*
     *  setup a flag to decide if property will be modified; this is the return code
     */
    boolean okToUpdate = false;

    // Replaces the first IBMCMWorkingDirectory line in place, keeping its position and every other
    // line. The whole file is held in memory and rewritten. A missing file is an error that
    // -seeerr FALSE does not suppress.
    File f = null;
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    int ModLN = 0;
    int initLines = 100;
    int capacity = 0;
    // The line buffer starts at 100 entries and doubles whenever it is full (100, 200, 400), so a
    // 250-line file ends in an array of 400.
    String[] lines = new String[initLines];
    Object key = null;

    capacity = initLines;
    String Nvalue = "";
    int indx = 0;

    // Validate file name path
    pFileName = validateString(pFileName, false);
    // Local variables
    f = new File(pFileName);
    String ModValue = value;
	int len = value.length();
	StringBuffer fileName = new StringBuffer(len);
    
    int index = 0;
	if( len > 0) {

		fileName.append(value);
		for(index = 0; index < fileName.length(); index++)
		{
			if ( '\\' == fileName.charAt(index) ) {
				fileName.insert( index, '\\' );
				index++;
			}
		}
		ModValue = fileName.toString();	
	}

    /*
     * if ibmcmconfig.properties doesn't exist, then report error; if exists then continue processing
     *
     */
    if (!f.exists())
    {
      String err = PGenMessage.getMessage(35);
      err += pFileName + " ";
      err += (PGenMessage.getMessage(36));
      throw new Exception(err);
    }
    else
    {
      /*
       * search entire props file to see if prop exists already; read lines and store them in string array
       *
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((line = br.readLine()) != null)
      {
        ln++;
        if (ln > capacity) // double the line buffer
        {
          int oldCapacity = capacity;
          capacity += capacity;
          String[] newLines = new String[capacity];
          for (int j = 0; j < oldCapacity; j++) { newLines[j] = lines[j]; }
          lines = newLines;
        }
        lines[ln-1] = line;
        tokens = new StringTokenizer(line, "=");
        // After the first match the key is no longer tracked, so ModLN keeps that first line.
        // Later duplicates are written back unchanged.
        if (!okToUpdate && tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (!okToUpdate && keyString.equals("IBMCMWorkingDirectory"))
        {
          okToUpdate = true;
          ModLN = ln; // line to modify
        }

      } // end while
      br.close();

      if (okToUpdate) // update only if existent, otherwise property list will remain unchanged
      {
        // open file for writing & modify/add the target props file; target props file is overwritten, all others remain untouched
        //
        for (int i=0; i < ln; i++) { if (i != ModLN-1) { validateString(lines[i],false); } }
        fw = new FileWriter(f);
        // Without the append flag FileWriter truncates the file, so every line must already be in
        // lines[] at this point. newLine writes the platform line separator, so the rewritten file
        // uses that separator whatever the original used.
        bw = new BufferedWriter(fw);

        for (int i=0; i < ln; i++)
        {

          // ModLN is 1-based because it is taken from ln after the increment, hence the -1 against
          // the 0-based loop index. Every other line goes through validateString before it is
          // written; all were checked before the file was opened, so a rejected line leaves it intact.
          if (i == ModLN-1) // write new propname and prop value
          {
            bw.write("IBMCMWorkingDirectory=" + ModValue);
            bw.newLine();
            bw.flush();
          }
          else { bw.write(validateString(lines[i],false)); bw.newLine(); bw.flush(); }

        } // end for
      bw.close();
      } // end if okToUpdate
    } // end else
    return okToUpdate;
  } // close processUpdate() method

  /**
   * Delete a Working directory property from the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * 
   * @return false if the property to delete wasn't found, true if found and then deleted
   */
  private static boolean processDelete(String pFileName, String value) throws Exception
  {
    /*
     *  setup a flag to decide if property will be deleted; this is the return code
     */
    boolean okToDel = false;

    // Removes only the first IBMCMWorkingDirectory line; later duplicates stay. As with update, a
    // missing file is an error whatever -seeerr says.
    File f = null;
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    int delLN = 0;
    int initLines = 100;
    int capacity = 0;
    String[] lines = new String[initLines];
    Object key = null;

    capacity = initLines;
    String Nvalue = "";
    int indx = 0;

    // Validate file name path
    pFileName = validateString(pFileName, false);
    // Local variables
    f = new File(pFileName);

    /*
     * Operate only if ibmcmconfig.properties exists on filesystem; if does not exist then report error
     *
     */
    if (!f.exists())
    {
      String err = PGenMessage.getMessage(35);
      err += pFileName + " ";
      err += (PGenMessage.getMessage(36));
      throw new Exception(err);
    }
    else
    {

      /*
       * search entire props file to see if prop exists; read lines and store them in string array
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((line = br.readLine()) != null)
      {
        ln++;
        if (ln > capacity) // double the line buffer
        {
          int oldCapacity = capacity;
          capacity += capacity;
          String[] newLines = new String[capacity];
          for (int j = 0; j < oldCapacity; j++) { newLines[j] = lines[j]; }
          lines = newLines;
        }
        lines[ln-1] = line;
        tokens = new StringTokenizer(line, "=");
        if (!okToDel && tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (!okToDel && keyString.equals("IBMCMWorkingDirectory"))
        {
          okToDel = true;
          delLN = ln; // line to delete
        }

      } // end while
      br.close();

      if (okToDel) // delete only if existent, otherwise property list will remain unchanged
      {

        // open file for writing & delete the target props file; target props file is overwritten, all others remain untouched
        //
        for (int i=0; i < ln; i++) { if (i != delLN-1) { validateString(lines[i],false); } }
        fw = new FileWriter(f);
        bw = new BufferedWriter(fw);

        for (int i=0; i < ln; i++)
        {
          // delLN is 1-based like ln, so the line at index delLN-1 is the one left out.
          if (i != delLN-1) // write everything else except line to delete
          { bw.write(validateString(lines[i],false)); bw.newLine(); bw.flush(); }
        } // end for

       bw.close();
      } // end if okToDel
    } // end else
    return okToDel;
  } // close processDelete() method

  /**
   * Add a BaseLogPath property to the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * @param value (baselogpath) value associated with this property
   * 
   * @return true if the property already existed and was left unchanged, false if it was added
   */
  private static boolean processBaseLogPathAdd(String pFileName, String value) throws Exception
  {
    /*
     *  setup a flag to decide if property will be added
     */
    boolean okToAdd = true;

    // Method variables
    File f = null;
    // Same steps as processAdd, but for the key IBMCMBASELOGPATH. That key is all upper case, and
    // matching is exact, so a differently cased entry is not found.
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    Object key = null;

    // Validate file name path
    pFileName = validateString(pFileName, false);

    // Local variables
    f = new File(pFileName);

	// Backslashes are doubled as in processAdd, so "D:\logs" is stored as "D:\\logs".
	String ModValue = value;
	int len = value.length();
	StringBuffer fileName = new StringBuffer(len);
    
    int index = 0;
	if( len > 0){

		fileName.append(value);
		for(index = 0; index < fileName.length(); index++)
		{
			if ( '\\' == fileName.charAt(index) ) {
				fileName.insert( index, '\\' );
				index++;
			}
		}
		ModValue = fileName.toString();	
	}

    /*
     * first check to see if ibmcmconfig.properties file exists on filesystem; if not exist then create
     *
     */
    if (!f.exists())
    {
      f.createNewFile();
      fw = new FileWriter(f);
      bw = new BufferedWriter(fw);
      bw.write("IBMCMBASELOGPATH=" + ModValue);
      bw.newLine();
      bw.flush();
      bw.close();
    }
    else
    {
      /*
       * search entire props file to see if prop exists already
       *
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((!keyString.equals("IBMCMBASELOGPATH")) && ((fileLine = br.readLine()) != null))
      {
        ln++;
        tokens = new StringTokenizer(fileLine, "=");
        if (tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (keyString.equals("IBMCMBASELOGPATH"))
        { okToAdd = false; } // should not add duplicate

      } // end while
      br.close();

      /*
       *  Append the target props to the file and close file
       */
      if (okToAdd) // add only if not already defined; if already defined property list will remain unchanged
      {
        // open file for writing & add the user property
        //
        fw = new FileWriter(pFileName, true);
        bw = new BufferedWriter(fw);
        if (!cmbclient.endsWithNewLine(f)) bw.newLine();
        bw.write("IBMCMBASELOGPATH=" + ModValue);
        bw.newLine();
        bw.flush();
        bw.close();
      }
    } // end else, append to existing file
    return !okToAdd;
  } // close processBaseLogPathAdd() method

  /**
   * Update a BaseLogPath property to the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * @param value (baselogpath) value associated with this property
   * 
   * @return false if the property to modify wasn't found, true if found and then modified
   */
  private static boolean processBaseLogPathUpdate(String pFileName, String value) throws Exception
  {

    /*
     *  setup a flag to decide if property will be modified; this is the return code
     */
    boolean okToUpdate = false;

    // Same steps as processUpdate for IBMCMBASELOGPATH. Only the first matching line is replaced,
    // and a missing file is always an error.
    File f = null;
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    int ModLN = 0;
    int initLines = 100;
    int capacity = 0;
    String[] lines = new String[initLines];
    Object key = null;

    capacity = initLines;
    String Nvalue = "";
    int indx = 0;

    // Validate file name path
    pFileName = validateString(pFileName, false);
    // Local variables
    f = new File(pFileName);

	// The value is escaped before the file is read, so an invalid -baselogpath cannot leave the
	// file half written.
	String ModValue = value;
	int len = value.length();
	StringBuffer fileName = new StringBuffer(len);
    
    int index = 0;
	if( len > 0){

		fileName.append(value);
		for(index = 0; index < fileName.length(); index++)
		{
			if ( '\\' == fileName.charAt(index) ) {
				fileName.insert( index, '\\' );
				index++;
			}
		}
		ModValue = fileName.toString();	
	}


    /*
     * if ibmcmconfig.properties doesn't exist, then report error; if exists then continue processing
     *
     */
    if (!f.exists())
    {
      String err = PGenMessage.getMessage(35);
      err += pFileName + " ";
      err += (PGenMessage.getMessage(36));
      throw new Exception(err);
    }
    else
    {
      /*
       * search entire props file to see if prop exists already; read lines and store them in string array
       *
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((line = br.readLine()) != null)
      {
        ln++;
        if (ln > capacity) // double the line buffer
        {
          int oldCapacity = capacity;
          capacity += capacity;
          String[] newLines = new String[capacity];
          for (int j = 0; j < oldCapacity; j++) { newLines[j] = lines[j]; }
          lines = newLines;
        }
        lines[ln-1] = line;
        tokens = new StringTokenizer(line, "=");
        if (!okToUpdate && tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (!okToUpdate && keyString.equals("IBMCMBASELOGPATH"))
        {
          okToUpdate = true;
          ModLN = ln; // line to modify
        }

      } // end while
      br.close();

      if (okToUpdate) // update only if existent, otherwise property list will remain unchanged
      {
        // open file for writing & modify/add the target props file; target props file is overwritten, all others remain untouched
        //
        for (int i=0; i < ln; i++) { if (i != ModLN-1) { validateString(lines[i],false); } }
        fw = new FileWriter(f);
        bw = new BufferedWriter(fw);

        for (int i=0; i < ln; i++)
        {

          if (i == ModLN-1) // write new propname and prop value
          {
            bw.write("IBMCMBASELOGPATH=" + ModValue);
            bw.newLine();
            bw.flush();
          }
          else { bw.write(validateString(lines[i],false)); bw.newLine(); bw.flush(); }

        } // end for
      bw.close();
      } // end if okToUpdate
    } // end else
    return okToUpdate;
  } // close processBaseLogPathUpdate() method

  /**
   * Delete a BaseLogPath property from the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * 
   * @return false if the property to delete wasn't found, true if found and then deleted
   */
  private static boolean processBaseLogPathDelete(String pFileName, String value) throws Exception
  {
    /*
     *  setup a flag to decide if property will be deleted; this is the return code
     */
    boolean okToDel = false;

    // Same steps as processDelete for IBMCMBASELOGPATH. Only the first matching line is dropped.
    File f = null;
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    int delLN = 0;
    int initLines = 100;
    int capacity = 0;
    String[] lines = new String[initLines];
    Object key = null;

    capacity = initLines;
    String Nvalue = "";
    int indx = 0;

    // Validate file name path
    pFileName = validateString(pFileName, false);
    // Local variables
    f = new File(pFileName);

    /*
     * Operate only if ibmcmconfig.properties exists on filesystem; if does not exist then report error
     *
     */
    if (!f.exists())
    {
      String err = PGenMessage.getMessage(35);
      err += pFileName + " ";
      err += (PGenMessage.getMessage(36));
      throw new Exception(err);
    }
    else
    {

      /*
       * search entire props file to see if prop exists; read lines and store them in string array
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((line = br.readLine()) != null)
      {
        ln++;
        if (ln > capacity) // double the line buffer
        {
          int oldCapacity = capacity;
          capacity += capacity;
          String[] newLines = new String[capacity];
          for (int j = 0; j < oldCapacity; j++) { newLines[j] = lines[j]; }
          lines = newLines;
        }
        lines[ln-1] = line;
        tokens = new StringTokenizer(line, "=");
        if (!okToDel && tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (!okToDel && keyString.equals("IBMCMBASELOGPATH"))
        {
          okToDel = true;
          delLN = ln; // line to delete
        }

      } // end while
      br.close();

      if (okToDel) // delete only if existent, otherwise property list will remain unchanged
      {

        // open file for writing & delete the target props file; target props file is overwritten, all others remain untouched
        //
        for (int i=0; i < ln; i++) { if (i != delLN-1) { validateString(lines[i],false); } }
        fw = new FileWriter(f);
        bw = new BufferedWriter(fw);

        for (int i=0; i < ln; i++)
        {
          if (i != delLN-1) // write everything else except line to delete
          { bw.write(validateString(lines[i],false)); bw.newLine(); bw.flush(); }
        } // end for

       bw.close();
      } // end if okToDel
    } // end else
    return okToDel;
  } // close processBaseLogPathDelete() method

  /**
   * Add a logRelativePath property to the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * @param value true to write TRUE, false to write FALSE
   * 
   * @return true if the property already existed and was left unchanged, false if it was added
   */
  private static boolean processAddLogRelPath(String pFileName, boolean value) throws Exception
  {
    /*
     *  setup a flag to decide if property will be added
     */
    boolean okToAdd = true;

    // Method variables
    File f = null;
    // Same steps as processAdd for IBMCMLOGRELATIVEPATH. The value is a boolean, so no backslash
    // escaping is needed.
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    Object key = null;

    // Validate file name path
    pFileName = validateString(pFileName, false);

    // Local variables
    f = new File(pFileName);

	// Written as upper-case text, matching the exact "TRUE" that main accepts from -logrelpath.
	String ModValue = "FALSE";
	if( value ){
		ModValue = "TRUE";
	}

    /*
     * first check to see if ibmcmconfig.properties file exists on filesystem; if not exist then create
     *
     */
    if (!f.exists())
    {
      f.createNewFile();
      fw = new FileWriter(f);
      bw = new BufferedWriter(fw);
      bw.write("IBMCMLOGRELATIVEPATH=" + ModValue);
      bw.newLine();
      bw.flush();
      bw.close();
    }
    else
    {
      /*
       * search entire props file to see if prop exists already
       *
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((!keyString.equals("IBMCMLOGRELATIVEPATH")) && ((fileLine = br.readLine()) != null))
      {
        ln++;
        tokens = new StringTokenizer(fileLine, "=");
        if (tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (keyString.equals("IBMCMLOGRELATIVEPATH"))
        { okToAdd = false; } // should not add duplicate

      } // end while
      br.close();

      /*
       *  Append the target props to the file and close file
       */
      if (okToAdd) // add only if not already defined; if already defined property list will remain unchanged
      {
        // open file for writing & add the user property
        //
        fw = new FileWriter(pFileName, true);
        bw = new BufferedWriter(fw);
        if (!cmbclient.endsWithNewLine(f)) bw.newLine();
        bw.write("IBMCMLOGRELATIVEPATH=" + ModValue);
        bw.newLine();
        bw.flush();
        bw.close();
      }
    } // end else, append to existing file
    return !okToAdd;
  } // close processAddLogRelPath() method

  /**
   * Update a logRelativePath property to the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * @param value true to write TRUE, false to write FALSE
   * 
   * @return false if the property to modify wasn't found, true if found and then modified
   */
  private static boolean processUpdateLogRelPath(String pFileName, boolean value) throws Exception
  {

    /*
     *  setup a flag to decide if property will be modified; this is the return code
     */
    boolean okToUpdate = false;

    // Same steps as processUpdate for IBMCMLOGRELATIVEPATH. Only the first matching line is
    // replaced.
    File f = null;
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    int ModLN = 0;
    int initLines = 100;
    int capacity = 0;
    String[] lines = new String[initLines];
    Object key = null;

    capacity = initLines;
    String Nvalue = "";
    int indx = 0;

    // Validate file name path
    pFileName = validateString(pFileName, false);
    // Local variables
    f = new File(pFileName);

	String ModValue = "FALSE";
	if( value ){
		ModValue = "TRUE";
	}

    /*
     * if ibmcmconfig.properties doesn't exist, then report error; if exists then continue processing
     *
     */
    if (!f.exists())
    {
      String err = PGenMessage.getMessage(35);
      err += pFileName + " ";
      err += (PGenMessage.getMessage(36));
      throw new Exception(err);
    }
    else
    {
      /*
       * search entire props file to see if prop exists already; read lines and store them in string array
       *
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((line = br.readLine()) != null)
      {
        ln++;
        if (ln > capacity) // double the line buffer
        {
          int oldCapacity = capacity;
          capacity += capacity;
          String[] newLines = new String[capacity];
          for (int j = 0; j < oldCapacity; j++) { newLines[j] = lines[j]; }
          lines = newLines;
        }
        lines[ln-1] = line;
        tokens = new StringTokenizer(line, "=");
        if (!okToUpdate && tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (!okToUpdate && keyString.equals("IBMCMLOGRELATIVEPATH"))
        {
          okToUpdate = true;
          ModLN = ln; // line to modify
        }

      } // end while
      br.close();

      if (okToUpdate) // update only if existent, otherwise property list will remain unchanged
      {
        // open file for writing & modify/add the target props file; target props file is overwritten, all others remain untouched
        //
        for (int i=0; i < ln; i++) { if (i != ModLN-1) { validateString(lines[i],false); } }
        fw = new FileWriter(f);
        bw = new BufferedWriter(fw);

        for (int i=0; i < ln; i++)
        {

          if (i == ModLN-1) // write new propname and prop value
          {
            bw.write("IBMCMLOGRELATIVEPATH=" + ModValue);
            bw.newLine();
            bw.flush();
          }
          else { bw.write(validateString(lines[i],false)); bw.newLine(); bw.flush(); }

        } // end for
      bw.close();
      } // end if okToUpdate
    } // end else
    return okToUpdate;
  } // close processUpdateLogRelPath() method

  /**
   * Delete a logRelativePath property from the ibmcmconfig.properties file.
   *
   * @param pFileName ibmcmconfig.properties filename
   * 
   * @return false if the property to delete wasn't found, true if found and then deleted
   */
  private static boolean processDeleteLogRelPath(String pFileName, boolean value) throws Exception
  {
    /*
     *  setup a flag to decide if property will be deleted; this is the return code
     */
    boolean okToDel = false;

    // Same steps as processDelete for IBMCMLOGRELATIVEPATH. Only the first matching line is
    // dropped.
    File f = null;
    FileReader fr = null;
    FileWriter fw = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    StringTokenizer tokens = null;
    String line = "";
    int ln = 0;
    int delLN = 0;
    int initLines = 100;
    int capacity = 0;
    String[] lines = new String[initLines];
    Object key = null;

    capacity = initLines;
    String Nvalue = "";
    int indx = 0;

    // Validate file name path
    pFileName = validateString(pFileName, false);
    // Local variables
    f = new File(pFileName);

    /*
     * Operate only if ibmcmconfig.properties exists on filesystem; if does not exist then report error
     *
     */
    if (!f.exists())
    {
      String err = PGenMessage.getMessage(35);
      err += pFileName + " ";
      err += (PGenMessage.getMessage(36));
      throw new Exception(err);
    }
    else
    {

      /*
       * search entire props file to see if prop exists; read lines and store them in string array
       */
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String fileLine;
      String keyString = "";

      while ((line = br.readLine()) != null)
      {
        ln++;
        if (ln > capacity) // double the line buffer
        {
          int oldCapacity = capacity;
          capacity += capacity;
          String[] newLines = new String[capacity];
          for (int j = 0; j < oldCapacity; j++) { newLines[j] = lines[j]; }
          lines = newLines;
        }
        lines[ln-1] = line;
        tokens = new StringTokenizer(line, "=");
        if (!okToDel && tokens.hasMoreTokens()) { keyString = tokens.nextToken(); }
        if (!okToDel && keyString.equals("IBMCMLOGRELATIVEPATH"))
        {
          okToDel = true;
          delLN = ln; // line to delete
        }

      } // end while
      br.close();

      if (okToDel) // delete only if existent, otherwise property list will remain unchanged
      {

        // open file for writing & delete the target props file; target props file is overwritten, all others remain untouched
        //
        for (int i=0; i < ln; i++) { if (i != delLN-1) { validateString(lines[i],false); } }
        fw = new FileWriter(f);
        bw = new BufferedWriter(fw);

        for (int i=0; i < ln; i++)
        {
          if (i != delLN-1) // write everything else except line to delete
          { bw.write(validateString(lines[i],false)); bw.newLine(); bw.flush(); }
        } // end for

       bw.close();
      } // end if okToDel
    } // end else
    return okToDel;
  } // close processDeleteLogRelPath() method

  /**
   * Check that a string, after NFKC normalization, contains no control characters
   * and is not too long.
   *
   * @param value string to check
   * @param canValidate true to also reject ".." sequences
   * 
   * @return the unchanged input string
   */
  private static String validateString(String value, boolean canValidate) throws Exception
  {
    // The checks run on the NFKC form, but the original string is returned unchanged, so callers
    // write exactly what they passed in. Nothing is ever silently dropped: any removed character
    // makes the lengths differ and raises error 134.
    String Nvalue = "";

    Normalizer.Form before = Normalizer.Form.NFKC;
    String f = Normalizer.normalize(value, before);
    // The range is hexadecimal, 0x00 through 0x1F, which is 0 through 31 decimal.
    Nvalue = f.replaceAll("[\\x00-\\x1F]",""); // eliminate control characters, x00 - x1F
    // With canValidate true, "a..b" loses two characters and then fails the length check. Every
    // call in this class passes false.
    if (canValidate) { Nvalue = Nvalue.replace("..",""); } // strip ".." sequences
    if (f.length() != Nvalue.length()) { throw new Exception((PGenMessage.getMessage(35)) + " " + (PGenMessage.getMessage(134)) ); }
    // The limit applies to the normalized length. NFKC can lengthen a string, as when the ligature
    // "ﬁ" becomes "fi", so an input just under 32767 characters may still be rejected. Exactly
    // 32767 passes.
    if (f.length() > 32767) { throw new Exception((PGenMessage.getMessage(35)) + " " + (PGenMessage.getMessage(135)) ); }

    return value;
  }// end validateString() method

  /**
    * This method prints the method usage.
    */
  private static void printUsage() {
  	// Usage goes to standard error, and main exits with status 1 after it, both for -h and for an
  	// empty command line.
  	System.err.println ( PGenMessage.getMessage(15) + " " +"java com.ibm.mm.sdk.util.cmbibmcmconfig ");
  	System.err.println( " " + PGenMessage.getMessage(57));
  	System.err.println();
  	System.err.println( " -h" + " (" + PGenMessage.getMessage(76) + ") " );  /* print Usage Information */
    System.err.println();
    System.err.println();
   /* Modify, Add, delete prop Working Directory */
    System.err.println( " -a <add>  (" + PGenMessage.getMessage(72) + ") -c <workingDir> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println( "   -workingdir <" + PGenMessage.getMessage(16) + ">");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

    System.err.println( " -a <update>  (" + PGenMessage.getMessage(72) + ") -c <workingDir> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println( "   -workingdir <" + PGenMessage.getMessage(16) + ">");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

    System.err.println( " -a <del>  (" + PGenMessage.getMessage(72) + ") -c <workingDir> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

   /* Modify, Add, delete prop Base Log Path */
    System.err.println( " -a <add>  (" + PGenMessage.getMessage(72) + ") -c <baseLogPath> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println( "   -baselogpath <" + PGenMessage.getMessage(16) + ">");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

    System.err.println( " -a <update>  (" + PGenMessage.getMessage(72) + ") -c <baseLogPath> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println( "   -baselogpath <" + PGenMessage.getMessage(16) + ">");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

    System.err.println( " -a <del>  (" + PGenMessage.getMessage(72) + ") -c <baseLogPath> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

   /* Modify, Add, delete prop Log Relative Path */
    System.err.println( " -a <add>  (" + PGenMessage.getMessage(72) + ") -c <logRelativePath> (" + PGenMessage.getMessage(73) + ")" + " -logrelpath <TRUE | FALSE>");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

    System.err.println( " -a <update>  (" + PGenMessage.getMessage(72) + ") -c <logRelativePath> (" + PGenMessage.getMessage(73) + ")" + " -logrelpath <TRUE | FALSE>");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );
    System.err.println();
    System.err.println();

    System.err.println( " -a <del>  (" + PGenMessage.getMessage(72) + ") -c <logRelativePath> (" + PGenMessage.getMessage(73) + ")" );
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " ibmcmconfig.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")" );
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))" );

  }

}
