/*
 * Holds one user mapping as five mutable strings and exposes four of them by column index to the
 * mapping table model; the password can be read and set but is never returned by column.
 */
package com.ibm.mm.admin.client.eip;

/** Table row for the WPS user mapping table
 */
public class FeWPSUserMappingTableRow {
   String stWPSName;
   String stUserid;
   String stPWD;
   String stServerType;
   String stServerName;

   /**
    * Arguments run server name, server type, WPS name, user id, password, which differs from both
    * the field order and the column order.
    */
   public FeWPSUserMappingTableRow (String svrName, String svrType,String wpsName,  String userId, String pwd) {
      this.stWPSName = wpsName;
      this.stUserid = userId;
      this.stPWD = pwd;
      this.stServerType = svrType;
      this.stServerName = svrName;
   }

   public String getWPSName() {
      return stWPSName;
   }

   public void setWPSName(String name) {
      this.stWPSName = name;
   }

   public String getUserid() {
      return stUserid;
   }

   public void setUserid(String userid) {
      this.stUserid = userid;
   }

   public String getPassword() {
      return stPWD;
   }

   public void setPassword(String pwd) {
      this.stPWD = pwd;
   }

   public String getServerType() {
      return stServerType;
   }

   public void setServerType(String type) {
      this.stServerType = type;
   }

   public String getServerName() {
      return stServerName;
   }

   public void setServerName(String name) {
      this.stServerName = name;
   }


   public  int getColumns()
   {
      return 4 ;
   }

   /**
    * Indices 0 to 3 give WPS name, user id, server type and server name; any other index, negative
    * included, gives an empty string instead of an exception.
    */
   public String getByColumn(int column) {
      String retValue;
      switch(column) {
      case 0 :
         retValue = stWPSName;
         break;
      case 1 :
         retValue = stUserid;
         break;
      case 2 :
          retValue = stServerType;
          break;
      case 3 :
          retValue = stServerName;
          break;
      default :
         retValue = "";
         break;
      }
      return retValue;
   }
}
