package network.converter.json;

import f.d.c.i_2;
import f.d.c.x;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.f0;
import k.i0;

import m.b0;
import m.h_2;

/**
 * Convert objects to JSON and vice-versa.
 */
public final class JsonConverterFactory extends h_2.a {
    public final i_2 gson;

    /**
     * Converters built here share this gson instance and look up their adapter from it.
     */
    public JsonConverterFactory(i_2 gson) {
        this.gson = gson;
    }

    @Override
    public h_2<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, b0 retrofit) {
        // Annotations and the retrofit argument are ignored; only the declared type chooses the
        // adapter.
        x<?> adapter = gson.b(new f.d.c.b0.a<>(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public h_2<i0, ?> b(Type type, Annotation[] annotations, b0 retrofit) {
        // Same lookup as above, wrapped for reading bodies instead of writing them.
        x<?> adapter = gson.b(new f.d.c.b0.a<>(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }
}
