package com.britetro.mydreamtv.utils;

import c.c.b.a0.a_2;
import c.c.b.a0.b_2;
import c.c.b.a0.c_2;
import c.c.b.v;

import java.io.IOException;

public class StringAdapter extends v<String> {
    @Override
    public String b(a_2 jsonReader) throws IOException {
        // A JSON null yields "" rather than null, so strings read through this adapter are never
        // null.
        if (jsonReader.w0() == b_2.NULL) {
            jsonReader.s0();
            return "";
        }
        return jsonReader.u0();
    }

    @Override
    public void d(c_2 jsonWriter, String value) throws IOException {
        if (value == null) {
            jsonWriter.l0();
            return;
        }
        jsonWriter.x0(value);
    }
}
