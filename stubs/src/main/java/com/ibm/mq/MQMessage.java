// Stands in for the message-queue client's com.ibm.mq.MQMessage (vendor code, not rebuilt): a descriptor plus a data buffer with a read cursor.
package com.ibm.mq;

import java.io.EOFException;
import java.io.IOException;

public class MQMessage extends MQMD {
    byte[] data = new byte[0];
    private int cursor = 0;

    /** Writes the low eight bits of each character, as DataOutput.writeBytes does. */
    public void writeBytes(String s) throws IOException {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            b[i] = (byte) s.charAt(i);
        }
        append(b);
    }

    /** Writes the string in the descriptor's character set: 1208 as UTF-8, any other as this platform's. */
    public void writeString(String s) throws IOException {
        append(characterSet == 1208 ? s.getBytes("UTF-8") : s.getBytes());
    }

    private void append(byte[] b) {
        byte[] grown = new byte[data.length + b.length];
        System.arraycopy(data, 0, grown, 0, data.length);
        System.arraycopy(b, 0, grown, data.length, b.length);
        data = grown;
    }

    /** The number of bytes not yet read. */
    public int getDataLength() throws IOException {
        return data.length - cursor;
    }

    public void readFully(byte[] b, int off, int len) throws IOException {
        if (len > data.length - cursor) {
            throw new EOFException();
        }
        System.arraycopy(data, cursor, b, off, len);
        cursor += len;
    }

    /** Copies descriptor and data into another message, with its cursor at the start. */
    void copyTo(MQMessage m) {
        m.messageType = messageType;
        m.format = format;
        m.persistence = persistence;
        m.messageId = messageId;
        m.correlationId = correlationId;
        m.replyToQueueName = replyToQueueName;
        m.replyToQueueManagerName = replyToQueueManagerName;
        m.userId = userId;
        m.characterSet = characterSet;
        m.data = data;
        m.cursor = 0;
    }
}
