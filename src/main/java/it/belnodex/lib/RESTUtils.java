/*
 * Runs blocking HTTP requests, with a new DefaultHttpClient for each call, and keeps the last
 * response in instance fields for the getters. Each execute method first clears the previous
 * result through initRequest, then sends a form-encoded POST or a JSON PUT, reads the body as a
 * string and records the status code. I/O and parse failures are printed and swallowed, so callers
 * detect failure through a status of -1 or a null body. The JSON helpers parse that stored body,
 * so they must be called after an execute call.
 */
package it.belnodex.lib;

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

    private HttpEntity entity;
    private HttpResponse response;
    private String responseBody;
    private int responseStatusCode;
    
    public void httpPostExecute(String url, List<NameValuePair> arguments){
        // Clearing first keeps a failed request from leaving the previous call's response visible
        // through the getters.
        initRequest();
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        try {
            // Arguments are URL-encoded in UTF-8; for example, name "q" with value "a b" is sent
            // as q=a+b.
            httppost.setEntity(new UrlEncodedFormEntity(arguments, HTTP.UTF_8));
            this.response = httpclient.execute(httppost);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (this.response != null) {
            this.entity = this.response.getEntity();

            // Only a streaming entity is read; otherwise the body stays null even though a
            // response arrived.
            if (this.entity != null && this.entity.isStreaming()) {
                try {
                    this.responseBody = EntityUtils.toString(this.entity);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // The status code is set only when a response arrived, so it stays -1 after a network
        // failure.
        if(this.response != null){
            this.responseStatusCode = this.response.getStatusLine().getStatusCode();
        }
    }
    
    public void httpPutExecute(String url, JSONObject jsonRow){
        initRequest();
        HttpClient httpclient = new DefaultHttpClient();
        HttpPut httpPut = new HttpPut(url);

        try {
            // The JSON object is sent as its string form, encoded as UTF-8.
            httpPut.setEntity(new StringEntity(jsonRow.toString(), HTTP.UTF_8));
            this.response = httpclient.execute(httpPut);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (this.response != null) {

            this.entity = this.response.getEntity();

            // Unlike the POST path, any non-null entity is read here, whether or not it is
            // streaming.
            if (this.entity != null) {
                try {
                    this.responseBody = EntityUtils.toString(this.entity);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        if(this.response != null){
            this.responseStatusCode = this.response.getStatusLine().getStatusCode();
        }
    }

    public String getBody() {
        return this.responseBody;
    }
    
    public HttpResponse getResponse(){
    	return this.response;
    }
    
    public HttpEntity getEntity(){
    	return this.entity;
    }

    public int getResponseStatusCode() {
        return this.responseStatusCode;
    }

    /**
     * Needs a body from an earlier request. A missing field, or a body that is no JSON object, gives "".
     */
    public String getResponseJSONField(String field) {
        // Starting from an empty object means a body that fails to parse makes getString throw,
        // which leaves the result as "". For example, body {"id":"7"} with field "id" returns "7".
        JSONObject objJSON = new JSONObject();
        String jsonString = "";
        try {
            objJSON = new JSONObject(this.responseBody.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonString = objJSON.getString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Expects the body to be a JSON array whose first element has a "message" field. If that field
     * is missing, or the body is no such array, the result is "".
     */
    public CharSequence getResponseErrorMessage() {
        JSONObject objJSON = new JSONObject();
        String jsonString = "";
        try {
            // For example, body [{"message":"Bad input"}] yields "Bad input". An empty array []
            // makes getJSONObject(0) throw, so the result is "".
            JSONArray jsonArray = new JSONArray(this.responseBody.toString());
            objJSON = new JSONObject(jsonArray.getJSONObject(0).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonString = objJSON.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    private void initRequest() {
        this.response = null;
        this.entity = null;
        this.responseBody = null;
        // -1 marks "no response yet", since real HTTP status codes are positive.
        this.responseStatusCode = -1;
    }

}
