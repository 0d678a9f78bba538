/*
 * Builds documents in memory (TIFF through ImageIO, MO:DCA written by the engine itself, GIF, BMP,
 * JPEG, PNG and plain text), loads them and checks page counts, pixels, written bytes and error
 * messages. Most tests go through CMBStreamingDocServices: load uses it with no callbacks or
 * settings, while loadWith passes settings that name a single engine class. twoPageTiff supplies
 * the shared two-page fixture, and pageImage draws a page at scale 1.0 into an RGB image so that
 * masked getRGB values can be compared. A few tests drive CMBMSTechDocumentEngine directly, and
 * serve with numberedBytes backs the HTTP tests of PHttpContentAccess.
 */
package com.ibm.mm.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

import org.junit.Test;

import com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine;

/** The engines named in cmbviewerengine.properties, each on a file of its formats. */
public class DocumentEnginesTest {

    /** A bilevel TIFF of two pages, each with a black square further right, compressed as given. */
    public static byte[] twoPageTiff(String compression) throws Exception {
        // Each page is 200 by 100 with a 30 by 40 black rectangle at x = 60 times the page number
        // and y = 10. Page 1 covers x 60 to 89 and page 2 covers x 120 to 149, so tests tell the
        // pages apart by probing x 65 and x 125 at y 20.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The first TIFF writer ImageIO offers is used. The sequence calls (prepareWriteSequence,
        // then writeToSequence for each page, then endWriteSequence) put both pages into one file.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int page = 1; page <= 2; page++) {
                // TYPE_BYTE_BINARY gives one bit a pixel, the bilevel data that the CCITT
                // compressions in TIFF apply to.
                BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_BINARY);
                Graphics2D g = image.createGraphics();
                // A new binary image starts as all zeros, which its colour model shows as black,
                // so the page is painted white before the rectangle is drawn.
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 200, 100);
                g.setColor(Color.BLACK);
                g.fillRect(60 * page, 10, 30, 40);
                g.dispose();
                ImageWriteParam param = writer.getDefaultWriteParam();
                // The compression mode must be MODE_EXPLICIT before setCompressionType is called.
                // The same param feeds getDefaultImageMetadata and writeToSequence, so the
                // metadata matches the chosen compression.
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(compression);
                // 200 dots an inch, as a scanner gives
                TIFFDirectory tags = TIFFDirectory.createFromMetadata(writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param));
                BaselineTIFFTagSet baseline = BaselineTIFFTagSet.getInstance();
                // X and Y resolution each get one RATIONAL of 200/1, added to this page's fresh
                // directory.
                for (int tag : new int[] { BaselineTIFFTagSet.TAG_X_RESOLUTION, BaselineTIFFTagSet.TAG_Y_RESOLUTION })
                    tags.addTIFFField(new TIFFField(baseline.getTag(tag), TIFFTag.TIFF_RATIONAL, 1, new long[][] { { 200, 1 } }));
                // The unit inch makes the 200/1 rationals read as 200 dots an inch.
                tags.addTIFFField(new TIFFField(baseline.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
                // The edited directory becomes this page's metadata. Each loop pass builds its own
                // directory from the defaults.
                writer.writeToSequence(new IIOImage(image, null, tags.getAsMetadata()), param);
            }
            // Called inside the try, so the last page is finished before the output stream closes
            // and the bytes are taken.
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    /**
     * The services get null callbacks and null settings. The whole array is one part (count 1) of
     * size data.length, and the same type is passed for both MIME-type parameters. loadWith,
     * further down, differs by naming one engine in settings.
     */
    static CMBDocument load(byte[] data, String mimeType) throws Exception {
        CMBStreamingDocServices services = new CMBStreamingDocServices(null, null);
        return services.loadDocument(new ByteArrayInputStream(data), data.length, 1, mimeType, mimeType, null, null, null);
    }

    /**
     * ImageIcon waits until the page's image has loaded, so its width and height are known.
     * Drawing it onto a TYPE_INT_RGB image gives pixel access whatever kind of java.awt.Image the
     * page returns. Callers mask getRGB with 0xffffff to drop the alpha byte.
     */
    static BufferedImage pageImage(CMBDocument doc, int page) throws Exception {
        java.awt.Image image = new ImageIcon(doc.getPage(page).getImage(1.0)).getImage();
        BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(image, 0, 0, null);
        return rgb;
    }

    /**
     * Draws page 2 of the two-page TIFF under each compression, at scale 1.0 and then at 0.25 with
     * enhancement on.
     */
    @Test
    public void thePureJavaEngineDecodesEachTiffCompressionToItsPages() throws Exception {
        // G4, the modified Huffman codes (compression 2), LZW and PackBits
        for (String compression : new String[] { "CCITT T.6", "CCITT RLE", "LZW", "PackBits" }) {
            CMBDocument doc = load(twoPageTiff(compression), "image/tiff");
            // A count of 2 for every compression shows that the second page's directory was found.
            assertEquals(compression, 2, doc._getPageCount());
            BufferedImage page2 = pageImage(doc, 2);
            assertEquals(200, page2.getWidth());
            assertEquals(compression, 0x000000, page2.getRGB(125, 20) & 0xffffff);
            assertEquals(compression, 0xffffff, page2.getRGB(65, 20) & 0xffffff);
            doc.setEnhance(true);   // reduced to a quarter in gray levels, as a thumbnail
            // At 0.25 the 200 by 100 page becomes about 50 by 25. The rectangle's x 120 to 149
            // maps to about 30 to 37 and y 10 to 49 to about 2 to 12, so (34,6) and (30,6) fall
            // inside it.
            java.awt.Image small = new ImageIcon(doc.getPage(2).getImage(0.25)).getImage();
            BufferedImage quarter = new BufferedImage(small.getWidth(null), small.getHeight(null), BufferedImage.TYPE_INT_RGB);
            quarter.getGraphics().drawImage(small, 0, 0, null);
            // Only the blue byte is tested, against a bound above 0xf0, because gray reduction may
            // leave near-white. (16,5) covers source x 64 to 67, inside page 1's rectangle, so
            // this check also shows that page 2 was the one reduced.
            assertTrue(compression, (quarter.getRGB(16, 5) & 0xff) > 0xf0);   // white stays white
            assertEquals(compression, 0x000000, quarter.getRGB(34, 6) & 0xffffff);
            assertEquals(compression, 0x000000, quarter.getRGB(30, 6) & 0xffffff);   // the rectangle's first column, 120 to 123, stays in place
        }
    }

    /** An LZW page whose rows end in a byte of black keeps it, drawn smaller or larger. */
    @Test
    public void thePureJavaEngineDrawsTheLastRunOfEachScaledLzwRow() throws Exception {
        // 200 one-bit columns make 25 bytes a row. Leaving x 192 to 199 at the black of a new
        // binary image puts a whole black byte at the end of each row.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 192, 100);   // the last eight columns stay black
        g.dispose();
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(tiff)) {
            writer.setOutput(out);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // A single page with LZW compression and no resolution tags.
            param.setCompressionType("LZW");
            writer.write(null, new IIOImage(image, null, null), param);
        }
        CMBDocument doc = load(tiff.toByteArray(), "image/tiff");
        // At 0.5 the page is about 100 wide, and at 2.0 about 400 wide. In both cases the last
        // column comes from source columns near 199, so the row's final black run must reach the
        // last pixel.
        for (double scale : new double[] { 0.5, 2.0 }) {
            java.awt.Image page = new ImageIcon(doc.getPage(1).getImage(scale)).getImage();
            BufferedImage rgb = new BufferedImage(page.getWidth(null), page.getHeight(null), BufferedImage.TYPE_INT_RGB);
            rgb.getGraphics().drawImage(page, 0, 0, null);
            // The probe is the last column at mid-height, which is y 25 at 0.5 and y 100 at 2.0.
            assertEquals("at " + scale, 0x000000, rgb.getRGB(rgb.getWidth() - 1, rgb.getHeight() / 2) & 0xffffff);
        }
    }

    /** A 16-colour TIFF of odd width turned half round shows each pixel at its mirrored place. */
    @Test
    public void thePureJavaEngineTurnsAFourBitTiffOfOddWidthHalfRound() throws Exception {
        // Sixteen distinct colours give each sample value its own RGB, so a misplaced pixel
        // changes the colour read.
        byte[] r = new byte[16], g = new byte[16], b = new byte[16];
        for (int i = 0; i < 16; i++) {
            r[i] = (byte) (i * 16);
            g[i] = (byte) (255 - i * 16);
            b[i] = (byte) (i * 8);
        }
        // TYPE_BYTE_BINARY with a 16-entry map packs 4 bits a pixel. Seven pixels make 28 bits, so
        // each row ends in a padding nibble.
        BufferedImage image = new BufferedImage(7, 3, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(4, 16, r, g, b));
        // The sample (x + 7y) mod 16 numbers the 21 pixels 0 to 20 in row order, so only the
        // values 0 to 4 occur twice.
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 7; x++)
                image.getRaster().setSample(x, y, 0, (x + 7 * y) % 16);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        ImageIO.write(image, "tiff", tiff);
        CMBPage page = load(tiff.toByteArray(), "image/tiff").getPage(1);
        // Rotation 2 is a half turn: result (x,y) must show source (6-x, 2-y). For example, result
        // (0,0) must show source (6,2), whose sample is (6 + 14) mod 16 = 4.
        page.setRotation(2);
        java.awt.Image turned = new ImageIcon(page.getImage(1.0)).getImage();
        BufferedImage rgb = new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(turned, 0, 0, null);
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 7; x++)
                assertEquals(x + "," + y, image.getRGB(6 - x, 2 - y) & 0xffffff, rgb.getRGB(x, y) & 0xffffff);
    }

    /** A document written as it is (a TIFF, a text) comes back byte for byte. */
    @Test
    public void theWriterWritesAnUnchangedDocumentAsItIs() throws Exception {
        // A TIFF begins with its byte order mark 'II' or 'MM', so data[0] == 'H' picks out the
        // text.
        for (byte[] data : new byte[][] { twoPageTiff("CCITT T.6"), "Hello\nworld\n".getBytes("US-ASCII") }) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each document is written with no edits, and its output must equal the input bytes
            // exactly.
            load(data, data[0] == 'H' ? "text/plain" : "image/tiff").write(out);
            assertArrayEquals(data, out.toByteArray());
        }
    }

    /** A text document of parts whose sizes the services give (as the beans do for the parts after the first) comes back whole. */
    @Test
    public void theWriterWritesEachTextPartOfKnownSizeWhole() throws Exception {
        final byte[][] parts = { "alpha one\n".getBytes("US-ASCII"), "bravo two\n".getBytes("US-ASCII") };
        // Only getPart and getPartSize are overridden. Both index into parts, so whatever part
        // number the services ask for comes back with those bytes and their exact length.
        CMBDocument doc = new CMBStreamingDocServices(new CMBStreamingDocServicesCallbacks() {
            public InputStream getPart(CMBDocument document, int partIndex, StringBuffer mimeType) { return new ByteArrayInputStream(parts[partIndex]); }
            public int getPartSize(CMBDocument document, int partIndex) { return parts[partIndex].length; }
        }, null).loadDocument(new ByteArrayInputStream(parts[0]), 2, "text/plain", "text/plain", null, null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first part comes from the load stream and the second from the callbacks. Both lines
        // must appear once, in order.
        doc.write(out);
        assertEquals("alpha one\nbravo two\n", out.toString("US-ASCII"));
    }

    /** The TIFF written out by the engine as MO:DCA (an IOCA image a page), in the type that the engine reads. */
    static byte[] modca(byte[] tiff) throws Exception {
        // Loads the TIFF with load and writes it with the MO:DCA type. The tests below feed the
        // result back to load, sometimes after splicing extra fields into it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        load(tiff, "image/tiff").write(true, false, out, "application/vnd.ibm.modcap");
        return out.toByteArray();
    }

    @Test
    public void thePureJavaEngineWritesAndReadsMoDca() throws Exception {
        // The same probes as for the TIFF show that both pages survived the round trip and page 2
        // kept its rectangle.
        CMBDocument doc = load(modca(twoPageTiff("CCITT T.6")), "application/vnd.ibm.modcap");
        assertEquals(2, doc._getPageCount());
        BufferedImage page2 = pageImage(doc, 2);
        assertEquals(0x000000, page2.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, page2.getRGB(65, 20) & 0xffffff);
    }

    /** A bilevel MO:DCA page turned a quarter either way shows its black square at the turned place, to the pixel. */
    @Test
    public void thePureJavaEngineTurnsABilevelMoDcaPageAQuarterEachWay() throws Exception {
        // One MO:DCA is reused, but each rotation loads a fresh document, so the first rotation's
        // setting does not carry over.
        byte[] modca = modca(twoPageTiff("CCITT T.6"));
        for (int rotation : new int[] { 1, 3 }) {
            CMBPage page = load(modca, "application/vnd.ibm.modcap").getPage(2);
            page.setRotation(rotation);
            java.awt.Image turned = new ImageIcon(page.getImage(1.0)).getImage();
            // A quarter turn makes the 200 by 100 page 100 by 200, the size of rgb.
            BufferedImage rgb = new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB);
            rgb.getGraphics().drawImage(turned, 0, 0, null);
            for (int y = 0; y < 100; y++)
                for (int x = 0; x < 200; x++) {   // the square is at x 120 to 149, y 10 to 49
                    int black = x >= 120 && x < 150 && y >= 10 && y < 50 ? 0x000000 : 0xffffff;
                    // For rotation 1 source (x,y) lands at (99-y, x), a clockwise quarter turn.
                    // For rotation 3 it lands at (y, 199-x). The rectangle's corner (120,10)
                    // therefore goes to (89,120) or to (10,79).
                    int at = rotation == 1 ? rgb.getRGB(99 - y, x) : rgb.getRGB(y, 199 - x);
                    // All 20000 pixels are compared, so an off-by-one shift fails.
                    assertEquals(rotation + ": " + x + "," + y, black, at & 0xffffff);
                }
        }
    }

    @Test
    public void thePureJavaEngineReadsAMoDcaPageThatMapsTwoFonts() throws Exception {
        byte[] modca = modca(twoPageTiff("CCITT T.6"));
        int at = 0; // behind the first Begin Page field
        // Each field starts with a two-byte big-endian length that counts the whole field, then a
        // three-byte identifier. The loop steps from field to field by that length until the
        // identifier is D3A8AF.
        while (((modca[at + 2] & 0xff) << 16 | (modca[at + 3] & 0xff) << 8 | modca[at + 4] & 0xff) != 0xD3A8AF)
            at += (modca[at] & 0xff) << 8 | modca[at + 1] & 0xff;
        // The insertion point is 8 bytes past the start of that field.
        at += 8;
        // Map Coded Font: one repeating group with a resource local id triplet
        byte[] mcf = { 0, 15, (byte) 0xD3, (byte) 0xAB, (byte) 0x8A, 0, 0, 0, 0, 7, 5, 0x24, 5, 0, 1 };
        // The field's length bytes 0,15 match its 15-byte array. It is written twice, so the page
        // maps fonts in two fields, and everything after the insertion point is copied unchanged.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(modca, 0, at);
        out.write(mcf);
        out.write(mcf);
        out.write(modca, at, modca.length - at);
        CMBDocument doc = load(out.toByteArray(), "application/vnd.ibm.modcap");
        // Both pages must still count, and page 2 must still draw its rectangle, with the extra
        // fields present.
        assertEquals(2, doc._getPageCount());
        assertEquals(0x000000, pageImage(doc, 2).getRGB(125, 20) & 0xffffff);
    }

    @Test
    public void thePureJavaEngineReadsAMoDcaPageWithTwoGraphicsObjects() throws Exception {
        byte[] modca = modca(twoPageTiff("CCITT T.6"));
        int at = 0; // behind the first Begin Page field
        while (((modca[at + 2] & 0xff) << 16 | (modca[at + 3] & 0xff) << 8 | modca[at + 4] & 0xff) != 0xD3A8AF)
            at += (modca[at] & 0xff) << 8 | modca[at + 1] & 0xff;
        at += 8;
        // Begin Graphics with its name, and End Graphics
        byte[] graphics = { 0, 16, (byte) 0xD3, (byte) 0xA8, (byte) 0xBB, 0, 0, 0, 'G', 'R', 'A', 'P', 'H', 'I', 'C', 'S',
                0, 8, (byte) 0xD3, (byte) 0xA9, (byte) 0xBB, 0, 0, 0 };
        // Begin Graphics is 16 bytes (8 of header, 8 of name) and End Graphics is 8, making the 24
        // bytes of the array. Two copies give the page two graphics objects.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(modca, 0, at);
        out.write(graphics);
        out.write(graphics);
        out.write(modca, at, modca.length - at);
        CMBDocument doc = load(out.toByteArray(), "application/vnd.ibm.modcap");
        assertEquals(2, doc._getPageCount());
        assertEquals(0x000000, pageImage(doc, 2).getRGB(125, 20) & 0xffffff);
    }

    /** A page segment holding an image object, before the first page. */
    @Test(timeout = 30000)
    public void thePureJavaEngineReadsAMoDcaWithAnImagePageSegmentBeforeItsPages() throws Exception {
        // The 30-second timeout turns a hang while reading the segment into a failure.
        byte[] modca = modca(twoPageTiff("CCITT T.6"));
        int at = 0; // at the first Begin Page field
        // Unlike the tests above, at is not moved past the field, so the segment goes just before
        // the first Begin Page and outside any page.
        while (((modca[at + 2] & 0xff) << 16 | (modca[at + 3] & 0xff) << 8 | modca[at + 4] & 0xff) != 0xD3A8AF)
            at += (modca[at] & 0xff) << 8 | modca[at + 1] & 0xff;
        // Begin Page Segment, Begin Image Object (each with its name), End Image Object, End Page Segment
        byte[] segment = { 0, 16, (byte) 0xD3, (byte) 0xA8, 0x5F, 0, 0, 0, 'S', '1', 'L', 'O', 'G', 'O', ' ', ' ',
                0, 16, (byte) 0xD3, (byte) 0xA8, (byte) 0xFB, 0, 0, 0, 'I', 'M', 'A', 'G', 'E', ' ', ' ', ' ',
                0, 8, (byte) 0xD3, (byte) 0xA9, (byte) 0xFB, 0, 0, 0,
                0, 8, (byte) 0xD3, (byte) 0xA9, 0x5F, 0, 0, 0 };
        // The four fields total 16 + 16 + 8 + 8 = 48 bytes, matching their own length bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(modca, 0, at);
        out.write(segment);
        out.write(modca, at, modca.length - at);
        CMBDocument doc = load(out.toByteArray(), "application/vnd.ibm.modcap");
        assertEquals(2, doc._getPageCount());
        assertEquals(0x000000, pageImage(doc, 2).getRGB(125, 20) & 0xffffff);
    }

    @Test
    public void aDamagedTiffGivesTheEnginesError() throws Exception {
        byte[] tiff = twoPageTiff("CCITT T.6");
        tiff[66] = 0x7f; // the first page's strip starts far past the end of the file
        CMBDocumentEngine engine = new CMBMSTechDocumentEngine();
        // initialize takes these callbacks and empty Properties before any load. Every callback
        // answers null, and tracing is off.
        engine.initialize(new CMBDocumentEngineCallbacks() {
            public InputStream getForm(Object session, String objName) { return null; }
            public InputStream getPart(Object session, int partNumber, StringBuffer mimeType) { return null; }
            public InputStream getAnnotation(Object session, int sourcePageNumber) { return null; }
            public boolean traceEnabled() { return false; }
            public void trace(String cmd) { }
        }, new Properties());
        // Loading succeeds and still counts two pages; the failure is expected only when page 1 is
        // drawn.
        Object doc = engine.loadDocument(new ByteArrayInputStream(tiff), 1, tiff.length, "image/tiff", null, null);
        assertEquals(2, engine.getNumberOfPages(doc));
        try {
            engine.getPageImage(engine.loadPage(doc, 1), 0, 1.0, false, false, false);
            fail("a damaged TIFF was drawn");
        } catch (CMBDocumentEngineException e) {
            // The message is compared exactly as the engine produces it.
            assertEquals("Currupted Image", e.getMessage());
        }
    }

    /** An 8-bit palette TIFF is drawn while its download is still open: the colour map is read from the packets. */
    @Test
    public void thePureJavaEngineDrawsAPaletteTiffBeforeItsDownloadEnds() throws Exception {
        // Index 1 is pure red and every other index is all zero. Only (5,5) is set to 1, so it is
        // red and its neighbours are black.
        byte[] reds = new byte[256];
        reds[1] = (byte) 0xff;
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_BYTE_INDEXED, new java.awt.image.IndexColorModel(8, 256, reds, new byte[256], new byte[256]));
        image.getRaster().setSample(5, 5, 0, 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "tiff", bytes);
        byte[] tiff = bytes.toByteArray();
        // The TIFF bytes are followed by a stream whose read sleeps a second before reporting the
        // end. The end of the download therefore arrives after all the data.
        InputStream lateEnd = new java.io.SequenceInputStream(new ByteArrayInputStream(tiff), new InputStream() {
            public int read() {
                try { Thread.sleep(1000); } catch (InterruptedException e) { }
                return -1;
            }
        });
        CMBDocumentEngine engine = new CMBMSTechDocumentEngine();
        engine.initialize(new CMBDocumentEngineCallbacks() {
            public InputStream getForm(Object session, String objName) { return null; }
            public InputStream getPart(Object session, int partNumber, StringBuffer mimeType) { return null; }
            public InputStream getAnnotation(Object session, int sourcePageNumber) { return null; }
            public boolean traceEnabled() { return false; }
            public void trace(String cmd) { }
        }, new Properties());
        Object doc = engine.loadDocument(lateEnd, 1, tiff.length, "image/tiff", null, null);
        // The result is cast to BufferedImage, so another Image type would fail here with
        // ClassCastException.
        BufferedImage page = (BufferedImage) engine.getPageImage(engine.loadPage(doc, 1), 0, 1.0, false, false, false);
        assertEquals(0xff0000, page.getRGB(5, 5) & 0xffffff);
        // (6,5) holds index 0, whose map entry is black.
        assertEquals(0x000000, page.getRGB(6, 5) & 0xffffff);
    }

    /** A TIFF whose download breaks off, loaded with its annotations, ends in the engine's error. */
    @Test(timeout = 30000)
    public void aTiffWhoseDownloadFailsGivesTheEnginesErrorWithAnnotations() throws Exception {
        byte[] tiff = twoPageTiff("CCITT T.6");
        // Only the first 20 bytes arrive, then the next read throws IOException, as on a reset
        // connection.
        InputStream broken = new java.io.SequenceInputStream(new ByteArrayInputStream(tiff, 0, 20), new InputStream() {
            public int read() throws java.io.IOException { throw new java.io.IOException("connection reset"); }
        });
        CMBDocumentEngine engine = new CMBMSTechDocumentEngine();
        engine.initialize(new CMBDocumentEngineCallbacks() {
            public InputStream getForm(Object session, String objName) { return null; }
            public InputStream getPart(Object session, int partNumber, StringBuffer mimeType) { return null; }
            public InputStream getAnnotation(Object session, int sourcePageNumber) { return null; }
            public boolean traceEnabled() { return false; }
            public void trace(String cmd) { }
        }, new Properties());
        try {
            // A 16-byte all-zero annotation stream is passed as well. The load must end in the
            // engine's exception with this message, and the 30-second timeout catches a hang
            // instead.
            engine.loadDocument(broken, 1, tiff.length, "image/tiff", new ByteArrayInputStream(new byte[16]), null);
            fail("a broken TIFF was loaded");
        } catch (CMBDocumentEngineException e) {
            assertEquals("Invalid Input Stream Data", e.getMessage());
        }
    }

    /** A TIFF page's annotations (tag 32932) that start with a named block of defaults, as usual, show their filled rectangle. */
    @Test
    public void thePureJavaEngineDrawsTiffAnnotationsAfterTheirDefaults() throws Exception {
        // The block is 172 little-endian bytes. The relative puts fill the first 72 bytes, bytes
        // 72 to 167 stay zero, and the absolute put at 168 writes the last int.
        java.nio.ByteBuffer ann = java.nio.ByteBuffer.allocate(172).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        ann.putInt(0).putInt(1);                                                  // header: 32-bit values
        ann.putInt(2).putInt(16).put("OiGroup\0".getBytes("US-ASCII")).putInt(12).putInt(0);
        ann.put("[Untitled]\0\0".getBytes("US-ASCII"));                          // the defaults' group name
        ann.putInt(5).putInt(120).putInt(6).putInt(10).putInt(10).putInt(40).putInt(30); // a black filled rectangle
        ann.putInt(168, 1);                                                       // shown
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 100);
        g.dispose();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        // The directory starts from the writer's default metadata for this image and write param,
        // and the annotation field is added to it.
        TIFFDirectory tags = TIFFDirectory.createFromMetadata(writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), writer.getDefaultWriteParam()));
        // Tag 32932 is not in the baseline set, so a TIFFTag is built for it with UNDEFINED as its
        // only allowed type (the mask 1 << TIFF_UNDEFINED). The field carries the 172 bytes
        // unchanged.
        tags.addTIFFField(new TIFFField(new TIFFTag("annotations", 32932, 1 << TIFFTag.TIFF_UNDEFINED), TIFFTag.TIFF_UNDEFINED, 172, ann.array()));
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(tiff)) {
            writer.setOutput(out);
            writer.write(new IIOImage(image, null, tags.getAsMetadata()));
        }
        BufferedImage page = pageImage(load(tiff.toByteArray(), "image/tiff"), 1);
        // The image itself is all white, so black at (20,20) can come only from the annotation,
        // while (60,20) must stay white.
        assertEquals(0x000000, page.getRGB(20, 20) & 0xffffff);
        assertEquals(0xffffff, page.getRGB(60, 20) & 0xffffff);
    }

    /** A document loaded by the named engine alone, as the services load each engine of the settings. */
    static CMBDocument loadWith(String engine, String mimeType, byte[] data) throws Exception {
        // ENGINES = 1 with ENGINE1_CLASSNAME limits the services to that single class. No
        // callbacks are given, and the data loads as one part with no size passed.
        Properties settings = new Properties();
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", engine);
        settings.setProperty("ENGINE_WORK_DIR", "target/javaviewer"); // the viewing engines' files, else c:\temp\javaviewer
        return new CMBStreamingDocServices(null, settings).loadDocument(new ByteArrayInputStream(data), 1, mimeType, mimeType, null, null, null);
    }

    @Test
    public void theNativeEnginesOfTheSettingsAnswerThatTheyCannotConvert() throws Exception {
        Properties settings = new Properties();
        // The settings are read from the test classpath. Each class name is asserted before use,
        // so a changed file fails on the name rather than on the behaviour.
        settings.load(getClass().getClassLoader().getResourceAsStream("cmbviewerengine.properties"));
        assertEquals("7", settings.getProperty("ENGINES"));
        // The same RTF bytes serve engines 3 to 5, each of which is expected to refuse or fail.
        byte[] data = "{\\rtf1 text}".getBytes("ISO-8859-1");
        // the document filter's loading fails with its error
        assertEquals("com.ibm.mm.viewer.inso.CMBMSTechInsoEngine", settings.getProperty("ENGINE3_CLASSNAME"));
        try {
            // _getPageCount is called to force the conversion; the thrown message must end with
            // INSO.
            loadWith(settings.getProperty("ENGINE3_CLASSNAME"), "text/rtf", data)._getPageCount();
            fail("the document filter converted");
        } catch (CMBDocumentEngineException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("INSO"));
        }
        // the AFP converter counts no pages
        assertEquals("com.ibm.mm.viewer.CMBODDocumentEngine", settings.getProperty("ENGINE4_CLASSNAME"));
        // Here getPageCount, not _getPageCount, is checked, and it must answer -1.
        assertEquals(-1, loadWith(settings.getProperty("ENGINE4_CLASSNAME"), "application/afp", data).getPageCount());
        // the document viewer module does not start
        assertEquals("com.ibm.mm.viewer.CMBOutsideInViewerEngine", settings.getProperty("ENGINE5_CLASSNAME"));
        try {
            // Loading alone must throw, with the text that PViewerUtilities.getMessage gives for
            // the named key.
            loadWith(settings.getProperty("ENGINE5_CLASSNAME"), "application/msword", data);
            fail("the document viewer module started");
        } catch (CMBDocumentEngineException e) {
            assertEquals(PViewerUtilities.getMessage("StellentViewerEngine.initializationError"), e.getMessage());
        }
        // the viewing engines take no file type, so the document has no handle
        assertEquals("com.ibm.mm.viewer.CMBCMDocumentEngine", settings.getProperty("ENGINE6_CLASSNAME"));
        // getCanPaginate must be false for this engine on an LZW TIFF.
        assertFalse(loadWith(settings.getProperty("ENGINE6_CLASSNAME"), "image/tiff", twoPageTiff("LZW")).getCanPaginate());
    }

    /** A large object of two parts, its table of contents (one segment of three pages) and that segment, shows its pages. */
    @Test
    public void theAfpEngineLoadsAPageOfALargeObjectOfOneSegment() throws Exception {
        // parts[0] is both the load stream and callback part 0, and parts[1] is callback part 1.
        // The count 2 tells the services that there are two parts.
        final byte[][] parts = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 3, 0, 0, 0, 3 }, { 0x5A, 0, 5, (byte) 0xD3, (byte) 0xA8, (byte) 0xAF } };
        Properties settings = new Properties();
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", "com.ibm.mm.viewer.CMBODDocumentEngine");
        // Only getPart is overridden here, with no getPartSize.
        CMBDocument doc = new CMBStreamingDocServices(new CMBStreamingDocServicesCallbacks() {
            public InputStream getPart(CMBDocument document, int partIndex, StringBuffer mimeType) { return new ByteArrayInputStream(parts[partIndex]); }
        }, settings).loadDocument(new ByteArrayInputStream(parts[0]), 2, "application/afp", "application/afp", null, null, null);
        assertEquals(3, doc.getPageCount());
        // Page 2 must load and allow zooming above scale 1.
        assertTrue(doc.getPage(2).getMaxScale() > 1); // the zoom limit of the loaded page
    }

    @Test
    public void theImagingLibraryEngineDrawsAPngAndWritesItAsTiff() throws Exception {
        // A red rectangle at x 120 to 149 and y 20 to 59 on white. The probes (130,30) and (60,30)
        // fall inside and outside it.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 100);
        g.setColor(Color.RED);
        g.fillRect(120, 20, 30, 40);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Properties settings = new Properties();
        settings.load(getClass().getClassLoader().getResourceAsStream("cmbviewerengine.properties"));
        // Engine 7 in the settings file must be this class before it is loaded alone.
        assertEquals("com.ibm.mm.viewer.CMBSnowboundEngine", settings.getProperty("ENGINE7_CLASSNAME"));
        CMBDocument doc = loadWith(settings.getProperty("ENGINE7_CLASSNAME"), "image/png", png.toByteArray());
        assertEquals(1, doc._getPageCount());
        BufferedImage page = pageImage(doc, 1);
        assertEquals(200, page.getWidth());
        assertEquals(0xff0000, page.getRGB(130, 30) & 0xffffff);
        assertEquals(0xffffff, page.getRGB(60, 30) & 0xffffff);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        // The page is written as image/tiff and read back with ImageIO. The same probes must hold,
        // so size and colours survived the conversion.
        doc.write(true, false, tiff, "image/tiff");
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(tiff.toByteArray()));
        assertEquals(200, written.getWidth());
        assertEquals(0xff0000, written.getRGB(130, 30) & 0xffffff);
        assertEquals(0xffffff, written.getRGB(60, 30) & 0xffffff);
    }

    @Test
    public void theImagingLibraryEngineWritesEachPageOfABilevelTiff() throws Exception {
        // The imaging library engine is loaded alone on the bilevel two-page TIFF.
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "image/tiff", twoPageTiff("CCITT T.6"));
        assertEquals(2, doc._getPageCount());
        BufferedImage page2 = pageImage(doc, 2);
        assertEquals(0x000000, page2.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, page2.getRGB(65, 20) & 0xffffff);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        doc.write(true, false, tiff, "image/tiff");
        // getNumImages(true) lets the reader scan for every directory. read(1) is zero-based, so
        // it reads the second page.
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(tiff.toByteArray())));
        assertEquals(2, reader.getNumImages(true));
        BufferedImage written = reader.read(1);
        assertEquals(0x000000, written.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, written.getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void theImagingLibraryEngineDrawsTextAndAnswersThatPdfIsNotSupported() throws Exception {
        // The text page is drawn at scale 1.0.
        CMBDocument text = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "text/plain", "Hello".getBytes("UTF-8"));
        assertEquals(1, text._getPageCount());
        BufferedImage page = pageImage(text, 1);
        boolean inked = false;
        // Only the top-left 200 by 100 area is scanned, and one black pixel anywhere in it counts
        // as drawn text.
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 200; x++)
                inked |= (page.getRGB(x, y) & 0xffffff) == 0;
        assertTrue("no text drawn", inked);
        // the library's PDF pages are not in the project
        try {
            // Only a PDF header is given; _getPageCount must throw with the message for
            // SnowboundEngine.unrecognizedDoc.
            loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "application/pdf", "%PDF-1.4\n".getBytes("ISO-8859-1"))._getPageCount();
            fail("an unlicensed PDF page was counted");
        } catch (CMBDocumentEngineException e) {
            assertEquals(PViewerUtilities.getMessage("SnowboundEngine.unrecognizedDoc"), e.getMessage());
        }
    }

    @Test
    public void theImagingLibraryEngineDeletesTheFirstPage() throws Exception {
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "image/tiff", twoPageTiff("CCITT T.6"));
        // After this call one page remains, and it must be the former page 2.
        doc.deletePages(1, 1);
        assertEquals(1, doc._getPageCount());
        BufferedImage page1 = pageImage(doc, 1);   // the former page 2, its square further right
        // Black at 125 and white at 65 identify page 2's rectangle at x 120 to 149.
        assertEquals(0x000000, page1.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, page1.getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void theImagingLibraryEngineMovesTheFirstPageBehindTheSecond() throws Exception {
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "image/tiff", twoPageTiff("CCITT T.6"));
        // movePages(1, 1, 2) puts page 1 behind page 2.
        doc.movePages(1, 1, 2);
        assertEquals(2, doc._getPageCount());
        // Page 1 now shows the right-hand rectangle (black at 125), and page 2 the left-hand one
        // (black at 65).
        assertEquals(0x000000, pageImage(doc, 1).getRGB(125, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(doc, 2).getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void pagesMovedIntoAnotherDocumentFollowItsDestinationPageInOrder() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", "com.ibm.mm.viewer.CMBSnowboundEngine");
        settings.setProperty("ENGINE_WORK_DIR", "target/javaviewer");
        // Both documents come from one services object, because movePages between documents is
        // called on the services.
        CMBStreamingDocServices services = new CMBStreamingDocServices(null, settings);
        byte[] tiff = twoPageTiff("CCITT T.6");
        CMBDocument from = services.loadDocument(new ByteArrayInputStream(tiff), 1, "image/tiff", "image/tiff", null, null, null);
        BufferedImage white = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        white.getGraphics().fillRect(0, 0, 200, 100);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(white, "png", png);
        CMBDocument to = services.loadDocument(new ByteArrayInputStream(png.toByteArray()), 1, "image/png", "image/png", null, null, null);
        CMBPage moved = from.getPage(1);
        CMBPage target = to.getPage(1);
        // Pages 1 to 2 of from must follow page 1 of to, in order, leaving to with 3 pages.
        services.movePages(from, 1, 2, to, 1);
        assertEquals(3, to._getPageCount());
        // assertSame shows that the page objects themselves moved: to's own page stays first and
        // from's first page follows it.
        assertSame(target, to.getPage(1));
        assertSame(moved, to.getPage(2));
        assertEquals(0xffffff, pageImage(to, 1).getRGB(65, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(to, 2).getRGB(65, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(to, 3).getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, pageImage(to, 3).getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void movedPagesKeepTheirImagesAtTheirNewNumbers() throws Exception {
        CMBDocument doc = load(twoPageTiff("CCITT T.6"), "image/tiff");
        CMBPage first = doc.getPage(1);
        CMBPage second = doc.getPage(2);
        // Both pages are drawn once before any move, so the later checks show that each page
        // object still draws its own picture at its new number.
        pageImage(doc, 1);
        pageImage(doc, 2);
        doc.movePages(1, 1, 2);   // page 1 after page 2
        assertSame(second, doc.getPage(1));
        assertSame(first, doc.getPage(2));
        assertEquals(0x000000, pageImage(doc, 1).getRGB(125, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(doc, 2).getRGB(65, 20) & 0xffffff);
        // Destination 0 puts page 2 in front of page 1, as the assertions after it show.
        doc.movePages(2, 2, 0);   // and back to the front
        assertSame(first, doc.getPage(1));
        assertSame(second, doc.getPage(2));
        assertEquals(0x000000, pageImage(doc, 1).getRGB(65, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(doc, 2).getRGB(125, 20) & 0xffffff);
    }

    @Test
    public void thePureJavaEngineDrawsASmallImageAtItsSmallestScale() throws Exception {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
        // A 40 by 30 GIF loaded by CMBJavaDocumentEngine alone.
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBJavaDocumentEngine", "image/gif", gif.toByteArray());
        CMBPage page = doc.getPage(1);
        // At getMinScale the image must come out 1 by 1.
        java.awt.Image image = new ImageIcon(page.getImage(page.getMinScale())).getImage();
        assertEquals(1, image.getWidth(null));
        assertEquals(1, image.getHeight(null));
    }

    @Test
    public void printingWithAnnotationsThatTheEngineCannotShowKeepsTheViewSettings() throws Exception {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
        Properties settings = new Properties();
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", "com.ibm.mm.viewer.CMBJavaDocumentEngine");
        // getPrintPrivilege returns true, so printing is allowed to start.
        CMBDocument doc = new CMBStreamingDocServices(new CMBStreamingDocServicesCallbacks() {
            public boolean getPrintPrivilege(CMBDocument document) { return true; }
        }, settings).loadDocument(new ByteArrayInputStream(gif.toByteArray()), 1, "image/gif", "image/gif", null, null, null);
        doc.setPreferredScale(2.0);
        doc.setRotation(1);
        try {
            // The third argument asks for annotations. This call is expected to throw
            // IllegalArgumentException for this engine and GIF.
            doc.print(java.awt.print.PrinterJob.getPrinterJob(), new java.awt.print.PageFormat(), true, null);
            fail("annotations printed");
        } catch (IllegalArgumentException e) {
        }
        // The preferred scale 2.0 and rotation 1 set before printing must be unchanged after the
        // exception.
        assertEquals(2.0, doc.getPreferredScale(), 0);
        assertEquals(1, doc.getRotation());
    }

    @Test
    public void thePureJavaEngineRotatesAJpegGivenAsImageJpg() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        // The type is given as image/jpg, not image/jpeg.
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBJavaDocumentEngine", "image/jpg", jpeg.toByteArray());
        assertTrue(doc.getCanRotate());
        doc.setRotation(1);
        java.awt.Image image = new ImageIcon(doc.getPage(1).getImage(1.0)).getImage();
        // A quarter turn swaps 40 by 30 to 30 by 40.
        assertEquals(30, image.getWidth(null));
        assertEquals(40, image.getHeight(null));
    }

    /** A JPEG whose JFIF header gives its density in dots a centimetre (118, as 300 dots an inch) reads as about 300 dots an inch. */
    @Test
    public void thePureJavaEngineReadsAJpegDensityInDotsACentimetre() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        byte[] data = jpeg.toByteArray();
        data[13] = 2;                   // JFIF units: dots a centimetre
        data[15] = data[17] = 118;      // X and Y density
        CMBDocument doc = loadWith("com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine", "image/jpeg", data);
        // 118 dots a centimetre is 118 times 2.54 = 299.72 dots an inch, and the assertion expects
        // 299.
        assertEquals(299, doc.getPage(1).getPageXResolution());
    }

    /**
     * Adds Serializable to the callbacks given to the services, for the round trip through
     * ObjectOutputStream below.
     */
    static class SerializableCallbacks extends CMBStreamingDocServicesCallbacks implements java.io.Serializable { }

    /** As a bean that holds the services is saved, with a document open. */
    @Test
    public void theServicesWithADocumentAreSerialized() throws Exception {
        CMBStreamingDocServices services = new CMBStreamingDocServices(new SerializableCallbacks(), null);
        services.loadDocument(new ByteArrayInputStream("Hello\n".getBytes("US-ASCII")), 1, "text/plain", "text/plain", null, null, null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The services holding one open text document are written, then read back, and must still
        // list one document.
        new java.io.ObjectOutputStream(bytes).writeObject(services);
        Object read = new java.io.ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(1, ((CMBStreamingDocServices) read).getDocuments().length);
    }

    /**
     * The GIF is written byte by byte. The 60-second timeout turns a decoder that stalls on it
     * into a failure.
     */
    @Test(timeout = 60000)
    public void theImagingEngineDrawsAGifWhoseImageHasATableOfEightColours() throws Exception {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write("GIF89a".getBytes("US-ASCII"));
        gif.write(new byte[] { 8, 0, 2, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 8, 0, 2, 0, (byte) 0x82 }); // 8 x 2, the image's own table of 8
        // The local table has 8 entries of 3 bytes: entry 0 is white, 3 is blue, 5 is red and the
        // rest are black.
        for (int i = 0; i < 8; i++)
            gif.write(i == 0 ? new byte[] { -1, -1, -1 } : i == 3 ? new byte[] { 0, 0, -1 } : i == 5 ? new byte[] { -1, 0, 0 } : new byte[3]);
        // 3 is the LZW minimum code size, so codes are 4 bits, with clear code 8 and end code 9.
        // 17 is the length of the data sub-block: the 16 pixel bytes and the 9 that follows them.
        gif.write(new byte[] { 3, 17 });
        for (int i = 0; i < 16; i++)
            gif.write(i % 2 == 0 ? 0x58 : 0x38); // a clear code before each pixel: red (5) and blue (3) by turns
        // 9 is the end code, 0 ends the sub-blocks and 0x3b ends the file.
        gif.write(new byte[] { 9, 0, 0x3b });
        BufferedImage image = pageImage(loadWith("com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine", "image/gif", gif.toByteArray()), 1);
        // Pixel (6,1) is number 1 times 8 + 6 = 14, which is even, so red. Pixel (7,1) is number
        // 15, odd, so blue.
        assertEquals(0xff0000, image.getRGB(6, 1) & 0xffffff);
        assertEquals(0x0000ff, image.getRGB(7, 1) & 0xffffff);
    }

    @Test
    public void theImagingEngineDrawsABilevelPageToItsLastPixel() throws Exception {
        // With 101 rows, the rectangle from x 140 to 199 and y 60 to 100 reaches the last column
        // and the last row.
        BufferedImage page = new BufferedImage(200, 101, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 101);
        g.setColor(Color.BLACK);
        g.fillRect(140, 60, 60, 41);
        g.dispose();
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        ImageIO.write(page, "tiff", tiff);
        BufferedImage drawn = pageImage(loadWith("com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine", "image/tiff", tiff.toByteArray()), 1);
        assertEquals(0xffffff, drawn.getRGB(0, 100) & 0xffffff);
        // (199,100) is the bottom-right pixel and must be black, while (0,100) on the same row
        // must be white.
        assertEquals(0x000000, drawn.getRGB(199, 100) & 0xffffff);
    }

    /** A 256-colour page written as a BMP, run-length coded, reads back pixel for pixel. */
    @Test
    public void theImagingEngineWritesA256ColourPageAsABmpThatReadsBackTheSame() throws Exception {
        // Distinct red values give every palette index its own RGB.
        byte[] r = new byte[256], g = new byte[256], b = new byte[256];
        for (int i = 0; i < 256; i++) {
            r[i] = (byte) i;
            g[i] = (byte) (255 - i);
            b[i] = (byte) (i * 7);
        }
        int[] row = { 1, 2, 3, 4, 5, 9, 9, 9, 9, 6, 7, 8, 8, 8, 10, 11 };   // plain runs, then equal ones
        BufferedImage image = new BufferedImage(row.length, 4, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 256, r, g, b));
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < row.length; x++)
                image.getRaster().setSample(x, y, 0, row[(x + y) % row.length]);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        ImageIO.write(image, "tiff", tiff);
        CMBDocument doc = loadWith("com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine", "image/tiff", tiff.toByteArray());
        ByteArrayOutputStream bmp = new ByteArrayOutputStream();
        // The page is written as image/bmp, read back with ImageIO, and every pixel's RGB must
        // equal the source.
        doc.write(false, false, bmp, "image/bmp");
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(bmp.toByteArray()));
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < row.length; x++)
                assertEquals(x + "," + y, image.getRGB(x, y) & 0xffffff, read.getRGB(x, y) & 0xffffff);
    }

    /** A BMP stored top down (its height negative) shows its first row at the top. */
    @Test
    public void theImagingEngineDrawsATopDownBmpTheRightWayUp() throws Exception {
        // 4 pixels of 3 bytes make 12-byte rows, already a multiple of four, so there is no
        // padding. Pixel data starts at 54, after the 14-byte file header and the 40-byte info
        // header.
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_3BYTE_BGR);
        image.setRGB(0, 0, 0xff0000);
        ByteArrayOutputStream bmp = new ByteArrayOutputStream();
        ImageIO.write(image, "bmp", bmp);
        // ImageIO writes the bottom row first, so row 1 sits at 54 and row 0 at 66, and swapping
        // them gives top-down order.
        byte[] bottomUp = bmp.toByteArray(), topDown = bottomUp.clone();
        System.arraycopy(bottomUp, 54, topDown, 66, 12);   // the two rows of 12 bytes swapped
        System.arraycopy(bottomUp, 66, topDown, 54, 12);
        topDown[22] = -2;   // height -2
        // With the byte at 22 set to FE and these three to FF, the little-endian height int at 22
        // to 25 reads -2.
        topDown[23] = topDown[24] = topDown[25] = -1;
        BufferedImage drawn = pageImage(loadWith("com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine", "image/bmp", topDown), 1);
        // Only (0,0) was set red, so red at the top-left and black below it show that the first
        // stored row is drawn at the top.
        assertEquals(0xff0000, drawn.getRGB(0, 0) & 0xffffff);
        assertEquals(0x000000, drawn.getRGB(0, 1) & 0xffffff);
    }

    /** Content served over HTTP on this machine; with ranges false the server answers every request with the whole body. */
    static com.sun.net.httpserver.HttpServer serve(final byte[] content, final boolean ranges) throws Exception {
        // Port 0 lets the system pick a free port, and tests read it back with
        // getAddress().getPort().
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/part", new com.sun.net.httpserver.HttpHandler() {
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = 0, to = content.length - 1;
                // With ranges on, a Range header of the form bytes=a-b gets that slice, with its
                // end clamped to the last byte, and a Content-Range header. For example,
                // bytes=150000-299999 on 200000 bytes sends 150000 to 199999.
                if (ranges && range != null && range.startsWith("bytes=")) {
                    String[] ends = range.substring(6).split("-");
                    from = Integer.parseInt(ends[0]);
                    to = Math.min(Integer.parseInt(ends[1]), content.length - 1);
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
                }
                // Status 206 goes with a Range header when ranges are on; otherwise every request
                // gets 200 and the whole body. The length passed is the exact body size, to - from
                // + 1.
                exchange.sendResponseHeaders(ranges && range != null ? 206 : 200, to - from + 1);
                exchange.getResponseBody().write(content, from, to - from + 1);
                // Closing the exchange ends this response.
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static byte[] numberedBytes(int length) {
        byte[] content = new byte[length];
        for (int i = 0; i < length; i++)
            content[i] = (byte) (i * 31 + (i >> 8));
        return content;
    }

    /** A part given as a URL is read as a stream up to its end, as the imaging library engine reads it. */
    @Test(timeout = 30000)
    public void aPartReadOverHttpEndsAtItsLength() throws Exception {
        byte[] content = numberedBytes(1000);
        com.sun.net.httpserver.HttpServer server = serve(content, true);
        try {
            // The part's length is given as content.length alongside the URL.
            InputStream in = new PHttpContentAccess(new java.net.URL("http://127.0.0.1:" + server.getAddress().getPort() + "/part"), content.length).getInputStream();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            // Reads one byte at a time until -1, so the stream must stop exactly after the 1000
            // bytes and match each one.
            for (int b; (b = in.read()) != -1; )
                read.write(b);
            assertArrayEquals(content, read.toByteArray());
        } finally {
            server.stop(0);
        }
    }

    /** A server that sends the whole body for a range request still gives each byte at its own offset. */
    @Test(timeout = 30000)
    public void aPartFromAServerWithoutRangesGivesTheBytesAtTheirOffsets() throws Exception {
        byte[] content = numberedBytes(200000);
        // With ranges off, every request returns the whole 200000-byte body with status 200.
        com.sun.net.httpserver.HttpServer server = serve(content, false);
        try {
            PHttpContentAccess part = new PHttpContentAccess(new java.net.URL("http://127.0.0.1:" + server.getAddress().getPort() + "/part"), content.length);
            // The offsets are far in, then the very last byte, then near the start, so reads also
            // go backwards. Each must match content even though the server ignores Range.
            for (int offset : new int[] { 150000, 199999, 5 })
                assertEquals("byte " + offset, content[offset], part.getByte(offset));
        } finally {
            server.stop(0);
        }
    }
}
