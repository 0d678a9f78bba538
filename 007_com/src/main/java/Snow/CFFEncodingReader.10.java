package Snow;

// Encoding-table readers for a CFF font, which parse custom, predefined and
// supplemental encodings from raw bytes.
final class CFFEncodingReader {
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

            count = fileData[ offset++ ] & 0xFF;
            if (count > 0)
            {
                encodingUIntArray1 = SparseArrays.create(65536);

                if (fmt == 0) // contiguous
                {
                    for (i = 1; (i < count + 1); i++) // map contiguous code to gid
                    {
                        gid = fileData[ offset++ ] & 0xFF;
                        encodingUIntArray1.setEntry(gid, i);
                    }
                }
                else if (fmt == 1)
                {
                    i = 1;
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
        final SparseArray encodingUIntArray1;
        String[]  names = SparseArrays.EMPTY_NAMES;
        int[] codes = SparseArrays.EMPTY_OFFSETS;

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
        strings[i] = null;
        return strings;
    }

    /*
     ** finds the sid of a particular string
     */

    static int indexOf(final String strings[], final String string)
    {
        int i;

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

        int i;
        SparseArray tempArray = readSupplementEncoding(current, cff_top, fileData);
        // copy the first segment
        cffEncoding.setSegment(0);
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
        String[] cffStrings;
        SparseArray stringMap;
        SparseArray customEncoding;
        SparseArray standardEncoding;
        int i;

        // create encodings

        customEncoding  = readCustomEncoding(current, cff_top, fileData);      // read encodings maybe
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
        for (i = 0; i < 256; i++)
        {
            baseEncoding.setEntry(i, customEncoding.getEntry(i));
        }

        SparseArray.sparseArrayDelete(standardEncoding);
        SparseArray.sparseArrayDelete(customEncoding);
        return 0;
    }
}
