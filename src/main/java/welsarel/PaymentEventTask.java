/*
 * Reports a payment or an order event to QHStatAgent when the task executes. kind picks the event:
 * 0 sends "$on_pay" using the payload as the parameter map, and any other value sends "$order"
 * with a fresh map. itemOrCurrency and payload are read differently in each case.
 */
package welsarel;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.DeviceWaitTask;

import java.io.Serializable;
import java.util.HashMap;

public final class PaymentEventTask extends DeviceWaitTask {

    public final int kind;

    public final String itemOrCurrency;
    public final Serializable payload;
    public final double amount;
    public final Context context;

    public PaymentEventTask(String itemOrCurrency, Serializable payload, double amount, Context context, int kind) {
        super(false);
        this.kind = kind;
        this.itemOrCurrency = itemOrCurrency;
        this.payload = payload;
        this.amount = amount;
        this.context = context;
    }

    @Override
    public final void execute() {
        switch(this.kind) {
            case 0: {
                // For kind 0 the payload must be a HashMap; it is filled in place, so the caller's
                // own map gains the item and amount entries.
                HashMap params = (HashMap)this.payload;
                String item = this.itemOrCurrency;
                // A null or empty item is left out of the map instead of being sent as an empty
                // value.
                if (!TextUtils.isEmpty(item)) {
                    params.put("item", item);
                }

                params.put("amount", this.amount);
                QHStatAgent.onEvent(this.context, "$on_pay", params);
                break;
            }
            default: {
                // Here itemOrCurrency is the transaction id and the payload must be the currency
                // string; a payload of another type throws ClassCastException.
                HashMap params = new HashMap();
                params.put("$transactionId", this.itemOrCurrency);
                params.put("$currenyType", (String)this.payload);
                params.put("$currencyAmount", this.amount);
                QHStatAgent.onEvent(this.context, "$order", params);
            }
        }

    }
}
