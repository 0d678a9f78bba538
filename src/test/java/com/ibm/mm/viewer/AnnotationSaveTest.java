/*
 * Saves annotation sets through CMBAnnotationServices and loads the saved bytes back, checking
 * that each kind of content survives the trip: text fonts, pen strokes, image stamps, and a file
 * with a medium descriptor inserted before the first page. Each save goes to a callback.
 * addAnnotationPart and updateAnnotationPart both keep the bytes in a one-element array, which a
 * fresh services object then reads for page 1. Other tests cover the MemManage buffer pool,
 * serialized copies of each annotation type, and a saved rectangle drawn on a JPEG page by the
 * pure Java engine.
 */
package com.ibm.mm.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenStroke;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;
import com.ibm.mm.viewer.msannotation.MemManage;
import com.ibm.mm.viewer.msannotation.MemManageIndex;

public class AnnotationSaveTest {

    @Test
    public void aTextInAStruckThroughFontIsSavedWithTheAnnotationsAfterIt() throws Exception {
        // A one-element array, so the anonymous callback can store into it.
        final byte[][] saved = new byte[1][];
        CMBAnnotationServices services = new CMBAnnotationServices(new CMBAnnotationServicesCallbacks() {
            public int addAnnotationPart(CMBAnnotationSet set, byte[] data) {
                saved[0] = data;
                return 1;
            }
            public void updateAnnotationPart(CMBAnnotationSet set, byte[] data, int partNumber) {
                saved[0] = data;
            }
        });
        // Loading from a null stream gives an empty set to add to; the read-back passes the same
        // IP and 300.
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        attributes.put(TextAttribute.FAMILY, "Dialog");
        attributes.put(TextAttribute.SIZE, 20f);
        // The struck-through font is saved before the pen annotation; both must come back, so the
        // font's record must not hide the one after it.
        attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        CMBTextAnnotation text = new CMBTextAnnotation(new Rectangle(50, 50, 100, 30), "Hello", 1);
        text.setFont(new Font(attributes));
        set.addAnnotation(text);
        Vector<CMBPenStroke> strokes = new Vector<CMBPenStroke>();
        strokes.add(new CMBPenStroke(new Point(10, 10), new Point(20, 20)));
        strokes.add(new CMBPenStroke(new Point(20, 20), new Point(30, 25)));
        set.addAnnotation(new CMBPenAnnotation(strokes, 1));
        // Whichever callback the save calls keeps the bytes in saved[0].
        services.saveAnnotationSet(set);

        // getPageAnnotations(1) gives the annotations of page 1, in whatever order the loader
        // keeps.
        CMBPageAnnotation[] back = new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(saved[0]), "IP", 300, 1, 1).getPageAnnotations(1);
        assertEquals(2, back.length);
        // Order is not assumed; each annotation is checked by its type.
        for (CMBPageAnnotation annotation : back) {
            if (annotation instanceof CMBTextAnnotation)
                assertEquals("Hello", ((CMBTextAnnotation) annotation).getTextLine());
            else
                assertEquals(2, ((CMBPenAnnotation) annotation).getPenStrokes().size());
        }
    }

    @Test
    public void theAnnotationsOfAFileWithAMediumDescriptorBeforeTheFirstPageAreLoaded() throws Exception {
        final ByteArrayOutputStream file = new ByteArrayOutputStream();
        CMBAnnotationServices services = new CMBAnnotationServices(new CMBAnnotationServicesCallbacks() {
            public int addAnnotationPart(CMBAnnotationSet set, byte[] data) {
                // The first two bytes, read big-endian, give the offset where the document begins;
                // for example 0x01 and 0x20 give 288. Everything before that offset is copied
                // first.
                int documentBegin = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
                file.write(data, 0, documentBegin);
                // medium descriptor: 240 units an inch, 8.5 x 11 inches
                file.write(new byte[] { 0, 21, (byte) 0xd3, (byte) 0xa6, (byte) 0x88, 0, 0, 0, 0, 0, 0x09, 0x60, 0x09, 0x60, 0, 0x07, (byte) 0xf8, 0, 0x0a, 0x50, 0 }, 0, 21);
                // The remainder follows the 21-byte descriptor, so the loader meets the descriptor
                // before the first page.
                file.write(data, documentBegin, data.length - documentBegin);
                return 1;
            }
            public void updateAnnotationPart(CMBAnnotationSet set, byte[] data, int partNumber) {
            }
        });
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        set.addAnnotation(new CMBTextAnnotation(new Rectangle(50, 50, 100, 30), "Hello", 1));
        services.saveAnnotationSet(set);

        CMBPageAnnotation[] back = new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(file.toByteArray()), "IP", 300, 1, 1).getPageAnnotations(1);
        assertEquals(1, back.length);
        assertEquals("Hello", ((CMBTextAnnotation) back[0]).getTextLine());
    }

    @Test
    public void aBufferTakenFromAFullPoolIsNotHandedOutAgainWhenAnEarlierOneIsFreed() throws Exception {
        new CMBAnnotationServices().loadAnnotationSet(null, "IP", 300, 0, 0);
        Vector<byte[]> buffers = new Vector<byte[]>();
        Vector<MemManageIndex> indexes = new Vector<MemManageIndex>();
        // 102 buffers of 10240 bytes are requested, and the first is freed only before the last
        // request; no buffer handed out may be one still held.
        for (int i = 0; i < 102; i++) {
            if (i == 101) {
                // the first holder is done with its buffer
                MemManage.FreeMemBuffer(indexes.remove(0));
                // Kept in step with indexes, so held buffers and their indexes stay paired.
                buffers.remove(0);
            }
            MemManageIndex index = new MemManageIndex();
            byte[] buffer = MemManage.GetMemBuffer(10240, index);
            // assertNotSame compares identity, so a buffer given to two holders at once fails
            // here.
            for (byte[] held : buffers)
                assertNotSame(held, buffer);
            buffers.add(buffer);
            indexes.add(index);
        }
        // Every buffer still held is returned, so the pool is free again for later tests.
        for (MemManageIndex index : indexes)
            MemManage.FreeMemBuffer(index);
    }

    /** The pure Java engine draws a JPEG page's saved annotations where they stand. */
    @Test
    public void aJpegPageShowsItsRectangleWhereItStands() throws Exception {
        final byte[][] saved = new byte[1][];
        CMBAnnotationServices services = savingTo(saved);
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        // The rectangle covers x 120 to 160 and y 40 to 65 on page 1.
        set.addAnnotation(new CMBRectAnnotation(new Rectangle(120, 40, 40, 25), 1));
        services.saveAnnotationSet(set);
        // A white page, 200 by 100, encoded as JPEG.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 100);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpeg", jpeg);
        java.util.Properties settings = new java.util.Properties();
        // One engine is configured, chosen by class name, working in target/javaviewer.
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", "com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine");
        settings.setProperty("ENGINE_WORK_DIR", "target/javaviewer");
        CMBDocument doc = new CMBStreamingDocServices(null, settings).loadDocument(new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(), 1,
                "image/jpeg", "image/jpeg", new ByteArrayInputStream(saved[0]), null, null);
        doc.setShowAnnotations(true);
        BufferedImage page = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        // ImageIcon waits for the page image to load before it is drawn into an RGB buffer at
        // scale 1.0.
        page.getGraphics().drawImage(new javax.swing.ImageIcon(doc.getPage(1).getImage(1.0)).getImage(), 0, 0, null);
        // Pixel (121, 52) is one right of the left edge at 120 and between 40 and 65, so on the
        // white page it stays white unless the rectangle is drawn there; the message shows its
        // colour in hex.
        assertTrue(Integer.toHexString(page.getRGB(121, 52)), (page.getRGB(121, 52) & 0xffffff) != 0xffffff);
    }

    /**
     * Builds services whose callbacks both keep the last saved bytes in saved[0], whether the save
     * adds a part or updates one.
     */
    private static CMBAnnotationServices savingTo(final byte[][] saved) {
        return new CMBAnnotationServices(new CMBAnnotationServicesCallbacks() {
            public int addAnnotationPart(CMBAnnotationSet set, byte[] data) {
                saved[0] = data;
                return 1;
            }
            public void updateAnnotationPart(CMBAnnotationSet set, byte[] data, int partNumber) {
                saved[0] = data;
            }
        });
    }

    @Test
    public void anUnderlinedTextKeepsItsUnderlineAndAPlainTextAfterItStaysPlain() throws Exception {
        final byte[][] saved = new byte[1][];
        CMBAnnotationServices services = savingTo(saved);
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        attributes.put(TextAttribute.FAMILY, "Dialog");
        attributes.put(TextAttribute.SIZE, 20f);
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        CMBTextAnnotation underlined = new CMBTextAnnotation(new Rectangle(50, 50, 100, 30), "Underlined", 1);
        underlined.setFont(new Font(attributes));
        set.addAnnotation(underlined);
        // Saved after the underlined text, so any font state carried over from it would wrongly
        // show on this one.
        set.addAnnotation(new CMBTextAnnotation(new Rectangle(50, 150, 100, 30), "Plain", 1));
        services.saveAnnotationSet(set);

        CMBPageAnnotation[] back = new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(saved[0]), "IP", 300, 1, 1).getPageAnnotations(1);
        assertEquals(2, back.length);
        for (CMBPageAnnotation annotation : back) {
            CMBTextAnnotation text = (CMBTextAnnotation) annotation;
            // The underlined text must return UNDERLINE_ON, and the plain text no underline at
            // all.
            Object underline = text.getFont().getAttributes().get(TextAttribute.UNDERLINE);
            if (text.getTextLine().equals("Underlined"))
                assertEquals(TextAttribute.UNDERLINE_ON, underline);
            else
                assertNull(underline);
        }
    }

    @Test
    public void anImageStampGetsBackTheImageBytesItWasSavedWith() throws Exception {
        final byte[][] saved = new byte[1][];
        CMBAnnotationServices services = savingTo(saved);
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        // The bytes 1 to 40 are all non-zero and distinct, so a truncated, shifted or zero-filled
        // copy would not match.
        byte[] image = new byte[40];
        for (int i = 0; i < image.length; i++)
            image[i] = (byte) (i + 1);
        CMBStampAnnotation stamp = new CMBStampAnnotation(new Rectangle(50, 50, 100, 40), 1);
        stamp.setStampText("Logo");
        stamp.setImageStamp(true);
        stamp.setImageData(image);
        set.addAnnotation(stamp);
        services.saveAnnotationSet(set);

        CMBPageAnnotation[] back = new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(saved[0]), "IP", 300, 1, 1).getPageAnnotations(1);
        assertEquals(1, back.length);
        assertArrayEquals(image, ((CMBStampAnnotation) back[0]).getImageData());
    }

    @Test
    public void aPenStrokeThatStartsAwayFromThePreviousEndIsNotJoinedToIt() throws Exception {
        final byte[][] saved = new byte[1][];
        CMBAnnotationServices services = savingTo(saved);
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        Vector<CMBPenStroke> strokes = new Vector<CMBPenStroke>();
        strokes.add(new CMBPenStroke(new Point(10, 10), new Point(20, 20)));
        // starts below the end of the first stroke, at the same x
        strokes.add(new CMBPenStroke(new Point(20, 40), new Point(30, 50)));
        set.addAnnotation(new CMBPenAnnotation(strokes, 1));
        services.saveAnnotationSet(set);

        CMBPageAnnotation[] back = new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(saved[0]), "IP", 300, 1, 1).getPageAnnotations(1);
        assertEquals(1, back.length);
        Vector<?> backStrokes = ((CMBPenAnnotation) back[0]).getPenStrokes();
        assertEquals(2, backStrokes.size());
        for (int i = 0; i < 2; i++) {
            CMBPenStroke stroke = (CMBPenStroke) backStrokes.get(i);
            // Points compare by coordinates, so each endpoint must match exactly.
            assertEquals(strokes.get(i).from, stroke.from);
            assertEquals(strokes.get(i).to, stroke.to);
        }
    }

    /**
     * Serializes the annotation in memory and reads it back as a new object of the same class.
     */
    private static CMBPageAnnotation copy(CMBPageAnnotation annotation) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(annotation);
        out.close();
        return (CMBPageAnnotation) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void copiedAnnotationsTakeAppliedPropertyValues() throws Exception {
        Rectangle r = new Rectangle(50, 50, 100, 30);
        Vector<CMBPenStroke> strokes = new Vector<CMBPenStroke>();
        strokes.add(new CMBPenStroke(new Point(10, 10), new Point(20, 20)));
        // One of each of the nine annotation types; the stamp is built without a page number.
        CMBPageAnnotation[] annotations = { new CMBArrowAnnotation(r, 1), new CMBCircleAnnotation(r, 1),
                new CMBHighlightAnnotation(r, 1), new CMBLineAnnotation(r, 1), new CMBNoteAnnotation(r, "Note", 1),
                new CMBPenAnnotation(strokes, 1), new CMBRectAnnotation(r, 1), new CMBStampAnnotation(r),
                new CMBTextAnnotation(r, "Hello", 1) };
        // Each copy must accept updateValues(101) without throwing; this test asserts nothing
        // else.
        for (CMBPageAnnotation annotation : annotations)
            copy(annotation).updateValues(101);
    }

    @Test
    public void aCopiedStampIsDrawn() throws Exception {
        CMBStampAnnotation stamp = new CMBStampAnnotation(new Rectangle(10, 10, 50, 20));
        stamp.setStampText("Approved");
        CMBPageAnnotation back = copy(stamp);
        // The stamp text must survive serialization.
        assertEquals("Approved", ((CMBStampAnnotation) back).getStampText());
        BufferedImage page = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 300, 200);
        back.draw(g);
        g.dispose();
        boolean drawn = false;
        // The scan stops at the first pixel that is not white; any mark drawn by the copied stamp
        // passes.
        for (int x = 0; x < 300 && !drawn; x++)
            for (int y = 0; y < 200 && !drawn; y++)
                drawn = page.getRGB(x, y) != Color.white.getRGB();
        assertTrue(drawn);
    }
}
