package com.ibm.mm.admin.client.eip;

public class FeWizFedAttrTableRow {
    /**
    * Attribute Name
    */
    String stFedAttrName;
    /**
    * Attribute Description
    */
    String stFedAttrDesc;

	/**
	 * Both arguments must be non-null: new String throws NullPointerException on null, although
	 * the setters below accept null.
	 */
	public FeWizFedAttrTableRow(String stName, String stDesc){
		stFedAttrName = new String(stName);
		stFedAttrDesc = new String(stDesc);
	}
	/**
	 * Returns the stFedAttrName.
	 * @return String
	 */
	public String getFedAttrName() {
		return stFedAttrName;
	}

	/**
	 * Sets the stFedAttrName.
	 * @param stFedAttrName The stFedAttrName to set
	 */
	public void setFedAttrName(String stFedAttrName) {
		this.stFedAttrName = stFedAttrName;
	}

	/**
	 * Returns the stFedAttrDesc.
	 * @return String
	 */
	public String getFedAttrDesc() {
		return stFedAttrDesc;
	}

	/**
	 * Sets the stFedAttrDesc.
	 * @param stFedAttrDesc The stFedAttrDesc to set
	 */
	public void setFedAttrDesc(String stFedAttrDesc) {
		this.stFedAttrDesc = stFedAttrDesc;
	}

	/**
	 * Gets the number of columns in the row.
	 */
	public int
	getColumns()
	{
		// Must stay equal to the number of cases handled in getByColumn.
		return 2;
	}

	/**
	 * Gets the value of the column specified. Indexing starts at 0.
	 * @param iCol An integer value for the column that is to be returned.
	 */
	public String
	getByColumn(int iCol)
	{
		String value;

		switch(iCol) {
			case 0:
				value = stFedAttrName;
				break;
				
			case 1:
				value = stFedAttrDesc;
				break;

			// Indexes outside 0..1, including negative ones, give an empty string rather than an
			// exception.
			default:
				value = "";
		}

		return value;
	}
}
