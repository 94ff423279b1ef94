/*
 * Describes a structured element: its kind, name and flags, its per-index field names,
 * nullability, child descriptors and type lists, and a lookup from name to index.
 */
package welsarel;

import java.util.List;

public interface ElementDescriptor {
    ElementDescriptor getChildAt(int i);

    int getFieldCount();

    DescriptorKind getKind();

    String getName();

    String getNameAt(int i);

    boolean isNullableAt(int i);

    List getAnnotations();

    int indexOfName(String str);

    boolean isData();

    boolean isInline();

    List getTypesAt(int i);
}
