package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.text.Normalizer;
import java.util.StringTokenizer;

/**
 * Provides support for updating Content Manager Server <font face="Courier New">cmbclient.ini</font> 
 * file.
 */
public class cmbclient implements PGenMessageId {

  /**
   * Main entry.
 * @param argv Command line arguments
   */
  public static void main(String[] argv) {
	  
	DKEnvironment.setSubSystem(1);
    	  
    String sHost = new String ( "" );
  	String sPort = new String ( "" );
	String sAction = new String ( "" );
	String sDir = new String (".");
	String sFile = "";
	String sStartUpCME = new String ( "TRUE" );
	String iniFileName = "/cmbclient.ini";	
	boolean bStartUpCME = true;
	String sEnvVarPath = "";

      if (argv.length == 0)
      {
		 printUsage();
		 System.exit ( 1 );      	
      }

  	  for(int i = 0; i < argv.length; i++)
  	  {
  	  	String arg = argv[i];
  	  	
		if( arg.startsWith("-") )
		{
			if( arg.equals("-h") )
			{
			 	printUsage();
				System.exit( 1 );
			}
			else if( arg.equals("-a") )
			{
			  i++;

			  if( i == argv.length )
			  {
				System.err.println( PGenMessage.getMessage( 43 ) );
				System.exit(1);
			  }
			  
			  sAction = argv[i];
			}
			else if( arg.equals("-hostname") )
			{
		      i++;

			  if( i == argv.length )
			  {
				System.err.println( PGenMessage.getMessage( 43 ) );
				System.exit(1);
			  }
			  
			  sHost = argv[i];				
			}
			else if( arg.equals("-port") )
			{
		      i++;

			  if( i == argv.length )
			  {
				System.err.println( PGenMessage.getMessage( 43 ) );
				System.exit(1);
			  }
			  
			  sPort = argv[i];				
			}
			else if( arg.equals("-seeerr") )
			{
		      i++;

			  if( i == argv.length )
			  {
				System.err.println( PGenMessage.getMessage( 43 ) );
				System.exit(1);
			  }
			  
			  sStartUpCME = argv[i];		
			  
			  if(sStartUpCME.equals("TRUE"))
			  {
			  	bStartUpCME = true;
			  }
			   else
			  {
			  	bStartUpCME = false;
			  }
			}
			else if( arg.equals("-d") )
			{
		      i++;

			  if( i == argv.length )
			  {
				System.err.println( PGenMessage.getMessage( 43 ) );
				System.exit(1);
			  }
			  
			  sDir = argv[i];				
			}
		}
  	  }

	  try
	  {
			sFile = sDir + iniFileName;
		    			
		    if(sAction.equals(""))
			{
			    System.out.println(PGenMessage.getMessage(41));	
			    System.exit(1);
			}
		    
			if(sHost.equals("") && !sAction.equalsIgnoreCase("del"))
			{
			    System.out.println(PGenMessage.getMessage(64));	
			    System.exit(1);
			}
			
			if(sPort.equals("") && !sAction.equalsIgnoreCase("del"))
			{
			    System.out.println(PGenMessage.getMessage(65));	
			    System.exit(1);
			}
			/* Some code to call cmbclient for either "add" or "update" or "del" of host def */
			boolean entryFound = false;
			
			if(sAction.equalsIgnoreCase("add"))
			{				
				entryFound = processAdd(sFile, sHost, sPort);
				
	            if(entryFound && bStartUpCME)
	            {
	            	Exception tmpExc = new Exception(PGenMessage.getMessage(40));
	    			throw tmpExc;
	            }
			}
			else if(sAction.equalsIgnoreCase("del"))
			{
				entryFound = processDelete(sFile);
				if( (!entryFound) && bStartUpCME)
	   	        {
					Exception tmpExc = new Exception(PGenMessage.getMessage(37));
		            throw tmpExc;
	   	        }
			}
			else if(sAction.equalsIgnoreCase("update"))
			{
				entryFound = processUpdate(sFile, sHost, sPort);
				if( (!entryFound) && bStartUpCME)
	   	        {
		    		Exception tmpExc = new Exception(PGenMessage.getMessage(37));
		    		throw tmpExc;
	   	        }
			}
			else
			{
		        Exception tmpExc = new Exception(PGenMessage.getMessage(38));
			    throw tmpExc;
			}
	  }
	  
	  catch (Exception e)
      {
		System.out.println( e.getMessage() );
		
		e.printStackTrace();
		System.exit(1);
      }
  }

  
/**
 * Adds the host and port entries to the ini file unless a host entry already exists.
 * @param sFile path of the ini file
 * @param sHost remote host name
 * @param sPort remote port number
 * @return true if the entry already existed.
 * @throws Exception if the file path is invalid or the file cannot be read or written
 */
private static boolean processAdd(String sFile, String sHost, String sPort) throws Exception
{
	File checkIniFile = new File(validateString(sFile, false));
	
	FileWriter fiWriter = null;
	FileReader fiReader = null;
	BufferedWriter buWriter = null;
	BufferedReader buReader = null;
	String inLine = "";
    String outLine = "";
    StringBuffer strBuffer = null;
    int currentLine=0;
    boolean entryFound = false;
	String tmpStr = "";

    if(!checkIniFile.exists())
	{
	   checkIniFile.createNewFile();
	    
	   fiWriter = new FileWriter(checkIniFile);
	   buWriter = new BufferedWriter(fiWriter);
	  
	   buWriter.write("RemoteHost="+sHost);
	   buWriter.newLine();
	   buWriter.flush();
	   buWriter.write("RemotePort="+sPort);
	   buWriter.newLine();
	   buWriter.flush();
	   
	   buWriter.close();
	}
	
	else
	{
	    fiReader = new FileReader(checkIniFile);
	    buReader = new BufferedReader(fiReader);
	    
	    
	    while( ( (entryFound == false) && (( inLine = buReader.readLine()) != null)) )
	    {
	      currentLine++;
	      StringTokenizer token = new StringTokenizer(inLine, "=");

		  if(token.hasMoreTokens())
		  {
		     tmpStr = token.nextToken();
		     
			  if(tmpStr.equals("RemoteHost"))
			  {
			  	entryFound = true;
			  }
		  }
	    }
	    
	    buReader.close();
	    
	    if(entryFound == false)
	    {
	    	boolean endsWithEol = endsWithNewLine(checkIniFile);
	    	fiWriter = new FileWriter(sFile, true);
	    	buWriter = new BufferedWriter(fiWriter);
	    	if(!endsWithEol)
	    	{
	    		buWriter.newLine();
	    	}

			   buWriter.write("RemoteHost="+sHost);
			   buWriter.newLine();
			   buWriter.flush();
			   buWriter.write("RemotePort="+sPort);
			   buWriter.newLine();
			   buWriter.flush();
			   
			   buWriter.close();
	    }				  		  
	}
    
    return entryFound;

}

/**
 * Replaces the host entry and the line following it with the given host and port.
 * @param sFile path of the ini file
 * @param sHost remote host name
 * @param sPort remote port number
 * @return True if entry is found and updated with given host and port.
 * @throws Exception if the file does not exist, a path or line is invalid, or I/O fails
 */
private static boolean processUpdate(String sFile, String sHost, String sPort) throws Exception
{
	File checkIniFile = new File(validateString(sFile, false));
	
	FileWriter fiWriter = null;
	FileReader fiReader = null;
	BufferedWriter buWriter = null;
	BufferedReader buReader = null;
	String inLine = "";
    String outLine = "";
    StringBuffer strBuffer = null;
    int currentLine=0;
    int foundiHostLine = 0;
    boolean entryFound = false;
	String tmpStr = "";
	
    int defaultSize = 100;
    int lBuffer = 0;
    String[] piniCont = new String[defaultSize];
    String tmpstr = "EMPTY";
    int inHost = 0;

    if(!checkIniFile.exists())
	{
	   String tlogd2 = PGenMessage.getMessage(35);
	   String tlogd3 =  tlogd2 + sFile + " ";
	   String tlogd4 =  tlogd3 + PGenMessage.getMessage(36);
	   Exception tmpExc = new Exception(tlogd4);
	   throw tmpExc;	   
	}
	
	// if the file exist read the contents into a temp. buffer
	
	fiReader = new FileReader(checkIniFile);
	buReader = new BufferedReader(fiReader);
    
    while( (inLine = buReader.readLine()) != null )
    {
      currentLine++;

      // Double the buffer when the file has more lines than it holds.

	  if (currentLine > defaultSize)
	  {
	     lBuffer = defaultSize;
		 defaultSize += lBuffer;
		 tmpstr = null;

		 // Create a new buffer with a new size.

		 String [] newTmpstr = new String[defaultSize];

		 // Copy the existing Strings to new array.

		 int k = 0;

		 for ( k=0; k < lBuffer; k++)
	     {
			newTmpstr[k] = piniCont[k];
		 }

		 // Point to the new buffer.

		 piniCont = newTmpstr;
	  }
	  
	  piniCont[currentLine-1] = inLine;
	  
      StringTokenizer token = new StringTokenizer(inLine, "=");

	  if(entryFound == false)
	  {
		  if(token.hasMoreTokens())
		  {
		     tmpStr = token.nextToken();
		     
			  if(tmpStr.equals("RemoteHost"))
			  {
			  	entryFound = true;
			  	foundiHostLine = currentLine;
			  }
		  }	      
	  }	  
    }
    
    buReader.close();
    
    // if entry was found then write contents to cmbclient.ini, replacing the host line and the line after it with the host and port values.

    if(entryFound)
    {
		for(inHost=0;inHost<currentLine;inHost++)
		{
			if(inHost == (foundiHostLine - 1))
			{
				inHost = inHost + 1;
			}
			else
			{
				validateString(piniCont[inHost], false);
			}
		}

    	fiWriter = new FileWriter(checkIniFile);
    	buWriter = new BufferedWriter(fiWriter);
    	
		for(inHost=0;inHost<currentLine;inHost++)
		{
	    	if(inHost == (foundiHostLine - 1))
	    	{
	    		buWriter.write("RemoteHost="+sHost);
	 		    buWriter.newLine();
			    buWriter.flush();
			    buWriter.write("RemotePort="+sPort);
			    buWriter.newLine();
			    buWriter.flush();
			    
			    inHost = inHost + 1;
		    }
		    
		    else
		    {
			   buWriter.write(validateString(piniCont[inHost], false));
			   buWriter.newLine();
			   buWriter.flush();
		    }
	    }	    
	    
			   buWriter.close();	   
    }
    return entryFound;
}

/**
 * Removes the host entry and the line following it from the ini file.
 * @param sFile path of the ini file
 * @return True if entry was found and deleted. False otherwise.
 * @throws Exception if the file does not exist, a path or line is invalid, or I/O fails
 */
private static boolean processDelete(String sFile) throws Exception 
{
	File checkIniFile = new File(validateString(sFile, false));
	
	FileWriter fiWriter = null;
	FileReader fiReader = null;
	BufferedWriter buWriter = null;
	BufferedReader buReader = null;
	String inLine = "";
    String outLine = "";
    StringBuffer strBuffer = null;
    int currentLine=0;
    int foundiHostLine = 0;
    boolean entryFound = false;
	String tmpStr = "";
	
    int defaultSize = 100;
    int lBuffer = 0;
    String tmpstr = "EMPTY";
    String[] piniCont = new String[defaultSize];
    int inHost = 0;

    if(!checkIniFile.exists())
	{
	   String tlogd2 = PGenMessage.getMessage(35);
	   String tlogd3 =  tlogd2 + sFile + " ";
	   String tlogd4 =  tlogd3 + PGenMessage.getMessage(36);
	   Exception tmpExc = new Exception(tlogd4);
	   throw tmpExc;
	   
	}
	
	// if the file exist read the contents into a temp. buffer
	
	fiReader = new FileReader(checkIniFile);
	buReader = new BufferedReader(fiReader);
    
    while( (inLine = buReader.readLine()) != null )
    {
      currentLine++;

	  if (currentLine > defaultSize)
	  {
	     lBuffer = defaultSize;
		 defaultSize += lBuffer;
		 tmpstr = null;

		 // Create a new buffer with a new size.

		 String [] newTmpstr = new String[defaultSize];

		 // Copy the existing Strings to new array.

		 int k = 0;

		 for ( k=0; k < lBuffer; k++)
	     {
			newTmpstr[k] = piniCont[k];
		 }

		 // Point to the new buffer.

		 piniCont = newTmpstr;
	  }
	  
	  piniCont[currentLine-1] = inLine;
      StringTokenizer token = new StringTokenizer(inLine, "=");

	  if(entryFound == false)
	  {
		  if(token.hasMoreTokens())
		  {
		     tmpStr = token.nextToken();
		     
			  if(tmpStr.equals("RemoteHost"))
			  {
			  	entryFound = true;
			  	foundiHostLine = currentLine;
			  }
		  }	     
	  }
    }
    
    buReader.close();
    
    // if entry was found then write contents to cmbclient.ini without the host line and the line after it.

    if(entryFound)
    {
	    for(inHost=0;inHost<currentLine;inHost++)
	    {
	    	if(inHost != (foundiHostLine - 1))
	    	{
	    		validateString(piniCont[inHost], false);
	    	}
	    	else
	    	{
	    		inHost = inHost + 1;
	    	}
	    }

    	fiWriter = new FileWriter(checkIniFile);
    	buWriter = new BufferedWriter(fiWriter);
    	
	    for(inHost=0;inHost<currentLine;inHost++)
	    {
	    	if(inHost != (foundiHostLine - 1))
		    {
		   	   buWriter.write(validateString(piniCont[inHost], false));
		       buWriter.newLine();
			   buWriter.flush();
		    }
		    
		    else
		    {
				inHost = inHost + 1;
		    }
	    }	    
		    
		   buWriter.close();	   
    }
    
    return entryFound;
}

 static boolean endsWithNewLine(File f) throws Exception {
	if (f.length() == 0) {
		return true;
	}
	RandomAccessFile raf = new RandomAccessFile(f, "r");
	try {
		raf.seek(f.length() - 1);
		int c = raf.read();
		return c == '\n' || c == '\r';
	} finally {
		raf.close();
	}
 }

 private static String validateString(String value, boolean validates) throws Exception {
		
		String norm = ""; 

		// Normalize the value to NFKC form before checking it.
		norm = Normalizer.normalize(value, Normalizer.Form.NFKC);
		
		// Removing 0x00 to 0x1F codes.
		String parametervalidate = norm.replaceAll("[\\u0000-\\u001F]", "");

		if (validates) {
			// Check for the special path characters...
			parametervalidate = parametervalidate.replace("..", "");
		}

		// Test the strings for an exact match.
		// Done to validate special characters.
		if (norm.length() != parametervalidate.length()) {
			String tlogd2 = PGenMessage.getMessage(35);
			   String tlogd3 =  tlogd2 + " ";
			   String tlogd4 =  tlogd3 + PGenMessage.getMessage(134);
			   Exception tmpExc = new Exception(tlogd4);
			   throw tmpExc;
		}

		// Test to make sure the string does not exceed a maximum size of 32767.
		if (parametervalidate.length() > 32767) {
			   String tlogd2 = PGenMessage.getMessage(35);
			   String tlogd3 =  tlogd2 + " ";
			   String tlogd4 =  tlogd3 + PGenMessage.getMessage(135);
			   Exception tmpExc = new Exception(tlogd4);
			   throw tmpExc;
		}

		return value;
	}

/**
   * <p>Prints the usage messages to the console.</p>
   */

  static private void printUsage()
  {
	System.err.println();
	System.err.println( PGenMessage.getMessage( 15 ) + " java com.ibm.mm.sdk.util.cmbclient ");
	System.err.println( " " + PGenMessage.getMessage( 57 ));
	System.err.println();

	System.err.println( " -h " + "(" + PGenMessage.getMessage( 76 ) + ")" + " ");

	System.err.println();
	System.err.println();
	System.err.println( " -a" + " <add> " + " (" + PGenMessage.getMessage( 72 ) + ")" +  " ");
	System.err.println();

	System.err.println( "   -hostname <" + PGenMessage.getMessage( 55 ) + ">");
	System.err.println();

	System.err.println( "   -port <" + PGenMessage.getMessage( 56 ) + ">");
	System.err.println();

    System.err.println( "   -d  <" + PGenMessage.getMessage( 16 ) + " " +  "cmbclient.ini>" + " ("+ PGenMessage.getMessage( 62 ) + " "+PGenMessage.getMessage( 46 )+")");
	System.err.println();

	System.err.println( "   -seeerr " + " <" + "TRUE" + " | " + "FALSE" + ">" + " (" + PGenMessage.getMessage ( 34 ) +" ("+ PGenMessage.getMessage(62)+" TRUE)" );
	System.err.println();
	System.err.println();

	System.err.println( " -a" + " <update> " + " (" + PGenMessage.getMessage( 72 ) + ")" +  " ");
	System.err.println();

	System.err.println( "   -hostname <" + PGenMessage.getMessage( 55 ) + ">");
	System.err.println();

	System.err.println( "   -port <" + PGenMessage.getMessage( 56 ) + ">");
	System.err.println();

    System.err.println( "   -d  <" + PGenMessage.getMessage( 16 ) + " " +  "cmbclient.ini>" + " ("+ PGenMessage.getMessage( 62 ) + " "+PGenMessage.getMessage( 46 )+")");
	System.err.println();

	System.err.println( "   -seeerr " + " <" + "TRUE" + " | " + "FALSE" + ">" + " (" + PGenMessage.getMessage ( 34 ) +" ("+ PGenMessage.getMessage(62)+" TRUE)" );
	System.err.println();
	System.err.println();

	System.err.println( " -a" + " <del> " + " (" + PGenMessage.getMessage( 72 ) + ")" +  " ");
	System.err.println();

    System.err.println( "   -d  <" + PGenMessage.getMessage( 16 ) + " " +  "cmbclient.ini>" + " ("+ PGenMessage.getMessage( 62 ) + " "+PGenMessage.getMessage( 46 )+")");
	System.err.println();

	System.err.println( "   -seeerr " + " <" + "TRUE" + " | " + "FALSE" + ">" + " (" + PGenMessage.getMessage ( 34 ) +" ("+ PGenMessage.getMessage(62)+" TRUE))" );

	System.err.println();

  }


     
  private static final String copyright = 
		    "\n\n" +
		    "Licensed Materials - Property of Sample Vendor\n" +
		    "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		    "Sample Vendor DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
		    "Sample Vendor DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
		    "Copyright Sample Vendor 1994, 2007.  All Rights Reserved.\n" +
		    "Sample Vendor DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
		    "Copyright Sample Vendor 1998, 2007.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n" +
			"\n\n" ;

}
