package Snow;

class ACC_TEXTPRIVATE
{
	int    lOrientation;
	int    lAlign;
	int    lReserved;/* not used */
	int    lAnoTextLength;
	/**
	 * Nothing here keeps lAnoTextLength equal to szAnoText's length; it starts null.
	 */
	byte[] szAnoText;
	
} /* ANNO TEXT defenition */
