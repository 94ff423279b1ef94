package welsarel;

/** Timeline tag of an EventTicket; its users only compare it. */
public abstract class Timeline {
}
