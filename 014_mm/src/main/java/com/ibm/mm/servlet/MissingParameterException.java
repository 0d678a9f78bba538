/*
 * A checked exception that carries only a message string.
 */
package com.ibm.mm.servlet;

public class MissingParameterException
extends Exception
{
  MissingParameterException(String s)	{ super(s); }
}
