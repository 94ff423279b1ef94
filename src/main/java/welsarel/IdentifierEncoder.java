/*
 * Singleton encoder that writes an object's identifier under the field named "identifier". The
 * object is cast through Identity to User, so any other type throws ClassCastException.
 */
package welsarel;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder
{
    public static final IdentifierEncoder INSTANCE;
    public static final FieldDescriptor IDENTIFIER_KEY;
    
    static {
        INSTANCE = new IdentifierEncoder();
        IDENTIFIER_KEY = FieldDescriptor.of("identifier");
    }
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        ((ValueWriter)o2).add(IdentifierEncoder.IDENTIFIER_KEY, ((User)((Identity)o)).identifier);
    }
}
