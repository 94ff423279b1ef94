/*
 * When callback a fires, stores the given result string under KEY_C_U_RESULT and the current time
 * in milliseconds under KEY_C_U_L_TIME, both through com.qihoo360.ld.sdk.c.f.a with a value taken
 * from the owner.
 */
package welsarel;

public final class UploadResultCallback implements com.qihoo360.ld.sdk.c.i_2.a_2 {
    public final com.qihoo360.ld.sdk.internals.b_2 owner;
    public final String resultKey;

    public UploadResultCallback(com.qihoo360.ld.sdk.internals.b_2 owner, String result) {
        this.owner = owner;
        this.resultKey = result;
    }

    @Override
    public final void a() {
        com.qihoo360.ld.sdk.internals.b_2 source = this.owner;
        com.qihoo360.ld.sdk.c.f.a(com.qihoo360.ld.sdk.internals.b_2.c(source), "KEY_C_U_RESULT", this.resultKey);
        com.qihoo360.ld.sdk.c.f.a(com.qihoo360.ld.sdk.internals.b_2.c(source), "KEY_C_U_L_TIME", Long.valueOf(System.currentTimeMillis()));
    }
}
