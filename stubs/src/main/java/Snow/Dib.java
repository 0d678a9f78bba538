// Stands in for the imaging library's device-independent bitmap: a header, a palette and the pixel rows.
package Snow;

public class Dib {
    public Dib_Head header;
    public Rgbquad[] pRgb;
    public byte[] dib_ptr;

    public Dib() {
    }

    /** A deep copy: the header, every palette entry and the pixel bytes are copied. */
    public Dib(Dib source) {
        if (source == null)
            return;
        if (source.header != null) {
            Dib_Head h = source.header;
            header = new Dib_Head();
            header.biSize = h.biSize;
            header.biWidth = h.biWidth;
            header.biHeight = h.biHeight;
            header.biPlanes = h.biPlanes;
            header.biBitCount = h.biBitCount;
            header.biCompression = h.biCompression;
            header.biSizeImage = h.biSizeImage;
            header.biXPelsPerMeter = h.biXPelsPerMeter;
            header.biYPelsPerMeter = h.biYPelsPerMeter;
            header.biClrUsed = h.biClrUsed;
            header.biClrImportant = h.biClrImportant;
        }
        if (source.pRgb != null) {
            pRgb = new Rgbquad[source.pRgb.length];
            for (int i = 0; i < pRgb.length; i++) {
                Rgbquad q = source.pRgb[i];
                if (q == null)
                    continue;
                pRgb[i] = new Rgbquad();
                pRgb[i].rgbBlue = q.rgbBlue;
                pRgb[i].rgbGreen = q.rgbGreen;
                pRgb[i].rgbRed = q.rgbRed;
                pRgb[i].rgbReserved = q.rgbReserved;
            }
        }
        if (source.dib_ptr != null)
            dib_ptr = source.dib_ptr.clone();
    }
}
