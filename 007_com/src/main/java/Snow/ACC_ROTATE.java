/*
 * Plain data holder for a rotation, a scale and two resolution pairs.
 */
package Snow;

class ACC_ROTATE
{
	int      lRotation;
	int      lScale;
	int      lHres;
	int      lVres;
	int      lOrigHres;
	int      lOrigVres;
	int      [] lReserved;
} /* ROTATE defenition */
