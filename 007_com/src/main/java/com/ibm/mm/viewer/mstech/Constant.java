package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class Constant
 *
 * Abstract:
 *		This class declares Constants used by JBIG classes.
 */

interface Constant {
	/* 
	 *	Constants 
	 */
	int MX_MAX = 127;         /*  maximum of xd, yd used for array dimensioning   */
	int BUFLEN = 4096;        /*  size of pscd reading buffer                     */
	/** Two line template index size */
	int TPB2CX = 405;
	/** Three line template index size */
	int TPB3CX = 229;
	/** Differential layer template index size */
	int TPDCX = 3135;
	/**
	 * In the coded stream, 0xff followed by 0x00 stands for a literal 0xff byte. Any other
	 * following byte is one of the marker codes below.
	 */
	int MARKER_STUFF = 0x00;   /**  stuffing zero byte        */
	int MARKER_RESERVE = 0x01; /**   0x01 - 0x7f reserved      */
	/** stripe data end */
	int MARKER_SDNORM = 0x02;
	/** stripe data end, restart marker segment follows */
	int MARKER_SDRST = 0x03;
	/** abort marker */
	int MARKER_ABORT = 0x04;
	/**  segment NEWLEN  */
	int MARKER_NEWLEN = 0x05;
	/**  segment ATMOVE  */
	int MARKER_ATMOVE = 0x06;
	/**  segment COMMENT  */
	int MARKER_COMMENT = 0x07;
	/**  0x08 - 0xfe not defined   */
	int MARKER_ESC = 0xff;     /**   escape marker code        */

	/**
	 * Consecutive from 0, ordered from the smallest unit to the largest.
	 */
	int STRIPE = 0;   /**< single stripe */
	int LAYER = 1;    /**< single layer */
	int PLANE = 2;    /**< single bit plane */

	/**
	 * Error codes run from 0 to 8. JBG_EIMPL shares 8 with the JBG_HITOLO mask, so compare a
	 * result only with codes of its own family.
	 */
	int JBG_EOK = 0;       /**< everything ok */
	int JBG_EOK_INTR = 1;  /**< ok, interrupted due to given maxnum of pixels/rows */
	int JBG_EAGAIN = 2;    /**< waiting for more input before decoding can start */
	int JBG_ENOMEM = 3;    /**< not enough memory */
	int JBG_EABORT = 4;    /**< aborted due to error in encoded data or invalid parameter */
	int JBG_EMARKER = 5;   /**< unexpected segment marker */
	int JBG_ENOCONT = 6;   /**< compressed plane with unexpected continuation */
	int JBG_EINVAL = 7;    /**< invalid values found set in encoded data */
	int JBG_EIMPL = 8;     /**< implementation restriction exceeded: this version of JBIG-KIT cannot handle this kind of JBIG-compressed data */
	/**
	 * Each order mask is one bit, so they combine with OR.
	 */
	int JBG_HITOLO = 8;    /**< bit-mask for highest resolution layer */
	int JBG_SEQ = 4;       /**< bit-mask indicating whether layer is progressive or sequential */
	int JBG_ILEAVE = 2;    /**< bit-mask indicating whether fully fledged bit-plane interleaving is selected */
	int JBG_SMID = 1;      /**< bit-mask indicating whether SMID is prescribed */
	/**
	 * Option flags take distinct bits 1 to 64 and JBG_DELAY_AT is 256, so any OR of them can be
	 * taken apart again.
	 */
	int JBG_LRLTWO = 64;   /**< parameter option flag - use two-line models in lowest layer */
	int JBG_VLENGTH = 32;  /**< parameter option flag - vertical length does not stay the same from stripe to stripe */
	int JBG_TPDON = 16;    /**< parameter option flag - use TPDON mode */
	int JBG_TPBON = 8;     /**< parameter option flag - use TPBON mode */
	int JBG_DPON = 4;      /**< parameter option flag - use deterministic prediction */
	int JBG_DPPRIV = 2;    /**< parameter option flag - external DPTABLE is supplied by user */
	int JBG_DPLAST = 1;    /**< parameter option flag - use DPTABLE for previous layer */
	int JBG_ATMOVES_MAX = 64;  /**< max count of AT moves (maybe changed by user) */
	int JBG_DELAY_AT = 256;  /**< option: delays pseudo-progressive layering until an adaptive template moving is called for */
	/**
	 * These return flags, 1 to 4, reuse values of the codes and masks above, so they must not be
	 * mixed with them.
	 */
	int JBG_OK = 1;        /**< flag returned by jbg_dec_getimage(): complete image array exists */
	int JBG_READY = 2;     /**< flag returned by jbg_dec_getimage(): valid segment has been processed */
	int JBG_MORE = 3;      /**< flag returned by jbg_dec_getimage(): more input is wanted */
	int JBG_MARKER = 4;    /**< flag returned by jbg_dec_getimage(): end-of-image marker found */

}
