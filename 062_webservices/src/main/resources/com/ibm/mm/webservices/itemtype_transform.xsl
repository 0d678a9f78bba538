<?xml version="1.0" encoding="UTF-8"?>
<!-- Copies an exported item type schema into the item namespace (target namespace, default
     namespace and cmb prefix), keeping the prefixes of its root (cm:, xsd:) and qualifying its element references -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:xs="http://www.w3.org/2001/XMLSchema" {2}>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <xsl:template match="/xs:schema">
    <xs:schema {1} {3}>
      <xsl:for-each select="namespace::*[name() != '''']"><xsl:copy/></xsl:for-each>
      <xsl:apply-templates select="@*[local-name() != ''targetNamespace'']|node()"/>
    </xs:schema>
  </xsl:template>
  <xsl:template match="@ref[not(contains(., '':''))]">
    <xsl:attribute name="ref">{0}<xsl:value-of select="."/></xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
