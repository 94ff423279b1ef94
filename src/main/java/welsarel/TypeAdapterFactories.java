/*
 * Produces one kind of JSON type adapter per instance, chosen by the kind fixed at construction,
 * or returns null when the requested type is not the one that kind handles. Arrays get an adapter
 * built from the codec's adapter for their component type. Date, java.sql.Date, Time and Timestamp
 * are matched by exact raw class, and Object gets an object adapter. Every other kind handles
 * enums.
 */
package welsarel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public final class TypeAdapterFactories implements TypeAdapterFactory {
    // Selects which adapter this factory produces.
    public final int kind;

    public TypeAdapterFactories(int i) {
        this.kind = i;
    }

    @Override
    public final TypeAdapter create(JsonCodec jsonCodec, TypeToken typeToken) {
        // Shared by case 1, which matches against it, and case 5, which asks the codec for its
        // adapter.
        Class<Date> dateClass = Date.class;
        switch (this.kind) {
            case 0:
                Type type = typeToken.getType();
                // Both generic arrays such as List<String>[] and plain array classes such as int[]
                // pass, and anything else is declined.
                if (!(type instanceof GenericArrayType)) {
                    if (!(type instanceof Class) || !((Class) type).isArray()) {
                        return null;
                    }
                }
                Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
                return new CollectionTypeAdapter(jsonCodec, jsonCodec.getAdapter(TypeToken.get(componentType)), TypeUtil.toRawClass(componentType));
            case 1:
                // The check is exact equality, so subclasses such as Timestamp are not taken here.
                if (typeToken.getRawType() == dateClass) {
                    return new SqlDateTypeAdapter(2);
                }
                return null;
            case 2:
                if (typeToken.getRawType() == Object.class) {
                    return new ObjectTypeAdapter(jsonCodec);
                }
                return null;
            case 3:
                if (typeToken.getRawType() == java.sql.Date.class) {
                    return new SqlDateTypeAdapter(0);
                }
                return null;
            case 4:
                if (typeToken.getRawType() == Time.class) {
                    return new SqlDateTypeAdapter(1);
                }
                return null;
            case 5:
                if (typeToken.getRawType() == Timestamp.class) {
                    // Reuses whatever adapter the codec returns for java.util.Date as the
                    // delegate.
                    return new TimestampTypeAdapter(jsonCodec.getAdapter(TypeToken.get(dateClass)), 0);
                }
                return null;
            default:
                Class<Enum> enumClass = Enum.class;
                Class rawType = typeToken.getRawType();
                Class enumType = rawType;
                // Declines types that are not enums, and the bare Enum class.
                if (!enumClass.isAssignableFrom(rawType) || enumType == enumClass) {
                    return null;
                }
                // Enum constants with bodies are subclasses; use the declaring enum type.
                if (!enumType.isEnum()) {
                    enumType = enumType.getSuperclass();
                }
                return new EnumTypeAdapter(enumType);
        }
    }
}
