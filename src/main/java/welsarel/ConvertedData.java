package welsarel;

/** Result of a DataConverter; its users call nothing on it. */
public interface ConvertedData {
}
