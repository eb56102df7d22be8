/*
 * Zero-argument Kotlin function that creates a new XmlPullParserFactory, used as the initializer
 * of a lazy value.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlPullParserFactoryProvider extends Lambda implements Function0 {
    public static final XmlPullParserFactoryProvider INSTANCE = new XmlPullParserFactoryProvider(0);

    public XmlPullParserFactoryProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        try {
            return XmlPullParserFactory.newInstance();
        } catch (Throwable thrown) {
            // newInstance throws a checked XmlPullParserException, which is rethrown unchanged;
            // the throw keyword here only serves flow analysis, since sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
