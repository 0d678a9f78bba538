package com.ibm.mm.viewer.mstech;

/*
 * jbg_ardec_result stands in for an enum of arithmetic decoder results.
 */
class jbg_ardec_result
{
        /**
         * val holds one of the codes below. Its start value 0 matches none of them.
         */
        int val = 0;
        int JBG_OK = 1;
        int JBG_READY = 2;
        int JBG_MORE = 3;
        int JBG_MARKER = 4;
}
