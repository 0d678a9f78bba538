/*
 * Defines short codes for query comparison and logical operators, plus one static table that maps
 * codes to text names. toString indexes that table by code, toOpCode scans it for a name, and
 * opStrings hands the table out.
 */
package com.ibm.mm.sdk.server;

/*-**************************************************************** 
 *                                                                 
 * Operator codes of a query expression and their string forms.    
 *                                                                 
 *****************************************************************-*/
public class POpCodeDES
{
public static final short EQ      =  1;
public static final short NEQ     =  2;
public static final short GT      =  3;
public static final short LT      =  4;
public static final short LIKE    =  5;
public static final short NOTLIKE =  9;
public static final short BETWEEN = 10;
public static final short IN      = 11;
public static final short NOTIN   = 12;
public static final short GEQ     = 13;
public static final short LEQ     = 14;
public static final short NOTBETWEEN = 15;

public static final short AND     =  6;
public static final short OR      =  7;
public static final short NOT     =  8;


// indexed by operator code
private static final String [] _opString = { "",
                                       "EQ",
                                       "",
                                       "GT",
                                       "LT",
                                       "IN",
                                       "AND",
                                       "OR",
                                       "",
                                       "",
                                       "BETWEEN",
                                       "IN",
                                       "",
                                       "GTE",
                                       "LTE",
                                       "",
                                       "CONTAINS_TEXT",
                                       "CONTAINS_TEXT_IN_CONTENT" };


public POpCodeDES()
{
}


public static String [] opStrings()
{
   // The shared table itself is returned, not a copy, so writes through it change what toString
   // and toOpCode give.
   return _opString;
}


public static String toString( short opCode )
{
   // There is no range check: a code below 0 or above 17 throws ArrayIndexOutOfBoundsException,
   // and codes such as NEQ and NOT yield an empty string.
   return _opString[ opCode ];
}


public static short toOpCode( String s )
{
   // Names shorter than two characters return -1 at once, which keeps the empty string from
   // matching an empty table entry; a null s throws NullPointerException here.
   if ( s.length() < 2 )
   {
      return -1;
   }
   // The scan runs from the last index down, so a name stored twice resolves to the higher code:
   // IN gives 11, not 5.
   short i = (short)_opString.length;
   for ( ; ; )
   {
      if ( --i < 0 )
      {
         break;
      }
      if ( _opString[ i ].equals( s ))
      {
         return i;
      }
   }
   return -1;
}


} // POpCodeDES
