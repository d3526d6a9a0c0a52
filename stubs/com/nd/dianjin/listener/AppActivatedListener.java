// Stand-in for the coin / offer-wall SDK, which no registry serves: see stubs/com/nd/dianjin/DianJinPlatform.java.
package com.nd.dianjin.listener;

public interface AppActivatedListener {

	void onAppActivatedResponse(int code, Float balance);
}
