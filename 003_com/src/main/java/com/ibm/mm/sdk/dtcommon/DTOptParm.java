package com.ibm.mm.sdk.dtcommon;

/**
 * Options of a parametric search, kept with the cached query
 */
public class DTOptParm
{
}
