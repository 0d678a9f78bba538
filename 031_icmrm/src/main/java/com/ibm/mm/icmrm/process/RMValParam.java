/*
 * Parses command-line options into fields read through getters: begin and end timestamps, a volume
 * name and an output directory. The args constructor walks the arguments once, pairing each of /b,
 * /e, /v and /f (or the - form, in any case) with the next argument. It sets help and stops the
 * scan on /h, an unknown option, a missing value or a date that cannot be parsed. After the scan
 * it requires an existing writable output directory and a begin date not later than the end date.
 * The other constructor skips parsing and turns console output off.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.File;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

public class RMValParam
{
    private boolean   help = false;
    private String    outputPath = null;
    private Timestamp beginDate = null;
    private Timestamp endDate = null;
    private String    volume = null;
    /**
     * Collects each accepted option and its value, each prefixed by a space; getCmdLine trims the
     * leading one.
     */
    private StringBuffer cmdLineSB = new StringBuffer(256);
    private ICMRMCategory log;
    private RMResources res;
    /**
     * When true, every error is also printed to standard output besides being logged.
     */
    private boolean console = true;
    
    /* variables used by convertDate */
    private GregorianCalendar calTemp;
    /**
     * Kept as a field so the catch blocks can report the exact string that failed to convert.
     */
    private String dateTemp;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    
    RMValParam (String[] args, ICMRMCategory log, RMResources res)
    {
        this.log = log;
        this.res = res;
        this.console = true;
            
        if (args.length != 0)
        {
            for (int i = 0; i < args.length; i++)
            {
                if (args[i].equalsIgnoreCase("/e") ||
                	args[i].equalsIgnoreCase("-e") )
                {
                    if (i+1 < args.length)
                    {
                        try
                        {
                            // Advancing i here makes the loop's own i++ skip the value; args[i-1]
                            // below is then the option itself.
                            i++;
                            dateTemp = args[i];
	                        // endDate is set before conversion, so if convertDate throws it stays
	                        // at epoch 0 and can still take part in the order check below.
	                        endDate = new Timestamp (0);                           	
							convertDate(dateTemp, endDate);                         
                        }
                        catch (Exception e)
                        {
                            log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_DATE", dateTemp));
                        	if (console)
                                System.out.println (RMMsgUtil.getMsg (res, "INVALID_INPUT_DATE", dateTemp));
                            help = true;
                            break;                       	
                        }
                    	// Reached only after a successful conversion, because the catch block
                    	// breaks out of the loop.
                    	cmdLineSB.append (" ").append (args[i-1]).append (" ").append (args[i]);
                    }
                    else
                    {
                        log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));
                        if (console)
                            System.out.println (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));
                        help = true;
                        break;                                
                    }
                }
                else if (args[i].equalsIgnoreCase("/b") ||
                		 args[i].equalsIgnoreCase("-b"))
                {
                    if (i+1 < args.length)
                    {
                        try
						{
                            i++;
                            dateTemp = args[i];                            
	                        beginDate = new Timestamp (0);                           	
							convertDate(dateTemp, beginDate);                         
                        }
                        catch (Exception e)
                        {
                            log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_DATE", dateTemp));
                            if (console)
                            	System.out.println(RMMsgUtil.getMsg (res, "INVALID_INPUT_DATE", dateTemp));                   	
                            help = true;
                            break;                       	
                        }
                        cmdLineSB.append (" ").append (args[i-1]).append (" ").append (args[i]);
                    }
                    else
                    {
						log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));
						if (console)
				        	System.out.println (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));												
						help = true;
						break;	
                    }
                }
                else if (args[i].equalsIgnoreCase("/v") ||
                		 args[i].equalsIgnoreCase("-v"))
                {
                    if (i+1 < args.length)
                    {
                        i++;
                        volume = args[i];
                        cmdLineSB.append (" ").append (args[i-1]).append (" ").append (args[i]);
                    }
                    else
                    {
                        log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));   
                        if (console)
                            System.out.println (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));   
                        help = true;
                        break;
                    }
                }
                else if (args[i].equalsIgnoreCase("/f") ||
                		 args[i].equalsIgnoreCase("-f"))
                {
                    if (i+1 < args.length)
                    {
                        i++;
                        outputPath = args[i];
                        cmdLineSB.append (" ").append (args[i-1]).append (" ").append (args[i]);
                    }
                    else
                    {
                        log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));   
                        if (console)
                            System.out.println (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));   
                        help = true;
                        break;
                    }
                }
                else if (args[i].equalsIgnoreCase("/h") ||
                		 args[i].equalsIgnoreCase("-h"))
                {
                    help = true;
                    break;
                }
                else
                {
                    log.error (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i]));
                    if (console)
                        System.out.println (RMMsgUtil.getMsg (res, "INVALID_INPUT_PARM", args[i])); 
                    help = true; 
                    break;
                }
            }
            // The path is checked only when no earlier error occurred; leaving out /f fails here
            // through checkPath(null).
            if (!help)
            {
                if (!checkPath (outputPath))
                    help = true;
            }
            // Runs even when help is already set. Equal dates pass because after is strict.
            if (beginDate!=null && endDate!=null)
				if ( beginDate.after(endDate) )
				{
					log.error (RMMsgUtil.getMsg (res, "INVALID_DATE_ORDER", ""));
					if (console)
						System.out.println (RMMsgUtil.getMsg (res, "INVALID_DATE_ORDER", ""));
					help = true;
				}  
        }
        else
        {
            help = true;
        }
    }

    /**
     * No arguments are parsed: all options stay null, help stays false, and errors are logged
     * only.
     */
    RMValParam (ICMRMDBManager dbMgr, ICMRMCategory log, RMResources res)
    {
        this.console = false;
        this.log = log;
        help = false;
        outputPath = null;
        beginDate = null;
        endDate = null;
        volume = null;
    }

    public String getCmdLine()
    {
        return cmdLineSB.toString().trim();
    }

    /**
     * Expects year-month-day-hour.minute.second: three fields ended by '-', then hour and minute
     * ended by '.', then seconds to the end. A missing separator makes indexOf return -1, so
     * substring throws. Non-digits make parseInt throw. Both reach the caller's catch.
     */
    private int convertDate (String date, Timestamp timeStamp) throws Exception
    {
        int index1 = 0;
        int index2 = 0;

        index2 = date.indexOf ("-");
        year = Integer.parseInt (date.substring (index1, index2));
        index1 = index2 + 1;

        index2 = date.indexOf ("-", index1);
        // GregorianCalendar counts months from 0, so a month field of 3 becomes 2.
        month = Integer.parseInt (date.substring (index1, index2))-1;
        index1 = index2 + 1;

        index2 = date.indexOf ("-", index1);
        day = Integer.parseInt (date.substring (index1, index2));
        index1 = index2 + 1;

        index2 = date.indexOf (".", index1);
        hour = Integer.parseInt (date.substring (index1, index2));
        index1 = index2 + 1;

        index2 = date.indexOf (".", index1);
        minute = Integer.parseInt (date.substring (index1, index2));
        second = Integer.parseInt (date.substring (index2+1));

        // The calendar is lenient by default, so out-of-range values roll over; hour 25, for
        // example, lands in the next day. Milliseconds are 0.
        calTemp = new GregorianCalendar(year, month, day, hour, 
                                        minute, second);
        timeStamp.setTime (calTemp.getTime().getTime());

        return 0;
    }
    /**
     * Checks in order for presence, an existing directory and write permission, logging a specific
     * message and returning false at the first failure.
     */
    public boolean checkPath (String path)
    {
        if (path == null)
        {
            log.error (RMMsgUtil.getMsg (res, "OUTPUT_PATH_REQ", ""));  
            if (console)
                System.out.println (RMMsgUtil.getMsg (res, "OUTPUT_PATH_REQ", ""));  
            return false;
        }
        File outputDir = new File (path);
        if (!outputDir.exists() || !outputDir.isDirectory())
        {
             log.error (RMMsgUtil.getMsg (res, "OUTPUT_PATH_INVALID", path)); 
             if (console)
                System.out.println (RMMsgUtil.getMsg (res, "OUTPUT_PATH_INVALID", path)); 
             return false;
        }
        if (!outputDir.canWrite())
        {
             log.error (RMMsgUtil.getMsg (res, "OUTPUT_CANT_WRITE", path)); 
             if (console)
                System.out.println (RMMsgUtil.getMsg (res, "OUTPUT_CANT_WRITE", path)); 
             return false;
        }
        return true;
    }
    
    /**
     * True when the arguments were empty, /h was given or any check above failed.
     */
    public boolean getHelp()
    {
        return help;
    }
    
    public String getOutputPath()
    {
        return outputPath;
    }

    public Timestamp getBeginDate()
    {
        return beginDate;
    }

    public Timestamp getEndDate()
    {
        return endDate;
    }

    public String getVolume()
    {
        return volume;
    }          
}
