/*
 * Inflates a whole zlib stream held in memory, 1024 bytes at a time, into a buffer sized at first
 * to the input length; a format error is rethrown as IOException, and the inflater is released in
 * every case.
 */
package com.nordavel.glmusic.view.openkrc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates the zlib body of a lyric file.
 */
public class ZLibUtils {

    /**
     * @param data zlib-compressed bytes
     * @return the inflated bytes
     * @throws IOException when the data is not zlib data
     */
    public static byte[] decompress(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buf);
                // When the input is used up before the stream ends, the loop stops instead of
                // spinning and returns what was inflated so far.
                if (count == 0 && inflater.needsInput()) {
                    break;
                }
                out.write(buf, 0, count);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
    }
}
