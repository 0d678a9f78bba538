/*
 * Holds the settings of one storage volume as strings and turns them into SQL against the
 * RMVOLUMES table to create, delete, update or list volumes. For a query whose source is system,
 * it asks the native DevMgr for the host's volumes instead. A caller sets the fields it needs
 * through the setters and then calls one of the package-private process methods with an
 * ICMRMDBManager, which resolves names to IDs, runs the statement and returns a row count that
 * must be 1. The process methods build their statements only from non-null fields, so for filters
 * and updates null means not given, while creation requires a fixed set of fields. Numeric fields
 * pass through sqlNumber and text through sqlText or XMLencoder.escape before they enter SQL,
 * convertMediaType maps media type names to and from numeric codes, and toString renders the
 * fields as a volume XML element.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.devmgr.TSMManager;
import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.math.BigDecimal;
import java.sql.SQLException;

 /** This class handles storage spaces
                     */
                    public class Volume implements ICMRMConstant {

                        /**
                         * Logger named after this class. Each process method traces its entry
                         * here, and the system branch of processQuery logs its intermediate
                         * strings at debug level.
                         */
                        private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(com.ibm.mm.icmrm.sms.Volume.class.getName());

                        /**
                         * Static, so all instances share it, yet each constructor call replaces it
                         * with a new RMResources. The messages in this class are fetched through
                         * the static RMResources.getString and not through this field.
                         */
                        private static RMResources logResources = null;

                        /**
                         * Logical volume name, required by create, delete and update and matched
                         * with the volume ID in their WHERE clauses. When processCreate runs with
                         * media code 99, the same name is passed to tsmMCExist as the management
                         * class to look for.
                         */
                        private String name = null;

                        /**
                         * Storage class name. Create, delete and update resolve it to a numeric
                         * class ID with dbManager.getStorageClassID, while the table query matches
                         * it by name.
                         */
                        private String stgclass_name = null;

                        /**
                         * Numeric text that sqlNumber checks wherever it enters SQL; create stores
                         * 0 when it is null.
                         */
                        private String attributes = null;

                        /**
                         * Media type name, matched without regard to case by convertMediaType,
                         * which turns Local, TSM, VC and MA into the code stored in VOL_MEDIATYPE;
                         * any other name becomes code 0.
                         */
                        private String media_type = null;

                        /**
                         * Server name. Create, delete and update resolve it with
                         * dbManager.getServerID, while the table query filters on SVR_SERVERNAME
                         * directly.
                         */
                        private String server_name = null;

                        /**
                         * Numeric text checked by sqlNumber; create fails with SMSException when
                         * it is null.
                         */
                        private String threshold = null;

                        /**
                         * Numeric bucket count checked by sqlNumber; create requires it, and it is
                         * written to VOL_NUMBUCKETS.
                         */
                        private String buckets = null;

                        /**
                         * Create requires it only when the media code is 0. In a system query it
                         * selects one volume to report instead of all of them.
                         */
                        private String mount_point = null;

                        private String path = null;

                        /**
                         * Status letter. processCreate and processUpdate may overwrite it with F,
                         * so calling them can change this object's state. Create writes U when it
                         * is still null.
                         */
                        private String status = null;

                        /**
                         * Numeric text used only by processCreate, which multiplies it by 1000000
                         * in SQL, so 5 is stored as 5000000; delete, query and update ignore it.
                         */
                        private String size = null;

                        /**
                         * Handled like size, except that a null value makes create store
                         * 1000000000 instead of 0.
                         */
                        private String freespace = null;

                        /**
                         * Optional text written to VOL_OFFLINELOC; create writes an empty string
                         * when it is null.
                         */
                        private String offline_location = null;

                        /**
                         * Selects the processQuery branch: table reads the volume table, system
                         * asks DevMgr, and any other value makes processQuery return null.
                         * toString writes it as the element's source attribute.
                         */
                        private String source = "table";


                        /**
                         * Every field starts null except source, which stays table until setSource
                         * is called.
                         */
                        public Volume() {
                              logResources = new RMResources();

                        }

                        public String getName() {
                              return this.name;

                        }

                        public void setName(String name) {
                              this.name = name;

                        }

                        public String getStgclass_name() {
                              return this.stgclass_name;

                        }

                        public void setStgclass_name(String stgclass_name) {
                              this.stgclass_name = stgclass_name;

                        }

                        public String getAttributes() {
                              return attributes;

                        }


                        public void setAttributes(String attributes) {
                              this.attributes = attributes;

                        }

                        public String getMedia_type() {
                              return media_type;

                        }

                        public void setMedia_type(String media_type) {
                              this.media_type = media_type;

                        }

                        public String getServer_name() {
                              return server_name;

                        }

                        public void setServer_name(String server_name) {
                              this.server_name = server_name;

                        }

                        public String getThreshold() {
                              return threshold;

                        }

                        public void setThreshold(String threshold) {
                              this.threshold = threshold;

                        }

                        public String getBuckets() {
                              return buckets;

                        }

                        public void setBuckets(String buckets) {
                              this.buckets = buckets;

                        }

                        public String getMount_point() {
                              return this.mount_point;

                        }

                        public void setMount_point(String mount_point) {
                              this.mount_point = mount_point;

                        }

                        public String getPath() {
                              return this.path;

                        }

                        public void setPath(String path) {
                              this.path = path;

                        }

                        public String getStatus() {
                              return this.status;

                        }

                        public void setStatus(String status) {
                              this.status = status;

                        }

                        public String getSize() {
                              return this.size;

                        }

                        public void setSize(String size) {
                              this.size = size;

                        }

                        public String getFreespace() {
                              return this.freespace;

                        }

                        public void setFreespace(String freespace) {
                              this.freespace = freespace;

                        }

                        public String getOffline_location() {
                              return this.offline_location;

                        }

                        public void setOffline_location(String offline_location) {
                              this.offline_location = offline_location;

                        }

                        public String getSource() {
                              return this.source;
                        }

                        /**
                         * The value is not checked here; an unrecognized value only takes effect
                         * when processQuery returns null for it.
                         */
                        public void setSource(String source) {
                              this.source = source;
                        }

                        /**
                         * Maps a numeric media code to its name. Codes other than 0, 99, 181 and
                         * 182 keep the initial Local, so 5 yields Local just as 0 does.
                         */
                        public static String convertMediaType(short mediaType) {
                              String str = "Local";

                              switch (mediaType) {
                                    case 0:
                                          str = "Local";
                                          break;
                                    case 99:
                                          str = "TSM";
                                          break;
                                    case 181:
                                          str = "VC";
                                          break;
                                    case 182:
                                          str = "MA";
                                          break;
                              }
                              return str;
                        }

                        /**
                         * Inverse of the short overload, compared without regard to case, so tsm
                         * and TSM both give 99, and an unknown name falls through to 0. A null
                         * argument throws NullPointerException, so every caller tests media_type
                         * for null first.
                         */
                        public static short convertMediaType(String mediaType) {
                              short type = 0;
                              if (mediaType.equalsIgnoreCase("Local"))
                                    type = 0;
                              else if (mediaType.equalsIgnoreCase("TSM"))
                                    type = 99;
                              else if (mediaType.equalsIgnoreCase("VC"))
                                    type = 181;
                              else if (mediaType.equalsIgnoreCase("MA"))
                                    type = 182;
                              return type;
                        }

                        /**
                         * Accepts the value only if BigDecimal can parse its trimmed form and
                         * returns that trimmed text, so " 12 " becomes 12. Text that does not
                         * parse raises SQLException with the untrimmed value in the message. Null
                         * is not handled, so callers test the field before calling.
                         */
                        private static String sqlNumber(String value) throws SQLException {
                              String trimmed = value.trim();
                              try {
                                    new BigDecimal(trimmed);
                              } catch (NumberFormatException e) {
                                    throw new SQLException("Invalid numeric value " + value);
                              }
                              return trimmed;
                        }

                        /**
                         * Doubles each single quote so the value can sit inside a quoted SQL
                         * literal; for example O'K becomes O''K.
                         */
                        private static String sqlText(String value) {
                              return value.replaceAll("'", "''");
                        }

                        /**
                         * Builds and runs one INSERT with columns in this order: new ID, -1, class
                         * ID, attributes, media code, server ID, size, free space, status,
                         * threshold, buckets, current local time, name, mount point, path and
                         * offline location. Required fields are checked as the statement grows,
                         * and each missing one raises its own SMSException. Database problems
                         * raise SQLException. Returns an empty string on success.
                         */
                        String processCreate(ICMRMDBManager dbManager) throws SQLException, SMSException {
                              log.trace("Enter Volume processCreate");
                              // The new ID is requested before any field is checked, so a call
                              // that later fails on a missing field has still asked for an ID.
                              int lID = dbManager.getNextVolumeID();
                              // Any ID below 1 is treated as a failure to obtain one.
                              if (lID < 1) {
                                    throw new SQLException((String)RMResources.getString("SMS_GETNEXTVOLUMEID"));
                              }else {
                                    StringBuffer stbInsert = new StringBuffer(4096);
                                    stbInsert.append("INSERT INTO RMVOLUMES VALUES(").append(lID).append(",-1,");
                                    // Required fields are checked in the order storage class,
                                    // media type, server, threshold, buckets and name, so only the
                                    // first missing field in that order is reported.
                                    if (stgclass_name != null){
                                          // The class ID is kept in a local variable because the
                                          // status rule further down passes it to
                                          // isStgClassFilePath.
                                          short sStgClassID = dbManager.getStorageClassID(stgclass_name);
                                          stbInsert.append(sStgClassID).append(",");
                                          if (attributes != null){
                                                stbInsert.append(sqlNumber(attributes)).append(",");
                                          }else{
                                                stbInsert.append("0,") ;
                                          }
                                          if (media_type != null){
                                                // convertMediaType is called again in several later
                                                // tests instead of being stored, and each call gives
                                                // the same code for the same media_type.
                                                stbInsert.append(convertMediaType(media_type)).append(",");
                                                if (server_name != null){
                                                      // The server ID follows the media code; getServerID
                                                      // is called again later for the management class
                                                      // check.
                                                      stbInsert.append(dbManager.getServerID(server_name)).append(",");
                                                      // For media codes 181 and 182, the literal
                                                      // 2147483650 is written for size whatever size
                                                      // holds, and the same literal is written for free
                                                      // space below. Other codes use the given size.
                                                      if (convertMediaType(media_type) == 181 || convertMediaType(media_type) == 182){
                                                            stbInsert.append("2147483650,");
                                                      }else{
                                                            if ( size != null ){
                                                                  // Both operands are cast to BIGINT, so the product
                                                                  // is a 64-bit value; for example, size 3000 becomes
                                                                  // 3000000000, which is beyond the int range.
                                                                  stbInsert.append("BIGINT(").append(sqlNumber(size)).append(")").append("*")
                                                                  .append("BIGINT(1000000),");
                                                            }else{
                                                                  // With no size given, 0 is stored for codes other
                                                                  // than 181 and 182.
                                                                  stbInsert.append("0,");
                                                            }
                                                      }
                                                      if (convertMediaType(media_type) == 181 || convertMediaType(media_type) == 182){
                                                            // The opening quote of the status literal is
                                                            // appended together with the free space value, so
                                                            // the status step only adds the letter and the
                                                            // closing quote.
                                                            stbInsert.append("2147483650,'");
                                                      }else{
                                                            if ( freespace != null ){
                                                                  stbInsert.append("BIGINT(").append(sqlNumber(freespace)).append(")").append("*")
                                                                  .append("BIGINT(1000000),'");
                                                            }else{
                                                                  // With no free space given, 1000000000 is stored for
                                                                  // codes other than 181 and 182.
                                                                  stbInsert.append("BIGINT(1000000000),'");
                                                            }
                                                      }
                                                      // set the status
                                                      if (dbManager.isStgClassFilePath(sStgClassID))
                                                            status = "F";
                                                      // If isStgClassFilePath returned true for the class,
                                                      // status was just set to F, overriding any given
                                                      // value. Otherwise the given status is used, or U
                                                      // when none was set.
                                                      if (status != null)
                                                            stbInsert.append(sqlText(status)).append("',");
                                                      else
                                                            stbInsert.append("U',");
                                                      // Threshold is the first field that is required for
                                                      // every media type once the server is known.
                                                      if (threshold != null){
                                                            stbInsert.append(sqlNumber(threshold)).append(",");
                                                            if (buckets != null){
                                                                  stbInsert.append(sqlNumber(buckets)).append(",");
                                                                  // The creation time is the current time converted by
                                                                  // TimestampConvert.toLocal and written as a quoted
                                                                  // literal.
                                                                  stbInsert.append("'").append(TimestampConvert.toLocal(TimestampConvert.currentTime())).append("',");
                                                                  if (name != null){
                                                                        // The name goes through XMLencoder.escape before
                                                                        // being quoted, unlike status, which goes through
                                                                        // sqlText.
                                                                        stbInsert.append("'").append(XMLencoder.escape(name)).append("',");
                                                                        // check if the MC exist or not
                                                                        if(convertMediaType(media_type)==99 && !tsmMCExist(dbManager.getServerID(server_name),name,dbManager))
                                                                              throw  new SMSException( RMResources.getString("SMS_CREATEVOLUME",
                                                                              new Object[] { name }));
                                                                        else{
                                                                              // Reached only when the media code is not 99 or
                                                                              // tsmMCExist found the management class. A mount
                                                                              // point is mandatory only for code 0, and other
                                                                              // codes store an empty string.
                                                                              if (mount_point != null){
                                                                                    stbInsert.append("'").append(XMLencoder.escape(mount_point)).append("',");
                                                                              } else {
                                                                                    if (convertMediaType(media_type) == 0)
                                                                                          throw new SMSException((String)RMResources.getString("SMS_MISSINGMOUNTPOINT"));
                                                                                    else
                                                                                          stbInsert.append("'',");
                                                                              }
                                                                              // Path is optional for every media type, and a
                                                                              // missing path becomes an empty string.
                                                                              if (path != null){
                                                                                    stbInsert.append("'").append(XMLencoder.escape(path)).append("',");
                                                                              } else {
                                                                                    stbInsert.append("'',");
                                                                              }
                                                                              // Offline location closes the VALUES list, so both
                                                                              // branches append the closing parenthesis.
                                                                              if (offline_location != null){
                                                                                    stbInsert.append("'").append(XMLencoder.escape(offline_location)).append("')");
                                                                              } else {
                                                                                    stbInsert.append("'')");
                                                                              }
                                                                              // createEntity must report exactly one affected row;
                                                                              // any other count becomes an SQLException that names
                                                                              // the volume.
                                                                              if (dbManager.createEntity(stbInsert.toString()) != 1 ){
                                                                                    throw new SQLException(
                                                                                    RMResources.getString("SMS_CREATEVOLUME",
                                                                                    new Object[] { name }));
                                                                              }else{
                                                                                    // An empty string means success; callers get no
                                                                                    // other data back from create.
                                                                                    return "";
                                                                              }
                                                                        }
                                                                  }else{
                                                                        // Name is checked only after threshold and buckets,
                                                                        // so a request missing several fields reports those
                                                                        // first.
                                                                        throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
                                                                  }
                                                            }else{
                                                                  throw new SMSException((String)RMResources.getString("SMS_MISSINGBUCKETS"));
                                                            }
                                                      }else{
                                                            throw new SMSException((String)RMResources.getString("SMS_MISSINGTHRESHOLD"));
                                                      }
                                                }else{
                                                      throw new SMSException((String)RMResources.getString("SMS_MISSINGSERVERNAME"));
                                                }
                                          }else{
                                                throw new SMSException((String)RMResources.getString("SMS_MISSINGMEDIATYPE"));
                                          }
                                    }else{
                                          throw new SMSException((String)RMResources.getString("SMS_MISSINGSTGCLSNAME"));
                                    }

                              }
                        }

                        /**
                         * Deletes the named volume only if it exists and nothing references it.
                         * Every other non-null field adds an AND condition, so the row is removed
                         * only when all given values match. A mismatch deletes nothing,
                         * createEntity returns 0, and SQLException follows. Size and free space
                         * never take part in the match.
                         */
                        String processDelete(ICMRMDBManager dbManager) throws SQLException, SMSException {
                              log.trace("Enter Stgclass processDelete");
                              StringBuffer SQLDelete = new StringBuffer(4096);
                              if ( name != null ) {
                                    // A negative ID means getVolumeID did not find the name.
                                    short volID = dbManager.getVolumeID(name);
                                    if (volID < 0) {
                                          throw new SQLException(RMResources.getString("SMS_GETVOLUMEID",
                                          new Object[] { name }));
                                    }
                                    else if (dbManager.checkVolumeReference(volID) != -1) {
                                          // checkVolumeReference returns -1 only when no entity
                                          // depends on the volume, and any other value blocks the
                                          // delete.
                                          throw new SQLException((String)RMResources.getString("SMS_OBJECTREFENTITYDEL"));
                                    }else{
                                          // Both the ID and the name are matched. Each clause ends
                                          // in a space so that the next AND stays separate.
                                          SQLDelete.append("DELETE FROM RMVOLUMES WHERE VOL_VOLUMEID = ").append(volID).append(" AND VOL_LOGICALNAME = '").
                                          append(XMLencoder.escape(name)).append("' ");
                                          if (stgclass_name != null){
                                                // The class is compared by its numeric ID, resolved
                                                // the same way as in create.
                                                short clsID = dbManager.getStorageClassID(stgclass_name);
                                                SQLDelete.append("AND VOL_STGCLASSID = ").append(clsID).append(" ");
                                          }
                                          if ( attributes != null )
                                                SQLDelete.append("AND VOL_ATTRIBUTES =").append(sqlNumber(attributes)).append(" ");
                                          if ( media_type != null ){
                                                // The media name is compared through its numeric
                                                // code, so an unknown name compares against 0.
                                                SQLDelete.append("AND VOL_MEDIATYPE = ").append(convertMediaType(media_type)).append(" ");
                                          }
                                          if ( server_name != null ){
                                                // The server is compared by the ID that getServerID
                                                // returns for the given name.
                                                SQLDelete.append("AND VOL_SERVERID = ").append(dbManager.getServerID(server_name)).append(" ");
                                          }
                                          if ( status != null )
                                                SQLDelete.append("AND VOL_STATUS = '").append(sqlText(status)).append("' ");
                                          if ( threshold != null ){
                                                SQLDelete.append("AND VOL_THRESHOLD = ").append(sqlNumber(threshold)).append(" ");
                                          }
                                          if ( buckets != null ){
                                                SQLDelete.append("AND VOL_NUMBUCKETS = ").append(sqlNumber(buckets)).append(" ");
                                          }
                                          if ( mount_point != null ){
                                                SQLDelete.append("AND VOL_MOUNTPOINT ='").append(XMLencoder.escape(mount_point)).append("' ");
                                          }
                                          if ( path != null ){
                                                SQLDelete.append("AND VOL_PATH ='").append(XMLencoder.escape(path)).append("' ");
                                          }
                                          if ( offline_location != null ){
                                                // This is the last clause, so it needs no trailing
                                                // space.
                                                SQLDelete.append("AND VOL_OFFLINELOC ='").append(XMLencoder.escape(offline_location)).append("'");
                                          }
                                          // Zero rows, for example when an extra condition did not
                                          // match, is reported the same way as a database failure.
                                          if (dbManager.createEntity(SQLDelete.toString()) != 1){
                                                throw new SQLException(RMResources.getString("SMS_DELETEVOLUME",
                                                new Object[] { name }));
                                          }else{
                                                return "";
                                          }
                                    }
                              }else{
                                    throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
                              }
                        }

                        /**
                         * With source table, builds a filter from the non-null fields and returns
                         * whatever dbManager.listVolume gives for it. With source system, returns
                         * DevMgr's information on the host's volumes. Any other source returns
                         * null.
                         */
                        String processQuery(ICMRMDBManager dbManager) throws SQLException{
                              log.trace("Enter Volume processQuery");

                              StringBuffer buffer = new StringBuffer(4096);
                              // Every clause starts with AND and ends with a space, so the
                              // fragment only reads correctly after an existing condition. With no
                              // field set, it is empty.
                              if (source.equals("table")) {
                                          if ( name != null ){
                                                buffer.append("AND VOL_LOGICALNAME ='").append(XMLencoder.escape(name)).append("' ");
                                          }
                                          if ( stgclass_name != null ){
                                                // Storage class and server are matched here by name
                                                // against STC_STGCLASSNAME and SVR_SERVERNAME, not
                                                // converted to IDs as in delete and update.
                                                buffer.append("AND STC_STGCLASSNAME = '").append(XMLencoder.escape(stgclass_name)).append("' ");
                                          }
                                          // Numeric filters still go through sqlNumber, which is
                                          // why this method declares SQLException even before
                                          // listVolume runs.
                                          if ( attributes != null )
                                                buffer.append("AND VOL_ATTRIBUTES =").append(sqlNumber(attributes)).append(" ");
                                          if ( media_type != null ){
                                                buffer.append("AND VOL_MEDIATYPE = ").append(convertMediaType(media_type)).append(" ");
                                          }
                                          if ( server_name != null ){
                                                buffer.append("AND SVR_SERVERNAME ='").append(sqlText(server_name)).append("' ");
                                          }
                                          if ( status != null )
                                                buffer.append("AND VOL_STATUS = '").append(sqlText(status)).append("' ");
                                          if ( threshold != null ){
                                                buffer.append("AND VOL_THRESHOLD = ").append(sqlNumber(threshold)).append(" ");
                                          }
                                          if ( buckets != null ){
                                                buffer.append("AND VOL_NUMBUCKETS = ").append(sqlNumber(buckets)).append(" ");
                                          }
                                          if ( mount_point != null ){
                                                buffer.append("AND VOL_MOUNTPOINT ='").append(XMLencoder.escape(mount_point)).append("' ");
                                          }
                                          if ( path != null ){
                                                buffer.append("AND VOL_PATH ='").append(XMLencoder.escape(path)).append("' ");
                                          }
                                          if ( offline_location != null ){
                                                buffer.append("AND VOL_OFFLINELOC ='").append(XMLencoder.escape(offline_location)).append("' ");
                                          }
                                    return dbManager.listVolume(buffer.toString());
                              }
                              else if (source.equals("system")) {
                                    // The server name is looked up for ID 0. Any exception, not
                                    // only a missing entry, leaves it empty so the host query
                                    // still runs.
                                    String serverName = "";
                                    try {
                                          serverName = dbManager.getServerName((short)0);
                                    } catch (Exception E) {
                                          log.trace("server name not found");
                                          serverName = "";
                                    }
                                    log.debug("server name " + serverName);
                                    DevMgr devMgr = new DevMgr();
                                    String info = "";
                                    // Without a mount point, every volume on the host is reported.
                                    // With one, only that volume's information is returned, with
                                    // no media type filtering and no server name inserted.
                                    if (mount_point == null) {
                                          // get info on all volumes
                                          int offsetTag = 8; // length of <volume>
                                          // The result is a list of identifiers, each wrapped in
                                          // volume tags, and the loop below takes them apart.
                                          String info2 = devMgr.getVolumesOnThisSystem();
                                          // Example: for <volume>x</volume><volume>y</volume>, a
                                          // is 18 and b is 27, giving y first; the next pass finds
                                          // 0 and 9, giving x; then both searches return -1 and
                                          // the loop stops.
                                          int a = info2.lastIndexOf("<volume>");
                                          int b = info2.lastIndexOf("</volume>");
                                          while ((a != -1) || (b != -1)) {
                                                log.debug("System volumes " + (a+offsetTag) + " and " + b);
                                                log.debug("System volumes " + info2.substring(a+offsetTag,b));
                                                // The identifier between the tags is passed back to
                                                // DevMgr to get that one volume's information.
                                                info = devMgr.getVolumeInformation(info2.substring(a+offsetTag,b));
                                                // Searching again from one before each current
                                                // position moves to the previous pair, so volumes
                                                // are visited and appended from last to first.
                                                a = info2.lastIndexOf("<volume>",a-1);
                                                b = info2.lastIndexOf("</volume>",b-1);
                                                // A volume whose type replaceMediaType drops comes
                                                // back as an empty string, so c below is -1 and
                                                // nothing visible is appended.
                                                info = replaceMediaType(info);
                                                log.debug("System volumes\n" + info);
                                                int c = info.lastIndexOf("<server-name>");
                                                log.debug("System volumes " + c);
                                                log.debug("System volumes " + serverName);
                                                log.debug("System volumes\n" + info);
                                                if (c != -1) {
                                                      // The number 13 is the length of <server-name>, so
                                                      // the server name goes just after the opening tag
                                                      // and before any existing text;
                                                      // <server-name></server-name> with name S becomes
                                                      // <server-name>S</server-name>.
                                                      buffer.append(info.substring(0, c+13) + serverName +
                                                      info.substring(c+13, info.length()));
                                                } else {
                                                      // Information with no server-name tag is appended
                                                      // unchanged, without the server name.
                                                      buffer.append(info);
                                                }
                                          }
                                    } else {
                                          log.debug("mount point " + mount_point);
                                          info = devMgr.getVolumeInformation(mount_point);
                                          buffer.append(info);
                                    }
                                    // Volume blocks are joined with no separator between them.
                                    return buffer.toString();
                              }
                              // Reached only when source is neither table nor system.
                              return null;
                        }

                        /**
                         * Rewrites the media type element of one volume's information. Unknown, no
                         * root dir, removable, remote, CD-ROM and RAM disk types give an empty
                         * string so the volume is dropped. The local, TSM, VC and MA strings map
                         * to codes 0, 99, 181 and 182 and are turned back into names by
                         * convertMediaType.
                         */
                        String replaceMediaType(String inString) {
                              log.debug("replaceMediaType\n" + inString);
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_UNKNOWN</media-type>"))
                                    return "";
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_NO_ROOT_DIR</media-type>"))
                                    return "";
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_REMOVABLE</media-type>"))
                                    return "";
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_REMOTE</media-type>"))
                                    return "";
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_CDROM</media-type>"))
                                    return "";
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_RAMDISK</media-type>"))
                                    return "";

                              // map the system media type onto the RM media type code
                              int newMedia;

                              // Each test looks at the whole string. Any media text not listed,
                              // including a missing element, falls through to code 0 and becomes
                              // Local.
                              if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_LOCAL</media-type>"))
                                    newMedia = 0;
                              else if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_STRING_TSM</media-type>"))
                                    newMedia = 99;
                              else if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_STRING_VC</media-type>"))
                                    newMedia = 181;
                              else if (-1 != inString.lastIndexOf("<media-type>ICMRM_VOL_TYPE_STRING_MA</media-type>"))
                                    newMedia = 182;
                              else
                                    newMedia = 0;

                              // Only the last media-type element is rewritten. The number 12 is
                              // the length of <media-type>, so
                              // <media-type>ICMRM_VOL_TYPE_LOCAL</media-type> becomes
                              // <media-type>Local</media-type>.
                              int start = inString.lastIndexOf("<media-type>");
                              int end = inString.lastIndexOf("</media-type>");
                              // If either tag is missing, a warning is logged and an empty string
                              // is returned, so the volume drops out like an excluded type.
                              if (start != -1 && end != -1) {
                                    // replace the media type text between the tags
                                    log.debug("MediaType was: " + inString.substring(start + 12, end));
                                    return (new String(inString.substring(0, start+12) + convertMediaType((short)newMedia) +
                                           inString.substring(end, inString.length())));
                              } else
                                    log.warn("replaceMediaType had an unexpected result.");
                              return "";
                        }

                        /**
                         * Builds three UPDATE statements from the non-null fields: buffer with
                         * every given column, threshBuff with only threshold and buckets, and
                         * statusBuff with status, threshold, buckets and offline location. If the
                         * volume is referenced and mount point, path, class or status is given,
                         * checkVolumeUpdates picks a narrower statement; otherwise buffer runs.
                         * Size and free space are never updated. Returns an empty string on
                         * success.
                         */
                        String processUpdate(ICMRMDBManager dbManager) throws SQLException, SMSException{
                              log.trace("Enter Volume processUpdate");
                              StringBuffer buffer = new StringBuffer(4096);
                              StringBuffer threshBuff = new StringBuffer(4096);
                              StringBuffer statusBuff = new StringBuffer(4096);
                              // Stays -1 unless the volume has dependents.
                              int iDependentEntity = -1;
                              // Selects the statement that runs: -1 runs the full buffer, 1 runs
                              // threshBuff and 2 runs statusBuff.
                              int checkFlag = -1;
                              // A value of 0 stands for no storage class given and decides which
                              // file path check the status rule below uses.
                              short stg_id = 0;
                              if ( name != null ) {
                                    buffer.append("UPDATE RMVOLUMES SET ");
                                    threshBuff.append("UPDATE RMVOLUMES SET ");
                                    statusBuff.append("UPDATE RMVOLUMES SET ");
                                    if (stgclass_name != null){
                                          stg_id = dbManager.getStorageClassID(stgclass_name);
                                          buffer.append("VOL_STGCLASSID = ").append(stg_id).append(",");
                                    }
                                    if ( attributes != null )
                                          buffer.append("VOL_ATTRIBUTES =").append(sqlNumber(attributes)).append(",");
                                    if ( media_type != null ){
                                          buffer.append("VOL_MEDIATYPE = ").append(convertMediaType(media_type)).append(",");
                                    }
                                    if ( server_name != null ){
                                          buffer.append("VOL_SERVERID = ").append(dbManager.getServerID(server_name)).append(",");
                                    }
                                    // Status is changed only when one is given. It becomes F when
                                    // isStgClassFilePath is true for the new class, or, with no
                                    // class given, when isVolumeFilePath is true for the volume
                                    // name.
                                    if ( status != null ){
                                          if (stg_id != 0) {
                                                // validate status
                                                if (dbManager.isStgClassFilePath(stg_id))
                                                      status = "F";
                                          } else {
                                                if (dbManager.isVolumeFilePath(name))
                                                      status = "F";
                                          }
                                          // The same status goes into the full statement and the
                                          // status-only statement, but not into the threshold-only
                                          // one.
                                          buffer.append("VOL_STATUS = '").append(sqlText(status)).append("',");
                                          statusBuff.append("VOL_STATUS = '").append(sqlText(status)).append("',");
                                    }
                                    if ( threshold != null ){
                                          buffer.append("VOL_THRESHOLD = ").append(sqlNumber(threshold)).append(",");
                                          // Threshold and buckets are added to all three
                                          // statements, so they are written whichever statement
                                          // runs.
                                          threshBuff.append("VOL_THRESHOLD = ").append(sqlNumber(threshold)).append(",");
                                          statusBuff.append("VOL_THRESHOLD = ").append(sqlNumber(threshold)).append(",");
                                    }
                                    if ( buckets != null ){
                                          buffer.append("VOL_NUMBUCKETS = ").append(sqlNumber(buckets)).append(",");
                                          threshBuff.append("VOL_NUMBUCKETS = ").append(sqlNumber(buckets)).append(",");
                                          statusBuff.append("VOL_NUMBUCKETS = ").append(sqlNumber(buckets)).append(",");
                                    }
                                    if ( mount_point != null ){
                                          buffer.append("VOL_MOUNTPOINT ='").append(XMLencoder.escape(mount_point)).append("',");
                                    }
                                    if ( path != null ){
                                          buffer.append("VOL_PATH ='").append(XMLencoder.escape(path)).append("',");
                                    }
                                    if ( offline_location != null ){
                                          buffer.append("VOL_OFFLINELOC ='").append(XMLencoder.escape(offline_location)).append("',");
                                          // Offline location is added to the full and the
                                          // status-only statement, so a restriction code of 1
                                          // leaves it unchanged.
                                          statusBuff.append("VOL_OFFLINELOC ='").append(XMLencoder.escape(offline_location)).append("',");
                                    }
                                    if ( name != null ){
                                          short volID = dbManager.getVolumeID(name);
                                          // A negative ID means the name was not found, and
                                          // nothing has been run yet at this point.
                                          if (volID < 0) {
                                                throw new SQLException("getVolumeID for volume " + name + " failed");
                                          }

                                          // The assignment count only feeds the warnings below; it
                                          // never blocks a status change.
                                          int noVolAssignedCount = dbManager.countVolumeAssignments(volID);
                                          if (status != null) {
                                                // warn if status is U or O but the volume has assignments
                                                if (status.equals("U")
                                                || status.equals("O")) {

                                                      if (noVolAssignedCount != 0)
                                                            log.warn("Volume has assignments.");
                                                }

                                                // warn if status is A or X but there are no assignments
                                                else if (status.equals("A")
                                                || status.equals("X")) {
                                                      if (noVolAssignedCount == 0)
                                                            log.warn("Volume is missing assignments.");
                                                }
                                          }

                                          // The reference check runs only when one of the fields
                                          // passed to checkVolumeUpdates is changing. Threshold,
                                          // buckets, attributes, media type, server or offline
                                          // location alone never trigger it.
                                          if ( (mount_point != null ) ||
                                          (path != null) ||
                                          (stgclass_name != null) ||
                                          (status != null) ) {

                                                // Returns -1 when no entity depends on the volume,
                                                // in which case the full statement runs.
                                                iDependentEntity = dbManager.checkVolumeReference(volID);
                                                if (iDependentEntity != -1) {
                                                      // volume is referenced, check which updates are allowed
                                                      int checkVol =  dbManager.checkVolumeUpdates(volID,
                                                      mount_point,
                                                      path,
                                                      stg_id,
                                                      status);
                                                      // With code 1, requested changes other than
                                                      // threshold and buckets are not written. With code
                                                      // 2, those other than status, threshold, buckets and
                                                      // offline location are not written. Any other code
                                                      // rejects the whole update.
                                                      if (checkVol == 1) {
                                                            log.debug("set restrictUpdate = 1");
                                                            checkFlag = 1; // only updating threshold and bucket size
                                                      }
                                                      else if (checkVol == 2) {
                                                            log.debug("set restrictUpdate = 2");
                                                            checkFlag = 2; // only updating status, threshold, buckets and offline location
                                                      }
                                                      else
                                                            throw new SQLException(
                                                            (String)RMResources.getString("SMS_OBJECTREFENTITYDEL"));
                                                }
                                          }

                                          // delete trailing comma before building final update query
                                          if (buffer.charAt(buffer.length() -1) == ',')
                                                buffer.setCharAt(buffer.length()-1, ' ');

                                          // Each buffer ends with a comma after its last column,
                                          // and that comma is replaced by a space. A buffer with
                                          // no columns ends with the space after SET and is left
                                          // as it is.
                                          if (threshBuff.charAt(threshBuff.length() -1) == ',')
                                                threshBuff.setCharAt(threshBuff.length()-1, ' ');

                                          if (statusBuff.charAt(statusBuff.length() -1) == ',')
                                                statusBuff.setCharAt(statusBuff.length()-1, ' ');

                                          // All three statements use the same WHERE clause on both
                                          // ID and name, so only one of them needs to be chosen
                                          // below.
                                          buffer.append(" WHERE VOL_VOLUMEID = ").append(volID).append(" AND VOL_LOGICALNAME = '").
                                          append(XMLencoder.escape(name)).append("'");

                                          threshBuff.append(" WHERE VOL_VOLUMEID = ").append(volID).append(" AND VOL_LOGICALNAME = '").
                                          append(XMLencoder.escape(name)).append("'");

                                          statusBuff.append(" WHERE VOL_VOLUMEID = ").append(volID).append(" AND VOL_LOGICALNAME = '").
                                          append(XMLencoder.escape(name)).append("'");

                                          // Exactly one statement runs, and it must change exactly
                                          // one row, otherwise SQLException names the volume.
                                          if (checkFlag == 1) {
                                                if (dbManager.createEntity(threshBuff.toString()) != 1){
                                                      throw new SQLException(RMResources.getString("SMS_UPDATEVOLUME",
                                                      new Object[] { name }));
                                                }
                                          } else if (checkFlag == 2) {
                                                if (dbManager.createEntity(statusBuff.toString()) != 1){
                                                      throw new SQLException(RMResources.getString("SMS_UPDATEVOLUME",
                                                      new Object[] { name }));
                                                }
                                          } else if (checkFlag == -1) {
                                                if (dbManager.createEntity(buffer.toString()) != 1){
                                                      throw new SQLException(RMResources.getString("SMS_UPDATEVOLUME",
                                                      new Object[] { name }));
                                                }
                                          }



                                    }
                              } else {
                                    throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
                              }
                              // Success returns an empty string, as create and delete do.
                              return "";
                        }

                        /**
                         * Renders the fields as an indented volume element with source as an
                         * attribute. Name, class, server, mount point, path and offline location
                         * go through XMLencoder.encode. The other fields are appended raw, so a
                         * null one appears as the text null.
                         */
                        public String toString() {
                              StringBuffer buffer = new StringBuffer();
                              buffer.append("    ").append("<volume source=\"").append(source).append("\">\n")
                              .append("      ").append("<name>").append(XMLencoder.encode(name)).append("</name>").append("\n")
                              .append("      ").append("<stgclass-name>").append(XMLencoder.encode(stgclass_name)).append("</stgclass-name>").append("\n")
                              .append("      ").append("<attributes>").append(attributes).append("</attributes>").append("\n")
                              .append("      ").append("<media-type>").append(media_type).append("</media-type>").append("\n")
                              .append("      ").append("<server-name>").append(XMLencoder.encode(server_name)).append("</server-name>").append("\n")
                              .append("      ").append("<threshold>").append(threshold).append("</threshold>").append("\n")
                              .append("      ").append("<buckets>").append(buckets).append("</buckets>").append("\n")
                              .append("      ").append("<mount-point>").append(XMLencoder.encode(mount_point)).append("</mount-point>").append("\n")
                              .append("      ").append("<path>").append(XMLencoder.encode(path)).append("</path>").append("\n")
                              .append("      ").append("<status>").append(status).append("</status>").append("\n")
                              .append("      ").append("<size>").append(size).append("</size>").append("\n")
                              .append("      ").append("<freespace>").append(freespace).append("</freespace>").append("\n")
                              .append("      ").append("<offline-location>").append(XMLencoder.encode(offline_location)).append("</offline-location>").append("\n")
                              .append("    ").append("</volume>\n");
                              return buffer.toString();
                        }

                        /**
                         * Asks the TSM server whose ID is given whether mcName exists as a
                         * management class. The host name and credentials are read from dbManager
                         * fields only after queryServer returns true for the ID. Returns false
                         * when that query fails or setup fails, and otherwise returns the result
                         * of isMCExist.
                         */
                        public boolean tsmMCExist(short serverID, String mcName, ICMRMDBManager dbManager){
                              if( !dbManager.queryServer(serverID) ){
                                    return false;
                              }
                              String vcuID = dbManager.vcuID;
                              String vcPW  = dbManager.vcPW;
                              String serverHostName = dbManager.serverHostName;
                              // The asset carries the host name, user ID and password that
                              // TSMManager uses.
                              RMAsset tsmAsset = new RMAsset(dbManager);
                              tsmAsset.setServerName(serverHostName);
                              tsmAsset.setServerUserId(vcuID);
                              tsmAsset.setServerPassword(vcPW);

                              // check MC
                              TSMManager tsmMgr = new TSMManager();
                              tsmMgr.setAsset(tsmAsset);
                              // Because of short-circuit evaluation, dsmSetUp is called only while
                              // the static flag isDsmSetupPassed is false. A false result from it
                              // makes the check fail with a warning.
                              if(!TSMManager.isDsmSetupPassed && tsmMgr.dsmSetUp() == false ){
                                    log.warn("Volume.tsmMCExist(): TSM configuration error, please check your configuration and restart Resource Manager");
                                    return false;
                              } else {
                                    boolean create = true;
                                    // The second argument is always passed as true. A false answer
                                    // is logged with the class and host name before it is
                                    // returned.
                                    boolean isExist = tsmMgr.isMCExist(mcName,create);
                                    if (!isExist)
                                          log.warn("Volume.tsmMCExist(): " + mcName + " is not a valid TSM management class in " +
                                          serverHostName);
                                    return isExist;
                              }
                        }
                    }
