/*
 * Asks a remote peer over a TCP socket for storage totals (maximum space, allocated space and
 * asset count) and returns them in a GetSetSpaceUsageValues. Callers run Connect, which opens the
 * socket and performs the handshake in MediaManagerConnect, then GetSpaceUsage for one exchange,
 * then Disconnect. The request is a fixed frame of seven big-endian ints with no asset name. All
 * fields belong to the instance, so no lock is taken.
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

public class MediaManagerGetSpaceUsage implements MediaManagerConstants {

	static final String copyright = 
	    "Licensed Materials-Property of IBM \n"+
	    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
	    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
	    "US Government Users Restricted Rights - \n"+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
	    "Contract with IBM Corporation\n";
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerGetSpaceUsage.class.getName());

    /**
     * Set by Connect and used by GetSpaceUsage and Disconnect.
     */
    private Socket socket;

    private String hostName;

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
            log.debug("MediaManagerGetSpaceUsage() Resource Manager Host Name = " +
                InetAddress.getLocalHost());
            returnval = new MediaManagerConnect().connectToMM(socket);
        }
        catch(IOException e){
            log.debug("MediaManagerGetSpaceUsage() Resource Manager MSI is unable to create Socket");
            log.error(e, e);
            returnval = 100;
        }
        return (returnval);
    }

    /**
     * Needs a socket from Connect. Returns null on a non-zero reply code. On IOException it
     * also returns null.
     */
    public GetSetSpaceUsageValues GetSpaceUsage() {
        GetSetSpaceUsageValues getSetSpaceUsageValues = new GetSetSpaceUsageValues();
 
        returnval = 0;

        /* set all values to send */
        int packetType = 0;
        int version = 1;
        int command = 26;
        int returncode = 0;
        int deviceId = 0;
        long bytesPerInterval = 0;
        long intervalInSecs = 0;
        int handle = 0;
        int pad = 0;
        int flags = 0;
        int unused = 0;
        // 28 is the byte count of the seven ints written below: totLength itself, version,
        // command, returncode, deviceId, pad and flags.
        int totLength = 28;

        /* for received packet */
        long maxSpace = 0;
        long allocatedSpace = 0;
        int numberAssets = 0;
        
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

            // Issue get space usage command
            dos.writeInt(totLength);
            dos.writeInt(version);
            dos.writeInt(command);
            dos.writeInt(returncode);
            dos.writeInt(deviceId);
            dos.writeInt(pad);
            dos.writeInt(flags);
            // The frame sits in the buffered stream until this flush sends it, before the blocking
            // reads.
            dos.flush();

            // get response
            packetType = dis.readInt();
            version = dis.readInt();
            command = dis.readInt();
            returncode = dis.readInt();
            // On a non-zero code the rest of the reply is left unread.
            if(returncode != 0){
                return null;
            }
                
            // The body after the code is deviceId, two eight-byte values, the asset count, then
            // pad and flags, 32 bytes in all; only the middle three values are kept.
            deviceId = dis.readInt();
            maxSpace = dis.readLong();
            getSetSpaceUsageValues.setMaxSpace(maxSpace);

            allocatedSpace = dis.readLong();
            getSetSpaceUsageValues.setAllocatedSpace(allocatedSpace);
                
            numberAssets = dis.readInt();
            getSetSpaceUsageValues.setNumberAssets(numberAssets);
            pad = dis.readInt();
            flags = dis.readInt();
            
            // discard any remaining bytes
            int avail = dis.available();
            // available() counts only bytes already received, so later bytes stay on the socket.
            for(int i=0;i<avail;i++){
                dis.read();
            }

            log.debug("MediaManagerGetSpaceUsage() allocatedpace: " + allocatedSpace + 
            	"numberAssets : " + numberAssets + "maxSpaces: " + maxSpace);
        }
        catch(IOException e){
            log.debug("MediaManagerGetSpaceUsage() - Socket error ");
            log.error(e, e);
            return null;
        }

        return getSetSpaceUsageValues;
    }

    /**
     * This local returnval shadows the field. Returns 0, or 400 if close throws.
     */
    public int Disconnect() {
        int returnval = 0;
        /* close socket */
        try{
            socket.close();
        }
        catch(IOException e){
            log.debug("MediaManagerGetSpaceUsage() Socket close error");
            returnval = 400;
        }
        return (returnval);
    }

    /**
     * Rounds somelength up to a multiple of 4 by appending spaces to somestring, so 6 becomes 8
     * with two spaces; a length already a multiple of 4, including 0, is unchanged.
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
