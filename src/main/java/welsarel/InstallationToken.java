/*
 * Value object for an installation token and its expiration and creation timestamps. equals,
 * hashCode and toString use all three fields, so equal tokens hash alike.
 */
package welsarel;

public final class InstallationToken {
    public final String token;
    public final long tokenCreationTimestamp;
    public final long tokenExpirationTimestamp;

    /**
     * Argument order is token, expiration, creation. The two longs are easy to swap by mistake.
     */
    public InstallationToken(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationToken) {
            InstallationToken other = (InstallationToken) obj;
            // token must be non-null, because its equals is called directly. The timestamps are
            // compared with ==.
            if (this.token.equals(other.token) && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp && this.tokenCreationTimestamp == other.tokenCreationTimestamp) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int tokenhashCode = (this.token.hashCode() ^ 1000003) * 1000003;
        long expiration = this.tokenExpirationTimestamp;
        // Each long is folded to an int as (v ^ (v >>> 32)), as Long.hashCode does. For example,
        // 0x100000002 folds to 3.
        int i = (tokenhashCode ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003;
        long creation = this.tokenCreationTimestamp;
        return i ^ ((int) (creation ^ (creation >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("InstallationTokenResult{token=");
        stringBuilder.append(this.token);
        stringBuilder.append(", tokenExpirationTimestamp=");
        stringBuilder.append(this.tokenExpirationTimestamp);
        stringBuilder.append(", tokenCreationTimestamp=");
        // ErrorLogger.k receives the creation timestamp, the closing brace and the builder, and
        // returns the finished string.
        return ErrorLogger.k(this.tokenCreationTimestamp, "}", stringBuilder);
    }
}
