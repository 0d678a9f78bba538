package com.ibm.mm.viewer.mstech;

/** Image tables shared by the decoders. */
class CImage
{
    /** Each byte value 0..255 with its bits in reverse order, for fill order LSB to MSB. */
    static final short[] m_u8RevValue = new short[256];

    static
    {
        for (int i = 0; i < 256; i++)
            m_u8RevValue[i] = (short) (Integer.reverse(i) >>> 24);
    }
}
