/*
 * Command-line tool that maintains a text file of data source entries, each written as a
 * DATASOURCE=name line followed by a JDBCDRIVER=driver line. main reads options, joins the
 * directory with the fixed file name, and sends the add, update or del action to one of three
 * helpers. Each helper returns whether a DATASOURCE line with the given name was found, and main
 * turns an unexpected result into an error while err stays 1. Update and delete read the whole
 * file into an array and rewrite it, while add only appends.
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

public class cmbsrvsjdbc implements PGenMessageId
{
    public static void main(String[] args)
    {
       DKEnvironment.setSubSystem(1);
       String dataSourceNm = new String("");
       String jdbcDriverNm = new String("");
       String action = new String("");
       String path = new String(".");
       String srvs = "";
       String type = new String("TRUE");
	   String file = "/cmbjdbcsrvs.ini";
	   // Defaults to 1, so a name that already exists (add) or is missing (update, del) ends the
	   // run with an error. Setting it to 0 lets such cases pass silently.
	   int err = 1;

       // print help if no parms
	   if(args.length == 0)
       {
          printUsage();
          System.exit(1);
       }

       // capture options from command line
       for(int i = 0; i < args.length; i++)
       {
          // Arguments that do not start with "-", and unknown options, are skipped without error.
          // Value-taking options consume the next argument through ++i, which is why each one
          // first checks that a next argument exists.
          String arg = args[i];
          // look for options
          if (arg.startsWith("-"))
          {
             if (arg.equals("-h"))
             {
                printUsage();
                System.exit(1);
             }
             else if (arg.equals("-a"))
             {
                if (i == args.length - 1)
                {
                   System.err.println(PGenMessage.getMessage(43));
                   System.exit(1);
                }
                   action = args[++i];
             }
             else if (arg.equals("-seeerr"))
        	 {
        		 if (i == args.length - 1)
                 {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                 }
        		 // The comparison is exact, so "true" or "FALSE" both set err to 0.
        		 if(args[++i].equals("TRUE"))
        			 err = 1;
        		 else
        			 err = 0;
        	 }
             else if(arg.equals("-s"))
             {
            	 if(i == args.length - 1)
                 {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                 }
                 dataSourceNm = args[++i];
              }
             else if(arg.equals("-jdbcdriver"))
             {
           	     if(i == args.length - 1)
                 {
                    System.err.println(PGenMessage.getMessage(43));
                    System.exit(1);
                 }
                 jdbcDriverNm = args[++i];
             }
             else if (arg.equals("-d"))
             {
                if (i == args.length - 1)
                {
                   System.err.println(PGenMessage.getMessage(43));
                   System.exit(1);
                }
                // This names a directory, not the file. The default "." yields
                // "./cmbjdbcsrvs.ini".
                path = args[++i];
             }
           }
        }
        try
        {
        	// The file name already begins with "/", so the directory must be given without a
        	// trailing separator.
        	path = path + file;
            // The action is checked before the data source name. The driver name is never
            // required, so an empty one is written as "JDBCDRIVER=".
            if(action.equals(""))
			{
			     System.out.println(PGenMessage.getMessage(41)); // missing required action argument
			     System.exit(1);
			}

		    if(dataSourceNm.equals(""))
			{
			     System.out.println(PGenMessage.getMessage(80)); // data source name is required
			     System.exit(1);
			}
		    
	        int identifier=0;

			//check whether the databasename exists in cmbjdbcsrvs.ini file
	        boolean dbExists = false;
	        
	        // Action names match ignoring case, so "ADD" and "Add" both select the add path.
	        if(action.equalsIgnoreCase("add"))
			{
				dbExists = cmbsrvsjdbc.processAdd(path, dataSourceNm, jdbcDriverNm);
				// With err at 0, an existing name leaves the file unchanged and main returns
				// normally, so the process exits with status 0.
				if(dbExists && err==1) 
					throw new Exception(PGenMessage.getMessage(40)); // data source already exists
			}
	        
	        else if(action.equalsIgnoreCase("del"))
	        {
	        	dbExists = cmbsrvsjdbc.processDelete(path, dataSourceNm);
	        	if(!dbExists && err==1)
					throw new Exception(PGenMessage.getMessage(37)); // data source does not exist
			}	
	        
	        else if(action.equalsIgnoreCase("update"))
	        {
	        	dbExists = cmbsrvsjdbc.processUpdate(path, dataSourceNm, jdbcDriverNm);
	        	if(!dbExists && err==1)
					throw new Exception(PGenMessage.getMessage(37)); // data source does not exist
	        }

			else
			{
	 			// An unknown action is an error whatever err holds.
	 			throw new Exception(PGenMessage.getMessage(38)); // unsupported action
			} 
			 			     
        }
        catch (Exception e)
        {
            // Failures caught here are printed and the process exits with status 1, as the
            // argument checks above do.
            System.out.println(e.getMessage());
            e.printStackTrace();
            System.exit(1);
        }
    } // end main

    // process add action, error if database name exists
    private static boolean processAdd(String path, String dataSourceNm, String jdbcDriverNm) throws Exception
    {
    	// Adds a new entry unless the name is already present, returning true only when it was
    	// present. A missing file is created holding just the new entry, and false is returned.
    	String line;
    	String databaseNm = null;
        int encoding = 0;
        String locale = "";
        String password = "";
        String userid = "";
        String dirString = "";
        FileWriter file;
    	BufferedWriter out;
    	
    	boolean found = false;
		File f = new File(path);
		if(!f.exists())
		{
			f.createNewFile(); 
			file = new FileWriter(f);
    		out = new BufferedWriter(file);
    		
    		out.write("DATASOURCE=" + dataSourceNm);
			out.newLine();
			out.flush();
			out.write("JDBCDRIVER=" + jdbcDriverNm);
			out.newLine();
			out.flush();
			out.close();
		} 
		else
		{
			String fileName = path;
	   		// check whether the databaseNm exists in cmbjdbcsrvs.ini file
			FileReader frd = new FileReader(fileName);
			BufferedReader rd = new BufferedReader(frd);
			int j = 0;
			// Scanning stops at the first match. Only the first token of a line must equal
			// "DATASOURCE" exactly, while the name is compared ignoring case. The value is cut at
			// the next "=", so "DATASOURCE=a=b" is compared as "a".
			while (!found && ((line = rd.readLine()) != null)) 
			{
				j++;
	    		StringTokenizer tok = new StringTokenizer(line, "=");
				if (tok.hasMoreTokens())
				{
					String firstToken = tok.nextToken();

					if (firstToken.equals("DATASOURCE"))
					{
						if (dataSourceNm.equalsIgnoreCase(tok.nextToken()))
						{
							found = true;
						}
					}   		  
				}
			}
		   	rd.close();
	   			 		   	
	   		if(!found)
	   		{
	   			// The second argument opens the file in append mode, so existing entries are kept.
	   			file = new FileWriter(path, true);
	        	out = new BufferedWriter(file);
	        	// Without this, a last line lacking its line break would be joined with the new
	        	// DATASOURCE line.
	        	if (!cmbclient.endsWithNewLine(f)) out.newLine();
	        	out.write("DATASOURCE=" + dataSourceNm);
	    		out.newLine();
	    		out.flush();
	    		out.write("JDBCDRIVER=" + jdbcDriverNm);
	    		out.newLine();
	    		out.flush();
	    		out.close();
	   		}
		}
		return found; // true if the data source already existed

	} // end processAdd
	
    /**
     * Replaces the first entry whose name matches with the given name and driver. It throws when
     * the file is missing and returns false, leaving the file untouched, when no entry matches.
     */
    private static boolean processUpdate(String path, String dataSourceNm, String jdbcDriverNm) throws Exception
    {
    	String line;
    	String databaseNm = null;
        int encoding = 0;
        String locale = "";
        String password = "";
        String userid = "";
        String dirString = "";
    	boolean found = false;
    	int lineLen = 100;
		int k=0;
		int matchLine = 0;
		// Holds every line so the file can be rewritten after reading. The array starts with 100
		// slots.
		String tarr[] = new String[lineLen];
		FileWriter file;
    	BufferedWriter out;
		
		File f = new File(path);
		 if(!f.exists())
		 {
			 String mesg = PGenMessage.getMessage(35);
		     mesg = mesg + path + " ";
		     mesg = mesg + PGenMessage.getMessage(36);
		     throw new Exception(mesg);
		 }
		 
		 else
		 {
		   	String fileName = path;
		   	FileReader in = new FileReader(fileName);
		   	BufferedReader lineReader = new BufferedReader(in);
		   	
		   	/* read all lines of the file, growing the buffer as needed */
		   	while((line = lineReader.readLine()) != null)
		   	{
		   		k++;

		   		if(k > lineLen)
				{
				   	int endLen = lineLen;
				   	lineLen = lineLen + lineLen; 
				   	String temp[] = new String[lineLen];
				   	for(int x=0; x< endLen; x++)
				   	{
				   	   temp[x] = tarr[x];
				   	}
				   	tarr = temp;
				}
				tarr[k-1] = line;
				
				StringTokenizer tok = new StringTokenizer(line, "=");
		   		
				/* loop through file looking for database name */
				if(!found)
				{
					if (tok.hasMoreTokens())
					{
						String DSN = tok.nextToken();
						if (DSN.equals("DATASOURCE"))
						{
							// Until a match is found, matchLine is overwritten at each DATASOURCE
							// line. Once found is true this block is skipped, so matchLine keeps
							// the 1-based line number of the first match.
							found = (dataSourceNm.equalsIgnoreCase(tok.nextToken()));
							matchLine = k;
						}
					}
			   	}  		  
			} // end while
		   	lineReader.close();
		   			
			if(found)
			{
		    	// Opening without append truncates the file, so every line must be written back
		    	// from tarr.
		    	file = new FileWriter(path);
		    	out = new BufferedWriter(file);
		    	for(int g=0; g < k; g++) // rewrite the file, replacing the matching entry and the line after it
		    	{
		    		// For example, with lines DATASOURCE=A, JDBCDRIVER=x, DATASOURCE=B,
		    		// JDBCDRIVER=y and B matching, matchLine is 3. At g=2 the new pair is written,
		    		// g becomes 3, and the loop increment then ends the loop at 4.
		    		if(g == matchLine-1)
		    		{
		    			// This skips the line after the match, taken to be that entry's JDBCDRIVER
		    			// line. Whatever that line holds is replaced.
		    			g = g+1;
		    			out.write("DATASOURCE=" + dataSourceNm);
		    			out.newLine();
		    			out.flush();
		    			out.write("JDBCDRIVER=" + jdbcDriverNm);
		    			out.newLine();
		    			out.flush();
		    		}
		    		else
		    		{
		    			out.write(tarr[g]);
		    			out.newLine();
		    			out.flush();
		    		}
		    	}	    	
			out.close();
			}
		}
		return found;
	} // end process update
    
    // process del action, removes the matching entry and the line after it
    private static boolean processDelete(String path, String dataSourceNm) throws Exception
    {
    	String line;
    	String databaseNm = null;
    	String cmsServerName = null;
        int encoding = 0;
        String locale = "";
        String password = "";
        String userid = "";
        String dirString = "";
    	int k=0;
    	boolean found = false;
    	int lineLen = 100;

    	FileWriter file;
    	BufferedWriter out;
    	String tarr[] = new String[lineLen];
		int matchLine = 0;
		
		File f = new File(path);
		
		// A missing file gives the same error as update. main prints it and exits with status 1,
		// whatever err holds.
		if(!f.exists())
		{
			String mesg = PGenMessage.getMessage(35);
		     mesg = mesg + path + " ";
		     mesg = mesg + PGenMessage.getMessage(36);
		     throw new Exception(mesg);
		}
	
		else
		{
			/* read all lines of the file, growing the buffer as needed */
		   	String fileName = path;
			FileReader in = new FileReader(fileName);
		   	BufferedReader lineReader = new BufferedReader(in);
			matchLine = 0;

		   	while((line = lineReader.readLine()) != null)
		   	{
		   		k++;
		   		if(k > lineLen)
				{
		   				int endLen = lineLen;
		   				lineLen = lineLen + lineLen; 
		   				String temp[] = new String[lineLen];
		   				for(int x=0; x< endLen; x++)
		   				{
		   					temp[x] = tarr[x];
		   				}
		   				tarr = temp;
			   	}
			   	tarr[k-1] = line;
		   			
			   	StringTokenizer tok = new StringTokenizer(line, "=");
			   	// As in processUpdate, matchLine stops changing once found is true, so it marks
			   	// the first matching DATASOURCE line.
			   	if(!found)
		   		{
		   			/* loop through file looking for database name */
		   			if (tok.hasMoreTokens())
					{
		   				String DSN = tok.nextToken();
		   				
		   				if (DSN.equals("DATASOURCE"))
						{
		   					found = (dataSourceNm.equalsIgnoreCase(tok.nextToken()));
		   					matchLine = k;
						}
					}
		   		}  // end main if
		   	}// end while
			lineReader.close();
				
			if(found)
			{
				file = new FileWriter(path);
				out = new BufferedWriter(file);
		    		 	
				for(int g=0; g < k; g++)
				{
					if (g != (matchLine-1))
					{
						out.write(tarr[g]);
						out.newLine();
						out.flush();
					}	
					else
					{
						// Skipping ahead by one drops the line after the match. If the match is
						// the last line, the loop simply ends.
						g = g + 1;
					}
				}
				out.close();
			}    	
		}  
		return found;
    } // end processDelete
    
    /**
     * Writes usage to standard error for each action in turn, listing the options each accepts.
     * The option names are literal, while the descriptions come from PGenMessage.
     */
    private static void printUsage()
    {
    	System.err.println(PGenMessage.getMessage(15)+ 
        		" java com.ibm.mm.sdk.util.cmbsrvsjdbc ");
        System.err.println(" " + PGenMessage.getMessage(57));
        System.err.println();
        System.err.println(" -h" + " (" + PGenMessage.getMessage(76) + ") ");
        System.err.println();
        System.err.println();
        System.err.println(" -a <add>" + "  (" + PGenMessage.getMessage(72) + ") ");
        System.err.println("   -s <" + PGenMessage.getMessage(53) + ">");
        System.err.println();
        System.err.println("   -jdbcdriver <" + PGenMessage.getMessage(54) + ">");
        System.err.println();
        System.err.println("   -d " + " <" + PGenMessage.getMessage(16) + 
        				   " cmbjdbcsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " +
        		PGenMessage.getMessage(46) + ")");        
	    System.err.println();
	    // The usage lists TRUE as the default for -seeerr, in line with err starting at 1.
	    System.err.println("   -seeerr " + " <" + "TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
	    System.err.println();
		System.err.println();
		System.err.println(" -a <update>" + "  (" + PGenMessage.getMessage(72) + ") ");
        System.err.println("   -s <" + PGenMessage.getMessage(53) + ">");
        System.err.println();
        System.err.println("   -jdbcdriver <" + PGenMessage.getMessage(54) + ">");
        System.err.println();
        System.err.println("   -d " + " <" + PGenMessage.getMessage(16) + 
		   " cmbjdbcsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " +
        		PGenMessage.getMessage(46) + ")");        
	    System.err.println();
	    System.err.println("   -seeerr " + " <" + "TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
	    System.err.println();
	    System.err.println();
	    System.err.println(" -a <del>" + "  (" + PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" + PGenMessage.getMessage(53) + ">");
		System.err.println();
		System.err.println("   -d " + " <" + PGenMessage.getMessage(16) + 
				   " cmbjdbcsrvs.ini>" + " (" + PGenMessage.getMessage(62) + " " +
		PGenMessage.getMessage(46) + ")");        
		System.err.println();
		System.err.println("   -seeerr " + " <" + "TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println();
    } // end printUsage

 }
