/*
 * Maintains a text file of server entries, one per line in the form name=(encoded), where the
 * encoded part is the PBase64 encoding of the user ID and password joined by ';'. main parses the
 * flags, builds the file path from a directory and a fixed file name, and dispatches on the action
 * (add, update or del, in any case) to one of the process methods. Each process method reads the
 * file, finds an entry by comparing the text before its first '=' case-insensitively through
 * libServer, and then appends, rewrites or drops lines. Each reports whether the name was found,
 * and main turns that result into an error only when errStatus is 1.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

public class cmbenvicm implements PGenMessageId
{

/**
 * Flags may come in any order, tokens not starting with '-' are skipped, and unknown flags are
 * ignored. A repeated flag keeps its last value.
 */
public static void main(String[] args) {

	//
	// Set the Subsystem
	//
	DKEnvironment.setSubSystem(1);

	//
	// Read in the Arguments
	//
	String serverName = new String("");

	String userID = new String("");
	String password = new String("");

	String action = new String("");
	// The path is built by plain concatenation, so -d /opt gives /opt/cmbicmenv.ini and the
	// default gives ./cmbicmenv.ini.
	String fileName = new String("/cmbicmenv.ini");
	String path = new String(".");

	String configFile = "";
	String seeErr = new String("TRUE");
	
	// errStatus is what the action branches test. Only the exact, case-sensitive value TRUE for
	// -seeerr keeps it at 1; any other value, such as "true", sets it to 0 and silences the
	// not-found and already-present errors.
	int errStatus = 1;

	//
	// Check the Parameter
	//
	if (args.length == 0) {
		// With no arguments at all, the tool prints the usage text and exits with status 1.
		printUsage();
		System.exit(1);
	}


	for (int i = 0; i < args.length; i++)
	{
		String argument = args[i];
		
		if (!argument.startsWith("-"))
			continue;

		if (argument.equals("-h"))
		{
			printUsage();
			System.exit(1);

		} else if (argument.equals("-a")) {

			// Each flag that takes a value needs a following token; without one it exits with
			// status 1 before args[++i] could run past the array.
			if (i == args.length -1) {
				// Needs to be followed by an option string
				System.err.println(PGenMessage.getMessage(43));
				System.exit(1);
			}
			// The pre-increment consumes the value, so the loop never treats it as a flag of its
			// own.
			action = args[++i];

		} else if (argument.equals("-seeerr")) {

			if (i == args.length -1) {
				// Needs to be followed by a FALSE or TRUE
				System.err.println(PGenMessage.getMessage(43));
				System.exit(1);
			}
			seeErr = args[++i];
			if (seeErr.equals("TRUE"))
				errStatus = 1;
			else
				errStatus = 0;

                } else if (argument.equals("-s")) {

			if (i == args.length -1) {
				// Needs to be followed by option string
				System.err.println(PGenMessage.getMessage(43));
				System.exit(1);
			}
			serverName = args[++i];

		} else if (argument.equals("-u")) {

			if (i == args.length -1) {
				// Needs to be followed by option string
				System.err.println(PGenMessage.getMessage(43));
				System.exit(1);
			}
			userID = args[++i];

                } else if (argument.equals("-p")) {

			if (i == args.length -1) {
				// Needs to be followed by option string
				System.err.println(PGenMessage.getMessage(43));
				System.exit(1);
			}
			password = args[++i];

		} else if (argument.equals("-d")) {

			if (i == args.length -1) {
				// Needs to be followed by option string
				System.err.println(PGenMessage.getMessage(43));
				System.exit(1);
			}
			path = args[++i];
		} 
	}
	try 
	{
		String env_file = path + fileName;

		// A missing -a exits here with status 1, before any file is touched.
		if (action.equals(""))
		{
			System.out.println(PGenMessage.getMessage(41) );
			System.exit(1);
		}
		PBase64 base64Encoder = new PBase64();
		String strEnvLine = "";
		// The opening parenthesis starts the wrapper that processUpdateUIDPW later strips with
		// substring(1, length - 1).
		String userIdPW = "(";
		String strValue = "";
		String tmpValue = "";
		String deleteName = "";
		int retVal = 0;
	if (action.equalsIgnoreCase("add")) 
	{
		// add and update need both credentials. del needs only the server name.
		if (userID.equals("") || password.equals("") )  {
			throw new Exception(PGenMessage.getMessage(74));
		}
		// For example, -s srv -u bob -p pw builds the line "srv=(" + the encoding of "bob;pw" +
		// ")".
		tmpValue = userID + ";" + password;
		try {
			tmpValue = base64Encoder.encode(tmpValue.getBytes("ASCII"));	
 		}
		catch (UnsupportedEncodingException e) {
                       System.out.println(e.getMessage());
                       System.exit(1);
		}
		userIdPW = userIdPW + tmpValue;
		userIdPW = userIdPW + ")";
		strEnvLine =  serverName + "=" + userIdPW;
		// processAdd returns true when the name already exists and nothing was written, so true is
		// the failure case here.
		if (processAdd(env_file, strEnvLine ) )	{
			if (errStatus == 1)	{
				throw new Exception( PGenMessage.getMessage(40));
			}
		}
	}
	else if (action.equalsIgnoreCase("update"))
	{
		if (userID.equals("") || password.equals("") )  {
			throw new Exception(PGenMessage.getMessage(74));
		}
		// false means no line in the file has serverName as its key.
		if (processUpdateUIDPW(env_file, serverName, userID, password) == false)
		{ 
			if (errStatus == 1)	{
				throw new Exception( PGenMessage.getMessage(37));
			}
		}
	}
	else if (action.equalsIgnoreCase("del"))
	{
		if (processDelete(env_file, serverName) == false)
		{ 
			if (errStatus == 1)	{
				throw new Exception( PGenMessage.getMessage(37));
			}
		}
	} 
	else 
	{                      	
		// Any other action value is rejected.
		throw new Exception( PGenMessage.getMessage(38));
	} 
   }
   catch(Exception e)
   {
	// Every exception thrown above, including I/O errors and the missing-file error from the
	// process methods, ends here. The message goes to stdout, the stack trace is printed, and the
	// exit status is 1.
	System.out.println(e.getMessage());
	e.printStackTrace();
	System.exit(1);
   }                                  

}

   /**
    * Creates the file holding only strLine when it does not exist. Otherwise it reads lines until
    * the first one whose key matches strLine's key, and appends strLine only when none matches. It
    * returns true when the key was already present and false when the line was written.
    */
   public static boolean processAdd(String filename, String strLine) throws Exception
   {
        File vFile = new File(filename);
	FileReader fileIn = null;
	BufferedReader bufferedIn =  null;
	FileWriter fileOut =  null;
	BufferedWriter bufferedOut =  null;
        String strText = "";
	String strServ = "";
	String strName = "";
	boolean keyFound = false;
	int lineCnt = 0;

	if (vFile.exists() == false ) {
		vFile.createNewFile();	
		fileOut = new FileWriter(vFile);
		bufferedOut = new BufferedWriter(fileOut);
	    	bufferedOut.write(strLine);
		bufferedOut.newLine();
		bufferedOut.flush();
		bufferedOut.close();
        }
	else 
	{
		fileIn = new FileReader(vFile);
		bufferedIn = new BufferedReader(fileIn);
		strServ = libServer(strLine); // Need to get the server_name on the add line

		// keyFound is tested before readLine, so reading stops right after the first match.
		while (!keyFound && (strText = bufferedIn.readLine()) != null) 
	     	{
				lineCnt++;
				strName = libServer(strText);
				if (strServ.equalsIgnoreCase(strName)) { 
					keyFound = true;
				}
     		}
		bufferedIn.close();
		if (keyFound == false) {
			// Append mode keeps the existing lines; the new entry goes at the end.
			fileOut = new FileWriter(filename, true);
     			bufferedOut = new BufferedWriter(fileOut);
	    		bufferedOut.write(strLine);
			bufferedOut.newLine();
			bufferedOut.flush();
			bufferedOut.close();
		} 
     	}
    	return keyFound; 
   }

   /**
    * Replaces the line whose key matches strLine's key with strLine itself and keeps every other
    * line in its place. It throws if the file is missing, leaves the file untouched when the key
    * is absent, and returns whether a match was found.
    */
   public static boolean processUpdate(String filename, String strLine) throws Exception
   {
        File vFile = new File(filename);
        FileReader fileIn = null;
        BufferedReader bufferedIn =  null;
        FileWriter fileOut =  null;
        BufferedWriter bufferedOut =  null;
        String strText = "", strName = "", strServ = "";
	// Lines are held in a growable array that doubles when full. Reading the 101st line raises the
	// capacity to 200 and copies the first 100 lines across.
	int maxL = 100; 
	int lineCnt = 0;
	int foundLine =0; 
        boolean keyFound = false;
	String[] strInLines = new String[maxL];
	String[] strOutLines =  null;
	int i = 0;
	if (vFile.exists() == false ) {
	         throw new Exception( PGenMessage.getMessage(35) + filename + " " +
			PGenMessage.getMessage(36));
        }
        else
        {
                fileIn = new FileReader(vFile);
                bufferedIn = new BufferedReader(fileIn);
		strServ = libServer(strLine); // Need to get the update server_name 

		while ((strText = bufferedIn.readLine()) != null)
	     	{
			lineCnt++;
			if (lineCnt > maxL) {	
				int oldMax = maxL;
				maxL = maxL + maxL;
				strOutLines = new String[maxL];
			   	for (i = 0; i < oldMax; i++) {
					strOutLines[i] = strInLines[i];
			   	}
				strInLines = strOutLines;
			}
			// lineCnt is 1-based, so line n is stored at index n-1.
			strInLines[lineCnt-1] = strText;
			strName = libServer(strText);
			if (strServ.equalsIgnoreCase(strName)) {
				keyFound = true;
				// foundLine is overwritten on each match, so when a key appears more than once,
				// the last matching line is the one replaced.
				foundLine = lineCnt;
			}
		}
     		bufferedIn.close();

		if (keyFound == true) { 
			// Opening without append truncates the file. This happens only after the whole file is
			// in memory and the reader is closed.
			fileOut = new FileWriter(vFile);
		     	bufferedOut = new BufferedWriter(fileOut);
			i = 0;
		     	while ( i < lineCnt ) {
				// foundLine is 1-based, so index foundLine-1 is the line that gets the new text.
				if ( i != foundLine-1) {
					bufferedOut.write(strInLines[i]);
				} else {
					bufferedOut.write(strLine);
				}
				bufferedOut.newLine();
				bufferedOut.flush();
				i++;
		    	}
		     	bufferedOut.close();
		}
	 }
         return keyFound;
   }

   /**
    * Works like processUpdate, but builds the replacement line from serverName, userID and
    * password in the same name=(encoded) form that main uses for add. The read loop sits in
    * try/finally so the reader is closed even when a read throws. It returns whether serverName
    * was found.
    */
   public static boolean processUpdateUIDPW(String filename, String serverName, String userID, String password) throws Exception
   {
        File vFile = new File(filename);
        FileReader fileIn = null;
        BufferedReader bufferedIn =  null;
        FileWriter fileOut =  null;
        BufferedWriter bufferedOut =  null;
        String strText = "", strName = "", strServ = "", strValue = "";
	String uidPW = "";
        int maxL = 100; 
	int lineCnt = 0;
	int foundLine = 0; 
        boolean keyFound = false;
	String[] strInLines = new String[maxL];
	String[] strOutLines =  null;
	StringTokenizer st = null;
	PBase64 base64Encoder = null;
	byte[] decvalArray = null;
	int i = 0;
	
	if (vFile.exists() == false ) {
	         
		throw new Exception( PGenMessage.getMessage(35) + filename + " " +
			PGenMessage.getMessage(36));
        }
        else
        {
                fileIn = new FileReader(vFile);
                bufferedIn = new BufferedReader(fileIn);
		
		try {
		while ((strText = bufferedIn.readLine()) != null)
	     	{
			lineCnt++;
			if (lineCnt > maxL) {	
				int oldMax = maxL;
				maxL = maxL + maxL;
				strOutLines = new String[maxL];
			   	for (i = 0; i < oldMax; i++) {
					strOutLines[i] = strInLines[i];
			   	}
				strInLines = strOutLines;
			}
			strInLines[lineCnt-1] = strText;
			strName = libServer(strText);
			strValue = getValue(strText);
                        // An empty value is skipped; for example, "srv=" yields "" from getValue.
                        if (!strValue.equals("")) {  	
				try {
				// Drops the first and last characters, the parentheses, so "(abc)" becomes "abc".
				// A one-character value makes substring throw, and the catch below turns that, or
				// a decode failure, into an empty uidPW instead of aborting the scan.
				uidPW = strValue.substring(1, strValue.length() -1 );
				base64Encoder  = new PBase64();
				decvalArray  =  base64Encoder.decode(uidPW);
				uidPW = new String(decvalArray);
				} catch (Exception e) {
					uidPW = "";
				}
			}
			// The comparison ignores case, and the last matching line wins.
			if (serverName.equalsIgnoreCase(strName)) {
				keyFound = true;
				foundLine = lineCnt;
			}
		}
		} finally {
     		bufferedIn.close();
		}

		if (keyFound == true) { 
			fileOut = new FileWriter(vFile);
			bufferedOut = new BufferedWriter(fileOut);
			i = 0;
			while ( i < lineCnt ) {
				if ( i != foundLine-1) {
					bufferedOut.write(strInLines[i]);
				} else {
					base64Encoder = new PBase64();
					uidPW = userID + ";" + password;
                        		try {
                                		uidPW = base64Encoder.encode(uidPW.getBytes("ASCII"));
                        		}
                        		catch (UnsupportedEncodingException e) {
                                		System.out.println(e.getMessage());
                                		System.exit(1);
                        		}
					// The key is rewritten as typed on the command line, so a stored key "SRV"
					// updated with -s srv becomes "srv".
					bufferedOut.write(serverName + "=" + "(" + uidPW +  ")");
				}
				bufferedOut.newLine();
				bufferedOut.flush();
				i++;
		     	}
		     	bufferedOut.close();
		}
	 }
         return keyFound;
   }

   /**
    * The key is the first token when '=' is the delimiter. For "srv=(x)" it is "srv", and a line
    * without '=' is its own key. An empty line gives "", and because StringTokenizer skips leading
    * delimiters, "=abc" gives "abc". Spaces are not trimmed, so " srv" does not match "srv".
    */
   public static String libServer(String value)
   {
	String strServ = "";
	StringTokenizer st = null;

        st =  new StringTokenizer(value, "=");
        if (st.hasMoreTokens()) {
                strServ =  st.nextToken();
        }
	return strServ;
   }

   /**
    * Skips leading spaces, CR and LF, then scans to the first '=' and returns everything after it.
    * "srv=(abc)" returns "(abc)", and a line with no '=' returns "".
    */
   public static String getValue(String value)
   {
	int i = 0;
	String tmpStr = "";
	int lineLen = value.length();

	while ( lineLen > i &&
                (value.charAt(i) == ' ' ||
                 value.charAt(i) == '\r' ||
                 value.charAt(i) == '\n'))
                                 i++;

        while (lineLen > i &&
                value.charAt(i) !=  '=')
                        i++;
	return (i < lineLen) ? value.substring(i+1, lineLen) : "";
   }

   /**
    * Here strLine is the bare server name, not a whole entry. The file is rewritten without the
    * last line whose key matches it; all other lines, including earlier duplicates, are kept. It
    * throws if the file is missing and returns whether a match was found.
    */
   public static boolean processDelete(String filename, String strLine) throws Exception
   {
        File vFile = new File(filename);
	FileReader fileIn = null;
	BufferedReader bufferedIn =  null;
	FileWriter fileOut =  null;
	BufferedWriter bufferedOut =  null;
        String strText = "", strName = "";
	int maxL = 100; 
	int lineCnt = 0;
	int foundLine =0; 
        boolean keyFound = false;
	String[] strInLines = new String[maxL];
	String[] strOutLines =  null;
	int i = 0;

	if (vFile.exists() == false ) {
	         throw new Exception( PGenMessage.getMessage(35) + filename + " " +
			PGenMessage.getMessage(36));
        }
        else
        {
                fileIn = new FileReader(vFile);
                bufferedIn = new BufferedReader(fileIn);

		while ((strText = bufferedIn.readLine()) != null) 
	     	{
			lineCnt++;
			if (lineCnt > maxL) {	
				int oldMax = maxL;
				maxL = maxL + maxL;
				strOutLines = new String[maxL];
			   	for (i = 0; i < oldMax; i++) {
					strOutLines[i] = strInLines[i];
			   	}
				strInLines = strOutLines;
			}
			strInLines[lineCnt-1] = strText;

			strName = libServer(strText);
			if (strLine.equalsIgnoreCase(strName)) { 
				keyFound = true;
				foundLine = lineCnt;
			}
		}
     		bufferedIn.close();

		if (keyFound == true) { 
			fileOut = new FileWriter(vFile);
		     	bufferedOut = new BufferedWriter(fileOut);

			i = 0;
		     	while (i < lineCnt ) { 
				if ( i != foundLine-1) {
					bufferedOut.write(strInLines[i]);
		    			// The line break is written only for kept lines, so the removed entry
		    			// leaves no blank line behind.
		    			bufferedOut.newLine();
		     			bufferedOut.flush();
				}
				i++;
		    	}
		     	bufferedOut.close();
		}
	 }
         return keyFound;
   }


   /**
    * Prints to stderr one block per action with the flags it accepts; the text comes from
    * PGenMessage lookups.
    */
   private static void printUsage()
   {
      System.err.println();
      System.err.println(  PGenMessage.getMessage(15) +
	" java com.ibm.mm.sdk.util.cmbenvicm ");
      System.err.println( " " + PGenMessage.getMessage(57) );

        System.err.println();
        System.err.println( " -h (" + PGenMessage.getMessage(76) +  ") " );
	System.err.println();
	System.err.println();
        System.err.println( " -a <add>  (" +  PGenMessage.getMessage(72) + ") " );
        System.err.println( "   -s <" +  PGenMessage.getMessage(48) + ">" );
	System.err.println();
        System.err.println( "   -u <" +  PGenMessage.getMessage(44) + ">" );
	System.err.println();
        System.err.println( "   -p <" +  PGenMessage.getMessage(45) + ">" );
	System.err.println();
        System.err.println( "   -d  <" +  PGenMessage.getMessage(16) + " cmbicmenv.ini>"
		+ " (" + PGenMessage.getMessage(62) + " " 
		+ PGenMessage.getMessage(46) + ")");
	System.err.println();
        System.err.println( "   -seeerr  <TRUE | FALSE> (" +  PGenMessage.getMessage(34) +
		" ("  + PGenMessage.getMessage(62) + 
		" TRUE))"); 
        
	System.err.println();
	System.err.println();
        System.err.println( " -a <update>  (" +  PGenMessage.getMessage(72) + ") " );
        System.err.println( "   -s <" +  PGenMessage.getMessage(48) + ">" );
	System.err.println();
        System.err.println( "   -u <" +  PGenMessage.getMessage(44) + ">" );
	System.err.println();
        System.err.println( "   -p <" +  PGenMessage.getMessage(45) + ">" );
	System.err.println();
        System.err.println( "   -d  <" +  PGenMessage.getMessage(16) + " cmbicmenv.ini>" 
		+ " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
	System.err.println();
        System.err.println( "   -seeerr  <TRUE | FALSE> (" +  PGenMessage.getMessage(34)
		+ " ("  + PGenMessage.getMessage(62) + " TRUE))"); 
        
	System.err.println();
	System.err.println();
        System.err.println( " -a <del>  (" +  PGenMessage.getMessage(72) + ") " );
        System.err.println( "   -s <" +  PGenMessage.getMessage(48) + ">" );
	System.err.println();
        System.err.println( "   -d  <" +  PGenMessage.getMessage(16) + " cmbicmenv.ini>" 
		+ " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");

  	System.err.println();
        System.err.println( "   -seeerr  <TRUE | FALSE> (" +  PGenMessage.getMessage(34)
		+ " ("  + PGenMessage.getMessage(62) + " TRUE))"); 
        System.err.println();
   }      
}
