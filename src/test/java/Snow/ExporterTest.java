/*
 * Checks the exporter, which appends an incremental update to a PDF instead of rewriting it: the
 * original bytes must stay as a prefix, followed by new objects, a cross-reference section and a
 * trailer that points back through /Prev. onePagePdf builds a minimal input with a classic xref
 * table and records where that table begins; the last test builds an input with a cross-reference
 * stream instead. Output is checked with string and regex matches on ISO-8859-1 text, which maps
 * each byte to one char so offsets line up.
 */
package Snow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** README's exporter: a page of a PDF gets its two rectangles as an incremental update. */
public class ExporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A PDF of one page whose contents fill a blue square; its cross-reference starts at xref[0]. */
    static byte[] onePagePdf(int[] xref) throws Exception {
        // The stream is plain ASCII, so its char length is the byte count that /Length needs.
        String content = "0 0 1 rg 250 400 100 100 re f";
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream" };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
        StringBuilder table = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each entry is the object's offset as ten digits, taken before the object is written;
            // the header is 9 bytes, so object 1's entry reads 0000000009 00000 n.
            table.append(String.format("%010d 00000 n \n", out.size()));
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes("ISO-8859-1"));
        }
        // The table starts right after the last object, and startxref must name that offset.
        xref[0] = out.size();
        out.write((table + "trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n" + xref[0] + "\n%%EOF\n").getBytes("ISO-8859-1"));
        return out.toByteArray();
    }

    @Test
    public void aPageGetsTwoRectanglesAsAnIncrementalUpdate() throws Exception {
        int[] xref = new int[1];
        byte[] pdf = onePagePdf(xref);
        File in = folder.newFile("page.pdf");
        Files.write(in.toPath(), pdf);
        // main writes its result next to the input, named after the input with Published.pdf
        // added.
        Exporter.main(new String[] { in.getPath() });
        byte[] out = Files.readAllBytes(new File(folder.getRoot(), "pagePublished.pdf").toPath());
        assertArrayEquals(pdf, Arrays.copyOf(out, pdf.length));
        String update = new String(out, pdf.length, out.length - pdf.length, "ISO-8859-1");
        assertTrue(update, update.contains("stream\n100 100 200 200 re 0 g f \nendstream"));
        assertTrue(update, update.contains("stream\n400 100 200 200 re 0 g f \nendstream"));
        // the page's own contents run between the saved and restored graphics state, the rectangles after
        Matcher contents = Pattern.compile("/Contents \\[ (\\d+) 0 R  4 0 R  (\\d+) 0 R  (\\d+) 0 R  (\\d+) 0 R \\]").matcher(update);
        assertTrue(update, contents.find());
        // The first added stream is the 3-byte q that saves the graphics state; the last holds the
        // second rectangle, whose text '400 100 200 200 re 0 g f ' is 25 bytes.
        assertTrue(update.contains(contents.group(1) + " 0 obj\n<<\n/Length 3\n>>\nstream\n q \n"));
        assertTrue(update.contains(contents.group(4) + " 0 obj\n<<\n/Length 25\n>>\nstream\n400 100"));
        assertTrue(update, update.contains("/Prev  " + xref[0]));
        Matcher start = Pattern.compile("startxref\n(\\d+)\n%%EOF$").matcher(update);
        assertTrue(update, start.find());
        // The startxref offset counts from the start of the whole output, where the new xref
        // section must begin.
        assertEquals("xref", new String(out, Integer.parseInt(start.group(1)), 4, "ISO-8859-1"));
    }

    @Test
    public void eachAddedObjectIsListedUnderItsOwnNumber() throws Exception {
        byte[] pdf = onePagePdf(new int[1]);
        Exporter exporter = new Exporter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Page 1 is opened and 0 means success; the offsets checked below index the whole output,
        // original included.
        assertEquals(0, exporter.open(new DataInputStream(new ByteArrayInputStream(pdf)), 1, out));
        assertEquals(0, exporter.addFreeText(new Rectangle2D.Double(50, 60, 100, 20), "Note".getBytes("ISO-8859-1")));
        int size = exporter.close();
        // close returns the number of bytes written, which must match the stream's size.
        assertEquals(out.size(), size);
        String all = new String(out.toByteArray(), "ISO-8859-1");
        // the objects added by the update, "6 3": the two streams around the page's contents, then the note
        Matcher section = Pattern.compile("\n(\\d+) 3\n((?:\\d{10} 00000 n\r\n){3})trailer").matcher(all);
        assertTrue(all, section.find());
        String[] entries = section.group(2).split("\r\n");
        for (int i = 0; i < entries.length; i++) {
            String id = String.valueOf(Integer.parseInt(section.group(1)) + i);
            // Entry i must point at the text 'N 0 obj', where N is the subsection's first number
            // plus i.
            assertTrue(id, all.startsWith(id + " 0 obj", Integer.parseInt(entries[i].substring(0, 10))));
        }
    }

    @Test
    public void aFileThatIsNoPdfIsRefused() throws Exception {
        byte[] text = "%PDF-1.4\nnot a document\n".getBytes("ISO-8859-1");
        // A header with no objects or trailer makes open return a negative code.
        assertTrue(new Exporter().open(new DataInputStream(new ByteArrayInputStream(text)), 1, new ByteArrayOutputStream()) < 0);
    }

    @Test
    public void aPdfWithACrossReferenceStreamGetsItsUpdate() throws Exception {
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << >> >>",
                "<< /Length 8 >>\nstream\n0 0 1 rg\nendstream" };
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.5\n".getBytes("ISO-8859-1"));
        // the cross-reference stream (object 5), /W [1 2 1] and no /Index: one row an object, 0 to 5
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        // Each row is 4 bytes for /W [1 2 1]: type, two-byte offset and generation; object 0 gets
        // the free row with generation 255.
        rows.write(new byte[] { 0, 0, 0, (byte) 255 });
        for (int i = 0; i < objects.length; i++) {
            // Offsets are split into a high and a low byte, which is enough because this file
            // stays under 65536 bytes.
            rows.write(new byte[] { 1, (byte) (pdf.size() >> 8), (byte) pdf.size(), 0 });
            pdf.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes("ISO-8859-1"));
        }
        int xref = pdf.size();
        rows.write(new byte[] { 1, (byte) (xref >> 8), (byte) xref, 0 });
        // Six rows of 4 bytes give /Length 24.
        pdf.write(("5 0 obj\n<< /Type /XRef /Size 6 /W [1 2 1] /Root 1 0 R /Length 24 >>\nstream\n").getBytes("ISO-8859-1"));
        pdf.write(rows.toByteArray());
        pdf.write(("\nendstream\nendobj\nstartxref\n" + xref + "\n%%EOF\n").getBytes("ISO-8859-1"));
        Exporter exporter = new Exporter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(0, exporter.open(new DataInputStream(new ByteArrayInputStream(pdf.toByteArray())), 1, out));
        exporter.close();
        // With no shapes added, the update still wraps the page's contents between two new
        // streams, numbered 7 and 8.
        assertTrue(out.toString("ISO-8859-1"), out.toString("ISO-8859-1").contains("/Contents [ 7 0 R  4 0 R  8 0 R ]"));
    }
}
