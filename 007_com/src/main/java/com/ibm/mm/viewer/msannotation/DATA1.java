package com.ibm.mm.viewer.msannotation;

public class DATA1 {
	
    //Attribute : Color
    public short u8Color;
    
    //Length of the rows (D1).
    public int u16Length;
}
