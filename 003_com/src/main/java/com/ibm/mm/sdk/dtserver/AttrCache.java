package com.ibm.mm.sdk.dtserver;

/**
 * Holds cache item for an index class attribute
 */
class AttrCache
{
}
