package com.ibm.ikf.ist.client;

/**
 * <p>This class contains the keys for the client's localized
 * error/warning messages and client text.
 */


class ISTMessageKeys {
    /**
     * Internal Exception error
     */
    static final String INTERNAL_ERROR = "9851";
    
    
    /**
     * Processing label for status window
     */
    static final String PROCESSING_MSG = "ProcMsg";
    
    
    /**
     * For ISTEditApplet 'confirmation required' title
     */
    
    static final String CONFIRMATION_TITLE = "ConfTit";
    
    
    /**
     * General information message title
     */
    static final String INFORMATION_TITLE = "InfoTit";
    
    
    /**
     * ISTEditApplet  message label description for 'error' titles
     */
    
    static final String ERROR_TITLE = "ErrorTit";

    
    /**
     * For ERROR_TITLE's Wrong user input title
     */
    
    static final String UPLOAD_WRONG_USER_INPUT_TITLE = "UplUserTit";
    
    
    /**
     * Upload error when no files are selected for upload
     */
    
    static final String NO_FILES_TO_UPLOAD = "9852";
    
    
    /**
     * TRAIN_DOCUMENT_DIR_AND_FILE Not specified error
     */
    
    static final String NO_DIR_AND_FILE_FOR_TRAINDOC = "9853";
    
    
    /**
     * TRAIN_DOCUMENT_DIR_AND_FILE Multiple Directories error
     */
    
    static final String NO_MULT_DIR_FOR_TRAINDOC = "9854";
    
    
    /**
     * Title for confirmation that # of files has been uploaded
     */
    
    static final String NUM_FILES_UPLOADED = "NumFileUpl";
    
    
    /**
     * Confirmation that the upload process has been started
     */
    
    static final String START_ADD_TRAINDOCS = "StartAddTDs";
    
    
    /**
     * Title for status frame of the multiple file upload process
     */
    
    static final String UPLOAD_PROGRESS = "UplProg";
    
    
    /**
     * Label title for the status of 'completed categories'
     */
    
    static final String STATUS_FRAME_CATEG_LABEL = "StatFrmCatLab";
    
    
    /**
     * Further label title for the status frame
     */
    
    static final String STATUS_FRAME_CATA_LABEL = "StatFrmCaLab";
    
    
    /**
     * Status frame title
     */
    
    static final String STATUS_FRAME_TITLE = "StatFrmTit";
    
    
    /**
     * Cancel button title for activating the cancel function
     */
    
    static final String CANCEL_UPLOAD = "CancUplBut";
    
    
    /**
     * ISTEditApplet pop-up file chooser destroyed error
     */
    
    static final String FILE_SELECT_EXCEPTION  = "9855";
    
    /*
     * ISTEditApplet window destroyed while upload process in
     * process
     */
    static final String DESTROY_WHILE_UPLOAD_RUNNING = "9856";
    /*
     * Title for Categories for Training Docs Window 
     */
    static final String CATEGORIES_FOR_TRAIN_DOCS = "CategsForTrainDoc";
    /*
     * Title of the Submit option chosen, for 
     * copying all the selected training docs to selected 
     * categories
     */
    static final String SUBMIT_OPT = "Submit";
    /*
     * Browse option chosen, for enabling the Category Tree
     * to be activated holding all categories
     */
    static final String BROWSE_OPT = "Browse";
    /*
     * Cancel option chosen, for closing the CopyTraining Docs
     * Window and going back to Document List Window.
     */
    static final String CANCEL_OPT = "Cancel";
    /*
     * Title for the Ok button used to signal when selection 
     * of categories is complete.
     */
    static final String OK_OPT = "Ok";
    /*
     * Title for the Selected Training doc area
     */
    static final String SELECTED_TRAIN_DOCS_TITLE = "SelTDTit";
    /* 
     * Window Title for the error in CopyTrainingDocsWindow
     *  If anything goes wrong during the copy to categories operations.
     */
    static final String ERROR_COPY_TRAINDOC_WINDOW_TITLE = "ErrCopTdTit";
    /*
     * Window Title for info in CopyTrainingDocsWindow
     * If everything goes through during the Copy operations.
     */
    static final String INFO_COPY_TRAINDOC_WINDOW_TITLE = "InfCopTdTit";
    /*
     * Title for the Selected Categories Area
     */
    static final String SELECT_CATEGS_TITLE = "SelCatTit";
    /*
     * Error message when no categories are selected, 
     * for copying Training documents.
     */
    static final String NO_CAT_SEL_FOR_COPY = "9857";
    /*
     * Error message if cancel is activated in middle of 
     * upload if the user for instance goes to a different page.
     */
    static final String CLIENT_IO_EXCEPTION_DURING_UPLOAD = "9858";
    
    /*
     * Training document delete confirmation
     */
    
    static final String TRAINING_DOC_DEL_CONF = "TrainDocDelConf";
    
    
    /*
     * Abort training confirmation
     */
    
    static final String ABORT_TRAINING_CONF = "AbortTrainConf";
    
    
    /*
     * Stop evaluation confirmation
     */
    
    static final String STOP_EVALUATION_CONF = "StopEvalConf";
    
    /**
     * Training Document language codes
     */
    
    static final String TRAINDOC_LANGCODE_EN_US = "en_US";
    
    
    static final String TRAINDOC_LANGCODE_EN_GB = "en_GB";
    
    
    static final String TRAINDOC_LANGCODE_DE = "de";
    
    
    static final String TRAINDOC_LANGCODE_FR = "fr";
    
    
    static final String TRAINDOC_LANGCODE_ES = "es";
    
    
    static final String TRAINDOC_LANGCODE_IT = "it";
    
    
    static final String TRAINDOC_LANGCODE_JA = "ja";
    
    
    static final String TRAINDOC_LANGCODE_KO = "ko";
    
    
    static final String TRAINDOC_LANGCODE_ZH_CN = "zh_CN";
    
    
    static final String TRAINDOC_LANGCODE_ZH_TW = "zh_TW";
    
    
    static final String TRAINDOC_LANGCODE_PT_BR = "pt_BR";
    
    
    /**
     * Training Document format codes
     */
    
    static final String TRAINDOC_FORMATCODE_DEFAULT = "DEFAULT";
    
    
    static final String TRAINDOC_FORMATCODE_ISO_8859_1 = "ISO-8859-1";
    
    
    static final String TRAINDOC_FORMATCODE_UTF_8 = "UTF-8";
    
    
    static final String TRAINDOC_FORMATCODE_UTF_16 = "UTF-16";
    
    
    static final String TRAINDOC_FORMATCODE_UTF_16_LE = "UTF-16LE";
    
    
    static final String TRAINDOC_FORMATCODE_UTF_16_BE = "UTF-16BE";
    
    
    static final String TRAINDOC_FORMATCODE_SHIFT_JIS = "SHIFT_JIS";
    
    
    static final String TRAINDOC_FORMATCODE_GB2312 = "GB2312";
    
    
    static final String TRAINDOC_FORMATCODE_Big5 = "Big5";
    
    
    static final String TRAINDOC_FORMATCODE_EUC_KR = "EUC-KR";
    
    
    /**
     * Training Document Upload dialog labels and buttons 
     */
    
    /**
     * Label for selected directory
     */
    
    static final String SELECTED_DIRECTORY_LABEL = "SelDirLab";
    
    
    /**
     * Language label for training documents
     */
    
    static final String TRAIN_DOC_LANG_LABEL = "TDLangLab";
    
    
    /**
     * Format label for training documents
     */
    
    static final String TRAIN_DOC_FORMAT_LABEL = "TDFormLab";
    
    
    /**
     * Browse button for choosing training documents location
     */
    
    static final String TRAIN_DOC_BROWSE_BUTTON = "TDBrowseBut";
    
    
    /**
     * Submit button for uploading the training documents
     */
    
    static final String TRAIN_DOC_SUBMIT_BUTTON = "TDSubBut";
    
    
    /**
     * Reset operation button for uploading training documents
     */
    
    static final String TRAIN_DOC_RESET_BUTTON = "TDResetBut";
    
    
    /**
     * Close operation button for training documents
     */
    
    static final String TRAIN_DOC_CLOSE_BUTTON = "TDCloseBut";
    
    static final String INTERNAL_ERROR_MSG =
        "The action could not be performed due to an internal error." +
        " Please contact the administrator.";
    
    
    // Constructor
    private  ISTMessageKeys() {
    } /* private ISTMessageKeys() */
    
    
    private final static String sccsid = "com/ibm/ikf/ist/client/ISTMessageKeys.java, ikf_ist, ikf3, IkfR3Fp1-7 1.20 02/11/07 15:23:57 @(#)";
    private final static String copyright =
      "Licensed Materials - Property of Contoso\n" +
      "Contoso Enterprise Information Portal  for Multiplatforms V8.1" +
      "(program number 5724-B43)\n" +
      "(c) Copyright Contoso Ltd. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Contoso Ltd\n";
}
