/*
 * A plain, mutable record of one attribute's settings, with the same fields and constructors as
 * PAttrInfoStructDL: three boolean flags, a min and max, type flags, five short codes, a name and
 * a language code. Every field is public, so callers read and write it directly.
 */
package com.ibm.mm.sdk.internal;

public class PAttrInfoStructV4
{
  public boolean fUseBidirectional;
  public boolean fSymmetricSwapping;
  public boolean fShaping;
  public int lMin;
  public int lMax;
  public int fTypeFlags;
  public short usAttrType;
  public short usHorizontalOrientation;
  public short usVerticalOrientation;
  public short usMode;
  public short usNumericSelectionDefault;
  public String szAttributeName;
  public String achLanguageCode;

  /**
   * Assigns each argument to the field of the same name with no checks or copying. Callers must
   * pass the arguments in field order, because several adjacent short parameters are easy to swap
   * without a compile error.
   */
  public PAttrInfoStructV4(
    boolean fUseBidirectional,
    boolean fSymmetricSwapping,
    boolean fShaping,
    int lMin,
    int lMax,
    int fTypeFlags,
    short usAttrType,
    short usHorizontalOrientation,
    short usVerticalOrientation,
    short usMode,
    short usNumericSelectionDefault,
    String szAttributeName,
    String achLanguageCode)
  {
    this.fUseBidirectional = fUseBidirectional;
    this.fSymmetricSwapping = fSymmetricSwapping;
    this.fShaping = fShaping;
    this.lMin = lMin;
    this.lMax = lMax;
    this.fTypeFlags = fTypeFlags;
    this.usAttrType = usAttrType;
    this.usHorizontalOrientation = usHorizontalOrientation;
    this.usVerticalOrientation = usVerticalOrientation;
    this.usMode = usMode;
    this.usNumericSelectionDefault = usNumericSelectionDefault;
    this.szAttributeName = szAttributeName;
    this.achLanguageCode = achLanguageCode;
  }

  /**
   * Leaves the booleans false, the numbers zero and both strings null.
   */
  public PAttrInfoStructV4()
  {
  }

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
