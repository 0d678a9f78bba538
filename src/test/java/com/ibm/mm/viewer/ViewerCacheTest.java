package com.ibm.mm.viewer;

import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Page images that the viewer keeps and hands out again. */
public class ViewerCacheTest {

    /** The Java engine, its pages written out instead of handed over as images. */
    public static class PagesWithoutImages extends CMBJavaDocumentEngine {
        public boolean canProvidePageImage(String mimeType) { return false; }
    }

    /** A page that the engine writes out, whose thumbnail Java scales. */
    @Test
    public void theThumbnailOfAPageAlreadyShownIsScaledFromItsImage() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        CMBDocument doc = DocumentEnginesTest.loadWith(PagesWithoutImages.class.getName(), "image/jpeg", jpeg.toByteArray());
        PPageModel model = new PPageModel(doc, null);
        assertNotNull(model.getPageImage(1));
        assertNotNull(model.getThumbnailImage(1, 0.25));
    }
}
