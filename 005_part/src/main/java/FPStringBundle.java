/*
 * Wraps one ResourceBundle found by base name and returns its strings, with placeholders filled in
 * by MessageFormat. The constructor loads the bundle once, and every lookup after that goes
 * through getString(key). Each failure is reported through FPUtility.stderr rather than thrown. A
 * failed lookup returns an empty string, so callers always get a non-null result. The overloads
 * with one to six arguments pack them into an array and pass it to the Object[] overload, which
 * looks up the pattern first and then formats it.
 */
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class will be used to access the string resources from the fp_messages.properties
 * file.
 */
public class FPStringBundle
{

	// Base names for programs that use Resource Bundles
	public static FPStringBundle FIXPACK_MESSAGES_BUNDLE = new FPStringBundle("fp_messages");

	/**
	 * Stays null when the bundle cannot be found, which turns every later lookup into an empty
	 * string.
	 */
	private ResourceBundle bundle;
	private String baseName;

	public FPStringBundle(String base)
	{
		try
		{
			bundle = ResourceBundle.getBundle(base);
			baseName = base;
		}
		catch(MissingResourceException e)
		{
			FPUtility.stderr("Resource bundle for base name "+base+"not found.");
		}
	}

	public String getString(String key)
	{
		// Stays "" when the bundle or key is null or the lookup throws, so callers never need a
		// null check.
		String s="";

		if(bundle == null)
			FPUtility.stderr("FPStringBundle::getString: Resource bundle is NULL.");
		else if(key == null)
			FPUtility.stderr("FPStringBundle::getString: A NULL key was specified.");
		else
		{
			try
			{
				s = bundle.getString(key);
			}
			catch(Exception e)
			{
				if(e instanceof MissingResourceException)
					FPUtility.stderr("The key ["+key+"] was not found in the bundle with base ["+baseName+"].");
				else
					FPUtility.stderr("An exception occurred while getting key ["+key+"] from bundle with base ["+baseName+"].  Exception=["+e+"]");
			}
		}

		return s;
	}

	public String getString(String key, String arg)
	{
		String args[] = new String[1];
		args[0] = arg;
		return getString(key, args);
	}

	public String getString(String key, String arg1, String arg2)
	{
		String args[] = new String[2];
		args[0] = arg1;
		args[1] = arg2;
		return getString(key, args);
	}

	public String getString(String key, String arg1, String arg2, String arg3)
	{
		String args[] = new String[3];
		args[0] = arg1;
		args[1] = arg2;
		args[2] = arg3;
		return getString(key, args);
	}

	public String getString(String key, String arg1, String arg2, String arg3, String arg4)
	{
		String args[] = new String[4];
		args[0] = arg1;
		args[1] = arg2;
		args[2] = arg3;
		args[3] = arg4;
		return getString(key, args);
	}

	public String getString(String key, String arg1, String arg2, String arg3, String arg4, String arg5)
	{
		String args[] = new String[5];
		args[0] = arg1;
		args[1] = arg2;
		args[2] = arg3;
		args[3] = arg4;
		args[4] = arg5;
		return getString(key, args);
	}

	public String getString(String key, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
	{
		String args[] = new String[6];
		args[0] = arg1;
		args[1] = arg2;
		args[2] = arg3;
		args[3] = arg4;
		args[4] = arg5;
		args[5] = arg6;
		return getString(key, args);
	}

	public String getString(String key, Object[] args)
	{
		// A missing key yields "", and formatting "" gives "", so an absent message stays empty
		// instead of failing.
		String msg = getString(key);

		// Do the message formatting/substitution
		try
		{
			// Each {n} is replaced by args[n]. For example, "Copied {0} to {1}" with "a.txt" and
			// "/opt" gives "Copied a.txt to /opt". A single quote in the pattern starts a quoted
			// section. If formatting throws, the unformatted pattern is returned.
			msg = MessageFormat.format(msg, args);
		}
		catch(Exception e)
		{
			FPUtility.stderr("FPStringBundle.getString:  Key=["+key+"]; Msg=["+msg+"]; Exception=["+e+"]");
		}

		return msg;
	}

	public String getBaseName()
	{
		// Null if the constructor could not load the bundle, because it is only assigned after
		// getBundle succeeds.
		return this.baseName;
	}
}
