package Snow;

/*
 * Static readers for CFF index structures: one reads an index into the canvas's
 * char strings, the other walks a private dict to locate and read the subrs.
 * readOperand and readOperator are declared elsewhere in this class.
 */
final class CFFEncodingReader {
    static final int OP_SUBRS = 19;

	static final int readIndex(Canvas cv, CFF_TOPINDEX idx, byte[] content, SparseArray charstringOffsetCollector) {
		int offset, offsize = 0, endPos, temp = 0, n = 0;
		int slen = 0, slen2 = 0;
		
		offset = idx.offset;
		// The 2-byte count and 1-byte offsize must both lie within content.
		if (offset < 0 || offset > content.length - 3) return 0;
		n = ((content[offset] & 0xff)<<8) | (content[offset + 1] & 0xff);
		offset += 2;
		offsize = content[offset++] & 0xff;
		// endPos is the byte just before the data, because stored offsets count from 1. With n=2
		// and offsize=1, a first offset of 1 gives endPos+1, the byte right after the three
		// offsets.
		endPos = offset + (n+1) * offsize - 1;
		// The whole offsets array must end inside content.
		if (endPos >= content.length) return 0;
		switch(offsize){
		case 1: 
			temp = content[offset] & 0xff; 
			offset += 1;
			break;
		case 2: 
			temp = ((content[offset    ] & 0xff) << 8) |
			       (content[offset + 1] & 0xff);
			offset += 2;
			break;
		case 3: 
			temp = ((content[offset    ] & 0xff) << 16) |
			       ((content[offset + 1] & 0xff) << 8 ) |
			       (content[offset + 2] & 0xff); 
			offset += 3;
			break;
		case 4: 
			temp = ((content[offset    ] & 0xff) << 24) |
			       ((content[offset + 1] & 0xff) << 16) |
			       ((content[offset + 2] & 0xff) << 8 ) |
			       ((content[offset + 3] & 0xff)     ); 
			offset += 4;
			break;
		default: break;
		}
		slen = temp;
		for (int ii = 0; ii < n; ii++) {
			switch(offsize){
			case 1: 
				temp = content [offset] & 0xff; 
				offset += 1;
				break;
			case 2: 
				temp = ((content[offset  ] & 0xff) << 8) |
				       (content[offset+ 1] & 0xff);
				offset += 2;
			    break;
			case 3: 
				temp = ((content[offset    ] & 0xff) << 16) |
				       ((content[offset + 1] & 0xff) << 8 ) |
				       (content[offset + 2] & 0xff);
				offset += 3;
			    break;
			case 4: 
				temp = ((content[offset    ] & 0xff) << 24) |
				       ((content[offset + 1] & 0xff) << 16) |
				       ((content[offset + 2] & 0xff) << 8 ) |
				       ((content[offset + 3] & 0xff)      );
				offset += 4;
			    break;
			default: break;
			}
			slen2 = temp;

			// Entries with equal neighbouring offsets are empty and leave their slot unchanged.
			if (slen2 - slen != 0 && fitsInContent(content, endPos, slen, slen2)) {
				// Slot 0 and indexes past the canvas arrays are not written.
				if (ii > 0 && ii < cv.charStrings.length && ii < cv.charStringLengths.length) {
					cv.charStrings[ii] = J2C.newByteArray(slen2 - slen);
					cv.charStringLengths[ii] = slen2-slen;
					J2C.arraycopy(content, endPos + slen, cv.charStrings[ii], 0, slen2 - slen);
				}
			}
			slen = slen2;

		}
		return 0;
	}

	/**
	 * Sums are done in long so that large offsets cannot overflow int. The range [endPos+from,
	 * endPos+to) must be non-empty and lie inside content.
	 */
	private static boolean fitsInContent(byte[] content, int endPos, int from, int to) {
		long start = (long) endPos + from;
		long end = (long) endPos + to;
		return from < to && start >= 0 && end <= content.length;
	}

	static final int readSubrs(Canvas cv, CFF_TOPINDEX idx, byte[] content, SparseArray charstringOffsetCollector, int totalLength) {
        int[] cursor = new int[1];
        int offset, offsize = 0, endPos, temp, n = 0;
        int slen = 0, slen2 = 0;
        int subrsOffset = 0;
        
        byte[] operator = J2C.newByteArray(30);
        int [] operands = J2C.newIntArray(15);
        
        cursor[0] = idx.baseOffset;
        // A nonzero idx.length replaces totalLength with an absolute end position.
        if (idx.length!=0) totalLength=idx.length+cursor[0];
        int operand = 0;
        int last = cursor[0];
		int operands_len = 0;
        idx.defaultWidthX = 0;
        idx.nominalWidthX = 0;

    		// read until subrs, defaultWidthX and nominalWidthX are all found
        while(true)
        {
	    	// Leaving content also ends the scan.
	    	if (cursor[0] < 0 || cursor[0] >= content.length) break;
	    	int op = content[cursor[0]] & 0xff;

			if (op == 30) {
				operand = (int) readOperand(content, cursor);
			} else if (op == 28 || op == 29 || op > 31) {
				operand = readOperator(false, op, content, cursor, null);
			} else {
				operands_len--;
				cursor[0]++;
				if (op == OP_SUBRS) {
					// Only the last operand read before the operator is kept. The subrs offset
					// counts from the start of the private dict.
					subrsOffset = operand + idx.baseOffset;
    	        } else if(op == 20) {
					idx.defaultWidthX = operand;
        		} else if(op == 21) {
					idx.nominalWidthX = operand;
				} else if(op == 12){
					// escape operator: skip its second byte
                    if (cursor[0] < content.length) op = content[cursor[0]++] & 0xff;
				}
                operands_len = 0;
            }
            if(cursor[0] >= totalLength) break;
    		// The widths are tested for >0, so a dict whose width is 0 keeps scanning until
    		// totalLength.
    		if(subrsOffset>0 && idx.defaultWidthX>0 && idx.nominalWidthX>0) break;
        }
        if (subrsOffset <= 0 || subrsOffset > content.length - 3) {
            PDFCommon.pdfFreeBytes(operands);
            PDFCommon.pdfFreeBytes(operator);
    		return 0;
        }

        offset = subrsOffset;
        n = ((content[offset++] & 0xff) << 8) | (content[offset++] & 0xff);
        offsize = content[offset++] & 0xff;
        endPos = offset + (n + 1) * offsize - 1;
        // This bound checks 2-byte offsets when offsize is 2, and 1 byte per offset otherwise,
        // matching the reads below.
        if (offset + (n + 1) * (offsize == 2 ? 2 : 1) > content.length) {
            PDFCommon.pdfFreeBytes(operands);
            PDFCommon.pdfFreeBytes(operator);
    		return 0;
        }
    	if (offsize == 2){
    		temp = ((content[offset] & 0xff) << 8) | (content[offset + 1] & 0xff);
    	    offset += 2;
    	} else {
    		temp = content[offset++] & 0xff;
    	}
    	
    	slen = temp;
    	for (int ii = 0; ii < n; ii++) {
            if(offsize==2){
            	temp = ((content[offset] & 0xff) << 8) | (content[offset + 1] & 0xff);
                offset+=2;
            } else {
            	temp = content[offset++] & 0xff;
            }
            slen2 = temp;
    		if (slen2 - slen > 0 && fitsInContent(content, endPos, slen, slen2)
    				&& ii < cv.subrs.length && ii < cv.subrLengths.length) {
    			cv.subrs[ii] = J2C.newByteArray(slen2-slen);
    			cv.subrLengths[ii] = slen2-slen;
        		J2C.arraycopy(content, endPos + slen, cv.subrs[ii], 0, slen2 - slen);
    		}
    	    slen = slen2;
    		if (offset > endPos + totalLength) break;
    	}
        
        // the subroutine bias depends on the number of subrs
        if (idx.format == 1) {
    		cv.subrBias = 0;
    	} else {
    		if (n < 1240)
           		cv.subrBias = 107;
           	else if (n < 33900)
           		cv.subrBias = 1131;
           	else
           		cv.subrBias = 32768;
        }
    	
        PDFCommon.pdfFreeBytes(operands);
        PDFCommon.pdfFreeBytes(operator);
        return 0;
	}
    
    
    
}
