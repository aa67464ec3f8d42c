package cn.galvalix.sdk.networks.business;

import cn.galvalix.sdk.networks.business.MKNetwork.NetworkListener;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 封装网络请求有缓存和无缓存
 *
 */
public class MKNetworkWrap {

	public static MKNetworkWrap mInstance = null;

	public static MKNetworkWrap getInstance() {
		if (mInstance == null) {
			mInstance = new MKNetworkWrap();
		}
		return mInstance;
	}

	/**
	 * 非缓存
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void post(final String url, Map<String, Object> params, final NetworkListener listener) {
		// A null url or listener quietly sends nothing.
		if (url == null || listener == null) {
			return;
		}
		MKNetwork.getInstance().post(url, params, new NetworkListener() {
			@Override
			public void onSuccess(String jsonString) {
				listener.onSuccess(jsonString);
			}
			@Override
			public void onError() {
				listener.onError();
			}
		});
	}

	/**
	 * 缓存
	 * @param url
	 * @param params
	 * @param listener
	 * @param onlyCache
	 */
	public void cachePost(final String url, Map<String, Object> params, final NetworkListener listener, final boolean onlyCache) {
		// The cached value is returned first, then the network call returns fresh data, so the
		// listener may get onSuccess twice. Each url and params pair has its own cache entry.
		final String cacheKey = url + params;
		String cache = SPUtils.getString(cacheKey);
		if (cache != null && listener != null) {
			listener.onSuccess(cache);
		}

		// When onlyCache is true, no request is made and nothing is reported if the cache is
		// empty.
		if (!onlyCache) {
			post(url, params, new NetworkListener() {

				@Override
				public void onError() {
					if (listener != null) {
						listener.onError();
					}
				}

				@Override
				public void onSuccess(String jsonString) {
					if (jsonString != null) {
						LogUtils.i("cachePost-->" + "https://api.example/" + url
								+ "\n" + "jsonParam = " + jsonString.toString());
						SPUtils.putString(cacheKey, jsonString.toString());
						if (listener != null) {
							listener.onSuccess(jsonString);
						}
					}
				}
			});
		}
	}

	/**
	 * map转json
	 * @param map
	 * @return
	 */
	public static String hashMapToJson(Map map) {
		StringBuffer json = new StringBuffer("{");

		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object value = entry.getValue();

			// Values are wrapped in single quotes and not escaped, so the output is not strict
			// JSON.
			json.append("'" + key + "':" + "'" + value + "',");
		}
		// An empty map has no trailing comma to strip, so the brace is kept as is.
		int lastComma = json.lastIndexOf(",");
		String newString = lastComma < 0 ? json.toString() : json.substring(0, lastComma);
		newString = newString + "}";
		return newString;
	}
}
