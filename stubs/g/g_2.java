// Stand-in for the names of a JSON reader's options (Moshi's JsonReader.Options keeps them
// package-private): f_3 are the names, g_3 selects each name followed by its closing quote.
package g;

import okio.ByteString;
import okio.Options;

public final class g_2 {
    public final String[] f_3;
    public final Options g_3;

    public g_2(String[] names, Options quotedSuffixes) {
        this.f_3 = names;
        this.g_3 = quotedSuffixes;
    }

    public static g_2 of(String... names) {
        ByteString[] suffixes = new ByteString[names.length];
        for (int index = 0; index < names.length; index++) {
            StringBuilder escaped = new StringBuilder();
            for (char c : names[index].toCharArray()) {
                if (c == '"' || c == '\\') escaped.append('\\').append(c);
                else if (c < 0x20) escaped.append(String.format("\\u%04x", (int) c));
                else escaped.append(c);
            }
            suffixes[index] = ByteString.encodeUtf8(escaped.append('"').toString());
        }
        return new g_2(names.clone(), Options.of(suffixes));
    }
}
