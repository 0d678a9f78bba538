/*
 * Loads raster documents made of one or more parts (bitmap, PCX, GIF or JPEG, told apart by their
 * first ten bytes) and renders their pages as AWT images. loadDocument starts only the first part:
 * it picks a decoder, then starts a FileDownLoad and a StreamingFile that add pages to the
 * document's shared pages vector. Other parts are fetched through the engine callbacks only when
 * WaitForPage needs a page beyond the parts found so far. loadPage waits for the page and copies
 * size, palette and resolution from the decoder's IFDBLOCK into the Page. getPageImage then
 * renders that data with rotation, scaling, enhancement, inversion and annotations, and dropPage
 * and dropDocument release what pages and parts hold.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Instances keep state across calls: the image thread created on first use, the resolution written
 * by the last loadPage, and the page number written by the GIF render path; the static encoding
 * field is shared by every instance.
 */
public class CMBMSTechStampEngine {

	/**
	 * Supplies parts after the first: WaitForPage calls getPart with the document, the zero-based
	 * part index and a buffer holding the document mime type, and treats a null stream as an
	 * error.
	 */
	CMBDocumentEngineCallbacks enginecallbacks;

	/**
	 * Created on first need by getPageImage or getImage and then reused; its toolkit wraps
	 * MSProducer sources as images, and it decodes the GIF bytes that MSGifImage writes.
	 */
	ImageThread m_ImageThread;
	/**
	 * When false, getPageImage may ask the renderers to mask annotated pages instead of drawing
	 * them unmasked.
	 */
	private boolean allowUnMasking = true;

	/**
	 * Overwritten by loadPage with a resolution of the page just loaded: the bitmap's Y
	 * resolution, the GIF page's Y resolution or the JPEG's X resolution.
	 */
	int resolutionUNIT = 0;

	/**
	 * Character encoding chosen by the last loadDocument call; because it is static, every engine
	 * instance sees the value from the most recent load.
	 */
	public static String encoding;

	/**
	 * Out-parameter for WaitForPage: the zero-based part index and the zero-based page within that
	 * part. Both start at -1, and loadPage treats a part number still at -1 as a page that could
	 * not be found.
	 */
	class PARTPAGENOS {
		public int nPartNo;
		public int nPageNo;

		public PARTPAGENOS() {
			this.nPartNo = -1;
			this.nPageNo = -1;
		}
	}

	/**
	 * Written by the GIF branch of getPageImage from the scratch page's PartPageNo.
	 */
	int m_nPageNo;
	/***********************************************************************************************************************
	 * Method Name : WaitForPage Description : this method provides the part no and the page no within that part for the
	 * given page of the document
	 **********************************************************************************************************************/
	private void WaitForPage(Object hPage, int page, PARTPAGENOS PartPageNo) throws CMBDocumentEngineException {
		// A null handle returns at once with PartPageNo untouched, so the caller still sees -1 in
		// both fields.
		if (hPage == null) {
			return;
		}

		InputStream tempPartStream = null;
		int nNumParts = 0;
		FileDownLoad fileDownLoad = null;
		StreamingFile streamingFile = null;
		Page PageObj = null;
		Document DocObj = null;
		try {
			// A Page handle leads to its owning document; any other handle is cast to Document and
			// throws ClassCastException if it is neither.
			PageObj = (Page) hPage;
			DocObj = PageObj.DocObj;
		} catch (ClassCastException notPage) {
			DocObj = (Document) hPage;
		}

		/* case where stream is self created and no callback need to called */

		if (DocObj.m_isSelfCreated) {

			// A self-created document has no download to wait for, so this method reports part 0,
			// page 0 for any page.
			PartPageNo.nPartNo = 0;
			PartPageNo.nPageNo = 0;
			return;
		}

		try {
			int nPartSize = 0;
			int i;
			int nPrevTotFiles = 0;
			nNumParts = DocObj.nNumParts;
			int nFileType = -149905;
			byte Header[] = null;

			/*
			 * Special case for the first page, which always comes from the first part
			 */

			if (page == 1) {
				/*
				 * if the first part is complete and has no pages there is no need to wait
				 */

				streamingFile = DocObj.StreamFile[0];
				// Page 1 always lies in part 0, so only the first part is checked. If that part is
				// already complete and reported zero pages, the method returns with PartPageNo
				// still at -1.
				fileDownLoad = DocObj.fileDownLoad[0];
				if (streamingFile.bTotPagesFound && streamingFile.nTotPagesUntilNow == 0) {
					return;
				}
				/*
				 * wait until the first page of the first part is available
				 */
				while (streamingFile.nTotPagesUntilNow < 1) {
					// Each round, under the stream's monitor, rethrows a stored memory error,
					// fails if the part completed without any page, turns exceptions recorded by
					// the download or stream into CMBDocumentEngineException, and then waits up to
					// 10 ms before the page count is checked again.
					synchronized (streamingFile.m_o1) {
						try {
							if (fileDownLoad.outOfMemory) {
								throw fileDownLoad.m_MemoryError;
							}
							if (streamingFile.bTotPagesFound) {
								throw new CMBDocumentEngineException("Invalid Input Stream Data");
							}
							if (fileDownLoad.m_isException) {
								throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage() + "for part number" + PartPageNo.nPartNo, fileDownLoad.m_Exception);
							}
							if (streamingFile.m_isException) {
								throw new CMBDocumentEngineException(streamingFile.m_Exception.getMessage() + "for part number" + PartPageNo.nPartNo, streamingFile.m_Exception);
							}
							streamingFile.m_o1.m_PagesTillNow = true;
							streamingFile.m_o1.wait(10);
						} catch (CMBDocumentEngineException ex) {
							throw new CMBDocumentEngineException(ex.getMessage(), ex);
						} catch (InterruptedException ex1) {
							// The interrupt status is restored before failing, so code further up
							// can still see that the thread was interrupted.
							Thread.currentThread().interrupt();
							throw new CMBDocumentEngineException("Interrupted while waiting for page", ex1);
						}

					}
				}
				/*
				 * the first page is present so return the first part and its first page
				 */
				PartPageNo.nPartNo = 0;
				PartPageNo.nPageNo = 0;
				return;
			}

			/*
			 * Check if the stream is there for the other parts
			 */

			for (i = 0; i < nNumParts; i++) {
				// Parts are scanned in ascending order. nPrevTotFiles holds the total pages of the
				// complete parts before part i, so page minus that total is the one-based position
				// of the wanted page inside part i.
				streamingFile = DocObj.StreamFile[i];
				fileDownLoad = DocObj.fileDownLoad[i];
				// A part with no StreamingFile has not been started yet. It is fetched and started
				// under the document's lock, so two threads asking for pages cannot both fetch the
				// same part; a thread that finds PartStreams[i] already set takes the objects
				// stored for that part instead.
				if (streamingFile == null) {
					/* If the part is not given in loadDocument() */
					synchronized (DocObj) {

						if (DocObj.PartStreams[i] == null) {
							StringBuffer sb = new StringBuffer(DocObj.Mimetype);
							DocObj.PartStreams[i] = enginecallbacks.getPart(DocObj, i, sb);
							tempPartStream = DocObj.PartStreams[i];
							if (tempPartStream == null) {
								throw new CMBDocumentEngineException("NULL partstream in callback for part number " + i);
							}
							/*
							 * Reading the first bytes and finding out what the file type is and storing in the Document object.
							 */
							Header = new byte[10];

							// The first ten bytes are consumed from the stream here to detect the
							// type, and the same Header array is handed to FileDownLoad along with
							// the stream.
							nFileType = GetFileType(tempPartStream, Header);
							DocObj.nFileType[i] = nFileType;
							switch (nFileType) {
								// A bitmap part (header "BM") always holds one page. Unlike the
								// other types, the method waits here until the whole part is
								// downloaded and its packets freed, then marks the part complete
								// with exactly one page.
								case 1: {
									DocObj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
									fileDownLoad = DocObj.fileDownLoad[i];
									DocObj.fileDownLoad[i].startrun(nPartSize);
									DocObj.PartObjects[i] = new MSBmp(fileDownLoad);

									DocObj.nTotPagesInFiles[i] = 1;
									streamingFile = DocObj.StreamFile[i] = new StreamingFile(DocObj.pages, fileDownLoad, nFileType);
									DocObj.StreamFile[i].startrun(DocObj.PartObjects[i]);
									/*
									 * wait until the whole bitmap part is downloaded
									 */
									while (true) {
										// bPacketsFreed is tested before the monitor is taken;
										// inside, the memory error and recorded exceptions are
										// checked again before each wait of up to 10 ms.
										if (fileDownLoad.bPacketsFreed) {
											break;
										}
										synchronized (fileDownLoad.m_o2) {
											try {
												if (fileDownLoad.outOfMemory) {
													throw fileDownLoad.m_MemoryError;
												}
												if (fileDownLoad.m_isException) {
													throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage() + "for part number" + PartPageNo.nPartNo, fileDownLoad.m_Exception);
												}
												if (streamingFile.m_isException) {
													throw new CMBDocumentEngineException(streamingFile.m_Exception.getMessage() + "for part number" + PartPageNo.nPartNo, streamingFile.m_Exception);
												}
												fileDownLoad.m_o2.m_PacketsFreed = true;
												fileDownLoad.m_o2.wait(10);
											} catch (InterruptedException ex13) {
												Thread.currentThread().interrupt();
												throw new CMBDocumentEngineException("Interrupted while waiting for page", ex13);
											}
										}
									}
									streamingFile.bTotPagesFound = true;
									streamingFile.nTotPagesUntilNow = 1;
									break;
								}
								// PCX, GIF and JPEG parts get a FileDownLoad and a StreamingFile
								// over the document's pages vector; the decoder is built over that
								// StreamingFile and then passed to its startrun, and pages are
								// counted as the stream delivers them.
								case 5:
									DocObj.PartObjects[i] = null;
									fileDownLoad = DocObj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
									DocObj.fileDownLoad[i].startrun(nPartSize);
									streamingFile = DocObj.StreamFile[i] = new StreamingFile(DocObj.pages, fileDownLoad, nFileType);
									DocObj.PartObjects[i] = new MSPcx(DocObj.StreamFile[i], true);
									DocObj.StreamFile[i].startrun(DocObj.PartObjects[i]);

									break;
								case 7:
									DocObj.PartObjects[i] = null;
									fileDownLoad = DocObj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
									DocObj.fileDownLoad[i].startrun(nPartSize);
									streamingFile = DocObj.StreamFile[i] = new StreamingFile(DocObj.pages, fileDownLoad, nFileType);
									DocObj.PartObjects[i] = new MSGif(DocObj.StreamFile[i]);
									DocObj.StreamFile[i].startrun(DocObj.PartObjects[i]);

									break;
								case 8:
									DocObj.PartObjects[i] = null;
									fileDownLoad = DocObj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
									DocObj.fileDownLoad[i].startrun(nPartSize);
									streamingFile = DocObj.StreamFile[i] = new StreamingFile(DocObj.pages, fileDownLoad, nFileType);
									DocObj.PartObjects[i] = new MSJpeg(DocObj.StreamFile[i]);
									DocObj.StreamFile[i].startrun(DocObj.PartObjects[i]);

									break;

								default:
									break;
							}
						} else {
							streamingFile = DocObj.StreamFile[i];
							fileDownLoad = DocObj.fileDownLoad[i];
							nFileType = DocObj.nFileType[i];
						}

					}
				}

				/*
				 * wait until the requested page is available or the part is complete
				 */
				while (true) {
					// Waiting stops once enough pages exist to reach the requested one or once the
					// part is complete. Example: with 3 pages in earlier parts and page 5
					// requested, the loop ends when this part has 2 pages.
					if (nPrevTotFiles + streamingFile.nTotPagesUntilNow >= page || streamingFile.bTotPagesFound) {
						break;
					}

					// Each round checks the download's memory error and recorded exceptions,
					// stores on the monitor the page wanted within this part (page minus
					// nPrevTotFiles), and waits up to 10 ms.
					synchronized (streamingFile.m_o1) {

						try {
							if (fileDownLoad.outOfMemory) {
								throw fileDownLoad.m_MemoryError;
							}
							if (fileDownLoad.m_isException) {
								throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage() + "for part number" + PartPageNo.nPartNo, fileDownLoad.m_Exception);
							}
							if (streamingFile.m_isException) {
								throw new CMBDocumentEngineException(streamingFile.m_Exception.getMessage() + "for part number" + PartPageNo.nPartNo, streamingFile.m_Exception);
							}
							streamingFile.m_o1.m_PagesTillNow = true;
							streamingFile.m_o1.m_Pages = page - nPrevTotFiles;
							streamingFile.m_o1.wait(10);
						} catch (InterruptedException ex1) {
							Thread.currentThread().interrupt();
							throw new CMBDocumentEngineException("Interrupted while waiting for page", ex1);
						}

					}
				}
				// Example: earlier parts hold 3 pages, page 5 is requested and this part now has
				// at least 2 pages, so nPartNo becomes i and nPageNo becomes 5 - 3 - 1 = 1, the
				// part's second page, because nPageNo is zero-based.
				if (nPrevTotFiles + streamingFile.nTotPagesUntilNow >= page) {
					/* we have found the part and the page to return */
					PartPageNo.nPartNo = i;
					PartPageNo.nPageNo = page - nPrevTotFiles - 1;
					return;
				} else {
					// A complete part too short for the requested page adds its page count to the
					// running total and the scan moves to the next part. When every part is used
					// up without a match, PartPageNo stays at -1.
					if (streamingFile.bTotPagesFound && ((nPrevTotFiles + streamingFile.nTotPagesUntilNow) < page)) {
						nPrevTotFiles += streamingFile.nTotPagesUntilNow;
					}
				}
			}
		} catch (Exception ex) {
			throw new CMBDocumentEngineException(ex.getMessage(), ex);
		} catch (Throwable th) {
			// For other throwables, a memory error stored by the first part's download is thrown
			// first, other Errors are rethrown unchanged, and anything else is wrapped.
			if (DocObj.fileDownLoad[0].outOfMemory) {
				throw DocObj.fileDownLoad[0].m_MemoryError;
			}
			if (th instanceof Error) {
				throw (Error) th;
			}
			throw new CMBDocumentEngineException(th.getMessage(), th);
		}
	}

	/***********************************************************************************************************************
	 * Method Name : loadPage Description : returns the Page Object for the given Document object Handle
	 **********************************************************************************************************************/
	public Object loadPage(Object hDocument, int page) throws CMBDocumentEngineException {
		// Pages are numbered from 1; a null handle and page numbers of zero or below are rejected
		// before any waiting.
		if (hDocument == null) {
			NullPointerException NPE = new NullPointerException("Null Document Handle passed to loadPage");
			throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
		}
		if (page <= 0) {
			throw new CMBDocumentEngineException("Invalid page number");

		}
		try {

			Document Docobj = null;
			Docobj = (Document) hDocument;
			Page PageObj = null;
			int nTotalParts = Docobj.nNumParts;
			int nPartPageNo = 0, nPageCount = 0, nPartCount = 0;
			int nPrevTotPageCount = 0;
			int nPartNo = nPartCount;
			// A streamed document first waits until the page exists, then takes it from the pages
			// vector at index page - 1 and records which part and which page of that part hold it;
			// m_Part is set only if the page has none yet.
			if (Docobj.m_isSelfCreated == false) {

				PARTPAGENOS PartPageNo = new PARTPAGENOS();
				WaitForPage(Docobj, page, PartPageNo);
				if (PartPageNo.nPartNo == -1) {
					throw new CMBDocumentEngineException("Invalid Input Stream Data");
				}
				PageObj = (Page) Docobj.pages.get(page - 1);

				PageObj.PartNo = PartPageNo.nPartNo;
				PageObj.PartPageNo = PartPageNo.nPageNo;
				if (PageObj.m_Part == null) {
					PageObj.m_Part = Docobj.PartObjects[PartPageNo.nPartNo];
				}

			} else {
				PageObj = (Page) Docobj.pages.get(page - 1);
			}
			try {
				PageObj.DocObj = Docobj;
			} catch (Exception ex) {
			}

			nPartNo = PageObj.PartNo;
			int nFileType = PageObj.nFileType;
			// m_isLoaded is cleared here and only the GIF case sets it again, so only GIF pages
			// take the cached-buffer path in getPageImage.
			PageObj.m_isLoaded = false;
			IFDBLOCK IfdBlock = null;
			int ImageWidth, ImageHeight, nColorDepth;

			// One case per type code from GetFileType copies the decoded width, height, depth,
			// palette, pixel buffer and resolutions from the decoder's IFDBLOCK into the page; an
			// unknown type leaves the page's image fields as they were.
			switch (nFileType) {
				case 1:
					// m_bLoaded keeps a bitmap part from being decoded a second time when several
					// calls reach it.
					MSBmp BmpObj = (MSBmp) PageObj.m_Part;
					if (!BmpObj.m_bLoaded)
						BmpObj.LoadPage();
					IfdBlock = BmpObj.getIfdBlock();

					PageObj.originalImageWidth = ImageWidth = IfdBlock.nImageWidth;
					PageObj.ImageWidth = ImageWidth = IfdBlock.nImageWidth;
					PageObj.originalImageHeight = ImageHeight = IfdBlock.nImageHeight;
					PageObj.ImageHeight = ImageHeight = IfdBlock.nImageHeight;
					PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth;

					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.m_nXResolution = IfdBlock.unXRes;
					PageObj.m_nYResolution = IfdBlock.unYRes;

					// Rotation counts quarter turns, so 1 and 3 mean the page lies sideways and
					// the original resolutions are stored swapped. Example: unXRes 200 and unYRes
					// 100 with rotation 1 give nOriginalXRes 100 and nOriginalYRes 200.
					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalXRes = IfdBlock.unXRes;
					} else {
						PageObj.nOriginalXRes = IfdBlock.unYRes;
					}

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalYRes = IfdBlock.unYRes;
					} else {
						PageObj.nOriginalYRes = IfdBlock.unXRes;
					}
					resolutionUNIT = BmpObj.m_nYResolution;

					break;
				case 5:
					MSPcx PcxObj = (MSPcx) PageObj.m_Part;
					// Only the PCX header is read here, enough for size, depth, palette and
					// uncompressed size; the pixels are decoded later by getPageImage through
					// LoadFile at the requested scale and rotation.
					PcxObj.ReadPcxHeader(0);
					IfdBlock = PcxObj.getIfdBlock();

					PageObj.originalImageWidth = ImageWidth = IfdBlock.nImageWidth;
					PageObj.ImageWidth = ImageWidth = IfdBlock.nImageWidth;
					PageObj.originalImageHeight = ImageHeight = IfdBlock.nImageHeight;
					PageObj.ImageHeight = ImageHeight = IfdBlock.nImageHeight;
					PageObj.ColorDepth = nColorDepth = IfdBlock.nColorDepth;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.UncompSize = IfdBlock.nUncompSize;
					PageObj.m_nXResolution = IfdBlock.unXRes;
					PageObj.m_nYResolution = IfdBlock.unYRes;

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalXRes = IfdBlock.nOriginalXRes;
					} else {
						PageObj.nOriginalXRes = IfdBlock.nOriginalYRes;
					}

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalYRes = IfdBlock.nOriginalYRes;
					} else {
						PageObj.nOriginalYRes = IfdBlock.nOriginalXRes;
					}

					break;

				case 7:
					MSGif GifObjMain = (MSGif) PageObj.m_Part;
					// The GIF frame is chosen by the page's m_iPageNum and decoded with the same
					// fixed arguments that getPageImage later uses for GIF pages.
					GifObjMain.LoadFile(1.0, false, 0, PageObj.m_iPageNum);
					IfdBlock = GifObjMain.getIfdBlock();
					PageObj.originalImageWidth = PageObj.ImageWidth = IfdBlock.nWidth;
					PageObj.originalImageHeight = PageObj.ImageHeight = IfdBlock.nHeight;
					PageObj.ColorDepth = IfdBlock.nColorDepth;
					PageObj.ICM = IfdBlock.ICM;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;

					PageObj.m_nXResolution = IfdBlock.unXRes;
					PageObj.m_nYResolution = IfdBlock.unYRes;

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalXRes = IfdBlock.unXRes;
					} else {
						PageObj.nOriginalXRes = IfdBlock.unYRes;
					}

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalYRes = IfdBlock.unYRes;
					} else {
						PageObj.nOriginalYRes = IfdBlock.unXRes;
					}

					resolutionUNIT = PageObj.m_nYResolution;
					PageObj.m_isLoaded = true;

					break;

				case 8:
					// Once we create the Jpeg Image Object and Load it !
					MSJpeg JpegObj = (MSJpeg) PageObj.m_Part;
					// As with bitmaps, m_bLoaded makes each JPEG part decode only once.
					if (!JpegObj.m_bLoaded) {
						JpegObj.LoadFile();
					}
					IfdBlock = JpegObj.getIfdBlock();
					PageObj.ICM = IfdBlock.ICM;
					PageObj.ColorDepth = IfdBlock.nColorDepth;
					PageObj.originalImageWidth = ImageWidth = IfdBlock.nImageWidth;
					PageObj.ImageWidth = ImageWidth = IfdBlock.nImageWidth;
					PageObj.originalImageHeight = ImageHeight = IfdBlock.nImageHeight;
					PageObj.ImageHeight = ImageHeight = IfdBlock.nImageHeight;

					// Access the Resolutions From the IfdBlock !!
					PageObj.m_nXResolution = IfdBlock.unXRes;
					PageObj.m_nYResolution = IfdBlock.unYRes;

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalXRes = IfdBlock.unXRes;
					} else {
						PageObj.nOriginalXRes = IfdBlock.nOriginalYRes;
					}

					if (PageObj.m_iRotation != 1 && PageObj.m_iRotation != 3) {
						PageObj.nOriginalYRes = IfdBlock.unYRes;
					} else {
						PageObj.nOriginalYRes = IfdBlock.nOriginalXRes;
					}

					// After its geometry is copied, the JPEG pixel buffer is dropped from both the
					// IFDBLOCK and the page; getPageImage renders JPEG pages by asking MSJpeg
					// again rather than from a cached buffer.
					IfdBlock.pu8ImageData = null;
					PageObj.ImageBuffer = IfdBlock.pu8ImageData;
					resolutionUNIT = JpegObj.Xresolution;

					break;

				default:
					break;

			}

			// The IFDBLOCK stays attached to the page; getPageImage reads its m_isCMYKModel flag
			// when rendering 16- and 24-bit pages.
			PageObj.m_Ifd = IfdBlock;
			return PageObj;

		} catch (Throwable th) {
			// Errors and runtime exceptions pass through unchanged, and every other throwable is
			// wrapped with a fixed message.
			if (th instanceof Error) {
				throw (Error) th;
			}
			if (th instanceof RuntimeException) {
				throw (RuntimeException) th;
			}
			throw new CMBDocumentEngineException("Exception caught in secondary thread", th);
		}

	}

	/***********************************************************************************************************************
	 * Method Name : getPageImage Description : gives the Image corresponding to the given Page Handle. This method also takes
	 * care of rotation, scaling, enhancement, inversion and annotation.
	 **********************************************************************************************************************/
	public Image getPageImage(Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations) throws CMBDocumentEngineException {
		if (hPage == null) {
			NullPointerException NPE = new NullPointerException("Invalid Document Handle");
			throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
		}

		try {

			Image img = null;
			Page tempPg = (Page) hPage;
			// The requested rotation is added to the page's stored rotation and reduced modulo 4,
			// so both count quarter turns. Example: a request of 3 on a page already turned by 2
			// gives 5 % 4 = 1.
			rotation = rotation + tempPg.m_iRotation;
			rotation = rotation % 4;
			int nFileType = tempPg.nFileType;
			IFDBLOCK IfdBlock = null;
			IFDBLOCK orgIfd = null;
			// PageObj is a scratch page that carries size, palette, pixels and annotations to the
			// renderers, so sizes they compute land on it and not on the caller's page.
			Page PageObj = new Page(null, 0, 0);
			MSGifImage GifObj = null;
			ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
			PageObj.nFileType = nFileType;
			boolean masking = false;
			if (withAnnotations) {
				if (!allowUnMasking && tempPg.m_pAnn != null && !withAnnotations) {
					masking = true;
				} else {
					masking = false;
				}
			}
			// A page with cached pixels (m_isLoaded, set by loadPage for GIF) is rendered from its
			// own fields. RenderTextOnPage runs at most once per load, since it sets
			// m_bTextBurnedIn and only dropPage clears it.
			if (tempPg.m_isLoaded) {
				if (tempPg.m_bTextBurnedIn == false) {
					RenderTextOnPage(tempPg);
				}

				IfdBlock = new IFDBLOCK();
				IfdBlock.nWidth = tempPg.ImageWidth;
				IfdBlock.nImageWidth = tempPg.ImageWidth;
				PageObj.ImageWidth = tempPg.ImageWidth;
				IfdBlock.nHeight = tempPg.ImageHeight;
				IfdBlock.nImageHeight = tempPg.ImageHeight;
				PageObj.ImageHeight = tempPg.ImageHeight;
				PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
				PageObj.ImageBuffer = IfdBlock.pu8ImageData = tempPg.ImageBuffer;
				PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
				PageObj.m_pAnn = tempPg.m_pAnn;
				// With no annotations on the page the flag is cleared, so the renderers below take
				// their paths without annotations.
				if (PageObj.m_pAnn == null)
					withAnnotations = false;

			} else {
				// An uncached page is taken from its decoder. PCX and JPEG return straight from
				// their case, while bitmap and GIF go on to the shared rendering after the switch.
				switch (nFileType) {
					case 1:
						MSBmp BmpObj = (MSBmp) tempPg.m_Part;
						IfdBlock = BmpObj.getIfdBlock();
						PageObj.ImageWidth = IfdBlock.nImageWidth;
						PageObj.ImageHeight = IfdBlock.nImageHeight;

						PageObj.ICM = IfdBlock.ICM;
						PageObj.ImageBuffer = IfdBlock.pu8ImageData;
						PageObj.ColorDepth = tempPg.ColorDepth;
						PageObj.m_pAnn = tempPg.m_pAnn;
						break;
					case 5:
						MSPcx PcxObj = (MSPcx) tempPg.m_Part;
						// PCX decodes here at the requested scale, enhancement and rotation and
						// getImage renders the result; the decoded buffer is then released from
						// both the scratch page and the IFDBLOCK.
						PcxObj.LoadFile(scale, enhance, rotation, 0, 0, true);
						IfdBlock = PcxObj.getIfdBlock();
						PageObj.ImageWidth = IfdBlock.nWidth;
						PageObj.ImageHeight = IfdBlock.nHeight;

						PageObj.ICM = IfdBlock.ICM;
						PageObj.ImageBuffer = IfdBlock.pu8ImageData;
						PageObj.ColorDepth = tempPg.ColorDepth;
						PageObj.m_pAnn = tempPg.m_pAnn;

						img = getImage(IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance, masking);

						PageObj.ImageBuffer = null;
						IfdBlock.pu8ImageData = null;
						return img;
					case 7:
						MSGif GifObjMain = (MSGif) tempPg.m_Part;
						// The GIF frame is decoded again, and its IFDBLOCK is overwritten with the
						// size, depth, palette and resolutions that loadPage stored on the page.
						GifObjMain.LoadFile(1.0, false, 0, tempPg.m_iPageNum);
						IfdBlock = GifObjMain.getIfdBlock();

						IfdBlock.nWidth = tempPg.ImageWidth;
						IfdBlock.nImageWidth = tempPg.ImageWidth;
						PageObj.ImageWidth = tempPg.ImageWidth;
						IfdBlock.nHeight = tempPg.ImageHeight;
						IfdBlock.nImageHeight = tempPg.ImageHeight;
						PageObj.ImageHeight = tempPg.ImageHeight;

						PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
						PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
						PageObj.ImageBuffer = IfdBlock.pu8ImageData;

						m_nPageNo = PageObj.PartPageNo;

						PageObj.m_nXResolution = IfdBlock.unXRes = tempPg.m_nXResolution;
						PageObj.m_nYResolution = IfdBlock.unYRes = tempPg.m_nYResolution;

						PageObj.ImageCountVector = tempPg.ImageCountVector;
						PageObj.m_pAnn = tempPg.m_pAnn;
						break;
					case 8:
						// Once we create the Jpeg Image Object and Load it !
						MSJpeg JpegObj = (MSJpeg) tempPg.m_Part;
						if (!JpegObj.m_bLoaded) {
							JpegObj.LoadFile();
						}
						// JPEG rendering, including rotation, inversion, scaling and annotations,
						// is done entirely by MSJpeg.
						img = JpegObj.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);

						return img;

					default:
						break;
				}
				// If the decoder produced no pixels, an indexed buffer of the full image size is
				// built with the page palette and every byte set to 0xFF, so the renderers still
				// receive a complete image.
				if (IfdBlock.pu8ImageData == null) {
					BufferedImage b = new BufferedImage(IfdBlock.nImageWidth, IfdBlock.nImageHeight, BufferedImage.TYPE_BYTE_INDEXED, IfdBlock.ICM);
					IfdBlock.pu8ImageData = ((DataBufferByte) b.getRaster().getDataBuffer()).getData();
					Arrays.fill(IfdBlock.pu8ImageData, (byte) 0xFF);
				}
				IfdBlock.nWidth = IfdBlock.nImageWidth;
				IfdBlock.nHeight = IfdBlock.nImageHeight;
				if (PageObj.m_pAnn == null)
					withAnnotations = false;
			}

			// 16- and 24-bit pages are rendered by MSJpeg from the caller page's buffer and size,
			// with the CMYK flag taken from the IFDBLOCK that loadPage attached.
			if ((IfdBlock.nColorDepth == 24) || (IfdBlock.nColorDepth == 16)) {
				MSJpeg MJ = new MSJpeg(tempPg.ImageBuffer, tempPg.ImageWidth, tempPg.ImageHeight, tempPg.ColorDepth, tempPg.m_Ifd.m_isCMYKModel);
				img = MJ.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);

			} else {
				// A 4-bit page being reduced with enhancement is scaled, enhanced and rotated by
				// MSProducer itself, and its BufferedImage is returned directly.
				if (enhance && (IfdBlock.nColorDepth == 4) && (scale < 1.0)) {

					MSProducer ip = new MSProducer(IfdBlock, rotation, scale, true, invert);
					ip.setAnnotations(withAnnotations);
					BufferedImage buff = ip.getBufferedImage();
					if ((withAnnotations == true) || (masking)) {
						buff.getGraphics();
					}
					// width and height are not used: the image is already
					// enhanced and rotated at this time.

					int width = (int) (buff.getWidth() * scale + .5);
					int height = (int) (buff.getHeight() * scale + .5);
					return buff;

				} else if ((PageObj.nFileType == 7) && enhance && (IfdBlock.nColorDepth == 8) && (scale < 1.0)) {
					// An 8-bit GIF page being reduced with enhancement is produced at full size
					// and then scaled smoothly by the toolkit. Example: a 1000 x 800 result at
					// scale 0.5 becomes (int)(500 + .5) = 500 by (int)(400 + .5) = 400.
					MSProducer ip = new MSProducer(IfdBlock, rotation, 1.0, true, invert);
					ip.setAnnotations(withAnnotations);
					BufferedImage buff = ip.getBufferedImage();
					if ((withAnnotations == true) || (masking)) {
						buff.getGraphics();
					}

					int width = (int) (buff.getWidth() * scale + .5);
					int height = (int) (buff.getHeight() * scale + .5);
					if (m_ImageThread == null) {
						m_ImageThread = new ImageThread();
					}

					img = m_ImageThread.getToolkit().createImage(ip);

					return img.getScaledInstance(width, height, BufferedImage.SCALE_SMOOTH);

				} else {
					// All other indexed pages are produced at the requested scale, and type 3
					// pages also receive the caller's page. With annotations the producer's
					// BufferedImage is returned and the scratch page records the scaled size;
					// otherwise the producer is wrapped as a toolkit image.
					MSProducer ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);
					if (PageObj.nFileType == 3) {
						ip.setPage(tempPg);
					}
					ip.setAnnotations(withAnnotations);
					if ((withAnnotations == true) || (masking)) {
						BufferedImage buff = ip.getBufferedImage();
						buff.getGraphics();
						// For quarter turns width and height swap: a 1000 x 600 image at scale 0.5
						// with rotation 1 is recorded as 300 wide and 500 high.
						if ((rotation == 1) || (rotation == 3)) {
							PageObj.ImageWidth = (int) (IfdBlock.nImageHeight * scale + .5);
							PageObj.ImageHeight = (int) (IfdBlock.nImageWidth * scale + .5);
						} else {
							PageObj.ImageWidth = (int) (IfdBlock.nImageWidth * scale + .5);
							PageObj.ImageHeight = (int) (IfdBlock.nImageHeight * scale + .5);

						}
						return buff;
					} else {

						if (m_ImageThread == null) {
							m_ImageThread = new ImageThread();
						}
						img = m_ImageThread.getToolkit().createImage(ip);
					}
				}
			}

			return img;
		} catch (Throwable th) {
			if (th instanceof Error) {
				throw (Error) th;
			}
			if (th instanceof RuntimeException) {
				throw (RuntimeException) th;
			}
			throw new CMBDocumentEngineException("Exception caught in secondary thread", th);
		}

	}

	/***********************************************************************************************************************
	 * Method Name : OurLoadDocument Description : this method starts loading the first part into the document handle
	 **********************************************************************************************************************/

	private int OurLoadDocument(Document Docobj, InputStream partStream, int numberOfParts, int nPartSize, String mimeType, InputStream annotationStream, InputStream resourceStream)
			throws Exception, Throwable {
		// Only part 0 is prepared: its type is read from the first ten bytes, recorded in a new
		// per-part type array sized by numberOfParts, and its download is started before anything
		// else.
		int nFileType = -149905;
		int nTotalPages = 0;

		FileDownLoad fileDownLoad;
		StreamingFile StreamFile;
		InputStream tempPartStream = null;
		byte Header[];
		Header = new byte[10];
		nFileType = GetFileType(partStream, Header);
		Docobj.nFileType = new int[numberOfParts];
		Docobj.nFileType[0] = nFileType;
		fileDownLoad = Docobj.fileDownLoad[0] = new FileDownLoad(partStream, Header, nPartSize);

		try {
			Docobj.fileDownLoad[0].startrun(nPartSize);
		} catch (Throwable th) {
			throw th;
		}

		// The StreamingFile shares the document's pages vector and is built before the decoder,
		// because the PCX, GIF and JPEG decoders are constructed over it.
		StreamFile = Docobj.StreamFile[0] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
		switch (nFileType) {
			// A bitmap part is recorded as holding exactly one page.
			case 1:
				Docobj.PartObjects[0] = new MSBmp(Docobj.fileDownLoad[0]);

				Docobj.nTotPagesInFiles[0] = 1;
				int nPartTotImages = 1;
				Docobj.nFileType[0] = 1;
				nTotalPages = 1;
				break;

			case 5:
				Docobj.PartObjects[0] = new MSPcx(Docobj.StreamFile[0], true);
				break;

			case 7:
				Docobj.PartObjects[0] = new MSGif(Docobj.StreamFile[0]);
				break;

			case 8:
				Docobj.PartObjects[0] = new MSJpeg(Docobj.StreamFile[0]);
				break;

			default:
				break;
		}

		// Streaming starts only once the decoder exists, since startrun receives it. After a 10 ms
		// pause the corruption flag is checked, so corruption reported within that time fails the
		// load.
		Docobj.StreamFile[0].startrun(Docobj.PartObjects[0]);

		Thread.sleep(10);
		/* corrupted image handling */
		if (Docobj.StreamFile[0].isCurrupted) {

			throw new CMBDocumentEngineException("Currupted Image");
		}

		// Always returns 1; the callers do not act on the value.
		return 1;
	}

	/***********************************************************************************************************************
	 * Method Name : dropDocument Description : this method releases the downloads and the annotation data of the document
	 **********************************************************************************************************************/
	public void dropDocument(Object hDocument) throws CMBDocumentEngineException {
		// Documents flagged sacSelfCreated return without any cleanup.
		if (hDocument == null) {
			throw new CMBDocumentEngineException("Null document handle in dropDocument");
		}

		if (((Document) hDocument).sacSelfCreated) {
			return;
		}

		try {
			Document DocObj = (Document) hDocument;

			StreamingFile streamFile = null;
			FileDownLoad filedownload = null;

			// Parts are started in ascending order by OurLoadDocument and WaitForPage, so the
			// first null StreamingFile marks the end of the started parts.
			for (int i = 0; i < DocObj.StreamFile.length; i++) {
				streamFile = DocObj.StreamFile[i];
				if (streamFile == null) {
					break;
				}
				filedownload = streamFile.fileDownLoad;
				// An unfinished download is asked to stop by setting bToTerminate under its
				// monitor, and the loop polls every 10 ms until it reports its packets freed,
				// rethrowing a stored memory error or wrapping a recorded download exception.
				if (filedownload.bPacketsFreed == false) {
					synchronized (filedownload.m_o2) {
						filedownload.bToTerminate = true;
						try {
							while (!filedownload.bPacketsFreed) {
								if (filedownload.outOfMemory) {
									throw filedownload.m_MemoryError;
								}
								if (filedownload.m_isException) {
									throw new CMBDocumentEngineException("Error in File download", filedownload.m_Exception);
								}
								filedownload.m_o2.m_PacketsFreed = true;
								filedownload.m_o2.wait(10);
							}
						} catch (InterruptedException ex) {
						}
					}
				}

				try {
					// Each page's annotations form a list linked by m_pNext; the walk drops text
					// and line references by annotation type (stamp, note, text), and any
					// exception here is ignored so the remaining parts are still processed.
					if (streamFile.m_Pages != null) {
						Page pg = null;
						for (int p = 0; p < streamFile.m_Pages.size(); p++) {
							pg = (Page) streamFile.m_Pages.elementAt(p);
							if (pg == null) {
								continue;
							}
							if (pg.m_pAnn != null) {
								while (pg.m_pAnn != null) {
									if (pg.m_pAnn.textLine != null) {
										pg.m_pAnn.textLine = null;
									}
									switch (pg.m_pAnn.m_nType) {
										case 15: // stamp
											if (((MSStamp) pg.m_pAnn).m_pchDefaultText != null) {
												((MSStamp) pg.m_pAnn).m_pchDefaultText = null;
											}
											if (((MSStamp) pg.m_pAnn).m_pchDisplayText != null) {
												((MSStamp) pg.m_pAnn).m_pchDisplayText = null;
											}
											if (((MSStamp) pg.m_pAnn).m_pchPrevText != null) {
												((MSStamp) pg.m_pAnn).m_pchPrevText = null;
											}
											if (((MSStamp) pg.m_pAnn).m_pchText != null) {
												((MSStamp) pg.m_pAnn).m_pchText = null;
											}

											if (((MSStamp) pg.m_pAnn).m_pStampDetails != null) {
												((MSStamp) pg.m_pAnn).m_pStampDetails = null;
											}
											break;
										case 1: // note
											// Notes and texts each keep four line entries:
											// document lines, window lines, current line and
											// current document line. Each entry is cut from its
											// text and neighbours before being dropped.
											if (((MSNote) pg.m_pAnn).m_pDocLines != null) {
												if (((MSNote) pg.m_pAnn).m_pDocLines.pchText != null) {
													((MSNote) pg.m_pAnn).m_pDocLines.pchText = null;
												}
												if (((MSNote) pg.m_pAnn).m_pDocLines.pNext != null) {
													((MSNote) pg.m_pAnn).m_pDocLines.pNext = null;
												}
												if (((MSNote) pg.m_pAnn).m_pDocLines.pPrevious != null) {
													((MSNote) pg.m_pAnn).m_pDocLines.pPrevious = null;
												}
												((MSNote) pg.m_pAnn).m_pDocLines = null;
											}
											if (((MSNote) pg.m_pAnn).m_pAnnWndLines != null) {
												if (((MSNote) pg.m_pAnn).m_pAnnWndLines.pchText != null) {
													((MSNote) pg.m_pAnn).m_pAnnWndLines.pchText = null;
												}
												if (((MSNote) pg.m_pAnn).m_pAnnWndLines.pNext != null) {
													((MSNote) pg.m_pAnn).m_pAnnWndLines.pNext = null;
												}
												if (((MSNote) pg.m_pAnn).m_pAnnWndLines.pPrevious != null) {
													((MSNote) pg.m_pAnn).m_pAnnWndLines.pPrevious = null;
												}
												((MSNote) pg.m_pAnn).m_pAnnWndLines = null;
											}
											if (((MSNote) pg.m_pAnn).m_pCurLine != null) {
												if (((MSNote) pg.m_pAnn).m_pCurLine.pchText != null) {
													((MSNote) pg.m_pAnn).m_pCurLine.pchText = null;
												}
												if (((MSNote) pg.m_pAnn).m_pCurLine.pNext != null) {
													((MSNote) pg.m_pAnn).m_pCurLine.pNext = null;
												}
												if (((MSNote) pg.m_pAnn).m_pCurLine.pPrevious != null) {
													((MSNote) pg.m_pAnn).m_pCurLine.pPrevious = null;
												}
												((MSNote) pg.m_pAnn).m_pCurLine = null;
											}
											if (((MSNote) pg.m_pAnn).m_pCurDocLine != null) {
												if (((MSNote) pg.m_pAnn).m_pCurDocLine.pchText != null) {
													((MSNote) pg.m_pAnn).m_pCurDocLine.pchText = null;
												}
												if (((MSNote) pg.m_pAnn).m_pCurDocLine.pNext != null) {
													((MSNote) pg.m_pAnn).m_pCurDocLine.pNext = null;
												}
												if (((MSNote) pg.m_pAnn).m_pCurDocLine.pPrevious != null) {
													((MSNote) pg.m_pAnn).m_pCurDocLine.pPrevious = null;
												}
												((MSNote) pg.m_pAnn).m_pCurDocLine = null;
											}
											break;
										case 14: // text
											if (((MSText) pg.m_pAnn).m_pDocLines != null) {
												if (((MSText) pg.m_pAnn).m_pDocLines.pchText != null) {
													((MSText) pg.m_pAnn).m_pDocLines.pchText = null;
												}
												if (((MSText) pg.m_pAnn).m_pDocLines.pNext != null) {
													((MSText) pg.m_pAnn).m_pDocLines.pNext = null;
												}
												if (((MSText) pg.m_pAnn).m_pDocLines.pPrevious != null) {
													((MSText) pg.m_pAnn).m_pDocLines.pPrevious = null;
												}
												((MSText) pg.m_pAnn).m_pDocLines = null;
											}
											if (((MSText) pg.m_pAnn).m_pAnnWndLines != null) {
												if (((MSText) pg.m_pAnn).m_pAnnWndLines.pchText != null) {
													((MSText) pg.m_pAnn).m_pAnnWndLines.pchText = null;
												}
												if (((MSText) pg.m_pAnn).m_pAnnWndLines.pNext != null) {
													((MSText) pg.m_pAnn).m_pAnnWndLines.pNext = null;
												}
												if (((MSText) pg.m_pAnn).m_pAnnWndLines.pPrevious != null) {
													((MSText) pg.m_pAnn).m_pAnnWndLines.pPrevious = null;
												}
												((MSText) pg.m_pAnn).m_pAnnWndLines = null;
											}
											if (((MSText) pg.m_pAnn).m_pCurLine != null) {
												if (((MSText) pg.m_pAnn).m_pCurLine.pchText != null) {
													((MSText) pg.m_pAnn).m_pCurLine.pchText = null;
												}
												if (((MSText) pg.m_pAnn).m_pCurLine.pNext != null) {
													((MSText) pg.m_pAnn).m_pCurLine.pNext = null;
												}
												if (((MSText) pg.m_pAnn).m_pCurLine.pPrevious != null) {
													((MSText) pg.m_pAnn).m_pCurLine.pPrevious = null;
												}
												((MSText) pg.m_pAnn).m_pCurLine = null;
											}
											if (((MSText) pg.m_pAnn).m_pCurDocLine != null) {
												if (((MSText) pg.m_pAnn).m_pCurDocLine.pchText != null) {
													((MSText) pg.m_pAnn).m_pCurDocLine.pchText = null;
												}
												if (((MSText) pg.m_pAnn).m_pCurDocLine.pNext != null) {
													((MSText) pg.m_pAnn).m_pCurDocLine.pNext = null;
												}
												if (((MSText) pg.m_pAnn).m_pCurDocLine.pPrevious != null) {
													((MSText) pg.m_pAnn).m_pCurDocLine.pPrevious = null;
												}
												((MSText) pg.m_pAnn).m_pCurDocLine = null;
											}
											break;
										default:
											break;
									}
									pg.m_pAnn = pg.m_pAnn.m_pNext;
								}
								pg.m_pAnn = null;
							}
							pg = null;
						}
					}
				} catch (Exception ex) {

				}

			}
			// Last, the document-level arrays for part streams, page counts and part objects are
			// released; StreamFile, fileDownLoad and pages stay in place.
			if (DocObj.modca_Ann != null) {
				DocObj.modca_Ann = null;
			}
			DocObj.PartStreams = null;
			DocObj.nTotPagesInFiles = null;
			DocObj.PartObjects = null;

			if (hDocument != null) {
				hDocument = null;
			}
			if (DocObj != null) {
				DocObj = null;
			}

		} catch (Exception ex) {
			throw new CMBDocumentEngineException(ex.getMessage(), ex);
		}

	}

	/***********************************************************************************************************************
	 * Method Name : dropPage Description : this method releases the memory held by the pages
	 **********************************************************************************************************************/

	public void dropPage(Object hPage) throws CMBDocumentEngineException {
		if (hPage == null) {
			throw new CMBDocumentEngineException(" Null Page Handle in dropPage");
		}

		try {
			// The page keeps its place in the pages vector, so a later loadPage can fill it again.
			// Clearing m_bTextBurnedIn lets RenderTextOnPage run again, and resetting m_iRotation
			// makes the next render use only the rotation it is given.
			Page PageObj = (Page) hPage;
			int nFileType = PageObj.nFileType;
			// those are to be set for safe side
			PageObj.ImageHeight = 0;
			PageObj.ImageWidth = 0;
			PageObj.ColorDepth = 0;
			PageObj.ICM = null;
			PageObj.m_iRotation = 0;

			/**
			 * This frees the memory held for the image but the page is not removed from the list
			 **/
			PageObj.ImageBuffer = null;
			PageObj.m_isLoaded = false;
			PageObj.m_bTextBurnedIn = false;
			PageObj.m_Ifd = null;
			PageObj = null;

		} catch (Exception ex) {
			throw new CMBDocumentEngineException(ex.getMessage(), ex);
		}

	}

	/***********************************************************************************************************************
	 * Method Name : loadDocument Description : this method returns the document handle
	 **********************************************************************************************************************/

	public /* Document_Handle */Object loadDocument(InputStream partStream, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, InputStream resourceStream,
			String firstPartEncoding) // loadDocument() with parts specified
			throws IOException {

		// Checks run in a fixed order: the stream first, then the encoding, then the part count,
		// so a bad encoding is reported before a bad part count.
		if (partStream == null) {
			NullPointerException NPE = new NullPointerException("Null Document Stream");
			throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
		} else {
			// An explicit encoding is used only for text/plain parts and is validated by decoding
			// a sample string, which throws UnsupportedEncodingException for unknown names.
			// Otherwise the platform default, as reported by a new OutputStreamWriter, is stored.
			if (firstPartEncoding != null && partMimeType.equals("text/plain")) {
				try {
					String s = new String("trial".getBytes(), firstPartEncoding);
				} catch (UnsupportedEncodingException ex) {
					throw new CMBDocumentEngineException("Encoding not supported");
				}
				encoding = firstPartEncoding;
			} else {
				OutputStreamWriter os = new OutputStreamWriter(new ByteArrayOutputStream());
				encoding = os.getEncoding();
			}
		}

		if (numberOfParts <= 0) {
			throw new CMBDocumentEngineException("Invalid Number of parts");
		}

		Document tempDocobj = null;
		try {
			// Every per-part array is sized by numberOfParts, but only index 0 is filled now;
			// WaitForPage fills the others when a page beyond the parts found so far is requested.
			tempDocobj = new Document();
			tempDocobj.Mimetype = partMimeType;
			tempDocobj.nNumParts = numberOfParts;
			tempDocobj.nTotPagesInFiles = new int[numberOfParts];
			tempDocobj.PartObjects = new Object[numberOfParts];
			tempDocobj.PartStreams = new InputStream[numberOfParts];
			tempDocobj.fileDownLoad = new FileDownLoad[numberOfParts];
			tempDocobj.pages = new Vector();
			tempDocobj.StreamFile = new StreamingFile[numberOfParts];
			tempDocobj.PartStreams[0] = partStream;
			int ret = OurLoadDocument(tempDocobj, partStream, numberOfParts, 0, partMimeType, annotationStream, resourceStream);
			// partEncoding is recorded whenever one was given, whatever the mime type.
			if (firstPartEncoding != null) {
				tempDocobj.partEncoding = firstPartEncoding;
			}

		} catch (Exception ex) {
			throw new CMBDocumentEngineException(ex.getMessage(), ex);
		} catch (Throwable th) {
			// A Throwable that is not an Exception is rethrown as is when it is an Error, and wrapped otherwise.
			if (th instanceof Error) {
				throw (Error) th;
			}
			throw new CMBDocumentEngineException(th.getMessage(), th);
		}
		// Errors the first part's download or stream recorded during OurLoadDocument's short pause
		// are reported only after the load itself returned.
		if (tempDocobj.fileDownLoad[0].m_isException) {
			throw new CMBDocumentEngineException("Exception in downloading part", tempDocobj.fileDownLoad[0].m_Exception);
		}

		if (tempDocobj.StreamFile[0].m_isException) {
			throw new CMBDocumentEngineException("Exception in reading file", tempDocobj.StreamFile[0].m_Exception);
		}

		return tempDocobj;

	}

	/**
	 * Appends a Page built with pageNum - 1 as a part index, so pageNum 1 uses part 0's decoder
	 * and detected type. The fileType argument is not read.
	 */
	public void loadPage(Object hDocument, int pageNum, int fileType) {
		Document doc = (Document) hDocument;
		doc.pages.add(new Page(doc.PartObjects[pageNum - 1], pageNum, doc.nFileType[pageNum - 1]));
	}

	/**
	 * Delegates to the seven-argument overload with the platform default encoding, so that
	 * overload performs the stream and part-count checks. If it throws an IOException, a document
	 * is built here directly with the same checks and the same first-part load.
	 */
	public /* Document_Handle */Object loadDocument(InputStream partStream, int numberOfParts, String mimeType, InputStream annotationStream, InputStream resourceStream)
			throws CMBDocumentEngineException {
		try {
			OutputStreamWriter os = new OutputStreamWriter(new ByteArrayOutputStream());
			Object tempDocobj = loadDocument(partStream, numberOfParts, mimeType, "abc", annotationStream, resourceStream, os.getEncoding());
			return tempDocobj;
		} catch (IOException e) {
			if (partStream == null) {
				throw new CMBDocumentEngineException("Null Document Stream");
			}

			if (numberOfParts <= 0) {
				throw new CMBDocumentEngineException("Invalid Number of parts");
			}

			Document tempDocobj = null;
			int ret = -2;
			try {
				tempDocobj = new Document();
				tempDocobj.MimeType = mimeType;
				tempDocobj.nNumParts = numberOfParts;
				tempDocobj.PartObjects = new Object[numberOfParts];
				tempDocobj.PartStreams = new InputStream[numberOfParts];
				tempDocobj.PartStreams[0] = partStream;
				tempDocobj.pages = new Vector();
				ret = OurLoadDocument(tempDocobj, partStream, numberOfParts, 0, mimeType, annotationStream, resourceStream);

			} catch (Exception ex) {
				throw new CMBDocumentEngineException(ex.getMessage(), ex);
			} catch (Throwable th) {
				// A throwable that is not an Exception is replaced by the memory error stored on
				// the first part's download.
				throw tempDocobj.fileDownLoad[0].m_MemoryError;
			}
			if (tempDocobj.fileDownLoad[0].outOfMemory) {
				throw tempDocobj.fileDownLoad[0].m_MemoryError;
			}
			if (tempDocobj.fileDownLoad[0].m_isException) {
				throw new CMBDocumentEngineException("Exception in downloading part", tempDocobj.fileDownLoad[0].m_Exception);
			}
			if (tempDocobj.StreamFile[0].m_isException) {
				throw new CMBDocumentEngineException("Exception in reading file", tempDocobj.StreamFile[0].m_Exception);
			}

			return tempDocobj;

		}

	}

	/**
	 * Fills Header with exactly ten bytes, reading in a loop because read may return fewer bytes
	 * than asked. The bytes are consumed from the stream, and callers pass the same array on to
	 * FileDownLoad. Returns 6 when no known signature matches.
	 */
	private int GetFileType(InputStream partStream, byte Header[]) throws IOException {
		int nFileType = 0;
		int nPid = 0;
		int data2 = 0, nBytesRead = 0, nAvail = 0;
		int nNoofBytes = 0, index;

		index = 0;
		int nAvailableBytes = 0;
		nAvail = 0;

		while (nAvail < 10) {
			nAvailableBytes = partStream.available();
			nNoofBytes = partStream.read(Header, index, 10 - nBytesRead);
			// End of stream after at least one byte returns 6, padding the unread tail with spaces
			// when available() also reported 0 on that attempt. End of stream before any byte is
			// an error.
			if (nNoofBytes == -1) {
				if (index > 0) {
					if (nAvailableBytes == 0) {
						if (nBytesRead < 10) {
							for (int i = nBytesRead; i < 10; i++) {
								Header[i] = 32; // Pad with a space
							}
						}
					}

					return (nFileType = 6);
				} else {
					throw new CMBDocumentEngineException("Part stream has no data");
				}
			} else
			{
				nBytesRead += nNoofBytes;
				index = nBytesRead;
			}
			nAvail = nBytesRead;
		}

		/* check the first two bytes */
		nPid = (((Header[1] & 255) << 8 | Header[0] & 255));
		// The first two bytes are read as a little-endian 16-bit value: "BM" is 0x42 then 0x4D,
		// which gives 0x4D42.
		switch (nPid) {
			case 112:
				nPid = 3;
				return (nFileType = 3);

			case 0x4947: { // "GI"
				// Bytes 2 to 5 combined big-endian must equal "F89a" or "F87a", the tail of
				// "GIF89a" or "GIF87a". A "GI" start that fails this leaves the switch and returns
				// 6 without trying the checks under default.
				int gifType = ((Header[5] & 255) | (Header[4] & 255) << 8 | (Header[3] & 255) << 16 | (Header[2] & 255) << 24);
				// "GIF89a" or "GIF87a"
				if (gifType != 0x46383961 && gifType != 0x46383761) {
					break;
				}
				return (nFileType = 7);
			}

			case 0x4D4D: // "MM"
			case 0x4949: // "II"

				nPid = 2;
				return (nFileType = 2);

			case 0x4D42: // "BM"
				nPid = 1;
				return (nFileType = 1);

			// The bytes FF D8 read little-endian give 0xD8FF.
			case 0xD8FF: {
				// JPEG start of image marker

				return (nFileType = 8);

			}

			default: {

				// The first four bytes, read little-endian, are compared with a fixed value that
				// selects type 4.
				int Danube = ((Header[0] & 255) | (Header[1] & 255) << 8 | (Header[2] & 255) << 16 | (Header[3] & 255) << 24);
				if (Danube == 987654321) {
					return (nFileType = 4);

				}
				// Bytes 2 to 4 read big-endian are matched against three MO:DCA values.
				data2 = (((Header[2] & 255) << 16) | (Header[3] & 255) << 8 | (Header[4] & 255));
				if (data2 == 0xD3A8A8 //
						|| data2 == 0xD3A8DF //
						|| data2 == 0xD3EEEE) {

					/* The above will work for MO:DCA */
					nFileType = 3;
					return nFileType;
				}
				/* same check shifted by one byte after a leading 'Z' */
				if ((Header[0] & 255) == 'Z') {
					// The shifted check also accepts a fourth value, 0xD3A8C6.
					data2 = (((Header[3] & 255) << 16) | (Header[4] & 255) << 8 | (Header[5] & 255));
					if (data2 == 0xD3A8A8 || data2 == 0xD3A8DF || data2 == 0xD3A8C6 || data2 == 0xD3EEEE) {
						nFileType = 3;
						return nFileType;

					}

				}

				/* Check for PCX type */
				if (Header[0] == 10 && Header[1] == 5) {
					nFileType = 5;
					return nFileType;
				}
				/* JPEG: "JFIF" */
				data2 = ((Header[6] & 255) << 24 | (Header[7] & 255) << 16 | (Header[8] & 255) << 8 | (Header[9] & 255));
				// Bytes 6 to 9 read big-endian; this is reached only when the first two bytes were
				// not FF D8.
				if (data2 == 0x4A464946) {
					return nFileType = 8;
				}

			}
		}

		return (nFileType = 6);
	}

	/**
	 * Marks the page's text as burned in; getPageImage checks that flag so this runs once per
	 * load, until dropPage clears it.
	 */
	private void RenderTextOnPage(Page PageObj) throws Exception {
		BufferedImage buff;
		int nFileType = PageObj.nFileType;
		buff = null;
		if (buff != null) {
			PageObj.ImageWidth = buff.getWidth();
			PageObj.ImageHeight = buff.getHeight();
			if (buff.getType() != BufferedImage.TYPE_INT_RGB) {
				PageObj.m_Ifd.ICM = PageObj.ICM = (IndexColorModel) buff.getColorModel();
				PageObj.m_Ifd.pu8ImageData = PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer()).getData();
			} else {
				int[] data;
				data = ((DataBufferInt) buff.getRaster().getDataBuffer()).getData();
				int count = 0;

				int i;
				for (i = 0; i < data.length; i++) {
					PageObj.ImageBuffer[count++] = (byte) (data[i] >> 16 & 0xFF);
					PageObj.ImageBuffer[count++] = (byte) (data[i] >> 8 & 0xFF);
					PageObj.ImageBuffer[count++] = (byte) (data[i] & 0xFF);
				}

			}
		}
		PageObj.m_bTextBurnedIn = true;

	}

	/**
	 * Renders a decoded page from IfdBlock and PageObj. True-colour pages go through MSJpeg after
	 * their pixels are made square; indexed pages go through stretching, MSProducer, MSConsumer or
	 * a GIF round trip, chosen by depth, enhancement, annotations and inversion. PageObj's size
	 * and resolutions may be changed.
	 */
	private Image getImage(IFDBLOCK IfdBlock, Page PageObj, double scale, int rotation, boolean invert, boolean withAnnotations, boolean enhance, boolean masking) throws Exception, Throwable {
		Image img = null;
		MSGifImage GifObj = null;
		int i;
		ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
		int ImageWidth = PageObj.ImageWidth;
		int ImageHeight = PageObj.ImageHeight;
		int xres, yres;
		BufferedImage sb1, bis;
		double tempScale = 1.0;
		double Scalex = scale;
		double Scaley = scale;

		xres = IfdBlock.unXRes;
		yres = IfdBlock.unYRes;

		/* swap the resolutions for a quarter turn */
		if ((rotation == 1) || (rotation == 3)) {
			// For quarter turns the resolutions are swapped without a temporary. Example: xres 200
			// and yres 100 give xres 300, then yres 200, then xres 100.
			xres = xres + yres;
			yres = xres - yres;
			xres = xres - yres;
		}

		// When the resolutions differ, the coarser axis gets a larger scale factor so pixels come
		// out square. Example: xres 100, yres 200 and scale 0.5 give Scalex 0.5 * 200 / 100 = 1.0
		// and Scaley 0.5.
		if (xres != yres) {
			if (xres < yres) {
				Scalex = (scale * (yres * 1.0) / xres);
			} else {
				Scaley = (scale * (xres * 1.0) / yres);
			}
		}

		// True-colour pages of 16, 24 or 32 bits are stretched along one axis until both
		// resolutions match, then rendered by MSJpeg.
		if ((PageObj.ColorDepth == 24) || (PageObj.ColorDepth == 16) || (PageObj.ColorDepth == 32)) {
			int ImageHeight_Org = ImageHeight;
			int ImageWidth_Org = ImageWidth;
			boolean bIsResDiff = false;

			if (PageObj.m_nXResolution > PageObj.m_nYResolution) {
				if ((rotation % 2) == 0) {
					// Example: X 200, Y 100, rotation 0 and height 500 give a height of (int)(500
					// * 2.0 + .5) = 1000, and the Y resolution is raised to 200. For quarter turns
					// the width is stretched instead.
					IfdBlock.nHeight = PageObj.ImageHeight = (int) (ImageHeight * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution) + .5);
					PageObj.m_nYResolution = PageObj.m_nXResolution;
				} else {
					IfdBlock.nWidth = PageObj.ImageWidth = (int) (ImageWidth * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution) + .5);
					PageObj.m_nXResolution = PageObj.m_nYResolution;
				}
				bIsResDiff = true;
			} else if (PageObj.m_nYResolution > PageObj.m_nXResolution) {
				// When Y is finer, the width is stretched for upright pages and the height for
				// quarter turns, and the X resolution is brought up to match.
				if ((rotation % 2) == 0) {
					IfdBlock.nWidth = PageObj.ImageWidth = (int) (ImageWidth * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution) + .5);
					PageObj.m_nXResolution = PageObj.m_nYResolution;
				} else {
					IfdBlock.nHeight = PageObj.ImageHeight = (int) (ImageHeight * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution) + .5);
					PageObj.m_nYResolution = PageObj.m_nXResolution;
				}
				bIsResDiff = true;
			}

			// A stretched page passes both the new and the original size to MSJpeg; an unstretched
			// page passes only its size.
			if (bIsResDiff) {
				MSJpeg MJ = new MSJpeg(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, ImageWidth_Org, ImageHeight_Org, PageObj.ColorDepth, IfdBlock.m_isCMYKModel);
				img = MJ.getImage(rotation, invert, scale, PageObj.m_pAnn, withAnnotations, PageObj, masking);
			} else {
				MSJpeg MJ = new MSJpeg(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ColorDepth, IfdBlock.m_isCMYKModel);
				img = MJ.getImage(rotation, invert, scale, PageObj.m_pAnn, withAnnotations, PageObj, masking);
			}
		} else {
			BufferedImage sb;

			// Enhanced reduction applies to indexed pages other than 4-bit whenever either axis is
			// being shrunk.
			if (enhance && ((Scalex < 1.0) || (Scaley < 1.0)) && (PageObj.ColorDepth != 4)) {

				Stretch stretch = new Stretch();
				sb = null;
				bis = null;

				// Pages deeper than 1 bit that are not rotated are stretched and enhanced in one
				// step, with separate X and Y factors when the resolutions differ.
				if ((PageObj.ColorDepth != 1) && (rotation == 0)) {

					if (xres != yres) {
						sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ICM, (float) Scalex, (float) Scaley);
					} else {
						sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, IfdBlock.nImageWidth, Math.abs(IfdBlock.nImageHeight), PageObj.ICM, (float) scale);
					}
				} else if ((!withAnnotations) && MSProducer.isGrayScale(PageObj.ICM) && (PageObj.ColorDepth == 1)) {
					// For 1-bit grey pages with compression 5, t4Option and unequal resolutions,
					// the pixels are copied into an indexed image and drawn scaled into an RGB
					// image by Scalex and Scaley, with width and height swapped for quarter turns.
					if ((IfdBlock.nCompression == 5) && (IfdBlock.nColorDepth == 1) && IfdBlock.t4Option && (xres != yres)) {
						sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
						byte sbByte[] = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						for (i = 0; i < IfdBlock.pu8ImageData.length; i++) {
							sbByte[i] = IfdBlock.pu8ImageData[i];
						}
						BufferedImage tempSb;
						if ((rotation % 2) == 0) {
							tempSb = new BufferedImage((int) Math.abs(IfdBlock.nImageWidth * Scalex), (int) Math.abs(IfdBlock.nImageHeight * Scaley), BufferedImage.TYPE_INT_RGB);
							Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
							g2d.drawImage(sb.getScaledInstance((int) Math.abs(IfdBlock.nImageWidth * Scalex), (int) Math.abs(IfdBlock.nImageHeight * Scaley), BufferedImage.SCALE_DEFAULT), null, null);
						} else {
							tempSb = new BufferedImage((int) Math.abs(IfdBlock.nImageHeight * Scalex), (int) Math.abs(IfdBlock.nImageWidth * Scaley), BufferedImage.TYPE_INT_RGB);
							Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
							g2d.drawImage(sb.getScaledInstance((int) Math.abs(IfdBlock.nImageHeight * Scalex), (int) Math.abs(IfdBlock.nImageWidth * Scaley), BufferedImage.SCALE_DEFAULT), null, null);
						}
						sb = tempSb;
					} else if (IfdBlock.nCompression == 5) {
						sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
						byte sbByte[] = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						for (i = 0; i < IfdBlock.pu8ImageData.length; i++) {
							sbByte[i] = IfdBlock.pu8ImageData[i];
						}
						BufferedImage tempSb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
						g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.SCALE_DEFAULT), null, null);
						sb = tempSb;
					} else {
						// Otherwise the pixel bytes are copied straight into an 8-bit grey image
						// of the output size.
						sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_GRAY);
						byte b[] = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						System.arraycopy(IfdBlock.pu8ImageData, 0, b, 0, b.length);
					}
				} else if ((withAnnotations) && MSProducer.isGrayScale(PageObj.ICM)) {
					if ((IfdBlock.nCompression == 5) && (PageObj.nFileType == 2)) {
						sb = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
						byte sbByte[] = ((DataBufferByte) sb.getRaster().getDataBuffer()).getData();
						for (i = 0; i < IfdBlock.pu8ImageData.length; i++) {
							sbByte[i] = IfdBlock.pu8ImageData[i];
						}
						BufferedImage tempSb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = (Graphics2D) tempSb.getGraphics();
						g2d.drawImage(sb.getScaledInstance(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.SCALE_DEFAULT), null, null);
						sb = tempSb;
					} else {
						// Each grey byte becomes an opaque RGB pixel with that value in all three
						// channels; for example 0x80 becomes 0xFF808080.
						sb = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_INT_RGB);
						int b[] = ((DataBufferInt) sb.getRaster().getDataBuffer()).getData();
						for (i = b.length - 1; i >= 0; i--) {
							b[i] = (0xFF << 24 | (IfdBlock.pu8ImageData[i] & 0xFF) << 16 | (IfdBlock.pu8ImageData[i] & 0xFF) << 8 | (IfdBlock.pu8ImageData[i] & 0xFF));

						}
					}
				} else
				{
					sb = stretch.StretchEnhance(IfdBlock.pu8ImageData, PageObj.ImageWidth, PageObj.ImageHeight, PageObj.ICM, (float) Scalex, (float) Scaley);
				}
				// The scratch page now takes the size of the enhanced image.
				PageObj.ImageWidth = sb.getWidth();
				PageObj.ImageHeight = sb.getHeight();

				// With annotations or masking the enhanced image is returned here; inversion, and
				// enhancement of 8-bit pages, go through MSJpeg with no rotation and no
				// annotations.
				if ((withAnnotations) || (masking)) {
					try {
						if (invert) {
							MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
							return MJ.getImage(0, invert, 1.0, null, false, PageObj, masking);
						} else if (enhance && PageObj.ColorDepth == 8) {
							MSJpeg MJ = new MSJpeg(sb, PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
							return MJ.getImage(0, invert, 0.999, null, false, PageObj, masking);
						} else {
							return sb;
						}
					} catch (Throwable InvertTh) {
						throw InvertTh;
					}
				}

			}

			if ((withAnnotations && (PageObj.m_pAnn != null)) || masking) {

				BufferedImage biDest = null;
				// 1-bit pixels are copied into a binary image with the page palette and merged
				// into a new 8-bit indexed image. With inversion that image is encoded as GIF by
				// MSGifImage and decoded back through ImageThread; without it the merged image is
				// returned.
				if (PageObj.ColorDepth == 1) {
					BufferedImage biSrc = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_BINARY, IfdBlock.ICM);
					byte data[] = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
					System.arraycopy(IfdBlock.pu8ImageData, 0, data, 0, data.length);

					biDest = new BufferedImage(IfdBlock.nWidth, IfdBlock.nHeight, BufferedImage.TYPE_BYTE_INDEXED);
					MERGE.MergeImage1(biDest, biSrc, 0, 0);

					biDest.getGraphics();

					if (invert) {
						PageObj.ImageBuffer = ((DataBufferByte) biDest.getRaster().getDataBuffer()).getData();
						PageObj.ICM = (IndexColorModel) biDest.getColorModel();
						GifObj = new MSGifImage(PageObj, rotation, scale, enhance, invert, withAnnotations, bAOS);
						GifObj.gdImageGif();

						if (m_ImageThread == null) {
							m_ImageThread = new ImageThread();
						}
						img = m_ImageThread.getImage(bAOS.toByteArray());

					} else {
						return biDest;
					}

				}
				// 4-bit annotated pages are produced by MSProducer at scale 1.0, with no rotation
				// or enhancement and with annotations on.
				if (PageObj.ColorDepth == 4) {
					MSProducer ip = new MSProducer(IfdBlock, 0, 1.0, false, invert);

					ip.setAnnotations(true);
					BufferedImage biSrc = ip.getBufferedImage();

					biSrc.getGraphics();
					if (invert) {
						IndexColorModel icm = (IndexColorModel) biSrc.getColorModel();
						byte[] r = new byte[256];
						icm.getReds(r);
						byte[] g1 = new byte[256];
						icm.getGreens(g1);
						byte[] b = new byte[256];
						icm.getBlues(b);

						for (i = 0; i < 256; i++) {
							// XOR with 0xFFFFFFFF, then truncation to a byte, complements each
							// palette entry; for example 0x30 becomes 0xCF. Inversion thus
							// rewrites only the palette, and the pixel indices are copied
							// unchanged.
							r[i] = (byte) (r[i] ^ 0xFFFFFFFF);
							g1[i] = (byte) (g1[i] ^ 0xFFFFFFFF);
							b[i] = (byte) (b[i] ^ 0xFFFFFFFF);
						}
						icm = new IndexColorModel(8, 256, r, g1, b);
						BufferedImage bi = new BufferedImage(biSrc.getWidth(), biSrc.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
						byte data1[] = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						byte data[] = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
						System.arraycopy(data1, 0, data, 0, data.length);
						return bi;
					} else {
						return biSrc;
					}
				}
				if (PageObj.ColorDepth == 8) {

					// 8-bit annotated pages are built by MSConsumer without inversion and then
					// inverted through the palette in the same way as 4-bit pages.
					MSConsumer ic = new MSConsumer(PageObj, false, false);
					BufferedImage biSrc = ic.getBufferedImage();

					biSrc.getGraphics();
					if (invert) {
						IndexColorModel icm = (IndexColorModel) biSrc.getColorModel();
						byte[] r = new byte[256];
						icm.getReds(r);
						byte[] g1 = new byte[256];
						icm.getGreens(g1);
						byte[] b = new byte[256];
						icm.getBlues(b);

						for (i = 0; i < 256; i++) {
							r[i] = (byte) (r[i] ^ 0xFFFFFFFF);
							g1[i] = (byte) (g1[i] ^ 0xFFFFFFFF);
							b[i] = (byte) (b[i] ^ 0xFFFFFFFF);
						}
						icm = new IndexColorModel(8, 256, r, g1, b);
						BufferedImage bi = new BufferedImage(biSrc.getWidth(), biSrc.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, icm);
						byte data1[] = ((DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
						byte data[] = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
						System.arraycopy(data1, 0, data, 0, data.length);
						return bi;
					} else {
						return biSrc;
					}

				}

			} else {
				// Without annotations, 8-bit and 4-bit pages go through MSConsumer with the invert
				// flag passed in, and other depths are encoded as GIF with every option and
				// decoded back through ImageThread.
				if (PageObj.ColorDepth == 8) {
					MSConsumer ic = new MSConsumer(PageObj, invert, false);
					img = ic.getBufferedImage();
					ic = null;
				}

				else if (PageObj.ColorDepth == 4) {
					MSConsumer PixelBuffers = new MSConsumer(PageObj, invert, true);
					img = PixelBuffers.getBufferedImage();
				} else {
					GifObj = new MSGifImage(PageObj, rotation, scale, enhance, invert, withAnnotations, bAOS);
					GifObj.gdImageGif();

					if (m_ImageThread == null) {
						m_ImageThread = new ImageThread();
					}
					img = m_ImageThread.getImage(bAOS.toByteArray());
				}
			}

		}

		return img;
	}
}
