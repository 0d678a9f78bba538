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
 * Resource Manager Delete Remote MSI
 * 
 */
public class MediaManagerDeleteRemote implements MediaManagerConstants
{
	
	final static String copyright = "Licensed Materials-Property of Northwind "
		+ "\nNorthwind Content Manager for Multiplatforms V8.1  " 
		+ "(program number 5724-B19) "
		+ "\n(c ) Copyright Northwind Corp. 1994, 2002. All Rights Reserved. "
		+ "\nUS Government Users Restricted Rights - "
		+ "\nUse, duplication or disclosure restricted by GSA ADP Schedule " 
		+ "\nContract with Northwind Corporation\n";	

	private static final ICMRMCategory log =
	(ICMRMCategory) ICMRMCategory.getInstance(MediaManagerDeleteRemote.class.getName());
	
	private Socket socket;                              // ICM socket to connection
	private static int returnval;                       // Socket return code
	private static String hostName;                     // Name of Content Manager system connecting to
	private static String targetHostName;              // Name of Resource Manager where object is found
	private static String assetName;                    // Name of asset to delete
	private static int paddedLength = 0;                // Length of padded string - used by padString method
	private static String paddedString = "";            // String input to padString() method - used by padString method

	/**
	 * This method is used to connect to the Resource Manager 
	 * 
	 *  @param  String  	hostName   	host name of Content Manager system
	 *  @param  int			port        port of the Resource Manager
	 * 	@return int         return code 0=good anything else bad
	 */
	public int Connect(String hostName, int port) {             // Connect to Resource Manager
	  
	  // Connect must return 0 before Delete is called. Delete uses socket without a null check, so
	  // calling it first throws a NullPointerException, which is not an IOException and is not
	  // caught there.
	  synchronized (MediaManagerDeleteRemote.class) {
	  MediaManagerDeleteRemote.hostName = hostName;
	  returnval = 0;
	  Socket opened = null;
	  
		try
		{                                           // connect to socket 
			socket = opened = new Socket(MediaManagerDeleteRemote.hostName,port);
			log.debug("MediaManagerDeleteRemote() Resource Manager Host" +
			" Name = " + InetAddress.getLocalHost());
			// A nonzero code from connectToMM is passed back unchanged. 100 means the socket
			// itself could not be opened.
			returnval = (new MediaManagerConnect()).connectToMM(socket);    // this will be 0 if a good connection
		}
		catch (IOException e)
		{
			log.debug("MediaManagerDeleteRemote() Resource Manager MSI is" +
			" unable to create Socket");
			log.error(e,e);
			returnval = 100;
			if (opened != null)
			{
				try
				{
					opened.close();
				}
				catch (IOException closeError)
				{
					log.debug("MediaManagerDeleteRemote() Socket close error");
				}
			}
		}
		
		return returnval;
	  }
	}
    
	/**
	 * This method is used to delete an object from remote Resource Manager
	 *  
	 *  @param  String 	targetHostName	Name of Resource Manager where Object is found
	 *  @param  String 	assetName 		Name of object to delete from target Resource Manager
	 * 	@return int           return code 0=good anything else bad
	 */
	  
	public int Delete(String targetHostName, String assetName) {      
	  synchronized (MediaManagerDeleteRemote.class) {
		// Return codes are 0 for success, -1 when the Resource Manager replies with a nonzero
		// code, and 300 on an IOException during the exchange. 300 replaces an earlier -1. A null
		// argument throws at length() before anything is sent.
		MediaManagerDeleteRemote.assetName = assetName;
	  	MediaManagerDeleteRemote.targetHostName = targetHostName;
	  	returnval = 0;
	  	// These variable represent the data to be sent to the Resource Manager
	  	int iLen = 0;
	  	int iVersion = 1;              // protocol version
	  	int iCommand = 31;             // delete remote object command
	  	int iObjInPort = 0;
		int iObjOutPort = 0;
		int iTargetHostNameLen = targetHostName.length();
		// The length field carries the unpadded length, but the padded bytes are written. This
		// keeps every string field ending on a four-byte boundary.
		int iTargetHostNameLenSent = iTargetHostNameLen;
		// padString takes its input and returns its result through the static fields paddedLength
		// and paddedString. Set both, call it, then read both back before padding the next string.
		paddedLength = iTargetHostNameLen;
		paddedString = MediaManagerDeleteRemote.targetHostName;
		padString();
		iTargetHostNameLen = paddedLength;
		MediaManagerDeleteRemote.targetHostName = paddedString;
		int iAssetNameLen = assetName.length();
		int iAssetNameLenSent = iAssetNameLen;
		paddedLength = iAssetNameLen;
		paddedString = MediaManagerDeleteRemote.assetName;
		padString();
		iAssetNameLen = paddedLength;
		MediaManagerDeleteRemote.assetName = paddedString;
		int iLenReserv1 = 0;
		int iLenReserv2 = 0;
		int iLenReserv3 = 0;
		
		// This is the total length of data to send to Resource Manager:
		// fixed integer fields plus the padded strings
		int iTotalLen = 24 + iAssetNameLen + 4 + iTargetHostNameLen + 8;
	  
		// iTotalLen counts every field including itself: six ints (24), the host, the asset length
		// (4), the asset, and two reserved ints (8). For example, host "rm1" (3, padded to 4) and
		// asset "abcde" (5, padded to 8) give 24+8+4+4+8 = 48.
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
			dOut.writeInt(iTargetHostNameLenSent);              
			byte [] byTargetHostName = new byte[iTargetHostNameLen];
			int i = iTargetHostNameLen;
			// Exactly the padded character count is written from the default-charset bytes. It
			// only agrees with the lengths sent when each character encodes to one byte.
			dOut.write(MediaManagerDeleteRemote.targetHostName.getBytes(),0,i);
			dOut.writeInt(iAssetNameLenSent);              
			byte [] byAssetName = new byte[iAssetNameLen];
			i = iAssetNameLen;
			dOut.write(MediaManagerDeleteRemote.assetName.getBytes(),0,i);
			dOut.writeInt(iLenReserv1);                                    
			dOut.writeInt(iLenReserv2);
			dOut.flush();
			// Finish with data
				
			//
			// Read Resource Manager Processing Socket Response
			//
			int iTotalResponseService = dIn.readInt();
			// The reply is eight ints (32 bytes), and only the fourth, the return code, is
			// checked.
			int iResponseVersionNumber = dIn.readInt();
			int iCommandResponse = dIn.readInt();
			int iRCFromResourceManager = dIn.readInt();
			if (iRCFromResourceManager != 0)
			{
				returnval = -1; 			// Set error return code
			}
			int iResvLen1 = dIn.readInt(); // Reserved integer allocation 
			int iResvLen2 = dIn.readInt(); // Reserved integer allocation
			int iResvLen3 = dIn.readInt(); // Reserved integer allocation
			int iResvLen4 = dIn.readInt(); //  Reserved integer allocation
			// Discards only the trailing bytes that available() reports as readable without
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
			log.debug("MediaManagerDeleteRemote() - Socket error ");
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
            log.debug("MediaManagerDeleteRemote() Socket close error");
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
		// Example: length 5 gives 5 % 4 = 1, so three spaces are added and the length becomes 8. A
		// length of 0 or any multiple of 4 is left unchanged, so an empty string stays empty.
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
