// Part of the server stand-in: writes a lyric file in the app's format.
package glmusic.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/**
 * A lyric file: a 4-byte header, then the UTF-8 text compressed with zlib and XOR-ed with the
 * app's all-zero key (which leaves it as it is).
 */
class Krc {

    static byte[] encode(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("krc1".getBytes(StandardCharsets.US_ASCII));
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
