// Stands in for the imaging library's TIFF decoder, which is not in the project: the page is read through the
// toolkit's image readers (which also take PNG, JPEG, BMP and GIF) and handed to the bitmap row by row, at 1
// bit a pixel for a bilevel page and 24 bits otherwise, with the page's resolution.
package Snow;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

class TiffDecoder {
    static int even_more_tiff(int xoffset, Snowbnd dc, MultiSourceReader stream) throws Exception {
        // A negative offset carries the page in its low bits; the stream is at the data's start.
        int page = xoffset < 0 ? xoffset & 0x7fffffff : 0;
        ImageReader reader = TiffReader.open(stream);
        if (reader == null)
            return -7;
        if (page >= reader.getNumImages(true))
            return -11;
        BufferedImage image = reader.read(page);
        int result = dc.IMG_decompress_bitmap(image, bilevel(image.getColorModel()) ? 1 : 24);
        int dpi = dpi(reader.getImageMetadata(page));
        if (dc.dis_dib != null && dpi > 0) {
            dc.dis_dib.header.biXPelsPerMeter = dpi;
            dc.dis_dib.header.biYPelsPerMeter = dpi;
        }
        return result;
    }

    /** Black and white (or two greys) at one bit a pixel. */
    private static boolean bilevel(ColorModel colors) {
        if (!(colors instanceof IndexColorModel) || colors.getPixelSize() != 1)
            return false;
        IndexColorModel map = (IndexColorModel) colors;
        for (int i = 0; i < map.getMapSize(); i++)
            if (map.getRed(i) != map.getGreen(i) || map.getGreen(i) != map.getBlue(i))
                return false;
        return true;
    }

    /** Dots an inch from the standard metadata's pixel size in millimetres, or 0. */
    private static int dpi(IIOMetadata metadata) {
        if (metadata == null || !metadata.isStandardMetadataFormatSupported())
            return 0;
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_1.0");
        org.w3c.dom.NodeList size = root.getElementsByTagName("HorizontalPixelSize");
        if (size.getLength() == 0)
            return 0;
        float millimetres = Float.parseFloat(((IIOMetadataNode) size.item(0)).getAttribute("value"));
        return millimetres > 0 ? Math.round(25.4f / millimetres) : 0;
    }
}
