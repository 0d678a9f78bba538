/*
 * Sends an FTP import request to the Resource Manager over a socket and reports the outcome as an
 * int code. Connect opens the socket and runs the MediaManagerConnect handshake. FtpImport then
 * writes one length-prefixed binary message on that same socket and reads the reply. Disconnect
 * closes the socket, so the three calls go in that order on one instance. Each variable-length
 * text field is blank-padded to a multiple of four bytes by padString, which works through the
 * shared somelength and somestring fields. Failures come back as codes rather than exceptions: 100
 * from Connect, 300 for a send or receive error, 400 from close, and -1 for most nonzero reply
 * codes.
 */
package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class MediaManagerFtpImport implements MediaManagerConstants
{
	static final String copyright = "Licensed Materials-Property of Examplesoft \nExamplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Examplesoft Corporation\n";
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerFtpImport.class.getName());

	/**
	 * Set by Connect and used afterwards by FtpImport and Disconnect; it stays null if creating
	 * the socket throws.
	 */
	private Socket socket;
	private String hostName , assetName, ftpHost, userId, passWd;
	private int numFiles;
	private StringBuffer fileNames;
	private int transferRate;
	/**
	 * Scratch in/out pair for padString: callers load a length and a string here, call padString,
	 * then read back the padded values.
	 */
	private int somelength = 0;
	private String somestring = "";
 	 /**
 	  * Result code shared by Connect and FtpImport; each of them resets it to 0 before setting it.
 	  */
 	 private int returnval;


	/**
	 * Returns the code from MediaManagerConnect.connectToMM, or 100 if opening the socket or the
	 * handshake throws an IOException.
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
                                socket = new Socket(hostName, resManPort);
				log.debug("MediaManagerFtpImport() Resource Manager Host Name = " + InetAddress.getLocalHost());
				returnval = new MediaManagerConnect().connectToMM(socket);
                        }
     	                catch (IOException e)
     		        {
				log.debug("MediaManagerFtpImport() Resource Manager MSI is unable to create Socket");
				log.error(e, e);
				returnval = 100;
     		        }
                        return returnval;
	}

	/**
	 * Returns 0 on success, -1 for a nonzero reply code other than the one accepted code, or 300
	 * on any I/O failure. A1 to A7 are, in order, the asset name, FTP host, user id, password,
	 * file count, packed file-name list and transfer rate, as the assignments below show. It
	 * writes to the socket field, so Connect must have succeeded first.
	 */
	public int FtpImport
	(String A1,String A2,String A3,String A4,int A5,StringBuffer A6,int A7)
	{

// asset name, FTP HostName ,userid,pw,#,filenames,transfer rate
  assetName = A1;
  ftpHost = A2;
  userId = A3;
  passWd = A4;
  log.debug("FtpImport: userid " + userId + " pw ****");
  numFiles = A5;
  fileNames = A6;
  transferRate = A7;

	int numFilesLen = 0;       // file names length
	int assetNameLen;
	int ftpHostLen;
	int userIdLen, orgAssetNameLen;
	int passWdLen;
 	int messageLen;


	returnval = 0;
        int message_reserved = 0;
        int message_version = 1;
        int message_messagetype = 16;
        int message_rv = 0;
        int message_clcleNumber = 0;

//----------------------------------------------------------------
// calculate the data lengths
//----------------------------------------------------------------

 	assetNameLen = assetName.getBytes().length;
	// The unpadded byte count goes on the wire as the asset name's length prefix, while the padded
	// count decides how many bytes are written and feeds messageLen.
	orgAssetNameLen = assetNameLen;
	somelength = assetNameLen;
	somestring = assetName;
	padString();
	assetNameLen = somelength;
	assetName = somestring;

 	ftpHostLen = ftpHost.length();
 	// temp2, temp4 and temp6 keep the unpadded lengths of host, user id and password for their
 	// length prefixes; the padded lengths are used for the byte counts and for messageLen.
 	int temp2 = ftpHostLen;
	somelength = ftpHostLen;
	somestring = ftpHost;
	padString();
	ftpHostLen = somelength;
	ftpHost = somestring;

 	userIdLen = userId.length();
 	int temp4 = userIdLen;
	log.debug("Len1 :" + userIdLen );
	somelength = userIdLen;
	somestring = userId;
        padString();
	userIdLen = somelength;
	userId = somestring;

 	passWdLen = passWd.length();
 	int temp6 = passWdLen;
	somelength = passWdLen;
	somestring = passWd;
        padString();
	passWdLen = somelength;
	passWd = somestring;

//--------------------------------------------------------------------
// fileNames holds several names, each one as a four-character decimal
// length (blanks in the first three characters are skipped) followed
// by the name itself
//--------------------------------------------------------------------
	StringBuffer tempBuffer = new StringBuffer();
	int start = 0;
	int length1 = 0, length2 = 0, length3 = 0;
	long length;
	byte[] buffer;
	int offSet = 0;
	String tempString;
	Character aux;
	int aux1;

       // This first pass only measures. For each name it adds 4 for the length prefix plus the
       // padded name size to numFilesLen, so that messageLen is known before anything is written.
       // The send loop below parses the same list again. Example: a name of length 5 pads to 8 and
       // adds 12.
       for(int n = 0 ; n < numFiles; n++){
        length1 = 0;
        // Decodes the first three characters of the four-digit length, multiplying by ten after
        // each digit; the fourth digit is then added without scaling. Example: "0012" gives 0, 0,
        // 10, then 10+2 = 12, and "  12" skips the two blanks and also gives 12.
        for(int m = 0 ; m < 3; m++){
        aux  = new Character(fileNames.charAt(start + m));
        if (aux != ' ') {
          aux1 = Character.digit(aux, 10);
          length1 = (length1 + aux1) * 10;
        }
        }
        log.debug("length : " + length1 +"#####");
        aux  = new Character(fileNames.charAt(start + 3));
        aux1 = Character.digit(aux, 10);
        length1 = length1 + aux1;
        log.debug("length : " + length1 +"#####");
        int i = start + 4;
        int j = (start + 4) + length1;
        // fileNames must hold at least numFiles complete entries; a shorter buffer makes charAt or
        // substring throw StringIndexOutOfBoundsException, which this method does not catch.
        tempString = fileNames.substring(i, j);
        log.debug("tempString: " + tempString);
        start = j;
	somelength = length1;
	somestring = tempString;
        length =(long)  (length1);
        padString();
	length1 = somelength;
	tempString = somestring;

        tempBuffer.append(length).append(tempString);
        numFilesLen = numFilesLen + 4 + somelength;
        log.debug ("numFilesLen : " + numFilesLen);
        log.debug("tempBuffer: " +tempBuffer.toString() + "###");
      }


	int replylen = 0;
 	int replyversion = 0;
 	int replytype = 0;
	int message_reserved2 = 0;

	// 24 covers the six header ints. Each 4 is the int length prefix before the host, user id and
	// password, or the file count. 3*4 covers transferRate and the two reserved ints at the end.
	// Example: padded sizes 8, 4, 8, 8 with numFilesLen 12 give 24+8+4+4+4+8+4+8+4+12+12 = 92,
	// which counts the length field itself.
	messageLen = 24 + assetNameLen + 4 +
				          ftpHostLen + 4 +
					  userIdLen + 4 + passWdLen + 4 + numFilesLen + 3*4;




//-----------------------------------------------------------------------
// From here on down down we're safe to socket write everything.
//-----------------------------------------------------------------------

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

		os.writeInt(messageLen);              // message_length
  		os.writeInt(message_version);       // version
		os.writeInt(message_messagetype);     // message_type
 		os.writeInt(message_rv);              // rv
 		os.writeInt(message_clcleNumber);     // unique cle number
 		// The sixth header int is the asset name's unpadded byte length, and the padded asset
 		// bytes follow it directly with no further prefix.
 		os.writeInt(orgAssetNameLen);

		log.debug("messagelen: " + messageLen
                + " version: " + message_version     );
		log.debug(" messagetype: "+ message_messagetype
		+" msirv: " + message_rv);
		log.debug("clcleniumber: " + message_clcleNumber
		          + " assetNamelen" + assetNameLen
                          + " orgassetNamelen: " + orgAssetNameLen);

    		byte[] asset_name = new byte[assetNameLen];              // container
                // getBytes uses the platform default charset, the same one used above to measure
                // assetNameLen.
                os.write(assetName.getBytes(),0,assetNameLen);
//---------------------------------------------------------------
// write data for asset name
//---------------------------------------------------------------

                os.writeInt(temp2);
    		byte[] ftph_name = new byte[ftpHostLen];
                os.write(ftpHost.getBytes(), 0 , ftpHostLen);

//---------------------------------------------------------------
// write data for ftp host name
//---------------------------------------------------------------
		log.debug("userid: " + userId + "useridlen: " + userIdLen);
 		byte[] user_id = new byte[userIdLen];
                os.writeInt(temp4);
                os.write(userId.getBytes(),0, userIdLen);

//--------------------------------------------------------------
// write data for user id
//--------------------------------------------------------------

 		byte[] passwd = new byte[passWdLen];
                os.writeInt(temp6);
                os.write(passWd.getBytes(),0,passWdLen);
//-----------------------------------------------------------
// write data for password
//------------------------------------------------------------

 		os.writeInt(numFiles);
		start = 0;
   		for(int k = 0 ; k < numFiles; k++)
  		{
 
                length1 = 0;
        	for(int m = 0 ; m < 3; m++){
        	aux  = new Character(fileNames.charAt(start + m));
        	if (aux != ' ') {
         	 aux1 = Character.digit(aux, 10);
         	 length1 = (length1 + aux1) * 10;
        	}
       		}

        	aux  = new Character(fileNames.charAt(start + 3));
        	aux1 = Character.digit(aux, 10);
        	length1 = length1 + aux1;
        	log.debug("length : " + length1 +"#####");
  		os.writeInt(length1);                  
        	int i = start + 4;
        	int j = (start + 4) + length1;
        	tempString = fileNames.substring(i, j);
        	log.debug("tempString: " + tempString);
        	start = j;
  		
		somelength = length1;
		somestring = tempString;
  		length = (long) (length1);
                padString();
                length1 = somelength;
		tempString = somestring;

  		
                log.debug("after padding tempString: " + tempString+
                        "###" +tempString.length());
                byte file_names[] = new byte[tempString.length()]; //space
                buffer = tempString.getBytes();                      //copy temp sgtring to buffer
                log.debug("buffer : " +buffer.toString());
		 os.write(buffer, 0,tempString.length());

   	  }

		// Trailer of transfer rate and two reserved ints. The flush is required because the
		// buffered stream would otherwise keep the request back while the read below blocks
		// waiting for the reply.
		os.writeInt(transferRate);
		os.writeInt(message_reserved);
		os.writeInt(message_reserved2);

		os.flush();

//-----------------------------------------
//Return from MR to MSI and then to MM.
//-----------------------------------------
 		replylen = dataInputStream.readInt();
		replyversion = dataInputStream.readInt();          // version
                log.debug("version: " +replyversion);
 		replytype = dataInputStream.readInt();             // messagetype
                log.debug("messagetype : " + replytype);
 		int replyrc = dataInputStream.readInt();              // message rc
 		if (replyrc != 0)
 		{
			log.debug("MediaManagerFtpImport rc= " +replyrc + " hex = " +Integer.toHexString(replyrc));

			// RMDB_R_NO_SRC_FILE is treated as a normal return
			if (Integer.toHexString(replyrc).equalsIgnoreCase("9800259"))
				returnval = 0;
			else
				returnval = -1;
  	 	}
 		int replyrsvd3 = dataInputStream.readInt();
		int replyrsvd4 = dataInputStream.readInt();
 		int replyrsvd5 = dataInputStream.readInt();
 		int replyrsvd6 = dataInputStream.readInt();
   		// Discards bytes that can be read without blocking, so leftovers do not sit ahead of a
   		// later reply on this socket; bytes that arrive after this point are not consumed.
   		int avail = dataInputStream.available();
                for(int cnt=0; cnt<avail; cnt++){
                dataInputStream.read(); }


       }

      catch (IOException e)
      {
        log.debug("FtpImport - Socket error " + e, e);
	returnval = 300;
      }
 
      return returnval;


	}
	/**
	 * Closes the socket opened by Connect and returns 400 if close throws, 0 otherwise.
	 */
	public int Disconnect()
	{
		int returncode = 0;
                try
                {
                        socket.close();
                }
                catch (IOException e)
                {
                        log.debug("Socket close error " + e, e);
			returncode = 400;
                }

		return returncode;
	}

	/**
	 * Appends one to three blanks so somestring reaches the next multiple of four, and adds the
	 * same amount to somelength. A length already on a boundary, including 0, is left as is.
	 * Example: 5 % 4 = 1, so three blanks make 8.
	 */
	private void padString()
	{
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
	
}
