// Stands in for the imaging library's TIFF reader, which is not in the project: the pages and the tags of a
// TIFF are read through the toolkit's image readers.
package Snow;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.stream.ImageInputStream;

class TiffReader {
    /** A toolkit reader over the data from the reader's position to its end, or null for an unknown format. */
    static ImageReader open(MultiSourceReader reader) throws IOException {
        byte[] data = new byte[Math.max(reader.length - reader.position, 0)];
        reader.readBytes(data, 0, data.length);
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
        Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        if (!readers.hasNext())
            return null;
        ImageReader imageReader = readers.next();
        imageReader.setInput(in);
        return imageReader;
    }

    static int countPages(MultiSourceReader reader) throws IOException {
        ImageReader imageReader = open(reader);
        return imageReader == null ? -7 : imageReader.getNumImages(true);
    }

    /**
     * The first value of the tag on the page into value[0], and an ASCII tag's text into ascii; -7 if absent,
     * -3 if the data cannot be read.
     */
    static int getTiffTag(MultiSourceReader reader, int tag, int[] value, byte[] ascii, int size, int page) {
        try {
            return readTag(reader, tag, value, ascii, size, page);
        } catch (IOException e) {
            return -3;
        }
    }

    private static int readTag(MultiSourceReader reader, int tag, int[] value, byte[] ascii, int size, int page)
            throws IOException {
        ImageReader imageReader = open(reader);
        if (imageReader == null || page >= imageReader.getNumImages(true))
            return -7;
        TIFFField field = TIFFDirectory.createFromMetadata(imageReader.getImageMetadata(page)).getTIFFField(tag);
        if (field == null)
            return -7;
        if (field.getType() == TIFFField.getTypeByName("Ascii")) {
            if (ascii != null) {
                byte[] text = field.getAsString(0).getBytes("ISO-8859-1");
                System.arraycopy(text, 0, ascii, 0, Math.min(text.length, Math.min(size, ascii.length)));
            }
        } else {
            value[0] = field.getAsInt(0);
        }
        return 0;
    }
}
