/*
 * Applies a fixpack by copying each file in the fixpack list over the product install tree, and
 * removes it by deleting those files and copying back saved originals. Static fields, filled when
 * the class loads, hold the platform shell commands, the file list and the install location; the
 * constructor must run before install, backup or uninstall, because it sets fixpackLoc and bkupLoc
 * from the install id. install first calls backup, then copies files, and on a nonzero result
 * calls rollback, which is uninstall. Each step adds the return code of its shell command to rc,
 * so the methods return 0 only when every counted command returned 0.
 */
import java.io.File;
import java.util.Vector;

public class FPInstaller {

   // Platform-specific commands
   private static String COPY_COMMAND =
      FPUtility.getPlatformUtility().getCopyCommand();
   private static String REMOVE_COMMAND =
      FPUtility.getPlatformUtility().getRemoveCommand();
   private static String MKDIR_COMMAND =
      FPUtility.getPlatformUtility().getMkdirCommand();
   private static String RMDIR_COMMAND =
      FPUtility.getPlatformUtility().getRmdirCommand();

   /**
    * The separator is used both to join path pieces and to test whether a location already ends
    * with one.
    */
   private static final String sep = FPUtility.getFileSeparator();

   // FP messages
   private static FPStringBundle messageBundle =
      FPUtility.getBundleForFixpackMessages();
   // Files in the fixpack
   private static Vector fpFiles = FPUtility.getFixpackFileList();
   /**
    * The count is taken once from the list loaded at class load; install, uninstall and backup all
    * loop up to this bound.
    */
   private static int fileTotal = fpFiles.size();
   // Fixpack install id
   private static FPInstallIdentifier installId = null;

   // Directories for installation and backup
   private static String installLoc = FPUtility.getInstallLocationForProduct();
   /**
    * Stays empty until the constructor runs; backup and uninstall build their paths from it and
    * from bkupLoc.
    */
   private static String fixpackLoc = "";
   private static String bkupLoc = "";

   private static Vector installedComps = FPUtility.getInstalledComponents();

   /**
    * Sets static fields, so every new instance overwrites the locations for the whole class. For
    * installLoc /opt/IBMicm the fixpack dir is /opt/IBMicm/fixpack/<id> and the backup dir is that
    * path plus /backup, so removing fixpackLoc also removes the backup.
    */
   public FPInstaller()
   throws Exception
   {
      // Extract fixpack-related dir names
      installId = FPUtility.getFixpackInstallId();
      fixpackLoc = installLoc + sep + "fixpack" + sep +
                   installId.toString();
      bkupLoc = fixpackLoc + sep + "backup";
   }

   // Start of the install process, return value is an error code
   public int install()
   throws FPCriticalErrorException
   {
      // rc sums shell return codes from backup, mkdir and copy, and any nonzero total counts as
      // failure.
      int rc = 0;
      int counter = 0;
      String msg = "";

      //***************
      // Perform update
      //***************

      // Display message for backup
      msg = messageBundle.getString("I_BACKUP_FILES");
      // The backup message always goes to the log, and goes to stdout only when the quiet flag is
      // off.
      if (!FPUtility.quite) {
         FPUtility.stdout(msg);
      }
      FPUtility.logMessage(msg);

      // Backup existing files to be replaced
      rc += backup();
      // Abort the install if backup failed
      if (rc != 0) {
         // Erase the partial backup directory
         FPUtility.execute(RMDIR_COMMAND + " \"" + fixpackLoc + "\"");
         // Returns before any fixpack file has been copied, so the install tree is untouched and
         // no rollback is needed.
         return rc;
      }

      // Display message about which fixpack we are installing
      String checkVersion = FPUtility.getFixpackName();
      msg = messageBundle.getString("I_INSTALL_MSG", checkVersion);
      processMessage(msg);

      // Install fixpack's files
      for (counter = 0; counter < fileTotal; counter++) {
         // Files whose component is not installed are skipped and logged in the else branch,
         // matching the filter used in backup.
         FPFile file = (FPFile) fpFiles.elementAt(counter);
         FPUtility.stddbg("FPInstaller.install: ------- N E X T -----------------------");
	
         if (FPUtility.isComponentInstalled(file.getComponent())) {
            String sourceFileLoc = createRealLocation(file.getSourceLocation());
            String targetFileLoc = createRealLocation(file.getTargetLocation());

            FPUtility.stddbg("FPInstaller.install: srcLoc=[" + sourceFileLoc + "]");
            FPUtility.stddbg("FPInstaller.install: trgLoc=[" + targetFileLoc + "]");

            String sourceFileLocPlusName =
               sourceFileLoc + sep + file.getName();
            // The target location may name the file itself or the directory it goes into; the
            // check below decides which.
            String targetFileLocPlusName = targetFileLoc;

            FPUtility.stddbg("FPInstaller.install: srcFileStr=[" + sourceFileLocPlusName + "]");
            FPUtility.stddbg("FPInstaller.install: trgFileStr=[" + targetFileLocPlusName + "]");

            File sourceFile = new File(sourceFileLocPlusName);
            File targetFile = new File(targetFileLocPlusName);

            // If target location results in a non-file, then append the file name
            // to its future location of installation. Combine the two to form the target file.
            if (targetFile.isFile()) {} else {
               // When the target is not an existing file it is a directory, so the name is
               // appended, with a separator only if one is missing: /opt/IBMicm/bin/ and
               // /opt/IBMicm/bin both give /opt/IBMicm/bin/a.jar for name a.jar.
               if (targetFileLocPlusName.lastIndexOf(sep)==
                                   targetFileLocPlusName.length()-1) {
                   targetFileLocPlusName += file.getName();
               }
               else {
                  targetFileLocPlusName += sep + file.getName();
               }
               targetFile = new File(targetFileLocPlusName);
            }

            FPUtility.stddbg("FPInstaller.install: srcFile=[" + sourceFileLocPlusName + "]");
            FPUtility.stddbg("FPInstaller.install: trgFile=[" + targetFileLocPlusName + "]");

            // A file already on disk that is newer than the fixpack copy is kept and logged, and
            // this does not change rc. A target that does not exist has lastModified 0, so it
            // never takes this branch.
            if (sourceFile.exists() &&
                sourceFile.lastModified() < targetFile.lastModified()) {
               String s = "";
               FPUtility.stddbg("FPInstaller.instll: source is newer");
               s = messageBundle.getString("E_OLD_FILES_NOT_INSTALLED",
                                              "fixpack.log");
               if (!FPUtility.quite) {
                  FPUtility.stdout(s);
               }
               else {
                  FPUtility.logMessage(s);
               }
               FPUtility.logMessage(messageBundle.getString("I_NEWER_FILE",
                                                            sourceFile.getName()));
            }
            else {
               // Create the target's parent dir if it doesn't already exist
               File targetDir = new File(targetFile.getParent());
               // The parent directory is created only when missing, and a failed mkdir adds to rc.
               if (!targetDir.exists()) {
                  rc += FPUtility.execute(MKDIR_COMMAND + " \"" +
                    targetDir.getAbsolutePath() + "\"");
               }

               // Copy the file
               rc += FPUtility.execute(COPY_COMMAND + " \"" +
                 sourceFile.getAbsolutePath() + "\" \"" +
                 targetFile.getAbsolutePath() + "\"");

               // Set file permissions, owner and group for UNIX
               FPPlatformUtility pu = FPUtility.getPlatformUtility();
               // Permission, owner and group are applied right after the copy, whether or not it
               // succeeded; their results are not added to rc.
               pu.setFilePermissions(targetFile.getAbsolutePath(),
                 file.getPermissions());
               pu.setFileOwner(targetFile.getAbsolutePath(),
                 file.getOwner());
               pu.setFileGroup(targetFile.getAbsolutePath(),
                 file.getGroup());
               // Abort copying when error is encountered
               if (rc != 0) {
                  // Stops at the first failing file; the rollback below then runs uninstall over
                  // the whole list, not just the files copied so far.
                  break; // break out of the for loop
               }
	    }
            } else {
                FPUtility.logMessage("File " + 
                   file.getSourceNameWithLocation() +
                   " not installed because the component it belongs to has not been installed.");
            }
      }

      // Rollback if any errors were encountered
      if (rc != 0) {
         rollback();
      }

      return rc;
   } // install()

   // Start of the rollback
   public void rollback()
   throws FPCriticalErrorException
   {
      // Rollback is a full uninstall, so it restores from the backup made by the same install.
      uninstall();
   } // rollback()

   // Start of the uninstall process
   public int uninstall()
   throws FPCriticalErrorException
   {
      int rc = 0;
      int counter = 0;
      String msg = "";

      String checkFixpackName = FPUtility.getProductName();
      msg = messageBundle.getString("I_UNINSTALL_MSG", checkFixpackName);
      processMessage(msg);

      try {
         // Walks every file in the list without the installed-component filter that install and
         // backup apply; a file with no target or no backup is just passed over.
         for (counter = 0; counter < fileTotal; counter++) {
            FPFile file = (FPFile) fpFiles.elementAt(counter);
            FPUtility.stddbg("FPInstaller.uninstall: ------------ N E X T -----------------");
            String fileName = file.getName();

            String trgLoc = createRealLocation(file.getTargetLocation());
            String trgFileStr = null;
            // The target path is resolved the same way as in install, so uninstall removes the
            // same file that install wrote.
            if ((new File(trgLoc)).isFile()) {
               trgFileStr = trgLoc;
            }
            else {
               if (trgLoc.lastIndexOf(sep)==trgLoc.length()-1) {
                  trgFileStr = trgLoc + fileName;
               }
               else {
                  trgFileStr = trgLoc + sep + fileName;
               }
            }
            FPUtility.stddbg("FPInstaller.uninstall: trgFileStr=[" + trgFileStr + "]");
            // The installed copy is deleted first, and the saved original, if any, is copied over
            // afterwards.
            if ((new File(trgFileStr)).exists()) {
               FPUtility.stddbg("FPInstaller.uninstall: trgFileStr found, deleting");
               rc += FPUtility.execute(REMOVE_COMMAND + " \"" +
                  trgFileStr + "\"");
            }

            // The backup path mirrors the target's location relative to the install root, the same
            // layout that backup creates.
            String bkupLoc2 = bkupLoc + sep +
                                     extractRelativeLocation(file.getTargetLocation());
            String bkupFileStr = null;
            if ((new File(bkupLoc2)).isFile()) {
               bkupFileStr = bkupLoc2;
            }
            else {
               if (bkupLoc2.lastIndexOf(sep)==bkupLoc2.length()-1) {
                  bkupFileStr = bkupLoc2 + fileName;
               }
               else {
                  bkupFileStr = bkupLoc2 + sep + fileName;
               }
            }
            FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr=[" + bkupFileStr + "]");
            if ((new File(bkupFileStr)).exists()) {
               FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr found, copying");
               // The saved file is copied to the target location rather than to the full file path
               // built above.
               rc += FPUtility.execute(COPY_COMMAND + " \"" +
                  bkupFileStr + "\" \"" +
                  trgLoc + "\"");
            }
            else {
               // With no backup the file was new in the fixpack, so deleting it above is the whole
               // restore.
               FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr not found, may be a new file.");
            }
         }

         // Build level file
         String trgFileStr = installLoc + sep + FPUtility.BLDLEVEL_FILENAME;
         // The build level file is handled separately from the file list: it is deleted here and
         // restored from the backup dir.
         FPUtility.stddbg("FPInstaller.uninstall: ------------------ trgFileStr=[" + trgFileStr + "]");
         if ((new File(trgFileStr)).exists()) {
            FPUtility.stddbg("FPInstaller.uninstall: trgFileStr found, deleting");
            rc += FPUtility.execute(REMOVE_COMMAND + " \"" +
               trgFileStr + "\"");
         }
         String bkupFileStr = bkupLoc + sep + FPUtility.BLDLEVEL_FILENAME;
         FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr=[" + bkupFileStr + "]");
         if ((new File(bkupFileStr)).exists()) {
            FPUtility.stddbg("FPInstaller.uninstall: bkupFileStr found, copying");
            // The saved build level file is copied into installLoc/bin.
            rc += FPUtility.execute(COPY_COMMAND + " \"" +
               bkupFileStr + "\" \"" +
               installLoc + sep + "bin" + "\"");
         }

         // The install id and the fixpack & backup dirs are kept when any step above failed.
         if (rc == 0) {
            // The install id is reset and the fixpack dir is removed only when every earlier step
            // succeeded.
            FPUtility.resetInstallId();
            // Delete the fixpack & backup dirs
            FPUtility.stddbg("FPInstaller.uninstall: deleting backup dir=[" + fixpackLoc + "]");
            rc += FPUtility.execute(RMDIR_COMMAND + " \"" +
                                    fixpackLoc + "\"");
         }
      } catch (Exception e) {
         // Any runtime failure during the restore is rethrown as a critical error with the
         // exception text.
         throw new FPCriticalErrorException(e.toString());
      }
      return rc;
   }

   /**
    * Get the base location encoded as an env var
    */
   public String extractBaseLocationEnvVar(String loc)
   {
      FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: locationStr=[" + loc + "]");
      String s = null;

      // Returns the text before the first separator. With \ as the separator, %CMROOT%\bin\x gives
      // %CMROOT%; a location with no separator is returned whole.
      int pos = loc.indexOf(sep);
      FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: pos=[" + pos + "]");
      if (pos < 0) {
         FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: sep not found, return baseLocation=[" + loc + "]");
         return loc;
      }
      s = loc.substring(0, pos);

      FPUtility.stddbg("FPInstaller.extractBaseLocationEnvVar: end baseLocation=[" + s + "]");
      return s;
   }

   /**
    * Get the relative location, or the location minus the base location.
    */
   public String extractRelativeLocation(String loc)
   {
      FPUtility.stddbg("FPInstaller.extractRelativeLocation: locationStr=[" + loc + "]");
      String s = "";

      // On Windows the relative part is everything after the first separator: %CMROOT%\bin\x gives
      // bin\x, and a location with no separator gives an empty string.
      if (FPUtility.windows) {
         int pos = loc.indexOf(sep);
         FPUtility.stddbg("FPInstaller.extractRelativeLocation: pos=[" + pos + "]");
         if (pos >= 0) {
            s = loc.substring(pos+1);
         }
         else {s = "";}
      }
      else {
         // Elsewhere the install root plus / is stripped: with root /opt/IBMcmb, /opt/IBMcmb/lib/x
         // gives lib/x. Paths outside the root come back unchanged and absolute, which backup then
         // places under bkupLoc as they stand.
         String s2 = installLoc + "/";
         if (loc.startsWith(s2)) {
            s = loc.substring(s2.length());
         }
         else {
            s = loc;
         }
      }

      FPUtility.stddbg("FPInstaller.extractRelativeLocation: relativeLocation=[" + s + "]");
      return s;
   }

   /**
    * Create the installed location by extracting out the base location from
    * the env var, and then get the value associated with it.
    */
   public String createRealLocation(String loc)
   {
      FPUtility.stddbg("FPInstaller.createRealLocation: locationStr=[" + loc + "]");
      String s = null;

      // Only Windows locations are expanded; on other platforms the location is already a real
      // path. charAt(0) throws on an empty location.
      if (FPUtility.windows) {
         // If start char is '%', then it is an env var
         if (loc.charAt(0) == '%') {
            // The base piece, percent signs included, is handed to the platform utility to look up
            // its value.
            String baseLoc = FPUtility.getPlatformUtility().getValueForEnvVar(
               extractBaseLocationEnvVar(loc));
            String relativeLoc = extractRelativeLocation(loc);
            FPUtility.stddbg("FPInstaller.createRealLocation: env var found: "+
                             "base=[" + baseLoc + "], rel=[" +
                             relativeLoc + "]");

            // A location that is only the variable resolves to its value with no trailing
            // separator.
            if (relativeLoc.equals("")) {
               s = baseLoc;
            }
            else {
               s = baseLoc + sep + relativeLoc;
            }
         }
         else {
            FPUtility.stddbg("FPInstaller.createRealLocation: no env var found.");
            s = loc;
         }
      }
      else {
         s = loc;
      }

      FPUtility.stddbg("FPInstaller.createRealLocation: realLocation=[" + s + "]");
      return s;
   }

   public int backup()
   throws FPCriticalErrorException
   {
      FPUtility.stddbg("FPInstaller.backup: start");
      int counter = 0;
      int rc = 0;
      try {
         // Create backup directory
         if (!(new File(bkupLoc)).exists()) {
            // The backup dir is created only when missing; a failure is added to rc and the files
            // below are still attempted.
            rc += FPUtility.execute(MKDIR_COMMAND + " \"" +
                                    bkupLoc + "\"");
         }
         // Back up files
         for (counter = 0; counter < fileTotal; counter++)
         {
            FPFile file = (FPFile) fpFiles.elementAt(counter);
            String origLoc = file.getTargetLocation();
            FPUtility.stddbg("FPInstaller.backup: --------------------- targetLoc=[" + origLoc + "]");

            // Only files of installed components are backed up, matching the files that install
            // will overwrite.
            if (FPUtility.isComponentInstalled(file.getComponent())) {

               String origFileStr = null;
               boolean append = false;
               if (FPUtility.windows) {
                  String origLoc2 = createRealLocation(origLoc);
                  // On Windows the location is always treated as a directory and the file name is
                  // appended.
                  origFileStr = origLoc2 + sep + file.getName();
               }
               else {
                  FPUtility.stddbg("FPInstaller.backup: index=" +
                    origLoc.lastIndexOf(sep) + ", len=" +
                    origLoc.length());
                  if ((new File(origLoc)).isFile()) {
                     origFileStr = origLoc;
                     // append marks that the location names an existing file, so bkupFileStr below
                     // is a file path and its directory is everything before the last separator.
                     append = true;
                  }
                  else {
                     if (origLoc.lastIndexOf(sep)==origLoc.length()-1) {
                        origFileStr = origLoc + file.getName();
                     }
                     else {
                        origFileStr = origLoc + sep + file.getName();
                     }
                  }
               }
               FPUtility.stddbg("FPInstaller.backup: origFileStr=[" + origFileStr + "]");

               // If file exists at the location, then back it up.
               // If the file doesn't exist in the location, then the fixpack
               // will make it a new file only when performing install.
               if ((new File(origFileStr)).exists()) {
                  String bkupLoc2 =
                     extractRelativeLocation(file.getTargetLocation());
                  String bkupFileStr = null;
                  // A relative part that starts with a separator is an absolute path outside the
                  // install root, so it is joined to bkupLoc with no extra separator.
                  if (bkupLoc2.startsWith(sep)) {
                     bkupFileStr = bkupLoc + bkupLoc2;
                  }
                  else {
                     bkupFileStr = bkupLoc + sep + bkupLoc2;
                  }

                  String bkupDirStr = bkupFileStr;
                  if (append) {
                     // When the location was a directory, bkupFileStr is already that directory,
                     // the file is copied into it, and no trimming is needed.
                     bkupDirStr = bkupFileStr.substring(0, bkupFileStr.lastIndexOf(sep));
                  }

                  // Create file's loc directory
                  if (!(new File(bkupDirStr)).exists()) {
                     rc += FPUtility.execute(MKDIR_COMMAND + " \"" +
                                             bkupDirStr + "\"");
                  }

                  // Copy the file
                  rc += FPUtility.execute(COPY_COMMAND + " \"" +
                                          origFileStr + "\" \"" +
                                          bkupFileStr + "\"");
               }
               else {
                  FPUtility.stddbg("FPInstaller.backup: File not found=[" + origFileStr + "]");
               }
            }
         }

         // Build level file
         String origFileStr = installLoc + sep + FPUtility.BLDLEVEL_FILENAME;
         if ((new File(origFileStr)).exists()) {
            // The build level file is copied into bkupLoc/bin, while uninstall looks for it at
            // bkupLoc plus the build level file name.
            rc += FPUtility.execute(COPY_COMMAND + " \"" +
               origFileStr + "\" \"" +
               bkupLoc + sep + "bin" + "\"");
         }
         else {
            FPUtility.stddbg("FPInstaller.backup: File not found=[" + origFileStr + "]");
         }

         // A partial backup dir is removed on failure, and install then also removes fixpackLoc.
         if (rc != 0) {
            // Delete the backup dir
            FPUtility.execute(RMDIR_COMMAND + " \"" + bkupLoc + "\"");
         }
      } catch (Exception e) {
         // Delete the backup dir and terminate
         FPUtility.execute(RMDIR_COMMAND + " \"" + bkupLoc + "\"");
         // Runtime errors also remove the backup dir before being rethrown as critical, so install
         // stops before copying anything.
         throw new FPCriticalErrorException(e.toString());
      }
      return rc;
   } // backup()

   // Logs the given message to the log file, writes it to the debug output
   // and, unless quiet, to stdout
   public static void processMessage(String msg) {
      // The message always goes to the log and debug output; stdout is skipped in quiet mode.
      FPUtility.logMessage(msg);
      FPUtility.stddbg(msg);
      if (!FPUtility.quite) {
         FPUtility.stdout(msg);
      }
   } // processMessage()

   /**
    * Puts a backslash before each $. For a$b$, the loop appends a\$ and moves to position 2, then
    * appends b\$ and moves to 4, then appends the empty tail, giving a\$b\$.
    */
   public static String escapeChar(String i) {
      String o = null;

      // A string with no $ is returned as the same object, with no copy.
      if (i.indexOf("$")<0) {
         return i;
      }

      // Escape the '$' char
      FPUtility.stddbg("FPUtility.escapeChar: i=[" + i + "]");
      StringBuffer sb = new StringBuffer();
      int lastPos = 0;
      int currentPos = 0;
      while ((currentPos = i.indexOf("$", currentPos)) >= 0) {
         sb.append(i.substring(lastPos, currentPos)).append("\\$");
         currentPos++;
         lastPos = currentPos;
      }
      sb.append(i.substring(lastPos));

      o = sb.toString();
      FPUtility.stddbg("FPUtility.escapeChar: o=[" + o + "]");
      return o;
   }
} // class FPInstaller
