package Snow;

/**
 * Mutable; a reference passed around is shared, so changes show everywhere.
 */
class AC_POINT
{
	int  x;
	int  y;
} /* POINT defenition */
