/*
 * Holds a raw data array with four int fields: type, length, sequence and id.
 */
package Snow;

class PacketHeader {
   byte[] data;
   int type;
   int length;
   int sequence;
   int id;
}
