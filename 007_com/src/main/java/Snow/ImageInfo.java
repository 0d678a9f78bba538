/*
 * Holds an image's origin point, width, height and an offset value.
 */
package Snow;

class ImageInfo {
    IMG_POINT origin = new IMG_POINT();
    int width;
    int height;
    int offset;
}
