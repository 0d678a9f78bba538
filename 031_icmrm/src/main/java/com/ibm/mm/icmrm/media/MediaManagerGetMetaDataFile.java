/*
 * Requests a metadata payload for an asset over a TCP socket and returns the reply bytes as an
 * in-memory stream. Callers run Connect, which opens the socket and performs the handshake in
 * MediaManagerConnect, then the request method, then Disconnect. The request is a big-endian frame
 * carrying the padded asset name and six caller-supplied ints, and the reply carries a byte count
 * followed by that many bytes. The padding fields are static and shared by every instance, so
 * padding runs under a lock on the class.
 */
package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class MediaManagerGetMetaDataFile implements MediaManagerConstants {

	static final String copyright = 
	    "Licensed Materials-Property of IBM \n"+
	    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
	    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
	    "US Government Users Restricted Rights - \n"+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
	    "Contract with IBM Corporation\n";
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerGetMetaDataFile.class.getName());

    /**
     * Set by Connect and used by the request method and Disconnect.
     */
    private Socket socket;
 
    private static String hostName;

    private static String assetName;
    private static int somelength = 0;
    private static String somestring = "";
    private static int returnval;


    /**
     * Returns the connectToMM result, or 100 if opening the socket or resolving the local host
     * throws an IOException.
     */
    public int Connect(String hostName, int port) {
        this.hostName = hostName;
        returnval = 0;
        try{
            socket = new Socket(this.hostName, port);
            log.debug("MediaManagerGetMetaDataFile() Resource Manager Host Name = " +
                InetAddress.getLocalHost());
            returnval = new MediaManagerConnect().connectToMM(socket);
        }
        catch(IOException e){
            log.debug("MediaManagerGetMetaDataFile() Resource Manager MSI is unable to create Socket");
            log.error(e, e);
            returnval = 100;
        }
        return (returnval);
    }

    /**
     * Needs the socket opened by Connect; returns 0, or 400 if close throws.
     */
    public int Disconnect() {
        int rc = 0;
        /* close socket */
        try{
            socket.close();
        }
        catch(IOException e){
            log.debug("MediaManagerGetMetaDataFile() Socket close error");
            rc = 400;
        }
        return (rc);
    }

    /**
     * Returns the reply data as an in-memory stream. Returns null on a non-zero reply code, on a
     * negative count, on a reply shorter than its count, or on an IOException before the stream is built. Needs a socket from
     * Connect.
     */
    public ByteArrayInputStream MediaManagerGetMetaDataFile(String assetName,
    												int sampleRate, int TSO, int encryptFlag,
    												int msgDigestFlag, int numSamples,
    												int iv0) {
        this.assetName = assetName;
        ByteArrayInputStream bais = null;

        returnval = 0;

        /* set all values to send */
        int packetType = 0;
        int version = 1;
        int command = 24;
        int returncode = 0;
        int deviceId = 0;
        int alength = assetName.getBytes().length;
        String paddedName;
        int paddedLength;
        // Holding the class lock makes setting, padding and reading back the shared static fields
        // one step for all threads; the padded name and length are copied to locals before
        // release.
        synchronized (MediaManagerGetMetaDataFile.class) {
            this.somelength = alength;
            this.somestring = assetName;
            this.padString();
            this.assetName = this.somestring;
            paddedName = this.somestring;
            paddedLength = this.somelength;
        }
        // For a 10-byte name padded to 12, the total is 24 + 12 + 24 + 8 = 68: six header ints,
        // twelve name bytes, the six caller ints, then overflow and flags.
        int handle = 0;
        int overflow = 0;
        int flags = 0;
        // the name is sent padded to a multiple of 4 bytes, its length field unpadded
        int totLength = 24 + paddedLength + 24 + 8;
   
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

            // Issue Get Meta Data command
            dos.writeInt(totLength);
            dos.writeInt(version);
            dos.writeInt(command);
            dos.writeInt(returncode);
            dos.writeInt(deviceId);
            dos.writeInt(alength);
            byte[] nameBuffer = new byte[somelength]; 
            dos.write(paddedName.getBytes(), 0, paddedLength);
            dos.writeInt(sampleRate);
            dos.writeInt(TSO);
            dos.writeInt(encryptFlag);
            dos.writeInt(msgDigestFlag);
            dos.writeInt(numSamples);
            dos.writeInt(iv0);
            dos.writeInt(overflow);
            dos.writeInt(flags);
            dos.flush();

            // get response
            packetType = dis.readInt();
            version = dis.readInt();
            command = dis.readInt();
            returncode = dis.readInt();
            // deviceId belongs to this reply's header and is read before the code is checked; the
            // byte count follows it.
            deviceId = dis.readInt();
            if(returncode != 0){
                return null;
            }

            int count = dis.readInt();
            log.debug("count: " + count);
            // A negative count ends the call; a count of 0 skips the loop below and yields an
            // empty stream.
            if(count < 0){
                return null;
            }
            // The starting capacity is capped at 8192 so a large count does not reserve its full
            // size before data arrives; the stream grows as chunks are added.
            ByteArrayOutputStream ivsStream = new ByteArrayOutputStream(Math.min(count, 8192));
            byte[] chunk = new byte[8192];
            int custCnt = 0;
            int ii = 0;
            // read the data as it arrives, up to count bytes
            while(ii < count){
                // Each read asks for no more than the bytes still owed, so nothing past the
                // payload is consumed; with count 20000 and full reads the chunks are 8192, 8192
                // and 3616.
                int n = dis.read(chunk, 0, Math.min(chunk.length, count - ii));
                // At end of stream before count bytes arrive, null is returned.
                if(n < 0){
                    return null;
                }
                ivsStream.write(chunk, 0, n);
                ii += n;
            }
            byte [] ivsBuffer1 = ivsStream.toByteArray();
            log.debug(
            	"MediaManagerGetMetaDataFile() " +
            	"play ivs bytes " + ii
            );
            // Once bais is set, an IOException in the drain below is caught and this stream is
            // still returned.
            bais = new ByteArrayInputStream(ivsBuffer1);

            // discard any remaining bytes
            int avail = dis.available();
            // available() covers only bytes already received, so later bytes stay on the socket.
            for(int i=0;i<avail;i++){
                dis.read();
            }
        }
        catch(IOException e){
            log.debug("MediaManagerGetMetaDataFile() GetMetaDataFile - Socket error ");
        }

        return bais ;
    }

    /**
     * Pads somestring with spaces to the next multiple of 4 and raises somelength to match, so 9
     * becomes 12 and 12 stays 12; it works on the shared static fields, so callers hold the class
     * lock.
     */
    private static void padString() {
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
