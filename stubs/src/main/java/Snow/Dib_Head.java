// Stands in for the imaging library's device-independent bitmap header (the BITMAPINFOHEADER fields).
package Snow;

public class Dib_Head {
    public int biSize;
    public int biWidth;
    public int biHeight;
    public short biPlanes;
    public short biBitCount;
    public int biCompression;
    public int biSizeImage;
    public int biXPelsPerMeter;
    public int biYPelsPerMeter;
    public int biClrUsed;
    public int biClrImportant;
}
