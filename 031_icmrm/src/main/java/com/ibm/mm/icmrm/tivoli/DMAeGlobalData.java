/*
 * Holds only static constants shared across the package: schema-qualified table names, BLOB_INFO
 * column names, a JDBC URL prefix, resource bundle names, keys for system values, client program
 * names, port numbers, a default job priority and action names such as browse, export and delete.
 * Nothing is computed; each value is a compile-time literal, so the language copies it into
 * dependent classes, which must be recompiled when one changes.
 */
package com.ibm.mm.icmrm.tivoli;

/**
 *  Class holding all global data
 */

public final class DMAeGlobalData
{
  final static String copyright =
    "Licensed Materials-Property of Example Corp \n" +
    "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Example Corp\n";

  /*** TABLES ****************************************************************/
  public static final String DATABASE = "ADMIRA20";
  /**
   * Table names carry the DMAE schema prefix, so SQL built from them does not depend on the
   * connection's default schema.
   */
  public static final String USERS = "DMAE.USERS";
  public static final String SESSION_HISTORY = "DMAE.SESSION_HISTORY";
  public static final String JOBS = "DMAE.JOBS";
  public static final String JOBS_HISTORY = "DMAE.JOBS_HISTORY";
  public static final String JOB_STEPS = "DMAE.JOB_STEPS";
  public static final String JOB_STEPS_HISTORY = "DMAE.JOB_STEPS_HISTORY";
  public static final String ERROR_LOG = "DMAE.ERROR_LOG";
  public static final String MESSAGES = "DMAE.MESSAGES";
  public static final String USER_ACCESS = "DMAE.USER_ACCESS";
  public static final String CACHE = "DMAE.CACHE";
  public static final String AGENTS = "DMAE.AGENTS";
  public static final String PREDECESSORS = "DMAE.PREDECESSORS";
  public static final String AGENT_POLLING_CONFIG = "DMAE.AGENT_POLL_CONFIG";
  public static final String CLIENT_POLLING_CONFIG = "DMAE.CLIENT_POLL_CONFIG";
  public static final String SYSTEM_VALUES = "DMAE.SYSTEM_VALUES";
  public static final String KEY = "DMAE.KEY";
  public static final String BLOB_INFO = "DMAE.BLOB_INFO";

  /*** TABLE INFO COLUMN NAMES FOR BLOB_INFO TABLE ***************************/
  public static final String BLOB_INFO_BLOB_NAME = "BLOB_NAME";
  /**
   * The constant named for a title actually names the ACCESS_INFO column; code that uses it reads
   * and writes that column.
   */
  public static final String BLOB_INFO_TITLE = "ACCESS_INFO";
  public static final String BLOB_INFO_ORG_UNIT = "ORG_UNIT";
  public static final String BLOB_INFO_GROUP = "GROUP";
  public static final String BLOB_INFO_PROPERTIES = "PROPERTIES";

  /*** INFO ******************************************************************/
  public static final String URL = "jdbc:db2:";
  /**
   * A bare file name with no directory, so it is resolved against whatever base the reading code
   * supplies.
   */
  public static final String DMA_CFG = "dma.cfg";
  /**
   * Base name of the resource bundle that DMAeException's message catalog is built from; it is a
   * class path name, not a file path.
   */
  public static final String ERROR_RESOURCE_FILE = "com.ibm.mm.icmrm.tivoli.DMAeErrorRes";
  public static final String GUI_RESOURCE_FILE = "com.ibm.mm.icmrm.tivoli.DMAeGUIResources";

  /*** INTERNAL SYSTEM VALUES FOR DMAe ***************************************/
  public static final String DMAE_MAX_ERRORLOG_ENTRIES = "DMAE_MAX_ERRORLOG_ENTRIES";
  /**
   * System value keys: each string equals its constant's own name.
   */
  public static final String DMAE_AGENT_FIRST_SLEEP = "DMAE_AGENT_FIRST_SLEEP";
  public static final String DMAE_AGENT_NEXT_SLEEP = "DMAE_AGENT_NEXT_SLEEP";
  public static final String DMAE_AGENT_INITIAL_PORT = "DMAE_AGENT_INITIAL_PORT";
  public static final String DMAE_MOUNT_POINT = "DMAE_MOUNT_POINT";
  public static final String DMAE_ADSM_SERVER = "DMAE_ADSM_SERVER";
  public static final String DMAE_ADSM_USER = "DMAE_ADSM_USER";
  /**
   * This is only the lookup key, not the password itself.
   */
  public static final String DMAE_ADSM_PWD = "DMAE_ADSM_PWD";
  public static final String DMAE_REPLY_HOST = "DMAE_REPLY_HOST";
  public static final String DMAE_REPLY_PORT = "DMAE_REPLY_PORT";
  public static final String DMAE_FTP_HOSTNAME = "DMAE_FTP_HOSTNAME";
  public static final String DMAE_COM_PORT = "DMAE_COM_PORT";
  public static final String DMAE_CACHE_SIZE = "DMAE_CACHE_SIZE";
  public static final String DMAE_SYSTEM_STATE = "DMAE_SYSTEM_STATE";

  /*** OTHER CONSTANTS *******************************************************/
  public static final int INVALID_ID = 0;
  public static final String AdmiraAudioPlayer = "AdmiraAudioPlayer";
  public static final String AdmiraAudioPlayerPCX = "AdmiraAudioPlayerPCX";
  public static final String AdmiraPCXRecorder = "AdmiraPCXRecorder";
  /**
   * Short executable names for the PCX recorder, PCX player and audio player.
   */
  public static final String ADMIRA_PCX_RECORDER = "dmabcarc";
  public static final String ADMIRA_PCX_PLAYER = "dmabcppl";
  public static final String ADMIRA_AUDIO_PLAYER = "dmaeplay";
  /**
   * Ports 13403 to 13406 go to the import client, PCX recorder, audio player and PCX player, one
   * port each, in that order.
   */
  public static final int IMPORT_CLIENT_PORT = 13403;
  public static final int IMPORT_CLIENT_PCX_RECORDER_PORT = 13404;
  public static final int IMPORT_CLIENT_AUDIO_PLAYER_PORT = 13405;
  public static final int IMPORT_CLIENT_PCX_PLAYER_PORT = 13406;
  /**
   * Uses the same number, 13404, as IMPORT_CLIENT_PCX_RECORDER_PORT, so the two cannot be told
   * apart by value.
   */
  public static final int EXTERNAL_CLIENT_DAEMON_PORT = 13404;
  public static final int BROKEN_CONNECTION_EVENT = 8003;
  public static final int DEFAULT_JOB_PRIORITY = 10;
  public static final String SYSTEM_ADMIN = "system_administration";
  public static final String BROWSE = "browse";
  public static final String EXPORT = "export";
  public static final String ACCESS = "access";
  public static final String GET_FROM_CACHE = "get_from_cache";
  public static final String PUT_TO_CACHE = "put_to_cache";
  public static final String COPY_TO_CACHE = "copy_to_cache";
  public static final String DELETE = "delete";
  public static final String PUT_TO_ARCHIVE = "put_to_archive";

  public static final String SYSTEM_ORG_UNIT = "admira";
}
