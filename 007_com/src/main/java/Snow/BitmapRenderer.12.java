package Snow;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

class BitmapRenderer {

    static void readArc(ImageView imageView, byte[] instr, int long1) {
        AffineTransform trans = null;
        int size = 64;
        Point[] ip = new Point[size];

        int kpnt = 0;
        byte[] array = new byte[16];
        int n = 0;

        double d1 = 0.0;
        double d5 = 5.0;
        double[] seg = new double[6];

        Arc2D.Double arc = new Arc2D.Double();
        // Each field is copied up to the next comma (44), at most 15 bytes, and then
        // zero-terminated for the parser.
        while (n < array.length - 1 && n + 1 < instr.length && 44 != instr[n]) {
            array[n++] = instr[n];
        }

        array[n] = 0;
        // Radius is scaled by scaleNum/scaleDen; the start angle and extent that follow are used
        // as given.
        int num = NumberParser.parseInt(array) * imageView.scaleNum / imageView.scaleDen;
        n = 0;
        while (n < array.length - 1 && n + 1 < instr.length && 44 != instr[n]) {
            array[n++] = instr[n];
        }

        array[n] = 0;
        double d2 = (float) NumberParser.parseFloat(array);
        n = 0;
        while (n < array.length - 1 && n + 1 < instr.length && (0 != instr[n]) && (44 != instr[n])) {
            array[n++] = instr[n];
        }

        array[n] = 0;
        double d3 = (float) NumberParser.parseFloat(array);
        double d4;
        if (0 != instr[0]) {
            n = 0;
            while (n < array.length - 1 && n + 1 < instr.length && (0 != instr[n]) && (44 != instr[n])) {
                array[n++] = instr[n];
            }

            array[n] = 0;
            d4 = (float) NumberParser.parseFloat(array);
        }
        // The arc is centred on the current position; type 2 is Arc2D.PIE.
        arc.setArcByCenter(imageView.currentX, imageView.currentY, num, d2, d2 + d3, 2);

        PathIterator pi = arc.getPathIterator(trans);
        while (!pi.isDone()) {
            int segType = pi.currentSegment(seg);
            int pointNr;
            if ((0 == segType) || (1 == segType)) {//MoveTo LineTo
                pointNr = 1;
            } else {
                if (2 == segType) {//QuadTo
                    pointNr = 2;
                } else {
                    pointNr = 3;//CubicTo
                }
            }
            int m = 0;
            // Coordinates are truncated to int, and points stop being added once the buffer is
            // full.
            while (m < pointNr * 2 && imageView.pointCount < imageView.points.length) {
                imageView.points[imageView.pointCount].x = (int) seg[m++];
                imageView.points[imageView.pointCount].y = (int) seg[m++];
                imageView.pointCount++;
            }
            pi.next();
        }
        storePoints(imageView, ip, kpnt, long1);
    }

    static Point2D currentPoint(ImageView imageView) {
        return imageView.path.getCurrentPoint();
    }

    static void readSize(Archive archive, byte[] instr) {
        IMG_POINT imgPoint = new IMG_POINT();
        parsePoint(instr, imgPoint, 0);
        archive.width = imgPoint.x / 1016.0;
        // A y of zero gives a square: the height takes the width. Example: x=2032 sets both to
        // 2.0.
        if (0 == imgPoint.y) {
            archive.height = imgPoint.x / 1016.0;
        } else {
            archive.height = imgPoint.y / 1016.0;
        }
    }

    /**
     * Bytes below 63 are commands and bytes from 63 up are coordinate digits; a semicolon (59)
     * ends the list.
     */
    static void parseCommands(ImageView imageView, byte[] instr) {
        int offs = 0;
        int max = 63;
        int step = 0;
        // Each coordinate is up to three base-32 digits, weighted 1, 32 and 1024. Digits below
        // blkmax continue the number and have blkadj taken off; the first byte at or above blkmax
        // is the last digit and has blkmax taken off.
        int blkadj = 63;
        int blkmax = 191;
        int[] bscale = new int[3];
        boolean draw = true;
        double dx = imageView.currentX;
        double dy = imageView.currentY;
        int end = 59;
        bscale[0] = 1;
        bscale[1] = 32;
        bscale[2] = 1024;
        if (null == imageView.graphics) {
            return;
        }
        while (offs < instr.length && end != (instr[offs] & 0xff)) {
            if (max > (instr[offs] & 0xff)) {
                if (55 == (instr[offs] & 0xff)) {//7
                    blkadj = 63;
                    // After '7' the last digit is any byte from 95 up, not from 191 up.
                    blkmax = 95;
                } else if (60 == (instr[offs] & 0xff)) {//<
                    // Hides only the next segment: draw goes back to true after each coordinate
                    // pair.
                    draw = false;
                } else if (61 == (instr[offs] & 0xff)) {//=
                    // Coordinates that follow are added to the origin rather than to the current
                    // point.
                    dx = 0.0;
                    dy = 0.0;
                } else if (62 == (instr[offs] & 0xff)) {//>
                    step = 1;
                } else if (58 == (instr[offs] & 0xff)) {//: skips the following byte
                    offs++;
                }
            } else {//it's argument
                double inputX = 0.0;
                int i_1 = 0;
                while (i_1 < bscale.length - 1 && offs < instr.length - 1 && (instr[offs] & 0xff) < blkmax) {
                    inputX += ((instr[offs] & 0xff) - blkadj) * bscale[i_1];
                    offs++;
                    i_1++;
                }
                inputX += ((instr[offs] & 0xff) - blkmax) * bscale[i_1];

                // An odd value means negative. Example: bytes 64,192 give 1 + 1*32 = 33, which is
                // odd, so (33-1)/-2 = -16; a value of 4 gives +2.
                if (0 != (int) inputX % 2) {//negative
                    inputX = (inputX - 1.0) / -2.0;
                } else {//positive
                    inputX /= 2;
                }
                offs++;
                // An X with no byte after it has no Y, so the pair is dropped.
                if (offs >= instr.length) {
                    break;
                }

                double inputY = 0.0;
                int i_2 = 0;
                while (i_2 < bscale.length - 1 && offs < instr.length - 1 && (instr[offs] & 0xff) < blkmax) {
                    inputY += ((instr[offs] & 0xff) - blkadj) * bscale[i_2];
                    offs++;
                    i_2++;
                }
                inputY += ((instr[offs] & 0xff) - blkmax) * bscale[i_2];

                if (0 != (int) inputY % 2) {
                    inputY = (inputY - 1.0) / -2.0;
                } else {
                    inputY /= 2;
                }
                inputX = inputX * (double) imageView.scaleNum / imageView.scaleDen;
                inputY = inputY * (double) imageView.scaleNum / imageView.scaleDen;
                // Points are stored only while recording is 0 and the buffer has room.
                if (0 == imageView.recording && imageView.pointCount < imageView.points.length) {
                    imageView.points[imageView.pointCount].x = (int) inputX;//for path
                    imageView.points[imageView.pointCount].y = (int) inputY;
                    imageView.pointCount++;
                }
                if (draw) {
                    imageView.graphics.drawLine((int) imageView.currentX, (int) imageView.currentY, (int) (dx + inputX), (int) (dy + inputY));
                }
                dx = dx + inputX;
                dy = dy + inputY;
                // Updated for each pair so the next line starts where this one ended.
                imageView.currentX = (int) dx;
                imageView.currentY = (int) dy;
                draw = true;
            }
            offs++;
        }
        imageView.currentX = (int) dx;
        imageView.currentY = (int) dy;
    }

    static void parseAbsolute(ImageView imageView, byte[] instr) {
        IMG_POINT imgPoint = new IMG_POINT();
        parsePoint(instr, imgPoint, 0);
        imageView.currentX = (int) (imgPoint.x * imageView.scaleNum / imageView.scaleDen * imageView.scaleX);
        imageView.currentY = (int) (imgPoint.y * imageView.scaleNum / imageView.scaleDen * imageView.scaleY);
    }

    static void parseRelative(ImageView imageView, byte[] instr) {
        IMG_POINT imgPoint = new IMG_POINT();
        int num = 0;
        if (0 != instr[num]) {
            num = parsePoint(instr, imgPoint, num);
            imageView.startPoint.x = imgPoint.x;
            imageView.endPoint.x = imgPoint.y;
            if (0 != instr[num]) {
                if (44 == instr[num]) {
                    num++;
                }
                num = parsePoint(instr, imgPoint, num);
                imageView.startPoint.y = imgPoint.x;
                imageView.endPoint.y = imgPoint.y;
            }
            // scaleDen is set only when the text ends here.
            if (0 == instr[num]) {
                imageView.scaleDen = imageView.endPoint.x - imageView.startPoint.x;
            }
        }
    }

}
