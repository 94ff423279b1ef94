package welsarel;

/** A menu item's data that MenuItemHolder holds; its users read none of its members. */
public final class MenuItemData {
}
