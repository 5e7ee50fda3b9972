/*
 * Sends form-style HTTP requests through one Apache DefaultHttpClient, built by the constructor,
 * and turns unaccepted status codes into typed exceptions. request builds either a UTF-8 form POST
 * or a GET/DELETE with the parameters in the URL. It copies the stored headers onto the request,
 * executes it, and passes the status to checkStatus before returning the wrapped response.
 * checkStatus picks an ApiException subclass for each status and prefixes its message with the
 * describeStatus text. The client and the header map are shared by every call on an instance.
 */
package com.quamefen.android.net.client;

import android.util.Log;

import com.quamefen.android.net.exception.ApiException;
import com.quamefen.android.net.exception.ClientException;
import com.quamefen.android.net.exception.ForbiddenException;
import com.quamefen.android.net.exception.ServerException;
import com.quamefen.android.net.exception.UnauthorizedException;
import com.quamefen.android.utils.EmptyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public class HttpClientHelper {

	/**
	 * Defaults merged into POST parameters; a key the caller already supplies keeps the caller's
	 * value.
	 */
	private Map<String, Object> commonParams;
	
	/**
	 * Header names mapped to a value or a List of values, each sent as its String.valueOf text.
	 */
	private Map<String , Object> headers = new HashMap<>();
	
	/**
	 * Returns the code, a colon and a fixed text, e.g. 502 gives "502:Server is down or being
	 * upgraded."; unlisted codes get empty text.
	 */
	private static String describeStatus(int statusCode){
		String result = null;
		switch (statusCode) {
		case 304:
			break;
		case 400:
			result = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
			break;
		case 401:
			result = "Authentication credentials were missing or incorrect.";
			break;
		case 403:
			result = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
			break;
		case 404:
			result = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
			break;
		case 406:
			result = "Returned by the Search API when an invalid format is specified in the request.";
			break;
		case 500:
			result = "Something is broken.  Please post to the group so the webmaster team can investigate.";
			break;
		case 502:
			result = "Server is down or being upgraded.";
			break;
		case 503:
			result = "Service Unavailable: The servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
			break;
		default:
			result = "";
			break;
		}
		return new StringBuilder().append(statusCode).append(":").append(result).toString();
	}
	
	
	public HttpClientHelper() {
		initClient();
	}
	
	private DefaultHttpClient client ;
	
	public HttpResult post(String url ,  Map<String ,Object> params ){
		return request( url,params, "POST");
	}

	@SneakyThrows
	public HttpResult request(String url, Map<String, Object> params,String method) {
		HttpUriRequest req =	buildRequest(url, params ,method);
		
		if(EmptyUtils.isMapNotEmpty(headers)){
			for(String key : headers.keySet()){
				Object value = headers.get(key);
				if(value instanceof List<?> ){
					List<?> values = (List<?>) value;
					for(Object vobj : values){
						req.setHeader(key, String.valueOf(vobj));
					}
				}else{
					req.setHeader( key ,String.valueOf(value));
				}
			}
		}
		
		HttpResponse res = null;
		try {
			res = client.execute(req);
			// Built before the check because checkStatus reads the response body from it for error
			// messages.
			HttpResult resWrapper = new HttpResult(res);
			if (null != res) {
				int sc = res.getStatusLine().getStatusCode();
				checkStatus(sc, resWrapper);
			} else {
				Log.e("HttpClient", "HttpHttpResponse is null!");
			}
			return resWrapper;
		} catch (ClientProtocolException e) {
			Log.e("HttpClient", e.getMessage(), e);
			throw new ClientException(e.getMessage(), e);
		}
	}
	
	
	public DefaultHttpClient getClient() {
		return client;
	}

	/**
	 * Returns for 200, 201, 202 and 304 and throws otherwise. Messages for 400, 401, 404, 406 and
	 * unlisted codes append the body after a newline. 403, 500, 502 and 503 carry only the
	 * description, e.g. "503:Service Unavailable..." followed by a newline.
	 */
	protected void checkStatus(int statusCode,HttpResult res) throws ApiException{
		ApiException te = null;
		
		StringBuilder str = new StringBuilder(describeStatus(statusCode)).append("\n");
		
		switch (statusCode) {
			case 200:
			case 201:
			case 202:
			case 304:
				return;
			case 400:
			case 404:
			case 406:
				te = new ApiException(str.append(res.getBody()).toString(), statusCode);
				break;
			case 401:
				te = new UnauthorizedException(str.append(res.getBody()).toString(), statusCode);
				break;
			case 403:
				te = new ForbiddenException(str.toString(), statusCode);
				break;
			case 500:
			case 502:
			case 503:
				te = new ServerException(str.toString(), statusCode);
				break;
			default:
				te = new ApiException(str.append(res.getBody()).toString(), statusCode);
				break;
		}
		
		throw te;
	}
	
	/**
	 * Any method other than POST, ignoring case, takes the URL path. For POST, commonParams keys
	 * absent from params are written into the caller's map itself. Each List value yields one pair
	 * per element, so {ids=[1,2]} encodes as ids=1&ids=2.
	 */
	@SneakyThrows
	protected HttpUriRequest buildRequest(String url, Map<String, Object> params,String method) {
		HttpUriRequest request = null;
		if(params == null){ params = new HashMap<>();}
		if (method.equalsIgnoreCase("POST")) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
			if(EmptyUtils.isMapNotEmpty(commonParams)){
				for( String key : commonParams.keySet()){					
					if( ! params.containsKey(key)){
						params.put(key, commonParams.get(key));
					}
				}
			}
			
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if(value instanceof List<?> ){
					List<?> values = (List<?>) value;
					for(Object vobj : values){
						nvps.add(new BasicNameValuePair(key, String.valueOf(vobj)));
					}
				}else{
					nvps.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
				}
			}

			UrlEncodedFormEntity entity = null;
			try {
				entity = new UrlEncodedFormEntity(nvps, "UTF-8");
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
				request = post;
			} catch (UnsupportedEncodingException e) {
				Log.e("HttpClient", e.getMessage(), e);
				throw new ClientException(e.getMessage(), e);
			}

		} else {
			request = executeGet(url, params, method);
		}
		return request;
	}
	
	/**
	 * Sets at most 5 connections, HTTP/1.1 with UTF-8 content, 30-second connect and read timeouts
	 * and an 8192-byte socket buffer. Because redirects are not followed, a 3xx other than 304
	 * reaches checkStatus and throws ApiException.
	 */
	protected void initClient(){
		BasicHttpParams params = new BasicHttpParams(); 
		
		ConnManagerParams.setMaxTotalConnections(params, 5);// 最大连接数
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		
		// Don't handle redirects -- return them to the caller.
		HttpClientParams.setRedirecting(params, false);

		client = new DefaultHttpClient( params); 
		
	}

	// 构建 GET 或 DELETE 请求，参数拼接在 URL 上
	private HttpUriRequest executeGet(String url, Map<String, Object> params,String method) throws ClientException {
		{
			HttpUriRequest request = null;
			
			// A "?" is added only when absent, and each pair is then appended with a leading "&",
			// so "/list" with {page=2} becomes "/list?&page=2". Values are UTF-8 URL-encoded; keys
			// are appended as given.
			if (url.indexOf("?") < 0) {
				url += "?" ;
			}
			try {
				for (String key : params.keySet()) {
					Object value = params.get(key);
					if(value instanceof List<?> ){
						List<?> values = (List<?>) value;
						for(Object vobj : values){
							url +=  "&" + key + "=" + URLEncoder.encode(String.valueOf(vobj), "UTF-8");
						}
					}else{
						url += "&" + key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
					}
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("HttpClient", e.getMessage(), e);
				throw new ClientException(e.getMessage(), e);
			}
			
			// Only DELETE, ignoring case, differs; any other method name becomes a GET.
			if(method.equalsIgnoreCase("DELETE")){
				request = new HttpDelete(url);
			}else{
				request = new HttpGet(url);
			}
			return request;
		}
	}
}
