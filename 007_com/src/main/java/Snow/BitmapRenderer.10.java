package Snow;
import java.awt.Point;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;

// Helpers that build the archive's current path from curves, lines and rectangles,
// and a helper that maps points through the archive's transform.
class BitmapRenderer
{
	/**
	 * Starts a new path only when none is open (state 1) and flag is not 1; otherwise the current
	 * path keeps growing. Each new path discards the previous one and records the current point as
	 * its start.
	 */
	static final void initPath(Archive invA)
	{
		if (invA.state == 1) return;
		if (invA.flag == 1) return;
		// not in a path, so create a new path
		invA.path = new GeneralPath();
		invA.count = 0;
		invA.state = 1;
		invA.startX = invA.currentX;
		invA.startY = invA.currentY;
	}

	static final void reset(Archive invA)
	{
		// With state back at 0, the next drawing call starts a fresh path, unless flag is 1.
		invA.state = 0;	//endPath
	}

	static final int moveTo(Archive invA)
	{
		// store the current point as the start point in the archive
		double 	params[] = new double[2];		// dummy array to hold start point
		invA.startX = invA.currentX;		// store startX and Y in the archive
		invA.startY = invA.currentY;
		// make sure the appropriate state is started.
		initPath(invA);
		// copy the current point.
		params[0] = invA.currentX;
		params[1] = invA.currentY;
		// GeneralPath stores float coordinates, so precision beyond float is lost here.
		invA.path.moveTo((float)params[0], (float)params[1]);
		return 0;
	}

	static final int lineTo(Archive invA, double x, double y)
	{
		double params[] = new double[8];
		initPath(invA);
		// the segment runs from the current point to (x, y).
		params[0] = invA.currentX;
		params[1] = invA.currentY;
		params[2] = x;
		params[3] = y;
		Line2D.Double newSeg = new Line2D.Double(params[0], params[1], params[2], params[3]);
		// connect the new segment to the path.
		invA.path.append(newSeg,true);
		return 0;
	}

	static final int addQuad(Archive invA, double x1, double y1, double x2, double y2, double x3, double y3)
	{
		Point		tP[]	= new Point[4];
		double		vals[]	= new double[8];
		// fill the local point storage array
		initPath(invA);
		vals[0] = x1;
		vals[1] = y1;
		vals[2] = x2;
		vals[3] = y2;
		vals[4] = x3;
		vals[5] = y3;
		tP[0] = new Point();
		tP[1] = new Point();
		tP[0].x = (int)vals[2];
		tP[0].y = (int)vals[3];
		tP[1].x = (int)vals[4];
		tP[1].y = (int)vals[5];
		QuadCurve2D.Double newSeg = new QuadCurve2D.Double(x1, y1, x2, y2, x3, y3);
		// connect the new segment to the path.
		invA.path.append(newSeg,true);
		return 0;
	}

	static final int addCubic(Archive invA, double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4)
	{
		double	vals[] = new double[8];
		// fill the local point storage array
		initPath(invA);
		vals[0] = x1;
		vals[1] = y1;
		vals[2] = x2;
		vals[3] = y2;
		vals[4] = x3;
		vals[5] = y3;
		vals[6] = x4;
		vals[7] = y4;

        CubicCurve2D.Double newSeg = new CubicCurve2D.Double(vals[0], vals[1], vals[2], vals[3], vals[4], vals[5], vals[6], vals[7]);
		// connect the new segment to the path.
		invA.path.append(newSeg,true);
		return 0;
	}

	static final int rect(Archive invA,
                                 double x, double y, double w, double h)
	{
		double vals[] = new double[8];
		initPath(invA);
		invA.startX = x;			// store startX and Y in the archive
		invA.startY = y;
		vals[0] = x;
		vals[1] = y;
		vals[2] = x + w;
		vals[3] = y + h;
		// The four sides below form a closed loop back to (x, y). A negative w or h simply draws
		// the rectangle in the opposite direction.
		invA.path.moveTo((float)vals[0], (float)vals[1]);				// moveTo start point
		Line2D.Double top = new Line2D.Double(vals[0], vals[1], vals[2], vals[1]);
		Line2D.Double right = new Line2D.Double(vals[2], vals[1], vals[2], vals[3]);
		Line2D.Double bottom = new Line2D.Double(vals[2], vals[3], vals[0], vals[3]);
		Line2D.Double left = new Line2D.Double(vals[0], vals[3], vals[0], vals[1]);
		invA.path.append(top, true);
		invA.path.append(right, true);
		invA.path.append(bottom, true);
		invA.path.append(left, true);

		return 0;
	}

	// transform the points listed in the array vals with the current set of coordinate transformations,
	// then map them into the bitmap and clamp them to its bounds.

	static final void transform(Archive invA, double[] vals, int maxVals)
	{
		// maxVals must be even and no larger than vals.length; an odd value reads past the last
		// pair.
		for (int i = 0; i < maxVals; i += 2)
		{
			double x, y;
			x = vals[i];
			y = vals[i + 1];

			vals[i] = (invA.m00 * x + invA.m01 * y + invA.m02);
			vals[i + 1] = (invA.m10 * x + invA.m11 * y + invA.m12);

			// shift, scale and flip vertically into bitmap space
			vals[i] -= invA.originX;
			vals[i + 1] -= invA.originY;
			vals[i] *= invA.scaleX;
			vals[i + 1] *= invA.scaleY;
			// Bitmap rows run downward: with height 100, a scaled y of 10 becomes row 89.
			vals[i + 1] = invA.height - vals[i + 1] - 1;

			// Upper bounds are clamped before lower ones, so a zero width or height still yields
			// 0, not -1.
			if (vals[i] >= invA.width)
				vals[i] = invA.width - 1;
			if (vals[i + 1] >= invA.height)
				vals[i + 1] = invA.height - 1;
			if (vals[i] < 0)
				vals[i] = 0;
			if (vals[i + 1] < 0)
				vals[i + 1] = 0;

		}
	}

}
