package Snow;

public class CFF_TOPINDEX
{
	/* T1 class members */
	int     privateDictLength; /* Lenght of the Pri Dict */
	int     charStringOffset; /* charstring offset */
	int     fontBBoxLlx; /* Font Bbox Llx */
	int	fontBBoxLry; /* Font Bbox Lry */
	/**
	 * null until assigned; its length is not fixed here.
	 */
	double[]  transformMatrix; /* Trns index */
	int	underlinePosition; /* UnderlinePosition */
	int	underlineThickness; /* UnderlineThickness */
	int	isFixedFont; /* is fixed font */
	int	isBuiltinFont; /* isBuiltinFont */
	int	privateDictHint; /* For the private dict hint t1 class members */
	int	translationIndex; /* translation index */
	int	charSet; /* Character Set */
	int	isPredefinedEncoding; /* is Predefine_encoding */
	int	embeddedFont; /* MEMBERS FOR EMBEDDED FONTS */
	int	embeddedCharCount; /* no of emded char */
	int	subFontDictCount; /* no of sub font dict */
	int	privateDictOffset; /* offset for private dict */
	int	privateDictSize; /* private dict size */
	int	privateSubrIndex; /* private subr index */
	int	nonStandardEncoding; /* non standard encoding */
	/**
	 * Defaults to false. The other yes/no style members are ints that default to 0.
	 */
	boolean isCidFont; /* if cid font */
	int	cidGlyphCount; /* cid font - number of glyphs */
	int	cidNonStandardCharset; /* cid font non stadard charset */
	/* Type1 II font members */
	int	t2CffDirectoryEntry; /* For t2 True type font - CFF directory entry 2 */
	int	t1CffDirectoryEntry; /* For T1 True type font - CFF directory entry 2 */
	int	unicodeSymbolSet; /* True type unicode val for 3,1, symbol set */
} /* This struct contains the members of CFF DICT */
