/*
 * Bundles two ints and a byte array as a package-private serializable record with no behaviour.
 */
package Snow;

import java.io.Serializable;

class PdfPalette implements Serializable {
	int target;
	byte[] data;
	int source;
}
