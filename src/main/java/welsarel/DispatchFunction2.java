/*
 * A no-argument function whose invoke() picks one of six bodies by caseId and casts the shared
 * target to the type that case expects. A caseId paired with the wrong target type fails with
 * ClassCastException. The cases build serializer descriptors, copy a handshake's peer certificates
 * into a list, or compute a hash code. The last case resolves a DataStore file and records its
 * absolute path in a shared set guarded by a lock.
 */
package welsarel;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Set;

public final class DispatchFunction2 extends KotlinLambda implements VoidFunction {
    public final int caseId;
    public final Object target;

    public DispatchFunction2(Object target, int caseId) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return EventProcessor.buildDescriptor("kotlin.Unit", StructureKinds.objectKind, new ElementDescriptor[0], new BuilderAction(((SingletonSerializer) target), 3));
            case 1:
                PropertyRef polymorphicSerializer = (PropertyRef) this.target;
                SourceWrapper descriptor = EventProcessor.buildDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKinds.open, new ElementDescriptor[0], new BuilderAction(polymorphicSerializer, 5));
                // The polymorphic descriptor is paired with the serializer's base class.
                return new DirectSource(descriptor, polymorphicSerializer.baseClass);
            case 2:
                LazyValue handshake = ((SessionHandshake) this.target).peerCertificates;
                KotlinIntrinsics.checkNotNull(handshake);
                Iterable iterable = (Iterable)handshake.getValue();
                // The list is presized from the iterable's size, with 10 as the fallback hint.
                ArrayList arrayList = new ArrayList(CollectionSizer.collectionSizeOrDefault(iterable, 10));
                for (Object o: iterable) {
                    // Every element must be an X509Certificate, or the cast throws.
                    arrayList.add((X509Certificate)o);
                }
                return arrayList;
            case 3:
                Object view = Checks.forActivity((ComponentActivity)this.target);
                return view;
            case 4:
                SourceWrapper serializer = (SourceWrapper) this.target;
                return Lazies.hashCodeOf(serializer, serializer.typeParameters);
            default:
                // produceFile is called on every invocation, so the file is resolved fresh each
                // time.
                File file = (File) ((SuspendFlow) this.target).produceFile.invoke();
                // The absolute path is the key, so two File objects that spell the same location
                // differently still collide.
                String absolutePath = file.getAbsolutePath();
                // Holding the shared lock makes the contains check and the add one step, so two
                // threads cannot both register the same path.
                synchronized (SuspendFlow.activeFilesLock) {
                    Set activeFiles = SuspendFlow.activeFiles;
                    // A second registration of an already-active path fails instead of silently
                    // sharing the file.
                    if (activeFiles.contains(absolutePath)) {
                        throw new IllegalStateException(
                                "There are multiple DataStores active for the same file: " + file + ". You should either " +
                                        "maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                                        "active on the same file (by confirming that the scope is cancelled).".toString());
                    } else {
                        KotlinIntrinsics.checkNotNullExpressionValue(absolutePath, "it");
                        activeFiles.add(absolutePath);
                    }
                }
                return file;
        }
    }
}
