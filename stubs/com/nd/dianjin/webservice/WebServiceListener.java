// Stand-in for the coin / offer-wall SDK, which no registry serves: see stubs/com/nd/dianjin/DianJinPlatform.java.
package com.nd.dianjin.webservice;

public interface WebServiceListener<T> {

	void onResponse(int code, T value);
}
