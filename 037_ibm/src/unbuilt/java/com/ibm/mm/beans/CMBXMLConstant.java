/*
 * Holds the String constants for writing CMB objects, requests and replies as XML and for reading
 * them back: a DTD file URI, the cmb namespace URI and its xmlns declaration, cmb-prefixed element
 * names for requests, replies and objects, unprefixed property names, and lowercase word values.
 * The interface declares no methods, and nothing in it is computed at run time. Because it has no
 * public modifier, only code in com.ibm.mm.beans can name it, and a class there may implement it
 * to use every constant unqualified. The one rule linking the groups is that the writer and the
 * reader of a document must use exactly the same strings.
 */
package com.ibm.mm.beans;

/**
 * Lists the String constants used when converting CMB Objects and Requests to XML.
 */

interface CMBXMLConstant
{
    // DTD file information
    static final String DTDFile = "file:///c:/xml/XMLDesign.dtd";
    /**
     * These fields are implicitly public, static and final compile-time constants, so their values
     * are copied into every class that reads them. After changing a value, recompile those classes
     * too. This URI must stay identical to the one inside namespaceAttribute, or the cmb prefix
     * would be bound to a different namespace than the one code compares against.
     */
    static final String namespaceURI = "http://beans.example/EIP/com/ibm/mm/beans";
    /**
     * The leading space lets this be appended straight after an element name inside a start tag,
     * e.g. "<" + SearchRequestTag + namespaceAttribute gives <cmb:searchRequest xmlns:cmb="...">.
     * The prefix declared here must match the cmb: prefix on every element tag below.
     */
    static final String namespaceAttribute = " xmlns:cmb=\"http://beans.example/EIP/com/ibm/mm/beans\"";

    // CMB Request XML tags
    static final String AddFolderItemRequestTag = "cmb:addFolderItemRequest";
    /**
     * Request element names carry the cmb prefix, so they only resolve to namespaceURI where
     * namespaceAttribute or an equivalent declaration is in scope. XML names are case-sensitive,
     * so a reader must match the value exactly, not the constant name.
     */
    static final String AnnotationRequestTag = "cmb:annotationRequest";
    /**
     * Request and reply constants share a stem and differ only in the ending, so
     * cmb:connectionRequest is answered by the reply group's cmb:connectionReply.
     */
    static final String ConnectionRequestTag = "cmb:connectionRequest";
    /**
     * This name begins with the same cmb:connection text as the tag above, so a prefix test such
     * as startsWith would match both. Compare whole names with equals.
     */
    static final String ConnectionStatusRequestTag = "cmb:connectionStatusRequest";
    /**
     * Its reply constant, CreateItemReplyTag, is declared in the object group further down, not in
     * the reply group.
     */
    static final String CreateItemRequestTag = "cmb:createItemRequest";
    /**
     * These are compile-time constant expressions, so they can serve directly as case labels in a
     * switch on an element name. The labels are then fixed in each compiled class and are not read
     * from this interface at run time.
     */
    static final String ChangePasswordRequestTag = "cmb:changePasswordRequest";
    /**
     * The value keeps the uppercase DDO, as XDORequestTag keeps XDO; a lowercase spelling would be
     * a different element.
     */
    static final String DDORequestTag = "cmb:DDORequest";
    /**
     * Element names taken from a parsed document are separate String objects, so compare them with
     * equals. The == operator is true only between constants, because compile-time constant
     * strings are interned.
     */
    static final String DeleteItemRequestTag = "cmb:deleteItemRequest";
    static final String DisconnectRequestTag = "cmb:disconnectRequest";
    static final String DocumentInfoRequestTag = "cmb:documentInfoRequest";
    static final String DropDocumentRequestTag = "cmb:dropDocumentRequest";
    /**
     * cmb:fixedViewDataRequest and cmb:viewDataRequest further down are two different elements, as
     * are their replies and the objects cmb:fixedViewData and cmb:viewData.
     */
    static final String FixedViewDataRequestTag = "cmb:fixedViewDataRequest";
    static final String FormOverlayRequestTag = "cmb:formOverlayRequest";
    static final String ListFolderItemsRequestTag = "cmb:listFolderItemsRequest";
    static final String MoreResultsRequestTag = "cmb:moreResultsRequest";
    static final String PageRequestTag = "cmb:pageRequest";
    static final String PartRequestTag = "cmb:partRequest";
    /**
     * cmb:parseDocumentRequest, cmb:documentInfoRequest and cmb:dropDocumentRequest all contain
     * "Document", but each is a separate element with its own reply.
     */
    static final String ParseDocumentRequestTag = "cmb:parseDocumentRequest";
    static final String PrivilegesRequestTag = "cmb:privilegesRequest";
    /**
     * cmb:reindexItemRequest and cmb:unindexItemRequest further down are separate elements, so
     * handling one does not cover the other.
     */
    static final String ReindexItemRequestTag = "cmb:reindexItemRequest";
    static final String RemoveFolderItemRequestTag = "cmb:removeFolderItemRequest";
    static final String ResourceGroupRequestTag = "cmb:resourceGroupRequest";
    /**
     * The plural cmb:searchTemplatesRequest is a separate name from cmb:searchRequest on the next
     * line. In the object group, the singular cmb:searchTemplate and the plural
     * cmb:searchTemplates are also two distinct elements.
     */
    static final String SearchTemplatesRequestTag = "cmb:searchTemplatesRequest";
    static final String SearchRequestTag = "cmb:searchRequest";
    /**
     * cmb:serverConnectionRequest and cmb:connectionRequest are different elements with different
     * replies, so a match on one never stands in for the other.
     */
    static final String ServerConnectionRequestTag = "cmb:serverConnectionRequest";
    static final String UnindexItemRequestTag = "cmb:unindexItemRequest";
    /**
     * The value uses the plural "Annotations", while cmb:annotationRequest is singular. The two
     * are separate names.
     */
    static final String UpdateAnnotationsRequestTag = "cmb:updateAnnotationsRequest";
    static final String UpdateItemRequestTag = "cmb:updateItemRequest";
    static final String ViewDataRequestTag = "cmb:viewDataRequest";
    static final String XDORequestTag = "cmb:XDORequest";

    // CMB Reply XML tags
    static final String AnnotationReplyTag = "cmb:annotationReply";
    /**
     * Reply element names replace Request with Reply in the request value, keeping its case, so
     * cmb:DDORequest pairs with cmb:DDOReply.
     */
    static final String ConnectionReplyTag = "cmb:connectionReply";
    static final String ConnectionStatusReplyTag = "cmb:connectionStatusReply";
    static final String ChangePasswordReplyTag = "cmb:changePasswordReply";
    static final String DDOReplyTag = "cmb:DDOReply";
    static final String DeleteItemReplyTag = "cmb:deleteItemReply";
    static final String DisconnectReplyTag = "cmb:disconnectReply";
    static final String DocumentInfoReplyTag = "cmb:documentInfoReply";
    static final String DropDocumentReplyTag = "cmb:dropDocumentReply";
    static final String FixedViewDataReplyTag = "cmb:fixedViewDataReply";
    static final String FormOverlayReplyTag = "cmb:formOverlayReply";
    static final String ListFolderItemsReplyTag = "cmb:listFolderItemsReply";
    static final String PageReplyTag = "cmb:pageReply";
    static final String PartReplyTag = "cmb:partReply";
    static final String ParseDocumentReplyTag = "cmb:parseDocumentReply";
    static final String PrivilegesReplyTag = "cmb:privilegesReply";
    static final String ReindexItemReplyTag = "cmb:reindexItemReply";
    static final String RemoveFolderItemReplyTag = "cmb:removeFolderItemReply";
    /**
     * The constant name lacks Reply, but the value is cmb:requestFailedReply. It is the one reply
     * here with no matching request.
     */
    static final String RequestFailedTag = "cmb:requestFailedReply";
    /**
     * Each reply tag is a full prefixed name. A reader that has a namespace-aware local name will
     * see resourceGroupReply without the cmb: part and must strip the prefix before comparing.
     */
    static final String ResourceGroupReplyTag = "cmb:resourceGroupReply";
    static final String SearchTemplatesReplyTag = "cmb:searchTemplatesReply";
    /**
     * cmb:searchReply and the object element cmb:searchResults further down are different names,
     * so a matcher for one does not accept the other.
     */
    static final String SearchReplyTag = "cmb:searchReply";
    static final String ServerConnectionReplyTag = "cmb:serverConnectionReply";
    static final String UnindexItemReplyTag = "cmb:unindexItemReply";
    static final String UpdateAnnotationsReplyTag = "cmb:updateAnnotationsReply";
    static final String UpdateItemReplyTag = "cmb:updateItemReply";
    static final String ViewDataReplyTag = "cmb:viewDataReply";
    static final String XDOReplyTag = "cmb:XDOReply";

    // Object XML tags
    static final String AddFolderItemReplyTag = "cmb:addFolderItemReply";
    /**
     * AddFolderItemReplyTag on the line above and CreateItemReplyTag below are reply element
     * names, yet they are declared in this object group. When looking for a reply name, check here
     * too.
     */
    static final String AnnotationTag = "cmb:annotation";
    /**
     * Despite the word, cmb:attribute is the name of an element, not of an XML attribute.
     */
    static final String AttributeTag = "cmb:attribute";
    static final String ConnectionHandleTag = "cmb:connectionHandle";
    static final String CreateItemReplyTag = "cmb:createItemReply";
    /**
     * The element is cmb:value. The unprefixed ValueTag further down is the different name
     * "value", so the two are not interchangeable.
     */
    static final String CriterionValueTag = "cmb:value";
    /**
     * This is a prefixed element. DatastoreTypeTag, ItemTypeTag, ServerTypeTag and TypeTag in the
     * property group are unprefixed names, and none of them equals cmb:dataType.
     */
    static final String DataTypeTag = "cmb:dataType";
    /**
     * cmb:defaultValue, cmb:predefinedValue and the unprefixed "default" property name are three
     * distinct strings.
     */
    static final String DefaultValueTag = "cmb:defaultValue";
    static final String FixedViewDataTag = "cmb:fixedViewData";
    static final String FormOverlayTag = "cmb:formOverlay";
    /**
     * cmb:item differs from the unprefixed word value "item" declared as ITEM in the constants
     * group. Only the prefix tells the element from the value.
     */
    static final String ItemTag = "cmb:item";
    /**
     * The value begins with lowercase "ld", whereas NumLDFieldDisplayOrdersTag uses uppercase "LD"
     * inside "numLDFieldDisplayOrders". Match each spelling as written.
     */
    static final String LdFieldDisplayOrderTag = "cmb:ldFieldDisplayOrder";
    static final String OperatorTag = "cmb:operator";
    static final String PartTag = "cmb:part";
    static final String PredefinedValueTag = "cmb:predefinedValue";
    static final String ResourceGroupTag = "cmb:resourceGroup";
    /**
     * cmb:searchCriterion and cmb:searchRequestCriterion on the next line are distinct elements.
     */
    static final String SearchCriterionTag = "cmb:searchCriterion";
    static final String SearchRequestCriterionTag = "cmb:searchRequestCriterion";
    static final String SearchResultsTag = "cmb:searchResults";
    static final String SearchTemplateTag = "cmb:searchTemplate";
    static final String SearchTemplatesTag = "cmb:searchTemplates";
    /**
     * cmb:skipServerName and cmb:skippedServerName on the next line differ only by "ped", so each
     * must be compared in full.
     */
    static final String SkipServerNameTag = "cmb:skipServerName";
    static final String SkippedServerNameTag = "cmb:skippedServerName";
    static final String ViewDataTag = "cmb:viewData";

    // CMB Object properties tags
    static final String AddContentTag = "addContent";
    /**
     * Property names carry no prefix, so namespaceAttribute does not bind them to namespaceURI. By
     * the XML Namespaces rules, an unprefixed element name takes any default namespace in scope,
     * and an unprefixed attribute name is in no namespace.
     */
    static final String AddItemTag = "addItem";
    static final String AddRemoteReferenceTag = "addRemoteReference";
    static final String AddToFolderTag = "addToFolder";
    static final String AddToWorkbasketTag = "addToWorkbasket";
    static final String AddToWorkflowTag = "addToWorkflow";
    static final String AddToWorkProcessTag = "addToWorkProcess";
    static final String AfpToLineCharsPerInchTag = "afpToLineCharsPerInch";
    static final String AfpToLineLinesPerInchTag = "afpToLineLinesPerInch";
    static final String AnnotationPartCountTag = "annotationPartCount";
    static final String AsynchSearchTag = "asynchSearch";
    static final String BackgroundColorTag = "backgroundColor"; 
    static final String BrightnessTag = "brightness";
    static final String CarriageControlTag = "carriageControl";
    /**
     * The value uses an underscore, unlike the camelCase property names around it, so a reader
     * must compare against "checkin_checkout" exactly.
     */
    static final String CheckinCheckoutTag = "checkin_checkout";
    static final String ClipContentTag = "clipContent";
    /**
     * The values start with lowercase "cmb" and end with uppercase "URL", for example
     * "cmbclientURL". The mixed-case constant names do not match this casing.
     */
    static final String CMBClientURLTag = "cmbclientURL";
    static final String CMBCsURLTag = "cmbcsURL";
    static final String CodePageTag = "codePage";
    static final String CompleteWorkflowTag = "completeWorkflow";
    static final String ConnectStringTag = "connectString";
    static final String ContentPartCountTag = "contentPartCount";
    static final String ContrastTag = "contrast";
    static final String CopyGroupTag = "copyGroup";
    static final String CreateAnnotationTag = "createAnnotation";
    static final String CreatePermanentAnnotationTag = "createPermanentAnnotation";
    static final String CriteriaPositionTag = "criteriaPosition";
    /**
     * "data" is a very short generic name. Compare it against the full name, not by substring, or
     * words such as "datastoreName" would also match.
     */
    static final String DataTag = "data";
    static final String DatastoreNameTag = "datastoreName";
    static final String DatastoreTypeTag = "datastoreType";
    /**
     * The value "default" is the same string as the DEFAULT word value in the constants group.
     * Equals cannot tell the two apart, so the place a string appears, as a name or as a value,
     * decides its meaning.
     */
    static final String DefaultTag = "default";
    static final String DefPagesToPrintTag = "defPagesToPrint";
    static final String DeleteAnnotationTag = "deleteAnnotation";
    static final String DeleteContentTag = "deleteContent";
    static final String DescriptionTag = "description";
    /**
     * "detailedMessage" and "message" are separate property names. A reader checking for "message"
     * by suffix would also match this one.
     */
    static final String DetailedMessageTag = "detailedMessage";
    static final String DisplayTag = "display";
    /**
     * "displayName", "displayPosition" and "displayWidth" each extend "display" above, so only a
     * whole-string comparison keeps them apart.
     */
    static final String DisplayNameTag = "displayName";
    static final String DisplayPositionTag = "displayPosition";
    static final String DisplayWidthTag = "displayWidth";
    static final String EditAttributeTag = "editAttribute";
    static final String EditAudioAnnotationTag = "editAudioAnnotation";
    static final String EditImageAnnotationTag = "editImageAnnotation";
    static final String EditOutlineAnnotationTag = "editOutlineAnnotation";
    static final String EditRedactionAnnotationTag = "editRedactionAnnotation";
    static final String EditStampAnnotationTag = "editStampAnnotation";
    static final String EditTextAnnotationTag = "editTextAnnotation";
    static final String EditVideoAnnotationTag = "editVideoAnnotation";
    static final String EntityNameTag = "entityName";
    static final String ExportTag = "export";
    static final String FaxTag = "fax";
    static final String FormNameTag = "formName";
    static final String GrayscaleTag = "grayscale";
    static final String HasFixedViewDataPartTag = "hasFixedViewDataPart";
    static final String HasMoreResultsTag = "hasMoreResults";
    static final String HasResourceGroupPartTag = "hasResourceGroupPart";
    static final String HasThumbnailTag = "hasThumbnail";
    /**
     * The three headerValidation names share a stem and differ only in their last word: Column,
     * Row and Value.
     */
    static final String HeaderValidationColumnTag = "headerValidationColumn";
    static final String HeaderValidationRowTag = "headerValidationRow";
    static final String HeaderValidationValueTag = "headerValidationValue";
    /**
     * The value is lowercase "id", while ItemIDTag is "itemID"; each must be matched as written.
     */
    static final String IDTag = "id";
    static final String ImageIntensityTag = "imageIntensity";
    static final String ImageColorTag = "imageColor";
    static final String ImportTag = "import";
    static final String IndexTag = "index";
    static final String IsDisplayableTag = "isDisplayable";
    static final String IsNullableTag = "isNullable";
    static final String IsQueryableTag = "isQueryable";
    static final String IsRequiredTag = "isRequired";
    static final String IsUpdatableTag = "isUpdatable";
    static final String IsViewPublicTag = "isViewPublic";
    static final String ItemIDTag = "itemID";
    static final String ItemTypeTag = "itemType";
    static final String LdFieldArraySizeTag = "ldFieldArraySize";
    static final String ListWorklistTag = "listWorklist";
    static final String LockHeaderRowsTag = "lockHeaderRows";
    static final String MaxValueTag = "maxValue";
    /**
     * "maxResults" sits between "maxValue" and "minValue" but names a different property, so the
     * Value pair does not include it.
     */
    static final String MaxResultsTag = "maxResults";
    static final String MessageTag = "message";
    static final String MinValueTag = "minValue";
    static final String MimeTypeTag = "mimeType";
    static final String ModifyContentTag = "modifyContent";
    static final String ModifyMultipleAnnotationTag = "modifyMultipleAnnotation";
    static final String ModifyMultipleBasedocTag = "modifyMultipleBasedoc";
    static final String ModifyMultipleNotesTag = "modifyMultipleNotes";
    static final String ModifyMultipleOtherTag = "modifyMultipleOther";
    /**
     * This value and the next one shorten "Multiple" to "Multi", giving "modifyMultiResource" and
     * "modifyMultiViewdata", while the other modifyMultiple names keep "Multiple". Always use the
     * value, not the constant name.
     */
    static final String ModifyMultipleResourceTag = "modifyMultiResource";
    static final String ModifyMultipleViewdataTag = "modifyMultiViewdata";
    static final String ModifySingleAnnotationTag = "modifySingleAnnotation";
    static final String ModifySingleBasedocTag = "modifySingleBasedoc";
    /**
     * The value is singular "modifySingleNote", while the multiple form on the lines above is
     * plural "modifyMultipleNotes".
     */
    static final String ModifySingleNoteTag = "modifySingleNote";
    static final String ModifySingleOtherTag = "modifySingleOther";
    static final String ModifySingleResourceTag = "modifySingleResource";
    static final String ModifySingleViewdataTag = "modifySingleViewdata";
    static final String MultiCharWildcardTag = "multiCharWildcard";
    /**
     * The generic "name" differs from "displayName", "entityName", "formName" and the other names
     * ending in Name. Each is its own key.
     */
    static final String NameTag = "name";
    /**
     * "newPassword" and "password" further down are separate property names, and a suffix test
     * would confuse them.
     */
    static final String NewPasswordTag = "newPassword";
    static final String NumFieldHeaderRowsTag = "numFieldHeaderRows";
    /**
     * "numLDFieldDisplayOrders", "numLDFields" and "numLockedFields" share the "num" prefix but
     * are distinct names.
     */
    static final String NumLDFieldDisplayOrdersTag = "numLDFieldDisplayOrders";
    static final String NumLDFieldsTag = "numLDFields";
    static final String NumLockedFieldsTag = "numLockedFields";
    static final String NumPageHeaderRowsTag = "numPageHeaderRows";
    static final String OrderTag = "order";
    static final String PageBreakLinecountTag = "pageBreakLinecount";
    static final String PageNumberTag = "pageNumber";
    static final String PaperWidthTag = "paperWidth";
    static final String PaperLengthTag = "paperLength";
    static final String PartIndexTag = "partIndex";
    static final String PasswordTag = "password";
    static final String PortNumberTag = "portNumber";
    static final String PrecisionTag = "precision";
    static final String PrinterModeTag = "printerMode";
    static final String PrintOptionsTag = "printOptions";
    static final String PrintTag = "print";
    static final String RankingTag = "ranking";
    static final String ReasonCodeTag = "reasonCode";
    static final String RecordDelimiterTag = "recordDelimiter";
    static final String RecordFormatTag = "recordFormat";
    static final String RecordLengthTag = "recordLength";
    static final String RemoveFromWorkbasketTag = "removeFromWorkbasket";
    static final String RemoveFromWorkflowTag = "removeFromWorkflow";
    static final String RemoveTag = "remove";
    static final String RequestNameTag = "requestName";
    static final String RetrieveAnnotationsTag = "retrieveAnnotations";
    static final String RetrieveContentsTag = "retrieveContents";
    static final String RetrieveFixedViewDataTag = "retrieveFixedViewData";
    static final String RetrieveResourceGroupTag = "retrieveResourceGroup";
    static final String RetrieveViewDataTag = "retrieveViewData";
    static final String RotationTag = "rotation";
    static final String SaveRotateTag = "saveRotate";
    static final String ScaleTag = "scale";
    static final String ScanTag = "scan";
    static final String SearchOrderTag = "searchOrder";
    /**
     * The unprefixed "search" is a property name. It is unrelated to the cmb:searchRequest element
     * except by sharing letters.
     */
    static final String SearchTag = "search";
    static final String SearchTemplateNameTag = "searchTemplateName";
    static final String SelectedAreaColorTag = "selectedAreaColor";
    static final String ServerNameTag = "serverName";
    static final String ServerTypeTag = "serverType";
    static final String SizeTag = "size";
    static final String SingleCharWildcardTag = "singleCharWildcard";
    static final String SkipServerPolicyTag = "skipServerPolicy";
    /**
     * "status" has no prefix, so it is a different string from the cmb: element names that contain
     * Status, such as cmb:connectionStatusRequest.
     */
    static final String StatusTag = "status";
    static final String StringTypeTag = "stringType";
    static final String TextFidelityTag = "textFidelity";
    static final String TrcPresentTag = "trcPresent";
    /**
     * The generic "type" is a separate name from "itemType", "datastoreType", "serverType",
     * "stringType" and the prefixed cmb:dataType.
     */
    static final String TypeTag = "type";
    /**
     * The value is all lowercase, "userid", unlike "itemID". A reader must match it exactly.
     */
    static final String UserIDTag = "userid";
    static final String ValueTag = "value";
    static final String ViewAnnotationTag = "viewAnnotation";
    static final String ViewAudioAnnotationTag = "viewAudioAnnotation";
    static final String ViewContentTag = "viewContent";
    static final String ViewDataPartCountTag = "viewDataPartCount";
    static final String ViewHistoryTag = "viewHistory";
    static final String ViewImageAnnotationTag = "viewImageAnnotation";
    static final String ViewOutlineAnnotationTag = "viewOutlineAnnotation";
    static final String ViewRedactionAnnotationTag = "viewRedactionAnnotation";
    static final String ViewStampAnnotationTag = "viewStampAnnotation";
    static final String ViewTextAnnotationTag = "viewTextAnnotation";
    static final String ViewVideoAnnotationTag = "viewVideoAnnotation";
    static final String WriteWorkbasketTag = "writeWorkbasketTag";
    static final String XTag = "x";
    static final String YTag = "y";
    /**
     * "zoomPercentage" is a plain property name like the others in this group. Any number it
     * carries is written and read as text by the code that uses it.
     */
    static final String ZoomPercentageTag = "zoomPercentage";

    // constants
    static final String ALL = "all";
    /**
     * Word values are lowercase, with underscores between parts, as in "not_between". The property
     * names above use camelCase instead, so the two styles can be told apart by their spelling.
     */
    static final String ALPHABETIC = "alphabetic";
    static final String ALPHANUMERIC = "alphanumeric";
    /**
     * Comparison operators such as between, equal, like and their not_ forms are spelled as words.
     * Symbols like < would have to be escaped in XML text and attribute values.
     */
    static final String BETWEEN = "between";
    static final String BINARY = "binary";
    static final String BLACK = "black";
    static final String BLUE = "blue";
    static final String CHAR = "char";
    static final String COLLECTION = "collection";
    static final String CYAN = "cyan";
    /**
     * "data_object_base", "ddo_collection" and "xdo_collection" keep underscores and lowercase,
     * whereas the element names cmb:DDORequest and cmb:XDORequest use uppercase DDO and XDO.
     */
    static final String DATA_OBJECT_BASE = "data_object_base";
    static final String DATE = "date";
    static final String DDO_COLLECTION = "ddo_collection";
    static final String DECIMAL = "decimal";
    /**
     * The value "default" equals the value of DefaultTag.
     */
    static final String DEFAULT = "default";
    static final String DOCUMENT = "document";
    static final String DOUBLE = "double";
    static final String DRAFT = "draft";
    static final String DYNAMIC = "dynamic";
    static final String EQUAL = "equal";
    /**
     * "extended_alphanumeric" contains "alphanumeric", and "not_equal" contains "equal", so
     * compare whole values to choose the right case.
     */
    static final String EXTENDED_ALPHANUMERIC = "extended_alphanumeric";
    static final String FALSE = "false";
    static final String FIXED_STRING = "fixed_string";
    static final String FLOAT = "float";
    static final String FOLDER = "folder";
    static final String GREATER_THAN = "greater_than";
    static final String GREATER_THAN_OR_EQUAL = "greater_than_or_equal";
    static final String GREEN = "green";
    /**
     * "green_bar" is a separate value from "green" above. A startsWith("green") test would match
     * both.
     */
    static final String GREEN_BAR = "green_bar";
    /**
     * The value is spelled "grey", with an e.
     */
    static final String GREY = "grey";
    /**
     * "in" and "not_in" are two separate operator words. "in" is short enough to appear inside
     * many other values, so substring checks are unreliable here.
     */
    static final String IN = "in";
    /**
     * The word value "item" equals the local part of the cmb:item element, but it is a separate
     * string from ItemTag because of the prefix.
     */
    static final String ITEM = "item";
    static final String LESS_THAN = "less_than";
    static final String LESS_THAN_OR_EQUAL = "less_than_or_equal";
    static final String LIGHT = "light";
    static final String LIKE = "like";
    static final String LINE = "line";
    /**
     * "local" and "remote" further down are separate values. No other value here shares their
     * spelling.
     */
    static final String LOCAL = "local";
    static final String LONG = "long";
    static final String MAGENTA = "magenta";
    static final String NO = "no";
    static final String NONE = "none";
    /**
     * "normal", "draft", "light" and "none" are unrelated words. None of them is a prefix of
     * another value in this group.
     */
    static final String NORMAL = "normal";
    static final String NOT_BETWEEN = "not_between";
    static final String NOT_EQUAL = "not_equal";
    static final String NOT_IN = "not_in";
    static final String NOT_LIKE = "not_like";
    static final String NUMERIC = "numeric";
    static final String OTHER = "other";
    static final String PARAMETRIC = "parametric";
    static final String RED = "red";
    static final String REMOTE = "remote";
    static final String SHORT = "short";
    /**
     * "skip_always" and "skip_never" share the "skip_" prefix and differ only after the
     * underscore.
     */
    static final String SKIP_ALWAYS = "skip_always";
    static final String SKIP_NEVER = "skip_never";
    static final String STRING = "string";
    static final String TEXT = "text";
    static final String TIME = "time";
    /**
     * "timestamp" is one word with no underscore, and it differs from both "time" and "date".
     */
    static final String TIMESTAMP = "timestamp";
    /**
     * TRUE and FALSE are lowercase, matching the lexical form of XML Schema booleans. YES and NO
     * are separate words and do not match them.
     */
    static final String TRUE = "true";
    /**
     * "undefined", "unknown", "none" and "other" are four distinct values, so a reader must not
     * treat them as one another.
     */
    static final String UNDEFINED = "undefined";
    static final String UNKNOWN = "unknown";
    static final String VARIABLE_STRING = "variable_string";
    static final String WHITE = "white";
    static final String WORD = "word";
    static final String XDO_COLLECTION = "xdo_collection";
    static final String YELLOW = "yellow";
    /**
     * "yes" and "no" are plain words, separate from "true" and "false". Code that accepts one pair
     * will not match the other unless it checks both.
     */
    static final String YES = "yes";
}
