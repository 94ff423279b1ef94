/*
 * Adapts a WebView profile-store boundary object to the androidx ProfileStore interface. Each
 * operation first checks that the profile feature is supported, throws the gate's unsupported
 * exception if it is not, and then delegates to the boundary. Profile handlers returned by the
 * boundary are cast to ProfileBoundaryInterface and wrapped in EventDbManager.
 */
package welsarel;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public final class ProfileStoreAdapter implements ProfileStore {
    public final ProfileStoreBoundaryInterface boundary;

    public static ProfileStoreAdapter cachedInstance;

    public ProfileStoreAdapter(ProfileStoreBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public final MarkerInterface getOrCreateProfile(String name) {
        // The feature check runs on every call, so an unsupported WebView fails before the
        // boundary is touched.
        if (!FeatureGate.profileFeature.isSupported()) {
            throw FeatureGate.unsupportedException();
        } else {
            return new EventDbManager((ProfileBoundaryInterface) EventProcessor.castTo(ProfileBoundaryInterface.class, this.boundary.getOrCreateProfile(name)), 20);
        }
    }

    @Override
    public final MarkerInterface getProfile(String name) {
        if (!FeatureGate.profileFeature.isSupported()) {
            throw FeatureGate.unsupportedException();
        } else {
            // When no profile has that name the boundary returns null, and null is returned rather
            // than wrapped.
            InvocationHandler profile = this.boundary.getProfile(name);
            return profile != null ? new EventDbManager((ProfileBoundaryInterface) EventProcessor.castTo(ProfileBoundaryInterface.class, profile), 20) : null;
        }
    }

    @Override
    public final List getAllProfileNames() {
        if (!FeatureGate.profileFeature.isSupported()) {
            throw FeatureGate.unsupportedException();
        } else {
            // The list comes straight from the boundary, with no copy made here.
            return this.boundary.getAllProfileNames();
        }
    }

    @Override
    public final boolean deleteProfile(String name) {
        if (!FeatureGate.profileFeature.isSupported()) {
            throw FeatureGate.unsupportedException();
        } else {
            return this.boundary.deleteProfile(name);
        }
    }
}
