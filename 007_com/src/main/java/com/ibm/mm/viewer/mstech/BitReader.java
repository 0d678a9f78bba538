package com.ibm.mm.viewer.mstech;

/**
Buffered byte and bit reader over a byte array, read in chunks of up to 4096 bytes.
*/
public class BitReader
{
    int limit; // end offset checked by atEnd.
    int offset; // offset of the next chunk in the source
    int chunkLength = 4096;
    int bufPos; // The position in the current buffer.
    int bufEnd; // the ending length of current buffer.
    int marker = 0;
    int bitCount; // no of bits left to read in the current byte.
    byte[] source;
    byte[] chunk = new byte[4096]; // holds the current chunk
    byte[] current;

    static int[] bitMasks = { 1, 2, 4, 8, 16, 32, 64, 128 };
    static int[] lowMasks =
        { 0, 1, 3, 7, 15, 31, 63, 127, 255 }; // masks of bottom n bits
    static int[] highMasks =
        { 0, 128, 192, 224, 240, 248, 252, 254, 255 }; // up n bit

    public BitReader()
    {
        bitCount = 8;
    }

    public void setInput(byte[] data)
    {
        source = data;
        readChunk();
    }

    public int getPosition()
    {
        return offset - (bufEnd - bufPos);
    }

    public void seek(int newOffset)
    {
        skipMarker();
        offset = newOffset;
        readChunk();
    }

    void readChunk()
    {
        if (source.length - offset >= 4096)
            chunkLength = 4096;
        else
            chunkLength = (source.length - offset);
        System.arraycopy(source, offset, chunk, 0, chunkLength);
        offset += chunkLength;
        current = chunk;
        bufPos = 0;
        bufEnd = chunkLength;
    }

    public int readBigEndianShort()
    {
        return (readByte() & 0xff) << 8 | (readByte() & 0xff);
    }

    public byte readByte()
    {
        if (bufPos >= bufEnd) {
            readChunk();
        }
        return current[bufPos++];
    }

    public boolean hasMore()
    {
        return (bufPos < bufEnd) || offset < source.length;
    }

    public void initBitCount(int startBit)
    {
        if (bitCount >= 0)
            return;
        bitCount = startBit;
    }

    public int readWordValue()
    {
        return ((readByte() & 0xff) << 8) | (readByte() & 0xff);
    }

    public int readWordLength()
    {
        return readWordValue();
    }

    public int readBytes(byte[] data, int length)
    {
        int totalRead;
        int remaining = bufEnd - bufPos;
        if (length > remaining)
        {
            // we have to fill in the current data first in whole.
            totalRead = remaining;
            if (current != null)
            {
                System.arraycopy(current, bufPos, data, 0, remaining);
                bufPos += remaining;
                length -= remaining;
            }

            while (length > 0)
            {
                readChunk();
                remaining = bufEnd - bufPos;
                if (remaining <= 0)
                    break;
                if (length <= remaining)
                {
                    // copy from our new very bytes.
                    System.arraycopy(current, bufPos, data, totalRead, length);
                    bufPos += length;
                    totalRead += length;
                    length -= length;
                }
                else
                {
                    // take the whole chunk and continue with the next one.
                    System.arraycopy(current, bufPos, data, totalRead, remaining);
                    totalRead += remaining;
                    bufPos += remaining;
                    length -= remaining;
                }
            }

        }
        else
        {
            totalRead = length;
            System.arraycopy(current, bufPos, data, 0, length);
            bufPos += length;

        }
        return totalRead;
    }

    boolean atEnd()
    {
        if (offset >= limit)
            return true;
        return false;
    }

    public int readBit()
    {
        if (bitCount == 0)
        {
            if (((current[bufPos] & 0xff) == 0xFF))
            {
                // 0xFF is followed by a stuffed byte, skip it
                bufPos++;
                if (bufPos >= bufEnd)
                {
                    readChunk();
                }
            }
            // check for end of buffer, then chunk
            bufPos++;
            bitCount = 8;
            if (bufPos >= bufEnd)
                readChunk();
        }
        bitCount--;
        if ((bitMasks[bitCount] & (current[bufPos] & 0xff)) != 0)
        {
            return 1;
        }
        else
            return 0;
    }

    public int readBits(int n)
    {
        int result;

        if (n > bitCount)
        {
            // we move left over bit count to MSB, lookup the next byte
            // and store them in next 8 bits.
            result = 0;
            if (bitCount > 0)
            {
                n -= bitCount;
                result =
                    (current[bufPos] & 0xff & lowMasks[bitCount]) << n;
            }
            while (n > 0)
            {
                if (((current[bufPos] & 0xff) == 0xFF))
                {
                    // 0xFF is followed by a stuffed byte, skip it
                    bufPos++;
                    if (bufPos >= bufEnd)
                    {
                        readChunk();
                    }
                }
                // check for end of buffer, then chunk
                bufPos++;
                bitCount = 8;
                if (bufPos >= bufEnd)
                    readChunk();
                if (n < 8)
                { // copy them n bits
                    result |=
                        (current[bufPos] & 0xff & highMasks[n]) >> (8 - n);
                    bitCount -= n;
                    break;

                }
                else
                {
                    n -= 8;
                    result |= (current[bufPos] & 0xff) << n;
                    bitCount = 0; //can read above 8 bits.
                }
            }
            return result;
        }
        bitCount -= n;
        // shift everything to bottom, and mask up top.
        result =
            ((current[bufPos] & 0xff) >> bitCount) & lowMasks[n];
        return result;
    }

    public void skipMarker()
    {
        if (bitCount >= 0)
        {
            if (((current[bufPos] & 0xff) == 0xFF))
            {
                // 0xFF is followed by a stuffed byte, skip it
                bufPos++;
                if (bufPos >= bufEnd)
                {
                    readChunk();
                }
                bufPos++;
            }
            else
            {
                bufPos++;
            }
            bitCount = -1;
        }
    }
}
