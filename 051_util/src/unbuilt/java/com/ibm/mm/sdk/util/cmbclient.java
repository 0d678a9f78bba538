/*
 * Command-line tool that adds, updates or deletes a RemoteHost/RemotePort pair in a cmbclient.ini
 * file inside a chosen directory. main parses the flags, builds the file path, checks the required
 * options and passes the path to processAdd, processUpdate or processDelete by the -a value. Each
 * of those reads the file and looks for the first line whose key before '=' is RemoteHost; update
 * and delete buffer every line in memory and then rewrite the whole file. Problems are printed
 * from PGenMessage by numeric id and end the process with exit code 1.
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
import java.io.LineNumberReader;
import java.util.StringTokenizer;

/**
 * All members are static; the class holds no state between calls, and main is the only entry
 * point.
 */
public class cmbclient implements PGenMessageId
{
	public static void main(String[] args) 
	{	     
		DKEnvironment.setSubSystem(1);
		// Empty strings mark options not given; the checks after parsing test for "" rather than
		// null.
		String              action = new String("");
		String              hostname = new String("");
		String              port   = new String("");
		// Joined onto pathname after parsing, so the default directory "." gives
		// "./cmbclient.ini".
		String              inifile = "/cmbclient.ini";
		String              pathname = new String(".");
		String              seeerrmsg = new String("TRUE");
		// 1 means failures found by the process methods are raised as errors; 0 lets them pass
		// silently with a normal exit.
		int		            seeerr = 1;
		String				arg = "";
					   		    	  	
        if (args.length == 0)
        {
            printUsage ();
            System.exit(1);
        }
        
	    // Flags may come in any order and a later repeat overrides an earlier one; arguments
	    // without a leading dash and unknown dash flags are skipped silently.
	    for (int MainIndex=0; MainIndex<args.length; MainIndex ++) 
	    {				    
		   	arg = args[MainIndex];
		   	
	        if (arg.startsWith("-"))  		
	        {		
	            if (arg.equals("-h")) 
	            { 
	          	 	 printUsage ();	          	 	  	  
	          	 	 System.exit(1);			  	
	            } 
	            else if (arg.equals("-a")) 
	            {		  	
		  		  	 // Guards the ++MainIndex below: a value flag given as the last argument has
		  		  	 // no value, so it prints message 43 and exits instead of reading past the
		  		  	 // array.
		  		  	 if (MainIndex == args.length -1 ) 
		  		  	 {
			 		 	 System.err.println (PGenMessage.getMessage(43));		  	  	  
						 System.exit(1); 
		  		  	 }   
		  		  	 action = args[++MainIndex];		     		  	
			    }
	            else if (arg.equals("-hostname")) 
	            {	
		  		  	 if (MainIndex == args.length -1 ) 
		  		  	 {
			 		 	 System.err.println (PGenMessage.getMessage(43));		  	  	  
						 System.exit(1); 
		  		  	 }
		  		  	 hostname = args[++MainIndex];         
			    }
	            else if (arg.equals("-port")) 
	            {	
		  		  	 if (MainIndex == args.length -1 ) 
		  		  	 {
			 		 	 System.err.println (PGenMessage.getMessage(43));		  	  	  
						 System.exit(1); 
		  		  	 }
		  		  	 port = args[++MainIndex];                 
			    }
	            else if (arg.equals("-seeerr")) 
	            {	
		  		  	 if (MainIndex == args.length -1 ) 
		  		  	 {
			 		 	 System.err.println (PGenMessage.getMessage(43));		  	  	  
						 System.exit(1); 
		  		  	 }
		  		  	 seeerrmsg = args[++MainIndex];
		  		  	 // The comparison is exact and case-sensitive, so "true" or any other value
		  		  	 // turns error reporting off.
		  		  	 if (seeerrmsg.equals("TRUE"))
		  		  	 {
		  		  	    seeerr = 1;
		  		  	 }
		  		  	 else
		  		  	 	seeerr = 0;
			    }
	            else if (arg.equals("-d")) 
	            {	
		  		  	 if (MainIndex == args.length -1 ) 
		  		  	 {		  	  	  
			 		 	 System.err.println (PGenMessage.getMessage(43));		  	  	  
						 System.exit(1); 
		  		  	 }		
		  		  	 pathname = args[++MainIndex];			    
			    }
	        }
	    }  
	    
	    try 
	    {	
	    	// The directory is joined without checking its ending, so "-d /opt/x/" yields
	    	// "/opt/x//cmbclient.ini".
	    	pathname = new StringBuffer().append(pathname).append(inifile).toString(); 
		   	// System.exit calls inside this try end the JVM directly and never reach the catch
		   	// below.
		   	if (action.equals(""))
		   	{
		   		System.out.println(PGenMessage.getMessage(41));
		   		System.exit(1); 
		   	}
		   	
		   	// Host and port are required for every action except del.
		   	if (hostname.equals("") && !action.equalsIgnoreCase("del"))
		   	{
		   		System.out.println(PGenMessage.getMessage(64));
		   		System.exit(1); 
		   	}
		   	
		   	// Like the host check, del is exempt because processDelete only needs the file path.
		   	if (port.equals("") && !action.equalsIgnoreCase("del"))
		   	{
		   		System.out.println(PGenMessage.getMessage(65));
		   		System.exit(1); 
		   	}
		   	
		   	boolean result = false;		   		
		   	// Action names are matched case-insensitively, so "ADD" and "add" behave the same.
		   	if (action.equalsIgnoreCase("add"))
		   	{
		   		// processAdd returns true when a RemoteHost entry already exists, so adding over
		   		// an existing entry is the failure case here.
		   		if (processAdd(pathname, hostname, port) && (seeerr==1))
		   		{
                 	throw new Exception(PGenMessage.getMessage(40));
	       		}
		   	}
		   	else if(action.equalsIgnoreCase("del"))
		   	{
		   		if (!processDelete(pathname) && (seeerr==1))
		   		{
                 	throw new Exception(PGenMessage.getMessage(37));
	       		}
		   	}
		   	else if (action.equalsIgnoreCase("update"))
		   	{
		   		// A missing file makes processUpdate and processDelete throw, which reaches the
		   		// catch even when seeerr is 0; only a file without a RemoteHost line is silenced
		   		// by seeerr.
		   		if (processUpdate(pathname, hostname, port) == false && (seeerr==1))
		   		{
                 	throw new Exception(PGenMessage.getMessage(37));
	       		}
		   	}
		   	else
		   	{
				//-- Not a valid action
                throw new Exception(PGenMessage.getMessage(38));
		   	}
		}
	   	catch (Exception ed)
		{
            // Prints both the message and the stack trace, then exits with 1 for every error
            // raised in the block.
            System.out.println (ed.getMessage());
            ed.printStackTrace();			       
            System.exit(1);
		}   
	}    

	/**
	 * Returns true only when the existing file already has a RemoteHost line, in which case
	 * nothing is written. Otherwise the pair is written as two lines, either into a new file or
	 * appended to the existing one, and false is returned.
	 */
	private static boolean processAdd(String path1, String hostnm, String port) throws Exception
	{
    int lineNum = 0;
    FileWriter fout1 = null;
    BufferedWriter bWrite = null;       
    File fin = new File(path1);    
    StringTokenizer strTok = null;
    String oneLineTxt = "";
    String lineTxt = "";
    LineNumberReader lineReader = null;    
    boolean result = false;
    int p = 0, len = 0;    
        
    if(!fin.exists())
    {
        
        // Creates the file in an existing directory; a missing directory makes createNewFile throw
        // an IOException, which propagates to main.
        fin.createNewFile();
       
        FileWriter fw = new FileWriter(fin);
        BufferedWriter bw = new BufferedWriter(fw);
        bw.write(new StringBuffer().append("RemoteHost=").append(hostnm).toString());
        bw.newLine();
        bw.flush();
	    bw.write(new StringBuffer().append("RemotePort=").append(port).toString());
	    bw.newLine();
	    bw.flush();
	    bw.close();
    }
    else
    {    
        FileReader fr = new FileReader(fin);
	    BufferedReader br = new BufferedReader(fr);
	    // result is tested before readLine, so reading stops at the first RemoteHost line found.
	    while ((!result) && (lineTxt = br.readLine()) != null) 
	    {
	        lineNum++;   
	        strTok = new StringTokenizer(lineTxt, "=");
	        
	        // StringTokenizer skips leading delimiters, so "=RemoteHost=x" also matches; an empty
	        // line yields no token and is skipped, and "RemoteHost" with a leading space does not
	        // match.
	        if (strTok.hasMoreTokens() && strTok.nextToken().equals("RemoteHost"))
	        {
	            result = true;
	        }
	    }
	    br.close();
	    
	    if (!result)
	    {
	        // The true flag opens the file in append mode, keeping the existing lines ahead of the
	        // new pair.
	        FileWriter fw = new FileWriter(path1, true);
	        BufferedWriter bw = new BufferedWriter(fw);
	        bw.write(new StringBuffer().append("RemoteHost=").append(hostnm).toString());
	        bw.newLine();
	        bw.flush();
		    bw.write(new StringBuffer().append("RemotePort=").append(port).toString());
		    bw.newLine();
		    bw.flush();
		    bw.close(); 
	    }
    }

	return result;
		
	}
	
	/**
	 * Throws if the file is missing. Returns false without touching the file when no RemoteHost
	 * line exists; otherwise rewrites the file with that line and the one after it replaced by the
	 * new pair.
	 */
	private static boolean processUpdate(String path1, String hostnm, String port) throws Exception
	{
    int lineNum = 0;	
    FileWriter fout1 = null;
    BufferedWriter bWrite = null;       
    File fin = new File(path1);    
    StringTokenizer strTok = null;
    String oneLineTxt = "";
    String lineTxt = "";
    LineNumberReader lineReader = null;          
    boolean result = false;
    int i=0;
    int len = 100;
    String[] output = new String[len];
    int updateLine = 0, p = 0;    
    String buffer = "";   

    if(!fin.exists())
    {
      	String msgtxt = PGenMessage.getMessage(35);        
        msgtxt = new StringBuffer().append(msgtxt).append(path1).append(" ").toString();
        msgtxt = new StringBuffer().append(msgtxt).append(PGenMessage.getMessage(36)).toString();
        throw new Exception(msgtxt);
    }
    else
    {    
        FileReader fr = new FileReader(fin);
	    BufferedReader br = new BufferedReader(fr);
	    while ((lineTxt = br.readLine()) != null) 
	    {
	        lineNum++;
	        if (lineNum > len)
	        {
	            p = len;
	            len += len;	            
	            String[] buffStore = new String[len];
	            for (i=0; i < p; i++) 
	            {
	                buffStore[i] = output[i];
	            }
	            output = buffStore;
	        }	        
            // Every line is stored, including lines after the match, because the file is rewritten
            // in full from this array.
            output[lineNum-1] = lineTxt; 
            
            strTok = new StringTokenizer(lineTxt, "=");
	        
	        // The !result check keeps updateLine at the first RemoteHost line; later ones are
	        // copied unchanged.
	        if (!result && strTok.hasMoreTokens() && strTok.nextToken().equals("RemoteHost"))
	        {
	            result = true;
	            updateLine = lineNum;
	        }
	    }
	    br.close();
	    
	    if (result)
	    {
	        // Opening without append truncates the file, so its content is now only what this loop
	        // writes from output.
	        FileWriter fw = new FileWriter(fin);
	        BufferedWriter bw = new BufferedWriter(fw);
	        for (i=0; i < lineNum; i++)
	        {
	            // The extra i++ with the loop's own increment skips the old following line; if
	            // RemoteHost was the last line, i passes lineNum and the loop ends after writing
	            // the new pair.
	            if (i == updateLine-1)
	            {
	                // replaces the RemoteHost line and the line following it
	                i++;
	                
	                buffer = new StringBuffer().append("RemoteHost=").append(hostnm).toString();
	                bw.write(buffer);
	                bw.newLine();
	                bw.flush();
	                
	                buffer = new StringBuffer().append("RemotePort=").append(port).toString();
				    bw.write(buffer);
				    bw.newLine();
				    bw.flush();
	            }
	            else
	            {
			        bw.write(output[i]);
			        bw.newLine();
			        bw.flush();
		        }
	        }
	        bw.close(); 
	    }
    }

	return result;		
	}
		
	/**
	 * Same reading and buffering as processUpdate; on a match it rewrites the file without the
	 * first RemoteHost line and the line after it, and otherwise returns false and leaves the file
	 * as it was.
	 */
	private static boolean processDelete(String path1) throws Exception
	{	    
    int lineNum = 0;	
    FileWriter fout1 = null;
    BufferedWriter bWrite = null;       
    File fin = new File(path1);    
    StringTokenizer strTok = null;
    String oneLineTxt = "";
    String lineTxt = "";
    LineNumberReader lineReader = null;          
    boolean result = false;
    int i=0;
    int len = 100;
    String buffer = "";
    String[] output = new String[len];
    int updateLine = 0, p = 0;  
    
    if(!fin.exists())
    {
        String msgtxt = PGenMessage.getMessage(35);        
        msgtxt = new StringBuffer().append(msgtxt).append(path1).append(" ").toString();
        msgtxt = new StringBuffer().append(msgtxt).append(PGenMessage.getMessage(36)).toString();
        throw new Exception(msgtxt);
    }
    else
    {    
        FileReader fr = new FileReader(fin);
	    BufferedReader br = new BufferedReader(fr);
	    while ((lineTxt = br.readLine()) != null) 
	    {
	        lineNum++;
	        if (lineNum > len)
	        {
	            p = len;
	            len += len;	            
	            String[] buffStore = new String[len];
	            for (i=0; i < p; i++) 
	            {
	                buffStore[i] = output[i];
	            }
	            output = buffStore;
	        }	        
            output[lineNum-1] = lineTxt; 
            
            strTok = new StringTokenizer(lineTxt, "=");
	        
	        if (!result && strTok.hasMoreTokens() && strTok.nextToken().equals("RemoteHost"))
	        {
	            result = true;
	            updateLine = lineNum;
	        }
	    }
	    br.close();
	    
	    if (result)
	    {
	        // Truncates the file before rewriting it from the buffered lines.
	        FileWriter fw = new FileWriter(fin);
	        BufferedWriter bw = new BufferedWriter(fw);
	        for (i=0; i < lineNum; i++)
	        {
	            if (i != updateLine-1)
	            {
			        bw.write(output[i]);
			        bw.newLine();
			        bw.flush();				  
		        }
		        else
		        {
		        	// drops the RemoteHost line and the line following it
		        	i++;
		        }
	        }
	        bw.close(); 
	    }
    }    		

	return result;		
	}
			
	/**
	 * Usage goes to standard error in three sections, one per action. The text comes from
	 * PGenMessage ids, so wording changes belong there; only the del section omits -hostname and
	 * -port, as main does.
	 */
	private static void printUsage() 
	{     
		System.err.println();	
		System.err.println(new StringBuffer().append(PGenMessage.getMessage(15)).append(" java com.ibm.mm.sdk.util.cmbclient ").toString());
		System.err.println(new StringBuffer().append(" ").append(PGenMessage.getMessage(57)).toString());
		System.err.println();	
		System.err.println(new StringBuffer().append(" -h (").append(PGenMessage.getMessage(76)).append(") ").toString());
		System.err.println();	
		System.err.println();	
		System.err.println(new StringBuffer().append(" -a <add>  (").append(PGenMessage.getMessage(72)).append(") ").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -hostname <").append(PGenMessage.getMessage(55)).append(">").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -port <").append(PGenMessage.getMessage(56)).append(">").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -d  <").append(PGenMessage.getMessage(16)).append(" cmbclient.ini>").append(" (").append(PGenMessage.getMessage(62)).append(" ").append(PGenMessage.getMessage(46)).append(")").toString()); 
		System.err.println();	
		System.err.println(new StringBuffer().append("   -seeerr  <TRUE | FALSE> (").append(PGenMessage.getMessage(34)).append(" (").append(PGenMessage.getMessage(62)).append(" TRUE)").toString()); 
		System.err.println();	
		System.err.println();	
		System.err.println(new StringBuffer().append(" -a <update>  (").append(PGenMessage.getMessage(72)).append(") ").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -hostname <").append(PGenMessage.getMessage(55)).append(">").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -port <").append(PGenMessage.getMessage(56)).append(">").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -d  <").append(PGenMessage.getMessage(16)).append(" cmbclient.ini>").append(" (").append(PGenMessage.getMessage(62)).append(" ").append(PGenMessage.getMessage(46)).append(")").toString()); 
		System.err.println();	
		System.err.println(new StringBuffer().append("   -seeerr  <TRUE | FALSE> (").append(PGenMessage.getMessage(34)).append(" (").append(PGenMessage.getMessage(62)).append(" TRUE)").toString()); 
		System.err.println();	
		System.err.println();	
		System.err.println(new StringBuffer().append(" -a <del>  (").append(PGenMessage.getMessage(72)).append(") ").toString());
		System.err.println();	
		System.err.println(new StringBuffer().append("   -d  <").append(PGenMessage.getMessage(16)).append(" cmbclient.ini>").append(" (").append(PGenMessage.getMessage(62)).append(" ").append(PGenMessage.getMessage(46)).append(")").toString()); 
		System.err.println();	
		System.err.println(new StringBuffer().append("   -seeerr  <TRUE | FALSE> (").append(PGenMessage.getMessage(34)).append(" (").append(PGenMessage.getMessage(62)).append(" TRUE))").toString()); 
		System.err.println();	
	}

}
