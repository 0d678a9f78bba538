package Snow;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;

class BitmapRenderer {

    static void drawArcCommand(ImageView view, byte[] data) {
        IMG_POINT point = new IMG_POINT();
        int cx, cy;      // start point of the arc
        double dMajor = 0;
        double dA = 5;
        double dSweep;
        double dst;
        int i_x = 0, i_y = 0;

        Arc2D.Double arc = new Arc2D.Double();
        double[] coords = new double[6];

        // step 0: is sniperImage ready?
        if (null == view.sniperImage)
            return;

        byte[] buf = new byte[16];
        int nRadius = 0;
        int i = 0;

        i = readField(data, i, buf);
        point.x = NumberParser.atoi(buf);
        // Steps over the comma that ended the x field.
        ++i;

        i = readField(data, i, buf);
        point.y = NumberParser.atoi(buf);
        ++i;

        nRadius = 0;

        //step 1: 坐标转换
        point.x = point.x * view.dWidth / view.ZOOM_RATIO;
        // With dWidth 640 and ZOOM_RATIO 1000, a raw 300 becomes 192.
        point.y = point.y * view.dWidth / view.ZOOM_RATIO;
        drawPoint(view, point);

        // sweep angle
        i = readField(data, i, buf);
        dSweep = (float) NumberParser.atof(buf);

        // optional value after the sweep angle, parsed but not used
        if (i < data.length && data[i] != '\0') {
            i = readField(data, i, buf);
            dst = (float) NumberParser.atof(buf);
        }

        cx = (int) view.centerX;
        cy = (int) view.centerY;

        // the start angle depends on the quadrant of the start point
        if (cx <= point.x && cy < point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 90, -dSweep, arc.OPEN);
        } else if (cx < point.x && cy <= point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 180, -dSweep, arc.OPEN);
        } else if (cx >= point.x && cy > point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 270, -dSweep, arc.OPEN);
        } else if (cx > point.x && cy <= point.y) {
            arc.setArcByCenter(point.x, point.y, (int) Math.sqrt(Math.abs((point.x - cx) * (point.x - cx)) + Math.abs((point.y - cy) *
                    (point.y - cy))), 360, -dSweep, arc.OPEN);
        }
        PathIterator path = arc.getPathIterator(null);

        // append the flattened arc's points to the view's polygon
        while (path.isDone() == false) {
            int op = path.currentSegment(coords);
            int N;

            switch (op) {
                case PathIterator.SEG_LINETO:
                case PathIterator.SEG_MOVETO:
                    N = 1;
                    break;
                case PathIterator.SEG_QUADTO:
                    N = 2;
                    break;
                case PathIterator.SEG_CUBICTO:
                    N = 3;
                    break;
                default:
                    N = 3;
            }

            // Reuses i, since parsing is finished. The body's extra i++ consumes one x,y pair per
            // pass. Cubic control points are stored as vertices too. Points beyond ptPolygon's
            // length are dropped.
            for (i = 0; i < N * 2 && view.nPolygon < view.ptPolygon.length; i++) {
                // Entries of ptPolygon must already be allocated.
                view.ptPolygon[view.nPolygon].x = (int) coords[i++];
                view.ptPolygon[view.nPolygon].y = (int) coords[i];
                view.nPolygon++;
            }
            path.next();
        }
    }

    /**
     * Copies bytes up to a NUL, a comma or the end of data into buf, keeping at most buf.length -
     * 1 of them and always NUL-terminating. It returns the delimiter's index, not the one after
     * it. For "12,34" from 0, buf gets "12" and 2 is returned.
     */
    private static int readField(byte[] data, int i, byte[] buf) {
        int n = 0;
        while (i < data.length && data[i] != '\0' && data[i] != ',') {
            if (n < buf.length - 1) buf[n++] = data[i];
            i++;
        }
        buf[n] = 0;
        return i;
    }

    static void drawArc(Graphics2D g, int x0, int y0, int w, double startAngle, double degree) {
    }

    static void drawPolygon(ImageView view, Point pt[], int count, int style) {
        int x[] = new int[count];
        int y[] = new int[count];

        // Style 1 fills the polygon; any other value outlines it.
        if (null == view.sniperImage || count <= 0)
            return;

        for (int i = 0; i < count; i++) {
            x[i] = pt[i].x;
            y[i] = pt[i].y;
        }

        if (null != view.sniperImage) {
            if (1 == style)
                view.sniperImage.fillPolygon(x, y, count);
            else view.sniperImage.drawPolygon(x, y, count);
        }
    }

    static void fillCurrentPolygon(ImageView view) {
        // Leaves nPolygon unchanged, so the polygon keeps growing across calls.
        drawPolygon(view, view.ptPolygon, view.nPolygon, 1);
    }

    static void drawEllipseCommand(ImageView view, byte[] data) {
        int i = 0;
        byte[] buf = new byte[16];
        int nRadius;
        double dMajor = 0, dA = 5;

        if (null == view.sniperImage)
            return;

        while (i < data.length && i < buf.length - 1 && data[i] != '\0' && data[i] != ',') {
            buf[i] = data[i];
            i++;
        }
        buf[i] = 0;
        // radius, scaled like the coordinates
        nRadius = NumberParser.atoi(buf) * view.dWidth / view.ZOOM_RATIO;

        if (i < data.length && data[i] != '\0') {
            int p = 0;
            while (p < buf.length - 1 && p + 1 < data.length && data[p] != '\0' && data[p] != ',') buf[p++] = data[p];
            buf[p] = 0;
            dA = (float) NumberParser.atof(buf);
        }

        drawEllipse(view, (int) view.centerX, (int) view.centerY, nRadius, nRadius);
    }

    static void appendEllipse(Archive pDC, int x, int y, int w, int h) {
        // The x and y values are the bounding box's top-left corner, not the centre.
        Ellipse2D.Double e = new Ellipse2D.Double(x, y, w, h);
        // The false flag keeps the ellipse as a separate subpath.
        pDC.path.append(e, false);
    }

    static void drawRectCmd(ImageView view, byte[] data, int style) {
        IMG_POINT point = new IMG_POINT();
        Point ptPolygon[] = new Point[4];
        int offset = 0;

        for (int i = 0; i < 4; i++) ptPolygon[i] = new Point();

        parsePoint(data, point, offset);
        point.x = (int) (point.x * view.dWidth / view.ZOOM_RATIO * view.RESIZE_RATIO_X);
        point.y = (int) (point.y * view.dWidth / view.ZOOM_RATIO * view.RESIZE_RATIO_Y);

        // view.style chooses how the point is read, while the style parameter chooses fill or
        // outline. With style 0 the point is the far corner. Otherwise it is a width and height
        // from the centre: centre (100,100) and point (30,20) give (100,120), (130,120),
        // (130,100), (100,100).
        if (0 == view.style) {
            drawLine(view, view.centerX, point.y);
            ptPolygon[0].x = (int) view.centerX;
            ptPolygon[0].y = point.y;
            drawLine(view, point.x, point.y);
            ptPolygon[1].x = point.x;
            ptPolygon[1].y = point.y;
            drawLine(view, point.x, view.centerY);
            ptPolygon[2].x = point.x;
            ptPolygon[2].y = (int) view.centerY;
            drawLine(view, view.centerX, view.centerY);
            ptPolygon[3].x = (int) view.centerX;
            ptPolygon[3].y = (int) view.centerY;
        } else {
            ptPolygon[0].x = (int) view.centerX;
            ptPolygon[0].y = (int) view.centerY + point.y;
            drawLine(view, ptPolygon[0].x, ptPolygon[0].y);
            ptPolygon[1].x = ptPolygon[0].x + point.x;
            ptPolygon[1].y = ptPolygon[0].y;
            drawLine(view, ptPolygon[1].x, ptPolygon[1].y);
            ptPolygon[2].x = ptPolygon[1].x;
            ptPolygon[2].y = (int) view.centerY;
            drawLine(view, ptPolygon[2].x, ptPolygon[2].y);
            ptPolygon[3].x = (int) view.centerX;
            ptPolygon[3].y = (int) view.centerY;
            drawLine(view, ptPolygon[3].x, ptPolygon[3].y);
        }
        drawPolygon(view, ptPolygon, 4, style);
    }
}
