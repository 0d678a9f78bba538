/*
 * Loads annotation parts into an AnnotationSet handle, keeps the handle's page-annotation array in
 * step with edits, and writes the array back through the callbacks. initialize must run first,
 * because it stores the callbacks that the load, save and remove paths call, and it sets the trace
 * and save options. loadAnnotationSet takes the first part from the given stream and asks the
 * callbacks for the others. It checks each part's five-byte header, loads the valid parts with
 * MSModca, and gathers their annotations into pageAnn. addAnnotation, removeAnnotation,
 * reorderAnnotation and updateAnnotation replace or change that array in place. saveAnnotationSet
 * and updateAnnotationSet serialize an array with MSAnnotationSave and add, update or remove the
 * stored part, while dropAnnotationSet releases each part's download buffers.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngine;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * The shared handle type is AnnotationSet: callers receive it as an Object from loadAnnotationSet
 * and pass it back to every other method, which casts it, so passing any other object ends in a
 * wrapped exception or, in some methods, a silent return.
 */
public class CMBMSTechAnnotationEngine extends CMBAnnotationEngine {

	/**
	 * Set by initialize; loadAnnotationSet uses it to fetch parts after the first, and the save,
	 * update and remove methods use it to write parts, so these fail if initialize was not called.
	 */
	CMBAnnotationEngineCallbacks callbacks = null;
	Properties properties = null;
	boolean isInitialized = false;

	/**
	 * Filled by getSupportedAnnotations and returned to its callers as this same array.
	 */
	Class cls[] = new Class[9];

	CMBPageAnnotation[] m_PageAnnotations = null;
	AnnotationSet docObj = null;

	/**
	 * Values of getType() that getCopiedAnnotation switches on, one for each supported annotation
	 * class.
	 */
	final int Ann_Arrow = 1;
	final int Ann_Circle = 2;
	final int Ann_Highlight = 3;
	final int Ann_Line = 4;
	final int Ann_Note = 5;
	final int Ann_Pen = 6;
	final int Ann_Rect = 7;
	final int Ann_Stamp = 8;
	final int Ann_Text = 9;

	/**
	 * Set from USE_UTF8 in initialize and passed to every MSAnnotationSave created by the save
	 * methods.
	 */
	boolean useCodePage = false;

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: addAnnotation()
	//   DESCRIPTION: adds a new Annotation to the
	//	document with in the given page annotation
	//	-----------------------------------------------------------

	public void addAnnotation(Object hAnnotationSet, CMBPageAnnotation newPageAnnotation,
			int page) throws CMBAnnotationEngineException {

		// Builds a new array one longer than pageAnn, keeping entries ordered by page number, and
		// stores it back on the handle. A null pageAnn or a null entry raises an exception that is
		// rethrown as CMBAnnotationEngineException.
		try {
			MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::addAnnotation()");
			AnnotationSet doc = (AnnotationSet) hAnnotationSet;
			CMBPageAnnotation[] pageAnnotation = doc.pageAnn;

			// Add the pageAnnotation at its page location

			CMBPageAnnotation[] pgAnn = new CMBPageAnnotation[(pageAnnotation.length) + 1];

			// i reads the old array and nPos writes the new one; they stay equal until the new
			// annotation is placed. Pages [1,3,3,5] with a new page 3 stop at i=1, so the new
			// entry lands before the existing page-3 entries: [1,new3,3,3,5].
			int i = 0, nPos = 0;
			while ((i < pageAnnotation.length)
					&& (pageAnnotation[i].getPageNumber() < newPageAnnotation.getPageNumber())) {
				pgAnn[i] = pageAnnotation[i];
				i++;
				nPos++;
			}

			if (MSTrace.nTraceLevel == 2) {
				MSTrace
						.fireTrace("newPageAnnotation->" + newPageAnnotation.toString());
				MSTrace.fireTrace("newPageAnnotation Added at page ->"
						+ newPageAnnotation.getPageNumber());
			}

			// After this store nPos is one ahead of i, which shifts every remaining old entry up
			// by one slot.
			pgAnn[nPos++] = newPageAnnotation;

			for (; i < pageAnnotation.length; i++) {
				pgAnn[nPos++] = pageAnnotation[i];
			}
			doc.pageAnn = pgAnn;

		}
		catch (Exception e) {
			throw new CMBAnnotationEngineException(e.getMessage(), e);
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::addAnnotation()");

	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//  METHOD: canLoadAnnotationFormat()
	//  DESCRIPTION: Returns true if the supplied format is a type of
	//	      annotation that this engine can load.
	//  -----------------------------------------------------------
	public boolean canLoadAnnotationFormat(String annType) {
		// The check is case-insensitive. DL and V4 must match exactly, but the others are suffix
		// tests, so XYZMODCAP passes; IP/390 needs its own test because it does not end in IP. A
		// null format throws from toUpperCase, since nothing here catches it.
		annType = annType.toUpperCase();
		if (annType.equals("DL") || annType.equals("V4")
				|| annType.endsWith("MODCAP") || annType.endsWith("IP/390")
				|| annType.endsWith("IP"))
			return true;
		else
			return false;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//  METHOD: canSaveAnnotationFormat()
	//  DESCRIPTION: Returns true if the supplied destinationFormat is a type
	//	     of annotation that this engine can save. The sourceFormat
	//	     is not taken into account.
	//  -----------------------------------------------------------
	public boolean canSaveAnnotationFormat(String sourceType, String destinationType) {
		// Same test as canLoadAnnotationFormat, applied to the destination only; sourceType is
		// never read.
		destinationType = destinationType.toUpperCase();
		if (destinationType.equals("DL")
				|| destinationType.equals("V4")
				|| destinationType.endsWith("MODCAP")
				|| destinationType.endsWith("IP/390")
				|| destinationType.endsWith("IP"))
			return true;

		else
			return false;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: canWrite()
	//   DESCRIPTION: Returns true if the engine can save annotations.
	//	-----------------------------------------------------------
	public boolean canWrite() {
		return true;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: dropAnnotationSet()
	//   DESCRIPTION: Used to drop the annotation set from memory.
	//	-----------------------------------------------------------
	public void dropAnnotationSet(Object hAnnotationSet) {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::dropAnnotationSet()");

		// Every exception, including one from a failed cast, is swallowed, so this method never
		// throws and may stop partway through the parts.
		try {
			AnnotationSet dispObj = (AnnotationSet) hAnnotationSet;
			int loop = 0;

			FileDownLoad filedown_load = null;

			// fileDownLoad entries are set only for parts that passed the MO:DCA check. A null
			// entry is skipped, and the later parts are still released.
			for (loop = 0; loop < dispObj.nNumParts; loop++) {

				// the download handler of this part
				filedown_load = dispObj.fileDownLoad[loop];
				if (filedown_load == null)
					continue;

				// This raises bToTerminate and then polls every 300 ms until another thread sets
				// bPacketsFreed, so the call can block for as long as that takes.
				if ((filedown_load.bPacketsFreed == false)) {
					// set variable so daemon clears queued packets
					// block on variable till that thread has freed the packets.......
					filedown_load.bToTerminate = true;

					// An interruption or other exception ends the wait early, and the part's
					// memory is still freed below.
					try {
						while (filedown_load.bPacketsFreed == false)
							Thread.sleep(300);
					}
					catch (Exception ee) {
					}
				}
				// The buffer is released only after the wait above, so it is not freed while
				// queued packets may still use it.
				if (filedown_load.memFileIndex != null) {
					MemManage.FreeMemBuffer(filedown_load.memFileIndex);
				}

			}

		}
		catch (Exception ee) {
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::dropAnnotationSet()");
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: getAnnotations()
	//   DESCRIPTION: Returns an array of all the annotations
	//	currently in memory.
	//	-----------------------------------------------------------
	public CMBPageAnnotation[] getAnnotations(Object hAnnotationSet)
			throws CMBAnnotationEngineException {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::getAnnotations()");

		AnnotationSet doc = (AnnotationSet) hAnnotationSet;

		try {

			// A null array, which loadAnnotationSet can leave after a failure, is replaced by an
			// empty one and stored back. The method then returns early, skipping the exit trace.
			if (doc.pageAnn == null) {
				doc.pageAnn = new CMBPageAnnotation[0];
				return doc.pageAnn;
			}

		}
		catch (Exception ee) {
			throw new CMBAnnotationEngineException(ee.getMessage(), ee);
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::getAnnotations()");

		// At trace level 2 each annotation is logged before the array itself is returned, not a
		// copy.
		if (MSTrace.nTraceLevel == 2 && doc.pageAnn != null) {
			for (int i = 0; i < doc.pageAnn.length; i++) {
				MSTrace.fireTrace("getAnnotation ->" + doc.pageAnn[i].toString());
			}
		}

		return doc.pageAnn;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: getPrivilege()
	//   DESCRIPTION: Always grants the privilege denoted by privilegeID.
	//	-----------------------------------------------------------
	public boolean getPrivilege(Object hAnnotationSet, int privilegeID)
			throws CMBAnnotationEngineException {
		// privilegeID and the handle are ignored, so every privilege check succeeds.
		return true;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: getSupportedAnnotations()
	//	DESCRIPTION: Returns an array containing all of the
	//                   different CMBPageAnnotation objects that
	//	                 this engine supports. 
	//	-----------------------------------------------------------

	public Class[] getSupportedAnnotations() {

		try {
			// Each class is looked up by name. If a lookup fails, the swallowed exception leaves
			// that slot and the later ones as they were, which is null on a first call.
			cls[0] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBArrowAnnotation");
			cls[1] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBCircleAnnotation");
			cls[2] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBHighlightAnnotation");
			cls[3] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBLineAnnotation");
			cls[4] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBNoteAnnotation");
			cls[5] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBPenAnnotation");
			cls[6] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBRectAnnotation");
			cls[7] =
					Class
							.forName("com.ibm.mm.viewer.annotation.CMBStampAnnotation");
			cls[8] =

			Class
					.forName("com.ibm.mm.viewer.annotation.CMBTextAnnotation");
		}
		catch (Exception ee) {
		}

		// Callers get the shared field itself, so changes to the returned array also change what
		// later calls return.
		return cls;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: initialize()
	//   DESCRIPTION: Initializes the annotation engine.
	//	-----------------------------------------------------------

	public void initialize(CMBAnnotationEngineCallbacks callbacks, Properties properties) {

		// The callbacks are also written to MSTrace, so the trace settings set here are not held
		// by this engine instance.
		this.callbacks = callbacks;
		MSTrace.callbacks = callbacks;
		this.properties = properties;

		// Trace level from the configuration.
		String pObj = properties.getProperty("TRACE_LEVEL");

		int nTraceLevel = 0;

		// MSTrace.nTraceLevel is written only when TRACE_LEVEL is present. A value above 3 becomes
		// 0, and a non-numeric value throws NumberFormatException out of initialize.
		if (pObj != null) {
			nTraceLevel = Integer.parseInt(pObj);
			if (nTraceLevel > 3) nTraceLevel = 0; // allow only 3 types.
			MSTrace.nTraceLevel = nTraceLevel;
		}

		// Trace is enabled by the callbacks, unless the trace level is 0.
		MSTrace.bTraceEnabled = callbacks.traceEnabled();

		// A level of 0, including one left from an earlier setting when the property is absent,
		// disables tracing even if the callbacks enable it.
		if (MSTrace.nTraceLevel == 0) MSTrace.bTraceEnabled = false;

		// save empty annotation sets if configured.
		pObj = properties.getProperty("SAVE_EMPTY_SET");

		// Only a true value is applied; a missing or other value leaves m_ToSaveEmpty as it was.
		if ((pObj != null) && (pObj.equalsIgnoreCase("true"))) m_ToSaveEmpty = true;

		MSTrace.fireTrace("TraceLevel: " + MSTrace.nTraceLevel);

		MSTrace.fireTrace("CLASS: CMBMSTechAnnotationEngine::initalized()");

		String CodePage = properties.getProperty("USE_UTF8");

		if ((CodePage != null) && (CodePage.equalsIgnoreCase("true")))
			useCodePage = true;

		else
			useCodePage = false;
	}

	//     --------------------------------------------------------------------------------------------
	//	   CLASS:      CMBMSTechAnnotationEngine
	//	   TYPE:       boolean
	//	   METHOD:     CheckValidModca()
	//	   ARGUMENTS:  annotationStream - Input stream of the annotation part
	//					annCheck 	   - Byte array to which header data of Modca object is written to. 
	//	   RETURNS:    boolean           true if the stream starts with a ModcaSF header
	//	   DESCRIPTION: Reads 5 bytes from the input stream and checks whether the stream contains ModcaSF header or not
	//	   --------------------------------------------------------------------------------------------

	public boolean CheckValidModca(InputStream annotationStream, byte annCheck[]) {
		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::CheckValidModca()");

		try {
			// The first byte is read on its own so that an empty stream, where read returns -1,
			// returns false before any array read.
			int nTemp = annotationStream.read();

			int nAvail = 0;

			if (nTemp == -1) {
				MSTrace
						.fireTrace("CMBMSTechAnnotationEngine::File size is zero and it is returning.....");
				return false;
			}

			annCheck[0] = (byte) nTemp;

			int temp1 = 0;

			int nBytesRead = 1;

			int nNoofBytes = 1;

			int nIndxTemp = 1;

			// This fills annCheck[1..4], adding each read's count to nBytesRead, which is also the
			// next write offset, until five bytes are held. The caller's stream is now five bytes
			// further on, which is why loadAnnotationSet passes annCheck to MSModca with it.
			while ((nAvail < 5)) {
				nNoofBytes = annotationStream.read(annCheck, nIndxTemp, 5 - nBytesRead);
				nBytesRead += nNoofBytes;
				nAvail = nBytesRead;
				nIndxTemp = nBytesRead;
			}

			// Bytes 2 to 4 form one big-endian 24-bit value, and bytes 0 and 1 are not checked.
			// For example, bytes 0x12, 0x34 and 0x56 give 0x123456, which is 1193046.
			int nCheckModca = ((annCheck[2] & 0xff) << 16) | ((annCheck[3] & 0xff) << 8)
					| (annCheck[4] & 0xff);

			// Only this exact value counts as a valid header; any other value returns false.
			if (nCheckModca == 13871272) {
				if (MSTrace.nTraceLevel == 2)
					MSTrace.fireTrace("nCheckModca->" + nCheckModca);
			}
			else {
				if (MSTrace.nTraceLevel == 2)
					MSTrace.fireTrace("nCheckModca->" + nCheckModca);
				MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::CheckValidModca() : false");
				return false;
			}
		}
		catch (Exception ee) {
			// A read failure is treated like a bad header, so the caller just skips the part.
			MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::CheckValidModca() : false");
			return false;
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::CheckValidModca(): true");

		return true;

	}
	
	//	-----------------------------------------------------------
//  CLASS: CMBMSTechAnnotationEngine
//  METHOD: loadAnnotationSet()
//  DESCRIPTION: Reads the annotation data from the annotationStream 
//  and returns a handle to the internal annotation set. This data
//  is supplied in annotationFormat format at the specified resolution.
//  numOfParts represents total annotation parts and annotationNumber represents
//	the position of the annotation.
//	-----------------------------------------------------------

	public Object loadAnnotationSet(InputStream annotationStream, String annotationFormat,
			int resolution, int numOfParts, int annotationNumber) throws CMBAnnotationEngineException {
		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::LoadAnnotationSet()");
		try {

			Vector vPageAnnotations = new Vector();

			int i = 0;

			int nCurrentPage = 0;
			// resUnit is 1 for the mask or mask2 flag and 3 for mask3. vcRes is -1 for mask1 or
			// mask2 and 4 for mask4. Both are passed to LoadFile and AddAnnotations.
			int resUnit = getResolutionUnit(resolution);
			int vcRes = getVCRes(resolution);

			// Together these tests cover all five flag bits, so any flagged resolution has its
			// first flag removed before being stored and passed to AddAnnotations.
			if ((resUnit == 1) || (resUnit == 3) || (vcRes == -1) || (vcRes == 4))
				resolution = removeResolutionUnit(resolution);

			InputStream tempPartStream = null;

			// The engine field is replaced on every load, so it refers only to the most recently
			// loaded set; callers must keep the returned handle.
			docObj = new AnnotationSet();

			docObj.AnnObjects = new Object[numOfParts];
			docObj.AnnPartStreams = new InputStream[numOfParts];
			docObj.nNumParts = numOfParts;
			docObj.nAnnotationNumber = annotationNumber;
			docObj.nResolution = resolution;

			int nPartTotPages = 0;

			docObj.nTotPagesInFiles = new int[numOfParts];

			docObj.fileDownLoad = new FileDownLoad[numOfParts];

			// With no stream the set is marked bEmptyStream, which makes a later save add a new
			// part rather than update one.
			if (annotationStream == null) {
				docObj.pageAnn = new CMBPageAnnotation[0];
				docObj.bEmptyStream = true;

				return (docObj); // return empty stream back.
			}

			// One header buffer serves every part and is overwritten by each CheckValidModca call.
			byte annCheck[] = new byte[5];

			for (i = 0; i < numOfParts; i++) {

				// Part 0 is the stream passed in; parts 1 and up are requested from the callbacks
				// with the new handle and the part index.
				if (i == 0) tempPartStream = annotationStream;

				else {
					if (MSTrace.nTraceLevel == 2)
						MSTrace.fireTrace("callbacks is called");
					tempPartStream = callbacks.getAnnotationPart(docObj, i);
				}

				docObj.nTotPagesInFiles[i] = nPartTotPages;

				// if annotation stream is valid MO:DCA annotation,
				// create the Modca handler and load this annotation part.

				if (CheckValidModca(tempPartStream, annCheck)) {

					// Only parts that pass the header check get an MSModca, a stored stream and a
					// download handler; the other slots stay null.
					docObj.AnnObjects[i] = null;
					docObj.AnnObjects[i] = new MSModca(tempPartStream, annCheck);

					docObj.AnnPartStreams[i] = tempPartStream;

					MSModca modcaObj = (MSModca) (docObj.AnnObjects[i]);
					// The handler is kept on the set so that dropAnnotationSet can stop and free
					// it later.
					docObj.fileDownLoad[i] = modcaObj.fileDownLoad;

					// take stream from the inputstream and load..

					modcaObj.LoadFile(0, 0, resUnit);

					// Each valid part overwrites nMaxPage, so it ends with the last valid part's
					// value.
					docObj.nMaxPage = modcaObj.m_nMaxPage;

					// Add its annotations to the annotation vector.

					if (modcaObj.m_pDocument != null) {

						modcaObj
								.AddAnnotations(resolution, nCurrentPage, vPageAnnotations,
										resUnit, vcRes);
					}
				}
			}

			// All the acummulated annotations are in vector-create array of annotations..

			if (vPageAnnotations.size() > 0) {
				docObj.pageAnn = new CMBPageAnnotation[vPageAnnotations.size()];

				// The vector is copied in reverse. With 3 elements, element 2 goes to slot 0,
				// element 1 to slot 1 and element 0 to slot 2.
				for (i = vPageAnnotations.size() - 1; i >= 0; i--) {
					docObj.pageAnn[vPageAnnotations.size() - i - 1] = (CMBPageAnnotation) vPageAnnotations
							.elementAt(i);
					if (MSTrace.nTraceLevel == 2)
						MSTrace.fireTrace("LoadedAnnotation ->"
								+ docObj.pageAnn[vPageAnnotations.size() - i - 1].toString());
				}
			}
			else { // no annotations loaded: empty array.
				docObj.pageAnn = new CMBPageAnnotation[0];
			}

		}
		catch (Exception e) {

		}
		// Any exception during loading is swallowed above, so the handle can come back partly
		// filled with pageAnn still null. getAnnotations turns that into an empty array.
		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::LoadAnnotationSet()");

		return docObj;
	}

	//ResolutionInMicroInch
	int mask = 0x01000000;

	/**
	 * mask through mask4 are single flags at bits 24 to 28 of a resolution value; the helpers
	 * below read them and clear them.
	 */
	int mask1 = 0x02000000;

	int mask2 = 0x04000000;

	int mask3 = 0x08000000;

	int mask4 = 0x10000000;

	/**
	 * Set only by initialize from SAVE_EMPTY_SET. When true, saveAnnotationSet writes a part even
	 * for an empty array instead of removing the stored part.
	 */
	boolean m_ToSaveEmpty;

	static {
		// Runs once when the class loads, so its arrays are shared by every engine instance. Each
		// holder below gets a Membuffer array and an IsUsed array of 100 slots, with IsUsed
		// starting all false.
		int i = 0;
		A1.Membuffer = new MemBuffer[100];
		A1.IsUsed = new boolean[100];

		B1.Membuffer = new MemBuffer[100];
		B1.IsUsed = new boolean[100];

		C1.Membuffer = new MemBuffer[100];
		C1.IsUsed = new boolean[100];

		D1.Membuffer = new MemBuffer[100];
		D1.IsUsed = new boolean[100];

		E1.Membuffer = new MemBuffer[100];
		E1.IsUsed = new boolean[100];

		AA.Membuffer = new MemBuffer[100];
		AA.IsUsed = new boolean[100];

		floatAA.Membuffer = new FloatMemBuffer[100];
		floatAA.IsUsed = new boolean[100];

		BB.Membuffer = new MemBuffer[100];
		BB.IsUsed = new boolean[100];

		CC.Membuffer = new MemBuffer[100];
		CC.IsUsed = new boolean[100];

		DD.Membuffer = new MemBuffer[100];
		DD.IsUsed = new boolean[100];

		EE.Membuffer = new MemBuffer[100];
		EE.IsUsed = new boolean[100];

		FF.Membuffer = new MemBuffer[100];
		FF.IsUsed = new boolean[100];

		GG.Membuffer = new MemBuffer[100];
		GG.IsUsed = new boolean[100];

		HH.Membuffer = new MemBuffer[100];
		HH.IsUsed = new boolean[100];

		II.Membuffer = new MemBuffer[100];
		II.IsUsed = new boolean[100];

		JJ.Membuffer = new MemBuffer[100];
		JJ.IsUsed = new boolean[100];

		// All 100 slots of each Membuffer array get their own buffer object, and the first 100
		// charstore entries are filled in the same pass.
		for (i = 0; i < 100; i++) {
			A1.Membuffer[i] = new MemBuffer();
			B1.Membuffer[i] = new MemBuffer();
			C1.Membuffer[i] = new MemBuffer();
			D1.Membuffer[i] = new MemBuffer();
			E1.Membuffer[i] = new MemBuffer();
			AA.Membuffer[i] = new MemBuffer();
			BB.Membuffer[i] = new MemBuffer();
			CC.Membuffer[i] = new MemBuffer();
			DD.Membuffer[i] = new MemBuffer();
			EE.Membuffer[i] = new MemBuffer();
			FF.Membuffer[i] = new MemBuffer();
			GG.Membuffer[i] = new MemBuffer();
			HH.Membuffer[i] = new MemBuffer();
			II.Membuffer[i] = new MemBuffer();
			JJ.Membuffer[i] = new MemBuffer();
			floatAA.Membuffer[i] = new FloatMemBuffer();
			CharStore.charstore[i] = new chars();
		}

		// charstore is not created here; these stores need it to already have at least 1024 slots.
		for (i = 100; i < 1024; i++)
			CharStore.charstore[i] = new chars();

	}

	private int removeResolutionUnit(int positionWithResolutionUnit) {
		// Only the first flag found, in order mask to mask4, is cleared. For example, 0x02000000
		// plus 300 returns 300, while mask plus mask3 plus 300 returns mask3 plus 300. A value
		// with no flag comes back unchanged.
		int val = positionWithResolutionUnit & mask;
		if (mask == val) {
			val = (positionWithResolutionUnit & ~mask);
			return val;
		}

		// ResolutionInDotsPerInch

		int val1 = positionWithResolutionUnit & mask1;
		if (mask1 == val1) {
			val1 = (positionWithResolutionUnit & ~mask1);
			return val1;
		}

		// ResolutionInDotsPerCenti-Inch

		int val2 = positionWithResolutionUnit & mask2;
		if (mask2 == val2) {
			val2 = (positionWithResolutionUnit & ~mask2);
			return val2;
		}

		// Resolutionin1440Inch

		int val3 = positionWithResolutionUnit & mask3;
		if (mask3 == val3) {
			val3 = (positionWithResolutionUnit & ~mask3);
			return val3;
		}

		// ShortUnit

		int val4 = positionWithResolutionUnit & mask4;
		if (mask4 == val4) {
			val4 = (positionWithResolutionUnit & ~mask4);
			return val4;
		}
		return positionWithResolutionUnit;

	}

	private int getResolutionUnit(int positionWithResolutionUnit) {

		// Both mask and mask2 map to 1, and mask3 maps to 3 only when neither is set; mask1 or
		// mask4 alone give 0.
		int val = positionWithResolutionUnit & mask;
		int val2 = positionWithResolutionUnit & mask2;
		int val3 = positionWithResolutionUnit & mask3;

		if ((mask == val) || (mask2 == val2))
			return 1;
		else if (mask3 == val3)
			return 3;
		else
			return 0;
	}

	private int getVCRes(int positionWithResolutionUnit) {
		// mask2 counts here as well as in getResolutionUnit, so a mask2 value yields resUnit 1 and
		// vcRes -1.
		int val1 = positionWithResolutionUnit & mask1;
		int val2 = positionWithResolutionUnit & mask2;
		int val4 = positionWithResolutionUnit & mask4;

		if ((mask1 == val1) || (mask2 == val2))
			return -1;
		else if (mask4 == val4)
			return 4;
		else
			return 0;

	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: removeAnnotation()
	//   DESCRIPTION: removes the annotation from the
	//                   annotation set.
	//	-----------------------------------------------------------
	public void removeAnnotation(Object hAnnotationSet, CMBPageAnnotation newPageAnnotation)
			throws CMBAnnotationEngineException {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::removeAnnotation()");

		AnnotationSet doc = null;
		try {
			doc = (AnnotationSet) hAnnotationSet;

			CMBPageAnnotation[] pageAnnotations = doc.pageAnn;

			// Remove the pageAnnotation at its page location

			CMBPageAnnotation[] pgAnn = new CMBPageAnnotation[(pageAnnotations.length) - 1];

			// Each entry equal to the argument is skipped, but the result has room for exactly one
			// fewer entry. If there is no match or more than one, or the array is empty, the
			// failing store or size becomes a CMBAnnotationEngineException.
			int index = 0;
			for (int i = 0; i < pageAnnotations.length; i++) {
				if (pageAnnotations[i].equals(newPageAnnotation)) {
					continue;
				}
				else {
					pgAnn[index++] = pageAnnotations[i];
				}
			}
			doc.pageAnn = pgAnn;

		}
		catch (Exception ee) {
			throw new CMBAnnotationEngineException(ee.getMessage(), ee);
		}

		if (MSTrace.nTraceLevel == 2) {
			MSTrace.fireTrace("PageAnnotation ->" + newPageAnnotation.toString());
			MSTrace.fireTrace("PageAnnotation Removed");
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::removeAnnotation()");
		
		return;

	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: removeAnnotationSet()
	//   DESCRIPTION: Asks the callbacks to remove the part with the
	// annotation number of this set.
	//	-----------------------------------------------------------
	public void removeAnnotationSet(Object set_handle) throws CMBAnnotationEngineException {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::removeAnnotationSet()");

		try {
			AnnotationSet doc = (AnnotationSet) set_handle;
			CMBPageAnnotation[] pgAnn = doc.pageAnn;

			// Only the stored part is removed; the handle's pageAnn and bEmptyStream are left as
			// they are.
			callbacks.removeAnnotationPart(doc, doc.nAnnotationNumber);
		}
		catch (Exception e) {

			throw new CMBAnnotationEngineException(e.getMessage(), e);

		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::removeAnnotationSet()");

		return;

	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//	METHOD: reorderAnnotation
	//	DESCRIPTION: Reorders the annotation
	//	-----------------------------------------------------------
	public void reorderAnnotation(Object hAnnotationSet,
			CMBPageAnnotation pageAnnotation, int location)
			throws CMBAnnotationEngineException {

		int count = 0;

		CMBPageAnnotation[] pageAnnotations = null;
		CMBPageAnnotation[] pageAnnTemp = null;

		try {
			MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::reorderAnnotation()");
			AnnotationSet tempSet = (AnnotationSet) hAnnotationSet;
			pageAnnotations = tempSet.pageAnn;
			// A new array the same length as pageAnn is filled so that the annotation ends up at
			// location and the others keep their order; it replaces pageAnn only when every step
			// succeeds.
			pageAnnTemp = new CMBPageAnnotation[pageAnnotations.length];
			count = pageAnnotations.length;

			int nOrgLocation = 0; // saves actual location of the page annotation.
			int index = 0;
			// The first equal entry is used; nOrgLocation stays 0 if none matches.
			for (int i = 0; i < count; i++) {
				if (pageAnnotations[i].equals(pageAnnotation)) {
					nOrgLocation = i;
					break;
				}
			}

			// Moving up the array. For [A,B,C,D] with D moved to 1, entries after D stay, B and C
			// shift to slots 2 and 3, A stays at 0, and D fills slot 1, giving [A,D,B,C].
			if (nOrgLocation > location) {

				for (int i = nOrgLocation + 1; i < count; i++) {
					pageAnnTemp[i] = pageAnnotations[i];
				}
				for (int i = location; i < nOrgLocation; i++) {
					pageAnnTemp[i + 1] = pageAnnotations[i];
				}
				for (int i = 0; i < location; i++) {
					pageAnnTemp[i] = pageAnnotations[i];
				}
				pageAnnTemp[location] = pageAnnotation;
			}
			else {

				// Moving down the array, or to the same slot. For [A,B,C,D] with A moved to 2, D
				// stays at 3, B and C shift to slots 0 and 1, and A fills slot 2, giving
				// [B,C,A,D]. A location outside the array throws, and the exception is wrapped
				// below.
				for (int i = 0; i < nOrgLocation; i++) {
					pageAnnTemp[i] = pageAnnotations[i];
				}
				for (int i = location + 1; i < count; i++) {
					pageAnnTemp[i] = pageAnnotations[i];
				}
				for (int i = nOrgLocation; i < location; i++) {
					pageAnnTemp[i] = pageAnnotations[i + 1];
				}
				pageAnnTemp[location] = pageAnnotation;
			}

			AnnotationSet tempAnnSet = (AnnotationSet) hAnnotationSet;
			tempAnnSet.pageAnn = pageAnnTemp;

		}
		catch (Exception e) {

			throw new CMBAnnotationEngineException(e.getMessage(), e);

		}

		if (MSTrace.nTraceLevel == 2) {
			for (int i = 0; i < count; i++) {
				MSTrace.fireTrace(pageAnnTemp[i].toString());
			}
		}		
		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::reorderAnnotation()");
	
		return;

	}

	//     --------------------------------------------------------------------------------------------
	//	   CLASS:      CMBMSTechAnnotationEngine
	//	   TYPE:       void
	//	   METHOD:     setAnnotationPosition()
	//	   ARGUMENTS:  obj                - the annotation set handle
	//				   annotationPosition - value stored as the resolution of the set
	//	   RETURNS:    void
	//	   DESCRIPTION: Stores annotationPosition as the resolution of the annotation set.
	//	   --------------------------------------------------------------------------------------------

	public void setAnnotationPosition(Object obj, int annotationPosition) {

		int res = annotationPosition;

		AnnotationSet doc;

		try {
			// The raw value is stored, flag bits included; the save methods strip the first flag
			// later. A wrong handle type is only printed, never thrown.
			doc = (AnnotationSet) obj;
			doc.nResolution = annotationPosition;

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: saveAnnotationSet()
	//   DESCRIPTION: positional based call that saves the annotation.
	// The doc handler contains the annotation number that is used
	// to locate the annotation set position.
	//	-----------------------------------------------------------
	public void saveAnnotationSet(Object hAnnotationSet, CMBPageAnnotation[] pageAnnotations)
			throws CMBAnnotationEngineException {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::saveAnnotationSet()");
		boolean toSaveEmpty = false;
		try {
			AnnotationSet annSet = (AnnotationSet) hAnnotationSet;
			// Writing is wanted when SAVE_EMPTY_SET was true or the caller passed at least one
			// annotation; a null array throws and is wrapped.
			if (m_ToSaveEmpty || (pageAnnotations.length != 0))
				toSaveEmpty = true;

			// The stripped value is stored back. Values with one flag are stripped once and stay
			// the same on later saves.
			annSet.nResolution = removeResolutionUnit(annSet.nResolution);
			// A set loaded with no stream has no stored part yet, so the passed array becomes
			// pageAnn and is written as a new part, and the set stops being empty.
			if (annSet.bEmptyStream && toSaveEmpty) {
				annSet.bEmptyStream = false;
				annSet.pageAnn = pageAnnotations;

				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				MSAnnotationSave msSave = new MSAnnotationSave(useCodePage);
				msSave.SaveAnnotations(pageAnnotations, ostream, annSet.nResolution);
				callbacks.addAnnotationPart(hAnnotationSet, ostream.toByteArray());

			}

			else if (toSaveEmpty) {

				// An existing part is rewritten from the handle's own pageAnn, which the edit
				// methods maintain, not from the argument. The part is found by the set's
				// annotation number.
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				MSAnnotationSave msSave = new MSAnnotationSave(useCodePage);
				msSave.SaveAnnotations(annSet.pageAnn, ostream, annSet.nResolution);
				callbacks.updateAnnotationPart(
						hAnnotationSet,
						ostream.toByteArray(),
						annSet.nAnnotationNumber);

			}

			else if (!annSet.bEmptyStream && (pageAnnotations.length == 0)) {
				// An existing part with no annotations left, while empty saves are off, is removed
				// and the set is marked empty, so a later save adds a part again. An empty set
				// with nothing to save takes none of the branches.
				annSet.bEmptyStream = true;
				callbacks.removeAnnotationPart(hAnnotationSet, annSet.nAnnotationNumber);
			}

		}
		catch (Exception ee) {
			throw new CMBAnnotationEngineException(ee.getMessage(), ee);
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::saveAnnotationSet()");
		
		return;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: terminate()
	//   DESCRIPTION: Terminates this instance of the engine; nothing to release.
	//	-----------------------------------------------------------
	public void terminate() {
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: updateAnnotation()
	//   DESCRIPTION: Replaces the annotation at the given index.
	//	-----------------------------------------------------------
	public void updateAnnotation(Object hAnnotationSet, CMBPageAnnotation pageAnnotation,
			int index) throws CMBAnnotationEngineException {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::updateAnnotation()");

		try {

			AnnotationSet annset = (AnnotationSet) hAnnotationSet;

			CMBPageAnnotation[] pageAnnotations = annset.pageAnn;
			// The entry is replaced in place with no re-sorting by page as addAnnotation does; an
			// index outside the array throws and is wrapped.
			pageAnnotations[index] = pageAnnotation;
		}
		catch (Exception e) {
			throw new CMBAnnotationEngineException(e.getMessage(), e);
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::updateAnnotation()");
		
		return;
	}

	//	-----------------------------------------------------------
	//   CLASS: CMBMSTechAnnotationEngine
	//   METHOD: updateAnnotationSet()
	//   DESCRIPTION: Update the annotation set at the
	//	location annotationNumber.	
	//	-----------------------------------------------------------

	public void updateAnnotationSet(Object hAnnotationSet,
			CMBPageAnnotation[] pageAnnotations, int annotationNumber)
			throws CMBAnnotationEngineException {

		MSTrace.fireTrace("Enter: CMBMSTechAnnotationEngine::updateAnnotationSet()");

		try {
			AnnotationSet tempObj = (AnnotationSet) hAnnotationSet;
			// Unlike saveAnnotationSet, this always writes. It serializes the argument, and an
			// empty set adds a part and adopts the argument as pageAnn, while a non-empty set
			// updates the part named by annotationNumber without changing pageAnn.
			tempObj.nResolution = removeResolutionUnit(tempObj.nResolution);
			if (tempObj.bEmptyStream) {
				tempObj.bEmptyStream = false;
				tempObj.pageAnn = pageAnnotations;

				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				MSAnnotationSave msSave = new MSAnnotationSave(useCodePage);
				msSave.SaveAnnotations(pageAnnotations, ostream, tempObj.nResolution);
				callbacks.addAnnotationPart(hAnnotationSet, ostream.toByteArray());
			}
			else {

				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				MSAnnotationSave msSave = new MSAnnotationSave(useCodePage);
				msSave.SaveAnnotations(pageAnnotations, ostream, tempObj.nResolution);
				callbacks.updateAnnotationPart(
						hAnnotationSet,
						ostream.toByteArray(),
						annotationNumber);
			}

		}
		catch (Exception ee) {
			throw new CMBAnnotationEngineException(ee.getMessage(), ee);
		}

		MSTrace.fireTrace("Exit: CMBMSTechAnnotationEngine::updateAnnotationSet()");
		
		return;

	}

	/**
	 * Copies a CMBPageAnnotation into a new annotation of the same type.
	 * @param srcAnn the annotation to copy
	 * @return the new annotation
	 */
	private CMBPageAnnotation getCopiedAnnotation(CMBPageAnnotation srcAnn) {
		CMBPageAnnotation tempAnn = null;
		int nAnntype = srcAnn.getType();
		Rectangle rect = null;
		Rectangle tempRect = null;
		int nPageNumber = srcAnn.getPageNumber();

		// The draw rectangle is copied field by field, so the copy never shares a Rectangle with
		// the source.
		tempRect = new Rectangle();
		rect = srcAnn.getDrawRect();
		tempRect.x = rect.x;
		tempRect.y = rect.y;
		tempRect.width = rect.width;
		tempRect.height = rect.height;

		switch (nAnntype) {
			case Ann_Arrow :
				tempAnn = new CMBArrowAnnotation(tempRect, nPageNumber);
				break;
			case Ann_Circle :
				tempAnn = new CMBCircleAnnotation(tempRect, nPageNumber);
				break;
			case Ann_Highlight :
				tempAnn = new CMBHighlightAnnotation(tempRect, nPageNumber);
				break;
			case Ann_Line :
				tempAnn = new CMBLineAnnotation(tempRect, nPageNumber);
				break;
			case Ann_Note :
				CMBNoteAnnotation noteAnn = (CMBNoteAnnotation) srcAnn;
				tempAnn = new CMBNoteAnnotation(tempRect, noteAnn.getText(), nPageNumber);
				break;
			case Ann_Pen :
				CMBPenAnnotation penAnn = (CMBPenAnnotation) srcAnn;
				// Pen annotations are rebuilt from the source's stroke list rather than a
				// rectangle.
				tempAnn = new CMBPenAnnotation(penAnn.getPenStrokes(), nPageNumber);
				break;
			case Ann_Rect :
				tempAnn = new CMBRectAnnotation(tempRect, nPageNumber);
				break;
			case Ann_Stamp :
				tempAnn = new CMBStampAnnotation(tempRect, srcAnn.getPageNumber());
				break;
			case Ann_Text :
				CMBTextAnnotation textAnn = (CMBTextAnnotation) srcAnn;
				tempAnn = new CMBTextAnnotation(tempRect, textAnn.getTextLine(), nPageNumber);
				break;
		    default:			
			break;
		}

		// These setters copy the common display and permission settings, and the page number once
		// more, onto whichever subclass was built.
		tempAnn.setBorderColor(srcAnn.getBorderColor());
		tempAnn.setBorderWidth(srcAnn.getBorderWidth());
		tempAnn.setCanHide(srcAnn.canHide());
		tempAnn.setCanShow(srcAnn.canShow());
		tempAnn.setCanUpdate(srcAnn.canUpdate());
		tempAnn.setCurrentIndex(srcAnn.getCurrentIndex());
		tempAnn.setFillColor(srcAnn.getFillColor());
		tempAnn.setFont(srcAnn.getFont());
		tempAnn.setPageNumber(srcAnn.getPageNumber());
		tempAnn.setRotateWithImage(srcAnn.getRotateWithImage());
		tempAnn.setTransparent(srcAnn.getTransparent());
		tempAnn.setVisibleWhileDragging(srcAnn.getVisibleWhileDragging());
		tempAnn.showHandles(srcAnn.handlesShowing());

		return tempAnn;
	}
}
