package com.ibm.mm.viewer.inso;

//Function : Data Structure -- Parameters passed to various functions
//

class PASSPARAM
{
  //Character width
  int nCharWidth;
    
  //Courier font flag
  boolean bIsCourier;
  
  //Annotation center position flag
  boolean bIsCenter;
    
  //Annotation Afp coordinates flag
  boolean bIsAfp;
   
  //Character rotation flag
  boolean bCharRotate;
  
  //Desired character width
  float fDesiredCharWidth;
  
  //Font width
  int nFontWidthPixels;
  
  //Font height
  int nFontHeightPixels;
  
  //Temporary triplet
  TRIPLET pTempTriplet;
}
