package Snow;

import java.io.Serializable;

/**
 * marker's default 0xffffffff is -1 as an int, and the copy constructor leaves it at that default.
 */
class PackedRecord implements Serializable {

    int marker = 0xffffffff;
    int count = 0;
    byte[] data = null;
    int offset = 0;
    int length = 0;
    int flags = 0;
    boolean done = false;
    int extra = 0;
    // an object kept in an object stream: the stream's object number and bytes, where its objects begin
    int objectNumber;
    int objectId;
    boolean inStream;
    byte[] stream;
    int streamSize;
    int first;

    PackedRecord() {
    }

    // length and flags are not carried over by the copy
    PackedRecord(PackedRecord r) {
        count = r.count;
        // The array reference is shared, not cloned, so writes through either record show in both.
        data = r.data;
        offset = r.offset;
        done = r.done;
        extra = r.extra;
    }

    /**
     * A record of an object's file offset; no array is allocated here.
     */
    PackedRecord(int fileOffset) {
        data = null;
        offset = fileOffset;
    }

    void release() {
        data = null;
        stream = null;
    }

    PackedRecord copy() {
        return null;
    }

} // end class PackedRecord
