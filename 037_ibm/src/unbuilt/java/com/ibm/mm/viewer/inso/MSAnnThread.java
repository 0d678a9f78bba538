/*
 * Loads annotation parts on a separate thread for part indices 1 to nParts-1, all read in turn
 * from the single stream in annPartStreams[0]. For each index it reads a 10-byte header and checks
 * bytes 2 to 4 against a fixed value. On a match it builds an MSModca_Ann from the stream and
 * header and loads it. The annPopulated, annPartStreams and modca_Ann arrays must hold at least
 * nParts entries.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.io.InputStream;

public class MSAnnThread extends Thread
{

    MSInsoJNI msInsoJNI;

    Document docObj;

    int nParts;

    InputStream AnnStream;

    CMBDocumentEngineCallbacks callbacks;

    boolean m_isException;

    Exception m_Exception;

    public MSAnnThread(MSInsoJNI msInsoJNI, Document docObj,
            CMBDocumentEngineCallbacks callbacks, int nParts)
    {
        this.msInsoJNI = msInsoJNI;
        this.docObj = docObj;
        this.nParts = nParts;
        this.callbacks = callbacks;
    }

    public void run()
    {
        int nDocType = 1390;
        byte temp[];
        InputStream previousStream = null;

        try
        {
            // One header buffer is reused for every part and handed to each MSModca_Ann it
            // creates.
            temp = new byte[10];

            previousStream = docObj.annPartStreams[0];
            for (int i = 1; i < nParts; i++)
            {
                docObj.annPartStreams[i] = previousStream;

                // A null stream or a failed check leaves modca_Ann[i] unset, yet the part is still
                // marked populated.
                if (previousStream != null &&
                        CheckValidModca(previousStream, temp))
                {
                    docObj.modca_Ann[i] = new MSModca_Ann(previousStream, temp);
                    docObj.modca_Ann[i].LoadFile(nDocType);
                }

                docObj.annPopulated[i] = true;
            }


        }
        catch (Exception e)
        {
            // The first exception ends the loop, so later parts stay unpopulated; callers must
            // read these fields.
            m_isException = true;
            m_Exception = e;
        } // end of inner catch
    }

    /**
     * Returns false at end of stream or on any exception. Blocks until the remaining 9 header bytes
     * have been read, and returns false if the stream ends before then.
     */
    private boolean CheckValidModca(InputStream Stream, byte pu8Header[])
    {
        try
        {
            int b = Stream.read();
            if (b == -1)
            {
                return false;
            }

            int nAvailable = 0;

            // A read may return fewer bytes than asked for, so this loops until offsets 1 to 9 are
            // filled.
            while (nAvailable < 9)
            {
                int nRead = Stream.read(pu8Header, 1 + nAvailable, 9 - nAvailable);
                if (nRead == -1)
                {
                    return false;
                }
                nAvailable += nRead;
            }

            pu8Header[0] = (byte) b;

            // bytes 2..4 of the header hold the structured field identifier
            int ulLogicalPageLength;

            // For example, header bytes 0x12, 0x34 and 0x56 combine to 0x123456.
            ulLogicalPageLength =
                    (((pu8Header[2] & 0xFF) << 16 | (pu8Header[3] & (0xFF)) << 8 |
                            (pu8Header[4] & 0xFF)));

            if (ulLogicalPageLength == 0xD3A8A8)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
