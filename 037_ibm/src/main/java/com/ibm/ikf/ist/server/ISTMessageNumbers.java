/*
 * Defines int constants, each formed as the shared offset 9500 plus a fixed increment, giving
 * values from 9520 up to 9841, and no two constants share a value. The constants fall into
 * numbered blocks with gaps between them, and the declaration order does not always follow the
 * numeric order, so a new constant needs a value checked against the whole class. Every
 * initializer is a compile-time constant, so the compiler inlines these values into the classes
 * that read them, and changing one means recompiling those classes too.
 */
package com.ibm.ikf.ist.server;

class ISTMessageNumbers
{

	/**
	 * Every constant below is this value plus its own increment, so changing it shifts all of them
	 * at once; for example TRY_INIT_SERVLET becomes 9500 + 20 = 9520.
	 */
	private static final int offset = 9500;

	/**
	 * The first block runs without gaps from 9520 to 9534.
	 */
	static final int TRY_INIT_SERVLET = offset + 20;
	static final int INIT_SERVLET	 = offset + 21;
	static final int NO_MSG_FOR_KEY	 = offset + 22;
	static final int NO_ACTION_FOR_KEY = offset + 23;
	static final int NO_HTML_FOR_DEFAULT_LOCALE = offset + 24;

	static final int MISSING_INIT_PARAM = offset + 25;
	static final int NO_SUCH_DIRECTORY = offset + 26;
	static final int DIRECTORY_NOT_WRITABLE = offset + 27;

	static final int NO_LONG_VALUE = offset + 28;
	static final int NO_INT_VALUE = offset + 29;
	static final int USE_CLIENT_DEFAULT_BUNDLE = offset + 30;
	static final int NO_CLIENT_DEFAULT_BUNDLE = offset + 31;
	static final int CLIENT_DEFAULT_BUNDLE_LOST = offset + 32;
	static final int EXEC_WITHOUT_PREC = offset + 33;
	static final int NO_SERVER_RES_BUNDLE = offset + 34;

	/**
	 * The next block starts at increment 50 and runs from 9550 to 9556.
	 */
	static final int UNEXPECTED_CLASS = offset + 50;
  	static final int NEW_INSTANCE_FAIL = offset + 51;
  	static final int NO_SUCH_JAR_FILE = offset + 52;
	static final int JAR_INSPECTOR_EXC = offset + 53;
	static final int NO_CLASS_FOUND = offset + 54;
	static final int CLASS_NOT_FOUND = offset + 55;
	static final int EXCEPTION_IN_COMMAND = offset + 56;

	/**
	 * Two blocks with a gap between them: 9600 to 9602, then 9610 to 9616.
	 */
	static final int CATEGORY_CHANGED_DURING_TRAINDOC_UPLOAD = offset + 100;
	static final int CATALOG_CHANGED_DURING_TRAINDOC_UPLOAD = offset + 101;
	static final int TRAINDOC_NO_DEL_ON_UPLOAD_CANCEL = offset + 102;
	static final int SAVE_DIR = offset + 110;
	static final int FILE_SIZE = offset + 111;
	static final int FILE_NO_DEL = offset + 112;
	static final int EMPTY_FORM = offset + 113;
	static final int NO_FILE_FOR_TRAIN_DOC = offset + 114;
	static final int FILE_UPLOAD_EXC = offset + 115;
	static final int EMPTY_TRAIN_DOC  = offset + 116;

	/**
	 * Eight consecutive values, 9650 to 9657.
	 */
	static final int CATALOG_DELETED_DURING_TRAINING = offset + 150;
	static final int CATALOG_DELETED_DURING_EVALUATION = offset + 151;
	static final int CATEGORY_DELETED_DURING_TRAINING = offset + 152;
	static final int CATEGORY_DELETED_DURING_EVALUATION = offset + 153;
	static final int TRAINDOC_DELETED_DURING_TRAINING = offset + 154;
	static final int TRAINDOC_DELETED_DURING_EVALUATION = offset + 155;
	static final int TRAINDOC_INVALID_DURING_TRAINING = offset + 156;
	static final int TRAINDOC_INVALID_DURING_EVALUATION = offset + 157;

	/**
	 * This block covers 9700 to 9704, and the next one starts at 9710.
	 */
	static final int INTERNAL_ERROR = offset + 200;
	static final int USER_NOT_LOGGED_ON = offset + 201;
	static final int USER_NOT_LOGGED_ON_W_REDIRECT = offset + 202;
	static final int EMPTY_PARAMETERS = offset + 203;
	static final int AUTH_FAILURE = offset + 204;

	static final int LOGON_FAILED = offset + 210;
	static final int NO_LOGON_BEFORE_LOGOFF = offset + 211;
	static final int USER_ALREADY_LOGGED_ON = offset + 212;

	// catalog specific messages
	static final int CATALOG_NAME_TOO_BIG = offset + 230;
	/**
	 * The catalog block runs without gaps from 9730 to 9744.
	 */
	static final int CREATE_CATALOG_TOO_BIG = offset + 231;
	static final int CREATE_CATALOG_NAME_EXISTS = offset + 232;
	static final int CREATE_CATALOG_FAILED = offset + 233;
	static final int CHANGE_CATALOG_NAME_EXISTS = offset + 234;
	static final int CREATE_CATALOG_NAME_W_QUOTE = offset + 235;
	static final int CHANGE_CATALOG_NAME_W_QUOTE = offset + 236;
	static final int NO_SUCH_CATALOG = offset + 237;
	static final int NO_SUCH_CATALOG_ON_SELECT = offset + 238;

	static final int CATALOG_LOCKED = offset + 239;
	static final int TRAINING_RUNNING = offset + 240;
	static final int NO_UNLOCK_UNLOCKED_CATALOG = offset + 241;
	static final int CATALOG_DESCRIPTION_TOO_BIG = offset + 242;
	static final int CATALOG_TOO_BIG_TO_TRAIN = offset + 243;
	static final int CATALOG_TOO_BIG_TO_EVALUATE = offset + 244;


	// category specific messages
	static final int CREATE_CATEGORY_NAME_EXISTS = offset + 260;
	/**
	 * The category values run from 9760 to 9770 with no holes, which leaves 9771 to 9774 unused
	 * before the next group.
	 */
	static final int CHANGE_CATEGORY_NAME_EXISTS = offset + 261;
	
	static final int CREATE_INVALID_CATEGORY_NAME = offset + 262;
	static final int CHANGE_INVALID_CATEGORY_NAME = offset + 263;
	static final int CREATE_INVALID_CATEGORY_NAME_W_SEP = offset + 264;
	static final int CHANGE_INVALID_CATEGORY_NAME_W_SEP = offset + 265;
	
	static final int CATEGORY_NAME_TOO_BIG = offset + 266;
	static final int NO_SUCH_CATEGORY = offset + 267;
	static final int NO_SUCH_CATEGORY_ON_SELECT = offset + 268;
	static final int NO_SUCH_PARENT_CATEGORY = offset + 269;
	
	static final int DELETE_ROOT_CATEGORY = offset + 270;

	// trainDoc specific messages

	
	static final int NO_TRAINING_RUNNING = offset + 275;
	/**
	 * The group that starts just above runs from 9775 to 9787.
	 */
	static final int NO_TRAINING_REQUIRED = offset + 276;
	static final int NO_UNLOCK_DURING_TRAIN = offset + 277;
	static final int NO_LOGOFF_DURING_TRAIN = offset + 278;
	static final int NO_LOGOFF_DURING_TRAIN_MULT = offset + 279;

	static final int VIEW_NO_SUCH_TRAINING_DOC = offset + 280;
	static final int DELETE_NO_SUCH_TRAINING_DOC = offset + 281;	
	static final int NO_TRAIN_DOC_SPEC_TO_DEL = offset + 282;
	static final int TRAINDOC_TOO_BIG = offset + 283;
	
	static final int TRAINING_DOC_NAME_EXISTS = offset + 284;
	static final int TRAINING_DOC_NAME_EXISTS_MULT_CAT = offset + 285;
	static final int TRAINING_DOC_NAME_EXISTS_COPY = offset + 286;
	static final int TRAINING_DOC_NAME_EXISTS_MULT_CAT_COPY = offset + 287;

	/**
	 * This value, 9798, is declared here, but numerically it follows UPLOAD_CANCELLED (9797), so
	 * the constants declared below run without gaps from 9788 to 9798.
	 */
	static final int TRAINING_DOC_NAME_EXISTS_SAME_CAT = offset + 298;
	
	static final int TRAINING_DOC_NAME_W_QUOTE = offset + 288;
	static final int TRAINING_DOC_NAME_W_SEP = offset + 289;
	
	static final int NO_TRAINING_DOC_NAME_SPECIFIED = offset + 290;
	static final int NO_TRAINING_DOC_FILE_SPECIFIED = offset + 291;
	static final int INVALID_LANGUAGE_FOR_TRAINDOC = offset + 292;
	static final int TRAINING_DOC_EMPTY = offset + 293;
	static final int NO_FILTER_FOR_FILETYPE = offset + 294;
	static final int INTERNAL_ERROR_FILE_UPLOAD = offset + 295;
	static final int SEPARATOR_CHANGED_DURING_TRAINDOC_UPLOAD = offset + 296;
	static final int UPLOAD_CANCELLED = offset + 297;

	/**
	 * These ten values, 9800 to 9809, fill the hundreds block from increment 300 to 309.
	 */
	static final int EMPTY_TRAIN_DOC_CLMSG = offset + 300;
	static final int TRAIN_DOC_EXCEED_SIZE = offset + 301;
	static final int TRAIN_DOC_EXCEED_SIZE_W_TD = offset + 302;
	static final int TRAIN_RUN_NO_UPLOAD = offset + 303;
	static final int EVAL_RUN_NO_UPLOAD = offset + 304;
	static final int UPLOAD_RUNNING = offset + 305;
	static final int NO_SUCH_UPLOAD = offset + 306;
	static final int NO_LOCK_NO_UPLOAD = offset + 307;
	static final int NO_CATEGORY_NO_UPLOAD = offset + 308;
	static final int IO_EXCEPTION_DURING_UPLOAD = offset + 309;

	/**
	 * This block covers 9830 to 9834.
	 */
	static final int TRAINDOC_STATUS_HEADER = offset + 330;
	static final int FILTER_EXCEPTION = offset + 331;
	static final int FAIL_ADDED_TRAINDOC = offset + 332;
	static final int SEE_UPLOAD_DETAILS = offset + 333;
	static final int FILES_NOT_UPLOADED = offset + 334;

	/**
	 * These are the two highest values in the class, 9840 and 9841.
	 */
	static final int NO_STATUS_INFO_FOR_CATALOG = offset + 340;
	static final int NO_STATUS_INFO_FOR_CATEGORY = offset + 341;

	/**
	 * These are declared after the 9840 block but are numbered 9810 to 9813, filling part of the
	 * range between the 9800 block and 9820; the source order is not the numeric order here.
	 */
	static final int NO_SUCH_CATEGORY_TO_COPY_TRAINDOC = offset + 310;
	static final int NO_CATEGORY_SPEC_TO_COPY_TRAIN_DOC = offset + 311;
	static final int COPY_TRAINDOC_FAIL_ALL = offset + 312;
	static final int COPY_TRAINDOC_FAIL_SOME = offset + 313;


	/**
	 * This block covers 9820 to 9825, so 9814 to 9819 and 9826 to 9829 stay unused.
	 */
	static final int TOO_MANY_EVAL_ITERATIONS = offset + 320;
	static final int NO_STOP_NO_EVALUATION_RUNNING = offset + 321;
	static final int NO_UNLOCK_DURING_EVAL = offset + 322;
	static final int NO_LOGOFF_DURING_EVAL = offset + 323;
	static final int NO_LOGOFF_DURING_EVAL_MULT = offset + 324;
	static final int TRAINING_SET_EVALUATION_RUNNING = offset + 325;

	/**
	 * The private constructor blocks instantiation, so the class is only a holder for its static
	 * constants.
	 */
	private ISTMessageNumbers()
	{
	}

}
