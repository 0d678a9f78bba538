/*
 * Writes three sample files to disk, reads each back as bytes and loads it through the streaming
 * document services. It then drives a viewer in a frame on the Swing event thread and prints a
 * one-line summary. Annotation saving goes through a callback object that writes whatever data it
 * is given to one file, so the file holds the last data written. The viewer work runs inside
 * invokeAndWait, so main reads the summary only after that work has finished or thrown.
 */
package com.ibm.mm.viewer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;

/**
 * README's example: makes a two-page TIFF, a JPEG and a MO:DCA file in the folder given (default
 * target/viewer-example), opens them in the viewer in a frame, goes to page 2 of the TIFF, zooms,
 * rotates, adds a rectangle annotation and saves it to annotations.dat in that folder. A second
 * argument keeps the program running after that, with the frame open.
 */
public class ViewerExample {

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "target/viewer-example");
        // mkdirs creates any missing parent folders and leaves an existing folder as it is.
        dir.mkdirs();
        byte[] tiff = DocumentEnginesTest.twoPageTiff("CCITT T.6");
        Files.write(new File(dir, "two-pages.tif").toPath(), tiff);
        BufferedImage photo = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 160, 120);
        // The graphics context is released before the image is encoded.
        g.dispose();
        ImageIO.write(photo, "jpeg", new File(dir, "photo.jpg"));
        // The MO:DCA file is built from the same TIFF bytes, so it also has two pages.
        Files.write(new File(dir, "two-pages.mda").toPath(), DocumentEnginesTest.modca(tiff));

        final File saved = new File(dir, "annotations.dat");
        final CMBStreamingDocServices docServices = new CMBStreamingDocServices(null, null);
        final CMBAnnotationServices annoServices = new CMBAnnotationServices(new CMBAnnotationServicesCallbacks() {
            public int addAnnotationPart(CMBAnnotationSet set, byte[] data) {
                // Adding a part is handled as an update of part 1, and part 1 is returned. Both
                // callbacks therefore write to annotations.dat.
                updateAnnotationPart(set, data, 1);
                return 1;
            }
            public void updateAnnotationPart(CMBAnnotationSet set, byte[] data, int partNumber) {
                // FileOutputStream truncates the file, so each save replaces the earlier contents
                // instead of appending to them.
                try (FileOutputStream out = new FileOutputStream(saved)) {
                    out.write(data);
                } catch (java.io.IOException e) {
                    // This callback method declares no checked exception, so the IOException is
                    // rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        // A lambda can only capture effectively final locals, so the summary goes out through a
        // one-element array. It is written on the event thread and read after invokeAndWait
        // returns.
        final String[] report = new String[1];
        // Anything thrown inside reaches main wrapped by invokeAndWait, and main declares
        // Exception.
        SwingUtilities.invokeAndWait(() -> {
            try {
                CMBGenericDocViewer viewer = new CMBGenericDocViewer(docServices, annoServices, null);
                JFrame frame = new JFrame("Document viewer example");
                frame.getContentPane().add(viewer);
                frame.setSize(900, 700);
                frame.setVisible(true);

                // The TIFF is loaded last, so the page, zoom, rotation and annotation calls after
                // the loop act on the document shown last. The test expects the annotation on page
                // 2.
                String[][] files = { { "photo.jpg", "image/jpeg" }, { "two-pages.mda", "application/vnd.ibm.modcap" },
                        { "two-pages.tif", "image/tiff" } };
                CMBAnnotationSet annotations = null;
                for (String[] file : files) {
                    byte[] data = Files.readAllBytes(new File(dir, file[0]).toPath());
                    CMBDocument doc = docServices.loadDocument(new ByteArrayInputStream(data), data.length, 1, file[1], file[1], null, null, null);
                    annotations = annoServices.loadAnnotationSet(null, "IP", 300, 0, 0);
                    viewer.showDocument(doc, annotations, file[0]);
                    System.out.println(file[0] + ": " + doc.getPageCount() + " page(s)");
                }
                viewer.setCurrentPageNumber(2);
                // The scale is read before zoomIn, so the summary can show it both before and
                // after the zoom.
                double scale = viewer.getScale();
                viewer.zoomIn();
                viewer.setRotation(1); // a quarter turn
                // The rectangle takes the current page number, which is 2 after the call above, so
                // the annotation lands on the TIFF's second page.
                viewer.addAnnotation(new CMBRectAnnotation(new Rectangle(20, 20, 60, 40), viewer.getCurrentPageNumber()));
                viewer.save();
                // saved.length() is read after save(), so it reports the bytes the callback has
                // just written.
                report[0] = "page " + viewer.getCurrentPageNumber() + " of " + viewer.getPageCount()
                        + ", rotation " + viewer.getRotation() + ", scale " + scale + " zoomed in to " + viewer.getScale()
                        + ", annotation saved: " + saved.length() + " bytes";
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        System.out.println(report[0]);
        // A visible JFrame keeps the AWT event thread running, so without a second argument the
        // program ends through System.exit. The test passes one so that its own JVM is not
        // stopped.
        if (args.length < 2)
            System.exit(0);
    }
}
