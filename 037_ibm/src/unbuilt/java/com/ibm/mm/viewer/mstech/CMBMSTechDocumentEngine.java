/*
 * Reads documents made of one or more parts and renders their pages. Each part is BMP, TIFF,
 * MODCA, DCX, PCX, plain text, GIF or JPEG, and its type comes from its first ten bytes, not from
 * the MIME type. The pages become Java images or are written out as GIF or JPEG. A Document handle
 * from loadDocument holds parallel per-part arrays (download, streaming reader, decoder, file
 * type, annotations). Part 0 is set up at once; later parts are fetched through the engine
 * callbacks the first time WaitForPage or getNumberOfPages reaches them. loadPage maps a one-based
 * document page to a part and a zero-based page within it, and fills a Page that getPageImage and
 * writePage then decode, scale, rotate, invert and annotate. Waiting for the part readers is done
 * by polling their flags under the lock objects m_o1 and m_o2 with short timed waits. initialize
 * must run first: it supplies the callbacks, the properties that text parts need and the image
 * thread.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{   
	/**
	 * Created and started by initialize. getImage and write8BitImageWithAnn give it encoded GIF
	 * bytes and get a java.awt.Image back, so those paths fail with a NullPointerException if
	 * initialize was never called; the public methods then wrap that exception.
	 */
	ImageThread m_ImageThread;					// Thread to Convert Images to GIF.
	/**
	 * Static, so it is shared by every engine instance. InitMemManageClasses sets it once the
	 * shared color models exist, and the constructor reads it to skip that work on later
	 * constructions.
	 */
	public static boolean IsMemInit=false;		// Flag, Whether Arrays are Initialized.
	boolean m_bIsTextFile=false;				// Flag, Is File Type Text.
	/**
	 * Stored by initialize. Each time a plain-text part is created, it reads MAX_GDI_BMP_WIDTH and
	 * MAX_GDI_BMP_HEIGHT from here, so this must be non-null before any text part is loaded.
	 */
	Properties mProperties = null;

	/**
	 * Static and only ever set to true in this class, by initialize when SIMPLIFIED_CHINESE equals
	 * GB18030 in any case. Once one engine sets it, it stays set for every engine.
	 */
	public static boolean m_chinese = false; 
	// Max Width and Height used for the maximum scale.
	int m_nMaxWidth = 2400;
	/**
	 * Like m_nMaxWidth, this default is replaced by the matching MAX_GDI_BMP property in
	 * initialize when present. getPageMaxScale divides both limits by the page size.
	 */
	int m_nMaxHeight = 2400;
	/**
	 * Part page of the last MODCA page loaded by loadPage on this engine; canWritePage reads
	 * it.
	 */
	int m_nPageNo;                      // Used to load image - for modca.
	/**
	 * Engine-wide, not per document. loadPage overwrites it for TIFF, BMP, JPEG and GIF pages,
	 * taking it from a different field for each type. DrawAnnotations copies it into every
	 * annotation node, so annotations get the value from the most recent loadPage of one of those
	 * types.
	 */
	int resolutionUNIT = 0;

	/**
	 * Set by initialize and cleared by terminate. isInitialized tests it, and WaitForPage and
	 * getNumberOfPages call getPart and getPartSize on it for any part whose StreamingFile does
	 * not exist yet.
	 */
	CMBDocumentEngineCallbacks enginecallbacks;
			
	//************************************************************************
	//
	// Initialize Members in Constructor
	//
	//************************************************************************
	public CMBMSTechDocumentEngine()
	{
		// Initializes Members-Arrays and Class Instances .
		if ( ! IsMemInit)
		{
			// The static set-up runs once per class load. This unsynchronized test only avoids
			// entering the synchronized method, which tests the flag again under the lock.
			InitMemManageClasses(); 
		}
		
		if (! CLZWRLEDecomp.IsBitToIntIni)
		{
			CLZWRLEDecomp.PopulateBitToInt(); 
		}
	}
	//************************************************************************
	//
	//
	//************************************************************************		
	static synchronized void InitMemManageClasses()
	{
		// The method is static and synchronized, so concurrent constructors run it one at a time.
		// This second test returns at once when another thread finished the set-up while this one
		// waited for the lock.
		if (IsMemInit)
			return;
		// Create All Static Color Models
		MERGE.CreateColorModels(); 
		IsMemInit=true;
		usBmp.loadUnsupportedData();		
	}
	
	//************************************************************************
	//
	// Method to check whether the engine is initialized(callback).
	// 	@Return boolean.
	// 
	//************************************************************************
	public boolean isInitialized()
	{
		// Return False is the Callbacks Are Not Initialized.
		if (enginecallbacks==null)	        
			return false;	        
		// Only the callbacks are tested: this turns true once initialize has stored them and false
		// again after terminate, whether or not the properties were read.
		return true;
	}

	//************************************************************************
	//                                                                         
	// Load Document.
	//                                                                         
	//************************************************************************
	public Object loadDocument(InputStream is, int nParts, String strMIMEType, 
							   InputStream annotationStream, InputStream exceptionStream) 
							   throws CMBDocumentEngineException
	{        
		// Throws Exception if STream is Null.
		if( is == null )
			throw new CMBDocumentEngineException( "Null Document Stream" );

		// Throws Exception if Number of Parts are Invalid.
		if( nParts <= 0 )
			throw new CMBDocumentEngineException( "Invalid Number of parts" );

		// Any failure inside the try, such as a missing properties object for a text part or an
		// I/O error while reading the header, comes back as CMBDocumentEngineException.
		// OutOfMemoryError is caught on its own so it is wrapped too.
		Document docobj = null;

		try
		{
			//create a document from the parts
			docobj = new Document();

			// Sets SuperClass's Members.
			docobj.Mimetype=strMIMEType;
			// nNumParts sizes every per-part array below, so each index from 0 to nParts - 1 is
			// valid in all of them. Only index 0 is filled now; the rest stay null until
			// WaitForPage or getNumberOfPages fetches the part.
			docobj.nNumParts = nParts;
			docobj.nTotPagesInFiles = null;
			docobj.nTotPagesInFiles = new int[nParts];
			docobj.PartObjects = null;
			docobj.PartObjects = new Object[nParts];
			docobj.PartStreams = null;
			docobj.PartStreams = new InputStream[nParts];

			// Assign the Document String.
			docobj.PartStreams[0] = is;
			// This overload passes 0 as the total length to OurLoadDocument. The other overload
			// passes the caller's TotLength, which is handed to FileDownLoad and its startrun.
			docobj.fileDownLoad = new FileDownLoad[nParts];
			docobj.StreamFile = new StreamingFile[nParts];
			
			//Load document after setting Class Members.
			OurLoadDocument(docobj, is, nParts,0,strMIMEType,annotationStream,exceptionStream);
		}
		catch( Exception ex )
		{
			// The original exception is kept as the cause, so its stack trace survives the
			// wrapping even when its message is null.
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}
		catch( OutOfMemoryError er )
		{
			throw new CMBDocumentEngineException( "Out Of Memory in loadDocument", er );
		}
		// These flags are read once, right after the readers were started, so they only report
		// errors that have already happened. Later failures surface from WaitForPage or
		// getNumberOfPages, which recheck them while waiting.
		if (docobj.fileDownLoad[0].m_isException)
		{
			throw new CMBDocumentEngineException( "Exception in downloading part", docobj.fileDownLoad[0].m_Exception);
		}
		// The StreamingFile for part 0 reports its errors separately from the FileDownLoad. Both
		// are checked, so an error in either one fails the load.
		if (docobj.StreamFile[0].m_isException)
		{
			throw new CMBDocumentEngineException( "Exception in reading file", docobj.StreamFile[0].m_Exception);			
		}
		// The returned Document is the handle the other public methods expect, and it stays usable
		// until dropDocument clears its arrays.
		return docobj;
	}

	//************************************************************************
	//                                                                         
	// Load Document.- User Specifed - Size of Packets
	//                                                                         
	//************************************************************************
	public Object loadDocument(InputStream is, int nParts,int TotLength, String strMIMEType,
								InputStream annotationStream, InputStream exceptionStream) 
								throws CMBDocumentEngineException
	{
		// Throws Exception if STream is Null.
		if (is == null)
		{
			// Unlike the other overload, a null stream is reported with a NullPointerException as
			// the cause.
			NullPointerException ne=new NullPointerException("Null Document Stream");
			throw new CMBDocumentEngineException(ne.getMessage(), ne);
		}
		// Throws Exception if Number of Parts are Invalid.
		if (nParts <= 0)
			throw new CMBDocumentEngineException("Invalid Number of parts");

		Document docobj = null;
		try
		{
			//create a document from the parts
			docobj = new Document();

			// Sets SuperClass's Members.
			docobj.Mimetype = strMIMEType;
			docobj.nNumParts = nParts;
			docobj.nTotPagesInFiles = null;
			docobj.nTotPagesInFiles = new int[nParts];
			docobj.PartObjects = null;
			docobj.PartObjects = new Object[nParts];
			docobj.PartStreams = null;
			docobj.PartStreams = new InputStream[nParts];
			docobj.fileDownLoad = new FileDownLoad[nParts];
			// Same set-up as the overload without a length. Here the two reader arrays are
			// allocated before the stream is stored, but nothing reads them before
			// OurLoadDocument, so the order makes no difference.
			docobj.StreamFile = new StreamingFile[nParts];
			// Assign the Document String.
			docobj.PartStreams[0] = is;
			//Load document after setting Class Members.
			OurLoadDocument(docobj, is, nParts,TotLength,strMIMEType,annotationStream,exceptionStream);
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}
		catch( OutOfMemoryError er )
		{
			throw new CMBDocumentEngineException( "Out Of Memory in loadDocument", er );
		}
		// As in the other overload, only errors that are already recorded when the readers have
		// just started are caught here.
		if (docobj.fileDownLoad[0].m_isException)
		{
			throw new CMBDocumentEngineException( "Exception in downloading part", docobj.fileDownLoad[0].m_Exception);
		}
		if (docobj.StreamFile[0].m_isException)
		{
			throw new CMBDocumentEngineException( "Exception in reading file", docobj.StreamFile[0].m_Exception);			
		}
		return docobj;
	}
	//************************************************************************
	//
	// Returns File Type.
	// 1 = BMP, 2 = TIFF, 3 = MODCA, 4 = DCX, 5 = PCX, 6 = ASCII, 7 = GIF, 8 = JPEG
	//
	//************************************************************************
	private int GetFileType(InputStream doc, byte[] byTemp) throws java.io.IOException
	{
		// Reads the first ten bytes of the stream into byTemp and leaves the stream positioned
		// after them. Callers pass those same bytes on to FileDownLoad together with the stream.
		int nFormatCode=0;
		int nBytesRead=0;
		int nTemp=0;
		// Read the 10 header bytes.
		while (nBytesRead < 10)
		{
			doc.available();
			// read may return fewer bytes than asked, so the loop accumulates until all ten are
			// in or the stream ends.
			int nRead = doc.read(byTemp, nBytesRead,10 - nBytesRead);
			// A -1 ends the loop early. Bytes never read keep whatever byTemp held, and the tests
			// below run on them as they are.
			if (nRead < 0)
				break;
			nBytesRead += nRead;
		}
		// Builds a little-endian 16-bit code from the first two bytes. 'B','M' (0x42, 0x4D)
		// becomes 0x4D42, and JPEG's leading 0xFF, 0xD8 becomes 0xD8FF.
		nFormatCode = (byTemp[0] & 0xff)|((byTemp[1] & 0xff)<<8);
		switch (nFormatCode)
		{
			// MODCA
			case 0x0070:
				// A first byte of 0x70 followed by 0x00 is taken as MODCA without any further
				// test.
				return 3;
			// GIF ("GIF87a" / "GIF89a")
			case 0x4947:
				// Packs bytes 2..5 big-endian, so 'F','8','9','a' gives 0x46383961. A 'GI' start
				// whose next four bytes match neither value breaks out of the switch and is
				// treated as text, without the checks in default.
				nTemp = (byTemp[5] & 0xff)|((byTemp[4] & 0xff)<<8)|((byTemp[3] & 0xff)<<16)|((byTemp[2] & 0xff)<<24);
				if (nTemp == 0x46383961 || nTemp == 0x46383761)
					return 7;
				break;
			// TIFF Header (Intel)
			case 0x4949:
			// TIFF Header (Motorola)
			case 0x4D4D:
				// Only the two-byte mark is tested for TIFF; the bytes after it are not examined
				// here.
				return 2;
			// BMP
			case 0x4D42:
				return 1;
			// JPEG
			case 0xD8FF:
				return 8;
			default:
				// DCX
				nTemp =(byTemp[0] & 0xff)|((byTemp[1] & 0xff)<<8) |( (byTemp[2] & 0xff)<<16) |((byTemp[3] & 0xff)<<24);
				if(nTemp == 987654321)
					return 4;

				// MODCA
				int nTemp1 = ((byTemp[2] & 0xff)<<16)|((byTemp[3] & 0xff)<<8)|(byTemp[4] & 0xff);
				if( nTemp1==0xD3A8A8 || nTemp1==0xD3A8DF )
					return 3;
				// When the first byte is 0x5A, the same kind of three-byte value is sought one
				// byte later, at bytes 3..5, where four values are accepted.
				if( (byTemp[0] & 0xff)==0x5A)
				{
					nTemp1 = ((byTemp[3] & 0xff)<<16)|((byTemp[4] & 0xff)<<8)|(byTemp[5] & 0xff);
					if(nTemp1==0xD3A8A8||nTemp1 == 0xD3A8DF||
						nTemp1 == 0xD3A8C6||nTemp1==0xD3EEEE)
						return 3;
				}

                // PCX
                if( byTemp[0]==10 )
                    return 5;

                // JPEG ("JFIF")
                int nTemp2 = ((byTemp[6] & 0xff)<<24)|((byTemp[7] & 0xff)<<16) |((byTemp[8] & 0xff)<<8) |(byTemp[9] & 0xff);
                // Packs bytes 6..9 big-endian; 'J','F','I','F' is 0x4A464946. This is reached only
                // when the first two bytes were not 0xFF, 0xD8, and only after the PCX test on
                // byte 0 has failed.
                if( nTemp2==0x4A464946 )
                    return 8;
				// Reaching this point means no test matched, so the part takes the text type and
				// any unrecognised data is handed to MSAscii.
				break;
		}
		// Anything else is handled as plain text.
		return 6;
	}

	//************************************************************************
	//
	// Detects the type of the first part, creates its reader and
	// loads the annotations of the part.
	//
	//************************************************************************
	private int OurLoadDocument(Document docobj, InputStream is, int nParts, int iTotLength,String strMIMEType,
							   InputStream annotationStream, InputStream exceptionStream) throws java.lang.Exception
	{
        // The type comes from GetFileType below. strMIMEType is stored on the Document by the
        // caller but takes no part in choosing the decoder.
        int nFileType=-149905;
		// 10 Bytes Holds the Header.
		byte byTemp[] = new byte [10];		
		// Get the FileType For the Part
		nFileType=GetFileType(is,byTemp);
		
		//Creates the StreamingFile Instances for the Part.
		
		docobj.nFileType = new int[nParts];
		// nFileType is allocated here, not in loadDocument, with a slot for every part. Later
		// parts fill their slots when they are fetched.
		docobj.nFileType[0] = nFileType;
		// The FileDownLoad receives the stream and also the ten header bytes GetFileType has
		// already taken from it. It is started before the StreamingFile that wraps it is built.
		docobj.fileDownLoad[0] = new FileDownLoad(is, byTemp, iTotLength);
		docobj.fileDownLoad[0].startrun(iTotLength);
		docobj.StreamFile[0] = new StreamingFile(docobj.fileDownLoad[0], nFileType);
		// bAnnStreamPresent is set to true even when annotationStream is null; the null test
		// further down decides whether annotations are read.
		docobj.bAnnStreamPresent = true;
		// annPopulated, annPartStreams, m_Ann and modca_Ann are sized for all parts, but this
		// method fills only index 0.
		docobj.annPopulated = new boolean[nParts];
		docobj.annPartStreams = new InputStream[nParts];
		docobj.annPartStreams[0] = annotationStream;
		docobj.m_Ann = new MSAnnotation[nParts];
		docobj.modca_Ann = new MSModca_Ann[nParts];

			// Each branch creates the decoder first and calls startrun on the StreamingFile last.
			// BMP's decoder takes the FileDownLoad, MODCA's takes the callbacks and is then hooked
			// onto the StreamingFile, and the other decoders take the StreamingFile.
			switch(nFileType)
			{
				case 1: // BMP
					docobj.PartObjects[0] = null;					
					docobj.PartObjects[0] = new MSBmp(docobj.fileDownLoad[0]);
					// A BMP part always counts as exactly one page.
					docobj.nTotPagesInFiles[0] = 1;
					docobj.nFileType[0] = 1;
					docobj.StreamFile[0].startrun();
                    break;

				case 2: // TIFF
					docobj.PartObjects[0] = null;					
					docobj.PartObjects[0] = new MSTiff(docobj.StreamFile[0]);					
					// Start Thread-Streamfile Reads Packets from the InputStream-Stream file
					// is always reading on a seperate Thread.
					docobj.StreamFile[0].startrun();
					break;

				case 3: // MODCA
					docobj.PartObjects[0] = null;
					// Before reading starts, the StreamingFile is given the MSModca decoder and
					// the decoder is given the part's FileDownLoad.
					docobj.PartObjects[0] = new MSModca(enginecallbacks);
					docobj.StreamFile[0].modca = (MSModca)docobj.PartObjects[0];
                    docobj.StreamFile[0].modca.fileDownLoad = docobj.fileDownLoad[0];
					docobj.StreamFile[0].startrun();
					break;	

			    case 4: // DCX
				    docobj.PartObjects[0] = null;
					docobj.PartObjects[0] = new MSDcx(docobj.StreamFile[0]);
					docobj.StreamFile[0].startrun();
					break;

				case 5: // PCX
					docobj.PartObjects[0] = null;					
					docobj.PartObjects[0] = new MSPcx(docobj.StreamFile[0], true);
					docobj.StreamFile[0].startrun();
					break;

				//If It is a Text File i.e Ascii Or Plain Text
            	case 6: 
            		docobj.PartObjects[0] = null;            		
            		docobj.PartObjects[0] = new MSAscii(docobj.StreamFile[0]);
            		// mProperties comes from initialize; if it is null, this line throws and
            		// loadDocument reports the exception. The two limits are passed on as raw
            		// strings and are null when the properties lack them.
            		docobj.StreamFile[0].MAX_GDI_BMP_WIDTH = mProperties.getProperty("MAX_GDI_BMP_WIDTH");
					docobj.StreamFile[0].MAX_GDI_BMP_HEIGHT = mProperties.getProperty("MAX_GDI_BMP_HEIGHT");
	                docobj.StreamFile[0].startrun();
			    	break;

				case 7: // GIF
					docobj.PartObjects[0] = null;					
					docobj.PartObjects[0] = new MSGif(docobj.StreamFile[0]);
					docobj.StreamFile[0].startrun();
					break;

				case 8: // JPEG
					docobj.PartObjects[0] = null;					
					docobj.PartObjects[0] = new MSJpeg(docobj.StreamFile[0]);
					docobj.StreamFile[0].startrun();
					break;

				default: 
					break;
			}
			// Annotations of the first part, if they are MODCA
			    InputStream m_annStream=null;
			    // Receives the first ten annotation bytes that CheckValidModca consumes.
			    // MSModca_Ann is then given them together with the stream, which has already moved
			    // past them.
			    byte readBuff[] = new byte[10];
                // getImageResolution runs even when there is no annotation stream. For a TIFF part
                // it waits until a page is counted, and for BMP and JPEG it loads the image, so
                // loadDocument can block here.
                int m_nImageResolution = getImageResolution(docobj, 0);
                m_annStream = docobj.annPartStreams[0];
			// Annotations are read only when the stream exists and its bytes 2..4 match the single
			// MODCA value CheckValidModca accepts; other annotation data is skipped without an
			// error.
			if ((m_annStream!=null)&&(CheckValidModca(m_annStream, readBuff)==true))
			{            
                docobj.modca_Ann[0] = new MSModca_Ann(m_annStream, readBuff);
               	// LoadFile receives the number getImageResolution derived from part 0's type.
               	docobj.modca_Ann[0].LoadFile(m_nImageResolution);
			}			
			//Track that annotations have been read in
			docobj.annPopulated[0]=true;
		return 1;
	}
	
	//************************************************************************                                                                         
	// Get the Location of the Annotation (Position in Linked List of Nodes) 
	// for the Specified Page Number.                                                                         
	//************************************************************************
	private MSAnnotation getAnnotationHandle(MSAnnotation ann,int nPgNum)
	{
		// Walks the page-level list through m_pNextPage and treats it as sorted by ascending
		// m_nPageNo: the search stops once a node's page is past the target. With nodes for pages
		// 1, 3 and 5, asking for 3 returns the second node and asking for 4 returns null at node
		// 5.
		MSAnnotation pTheNode=ann;
		MSAnnotation pNode;
		
		if(pTheNode!=null)
		{
			for(pNode=pTheNode;pNode!=null;pNode=pNode.m_pNextPage)
			{
				if(nPgNum==pNode.m_nPageNo)
				{
 					return pNode;
				}
				else if(nPgNum<pNode.m_nPageNo)
				{
					return null;
				}
				else if(pNode.m_pNextPage==null)
				{
					return null;
				}
			}
		}
		
		// A null list head also ends here with null.
		return null;		
	}
	
	/*
	 * Checks if Modca Object is Valid
	 * */
	private boolean CheckValidModca(InputStream fileResource,byte byTemp[])
	{
		try
		{
			// The first byte is read on its own, so an empty stream returns false before the
			// ten-byte loop starts.
			int nNoOfBytesRead=fileResource.read();
			if (nNoOfBytesRead==-1)
				return false;
			byTemp[0]=(byte)nNoOfBytesRead;

			int lTotalBytes=1;
			while (lTotalBytes<10)
			{
				// InputStream.read may deliver fewer bytes than asked for, so this loop adds up
				// the counts until ten bytes are in.
				lTotalBytes+=fileResource.read(byTemp,lTotalBytes,10-lTotalBytes);
			}
				int nSecondSectionheader = (byTemp[2] & 0xff)<<16|
											(byTemp[3] & 0xff)<<8|
											(byTemp[4] & 0xff);
				// Only this one value is accepted, which is a narrower test than GetFileType
				// applies to document data.
				if (nSecondSectionheader==0xD3A8A8)
				{					
					return true;
				}						
		}
		catch (Exception exc)
		{
			// Any exception counts as invalid annotation data instead of failing the document
			// load.
			return false;
		}
		return false;
	}
	
	//************************************************************************
	// 
	// Loads the page header for the given document page number.
	//	@Return Object - Page Object.
	//                                                                         
	//************************************************************************		
	public Object loadPage(Object document, int nPageNo) throws CMBDocumentEngineException
	{
		if(document == null)
		{
			NullPointerException ne=new NullPointerException("Null Document Handle passed to loadPage");
			throw new CMBDocumentEngineException(ne.getMessage(), ne);
		}
		// Page numbers here are one-based across the whole document. WaitForPage turns them into a
		// part index and a zero-based page within that part.
		if(nPageNo <=0 )
		{
			throw new CMBDocumentEngineException("Invalid page number");
		}
		Page pgobj=null;

		try
		{
			// Downcast the Page Abstract Object to page Concrete object.
			Document docobj = (Document)document;
			PARTPAGENOS partpagenos;
			// Each call builds a new Page that points back to the Document. getPageImage and
			// writePage later reach the decoder through DocObj and PartNo.
			pgobj = new Page();
			pgobj.DocObj = docobj;
			pgobj.DocPageNo = nPageNo;
			partpagenos = new PARTPAGENOS();
	
			//CHECK IF PART FOR REQUESTED PAGE HAS BEEN LOADED
			this.WaitForPage((Object)pgobj, nPageNo, partpagenos);
			// A part number of -1 is treated as a failed download or decode.
			if (partpagenos.nPartNo== -1)
			{
				throw new CMBDocumentEngineException( "Error in File download and decode");
			}
			pgobj.PartNo = partpagenos.nPartNo;
			pgobj.PartPageNo = partpagenos.nPageNo;
			// Get The FileType for the Part.
			int iPartNo = pgobj.PartNo;
			// The Page records the part's type, so later calls on it choose their decoder without
			// looking at the Document's arrays again.
			int nFType = docobj.nFileType[pgobj.PartNo];
			pgobj.nFileType = nFType;
			// Sets the Members of the Concrete Methods.
		switch(nFType)
			{
				case 2: // TIFF
					MSTiff tiffobj = (MSTiff)docobj.PartObjects[partpagenos.nPartNo];
					IFDBLOCK ifdb = tiffobj.getIfdBlock(partpagenos.nPageNo);
					// TIFF sizes pass through Math.abs, so a negative stored size becomes
					// positive. Of the types here, only TIFF records Compression.
					pgobj.ImageWidth = Math.abs(ifdb.nImageWidth);
					pgobj.Compression = tiffobj.getCompression(partpagenos.nPageNo);
					pgobj.ImageHeight = Math.abs(ifdb.nImageHeight);
					pgobj.ColorDepth = ifdb.nColorDepth;
					pgobj.ICM = ifdb.ICM;
					pgobj.UncompSize = ifdb.nUncompSize ;
                    pgobj.m_nXResolution = ifdb.unXRes;
                    pgobj.m_nYResolution = ifdb.unYRes;
                    // resolutionUNIT is an engine field, so this overwrites the value left by any
                    // earlier page, from this document or another one.
                    resolutionUNIT = pgobj.m_nYResolution;
					break;

				case 1: // BMP
					MSBmp bmpobj = (MSBmp)docobj.PartObjects[partpagenos.nPartNo];
					// The BMP decoder loads its page once and reuses it afterwards, as shown by
					// its m_bLoaded flag.
					if (! bmpobj.m_bLoaded)
					    bmpobj.LoadPage();
					ifdb = bmpobj.getIfdBlock();
					// Image Width
					pgobj.ImageWidth = ifdb.nImageWidth;
					// Image Height
					pgobj.ImageHeight = ifdb.nImageHeight;
					// Color Depth
					pgobj.ColorDepth = ifdb.nColorDepth;
					// Image Buffer
					pgobj.ImageBuffer = ifdb.pu8ImageData;
					// Color Model
					pgobj.ICM = ifdb.ICM;
                    //Xresolution 
                    pgobj.m_nXResolution = ifdb.unXRes;
                    pgobj.m_nYResolution =  ifdb.unYRes;
                    // For BMP, the engine-wide resolution comes from the decoder's own field, not
                    // from the IFD block read above.
                    resolutionUNIT = bmpobj.m_nYResolution ;
                    break;

				case 3: // MODCA
					// Reaches the decoder through pgobj.DocObj, which is the same Document as
					// docobj.
					MSModca modobj = (MSModca)pgobj.DocObj.PartObjects[pgobj.PartNo];
					pgobj.ImageCountVector = new Vector<>();
					pgobj.PtocaIndexes = new Vector<>();
					// Passes two new vectors that stay on the Page. writeDocument and
					// writeDocumentFromPages create and pass fresh ones in the same way before
					// writing.
					modobj.LoadImageObject(pgobj.PartPageNo, 1, pgobj.ImageCountVector, pgobj.PtocaIndexes);
					ifdb = modobj.getIfdBlock(pgobj.PartPageNo);
					// Image Width
					pgobj.ImageWidth = ifdb.nImageWidth;
					// Image Height
					pgobj.ImageHeight = ifdb.nImageHeight;
					// Color Depth
					pgobj.ColorDepth = ifdb.nColorDepth;
					// Color Model
					pgobj.ICM = ifdb.ICM;
					// Kept for canWritePage, which asks the MODCA decoder for this page's depth. A
					// later loadPage on any MODCA document replaces it.
					m_nPageNo = pgobj.PartPageNo;
                    //Xresolution 
                    pgobj.m_nXResolution = ifdb.unXRes;
                    pgobj.m_nYResolution =  ifdb.unYRes;
                    // Image Buffer
					pgobj.ImageBuffer = ifdb.pu8ImageData;
					break;

				case 4: // DCX
                    // Headers are numbered from 1, part pages from 0.
                    MSDcx dcxobj = (MSDcx)docobj.PartObjects[iPartNo];
                    //Read Header for the Page in the StreamFile!
                    dcxobj.ReadDcxHeader(partpagenos.nPageNo + 1);
					ifdb = dcxobj.getIfdBlock();
					// Image Width
					pgobj.ImageWidth = ifdb.nImageWidth;
					// Image Height
					pgobj.ImageHeight = ifdb.nImageHeight;
					// Color Depth
					pgobj.ColorDepth = ifdb.nColorDepth;
					// Color Model
					pgobj.ICM = ifdb.ICM;
					// Max Number of Uncompressed Bytes in a Strip/Block.
					pgobj.UncompSize = ifdb.nUncompSize;
                    //Xresolution 
                    pgobj.m_nXResolution = ifdb.unXRes;
                    pgobj.m_nYResolution =  ifdb.unYRes;
					break;

				case 5: // PCX
	                MSPcx pcxobj = (MSPcx)docobj.PartObjects[iPartNo];
                    // PCX is read as a single image, so header 0 is read whatever page was
                    // requested.
                    pcxobj.ReadPcxHeader(0);
	                ifdb = pcxobj.getIfdBlock();
	                // Image Width
	                pgobj.ImageWidth = ifdb.nImageWidth;
	                // Image Height
	                pgobj.ImageHeight = ifdb.nImageHeight;
	                // Color Depth
	                pgobj.ColorDepth = ifdb.nColorDepth;
	                // Color Model
	                pgobj.ICM = ifdb.ICM;
	                // Max Number of Uncompressed Bytes in a Strip/Block.
	                pgobj.UncompSize = ifdb.nUncompSize;
	                //Xresolution 
	                pgobj.m_nXResolution = ifdb.unXRes;
	                pgobj.m_nYResolution =  ifdb.unYRes;
					break;
									
				case 8: // JPEG
				    MSJpeg jpegobj = (MSJpeg)docobj.PartObjects[iPartNo];
					// The JPEG is loaded in full on first use, and resolutionUNIT comes from the
					// decoder's Xresolution instead of the IFD block.
					if ( ! jpegobj.m_bLoaded)
					    jpegobj.LoadFile();
					ifdb = jpegobj.getIfdBlock();
					// Image Width
					pgobj.ImageWidth = ifdb.nImageWidth;
					// Image Height
					pgobj.ImageHeight = ifdb.nImageHeight;
                    //Xresolution 
                    pgobj.m_nXResolution = ifdb.unXRes;
                    pgobj.m_nYResolution =  ifdb.unYRes;
                    resolutionUNIT = jpegobj.Xresolution ;
					break;				

				case 7: // GIF
				    MSGif gif = (MSGif)docobj.PartObjects[iPartNo];
					gif.LoadFile(1, false,0, partpagenos.nPageNo);
					ifdb = gif.getIfdBlock();
					// Width
					pgobj.ImageWidth = ifdb.nWidth;					
					// Height
					pgobj.ImageHeight = ifdb.nHeight;					
					// Color Depth
					pgobj.ColorDepth = ifdb.nColorDepth;
					// Color Model
					pgobj.ICM = ifdb.ICM;
					// Image Buffer
					pgobj.ImageBuffer = ifdb.pu8ImageData;
                    //Xresolution 
                    pgobj.m_nXResolution = ifdb.unXRes;
                    pgobj.m_nYResolution =  ifdb.unYRes;
                    resolutionUNIT = pgobj.m_nYResolution;
					break;

				 //If It is a Text File i.e Ascii Or Plain Text
                case 6:
                MSAscii aObj = (MSAscii)docobj.PartObjects[partpagenos.nPartNo];
                // A text page must be rendered by writePage before its IFD block holds an image.
                // getPageImage and writePage later reuse the buffer stored on this Page instead of
                // rendering again.
                aObj.writePage(partpagenos.nPageNo);
				ifdb = aObj.getIFDBlock(partpagenos.nPageNo);
				pgobj.ImageWidth = ifdb.nWidth;					
				// Height
				pgobj.ImageHeight = ifdb.nHeight;					
				// Color Model
				pgobj.ICM = ifdb.ICM;
				// Image Buffer
				pgobj.ImageBuffer = ifdb.pu8ImageData;
                //Xresolution 
                pgobj.m_nXResolution = ifdb.unXRes;
                pgobj.m_nYResolution =  ifdb.unYRes;
                break; 

				default:
					break;
			}
			// Annotations are looked up by one-based page number, hence the +1 on the zero-based
			// part page. Only parts with a modca_Ann entry get them, and OurLoadDocument fills
			// only entry 0.
			if (docobj.modca_Ann[iPartNo]!=null)
			{
				pgobj.m_pAnn = this.getAnnotationHandle(docobj.modca_Ann[iPartNo].m_Ann,(partpagenos.nPageNo+1));
			}
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}
		catch( OutOfMemoryError er )
		{
			throw new CMBDocumentEngineException( "Out Of Memory in loadPage", er );
		}
		return pgobj;
	}

	//************************************************************************
	//
	// Draw Annotations
	//
	//************************************************************************
	private void DrawAnnotations(BufferedImage bimage, MSAnnotation ma, Graphics g, double nScalePercent, int nRotateAngle,Page pgobj) throws Exception
	{
		// Walks one page's annotations through m_pNext and draws each onto the same Graphics.
		// Every node first gets the page's file type and the engine-wide resolutionUNIT, so a
		// loadPage must have set that value. Draw is passed the Page's ImageWidth and ImageHeight,
		// which callers may already have replaced with scaled or rotated sizes.
		MSAnnotation pNode = ma;
		while(pNode != null)
		{
			pNode.m_parentFileType = pgobj.nFileType;
			pNode.xRes = this.resolutionUNIT ;
			pNode.Draw(bimage, g, nScalePercent, nRotateAngle, pgobj.ImageWidth , pgobj.ImageHeight);
			pNode = pNode.m_pNext;
		}
	}

	//************************************************************************
	//
	// Returns Page Image, Type Object 
	//
	//************************************************************************
	private Image getImage(IFDBLOCK ifdb, Page pgobj,double nScalePercent, 
							int nRotateAngle, boolean bInvert,
							boolean bAnn, boolean bQuality) throws Exception
	{
		// Used by getPageImage for TIFF, PCX and DCX once the decoder has put the page in ifdb,
		// and it has three paths. 16, 24 and 32-bit data goes to MSJpeg. A quality downscale of
		// non-4-bit data goes through StretchEnhance and then MSJpeg. Everything else becomes an
		// indexed image, with annotations and inversion done here or in MSConsumer and MSGifImage.
		Stretch str = null;
		BufferedImage bOrigImage = null;
		Image RetImage = null;
		ByteArrayOutputStream outTestStream = new ByteArrayOutputStream();
		// 16, 24 and 32 bit image data is rendered through the JPEG path.
		if( (pgobj.ColorDepth == 24) || (pgobj.ColorDepth == 16)|| (pgobj.ColorDepth==32))
		{
			Vector imgIndex=null;			
			// The JPEG index vector is created once per Page and reused on later calls.
			if(pgobj.jpgImgIndex == null)
			{
				imgIndex = new Vector<>();
				pgobj.jpgImgIndex = imgIndex;
			}
			else
			{
				imgIndex=  pgobj.jpgImgIndex;
			}
			
			MSJpeg jpegObj = new MSJpeg(ifdb.pu8ImageData,pgobj.ImageWidth,
										pgobj.ImageHeight,pgobj.ColorDepth,imgIndex);
			// On this path MSJpeg does the rotation, inversion, scaling and annotations.
			RetImage = jpegObj.getImage(nRotateAngle, bInvert, nScalePercent,imgIndex,pgobj.m_pAnn,bAnn,pgobj);
		}
		else
		{
			// Smoothing applies only when shrinking. 4-bit data never takes this path, and a scale
			// of 1.0 or more goes to the indexed paths below.
			if(bQuality == true && nScalePercent < 1.0 && pgobj.ColorDepth != 4)
			{
				str = new Stretch();
		   		// StretchEnhance is given a factor of 1, and the Page's size is replaced by that
		   		// of the returned image, so DrawAnnotations and MSJpeg both see the new size.
		   		bOrigImage = str.StretchEnhance(ifdb.pu8ImageData,pgobj.ImageWidth, 
												pgobj.ImageHeight,pgobj.ICM, 1);
				pgobj.ImageWidth = bOrigImage.getWidth();
				pgobj.ImageHeight = bOrigImage.getHeight();

				if(bAnn == true)
				{
					Graphics g = bOrigImage.getGraphics(); 			 		
					DrawAnnotations(bOrigImage,pgobj.m_pAnn, g,nScalePercent,nRotateAngle,pgobj);
				}

				// The cast needs StretchEnhance to return an image backed by DataBufferInt. Any
				// other buffer type throws ClassCastException, which getPageImage wraps.
				int[] arDestInt = ((DataBufferInt)bOrigImage.getRaster().getDataBuffer()).getData(); 
				if(pgobj.jpgImgIndex == null)
				{
					pgobj.jpgImgIndex = new Vector<>();
				}
				Vector imgIndex = pgobj.jpgImgIndex;

				MSJpeg jpegObj = new MSJpeg(arDestInt,pgobj.ImageWidth,
											pgobj.ImageHeight,1.0d,imgIndex);
				// MSJpeg gets rotation 0, scale 1.0 and no annotations; when bAnn is set, the
				// annotations were already drawn above.
				RetImage = jpegObj.getImage(0, bInvert, 1.0d,imgIndex,null,false,pgobj);
				return RetImage;
			}			
			else
			{
				// Annotation path: depths 1, 4 and 8 each build an indexed image, draw the
				// annotations into it and apply inversion. Any other depth matches none of the
				// three blocks, and RetImage stays null.
				if (bAnn==true && pgobj.m_pAnn!=null)
				{					
					IndexColorModel pIcm;
					if(pgobj.ColorDepth == 1)
					{
						// Packed 1-bit rows are copied straight into a binary image that uses the
						// page's palette. The copy length is the raster's, so pu8ImageData must
						// hold at least that many bytes.
						BufferedImage bSrcImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight, 
										BufferedImage.TYPE_BYTE_BINARY, ifdb.ICM);
						byte[] tmpBuff = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
						System.arraycopy(ifdb.pu8ImageData, 0, tmpBuff, 0, tmpBuff.length);
						
						bOrigImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight,BufferedImage.TYPE_BYTE_INDEXED);						
						// Annotations are drawn on this 8-bit indexed copy, not on the binary
						// source image.
						MERGE.MergeImage1(bOrigImage,bSrcImage, 0 , 0);

						Graphics g = bOrigImage.getGraphics(); 

						DrawAnnotations(bOrigImage,pgobj.m_pAnn, g,nScalePercent,nRotateAngle,pgobj);

						byte[] arDestByte = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData(); 
						// The Page is changed in place: its buffer and palette now hold the
						// annotated 8-bit image, which MSGifImage encodes into outTestStream.
						pgobj.ImageBuffer = arDestByte;
						pIcm = (IndexColorModel)bOrigImage.getColorModel();
						pgobj.ICM = pIcm;
						MSGifImage gif = new MSGifImage( pgobj, nRotateAngle,nScalePercent, bQuality,bInvert,bAnn,outTestStream);
						gif.gdImageGif();
						// The encoded GIF bytes are turned back into an Image by the ImageThread
						// that initialize created.
						RetImage = this.m_ImageThread.getImage(outTestStream.toByteArray());							
					}
 
					if(pgobj.ColorDepth == 4)
					{
						MSConsumer consume = new MSConsumer(pgobj, false, true); 			 								
						bOrigImage = consume.getBufferedImage();
						
						// The palette arrays have 256 entries to match the 8-bit IndexColorModel
						// built below. Entries past the source palette's size stay zero and invert
						// to 0xFF.
						int newBits = 256;
				 		Graphics g = bOrigImage.getGraphics(); 			 		
			 			
				 		DrawAnnotations(bOrigImage,pgobj.m_pAnn, g,nScalePercent,nRotateAngle,pgobj);

			 			IndexColorModel icm = (IndexColorModel)bOrigImage.getColorModel();
			 		
				 		if(bInvert == true)
				 		{
				 			byte[] r = new byte[newBits];
				 			icm.getReds(r);
				 			byte[] b = new byte[newBits];
				 			// The array named b receives the greens and gr the blues. They are
				 			// passed to IndexColorModel in red, green, blue order, so each channel
				 			// stays matched.
				 			icm.getGreens(b);
				 			byte[] gr = new byte[newBits];
				 			icm.getBlues(gr);
				 			for(int index = 0;index < 256;index++)
				 			{   			
				 				// XOR with 0xFF inverts each channel: red 0x20 becomes 0xDF, and
				 				// black 0x00 becomes white 0xFF.
				 				r[index] = (byte) (r[index]^0xFF);
				 				b[index] = (byte) (b[index]^0xFF);
				 				gr[index] = (byte) (gr[index]^0xFF);
				 			}
				 			icm = new IndexColorModel(8,newBits,r,b,gr);
				 		}

				 		// Inversion changes only the palette: the pixel indices are copied
				 		// unchanged into an image that uses the new IndexColorModel.
				 		BufferedImage bDestImage = new BufferedImage(bOrigImage.getWidth(),bOrigImage.getHeight(),
											BufferedImage.TYPE_BYTE_INDEXED,icm);
				 		
				   		byte[] invertData = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
				   		byte[] arDestByte = ((DataBufferByte)bDestImage.getRaster().getDataBuffer()).getData(); 
				 		// The destination holds one byte per pixel, so copying its full length
				 		// moves every pixel index.
				 		System.arraycopy(invertData, 0, arDestByte, 0, arDestByte.length);
						RetImage = bDestImage;
					}
					if(pgobj.ColorDepth == 8)
					{
						// This 8-bit block matches the 4-bit one above except for the last
						// MSConsumer argument.
						MSConsumer consume = new MSConsumer(pgobj, false, false); 			 								
						bOrigImage = consume.getBufferedImage();
						
						int newBits = 256;
						Graphics g = bOrigImage.getGraphics(); 			 		
						
						DrawAnnotations(bOrigImage,pgobj.m_pAnn, g,nScalePercent,nRotateAngle,pgobj);

						IndexColorModel icm = (IndexColorModel)bOrigImage.getColorModel();
 						if(bInvert == true)
				 		{
				 			byte[] r = new byte[newBits];
				 			icm.getReds(r);
				 			byte[] b = new byte[newBits];
				 			icm.getGreens(b);
				 			byte[] gr = new byte[newBits];
				 			icm.getBlues(gr);
				 			for(int index = 0;index < 256;index++)
				 			{   			
				 				r[index] = (byte) (r[index]^0xFF);
				 				b[index] = (byte) (b[index]^0xFF);
				 				gr[index] = (byte) (gr[index]^0xFF);
				 			}
				 			icm = new IndexColorModel(8,newBits,r,b,gr);
				 		}
				 		BufferedImage bDestImage = new BufferedImage(bOrigImage.getWidth(),bOrigImage.getHeight(),
											BufferedImage.TYPE_BYTE_INDEXED,icm);
				 		
			   			byte[] invertData = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
			   			byte[] arDestByte = ((DataBufferByte)bDestImage.getRaster().getDataBuffer()).getData(); 
			 			System.arraycopy(invertData, 0, arDestByte, 0, arDestByte.length);
						RetImage = bDestImage;
					}
				}
				else
				{
					// Without annotations, MSConsumer inverts 8 and 4-bit pages itself. Any other
					// depth, 1 bit for example, is encoded as GIF and turned back into an Image
					// through the ImageThread.
					MSConsumer consume;
					if(pgobj.ColorDepth == 8)
					{
						consume = new MSConsumer(pgobj, bInvert, false); 			 								
						RetImage = consume.getBufferedImage();
					}
					else if(pgobj.ColorDepth == 4)	
					{
						consume = new MSConsumer(pgobj, bInvert, true); 			 								
						RetImage = consume.getBufferedImage();
					}
					else
					{
						MSGifImage gif = new MSGifImage( pgobj, nRotateAngle,nScalePercent, bQuality,bInvert,bAnn,outTestStream);
						gif.gdImageGif();
						RetImage= this.m_ImageThread.getImage(outTestStream.toByteArray());
					}
				}
			}
		}
		return RetImage;
	}
	
	//************************************************************************
	//
	// Public Method GetPageImage, Returns a Java Image
	//
	//************************************************************************
	public Image getPageImage(Object pgobj, int nRotateAngle, double nScalePercent,boolean bQuality,
								boolean bInvert,boolean bAnn) throws CMBDocumentEngineException
	{

		if (pgobj == null)
		{
			NullPointerException e=new NullPointerException("Invalid Document Handle");
			throw new CMBDocumentEngineException(e.getMessage(), e);
		}
		try
		{
			// The rendering inputs go into a fresh Page, pgobjTmp1, so scaling and rotation change
			// its sizes and buffer while the loaded Page keeps the values that getPageWidth and
			// getPageHeight report. getImage finishes TIFF, PCX and DCX, and the decoder finishes
			// JPEG. BMP, MODCA, GIF and text go on to the shared code below.
			Image RetImage = null;
			int iPartNo;
			// Downcast the Page Abstract Object to page Concrete object.
			Page pgobjTmp = (Page)pgobj;
			iPartNo = pgobjTmp.PartNo;
			// Get The FileType for the Part.
			int nFType=pgobjTmp.nFileType;		
			// Create the IFDBLOCK Instance and the Page Class used for the image conversion.
		 	IFDBLOCK ifdb = new IFDBLOCK();
		 	Page pgobjTmp1 = null;
		 	BufferedImage bOrigImage = null;
		 	ByteArrayOutputStream outTestStream = new ByteArrayOutputStream();
		 	pgobjTmp1 = new Page();
		 	pgobjTmp1.nFileType = nFType;
            // Sets the Members of the Concrete Methods.
		 	switch(nFType)
			{
				case 1: // BMP
					MSBmp bmpobj = (MSBmp)pgobjTmp.DocObj.PartObjects[iPartNo];
					// The shared code below chooses the JPEG or indexed path by ifdb.nColorDepth,
					// but picks its annotation branch by pgobjTmp1.ColorDepth, which is copied
					// here from the loaded Page.
					ifdb = bmpobj.getIfdBlock();
					pgobjTmp1.ImageWidth = ifdb.nImageWidth;
					pgobjTmp1.ImageHeight = ifdb.nImageHeight;
					pgobjTmp1.ICM = ifdb.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pgobjTmp1.ColorDepth = pgobjTmp.ColorDepth;
					pgobjTmp1.m_pAnn = pgobjTmp.m_pAnn;
					break;

				case 2: // TIFF
					MSTiff tiffobj = (MSTiff)pgobjTmp.DocObj.PartObjects[iPartNo];
					// The TIFF decoder is given the scale, quality flag and rotation before its
					// IFD block is read.
					tiffobj.DecompTiffImage(pgobjTmp.PartPageNo, nScalePercent, bQuality, nRotateAngle);
					ifdb = tiffobj.getIfdBlock(pgobjTmp.PartPageNo);	
					pgobjTmp1.ImageWidth = ifdb.nWidth;
					pgobjTmp1.ImageHeight = Math.abs(ifdb.nHeight);					
					pgobjTmp1.ICM = ifdb.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData;					 						
					pgobjTmp1.ColorDepth = pgobjTmp.ColorDepth;
					pgobjTmp1.m_pAnn = pgobjTmp.m_pAnn;
					// The JPEG index vector is shared with the loaded Page, so later calls for the
					// same page reuse it.
					if (pgobjTmp.jpgImgIndex == null)
					{
						pgobjTmp.jpgImgIndex = new Vector<>();
					}
					pgobjTmp1.jpgImgIndex = pgobjTmp.jpgImgIndex;
					RetImage = getImage(ifdb, pgobjTmp1, nScalePercent, nRotateAngle,bInvert,bAnn,bQuality);
					break;	

				case 3: // MODCA
				{
				    IFDBLOCK modIfdb = ((MSModca)pgobjTmp.DocObj.PartObjects[iPartNo]).getIfdBlock(pgobjTmp.PartPageNo);
				    // Work on a copy of the decoded page.
				    ifdb.nImageWidth = modIfdb.nImageWidth;
				    ifdb.nImageHeight = modIfdb.nImageHeight;
				    ifdb.nWidth = modIfdb.nWidth;
				    ifdb.nHeight = modIfdb.nHeight;
				    ifdb.ICM = modIfdb.ICM;
				    ifdb.nColorDepth = modIfdb.nColorDepth;
				    ifdb.pu8ImageData = new byte[modIfdb.pu8ImageData.length];
				    ifdb.isOurClrTbl = modIfdb.isOurClrTbl;
				    System.arraycopy(modIfdb.pu8ImageData, 0, ifdb.pu8ImageData, 0, modIfdb.pu8ImageData.length);
					pgobjTmp1.ImageWidth = ifdb.nImageWidth;
					pgobjTmp1.ImageHeight = ifdb.nImageHeight;
					pgobjTmp1.ICM = ifdb.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pgobjTmp1.ColorDepth = pgobjTmp.ColorDepth;
					pgobjTmp1.ImageCountVector = pgobjTmp.ImageCountVector;
					break;
				}

				case 8: // JPEG
				{
			        // The JPEG path returns at once with a fresh index vector on every call; the
			        // decoder applies rotation, inversion, scale and annotations.
			        pgobjTmp.jpgImgIndex = new Vector<>();
					Vector imgIndex = pgobjTmp.jpgImgIndex;
                    MSJpeg jpegObj = (MSJpeg)pgobjTmp.DocObj.PartObjects[iPartNo];
					if(!jpegObj.m_bLoaded)
					{
						jpegObj.LoadFile();
					}
					return jpegObj.getImage(nRotateAngle, bInvert, nScalePercent,imgIndex,pgobjTmp.m_pAnn,bAnn,pgobjTmp);
				}

				case 7: // GIF
					MSGif gif = (MSGif)pgobjTmp.DocObj.PartObjects[iPartNo];
					// GIF uses the block that LoadFile filled in loadPage; this case does not
					// decode the page again.
					ifdb = gif.getIfdBlock(); 
					pgobjTmp1.ImageWidth = ifdb.nImageWidth;
					pgobjTmp1.ImageHeight = ifdb.nImageHeight;
					pgobjTmp1.ColorDepth = ifdb.nColorDepth;
					pgobjTmp1.ICM = ifdb.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					break;

				case 5: // PCX
				{
					MSPcx pcxobj = (MSPcx)pgobjTmp.DocObj.PartObjects[iPartNo];
				 	// PCX is decoded at the requested scale, quality and rotation, and getImage
				 	// does the rest.
				 	pcxobj.LoadFile(nScalePercent, bQuality, nRotateAngle,0, 0,true);
				 	ifdb = pcxobj.getIfdBlock(); 
					pgobjTmp1.ImageWidth = ifdb.nWidth;
					pgobjTmp1.ImageHeight = ifdb.nHeight;
					pgobjTmp1.ICM = ifdb.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pgobjTmp1.ColorDepth = pgobjTmp.ColorDepth;
					pgobjTmp1.m_pAnn = pgobjTmp.m_pAnn;
					RetImage = getImage(ifdb, pgobjTmp1, nScalePercent, nRotateAngle,bInvert,bAnn,bQuality);
					break;
				}

	            case 4: // DCX
	            {
					MSDcx dcx = (MSDcx)pgobjTmp.DocObj.PartObjects[iPartNo];
					// The DCX page named by PartPageNo is decoded at the requested scale, quality
					// and rotation before getImage finishes it.
					dcx.LoadFile(nScalePercent, bQuality, nRotateAngle,pgobjTmp.PartPageNo);
				 	ifdb = dcx.getIfdBlock(); 
					pgobjTmp1.ImageWidth = ifdb.nWidth;
					pgobjTmp1.ImageHeight = ifdb.nHeight;
					pgobjTmp1.ICM = ifdb.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pgobjTmp1.ColorDepth = pgobjTmp.ColorDepth;
					pgobjTmp1.m_pAnn = pgobjTmp.m_pAnn;
					RetImage = getImage(ifdb, pgobjTmp1, nScalePercent, nRotateAngle,bInvert,bAnn,bQuality);
					break;
	            }

				case 6: // ASCII
				{
					MSAscii aObj = (MSAscii)pgobjTmp.DocObj.PartObjects[iPartNo];
					ifdb = new IFDBLOCK();
					// A text page reuses the image rendered in loadPage. The chained assignments
					// copy the loaded Page's size, palette and buffer into both the IFD block and
					// pgobjTmp1, with the depth fixed at 8.
					pgobjTmp1.ImageWidth = ifdb.nImageWidth = ifdb.nWidth = pgobjTmp.ImageWidth;
					pgobjTmp1.ImageHeight = ifdb.nImageHeight = ifdb.nHeight = pgobjTmp.ImageHeight;					
					pgobjTmp1.ICM = ifdb.ICM = pgobjTmp.ICM;
					pgobjTmp1.ImageBuffer = ifdb.pu8ImageData = pgobjTmp.ImageBuffer;
					pgobjTmp1.ColorDepth = 8;
					ifdb.nColorDepth = 8;
					ifdb.isOurClrTbl = true;
					break;
				}

				default:
					break;
		 	}

		 	// TIFF, PCX and DCX already hold their image from getImage, so they skip the shared
		 	// code.
		 	if(nFType == 2||nFType == 4||nFType == 5)
		 	{
		 		return RetImage;
		 	}

		 	// 24 and 16 bit images are rendered through the JPEG path.
			if((ifdb.nColorDepth != 24) && ifdb.nColorDepth != 16)
			{			
				// The shared code works on ifdbTemp, a copy of ifdb with its own pixel array and a
				// positive height, so the stretch and rotation below never touch the decoder's
				// block.
				ImageFeatures ic = new ImageFeatures();
				IFDBLOCK ifdbTemp;
				ifdbTemp = new IFDBLOCK();
				ifdbTemp.nColorDepth = ifdb.nColorDepth;
				ifdbTemp.nWidth = ifdb.nWidth;
				ifdbTemp.nHeight = Math.abs(ifdb.nHeight);
				ifdbTemp.nImageWidth = ifdb.nImageWidth;
				ifdbTemp.nImageHeight = ifdb.nImageHeight;
				ifdbTemp.ICM = ifdb.ICM;
				ifdbTemp.nColorDepth = ifdb.nColorDepth;
				ifdbTemp.pu8ImageData = new byte[ifdb.pu8ImageData.length];
				ifdbTemp.isOurClrTbl = ifdb.isOurClrTbl;
				System.arraycopy(ifdb.pu8ImageData, 0, ifdbTemp.pu8ImageData, 0,ifdb.pu8ImageData.length);

				Stretch str = new Stretch();
			
				// Only a scale of exactly 1.0 skips stretching; any other value, larger or
				// smaller, resamples the copy.
				if(nScalePercent != 1.0)
				{
					// This quality branch ends the method. It smooths the shrink with
					// StretchEnhance and hands the int-backed result to MSJpeg with the real
					// rotation, scale and annotations.
					if(bQuality == true && nScalePercent < 1.0 && ifdbTemp.nColorDepth != 4)
					{	
				   		bOrigImage = str.StretchEnhance(ifdbTemp.pu8ImageData,pgobjTmp1.ImageWidth, 
												pgobjTmp1.ImageHeight,pgobjTmp1.ICM, 1);
						pgobjTmp1.ImageWidth = bOrigImage.getWidth();
						pgobjTmp1.ImageHeight = bOrigImage.getHeight();

						int[] arDestInt = ((DataBufferInt)bOrigImage.getRaster().getDataBuffer()).getData(); 
						if(pgobjTmp1.jpgImgIndex == null)
						{
							pgobjTmp.jpgImgIndex = new Vector<>();
						}
						Vector imgIndex = pgobjTmp.jpgImgIndex;
						
						MSJpeg jpegObj = new MSJpeg(arDestInt,pgobjTmp1.ImageWidth,
													pgobjTmp1.ImageHeight,nScalePercent,imgIndex);
						RetImage = jpegObj.getImage(nRotateAngle,bInvert, nScalePercent,imgIndex,pgobjTmp.m_pAnn,bAnn,pgobjTmp);
													
						return RetImage;							
					}
					
					if (ifdbTemp.nColorDepth == 8)
					{
						pgobjTmp1.ImageBuffer = str.Stretch8BitImage(ifdbTemp.pu8ImageData, pgobjTmp1.ImageWidth, 
						pgobjTmp1.ImageHeight,(float)nScalePercent);
						// New sizes come from the unscaled nImageWidth and nImageHeight, rounded
						// by adding 0.5 before truncation. For example, 1275 at scale 0.5 gives
						// 637.5 + 0.5 = 638, and 1700 gives 850.
						pgobjTmp1.ImageWidth = (int)(Math.abs((float)ifdbTemp.nImageWidth * (float)nScalePercent) + 0.5);
						pgobjTmp1.ImageHeight = (int)(Math.abs((float)ifdbTemp.nImageHeight * (float)nScalePercent) + 0.5);
					}
					else
					if (ifdbTemp.nColorDepth == 4)
					{
						// 4-bit data is always stretched here, since the quality test above
						// excludes depth 4.
						pgobjTmp1.ImageBuffer = str.Stretch4BitImage(ifdbTemp.pu8ImageData ,pgobjTmp1.ImageWidth, 
						pgobjTmp1.ImageHeight,(float)nScalePercent);
						pgobjTmp1.ImageWidth = (int) (ifdbTemp.nImageWidth * nScalePercent + 0.5);
						pgobjTmp1.ImageHeight = (int)(ifdbTemp.nImageHeight * nScalePercent + 0.5);
					}
					else
					if (ifdbTemp.nColorDepth == 1)
					{
						// 1-bit data uses the same rounding. A depth other than 8, 4 or 1 keeps
						// its unscaled buffer and size.
						pgobjTmp1.ImageBuffer = str.Stretch1BitImage(ifdbTemp.pu8ImageData,pgobjTmp1.ImageWidth, 
						pgobjTmp1.ImageHeight,(float)nScalePercent,1);
						pgobjTmp1.ImageWidth = (int) (ifdbTemp.nImageWidth * nScalePercent + 0.5);
						pgobjTmp1.ImageHeight = (int) (ifdbTemp.nImageHeight * nScalePercent + 0.5);
					}
				}

				// After RotateImage, the size, buffer and palette are read back from ifdbTemp into
				// pgobjTmp1, so any change the rotation made reaches the later steps.
				ifdbTemp.nWidth = pgobjTmp1.ImageWidth;
				ifdbTemp.nHeight = pgobjTmp1.ImageHeight;

				ifdbTemp.pu8ImageData = pgobjTmp1.ImageBuffer;
				ic.RotateImage(ifdbTemp, nRotateAngle);

				pgobjTmp1.ImageWidth = ifdbTemp.nWidth;
				pgobjTmp1.ImageHeight = ifdbTemp.nHeight;

			 	pgobjTmp1.ICM = ifdbTemp.ICM;
				pgobjTmp1.ImageBuffer = ifdbTemp.pu8ImageData;
				pgobjTmp1.m_pAnn = pgobjTmp.m_pAnn;

				// Annotations are drawn after scaling and rotation, onto the image that will be
				// returned. DrawAnnotations is also given the same scale and angle.
				if(bAnn == true && pgobjTmp.m_pAnn != null)
				{
					if (pgobjTmp1.ColorDepth == 1)
					{
						// The binary source takes its palette from the decoder's ifdb, and its
						// size and pixels from the rotated copy.
						BufferedImage bSrcImage = new BufferedImage(ifdbTemp.nWidth,ifdbTemp.nHeight, 
										BufferedImage.TYPE_BYTE_BINARY, ifdb.ICM);
						byte[] tmpBuff = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
						System.arraycopy(ifdbTemp.pu8ImageData, 0, tmpBuff, 0, tmpBuff.length);
						bOrigImage = new BufferedImage(ifdbTemp.nWidth,ifdbTemp.nHeight,BufferedImage.TYPE_BYTE_INDEXED);						
						MERGE.MergeImage1(bOrigImage,bSrcImage, 0 , 0);

						Graphics g = bOrigImage.getGraphics(); 

						DrawAnnotations(bOrigImage,pgobjTmp.m_pAnn, g,nScalePercent,nRotateAngle,pgobjTmp1);

						byte[] arDestByte = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData(); 
						pgobjTmp1.ImageBuffer = arDestByte;
						IndexColorModel pIcm = (IndexColorModel)bOrigImage.getColorModel();
						pgobjTmp1.ICM = pIcm;
						MSGifImage gif = new MSGifImage( pgobjTmp1, nRotateAngle,nScalePercent, bQuality,bInvert,bAnn, outTestStream);
						gif.gdImageGif();
						RetImage = this.m_ImageThread.getImage(outTestStream.toByteArray());														
					}

					if (pgobjTmp1.ColorDepth == 4)
					{
						MSConsumer consume = new MSConsumer(pgobjTmp1, false,false); 			 								
						bOrigImage = consume.getBufferedImage();
						int newBits = 256;
				 		Graphics g = bOrigImage.getGraphics(); 			 		
			 			
				 		DrawAnnotations(bOrigImage,pgobjTmp1.m_pAnn, g,nScalePercent,nRotateAngle,pgobjTmp1);

			 			IndexColorModel icm = (IndexColorModel)bOrigImage.getColorModel();
			 		
				 		if(bInvert == true)
				 		{
				 			byte[] r = new byte[newBits];
				 			icm.getReds(r);
				 			byte[] b = new byte[newBits];
				 			icm.getGreens(b);
				 			byte[] gr = new byte[newBits];
				 			icm.getBlues(gr);
				 			for(int index = 0;index < 256;index++)
				 			{   			
				 				r[index] = (byte) (r[index]^0xFF);
				 				b[index] = (byte) (b[index]^0xFF);
				 				gr[index] = (byte) (gr[index]^0xFF);
				 			}
				 			icm = new IndexColorModel(8,newBits,r,b,gr);
				 		}
				 		BufferedImage bDestImage = new BufferedImage(bOrigImage.getWidth(),bOrigImage.getHeight(),BufferedImage.TYPE_BYTE_INDEXED,icm);
				 		
				   		byte[] invertData = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
				   		byte[] arDestByte = ((DataBufferByte)bDestImage.getRaster().getDataBuffer()).getData(); 
				 		System.arraycopy(invertData, 0, arDestByte, 0, arDestByte.length);
						RetImage = bDestImage;
					}
					if (pgobjTmp1.ColorDepth == 8)
					{
						MSConsumer consume = new MSConsumer(pgobjTmp1, false,false); 			 								
						bOrigImage = consume.getBufferedImage();
						
						int newBits = 256;

						Graphics g = bOrigImage.getGraphics(); 			 		
				 			
						DrawAnnotations(bOrigImage,pgobjTmp1.m_pAnn, g,nScalePercent,nRotateAngle,pgobjTmp1);

						IndexColorModel icm = (IndexColorModel)bOrigImage.getColorModel();

 						// With inversion, the 8-bit case returns at once with the re-paletted
 						// copy. Without it, the annotated image from MSConsumer is returned as it
 						// is.
 						if(bInvert == true)
				 		{
				 			byte[] r = new byte[newBits];
				 			icm.getReds(r);
				 			byte[] b = new byte[newBits];
				 			icm.getGreens(b);
				 			byte[] gr = new byte[newBits];
				 			icm.getBlues(gr);
				 			for(int index = 0;index < 256;index++)
				 			{   			
				 				r[index] = (byte) (r[index]^0xFF);
				 				b[index] = (byte) (b[index]^0xFF);
				 				gr[index] = (byte) (gr[index]^0xFF);
				 			}
				 			IndexColorModel invIcm = new IndexColorModel(8,newBits,r,b,gr);
				 			BufferedImage bDestImage = new BufferedImage(bOrigImage.getWidth(),bOrigImage.getHeight(),BufferedImage.TYPE_BYTE_INDEXED,invIcm);
				 		
				   			byte[] invertData = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
				   			byte[] arDestByte = ((DataBufferByte)bDestImage.getRaster().getDataBuffer()).getData(); 
				 			System.arraycopy(invertData, 0, arDestByte, 0, arDestByte.length);
				 			return bDestImage;
				 		}
						RetImage = bOrigImage;
					}
				}
				else
				{
					// Without annotations, MSConsumer handles inversion for 8 and 4 bits. Other
					// depths are encoded to GIF by MSGifImage and turned back into an Image
					// through the ImageThread.
					if (pgobjTmp1.ColorDepth == 8)
					{
						MSConsumer consume = new MSConsumer(pgobjTmp1, bInvert, false); 			 								
						RetImage = consume.getBufferedImage();
					}
					else if (pgobjTmp1.ColorDepth == 4)
					{							
						MSConsumer consume = new MSConsumer(pgobjTmp1, bInvert, false); 			 								
						RetImage = consume.getBufferedImage();
					}
					else
					{						
						MSGifImage gif = new MSGifImage( pgobjTmp1, nRotateAngle,nScalePercent, bQuality,bInvert,bAnn, outTestStream);
						gif.gdImageGif();						
						RetImage = this.m_ImageThread.getImage(outTestStream.toByteArray());												
					}
				}					
			}			
			else
			{
				// IMAGE IS JPEG
				pgobjTmp.jpgImgIndex = new Vector<>();
				// A new index vector replaces the loaded Page's. The unscaled 16 or 24-bit buffer
				// is passed along with the scale and rotation for MSJpeg to apply.
				Vector imgIndex = pgobjTmp.jpgImgIndex;								
				MSJpeg jpegObj = new MSJpeg(pgobjTmp1.ImageBuffer,pgobjTmp1.ImageWidth,
												pgobjTmp1.ImageHeight,ifdb.nColorDepth,imgIndex);
				RetImage = jpegObj.getImage(nRotateAngle, bInvert,nScalePercent,imgIndex,pgobjTmp.m_pAnn,bAnn,pgobjTmp);
			}
			return RetImage;
		}
		catch( Exception ex )
		{
			// Every failure on the way, including a missing ImageThread when initialize never ran,
			// comes back as this one wrapped exception.
			throw new CMBDocumentEngineException( "Exception in getPageImage", ex );
		}
		catch( OutOfMemoryError er )
		{
			throw new CMBDocumentEngineException( "Out Of Memory in getPageImage", er );
		}
	}

	//********************************************************************
	//	@Return int Page Count.
	//	@param	Abstract Doc Obj Handle.
	//                                                                         
	//********************************************************************
	public int getNumberOfPages(Object doc) throws CMBDocumentEngineException
	{	
		try
		{
			// Blocks until every part has a final page count, fetching and starting any part not
			// yet loaded, then returns the sum and stores it in nTotPages. With parts of 3 and 2
			// pages it returns 5. Because it waits on each part in turn, one call requests every
			// part of the document through the callbacks.
			Document docobj = null;
			docobj = (Document)doc;
			// A null handle gives 0 pages. A handle that is not a Document fails the cast above,
			// and the exception is wrapped.
			if(docobj == null)
				return 0;
			// Get the total Number of Parts in the Document.
			int nNumParts = docobj.nNumParts;
			int nTotPages = 0;
			StreamingFile      sf;
			FileDownLoad       fd;
			int nFType;
			// Reads till All the Parts in the Document File.
			for(int iCount = 0; iCount < nNumParts; iCount++)
			{
				sf = docobj.StreamFile[iCount];      	
				fd = docobj.fileDownLoad[iCount];
				nFType = docobj.nFileType[iCount];					
				// A missing StreamingFile marks a part that was never fetched; once fetched, the
				// part is never requested from the callbacks again.
				if(sf == null)
				{
		    		StringBuffer strParms = new StringBuffer(docobj.Mimetype); 		    		
		            // strParms starts out as the Document's MIME type and is passed to getPart
		            // together with the part index.
		            InputStream is = enginecallbacks.getPart(docobj, iCount, strParms);
		            int totAvailable = enginecallbacks.getPartSize(docobj, iCount);
					// Throw Exception if STream is Null.
					if(is == null)
					{						
						throw new CMBDocumentEngineException("NULL partstream in callback for part number " + iCount);
					}
										
					byte byTemp[] = new byte [10];
					// Each later part is classified by its own bytes, so the parts of one document
					// can be of different types.
					nFType = GetFileType(is,byTemp);
					docobj.nFileType[iCount] = nFType;
					switch(nFType)
					{
						case 1: // BMP
							// The set-up matches OurLoadDocument's for part 0, except that no
							// annotations are read for later parts.
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							docobj.PartObjects[iCount] = new MSBmp(fd);
							docobj.nTotPagesInFiles[0] = 1;
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.StreamFile[iCount].startrun();
							// The BMP count is fixed here. The loop waits, 50 ms at a time, until
							// the FileDownLoad reports bPacketsFreed, then sets the count to one
							// page.
							while(fd.bPacketsFreed == false)
							{
								synchronized(fd.m_o2)
								{
									try
									{
										// Checked inside the wait loop, so a failed download ends
										// the wait with an exception instead of polling forever.
										if(fd.m_isException == true)
										{
											throw new CMBDocumentEngineException("Exception in File Download", fd.m_Exception);
										}
										fd.m_o2.m_PacketsFreed = true;
										// wait(50) releases m_o2 and returns within 50 ms even
										// when no notify comes, so the flags are read again
										// regularly.
										fd.m_o2.wait(50);
									}
									catch(InterruptedException ie)
									{
									}
								}
							}
							sf.bTotPagesFound = true;
							sf.nTotPagesUntilNow = 1;
							break;

						case 2: // TIFF
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.StreamFile[iCount].startrun();
							docobj.PartObjects[iCount] = new MSTiff(sf);
							break;

						case 3: // MODCA
							docobj.PartObjects[iCount] = null;
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.PartObjects[iCount] = new MSModca(enginecallbacks);
							docobj.StreamFile[iCount].modca = (MSModca)docobj.PartObjects[iCount];
			                docobj.StreamFile[iCount].modca.fileDownLoad = docobj.fileDownLoad[iCount];
			                docobj.StreamFile[iCount].startrun();
							docobj.nFileType[iCount] = nFType;
							break;

					    case 4: // DCX
						    docobj.PartObjects[iCount] = null;
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.PartObjects[iCount] = new MSDcx(docobj.StreamFile[iCount]);
							docobj.StreamFile[iCount].startrun();
							break;

						case 5: // PCX
							docobj.PartObjects[iCount] = null;
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.PartObjects[iCount] = new MSPcx(docobj.StreamFile[iCount], true);
							docobj.StreamFile[iCount].startrun();
							break;

						//If It is a Text File i.e Ascii Or Plain Text
                        case 6:
							docobj.PartObjects[iCount] = null;
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.PartObjects[iCount] = new MSAscii(docobj.StreamFile[iCount]);
		    				docobj.StreamFile[iCount].MAX_GDI_BMP_WIDTH = mProperties.getProperty("MAX_GDI_BMP_WIDTH");								
							docobj.StreamFile[iCount].MAX_GDI_BMP_HEIGHT = mProperties.getProperty("MAX_GDI_BMP_HEIGHT");
			                docobj.StreamFile[iCount].startrun();    
							break;

						case 7: // GIF
							docobj.PartObjects[iCount] = null;
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.PartObjects[iCount] = new MSGif(docobj.StreamFile[iCount]);
							docobj.StreamFile[iCount].startrun();
							break;

						case 8: // JPEG
							docobj.PartObjects[iCount] = null;
							fd = docobj.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobj.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobj.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobj.PartObjects[iCount] = new MSJpeg(docobj.StreamFile[iCount]);
							docobj.StreamFile[iCount].startrun();
							break;

						default:
							break;
					}		
				}
	
				// Repeats the BMP wait for parts created on an earlier call, which skipped the
				// switch above. For a part just created, the flag is already set and the loop ends
				// at once.
				if(nFType == 1)
				{
					while(fd.bPacketsFreed == false)
					{
						synchronized(fd.m_o2)
						{
							try
							{
								if(fd.m_isException == true)
								{
									throw new CMBDocumentEngineException("Exception in File Download", fd.m_Exception);
								}
								fd.m_o2.m_PacketsFreed = true;
								fd.m_o2.wait(50);
							}
							catch(InterruptedException ie)
							{
							}
						}
					}
					sf.bTotPagesFound = true;
					sf.nTotPagesUntilNow = 1;
				}
				// Waits for this part's count to become final, and fails on an error from either
				// the FileDownLoad or the StreamingFile.
				while(sf.bTotPagesFound == false)
				{
					synchronized(sf.m_o1)
					{
						try
						{
							if(fd.m_isException == true)
							{
								throw new CMBDocumentEngineException("Exception in File Download",fd.m_Exception);
							}

							if(sf.m_isException == true)
							{
								throw new CMBDocumentEngineException("Exception in Download", sf.m_Exception);
							}

							sf.m_o1.m_TotPagesGot = true;
							sf.m_o1.wait(50);
						} 
						catch(InterruptedException ie)
						{
						}
					}
				}
				// nTotPagesUntilNow is final once bTotPagesFound is set, so each part's pages are
				// counted exactly once.
				nTotPages +=  sf.nTotPagesUntilNow;
				// OurLoadDocument sets part 0's flag. Later parts are only marked here, since no
				// annotation stream is read for them.
				if(iCount != 0)
				{
					if(docobj.annPopulated[iCount]==false)
						docobj.annPopulated[iCount]=true;
				}
			}

			// Set Docobj member.
			docobj.nTotPages = nTotPages;
			// Return the Total Number of Pages in the Document Object.
			return nTotPages;
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}	
	}
	
	//*******************************************************************        
	//Initialize.
	//                                    
	//*******************************************************************
	public void initialize(CMBDocumentEngineCallbacks engineCallbacks, Properties p)
	{
		// Any exception is swallowed. A non-numeric TRACE_LEVEL turns tracing off, like a level
		// above 3. A null p stops at the first
		// getProperty, after the image thread and callbacks are set.
		try
		{
			// Thread for Image Conversion to Return Image Type Object.
			m_ImageThread = new ImageThread();	
       		// Each call starts a new ImageThread and replaces the field with it.
       		m_ImageThread.start();
       		
            enginecallbacks = engineCallbacks;
            
            mProperties = p;
            
			String strTraceLevel = (String)mProperties.getProperty("TRACE_LEVEL");						

			// Sets Trace Number
			if (strTraceLevel != null)
			{
				int nTraceNo;
				try
				{
					nTraceNo = Integer.parseInt(strTraceLevel);
				}
				catch (NumberFormatException nfe)
				{
					nTraceNo = 0;
				}

				// Levels above 3 become 0. Zero and negative values are kept as given, and only 0
				// turns tracing off below.
				if (nTraceNo > 3)
					nTraceNo = 0;			// invalid number

				// The trace settings are static fields of MSTechTrace, so they apply to every
				// engine instance.
				MSTechTrace.m_nTraceNo = nTraceNo;
			}
            // Sets the Trace-Enabled Flag
            MSTechTrace.m_bTraceEnabled = enginecallbacks.traceEnabled();
			// Level 0 turns tracing off even when the callbacks ask for it.
			if (MSTechTrace.m_nTraceNo == 0)
				MSTechTrace.m_bTraceEnabled = false;
            // Sets the Trace-Object Instance.
            MSTechTrace.engineCallbacks = enginecallbacks;

            String strMaxWidth = mProperties.getProperty("MAX_GDI_BMP_WIDTH");					
            if (strMaxWidth != null)
			{
            	// A non-numeric value throws NumberFormatException here. The outer catch swallows
            	// it, and the properties after it, SIMPLIFIED_CHINESE among them, are not read.
            	this.m_nMaxWidth = Integer.parseInt(strMaxWidth);
			}
            			
			String strMaxHeight = mProperties.getProperty("MAX_GDI_BMP_HEIGHT");	
			if (strMaxHeight != null)
			{				
            	this.m_nMaxHeight = Integer.parseInt(strMaxHeight);
			}
			
			// set flag to treat simplified Chinese text as GB18030.
			String strPrintSimp = mProperties.getProperty("SIMPLIFIED_CHINESE");					
            if (strPrintSimp!=null)
			if (strPrintSimp.equalsIgnoreCase("GB18030")) 
			{
				m_chinese = true;
			}
		}
		catch( Exception ex )
		{
		}
	}
	//******************************************************************
	//
	// SuperClass Method Implementation.
	//
	//******************************************************************
	public void terminate()
	{
		// Sets the CallBack Object to NULL .
        enginecallbacks = null;
	}
	//**********************************************************************
	//
	// SuperClass Method Implementation.
	//
	//**********************************************************************
	public boolean canLoadDocument(String strMIMEType)
	{
        // Only the part after the last slash is checked.
		String strUpperMIMEType = strMIMEType.toUpperCase();
        // Scans back from the end to the last '/' or '\\', so only the subtype is tested:
        // "image/tiff" leaves "TIFF". With no slash the index reaches -1 and the whole string is
        // kept.
        int nIndexOfSlash = strUpperMIMEType.length() - 1;
        while (nIndexOfSlash >= 0)
        {
            if (strUpperMIMEType.charAt(nIndexOfSlash) == '/' || strUpperMIMEType.charAt(nIndexOfSlash) == '\\')
                break;

            --nIndexOfSlash;
        }
	 	strUpperMIMEType = strUpperMIMEType.substring(nIndexOfSlash + 1);

		// endsWith is used, so "image/x-pcx" and "application/x-modcap" both match. A null MIME
		// type throws NullPointerException at toUpperCase above, and this method does not catch
		// it.
		if(strUpperMIMEType.endsWith("TIF")
			|| strUpperMIMEType.endsWith("TIFF")
			|| strUpperMIMEType.endsWith("PCX")
			|| strUpperMIMEType.endsWith("DCX")
			|| strUpperMIMEType.endsWith("PLAIN")
			|| strUpperMIMEType.endsWith("GIF")
			|| strUpperMIMEType.endsWith("MODCAP")
			|| strUpperMIMEType.endsWith("JPEG")
			|| strUpperMIMEType.endsWith("JPG")
			|| strUpperMIMEType.endsWith("BMP"))
	 	{
	 		return true;
	 	}
	 	else
	 	{
	 		return false;
	 	}
	}
	//**********************************************************************
	//
	// Checks whether the engine can write the given target Mime-Type.
	//
	//**********************************************************************
	public boolean CanStoreMimetype(String strMIMEType)
	{
        // Only the part after the last slash is checked.
		String strUpperMIMEType = strMIMEType.toUpperCase();
        int nIndexOfSlash = strUpperMIMEType.length() - 1;
        while (nIndexOfSlash >= 0)
        {
            if (strUpperMIMEType.charAt(nIndexOfSlash) == '/' || strUpperMIMEType.charAt(nIndexOfSlash) == '\\')
                break;

            --nIndexOfSlash;
        }
	 	strUpperMIMEType = strUpperMIMEType.substring(nIndexOfSlash + 1);
	 	
        // A target is accepted only when its subtype ends in GIF.
        if(strUpperMIMEType.endsWith("GIF")) 
	 	{
	 		return true;
	 	}
		else
		{
			return false;
		}
	}
	//**********************************************************************
	// Enhance, canEnhance
	// Enhance only Black And White
	// 
	// check if document is a colour or b&w document
	//**********************************************************************
	public boolean canEnhance(Object docobj, String strMIMEType)
	{
		// Only a GIF target is considered. For it, the answer depends on part 0: 1-bit BMP, TIFF,
		// MODCA, DCX and PCX parts are allowed, as are text and GIF parts. Any other target gives
		// false.
		if( (docobj != null)&&(strMIMEType != null))
		{
			// Intializes Document Object.
			Document docobjtmp = null;
	        try
		 	{
	        	docobjtmp = (Document)docobj;
		 	}
	        catch(Exception ex)
		 	{
	        	return false;
		 	}
	        PARTPAGENOS partpgnos = new PARTPAGENOS(); 
			// compareToIgnoreCase needs the whole string to equal "image/gif", unlike the suffix
			// tests in the other methods.
			if((strMIMEType.compareToIgnoreCase("image/gif") == 0))
			{
				// CHECK IF PART FOR REQUESTED PAGE HAS BEEN LOADED
		        this.WaitForPage(docobjtmp, 1, partpgnos);
				int m_nFileTyp =0;
				
				if (partpgnos.nPartNo== -1)
				{
					return true;
				}

				// The depth always comes from part 0, whichever page is on screen.
				m_nFileTyp = docobjtmp.nFileType[0];

				switch (m_nFileTyp)
				{
					case 1: // BMP
						MSBmp bmp = (MSBmp)docobjtmp.PartObjects[0];
						
						m_nFileTyp = bmp.getColorDepth();
						if(m_nFileTyp== 1)
						{
							return true;
						}else
						{
							return false;
						}

					case 2: // TIFF
						MSTiff tiffobj = (MSTiff)docobjtmp.PartObjects[0];
						// TIFF and MODCA are asked for the depth of their first page.
						m_nFileTyp = tiffobj.getColorDepth(0);
						if(m_nFileTyp== 1)
						{
							return true;
						}else
						{
							return false;
						}
					case 3: // MODCA
						MSModca modcaobj = (MSModca)docobjtmp.PartObjects[0];
						// Asks for the depth of the first page, as for TIFF.
						m_nFileTyp = modcaobj.getColorDepth(0);
						if(m_nFileTyp== 1)
						{
							return true;
						}else
						{
							return false;
						}

					case 4: // DCX
						MSDcx dcxobj = (MSDcx)docobjtmp.PartObjects[0];
						m_nFileTyp = dcxobj.getColorDepth();
						if(m_nFileTyp== 1)
						{
							return true;
						}else
						{
							return false;
						}
					case 5: // PCX
						MSPcx pcxobj = (MSPcx)docobjtmp.PartObjects[0];
						m_nFileTyp = pcxobj.getColorDepth();
						if(m_nFileTyp== 1)
						{
							return true;
						}else
						{
							return false;
						}
						
					case 6: // ASCII
						return true;
					case 7: // GIF
						return true;
					case 8: // JPEG
						return false;
					default:
						break;
				}
			} // End of Gif if
		}
		return false;
	}

	//******************************************************************
	// 
	//******************************************************************
	public boolean canInvert(Object docobj, String strMIMEType)
	{

		if(docobj == null || strMIMEType==null)
			return false;
		// Only exact matches count, in any case; a subtype with a prefix such as "x-" is not
		// accepted.
		if((strMIMEType.equalsIgnoreCase("image/gif")) ||
		   (strMIMEType.equalsIgnoreCase("image/jpeg")) ||
		   (strMIMEType.equalsIgnoreCase("image/jpg")))
			return true;
		else
			return false;
	}
  //******************************************************************
	// 
	//******************************************************************
	public boolean canPaginate(String strMIMEType)
	{
	 	String strUpperMIMEType = null;

	 	// Can't Paginate Null
	 	if(strMIMEType == null)
		{
			return false;
		}
	 	// Same subtype and suffix test as canLoadDocument, except that null returns false here
	 	// instead of throwing.
	 	strUpperMIMEType = strMIMEType.toUpperCase();
        int nIndexOfSlash = strUpperMIMEType.length() - 1;
        while (nIndexOfSlash >= 0)
        {
            if (strUpperMIMEType.charAt(nIndexOfSlash) == '/' || strUpperMIMEType.charAt(nIndexOfSlash) == '\\')
                break;

            --nIndexOfSlash;
        }
	 	strUpperMIMEType = strUpperMIMEType.substring(nIndexOfSlash + 1);		

		if((strUpperMIMEType.endsWith("TIF"))
			|| (strUpperMIMEType.endsWith("TIFF"))
			|| (strUpperMIMEType.endsWith("BMP"))
			|| (strUpperMIMEType.endsWith("PCX"))
			|| (strUpperMIMEType.endsWith("DCX"))
			|| (strUpperMIMEType.endsWith("PLAIN"))
			|| (strUpperMIMEType.endsWith("GIF"))
			|| (strUpperMIMEType.endsWith("MODCAP"))
			|| (strUpperMIMEType.endsWith("JPEG"))
			|| (strUpperMIMEType.endsWith("JPG")))
		{
			return true;
		}
		else
		{
			return false;
		}
 	}


    public boolean canProvidePageImage(String strMIMEType)
    {
       // This null test guards canLoadDocument, which would throw on null.
       if (strMIMEType==null)
           return false;
       else
           return canLoadDocument(strMIMEType);        
    }
    
	//******************************************************************
	//
	//******************************************************************
	public boolean canRotate(Object docobj, String strMIMEType)
	{ 
		if(docobj == null)
		{
			return false;
		}

        // The document is only tested for null; the answer rests on the MIME subtype ending in
        // GIF, JPEG or JPG. A null MIME type with a non-null document throws NullPointerException.
        String strUpperMIMEType = strMIMEType.toUpperCase();
        int nIndexOfSlash = strUpperMIMEType.length() - 1;
        while (nIndexOfSlash >= 0)
        {
            if (strUpperMIMEType.charAt(nIndexOfSlash) == '/' || strUpperMIMEType.charAt(nIndexOfSlash) == '\\')
                break;

            --nIndexOfSlash;
        }
        strUpperMIMEType = strUpperMIMEType.substring(nIndexOfSlash + 1);

        if(strUpperMIMEType.endsWith("GIF")
			|| strUpperMIMEType.endsWith("JPEG")
			|| strUpperMIMEType.endsWith("JPG"))
	 	{
	 		return true;
	 	}
	 	else
	 	{
	 		return false;
	 	}
	}

    //******************************************************************
    //
    //******************************************************************
    public boolean canShowAnnotations(Object docobj, String strMIMEType)
    { 
        if(docobj == null)
        {
            return false;
        }

        // Same rule as canRotate: a non-null document and a subtype ending in GIF, JPEG or JPG.
        String strUpperMIMEType = strMIMEType.toUpperCase();
        int nIndexOfSlash = strUpperMIMEType.length() - 1;
        while (nIndexOfSlash >= 0)
        {
            if (strUpperMIMEType.charAt(nIndexOfSlash) == '/' || strUpperMIMEType.charAt(nIndexOfSlash) == '\\')
                break;

            --nIndexOfSlash;
        }
        strUpperMIMEType = strUpperMIMEType.substring(nIndexOfSlash + 1);
    
        if(strUpperMIMEType.endsWith("GIF")
            || strUpperMIMEType.endsWith("JPEG")
            || strUpperMIMEType.endsWith("JPG"))
      {
            return true;
        }
        else
        {
            return false;
        }
    }

    //******************************************************************
	// 
	//******************************************************************
	public boolean canWriteDocument(String strSourceType, String strTargetType)
	{ 
		// Needs a readable source type and a GIF target; the document itself is not examined.
		if(strSourceType == null || strTargetType == null)
		{ 
			return false;
		}

		if(canLoadDocument(strSourceType) == false)
		{ 
			return false;
		}

		if(CanStoreMimetype(strTargetType)) 
		{ 
			return true;
		}
		else
		{ 
			return false;
		}
	}
	//******************************************************************
	// 
	//******************************************************************         
	public boolean canWriteDocumentFromPages(String sourceType,String targetType)
    {
        if(sourceType == null || targetType == null)
        {
            return false;
        }
        
        // Same test as canWriteDocument.
        if(canLoadDocument(sourceType) == false)
        {
            return false;
        }
        
        if(CanStoreMimetype(targetType)){
            return true;
        }
        else
        {
            return false;
        } 
    }
	//******************************************************************
	// 
	//******************************************************************
	public boolean canWritePage(String strSrc, String strTarget)
	{
		if(strSrc == null)
			return false;
		if(strTarget == null)
			return false;
		// canLoadDocument checks the source, and only if it passes does CanStoreMimetype check the
		// target.
		boolean bRet = canLoadDocument(strSrc);
		if(bRet)
			bRet = CanStoreMimetype(strTarget);
		return bRet;
	}
	//******************************************************************
	// check if we can use the handle in writePage()
	//******************************************************************
	public boolean canWritePage(Object docobj, String strMIMEType)
	{
		if(docobj == null)
			return false;
		if(strMIMEType == null)
			return false;
		Document docobjtmp = null;
		Page pageobj = null;
		// Accepts a Document or a Page. A failed cast to Document falls back to the Page's DocObj,
		// and a handle that is neither returns false.
		try
		{
			try
			{
				docobjtmp = (Document)docobj;
			}
			catch(Exception ex)
			{
				pageobj = (Page)docobj;		
				docobjtmp = pageobj.DocObj;
			}
		}
		catch(Exception exc)
		{
			return false;
		}
        PARTPAGENOS partpgnos = new PARTPAGENOS(); 
		// For a GIF target, depths below 16 are writable. For image/jpeg or image/jpg, depths
		// above 8 are writable, except for BMP, which needs 16 or more. An 8-bit BMP gives true
		// for GIF and false for JPEG; a 24-bit BMP gives the reverse.
		if((strMIMEType.compareToIgnoreCase("image/gif") == 0))
		{
			// CHECK IF PART FOR REQUESTED PAGE HAS BEEN LOADED
	        this.WaitForPage(docobjtmp, 1, partpgnos);
			int m_nFileTyp =0;
			if (partpgnos.nPartNo== -1)
			{
				// When no part was found for page 1, the write is allowed.
				return true;
			}

			m_nFileTyp = docobjtmp.nFileType[0];

			switch (m_nFileTyp)
			{
				case 1: // BMP
					MSBmp bmp = (MSBmp)docobjtmp.PartObjects[0];
					m_nFileTyp = bmp.getColorDepth();
					if(m_nFileTyp< 16)
					{
						return true;
					}
					else
					{
						return false;
					}
				case 2: // TIFF
					MSTiff tiffobj = (MSTiff)docobjtmp.PartObjects[0];
					m_nFileTyp = tiffobj.getColorDepth(0);
					if(m_nFileTyp< 16)
					{
						return true;
					}
					else
					{
						return false;
					}
				case 3: // MODCA
					MSModca modcaobj = (MSModca)docobjtmp.PartObjects[0];
					// The MODCA depth is taken for m_nPageNo, the page from the last MODCA
					// loadPage on this engine, which may belong to another document.
					m_nFileTyp = modcaobj.getColorDepth(m_nPageNo);
					if(m_nFileTyp < 16)
					{
						return true;
					}
					else
					{
						return false;
					}    
					case 4: // DCX
						MSDcx dcxobj = (MSDcx)docobjtmp.PartObjects[0];
						m_nFileTyp = dcxobj.getColorDepth();
						if(m_nFileTyp < 16)
						{
							return true;
						}
						else
						{
							return false;
						}
					case 5: // PCX
						MSPcx pcxobj = (MSPcx)docobjtmp.PartObjects[0];
						m_nFileTyp = pcxobj.getColorDepth();
						if(m_nFileTyp < 16)
						{
							return true;
						}
						else
						{
							return false;
						}
				case 6: // ASCII
					return true;
				case 7: // GIF
					return true;
				case 8: // JPEG
					return false;
				default:
					break;
			}
		} // End of Gif if
		else
			{
				// Targets other than GIF and JPEG are refused before any waiting.
				if((strMIMEType.compareToIgnoreCase("image/jpeg") != 0)
					&& (strMIMEType.compareToIgnoreCase("image/jpg") != 0))
				{
					return false;
				}
				this.WaitForPage(docobjtmp, 1, partpgnos);
				int m_nFileTyp =0;
				switch (docobjtmp.nFileType[0])
				{
					case 1: // BMP
						MSBmp bmp = (MSBmp)docobjtmp.PartObjects[0];
						m_nFileTyp = bmp.getColorDepth();
						if(m_nFileTyp < 16)
						{
							return false;
						}
						else
						{
							return true;
						}
					case 2: // TIFF
						MSTiff tiffobj = (MSTiff)docobjtmp.PartObjects[0];
						m_nFileTyp = tiffobj.getColorDepth(0);
						if(m_nFileTyp > 8)
						{
							return true;
						}
						else
						{
							return false;
						}
					case 3: // MODCA
						MSModca modcaobj = (MSModca)docobjtmp.PartObjects[0];
						m_nFileTyp = modcaobj.getColorDepth(m_nPageNo);
						if(m_nFileTyp > 8)
						{
							return true;
						}
						else
						{
							return false;
						}      
						case 4: // DCX
							MSDcx dcxobj = (MSDcx)docobjtmp.PartObjects[0];
							m_nFileTyp = dcxobj.getColorDepth();
							if(m_nFileTyp > 8)
							{
								return true;
							}
							else
							{
								return false;
							}
						case 5: // PCX
							MSPcx pcxobj = (MSPcx)docobjtmp.PartObjects[0];
							m_nFileTyp = pcxobj.getColorDepth();
							if(m_nFileTyp > 8)
							{
								return true;
							}
							else
							{
								return false;
							}
					case 6: // ASCII
						return false;
					case 7: // GIF
						return false;
					case 8: // JPEG
						return true;
					default:
						break;
				}
			}

		// A part type outside the cases above falls through to true for either target.
		return true;
	}

	//******************************************************************
	// Blocks until the part holding the requested document page has been
	// read far enough, then returns the part number and the page number
	// within that part in partpgnos.
	//******************************************************************
	private void WaitForPage(Object document, int nPageNo, PARTPAGENOS partpgnos)throws CMBDocumentEngineException
	{
		if (document == null)
			return ; 
        Document docobjtmp = null;                                                                  
        Page pageobjtmp = null;                                                                  
		try
		{
			// The Page cast is tried first, and a ClassCastException means a Document was passed.
			// This is outside the later try, so a handle that is neither fails the second cast and
			// the exception reaches the caller unwrapped.
			pageobjtmp = (Page)document;
			docobjtmp = pageobjtmp.DocObj;
		}
		catch(ClassCastException cce)
		{
			docobjtmp = (Document)document;
		}
		StreamingFile sf;
        int nNumParts;
		int nCumPages1 = 0;
		FileDownLoad fd = null;
		
        int nFType=0;

        try
		{
			nNumParts = docobjtmp.nNumParts;
			// The first page is always in the first part.
			if (nPageNo == 1)
			{
				// Page 1 is looked up in part 0 alone. The method first waits, 50 ms at a time,
				// until part 0's FileDownLoad reports bPacketsFreed, then until its StreamingFile
				// has counted at least one page.
				sf = docobjtmp.StreamFile[0];
				FileDownLoad fdFirst = docobjtmp.fileDownLoad[0];
				while(fdFirst.bPacketsFreed == false)
				{
					synchronized(fdFirst.m_o2)
					{
						try
						{
							if(fdFirst.m_isException == true)
							{
								throw new CMBDocumentEngineException(fdFirst.m_Exception.getMessage() + "for part number" +
																	  partpgnos.nPartNo,
																	  fdFirst.m_Exception);
							}
							if(sf.m_isException == true)
							{
								throw new CMBDocumentEngineException(sf.m_Exception.getMessage() + "for part number" +
																	  partpgnos.nPartNo,
																	  sf.m_Exception);
							}
							fdFirst.m_o2.m_PacketsFreed = true;
							fdFirst.m_o2.wait(50);
						}
						catch(InterruptedException ie)
						{
						}
					}
				}
				// A BMP part has exactly one page, so its count is set without waiting.
				if (docobjtmp.nFileType[0] == 1)
				{
					sf.bTotPagesFound = true;
					sf.nTotPagesUntilNow = 1;
				}
				// If part 0's count is final and zero, the method returns without setting
				// partpgnos; loadPage then checks the part number left there.
				if (sf.bTotPagesFound && sf.nTotPagesUntilNow == 0)
				{
					return;
				}
				while (sf.nTotPagesUntilNow == 0)
				{
					synchronized(sf.m_o1)
					{
						try
						{
							if(fdFirst.m_isException == true)
							{
								throw new CMBDocumentEngineException(fdFirst.m_Exception.getMessage() + "for part number" +
																	  partpgnos.nPartNo,
																	  fdFirst.m_Exception);
							}
							if(sf.m_isException == true)
							{
								throw new CMBDocumentEngineException(sf.m_Exception.getMessage() + "for part number" +
																	  partpgnos.nPartNo,
																	  sf.m_Exception);
							}
							sf.m_o1.m_PagesTillNow = true;
							sf.m_o1.wait(50);
						}
						catch(InterruptedException ie)
						{
						}
					}
				}
				// Document page 1 is part 0, zero-based page 0.
				partpgnos.nPartNo = 0;
				partpgnos.nPageNo = 0;
				return;
			}

			// General case: parts are walked in order and fetched on first need, while nCumPages1
			// adds up the final counts of the parts already passed.
			for(int iCount = 0; iCount < nNumParts; iCount++)
			{				
				sf = docobjtmp.StreamFile[iCount];
				fd = docobjtmp.fileDownLoad[iCount];
				// A new part is set up as in getNumberOfPages, including the BMP wait and the
				// fixed one-page count.
				if(sf == null)
				{
					// Get new Part from callback api method.
		    		StringBuffer strParms = new StringBuffer(docobjtmp.Mimetype); 		    		
		            InputStream is = enginecallbacks.getPart(docobjtmp, iCount, strParms);
		            int totAvailable = enginecallbacks.getPartSize(docobjtmp, iCount);
                    // Throw Exception if STream is Null.
					if(is == null)
					{						
						throw new CMBDocumentEngineException("NULL partstream in callback for part number " + iCount);
					}
					
					byte byTemp[] = new byte [10];
					nFType = GetFileType(is,byTemp);
					docobjtmp.nFileType[iCount] = nFType;
					
					switch(nFType)
					{
						case 1: // BMP
							fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
							docobjtmp.PartObjects[iCount] = new MSBmp(fd);
							docobjtmp.nTotPagesInFiles[0] = 1;
							sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobjtmp.StreamFile[iCount].startrun();
							while(fd.bPacketsFreed == false)
							{
								synchronized(fd.m_o2)
								{
									try
									{
										if(fd.m_isException == true)
										{
											throw new CMBDocumentEngineException(fd.m_Exception.getMessage() + "for part number" +
																				  partpgnos.nPartNo,
																				  fd.m_Exception);
										}
										if(sf.m_isException == true)
										{
											throw new CMBDocumentEngineException(sf.m_Exception.getMessage() + "for part number" +
																				  partpgnos.nPartNo,
																				  sf.m_Exception);
										}
										fd.m_o2.m_PacketsFreed = true;
										fd.m_o2.wait(50);
									}
									catch(InterruptedException ie)
									{
									}
								}
							}
							sf.bTotPagesFound = true;
							sf.nTotPagesUntilNow = 1;
							break;

						case 2: // TIFF
							fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobjtmp.StreamFile[iCount].startrun();
							docobjtmp.PartObjects[iCount] = new MSTiff(sf);
							break;
							
						case 3: // MODCA
							docobjtmp.PartObjects[iCount] = null;
							fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobjtmp.PartObjects[iCount] = new MSModca(enginecallbacks);
							docobjtmp.StreamFile[iCount].modca = (MSModca)docobjtmp.PartObjects[iCount];
			                docobjtmp.StreamFile[iCount].modca.fileDownLoad = docobjtmp.fileDownLoad[iCount];
							docobjtmp.StreamFile[iCount].startrun();
							docobjtmp.nFileType[iCount]=nFType;
							break;

                        case 4: // DCX
	                        docobjtmp.PartObjects[iCount] = null;
	                        fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
	                        docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
	                        sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
	                        docobjtmp.PartObjects[iCount] = new MSDcx(docobjtmp.StreamFile[iCount]);
	                        docobjtmp.StreamFile[iCount].startrun();
	                        break;

                        case 5: // PCX
	                        docobjtmp.PartObjects[iCount] = null;
	                        fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
	                        docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
	                        sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
	                        docobjtmp.PartObjects[iCount] = new MSPcx(docobjtmp.StreamFile[iCount], true);
	                        docobjtmp.StreamFile[iCount].startrun();
	                        break;
	                   
						case 6: // ASCII
							docobjtmp.PartObjects[iCount] = null;
							fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
							docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
							sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
							docobjtmp.PartObjects[iCount] = new MSAscii(docobjtmp.StreamFile[iCount]);
		    				docobjtmp.StreamFile[iCount].MAX_GDI_BMP_WIDTH = mProperties.getProperty("MAX_GDI_BMP_WIDTH");								
							docobjtmp.StreamFile[iCount].MAX_GDI_BMP_HEIGHT = mProperties.getProperty("MAX_GDI_BMP_HEIGHT");
		                    docobjtmp.StreamFile[iCount].startrun();    
		                    break;

	                   case 7: // GIF
                            docobjtmp.PartObjects[iCount] = null;
                            fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
                            docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
                            sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
                            docobjtmp.PartObjects[iCount] = new MSGif(docobjtmp.StreamFile[iCount]);
                            docobjtmp.StreamFile[iCount].startrun();    
                            break;
	                       
                        case 8: // JPEG
                            docobjtmp.PartObjects[iCount] = null;
                            fd = docobjtmp.fileDownLoad[iCount] = new FileDownLoad(is, byTemp, totAvailable);
                            docobjtmp.fileDownLoad[iCount].startrun(totAvailable);
                            sf = docobjtmp.StreamFile[iCount] = new StreamingFile(fd, nFType);
                            docobjtmp.PartObjects[iCount] = new MSJpeg(docobjtmp.StreamFile[iCount]);
							docobjtmp.StreamFile[iCount].startrun();
	                    	break;
	                    	
						default:
							break;
					}										
				} //*END OF IF sf==null

				// Wait until this part holds the requested page or all its pages are known.
				while((nCumPages1 + sf.nTotPagesUntilNow < nPageNo) && (sf.bTotPagesFound == false))
				{
					// Waiting stops once this part has counted enough pages, even before its count
					// is final, so a page can be returned before the part's total is known.
					synchronized(sf.m_o1)
					{
						try
						{
							if(fd.m_isException == true)
							{
								throw new CMBDocumentEngineException(fd.m_Exception.getMessage() + "for part number" +
																	  partpgnos.nPartNo,
																	  fd.m_Exception);
							}
							if(sf.m_isException == true)
							{
								throw new CMBDocumentEngineException(sf.m_Exception.getMessage() + "for part number" +
																	  partpgnos.nPartNo,
																	  sf.m_Exception);
							}

							sf.m_o1.m_PagesTillNow = true;
							// m_Pages records how many pages are still wanted within this part:
							// asking for page 5 with 3 pages in earlier parts sets it to 2.
							sf.m_o1.m_Pages =  nPageNo-nCumPages1;
							sf.m_o1.wait(50);
						}
						catch(InterruptedException ie)
						{
						}
					}
				}
				if(nCumPages1 + sf.nTotPagesUntilNow >= nPageNo)
				{
					partpgnos.nPartNo = iCount;
					// Converts to a zero-based page within the part: page 5 with 3 pages before
					// this part gives 5 - 3 - 1 = 1, the part's second page.
					partpgnos.nPageNo = nPageNo - nCumPages1 - 1;
					return;
				}
				// Otherwise the count is final and too small, so this part's pages are added and
				// the search moves on. A page past the last part leaves partpgnos unchanged.
				if(sf.bTotPagesFound && (nCumPages1+sf.nTotPagesUntilNow < nPageNo))
				{
					nCumPages1 += sf.nTotPagesUntilNow;
				}
				// Parts after the first are marked in annPopulated as the search passes or reaches
				// them.
				if(iCount != 0)
				{
					if(docobjtmp.annPopulated[iCount]==false)
					{
						docobjtmp.annPopulated[iCount]=true;
					}
				}
			}
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public void dropDocument(Object doc) throws CMBDocumentEngineException
	{
		if (doc==null)
		{
			throw new CMBDocumentEngineException("Null document handle in dropPage");
		}
		try
		{
			// Parts are released in order, and the loop stops at the first part never fetched.
			// WaitForPage and getNumberOfPages create parts in index order, so no later part
			// exists.
			Document docobjtmp = (Document)doc;
			StreamingFile sf   = null;
			FileDownLoad fd    = null;
			// Free File Resources and Memory.
	        for(int i = 0; i < docobjtmp.nNumParts; i++)
			{
	        	sf = docobjtmp.StreamFile[i];
				if(sf == null)
					break;
	        	fd = sf.fileDownLoad;
	            // Only a part still downloading gets the stop request; finished parts go straight
	            // to having their vectors cleared.
	            if(fd.bPacketsFreed == false)
				{
					synchronized(fd.m_o2)
					{
						// bToTerminate is raised while holding m_o2. The method then waits up to
						// 300 ms at a time until the FileDownLoad reports bPacketsFreed, and a
						// download error ends the wait with an exception.
						fd.bToTerminate = true;
						try
						{
							while(fd.bPacketsFreed == false)
							{
								if(fd.m_isException == true)
								{
									throw new CMBDocumentEngineException("Error in File download",
																		  fd.m_Exception);
								}
								fd.m_o2.m_PacketsFreed = true;
								fd.m_o2.wait(300);
							}
						}
						catch(InterruptedException ie)
						{
						}
					}
				}
				// Free Collection Classes.
				switch(sf.nFileType)
				{
					case 2: // TIFF - Need to Free IFD Vector.
						sf.IfdVector.removeAllElements();
						break;

					case 6: // ASCII Need to Free vAsciiParams
						sf.vAsciiParams.removeAllElements();
						break;

					case 7: // GIF - Need to Free Vector
						sf.vPageOffsets.removeAllElements();
						break;
                        
					default:
						break;
				}
			}

			// Afterwards the Document's arrays are dropped, so any later use of this handle fails.
			// fileDownLoad and StreamFile stay in place.
			docobjtmp.PartStreams = null;
			docobjtmp.nTotPagesInFiles = null;
			docobjtmp.PartObjects = null;
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public void dropPage(Object pgobj) throws CMBDocumentEngineException
	{
		if (pgobj==null)
		{
			throw new CMBDocumentEngineException(" Null Page Handle in dropPage");
		}
		try
		{
			Page pageobj = (Page)pgobj;
			int nFType = pageobj.nFileType;
			// Only MODCA pages change, by losing their Document reference; pages of other types
			// are left as they are.
			switch(nFType)
			{
				case 3: // MODCA
					pageobj.PtocaIndexes.size();
					// Remove the document reference held by the page.
					pageobj.DocObj = null;
					break;
				default:
					break;
			}
			return;
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}				
	}

    //*******************************************************************        
    //
    //                                    
    //*******************************************************************
	public double getPageHeight(Object pgobj) throws CMBDocumentEngineException
    {
    try
	    {
		    Page pageobj = (Page)pgobj;
		    // Math.abs is needed because loadPage makes only TIFF sizes positive. The value is the
		    // loaded size, which getPageImage does not change since it draws on a copy.
		    return Math.abs(pageobj.ImageHeight);
	    }
    catch( Exception ex )
	    {
		    throw new CMBDocumentEngineException( ex.getMessage(), ex );
	    }				
    }
    

	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public double getPageWidth(Object pgobj) throws CMBDocumentEngineException
	{
		try
		{
			Page pageobj = (Page)pgobj;
			// Like the height, this is the size loadPage stored, taken as an absolute value.
			return Math.abs(pageobj.ImageWidth);
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}				
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public double getPageMaxScale(Object pgobj, String strMIMEType) throws CMBDocumentEngineException
	{
		double dHeightScale = 0d;
		double dWidthScale = 0d;
		try
		{
			Page pageobj = (Page)pgobj;
			// Returns the smaller ratio so neither side exceeds its configured maximum. A 2550 by
			// 3300 page with both limits at 2400 gives 2400/3300 ≈ 0.727, not 0.941. A zero size
			// divides as a double and gives Infinity for that ratio instead of an exception.
			dHeightScale = m_nMaxHeight * 1.0d / pageobj.ImageHeight;
			dWidthScale = m_nMaxWidth * 1.0d/ pageobj.ImageWidth;
			if (dHeightScale > dWidthScale)
				return dWidthScale;
			else
				return dHeightScale;
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}				
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public double getPageMinScale(Object pgobj, String strMIMEType) throws CMBDocumentEngineException
	{
		try
		{
			Page pageobj = (Page)pgobj;
			// Always 0.1. The cast only rejects handles that are not Pages, and a null handle
			// passes.
			return 0.1;
		}
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}				
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public String getPageResourceMimeType(Object obj, String strStyle)
	{
		// Returns null for every object and style.
		return null;
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public void writeDocument(java.lang.Object handle, String mimeType, java.io.OutputStream os)
			throws CMBDocumentEngineException
	{
			// Both null checks run before any page count is taken, so a bad call fails without
			// blocking.
			if (handle ==null)
			{
				throw new CMBDocumentEngineException("Null Document in writeDocument");
			}
			
			if (os==null)
			{
				throw new CMBDocumentEngineException("Null OutputStream in writeDocument");
			}
			try
			{
				int nPgNo;
				// getNumberOfPages blocks until every part's count is final before the first page
				// is written.
				int tot_pages = getNumberOfPages(handle);

				Page pobj;
				// Position of the page in the written GIF stream: 0 = first/single, 1 = middle, 2 = last.
				int pagePos = 0;

				// pagePos is 0 for the first page, 1 for middle pages and 2 for the last: 3 pages
				// give 0, 1, 2 and 2 pages give 0, 2. A document of one page keeps 0.
				for (nPgNo = 0; nPgNo < tot_pages; nPgNo++)
				{
					if (nPgNo != 0)
						pagePos = 1;

					if (nPgNo == tot_pages - 1)
						pagePos = 2;

					// Single Page
					if(tot_pages == 1)
						pagePos = 0;
			
					// Loads up partno 
					pobj = (Page)this.loadPage(handle, nPgNo+1);
            		
					switch(pobj.nFileType)
					{
						case 1: // BMP
						{
							MSBmp bmpobj = (MSBmp)pobj.DocObj.PartObjects[pobj.PartNo];
		                    if (! bmpobj.m_bLoaded)
		                        bmpobj.LoadPage();
		                    IFDBLOCK ifdb = bmpobj.getIfdBlock();
		                	pobj.ImageWidth = ifdb.nImageWidth;
		                	pobj.ImageHeight = ifdb.nImageHeight;
		                	pobj.ImageBuffer = ifdb.pu8ImageData;
		                	pobj.ICM = ifdb.ICM;
							// Every page is written at scale 1 and rotation 0, with its
							// annotations drawn in when the Page has any.
							this.write8BitImageWithAnn(ifdb, pobj, 1,0, os, pagePos);
							break;
						}

						case 2: // TIFF
						{
	                    	MSTiff tiffobj = (MSTiff)pobj.DocObj.PartObjects[pobj.PartNo];
	           				tiffobj.DecompTiffImage(pobj.PartPageNo, 1, false,0);	        					    					
	                        IFDBLOCK ifdb = tiffobj.getIfdBlock(pobj.PartPageNo);
	                    	pobj.ImageWidth = ifdb.nWidth;
	                    	pobj.ImageHeight = ifdb.nHeight;
	                    	pobj.ImageBuffer = ifdb.pu8ImageData;
	                    	pobj.ICM = ifdb.ICM;
	    					this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
							break;
						}

						case 3: // MODCA
						{
	                    	MSModca modobj = (MSModca)pobj.DocObj.PartObjects[pobj.PartNo];
	        				pobj.ImageCountVector = new Vector<>();
	        		        pobj.PtocaIndexes = new Vector<>();
	        				modobj.LoadImageObject(pobj.PartPageNo,1,pobj.ImageCountVector,pobj.PtocaIndexes);
	                        IFDBLOCK ifdb = modobj.getIfdBlock(pobj.PartPageNo);
	                        pobj.ImageWidth = ifdb.nWidth;
	                        pobj.ImageHeight = ifdb.nHeight;
	                        pobj.ImageBuffer = ifdb.pu8ImageData;
	                    	pobj.ICM = ifdb.ICM;
                            this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
                        	break;
						}

                        case 4: // DCX
                        {
		                    MSDcx dcxobj = (MSDcx)pobj.DocObj.PartObjects[pobj.PartNo];
		                    dcxobj.LoadFile(1, false, 0,pobj.PartPageNo);
		                    IFDBLOCK ifdb = dcxobj.getIfdBlock(); 
		                    pobj.ImageWidth = ifdb.nWidth;
		                    pobj.ImageHeight = ifdb.nHeight;
		                    pobj.ImageBuffer = ifdb.pu8ImageData;
		                    pobj.ICM = ifdb.ICM;
							this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
							break;
                        }

                        case 5: // PCX
                        {
                            MSPcx pcxobj = (MSPcx)pobj.DocObj.PartObjects[pobj.PartNo];
                            pcxobj.LoadFile(1, false, 0,0,0,true);
                            IFDBLOCK ifdb = pcxobj.getIfdBlock(); 
                            pobj.ImageWidth = ifdb.nWidth;
                            pobj.ImageHeight = ifdb.nHeight;
                            pobj.ImageBuffer = ifdb.pu8ImageData;
                            pobj.ICM = ifdb.ICM;
							this.write8BitImageWithAnn(ifdb, pobj, 1,0, os, pagePos);
							break;
                        }
							
						case 6: // ASCII
						{
		                    MSAscii aObj = (MSAscii)pobj.DocObj.PartObjects[pobj.PartNo];
		                    // Text pages are rendered again for writing, as loadPage did.
		                    aObj.writePage(pobj.PartPageNo);
					    	IFDBLOCK pptr = aObj.getIFDBlock(pobj.PartPageNo);   
					    	pobj.ImageWidth = pptr.nWidth;
					    	pobj.ImageHeight = pptr.nHeight;
					    	pobj.ImageBuffer = pptr.pu8ImageData;
					    	pobj.ICM = pptr.ICM;
		    				pptr.isOurClrTbl = true;
							this.write8BitImageWithAnn(pptr,pobj, 1,0, os, pagePos);
							break;	                    	
						}

						case 7: // GIF
						{
		                    MSGif gif = (MSGif)pobj.DocObj.PartObjects[pobj.PartNo];
		                    gif.LoadFile(1, false, 0, pobj.PartPageNo);
		                    IFDBLOCK ifdb = gif.getIfdBlock(); 
		                    pobj.ImageWidth = ifdb.nWidth;
		                    pobj.ImageHeight = ifdb.nHeight;
		                    pobj.ImageBuffer = ifdb.pu8ImageData;
		                    pobj.ICM = ifdb.ICM;
							this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
							break;
						}

						case 8: // JPEG
						{
							MSJpeg jpegobj = (MSJpeg)pobj.DocObj.PartObjects[pobj.PartNo];
							if (! jpegobj.m_bLoaded)
								jpegobj.LoadFile();
							// JPEG parts are written by their own decoder, without the page
							// position that GIF pages carry.
							jpegobj.writePage(0, false, 1.0, os);
							break;
						}
						default:
							break;

					} // End switch
				}                
			}
			catch (Exception e)
			{
				throw new CMBDocumentEngineException(e.getMessage(), e);
			}                                 
	}
	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public void writeDocumentFromPages(
		java.lang.Object handle,
		int firstPg,
		int lastPg,
		String mimeType,
		java.io.OutputStream os,
		boolean doclist)
		throws CMBDocumentEngineException
	{
		if (handle == null)
		{
			throw new CMBDocumentEngineException("Null Document in writeDocumentFromPages");
		}

		if (os == null)
		{
			throw new CMBDocumentEngineException("Null OutputStream in writeDocumentFromPages");
		}

		// firstPg is one-based. A value of 0 passes this check but is rejected further down as out
		// of range, with nothing written.
		if (firstPg < 0)
		{
			throw new CMBDocumentEngineException("Invalid starting page number in writeDocumentFromPages");
		}

		if (firstPg > lastPg)
		{
			throw new CMBDocumentEngineException("Invalid  page numbers in writeDocumentFromPages");
		}

		try
		{
			int nPgNo;
			int tot_pages = getNumberOfPages(handle);

			Page pobj;
			// A range outside the document returns quietly and writes nothing to os.
			if (firstPg < 1 || lastPg > tot_pages)
				return;

			int cumPgNo = 0;
			// Position of the page in the written GIF stream: 0 = first/single, 1 = middle, 2 = last.
			int pagePos = 0;
			for (nPgNo = firstPg; nPgNo <= lastPg; nPgNo++)
			{
				if (cumPgNo != 0)
					pagePos = 1;

				// cumPgNo counts the pages already handled, so the last page of the range is where
				// it equals lastPg - firstPg. Pages 2 to 4 get positions 0, 1, 2, and a one-page
				// range keeps 0.
				if (cumPgNo != 0 && cumPgNo == lastPg - firstPg)
					pagePos = 2;

				// Single Page
				if (tot_pages == 1)
					pagePos = 0;
				cumPgNo++;

				pobj = (Page) loadPage(handle, nPgNo);

				switch (pobj.nFileType)
				{
					case 1: // BMP
					{
						MSBmp bmpobj = (MSBmp) pobj.DocObj.PartObjects[pobj.PartNo];
	                    if (! bmpobj.m_bLoaded)
	                        bmpobj.LoadPage();
	                    IFDBLOCK ifdb = bmpobj.getIfdBlock();
	                	pobj.ImageWidth = ifdb.nImageWidth;
	                	pobj.ImageHeight = ifdb.nImageHeight;
	                	pobj.ImageBuffer = ifdb.pu8ImageData;
	                	pobj.ICM = ifdb.ICM;
						this.write8BitImageWithAnn(ifdb, pobj, 1,0, os, pagePos);
						break;					
					}

					case 2: // TIFF
					{
						MSTiff tiffobj = (MSTiff) pobj.DocObj.PartObjects[pobj.PartNo];
			            tiffobj.DecompTiffImage(pobj.PartPageNo, 1, false, 0);
		                IFDBLOCK ifdb = tiffobj.getIfdBlock(pobj.PartPageNo);
		                pobj.ImageWidth = ifdb.nWidth;
		                pobj.ImageHeight = ifdb.nHeight;
		                pobj.ImageBuffer = ifdb.pu8ImageData;
		                pobj.ICM = ifdb.ICM;
						this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
						break;
					}

					case 3: // MODCA
					{
						MSModca modobj = (MSModca) pobj.DocObj.PartObjects[pobj.PartNo];
						pobj.ImageCountVector = new Vector<>();
		                pobj.PtocaIndexes = new Vector<>();
						modobj.LoadImageObject(pobj.PartPageNo, 1, pobj.ImageCountVector,pobj.PtocaIndexes);
		                IFDBLOCK ifdb = modobj.getIfdBlock(pobj.PartPageNo);
		                // Image Width
		                pobj.ImageWidth = ifdb.nImageWidth;
		                // Image Height
		                pobj.ImageHeight = ifdb.nImageHeight;
		                pobj.ImageBuffer = ifdb.pu8ImageData;
		                pobj.ICM = ifdb.ICM;
						// MODCA is the one type whose decoder block gets nWidth and nHeight
						// overwritten with the page's full size before writing.
						ifdb.nWidth = pobj.ImageWidth;
						ifdb.nHeight = pobj.ImageHeight;
        	            this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
						break;
					}

					case 4: // DCX
					{
	                    MSDcx dcxobj = (MSDcx)pobj.DocObj.PartObjects[pobj.PartNo];
	                    dcxobj.LoadFile(1, false, 0,pobj.PartPageNo);
	                    IFDBLOCK ifdb = dcxobj.getIfdBlock(); 
	                    pobj.ImageWidth = ifdb.nWidth;
	                    pobj.ImageHeight = ifdb.nHeight;
	                    pobj.ImageBuffer = ifdb.pu8ImageData;
	                    pobj.ICM = ifdb.ICM;
						this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
						break;
					}

					case 5: // PCX
					{
						MSPcx pcxobj = (MSPcx)pobj.DocObj.PartObjects[pobj.PartNo];
                        pcxobj.LoadFile(1, false, 0,0,0,true);
                        IFDBLOCK ifdb = pcxobj.getIfdBlock(); 
                        pobj.ImageWidth = ifdb.nWidth;
                        pobj.ImageHeight = ifdb.nHeight;
                        pobj.ImageBuffer = ifdb.pu8ImageData;
                        pobj.ICM = ifdb.ICM;
						this.write8BitImageWithAnn(ifdb, pobj, 1,0, os, pagePos);
						break;
					}
								
					case 6: // ASCII
					{
                        MSAscii aObj = (MSAscii)pobj.DocObj.PartObjects[pobj.PartNo];
                        aObj.writePage(pobj.PartPageNo);
                	    IFDBLOCK ifdb = aObj.getIFDBlock(pobj.PartPageNo);   
                	    pobj.ImageWidth = ifdb.nWidth;
                	    pobj.ImageHeight = ifdb.nHeight;
                	    pobj.ImageBuffer = ifdb.pu8ImageData;
                	    pobj.ICM = ifdb.ICM;
                	    pobj.isOurClrTbl = true;
                	    // Both the Page and the IFD block get isOurClrTbl; write8BitImageWithAnn
                	    // reads the block's copy for annotated 8-bit pages.
                	    ifdb.isOurClrTbl = true;
						this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
						break;	                    	
					}
								
					case 7: // GIF
					{
	                    MSGif gif = (MSGif)pobj.DocObj.PartObjects[pobj.PartNo];
						gif.LoadFile(1, false, 0, pobj.PartPageNo);
						IFDBLOCK ifdb = gif.getIfdBlock(); 
						pobj.ImageWidth = ifdb.nWidth;
						pobj.ImageHeight = ifdb.nHeight;
						pobj.ImageBuffer = ifdb.pu8ImageData;
						pobj.ICM = ifdb.ICM;
						this.write8BitImageWithAnn(ifdb,pobj, 1,0, os, pagePos);
						break;
					}

					case 8: // JPEG
					{
						MSJpeg jpegobj = (MSJpeg)pobj.DocObj.PartObjects[pobj.PartNo];
						if (! jpegobj.m_bLoaded)
							jpegobj.LoadFile();
						jpegobj.writePage(0, false, 1.0, os);
						break;
					}
						
					default:
						break;						
				} // End switch
			}
		}
		catch (Exception e)
		{
			throw new CMBDocumentEngineException(e.getMessage(), e);
		}
	}
	//*******************************************************************        
	//
	// Writes a page below 24 bit as GIF, with its annotations drawn in.
	//                                    
	//*******************************************************************
	private void write8BitImageWithAnn(IFDBLOCK ifdb,Page pgobj, double nScalePercent, int nRotateAngle,OutputStream pOS,
					int nPagePos) 
					throws Exception
	{
		// Writes a page of fewer than 24 bits through MSGifSave, passing true and nPagePos, the
		// page's position given by writeDocument or writeDocumentFromPages. When the page has
		// annotations, its 1-bit and 8-bit forms are first drawn into an indexed copy whose buffer
		// and palette replace the Page's. Pages without annotations are saved straight from the
		// Page's buffer.
		MSGifSave gifObj;
		Graphics g = null;
		BufferedImage bSrcImage = null;	
		boolean bQuality = false;
		boolean bInvert = false;
		boolean bAnn = false;
		
		ByteArrayOutputStream outTestStream = new ByteArrayOutputStream();

		if(pgobj.ColorDepth < 24)
		{
			if(pgobj.m_pAnn!=null)
			{
				if( pgobj.ColorDepth == 1 )
				{
					bSrcImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight, 
								BufferedImage.TYPE_BYTE_BINARY, ifdb.ICM);
					byte[] tmpBuffer = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
					System.arraycopy(ifdb.pu8ImageData, 0, tmpBuffer, 0, tmpBuffer.length);

					BufferedImage bOrigImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight,BufferedImage.TYPE_BYTE_INDEXED);
					MERGE.MergeImage1(bOrigImage,bSrcImage, 0 , 0);
					g = bOrigImage.getGraphics();
					this.DrawAnnotations(bOrigImage, pgobj.m_pAnn, g, nScalePercent, nRotateAngle,pgobj);
					
					pgobj.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
					pgobj.ICM = (IndexColorModel)bOrigImage.getColorModel();
									
					gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false, false, false, pOS, true,nPagePos);
					gifObj.gdImageGif();
				}
				
				if( pgobj.ColorDepth == 8 )
				{
					// When the palette is the engine's own, the page is first encoded as GIF in
					// memory and turned back into an Image. That Image is drawn onto a fresh
					// indexed image with the default palette, which is then annotated.
					if(ifdb.isOurClrTbl)
					{
						MSGifImage gifImg = new MSGifImage(pgobj, nRotateAngle,nScalePercent, bQuality, bInvert, bAnn, outTestStream);
						gifImg.gdImageGif();
						Image img = m_ImageThread.getImage(outTestStream.toByteArray());
						try
						{
							// MediaTracker waits until the decoded Image has fully loaded, so
							// drawImage below gets all its pixels. A failure while waiting is
							// ignored, and drawing goes ahead.
							MediaTracker tr = new MediaTracker(null);
							tr.addImage(img, 0);
							tr.waitForID(0);
						}
						catch(Exception e)
						{}
						
						BufferedImage bOrigImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight,BufferedImage.TYPE_BYTE_INDEXED);
						
						g = bOrigImage.getGraphics();
						g.drawImage(img,0,0,null);
						this.DrawAnnotations(bOrigImage, pgobj.m_pAnn, g, nScalePercent, nRotateAngle,pgobj);
						
						pgobj.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
						pgobj.ICM = (IndexColorModel)bOrigImage.getColorModel();
										
						gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false, false, false, pOS, true,nPagePos);
						gifObj.gdImageGif();
					}
					else
					{
						// Otherwise the page's own palette is kept: the pixels are copied into an
						// indexed image built with pgobj.ICM and annotated there.
						bSrcImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight, 
									BufferedImage.TYPE_BYTE_INDEXED, pgobj.ICM);
						byte[] tmpBuffer = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
						System.arraycopy(ifdb.pu8ImageData, 0, tmpBuffer, 0, tmpBuffer.length);
						
						g = bSrcImage.getGraphics();
						this.DrawAnnotations(bSrcImage, pgobj.m_pAnn, g, nScalePercent, nRotateAngle,pgobj);
						
						pgobj.ImageBuffer = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
						pgobj.ICM = (IndexColorModel)bSrcImage.getColorModel();
										
						gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false, false, false, pOS, true,nPagePos);
						gifObj.gdImageGif();
					}
				}
			}
			else
			{
				gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false, false, false, pOS, true,nPagePos);
				gifObj.gdImageGif();
			}
		}
	}

	//*******************************************************************        
	//
	// Writes a page as GIF (below 24 bit) or JPEG, with optional annotations.
	//                                    
	//*******************************************************************
	private void writeImageWithAnn(IFDBLOCK ifdb,Page pgobj, double nScalePercent, int nRotateAngle,OutputStream pOS,boolean bInvert, boolean bAnn, boolean bQuality)
					throws Exception
	{
		// Used by writePage for TIFF, PCX and DCX, and writes to pOS in one of three ways. A
		// quality downscale of non-4-bit data goes through StretchEnhance and MSJpeg. Depths under
		// 24 are written as GIF through MSGifSave, with annotations drawn in when asked. 24 bits
		// or more go through MSJpeg together with the annotations.
		MSGifSave gifObj;
		Graphics g = null;
		BufferedImage bOrigImage=null;	

		if(pgobj.ColorDepth < 24)
		{
			// As in getImage, smoothing applies only when shrinking a page that is not 4-bit, and
			// the int-backed result is written with MSJpeg.writePage.
			if((bQuality == true) && (nScalePercent<1) && (ifdb.nColorDepth!=4) )
			{
				Stretch str = new Stretch();
		   		bOrigImage = str.StretchEnhance(ifdb.pu8ImageData,pgobj.ImageWidth,
		   										pgobj.ImageHeight,pgobj.ICM, 1);
		   		pgobj.ImageWidth = bOrigImage.getWidth();
				pgobj.ImageHeight = bOrigImage.getHeight();
				if(bAnn)
				{
					Graphics g1 = bOrigImage.getGraphics();
					this.DrawAnnotations(bOrigImage, pgobj.m_pAnn, g1, nScalePercent, nRotateAngle,pgobj);
				}
					
				int[] arDestInt = ((DataBufferInt)bOrigImage.getRaster().getDataBuffer()).getData();
				
				if(pgobj.jpgImgIndex == null)
				{
					pgobj.jpgImgIndex = new Vector<>();
				}
				Vector imgIndex = pgobj.jpgImgIndex;

				MSJpeg jpegObj = new MSJpeg(arDestInt,pgobj.ImageWidth,
											pgobj.ImageHeight,1.0d,imgIndex);
				jpegObj.writePage(0, bInvert,1,pOS);
		   		return;
			}
			if(bAnn && pgobj.m_pAnn != null) 
			{
				IndexColorModel pIcm;
				
				if( pgobj.ColorDepth == 1 )
				{
					BufferedImage bSrcImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight, 
								BufferedImage.TYPE_BYTE_BINARY, ifdb.ICM);
					byte[] tmpBuffer = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
					System.arraycopy(ifdb.pu8ImageData, 0, tmpBuffer, 0, tmpBuffer.length);

					bOrigImage = new BufferedImage(ifdb.nWidth,ifdb.nHeight,BufferedImage.TYPE_BYTE_INDEXED);
					MERGE.MergeImage1(bOrigImage,bSrcImage, 0 , 0);
					g = bOrigImage.getGraphics();
					this.DrawAnnotations(bOrigImage, pgobj.m_pAnn, g, nScalePercent, nRotateAngle,pgobj);
					
					pgobj.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
					pgobj.ICM = (IndexColorModel)bOrigImage.getColorModel();
									
					// The 1-bit branch gives MSGifSave rotation 0 and scale 1, while the 4-bit and
					// 8-bit branches pass the caller's values.
					gifObj = new MSGifSave(pgobj, 0,1, false,bInvert,false, pOS, false,0);
					gifObj.gdImageGif();
				}
				
				if( pgobj.ColorDepth == 4 )
				{
					MSConsumer consume = new MSConsumer(pgobj, false,true); 			 								
					bOrigImage = consume.getBufferedImage();
					g = bOrigImage.getGraphics(); 			 		

					DrawAnnotations(bOrigImage,pgobj.m_pAnn, g,nScalePercent,nRotateAngle,pgobj);
					
					pIcm = (IndexColorModel)bOrigImage.getColorModel();
					pgobj.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
					pgobj.ICM = pIcm;
					gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false,bInvert,false, pOS, false,0);
					gifObj.gdImageGif();
				}
				
				if( pgobj.ColorDepth == 8 )
				{
					MSConsumer consume = new MSConsumer(pgobj, false,false); 			 								
					bOrigImage = consume.getBufferedImage();
					g = bOrigImage.getGraphics(); 			 		

					DrawAnnotations(bOrigImage,pgobj.m_pAnn, g,nScalePercent,nRotateAngle,pgobj);
					
					pIcm = (IndexColorModel)bOrigImage.getColorModel();
					pgobj.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
					pgobj.ICM = pIcm;
					gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false,bInvert,false, pOS, false,0);
					gifObj.gdImageGif();
				}
			}	        	    
			else
			{
				gifObj = new MSGifSave(pgobj, nRotateAngle,nScalePercent, false, bInvert, false, pOS, false,0);
				gifObj.gdImageGif();
			}
		}
		else 
		{   
	    	//add annotations for jpeg
			Vector imgIndex;
			// The index vector is kept on the Page and reused on later writes.
			if(pgobj.jpgImgIndex == null)
			{
				imgIndex = new Vector<>();
				pgobj.jpgImgIndex = imgIndex;
			}
			else
			{
				imgIndex = pgobj.jpgImgIndex;
			}
			
			MSJpeg jpegobj = new MSJpeg(pgobj.ImageBuffer,pgobj.ImageWidth, pgobj.ImageHeight,pgobj.ColorDepth,imgIndex);
			jpegobj.writePage_withAnn(pgobj.m_pAnn,pgobj,nRotateAngle,bInvert,nScalePercent,pOS,bAnn);
		}
    	
		return;
	}

	//*******************************************************************        
	//
	//                                    
	//*******************************************************************
	public void writePage(Object handle, int nRotateAngle, double nScalePercent,
							boolean bQuality,boolean bInvert, boolean bAnn, 
							OutputStream pOS, String mimeType )
							throws IOException, CMBDocumentEngineException 
	{
		// Writes one loaded page in a form set by its type and depth. TIFF, PCX and DCX go through
		// writeImageWithAnn, and JPEG through its decoder. BMP, MODCA, GIF and text go through the
		// scale, rotate and annotate steps below, ending in MSGifSave for indexed data or MSJpeg
		// for 16 and 24 bits. The loaded Page keeps its size and buffer; only its jpgImgIndex may
		// be replaced.
		if (handle == null)
			throw new CMBDocumentEngineException("Null Page Handle in writePage");
		if(pOS == null)
			throw new CMBDocumentEngineException("Null OutputStream in writePage");
		try
		{
			Page pObj = (Page)handle;
			Page pageobjTmp1 = new Page();
			int nFType;
			Page pageobjtmp;
		 	IFDBLOCK ifdb = new IFDBLOCK();
		 	BufferedImage bOrigImage = null;
			if (pObj==null)
			{
				// Writes the "unsupported" image.
				pageobjtmp =new Page();
				pageobjtmp.ImageWidth = 192;
				pageobjtmp.ImageHeight = 31;
				pageobjtmp.ImageBuffer = usBmp.getUnsupportedData();
				pageobjtmp.ICM = MERGE.GetColorModel();
				pageobjtmp.ColorDepth = 8;
				MSGifSave gif = new MSGifSave(pageobjtmp, 0, 1, false,false,bAnn, pOS, false,0);
		 		gif.gdImageGif();
				return;			
			}
			nFType = pObj.nFileType;
		 	pageobjTmp1.nFileType = nFType;
			switch(nFType)
			{
				case 1: // BMP
				{
					MSBmp bmpobj = (MSBmp)pObj.DocObj.PartObjects[pObj.PartNo];
					// BMP takes its depth from the decoder's block here; the other types copy it
					// from the loaded Page.
					ifdb = bmpobj.getIfdBlock();
					pageobjTmp1.ImageWidth = ifdb.nImageWidth;
					pageobjTmp1.ImageHeight = ifdb.nImageHeight;
					pageobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pageobjTmp1.ColorDepth = ifdb.nColorDepth;
					pageobjTmp1.ICM = ifdb.ICM;
					pageobjTmp1.m_pAnn = pObj.m_pAnn;
					break;
				}

                case 5: // PCX
                {
                    MSPcx pcxobj = (MSPcx)pObj.DocObj.PartObjects[pObj.PartNo];
                    pcxobj.LoadFile(nScalePercent, bQuality, nRotateAngle,0,0,true);
                    ifdb = pcxobj.getIfdBlock(); 
                    pageobjTmp1.ImageWidth = ifdb.nWidth;
                    pageobjTmp1.ImageHeight = ifdb.nHeight;
                    pageobjTmp1.ICM = ifdb.ICM;
                    pageobjTmp1.ImageBuffer = ifdb.pu8ImageData;
                    pageobjTmp1.ColorDepth = pObj.ColorDepth;
                    pageobjTmp1.m_pAnn = pObj.m_pAnn;
                    pageobjTmp1.jpgImgIndex = pObj.jpgImgIndex;
                    writeImageWithAnn(ifdb, pageobjTmp1, nScalePercent, nRotateAngle, pOS,bInvert,bAnn,bQuality);
                    break;
                }

				case 2: // TIFF
				{
					MSTiff tiffobj = (MSTiff)pObj.DocObj.PartObjects[pObj.PartNo];
					tiffobj.DecompTiffImage(pObj.PartPageNo, nScalePercent, bQuality, nRotateAngle);
					ifdb = tiffobj.getIfdBlock(pObj.PartPageNo);	
					pageobjTmp1.ImageWidth = Math.abs(ifdb.nWidth);
					pageobjTmp1.ImageHeight = Math.abs(ifdb.nHeight);					
					pageobjTmp1.ImageBuffer = ifdb.pu8ImageData;					 						
					pageobjTmp1.ColorDepth = pObj.ColorDepth;
					pageobjTmp1.ICM = ifdb.ICM;
					pageobjTmp1.m_pAnn = pObj.m_pAnn;
					pageobjTmp1.jpgImgIndex = pObj.jpgImgIndex;
					pageobjTmp1.isOurClrTbl=ifdb.isOurClrTbl;
					writeImageWithAnn(ifdb, pageobjTmp1, nScalePercent, nRotateAngle, pOS,bInvert,bAnn,bQuality);
					break;	
				}

				case 3: // MODCA
				{
					IFDBLOCK modIfdb = ((MSModca)pObj.DocObj.PartObjects[pObj.PartNo]).getIfdBlock(pObj.PartPageNo);
					// Work on a copy of the decoded page.
					ifdb.nImageWidth = modIfdb.nImageWidth;
					ifdb.nImageHeight = modIfdb.nImageHeight;
					ifdb.nWidth = modIfdb.nWidth;
					ifdb.nHeight = modIfdb.nHeight;
					ifdb.ICM = modIfdb.ICM;
					ifdb.nColorDepth = modIfdb.nColorDepth;
					ifdb.isOurClrTbl = modIfdb.isOurClrTbl;
					ifdb.pu8ImageData = new byte[modIfdb.pu8ImageData.length];
					System.arraycopy(modIfdb.pu8ImageData, 0, ifdb.pu8ImageData, 0, modIfdb.pu8ImageData.length);
					pageobjTmp1.ImageWidth = ifdb.nImageWidth;
					pageobjTmp1.ImageHeight = ifdb.nImageHeight;
					pageobjTmp1.ICM = ifdb.ICM;
					pageobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pageobjTmp1.ColorDepth = pObj.ColorDepth;
					pageobjTmp1.ImageCountVector = pObj.ImageCountVector;
					pageobjTmp1.jpgImgIndex = pObj.jpgImgIndex;
					pageobjTmp1.isOurClrTbl=ifdb.isOurClrTbl;
					break;
				}

				case 4: // DCX
				{
					MSDcx dcx = (MSDcx)pObj.DocObj.PartObjects[pObj.PartNo];
					dcx.LoadFile(nScalePercent, bQuality, nRotateAngle,pObj.PartPageNo);
				 	ifdb = dcx.getIfdBlock(); 
					pageobjTmp1.ImageWidth = ifdb.nWidth;
					pageobjTmp1.ImageHeight = ifdb.nHeight;
					pageobjTmp1.ICM = ifdb.ICM;
					pageobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pageobjTmp1.ColorDepth = pObj.ColorDepth;
					pageobjTmp1.m_pAnn = pObj.m_pAnn;
					pageobjTmp1.jpgImgIndex = pObj.jpgImgIndex;
					writeImageWithAnn(ifdb, pageobjTmp1, nScalePercent, nRotateAngle, pOS,bInvert,bAnn,bQuality);
					break;
				}

				case 7: // GIF
				{
					MSGif gif = (MSGif)pObj.DocObj.PartObjects[pObj.PartNo];
					ifdb = gif.getIfdBlock(); 
					pageobjTmp1.ImageWidth = ifdb.nWidth;
					pageobjTmp1.ImageHeight = ifdb.nHeight;
					pageobjTmp1.ImageBuffer = ifdb.pu8ImageData;
					pageobjTmp1.ICM = ifdb.ICM;
					pageobjTmp1.ColorDepth = pObj.ColorDepth;
					pageobjTmp1.jpgImgIndex = pObj.jpgImgIndex;
					break;
				}
		                
				case 8: // JPEG
				{
					// JPEG pages are written by their decoder with the loaded Page, its
					// annotations and the requested transforms, and the method returns.
					pageobjTmp1.jpgImgIndex = pObj.jpgImgIndex;
					MSJpeg jpegObj = (MSJpeg)pObj.DocObj.PartObjects[pObj.PartNo];
	                jpegObj.writePage_withAnn(pObj.m_pAnn,pObj,nRotateAngle,bInvert,nScalePercent,pOS,bAnn);
					return;
				}

				//If It is a Text File i.e Ascii Or Plain Text
                case 6:
	            {
					MSAscii aObj = (MSAscii)pObj.DocObj.PartObjects[pObj.PartNo];
					ifdb = new IFDBLOCK();
					pageobjTmp1.ImageWidth = ifdb.nImageWidth = ifdb.nWidth = pObj.ImageWidth;
					pageobjTmp1.ImageHeight = ifdb.nImageHeight = ifdb.nHeight = pObj.ImageHeight;
					pageobjTmp1.ICM = ifdb.ICM = pObj.ICM;
					pageobjTmp1.ImageBuffer = ifdb.pu8ImageData = pObj.ImageBuffer;
					pageobjTmp1.ColorDepth = 8;
					ifdb.nColorDepth = 8;
					ifdb.isOurClrTbl = true;
					break;
				}

	            default:
	            	break;
			}
			// TIFF, DCX and PCX have already been written above.
			if(( nFType == 2) || (nFType == 4) || (nFType == 5))
			{
				return;
			}
			// From here the flow follows getPageImage: copy, stretch when the scale is not 1.0,
			// rotate, then draw annotations. Each branch writes to pOS instead of returning an
			// image.
			if((ifdb.nColorDepth != 24) && ifdb.nColorDepth != 16)
			{			
				ImageFeatures ic = new ImageFeatures();
				IFDBLOCK ifdbTemp;
				ifdbTemp = new IFDBLOCK();
				ifdbTemp.nColorDepth = ifdb.nColorDepth;
				ifdbTemp.nWidth = ifdb.nWidth;
				ifdbTemp.nHeight = ifdb.nHeight;
				ifdbTemp.nImageWidth = ifdb.nImageWidth;
				ifdbTemp.nImageHeight = ifdb.nImageHeight;
				ifdbTemp.ICM = ifdb.ICM;
				ifdbTemp.nColorDepth = ifdb.nColorDepth;
				ifdbTemp.isOurClrTbl = ifdb.isOurClrTbl;
				ifdbTemp.pu8ImageData = new byte[ifdb.pu8ImageData.length];
				System.arraycopy(ifdb.pu8ImageData, 0, ifdbTemp.pu8ImageData,0, ifdb.pu8ImageData.length);
		
				// STRETCH THE IMAGE
				Stretch str = new Stretch();
			
				if(nScalePercent != 1.0)
				{
					if((bQuality == true) && (nScalePercent<1) && ifdbTemp.nColorDepth!=4)
			   		{
				   		BufferedImage bOrigImageT = str.StretchEnhance(ifdbTemp.pu8ImageData,pageobjTmp1.ImageWidth, 
				   										pageobjTmp1.ImageHeight,pageobjTmp1.ICM, 1);
						pageobjTmp1.ImageWidth = bOrigImageT.getWidth();
						pageobjTmp1.ImageHeight = bOrigImageT.getHeight();

						if(bAnn == true)
						{
							Graphics g = bOrigImageT.getGraphics(); 			 		
							// In the quality path, annotations are drawn onto the already
							// stretched image with scale 1 and angle 0, and MSJpeg then applies
							// the rotation while writing.
							DrawAnnotations(bOrigImageT,pObj.m_pAnn, g,1,0,pageobjTmp1);
						}

						int[] arDestInt = ((DataBufferInt)bOrigImageT.getRaster().getDataBuffer()).getData(); 
						pObj.jpgImgIndex = new Vector<>();
						Vector imgIndex = pObj.jpgImgIndex;
						
						MSJpeg jpegObjTmp = new MSJpeg(arDestInt,pageobjTmp1.ImageWidth,pageobjTmp1.ImageHeight,nScalePercent,imgIndex);
						jpegObjTmp.writePage(nRotateAngle, bInvert,nScalePercent,pOS);

						return;
			   		}					

					if (ifdbTemp.nColorDepth == 8)
					{
				   		pageobjTmp1.ImageBuffer = str.Stretch8BitImage(ifdbTemp.pu8ImageData,
				   																pageobjTmp1.ImageWidth, 
				   																pageobjTmp1.ImageHeight,
				   																(float)nScalePercent);
			        	// Here the 0.5 is added inside Math.abs before truncation, so width 1275
			        	// at scale 0.5 still gives 638.
			        	pageobjTmp1.ImageWidth = (int)Math.abs(ifdbTemp.nImageWidth * nScalePercent + 0.5);
						pageobjTmp1.ImageHeight = (int)Math.abs(ifdbTemp.nImageHeight * nScalePercent + 0.5);
					}
					else
					if (ifdbTemp.nColorDepth == 4)
					{
						pageobjTmp1.ImageBuffer = str.Stretch4BitImage(ifdbTemp.pu8ImageData,pageobjTmp1.ImageWidth, 
																		 pageobjTmp1.ImageHeight,
																		 (float)nScalePercent);
						pageobjTmp1.ImageWidth = (int) (ifdbTemp.nImageWidth * nScalePercent + 0.5);
						pageobjTmp1.ImageHeight = (int)(ifdbTemp.nImageHeight * nScalePercent + 0.5);
					}
					else
					if (ifdbTemp.nColorDepth == 1)
					{
			 			pageobjTmp1.ImageBuffer = str.Stretch1BitImage(ifdbTemp.pu8ImageData,pageobjTmp1.ImageWidth, 
			 															 pageobjTmp1.ImageHeight,(float)nScalePercent,1);
						pageobjTmp1.ImageWidth = (int) (ifdbTemp.nImageWidth * nScalePercent + 0.5);
						pageobjTmp1.ImageHeight = (int) (ifdbTemp.nImageHeight * nScalePercent + 0.5);
					}
				}

				ifdbTemp.nWidth = pageobjTmp1.ImageWidth;
				// Only the height passes through Math.abs before rotation.
				ifdbTemp.nHeight = Math.abs(pageobjTmp1.ImageHeight);
				ifdbTemp.pu8ImageData = pageobjTmp1.ImageBuffer;

				ic.RotateImage(ifdbTemp, nRotateAngle);
				pageobjTmp1.ImageWidth = ifdbTemp.nWidth;
				pageobjTmp1.ImageHeight = ifdbTemp.nHeight;
	 			pageobjTmp1.ICM = ifdbTemp.ICM;
				pageobjTmp1.ImageBuffer = ifdbTemp.pu8ImageData;
				
				pageobjTmp1.m_pAnn = pObj.m_pAnn;

				if((bAnn == true) && (pObj.m_pAnn != null))
				{
					// Write Annotation Component to the Image Data.
					if (pageobjTmp1.ColorDepth == 1)
					{
						BufferedImage bSrcImage = new BufferedImage(ifdbTemp.nWidth,ifdbTemp.nHeight, 
										BufferedImage.TYPE_BYTE_BINARY, ifdb.ICM);
						byte[] tmpBuff = ((DataBufferByte)bSrcImage.getRaster().getDataBuffer()).getData();
						System.arraycopy(ifdbTemp.pu8ImageData, 0, tmpBuff, 0, tmpBuff.length);
						bOrigImage = new BufferedImage(ifdbTemp.nWidth,ifdbTemp.nHeight,BufferedImage.TYPE_BYTE_INDEXED);						
						MERGE.MergeImage1(bOrigImage,bSrcImage, 0 , 0);

						Graphics g = bOrigImage.getGraphics(); 

						DrawAnnotations(bOrigImage,pObj.m_pAnn, g,nScalePercent,nRotateAngle,pageobjTmp1);

						byte[] arDestByte = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData(); 
						pageobjTmp1.ImageBuffer = arDestByte;
						IndexColorModel pIcm = (IndexColorModel)bOrigImage.getColorModel();
						pageobjTmp1.ICM = pIcm;
						// Annotated pages are saved with MSGifSave's last two arguments set to
						// false and 0, whereas the document writers pass true and a page position.
						MSGifSave gif = new MSGifSave( pageobjTmp1, nRotateAngle,nScalePercent, bQuality,bInvert,bAnn, pOS,false,0);
						gif.gdImageGif();
					}

				    if (pageobjTmp1.ColorDepth == 4)
				    {
				    	MSConsumer consume = new MSConsumer(pageobjTmp1, false,false); 			 								
				    	bOrigImage = consume.getBufferedImage();
				 		Graphics g = bOrigImage.getGraphics(); 			 		
			 			
				 		DrawAnnotations(bOrigImage,pageobjTmp1.m_pAnn, g,nScalePercent,nRotateAngle,pageobjTmp1);

			 			IndexColorModel icm = (IndexColorModel)bOrigImage.getColorModel();
				 		pageobjTmp1.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
				 		pageobjTmp1.ICM = icm;
						
				 		MSGifSave gifObj = new MSGifSave(pageobjTmp1, nRotateAngle,nScalePercent, bQuality, bInvert, bAnn, pOS,false,0);
						gifObj.gdImageGif();
					}
					if (pageobjTmp1.ColorDepth == 8)
					{
						MSConsumer consume = new MSConsumer(pageobjTmp1, false,false); 			 								
						bOrigImage = consume.getBufferedImage();
				 		Graphics g = bOrigImage.getGraphics(); 			 		
				 			
				 		DrawAnnotations(bOrigImage,pageobjTmp1.m_pAnn, g,nScalePercent,nRotateAngle,pageobjTmp1);

			 			IndexColorModel icm = (IndexColorModel)bOrigImage.getColorModel();
				 		pageobjTmp1.ImageBuffer = ((DataBufferByte)bOrigImage.getRaster().getDataBuffer()).getData();
				 		pageobjTmp1.ICM = icm;
						
					  	MSGifSave gifObj = new MSGifSave(pageobjTmp1, nRotateAngle,nScalePercent, bQuality, bInvert, bAnn, pOS,false,0);
						gifObj.gdImageGif();
					}
				}
				else
				{
					MSGifSave gifObj = new MSGifSave(pageobjTmp1, nRotateAngle,nScalePercent, bQuality, bInvert, bAnn,pOS,false,0);
					gifObj.gdImageGif();		
				}
			}
			else  
			{
				// IMAGE IS JPEG	
				pObj.jpgImgIndex = new Vector<>();
 				Vector imgIndex = pObj.jpgImgIndex;								
				MSJpeg jpegObj = new MSJpeg(pageobjTmp1.ImageBuffer, pageobjTmp1.ImageWidth, pageobjTmp1.ImageHeight, ifdb.nColorDepth, imgIndex);
				jpegObj.writePage_withAnn(pObj.m_pAnn, pageobjTmp1, nRotateAngle, bInvert, nScalePercent, pOS, bAnn);
			}
		}
		catch(OutOfMemoryError oe)
		{
			throw new CMBDocumentEngineException("Out of Memory in writePage", oe);
		}
		catch (Exception e)
		{
			throw new CMBDocumentEngineException (e.getMessage(), e);
		}
	}
	
	public void writePageResource(Object document, String mimeType, int rotation, double scale, boolean quality, boolean invert, boolean annotation, OutputStream MODCA_Res) 
		throws IOException, CMBDocumentEngineException
	{		
	}
		
    public void writePage(Object document, int rotation, double scale, boolean quality, boolean invert, boolean annotation, OutputStream out, String mimeType, String styleTypes) 
        throws IOException, CMBDocumentEngineException
    {
        // The style list is ignored, and the eight-argument writePage does all the work.
        writePage(document, rotation, scale, quality, invert, annotation, out, mimeType);
    }
	/**
	 * @see com.ibm.mm.viewer.CMBDocumentEngine#getPageXResolution(Object)
	 */
	public int getPageXResolution(Object handle) throws CMBDocumentEngineException 
	{
		try
		{	
	 		Page page = (Page) handle;
			// Returns the value loadPage copied from the decoder's block. A handle that is not a
			// Page fails the cast, and the exception is wrapped.
			return page.m_nXResolution;
		} 
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}				
	}
	/**
	 * @see com.ibm.mm.viewer.CMBDocumentEngine#getPageYResolution(Object)
	 */
	public int getPageYResolution(Object handle) throws CMBDocumentEngineException 
	{
		try
		{
	 		Page page = (Page) handle;
			// Like the X value, this is whatever loadPage stored for the page's type.
			return page.m_nYResolution;
		} 
		catch( Exception ex )
		{
			throw new CMBDocumentEngineException( ex.getMessage(), ex );
		}				
	}

	public int getAnnotationPosition(Object handle) throws CMBDocumentEngineException {
		// Derives the annotation position factor from the resolution of the first part.
		try
		{
			// Picks a number from part 0's type alone, whatever page is shown. Any exception,
			// including a handle that is not a Document, gives 2100.
			Document docobjtmp = (Document) handle;
			int m_nFileType = docobjtmp.nFileType[0];

			switch (m_nFileType)
			{
				case 1: // BMP
					MSBmp bmp = (MSBmp)docobjtmp.PartObjects[0];
					if (! bmp.m_bLoaded)
					{				
					    bmp.LoadPage();
					}
					if(bmp.m_nXResolution == 0)
					{
						return 2100;
					}
					else
					{
						// Scales the BMP resolution by 10000 * 0.21 / 11826: a value of 11826
						// gives 2100, the same as the zero case, and 2835 gives 503 after
						// truncation.
						return (int)(bmp.m_nXResolution * 10000 * 0.21 / 11826.0);
					}
				case 2: // TIFF
					MSTiff tiff = (MSTiff)docobjtmp.PartObjects[0];

					// wait for the page 
					while (docobjtmp.StreamFile[0].nTotPagesUntilNow < 1)
					{
						// Polls part 0 every 500 ms until it has counted at least one page, so the
						// first IFD block exists before it is read below.
						synchronized (docobjtmp.StreamFile[0].m_o1)
						{
							try 
							{
								docobjtmp.StreamFile[0].m_o1.m_PagesTillNow = true;
								docobjtmp.StreamFile[0].m_o1.m_Pages = 1;
								docobjtmp.StreamFile[0].m_o1.wait(500);
							} 
							catch (Exception ecc)
							{
							}
						}
					}
					
					IFDBLOCK ifdBlock = tiff.getIfdBlock(0);	

					if (ifdBlock.nColorDepth == 24) {
						return 8400;
					}

					// For TIFF that is not 24-bit, the first page's m_nResolution is multiplied by
					// 7, so 300 gives 2100; 24-bit TIFF always gives 8400.
					return ifdBlock.m_nResolution * 7;
				case 3: // MODCA
				    return ((MSModca)docobjtmp.PartObjects[0]).getImageResolution();
				case 5: // PCX
					return 2100;
				case 7: // GIF
					return 685;
				case 8: // JPEG
					MSJpeg jpeg = (MSJpeg)docobjtmp.PartObjects[0];

					if( ! jpeg.m_bLoaded)
					{				
					    jpeg.LoadFile();
					}

					// JPEG gives seven times its DPI, so 96 DPI gives 672. DCX and text parts take
					// the default of 685.
					return (jpeg.m_nDPI  * 7);
				default:
					return 685;
			}
        }
        catch( Exception ex )
        {
        	return 2100;
		}				
	}

	
    private int getImageResolution(Object handle, int nPageNo) throws Exception {
        try {
            // Same mapping as getAnnotationPosition, decided by part 0. OurLoadDocument uses it to
            // give MODCA annotation loading a resolution.
            Document docobjtmp = (Document) handle;
            int m_nFileType = docobjtmp.nFileType[0];

            switch (m_nFileType)
            {
                case 3: // MODCA
                    return ((MSModca)docobjtmp.PartObjects[0]).getImageResolution();
                case 1: // BMP
                    MSBmp bmp = (MSBmp)docobjtmp.PartObjects[0];
                    if (! bmp.m_bLoaded)
                        bmp.LoadPage();
                    if(bmp.m_nXResolution == 0)
                        return 2100;
                    else
                        return (int)(bmp.m_nXResolution * 10000 * 0.21 / 11826.0);
                case 2: // TIFF
                    MSTiff tiff = (MSTiff)docobjtmp.PartObjects[0];
                    // Unlike the loop in getAnnotationPosition, this wait also ends when the page
                    // count is final or when either reader reports an error.
                    while (docobjtmp.StreamFile[0].nTotPagesUntilNow < 1 && !docobjtmp.StreamFile[0].bTotPagesFound
                            && !docobjtmp.StreamFile[0].m_isException && !docobjtmp.fileDownLoad[0].m_isException) {
                        synchronized (docobjtmp.StreamFile[0].m_o1) {
                            try  {
                                docobjtmp.StreamFile[0].m_o1.m_PagesTillNow = true;
                                docobjtmp.StreamFile[0].m_o1.m_Pages = 1;
                                docobjtmp.StreamFile[0].m_o1.wait(500);
                            } catch (Exception ecc) {
                            }
                        }
                    }
                    IFDBLOCK ifdBlock = tiff.getIfdBlock(0);    
                    if (ifdBlock.nColorDepth == 24)
                        return 8400;

                    return ifdBlock.m_nResolution * 7;
                case 5: // PCX
                    return 2100;
                case 7: // GIF
                    return 685;
                case 8: // JPEG
                    MSJpeg jpeg = (MSJpeg)docobjtmp.PartObjects[0];
                    if( ! jpeg.m_bLoaded)
                        jpeg.LoadFile();
                    return (jpeg.m_nDPI  * 7);
                default:
                    return 685;
            }
        }
        catch( Exception ex )
        {
            return 2100;
        }               
    }
}
