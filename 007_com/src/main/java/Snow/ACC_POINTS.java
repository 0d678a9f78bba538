/*
 * Holds an AC_POINT array together with two int point counts.
 */
package Snow;

class ACC_POINTS
{
	int      lMaxPoints;
	int      lPoints;
	AC_POINT [] ptPoint;
} /* POINTS defenition */
