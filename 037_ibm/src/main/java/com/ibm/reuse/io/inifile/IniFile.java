package com.ibm.reuse.io.inifile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/** This class represents an Initialization file.
 *  It is composed of Stanzas which in turn are composed of IniLines
 */
public class IniFile
{
	/**
	 * These characters are static, so a setter call changes parsing for every IniFile read
	 * afterwards.
	 */
	protected static char STANZA_START_CHAR = '[';
	protected static char STANZA_END_CHAR = ']';
	protected static char COMMENT_CHAR = ';';
	protected static char ASSIGNMENT_CHAR = '=';

	protected File _file;
	protected RandomAccessFile _raf;
	protected Vector stanzaVector = new Vector();

    private static final String sccsid = "com/ibm/reuse/io/inifile/IniFile.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:03:16 @(#)";
	private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	/** Construct an IniFile object from the file passed in parameter
	 */
	public IniFile(File file) throws IOException, IniFileException
	{
		_file = file;
		readIt();
	}
	/** Construct an IniFile object from the file passed in parameter
	 */
	public IniFile(String fileName) throws IOException, IniFileException
	{
		_file = new File(fileName);
		readIt();
	}

	/** Return the Keys from the specified stanza name (without the values)
	 */
	public String[] getKeys(String stanzaName)
	{
		// The stanza must exist, because getStanza returns null otherwise. Every stored line is a
		// KeyLine, so the cast holds.
		IniLine[] iniLines = getStanza(stanzaName).getLines();
		String[] keys = new String[iniLines.length];
		for(int i=0; i<iniLines.length; i++)
			keys[i] = ((KeyLine) iniLines[i]).getKey();
		return keys;
	}

	/** Return the number of stanzas in the file
	 */
	public int getNumStanzas()
	{
		return stanzaVector.size();
	}

	/** Return the Stanza object corresponding to the specified name
	 */
	public Stanza getStanza(String stanzaName)
	{
		for(int i=0; i<stanzaVector.size(); i++)
		{
			Stanza stanza = (Stanza) stanzaVector.elementAt(i);
			if(stanza.getName().equals(stanzaName))
				return stanza;
		}
		return null;
	}

	/** Return an array of stanza names in this file
	 */
	public String[] getStanzaNames()
	{
		String[] stanzaNames = new String[stanzaVector.size()];
		for(int i=0; i<stanzaVector.size(); i++)
			stanzaNames[i] =((Stanza) stanzaVector.elementAt(i)).getName();
		return stanzaNames;
	}

	/** Return an array of all the stanzas
	 */
	public Stanza[] getStanzas()
	{
		Stanza[] stanzaArray = new Stanza[stanzaVector.size()];
		stanzaVector.copyInto(stanzaArray);
		return stanzaArray;
	}


	/** Return the values for the Key of the specified Stanza
	 */
	public String[] getValue(String stanzaName, String keyName)
	{
		// Null when the stanza is missing and when the key has no assignment. A line like "a="
		// yields an empty array instead.
		Stanza stanza = getStanza(stanzaName);
		if(stanza != null)
			return stanza.valueOf(keyName);
		else
			return null;		
	}

	/** Check if the specifed key exists in the specified stanza
	 */
	public boolean hasKey(String stanzaName, String keyName)
	{
		Stanza stanza = null;
		try {
			stanza = getStanza(stanzaName);
		} catch (Exception e) {
			return false;
		}
		if(stanza == null)
			return false;				
		if(stanza.hasKey(keyName))
			return true;
		else
			return false;		
	}

	/** Check if the specified stanza exists in the file
	 */
	public boolean hasStanza(String stanzaName)
	{
		if(getStanza(stanzaName) == null)
			return false;
		else
			return true;
	}

	/** Read the content of the File and creates and populates the Stanza
	 *  objects accordingly
	 */
	protected void readIt()
		throws IOException, IniFileException
	{
		_raf = new RandomAccessFile(_file, "r");
		try {
		int iEqualChar, iStanzaEnd;
		// Lines before the first header go to "_global". It is always the first stanza and is
		// counted by getNumStanzas and getStanzaNames.
		Stanza stanza = new Stanza("_global");
		stanzaVector.addElement(stanza);
		String line;
		while(_raf.getFilePointer()<_file.length())
		{
			// RandomAccessFile.readLine maps each byte to one char with no charset decoding, and
			// drops the line terminator.
			line = _raf.readLine().trim();
			if(line.equals("") || line.charAt(0) == COMMENT_CHAR)
				continue;
			// The line is trimmed and does not start with the comment character, so cutting it
			// here leaves at least one character and charAt(0) below stays valid.
			int iCommentChar = line.indexOf(COMMENT_CHAR);
			if(iCommentChar != -1) //Comments don't have to start on the beginning of the line
				line = line.substring(0, iCommentChar).trim();
				
			if(line.charAt(0) == STANZA_START_CHAR)
			{	
				// Text after the end character is ignored, so "[a] x" names the stanza "a".
				iStanzaEnd = line.indexOf(STANZA_END_CHAR);
				if(iStanzaEnd == -1)
					throw new IniFileException("Missing '" + STANZA_END_CHAR + "' in Stanza header");
				if(iStanzaEnd == 1)
					throw new IniFileException(String.valueOf(STANZA_START_CHAR) + STANZA_END_CHAR
						+ " is not a valid stanza header");
				String stanzaName = line.substring(1, iStanzaEnd).trim();
				if(stanzaName.length() == 0)
					throw new IniFileException("Stanza name cannot be blank");
				stanza = new Stanza(stanzaName);
				// A repeated name adds another Stanza, and lookups by name find only the first.
				stanzaVector.addElement(stanza);
			}
			else
			{
				iEqualChar = line.indexOf(ASSIGNMENT_CHAR);
				if(iEqualChar != -1)
				{
					// Splits at the first assignment character: "a = b=c" gives key "a" and value
					// "b=c", while "=x" gives an empty key.
					stanza.addLine(new KeyValueLine(line.substring(0, iEqualChar).trim(),
						line.substring(iEqualChar+1, line.length()).trim()));
				}
				else
				{// This stanza entry only has a name
					stanza.addLine(new KeyLine(line));
				}
			}
		}						  
		} finally {
			_raf.close();
		}
	}

	/**
	 * Returns the character in effect afterwards. A character already used for another role is
	 * refused and the old one is kept.
	 */
	public static char setAssignmentChar(char assignChar)
	{	if(STANZA_END_CHAR != assignChar
			&& COMMENT_CHAR != assignChar
			&& STANZA_START_CHAR != assignChar)
			ASSIGNMENT_CHAR = assignChar;
		return ASSIGNMENT_CHAR;
	}
	public static char setCommentChar(char comentChar)
	{	if(STANZA_START_CHAR != comentChar
			&& STANZA_END_CHAR != comentChar
			&& ASSIGNMENT_CHAR != comentChar)
			COMMENT_CHAR = comentChar;
		return COMMENT_CHAR;
	}
	public static char setStanzaEndChar(char cStanzaEndChar)
	{	if(STANZA_START_CHAR != cStanzaEndChar
			&& COMMENT_CHAR != cStanzaEndChar
			&& ASSIGNMENT_CHAR != cStanzaEndChar)
			STANZA_END_CHAR = cStanzaEndChar;
		return STANZA_END_CHAR;
	}
	public static char setStanzaStartChar(char cStanzaStartChar)
	{	if(STANZA_END_CHAR != cStanzaStartChar
			&& COMMENT_CHAR != cStanzaStartChar
			&& ASSIGNMENT_CHAR != cStanzaStartChar)
			STANZA_START_CHAR = cStanzaStartChar;
		return STANZA_START_CHAR;
	}	
}
