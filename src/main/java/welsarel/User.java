/*
 * Identity holding one identifier string; equality, hashing and the User{identifier=...} text all
 * derive from that string.
 */
package welsarel;

public final class User extends Identity {
    public final String identifier;

    public User(String str) {
        this.identifier = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Identity) {
            return this.identifier.equals(((User) ((Identity) obj)).identifier);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return ExceptionFormatter.appendAll(new StringBuilder("User{identifier="), this.identifier, "}");
    }
}
