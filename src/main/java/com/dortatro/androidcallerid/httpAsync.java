/*
 * Runs one blocking GET on a background thread for the URL in params[0] and discards the response
 * and any exception. After a successful execute it shuts down that client's connections. The
 * task's result is always null, and onPostExecute does nothing.
 */
package com.dortatro.androidcallerid;

import android.os.AsyncTask;

import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

class httpAsync extends AsyncTask<String, Void, String> {
    @Override
    public String doInBackground(String... params) {

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(params[0]);
            httpClient.execute(httpGet);
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            // request failures are ignored
        }

        return null;
    }
    @Override
    public void onPostExecute(String result) {
    }
}
