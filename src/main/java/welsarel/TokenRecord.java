/*
 * Immutable value holding a token, its expiration timestamp and a response code, where code 0
 * stands for no code. equals, hashCode and toString all treat 0 specially. Equality and hashing
 * compare non-zero codes through ExceptionFormatter, and toString names codes 1 to 3 and prints
 * "null" for anything else.
 */
package welsarel;

public final class TokenRecord {

    public final String token;

    public final long tokenExpirationTimestamp;

    public final int responseCode;

    public TokenRecord(String token, long tokenExpirationTimestamp, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public static AdapterHolder builder() {
        // The returned builder starts with an expiration of 0.
        AdapterHolder holder = new AdapterHolder((byte) 0, 0);
        holder.expirationTimestamp = 0L;
        return holder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TokenRecord) {
            TokenRecord result = (TokenRecord) o;
            int otherCode = result.responseCode;
            // Tokens are compared null-safely, so two records that both have null tokens can still
            // be equal.
            if ((this.token == null ? result.token == null : this.token.equals(result.token)) && this.tokenExpirationTimestamp == result.tokenExpirationTimestamp) {
                int ownCode = this.responseCode;
                // A zero code equals only another zero code; non-zero codes are compared by
                // ExceptionFormatter.
                return ownCode == 0 ? otherCode == 0 : ExceptionFormatter.equalCodes(ownCode, otherCode);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        long expiration = this.tokenExpirationTimestamp;
        int hash = this.token == null ? 0 : this.token.hashCode();
        // The long timestamp is folded into an int by XORing its high and low halves, and each
        // field is multiplied by 1000003 before the next one is mixed in.
        hash = (hash ^ 1000003) * 1000003 ^ (int) (expiration ^ expiration >>> 32);
        int code = this.responseCode;
        // A zero code contributes 0, which keeps the hash consistent with equals treating zero
        // codes as equal.
        int codeHash = code != 0 ? ExceptionFormatter.codeHash(code) : 0;

        return hash * 1000003 ^ codeHash;
    }

    @Override
    public final String toString() {
        String prefix = "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=";
        String codeName;
        switch(this.responseCode) {
            case 1:
                codeName = "OK";
                break;
            case 2:
                codeName = "BAD_CONFIG";
                break;
            case 3:
                codeName = "AUTH_ERROR";
                break;
            default:
                codeName = "null";
        }

        return prefix + codeName + "}";
    }
}
