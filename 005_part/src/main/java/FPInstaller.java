import java.io.File;
import java.util.Vector;

/**
 * 
 * This is the class responsible for istalling and uninstalling a fixpack.
 * 
 */
public class FPInstaller
{
	// Installation commands
	private static String COPY_COMMAND = FPUtility.getPlatformUtility().getCopyCommand(); 
	private static String REMOVE_COMMAND = FPUtility.getPlatformUtility().getRemoveCommand(); 
	private static String MKDIR_COMMAND = FPUtility.getPlatformUtility().getMkdirCommand(); 
	private static String RMDIR_COMMAND = FPUtility.getPlatformUtility().getRmdirCommand(); 
	private static final String sep = FPUtility.getFileSeparator(); 
	
	/**
	 * The FPStringBundle object required for internationalized message
	 */
	private static FPStringBundle mb = FPUtility.getBundleForFixpackMessages();
	/**
	 * The files (FPFile objects) contained in the fixpack 
	 */
	private static Vector fpFiles = FPUtility.getFixpackFileList();
	private static int fileTotal = fpFiles.size();
	/**
	 * The install identifier of the fixpack, used to create the sub-directory under
	 * the install/fixpack directory
	 */
	private static FPInstallIdentifier installId = null;
	/**
	 * The install location for a product
	 */
	private static String installLoc = FPUtility.getInstallLocationForProduct();
	/**
	 * The fixpack location, which is a directory under the install location's
	 * fixpack directory:
	 *  <install location>\fixpack\<install identifier>
	 */
	private static String fixpackLoc = "";
	/**
	 * The location for backup files. This is under the fixpack directory.
	 */
	private static String bkupLoc = "";
	
	/**
	 * The Vector object of installed components associated with this fixpack
	 */
	private static Vector installedComps = FPUtility.getInstalledComponents();
	
	public FPInstaller() throws Exception
	{
		this.installId = FPUtility.getFixpackInstallId();
		fixpackLoc = installLoc + sep + "fixpack" + sep + installId.toString();
		bkupLoc = fixpackLoc + sep + "backup";
	}
	
	/**
	 * Install the fixpack. <br>
	 * The process is:
	 * 	* Backup all the files to <install location>/fixpack/<install identifier>/
	 * 	  backup directory.
	 * 	* Skip files whose target is newer than the fixpack file.
	 * 	* copy the Fixpack files to the target directory and set their
	 * 	  permissions, owner and group.
	 * 	* roll back if any copy fails.
	 * 	
	 */
	public int install() throws FPCriticalErrorException
	{
		int failures = 0;
		String s = "";
		
		// Backup files...
		String s0 = mb.getString("I_BACKUP_FILES"); 
		if (!FPUtility.quite)
			FPUtility.stdout(s0);
		FPUtility.logMessage(s0);		
		failures = failures + backup();
		if (failures != 0) {
			// backup failed, clean up fixpack dir
			FPUtility.execute(RMDIR_COMMAND + " \"" + fixpackLoc + "\"");
			return failures;
		}
		String fixpackName = FPUtility.getFixpackName();
		processMessage(mb.getString("I_INSTALL_MSG", fixpackName));
		for (int i = 0; i < fileTotal; i++) {
			FPFile fpf = (FPFile)fpFiles.elementAt(i);
			FPUtility.stddbg("FPInstaller.install: ------- N E X T -----------------------");
			// If the component for this file is not one of the component installed, 
			// simply skip the file.
			if (!FPUtility.isComponentInstalled(fpf.getComponent())) {
				FPUtility.logMessage("File " + fpf.getSourceNameWithLocation()
				      + " not installed because the component it belongs to has not been installed.");
				continue;
			}
			String srcLoc = createRealLocation(fpf.getSourceLocation());
			String trgLoc = createRealLocation(fpf.getTargetLocation());
			FPUtility.stddbg("FPInstaller.install: srcLoc=[" + srcLoc + "]");
			FPUtility.stddbg("FPInstaller.install: trgLoc=[" + trgLoc + "]");
			String srcFileStr = srcLoc + sep + fpf.getName();
			String trgFileStr = trgLoc;
			FPUtility.stddbg("FPInstaller.install: srcFileStr=[" + srcFileStr + "]");
			FPUtility.stddbg("FPInstaller.install: trgFileStr=[" + trgFileStr + "]");						
			File srcFile = new File(srcFileStr);
			File trgFile = new File(trgFileStr);
			if (!trgFile.isFile()) {
				if (trgFileStr.lastIndexOf(sep) == (trgFileStr.length() - 1)) {
					trgFileStr = trgFileStr + fpf.getName();
				} else {
					trgFileStr = trgFileStr + sep + fpf.getName();
				}
				trgFile = new File(trgFileStr);
			}
			FPUtility.stddbg("FPInstaller.install: srcFile=[" + srcFileStr + "]");
			FPUtility.stddbg("FPInstaller.install: trgFile=[" + trgFileStr + "]");
			if (srcFile.exists() && !FPUtility.isExempt(fpf.getName()) && srcFile.lastModified() < trgFile.lastModified()) {
				// Target file is newer, do not overwrite it
				FPUtility.stddbg("FPInstaller.instll: source is newer");
				s = mb.getString("E_OLD_FILES_NOT_INSTALLED", "fixpack.log");
				if (!FPUtility.quite)
					FPUtility.stdout(s);
				else
					FPUtility.logMessage(s);
				FPUtility.logMessage(mb.getString("I_NEWER_FILE", srcFile.getName()));
				continue;
			}
			File trgFileParent = new File(trgFile.getParent());
			if (!trgFileParent.exists()) {
				failures = failures + FPUtility.execute(MKDIR_COMMAND + " \"" + trgFileParent.getAbsolutePath()+ "\"");
			}
			// Copy file to destination location
			failures = failures + FPUtility.execute(COPY_COMMAND + " " + "\"" + srcFile.getAbsolutePath() + "\" " +
			    "\"" + trgFile.getAbsolutePath() + "\"");
			FPPlatformUtility fpu = FPUtility.getPlatformUtility();
			
			fpu.setFilePermissions(trgFile.getAbsolutePath(), fpf.getPermissions());
			fpu.setFileOwner(trgFile.getAbsolutePath(), fpf.getOwner());
			fpu.setFileGroup(trgFile.getAbsolutePath(), fpf.getGroup());
			if (failures != 0) {
				break;
			}
		}
		// Roll back if any failures...
		if (failures != 0) 
			rollback();
		
		return failures;
	}
	
	/**
	 * Roll back
	 */
	public void rollback() throws FPCriticalErrorException
	{
		uninstall();
	}
	
	/**
	 * Uninstall a fixpack.
	 */
	public int uninstall() throws FPCriticalErrorException
	{
		int result = 0;
		String s = "";	
		
		String productName = FPUtility.getProductName();
		processMessage(mb.getString("I_UNINSTALL_MSG", productName));
		try {
			for (int i = 0; i < fileTotal; i++) { 
				FPFile fpf = (FPFile)fpFiles.elementAt(i);
				FPUtility.stddbg("FPInstaller.uninstall: ------------ N E X T -----------------");
				
				String trgLoc = fpf.getTargetLocation();
				String trgFileNameStr = fpf.getName(); 
				// trgFileStr is the full path file name that is subject to removal.
				String trgFileStr = createRealLocation(trgLoc);
				
				File trgFile = new File(trgFileStr);	
				if (!trgFile.isFile()) {
					if (trgFileStr.lastIndexOf(sep) == (trgFileStr.length() - 1)) {
						trgFileStr = trgFileStr + trgFileNameStr;
					} else {
						trgFileStr = trgFileStr + sep + trgFileNameStr;
					}
				}
				FPUtility.stddbg("FPInstaller.uninstall: trgFileStr=[" + trgFileStr + "]");
				if (new File(trgFileStr).exists()) {
					FPUtility.stddbg("FPInstaller.uninstall: trgFileStr found, deleting");
					result += FPUtility.execute(REMOVE_COMMAND + " \"" + trgFileStr + "\"");
				}
				
				// bkupFileStr is the full path file name that is to be copied
				String bkupFileStr = bkupLoc + sep + extractRelativeLocation(fpf.getTargetLocation());
				trgFileStr = createRealLocation(fpf.getTargetLocation());
				File bkupFile = new File(bkupFileStr);	
				if (!bkupFile.isFile()) {
					if (bkupFileStr.lastIndexOf(sep) == (bkupFileStr.length() - 1)) {
						bkupFileStr = bkupFileStr + trgFileNameStr;
					} else {
						bkupFileStr = bkupFileStr + sep + trgFileNameStr;
					}
				}
				FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr=[" + bkupFileStr + "]");				
				if (new File(bkupFileStr).exists()) {
					// copy file to destination location
					FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr found, copying");
					result += FPUtility.execute(COPY_COMMAND + " \"" + bkupFileStr + "\" \"" + trgFileStr + "\""); 				
				} else {
					// may be a new file, cannot exist in backup
					FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr not found, may be a new file.");
				}
			}
			// Restore BLDLEVEL file
			// Remove from target location
			String trgFileStr = installLoc + sep + FPUtility.BLDLEVEL_FILENAME;
			FPUtility.stddbg("FPInstaller.uninstall: ------------------ trgFileStr=[" + trgFileStr + "]");
			if (new File(trgFileStr).exists()) {
				FPUtility.stddbg("FPInstaller.uninstall: trgFileStr found, deleting");
				result += FPUtility.execute(REMOVE_COMMAND + " \"" + trgFileStr + "\"");
			}
			
			// Restore from backup directory...
			String bkupFileStr = bkupLoc + sep + FPUtility.BLDLEVEL_FILENAME;
			FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr=[" + bkupFileStr + "]");
			if (new File(bkupFileStr).exists()) {
				FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr found, copying");
				result += FPUtility.execute(COPY_COMMAND + " \"" + bkupFileStr + "\" \"" + installLoc + sep + "bin" + "\""); 				
			}
			
			// The installation ID and the fixpack & backup dirs are kept when any step above failed.
			if (result == 0) {
				// Reset installation ID
				FPUtility.resetInstallId();
				
				// Remove fixpack directory
				FPUtility.stddbg("FPInstaller.uninstall: deleting backup dir=[" + fixpackLoc + "]");
				result += FPUtility.execute(RMDIR_COMMAND + " \"" + fixpackLoc + "\"");
			}
			
		} catch (Exception ex) {
			throw new FPCriticalErrorException(ex.toString());
		}
		
		return result;
	}
	
	
	/**
	 * Extract the environment variable name on the base location retrieved from 
	 * text file. If not an environment variable, simply return the base location.
	 * @param locationStr The location string from the text file
	 * @return The Environment Variable name, if any, otherwise the base location
	 * retrieved from text file.
	 */
	public String extractBaseLocationEnvVar(String locationStr)
	{
		FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: locationStr=[" + locationStr + "]");
		int pos = locationStr.indexOf(sep);
 		FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: pos=[" + pos + "]");
		if (pos < 0) {
			// not env. var.
			FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: sep not found, return baseLocation=[" + locationStr + "]");
			return locationStr;
		}
		String baseLocation = locationStr.substring(0, pos);
		FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: end baseLocation=[" + baseLocation + "]");
		return baseLocation;
	}
	
	/**
	 * Extract the location immediately after the leading environment variable. If
	 * the leading string in the location string not a variable, then simply
	 * return the original string.
	 * The location string is in the format of:
	 * 	<variable>\remaining_path
	 * This method returns the <remaining_path>
	 * @param locationStr The location string.
	 * @return The remaining location, where environment variable is removed...
	 */
	public String extractRelativeLocation(String locationStr)
	{
		FPUtility.stddbg("FPInstaller.extractRelativeLocation: locationStr=[" + locationStr + "]");
		String relativeLocation = "";
		if (FPUtility.windows) {
			int pos = locationStr.indexOf(sep);
			FPUtility.stddbg("FPInstaller.extractRelativeLocation: pos=[" + pos + "]");
			if (pos >= 0) {
				relativeLocation = locationStr.substring(pos + 1);
			} 
		} else {
			String sep = installLoc + "/";
			if (locationStr.startsWith(sep)) {
				relativeLocation = locationStr.substring(sep.length());
			} else {
				relativeLocation = locationStr;
			}
		}
		FPUtility.stddbg("FPInstaller.extractRelativeLocation: relativeLocation=[" + relativeLocation + "]");
		return relativeLocation;
	}
	
	/**
	 * Generate the location string by concatenating the base location and the
	 * relative location. The base location can be just a variable or a variable,
	 * a \ and then a relative location...
	 * @param locationStr The complete location string from the text file
	 * @return The real location string formed by concatenating the environment 
	 * variable with the remaining location.
	 */
	public String createRealLocation(String locationStr)
	{		
		FPUtility.stddbg("FPInstaller.createRealLocation: locationStr=[" + locationStr + "]");
		String realLocation = "";
		if (FPUtility.windows) {
			char c = locationStr.charAt(0);
			if (c == '%') {
				String env = extractBaseLocationEnvVar(locationStr);
				String locationBase = FPUtility.getPlatformUtility().getValueForEnvVar(env);
				String cont = extractRelativeLocation(locationStr);
				FPUtility.stddbg("FPInstaller.createRealLocation: env var found: base=[" + locationBase + "], rel=[" + cont + "]");
				realLocation = cont.equals("") ? locationBase : (locationBase + sep + cont);	
			} else {
				// no env. var. retain value
				FPUtility.stddbg("FPInstaller.createRealLocation: no env var found.");
				realLocation = locationStr;
			}
		} else {
			realLocation = locationStr;
		}
		FPUtility.stddbg("FPInstaller.createRealLocation: realLocation=[" + realLocation + "]");
		return realLocation;
	}
	
	/**
	 * Copy the files that the fixpack replaces, and the BLDLEVEL file, to 
	 * the backup directory.
	 */
	public int backup() throws FPCriticalErrorException
	{
		int failures = 0;
		FPUtility.stddbg("FPInstaller.backup: start");
		try {
			File bkupDir = new File(bkupLoc);
			if (!bkupDir.exists()) {
				
				failures = failures + FPUtility.execute(MKDIR_COMMAND + " \"" + bkupLoc + "\"");
			}
			for (int i = 0; i < fileTotal; i++) {
				FPFile fpf = (FPFile)fpFiles.elementAt(i);
				String trgLocStr = fpf.getTargetLocation();
				FPUtility.stddbg("FPInstaller.backup: --------------------- targetLoc=[" + trgLocStr + "]");
				// If the component for this file is not one of the component installed, 
				// simply skip the file.
				if (!FPUtility.isComponentInstalled(fpf.getComponent())) {
					continue;
				}
				// On Windows the target location always points to the directory
				// containing the file; on other platforms it may also point to the file itself.
				boolean pointToFile = false;
				String origFileLocStr;
				String origFileNameStr; 
				String origFileStr;
				if (FPUtility.windows) {
					origFileLocStr = createRealLocation(trgLocStr);
					origFileNameStr = fpf.getName();
					origFileStr = origFileLocStr + sep + origFileNameStr;
				} else {
					FPUtility.stddbg("FPInstaller.backup: index=" + trgLocStr.lastIndexOf(sep) + ", len=" + trgLocStr.length());
					File tmpFile = new File(trgLocStr);	
					if (tmpFile.isFile()) {
						origFileStr = trgLocStr;
						pointToFile = true;
					} else {
						origFileLocStr = trgLocStr;
						if (trgLocStr.lastIndexOf(sep) == (trgLocStr.length() - 1)) {
							origFileStr = origFileLocStr + fpf.getName();
						} else {
							origFileStr = origFileLocStr + sep + fpf.getName();
						}
					}
				}
				FPUtility.stddbg("FPInstaller.backup: origFileStr=[" + origFileStr + "]");
				if (new File(origFileStr).exists()) {
					String relLocStr = extractRelativeLocation(fpf.getTargetLocation());
					String relFileStr;
					if (relLocStr.startsWith(sep)) {
						relFileStr = bkupLoc + relLocStr;
					} else {
						relFileStr = bkupLoc + sep + relLocStr;
					}
					String bkupFileStrDir = relFileStr;
					if (pointToFile)
						bkupFileStrDir = relFileStr.substring(0, relFileStr.lastIndexOf(sep));
					File tmpFile = new File(bkupFileStrDir);
					if (!tmpFile.exists()) 
						failures = failures + FPUtility.execute(MKDIR_COMMAND + " \"" + bkupFileStrDir + "\"");
					failures = failures + FPUtility.execute(COPY_COMMAND + " \"" + origFileStr + "\" \"" + relFileStr + "\"");
				} else {
					FPUtility.stddbg("FPInstaller.backup: File not found=[" + origFileStr + "]");
				}
					
			}
			
			// Manually backup BLDLEVEL from target directory...
			String origFileStr = installLoc + sep + FPUtility.BLDLEVEL_FILENAME;
			if (new File(origFileStr).exists()) {
				if (!new File(bkupLoc + sep + "bin").exists())
					failures = failures + FPUtility.execute(MKDIR_COMMAND + " \"" + bkupLoc + sep + "bin" + "\"");
				failures = failures + FPUtility.execute(COPY_COMMAND + " \"" + origFileStr + "\" \"" + (bkupLoc + sep + "bin") + "\"");
			} else {
				FPUtility.stddbg("FPInstaller.backup: File not found=[" + origFileStr + "]");
			}
			// Remove the backup directory if there are failures...
			if (failures != 0) 
				FPUtility.execute(RMDIR_COMMAND + " \"" + bkupLoc + "\"");
		} catch (Exception e) {
			// On any unexpected exception, remove the backup directory
			FPUtility.execute(RMDIR_COMMAND + " \"" + bkupLoc + "\"");
			throw new FPCriticalErrorException(e.toString());
		}
		return failures;
	}
	
	/**
	 * Print the given message to the log file and the screen (in non-quiet mode).
	 * This method is used for all information to be output to the user.
	 * @param s The message to be output.
	 */
	public static void processMessage(String s) 
	{
		FPUtility.logMessage(s);
		FPUtility.stddbg(s);
		if (!FPUtility.quite)
			FPUtility.stdout(s);
	}
	
	public static String escapeChar(String i)
	{
		if (i.indexOf("$") < 0) return i;
		FPUtility.stddbg("FPUtility.escapeChar: i=[" + i + "]");
		StringBuffer o = new StringBuffer();
		int end = 0, beg = 0;
		// Prefix every '$' with a backslash
		while ((beg = i.indexOf("$", end)) >= 0) {
			o.append(i.substring(end, beg)).append("\\$");
			end = beg + 1;
		}
		o.append(i.substring(end));
		FPUtility.stddbg("FPUtility.escapeChar: o=[" + o + "]");
		return o.toString();
	}
}
