/*
 * Holds the keys that server code in this package uses to look up message text in a resource
 * bundle, plus a few literal English texts. Every member is a static final String, and the private
 * constructor stops anyone from creating an instance, so callers only read the constants. The keys
 * come in two forms: four-digit numeric strings, grouped by topic in the 95xx to 98xx range, and
 * short mnemonic words. Most constants have package access, so only code in com.ibm.ikf.ist.server
 * can use them. The form-data keys near the end are public.
 */
package com.ibm.ikf.ist.server;

/**
 * The IST message keys contain keys to be found in the message resource bundle.
 **/
public class ISTMessageKeys
 {
    /**
     * Keys are plain strings, so a bundle entry must match the exact text, such as "9700", or the
     * lookup misses. Renaming a value here means renaming the bundle entry the same way.
     */
    static final String INTERNAL_ERROR = "9700";
    static final String USER_NOT_LOGGED_ON = "9701";
    static final String USER_NOT_LOGGED_ON_W_REDIRECT = "9702";
    static final String EMPTY_PARAMETERS = "9703";
    static final String AUTH_FAILURE = "9704";

    /**
     * Logon messages mix numeric codes 9710 to 9712 with mnemonic keys such as "NoLogonName". Both
     * forms share one key space, so a new mnemonic must not reuse an existing value of either
     * kind.
     */
    static final String LOGON_FAILED = "9710";
    static final String NO_LOGON_BEFORE_LOGOFF = "9711";
    static final String USER_ALREADY_LOGGED_ON = "9712";
    static final String NO_LOGON_NAME = "NoLogonName";
    static final String NO_LOGON_PASS = "NoLogonPass";
    /**
     * Single and multiple locked-catalog confirmations are separate keys, so the two texts can
     * differ in number rather than one text covering both.
     */
    static final String LOCKED_ONE_CATALOG_ON_LOGOUT_CONFIRM = "LockOneCatOnLogoutConf";
    static final String LOCKED_MULTIPLE_CATALOGS_ON_LOGOUT_CONFIRM = "LockMultCatsOnLogoutConf";

    /**
     * Catalog checks run from 9730 to 9743. A create and a change variant of the same check get
     * separate codes, for example 9732 for a name that exists on create and 9734 on change, so
     * each operation reports its own text.
     */
    static final String CATALOG_NAME_TOO_BIG = "9730" ;
    static final String CREATE_CATALOG_TOO_BIG = "9731" ;
    static final String CREATE_CATALOG_NAME_EXISTS = "9732" ;
    static final String CREATE_CATALOG_FAILED = "9733";
    static final String CHANGE_CATALOG_NAME_EXISTS = "9734" ;
    static final String CREATE_CATALOG_NAME_W_QUOTE = "9735";
    static final String CHANGE_CATALOG_NAME_W_QUOTE = "9736";
    static final String NO_SUCH_CATALOG = "9737";
    static final String NO_SUCH_CATALOG_ON_SELECT = "9738";
    static final String CATALOG_LOCKED = "9739";
    static final String TRAINING_RUNNING = "9740";
    static final String CATALOG_DELETE_CONFIRM = "CataDelConf";
    static final String CATALOG_DELETE_CONFIRM_W_UPLOAD = "CataDelConfWUpl";
    /**
     * 9741 continues after 9740 even though two mnemonic keys are declared between them.
     * Declaration order is not value order, so check the whole class before taking a number.
     */
    static final String NO_UNLOCK_UNLOCKED_CATALOG = "9741";
    static final String CATALOG_DESCRIPTION_TOO_BIG = "9742" ;
    static final String CATALOG_TOO_BIG_TO_TRAIN = "9743" ;

    /**
     * Category checks use 9760 to 9770 and repeat the catalog pattern of separate create and
     * change codes for each naming rule.
     */
    static final String CREATE_CATEGORY_NAME_EXISTS = "9760";
    static final String CHANGE_CATEGORY_NAME_EXISTS = "9761";
    static final String CREATE_INVALID_CATEGORY_NAME = "9762";
    static final String CHANGE_INVALID_CATEGORY_NAME = "9763";
    static final String CREATE_INVALID_CATEGORY_NAME_W_SEP = "9764";
    static final String CHANGE_INVALID_CATEGORY_NAME_W_SEP = "9765";
    static final String CATEGORY_NAME_TOO_BIG = "9766";
    static final String NO_SUCH_CATEGORY = "9767";
    static final String NO_SUCH_CATEGORY_ON_SELECT = "9768";
    static final String NO_SUCH_PARENT_CATEGORY = "9769";
    static final String DELETE_ROOT_CATEGORY = "9770";
    static final String CATEGORY_DELETE_CONFIRM = "CategDelConf";
    static final String CATEGORY_DELETE_CONFIRM_W_UPLOAD = "CategDelConfWUpl";
    static final String CATEGORY_RENAME_CONFIRM_W_UPLOAD = "CategRenConfWUpl";

    /**
     * Single-catalog and multiple-catalog logoff refusals during training get separate codes, 9778
     * and 9779. This is the same split used for the logout confirmations above.
     */
    static final String NO_TRAINING_RUNNING = "9775";
    static final String NO_TRAINING_REQUIRED = "9776";
    static final String NO_UNLOCK_DURING_TRAIN = "9777";
    static final String NO_LOGOFF_DURING_TRAIN = "9778";
    static final String NO_LOGOFF_DURING_TRAIN_MULT = "9779";

    static final String VIEW_NO_SUCH_TRAINING_DOC = "9780";
    static final String DELETE_NO_SUCH_TRAINING_DOC = "9781";
    
    /**
     * These five mnemonic keys name parts of a training document entry rather than errors, so they
     * carry no numeric code.
     */
    static final String TRAINING_DOC_PROP_KEY = "DocProps";
    static final String TRAINING_DOC_NAME_KEY = "DocName";
    static final String TRAINING_DOC_LANG_KEY = "DocLanguage";
    static final String TRAINING_DOC_CATEGORIES_KEY = "DocCategories";
    static final String TRAINING_DOC_CONTENT_KEY = "DocContent";
    static final String NO_TRAIN_DOC_SPEC_TO_DEL = "9782";
    static final String TRAINDOC_TOO_BIG = "9783";
    static final String TRAINING_DOC_NAME_EXISTS = "9784";
    static final String TRAINING_DOC_NAME_EXISTS_MULT_CAT = "9785";
    static final String TRAINING_DOC_NAME_EXISTS_COPY = "9786";
    static final String TRAINING_DOC_NAME_EXISTS_MULT_CAT_COPY = "9787";
    /**
     * This key uses 9798, outside the 9784 to 9787 run it sits beside. The next number in a run
     * cannot be assumed free.
     */
    static final String TRAINING_DOC_NAME_EXISTS_SAME_CAT = "9798";
    static final String TRAINING_DOC_NAME_W_QUOTE = "9788";
    static final String TRAINING_DOC_NAME_W_SEP = "9789";
    static final String NO_TRAINING_DOC_NAME_SPECIFIED = "9790";
    static final String NO_TRAINING_DOC_FILE_SPECIFIED = "9791";
    static final String INVALID_LANGUAGE_FOR_TRAINDOC = "9792" ;
    static final String TRAINING_DOC_EMPTY = "9793" ;
    /**
     * 9834 is one past SEE_UPLOAD_DETAILS (9833), which is declared further down with the 9830 to
     * 9833 group.
     */
    static final String FILES_NOT_UPLOADED = "9834" ;
    static final String NO_FILTER_FOR_FILETYPE = "9794" ;
    static final String INTERNAL_ERROR_FILE_UPLOAD = "9795";

    static final String SINGLE_UPLOAD_HEADER = "SingUplHead";
    static final String TRAINDOC_STATUS_HEADER = "9830";
    static final String FILTER_EXCEPTION  = "9831" ;
    static final String SUCC_ADDED_TRAINDOCS = "TDsAddSucc";
    static final String SUCC_ADDED_TRAINDOC = "TDAddSucc";
    static final String FAIL_ADDED_TRAINDOC = "9832";
    static final String SEE_UPLOAD_DETAILS = "9833";
    static final String SEPARATOR_CHANGED_DURING_TRAINDOC_UPLOAD = "9796" ;
    /**
     * 9600 and 9601 sit in the 96xx range although they are declared among 97xx and 98xx upload
     * keys. 9602 appears later beside the class-loading keys.
     */
    static final String CATEGORY_CHANGED_DURING_TRAINDOC_UPLOAD = "9600";
    static final String CATALOG_CHANGED_DURING_TRAINDOC_UPLOAD = "9601";
    static final String UPLOAD_CANCELLED = "9797";
    static final String EMPTY_TRAIN_DOC_CLMSG = "9800";
    static final String TRAIN_DOC_EXCEED_SIZE = "9801";
    static final String TRAIN_DOC_EXCEED_SIZE_W_TD = "9802";
    static final String TRAIN_RUN_NO_UPLOAD = "9803";
    static final String EVAL_RUN_NO_UPLOAD = "9804";
    static final String UPLOAD_RUNNING = "9805";
    static final String NO_SUCH_UPLOAD = "9806";
    static final String SINGLE_UPLOAD_CANCEL_SUCC = "TDUplCancSucc";
    static final String NO_LOCK_NO_UPLOAD = "9807";
    static final String NO_STATUS_INFO_IN_CATEGORY = "NoStatInCateg";
    /**
     * The numeric keys 9840 and 9841 are separate bundle entries from the mnemonic "NoStatInCateg"
     * above them, not aliases of it.
     */
    static final String NO_STATUS_INFO_FOR_CATALOG = "9840";
    static final String NO_STATUS_INFO_FOR_CATEGORY = "9841";
    static final String NO_CATEGORY_NO_UPLOAD = "9808";
    static final String IO_EXCEPTION_DURING_UPLOAD  = "9809" ;
    static final String NO_SUCH_CATEGORY_TO_COPY_TRAINDOC  = "9810" ;
    static final String NO_CATEGORY_SPEC_TO_COPY_TRAIN_DOC  = "9811" ;
    static final String COPY_SINGLE_TRAINDOC_SUCCESS = "CopySglTDSucc";
    static final String COPY_MULT_TRAINDOC_SUCCESS  = "CopyMultTdSucc";
    static final String COPY_TRAINDOC_FAIL_ALL = "9812";
    static final String COPY_TRAINDOC_FAIL_SOME = "9813";

    /**
     * Evaluation codes run from 9820 to 9825. CATALOG_TOO_BIG_TO_EVALUATE below uses 9744 instead,
     * which extends the catalog block that ends at 9743 with CATALOG_TOO_BIG_TO_TRAIN.
     */
    static final String TOO_MANY_EVAL_ITERATIONS = "9820" ;
    static final String NO_STOP_NO_EVALUATION_RUNNING = "9821";
    /**
     * Each of these four outcome keys for an evaluated document is a short mnemonic with no
     * numeric code.
     */
    static final String EVAL_DOC_CORRECT = "EvalDocCor";
    static final String EVAL_DOC_UNASSIGNED = "EvalDocUnas";
    static final String EVAL_DOC_OUTBOUND = "EvalDocOut";
    static final String EVAL_DOC_INBOUND = "EvalDocIn";
    static final String EVALUATION_RUNNING = "EvalRun";
    static final String NO_EVALUATION_RUNNING = "NoEvalRun";
    static final String NO_UNLOCK_DURING_EVAL = "9822";
    static final String NO_LOGOFF_DURING_EVAL = "9823";
    static final String NO_LOGOFF_DURING_EVAL_MULT = "9824";

    static final String TRAINING_SET_EVALUATION_RUNNING = "9825";
    static final String CATALOG_TOO_BIG_TO_EVALUATE = "9744" ;

    /**
     * These mnemonic keys for catalog training state differ from the English strings in the
     * *_INFO_MSG constants further down, which hold text rather than keys.
     */
    static final String TRAINING_RUNNING_INFO = "TrainRunInfo";
    static final String TRAINING_REQUIRED_INFO = "TrainReq";
    static final String TRAINING_APPLICABLE_INFO = "TrainUseful";
    static final String CATALOG_TRAINED_INFO = "CataTrained";

    static final String BACK_TO_CATALOG_LIST = "BackToList";
    static final String UP_ONE_LEVEL = "UpOneCatLev";
    static final String CATALOG_ROOT = "RootNode";

    /**
     * Three separate keys cover a catalog lock with no user, with the current user and with some
     * other user. Each lock state therefore gets its own wording.
     */
    static final String NO_USER_LOCKED_CATALOG = "CataLockNoUsr";
    static final String THIS_USER_LOCKED_CATALOG = "CataLockThisUsr";
    static final String OTHER_USER_LOCKED_CATALOG = "CataLockOtherUsr";
    static final String NO_CHILD_CATEGORIES = "NoChildCat";
    static final String CATALOG_DESCRIPTOR = "CatalDesc";
    static final String CATEGORY_DESCRIPTOR = "CategDesc";

    /**
     * Unlike the keys around them, these three hold English display text itself. Each pairs by
     * name with a key above, for example CATALOG_TRAINED_INFO, whose value is "CataTrained".
     */
    static final String  CATALOG_TRAINED_INFO_MSG  = "Catalog is trained";  ;
    static final String  TRAINING_REQUIRED_INFO_MSG  = "Training required";  ;
    static final String  TRAINING_RUNNING_INFO_MSG  = "Training is running";

    /**
     * The 9520 to 9533 block is followed by 9550 to 9556. The gap between them is unused by any
     * constant in this class, so new codes can go there only after the rest of the class has been
     * checked.
     */
    static final String TRY_INIT_SERVLET = "9520";
    static final String INIT_SERVLET = "9521";
    static final String NO_MSG_FOR_KEY = "9522";
    static final String NO_ACTION_FOR_KEY = "9523";
    static final String NO_HTML_FOR_DEFAULT_LOCALE = "9524";
    static final String MISSING_INIT_PARAM = "9525";
    static final String NO_SUCH_DIRECTORY = "9526";
    static final String DIRECTORY_NOT_WRITABLE = "9527";
    static final String NO_LONG_VALUE = "9528";
    static final String NO_INT_VALUE = "9529";
    static final String USE_CLIENT_DEFAULT_BUNDLE = "9530";
    static final String NO_CLIENT_DEFAULT_BUNDLE = "9531";
    static final String CLIENT_DEFAULT_BUNDLE_LOST = "9532";
    static final String EXEC_WITHOUT_PREC = "9533";
    
    static final String UNEXPECTED_CLASS = "9550";
    static final String NEW_INSTANCE_FAIL = "9551";
    static final String NO_SUCH_JAR_FILE = "9552";
    static final String JAR_INSPECTOR_EXC = "9553";
    static final String NO_CLASS_FOUND = "9554";
    static final String CLASS_NOT_FOUND = "9555";
    static final String EXCEPTION_IN_COMMAND = "9556";
    static final String TRAINDOC_NO_DEL_ON_UPLOAD_CANCEL = "9602";


    /**
     * The 9610 to 9616 block fills part of the 96xx range after 9600 to 9602. The 9650 block
     * further down uses the same hundred.
     */
    static final String SAVE_DIR = "9610";
    static final String FILE_SIZE = "9611";
    static final String FILE_NO_DEL = "9612";
    static final String EMPTY_FORM = "9613";
    static final String NO_FILE_FOR_TRAIN_DOC = "9614";
    static final String FILE_UPLOAD_EXC = "9615";
    static final String EMPTY_TRAIN_DOC = "9616";
    

    /**
     * These constants are public, unlike the package-access keys above, so classes outside this
     * package can reference them. All of them are mnemonic words, with no numeric codes.
     */
    public static final String 	REQUEST_IS_NULL = "ServletRequestIsNull";
	public static final String  TARGET_DIR_IS_NULL = "TargetDirectoryIsNull";
	public static final String  POST_SIZE_IS_NEGATIVE = "MaxPOSTSizeIsNegative";
	public static final String  TARGET_DIR_IS_NAD = "TargetDirIsNotADir";
	public static final String  TARGET_DIR_IS_NOT_WRITABLE = "TargetDirIsNotWritable";
    public static final String  BOUNDARY_IS_MISSING = "BoundarySignatureIsMissing";   	
    public static final String  POST_DATA_LENGTH_EXCEEDS_LIMIT = "PostedContentLengthExceedsLimit";   	
    public static final String  FORMDATA_PREMATURE_ENDING = "CorruptFormDataPrematureEnding";
    public static final String  FORMDATA_MISSING_BOUNDARY = "CorruptFormDataMissingBoundary";
    public static final String  MALFORMED_STREAM_AFTER_CONTENT_TYPE = "MalformedLineAfterContentType";
    public static final String  ILLEGAL_BUFFER_STATE = "IllegalBufferStateDetected";
    public static final String  UNEXPECTED_END_OF_PART = "UnexpectedEndOfPart";
    public static final String  EMPTY_INPUT_LINE = "EmptyInputLineForParser";
    public static final String  CONTENT_TYPE_FIELD_MISSING = "ContentTypeFieldMissing";
    public static final String  CONTENT_TYPE_VALUE_MISSING = "ContentTypeValueMissing";
    public static final String  BOUNDARY_FIELD_MISSING = "BoundaryFieldMissing";
    public static final String  BOUNDARY_VALUE_MISSING = "BoundaryValueMissing";
    public static final String  INVALID_CONTENT_DISPOSITION = "InvalidContentDisposition";
    public static final String  FORM_FIELD_NAME_MISSING = "FormFieldNameMissing";

    /**
     * 9650 to 9657 give one code to each pairing of catalog, category and training document with a
     * deleted or invalid state during training or evaluation, eight in all.
     */
    static final String CATALOG_DELETED_DURING_TRAINING = "9650";
    static final String CATALOG_DELETED_DURING_EVALUATION = "9651";
    static final String CATEGORY_DELETED_DURING_TRAINING = "9652";
    static final String CATEGORY_DELETED_DURING_EVALUATION = "9653";
    static final String TRAINDOC_DELETED_DURING_TRAINING = "9654";
    static final String TRAINDOC_DELETED_DURING_EVALUATION = "9655";
    static final String TRAINDOC_INVALID_DURING_TRAINING = "9656";
    static final String TRAINDOC_INVALID_DURING_EVALUATION = "9657";

    // These messages not in resource bundle !
    static final String NO_MSG_FOR_KEY_MSG = "No key found for following message in resource bundle :" ;
    
    /**
     * The text is stored here directly, so an internal error can be shown without any bundle
     * lookup. NO_MSG_FOR_KEY_MSG above also holds literal text, and it ends with a colon so that
     * anything appended to it follows the label.
     */
    static final String INTERNAL_ERROR_MSG = 
        "The action could not be performed due to an internal error. Please contact the administrator.";

	// private stuff

	private ISTMessageKeys(){}
    
    // Version information

    private static final String sccsid = "com/ibm/ikf/ist/server/ISTMessageKeys.java, ikf_ist, ikf3, IkfR3Fp1-7 1.23 02/05/16 11:47:52 @(#)";
    private static final String copyright = "Licensed Materials - Property of Sample Vendor\n" +
                                                "Sample Vendor Enterprise Information Portal  for Multiplatforms V8.1" + 
                                                "(program number 5724-B43)\n" +
                                                "(c) Copyright Sample Vendor Corp. 1998, 2002.  All Rights Reserved.\n" +
                                                "US Government Users Restricted Rights -\n"+
                                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                                "Contract with Sample Vendor Corporation\n" ;
}
