/*
 * Adds, updates or deletes entries in a cmbcmenv.properties file in a chosen directory, driven
 * entirely by command-line flags. main parses dash flags into local strings and checks that an
 * action (-a) and a source (-c) were given. It then calls one of nine process methods, chosen by
 * source (fileSystem, URL, LDAP) and action (add, del, update). fileSystem edits the single
 * CMCFGDIR line, URL the single CMCOMMON_URL line, and LDAP a contiguous 21-line block headed by
 * CMCOMMON_LDAP whose credential main first runs through PEnDeCrypt and PBase64. Add methods scan
 * for the key and append when it is absent; update and delete methods buffer every line and
 * rewrite the whole file. Each returns a boolean that main turns into an error unless -seeerr is
 * not TRUE.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

/**
  *  This class is used to add/update/delete the configuration information in the cmbcmenv.properties file.
  */
  
public class cmbcmenv implements PGenMessageId 
{
    public static void main(String [] args) 
    {
      // Set by -seeerr. When false, main skips the exceptions it would throw for an add that finds
      // an existing entry, or for an update or delete that finds none, so those outcomes end
      // normally. Unknown actions or sources and a missing file still fail, because those throws
      // do not test this flag.
      boolean isFJ = true; 
      DKEnvironment.setSubSystem(1); 
      
      // userinfo, info on admin 
      String userinfo = new String(""); 
      
      // url 
      String url = new String("");
      
      // action, add, del, update
      String action = new String("");
  
      // seeerr, TRUE, FALSE
      String seeerr = new String("TRUE");
      
      // source, fileSystem, URL, LDAP
      String source = new String("");
     
      // dir, ./ is default for init file
      String dir = new String("."); 
      
      // initialize all of the commonly used defaults
      String propvalueLdapEnabled = new String("enabled"); 

      // Defaults for the LDAP block. Each is replaced only when its flag appears, and values are
      // written verbatim, so these literals become the file contents when a flag is omitted.
      // printUsage repeats several of them as typed text and must be changed with them.
      String propvalueLdapDataSourcesEnabled = new String("disabled");
      String propvalueLdapUserAuthEnabled = new String("disabled"); 
      String propvalueLdapFactory = new String("com.sun.jndi.ldap.LdapCtxFactory"); 
      String propvalueLdapSType = new String("STANDARD_LDAP");
 
      // URL, principal, credential and root DN start empty; LDAP add and update refuse to run
      // unless all four have been given.
      String propvalueLdapURL = new String(""); 
      String propvalueLdapRef = new String("ignore"); 
      String propvalueLdapAuth = new String("simple");
 
      String propvalueLdapUid = new String(""); 
      String propvalueLdapCred = new String(""); 
      String propvalueLdapRdn = new String(""); 
      String propvalueLdapScope = new String("SUBTREE_SCOPE");                                                                      
      String propvalueLdapProtocol = new String("none"); 
      String propvalueLdapAttr = new String(""); 
      // Port defaults to 389, so main's ACTIVE_DIRECTORY port check only fires when -ldapport is
      // explicitly given an empty string.
      String propvalueLdapPort = new String("389"); 
      String propvalueLdapDesc = new String("DN"); 
      String propvalueLdapSSLKeyring = new String("none"); 
      // Space-separated cipher list written unchanged as the cipher property; the same literal
      // appears twice in printUsage.
      String propvalueLdapSSLCipher = new String("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"); 
                  
      String propvalueLdapSSLPwd = new String("none");
      // No flag changes these two, so an LDAP update always writes 3000 and 15, the same literals
      // processAddLDAP writes for a new block.
      String propvalueLdapMaxRecords = "3000"; 
      String propvalueLdapServerTimeout = "15";
      // Replaced in main by the converted, parenthesised credential before an LDAP add or update;
      // the raw -ldapcred text is only ever used as input to that conversion and is never written.
      String propvalueLdapUdf = ""; 
      
      // properties file name
      String userPropertiesName = "/cmbcmenv.properties";
      
      // With no arguments at all, usage is printed and the process exits with status 1 before any
      // parsing.
      if (args.length == 0) {
        cmbcmenv.printUsage();
        System.exit(1); 
      }
      // setup parameter values
      for (int i = 0; i < args.length; i++) {
        // Each pass examines one token. Tokens not starting with '-' are skipped, and a flag's
        // value is consumed through ++i, so that value is never itself examined as a flag.
        String argv = args[i];
        if (!argv.startsWith("-"))
          continue;

        // -h prints usage and exits with status 1 even when other flags came before it; anything
        // after it is never read.
        if (argv.equals("-h")) { // extract the help flag
          cmbcmenv.printUsage();
          System.exit(1);
        }

        if (argv.equals("-a")) { // extract the action flag
          // Every value-taking flag checks that another token follows; a flag in last position
          // prints message 43 and exits with status 1. The next token is taken as is, so "-a -c
          // fileSystem" sets action to "-c", then skips fileSystem and later fails with message 42
          // for the empty source.
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Stored as typed; matching against add, del and update happens later and ignores case.
          action = args[++i];
          continue;
        }
        
        if (argv.equals("-c")) { // extract the source flag
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Selects fileSystem, URL or LDAP handling; also compared later without regard to case.
          source = args[++i];
          continue;
        } 
        
        if (argv.equals("-p")) { // extract the user info 
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Raw CMCFGDIR value; processAdd and processUpdate double its backslashes before
          // writing, and processDelete ignores it.
          userinfo = args[++i];
          continue;
        }    
        
        if (argv.equals("-url")) { // extract the url name
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Written unchanged as the CMCOMMON_URL value; no escaping is applied to it.
          url = args[++i];
          continue;
        } 
        
        if (argv.equals("-ldapenabled")) { 
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          
          // Only the exact string TRUE enables; any other value, including lowercase true, writes
          // disabled.
          String temp = args[++i];
          if (temp.equals("TRUE")) 
            propvalueLdapEnabled = "enabled"; 
          else  
            propvalueLdapEnabled = "disabled";
            
          continue;
        }
        
        if (argv.equals("-ldapdatasourcesenabled")) { 
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          
          String temp = args[++i];
          // Same exact-TRUE test as -ldapenabled.
          if (temp.equals("TRUE"))
            propvalueLdapDataSourcesEnabled = "enabled"; 
          else 
            propvalueLdapDataSourcesEnabled = "disabled"; 
            
            continue;
        }
        
        if (argv.equals("-ldapuserauthenabled")) { 
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          
          String temp = args[++i];
          // Same exact-TRUE test; the stored word, not the flag text, goes into the file.
          if (temp.equals("TRUE"))
            propvalueLdapUserAuthEnabled = "enabled"; 
          else
          propvalueLdapUserAuthEnabled = "disabled"; 
                  
          continue;
        }                
        
        if (argv.equals("-ldapfactory")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapFactory = args[++i];
          continue;
        }
                
        if (argv.equals("-ldapstype")) { 
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Only the exact value ACTIVE_DIRECTORY triggers main's port check; any other string is
          // accepted and written as given.
          propvalueLdapSType = args[++i];
          continue; 
        }
                    
        if (argv.equals("-ldapurl")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapURL = args[++i];
          continue;
        }
        
        if (argv.equals("-ldapref")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapRef = args[++i];
          continue;
        }
        
        if (argv.equals("-ldapauth")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapAuth = args[++i];
          continue;
        }
        
        if (argv.equals("-ldapuid")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapUid = args[++i];
          continue;
        }
        
        if (argv.equals("-ldapcred")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Held in plain form only in memory; main converts it before anything is written.
          propvalueLdapCred = args[++i];
          continue;
        }
        
        if (argv.equals("-ldaprootdn")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapRdn = args[++i];
          continue;
        }
        
        if (argv.equals("-ldapsrchscope")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapScope = args[++i];
          continue;
        }   
    
        if (argv.equals("-ldapprotocol")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapProtocol = args[++i];
          continue;
        }    
        
        if (argv.equals("-ldapauthattr")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapAttr = args[++i];
          continue;
        }    

        if (argv.equals("-ldapport")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Kept as a string with no numeric validation; whatever is given is written after
          // LDAP_PORT=.
          propvalueLdapPort = args[++i];
          continue;
        }   
        
        if (argv.equals("-ldapdescattr")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapDesc = args[++i];
          continue;
        }             

        if (argv.equals("-ldapsslkeyring")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapSSLKeyring = args[++i];
          continue;
        }  
        
        
        if (argv.equals("-ldapsslpwd")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          propvalueLdapSSLPwd = args[++i];
          continue;
        }    
        
        if (argv.equals("-ldapsslcphrs")) {
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }            
          propvalueLdapSSLCipher = args[++i];
          continue;
        }        
                
        if (argv.equals("-seeerr")) { // extract the seeerr flag
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          
          // Anything other than exact TRUE turns the result-based error checks off.
          String temp = args[++i];
          if (temp.equals("TRUE")) {
            isFJ = true;
          }
          else { 
            isFJ = false;
          }
          continue;
        }
        
        if (argv.equals("-d")) { // extract the dir flag
          if (i == (args.length - 1)) {
            System.err.println(PGenMessage.getMessage(43));
            System.exit(1);
          }
          // Directory only; main appends /cmbcmenv.properties to it, so "/opt/cm" targets
          // /opt/cm/cmbcmenv.properties.
          dir = args[++i];
          continue;
        }

        // Unrecognised flags reach here and are ignored without any message.
        continue;
      }
      // Everything below runs inside one try, so an exception from validation, a process method or
      // file I/O ends in the catch that prints it and exits with status 1. With the default dir
      // "." the target file is ./cmbcmenv.properties.
      try {                    
        // file to access
        String file = dir + userPropertiesName;
                     
        // The action check comes first, so with both missing only message 41 is printed.
        // System.exit here ends the process directly without reaching the catch.
        if (action.equals("")) {
          System.out.println(PGenMessage.getMessage(41));
          System.exit(1); 
        }
        
        if (source.equals("")) {
          System.out.println(PGenMessage.getMessage(42));
          System.exit(1); 
        }
        
        String Value = "";
        String Name = ""; 
        Object dkdataAdmin = null; 
        Object rdmAdmin = null; 
        
        // The credential wrapper starts with an opening parenthesis; the LDAP add and update
        // branches append the encoded credential and the closing one.
        String udf = "(";
        int  propvalueLdapUdfValueLen = 0; 
           
          // Source and action are compared ignoring case, so FILESYSTEM and Add both work, whereas
          // the flags themselves must match exactly.
          if (source.equalsIgnoreCase("fileSystem")) {
            if (action.equalsIgnoreCase("add")) {
              // processAdd returns true when a CMCFGDIR line already exists and nothing was
              // written; with -seeerr TRUE that case becomes the message 40 error.
              boolean result = cmbcmenv.processAdd(file,userinfo);
              if (result == true && isFJ)
                throw new Exception(PGenMessage.getMessage(40));
            }
            else if (action.equalsIgnoreCase("del")) {
              // Delete and update return false when no CMCFGDIR line exists; the file is then left
              // untouched and, with -seeerr TRUE, message 37 is raised.
              boolean result = cmbcmenv.processDelete(file,userinfo);
              if (result == false && isFJ) 
                throw new Exception(PGenMessage.getMessage(37));
            }
            else if (action.equalsIgnoreCase("update")) {
              boolean result = cmbcmenv.processUpdate(file,userinfo);
              if (result == false && isFJ) 
                throw new Exception(PGenMessage.getMessage(37));
            }
            else {
              // An unrecognised action is always an error, whatever -seeerr says.
              throw new Exception(PGenMessage.getMessage(38));
            }
          }
          else if (source.equalsIgnoreCase("URL")) {
            if (action.equalsIgnoreCase("add")) {
              // Same result handling as fileSystem, keyed on the CMCOMMON_URL line instead.
              boolean result = cmbcmenv.processAddURL(file,url);
              if (result == true && isFJ)
                throw new Exception(PGenMessage.getMessage(40));
            }
            else if (action.equalsIgnoreCase("del")) {
              boolean result = cmbcmenv.processDeleteURL(file,url);
              if (result == false && isFJ) 
                throw new Exception(PGenMessage.getMessage(37));
            }
            else if (action.equalsIgnoreCase("update")) {
              boolean result = cmbcmenv.processUpdateURL(file,url);
              if (result == false && isFJ) 
                throw new Exception(PGenMessage.getMessage(37));
            }
            else {
              // Unknown action under URL fails the same way as under fileSystem.
              throw new Exception(PGenMessage.getMessage(38));
            }     
          }      
          else if (source.equalsIgnoreCase("LDAP")) {
            if (action.equalsIgnoreCase("add")) {
 				// URL, principal, credential and root DN must all be non-empty; any one missing
 				// prints message 87 and exits with status 1 before the file is touched.
 				if (propvalueLdapURL.equals("") || propvalueLdapUid.equals("") || propvalueLdapCred.equals("") || propvalueLdapRdn.equals("") )		
				{
					System.out.println(PGenMessage.getMessage(87));
					System.exit(1);
					}
				// An ACTIVE_DIRECTORY server type needs a port; the test uses the exact,
				// case-sensitive type string.
				if (propvalueLdapSType.equals("ACTIVE_DIRECTORY") && propvalueLdapPort.equals("") )		
				{
					System.out.println(PGenMessage.getMessage(65));
					System.exit(1);
					}
				
				// encrypt password before writing to the properties file
				PEnDeCrypt enc = new PEnDeCrypt();
			
				
				String encrypted_pwd;
			       
				// The credential goes through PEnDeCrypt.encrypt first, and the ASCII bytes of
				// that result are then handed to PBase64.encode, so the stored value is two
				// transforms away from what was typed.
				encrypted_pwd = enc.encrypt(propvalueLdapCred);
				
			
				PBase64 base64=new PBase64();

				
				try {
					encrypted_pwd = base64.encode( encrypted_pwd.getBytes("ASCII") );
				}
				catch(java.io.UnsupportedEncodingException e) {
					// A charset failure prints its message and exits with status 1 before anything
					// is written.
					System.out.println(e.getMessage());
					System.exit(1); ;
				}			
                // The encoded credential is wrapped in parentheses: for an encoded value X, the
                // file line becomes LDAP_SECURITY_CREDENTIALS=(X).
                udf=udf+encrypted_pwd;
							udf=udf+")"; 
				propvalueLdapUdf =  udf; 
              // The wrapped value travels in the ldapcred slot, so processAddLDAP writes it as the
              // credentials line; a true result means a CMCOMMON_LDAP line already existed and
              // nothing was appended.
              boolean result = cmbcmenv.processAddLDAP(file,propvalueLdapEnabled,propvalueLdapDataSourcesEnabled,propvalueLdapUserAuthEnabled,propvalueLdapFactory,propvalueLdapSType,propvalueLdapURL,propvalueLdapRef,propvalueLdapAuth,propvalueLdapUid,propvalueLdapUdf,propvalueLdapRdn,propvalueLdapScope,propvalueLdapProtocol,propvalueLdapAttr,propvalueLdapPort,propvalueLdapDesc,propvalueLdapSSLKeyring,propvalueLdapSSLPwd,propvalueLdapSSLCipher);
              if (result == true && isFJ)
                throw new Exception(PGenMessage.getMessage(40));
            }
            else if (action.equalsIgnoreCase("del")) {
              // Deletion needs no LDAP flags; it removes the 21 lines starting at the first
              // CMCOMMON_LDAP line.
              boolean result = cmbcmenv.processDeleteLDAP(file);
              if (result == false && isFJ) 
                throw new Exception(PGenMessage.getMessage(37));
            }
            else if (action.equalsIgnoreCase("update")) {
 				// Update rewrites the whole block instead of merging with the file, so it demands
 				// the same four values as add and falls back to main's defaults for every flag not
 				// given.
 				if (propvalueLdapURL.equals("") || propvalueLdapUid.equals("") || propvalueLdapCred.equals("") || propvalueLdapRdn.equals("") )		
				{
					System.out.println(PGenMessage.getMessage(87));
					System.exit(1);
					}
				if (propvalueLdapSType.equals("ACTIVE_DIRECTORY") && propvalueLdapPort.equals("") )		
				{
					System.out.println(PGenMessage.getMessage(65));
					System.exit(1);
					}
				// encrypt password before writing to the properties file
				PEnDeCrypt enc = new PEnDeCrypt();
			
				
				String encrypted_pwd;
			       
				// Same PEnDeCrypt then PBase64 conversion and parenthesis wrapping as the add
				// branch, so add and update store the credential in the same form.
				encrypted_pwd = enc.encrypt(propvalueLdapCred);					
			
				PBase64 base64=new PBase64();

				
				try {
					encrypted_pwd = base64.encode( encrypted_pwd.getBytes("ASCII") );
				}
				catch(java.io.UnsupportedEncodingException e) {
					System.out.println(e.getMessage());
					System.exit(1); ;
				}			
                udf=udf+encrypted_pwd;
							udf=udf+")"; 
				propvalueLdapUdf =  udf; 		
              // Unlike add, update takes max records and timeout as arguments; main passes its
              // fixed 3000 and 15.
              boolean result = cmbcmenv.processUpdateLDAP(file,propvalueLdapEnabled,propvalueLdapDataSourcesEnabled,propvalueLdapUserAuthEnabled,propvalueLdapFactory,propvalueLdapSType,propvalueLdapURL,propvalueLdapRef,propvalueLdapAuth,propvalueLdapUid,propvalueLdapUdf,propvalueLdapRdn,propvalueLdapScope,propvalueLdapProtocol,propvalueLdapAttr,propvalueLdapPort,propvalueLdapDesc,propvalueLdapSSLKeyring,propvalueLdapSSLPwd,propvalueLdapSSLCipher,propvalueLdapMaxRecords,propvalueLdapServerTimeout);
              if (result == false && isFJ) 
                throw new Exception(PGenMessage.getMessage(37));
            }
            else {
              throw new Exception(PGenMessage.getMessage(38));
            }
          }
          else {
            // Any source other than fileSystem, URL or LDAP raises message 39, regardless of
            // -seeerr.
            throw new Exception(PGenMessage.getMessage(39));
          }        
      }
      catch (Exception e) {
         // Prints the message and stack trace, then exits with status 1; on success main simply
         // returns.
         System.out.println(e.getMessage());
  	     e.printStackTrace();
  	     System.exit(1);
      }     
    }
    
    /**
     * Hands the ASCII bytes of pwd to PBase64.encode and returns the result; no PEnDeCrypt step is
     * applied here, unlike main's LDAP credential path. If the ASCII charset is unsupported, the
     * exception is swallowed and an empty string is returned.
     */
    public static String encrypt(String pwd) throws Exception {
      PBase64 base64=new PBase64();
    		
      String encrypted_pwd = "";

    		try {
    			encrypted_pwd = base64.encode( pwd.getBytes("ASCII") );
    		}
    		catch(java.io.UnsupportedEncodingException e) {
    		}      
      
      return encrypted_pwd;  
    }
    
    /**
     * Runs the given string through PEnDeCrypt.encrypt and returns that result unchanged; no
     * PBase64 step or parenthesis wrapping is applied.
     */
    public static String   udfout(String udf) throws Exception {
		String user_name = ""; 
		PEnDeCrypt dec = new PEnDeCrypt();
		user_name=dec.encrypt(udf);			
        return user_name; 
    }
    
    /**
     * Appends CMCFGDIR=<userInfo> unless a CMCFGDIR line is already present, creating the file
     * when it is absent. Returns true only when an existing line was found, in which case nothing
     * is written; false means the entry was written.
     */
    private static boolean processAdd(String fileName, String userInfo) throws Exception { 
      // go to file 
      File file = new File(fileName);
                 
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      
      boolean found = false; 
      
      String property = ""; 
      
      // An empty userInfo skips the escaping and writes CMCFGDIR= with nothing after it.
      int len = userInfo.length(); 
      String newUserInfo = userInfo;
      
      StringBuffer strBuffer = new StringBuffer(len);
      
      int i = 0; 
      
      // convert admin info with single backslashes to one with two backslashes
      if (len > 0) {
        // Backslash is the escape character in .properties files, so each one is doubled. The loop
        // reads the buffer length live and steps past the inserted character: for C:\cm\cfg, the
        // backslash at index 2 gets a partner, i moves to 3 then 4, the next one is found at index
        // 7, and the result is C:\\cm\\cfg.
        strBuffer.append(userInfo); 
  			for (i = 0; i < strBuffer.length(); i++) {
	  			if('\\'==(strBuffer.charAt(i))) {
	  				strBuffer.insert(i,'\\');
	  				i++;
	  			} 
	  		}
  			newUserInfo = strBuffer.toString();  
  	 	}
  	 	
      if (file.exists()) {   
        fileReader = new FileReader(file);
        buffRead = new BufferedReader(fileReader); 
      
        // Reading stops at the first matching line; found is tested before readLine is called, so
        // no further line is consumed after a match.
        while (found == false && (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          // The key is the text before the first '='. StringTokenizer skips leading delimiters, so
          // a line starting with '=' yields its value as the first token; a line without '=' is
          // compared whole, and an empty line has no tokens and is passed over.
          StringTokenizer st = new StringTokenizer(newline, "=");
        
          if (st.hasMoreTokens()) { // find the first (and should be the only) token
            property = st.nextToken();
             
            // The match is exact and case-sensitive with no trimming, so lines such as "CMCFGDIR
            // =x" or "#CMCFGDIR=x" do not count.
            if (property.equals("CMCFGDIR")) {
              found = true;
            }
          }
        }
        buffRead.close();
      
        if (found == false) {  
          // Append mode keeps every existing line and adds the new entry after them.
          fileWriter = new FileWriter(fileName,true);
          buffWrite = new BufferedWriter(fileWriter);
           
          buffWrite.write("CMCFGDIR=" + newUserInfo);
          buffWrite.newLine();
          buffWrite.flush();
        
          buffWrite.close();
        }
        else {
          // entry already exists, nothing is written
          return found; 
        }  
      }
      else { // if file does not exist, create the file and write the info to it
        // create the properties file
	           file.createNewFile();                 
       
        // write property info
        fileWriter = new FileWriter(file);
        // The file was just created, so writing from the start produces a file holding only the
        // new entry.
        buffWrite = new BufferedWriter(fileWriter); 
        
        
        buffWrite.write("CMCFGDIR=" + newUserInfo); 
        buffWrite.newLine();
        buffWrite.flush();
        
        buffWrite.close();
      }
      // Reached only after writing, so the value returned here is always false.
      return found; 
    }
    
    /**
     * Replaces the first CMCFGDIR line with CMCFGDIR=<userInfo with backslashes doubled> and keeps
     * every other line in order. Returns true after rewriting, returns false with the file
     * untouched when no such line exists, and throws when the file is missing.
     */
    private static boolean processUpdate(String fileName, String userInfo) throws Exception { 
      // go to file 
      File file = new File(fileName);
                    
      FileWriter  fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      int id = 0;
    
      boolean adminFound = false; 
      String property = ""; 
  
      // The line buffer starts with 100 slots and doubles whenever it is full.
      int numLine = 100; 
      int newNumLine = 0;
      String strLines[] = new String[numLine]; 
      StringTokenizer tempTokenizer = null;
      String newline1 = null; 
      String newline2 = null;
      int i = 0; 
      int len = userInfo.length(); 
      String newUserInfo = userInfo;
      
      StringBuffer strBuffer = new StringBuffer(len);
  
      // convert user info with single backslashes to ones with two backslashes
 	 	if (len > 0) {
        strBuffer.append(userInfo); 
	  		for (i = 0; i < strBuffer.length(); i++) {
		  		if('\\'==(strBuffer.charAt(i))) {
			  		strBuffer.insert(i,'\\');
				  	i++;
			  	} 
		  	}
		  	newUserInfo = strBuffer.toString();  
	 }
 	 	
      	 	
      if (file.exists()) {                                 
        // read property info 
        fileReader = new FileReader(file);
        buffRead = new BufferedReader(fileReader); 
         
        while ( (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          // grow the line buffer when it is full
          if (lineCount > numLine) {
            newNumLine = numLine + numLine; 
            String oldLines[] = strLines;
            strLines = new String[newNumLine];
            
            for (int k=0; k<numLine; k++) { 
           
              strLines[k] = oldLines[k];               
            }           
            numLine = newNumLine;
            oldLines = null;
          } 
                
          // Every line is kept, including those after the match, because the whole file is
          // rewritten from this array.
          strLines[lineCount-1] = newline;
          
          StringTokenizer st2 = new StringTokenizer(newline, "=");
        
          // Only the first CMCFGDIR line is recorded; later duplicates are copied back unchanged.
          if (adminFound == false && st2.hasMoreTokens()) {
          
            property = st2.nextToken();
             
            if (property.equals("CMCFGDIR")) {
              adminFound = true;
              // id is 1-based, so the line to replace sits at index id-1 in strLines.
              id = lineCount; 
            }                      
          }
        }         
     
        buffRead.close();
        if (adminFound == true) { // rewrite property info with the updated entry
          // Opening without append truncates the file, so all content must already be held in
          // strLines at this point.
          fileWriter = new FileWriter(fileName); 
          buffWrite = new BufferedWriter(fileWriter);       
          
          for (i=0; i<lineCount; i++) { 
            // The matched line is replaced in place, so the entry keeps its position. newLine ends
            // every line with the platform line separator, whatever the original file used.
            if ((i == (id-1))) {
              buffWrite.write("CMCFGDIR=" + newUserInfo);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }
            else 
            {
              buffWrite.write(strLines[i]);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }           
          }           
          buffWrite.close();          
        }
        else {
          // entry not found
          return adminFound; 
        }
      }
      else {
          // the properties file does not exist
          String cfg_file=PGenMessage.getMessage(35); 
          // The error text is message 35, then the file name and a space, then message 36.
          cfg_file=cfg_file + fileName + " ";
          cfg_file=cfg_file + PGenMessage.getMessage(36); 
          throw new Exception(cfg_file);
      }
      // Reached only after a rewrite, so this returns true.
      return adminFound; 
    }

    /**
     * Removes the first CMCFGDIR line and writes every other line back in order; userInfo plays no
     * part. Returns true after rewriting, false with the file untouched when no such line exists,
     * and throws when the file is missing.
     */
    private static boolean processDelete(String fileName, String userInfo) throws Exception {
    // go to file and delete the CMCFGDIR entry
      File file1 = new File(fileName);
                       
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      int id = 0;     
     
      boolean adminFound = false; 
      String property = ""; 
      
      int numLine = 100; 
      int newNumLine = 0;
      String strLines[] = new String[numLine]; 
      StringTokenizer tempTokenizer = null;
      String newline1 = null; 
      String newline2 = null;
      int i = 0; 
   
      if (file1.exists()) {                                 
        // read property info 
        fileReader = new FileReader(file1);
        buffRead = new BufferedReader(fileReader); 
         
        // Same buffered read and growth as processUpdate; all lines must be held because the file
        // is rewritten from them.
        while ( (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          // grow the line buffer when it is full
          if (lineCount > numLine) {
            newNumLine = numLine + numLine; 
            String oldLines[] = strLines;
            strLines = new String[newNumLine];
            
            for (int k=0; k<numLine; k++) { 
           
              strLines[k] = oldLines[k];               
            }           
            numLine = newNumLine;
            oldLines = null;
          } 
                
          strLines[lineCount-1] = newline;
          
          StringTokenizer st2 = new StringTokenizer(newline, "=");
        
          if (adminFound == false && st2.hasMoreTokens()) {
          
            property = st2.nextToken();
             
            if (property.equals("CMCFGDIR")) {
              adminFound = true;
              id = lineCount; 
            }                      
          }
        }         
     
        buffRead.close();
        // Only the single matched line is dropped; any later CMCFGDIR lines remain in the file.
        if (adminFound == true) { // rewrite property info except for the deleted admin
          fileWriter = new FileWriter(file1);
          buffWrite = new BufferedWriter(fileWriter); 
          
          for (i=0; i<lineCount; i++) { 
          
            if ((i == (id-1))) {
              continue; 
            }
            else 
            {
              buffWrite.write(strLines[i]);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }           
          }           
          buffWrite.close();          
        }
        else {
          // entry not found
          return adminFound; 
        }
      }
      else {
  
          // A missing file is an exception here, unlike the add methods, which create the file.
          String cfg_file=PGenMessage.getMessage(35); 
          cfg_file=cfg_file + fileName + " ";
          cfg_file=cfg_file + PGenMessage.getMessage(36); 
          throw new Exception(cfg_file);
      }
      return adminFound; 
    }
    
    /**
     * Same append-if-absent logic as processAdd, keyed on CMCOMMON_URL, and the url is written
     * without backslash doubling. Returns true when the entry already exists and nothing was
     * written, otherwise false.
     */
    private static boolean processAddURL(String fileName, String url) throws Exception { 
      // go to file 
      File file = new File(fileName);
                 
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      
      boolean found = false; 
      
      String property = ""; 
      
      if (file.exists()) {   
        fileReader = new FileReader(file);
        buffRead = new BufferedReader(fileReader); 
      
        while (found == false && (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          StringTokenizer st = new StringTokenizer(newline, "=");
        
          if (st.hasMoreTokens()) { // find the first (and should be the only) token
            property = st.nextToken();
             
            // Exact, case-sensitive match on the text before the first '=', as in processAdd.
            if (property.equals("CMCOMMON_URL")) {
              found = true;
            }
          }
        }
        buffRead.close();
      
        if (found == false) {  
          fileWriter = new FileWriter(fileName,true);
          buffWrite = new BufferedWriter(fileWriter);
           
          buffWrite.write("CMCOMMON_URL=" + url);
          buffWrite.newLine();
          buffWrite.flush();
        
          buffWrite.close();
        }
        else {
          // entry already exists, nothing is written
          return found; 
        }
      }
      else { // if file does not exist, create the file and write the info to it
        // create the properties file
	           file.createNewFile();                 
       
        // write property info
        fileWriter = new FileWriter(file);
        buffWrite = new BufferedWriter(fileWriter); 
        
        
        buffWrite.write("CMCOMMON_URL=" +  url); 
        buffWrite.newLine();
        buffWrite.flush();
        
        buffWrite.close();
      }
      // Always false here; true is returned only from the early branch.
      return found; 
    }    
  
    /**
     * Replaces the first CMCOMMON_URL line with the new url and keeps every other line in place.
     * Returns false without writing when no such line exists; a missing file throws.
     */
    private static boolean processUpdateURL(String fileName, String url) throws Exception { 
      // go to file 
      File file = new File(fileName);
                    
      FileWriter  fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      int id = 0;
    
      boolean urlFound = false; 
      String property = ""; 
  
      int numLine = 100; 
      int newNumLine = 0;
      String strLines[] = new String[numLine]; 
      StringTokenizer tempTokenizer = null;
      String newline1 = null; 
      String newline2 = null;
      int i = 0; 
      
      if (file.exists()) {                                 
        // read property info 
        fileReader = new FileReader(file);
        buffRead = new BufferedReader(fileReader); 
         
        while ( (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          // grow the line buffer when it is full
          if (lineCount > numLine) {
            newNumLine = numLine + numLine; 
            String oldLines[] = strLines;
            strLines = new String[newNumLine];
            
            for (int k=0; k<numLine; k++) { 
           
              strLines[k] = oldLines[k];               
            }           
            numLine = newNumLine;
            oldLines = null;
          } 
                
          strLines[lineCount-1] = newline;
          
          StringTokenizer st2 = new StringTokenizer(newline, "=");
        
          // Only the first CMCOMMON_URL line is recorded; duplicates after it are copied back as
          // they were.
          if (urlFound == false && st2.hasMoreTokens()) {
          
            property = st2.nextToken();
             
            if (property.equals("CMCOMMON_URL")) {
              urlFound = true;
              id = lineCount; 
            }                      
          }
        }         
     
        buffRead.close();
        if (urlFound == true) { // rewrite property info with the updated url
         fileWriter = new FileWriter(file);
          buffWrite = new BufferedWriter(fileWriter);       
          
          for (i=0; i<lineCount; i++) { 
            // The url is written exactly as passed, with no escaping.
            if ((i == (id-1))) {
              buffWrite.write("CMCOMMON_URL=" + url);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }
            else 
            {
              buffWrite.write(strLines[i]);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }           
          }           
          buffWrite.close();          
        }
        else {
          // url not found
          return urlFound; 
        }
      }
      else {

          String cfg_file=PGenMessage.getMessage(35); 
          cfg_file=cfg_file + fileName + " ";
          cfg_file=cfg_file + PGenMessage.getMessage(36); 
          throw new Exception(cfg_file);          
      }
      return urlFound; 
    }

    /**
     * Removes the first CMCOMMON_URL line. The url argument is not consulted, so the line is
     * deleted whatever value it holds.
     */
    private static boolean processDeleteURL(String fileName, String url) throws Exception {
    // go to file and delete the url entry
      File file1 = new File(fileName);
                       
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      int id = 0;     
     
      boolean urlFound = false; 
      String property = ""; 
      
      int numLine = 100; 
      int newNumLine = 0;
      String strLines[] = new String[numLine]; 
      StringTokenizer tempTokenizer = null;
      String newline1 = null; 
      String newline2 = null;
      int i = 0; 
   
      if (file1.exists()) {                                 
        // read property info 
        fileReader = new FileReader(file1);
        buffRead = new BufferedReader(fileReader); 
         
        while ( (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          // grow the line buffer when it is full
          if (lineCount > numLine) {
            newNumLine = numLine + numLine; 
            String oldLines[] = strLines;
            strLines = new String[newNumLine];
            
            for (int k=0; k<numLine; k++) { 
           
              strLines[k] = oldLines[k];               
            }           
            numLine = newNumLine;
            oldLines = null;
          } 
                
          strLines[lineCount-1] = newline;
          
          StringTokenizer st2 = new StringTokenizer(newline, "=");
        
          if (urlFound == false && st2.hasMoreTokens()) {
          
            property = st2.nextToken();
             
            if (property.equals("CMCOMMON_URL")) {
              urlFound = true;
              id = lineCount; 
            }                      
          }
        }         
     
        buffRead.close();
        // Every line except index id-1 is written back, in its original order.
        if (urlFound == true) { // rewrite property info except for the deleted url
          fileWriter = new FileWriter(file1);
          buffWrite = new BufferedWriter(fileWriter); 
          
          for (i=0; i<lineCount; i++) { 
            if ((i == (id-1))) {
              continue; 
            }
            else 
            {
              buffWrite.write(strLines[i]);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }           
          }           
          buffWrite.close();          
        }
        else {
          // url not found
          return urlFound; 
        }
      }
      else {
          // the properties file does not exist
          String cfg_file=PGenMessage.getMessage(35); 
          cfg_file=cfg_file + fileName + " ";
          cfg_file=cfg_file + PGenMessage.getMessage(36); 
          throw new Exception(cfg_file);
      }
      return urlFound; 
    }
    
    // add to properties file, returns true if the LDAP properties already exist, false if they were added
    public static boolean processAddLDAP(String fileName, String ldapenabled, String ldapdatasourcesenabled, String ldapuserauthenabled, String ldapfactory, String ldapstype, 
                                        String ldapurl, String ldapref, String ldapauth, String ldapuid, String ldapcred, String ldaprootdn, String ldapsrchscope, 
                                        String ldapprotocol, String ldapauthattr, String ldapport, String ldapdescattr, String ldapsslkeyring, String ldapsslpwd, String ldapsslcphrs) throws Exception { 
      // go to file 
      File file = new File(fileName);
                 
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      
      boolean found = false; 
      
      String property = ""; 

      // Presence is judged by a CMCOMMON_LDAP line alone; other LDAP_ keys already in the file do
      // not stop a new block from being appended.
      if (file.exists()) {   
        fileReader = new FileReader(file);
        buffRead = new BufferedReader(fileReader); 
      
        while (found == false && (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          StringTokenizer st = new StringTokenizer(newline, "=");
        
          if (st.hasMoreTokens()) { // find the first (and should be the only) token
            property = st.nextToken();
             
            if (property.equals("CMCOMMON_LDAP")) {
              found = true;
            }
          }
        }
        buffRead.close();
      
        if (found == false) {  
          // The 21 lines are appended in a fixed order starting with CMCOMMON_LDAP.
          // processUpdateLDAP and processDeleteLDAP find the block by that first line and treat
          // the next 20 as its body, so the order and count must stay in step with them.
          fileWriter = new FileWriter(fileName,true);
          buffWrite = new BufferedWriter(fileWriter);
           
          buffWrite.write("CMCOMMON_LDAP=" + ldapenabled);
          buffWrite.newLine();
          buffWrite.flush();
                
          buffWrite.write("LDAP_DATASOURCES=" + ldapdatasourcesenabled);
          buffWrite.newLine();
          buffWrite.flush();
          
          buffWrite.write("LDAP_USER_AUTHENTICATION=" + ldapuserauthenabled);
          buffWrite.newLine();
          buffWrite.flush();      
                
          buffWrite.write("LDAP_INITIAL_CONTEXT_FACTORY=" + ldapfactory);
          buffWrite.newLine();
          buffWrite.flush();
                
          buffWrite.write("LDAP_SERVER_TYPE=" + ldapstype);
          buffWrite.newLine();
          buffWrite.flush();
 
          buffWrite.write("LDAP_PROVIDER_URL=" + ldapurl);
          buffWrite.newLine();
          buffWrite.flush();
  
          buffWrite.write("LDAP_REFERRAL=" + ldapref);
          buffWrite.newLine();
          buffWrite.flush();  
                               
          buffWrite.write("LDAP_SECURITY_AUTHENTICATION=" + ldapauth);
          buffWrite.newLine();
          buffWrite.flush();
                  
          buffWrite.write("LDAP_SECURITY_PRINCIPAL=" + ldapuid);
          buffWrite.newLine();
          buffWrite.flush();      
                
          // ldapcred arrives from main already converted and wrapped in parentheses.
          buffWrite.write("LDAP_SECURITY_CREDENTIALS=" + ldapcred);
          buffWrite.newLine();
          buffWrite.flush();
                
          buffWrite.write("LDAP_ROOT_DN=" + ldaprootdn);
          buffWrite.newLine();
          buffWrite.flush();
 
          buffWrite.write("LDAP_SEARCH_SCOPE=" + ldapsrchscope);
          buffWrite.newLine();
          buffWrite.flush();
  
          // The authentication attribute is written before the security protocol, the reverse of
          // the parameter order.
          buffWrite.write("LDAP_AUTHENTICATION_ATTRIBUTE=" + ldapauthattr);
          buffWrite.newLine();
          buffWrite.flush();       
  
          buffWrite.write("LDAP_SECURITY_PROTOCOL=" + ldapprotocol);
          buffWrite.newLine();
          buffWrite.flush();              
                               
          buffWrite.write("LDAP_PORT=" + ldapport);
          buffWrite.newLine();
          buffWrite.flush();
                          
          buffWrite.write("LDAP_DESC_ATTR=" + ldapdescattr);
          buffWrite.newLine();
          buffWrite.flush();
                
          buffWrite.write("LDAP_IBM_SSL_KEYRING=" + ldapsslkeyring);
          buffWrite.newLine();
          buffWrite.flush();
             
          buffWrite.write("LDAP_IBM_SSL_PASSWORD=" + ldapsslpwd);
          buffWrite.newLine();
          buffWrite.flush();
                  
          buffWrite.write("LDAP_IBM_SSL_CIPHERS=" + ldapsslcphrs);
          buffWrite.newLine();
          buffWrite.flush();         
  				
          // On add, max records and server timeout are fixed at 3000 and 15; no argument feeds
          // them.
          buffWrite.write("LDAP_MAX_RECORDS=" + "3000");
          buffWrite.newLine();
          buffWrite.flush();         
  				
          buffWrite.write("LDAP_SERVER_TIMEOUT=" + "15");
          buffWrite.newLine();
          buffWrite.flush();   
               
          buffWrite.close();
        }
        else {
          // entries already exist, nothing is written
          return found; 
        }
      }
      else { // if file does not exist, create the file and write the info to it
        // create the properties file
	           file.createNewFile();                 
       
        // write property info
        fileWriter = new FileWriter(file);
        // The creation branch writes the same 21 lines, so a new file holds only the LDAP block.
        buffWrite = new BufferedWriter(fileWriter); 
   
        buffWrite.write("CMCOMMON_LDAP=" + ldapenabled);
        buffWrite.newLine();
        buffWrite.flush();
                
        buffWrite.write("LDAP_DATASOURCES=" + ldapdatasourcesenabled);
        buffWrite.newLine();
        buffWrite.flush();
          
        buffWrite.write("LDAP_USER_AUTHENTICATION=" + ldapuserauthenabled);
        buffWrite.newLine();
        buffWrite.flush();      
                
        buffWrite.write("LDAP_INITIAL_CONTEXT_FACTORY=" + ldapfactory);
        buffWrite.newLine();
        buffWrite.flush();
                
        buffWrite.write("LDAP_SERVER_TYPE=" + ldapstype);
        buffWrite.newLine();
        buffWrite.flush();
 
        buffWrite.write("LDAP_PROVIDER_URL=" + ldapurl);
        buffWrite.newLine();
        buffWrite.flush();
  
        buffWrite.write("LDAP_REFERRAL=" + ldapref);
        buffWrite.newLine();
        buffWrite.flush();  
                               
        buffWrite.write("LDAP_SECURITY_AUTHENTICATION=" + ldapauth);
        buffWrite.newLine();
        buffWrite.flush();
                  
        buffWrite.write("LDAP_SECURITY_PRINCIPAL=" + ldapuid);
        buffWrite.newLine();
        buffWrite.flush();      
                
        buffWrite.write("LDAP_SECURITY_CREDENTIALS=" + ldapcred);
        buffWrite.newLine();
        buffWrite.flush();
                
        buffWrite.write("LDAP_ROOT_DN=" + ldaprootdn);
        buffWrite.newLine();
        buffWrite.flush();
 
        buffWrite.write("LDAP_SEARCH_SCOPE=" + ldapsrchscope);
        buffWrite.newLine();
        buffWrite.flush();
  
        buffWrite.write("LDAP_AUTHENTICATION_ATTRIBUTE=" + ldapauthattr);
        buffWrite.newLine();
        buffWrite.flush();       
  
        buffWrite.write("LDAP_SECURITY_PROTOCOL=" + ldapprotocol);
        buffWrite.newLine();
        buffWrite.flush();              
                               
        buffWrite.write("LDAP_PORT=" + ldapport);
        buffWrite.newLine();
        buffWrite.flush();
                          
        buffWrite.write("LDAP_DESC_ATTR=" + ldapdescattr);
        buffWrite.newLine();
        buffWrite.flush();
                
        buffWrite.write("LDAP_IBM_SSL_KEYRING=" + ldapsslkeyring);
        buffWrite.newLine();
        buffWrite.flush();
             
        buffWrite.write("LDAP_IBM_SSL_PASSWORD=" + ldapsslpwd);
        buffWrite.newLine();
        buffWrite.flush();
                  
        buffWrite.write("LDAP_IBM_SSL_CIPHERS=" + ldapsslcphrs);
        buffWrite.newLine();
        buffWrite.flush();         
  				
        buffWrite.write("LDAP_MAX_RECORDS=" + "3000");
        buffWrite.newLine();
        buffWrite.flush();         
  				
        buffWrite.write("LDAP_SERVER_TIMEOUT=" + "15");
        buffWrite.newLine();
        buffWrite.flush();   
               
        buffWrite.close();
      }
      // Always false at this point; true is returned only from the early branch.
      return found;     
    }
    
    // modify to properties file, returns true if properties found and modified, returns false otherwise
    public static boolean processUpdateLDAP(String fileName, String ldapenabled, String ldapdatasourcesenabled, String ldapuserauthenabled, String ldapfactory, String ldapstype, 
                                        String ldapurl, String ldapref, String ldapauth, String ldapuid, String ldapcred, String ldaprootdn, String ldapsrchscope, 
                                        String ldapprotocol, String ldapauthattr, String ldapport, String ldapdescattr, String ldapsslkeyring, String ldapsslpwd, String ldapsslcphrs, 
                                        String maxrecords, String timeout) throws Exception { 
      // go to file 
      File file = new File(fileName);
                 
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      int id = 0;
      
      boolean found = false; 
      
      String property = ""; 

  	int numLine = 100; 
       	int newNumLine = 0;
       	String strLines[] = new String[numLine]; 
       	StringTokenizer tempTokenizer = null;
       	int i = 0; 
      
      // Reads all lines into strLines, which doubles from 100 slots as in the other update
      // methods, and remembers the 1-based position of the first CMCOMMON_LDAP line. A missing
      // file throws; a missing header returns false with the file unchanged.
      if (file.exists()) {   

        fileReader = new FileReader(file);
       	buffRead = new BufferedReader(fileReader);

       	while ( (newline = buffRead.readLine()) != null) {
       		lineCount++;
              	// we need to copy the strings to strlines array first so that we can rewrite them to the file later
              	if (lineCount > numLine) {
         		newNumLine = numLine + numLine; 
              		String oldLines[] = strLines;
              		strLines = new String[newNumLine];
              
              		for (int k=0; k<numLine; k++) { 
                        	strLines[k] = oldLines[k];               
              		}           
              		numLine = newNumLine;
              		oldLines = null;
        	} 
                 
              	strLines[lineCount-1] = newline;   
              	StringTokenizer st2 = new StringTokenizer(newline, "=");
  
              	if (found == false && st2.hasMoreTokens()) {
          		property = st2.nextToken();
          
          		// Only the first header counts; the block is located by this line, not by matching
          		// each LDAP key.
          		if (property.equals("CMCOMMON_LDAP")) {
            		found = true;
            		id = lineCount; 
          		}                      
        	}
       	}    
        buffRead.close();
      
       if (found == true) { // rewrite property info with the updated LDAP block
          // Truncating open; the whole file is rebuilt from strLines with the new block spliced
          // in.
          fileWriter = new FileWriter(file); 
          buffWrite = new BufferedWriter(fileWriter);       
          
          for (i=0; i<lineCount; i++) { 
          
            if ((i == (id-1))) {
            
               // replace the LDAP block, which is 21 lines long; the loop increment skips the last one
               i = i+20;
               buffWrite.write("CMCOMMON_LDAP=" + ldapenabled);
               buffWrite.newLine();
               buffWrite.flush();
                
               buffWrite.write("LDAP_DATASOURCES=" + ldapdatasourcesenabled);
               buffWrite.newLine();
               buffWrite.flush();
          
               buffWrite.write("LDAP_USER_AUTHENTICATION=" + ldapuserauthenabled);
               buffWrite.newLine();
               buffWrite.flush();      
                
               buffWrite.write("LDAP_INITIAL_CONTEXT_FACTORY=" + ldapfactory);
               buffWrite.newLine();
               buffWrite.flush();
                
               buffWrite.write("LDAP_SERVER_TYPE=" + ldapstype);
               buffWrite.newLine();
               buffWrite.flush();
 
               buffWrite.write("LDAP_PROVIDER_URL=" + ldapurl);
               buffWrite.newLine();
               buffWrite.flush();
  
               buffWrite.write("LDAP_REFERRAL=" + ldapref);
               buffWrite.newLine();
               buffWrite.flush();  
                               
               buffWrite.write("LDAP_SECURITY_AUTHENTICATION=" + ldapauth);
               buffWrite.newLine();
               buffWrite.flush();
                  
               buffWrite.write("LDAP_SECURITY_PRINCIPAL=" + ldapuid);
               buffWrite.newLine();
               buffWrite.flush();      
                
               buffWrite.write("LDAP_SECURITY_CREDENTIALS=" + ldapcred);
               buffWrite.newLine();
               buffWrite.flush();
                
               buffWrite.write("LDAP_ROOT_DN=" + ldaprootdn);
               buffWrite.newLine();
               buffWrite.flush();
 
               buffWrite.write("LDAP_SEARCH_SCOPE=" + ldapsrchscope);
               buffWrite.newLine();
               buffWrite.flush();
  
               buffWrite.write("LDAP_AUTHENTICATION_ATTRIBUTE=" + ldapauthattr);
               buffWrite.newLine();
               buffWrite.flush();       
  
               buffWrite.write("LDAP_SECURITY_PROTOCOL=" + ldapprotocol);
               buffWrite.newLine();
               buffWrite.flush();              
                               
               buffWrite.write("LDAP_PORT=" + ldapport);
               buffWrite.newLine();
               buffWrite.flush();
                          
               buffWrite.write("LDAP_DESC_ATTR=" + ldapdescattr);
               buffWrite.newLine();
               buffWrite.flush();
                
               buffWrite.write("LDAP_IBM_SSL_KEYRING=" + ldapsslkeyring);
               buffWrite.newLine();
               buffWrite.flush();
             
               buffWrite.write("LDAP_IBM_SSL_PASSWORD=" + ldapsslpwd);
               buffWrite.newLine();
               buffWrite.flush();
                 
               buffWrite.write("LDAP_IBM_SSL_CIPHERS=" + ldapsslcphrs);
               buffWrite.newLine();
               buffWrite.flush();   

               // Max records and timeout come from the arguments here, unlike add, which writes
               // fixed values.
               buffWrite.write("LDAP_MAX_RECORDS=" + maxrecords);
               buffWrite.newLine();
               buffWrite.flush();         
  				
               buffWrite.write("LDAP_SERVER_TIMEOUT=" + timeout);
               buffWrite.newLine();
               buffWrite.flush();   
                                                             
            }
            else 
            {
              // Lines outside the block are copied back in their original order.
              buffWrite.write(strLines[i]);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }           
          }           
          buffWrite.close();          
        }
        else {
          // LDAP entries not found
          return found; 
        }
      }
      else {
          // the properties file does not exist
          String cfg_file=PGenMessage.getMessage(35); 
          cfg_file=cfg_file + fileName + " ";
          cfg_file=cfg_file + PGenMessage.getMessage(36); 
          throw new Exception(cfg_file);          
      }
      // Reached only after a rewrite, so this returns true.
      return found; 
    }
    
    // delete to properties file, returns true if properties found and deleted, returns false otherwise
    private static boolean processDeleteLDAP(String fileName) throws Exception {
      // go to file 
      File file = new File(fileName);
                 
      FileWriter fileWriter = null;
      FileReader fileReader = null; 
      
      BufferedWriter buffWrite = null;
      BufferedReader buffRead = null;
      
      String newline = "";  
      int lineCount = 0;
      int id = 0;
          
      boolean found = false; 
      
      String property = ""; 

      int numLine = 100; 
      int newNumLine = 0;
      String strLines[] = new String[numLine]; 
      StringTokenizer tempTokenizer = null;
      int i = 0; 
   
      // Same buffered read and first-header search as processUpdateLDAP; a missing file throws,
      // and a missing header returns false.
      if (file.exists()) {                                 
        // read property info 
        fileReader = new FileReader(file);
        buffRead = new BufferedReader(fileReader); 
         
        while ( (newline = buffRead.readLine()) != null) {
          lineCount++;
        
          // grow the line buffer when it is full
          if (lineCount > numLine) {
            newNumLine = numLine + numLine; 
            String oldLines[] = strLines;
            strLines = new String[newNumLine];
            
            for (int k=0; k<numLine; k++) { 
           
              strLines[k] = oldLines[k];               
            }           
            numLine = newNumLine;
            oldLines = null;
          } 
                
          strLines[lineCount-1] = newline;
          
          StringTokenizer st2 = new StringTokenizer(newline, "=");
        
          if (found == false && st2.hasMoreTokens()) {
          
            property = st2.nextToken();
             
            if (property.equals("CMCOMMON_LDAP")) {
              found = true;
              id = lineCount; 
            }                      
          }
        }         
     
        buffRead.close();
        if (found == true) { // rewrite property info except for the deleted LDAP block
          fileWriter = new FileWriter(file);
          buffWrite = new BufferedWriter(fileWriter); 
          
          for (i=0; i<lineCount; i++) { 
          
            if ((i == (id-1))) {
              // skip the 21-line LDAP block; the loop increment skips the last one
              i = i + 20;   
            }
            else 
            {
              buffWrite.write(strLines[i]);
              buffWrite.newLine();
              buffWrite.flush();                                      
            }           
          }           
          buffWrite.close();          
        }
        else {
          // LDAP entries not found
          return found; 
        }
      }
      else {
          // the properties file does not exist
          String cfg_file=PGenMessage.getMessage(35); 
          cfg_file=cfg_file + fileName + " ";
          cfg_file=cfg_file + PGenMessage.getMessage(36); 
          throw new Exception(cfg_file);     
      }
      // Reached only after a rewrite, so this returns true.
      return found; 
    }    
           
    /**
     * Prints usage to standard error, one section per action and source pair in the order
     * fileSystem, URL, LDAP, each ending with -d and -seeerr. Labels come from
     * PGenMessage.getMessage, while the defaults in parentheses are typed here and must be kept in
     * step with main's initial values.
     */
    private static void printUsage() {
        // usage
        System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbcmenv ");
        System.err.println(" " + PGenMessage.getMessage(57));
        System.err.println();  
        System.err.println( " -h (" + PGenMessage.getMessage(76) + ") ");   
        System.err.println();  
        System.err.println();  
        // The fileSystem add and update sections list -p; the delete section does not, matching
        // processDelete, which ignores the user info.
        System.err.println( " -a <add>  (" + PGenMessage.getMessage(72) + ")" + " -c <fileSystem> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println("   -p <" + PGenMessage.getMessage(81) + ">"); 
        System.err.println();  
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")"); 
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println();
        System.err.println( " -a <update>  (" + PGenMessage.getMessage(72) + ")" + " -c <fileSystem> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println("   -p <" + PGenMessage.getMessage(81) + ">"); 
        System.err.println();  
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")"); 
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println();
        System.err.println( " -a <del>  (" + PGenMessage.getMessage(72) + ")" + " -c <fileSystem> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");     
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println(); 
        // The URL sections list -url for add and update only, since deletion removes the line
        // whatever its value.
        System.err.println( " -a <add>  (" + PGenMessage.getMessage(72) + ")" + " -c <URL> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println("   -url <" + PGenMessage.getMessage(17) + ">"); 
        System.err.println();  
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")"); 
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println();
        System.err.println( " -a <update>  (" + PGenMessage.getMessage(72) + ")" + " -c <URL> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println("   -url <" + PGenMessage.getMessage(17) + ">"); 
        System.err.println();  
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")"); 
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println();
        System.err.println( " -a <del>  (" + PGenMessage.getMessage(72) + ")" + " -c <URL> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println();
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");     
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println(); 
        // LDAP add lists every LDAP flag. The defaults shown follow main, for example TRUE for
        // -ldapenabled, which main stores as the word enabled.
        System.err.println( " -a <add>  (" + PGenMessage.getMessage(72) + ")" + " -c <LDAP> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println("   -ldapenabled <TRUE | FALSE> (" + PGenMessage.getMessage(82) +  " (" + PGenMessage.getMessage(62) + " TRUE))");        
        System.err.println(); 
        System.err.println("   -ldapdatasourcesenabled <TRUE | FALSE> (" + PGenMessage.getMessage(83) + " (" + PGenMessage.getMessage(62) + " FALSE))");        
        System.err.println();         
        System.err.println("   -ldapuserauthenabled <TRUE | FALSE> (" + PGenMessage.getMessage(84) +  " (" + PGenMessage.getMessage(62) + " FALSE))");        
        System.err.println();              
        System.err.println("   -ldapfactory <" + PGenMessage.getMessage(18) + "> (" + PGenMessage.getMessage(62) + " com.sun.jndi.ldap.LdapCtxFactory)");        
        System.err.println();        
        System.err.println("   -ldapstype <ACTIVE_DIRECTORY | STANDARD_LDAP> (" + PGenMessage.getMessage(19) + " (" + PGenMessage.getMessage(62) + " STANDARD_LDAP))"); 
        System.err.println();         
        System.err.println("   -ldapurl < " +  PGenMessage.getMessage(85) + ">");      
        System.err.println();        
        System.err.println("   -ldapref <follow | ignore> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " ignore))"); 
        System.err.println();        
        System.err.println("   -ldapauth <simple> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " simple))");       
        System.err.println();        
        System.err.println("   -ldapuid <" + PGenMessage.getMessage(22) + "> ");        
        System.err.println();        
        System.err.println("   -ldapcred <" + PGenMessage.getMessage(23) + "> ");   
        System.err.println();         
        System.err.println("   -ldaprootdn <" + PGenMessage.getMessage(24) + "> ");   
        System.err.println();             
        System.err.println("   -ldapsrchscope <SUBTREE_SCOPE | ONELEVEL_SCOPE> (" + PGenMessage.getMessage(25) + " (" + PGenMessage.getMessage(62) + " SUBTREE_SCOPE))");  
        System.err.println();         
        System.err.println("   -ldapprotocol <none> (" + PGenMessage.getMessage(26) + " (" + PGenMessage.getMessage(62) + " none))");   
        System.err.println();         
        System.err.println("   -ldapauthattr <" + PGenMessage.getMessage(27) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapport <" + PGenMessage.getMessage(28) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapdescattr <" + PGenMessage.getMessage(29) + "> (" + PGenMessage.getMessage(62) + " DN)"); 
        System.err.println();         
        System.err.println("   -ldapsslkeyring <" + PGenMessage.getMessage(30) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapsslpwd <" + PGenMessage.getMessage(31) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        // The cipher default repeats main's literal list and must change with it.
        System.err.println("   -ldapsslcphrs <" + PGenMessage.getMessage(32) + "> (" + PGenMessage.getMessage(62) + " TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)"); 
        System.err.println();         
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");         
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println();
        // LDAP update shows the same flags as add, because update rewrites the full block from
        // main's values.
        System.err.println( " -a <update>  (" + PGenMessage.getMessage(72) + ")" + " -c <LDAP> (" + PGenMessage.getMessage(73) + ")"); 
	    System.err.println("   -ldapenabled <TRUE | FALSE> (" + PGenMessage.getMessage(82) +  " (" + PGenMessage.getMessage(62) + " TRUE))");        
        System.err.println(); 
        System.err.println("   -ldapdatasourcesenabled <TRUE | FALSE> (" + PGenMessage.getMessage(83) + " (" + PGenMessage.getMessage(62) + " FALSE))");        
        System.err.println();         
        System.err.println("   -ldapuserauthenabled <TRUE | FALSE> (" + PGenMessage.getMessage(84) +  " (" + PGenMessage.getMessage(62) + " FALSE))");        
        System.err.println();              
        System.err.println("   -ldapfactory <" + PGenMessage.getMessage(18) + "> (" + PGenMessage.getMessage(62) + " com.sun.jndi.ldap.LdapCtxFactory)");        
        System.err.println();        
        System.err.println("   -ldapstype <ACTIVE_DIRECTORY | STANDARD_LDAP> (" + PGenMessage.getMessage(19) + " (" + PGenMessage.getMessage(62) + " STANDARD_LDAP))"); 
        System.err.println();         
        System.err.println("   -ldapurl < " +  PGenMessage.getMessage(85) + ">");      
        System.err.println();        
        System.err.println("   -ldapref <follow | ignore> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " ignore))"); 
        System.err.println();        
        System.err.println("   -ldapauth <simple> (" + PGenMessage.getMessage(20) + " (" + PGenMessage.getMessage(62) + " simple))");       
        System.err.println();        
        System.err.println("   -ldapuid <" + PGenMessage.getMessage(22) + "> ");        
        System.err.println();        
        System.err.println("   -ldapcred <" + PGenMessage.getMessage(23) + "> ");   
        System.err.println();         
        System.err.println("   -ldaprootdn <" + PGenMessage.getMessage(24) + "> ");   
        System.err.println();             
        System.err.println("   -ldapsrchscope <SUBTREE_SCOPE | ONELEVEL_SCOPE> (" + PGenMessage.getMessage(25) + " (" + PGenMessage.getMessage(62) + " SUBTREE_SCOPE))");  
        System.err.println();         
        System.err.println("   -ldapprotocol <none> (" + PGenMessage.getMessage(26) + " (" + PGenMessage.getMessage(62) + " none))");   
        System.err.println();         
        System.err.println("   -ldapauthattr <" + PGenMessage.getMessage(27) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapport <" + PGenMessage.getMessage(28) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapdescattr <" + PGenMessage.getMessage(29) + "> (" + PGenMessage.getMessage(62) + " DN)"); 
        System.err.println();         
        System.err.println("   -ldapsslkeyring <" + PGenMessage.getMessage(30) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapsslpwd <" + PGenMessage.getMessage(31) + "> (" + PGenMessage.getMessage(86) + ")");   
        System.err.println();         
        System.err.println("   -ldapsslcphrs <" + PGenMessage.getMessage(32) + "> (" + PGenMessage.getMessage(62) + " TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)"); 
        System.err.println();         
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");         
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
        System.err.println();
        System.err.println();
        // LDAP delete takes no LDAP flags, only the directory and -seeerr.
        System.err.println( " -a <del>  (" + PGenMessage.getMessage(72) + ")" + " -c <LDAP> (" + PGenMessage.getMessage(73) + ")"); 
        System.err.println();         
        System.err.println("   -d  <" + PGenMessage.getMessage(16) + " cmbcmenv.properties>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");         
        System.err.println();  
        System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) +" TRUE))"); 
    }  
}
