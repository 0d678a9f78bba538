package Snow;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class SnowAnn
	implements Serializable
{

	public String annID = "";
	public String annType = "";
	public String annOrdinal = "";
	public String annDelete = "";
	public String annDeleteDate = "";
	public String annDeleteUser = "";
	public String annModifyDate = "";
	public String annModifyUser = "";
	public String annCreateDate = "";
	public String fontBold = "";
	public String fontColor = "";
	public String fontItalic = "";
	public String fontName = "";
	public String fontSize = "";
	public String fontStrike = "";
	public String fontUnderline = "";
	public String lineColor = "NO_COLOR";
	public String lineStyle = "";
	public String lineTransparent = "";
	public String lineWidth = "";
	public String pointArray = "";
	public String fillColor = "NO_COLOR";
	public String annotatedFileName = "ANNOTATED_FILE_NAME";
	public String annotatedDocumentID = "DOC_ID";
	public int pageNumber;
	public boolean double_byte = false;
	public boolean isFilenet = false;

	/**
	 * Builds a complete XML annotation document in a new writer.
	 * The document metadata is written first, then the page content already
	 * held by the given writer is placed unchanged inside the docPages tag.
	 */

	public SnowXMLWriter SANN_write_ann_xml_document(
		SnowXMLWriter out)
		throws IOException
	{
		StringWriter writer = new StringWriter();
		SnowXMLWriter content = new SnowXMLWriter(writer);
		// The page XML is read from the given writer before the new document is built. The given
		// writer itself is not changed, and the returned writer is a different object.
		String pages = out.getWriter().toString();

		// Write the doc tag
		content.writeString("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
		content.writeEntity(
			"document xmlns=\"http://annotations.example/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://annotations.example/XMLSchema flexAnn.xsd\"");
		content.writeEntity("docMeta");
		content.writeEntity("docID").writeText(annotatedDocumentID).endEntity();
		content.writeEntity("docName").writeText(annotatedFileName).endEntity();
		content.writeEntity("isFilenet").writeText(Boolean.toString(isFilenet)).endEntity();
		content.endEntity();//docMeta
		// Layers are written as a single empty layer
		content.writeEntity("docLayers").writeXMLText("<layer/>").endEntity();
		content.writeEntity("docPages");
		content.writeInnerXML(pages);
		content.endEntity();//docPages
		content.endEntity();

		return content;
	}


	/**
	 * Returns a SnowXMLWriter holding the XML segment for the current
	 * annotation list, from
	 * <page> to
	 * </page>
	 * It contains the page metadata and the page objects list.
	 * A new writer is created when none is given. If there are no
	 * annotations, nothing is written.
	 */

	public SnowXMLWriter SANN_write_ann_xml_page(SnowXMLWriter out1)
		throws IOException
	{
		Object out = null;
		if (out1 == null)
		{
			// No writer was given, so the page is written to a new in-memory writer.
			StringWriter writer = new StringWriter();
			out = new SnowXMLWriter(writer);
		}
		else
		{
			out = out1;
		}
		// if the current object is not null build the section
		// else return a NULL section
		if (this.ann_fcs != null)
		{
			String xdb_ind = null;
			((SnowXMLWriter) out).writeEntity("page");
			if (double_byte)
				xdb_ind = "true";
			else
				xdb_ind = "false";
			((SnowXMLWriter) out).writeEntity("pageMeta")
				.writeEntity("pageNumber")
				.writeText(Integer.toString(this.pageNumber))
				.endEntity()
				.writeEntity("pageWidth")
				.writeText(Integer.toString(this.ann_width))
				.endEntity()
				.writeEntity("pageHeight")
				.writeText(Integer.toString(this.ann_height))
				.endEntity()
				.writeEntity("doubleByte")
				.writeText(xdb_ind)
				.endEntity()
				.endEntity();
			((SnowXMLWriter) out).writeEntity("pageObjects");
			//traverse through the list of annotations within page scope
			out = write_xml_annotation_object((SnowXMLWriter) out);
			((SnowXMLWriter) out).endEntity();
			((SnowXMLWriter) out).endEntity();
		} // end if
		return ((SnowXMLWriter) out);
	}

	/**
	 * Writes one annObject entry for every graphic in the annotation chain.
	 * @param out the writer to append to
	 */
	private SnowXMLWriter write_xml_annotation_object(
		SnowXMLWriter out)
		throws IOException
	{
		// Starts at -1 so the first object in the chain gets ordinal 0.
		int ordinal = -1;
		String type = null;
		String txt = null;
		ANN_GRAPHIC_STRUCT temp = ann_fcs;
		//traverse through the list of annotations within page scope
		while (temp != null)
		{
			//Reset those values that my remain between loops
			fillColor = "NO_COLOR";
			fontColor = "NO_COLOR";
			lineColor = "NO_COLOR";
			ordinal = ordinal + 1;
			out.writeEntity("annObject");
			out.writeEntity("annMeta")
				.writeEntity("annID")
				.writeText("ANN_ID")
				.endEntity();
			//Determine the type name for XML output

			switch (temp.graphic_id)
			{
				// Several ids share one type name: 1 to 3 are all "Rectangle", 4 and 7 "Line", 5
				// and 6 "Ellipse", 10 and 11 "Polygon". Filled and highlight variants are told
				// apart only by fillInfo and fillTransparent.
				case 1 :
				case 2 :
				case 3 :
					{
						type = "Rectangle";
						break;
					}
				case 4 :
				case 7 :
					{
						type = "Line";
						break;
					}
				case 5 :
				case 6 :
					{
						type = "Ellipse";
						break;
					}
				case 10 :
				case 11 :
					{
						type = "Polygon";
						break;
					}
				case 18 :
					{
						type = "Circle";
						break;
					}
				default :
					{
						type = getAnnTypeString(temp.graphic_id);
						break;
					}
			}
			out.writeEntity("annType").writeText(type).endEntity();
			out.writeEntity("annLayerID").writeText("ANNOTATION_LAYER_ID").endEntity();
			out.writeEntity("annOrdinal").writeText(Integer.toString(ordinal)).endEntity();
			out.writeEntity("annDelete").writeText("false").endEntity();
			// Create the history tags
			String create_date = "1999-12-31T11:59:59-05:00";
			out.writeEntity("annHistory");
			out.writeEntity("annCreateDate").writeText(create_date).endEntity();
			out.writeXMLText("<annCreateUser/>");
			out.endEntity();
			// The first endEntity closes annHistory and this one closes annMeta, so the history
			// sits inside the meta block.
			out.endEntity();
			out.writeEntity("annTransparent").writeText("false").endEntity();

			// setup the annotation colors for the different types of annotations

			switch (temp.graphic_id)
			{
				case 1 :
				case 2 :
				case 6 :
				case 11 :
				case 18 :
					{
						lineColor = "NO_COLOR";
						fillColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						break;
					}
				case 3 :
				case 4 :
				case 5 :
				case 7 :
				case 10 :
				case 12 :
					{
						fillColor = "NO_COLOR";
						lineColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						break;
					}
				// A sticky note fills with the background colour and draws text in the foreground
				// colour. All other types take their single colour from the foreground fields.
				case 9 :
					{
						lineColor = "NO_COLOR";
						fillColor =
							getColorString(
								temp.bred,
								temp.bgreen,
								temp.bblue);
						fontColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						break;
					}
				case 16 :
					{
						lineColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						fontColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						fillColor = "NO_COLOR";
						break;
					}
			} //end ANN switch

			// Output the font information

			if ((temp.graphic_id == 13)
				|| ((temp.graphic_id == 9))
				|| ((temp.graphic_id == 15))
				|| ((temp.graphic_id == 16)))
			{
				if (temp.text != null)
				{
					txt = new String(temp.text);
				}
				else
				{
					txt = "";
				}
				// This local shadows the fontColor field, so fontInfo always gets the foreground
				// colour, even for id 9, where the field was also set.
				String fontColor =
					getColorString(temp.fred, temp.fgreen, temp.fblue);
				String fontName = temp.font_name;
				String fontSize = Integer.toString(temp.font_height);
				String fontBold = getBoldStyle(temp.bold);
				String fontItalic = getItalicStyle(temp.italic);
				String fontUnderline = "false";
				String fontStrike = "false";
				out.writeEntity("fontInfo");
				out.writeEntity("fontName").writeText(fontName).endEntity();
				out.writeEntity("fontSize").writeText(fontSize).endEntity();
				out.writeEntity("fontBold").writeText(fontBold).endEntity();
				out.writeEntity("fontItalic").writeText(fontItalic).endEntity();
				out.writeEntity("fontStrike").writeText(fontStrike).endEntity();
				out
					.writeEntity("fontUnderline")
					.writeText(fontUnderline)
					.endEntity();
				out.writeEntity("fontColor").writeText(fontColor).endEntity();
				out.endEntity();
			} // end if font information

			// output the line information
			if ((temp.graphic_id == 4)
				|| ((temp.graphic_id == 5))
				|| ((temp.graphic_id == 3))
				|| ((temp.graphic_id == 7))
				|| ((temp.graphic_id == 10))
				|| ((temp.graphic_id == 12))
				|| ((temp.graphic_id == 11))
				|| ((temp.graphic_id == 16)))
			{
				// Build up the various fields for line info
				String lineType = "Solid";
				String lineWidth = (Integer.toString(temp.line_width));

				out.writeEntity("lineInfo");
				out.writeEntity("lineStyle").writeText(lineType).endEntity();
				out.writeEntity("lineWidth").writeText(lineWidth).endEntity();
				// Add line color.  A filled polygon has no line color
				if (temp.graphic_id != 11)
				{
					out
						.writeEntity("lineColor")
						.writeText(lineColor)
						.endEntity();
				}
				else
				{
					out
						.writeEntity("lineColor")
						.writeText("NO_COLOR")
						.endEntity();
				}
				out
					.writeEntity("lineTransparent")
					.writeText("false")
					.endEntity();
				// add the pointArray configuration
				// Only lines, freehand and polygons carry a point list
				String pointList = "";
				if ((temp.graphic_id == 7)
					|| ((temp.graphic_id == 4))
					|| ((temp.graphic_id == 12))
					|| ((temp.graphic_id == 10))
					|| ((temp.graphic_id == 11)))
				{
					SANN_POINT[] pt = null;
					// Lines and arrows store no point list, so their two points are the bounding
					// rectangle corners. Example: rc (10,20)-(30,40) gives "10,20;30,40".
					if ((temp.graphic_id == 12)
							|| ((temp.graphic_id == 4)))
					{
						// Lines and arrows use the corners of their bounding rectangle
						pt = new SANN_POINT[2];
						SANN_POINT pt2 = new SANN_POINT();
						pt2.x = temp.rc.left;
						pt2.y = temp.rc.top;
						SANN_POINT pt3 = new SANN_POINT();
						pt3.x = temp.rc.right;
						pt3.y = temp.rc.bottom;
						pt[0] = pt2;
						pt[1] = pt3;
					}
					else
					{
						pt = temp.freehnd;
					}
					// A null freehnd writes a pointArray element with empty text, not the
					// self-closing form used for ids 3, 5 and 16.
					if (pt != null)
					{
						for (int i = 0; i < pt.length; i++)
						{
							// The point array may have spare trailing slots, so the list stops at
							// the first null entry.
							if (pt[i] == null)
								break;
							if (pointList.length() == 0)
								pointList =
									new StringBuffer()
										.append(pt[i].x)
										.append(",")
										.append(pt[i].y)
										.toString();
							else
								pointList =
									new StringBuffer()
										.append(pointList)
										.append(";")
										.append(pt[i].x)
										.append(",")
										.append(pt[i].y)
										.toString();
						} // end for
					}
					out.writeEntity("pointArray").writeText(pointList).endEntity();
				} // end if
				else
				{
					out.writeXMLText("<pointArray/>");
				} //end else point array
				out.endEntity();
			} //end output the line information

			//Does the object contain fill information
			if ((temp.graphic_id == 1)
				|| ((temp.graphic_id == 2))
				|| ((temp.graphic_id == 6))
				|| ((temp.graphic_id == 9))
				|| ((temp.graphic_id == 11))
				|| ((temp.graphic_id == 18))
				|| ((temp.graphic_id == 9))
				|| ((temp.graphic_id == 13)))
			{
				// The annotation has a fill color.
				out.writeEntity("fillInfo");
				out.writeEntity("fillColor").writeText(fillColor).endEntity();
				// true for a highlight rect and false for the rest

				if (temp.graphic_id == 2)
				{
					out
						.writeEntity("fillTransparent")
						.writeText("true")
						.endEntity();
				}
				else
				{
					out
						.writeEntity("fillTransparent")
						.writeText("false")
						.endEntity();
				}
				out.writeXMLText("<fillTransparentPercent/>");
				out.endEntity();
			} //end fillInfo output

			// annotations with text also output the text
			if ((temp.graphic_id == 9)
				|| (temp.graphic_id == 13)
				|| (temp.graphic_id == 15)
				|| (temp.graphic_id == 16))
			{
				if (double_byte)
				{
					// Double-byte text is Base64 encoded from the raw buffer, limited by
					// data_size. Single-byte text is written trimmed as plain text.
					String encoded = Base64Processor.encode(temp.text, temp.data_size);
					out
						.writeEntity("textString")
						.writeText(encoded)
						.endEntity();
				}
				else
				{

					// txt is only assigned in the font block, which runs for the same ids 9, 13,
					// 15 and 16, so it is never null here. If either id list changes, both must
					// change together.
					out.writeEntity("textString").writeText(txt.trim()).endEntity();

				}

			}
			//  Output the annotation data for a bitmap or transparency object.
			if ((temp.graphic_id == 8)
				|| (temp.graphic_id == 14))
			{
				// Bitmap and transparent bitmap data are stored Base64 encoded from the text
				// buffer.
				String encoded = Base64Processor.encode(temp.text);
				out
					.writeEntity("bitmapData")
					.writeText(encoded)
					.endEntity();
			}

			// add the rotation Angle to the document
			out
				.writeEntity("rotationAngle")
				.writeText(Integer.toString(temp.rotation_angle))
				.endEntity();

			//  add the start x,y and height and width
			out.writeEntity("annStartX").writeText(Integer.toString(temp.rc.left)).endEntity();
			out.writeEntity("annStartY").writeText(Integer.toString(temp.rc.top)).endEntity();
			// Height and width come from the rectangle edges. Example: top 10, bottom 50 gives
			// height 40.
			out.writeEntity("annHeight").writeText(Integer.toString(temp.rc.bottom - temp.rc.top)).endEntity();
			out.writeEntity("annWidth").writeText(Integer.toString(temp.rc.right - temp.rc.left)).endEntity();

			out.endEntity();
			temp = temp.next;
		}
		return out;
	}

	private int getAnnotationObjectData(String input)
	{
		int retval = 0;
		try
		{
			// annID and annCreateDate are optional. annType, annOrdinal and annDelete are
			// required: a missing tag throws here, the method returns -1, and any fields already
			// assigned keep their new values.
			if (SnowXMLParser.getXMLTagValue(input, "annID").size()  > 0)
				this.annID = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annID").elementAt(0)).getChildXML();
			this.annType = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annType").elementAt(0)).getChildXML();
			this.annOrdinal = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annOrdinal").elementAt(0)).getChildXML();
			this.annDelete = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annDelete").elementAt(0)).getChildXML();

			// Delete date and user are read only when annDelete is anything other than exactly
			// "false", and both tags must then be present.
			if (!this.annDelete.equals("false"))
			{
				this.annDeleteDate = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annDeleteDate").elementAt(0)).getChildXML();
				this.annDeleteUser= ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annDeleteUser").elementAt(0)).getChildXML();
			}

			// Modify date and user are read only when an oldchanges tag exists.
			if (SnowXMLParser.getXMLTagValue(input, "oldchanges").size() > 0)
			{
				this.annModifyDate = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annModifyDate").elementAt(0)).getChildXML();
				this.annModifyUser = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annModifyUser").elementAt(0)).getChildXML();
			}
			if (SnowXMLParser.getXMLTagValue(input, "annCreateDate").size()  > 0)
				this.annCreateDate = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annCreateDate").elementAt(0)).getChildXML();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			retval = -1;
		}
		return retval;
	}

	private int getFontInfo(String input)
	{
		int retval = 0;
		try
		{
			// If fontInfo is missing nothing is read and 0 is returned. If it is present, all
			// seven font tags must exist or the result is -1.
			if (SnowXMLParser.getXMLTagValue(input, "fontInfo").size()  > 0)
			{
	      this.fontBold = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontBold").elementAt(0)).getChildXML();
	      this.fontColor = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontColor").elementAt(0)).getChildXML();
	      this.fontItalic = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontItalic").elementAt(0)).getChildXML();
	      this.fontName = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontName").elementAt(0)).getChildXML();
	      this.fontSize = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontSize").elementAt(0)).getChildXML();
	      this.fontStrike = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontStrike").elementAt(0)).getChildXML();
	      this.fontUnderline = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontUnderline").elementAt(0)).getChildXML();
      }
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			retval = -1;
		}
		return retval;
	}

	private int getLineInfo(String input)
	{
		int retval = 0;
		try
		{
			if (SnowXMLParser.getXMLTagValue(input, "lineInfo").size()  > 0)
			{
				this.lineColor = ((XMLNode) SnowXMLParser.getXMLTagValue(input,"lineColor").elementAt(0)).getChildXML();
				this.lineStyle = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "lineStyle").elementAt(0)).getChildXML();
				// lineTransparent is optional. lineColor, lineStyle and lineWidth are required
				// once lineInfo exists.
				if (SnowXMLParser.getXMLTagValue(input, "lineTransparent").size()  > 0)
					this.lineTransparent = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "lineTransparent" ).elementAt(0)).getChildXML();
				this.lineWidth = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "lineWidth").elementAt(0)).getChildXML();
				// This depends on annType having been read first. Rectangles, ellipses and clouds
				// keep their previous pointArray even when the tag is present.
				if ((!this.annType.equalsIgnoreCase("Rectangle")) &&
					  (!this.annType.equalsIgnoreCase("Ellipse")) &&
					  (!this.annType.equalsIgnoreCase("Cloud")) &&
					  (SnowXMLParser.getXMLTagValue(input, "pointArray").size() > 0))
					  this.pointArray = ((XMLNode) SnowXMLParser.getXMLTagValue(input,"pointArray").elementAt(0)).getChildXML();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			retval = -1;
		}
		return retval;
	}

	/**
	 * Maps graphic ids 1 to 18 to type names. Any other id gives "NULL".
	 */
	private String getAnnTypeString(int ann_type)
	{
		String annType = "NULL";
		switch (ann_type)
		{
			case 1 :
				{
					annType = "FilledRectangle";
					break;
				}
			case 2 :
				{
					annType = "HighlightRectangle";
					break;
				}
			case 3 :
				{
					annType = "Rectangle";
					break;
				}
			case 4 :
				{
					annType = "Line";
					break;
				}
			case 5 :
				{
					annType = "Ellipse";
					break;
				}
			case 6 :
				{
					annType = "FilledEllipse";
					break;
				}
			case 7 :
				{
					annType = "Freehand";
					break;
				}
			case 8 :
				{
					annType = "Bitmap";
					break;
				}
			case 9 :
				{
					annType = "Sticky Note";
					break;
				}
			case 10 :
				{
					annType = "Polygon";
					break;
				}
			case 11 :
				{
					annType = "FilledPolygon";
					break;
				}
			case 12 :
				{
					annType = "Arrow";
					break;
				}
			case 13 :
				{
					annType = "Rubber Stamp";
					break;
				}
			case 14 :
				{
					annType = "TransparentBitmap";
					break;
				}
			case 15 :
				{
					annType = "Bubble";
					break;
				}
			case 16 :
				{
					annType = "Cloud";
					break;
				}
			case 17 :
				{
					annType = "CustomStamp";
					break;
				}
			case 18 :
				{
					annType = "Circle";
					break;
				}
		}
		return annType;
	}

	/**
	 * Maps a type name back to its graphic id, ignoring case. Unknown names give -1.
	 */
	private int getAnnTypeInteger(String annType)
	{
		int intType = -1;
		if (annType.equalsIgnoreCase("FilledRectangle"))
			intType = 1;
		else if (annType.equalsIgnoreCase("HighlightRectangle"))
			intType = 2;
		else if (annType.equalsIgnoreCase("Rectangle"))
			intType = 3;
		else if (annType.equalsIgnoreCase("Line"))
			intType = 4;
		else if (annType.equalsIgnoreCase("Ellipse"))
			intType = 5;
		else if (annType.equalsIgnoreCase("FilledEllipse"))
			intType = 6;
		else if (annType.equalsIgnoreCase("Freehand"))
			intType = 7;
		else if (annType.equalsIgnoreCase("Bitmap"))
			intType = 8;
		else if (annType.equalsIgnoreCase("Sticky Note"))
			intType = 9;
		else if (annType.equalsIgnoreCase("Polygon"))
			intType = 10;
		else if (annType.equalsIgnoreCase("FilledPolygon"))
			intType = 11;
		else if (annType.equalsIgnoreCase("Arrow"))
			intType = 12;
		else if (annType.equalsIgnoreCase("Rubber Stamp"))
			intType = 13;
		else if (annType.equalsIgnoreCase("TransparentBitmap"))
			intType = 14;
		else if (annType.equalsIgnoreCase("Bubble"))
			intType = 15;
		else if (annType.equalsIgnoreCase("Cloud"))
			intType = 16;
		else if (annType.equalsIgnoreCase("CustomStamp"))
			intType = 17;
		else if (annType.equals("Circle"))
			intType = 18;

		return intType;
	}

	// Parses a point string of the form "x,y;x,y;..." into an array of points

	private static SANN_POINT[] getPoints(String ptsString)
	{
		// Format is "x,y;x,y". Example: "1,2;3,4" gives two points, and an empty string gives a
		// zero-length array. A token without a comma throws NoSuchElementException, and a
		// non-integer throws NumberFormatException.
		StringTokenizer strToken = new StringTokenizer(ptsString, ";");
		SANN_POINT[] tmp_points = new SANN_POINT[strToken.countTokens()];
		SANN_POINT point = null;
		int index = -1;
		while (strToken.hasMoreTokens())
		{
			index = index + 1;
			StringTokenizer tk = new StringTokenizer(strToken.nextToken(), ",");
			point = new SANN_POINT();
			point.x = Integer.parseInt(tk.nextToken());
			point.y = Integer.parseInt(tk.nextToken());
			tmp_points[index] = point;
			point = null;
		}
		return tmp_points;
	}
	/**
	 * Each component becomes two lowercase hex digits. Example: (255, 8, 0) gives "ff0800". A
	 * component above 255 gives more digits, so the result is longer than six characters.
	 */
	private String getColorString(int red_value, int green_value, int blue_value)
	{
		String _r = Integer.toHexString(red_value);
		String _g = Integer.toHexString(green_value);
		String _b = Integer.toHexString(blue_value);
		String rRGB = _r;
		String gRGB = _g;
		String bRGB = _b;
		// pad single hex digits so each component has two digits
		if (Integer.toHexString(red_value).length() == 1)
			rRGB = (new StringBuffer()).append("0").append(rRGB).toString();
		if (Integer.toHexString(green_value).length() == 1)
			gRGB = (new StringBuffer()).append("0").append(gRGB).toString();
		if (Integer.toHexString(blue_value).length() == 1)
			bRGB = (new StringBuffer()).append("0").append(bRGB).toString();
		String rgbString = "";
		rgbString = new StringBuffer().append(rRGB).append(gRGB).append(bRGB).toString();
		return rgbString;
	}

	/**
	 * Current time in the default locale's long date-time format, so the text depends on the
	 * machine's locale.
	 */
	private String getDate()
	{
		GregorianCalendar g = new GregorianCalendar();
		Date date = g.getTime();
		DateFormat r =
			DateFormat.getDateTimeInstance(
				DateFormat.LONG,
				DateFormat.LONG);
		String strDate = r.format(date);
		return strDate;
	}

	/**
	 * Only exactly 1 means bold. Any other value, including 2 or -1, gives "false".
	 */
	private String getBoldStyle(int bold)
	{
		String bld = "false";
		if (bold == 1)
			bld = "true";
		return bld;
	}

	private int getBoldStyle(String bold)
	{
		int retval = 0;
		// Any case of "true" gives 1. Everything else, including "yes" or "1", gives 0.
		if (bold.equalsIgnoreCase("true"))
			retval = 1;
		return retval;
	}
	private String getItalicStyle(int italic)
	{
		String bld = "false";
		if (italic == 1)
			bld = "true";
		return bld;
	}

	private int getItalicStyle(String italic)
	{
		int retval = 0;
		if (italic.equalsIgnoreCase("true"))
			retval = 1;
		return retval;
	}

  public int 									ann_width;
  public int 									ann_height;
  /**
   * Head of the annotation chain, linked through next. Null means the page has no annotations.
   */
  public ANN_GRAPHIC_STRUCT 	ann_fcs;

}
