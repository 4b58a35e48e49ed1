/*
 * AsyncTask that posts a token request to the API action named by requestName and reports the
 * parsed TokenResponse to an FcmMessageListener. The background step writes the request and reads
 * the reply, both as snake_case JSON. An IOException is logged and yields null. onPostExecute then
 * passes requestName and the response, possibly null, to the listener on the main thread. The
 * first argument passed to execute must be a TokenRequest, since it is cast.
 */
package app.network;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import cz.evritra.cbflib.model.token.TokenRequest;
import cz.evritra.cbflib.model.token.TokenResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.callback.FcmMessageListener;

public final class TokenUploadTask extends AsyncTask {
    private FcmMessageListener listener;
    private String requestName;

    private TokenResponse sendToken(TokenRequest request) throws IOException {
        // requestName is both the query value and the label passed back to the listener, so one
        // listener can tell different uploads apart.
        URL url = new URL(ServerUrl.of("https://www.acme.example/xml/api/v201805/api.php?request=" + requestName));
        ObjectMapper mapper = new ObjectMapper();
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        TokenResponse response = null;
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        try {
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.connect();
            // The body is written before getInputStream, which sends the request and waits for the
            // reply.
            mapper.writeValue(connection.getOutputStream(), request);
            InputStream inputStream = connection.getInputStream();
            ObjectMapper responseMapper = new ObjectMapper();
            responseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            response = responseMapper.readValue(inputStream, TokenResponse.class);
            inputStream.close();
        } finally {
            // Runs even when writing or parsing throws; that exception then reaches doInBackground
            // and is logged there.
            connection.disconnect();
        }

        return response;
    }

    protected final Object doInBackground(Object[] params) {
        TokenResponse response = null;
        TokenRequest request = (TokenRequest) params[0];

        try {
            response = this.sendToken(request);
        } catch (IOException e) {
            Log.e("FIREBASE TOKEN", "Problem sending token to ACME server", e);
        }

        return response;
    }

    protected final void onPostExecute(Object result) {
        TokenResponse response = (TokenResponse) result;
        super.onPostExecute(response);
        // The listener gets null when the upload failed.
        this.listener.onTokenResponse(this.requestName, response);
    }

    public TokenUploadTask(FcmMessageListener listener, String requestName) {
        this.listener = listener;
        this.requestName = requestName;
    }
}
