package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.text.CharacterIterator;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Reads a downloaded document in the background and splits its content into pages.
 */

public class StreamingFile extends Thread
{
    FileDownLoad fileDownLoad = null;
    int nFileType;
    boolean bTotPagesFound = false;
    int nTotPagesUntilNow = 0;

    byte[] m_FileData = null;

    String MAX_GDI_BMP_WIDTH = null;
    String MAX_GDI_BMP_HEIGHT = null;

    boolean isRunComplete;
    public boolean m_isException;
    public Exception m_Exception;
    public boolean m_isImageComplete;
    Vector m_Pages;
    private Object m_Part;

    /**
     * setDaemon must run before start. If the security manager refuses it, the thread still starts
     * as a non-daemon thread. m_Part is set before start so run sees it.
     */
    public void startrun( Object partObject ) 
    {
        try 
        { 
            setDaemon( true ); 
        }
        catch( SecurityException e ) 
        { 
        }

        m_Part = partObject; 
        start(); 
    }

    public void run()
    {
        try
        {
            // Types 1, 5 and 8 always become a single page. Unlisted types add no pages but are
            // still marked complete.
            switch( nFileType )
            {
                case 1:

                m_Pages.add( new Page( m_Part, 1, nFileType ) );

                nTotPagesUntilNow = 1;

                bTotPagesFound = true;

                break;

                case 2:

                ReadTiffMaxPointers();

                break;

                case 3:

                ReadModca();

                break;

                case 5:

                m_Pages.add( new Page( m_Part, 1, nFileType ) );

                nTotPagesUntilNow = 1;

                bTotPagesFound = true;

                break;

                case 6:

                ReadTextFile();

                break;

                case 7:

                ReadGif();

                break;

                case 8:

                m_Pages.add( new Page( m_Part, 1, nFileType ) );

                nTotPagesUntilNow = 1;

                bTotPagesFound = true;

                break;

                default:

                break;
            }

            m_isImageComplete = true;
        }
        catch( CMBDocumentEngineException doc )
        {
                throw new CMBDocumentEngineException( doc.getMessage(), doc );
        }
        catch( Exception exception )
        {
            // Both completion flags are set so that code waiting on them stops, and the cause is
            // kept in m_Exception.
            m_isImageComplete = true;
            m_isException = true;
            m_Exception = exception;
            isRunComplete = true;
        }
    }

    /**
     * Holds one MSTextParams per page, added at the same time as that page's entry in m_Pages.
     */
    Vector vAsciiParams = null;

    private void ReadTextFile() throws Exception
    {
        // With tracing on, the traced variant does the work instead.
        if( MSTechTrace.m_bTraceEnabled ) ReadTextFile_T();
        else
        {
            int nMaxChars = 0;

            int nMaxLines = 0;

            int nChars = 0;

            int nLines = 0;

            int nStartOffset = 0;

            int nEndOffset = 0;

            int nFilePointer = 0;

            int nMaxWidth = 820;

            int nMaxHeight = 1115;

            int i;

            // A missing or non-numeric setting falls back to 800 x 1100, so the initial 820 x 1115
            // is always replaced.
            try { nMaxWidth = Integer.parseInt( MAX_GDI_BMP_WIDTH ); }
            catch( Exception e ) { nMaxWidth = 800; }

            try { nMaxHeight = Integer.parseInt( MAX_GDI_BMP_HEIGHT ); }
            catch( Exception e ) { nMaxHeight = 1100; }

            // Both sizes are kept within 100..2200 pixels.
            if( nMaxWidth < 100 ) nMaxWidth = 100;
            else if( nMaxWidth > 2200 ) nMaxWidth = 2200;
            if( nMaxHeight < 100 ) nMaxHeight = 100;
            else if( nMaxHeight > 2200 ) nMaxHeight = 2200;

            // Page size in characters and lines comes from the pixel size in whole hundreds. For
            // example, 800 x 1100 gives 8*10-1 = 79 chars and 11*6-1 = 65 lines, and 850 also
            // gives 79.
            nMaxChars = nMaxWidth / 100;

            nMaxChars *= 10;

            nMaxChars--;

            nMaxLines = nMaxHeight / 100;

            nMaxLines *= 6;

            nMaxLines--;

            nEndOffset = fileDownLoad.nTotBufGot;

            m_FileData = GetDownLoadedData( nStartOffset, nEndOffset );

            vAsciiParams = new Vector();

            MSTextParams textParams = new MSTextParams();

            textParams.nOffset = nFilePointer;

            boolean bMaxLinesReached = false;

            boolean bMaxCharsFound = false;

            nStartOffset = 0;

            int nEndIndex = 0;

            nEndOffset = 0;

            String tmp = null;

            // TotalFileData is complete only once the download is concatenated, so this polls
            // every 50 ms. Interrupts are ignored.
            while( !fileDownLoad.bConcatenated )
            {
                try
                {
                    Thread.sleep( 50L );
                }
                catch( Exception exc )
                {
                }
            }

            nStartOffset = nEndOffset;

            nEndOffset = fileDownLoad.nTotBufGot;

            m_FileData = fileDownLoad.TotalFileData;

int index = 0;



boolean isDoubleByte = false;
String str = new String(m_FileData,CMBMSTechDocumentEngine.encoding);
String encoding = CMBMSTechDocumentEngine.encoding;
isDoubleByte = (CMBMSTechDocumentEngine.encoding.compareToIgnoreCase("UTF-16") == 0);
boolean addTwoBytePerChar = false;
boolean nextCharNewLine = false;
// "UTF-16" and "UTF-16LE" both pad with two bytes per character. Only "UTF-16" counts as double
// byte.
addTwoBytePerChar = (CMBMSTechDocumentEngine.encoding.compareToIgnoreCase("UTF-16LE") == 0) ? true : isDoubleByte;


nEndIndex = (isDoubleByte) ? 2 : 1;

int n = 0;
int nDataLength = fileDownLoad.nTotBufGot;
int PageOffset = 0;
int nBytes = 1;

int previousIndexSpace = 0;

// A 1x1 image gives a Graphics2D only for font metrics and the render context.
BufferedImage bim = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB );
Graphics2D g = bim.createGraphics();
Font f1 = new Font( Font.MONOSPACED, Font.PLAIN, 17 );
f1 = f1.deriveFont( 17 );
FontMetrics fmt = g.getFontMetrics( f1 );

// The text area is only used to split the text into its lines
JTextArea textArea = new JTextArea(20,30);
try{textArea.append(str);}catch(Exception e){}
textArea.getLineCount();

AffineTransform af = new AffineTransform();
LineBreakMeasurer lineMeasurer = null;
af.scale(1, 1.12111);
FontRenderContext frc = g.getFontRenderContext(); 
int charCount = 0;
int tabWidth = fmt.stringWidth(
				"         ");
try
{

for(n=0;n<textArea.getLineCount();n++)
{
	// The line's end offset includes its line break, so index stays a char offset into str at the
	// start of the next line.
	String tempString = (str.substring(textArea.getLineStartOffset(n),textArea.getLineEndOffset(n)));
	// Lines wider than a page are wrapped, counting each wrapped part as a line
	if(fmt.stringWidth(tempString.replaceAll(Character.toString('\t'), "     ")) >= nMaxWidth)
	{
		charCount = 0;
		AttributedString as = new AttributedString(tempString);
				
		as.addAttribute(TextAttribute.FONT, f1);
	
		AttributedCharacterIterator text = as.getIterator();
		BreakIterator lb = BreakIterator.getLineInstance();
	
		lineMeasurer = new LineBreakMeasurer(text, lb, frc);
	
		lineMeasurer.setPosition(text.getBeginIndex());
		int tempIndex = 0;
		int tabCount = 0;
		int currentTab = 0;
		int tempWidth = 0;
		for (char c = text.first(); c != CharacterIterator.DONE; c = text.next())
		{
		    if(c == '\t')
		      	tabCount++;
		}
		int tabLocations[] = new int[tabCount];
		int nyy = 0;
		for (char c = text.first(); c != CharacterIterator.DONE; c = text.next())
		{
		    if(c == '\t')
		      tabLocations[nyy++] = text.getIndex();
		}
		while ((tempIndex = lineMeasurer.getPosition()) < text.getEndIndex())
		{
			
	
				while (tabCount > 0 && currentTab < tabCount)
				{
					
					// The limit tabLocations[currentTab] + 1 makes the layout stop at the next
					// tab. If that count matches the count without the tab limit (next line), the
					// line wrapped before the tab and a new line starts. Otherwise the text up to
					// the tab fits, so its advance plus one tab width is added and the next tab is
					// measured.
					TextLayout tl = lineMeasurer.nextLayout(nMaxWidth - tempWidth - 2,tabLocations[currentTab] + 1,false);
					if(tl == null)
						continue;
					lineMeasurer.setPosition(tempIndex);
					int chkCharCount = 0;
					chkCharCount = lineMeasurer.nextLayout(nMaxWidth - tempWidth -2).getCharacterCount();
					lineMeasurer.setPosition(tempIndex);
					charCount = lineMeasurer.nextLayout(nMaxWidth - tempWidth - 2,tabLocations[currentTab] + 1 ,false).getCharacterCount();
	
					if(charCount == chkCharCount)
					{
						nLines++;
						tempWidth = 0;
					}
					else
					{
						lineMeasurer.setPosition(tempIndex);
						tempWidth += (int) lineMeasurer.nextLayout(nMaxWidth - tempWidth - 2,tabLocations[currentTab] + 1 ,false).getAdvance() + tabWidth;
						currentTab++;
					}
					tempIndex = lineMeasurer.getPosition();
					index += charCount;
					// A line within 10 pixels of the width, or with no room left, is closed and
					// the next segment starts a new line.
					if(tempWidth > nMaxWidth - 10 || ( nMaxWidth - 2 - tempWidth ) < 1)
					{
						tempWidth = 0;
						nLines++;
					}
					try{
					if (nLines >= nMaxLines)
					{
	                                        m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
	                                        nTotPagesUntilNow++;
	                                        textParams = new MSTextParams();
	                                        textParams.nMaxChars = nMaxChars;
	                                        textParams.nMaxLines = nMaxLines;
	                                        textParams.nHeight = nMaxHeight;
	                                        textParams.nWidth = nMaxWidth;
	                                        textParams.nOffset = nStartOffset + PageOffset;
	                                        // Page offsets are byte offsets into the file, found
	                                        // by re-encoding the decoded text up to index. For
	                                        // example, if the prefix encodes to 3000 bytes and
	                                        // PageOffset is 1200, this page gets nBytes 1800 and
	                                        // PageOffset becomes 3000.
	                                        textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
	                                        nEndIndex += textParams.nBytes;                                        
	                                        PageOffset = str.substring(0, index ).getBytes(encoding).length;
	                                        vAsciiParams.add( textParams );
	                                        nLines = 0;
	                                        nBytes = 0;
	                                        tempWidth = 0;
	                                }
					}
					catch(Exception e)          
					{ 
					    if( e instanceof StringIndexOutOfBoundsException )
					    {       
					    	// substring throws when index passes the end of str. The page added
					    	// above is removed and the loop over text lines ends.
					    	m_Pages.remove( --nTotPagesUntilNow );
					        break;
					    }
					}
					
				}
			
	
			
	
			lineMeasurer.setPosition(tempIndex);
			// After the last tab, the rest of the text is wrapped into the remaining width less 3
			// pixels.
			charCount = lineMeasurer.nextLayout(nMaxWidth - 3 - tempWidth).getCharacterCount();
	
				tempWidth = 0;
				index += charCount;
				nLines++;
	
			try{
			if (nLines >= nMaxLines)
			{
                                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
                                nTotPagesUntilNow++;
                                textParams = new MSTextParams();
                                textParams.nMaxChars = nMaxChars;
                                textParams.nMaxLines = nMaxLines;
                                textParams.nHeight = nMaxHeight;
                                textParams.nWidth = nMaxWidth;
                                textParams.nOffset = nStartOffset + PageOffset;
                                textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
                                nEndIndex += textParams.nBytes;                                        
                                PageOffset = str.substring(0, index ).getBytes(encoding).length;
                                vAsciiParams.add( textParams );
                                nLines = 0;
                                nBytes = 0;
			}
			}
			catch(Exception e)
			{ 
			    if( e instanceof StringIndexOutOfBoundsException )
			    {       
			    	m_Pages.remove( --nTotPagesUntilNow );
			        break;
			    }
			}
		}
		try{
		if (nLines >= nMaxLines)
		{
	                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
	                nTotPagesUntilNow++;
	                textParams = new MSTextParams();
	                textParams.nMaxChars = nMaxChars;
	                textParams.nMaxLines = nMaxLines;
	                textParams.nHeight = nMaxHeight;
	                textParams.nWidth = nMaxWidth;
	                textParams.nOffset = nStartOffset + PageOffset;
	                textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
	                nEndIndex += textParams.nBytes;                                        
	                PageOffset = str.substring(0, index ).getBytes(encoding).length;
	                vAsciiParams.add( textParams );
	                nLines = 0;
	                nBytes = 0;
                }
		}
		catch(Exception e)
		{ 
		    if( e instanceof StringIndexOutOfBoundsException )
		    {       
		    	m_Pages.remove( --nTotPagesUntilNow );
		        break;
		    }
		}
	}
	else
	{
	// A line that fits counts as one line, and index moves past its whole length including the
	// break.
	nLines++;
	charCount = tempString.length();
	
	index += charCount;
	try{
	if (nLines >= nMaxLines)
	{
                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
                nTotPagesUntilNow++;
                textParams = new MSTextParams();
                textParams.nMaxChars = nMaxChars;
                textParams.nMaxLines = nMaxLines;
                textParams.nHeight = nMaxHeight;
                textParams.nWidth = nMaxWidth;
                textParams.nOffset = nStartOffset + PageOffset;
                textParams.nBytes = str.substring(0, index ).getBytes(encoding).length - PageOffset;
                nEndIndex += textParams.nBytes;                                        
                PageOffset = str.substring(0, index ).getBytes(encoding).length;
                vAsciiParams.add( textParams );
                nLines = 0;
                nBytes = 0;
	}
	}
	catch(Exception e)
	{ 
	    if( e instanceof StringIndexOutOfBoundsException )
	    {       
	    	m_Pages.remove( --nTotPagesUntilNow );
	        break;
	    }
	}
	}
}
}catch(Exception exx){}


            // Operator precedence makes this (!bTotPagesFound && nLines > 1) || nTotPagesUntilNow
            // == 0. A final page is added when more than one line is left over, or when no page
            // exists yet, so an empty or short file still gets one page.
            if( !bTotPagesFound && nLines > 1 || nTotPagesUntilNow == 0 )
            {
                int xx = 0;
                // Pad the last page with blank lines before its final two bytes
                if( nLines < nMaxLines )
                {
                    byte[] newLineBuff = new byte[ ( nMaxLines - nLines + ( fileDownLoad.TotalFileData.length ) % 2 == 0 ? 1 : 0 ) ];
                     // Two-byte padding writes four bytes per pass and lowers ext_lines by 2,
                     // giving one line break per pass. For example, nMaxLines 65 and nLines 40
                     // give ext_lines 52, 26 passes and 104 bytes.
                     int ext_lines = 2 * ( nMaxLines - nLines + 1 );
                     i = 0;
                    if( addTwoBytePerChar )
                    {
                        newLineBuff = new byte[ 2 * ext_lines  ];
                         while( ext_lines > 0 )
                        {
                            try
                            {
                                // Plain "UTF-16" gets big-endian CR LF. "UTF-16LE" gets the
                                // little-endian byte order.
                                if( isDoubleByte )
                                {
                                	newLineBuff[ i++ ] = 0x00;
                                    newLineBuff[ i++ ] = 0x0D;
                                    newLineBuff[ i++ ] = 0x00;
                                    newLineBuff[ i++ ] = 0x0A;
                                }
                                else
                                {
                                    newLineBuff[ i++ ] = 0x0D;
                                    newLineBuff[ i++ ] = 0x00;
                                    newLineBuff[ i++ ] = 0x0A;
                                    newLineBuff[ i++ ] = 0x00;
                                }
                            }
                            catch( Exception exc )
                            {              
                            }
                            ext_lines -= 2; 
                        }
                    }
                    else
                    {                 
                        newLineBuff = new byte[ ( nMaxLines - nLines + 1 ) ];
                         while( ext_lines >= 0 )
                        {
                            try
                            {
                                newLineBuff[ i++ ] = 0x0A;
                            }
                            catch( Exception exc )
                            {
                            }
                            ext_lines -= 2;
                        }
                    }

                    byte[] tmpBuf = new byte[ fileDownLoad.TotalFileData.length + newLineBuff.length ];

                    // The padding goes in before the last two bytes of the file, and those two
                    // bytes stay at the end. A buffer shorter than two bytes makes this copy
                    // throw, and run records that as the failure.
                    System.arraycopy( fileDownLoad.TotalFileData, 0, tmpBuf, 0, fileDownLoad.TotalFileData.length - 2 );
                    System.arraycopy( newLineBuff, 0, tmpBuf, fileDownLoad.TotalFileData.length - 2, newLineBuff.length );
                    tmpBuf[ tmpBuf.length - 2] = fileDownLoad.TotalFileData[ fileDownLoad.TotalFileData.length - 2];
                    tmpBuf[ tmpBuf.length - 1] = fileDownLoad.TotalFileData[ fileDownLoad.TotalFileData.length - 1];
                    // Later readers of the download see the padded buffer. xx keeps its length for
                    // the last page's byte count.
                    fileDownLoad.TotalFileData = tmpBuf;
                    xx = tmpBuf.length;
                    tmpBuf = null;
                    newLineBuff = null;
                }

                m_Pages.add( new Page( m_Part, nTotPagesUntilNow + 1, nFileType ) );
                nTotPagesUntilNow++;

                textParams = new MSTextParams();

                textParams.nMaxChars = nMaxChars;

                textParams.nMaxLines = nMaxLines;

                textParams.nHeight = nMaxHeight;

                textParams.nWidth = nMaxWidth;

                textParams.nOffset = nStartOffset + PageOffset;

                // The last page runs from its offset to the end of the buffer. For example, a
                // padded length of 5104 and an offset of 3000 give 2104 bytes.
                textParams.nBytes = xx != 0 ? xx - textParams.nOffset : fileDownLoad.TotalFileData.length - textParams.nOffset;

                vAsciiParams.add( textParams );

                nLines = 0;

                bTotPagesFound = true;
            }
            else
            {
                // Reaching here also fixes the page count as final.
                bTotPagesFound = true;
            }
        }
    }
    
}
