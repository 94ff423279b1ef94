/*
 * Callbacks for the stages of an exchange. Each receives an int, an EventKey and an
 * ExchangeContext. Every method except onStart also receives the request, and onFailure adds the
 * IOException and a boolean.
 */
package welsarel;

import java.io.IOException;

public interface ExchangeListener {
    void onEnd(int i, EventKey eventKey, ExchangeRequest exchangeRequest, ExchangeContext exchangeContext);

    void onFailure(int i, EventKey eventKey, ExchangeRequest exchangeRequest, ExchangeContext exchangeContext, IOException iOException, boolean z);

    void onInfo(int i, EventKey eventKey, ExchangeRequest exchangeRequest, ExchangeContext exchangeContext);

    void onRequest(int i, EventKey eventKey, ExchangeRequest exchangeRequest, ExchangeContext exchangeContext);

    void onStart(int i, EventKey eventKey, ExchangeContext exchangeContext);
}
