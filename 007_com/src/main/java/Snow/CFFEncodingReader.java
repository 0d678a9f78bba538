/*
 * Parses font programs for a PDF renderer: binary CFF data, read as INDEX structures, DICT
 * operands, charsets, encodings and subroutine tables, and Type 1 programs, read as a clear-text
 * header followed by an eexec-decrypted section holding Subrs and CharStrings. The CFF readers
 * take their positions from a CFF_TOPINDEX, whose fields parseTopDict fills from the top DICT
 * operators, and they store glyph and subroutine bytes in per-index arrays on a Canvas or
 * CffFontData. renderGlyph later picks one of those byte arrays by glyph id, sets the drawing
 * matrix and measures it. Several static tables are shared between calls: keys and values from
 * readEncoding, stdEncodingNames and stdEncodingCodes set by parseEncoding and read by
 * loadEncodingTable, and encodingNames with encodingCodes, which parseType1Font frees. On the Type
 * 1 path, loadType1Font finds the header and calls parseType1Font, which decrypts the private
 * section in place before handing it to the charstring readers.
 */
package Snow;

import java.awt.geom.GeneralPath;
import java.util.Iterator;
import java.util.TreeMap;

import android.util.SparseArray;
final class CFFEncodingReader {
    /**
     * Sorted keys left by the most recent readEncoding call, with a null after the last real key;
     * values holds the matching integer at the same index and a 0 at the sentinel position.
     */
    static String[] keys;
    static int[] values;
    static int cursor = 0;
    static int KIND_1 = 1;
    static int KIND_2B = 2;
    static int KIND_3B = 3;
    static final int MARKER_A = 55665;
    static final int MARKER_B = 4330;
    static final int KIND_4 = 4;
    static final int KIND_2 = 2;
    static final int KIND_3 = 3;
    static final int KIND_5 = 5;
    static final int KIND_6 = 6;
    static final int KIND_7 = 7;
    static final int KIND_13 = 13;
    static final int KIND_5B = 5;
    static final int KIND_15 = 15;
    static final int KIND_16 = 16;
    static final int KIND_17 = 17;
    static final int KIND_18 = 18;
    static final int KIND_19 = 19;
    static final int KIND_20 = 20;
    static final int KIND_21 = 21;
    static final int KIND_30 = 30;
    static final int KIND_31 = 31;
    static final int KIND_32 = 32;
    static final int KIND_33 = 33;
    static final int KIND_34 = 34;
    static final int KIND_35 = 35;
    static final int KIND_36 = 36;
    static final int KIND_37 = 37;
    static final int KIND_38 = 38;

    public static CffDict createDict() {
        return new CffDict();
    }

    public static CFF_TOPINDEX createTopIndex() {
        return new CFF_TOPINDEX();
    }

    public static void setValue(PdfDocumentState state, Object value) {
        (state.dict).entry = value;
    }

    public static void setPath(Canvas canvas, Object path) {
        canvas.path = (GeneralPath)path;
    }

    /**
     * Stores the value boxed as an Integer, so readers of the map can unbox it later; putting the
     * same key twice keeps only the later value, as TreeMap.put replaces it.
     */
    public static void putInt(TreeMap map, String key, int value) {
        map.put(key, new Integer(value));
    }

    /**
     * Gathers entries through collectEntries into a TreeMap, so the keys come out in natural
     * String order, then copies them into the static keys and values arrays, which are sized one
     * larger for the sentinel. Example: a map of a=65 and b=66 gives keys [a, b, null] and values
     * [65, 66, 0]. Each call replaces both arrays, so the results of any earlier call are lost; an
     * empty map still gives one-slot arrays holding only the sentinel.
     */
    static void readEncoding(PdfDocumentState state, Canvas canvas, byte[] data, int offset, int length) {
        TreeMap map = new TreeMap();
        collectEntries(state, data, offset, length, map);
        Iterator keyIterator = map.keySet().iterator();
        Iterator valueIterator = map.values().iterator();
        int size = map.size() + 1;
        keys = new String[size];
        values = new int[size];

        int index;
        // The key and value iterators walk the same TreeMap in the same order, so index i pairs
        // each key with its own value.
        for(index = 0; keyIterator.hasNext(); ++index) {
            keys[index] = (String)keyIterator.next();
            values[index] = ((Integer)valueIterator.next()).intValue();
        }

        // both tables end with a sentinel entry
        keys[index] = null;
        values[index] = 0;
        // The map is freed only after both arrays have been filled from its iterators.
        J2C.pdfFree(map);
    }

    /**
     * Works like the other overload, filling the same static keys and values arrays, but collects
     * its entries from the data range and canvas instead of the document state.
     */
    static void readEncoding(byte[] data, int offset, int length, Canvas canvas) {
        TreeMap map = new TreeMap();
        collectEntries(data, offset, length, canvas, map);
        Iterator keyIterator = map.keySet().iterator();
        Iterator valueIterator = map.values().iterator();
        int size = map.size() + 1;
        keys = new String[size];
        values = new int[size];

        int index;
        for(index = 0; keyIterator.hasNext(); ++index) {
            keys[index] = (String)keyIterator.next();
            values[index] = ((Integer)valueIterator.next()).intValue();
        }

        // both tables end with a sentinel entry
        keys[index] = null;
        values[index] = 0;
        J2C.pdfFree(map);
    }

    /**
     * Creates a canvas from the state and gives it its working tables: five of 65536 entries, a
     * 48-entry object table and two 8-entry tables, plus one code segment spanning values 0 to
     * 1024.
     */
    static Canvas createCanvas(PdfDocumentState state) {
        Canvas canvas = CanvasFactory.createCanvas(state);
        canvas.buffer = J2C.allocateBuffer(65536);
        canvas.objectTable = J2C.allocateBuffer(48);
        canvas.nameTable = J2C.allocateArray(65536);
        canvas.intTable = J2C.allocateBuffer(65536);
        canvas.floatTable = J2C.allocateArray(65536);
        canvas.nullTable = J2C.allocateBuffer(65536);
        canvas.intArray = J2C.allocateArray(65536);
        canvas.whileTable = J2C.allocateBuffer(8);
        canvas.forTable = J2C.allocateBuffer(8);
        // One segment is enough here because every code mapped below, 31 to 1023, falls inside the
        // 0 to 1024 range set on it.
        canvas.segments = new SparseArray(1);
        canvas.segments.setSegment(0);
        canvas.segments.setStartValue(0);
        canvas.segments.setEndValue(1024);
        canvas.segments.newSegment();

        // codes 31..1023 map to entries starting at 0
        int index;
        for(index = 31; index < 1024; ++index) {
            // Example: code 31 gets entry 0, code 100 gets entry 69 and code 1023 gets entry 992;
            // codes below 31 receive no entry in this loop.
            canvas.segments.setEntry(index, index - 31);
        }

        // Every slot of the three object tables is set to null explicitly before the canvas is
        // returned, so later code can test a slot for null to see whether it was filled.
        for(index = 0; index < 65536; ++index) {
            canvas.intArray[index] = null;
        }

        for(index = 0; index < 65536; ++index) {
            canvas.nameTable[index] = null;
        }

        for(index = 0; index < 65536; ++index) {
            canvas.floatTable[index] = null;
        }

        return canvas;
    }
    /**
     * parseTopDict sizes its operand stack from this as OPERAND_LIMIT - 4, which is 15 slots.
     */
    static final int OPERAND_LIMIT = 19;

    // Stores the position and the combined, scaled text matrix of the state in the canvas.
    static int applyMatrix(PdfDocumentState state, Canvas canvas, double x, double y)
    {
        // Effective horizontal size: font size times charSpacing, multiplied further by
        // Scales.TEXT_SCALE only when writingMode is 1.
        double  scale;

        scale = state.fontSize * state.charSpacing;

        if (state.writingMode == 1)
            scale *= Scales.TEXT_SCALE;

        // The pixel position truncates toward zero, so x = 12.9 gives pixelX 12 and x = -0.5 gives
        // 0, while baseX and baseY keep the fraction and are scaled by the canvas factors.
        canvas.pixelX            = (int)x;
        canvas.pixelY            = (int)y;
        canvas.baseY     = y * canvas.scaleY;
        canvas.baseX     = x * canvas.scaleX;

        // Each entry combines the current transformation with the text matrix. With an identity
        // CTM (ctmA = ctmD = 1, ctmB = ctmC = 0) this gives matrixA = tmA, matrixB = tmC, matrixC
        // = tmB and matrixD = tmD.
        canvas.matrixA     = state.ctmA * state.tmA + state.ctmB * state.tmB;
        canvas.matrixB     = state.ctmA * state.tmC + state.ctmB * state.tmD;
        canvas.matrixC     = state.ctmC * state.tmA + state.ctmD * state.tmB;
        canvas.matrixD     = state.ctmC * state.tmC + state.ctmD * state.tmD;

        // All four entries are multiplied by scale and fontScale and then divided by y, so y must
        // not be zero; a zero y turns the doubles into infinities or NaN.
        canvas.matrixA     = (canvas.matrixA * scale * state.fontScale) / y;
        canvas.matrixB     = (canvas.matrixB * scale * state.fontScale) / y;
        canvas.matrixC     = (canvas.matrixC * scale * state.fontScale) / y;
        canvas.matrixD     = (canvas.matrixD * scale * state.fontScale) / y;

        // Returns 0 in every case; the results are only the fields written on canvas.
        return 0;
    }

    // Reads an integer DICT operand starting with byte b0 and advances offset[0] past it.
    static final int readIntOperand(boolean top, int b0, byte[] buf, int[] offset, double[] operandArray)
    {
        // Called with offset[0] still pointing at b0, so each branch either skips b0 itself or
        // reads it as the first byte of the operand.
        int b1;
        int b2;
        int b3;
        int operand = 0;

        // In a top DICT only 28 is the 16-bit form; elsewhere 255 is read the same way. The two
        // bytes after b0 form an unsigned value, so 28 0x01 0x00 gives 256, and offset[0] ends
        // three bytes further on.
        if( (top && b0 == 28) || (!top && (b0 == 28 || b0 == 255)) )
        {
            // With fewer than three bytes left, truncated moves offset[0] to the end of buf so the
            // caller's scan loop stops, and 0 is returned as the operand.
            if(truncated(buf, offset, 3))
                return 0;
            offset[0]++;
            b1      = buf[offset[0]++] & 0xFF;
            b2      = buf[offset[0]++] & 0xFF;
            operand = (b1 << 8) | b2;
        }
        else if(b0 == 29)
        {
            if(truncated(buf, offset, 5))
                return 0;
            // Skips b0, then builds a big-endian 32-bit value from the next four bytes; 29 0x00
            // 0x00 0x01 0x00 gives 256 and offset[0] ends five bytes on.
            offset[0]++;
            b1      = buf[offset[0]++] & 0xFF;
            b2      = buf[offset[0]++] & 0xFF;
            b3      = buf[offset[0]++] & 0xFF;
            operand = (b1 << 8) | b2;
            operand = (operand << 8) | b3;
            operand = (operand << 8) | buf[offset[0]++] & 0xFF;
        }
        else if(b0 <= 246)
        {
            // Single-byte form; parseTopDict only passes b0 of 32 or more here, so the results run
            // from 32 - 139 = -107 through 139 giving 0 up to 246 giving 107.
            operand = b0 - 139;
            offset[0]++;
        }
        else if(b0 <= 250)
        {
            if(truncated(buf, offset, 2))
                return 0;
            // offset[0] still points at b0, so the first byte read is b0 itself and the second is
            // the following byte: b0 = 247 with 0 after it gives 108, and 250 with 255 gives 3 *
            // 256 + 255 + 108 = 1131.
            operand = ((buf[offset[0]++] & 0xFF) - 247) * 256 + ((buf[offset[0]++] & 0xFF) + 108);
        }
        else if(b0 <= 254)
        {
            if(truncated(buf, offset, 2))
                return 0;
            // Negative counterpart, again reading b0 and one more byte: 251 with 0 gives -108, and
            // 254 with 255 gives -768 - 255 - 108 = -1131.
            operand = -((buf[offset[0]++] & 0xFF) - 251) * 256 - (buf[offset[0]++] & 0xFF) - 108;
        }
        else
        {
            // Only b0 = 255 in a top DICT reaches here: one byte is skipped and 0 is returned.
            offset[0]++;
        }

        return operand;
    }

    // Moves offset[0] to the end of buf when fewer than size bytes remain there.
    private static boolean truncated(byte[] buf, int[] offset, int size)
    {
        // offset[0] + size equal to buf.length still fits, meaning the operand ends exactly at the
        // last byte of buf.
        if(offset[0] + size <= buf.length)
            return false;
        offset[0] = buf.length;
        return true;
    }

    // Reads a real DICT operand, packed as nibbles up to the 0xF terminator, and advances offset[0] past it.
    public static double readRealOperand(byte[] buf, int[] offset)
    {
        // Rebuilds the number as ASCII text in a 30-byte buffer and parses it with
        // Double.parseDouble.
        double operand = 0;
        int     i          = 0;
        byte[]    nibbles    = J2C.newByteArray(30);
        boolean     nibble_mode = true;
        int     nibble     = 0;

        // Skips the 30 prefix byte; offset[0] must point at it on entry.
        offset[0]++;

// Each byte gives two nibbles, high first; offset[0] moves on only after the low nibble, so the
// loop ends on a 0xF nibble or at the end of buf.
while(nibble != 0x0F && offset[0] < buf.length)
{
if(nibble_mode == true)
{
    nibble_mode = false;
    nibble = (buf[offset[0]] & 0xF0) >> 4;
}
else
{
    nibble_mode = true;
    nibble = buf[offset[0]++] & 0x0F;
}

// Once i passes 28 nothing more is stored, yet nibbles are still consumed so offset[0] still
// reaches the terminator; the two slots a 0xc nibble needs stay inside the 30-byte array because
// it is written only while i is at most 28.
if(i > nibbles.length - 2)
    continue;

// Digits become ASCII '0' to '9', 0xa the decimal point, 0xb the exponent E, 0xc E followed by a
// minus, 0xe a leading minus and 0xf a zero byte. Example: the bytes 1e 2a 5f give nibbles 2, a,
// 5, f and the text 2.5.
switch(nibble)
{
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
        nibbles[i++] = (byte)(0x30 + nibble);
        break;

    case 0x0a:
        nibbles[i++] = (byte)0x2e;
        break;

    case 0x0b:
        nibbles[i++] = (byte)0x45;
        break;

    case 0x0c:
        nibbles[i++] = (byte)0x45;
        nibbles[i++] = 0x2d;
        break;

    case 0x0d:
        // 0xd only advances i and writes nothing into that slot.
        i++;
        break;

    case 0x0e:
        nibbles[i++] = (byte)0x2d;
        break;

    case 0x0f:
        nibbles[i++] = (byte)0x00;
        break;
}
}

        // If the loop stopped on a high nibble, the byte holding it has not been passed yet, so it
        // is skipped here to leave offset[0] on the next operand.
        if(nibble_mode == false)
            offset[0]++;

        // i of 1 means only the terminator was stored, as with the byte 0xff right after the
        // prefix, and the result is 0.
        if(i == 1)
            return 0.0D;

        // The whole 30-byte array becomes the text, so the unused slots after the number are part
        // of the string passed to Double.parseDouble.
        String  st = new String(nibbles);
        operand = Double.parseDouble(st);

        return operand;
    }

    // Parses the top DICT at buf[offset .. offset + len) into topindex.
    static final int parseTopDict(CFF_TOPINDEX topindex, byte[] buf, int offset, int len)
    {
        // Operands are pushed onto operandArray until an operator byte below 28 arrives; that
        // operator takes what it needs from the top of the stack and the stack is then cleared, so
        // leftover operands never carry over to the next operator.
        int     b0    = 0;
        byte[]    array = J2C.newByteArray(30);
        int[]   offsetA   = new int[1];
        
        double[] operandArray;
        int     operandCount = 0;

        // 15 slots; operands beyond that are read and dropped rather than stored.
        operandArray = J2C.newDoubleArray(OPERAND_LIMIT - 4) ;
        offsetA[0]    = offset;

        while( offsetA[0] < offset + len && offsetA[0] < buf.length )
        {
            b0 = buf[ offsetA[0] ] & 0xff;
            // Bytes of 28 and up begin an operand: 30 starts a real number, 28, 29 and 32 to 255
            // start integers, and 31 is skipped as a lone byte.
            if(b0 >= 28)
            {
                double value;

                if(b0 == 30)
                {
                    value = readRealOperand(buf, offsetA);
                    if(operandCount < operandArray.length)
                        operandArray[ operandCount++ ] = value;
                    continue;
                }
                if(b0 != 28 && b0 != 29 && b0 <= 31)
                {
                    offsetA[0]++;
                    continue;
                }

                value = ( (double)readIntOperand(true, b0, buf, offsetA, operandArray) );
                if(operandCount < operandArray.length)
                    operandArray[ operandCount++ ] = value;
                continue;
            }

            // The operator byte is consumed before matching so that a two-byte operator can read
            // its second byte directly after it.
            offsetA[0]++;

            // Each one-byte operator pops only as many operands as it needs and is ignored when
            // fewer are on the stack; the stack is cleared afterwards either way.
            if(b0 == 2 && operandCount >= 1)
                topindex.fullNameSid   = (int)operandArray[--operandCount];
            else if(b0 == 3 && operandCount >= 1)
                topindex.familyNameSid = (int)operandArray[--operandCount];
            else if(b0 == 15 && operandCount >= 1)
                topindex.charsetOffset = (int)operandArray[--operandCount];
            else if(b0 == 16 && operandCount >= 1)
                topindex.encodingOffset = (int)operandArray[--operandCount];
            else if(b0 == 17 && operandCount >= 1)
                topindex.charStringsOffset = (int)operandArray[--operandCount];
            else if(b0 == 18 && operandCount >= 2)
            {
                // Private takes size then offset, so the top of the stack is the offset: operands
                // 40 1000 followed by 18 give privateSize 40 and privateOffset 1000.
                topindex.privateOffset = (int)operandArray[--operandCount];
                topindex.privateSize   = (int)operandArray[--operandCount];
            }
            else if(b0 == 13 && operandCount >= 1)
                topindex.uniqueId      = (int)operandArray[--operandCount];
            else if(b0 == 12)
            {
                // two-byte operator
                if(offsetA[0] >= buf.length)
                    break;
                // The second byte of the escape operator selects which entry is set; a missing
                // second byte ends the parse.
                b0 = buf[offsetA[0]++] & 0xFF;

                if(b0 == 5 && operandCount >= 1)
                    topindex.fontBBoxOffset = (int)operandArray[--operandCount];
                else if(b0 == 6 && operandCount >= 1)
                    topindex.charstringType = (int)operandArray[--operandCount];
                else if(b0 == 7 && operandCount >= 6)
                {
                    // FontMatrix: with exactly six operands a b c d e f, the first step back lands
                    // on d and the second on a, so fontMatrix[0] = d and fontMatrix[1] = a.
                    operandCount -= 3;
                    topindex.fontMatrix[0] = operandArray[operandCount];
                    operandCount -= 3;
                    topindex.fontMatrix[1] = operandArray[operandCount];
                }
                else if(b0 == 30 && operandCount >= 3)
                {
                    // This operator marks a CID font; its three operands come off the stack in
                    // reverse, supplement first and registry last.
                    topindex.isCidFont   = true;
                    topindex.rosSupplement  = (int)operandArray[--operandCount];
                    topindex.rosOrdering    = (int)operandArray[--operandCount];
                    topindex.rosRegistry    = (int)operandArray[--operandCount];
                }
                else if(b0 == 31)
                    operandCount--;
                else if(b0 == 32)
                    operandCount--;
                else if(b0 == 33)
                    operandCount--;
                else if(b0 == 34)
                    operandCount--;
                else if(b0 == 35)
                    operandCount--;
                else if(b0 == 36 && operandCount >= 1)
                {
                    // Sets privateSize from the single operand and clears privateOffset.
                    topindex.privateSize   = (int)operandArray[--operandCount];
                    topindex.privateOffset = 0;
                }
                else if(b0 == 37 && operandCount >= 1)
                    topindex.fdArrayOffset = (int)operandArray[--operandCount];
                else if(b0 == 38)
                    operandCount--;
            }

            // Clearing the count after every operator keeps operands from one entry from being
            // used by the next.
            operandCount = 0;
        }

        // Both temporary arrays are released before returning; the result is always 0 and
        // everything parsed lives in topindex.
        PDFCommon.pdfFreeBytes(array);
        PDFCommon.pdfFreeBytes(operandArray);
        return 0;
    }
    /**
     * Operator byte that readSubrs treats as carrying the Subrs offset.
     */
    static final int OP_SUBRS = 19;

	/**
	 * Reads the INDEX at idx.offset, a two-byte count, a one-byte offset size, count + 1 offsets
	 * and then the object data, and copies object ii into cv.charStrings[ii] with its length in
	 * cv.charStringLengths.
	 */
	static final int readIndex(Canvas cv, CFF_TOPINDEX idx, byte[] content, SparseArray charstringOffsetCollector) {
		int offset, offsize = 0, endPos, temp = 0, n = 0;
		int slen = 0, slen2 = 0;
		
		offset = idx.offset;
		// The header needs three bytes; if they are not there nothing is read and 0 is returned.
		if (offset < 0 || offset > content.length - 3) return 0;
		n = ((content[offset] & 0xff)<<8) | (content[offset + 1] & 0xff);
		offset += 2;
		offsize = content[offset++] & 0xff;
		// endPos is the byte before the object data, since offsets start at 1. Example: count 2
		// and offSize 1 at offset 100 put the offsets at 103 to 105 and endPos at 105, so an
		// offset of 1 means byte 106.
		endPos = offset + (n+1) * offsize - 1;
		// Stops when the offset array itself would run past content; the data range of each object
		// is checked separately below.
		if (endPos >= content.length) return 0;
		// An offSize outside 1 to 4 reads nothing, leaves temp as it was and does not advance
		// offset.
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
		// slen holds the start offset of the current object; each later offset ends it and becomes
		// the start of the next one.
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

			// Empty objects and ones reaching outside content are skipped; the copy starts at
			// endPos + slen because the offsets are 1-based.
			if (slen2 - slen != 0 && fitsInContent(content, endPos, slen, slen2)) {
				// Only indices from 1 up to the smaller of the two canvas array lengths are
				// stored; slen still moves on for the others.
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
	 * Sums in long so a large offset cannot wrap around; accepts only a non-empty range whose
	 * first byte is at or after 0 and whose end is at most content.length.
	 */
	private static boolean fitsInContent(byte[] content, int endPos, int from, int to) {
		long start = (long) endPos + from;
		long end = (long) endPos + to;
		return from < to && start >= 0 && end <= content.length;
	}

	/**
	 * Scans the Private DICT from idx.baseOffset for Subrs (19), defaultWidthX (20) and
	 * nominalWidthX (21), then reads the Subrs INDEX into cv.subrs and cv.subrLengths and sets
	 * cv.subrBias; returns 0 whether or not anything was found.
	 */
	static final int readSubrs(Canvas cv, CFF_TOPINDEX idx, byte[] content, SparseArray charstringOffsetCollector, int totalLength) {
        int[] cursor = new int[1];
        int offset, offsize = 0, endPos, temp, n = 0;
        int slen = 0, slen2 = 0;
        int subrsOffset = 0;
        
        byte[] operator = J2C.newByteArray(30);
        int [] operands = J2C.newIntArray(15);
        
        cursor[0] = idx.baseOffset;
        // A non-zero idx.length replaces totalLength with the absolute end of the dictionary,
        // baseOffset + length.
        if (idx.length!=0) totalLength=idx.length+cursor[0];
        int operand = 0;
        int last = cursor[0];
		int operands_len = 0;
        // Both widths start at 0 so the early-exit test below only counts values read during this
        // call.
        idx.defaultWidthX = 0;
        idx.nominalWidthX = 0;

    		// read until subrs, defaultWidthX and nominalWidthX are all found
        while(true)
        {
	    	if (cursor[0] < 0 || cursor[0] >= content.length) break;
	    	int op = content[cursor[0]] & 0xff;

			// 30 starts a real and 28, 29 and bytes above 31 start integers; only the latest
			// operand is kept, as each operator handled here takes one.
			if (op == 30) {
				operand = (int) readOperand(content, cursor);
			} else if (op == 28 || op == 29 || op > 31) {
				operand = readOperator(false, op, content, cursor, null);
			} else {
				// Any byte of 31 or less, other than 28 and 29, is an operator: it is consumed and
				// matched against the three wanted entries, and the escape operator 12 also
				// consumes its second byte.
				operands_len--;
				cursor[0]++;
				if (op == OP_SUBRS) {
					// The Subrs offset is relative to the Private DICT start, so operand 120 with
					// baseOffset 5000 gives 5120.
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
            // The scan ends at totalLength, at the end of content, or as soon as all three values
            // are non-zero; a zero width therefore keeps it running to the end.
            if(cursor[0] >= totalLength) break;
    		if(subrsOffset>0 && idx.defaultWidthX>0 && idx.nominalWidthX>0) break;
        }
        // No Subrs entry, or one without room for the three-byte header, frees the temporaries and
        // leaves cv untouched.
        if (subrsOffset <= 0 || subrsOffset > content.length - 3) {
            PDFCommon.pdfFreeBytes(operands);
            PDFCommon.pdfFreeBytes(operator);
    		return 0;
        }

        offset = subrsOffset;
        n = ((content[offset++] & 0xff) << 8) | (content[offset++] & 0xff);
        offsize = content[offset++] & 0xff;
        // Same layout as in readIndex: endPos is the byte before the first subroutine, so an
        // offset of 1 refers to endPos + 1.
        endPos = offset + (n + 1) * offsize - 1;
        // This size check counts two bytes per offset when offSize is 2 and one byte otherwise,
        // and the offset reads below likewise read two bytes for size 2 and one for every other
        // size.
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
    		// A subroutine is copied only if it is non-empty, lies inside content and its index
    		// fits both cv arrays.
    		if (slen2 - slen > 0 && fitsInContent(content, endPos, slen, slen2)
    				&& ii < cv.subrs.length && ii < cv.subrLengths.length) {
    			cv.subrs[ii] = J2C.newByteArray(slen2-slen);
    			cv.subrLengths[ii] = slen2-slen;
        		J2C.arraycopy(content, endPos + slen, cv.subrs[ii], 0, slen2 - slen);
    		}
    	    slen = slen2;
    		// Stops early once offset passes endPos + totalLength.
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
    static final int STRING_OPERATOR = 4;

    static final int OBJECT_OPERATOR = 2;

    static final int SUPER_OPERATOR = 19;

    static final int NEW_OPERATOR = 37;

    /**
     * Reads the INDEX at topindex.encodingOffset into canvas.dataArrays and canvas.dataLengths,
     * one array per object, then sets canvas.bufferSize from the object count; always returns 0.
     */
    static int parseCustomEncoding(final Canvas canvas, final CFF_TOPINDEX topindex,
                                  final byte[] data, final SparseArray array,
                                  final int length) {
        final int[] streamar = J2C.newIntArray(12);
        int j = topindex.encodingOffset;
        // Without room for the three-byte header, count and offSize stay 0 and no objects are
        // read.
        final boolean hasHeader = j >= 0 && j <= data.length - 3;
        final int count = hasHeader ? (((data[j] & 0xFF) << 8)
                | (data[j + 1] & 0xFF)) : 0;
        final int offSize = hasHeader ? data[j + 2] & 0xFF : 0;
        j += 3;
// Offsets count from 1, so this is the byte before the object data
        final int dataStart = j + (count + 1) * offSize - 1;
        // Offsets are read as two bytes when offSize is 2 and as one byte for any other size.
        final int entrySize = offSize == 2 ? 2 : 1;
        int l = 0, i;
        if (hasHeader && j <= data.length - entrySize) {
            if (offSize == 2) {
                l = ((data[j] & 0xFF) << 8) | (data[j + 1] & 0xFF);
                j += 2;
            } else
                l = data[j++] & 0xFF;
        }
        for (int k = 0; k < count; k++) {
            // Stops as soon as the next offset would not fit inside data.
            if (j > data.length - entrySize)
                break;
            if (offSize == 2) {
                i = ((data[j] & 0xFF) << 8) | (data[j + 1] & 0xFF);
                j += 2;
            } else
                i = data[j++] & 0xFF;
            final int index = k;
            final int size = i - l;
            // An object is kept only when it is non-empty, its index fits both canvas arrays and
            // its bytes lie inside data; the long casts stop the sums from wrapping.
            if (size > 0
                    && index < canvas.dataArrays.length
                    && index < canvas.dataLengths.length
                    && (long) dataStart + l >= 0
                    && (long) dataStart + l + size <= data.length) {
// Allocate space for the charstring data
                canvas.dataArrays[index] = J2C.newByteArray(size);
// Set the charstring data length
                canvas.dataLengths[index] = size;
// Copy the charstring data to the local charstring bytes array
                J2C.arraycopy(data, dataStart + l, canvas.dataArrays[index], 0, size);
            }
            l = i;
        }
        // charstringType 1 clears bufferSize; otherwise it follows the count, so 500 objects give
        // 107, 5000 give 1131 and 40000 give 32768.
        if (topindex.charstringType == 1)
            canvas.bufferSize = 0;
        else if (count < 1240)
            canvas.bufferSize = 107;
        else if (count < 33900)
            canvas.bufferSize = 1131;
        else
            canvas.bufferSize = 32768;
        PDFCommon.pdfFreeBytes(streamar);
        return 0;
    }

    /**
     * Returns the position of the first object-data byte: three header bytes plus count + 1
     * offsets. Example: count 1 and offSize 1 give start + 5. No bounds are checked, so start + 2
     * must lie inside data.
     */
    static int readIndexEnd(final byte[] data, final int start) {
        final int numObjects = ((data[start] & 0xFF) << 8)
                | (data[start + 1] & 0xFF);
// Get the size of an offset entry
        final int offSize = data[start + 2] & 0xFF;
        return start + 3 + numObjects * offSize + offSize;
    }

    /**
     * One byte before the data start, which is the base the 1-based offsets are added to.
     */
    static int readIndexLastByte(final byte[] data, final int start) {
        return readIndexEnd(data, start) - 1;
    }

    /**
     * Returns the position just past the last object's data, the base byte plus the last offset.
     * With count 1, offSize 1 and offsets 1 and 5, lastOffsetPos is start + 4, the base is start +
     * 4 and the result is start + 9.
     */
    static int readIndexDataEnd(final byte[] data, final int start) {
        final int numObjects = ((data[start] & 0xFF) << 8)
                | (data[start + 1] & 0xFF);
// Get the size of an offset entry
        final int offSize = data[start + 2] & 0xFF;
// Position of the last offset entry
        final int lastOffsetPos = start + 3 + numObjects * offSize;
// The byte before the object data
        final int offset = lastOffsetPos + offSize - 1;
        int finish = 0;
        switch (offSize) {
            case 1:
                finish = data[lastOffsetPos] & 0xFF;
                break;
            case 2:
                finish = ((data[lastOffsetPos] & 0xFF) << 8) | (data[lastOffsetPos + 1] & 0xFF);
                break;
            case 3:
                finish = ((data[lastOffsetPos] & 0xFF) << 16)
                        | ((data[lastOffsetPos + 1] & 0xFF) << 8)
                        | (data[lastOffsetPos + 2] & 0xFF);
                break;
            case 4:
                finish = ((data[lastOffsetPos] & 0xFF) << 24)
                        | ((data[lastOffsetPos + 1] & 0xFF) << 16)
                        | ((data[lastOffsetPos + 2] & 0xFF) << 8)
                        | (data[lastOffsetPos + 3] & 0xFF);
                break;
            // Offset sizes other than 1 to 4 leave finish at 0, so the result is the base byte
            // itself.
            default:break;
        }
        return offset + finish;
    }

    /**
     * Data length of the INDEX; in the example above start + 9 - (start + 5) = 4 bytes.
     */
    static int readIndexLength(final byte[] data, final int start) {
        return readIndexDataEnd(data, start) - readIndexEnd(data, start);
    }

    static final int ENCODING_TAG = 2;

    static final int CHARSET_TAG = 19;

    static final int CHARSTRINGS_TAG = 37;

    // Reads a CFF font from a byte array into the reader's CffFontData; the temporary
    // buffers are freed when a step fails.
    static CffFontData readCffFont(FontFileReader fontFileReader,
                                                    byte[] bytes,
                                                    int start,
                                                    int length) {
        // fontData belongs to fontFileReader and is the object filled and returned on success.
        CffFontData fontData = fontFileReader.fontData;
        int offsetByte;
        CffFontData result;
        // At least the four header bytes must be present; otherwise null is returned before
        // anything is allocated.
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        CFF_TOPINDEX topIndex = createTopIndex();
        topIndex.count = 0;
        topIndex.nameIndex = 0;
        topIndex.topDictIndex = 0;
        topIndex.charsetOffset = 0;
        topIndex.encodingOffset = 0;
        topIndex.charStringsOffset = 0;
        topIndex.privateOffset = 0;
        topIndex.privateSize = 0;
        topIndex.fdArrayOffset = 0;
        topIndex.fdSelectOffset = 0;
        topIndex.offSize = 2;
        topIndex.fontMatrix = J2C.createArray(2);
        topIndex.fontMatrix[0] = 0.001;
        topIndex.fontMatrix[1] = 0.001;
        topIndex.fdSelectOffset = -1;
        CffOffsetBuffer offsetBuffer = createOffsetBuffer();
        offsetBuffer.first = bytes[0];
        offsetBuffer.second = bytes[1];
        offsetBuffer.third = bytes[2];
        offsetBuffer.fourth = bytes[3];
        // The third header byte gives where the next structure begins and must lie inside bytes.
        offsetByte = offsetBuffer.third;
        offsetByte = offsetByte & 0xff;
        if (offsetByte >= bytes.length) {
            // Each failure path frees bytes, fontFileReader's fontData, the offset buffer, the
            // font matrix and the top index before returning null; the same cleanup repeats after
            // each later step.
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        topIndex.dataOffset = offsetByte;
        // Each readTopIndexHeader call starts where the previous result points, so the structures
        // are walked in file order before readTopDictData parses the dictionary range into
        // topIndex.
        topIndex.headerSize = readTopIndexHeader(bytes,
                topIndex.dataOffset);
        topIndex.dictDataEnd = parseCharset(bytes,
                topIndex.headerSize);
        topIndex.dictDataStart = parseStrings(bytes,
                topIndex.headerSize);
        topIndex.returnOffset = readTopIndexHeader(bytes,
                topIndex.headerSize);
        topIndex.stringsOffset = readTopIndexHeader(bytes,
                topIndex.returnOffset);
        readTopDictData(topIndex,
                bytes,
                topIndex.dictDataStart,
                topIndex.dictDataEnd);
        // Without hasCharset the font data is parsed directly; with it, hasEncoding is set and the
        // encoding data is read instead.
        if (!(topIndex).hasCharset) {
            parseFontData(fontFileReader,
                    topIndex, bytes, fontData
                    .charsetData);
        } else {
            fontData.hasEncoding = true;
            readEncodingData(fontFileReader,
                    topIndex,
                    bytes,
                    fontData.charsetData);
        }
        offsetByte = readCharStrings(fontData,
                topIndex,
                bytes,
                fontData.charsetData);
        // A negative result from readCharStrings, readFontDict or readPrivateDict aborts the load.
        if (offsetByte < 0) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        offsetByte = readFontDict(fontData,
                topIndex,
                bytes,
                fontData.charsetData,
                fontFileReader.options);
        if (offsetByte < 0) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        offsetByte = readPrivateDict(fontData,
                topIndex,
                bytes,
                fontData.charsetData,
                fontFileReader.options);
        if (offsetByte < 0) {
            PDFCommon.pdfFreeBytes(bytes);
            PDFCommon.pdfFreeBytes(fontData);
            PDFCommon.pdfFreeBytes(offsetBuffer);
            PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
            PDFCommon.pdfFreeBytes(topIndex);
            return null;
        }
        // Results are copied out of topIndex here because topIndex and its font matrix are freed
        // below.
        fontData.initialized = 1;
        fontData.fontVersion = topIndex.version;
        fontData.offset = topIndex.topDictOffset;
        fontData.fontMatrixData = topIndex.fontMatrix[0];
        fontData.fontMatrixExtra = topIndex.fontMatrix[1];
        bindFontData(fontFileReader,
                fontData,
                start,
                length);
        fontData.doneFlag = 0;
        // Copies encodingData including one element past J2C.length, as for a terminated string.
        J2C.arraycopy(fontFileReader
                        .encodingData,
                0, fontData.ifEncoding, 0,
                J2C.length(fontFileReader
                        .encodingData) +
                        1);
        // On success bytes and the temporaries are freed but fontData itself is returned.
        PDFCommon.pdfFreeBytes(bytes);
        PDFCommon.pdfFreeBytes(offsetBuffer);
        PDFCommon.pdfFreeBytes(topIndex.fontMatrix);
        PDFCommon.pdfFreeBytes(topIndex);
        result = fontData;

        return result;
    }
    /**
     * Name and code tables selected by parseEncoding and read by loadEncodingTable.
     */
    static String[] stdEncodingNames;
    static int[] stdEncodingCodes;
    static final int STANDARD_ENCODING_OFFSET = 5;
    static final int EXPERT_ENCODING_OFFSET = 19;
    static final int ENCODING_TABLE_OFFSET = 37;

    /**
     * Builds a 65536-entry table from the selected standard names and codes plus the state's
     * custom names, applies customCodes when present, and copies the first 256 codes into
     * destTable; returns 0.
     */
    static final int loadEncodingTable(final PdfDocumentState state, final SparseArray destTable) {
        int cid = 0;
        final SparseArray encodingArray = EncodingTables.createArray(65536);
        EncodingTables.fillTable(CFFEncodingReader.stdEncodingNames, CFFEncodingReader.stdEncodingCodes, state.customNames, state.customAux, encodingArray);
        if (state.customCodes != null) {
            EncodingTables.fillCustomTable(state.customCodes, CFFEncodingReader.stdEncodingNames, CFFEncodingReader.stdEncodingCodes, encodingArray);
        }
        destTable.setSegment(0);
        // Only the first 256 codes are copied, and only those with a non-negative entry, so other
        // codes in destTable keep their earlier values.
        for (int i = 0; i < 256; ++i) {
            final int pos = encodingArray.getEntry(i);
            if (pos >= 0) {
                destTable.setEntry(i, pos);
            }
        }
        SparseArray.sparseArrayDelete(encodingArray);
        return 0;
    }

    // Reads "dup <code> /<name> put" entries into the map until another token appears.
    static int parseDupEntries(PdfDocumentState state, byte[] buf, int start, int end, TreeMap encoding) {
        int pos;
        // The scan starts past the token at start + 1, or from -1 when start is -1, and goes on
        // while compareToken returns false for dup.
        for (pos = PDFCommon.skipWhitespace(buf, end, PDFCommon.skipToken(buf, end, start == -1 ? -1 : start + 1));
                pos > -1 && !PDFCommon.compareToken(buf, pos, -1, "dup");
                pos = PDFCommon.nextToken(buf, end, pos)) {
            // Each entry is read as number then name: the token after dup gives code and the token
            // after that holds the name.
            int numberPos = PDFCommon.nextToken(buf, end, pos);
            int code = PDFCommon.readInt(buf, end, numberPos);
            pos = PDFCommon.nextToken(buf, end, numberPos);
            // skip the leading '/' of the glyph name
            pos++;
            int nameEnd = PDFCommon.findNameEnd(buf, end, pos);
            // A name with no end stops the scan at the position of the name.
            if (nameEnd < 0) {
                break;
            }
            addEntry(encoding, J2C.newStringCount(buf, pos, nameEnd - pos), code);
            pos = PDFCommon.skipWhitespace(buf, end, nameEnd);
            // The loop also stops when compareToken returns true for put after the name.
            if (PDFCommon.compareToken(buf, pos, -1, "put")) {
                break;
            }
        }
        // Returns the position where the scan stopped; the loop only continues while it is above
        // -1.
        return pos;
    }

    /**
     * Selects the standard name and code tables or reads the font's own entries, and returns the
     * position reached.
     */
    static int parseEncoding(PdfDocumentState state, Canvas canvas, byte[] buf, int off, int end) {
        // Skips the eight letters of Encoding, so off must point at its first letter.
        off += 8;
        int pos = PDFCommon.skipWhitespace(buf, end, off);
        // The first two branches both load EncodingTables.standardNames and standardCodes; the
        // third reads the entries and sets encodingArray codes 0 to 1023 to themselves.
        if (!PDFCommon.compareToken(buf, pos, -1, "StandardEncoding")) {
            stdEncodingNames = EncodingTables.standardNames;
            stdEncodingCodes = EncodingTables.standardCodes;
        } else if (!PDFCommon.compareToken(buf, pos, -1, "ExpertEncoding")) {
            stdEncodingNames = EncodingTables.standardNames;
            stdEncodingCodes = EncodingTables.standardCodes;
        } else {
            pos = PDFCommon.skipToken(buf, end, pos);
            readEncodingEntries(state, canvas, buf, pos, end);
            canvas.encodingArray.setSegment(0);
            for (int i = 0; i < 1024; i++) {
                canvas.encodingArray.setEntry(i, i);
            }
        }
        return pos;
    }
    /**
     * Read and freed by parseType1Font; the names array is walked up to its null entry.
     */
    static String[] encodingNames;
    static int[] encodingCodes;
    static final int STRING_SIZE_HINT = 19;
    static final int INTERNAL_CODE_LIMIT = 37;

    /**
     * Scans the clear-text header for PaintType, Encoding and FontMatrix, decrypts the part after
     * eexec, reads the charstrings into the state's font and frees the copy bs.
     */
    static final Canvas parseType1Font(PdfDocumentState state,
            byte[] bs, int headerOffset, int fontSize, int fontFlags) {
        Canvas font = state.font;
        double[] fontMatrix = J2C.newDoubleArray(4);
        int paintType = 0;
        int pos = 2;
        // Scan the clear-text header keys up to the eexec section
        while (pos < state.length) {
            // Each pass skips to a CR or LF, then forward to the next slash byte; if eexec starts
            // before it, pos steps back one so the increment below lands on eexec.
            for (; pos < state.length && bs[pos] != 13 && bs[pos] != 10; pos++) {}
            for (; pos < state.length && bs[pos] != 47; pos++) {
                if (bs[pos] == 101
                        && !PDFCommon.differs(bs, pos, -1, "eexec")) {
                    pos--;
                    break;
                }
            }
            pos++;
            // After the slash, a key is recognised by its first byte and a full compare:
            // PaintType, Encoding, FontMatrix, or eexec, which ends the header scan.
            if (bs[pos] == 80
                    && !PDFCommon.differs(bs, pos, -1, "PaintType")) {
                // Skips the nine letters of PaintType and any non-digit bytes, then reads the
                // number.
                pos += 9;
                for (; pos < state.length && (bs[pos] < 48 || bs[pos] > 57); pos++) {}
                paintType = PDFCommon.parseInt(bs, -1, pos);
                pos++;
                continue;
            }
            if (bs[pos] == 69
                    && !PDFCommon.differs(bs, pos, -1, "Encoding")) {
                pos = parseEncoding(state, font, bs, pos, state.length);
                continue;
            }
            if (bs[pos] == 70
                    && !PDFCommon.differs(bs, pos, -1, "FontMatrix")) {
                // Skips the ten letters of FontMatrix, moves to the array with skipToArray, steps
                // one byte on and reads four numbers into fontMatrix.
                pos += 10;
                pos = PDFCommon.skipToArray(bs, state.length, pos);
                pos++;
                PDFCommon.parseNumberArray(bs, state.length, pos, fontMatrix, 4, 0);
                continue;
            }
            if (bs[pos] == 101
                    && !PDFCommon.differs(bs, pos, -1, "eexec")) {
                break;
            }
        }
        // Running out of data before eexec frees the copy and the font and returns null.
        if (pos >= state.length) {
            PDFCommon.pdfFreeBytes(bs);
            PDFCommon.pdfFreeBytes(font);
            return null;
        }
        // The encrypted section starts on the line after eexec.
        for (; pos < state.length && bs[pos] != 13 && bs[pos] != 10; pos++) {}
        pos++;
        int start = pos;
        int length = findEncryptedLength(bs, start, state.length);
        // 55665 is the Type 1 eexec decryption key
        decrypt(bs, start, length, 55665);
        // The first four decrypted bytes are discarded, so start and length both move by four.
        start += 4;
        length -= 4;
        // When encodingNames is not FontEncodings.ENCODING_STANDARD, the combined Subrs and
        // CharStrings reader runs without a glyph map; otherwise readCharStrings runs.
        if (encodingNames != FontEncodings.ENCODING_STANDARD
                && encodingNames != FontEncodings.ENCODING_STANDARD) {
            readSubrsAndCharStrings(bs, start, length, font, null);
        } else {
            readCharStrings(bs, start, length, font);
        }
        finishCharStrings(bs, start, length, font);
        storeGlyphData(state, font.glyphData);
        font.paintType = paintType;
        PDFCommon.pdfFreeBytes(bs);
        font.originX = 0;
        font.originY = 0;
        // Only the first and fourth of the four matrix numbers are kept on the font.
        font.fontMatrixX = fontMatrix[0];
        font.fontMatrixY = fontMatrix[3];
        PDFCommon.pdfFreeBytes(fontMatrix);
        setupFont(state, font, fontSize, fontFlags);
        J2C.arraycopy(state.fontName, 0, font.fontName, 0,
                J2C.strlen(state.fontName) + 1);
        // The names are freed one by one up to the null terminator before both arrays themselves.
        if (encodingNames != null) {
            int index = 0;
            while (encodingNames[index] != null) {
                J2C.pdfFree(encodingNames[index++]);
            }
            J2C.pdfFree(encodingNames);
            J2C.pdfFree(encodingCodes);
        }
        return font;
    }

    /**
     * Copies state.data into a working buffer with 2000 spare bytes and sends it to parseType1Font
     * when a %! header is found, or to parseRawFont when it is not.
     */
    static final Canvas loadType1Font(PdfDocumentState state,
            int fontSize, int fontFlags) {
        byte[] bs = J2C.newByteArray(state.length + 2000);
        if (bs == null) {
            return null;
        }
        state.font = createFont(state);
        J2C.arraycopy(state.data, 0, bs, 0, state.length);
        // Look for the "%!" header within the first 32 bytes
        for (int offset = 0; offset < state.length && offset < 32; offset++) {
            // Finding the header at offset > 0 shifts the data so it starts at 0 and shortens
            // state.length by offset.
            if (bs[offset + 0] == 37 && bs[offset + 1] == 33) {
                if (offset > 0) {
                    state.length -= offset;
                    J2C.arraycopy(state.data, offset, bs, 0, state.length);
                }
                return parseType1Font(state, bs, offset, fontSize, fontFlags);
            }
        }
        // Without a %! header in the first 32 bytes the data is handled as a raw font.
        return parseRawFont(state, bs, fontSize, fontFlags);
    }

    /**
     * Linear search over all 65536 codes; returns the lowest code whose entry equals value, or -1
     * when none does.
     */
    static int findCode(int value, SparseArray array) {
        for (int code = 0; code < 65536; code++) {
            if (array.getEntry(code) == value) {
                return code;
            }
        }
        return -1;
    }
  static final int ENTRY_WIDTH = 19;

  /**
   * Looks up the glyph's charstring, sets the font matrix and drawing state, measures the glyph at
   * x, y and returns stateM times scale, or 0 when the glyph has no charstring.
   */
  static final double renderGlyph(
      FontFileReader fontFile, double x, double y, int glyphId, Object options, double scale) {
    // Only the low 16 bits of glyphId are used; CID fonts map them through lookupCid, others
    // through the charset table.
    int id = glyphId & 0xffff;
    CffFontData font = fontFile.cffData;
    int index =
        font.isCid ? lookupCid(id, font.charset) : font.charset.getEntry(id);
    int offset = font.offsets[index];
    byte[] glyph = font.charStrings[index];
    if (glyph == null) {
      return 0.0;
    }
    font.startX = (int) x;
    font.startY = (int) y;
    applyOptions(fontFile, options);
    // encodingMode 0 takes the matrix from valueA to valueC or, for format 0 or 4, from altA to
    // altC, each three repeated in D to F; any other mode sets all six to 10.
    if (fontFile.encodingMode == 0) {
      if (fontFile.format != 0 && fontFile.format != 4) {
        font.matrixA = fontFile.valueA;
        font.matrixB = fontFile.valueB;
        font.matrixC = fontFile.valueC;
        font.matrixD = fontFile.valueA;
        font.matrixE = fontFile.valueB;
        font.matrixF = fontFile.valueC;
      } else {
        font.matrixA = fontFile.altA;
        font.matrixB = fontFile.altB;
        font.matrixC = fontFile.altC;
        font.matrixD = fontFile.altA;
        font.matrixE = fontFile.altB;
        font.matrixF = fontFile.altC;
      }
    } else {
      font.matrixA = 10;
      font.matrixB = 10;
      font.matrixC = 10;
      font.matrixD = 10;
      font.matrixE = 10;
      font.matrixF = 10;
    }
    // The drawing state is reset before each glyph so nothing from the previous glyph carries over
    // into prepare and the measurement.
    font.stateA = 0;
    font.stateB = 0;
    font.stateC = 1;
    font.stateD = 0;
    font.stateE = 1;
    font.stateF = 1;
    font.stateG = 0;
    font.stateH = 0;
    font.stateI = 0;
    font.stateJ = 0;
    font.stateK = 0;
    font.stateL = 0;
    font.stateM = 0;
    font.stateN = 0;
    prepare(font, null);
    if (GlyphCache.measure(font, x, y, glyph, offset) < 0) {
      int sentinel = 0;
    }
    // stateM is read whatever GlyphCache.measure returned, so a negative result still yields the
    // scaled value.
    return font.stateM * font.scale;
  }

  // Counts the bytes from i up to the first '0' that PDFCommon.matchAt does not accept
  // as the start of "0000000000", stopping at i1.
  static final int lengthUntilZero(byte[] bs, int i, int i1) {
    // Returns i1 - i when no such byte is found before i1.
    int i2;
    for (i2 = i; i2 < i1 && (bs[i2] != '0'
        || PDFCommon.matchAt(bs, i2, -1, "0000000000")); i2++) {}
    return i2 - i;
  }

  // Decrypts i1 bytes starting at i in place, using i2 as the initial key.
  static final int decrypt(byte[] bs, int i, int i1, int i2) {
    // Each output byte is the cipher byte XOR the high byte of the key, and the key is then
    // advanced from the cipher byte, not from the output.
    int multiplier = 52845;
    int addend = 22719;
    int key = i2 & 0xffff;
    for (int j = i; j < i1 + i; j++) {
      // Example with key 55665: its high byte is 217, so the first byte is XORed with 217.
      byte decrypted = (byte) (bs[j] ^ key >> 8);
      // The key update reads bs[j] before the next line overwrites it; swapping the two lines
      // would feed decrypted bytes into the key and corrupt every following byte.
      key = (((bs[j] & 0xff) + key & 0xffff) * multiplier & 0xffff) + addend & 0xffff;
      bs[j] = decrypted;
    }
    return 0;
  }
   /**
    * Name and offset tables that readCharStringEntries searches when no glyph map is given.
    */
   static String[] names;
   static int[] offsets;
   static final int STRING_TYPE = 4;
   static final int NUMBER_TYPE = 3;
   static final int INT_TYPE = 5;
   static final int BYTES_TYPE = 19;
   static final int OBJECT_TYPE = 36;
   static final int NEW_TYPE = 37;

   /**
    * Scans for /lenIV and /CharStrings in the decrypted section, then reads up to the stated
    * number of entries of the form /name length, an operator token and the binary bytes, storing
    * each in font.charStrings.
    */
   static final void readCharStringEntries(byte[] data, int start, int length, Canvas font, TreeMap glyphMap) {
      int glyphIndex = 0;
      int tokenPos = 0;
      int pos = start;
      int end = start + length;
      // Default of four leading bytes per charstring, replaced when /lenIV appears before
      // /CharStrings.
      font.lenIvSkip = 4;

      while(pos < length + start) {
         if (data[pos] == 47) {
            ++pos;
            // The search stops at CharStrings, so a lenIV that appears after it is never read.
            if (data[pos] == 67 && !PDFCommon.matchesAt(data, pos, -1, "CharStrings")) {
               break;
            }

            if (data[pos] == 108 && !PDFCommon.matchesAt(data, pos, -1, "lenIV")) {
               for(pos += 5; data[pos] < 48 || data[pos] > 57; ++pos) {
               }

               font.lenIvSkip = PDFCommon.readNumber(data, -1, pos);
               ++pos;
            }
         }

         ++pos;
      }

      if (pos >= length + start) {
         return;
      } else {
         // Moves past the key to the first digit, which starts the number of entries.
         for(pos += 10; data[pos] < 48 || data[pos] > 57; ++pos) {
         }

         int entriesRead = 0;
         int entryCount = PDFCommon.readNumber(data, -1, pos);

         while(pos < length + start && (data[pos] != 98 || !PDFCommon.matchesAt(data, pos, -1, "begin"))) {
            ++pos;
         }

         if (pos >= length + start) {
            return;
         } else {
            pos += 5;
            int dataStart = pos;
            int nameCount = FontTables.countEntries(names);

            // Any malformed token below ends the whole read early instead of skipping a single
            // entry.
            while(pos < end && entriesRead < entryCount) {
               tokenPos = PDFCommon.findToken(data, end, pos);
               if (tokenPos < 0 || tokenPos >= end) {
                  return;
               }

               // A token starting with end stops the read, as does any token that is not a /name.
               if (tokenPos + 2 < end && data[tokenPos] == 101 && data[tokenPos + 1] == 110 && data[tokenPos + 2] == 100) {
                  return;
               }

               if (data[tokenPos] != 47) {
                  return;
               }

               ++tokenPos;
               int nameEnd = PDFCommon.findNameEnd(data, end, tokenPos);
               if (nameEnd < 0 || nameEnd >= end) {
                  return;
               }

               String glyphName = J2C.newStringCount(data, tokenPos, nameEnd - tokenPos);
               boolean nameStored = false;
               // Without a glyph map the slot comes from the names table, falling back to 0 for
               // unknown names; with a map the slot counts up from 0 and the name is recorded.
               if (glyphMap == null) {
                  glyphIndex = FontTables.lookupEncoding(names, offsets, nameCount, glyphName);
                  if (glyphIndex < 0) {
                     glyphIndex = 0;
                  }
               }

               pos = PDFCommon.findToken(data, end, tokenPos);
               if (pos < 0 || pos >= end) {
                  return;
               }

               int charStringLength = PDFCommon.readNumber(data, -1, pos);
               tokenPos = PDFCommon.findToken(data, end, pos);
               if (tokenPos < 0 || tokenPos >= end) {
                  return;
               }

               // The length is followed by an operator token and one space before the binary data
               // starts.
               while(data[tokenPos] != 32) {
                  ++tokenPos;
               }

               ++tokenPos;
               // Lengths below lenIV or reaching past the end of the range stop the read.
               if (charStringLength < 0 || charStringLength < font.lenIvSkip || charStringLength > end - tokenPos) {
                  return;
               }

               // Only slots 0 to 1023 are stored; entries for other slots are passed over but
               // still counted.
               if (glyphIndex >= 0 && glyphIndex < 1024) {
                  if (glyphMap != null) {
                     putEntry(glyphMap, glyphName, glyphIndex);
                     nameStored = true;
                  }

                  // Decrypts with the initial key 4330, then drops the first lenIV bytes, so
                  // length 20 with lenIV 4 stores 16 bytes.
                  decryptCharString(data, tokenPos, charStringLength, 4330);
                  charStringLength -= font.lenIvSkip;
                  tokenPos += font.lenIvSkip;
                  font.charStrings[glyphIndex] = J2C.newByteArray(charStringLength);
                  font.charStringLengths[glyphIndex] = charStringLength;
                  J2C.arraycopy(data, tokenPos, (byte[])font.charStrings[glyphIndex], 0, charStringLength);
                  ++glyphIndex;
               }

               ++entriesRead;
               // The next search starts two bytes past the data.
               pos = tokenPos + charStringLength + 2;
               // The name is freed unless the glyph map now holds it.
               if (!nameStored) {
                  J2C.pdfFree(glyphName);
               }
            }
         }
      }
   }

   /**
    * Finds /Subrs, reads its count, then parses entries of the form dup index length, an operator
    * token and the binary bytes into font.subrs; returns -1 when Subrs or its array is missing or
    * an entry fails the checks, else 0.
    */
   static final int readSubrs(byte[] data, int start, int length, Canvas font) {
      int subrLength = 0;
      int pos = start;
      int end = start + length;

      while(pos < length + start) {
         if (data[pos] == 47) {
            ++pos;
            if (data[pos] == 83 && !PDFCommon.matchesAt(data, pos, -1, "Subrs")) {
               break;
            }
         }

         ++pos;
      }

      if (pos >= length + start) {
         return -1;
      } else {
         for(pos += 5; data[pos] < 48 || data[pos] > 57; ++pos) {
         }

         int subrsRead = 0;
         int subrCount = PDFCommon.readNumber(data, -1, pos);

         while(pos < length + start && (data[pos] != 97 || !PDFCommon.matchesAt(data, pos, -1, "array"))) {
            ++pos;
         }

         if (pos >= length + start) {
            return -1;
         } else {
            pos += 5;
            while(pos < end && subrsRead < subrCount) {
               // Bytes between entries are skipped one at a time until the next dup.
               if (data[pos] == 100 && !PDFCommon.matchesAt(data, pos, -1, "dup")) {
                  pos += 3;

                  int cursor;
                  for(cursor = pos; data[cursor] < 48 || data[cursor] > 57; ++cursor) {
                  }

                  int subrIndex = PDFCommon.readNumber(data, -1, cursor);

                  for(; data[cursor] >= 48 && data[cursor] <= 57; ++cursor) {
                  }

                  while(data[cursor] != 32 && cursor < end) {
                     ++cursor;
                  }

                  for(; data[cursor] < 48 || data[cursor] > 57; ++cursor) {
                  }

                  subrLength = PDFCommon.readNumber(data, -1, cursor);

                  for(; data[cursor] >= 48 && data[cursor] <= 57; ++cursor) {
                  }

                  // skip to the "-|" or "RD" token that precedes the binary data
                  while(data[cursor] != 45 && data[cursor] != 82) {
                     ++cursor;
                  }

                  // Then to the space after that token; the data starts on the byte after it.
                  while(data[cursor] != 32) {
                     ++cursor;
                  }

                  ++cursor;
                  // The index must fit both subr arrays, the length must fit the range, and a
                  // length above 4 must be at least lenIV.
                  if (subrIndex < 0 || subrIndex >= font.subrs.length || subrIndex >= font.subrLengths.length
                        || subrLength < 0 || subrLength > end - cursor
                        || subrLength > 4 && subrLength < font.lenIvSkip) {
                     return -1;
                  }

                  decryptCharString(data, cursor, subrLength, 4330);
                  // The array has five spare bytes; lengths of 4 or less keep all their bytes
                  // while longer ones drop the first lenIV. Example: length 30 with lenIV 4 copies
                  // 26 bytes while subrLengths keeps 30.
                  font.subrs[subrIndex] = J2C.newByteArray(subrLength + 5);
                  font.subrLengths[subrIndex] = subrLength;
                  if (subrLength > 4) {
                     subrLength -= font.lenIvSkip;
                     cursor += font.lenIvSkip;
                  }

                  J2C.arraycopy(data, cursor, font.subrs[subrIndex], 0, subrLength);
                  ++subrsRead;
                  pos = cursor + subrLength + 2;
               } else {
                  ++pos;
               }
            }

            return 0;
         }
      }
   }

   /**
    * Offsets 0, 1 and 2 are not read here and give null, as does a glyph count of 0.
    */
   static final SparseArray readEncoding(PdfDocumentState state, CFF_TOPINDEX topIndex, byte[] data) {
      SparseArray glyphMap = null;
      if (topIndex.encodingOffset != 0 && topIndex.encodingOffset != 1 && topIndex.encodingOffset != 2) {
         int glyph = 1;
         int pos = topIndex.dataOffset;
         // The glyph count comes from the two bytes at topIndex.dataOffset.
         int glyphCount = (data[pos++] & 255) << 8 | data[pos++] & 255;
         if (glyphCount > 0) {
            glyphMap = FontTables.newSparseArray(65536);
            pos = topIndex.encodingOffset;
            int format = data[pos++] & 255;
            // A set high bit is cleared by keeping only bit 0, so 0x80 becomes format 0 and 0x81
            // format 1.
            if ((format & 128) == 128) {
               format &= 1;
            }

            // Glyph 0 gets no entry, so count - 1 two-byte codes map to glyphs 1, 2 and onward in
            // order.
            if (format == 0) {
               --glyphCount;
               for(int i = 0; i < glyphCount; ++i) {
                  int code = (data[pos++] & 255) << 8 | data[pos++] & 255;
                  if (code < 65536) {
                     glyphMap.setEntry(code, glyph);
                  }

                  ++glyph;
               }
            } else if (format == 1 || format == 2) {
               // Example: first 100 with left 2 maps codes 100, 101 and 102 to the next three
               // glyphs; a first of 0 ends the table.
               while(glyph < glyphCount) {
                  int first = (data[pos++] & 255) << 8 | data[pos++] & 255;
                  int left = data[pos++] & 255;
                  if (format == 2) {
                     left = left << 8 | data[pos++] & 255;
                  }

                  if (first == 0) {
                     return glyphMap;
                  }

                  for(int i = 0; i <= left; ++i) {
                     if (first + i < 65536) {
                        glyphMap.setEntry(first + i, glyph);
                     }

                     ++glyph;
                  }
               }

               return glyphMap;
            }
         }
      }

      return glyphMap;
   }
    static final int STRING_TOKEN    = 4;
    static final int INDEX_TOKEN     = 2;
    static final int CHARSET_TOKEN   = 5;
    static final int ENCODING_TOKEN  = 5;
    static final int SUPPLEMENT_TOKEN= 19;
    static final int STANDARD_TOKEN  = 37;

    /* ***************************************
     ** read a custom encoding ***************
     *******************************************/

    // reads a custom encoding table off the raw data block

    static final SparseArray readCustomEncoding(final PdfDocumentState current, final CFF_TOPINDEX cff_top, final byte[] fileData)
    {
        // Offsets 0 and 1 give null, as does a count of 0.
        SparseArray encodingUIntArray1;
        int offset, fmt, count, gid, range, sid;
        int i, j;
        encodingUIntArray1 = null;

        if (cff_top.encodingOffset > 1)
        {
            offset = cff_top.encodingOffset;
            /* if offset is zero then this is a std encoding and ignored anyway */
            fmt = fileData[ offset++ ] & 0xFF;

            if ( (fmt & 0x80) == 0x80 ) // supplement in format - mark it
                fmt &= 1;

            // The count is a single byte here, so there are at most 255 codes or ranges.
            count = fileData[ offset++ ] & 0xFF;
            if (count > 0)
            {
                encodingUIntArray1 = SparseArrays.create(65536);

                if (fmt == 0) // contiguous
                {
                    // Format 0: each byte is a code and gets the next glyph from 1 upward, so
                    // bytes 65 and 66 map 65 to 1 and 66 to 2.
                    for (i = 1; (i < count + 1); i++) // map contiguous code to gid
                    {
                        gid = fileData[ offset++ ] & 0xFF;
                        encodingUIntArray1.setEntry(gid, i);
                    }
                }
                else if (fmt == 1)
                {
                    i = 1;
                    // Format 1: each range is a first code and an extra count, so 65 2 maps 65, 66
                    // and 67 to the next three glyphs.
                    for (j = 0; j < count; j++) // for all ranges
                    {
                        sid = fileData[ offset++ ] & 0xFF;
                        range = fileData[ offset++ ] & 0xFF;
                        for (gid = 0; gid <= range; gid++)
                        {
                            encodingUIntArray1.setEntry(sid + gid, i++);
                        }
                    }
                }
            }
        }
        return encodingUIntArray1;
    }

    /* ***************************************
     ** read predefined encodings*************
     *******************************************/

    // fills the predefined encoding from the name and code tables

    static final SparseArray readPredefinedEncoding(final PdfDocumentState current, final CFF_TOPINDEX cff_top, final byte[] fileData)
    {
        // Fills a table from the empty name and code tables together with the document's string
        // count and offsets.
        final SparseArray encodingUIntArray1;
        String[]  names = SparseArrays.EMPTY_NAMES;
        int[] codes = SparseArrays.EMPTY_OFFSETS;

        // With no strings an empty array is returned instead of a 65536-entry one.
        if(SparseArrays.sizeOf(current.stringCount) < 1)
        {
            encodingUIntArray1 = SparseArrays.createEmpty();
        }
        else
        {
            encodingUIntArray1 = SparseArrays.create(65536);
            SparseArrays.fill(names, codes, current.stringCount, current.stringDataOffset, encodingUIntArray1);
        }
        return encodingUIntArray1;
    }


    /***************************************
     ** read string table       *************
     ***************************************/

    // reads the character names of the string table, indexed by SID.
    // SIDs 0-390 are standard, custom strings start at 391.
    // The returned array is terminated by a null entry.

    static String[] readStringTable(PdfDocumentState current, CFF_TOPINDEX cff_top, byte[] fileData)
    {
        // Reads the INDEX at stringOffset: count and offset size, then each string runs from its
        // own offset to the next.
        String[] strings;
        int i, j;
        int count;

        j = cff_top.stringOffset;
        count = ((fileData[j] & 0xFF) << 8) | (fileData[j + 1] & 0xFF);
        j += 2;
        int offsetSize = fileData[j++] & 0xFF;
        strings = J2C.newStringArray(count + 1);
        final int dataStart = indexDataStart(fileData, cff_top.stringOffset);
        for (i = 0; i < count; i++) // read all 'count' strings
        {
            int startPos;
            int len;
            // Offset size 1 reads single bytes and any other size is read as two bytes. Example
            // with size 1 and offsets 1 and 4: the first string starts at dataStart + 1 and is 3
            // bytes long.
            if (offsetSize == 1)
            {
                startPos = dataStart + (fileData[j] & 0xFF);
                len = (fileData[j + 1] & 0xFF) - (fileData[j] & 0xFF);
                j++;
            }
            else
            {
                startPos = dataStart + (((fileData[j] & 0xFF) << 8) | (fileData[j + 1] & 0xFF));
                len = (((fileData[j + 2] & 0xFF) << 8) | (fileData[j + 3] & 0xFF)) - (((fileData[j] & 0xFF) << 8) | (fileData[j + 1] & 0xFF));
                j += 2;
            }
            strings[i] = J2C.newStringCount(fileData, startPos, len);
        }
        // i equals count here, which is the extra slot left for the terminator.
        strings[i] = null;
        return strings;
    }

    /*
     ** finds the sid of a particular string
     */

    static int indexOf(final String strings[], final String string)
    {
        // Returns the index of the first entry equal to string under J2C.compare.
        int i;

        // A null table or a name not present gives -1; the scan stops at the first null entry.
        if (strings != null)
        {
            i = 0;
            while (strings[i] != null)
            {
                final String s = strings[i];
                if (J2C.compare(s, string) == 0)
                    return i;
                i++;
            }
            return -1;
        }
        else
            return -1;
    }

    /* ***************************************
     ** read a supplement table **************
     *******************************************/

    static final SparseArray readSupplementEncoding(final PdfDocumentState current, final CFF_TOPINDEX cff_top, final byte[] fileData)
    {
        // Builds a 65536-entry table from the data at supplementPos, with the count taken from
        // supplementOffset; a count of 0 or less gives null.
        int offset, i, j;
        int adobeFormat, idx, supCount, nSups, code, gid;
        final SparseArray result;

        offset = cff_top.supplementOffset;

        supCount = ((fileData[ offset++ ] & 0xFF) << 8) | (fileData[ offset++ ] & 0xFF);
        if (supCount <= 0 )
            return null;

        result = SparseArrays.create(65536);
        int fdSelect = cff_top.supplementPos;

        offset = fdSelect;

        idx = 1;
        adobeFormat = fileData[ offset++ ] & 0xFF;

        if ( (adobeFormat & 0x80) == 0x80 ) // supplement in format - mark it
            adobeFormat &= 1;

        // Format 0: count - 1 two-byte values map to indices 1, 2 and onward in order.
        if (adobeFormat == 0) // one gid per entry
        {
            supCount--;
            for (i = 0; i < supCount; i++)
            {
                gid = ((fileData[ offset++ ] & 0xFF) << 8) | (fileData[ offset++ ] & 0xFF);
                if (idx < 65536)
                    result.setEntry(idx, gid);
                idx++;
            }
        }
        else if ((adobeFormat == 1) || (adobeFormat == 2))   // ranges
        {
            // Ranges: code 500 with nSups 3 sets the next four indices to 500, 501, 502 and 503; a
            // code of 0 ends the list.
            while (idx < supCount)
            {
                code = ((fileData[ offset++ ] & 0xFF) << 8) | (fileData[ offset++ ] & 0xFF);
                nSups = fileData[ offset++ ] & 0xFF;

                if (adobeFormat == 2) // two-byte range length
                    nSups = (nSups << 8) | (fileData[ offset++ ] & 0xFF);
                if (code == 0)
                    break;

                for (j = 0; j <= nSups; j++)
                {
                    if (idx < 65536)
                        result.setEntry(idx, code + j);
                    idx++;
                }
            }
        }
        return result;
    }

    /*
     ** copies the supplement table into the given encoding
     */

    final static int applySupplementEncoding(PdfDocumentState current, CFF_TOPINDEX cff_top, byte[] fileData, SparseArray cffEncoding)
    {

        // Returns 0 whether or not a supplement table existed.
        int i;
        SparseArray tempArray = readSupplementEncoding(current, cff_top, fileData);
        if (tempArray == null)
            return 0;
        // copy the first segment
        cffEncoding.setSegment(0);
        // Only the first segment of cffEncoding is written, with the matching entries of the
        // supplement table.
        int segmentSize = cffEncoding.getSegmentSize();
        for (i = 0; i < segmentSize; i++)
        {
            cffEncoding.setEntry(i,tempArray.getEntry(i));
        }
        return 0;
    }

    // reads a font encoding

    final static int readEncodingWithSupplement(PdfDocumentState current, CFF_TOPINDEX cff_top, byte[] fileData, SparseArray baseEncoding)
    {
        // Builds a 256-code encoding in three passes: predefined order through the charset when
        // there is no custom encoding, then the document's glyph names resolved through the string
        // table, then a copy into baseEncoding.
        String[] cffStrings;
        SparseArray stringMap;
        SparseArray customEncoding;
        SparseArray standardEncoding;
        int i;

        // create encodings

        customEncoding  = readCustomEncoding(current, cff_top, fileData);      // read encodings maybe
        // readCharset maps SIDs to glyph ids; if it returns null an empty map is used in its
        // place.
        standardEncoding = readCharset(current, cff_top, fileData);            // SID to gid map

        if (customEncoding == null)
        {
            customEncoding = SparseArrays.createEmpty();
            if(standardEncoding == null)
            {
                standardEncoding = SparseArrays.createEmpty();
            }

            stringMap = readPredefinedEncoding(current, cff_top, fileData);        // normal predefined order

            for (i = 0; i < 256; i++)
            {
                int standardIndex = stringMap.getEntry(i);
                // Entry 0 means no SID for that code, so the code is left unset.
                if (standardIndex != 0)
                {
                    customEncoding.setEntry(i, standardEncoding.getEntry(standardIndex));
                }
            }
            SparseArray.sparseArrayDelete(stringMap);
        }

        if (current.glyphNames != null) // we have glyph names - use them to identify actual encoding
        {
            cffStrings = readStringTable(current, cff_top, fileData);                 //  names
            String[] names = SparseArrays.EMPTY_NAMES;
            int[] codes = SparseArrays.EMPTY_OFFSETS;
            stringMap = SparseArrays.create(65536);

            SparseArrays.matchNames(current.glyphNames, names, codes, stringMap);

            for (i = 0; i < 256; i++)  // for all predefined codes
            {
                int standardIndex = stringMap.getEntry(i);
                if (standardIndex != 0)
                {
                    customEncoding.setEntry(i, standardEncoding.getEntry(standardIndex));
                }
            }

            // Custom strings start at SID 391, so a name at position 5 of the string table looks
            // up SID 396; names not found keep the earlier entry.
            for (i = 0; i < 256; i++)                 // rebuild the encoding but this time look for name matches
            {
                if (current.glyphNames[i] != null)
                {
                    int nameIndex = indexOf(cffStrings, current.glyphNames[i]); // the SID
                    if (nameIndex != -1) // found
                    {
                        customEncoding.setEntry(i, standardEncoding.getEntry(391 + nameIndex)); // get the gid
                    }
                }
            }

            // Each string is freed before the table itself, walking up to its null terminator.
            for(i = 0; cffStrings[i] != null; i++)
            {
                final String string = cffStrings[i];
                PDFCommon.pdfFreeBytes(string);
            }
            PDFCommon.pdfFreeBytes(cffStrings);
            SparseArray.sparseArrayDelete(stringMap);
        }

        // copy all 256 items
        baseEncoding.setSegment(0);
        // All 256 codes are copied, zero entries included, so the first segment of baseEncoding is
        // replaced for those codes.
        for (i = 0; i < 256; i++)
        {
            baseEncoding.setEntry(i, customEncoding.getEntry(i));
        }

        SparseArray.sparseArrayDelete(standardEncoding);
        SparseArray.sparseArrayDelete(customEncoding);
        return 0;
    }
}
