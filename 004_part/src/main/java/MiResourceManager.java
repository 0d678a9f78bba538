/*
 * Looks up localized strings in one static resource bundle, named migration unless another is
 * loaded, and fills their placeholders with MessageFormat. The bundle loads lazily for the default
 * locale on the first lookup and is kept for every later call.
 */
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class MiResourceManager
{
	private static ResourceBundle _uiResources = null;
	private static final String _resBundle = "migration";

	static void loadResourceBundle()
	{
		if (_uiResources == null)
			_uiResources = ResourceBundle.getBundle(_resBundle);
	}

	static void loadResourceBundle(String resBundle)
	{
		// A null name leaves the current bundle in place; otherwise it replaces it for all
		// callers.
		if (resBundle != null)
			_uiResources = ResourceBundle.getBundle(resBundle);
	}

	static void loadResourceBundle(String resBundle, Locale locale)
	{
		if (resBundle != null && locale != null)
			_uiResources = ResourceBundle.getBundle(resBundle, locale);
	}

	public static String getString(String key)
	{
		return MiResourceManager.getString(key, null);
	}

	public static String getString(String key, Object[] arguments)
	{
		String label = null;

		if (_uiResources==null)
			loadResourceBundle(_resBundle, Locale.getDefault());

		// An unknown key makes ResourceBundle.getString throw MissingResourceException, which this
		// method does not catch, unlike MiUIUtilities.getUIString.
		if (_uiResources != null)
			label = MessageFormat.format(_uiResources.getString(key),
						arguments);

		if (null != label)
		{
			return label;
		}
		else
			return "***Missing Resource***";
	}
}
