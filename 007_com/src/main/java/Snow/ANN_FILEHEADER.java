/*
 * Plain header holder: a byte signature, width, height, both dpi values and an extra size.
 */
package Snow;

class ANN_FILEHEADER
{
	byte[] sig;
	int    width;
	int    height;
	int    xdpi;
	int    ydpi;
	int    extra_size;

}
