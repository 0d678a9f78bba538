/*
 * Round-trips stored server strings through the DJ and DES dialogs, and gives an entity's mapping
 * model its own list back. Each dialog test builds the dialog from stored strings, calls
 * serverSpecificTabs, and only then expects the build methods to return those strings unchanged.
 * The mapping test adds one attribute pair before the list is set again.
 */
package com.ibm.mm.admin.client.eip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.sdk.common.DKAttrMapDef;

import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * A server's stored strings come back unchanged through its dialog, and an entity's mappings survive being set
 * again from the model's own list.
 */
public class FeServerStringsAndMappingsTest
{
  /**
   * Shared empty array, passed for each of the four trailing array arguments of the dialog
   * constructors.
   */
  static final String[] NONE = new String[0];

  @Test
  public void djDialogKeepsAPropertyBeforeDsname()
  {
    // AUTOCOMMIT and X stand before DSNAME, so the expected result shows that properties ahead of
    // DSNAME keep their place.
    FeDJServerDialog dialog = new FeDJServerDialog("AUTOCOMMIT=ON;X=1;DSNAME=D1;", "", "SRV", NONE, NONE, NONE, NONE);
    dialog.serverSpecificTabs(new JTabbedPane());
    assertEquals("AUTOCOMMIT=ON;X=1;DSNAME=D1;", dialog.buildInitializationString());
  }

  @Test
  public void desDialogSplitsLeftoversAtTheSeparator()
  {
    // X=1 follows the DES keys in the connect string and B=2 follows DSNAME in the initialization
    // string; each must come back in its own string.
    FeDESServerDialog dialog = new FeDESServerDialog("DSNAME=SRV;B=2;", "PORT=50;DESAPPID=app;DESAPPPW=pw;X=1;", "SRV",
        NONE, NONE, NONE, NONE);
    dialog.serverSpecificTabs(new JTabbedPane());
    assertEquals("PORT=50;DESAPPID=app;DESAPPPW=pw;X=1;", dialog.buildConnectString());
    assertEquals("DSNAME=SRV;B=2;", dialog.buildInitializationString());
  }

  @Test
  public void mappingsSetFromTheirOwnListStay()
  {
    FeNewFedEntityModel entity = new FeNewFedEntityModel();
    FeNewFedEntityMappingModel mappings = new FeNewFedEntityMappingModel(entity);
    FeNewFedAttribModel attr = new FeNewFedAttribModel();
    attr.setName("TITLE");
    attr.setType((short)1);
    attr.setSize(40);
    DKAttrMapDef mapTo = new DKAttrMapDef();
    mapTo.setName("TITLE");
    mapTo.setEntityName("BOOK");
    mapTo.setType((short)1);
    mapTo.setServerName("SRV");
    mapTo.setDatastoreName("SRV");
    assertTrue(mappings.addMapping(new FeEntityAttribPair(attr.getDKAttr(), mapTo)));
    // setMappings receives the model's own current list, and afterwards exactly one pair must
    // remain in the mappings and in the schema mappings.
    mappings.setMappings(mappings.getMappings());
    assertEquals(1, mappings.getMappings().size());
    assertEquals(1, mappings.getSchemaMappings().size());
  }
}
