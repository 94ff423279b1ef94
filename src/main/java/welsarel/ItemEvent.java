package welsarel;

/** An item event that ItemActionListener receives; its users read none of its members. */
public final class ItemEvent {
}
