package com.ibm.mm.viewer.mstech;

public class OBJENVGROUP
{

    /**
     * Object Environment Group Name: Identifies Object Env Group.
     */
    public char[] pchOEGName = new char[9]; // The last one stored here is always zero

    /**
     * Total # of Object Environment Group Triplets.
     */
    public int nTotalObjEnvGroupTriplets = 0;

    /**
     * Total # of Object Area Descriptor Triplets.
     */
    public int nTotalObjAreaDescTriplets = 0;

    /**
     * Object Environment Group Triplets
     */
    public TRIPLET m_pObjEnvGroupTriplets;

    /**
     * Object Area Descriptor Triplets
     */
    public TRIPLET m_pObjAreaDescTriplets;

    /**
     * Obj Area Position - OAD triplets
     */
    public OBJAREAPOS m_stObjAreaPos;

    /**
     * m_stObjAreaPos is not set here and stays null until assigned.
     */
    OBJENVGROUP()
    {
        // Index 8 stays zero as a terminator, leaving at most eight name characters.
        pchOEGName[8] = 0;
        m_pObjEnvGroupTriplets = null;
        m_pObjAreaDescTriplets = null;
    }
}
