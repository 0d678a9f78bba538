package com.ibm.mm.viewer.inso;

//A linked list for Text Objects
//Each Node holds the Ptoca Text Object,the axis
//defined by the drawing Algorithm,and a pointer to the next Object.
//

public class TEXTAXIS {
  
  //Pointer to the Structure containing all the information about the text object.
  PTOCATEXT pTextObj;
  
  //This contains the axis information for the Text Object.
  DRAWAXIS pAxis;
  
  //This contain the pointer to the Next Text Object.
  TEXTAXIS pNext;
  
  /**
   * All links start null; a node with a null pNext ends the list.
   */
  TEXTAXIS() {

	pTextObj = null;
	pAxis = null;
	pNext = null;

  }
}
