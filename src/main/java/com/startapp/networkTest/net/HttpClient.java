/*
 * Performs a blocking HTTP request and returns its status and UTF-8 body. The connection uses
 * 10-second connect and read timeouts and is disconnected in finally, whether the read succeeds or
 * throws.
 */
package com.startapp.networkTest.net;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests over HttpURLConnection.
 */
public class HttpClient {

    public enum RequestMethod {
        GET
    }

    /**
     * @throws IOException when the server cannot be reached or answers with an error status
     */
    public static HttpResponse request(RequestMethod method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            StringBuilder body = new StringBuilder();
            // getInputStream throws IOException on a 4xx or 5xx status, so an error answer never
            // reaches the response object.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                char[] buffer = new char[4096];
                // Reads in 4096-char chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.append(buffer, 0, n);
                }
            }
            HttpResponse response = new HttpResponse();
            response.code = connection.getResponseCode();
            response.body = body.toString();
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
