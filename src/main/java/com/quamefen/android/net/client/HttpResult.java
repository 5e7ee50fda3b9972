/*
 * Wraps one Apache HttpResponse and reads its entity as a string on demand.
 */
package com.quamefen.android.net.client;

import android.util.Log;

import com.quamefen.android.net.exception.ClientException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpResult {
	
	private final HttpResponse response;
	
	public HttpResult(HttpResponse response){
		this.response=response;
	}
	
	@SneakyThrows
	public String getBody(){
		final String key = "JSESSIONID";
		Header[] headers = response.getHeaders(key);
		// 只记录数量，不输出会话标识本身
		Log.v("session", key + " headers: " + headers.length);
		String content = null;
		try {
			content = EntityUtils.toString(response.getEntity());
		} catch (ParseException e) {
			Log.d("http.Response",e.getMessage(), e);
			throw new ClientException(e.getMessage(), e);
		}
		return content;
	}
}
