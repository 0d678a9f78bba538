// Stands in for the imaging library's growing output buffer: the bytes, their room and how many are used.
package Snow;

class ByteStore {
    byte[] buffer;
    int capacity;
    int length;
}
