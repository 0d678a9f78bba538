/*
 * Asks a remote peer over a TCP socket to stage an asset from an origin URL at a given transfer
 * rate and reports the outcome as an int code. Callers run Connect, which opens the socket and
 * performs the handshake in MediaManagerConnect, then StageFrom, then Disconnect. The request
 * frame carries the asset name and the URL, each preceded by its unpadded byte length and padded
 * by padString to a four-byte boundary. The padding fields belong to the instance, so no lock is
 * taken.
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

public class MediaManagerStageFrom implements MediaManagerConstants {

	static final String copyright = 
	    "Licensed Materials-Property of IBM \n"+
	    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
	    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
	    "US Government Users Restricted Rights - \n"+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
	    "Contract with IBM Corporation\n";
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerStageFrom.class.getName());

    /**
     * Set by Connect and used by StageFrom and Disconnect.
     */
    private Socket socket;
  
    private String hostName;

    private String assetName;
    private String originURL;
    private int transferRate;
    private int somelength = 0;
    private String somestring = "";
    private int returnval;


    /**
     * Returns the connectToMM result, or 100 if opening the socket or resolving the local host
     * throws an IOException.
     */
    public int Connect(String hostName, int port) {
        this.hostName = hostName;
        returnval = 0;
        try{
            socket = new Socket(this.hostName, port);
            log.debug("MediaManagerStageFrom() Resource Manager Host Name = " +
                InetAddress.getLocalHost());
            returnval = new MediaManagerConnect().connectToMM(socket);
        }
        catch(IOException e){
            log.debug("MediaManagerStageFrom() Resource Manager MSI is unable to create Socket");
            log.error(e, e);
            returnval = 100;
        }
        return (returnval);
    }

    /**
     * Returns 0 on success, -1 on a non-zero reply code, or 300 on an IOException, which replaces
     * a -1 set earlier in the same call; assetName and originURL must not be null.
     */
    public int StageFrom(String assetName, String originURL, int transferRate) {
        this.assetName = assetName;
        this.originURL = originURL;
        this.transferRate = transferRate;


        returnval = 0;
        
        /* set all values to send */
        int packetType = 0;
        int version = 1;
        int operation = 22;
        int returncode = 0;
        int deviceId = 0;
        int assetNameLength = assetName.getBytes().length;
        this.somelength = assetNameLength;
        this.somestring = assetName;
        // padString uses one field pair. The name is padded and read back before that pair is
        // loaded with the URL, and reordering these steps would mix the two values.
        this.padString();
        int paddedNameLength = this.somelength;
        this.assetName = this.somestring;
        int originURLLength = this.originURL.getBytes().length;
        this.somelength = originURLLength;
        this.somestring = this.originURL;
        this.padString();
        int paddedURLLength = this.somelength;
        this.originURL = this.somestring;
        // For a 3-byte name padded to 4 and an 18-byte URL padded to 20, the total is 24 + 4 + 4 +
        // 20 + 12 = 64: six header ints, the name, the URL length int, the URL, then transferRate,
        // pad and pad2.
        int pad = 0;
        int flags = 0;
        int pad2 = 0;
        // strings are sent padded to a multiple of 4 bytes, their length fields unpadded
        int totLength = 24 + paddedNameLength + 4 + paddedURLLength + 12;
        
         /* communicate with Resource Manager MSI */
        BufferedInputStream bis;
        DataInputStream dis;
        BufferedOutputStream bos;
        DataOutputStream dos;
        try {
            bis = new BufferedInputStream(socket.getInputStream());
            dis = new DataInputStream(bis);
            bos = new BufferedOutputStream(socket.getOutputStream());
            dos = new DataOutputStream(bos);

            // Issue stage from command  
            dos.writeInt(totLength);
            dos.writeInt(version);
            dos.writeInt(operation);
            dos.writeInt(returncode);
            dos.writeInt(deviceId);
            dos.writeInt(assetNameLength);
            byte[] nameBuffer = new byte[paddedNameLength];
            // The byte counts are the padded byte lengths of both strings.
            dos.write(this.assetName.getBytes(), 0, paddedNameLength);
            dos.writeInt(originURLLength);
            byte[] urlBuffer = new byte[paddedURLLength];
            dos.write(this.originURL.getBytes(), 0, paddedURLLength);
            dos.writeInt(transferRate);
            dos.writeInt(pad);
            dos.writeInt(pad2);
            dos.flush();

            // get response
            packetType = dis.readInt();
            version = dis.readInt();
            operation = dis.readInt();
            returncode = dis.readInt();
            // A non-zero code only records -1; the rest of the reply is still read so it is
            // consumed from the stream.
            if(returncode != 0){
                returnval = -1;
            }
            
            deviceId = dis.readInt();
            assetNameLength = dis.readInt();
            originURLLength = dis.readInt();
            // This overwrites the transferRate parameter, not the field.
            transferRate = dis.readInt();

            // discard any remaining bytes
            int avail = dis.available();
            // available() counts only bytes already received, so later bytes stay on the socket.
            for(int i=0;i<avail;i++){
                dis.read();
            }
        }
        catch(IOException e){
            log.debug("MediaManagerStageFrom() StageFrom- Socket error ");
            returnval = 300;
        }
        return returnval;
    }


    /**
     * This local returnval shadows the field. Returns 0, or 400 if close throws.
     */
    public int Disconnect() {
        int returnval = 0;
        /* close socket */
        try{
            // Needs the socket opened by Connect.
            socket.close();
        }
        catch(IOException e){
            log.debug("MediaManagerStageFrom() Socket close error");
            returnval = 400;
        }
        return returnval;
    }

    /**
     * Appends one to three spaces so somelength reaches the next multiple of 4, e.g. 18 becomes 20
     * with two spaces; StageFrom calls it once for the name and once for the URL.
     */
    private void padString() {
        switch(somelength%4) {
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
