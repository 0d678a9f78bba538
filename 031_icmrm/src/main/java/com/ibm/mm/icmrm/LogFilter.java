/*
 * Servlet filter that measures how long each request spends in the rest of the filter chain. It
 * writes the elapsed milliseconds and the request scheme to the servlet context log. init stores
 * the FilterConfig through setFilterConfig, and doFilter reads the ServletContext back from it, so
 * init must run before any request is filtered.
 */
package com.ibm.mm.icmrm;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class LogFilter implements Filter
{

   // Copyright notice
   static final String copyright =
     "Licensed Materials-Property of IBM \n" +
     "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
     "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
     "US Government Users Restricted Rights - \n" +
     "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
     "Contract with IBM Corporation\n";

   /**
    * Set by init or setFilterConfig and null until then; doFilter dereferences it without a check.
    */
   FilterConfig config;

   public void init(FilterConfig filterConfig)
   {
        setFilterConfig(filterConfig);
   }

   public void destroy()
   {
   }

//-----------------------------------------------------------------
// setFilterConfig
//-----------------------------------------------------------------
   public void setFilterConfig(FilterConfig filterConfig) 
   { 
     this.config = filterConfig;
   }

//-----------------------------------------------------------------
// getFilterConfig
//-----------------------------------------------------------------
  public FilterConfig getFilterConfig() 
  { 
    return this.config; 
  }

   public void doFilter(ServletRequest sreq, ServletResponse sres, FilterChain chain)
   {
        // *** this should show up in Application Server logs 
        ServletContext scontext = this.getFilterConfig().getServletContext();

        // Wall-clock milliseconds, so the measured time covers every later filter and the servlet
        // itself.
        long startTime = System.currentTimeMillis();
        // Exceptions from the chain are printed and rethrown unchecked, so the container sees the
        // failure; the timing line is only logged when the chain completes normally.
        try
        {
           chain.doFilter(sreq, sres);
        }
        catch (IOException ioex)
        {
           System.out.println("LogFilter IOException");
           ioex.printStackTrace();
           throw new RuntimeException(ioex);
        }
        catch (ServletException sex)
        {
           System.out.println("LogFilter ServletException");
           sex.printStackTrace();
           throw new RuntimeException(sex);
        }
        catch (Exception ex)
        {
           // This branch also catches unchecked exceptions from the chain, and wraps each one in a
           // further RuntimeException.
           System.out.println("LogFilter Exception");
           ex.printStackTrace();
           throw new RuntimeException(ex);
        }
        
        // Example: a start of 1000 and an end of 1250 log "Time in Millis (250) Request= http" for
        // a plain HTTP request.
        long endTime = System.currentTimeMillis();

        // *** this should show up in Application Server logs 
        scontext.log("Time in Millis ("+(endTime-startTime)+")"+" Request= "+sreq.getScheme()); 
   }

}
