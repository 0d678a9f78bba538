/*
 * Runs the web service's webapp in an embedded Jetty server for the whole class and calls it over
 * HTTP. The calls cover the WSDL query, schema and zip downloads with and without Basic
 * credentials, and SOAP requests that create, read, update, query and delete an item. Other tests
 * run the WSDL generator's main in a child JVM and inspect its zip, call both password-masking
 * helpers, and drive the generated client proxy. start() must run first, because every HTTP test
 * builds its URL from base; the item tests also connect through DKDatastoreICMTest.
 */
package com.ibm.mm.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipFile;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web service's selector servlet in Jetty and the WSDL generator's main, as they run before
 * any library server is reached.
 */
public class CMBServiceSelectorTest {

  /**
   * Shared by all tests: created in start() and stopped in stop().
   */
  private static Server server;
  /**
   * The service URL on the port Jetty chose; each HTTP call appends its path or query to it.
   */
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    WebAppContext app = new WebAppContext();
    // The path is relative, so the tests must run from the folder that holds 062_webservices.
    app.setResourceBase("062_webservices/src/main/webapp");
    app.setContextPath("/");
    // The webapp loads classes through the parent loader first, which is the test class path.
    app.setParentLoaderPriority(true);
    // Port 0 makes the system pick a free port, which is read back from the first connector after
    // start.
    server = new Server(0);
    server.setHandler(app);
    server.start();
    base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/services/CMWebService";
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  @Test
  public void wsdlQueryGivesTheServiceWsdl() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + "?wsdl").openConnection();
    assertEquals(200, c.getResponseCode());
    // The \A delimiter makes the whole body a single token, so next() returns all of it.
    String wsdl = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    assertTrue(wsdl, wsdl.contains("<wsdl:service name=\"CMWebService\">"));
    assertTrue(wsdl, wsdl.contains("schemaLocation=\"cmbmessages.xsd\""));
    assertTrue(wsdl, wsdl.contains("<wsdl:operation name=\"CreateItem\">") && wsdl.contains("<wsdl:operation name=\"RunQuery\">"));
  }

  @Test
  public void itemTypeSchemaWithoutUserAsksForBasicAuthentication() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + "/itemtype.xsd?itemtype=Book").openConnection();
    // With no Authorization header, the servlet answers with a challenge instead of the schema.
    assertEquals(401, c.getResponseCode());
    assertEquals("BASIC realm=\"CMWebServices\"", c.getHeaderField("WWW-Authenticate"));
  }

  @Test
  public void mainWritesTheWsdlZip() throws Exception {
    // This temp folder is also the child JVM's working directory, where CMWebServiceWSDL.zip is
    // looked for.
    File dir = Files.createTempDirectory("wsdl").toFile();
    File schema = new File(dir, "Book.xsd");
    String cm = "http://www.ibm.com/xmlns/db2/cm/api/1.0/schema";
    // A minimal item type: element Book with a TITLE attribute, importing the cm namespace from
    // cmdatamodel.xsd.
    Files.write(schema.toPath(), ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:cm=\"" + cm + "\">"
        + "<xs:import namespace=\"" + cm + "\" schemaLocation=\"cmdatamodel.xsd\"/><xs:element name=\"Book\"><xs:complexType>"
        + "<xs:sequence><xs:element minOccurs=\"0\" ref=\"cm:properties\"/></xs:sequence>"
        + "<xs:attribute name=\"TITLE\" type=\"xs:string\"/></xs:complexType></xs:element></xs:schema>").getBytes("UTF-8"));
    // The child JVM gets the test class path plus the cmgmt folder.
    String cp = System.getProperty("java.class.path") + File.pathSeparator
        + new File("062_webservices/src/main/cmroot/cmgmt").getAbsolutePath();
    // inheritIO sends the child's output into the test log.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
        "com.ibm.mm.webservices.CMBGetSpecificWSDL", "-fschema", schema.getPath(), "-fdatamodel",
        new File("062_webservices/src/main/cmroot/config/cmdatamodel.xsd").getAbsolutePath(), "-i", "Book")
        .directory(dir).inheritIO().start();
    assertEquals(0, p.waitFor());
    ZipFile zip = new ZipFile(new File(dir, "CMWebServiceWSDL.zip"));
    String messages = new Scanner(zip.getInputStream(zip.getEntry("cmbmessages.xsd")), "UTF-8").useDelimiter("\\A").next();
    assertEquals(4, zip.size());
    // Both are copied into one folder so that itemtype.xsd can reach cmdatamodel.xsd through its
    // relative schemaLocation.
    for (String name : new String[] {"itemtype.xsd", "cmdatamodel.xsd"})
      Files.copy(zip.getInputStream(zip.getEntry(name)), new File(dir, name).toPath());
    zip.close();
    // the JDK's schema loader resolves the item type's cm: references only through the root's declarations
    SchemaFactory.newDefaultInstance().newSchema(new File(dir, "itemtype.xsd")).newValidator()
        .validate(new StreamSource(new StringReader("<Book TITLE=\"Emma\"/>")));
    // The messages schema must refer to the new item type by its element name.
    assertTrue(messages, messages.contains("<xs:element minOccurs=\"0\" ref=\"Book\"/>"));
  }

  /** Without an item type the schema and zip requests end on the service's error page, after the output stream was taken too. */
  @Test
  public void schemaAndZipWithoutItemTypeAnswerTheError() throws Exception {
    // Both requests carry credentials and a server but no itemtype parameter.
    for (String path : new String[] {"/itemtype.xsd?server=ICMNLSDB", "/CMWebServiceWSDL.zip?server=ICMNLSDB"}) {
      HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
      // Basic credentials are the Base64 of user:password.
      c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("ICMADMIN:password".getBytes("UTF-8")));
      // The error page is still served with status 200.
      assertEquals(path, 200, c.getResponseCode());
      String page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
      assertTrue(page, page.contains("<h1>CMWebService Error</h1>") && page.contains("<p>Error:"));
    }
  }

  /**
   * The login block placed at the head of every SOAP request body and of the generated client's
   * request.
   */
  private static final String AUTH = "<cmb:AuthenticationData><cmb:ServerDef><cmb:ServerType>ICM</cmb:ServerType>"
      + "<cmb:ServerName>ICMNLSDB</cmb:ServerName></cmb:ServerDef><cmb:LoginData><cmb:UserID>ICMADMIN</cmb:UserID>"
      + "<cmb:Password>password</cmb:Password></cmb:LoginData></cmb:AuthenticationData>";

  /** Sends a request of cmbmessages.xsd in a SOAP envelope to the service and returns the reply. */
  private static String soap(String request, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base).openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
    c.setRequestProperty("SOAPAction", "\"\"");
    try (java.io.OutputStream out = c.getOutputStream()) {
      out.write(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
          + "<cmb:" + request + " xmlns:cmb=\"http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema\">" + AUTH + body
          + "</cmb:" + request + "></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
    }
    // getInputStream throws for codes of 400 and above, so the error stream is read instead and
    // any fault text appears in the failure message.
    java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    // Every call must report success, so a failing step stops the test at that call.
    assertTrue(reply, reply.contains("success=\"true\""));
    return reply;
  }

  /** An item created, retrieved, updated, found by a query and deleted through SOAP calls of the service. */
  @Test
  public void itemsThroughSoap() throws Exception {
    com.ibm.mm.sdk.server.DKDatastoreICM ds = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
    String type = com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(ds);
    ds.disconnect();
    // Attribute names are built as S, then the type name without its first four characters, then a
    // suffix letter.
    String n = type.substring(4);
    String reply = soap("CreateItemRequest", "<cmb:Item><cmb:ItemXML><" + type + " S" + n + "S=\"Emma\" S" + n
        + "I=\"300\" S" + n + "D=\"1815-12-23\"/></cmb:ItemXML></cmb:Item>");
    java.util.regex.Matcher uri = java.util.regex.Pattern.compile("URI=\"([^\"]*)\"").matcher(reply);
    assertTrue(reply, uri.find());
    // The opening of an Item element carrying the URI from the create reply; the later calls reuse
    // it.
    String item = "<cmb:Item URI=\"" + uri.group(1) + "\"";
    assertTrue(soap("RetrieveItemRequest", item + "/>").contains("S" + n + "S=\"Emma\""));
    soap("UpdateItemRequest", item + "><cmb:Replace><cmb:ItemXML><" + type + " S" + n + "I=\"301\"/></cmb:ItemXML></cmb:Replace></cmb:Item>");
    reply = soap("RunQueryRequest", "<cmb:QueryCriteria><cmb:QueryString>/" + type + "[@S" + n + "S = \"Emma\"]</cmb:QueryString></cmb:QueryCriteria>");
    // A single match showing 301 proves the update from 300 took effect.
    assertTrue(reply, reply.contains("count=\"1\"") && reply.contains("S" + n + "I=\"301\""));
    soap("DeleteItemRequest", item + "/>");
    reply = soap("RunQueryRequest", "<cmb:QueryCriteria><cmb:QueryString>/" + type + "</cmb:QueryString></cmb:QueryCriteria>");
    // After the delete, a query over the whole type finds nothing.
    assertTrue(reply, reply.contains("count=\"0\""));
  }

  /** The traced request text of the generic and the specific service hides each password element's value, in whatever order the spellings come. */
  @Test
  public void tracedRequestHidesEveryPassword() throws Exception {
    // getDeclaredMethod with setAccessible reaches the method from here; invoking it with a null
    // target calls it as static.
    java.lang.reflect.Method obscure = com.ibm.mm.webservices.was60.CMBGenericWebServiceSoapBindingImpl.class
        .getDeclaredMethod("obscurePasswords", String.class);
    obscure.setAccessible(true);
    String request = "<a><password>first</password><b/><Password>second</Password></a>";
    // Both spellings are masked with eight asterisks, and the other elements are kept unchanged.
    assertEquals("<a><password>********</password><b/><Password>********</Password></a>", obscure.invoke(null, request));
    assertEquals("<a><password>********</password><b/><Password>********</Password></a>", WSBaseUtil.obscurePassword(request));
  }

  /** 063's generated client calls the generic service with a request's text and reads the reply. */
  @Test
  public void generatedClientRunsAQuery() throws Exception {
    com.ibm.mm.sdk.server.DKDatastoreICM ds = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
    String type = com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(ds);
    ds.disconnect();
    com.ibm.mm.webservices.was60.CMBGenericWebServiceProxy proxy = new com.ibm.mm.webservices.was60.CMBGenericWebServiceProxy();
    // The generic service is served under /services1 on the same server.
    proxy.setEndpoint(base.replace("/services/CMWebService", "/services1/CMBGenericWebService"));
    com.ibm.mm.webservices.was60.CMBXMLResponse response = proxy.processXMLRequest("<cmb:RunQueryRequest xmlns:cmb="
        + "\"http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema\">" + AUTH + "<cmb:QueryCriteria><cmb:QueryString>/" + type
        + "</cmb:QueryString></cmb:QueryCriteria></cmb:RunQueryRequest>", null, null, null);
    // The reply must be a successful RunQueryReply with no items.
    assertTrue(response.getXmlResponseText(), response.getXmlResponseText().contains("<cmb:RunQueryReply")
        && response.getXmlResponseText().contains("success=\"true\"") && response.getXmlResponseText().contains("count=\"0\""));
  }
}
