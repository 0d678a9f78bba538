// Stands in for the imaging library's record of a Type 3 glyph's cache device.
package Snow;

class PdfCacheDeviceInfo {
}
