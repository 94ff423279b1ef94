package welsarel;

/** Kind of an ElementDescriptor; its users only compare it. */
public abstract class DescriptorKind {
}
