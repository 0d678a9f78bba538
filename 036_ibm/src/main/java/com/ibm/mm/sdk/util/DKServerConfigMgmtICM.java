/*
 * Edits two line-based configuration files in one directory: server definitions as blocks of
 * KEY=value lines, and connect IDs as single encoded lines. Each public change reads the whole
 * file into a vector of its non-blank lines, finds the target by a case-insensitive name match,
 * edits the vector in place and rewrites the whole file. The seeErrors switch decides whether
 * adding a duplicate or changing a missing entry throws or does nothing. The character set setting
 * applies only to the connect ID file and the bytes it encodes; the server file always uses the
 * platform default.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Keeps the library server entries of cmbicmsrvs.ini and the database connect IDs of
 * cmbicmenv.ini, both in the configuration directory. A server entry is the block of KEY=value
 * lines from its ICMSERVER line up to the next ICMSERVER line; a connect ID is one line
 * ID=(Base64 of "userid;password"), as DKDatastoreICM reads them.
 */
public class DKServerConfigMgmtICM implements PGenMessageId
{
	private static final String SERVERS_FILE = "cmbicmsrvs.ini";
	private static final String ENV_FILE = "cmbicmenv.ini";

	/**
	 * Every file path is resolved against this directory; "." means the process's working
	 * directory.
	 */
	private String _dir;
	/**
	 * Starts on, so a duplicate add or a missing target throws until the caller turns it off.
	 */
	private boolean _seeErrors = true;
	/**
	 * The empty string means the platform default character set in read, write and connectIdLine.
	 */
	private String _charSetName = "";

	/** Uses the directory CMCFGDIR of the cmbcmenv bundle, or the current directory. */
	public DKServerConfigMgmtICM()
	{
		String dir = ".";
		// A missing bundle and a missing CMCFGDIR key both raise MissingResourceException, so
		// either case leaves the directory at ".".
		try {
			dir = ResourceBundle.getBundle("cmbcmenv").getString("CMCFGDIR");
		} catch (MissingResourceException e) {
		}
		_dir = dir;
	}

	public DKServerConfigMgmtICM(String dir)
	{
		_dir = dir;
	}

	/** When on, adding an entry that exists or changing one that does not is an error. */
	public void setSeeErrorsEnabled(boolean seeErrors)
	{
		_seeErrors = seeErrors;
	}

	/** The character set of cmbicmenv.ini and of the encoded user IDs; empty is the default. */
	public void setCharSetName(String charSetName)
	{
		// Null becomes empty so the later equals("") checks never meet a null.
		_charSetName = (charSetName == null) ? "" : charSetName;
	}

	public void add(DKServerConfigDefICM def) throws Exception
	{
		// The server file is read with the platform default character set, whatever setCharSetName
		// was given.
		Vector lines = read(SERVERS_FILE, "");
		// Names match case-insensitively, so an existing entry "LIBSRV" blocks adding "libsrv".
		if (findServer(lines, def.getName()) >= 0) {
			if (_seeErrors)
				throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_ENTRY_ALREADY_ADDED));
			return;
		}
		// A new block is appended after the last line of the file.
		lines.addAll(serverLines(def));
		write(SERVERS_FILE, "", lines);
	}

	public void update(DKServerConfigDefICM def) throws Exception
	{
		Vector lines = read(SERVERS_FILE, "");
		int start = findServer(lines, def.getName());
		if (start < 0) {
			if (_seeErrors)
				throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_ENTRY_NOT_FOUND));
			return;
		}
		int end = blockEnd(lines, start);
		// Clearing the subList view removes those lines from the vector itself.
		lines.subList(start, end).clear();
		lines.addAll(start, serverLines(def));
		write(SERVERS_FILE, "", lines);
	}

	public void del(String serverName) throws Exception
	{
		Vector lines = read(SERVERS_FILE, "");
		int start = findServer(lines, serverName);
		if (start < 0) {
			if (_seeErrors)
				throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_ENTRY_NOT_FOUND));
			return;
		}
		// Removes the ICMSERVER line and every following line up to the next server line; lines
		// above the first ICMSERVER line belong to no block and are never removed.
		lines.subList(start, blockEnd(lines, start)).clear();
		write(SERVERS_FILE, "", lines);
	}

	public boolean hasDatabaseConnectId(String connectId) throws Exception
	{
		// A missing file reads as empty, so the answer is then false.
		return findConnectId(read(ENV_FILE, _charSetName), connectId) >= 0;
	}

	public void addDatabaseConnectId(String connectId, String userId, String password) throws Exception
	{
		// Credentials are checked before the file is read, so empty values fail even when the
		// connect ID is absent.
		checkUserIdPassword(userId, password);
		Vector lines = read(ENV_FILE, _charSetName);
		if (findConnectId(lines, connectId) >= 0) {
			if (_seeErrors)
				throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_ENTRY_ALREADY_ADDED));
			return;
		}
		lines.addElement(connectIdLine(connectId, userId, password));
		write(ENV_FILE, _charSetName, lines);
	}

	public void updateDatabaseConnectId(String connectId, String userId, String password) throws Exception
	{
		checkUserIdPassword(userId, password);
		Vector lines = read(ENV_FILE, _charSetName);
		int i = findConnectId(lines, connectId);
		if (i < 0) {
			if (_seeErrors)
				throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_ENTRY_NOT_FOUND));
			return;
		}
		// The line is rewritten at the same index, with the key spelled as this call passes it.
		lines.setElementAt(connectIdLine(connectId, userId, password), i);
		write(ENV_FILE, _charSetName, lines);
	}

	public void deleteDatabaseConnectId(String connectId) throws Exception
	{
		Vector lines = read(ENV_FILE, _charSetName);
		int i = findConnectId(lines, connectId);
		if (i < 0) {
			if (_seeErrors)
				throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_ENTRY_NOT_FOUND));
			return;
		}
		lines.removeElementAt(i);
		write(ENV_FILE, _charSetName, lines);
	}

	private void checkUserIdPassword(String userId, String password) throws Exception
	{
		if (userId == null || password == null || userId.equals("") || password.equals(""))
			throw new Exception(PGenMessage.getMessage(DK_CM_GENMSG_UTIL_NO_UIDPW_SUPPLIED));
	}

	private String connectIdLine(String connectId, String userId, String password) throws Exception
	{
		String value = userId + ";" + password;
		// An unknown character set name makes getBytes throw before anything is written.
		byte[] bytes = _charSetName.equals("") ? value.getBytes() : value.getBytes(_charSetName);
		// For connect ID "DB1" the line is "DB1=(" followed by the Base64 text and ")".
		return connectId + "=(" + PBase64.encode(bytes) + ")";
	}

	private static int findConnectId(Vector lines, String connectId)
	{
		for (int i = 0; i < lines.size(); i++) {
			String line = ((String) lines.elementAt(i)).trim();
			// eq > 0 skips lines with no '=' and lines that start with '='.
			int eq = line.indexOf('=');
			// The key is trimmed, so "DB1 =(...)" matches a lookup for "db1".
			if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(connectId))
				return i;
		}
		return -1;
	}

	private static int findServer(Vector lines, String serverName)
	{
		for (int i = 0; i < lines.size(); i++) {
			String line = ((String) lines.elementAt(i)).trim();
			// The name is the trimmed text after the first '=', so "ICMSERVER = LIBSRV" yields
			// "LIBSRV".
			if (isServerLine(line) && line.substring(line.indexOf('=') + 1).trim().equalsIgnoreCase(serverName))
				return i;
		}
		return -1;
	}

	private static boolean isServerLine(String line)
	{
		// The separator is part of the prefix so that keys such as ICMSERVERREPTYPE= are not taken
		// as the start of a block.
		return line.startsWith("ICMSERVER=") || line.startsWith("ICMSERVER ");
	}

	private static int blockEnd(Vector lines, int start)
	{
		// The returned end is exclusive; the last block runs to the end of the vector.
		int end = start + 1;
		while (end < lines.size() && !isServerLine(((String) lines.elementAt(end)).trim()))
			end++;
		return end;
	}

	private static Vector serverLines(DKServerConfigDefICM def)
	{
		Vector v = new Vector();
		// This line must come first, because findServer and blockEnd locate a block by it.
		v.addElement("ICMSERVER=" + def.getName());
		v.addElement("ICMSERVERREPTYPE=" + def.getRepositoryType());
		v.addElement("ICMSCHEMA=" + def.getSchemaName());
		v.addElement("ICMSSO=" + (def.isSingleSignOn() ? "TRUE" : "FALSE"));
		v.addElement("ICMDBAUTH=" + (def.isServerAuthentication() ? "SERVER" : "CLIENT"));
		v.addElement("ICMREMOTE=" + (def.isRemote() ? "TRUE" : "FALSE"));
		v.addElement("ICMHOSTNAME=" + def.getHostName());
		// A port of 0 is written as an empty value.
		v.addElement("ICMPORT=" + (def.getPortNumber() == 0 ? "" : Integer.toString(def.getPortNumber())));
		v.addElement("ICMREMOTEDB=" + def.getRemoteDatabase());
		v.addElement("ICMNODENAME=" + def.getNodeName());
		v.addElement("ICMOSTYPE=" + def.getOSType());
		v.addElement("ICMJDBCDRIVER=" + def.getJDBCDriver());
		v.addElement("ICMJDBCURL=" + def.getJDBCConnectionURL());
		// The other settings of the tool's usage, under ICM and the switch's name
		v.addElement("ICMJNDIREF=" + def.getJNDIReference());
		v.addElement("ICMDBVER=" + def.getDatabaseVersion());
		v.addElement("ICMGMTSYSATTRTS=" + flag(def.getGMTSysAttrTimestamp()));
		v.addElement("ICMGMTSYSATTRDATE=" + flag(def.getGMTSysAttrDate()));
		v.addElement("ICMGMTUSERATTRTS=" + flag(def.getGMTUserAttrTimestamp()));
		v.addElement("ICMGMTUSERATTRDATE=" + flag(def.getGMTUserAttrDate()));
		v.addElement("ICMGMTUSERATTRTIME=" + flag(def.getGMTUserAttrTime()));
		v.addElement("ICMGMTDOCROUTINGATTRTS=" + flag(def.getGMTDocRoutingAttrTimestamp()));
		v.addElement("ICMSYSATTRTSASJAVASQLTS=" + flag(def.getSysAttrTimestampAsJavaSQLTimestamp()));
		v.addElement("ICMGMTSYSTS=" + flag(def.getGMTSysTimestamp()));
		v.addElement("ICMRMCOMMTYPE=" + def.getResourceManagerCommunicationType());
		v.addElement("ICMRMSSLTRUSTSTORE=" + def.getResourceManagerSSLTrustStore());
		v.addElement("ICMRMSSLTRUSTSTORETYPE=" + def.getResourceManagerSSLTrustStoreType());
		v.addElement("ICMRMSSLTRUSTSTOREPROVIDERNAME=" + def.getResourceManagerSSLTrustStoreProviderName());
		v.addElement("ICMRMSSLTRUSTMGRALGORITHM=" + def.getResourceManagerSSLTrustManagerAlgorithm());
		v.addElement("ICMRMSSLTRUSTMGRPROVIDERNAME=" + def.getResourceManagerSSLTrustManagerProviderName());
		v.addElement("ICMRMSSLKEYSTORE=" + def.getResourceManagerSSLKeyStore());
		v.addElement("ICMRMSSLKEYSTORETYPE=" + def.getResourceManagerSSLKeyStoreType());
		v.addElement("ICMRMSSLKEYSTOREPROVIDERNAME=" + def.getResourceManagerSSLKeyStoreProviderName());
		v.addElement("ICMRMSSLKEYMGRALGORITHM=" + def.getResourceManagerSSLKeyManagerAlgorithm());
		v.addElement("ICMRMSSLKEYMGRPROVIDERNAME=" + def.getResourceManagerSSLKeyManagerProviderName());
		v.addElement("ICMRMSSLCERTAUTH=" + flag(def.isResourceManagerSSLCertificateAuthentication()));
		v.addElement("ICMRMSSLCBCPROTECTION=" + flag(def.isResourceManagerSSLCBCProtection()));
		v.addElement("ICMRMSSLPROTOCOLMINTLS12=" + flag(def.isResourceManagerSSLProtocolMinimumTLS12()));
		v.addElement("ICMRMSSLCIPHERSUITEFILTERING=" + flag(def.isResourceManagerSSLCipherSuiteFiltering()));
		v.addElement("ICMRMSSLCONTEXTPROTOCOL=" + def.getResourceManagerSSLContextProtocol());
		v.addElement("ICMRMSSLRNGALGORITHM=" + def.getResourceManagerSSLRandomNumberGeneratorAlgorithm());
		v.addElement("ICMRMSSLCIPHERSUITES=" + def.getResourceManagerSSLCipherSuites());
		v.addElement("ICMRMSSLALLOWABLEPROTOCOLS=" + def.getResourceManagerSSLAllowableProtocols());
		v.addElement("ICMRMUSESSLFORURLBASEDRETRIEVES=" + flag(def.isUseSSLForURLBasedRetrieves()));
		// For timeouts -1 stands for not given: 30 writes "ICMRMCONNTIMEOUT=30", while -1 writes
		// "ICMRMCONNTIMEOUT=".
		v.addElement("ICMRMCONNTIMEOUT=" + number(def.getResourceManagerConnectionTimeOut(), -1));
		v.addElement("ICMRMCONNPOLLINTERVAL=" + number(def.getResourceManagerConnectionPollInterval(), -1));
		v.addElement("ICMRMCONNREADTIMEOUT=" + number(def.getResourceManagerConnectionReadTimeOut(), -1));
		v.addElement("ICMDBSSL=" + flag(def.isDatabaseSSLConnection()));
		// For the SSL port and the ACL cache size, 0 is the not-given value that is written empty.
		v.addElement("ICMDBSSLPORT=" + number(def.getDatabaseSSLPortNumber(), 0));
		v.addElement("ICMDBSSLTRUSTSTORE=" + def.getDatabaseSSLTrustStore());
		v.addElement("ICMDBSSLTRUSTSTORETYPE=" + def.getDatabaseSSLTrustStoreType());
		v.addElement("ICMDBSSLKEYSTORE=" + def.getDatabaseSSLKeyStore());
		v.addElement("ICMDBSSLKEYSTORETYPE=" + def.getDatabaseSSLKeyStoreType());
		v.addElement("ICMDBSSLVERSION=" + def.getDatabaseSSLVersion());
		v.addElement("ICMDBSSLCIPHERSUITES=" + def.getDatabaseSSLCipherSuites());
		v.addElement("ICMDBSSLDISTINGUISHEDNAMEMATCH=" + flag(def.isDatabaseSSLDistinguishedNameMatch()));
		v.addElement("ICMINITACLCACHESIZE=" + number(def.getInitAccessControlListCacheSize(), 0));
		v.addElement("ICMJDBCPOOLCFG=" + flag(def.getJDBCPoolConfiguration()));
		v.addElement("ICMJDBCPOOLTYPE=" + def.getJDBCPoolType());
		v.addElement("ICMJDBCPOOLSUBTYPE=" + def.getJDBCPoolSubType());
		v.addElement("ICMJDBCPOOLPREFIX=" + def.getJDBCPoolPrefix());
		v.addElement("ICMALLOWADMINIDFORDBPOOL=" + flag(def.getAllowAdministratorIdForDatabasePool()));
		v.addElement("ICMTRUSTWASAUTH=" + flag(def.getTrustWASAuthentication()));
		return v;
	}

	private static String flag(boolean value)
	{
		return value ? "TRUE" : "FALSE";
	}

	/** A number left at the value the tool gives when its switch is not given is written empty, as ICMPORT. */
	private static String number(long value, long notGiven)
	{
		return value == notGiven ? "" : Long.toString(value);
	}

	private Vector read(String name, String charSetName) throws Exception
	{
		Vector lines = new Vector();
		File file = new File(_dir, name);
		// A missing file reads as an empty vector, so the first add creates the file on write.
		if (!file.exists())
			return lines;
		FileInputStream fin = new FileInputStream(file);
		BufferedReader in;
		// If building the reader throws, for example for an unsupported character set, the stream
		// is closed here because the finally below has not yet been entered.
		try {
			in = new BufferedReader(charSetName.equals("")
					? new InputStreamReader(fin)
					: new InputStreamReader(fin, charSetName));
		} catch (Exception e) {
			fin.close();
			throw e;
		}
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// Blank lines are dropped, so any rewrite removes them from the file; other lines
				// are kept untrimmed.
				if (!line.trim().equals(""))
					lines.addElement(line);
			}
		} finally {
			in.close();
		}
		return lines;
	}

	private void write(String name, String charSetName, Vector lines) throws Exception
	{
		File file = new File(_dir, name);
		// FileOutputStream truncates the existing file, so the whole vector is written back; it
		// creates the file if it is absent, provided the directory exists.
		BufferedWriter out = new BufferedWriter(charSetName.equals("")
				? new OutputStreamWriter(new FileOutputStream(file))
				: new OutputStreamWriter(new FileOutputStream(file), charSetName));
		try {
			for (int i = 0; i < lines.size(); i++) {
				out.write((String) lines.elementAt(i));
				// newLine writes the platform line separator, so the line endings of the rewritten
				// file follow the platform.
				out.newLine();
			}
		} finally {
			// Closing flushes the buffer; without it the last lines could be lost.
			out.close();
		}
	}
}
