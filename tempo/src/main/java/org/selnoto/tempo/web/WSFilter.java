/*
 * Guards configured service URLs: each request is wrapped so its body can be read more than once,
 * then isSecuredURI decides whether it needs checking. For a guarded request, access passes if the
 * client address or host matches a machine pattern, or if a token from the cookie, SOAP header or
 * HTTP header resolves through the token client to a listed user or role. The lists and flags live
 * in volatile fields that loadProperties replaces wholesale, once at init and then whenever a
 * scheduled task sees the property file modified after the last load. init must run before
 * doFilter, since it creates the lists, token client and file reference that the checks read.
 */
package org.selnoto.tempo.web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.selnoto.tempo.http.request.CopyStreamHttpServletRequest;
import org.selnoto.tempo.security.Property;
import org.selnoto.tempo.security.ws.TokenClient;
import org.selnoto.tempo.web.controller.LoginController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Secures web service end points configured in a property file whose path is
 * given by the "propertiesFilePath" init parameter. The file is reloaded
 * periodically when it changes.
 * 
 * This filter checks if particular request URL is secured or not. If it is
 * secured then it checks the configured users, roles and machines. The token
 * used for the user/role check is taken from the cookie "singleLogin", from the
 * SOAP header or from the "SelnotoToken" request header. If the request is
 * authorized and no blocked entries are configured, the filter forwards the
 * request; otherwise it answers with a "401 unauthorized" error.
 * 
 */
public class WSFilter implements Filter{

	private static final Logger LOG = LoggerFactory.getLogger(WSFilter.class);
	/**
	 * The leading =" makes the body test match the namespace URI as a quoted attribute value, such
	 * as xmlns:soap="...", rather than the bare URI anywhere in the text.
	 */
	private static final String SOAP_ENVELOPE = "=\"http://schemas.xmlsoap.org/soap/envelope/\"";
	private static final String TOKEN_NAME = "SelnotoToken";
	
	/**
	 * Set when any key starting with "blocked." is present; while it is true, doFilter rejects
	 * every secured request whatever the checks return.
	 */
	private volatile boolean toBlock = false;
	private volatile boolean secureAll = false;
	
	/**
	 * Replaced as a whole by loadProperties and never changed in place, so a loop over a reference
	 * read once cannot see a partial update.
	 */
	private volatile List<String> securedWSList;
	private volatile List<String> userList;
	private volatile List<String> machineList;
	private volatile List<String> roleList;
	
	private TokenClient tokenClient;

	private File propertyFile;
	private long propertyLoadTime;
	private ScheduledExecutorService scheduler;

	@Override
	public void destroy() {
		// Stops future reloads; a reload already running is allowed to finish.
		scheduler.shutdown();
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain filterChain) throws IOException, ServletException {
		
		// Every request, secured or not, is wrapped, so its whole body is buffered in memory here;
		// getContent and downstream servlets each get a fresh stream over the same bytes.
		HttpServletRequest request = new CopyStreamHttpServletRequest((HttpServletRequest) req);
		if (!isSecuredURI(request)) {
			filterChain.doFilter(request, res); 
			return;
		}
				
		// Access is granted when either the machine check or the token check passes.
		boolean authorized = false;
		ResourceBundle rb = ResourceBundle.getBundle("messages",request.getLocale());
		// If the machine, user and role lists are all empty, authorized stays false and a secured
		// request is rejected; with only allowed.machine.1 set, only the address check applies.
		if (!machineList.isEmpty()) {
			authorized = validateAuthorizationByMachine(request);
		}

		if (!userList.isEmpty() || !roleList.isEmpty()) {
			// The short-circuit skips reading the body and calling the token service when the
			// machine check already passed.
			authorized = authorized || validateAuthorizationByToken(request);
		}
		
		if (authorized && !toBlock) {
			filterChain.doFilter(request, res); 
		} else {
			// The writer is closed in finally, so the 401 response is committed even if a message
			// key is missing from the bundle and getString throws.
			PrintWriter out = res.getWriter();
			((HttpServletResponse) res).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			try {
				out.println("<!DOCTYPE html>");
				out.println("<html><head>");
				out.println("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>");
				String title = rb.getString("html.unathorized.access.title");
				out.println("<title>" + title + "</title></head>");
				out.println("<body>");
				out.println("<h1>" + title + "</h1>");
				out.println(rb.getString("html.unathorized.access.body"));
				out.println("</body></html>");
			} finally {
				out.close();
			}
		}
	}

	private boolean validateAuthorizationByMachine(HttpServletRequest request) {
		boolean authorized = false;
		String clientIp = request.getRemoteAddr();
		String clientHost = request.getRemoteHost();

		for (String machineName : machineList) {
			authorized = clientIp.matches(machineName) || 
					clientHost.matches(machineName);
			if (authorized) {
				break;
			}
		}
		
		return authorized; 
	}

	private boolean validateAuthorizationByToken(HttpServletRequest request) throws IOException {
		boolean authorized = false;
		
		// Reads the buffered body through a fresh stream from the wrapper, so the downstream chain
		// still receives the complete content.
		String content = getContent(request);
		if(content == null){
			return authorized;
		}
		
		boolean isSoapMsg = content.contains(SOAP_ENVELOPE);
		String token = null;
		// Token sources are tried in a fixed order: the singleLogin cookie wins, then the header
		// element of a SOAP body, and only non-SOAP requests fall back to the SelnotoToken HTTP
		// header.
		Cookie cookie = LoginController.getCookie(request, "singleLogin");
		if (cookie != null) {
			token = cookie.getValue();
		} else if(isSoapMsg) {
			token = getTokenFromSoapMsg(content);
		} else{
			token = request.getHeader(TOKEN_NAME);
		}
		
		if (token != null && !token.isEmpty()) {
			try {
				// Any failure here, from the token service or from a property with a null value,
				// is logged and leaves the request denied.
				Property[] properties = tokenClient.getTokenProperties(token);
				for (Property prop : properties) {
					if ("user".equals(prop.getName())) {
						if (userList.contains(prop.getValue().toString())) {
							authorized = true;
						}
					} else if ("roles".equals(prop.getName())) {
						String roles = prop.getValue().toString();
						for(String role : roleList){
							// The roles value is split on commas without trimming, so "admin,ops"
							// grants role ops while "admin, ops" yields " ops" and does not.
							if(Arrays.asList(roles.split(",")).contains(role)){
								authorized = true;
								break;
							}
						}
					}
			
					if (authorized) {
						break;
					}
				}
			} catch (Exception e) {
				LOG.error("Error while validationg token for uri: " + request.getRequestURI(), e);
			}
		}
		
		return authorized;
	}

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		try {
			
			scheduler = Executors.newScheduledThreadPool(1);
			// The first reload runs 30 seconds after init, and each later one runs 30 seconds
			// after the previous one finishes.
			scheduler.scheduleWithFixedDelay(new ReloadConfiguration(), 30, 30, TimeUnit.SECONDS);
			
			String configFilePath = fConfig.getInitParameter("propertiesFilePath");
			// If the SELNOTO_CONF system property is unset, replace receives null and throws,
			// which the catch turns into a failed init.
			if (configFilePath.contains("${SELNOTO_CONF}")) {
				String selnotoConf = System.getProperty("SELNOTO_CONF");
				configFilePath = configFilePath.replace("${SELNOTO_CONF}",
						selnotoConf);
			}

			propertyFile = new File(configFilePath);
			
			String tokenEndpoint = System.getProperty("com.selnoto..bmps.token.service.endpoint");
			tokenClient = new TokenClient(tokenEndpoint);
			
			securedWSList = new ArrayList<String>();
			userList = new ArrayList<String>();
			machineList = new ArrayList<String>();
			roleList = new ArrayList<String>();
			
			loadProperties();
		} catch (Exception e) {
			LOG.error("Error while initializing WSFilter", e);
			throw new ServletException(e);
		}
	}

	private void loadProperties() throws IOException {
		// Builds into locals and publishes them at the end, so a request never iterates a list
		// being filled; a missing file publishes empty lists and false flags, which secures no
		// URI.
		List<String> securedWSList = new ArrayList<String>();
		List<String> userList = new ArrayList<String>();
		List<String> machineList = new ArrayList<String>();
		List<String> roleList = new ArrayList<String>();
		
		boolean toBlock = false;
		boolean secureAll = false;

		if (propertyFile.exists()) {
			// Recorded before reading; the reload task compares the file's modification time
			// against it.
			propertyLoadTime = new Date().getTime();
			Properties properties = new Properties();
			InputStream input = null;
			try {
				input = new FileInputStream(propertyFile);
				properties.load(input);

				String key;
				String value;
				for (Map.Entry<Object, Object> propKeySet : properties
						.entrySet()) {
					key = (String) propKeySet.getKey();
					value = (String) propKeySet.getValue();
					// Tested before the general endpoint prefix so the all flag is never added as
					// a URL fragment; any value other than true is ignored.
					if (key.startsWith("secured.webservice.endpoint.all")) {
						if ("true".equalsIgnoreCase(value)) {
							secureAll = true;
						} 
					} else if (key.startsWith("secured.webservice.endpoint.")) {
						securedWSList.add(value);
					} else if (key.startsWith("allowed.user.")
							|| key.startsWith("blocked.user.")) {
						userList.add(value);
					} else if(key.startsWith("allowed.role.")
							|| key.startsWith("blocked.role.")) {
						roleList.add(value);
					} else if (key.startsWith("allowed.machine.")
									|| key.startsWith("blocked.machine.")) {
						machineList.add(value);
					}

					// Allowed and blocked entries go into the same lists; only this flag tells
					// them apart.
					if (!toBlock && key.startsWith("blocked.")) {
						toBlock = true;
					}
				}
			} finally {
				if (input != null) {
					input.close();
				}
			}
		}
		this.securedWSList = securedWSList;
		this.userList = userList;
		this.machineList = machineList;
		this.roleList = roleList;
		this.toBlock = toBlock;
		this.secureAll = secureAll;
	}

	private String getContent(ServletRequest req) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(req.getInputStream(), baos);
        return baos.toString("UTF-8");
	}
	
	private boolean isSecuredURI(HttpServletRequest req) {
		String url = req.getRequestURI();
		boolean validate = false;
		// Stripping path parameters first keeps the token service itself open, so
		// /app/TokenService;jsessionid=abc is never secured.
		if(url.split(";")[0].endsWith("/TokenService")){
			return validate;
		}
		if (!secureAll) {
			for (String wsEndpoint : securedWSList) {
				// Substring match: an entry /Order also secures /OrderHistory and /x/Order/y.
				if (url.contains(wsEndpoint)) {
					validate = true;
					break;
				}
			}
		} else {
			validate = true;
		}
		return validate;
	}
	
	private String getTokenFromSoapMsg(String soapMsg){
		String token = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Reject DTDs to prevent external entity resolution
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(soapMsg));
			Document doc = db.parse(is);
			NodeList nodes = doc.getDocumentElement().getChildNodes();
			
			int length = nodes.getLength();
			for(int i =0; i < length; i++){
				Node node = nodes.item(i);
				// Takes the first root child whose name contains Header, such as soapenv:Header;
				// if none exists, nodes stays the root's children and the token is sought directly
				// under the envelope.
				if(node.getNodeName().contains("Header")){
					nodes = node.getChildNodes();
					break;
				}
			}
			length = nodes.getLength();
			for(int i =0; i < length; i++){
				Node node = nodes.item(i);
				// Only direct children are searched and any prefix is accepted, such as
				// ns:SelnotoToken; parse errors end in the catch, which leaves the token null.
				if(node.getNodeName().contains(TOKEN_NAME)){
					token = node.getTextContent();
					break;
				}
			}
		} catch (Exception e) {
			LOG.error("Error while extracting token from soam msg", e);
		}
		
		return token;
	}

	private class ReloadConfiguration implements Runnable {

		@Override
		public void run() {
			long modifiedTime = propertyFile.lastModified();
			// Reloads only when the file changed after the last load; a deleted file reports 0, so
			// the current settings are kept.
			if(modifiedTime > propertyLoadTime){
				try {
					loadProperties();
				} catch (IOException e) {
					LOG.error("Error while reloading property file", e);
				}
			}
		}
	}
}
