package Snow;

/**
 * RGBQUAD defenition
 */
class AC_RGBQUAD
{
	/**
	 * Java bytes are signed, so mask with 0xFF to read channels above 127.
	 */
	byte    rgbBlue;
	byte    rgbGreen;
	byte    rgbRed;
	byte    rgbReserved;
} /* RGBQUAD defenition */
