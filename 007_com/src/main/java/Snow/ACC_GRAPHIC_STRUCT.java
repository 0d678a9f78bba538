package Snow;

/**
 * This structure contains graphic element information.
 */
class ACC_GRAPHIC_STRUCT {
    /**
     * The type of graphic element.
     */
    int dwType;
    /**
     * The element bounds.
     */
    AC_RECT rcBounds;
    /**
     * RGBQUAD structure - The first color used for the graphic element.
     */
    AC_RGBQUAD rgbColor1;
    /**
     * RGBQUAD structure - The second color used for the graphic element.
     */
    AC_RGBQUAD rgbColor2;
    /**
     * If the flag is nonzero, the element is highlighted; otherwise, is not highlighted.
     */
    int bHightlighting;
    /**
     *  If the flag is nonzero, the interior is transparent; otherwise, is not transparent.
     */
    int bTransparent;
    /**
     * Line width for the graphic element.
     */
    int dwLineSize;
    /**
     * Reserved.
     */
    int lReserved1[];
    /**
     * AC_LOGFONT structure - The logical font attributes of the element.
     */
    AC_LOGFONT lfFont;
    /**
     * Reserved.
     */
    int dwReserved2;
    /**
     * Annotation creation time.
     */
    int dwTime;
    /**
     * If the flag is nonzero, the element is visible; otherwise, is not visible.
     */
    int bVisible;
    /**
     * Reserved.
     */
    int lReserved3[];
} /* GrathicStruct defenition */
