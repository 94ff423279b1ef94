package welsarel;

/**
 * Told once when a shown ad counts an impression.
 */
public interface ImpressionListener {
    void onImpression();
}
