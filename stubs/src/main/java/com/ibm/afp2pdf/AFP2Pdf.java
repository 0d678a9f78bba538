// Stands in for the AFP-to-PDF transform (a native renderer): it counts the pages (Begin Page fields) of the AFP data and gives a PDF of as many blank pages, without rendering.
package com.ibm.afp2pdf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A2PDocStart2 must run first. It walks the structured fields by their length bytes and sets
 * pageCount, which is -1 before that and again after A2PDocEnd. A2PXFormPage and A2PXFormDoc then
 * fill pdfOutBuf with a minimal PDF of one or all blank pages.
 */
public class AFP2Pdf {
	private int pageCount = -1;
	private byte[] pdfOutBuf;

	public void A2PDocStart2(byte[] afp, String installPath) throws AFP2PdfException {
		int pages = 0;
		for (int i = 0; i < afp.length; i += 1 + (((afp[i + 1] & 0xff) << 8) | (afp[i + 2] & 0xff))) {
			// each structured field: 0x5A, 2-byte length, 3-byte identifier (D3A8AF = Begin Page)
			if (afp[i] != 0x5A || i + 5 >= afp.length)
				throw new AFP2PdfException("No AFP structured field at offset " + i);
			if ((afp[i + 3] & 0xff) == 0xD3 && (afp[i + 4] & 0xff) == 0xA8 && (afp[i + 5] & 0xff) == 0xAF)
				pages++;
		}
		pageCount = pages;
	}

	public int A2PGetPageCount() throws AFP2PdfException {
		if (pageCount < 0)
			throw new AFP2PdfException("No document started");
		return pageCount;
	}

	public void A2PXFormPage(int page) throws AFP2PdfException {
		if (page < 1 || page > A2PGetPageCount())
			throw new AFP2PdfException("No page " + page);
		pdfOutBuf = pdf(1);
	}

	public void A2PXFormDoc() throws AFP2PdfException {
		pdfOutBuf = pdf(A2PGetPageCount());
	}

	public byte[] getPDFOutBuf() {
		return pdfOutBuf;
	}

	public void A2PDocEnd() {
		pageCount = -1;
	}

	private static byte[] pdf(int pages) {
		StringBuilder kids = new StringBuilder();
		String[] objs = new String[pages + 2];
		objs[0] = "<< /Type /Catalog /Pages 2 0 R >>";
		for (int p = 0; p < pages; p++) {
			kids.append(p + 3).append(" 0 R ");
			objs[p + 2] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>";
		}
		objs[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
		write(out, "%PDF-1.4\n");
		for (int n = 0; n < objs.length; n++) {
			xref.append(String.format("%010d 00000 n \n", out.size()));
			write(out, (n + 1) + " 0 obj\n" + objs[n] + "\nendobj\n");
		}
		int start = out.size();
		write(out, xref + "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.US_ASCII);
		out.write(b, 0, b.length);
	}
}
