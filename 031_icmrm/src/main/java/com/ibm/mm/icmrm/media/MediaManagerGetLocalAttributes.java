/*
 * Asks a remote peer over a TCP socket for one asset's local attributes (asset type, duration,
 * frame rate, peak and average bit rate, size) and returns them in a GetSetLocalAttributesValues.
 * Callers run Connect, which opens the socket and performs the handshake in MediaManagerConnect,
 * then GetLocalAttributes for one request and reply, then Disconnect. The request is a frame of
 * big-endian ints carrying the asset name, which padString pads to a four-byte boundary. The
 * padding fields and returnval are static and so shared by every instance, which is why padding
 * runs under a lock on the class.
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

public class MediaManagerGetLocalAttributes implements MediaManagerConstants {

	static final String copyright = 
	    "Licensed Materials-Property of IBM \n"+
	    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"+
	    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"+
	    "US Government Users Restricted Rights - \n"+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
	    "Contract with IBM Corporation\n";
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(MediaManagerGetLocalAttributes.class.getName());

    /**
     * Opened by Connect and read by GetLocalAttributes and Disconnect, so Connect must succeed
     * before either of those is called.
     */
    private Socket socket;

    private static String hostName;

    private static String assetName;
    /**
     * somelength and somestring carry a value into padString and its padded form back out; being
     * static, they are guarded by the class lock in GetLocalAttributes.
     */
    private static int somelength = 0;
    private static String somestring = "";
    private static int returnval = 0;


    /**
     * Returns the connectToMM result once the socket opens, or 100 if opening the socket or
     * resolving the local host throws an IOException.
     */
    public int Connect(String hostName, int port) {
        this.hostName = hostName;
        returnval = 0;
        try{
            socket = new Socket(this.hostName, port);
            log.debug("MediaManagerGetLocalAttributes() Resource Manager Host Name = " +
                InetAddress.getLocalHost());
            returnval = new MediaManagerConnect().connectToMM(socket);
        }
        catch(IOException e){
            log.debug("MediaManagerGetLocalAttributes() Resource Manager MSI is unable to create Socket");
            log.error(e, e);
            returnval = 100;
        }
        return (returnval);
    }

    /**
     * Sends command 14 for the named asset and fills a new value object from the reply; assetName
     * must not be null, since its bytes are taken before any I/O.
     */
    public GetSetLocalAttributesValues GetLocalAttributes(String assetName) {
        this.assetName = assetName;
        GetSetLocalAttributesValues getLocalAttributesValues = new GetSetLocalAttributesValues();

        returnval = 0;

        /* set all values to send */
        int packetType = 0;
        int version = 1;
        int command = 14;
        int returncode = 0;
        int deviceId = 0;
        int alength = assetName.getBytes().length;
        String paddedName;
        int paddedLength;
        // The lock makes setting, padding and reading back the shared static fields one step for
        // all threads; the padded name and length are copied to locals before it is released.
        synchronized (MediaManagerGetLocalAttributes.class) {
            this.somelength = alength;
            this.somestring = assetName;
            this.padString();
            this.assetName = this.somestring;
            paddedName = this.somestring;
            paddedLength = this.somelength;
        }
        // With a 5-byte name padded to 8, the total length is 24 + 8 + 8 = 40, matching the bytes
        // written: six header ints, eight name bytes, then handle and clustered.
        int handle = 0;
        int clustered = 0;
        int pad = 0;
        // the name is sent padded to a multiple of 4 bytes, its length field unpadded
        int totLength = 24 + paddedLength + 8;

        /* for received packet */
        int atype = 0;
        int durat = 0;
        int frate = 0;
        int prate = 0;
        int averagerBitRate = 0; 
        long fsize = 0;
   
        /* communicate with Resource Manager MSI */
        BufferedInputStream bis;
        DataInputStream dis;
        BufferedOutputStream bos;
        DataOutputStream dos;
        try {
            bis = new BufferedInputStream(this.socket.getInputStream());
            dis = new DataInputStream(bis);
            bos = new BufferedOutputStream(this.socket.getOutputStream());
            dos = new DataOutputStream(bos);

            // Issue get local attributes command
            dos.writeInt(totLength);
            dos.writeInt(version);
            dos.writeInt(command);
            dos.writeInt(returncode);
            dos.writeInt(deviceId);
            dos.writeInt(alength);
            byte[] nameBuffer = new byte[somelength];
            // The byte count written is the padded byte length of the name.
            dos.write(paddedName.getBytes(), 0, paddedLength);
            dos.writeInt(handle);
            dos.writeInt(clustered);
            // The buffered stream holds the whole frame until this flush sends it, ahead of the
            // blocking reads below.
            dos.flush();

            // get response
            packetType = dis.readInt();
            version = dis.readInt();
            command = dis.readInt();
            returncode = dis.readInt();
            // A non-zero code ends the call before any attribute is read; the code is logged in
            // hex, so 255 appears as ff.
            if(returncode != 0){
                log.warn("MediaManagerGetLocalAttributes() msirc: " +
                    Integer.toHexString(returncode) + " ####" );
                return null;
            }
                
            // The first int after the header is read and not stored.
            int buffer = dis.readInt();
            int atype_tmp = dis.readInt();
            log.debug("atype: " + atype_tmp + "####");
            getLocalAttributesValues.setAssetType(atype_tmp);
            
            int durat_tmp = dis.readInt();
            log.debug("durat: " + durat_tmp + "####");
            getLocalAttributesValues.setMsecDuration(durat_tmp);
            
            int frate_tmp = dis.readInt();
            log.debug("frate: " + frate_tmp + "####");
            getLocalAttributesValues.setFrameRate(frate_tmp);
            
            int prate_tmp = dis.readInt();
            log.debug("prate: " + prate_tmp + "####");
            getLocalAttributesValues.setPeakBitRate(prate_tmp);

            int averagerBitRate_tmp = dis.readInt();
            log.debug("averagerBitRate : "+ averagerBitRate_tmp + "####");
            getLocalAttributesValues.setAverageBitRate(averagerBitRate_tmp);
           
            // Size is the only eight-byte field in the reply; the trailing length and handle ints
            // are read only to consume them.
            long fsize_tmp = dis.readLong();
           	getLocalAttributesValues.setSize(fsize_tmp);
       	
            int alength_tmp = dis.readInt();
            int handle_tmp = dis.readInt();
            
            // discard any remaining bytes
            int avail = dis.available();
            // available() counts only bytes already received, so bytes still in transit stay on
            // the stream.
            for(int i=0;i<avail;i++){
                dis.read();
            }
        }
        catch(IOException e){
            // The IOException is not rethrown. The caller gets null, as for a non-zero reply code.
            log.debug("MediaManagerGetLocalAttributes() GetLocalAttributes - Socket error ");
            return null;
        }
   
        return getLocalAttributesValues;
    }


    /**
     * Closes the socket from Connect and returns 0, or 400 if close throws; the local returnval
     * shadows the static field.
     */
    public int Disconnect() {
        int returnval = 0;
        /* close socket */
        try{
            socket.close();
        }
        catch(IOException e){
            log.debug("MediaMangerGetLocalAttributes() Socket close error");
            returnval = 400;
        }
        return (returnval);
    }


    /**
     * Appends spaces to somestring and adds the same count to somelength so the length becomes a
     * multiple of 4: 5 gets three spaces and becomes 8, 6 and 7 also become 8, and 0 or 8 stays as
     * is.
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
