package com.ibm.mm.viewer.mstech;

/**
Huffman table with up to 256 values; builds the code tables and decodes symbols.
*/
public class HuffmanTable
{

    // these arrays are necessary when we decode symbols.
    int[] scratch = new int[16 * 4];
    int[] symbolCodes = new int[256];
    public int[] values = null;
    public int[] valuePtr = null;
    public int[] maxCode = null;
    public int[] minCode = null;
    public int startLength;

    // arithmetic coding conditioning of the table's slot (DAC marker): DC bounds L and U, AC limit Kx
    public int dcLow = 0;
    public int dcHigh = 1;
    public int acKx = 5;
    // statistics bins of the arithmetic decoder for the DC and the AC coefficients
    public int[] dcContexts = new int[64];
    public int[] acContexts = new int[256];
    int[] codes = new int[256]; // maximum possible huffman values.
    int[] sizes = new int[256 + 1]; // one per value plus the terminating zero.
    byte unused; //unused
    byte unused1; //unused
    byte unused2; //unused
    boolean ready = false;

    public HuffmanTable()
    {
        values = new int[256];
        valuePtr = new int[16];
        maxCode = new int[16];
        minCode = new int[16];
    }

    public int readHeader(BitReader bitReader)
    {

        int[] codeLengths = new int[16];

        int totalValues = 0;

        for (int i = 0; i < 16; i++)
        {
            codeLengths[i] = (bitReader.readByte()) & 0xff;
            totalValues += codeLengths[i];
        }

        if (totalValues > values.length)
            throw new IllegalArgumentException(
                "Huffman table has " + totalValues + " values, at most "
                    + values.length + " are allowed");

        // read the values of this huffman table and build the codes.
        for (int i = 0; i < totalValues; i++)
            values[i] = (bitReader.readByte()) & 0xff;

        buildCodes(codeLengths);
        ready = true;
        return (16 + totalValues);
    }

    public void buildCodes(int[] bits)
    {

        int k = 0;

        for (int i = 0; i < 16; i++)
            for (int j = 0; j < bits[i]; j++)
            {
                sizes[k] = i + 1;
                k++;
            }
        sizes[k] = 0;

        // next generate the codes.
        int code = 0;
        k = 0;
        int si = sizes[0];
        while (sizes[k] != 0)
        {
            for (; sizes[k] == si; k++)
            {
                codes[k] = code;
                code++;
            }
            si++;
            code <<= 1;
        }

        int p = 0;
        for (int l = 0; l < 16; l++)
        {
            if (bits[l] != 0)
            {
                valuePtr[l] = p;
                minCode[l] = codes[p];
                p += bits[l];
                maxCode[l] = codes[p - 1];

            }
            else
            {
                maxCode[l] = -1;
                minCode[l] = 257;
                valuePtr[l] = 0;

            }

        }
        for (int l = 0; l < 16; l++)
            if (bits[l] != 0)
            {
                startLength = l + 1;
                break;
            }
    }

    public int decodeSymbol(BitReader bitReader)
    {

        int code = bitReader.readBits(startLength);
        int l = startLength - 1;

        // extend the code bit by bit until it fits the codes of its length
        for (; l < 16 && code > maxCode[l]; l++)
        {
            code = code << 1 | bitReader.readBit();
        }

        int j = code - minCode[l];
        j += valuePtr[l];
        return values[j];

    }

}
