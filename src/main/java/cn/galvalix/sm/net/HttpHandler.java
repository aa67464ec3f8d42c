/*
 * Posts form-encoded parameters on a new background thread and reports the result to an Android
 * Handler as a Message. A 200 response gives the caller's code as what and the body string as obj;
 * any other status or an exception gives NET_ERROR. The map overload of httpPost converts to a
 * list and calls the list version, which appends a language parameter; httpPostNoVersion posts the
 * list unchanged. Every URL passes through ServerRoot.rewrite before use.
 */
package cn.galvalix.sm.net;

import android.os.Handler;
import android.os.Message;

import cn.galvalix.sdk.networks.business.ServerRoot;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.application.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Http 请求
 * 
 */
public final class HttpHandler {

    private final static boolean isShowLog = true;

	public static final int HTTP_OK = 200;
	public static final int HTTP_ERROR = 404;
	/**
	 * Integer.MIN_VALUE does not clash with the small positive codes callers pass, such as 1 and
	 * 201 in the shop screen.
	 */
	public static final int NET_ERROR = Integer.MIN_VALUE;
	public static final int HTTP_DOWNLOAD_OK = 201;
	public static final int HTTP_DOWNLOAD_ERROR = 405;
	public final static String ImageSendFale = "Fale";
	private static final String TAG = "HttpHandler";

	public static void httpPost(final String url,
			final Map<String, String> params, final Handler handler,
			final int what) {

		List<BasicNameValuePair> listParams = new LinkedList<BasicNameValuePair>();
		// Copies the entries into a fresh list in the map's iteration order, so the language pair
		// added later does not touch the caller's map.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			listParams.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue()));
		}
		httpPost(url, listParams, handler, what);
	}

	/**
	 * Builds a query-style string for logging only; values are not URL-encoded. For example, pairs
	 * (app,x) and (client,y) give "?app=x&client=y". An empty list gives "?", and null gives null,
	 * which concatenation prints as "null".
	 */
	public static String getParams(List<BasicNameValuePair> params) {
		if (params == null)
			return null;
		StringBuilder sb = new StringBuilder();
		sb.append("?");
		int l = params.size();
		for (int i = 0; i < l; i++) {
			BasicNameValuePair p = params.get(i);

			sb.append(p.getName());
			sb.append("=");
			sb.append(p.getValue());
			// 如果不是最后一个,则添加&
			if (i != l - 1) {
				sb.append("&");
			}
		}
		return sb.toString();

	}

	/**
	 * Appends a language pair to the caller's list itself, so reusing one list for a second call
	 * sends two language pairs.
	 */
	public static void httpPost(final String url,
			final List<BasicNameValuePair> params, final Handler handler,
			final int what) {
		// do post

			params.add(new BasicNameValuePair("language", App.getPPS_Text()));

		LogUtils.e("HttpHandler", "Post Params : " + url + getParams(params));
		Runnable r = new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				// Only a placeholder: every path below sets what either to the caller's code or to
				// NET_ERROR.
				msg.what = HTTP_ERROR;
				msg.obj = null;
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(ServerRoot.rewrite(url));
				try {

					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							params, "utf-8");
					post.setEntity(entity);
					post.setHeaders(new Header[] { new BasicHeader(
							"User-Agent", "okhttp/2.5.0") });
					// The blocking execute is why the whole request runs on its own thread.
					HttpResponse response = client.execute(post);

					// Only status 200 counts as success; any other status leaves obj null.
					if (HttpStatus.SC_OK == response.getStatusLine()
							.getStatusCode()) {
						try {
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(response.getEntity()
											.getContent()));
							StringBuffer buffer = new StringBuffer("");
							String readerLine = null;

							// readLine drops line breaks, so a body of "a\nb" arrives as "ab". The
							// reader uses the platform default charset.
							while ((readerLine = reader.readLine()) != null) {
								buffer.append(readerLine);
							}
							String b = buffer.toString();
							msg.obj = b;
							msg.what = what;
							// the body may carry tokens, so only its length is logged
							LogUtils.e("HttpHandler", "Post Back : " + b.length());
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = NET_ERROR;
						}

					} else {
						LogUtils.e("HttpHandler",
								"Http Post Faile : Code = "
										+ response.getStatusLine()
												.getStatusCode());
						msg.what = NET_ERROR;
					}

				} catch (Exception e) {
					msg.what = NET_ERROR;
					LogUtils.e("HttpHandler", "Http Post  --> Exception ");
					e.printStackTrace();
				} finally {
					// Each request owns its client, and shutting it down in finally releases the
					// connection on success and on failure alike.
					client.getConnectionManager().shutdown();
				}
				// Sent from the worker thread; the handler delivers it on its own looper. Without
				// a handler the result is dropped after logging.
				if (handler != null) {
					handler.sendMessage(msg);
				} else {
					LogUtils.e("HttpHandler", "Http Post  --> handler = null ");
				}
			}
		};
		// One new thread per request, so replies to concurrent calls can arrive in any order.
		Thread t = new Thread(r);
		t.start();
	}


	/**
	 * Same flow as the list httpPost, but no language pair is added, the caller's list is left
	 * unchanged, and the outer catch logs without a stack trace.
	 */
	public static void httpPostNoVersion(final String url,
							 final List<BasicNameValuePair> params, final Handler handler,
							 final int what) {
		// do post
		LogUtils.e("HttpHandler", "Post Params : " + url + getParams(params));
		Runnable r = new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = HTTP_ERROR;
				msg.obj = null;
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(ServerRoot.rewrite(url));
				try {

					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							params, "utf-8");
					post.setEntity(entity);
					post.setHeaders(new Header[] { new BasicHeader(
							"User-Agent", "okhttp/2.5.0") });
					HttpResponse response = client.execute(post);

					if (HttpStatus.SC_OK == response.getStatusLine()
							.getStatusCode()) {
						try {
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(response.getEntity()
											.getContent()));
							StringBuffer buffer = new StringBuffer("");
							String readerLine = null;

							while ((readerLine = reader.readLine()) != null) {
								buffer.append(readerLine);
							}
							String b = buffer.toString();
							msg.obj = b;
							msg.what = what;
							// the body may carry tokens, so only its length is logged
							LogUtils.e("HttpHandler", "Post Back : " + b.length());
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = NET_ERROR;
						}

					} else {
						LogUtils.e("HttpHandler",
								"Http Post Faile : Code = "
										+ response.getStatusLine()
										.getStatusCode());
						msg.what = NET_ERROR;
					}

				} catch (Exception e) {
					msg.what = NET_ERROR;
					LogUtils.e("HttpHandler", "Http Post  --> Exception ");
				} finally {
					client.getConnectionManager().shutdown();
				}
				if (handler != null) {
					handler.sendMessage(msg);
				} else {
					LogUtils.e("HttpHandler", "Http Post  --> handler = null ");
				}
			}
		};
		Thread t = new Thread(r);
		t.start();
	}

	public final static void httpFile(final String url, final Handler handler,
			final String paramFile, final int what,
			final Map<String, String> params) {
		// Wraps the path in a File and calls the File overload.
		httpFile(url, handler, new File(paramFile), what, params);
	}

	public final static void httpFiles(final String url,
			final Handler handler, final ArrayList<String> paramFiles,
			final int what, final Map<String, String> params) {
		// The handler is used without a null check, so it must be non-null or the worker thread
		// throws.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				String b = "";
				Message msg = new Message();
				msg.what = what;
				
				LogUtils.e("HttpHandler","Files Upload Back :" + b);
				msg.obj = b;
				handler.sendMessage(msg);
			}
		};
		Thread t = new Thread(r);
		t.start();
	}

	public final static void httpFiles(final String url,
			final Handler handler, final ArrayList<String> paramFiles,
			final int what, final List<BasicNameValuePair> params) {


		// A later pair with the same name overwrites an earlier one in the map.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.size(); i++) {
			BasicNameValuePair nv = params.get(i);
			map.put(nv.getName(), nv.getValue());
		}
		Runnable r = new Runnable() {
			@Override
			public void run() {
				String b = "";
				Message msg = new Message();
				msg.what = what;
				
				LogUtils.e("HttpHandler","Files Upload Back :" + b);
				msg.obj = b;
				handler.sendMessage(msg);
			}
		};
		Thread t = new Thread(r);
		t.start();
	}

	public final static void httpFile(final String url, final Handler handler,
			final File inputFile, final int what,
			final Map<String, String> params) {
		Runnable r = new Runnable() {

			@Override
			public void run() {

				String b = "";
				Message msg = new Message();
				msg.what = what;
			
				LogUtils.e("HttpHandler","Back :" + b);
				msg.obj = b;
				handler.sendMessage(msg);

			}
		};
		Thread t = new Thread(r);
		t.start();
	}

	public final static List<BasicNameValuePair> getDefultParams() {
		// A new empty list on each call, so callers can add to it without affecting one another.
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		return params;
	}

	public final static void httpPostOnBaseUrl(final String[] functions,
			final String[] params, final Handler handler, final int what) {

		List<BasicNameValuePair> connParams = new LinkedList<BasicNameValuePair>();
		// Pairs names and values by index, so params must be at least as long as functions or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < functions.length; i++) {
			connParams
					.add(new BasicNameValuePair(functions[i], params[i]));
		}

	}

}
