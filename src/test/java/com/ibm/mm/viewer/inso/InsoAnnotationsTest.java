package com.ibm.mm.viewer.inso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The annotations that the document filter engine reads beside a document it loads. */
public class InsoAnnotationsTest {

    /** The document, once its annotation thread has ended (or 5 seconds have passed). */
    static Document load(byte[] annotations) throws Exception {
        CMBMSTechInsoEngine engine = new CMBMSTechInsoEngine();
        engine.initialize(null, null);
        Document doc = (Document) engine.loadDocument(new ByteArrayInputStream("{\\rtf1 text}".getBytes("ISO-8859-1")),
                1, "text/rtf", new ByteArrayInputStream(annotations), null);
        for (int i = 0; i < 100 && !doc.annPopulated[0]; i++)
            Thread.sleep(50);
        return doc;
    }

    @Test
    public void aShortAnnotationStreamEndsTheLoading() throws Exception {
        assertTrue(load(new byte[] { 0x00, 0x10, (byte) 0xd3 }).annPopulated[0]);
    }

    /** A structured field: its length, its identifier, no flags, then the data. */
    static void field(ByteArrayOutputStream out, int id, String data) throws Exception {
        int length = 8 + data.length();
        out.write(new byte[] { (byte) (length >> 8), (byte) length, (byte) (id >> 16), (byte) (id >> 8), (byte) id, 0, 0, 0 });
        out.write(data.getBytes("ISO-8859-1"));
    }

    @Test
    public void eachPageOfGraphicsObjectsIsRead() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0xd3a8a8, "DOC00001"); // begin document
        for (int page = 1; page <= 2; page++) {
            field(out, 0xd3a8af, "000" + page + "0001"); // begin page: page number and object number
            field(out, 0xd3a8bb, "000" + page + "0001"); // begin graphics object, named
            field(out, 0xd3a9bb, ""); // end graphics object
            field(out, 0xd3a9af, ""); // end page
        }
        field(out, 0xd3a9a8, ""); // end document
        MSModca_Ann annotations = load(out.toByteArray()).modca_Ann[0];
        assertFalse(annotations.m_bBadAnnFormat);
        assertEquals(2, annotations.m_nTotPagesInFile);
    }
}
