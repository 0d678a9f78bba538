// Stands in for the imaging library's palette entry (blue, green, red, reserved bytes).
package Snow;

public class Rgbquad {
    public byte rgbBlue;
    public byte rgbGreen;
    public byte rgbRed;
    public byte rgbReserved;
}
