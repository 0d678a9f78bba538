/*
 * Compresses and decompresses whole byte arrays in memory with GZIP, copying through a 1024-byte
 * buffer. Neither method throws on an I/O failure; each logs a warning and returns null instead.
 */
package zero.assemble.flow.util;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {

    private static final String CLASS_NAME = ZipUtil.class.getCanonicalName();
    private static final transient Logger logger = Logger.getLogger(CLASS_NAME);

    public static byte[] zip(byte[] input) {
        GZIPOutputStream zipout = null;
        ByteArrayInputStream byteIn = null;
        byte[] result = null;

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            zipout = new GZIPOutputStream(byteOut);
            byteIn = new ByteArrayInputStream(input);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = byteIn.read(buf)) != -1) {
                zipout.write(buf, 0, len);
            }
            // finish writes the remaining compressed data and the GZIP trailer; without it the
            // bytes taken next would be a truncated stream.
            zipout.finish();
            result = byteOut.toByteArray();
        } catch (IOException ioe) {
            logger.logp(Level.WARNING, CLASS_NAME, "zip", PipelineMessage.getString("IO_EXCEPTION", ioe.toString()));
        } finally {
            // Closing the byte-array streams has no effect on their data, so this matters only for
            // ending the GZIP stream; a failure here is logged and the result already built is
            // still returned.
            try {
                if (byteOut != null)
                    byteOut.close();
                if (zipout != null)
                    zipout.close();
                if (byteIn != null)
                    byteIn.close();
            } catch (IOException e) {
                logger.logp(Level.WARNING, CLASS_NAME, "zip", PipelineMessage.getString("IO_EXCEPTION", e.toString()));
            }
        }
        return result;
    }

    public static byte[] unzip(byte[] input) {
        ByteArrayInputStream byteIn = null;
        GZIPInputStream zipIn = null;
        ByteArrayOutputStream byteOut = null;

        try {
            byteIn = new ByteArrayInputStream(input);
            // The constructor reads the GZIP header, so input that is not GZIP fails here with an
            // IOException, which is logged as an unzip error.
            zipIn = new GZIPInputStream(byteIn);
            byteOut = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];
            int len = 0;
            // read returns -1 at the end of the data, which ends the loop; each chunk is appended
            // to the growing output.
            while ((len = zipIn.read(buf)) > 0)
                byteOut.write(buf, 0, len);

            return byteOut.toByteArray();
        } catch (IOException ioe) {
            logger.logp(Level.WARNING, CLASS_NAME, "unzip", PipelineMessage.getString("UNZIP_ERROR", ioe.toString()));
        } finally {
            try {
                if (byteOut != null)
                    byteOut.close();
                if (zipIn != null)
                    zipIn.close();
                if (byteIn != null)
                    byteIn.close();
            } catch (IOException e) {
                logger.logp(Level.WARNING, CLASS_NAME, "unzip", PipelineMessage.getString("IO_EXCEPTION", e.toString()));
            }
        }
        // Reached only after an IOException, so null signals a failed decompression, whereas an
        // empty but valid stream yields an empty array.
        return null;
    }

}
