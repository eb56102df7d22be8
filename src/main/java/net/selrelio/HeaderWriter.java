/*
 * Writes header lines to a BufferedSink as name, colon, value and CRLF. Line breaks inside the
 * value are folded, so each header stays one logical line. close closes the underlying sink.
 */
package net.selrelio;

import okio.BufferedSink;

import text.newline.LineBreaks;

import java.io.Closeable;
import java.io.IOException;

/**
 * Writes "name:value" header lines to a sink.
 */
public final class HeaderWriter implements Closeable {
    public final BufferedSink sink;

    public HeaderWriter(BufferedSink sink) {
        this.sink = sink;
    }

    public final void writeHeader(String name, String value) throws IOException {
        // A null value writes nothing, not even the name.
        if (value != null) {
            BufferedSink sink = this.sink;
            sink.writeUtf8(name);
            sink.writeByte(':');

            int start = 0;
            int len = value.length();
            for (int i = 0; i < len; i++) {
                // Fold line breaks into CRLF followed by a space.
                char c = value.charAt(i);
                // A run of breaks becomes one CRLF plus a space. For example, "a\r\n\nb" is
                // written as "a", CRLF, space, then "b".
                if (c == '\r' || c == '\n') {
                    sink.writeUtf8(value, start, i);
                    sink.write(LineBreaks.crlf);
                    sink.writeByte(' ');
                    // Skip line breaks.
                    while (i+1 < len && (value.charAt(i+1) == '\r' || value.charAt(i+1) == '\n'))
                        i++;
                    // The next segment starts just after the last break in the run.
                    start = i+1;
                }
            }
            // Writes the text after the last break, or the whole value when it has no breaks.
            sink.writeUtf8(value, start, len);

            sink.write(LineBreaks.crlf);
        }
    }

    @Override
    public final void close() throws IOException {
        sink.close();
    }
}
