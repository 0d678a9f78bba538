<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a resource manager reply (order, return code, message) as an HTML page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html>
      <head><title>Resource Manager</title></head>
      <body>
        <table border="1">
          <tr><th>Order</th><td><xsl:value-of select="//order"/></td></tr>
          <tr><th>Return code</th><td><xsl:value-of select="//returncode"/></td></tr>
          <tr><th>Message</th><td><xsl:value-of select="//returnmsg"/></td></tr>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
