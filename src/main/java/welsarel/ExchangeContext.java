package welsarel;

/** The data of one exchange, as ExchangeListener's callbacks take it. */
public class ExchangeContext {
}
