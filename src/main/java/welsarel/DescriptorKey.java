package welsarel;

/** Key of a descriptor's entry in DescriptorCache; one shared instance, compared by identity. */
public final class DescriptorKey {
    public static final DescriptorKey shared = new DescriptorKey();
}
