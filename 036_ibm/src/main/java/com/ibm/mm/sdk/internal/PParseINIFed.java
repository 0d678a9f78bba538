package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServerDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is to parse an INI file and get server information
 * 
 */
public class PParseINIFed implements DKConstantFed, DKMessageIdFed, Serializable
{
	/**
	 * Constructor. Initialize the class with file name.
	 * 
	 * @param filename
	 *            a <code>String</code> value
	 */
	public PParseINIFed(String filename)
	{
		_fullFileName = filename;
	}

	/**
	 * This method returns a vector which contains the server information
	 * (<code>DKServerDefFed</code>;)
	 * 
	 * @return Vector
	 * @exception DKException
	 */
	public Vector listDataSources() throws DKException
	{
		// Parsing happens on the first call and again whenever the list is still empty, so a file
		// holding only comments is reread on every call. The Vector returned is the one kept here,
		// so changes made by the caller persist.
		if (_dataSources.size() == 0)
		{
			parseFile();
		}
		return _dataSources;
	}

	/**
	 * This method returns a vector which contains the server names specified in
	 * INI file
	 * 
	 * @return Vector
	 * @exception DKException
	 */
	public Vector listDataSourceNames() throws DKException
	{
		if (_dataSourceNames.size() == 0)
		{
			parseFile();
		}
		return _dataSourceNames;
	}

	private void parseFile() throws DKException
	{
		// Both checks run before the lists are cleared, so a failure here leaves earlier results
		// in place.
		if ("".equals(_fullFileName))
		{
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		File f = new File(_fullFileName);
		if (!f.exists())
		{
			throw new DKUsageError(DKMessage.getMessage(370) + ": " + _fullFileName, 370);
		}

		_dataSources.removeAllElements();
		_dataSourceNames.removeAllElements();

		BufferedReader bf = null;
		try
		{
			bf = new BufferedReader(new FileReader(f));
			String str = null;

			while ((str = bf.readLine()) != null)
			{

				String keyCh = "";
				String valCh = "";

				// Blank lines are not skipped. Each yields a server entry with nothing set, so
				// _dataSources can be longer than _dataSourceNames and the two lists do not line
				// up by index.
				str = str.trim();
				// comment line or section line
				if ((str.startsWith(";")) || (str.startsWith("[")))
					continue;

				// this is a server entry
				DKServerDefFed s = new DKServerDefFed();

				// parse the string using semicolon as a delimiter.
				StringTokenizer tk = new StringTokenizer(str, ";");

				while (tk.hasMoreTokens())
				{
					String key = "";
					String val = "";

					keyCh = tk.nextToken();

					// Only the first '=' splits, so "DATASOURCE=a=b" gives name "a=b", and parts
					// without '=' are ignored. For example, "DATASOURCE=srv1;REPOSITORY=X" gives
					// name srv1 and repository type X.
					int x = keyCh.indexOf("=");
					if (x != -1)
					{
						key = keyCh.substring(0, x).trim(); // key value trimmed
						val = keyCh.substring(x + 1).trim(); // name string
																// trimmed

						// parse the key String to get the server name
						if (key.equals("DATASOURCE"))
						{
							_dataSourceNames.addElement(val);
							s.setName(val);
						}

						// parse the key String to get the Repository name
						if (key.equals("REPOSITORY"))
						{
							s.setRepositoryType(val);
						}

					}
				}
				_dataSources.addElement(s);
			}

			bf.close();

		}
		catch (FileNotFoundException fnfe)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fnfe));
			throw new DKException(fnfe.toString());
		}
		catch (IOException ioe)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ioe));
			throw new DKException(ioe.toString());
		}
		finally
		{
			if (bf != null)
			{
				try
				{
					bf.close();
				}
				catch (IOException e)
				{
				}
			}
		}

	}

	private Vector	_dataSources			= new Vector();
	private Vector	_dataSourceNames		= new Vector();
	private String	_fullFileName			= "";

	private static final String	copyright	= "\n"
														+ "\n"
														+ "Licensed Materials - Property of IBM\n"
														+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
														+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
														+ "US Government Users Restricted Rights - Use, duplication or\n"
														+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
														+ "\n";
}
