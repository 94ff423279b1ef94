package welsarel;

/**
 * The provider whose requests a TaskRegistry tracks; no members are read from it.
 */
public interface TaskProvider {
}
