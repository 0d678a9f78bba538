/*
 * Converts a marker-delimited text description of a page into PDF page-content operators and
 * resource dictionaries. parseHeader must run first: it bounds the content between %%SOF and
 * %%EOF, reads the page size, and builds linked lists of distinct fonts and of embedded images in
 * the shared PdfContext. parseContent then scans /Key or %%Key entries in order, loads their
 * operands into the context, and calls a write method that emits operators through writeOp,
 * flipping y against pageHeight. textState in the context records whether a BT text object is
 * open; the line, rectangle, move and image writers close it with ET, and parseContent closes it
 * at the end. writeFonts and writeImageObject emit the resource entries for a font or image chosen
 * by its index in those lists.
 */
package Snow;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class PdfContentWriter {
  static final int KIND_NEW = 0;
  static final int KIND_VOID = 1;
  static final int KIND_STRING = 2;
  static final int KIND_CLASS = 3;
  static final int KIND_RETURN = 4;
  static final int KIND_SUPER = 5;
  /**
   * Capacity of the buffer that holds one escaped text run; characters whose escaped form would no
   * longer fit are dropped while scanning still continues to %%EOT.
   */
  static final int BUFFER_SIZE = 5000;

  // Parse the PDF header
  static int parseHeader(PdfContext pdf) {
    // %%SOF is searched for only within the first 500 bytes; if it is not there, the result is -3.
    int i;
    for (i = 0; i < 500; i++) {
      if (pdf.content[i] == '%' && 
	  !differsAt("%%SOF", pdf.content, i, 5)) { // marks the start
	break;
      }
    }
    if (i == 500) {
      return -3;
    }
    // The %%EOF search starts at the %%SOF position and stops 5 bytes before the array end, so the
    // 5-byte marker always fits.
    for (; i <= pdf.content.length - 5; i++) {
      if (pdf.content[i] == '%' && 
	  !differsAt("%%EOF", pdf.content, i, 5)) { // marks the end
	break;
      }
    }
    if (i > pdf.content.length - 5) {
      return -3;
    }
    // contentLength becomes the offset of %%EOF, so every later scan stops before the end marker
    // rather than at the array length.
    pdf.contentLength = i;
    
    // Parse the header section for the page format
    int ret = readPageSize(pdf);
    // The three loaders run in this order, each scanning from offset 0, and the first negative
    // code is returned unchanged.
    if (ret < 0) {
      return ret;
    }
    // Collect the font entries
    ret = loadFonts(pdf, pdf.docId);
    if (ret < 0) {
      return ret;
    }
    // Collect the image entries
    ret = loadImages(pdf, pdf.docId);
    if (ret < 0) {
      return ret;
    }
    return 0;
  }

  // Parse and convert PDF content to local storage content
  static int parseContent(PdfContext pdf) {
    // errorCode keeps only the result of the most recent write call, while imageError keeps the
    // last nonzero image result so a later successful command cannot hide it; the return prefers
    // imageError.
    int errorCode = 0;
    int imageError = 0;
    int pointer;
    byte[] content = pdf.content;
    double[] operands = new double[8];
    int[] length = new int[2];
    byte[] dataBuffer = new byte[BUFFER_SIZE];
    if (dataBuffer == null) {
      return -1;
    }
    // imageCount numbers DrawImage commands in order of appearance, so the nth command draws the
    // nth entry collected by loadImages.
    int imageCount = 0;
    pdf.textState = 0;
   // Each pass skips to the next '/' or '%', then past the whole run of them, so /Key and %%Key
   // are both matched on the bytes after the marks.
   for (pointer = 0; pointer < pdf.contentLength;) {
      // Skip to the next "/" or "%"
      while (content[pointer] != '/' && content[pointer] != '%' &&
             pointer < pdf.contentLength) {
        pointer += 1;
      }
      if (pointer >= pdf.contentLength) {
        break;
      }
      // Skip any leading slashes, if present
      while ((content[pointer] == '/' || content[pointer] == '%') &&
             pointer < pdf.contentLength) {
        pointer += 1;
      }
      if (pointer >= pdf.contentLength) {
        break;
      }
      // If it is "Font" ?
      if (content[pointer] == 'F' &&
          !differsAt("Font", content, pointer, 4)) {
        // Only when the byte after Font is at most 65 is this a font selection; selectFont returns
        // the offset after the /FontItalic value, and a negative result, such as a missing
        // /FontHeight, ends the scan. Other Font-prefixed keys just skip four bytes.
        if (content[pointer + 4] <= 65) {
          pointer = selectFont(pdf, pointer);
          if (pointer < 0) {
            break;
          }
        } else {
          pointer += 4;
        }
      // If it is "Xpos" ?
      } else if (content[pointer] == 'X' &&
          !differsAt("Xpos", content, pointer, 4)) {
        pointer = readOperands(content, pointer, operands, null, length);
        // Xpos and Ypos only set lastX and lastY; they take effect when the next SOT copies them
        // to curX and curY. Drawing writers also overwrite lastX and lastY, so text without its
        // own Xpos follows the end point of the last drawn shape.
        pdf.lastX = operands[0];
      // If it is "Ypos" ?
      } else if (content[pointer] == 'Y' &&
          !differsAt("Ypos", content, pointer, 4)) {
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.lastY = operands[0];
      // If it is "SOT" ?
      } else if (content[pointer] == 'S' &&
          !differsAt("SOT", content, pointer, 3)) {  // Start Of Text
        // Passing dataBuffer makes readOperands copy the escaped text up to %%EOT and store its
        // length in length[0]; the text is then placed at lastX, lastY.
        pointer = readOperands(content, pointer, operands, dataBuffer, length);
        pdf.curX = pdf.lastX;
        pdf.curY = pdf.lastY;
        pdf.dataBuffer = dataBuffer;
        pdf.dataLength = length[0];
        errorCode = writeText(pdf);
      // If it is "DrawImage" ?
      } else if (content[pointer] == 'D' &&
                 !differsAt("DrawImage", content, pointer, 9)) {
        // Operands are x, y, width and height in that order, e.g. 'DrawImage = 10 20 100 50' gives
        // curX 10, curY 20, rectWidth 100, rectHeight 50.
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.curX = operands[0];
        pdf.curY = operands[1];
        pdf.rectWidth = operands[2];
        pdf.rectHeight = operands[3];
        errorCode = writeImage(pdf, imageCount);
        if (errorCode != 0) {
          imageError = errorCode;
        }
        imageCount += 1;
      // If it is "Moveto" ?
      } else if (content[pointer] == 'M' &&
                 !differsAt("Moveto", content, pointer, 6)) {
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.curX = operands[0];
        pdf.curY = operands[1];
        errorCode = writeMoveTo(pdf);
      // If it is "Line" ?
      } else if (content[pointer] == 'L' &&
                 !differsAt("Line", content, pointer, 4)) {
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.curX = operands[0];
        pdf.curY = operands[1];
        errorCode = writeLineTo(pdf);
      // If it is "Rectangle" ?
      } else if (content[pointer] == 'R' &&
                 !differsAt("Rectangle", content, pointer, 9)) {
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.curX = operands[0];
        pdf.curY = operands[1];
        pdf.rectWidth = operands[2];
        pdf.rectHeight = operands[3];
        errorCode = writeRectOutline(pdf);
      // If it is "FilledRectangle" ?
      } else if (content[pointer] == 'F' &&
                 !differsAt("FilledRectangle", content, pointer, 15)) {
        // Because Font is tested first and its comparison fails on 'Fill', FilledRectangle reaches
        // this branch; it fills the rectangle with F instead of stroking it.
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.curX = operands[0];
        pdf.curY = operands[1];
        pdf.rectWidth = operands[2];
        pdf.rectHeight = operands[3];
        errorCode = writeRectFilled(pdf);
      // If it is "Curve" ?
      } else if (content[pointer] == 'C' &&
                 !differsAt("Curve", content, pointer, 5)) {
        // The four operands fill curX, curY, rectWidth and rectHeight; writeCurveTo draws from
        // curX, curY using the x2, y2, x3 and y3 fields of the context.
        pointer = readOperands(content, pointer, operands, null, length);
        pdf.curX = operands[0];
        pdf.curY = operands[1];
        pdf.rectWidth = operands[2];
        pdf.rectHeight = operands[3];
        errorCode = writeCurveTo(pdf);
      // If it is "Color" ?
      } else if (content[pointer] == 'C' &&
                 !differsAt("Color", content, pointer, 5)) {
        pointer = readOperands(content, pointer, operands, null, length);
        // A color is written only when one of the truncated components differs from the current
        // one, so repeated identical Color entries emit nothing.
        if (pdf.red != (int) operands[0] ||
            pdf.green != (int) operands[1] ||
            pdf.blue != (int) operands[2]) {
          pdf.red = (int) operands[0];
          pdf.green = (int) operands[1];
          pdf.blue = (int) operands[2];
          errorCode = writeColor(pdf);
        }
      // If it is "EOF" ?
      } else if (content[pointer] == 'E' &&
                 !differsAt("EOF", content, pointer, 3)) {
        // EOF ends the scan even before contentLength is reached.
        pointer = pdf.contentLength;
	break;
      }
    }
    // Close the last text object
    if (pdf.textState == 1) {
	// A text object still open after the last command is closed so BT and ET stay paired.
	writeOp("ET", pdf);
    }
    return imageError != 0 ? imageError : errorCode; // return 0 upon success
  }

  // Read the numeric operands of a command, or the text that follows SOT
  static int readOperands(byte[] content, int pointer, 
		           double[] operands, byte[] data, int[] length) {
    // count indexes operands; each numeric value on the line fills the next slot.
    int count = 0;
    // If it is a SOT operator, it'll be followed by the text
    if (data != null) { 
      // Skip the rest of the line and the line break
      for ( ; content[pointer] != '\r' && content[pointer] != '\n'; pointer++) { }
      for ( ; content[pointer] == '\r' || content[pointer] == '\n'; pointer++) { }
      // Copy out data to buffer, escaping parentheses and backslashes
      length[0] = 0;
      // Parentheses and backslashes get a leading backslash so the text is valid inside a PDF
      // literal string; for example a(b is stored as a\(b with length 4.
      while (differsAt("%%EOT", content, pointer, 5)) {
        boolean escape = content[pointer] == '(' || content[pointer] == ')' || content[pointer] == '\\';
        if (length[0] + (escape ? 2 : 1) <= data.length) {
          if (escape) {
            data[length[0]++] = '\\';
          }
          data[length[0]++] = content[pointer];
        }
        pointer++;
      }
      // Trim trailing CR/LF
      for (pointer--; content[pointer] == '\r' || content[pointer] == '\n'; pointer--) {
        length[0]--;
      }
      // The count can drop below zero when more line breaks are trimmed than bytes were kept, as
      // with an empty text.
      if (length[0] < 0) {
        length[0] = 0;
      }
      return pointer;
    // If the data was numeric, scan for it
    } else {
      // For each value: skip the keyword or previous value to a space or '=', skip all separators,
      // parse, then move to the next separator. With 'Moveto = 10 20' followed by LF, operands get
      // 10 and 20 and the returned pointer is at the LF.
      while (content[pointer] != '\r' && content[pointer] != '\n') {
        while (content[pointer] != ' ' && content[pointer] != '=') { // go to separator
          pointer += 1;
        }
	while (content[pointer] == ' ' || content[pointer] == '=') { // go to data
          pointer += 1;
        }
        operands[count++] = parseDouble(content, pointer);
        while (content[pointer] != ' ' && content[pointer] != '=' && 
	       content[pointer] != '\n') { // go to ending space
          pointer += 1;
        }
      }
      return pointer;
    }
  }

  // Write Font objects
  static int writeFonts(PdfContext pdf, int fontCount) {
    // Walk fontCount links from the head; if the list is shorter, -1 is returned and nothing is
    // written.
    FontEntry font = pdf.fontList;
    int i = 0;
    for ( ; i < fontCount && font.next != null; i++) {
      font = font.next;
    }
    if (i != fontCount) {
      return -1;
    }
    i = 0;
    // The base name is NUL terminated in its array; the bytes before the NUL form the font name.
    for (; font.baseName[i] != 0 && i < font.baseName.length; i++);
    String baseFontName = new String(font.baseName, 0, i);
    String baseName = null;
    writeOp("/Type /Font", pdf);
    // subtype 1 comes from standardBaseNameIndex for names outside the four standard families;
    // those are written as TrueType, the rest as Type1.
    if (font.subtype == 1) {  // TrueType
      writeOp("/Subtype /TrueType", pdf);
    } else { // Type1
      writeOp("/Subtype /Type1", pdf);
    }
    writeOp("/Encoding /WinAnsiEncoding", pdf);

    // Plain Times keeps its normalized name Times-Roman; bold or italic Times restarts from Times
    // so a style suffix can be added, e.g. bold italic gives /BaseFont /Times-BoldItalic.
    if (differsAt("Times", font.baseName, 0, 5)) {  // not Times
      baseName = new String("/BaseFont /" + baseFontName);
    } else {
      if (font.bold == 1 || font.italic == 1) { // bold or italic Times
        baseName = new String("/BaseFont /Times");
      } else {
        baseName = new String("/BaseFont /" + baseFontName);
      }
    }
    // Other families use Oblique for italic, e.g. bold italic Helvetica gives /BaseFont
    // /Helvetica-BoldOblique; bold alone adds -Bold for every family.
    if (font.bold == 1 && font.italic == 1) {
      if (!differsAt("Times", font.baseName, 0, 5)) { // Times
        baseName += new String("-BoldItalic");
      } else {
        baseName += new String("-BoldOblique");
      }
    } else if (font.bold == 1) {
      baseName += new String("-Bold");
    } else if (font.italic == 1) {
      if (!differsAt("Times", font.baseName, 0, 5)) { // Times
        baseName += new String("-Italic");
      } else {
        baseName += new String("-Oblique");
      }
    }
    writeOp(baseName, pdf);
    return 0;
  }

  // Write an image XObject
  static int writeImageObject(PdfContext pdf, int imageCount) {
    Snowbnd snowbnd = null;
    byte[] smallBuffer = null;
    // Same index walk as writeFonts: imageCount must address an existing entry or -1 is returned.
    ImageEntry image = pdf.imageList;
    int i = 0;
    for ( ; i < imageCount && image.next != null; i++) {
      image = image.next;
    }
    if (i != imageCount) {
      return -1;
    }
    // Decode images that need conversion to get their dimensions
    if (image.filter == -1) {
      snowbnd = new Snowbnd();
      if ((snowbnd.IMG_decompress_bitmap(new DataInputStream(
		new ByteArrayInputStream(image.data)), 0)) < 0) { 
        return -1;
      }

      image.width = snowbnd.getWidth();
      image.height = snowbnd.getHeight();
      image.bitsPerPixel = snowbnd.getBitsPerPixel();
      image.dataLength = ((image.width * 
	image.bitsPerPixel + 7) / 8) * image.height;
    } 

    writeOp("/Type /XObject", pdf);
    writeOp("/Subtype /Image", pdf);
    writeOp("/Width " + image.width, pdf);
    writeOp("/Height " + image.height, pdf);
    String temp = null;
    // 24-bit pixels are described as three 8-bit components.
    if (image.bitsPerPixel == 24) {
      temp = new String("/BitsPerComponent 8"); 
    } else {
      temp = new String("/BitsPerComponent " + image.bitsPerPixel); 
    }
    writeOp(temp, pdf);
    // 1-bit image must be displayed in a special way
    if (image.bitsPerPixel == 1) {
      writeOp("/ImageMask true", pdf);
    }
    // Depths above 8 are written as RGB, 8 and below as gray.
    if (image.bitsPerPixel > 8) {
      writeOp("/ColorSpace /DeviceRGB", pdf);
    } else {
      writeOp("/ColorSpace /DeviceGray", pdf);
    }
    if (image.filter == 1) { // JPEG
      writeOp("/Filter /DCTDecode", pdf);
    } else if (image.filter == 2) { // CCITTFax
      writeOp("/Filter /CCITTFaxDecode", pdf);
      writeOp("/DecodeParms << /K -1 " + "/Columns " + image.width + ">>", pdf);
    }
    temp = new String("/Length " + (image.dataLength + 2));
    writeOp(temp, pdf);
    writeOp(">>", pdf);
    writeOp("stream", pdf);

    // Data kept in its loaded form is copied as is; a short write returns -1 before endstream.
    if (image.filter != -1) { // data can be written as is
      if (pdf.out.write(image.data, 0, image.dataLength)
           != image.dataLength) {
        return -1;
      }
    } else { // decoded image: write row by row, swapping the byte order of each 24-bit pixel
      int rowBytes = ImageRows.rowBytes(image.width, image.bitsPerPixel);
      smallBuffer = new byte[rowBytes];
      int i2;
      for (i2 = 0; i2 < image.height; i2++) {
        snowbnd.IMGLOW_get_raster(i2, smallBuffer);
        byte temp2;
        // For 24-bit rows the first and third byte of each 3-byte pixel are exchanged; only the
        // packed row length is written even if rowBytes is larger.
        for (int i3 = 0; image.bitsPerPixel == 24 && i3 + 2 < rowBytes; i3 += 3) {
          temp2 = smallBuffer[i3];
          smallBuffer[i3] = smallBuffer[i3 + 2];
          smallBuffer[i3 + 2] = temp2;
        }
        pdf.out.write(smallBuffer, 0, (image.width * image.bitsPerPixel + 7) / 8);
      }
    }
    // A line end separates the data from the endstream keyword.
    pdf.out.write(pdf.lineEnd);
    writeOp("endstream", pdf); 
    return 0;
  }

  // Handles printing strings to the page
  static int writeText(PdfContext pdf) {
    double xpos = pdf.curX;
    // Input y grows downward from the top and PDF y upward from the bottom, so y is flipped: on a
    // page 792 high, curY 100 gives 691.
    double ypos = pdf.pageHeight - pdf.curY - 1;
    // Open a text object if none is open
    if (pdf.textState == 0) { 
      writeOp("BT", pdf);
      pdf.textState = 1;
    }
    // Tm sets an unscaled text matrix translated to the text position, replacing any earlier
    // position.
    writeOp(new String("1 0 0 1 " + xpos + " " + ypos + " Tm"), pdf);

    // The buffer already holds escaped bytes, so it goes between the parentheses unchanged.
    pdf.out.write((byte)'(');
    pdf.out.write(pdf.dataBuffer, 0, pdf.dataLength);
    writeOp(") Tj", pdf);
    return 0;
  }

  // Line
  static int writeLineTo(PdfContext pdf) {
    double xpos = pdf.curX;
    double ypos = pdf.pageHeight - pdf.curY - 1;
    // PDF does not allow path operators inside a text object, so any open BT is closed first.
    if (pdf.textState == 1) { // a text object is open, close it first
      writeOp("ET", pdf);
      pdf.textState = 0;
    }
    // The line runs from the current point set by an earlier m or l, and S strokes it at once,
    // ending the path.
    writeOp(new String("" + xpos + " " + ypos + " l"), pdf);
    writeOp("S", pdf);
    // lastX and lastY record the end point, which a later SOT without Xpos or Ypos uses as its
    // position.
    pdf.lastX = pdf.curX;
    pdf.lastY = pdf.curY;
    return 0;
  }

  // Write rectangle frame
  static int writeRectOutline(PdfContext pdf) {
    if (pdf.textState == 1) { // a text object is open
      writeOp("ET", pdf);
      pdf.textState = 0;
    }
    // re takes the corner at the flipped y, e.g. curY 100 on a 792 page gives 691, then width and
    // height; S strokes the outline.
    writeOp(new String("" + pdf.curX + " " + (pdf.pageHeight - pdf.curY - 1)
                        + " " + pdf.rectWidth + " " + pdf.rectHeight + " re"), pdf);
    writeOp("S", pdf);
    pdf.lastX = pdf.curX;
    pdf.lastY = pdf.curY;
    return 0;
  }

  // Write rectangle inside
  static int writeRectFilled(PdfContext pdf) {
    if (pdf.textState == 1) { // a text object is open
      writeOp("ET", pdf);
      pdf.textState = 0;
    }
    // Same rectangle as writeRectOutline, filled with the nonzero rule by F instead of stroked.
    writeOp(new String("" + pdf.curX + " " + (pdf.pageHeight - pdf.curY - 1)
                        + " " + pdf.rectWidth + " " + pdf.rectHeight + " re"), pdf);
    writeOp("F", pdf);
    pdf.lastX = pdf.curX;
    pdf.lastY = pdf.curY;
    return 0;
  }

  // Absolute origin at lower left of page
  static int writeImage(PdfContext pdf, int imageCount) {
    double xpos = pdf.curX;
    // The image is placed by its lower-left corner, so its height is subtracted too: page 792,
    // curY 100, rectHeight 50 gives 641.
    double ypos = pdf.pageHeight - pdf.curY - 1 - pdf.rectHeight;
    // Get the image from the list of images
    ImageEntry image = pdf.imageList;
    int i = 0;
    for ( ; i < imageCount && image.next != null; i++) {
      image = image.next;
    }
    if (i != imageCount || image == null) {
      return -1;
    }

    // Close an open text object first
    if (pdf.textState == 1) {
      writeOp("ET", pdf);
      pdf.textState = 0;
    }
    // q and Q save and restore the graphics state so the cm scaling applies only to this image.
    writeOp("q", pdf);
    // cm maps the unit square an image occupies onto a rectWidth by rectHeight box whose
    // lower-left corner is xpos, ypos.
    writeOp(new String("" + pdf.rectWidth + " " + 0 + " " + 0 + " "
                       + pdf.rectHeight + " " + xpos + " " + ypos + " cm"), pdf);

    i = 0;
    // The name set by loadImages, such as /IM30002 for docId 3 and serial 2, is read up to its NUL
    // and invoked with Do.
    for (; (image.name[i] != 0 && i < image.name.length); i++);
    String imageName = new String(image.name, 0, i);
    writeOp(new String(imageName + " Do"), pdf);
    writeOp("Q", pdf);
    return 0;
  }

  // Absolute origin at lower left of page
  static int writeMoveTo(PdfContext pdf) {
    double xpos = pdf.curX;
    double ypos = pdf.pageHeight - pdf.curY - 1;
    if (pdf.textState == 1) { // a text object is open, close it first
      writeOp("ET", pdf);
      pdf.textState = 0;
    }
    // m only starts a new subpath at the flipped point; a following Line draws from here.
    writeOp(new String("" + xpos + " " + ypos + " m"), pdf);
    pdf.lastX = pdf.curX;
    pdf.lastY = pdf.curY;
    return 0;
  }

  // Close the current path and fill and stroke it
  static int writeCloseFillStroke(PdfContext pdf) {
    writeOp("b", pdf);
    return 0;
  }
  // Close the current path and stroke it
  static int writeCloseStroke(PdfContext pdf) {
    writeOp("s", pdf);
    return 0;
  }
  /**
   * A new subpath is started at curX, curY with m unless that point equals the last recorded end
   * point; c then uses curX, curY and x2, y2 as control points and x3, y3 as the end, which
   * becomes lastX, lastY so a chained curve writes no extra m.
   */
  static int writeCurveTo(PdfContext pdf) {
    if (pdf.curX != pdf.lastX || pdf.curY != pdf.lastY) {
      writeOp(new String("" + pdf.curX + " " + pdf.curY + " m"), pdf);
    }
    writeOp(new String("" + pdf.curX + " " + pdf.curY + " "
                       + pdf.x2 + " " + pdf.y2 + " " + pdf.x3 + " " + pdf.y3 + " c"), pdf);
    pdf.lastX = pdf.x3;
    pdf.lastY = pdf.y3;
    return 0;
  }
  /**
   * Components 0 to 255 are scaled to 0 to 1 and set for both fill (rg) and stroke (RG); e.g. 255,
   * 128, 0 gives 1.0, about 0.502, 0.0.
   */
  static int writeColor(PdfContext pdf) {
    double redp = ((double)pdf.red) / 255;
    double greenp = ((double)pdf.green) / 255;
    double bluep = ((double)pdf.blue) / 255;
    writeOp(new String("" + redp + " " + greenp + " " + bluep + " rg"), pdf);
    writeOp(new String("" + redp + " " + greenp + " " + bluep + " RG"), pdf);
    return 0;
  }

  // Select the matching font entry and write the Tf operator;
  // returns the position after the /FontItalic entry
  static int selectFont(PdfContext pdf, int pointer) {
    int[] length = new int[1];
    byte[] temp = new byte[40];
    FontEntry myFont;
    // A font change is a text-state operator, so a text object is opened if none is open.
    if (pdf.textState == 0) {
      writeOp("BT", pdf);
      pdf.textState = 1;
    }
    myFont = pdf.fontList;
    // Every key is searched from the same pointer, so each value comes from the first occurrence
    // after the Font entry; a missing /FontHeight or /FontName returns -1, which parseContent
    // treats as a stop.
    readValue(pdf, "/FontHeight", pointer, temp, length);
    if (length[0] < 0) {
      return length[0];
    }
    pdf.fontSize = parseDouble(temp, 0);
    int bold;
    int italic;
    int underline;
    readValue(pdf, "/FontBold", pointer, temp, length);
    if (length[0] >= 0) {
      bold = Numbers.parseInt(temp, 0);
    } else {
      bold = 0;
    }
    // nextPointer is the offset after the /FontItalic value, or contentLength if it is missing,
    // which ends the parseContent scan.
    int nextPointer = readValue(pdf, "/FontItalic", pointer, temp, length);
    if (length[0] >= 0) {
      italic = Numbers.parseInt(temp, 0);
    } else {
      italic = 0;
    }
    readValue(pdf, "/FontUnderline", pointer, temp, length);
    if (length[0] >= 0) {
      underline = Numbers.parseInt(temp, 0);
    } else {
      underline = 0;
    }
    readValue(pdf, "/FontName", pointer, temp, length);
    if (length[0] < 0) {
      return length[0];
    }
    // The name is normalized the same way as in loadFonts so it can be compared with the stored
    // base names.
    standardBaseNameIndex(temp);
    String baseName = null;
    for (; ; ) {
      int i = 0;
      for (; (myFont.baseName[i] != 0) && 
	     (i < myFont.baseName.length); i += 1);
      baseName = new String(myFont.baseName, 0, i);
      // Only the stored name's bytes are compared, so the stored name must be a prefix of the
      // requested one; bold and italic must also match.
      if (!differsAt(baseName, temp, 0, baseName.length())) {
        if (myFont.bold == bold && myFont.italic == italic) { // underline ignored

	  break; // matched, write and exit
        }
      }
      if (myFont.next != null) {
        myFont = myFont.next;
      } else {
        // Without a match no Tf is written and the font chosen earlier stays in effect.
        return nextPointer; // no matched one, exit with no result
      }
    }
    int i = 0;
    for (; ((myFont.resourceName[i] != 0) && (i < myFont.resourceName.length)); i = i + 1);
    baseName = new String(myFont.resourceName, 0, i);
    // Tf selects the resource name built in loadFonts, e.g. /F30002, at fontSize.
    writeOp(new String(baseName + " " + pdf.fontSize + " Tf"), pdf);
    return nextPointer;
  }

  // Read the page width and height from the header
  static int readPageSize(PdfContext pdf) {
    int[] length = new int[1];
    byte[] temp = new byte[30];
    int pointer = 0;
    // Both keys are searched from the start of the content; if either is missing -1 is returned.
    // Values are parsed as decimals and truncated, e.g. 612.5 gives 612.
    readValue(pdf, "/PageWidth", pointer, temp, length);
    if (length[0] < 0) {
      return -1;
    }
    pdf.pageWidth = (int) parseDouble(temp, 0);
    readValue(pdf, "/PageHeight", pointer, temp, length);
    if (length[0] < 0) {
      return -1;
    }
    pdf.pageHeight = (int) parseDouble(temp, 0);
    return 0;
  }

  // Collect and load font entries; scanning starts at the beginning of the content
  static int loadFonts(PdfContext pdf, int docId) {
    int[] length = new int[1]; 
    byte[] temp = new byte[40]; 
    FontEntry myFont = new FontEntry(); 
    FontEntry newFont = null;
    int pointer = 0;
    int subtype = 0;

    // The list and serial counter are reset, so a second call rebuilds the font list from scratch.
    pdf.fontSerial = 0;
    pdf.fontList = null;
    do {
      // Each /FontName found starts one candidate; readValue returns the offset after its value,
      // or contentLength when none is left, which ends the loop below.
      pointer = readValue(pdf, "/FontName", pointer, temp, length);
      if (length[0] >= 0) {
        subtype = standardBaseNameIndex(temp);
      }
      if (length[0] >= 0) {
        // A name already stored with the same bold and italic is skipped, so each font variant
        // gets one entry and one resource name.
        if (findFontEntry(pdf, temp, pointer) == 1) {
          newFont = new FontEntry();
          if (newFont == null) { 
            return -1;
          }
          if (pdf.fontList == null) {
            pdf.fontList = newFont;
          } else {
            myFont.next = newFont;
          }
          myFont = newFont;
          // All 40 bytes of temp, including the NUL after the name, are copied, so baseName must
          // hold at least 40 bytes.
          System.arraycopy(temp, 0, myFont.baseName, 0, temp.length);
          readValue(pdf, "/FontHeight", pointer, temp, length);
          myFont.height = (int) parseDouble(temp, 0);

          readValue(pdf, "/FontBold", pointer, temp, length);
          if (length[0] >= 0) {
            myFont.bold = parseInt(temp);
          } else {
            myFont.bold = 0;
          }
          // Scanning goes on after the /FontItalic entry
          int italicPointer = readValue(pdf, "/FontItalic", pointer, temp, length);
          if (length[0] >= 0) {
            myFont.italic = parseInt(temp);
          } else {
            myFont.italic = 0;
          }
          readValue(pdf, "/FontUnderline", pointer, temp, length);
          if (length[0] >= 0) {
            myFont.underline = parseInt(temp);
          } else {
            myFont.underline = 0;
          }

          // Resource names combine document and serial, e.g. docId 3 and the third font give
          // /F30002, so names stay distinct across documents while fontSerial is below 10000.
          String serial = new String("/F" + (pdf.docId * 10000 + pdf.fontSerial));
          serial.getBytes(0, serial.length(), myFont.resourceName, 0);

          myFont.serial = pdf.fontSerial;
          pdf.fontSerial += 1;
          myFont.subtype = subtype;
          myFont.next = null;
          // Scanning resumes after the /FontItalic value; for a skipped duplicate it resumes after
          // the /FontName value instead.
          pointer = italicPointer;
        }
      }
      if (pointer >= pdf.contentLength) {
        return 0;
      }
    } while (true);
  }

  // Collect and load image entries; scanning starts at the beginning of the content
  static int loadImages(PdfContext pdf, int docId) {
    byte[] content = pdf.content;
    int[] length = new int[1];
    byte[] temp = new byte[40]; 
    int pointer = 0;

    ImageEntry myImage = new ImageEntry(); 
    ImageEntry newImage = null;
    pdf.imageList = null;
    pdf.imageSerial = 0;

    do {
      // Each /Image key starts an entry; the loop ends with success when none is left after
      // pointer.
      readValue(pdf, "/Image", pointer, temp, length);
      if (length[0] < 0) {
        break;
      }

      newImage = new ImageEntry(); // construct a new entry
      if (newImage == null) { 
        return -1;
      }
      if (pdf.imageList == null) {
        pdf.imageList = newImage;
      } else {
        myImage.next = newImage;
      }
      myImage = newImage; // switch pointer to the new entry

      // Width, height, depth, compression and length are each searched from the same start, so
      // they come from the first occurrences after the previous image's data.
      readValue(pdf, "/ImageWidth", pointer, temp, length);
      myImage.width = parseInt(temp);
      readValue(pdf, "/ImageHeight", pointer, temp, length);
      myImage.height = parseInt(temp);
      readValue(pdf, "/Bitsperpixel", pointer, temp, length);
      myImage.bitsPerPixel = parseInt(temp);
      // Compression maps to the filter codes used by writeImageObject: CCITT_G4 2, JPEG 1, NONE 0,
      // and IMAGE -1 for data that must be decoded.
      readValue(pdf, "/Compression", pointer, temp, length);
      if (!differsAt("CCITT_G4", temp, 0, 8)) {
          myImage.filter = 2;
      } else if (!differsAt("JPEG", temp, 0, 4)) {
        myImage.filter = 1;
      } else if (!differsAt("NONE", temp, 0, 4)) {
        myImage.filter = 0;
      } else if (!differsAt("IMAGE", temp, 0, 5)) {
        myImage.filter = -1; // conversion is required
      }

      // i is the offset after the /Length value; the %%SOI search starts there.
      int i = readValue(pdf, "/Length", pointer, temp, length);
      myImage.dataLength = parseInt(temp);

      String serial = new String("/IM" +
                                 (pdf.docId * 10000 + pdf.imageSerial));
      serial.getBytes(0, serial.length(), myImage.name, 0);

      myImage.objectNumber = pdf.imageSerial;
      pdf.imageSerial += 1;
      // A negative length rejects the whole load with -1.
      if (myImage.dataLength < 0) {
        return -1;
      }
      // skip to the %%SOI marker
      while (content[i] != '%' || differsAt("%%SOI", content, i, 5)) {
        i++;
        if (i >= pdf.contentLength) {
          break;
        }
      }
      if (i >= pdf.contentLength) {
        return -1;
      }
      // The data begins on the line after %%SOI and must fit between there and %%EOF, or -1 is
      // returned.
      for (; content[i] != '\n' && content[i] != '\r'; i++) {}
      for (; content[i] == '\n' || content[i] == '\r'; i++) {}
      if (myImage.dataLength > pdf.contentLength - i) {
        return -1;
      }
      // The copy holds dataLength bytes with 100 spare bytes after them.
      myImage.data = new byte[myImage.dataLength + 100];
      if (myImage.data == null) {
        return -1;
      }
      System.arraycopy(content, i, myImage.data, 0, myImage.dataLength);
      newImage.next = null;
      // continue after the image data
      pointer = i + myImage.dataLength;
      if (pointer >= pdf.contentLength) {
        break;
      }
    } while (true);

    return 0;
  }

  /**
   * Rewrites a recognized family prefix in place to its standard PDF name with a NUL after it,
   * e.g. Arial becomes Helvetica; returns 0 for these four families and 1 for any other name,
   * which is kept as is and later written as TrueType. temp must hold at least 12 bytes.
   */
  static int standardBaseNameIndex(byte[] temp) {
    int subType = 0;
    if (!differsAt("Times", temp, 0, 5)) { // Times
      "Times-Roman".getBytes(0, 11, temp, 0);
      temp[11] = 0;
    } else if (!differsAt("Arial", temp, 0, 5)) { // Helvetica
      "Helvetica".getBytes(0, 9, temp, 0);
      temp[9] = 0;
    } else if (!differsAt("Couri", temp, 0, 5)) { // Courier
      "Courier".getBytes(0, 7, temp, 0);
      temp[7] = 0;
    } else if (!differsAt("Symbo", temp, 0, 5)) { // Symbol
      "Symbol".getBytes(0, 6, temp, 0);
      temp[6] = 0;
    } else {
        subType = 1;
    }
    return subType;
  }

  // Find "name" from pointer on and copy its value, NUL terminated, into value.
  // Returns the position after the value; length[0] is -1 if it is not found.
  static int readValue(PdfContext pdf, String name, int pointer, byte[] value, int[] length) {
    byte[] byteName = new byte[name.length()];
    name.getBytes(0, name.length(), byteName, 0);
    int pLength = byteName.length; 
    int i;
    // length[0] is 0 on success, not the value's length; callers only test its sign.
    length[0] = 0;
    for (i = pointer; i < pdf.contentLength; i++) {
      if (pdf.content[i] == '/') {
        // Only the bytes of name are compared, so a longer key that starts with name also matches.
        if (!differsAt(name, pdf.content, i, pLength)) {
          // The key is followed by spaces and '=' in any mix, e.g. '/PageWidth = 612'; the value
          // runs to the end of the line.
          for (; pdf.content[i] != ' ' && pdf.content[i] != '='; 
            i++) { // skip "= "
          }
          for (; pdf.content[i] == ' ' || pdf.content[i] == '='; i++) { //go to data
          }
          int j = 0;
          for (; pdf.content[i] != '\r' &&
              pdf.content[i] != '\n'; i++) {
            // Values longer than value.length - 1 are cut there, leaving room for the NUL; the
            // scan still moves to the line end.
            if (j < value.length - 1) {
              value[j++] = pdf.content[i];
            }
          }
          value[j] = 0; // tag the end of valid data, for further utilities to handle
          break;
        }
      }
    }
    // When found, i is at the CR or LF ending the value; when not found, it is contentLength.
    if (i >= pdf.contentLength) {
      length[0] = -1;
    } // cannot find it
    return i;
  }

  // Return an integer interpretation of the string passed
  static int parseInt(byte[] string) {
    // Spaces are ignored anywhere and digits accumulate until a NUL, so '1 2' gives 12; the string
    // must be NUL terminated, as readValue leaves it.
    int pointer = 0;
    int i = 0;
    for (; string[pointer] != 0; ) {
      if (string[pointer] != ' ') {
        i = i * 10 + ((string[pointer] & 0xff) - '0');
        pointer += 1;
      } else {
        pointer += 1;
      }
    }

    return i;
  }

  // Return a double
  static double parseDouble(byte[] string, int pointer) {
    double result;
    int saveInt = 0;
    int index = pointer;
    double sign = 1;
    // Parse the integer part first
    for (; string[index] != '.' && string[index] != 0 && 
           string[index] != ' ' && string[index] != '\r' && 
           string[index] != '\n'; 
         index++) {
      if (string[index] != '-') {
        saveInt = (saveInt * 10) + (string[index] - '0');
      } else {
        sign = -1;
      }
    }
    // Parse the fractional part
    if (string[index] == '.') {
      double multiplier = .1;
      index++;

      result = saveInt;
      for (; string[index] != 0 && string[index] != ' ' &&
             string[index] != '\r' && string[index] != '\n'; index++) {
        result += (string[index] - '0') * multiplier;
        multiplier *= .1;
      }
    } else {
      result = saveInt;
    }

    return result * sign;
  }

  // Return 0 if a font entry with the same name, bold and italic exists, else 1
  static int findFontEntry(PdfContext pdf, byte[] baseName, int pointer) {
    int[] length = new int[1]; 
    byte[] temp = new byte[40];
    FontEntry myFont = pdf.fontList;
    // An empty list has no duplicates, so 1 is returned.
    if (myFont == null) {
      return 1;
    }
    int i;
    String baseName2;
    for (; ; ) {
      for (i = 0; (myFont.baseName[i] != 0) && 
	     (i < myFont.baseName.length); i += 1);
      baseName2 = new String(myFont.baseName, 0, i);
      // Names match when the stored name is a prefix of the new one; bold and italic are then read
      // from the first key occurrences after pointer and must both match for 0.
      if (!differsAt(baseName2, baseName, 0, baseName2.length())) {
          readValue(pdf, "/FontBold", pointer, temp, length);
          int bold = Numbers.parseInt(temp, 0);
          readValue(pdf, "/FontItalic", pointer, temp, length);
          int italic = Numbers.parseInt(temp, 0);

          if (myFont.bold == bold
              && myFont.italic == italic) { // matched

              return 0;
          }
      }
      if (myFont.next != null) {
        myFont = myFont.next;
      } else {
        return 1;
      }
    }
  }

  // True unless the length bytes at offset equal str; a NUL byte in that range counts as a difference
  static final boolean differsAt(String str, 
                byte[] temp,
                int offset, int length) {
    if (offset < 0) {
      return true;
    }
    int i = 0;
    // Any NUL in the range counts as a difference, so a shorter NUL-terminated value never matches
    // a longer key.
    for (; i < length && temp[i + offset] != 0; i++);
    if (i < length) {
      return true;
    }

    // The bytes are decoded to a String and compared exactly, so case and every byte matter.
    String temp_str = new String(temp, offset, length);
    int result = temp_str.compareTo(str);
    J2C.pdfFree(temp_str);

    if (result != 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Copies the low byte of each char into opBuffer, which must hold the whole operator, writes it
   * and then lineEnd; returns the result of the first write.
   */
  static int writeOp(String operation, PdfContext pdf) {
    operation.getBytes(0, operation.length(), pdf.opBuffer, 0);
    int i = pdf.out.write(pdf.opBuffer, 0, operation.length());
    pdf.out.write(pdf.lineEnd);
    return i;
  }
}
