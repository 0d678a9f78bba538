/*
 * Maintains a plain text file named cmbds.ini in a chosen directory, where each server is stored
 * as a block of eleven KEY=value lines that starts with FEDSERVER=name and ends with FEDOSTYPE.
 * main parses command-line options into local strings, builds the file path, and dispatches on the
 * -a action to one of three static helpers. The helpers share no state and each opens, scans and
 * rewrites the file on its own. Adding appends a block when no FEDSERVER line matches the name;
 * updating and deleting load every line into memory, find the first matching FEDSERVER line, and
 * rewrite the whole file with that block replaced or dropped. User-facing text comes from
 * PGenMessage by number.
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
 * <b><i>Command line program to administer the cmbds.ini file, which holds
 * the configuration entries of federated/nonfederated servers.</i></b>
 * <p>
 * All methods are 'static'.  Methods within the <code>cmbdsfed</code>
 * class provide cmbds.ini file administration, such as create/update,
 * or add/delete.
 */

public class cmbdsfed implements PGenMessageId {

    /**
     * Entry point; every option value starts from the defaults below and is overwritten as flags
     * appear, so a flag given twice keeps its last value. Failures end the process with
     * System.exit(1), either directly or through the catch block; a helper result that does not
     * fit the action only becomes an error while errorDisplay is true.
     */
    public static void main(String args[])
    {
      // select the subsystem
   DKEnvironment.setSubSystem(1);

	  // serverName and action stay empty unless -s and -a are given, and main rejects either one
	  // still empty after parsing.
	  String serverName = new String("");
	  // printUsage lists DB2, FALSE, SERVER and FALSE as the defaults for -r, -sso, -dbauth and
	  // -rs, matching these initial values; the empty strings below are written to the file as
	  // empty values when their flags are absent.
	  String serverRepType = new String("DB2");
    String action = new String("");
    String iniLocation = new String(".");
    String schemaName = new String("ICMADMIN");
    String sso = new String("FALSE");
    String dbAuth = new String("SERVER");
    String remote = new String("FALSE");
    String hostName = new String("");
    String port = new String("");
    String remoteDb = new String("");
    String node = new String(""); 
    String osType = new String("");
    String compositeSupport = new String("TRUE");
    // The leading slash is appended to the -d directory, e.g. the default "." gives "./cmbds.ini"
    // and -d /opt/cfg gives "/opt/cfg/cmbds.ini"; a trailing slash on -d yields a double slash.
    String iniFileName = "/cmbds.ini";
    // Defaults to true, so not-found and already-present results raise an error unless -seeerr is
    // given something other than TRUE.
    boolean errorDisplay = true;

    // With no arguments at all, usage goes to standard error and the exit status is 1.
    if (args.length == 0)
    {   
      printUsage( );
      System.exit(1);
    }
    // Each value-taking flag consumes the following argument by pre-incrementing i, so the loop
    // resumes after that value. Arguments not starting with "-" and unrecognised flags are ignored
    // without any message.
    for (int i=0; i < args.length; i++) {
      
      String arg = args[i];

      // Flags match only with their exact, case-sensitive spelling; "-A" falls through every
      // branch and is ignored.
      if (arg.startsWith("-")) {      

        if ( arg.equals("-h")) 
        { 
          printUsage();  
          System.exit(1);
        }
        else if ( arg.equals("-a"))
        { 
          // When a flag is the last argument there is no value to read, so message 43 is printed
          // and the program exits before args[++i] could index past the array.
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          // The action is compared case-insensitively later, so "ADD", "Add" and "add" all select
          // processAdd.
          action = args[++i];
        } // end if -a
        else if ( arg.equals("-sso"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          sso = args[++i];
        } // end if -sso
        else if ( arg.equals("-sm"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          schemaName = args[++i];
        } // end if -sm
        else if ( arg.equals("-seeerr"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          String errArg = args[++i];
          // Only the exact string TRUE enables error display; "true", "yes" or any other value
          // turns it off, and the chosen setting is echoed to standard output.
          if ( errArg.equals("TRUE")) {
            errorDisplay = true;
          } else {
            errorDisplay = false;
          }
          System.out.println("See Errors: '" + errorDisplay + "'");
        } // end if -seeerr
        else if ( arg.equals("-s"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          serverName = args[++i];
        } // end if -s
        else if ( arg.equals("-dbauth"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          dbAuth = args[++i];
        } // end if -dbauth
        else if ( arg.equals("-d"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          iniLocation = args[++i];
        } // end if -d
        else if ( arg.equals("-rs"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          remote = args[++i];
        } // end if -rs
        else if ( arg.equals("-host"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          hostName = args[++i];
        } // end if -host
        else if ( arg.equals("-port"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          port = args[++i];
        } // end if -port
        else if ( arg.equals("-rdb"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          remoteDb = args[++i];
        } // end if -rdb
        else if ( arg.equals("-r"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          serverRepType = args[++i];
        } // end if -r
        else if ( arg.equals("-node"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          node = args[++i];
        } // end if -node
        else if ( arg.equals("-os"))
        { 
          if (i==args.length-1)
          {
            System.err.println(PGenMessage.getMessage(43));
            System.exit (1);
          }
          osType = args[++i];
          // A -os value of WIN is stored as NT; other values, including lower-case "win", are
          // stored unchanged.
          if (osType.equals("WIN"))
          {
            osType = "NT";
          }
        } // end if -os
      } // end if arg.startsWith ...
    } // end for loop

    // These checks run after all flags are parsed, so flag order on the command line does not
    // matter. System.exit inside this try ends the process at once and never reaches the catch.
    try
    {
      String fileName = iniLocation + iniFileName;
      // A missing action prints message 41 to standard output and exits with status 1.
      if ( action.equals("") )
      {
        System.out.println(PGenMessage.getMessage(41));
        System.exit(1);
      }   

      // Every action needs -s; without it message 77 is printed and the program exits with status
      // 1.
      if ( serverName.equals("") )
      {
        System.out.println(PGenMessage.getMessage(77));
        System.exit(1);
      }
      boolean result = false;
      // processAdd returns true when the server already exists and nothing was written, the
      // opposite sense of the other two helpers, which is why true is the error case here.
      if (( action.equalsIgnoreCase("add")))
      {
        result = cmbdsfed.processAdd(  fileName,
                               serverName,
                               serverRepType, 
                               schemaName,
                               sso,
                               dbAuth,
                               remote,
                               hostName,
                               port,
                               remoteDb,
                               node,
                               osType
                               );
        // Example: adding a name already in the file returns true; with errorDisplay true message
        // 40 is raised and the exit status is 1, while with -seeerr FALSE the program ends
        // normally and the file is unchanged.
        if ( result == true  && errorDisplay == true ) {
          throw new Exception(PGenMessage.getMessage(40));
        }
      } // end if add
      else if ( action.equalsIgnoreCase("del") )
      {
        // processDelete returns false when no FEDSERVER line matches the name, and only then is
        // message 37 raised.
        result = cmbdsfed.processDelete( fileName,
                                   serverName );
        if ( result == false  && errorDisplay == true ) {
          throw new Exception(PGenMessage.getMessage(37));
        }
      }
      else if ( action.equalsIgnoreCase("update") )
      {
        // All values are passed, so any field not given on the command line is written with its
        // default rather than kept from the old entry.
        result = cmbdsfed.processUpdate( fileName,
                                   serverName,
                                   serverRepType, 
                                   schemaName,
                                   sso,
                                   dbAuth,
                                   remote,
                                   hostName,
                                   port,
                                   remoteDb,
                                   node,
                                   osType
                                   );
        if ( result == false  && errorDisplay == true ) {
          throw new Exception(PGenMessage.getMessage(37));
        }
      } // end if update
      else
      {
        // Any other action text, such as "remove", ends here with message 38.
        throw new Exception(PGenMessage.getMessage(38));
      }
    }
    catch (Exception e)
    {
      // Failures are printed to standard output with a stack trace. main then exits with status 1,
      // like the other error paths.
      System.out.println(e.getMessage());
      e.printStackTrace();
      System.exit(1);
    }
    
 } // end main    
  
  /**
   * Adds a server block unless one with the same name, compared case-insensitively, already
   * exists. Returns true when a match was found and the file was left untouched, false when the
   * block was written; a missing file is created first.
   */
  private static boolean processAdd(    
                              String fileName,
                              String serverName,
                              String serverRepType, 
                              String schemaName,
                              String sso,
                              String dbAuth,
                              String remote,
                              String hostName,
                              String port,
                              String remoteDb,
                              String node,
                              String osType
                              ) throws Exception {
    File iniFile = new File(fileName);
    
    StringBuffer  inputBuffer = null; 
    StringBuffer  outputBuffer = null; 
    StringBuffer  procBuffer = null; 
    FileReader    fileReader = null;
    FileWriter    fileWriter = null;
    BufferedReader    buffRdr = null;
    BufferedWriter    buffWriter = null;
    int               linesProcessed = 0;
    boolean           foundServer = false;
    String            line = ""; 
    String            filler = ""; 
    String           keyword = "";
    String           value = "";
    String           temp = null; 
    
    // When the file does not exist it is created and the block becomes its only content, so no
    // scan is needed.
    if (!iniFile.exists()) 
    {    
      iniFile.createNewFile();
      // A FileWriter opened without append mode starts writing at the beginning of the file.
      fileWriter = new FileWriter(iniFile);
      buffWriter = new BufferedWriter(fileWriter);
      
      buffWriter.write("FEDSERVER=" + serverName);
      buffWriter.newLine();
      // Flushing after each line passes every pair on to the file before the next is written; the
      // close at the end flushes as well.
      buffWriter.flush();  
      buffWriter.write("FEDSERVERREPTYPE=" + serverRepType);
      buffWriter.newLine();
      buffWriter.flush();  
      buffWriter.write("FEDSCHEMA=" + schemaName);
      buffWriter.newLine();
      buffWriter.flush();  
      buffWriter.write("FEDSSO=" + sso);
      buffWriter.newLine();
      buffWriter.flush();
      buffWriter.write("FEDDBAUTH=" + dbAuth);
      buffWriter.newLine();
      buffWriter.flush();           
      buffWriter.write("FEDREMOTE=" + remote);
      buffWriter.newLine();
      buffWriter.flush();
      buffWriter.write("FEDHOSTNAME=" + hostName);
      buffWriter.newLine();
      buffWriter.flush();
      buffWriter.write("FEDPORT=" + port);
      buffWriter.newLine();
      buffWriter.flush();
      buffWriter.write("FEDREMOTEDB=" + remoteDb);
      buffWriter.newLine();
      buffWriter.flush();
      buffWriter.write("FEDNODENAME=" + node);
      buffWriter.newLine();
      buffWriter.flush();
      buffWriter.write("FEDOSTYPE=" + osType);
      buffWriter.newLine();
      buffWriter.flush();     
      buffWriter.close();
    }
    else
    {     
      fileReader = new FileReader(iniFile);
      buffRdr = new BufferedReader(fileReader);

      // Reading stops at the first matching FEDSERVER line, so the rest of the file is not
      // examined once a match is found.
      while (!foundServer && (line = buffRdr.readLine()) != null) 
      {
        // Splitting on "=" makes the first token the key and the second the text up to the next
        // "=" or the line end; blank lines give no tokens and are passed over.
        StringTokenizer parser = new StringTokenizer( line, "=");
        linesProcessed++;  

	      if (parser.hasMoreTokens()) {
          String type = parser.nextToken();
          
          // The key must be exactly FEDSERVER (case-sensitive), while the name comparison ignores
          // case, so "FEDSERVER=srv1" matches -s SRV1.
          if ( type.equals("FEDSERVER")  && 
  	  	 	      serverName.equalsIgnoreCase(parser.nextToken()) ) {

  	      	  foundServer = true;
          }
        }
      } //end of while loop

      // The reader is closed before any writer opens on the same file.
      buffRdr.close();
      
      // With no match the writer is opened in append mode (second argument true), so existing
      // entries stay and the new block goes after them.
      if (!foundServer)
      {
        // append config info for the new server 
        fileWriter = new FileWriter(fileName, true);
        buffWriter = new BufferedWriter(fileWriter);
        // When cmbclient.endsWithNewLine returns false a line break is written first, so the
        // FEDSERVER line does not join the last existing line.
        if (!cmbclient.endsWithNewLine(iniFile)) buffWriter.newLine();
        
        buffWriter.write("FEDSERVER=" + serverName);
        buffWriter.newLine();
        buffWriter.flush(); 
        buffWriter.write("FEDSERVERREPTYPE=" + serverRepType);
        buffWriter.newLine();
        buffWriter.flush();  
        buffWriter.write("FEDSCHEMA=" + schemaName);
        buffWriter.newLine();
        buffWriter.flush();  
        buffWriter.write("FEDSSO=" + sso);
        buffWriter.newLine();
        buffWriter.flush();
        buffWriter.write("FEDDBAUTH=" + dbAuth);
        buffWriter.newLine();
        buffWriter.flush();           
        buffWriter.write("FEDREMOTE=" + remote);
        buffWriter.newLine();
        buffWriter.flush();
        buffWriter.write("FEDHOSTNAME=" + hostName);
        buffWriter.newLine();
        buffWriter.flush();
        buffWriter.write("FEDPORT=" + port);
        buffWriter.newLine();
        buffWriter.flush();       
        buffWriter.write("FEDREMOTEDB=" + remoteDb);
        buffWriter.newLine();
        buffWriter.flush();
        buffWriter.write("FEDNODENAME=" + node);
        buffWriter.newLine();
        buffWriter.flush();
        buffWriter.write("FEDOSTYPE=" + osType);
        buffWriter.newLine();
        buffWriter.flush();     
        buffWriter.close();
      }            
    }
    // true means an entry already existed and nothing was written.
    return foundServer;
    
  }  // end processAdd  

  /**
   * Replaces the first block whose FEDSERVER name matches, case-insensitively, with eleven lines
   * built from the arguments. Returns false, with the file unchanged, when no block matches;
   * throws when the file does not exist.
   */
  private static boolean processUpdate( String fileName,
                                          String serverName,
                                          String serverRepType, 
                                          String schemaName,
                                          String sso,
                                          String dbAuth,
                                          String remote,
                                          String hostName,
                                          String port,
                                          String remoteDb,
                                          String node,
                                          String osType
                                          ) throws Exception {
    File iniFile = new File(fileName);
    
    StringBuffer  outputBuffer = null; 
    StringBuffer  procBuffer = null; 
    FileReader    fileReader = null;
    FileWriter    fileWriter = null;
    BufferedReader    buffRdr = null;
    BufferedWriter    buffWriter = null;
    int               linesProcessed = 0;
    int               index = 0;
    boolean           foundServer = false;
    // lineBuff starts with room for 100 lines and doubles whenever it fills, so the whole file is
    // held in memory before rewriting.
    int               arrayCnt = 100;
    String            filler = ""; 
    String      keyword = "";
    String      value = "";
    String      line = "";
    String trueLine = "";       
    String[]    lineBuff = new String[arrayCnt];
    int         serviceIndex = 0;
    
    // checkfor cmbds.ini file existence 
    if (!iniFile.exists()) 
    {
      // The error text is message 35, the path, a space, then message 36.
      String errString = PGenMessage.getMessage(35);
      errString = errString + fileName + " ";
      errString = errString + PGenMessage.getMessage(36);
      throw new Exception(errString);
    }    
    
    fileReader = new FileReader(iniFile);
    buffRdr = new BufferedReader(fileReader);
    
    while ( (line = buffRdr.readLine()) != null )  
    {
      linesProcessed++;  
      if (linesProcessed > arrayCnt)
      {
        // reallocate lineBuff ....
        int holdingCnt = arrayCnt;
        arrayCnt += arrayCnt;
        
        String[]  tempBuff = new String[arrayCnt];
        for (int i=0; i<holdingCnt; i++ ) {
          tempBuff[i] = lineBuff[i];
        }                  
        lineBuff = tempBuff;
      }    
      // Every line is kept, including the matching block, because the rewrite below copies lines
      // by position.
      lineBuff[linesProcessed-1] = line; 
      StringTokenizer parser = new StringTokenizer( line, "=");
    
      // Once a match is found later FEDSERVER lines are not tested, so with duplicate names only
      // the first block is replaced; reading still goes on to buffer the rest of the file.
      if ((!foundServer)) {
        if (parser.hasMoreTokens()) {
          String type = parser.nextToken();
          
          if ( type.equals("FEDSERVER")  && 
  	  	 	      serverName.equalsIgnoreCase(parser.nextToken()) ) {
  	      	  foundServer = true;
              // serviceIndex holds the 1-based line number of the matching FEDSERVER line.
              serviceIndex = linesProcessed;
          }
        }
      }  
    } //end of while loop
    buffRdr.close();   
    
    // With no match the file is never opened for writing, so it stays exactly as it was.
    if (foundServer) {
	    // Opening without append empties the file; everything written after this comes from
	    // lineBuff and the new values.
	    fileWriter = new FileWriter(iniFile);
      buffWriter = new BufferedWriter(fileWriter);
      // Each line is written with newLine, so the original line separators are replaced by the
      // platform's own.
      for (int i=0; i < linesProcessed; i++)
      {
        // serviceIndex-1 turns the 1-based line number into the 0-based array index.
        if (i == serviceIndex-1)
        {
          // skip the old 11-line entry and write the new one in its place
          i = i+10;
          // Example: with FEDSERVER at serviceIndex 5, i is 4 and becomes 14, and the loop's i++
          // resumes at 15, so indices 4 to 14, eleven lines, give way to the eleven written here.
          // This relies on the old block having its ten other lines directly after FEDSERVER.
          buffWriter.write("FEDSERVER=" + serverName);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDSERVERREPTYPE=" + serverRepType);
          buffWriter.newLine();
          buffWriter.flush();  
          buffWriter.write("FEDSCHEMA=" + schemaName);
          buffWriter.newLine();
          buffWriter.flush();  
          buffWriter.write("FEDSSO=" + sso);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDDBAUTH=" + dbAuth);
          buffWriter.newLine();
          buffWriter.flush();           
          buffWriter.write("FEDREMOTE=" + remote);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDHOSTNAME=" + hostName);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDPORT=" + port);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDREMOTEDB=" + remoteDb);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDNODENAME=" + node);
          buffWriter.newLine();
          buffWriter.flush();
          buffWriter.write("FEDOSTYPE=" + osType);
          buffWriter.newLine();
          buffWriter.flush();
        }
        else  
        {
          // Lines outside the matched block are copied unchanged and in their original order.
          buffWriter.write(lineBuff[i]);
          buffWriter.newLine();
          buffWriter.flush();
        }
      } // end for loop
      buffWriter.close(); 
    } // endif found server 
    return foundServer;
  }  // end processUpdate  


  /**
   * Removes the first block whose FEDSERVER name matches, case-insensitively. Returns false when
   * none matches, leaving the file as it was; throws when the file is missing.
   */
  private static boolean processDelete(String fileName, 
                                        String serverName ) throws Exception {
    File iniFile = new File(fileName);
    
    StringBuffer  outputBuffer = null; 
    StringBuffer  procBuffer = null; 
    FileReader    fileReader = null;
    FileWriter    fileWriter = null;
    BufferedReader    buffRdr = null;
    BufferedWriter    buffWriter = null;
    int               linesProcessed = 0;
    int               index = 0;
    boolean           foundServer = false;
    int               arrayCnt = 100;
    String            filler = ""; 
    String      keyword = "";
    String      value = "";
    String      line = "";
    String trueLine = "";       
    String[]    lineBuff = new String[arrayCnt];
    int         serviceIndex = 0;
    
    int         i;
    
    // checkfor cmbds.ini file existence 
    if (!iniFile.exists()) 
    {
      String errString = PGenMessage.getMessage(35);
      errString = errString + fileName + " ";
      errString = errString + PGenMessage.getMessage(36);
      throw new Exception(errString);
    } 
   
    fileReader = new FileReader(iniFile);
    buffRdr = new BufferedReader(fileReader);
    
    // At this point line still holds its initial empty value, so the tokenizer gives no token and
    // serverName keeps the value passed in.
    StringTokenizer parser = new StringTokenizer( line, "=");
    if (parser.hasMoreTokens())
    {
      serverName = parser.nextToken();
    }
    // Reading and the growth of lineBuff follow the same scheme as processUpdate: every line is
    // stored and the first match's 1-based line number goes to serviceIndex.
    while ( (line = buffRdr.readLine()) != null )  
    {
      linesProcessed++;  
      if (linesProcessed > arrayCnt)
      {
        // reallocate lineBuff ....
        int holdingCnt = arrayCnt;
        arrayCnt += arrayCnt;
        
        String[]  tempBuff = new String[arrayCnt];
        for (i=0; i<holdingCnt; i++ ) {
          tempBuff[i] = lineBuff[i];
        }                  
        lineBuff = tempBuff;
      }    
      lineBuff[linesProcessed-1] = line; 
      StringTokenizer parser1 = new StringTokenizer( line, "=");
      
      // Only the first matching FEDSERVER line is recorded; later duplicates stay in the file
      // after the delete.
      if ((!foundServer)) {
        if (parser1.hasMoreTokens()) {
          String type = parser1.nextToken();
          
          if ( type.equals("FEDSERVER")  && 
  	  	 	      serverName.equalsIgnoreCase(parser1.nextToken()) ) {

  	      	  foundServer = true;
              serviceIndex = linesProcessed;
          }
        }
      }  
    } //end of while loop
    buffRdr.close();   
    
    if (foundServer) {
      // The file is emptied and rebuilt from lineBuff.
      fileWriter = new FileWriter(iniFile);
      buffWriter = new BufferedWriter(fileWriter);
      for (i=0; i < linesProcessed; i++)  {
        // As in processUpdate, i jumps by 10 and the loop adds one, so the FEDSERVER line and the
        // ten after it are left out; e.g. serviceIndex 1 drops indices 0 to 10.
        if (i == serviceIndex-1) {
          // skip the 11-line entry of the deleted server
          i = i+10;
        } else {
          buffWriter.write(lineBuff[i]);
          buffWriter.newLine();
          buffWriter.flush();
        }
      }  // end for loop
      // Closing flushes the last lines and releases the file.
      buffWriter.close();
    }  // endif found server
    return foundServer;
 }  // end processDelete  
  
  /**
   * Prints usage to standard error in three groups, one per action; the del group lists only -s,
   * -d and -seeerr because processDelete uses only the path and the name. Labels are PGenMessage
   * texts looked up by number.
   */
  private static void printUsage() {
    System.err.println();
    System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbdsfed ");
    System.err.println(" " + PGenMessage.getMessage(57));
    System.err.println();
    System.err.println(" -h (" + PGenMessage.getMessage(76) + ") ");
    System.err.println();
    System.err.println();
    System.err.println(" -a <add>  (" + PGenMessage.getMessage(72) + ") ");
    System.err.println("   -s <" + PGenMessage.getMessage(47) + ">");
    System.err.println();
    System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
    System.err.println();
    // The defaults printed for -r, -sso, -dbauth, -rs and -seeerr (DB2, FALSE, SERVER, FALSE,
    // TRUE) match the initial values set in main, so a change to one needs the same change to the
    // other.
    System.err.println("   -r <DB2> (" + PGenMessage.getMessage(50) + " (" + PGenMessage.getMessage(62) + " DB2))");
    System.err.println();
    System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " FALSE))");
    System.err.println();
    System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " SERVER))");
    System.err.println();
    System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + " (" + PGenMessage.getMessage(62) + " FALSE))");
    System.err.println();
    System.err.println("   -host  <" + PGenMessage.getMessage(66) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -port  <" + PGenMessage.getMessage(67) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -node  <" + PGenMessage.getMessage(69) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    // WIN is not among the choices shown, though main accepts it and stores it as NT.
    System.err.println("   -os  <NT | MVS | AIX | SUN> (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbds.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
    System.err.println();
    System.err.println();
    // The update group lists the same options as add, since processUpdate takes the same values.
    System.err.println(" -a <update>  (" + PGenMessage.getMessage(72) + ") ");
    System.err.println("   -s <" + PGenMessage.getMessage(47) + ">");
    System.err.println();
    System.err.println("   -sm <" + PGenMessage.getMessage(49) + ">");
    System.err.println();
    System.err.println("   -r <DB2> (" + PGenMessage.getMessage(50) + " (" + PGenMessage.getMessage(62) + " DB2))");
    System.err.println();
    System.err.println("   -sso  <TRUE | FALSE> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " FALSE))");
    System.err.println();
    System.err.println("   -dbauth  <CLIENT | SERVER> (" + PGenMessage.getMessage(51) + " (" + PGenMessage.getMessage(62) + " SERVER))");
    System.err.println();
    System.err.println("   -rs  <TRUE | FALSE> (" + PGenMessage.getMessage(71) + " (" + PGenMessage.getMessage(62) + " FALSE))");
    System.err.println();
    System.err.println("   -host  <" + PGenMessage.getMessage(66) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -port  <" + PGenMessage.getMessage(67) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -rdb  <" + PGenMessage.getMessage(68) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -node  <" + PGenMessage.getMessage(69) + "> (" + PGenMessage.getMessage(86) + ")");
    System.err.println();
    System.err.println("   -os  <NT | MVS | AIX | SUN> (" + PGenMessage.getMessage(70) + " (" + PGenMessage.getMessage(86) + "))");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbds.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
    System.err.println();
    System.err.println();
    System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") ");
    System.err.println("   -s <" + PGenMessage.getMessage(47) + ">");
    System.err.println();
    System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbds.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
    System.err.println();
    System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
    System.err.println();
  }
} // end class cmbdsfed
