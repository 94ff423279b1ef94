/*
 * A no-argument function that loads a value from a data source through a deserializer; the mode
 * decides whether the source's availability is checked first.
 */
package welsarel;

public final class DeserializeFunction extends FunctionBase implements NoArgFunction {
    /**
     * Only 0 has its own meaning here: a value of 0 enables the availability check, and every
     * other value skips it.
     */
    public final int mode;
    public final DataSource source;
    public final Deserializer deserializer;
    public final Object context;

    public DeserializeFunction(DataSource source, Deserializer deserializer, Object context, int i) {
        super(0);
        this.mode = i;
        this.source = source;
        this.deserializer = deserializer;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Mode 0 loads only while the source is available; any other mode loads unconditionally
        switch (this.mode) {
            case 0: {
                DataSource source = this.source;
                // Stays null when the source reports it is unavailable, so mode 0 returns null
                // instead of attempting a load.
                Object obj = null;
                if (source.isAvailable()) {
                    Deserializer serializer = this.deserializer;
                    // The deserializer is checked before every load, in both branches, not once at
                    // construction.
                    KotlinIntrinsics.checkNotNullParameter(serializer, "deserializer");
                    obj = Deserializers.load(source, serializer);
                }
                return obj;
            }
            default: {
                Deserializer serializer = this.deserializer;
                KotlinIntrinsics.checkNotNullParameter(serializer, "deserializer");
                return Deserializers.load(this.source, serializer);
            }
        }
    }
}
