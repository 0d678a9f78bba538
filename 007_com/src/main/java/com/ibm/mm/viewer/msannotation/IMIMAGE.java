package com.ibm.mm.viewer.msannotation;

public class IMIMAGE {

	public int nImImgIpdPos; // input position of image
	public int nTotImgSize; // size of the image: 0
	public byte[] u8ImImageName = new byte[10];

	// /* image name */
	// /* use char only first one byt as length */
	public int unYoaOset; // y - coordinate origin offset wrt page origin
	public int unXoaOset; // x - coordinate origin offset wrt page origin
	public int u16YoaOrent; // y - coordinate origin orientation wrt page: 0
	public int u16XoaOrent; // x - coordinate origin orientation wrt page: 0

	public int u16YMap; // y - Image data map (raster density sq.Decipoints)
	public int u16XMap; // x - Image data map (raster density sq.Decipoints)
	public int u16YRes; // y - Resolution of the presentation source
	public int u16XRes; // x - Resolution of the presentation source
	public int u16YSize; // y - Image size (units based on resolution): 0
	public int u16XSize; // x - Image size (units based on resolution): 0
	public int u16YSizeD; // y - Image size (units based on map): 0
	public int u16XSizeD; // x - Image size (units based on map): 0

	public int u16Color; // color model used to define the colors in the image
	// data
	public int unYoaOrent;
	public int unXoaOrent;
	public int un16XRes; // x and y resolution original data
	public int un16YRes;
	public int un16XSize; // image size original data from MO:DCA file
	public int un16YSize;
	public int un16XSizeD; // derived x and y image size
	public int un16YSizeD;
	public int un16Color;

	public IMCELL pImCell; // pointer to Image Cell list: 0
	public IMIMAGE pNext; // pointer to next in the list: 0

	public IMIMAGE() {

		nImImgIpdPos = 0;
		nTotImgSize = 0;
		u8ImImageName[0] = 0;
		unYoaOset = 0;
		unXoaOset = 0;
		u16YoaOrent = 0;
		u16XoaOrent = 0;
		u16YMap = 0;
		u16XMap = 0;
		u16YRes = 0;
		u16XRes = 0;
		u16YSize = 0;
		u16XSize = 0;
		u16YSizeD = 0;
		u16XSizeD = 0;
		u16Color = 0;
		pImCell = null; // pointer to Image Cell list: 0
		pNext = null; // pointer to next in the list: 0
	}
}
