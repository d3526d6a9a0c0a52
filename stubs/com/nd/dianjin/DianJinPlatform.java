// Stand-in for the coin / offer-wall SDK (an ad service that no registry serves), not the SDK
// itself. It keeps the balance in memory, starts unpaid at 0 and never pays by itself: its offer
// wall offers nothing, and only a test's own call to award adds coins.
package com.nd.dianjin;

import android.content.Context;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {

	public enum Oriention { SENSOR }

	public static final int SUCCESS = 0;
	public static final int BALANCE_NOT_ENOUGH = 1;
	public static final int APP_ACTIVATED = 7;

	private static float balance = 0;
	private static AppActivatedListener appActivatedListener;

	public static void initialize(Context context, int appId, String appKey) {
	}

	public static void destroy() {
		appActivatedListener = null;
	}

	public static void setAppActivatedListener(AppActivatedListener listener) {
		appActivatedListener = listener;
	}

	public static void getBalance(Context context, WebServiceListener<Float> listener) {
		listener.onResponse(SUCCESS, balance);
	}

	public static void consume(Context context, Float amount, WebServiceListener<Integer> listener) {
		if (amount > balance) {
			listener.onResponse(BALANCE_NOT_ENOUGH, null);
			return;
		}
		balance -= amount;
		listener.onResponse(SUCCESS, Math.round(balance));
	}

	public static void showOfferWall(Context context, Oriention orientation) {
	}

	/** For tests only: coins for an activated offer, reported as the platform reports them. */
	public static void award(float amount) {
		balance += amount;
		if (appActivatedListener != null) {
			appActivatedListener.onAppActivatedResponse(APP_ACTIVATED, balance);
		}
	}
}
