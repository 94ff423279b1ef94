package welsarel;

/** The shared instance that ConfigContract exposes. */
public final class ContractDefaults {
    public static final ContractDefaults INSTANCE = new ContractDefaults();

    private ContractDefaults() {
    }
}
