/*
 * Creates a session identifier once, at construction, from the UUID source, and holds the current
 * session, which must be set before it is read.
 */
package welsarel;

import java.util.Locale;

public final class SessionManager {
    public final ComponentFactory2 config;
    public Session currentSession;
    public final BannerListener uuidGenerator;
    public final String sessionId;
    /**
     * Starts at -1 and is not changed in this class.
     */
    public int sessionIndex = -1;

    public SessionManager() {
        ComponentFactory2 config = ComponentFactory2.INSTANCE_TERTIARY;
        UuidSource uuidGenerator = UuidSource.INSTANCE;
        this.config = config;
        this.uuidGenerator = uuidGenerator;
        this.sessionId = this.generateSessionId();
    }

    public final String generateSessionId() {

        String obj = this.uuidGenerator.invoke().toString();
        NullChecks.checkExpression(obj, "uuidGenerator().toString()");
        // Hyphens are removed and lowercasing with Locale.ROOT keeps the result independent of the
        // device locale, so "AB-12" becomes "ab12".
        return StringOps.replace(obj, "-", "").toLowerCase(Locale.ROOT);
    }

    public final Session getCurrentSession() {

        Session session = this.currentSession;
        if (session == null) {
            NullChecks.throwUninitialized("currentSession");
            throw null;
        }

        return session;
    }

}
