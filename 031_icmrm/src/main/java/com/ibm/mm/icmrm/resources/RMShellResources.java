/*
 * Command-line tool that prints one resource message. main raises the threshold of the package
 * logger category, sets up basic log4j configuration, and then takes the resources object from the
 * configuration singleton. It passes one or two arguments to RMMsgUtil.getMsg and prints the
 * result. Any other argument count prints a usage line to standard error.
 */
package com.ibm.mm.icmrm.resources;

import com.ibm.mm.icmrm.ICMRMConfiguration;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.ICMRMPriority;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import org.apache.log4j.BasicConfigurator;

/**
 * Print a message from the resource bundle.
 */
public class RMShellResources {

    private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(RMShellResources.class.getName());

    public static void main(String[] args) {
        Object o=null;
        Object n=null;
        ((ICMRMCategory) ICMRMCategory.getInstance("com.ibm.mm.icmrm")).setPriority(ICMRMPriority.LETHAL);
        // Logging is configured before the configuration singleton is reached, so any logging it
        // does has an appender.
        BasicConfigurator.configure();
        RMResources r = ICMRMConfiguration.getInstance().defaultLogResources;
        switch (args.length) {
            // One argument is the message key alone; two arguments add one value for the message.
            case 1 :
                 System.out.println(RMMsgUtil.getMsg(r, args[0]));
                break;
            case 2 :
                 System.out.println(RMMsgUtil.getMsg(r, args[0], args[1]));	
                break;
            default :
                System.err.println("Usage: java " + RMShellResources.class.getName() + " args[0] <args[1]>");
        }
    }

}
