package com.ibm.mm.sdk.dtcommon;

/**
 * Options of a text search, kept with the cached query
 */
public class DTOptText
{
}
