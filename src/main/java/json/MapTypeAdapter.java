/*
 * Parses a response body as a JSON array of objects into an insertion-ordered map by driving the
 * streaming reader's token codes step by step. Field names are matched against
 * JsonOptions.OPTIONS: index 0 is the string key, index 1 is the Status ordinal, and any other
 * name has its value skipped, nested arrays and objects included. Each read takes the token code
 * from k, calls w() when k is zero, and sets k back to 0 once the token is consumed, so these
 * steps must stay in that order. Malformed structure throws JsonDataException with the reader's
 * path.
 */
package json;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.text.Charsets;

import okio.Buffer;
import okio.BufferedSource;
import okio.Options;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import g.g_2;

import java.util.LinkedHashMap;

import json.JsonOptions;

import model.Status;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * Reads a map from string keys to Status values; the 2 passed to the base class is its arity,
 * matching the two arguments of invoke.
 */
public final class MapTypeAdapter extends Lambda implements Function2 {
    /**
     * invoke keeps no state between calls: the reader and the map are local, so one shared
     * instance serves every call.
     */
    public static final MapTypeAdapter INSTANCE = new MapTypeAdapter(2);

    // Reads a JSON array of objects into a map from the string field to the Status chosen by the int field.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Function2.invoke declares no checked exceptions, so I/O failures from the reader are
        // rethrown unchecked.
        try {
        ResponseBody response = (ResponseBody) obj;
        Headers ignored = (Headers) obj2;
        Object preloadedOptions = JsonOptions.OPTIONS;
        Object preloadedTerminators = F1.c_2.o;
        F1.c_2 reader = new F1.c_2(response.source());
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int arrayToken = reader.k;
        if (arrayToken == 0) {
            arrayToken = reader.w();
        }
        // Token 3 is the only start accepted, so a body that is an object or a bare value throws
        // before anything is added to the map.
        if (arrayToken != 3) {
            StringBuilder sb = new StringBuilder("Expected BEGIN_ARRAY but was ");
            sb.append(B0.c_2.r(reader.Z()));
            sb.append(" at path ");
            sb.append(reader.a());
            throw new JsonDataException(sb.toString());
        }
        reader.b(1);
        reader.h[reader.e - 1] = 0;
        // Setting k to 0 makes the next read call w() for a fresh token, and every consuming step
        // below ends the same way.
        reader.k = 0;
        while (true) {
            int itemToken = reader.k;
            if (itemToken == 0) {
                itemToken = reader.w();
            }
            // Tokens 2, 4 and 18 end the element loop. Only 4 then passes the END_ARRAY check, so
            // a 2 or 18 here throws there. For an empty array [] the loop ends at once and an
            // empty map is returned.
            if (itemToken == 2 || itemToken == 4 || itemToken == 18) {
                break;
            }
            int objectToken = reader.k;
            if (objectToken == 0) {
                objectToken = reader.w();
            }
            // Each element must be an object. For example, [1] throws Expected BEGIN_OBJECT.
            if (objectToken != 1) {
                StringBuilder sb2 = new StringBuilder("Expected BEGIN_OBJECT but was ");
                sb2.append(B0.c_2.r(reader.Z()));
                sb2.append(" at path ");
                sb2.append(reader.a());
                throw new JsonDataException(sb2.toString());
            }
            reader.b(3);
            reader.k = 0;
            // Both fields reset for each object, so nothing carries over between elements, and the
            // two fields may appear in either order.
            String str = null;
            Status status = null;
            while (true) {
                int fieldToken = reader.k;
                if (fieldToken == 0) {
                    fieldToken = reader.w();
                }
                // The field loop stops on the same tokens. 2 is the normal end and is checked
                // after the loop.
                if (fieldToken == 2 || fieldToken == 4 || fieldToken == 18) {
                    break;
                }
                int nameToken = reader.k;
                if (nameToken == 0) {
                    nameToken = reader.w();
                }
                // value stays -1 when the token is not a name (12 to 15). Control then goes to the
                // skip branch, whose check throws Expected a name for that token.
                int value = -1;
                BufferedSource source = reader.i;
                if (nameToken >= 12 && nameToken <= 15) {
                    g_2 options = JsonOptions.OPTIONS;
                    // With token 15 the name text is already in n, so it goes straight to A
                    // without reading the source.
                    if (nameToken == 15) {
                        value = reader.A(reader.n, options);
                    } else {
                        // Okio's select consumes a matching option and returns its index, or -1
                        // without consuming. On a hit, the index is the field number and the
                        // matching entry of f_3 is stored in g.
                        value = source.select((Options) options.g_3);
                        if (value != -1) {
                            reader.k = 0;
                            reader.g[reader.e - 1] = ((String[]) options.f_3)[value];
                        } else {
                            // On a miss the whole name is read and matched with A. previousName is
                            // kept so g can be restored if that match fails too.
                            String previousName = reader.g[reader.e - 1];
                            int quoteToken = reader.k;
                            if (quoteToken == 0) {
                                quoteToken = reader.w();
                            }
                            String name;
                            if (quoteToken == 14) {
                                name = reader.Y();
                            } else if (quoteToken == 13) {
                                name = reader.O(F1.c_2.p);
                            } else if (quoteToken == 12) {
                                name = reader.O(F1.c_2.o);
                            } else {
                                if (quoteToken != 15) {
                                    StringBuilder sb3 = new StringBuilder("Expected a name but was ");
                                    sb3.append(B0.c_2.r(reader.Z()));
                                    sb3.append(" at path ");
                                    sb3.append(reader.a());
                                    throw new JsonDataException(sb3.toString());
                                }
                                name = reader.n;
                                reader.n = null;
                            }
                            reader.k = 0;
                            reader.g[reader.e - 1] = name;
                            value = reader.A(name, options);
                            // When nothing matches, k goes back to 15 with the name in n and g
                            // restored. The skip branch then treats the name as already read and
                            // skips only its value.
                            if (value == -1) {
                                reader.k = 15;
                                reader.n = name;
                                reader.g[reader.e - 1] = previousName;
                            }
                        }
                    }
                }
                Buffer buffer = reader.j;
                // Value 0 is the key field. Strings and numbers are both accepted, so 42 arriving
                // as token 16 becomes "42" through Long.toString.
                if (value == 0) {
                    int stringToken = reader.k;
                    if (stringToken == 0) {
                        stringToken = reader.w();
                    }
                    if (stringToken == 10) {
                        str = reader.Y();
                    } else if (stringToken == 9) {
                        str = reader.O(F1.c_2.p);
                    } else if (stringToken == 8) {
                        str = reader.O(F1.c_2.o);
                    } else if (stringToken == 11) {
                        str = reader.n;
                        reader.n = null;
                    } else if (stringToken == 16) {
                        str = Long.toString(reader.l);
                    } else {
                        if (stringToken != 17) {
                            StringBuilder sb9 = new StringBuilder("Expected a string but was ");
                            sb9.append(B0.c_2.r(reader.Z()));
                            sb9.append(" at path ");
                            sb9.append(reader.a());
                            throw new JsonDataException(sb9.toString());
                        }
                        long length = reader.m;
                        buffer.getClass();
                        str = buffer.readString(length, Charsets.UTF_8);
                    }
                    reader.k = 0;
                    reader.h[reader.e - 1]++;
                } else if (value != 1) {
                    int skipToken = reader.k;
                    if (skipToken == 0) {
                        skipToken = reader.w();
                    }
                    if (skipToken == 14) {
                        // For token 14 the name is dropped by skipping up to the first byte found
                        // in q, or the whole buffer when no such byte is present.
                        long unquotedLength = source.indexOfElement(F1.c_2.q);
                        if (unquotedLength == -1L) {
                            unquotedLength = buffer.size();
                        }
                        buffer.skip(unquotedLength);
                    } else if (skipToken == 13) {
                        reader.b0(F1.c_2.p);
                    } else if (skipToken == 12) {
                        reader.b0(F1.c_2.o);
                    } else if (skipToken != 15) {
                        StringBuilder sb4 = new StringBuilder("Expected a name but was ");
                        sb4.append(B0.c_2.r(reader.Z()));
                        sb4.append(" at path ");
                        sb4.append(reader.a());
                        throw new JsonDataException(sb4.toString());
                    }
                    reader.k = 0;
                    reader.g[reader.e - 1] = "null";
                    // depth counts open arrays and objects, and the do-while consumes at least one
                    // token. A scalar ends after one pass at depth 0, while [1,{"a":2}] goes to 1
                    // at [, to 2 at {, back to 1 at } and to 0 at ], where the loop stops.
                    int depth = 0;
                    do {
                        int token = reader.k;
                        if (token == 0) {
                            token = reader.w();
                        }
                        if (token == 3) {
                            reader.b(1);
                            depth++;
                        } else if (token == 1) {
                            reader.b(3);
                            depth++;
                        } else {
                            if (token == 4) {
                                depth--;
                                // A closing token with no opening token inside this value, such as
                                // ] in value position, throws instead of decrementing e below the
                                // levels this loop added.
                                if (depth < 0) {
                                    StringBuilder sb6 = new StringBuilder("Expected a value but was ");
                                    sb6.append(B0.c_2.r(reader.Z()));
                                    sb6.append(" at path ");
                                    sb6.append(reader.a());
                                    throw new JsonDataException(sb6.toString());
                                }
                                reader.e--;
                            } else if (token == 2) {
                                depth--;
                                if (depth < 0) {
                                    StringBuilder sb7 = new StringBuilder("Expected a value but was ");
                                    sb7.append(B0.c_2.r(reader.Z()));
                                    sb7.append(" at path ");
                                    sb7.append(reader.a());
                                    throw new JsonDataException(sb7.toString());
                                }
                                reader.e--;
                            } else if (token == 14 || token == 10) {
                                long unquotedLength = source.indexOfElement(F1.c_2.q);
                                if (unquotedLength == -1L) {
                                    unquotedLength = buffer.size();
                                }
                                buffer.skip(unquotedLength);
                            } else if (token == 9 || token == 13) {
                                reader.b0(F1.c_2.p);
                            } else if (token == 8 || token == 12) {
                                reader.b0(F1.c_2.o);
                            } else if (token == 17) {
                                buffer.skip(reader.m);
                            } else if (token == 18) {
                                StringBuilder sb8 = new StringBuilder("Expected a value but was ");
                                sb8.append(B0.c_2.r(reader.Z()));
                                sb8.append(" at path ");
                                sb8.append(reader.a());
                                throw new JsonDataException(sb8.toString());
                            }
                        }
                        reader.k = 0;
                    } while (depth != 0);
                    // After the skip, the counter in h advances as it would for a value that was
                    // read, and g is set to "null" so no skipped name is left in it.
                    reader.h[reader.e - 1]++;
                    reader.g[reader.e - 1] = "null";
                } else {
                    // Value 1 is the ordinal field. It accepts a JSON integer, a string holding an
                    // integer, or any number whose value is a whole int.
                    int numberToken = reader.k;
                    if (numberToken == 0) {
                        numberToken = reader.w();
                    }
                    int ordinal;
                    readOrdinal: {
                        if (numberToken == 16) {
                            long peekedLong = reader.l;
                            // Casting and comparing rejects anything outside int range: 4294967297
                            // casts to 1, differs from the long, and throws.
                            ordinal = (int) peekedLong;
                            if (peekedLong != ordinal) {
                                StringBuilder sb10 = new StringBuilder("Expected an int but was ");
                                sb10.append(reader.l);
                                sb10.append(" at path ");
                                sb10.append(reader.a());
                                throw new JsonDataException(sb10.toString());
                            }
                            reader.k = 0;
                            reader.h[reader.e - 1]++;
                        } else {
                            if (numberToken == 17) {
                                long length = reader.m;
                                buffer.getClass();
                                reader.n = buffer.readString(length, Charsets.UTF_8);
                            } else if (numberToken == 9 || numberToken == 8) {
                                // Quoted text tries parseInt first, so "7" breaks out with 7,
                                // while "7.0" fails that parse and falls through to the double
                                // parse.
                                reader.n = reader.O(numberToken == 9 ? F1.c_2.p : F1.c_2.o);
                                try {
                                    ordinal = Integer.parseInt(reader.n);
                                    reader.k = 0;
                                    reader.h[reader.e - 1]++;
                                    break readOrdinal;
                                } catch (NumberFormatException unused) {
                                }
                            } else if (numberToken != 11) {
                                StringBuilder sb11 = new StringBuilder("Expected an int but was ");
                                sb11.append(B0.c_2.r(reader.Z()));
                                sb11.append(" at path ");
                                sb11.append(reader.a());
                                throw new JsonDataException(sb11.toString());
                            }
                            // k is set to 11 before parsing, so if parsing throws, the text is
                            // left in n under a token code that the string branch above also reads
                            // from n.
                            reader.k = 11;
                            double parseDouble;
                            try {
                                parseDouble = Double.parseDouble(reader.n);
                            } catch (NumberFormatException unused2) {
                                StringBuilder sb13 = new StringBuilder("Expected an int but was ");
                                sb13.append(reader.n);
                                sb13.append(" at path ");
                                sb13.append(reader.a());
                                throw new JsonDataException(sb13.toString());
                            }
                            // Truncating and comparing accepts only whole values: 2.0 gives 2,
                            // while 2.5 truncates to 2, differs and throws.
                            ordinal = (int) parseDouble;
                            if (ordinal != parseDouble) {
                                StringBuilder sb12 = new StringBuilder("Expected an int but was ");
                                sb12.append(reader.n);
                                sb12.append(" at path ");
                                sb12.append(reader.a());
                                throw new JsonDataException(sb12.toString());
                            }
                            reader.n = null;
                            reader.k = 0;
                            reader.h[reader.e - 1]++;
                        }
                    }
                    try {
                        // An ordinal outside entries makes get throw. The catch leaves status as
                        // it was, which is null unless an earlier field in the same object set it.
                        status = (Status) Status.entries.get(ordinal);
                    } catch (Exception unused3) {
                    }
                }
            }
            int endToken = reader.k;
            if (endToken == 0) {
                endToken = reader.w();
            }
            // Only 2 closes an object, so a field loop that ended on 4 or 18 throws here.
            if (endToken != 2) {
                StringBuilder sb14 = new StringBuilder("Expected END_OBJECT but was ");
                sb14.append(B0.c_2.r(reader.Z()));
                sb14.append(" at path ");
                sb14.append(reader.a());
                throw new JsonDataException(sb14.toString());
            }
            int stackSize = reader.e;
            reader.e = stackSize - 1;
            reader.g[stackSize - 1] = null;
            reader.h[stackSize - 2]++;
            reader.k = 0;
            // Objects missing either field, or whose Status lookup failed, add nothing. A repeated
            // key replaces its Status but keeps its first position in the LinkedHashMap.
            if (str != null && status != null) {
                linkedHashMap.put(str, status);
            }
        }
        int arrayEndToken = reader.k;
        if (arrayEndToken == 0) {
            arrayEndToken = reader.w();
        }
        // The outer loop can exit on 2 or 18 as well, and only 4 is accepted as the end of the
        // array.
        if (arrayEndToken != 4) {
            StringBuilder sb15 = new StringBuilder("Expected END_ARRAY but was ");
            sb15.append(B0.c_2.r(reader.Z()));
            sb15.append(" at path ");
            sb15.append(reader.a());
            throw new JsonDataException(sb15.toString());
        }
        int stackSize = reader.e;
        reader.e = stackSize - 1;
        reader.h[stackSize - 2]++;
        reader.k = 0;
        return linkedHashMap;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MapTypeAdapter(int arity) {
        super(arity);
    }
}
