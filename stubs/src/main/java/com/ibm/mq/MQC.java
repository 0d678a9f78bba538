// Stands in for the message-queue client's constant interface com.ibm.mq.MQC (vendor code, not rebuilt): the constants its callers use.
package com.ibm.mq;

public interface MQC {
    int MQOO_INPUT_SHARED = 2;
    int MQOO_OUTPUT = 16;
    int MQOO_INQUIRE = 32;

    int MQGMO_WAIT = 1;
    int MQGMO_SYNCPOINT = 2;
    int MQWI_UNLIMITED = -1;

    int MQPMO_SYNCPOINT = 2;

    int MQMT_REPLY = 2;
    String MQFMT_STRING = "MQSTR   ";
    int MQPER_PERSISTENT = 1;

    int MQCC_FAILED = 2;
    int MQRC_HCONN_ERROR = 2018;
    int MQRC_NO_MSG_AVAILABLE = 2033;
}
