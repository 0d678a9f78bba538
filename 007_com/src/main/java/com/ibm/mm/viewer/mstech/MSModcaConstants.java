package com.ibm.mm.viewer.mstech;

/*
 * CLASS: MSModcaConstants
 * 
 */
public class MSModcaConstants {

    ///// static constants for headers ///////
    static final int   BDT= 0xd3a8a8;   // Begin Document
    static final int   BPG= 0xd3a8af;   // Begin Page
    static final int   BMO= 0xd3a8df;   // Begin Overlay
    static final int   BAG= 0xd3a8c9;
    static final int   BIM= 0xd3a8fb;   // Begin Image
    static final int   BPT= 0xd3a89b;   // Begin Presentation Text Object
    static final int   BGR= 0xd3a8bb;   // Begin Graphics
    static final int   GAD= 0xd3eebb;   // Graphics Data
    ////
    static final int   BRC= 0xd3a8ce;   // Begin Resource
    static final int   BRG= 0xd3a8c6;   // Begin Resource Group
    static final int   BPS= 0xd3a85f;   // Begin Page Segment
    static final int   BII= 0xd3a87b;   // Begin Inline Image
    static final int   BOG= 0xd3a8c7;
    static final int   BMM= 0xd3a8cc;   // Begin Medium Map
    static final int   BNG= 0xd3a8ad;   // Begin Named Page Group.
    /////
    // Identifiers for All structure fields
    
    /////  IOCA RELATED VARIABLES ////////////////
    static final int   IOC= 0xd3a77b;
    static final int   IID= 0xd3a67b;
    static final int   IRD= 0xd3ee7b;
    static final int   ICP= 0xd3ac7b;
    /////  IOCA RELATED VARIABLES end ////////////////

    /////  MODCA RELATED VARIABLES ////////////////
    static final int   MPO= 0xd3abd8;
    static final int   MCF= 0xd3ab8a;
    static final int   MCF_1= 0xd3b18a;
    static final int   MMO= 0xd3b1df;
    static final int   MIO= 0xd3abfb;
    static final int   MGO= 0xd3abbb;
    static final int   PGP= 0xd3b1af;
    static final int   PGP_1= 0xd3acaf;
    /////  MODCA RELATED VARIABLES END ////////////////

    static final int   PGD= 0xd3a6af;
    static final int   MDD= 0xd3a688;
    static final int   OBD= 0xd3a66b;
    static final int   OBP= 0xd3ac6b;
    static final int   IDD= 0xd3a6fb;
    static final int   IMM= 0xd3abcc;
    static final int   IPO= 0xd3afd8;
    static final int   IPS= 0xd3af5f;
    static final int   IPD= 0xd3eefb;
    
    static final int   PTD= 0xd3b19b;   
    static final int   PTD_1= 0xd3a69b;
    static final int   PTX= 0xd3ee9b;     /// Text data
    
    //////// BII  EII (Inline Image)////////
    static final int   EII= 0xd3a97b;
    //////// BPS  EPS (Page Segment )////////
    static final int   EPS= 0xd3a95f;
    //////// BRC  ERS (Resource)////////
    static final int    ERS=0xd3a9ce;
    //////// BRG  ERG (Resource Group)////////
    static final int    ERG=0xd3a9c6;
    //////// BOG  EOG ////////
    static final int    EOG=0xd3a9c7;
    //////// BPT  EPT (Presentation Text)////////
    static final int    EPT=0xd3a99b;
    //////// BGR  EGR (Graphics)////////
    static final int    EGR=0xd3a9bb;
    //////// BNG  ENG (Named Page Group)////////
    static final int    ENG=0xd3a9ad;
    //////// BIM  EIM (Image )////////
    static final int    EIM=0xd3a9fb;
    //////// BAG  EAG ////////
    static final int    EAG=0xd3a9c9;
    //////// BPG  EPG (Page )////////
    static final int    EPG=0xd3a9af;
    //////// BMO  EMO (Overlay )////////
    static final int    EMO=0xd3a9df;
    //////// BDT  EDT (Document )////////
    static final int    EDT=0xd3a9a8;


    //////// NO OPERATION ////////
    static final int    NOP=0xd3eeee;
    static final int    MPS=0xd3b15f;
} //end of this class
