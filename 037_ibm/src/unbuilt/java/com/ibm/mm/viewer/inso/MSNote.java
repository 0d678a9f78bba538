/*
 * Holds a rectangular text note annotation: its box, colours, lines of text and font, and draws it
 * onto a page image. SetAll loads the saved values and calls CreateLogFont, which reads font data
 * from the linked triplet list to choose face, size, weight and posture. SetAnnWndPos maps the
 * document box and document text lines into window coordinates, and builds the window and document
 * line lists on the first call. InsertNewLine, DelCurChar and AddChar edit the current window line
 * at m_nCurCharPos and keep the matching document line and CHARPOS node in step. Draw renders the
 * box at a zoom and quarter-turn rotation, then the text split on newlines.
 */
package com.ibm.mm.viewer.inso;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class MSNote extends MSAnnotation
{
   /**
    * Head of a singly linked triplet list walked through m_pNext; CreateLogFont trusts
    * m_nTotMcfTriplets as the node count and does not stop on a null link.
    */
   TRIPLET      m_pMcfTriplets;
   int          m_nTotMcfTriplets;

   float        m_fWidth;
   int          m_nDefaultFontSize = 16;
   int          m_nDefaultWidth = 1;

   int          m_nBorderColor1 = 0x000000;
   
   static int m_bDefaultTextTransparent;
   static int   m_bDefaultFillTransparent;
   static int   m_nDefaultTextColor = 0x000000;
   static int   m_nDefaultFillColor = 0x000000;
   static boolean m_bDefaultApplyNow;
   static boolean m_bDefaultDWM;
   static boolean m_bDefaultRotate;

   int          m_bFillTransparent;
   int          m_bTextTransparent;

   int          m_nPrevTextColor; 
   int          m_nPrevFillColor; 

   public boolean m_bPropertiesChanged;
   public boolean m_bActualRotateWithImg;
   public boolean m_bFontChange;
   public int     m_nTotLines;
   public int     m_nShiftHeight;
   public float   m_fPrevZoom;
   public byte[]  m_pvRotateBits;
   /**
    * Cursor position in window pixels, returned by the editing methods; SetAnnWndPos resets it to
    * the padded top-left corner of the box.
    */
   public MSPOINT m_stCurCursorPoint = new MSPOINT();
   /**
    * Index of the cursor within the current line's text, from 0 up to that line's nTotChars.
    */
   public int     m_nCurCharPos;
   public int     m_nCurLine;
   public int     m_nRotateTxtMaxLength;
   public int     m_nRotateTxtHeight;
   public int     m_nLeftEdge;
   public int     m_nRightEdge;
   public int     m_nTopEdge;
   public int     m_nBottomEdge;

   public TEXTLINE  m_pCurLine;                 // ptr to the current line in cursor pos
   /**
    * Document-space lines, parallel node for node with m_pAnnWndLines; SetAnnWndPos shifts these
    * and projects them into the window list.
    */
   public TEXTLINE  m_pDocLines;                
   public TEXTLINE  m_pCurDocLine;
   public TEXTLINE  m_pAnnWndLines;             // in correct order
   /**
    * Per-line character end positions, one CHARPOS node per text line; AddChar and InsertNewLine
    * index u16CharEndPos by character position.
    */
   public CHARPOS   m_pCharPosLine;
   public CHARPOS   m_pCurCharPosLine;

   public Font             m_hFont = null;

   /**
    * Filled by CreateLogFont from a triplet with ID 0x02 and subtype 0x84; its nFGID and
    * nFontWidth select the face, style and size.
    */
   GRID         m_stGrid = null;
   /**
    * Matched against the second data byte of triplets with ID 0x24 to find the group that holds
    * this note's font; SetAll sets it to 1 for transparent notes.
    */
   byte         m_u8Lid;
   int          m_nFontSize;
   /**
    * Stored negated, so a computed height of 14 gives -14.
    */
   int          m_nDefaultFontHeight;
   /**
    * CreateLogFont only sets these flags to true, and Draw reads them again to rebuild the zoomed
    * font.
    */
   boolean      m_bBold;
   boolean      m_bItalic;

   public MSNote()
   {
      m_nType = 6;
      m_nCurLine = 1;
   }

   /**
    * Returns the normalized box built by SetAll, or null if SetAll has not run.
    */
   public Rectangle getRectangle()
   {
      return rect;
   }
   
   public int getBorderColor()
   {
      return m_nColor;
   }
   
   public int getFillColor()
   {
      return m_nFillColor;
   }
   
   public boolean isTransparent()
   {
      return m_bTransparent;
   }

   public Font getFont()
   {
      return annotationFont;
   }

   public Vector getPenPoints()
   {
      return null;
   }
   
   public String getText()
   {
      return textLine;
   }

   public int getAngle()
   {
      return 0;
   }
   
   public int getBorderWidth()
   {
      return m_nWidth;
   }
   
   
   /**
    * Builds annotationFont in two passes over the triplet list: it first finds the group that
    * carries this note's LID, then parses that group's font triplets into m_stGrid and turns its
    * font ID and width into a family, style and point size. The result is a Font built from a
    * TextAttribute map. Only the family, weight, posture and size entries affect the Font; the
    * string keys Escapement and Weight go into the same map with nothing read back from them here.
    */
   public void CreateLogFont()
   {
      TRIPLET      pCurrentTriplet = null;
      int          nCode = 0;
      int          nNumTriplet = 0;
      int          nSize;
      int          nPrevRG;
      int          nPrevStart;
      int          i;
      int     nWeight = 400;
      int          nEscapement = 0;
      int          bItalic = 0;
      char         sTypeface[] = new char[9];
      char         sTypeface1[] = new char[9];
      char         sTypeface2[] = new char[9]; // to get the extra data
      String    str = "";
      int          nFont = 0;
      CEbcdicTOAscii cEbcdic = new CEbcdicTOAscii();

      sTypeface[0] = 0;
      sTypeface1[0] = 0;
      sTypeface2[0] = 0;

      pCurrentTriplet = m_pMcfTriplets;
      nNumTriplet = m_nTotMcfTriplets;

      pCurrentTriplet = m_pMcfTriplets;

      // Starts at -100 so that a match seen before any new-group marker leaves nPrevStart
      // negative, and the skip loop below then starts at index 0.
      nPrevRG = 0 - 100;
      nPrevStart = 0;
      m_stGrid = new GRID();
      //
      // check to see which RG is coded with the given LID
      //
      for (i = 0; i < nNumTriplet; i++)
      {
         if (pCurrentTriplet.bNewRG)
         {
            nPrevRG = i;
         }


         // Each match records the start of the current group; after the loop nPrevStart holds the
         // group start of the last matching triplet.
         if ((pCurrentTriplet.m_nTripletID == 0x24) &&
               (pCurrentTriplet.m_pData[1] == m_u8Lid))
         {
            nPrevStart = nPrevRG;
            nFont++;
         }
         pCurrentTriplet = pCurrentTriplet.m_pNext;
      }

      pCurrentTriplet = m_pMcfTriplets;
      i = 0;

      // With no match, nFont stays 0 and parsing starts at the first triplet of the list.
      if ((nFont) != 0)
      {
         // reset the current object to the beginning of this RG
         while (i < nPrevStart)
         {
            pCurrentTriplet = pCurrentTriplet.m_pNext;
            i++;
         }
      }

      // Walks from the chosen group start to its end, reading the face-name and grid sub-records;
      // later triplets of the same kind overwrite earlier ones.
      for (; i < nNumTriplet; i++, pCurrentTriplet = pCurrentTriplet.m_pNext)
      {
         byte pData[] = pCurrentTriplet.m_pData;
         int offset = 0;

         switch (pCurrentTriplet.m_nTripletID)
         {
            case 0x02:
            {
               // The first data byte selects the sub-record; offset then skips one more byte
               // before the payload.
               switch (pData[offset++] & 0xFF)
               {
                  case 0x85:
                     {
                        offset++;
                        cEbcdic.ConvertCheckAscii(sTypeface, pData, offset);
                     }
                     break;

                  case 0x86:
                     {
                        offset++;
                        cEbcdic.ConvertCheckAscii(sTypeface1, pData, offset);
                     }
                     break;

                  case 0x84:
                     {
                        offset++;
                        // Each field is a big-endian 16-bit value: bytes 0x01 and 0xA0 give
                        // 0x01A0.
                        m_stGrid.nGCSGID = pData[offset++] & 0xFF;
                        m_stGrid.nGCSGID <<= 8;
                        m_stGrid.nGCSGID |= pData[offset++] & 0xFF;
                        m_stGrid.nCPGID = pData[offset++] & 0xFF;
                        m_stGrid.nCPGID <<= 8;
                        m_stGrid.nCPGID |= pData[offset++] & 0xFF;

                        m_stGrid.nFGID = pData[offset++] & 0xFF;
                        m_stGrid.nFGID <<= 8;
                        m_stGrid.nFGID |= pData[offset++] & 0xFF;

                        m_stGrid.nFontWidth = pData[offset++] & 0xFF;
                        m_stGrid.nFontWidth <<= 8;
                        m_stGrid.nFontWidth |= pData[offset++] & 0xFF;
                     }
                     break;

                  case 0x8E:
                     {
                        offset++;
                        cEbcdic.ConvertCheckAscii(sTypeface2, pData, offset);
                     }
                     break;

                  default:
                     break;
               }
            }
            break;

            case 0x26:
            {
               int nxStartXDocPos = pData[offset++] & 0xFF;
               nxStartXDocPos <<= 8;
               nxStartXDocPos |= pData[offset++] & 0xFF;
            }
            break;

            default:
            {}
            break;
         }

         // Stops before the next triplet that opens a new group, so only one group is parsed.
         if ((pCurrentTriplet.m_pNext != null) && (pCurrentTriplet.m_pNext.bNewRG))
         {
            break;
         }
      }

      float fLightWinCemiHori = 81.28F;
      float fLightWinCemiVert = 81.28F;
      // Both constants are equal, so the scaling factor is 1.0.
      float fScalingFactor = fLightWinCemiVert / fLightWinCemiHori;

      Hashtable hashLogFont = new Hashtable();
      //
      // set the height
      //
      int nHeight = 0;

      // For these four font IDs the height is width/1440*81.28 doubled and rounded: width 120
      // gives 6.77/0.5+0.5 = 14.05, so 14.
      if ((m_stGrid.nFGID == 0x01A0) ||
            (m_stGrid.nFGID == 0x01A4) ||
            (m_stGrid.nFGID == 0x01A8) ||
            (m_stGrid.nFGID == 0x01AC))
      {
         nHeight = (int) ((m_stGrid.nFontWidth / 1440.0 *
                           fLightWinCemiVert) / 0.5 + 0.5);
         nSize = (int) (m_stGrid.nFontWidth / 1440.0 *
                         fLightWinCemiHori);
      }
      else
      {
         if (m_stGrid.nFontWidth == 0xC8)
         {
            //
            // adjust the size when not properly set
            //
            m_stGrid.nFontWidth = 0xB4;
         }

         // Below 93 the height uses a factor of 4, otherwise 3.5: width 80 gives 4.52*4 = 18, and
         // width 120 gives 6.77*3.5 = 23.
         if (m_stGrid.nFontWidth < 0x5D)
         {
            nHeight = (int) (((m_stGrid.nFontWidth / 1440.0) *
                              fLightWinCemiVert) * 4.0);
            nSize = (int) ((m_stGrid.nFontWidth / 1440.0) *
                            fLightWinCemiHori);
         }
         else 
         {
             nHeight = (int) (((m_stGrid.nFontWidth / 1440.0) *
                               fLightWinCemiVert) * 3.5);
             nSize   = (int) ((m_stGrid.nFontWidth / 1440.0) *
                               fLightWinCemiHori);
          }
      }

      m_nDefaultFontHeight = 0 - (nHeight);

      //  now set the weight and italic if needed.

      if ((m_stGrid.nFGID == 0x01A0) ||
            (m_stGrid.nFGID == 0x01A4) ||
            (m_stGrid.nFGID == 0x01A8) ||
            (m_stGrid.nFGID == 0x01AC))
      {
         // at this point it is either sortsmono or sortsmono ligature

         String buf = "Courier New";
         str = buf;

         // Only these exact widths set a size; any other width leaves m_nFontSize as it was, which
         // may be 0 or a value from an earlier call.
         switch (m_stGrid.nFontWidth)
         {
            case 84:
               m_nFontSize = 7;
               break;

            case 96:
               m_nFontSize = 8;
               break;

            case 120:
               m_nFontSize = 10;
               break;

            case 144:
               m_nFontSize = 12;
               break;

            case 168:
               m_nFontSize = 14;
               break;

            case 240:
               m_nFontSize = 20;
               break;

            default:
               break;
         }

         // 01A0 is sortsmono document page wide plain text
         // 01A4 is sortsmono ligature plain character
         // 01A8 is sortsmono italic anote and stamps, and emphasized
         // text in sortsmono documents
         // 01AC is sortsmono bold and italic anote

         switch (m_stGrid.nFGID)
         {
            case 0x01A0:
               nWeight = 400;
               break;

            case 0x01A4:
               nWeight = 700;
               m_bBold = true;
               break;

            case 0x01A8:
               nWeight = 400;
               m_bItalic = true;
               break;

            case 0x01AC:
               nWeight = 700;
               m_bBold = true;
               m_bItalic = true;
               break;

            default:
               break;
         }
      }

      if ((m_stGrid.nFGID == 0x900) ||
            (m_stGrid.nFGID == 0x901) ||
            (m_stGrid.nFGID == 0x902) ||
            (m_stGrid.nFGID == 0x903))
      {
         String buf = "Arial";
         str = buf;

         // 0x900 is arial plain text
         // 0x901 is arial bold text
         // 0x902 is arial italic text
         // 0x903 is arial bold italics

         switch (m_stGrid.nFGID)
         {
            case 0x900:
               nWeight = 400;
               break;

            case 0x901:
               nWeight = 700;
               m_bBold = true;
               break;

            case 0x902:
               nWeight = 400;
               m_bItalic = true;
               break;

            case 0x903:
               nWeight = 700;
               m_bBold = true;
               m_bItalic = true;
               break;

            default:
               break;
         }
      }

      if ((m_stGrid.nFGID == 0x904) ||
            (m_stGrid.nFGID == 0x905) ||
            (m_stGrid.nFGID == 0x906) ||
            (m_stGrid.nFGID == 0x907))
      {
         String buf = "Times New Roman";
         str = buf;

         // 0x904 is times new roman plain text
         // 0x905 is times new roman bold text
         // 0x906 is times new roman italic text
         // 0x907 is times new roman bold italics

         switch (m_stGrid.nFGID)
         {
            case 0x904:
               nWeight = 400;
               break;

            case 0x905:
               nWeight = 700;
               m_bBold = true;
               break;

            case 0x906:
               nWeight = 400;
               m_bItalic = true;
               break;

            case 0x907:
               nWeight = 700;
               m_bBold = true;
               m_bItalic = true;
               break;

            default:
               break;
         }
      }

      // now set the point size based on the face name

      if((str.compareToIgnoreCase("Times New Roman") == 0) ||
         (str.compareToIgnoreCase("Arial")           == 0))
      { 
         // Same idea for the other two families: width 80 gives 12 points and width 160 gives 24.
         switch (m_stGrid.nFontWidth)
         {
            case 40:
               m_nFontSize = 6;
               break;

            case 47:
               m_nFontSize = 7;
               break;

            case 53:
               m_nFontSize = 8;
               break;

            case 60:
               m_nFontSize = 9;
               break;

            case 67:
               m_nFontSize = 10;
               break;

            case 73:
               m_nFontSize = 11;
               break;

            case 80:
               m_nFontSize = 12;
               break;

            case 93:
               m_nFontSize = 14;
               break;

            case 107:
               m_nFontSize = 16;
               break;

            case 120:
               m_nFontSize = 18;
               break;

            case 133:
               m_nFontSize = 20;
               break;

            case 160:
               m_nFontSize = 24;
               break;

            case 180:
            case 200:
               m_nFontSize = 26;
               break;

            case 240:
               m_nFontSize = 36;
               break;

            default:
               break;
         }
      }

      hashLogFont.put("Escapement", "" + nEscapement);
      hashLogFont.put("Weight", "" + nWeight);
      // TextAttribute weight and posture come from the flags; nWeight only feeds the string Weight
      // entry.
      if (m_bBold)
         hashLogFont.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
      else
         hashLogFont.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

      if (m_bItalic)
         hashLogFont.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
      else
         hashLogFont.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

      hashLogFont.put(TextAttribute.FAMILY, str);

      // The stored size is bumped by 2, so 12 becomes a 14-point font; when no table matched, the
      // family and size are replaced by a fixed fallback at 16.
      if (m_nFontSize != 0)
      {
         hashLogFont.put(TextAttribute.SIZE, new Float(m_nFontSize + 2));
      }
      else
      {
         String buf = "Arial";
         str = (buf);
         hashLogFont.put(TextAttribute.FAMILY, str);
         hashLogFont.put(TextAttribute.SIZE, new Float(16));
      }

      annotationFont = new Font(hashLogFont);

      return;
   }

   /**
    * Copies an ANNOTATIONVALUES record into this note, converts its colours, builds the bounding
    * rectangle and then derives the font from the triplets it supplies. Always returns 0.
    */
   public long SetAll(ANNOTATIONVALUES vals)
   {
      m_bTransparent = vals.bTransparent;
      if (m_bTransparent)
         m_u8Lid = (byte) 0x01; 
      // Placeholder font only; the CreateLogFont call at the end replaces it.
      annotationFont = new Font("Arial", Font.ITALIC, 24);

      m_nDocStartXPos = vals.nXStartDocPos;
      m_nDocStartYPos = vals.nYStartDocPos;

      m_nDocEndXPos = vals.nXEndDocPos;
      m_nDocEndYPos = vals.nYEndDocPos;

      // The origin is the smaller of start and end on each axis, with absolute sizes.
      rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos),
                           Math.abs(m_nDocStartXPos - m_nDocEndXPos),
                           Math.abs(m_nDocStartYPos - m_nDocEndYPos));

      // Uses the same flag as m_bTransparent, stored as 1 or 0.
      m_bFillTransparent = (vals.bTransparent) ? 1 : 0;

      // swap the red and blue bytes of the colours

      m_nPrevTextColor = m_nColor = ((vals.nBorderColor)&0xFF000000) |
                           (((vals.nBorderColor)&0xFF0000) >> 16) | 
                           (((vals.nBorderColor)&0xFF00)) |
                           (((vals.nBorderColor)&0xFF) << 16);

      { 
         // The same swap as for the border colour: 0x00112233 becomes 0x00332211, with the top
         // byte kept.
         m_nPrevFillColor = m_nFillColor = ((vals.nFillColor) & 0xFF000000) | 
                                (((vals.nFillColor)&0xFF0000) >> 16) | 
                                (((vals.nFillColor)&0xFF00)) | 
                                (((vals.nFillColor)&0xFF) << 16);
      }
      m_nTotAnnotations = vals.nTotAnnotations;
      // The segment list must actually be TEXTLINE nodes, or this cast throws ClassCastException.
      m_pDocLines = (TEXTLINE) vals.pSegments;

      m_nWidth = (int) vals.fWidth;
      
      m_pMcfTriplets = vals.pMcfTriplets;

      m_nTotMcfTriplets = vals.nTotTriplets;
      m_nTotLines = vals.nTotSegments;
      m_nPageNo = vals.nPageNo;

      m_bRotateWithImg = vals.bRotateWithImg;
      m_bActualRotateWithImg = vals.bRotateWithImg;

      m_pchObjectName = vals.pchObjectName; 
      // Set to the length of the object name plus 4; a null name throws NullPointerException here.
      m_nCurAnnNum = String.copyValueOf(m_pchObjectName).length() + 4;

      // Must run after the triplet fields are set, since it reads m_pMcfTriplets and
      // m_nTotMcfTriplets.
      CreateLogFont();

      return 0;
   }

   /**
    * Sums nTotChars over the first m_nTotLines window lines; the list must have at least that many
    * nodes.
    */
   public int GetTotChars()
   {    
      TEXTLINE m_pLine = m_pAnnWndLines;
      int j = 0;
      int totChars = 0;

      for (j=0; j<m_nTotLines; j++)
      {
         totChars += m_pLine.nTotChars;
         m_pLine = m_pLine.pNext;
      }

      return totChars;
   }

   /**
    * Splits the current line at the cursor: a new window line, a new CHARPOS node and a new
    * document line are linked right after the current ones, the text after the cursor moves to the
    * new line, and the cursor drops one line to column 0. Returns the shared cursor point.
    */
   public MSPOINT InsertNewLine()
   {
      TEXTLINE pNewLine    = new TEXTLINE();
      TEXTLINE pDocLine    = new TEXTLINE();
      CHARPOS pNewCharPos = new CHARPOS();
      TEXTLINE pLine       = m_pCurLine; 
      TEXTLINE pPrevLine   = m_pCurLine;
      TEXTLINE pNextLine   = m_pCurLine.pNext;
      TEXTLINE pPrevDocLine= m_pCurDocLine;
      TEXTLINE pNextDocLine= m_pCurDocLine.pNext;

      CHARPOS pNextCharPos = m_pCurCharPosLine.pNext;
      int i = 0;
      int nTotChars1 = 0;

      // Links the new window line between the current line and its successor, fixing both
      // neighbours' links.
      pNewLine.pPrevious   = pPrevLine;
      pNewLine.pNext       = pNextLine;

      if (pNextLine != null)
      {
         pNextLine.pPrevious  = pNewLine;   
         m_pCurLine.pNext     = pNewLine;
      }
      else
      {
         m_pCurLine.pNext     = pNewLine;
      }

      // The CHARPOS list gets a node at the same place, so line and position lists stay aligned.
      pNewCharPos.pPrevious = m_pCurCharPosLine;
      pNewCharPos.pNext     = pNextCharPos;

      if (pNextCharPos != null)
      {
         pNextCharPos.pPrevious = pNewCharPos;
         m_pCurCharPosLine.pNext   = pNewCharPos;
      }
      else
      {
         m_pCurCharPosLine.pNext   = pNewCharPos;
      }

      // A matching document line is linked after the current document line, and the current
      // document line then advances to it.
      pDocLine.pPrevious = pPrevDocLine;
      pDocLine.pNext     = pNextDocLine;
      if (pNextDocLine  != null)
      {
         pNextDocLine.pPrevious=pDocLine;
         m_pCurDocLine.pNext   =pDocLine;
      }
      else
      {  
         m_pCurDocLine.pNext   =pDocLine;
      }

      m_pCurDocLine.pNext   = pDocLine;
      m_pCurDocLine = pDocLine;
      

      // Characters from the cursor to the end: "abcd" with the cursor at 2 moves "cd" (2
      // characters) to the new line and leaves "ab".
      nTotChars1 = m_pCurLine.nTotChars - m_nCurCharPos;

      // move the text after the cursor to the new line
      System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, 
                  pNewLine.pchText, 0, nTotChars1);
      // Writing the terminator needs the new line's buffer to hold at least nTotChars1 + 1
      // characters.
      pNewLine.pchText[nTotChars1] = 0;
      pNewLine.nTotChars  = nTotChars1;
     
      m_pCurLine.pchText[m_nCurCharPos] = 0;
      m_pCurLine.nTotChars    = m_nCurCharPos;
      m_pCurLine.pNext        = pNewLine;

      m_nTotLines++;
      // x moves back by the end position of the character at the cursor, and y moves down by
      // m_nShiftHeight.
      m_stCurCursorPoint.x = m_stCurCursorPoint.x - 
                             m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos];
      m_stCurCursorPoint.y = m_stCurCursorPoint.y + m_nShiftHeight;
      m_pCurLine = pNewLine;

      m_pCurCharPosLine.pNext = pNewCharPos;
      m_pCurCharPosLine = pNewCharPos;

      // copy the window line texts into the document lines
      pLine = m_pDocLines;
      // Document lines take the window lines' arrays by reference, so later edits to a window line
      // are seen in its document line too.
      TEXTLINE pWndLine = m_pAnnWndLines;
      for(i=0;i<m_nTotLines;i++)
      {
         pLine.pchText     = pWndLine.pchText;
         pLine             = pLine.pNext;
         pWndLine          = pWndLine.pNext;
      }        
     

      m_nCurCharPos = 0;

      return m_stCurCursorPoint;
   }

   /**
    * Deletes the character at the cursor, or at the end of a line joins the next line onto it. The
    * CHARPOS and document lists lose the matching next node, and the cursor point is returned
    * unchanged. At the end of the last line nothing changes.
    */
   public MSPOINT DelCurChar()
   {
      TEXTLINE pDocLine,pLine,pNextLine;    
      CHARPOS  pNextCharPos;
      int      i = 0; 

      pLine =    m_pCurLine; 
      // The cursor sits past the last character, so this is a join and not a single-character
      // delete.
      if(pLine.nTotChars == m_nCurCharPos)
      {
         if(pLine.pNext == null)
         {
            return m_stCurCursorPoint;         
         }
         else      
         {
           // join the next line to the current one
           pNextLine = pLine.pNext;
           if(pNextLine.pNext != null)
           {
              pLine.pNext          = pNextLine.pNext;
           }
           else
           {
              pLine.pNext          = pNextLine.pNext;
           }
           // The next line's full array is appended after the current line's first nTotChars
           // characters, and the count grows by the next line's count: "ab" + "cd" gives "abcd"
           // with 4 characters.
           pLine.pchText   = String.valueOf(pLine.pchText, 0, pLine.nTotChars).concat(String.valueOf(pNextLine.pchText)).toCharArray();
           pLine.nTotChars = pLine.nTotChars + pNextLine.nTotChars;   

           if(pLine.pNext != null)
           {
              pLine.pNext.pPrevious= pLine;
           }

           pNextLine.pNext      = null; //To free pNextLine
           pLine                = null;
         
           // Unlinks the CHARPOS node after the current one so the list stays one node per line.
           pNextCharPos         = m_pCurCharPosLine.pNext;
           if(pNextCharPos.pNext != null)
           {
              m_pCurCharPosLine.pNext = pNextCharPos.pNext;
           }
           else
           {
               m_pCurCharPosLine.pNext = pNextCharPos.pNext;
           }
           if(m_pCurCharPosLine.pNext != null)
           {
              m_pCurCharPosLine.pNext.pPrevious =m_pCurCharPosLine;
           }

           pNextCharPos.pNext   = null; //To free pNextCharPos
           pNextCharPos         = null;
           

           // Unlinks the next document line the same way; the current document line then takes the
           // joined text and count.
           pDocLine             = m_pCurDocLine.pNext;
           if (pDocLine != null)
           {
              m_pCurDocLine.pNext = pDocLine.pNext;
           }
           

           if(m_pCurDocLine.pNext != null)
           {
              m_pCurDocLine.pNext.pPrevious = m_pCurDocLine;
           }
           m_pCurDocLine.nTotChars       = m_pCurLine.nTotChars; 
           pDocLine.pNext                = null;
           pDocLine                      = null;

           // One line fewer after the join.
           m_nTotLines--;
           m_pCurDocLine.pchText        = m_pCurLine.pchText; 

         }
      }
      else
      {
       // Shifts the tail left by one, copying index i+1 into i up to nTotChars: "abcd" with the
       // cursor at 1 becomes "acd". The array needs a slot at index nTotChars.
       for(i=m_nCurCharPos;i<pLine.nTotChars;i++)
       {
        pLine.pchText[i] = pLine.pchText[i+1];
       }
       pLine.nTotChars = pLine.nTotChars - 1;
       m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;
       m_pCurDocLine.pchText   = m_pCurLine.pchText;

      }
      return m_stCurCursorPoint;
   }

   /**
    * Inserts or writes the character xLong at the cursor, advances the cursor and marks the size
    * as changed. Returns the inserted character's width, taken as the difference of two adjacent
    * end positions in the current CHARPOS node.
    */
   public int AddChar(long xLong, boolean bDBCS)
   {
      char chTempChar[] = new char[3];
      char pchChar[] = new char[260];   
      char pchChar1[] = new char[260];   

      m_bTextEditing = true;
      // This branch rebuilds the array as prefix + new character + tail, so the character is
      // inserted and the count grows by one.
      if(bDBCS)
      {
       int offset = 0;
       chTempChar[offset++] = (char) xLong;
       chTempChar[2] = 0;
       chTempChar[1] = 0;

       System.arraycopy(m_pCurLine.pchText, 0, 
                   pchChar, 0, m_nCurCharPos);
       pchChar[m_nCurCharPos] = 0;
       System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, 
                   pchChar1, 0, m_pCurLine.nTotChars - m_nCurCharPos);
       pchChar1[m_pCurLine.nTotChars - m_nCurCharPos] = 0; 
       m_pCurLine.pchText = pchChar;    
       m_pCurLine.pchText = String.valueOf(m_pCurLine.pchText, 0, m_nCurCharPos).
                            concat(String.valueOf(chTempChar, 0, 1)).toCharArray();
       m_pCurLine.pchText = String.valueOf(String.valueOf(m_pCurLine.pchText)).
                            concat(String.valueOf(pchChar1)).toCharArray();
       m_pCurLine.nTotChars = m_pCurLine.nTotChars + 1;       
       if( m_pCurDocLine != null)    
       {
         m_pCurDocLine.nTotChars = m_pCurDocLine.nTotChars + 1;
       }

      }
      else
      {
       // This branch writes over the character at the cursor; the count grows only when the cursor
       // is at the end, so "abc" with the cursor at 1 and 'x' becomes "axc" with 3 characters.
       m_pCurLine.pchText[m_nCurCharPos] = (char) xLong;

       if(m_nCurCharPos == m_pCurLine.nTotChars) 
       {
         m_pCurLine.pchText[m_nCurCharPos+1] = 0;
         m_pCurLine.nTotChars = m_pCurLine.nTotChars + 1;
         if( m_pCurDocLine != null)    
         { 
           m_pCurDocLine.nTotChars = m_pCurDocLine.nTotChars + 1;
         }
       }
      }
      if (m_hFont == null)
      {
         UpdateFontChange();
      }

      // The cursor moves past the new character in both branches.
      m_nCurCharPos++;

      if(m_pCurDocLine != null)
        m_pCurDocLine.pchText = m_pCurLine.pchText;

      m_bSizeChanged = true;
      // With the cursor now at n, the width is end position n minus end position n-1.
      return (m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos] -
   m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos - 1]);
   }

   public void UpdateFontChange()
   {
   }
   
   /**
    * Moves the note's box and text into window coordinates for a given origin and zoom, and on the
    * first call creates one empty window line, document line and CHARPOS node. A nonzero dx or dy
    * shifts every document line first. The window lines are then recomputed from the document
    * lines when anything changed, and the padded bounding box and cursor point are refreshed.
    */
   public void SetAnnWndPos( float originX, float originY, 
                             float dx, float dy, int nXDiff, 
                             int nYDiff, boolean bFirstTime, 
                             float fZoomFactor )
   {
      boolean bFullChange = false;
      boolean bTextLinesAlloc = false;
      MSPOINT point = null;

      // m_fPrevZoom starts at 0, so the first call with a nonzero zoom counts as a full change.
      if (fZoomFactor != m_fPrevZoom)
         bFullChange = true;

      m_fZoomFactor = fZoomFactor;
      m_nOriginX    = (int) originX;
      m_nOriginY    = (int) originY;

      // Each window coordinate is (doc - origin) * zoom, rounded by adding 0.5 and truncating: doc
      // 300, origin 100, zoom 0.5 gives 100.5, so 100.
      m_nAnnWndStartXPos = 
        (int) (((m_nDocStartXPos - originX) * m_fZoomFactor) + 0.5);

      m_nAnnWndStartYPos =  
        (int) (((m_nDocStartYPos - originY) * m_fZoomFactor) + 0.5);

      m_nAnnWndEndXPos   = 
        (int) (((m_nDocEndXPos - originX) * m_fZoomFactor) + 0.5);

      m_nAnnWndEndYPos   =
        (int) (((m_nDocEndYPos - originY) * m_fZoomFactor) + 0.5);

      // First-time setup replaces any line lists with a single empty line and points every current
      // pointer at the heads.
      if(bFirstTime==true) 
      {

         m_nTotLines =1;
         m_pDocLines =  new TEXTLINE();
         m_pAnnWndLines =  new TEXTLINE();
         m_pCurLine         = m_pAnnWndLines;
         m_pCurLine.fStartX = m_nAnnWndStartXPos;
         m_pCurLine.fStartY = m_nAnnWndStartYPos;
         m_pCurLine.fEndX   = m_nAnnWndEndXPos;
         m_pCurLine.fEndY   = m_nAnnWndEndYPos;
         m_pCharPosLine 	 =  new CHARPOS ();   
         m_pCurCharPosLine  =  m_pCharPosLine;
         m_pCurDocLine      = m_pDocLines;
      }


      if (m_pDocLines != null)
      {
         // Offsets smaller than 0.00001 count as no movement.
         if ((Math.abs(dx) > 0.00001) || (Math.abs(dy) > 0.00001))
         {
            int i = 0;
            int j = 0; 
            int nTotChars;         
            TEXTLINE pLine = m_pDocLines;
            for (i=0; i<m_nTotLines; i++)
            {
               j = 0;
               nTotChars = pLine.nTotChars;
             
               pLine.fStartX = pLine.fStartX + dx;
               pLine.fEndX = pLine.fEndX + dx;
               pLine.fStartY = pLine.fStartY + dy;
               pLine.fEndY = pLine.fEndY + dy;
               pLine = pLine.pNext;
            }
         } 
         // After construction without a first-time call, the window list is rebuilt with
         // m_nTotLines empty nodes, linked both ways.
         if ((m_pAnnWndLines == null) && (!bFirstTime))
         {
            m_pAnnWndLines = new TEXTLINE();
            bTextLinesAlloc = true;
            bFullChange = true;

            TEXTLINE pTextLines = m_pAnnWndLines;

            for (int i=1; i<m_nTotLines; i++)
            {
               pTextLines.pNext = new TEXTLINE();
               pTextLines.pNext.pPrevious = pTextLines;

               pTextLines = pTextLines.pNext;
            }
            
            m_pCurLine = m_pAnnWndLines;
         }

         // Copies each document line's count and text array into its window line and projects its
         // coordinates with the same rounding as the box.
         if ((!bFirstTime) &&
             ((bTextLinesAlloc) || (Math.abs(dx) > 0.00001) || (Math.abs(dy) > 0.00001) || (bFullChange)))
         {
            TEXTLINE pWndLines = m_pAnnWndLines;
            TEXTLINE pDocLines = m_pDocLines;
            int i = 0;

            for (i=0; i<m_nTotLines; i++)
            {
               pWndLines.nTotChars = pDocLines.nTotChars;
               pWndLines.pchText   = pDocLines.pchText;
               pWndLines.fStartX = (float) (((pDocLines.fStartX - originX) *
                    fZoomFactor) + 0.5);

               pWndLines.fStartY = (float) (((pDocLines.fStartY - originY) *
                    fZoomFactor) + 0.5);

               pWndLines.fEndX   = (float) (((pDocLines.fEndX - originX) *
                    fZoomFactor) + 0.5);

               pWndLines.fEndY   = (float) (((pDocLines.fEndY - originY) *
                    fZoomFactor) + 0.5);

               pWndLines         = pWndLines.pNext;
               pDocLines         = pDocLines.pNext;
            }
         }
      }

      if ((bFullChange) || (bTextLinesAlloc))
      {
         UpdateFontChange();

         if(bTextLinesAlloc)
         {
            m_pCurDocLine                 =  m_pDocLines;
         }
      }

      // LT takes the smaller and RB the larger of start and end on each axis, so a box drawn
      // right-to-left still yields a proper corner pair.
      m_nLTXPos     =   m_nAnnWndStartXPos;
      if(m_nLTXPos  > m_nAnnWndEndXPos )
         m_nLTXPos  =   m_nAnnWndEndXPos;

      m_nRBXPos     =   m_nAnnWndEndXPos;
      if(m_nRBXPos  <   m_nAnnWndStartXPos )
         m_nRBXPos  =   m_nAnnWndStartXPos;

      m_nLTYPos     =   m_nAnnWndStartYPos;
      if(m_nLTYPos  >   m_nAnnWndEndYPos )
         m_nLTYPos  =   m_nAnnWndEndYPos;

      m_nRBYPos     =   m_nAnnWndEndYPos;
      if(m_nRBYPos  <   m_nAnnWndStartYPos)
         m_nRBYPos  =   m_nAnnWndStartYPos;

      m_nLTXPos = m_nLTXPos - m_nLeftEdge;// To display edit box outside the anno
                                          // a little bit for easyness in editing
      m_nRBXPos = m_nRBXPos + m_nRightEdge;// To display edit box outside the anno

      m_fPrevZoom = m_fZoomFactor;


      // update the current pos
      m_stCurCursorPoint.x = m_nLTXPos;
      // The cursor goes to the padded top-left corner, the start of the first line.
      m_stCurCursorPoint.y = m_nLTYPos;
   }

   /**
    * Paints the note onto the page at mZoomFactor and quarter-turn rotation mRotation, where
    * mWidth and mHeight are the page size in pixels. An opaque note is filled straight into g; a
    * transparent one is painted into a separate image handed to MERGE.MergeTransANN. The text is
    * then drawn in a zoomed copy of annotationFont. Always returns 0.
    */
   public long Draw(BufferedImage bmpMem, Graphics g, double mZoomFactor, int mRotation, int mWidth, int mHeight)
   {
      this.mZoomFactor = mZoomFactor;
      m_nRotation = mRotation;
      int nXPos = 0, nYPos = 0, nYSecondXPos = 0, nYSecondYPos = 0;

      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(new Color(m_nFillColor));
      g2.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

      // Maps both document corners to screen pixels for each quarter turn; any other rotation
      // value leaves all four positions at 0.
      switch( m_nRotation )
      {
         case 0:
            nXPos = (int) (m_nDocStartXPos * mZoomFactor);
            nYPos = (int) (m_nDocStartYPos * mZoomFactor);
            nYSecondXPos = (int) (m_nDocEndXPos * mZoomFactor);
            nYSecondYPos = (int) (m_nDocEndYPos * mZoomFactor);
            break;

         // One quarter turn swaps the axes and mirrors on the page width: with zoom 1, width 800
         // and a start point (100, 50), the screen position is (750, 100).
         case 1:
            nXPos = mWidth - (int) (m_nDocStartYPos * mZoomFactor);
            nYPos= (int) (m_nDocStartXPos * mZoomFactor);
            nYSecondXPos = mWidth - (int) (m_nDocEndYPos * mZoomFactor);
            nYSecondYPos = (int) (m_nDocEndXPos * mZoomFactor);
            break;

         case 2:
            nXPos = mWidth - (int) (m_nDocStartXPos * mZoomFactor);
            nYPos = mHeight - (int) (m_nDocStartYPos * mZoomFactor);
            nYSecondXPos = mWidth - (int) (m_nDocEndXPos * mZoomFactor);
            nYSecondYPos = mHeight - (int) (m_nDocEndYPos * mZoomFactor);
            break;

         case 3:
            nXPos = (int) (m_nDocStartYPos * mZoomFactor);
            nYPos= mHeight - (int) (m_nDocStartXPos * mZoomFactor);
            nYSecondXPos = (int) (m_nDocEndYPos * mZoomFactor);
            nYSecondYPos = mHeight - (int) (m_nDocEndXPos * mZoomFactor);
            break;
      }

      // The size comes from the mapped corners, so under a rotation the width and height are
      // already swapped.
      int nannoWidth = (int) Math.abs(nYSecondXPos - nXPos);
      int nannoHeight = (int) Math.abs(nYSecondYPos - nYPos);

      // For quarter and three-quarter turns the box's width and height swap; the rotated screen
      // positions already carry that swap.
      if ((m_nRotation == 1) || (m_nRotation == 3))
      {
         nannoWidth = (int) Math.abs(nYSecondXPos - nXPos);
         nannoHeight = (int) Math.abs(nYSecondYPos - nYPos);
      }

      // Border thickness in pixels: width 2 at zoom 1.5 gives 3.
      int nthickness = (int) (m_nWidth * mZoomFactor);

      // Fills the whole box in the border colour, then overlays the inner fill inset by the
      // thickness on every side.
      if (! m_bTransparent)
      {
         g2.setColor(new Color(m_nColor));
         g2.fillRect(nXPos, nYPos, nannoWidth, nannoHeight);
         //draw a inner fill rectangle here
         
         g2.setColor(new Color(m_nFillColor));
         // The inner fill is drawn only when it keeps a positive size: with thickness 3 the box
         // must be wider and taller than 6 pixels.
         if ((nannoWidth > (2 * nthickness)) && (nannoHeight > (2 * nthickness)))
         {
            g2.fillRect(nXPos + nthickness,
                        nYPos + nthickness,
                        (nannoWidth - (2 * nthickness)),
                        (nannoHeight - (2 * nthickness)));
         }
      }
      else
      {
         // Paints the same border and fill into an image the size of the box; a zero width or
         // height makes the BufferedImage constructor throw IllegalArgumentException.
         BufferedImage transImgMem = null;
         Graphics transMemDC = null;

         nannoWidth = (int) Math.abs(nYSecondXPos - nXPos);
         nannoHeight = (int) Math.abs(nYSecondYPos - nYPos);

         if ((m_nRotation == 1) || (m_nRotation == 3))
         {
            nannoWidth = (int) Math.abs(nYSecondXPos - nXPos);
            nannoHeight = (int) Math.abs(nYSecondYPos - nYPos);
         }

         int transxpos = nXPos;
         int transypos = nYPos;

         transImgMem = null;

         // The scratch image matches the page when it is indexed, and otherwise uses packed RGB.
         if (bmpMem.getType() == BufferedImage.TYPE_BYTE_INDEXED)
            transImgMem = new BufferedImage(nannoWidth, nannoHeight,BufferedImage.TYPE_BYTE_INDEXED);
         else
            transImgMem = new BufferedImage(nannoWidth, nannoHeight,BufferedImage.TYPE_INT_RGB);

         transMemDC = transImgMem.getGraphics();

         transMemDC.setColor(new Color(m_nColor));
         transMemDC.fillRect(0, 0, nannoWidth, nannoHeight);
         //draw a inner fill rectangle here

         transMemDC.setColor(new Color(m_nFillColor));
         if ((nannoWidth > (2 * nthickness)) && (nannoHeight > (2 * nthickness)))
         {
            transMemDC.fillRect(nthickness,
                        nthickness,
                        (nannoWidth - (2 * nthickness)),
                        (nannoHeight - (2 * nthickness)));
         }

         // Hands the page, the scratch image and the box's top-left corner to MERGE.MergeTransANN.
         MERGE.MergeTransANN(bmpMem, transImgMem, transxpos, transypos);
         transMemDC = null;
         transImgMem = null;
      }

      // Rebuilds the font from annotationFont's family and the bold and italic flags, leaving out
      // any other attributes it carries.
      Font curFont = annotationFont;
      int curFontSize = curFont.getSize();
      Map htfont = curFont.getAttributes();
      Hashtable tempHt = new Hashtable();
      tempHt.put(TextAttribute.FAMILY, htfont.get(TextAttribute.FAMILY));
      
      
      if (m_bItalic)
         tempHt.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
      else
         tempHt.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
      
      if (m_bBold)
         tempHt.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
      else
         tempHt.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
     
  
      // The point size scales with zoom: 14 points at zoom 1.5 gives 21.
      tempHt.put(TextAttribute.SIZE, new Float(curFontSize * this.mZoomFactor) );

      Font newfont  = new Font(tempHt);
      g2.setFont(newfont);

      g.setColor(new Color(m_nColor));

      // Draws textLine, not the TEXTLINE lists; StringTokenizer skips empty tokens, so consecutive
      // newlines do not leave blank lines.
      StringTokenizer st = new StringTokenizer(textLine, new String("\n"));
      String txt = null;

      FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(newfont);
      
      int height = fm.getHeight();
      int maxLen = 0;
      // Text starts 5 pixels in from the left edge, with the first baseline one line height below
      // the top; each next line moves down by one line height.
      nXPos = nXPos + 5;
      nYPos = nYPos + height;
      while (st.hasMoreTokens())
      {
         txt = (String) st.nextToken();
         g2.drawString(txt, nXPos, nYPos);
         nYPos += height;
      }

      return 0;

   }
}
