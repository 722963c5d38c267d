package org.selnoto.tempo.security.ws;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.selnoto.tempo.security.Property;

/**
 * Asks the token service for the properties of a token. The service is called
 * with GET {endpoint}?token={token} and answers 200 with the token's
 * properties (at least "user" and "roles") as "name=value" lines, or another
 * status for a token it does not know.
 */
public class TokenClient {

	private final String endpoint;

	public TokenClient(String endpoint) {
		this.endpoint = endpoint;
	}

	public Property[] getTokenProperties(String token) throws IOException {
		URL url = new URL(endpoint + "?token=" + URLEncoder.encode(token, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Token service refused the token with status " + connection.getResponseCode());
			}
			Properties properties = new Properties();
			InputStream input = connection.getInputStream();
			properties.load(new InputStreamReader(input, "UTF-8"));
			List<Property> result = new ArrayList<Property>();
			for (String name : properties.stringPropertyNames()) {
				result.add(new Property(name, properties.getProperty(name)));
			}
			return result.toArray(new Property[result.size()]);
		} finally {
			connection.disconnect();
		}
	}
}
