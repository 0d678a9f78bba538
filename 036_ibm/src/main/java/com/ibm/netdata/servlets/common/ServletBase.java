package com.ibm.netdata.servlets.common;

import com.ibm.netdata.common.NetDataAPI;
import com.ibm.netdata.common.Resources;
import com.ibm.servlets.common.ServletObject;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <br> <h1>Net.Data Servlet Base</h1>
 * <i>ServletBase</i> uses Net.Data and
 * is a base class for the Net.Data Servlets.
 */

public class ServletBase extends com.ibm.servlets.common.ServletBase
{
    // kept per thread: one servlet instance serves requests side by side
    private final ThreadLocal<Integer> rc = ThreadLocal.withInitial(() -> 0);
    private final ThreadLocal<String> pathInfo = new ThreadLocal<String>();
    private final ThreadLocal<String> func = new ThreadLocal<String>();

  private static final String copyright =
    "Licensed Materials -- Property of Acme Software Ltd\n" +
    "(c) Copyright Acme Software Ltd, 1997.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by\n" +
    "GSA ADP Schedule Contract with Acme Software Ltd.";

    /**
     * Creates a <i>ServletObject</i> using the HTTP
     * request and HTTP response and processes it
     *
     * @param req HTTP request
     * @param resp HTTP response
     */
    public void main(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        ServletObject servletObject = new ServletObject(req, resp);
        main(servletObject);
    }
    
    public void main(ServletObject servletObject)
    {
        try
        {
            super.main(servletObject);
            execute(servletObject);
        }
        catch (Exception ex)
        {
            handleException(servletObject, ex);
        }
    }

    /**
     * Verifies necessary parameters before the Net.Data engine is started
     *
     * @param servletObject ServletObject created in the main() method
     */
    public void verify(ServletObject servletObject) throws ServletException
    {
        String realPath = servletObject.getReq().getRealPath("");

        if (realPath == null) 
        {
            if (getParameterValue(servletObject, "htmlpath") == null)
            {
                throw new ServletException(getClass().getName() +
                    ".verify() " + Resources.getText(Resources.DTWV011E));
            }
        }
        else
        {
            setParameterValue(servletObject, "htmlpath", realPath);
        }
    }

    /**
     * Process Request and outputs the results
     */
    public void execute(ServletObject servletObject) throws ServletException, IOException, Exception
    {
        int iBufLen = 1; // default input buffer length in KB
        int oBufLen = 32; 

        // check to see if user wants to set the input buffer length
        if (getParameterValue(servletObject, "inbuflen") != null)
        {
            try 
            {
                // check for the number - track to make sure it was a valid number
                iBufLen = getParameterValueAsInt(servletObject, "inbuflen");
                // set to the input buffer minimum if less than it
                if (iBufLen < 1)
                {
                    iBufLen = 1;
                }
            } 
            catch (Exception e) 
            {
                // do nothing - leave the input buffer at its default
            }
        }

        // check to see if user wants to set the output buffer length
        if (getParameterValue(servletObject, "outbuflen") != null)
        {
            try 
            {
                // check for the number - track to make sure it was a valid number
                oBufLen = getParameterValueAsInt(servletObject, "outbuflen");
                // set to the output buffer minimum if less than it
                if (oBufLen < 1)
                {
                    oBufLen = 1;
                }
            } 
            catch (Exception e) 
            {
                // do nothing - leave the output buffer at its default
            }
        }

        // set the input and output buffers in bytes
        int inBufLenInBytes = iBufLen * 1024;
        int outBufLenInBytes = oBufLen * 1024;

        // ndata parms

        String rawCookies;
        String queryString = servletObject.getReq().getQueryString();
        String inBufStrg = "";
        int contentLength = servletObject.getReq().getContentLength();
        byte inBuf[] = new byte[inBufLenInBytes];
        int inputLen = 0;
        char fileSeparator;

        servletObject.getReq().getInputStream();
        verify(servletObject);
        String pathInfo = getPathInfo();
        
        if (contentLength == -1) 
        {
            contentLength = 0;
        }

        /* handle POST requests */      
        if (servletObject.getReq().getMethod() != null)
        {
            if (servletObject.getReq().getMethod().equals("POST")) 
            {
                // turn the parameters back into a form so we can encode it as an input buffer
                String paramName;
                Enumeration parameterNames = servletObject.getReq().getParameterNames();

                while (parameterNames.hasMoreElements()) 
                {
                    // forget the query string if there are POST parameters
                    queryString = "";

                    paramName = (String)parameterNames.nextElement();
                    inBufStrg += paramName + "=" + 
                    servletObject.getReq().getParameter(paramName);
                    if (parameterNames.hasMoreElements())
                    {
                        inBufStrg += "&";
                    }
                }
        
                String str = encode(inBufStrg);
                inputLen = str.length();
                inBuf = str.getBytes();
            }
        }

        /* handle function requests (func specified) without POST data */
        if (getFunc() != null && queryString == null)
        {
            // convert the parameters into a query string
            String paramName;
            Enumeration parameterNames = servletObject.getReq().getParameterNames();
          
            String qsIn = "";
  
            while (parameterNames.hasMoreElements()) 
            {
                paramName = (String)parameterNames.nextElement();
                qsIn += paramName + "=" + 
                  servletObject.getReq().getParameter(paramName);
                if (parameterNames.hasMoreElements())
                {
                    qsIn += "&";
                }
            }              
            queryString = encode(qsIn);

            // may need to blank out the pathinfo
            pathInfo = null;
        }

        /* determine platform for correct translation of path */
        fileSeparator = System.getProperty("file.separator").charAt(0);

        String pathTransltd = getParameterValue(servletObject, "htmlpath");
        if (pathInfo != null)
        {
            // the path info must stay inside the html path
            if (hasParentSegment(pathInfo))
            {
                throw new ServletException(getClass().getName() +
                    ".execute() " + Resources.getText(Resources.DTWV000E));
            }
            pathTransltd += pathInfo;
        }
        String pathTransStr = pathTransltd.replace ('/',fileSeparator);
        pathTransltd = pathTransStr.replace ('\\',fileSeparator);

        // get the cookies and iterate through them to reconstruct the raw cookies string
        Cookie[] cookies = servletObject.getReq().getCookies();
        if (cookies != null)
        {
            rawCookies = "";
            for (int i=0;i<cookies.length;i++)
            {
                Cookie myCookie = cookies[i];
                rawCookies += myCookie.getName()+"="+myCookie.getValue();
                if (i < cookies.length - 1)
                {
                    rawCookies += ";";
                }
            }
        }
        else
        {
            rawCookies = null;
        }

        if ((getParameterValue(servletObject, "netdatadebug") != null) && 
            (getParameterValueAsBoolean(servletObject, "netdatadebug") == true)) 
        {
            printForce(servletObject, "<li>content type="+escapeHtml(servletObject.getReq().getContentType()));
            printForce(servletObject, "<li>content len ="+contentLength);
            printForce(servletObject, "<li>path info   ="+escapeHtml(pathInfo));
            printForce(servletObject, "<li>path trans  ="+escapeHtml(pathTransltd));
            printForce(servletObject, "<li>query string="+escapeHtml(queryString));
            printForce(servletObject, "<li>method      ="+escapeHtml(servletObject.getReq().getMethod()));
            printForce(servletObject, "<li>server port ="+servletObject.getReq().getServerPort());
            printForce(servletObject, "<li>inputLen    ="+inputLen);
            printForce(servletObject, "<li>inBuf       ="+escapeHtml(new String(inBuf, 0, inputLen)));
            printForce(servletObject, "<li>outBufLen   ="+outBufLenInBytes);
            printForce(servletObject, "<li>rawCookies="+escapeHtml(rawCookies));
            printForce(servletObject, "<h4>calling out to netdata...</h4>");
        }

        // Plug in the parms and make the call to Net.Data
        NetDataAPI netdata = new NetDataAPI(
            servletObject.getReq().getContentType(), 
            contentLength, pathInfo, pathTransltd, 
            queryString, servletObject.getReq().getMethod(), 
            servletObject.getReq().getServerPort(), inputLen, 
            inBuf, outBufLenInBytes, rawCookies);

        setRc(netdata.getRc());

        // log that it is time to write the body
        if ((getParameterValue(servletObject, "netdatadebug") != null) && 
            (getParameterValueAsBoolean(servletObject, "netdatadebug") == true)) 
        {
            printForce(servletObject, "<h4>back from Net.Data...</h4>");
            printForce(servletObject, "<li>rc="+getRc());
        }
        servletObject.getOut().write(netdata.getOutBuf());
    }
   
    public int getRc()
    {
        return rc.get();
    }
    
    public void setRc(int rc)
    {
        this.rc.set(rc);
    }

    public String getPathInfo()
    {
        return pathInfo.get();
    }

    public void setPathInfo(String pathInfo)
    {
        this.pathInfo.set(pathInfo);
    }

    public String getFunc()
    {
        return func.get();
    }
    
    public void setFunc(String func)
    {
        this.func.set(func);
    }

    private static boolean hasParentSegment(String path)
    {
        String[] segments = path.split("[/\\\\]");
        for (int i = 0; i < segments.length; i++)
        {
            if (segments[i].trim().equals(".."))
            {
                return true;
            }
        }
        return false;
    }
}
