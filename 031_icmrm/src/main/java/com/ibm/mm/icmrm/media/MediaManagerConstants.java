/*
 * Defines the integer message type codes exchanged with the Media Manager; implementing classes
 * such as MediaManagerConnect and MediaManagerDelete use them unqualified, and each value is
 * written to or compared with the message type int on the socket, so changing a number changes
 * what goes on the wire.
 */
package com.ibm.mm.icmrm.media;

public interface MediaManagerConstants {
  final static String  copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

  // Message type constants
  int MM_CONNECT = 1;
  int HUB_CONNECT = 2;
  int MM_RESYNC = 3;
  int HUB_READY = 4;
  int MM_STREAM_START = 5;
  int HUB_STREAM_START_RSP = 6;
  int MM_STREAM_STOP = 7;
  int HUB_ADD_ASSET = 8;
  int MM_ADD_CONFIRM = 9;
  /**
   * MediaManagerDelete writes this as the message type of its delete request.
   */
  int HUB_DELETE_ASSET = 10;
  int MM_DELETE_CONFIRM = 11;
  int HUB_GET_ATTRIBUTES = 12;
  int MM_ATTRIBUTES = 13;
  int HUB_GET_LOCAL_ATTRIBUTES = 14;
  int MM_LOCAL_ATTRIBUTES = 15;
  int HUB_FTP_IMPORT = 16;
  int MM_FTP_IMPORT_CONFIRM = 17;
  int HUB_FTP_EXPORT = 18;
  int MM_FTP_EXPORT_CONFIRM = 19;
  int HUB_STAGE_TO = 20;
  int MM_STAGE_TO_CONFIRM = 21;
  int HUB_STAGE_FROM = 22;
  int MM_STAGE_FROM_CONFIRM = 23;
  int HUB_GET_METADATA_FILE = 24;
  int MM_METADATA_FILE = 25;
  int HUB_GET_SPACE_USAGE = 26;
  int MM_SPACE_USAGE = 27;
  /**
   * MediaManagerConnect sends this as the message type of the first message after the socket
   * opens.
   */
  int CM_CONNECT = 28;
  int CM_DISCONNECT = 29;
  /**
   * MediaManagerConnect compares the reply's message type with this value; any other type gives
   * return code 210.
   */
  int MM_READY = 30;
  int HUB_REMOTE_DELETE_ASSET = 31;
  int MM_REMOTE_DELETE_CONFIRM = 32;
  int HUB_GET_FTP_INFO = 33;
  int MM_FTP_INFO = 34;
}
