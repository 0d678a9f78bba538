package com.ibm.mm.viewer;

import com.ibm.afp2pdf.AFP2Pdf;
import com.ibm.afp2pdf.AFP2PdfException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is a wrapper around AFP2Pdf.
 */
public class PAFP2PDF {
	/**
	 * Stays empty unless one of the bundles supplies InstallPath. The empty value is still passed
	 * to every transformer call.
	 */
	private String szTransformPath = "";
	/**
	 * Set only from the classpath probe at the end of the constructor.
	 */
	boolean       dllLoaded        = false;
	
	// Detailed trace level 0=off, higher is more detailed
	private int    iTraceLevel = 0;

	/**
	 * c'tor for PAFP2PDF 	
	 */
	public PAFP2PDF() { 
		// get the path to where the AFP2PDF has been installed
		try  
		{ 
			// Three bundles are tried in order: this one, then com.ibm.afp2pdf.a2pjni, then
			// a2pjni. Each key found in a later bundle overrides the earlier value, and missing
			// bundles or keys are skipped.
			ResourceBundle textRsc = ResourceBundle.getBundle("com.ibm.mm.viewer.a2pjni", Locale.ENGLISH);

			// get the install path
			try {
				szTransformPath = textRsc.getString("InstallPath");
			} 
			catch(MissingResourceException e) {
				// use the default value
			}

			// Get the trace level (0) is off
			try {
				// A TraceLevel that is not an integer throws NumberFormatException, which none of
				// these catches handle, so construction fails.
				iTraceLevel = Integer.parseInt(textRsc.getString("TraceLevel"));
			} 
			catch(MissingResourceException e) {
			}
		}

		catch(MissingResourceException e) {
			// the bundle is optional, the following ones are tried as well
		}

		// values from the "com.ibm.afp2pdf" bundle override the previous ones
		try  
		{ 
			ResourceBundle textRsc = ResourceBundle.getBundle("com.ibm.afp2pdf.a2pjni", Locale.ENGLISH);

			// get the install path
			try {
				szTransformPath = textRsc.getString("InstallPath");
			} 
			catch(MissingResourceException e) {
				// use the default value
			}

			// Get the trace level (0) is off
			try {
				iTraceLevel = Integer.parseInt(textRsc.getString("TraceLevel"));
			} 
			catch(MissingResourceException e) {
			}
		}

		catch(MissingResourceException e) {
			// the bundle is optional
		}

		// let's see if we find a local a2pjni.properties file.
		try  
		{ 
			ResourceBundle textRsc = ResourceBundle.getBundle("a2pjni", Locale.ENGLISH);

			// get the install path
			try {
				szTransformPath = textRsc.getString("InstallPath");
			} 
			catch(MissingResourceException e) {
				// use the default value
			}

			// Get the trace level (0) is off
			try {
				iTraceLevel = Integer.parseInt(textRsc.getString("TraceLevel"));
			} 
			catch(MissingResourceException e) {
			}
		}

		catch(MissingResourceException e) {
			// the bundle is optional
		}

		// does the user have afp2pdf conversion utilities installed?
		try {
			// Only the Java class is looked up here. Whether the transformer works is known only
			// when a conversion runs.
			Class.forName( "com.ibm.afp2pdf.AFP2Pdf" );
			dllLoaded  = true;
		}
		catch (ClassNotFoundException e) {
			// nope, couldn't find the class
			dllLoaded  = false;
		}

		// log in case there is a problem
		TraceIt("PAFP2PDF Constructor TraceLevel = "+iTraceLevel+" TransformPath = '"+szTransformPath+"'");
	}

	private void TraceIt(String szMsg) {
		// Any positive level turns on every message, and output goes to standard out.
		if (iTraceLevel > 0) {
			System.out.println("AFP2PDF: " + szMsg);
		}
	}

	/**
	 * @return		true, if the transform for converting from AFP to PDF is available, false otherwise.
	 */
	public boolean isConverterReady() {
		return(dllLoaded);
	}

	/**
	 * gets the number of pages in a given AFP document.
	 * @param afpbuff		reference to the AFP document in a byte array.
	 * @return				number of pages in the given document.
	 */
	public int getNumPages(byte[] afpbuff) {
	    return nativeGetNumPages(afpbuff, szTransformPath);
	}

	/**
	 * gets the nth page of the AFP document as a PDF document represented by a byte array.
	 * @param afpbuff		reference to an AFP document as a byte array.
	 * @param page			nth page number (1,2,3..n) to retrieve.
	 * @param orientation	page orientation is not used.
	 * @return				nth page of the document as a PDF document represented as a byte array.
	 */
	public byte[] getPage(byte[] afpbuff, int page, int orientation) {
	    return nativeGetPage(afpbuff, page, orientation, szTransformPath);
	}

	/**
	 * convert the AFP document to a PDF document as a byte array.
	 * @param afpbuff		reference to the AFP document in a byte array.
	 * @param orientation	page orientation is not used.
	 * @return				whole AFP document converted to PDF represented as a byte array.
	 */
	public byte[] getPDFDoc(byte[] afpbuff, int orientation) {
		return nativeGetPDFDoc(afpbuff, orientation, szTransformPath);
	}

	/**
	 * gets the number of pages in a given AFP document.
	 * @param afpbuff			reference to the AFP document in a byte array.
	 * @param szTransformPath	path to the AFP2PDF installation.
	 * @return					number of pages in the given document.
	 */
	private int nativeGetNumPages(byte[] afpbuff, String szTransformPath) {
		int iRet = -1;
		try
		{
			// A new transformer is created per call, so each call parses the whole AFP buffer
			// again between A2PDocStart2 and A2PDocEnd.
			AFP2Pdf aTransformer = new AFP2Pdf();

			aTransformer.A2PDocStart2(afpbuff, szTransformPath);

			int iPageCount;
			try {
				iPageCount = aTransformer.A2PGetPageCount();
			} finally {
				aTransformer.A2PDocEnd();
			}
			iRet = iPageCount;
		}
		catch (AFP2PdfException jc1)
		{
			System.err.println("AFP2PdfException " + jc1 );
			jc1.printStackTrace();
			// This is thrown without a throws clause, so CMBDocumentEngineException is unchecked.
			// Callers such as writeDocument see it as a runtime failure.
			throw new CMBDocumentEngineException("AFP2PdfException " + jc1 );
		}
		TraceIt( "nativeGetNumPages = "+ iRet);
		return (iRet	);
	}	

	/**
	 * gets the nth page of the AFP document as a PDF document represented by a byte array.
	 * @param afpbuff			reference to an AFP document as a byte array.
	 * @param iPageNum			nth page number (1,2,3..n) to retrieve.
	 * @param iRotation			page orientation is not used.
	 * @param szTransformPath	path to the AFP2PDF installation.
	 * @return					nth page of the document as a PDF document represented as a byte array.
	 */
	private byte[] nativeGetPage(byte[] afpbuff, int iPageNum, int iRotation, String szTransformPath) {
		byte[] pdfOutBuf = null;
		TraceIt( "nativeGetPage pageNum="+iPageNum+" rotation="+ iRotation +" szTransformPath='"+szTransformPath);
		try
		{
			AFP2Pdf aTransformer = new AFP2Pdf();

			aTransformer.A2PDocStart2(afpbuff, szTransformPath);
			try {
				aTransformer.A2PXFormPage(iPageNum);
				// The output buffer is taken before A2PDocEnd closes the transformer's document.
				pdfOutBuf = aTransformer.getPDFOutBuf();
			} finally {
				aTransformer.A2PDocEnd();
			}
		}
		catch (AFP2PdfException jc1)
		{
			System.err.println("AFP2PdfException " + jc1 );
			jc1.printStackTrace();
			throw new CMBDocumentEngineException("AFP2PdfException " + jc1 );
		}
		return (pdfOutBuf);
	}

	/**
	 * converts a whole AFP document to a PDF document represented as a byte array
	 * @param afpbuff			reference to the AFP document as a byte array.
	 * @param iRotation			page orientation is not used.
	 * @param szTransformPath	path to the AFP2PDF installation.
	 * @return					converted AFP document to PDF document as a byte array.
	 */
	private byte[] nativeGetPDFDoc(byte[] afpbuff, int iRotation, String szTransformPath) {
		byte[] pdfOutBuf = null;
		TraceIt("nativeGetPDFDoc rotation="+ iRotation +" szTransformPath='"+szTransformPath);
		try
		{
			AFP2Pdf aTransformer = new AFP2Pdf();

			aTransformer.A2PDocStart2(afpbuff, szTransformPath);
			try {
				aTransformer.A2PXFormDoc();
				pdfOutBuf = aTransformer.getPDFOutBuf();
			} finally {
				aTransformer.A2PDocEnd();
			}
		}
		catch (AFP2PdfException jc1)
		{
			System.err.println("AFP2PdfException " + jc1 );
			jc1.printStackTrace();
			throw new CMBDocumentEngineException("AFP2PdfException " + jc1 );
		}
		return (pdfOutBuf);
	}

	/**
	 * Command-line check of a whole-document conversion. It takes the input AFP path, then the
	 * output PDF path.
	 */
	public static void main(String[] args)
	{
		if(args.length != 2) {
			// this is a test function
			System.out.println("This is a test function");
			System.out.println("   Usage: PAFP2PDF inputfile outputfile");
			System.out.println("      inputfile  - input AFP file");
			System.out.println("      outputfile -  output PDF file");
			return;
		}

		try {
			// convert all the pages of the AFP document to a PDF doc

			// create afp2pdf obj
			PAFP2PDF converter = new PAFP2PDF();

			// read the AFP document from a file
			FileInputStream stream = new FileInputStream(args[0]);
			byte[] afpbuff = new byte[stream.available()];
			stream.read(afpbuff);
			stream.close();

			// get the PDF doc
			byte[] pdfbuff = converter.getPDFDoc(afpbuff, 0);

			// save it
			FileOutputStream ostream = new FileOutputStream(args[1]);
			ostream.write(pdfbuff);
			ostream.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
