/*
 * Sends a form-encoded POST or a JSON-string PUT with a new Apache HttpClient per call. The last
 * response, its entity, the body text and the status code are kept in fields read through the
 * getters. Every request first resets those fields, so they describe only the latest call, and one
 * instance holds one response at a time.
 */
package it.belnodex.app;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RESTUtils {
	private HttpResponse response;
	private HttpEntity entity;
	private String responseBody;
	private int responseStatusCode;

	/**
	 * Blocks until the server answers. An IOException is printed and leaves the status at -1 and
	 * the body null. The body is read only when the entity is streaming, so a non-streaming entity
	 * leaves responseBody null even with a valid status.
	 */
	public void httpPostExecute(String request, List<NameValuePair> nameValuePairs) {
		initRequest();
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(request);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			response = client.execute(httpPost);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (response != null) {
			entity = response.getEntity();
			if ((entity != null) && entity.isStreaming()) {
				try {
					responseBody = EntityUtils.toString(entity);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (response != null) {
			responseStatusCode = response.getStatusLine().getStatusCode();
		}
	}

	/**
	 * Sends jsonRow.toString() encoded as UTF-8; unlike the POST, the body is read from any
	 * non-null entity.
	 */
	public void httpPutExecute(String request, JSONObject jsonRow) {
		initRequest();
		HttpClient client = new DefaultHttpClient();
		HttpPut httpPut = new HttpPut(request);
		try {
			httpPut.setEntity(new StringEntity(jsonRow.toString(), HTTP.UTF_8));
			response = client.execute(httpPut);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (response != null) {
			entity = response.getEntity();
			if (entity != null) {
				try {
					responseBody = EntityUtils.toString(entity);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (response != null) {
			responseStatusCode = response.getStatusLine().getStatusCode();
		}
	}

	public String getBody() {
		return responseBody;
	}

	public HttpResponse getResponse() {
		return response;
	}

	public HttpEntity getEntity() {
		return entity;
	}

	/**
	 * -1 means no response arrived; the status is set even when reading the body failed.
	 */
	public int getResponseStatusCode() {
		return responseStatusCode;
	}

	/**
	 * Returns "" when the field is absent or the body is no JSON object. A null responseBody throws
	 * NullPointerException, so call only after a request that returned a body.
	 */
	public String getResponseJSONField(String field) {
		JSONObject jsonObject = new JSONObject();
		String fieldResult = "";
		try {
			jsonObject = new JSONObject(responseBody.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			fieldResult = jsonObject.getString(field);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fieldResult;
	}

	/**
	 * Expects a JSON array whose first element holds "message"; returns "" when that field is
	 * absent or the body is no such array.
	 */
	public CharSequence getResponseErrorMessage() {
		JSONArray jsonArray = null;
		JSONObject jsonObject = new JSONObject();
		String fieldResult = "";

		try {
			jsonArray = new JSONArray(responseBody.toString());
			jsonObject = new JSONObject(jsonArray.getJSONObject(0).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			fieldResult = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fieldResult;
	}

	/**
	 * Runs at the start of each request so values from an earlier call never carry into this one;
	 * -1 is the status reported when no response is received.
	 */
	private void initRequest() {
		response = null;
		entity = null;
		responseBody = null;
		responseStatusCode = -1;
	}
}
