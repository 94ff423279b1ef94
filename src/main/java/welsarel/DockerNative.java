/*
 * Loads its JNI library when the class is first initialized and exposes the native exploreInfo.
 */
package welsarel;

public class DockerNative {

    public static native boolean exploreInfo(DockerInfo infos);

    public static DockerInfo info;

    static {
        System.loadLibrary("docker-jni-1.5");
    }
}
