/*
 * State for one arithmetic decoder: registers c, a and ct, input pointers, and a result object.
 */
package com.ibm.mm.viewer.mstech;

class jbg_ardec_state
{
    int st[] = new int[4096]; //static context models
    long c = 0;
    long a = 0;
    int ct = 0;
    int[] pscd_ptr = null;
    int[] pscd_end = null;
   
    jbg_ardec_result result = new jbg_ardec_result();
    int startup = 0;
}
