/*
 * Lazily computed values for a generated class descriptor, where mode chooses which value invoke
 * produces from the owner.
 */
package welsarel;

import java.util.ArrayList;

public final class SerializerLazy extends KotlinLambda implements VoidFunction {
    public final int mode;
    public final GeneratedClassDescriptor owner;

    public SerializerLazy(GeneratedClassDescriptor descriptor, int i) {
        super(0);
        this.mode = i;
        this.owner = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Mode 0 hashes the owner together with its type parameter descriptors.
            case 0:
                GeneratedClassDescriptor descriptor = this.owner;
                return Lazies.hashOf(descriptor, (ElementDescriptor[]) ((BidTokenResult) descriptor.typeParameterDescriptors).getValue());
            case 1:
                SerializerSource source = this.owner.source;
                TypeSerializer[] childSerializers;
                // Mode 1 falls back to the shared empty array when the owner has no source or the
                // source returns null.
                if (source == null || (childSerializers = source.childSerializers()) == null) {
                    childSerializers = SerializerArrays.EMPTY;
                }
                return childSerializers;
            default:
                SerializerSource typeSource = this.owner.source;
                // Other modes turn each type parameter serializer into its descriptor, keeping the
                // order. With no source or no serializers, a null list is passed to
                // toDescriptorArray.
                TypeSerializer[] typeParametersSerializers = typeSource == null ? null : typeSource.typeParametersSerializers();
                ArrayList arrayList = null;
                if (typeParametersSerializers != null) {
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (TypeSerializer serializer : typeParametersSerializers) {
                        arrayList.add(serializer.getDescriptor());
                    }
                }
                return NetworkReporter.toDescriptorArray(arrayList);
        }
    }
}
