/*
 * Checks that an MSStamp placed from ANNOTATIONVALUES keeps its text and width. It also checks
 * that StreamingFile.ReadModcaFileDetails and MSModca.LoadFile both read on past an image's begin,
 * data and end fields, so the page segment after them is counted.
 */
package com.ibm.mm.viewer.msannotation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Stamp annotations of the MS annotation reader, placed as MSModca places each annotation it reads. */
public class MSStampTest {

    @Test
    public void aTextStampIsPlacedOnItsPage() {
        ANNOTATIONVALUES values = new ANNOTATIONVALUES();
        "0001".getChars(0, 4, values.pchObjectName, 0);
        "APPROVED".getChars(0, 8, values.pchStampText, 0);
        values.nTotSegments = 8;
        // Left 100 and right 300 give the 200-wide rectangle asserted below; the outline, wings
        // and stamp corners share these edges.
        values.nXStartDocPos = values.nStampLTXPos = values.nWing2XEndPos = 100;
        values.nYStartDocPos = values.nStampLTYPos = values.nWing1YEndPos = 50;
        values.nXEndDocPos = values.nWing1XEndPos = values.nStampRBXPos = 300;
        values.nYEndDocPos = values.nWing2YEndPos = values.nStampRBYPos = 90;
        values.fWidth = 2;
        MSStamp stamp = new MSStamp();
        stamp.SetAll(values);
        stamp.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1);
        assertEquals("APPROVED", stamp.getText());
        assertEquals(200, stamp.getRectangle().width);
    }

    @Test
    public void aFileGoesOnBeingReadPastAnImage() {
        StreamingFile file = new StreamingFile(null, 0);
        file.modca = new MSModca();
        // Each field opens with a two-byte length that counts itself: 2 + 3 id bytes + 3 flag
        // bytes + data, giving 16, 12, 8 and 16.
        file.m_FileData = new byte[] {
            0, 16, (byte) 0xd3, (byte) 0xa8, 0x7b, 0, 0, 0, 'I', 'M', 'G', '1', ' ', ' ', ' ', ' ', // begin image
            0, 12, (byte) 0xd3, (byte) 0xee, 0x7b, 0, 0, 0, 1, 2, 3, 4,                             // image data
            0, 8, (byte) 0xd3, (byte) 0xa9, 0x7b, 0, 0, 0,                                           // end image
            0, 16, (byte) 0xd3, (byte) 0xa8, 0x5f, 0, 0, 0, 'S', 'E', 'G', '1', ' ', ' ', ' ', ' ' }; // page segment
        file.ReadModcaFileDetails();
        // A count of one shows the reader reached the page-segment field after the image.
        assertEquals(1, file.modca.m_nTotPageSegs);
    }

    @Test
    public void anAnnotationPartGoesOnBeingReadPastAnImage() throws Exception {
        byte[] part = {
            0, 16, (byte) 0xd3, (byte) 0xa8, 0x7b, 0, 0, 0, 'I', 'M', 'G', '1', ' ', ' ', ' ', ' ', // begin image
            0, 12, (byte) 0xd3, (byte) 0xee, 0x7b, 0, 0, 0, 1, 2, 3, 4,                             // image data
            0, 8, (byte) 0xd3, (byte) 0xa9, 0x7b, 0, 0, 0,                                           // end image
            0, 16, (byte) 0xd3, (byte) 0xa8, 0x5f, 0, 0, 0, 'S', 'E', 'G', '1', ' ', ' ', ' ', ' ' }; // page segment
        // Loading the class runs its static initialization before MSModca is built.
        Class.forName(CMBMSTechAnnotationEngine.class.getName()); // its buffer pools
        // The stream skips the first five bytes of the array, while the whole array is passed as
        // the second argument.
        MSModca modca = new MSModca(new java.io.ByteArrayInputStream(part, 5, part.length - 5), part);
        modca.LoadFile(0, 0, 1);
        assertEquals(1, modca.m_nTotPageSegs);
    }
}
