package com.ibm.mm.admin.client.eip;

/**
 *	Defines a row of the template value mapping table.
 */
class FeTemplateValueMappingTableRow 
{
	//////////////////////////////////////////////////////////////////////////////
	//////////                      FeTemplateValueMappingTableRow CLASS                     		//////////////
	////////////////////////////////////////////////////////////////////////////
	/** Data for this class */
	String stCriteria;
	String stServer;
	String stNativeEntity;
	String stNativeAttribute;
	String stPredefinedValue;
	String stPredefinedMapping;
	
	
	//////////////////////////////////////////////////////////////////////////
    //////////                        CONSTRUCTOR(S)		                //////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Constructor for a template value mapping table row
     */
    public FeTemplateValueMappingTableRow( String stCriteriaName,
											String stServerName,
											String stEntityName,
											String stAttributeName,
											String stPredefValue,
											String stPredefValueMapping )
    {
	 	// Every argument must be non-null, since the String copy constructor throws
	 	// NullPointerException on null; so no field is ever null.
	 	this.stCriteria           = new String( stCriteriaName );
		this.stServer             = new String( stServerName );
	 	this.stNativeEntity       = new String( stEntityName );
	 	this.stNativeAttribute    = new String( stAttributeName );
	 	this.stPredefinedValue    = new String( stPredefValue );
	 	this.stPredefinedMapping  = new String( stPredefValueMapping );
    }

    //////////////////////////////////////////////////////////////////////////
    //////////                        METHODS					             //////////
    //////////////////////////////////////////////////////////////////////////
	/**
	 *  Get the Field Name
	 */	
 	public String getCriteriaName() 				{ return stCriteria; }
 	
	/**
	 *  Get the Server Name
	 */	
 	public String getServerName() 				{ return stServer; }
					
 	/**
	 *  Get the Native Entity
	 */	
 	public String getNativeEntity() 			{ return stNativeEntity; }
 	
	/**
	 *  Get the Native Attribute
	 */	
 	public String getNativeAttribute()			{ return stNativeAttribute; }
	
	/**
	 *  Get the Predefined Value
	 */	
 	public String getPredefinedValue()			{ return stPredefinedValue; }
 	
	/**
	 *  Get the Predefined Mapping
	 */	
 	public String getPredefinedMapping()			{ return stPredefinedMapping; }
 	
    /**
	 * 	Define the number of columns.
 	 */
 	public int getColumns() { return 6; }

	/**
	 * Get the value of a column
	 */
    public String getByColumn( int iCol )
    {        
 		String stReturnValue = "";
		switch( iCol )
		{
			// Column indexes follow the model's colName order; note that 4 returns the mapping and
			// 5 the value, the reverse of the getter order.
			case 0:
				stReturnValue = stCriteria;
				break;
			case 1:
				stReturnValue = stServer;
				break;
			case 2:
				stReturnValue = stNativeEntity;
				break;
			case 3:
				stReturnValue = stNativeAttribute;
				break;
			case 4:
				stReturnValue = stPredefinedMapping;
				break;
			case 5:
				stReturnValue = stPredefinedValue;
				break;
			// Any index outside 0 to 5 yields an empty string rather than an error.
			default:	
				stReturnValue = "";
				break;
		}
		return stReturnValue;		
    }	
    
	/**
	 *  Print all the values of the row
	 */    
    public String printRow()
    {        
		// Each field gets a leading space, in getByColumn order; for example criteria "c" and
		// server "s" start the text as " c s".
		return " " + stCriteria 
					+ " " + stServer
					+ " " + stNativeEntity
					+ " " + stNativeAttribute
					+ " " + stPredefinedMapping
					+ " " + stPredefinedValue;
    }
}
