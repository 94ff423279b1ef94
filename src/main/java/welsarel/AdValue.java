/*
 * Holds an ad's value in micros with a precision type and, for some kinds, a currency code; which
 * constructor is used fixes the kind, and the kind picks how toString renders the value.
 */
package welsarel;

import java.io.Serializable;

public final class AdValue {
    public final int kind;
    public int precisionType;
    public Object currencyCode;
    public long valueMicros;

    public AdValue(int i, long valueMicros) {
        this.kind = 1;
        this.precisionType = i;
        this.valueMicros = valueMicros;
    }

    public AdValue(int i, Serializable serializable, long j, int i2) {
        this.kind = i2;
        this.precisionType = i;
        this.currencyCode = serializable;
        this.valueMicros = j;
    }

    public AdValue() {
        this.kind = 3;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                // Only kind 2 gets the field listing, and currencyCode must then be a String or
                // null or the cast throws.
                return ErrorLogger.k(this.valueMicros, "}", new StringBuilder("MAdValue{precisionType=").append(this.precisionType).append(", currencyCode='").append((String) this.currencyCode).append("', valueMicros="));
            default:
                return super.toString();
        }
    }
}
