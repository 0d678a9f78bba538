package Snow;
import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * Holds the tag values of the annotation read most recently. read_xml_ann overwrites them for each
 * annotation. Colours are hex RGB strings, and the text "NO_COLOR" means no colour.
 */
public class SnowAnn implements Serializable
{
    public int ann_width;
    public int ann_height;
    public String annStartX = "";
    public String annStartY = "";
    public String annHeight = "";
    public String annWidth = "";
    public String annTransparent = "";
    public String annType = "";
    public String fontBold = "";
    public String fontColor = "";
    public String fontItalic = "";
    public String fontName = "";
    public String fontSize = "";
    /**
     * The text "NO_COLOR" marks an absent colour. The choice of graphic type in read_xml_ann
     * compares against it ignoring case.
     */
    public String lineColor = "NO_COLOR";
    public String lineWidth = "";
    public String pointArray = "";
    public String fillColor = "NO_COLOR";
    public String fillTransparent = "";
    public String textString = "";
    /**
     * Stays null until a rotationAngle tag is read. A null value gives a rotation of 0.
     */
    public String rotationAngle = null;
    /**
     * Once any page is flagged double byte, this stays true for all later pages and later calls.
     * The doubleByte local in read_xml_ann is reset for each page instead.
     */
    public boolean double_byte = false;

// Reads the XML annotations of the given page and adds each one as an annotation object
private int read_xml_ann(MultiSourceReader file_ptr, int page_no)
                            {
                            // Only annotations on page page_no are added. Returns the result of
                            // the last helper call, or 0 when none ran. Any parse failure ends the
                            // whole read at the outer catch, and annotations already added stay
                            // added.
                            String temp_string;
                            String temp_string2;
                            String temp_string3;
                            String doubleByteFlag;
                            byte[] file_buff;
                            byte[] data;
                            Vector annPage;
                            Vector annObject;
                            Vector docRoot;
                            String metaData;
                            String annBody;
                            String tempXML;
                            int ret=0;
                            int doubleByte=0;
                            ANN_GRAPHIC_STRUCT ann_struct;
                            SANN_RECT rc = null;
                            SANN_POINT[] points = null;
                            int ix, bindex;

                            data=null;
                            ann_struct=null;
                            file_buff=new byte[file_ptr.length];
                            temp_string="";
                            temp_string2="";
                            temp_string3="";

                            file_ptr.read(file_buff, 0, file_ptr.length);

                            try	{
                                // Get the document root object first
                                temp_string=new String(file_buff);

                                // The buffer is turned into text with the platform default
                                // charset. A missing docPages tag makes elementAt(0) throw, which
                                // ends the read with nothing added.
                                docRoot = SnowXMLParser.getXMLTagValue(temp_string, "docPages");
                                temp_string = ((XMLNode)docRoot.elementAt(0)).getChildXML();
                                annPage = SnowXMLParser.breakupPages(temp_string);

                                // An empty docPages body adds nothing and returns 0.
                                if(temp_string.length()!=0)
                                    {
                                    for(ix=0; ix<annPage.size(); ix++) // Loop thru all pages
                                        {
                                        tempXML = (String)annPage.elementAt(ix);
                                        // pageNumber, pageWidth and pageHeight are required on
                                        // every page, including pages other than page_no. A
                                        // missing one aborts the read.
                                        temp_string = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "pageNumber").elementAt(0)).getChildXML();
                                        temp_string2 = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "pageWidth").elementAt(0)).getChildXML();
                                        temp_string3 = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "pageHeight").elementAt(0)).getChildXML();
                                        try
                                            {
                                            // Optional tag; a missing one throws and is ignored
                                            doubleByte=0;
                                            doubleByteFlag = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "doubleByte").elementAt(0)).getChildXML();
                                            }
                                        catch(Exception e)
                                            {
                                            doubleByteFlag=null;
                                            }

                                        if(doubleByteFlag != null)
                                            {
                                            // Case sensitive, so only the exact text "true" flags
                                            // the page.
                                            if(doubleByteFlag.equals("true"))
                                                {
                                                double_byte=true;
                                                doubleByte=1;
                                                } // end if
                                            } // end if

                                        // pageNumber must be a decimal integer. A bad value on any
                                        // page before the match aborts the read.
                                        if(Integer.parseInt(temp_string)==page_no)
                                            {
                                            annObject = SnowXMLParser.getXMLTagValue(tempXML, "annObject");

                                            for(bindex=0; bindex<annObject.size(); bindex++) // Loop thru all ann under this page
                                                {
                                                ann_struct = new ANN_GRAPHIC_STRUCT();
                                                ann_struct.rc =  new SANN_RECT();
                                                // First find out about meta data as there
                                                // is no point continuing without it.
                                                // If we are able to parse it then it is a
                                                // valid annotation
                                                lineColor="NO_COLOR";
                                                // Colours are reset for each annotation, so a
                                                // missing fillColor or lineColor tag means no colour
                                                // rather than the previous annotation's value.
                                                fillColor="NO_COLOR";
                                                fontColor="NO_COLOR";
                                                annBody = ((XMLNode)annObject.elementAt(bindex)).getChildXML();

                                                // annMeta is required. A missing one aborts the
                                                // remaining annotations and pages.
                                                metaData = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annMeta").elementAt(0)).getChildXML();
                                                ret = getAnnotationObjectData(annBody);
                                                // Start coordinates of the annotation
                                                annStartX = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annStartX").elementAt(0)).getChildXML();
                                                annStartY = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annStartY").elementAt(0)).getChildXML();
                                                annHeight = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annHeight").elementAt(0)).getChildXML();
                                                annWidth  = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annWidth").elementAt(0)).getChildXML();

                                                if(SnowXMLParser.getXMLTagValue(annBody, "annTransparent").size() > 0)
                                                    annTransparent = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annTransparent").elementAt(0)).getChildXML();
                                                // The font info used by the annotation
                                                ret = getFontInfo(annBody);
                                                // Line colour and line width info
                                                ret = getLineInfo(annBody);
                                                if(SnowXMLParser.getXMLTagValue(annBody, "fillColor").size() > 0)
                                                    fillColor = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "fillColor").elementAt(0)).getChildXML();
                                                // Fill transparency flag
                                                if(SnowXMLParser.getXMLTagValue(annBody, "fillTransparent").size() > 0)
                                                    fillTransparent = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "fillTransparent").elementAt(0)).getChildXML();
                                                // Text string used by the annotation
                                                if(SnowXMLParser.getXMLTagValue(annBody, "textString").size() > 0)
                                                    {
                                                    textString = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "textString").elementAt(0)).getChildXML();
                                                    textString = SnowXMLWriter.decodeFromXML(textString);
                                                    }
                                                // Rotation angle
                                                if(SnowXMLParser.getXMLTagValue(annBody, "rotationAngle").size() > 0)
                                                    rotationAngle = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "rotationAngle").elementAt(0)).getChildXML();
                                                // Gather all necessary page properties for later use
                                                ann_width = Integer.parseInt(temp_string2);
                                                // These are the page's width and height, so they are
                                                // the same for every annotation on the page.
                                                ann_height = Integer.parseInt(temp_string3);

                                                if(pointArray.length() > 0)
                                                    {
                                                    // points array used with this annotation
                                                    points = getPoints(pointArray);
                                                    // Four per point, e.g. 3 points give a data_size of
                                                    // 12. Bitmap and text types replace this size below.
                                                    ann_struct.data_size = (points.length)*4;
                                                    }
                                                else
                                                    {
                                                    data = null;
                                                    }
                                                // Enter values into ann structure
                                                // First figure out what type of annotation this is
                                                // Next set all the necessary graphic parms
                                                // based on the annotation type

                                                if(annType.equalsIgnoreCase("Rectangle") == true)
                                                    {
                                                    // Outline only gives 3. Filled with fillTransparent
                                                    // TRUE gives 2 and FALSE gives 1, compared ignoring
                                                    // case. Any other combination assigns no id here.
                                                    if(fillColor.equalsIgnoreCase("NO_COLOR") && !lineColor.equalsIgnoreCase("NO_COLOR"))// Rectangle only
                                                        ann_struct.graphic_id = 3;
                                                    if(!fillColor.equalsIgnoreCase("NO_COLOR") && fillTransparent.equalsIgnoreCase("TRUE")) // Filled Transparent rectangle only
                                                        ann_struct.graphic_id = 2;
                                                    if(!fillColor.equalsIgnoreCase("NO_COLOR") && fillTransparent.equalsIgnoreCase("FALSE")) // Filled rectangle only
                                                        ann_struct.graphic_id = 1;
                                                    }
                                                else if(annType.equalsIgnoreCase("Ellipse") == true)
                                                    {
                                                    // Fill without a line gives 6, and a line without
                                                    // fill gives 5. Both or neither assign no id here.
                                                    if(!fillColor.equalsIgnoreCase("NO_COLOR") && lineColor.equalsIgnoreCase("NO_COLOR"))// Filled ellipse only
                                                        ann_struct.graphic_id = 6;
                                                    if(fillColor.equalsIgnoreCase("NO_COLOR") && !lineColor.equalsIgnoreCase("NO_COLOR")) // Ellipse only
                                                        ann_struct.graphic_id = 5;
                                                    }
                                                else if(annType.equalsIgnoreCase("Polygon") == true)
                                                    {
                                                    // Outline only gives 10, and every other combination
                                                    // gives 11.
                                                    if(fillColor.equalsIgnoreCase("NO_COLOR") && !lineColor.equalsIgnoreCase("NO_COLOR")) // Outline polygon
                                                        ann_struct.graphic_id = 10;
                                                    else
                                                        ann_struct.graphic_id = 11;
                                                    }
                                                else if(annType.equalsIgnoreCase("Line") == true) // Line only
                                                    {
                                                    // More than two points gives 7, otherwise 4.
                                                    if(points.length>2)
                                                        ann_struct.graphic_id = 7;
                                                    else
                                                        ann_struct.graphic_id = 4;
                                                    }
                                                else
                                                    {
                                                    ann_struct.graphic_id=getAnnTypeInteger(annType);
                                                    }
                                                ann_struct.height=Integer.parseInt(annHeight);
                                                ann_struct.width=Integer.parseInt(annWidth);
                                                if(rotationAngle == null)
													ann_struct.rotation_angle=0;
                                                else
													ann_struct.rotation_angle=Integer.parseInt(rotationAngle);

                                                // Edges come from the start point and size, e.g.
                                                // start 10,20 with width 50 and height 30 gives left
                                                // 10, top 20, right 60, bottom 50.
                                                ann_struct.rc.right=(Integer.parseInt(annWidth)+Integer.parseInt(annStartX));
                                                ann_struct.rc.left=(Integer.parseInt(annStartX));
                                                ann_struct.rc.top=(Integer.parseInt(annStartY));
                                                ann_struct.rc.bottom=(Integer.parseInt(annHeight)+Integer.parseInt(annStartY));
                                                // Now fill the colors
                                                Color c,fg=Color.white;

                                                // Ids 1, 2, 6, 11 and 18 take their main colour from
                                                // fillColor, which must then be hex. The others use
                                                // lineColor, where empty or NO_COLOR falls back to
                                                // red. A value such as "FF8000" parses to red 255,
                                                // green 128, blue 0.
                                                if(ann_struct.graphic_id!=1 && ann_struct.graphic_id!=2 && ann_struct.graphic_id!=6 && ann_struct.graphic_id!=11 && ann_struct.graphic_id!=18)
                                                    {
                                                    if(lineColor.equals(""))
                                                        {
                                                        c=Color.red;
                                                        } else if(lineColor.equals("NO_COLOR"))
                                                        {
                                                        c=Color.red;
                                                        }
                                                    else
                                                        c=new Color(Integer.parseInt(lineColor, 16));
                                                    }
                                                else c=new Color(Integer.parseInt(fillColor, 16));

                                                // Ids 9, 13 and 16 take the foreground from
                                                // fontColor. It must be hex, because it is reset to
                                                // NO_COLOR for each annotation. Id 9 also needs a
                                                // hex fillColor for the background.
                                                if(ann_struct.graphic_id==9)
                                                    {
                                                    fg=new Color(Integer.parseInt(fontColor, 16));
                                                    ann_struct.fred=fg.getRed();
                                                    ann_struct.fgreen=fg.getGreen();
                                                    ann_struct.fblue=fg.getBlue();

                                                    fg=new Color(Integer.parseInt(fillColor, 16));
                                                    ann_struct.bred=fg.getRed();
                                                    ann_struct.bgreen=fg.getGreen();
                                                    ann_struct.bblue=fg.getBlue();
                                                    }

                                                if(ann_struct.graphic_id==13)
                                                    {
                                                    fg=new Color(Integer.parseInt(fontColor, 16));
                                                    ann_struct.fred=fg.getRed();
                                                    ann_struct.fgreen=fg.getGreen();
                                                    ann_struct.fblue=fg.getBlue();

                                                    fg=Color.white;
                                                    // Ids 13 and 16 use a white background when there is
                                                    // no fill colour.
                                                    if(!fillColor.equals("NO_COLOR")) fg=new Color(Integer.parseInt(fillColor, 16));
                                                    ann_struct.bred=fg.getRed();
                                                    ann_struct.bgreen=fg.getGreen();
                                                    ann_struct.bblue=fg.getBlue();
                                                    }

                                                if(ann_struct.graphic_id==16)
                                                    {
                                                    fg=new Color(Integer.parseInt(fontColor, 16));
                                                    ann_struct.fred=fg.getRed();
                                                    ann_struct.fgreen=fg.getGreen();
                                                    ann_struct.fblue=fg.getBlue();

                                                    fg=Color.white;
                                                    if(!fillColor.equals("NO_COLOR")) fg=new Color(Integer.parseInt(fillColor, 16));
                                                    ann_struct.bred=fg.getRed();
                                                    ann_struct.bgreen=fg.getGreen();
                                                    ann_struct.bblue=fg.getBlue();
                                                    }

                                                // Every other id uses c as the foreground. The
                                                // background fields are not assigned for them here.
                                                if(ann_struct.graphic_id!=9 && ann_struct.graphic_id!=13 && ann_struct.graphic_id!=16)
                                                    {
                                                    ann_struct.fred=c.getRed();
                                                    ann_struct.fgreen=c.getGreen();
                                                    ann_struct.fblue=c.getBlue();
                                                    }

                                                if(ann_struct.graphic_id==8)
                                                    {
                                                    // Id 8 requires a Base64 bitmapData tag. data_size
                                                    // becomes the decoded byte count, replacing any
                                                    // point-based size.
                                                    data=Base64Processor.decode(((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "bitmapData").elementAt(0)).getChildXML());
                                                    ann_struct.data_size=data.length;
                                                    }
                                                else if(ann_struct.graphic_id!=13 && ann_struct.graphic_id!=15 && ann_struct.graphic_id!=1 && ann_struct.graphic_id!=2 && ann_struct.graphic_id!=6 && ann_struct.graphic_id!=9 && ann_struct.graphic_id!=18)
                                                    {
                                                    // Only these ids need a numeric lineWidth, and id 16
                                                    // is among them.
                                                    ann_struct.line_style=0;
                                                    ann_struct.line_width=Integer.parseInt(lineWidth);
                                                    }
                                                if(ann_struct.graphic_id==13 || ann_struct.graphic_id==9 || ann_struct.graphic_id==16)
                                                    {
                                                    ann_struct.font_name=fontName;
                                                    ann_struct.font_height=Integer.parseInt(fontSize);

                                                    // Double byte text is stored Base64 encoded
                                                    if(doubleByte == 1)
                                                        {
                                                        // On a page flagged doubleByte, textString is Base64
                                                        // and is used as the decoded bytes.
                                                        ann_struct.text = Base64Processor.decode(textString);
                                                        data = ann_struct.text;
                                                        ann_struct.data_size = ann_struct.text.length;
                                                        }
                                                    // Plain text; widened to two bytes per character
                                                    // when the document is double byte
                                                    else
                                                        {
                                                        // getBytes uses the platform default charset.
                                                        ann_struct.text = textString.getBytes();
                                                        data = ann_struct.text;
                                                        ann_struct.data_size = ann_struct.text.length;

                                                        // Precede every byte with 0x00
                                                        if(doubleByte == 0 && double_byte == true)
                                                            {
                                                            // Applies when an earlier page set double_byte but
                                                            // this page did not. For example "AB" becomes 00 41
                                                            // 00 42 and data_size goes from 2 to 4.
                                                            // ann_struct.text keeps the narrow bytes.
                                                            data = new byte[ann_struct.data_size*2];

                                                            for(int i=0; i<ann_struct.data_size; i++)
                                                                {
                                                                data[i*2]=0;
                                                                data[(i*2)+1]=ann_struct.text[i];
                                                                }

                                                            ann_struct.data_size=ann_struct.data_size*2;
                                                            } // end if
                                                        } // end if

                                                    ann_struct.edit_hwnd=null;
                                                    ann_struct.bold=getBoldStyle(fontBold);
                                                    ann_struct.italic=getItalicStyle(fontItalic);
                                                    }
                                                // SANN_add_object receives its own rectangle, which
                                                // shares no object with ann_struct.
                                                rc = new SANN_RECT();
                                                rc.right = ann_struct.rc.right;
                                                rc.left = ann_struct.rc.left;
                                                rc.top = ann_struct.rc.top;
                                                rc.bottom = ann_struct.rc.bottom;

                                                // These pass the ann_struct values for every type,
                                                // including fields this type left unassigned.
                                                SANN_set_fcolor(ann_struct.fred, ann_struct.fgreen, ann_struct.fblue);
                                                SANN_set_bcolor(ann_struct.bred, ann_struct.bgreen, ann_struct.bblue);
                                                SANN_set_line_width(ann_struct.line_width);
                                                SANN_set_line_style(ann_struct.line_style);

                                                SANN_set_font(ann_struct.font_name, ann_struct.italic, ann_struct.bold, ann_struct.font_height);
                                                SANN_add_object(ann_struct.graphic_id, rc, data, points, ann_struct.data_size);
                                                } // end for
                                            } // end if
                                        } // end for
                                    } // end if
                                }
                            catch(Exception e)
                                {
                                // Stops all further parsing. Objects already added remain, and the
                                // last helper result is returned.
                                e.printStackTrace();
                                }

                            return (ret);
                            }

    /**
     * Decodes hex digit pairs from hexS, starting at offset, into binS from index bP, until a '>'
     * or endOffset. Returns the number of bytes stored, or the negative hexDigit result on a bad
     * digit; in that case binS gets no terminating 0 and buffBytes is not set. buffBytes[0], when
     * given, receives the offset where scanning stopped.
     */
    static int  pdfDecodeHex(byte[] hexS, int endOffset, int offset, byte[] binS, int unusedInt, int bP, int code, int[] buffBytes)
        {
        byte        ch;
        byte        ch2;
        byte        b;
        int    val;
        int    i;
        int dBS;

        // dBS is the write index. bP keeps the start so the count can be taken as dBS - bP.
        dBS = bP;

        nextByte:
        while (true)
            {
            // Stop once the output position reaches the requested limit
            if(((code >= 1) && (dBS >= code)) || (dBS >= binS.length - 1))
                {
                // A code of 1 or more is an absolute index limit in binS, not a count from bP. The
                // last slot of binS is always left for this terminating 0.
                binS[dBS] = 0;
                if(buffBytes != null)
                    buffBytes[0] = offset;
                return(dBS - bP);
                }

            // A '>' ends the input and is not consumed, so buffBytes[0] points at it. CR and LF
            // are skipped between and within pairs.
            while((offset < endOffset) && ((ch = hexS[offset])!= '>'))
                {
                offset++;
                if ((ch != '\r') && (ch != '\n'))
                    {
                    val = PDFCommon.hexDigit(ch);

                    if (val < 0)
                        {
                        i = val;
                        return(i);
                        }

                    // High digit first: "4F" gives 0x40 + 0x0F = 0x4F. Byte overflow wraps to the
                    // same bit pattern.
                    b = (byte)(val << 4);
                    while((offset < endOffset) && ((ch2 = hexS[offset])!= '>'))
                        {
                        offset++;
                        if ((ch2 != '\r') && (ch2 != '\n'))
                        {
                        val = PDFCommon.hexDigit(ch2);

                        if (val < 0)
                            {
                            i = val;
                            return(i);
                            }

                        // The storing test uses the absolute offset after the second digit, so
                        // line breaks shift which pairs are kept. With digits from offset 0 and no
                        // breaks, "41424344" stores only 0x42 and 0x44, and the pairs ending at
                        // offsets 2 and 6 are dropped.
                        b += (byte)val;

                        // Store only when (offset - 2) is not a multiple of 4
                        if((offset-2) % 4 != 0)
                            binS[dBS++] = b;
                        // Returns to the limit check before each new pair.
                        continue nextByte;
                        }
                        }

                    // No second digit follows
                    binS[bP++] = b;
                    binS[dBS] = 0;
                    if(buffBytes != null)
                        buffBytes[0] = offset;
                    return(dBS - bP);
                    }
            } //End WHile

            binS[dBS] = 0;
            if(buffBytes != null)
                buffBytes[0] = offset;
            return(dBS - bP);
                }
        }

}
