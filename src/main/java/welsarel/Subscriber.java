package welsarel;

/** A party told of new sessions; a Dependency holds the one registered beside its mutex. */
public interface Subscriber {
}
