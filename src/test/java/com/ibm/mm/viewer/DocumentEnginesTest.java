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
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int page = 1; page <= 2; page++) {
                BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_BINARY);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 200, 100);
                g.setColor(Color.BLACK);
                g.fillRect(60 * page, 10, 30, 40);
                g.dispose();
                ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(compression);
                // 200 dots an inch, as a scanner gives
                TIFFDirectory tags = TIFFDirectory.createFromMetadata(writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param));
                BaselineTIFFTagSet baseline = BaselineTIFFTagSet.getInstance();
                for (int tag : new int[] { BaselineTIFFTagSet.TAG_X_RESOLUTION, BaselineTIFFTagSet.TAG_Y_RESOLUTION })
                    tags.addTIFFField(new TIFFField(baseline.getTag(tag), TIFFTag.TIFF_RATIONAL, 1, new long[][] { { 200, 1 } }));
                tags.addTIFFField(new TIFFField(baseline.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
                writer.writeToSequence(new IIOImage(image, null, tags.getAsMetadata()), param);
            }
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    static CMBDocument load(byte[] data, String mimeType) throws Exception {
        CMBStreamingDocServices services = new CMBStreamingDocServices(null, null);
        return services.loadDocument(new ByteArrayInputStream(data), data.length, 1, mimeType, mimeType, null, null, null);
    }

    static BufferedImage pageImage(CMBDocument doc, int page) throws Exception {
        java.awt.Image image = new ImageIcon(doc.getPage(page).getImage(1.0)).getImage();
        BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(image, 0, 0, null);
        return rgb;
    }

    @Test
    public void thePureJavaEngineDecodesEachTiffCompressionToItsPages() throws Exception {
        // G4, the modified Huffman codes (compression 2), LZW and PackBits
        for (String compression : new String[] { "CCITT T.6", "CCITT RLE", "LZW", "PackBits" }) {
            CMBDocument doc = load(twoPageTiff(compression), "image/tiff");
            assertEquals(compression, 2, doc._getPageCount());
            BufferedImage page2 = pageImage(doc, 2);
            assertEquals(200, page2.getWidth());
            assertEquals(compression, 0x000000, page2.getRGB(125, 20) & 0xffffff);
            assertEquals(compression, 0xffffff, page2.getRGB(65, 20) & 0xffffff);
            doc.setEnhance(true);   // reduced to a quarter in gray levels, as a thumbnail
            java.awt.Image small = new ImageIcon(doc.getPage(2).getImage(0.25)).getImage();
            BufferedImage quarter = new BufferedImage(small.getWidth(null), small.getHeight(null), BufferedImage.TYPE_INT_RGB);
            quarter.getGraphics().drawImage(small, 0, 0, null);
            assertTrue(compression, (quarter.getRGB(16, 5) & 0xff) > 0xf0);   // white stays white
            assertEquals(compression, 0x000000, quarter.getRGB(34, 6) & 0xffffff);
            assertEquals(compression, 0x000000, quarter.getRGB(30, 6) & 0xffffff);   // the rectangle's first column, 120 to 123, stays in place
        }
    }

    /** A document written as it is (a TIFF, a text) comes back byte for byte. */
    @Test
    public void theWriterWritesAnUnchangedDocumentAsItIs() throws Exception {
        for (byte[] data : new byte[][] { twoPageTiff("CCITT T.6"), "Hello\nworld\n".getBytes("US-ASCII") }) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            load(data, data[0] == 'H' ? "text/plain" : "image/tiff").write(out);
            assertArrayEquals(data, out.toByteArray());
        }
    }

    /** A text document of parts whose sizes the services give (as the beans do for the parts after the first) comes back whole. */
    @Test
    public void theWriterWritesEachTextPartOfKnownSizeWhole() throws Exception {
        final byte[][] parts = { "alpha one\n".getBytes("US-ASCII"), "bravo two\n".getBytes("US-ASCII") };
        CMBDocument doc = new CMBStreamingDocServices(new CMBStreamingDocServicesCallbacks() {
            public InputStream getPart(CMBDocument document, int partIndex, StringBuffer mimeType) { return new ByteArrayInputStream(parts[partIndex]); }
            public int getPartSize(CMBDocument document, int partIndex) { return parts[partIndex].length; }
        }, null).loadDocument(new ByteArrayInputStream(parts[0]), 2, "text/plain", "text/plain", null, null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        assertEquals("alpha one\nbravo two\n", out.toString("US-ASCII"));
    }

    /** The TIFF written out by the engine as MO:DCA (an IOCA image a page), in the type that the engine reads. */
    static byte[] modca(byte[] tiff) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        load(tiff, "image/tiff").write(true, false, out, "application/vnd.ibm.modcap");
        return out.toByteArray();
    }

    @Test
    public void thePureJavaEngineWritesAndReadsMoDca() throws Exception {
        CMBDocument doc = load(modca(twoPageTiff("CCITT T.6")), "application/vnd.ibm.modcap");
        assertEquals(2, doc._getPageCount());
        BufferedImage page2 = pageImage(doc, 2);
        assertEquals(0x000000, page2.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, page2.getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void aDamagedTiffGivesTheEnginesError() throws Exception {
        byte[] tiff = twoPageTiff("CCITT T.6");
        tiff[66] = 0x7f; // the first page's strip starts far past the end of the file
        CMBDocumentEngine engine = new CMBMSTechDocumentEngine();
        engine.initialize(new CMBDocumentEngineCallbacks() {
            public InputStream getForm(Object session, String objName) { return null; }
            public InputStream getPart(Object session, int partNumber, StringBuffer mimeType) { return null; }
            public InputStream getAnnotation(Object session, int sourcePageNumber) { return null; }
            public boolean traceEnabled() { return false; }
            public void trace(String cmd) { }
        }, new Properties());
        Object doc = engine.loadDocument(new ByteArrayInputStream(tiff), 1, tiff.length, "image/tiff", null, null);
        assertEquals(2, engine.getNumberOfPages(doc));
        try {
            engine.getPageImage(engine.loadPage(doc, 1), 0, 1.0, false, false, false);
            fail("a damaged TIFF was drawn");
        } catch (CMBDocumentEngineException e) {
            assertEquals("Currupted Image", e.getMessage());
        }
    }

    /** A document loaded by the named engine alone, as the services load each engine of the settings. */
    static CMBDocument loadWith(String engine, String mimeType, byte[] data) throws Exception {
        Properties settings = new Properties();
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", engine);
        settings.setProperty("ENGINE_WORK_DIR", "target/javaviewer"); // the viewing engines' files, else c:\temp\javaviewer
        return new CMBStreamingDocServices(null, settings).loadDocument(new ByteArrayInputStream(data), 1, mimeType, mimeType, null, null, null);
    }

    @Test
    public void theNativeEnginesOfTheSettingsAnswerThatTheyCannotConvert() throws Exception {
        Properties settings = new Properties();
        settings.load(getClass().getClassLoader().getResourceAsStream("cmbviewerengine.properties"));
        assertEquals("7", settings.getProperty("ENGINES"));
        byte[] data = "{\\rtf1 text}".getBytes("ISO-8859-1");
        // the document filter's loading fails with its error
        assertEquals("com.ibm.mm.viewer.inso.CMBMSTechInsoEngine", settings.getProperty("ENGINE3_CLASSNAME"));
        try {
            loadWith(settings.getProperty("ENGINE3_CLASSNAME"), "text/rtf", data)._getPageCount();
            fail("the document filter converted");
        } catch (CMBDocumentEngineException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("INSO"));
        }
        // the AFP converter counts no pages
        assertEquals("com.ibm.mm.viewer.CMBODDocumentEngine", settings.getProperty("ENGINE4_CLASSNAME"));
        assertEquals(-1, loadWith(settings.getProperty("ENGINE4_CLASSNAME"), "application/afp", data).getPageCount());
        // the document viewer module does not start
        assertEquals("com.ibm.mm.viewer.CMBOutsideInViewerEngine", settings.getProperty("ENGINE5_CLASSNAME"));
        try {
            loadWith(settings.getProperty("ENGINE5_CLASSNAME"), "application/msword", data);
            fail("the document viewer module started");
        } catch (CMBDocumentEngineException e) {
            assertEquals(PViewerUtilities.getMessage("StellentViewerEngine.initializationError"), e.getMessage());
        }
        // the viewing engines take no file type, so the document has no handle
        assertEquals("com.ibm.mm.viewer.CMBCMDocumentEngine", settings.getProperty("ENGINE6_CLASSNAME"));
        assertFalse(loadWith(settings.getProperty("ENGINE6_CLASSNAME"), "image/tiff", twoPageTiff("LZW")).getCanPaginate());
    }

    @Test
    public void theImagingLibraryEngineDrawsAPngAndWritesItAsTiff() throws Exception {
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
        assertEquals("com.ibm.mm.viewer.CMBSnowboundEngine", settings.getProperty("ENGINE7_CLASSNAME"));
        CMBDocument doc = loadWith(settings.getProperty("ENGINE7_CLASSNAME"), "image/png", png.toByteArray());
        assertEquals(1, doc._getPageCount());
        BufferedImage page = pageImage(doc, 1);
        assertEquals(200, page.getWidth());
        assertEquals(0xff0000, page.getRGB(130, 30) & 0xffffff);
        assertEquals(0xffffff, page.getRGB(60, 30) & 0xffffff);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        doc.write(true, false, tiff, "image/tiff");
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(tiff.toByteArray()));
        assertEquals(200, written.getWidth());
        assertEquals(0xff0000, written.getRGB(130, 30) & 0xffffff);
        assertEquals(0xffffff, written.getRGB(60, 30) & 0xffffff);
    }

    @Test
    public void theImagingLibraryEngineWritesEachPageOfABilevelTiff() throws Exception {
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "image/tiff", twoPageTiff("CCITT T.6"));
        assertEquals(2, doc._getPageCount());
        BufferedImage page2 = pageImage(doc, 2);
        assertEquals(0x000000, page2.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, page2.getRGB(65, 20) & 0xffffff);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        doc.write(true, false, tiff, "image/tiff");
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(tiff.toByteArray())));
        assertEquals(2, reader.getNumImages(true));
        BufferedImage written = reader.read(1);
        assertEquals(0x000000, written.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, written.getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void theImagingLibraryEngineDrawsTextAndAnswersThatPdfIsNotSupported() throws Exception {
        CMBDocument text = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "text/plain", "Hello".getBytes("UTF-8"));
        assertEquals(1, text._getPageCount());
        BufferedImage page = pageImage(text, 1);
        boolean inked = false;
        for (int y = 0; y < 100; y++)
            for (int x = 0; x < 200; x++)
                inked |= (page.getRGB(x, y) & 0xffffff) == 0;
        assertTrue("no text drawn", inked);
        // the library's PDF pages are not in the project
        try {
            loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "application/pdf", "%PDF-1.4\n".getBytes("ISO-8859-1"))._getPageCount();
            fail("an unlicensed PDF page was counted");
        } catch (CMBDocumentEngineException e) {
            assertEquals(PViewerUtilities.getMessage("SnowboundEngine.unrecognizedDoc"), e.getMessage());
        }
    }

    @Test
    public void theImagingLibraryEngineDeletesTheFirstPage() throws Exception {
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "image/tiff", twoPageTiff("CCITT T.6"));
        doc.deletePages(1, 1);
        assertEquals(1, doc._getPageCount());
        BufferedImage page1 = pageImage(doc, 1);   // the former page 2, its square further right
        assertEquals(0x000000, page1.getRGB(125, 20) & 0xffffff);
        assertEquals(0xffffff, page1.getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void theImagingLibraryEngineMovesTheFirstPageBehindTheSecond() throws Exception {
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBSnowboundEngine", "image/tiff", twoPageTiff("CCITT T.6"));
        doc.movePages(1, 1, 2);
        assertEquals(2, doc._getPageCount());
        assertEquals(0x000000, pageImage(doc, 1).getRGB(125, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(doc, 2).getRGB(65, 20) & 0xffffff);
    }

    @Test
    public void pagesMovedIntoAnotherDocumentFollowItsDestinationPageInOrder() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("ENGINES", "1");
        settings.setProperty("ENGINE1_CLASSNAME", "com.ibm.mm.viewer.CMBSnowboundEngine");
        settings.setProperty("ENGINE_WORK_DIR", "target/javaviewer");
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
        services.movePages(from, 1, 2, to, 1);
        assertEquals(3, to._getPageCount());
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
        pageImage(doc, 1);
        pageImage(doc, 2);
        doc.movePages(1, 1, 2);   // page 1 after page 2
        assertSame(second, doc.getPage(1));
        assertSame(first, doc.getPage(2));
        assertEquals(0x000000, pageImage(doc, 1).getRGB(125, 20) & 0xffffff);
        assertEquals(0x000000, pageImage(doc, 2).getRGB(65, 20) & 0xffffff);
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
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBJavaDocumentEngine", "image/gif", gif.toByteArray());
        CMBPage page = doc.getPage(1);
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
        CMBDocument doc = new CMBStreamingDocServices(new CMBStreamingDocServicesCallbacks() {
            public boolean getPrintPrivilege(CMBDocument document) { return true; }
        }, settings).loadDocument(new ByteArrayInputStream(gif.toByteArray()), 1, "image/gif", "image/gif", null, null, null);
        doc.setPreferredScale(2.0);
        doc.setRotation(1);
        try {
            doc.print(java.awt.print.PrinterJob.getPrinterJob(), new java.awt.print.PageFormat(), true, null);
            fail("annotations printed");
        } catch (IllegalArgumentException e) {
        }
        assertEquals(2.0, doc.getPreferredScale(), 0);
        assertEquals(1, doc.getRotation());
    }

    @Test
    public void thePureJavaEngineRotatesAJpegGivenAsImageJpg() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        CMBDocument doc = loadWith("com.ibm.mm.viewer.CMBJavaDocumentEngine", "image/jpg", jpeg.toByteArray());
        assertTrue(doc.getCanRotate());
        doc.setRotation(1);
        java.awt.Image image = new ImageIcon(doc.getPage(1).getImage(1.0)).getImage();
        assertEquals(30, image.getWidth(null));
        assertEquals(40, image.getHeight(null));
    }

    static class SerializableCallbacks extends CMBStreamingDocServicesCallbacks implements java.io.Serializable { }

    /** As a bean that holds the services is saved, with a document open. */
    @Test
    public void theServicesWithADocumentAreSerialized() throws Exception {
        CMBStreamingDocServices services = new CMBStreamingDocServices(new SerializableCallbacks(), null);
        services.loadDocument(new ByteArrayInputStream("Hello\n".getBytes("US-ASCII")), 1, "text/plain", "text/plain", null, null, null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(services);
        Object read = new java.io.ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(1, ((CMBStreamingDocServices) read).getDocuments().length);
    }
}
