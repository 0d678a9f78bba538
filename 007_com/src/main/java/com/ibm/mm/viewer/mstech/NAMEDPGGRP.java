/*
 * Holds one named page group: a nine-byte name, its triplets and their count, and a link to the
 * next group.
 */
package com.ibm.mm.viewer.mstech;

public class NAMEDPGGRP
{
    /**
     * resource name
     */
    byte[] pchGrpName = new byte[9];

    /**
     * Page group related TRIPLETs
     */
    TRIPLET pNmdGrpTriplets;
    int nTotTriplets;
    NAMEDPGGRP pNext;

    NAMEDPGGRP()
    {
        pchGrpName[0] = 0;
        pNmdGrpTriplets = null;
        nTotTriplets = 0;
        pNext = null;
    }
}
