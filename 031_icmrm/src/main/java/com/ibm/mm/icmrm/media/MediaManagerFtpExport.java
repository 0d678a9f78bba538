package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Resource Manager FTPExport MSI
 * 
 */
public class MediaManagerFtpExport implements MediaManagerConstants
{
	final static String copyright = "Licensed Materials-Property of Northwind "
		+ "\nNorthwind Content Manager for Multiplatforms V8.1  " 
		+ "(program number 5724-B19) "
		+ "\n(c ) Copyright Northwind Corp. 1994, 2002. All Rights Reserved. "
		+ "\nUS Government Users Restricted Rights - "
		+ "\nUse, duplication or disclosure restricted by GSA ADP Schedule " 
		+ "\nContract with Northwind Corporation\n";	

	private static final ICMRMCategory log =
	(ICMRMCategory) ICMRMCategory.getInstance(MediaManagerFtpExport.class.getName());
	
	private Socket socket;                          // ICM socket to connection
	private static String hostName;                 // Name of Content Manager system connecting to
	private static String assetName;                // Name of asset to export to FTP server
	private static String ftpHost;					// FTP host to transmit to
	private static String userId;					// FTP userId on host
	private static String passWd;					// FTP password on host
	private static int numFiles;					// Number of files
	private static int numFilesLen;					// Length of number of files
	private static String fileName;					// FTP file name
	private static int transferRate;				// Transfer rate
	private static int paddedLength = 0;            // Length of padded string - used by padString method
	/**
	 * These two fields are the in/out arguments of padString(). Each string is padded by setting
	 * both, calling it, and copying both back before the next one.
	 */
	private static String paddedString = "";        // String input to padString() method - used by padString method
	private static int returnval = 0;
    

	/**
	 * This method is used to connect to the Resource Manager 
	 * 
	 *  @param  String 	hostName   	host name of Content Manager system
	 *  @param  int		port        port of the Resource Manager
	 * 	@return int     return code 0=good anything else bad
	 */
	public int Connect(String hostName, int port) {             // Connect to Resource Manager
	  synchronized (MediaManagerFtpExport.class) {
	  
	  // Connect must return 0 before FtpExport is called, because FtpExport reads socket without a
	  // null check.
	  MediaManagerFtpExport.hostName = hostName;
	  returnval = 0;
	  
		try
		{                                           // connect to socket 
			socket = new Socket(MediaManagerFtpExport.hostName,port);
			log.debug("MediaManagerFtpExport() Resource Manager Host" +
			" Name = " + InetAddress.getLocalHost());
			// A nonzero code from connectToMM is returned as is. 100 means the socket could not be
			// created.
			returnval = (new MediaManagerConnect()).connectToMM(socket);    // this will be 0 if a good connection
		}
		catch (IOException e)
		{
			log.debug("MediaManagerFtpExport() Resource Manager MSI is" +
			" unable to create Socket");
			log.error(e,e);
			returnval = 100;
		}
		
		return returnval;
	  }
	}
    

	/**
	 * This method is used to export an object to the FTP Resource Manager
	 * 
	 *  @param  String 	assetName 		Name  of object to export on this Resource Manager
	 *  @param  String 	ftpHost       	Name of FTP host where object will be sent
	 *  @param  String 	userId       	FTP server userId
	 *  @param  String 	passWd        	FTP server password
	 *  @param  String 	fileName       	Name of file where object will be placed on target machine
	 *	@param  int		transferRate	transfer rate
	 * 	@return int     return code 0=good anything else bad
	 */
	public int FtpExport(String assetName, String ftpHost, String userId, 
		String passWd, String fileName, int transferRate) 
	{	  	
	  synchronized (MediaManagerFtpExport.class) {
		// Return codes are 0 for success, -1 for a nonzero Resource Manager code, and 300 for any
		// IOException during the exchange, which overrides an earlier -1. A null string argument
		// throws at length() before any bytes are written.
		MediaManagerFtpExport.assetName = assetName;
		MediaManagerFtpExport.ftpHost = ftpHost;
		MediaManagerFtpExport.userId = userId;
		MediaManagerFtpExport.passWd = passWd;
		MediaManagerFtpExport.fileName = fileName;
		MediaManagerFtpExport.transferRate = transferRate;
		returnval = 0;
	  
		// These variable represent the data to be sent to the Resource Manager
		int iLen = 0;
		int iVersion = 1;              // protocol version
		int iCommand = 18;             // FTP export command
		int iObjInPort = 0;
		int iObjOutPort = 0;
		// Each of the five strings is sent as its unpadded length followed by its padded bytes.
		// The order is asset, ftpHost, userId, passWd, fileName.
		int iAssetNameLen = assetName.length();
		int iAssetNameLenSent = iAssetNameLen;
		paddedLength = iAssetNameLen;
		paddedString = MediaManagerFtpExport.assetName;
		padString();
		iAssetNameLen = paddedLength;
		MediaManagerFtpExport.assetName = paddedString;
		int iftpHostLen = ftpHost.length();
		int iftpHostLenSent = iftpHostLen;
		paddedLength = iftpHostLen;
		paddedString = MediaManagerFtpExport.ftpHost;
		padString();
		iftpHostLen = paddedLength;
		MediaManagerFtpExport.ftpHost = paddedString;
		int iUserIdLen = userId.length();
		int iUserIdLenSent = iUserIdLen;
		paddedLength = iUserIdLen;
		paddedString = MediaManagerFtpExport.userId;
		padString();
		iUserIdLen = paddedLength;
		MediaManagerFtpExport.userId = paddedString;
		int iPassWdLen = passWd.length();
		int iPassWdLenSent = iPassWdLen;
		paddedLength = iPassWdLen;
		paddedString = MediaManagerFtpExport.passWd;
		padString();
		iPassWdLen = paddedLength;
		MediaManagerFtpExport.passWd = paddedString;
		int iFileNameLen = fileName.length();
		int iFileNameLenSent = iFileNameLen;
		paddedLength = iFileNameLen;
		paddedString = MediaManagerFtpExport.fileName;
		padString();
		iFileNameLen = paddedLength;
		MediaManagerFtpExport.fileName = paddedString;
		int iLenReserv1 = 0;
		int iLenReserv2 = 0;
		int iLenReserv3 = 0;
		  
		// This is the total length of data to send to Resource Manager:
		// fixed integer fields plus the padded strings
		int iTotalLen = 24 + iAssetNameLen + 4 + iftpHostLen + 4 + iUserIdLen + 4 + iPassWdLen + 
			4 + iFileNameLen + 12;

		// iTotalLen includes its own field: six leading ints (24), four more length ints (16), the
		// five padded strings, then transferRate and two reserved ints (12). For example, asset
		// "abc", host "ftp1", user "u", password "pw" and file "f.dat" pad to 4, 4, 4, 4 and 8,
		// giving 24+16+24+12 = 76.
		try
		{		    
			BufferedInputStream bIn = new	BufferedInputStream(socket.getInputStream());
			DataInputStream dIn = new DataInputStream(bIn);
				
			BufferedOutputStream bOut = new BufferedOutputStream(socket.getOutputStream());
			DataOutputStream dOut = new DataOutputStream(bOut);
			// Begin sending data to Resource Manager      
			dOut.writeInt(iTotalLen);                             
			dOut.writeInt(iVersion);
			dOut.writeInt(iCommand);                                    
			dOut.writeInt(iObjInPort);
			dOut.writeInt(iObjOutPort);
			dOut.writeInt(iAssetNameLenSent);              
			byte [] byAssetName = new byte[iAssetNameLen];
			int i = iAssetNameLen;
			// Exactly the padded character count of default-charset bytes is written. The stream
			// agrees with the lengths only when each character encodes to one byte.
			dOut.write(MediaManagerFtpExport.assetName.getBytes(),0,i);
			dOut.writeInt(iftpHostLenSent);              
			byte [] byTargetAddress = new byte[iftpHostLen];
			i = iftpHostLen;
			dOut.write(MediaManagerFtpExport.ftpHost.getBytes(),0,i);
			dOut.writeInt(iUserIdLenSent);              
			byte [] byLocation = new byte[iUserIdLen];
			i = iUserIdLen;
			dOut.write(MediaManagerFtpExport.userId.getBytes(),0,i);
			dOut.writeInt(iPassWdLenSent);	// Length of FTP password
			byte [] by_PKey = new byte[iPassWdLen];
			i = iPassWdLen;
			dOut.write(MediaManagerFtpExport.passWd.getBytes(),0,i);
			dOut.writeInt(iFileNameLenSent);	// Length of file name
			byte [] by_PKey2 = new byte[iFileNameLen];
			i = iFileNameLen;
			dOut.write(MediaManagerFtpExport.fileName.getBytes(),0,i);
			// transferRate goes out as given, with no range check in this class.
			dOut.writeInt(MediaManagerFtpExport.transferRate);           
			dOut.writeInt(iLenReserv1);                                    
			dOut.writeInt(iLenReserv2);
			dOut.flush();
			  // Finish with data
				
			//
			// Read Resource Manager Processing Socket Response
			//
			int iTotalResponseService = dIn.readInt();
			// The reply is eight ints (32 bytes), and only the fourth, the Resource Manager return
			// code, is examined.
			int iResponseVersionNumber = dIn.readInt();
			int iCommandResponse = dIn.readInt();
			int iRCFromResourceManager = dIn.readInt();
			if (iRCFromResourceManager != 0)
			{
				returnval = -1; 			// Set error return code
			}
			int iResvLen1 = dIn.readInt();	// Reserved integer allocation 
			int iResvLen2 = dIn.readInt(); 	// Reserved integer allocation
			int iResvLen3 = dIn.readInt(); 	// Reserved integer allocation
			int iResvLen4 = dIn.readInt(); 	// Reserved integer allocation
			// Reads and discards only as many trailing bytes as available() reports without
			// blocking.
			int inSocketBytes = dIn.available();
			int xyz = inSocketBytes;
			int zyx = 0;
			for(zyx = 0;zyx < xyz;zyx++)
			{
				dIn.read();
			}
			// Finish reading socket response
		}  
		catch (IOException e) 
		{
			log.debug("FtpExport - Socket error ");
			returnval = 300;
		}

		return returnval;
	  }
	}
  
	/**
	 * This method is used to disconnect from Resource Manager
	 * 
	 * @return int			return code 0=good else error
	 */
	public int Disconnect() {                           // Disconnect from Resource Manager
	    
		int RC = 0;
	//  Closing socket closes both input and output streams.
		try
		{
			// Returns 400 if close fails. socket must have been set by Connect.
			socket.close();
		}
		catch (IOException e)
		{
			log.debug("MediaManagerFtpExport() Socket close error");
			RC = 400;
		 }
    
		return RC;
	}
    
	/**
	 * This method is used to pad strings with spaces so their 
	 * length is a multiple of four
	 */
	private static void padString()
	{
		// A remainder of 1, 2 or 3 gets 3, 2 or 1 spaces. For example, 5 becomes 8, while 0 and
		// other multiples of 4 are left as they are, so an empty string stays empty.
		switch(paddedLength % 4)
		{
			case 1:
				paddedString = paddedString.concat("   ");
				paddedLength += 3;
				break;
			case 2:
				paddedString = paddedString.concat("  ");
				paddedLength += 2;
				break;
			case 3:
				paddedString = paddedString.concat(" ");
				paddedLength++;
				break;
		}
	}
}
