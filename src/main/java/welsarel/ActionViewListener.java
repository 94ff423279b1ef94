/*
 * Callback contract for reacting when an action view is collapsed or expanded.
 */
package welsarel;

public interface ActionViewListener {
    void onActionViewCollapsed();

    void onActionViewExpanded();
}
