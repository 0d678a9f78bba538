/*
 * Exercises two sides of the unsigned certificate support. First, a proxy configuration parsed
 * from inline XML with unsigned_ssl_certificate_support set is handed to HttpClientFilterFactory,
 * and the JVM-wide https Protocol of Commons HttpClient must still not use
 * EasySSLProtocolSocketFactory. Second, EasyX509TrustManager is given the two fixed certificates
 * in both orders. The https registration is shared by the whole process, so the first test
 * unregisters it in finally.
 */
package com.ibm.mm.proxy.hcfilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.ProxyConfigParser;
import com.ibm.mm.proxy.parser.DefaultProxyConfigParserFactory;
import com.ibm.mm.proxy.util.contrib.EasySSLProtocolSocketFactory;
import com.ibm.mm.proxy.util.contrib.EasyX509TrustManager;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.transform.stream.StreamSource;

import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.Test;

/** With unsigned_ssl_certificate_support on, self-signed targets are accepted by the proxy's own connections. */
public class HttpClientFilterFactoryTest {

    /** A root that no trust store holds, and a server certificate it signed (valid 2000 to 2164). */
    private static final String CA = "MIIBTDCB8qADAgECAgg2thg1GwrnGDAKBggqhkjOPQQDAjARMQ8wDQYDVQQDEwZUZXN0Q0EwIBcNMDAwMTAxMDE0OTA1WhgPMjE2NDA0MTAwMTQ5MDVaMBExDzANBgNVBAMTBlRlc3RDQTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABHcOJfXrX+fy+TyCWQAZN4u5PyDNPowh1C1TwIeASENI9HEnUwZAfLJ/Y8rvNQqSSW1um8ByOX7N12ec6hcJNdijMjAwMB0GA1UdDgQWBBQS8mpGcBlHCKJFKsH/0k0wArCHoTAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0kAMEYCIQDSyg3w0Yi8VQaIIPRfOKUsXaVyCZaTaeolM2oIoeNzjwIhAP5ctI1RxluR7PHOxNWUcK3895Ngb6pJzRHHC7FPGYcB";
    /**
     * Both certificates are held as Base64 text and become objects only through cert.
     */
    private static final String SERVER = "MIIBYTCCAQagAwIBAgIJAIvCa+sOxilEMAoGCCqGSM49BAMCMBExDzANBgNVBAMTBlRlc3RDQTAgFw0wMDAxMDEwMTQ5MDZaGA8yMTY0MDQxMDAxNDkwNlowFDESMBAGA1UEAxMJMTI3LjAuMC4xMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEfviMvu2oA92zIo6kFUfL8GXlsR3buop/ZDf8egq2UTu19WlFAXUBtyYoZIQWdaxVzKCA4fBVRw3IS3IbmrUA6aNCMEAwHQYDVR0OBBYEFLUQ9UVdosJ0jiuB9gZzxsuXYlXYMB8GA1UdIwQYMBaAFBLyakZwGUcIokUqwf/STTACsIehMAoGCCqGSM49BAMCA0kAMEYCIQD1jaCJTf/JfrMaaH9grCynXoGxwmtj4iUnA6zCWt1HRQIhAKX6ey4KjY0JQmEE69YEzq6m1sV9X+GU2pvBtcJIXLX+";

    /**
     * Decodes the Base64 text into bytes and parses them with the platform X.509
     * CertificateFactory; a malformed string makes the test fail with the thrown exception.
     */
    private static X509Certificate cert(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
            .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    @Test
    public void otherHttpsClientsKeepTheStandardChecks() throws Exception {
        ProxyConfigParser parser = DefaultProxyConfigParserFactory.SINGLETON.newParser(null);
        // The mapping with url='*' covers any target under /proxy, and the meta-data entry turns
        // the unsigned certificate support on for this configuration.
        parser.parse(new StreamSource(new StringReader("<proxy-rules><mapping contextpath='/proxy' url='*'/>"
            + "<meta-data><name>unsigned_ssl_certificate_support</name><value>true</value></meta-data></proxy-rules>")));
        // Minimal Context: only the mapping path is answered, and every parameter lookup gives
        // null.
        Context context = new Context() {
            public String getMappingPath() {
                return "/proxy";
            }

            public Object getParameter(String name) {
                return null;
            }
        };
        try {
            new HttpClientFilterFactory().newConnectionFilter(new URL("https://127.0.0.1:1/x"), parser.getConfig(), context);
            // Protocol.getProtocol reads the registry shared by every HttpClient in the JVM, so
            // this checks that creating one filter did not install the lenient socket factory for
            // all other users.
            assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof EasySSLProtocolSocketFactory);
        } finally {
            // Unregistering drops any https protocol registered during this test, so later tests
            // in the same JVM fall back to the default lookup.
            Protocol.unregisterProtocol("https");
        }
    }

    @Test
    public void chainNotSignedThroughIsRefused() throws Exception {
        EasyX509TrustManager trustManager = new EasyX509TrustManager(null);
        // Server first, then CA, is the accepted order: each certificate is followed by the one
        // that signed it.
        trustManager.checkServerTrusted(new X509Certificate[] { cert(SERVER), cert(CA) }, "ECDHE_ECDSA");
        try {
            // With the order reversed the CA comes first, and it is not signed by the server
            // certificate, so checkServerTrusted must throw CertificateException before fail is
            // reached.
            trustManager.checkServerTrusted(new X509Certificate[] { cert(CA), cert(SERVER) }, "ECDHE_ECDSA");
            fail("a chain whose first certificate is not signed by the second was accepted");
        } catch (CertificateException expected) {
        }
    }
}
