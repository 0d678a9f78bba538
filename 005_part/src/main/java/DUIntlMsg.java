import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Prints the messages of the setup programs from the du_messages.properties bundle.
 */
public class DUIntlMsg
{
	private ResourceBundle bundle = ResourceBundle.getBundle("du_messages");

	public void print(String key, String arg)
	{
		System.out.print(MessageFormat.format(bundle.getString(key), new Object[] { arg }));
	}

	public void println(String key)
	{
		System.out.println(bundle.getString(key));
	}
}
