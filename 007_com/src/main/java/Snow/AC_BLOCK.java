package Snow;

class AC_BLOCK
{
	/**
	 * name starts null, and size is not derived from its length.
	 */
	byte name[];
	int  size;
} /* AC BLOCK */
