/*
 * Holds a shared CRLF ByteString that is encoded once when the class loads.
 */
package text.newline;


import okio.ByteString;

public abstract class LineBreaks {
    // \r\n.
    public static final ByteString crlf;

    static {
        ByteString.Companion companion = ByteString.Companion;
        crlf = ByteString.encodeUtf8("\r\n");
    }
}
