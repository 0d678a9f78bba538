/*
 * Holds one pairing of a Fed entity with a text entity, each with an index and a name. A null name
 * is replaced by FeSearchTemplateModel.strNotMapped in the constructor, so neither name is null
 * afterwards. The mapping checks compare a name against that marker, and printValues writes one
 * row to standard output in the column order of strTitle.
 */
package com.ibm.mm.admin.client.eip;

class EntityAssociation {

   public static String strTitle = "Entity Index    Entity     Text Entity Index   Text Entity";

   int iFedEntity;
   int iTextEntity;
   String strFedEntity;
   String strTextEntity;

   public EntityAssociation(int iFedEntity, int iTextEntity, String strFedEntity, String strTextEntity) {
      this.iFedEntity = iFedEntity;
      this.iTextEntity = iTextEntity;
      if (strFedEntity == null)
         this.strFedEntity = FeSearchTemplateModel.strNotMapped;
      else
         this.strFedEntity = new String(strFedEntity);
      if (strTextEntity == null)
         this.strTextEntity = FeSearchTemplateModel.strNotMapped;
      else
         this.strTextEntity = new String(strTextEntity);
   }

   public void printValues() {

      System.out.println("     "+iFedEntity+"   "+strFedEntity+"     "+iTextEntity+"       "+strTextEntity);
   }

   public String getFedEntity() {
      return strFedEntity;
   }

   public String getTextEntity() {
      return strTextEntity;
   }

   public int getIndexFed() {
      return iFedEntity;
   }

   public int getIndexText() {
      return iTextEntity;
   }

   public boolean isEntityMapped() {
      // Calling equals on the field is possible because the constructor never leaves strTextEntity
      // null.
      if (strTextEntity.equals(FeSearchTemplateModel.strNotMapped))
         return false ;
      else
         return true ;
   }

   public boolean isTextEntityMapped() {
      if (strFedEntity.equals(FeSearchTemplateModel.strNotMapped))
         return false ;
      else
         return true ;
   }
}
