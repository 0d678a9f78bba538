package Snow;

// Helpers that set up a canvas from the current text state, read CFF DICT operands and
// parse a CFF top DICT into a top index.
final class CFFEncodingReader
{
    static final int OPERAND_LIMIT = 19;

    // Stores the position and the combined, scaled text matrix of the state in the canvas.
    static int applyMatrix(PdfDocumentState state, Canvas canvas, double x, double y)
    {
        double  scale;

        scale = state.fontSize * state.charSpacing;

        if (state.writingMode == 1)
            scale *= Scales.TEXT_SCALE;

        // The casts truncate toward zero.
        canvas.pixelX            = (int)x;
        canvas.pixelY            = (int)y;
        canvas.baseY     = y * canvas.scaleY;
        canvas.baseX     = y * canvas.scaleX;

        canvas.matrixA     = state.ctmA * state.tmA + state.ctmB * state.tmB;
        canvas.matrixB     = state.ctmA * state.tmC + state.ctmB * state.tmD;
        canvas.matrixC     = state.ctmC * state.tmA + state.ctmD * state.tmB;
        canvas.matrixD     = state.ctmC * state.tmC + state.ctmD * state.tmD;

        // y == 0 gives infinities or NaN here, not an exception.
        canvas.matrixA     = (canvas.matrixA * scale * state.fontScale) / y;
        canvas.matrixB     = (canvas.matrixB * scale * state.fontScale) / y;
        canvas.matrixC     = (canvas.matrixC * scale * state.fontScale) / y;
        canvas.matrixD     = (canvas.matrixD * scale * state.fontScale) / y;

        return 0;
    }

    // Reads an integer DICT operand starting with byte b0 and advances offset[0] past it.
    static final int readIntOperand(boolean top, int b0, byte[] buf, int[] offset, double[] operandArray)
    {
        int b1;
        int b2;
        int b3;
        int operand = 0;

        // In a top DICT only 28 takes a two-byte form; outside it 255 is read the same way. Here
        // 255 falls to the last branch and yields 0. Example: 28 01 00 gives 256.
        if( (top && b0 == 28) || (!top && (b0 == 28 || b0 == 255)) )
        {
            // offset[0] still points at b0, so the size counts b0 as well.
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
            offset[0]++;
            b1      = buf[offset[0]++] & 0xFF;
            b2      = buf[offset[0]++] & 0xFF;
            b3      = buf[offset[0]++] & 0xFF;
            operand = (b1 << 8) | b2;
            operand = (operand << 8) | b3;
            // & binds tighter than |, so only the last byte is masked; a first byte of 0x80 or
            // more gives a negative int.
            operand = (operand << 8) | buf[offset[0]++] & 0xFF;
        }
        else if(b0 <= 246)
        {
            // One-byte form: b0 from 32 to 246 gives -107 to 107, e.g. 139 gives 0.
            operand = b0 - 139;
            offset[0]++;
        }
        else if(b0 <= 250)
        {
            if(truncated(buf, offset, 2))
                return 0;
            // The first read is b0 itself. Example: 247 00 gives 108, 250 FF gives 1131.
            operand = ((buf[offset[0]++] & 0xFF) - 247) * 256 + ((buf[offset[0]++] & 0xFF) + 108);
        }
        else if(b0 <= 254)
        {
            if(truncated(buf, offset, 2))
                return 0;
            // Mirror of the positive form: 251 00 gives -108, 254 FF gives -1131.
            operand = -((buf[offset[0]++] & 0xFF) - 251) * 256 - (buf[offset[0]++] & 0xFF) - 108;
        }
        else
        {
            // Any other leading byte is skipped as a single byte and yields 0.
            offset[0]++;
        }

        return operand;
    }

    // Moves offset[0] to the end of buf when fewer than size bytes remain there.
    private static boolean truncated(byte[] buf, int[] offset, int size)
    {
        if(offset[0] + size <= buf.length)
            return false;
        // Jumping to the end makes the caller's loop stop instead of reading past the buffer.
        offset[0] = buf.length;
        return true;
    }

    // Reads a real DICT operand, packed as nibbles up to the 0xF terminator, and advances offset[0] past it.
    public static double readRealOperand(byte[] buf, int[] offset)
    {
        double operand = 0;
        int     i          = 0;
        byte[]    nibbles    = J2C.newByteArray(30);
        boolean     nibble_mode = true;
        int     nibble     = 0;

        // Skips the leading 30 byte.
        offset[0]++;

// High nibble first; offset moves only after the low nibble is read.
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

// Past 28 characters, nibbles are still consumed up to the terminator but no longer stored;
// stopping at 28 leaves room for the two-character E- case.
if(i > nibbles.length - 2)
    continue;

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
        // Builds ASCII text for Double.parseDouble, e.g. 1e e2 a2 5f yields -2.25.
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
        // Nibble 0xd stores nothing and leaves a zero byte in place.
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

        // Terminator in the high nibble: the low nibble of that byte is skipped too.
        if(nibble_mode == false)
            offset[0]++;

        // Only the terminator was seen.
        if(i == 1)
            return 0.0D;

        // The zero bytes after the terminator are removed by the trim inside Double.parseDouble.
        String  st = new String(nibbles);
        operand = Double.parseDouble(st);

        return operand;
    }

    // Parses the top DICT at buf[offset .. offset + len) into topindex.
    static final int parseTopDict(CFF_TOPINDEX topindex, byte[] buf, int offset, int len)
    {
        int     b0    = 0;
        byte[]    array = J2C.newByteArray(30);
        int[]   offsetA   = new int[1];
        
        double[] operandArray;
        int     operandCount = 0;

        // Holds 15 operands; further ones are still consumed but dropped.
        operandArray = J2C.newDoubleArray(OPERAND_LIMIT - 4) ;
        offsetA[0]    = offset;

        while( offsetA[0] < offset + len && offsetA[0] < buf.length )
        {
            b0 = buf[ offsetA[0] ] & 0xff;
            // Bytes 28 and above start operands, lower ones are operators.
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
                // Byte 31 is skipped as a single byte.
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

            // Step past the operator. Operands are popped from the end, so a single-operand
            // operator takes the last one pushed.
            offsetA[0]++;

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
                topindex.privateSize   = (int)operandArray[--operandCount];
                topindex.privateOffset = (int)operandArray[--operandCount];
            }
            else if(b0 == 13 && operandCount >= 1)
                topindex.uniqueId      = (int)operandArray[--operandCount];
            else if(b0 == 12)
            {
                // two-byte operator
                if(offsetA[0] >= buf.length)
                    break;
                // Escape operator: the next byte selects the operator; if 12 is the last byte,
                // parsing stops.
                b0 = buf[offsetA[0]++] & 0xFF;

                if(b0 == 5 && operandCount >= 1)
                    topindex.fontBBoxOffset = (int)operandArray[--operandCount];
                else if(b0 == 6 && operandCount >= 1)
                    topindex.charstringType = (int)operandArray[--operandCount];
                else if(b0 == 7 && operandCount >= 6)
                {
                    operandCount -= 3;
                    topindex.fontMatrix[0] = operandArray[operandCount];
                    operandCount -= 3;
                    topindex.fontMatrix[1] = operandArray[operandCount];
                }
                else if(b0 == 30 && operandCount >= 3)
                {
                    topindex.isCidFont   = true;
                    topindex.rosRegistry    = (int)operandArray[--operandCount];
                    topindex.rosOrdering    = (int)operandArray[--operandCount];
                    topindex.rosSupplement  = (int)operandArray[--operandCount];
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
                    topindex.privateSize   = (int)operandArray[--operandCount];
                    topindex.privateOffset = 0;
                }
                else if(b0 == 37 && operandCount >= 1)
                    topindex.fdArrayOffset = (int)operandArray[--operandCount];
                else if(b0 == 38)
                    operandCount--;
            }

            // Operands never carry over to the next operator; this also undoes counts that the
            // bare decrements above drive to -1.
            operandCount = 0;
        }

        PDFCommon.pdfFreeBytes(array);
        PDFCommon.pdfFreeBytes(operandArray);
        return 0;
    }
}
