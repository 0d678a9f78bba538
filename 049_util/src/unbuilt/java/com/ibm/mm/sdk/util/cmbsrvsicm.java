/*
 * Adds, updates or deletes one server entry in a cmbicmsrvs.ini file, driven entirely by
 * command-line options. main parses the options into local strings that start from defaults,
 * checks that an action and a server name were given, and then passes the values to processAdd,
 * processUpdate or processDelete. An entry is a block of KEY=value lines that begins with
 * ICMSERVER=<name>; each lookup matches the name ignoring case and uses only the first match.
 * Update and delete read the whole file into memory and rewrite it, while add creates the file or
 * appends to it. Any reported failure prints a message and ends the run with exit status 1.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

/**
 * Command-line entry point whose work all happens in static methods; no state is kept between
 * calls, and every value travels as a method argument.
 */
public class cmbsrvsicm implements PGenMessageId {

	/**
	 * License notice held as a constant string in the class.
	 */
	private static final String copyright =


		  "\n\nLicensed Materials - Property of IBM\n" 
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
		+ "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" 
		+ "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" 
		+ "" + "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" 
		+ "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" 
		+ "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" 
		+ "US Government Users Restricted Rights - Use, duplication or\n" 
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Parses the options in one pass, validates the action and server name, then dispatches to one
	 * helper; every error path ends in System.exit(1), and a successful run simply returns.
	 */
	public static void main(String[] args) {
		/**
		 * DKEnvironment variable to keep track of subsystem.
		 */
		int subSystem  = 1;

		/**
		 * These fields are mapped directly to the fields in the Java Connect
		 * for EIS ini file.
		 */
		String sServerName       = new String( "" );
        // Defaults used when an option is absent: DB2 repository type, ICMADMIN schema, FALSE for
        // single sign-on and remote, SERVER authentication, and empty strings for the connection
        // details, which are then written as empty values such as ICMPORT=.
        String sServerRepType    = new String( "DB2" );
		String sAction           = new String( "" );
		String sDirectory        = new String( "." );
        String sSchema    		 = new String("ICMADMIN");
        String sSSO    		     = new String("FALSE");
		String sDBAuth			 = new String("SERVER");
        String sRemote    		 = new String("FALSE");
        String sHostname		 = new String("");
        String sPort			 = new String("");
        String sRemoteDB		 = new String("");
        String sNodeName         = new String("");
        String sOSType           = new String("");
        String jdbcDriver        = new String("");
        String jdbcUrl           = new String("");
        String aclCheckRequired    = new String("TRUE");
		// Begins with '/' so it can be appended straight to the directory, giving ./cmbicmsrvs.ini
		// for the default directory.
		String iniFileName = "/cmbicmsrvs.ini";
		int iPrintErrors = 1;  //set print errors "TRUE" as default

		// Selects subsystem 1 in DKEnvironment before any option is parsed or any message is
		// looked up.
		DKEnvironment.setSubSystem( subSystem );

		/**
		 * We pass in arguments to determine the action we are going to perform
		 * add, delete, or update.
		 */
		if (args.length == 0) {
		    // With no arguments at all, usage is shown and the run fails with status 1.
		    printUsage();
		    System.exit(1);
		}
		// Loop through the parameters and check to see if we should print help
		// or assign the command line parms to instance variables.
		for ( int i=0; i<args.length; i++ ) {

			// Arguments that do not start with a dash, and dash options not listed below, are
			// passed over silently; each option that takes a value consumes the next argument by
			// pre-incrementing i, so the loop never treats that value as an option.
			if ((args[i]).startsWith("-")) {
				if (args[i].equals("-h")) {
					printUsage();
					System.exit(1);
				} 
				// process action type for this install
				else if (args[i].equals("-a")) {
					// An option in last position has no value to read, so message 43 is printed
					// and the run stops instead of reading past the end of args; every
					// value-taking option below repeats this check.
					if (i==(args.length-1))
					{ 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
					else {
						// The action is stored as given and only matched, ignoring case, at
						// dispatch after the loop.
						sAction = args[++i];
					}

				}
				// process single signon for this install
				else if (args[i].equals("-sso")) 
				{
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						// If an option is repeated, the last value wins, since each occurrence
						// overwrites the same local.
						sSSO = args[++i];
					}
				}
				// process schema name for this install
				else if (args[i].equals("-sm")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sSchema = args[++i];
					}
				}
				// process print errors flag for this install
				else if (args[i].equals("-seeerr")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						// The comparison is case-sensitive, so "true" or "yes" turns error
						// reporting off exactly as FALSE does.
						if ((args[++i]).equals("TRUE"))
							iPrintErrors = 1;
						else
							iPrintErrors = 0;

					}
				}
				// process EIS server name for this install
				else if (args[i].equals("-s")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sServerName = args[++i];  
					}
				}
				// process DB authentication type
				else if (args[i].equals("-dbauth")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sDBAuth = args[++i];
					}
				}
				// process directory parm
				else if (args[i].equals("-d")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						// Example: -d /opt/x makes the path /opt/x/cmbicmsrvs.ini.
						sDirectory = args[++i];
					}
				}
				// process remote server parm
				else if (args[i].equals("-rs")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sRemote = args[++i];
					}
				}
				// process hostname parm
				else if (args[i].equals("-host")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sHostname = args[++i];
					}
				}
				// process port parm
				else if (args[i].equals("-port")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sPort = args[++i];
					}
				}
				// process remote database parm
				else if (args[i].equals("-rdb")) {
					if (i==(args.length-1)) { 
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					} else {
						sRemoteDB = args[++i];
					}
				}
				// process Server RepType
				else if (args[i].equals("-r")) {
					if (i==(args.length-1)) {
					   System.err.println(PGenMessage.getMessage(43));
							System.exit( 1);
						}
						else {
							sServerRepType=args[++i];
						}

					}
				// process Node Name
				else if (args[i].equals("-node")) {
					if (i==(args.length-1)) {
					   System.err.println(PGenMessage.getMessage(43));
							System.exit( 1);
						}
						else {
							sNodeName=args[++i];
						}

					}
				// process OS type
				else if (args[i].equals("-os")) {
					if (i==(args.length-1)) {
					   System.err.println(PGenMessage.getMessage(43));
							System.exit( 1);
						}
						else {
							sOSType=args[++i];
							// WIN is stored as NT; every other value, including lowercase win, is
							// stored unchanged.
							if (sOSType.equals("WIN"))
							    sOSType = "NT";
							
						}

					}
				// process jdbc driver
                else if (args[i].equals("-jdbcDriver")) {
                    if (i == (args.length - 1)) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        // The JDBC values are always written by add, but update writes them only
                        // when the existing entry already has the JDBC lines.
                        jdbcDriver = args[++i];
                    }
                } 
                // process jdbc connect string
                else if (args[i].equals("-jdbcConnectionURL")) {
                    if (i == (args.length - 1)) {
                        System.err.println(PGenMessage.getMessage(43));
                        System.exit(1);
                    } else {
                        jdbcUrl = args[++i];
                    }
                }
			}
		}
		try {
			String sFullPathName = sDirectory + iniFileName;
			// These checks run after the loop, so the action and server name may appear anywhere
			// among the options.
			if (sAction.equals("")) {
				System.out.println( PGenMessage.getMessage(41));
				System.exit(1);
			}
			if (sServerName.equals("")) {
				System.out.println( PGenMessage.getMessage(78));
				System.exit(1);
			}
			int iHslotNum = 0;
			// Action names are matched ignoring case, so ADD, Add and add all select this branch.
			if (sAction.equalsIgnoreCase("add")) {                // if add
				// processAdd returns true when the server already exists, so for add a false
				// result is success; the other two helpers signal failure with false instead.
				if ((processAdd(
					sFullPathName,
					sServerName,
                    sServerRepType,
                    sSchema,
                    sSSO,
					sDBAuth,
					sRemote,
					sHostname,
					sPort,
					sRemoteDB,
					sNodeName,
                    sOSType,
                    jdbcDriver,
                    jdbcUrl)
				) && (iPrintErrors == 1)) {
					// With -seeerr set to anything but TRUE, a duplicate add goes unreported and
					// the run ends normally without touching the file.
					throw new Exception(
						PGenMessage.getMessage(40));
				}
			} else if (sAction.equalsIgnoreCase("del")) { // if delete
				// Delete and update return false when no entry matches and leave the file
				// unchanged; with error printing off that outcome is silent.
				if ((!processDelete(sFullPathName, sServerName)
				) && (iPrintErrors == 1)) {
					throw new Exception(
						PGenMessage.getMessage(37));
				}
			} else if (sAction.equalsIgnoreCase("update")) { // if update
				if ((!processUpdate(
					sFullPathName,
					sServerName,
                    sServerRepType,
                    sSchema,
                    sSSO,
					sDBAuth,
					sRemote,
					sHostname,
					sPort,
					sRemoteDB,
					sNodeName,
                    sOSType,
                    jdbcDriver,
                    jdbcUrl)
				) && (iPrintErrors == 1)) {
					throw new Exception(
						PGenMessage.getMessage(37));
				}
			} else {
				// An unknown action fails whatever -seeerr says.
				throw new Exception(PGenMessage.getMessage(38));
			}
		} catch (Exception e) {
			// Every failure from here, including file errors, is printed and the program then
			// exits with status 1, as the argument checks above do.
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Method: processAdd This method is used to add a new Java Connect for EIS server to the ini file
	 */
	private static boolean processAdd(
			String sFileLocation, 
			String sServerName, 
			String sServerRepType, 
			String sSchema, 
			String sSSO, 
			String sDBAuth, 
			String sRemote, 
			String sHostname,
			String sPort,
			String sRemoteDB,
			String sNodeName,
			String sOSType,
            String jdbcDriver,
            String jdbcUrl)
			throws Exception {

		// Returns true only when an ICMSERVER line already names this server, ignoring case, and
		// then writes nothing; otherwise the thirteen-line entry becomes either the whole content
		// of a new file or a block appended to the existing one.
		File iniFile = new File(sFileLocation);
		FileWriter fWriter = null;
		FileReader fReader = null;
		BufferedWriter bWriter = null;
		BufferedReader bReader = null;
		StringTokenizer stSplitTokens;
		boolean bFound = false;
		int iServerReqStartLine = 0;
		String sLineRead = "";
		String sToken = "";
		FileWriter aWriter = null;

		// create the new ini file
		if (!iniFile.exists()) {
			// The parent directory is not created here, so a missing directory raises an
			// IOException that main prints before exiting.
			iniFile.createNewFile();
			fWriter = new FileWriter(iniFile);
			bWriter = new BufferedWriter(fWriter);
			// Key order matters: processUpdate and processDelete find the JDBC driver line by
			// position, as the twelfth line of an entry, so the keys must keep this sequence.
			bWriter.write("ICMSERVER=" + sServerName);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMSERVERREPTYPE=" + sServerRepType);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMSCHEMA=" + sSchema);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMSSO=" + sSSO);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMDBAUTH=" + sDBAuth);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMREMOTE=" + sRemote);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMHOSTNAME=" + sHostname);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMPORT=" + sPort);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMREMOTEDB=" + sRemoteDB);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMNODENAME=" + sNodeName);
			bWriter.newLine();
			bWriter.flush();			
			bWriter.write("ICMOSTYPE=" + sOSType);
			bWriter.newLine();
			bWriter.flush();            
            bWriter.write("ICMJDBCDRIVER=" + jdbcDriver);
            bWriter.newLine();
            bWriter.flush();            
            bWriter.write("ICMJDBCURL=" + jdbcUrl);
            bWriter.newLine();
            bWriter.flush();            
			bWriter.close();
		}
		// or add the new server to the existing ini file, if it does not
		// already exist
		else {
			fReader = new FileReader(iniFile);
			bReader = new BufferedReader(fReader);
			// Scanning stops at the first matching name, since only whether the entry exists
			// matters here.
			while ((!bFound) && ((sLineRead = bReader.readLine()) != null)) {
				iServerReqStartLine++;
				// StringTokenizer splits on every '=' and never returns empty tokens, so
				// ICMSERVER=a=b gives ICMSERVER, a and b, and the name compared is a; a blank line
				// gives no tokens and is passed over.
				stSplitTokens = new StringTokenizer(sLineRead, "=");
				if (stSplitTokens.hasMoreTokens()) { 
					sToken = stSplitTokens.nextToken();
					// The key comparison is case-sensitive while the name comparison is not, so
					// icmserver=X is not recognised but ICMSERVER=x matches a requested X.
					if (sToken.equals("ICMSERVER")) {
						sToken = stSplitTokens.nextToken();
						if (sServerName.equalsIgnoreCase(sToken)) {
							bFound = true;
						}
					}
				}
			}
			bReader.close();
			if (!bFound) {
				// The second argument true opens the file in append mode, so existing entries stay
				// and the new block follows the last line; if that line has no trailing line
				// break, the new ICMSERVER text is joined onto it.
				aWriter = new FileWriter(sFileLocation, true);
				bWriter = new BufferedWriter(aWriter);
				bWriter.write("ICMSERVER=" + sServerName);
				bWriter.newLine();
				bWriter.flush();
				bWriter.write("ICMSERVERREPTYPE=" + sServerRepType);
				bWriter.newLine();
				bWriter.flush();
				bWriter.write("ICMSCHEMA=" + sSchema);
				bWriter.newLine();
				bWriter.flush();
				bWriter.write("ICMSSO=" + sSSO);
				bWriter.newLine();
				bWriter.flush();
				bWriter.write("ICMDBAUTH=" + sDBAuth);
				bWriter.newLine();
				bWriter.flush();
				bWriter.write("ICMREMOTE=" + sRemote);
				bWriter.newLine();
				bWriter.flush();			
				bWriter.write("ICMHOSTNAME=" + sHostname);
				bWriter.newLine();
				bWriter.flush();			
				bWriter.write("ICMPORT=" + sPort);
				bWriter.newLine();
				bWriter.flush();			
				bWriter.write("ICMREMOTEDB=" + sRemoteDB);
				bWriter.newLine();
				bWriter.flush();			
				bWriter.write("ICMNODENAME=" + sNodeName);
				bWriter.newLine();
				bWriter.flush();			
				bWriter.write("ICMOSTYPE=" + sOSType);
				bWriter.newLine();
				bWriter.flush();            
                bWriter.write("ICMJDBCDRIVER=" + jdbcDriver);
                bWriter.newLine();
                bWriter.flush();            
                bWriter.write("ICMJDBCURL=" + jdbcUrl);
                bWriter.newLine();
                bWriter.flush();            
				bWriter.close();
			}
		}
		// true means the entry was already present, which main reports as an error when error
		// printing is on.
		return bFound;
	}

	/**
	 * Method: processUpdate This method is used to update an existing ICM server in the ini file
	 */
	private static boolean processUpdate(
			String sFileLocation,
			String sServerName, 
			String sServerRepType, 
			String sSchema, 
			String sSSO, 
			String sDBAuth, 
			String sRemote, 
			String sHostname,
			String sPort,
			String sRemoteDB,
			String sNodeName,
			String sOSType,
            String jdbcDriver,
            String jdbcUrl)
			throws Exception {

		// Reads every line into memory, marks the first entry whose ICMSERVER value matches, then
		// rewrites the whole file with that entry's block replaced by freshly built lines; it
		// returns false and writes nothing when no entry matches.
		File iniFile = new File(sFileLocation);
		FileWriter fWriter = null;
		FileReader fReader = null;
		BufferedWriter bWriter = null;
		BufferedReader bReader = null;
		StringTokenizer stSplitTokens;
		int iFileLineNum = 0;
		int iServerReqStartLine = 0;
		boolean bFound = false;
		// Starting capacity of the saved-lines array, which doubles whenever the next line would
		// not fit.
		int iLineCount = 100;
		int iArrayLimit = 0;
		String[] sSavedLines = new String[iLineCount];
		String sLineRead = "";
		String sToken = "";
		FileWriter dWriter = null;
		// Number of lines after the ICMSERVER line that the rewrite skips: 10 for an eleven-line
		// entry without JDBC keys, raised to 12 when the entry carries them.
		int iLinesToParse = 10;
		int iNumberofLines = 0;

		String sIniFileErrorMessage = "";

		// the ini file needs to exist, so throw exception if it doesn't
		if (!iniFile.exists()) {
            // The message wraps the path between two catalogue messages; the exception goes back
            // to main, which prints it and exits.
            sIniFileErrorMessage = PGenMessage.getMessage(35);
		    sIniFileErrorMessage = sIniFileErrorMessage + sFileLocation + " ";
            sIniFileErrorMessage = sIniFileErrorMessage + 
                                    PGenMessage.getMessage(36);
			throw new Exception(sIniFileErrorMessage);
		} else {
			fReader = new FileReader(iniFile);
			bReader = new BufferedReader(fReader);
			// determine if the EIS server we want to update exists in the ini
			// file, and save the ini file's contents
			while ((sLineRead = bReader.readLine()) != null) {
				iFileLineNum++;
				if (iFileLineNum > iLineCount) {
					int iTempLineCount = iLineCount;
					iLineCount = iLineCount + iLineCount;
					String[] sNewSavedLines = new String[iLineCount];  
					for (int i = 0; i < iTempLineCount; i++) {
						sNewSavedLines[i] = sSavedLines[i];
					}
					sSavedLines = sNewSavedLines;
				}
				sSavedLines[iFileLineNum - 1] = sLineRead;
				stSplitTokens = new StringTokenizer(sLineRead, "=");
				// if server has not been found yet, set the servers
				// found line number accordingly
				if ((!bFound) && stSplitTokens.hasMoreTokens()) {
					sToken = stSplitTokens.nextToken();
					if (sToken.equals("ICMSERVER")) {
						sToken = stSplitTokens.nextToken();
						if (sServerName.equalsIgnoreCase(sToken)) {
							bFound = true;
							iServerReqStartLine = iFileLineNum;
						}
					}
				}
				// count servers lines
				if (bFound) {
					iNumberofLines++;
					if (iNumberofLines == 12) {
						if (sLineRead.startsWith("ICMJDBCDRIVER")) {  // 12 lines not 10 if new keys
							iLinesToParse = 12;
						}
					}
				}
			}
			bReader.close();
			//
			// if the EIS server was found, write it's contents back to the ini
			// file
			//
			// if the EIS server was not found, the ini file is left unchanged
			if (bFound) {  
				// FileWriter without append truncates the file, which is why every line was
				// buffered before this point.
				fWriter = new FileWriter(iniFile);
				bWriter = new BufferedWriter(fWriter);
				// write the entire ini file
				for (int i = 0; i < iFileLineNum; i++) {
					// Example: an entry starting at index 4 with JDBC keys sets i to 16, and the
					// loop's i++ resumes at 17, so indices 4 to 16, thirteen lines, are replaced;
					// without the keys, indices 4 to 14 are replaced.
					if (i == (iServerReqStartLine - 1)) {
						i = i + iLinesToParse;
						bWriter.write("ICMSERVER=" + sServerName);
						bWriter.newLine();
						bWriter.flush();
						bWriter.write("ICMSERVERREPTYPE=" + sServerRepType);
						bWriter.newLine();
						bWriter.flush();
						bWriter.write("ICMSCHEMA=" + sSchema);
						bWriter.newLine();
						bWriter.flush();
						bWriter.write("ICMSSO=" + sSSO);
						bWriter.newLine();
						bWriter.flush();
						bWriter.write("ICMDBAUTH=" + sDBAuth);
						bWriter.newLine();
						bWriter.flush();
						bWriter.write("ICMREMOTE=" + sRemote);
						bWriter.newLine();
						bWriter.flush();			
						bWriter.write("ICMHOSTNAME=" + sHostname);
						bWriter.newLine();
						bWriter.flush();			
						bWriter.write("ICMPORT=" + sPort);
						bWriter.newLine();
						bWriter.flush();			
						bWriter.write("ICMREMOTEDB=" + sRemoteDB);
						bWriter.newLine();
						bWriter.flush();			
						bWriter.write("ICMNODENAME=" + sNodeName);
						bWriter.newLine();
						bWriter.flush();			
						bWriter.write("ICMOSTYPE=" + sOSType);
						bWriter.newLine();
						bWriter.flush();
						// The new block keeps the old one's length, so an eleven-line entry stays
						// eleven lines and the -jdbcDriver and -jdbcConnectionURL values are not
						// written for it.
						if (iLinesToParse == 12) {
	                        bWriter.write("ICMJDBCDRIVER=" + jdbcDriver);
	                        bWriter.newLine();
	                        bWriter.flush();            
	                        bWriter.write("ICMJDBCURL=" + jdbcUrl);
	                        bWriter.newLine();
	                        bWriter.flush();                          
						}
					} else {
						// Lines outside the replaced block go back verbatim, but newLine uses the
						// platform line separator, so line endings can change on rewrite.
						bWriter.write(sSavedLines[i]);
						bWriter.newLine();
						bWriter.flush();
					}
				}
				bWriter.close();
			}
		}
		// true means the entry was found and rewritten.
		return bFound;
	}

	/**
	 * Method: processDelete This method deletes a Java connect for EIS server entry in the ini file
	 */
	private static boolean processDelete(String sFileLocation, String sServerName) throws Exception {
		// Uses the same buffering and first-match search as processUpdate, but writes nothing for
		// the matched block, so the entry and the lines counted as part of it disappear from the
		// file.
		File iniFile = new File(sFileLocation);
		FileWriter fWriter = null;
		FileReader fReader = null;
		BufferedWriter bWriter = null;
		BufferedReader bReader = null;
		StringTokenizer stSplitTokens;
		int iFileLineNum = 0;
		int iServerReqStartLine = 0;
		boolean bFound = false;
		String sLineRead = "";
		String sToken = "";
		int iLineCount = 100;
		String[] sSavedLines = new String[iLineCount]; 
		int iArrayLimit = 0;
		// Lines dropped after the ICMSERVER line: 10 by default, giving eleven removed lines, or
		// 12 when the entry's twelfth line starts with ICMJDBCDRIVER.
		int iLinesToSkip = 10;
		int iNumberofLines = 0;

		String sIniFileErrorMessage = "";

		// the ini file needs to exist, so throw exception if it doesn't
		if (!iniFile.exists()) {
			sIniFileErrorMessage = PGenMessage.getMessage(35);
			sIniFileErrorMessage = sIniFileErrorMessage + sFileLocation + " ";
			sIniFileErrorMessage = sIniFileErrorMessage + 
				PGenMessage.getMessage(36);
			throw new Exception(sIniFileErrorMessage);
		} else {
			fReader = new FileReader(iniFile);
			bReader = new BufferedReader(fReader);
			stSplitTokens = new StringTokenizer(sToken, "=");
			if (stSplitTokens.hasMoreTokens())
				sServerName = stSplitTokens.nextToken();
			// determine if the ICM server we want to delete exists in the ini file,
			// and save the ini file's contents
			while ((sLineRead = bReader.readLine()) != null) {
				iFileLineNum++;
				// Grows the buffer exactly as processUpdate does, doubling from 100 slots.
				if (iFileLineNum > iLineCount) {
					int iTempLineCount = iLineCount;
					iLineCount = iLineCount + iLineCount;
					String[] sNewSavedLines = new String[iLineCount]; 
					for (int i = 0; i < iTempLineCount; i++) {
						sNewSavedLines[i] = sSavedLines[i];
					}
					sSavedLines = sNewSavedLines;
				}
				sSavedLines[iFileLineNum - 1] = sLineRead;
				stSplitTokens = new StringTokenizer(sLineRead, "=");
				// if server has not been found yet, set the servers found line
				// number accordingly
				if (!bFound) {
					if (stSplitTokens.hasMoreTokens()) {
						sToken = stSplitTokens.nextToken();
						if (sToken.equals("ICMSERVER")) {
							sToken = stSplitTokens.nextToken();
							if (sServerName.equalsIgnoreCase(sToken)) {
								bFound = true;
								iServerReqStartLine = iFileLineNum;
							}
						}
					}
				}
				// entries with the jdbc keys span 13 lines instead of 11
				if (bFound) {
					iNumberofLines++;
					if (iNumberofLines == 12 && sLineRead.startsWith("ICMJDBCDRIVER")) {
						iLinesToSkip = 12;
					}
				}
			}
			bReader.close();
			
			// if the server was found, write the remaining contents back to the ini file;
			// if it was not found, the ini file is left unchanged
			if (bFound) {
				// Truncates the file; the buffered lines are the only copy of its content from
				// here on.
				fWriter = new FileWriter(iniFile);
				bWriter = new BufferedWriter(fWriter);
				// write the entire ini file, excluding the servers we wish
				// to delete
				for (int i = 0; i < iFileLineNum; i++) {
					// Example: a thirteen-line entry at index 4 sets i to 16 and the loop resumes
					// at 17, so indices 4 to 16 are omitted; if the file ends sooner, the loop
					// simply finishes.
					if (i != (iServerReqStartLine - 1)) {
						bWriter.write(sSavedLines[i]);
						bWriter.newLine();
						bWriter.flush();
					} else {
						i = i + iLinesToSkip;
					}
				}
				bWriter.close();
			}
		}
		// false leaves the file untouched and lets main report the missing entry.
		return bFound;
	}

	
	/*
	 * Display options menu. */
	private static void printUsage() {
		// Writes the option summary to standard error in three blocks, for add, update and del,
		// with text drawn from PGenMessage by number.
		System.err.println(PGenMessage.getMessage(15)+
		    	   " java com.ibm.mm.sdk.util.cmbsrvsicm "
					);
		System.err.println(" " + 
				PGenMessage.getMessage(57) );
		System.err.println();
		System.err.println(" -h (" + 
		    PGenMessage.getMessage(76) + ") ");
		System.err.println();
		System.err.println();

		// The value lists shown describe the options but are not enforced; main copies whatever
		// string follows each option.
		System.err.println(" -a <add>  (" + 
		    PGenMessage.getMessage(72) + ") ");
		System.err.println(
				"   -s <"+ 
					PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println(
				"   -sm <" + 
					PGenMessage.getMessage(49) + ">");
		System.err.println();
		System.err.println(
				"   -r <DB2> (" + 
					PGenMessage.getMessage(50) + " ("+
						PGenMessage.getMessage(62) + " DB2))");
		System.err.println();
		System.err.println(
				"   -sso  <TRUE | FALSE> (" + 
					PGenMessage.getMessage(51) + " ("+
						PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println(
				"   -dbauth  <CLIENT | SERVER> (" + 
					PGenMessage.getMessage(51) + " ("+
						PGenMessage.getMessage(62) + " SERVER))");
		System.err.println();
		System.err.println(
				"   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + 
					" (" + PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println(
				"   -host  <" + PGenMessage.getMessage(66) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -port  <" + PGenMessage.getMessage(67) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -rdb  <" + PGenMessage.getMessage(68) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -node  <" + PGenMessage.getMessage(69) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -os  <NT | MVS | AIX | SUN | LINUX | OS400> (" + 
					PGenMessage.getMessage(70) + 
						" " + "(" + PGenMessage.getMessage(86) + "))");
		System.err.println();
		System.err.println(
				  "   -jdbcDriver  <" + PGenMessage.getMessage(93) + " (" + 
				  PGenMessage.getMessage(86) + "))");
		System.err.println();
		System.err.println(
				  "   -jdbcConnectionURL  <" + PGenMessage.getMessage(94) + " (" + 
				  PGenMessage.getMessage(86) + "))");
		System.err.println();
		System.err.println(
				"   -d  <" + PGenMessage.getMessage(16) + 
					" cmbicmsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " + 
					PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println(
				"   -seeerr  <TRUE | FALSE> (" + 
					PGenMessage.getMessage(34) + " (" + 
					PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();

		System.err.println();
		System.err.println(" -a <update>  (" + 
			PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <"+ PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
		System.err.println();
		System.err.println("   -r <DB2> (" + 
				PGenMessage.getMessage(50) + " ("+ PGenMessage.getMessage(62) + " DB2))");
		System.err.println();
		System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " ("+
				PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(51) + " ("+
				PGenMessage.getMessage(62) + " SERVER))");
		System.err.println();
		System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + 
				" (" + PGenMessage.getMessage(62) + " FALSE))");
		System.err.println();
		System.err.println(
				"   -host  <" + PGenMessage.getMessage(66) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -port  <" + PGenMessage.getMessage(67) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -rdb  <" + PGenMessage.getMessage(68) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -node  <" + PGenMessage.getMessage(69) + 
					"> (" + PGenMessage.getMessage(86) + ")");
		System.err.println();
		System.err.println(
				"   -os  <NT | MVS | AIX | SUN | LINUX | OS400> (" + 
					PGenMessage.getMessage(70) + 
						" " + "(" + PGenMessage.getMessage(86) + "))");
		System.err.println();
		System.err.println(
				  "   -jdbcDriver  <" + PGenMessage.getMessage(93) + " (" + 
				  PGenMessage.getMessage(62) + " ))");
		System.err.println();
		System.err.println(
				  "   -jdbcConnectionURL  <" + PGenMessage.getMessage(94) + " (" + 
				  PGenMessage.getMessage(62) + " ))");
		System.err.println();
		System.err.println(
				"   -d  <" + PGenMessage.getMessage(16) + 
				" cmbicmsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " + 
					PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println(
				"   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" +
					  PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();

		System.err.println();
		// The del block lists only -s, -d and -seeerr, the only values the delete path uses.
		System.err.println(" -a <del>  ("+ PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <"+ PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println(
				"   -d  <" + PGenMessage.getMessage(16) + " cmbicmsrvs.ini>" + " (" + 
					PGenMessage.getMessage(62) + " " + 
						PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println(
				"   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + 
					  PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();

	}
}
