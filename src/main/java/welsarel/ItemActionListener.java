/*
 * Callback receiving item events and selected configuration updates from its caller.
 */
package welsarel;

public interface ItemActionListener {
    void onItemAction(ItemEvent itemEvent);

    void onItemSelected(ConfigUpdate configUpdate);
}
