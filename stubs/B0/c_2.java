// Stand-in: the name of a JSON token from its number (the order of Moshi's JsonReader.Token).
package B0;

import com.squareup.moshi.JsonReader;

public final class c_2 {
    private c_2() {
    }

    public static String r(int token) {
        return JsonReader.Token.values()[token].name();
    }
}
