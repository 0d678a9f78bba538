import java.util.Vector;

public class FPInstall
{
    // indicates the mode, install or uninstall
    static boolean isInstall = true;
    
    public static void main(String[] args)
    {
        FPStringBundle rbFixpack = null;
        String fixpackName = "";
        
        rbFixpack = FPUtility.getBundleForFixpackMessages();

        // Any argument other than the three flags shows usage and exits before anything is logged.
        // That includes the -help shown in the usage text.
        for (int i=0; i<args.length; i++)
        {
            if (args[i].equals("-debug"))
                FPUtility.debug = true;
            else if (args[i].equals("-quite"))
                FPUtility.quite = true;
            else if (args[i].equals("-uninstall"))
                isInstall = false;
            else
            {
                FPUtility.clearScreen();
                displayCommandUsage();
                return;
            }
        }
        
        FPUtility.stddbg("FPInstall.main: ------------------ S T A R T -------------------");
        FPUtility.stddbg("FPInstall.main: request to " + (isInstall?"install":"uninstall"));
        
        FPUtility.logMessage("FPInstall.main: ------------------ S T A R T -------------------");
        FPUtility.logMessage("FPInstall.main: request to " + (isInstall?"install":"uninstall"));

        try {
            // Early returns from main skip System.exit, so only runs that reach the end report
            // returnCode as the exit status.
            if (performPreInstallChecks() == false)
                return;
        }
        catch (Exception ex) {
            FPUtility.stderr("FPInstall.main: Exception occurred while " + "performing pre-install checks; Exception=[" + ex + "]");
            // processMessage on stderr
            FPUtility.stderr(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
            return;
        }

        // get name of product to be installed
        String product = FPUtility.getProductName();
        fixpackName = FPUtility.getFixpackName();

        // Get the installer based on the OS.  if no installer found, return
        FPInstaller installer = null;
        try
        {
            // A failure here is swallowed on purpose, so a throwing lookup and a missing installer
            // both end in the null check below.
            installer = FPUtility.getInstaller();
        }
        catch (Exception ex) {
            // constructor for installer likely issued a message
        }
            
        if (installer == null) 
        {
            FPUtility.stderr("FPInstall.main:  An implementation of the installer was not found for OS "
                    + FPUtility.getOSName() + ".");
            // processMessage on stderr
            FPUtility.stderr(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
            return;  
        }            

        // These are the answers prompt accepts, and "Y" is the default. Callers test only for a
        // leading N.
        String[] yesNoPrompt = {"y", "yes", "Y", "Yes", "n", "no", "N", "No"};
        int returnCode = 0;
        
        if (isInstall)  // install on the box...conditions have been checked.
        {
            String msg = "";
            
            // Say Welcome, what product, etc
            processMessage(rbFixpack.getString("I_WELCOME_MSG", fixpackName));
            
            try 
            {
                if (checkProductLevelForInstall() == false)
                    return;

                processMessage(rbFixpack.getString("I_STOP_SERVICES_WARNING"));     
                processMessage(rbFixpack.getString("I_INSTALL_LOCATION_MSG", product, FPUtility.getInstallLocationForProduct()));   
                
                // Show the components currently installed; we'll reinstall them.
                Vector comps = FPUtility.getInstalledComponentsForDisplay();
                
                processMessage(rbFixpack.getString("I_COMPS_TO_UPDATE"));                
                int numComps = comps.size();
                for (int idx = 0; idx < numComps; idx++)
                {
                    // Items 1 to 9 get an extra space so they line up with two-digit items, e.g.
                    // "1.  comp" and "10. comp".
                    msg = String.valueOf(idx + 1) + ". " + ((idx<9)?" ":"") + 
                          comps.elementAt(idx);
                    
                    processMessageNoNL(msg);
                }
                
                // A null argument to stdout emits a blank line after the list, and only when not
                // quiet.
                if (FPUtility.quite == false)
                    FPUtility.stdout(null);
                
                // Do you want to install {product}...
                msg = FPUtility.prompt(rbFixpack.getString("I_INSTALL_PROMPT"), yesNoPrompt, "Y");
                // Any answer starting with n or N cancels the run with nothing changed. Anything
                // else proceeds.
                if (msg.toUpperCase().startsWith("N"))
                    return;
                
                // continue processing
                try 
                {
                    // User exits, the install id and the build-level file run only if the
                    // installer returned 0. The id is written even when a user exit fails.
                    returnCode += installer.install();   // all messaging is handled by installer
                        
                    if (returnCode == 0) 
                    {
                        returnCode += processUserExits("install");

                        returnCode += FPUtility.setInstallId(FPUtility.getFixpackInstallId());
                        
                        returnCode += FPUtility.storeFixpackBldLevelFileToInstalledLocation();
                    }
                }
                catch (Exception ex) {
                    FPUtility.stderr("FPInstall.main: Exception occurred while"  + " installing fixpack; Exception=[" + ex + "]");
                    try {
                        // Rollback happens only when an exception is thrown, not when a step
                        // returns a non-zero code.
                        installer.rollback();
                    }
                    catch (Exception innerEx) {
                        FPUtility.stderr("FPInstall.main: Exception occurred while"  + " performing install rollback; Exception=[" + innerEx + "]");
                    }
                    // processMessage on stderr
                    FPUtility.stderr(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
                    System.exit(1);
                }
            
                if (returnCode == 0)
                    processMessage(rbFixpack.getString("I_INSTALL_COMPLETE", fixpackName));
                else
                    processMessage(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
            }
            catch (Exception ex) {
                    FPUtility.stderr("FPInstall.main: Exception occurred while"  + " installing fixpack; Exception=[" + ex + "]");
                    // processMessage on stderr
                    FPUtility.stderr(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
                    return;
                }
        }
        else  // uninstall the fix packs
        {
            // Say Welcome, what product, is being uninstalled
            processMessage(rbFixpack.getString("I_WELCOME_MSG", fixpackName));
            
            try 
            {
                if (checkProductLevelForUninstall()== false)
                    return;
                    
                processMessage(rbFixpack.getString("I_STOP_SERVICES_WARNING"));                
                // The following message says...You will delete all updates from {product}...
                processMessage(rbFixpack.getString("I_FIXPACK_DETECT_MSG", product, FPUtility.getInstallLocationForProduct()));
                
                String msg = FPUtility.prompt(rbFixpack.getString("I_UNINSTALL_PROMPT"), yesNoPrompt, "Y");
                if (msg.toUpperCase().startsWith("N"))
                    return;
            
                // continue processing
                returnCode += installer.uninstall();
                returnCode += processUserExits("uninstall");
                // Writes back the identifier read by getInstallId.
                returnCode += FPUtility.setInstallId(FPUtility.getInstallId());
               
                if (returnCode == 0)
                    processMessage(rbFixpack.getString("I_UNINSTALL_COMPLETE", product));
                else
                {
                    FPUtility.logMessage("Errors occurred "
                            + "during uninstall.  "
                            + "Check above for error message.");
                    processMessage(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
                }
            }
            catch (Exception ex) {
                    // processMessage on stderr
                    FPUtility.stderr(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
                    return;
                }
        }   
        
        
        // The exit status is the sum of all step return codes, so it is 0 only if every step
        // returned 0.
        System.exit(returnCode);
    }
    
    /**
     * Performs the pre-install checks.
     * 
     * @return true, if the check was successful, otherwise false.
     * @throws Exception when there is a problem.
     */
    public static boolean performPreInstallChecks()
        throws Exception 
    {
        FPStringBundle rbFixpack = null;
        String errMsg = "";
        
        rbFixpack = FPUtility.getBundleForFixpackMessages();
        
        // display usage if the Product was not specified
        if (FPUtility.PRODUCT_CODE.equals("")) {
            FPUtility.logMessage(rbFixpack.getString("E_PRODUCT_NOT_SPECIFIED"));
            displayCommandUsage();
            return false;
        }
        
        // ensure the required environment variables were set
        try {
            errMsg = FPUtility.validateRequiredEnvVars();
            // A null or empty result means every required variable is set. Otherwise it names the
            // missing ones.
            if (!(errMsg == null) && !errMsg.equals("")) {
                // environment variables not set
                processMessage(rbFixpack.getString("E_ENV_VARS_NOT_SET", errMsg));   
                return false;
            }
        }
        catch (Exception ex) {
                throw new FPCriticalErrorException("Error while validating " +
                  "environment variables. [" + ex.toString() + "]");
        }
        
        // ensure that the user performing the installation is root
        // (unix only)
        if (FPUtility.windows == false) 
        {
            String userid = System.getProperties().getProperty("user.name");
            FPUtility.stddbg("FPInstall.performPreInstallChecks: userid=[" + userid + "]");
            // Only the exact user name "root" passes. A missing user.name property fails.
            if (!(userid == null) && userid.equals("root"))
                // the userid is root
                return true;
            
            // userid is not root (display message)
            processMessage(rbFixpack.getString("E_UNAUTHORIZED_USERID")); 
            return false;
        }
        
        return true;
    }        
    
    /**
     * Checks to see if the fixpack is at a higher level  than what is 
     * installed. If it is, install it.
     * @return true, if the fixpack is at a higher level, otherwise false.
     * @throws Exception when there is a problem.
     */
    public static boolean checkProductLevelForInstall() throws Exception {
        try {
            FPInstallIdentifier bldLvl = FPUtility.getInstallId();
            FPInstallIdentifier fpBldLvl = FPUtility.getFixpackInstallId();
    
            // determine if the fixpack is at a higher level  than what is 
            // installed. If it is, install it.
            if (!fpBldLvl.canInstallOnTopOf(bldLvl)) {
                FPStringBundle rbFixpack      = FPUtility.getBundleForFixpackMessages();
                String         product        = FPUtility.getProductName();

                processMessage(rbFixpack.getString("E_INVALID_PRODUCT_LEVEL", product, product));                
                
                return false;
            }
        }
        catch(Exception ex) {
            // Any failure, including a missing identifier, becomes a critical error for main to
            // report.
            throw new FPCriticalErrorException("Error while validating " +
                  "product level. [" + ex.toString() + "]");            
        }
        
        return true;
    }
    
    /**
     * Performs a check when uninstalling the fixpack to determine if the 
     * current product level matches what was installed as fixpack level.
     * 
     * @return true, if the check was successful, othersise - false
     * @throws Exception when there is a problem.
     */
    public static boolean checkProductLevelForUninstall() throws Exception {
        try {
            FPInstallIdentifier bldLvl = FPUtility.getInstallId();
            FPInstallIdentifier fpBldLvl = FPUtility.getFixpackInstallId();
    
            // The fix pack level installed and the current level installed 
            // for the product should be the same.
            if (!fpBldLvl.toString().equals(bldLvl.toString())) {
                // This fixpack level is not the installed level, so it cannot be uninstalled.
                FPStringBundle rbFixpack      = FPUtility.getBundleForFixpackMessages();
                String         product        = FPUtility.getProductName();

                FPUtility.logMessage("The uninstall program cannot detect the "
                        + "installation of this fixpack level.  Nothing to "
                        + "uninstall.");
                processMessage(rbFixpack.getString("E_GENERAL_ERROR", FPUtility.LOG_FILENAME));
                
                return false;
            }
        }
        catch (Exception ex) {
            throw new FPCriticalErrorException("Error while validating " +
                  "product level. [" + ex.toString() + "]");
        }
        
        return true;
    }
    
    
    /**
     * Process all user exits. Currently allowed user exits: install / uninstall
     * 
     * @param execType - install or uninstall
     * @return zero on success and non-zero on failure.
     */
    public static int processUserExits(String execType) {
        int     rc = 0;
        int     count = 0;
        String  key = "";
        Object  rsObj = null;
        String  execPath = null;
        
        try {
            // A missing or non-numeric count is logged and leaves count at 0, so no exits run.
            count = Integer.parseInt(FPUtility.CONFIG_PROP.getProperty("UserExit.count"));
        }
        catch (Exception ex) {
            FPUtility.logMessage("UserExit.count value is not a recognized " +
                                 "integer.");
        }
        
        if (count > 0) {                
            String platformType = FPUtility.windows?"Windows":"";
            
            // Keys are numbered from 1 to count inclusive, e.g. a Windows install with count 2
            // reads "UserExitWindows.install.1" and "UserExitWindows.install.2". Other systems use
            // "UserExit.install.1".
            key = "UserExit" + platformType + "." + execType + ".";  
            
            for (int i = 1 ; i <= count ; i++) {
                // retrieve the executable path from the properties
                if ((execPath = FPUtility.CONFIG_PROP.getProperty(key + i)) != null && execPath.length() > 0)
                    ; // null and empty not permitted
                else {
                    continue; // this user exit cannot be processed
                }
                // Missing or empty entries are skipped, and the result is the sum of each
                // executable's return code.
                rc += FPUtility.execute(execPath);   
            }
        }
        
        return rc;
    }
    
    /**
     * Logs, std debug, and standard out the msg.
     * 
     * @param msg - message to put to log, stddbg, and stdout.
     */
    public static void processMessageNoNL(String msg)
    {
        // Quiet mode suppresses only stdout, and the message is still logged and sent to debug
        // output.
        FPUtility.logMessage(msg);
        FPUtility.stddbg(msg);
        if (FPUtility.quite == false)
            FPUtility.stdout(msg);
    }
    
    /**
     * Logs, std debug, and standard out the msg.  It also streams a blank 
     * line after the msg is streamed.
     * 
     * @param msg - message to put to log, stddbg, and stdout.
     */
    public static void processMessage(String msg)
    {
        FPUtility.logMessage(msg);
        FPUtility.stddbg(msg);
        if (FPUtility.quite == false)
            FPUtility.stdout(msg);
        // Null makes stdout emit the trailing blank line.
        if (FPUtility.quite == false)
            FPUtility.stdout(null);
    }
    
    /**
     * Displays the usage of the installer command.
     */
    public static void displayCommandUsage()
    {
        FPUtility.stdout("\n");
        FPUtility.stdout("FPInstall [-uninstall] [-debug] [-help]");
        FPUtility.stdout("\n");
    }
    
}
