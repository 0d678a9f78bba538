<?xml version="1.0" encoding="UTF-8"?>
<!-- Copies CMWebService.wsdl; the schema location of cmbmessages.xsd gets the query string -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <xsl:template match="@schemaLocation[. = ''cmbmessages.xsd'']">
    <xsl:attribute name="schemaLocation">cmbmessages.xsd{0}</xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
