/*
 * Wraps another zero-argument function and post-processes its result by id. Id 0 returns its list,
 * or an empty list if it throws SSLPeerUnverifiedException. Any other id returns its File only
 * when the name's extension is preferences_pb, and otherwise throws IllegalStateException.
 */
package welsarel;

import java.io.File;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class PreferencesFileSupplier extends KotlinLambda implements VoidFunction {
    public final KotlinLambda source;
    public final int id;

    public PreferencesFileSupplier(VoidFunction function, int id) {
        super(0);
        this.id = id;
        this.source = (KotlinLambda)function;
    }

    @Override // welsarel.VoidFunction
    public final Object invoke() {
        List list;

        switch (this.id) {
            case 0:
                try {
                    // the call can throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) ((VoidFunction)this.source).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Only this exception is absorbed, and any other one from the source still
                    // propagates.
                    list = kotlin.collections.CollectionsKt.emptyList();
                }

                return list;
            default:
                File file = (File) ((VoidFunction)this.source).invoke();
                Intrinsics.checkNotNullParameter(file, "<this>");
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // The extension is the text after the last dot, so settings.preferences_pb and
                // a.b.preferences_pb pass. A name with no dot, such as settings, yields an empty
                // extension and fails, as does a name ending in a dot.
                int dotIndex = name.lastIndexOf('.');
                String extension = "";
                if (dotIndex != -1) {
                    extension = name.substring(dotIndex + 1, name.length());
                    Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
                }

                CharSequence extensionText = extension;
                String requiredExtension = "preferences_pb";
                if (extensionText.equals(requiredExtension)) {
                    return file;
                } else {
                    throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: " + requiredExtension).toString());
                }
        }
    }
}
