/*
 * Joins BaseContract and CancellationListener and re-exposes ContractDefaults.INSTANCE as a
 * constant.
 */
package welsarel;

public interface ConfigContract
extends BaseContract,
CancellationListener {
    public static final ContractDefaults INSTANCE = ContractDefaults.INSTANCE;
}
