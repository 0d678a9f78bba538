// Stands in for the imaging library's TIFF encoders, which are not in the project: the crop of the bitmap is
// written through the toolkit's image writers (which also serve the PNG, JPEG, BMP and GIF encoders), with the
// compression the format code names and, in a TIFF, the bitmap's resolution, after the pages of a TIFF that is
// there already; JBIG compression (66) is not supported.
package Snow;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

class TiffEncoder {
    static int encodeTif(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", null);
    }

    static int encodeFormat10(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", "CCITT T.6");
    }

    static int encodeFormat51(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", "CCITT T.6");
    }

    static int encodeFormat8(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", "CCITT T.4");
    }

    static int encodeFormat16(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", "PackBits");
    }

    static int encodeFormat40(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", "JPEG");
    }

    static int encodeFormat66(MultiSourceReader out, Dib dib, Snowbnd tid) {
        return -7;
    }

    static int encodeFormat73(MultiSourceReader out, Dib dib, Snowbnd tid) throws Exception {
        return write(out, dib, tid, "tiff", "JPEG");
    }

    /**
     * Writes the bitmap's crop, rows fetched through the bitmap as saved (palette and adjustments applied),
     * in the named format and compression (null for the writer's own); -21 for a depth that is not written.
     */
    static int write(MultiSourceReader out, Dib dib, Snowbnd tid, String format, String compression)
            throws Exception {
        int width = dib.header.biWidth, height = dib.header.biHeight, bits = dib.header.biBitCount;
        BufferedImage image;
        if (bits == 1 || bits == 4 || bits == 8) {
            int n = 1 << bits;
            byte[] r = new byte[n], g = new byte[n], b = new byte[n];
            for (int i = 0; i < n; i++) {
                r[i] = dib.pRgb[i].rgbRed;
                g[i] = dib.pRgb[i].rgbGreen;
                b[i] = dib.pRgb[i].rgbBlue;
            }
            image = new BufferedImage(width, height, bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED
                    : BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(bits, n, r, g, b));
        } else if (bits == 24) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        } else {
            return -21;
        }
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        int stride = data.length / height;
        byte[] row = new byte[RasterUtil.getRowBytes(width, bits) + 8];
        for (int y = 0; y < height; y++) {
            int status = tid.get_save_raster(row, y, stride);
            if (status < 0)
                return status;
            System.arraycopy(row, 0, data, y * stride, stride);
        }
        if (bits < 24 && ("jpeg".equals(format) || "JPEG".equals(compression))) {
            BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
            rgb.createGraphics().drawImage(image, 0, 0, null);
            image = rgb;
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if (compression != null) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType(compression);
        }
        if ("jpeg".equals(format) || "JPEG".equals(compression)) {
            if (compression == null)
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(JpegOptions.quality / 100f);
        }
        IIOMetadata metadata = "tiff".equals(format)
                ? resolution(writer, image, param, dib.header.biXPelsPerMeter) : null;
        IIOImage page = new IIOImage(image, null, metadata);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(stream);
            if ("tiff".equals(format) && out.length > 0) {
                // A TIFF that is there already gets the page after its own pages.
                out.setPosition(0, 0);
                ImageReader pages = TiffReader.open(out);
                writer.prepareWriteSequence(null);
                for (int i = 0; pages != null && i < pages.getNumImages(true); i++)
                    writer.writeToSequence(pages.readAll(i, null), null);
                writer.writeToSequence(page, param);
                writer.endWriteSequence();
                out.setPosition(0, 0);
            } else {
                writer.write(null, page, param);
            }
        }
        writer.dispose();
        out.writeBytes(bytes.toByteArray(), 0, bytes.size());
        return 0;
    }

    /** The TIFF writer's metadata for the page with the resolution (dots an inch, 0 for none). */
    private static IIOMetadata resolution(ImageWriter writer, BufferedImage image, ImageWriteParam param, int dpi)
            throws IOException {
        IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
        if (dpi <= 0)
            return metadata;
        IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
        IIOMetadataNode dimension = new IIOMetadataNode("Dimension");
        for (String name : new String[] { "HorizontalPixelSize", "VerticalPixelSize" }) {
            IIOMetadataNode size = new IIOMetadataNode(name);
            size.setAttribute("value", Float.toString(25.4f / dpi));
            dimension.appendChild(size);
        }
        root.appendChild(dimension);
        metadata.mergeTree("javax_imageio_1.0", root);
        return metadata;
    }
}
