/*
 * Object environment group with a 9-character name ending in 0 at index 8, environment-group and
 * area-descriptor triplet lists with counts, and an object area position.
 */
package com.ibm.mm.viewer.inso;

public class OBJENVGROUP// OBJECT ENVIRONMENT GROUP
{
    public char pchOEGName[];
    public int		nTotalObjEnvGroupTriplets;
    public int     nTotalObjAreaDescTriplets;
    public TRIPLET m_pObjEnvGroupTriplets,m_pObjAreaDescTriplets;
    public OBJAREAPOS m_stObjAreaPos;

        OBJENVGROUP()
	{
            pchOEGName=new char[9];
            nTotalObjEnvGroupTriplets=0;
            nTotalObjAreaDescTriplets=0;
            pchOEGName[8]=0;
            m_pObjEnvGroupTriplets=null;
            m_pObjAreaDescTriplets=null;

	}
}
