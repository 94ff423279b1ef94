/*
 * Builds type adapters for three kinds of type, chosen by the kind field: collections when it is
 * 0, classes carrying JsonAdapterAnnotation when it is 1, and maps for any other value. For a type
 * its kind does not handle, create returns null. Collection and map adapters get their element,
 * key and value adapters from the codec. They get the object constructor for the container type
 * from the StartActivityCallbackAdapter.
 */
package welsarel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class BuiltinTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Selects the branch in create: 0 for collections, 1 for annotation binding, and any other
     * value for maps.
     */
    public final int kind;
    /**
     * Looked up by type token to get an object constructor, both for the annotation's adapter
     * class and for the collection or map instances.
     */
    public final StartActivityCallbackAdapter constructorConstructor;

    public BuiltinTypeAdapterFactory(StartActivityCallbackAdapter startActivityCallbackAdapter, int i) {
        this.kind = i;
        this.constructorConstructor = startActivityCallbackAdapter;
    }

    /**
     * Instantiates the class named by the annotation through the constructor lookup. A TypeAdapter
     * is used as is. A TypeAdapterFactory is asked to create one for the target token. Anything
     * else throws IllegalArgumentException. A null result from the factory is returned unwrapped.
     * A non-null adapter is wrapped in TimestampTypeAdapter with argument 3 only when nullSafe is
     * true.
     */
    public static TypeAdapter bindJsonAdapter(StartActivityCallbackAdapter startActivityCallbackAdapter, JsonCodec jsonCodec, TypeToken typeToken, JsonAdapterAnnotation jsonAdapterAnnotation) {
        TypeAdapter create;
        TypeToken typeToken2 = TypeToken.get(jsonAdapterAnnotation.value());
        Object construct = startActivityCallbackAdapter.get(typeToken2).construct();
        boolean nullSafe = jsonAdapterAnnotation.nullSafe();
        if (construct instanceof TypeAdapter) {
            create = (TypeAdapter) construct;
        } else {
            if (!(construct instanceof TypeAdapterFactory)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + construct.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
            create = ((TypeAdapterFactory) construct).create(jsonCodec, typeToken);
        }
        return (create == null || !nullSafe) ? create : new TimestampTypeAdapter(create, 3);
    }

    @Override // welsarel.TypeAdapterFactory
    public final TypeAdapter create(JsonCodec gson, TypeToken typeToken) {
        int i = this.kind;
        StartActivityCallbackAdapter startActivityCallbackAdapter = this.constructorConstructor;
        Type[] typeArguments;
        Type cls = Object.class;
        // cls starts as Object.class, so raw containers fall back to Object for their element or
        // key and value types.
        switch (i) {
            case 0:
                Type type = typeToken.getType();
                Class rawType2 = typeToken.getRawType();
                if (!Collection.class.isAssignableFrom(rawType2)) {
                    return null;
                }
                // A wildcard is replaced by its first upper bound, so "? extends List<String>" is
                // handled as List<String>.
                if (type instanceof WildcardType) {
                    type = ((WildcardType) type).getUpperBounds()[0];
                }
                Preconditions.checkArgument(Collection.class.isAssignableFrom(rawType2));
                // Resolves the type's Collection supertype. For ArrayList<String>,
                // Collection<String> is found and cls becomes String. For a raw List, no
                // ParameterizedType results and cls stays Object.
                Type resolve = TypeUtil.resolve(type, rawType2, TypeUtil.getSupertype(type, rawType2, Collection.class), new HashMap());
                if (resolve instanceof ParameterizedType) {
                    cls = ((ParameterizedType) resolve).getActualTypeArguments()[0];
                }
                return new CollectionTypeAdapter(gson, cls, gson.getAdapter(TypeToken.get(cls)), startActivityCallbackAdapter.get(typeToken));
            case 1:
                // Only the raw class is checked for the annotation, so an annotation on a field or
                // on a type argument is not seen here.
                JsonAdapterAnnotation jsonAdapterAnnotation = (JsonAdapterAnnotation) typeToken.getRawType().getAnnotation(JsonAdapterAnnotation.class);
                if (jsonAdapterAnnotation == null) {
                    return null;
                }
                return bindJsonAdapter(startActivityCallbackAdapter, gson, typeToken, jsonAdapterAnnotation);
            default:
                Type type2 = typeToken.getType();
                Class rawType3 = typeToken.getRawType();
                if (!Map.class.isAssignableFrom(rawType3)) {
                    return null;
                }
                // Properties skips resolution and is always treated as String keys to String
                // values.
                if (type2 == Properties.class) {
                    typeArguments = new Type[]{String.class, String.class};
                } else {
                    if (type2 instanceof WildcardType) {
                        type2 = ((WildcardType) type2).getUpperBounds()[0];
                    }
                    Preconditions.checkArgument(Map.class.isAssignableFrom(rawType3));
                    Type resolve2 = TypeUtil.resolve(type2, rawType3, TypeUtil.getSupertype(type2, rawType3, Map.class), new HashMap());
                    // For a raw Map, there are no type arguments, so both key and value fall back
                    // to Object.
                    typeArguments = resolve2 instanceof ParameterizedType ? ((ParameterizedType) resolve2).getActualTypeArguments() : new Type[]{cls, cls};
                }
                Type type3 = typeArguments[0];
                // Boolean keys, primitive or boxed, use BooleanTypeAdapters.INSTANCE instead of
                // the adapter the codec would supply. All other key types go through the codec.
                TypeAdapter keyAdapter = (type3 != Boolean.TYPE && type3 != Boolean.class) ? gson.getAdapter(TypeToken.get(type3)) : BooleanTypeAdapters.INSTANCE;
                // Hands this factory, the key and value types with their adapters, and the map's
                // object constructor to EnumTypeAdapter.
                return new EnumTypeAdapter(this, gson, typeArguments[0], keyAdapter, typeArguments[1], gson.getAdapter(TypeToken.get(typeArguments[1])), startActivityCallbackAdapter.get(typeToken));
        }
    }
}
