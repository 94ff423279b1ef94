/*
 * Application exception that carries an integer error code next to its message; the (String, int)
 * constructor sets code to -1, while the others take it from the caller.
 */
package welsarel;

public final class CodedException extends AppException {
    public final int code;

    public CodedException(int code, String str) {
        super(str);
        this.code = code;
    }

    public CodedException(String str, int i) {
        super(str, i);
        this.code=-1;

    }

    public CodedException(int code, String str, int i) {
        super(str, 2);
        this.code = code;
    }

    public CodedException(int code, String str, CodedException codedException) {
        super(str, codedException);
        this.code = code;
    }

}
