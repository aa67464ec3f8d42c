/*
 * Sends HTTP requests in two ways. post builds a query string from a parameter map and appends it
 * to the address from ServerRoot.rewrite. It then queues a Volley POST, whose response string or
 * error goes to a NetworkListener; init must run first because it creates the shared RequestQueue.
 * postFile uploads files as multipart/form-data over HttpURLConnection on the calling thread and
 * parses a 200 reply into an MKBaseDataResponse. It posts the outcome to handler, which calls the
 * MKBusinessListener carried in the message on the handler's own thread.
 */
package cn.galvalix.sdk.networks.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.galvalix.sdk.networks.jsonUtils.JSONModel;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import cn.galvalix.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 
 * 网络请求
 *
 */
public class MKNetwork {
	/**
	 * One shared instance, created on the first getInstance call; its handler binds to that caller
	 * thread's Looper.
	 */
	private static MKNetwork mInstance = null;
	/**
	 * Static, so every caller shares one queue; it stays null until init runs.
	 */
	private static RequestQueue mRequestQueue;
	protected Context appContext;

	public static MKNetwork getInstance() {
		if (mInstance == null) {
			mInstance = new MKNetwork();
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/**
	 * Calling init again replaces the queue for all later posts.
	 */
	public void init(Context context) {
		appContext = context;
		mRequestQueue = Volley.newRequestQueue(appContext);
	}

	public interface NetworkListener {
		void onSuccess(String jsonString);
		void onError();
	}

	public interface FromCacheListener {
		void onSuccess(String jsonString);
		void onError();
	}
	
	/**
	 * 使用volley框架的post方法
	 * @param postUrl
	 * @param params
	 * @param listener
	 */
	public void post(final String postUrl, Map<String, Object> params,
			final NetworkListener listener) {
		// With no listener nobody can receive the result, so no request is sent.
		if (listener == null) {
			return;
		}
		String jsonParam = null;
		// The base always ends in "?", so with null or empty params the request goes to
		// rewrite(postUrl) + "?" alone.
		String _s_jsonParam = ServerRoot.rewrite(postUrl) + "?";
		int i = 0;
		Map<String, Object> param = params;

		// Example: params {id=7, q=a b} iterated in that order give rewrite(postUrl) +
		// "?id=7&q=a+b"; keys are written as they are and values are URL-encoded as UTF-8.
		if (null != param && param.size() > 0) {
			StringBuilder jsonStr = new StringBuilder(_s_jsonParam);
			List<String> keys = new ArrayList<String>(param.keySet());
			for (i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				Object value = param.get(key);
				// Entries with a null value are left out of the query string.
				if (null != value) {
					if (i > 0) {
						jsonStr.append("&");
					}
					try {
						jsonStr.append(key + "="
								+ URLEncoder.encode(String.valueOf(value), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						// UTF-8 is a standard charset, so this unencoded fallback is not expected
						// to run.
						jsonStr.append(key + "=" + value);
					} catch (Exception e) {
					}
				}
			}
			jsonParam = jsonStr.toString();
		}
		if (jsonParam != null) {
			Log.d("http", jsonParam);
			_s_jsonParam = jsonParam;
		}

		final String requestUrl = _s_jsonParam;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtils.i("response---->", requestUrl + " = " + response);
						listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The error is logged only when the Volley error carries a message;
						// the listener is told of every error.
						if (error.getMessage() != null) {
							LogUtils.i("http volley error: ", requestUrl
									+ "=" + error.getMessage());
						}
						listener.onError();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				headers.put("Charset", "utf-8");
				return headers;
			}
		};
		// Volley sends the request asynchronously, so post returns at once.
		mRequestQueue.add(stringRequest);
	}

	/**
	 * 上传文件（multipart/form-data）
	 * @param postImageUrl
	 * @param imageParams
	 * @param mkListener
	 * @throws Exception
	 */
	public void postFile(String postImageUrl,
			List<Map<String, File>> imageParams,
			MKBusinessListener mkListener)
			throws Exception {
		// The listener is also kept in a field; each result message carries its own listener.
		this.mkListener=mkListener;
		// A random UUID serves as the multipart boundary, so it is unlikely to appear inside file
		// bytes.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		DataOutputStream outStream = null;
		HttpURLConnection conn = null;

		try {
			URL url = new URL(ServerRoot.rewrite(postImageUrl));
			conn = (HttpURLConnection) url.openConnection();
			// Reads wait up to 80 seconds; no connect timeout is set here.
			conn.setReadTimeout(80 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			String timeStamp = String.valueOf(System.currentTimeMillis() / 60);
			String sign = "/open/file/upload/image" + timeStamp
					+ "brainhealth";
			conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("timeStamp", timeStamp);
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);
			outStream = new DataOutputStream(conn.getOutputStream());
			if (imageParams != null) {
				for (int i = 0; i < imageParams.size(); i++) {
					// Each map entry becomes one part named Filedata with the file's own name; the
					// map key is not written.
					for (Map.Entry<String, File> imageEntry : imageParams.get(i)
							.entrySet()) {
						String item = "Content-Disposition: form-data; name=\"Filedata\"; filename=\""
								+ imageEntry.getValue().getName() + "\"" + LINE_END;
						// Part header: --BOUNDARY CRLF, the Content-Disposition line ending in
						// CRLF, then a blank CRLF before the file bytes.
						outStream.write((PREFIX + BOUNDARY + LINE_END + item + LINE_END).getBytes());

						// A missing or unreadable file throws and aborts the whole upload; the
						// finally still closes the file stream.
						InputStream is = new FileInputStream(imageEntry.getValue());
						try {
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								outStream.write(buffer, 0, len);
							}
						} finally {
							is.close();
						}
						outStream.write(LINE_END.getBytes());
					}
				}
			}
			outStream.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
			// The body must be complete and closed before getResponseCode sends the request and
			// waits for the reply.
			outStream.flush();
			outStream.close();

			StringBuilder jsonStr = new StringBuilder();
			// Only status 200 counts as success; any other code sends an error message with no
			// data.
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				String encoding = conn.getContentEncoding();
				if ("gzip".equalsIgnoreCase(encoding)) {
					inStream = new GZIPInputStream(inStream);
				} else if ("deflate".equalsIgnoreCase(encoding)) {
					inStream = new InflaterInputStream(inStream);
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int b;
				while ((b = inStream.read()) != -1) {
					// The bytes are collected and decoded as UTF-8 afterwards.
					bytes.write(b);
				}
				jsonStr.append(new String(bytes.toByteArray(), "UTF-8"));
				// The success message holds error "0" and the parsed response under "data", with
				// the listener in obj.
				Message message=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("error", "0");
				bundle.putSerializable("data", JSONModel.parseModel(jsonStr.toString(),
						MKBaseDataResponse.class));
				message.setData(bundle);
				message.obj=mkListener;
				handler.sendMessage(message);
				inStream.close();
			}else{
				Message message=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("error", "1");
				message.setData(bundle);
				message.obj=mkListener;
				handler.sendMessage(message);
			}
		} finally {
			// Disconnect runs whether the upload succeeds or throws; exceptions reach the caller
			// and no message is sent for them.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	/**
	 * handleMessage runs on the Looper thread of whoever created the instance, not on the upload
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message message) {
			Bundle bundle=message.getData();
			MKBusinessListener listener=(MKBusinessListener)message.obj;
			// An error value of "0" calls onSuccess with the stored response; any other value
			// calls onError.
			if (bundle!=null) {
				String errString=bundle.getString("error");
				if (errString.equals("0")) {
					MKBaseDataResponse baseDataResponse=(MKBaseDataResponse)bundle.get("data");
					listener.onSuccess(baseDataResponse);
				}else {
					listener.onError();
				}
			}
		}
	};
	private MKBusinessListener mkListener;
	

}
