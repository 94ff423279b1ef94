/*
 * Reads and writes JSON for three shapes, picked by kind at construction: arrays of an element
 * class, collections made by an InstanceFactory, and values read by another adapter and then
 * type-checked. The first two walk a JSON array. They read each element through the adapter held
 * inside a RuntimeTypeWrapper and write each element through the wrapper itself. A JSON null maps
 * to a Java null in both directions. delegate and typeInfo change meaning with kind, so every cast
 * in read and write depends on which constructor was used.
 */
package welsarel;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public final class CompositeJsonAdapter extends ValueAdapter {
    public static final BuiltinAdapterFactory FACTORY = new BuiltinAdapterFactory(0);
    /**
     * 0 means array, 1 means collection, and any other value means a checked delegate. Only the
     * constructors set it.
     */
    public final int kind;

    public final Object delegate;

    /**
     * Holds the element Class for kind 0, the InstanceFactory for kind 1, and the expected Class
     * for kind 2.
     */
    public final Object typeInfo;

    public CompositeJsonAdapter(JsonContext context, ValueAdapter elementAdapter, Class elementClass) {
        this.kind = 0;
        this.delegate = new RuntimeTypeWrapper(context, elementAdapter, elementClass);
        this.typeInfo = elementClass;
    }

    public CompositeJsonAdapter(JsonContext context, Type elementType, ValueAdapter elementAdapter, InstanceFactory constructor) {
        this.kind = 1;
        this.delegate = new RuntimeTypeWrapper(context, elementAdapter, elementType);
        this.typeInfo = constructor;
    }

    public CompositeJsonAdapter(HierarchyAdapterFactory factory, Class expectedClass) {
        this.kind = 2;
        this.delegate = factory;
        this.typeInfo = expectedClass;
    }

    @Override
    public final Object read(JsonInput in) {
        switch (kind) {
            case 0: {
                // array of the element class
                Class elementClass = (Class) this.typeInfo;
                Object result;
                // 9 is the null token
                if (in.peek() == 9) {
                    in.nextNull();
                    result = null;
                } else {
                    ArrayList list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(((ValueAdapter) ((RuntimeTypeWrapper) delegate).delegate).read(in));
                    }
                    in.endArray();
                    int size = list.size();
                    // Primitive element classes need Array.set, which unboxes each value into the
                    // new array: for int with list [3, 7], the result is int[]{3, 7}. Other
                    // classes go through toArray with an exact-size array of elementClass, so the
                    // result's runtime type is, for example, String[] rather than Object[].
                    if (elementClass.isPrimitive()) {
                        result = Array.newInstance(elementClass, size);
                        for (int i = 0; i < size; i++) {
                            Array.set(result, i, list.get(i));
                        }
                    } else {
                        result = list.toArray((Object[]) Array.newInstance(elementClass, size));
                    }
                }
                return result;
            }
            case 1: {
                // collection built by the instance factory
                Collection collection;
                if (in.peek() == 9) {
                    in.nextNull();
                    collection = null;
                } else {
                    // An empty JSON array still returns the factory's collection with nothing
                    // added, unlike JSON null, which returns null.
                    collection = (Collection) ((InstanceFactory) this.typeInfo).create();
                    in.beginArray();
                    while (in.hasNext()) {
                        collection.add(((ValueAdapter) ((RuntimeTypeWrapper) delegate).delegate).read(in));
                    }
                    in.endArray();
                }
                return collection;
            }
            default: {
                // delegate read, then check the result's type
                Class expectedClass = (Class) this.typeInfo;
                Object result = ((HierarchyAdapterFactory) delegate).adapter.read(in);
                // A null result passes unchecked. Any non-null value that is not an instance of
                // expectedClass fails and reports the JSON path, for example a String read where
                // Integer was expected.
                if (result != null && !expectedClass.isInstance(result)) {
                    throw new JsonMismatchException("Expected a " + expectedClass.getName() + " but was "
                            + result.getClass().getName() + "; at path " + in.getPath(true));
                }
                return result;
            }
        }
    }

    @Override
    public final void write(JsonOutput out, Object value) {
        switch (kind) {
            case 0:
                if (value == null) {
                    out.nullValue();
                } else {
                    out.beginArray();
                    // Array.getLength and Array.get work on both primitive and object arrays,
                    // boxing primitive elements before the wrapper writes them.
                    int length = Array.getLength(value);
                    for (int i = 0; i < length; i++) {
                        Object element = Array.get(value, i);
                        ((RuntimeTypeWrapper) delegate).write(out, element);
                    }
                    out.endArray();
                }
                return;
            case 1: {
                Collection collection = (Collection) value;
                if (collection == null) {
                    out.nullValue();
                } else {
                    out.beginArray();
                    for (Object element : collection) {
                        ((RuntimeTypeWrapper) delegate).write(out, element);
                    }
                    out.endArray();
                }
                return;
            }
            // Writing goes straight to the delegate's adapter with no type check, unlike read.
            default:
                ((HierarchyAdapterFactory) delegate).adapter.write(out, value);
                return;
        }
    }
}
