package com.ibm.mm.sdk.common;

/**
* <p>Represents an option (name value) of text index.</p>
*/
public class TextIndexOptionImplICM implements dkTextIndexOptionICM
{
    /**
     * Limit in characters, checked by the two-argument constructor and both setters. A null name
     * or value passes every check.
     */
    static final int MAX_LENGTH = 100;

    private String               m_name;
    private String               m_value;
    private TextIndexOptionTypeICM     m_type;
	
	/**
	* <p>Construct an TextIndexOptionImplICM.</p>
	*
	* @param name is the name of the option.
	* @param value is the value of the option.
	* @param type is the type of the option.
	* @exception DKInvalidParameterException if the name or value exceed the maximum length of characters: MAX_LENGTH (100).
	*/
	TextIndexOptionImplICM(String name, String value, TextIndexOptionTypeICM type) throws DKInvalidParameterException
	{
		if((null != name && name.length() > MAX_LENGTH) ||
			(null != value && value.length() > MAX_LENGTH))
		{	
			throw new DKInvalidParameterException("name or value exceeds max length");
		}
		m_name  = name;
		m_value = value;
		m_type  = type;
	}

	/**<p>
	* Construct an option with null values for both the name and value. You must call dkTextIndexOptionICM.name
	* and dkTextIndexOptionICM.value to set values.</p>
	*/
	TextIndexOptionImplICM(TextIndexOptionTypeICM type)
	{
		m_type = type;
		// Both start null. Set them through the setters, which apply the length limit.
		m_name = m_value = null;
	}

	/**
	 * Copies name, value and type without checking the length again. The type object is shared
	 * with the source option.
	 */
	TextIndexOptionImplICM(TextIndexOptionImplICM option)
	{
		m_name = option.name();
		m_value = option.value();
		m_type = option.type();
	}

	/**
	* <p>The name of the option.</p>
	*/
	public String name() { return m_name; }

	/**
	* Sets the name of the option.
	*
	* @param name the name of the option. 
	* @exception DKInvalidParameterException if the name has more than MAX_LENGTH characters.
	* @see dkTextIndexOptionICM#name
	*/
	public void name(String name) throws DKInvalidParameterException
	{
		if(null != name && name.length() > MAX_LENGTH){
			throw new DKInvalidParameterException("name exceeds max length");
		}
		m_name = name;
	}

    
	/**
	* Returns the value of the option.
	*
	* @return the value of the option.
	*/
	public String value() { return m_value; }

	/**
	* Set the value of the option.
	*
	* @param value the value of the option. 
	* @exception DKInvalidParameterException if the value has more than MAX_LENGTH characters.
	*/
	public void value(String value) throws DKInvalidParameterException
	{
		if(null != value && value.length() > MAX_LENGTH) throw new DKInvalidParameterException("value exceeds max length");
		m_value = value;
	}

	TextIndexOptionTypeICM type() { return m_type; }
	void type(TextIndexOptionTypeICM type) { m_type = type; }

}
