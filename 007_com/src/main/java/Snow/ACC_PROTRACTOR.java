/*
 * Plain data holder for protractor values: numerator/denominator ints for each axis, an arc
 * radius, a precision and an AC_POINT array.
 */
package Snow;

class ACC_PROTRACTOR
{
	int      lAspectNumeratorX;
	int      lAspectDenominatorX;
	int      lAspectNumeratorY;
	int      lAspectDenominatorY;
	int      lArcRadius;
	int      lPrecision;
	int      [] lReserved;
	AC_POINT [] ptPoint;
} /* PROTRACTOR defenition */
