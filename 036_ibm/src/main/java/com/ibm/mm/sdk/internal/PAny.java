package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * Holds one value of any type. The no-argument constructor leaves the value null. Serializing a
 * PAny also needs the wrapped object to be serializable.
 */
public class PAny
	implements Serializable
{

// used by PAny constructor
private Object _value;

/////////////////////////////////////////////////////////////////////////////
//
// Method: PAny (constructor)
//
// Purpose: One of three constructors (overloaded)
//
// Parameters:
//	
//	Object	o	input
//
//	PAny		any input
//
// Returns:	none
//
/////////////////////////////////////////////////////////////////////////////
public PAny( Object o )
{
	_value = o;
}

public PAny()
{
}

public PAny( PAny any)
{
	// Copies the reference only, so both wrappers share one value object and a change made through
	// one is seen through the other. A null argument throws NullPointerException.
	_value = any._value;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: getValue
//
// Purpose: Get the encapsulated value
//
// Parameters:
//	none.
//
// Returns: the _value variable
//
/////////////////////////////////////////////////////////////////////////////
public Object getValue()
{
	return _value;
}

/////////////////////////////////////////////////////////////////////////////
//
// Method: setValue
//
// Purpose: Encapsulate a value
//
// Parameters:
//	Object o input
//
// Returns: nothing
//
/////////////////////////////////////////////////////////////////////////////
public void setValue( Object o )
{
	_value = o;
}

private static final String copyright = "\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
