/*
 * Sends each Usernote action as an HTTP POST through one shared client and turns the answer into a
 * UsernoteResult; a failure of the request itself becomes a status rather than an exception.
 * Account and proxy state live in fields. doSignIn stores the credentials that call then sends
 * with every request, and the proxy setters take effect only once initProxySettings runs. The
 * public do methods build their query with query; call sends the request and decodes the answer,
 * unmarshal reads XML through one lazily built JAXBContext, and withUrl surfaces a published
 * prototype's URL.
 */
package com.synezo.usernoteclient;

import com.synezo.server.model.MError;
import com.synezo.server.model.MPrototype;
import com.synezo.server.util.ObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.xml.bind.JAXBContext;

import org.eclipse.core.runtime.Platform;

/**
 * Client of the Usernote cloud service. Every call is a POST to an action of UsernoteURLS: the
 * signed-in account goes as basic authorization, the parameters in the query and a prototype file
 * as the body. An answer other than 200 holds an MError; an XML answer is read into its bean, a
 * zip answer is saved to a temporary file.
 */
public class UsernoteClient {

	/** Status of a call that got no usable answer (UsernoteErrorType.ERROR_CONNECTION). */
	private static final int ERROR_CONNECTION = -1;

	/**
	 * Created lazily by getInstance; every caller shares its account, root URL and proxy.
	 */
	private static UsernoteClient instance;
	/**
	 * Built on the first unmarshal and then reused, guarded by that method's lock.
	 */
	private static JAXBContext context;

	private String usernoteRootURL;
	private String username;
	private String password;
	private String proxy_host;
	private int proxy_port;
	private String proxy_username;
	private String proxy_password;
	/**
	 * Read by every call and replaced only by initProxySettings, so the proxy setters alone change
	 * nothing.
	 */
	private Proxy proxy = Proxy.NO_PROXY;

	/**
	 * Synchronized so that two threads making the first call cannot each create a client.
	 */
	public static synchronized UsernoteClient getInstance() {
		if (instance == null) {
			instance = new UsernoteClient();
		}
		return instance;
	}

	/**
	 * Until one is set, the root is read from the preference "synezoServer" of the program.
	 */
	public String getUsernoteRootURL() {
		// A missing preference leaves the field null, so the lookup runs again on the next call.
		if (usernoteRootURL == null) {
			usernoteRootURL = Platform.getPreferencesService().getString("com.synezo.evc", "synezoServer", null, null);
		}
		return usernoteRootURL;
	}

	public void setUsernoteRootURL(String usernoteRootURL) {
		this.usernoteRootURL = usernoteRootURL;
	}

	/**
	 * Forgets the signed-in account.
	 */
	public void reset() {
		username = null;
		password = null;
	}

	public void setProxy_host(String proxy_host) {
		this.proxy_host = proxy_host;
	}

	public void setProxy_port(int proxy_port) {
		this.proxy_port = proxy_port;
	}

	public void setProxy_username(String proxy_username) {
		this.proxy_username = proxy_username;
	}

	public void setProxy_password(String proxy_password) {
		this.proxy_password = proxy_password;
	}

	/**
	 * Applies the proxy values set before; no host means a direct connection.
	 */
	public void initProxySettings() {
		// Only host and port go into the Proxy; the proxy credentials are added per request in
		// call.
		proxy = proxy_host == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy_host, proxy_port));
	}

	public String getAccountSettingsURL() {
		return UsernoteURLS.ACCOUNTSETTINGS_URL.getCompleteURL();
	}

	/**
	 * The project list page, with a login token of the signed-in account so the browser needs no
	 * sign-in (none when the token cannot be had).
	 */
	public String getListProjectsURL() {
		// If the token call fails, query drops the null value and the page URL is returned with no
		// query.
		UsernoteResult token = call(UsernoteURLS.DOGETLOGINTOKEN_URL, "", null);
		return UsernoteURLS.LISTPROJECTS_URL.getCompleteURL()
				+ query("token", token.getStatus() == UsernoteResult.OK ? (String) token.getResponse() : null);
	}

	/**
	 * Signs in; the account is kept for the next calls only when it is accepted. The bean data is
	 * then the UserBean.
	 */
	public UsernoteResult doSignIn(String username, String password) {
		// The fields are set before the call because call reads them for the Authorization header.
		// reset on failure keeps rejected credentials out of later calls.
		this.username = username;
		this.password = password;
		UsernoteResult result = call(UsernoteURLS.SIGNIN_URL, "", null);
		if (result.getStatus() != UsernoteResult.OK) {
			reset();
		}
		return result;
	}

	/**
	 * The projects of the account with their prototypes; the bean data is an MProjectList.
	 */
	public UsernoteResult doGetProjects() {
		return call(UsernoteURLS.DOGETPROJECTS_URL, "", null);
	}

	/**
	 * Publishes the file as a new prototype into the project with the given id, or into a new
	 * project of the given name when the id is null. The response is the prototype's URL.
	 */
	public UsernoteResult doPublishPrototype(File file, String description, String projectId, String projectName) {
		// A null projectId or description is left out of the query; for Shop.vp the query carries
		// fileName=Shop.vp and the body carries the file's bytes.
		return withUrl(call(UsernoteURLS.DOPUBLISHPROTOTYPE_URL, query("projectId", projectId, "projectName", projectName,
				"fileName", file.getName(), "description", description), file));
	}

	/**
	 * Publishes the file as the next version of the prototype. The response is the prototype's URL.
	 */
	public UsernoteResult doNewPrototypeVersion(File file, String description, String projectId, String prototypeId) {
		return withUrl(call(UsernoteURLS.DONEWPROTOTYPEVERSION_URL, query("projectId", projectId, "prototypeId", prototypeId,
				"fileName", file.getName(), "description", description), file));
	}

	/**
	 * The review comments of the prototype; the response is a temporary comments file (zip).
	 */
	public UsernoteResult doGetComments(String prototypeId) {
		return call(UsernoteURLS.FETCH_COMMENTS_URL, query("prototypeId", prototypeId), null);
	}

	private static UsernoteResult withUrl(UsernoteResult result) {
		// Only a prototype bean, which a 200 XML answer yields, is rewritten. Status and bean are
		// kept, and the response becomes the bean's url instead of the raw XML; errors and other
		// answers pass through unchanged.
		if (result.getBeanData() instanceof MPrototype) {
			return new UsernoteResult(result.getStatus(), null, ((MPrototype) result.getBeanData()).getUrl(), result.getBeanData());
		}
		return result;
	}

	/**
	 * Pairs of name and value; null values are left out.
	 */
	private static String query(String... pairs) {
		StringBuilder query = new StringBuilder();
		// Expects an even number of arguments, with names at even indexes. Values are encoded as
		// UTF-8 and names are not: query("projectId", null, "projectName", "My Web") gives
		// ?projectName=My+Web, and all-null values give the empty string.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				query.append(query.length() == 0 ? '?' : '&').append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
			}
		}
		return query.toString();
	}

	private static String basic(String user, String pass) {
		// The value of an HTTP Basic header: user and password joined by a colon, encoded as
		// UTF-8, then Base64.
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8));
	}

	private UsernoteResult call(UsernoteURLS action, String query, File upload) {
		try {
			// The query is appended as it is, so it must be empty or start with ?. With
			// Proxy.NO_PROXY the connection is direct.
			HttpURLConnection connection = (HttpURLConnection) new URL(action.getCompleteURL() + query).openConnection(proxy);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (username != null) {
				connection.setRequestProperty("Authorization", basic(username, password));
			}
			if (proxy_host != null && proxy_username != null) {
				connection.setRequestProperty("Proxy-Authorization", basic(proxy_username, proxy_password));
			}
			// The output stream is opened and closed even with no upload, so every action goes out
			// as a POST with a body, possibly empty.
			try (OutputStream out = connection.getOutputStream()) {
				if (upload != null) {
					Files.copy(upload.toPath(), out);
				}
			}
			// getResponseCode waits for the answer. For an error status getInputStream throws, so
			// any code but 200 is read from the error stream.
			int code = connection.getResponseCode();
			byte[] body;
			try (InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
				body = in.readAllBytes();
			}
			// String.valueOf turns a missing content type into the text null, which matches
			// neither prefix and so ends in the zip branch.
			String type = String.valueOf(connection.getContentType());
			if (code != HttpURLConnection.HTTP_OK) {
				// Any non-200 body is read as an MError. A body that is not one makes the
				// unmarshal or the cast throw, and the catch turns that into ERROR_CONNECTION.
				MError error = (MError) unmarshal(body);
				return new UsernoteResult(error.getErrorCode(), error.getDescription(), null, error);
			} else if (type.startsWith("text/xml")) {
				return new UsernoteResult(UsernoteResult.OK, null, new String(body, StandardCharsets.UTF_8), unmarshal(body));
			} else if (type.startsWith("text/")) {
				return new UsernoteResult(UsernoteResult.OK, null, new String(body, StandardCharsets.UTF_8), null);
			}
			// Every other answer, including comments, is written to a new temporary .zip file,
			// which is left for the caller to delete.
			File file = File.createTempFile("usernote", ".zip");
			Files.write(file.toPath(), body);
			return new UsernoteResult(UsernoteResult.OK, null, file, null);
		} catch (Exception e) {
			// Any exception ends here, including a null error stream or a refused connection;
			// getMessage may be null.
			return new UsernoteResult(ERROR_CONNECTION, e.getMessage(), null, null);
		}
	}

	private static synchronized Object unmarshal(byte[] xml) throws Exception {
		// The ObjectFactory class loader is the one that can see the bean classes behind the
		// package name. The method's lock covers both the lazy setup and each use.
		if (context == null) {
			context = JAXBContext.newInstance("com.synezo.server.util", ObjectFactory.class.getClassLoader());
		}
		return context.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml));
	}
}
