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
}
