package com.ibm.mm.admin.client.eip;

/** 
 * FeTextServerEntityData is an extension of FeServerEntityData which allows for
 * a text server to be linked to the server entity data
 */
public class FeTextServerEntityData extends FeServerEntityData 
{
    // ==================================================================================================
    
    /** Text Server name */
    private String _textSrv = null;		// text server name
    
    // ==================================================================================================
    // Method Descriptions


    /**
     * create the server Entity data.
     * 
     * @param		serverNameIn		String
     * @param		entityNamesIn		String[]
     * @param		textServerIn		String
     */                    
	public FeTextServerEntityData( String serverNameIn, String[] entityNamesIn, String textServerIn )
	{
		
		// The base class keeps the server and entity names; only the text server name is held
		// here, stored as given, even if null.
		super( serverNameIn, entityNamesIn );	
		_textSrv = textServerIn;
	}
	
    /** get the text server name
     * 
     * @return   String
     * 
     */
    public String	getTextServer()
    {
		return _textSrv;
	}
}
