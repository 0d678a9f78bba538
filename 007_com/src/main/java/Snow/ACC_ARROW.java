/*
 * Plain data holder for arrow settings, whose points sit in an ACC_POINTS.
 */
package Snow;

class ACC_ARROW
{
	int      lArrowType;
	int      lArrowAngle;
	int      lArrowLength;
	int      lArrowEnd;
	int      [] lReserved;
	ACC_POINTS apPoints;
} /* ARROW defenition */
