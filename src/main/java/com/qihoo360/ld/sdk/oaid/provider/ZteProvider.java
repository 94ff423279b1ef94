/*
 * Builds ZteStrategyFactory with the stored context, picks the first ZteStrategy in its providers
 * list whose isSupported returns true, and sends getOaid requests to that strategy. The selection
 * happens only in isSupported and is cached, so calling getOaid before isSupported reports error
 * 103. Neither method checks the context for null.
 */
package com.qihoo360.ld.sdk.oaid.provider;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.core.OaidCallback;
import com.qihoo360.ld.sdk.oaid.core.OaidException;
import com.qihoo360.ld.sdk.oaid.core.OaidProvider;
import com.qihoo360.ld.sdk.oaid.provider.zte.ZteStrategy;
import com.qihoo360.ld.sdk.oaid.provider.zte.ZteStrategyFactory;
import com.qihoo360.ld.sdk.oaid.util.OaidLog;

/**
 * 中兴
 */
@SuppressWarnings("AndroidTabs")
public final class ZteProvider implements OaidProvider {

	private Context context;

	private ZteStrategy strategy = null;
	private Boolean supported = null;

	public ZteProvider(Context context) {
		this.context = context;
	}

	@Override
	public final void getOaid(final OaidCallback callback) {

		if (strategy != null) {
			strategy.requestOaid(callback);
		} else {
			callback.onError(103, new OaidException("not has Strategy"));
		}
	}

	@Override
	public boolean isSupported() {
		if (supported != null) {
			return supported;
		}
		ZteStrategyFactory strategyFactory = new ZteStrategyFactory(context);
		// Reset so that a search with no match leaves the strategy null and the cached verdict
		// false.
		strategy = null;

		for (ZteStrategy g : strategyFactory.providers) {
			if (g.isSupported()) {
				strategy = g;
				break;
			}
		}
		OaidLog.debug("ZteProvider"," strategy: " + strategy);
		return supported = strategy != null;
	}
}
