/*
 * A generated class descriptor that always reports itself as inline and defines equality by
 * structure rather than by identity.
 */
package welsarel;

import java.util.Arrays;

public final class InlineClassDescriptor extends GeneratedClassDescriptor {
    public final boolean inline = true;

    public InlineClassDescriptor(String str, InlineSerializerSource serializerSource) {
        super(str, serializerSource, 1);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InlineClassDescriptor)) {
            return false;
        }
        ElementDescriptor elementDescriptor = (ElementDescriptor) other;
        if (!serialName.equals(elementDescriptor.getName())) {
            return false;
        }
        InlineClassDescriptor inlineClassDescriptor = (InlineClassDescriptor) other;
        // Equal only when the names match, the other descriptor is inline, both type parameter
        // descriptor arrays are element-wise equal, the element counts match, and every element
        // pair agrees on name and kind. For example, the same name with one extra element fails
        // the count check.
        if (!inlineClassDescriptor.inline || !Arrays.equals((ElementDescriptor[]) ((BidTokenResult) this.typeParameterDescriptors).getValue(), (ElementDescriptor[]) ((BidTokenResult) inlineClassDescriptor.typeParameterDescriptors).getValue()) || this.elementCount != elementDescriptor.getFieldCount()) {
            return false;
        }
        int i = this.elementCount;
        for (int i2 = 0; i2 < i; i2++) {
            if (!KotlinIntrinsics.areEqual(getChildAt(i2).getName(), elementDescriptor.getChildAt(i2).getName()) || !KotlinIntrinsics.areEqual(getChildAt(i2).getKind(), elementDescriptor.getChildAt(i2).getKind())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Scales the inherited hash by 31.
        return super.hashCode() * 31;
    }

    @Override
    public final boolean isInline() {
        return this.inline;
    }
}
