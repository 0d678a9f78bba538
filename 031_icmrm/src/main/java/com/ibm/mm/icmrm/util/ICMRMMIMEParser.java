/*
 * Reads the fixed front part of a multipart/form-data upload and records its form fields on an
 * ICMRMOrderParameters. ParseMultiPartFormHeaders takes the boundary from the Content-Type value.
 * getMetaData then walks the stream through the order, objname, collection, reptype, versid,
 * resnum and filename parts and the file part's Content-Type line, in that fixed order, leaving
 * the stream at the first byte of file data. Each step returns how many bytes it consumed, and the
 * total is subtracted from the request length to get the file size. Header lines are skipped by
 * their expected length, not matched, so the client must send exactly these headers in this
 * layout.
 */
package com.ibm.mm.icmrm.util;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMOrderParameters;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class ICMRMMIMEParser implements ICMRMConstant
{
  static final String copyright = "Licensed Materials-Property of Example Corp \nExample Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Corporation\n";

  /**
   * When true, the text read at several steps is printed to standard output.
   */
  boolean debug = false;

    public ICMRMMIMEParser()
    {
    }

  /**
   * Splits the Content-Type value on ';'. A token starting with multipart/form-data becomes the
   * content type, and a boundary= token supplies the boundary; both are trimmed and lowercased
   * first. If no multipart token is present, the whole raw value is kept as the content type.
   */
  public void ParseMultiPartFormHeaders(String ctype, int length, ICMRMOrderParameters order, HttpServletRequest req, BufferedInputStream sin) throws IOException
  {
    String mimeType = ctype;
    String contentType = ctype;
    int firstLore;

    StringTokenizer st = new StringTokenizer(mimeType,";");
    while (st.hasMoreElements() )
    {
      String token = ((String)st.nextElement()).trim().toLowerCase();
      if (token.startsWith("multipart/form-data"))
        contentType = token;
      else if (token.startsWith("boundary="))
      {
        // The offset just past "boundary=": for the token "boundary=xyz" firstLore is 9 and the
        // stored boundary is "xyz".
        firstLore = token.indexOf("boundary=") + "boundary=".length();
        order.setBoundary(token.substring(firstLore));
      }
    }

    req.getInputStream();
    // Set before the metadata is parsed, so it remains if getMetaData stops early on a non-numeric
    // field; otherwise parseInputForMimeType replaces it with the file part's own type.
    order.setContentType(contentType);
    long dataBytes;
    // Besides the metadata bytes, the boundary length plus 8 is removed, the length of a closing
    // "\r\n--" + boundary + "--\r\n". Example: length 1000, 400 metadata bytes and a 10-character
    // boundary give 1000 - 400 - 18 = 582 file bytes.
    dataBytes = (long) length - getMetaData(sin, order.getBoundary() , order)
                    - ((order.getBoundary().length()) + 2 + 2+ 2 + 2);
    order.setFileLength(dataBytes);

  }

  /**
   * Loops because one read may return fewer bytes than asked. It stops at end of stream and leaves
   * the rest of b untouched, while callers still count the full b.length as consumed.
   */
  private void readFully(BufferedInputStream inp, byte b[]) throws IOException
  {
    int off = 0;
    while (off < b.length)
    {
      int n = inp.read(b, off, b.length - off);
      if (n == -1)
        break;
      off += n;
    }
  }

  /**
   * Consumes "--" plus the boundary without comparing the bytes, e.g. 12 bytes for a 10-character
   * boundary, and returns that count for the running total.
   */
  public int getBoundary(BufferedInputStream inp, String bound) throws IOException
  {
    StringBuffer sbString = new StringBuffer().append("--").append(bound);
    byte b[] = new byte[sbString.toString().length()];
    readFully(inp, b);
    String str = new String (b);
    if (debug)
      System.out.println(str);
    return b.length;
  }

  /**
   * Skips as many bytes as the expected collection header text has, without checking them, and
   * returns that length.
   */
  private int getContentDispositionLineForCollection(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"collection\"";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  /**
   * Consumes two bytes taken to be CR LF and always returns 2.
   */
  private int getEndOfLine(BufferedInputStream inp) throws IOException
  {
        byte b[] = new byte[2];
    readFully(inp, b);
    return(b.length);
  }

  /**
   * Reads the boundary's length in a single read call, which may return fewer bytes, then skips
   * two more bytes. It reports whether the text read equals the boundary, ignoring case.
   */
  private boolean readInBoundary(BufferedInputStream inp, String boundary) throws IOException
  {
    byte b[] = new byte[boundary.length()];
    inp.read(b, 0, boundary.length());
    String str = new String(b);
    if (debug)
      System.out.println(str);
        getEndOfLine(inp);
        if (debug)
          System.out.println(str);
        return boundary.equalsIgnoreCase(str);
  }

  /**
   * Reads at most 32 bytes one at a time until a CR. At the CR it reads the next byte and clears
   * both if that byte is LF, then skips the following boundary and two more bytes. It parses only
   * the digits before the CR: "42\r\n" stops with i at 2, so "42" is parsed.
   */
  private int getCollectionData(BufferedInputStream inp, String boundary) throws IOException
  {
    int data = 0;
    byte b[] = new byte[32];
    int i = 0;
    for( ; i<b.length ; i++)
    {
      inp.read(b, i, 1);
      if (debug)
        System.out.println("collection[i]="+(char)b[i]);
      if (b[i] == '\r')
      {
        inp.read(b, i + 1, 1);
        if (b[i+1] == '\n')
        {
          b[i] = 0;
          b[i+1] = 0;
        }

        getBoundary(inp, boundary);
        break;
      }
    }
    String bytestr = new String(b,0,i);
    if (debug)
      System.out.println("collectionbytestr = "+bytestr);
    System.out.flush();

    getEndOfLine(inp);
    data = Integer.parseInt(bytestr);
    return data;
  }

  /**
   * The value line, the boundary after it and its line end are all read before parsing. A
   * non-numeric value throws NumberFormatException before this count is returned, and getMetaData
   * catches it.
   */
  private int getCollectionData(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int data = 0;
    StringBuffer buff = new StringBuffer();
    int bytesread = parseInputTillEndOfLine(inp,buff);

    bytesread += getBoundary(inp, order.getBoundary());
    bytesread += getEndOfLine(inp);


    data = Integer.parseInt(buff.toString());
    order.setCollection(data);
    return bytesread;
  }

  /**
   * The header is skipped up to and including "filename=", so the rest of that line, quotes
   * included, becomes the file name.
   */
  private int getContentDispositionLineForFileName(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"filename\"; filename=";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  /**
   * Copies bytes until CR LF; the pair is counted in the return value but not copied. A CR not
   * followed by LF is kept, because mark/reset puts the peeked byte back. Example: "7\r\n" appends
   * "7" and returns 3. At end of stream the loop stops with whatever was copied.
   */
  public int parseInputTillEndOfLine(BufferedInputStream inpt, StringBuffer sb) throws IOException
  {
    int bytesread = 0;
    byte oneByte[] = new byte[1];
    byte peek[] = new byte[1];
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    while(true)
    {
      if (inpt.read(oneByte,0,oneByte.length) == -1)
        break;
      bytesread++;
      if (oneByte[0] == '\r')
      {
        inpt.mark(1);
        if (inpt.read(peek,0,peek.length) == -1)
          break;
        if (peek[0] == '\n')
        {
          bytesread++;
          break;
        }
        inpt.reset();
      }
      bytes.write(oneByte[0]);
    }
    sb.append(bytes.toString());
    return bytesread;
  }

  /**
   * Reads two bytes per step, so CR LF ends the loop only when it starts at an even offset.
   * "ab\r\n" ends after two steps, while "a\r\nb" does not end at that CR LF. The bytes read here
   * are not counted.
   */
  private String parseInputTillEndOfLine(BufferedInputStream inpt) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    byte twoByte[] = new byte[2];
    while (true)
    {
      if (inpt.read(twoByte,0,twoByte.length) == -1)
        break;
      if (twoByte[0] == '\r' && twoByte[1] == '\n')
        break;
      sb.append(new String(twoByte));
    }
    return sb.toString();
  }

  /**
   * No boundary follows the file name, since the file part's Content-Type header comes on the next
   * line.
   */
  private int parseInputForFileName(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int bytesread = 0;
    StringBuffer fileNameBuff = new StringBuffer();
    bytesread += getContentDispositionLineForFileName(inp);
    bytesread += parseInputTillEndOfLine(inp,fileNameBuff);
    order.setFileName(fileNameBuff.toString());
    return bytesread;
  }

  /**
   * Matches "Content-Type:" case-sensitively and keeps the trimmed text after the last colon, so
   * "Content-Type: image/gif" gives "image/gif".
   */
  private void parseLineForMimeType(String in, ICMRMOrderParameters order)
  {
        in.toLowerCase();
    String contentTypeSearchString = "Content-Type:" ;
    if (in.indexOf(contentTypeSearchString)!=-1)
    {
      int firstLore = in.lastIndexOf(':');
      in.substring(firstLore+1);
      String mimetype = in.substring(firstLore+1).trim();
      order.setContentType(mimetype);
    }
  }

  /**
   * Skips the 13 bytes of the "Content-Type:" label; the caller reads the value on the rest of the
   * line.
   */
  private int getContentTypeLine(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Type:";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    return(b.length);
  }

  /**
   * The trimmed rest of the line replaces the content type set in ParseMultiPartFormHeaders.
   */
  private int parseInputForMimeType(BufferedInputStream inp, ICMRMOrderParameters order)
                  throws IOException
  {
    int bytesread = 0;
    StringBuffer mimetypeBuff = new StringBuffer();
    bytesread += getContentTypeLine(inp);
    bytesread += parseInputTillEndOfLine(inp,mimetypeBuff);
    order.setContentType(mimetypeBuff.toString().trim());
    return bytesread;
  }

  /**
   * The two end-of-line reads take the CR LF ending the header line and the blank line before the
   * value.
   */
  private int parseInputForCollection(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int bytesread = 0;
    bytesread += getContentDispositionLineForCollection(inp);
    bytesread += getEndOfLine(inp);
    bytesread +=getEndOfLine(inp);
    bytesread +=getCollectionData(inp, order);
    if (debug)
      System.out.println("collection = "+order.getCollection());
    return bytesread;
  }

  private int getContentDispositionLineForRepType(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"reptype\"";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  private int getRepTypeData(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    StringBuffer buff = new StringBuffer();
    int bytesread = parseInputTillEndOfLine(inp,buff);

    bytesread += getBoundary(inp, order.getBoundary());
    bytesread += getEndOfLine(inp);
    // Unlike versid and resnum, the rep type is trimmed and stored as text, so it cannot stop the
    // parse.
    order.setRepType(buff.toString().trim());
    return bytesread;
  }

  public int parseInputForReptype(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int bytesread = 0;
    bytesread += getContentDispositionLineForRepType(inp);
    bytesread += getEndOfLine(inp);
    bytesread +=getEndOfLine(inp);
    bytesread +=getRepTypeData(inp, order);
    return bytesread;
  }

  private int getContentDispositionLineForVersid(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"versid\"";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  private int getVersidData(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    StringBuffer buff = new StringBuffer();
    int bytesread = parseInputTillEndOfLine(inp,buff);

    bytesread += getBoundary(inp, order.getBoundary());
    bytesread += getEndOfLine(inp);
    // Short.parseShort throws NumberFormatException for a non-numeric or out-of-range value such
    // as "40000", which ends getMetaData's walk.
    order.setVersion(Short.parseShort(buff.toString()));
    return bytesread;
  }

  public int parseInputForVersid(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int bytesread = 0;
    bytesread += getContentDispositionLineForVersid(inp);
    bytesread += getEndOfLine(inp);
    bytesread +=getEndOfLine(inp);
    bytesread += getVersidData(inp, order);
    return bytesread;
  }

  private int getContentDispositionLineForResnum(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"resnum\"";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  private int getResnumData(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    StringBuffer buff = new StringBuffer();
    int bytesread = parseInputTillEndOfLine(inp,buff);

    bytesread += getBoundary(inp, order.getBoundary());
    bytesread += getEndOfLine(inp);
    order.setResourceNumber(Integer.parseInt(buff.toString()));
    return bytesread;
  }

  public int parseInputForResnum(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int bytesread = 0;
    bytesread += getContentDispositionLineForResnum(inp);
    bytesread += getEndOfLine(inp);
    bytesread +=getEndOfLine(inp);
    bytesread +=getResnumData(inp, order);
    return bytesread;
  }

  private int getContentDispositionLineForOrder(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"order\"";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  private int getOrderData(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    StringBuffer buff = new StringBuffer();
    int bytesread = parseInputTillEndOfLine(inp,buff);

    bytesread += getBoundary(inp, order.getBoundary());
    bytesread += getEndOfLine(inp);
    order.setOrder(buff.toString());
    return bytesread;
  }

  /**
   * Only this part starts by consuming the leading "--boundary" line and its line end. Each later
   * part relies on the preceding value reader having consumed the boundary that follows its value.
   */
  private int parseInputForOrder(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
   int bytesread = 0;
   bytesread += getBoundary(inp, order.getBoundary());
   bytesread += getEndOfLine(inp);
   bytesread +=getContentDispositionLineForOrder(inp);
   bytesread +=getEndOfLine(inp);
   bytesread +=getEndOfLine(inp);
   bytesread +=getOrderData(inp, order);
   return bytesread;
  }

  private int getContentDispositionLineForObjname(BufferedInputStream inp) throws IOException
  {
    String constr = "Content-Disposition: form-data; name=\"objname\"";
    int len = constr.length();
    byte b[] = new byte[len];
    readFully(inp, b);
    String str = new String(b);
    if (debug)
      System.out.println("str read " + str);
    return(len);
  }

  private int getObjnameData(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    StringBuffer buff = new StringBuffer();
    int bytesread = parseInputTillEndOfLine(inp,buff);
    bytesread += getBoundary(inp, order.getBoundary());
    bytesread += getEndOfLine(inp);
    // An empty objname value leaves the object name on the order as it was.
    if(buff.toString().length()!=0)
      order.setObjectName(buff.toString());
    return bytesread;
  }

  private int parseInputForObjname(BufferedInputStream inp, ICMRMOrderParameters order) throws IOException
  {
    int bytesread = 0;
    bytesread +=getContentDispositionLineForObjname(inp);
    bytesread +=getEndOfLine(inp);
    bytesread +=getEndOfLine(inp);
    bytesread +=getObjnameData(inp, order);
    return bytesread;
  }

  /**
   * The calls must stay in this order, matching the part order the client sends. The last call
   * consumes the blank line after the file part's Content-Type header, so the stream is left at
   * the file's first byte.
   */
  private int getMetaData(BufferedInputStream inp, String boundary, ICMRMOrderParameters order) throws IOException
  {
    int totalbytesRead =0;
    StringBuffer buff = new StringBuffer();
  try
  {
    totalbytesRead += parseInputForOrder(inp, order);
    totalbytesRead += parseInputForObjname(inp, order);
    totalbytesRead += parseInputForCollection(inp, order);
    totalbytesRead += parseInputForReptype(inp, order);
    totalbytesRead += parseInputForVersid(inp, order);
    totalbytesRead += parseInputForResnum(inp, order);
    totalbytesRead += parseInputForFileName(inp, order);
    totalbytesRead += parseInputForMimeType(inp, order);
    totalbytesRead += parseInputTillEndOfLine(inp,buff);
  }
  catch(NumberFormatException nfe)
  {
   // A non-numeric field ends the parse; the bytes counted so far are returned.
  }

    return totalbytesRead;
  }

  /**
   * Takes the trimmed text after the last "Content-Type:" label, or returns null when the label is
   * absent. A value longer than 64 characters is cut to the characters at indexes 1 through 64, so
   * its first character is not kept.
   */
  private  String getContentType(String input)
  {
    String temp;

    String str = "Content-Type:" ;
    int firstLore = input.lastIndexOf(str);
    if (firstLore!=-1)
    {
      input.length();
      temp = input.substring(firstLore+str.length());
      temp = temp.trim();
      if (temp.length()>64)
        temp = temp.substring(1,65);
      return temp;
    }
    else
      return null;
  }

}
