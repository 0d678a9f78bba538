package com.ibm.mm.viewer.mstech;

/**
 * One node of a chain of images linked through pNext. Each image owns its own cell list through
 * pImCell.
 */
public class IMIMAGE
{
	/**
	 * Ten bytes for the name. A zero in byte 0 marks it as empty.
	 */
	public byte		u8ImImageName[]= new byte[10] ;
	public int		nImImgIpdPos ;			// for returning ipd pos.
	public int			unXoaOset ;				// Object Area Position Offset
	public int			unYoaOset ;				// Object Area Position Offset
	public int			u16XoaOrent ;			// Object Area Orientation
	public int			u16YoaOrent ;			// Object Area Orientation
	public int			u16XMap ;				// Image Mapping Subfield
	public int			u16YMap ;				// Image Mapping Subfield
	public int			u16XRes ;				// Image Resolution Subfield
	public int			u16YRes ;				// Image Resolution Subfield
	public int			u16XSize ;				// Image Sizes Subfields
	public int			u16YSize ;				// Image Sizes Subfields
	public int			u16XSizeD ;				// Image Sizes Subfields
	public int			u16YSizeD ;				// Image Sizes Subfields
	public int			u16Color ;				// Image Color Specification
	public int			unXoaOrent ;			// RealImage Orientation
	public int			unYoaOrent;				// RealImage Orientation
	public int			un16XRes ;				// RealImage Resolution Subfield
	public int			un16YRes ;				// RealImage Resolution Subfield
	public int			un16XSize ;				// RealImage Sizes Subfields
	public int			un16YSize ;				// RealImage Sizes Subfields
	public int			un16XSizeD ;			// RealImage Sizes Subfields
	public int			un16YSizeD ;			// RealImage Sizes Subfields
	public int			un16Color ;				// RealImage Color Specification
	public int			nTotImgSize ;			// ImImage Total Data Size
	public IMCELL pImCell ;					// Linked List of Cell Structs
	public IMIMAGE	pNext ;						// Chaining Next

	/**
	 * The RealImage (un*) fields are not set here. They keep Java's default of 0, so every numeric
	 * field starts at zero.
	 */
	public IMIMAGE()
	{
		nImImgIpdPos = 0;
		nTotImgSize  = 0;
		u8ImImageName[0] = 0;

		unYoaOset = 0;				// Object Area Position Offset
		unXoaOset = 0;				// Object Area Position Offset
		u16YoaOrent = 0;			// Object Area Orientation
		u16XoaOrent = 0;			// Object Area Orientation
		u16YMap = 0;				// Image Mapping Subfield
		u16XMap = 0;				// Image Mapping Subfield
		u16YRes = 0;				// Image Resolution Subfield
		u16XRes = 0;				// Image Resolution Subfield
		u16YSize = 0;				// Image Sizes Subfields
		u16XSize = 0;				// Image Sizes Subfields
		u16YSizeD = 0;				// Image Sizes Subfields
		u16XSizeD = 0;				// Image Sizes Subfields
		u16Color = 0;				// Image Color Specification
		pImCell = null;
		pNext = null;
	}
}
