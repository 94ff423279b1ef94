package welsarel;

/** The record that the native DockerNative.exploreInfo fills. */
public class DockerInfo {
}
