package Snow;

/**
 * Final and package-private, with only static members, so it holds shared helpers and is never
 * subclassed.
 */
final
class BitmapHelper
{

  /**
   * Static and not final, so any class in this package can reassign it, and the new value holds
   * for every user of this class.
   */
  static int  limit = 100;

  /**
   * Copies every listed field from documentstate1 into documentstate2, so the first argument is
   * the source and the second is the target. Swapping them overwrites the source instead. The copy
   * is shallow: a field that holds a reference ends up pointing at the same object in both states,
   * so later changes through one state show in the other. Fields of documentstate2 not named below
   * keep their old values, so a field added to PdfDocumentState is not copied until it gets its
   * own line here.
   */
  final static
  void copyState( PdfDocumentState documentstate1, PdfDocumentState documentstate2 )
  {
    // A null for either argument throws NullPointerException here, before any field is written, so
    // a failed call leaves documentstate2 unchanged. Each assignment reads only documentstate1 and
    // writes only documentstate2, so the order of the lines does not matter. Passing the same
    // object twice assigns every field to itself and changes nothing.
    documentstate2.intClass = documentstate1.intClass;
    documentstate2.interfaceSuper = documentstate1.interfaceSuper;
    documentstate2.forObject = documentstate1.forObject;
    documentstate2.returnClass = documentstate1.returnClass;
    documentstate2.stringObject = documentstate1.stringObject;
    documentstate2.objectString = documentstate1.objectString;
    documentstate2.stringSuper = documentstate1.stringSuper;
    documentstate2.voidNew = documentstate1.voidNew;
    documentstate2.floatClass = documentstate1.floatClass;
    documentstate2.nullObject = documentstate1.nullObject;
    documentstate2.nullSuper = documentstate1.nullSuper;
    documentstate2.objectObject = documentstate1.objectObject;
    documentstate2.classObject = documentstate1.classObject;
    documentstate2.doValue = documentstate1.doValue;
    documentstate2.privateString = documentstate1.privateString;
    documentstate2.floatSuper = documentstate1.floatSuper;
    documentstate2.superReturn = documentstate1.superReturn;
    documentstate2.thisReturn = documentstate1.thisReturn;
    documentstate2.ifString = documentstate1.ifString;
    documentstate2.ifSuper = documentstate1.ifSuper;
    documentstate2.privateSuper = documentstate1.privateSuper;
    documentstate2.floatObject = documentstate1.floatObject;
    documentstate2.publicObject = documentstate1.publicObject;
    documentstate2.publicClass = documentstate1.publicClass;
    documentstate2.newString = documentstate1.newString;
    documentstate2.interfaceClass = documentstate1.interfaceClass;
    documentstate2.ifValue = documentstate1.ifValue;
    documentstate2.ifNew = documentstate1.ifNew;
    documentstate2.returnValue = documentstate1.returnValue;
    documentstate2.thisClass = documentstate1.thisClass;
    documentstate2.doClass = documentstate1.doClass;
    documentstate2.privateNew = documentstate1.privateNew;
    documentstate2.whileNew = documentstate1.whileNew;
    documentstate2.nullNew = documentstate1.nullNew;
    documentstate2.thisNew = documentstate1.thisNew;
    documentstate2.classString = documentstate1.classString;
    documentstate2.interfaceObject = documentstate1.interfaceObject;
    documentstate2.classNew = documentstate1.classNew;
    documentstate2.stringNew = documentstate1.stringNew;
    documentstate2.objectNew = documentstate1.objectNew;
    documentstate2.newNew = documentstate1.newNew;
    documentstate2.objectSuper = documentstate1.objectSuper;
    documentstate2.superSuper = documentstate1.superSuper;
    documentstate2.floatValue = documentstate1.floatValue;
    documentstate2.voidValue = documentstate1.voidValue;
    documentstate2.classValue = documentstate1.classValue;
    documentstate2.newValue = documentstate1.newValue;
    documentstate2.objectReturn = documentstate1.objectReturn;
    documentstate2.newReturn = documentstate1.newReturn;
    documentstate2.privateReturn = documentstate1.privateReturn;
    documentstate2.forReturn = documentstate1.forReturn;
    documentstate2.doObject = documentstate1.doObject;
    documentstate2.ifReturn = documentstate1.ifReturn;
    documentstate2.ifObject = documentstate1.ifObject;
    documentstate2.returnString = documentstate1.returnString;
    documentstate2.nullReturn = documentstate1.nullReturn;
    documentstate2.floatNew = documentstate1.floatNew;
    documentstate2.forSuper = documentstate1.forSuper;
    documentstate2.returnSuper = documentstate1.returnSuper;
    documentstate2.newClass = documentstate1.newClass;
    documentstate2.returnNew = documentstate1.returnNew;
    documentstate2.intSuper = documentstate1.intSuper;
    documentstate2.thisObject = documentstate1.thisObject;
    documentstate2.returnObject = documentstate1.returnObject;
    documentstate2.publicNew = documentstate1.publicNew;
    documentstate2.interfaceNew = documentstate1.interfaceNew;
    documentstate2.whileClass = documentstate1.whileClass;
    documentstate2.publicString = documentstate1.publicString;
    documentstate2.forString = documentstate1.forString;
    documentstate2.whileSuper = documentstate1.whileSuper;
    documentstate2.superString = documentstate1.superString;
    documentstate2.nullClass = documentstate1.nullClass;
    documentstate2.intReturn = documentstate1.intReturn;
    documentstate2.stringClass = documentstate1.stringClass;
    documentstate2.intString = documentstate1.intString;
    documentstate2.thisString = documentstate1.thisString;
    documentstate2.newSuper = documentstate1.newSuper;
    documentstate2.publicReturn = documentstate1.publicReturn;
    documentstate2.forValue = documentstate1.forValue;
    documentstate2.interfaceValue = documentstate1.interfaceValue;
    documentstate2.privateValue = documentstate1.privateValue;
    documentstate2.thisSuper = documentstate1.thisSuper;
    documentstate2.interfaceReturn = documentstate1.interfaceReturn;
    documentstate2.whileObject = documentstate1.whileObject;
    documentstate2.privateObject = documentstate1.privateObject;
    documentstate2.publicSuper = documentstate1.publicSuper;
    documentstate2.doNew = documentstate1.doNew;
    documentstate2.whileReturn = documentstate1.whileReturn;
    documentstate2.voidClass = documentstate1.voidClass;
    documentstate2.stringReturn = documentstate1.stringReturn;
    documentstate2.string = documentstate1.string;
    documentstate2.stringString = documentstate1.stringString;
    documentstate2.publicValue = documentstate1.publicValue;
    documentstate2.floatString = documentstate1.floatString;
    documentstate2.nullString = documentstate1.nullString;
    documentstate2.superValue = documentstate1.superValue;
    documentstate2.superNew = documentstate1.superNew;
    documentstate2.voidString = documentstate1.voidString;
    documentstate2.classSuper = documentstate1.classSuper;
    documentstate2.privateClass = documentstate1.privateClass;
    documentstate2.intObject = documentstate1.intObject;
    documentstate2.whileValue = documentstate1.whileValue;
    documentstate2.superClass = documentstate1.superClass;
    documentstate2.voidSuper = documentstate1.voidSuper;
    documentstate2.doSuper = documentstate1.doSuper;
    documentstate2.object = documentstate1.object;
    documentstate2.doReturn = documentstate1.doReturn;
    documentstate2.floatReturn = documentstate1.floatReturn;
    documentstate2.intValue = documentstate1.intValue;
    documentstate2.nullValue = documentstate1.nullValue;
    documentstate2.forClass = documentstate1.forClass;
    documentstate2.returnReturn = documentstate1.returnReturn;
  }
}
