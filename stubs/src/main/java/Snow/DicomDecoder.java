// Stands in for the imaging library's DICOM decoder, which is not in the project: it answers that the format
// is not supported (-7).
package Snow;

class DicomDecoder {
    static int decompress_dcm(int xoffset, Snowbnd dc, MultiSourceReader stream) {
        return -7;
    }
}
