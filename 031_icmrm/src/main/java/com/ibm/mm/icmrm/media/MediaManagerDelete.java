/*
 * Runs a delete request against the Media Manager over one socket held per instance: Connect opens
 * the socket and does the handshake through MediaManagerConnect, Delete sends one HUB_DELETE_ASSET
 * message and reads the reply, and Disconnect closes the socket. Calls must come in that order,
 * since Delete and Disconnect use the socket that Connect stores. Each method reports through an
 * int return code rather than by throwing.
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

public class MediaManagerDelete implements MediaManagerConstants {
    final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";
    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance( MediaManagerDelete.class.getName() );

    private Socket s;
    /**
     * These fields belong to each instance, so calls on different instances do not share values.
     */
    private int somelength = 0;
    private int returnval;
    private String somestring = "";
    private String assetName, hostName;


    /**
     * Returns 100 if the socket cannot be created, otherwise the code from connectToMM: 0 when
     * MM_READY arrives, or 200, 210 or 220 on a send error, a wrong reply type or a read error.
     */
    public int Connect( String aDestName, int portNumber )
    {
      // create Socket for communication from RM to MM
      hostName=aDestName;
      returnval = 0;
      try {
        s = new Socket(hostName, portNumber);
        log.debug("MediaManagerDelete() Resource Manager Host Name = " + InetAddress.getLocalHost() );
        returnval = new MediaManagerConnect().connectToMM(s);
      } catch (IOException ex) {
        log.debug("MediaManagerDelete() Resource Manager MSI is unable to create Socket");
        log.error(ex, ex);
        returnval = 100;
      }
      return returnval;
    }

    /**
     * The message length is 24 header bytes plus the padded name plus 8 bytes for flags and
     * offset; a 5-byte name pads to 8, so the length is 24+8+8=40.
     */
    public int Delete( String assetLocator )
    {
        assetName = assetLocator;
        returnval = 0;

        int mesLength=0;
        int signal = 1;
        int messageID = HUB_DELETE_ASSET;
        int targetCollSysID = 0;
        int targetMsgQueueID = 0;

        somelength = assetName.getBytes().length;
        int hsAssetNameLen = somelength;
        byte hsAssetNameBuffer[] = new byte[hsAssetNameLen];
        somestring = assetName;
        padString();
        int paddedAssetNameLen = somelength;
        // assetName now holds the padded text, so the write below sends the name with its trailing
        // spaces, paddedAssetNameLen bytes in all.
        assetName = somestring;

        int flags   = 0;
        int sOffset = 0;
        int sLength = 0;

        int mesLen      = 24;
        int consUsedLen = mesLen;
        consUsedLen += paddedAssetNameLen;
        consUsedLen += 4;
        consUsedLen += 4;
        mesLength    = consUsedLen;

        try {
		  BufferedInputStream fromSysSocket = new BufferedInputStream(s.getInputStream());
		  DataInputStream input = new DataInputStream(fromSysSocket);

          //
          // destination file output stream from socket
          //
          BufferedOutputStream toSysSocket = null;
          DataOutputStream output = null;
          toSysSocket = new BufferedOutputStream(s.getOutputStream());
          output = new DataOutputStream(toSysSocket);

          //
          // write HUB_DELETE_ASSET message; the name length field carries the unpadded length
          //
          output.writeInt(mesLength);
          output.writeInt(signal);
          output.writeInt(messageID);
          output.writeInt(targetCollSysID);
          output.writeInt(targetMsgQueueID);
          output.writeInt(hsAssetNameLen);
          output.write(assetName.getBytes(),0, paddedAssetNameLen);
          output.writeInt(flags);
          output.writeInt(sOffset);
          output.flush();

          //
          // receive HUB_DELETE_ASSET confirm message
          //
          // signal
          long signal32 = input.readInt();

          // get message type
          messageID  = input.readInt();
          // read unused value
          long unused= input.readInt();

          // now receive ReturnCode
          int rcVal = input.readInt();
          //
          // Check that return code is valid
          //
          if (rcVal != 0)
          {
            // Integer.toHexString gives lowercase digits without leading zeros, so
            // equalsIgnoreCase is needed for this compare; a zero code leaves returnval at 0 and
            // any other unmatched code gives -1.
            String eightDigit = Integer.toHexString(rcVal);
            log.debug("MediaManagerDelete rc= "+rcVal+" hex = "+eightDigit);
            // this return code is treated as success
            if (eightDigit.equalsIgnoreCase("780000F"))
            {
                returnval = 0;
            }
            else
            {
                returnval = -1;
            }
          }

          // The next four ints of the reply are read only to consume them; their values are
          // discarded.
          int size=0;

          // read information message
          size= input.readInt();
          size= input.readInt();
          size= input.readInt();
          int len= input.readInt();

          //code to empty the stream
          int ijk=input.available();
          // Drains the bytes already available so the next exchange on this socket does not start
          // mid-reply; bytes that have not yet arrived are not waited for.
          for(int i=0;i<ijk ;i++) {
            int k=input.read();
          }
        } catch ( IOException ex ) {
            log.debug("MediaManagerDelete - Socket error ");
            // Any I/O failure during send or receive replaces an earlier 0 or -1 with 300.
            returnval = 300;
        }

        return returnval;
    }


    public int Disconnect()
    {
      //
      // closing socket connection
      //
      int rc = 0;
      try {
        s.close();
      } catch (IOException ex) {
        log.debug("MediaManagerDelete() Socket close error");
        // Returns 400 on a close failure and 0 otherwise; the field still holds the closed socket,
        // so a Delete after this gets an IOException and returns 300.
        rc = 400;
      }
      return rc;
    }

    //
    // method that pads strings with spaces. needed for byte alignment
    //
    private void padString() {
      // pad string
      switch ( (somelength) % 4 ) {
        // Same padding as in MediaManagerConnect, applied to this instance's fields.
        case 1:
          // Example: a 5-character name gives 5 % 4 = 1, so three spaces are added and somelength
          // becomes 8; a length that is a multiple of 4 is left unchanged.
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
