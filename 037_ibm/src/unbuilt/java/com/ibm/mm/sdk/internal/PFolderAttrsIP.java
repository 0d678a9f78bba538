package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 *	This class contains the folder attributes.
 *
 */
public class PFolderAttrsIP implements DKConstantIP
{
    // Folder Create date.
    public String dCreateDate;

    // Folder Description.
    public String szFolderDesc;

    // Indicates whether this folder is empty.
    public boolean fEmptyFolder;

    // User Specific data associated with this folder.   
    public String szUserData;

    // Folder security control name.
    public String szFolderSec;

    // Indicates if this folder is of type System Folder, User Folder or Control Folder.
    public String FolderType;     

    // The code page ID for this Folder.
    public String CodePage;
}
//end of PFolderAttrsIP.java
