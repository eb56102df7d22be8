/*
 * Helpers for XML pull parsing: a shared XmlPullParserFactory created on first use, and a skip
 * over the current element.
 */
package app.lifecycle;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserUtils {
    public static final Lazy xmlParser = LazyKt.lazy(XmlPullParserFactoryProvider.INSTANCE);

    /**
     * Call while on a START_TAG (2); reads up to the matching END_TAG (3), recursing for nested
     * starts, so on <a> in <a><b/></a> it returns after </a>.
     */
    public static final void skipSubtree(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        while (true) {
            int next = xmlPullParser.next();
            if (next != 3) {
                if (next == 2) {
                    skipSubtree(xmlPullParser);
                }
            } else {
                return;
            }
        }
    }
}
