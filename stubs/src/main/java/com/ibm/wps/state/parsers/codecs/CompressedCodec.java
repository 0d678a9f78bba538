// Stand-in for the portal state library's com.ibm.wps.state.parsers.codecs.CompressedCodec (vendor code, not on Maven Central).
package com.ibm.wps.state.parsers.codecs;

import com.ibm.wps.state.streams.ResettableReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Decodes compressed state strings: base64 (padded with '!') of raw deflate data of UTF-8 text.
 */
public class CompressedCodec {

    public ResettableReader newReader() {
        return new ResettableReader() {

            private Reader decoded;

            @Override
            public void reset(Reader source) throws IOException {
                StringWriter encoded = new StringWriter();
                char[] buffer = new char[1024];
                for (int n; (n = source.read(buffer)) != -1;) {
                    encoded.write(buffer, 0, n);
                }
                byte[] data;
                try {
                    data = Base64.getDecoder().decode(encoded.toString().replace('!', '='));
                } catch (IllegalArgumentException e) {
                    throw new IOException(e);
                }
                decoded = new InputStreamReader(
                    new InflaterInputStream(new java.io.ByteArrayInputStream(data), new Inflater(true)),
                    StandardCharsets.UTF_8);
            }

            @Override
            public int read(char[] cbuf, int off, int len) throws IOException {
                return decoded.read(cbuf, off, len);
            }

            @Override
            public void close() throws IOException {
                decoded.close();
            }
        };
    }
}
