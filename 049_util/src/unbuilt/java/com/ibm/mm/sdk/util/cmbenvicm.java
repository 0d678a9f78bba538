/*
 * Command-line tool that keeps an ini file of library-server entries, each line shaped
 * "server=(encoded user;password)", and adds, updates or deletes one entry per run. main parses
 * flags into locals and the static charset, builds the file path, then dispatches on the action to
 * processAdd, processDelete or processUpdateUIDPW. The update and delete methods share one
 * pattern: read every line into a growing array, remember the matching line's position, then
 * rewrite the whole file. libServer extracts the key before '=' for matching, and getValue
 * extracts the text after it. charset must be set before any process method runs, because every
 * reader, writer and byte encoding consults it.
 */
package com.ibm.mm.sdk.util;

import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

public class cmbenvicm implements PGenMessageId {

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Acme\n"
			+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
			+ "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
			+ "Copyright Acme Corp. 1994, 2007.  All Rights Reserved.\n"
			+ "Acme DB2 Information Integrator for Content"
			+ "  V8 (program number 5724-B43)\nCopyright Acme Corp. 1998, 2007.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
	 * Encoding name from -c, shared by all methods; the empty default makes them use FileReader,
	 * FileWriter and String.getBytes() with the platform default instead of a named charset.
	 */
	private static String charset = "";

	public cmbenvicm()
	{
	}

	public static void main(String[] argv)
	{

		DKEnvironment.setSubSystem(1);

		// package variables, arguments
		String myLibServer = new String("");
		String myUserID = new String("");
		String myAction = new String("");
		String myPath = new String(".");
		String myUserPW = new String("");
		// Appended to myPath with no separator check, so the default path gives "./cmbicmenv.ini"
		// and "-d /tmp" gives "/tmp/cmbicmenv.ini".
		String myFileName = "/cmbicmenv.ini";
		// 1: report missing or duplicate entries as errors
		int see_error = 1;

		// With no arguments at all there is nothing to act on, so usage is printed and the process
		// exits with status 1.
		if(argv.length == 0) {
			printUsage();
			System.exit(1);
		}

		//
		// parse arguments
		//
		for(int i = 0; i < argv.length; i++) {
			String arg = argv[i];
			// Only dash-prefixed words are examined; unknown flags and stray words are ignored,
			// and a repeated flag keeps its last value.
			if(arg.startsWith("-")) {
				if(arg.equals("-h")) {
					printUsage();
					System.exit(1);
				} else if(arg.equals("-a")) {
					// A value flag that is the last argument has no value to consume, so the tool
					// reports it and exits rather than reading past the array.
					if(i != argv.length - 1) {
						myAction = argv[++i];
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}

				} else if( arg.equals("-seeerr")) {
					if(i != argv.length - 1) {
						// The comparison is case-sensitive: only the exact word TRUE keeps error
						// reporting on, so "true" or "yes" turns it off.
						if(argv[++i].equals("TRUE"))
							see_error = 1;
						else
							see_error = 0;
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
				} else if(arg.equals("-s")) {
					if(i != argv.length - 1) {
						myLibServer = argv[++i];
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
				} else if(arg.equals("-u")) {
					if(i != argv.length - 1){
						myUserID = argv[++i];
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
				} else if(arg.equals("-p")) {
					if(i != argv.length - 1) {
						myUserPW = argv[++i];
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
				} else if(arg.equals("-d")) {
					if(i != argv.length - 1) {
						myPath = argv[++i];
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
				} else if(arg.equals("-c")) {
					if(i != argv.length - 1) {
						charset = argv[++i];
					} else {
						System.err.println(PGenMessage.getMessage(43));
						System.exit(1);
					}
				}
			}
		}

		try {
			String path_filename = myPath + myFileName;
			// The action is the only mandatory flag; server, user and password default to empty
			// strings.
			if(myAction.equals("")) {
				System.out.println(PGenMessage.getMessage(41));
				System.exit(1);
			}

			String encodedBytes = "";
			String valUserID = "";
			PBase64 mybase64 = new PBase64();
			String lparen = "(";
			if(myAction.equalsIgnoreCase("add")) {
				// add and update both need a credential pair, so an empty user or password stops
				// them before the file is touched.
				if(myUserID.equals("") || myUserPW.equals("")) {
					throw new Exception(PGenMessage.getMessage(74));
				}
				// common user ID
				valUserID = myUserID + ";" + myUserPW;
				// The user;password string is turned into bytes in the chosen charset before
				// PBase64 encodes it, so the same charset must be used whenever the entry is read
				// back.
				if(charset.equals(""))
					encodedBytes = mybase64.encode(valUserID.getBytes());
				else
					encodedBytes = mybase64.encode(valUserID.getBytes(charset));

				// For server LIB1, the line written is "LIB1=(" + encoded text + ")".
				String user_pw_encoded = lparen + encodedBytes + ")";
				String libserver_userid_pw = myLibServer + "=" + user_pw_encoded;
				// processAdd returns true when the server is already listed, in which case nothing
				// is written; the duplicate is reported only when see_error is 1.
				if(processAdd(path_filename, libserver_userid_pw) && see_error ==1) {
					throw new Exception(PGenMessage.getMessage(40));
				}

			} else if(myAction.equalsIgnoreCase("del")) {
				// A false return means no line carried this server name, so the file was left
				// unchanged.
				if(!processDelete(path_filename, myLibServer) && see_error == 1) {
					throw new Exception(PGenMessage.getMessage(37));
				}

			} else if(myAction.equalsIgnoreCase("update")) {
				if(myUserID.equals("") || myUserPW.equals("")) {
					throw new Exception(PGenMessage.getMessage(74));
				}

				if(!processUpdateUIDPW(path_filename, myLibServer, myUserID, myUserPW) && see_error ==1) {
					throw new Exception(PGenMessage.getMessage(37));
				}
			} else {
				// Action names are matched ignoring case, so "ADD" and "Del" work; any other word
				// ends up here.
				throw new Exception(PGenMessage.getMessage(38));
			}
		}
		catch (Exception ex) {
			// Every failure, including a missing file or a bad charset name, is printed here with
			// its stack trace, and main then returns normally instead of calling System.exit.
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Appends libserver_entry unless a line with the same key (compared ignoring case) exists;
	 * creates the file when absent. Returns true when a match was found and nothing was written.
	 */
	public static boolean processAdd(String filename, String libserver_entry )
	throws Exception
	{
		int i = 0;
		boolean found = false;

		BufferedReader br = null;
		InputStreamReader fr = null;
		BufferedWriter bw = null;
		OutputStreamWriter fw = null;
		String input="";
		File file = new File(filename);
		// A new file gets the entry as its only line, and found stays false, so the caller treats
		// this as success.
		if(!file.exists()) {
			file.createNewFile();
			if(charset.equals("")){
				fw = new FileWriter(file);
			}else{
				fw = new OutputStreamWriter(new FileOutputStream(file),charset);
			}
			bw = new BufferedWriter(fw);
			bw.write(libserver_entry);
			bw.newLine();
			bw.flush();
			bw.close();
		} else {
			if(charset.equals("")){
				fr = new FileReader(file);
			}else{
				fr = new InputStreamReader(new FileInputStream(file),charset);
			}
			br = new BufferedReader(fr);
			String compare_value = libServer(libserver_entry);
			// The scan stops at the first match because one duplicate is enough to refuse the add;
			// i counts lines read but is not returned.
			while(!found && (input = br.readLine()) != null) {
				String tmp_str = libServer(input);
				if(compare_value.equalsIgnoreCase(tmp_str))
					found = true;
				i++;
			}

			br.close();

			if(!found) {
				if(charset.equals("")){
					// The true flag opens the file for appending, so existing lines are kept and
					// the entry lands at the end.
					fw = new FileWriter(filename, true);
				}else{
					fw = new OutputStreamWriter(new FileOutputStream(filename,true),charset);
				}
				bw = new BufferedWriter(fw);
				bw.write(libserver_entry);
				bw.newLine();
				bw.flush();
				bw.close();
			}
		}

		return(found);
	}

	/**
	 * Replaces the line whose key matches libserver_entry's key with the whole entry; throws if
	 * the file is missing and returns false, writing nothing, when no key matches.
	 */
	public static boolean processUpdate(String filename, String libserver_entry )
	throws Exception
	{
		int i = 0;
		int buffer_count = 0;
		String buffer[];
		int starting_size = 100;
		boolean found = false;
		int index = 0;

		BufferedReader br = null;
		InputStreamReader fr = null;
		BufferedWriter bw = null;
		OutputStreamWriter fw = null;
		String input="";

		File file = new File(filename);
		// Unlike processAdd, a missing file is an error here, and the message is assembled as
		// text, file name, text.
		if(!file.exists()) {
			String tmp = PGenMessage.getMessage(35);
			tmp = tmp + filename + " ";
			tmp = tmp + PGenMessage.getMessage(36);
			throw new Exception(tmp);
		} else {
			if(charset.equals("")){
				fr = new FileReader(file);
			}else{
				fr = new InputStreamReader(new FileInputStream(file),charset);
			}
			br = new BufferedReader(fr);
			buffer = new String[starting_size];
			index =0;

			String compare_value = libServer(libserver_entry);
			while((input = br.readLine()) != null) {
				++buffer_count;
				// Capacity doubles when full: the 101st line grows the array from 100 to 200
				// slots, the 201st to 400, copying the old slots each time.
				if(buffer_count > starting_size) {
					int old_size = starting_size;
					starting_size += starting_size;
					String new_buffer[];
					new_buffer = new String[starting_size];
					for(int ii=0; ii< old_size; ii++)
						new_buffer[ii] = buffer[ii];
					buffer = new_buffer;
				}
				buffer[buffer_count-1] = input;
				String tmp_str = libServer(input);
				// index is overwritten on every match, so with duplicate keys only the last
				// matching line is replaced.
				if(compare_value.equalsIgnoreCase(tmp_str)) {
					found = true;
					index = buffer_count;
				}
			}

			br.close();

			// Only on a match is the file truncated and rewritten from the buffer, with every
			// line, replaced or not, followed by a line separator.
			if(found) {
				if(charset.equals("")){
					fw = new FileWriter(file);
				}else{
					fw = new OutputStreamWriter(new FileOutputStream(file),charset);
				}
				bw = new BufferedWriter(fw);

				for(i = 0; i < buffer_count; i++) {
					// index holds the 1-based line count at the match, hence the subtraction.
					if(i == index-1) {
						bw.write(libserver_entry);
					} else {
						bw.write(buffer[i]);
					}
					bw.newLine();
					bw.flush();
				}

				bw.close();
			}
		}

		return(found);
	}

	/**
	 * Rebuilds the credential part of the line whose key equals libserver, ignoring case, from Uid
	 * and Pw, and writes the result back as "libserver=(encoded Uid;Pw)". Returns whether such a
	 * line existed.
	 */
	public static boolean processUpdateUIDPW(String filename, String libserver, String Uid, String Pw)
	throws Exception
	{
		int i = 0;
		int buffer_count = 0;
		String buffer[];
		int starting_size = 100;
		boolean found = false;
		int index;

		BufferedReader br = null;
		InputStreamReader fr = null;
		BufferedWriter bw = null;
		OutputStreamWriter fw = null;
		String input="";

		File file = new File(filename);
		if(!file.exists()) {
			String tmp = PGenMessage.getMessage(35);
			tmp = tmp + filename + " ";
			tmp = tmp + PGenMessage.getMessage(36);
			throw new Exception(tmp);
		} else {
			if(charset.equals("")){
				fr = new FileReader(file);
			}else{
				fr = new InputStreamReader(new FileInputStream(file),charset);
			}
			br = new BufferedReader(fr);
			buffer = new String[starting_size];
			index =0;

			// The raw server name is compared against each line's key, rather than first applying
			// libServer to it.
			String compare_value = libserver;
			while((input = br.readLine()) != null) {
				++buffer_count;
				if(buffer_count > starting_size) {
					int old_size = starting_size;
					starting_size += starting_size;
					String new_buffer[];
					new_buffer = new String[starting_size];

					for(int ii=0; ii< old_size; ii++)
						new_buffer[ii] = buffer[ii];

					buffer = new_buffer;
				}
				buffer[buffer_count-1] = input;
				String tmp_str = libServer(input);
				if(compare_value.equalsIgnoreCase(tmp_str)) {
					String value = getValue(input);

					String encodedBytes = "";
					byte decodedBytes[];
					if(!value.equals("")) {
						// value is "(<base64>)", strip the parentheses
						encodedBytes = value.substring(1, value.length()-1);
						PBase64 mybase64 = new PBase64();
						decodedBytes = mybase64.decode(encodedBytes);
						String decoded = new String(decodedBytes);
					}

					found = true;
					// As in processUpdate, a later duplicate moves index, so only the last
					// matching line is rewritten.
					index = buffer_count;
				}
			}
			br.close();

			if(found) {
				if(charset.equals("")){
					fw = new FileWriter(file);
				}else{
					fw = new OutputStreamWriter(new FileOutputStream(file),charset);
				}
				bw = new BufferedWriter(fw);

				for(i = 0; i < buffer_count; i++) {
					if(i == index-1) {
						String lparen = "(";
						PBase64 mybase64 = new PBase64();
						String valUserID = "";
						String encodedBytes = "";
						// Encoded exactly as in main's add branch, so added and updated entries
						// share one format and one charset.
						valUserID = Uid + ";" + Pw;

						if(charset.equals(""))
							encodedBytes = mybase64.encode(valUserID.getBytes());
						else
							encodedBytes = mybase64.encode(valUserID.getBytes(charset));
						String user_pw_encoded = lparen + encodedBytes + ")";
						String libserver_userid_pw = libserver + "=" + user_pw_encoded;
						bw.write(libserver_userid_pw);
					} else {
						bw.write(buffer[i]);
					}
					bw.newLine();
					bw.flush();
				}

				bw.close();
			}
		}

		return(found);
	}

	/**
	 * Returns the text before the first '=' by taking StringTokenizer's first token, e.g.
	 * "LIB1=(abc)" gives "LIB1". Because the tokenizer skips leading delimiters, "=x" gives "x",
	 * and an empty line gives "".
	 */
	public static String libServer(String str)
	{

		String libserver = "";
		StringTokenizer st = null;
		st = new StringTokenizer(str, "=");
		if(st.hasMoreTokens())
			libserver = st.nextToken();
		return libserver;
	}

	/**
	 * Returns everything after the first '=', e.g. "LIB1=(abc)" gives "(abc)". Leading spaces,
	 * carriage returns and newlines are skipped first, but since the scan continues to '=' anyway
	 * they do not change the result.
	 */
	public static String getValue(String str)
	{
		int index = 0;
		int len = str.length();

		while( len > index && ((str.charAt(index) == ' ') ||(str.charAt(index) == '\r') || (str.charAt(index) == '\n'))) {
			++index;
		}

		while(len > index && str.charAt(index) != '='){
			++index;
		}

		return(str.substring(index+1, len));
	}


	/**
	 * Removes the line whose key equals libserver_entry ignoring case by rewriting the file
	 * without it; throws if the file is missing and returns false, writing nothing, when no key
	 * matches.
	 */
	public static boolean processDelete(String filename, String libserver_entry )
	throws Exception
	{
		int i = 0;
		int buffer_count = 0;
		String buffer[];
		int starting_size = 100;
		boolean found = false;
		int index = 0;

		BufferedReader br = null;
		InputStreamReader fr = null;
		BufferedWriter bw = null;
		OutputStreamWriter fw = null;
		String input="";

		File file = new File(filename);
		if(!file.exists()) {
			String tmp = PGenMessage.getMessage(35);
			tmp = tmp + filename + " ";
			tmp = tmp + PGenMessage.getMessage(36);
			throw new Exception(tmp);
		} else {
			if(charset.equals("")){
				fr = new FileReader(file);
			}else{
				fr = new InputStreamReader(new FileInputStream(file),charset);
			}
			br = new BufferedReader(fr);

			buffer = new String[starting_size];

			String compare_value = libserver_entry;
			while((input = br.readLine()) != null) {
				++buffer_count;
				if(buffer_count > starting_size) {
					int old_size = starting_size;
					starting_size += starting_size;
					String new_buffer[];
					new_buffer = new String[starting_size];

					for(int ii=0; ii< old_size; ii++)
						new_buffer[ii] = buffer[ii];
					buffer = new_buffer;
				}
				buffer[buffer_count-1] = input;
				String tmp_str = libServer(input);
				if(compare_value.equalsIgnoreCase(tmp_str)) {
					found = true;
					// Only the last of several matching lines is recorded, so a single call
					// removes one duplicate and leaves the others.
					index = buffer_count;
				}
			}

			br.close();

			if(found) {
				if(charset.equals("")){
					fw = new FileWriter(file);
				}else{
					fw = new OutputStreamWriter(new FileOutputStream(file),charset);
				}
				bw = new BufferedWriter(fw);

				for(i = 0; i < buffer_count; i++) {
					// Skipping the matched line without writing its separator is what removes it;
					// every other line is written back in its original order.
					if(i != index-1) {
						bw.write(buffer[i]);
						bw.newLine();
						bw.flush();
					}
				}
				bw.close();
			}
		}

		return(found);
	}

	/**
	 * Prints, to standard error, the flags accepted for each of the three actions: -s, -u, -p, -d
	 * and -seeerr for add and update, and -s, -d and -seeerr for del. The text comes from
	 * PGenMessage by message number.
	 */
	private static void printUsage()
	{
		System.err.println();
		System.err.println(PGenMessage.getMessage(15) + " java com.ibm.mm.sdk.util.cmbenvicm ");
		System.err.println(" " + PGenMessage.getMessage(57));
		System.err.println();
		System.err.println(" -h (" + PGenMessage.getMessage(76) +  ") ");
		System.err.println();
		System.err.println();
		System.err.println(" -a <add>  (" +  PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" +  PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -u <" +  PGenMessage.getMessage(44) + ">");
		System.err.println();
		System.err.println("   -p <" +  PGenMessage.getMessage(45) + ">");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16)+ " cmbicmenv.ini>" +  " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println();
		System.err.println(" -a <update>  (" +  PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" +  PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -u <" +  PGenMessage.getMessage(44) + ">");
		System.err.println();
		System.err.println("   -p <" +  PGenMessage.getMessage(45) + ">");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16)+ " cmbicmenv.ini>" +  " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
		System.err.println();
		System.err.println(" -a <del>  (" + PGenMessage.getMessage(72) + ") ");
		System.err.println("   -s <" + PGenMessage.getMessage(48) + ">");
		System.err.println();
		System.err.println("   -d  <" + PGenMessage.getMessage(16)+ " cmbicmenv.ini>" + " (" + PGenMessage.getMessage(62) + " " + PGenMessage.getMessage(46) + ")");
		System.err.println();
		System.err.println("   -seeerr  <TRUE | FALSE> (" + PGenMessage.getMessage(34) + " (" + PGenMessage.getMessage(62) + " TRUE))");
		System.err.println();
	}

}
