/*
 * Mutable holder with twelve untyped slots that three build methods read using different casts.
 * buildAppInfo and buildSession each check their own required slots, collect the name of every one
 * that is null, and throw IllegalStateException listing them. Otherwise they build a report.
 * buildAppSettings copies all twelve slots into a ReportState with no checks. The int constructor
 * leaves every slot null.
 */
package welsarel;

import java.util.List;

public final class ReportBuilder
{
    public Object buildVersion;
    public Object displayVersion;
    public Object eventData;
    public Object firebaseAuthToken;
    public Object firebaseInstallationId;
    public Object gmpAppId;
    public Object gmpVersion;
    public Object installationUuid;
    public Object logData;
    public Object platform;
    public Object sdkVersion;
    public Object userData;
    
    // Shared holder: the no-argument constructor fills the slots with shape defaults
    public ReportBuilder() {
        sdkVersion = new RoundCornerStyle(5);
        gmpAppId = new RoundCornerStyle(5);
        installationUuid = new RoundCornerStyle(5);
        firebaseInstallationId = new RoundCornerStyle(5);
        firebaseAuthToken = new FixedCornerDimension(0.0F);
        gmpVersion = new FixedCornerDimension(0.0F);
        buildVersion = new FixedCornerDimension(0.0F);
        displayVersion = new FixedCornerDimension(0.0F);
        platform = new EdgeStyle(0);
        eventData = new EdgeStyle(0);
        logData = new EdgeStyle(0);
        userData = new EdgeStyle(0);
    }
    
    /**
     * Required slots are sdkVersion, gmpAppId, platform, installationUuid, buildVersion and
     * displayVersion; the other six may stay null. For example, if sdkVersion and platform are
     * null, the method throws "Missing required properties: sdkVersion platform".
     */
    public CrashReport buildAppInfo() {
        String string = "";
        // Each check adds a name that starts with a space, so names appear in check order,
        // separated by single spaces after the colon.
        if (sdkVersion == null) {
            string = " sdkVersion";
        }
        String string2 = string;
        if (gmpAppId == null) {
            string2 = string.concat(" gmpAppId");
        }
        String s = string2;
        if (platform == null) {
            s = StringOps.append(string2, " platform");
        }
        string = s;
        if (installationUuid == null) {
            string = StringOps.append(s, " installationUuid");
        }
        s = string;
        if (buildVersion == null) {
            s = StringOps.append(string, " buildVersion");
        }
        string = s;
        if (displayVersion == null) {
            string = StringOps.append(s, " displayVersion");
        }
        // An empty string means no required slot was null.
        if (string.isEmpty()) {
            return new CrashReport((String)sdkVersion, (String)gmpAppId, (Integer)platform, (String)installationUuid, (String)firebaseInstallationId, (String)firebaseAuthToken, (String)gmpVersion, (String)buildVersion, (String)displayVersion, (ReportEntries)eventData, (ReportFiles)logData, (ReportDevices)userData);
        }
        throw new IllegalStateException("Missing required properties:".concat(string));
    }
    
    /**
     * Required slots are reported under different names here: sdkVersion as generator, gmpAppId as
     * identifier, firebaseInstallationId as startedAt, gmpVersion as crashed, buildVersion as app
     * and platform as generatorType. For example, if only gmpVersion is null, the message is
     * "Missing required properties: crashed".
     */
    public SessionReport buildSession() {
        String s = "";
        if (sdkVersion == null) {
            s = " generator";
        }
        String s2 = s;
        if (gmpAppId == null) {
            s2 = s.concat(" identifier");
        }
        s = s2;
        if (firebaseInstallationId == null) {
            s = StringOps.append(s2, " startedAt");
        }
        s2 = s;
        if (gmpVersion == null) {
            s2 = StringOps.append(s, " crashed");
        }
        s = s2;
        if (buildVersion == null) {
            s = StringOps.append(s2, " app");
        }
        s2 = s;
        if (platform == null) {
            s2 = StringOps.append(s, " generatorType");
        }
        if (s2.isEmpty()) {
            // installationUuid, firebaseAuthToken, displayVersion, eventData, logData and userData
            // are not checked and may reach the report as null.
            return new SessionReport((String)sdkVersion, (String)gmpAppId, (String)installationUuid, (Long)firebaseInstallationId, (Long)firebaseAuthToken, (Boolean)gmpVersion, (SessionApp)buildVersion, (Identity)displayVersion, (SessionEvents)eventData, (SessionDevice)logData, (List)userData, (Integer)platform);
        }
        throw new IllegalStateException("Missing required properties:".concat(s2));
    }
    
    /**
     * Each slot is cast to the type of its ReportState field. A null passes through unchanged; a
     * slot holding another type throws ClassCastException.
     */
    public ReportState buildAppSettings() {
        final ReportState reportState = new ReportState(0);
        reportState.vipH = (CornerStyle)sdkVersion;
        reportState.vipI = (CornerStyle)gmpAppId;
        reportState.vipJ = (CornerStyle)installationUuid;
        reportState.vipK = (CornerStyle)firebaseInstallationId;
        reportState.scaleY = (CornerDimension)firebaseAuthToken;
        reportState.scaleX = (CornerDimension)gmpVersion;
        reportState.unitIndices = (CornerDimension)buildVersion;
        reportState.unitCells = (CornerDimension)displayVersion;
        reportState.unitRects = (EdgeStyle)platform;
        reportState.unitRectF = (EdgeStyle)eventData;
        reportState.unitRectFs = (EdgeStyle)logData;
        reportState.unitTrailingRects = (EdgeStyle)userData;
        return reportState;
    }
    
    /**
     * The argument is ignored and every slot stays null. On a fresh instance from this
     * constructor, buildAppInfo therefore reports all six of its required names.
     */
    public ReportBuilder(final int n) {
    }
}
