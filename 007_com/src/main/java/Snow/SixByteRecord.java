/*
 * Copies six consecutive bytes of an array into the six fields of a new record.
 */
package Snow;

class SixByteRecord {
   byte first;
   byte second;
   byte third;
   byte fourth;
   byte fifth;
   byte sixth;

   static SixByteRecord parse(byte[] bytes,
      int offset) {
      SixByteRecord record = new SixByteRecord();

      // Reads indices offset to offset+5, so offset 2 reads 2..7; a shorter array throws
      // ArrayIndexOutOfBoundsException.
      record.first = bytes[offset + 0];
      record.second = bytes[offset + 1];
      record.third = bytes[offset + 2];
      record.fourth = bytes[offset + 3];
      record.fifth = bytes[offset + 4];
      record.sixth = bytes[offset + 5];

      return record;
   }
}
