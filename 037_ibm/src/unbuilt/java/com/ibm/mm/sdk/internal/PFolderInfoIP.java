package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 *	This class contains the Folder ID information and the folder attributes.
 *
 */
public class PFolderInfoIP implements DKConstantIP
{
    // The Folder ID.
    public String FolderID;
     /**
      * Carries the same ID pair as PFolderIDStructIP; unlike PFolderAttrsIP, folder type and code
      * page here are ints.
      */
     public String FolderToken;
    
    // Folder Create date.
    public String dCreateDate;

    // Folder Change date.
    public String tsTimeChanged;

    // Folder Description.
    public String szFolderDesc;

    // Indicates whether this folder is empty.
    public boolean fEmptyFolder;

    // User Specific data associated with this folder 
    public String szUserData;

    // Folder security control name.
    public String szFolderSec;

    // Indicates if this folder is of type System Folder, User Folder or Control Folder.
    public int usFolderType;

    // The code page ID for this Folder.
    public int usCodePage;
}
//end of PFolderInfoIP.java
