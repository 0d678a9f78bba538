/*
 * Asks the Resource Manager for its FTP settings over a socket and returns them as a GetFtpInfo
 * holding host name, port and directory. Connect opens the socket and runs the MediaManagerConnect
 * handshake. GetFtpInformation sends a fixed 28-byte request on that socket and parses the reply,
 * and Disconnect closes the socket, so the calls go in that order on one instance. Reply strings
 * arrive padded to four-byte boundaries: padLength works out how many bytes to take through the
 * shared somelength field, and readField reads exactly that many.
 */
package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class MediaManagerGetFtpInfo implements MediaManagerConstants
{

	static final String copyright = "Licensed Materials-Property of Examplesoft \nExamplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Examplesoft Corporation\n";
        private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerGetFtpInfo.class.getName());

	private Socket socket;
	private String hostName;

	private int somelength = 0;
	private String somestring = "";
 	 /**
 	  * Result code of Connect, reset to 0 at the start of each Connect and GetFtpInformation call.
 	  */
 	 private int returnval;

	/**
	 * Returns connectToMM's code, or 100 if creating the socket or the handshake throws an
	 * IOException.
	 */
	public int Connect(String resManHostName,int resManPort)
	{ 

                hostName = resManHostName;
		returnval = 0;
                try
		{
//--------------------------------------------------------------------------------
// Establish the socket connection to the Resource Manager.
//--------------------------------------------------------------------------------
			log.trace("MediaManagerGetFtpInfo() hostname : " + hostName + " port : " + resManPort);
			socket = new Socket(hostName, resManPort);
    			log.trace("MediaManagerGetFtpInfo() Resource Manager Host Name = " + InetAddress.getLocalHost());

			returnval = new MediaManagerConnect().connectToMM(socket);
			log.trace(" returnval: " + returnval);
    		}
    		catch (IOException e)
     		{
    			log.debug("MediaManagerGetFtpInfo() Resource Manager MSI is unable to create Socket");
			log.error(e, e);
			returnval = 100;
		}

                return returnval;
	}
/////////////////////////////////////////////////////////////////////////////

public GetFtpInfo GetFtpInformation()
{
	// Returns null when the reply code is nonzero or any IOException occurs, and otherwise a
	// GetFtpInfo filled from the reply; it needs a socket opened by Connect.
	GetFtpInfo ftpInfoObj = new GetFtpInfo();

	returnval = 0;
        int message_reserved = 0;
        int message_version = 1;
        int message_messagetype = 33;
        int message_rv = 0;
        int message_clcleNumber = 0; 

 	long lentoport;
 	long lenftpdir;

	int message_res3 = 0;
 	int message_res4 = 0;

 	int messageLen;



	// Seven four-byte ints make up the request: length, version, type 33, rv, unique number and
	// two reserved words, so 7*4 = 28.
	messageLen = 28;

	try
	{
                DataOutputStream os;
                BufferedInputStream bufferedInput = null;
                DataInputStream dataInputStream;

//----------------------------------------------------------------
// set the input & output streams
//----------------------------------------------------------------
		bufferedInput = new BufferedInputStream(socket.getInputStream());
                dataInputStream = new DataInputStream(bufferedInput);
                BufferedOutputStream bufferedOutput = new BufferedOutputStream(socket.getOutputStream());
                DataOutputStream dataOutputStream = new DataOutputStream(bufferedOutput);
		os = dataOutputStream;

//---------------------------------------------------------------
// write the record unique cle id to the MSI.
//---------------------------------------------------------------

		os.writeInt(messageLen);		// message_length
  		os.writeInt(message_version);       	// version
		os.writeInt(message_messagetype);     	// message_type
 		os.writeInt(message_rv);              	// rv
 		os.writeInt(message_clcleNumber);     	// unique cle number
 		os.writeInt(message_res3);
 		os.writeInt(message_res4);

 		os.flush();


//----------------------------------------------------------------
// 	Read socket and get input from Resource Manager to MSI to MM
//----------------------------------------------------------------

 		int replylen = dataInputStream.readInt();              // message lenght
 		int replyversion = dataInputStream.readInt();          // version
 		int replytype = dataInputStream.readInt();             // messagetype
 		int replyrc = dataInputStream.readInt();              // message rc
 		if (replyrc != 0)
 		{
			log.debug("GetFtpInformation() rc=" +Integer.toHexString(replyrc));
	 		return null;
   	 	}

 		// After the return code come one more int and then the host name's unpadded length.
 		int replydata = dataInputStream.readInt();
 		int ftphostlen = dataInputStream.readInt();
 
		// The padded length is what sits on the wire, but only the unpadded length is decoded, so
		// pad bytes are dropped. Example: ftphostlen 10 reads 12 bytes and keeps the first 10.
		somelength = ftphostlen;
		padLength();

    		byte[] ftphostname = readField(dataInputStream, somelength);             // container
		String ftpbStr;
                String fthoststring = bytesToString(ftphostname,0, ftphostlen);
		ftpbStr =new String(fthoststring);
      log.trace(" MediaManagerGetFtpInfo() ftphostName : " + ftpbStr + "####");
		ftpInfoObj.setFtpHostName(ftpbStr);

 		// The port is sent as a plain int between the host and directory fields.
 		lentoport = dataInputStream.readInt();
	  	ftpInfoObj.setFtpPort((int) lentoport);

		lenftpdir = dataInputStream.readInt();

		somelength = (int) lenftpdir;
		padLength();

    		byte[] ftpdir = readField(dataInputStream, somelength);             // container
		String ftpdirStr;
                String ftpdirstring =bytesToString(ftpdir, 0, (int)lenftpdir);
		ftpdirStr = new String(ftpdirstring);
   	 log.trace("MediaManagerGetFtpInfo() ftpdir : " + ftpdirStr + "####");
		ftpInfoObj.setFtpDir(ftpdirStr);

 		// Two trailing ints end the reply and are read here to consume it.
 		replydata = dataInputStream.readInt();
   		replydata = dataInputStream.readInt();

//--------------------------------------------------------------------
// Empty the socket if necessary.
//--------------------------------------------------------------------
   		int avail = dataInputStream.available();
                for(int cnt=0; cnt<avail; cnt++){
                dataInputStream.read(); }
        }
 
      catch (IOException e)
      {
        log.debug("MediaManagerGetFtpInfo()  - Socket error ");
        return null;
      }

      return ftpInfoObj;
}

//////////////////////////////////////////////////////////////////////////////////

	public int Disconnect()
	{
		int returncode = 0;
                try
                {
                        socket.close();
                }
                catch (IOException e)
                {
                        log.debug("MediaMangerGetFtpInfo() Socket close error");
                        returncode = 400;
                }

		return returncode;
	}

/////////////////////////////////////////////////////////////////////////////////
// read a field of the given length, growing the buffer only as data arrives

	private static byte[] readField(DataInputStream in, int len) throws IOException
	{
		// Reads exactly len bytes or throws EOFException if the stream ends first. A negative
		// length is rejected, and len 0 returns an empty array without reading.
		if (len < 0)
			throw new IOException("Invalid field length " + len);
		// The buffer starts at no more than 4096 bytes and grows only as data arrives, so a large
		// length from the peer costs memory only for bytes actually received.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 4096));
		byte[] chunk = new byte[4096];
		int remaining = len;
		while (remaining > 0)
		{
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0)
				throw new EOFException();
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

/////////////////////////////////////////////////////////////////////////////////
// pad the lengths to round up nearest four-byte boundary

 	private void padLength()
	{
	  // Rounds somelength up to the next multiple of four without touching somestring. Example: 13
	  // % 4 = 1, so 3 is added to reach 16. A negative length gives a negative remainder, falls to
	  // the default case unchanged, and is then rejected by readField.
	  int i = (somelength % 4);
	  switch(i)		
	  {
		case 1:
		somelength = somelength + 3;
		break;
		case 2:
		somelength = somelength + 2;
		break;
		case 3:
	  	somelength = somelength + 1;
		break;
		default:
			break;
	  }
	}

////////////////////////////////////////////////////////////////////////////////////

	private void padString()
	{
	  // Same rounding as padLength, but it also appends the matching number of blanks to
	  // somestring.
	  int i = (somelength % 4);
	  switch(i)		
	  {
		case 1:
		somestring = somestring.concat("   ");
		somelength = somelength + 3;
		break;
		case 2:
		somestring = somestring.concat("  ");
		somelength = somelength + 2;
		break;
		case 3:
		somestring = somestring.concat(" ");
	  	somelength = somelength + 1;
		break;
		default:
			break;
	  }
	}

/////////////////////////////////////////////////////////////////////////////////////////

	public static int strlen(byte[] bytes, int off){ 
		// Returns the index of the first zero byte at or after off, or bytes.length if there is
		// none; the result is an index, not a count from off. Example: {'a','b',0} with off 1
		// gives 2.
		int max = bytes.length; 
		int idx = off; 
		while (idx < max && bytes[idx] != 0) idx++; 
		return idx; 
	} 

///////////////////////////////////////////////////////////////////////////////////////////////

	public static String bytesToString(byte[] bytes, int off, int len){ 
		// Decodes len bytes starting at off with the platform default charset; pad bytes are
		// excluded only if len leaves them out.
		return new String(bytes, off, len);
	} 

/////////////////////////////////////////////////////////////////////////////////////////////////

	public static String bytesToString(byte[] bytes, int off){ 
		// Decodes from off up to, but not including, the first zero byte or the end of the array.
		// Example: {'a','b',0,'c'} with off 0 gives "ab".
		int max = bytes.length; 
		int idx = off; 
		while (idx < max && bytes[idx] != 0) idx++; 
		return new String(bytes, off, idx - off);
	} 
}
