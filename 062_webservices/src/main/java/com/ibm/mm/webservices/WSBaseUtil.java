package com.ibm.mm.webservices;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Properties;

/**
 * CMB Base Utility is a static class which includes a number of util methods which
 * are needed by many CM connector classes.
 * 
 */
class WSBaseUtil {
	/**
	 *  Method adds the system file.separator to the end of a path string.
	 *  
	 *@param path Path to which the file.separator is to be added.
	 * 
	 *@return path with a file.separator added to it, if the path passed does
	 *                not already point to a directory.
	 */
	public static String appendFileSeparator(String path) {
		String fileSep = System.getProperty("file.separator");
		if (!path.endsWith(fileSep))
			path = path + fileSep;
		return path;
	}

	/**
	 *  Method returns a String array, the elements of which are derived from a
	 *  parent string str, by writing each consecutive non-empty substring of the
	 *  parent string preceding the separator into the next element of the array.
	 *
	 * @param str            string input
	 * @param separator   separator character
	 * @return resulting trimmed strings, or null if there are none
	 */
	public static String[] split(String str, char separator) {

		if (str == null)
			return null;

		ArrayList lst = new ArrayList();
		int len = str.length();
		for (int start = 0, end; start <= len; start = end + 1) {
			end = str.indexOf(separator, start);
			if (end == -1)
				end = len;
			String substr = str.substring(start, end);
			if (substr.length() > 0)
				lst.add(substr);
		}

		String[] ret = null;

		if (!lst.isEmpty()) {
			Object[] objLst = lst.toArray();

			ret = new String[objLst.length];

			for (int index = 0; index < objLst.length; index++)
				ret[index] = ((String) objLst[index]).trim();

		}

		return ret;

	}
	public static String concatenateStrings(String[] strings, String separator) {
		StringBuffer staCntrNamesSb = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			staCntrNamesSb.append(strings[i]).append(separator);
		}
		String stacksList = staCntrNamesSb.toString();
		if (stacksList.length() > 0)
			stacksList = stacksList.substring(0, stacksList.length() - separator.length());

		return stacksList;
	}

	/**
	 *  Method retrieve the absolute path of "ibmcmconfig.properties" from current CLASSPATH and then 
	 *  return the corresponding IBMCMROOT directory, which is the parent directory of "cmgmt".
	 *  
	 *
	 * @return IBMCMROOT      String
	 */
	public static String getIBMCMROOT(Object obj) {
		URL cfgUrl = obj.getClass().getClassLoader().
		getResource("ibmcmconfig.properties");
		String cfgFilePath = new File(cfgUrl.getFile()).getAbsolutePath();
		cfgFilePath = WSBaseUtil.decodeURL(cfgFilePath);
		return (cfgFilePath.substring(0, cfgFilePath.indexOf("cmgmt") - 1));
	}

	/**
	 * Decode the input URL.
	 *
	 * @param inputURL
	 * @return The decoded URL string if it succeeds, otherwise
	 * the input URL is directly returned.
	 */
	public static String decodeURL(String inputURL) {
		String url = inputURL;
		try {
			url = URLDecoder.decode(url, Charset.defaultCharset().name());
		}
		catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			url = inputURL;
		}

		return url;
	}

	/**
	 *  Method retrieve the "IBMCMWorkingDirectory" from 
	 *  configuration file "ibmcmconfig.properties".
	 *  
	 *
	 * @return IBMCMWorkingDirectory      String
	 */
	public static String getIBMCMWorkingDirectory(Object obj) {
		URL cfgUrl =
			obj.getClass().getClassLoader().getResource("ibmcmconfig.properties");
		InputStream cfgFileStream = null;
		Properties ibmcmconfigProps = new Properties();

		try {
			if (cfgUrl == null)
				throw new IOException("ibmcmconfig.properties not found in classpath");
			cfgFileStream = cfgUrl.openStream();
			if (cfgFileStream != null) {
				ibmcmconfigProps.load(cfgFileStream);
			}
		}
		catch (IOException ioe) {
			System.out.println
				("No ibmcmconfig.properties could be found.Using default properties values.");
			ioe.printStackTrace();
		}
		finally {
			if (cfgFileStream != null) {
				try {
					cfgFileStream.close();
				}
				catch (IOException ce) {
				}
			}
		}

		return ibmcmconfigProps.getProperty("IBMCMWorkingDirectory");
	}

	/**
	 *  Obscure the value of password.
	 *  
	 *  @param strXML      XML document string
	 *  @return            Obscured XML document String
	 */
	static String obscurePassword(String strXML) {
		// get the position of the start of the password
		int startPswPos = strXML.indexOf("<Password>");
		if (startPswPos == -1) {
			// case difference
			startPswPos = strXML.indexOf("<password>");
			if (startPswPos == -1) {
				// case difference
				startPswPos = strXML.indexOf("<PASSWORD>");
				if (startPswPos == -1) {
					// there is probably not any password!
					return strXML;
				}
			}
		}
		// get the position of the end of the password
		int endPswPos = strXML.indexOf("</Password>");
		if (endPswPos == -1) {
			// case difference
			endPswPos = strXML.indexOf("</password>");
			if (endPswPos == -1) {
				// case difference
				endPswPos = strXML.indexOf("</PASSWORD>");
				if (endPswPos == -1) {
					// there is probably not any password!
					return strXML;
				}
			}
		}
		// Start to modify the password attribute with 8 '*'; the passwords before and after it are obscured too
		String sTemp1 = obscurePassword(strXML.substring(0, startPswPos)) + strXML.substring(startPswPos, startPswPos + 10);
		String sTemp2 = "********";
		String sTemp = sTemp1 + sTemp2;
		String sTemp3 = strXML.substring(endPswPos, endPswPos + 11) + obscurePassword(strXML.substring(endPswPos + 11));
		String retXML = sTemp + sTemp3;
		return retXML;
	} // end of obscurePassword

	public static String escapeFileSeparator(String fileName) {
		StringBuffer sb = new StringBuffer();
		int index;
		String str = new String(fileName);

		index = str.indexOf("\\");
		while (index != -1) {
			sb.append(str.subSequence(0, index));
			sb.append("\\\\");
			str = str.substring(index + 1);
			index = str.indexOf("\\");
		}

		sb.append(str);
		return sb.toString();
	}
}
