package text.newline;

import D2.h_2;

import G2.j_2;

public abstract class LineBreaks {
    // \r\n.
    public static final j_2 crlf;

    static {
        j_2 companion = j_2.h;
        // Shared constant that HeaderWriter writes after each header and each folded break.
        crlf = h_2.f("\r\n");
    }
}
