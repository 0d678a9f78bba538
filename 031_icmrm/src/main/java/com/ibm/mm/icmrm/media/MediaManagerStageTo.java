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
 * MediaManagerStageTo - This module sends stage-to requests to the media manager over a socket.
 * */
public class MediaManagerStageTo implements MediaManagerConstants {

	static final String copyright = "Licensed Materials-Property of Northwind \n"
		+ "Northwind Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
		+ "(c ) Copyright Northwind Ltd. 1994, 2002. All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - \n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
		+ "Contract with Northwind Ltd\n";
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerStageTo.class.getName());

	/**
	 * Created by Connect and used by StageTo and Disconnect, so Connect must have opened it before
	 * either is called.
	 */
	private Socket socket;
	/**
	 * These fields are static and so shared by all instances. padString takes its input and gives
	 * its result only through paddedLength and paddedText.
	 */
	private static String hostName;
	private static String assetName;
	private static String targetURL;
	private static int transferRate;
	private static int paddedLength = 0;
	private static String paddedText = "";
	private static int returnval;

	/**
	 * Connect - init the socket to the resource managers media interface
	 */
	public int Connect(String hostName, int port) {
		synchronized (MediaManagerStageTo.class) {

		MediaManagerStageTo.hostName = hostName;
		
		// Connect returns the value from connectToMM, or 100 if the socket could not be opened.
		MediaManagerStageTo.returnval=0;

		
		try {
			log.trace("MediaManagerStageTo() Connect hostname: "+hostName+" port: "+port);
			socket = new Socket(MediaManagerStageTo.hostName, port);

			log.debug("MediaManagerStageTo() Resource Manager Host Name = " + InetAddress.getLocalHost());

			// Create instance of MediaManagerConnect class
			MediaManagerConnect mediaManConnObj = new MediaManagerConnect();
			returnval = mediaManConnObj.connectToMM(socket);

		} catch (IOException ioe) {
			log.debug("MediaManagerStageTo() Resource Manager MSI is unable to create Socket");
			log.error(ioe, ioe);
			// 100 marks that the socket could not be created.
			returnval=100;
		}

		return (returnval);
		}
	}

	/**
	 * StageTo - Send a request to the media manager to stage the asset to the target URL
	 */
	public int StageTo(String assetName, String targetURL, int transferRate) {
		synchronized (MediaManagerStageTo.class) {

		// A null asset name or URL throws NullPointerException at length(), before the try, so it
		// reaches the caller.
		MediaManagerStageTo.assetName = assetName;
		MediaManagerStageTo.targetURL = targetURL;
		MediaManagerStageTo.transferRate = transferRate;
		
		// 0 means the request succeeded. Any nonzero reply from the media manager becomes -1.
		MediaManagerStageTo.returnval=0;

		int itemLength = 0;
		
		int requestType = 1;
	
		int priority = 20;
		int synch = 0;
		int reserved0 = 0;
		
		int paddedItemLength = 0;
		// An empty name skips padding, so a length of 0 and no name bytes are sent.
		int itemNameLength = MediaManagerStageTo.assetName.getBytes().length;
		if (itemNameLength > 0) {
			MediaManagerStageTo.paddedLength = itemNameLength;
			MediaManagerStageTo.paddedText = MediaManagerStageTo.assetName;
			// padString rounds up to a multiple of 4 with spaces, e.g. a 5 character name becomes
			// 8.
			MediaManagerStageTo.padString();
			paddedItemLength = MediaManagerStageTo.paddedLength;
			MediaManagerStageTo.assetName = MediaManagerStageTo.paddedText;
		}
		
		int paddedTargetLength = 0;
		
		int targetURLLength = MediaManagerStageTo.targetURL.getBytes().length;
		if (targetURLLength > 0) {
		  MediaManagerStageTo.paddedLength = targetURLLength;
		  MediaManagerStageTo.paddedText = MediaManagerStageTo.targetURL;
		  MediaManagerStageTo.padString();
		  paddedTargetLength = MediaManagerStageTo.paddedLength;
		  MediaManagerStageTo.targetURL = MediaManagerStageTo.paddedText;
		}
		
		int messageLength = 0;
		int reserved3 = 0;
		int reserved4 = 0;
		int reserved5 = 0;
		
		
		
		/**
		 * Message format (4 byte integers unless noted)
		 *  messageLength
		 *  requestType
		 *  priority
		 *  synch
		 *  reserved0
		 *  itemNameLength
		 *  item name = variable length padded to 4 byte boundary
		 *  targetURLLength
		 *  target URL = variable length padded to 4 byte boundary
		 *  transferRate
		 *  reserved3
		 *  reserved4
		 * 	
		 */

		// calculate the size of the message
		messageLength = 6 * 4 + paddedItemLength + 4 +
		                paddedTargetLength + 3 * 4;

		// messageLength counts its own field and all fields below. For a 5 character name and a 10
		// character URL: 24 + 8 + 4 + 12 + 12 = 60.
		try {
			BufferedInputStream bis = new BufferedInputStream(socket.getInputStream());
			DataInputStream dis = new DataInputStream(bis);
			BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
			DataOutputStream dos = new DataOutputStream(bos);


			dos.writeInt(messageLength);
			dos.writeInt(requestType);
			dos.writeInt(priority);
			dos.writeInt(synch);
			dos.writeInt(reserved0);
			// The length field carries the unpadded length, but the bytes written after it are the
			// padded text.
			dos.writeInt(itemNameLength);
			byte[] temp = new byte[paddedItemLength];

		    dos.write(MediaManagerStageTo.assetName.getBytes(), 0, paddedItemLength);
		    dos.writeInt(targetURLLength);
			temp = new byte[paddedTargetLength];

		    dos.write(MediaManagerStageTo.targetURL.getBytes(),0,paddedTargetLength);
		    dos.writeInt(MediaManagerStageTo.transferRate);
		    dos.writeInt(reserved3);
		    dos.writeInt(reserved4);

			// The output is buffered, so without this flush the request stays local while readInt
			// below blocks waiting for a reply.
			dos.flush();

			// Read socket return buffer
			int dummy0;
			int dummy1;
			int dummy2;
			int dummy3;
			int dummy4;
			int dummy5;
			int dummy6;
			int dummy7;
			
			// The reply is read as eight ints, 32 bytes, of which only the fourth is used. If the
			// stream ends sooner, readInt throws EOFException.
			dummy0 = dis.readInt();
			dummy1 = dis.readInt();
			dummy2 = dis.readInt();
						
			// Get mediaManagerReturnValue
			int mediaManagerReturnValue = dis.readInt();
			


			if (mediaManagerReturnValue != 0) {
				MediaManagerStageTo.returnval = -1;
			}

			// Read off remaining bytes
			dummy3 = dis.readInt();
			dummy4 = dis.readInt();
			dummy5 = dis.readInt();
			dummy6 = dis.readInt();
           
			// clean socket for dummy7 bytes
              dummy7 = dis.available();
            // available() counts only bytes readable without blocking, so reply bytes that arrive
            // later stay on the socket.
            for(int i=0;i<dummy7;i++){
     		  dis.read();
      		}

		} catch (java.io.IOException ioe) {
			// I/O errors are logged and the result is then -1.
			log.debug("MediaManagerStageTo() StageTo - Socket error ");
			MediaManagerStageTo.returnval = -1;
		}
		return (MediaManagerStageTo.returnval);
		}
	}
	
	/**
	 * Disconnect - close the socket to the resource managers media interface
	 */
	public int Disconnect() {

		// This local shadows the static returnval. 400 marks a failed close, and any exception
		// other than IOException is not caught.
		int returnval = 0;

		try {
			socket.close();
		} catch (IOException ioe) {
			log.debug("MediaMangerStageTo() Socket close error");
			returnval = 400;
		}

		return (returnval);
	}

	/**
	 * padString - this method is used to pad strings sent to the media manager
	 *             they have to be on a four byte boundary.
	 */
	private static void padString() {

		// Pads paddedText with spaces to the next multiple of 4 and adds the same count to
		// paddedLength, e.g. 7 becomes 8, 9 becomes 12.
		switch (MediaManagerStageTo.paddedLength % 4) {
			case 0 :
				// no padding necessary
				break;
			case 1 :
				// add 3 spaces
				MediaManagerStageTo.paddedText = MediaManagerStageTo.paddedText.concat("   ");
				MediaManagerStageTo.paddedLength += 3;
				break;
			case 2 :
				// add two spaces
				MediaManagerStageTo.paddedText = MediaManagerStageTo.paddedText.concat("  ");
				MediaManagerStageTo.paddedLength += 2;
				break;
			case 3 :
				// add one space
				MediaManagerStageTo.paddedText = MediaManagerStageTo.paddedText.concat(" ");
				MediaManagerStageTo.paddedLength += 1;
				break;
		}
	}

}
