/*
 * Builds the AWT font for a text run from a chain of font triplets and records layout hints for
 * the caller. CreateFont finds the resource group whose 0x24 triplet matches the font local ID and
 * reads code page, character set and font names, the width and the character rotation from it. It
 * then turns orientation plus rotation into an escapement. When no width was found, it infers a
 * font group ID and a width or pitch from the character-set name or the font name, with
 * GetFontWidth's help. Finally it scales sizes to screen resolution and sets a Courier New, Arial
 * or Times New Roman font on the Graphics2D. m_stGrid is the state shared by the two methods and
 * is reset on each CreateFont call.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

class CModcaFont {
	Font m_hFont=null, m_hPrevFont=null;
	/**
	 * m_fIncActualSize is replaced by the size factor on each CreateFont call. m_fPitch is reset
	 * to 0 there, and 0 means no pitch is known; only a value above 0.001 selects the pitch-based
	 * size formulas.
	 */
	float m_fIncActualSize=CSrcFile.m_fIncValue,m_fPitch=0;
	/**
	 * Holds the GCSGID, CPGID, font group ID and width decoded for the current font; GetFontWidth
	 * writes nFontWidth here and CreateFont reads it.
	 */
	GRID m_stGrid;
	
	public CModcaFont( )
	{
		m_stGrid=new GRID();
	}
	// Derives the character width (and pitch, where known) from a font name
	public int GetFontWidth(char[] achId)
	{
		switch (achId[2])
		{
			case '4':
				switch (achId[6])
				{
					case '0':
						// CreateFont divides these widths by 1440 and multiplies by screen
						// resolution, so 120 at 96 per unit gives 120/1440*96 = 8.
						m_stGrid.nFontWidth=120;
						break;
					case '7':
						m_stGrid.nFontWidth=84;
						break;
					case '8':
						m_stGrid.nFontWidth=96;
						break;
					case 'B':
					case 'b':
						m_stGrid.nFontWidth=144;
						break;
					case 'D':
					case 'd':
						m_stGrid.nFontWidth=168;
						break;
					case 'J':
					case 'j':
						m_stGrid.nFontWidth=240;
						break;
				}
				break;
			case 'A':
			case 'D':
			case 'H':
			case 'N':
			case 'X':
			case 'a':
			case 'd':
			case 'h':
			case 'n':
			case 'x':
				switch (achId[6])
				{
					case '0':
						m_stGrid.nFontWidth=67;
						break;
					case '1':
						switch (achId[7])
						{
							case '0':
								m_stGrid.nFontWidth=67;
								m_fPitch = 10;
								break;
							case '2':
								m_stGrid.nFontWidth=60;
								m_fPitch = 12;
								break;
							case '3':
								m_stGrid.nFontWidth=60;
								m_fPitch = (float) 13.3;
								break;
							case '5':
								m_stGrid.nFontWidth=53;
								m_fPitch = 15;
								break;
							case '8':
								m_stGrid.nFontWidth=60;
								m_fPitch = 18;
								break;
						}
						break;
					case '2':
						switch (achId[7])
						{
							case '0':
								m_stGrid.nFontWidth=33;
								m_fPitch = 20;
								break;
							case '4':
								m_stGrid.nFontWidth=26;
								m_fPitch = 27;
								break;
						}
						break;
					case '6':
						m_stGrid.nFontWidth=40;
						break;
					case '7':
						m_stGrid.nFontWidth=47;
						break;
					case '8':
						m_stGrid.nFontWidth=53;
						break;
					case '9':
						m_stGrid.nFontWidth=60;
						break;
					case 'a':
					case 'A':
						m_stGrid.nFontWidth=73;
						break;
					case 'b':	
					case 'B':
						m_stGrid.nFontWidth=80;
						break;
					case 'd':	
					case 'D':
						m_stGrid.nFontWidth=93;
						break;
					case 'f':
					case 'F':
						m_stGrid.nFontWidth=107;
						break;
					case 'h':
					case 'H':
						m_stGrid.nFontWidth=120;
						break;
					case 'j':
					case 'J':
						m_stGrid.nFontWidth=133;
						break;
					case 'n':
					case 'N':
						m_stGrid.nFontWidth=160;
						break;
					case 't':
					case 'T':
						m_stGrid.nFontWidth=200;
						break;
					case 'z':
					case 'Z':
						m_stGrid.nFontWidth=240;
						break;
				}
				break;
		}
		
		// The result is returned only through m_stGrid and m_fPitch; the value itself is always 0.
		return 0;
		
}
	
	/**
	 * Always returns 0; the outputs are the font set on g and the bIsCourier, bIsCenter,
	 * bCharRotate and fDesiredCharWidth fields of pstCurrentPass. A non-null pOvl replaces the
	 * passed triplet list and count with its own.
	 */
	long CreateFont(OVERLAY pOvl, TRIPLET pMCFTriplets1, int noOfMCFTriplets1, MCF1 pMCF1, int noOfMCF1, byte u8FID, Object pReserved, int dwOORT ,int dwLang,float fAcutalSize,PASSPARAM pstCurrentPass,Graphics2D g)
	{
		int nCharRot=0,  nEscapement=0;
		int  nWeight=0;
		LOGFONT lf=new LOGFONT();
		boolean bCourier=false; // true if courier font
		boolean bCenter=pstCurrentPass.bIsCenter;
		char []au8CPName=new char[9];
		char [] au8FCSName=new char[9];
		char []au8FNName=new char[9];
		int   nTotalMCFTriplets=0;
		int nItalic = 1;
		// Clearing the grid, names and pitch stops values from the previous font leaking in;
		// nFontWidth 0 later triggers the name-based fallbacks.
		m_stGrid.nFGID = 0;
		m_stGrid.nFontWidth = 0;
		au8CPName[0]=0;
		au8FCSName[0]=0;
		au8FNName[0]=0;
		m_fIncActualSize=fAcutalSize;
		m_fPitch = (float)0.0;
		lf.lfFaceName = "Courier New";
		bCourier = true;
		lf.lfPitchAndFamily = 49;	// fixed pitch, modern family
		lf.lfHeight = (long)(16.0f* m_fIncActualSize);
		lf.lfWidth = 0;
		if(pOvl!=null)
		{
			pMCFTriplets1=pOvl.pMCFTriplets;
			nTotalMCFTriplets=pOvl.nTotalMCFTriplets;
		}
		else
		{
			nTotalMCFTriplets=noOfMCFTriplets1;
		}
		TRIPLET pCurTrip=pMCFTriplets1;
		TRIPLET pRGStartTrip=pMCFTriplets1;
		int iChunk=-100, iTempChunk=0, iRGCount=0;
		// Records where the latest resource group starts and, for each 0x24 triplet whose second
		// data byte equals u8FID, remembers that start; the last matching group wins. Both bytes
		// sign-extend alike, so values above 0x7F still compare equal.
		for(int i=0;i<nTotalMCFTriplets;i++)
		{
			if(pCurTrip.bNewRG)
				iChunk=i;
			if (pCurTrip.m_nTripletID == 0x24)
			{
				int nOverlayFID = pCurTrip.m_pData[1];
				if (nOverlayFID == u8FID)
				{
					iTempChunk = iChunk;
					iRGCount++;
				}
			}
			pCurTrip=pCurTrip.m_pNext;
		}	
		int nStart = 0;
		if (iRGCount != 0)
		{
			pRGStartTrip=pMCFTriplets1;
			// If the match came before any bNewRG flag, iTempChunk stays -100 and this loop runs
			// zero times, so parsing starts at the list head, as it also does when nothing
			// matched.
			for (nStart = 0; nStart < iTempChunk; nStart++)
			{
				pRGStartTrip=pRGStartTrip.m_pNext;
			}
		}
		// Parses only the chosen group; the check at the loop end stops at the next bNewRG triplet
		// so another font's triplets cannot overwrite these values.
		fonttrip: for(int i = nStart; i<nTotalMCFTriplets; i++)
		{
			byte   []pSrc=pRGStartTrip.m_pData;
			int iDataPtr=0;
			switch(pRGStartTrip.m_nTripletID)
			{
			case 0x02:
				switch((int)pSrc[iDataPtr++]&0xFF)
				{
				case 0x84:
					{
						 // After skipping one byte, four big-endian 16-bit values follow in order:
						 // GCSGID, CPGID, font group ID, width. Bytes 01 20 give 0x0120.
						 iDataPtr++;
						m_stGrid.nGCSGID = (int)(0xff & pSrc[iDataPtr++]);
						m_stGrid.nGCSGID <<= 8;
						m_stGrid.nGCSGID |= pSrc[iDataPtr++]&0xFF;
						m_stGrid.nCPGID = (int)(0xff & pSrc[iDataPtr++]);
						m_stGrid.nCPGID <<= 8;
						m_stGrid.nCPGID |= (0xff & pSrc[iDataPtr++]);
						// Java evaluates operands left to right, so the high byte is read before
						// the low byte.
						m_stGrid.nFGID = (int)(((0xff&pSrc[iDataPtr++]) << 8) | (pSrc[iDataPtr++]&0xFF));
						m_stGrid.nFontWidth = 0xFF & pSrc[iDataPtr++];
						m_stGrid.nFontWidth <<= 8;
						m_stGrid.nFontWidth |= 0xFF & pSrc[iDataPtr++];
					}
					
					break;	
				case 0x85:			// Code Page Name
					iDataPtr++;
					CEbcdicTOAscii Conv=new CEbcdicTOAscii();
					Conv.ConvertCheckAscii(au8CPName, pSrc, iDataPtr);
					break;
				case 0x86:			// Font Charater Set Name
					iDataPtr++;
					CEbcdicTOAscii Conv1=new CEbcdicTOAscii();
					Conv1.ConvertCheckAscii(au8FCSName, pSrc, iDataPtr);
					break;
				case 0x8E:			// Font Name
					iDataPtr++;
					CEbcdicTOAscii Conv2=new CEbcdicTOAscii();
					Conv2.ConvertCheckAscii(au8FNName, pSrc, iDataPtr);
					break;
				}
				break;
			case 0x26:			// Character rotation
				// Rotation is a big-endian 16-bit value, compared below against 0x2D00, 0x5A00 and
				// 0x8700.
				nCharRot =  0xFF & pSrc[iDataPtr++];
				nCharRot<<=8;
				nCharRot|=pSrc[iDataPtr++]&0xFF;
				break;
			}
			pRGStartTrip=pRGStartTrip.m_pNext;
			if(pRGStartTrip!=null&&pRGStartTrip.bNewRG)
				break fonttrip;
		}
		// Rotations are in AFP units: 0x2D00 = 90, 0x5A00 = 180, 0x8700 = 270 degrees
		switch(dwOORT)
		{
		// Escapement, in tenths of a degree, is 360 minus (orientation plus rotation) modulo 360;
		// for example 90 plus 180 gives 270, hence 900. bCenter becomes true exactly for a 90 or
		// 270 character rotation. Unlisted values leave escapement 0 and bCenter as passed in.
		case 0:
			switch (nCharRot)
			{
			case 0:
				nEscapement = 0;
				bCenter = false;
				break;
			case 0x2D00:
				nEscapement = 2700;
				bCenter = true;
				break;
			case 0x5A00:
				nEscapement = 1800;
				bCenter = false;
				break;
			case 0x8700:
				nEscapement = 900;
				bCenter = true;
				break;
			}
			break;
		case 0x2D00:
			switch (nCharRot)
			{
			case 0:
				nEscapement = 2700;
				bCenter = false;
				break;
			case 0x2D00:
				nEscapement = 1800;
				bCenter = true;
				break;
			case 0x5A00:
				nEscapement = 900;
				bCenter = false;
				break;
			case 0x8700:
				nEscapement = 0;
				bCenter = true;
				break;
			}
			break;
		case 0x5A00:
			switch (nCharRot)
			{
			case 0:
				nEscapement = 1800;
				bCenter = false;
				break;
			case 0x2D00:
				nEscapement = 900;
				bCenter = true;
				break;
			case 0x5A00:
				nEscapement = 0;
				bCenter = false;
				break;
			case 0x8700:
				nEscapement = 2700;
				bCenter = true;
				break;
			}
			break;
		case 0x8700:
			switch (nCharRot)
			{
			case 0:
				nEscapement = 900;
				bCenter = false;
				break;
			case 0x2D00:
				nEscapement = 0;
				bCenter = true;
				break;
			case 0x5A00:
				nEscapement = 2700;
				bCenter = false;
				break;
			case 0x8700:
				nEscapement = 1800;
				bCenter = true;
				break;
			}
			break;
		}
		// Runs after the triplets, so the first MCF1 entry whose u8CFLid matches overrides the
		// code page and character-set names.
		if(noOfMCF1!=0)	/*MCF1 */
		{
			MCF1 pMCF=pMCF1;
			for(int i=0; i<noOfMCF1; i++)
			{
				if(pMCF.u8CFLid==u8FID)
				{
					CEbcdicTOAscii Conv=new CEbcdicTOAscii();
					Conv.ConvertCheckAscii(au8CPName,pMCF.pu8CPName,0);
					Conv.ConvertCheckAscii(au8FCSName,pMCF.pu8FCSName,0);
					break;
				}
				pMCF=pMCF.pNext;
			}
		}
		// With no width yet, character [2] of the character-set name picks the family: '4' gives
		// 0x1A0 to 0x1AC (Courier), A or H gives 0x900 to 0x903 (Arial), N or X gives 0x904 to
		// 0x907 (Times). For example, "..43" gives 0x1A8.
		if ( m_stGrid.nFontWidth==0 && au8FCSName!=null )
		{
			switch( au8FCSName[2] )
			{
			case '4':
				m_stGrid.nFGID = 0x100;
				switch (au8FCSName[3])
				{
				case '2':
					m_stGrid.nFGID |= 0xa0;
					break;
				case '3':	
					m_stGrid.nFGID |= 0xa8;
					break;
				case '4':	
					m_stGrid.nFGID |= 0xa4;
					break;
				case '5':
					m_stGrid.nFGID |= 0xac;
					break;
				}
				break;
			case 'A':
			case 'a':
				m_stGrid.nFGID = 0x900;
				if ( au8FCSName[3] == '1' )
				{
					if ( au8FCSName[4] == '7' )
						m_stGrid.nFGID |= 0x3;
					else
						m_stGrid.nFGID |= 0x2;
				}
				else
				{
					if ( au8FCSName[4] == '7' )
						m_stGrid.nFGID |= 0x1;
				}
				break;
			case 'D':
			case 'd':
				if ( au8FCSName[4] == 'G' )
				{
					if ( au8FCSName[5] == 'B' )
					{
						m_stGrid.nFGID = 0x100;
						m_stGrid.nFGID |= 0xA4;
					}
					if ( au8FCSName[5] == 'T' )
					{
						m_stGrid.nFGID = 0x100;
						m_stGrid.nFGID |= 0xA0;
					}
				}
				break;
			case 'H':
			case 'h':
				m_stGrid.nFGID = 0x900;
				switch (au8FCSName[3])
				{
				case '3':	
					m_stGrid.nFGID |= 0x2;
					break;
				case '4':
					m_stGrid.nFGID |= 0x1;
					break;
				case '5':
					m_stGrid.nFGID |= 0x3;
					break;
				}
				break;
			case 'N':
			case 'X':
			case 'n':
			case 'x':
				m_stGrid.nFGID = 0x900;
				switch( au8FCSName[3] )
				{
				case '0':
				case '2':
					m_stGrid.nFGID |= 0x4;
					break;
				case '3':
					m_stGrid.nFGID |= 0x6;
					break;
				case '4':
					m_stGrid.nFGID |= 0x5;
					break;
				case '5':
					m_stGrid.nFGID |= 0x7;
					break;
				}
				break;
			}
			GetFontWidth(au8FCSName);
		}
		int nGridPtr=0;
		// A second fallback on the font name. nGridPtr 3 means the name carries a pitch in
		// characters [4] and [5]; any other value, including 0 when nothing matched, goes to
		// GetFontWidth instead.
		if (m_stGrid.nFontWidth == 0 && au8FNName != null)
		{
			switch (au8FNName[2])
			{
			case '1':
			case 'C':
			case 'E':
			case 'G':
			case 'L':
				m_stGrid.nFGID = 0x100;
				nGridPtr = 3;	
				switch (au8FNName[3])
				{
				case '5':		
					m_stGrid.nFGID |= 0xac;
					break;
				case 'B':		
					m_stGrid.nFGID |= 0xa4;
					break;
				case 'E':
				case 'H':
				case 'L':
				case 'O':
				case 'R':
				case 'T':
				case 'U':		
					m_stGrid.nFGID |= 0xa0;
					break;
				case 'I':		
				case 'W':
					m_stGrid.nFGID |= 0xa8;
					break;
					
				}
				break;
			case '4':		
				m_stGrid.nFGID = 0x100;
				nGridPtr = 1;	
				switch (au8FNName[3])
				{
				case '2':		
					m_stGrid.nFGID |= 0xa0;
					break;
				case '3':		
					m_stGrid.nFGID |= 0xa8;
					break;
				case '4':		
					m_stGrid.nFGID |= 0xa4;
					break;
				case '5':		
					m_stGrid.nFGID |= 0xac;
					break;
				}
				break;
			case 'A':
			case 'a':
			case 'h':
			case 'H':
				m_stGrid.nFGID = 0x900;
				nGridPtr = 1;   
				switch (au8FNName[3])
				{
				case '0':		
				case '4':
					m_stGrid.nFGID |= 0x1;
					break;
				case '3':		
					m_stGrid.nFGID |= 0x2;
					break;
				case '5':		
					m_stGrid.nFGID |= 0x3;
					break;
				}
				break;
			case 'B':
				m_stGrid.nFGID = 0x900;
				nGridPtr = 3;  
				switch (au8FNName[3])
				{
				case 'O':		
					m_stGrid.nFGID |= 0x4;
					break;
				}
				break;
			case 'N':
			case 'n':
				m_stGrid.nFGID = 0x900;
				nGridPtr = 1;   
				switch (au8FNName[3])
				{
				case '2':		
					m_stGrid.nFGID |= 0x4;
					break;
				case '3':		
					m_stGrid.nFGID |= 0x6;
					break;
				case '4':		
					m_stGrid.nFGID |= 0x5;
					break;
				case '5':		
					m_stGrid.nFGID |= 0x7;
					break;
				}
				break;
			}
			if (nGridPtr == 3)	
			{
				// For example, '1' then '2' gives pitch 12, and 'C' gives 15; unlisted pairs leave
				// the pitch at 0.
				switch (au8FNName[4])
				{
				case '1':
					switch (au8FNName[5])
					{
					case '0':	
						m_fPitch = 10;
						break;
					case '2':	
						m_fPitch = 12;
						break;
					case '3':	
						m_fPitch = (float) 13.3;
						break;
					case '5':	
						m_fPitch = 15;
						break;
					case '8':	
						m_fPitch = 18;
						break;
					}
					break;
				case '2':
					switch (au8FNName[5])
					{
					case '0':	
						m_fPitch = 20;
						break;
					case '4':	
					case '2':	
						m_fPitch = 27;
						break;
					}
					break;
				case 'C':		
					m_fPitch = 15;
					break;
				}
			}
			else
				GetFontWidth(au8FNName);
		}
		float fYFactor = (float) ((CSrcFile.m_fYScrRes / CSrcFile.m_fXScrRes));
		float	m_fXPointSize;
		int   m_fYPointSize;
		float m_fAveCharWidth=0.0f;
		
		// The Courier group divides height by 0.61 and others multiply by 2.92. With X and Y
		// resolution 96, pitch 12 and factor 1, X is 96/12 = 8 and Courier Y is 8/0.61 = 13.1,
		// truncated to 13.
		if (m_stGrid.nFGID == 0x1a0 || m_stGrid.nFGID == 0x1a4 ||m_stGrid.nFGID ==0x1a8 || m_stGrid.nFGID ==0x1ac)
		{
			if (m_fPitch > 0.001)
			{
				m_fYPointSize = (int)(CSrcFile.m_fYScrRes/m_fPitch * m_fIncActualSize/0.61);
				m_fXPointSize = CSrcFile.m_fXScrRes/m_fPitch * m_fIncActualSize;
				m_fAveCharWidth = m_fXPointSize;
			}
			else
			{
				m_fYPointSize = (int)(m_stGrid.nFontWidth/1440.0 * CSrcFile.m_fYScrRes * m_fIncActualSize/0.61);
				m_fXPointSize = m_stGrid.nFontWidth/1440.0f * CSrcFile.m_fXScrRes * m_fIncActualSize;
				m_fAveCharWidth = m_fXPointSize;
			}
		}
		else
		{
			if (m_fPitch > 0.001)
			{
				m_fYPointSize = (int)(CSrcFile.m_fYScrRes/m_fPitch * m_fIncActualSize*2.92);
				m_fXPointSize = CSrcFile.m_fXScrRes/m_fPitch * m_fIncActualSize;
				m_fAveCharWidth = m_fXPointSize;
			}
			else
			{
				m_fYPointSize = (int)(m_stGrid.nFontWidth/1440.0 * CSrcFile.m_fYScrRes * m_fIncActualSize*2.92);
				m_fXPointSize = m_stGrid.nFontWidth/1440.0f * CSrcFile.m_fXScrRes * m_fIncActualSize;
				m_fAveCharWidth = m_fXPointSize;
			}
		}
		// Height is negated; the SIZE attribute below takes its absolute value, and 0 falls back
		// to 14.
		lf.lfHeight = (0-(int) m_fYPointSize);
		lf.lfWidth = 0;
		
		// nWeight codes 0 regular, 1 bold, 2 oblique, 3 bold oblique. FGIDs outside the three
		// groups keep the Courier New default with weight 0.
		if (m_stGrid.nFGID == 0x1a0 || m_stGrid.nFGID == 0x1a4 ||m_stGrid.nFGID ==0x1a8 || m_stGrid.nFGID ==0x1ac)
		{
			lf.lfFaceName = "Courier New";
			bCourier = true;
			lf.lfPitchAndFamily = 49;
			switch (m_stGrid.nFGID)
			{
			case 0x1a0:	
				nWeight =0;
				break;
			case 0x1a4:	
				nWeight =1;
				break;
			case 0x1a8:	
				nWeight =2;
				nItalic = 1;
				break;
			case 0x1ac:	
				nWeight =3;
				nItalic = 1;
				break;
			}
		}
		if (m_stGrid.nFGID ==  0x900 || m_stGrid.nFGID ==0x901 ||	m_stGrid.nFGID ==0x902 ||  m_stGrid.nFGID == 0x903)
		{
			lf.lfFaceName = "Arial";
			bCourier = false;
			lf.lfPitchAndFamily = 34;	// variable pitch, swiss family
			switch (m_stGrid.nFGID)
			{
			case 0x900:
				nWeight =0;
				break;
				
			case 0x901:
				nWeight =1;
				break;
			case 0x902:
				nWeight =2;
				nItalic = 1;
				break;
			case 0x903:
				nWeight =3;
				nItalic = 1;
				break;
			}
		}
		if (m_stGrid.nFGID ==  0x904 || m_stGrid.nFGID ==0x905 ||	m_stGrid.nFGID ==0x906 ||  m_stGrid.nFGID == 0x907)
		{
			lf.lfFaceName = "Times New Roman";
			lf.lfPitchAndFamily = 1;
			bCourier = false;
			switch (m_stGrid.nFGID)
			{
			case 0x904:
				nWeight =0;
				break;
				
			case 0x905:
				nWeight =1;
				break;
			case 0x906:
				nWeight =2;
				nItalic = 1;
				break;
			case 0x907:
				nWeight =3;
				nItalic = 1;
				break;
			}
		}
		// Of these lf fields, only lfFaceName and lfHeight are read below; weight and posture come
		// from nWeight.
		lf.lfEscapement = nEscapement;
		lf.lfOrientation = 0;
		lf.lfWeight = nWeight;
		lf.lfItalic = (byte) nItalic;
		lf.lfUnderline = 0;
		lf.lfStrikeOut = 0;
		lf.lfCharSet = 0;
		lf.lfOutPrecision =8;
		lf.lfClipPrecision = 2;
		lf.lfQuality = 1;
		Hashtable attributes = new Hashtable();
		attributes.put(TextAttribute.FAMILY, lf.lfFaceName);
		if(lf.lfHeight==0)
			attributes.put(TextAttribute.SIZE, new Float(14));
		else
			attributes.put(TextAttribute.SIZE, new Float(Math.abs((int)lf.lfHeight)*1.0f));
		if (nWeight==1)
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		if (nWeight==2)
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		if (nWeight==3)
		{
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		}
		// Later drawing on g uses this font until another call replaces it.
		Font font=new Font(attributes);
		g.setFont(font);
		// bCharRotate is true for any nonzero rotation, and fDesiredCharWidth carries the computed
		// X size back to the caller.
		pstCurrentPass.bIsCourier = bCourier;
		pstCurrentPass.bIsCenter = bCenter;
		if (nCharRot == 0)
			pstCurrentPass.bCharRotate = false;
		else
			pstCurrentPass.bCharRotate = true;
		pstCurrentPass.fDesiredCharWidth=m_fXPointSize;
		return(0);
	}
}
