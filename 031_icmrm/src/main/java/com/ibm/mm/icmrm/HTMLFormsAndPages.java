/*
 * Builds HTML text for a servlet response and writes it through the response's writer. The
 * constructor sets the content type, takes the writer and builds the shared header and trailer
 * once. A Send method or PrintMsg then writes the header, a body and the trailer in that order,
 * then flushes and closes the writer, so each instance serves one page. The Make...Form methods
 * assemble form fragments in StringBuffer fields. The field strings that MakeRequestForm assigns
 * are reused by the load and third-party forms, so it must run before them.
 */
package com.ibm.mm.icmrm;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds and sends the HTML pages and request forms of the Java Resource Manager.
 */
public class HTMLFormsAndPages {
    /**
     * Both carry a leading space, so a tag built from them reads " <A href=… >" with spaces around
     * the brackets.
     */
    static final String LARROW = " <" ;
    static final String RARROW = " >" ;
    static final String FORMBEGIN = "<FORM " ;
    static final String FORMEND = "</FORM>" ;
    static final String FORMPOSTMETHOD = " method=\"POST\"" ; 
    static final String FORMGETMETHOD = " method=\"GET\""  ; 
    static final String ABEGIN = " <A href="; 
    static final String AEND = " </A>"; 
    static final String FORMENCTYPE1   = " enctype=\"application/x-www-form-urlencoded\" ";
    static final String FORMENCTYPE2   = " enctype=\"multipart/form-data\" ";
    static final String FORMACTION = " action=" ;
    static final String DIV = "<DIV>"  ;
    static final String HR = "<HR>" ;
    static final String SUBMIT = "<INPUT type=\"SUBMIT\"> <INPUT type=\"RESET\">" ;
    static final String TEXTHTML = "text/html" ;

    /**
     * Each link target is a quoted attribute value followed by a space, spliced directly after
     * href= or action=; some keep trailing spaces inside the quotes.
     */
    static final String JRMHOME = "\"com.ibm.mm.icmrm.ICMResourceManager    \" " ;
	static final String JRMADMIN = "\"com.ibm.mm.icmrm.ICMRMAdminServlet     \" " ;
	static final String JRMIMPORT = "\"com.ibm.mm.icmrm.ICMRMImportServlet    \" " ;
	static final String JRMEXPORT = "\"com.ibm.mm.icmrm.ICMRMExportServlet    \" " ;
	static final String JRMVCADMIN = "\"http://media-host.example/vs_admin/html/vs2.html    \" " ;
	static final String JRMVC = "\"http://media-host.example/lantv/cgi-bin/iscpfhom.exe\" ";
    
	static final String JRMDEBUG = "\"com.ibm.mm.icmrm.ICMResourceManager?order=debug\" " ;
    static final String JRMLIST = "\"com.ibm.mm.icmrm.ICMResourceManager?order=list\" " ;

    static final String FORMACTION1 = " action=\"com.ibm.mm.icmrm.ICMRMImportServlet    \" " ;
    static final String FORMACTION2 = " action=\"com.ibm.mm.icmrm.ICMRMImportServlet    \" " ;


    /**
     * Fragment buffers filled by the Make methods; homepageheader and loadresourceform are
     * replaced when rebuilt, while the others are only appended to and never cleared.
     */
    StringBuffer homepageheader = new StringBuffer();
    StringBuffer basicform =  new StringBuffer();
    StringBuffer thirdpartyform =  new StringBuffer();
    StringBuffer loadresourceform =  new StringBuffer();
    StringBuffer trailer =  new StringBuffer();
    StringBuffer requestform =  new StringBuffer();
    
    /**
     * Input-field HTML strings, empty until MakeRequestForm assigns them; a form built before that
     * call would contain empty text in their place.
     */
    String itemid  = new String();
    String selectorder =  new String();
    String storeupdateorder =  new String();
    String collection =  new String();
    String reptype =  new String();
    String versionid =  new String();
    String resourcenumber =  new String();
    String token =  new String();
    
    /**
     * Assigned by the constructor; every Send method and PrintMsg writes to it and then closes it.
     */
    PrintWriter out = null;
    
    /**
     * The content type is set before getWriter is called, because the servlet API uses it to
     * choose the writer's character encoding; an IOException from getWriter propagates out of the
     * constructor.
     */
    public HTMLFormsAndPages( HttpServletResponse res) throws IOException {
       res.setContentType( TEXTHTML );
       out = res.getWriter();
       MakeHeader();
       MakeTrailer();
    }
    
    private void MakeHeader() {
       // Starts a fresh buffer, so a rebuild replaces the header instead of appending to it; the
       // DOCTYPE is closed with RARROW, giving " >".
       homepageheader = new StringBuffer( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\" " + RARROW + "  ") ;
       homepageheader.append("<HTML>").append("<HEAD>").append(" <META http-equiv=\"Content-Type\" content=\"text/html;charset=iso-8859-1\"> ") ;
       homepageheader.append(" <META http-equiv=\"Content-Language\" content=\"en\"> ") ;
       homepageheader.append(" <META http-equiv=\"expires\" content=\"0\"> ");
       homepageheader.append("<TITLE>IBM Content Manager - Java Resource Manager (CM) !!</TITLE>");
       homepageheader.append("</HEAD>").append("<BODY BGCOLOR=\"#FFFBF0\">").append(HR);
       homepageheader.append(" <h1>IBM Content Manager V8 </h1>");
       homepageheader.append(" <H2>Java Resource Manager Query&View Request Form: </H2>");
       // Each link renders as ->&lt;font size=-1&gt; &lt;A href="…" &gt; followed by the label and
       // AEND.
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMHOME + RARROW);
       homepageheader.append(" JRM Home : "+ AEND);
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMIMPORT + RARROW);
       homepageheader.append(" Import   : "+ AEND);
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMEXPORT + RARROW);
       homepageheader.append(" Export   : "+ AEND);
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMADMIN + RARROW);
       homepageheader.append(" Admin    : "+ AEND);
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMVCADMIN + RARROW);
       homepageheader.append(" Streaming Admin: "+ AEND);
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMVC + RARROW);
       homepageheader.append(" Streaming Services: "+ AEND);
       homepageheader.append("->"+ "<font size=-1>" + LARROW + "A" + " href=" + JRMDEBUG + RARROW);
       homepageheader.append(" Debug    : "+ AEND);
       // Ends the header with a DIV and a rule, so every body written after it starts below a
       // separator.
       homepageheader.append(DIV).append(HR);
    }
    
    /**
     * Appends to the initially empty buffer; the constructor is its only caller, so the trailer is
     * built exactly once per instance.
     */
    private void MakeTrailer() throws IOException  {
        trailer.append("<DIV> <HR> </DIV>");
        trailer.append("<DIV></DIV>");
        // These two links repeat the JRMHOME and JRMLIST targets as literal text rather than using
        // the constants.
        trailer.append(" <A href=\"com.ibm.mm.icmrm.ICMResourceManager    \"  > Back to RMHome  </A>");
        trailer.append("<br> <A href=\"com.ibm.mm.icmrm.ICMResourceManager?order=list\"  > list/refresh   </A>");
        trailer.append("<DIV><HR></DIV>");
        trailer.append(" (cm)");
        trailer.append(" </BODY>");
        trailer.append("</HTML>");
    }

    /**
     * MakeRequestForm runs first because MakeLoadResourceForm and Make3rdPartyForm read the field
     * strings it assigns.
     */
    public void MakeBasicForm() throws IOException {
      MakeRequestForm();
      MakeLoadResourceForm();
      Make3rdPartyForm();
      
      // only the request form is shown on the home page
      basicform.append(requestform);
    }
    
    /**
     * MakeRequestForm runs first on this path so the shared fragments are set when the load form
     * is built.
     */
    public void MakeMultiPartForm() throws IOException {
       MakeRequestForm();
       MakeLoadResourceForm();
       basicform.append(loadresourceform);
    }
    
    /**
     * Produces the same body as MakeMultiPartForm: the request form is built only so the shared
     * strings are set, and basicform receives the load form, which posts multipart/form-data.
     */
    public void MakeURLEncodedForm() throws IOException {
      MakeRequestForm();
      MakeLoadResourceForm();
      basicform.append(loadresourceform);
    }
    
    
    private void MakeRequestForm()
    {
       // Opens a url-encoded POST form whose action is the quoted JRMHOME value.
       requestform.append(FORMBEGIN).append(FORMENCTYPE1).append(FORMPOSTMETHOD);
       requestform.append(FORMACTION).append(JRMHOME);
       // Both order menus use the field name order, so whichever form is posted, the chosen
       // operation arrives in that one parameter.
       selectorder = "<LABEL for=\"order\">Request:</LABEL>"+"<SELECT name=\"order\"> <OPTION selected>list</OPTION><OPTION>retrieve</OPTION><OPTION>delete</OPTION><OPTION>view</OPTION><OPTION>listSMSInfo</OPTION><OPTION>admin</OPTION><OPTION>StreamAdmin</OPTION><OPTION>StreamImportServices </OPTION><OPTION>StreamDeliveryServices </OPTION></SELECT>\n";
   	   storeupdateorder = "<LABEL for=\"order\">Request:</LABEL>"+"<SELECT name=\"order\"> <OPTION selected>store</OPTION><OPTION>update</OPTION></SELECT>\n";
       itemid   = "</BR> <LABEL for=\"itemid\">ItemId:</LABEL>" +"<INPUT type=\"TEXT\" name=\"itemid\" size=\"26\" maxsize=\"128\">";
       // This form defaults the collection to 0, while the load and third-party forms default it
       // to 1.
       collection = "<LABEL for=\"collection\">Collection:</LABEL>"+"<INPUT type=\"TEXT\" name=\"collection\" value=\"0\" size=\"5\" maxsize=\"12\">";
       reptype = "<BR> <LABEL for=\"reptype\">RepType    :</LABEL>" +"<SELECT name=\"reptype\"><OPTION selected>FRN$NULL</OPTION><OPTION>Original</OPTION><OPTION>HTML Proxy</OPTION><OPTION>PDF Proxy</OPTION></SELECT>";
       versionid = "<LABEL for=\"version\">Version:</LABEL>"+"<SELECT name=\"version\"><OPTION selected>1</OPTION><OPTION>02</OPTION><OPTION>03</OPTION><OPTION>04</OPTION><OPTION>05</OPTION></SELECT>";
       resourcenumber = "<LABEL for=\"resnum\">ResNumber:</LABEL>"+"<SELECT name=\"resnum\"><OPTION selected>1</OPTION><OPTION>2</OPTION></SELECT>";
       token  = "<BR> <LABEL for=\"token\">SecurityToken:</LABEL>"+"<input name=\"token\" value=\"NOTOKEN\" type=\"text\" size=\"32\" maxsize=\"64\">";
       // Only the order menu, item id, collection, version and token go into this form; reptype,
       // resourcenumber and storeupdateorder are assigned here only for the other forms.
       requestform.append(selectorder);
	   requestform.append(itemid);
	   requestform.append(collection);
	   requestform.append(versionid);
	   requestform.append(token);
	   requestform.append(DIV);
       requestform.append(SUBMIT);
       requestform.append(FORMEND);
 
    }
    
    public void MakeLoadResourceForm()
    {
        // Replaces the buffer, so calling it again rebuilds the form rather than doubling it;
        // multipart/form-data is used so the file input is sent along with the fields.
        loadresourceform = new StringBuffer( "<HR>" + "<h3>Load Resource Form, enctype=multipart/form-data: </h3>:" ) ;
        loadresourceform.append("Load a file using this browser,<BR>choose the Browse... button to select a file, than click upload.<br>");
        loadresourceform.append("<FORM enctype=\"multipart/form-data\" ").append("action=\"com.ibm.mm.icmrm.ICMResourceManager\" method=\"POST\" > ");
        loadresourceform.append(storeupdateorder);
        // itemid, reptype, versionid and resourcenumber hold empty strings unless MakeRequestForm
        // ran first.
        loadresourceform.append(itemid);
        loadresourceform.append("<LABEL for=\"collection\">CollectionID:</LABEL>").append("<INPUT type=\"TEXT\" name=\"collection\" value=\"1\" size=\"5\" maxsize=\"12\">");
        loadresourceform.append(reptype);
	    loadresourceform.append(versionid);
        loadresourceform.append( resourcenumber);
        loadresourceform.append( "<input name=filename type=file>" ) ;
        loadresourceform.append( "<input type=submit value=\"Upload\">" );
        loadresourceform.append("</br></FORM>");
    }
    

    /**
     * The only order offered is storeFromWeb, with a url field naming the resource to load; the
     * buffer is appended to, so each call adds another copy of the form.
     */
    public void Make3rdPartyForm() throws IOException {

    	thirdpartyform.append("<DIV> <HR> <h3>3rd Party Ingest Form, enctype=application/x-www-form-urlencoded </h3>:");
    	thirdpartyform.append("Load a Resource from the Web:");
    	thirdpartyform.append("<FORM enctype=\"application/x-www-form-urlencoded\"  action=\"com.ibm.mm.icmrm.ICMResourceManager\"  method=\"POST\">");
        thirdpartyform.append("<LABEL for=\"order\">Request:</LABEL>").append(" <SELECT name=\"order\"> <OPTION selected>storeFromWeb</OPTION></SELECT>");
	    thirdpartyform.append("<LABEL for=\"url\">URL:</LABEL>").append("<INPUT type=\"TEXT\" name=\"url\" size=\"64\" maxsize=\"128\">");
    	thirdpartyform.append("</BR> <LABEL for=\"itemid\">ExtObjName:</LABEL>").append("<INPUT type=\"TEXT\" name=\"itemid\" size=\"26\" maxsize=\"128\">");
    	thirdpartyform.append("<LABEL for=\"collection\">Collection:</LABEL>").append("<INPUT type=\"TEXT\" name=\"collection\" value=\"1\" size=\"5\" maxsize=\"12\">");
    	// These three strings come from MakeRequestForm and are empty if it has not run.
    	thirdpartyform.append(reptype);
        thirdpartyform.append(versionid);
    	thirdpartyform.append(resourcenumber);
    	thirdpartyform.append( "</BR>") ;
        thirdpartyform.append("<LABEL for=\"token\">SecurityToken:</LABEL>") ;
        thirdpartyform.append( "<input name=\"token\" type=\"text\" value=\"NOTOKEN\" size=\"32\" maxsize=\"64\">") ;
        thirdpartyform.append( "<input type=submit value=\"Upload\"> " ).append("<INPUT type=\"RESET\">");
    	thirdpartyform.append("</FORM>");
  
    }
    
    
    /**
     * MakeBasicForm only fills buffers, so calling it between the header and body writes changes
     * nothing already sent; after close the instance cannot write again.
     */
    public void SendHomePage() throws IOException {
      
        out.println(homepageheader.toString());
        MakeBasicForm();
        out.println(basicform.toString() );
        out.println(trailer.toString()) ;
        out.flush();
        out.close();
    }
    
    /**
     * Writes the header, the load form from MakeMultiPartForm and the trailer, then closes the
     * writer.
     */
    public void SendMultiPartForm() throws IOException {
        out.println(homepageheader.toString());
        MakeMultiPartForm();
        out.println(basicform.toString() );
        out.println(trailer.toString()) ;
        out.flush();
        out.close();
    }
    
    /**
     * The body is written without escaping, so the caller must pass ready HTML.
     */
    public void SendExternalForm(String body) throws IOException {
        out.println(homepageheader.toString());
        out.println(body );
        out.println(trailer.toString()) ;
        out.flush();
        out.close();
    }
    
    /**
     * Both strings are escaped so request text appears as characters rather than markup; a null
     * argument comes back from escapeHtml as null and is printed as the text "null".
     */
    public void PrintMsg(String request, String message)
    {
        out.println(homepageheader.toString());
        out.println("<HR>" ) ;
        out.println("<H3>Your request: " + escapeHtml(request) + "</H3> " + escapeHtml(message));
        out.println(trailer.toString()) ;
        out.flush();
        out.close();
    }

    /**
     * Replaces the five HTML-special characters with entities. For example, a<b & 'c' becomes
     * a&lt;b &amp; &#39;c&#39;. The buffer starts at the input length and grows as entities
     * lengthen the text.
     */
    private static String escapeHtml(String text) {
        // Null input returns null rather than an empty string.
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
}
