// Stands in for the macro engine (a native program that runs macros): no engine is present, so each request ends with return code 1 and a page saying so.
package com.ibm.netdata.common;

import java.nio.charset.StandardCharsets;

public class NetDataAPI
{
  private final byte[] outBuf;

  public NetDataAPI(String contentType, int contentLength, String pathInfo, String pathTranslated,
                    String queryString, String method, int serverPort, int inputLen, byte[] inBuf,
                    int outBufLen, String rawCookies)
  {
    outBuf = ("<html><body>No macro engine is installed to run " + pathTranslated + "</body></html>")
        .getBytes(StandardCharsets.ISO_8859_1);
  }

  public int getRc()
  {
    return 1;
  }

  public byte[] getOutBuf()
  {
    return outBuf;
  }
}
