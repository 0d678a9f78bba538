package com.ibm.mm.sdk.dtcommon;

/**
 * Options of a image search, kept with the cached query
 */
public class DTOptQBIC
{
}
