package welsarel;

/** The request of one exchange, as ExchangeListener's callbacks take it. */
public class ExchangeRequest {
}
