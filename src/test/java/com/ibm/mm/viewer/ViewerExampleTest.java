/*
 * Runs the viewer example end to end and then checks separate pieces of the viewer. These are
 * streamed parts whose data arrive late or short, copying and pasting pages, listener dispatch,
 * zooming, switching documents, serializing annotation sets, print preview paging and preference
 * sets. The tests share no state. Tests that touch Swing components run them on the event thread
 * through invokeAndWait, so a failed assertion inside comes back wrapped by invokeAndWait and
 * still fails the test. The find helper walks a component tree for the preview test.
 */
package com.ibm.mm.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;

public class ViewerExampleTest {

    @Test
    public void theExampleShowsTheThreeFilesAndSavesTheAnnotation() throws Exception {
        // A fresh temporary folder keeps separate runs from seeing each other's files.
        File dir = Files.createTempDirectory("viewer-example").toFile();
        // The second argument keeps main from calling System.exit, which would end the test JVM.
        ViewerExample.main(new String[] { dir.getPath(), "stay" });
        byte[] saved = Files.readAllBytes(new File(dir, "annotations.dat").toPath());
        // the annotation engine writes a MO:DCA document: Begin Document first
        assertTrue(saved.length > 8);
        assertArrayEquals(new byte[] { (byte) 0xd3, (byte) 0xa8, (byte) 0xa8 }, Arrays.copyOfRange(saved, 2, 5));
        // on page 2, where the example stands when it adds it
        assertEquals(1, new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(saved), "IP", 300, 1, 1).getPageAnnotations(2).length);
    }

    /**
     * The timeout turns a hang while waiting for late data into a failure after 20 seconds.
     */
    @Test(timeout = 20000)
    public void aSecondTiffPartOfKnownSizeCountsItsPagesThoughItsDataComeLate() throws Exception {
        final byte[] tiff = DocumentEnginesTest.twoPageTiff("CCITT T.6");
        // Every part index gets a fresh stream over the same two-page TIFF, and every part reports
        // the TIFF's full length as its size.
        CMBStreamingDocServices docServices = new CMBStreamingDocServices(new CMBStreamingDocServicesCallbacks() {
            public InputStream getPart(CMBDocument document, int partIndex, StringBuffer mimeType) {
                return new ByteArrayInputStream(tiff) {
                    // Only the single-byte read is slowed. When pos is 10, before the eleventh
                    // byte is read, it sleeps 300 ms once, and an interrupt there is ignored.
                    public synchronized int read() {
                        // the bytes after the header come late, as from the object store
                        if (pos == 10)
                            try { Thread.sleep(300); } catch (InterruptedException e) { }
                        return super.read();
                    }
                };
            }
            public int getPartSize(CMBDocument document, int partIndex) {
                return tiff.length;
            }
        }, null);
        // Four pages means two pages from each of two parts. The count must hold even though the
        // second part's bytes arrive late.
        CMBDocument doc = docServices.loadDocument(new ByteArrayInputStream(tiff), 2, "image/tiff", "image/tiff", null, null, null);
        assertEquals(4, doc.getPageCount());
    }

    @Test(timeout = 20000)
    public void aPartShorterThanItsSizeGivesTheEnginesErrorAfterItsReadEnded() throws Exception {
        // The latch opens when the stream is closed, so await waits until the reading side is done
        // with it.
        final CountDownLatch closed = new CountDownLatch(1);
        // Only 10 bytes are supplied, though the declared size is 20.
        PFastStreamAccess data = new PFastStreamAccess(new ByteArrayInputStream(new byte[10]) {
            public void close() { closed.countDown(); }
        }, 20, false);
        closed.await();   // the read thread has ended
        try {
            // getTotalSize must throw the localized message. fail() throws an AssertionError,
            // which the RuntimeException catch does not swallow.
            data.getTotalSize();
            fail();
        } catch (RuntimeException e) {
            assertEquals(PViewerUtilities.getMessage("DocumentEngine.documentDataNotExpectedLength"), e.getMessage());
        }
    }

    @Test
    public void pagesCopiedWithoutAnnotationServicesArePastedBack() throws Exception {
        byte[] tiff = DocumentEnginesTest.twoPageTiff("CCITT T.6");
        CMBStreamingDocServices docServices = new CMBStreamingDocServices(null, null);
        CMBDocument doc = docServices.loadDocument(new ByteArrayInputStream(tiff), tiff.length, 1, "image/tiff", "image/tiff", null, null, null);
        PClippedPages clip = new PClippedPages(docServices, null);
        // Page 1 is copied and then pasted at 2. The annotation arguments are null, matching the
        // null annotation services, and the page count goes from 2 to 2 + 1 = 3.
        clip.copyToClippedPages(doc, null, new int[] { 1 });
        clip.copyFromClippedPages(doc, null, 2);
        assertEquals(3, doc.getPageCount());
    }

    @Test
    public void aListenerThatRemovesItselfLeavesTheOthersTheirEvent() throws Exception {
        final CMBDocument doc = DocumentEnginesTest.load(DocumentEnginesTest.twoPageTiff("CCITT T.6"), "image/tiff");
        final int[] calls = new int[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> {   // where the page count's events come too
            final PPageModel model = new PPageModel(doc, null);
            // This listener removes itself while the event is being delivered. The second listener
            // must still get the event exactly once, so removing a listener during dispatch must
            // not skip the one after it.
            model.addDocStateChangedListener(new CMBGenericDocStateChangedListener() {
                public void genericDocStateChanged(CMBGenericDocStateChangedEvent e) { model.removeDocStateChangedListener(this); }
            });
            model.addDocStateChangedListener(new CMBGenericDocStateChangedListener() {
                public void genericDocStateChanged(CMBGenericDocStateChangedEvent e) { calls[0]++; }
            });
            model.fireDocStateChangedEvent(3);
            assertEquals(1, calls[0]);
        });
    }

    @Test
    public void aJpegZoomsBelowAndAboveItsSize() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 160 by 120 pixel JPEG.
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        CMBStreamingDocServices docServices = new CMBStreamingDocServices(null, null);
        CMBDocument doc = docServices.loadDocument(new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(), 1, "image/jpeg", "image/jpeg", null, null, null);
        // its size in inches, which Fit window takes, at the resolution that it is drawn at
        assertEquals(160, doc.getPage(1).getWidth() * doc.getPage(1).getPageXResolution(), 0.001);
        javax.swing.SwingUtilities.invokeAndWait(() -> {   // the viewer on the event thread, as in a window
            CMBGenericDocViewer viewer = new CMBGenericDocViewer(docServices, new CMBAnnotationServices(), null);
            try { viewer.showDocument(doc, null, "photo.jpg"); } catch (Exception e) { throw new RuntimeException(e); }
            // Each scale must be kept as set, both below and above the image's own size, not
            // replaced by another value.
            viewer.setScale(0.5);
            assertEquals(0.5, viewer.getScale(), 0.001);
            viewer.setScale(2.0);
            assertEquals(2.0, viewer.getScale(), 0.001);
        });
    }

    @Test
    public void switchingBetweenTwoDocumentsKeepsEachPageViewOnItsViewportOnce() throws Exception {
        byte[] tiff = DocumentEnginesTest.twoPageTiff("CCITT T.6");
        CMBStreamingDocServices docServices = new CMBStreamingDocServices(null, null);
        // Two separate documents are loaded from the same bytes.
        CMBDocument first = docServices.loadDocument(new ByteArrayInputStream(tiff), tiff.length, 1, "image/tiff", "image/tiff", null, null, null);
        CMBDocument second = docServices.loadDocument(new ByteArrayInputStream(tiff), tiff.length, 1, "image/tiff", "image/tiff", null, null, null);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            CMBGenericDocViewer viewer = new CMBGenericDocViewer(docServices, new CMBAnnotationServices(), null);
            try {
                viewer.showDocument(first, null, "first.tif");
                viewer.showDocument(second, null, "second.tif");
            } catch (Exception e) { throw new RuntimeException(e); }
            // Switching between the documents three times gives the activation code several
            // chances to register the page view again.
            for (int i = 0; i < 3; i++) {
                viewer.activateDocument(first);
                viewer.activateDocument(second);
            }
            PFullSizeView view = viewer.getViewer(first).getFullSizeView(0);
            javax.swing.JViewport viewport = (javax.swing.JViewport) view.getParent();
            // The view is matched by identity among the viewport's change listeners, and it must
            // be there exactly once. One registration per activation would give a count above 1.
            assertEquals(1, Arrays.stream(viewport.getChangeListeners()).filter(l -> l == view).count());
        });
    }

    @Test
    public void anAnnotationSetThatNoEngineReadsIsSerializedWithItsAnnotationsOnce() throws Exception {
        // An anonymous callback object that overrides no method.
        CMBAnnotationServices services = new CMBAnnotationServices(new CMBAnnotationServicesCallbacks() { });
        // The set is loaded in "RAW" format from three arbitrary bytes.
        CMBAnnotationSet set = services.loadAnnotationSet(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), "RAW", 0, 1, 1);
        set.addAnnotation(new CMBRectAnnotation(new java.awt.Rectangle(20, 20, 60, 40), 1));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            // Java serialization is followed by a read back into a new set. Page 1 must then hold
            // exactly the one rectangle added above, not a duplicate.
            out.writeObject(set);
        }
        CMBAnnotationSet back = (CMBAnnotationSet) new java.io.ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(1, back.getPageAnnotations(1).length);
    }

    @Test
    public void thePrintPreviewsPreviousButtonGoesBackAPage() throws Exception {
        final int[] shown = new int[1];
        java.awt.print.Book book = new java.awt.print.Book();
        // One Printable is appended as three pages and records the page index it is asked to draw.
        book.append((g, format, page) -> { shown[0] = page; return java.awt.print.Printable.PAGE_EXISTS; }, new java.awt.print.PageFormat(), 3);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            PPrintPreviewDialog dialog = new PPrintPreviewDialog(null, book);
            dialog.pack();
            ((javax.swing.JButton) find(dialog.getContentPane(), "Next")).doClick();
            ((javax.swing.JButton) find(dialog.getContentPane(), "Previous")).doClick();
            // Next then Previous should leave the preview on index 0. Painting the panel on an
            // offscreen 100 by 100 image makes the preview draw the current page into shown.
            find(dialog.getContentPane(), null).paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
            assertEquals(0, shown[0]);
            dialog.dispose();
        });
    }

    /** The button of that text, or with null the preview panel. */
    private static java.awt.Component find(java.awt.Container c, String button) {
        // The search is depth first. Each child is tested before its own children, the first match
        // is returned, and null is returned when nothing matches.
        for (java.awt.Component child : c.getComponents()) {
            // With a null text, the first PrintPreviewPanel is the match. Otherwise the match is
            // the first JButton whose text equals the one given.
            if (button == null ? child instanceof PrintPreviewPanel
                    : child instanceof javax.swing.JButton && button.equals(((javax.swing.JButton) child).getText()))
                return child;
            java.awt.Component found = child instanceof java.awt.Container ? find((java.awt.Container) child, button) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void thePreferencesDialogHasTheGeneralAndAnnotationSets() throws Exception {
        CMBGenericDocViewer viewer = new CMBGenericDocViewer(new CMBStreamingDocServices(null, null), new CMBAnnotationServices(), null);
        // The preference sets root must have exactly two children, the general set and the
        // annotation set.
        assertEquals(2, viewer.getPreferenceSets().getChildCount());
    }
}
