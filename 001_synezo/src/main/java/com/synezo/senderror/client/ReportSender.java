/*
 * Sends one report as a UTF-8 text POST to the address held under ReporterBase.URL. Every failure
 * surfaces as an IOException: a missing address, a connection error, or any status other than 200.
 */
package com.synezo.senderror.client;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Posts a report's text to the error-report server named by the sender property
 * com.synezo.senderror.client.url.
 */
class ReportSender {

    void sendReport(Properties properties, String report) throws IOException {
        String address = properties.getProperty(ReporterBase.URL);
        // With no address there is nowhere to post, so the caller gets an IOException that names
        // the missing property.
        if (address == null) {
            throw new IOException("No error report address set (" + ReporterBase.URL + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
        // try-with-resources closes the body stream before the response is read, which completes
        // the request body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode waits for the server's answer. The connection is released first, then
        // any code other than 200, redirects included, is raised as a failure.
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("Error report server answered " + code);
        }
    }
}
