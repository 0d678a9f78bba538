/*
 * Provides the shared static services of a fixpack installer: configuration and build-level
 * property loading, product and version lookup, platform-specific delegation, shell command
 * execution, console prompting and file logging. The static initializer unpacks the bundled
 * contents, reads config.properties and then the fixpack and installed build-level files, so later
 * methods can read CONFIG_PROP and the cached properties directly. Platform-dependent work goes
 * through one reflectively created FPPlatformUtility chosen from the OS name, and most lookups are
 * cached in static fields that stay filled until reset. Every method logs its start and end
 * through stddbg, which writes only when debug is set, while logMessage always appends to the
 * fixpack log.
 */
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

//==========================================================================
// FPUTILITY CLASS
//==========================================================================
/*==========================================================================
* static public String getOSName()
* static public String getUserName()
* static public String getFileSeparator()
* static public FPInstallIdentifier getInstallId()
* static public int setInstallId(FPInstallIdentifier id) throws FPCriticalErrorException
* static public Vector getInstalledComponents()
* static public boolean isComponentInstalled(String component)
* static public Object instantiateClass(String className)
* static public FPPlatformUtility getPlatformUtility()
* static public FPInstaller getInstaller()
* static public Vector getFixpackFileList()
* static public FPInstallIdentifier getFixpackInstallId()
* static public String getProductCode()
* static public String getProductName()
* static public String getRequiredEnvVars()
* static public boolean isExempt(String fileName)
* static public String validateRequiredEnvVars() throws FPCriticalErrorException
* static public Properties loadOrigBldLevelProperties()
* static public int storeFixpackBldLevelFileToInstalledLocation()
* static public Properties loadFixpackProperties()
* static public Properties loadProperties(String filename)
* static public FPStringBundle getBundleForFixpackMessages()
* static public int compareInstallIds(FPInstallIdentifier id1, FPInstallIdentifier id2)
* static public String getInstallLocationForProduct()
* static public String getInstallLocationForCommon()
* static public void logMessage(String msg)
* static public void clearScreen()
* static public int execute(String cmd, String[] sensitiveData)
* static public String prompt(String promptMsg, String[] answers, String defaultAns)
* static public boolean validateInput(String[] answers, String inputVal)
* static public void stdout(String msg)
* static public void stderr(String msg)
* static public void stddbg(String msg)
* static public String escapeChar(String  i)
==========================================================================*/

public class FPUtility 
{
	/**
	 * When true, stddbg appends timestamped lines to DBG_FILENAME; otherwise debug output is
	 * dropped.
	 */
	static boolean debug = false;
	/**
	 * Set only by getOSName in this class; execute and getRequiredEnvVars pick the Windows or Unix
	 * form from it.
	 */
	static boolean windows = false;
	/**
	 * When true, prompt returns the default answer without reading input and clearScreen writes
	 * nothing.
	 */
	static boolean quite   = false;

	/**
	 * Loaded once by the static initializer; the file-name and key fields below start with
	 * built-in defaults that are then replaced by values from this file.
	 */
	static String  CONFIG_FILENAME = "config.properties";
	static Properties CONFIG_PROP = null;

	/**
	 * Properties of the build-level file shipped with the fixpack, read relative to the working
	 * directory.
	 */
	private static Properties BLDLEVEL_PROP  = null;
	/**
	 * Properties of the build-level file at the product's install location; cleared by
	 * resetInstallId so the next getInstallId rereads it.
	 */
	private static Properties ORIG_BLDLEVEL_PROP = null;

	static String LOG_FILENAME       = "fixpack.log";
	static String DBG_FILENAME       = "fixpack.dbg";
	static String BLDLEVEL_FILENAME  = "bldlevel.txt";
	static String BLDLEVEL_VERSION_KEY = "VERSION";
	static String PRODUCT_KEY        = "PRODUCT";
	static String ENV_VARS_KEY       = "ENV_VARS";
	static String EXEMPT_FILELIST    = "EXEMPT_FILELIST";

	static String      FIXPACK_LST_FILENAME = "fixpack.txt";
	private static Vector      FIXPACK_FILELIST     = null;

	static String      PRODUCT_CODE = null;
	private static String      PRODUCT_NAME = null;
	private static String      FIXPACK_NAME = null;

	static String      BASE_VERSION_ID = null;
	private static Vector      INSTALLED_COMPONENTS = null;
	private static Vector      INSTALLED_COMPONENTS_FOR_DISPLAY = null;
	private static FPInstallIdentifier INSTALL_ID = null;

	//=============================================
	// module level fields for method reuse
	private static FPPlatformUtility platformUtility = null;
	private static FPInstaller       installer       = null;
 	/**
 	 * Shared by logMessage and stddbg to prefix each line with a timestamp; the trailing space
 	 * separates it from the message text.
 	 */
 	static SimpleDateFormat    dateFormat      = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss ");
	/**
	 * Hold the captured output of the most recent execute call; they are reset at the start of
	 * every call so callers read them right after execute returns.
	 */
	static String              cmdStdout = "";
	static String              cmdStderr = "";
	/**
	 * Characters removed from the os.name value by getOSName to build a key without spaces,
	 * slashes or hyphens.
	 */
	private static String OS_NAME_DELIMITERS = "/ -";
	//=============================================

	static
	{
		stddbg(FPUtility.class.getName() + ".static: start");
		//==========================================
		// unzip and spread out our zip file contents
		logMessage(FPUtility.class.getName() + ".static: before unzip");
		// Runs before the configuration is read, so config.properties and the other files it reads
		// are expected to be present after this call.
		FPUnzip.main(new String[] {});
		logMessage(FPUtility.class.getName() + ".static: after  unzip");
		//==========================================
		// read configuration data
		//==========================================
		logMessage(FPUtility.class.getName() + ".static: reading " + CONFIG_FILENAME);
		try
		{
			// On failure CONFIG_PROP stays null and the error is only reported, so the getProperty
			// calls that follow depend on this load succeeding.
			CONFIG_PROP = loadProperties(CONFIG_FILENAME);
		}
		catch (Exception e)
		{
			stderr("[FPUtility]: An exception occurred while trying to load config file \"" +
                   CONFIG_FILENAME + "\".  Exception:[" + e + "]");
		}
		LOG_FILENAME            = CONFIG_PROP.getProperty("LOG_FILENAME");
		DBG_FILENAME            = CONFIG_PROP.getProperty("DBG_FILENAME");
		// The same relative path names both copies: the fixpack copy under the working directory
		// and, in loadOrigBldLevelProperties, the installed copy under the product install
		// location.
		BLDLEVEL_FILENAME       = "bin" + getFileSeparator() + CONFIG_PROP.getProperty("BLDLEVEL_FILENAME");
		BLDLEVEL_VERSION_KEY    = CONFIG_PROP.getProperty("BLDLEVEL_VERSION_KEY");
		PRODUCT_KEY             = CONFIG_PROP.getProperty("PRODUCT_KEY");
		ENV_VARS_KEY            = CONFIG_PROP.getProperty("ENV_VARS_KEY");
		EXEMPT_FILELIST         = CONFIG_PROP.getProperty("EXEMPT_FILELIST");
		FIXPACK_LST_FILENAME    = CONFIG_PROP.getProperty("FIXPACK_LST_FILENAME");
		
		stddbg("LOG_FILENAME=[" + LOG_FILENAME + "]");
		stddbg("DBG_FILENAME=[" + DBG_FILENAME + "]");
		stddbg("BLDLEVEL_FILENAME=[" + BLDLEVEL_FILENAME + "]");
		stddbg("BLD_VERSION_KEY=[" + BLDLEVEL_VERSION_KEY + "]");
		stddbg("PRODUCT_KEY =[" + PRODUCT_KEY + "]");
		stddbg("ENV_VARS_KEY=[" + ENV_VARS_KEY + "]");
		stddbg("FIXPACK_LST_FILENAME=[" + FIXPACK_LST_FILENAME + "]");

		//==========================================
		// read properties from installed bldlevel.txt
		// and fixpack bldlevel.txt
		//==========================================
		try
		{
			// Loading the installed file goes through getInstallLocationForProduct, which calls
			// getProductCode and so loads the fixpack build-level file first if it is not yet
			// loaded.
			logMessage(FPUtility.class.getName() + ".static: reading installed " + BLDLEVEL_FILENAME);
			loadOrigBldLevelProperties();
			logMessage(FPUtility.class.getName() + ".static: reading fixpack   " + BLDLEVEL_FILENAME);
			loadFixpackProperties();
		}
		catch (Exception e){}
		PRODUCT_CODE = getProductCode();
		// The base version is looked up under the key formed from the product code plus
		// "_BASE_VERSION", so it is null when the product code could not be read.
		BASE_VERSION_ID = CONFIG_PROP.getProperty(PRODUCT_CODE + "_BASE_VERSION");
		stddbg("PRODUCT_CODE=[" + PRODUCT_CODE + "]");
		stddbg("BASE_VERSION_ID=[" + BASE_VERSION_ID + "]");
		// Calling getInstallId here fills the INSTALL_ID cache during initialization.
		stddbg("InstallId=[" + getInstallId().toString() + "]");
		logMessage(FPUtility.class.getName() + ".static: end");
		stddbg(FPUtility.class.getName() + ".static: end");
	}

	/**
	 * Derives a key-friendly OS name by dropping every delimiter from os.name, for example "Mac OS
	 * X" becomes "MacOSX", and maps "SunOS" to "Solaris"; as a side effect it records whether the
	 * platform name starts with "Win".
	 */
	public static String getOSName()
	{
		stddbg(FPUtility.class.getName() + ".getOSName: start");
		String o = System.getProperties().getProperty("os.name", "");
		if (o.startsWith("Win")) 
			windows = true;
		else 
			windows = false;
		StringBuffer sb = new StringBuffer();
		StringTokenizer st = new StringTokenizer(o, OS_NAME_DELIMITERS);
		while(st.hasMoreTokens())
			sb.append(st.nextToken());
		String ostmp = sb.toString();
		if (ostmp.equals("SunOS")) ostmp = "Solaris";
		stddbg(FPUtility.class.getName() + ".getOSName: end o=[" + ostmp + "]");
		return ostmp;
	}

	/**
	 * Returns the user.name system property, or an empty string when it is not set.
	 */
	public static String getUserName()
	{
		String o = System.getProperties().getProperty("user.name", "");
		stddbg(FPUtility.class.getName() + ".getUserName: end o=[" + o + "]");
		return o;
	}

	/**
	 * Returns the platform file separator, or an empty string when the property is missing.
	 */
	public static String getFileSeparator()
	{
		return System.getProperties().getProperty("file.separator", "");
	}

	/**
	 * Computes the installed version identifier once and caches it, reading the installed
	 * build-level file on demand and falling back to the configured base version when that file
	 * cannot be loaded.
	 */
	public static FPInstallIdentifier getInstallId()
	{
		stddbg(FPUtility.class.getName() + ".getInstallId: start");
		if (INSTALL_ID == null)
		{
			try
			{
				// A load failure leaves ORIG_BLDLEVEL_PROP null, which selects the fallback below
				// instead of propagating the exception.
				if (ORIG_BLDLEVEL_PROP == null) loadOrigBldLevelProperties();
			}
			catch (Exception e){}

			if (ORIG_BLDLEVEL_PROP != null)
				INSTALL_ID = new FPInstallIdentifier(ORIG_BLDLEVEL_PROP.getProperty(BLDLEVEL_VERSION_KEY));
			else
				INSTALL_ID = new FPInstallIdentifier(BASE_VERSION_ID);
		}
		stddbg(FPUtility.class.getName() + ".getInstallId: end o=[" + INSTALL_ID + "]");
		return INSTALL_ID;
	}

	/**
	 * Clears both the cached identifier and the installed properties, forcing the next
	 * getInstallId to reread the installed build-level file, for example after a new one has been
	 * copied into place.
	 */
	public static void resetInstallId()
	{
		stddbg(FPUtility.class.getName() + ".resetInstallId: start");
		INSTALL_ID = null;
		ORIG_BLDLEVEL_PROP = null;
		stddbg(FPUtility.class.getName() + ".resetInstallId: end");
	}

	/**
	 * Delegates to the platform utility and returns its code unchanged; the cached INSTALL_ID is
	 * not updated, so callers use resetInstallId to see the new value.
	 */
	public static int setInstallId(FPInstallIdentifier newId) throws FPCriticalErrorException
	{
		int rc = 0;
		stddbg(FPUtility.class.getName() + ".setInstallId: start: newId=[" + newId + "]");
		rc += getPlatformUtility().setInstallId(newId);
		stddbg(FPUtility.class.getName() + ".setInstallId: end");
		return rc;
	}

	/**
	 * Asks the platform utility once and caches the vector; later calls return the same instance.
	 */
	public static Vector getInstalledComponents()
	{
		stddbg(FPUtility.class.getName() + ".getInstalledComponents: start");
		if (INSTALLED_COMPONENTS == null) 
			INSTALLED_COMPONENTS = getPlatformUtility().getInstalledComponents();
		stddbg(FPUtility.class.getName() + ".getInstalledComponents: end");
		return INSTALLED_COMPONENTS;
	}
  
	// Returns the installed components in the form the platform utility
	// prepares for presentation to the user; the result is cached.
	public static Vector getInstalledComponentsForDisplay()
	{
		stddbg(FPUtility.class.getName() + ".getInstalledComponentsForDisplay: start");
		if (INSTALLED_COMPONENTS_FOR_DISPLAY == null)
		{
			Vector installedComponents = getInstalledComponents();
			INSTALLED_COMPONENTS_FOR_DISPLAY = getPlatformUtility().getInstalledComponentsForDisplay(installedComponents); 
		}
		stddbg(FPUtility.class.getName() + ".getInstalledComponentsForDisplay: end");
		return INSTALLED_COMPONENTS_FOR_DISPLAY;
	}

	/**
	 * A null or empty component name counts as installed; otherwise the name must equal one of the
	 * cached installed component entries exactly.
	 */
	public static boolean isComponentInstalled(String w)
	{
		stddbg(FPUtility.class.getName() + ".isComponentInstalled: start: comp=[" + w + "]");
		if (w == null || w.equals(""))
		{
			stddbg(FPUtility.class.getName() + ".isComponentInstalled: no component - common: end o=[true]");	
			return true;
		}
		// Called for its side effect of filling INSTALLED_COMPONENTS before the loop reads the
		// field directly.
		getInstalledComponents();
		for (int i=0, len=INSTALLED_COMPONENTS.size(); i<len; i++)
		{
			if (INSTALLED_COMPONENTS.elementAt(i).equals(w)) 
			{
				stddbg(FPUtility.class.getName() + ".isComponentInstalled: end o=[true]");
				return true;
			}
		}
		stddbg(FPUtility.class.getName() + ".isComponentInstalled: end o=[false]");
		return false;
	}

	/**
	 * Loads the class by name and calls its no-argument constructor; any failure, such as an
	 * unknown class or a missing accessible constructor, is reported and yields null.
	 */
	public static Object instantiateClass(String className)
	{
		stddbg(FPUtility.class.getName() + ".instantiateClass: start: className=[" + className + "]");
		try
		{
			Class cls = Class.forName(className);
			stddbg(FPUtility.class.getName() + ".instantiateClass: end o=[" + cls + "]");
			return cls.newInstance();
		}
		catch (Exception e)
		{
			stderr(FPUtility.class.getName() + ".instantiateClass: Exception " + e + " creating object for \"" + className + "\"");
			stddbg(FPUtility.class.getName() + ".instantiateClass: end o=[null]");
			return null;
		}
	}

	/**
	 * Chooses the implementation from the configuration key "PLATFORM_UTILITY." plus getOSName(),
	 * for example "PLATFORM_UTILITY.Solaris", and creates it by reflection on first use.
	 */
	public static FPPlatformUtility getPlatformUtility()
	{
		stddbg(FPUtility.class.getName() + ".getPlatformUtility: start");
		if (platformUtility == null)
		{
			stddbg(FPUtility.class.getName() + ".getPlatformUtility: constructing");
			String key = "PLATFORM_UTILITY." + getOSName();
			String value = CONFIG_PROP.getProperty(key);
			// When the key has no value, platformUtility stays null and the lookup is retried on
			// the next call, so callers receive null in that case.
			if (value == null || value.equals(""))
				stderr(FPUtility.class.getName() + ".getPlatformUtility: Could not determine " +
				       "an implementation using key " + key + ".");
			else
				platformUtility = (FPPlatformUtility)instantiateClass(CONFIG_PROP.getProperty("PLATFORM_UTILITY." + getOSName()));
		}
		stddbg(FPUtility.class.getName() + ".getPlatformUtility: end");
		return platformUtility;
	}

	/**
	 * Creates a single FPInstaller lazily and returns that same instance on every later call.
	 */
	public static FPInstaller getInstaller() throws Exception
	{
		stddbg(FPUtility.class.getName() + ".getInstaller: start");
		if (installer == null)
		{
			stddbg(FPUtility.class.getName() + ".getInstaller: constructing");
			installer = new FPInstaller();
		}
		stddbg(FPUtility.class.getName() + ".getInstaller: end");
		return installer;
	}

	/**
	 * Reads the fixpack list file line by line, turning each line into a record through the
	 * platform utility's parser, and caches the resulting vector.
	 */
	public static Vector getFixpackFileList()
	{
		stddbg(FPUtility.class.getName() + ".getFixpackFileList: start");
		// Return a vector containing the files
		// which comprise the fixpack.
		if (FIXPACK_FILELIST == null)
		{
			stddbg(FPUtility.class.getName() + ".getFixpackFileList: contructing");
			FIXPACK_FILELIST = new Vector();
			String inLine = null;
			InputStreamReader input = null;
			BufferedReader br = null;
			try
			{
				input = new InputStreamReader( new FileInputStream(FIXPACK_LST_FILENAME));
				br = new BufferedReader(input);
				while((inLine = br.readLine()) != null)
				{
					stddbg(FPUtility.class.getName() + ".getFixpackFileList: input line: " + inLine);
					FIXPACK_FILELIST.addElement(getPlatformUtility().parseFixpackRecord(inLine));		
				}
			}
			catch (IOException e)
			{
				stderr(FPUtility.class.getName() + ".getFixpackFileList: An exception occurred while trying to read from file \"" +
				                     FIXPACK_LST_FILENAME + "\".  Exception:[" + e + "]");
				// Resetting the cache on a read error makes the next call retry the file instead
				// of returning a partly filled list.
				FIXPACK_FILELIST = null;
				return null;
			}
			finally
			{
				try
				{
					// Closing the BufferedReader also closes the wrapped reader and stream, so the
					// inner reader is closed directly only when the BufferedReader was never
					// created.
					if (br != null) br.close();
					else if (input != null) input.close();
				}
				catch (IOException e) {}
			}
		}
		stddbg(FPUtility.class.getName() + ".getFixpackFileList: end size=[" + FIXPACK_FILELIST.size() + "]");
		return FIXPACK_FILELIST;
	}

	/**
	 * Builds a new identifier on each call from the version key of the fixpack build-level file,
	 * loading that file first if needed; a load failure propagates to the caller.
	 */
	public static FPInstallIdentifier getFixpackInstallId() throws Exception
	{
		stddbg(FPUtility.class.getName() + ".getFixpackInstallId: start");
		if (BLDLEVEL_PROP == null) loadFixpackProperties();
		FPInstallIdentifier o = new FPInstallIdentifier(BLDLEVEL_PROP.getProperty(BLDLEVEL_VERSION_KEY));
		stddbg(FPUtility.class.getName() + ".getFixpackInstallId: end o=[" + o + "]");
		return o;
	}

	/**
	 * Not cached: each call reads the value under PRODUCT_KEY from the fixpack build-level
	 * properties, and returns null when those properties cannot be loaded.
	 */
	public static String getProductCode()
	{
		stddbg(FPUtility.class.getName() + ".getProductCode: start");
		try
		{
			if (BLDLEVEL_PROP == null) loadFixpackProperties();
		}
		catch (Exception e)
		{
			return null;
		}
		String o = BLDLEVEL_PROP.getProperty(PRODUCT_KEY);
		stddbg(FPUtility.class.getName() + ".getProductCode: end o=[" + o + "]");
		return o;
	}

	/**
	 * Formats the message-bundle entry "PRODUCT_" plus the product code with the installed
	 * version/release and fixpack ids; on failure the name stays null and the lookup is retried on
	 * the next call.
	 */
	public static String getProductName()
	{
		stddbg(FPUtility.class.getName() + ".getProductName: start");
		if (PRODUCT_NAME == null)
		{
		try
		{
			String PRODUCT_KEY_PREFIX = "PRODUCT_";
			FPInstallIdentifier id = getInstallId();
			stddbg(FPUtility.class.getName() + ".getProductName: installId=" + id);

			String prodKey = PRODUCT_KEY_PREFIX + PRODUCT_CODE;
			stddbg(FPUtility.class.getName() + ".getProductName: prodKey=" + prodKey);
			PRODUCT_NAME = FPUtility.getBundleForFixpackMessages().getString(prodKey, id.getVersionReleaseId(), id.getFixpackId());
		}
		catch (Exception e)
		{
			FPUtility.stdout(FPUtility.class.getName() + ".getProductName: exception environment: " + e);
			FPUtility.stddbg(FPUtility.class.getName() + ".getProductName: exception environment: " + e);
		}
		}
		stddbg(FPUtility.class.getName() + ".getProductName: end o=[" + PRODUCT_NAME + "]");
		return PRODUCT_NAME;
	}

	/**
	 * Like getProductName but fills the same bundle entry with the fixpack's own identifier,
	 * giving the name of the level being installed rather than the installed one.
	 */
	public static String getFixpackName()
	{
		stddbg(FPUtility.class.getName() + ".getFixpackName: start");
		if (FIXPACK_NAME == null)
		{
		try
		{
			String PRODUCT_KEY_PREFIX = "PRODUCT_";
			FPInstallIdentifier iId = getFixpackInstallId();
			stddbg(FPUtility.class.getName() + ".getFixpackName: installId=" + iId);

			String prodKey = PRODUCT_KEY_PREFIX + PRODUCT_CODE;
			stddbg(FPUtility.class.getName() + ".getFixpackName: prodKey=" + prodKey);
			FIXPACK_NAME = FPUtility.getBundleForFixpackMessages().getString(prodKey, iId.getVersionReleaseId(), iId.getFixpackId());
		}
		catch (Exception e)
		{
			FPUtility.stdout(FPUtility.class.getName() + ".getFixpackName: exception environment: " + e);
			FPUtility.stddbg(FPUtility.class.getName() + ".getFixpackName: exception environment: " + e);
		}
		}
		stddbg(FPUtility.class.getName() + ".getFixpackName: end o=[" + FIXPACK_NAME + "]");
		return FIXPACK_NAME;
	}

	/**
	 * Reads "<product code>_ENV_VARS_WINDOWS" or "<product code>_ENV_VARS_UNIX" from the
	 * configuration; the OS name itself is discarded and getOSName is called so that the windows
	 * flag is current before it is tested.
	 */
	public static String getRequiredEnvVars()
	{
		stddbg(FPUtility.class.getName() + ".getRegquiredEnvVars: start");
		String vars = null;
		String suffix = getOSName();
		if (windows) suffix = "_WINDOWS";
		else suffix = "_UNIX";
		vars = CONFIG_PROP.getProperty(getProductCode() + "_ENV_VARS" + suffix);
		stddbg(FPUtility.class.getName() + ".getRegquiredEnvVars: end vars[" + vars + "]");
		return vars;
	}

	/**
	 * Splits the configured "<product code>_EXEMPT_FILELIST" value on '|', space and comma and
	 * compares each token with the name exactly, so "a.txt|b.txt, c.txt" exempts "b.txt" but not
	 * "B.TXT" or a path ending in it.
	 */
	public static boolean isExempt(String fn)
	{
		stddbg(FPUtility.class.getName() + ".isExempt: start fn=[" + fn + "]");
		boolean isExempt = false;
		String fileList = CONFIG_PROP.getProperty(getProductCode() + "_EXEMPT_FILELIST");
		if (fileList != null)
		for (StringTokenizer st = new StringTokenizer(fileList, "| ,"); st.hasMoreTokens();)
		{
			String s = st.nextToken();
			if (s.equals(fn)) isExempt = true;
		}
		stddbg(FPUtility.class.getName() + ".isExempt: end isExempt=[" + isExempt + "]");
		return isExempt;
	}

	/**
	 * Delegates the check to the platform utility and returns whatever string it produces.
	 */
	public static String validateRequiredEnvVars() throws FPCriticalErrorException
	{
		stddbg(FPUtility.class.getName() + ".validateRequiredEnvVars: start");
		String vars = getPlatformUtility().validateRequiredEnvVars();
		stddbg(FPUtility.class.getName() + ".validateRequiredEnvVars: end vars=[" + vars + "]");
		return vars;
	}

	/**
	 * Reads the build-level file under the product install location and stores the result in
	 * ORIG_BLDLEVEL_PROP; a missing file or unresolved location throws to the caller.
	 */
	public static Properties loadOrigBldLevelProperties() throws Exception
	{
		stddbg(FPUtility.class.getName() + ".loadOrigBldLevelProperties: start");
		ORIG_BLDLEVEL_PROP = loadProperties(getInstallLocationForProduct() + getFileSeparator() + BLDLEVEL_FILENAME);
		stddbg(FPUtility.class.getName() + ".loadOrigBldLevelProperties: end o=[" + ORIG_BLDLEVEL_PROP + "]");
		return ORIG_BLDLEVEL_PROP;
	}

	/**
	 * Replaces the installed build-level file with the fixpack's copy by running the platform
	 * remove command and then the copy command, with both paths quoted for the shell.
	 */
	public static int storeFixpackBldLevelFileToInstalledLocation()
	{
		int rc = 0;
		stddbg("FPUtility.storeFixpackBldLevelFileToInstalledLocation: start ");
		String from = BLDLEVEL_FILENAME;
		String to   = getInstallLocationForProduct() + getFileSeparator() + BLDLEVEL_FILENAME;
		try
		{
			// The return value is the sum of both exit codes, so it is zero when both commands
			// exit with zero; an exception is only logged and leaves the sum gathered so far.
			rc += execute(getPlatformUtility().getRemoveCommand() + "\"" + to + "\"");
			rc += execute(getPlatformUtility().getCopyCommand()   + "\"" + from + "\" " + "\"" +  to + "\"");
		}
		catch (Exception e)
		{
			logMessage(e.toString());
		}
		stddbg("FPUtility.storeFixpackBldLevelFileToInstalledLocation: end ");
		return rc;
	}

	/**
	 * Reloads the fixpack build-level file into BLDLEVEL_PROP on every call, replacing any earlier
	 * contents.
	 */
	public static Properties loadFixpackProperties() throws Exception
	{
		stddbg("FPUtility.loadFixpackProperties: start ");
		BLDLEVEL_PROP = loadProperties(BLDLEVEL_FILENAME);
		stddbg("FPUtility.loadFixpackProperties: end ");
		return BLDLEVEL_PROP;
	}

	/**
	 * Opens the file before the try block, so a missing file throws FileNotFoundException
	 * directly; once open, the stream is closed even if parsing fails.
	 */
	public static Properties loadProperties(String filename) throws Exception
	{
		stddbg(FPUtility.class.getName() + ".loadProperties: start fn=[" + filename + "]");
		Properties p = null;
		FileInputStream fis = new FileInputStream(filename);
		try
		{
			BufferedInputStream bis = new BufferedInputStream(fis);
			p = new Properties();
			p.load(bis);
		}
		finally
		{
			fis.close();
		}
		stddbg(FPUtility.class.getName() + ".loadProperties: end");
		return p;
	}

	public static FPStringBundle getBundleForFixpackMessages()
	{
		return FPStringBundle.FIXPACK_MESSAGES_BUNDLE;
	}


	/**
	 * Compares the identifiers by their string forms, so ordering is character by character:
	 * "5.1.0" against "5.2.0" gives a negative result; any exception, such as a null argument,
	 * yields -1.
	 */
	public static int compareInstallIds(FPInstallIdentifier id1, FPInstallIdentifier id2)
	{
		stddbg("FPUtility.compareInstallIds: start id1=" + id1 + "; id2=" + id2);
		int res = -1;
		try
		{
			res = id1.toString().compareTo(id2.toString());
		}
		catch (Exception e){res = -1;}
		stddbg("FPUtility.compareInstallIds: end res=[" + res + "]");
		return res;
	}

	/**
	 * Looks up the name of the environment variable in the configuration under "<product
	 * code>_LOCATION_ENV_VAR", lets the platform utility adapt that name to its naming form, and
	 * returns the variable's value.
	 */
	public static String getInstallLocationForProduct()
	{
		stddbg(FPUtility.class.getName() + ".getInstallLocationForProduct: start");
		String loc = null;
		FPPlatformUtility u = getPlatformUtility();
		String key = CONFIG_PROP.getProperty(getProductCode() + "_LOCATION_ENV_VAR");
		key = u.createEnvVarNameFor(key);
		loc = u.getValueForEnvVar(key);
		stddbg(FPUtility.class.getName() + ".getInstallLocationForProduct: end loc=[" + loc + "]");
		return loc;
	}

	/**
	 * Same steps as getInstallLocationForProduct, but the variable name comes from the
	 * COMMON_LOCATION_ENV_VAR configuration key.
	 */
	public static String getInstallLocationForCommon()
	{
		stddbg(FPUtility.class.getName() + ".getInstallLocationForCommon: start");
		String loc = null;
		FPPlatformUtility u = getPlatformUtility();
		String key = CONFIG_PROP.getProperty("COMMON_LOCATION_ENV_VAR");
		key = u.createEnvVarNameFor(key);
		loc = u.getValueForEnvVar(key);
		stddbg(FPUtility.class.getName() + ".getInstallLocationForCommon: end loc=[" + loc + "]");
		return loc;
	}

	/**
	 * Opens the log file in append mode on every call and closes it afterwards, so each message is
	 * written out immediately; a null message writes a single space without a timestamp.
	 */
	public static void logMessage(String message)
	{
		Calendar date = Calendar.getInstance();
        String outStr = FPUtility.dateFormat.format(date.getTime());

		try
		{
			FileOutputStream os  = new FileOutputStream(LOG_FILENAME, true);
			PrintWriter pw    = new PrintWriter(os, true);
			if (message != null) pw.println(outStr + message);
			else pw.println(" ");
			pw.close();
			os.close();
		}
		catch (Exception e)
		{
			// A write failure goes to stderr, which also passes the text to stddbg, so it never
			// recurses back into logMessage.
			stderr(FPUtility.class.getName() + ".logMessage: Exception " + e + " writing to " + LOG_FILENAME);
		}
	}

	//=================================================================================
    // Clear the screen
    //=================================================================================
	public static void clearScreen()
	{
		if (!quite)
			stdout("\033c");
	}

	/**
	 * Runs the command with nothing masked in the log.
	 */
	public static int execute(String command)
	{
		return execute(command, null);
	}

	/**
	 * Runs a shell command with its output redirected to two files in the working directory, waits
	 * for it, and loads the captured text into cmdStdout and cmdStderr; the return is the exit
	 * code, 1000 if it never ran, or 2000 after an exception.
	 */
	public static int execute(String command, String[] sensitiveData)
	{
		stddbg(FPUtility.class.getName() + ".execute: start cmd=[" + (sensitiveData == null ? command : "***") + "]");

		// On non-Windows platforms every '$' is escaped before the command reaches ksh, so the
		// shell does not expand variables in it.
		if (!windows)
			command = escapeChar(command);

		// we mask out any sensitive input data before logging
		String logCommand = command;
		if (sensitiveData != null)
		{
			String temp = command;
			// loop through data
			for (int k=0; k<sensitiveData.length; k++)
			{
				// build a string of asterisks equal to the length of sensitiveData[k]
				StringBuffer stars = new StringBuffer();
				for (int l=0; l<sensitiveData[k].length(); l++)
					stars.append("*");
				// search for instances of sensitiveData[k] and replace with stars
				StringBuffer sb = new StringBuffer(temp);
				// Each occurrence is overwritten by the same number of stars, so positions stay
				// aligned: with data {"secret"}, "login -p secret" is logged as "login -p ******".
				for (int j=temp.indexOf(sensitiveData[k]); j>=0; j = temp.indexOf(sensitiveData[k], j+1))
				{
					sb.replace(j, j+sensitiveData[k].length(), stars.toString());
				}
				temp = sb.toString();
			}
			logCommand = temp;
			logMessage(FPUtility.class.getName() + ".execute: [" + temp + "]");
		}
		else
		{
			logMessage(FPUtility.class.getName() + ".execute: [" + command + "]");
		}

		int rc = 1000;
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		cmdStdout = "";
		cmdStderr = "";
		Runtime runtime = null;
		Process process = null;
		String line = null;
		String errfile = "errfile.out";
		String outfile = "outfile.out";

		String[] cmdArray = new String[3];
		// On Windows the whole command line, including redirections, is passed to cmd as a single
		// string and the other two array slots are unused; elsewhere ksh receives the command as
		// one -c argument.
		if (windows)
		{
			cmdArray[0] = new String("cmd /c " + command + " > " + outfile + " 2> " + errfile);
			cmdArray[1] = "";
			cmdArray[2] = "";
		}
		else
		{
			cmdArray[0] = "/usr/bin/ksh";
			cmdArray[1] = "-c";
			cmdArray[2] = new String(command + " > " + outfile + " 2> " + errfile);
		}

		try
		{
			runtime = Runtime.getRuntime();
			process = windows
			  ? runtime.exec(cmdArray[0])
			  : runtime.exec(cmdArray);

			// Output is read from the redirect files only after the process ends, so the files
			// hold its complete output.
			process.waitFor();

			rc = process.exitValue();

			InputStreamReader fis = null;
			BufferedReader bfr = null;
			FileInputStream outStream = new FileInputStream(outfile);
			// available() of zero is treated as an empty file, leaving cmdStdout empty without
			// reading.
			if (outStream.available() > 0)
			{
				fis = new InputStreamReader(outStream);
				bfr = new BufferedReader(fis);
				line = null;
				stdout = new StringBuffer();
				while (true)
				{
					line = bfr.readLine();
					if (line == null) break;
					// Lines are joined with '\n' and no trailing newline, so two output lines "a"
					// and "b" give "a\nb".
					if (stdout.length() > 0) stdout.append("\n");
					stdout.append(line);
				}
				if (stdout.length() > 0)
					cmdStdout = stdout.toString();
				else
					cmdStdout = "";
				bfr.close();
				fis.close();
			}
			else
				cmdStdout = "";
			outStream.close(); 
			process.destroy();

			FileInputStream errStream = new FileInputStream(errfile);
			if (errStream.available() > 0)
			{
				InputStreamReader isr = new InputStreamReader(errStream);
				bfr = new BufferedReader(isr);
				line = null;
				stderr = new StringBuffer();
				while (true)
				{
					line = bfr.readLine();
					if (line == null) break;
					if (stderr.length() > 0) stderr.append("\n");
					stderr.append(line);
				}
				if (stderr.length() > 0)
					cmdStderr = stderr.toString();
				else
					cmdStderr = "";
				bfr.close();
				isr.close();
			}
			else
				cmdStderr = "";
			errStream.close();
			process.destroy();
		}
		catch (Exception e)
		{
			// The exception path overrides any exit code already read, so 2000 also covers a
			// missing redirect file after the command ran.
			rc = 2000;
			String msg = FPUtility.class.getName() + ".execute: Exception encountered while executing [" + logCommand + "]";
			logMessage(msg);
			stdout(msg);
			stddbg(msg);
			e.printStackTrace();
		}

		// Captured output is appended to the log after the command line and before the return
		// code.
		if (cmdStdout.length() > 0)
		{
			logMessage(cmdStdout);
		}
        	if (cmdStderr.length() > 0)
		{
			logMessage(cmdStderr);
		}

		logMessage(FPUtility.class.getName() + ".execute: return rc=" + rc);
		stddbg(FPUtility.class.getName() + ".execute: return stdout=[" + cmdStdout + "]");
		stddbg(FPUtility.class.getName() + ".execute: return stderr=[" + cmdStderr + "]");
		stddbg(FPUtility.class.getName() + ".execute: return rc=" + rc);

		return rc;
	}	

	/**
	 * Shows the message and reads lines until validateInput accepts one; an empty line selects
	 * defaultAns, and in quite mode the default is returned without any prompt.
	 */
	public static String prompt(String promptMsg, String[] answers, String defaultAns)
	{
		stddbg(FPUtility.class.getName() + ".prompt: start pmsg=[" + promptMsg + "]");
		String response = defaultAns;
		if (quite)
		{
			stddbg(FPUtility.class.getName() + ".prompt: silent: returning [" + defaultAns + "]");
			stddbg(FPUtility.class.getName() + ".prompt: retval=[" + response + "]");
			return response;
		}
		try
		{
    		// A new reader over System.in is created on each call.
    		InputStreamReader inread = new InputStreamReader(System.in);
    		BufferedReader in = new BufferedReader(inread);
			stdout(promptMsg);
			response = in.readLine();
			stddbg(FPUtility.class.getName() + ".prompt: retval=[" + response + "]");
			while (!validateInput(answers, response))
			{
				stddbg(FPUtility.class.getName() + ".prompt: Invalid input specification.");
				stdout("Invalid input specification.");
				stdout(promptMsg);
				response = in.readLine();
				stddbg(FPUtility.class.getName() + ".prompt: retval=[" + response + "]");
			}
			if (response.length() == 0) response = defaultAns;
		}
		catch (Exception e)
		{
			stddbg(FPUtility.class.getName() + ".prompt: Exception: " + e.getMessage());
		}
		stdout(" ");
		stddbg(FPUtility.class.getName() + ".prompt: retval=[" + response + "]");
		return response;
	}

	/**
	 * A null list accepts any input and an empty input is accepted as choosing the default;
	 * otherwise the value must equal one entry exactly, case included.
	 */
	public static boolean validateInput(String[] expVals, String inputVal)
	{
		stddbg(FPUtility.class.getName() + ".validateInput: start expVals=[" + expVals + "], val=[" + inputVal + "]");
		if (expVals == null) 
		{
			stddbg(FPUtility.class.getName() + ".validateInput: end o=[true]");
			return true;
		}

		//accept default value
		if (inputVal.length() == 0)
		{
			stddbg(FPUtility.class.getName() + ".validateInput: end o=[true]");
			return true;
		}
		for (int i=0; i<expVals.length; i++)
		{
			if (expVals[i].equals(inputVal)) 
			{
				stddbg(FPUtility.class.getName() + ".validateInput: end o=[true]");
				return true;
			}
		}
		stddbg(FPUtility.class.getName() + ".validateInput: end o=[false]");
		return false;
	}

	/**
	 * A null value prints an empty line rather than "null".
	 */
	public static void stdout(String value)
    {
		if (value != null) System.out.println(value);
		else System.out.println("");
    }

	/**
	 * Errors are also copied to the debug file through stddbg.
	 */
	public static void stderr(String value)
    {
		if (value != null) System.err.println(value);
		else System.err.println("");
		stddbg(value);
    }

	/**
	 * Does nothing unless debug is set; each line is timestamped and appended by reopening the
	 * file, and write failures go straight to System.err to avoid recursion.
	 */
	public static void stddbg(String value)
    {
		if (debug)
		{
			Calendar date = Calendar.getInstance();
			String outStr = FPUtility.dateFormat.format(date.getTime());
			try
			{
				FileOutputStream os  = new FileOutputStream(FPUtility.DBG_FILENAME, true);
				PrintWriter pw    = new PrintWriter(os, true);

				if (value != null) pw.println(outStr + value);
				else pw.println(" ");

				pw.close();
				os.close();
			}
			catch (Exception e)
			{
				System.err.println(FPUtility.class.getName() + ".stddbg: Exception " + e + " writing to " + DBG_FILENAME);
			}
		}
	}

	/**
	 * Prefixes every '$' with a backslash, for example "echo $HOME" becomes "echo \$HOME": each
	 * pass copies the text from start up to the '$', appends "\$", and moves start past it.
	 */
	public static String escapeChar(String  i)
	{
		// Strings without '$' are returned as the same instance with no copying.
		if (i.indexOf("$") < 0) return i;
		stddbg("FPUtility.escapeChar: i=[" + i + "]");
		StringBuffer o = new StringBuffer();
		int start = 0;
		int pos = 0;
		pos = 0;
		while ((pos = i.indexOf("$", pos)) >= 0)
		{
			o.append(i.substring(start, pos)).append("\\$");
			start = ++pos;
		}
		o.append(i.substring(start));
		stddbg("FPUtility.escapeChar: o=[" + o + "]");
		return o.toString();
	}

	/**
	 * Left-pads with '0', so padString("7", 3) gives "007".
	 */
	public static String padString(String o, int len)
	{
		return padString(o, len, '0');
	}

	public static String padString(String o, int len, char padChar)
	{
		// Strings already at or over the target length are returned unchanged, never truncated;
		// otherwise len minus the length pad characters are prepended.
		if (o.length() >= len) return o;
		int pl = len - o.length();
		char[] padArr = new char[pl];
		for (int i=0; i<pl; i++)
			padArr[i] = padChar;
		String padStr = new String(padArr);
		return padStr + o;
	}
}
