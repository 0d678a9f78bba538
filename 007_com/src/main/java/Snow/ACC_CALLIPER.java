/*
 * Plain data holder for calliper values: numerator/denominator ints for each axis, two end-line
 * lengths, a precision and an AC_POINT array.
 */
package Snow;

class ACC_CALLIPER
{
	int      lAspectNumeratorX;
	int      lAspectDenominatorX;
	int      lAspectNumeratorY;
	int      lAspectDenominatorY;
	int      lEndLineLength1;
	int      lEndLineLength2;
	int      lPrecision;
	int      [] lReserved;
	AC_POINT [] ptPoint;
} /* CALLIPER defenition */
