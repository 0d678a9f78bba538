package com.ibm.mm.framework.util.io.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the Base64 text of the bytes written to it, in lines of 76 characters ended by CR LF
 * unless {@link #setUseCR(boolean)} turns the line breaks off before the first write. The last
 * group of bytes is written on {@link #close()}.
 */
public class Base64OutputStream extends OutputStream {

    private final OutputStream out;

    private OutputStream encoder;

    private boolean useCR = true;

    public Base64OutputStream(OutputStream out) {
        this.out = out;
    }

    public void setUseCR(boolean useCR) {
        this.useCR = useCR;
    }

    private OutputStream encoder() {
        if (encoder == null) {
            encoder = (useCR ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).wrap(out);
        }
        return encoder;
    }

    @Override
    public void write(int b) throws IOException {
        encoder().write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        encoder().write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        encoder().close();
    }
}
