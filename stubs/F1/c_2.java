// Stand-in for the UTF-8 JSON reader whose package-private state json.MapTypeAdapter drives
// directly. Own code over real Okio, written from MapTypeAdapter's calls:
//   e stack size, f scopes, g path names, h path indices, i source, j its buffer,
//   k peeked token, l peeked long, m peeked number length, n peeked string;
//   w() peeks the next token, b(scope) pushes a scope, A() finds a buffered name, O() reads a
//   quoted value, Y() an unquoted one, b0() skips a quoted value, Z() gives the token kind, a() the path.
// Token codes: 1 { · 2 } · 3 [ · 4 ] · 5 true · 6 false · 7 null · 8 '..' · 9 ".." · 10 unquoted ·
// 11 buffered · 12 'name' · 13 "name" · 14 unquoted name · 15 buffered name · 16 long · 17 number · 18 end.
// Scopes: 1 empty array · 2 array · 3 empty object · 4 dangling name · 5 object · 6 empty document ·
// 7 document · 8 closed.
package F1;

import com.squareup.moshi.JsonEncodingException;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class c_2 implements Closeable {
    public static final ByteString o = ByteString.encodeUtf8("'\\");
    public static final ByteString p = ByteString.encodeUtf8("\"\\");
    public static final ByteString q = ByteString.encodeUtf8("{}[]:, \n\t\r\f/\\;#=");

    public int e;
    public int[] f = new int[32];
    public String[] g = new String[32];
    public int[] h = new int[32];
    public final BufferedSource i;
    public final Buffer j;
    public int k;
    public long l;
    public int m;
    public String n;

    public c_2(BufferedSource source) {
        this.i = source;
        this.j = source.getBuffer();
        b(6);
    }

    public void b(int scope) {
        if (e == f.length) {
            // Past 256 open scopes this throws IllegalStateException, whereas Moshi's reader
            // raises JsonDataException with the same message.
            if (e == 256) throw new IllegalStateException("Nesting too deep at " + a());
            f = Arrays.copyOf(f, e * 2);
            g = Arrays.copyOf(g, e * 2);
            h = Arrays.copyOf(h, e * 2);
        }
        f[e++] = scope;
    }

    public int w() throws IOException {
        int scope = f[e - 1];
        if (scope == 1) {
            f[e - 1] = 2;
            if (nextNonWhitespace(true) == ']') {
                j.readByte();
                return k = 4;
            }
        } else if (scope == 2) {
            int c = nextNonWhitespace(true);
            j.readByte();
            if (c == ']') return k = 4;
            if (c != ',') throw syntaxError("Unterminated array");
        } else if (scope == 3 || scope == 5) {
            f[e - 1] = 4;
            if (scope == 5) {
                int c = nextNonWhitespace(true);
                j.readByte();
                if (c == '}') return k = 2;
                if (c != ',') throw syntaxError("Unterminated object");
            }
            int c = nextNonWhitespace(true);
            if (c == '"') {
                j.readByte();
                return k = 13;
            }
            // Single-quoted and unquoted names are taken here with no lenient flag, which this
            // stub lacks; Moshi's reader accepts them only when set lenient and otherwise fails
            // with a syntax error.
            if (c == '\'') {
                j.readByte();
                return k = 12;
            }
            if (c == '}') {
                if (scope == 5) throw syntaxError("Expected name");
                j.readByte();
                return k = 2;
            }
            if (isLiteral(c)) return k = 14;
            throw syntaxError("Expected name");
        } else if (scope == 4) {
            f[e - 1] = 5;
            int c = nextNonWhitespace(true);
            j.readByte();
            if (c != ':') throw syntaxError("Expected ':'");
        } else if (scope == 6) {
            f[e - 1] = 7;
        } else if (scope == 7) {
            // A second top-level value is read here as well; Moshi's reader, unless lenient, fails
            // on anything but the end of input at this point.
            if (nextNonWhitespace(false) == -1) return k = 18;
        } else {
            throw new IllegalStateException("JsonReader is closed");
        }
        int c = nextNonWhitespace(true);
        switch (c) {
            case '{':
                j.readByte();
                return k = 1;
            case '[':
                j.readByte();
                return k = 3;
            case '"':
                j.readByte();
                return k = 9;
            // Single-quoted strings, and unquoted values (kind 10 below), need no lenient mode
            // here; Moshi's reader rejects both unless it is lenient.
            case '\'':
                j.readByte();
                return k = 8;
            case ']':
            case '}':
            case ',':
            case ':':
                throw syntaxError("Unexpected value");
            default:
        }
        int keyword = peekKeyword();
        if (keyword != 0) return k = keyword;
        int number = peekNumber();
        if (number != 0) return k = number;
        if (!isLiteral(c)) throw syntaxError("Unexpected character " + (char) c);
        return k = 10;
    }

    private int peekKeyword() throws IOException {
        String[] words = {"true", "false", "null"};
        for (int index = 0; index < words.length; index++) {
            String word = words[index];
            int length = word.length();
            if (!i.request(length) || !j.peek().readUtf8(length).equals(word)) continue;
            if (i.request(length + 1) && isLiteral(j.getByte(length))) continue;
            j.skip(length);
            return 5 + index;
        }
        return 0;
    }

    private int peekNumber() throws IOException {
        int length = 0;
        while (i.request(length + 1) && isLiteral(j.getByte(length))) length++;
        String text = j.peek().readUtf8(length);
        if (!text.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) return 0;
        if (text.matches("-?[0-9]+") && !text.equals("-0")) {
            try {
                l = Long.parseLong(text);
                j.skip(length);
                return 16;
            } catch (NumberFormatException tooLong) {
                // Falls through to a buffered number.
            }
        }
        m = length;
        return 17;
    }

    /**
     * Comments starting with '/' or '#' are not skipped here and reach the callers as ordinary
     * characters; Moshi's reader skips them in lenient mode.
     */
    private int nextNonWhitespace(boolean required) throws IOException {
        while (i.request(1)) {
            int c = j.getByte(0);
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                j.readByte();
                continue;
            }
            return c;
        }
        if (required) throw new java.io.EOFException("End of input");
        return -1;
    }

    private static boolean isLiteral(int c) {
        return c != -1 && q.indexOf(new byte[]{(byte) c}) == -1;
    }

    public int A(String name, g.g_2 options) {
        for (int index = 0; index < options.f_3.length; index++) {
            if (options.f_3[index].equals(name)) {
                k = 0;
                g[e - 1] = name;
                return index;
            }
        }
        return -1;
    }

    public String O(ByteString runTerminator) throws IOException {
        StringBuilder builder = null;
        while (true) {
            long index = i.indexOfElement(runTerminator);
            if (index == -1L) throw syntaxError("Unterminated string");
            if (j.getByte(index) != '\\') {
                String text = j.readUtf8(index);
                j.readByte();
                return builder == null ? text : builder.append(text).toString();
            }
            if (builder == null) builder = new StringBuilder();
            builder.append(j.readUtf8(index));
            j.readByte();
            builder.append(readEscape());
        }
    }

    public String Y() throws IOException {
        long index = i.indexOfElement(q);
        return index != -1L ? j.readUtf8(index) : j.readUtf8();
    }

    public void b0(ByteString runTerminator) throws IOException {
        while (true) {
            long index = i.indexOfElement(runTerminator);
            if (index == -1L) throw syntaxError("Unterminated string");
            boolean escape = j.getByte(index) == '\\';
            j.skip(index + 1);
            if (!escape) return;
            readEscape();
        }
    }

    private char readEscape() throws IOException {
        if (!i.request(1)) throw syntaxError("Unterminated escape sequence");
        char c = (char) j.readByte();
        switch (c) {
            case 'u':
                if (!i.request(4)) throw new java.io.EOFException("Unterminated escape sequence at path " + a());
                String hex = j.readUtf8(4);
                try {
                    return (char) Integer.parseInt(hex, 16);
                } catch (NumberFormatException notHex) {
                    throw syntaxError("\\u" + hex);
                }
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            case '\n':
            case '\'':
            case '"':
            case '\\':
            case '/':
                return c;
            // Unknown escapes always fail here, whereas Moshi's reader, when lenient, returns the
            // escaped character itself.
            default:
                throw syntaxError("Invalid escape sequence: \\" + c);
        }
    }

    /** The kind of the next token, numbered as Moshi's JsonReader.Token. */
    public int Z() throws IOException {
        int token = k == 0 ? w() : k;
        switch (token) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
            case 6:
                return 7;
            case 7:
                return 8;
            case 16:
            case 17:
                return 6;
            case 18:
                return 9;
            default:
                return token >= 12 ? 4 : 5;
        }
    }

    public String a() {
        StringBuilder path = new StringBuilder("$");
        for (int index = 0; index < e; index++) {
            int scope = f[index];
            if (scope == 1 || scope == 2) path.append('[').append(h[index]).append(']');
            else if ((scope == 3 || scope == 4 || scope == 5) && g[index] != null) path.append('.').append(g[index]);
        }
        return path.toString();
    }

    private JsonEncodingException syntaxError(String message) {
        return new JsonEncodingException(message + " at path " + a());
    }

    @Override
    public void close() throws IOException {
        k = 0;
        f[0] = 8;
        e = 1;
        j.clear();
        i.close();
    }
}
