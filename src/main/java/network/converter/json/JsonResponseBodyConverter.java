package network.converter.json;

import f.d.c.i_2;
import f.d.c.o;
import f.d.c.x;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import k.i0;

import m.h_2;

public final class JsonResponseBodyConverter<T> implements h_2 {
  public final i_2 gson;
  public final x<T> adapter;

  public JsonResponseBodyConverter(i_2 gson, x<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public Object a(Object body) throws IOException {
    i0 value = (i0) body;
    i_2 gson = this.gson;
    // A reader already stored on the body is reused, so repeat reads keep one decoder.
    Reader reader = value.e;
    if (reader == null) {
      l.h_2 source = value.n();
      k.x contentType = value.k();
      Charset charset = StandardCharsets.UTF_8;
      // UTF-8 is used when there is no content type, no charset name, or a name Charset rejects.
      if (contentType != null) {
        try {
          String charsetName = contentType.c;
          if (charsetName != null) {
            charset = Charset.forName(charsetName);
          }
        } catch (IllegalArgumentException ignored) {
          // Unknown charset name: keep UTF-8.
        }
      }
      reader = new i0.a(source, charset);
      // Stored back so later reads of this body get the same reader.
      value.e = reader;
    }
    Objects.requireNonNull(gson);
    f.d.c.c0.a jsonReader = new f.d.c.c0.a(reader);
    jsonReader.f_4 = false;
    try {
      T result = adapter.a(jsonReader);
      // Anything after the first value counts as failure, so trailing text is never silently
      // dropped.
      if (jsonReader.v0() != f.d.c.c0.b.END_DOCUMENT) {
        throw new o("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      // The body is closed whether parsing succeeds or throws.
      value.close();
    }
  }
}
