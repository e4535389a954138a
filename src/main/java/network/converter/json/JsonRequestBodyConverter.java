package network.converter.json;

import f.d.c.i_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Objects;

import k.d0;
import k.x;

import l.e_2;

import m.h_2;

public final class JsonRequestBodyConverter<T> implements h_2 {
  /**
   * The charset here must stay in step with UTF_8_CHARSET, which encodes the written text.
   */
  public static final x MEDIA_TYPE = x.a("application/json; charset=UTF-8");
  public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");

  public final i_2 gson;
  public final f.d.c.x<T> adapter;

  public JsonRequestBodyConverter(i_2 gson, f.d.c.x<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public Object a(Object value) throws IOException {
    l.f_2 buffer = new l.f_2();
    OutputStreamWriter writer = new OutputStreamWriter(new e_2(buffer), UTF_8_CHARSET);
    Objects.requireNonNull(this.gson);
    f.d.c.c0.c_2 jsonWriter = new f.d.c.c0.c_2(writer);
    jsonWriter.l = false;
    adapter.b(jsonWriter, (T) value);
    // The buffer is read only after closing, since OutputStreamWriter holds encoded bytes until
    // flushed or closed.
    jsonWriter.close();
    return new d0(MEDIA_TYPE, buffer.Z());
  }
}
