/*
 * Getter and setter pair holding one MenuItemData value.
 */
package welsarel;

public interface MenuItemHolder {
	MenuItemData getItemData();

	void setItemData(MenuItemData menuItemData);
}
