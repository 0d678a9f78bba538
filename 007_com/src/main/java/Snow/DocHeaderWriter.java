/*
 * Writes a fixed-width text header of 128-byte records ahead of an image encoded by ImageEncoder.
 * One buffer is reused for every record, so each field overwrites only the bytes it covers.
 */
package Snow;

final class DocHeaderWriter {
	static final int CODE_1033      = 0x0409;
	static final int CODE_2048  		= 0x0800;
	static final int CODE_1162      = 0x048a;
	/**
	 * Every field string must hold at least this many characters, because getBytes copies exactly
	 * this many and throws otherwise; longer strings are cut at this length.
	 */
	static final int HEADER_FIELD_LEN = 22;
	static final int RECORD_LEN     = 128;
	static final int CODE_905				= 0x0389;
	static String SRC_DOC_ID	          = "srcdocid: NONE        ";
	static String DST_DOC_ID	          = "dstdocid: NONE        ";
	static String TXT_FIL_ID	          = "txtfilid: NONE        ";
	static String FIG_ID		      		  = "figid: NONE           ";
	static String SRC_GPH		      		  = "srcgph: NONE          ";
	static String DOC_CLS 							= "doccls: NONE          ";
	static String R_TYPE 								= "rtype: 1              ";
	static String R_ORIENT 							= "rorient: 000,270      ";
	static String R_PEL_CNT 						= "rpelcnt: ";
	static String R_DENSTY 							= "rdensty: ";
	static String NOTES 		  				= "notes: NONE           ";

	/**
	 * Emits eleven 128-byte header records, then five blank ones (16 × 128 = 2048 bytes), then the
	 * image; returns -9 when fr.writeBytes writes fewer than 128 bytes.
	 */
	static int writeHeader(MultiSourceReader fr,
		 									 Dib dib, Snowbnd anc){
		int o;
		int i=0;
		int pixelByteCount;
		int rc;
		byte[] dibBuf;
		String outBuf="";
		pixelByteCount = RasterUtil.rowBufferSize(dib.header.biWidth,dib.header.biBitCount);
		o = (dib.header.biWidth*dib.header.biBitCount+7)/8; 
		// Sized for one image row plus one record, though this method writes only the first
		// RECORD_LEN bytes.
		dibBuf = new byte[pixelByteCount+ RECORD_LEN];
		if(dibBuf==null)
			return(-1);
	  RasterUtil.fill(dibBuf, 32, RECORD_LEN);
		// Only the first 22 bytes change, so the rest of the record keeps the fill from above for
		// all later fields.
		SRC_DOC_ID.getBytes(0,HEADER_FIELD_LEN,dibBuf,0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		DST_DOC_ID.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		TXT_FIL_ID.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		FIG_ID.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		SRC_GPH.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		DOC_CLS.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		R_TYPE.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		R_ORIENT.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
    // Builds "rpelcnt: ", the width padded to six digits, a comma and the height padded to six;
    // width 1728 and height 2200 give "rpelcnt: 001728,002200", exactly 22 characters.
    outBuf +=R_PEL_CNT + "0";
   	String tempBuf = String.valueOf(dib.header.biWidth);
   	int len = tempBuf.length();
   	int r = 5-len;
    for (i=0 ; i<r; i++)
    	outBuf += "0";
    outBuf +=tempBuf +",";
   	tempBuf = String.valueOf(dib.header.biHeight);
   	len = tempBuf.length();
   	r = 6-len;
    for (i=0 ; i<r; i++)
    	outBuf += "0";
    outBuf +=tempBuf;
    outBuf.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		dibBuf[HEADER_FIELD_LEN] = (byte)' ';
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);		
    // Pads biXPelsPerMeter to four digits with no unit conversion and adds trailing spaces; 200
    // gives "rdensty: 0200" plus nine spaces, 22 characters.
    outBuf = R_DENSTY + "0";
   	tempBuf = String.valueOf(dib.header.biXPelsPerMeter);
   	len = tempBuf.length();
   	r = 3-len;
    for (i=0 ; i<r; i++)
    	outBuf += "0";
    outBuf +=tempBuf;
    outBuf +="         ";
    outBuf.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		dibBuf[HEADER_FIELD_LEN] = (byte)' ';
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
		NOTES.getBytes(0,HEADER_FIELD_LEN, dibBuf, 0);
		if(fr.writeBytes(dibBuf, 0, RECORD_LEN)!= RECORD_LEN)
			return(-9);
	  // Refills the record because the buffer still holds the notes field; the padding writes'
	  // results are not checked.
	  RasterUtil.fill(dibBuf, 32, RECORD_LEN);
		for(i=0;i<5;i++){ // padding
			fr.writeBytes(dibBuf, 0, RECORD_LEN);
		}
		// A negative encoder result is returned unchanged; anything else yields 0.
		rc = ImageEncoder.encode(fr,dib,anc,0,0x04);
		if(rc < 0)
			return(rc);
		return(0);		
	}
	
}
