package com.ibm.mm.viewer.inso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.swing.ImageIcon;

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

    /** A one-bit PCX picture 16 pixels wide: rows alternate 0xF0 and 0x0F bytes. */
    static byte[] pcx(int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[128];
        header[0] = 10; // PCX
        header[1] = 5; // version
        header[2] = 1; // run-length encoded
        header[3] = 1; // bits per pixel
        header[8] = 15; // x end
        header[10] = (byte) (height - 1); // y end
        header[12] = (byte) 200; // dots an inch
        header[14] = (byte) 200;
        header[65] = 1; // planes
        header[66] = 2; // bytes a line
        out.write(header);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < 2; x++)
                out.write(y % 2 == 0 ? 0x0F : 0x3F);
        return out.toByteArray();
    }

    @Test
    public void anImageStampOfAPcxPictureIsDrawn() throws Exception {
        Image image = MSImageStampFunction.retImage(pcx(4), new Rectangle(0, 0, 16, 4), false);
        image = new ImageIcon(image).getImage();
        assertEquals(16, image.getWidth(null));
        assertEquals(4, image.getHeight(null));
        BufferedImage rgb = new BufferedImage(16, 4, BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(image, 0, 0, null);
        assertTrue(rgb.getRGB(0, 0) != rgb.getRGB(7, 0));
    }

    @Test
    public void aDocumentReadInOneShortBlockIsPassedOnAtItsOwnSize() throws Exception {
        byte[] rtf = "{\\rtf1 text}".getBytes("ISO-8859-1");
        CMBMSTechInsoEngine engine = new CMBMSTechInsoEngine();
        engine.initialize(null, null);
        engine.loadDocument(new ByteArrayInputStream(rtf) {
            // as from the network: no bytes are reported ready before a read
            public synchronized int available() {
                return 0;
            }
        }, 1, "text/rtf", new ByteArrayInputStream(new byte[] { 0x00, 0x10, (byte) 0xd3 }), null);
        assertEquals(rtf.length, new File(engine.TempFile).length());
    }

    @Test
    public void aTransparentStampIsDrawnWhereItStands() throws Exception {
        ANNOTATIONVALUES values = new ANNOTATIONVALUES();
        "0001".getChars(0, 4, values.pchObjectName, 0);
        "OK".getChars(0, 2, values.pchStampText, 0);
        values.nTotSegments = 2;
        values.bTransparent = true;
        values.nXStartDocPos = 200;
        values.nYStartDocPos = 20;
        values.nXEndDocPos = 300;
        values.nYEndDocPos = 60;
        values.fWidth = 2;
        values.nBorderColor = 0x0000FF;
        values.nFillColor = 0x00FF00;
        MSStamp stamp = new MSStamp();
        stamp.SetAll(values);
        stamp.annotationFont = new Font("Dialog", Font.PLAIN, 12);
        BufferedImage page = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = page.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 100);
        stamp.Draw(page, g, 1.0, 0, 400, 100);
        int left = 400;
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < left; x++)
                if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
                    left = x;
        assertEquals(200 - 1, left); // its start x, less half its 2-pixel border
    }
}
