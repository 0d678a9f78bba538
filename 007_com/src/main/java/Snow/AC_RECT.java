package Snow;

/**
 * Nothing here keeps right at least left or bottom at least top.
 */
class AC_RECT
{
	int left;
	int top;
	int right;
	int bottom;
} /* RECT defenition */
