package welsarel;

/** Target key of an EventTicket; its users only compare it. */
public abstract class EventKey {
}
