/**
 * Prints the messages of the setup programs from the du_messages.properties bundle.
 */
public class DUIntlMsg
{
	private FPStringBundle bundle = new FPStringBundle("du_messages");

	public void print(String key, String arg)
	{
		System.out.print(bundle.getString(key, arg));
	}

	public void println(String key)
	{
		System.out.println(bundle.getString(key));
	}
}
