/*
 * Gives HTTP servlets a shared request pipeline: GET and POST both go to main(req, res), and
 * main(ServletObject) loads the request's parameters into the ServletObject's Vector of
 * ServletParameterObject entries. All parameter state lives in that Vector, so every getter and
 * setter here scans it linearly by name, and processParameters must run before they see any
 * request data. After loading, each value is passed through format, which swaps $(name) tokens for
 * other parameters' values. The stored parameters can then be written out as hidden form inputs so
 * they carry over to the next request, and text reaches the client through print, printForce and
 * handleException.
 */
package com.ibm.servlets.common;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// =====================================================================
// Description: 
// Methods for handling the servlet parameters, input/ouput, exceptions,
// encoding and formatting.  It performs processing like:
//
// Methods for printing primitive HTML.  These
// contain encoding, parameter sustaining and formatting.
//
// Support for HTTP servlets.
//
// =====================================================================

public class ServletBase extends HttpServlet
{
   private static final String copyright = "Licensed Materials -- " + 
      "Property of Acme\n(c) Copyright Acme Software Group " + 
      "Ltd., 1997.\nAll Rights Reserved.\n" + 
      "US Government Users " + 
      "Restricted Rights -\nUse, duplication or disclosure restricted by\n" +
      "GSA ADP Schedule Contract with Acme Ltd.";

   // Main methods

   public void doGet(HttpServletRequest req, HttpServletResponse res) 
                throws ServletException, IOException
   {
      // Both GET and POST land on the same two-argument main, so request handling never depends on
      // the HTTP method.
      main(req, res);
   }

   public void doPost(HttpServletRequest req, HttpServletResponse res) 
                throws ServletException, IOException
   {
      main(req, res);
   }

   /**
    * Empty here, so a plain GET or POST produces no output unless this method is overridden.
    */
   public void main(HttpServletRequest req, HttpServletResponse res) 
                throws ServletException, IOException
   {
   }

   /**
    * Only loads parameters; the ServletObject must already wrap the request, since
    * processParameters reads its parameter names from it.
    */
   public void main(ServletObject o) throws ServletException, IOException
   {
      processParameters(o);
   }

   // Parameter methods

   public void processParameters(ServletObject o)
   {
      // Processing parameters

      o.setParameters(new Vector(5, 5));

      // The new Vector set just above drops any list the ServletObject held before, so values set
      // earlier in the request are lost.
      Enumeration parameters = o.getReq().getParameterNames();

      // After this loop a second pass in list order rewrites each value through format, so a value
      // can pull in another parameter's value, e.g. NEXT=$(PAGE) with PAGE=2 becomes NEXT=2; that
      // rewrite also resets each entry's lock flag to false.
      if (parameters.hasMoreElements())
      {
         // Main loop

         while (parameters.hasMoreElements())
         {
            String ps = (String)parameters.nextElement();

            // Only one value of a multi-valued parameter is kept, since getParameter returns a
            // single value, and each entry starts unlocked.
            setParameterValue(o,
                              ps,
                              o.getReq().getParameter(ps));
         }
      }

      // Resolve parameters

      for (int j = 0; j < o.getParameters().size(); j++)
          setParameterValue(o, getParameterNameAtIndex(o, j),   // Param
             format(o, getParameterValueAtIndex(o, j)));        // Value
   }

   /**
    * The index accessors assume 0 <= i < size and that every element is a ServletParameterObject;
    * the name lookup and the hidden-input writer loop over them.
    */
   public String getParameterNameAtIndex(ServletObject o, int i)
   {
      return ((ServletParameterObject)o.getParameters().elementAt(i)).
         getName();
   }

   public String getParameterValueAtIndex(ServletObject o, int i)
   {
      return ((ServletParameterObject)o.getParameters().elementAt(i)).
         getValue();
   }

   public String getParameterInitValueAtIndex(ServletObject o, int i)
   {
      return ((ServletParameterObject)o.getParameters().elementAt(i)).
         getInitValue();
   }

   public boolean getParameterLockedAtIndex(ServletObject o, int i)
   {
      return ((ServletParameterObject)o.getParameters().elementAt(i)).
         getLocked();
   }

   public ServletParameterObject getServletParameterObjectByName(ServletObject o,
                                                      String name)
   {
      // The requested name is upper-cased and must equal the stored name exactly, so an entry
      // matches only if its name is already upper case.
      String ups =  name.toUpperCase();

      for (int i = 0; i < o.getParameters().size(); i++)
         if (getParameterNameAtIndex(o, i).equals(ups))
            return ((ServletParameterObject)o.getParameters().elementAt(i)); 

      // null means no entry; callers treat it as absent and fall back to a default or append a new
      // entry.
      return null;
   }

   public void setParameterValue(ServletObject o, String param, String value)
   {
      setParameterValue(o, param, value, false);
   }

   public void setParameterValue(ServletObject o, String param, String value, 
      boolean locked)
   {
      ServletParameterObject p = null;
      ServletParameterObject q = null;

      // An existing entry is updated in place and keeps its position, but its lock flag is
      // overwritten too, so the three-argument overload always leaves it unlocked.
      if ((p = getServletParameterObjectByName(o, param)) != null)
      {
         p.setValue(value);
         p.setLocked(locked);
      }
      else
      {
         // New names are appended, so list order follows first insertion.
         q = new ServletParameterObject(param, value, locked);
         o.getParameters().addElement(q);
      }
   }

   public void setParameterValue(ServletObject o, String p, int value)
   {
      setParameterValue(o, p, value, false);
   }

   public void setParameterValue(ServletObject o, String p, int value, 
      boolean locked)
   {
      // Numbers are stored as decimal text, e.g. 42 becomes "42".
      setParameterValue(o, p, Integer.toString(value), locked);
   }

   public void setParameterValue(ServletObject o, String p, boolean value)
   {
      setParameterValue(o, p, value, false);
   }

   public void setParameterValue(ServletObject o, String p, boolean value,
      boolean locked)
   {
      // Booleans are stored as "1" or "0", which the boolean getters read back.
      if (value)
         setParameterValue(o, p, "1", locked);
      else
         setParameterValue(o, p, "0", locked);
   }

   public void removeParameter(ServletObject o, String param)
   {
      ServletParameterObject p = null;

      // Only the first matching entry is removed; an absent name is ignored.
      if ((p = getServletParameterObjectByName(o, param)) != null)
         o.getParameters().removeElement(p);
   }

   public String getParameterValue(ServletObject o, String param)
   {
      return getParameterValue(o, param, null);
   }

   public String getParameterValue(ServletObject o, String param, String defr)
   {
      ServletParameterObject p =
         getServletParameterObjectByName(o, param);

      if (p != null)
         return p.getValue();
      else
         return defr;
   }

   public int getParameterValue(ServletObject o, String param, int defr)
   {
      String p = getParameterValue(o, param);

      // A present but non-numeric value makes Integer.parseInt throw NumberFormatException; the
      // default covers only a missing entry.
      if (p != null)
         return Integer.parseInt(p);
      else
         return defr;
   }

   public int getParameterValueAsInt(ServletObject o, String param) 
   {
      // There is no default: a missing or non-numeric value throws NumberFormatException from
      // Integer.parseInt.
      return Integer.parseInt(getParameterValue(o, param));
   }

   public boolean getParameterValue(ServletObject o, 
                                    String param, 
                                    boolean defr)
   {
      String p = getParameterValue(o, param);

      // Accepts 0 and 1 and case-insensitive false and true; anything else, e.g. "yes", yields the
      // default.
      if (p == null)
         return defr;
      else if (p.equals("0") || p.equalsIgnoreCase("FALSE"))
         return false;
      else if (p.equals("1") || p.equalsIgnoreCase("TRUE"))
         return true;
      else
         return defr;
   }

   public boolean getParameterValueAsBoolean(ServletObject o, String param) 
   {
      String p = getParameterValue(o, param);

      // Only "1" or a case-insensitive "true" gives true; every other value gives false.
      if (p.equals("1") || p.equalsIgnoreCase("TRUE"))
         return true;
      else
         return false;
   }

   public String getParameterInitValue(ServletObject o, String param)
   {
      ServletParameterObject p =
         getServletParameterObjectByName(o, param);

      if (p != null)
         return p.getInitValue();
      else
         return null;
   }

   public boolean getParameterLocked(ServletObject o, String param)
   {
      ServletParameterObject p =
         getServletParameterObjectByName(o, param);

      // A missing parameter counts as unlocked.
      if (p != null)
         return p.getLocked();
      else
         return false;
   }

   public void printParametersAsFormInputHidden(ServletObject o)
   {
      printParametersAsFormInputHidden(o, false);
   }

   public void printParametersAsFormInputHidden(ServletObject o, 
                                                boolean        printLocked)
   {
      // Output errors are swallowed, so a failed write leaves no trace.
      try
      {
         print(o, getParametersAsFormInputHidden(o, printLocked));
      }
      catch (Exception e)
      {
      }
   }

   public String getParametersAsFormInputHidden(ServletObject o)
   {
      return getParametersAsFormInputHidden(o, false);
   }

   public String getParametersAsFormInputHidden(ServletObject o,
                                                boolean       printLocked)
   {
      String s = "";

      String p, v, w;

      try
      {
         for (int i = 0; i < o.getParameters().size(); i++)
         {
            // Locked entries are skipped unless printLocked is set.
            if (!getParameterLockedAtIndex(o, i) || printLocked)
            {
               p = getParameterNameAtIndex(o, i);
               v = getParameterValueAtIndex(o, i);
               w = getParameterInitValueAtIndex(o, i);

               // When the initial value still holds a $( token, it is written instead of the
               // resolved value, so the template reaches the next request rather than its
               // expansion.
               if (w.indexOf("$(") >= 0)
                  v = w;
 
               if (v != null)
               {
                  // Escape the name as an attribute value without altering spaces
                  String n = encode(encode(encode(p, "<", "&lt;"),
                                           ">", "&gt;"),
                                    "\"", "&quot;");

                  // Name and value get <, > and " replaced with entities, while spaces stay,
                  // unlike in the one-argument encode; e.g. value a"b is written as
                  // value="a&quot;b".
                  s = s +
                     "<input type=\"hidden\" name=\"" + 
                        n + "\" value=\"" + encode(encode(encode(v, "<", "&lt;"),
                                                          ">", "&gt;"),
                                                   "\"", "&quot;") + "\"/>\n";
               }
            }
         }
      }
      catch (Exception e)
      {
      }

      // This is an empty string when no entry qualifies; an exception partway through returns the
      // inputs built so far.
      return s;
   }

   // HTML Output methods

   public void print(ServletObject o, String s) throws IOException
   {
      // Each call writes one line through println on the response's output stream.
      o.getOut().println(s);
   }

   // Exception methods

   public void handleException(ServletObject o, Exception e)
   {
      handleException(o, e, null);
   }

   public void handleException(ServletObject o, Exception e, String su)
   {
      try
      {
         // With a summary, the summary is printed first and the escaped exception text follows,
         // wrapped in <! and >.
         if (su != null)
         {
            print(o, su);
            print(o, "<!" + escapeHtml(e.toString()) + ">");
         }
         else
         {
            print(o, escapeHtml(e.toString()));
         }
      }
      catch (IOException ie)
      {
         // If writing to the client fails, the same text goes to standard output, unescaped.
         if (su != null)
         {
            System.out.println(su);
            System.out.println("<!" + e.toString() + ">");
         }
         else
         {
            System.out.println(e.toString());
         }
      }
   }

   /**
    * Escapes &, <, >, " and ' in a single pass, so the & inside inserted entities is never escaped
    * again; null passes through unchanged.
    */
   protected String escapeHtml(String s)
   {
      if (s == null)
         return null;

      StringBuilder b = new StringBuilder(s.length());

      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);

         switch (c)
         {
            case '&':  b.append("&amp;");  break;
            case '<':  b.append("&lt;");   break;
            case '>':  b.append("&gt;");   break;
            case '"':  b.append("&quot;"); break;
            case '\'': b.append("&#39;");  break;
            default:   b.append(c);
         }
      }

      return b.toString();
   }

   public void printForce(ServletObject o, String s)
   {
      try
      {
         print(o, s);
         // Flushing pushes buffered output to the client at once; any error from printing or
         // flushing is ignored.
         o.getOut().flush();
      }
      catch (Exception e)
      {
      }
   }

   // Formatting methods

   // Replaces each $(name) with the value of the named parameter
   public String format(ServletObject o, String s)
   {
      String q = s;
      String t = "";
      String u = "";

      int i, j;

      // Each pass finds a $( and the next ), looks up the name between them and splices in its
      // value; e.g. "a$(X)b" with X=1 gives t="a", u="b", q="a1b" and j=2, so the search resumes
      // after the inserted text, which is never rescanned.
      for (i = q.indexOf("$(", 0); i >= 0; i = q.indexOf("$(", j))
      {
         j = q.indexOf(")", i);

         // An unclosed $( ends processing and leaves the rest of the string as it is.
         if (j < 0)
            break;

         t = q.substring(0, i);
         u = q.substring(j + 1);

         String y = getParameterValue(o, q.substring(i + 2, j));

         // An unknown name keeps its token, and the scan continues from that token's closing
         // parenthesis.
         if (y != null)
         {
            q = t + y + u;
            j = i + y.length();
         }
      }

      return q;
   }

   public String encode(String s)
   {
      s = encode(s, "<", "&lt;");
      s = encode(s, ">", "&gt;");
      s = encode(s, "\"", "&quot;");
      // Spaces are replaced last, and none of the entity replacements contain a space. For
      // example, a "b" becomes a+&quot;b&quot;.
      s = encode(s, " ", "+");

      return s;
   }

   // Replaces every occurrence of s1 in s with s2
   public String encode(String s, String s1, String s2)
   {
      String s3 = "";
      String s4 = "";
      int k = -1;

      // Each pass rescans from the start and replaces the first occurrence until none remains;
      // e.g. ("a<b<c", "<", "&lt;") gives "a&lt;b&lt;c" after two passes.
      for (;;)
      {
           if (s.indexOf(s1) < 0) 
               break;

           k = s.indexOf(s1);

           if (k >= 0)
           {
                s3 = s.substring(0, k);
                s4 = s.substring(k + s1.length());

                s = s3 + s2 + s4;
           }

           if (s.indexOf(s1) < 0) 
                break;
      }

      return s;
   }

}
