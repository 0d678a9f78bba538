/*
 * Holds one pairing of an entity index and name with a text entity index and name, storing
 * FeSearchTemplateModel.strNotMapped in place of a missing name so the mapped checks compare
 * against that marker.
 */
package dalsafen.client;

class EntityAssociation
{
    int iFedEntity;
    String strFedEntity;
    int iTextEntity;
    String strTextEntity;
    /**
     * Column heading text printed above rows from printValues; the two literals are joined with no
     * separator.
     */
    public static String strTitle = "Entity Index" +
        "    Entity     Text Entity Index   Text Entity";

    public EntityAssociation(int iFedEntity, int iTextEntity, String strFedEntity, String strTextEntity)
    {
        this.iFedEntity = iFedEntity;
        this.iTextEntity = iTextEntity;
        // A null name is stored as the not-mapped marker, so the getters and mapped checks see the
        // marker instead of null.
        if (strFedEntity == null)
          this.strFedEntity = FeSearchTemplateModel.strNotMapped;
        else 
          this.strFedEntity = new String(strFedEntity);
        if (strTextEntity == null)
          this.strTextEntity = FeSearchTemplateModel.strNotMapped;
        else
          this.strTextEntity = new String(strTextEntity);
    }

    public void printValues()
    {
        System.out.println("     " + iFedEntity +
            "   " + strFedEntity + "     " + iTextEntity +
            "       " + strTextEntity);
    }

    public String getFedEntity()
    {
        return strFedEntity;
    }

    public String getTextEntity()
    {
        return strTextEntity;
    }

    public int getIndexFed()
    {
        return iFedEntity;
    }

    public int getIndexText()
    {
        return iTextEntity;
    }

    public boolean isEntityMapped()
    {
        // Mapped status comes from the text entity name alone; the indexes are not consulted.
        if(strTextEntity.equals(FeSearchTemplateModel.strNotMapped))
        {
            return false;
        }
        return true;
    }
    
    public boolean isTextEntityMapped()
    {
	   // Tests only the federated entity name against the marker.
	   if(strFedEntity.equals(FeSearchTemplateModel.strNotMapped))
	   {
		 return false;
	   }
	   return true;	
    }
}
