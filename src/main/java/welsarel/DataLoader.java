package welsarel;

/** The loader a TransferListener is told about; its users call nothing on it. */
public interface DataLoader {
}
