package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.common.DKConstant;

import org.junit.Test;

/** The retrieve options of the library server's connector, as its retrieves parse them. */
public class PRetrieveOptionsICMTest {

  /** Options parsed again without the no-links bit ask for links. */
  @Test
  public void optionsParsedAgainWithoutNoLinksHaveLinks() {
    PRetrieveOptionsICM options = new PRetrieveOptionsICM();
    options.parseOptions(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
    assertTrue(options.isSet(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS));
    options.parseOptions(DKConstant.DK_CM_CONTENT_ONELEVEL);
    assertFalse(options.isSet(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS));
  }

  /** A federated retrieve of the item tree with its content is no retrieve of the latest version. */
  @Test
  public void federatedItemTreeWithContentIsNoLatestVersionRetrieve() {
    PRetrieveFedOptionsICM options = new PRetrieveFedOptionsICM();
    options.parseOptions(DKConstant.DK_CM_CONTENT_ITEMTREE | DKConstant.DK_CM_CONTENT_YES);
    assertFalse(options.isSet(DKConstant.DK_CM_VERSION_LATEST));
    assertTrue(options.isSet(DKConstant.DK_CM_CONTENT_ITEMTREE));
  }
}
