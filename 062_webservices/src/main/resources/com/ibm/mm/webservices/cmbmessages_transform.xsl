<?xml version="1.0" encoding="UTF-8"?>
<!-- Copies cmbmessages.xsd with the item namespace declaration, the include or import of
     itemtype.xsd, the item type references in ItemXML and the search forms of Item -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:xs="http://www.w3.org/2001/XMLSchema" {0}>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <xsl:template match="/xs:schema">
    <xsl:copy>
      <xsl:apply-templates select="@*"/>
      {1}
      <xsl:apply-templates select="node()"/>
    </xsl:copy>
  </xsl:template>
{2}
{3}
</xsl:stylesheet>
