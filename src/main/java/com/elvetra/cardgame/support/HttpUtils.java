/*
 * Fetches a URL with an HTTP GET and returns the body as text, with a newline after every line, or
 * null when the request fails or the response has no body.
 */
package com.elvetra.cardgame.support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.elvetra.cardgame.common.log.Log2;

/**
 * Utility class for Http related methods.
 */
public class HttpUtils {

  /**
   * Connects to an HTTP URL and returns the lines as a single string.
   */
  public static String fetchUrl(String urlString) {
    HttpClient client = new DefaultHttpClient();
    HttpGet getRequest = new HttpGet(urlString);

    // Any exception is swallowed into the null result; the connection manager is shut down in
    // every case, so each call uses a fresh client.
    try {
       HttpResponse getResponse = client.execute(getRequest);
       HttpEntity getResponseEntity = getResponse.getEntity();
       if (getResponseEntity != null) {
         InputStream inputStream = getResponseEntity.getContent();
         try {
           return readStream(inputStream);
         } finally {
           inputStream.close();
         }
       }
     } catch (Exception ex) {
     } finally {
       client.getConnectionManager().shutdown();
     }
    return null;
  }

  private static String readStream(InputStream stream) {
    String read = null;
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    StringBuilder sb = new StringBuilder();
    try {
      // readLine strips line endings, and each line, the last one included, gets a newline
      // appended.
      while((read = reader.readLine()) != null) {
          sb.append(read + "\n");
      }
    } catch(IOException ex) {
       // On a read error the text read so far is still returned.
       Log2.errorTrace("Http", "Problem", ex);
    } finally {
       try { stream.close(); } catch (IOException ex) {
           Log2.errorTrace("Http", "Problem", ex);
       }
    }
    return sb.toString();
  }


}
