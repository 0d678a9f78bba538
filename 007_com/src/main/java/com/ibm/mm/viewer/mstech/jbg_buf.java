/*
 * Interface fields are implicitly static and final, so every implementer shares one array d.
 */
package com.ibm.mm.viewer.mstech;

interface jbg_buf extends Constants
{
 byte d[] = new byte[4000];
 int  len = 0;
 jbg_buf[] next = null;
 jbg_buf[] previous = null;
 jbg_buf[] last = null;
 jbg_buf[][] free_list = null;
}
