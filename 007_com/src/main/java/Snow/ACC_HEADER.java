package Snow;

class ACC_HEADER
{
	int   lSize;
	int   lMagic; /* file identification value */
	int   lVersion; /* format version */
	int   dwPageSize; /* # of elements on this page */
	int   dwPageCount; /* # of pages */
	/**
	 * lReserved is null until assigned; the counts and identifiers default to 0.
	 */
	int   [] lReserved;
} /* file header */
