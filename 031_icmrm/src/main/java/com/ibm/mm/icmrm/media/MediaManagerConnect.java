package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Performs the connect handshake on a socket the caller has already opened. The socket is not
 * closed here, so the caller keeps ownership of it.
 */
public class MediaManagerConnect implements MediaManagerConstants {
  final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";
  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance( MediaManagerConnect.class.getName() );
  /**
   * Scratch state for padString: set both fields, call padString, then read them back. One
   * instance should therefore not run two handshakes at once.
   */
  private int somelength;
  private String somestring;

	public MediaManagerConnect() {
		somelength = 0;
		somestring = "";
	}

// ---------------Methods to support Media Manager Collection Service---------->
	// Media Manager connect method. Connects to Media Manager.
	public int connectToMM(Socket s) {
       // Communication strategy
       //
       // 1. RM socket tries to connect to MM. After socket connection
       // 2. RM sends MM a CM_CONNECT message
       // 3. waits for MM_READY message. MM_READY indicates that MM has
       //    initialized and that connection is successful.
       //
       int connectrc = 0;
       String temp;
       log.debug("Starting Media Manager Connect");

       //
       // Sends a 'CM_CONNECT' to Media Manager
       //
       try {
         BufferedOutputStream out =
         new BufferedOutputStream(s.getOutputStream());
         DataOutputStream output = new DataOutputStream(out);

         //
         // message header
         //
         int mesLength=0;
         int signal=1;
         int messageID=CM_CONNECT;
         int targetCollSysID=0;
         int targetMsgQueueID=0;

         InetAddress ia = InetAddress.getLocalHost();
         temp = ia.getHostName();
         int hostNameLen = temp.length();
         somelength = hostNameLen;
         somestring = temp;
         // Pads the host name with spaces to a multiple of 4. Example: 10 characters become 12.
         padString();
         int hsNameLen = somelength;
         byte hsNameBuffer[] = new byte[hsNameLen];
         String inValue = somestring;
         hsNameBuffer = inValue.getBytes();

         temp = ia.getHostAddress();
         int hostAddressLen = temp.length();
         somelength = hostAddressLen;
         somestring = temp;
         padString();
         int hsHostAddressLen = somelength;
         byte hsHostAddressBuffer[] = new byte[hsHostAddressLen];
         inValue = somestring;
         hsHostAddressBuffer = inValue.getBytes();

         // calculate message length
         int consumedLength = 24+hsNameLen+4+hsHostAddressLen;
         mesLength = consumedLength;
         //
         // write CM_CONNECT message; the length fields carry the unpadded lengths
         //
         output.writeInt(consumedLength);
         output.writeInt(signal);
         output.writeInt(messageID);
         output.writeInt(targetCollSysID);
         output.writeInt(targetMsgQueueID);

         output.writeInt(hostNameLen);
         output.write(hsNameBuffer,0,hsNameLen);

         output.writeInt(hostAddressLen);
         output.write(hsHostAddressBuffer,0,hsHostAddressLen);
         output.flush();
       } catch (IOException x) {
         log.debug("Send 'RM Connect Message' socket error ");
         log.error(x, x);
         // The read below still runs. If it succeeds, its result (0 or 210) replaces this code.
         connectrc = 200;
       }

       log.debug("Waiting for 'MM Ready' message ");

       //
       // wait for MM_Ready message from MediaManager.
       // this message should follow receipt of CM_CONNECT message
       //
       try {
       BufferedInputStream mentry = new BufferedInputStream(s.getInputStream());
       DataInputStream mInput = new DataInputStream(mentry);
       // now read message received from Media Manager
       long sourceMessageLen   = mInput.readInt();
       long sourceSystemId     = mInput.readInt();        // not used, reserved int
       int sourceMessageType   = mInput.readInt();        // message type
       int sourceMessageQueueId= mInput.readInt();
       long sourceMsgConsumedLen= mInput.readInt();

       int versionLen = mInput.readInt();
       // Each field consumes its length rounded up to a multiple of 4. Example: a length of 5
       // reads 8 bytes.
       byte  contentObject[]  = readPaddedField(mInput, versionLen);
       String contentMessage = new String(contentObject);
       int conLen = mInput.readInt();
       byte  consumedObject[] = readPaddedField(mInput, conLen);
       String consumedMessage = new String(consumedObject);
       int tapLen=mInput.readInt();
       byte  tapObject[] = readPaddedField(mInput, tapLen);
       String consumedMessage1 = new String(tapObject);

       // Only the message type decides success; the other header values and strings are read just
       // to consume the reply.
       if (sourceMessageType==MM_READY) {
           log.debug("Received MM Ready message");
           connectrc=0;
       } else {
           log.debug("Didn't receive MM Ready message");
           connectrc=210;
       }
       } catch (IOException x) {
         log.debug("Receive 'MM Ready' message error");
         log.error(x, x);
         connectrc = 220;
       }
       return connectrc;
	}
	// ---------------End of Methods to support Media Manager Collection Service---------->
	//
	// reads a string field padded to a 4 byte boundary; the buffer grows only
	// as data actually arrives on the stream
	//
	private static byte[] readPaddedField(DataInputStream in, int len) throws IOException {
		// A negative length from the peer is rejected rather than used as a read size.
		if (len < 0) {
			throw new IOException("Invalid field length: " + len);
		}
		// Rounds up to a multiple of 4 in long arithmetic, so a length near Integer.MAX_VALUE
		// cannot overflow. Examples: 5 gives 8, and 0 gives 0.
		long remaining = ((len + 3L) / 4) * 4;
		// Initial capacity is capped at 8192, so a large declared length allocates nothing up
		// front.
		ByteArrayOutputStream buf = new ByteArrayOutputStream((int) Math.min(remaining, 8192L));
		byte[] chunk = new byte[8192];
		while (remaining > 0) {
			int n = in.read(chunk, 0, (int) Math.min((long) chunk.length, remaining));
			// At end of stream the field comes back shorter than requested instead of throwing.
			if (n < 0) {
				break;
			}
			buf.write(chunk, 0, n);
			remaining -= n;
		}
		return buf.toByteArray();
	}
	//
	// method that pads strings with spaces. needed for byte alignment
	//
	private void padString() {
		// pad string
		switch ( (somelength) % 4 ) {
			case 1:
				somestring = somestring.concat("   ");
				somelength += 3;
				break;
			case 2:
				somestring = somestring.concat("  ");
				somelength += 2;
				break;
			case 3:
				somestring = somestring.concat(" ");
				somelength += 1;
				break;
			default:
				break;
		}
	}
}
