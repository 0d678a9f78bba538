// Stands in for the OMG security service's failed-login exception.
package org.omg.SecurityLevel2;

public class LoginFailed extends org.omg.CORBA.UserException
{
}
