/*
 * Holds package-private state with no methods or initializers, so each field starts as null or
 * zero until code in the same package assigns it. It has seven Element and four Segment
 * references, byte, short and int arrays, int values, and one Context, Table, Stream and
 * GridBuffer.
 */
package Snow;

class Holder {

  Element firstElement;
  Element secondElement;
  Element thirdElement;
  Element fourthElement;
  Element fifthElement;
  Element sixthElement;
  Element seventhElement;
  Segment firstSegment;
  Segment secondSegment;
  Segment thirdSegment;
  Segment fourthSegment;
  byte[] publicBytes;
  byte[] forBytes;
  byte[] newBytes;
  byte[] voidBytes;
  byte[] whileBytes;
  int objectInt;
  int ifInt;
  byte[] interfaceBytes;
  int superInt;
  short[] classShorts;
  short[] stringShorts;
  short[] objectShorts;
  short[] superShorts;
  short[] interfaceShorts;
  int[] nullInts;
  Context superContext;
  Table ifTable;
  Stream newStream;
  int publicInt;
  int privateInt;
  int floatInt;
  int whileInt;
  byte[] newBytes2;
  byte[] doBytes;
  byte[] nullBytes;
  GridBuffer stringBuffer;
  int intInt;
  int stringInt;
  int privateValue;
}
