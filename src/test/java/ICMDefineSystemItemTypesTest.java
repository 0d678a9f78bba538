/*
 * Runs the item-type setup program twice with the same arguments, then connects on its own to
 * confirm that three item types exist. Neither run may leave a file at the error path passed last,
 * so types that already exist must be passed over without error.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.File;

import org.junit.Test;

/** The item-type setup program (005) on the library-server replacement, as README starts it. */
public class ICMDefineSystemItemTypesTest {

  @Test
  public void systemItemTypesAreDefinedOnceAndAgainSkipped() throws Exception {
    File errors = new File("target/ICMDefineSystemItemTypes.err");
    for (int run = 0; run < 2; run++) {
      ICMDefineSystemItemTypes.main(new String[] { "ICMNLSDB", "ICMADMIN", "password", "ICMADMIN", errors.getPath() });
      assertFalse(errors.exists());
    }
    DKDatastoreICM ds = new DKDatastoreICM();
    ds.connect("ICMNLSDB", "ICMADMIN", "password", "");
    try {
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      for (String name : new String[] { "NOINDEX", "ICMSAVEDSEARCH", "ICMFORMS" })
        assertNotNull(name, dsDef.retrieveEntity(name));
    } finally {
      // Disconnects even when an entity lookup fails.
      ds.disconnect();
    }
  }
}
