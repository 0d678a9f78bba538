package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

/**
 * Utility class that implements the encoder / decoder for the Content Manager objects to XML.
 */
public class PXMLEncoderDecoder {
	/**
	 * Contains list of characters in a Content Manager entity, attribute, index and document name that potentially need to be encoded within the XML document. If the character
	 * is found in the entity, attribute, index or document name then it will be replaced in the XML document with the XMLNAME_ESCAPE_START_CHAR + XMLNAME_ESCAPE_AFTER_START_CHAR
	 * + CharacterValueInHexDecimal + XMLNAME_ESCAPE_END_CHAR
	 */
	private static final String LIST_OF_ALL_CHARS_IN_NAME_TO_ESCAPE = " @$`~!#%&(){}':";

	/**
	 * Contains list of characters in a Content Manager entity, attribute, index and document name that potentially need to be encoded within the XML document. If the character
	 * is the first character in the entity, attribute, index or document name then it is will need to be encoded within the XML document.
	 * 
	 */
	private static final String LIST_OF_FIRST_CHARS_IN_NAME_TO_ESCAPE = "0123456789-. @$`~!#%&(){}':";

	/**
	 * An escaped character is written as '_', 'x', four uppercase hex digits and '_', e.g. a space
	 * becomes "_x0020_".
	 */
	private static final char XMLNAME_ESCAPE_START_CHAR = '_';
	private static final char XMLNAME_ESCAPE_AFTER_START_CHAR = 'x';
	private static final char XMLNAME_ESCAPE_END_CHAR = '_';

	/**
	 * Encodes an entity/attribute/index name defined in Content Manager to a name that is encoded for XML document. If the name does not need to be encoded then the method
	 * will return the encoded name that is equivalent to the name value passed into the method.
	 * 
	 * @param pName
	 *            - The entity/attribute/index name defined in Content Manager.
	 * @return The encoded name of the entity/attribute/index that may be used in an XML document.
	 * @throws DKXMLException
	 *             If an error occurs encoding the name then the DKXMLException is thrown.
	 */
	public static String encodeName(String pName) throws DKXMLException {

		// Null gives null, and an empty name gives an empty string.
		if (pName == null) {
			return null; // just return since nothing to do
		}
		StringBuffer lEncodedName = new StringBuffer();

		// go thru all the characters in the name and encode if necessary
		for (int i = 0; i < pName.length(); i++) {
			char lNameChar = pName.charAt(i);
			boolean lIsFirstChar = false;
			if (i == 0) {
				lIsFirstChar = true;
			}
			// The rest of the name is passed so the encoder can look ahead for "_x" and a leading
			// "xml".
			lEncodedName.append(encodeCMNameCharToXML(lNameChar, lIsFirstChar, pName.substring(i + 1)));
		}
		return lEncodedName.toString();
	}

	/**
	 * Decodes a name encoded for an XML document back to the entity/attribute/index name defined in Content Manager. If the name does not need to be decoded then the method
	 * will return a name that is equivalent to the name value passed into the method.
	 * 
	 * @param pName
	 *            - The entity/attribute/index name defined in XML document.
	 * @return The decoded name of the entity/attribute/index that may be used in a Content Manager.
	 * @throws DKXMLException
	 *             If an error occurs decoding the name then the DKXMLException is thrown.
	 */
	public static String decodeName(String pName) throws DKXMLException {

		final int InitialState = 0;
		final int SeenUnderscore = 1;
		final int InHexCode = 2;

		// Reverses encodeName. A '_' not followed by 'x' is kept literally, a trailing '_' is
		// kept, and an escape left open at the end fails.
		int lState = InitialState;
		StringBuffer lName = new StringBuffer();
		StringBuffer lHex = new StringBuffer();

		if (pName == null) {
			return null;
		}
		for (int i = 0; i < pName.length(); i++) {
			char c = pName.charAt(i);
			switch (lState) {
			case InitialState:
				if (c == XMLNAME_ESCAPE_START_CHAR) {
					lState = SeenUnderscore;
				} else {
					lName.append(pName.charAt(i));
				}
				break;

			case SeenUnderscore:
				if (c == XMLNAME_ESCAPE_AFTER_START_CHAR) {
					lState = InHexCode;
					lHex.setLength(0);
				} else if (c == XMLNAME_ESCAPE_START_CHAR) {
					lName.append(c);
				} else {
					lName.append(XMLNAME_ESCAPE_START_CHAR);
					lName.append(c);
					lState = InitialState;
				}
				break;

			case InHexCode:
				if (c != XMLNAME_ESCAPE_END_CHAR) {
					lHex.append(c);
				} else {
					// -1 marks a failed parse. The finally block turns any parse failure into a
					// DKXMLException, including empty, non-hex and negative text such as "_x_" or
					// "_x-1_". Parsed values above FFFF keep only their low 16 bits when cast to
					// char.
					int lVal = -1;
					try {
						lVal = Integer.parseInt(lHex.toString(), 16);
					} catch (Exception e) {
					} finally {
						if (lVal < 0) {
							throw new DKXMLException("Invalid format of the hexadecimal portion " + lHex
									+ " of the encoded XML name " + pName);
						}
					}
					c = (char) lVal;
					lName.append(c);
					lState = InitialState;
				}
				break;

			default:
				throw new DKXMLException("Internal error. Unknown state " + lState);
			}// end switch(lState)

		}

		switch (lState) {
		case InitialState:
			// Nothing unusual
			break;
		case SeenUnderscore:
			lName.append(XMLNAME_ESCAPE_START_CHAR);
			break;
		case InHexCode:
			throw new DKXMLException("Invalid Name Format " + pName);
		default:
			throw new DKXMLException("Internal error. Unknown state " + lState);
		}
		return lName.toString();
	}

	/**
	 * Encodes the entity/attribute/index name character to a value that is allowed in a well formed XML document. This method will only encode characters that potentially
	 * have a problem with XML well formedness.
	 * 
	 * @param pNameChar
	 *            - The character to be encoded for XML document.
	 * @param pIsFirstChar
	 *            - A true value indicates that the character passed in is the first character in the name.
	 * @param pRemainingName
	 *            - A String containing the remaining characters in the name.
	 * @return The encoded entity/attribute/index name character that needs to be used in an XML document.
	 * @throws DKXMLException
	 *             If an error occurs encoding the name character then the DKXMLException is thrown.
	 */
	private static String encodeCMNameCharToXML(char pNameChar, boolean pIsFirstChar, String pRemainingName)
			throws DKXMLException {
		String lEncodedStr = null;
		boolean lDoEncode = false;

		// A '_' is escaped only when 'x' follows it, so the decoder never mistakes it for an
		// escape. For example "_x" becomes "_x005F_x".
		if (pNameChar == XMLNAME_ESCAPE_START_CHAR) {
			if (pRemainingName.length() > 0 && pRemainingName.charAt(0) == XMLNAME_ESCAPE_AFTER_START_CHAR) {
				lDoEncode = true;
			}
		}
		// Need to check for "xml"
		else if (pIsFirstChar && (pNameChar == 'x' || pNameChar == 'X')) {
			if (pRemainingName.length() >= 2) {
				char c1 = pRemainingName.charAt(0);
				char c2 = pRemainingName.charAt(1);
				if ((c1 == 'm' || c1 == 'M') && (c2 == 'l' || c2 == 'L')) {
					lDoEncode = true;
				}
			}
		} else {
			// Get the index within the string that the character is located
			int lCharIndex = -1;
			// The first character also escapes digits, '-' and '.', which cannot start an XML
			// name.
			if (pIsFirstChar) {
				lCharIndex = LIST_OF_FIRST_CHARS_IN_NAME_TO_ESCAPE.indexOf(pNameChar);
			} else {
				lCharIndex = LIST_OF_ALL_CHARS_IN_NAME_TO_ESCAPE.indexOf(pNameChar);
			}
			// If the character is found within the List of characters to
			// encode then the character needs encoding.
			if (lCharIndex != -1) {
				lDoEncode = true;
			}
		}
		if (lDoEncode) {
			lEncodedStr = encodeCMNameCharToXML(pNameChar);
		} else {
			lEncodedStr = new Character(pNameChar).toString();
		}
		return lEncodedStr;
	}

	/**
	 * Returns the hexadecimal value of the character encoded in the format necessary to represent the character in an XML document. The hexadecimal encoded character is
	 * prefixed with the underscore character and the letter 'x'. The hexadecimal character value is appended and then appended again with the underscore character. For example:
	 * '_x0041_'
	 * 
	 * @param pChar
	 *            - The character to be encoded
	 * @return The encoded string that represents the character value in the XML document.
	 * @throws DKXMLException
	 *             If an error occurs encoding the character then the DKXMLException is thrown.
	 */
	private static String encodeCMNameCharToXML(char pChar) throws DKXMLException {
		StringBuffer lEncodedBuffer = new StringBuffer();

		// character to be converted to encoded string is prefixed with
		// underscore
		lEncodedBuffer.append(XMLNAME_ESCAPE_START_CHAR);

		// added letter 'x'
		lEncodedBuffer.append("x");

		// append the character hexadecimal value
		lEncodedBuffer.append(toHexString(pChar));

		// append the underscore character
		lEncodedBuffer.append(XMLNAME_ESCAPE_END_CHAR);

		return lEncodedBuffer.toString();
	}

	/**
	 * Converts the specified unicode character value to a string representation of that character value in hexadecimal format. The conversion must be at least 4 characters
	 * in length as this string is used to represent the unicode character value in an XML document. As the conversion only handles converting the unicode value as per the
	 * XML specification as opposed to UTF8 a maximum of 4 characters is required to represent the hexadecimal conversion of the unicode character value. If the system
	 * provided method returns a conversion less than 4 characters then the conversion will be filled with leading 0's starting from the left.
	 * 
	 * @param pChar
	 *            - The character to be converted to hexadecimal value.
	 * @return The hexadecimal value of the character concatenated to the minimum size of 4 characters.
	 * @throws DKXMLException
	 *             If an error occurs converting the character to hexadecimal value then DKXMLException is thrown.
	 */
	private static String toHexString(char pChar) throws DKXMLException {
		// A char is at most FFFF, so lHex has 1 to 4 digits and count is always 1 to 3 here. For
		// example 'A' gives "41", padded to "0041". The decoder's parseInt accepts either letter
		// case.
		String lHex = Integer.toHexString(pChar).toUpperCase();
		int lLen = lHex.length();
		if (lLen < 4) {
			StringBuffer lBuffer = new StringBuffer(4);
			int count = 4 - lLen;
			switch (count) {
			case 3:
				lBuffer.append("000");
				break;

			case 2:
				lBuffer.append("00");
				break;

			case 1:
				lBuffer.append("0");
				break;

			default:
				throw new DKXMLException("Internal error.  Invalid number of leading zeros during hex conversion"
						+ count);
			}
			lBuffer.append(lHex);
			lHex = lBuffer.toString();
		}
		return lHex;
	}

}
