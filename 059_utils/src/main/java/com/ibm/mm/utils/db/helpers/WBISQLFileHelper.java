/*
 * Copies SQL script templates from the application server's install tree into a destination folder
 * and replaces property keys found in each line with their values. instrumentAndOutputSQLFiles
 * checks its inputs and the was.install.root and user.install.root system properties, works out
 * the source and destination folders, and calls instrumentAndOutputSQLFile once for each regular
 * file in the source folder. That method rewrites one file line by line, applying the map entries
 * one after another. All tracing is at FINEST, and maskPasswords hides the values of keys whose
 * name contains "password".
 */
package com.ibm.mm.utils.db.helpers;

import com.ibm.mm.utils.CommandMessages;
import com.ibm.mm.utils.configservice.MashupsConfigException;
import com.ibm.mm.utils.db.WBIDBConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WBISQLFileHelper {

  private static final String SOURCE_CLASS = WBISQLFileHelper.class.getName();
  private static final Logger logger = Logger.getLogger(SOURCE_CLASS);

  /**
   * Any key whose lowercased name contains this substring is treated as secret, and its value is
   * replaced by MASKED_PASSWORD in log output.
   */
  private static final String PASSWORD = "password";
  private static final String MASKED_PASSWORD = "********";

  /**
   * Returns true on success and also when the source folder is missing, so nothing is copied in
   * that case. Problems are reported by throwing MashupsConfigException, never by returning false.
   */
  public static boolean instrumentAndOutputSQLFiles(String dbPrefix, String dbSuffix, String outputDir,
      String prodDirName, String dbType, String dbName, String ddlDirectory, HashMap properties) throws MashupsConfigException {
    if (logger.isLoggable(Level.FINEST)) {
      if (null != properties) {
        // This masked copy is used only for the log message. The original map is still passed to
        // the per-file method for substitution. Keys and values are cast to String, so other types
        // throw ClassCastException.
        HashMap maskedProperties = new HashMap();
        Iterator keySet = properties.keySet().iterator();
        while (keySet.hasNext()) {
          String key = (String) keySet.next();
          String value = (String) properties.get(key);
          if (key.toLowerCase().contains(PASSWORD)) {
            value = MASKED_PASSWORD;
          }

          maskedProperties.put(key, value);
        }

        logDebugMessage("instrumentAndOutputSQLFiles", "prodDirName : " + prodDirName + "dbType : " + dbType + "dbName : " + dbName
            + "properties : " + maskedProperties);
      } else {
        logDebugMessage("instrumentAndOutputSQLFiles", "prodDirName : " + prodDirName + "dbType : " + dbType + "dbName : " + dbName
            + "properties : " + properties);
      }
    }

    // A null in any of these three fails before any file system access. dbPrefix, dbSuffix,
    // outputDir and ddlDirectory may be null.
    if (null == prodDirName || null == dbType || null == dbName) {
      throw new MashupsConfigException(CommandMessages.getString("NULL_VALUE_NOT_ALLOWED", "prodDirName", "dbType, dbName"));
    } else {
      // Strip a leading '@' from Oracle database names
      if (("Oracle10g".equals(dbType) || "Oracle11g".equals(dbType)) && 0 == dbName.indexOf('@')) {
        // For example, "@ORCL" becomes "ORCL". Only an '@' at index 0 is removed, so "a@b" is left
        // as is.
        dbName = dbName.substring(1);
      }

      String wasInstallRoot = System.getProperty("was.install.root");
      if (null == wasInstallRoot) {
        throw new MashupsConfigException(CommandMessages.getString("WAS_ROOT_NOT_FOUND"));
      }

      logDebugMessage("instrumentAndOutputSQLFiles", "wasInstallRoot : " + wasInstallRoot);

      String profileInstallRoot = System.getProperty("user.install.root");
      if (null == profileInstallRoot) {
        throw new MashupsConfigException(CommandMessages.getString("WAS_PROFILE_ROOT_NOT_FOUND"));
      }

      logDebugMessage("instrumentAndOutputSQLFiles", "profileInstallRoot : " + profileInstallRoot);

      // dbType must be a key of DB_DIR_MAP. The mapped name is the subfolder used in both the
      // source and the default destination path.
      String dbDir = WBIDBConstants.DB_DIR_MAP.get(dbType);
      if (null == dbDir) {
        throw new MashupsConfigException(CommandMessages.getString("DDL_DIRECTORY_NOT_FOUND", dbType));
      }

      logDebugMessage("instrumentAndOutputSQLFiles", "profileInstallRoot : " + profileInstallRoot);

      // For example, was.install.root "/opt/was", prodDirName "P" and dbDir "D" give
      // "/opt/was/dbscripts/P/D" on a '/' platform.
      String srcScriptFolder = wasInstallRoot + File.separator + "dbscripts" + File.separator + prodDirName
          + File.separator + dbDir;
      logDebugMessage("instrumentAndOutputSQLFiles", "srcScriptFolder : " + srcScriptFolder);

      String destScriptFolder = null;
      String dbSchemaRoot;
      // A non-empty outputDir wins. Otherwise prefix "app" and suffix "db" give "app_db", and a
      // null prefix becomes the text "null" through string concatenation.
      if (null != outputDir && !"".equals(outputDir)) {
        dbSchemaRoot = outputDir;
      } else {
        dbSchemaRoot = dbPrefix + "_" + dbSuffix;
      }

      // A non-empty ddlDirectory replaces the whole destination, giving ddlDirectory/dbType. In
      // that case dbSchemaRoot, dbDir and dbName do not appear in the output path.
      if (null != ddlDirectory && !"".equals(ddlDirectory)) {
        destScriptFolder = ddlDirectory + File.separator + dbType;
      } else {
        destScriptFolder = profileInstallRoot + File.separator + "dbscripts" + File.separator + prodDirName + File.separator
            + dbSchemaRoot + File.separator + dbDir + File.separator + dbName;
      }
      logDebugMessage("instrumentAndOutputSQLFiles", "destScriptFolder : " + destScriptFolder);

      File srcScriptFolderFile = new File(srcScriptFolder);

      if (null != srcScriptFolderFile && srcScriptFolderFile.exists() && srcScriptFolderFile.isDirectory()) {
        String[] srcScriptFolderFileNames = srcScriptFolderFile.list();

        // File.list returns null on an I/O error even though the folder exists, so this case is
        // reported separately from a missing folder.
        if (srcScriptFolderFileNames == null) {
          throw new MashupsConfigException(CommandMessages.getString("DDL_TEMPLATES_NOT_FOUND", srcScriptFolder));
        } else {

          logDebugMessage("instrumentAndOutputSQLFiles", "srcScriptFolderFileNames : " + srcScriptFolderFileNames);

          logDebugMessage("instrumentAndOutputSQLFiles", "srcScriptFolderFileNames length : " + srcScriptFolderFileNames.length);

          // Subdirectories are skipped. Each file keeps its name in the destination, and append is
          // false, so any earlier output is overwritten. Files written before a failure stay on
          // disk.
          for (int i = 0, n = srcScriptFolderFileNames.length; i < n; i++) {
            String currentFileName = srcScriptFolderFileNames[i];

            File currentSrcScriptFile = new File(srcScriptFolder + File.separator + currentFileName);

            if (currentSrcScriptFile != null && currentSrcScriptFile.isFile()) {
              if (!instrumentAndOutputSQLFile(srcScriptFolder, currentFileName, destScriptFolder, currentFileName, properties, false)) {
                throw new MashupsConfigException(CommandMessages.getString("INSTRUMENT_DDL_ERROR", currentFileName));
              }

              logDebugMessage("instrumentAndOutputSQLFiles", "Successfully instrumented file : " + currentFileName);

            }
          }
        }
      }
    }

    return true;
  }

  /*
   * Copies a SQL file line by line, replacing every property key found in a
   * line with the property's value.
   */
  public static boolean instrumentAndOutputSQLFile(String srcScriptFolder, String srcScriptFile, String destScriptFolder,
      String destScriptFile, HashMap properties, boolean append) throws MashupsConfigException {
    FileReader in = null;
    FileWriter out = null;
    try {

      File inputFile = null;
      File outputFile = null;

      String inputLineString = null;
      String outputLineString = null;

      inputFile = new File(srcScriptFolder + File.separator + srcScriptFile);
      File destFolder = new File(destScriptFolder);

      // mkdirs returns false when the folder already exists, so the result is only logged and not
      // treated as an error.
      String mkdirRet = "" + destFolder.mkdirs();

      logDebugMessage("instrumentAndOutputSQLFile", "success of creating directories - " + mkdirRet);

      outputFile = new File(destScriptFolder + File.separator + destScriptFile);

      // The output file is created up front, and a failed creation stops this file with
      // CREATION_FILE_FAIL.
      if (!outputFile.exists()) {
        if (!outputFile.createNewFile()) {
          throw new MashupsConfigException(CommandMessages.getString("CREATION_FILE_FAIL", destScriptFolder
              + destScriptFile));
        }
      }

      in = new FileReader(inputFile);
      // With append false, an existing file is truncated. With true, the new lines go after its
      // current content.
      out = new FileWriter(outputFile, append);

      BufferedReader inBuffered = new BufferedReader(in);
      BufferedWriter outBuffered = new BufferedWriter(out);

      boolean eof = false;

      while (!eof) {
        String inputLine = inBuffered.readLine();

        inputLineString = inputLine;
        outputLineString = inputLineString;

        // A null line from readLine marks end of file. All four streams are closed on this path;
        // on error paths the underlying reader and writer are closed below.
        if (null == inputLineString) {
          outBuffered.close();
          inBuffered.close();
          out.close();
          in.close();
          eof = true;
        } else {

          logDebugMessage("instrumentAndOutputSQLFile", "LINE - " + inputLine);

          if (null != properties) {
            Iterator keySet = properties.keySet().iterator();
            // Keys and values are read from two parallel iterators. This relies on a HashMap's
            // keySet and values views returning the entries in the same order.
            Iterator values = properties.values().iterator();

            String tempLine = inputLine;

            while (keySet.hasNext()) {
              String key = (String) keySet.next();
              String value = (String) values.next();

              if (key.toLowerCase().contains(PASSWORD)) {
                logDebugMessage("instrumentAndOutputSQLFile", "Entries - " + key + " : " + MASKED_PASSWORD);
              } else {
                logDebugMessage("instrumentAndOutputSQLFile", "Entries - " + key + " : " + value);
              }

              // replaceAll treats the key as a regular expression and the value as a replacement
              // string, so '$' and '\' in a value are special. The replacements are chained. For
              // example, with key "@S@" mapped to "S1", "CREATE TABLE @S@.T" becomes "CREATE TABLE
              // S1.T", and any later key found inside "S1" would be replaced again.
              outputLineString = tempLine.replaceAll(key, value);

              tempLine = outputLineString;

              // After substitution the line may contain a password value, so it is masked before
              // logging.
              logDebugMessage("instrumentAndOutputSQLFile", "tempLine - " + maskPasswords(tempLine, properties));
            }
          }

          logDebugMessage("instrumentAndOutputSQLFile", "Writing new line - " + maskPasswords(outputLineString, properties));

          outBuffered.write(outputLineString);
          outBuffered.newLine();
        }
      }
    } catch (FileNotFoundException ex) {
      throw new MashupsConfigException(ex);
    } catch (IOException ex) {
      throw new MashupsConfigException(ex);
    } finally {
      // The reader and writer are closed here on every path, including after the end-of-file
      // branch has already closed them. Close errors are only logged, so an exception already
      // being thrown is not replaced.
      try {
        if (null != out) {
          out.close();
        }
      } catch (IOException ex) {
        logDebugMessage("instrumentAndOutputSQLFile", "close failed - " + ex);
      }
      try {
        if (null != in) {
          in.close();
        }
      } catch (IOException ex) {
        logDebugMessage("instrumentAndOutputSQLFile", "close failed - " + ex);
      }
    }

    return true;
  }

  /**
   * Uses literal String.replace, not a regex. Empty values are skipped because replacing "" would
   * insert the mask between every character of the line.
   */
  private static String maskPasswords(String line, HashMap properties) {
    if (null == line || null == properties) {
      return line;
    }
    Iterator keySet = properties.keySet().iterator();
    while (keySet.hasNext()) {
      String key = (String) keySet.next();
      String value = (String) properties.get(key);
      if (key.toLowerCase().contains(PASSWORD) && null != value && value.length() > 0) {
        line = line.replace(value, MASKED_PASSWORD);
      }
    }
    return line;
  }

  /**
   * All tracing goes through this method at FINEST with explicit class and method names. Callers
   * check isLoggable only where building the message costs extra work.
   */
  private static void logDebugMessage(String methodName, String message) {
    logger.logp(Level.FINEST, SOURCE_CLASS, methodName, message);
  }

}
