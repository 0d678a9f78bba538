/*
 * Names six standard HTTP status codes as int constants, which any implementing class can use
 * without qualifying them.
 */
package com.ibm.mm.sdk.internal;

public interface PHttpStatusCodes
{
  public final static int HTTP_CONTINUE  = 100;
  public final static int HTTP_OK = 200;
  public final static int HTTP_CREATED = 201;
  public final static int HTTP_NOT_FOUND = 404;
  public final static int HTTP_SERVER_INTERNAL_ERROR = 500;
  public final static int HTTP_UNAUTHORIZED = 401;
}
