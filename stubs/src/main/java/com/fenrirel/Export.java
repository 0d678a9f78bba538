// Stand-in for the document export wrapper (com.fenrirel.Export), which runs the external exporter
// program: here only images that ImageIO reads are converted, through ImageIO; anything else fails.
package com.fenrirel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Reads every page of the input, or the 1-based range set by whattoexport, exportstartpage and
 * exportendpage. Unless a multipage TIFF is asked for, it keeps only the first page. It writes
 * them to an output file deleted first, and turns any failure or exception into a status carrying
 * its text.
 */
public class Export {

    private final Properties properties;

    public Export(Properties properties) {
        this.properties = properties;
    }

    /** Converts inFile into outFile of the given output id (fi_tiff, fi_png, fi_jpeg, fi_gif, fi_bmp). */
    public ExportStatusCode convert(String inFile, String outFile, String outputId) {
        String format = outputId.startsWith("fi_") ? outputId.substring(3) : outputId;
        List<BufferedImage> pages = new ArrayList<BufferedImage>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(inFile))) {
            java.util.Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext())
                return new ExportStatusCode("Unsupported input file " + inFile);
            ImageReader reader = readers.next();
            reader.setInput(in);
            int count = reader.getNumImages(true);
            int first = 1, last = count;
            if ("range".equals(properties.getProperty("whattoexport"))) {
                first = Integer.parseInt(properties.getProperty("exportstartpage", "1"));
                last = Math.min(count, Integer.parseInt(properties.getProperty("exportendpage", "1")));
            }
            for (int i = first; i <= last; i++)
                pages.add(reader.read(i - 1));
            reader.dispose();
            if (!"tiff".equals(format) || !"yes".equals(properties.getProperty("tiffmultipage")))
                pages = pages.subList(0, Math.min(1, pages.size()));
            if (pages.isEmpty() || !ImageIO.getImageWritersByFormatName(format).hasNext())
                return new ExportStatusCode("Cannot export " + inFile + " as " + outputId);
            ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
            new File(outFile).delete();
            try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(outFile))) {
                writer.setOutput(out);
                if (writer.canWriteSequence()) {
                    writer.prepareWriteSequence(null);
                    for (BufferedImage page : pages)
                        writer.writeToSequence(new IIOImage(page, null, null), null);
                    writer.endWriteSequence();
                } else
                    writer.write(pages.get(0));
            }
            writer.dispose();
            return ExportStatusCode.SCCERR_OK;
        } catch (Exception e) {
            return new ExportStatusCode(e.toString());
        }
    }
}
