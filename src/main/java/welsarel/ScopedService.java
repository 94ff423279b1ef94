/*
 * Interface adding no members of its own to KeyProvider.
 */
package welsarel;

public interface ScopedService extends KeyProvider {
}
