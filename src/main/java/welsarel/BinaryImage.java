/*
 * Immutable value for one binary image, made of a name, an optional uuid, a base address and a
 * size, with value equality, a matching hash code and a readable string.
 */
package welsarel;

public final class BinaryImage extends AbstractBinaryImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(String name, String uuid, long baseAddress, long size) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractBinaryImage) {
            BinaryImage binaryImage = (BinaryImage) o;
            String otherUuid = binaryImage.uuid;
            long otherBaseAddress = binaryImage.baseAddress;
            if (this.baseAddress == otherBaseAddress && this.size == binaryImage.size && this.name.equals(binaryImage.name)) {
                // The uuid may be null and is compared null-safely, while name is dereferenced
                // directly and must not be null.
                if (this.uuid == null ? otherUuid == null : this.uuid.equals(otherUuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long address = this.baseAddress;
        long length = this.size;
        // Each long is folded to an int by XOR of its high and low halves; then every field is
        // mixed in with the multiplier 1000003, and a null uuid adds 0. The same fields as in
        // equals are used.
        int h = ((((((int) (address ^ (address >>> 32))) ^ 1000003) * 1000003) ^ ((int) (length >>> 32 ^ length))) * 1000003) ^ this.name.hashCode();
        String str = this.uuid;
        return (h * 1000003) ^ (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        long address = this.baseAddress;
        long length = this.size;
        String str = this.name;
        return "BinaryImage{baseAddress=" + address + ", size=" + length + ", name=" + str + ", uuid=" + this.uuid + "}";
    }
}
