package com.ibm.mm.viewer.mstech;

/**
 * Decoder state. Fields start at zero or null except the fixed-size arrays ii, buffer and the
 * three AT arrays.
 */
class jbg_dec_state implements Constants
{
        int d = 0; // number of current layer 
        int dl = 0; // maximum (lowest) layer coded 
        int xd = 0, yd = 0; // actual width and height in layer d 
        int planes = 0; // number of bit planes 
        int l0 = 0; // number of lines in layer 0 
        int stripes = 0; // number of stripes 
        int order = 0; // ILEAVE-ORDER 
        int options = 0; // ILEAVE-OPTIONS 
        int mx = 0, my = 0; // user template movement 
        byte[] dppriv = null; // pointer for private data 

        int[] ii = new int[3];

        /**
         * Only the outer dimension is allocated here. lhp[0] and lhp[1] are null until assigned.
         */
        int[][][] lhp = new int[2][/* layer */][/* plane */]; // buffer pointers 
        /**
         * tx, ty, s and reset start null and must be allocated before use.
         */
        int[][] tx = null; // X offsets and max deviations in layer 
        int[][] ty = null; // Y offsets in layer 
        jbg_ardec_state[][] s = null; // various decoder state variables 
        int[][] reset = null; // pixels to reset 

        /* PSCD/BIE internal data */

        int bie_len = 0; // BIE length 
        /**
         * buffer has 20 slots. buf_len counts the filled ones and must not exceed 20.
         */
        int[] buffer = new int[20]; // input buffer 
        int buf_len = 0; // bytes in buffer 
        int comment_skip = 0; // reading a PSCD 
        int x = 0, i = 0; // decoding/output mode state 

        /* Template change state */

        int at_moves = 0; // AT move counter 
        /**
         * These three arrays run in parallel with 64 entries each, so at_moves must stay below 64
         * when used as an index.
         */
        int[] at_line = new int[(1 << 6)]; // AT line of that move 
        int[] at_tx = new int[(1 << 6)]; // X offsets of the AT pixels
        int[] at_ty = new int[(1 << 6)]; // Y offsets of the AT pixels
        long line_h1 = 0, line_h2 = 0, line_h3 = 0; // history of this line
        long line_l1 = 0, line_l2 = 0, line_l3 = 0; // history of line below

        /* Typical prediction state */

        int pseudo = 0; // pseudo/typical-prediction state 
        int[][] lntp = null; // pseudo/typical-prediction line 

        /* Selective Progressive layer 0 cacheline limitation */

        long xmax = 0, ymax = 0;// maximum X/Y resolution 
        int dmax = 0; // maximum number of layers
}
