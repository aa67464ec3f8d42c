/*
 * Callbacks for a business request: failure, success, or error without data.
 */
package cn.galvalix.sdk.networks.business;

public interface MKBusinessListener {
	void onFail(MKBaseObject mkBaseResponseDto);
	void onSuccess(MKBaseObject mkBaseResponseDto);
	void onError();
}
