package welsarel;

/**
 * A value computed once per type, as TypeValueCache keeps it; no members are read from it.
 */
public interface ComputedValue {
}
