package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.LocalizedStatus;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * The UnhandledExceptionException should be thrown when an unknown exception is thrown. It is
 * preferable to thrown a more specific exception, as this class just wraps an existing exception.
 */
public class UnhandledExceptionException extends Exception implements
                                                          LocalizedStatus {

   /**
    * Every wrapped exception maps to 400 Bad Request, whatever the cause was.
    */
   protected static final int SC_DEFAULT               = HttpServletResponse.SC_BAD_REQUEST;

   private static final long  serialVersionUID         = -4489444843473682100L;

   /**
    * Kept as its own field so getDescription reads the wrapped exception directly; it must not be
    * null.
    */
   private final Throwable    cause;

   /**
    * Create an {@link UnhandledExceptionException}.
    *
    * @param cause
    *           The exception being wrapped.
    */
   public UnhandledExceptionException(Throwable cause) {
      super(cause);
      this.cause = cause;
   }

   /**
    * Get the HTTP status code to be returned.
    *
    * @return HTTP status code.
    */
   public int getStatus() {
      return SC_DEFAULT;
   }

   /**
    * Get the detailed description of the error.
    *
    * @return Error description.
    */
   public String getDescription(Locale locale) {
	   // Tries the localized message, then the plain message, then toString(), so a cause without
	   // any message still yields text. The locale argument is not used.
	   if (this.cause.getLocalizedMessage()!=null) return "An unhandled exception occured: "+this.cause.getLocalizedMessage();
	   else if (this.cause.getMessage()!=null) return "An unhandled exception occured: "+this.cause.getMessage();
	   else return "An unhandled exception occured: "+this.cause.toString();
   }

   /**
    * The staticly define list of locales supported by this class.
    *
    * @return Collection of supported locales.
    */
   public Collection<Locale> getLocales() {
      return Helper.getLocales();
   }

@Override
public String getTitle(Locale loc) {
	// The title is the same text as the description.
	return this.getDescription(loc);
}
}
