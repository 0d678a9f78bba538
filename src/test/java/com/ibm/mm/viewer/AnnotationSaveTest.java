package com.ibm.mm.viewer;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenStroke;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

public class AnnotationSaveTest {

    @Test
    public void aTextInAStruckThroughFontIsSavedWithTheAnnotationsAfterIt() throws Exception {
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
        CMBAnnotationSet set = services.loadAnnotationSet(null, "IP", 300, 0, 0);
        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        attributes.put(TextAttribute.FAMILY, "Dialog");
        attributes.put(TextAttribute.SIZE, 20f);
        attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        CMBTextAnnotation text = new CMBTextAnnotation(new Rectangle(50, 50, 100, 30), "Hello", 1);
        text.setFont(new Font(attributes));
        set.addAnnotation(text);
        Vector<CMBPenStroke> strokes = new Vector<CMBPenStroke>();
        strokes.add(new CMBPenStroke(new Point(10, 10), new Point(20, 20)));
        strokes.add(new CMBPenStroke(new Point(20, 20), new Point(30, 25)));
        set.addAnnotation(new CMBPenAnnotation(strokes, 1));
        services.saveAnnotationSet(set);

        CMBPageAnnotation[] back = new CMBAnnotationServices().loadAnnotationSet(new ByteArrayInputStream(saved[0]), "IP", 300, 1, 1).getPageAnnotations(1);
        assertEquals(2, back.length);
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
                int documentBegin = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
                file.write(data, 0, documentBegin);
                // medium descriptor: 240 units an inch, 8.5 x 11 inches
                file.write(new byte[] { 0, 21, (byte) 0xd3, (byte) 0xa6, (byte) 0x88, 0, 0, 0, 0, 0, 0x09, 0x60, 0x09, 0x60, 0, 0x07, (byte) 0xf8, 0, 0x0a, 0x50, 0 }, 0, 21);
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
}
