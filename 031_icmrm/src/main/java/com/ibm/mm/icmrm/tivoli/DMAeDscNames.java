/*
 * Holds the lowercase tag names, function names and command keywords used in job descriptions,
 * message scripts, commands and command answers as public static final String constants, with no
 * methods or state. Each constant is initialized with a string literal, which makes it a
 * compile-time constant that the Java compiler copies into every class that reads it. Changing a
 * value here therefore reaches callers only after they are recompiled too. Most values are
 * snake_case, while the command names use camelCase.
 */
package com.ibm.mm.icmrm.tivoli;

/**
 * This class contains the names of the (job) description tags. <br>
 *  
 */
public class DMAeDscNames
  {
  // constants for all job description function names 
  public final static String ADMIRA_SYSTEM       = "admira_system";
  /**
   * Comparing a tag read from a description against these with String.equals is case-sensitive, so
   * the exact lowercase spelling of each value is what has to match.
   */
  public final static String ACCESS              = "access";
  public final static String PUT_TO_ARCHIVE      = "put_to_archive";
  public final static String RELEASE             = "release";
  public final static String PUT_TO_CACHE        = "put_to_cache";
  public final static String GET_FROM_CACHE      = "get_from_cache";
  public final static String DELETE              = "delete";
  public final static String END_OF_JOB          = "end_of_job";
  
  public final static String MPEG1_DECODING      = "mpeg1_decoding";
  public final static String MPEG1_ENCODING      = "mpeg1_encoding";
  public final static String BWF_INJECTION       = "bwf_injection";
  public final static String WAVE_AIFF_CONVERSION = "wave_aiff_conversion";
  public final static String REPLY               = "reply";
  public final static String WAVE_CUTTING        = "wave_cutting";
  public final static String WAVE_RATE_CONVERSION = "wave_rate_conversion";
  public final static String FTP                 = "ftp";
  public final static String COPY_TO_CACHE       = "copy_to_cache";
  public final static String REMOTE_USERID       = "remote_userid";
  public final static String REMOTE_PASSWORD     = "remote_password";
  public final static String REMOTE_HOST         = "remote_host";
  public final static String DIRECTION           = "direction";
  public final static String TARGET_FORMAT       = "target_format";
  public final static String WAVE                = "wave";
  public final static String AIFF                = "aiff";

  // constants for all job description keywords ( classes )

  public final static String USER                = "user";
  /**
   * From here on the values name keywords inside a description rather than step functions; no two
   * constants in this class share a string except FUNCTION_NAME and FUNCTION, so keywords and
   * function names stay distinguishable by value.
   */
  public final static String ADSM_SERVER         = "adsm_server";
  public final static String ADSM_POOL           = "adsm_pool";
  public final static String ADSM_FILESPACE      = "adsm_filespace";
  
  /**
   * PROP, PROPERTY and PROPERTIES are three separate strings, so a value of "prop" equals only
   * PROP even though all three share a stem.
   */
  public final static String PROP                = "prop";
  public final static String PROPERTY            = "property";
  public final static String PROPERTIES          = "properties";
  public final static String FILESIZE            = "filesize";
  public final static String DURATION            = "duration";
  public final static String KEEP_HISTORY        = "keep_history";
  public final static String HOLD_IN_CACHE       = "hold_in_cache";
  public final static String TEMP                = "temp";
  public final static String PERM                = "perm";
  public final static String REMOVE              = "remove";

  public final static String PADDING_BITS        = "padding_bits";
  public final static String AUXILIARY_DATA      = "auxiliary_data";
  public final static String LAYER               = "layer";
  /**
   * LAYER1 and LAYER2 hold the short strings "i" and "ii"; equals keeps them apart, but
   * "ii".startsWith(LAYER1) is true, so any prefix or contains test would confuse the two.
   */
  public final static String LAYER1              = "i";
  public final static String LAYER2              = "ii";
  public final static String TRANSFER_RATE       = "transfer_rate";
  public final static String MODE                = "mode";
  public final static String MONO                = "mono";
  public final static String STEREO              = "stereo";
  public final static String JOINT_STEREO        = "joint_stereo";
  public final static String FORMAT              = "format";
  public final static String RAW                 = "raw";
  public final static String MUSICAM             = "musicam";
  public final static String MUSIFILE            = "musifile";
  public final static String OVERWRITE           = "overwrite";
  public final static String DESCRIPTION         = "description";
  
  public final static String ORIGINATOR          = "originator";
  public final static String ORIGINATOR_REFERENCE = "originator_reference";
  public final static String ORIGINATION_DATE    = "origination_date";
  public final static String ORIGINATION_TIME    = "origination_time";
  public final static String TIME_REFERENCE_LOW  = "time_reference_low";
  public final static String TIME_REFERENCE_HIGH = "time_reference_high";
  public final static String VERSION             = "version";
  public final static String RESERVED            = "reserved";
  public final static String CODING_HISTORY      = "coding_history";
  
  public final static String HOST                = "host";
  public final static String PORT                = "port";
  public final static String TIMEOUT             = "timeout";
  public final static String CUTTING_POINT       = "cutting_point";
  public final static String FRONT               = "front";
  public final static String END                 = "end";
  public final static String FRONT_END           = "front_end";
  public final static String SAMPLING_RATE       = "sampling_rate";
  public final static String PUT                 = "put";
  public final static String GET                 = "get";
  public final static String RC                  = "rc";
  /**
   * YES and NO are lowercase, so a value of "Yes" is not equal to YES under String.equals and only
   * matches with equalsIgnoreCase.
   */
  public final static String YES                 = "yes";
  public final static String NO                  = "no";
 
  public final static String OLD_DESCRIPTION     = "old_description";
  public final static String FILENAME            = "filename";
  public final static String SOURCE_FILENAME     = "source_filename";
  public final static String TARGET_FILENAME     = "target_filename";
  public final static String PREFERRED_FILENAME  = "preferred_filename";
  /**
   * FUNCTION_NAME holds "function", the same string as FUNCTION in the command answer section, so
   * code that receives the string cannot tell which constant produced it, and editing one without
   * the other makes the two diverge.
   */
  public final static String FUNCTION_NAME       = "function";
  public final static String LOCALHOST           = "localhost";
  public final static String TITLE               = "title";
  
  // constants for message script
  public final static String RUN                 = "run";
  public final static String IMMEDIATE           = "immediate";
  public final static String HOLD                = "hold";
  public final static String CLIENTTYPE          = "clienttype";
  /**
   * CLIENTTYPE_BROWSING holds the one-letter value "b"; this class does not tie it to CLIENTTYPE,
   * so pairing the keyword with its value is left to the code that uses both.
   */
  public final static String CLIENTTYPE_BROWSING = "b";
  
  public final static String ASSOCIATED_FILE     = "associated_file";
  public final static String ORG_UNIT            = "org_unit";
  public final static String GROUP               = "group";
  public final static String PREDLIST            = "predlist";
  public final static String STEREOPHONY         = "stereophony";
  public final static String QUANTIZATION        = "quantization";
  
  // constants for commands
  public final static String LOGON               = "logon";
  public final static String USERID              = "userid";
  public final static String PASSWORD            = "password";
  public final static String DB_NAME             = "db_name";
  public final static String APPL_TYPE           = "appl_type";
  public final static String UNIQUEID            = "uniqueid";
  public final static String LOGOFF              = "logoff";
  /**
   * Command names such as START_JOB, CANCEL_JOB and GET_JOB_STATE are camelCase ("startJob"),
   * while their parameters such as JOBID stay lowercase, so an exact match needs the mixed case
   * preserved.
   */
  public final static String START_JOB           = "startJob";
  public final static String JOBID               = "jobid";
  public final static String CANCEL_JOB          = "cancelJob";
  public final static String GET_JOB_STATE       = "getJobState";
  public final static String GET_JOB_MESSAGES    = "getJobMessages";
  /**
   * GET_FILES_IN_ACCESS maps to "getAccessedFiles", whose words differ from the constant's name;
   * search for the value string, not the name, when tracing it through messages.
   */
  public final static String GET_FILES_IN_ACCESS = "getAccessedFiles";
  public final static String RELEASE_FILE        = "releaseFile";
  public final static String GET_ACTIVE_JOBS     = "getActiveJobs";
  public final static String GET_JOB_INFO        = "getJobInfo";
  public final static String AMOUNT              = "amount";
  public final static String UNKNOWN             = "unknown";


  // constants for command answers
  public final static String FILE                = "file";
  public final static String JOB                 = "job";
  public final static String STEP                = "step";
  public final static String FUNCTION            = "function";
  public final static String STATE               = "state";
  public final static String MESSAGE             = "message";
  /**
   * MESSAGENO is "msgNo" with a capital N, unlike the all-lowercase MESSAGETEXT, MESSAGEDATE and
   * MESSAGETIME, so case-sensitive comparisons must keep that capital.
   */
  public final static String MESSAGENO           = "msgNo";
  public final static String MESSAGETEXT         = "msgtext";
  public final static String MESSAGEDATE         = "msgdate";
  public final static String MESSAGETIME         = "msgtime";
  public final static String JOBSTEPNAME         = "jobstep_name";
  public final static String RC_DATA             = "rc_data";
  public final static String REMOTE_RC_DATA      = "remote_rc_data";
  public final static String RC_REMOTE           = "rc_remote";
  public final static String MSG_REMOTE          = "msg_remote";

  public final static String AGENT_STATE_DATA    = "agent_state_data";
  public final static String AGENT_ID            = "agent_id";
  public final static String AGENT_STATE         = "agent_state";

  public final static String AGENT_REQUEST_DATA  = "agent_request_data";
  public final static String AGENT_REQUEST_ID    = "agent_request_id";
  
  public final static String AGENT_START_DATA    = "agent_start_data";
  public final static String AGENT_TYPE          = "agent_type";
  /**
   * Although listed among the command answers, GET_FINISHED_JOBS and DELETE_JOB use the same
   * camelCase form as the command names earlier in the class.
   */
  public final static String GET_FINISHED_JOBS   = "getFinishedJobs";
  public final static String DELETE_JOB          = "deleteJob";
  
  public final static String MPEG3_ENCODING      = "mpeg3_encoding";
  public final static String EXECUTE             = "execute";
  public final static String BITRATE             = "bitrate";
  public final static String RIFF_HEADER         = "riff_header";
  public final static String QUALITY             = "quality";
  
  public final static String CMD                 = "cmd";
  public final static String PATH_NAME           = "path_name";
  public final static String PROGRAM_NAME        = "program_name";
  
  public final static String ATTRIBUTE           = "attribute";
  /**
   * A new constant added here is a compile-time constant as well; giving it a string already held
   * by another constant would create a second ambiguous pair like FUNCTION_NAME and FUNCTION.
   */
  public final static String ENVIRONMENT         = "environment";
  
          
  // end of class DMAeDscNames
  }
