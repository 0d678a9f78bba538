package Snow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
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
        String content = "0 0 1 rg 250 400 100 100 re f";
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream" };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
        StringBuilder table = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            table.append(String.format("%010d 00000 n \n", out.size()));
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes("ISO-8859-1"));
        }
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
        Exporter.main(new String[] { in.getPath() });
        byte[] out = Files.readAllBytes(new File(folder.getRoot(), "pagePublished.pdf").toPath());
        assertArrayEquals(pdf, Arrays.copyOf(out, pdf.length));
        String update = new String(out, pdf.length, out.length - pdf.length, "ISO-8859-1");
        assertTrue(update, update.contains("stream\n100 100 200 200 re 0 g f \nendstream"));
        assertTrue(update, update.contains("stream\n400 100 200 200 re 0 g f \nendstream"));
        // the page's own contents run between the saved and restored graphics state, the rectangles after
        Matcher contents = Pattern.compile("/Contents \\[ (\\d+) 0 R  4 0 R  (\\d+) 0 R  (\\d+) 0 R  (\\d+) 0 R \\]").matcher(update);
        assertTrue(update, contents.find());
        assertTrue(update.contains(contents.group(1) + " 0 obj\n<<\n/Length 3\n>>\nstream\n q \n"));
        assertTrue(update.contains(contents.group(4) + " 0 obj\n<<\n/Length 25\n>>\nstream\n400 100"));
        assertTrue(update, update.contains("/Prev  " + xref[0]));
        Matcher start = Pattern.compile("startxref\n(\\d+)\n%%EOF$").matcher(update);
        assertTrue(update, start.find());
        assertEquals("xref", new String(out, Integer.parseInt(start.group(1)), 4, "ISO-8859-1"));
    }
}
