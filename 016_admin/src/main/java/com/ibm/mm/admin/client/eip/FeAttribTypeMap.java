/*
 * Translates between data type names and short type codes through static tables. getConstant
 * accepts either a descriptive label, which charmap turns into a type name, or a type name itself,
 * and finds its code in map. getName goes the other way, turning a code into the resource string
 * keyed by the type name. getTypes lists the names in map, and getFedTypes lists the smaller
 * fedmap set.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.sdk.common.DKConstant;

public class FeAttribTypeMap implements DKConstant{
	
	private static final String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V7.1 " +
		"(program number 5648-D03)\n" +
		"(c) Copyright Acme 1998, 1999, 2000.\n" +
		"Licensed Materials - Property of Acme\n" +
		"All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme";

	// TODO why is this Object[][] as oppose to static final int
static Object[][] map = {
    {"Character" , new Short((short) 2)},
    {"Varchar" , new Short((short) 1)},
    {"Date" , new Short((short) 7)},
    {"Time" , new Short((short) 8)},
    {"Timestamp" , new Short((short) 9)},
    {"Decimal" , new Short((short) 6)},
    {"Double" , new Short((short) 10)},
    {"Long" , new Short((short) 4)},
    {"Short" , new Short((short) 3)},
    {"Blob" , new Short((short) 18)},
    {"Clob" , new Short((short) 19)},
    {"DBClob" , new Short((short) 25)},
    {"Unknown" , new Short((short) 0)},
    {"Float" , new Short((short) 5)},
    {"Bit" , new Short((short) 11)},
    {"Numeric" , new Short((short) 12)},
    {"TinyInt" , new Short((short) 13)},
    {"BigInt" , new Short((short) 14)},
    {"Real" , new Short((short) 15)},
    {"Binary" , new Short((short) 16)},
    {"VarBinary" , new Short((short) 17)},
    {"LongVarBinary" , new Short((short) 118)},
    {"LongVarchar" , new Short((short) 119)},
    {"Graphic" , new Short((short) 23)},
    {"VarGraphic" , new Short((short) 24)},
    {"LongVarGraphic" , new Short((short) 125)}};
    
/**
 * The first twelve rows of map, with the same codes in the same order; only getFedTypes reads it,
 * and getConstant and getName use map alone.
 */
static Object[][] fedmap = {
    {"Character" , new Short((short) 2)},
    {"Varchar" , new Short((short) 1)},
    {"Date" , new Short((short) 7)},
    {"Time" , new Short((short) 8)},
    {"Timestamp" , new Short((short) 9)},
    {"Decimal" , new Short((short) 6)},
    {"Double" , new Short((short) 10)},
    {"Long" , new Short((short) 4)},
    {"Short" , new Short((short) 3)},
    {"Blob" , new Short((short) 18)},
    {"Clob" , new Short((short) 19)},
    {"DBClob" , new Short((short) 25)}};
    
// maps descriptive data type names to the type names used in map
static Object[][] charmap = {
    {"Character","Character"},
    {"Variable character" , "Varchar"},
    {"Decimal" , "Decimal"},
    {"Short" , "Short"},
    {"Long" , "Long"},
    {"Double" , "Double"},
    {"Date" , "Date"},
    {"Time" , "Time"},
    {"Timestamp" , "Timestamp"},
    {"Blob" , "Blob"},
    {"Clob" , "Clob"},
    {"DBClob" , "DBClob"},
    {"Unknown" , "Unknown"},
    {"Float" , "Float"},
    {"Bit" , "Bit"},
    {"Numeric" , "Numeric"},
    {"Tiny int" , "TinyInt"},
    {"Big int" , "BigInt"},
    {"Real" , "Real"},
    {"Binary" , "Binary"},
    {"Variable binary" , "VarBinary"},
    {"Long variable binary" , "LongVarBinary"},
    {"Long variable character" , "LongVarchar"},
    {"Graphic" , "Graphic"},
    {"Variable graphic" , "VarGraphic"},
    {"Long variable graphic" , "LongVarGraphic"},
    };

    // returns the constant for the attribute data type as passed in,
    // or null if it doesn't match any existing type
    public static Short getConstant(String name){
        // first convert descriptive names to type names
        for(int i=0; i<charmap.length; i++){
            // Case-sensitive; a null name matches nothing and ends with a null result.
            if(((String)charmap[i][0]).equals(name)){
                name = (String)charmap[i][1];
                // Stops the scan after the first match. Names not in charmap, such as a type name
                // like "Varchar", pass through unchanged, so either form works: "Variable
                // character" becomes "Varchar" and then yields 1.
                i = charmap.length;
            }
        }
        
        // Looks up the possibly converted name among map's type names; "Tiny int" becomes
        // "TinyInt" and yields 13.
        for(int i=0; i<map.length; i++){
            if(((String)map[i][0]).equals(name))
                return (Short)map[i][1];
        }
        // Reached when the name matches no row of map.
        return (Short)null;
    }
    
    public static String getName(int code){
        String name = null;
        
        // Every code in map is distinct, so at most one row can match.
        for(int i=0; i<map.length; i++){
            if(((Short)map[i][1]).intValue() == code){
                // Uses the type name as the resource key, so the returned text is the localized
                // string rather than a charmap label.
                name = (String)FeResourceManager.getString((String)map[i][0]);
                break;
            }
        }
        // Null when the code is not in map, for example 20.
        return name;
    }
    
    public static String[] getTypes(){
        // Builds a new array on each call, holding the type names, not the descriptive labels, in
        // map order.
        String[] types = new String[map.length];
        
        for(int i=0; i<types.length; i++){
            types[i] = (String)map[i][0];
        }
        return types;
    }
    public static String[] getFedTypes(){
        // Same as getTypes but over the twelve fedmap rows.
        String[] types = new String[fedmap.length];
        
        for(int i=0; i<types.length; i++){
            types[i] = (String)fedmap[i][0];
        }
        return types;
    }
}
