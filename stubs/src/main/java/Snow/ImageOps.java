// Stands in for the imaging library's bitmap operations, which are not in the project: inverting the bitmap
// (which the viewer's engine asks for) is done; the other operations answer that they are not supported (-7).
package Snow;

class ImageOps {
    /** Inverts the colours: the palette of a palette bitmap, every byte of a 24-bit one. */
    static int invertBitmap(Snowbnd snowbnd) {
        Dib dib = snowbnd.dis_dib;
        if (dib.header.biBitCount <= 8) {
            for (int i = 0; i < dib.pRgb.length; i++) {
                dib.pRgb[i].rgbRed ^= (byte) 0xff;
                dib.pRgb[i].rgbGreen ^= (byte) 0xff;
                dib.pRgb[i].rgbBlue ^= (byte) 0xff;
            }
        } else {
            for (int i = 0; i < dib.header.biSizeImage; i++)
                dib.dib_ptr[i] ^= (byte) 0xff;
        }
        return 0;
    }

    static int flipBitmapX(Snowbnd snowbnd) {
        return -7;
    }

    static int flipBitmapY(Snowbnd snowbnd) {
        return -7;
    }

    static int resizeBitmap(Snowbnd snowbnd, int width, int height) {
        return -7;
    }

    static int resizeBitmapBicubic(Snowbnd snowbnd, int width, int height) {
        return -7;
    }

    static int resizeToGray(Snowbnd snowbnd, int width, int height) {
        return -7;
    }

    static int rotateBitmap(Snowbnd snowbnd, int angle) {
        return -7;
    }

    static int deskewBitmap(Snowbnd snowbnd, int angle) {
        return -7;
    }

    static int getDeskewAngle(Snowbnd snowbnd, int[] angle, int upSample, int clip) {
        return -7;
    }

    static int despeckleBitmap(Snowbnd snowbnd, int speed) {
        return -7;
    }

    static int eraseRect(Snowbnd snowbnd, int x, int y, int width, int height, int lineWidth, int gray, int how) {
        return -7;
    }

    static int mergeBlock(Snowbnd bottom, Snowbnd top, int x, int y, int mode) {
        return -7;
    }

    static int shiftBitmap(Snowbnd snowbnd, int left, int up) {
        return -7;
    }
}
