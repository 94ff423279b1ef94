/*
 * Immutable value object for an application's identifier, version, display version, installation
 * UUID, development platform and platform version. equals and hashCode read the same six fields,
 * so equal instances always hash alike. toString prints them in a brace-delimited format that also
 * carries an organization entry.
 */
package welsarel;

public final class ApplicationDetails extends AbstractApplicationInfo {
    public final String developmentPlatform;
    public final String developmentPlatformVersion;
    public final String displayVersion;
    public final String identifier;
    public final String installationUuid;
    public final String version;

    /**
     * Arguments are stored as given. identifier and version are dereferenced without a null check
     * in equals and hashCode, so they must be non-null; the other four may be null.
     */
    public ApplicationDetails(String identifier, String version, String displayVersion, String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractApplicationInfo) {
            // Any AbstractApplicationInfo is cast to this class, so another subtype of it throws
            // ClassCastException.
            ApplicationDetails other = (ApplicationDetails) ((AbstractApplicationInfo) obj);
            String otherPlatformVersion = other.developmentPlatformVersion;
            String otherPlatform = other.developmentPlatform;
            String otherUuid = other.installationUuid;
            String otherDisplayVersion = other.displayVersion;
            String otherIdentifier = other.identifier;
            if (this.identifier.equals(otherIdentifier) && this.version.equals(other.version)) {
                String ownDisplayVersion = this.displayVersion;
                String ownUuid = this.installationUuid;
                String ownPlatform = this.developmentPlatform;
                // Each ternary treats two nulls as equal and null against non-null as different;
                // for example, a null displayVersion against "1.0" fails here.
                if ((ownDisplayVersion == null ? otherDisplayVersion == null : ownDisplayVersion.equals(otherDisplayVersion)) && (ownUuid == null ? otherUuid == null : ownUuid.equals(otherUuid)) && (ownPlatform == null ? otherPlatform == null : ownPlatform.equals(otherPlatform))) {
                    String ownPlatformVersion = this.developmentPlatformVersion;
                    // developmentPlatformVersion is checked last with the same null rule. Any path
                    // that misses a return true falls through to false.
                    if (ownPlatformVersion == null) {
                        if (otherPlatformVersion == null) {
                            return true;
                        }
                    } else if (ownPlatformVersion.equals(otherPlatformVersion)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses a 1000003 multiply-and-xor chain. It starts from identifier's hash xored with
        // 1000003, folds in version's hash, and multiplies before the next field.
        int idisplayVersionhashCode = (((this.identifier.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003;
        String displayVersion = this.displayVersion;
        // A null displayVersion contributes 0. -721379959 is 1000003 squared wrapped to 32 bits,
        // so this step scales by the base factor twice.
        int idisplayVersionhashCode2 = (idisplayVersionhashCode ^ (displayVersion == null ? 0 : displayVersion.hashCode())) * (-721379959);
        String installationUuid = this.installationUuid;
        int iinstallationUuidhashCode = (idisplayVersionhashCode2 ^ (installationUuid == null ? 0 : installationUuid.hashCode())) * 1000003;
        String developmentPlatform = this.developmentPlatform;
        int idevelopmentPlatformhashCode = (iinstallationUuidhashCode ^ (developmentPlatform == null ? 0 : developmentPlatform.hashCode())) * 1000003;
        String developmentPlatformVersion = this.developmentPlatformVersion;
        // The last field is xored in without a trailing multiply. A null value contributes 0.
        return idevelopmentPlatformhashCode ^ (developmentPlatformVersion != null ? developmentPlatformVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Application{identifier=");
        stringBuilder.append(this.identifier);
        stringBuilder.append(", version=");
        stringBuilder.append(this.version);
        stringBuilder.append(", displayVersion=");
        stringBuilder.append(this.displayVersion);
        // The organization entry is fixed text and is not read from any field.
        stringBuilder.append(", organization=null, installationUuid=");
        stringBuilder.append(this.installationUuid);
        stringBuilder.append(", developmentPlatform=");
        stringBuilder.append(this.developmentPlatform);
        stringBuilder.append(", developmentPlatformVersion=");
        // The builder, the final field and the closing brace go to ExceptionFormatter.appendAll,
        // whose result is returned.
        return ExceptionFormatter.appendAll(stringBuilder, this.developmentPlatformVersion, "}");
    }
}
