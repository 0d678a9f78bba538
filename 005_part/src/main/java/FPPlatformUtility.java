import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class will abstract the platform intricacies from the core
 * program.  The purpose is to delegate the key routines to other
 * platform-specific objects, which will extend from this class.
 */
public class FPPlatformUtility
{

	// File and command information
	protected static String FIXPACK_LST_FILENAME = FPUtility.FIXPACK_LST_FILENAME;
	/**
	 * Each command ends in a space because callers append the operand straight after it, e.g. "rm
	 * -f " + name.
	 */
	protected static String COPY_COMMAND 	= "cp -fp ";
	protected static String REMOVE_COMMAND 	= "rm -f ";
	protected static String MKDIR_COMMAND 	= "mkdir -p ";
	protected static String RMDIR_COMMAND 	= "rm -fr ";
	protected static String CHOWN_COMMAND 	= "chown -f ";
	protected static String CHGRP_COMMAND 	= "chgrp -f ";
	protected static String CHMOD_COMMAND 	= "chmod ";

	// Need this so we can execute the 'env' command only once
	protected static Properties envProp = null;

	/**
	 * Used to check for any required environment variables.
	 */
	public String validateRequiredEnvVars() throws FPCriticalErrorException
	{
		FPUtility.stddbg("FPPlatformUtility.validateRequiredEnvVars: start");

		String one_env_var;
		String req_str = FPUtility.getRequiredEnvVars();
		// Names may be separated by pipes, spaces or commas; runs of separators count as one, so
		// "A| B,,C" gives A, B and C.
		StringTokenizer tok = new StringTokenizer(req_str,"| ,");
		// Stays null when every variable is set, so callers test the result against null rather
		// than for an empty string.
		String unset_vars = null;

		while(tok.hasMoreTokens())
		{
			// Get the name of a variable.
			one_env_var = tok.nextToken();

			// See if the variable is set.
			if( getValueForEnvVar(one_env_var) == null)
			{
				// Variable is not set, add it to the unset list
				if(unset_vars == null)
					unset_vars = one_env_var;
				else
					unset_vars = unset_vars + ", " + one_env_var;
			}
		}

		FPUtility.stddbg("FPPlatformUtility.validateRequiredEnvVars: end unset_vars=["+unset_vars+"]");

		// Unset names are joined with ", "; for "A|B|C" with A and C unset the result is "A, C".
		return unset_vars;
	}


	/**
	 * Override this method if the product has a specific install identifier.
	 */
	public FPInstallIdentifier getInstallId()
	{
		FPUtility.stddbg("FPPlatformUtility.getInstallId: noop");

		return null;
	}


	/**
	 * Override this method if the product has a specific install identifier.
	 */
	public int setInstallId(FPInstallIdentifier id) throws FPCriticalErrorException
	{
		FPUtility.stddbg("FPPlatformUtility.setInstallId: noop");

		return 0;
	}


	/**
	 * Override this method if there is some sort of unique way to determine the components.
	 */
	public Vector getInstalledComponents()
	{
		FPUtility.stddbg("FPPlatformUtility.getInstalledComponents: noop");

		return new Vector();
	}


	public void setFilePermissions(String fname, String per) throws FPCriticalErrorException
	{
		FPUtility.stddbg("FPPlatformUtility.setFilePermissons: start f=["+fname+", per=["+per+"]");
		// Only the file name is quoted, so names with spaces reach the shell as one argument; per
		// is passed as the mode, e.g. "755" runs chmod 755 "name".
		FPUtility.execute(CHMOD_COMMAND + per + " \"" + fname + "\"");
		FPUtility.stddbg("FPPlatformUtility.setFilePermissons: end");
	}


	public void setFileOwner(String fname, String owner) throws FPCriticalErrorException
	{
		FPUtility.stddbg("FPPlatformUtility.setFileOwner: start fn=["+fname+", own=["+owner+"]");
		// Same quoting as setFilePermissions; owner is passed unquoted as chown's first argument.
		FPUtility.execute(CHOWN_COMMAND + owner + " \"" + fname + "\"");
		FPUtility.stddbg("FPPlatformUtility.setFileOwner: end");
	}


	public void setFileGroup(String fname, String group) throws FPCriticalErrorException
	{
		FPUtility.stddbg("FPPlatformUtility.setFileGroup: start fn=["+fname+", grp=["+group+"]");
		// Same quoting as setFilePermissions; group is passed unquoted as chgrp's first argument.
		FPUtility.execute(CHGRP_COMMAND + group + " \"" + fname + "\"");
		FPUtility.stddbg("FPPlatformUtility.setFileGroup: end");
	}


	public String getCopyCommand()
	{
		FPUtility.stddbg("FPPlatformUtility.getCopyCommand: cmd=["+COPY_COMMAND+"]");

		return COPY_COMMAND;
	}


	public String getRemoveCommand()
	{
		FPUtility.stddbg("FPPlatformUtility.getRemoveCommand: cmd=["+REMOVE_COMMAND+"]");

		return REMOVE_COMMAND;
	}

	
	public String getMkdirCommand()
	{
		FPUtility.stddbg("FPPlatformUtility.getMkdirCommand: cmd=["+MKDIR_COMMAND+"]");

		return MKDIR_COMMAND;
	}


	public String getRmdirCommand()
	{
		FPUtility.stddbg("FPPlatformUtility.getRmdirCommand: cmd=["+RMDIR_COMMAND+"]");

		return RMDIR_COMMAND;
	}


	/**
	 * Used to create a OS-specific system variable name.  Specifying the call
	 * to the shell environment has this capability by default.
	 */
	public String createEnvVarNameFor(String var)
	{
		FPUtility.stddbg("FPPlatformUtility.createEnvVarNameFor var=["+var+"]");

		// The base class returns the name unchanged; a subclass may rewrite it for its shell.
		return var;
	}


	/**
	 * Used to create a list of "English Names" for each component.
	 */
	public Vector getInstalledComponentsForDisplay(Vector v)
	{
		return v;
	}
		

	/**
	 * Used to look up the value of an environment variable.  The output of
	 * the 'env' command is read once and cached.
	 */
	public String getValueForEnvVar(String var)
	{
		FPUtility.stddbg("FPPlatformUtility.getValueForEnvVar: start var=["+var+"]");

		String val = null;

		// envProp is static, so 'env' runs once per JVM and every instance shares the result;
		// later changes to the environment are not seen.
		if(envProp == null) {
			FPUtility.stddbg("FPPlatformUtility.getValueForEnvVar: read env");

			// The output is written to a file so that loadProperties can read each NAME=value line
			// as one property.
			FPUtility.execute("env");
			File tmpFile = null;
			String fname = null;
			try
			{
				tmpFile = File.createTempFile("env", ".out");
				tmpFile.setReadable(false, false);
				tmpFile.setReadable(true, true);
				fname = tmpFile.getPath();
				// false truncates any earlier file rather than appending to it.
				FileOutputStream fos = new FileOutputStream(fname, false);
				PrintWriter pw = new PrintWriter(fos, false);
				pw.println(FPUtility.cmdStdout);
				pw.close();
				fos.close();

				envProp = FPUtility.loadProperties(fname);
			}
			catch(Exception e)
			{
				FPUtility.stderr("FPPlatformUtility.getValueForEnvVar: Exception "+e+" writing to "+fname);
			}
			finally
			{
				if(tmpFile != null)
					tmpFile.delete();
			}
		}

		// Gives null when the variable was not in the 'env' output, which is what
		// validateRequiredEnvVars treats as unset.
		val = (envProp == null) ? null : envProp.getProperty(var);

		FPUtility.stddbg("FPPlatformUtility.getValueForEnvVar: end val=["+val+"]");

		return val;
	}


	/**
	 * Used to translate the fixpack.lst  record into a FPFile object.
	 */
	public FPFile parseFixpackRecord(String fixpack_entry)
	{
		FPUtility.stddbg("FPPlatformUtility.parseFixpackRecord: start line=["+fixpack_entry+"]");
		FPFile o = null;
		try
		{  
			// This is a fix pack file
			String fname="";
			String package_name="";
			String dest_name="";
			String level="";
			String props="";
			String perms="";

			// Prepend EMPTY if we are beginning with a pipe.
			if(fixpack_entry.charAt(0) == '|')
				fixpack_entry = "EMPTY"+fixpack_entry;

			// Get the tokens
			String[] fields = fixpack_entry.split("\\|", -1);

			//1)Filename
			fname = fields.length > 0 ? fields[0] : "";
			//2)Package name
			package_name = fields.length > 1 ? fields[1] : "";
			//3)Destination name
			dest_name = fields.length > 2 ? fields[2] : "";
			//4)Level
			level = fields.length > 3 ? fields[3] : "";
			//5)Props
			props = fields.length > 4 ? fields[4] : "";
			//6)perms
			perms = fields.length > 5 ? fields[5] : "";

			// Set the file name to empty if we detect the String "EMPTY" due to a pipe at the beginning of the
			// fixpack.lst line
			if(fname.equals("EMPTY"))
				fname="";

			// Create the object
			o = new FPFile(fname, props, perms, package_name, dest_name, level);
			FPUtility.stddbg("FPPlatformUtility.parseFixpackRecord: end o=["+o+"]");
			return o;
		}
		catch(Exception e)
		{
			// An empty record makes charAt(0) throw and ends here, so the caller gets null for it
			// as for any other failure.
			FPUtility.stderr("An exception occurred while parsing fixpack record for file \"" + FIXPACK_LST_FILENAME + "\".  Exception:["+e+"]");
			FPUtility.stddbg("FPPlatformUtility.parseFixpackRecord: exception o=[null]");
			return null;
		}
	}


}
