/*
 * Runs an end-to-end check against an information mining server. It connects with command-line
 * credentials, clusters three German sample texts, rebuilds a test catalog holding one record,
 * filters an HTML page to text and identifies its language. It then polls a search until the
 * record is found, and finally deletes the catalog and starts cleanup. Every step runs in order
 * inside main and shares one service connection and one PrintWriter over standard output. Each
 * step prints a progress line and flushes it, so the output appears before the next step, which
 * may be slow.
 */
import com.ibm.mm.sdk.common.infomining.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilter;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterer;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentifier;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema;
import com.ibm.mm.sdk.server.DKIKFServiceFed;

import java.io.PrintWriter;
import java.util.Iterator;

/**
 * The class holds only main and the catalog name; it has no instance state.
 */
public class IKFIVTest {


    /**
     * Used for the existence check, the creation and the final deletion, so all three act on the
     * same catalog.
     */
    private static final String CATALOG_NAME = "IKFIVTest_Catalog";

    /**
     * Main method.
     *
     * @param args a <code>String</code> value
     * @exception Exception if an error occurs
     */
    public static void main(String[] args) throws Exception {
        // Stays null until create returns, so the finally block can tell whether there is anything
        // to disconnect. It becomes non-null before connect, so a failed connect still reaches the
        // guarded disconnect.
        DKIKFServiceFed service = null; // Service to communicate with information mining


        // Open the current output file
        java.io.PrintWriter out;
        try {
            // PrintWriter buffers its output, which is why each progress line below is followed by
            // an explicit flush.
            out = new java.io.PrintWriter(System.out);
        } catch (Exception ex) {
            System.out.println(
                    "Error with input/output while "
                            + "creating current output file.");
            throw ex;
        }

        try {
            // Parse command line arguments
            if (args.length != 3) {
                // With any argument count other than three, the usage line is printed and the
                // exception thrown. The finally block then closes the writer, which flushes the
                // usage text, and skips disconnect because service is still null.
                out.println("Usage: run databaseName userID password");
                throw new IllegalArgumentException(
                        "IKFIVTest called with insufficient arguments");
            }

            // The three arguments are taken in order as database name, user ID and password, and
            // reused for the reconnect further down.
            String dbname = args[0];
            String userid = args[1];
            String password = args[2];

            // Connect to information mining
            service = DKIKFServiceFed.create();
            service.connect(dbname, userid, password, null);
            out.println("connected to " + dbname + " as " + userid);
            out.flush();



            // The clustering result is discarded; this block matters only for whether
            // DKIKFUnsupportedLanguageException is raised for the German documents.
            try {
                String content1= "IBM denkt über das PC-Geschäft nach IBM "
                   + "wird sein Geschäft mit Personalcomputern künftig unter " 
                   + "der Marke Think betreiben und sich auf Unternehmens-Kunden "
                   + "konzentrieren. Der PC ist ein unverzichtbares Glied "
                   + "in der Kette des E-Business. Daher werden wir uns nicht "
                   + "aus dem vermeintlich unattraktiven Geschäft mit " 
                   + "Personalcomputern zurückziehen, sagte der Chef von IBM Deutschland, "
                   + "Hans Beispiel.";
                String content2= "Nach Berechnungen des Marktforschungsinstituts IDC liegt "
                  + "der weltgrößte Computerkonzern im PC-Markt derzeit mit einem Marktanteil "
                  + "von weltweit sechs Prozent auf dem dritten Platz, deutlich hinter HP "
                  + "(15,5 Prozent) und Marktführer Dell (16 Prozent). Im Markt der geschäftlich "
                  + "genutzten Laptops und Notebooks habe IBM sich mit der Marke ThinkPad aktuell"
                  + " an die Spitze des Marktes gesetzt, sagte Beispiel. Die Desktop-Rechner von IBM"
                  + " werden künftig unter der Marke ThinkCentre verkauft, die Monitore unter "
                  + "ThinkVision. Unter dem Namen ThinkVantage sollen PC-Lösungen auf den Markt kommen,"
                  + " die eine effizientere Konfiguration, Pflege und Aktualisierung des Systems "
                  + "ermöglichen.";
                String content3= "Das Geschäft mit der Hardware allein sei zurzeit " 
                   + "umkämpft wie nie zuvor, sagte Beispiel. Da findet ein gnadenloser "
                   + "Auslesewettbewerb statt. Dabei machten die Kosten für die Anschaffung "
                   + "der PCs nur 20 Prozent der Gesamtkosten aus. 80 Prozent entfielen "
                   + "auf die Aufwendungen für das Verwalten und Warten der Geräte über "
                   + "die gesamte Lebensdauer hinweg. IBM wolle seinen Kunden durch innovative "
                   + "Lösungen helfen, in diesem Bereich zu sparen. So könnten PCs im "
                   + "Bedarfsfall durch einen einzigen Knopfdruck innerhalb einer halben " 
                   + "Stunde wieder in den Auslieferungszustand versetzt werden, ohne dass" 
                   + " ein Wartungstechniker am Arbeitsplatz tätig werden muss.";

                // All three documents are tagged "de", so an unsupported-language failure surfaces
                // from the analyze or cluster calls below.
                DKIKFTextDocument doc1 = DKIKFTextDocument.create(content1, "name", "de");
                DKIKFTextDocument doc2 = DKIKFTextDocument.create(content2, "name2", "de");
                DKIKFTextDocument doc3 = DKIKFTextDocument.create(content3, "name3", "de");

                DKIKFClusterer cluster = new DKIKFClusterer(service);
                cluster.analyze(doc1);
                cluster.analyze(doc2);
                cluster.analyze(doc3);
                cluster.cluster();
               
            } catch (DKIKFUnsupportedLanguageException ie) {

                out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                out.println("!  Information Mining fixpack missing  !");
                out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                // The flush is needed here because System.exit ends the JVM without running the
                // finally block, so the writer is never closed and the service is never
                // disconnected.
                out.flush();
                System.exit(1);
            }

            // Create an information store library object
            DKIKFLibrary library = (DKIKFLibrary)service.getLibrary();

 

            // delete catalog if it exists
            if (library.catalogExists(CATALOG_NAME))
                library.deleteCatalog(CATALOG_NAME);





            // Construct a schema with a basic set of field values
            DKIKFSchema schema = new DKIKFSchema();
            // The same schema object is passed to createCatalog and to DKIKFRecord.create, so
            // record fields are set by the names declared here; only IKF_CONTENT is given a value.
            schema.putString("IKF_CONTENT", 2097152,
                    2, true);
            schema.putString("IKF_FEATURES", 524288,
                    2, false);
            schema.putString("IKF_TITLE", 2048,
                    1, false);
            schema.putString("IKF_AUTHOR", 2048,
                    1, false);
            schema.putString("IKF_CATEGORIES", 8192,
                    1, false);
            schema.putString("IKF_SUMMARY", 8192,
                    1, false);
            schema.putString("IKF_LANGUAGE", 8,
                    1, false);
            schema.putString("IKF_COMMENTS", 8192,
                    1, false);
            schema.putInteger("IKF_IDNUMBER");
            schema.putTimestamp("IKF_DATE");


            // Attempt to create a catalog with the schema
            DKIKFCatalog catalog =
                library.createCatalog(CATALOG_NAME, "root", schema,
                        "this is the catalog description");


            // create a new record
            DKIKFRecord record = DKIKFRecord.create("PID1", schema);
            // The text contains the word "content", which is the term the search query looks for,
            // so this record is the hit the polling loop waits for.
            record.setValue("IKF_CONTENT",
                    "This is the content of record 1.");

            // add the record into the
            // default category of the taxonomy (example code doesn't have any categories)
            DKIKFTaxonomy taxonomy = catalog.getTaxonomy();
            // The record is filed under the root category, and the query's DKIKFCategory condition
            // uses this same category's path, so the record lies inside the searched range.
            DKIKFCategory category = taxonomy.getRootCategory();
            catalog.createRecord(record, new DKIKFCategory[]{ category });
            out.println("catalog created");
            out.flush();
         

            // Run the document filter
            DKIKFDocumentFilter filter =
                new DKIKFDocumentFilter(service);

            // The HTML is converted to bytes with the platform default charset and handed to the
            // filter. The returned text document feeds the language identifier and is not added to
            // the catalog.
            DKIKFTextDocument document
                = filter.getTextDocument(("<!doctype html public "
                                         + "\"-//w3c//dtd html 4.0 transitional//en\">"
                                         + "<html>"
                                         + "<head>"
                         + "<meta name=\"Author\" content=\"Muster, Max\">"
                                         + "<meta name=\"GENERATOR\" "
                                         + "content=\"Mozilla/4.7 [de] "
                                         + "(WinNT; I) [Netscape]\">"
                                         + "</head>"
                                         + "<body>"
                                         + "This is the content of "
                                         + "the filtered HTML document."
                                         + "</body>"
                                         + "</html>")
                        .getBytes());

            out.println("document filter finished");
            out.flush();


            // run language identification
            DKIKFLanguageIdentifier lid =
                new DKIKFLanguageIdentifier(service);
            DKIKFLanguageIdentificationResult[] result =
                lid.analyze(document);
            // Only the first entry is printed, so this line relies on analyze returning at least
            // one result.
            out.println("language identifier finished ("
                    + result[0].getLanguage()
                    + ")");
            out.flush();


            // wait a while for index update


            // try 2 * ntry times with 30 second delay after each failed try
            int ntry = 10;

            // The loop makes 2 * ntry = 20 search attempts and sleeps 30 seconds after each empty
            // one. A record that never appears therefore costs 20 × 30 s = 600 seconds before the
            // failure is thrown.
            out.println("searching (waiting up to"
                        + " 6 minutes for index update)");
            out.flush();


            // Both conditions must hold: IKF_CONTENT contains the term, and the record sits at or
            // under the root category's path.
            String querystring =
                "(\"IKF_CONTENT\" CONTAINS \"'content'\") AND "
                + "(DKIKFCategory >= \""
                + category.getPathAsString()
                             + "\")";

            DKIKFSearchConfiguration config =
                DKIKFSearchConfiguration.create();

            // The taxonomy set here is the one the record was filed into, which the category
            // condition in the query refers to.
            config.setTaxonomy(taxonomy);

            Iterator itresults = null;
            for (int tries=0; tries < 2 * ntry; tries++) {
                itresults = catalog.searchRecords(querystring, config).iterator();
                // An empty iterator is turned into null, so null alone means "no hit yet", both
                // for the break and for the check after the loop.
                if (!itresults.hasNext()) itresults = null;
                if (itresults != null) break;
                Thread.sleep(30000);
            }

            // itresults is null here only when all 20 attempts came back empty.
            if (itresults == null)
                throw new Exception("search failed!");

            // Only the first hit is read; the only record created in this run has the PID "PID1".
            out.println("result retrieved ("
                    + ((DKIKFRecord)itresults.next()).getPID()
                    + ")");
            out.flush();

            // disconnect and reconnect
            service.disconnect();
            // The same service object is reconnected with the original credentials, and the
            // library obtained earlier is then used for the deletion without being fetched again.
            service.connect(dbname, userid, password, null);

            // some cleanup
            library.deleteCatalog(CATALOG_NAME);
            out.println("catalog deleted");
            out.flush();

            library.startCleanup();
            out.println("cleanup finished");
            out.flush();
           

        } catch (Exception ex) {
            // Rethrowing passes the original exception to the caller, while the finally block
            // still closes the writer and the connection.
            throw ex;
        } finally {
            // close output file
            out.close();
            // After a normal run, this disconnect ends the session opened by the reconnect.
            if (service != null) {
                try {
                    service.disconnect();
                } catch (Exception e) {
                    // the session may not have been connected
                }
            }
        }


    }

}
