/*
 * DKLogException subclass with an empty constructor and a message constructor, adding nothing
 * else.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

public class InvalidResourceException extends DKLogException
{
    public InvalidResourceException()
    {
        super();
    }

    public InvalidResourceException(String message)
    {
        super(message);
    }
}
