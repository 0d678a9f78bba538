public class MiDefControl
{
	// The following fields are required to connect to Content Manager

	public String CM7DBName = new String();
	/**
	 * Also names the exported jar in the last step's instructions, so "DB1" is shown as "DB1.jar".
	 */
	public String CM8DBName = new String();
	public String CM8AdminID = new String();
	public String CM8AdminPW = new String();
	public String CM8SchemaID = new String();

	public boolean bDefItemName;

	// The following is a directory name indicating where to export files.
	public String ExportPath = new String();

	// The following is a string indicating what language to use when displaying item type
	// names and attribute names.
	public String LangCode = new String("ENU");

	// The following is a code page that matches the language code above.
	public int CodePage;

	// The following numbers indicate return information about what happened
	// during the native calls.
	public int ErrorCode;
	/**
	 * Callers test ErrorCode after a native call and report any nonzero value together with
	 * errorString.
	 */
	public int ExtErrorCode;

	// This is optional error string.
	public String errorString = new String();
}
