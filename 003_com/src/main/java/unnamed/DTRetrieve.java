/*
 * Streams the content of a stored item back to an HTTP client. init() opens one datastore
 * connection from init parameters, or from built-in defaults when they are absent. That connection
 * is kept in static fields and shared by every request until destroy() disconnects it. Each
 * request's query string has the form type+pid: the number before the first '+' chooses the
 * response content type, and the decoded rest names the item. The item is fetched as a blob and
 * its bytes are written out; any failure turns into a 500 error.
 */
package unnamed;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.server.DKDatastoreDL;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//
// Streams the content of a stored item, identified by its type and pid
// in the query string, back to the client.
//


public class DTRetrieve extends HttpServlet implements DKConstant
{
   /**
    * Created once in init() and used by all requests; if init() failed, requests cannot be served.
    */
   private static DKDatastoreDL dsDL = null;
   private static DKHandle _handle;

   public void service(HttpServletRequest req,HttpServletResponse resp) throws ServletException,IOException
   {
      boolean rc = true;
      String query;
      // servlet called using path info ?
      String path = req.getPathInfo();
      if (path != null)
      {
         // add query string to path info
         String querystring = req.getQueryString();
         if (querystring != null)
         {
            query = path + '?' + querystring;
         } else {
            query = path;
         }
      } else {
         // servlet called using query string ?
         query = req.getQueryString();
         if (query == null)
         {
            // No Query params passed.
         } else
         {
            // decode() returns false on a malformed query or a failed retrieval, which becomes a
            // 500 response below.
            rc = decode(query, resp);
         }
      }

      if (!rc)
      {
         resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        DTUtil.getString("unexpectedParam"));
         return;
      }
      System.gc();
   }

   public String getServletInfo()
   {
      return DTUtil.getString("DTRetrieveInfo");
   }

   // A servlet init method.  This is called only once as soon as
   // the servlet is loaded.
   // Connects to the datastore.
   public void init(ServletConfig config)
   {
      String datastore = "LIBSRVR2";
      String userid = "dbuser";
      String password = "<password>";

      // Each init parameter overrides its default only when present.
      String datastoreValue = config.getInitParameter("datastore");
      if (datastoreValue != null)
         datastore = datastoreValue;

      String useridValue = config.getInitParameter("userid");
      if (useridValue != null)
         userid = useridValue;

      String passwordValue = config.getInitParameter("password");
      if (passwordValue != null)
         password = passwordValue;

      //Connect to the Library Server
      try
      {
         dsDL = new DKDatastoreDL();
         System.out.println("Datastore = " + datastore);
         System.out.println("User ID = " + userid);
         System.out.println(DTUtil.getString("ConnPROGRESS"));

         dsDL.connect(datastore,userid,password,"");

         System.out.println(DTUtil.getString("ConnectOK"));
         _handle = dsDL.connection();
      } catch(DKException e)
      {
         System.out.println("Exception name " + e.name());
         System.out.println("Exception message " + e.getMessage());
         e.printStackTrace();
         // Rethrowing makes servlet initialisation fail, so no request runs without a connection.
         throw new IllegalStateException(e.getMessage());
      } catch(Exception ex)
      {
         ex.printStackTrace();
         throw new IllegalStateException(ex.getMessage());
      }
   }

   public void destroy()
   {
      try
      {
         dsDL.disconnect();
      } catch(DKException e)
      {
         System.out.println("Exception name " + e.name());
         System.out.println("Exception message " + e.getMessage());
         e.printStackTrace();
      } catch(Exception ex)
      {
         ex.printStackTrace();
      }
   }

   private boolean decode(String query, HttpServletResponse resp)
   {
      int len = 0;
      // Without a '+' there is no pid part, so the request is rejected.
      if (query.indexOf('+') == -1)
      {
         // the query did not contain a pid
         return false;
      }
      String contentName;
      int pos = query.indexOf('+');
      if (pos != -1)
         contentName = query.substring(0, pos);
      else contentName = query;
      // The prefix must be a decimal integer; otherwise NumberFormatException leaves this method
      // outside its try block.
      Integer cName = new Integer(contentName);
      int type = cName.intValue();
      // For example, type 207 gives image/jpeg, 40 gives text/html, and any number not listed
      // gives text/plain.
      switch (type)
      {
         case 2 :
         case 11 :
         case 12 :
         case 13 :
         case 14 :
         case 31 :
         case 50 :
         case 51 :
             {
             	resp.setContentType("image/tiff");
             	break;
             }
         case 40 :
            {
               resp.setContentType("text/html");
               break;
            }
         case 73 :
             {
             	resp.setContentType("image/x-MS-bmp");
             	break;
             }
         case 163 :
            {
               resp.setContentType("application/rtf");
               break;
            }
         case 203 :
             {
             	resp.setContentType("audio/wav");
             	break;
              }
          case 205 :
              {
              	resp.setContentType("video/avi");
              	break;
              }
         case 206 :
              {
              	resp.setContentType("image/gif");
              	break;
              }
         case 207 :
              {
              	resp.setContentType("image/jpeg");
              	break;
              }
          case 209 :
              {
              	resp.setContentType("video/x-ibm-ivs");
              	break;
              }
          case 305 :
              {
              	resp.setContentType("video/mpeg");
              	break;
              }
          case 350 :
          case 351 :
              {
              	resp.setContentType("video/quicktime");
              	break;
              }
         default :
            {
               resp.setContentType("text/plain");
               break;
            }
      }
      String pid;
      // The order matters: '+' becomes a space before '~' becomes '+', so the new '+' characters
      // are kept. For example, ABC~1+X becomes ABC~1 X and then ABC+1 X. Character 127 is turned
      // into '#' first.
      pid = replace(query.substring(pos + 1), (char)127, '#');
      pid = replace(pid, '+', ' ');
      pid = replace(pid, '~', '+');
      System.out.println(pid);
      try
      {
         ServletOutputStream out =resp.getOutputStream();
         DKBlobDL doc1 = new DKBlobDL(dsDL);
         // The decoded string is parsed into a pid, set on a blob bound to the shared connection,
         // and retrieved.
         DKPidXDODL pid1 = new DKPidXDODL(pid);
         doc1.setPid(pid1);
         doc1.retrieve();

         byte[] content1 = new byte[doc1.length()];

         content1 = doc1.getContent();
         switch (type) {
             case 40 :
               {
                  // Type 40 content is wrapped in a minimal HTML page; every other type is written
                  // as raw bytes.
                  out.println("<html><body><p>");
                  out.write(content1);
                  out.println("<p></body></html>");
                  break;
               }
             default :
               out.write(content1);
               break;

         }
         doc1 = null;
         content1 = null;
         pid1 = null;
         pid = null;
         out = null;
            System.gc();
      } catch(DKException e)
      {
         System.gc();
         System.out.println("Exception name " + e.name());
         System.out.println("Exception message " + e.getMessage());
         e.printStackTrace();
         // Each failure is logged and reported as false, so service() sends a 500 error.
         return false;
      } catch(IOException iox)
      {
         System.gc();
         System.out.println("Exception name ");
         System.out.println("Exception message " + iox.getMessage());
         iox.printStackTrace();
         return false;
      } catch(Exception ex)
      {
         ex.printStackTrace();
         return false;
      }
      return true;
   }

   private static String replace(String thestring, char argchar, char targetchar)
   {
      // Each search runs on the unchanged original string, so every occurrence is replaced. For
      // "a+b+c" with '+' to ' ', the positions replaced are 1, 1 again and 3, giving "a b c".
      int posc = thestring.indexOf(argchar);
      int pos = 0;
      StringBuffer buf = new StringBuffer(thestring);
      while (posc != -1)
      {
         buf.setCharAt(posc, targetchar);
         posc = thestring.indexOf(argchar, pos);
         pos = posc + 1;
      }
      return buf.toString();
   }

}
