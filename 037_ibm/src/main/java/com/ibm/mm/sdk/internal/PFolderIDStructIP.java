package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 *	This class will contain ID information about a folder.  
 */
public class PFolderIDStructIP implements DKConstantIP
{
    /**
     * Holds only the identifier pair; folder attributes are kept elsewhere.
     */
    public String FolderID;
    public String FolderToken;

}
//end of PFolderIDStructIP.java
