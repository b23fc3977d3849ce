/*
 * Captures a generic type at run time, from an anonymous subclass's type argument or from a given
 * Type, stores it in Gson's canonical form and caches its raw class and hash; equality and
 * toString use that stored type.
 */
package com.tallevex.core.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeToken() {
        Type type;
        // Called directly as new TypeToken<X>() without a subclass, the generic superclass is
        // Object.class, so this throws.
        type = extractTypeArgument(getClass());
        this.type = type;
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        hash = type.hashCode();
    }

    /**
     * Reads the type argument of a subclass such as new TypeToken<List<String>>() {}; throws
     * RuntimeException when its generic superclass is a plain Class with no type parameter.
     */
    public static Type extractTypeArgument(Class<?> subclass) {
        Type superClass = subclass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is kept, rewritten into Gson's own Type classes.
        return $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    public TypeToken(Type type) {
        // A null type throws NullPointerException.
        this.type = $Gson$Types.canonicalize(java.util.Objects.requireNonNull(type));
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }
}
