/*
 * Wraps the stored procedure parameters that invalid item entries are read from. The inner
 * PInvalidItems class reads its fields through the enclosing instance's spParms, so it only exists
 * with an outer instance and shares that instance's parameters. Calls to parse return without
 * doing anything.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

public class PInvalidItemTypesICM
{
  private short numOfInvalidItems;
  private PSpParmICM spParms;
  private int ItemTypeViewId;
  private int compTypeViewId;
  private static dkLog logger = DKLogAccessor.getInstance(PInvalidItemTypesICM.class.getName());

  public PInvalidItemTypesICM(PSpParmICM spParms)
  {
    this.spParms = spParms;
  }

  public void parse()
    throws DKUsageError, DKException, Exception
  {
  }

  public class PInvalidItems
  {
    private short errFlag;
    private short versionId;
    private String itemId;
    private String chkOutUserId;
    /**
     * These lengths match the 26 and 32 passed to extractString below, for the item id and the
     * check-out user id.
     */
    private static final int ITEMID_LENGTH = 26;
    private static final int USERID_LENGTH = 32;

    // Reads one invalid item entry from the stored procedure parameters, skipping the unused fields.
    public void PInvalidItems()
      throws DKException
    {
      // Extractions run in a fixed order. The results of this one and the last two are read and
      // then dropped.
      PInvalidItemTypesICM.this.spParms.extractShort((short)96).shortValue();
      this.errFlag = PInvalidItemTypesICM.this.spParms.extractShort((short)52).shortValue();
      // Each short is read from its own numeric parameter code, passed as a short, and unboxed
      // straight away.
      this.versionId = PInvalidItemTypesICM.this.spParms.extractShort((short)107).shortValue();
      this.itemId = PInvalidItemTypesICM.this.spParms.extractString((short)53, 26);
      this.chkOutUserId = PInvalidItemTypesICM.this.spParms.extractString((short)105, 32);
      PInvalidItemTypesICM.this.spParms.extractShort((short)23).shortValue();
      PInvalidItemTypesICM.this.spParms.extractShort((short)155).shortValue();
    }
  }
}
