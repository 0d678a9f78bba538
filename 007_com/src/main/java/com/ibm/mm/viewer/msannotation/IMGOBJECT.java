package com.ibm.mm.viewer.msannotation;

public class IMGOBJECT {

	public boolean m_bGood; /* need to load the font */
	public boolean m_bDecompressed; /* Image data is decompressed or not */
	public char[] m_pchImgObjName;/* object name */
	public char[] pchImgObjName;
	public int m_nIPDPos; /* input position */
	public TRIPLET m_pImgObjTriplets; /* first triplet (color, object class name) */
	public int m_nImgDataDescSize; /* size of image data descriptor */
	public byte[] m_pu8ImgDataDesc; /* image data descriptor */
	public OBJENVGROUP m_stObjEnvGroup; /* object environment group  */
	public byte m_u8MapValue; /* value of the map data */
	public char[] m_pchImgSegName; /* page segment name that includes this object */
	public int m_nTotalImgObjTriplets; /* total number of triplets of the image object */
	public int m_nFirstLength; /* first length of image data */
	public IMGOBJECT m_pNext; /* pointer to the next in the list */

	IMGOBJECT() {
		m_pchImgObjName = new char[9];
		pchImgObjName = new char[9];
		m_nIPDPos = 0;
		m_nFirstLength = 0;
		m_bGood = false; /* need to load the font: FALSE */
		m_bDecompressed = false; /* Image data is decompressed or not: false */
		m_nImgDataDescSize = 0;
		m_u8MapValue = (byte) ' ';
		m_pchImgObjName[8] = 0; /* object name */
		m_nTotalImgObjTriplets = 0;
		m_pchImgSegName = null; /* page segment name that belongs to this object: 0 */
		m_pImgObjTriplets = null; /* first triplet (color, object class name): 0 */
		m_pu8ImgDataDesc = null; /* image data descriptor */

		m_pNext = null; /* pointer to the next in the list: 0 */
	}
}
