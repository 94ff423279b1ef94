/*
 * A stateless MarkerAnnotation with value semantics: any MarkerAnnotation counts as equal, the
 * hash is always 0, and toString prints "@", the interface name, and "()".
 */
package welsarel;

public final class EmptyAnnotation implements MarkerAnnotation {

    public static final EmptyAnnotation INSTANCE = new EmptyAnnotation();

    public EmptyAnnotation() {
    }


    @Override
    public final Class annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality checks only the type, so hashCode must return a constant to stay consistent
        // with it.
        return other instanceof MarkerAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("@");
        stringBuilder.append(MarkerAnnotation.class.getName());
        stringBuilder.append("()");
        return stringBuilder.toString();
    }
}
