/*
 * Holds one cache entry: the JSON text and the position key it is stored and looked up under.
 */
package cn.galvalix.sdk.networks.business.cache;

public class CacheInfo {
	private String jsonData;
	private String positionKey;
	public String getPositionKey() {
		return positionKey;
	}
	public String getJsonData() {
		return jsonData;
	}
	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
	public void setPositionKey(String positionKey) {
		this.positionKey = positionKey;
	}
}
