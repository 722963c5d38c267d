package org.selnoto.tempo.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.selnoto.stubs.TokenServiceStub;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.sun.net.httpserver.HttpServer;

public class WSFilterTest {

	/**
	 * Secures URIs under /secured/ and lets through the user admin, any token with the role
	 * manager, and callers whose address matches 10.0.0 followed by digits or whose host is
	 * buildhost.
	 */
	private static final String SETTINGS = "secured.webservice.endpoint.1=/secured/\nallowed.user.1=admin\n"
			+ "allowed.role.1=manager\nallowed.machine.1=10[.]0[.]0[.][0-9]+\nallowed.machine.2=buildhost\n";

	/**
	 * A SOAP envelope whose header gets the given text; used to carry a SelnotoToken element in
	 * the request body.
	 */
	private static final String SOAP = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<soap:Header>%s</soap:Header><soap:Body/></soap:Envelope>";

	/**
	 * Holds tokens.properties and ws.properties for every test of the class; it is removed after
	 * the last one.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HttpServer tokenService;

	private WSFilter filter;

	@BeforeClass
	public static void startTokenService() throws Exception {
		// t-admin gives the allowed user and t-boss the allowed role; t-eve has neither, and
		// t-sub's role submanager only contains manager, which the refused-token test shows is not
		// enough.
		File tokens = write("tokens.properties", "t-admin=admin:clerk\nt-boss=bob:clerk,manager\nt-eve=eve:clerk\nt-sub=sam:submanager\n");
		// Port 0 lets the system pick a free port, which is read back from the server's address to
		// build the endpoint.
		tokenService = TokenServiceStub.start(0, tokens.getPath());
		System.setProperty("com.selnoto..bmps.token.service.endpoint",
				"http://localhost:" + tokenService.getAddress().getPort() + "/token");
		// Both properties must be set before any filter's init, which each test reaches through
		// start.
		System.setProperty("SELNOTO_CONF", folder.getRoot().getPath());
	}

	@AfterClass
	public static void stopTokenService() {
		tokenService.stop(0);
	}

	@After
	public void destroy() {
		// Every test calls start, so filter is set here; the first test destroys its first filter
		// itself before building a second.
		filter.destroy();
	}

	@Test
	public void unsecuredUriAndTokenServicePassWithTheirBody() throws Exception {
		start(SETTINGS);
		// 0xff is not valid UTF-8, so getting these bytes back unchanged shows the body is passed
		// on byte for byte.
		byte[] body = { '<', (byte) 0xff, '>' };
		MockHttpServletRequest open = request("/open/ws", "");
		open.setContent(body);
		assertArrayEquals(body, IOUtils.toByteArray(send(open).getInputStream()));
		// Without a token or an allowed machine a secured URI is refused, and a TokenService path
		// under it gets no exemption in this setting.
		assertNull(send(request("/secured/ws", "<ping/>")));
		assertNull(send(request("/secured/TokenService/ws", "<ping/>")));

		filter.destroy();
		// With the all switch every URI is secured, yet /secured/TokenService passes with no
		// credentials while /open/ws is now refused.
		start(SETTINGS + "secured.webservice.endpoint.all=true\n");
		assertNotNull(send(request("/secured/TokenService", "<ping/>")));
		assertNull(send(request("/open/ws", "<ping/>")));
	}

	@Test
	public void allowedMachineByIpOrHostButNotForwardedFor() throws Exception {
		start(SETTINGS);
		MockHttpServletRequest byIp = request("/secured/ws", "");
		byIp.setRemoteAddr("10.0.0.7");
		assertNotNull(send(byIp));
		MockHttpServletRequest byHost = request("/secured/ws", "");
		byHost.setRemoteHost("buildhost");
		assertNotNull(send(byHost));
		MockHttpServletRequest forwarded = request("/secured/ws", "");
		// A forwarded-for header naming an allowed address is not taken as the caller's address.
		forwarded.addHeader("X-FORWARDED-FOR", "10.0.0.8");
		assertNull(send(forwarded));
	}

	@Test
	public void tokenFromCookieSoapHeaderOrRequestHeader() throws Exception {
		start(SETTINGS);
		MockHttpServletRequest cookie = request("/secured/ws", "<ping/>");
		// The token travels in the cookie named singleLogin; t-admin passes as the allowed user.
		cookie.setCookies(new Cookie("singleLogin", "t-admin"));
		assertNotNull(send(cookie));
		// t-boss passes through its manager role, read from the SelnotoToken element of the SOAP
		// header.
		assertNotNull(send(request("/secured/ws", String.format(SOAP, "<SelnotoToken>t-boss</SelnotoToken>"))));
		MockHttpServletRequest header = request("/secured/ws", "");
		header.addHeader("SelnotoToken", "t-boss");
		assertNotNull(send(header));
	}

	@Test
	public void refusedTokens() throws Exception {
		start(SETTINGS);
		for (String token : new String[] { "t-eve", "t-sub", "unknown", "" }) {
			MockHttpServletRequest request = request("/secured/ws", "<ping/>");
			request.addHeader("SelnotoToken", token);
			assertNull(token, send(request));
		}

		// The cookie comes before the SOAP header, and a SOAP message is not read for the request header.
		MockHttpServletRequest cookieFirst = request("/secured/ws", String.format(SOAP, "<SelnotoToken>t-admin</SelnotoToken>"));
		cookieFirst.setCookies(new Cookie("singleLogin", "t-eve"));
		assertNull(send(cookieFirst));
		MockHttpServletRequest soapFirst = request("/secured/ws", String.format(SOAP, ""));
		soapFirst.addHeader("SelnotoToken", "t-admin");
		assertNull(send(soapFirst));
	}

	@Test
	public void blockedKeyRefusesEverySecuredRequest() throws Exception {
		// One blocked.user key refuses a request that both an allowed token and an allowed address
		// would pass, while unsecured URIs stay open.
		start(SETTINGS + "blocked.user.1=mallory\n");
		MockHttpServletRequest request = request("/secured/ws", "<ping/>");
		request.setCookies(new Cookie("singleLogin", "t-admin"));
		request.setRemoteAddr("10.0.0.7");
		assertNull(send(request));
		assertNotNull(send(request("/open/ws", "")));
	}

	/**
	 * The timeout bounds how long the filter may take to notice the changed file; the loop retries
	 * once a second until the request passes.
	 */
	@Test(timeout = 70000)
	public void changedSettingsTakeEffectWithoutRestart() throws Exception {
		start(SETTINGS);
		MockHttpServletRequest request = request("/secured/ws", "<ping/>");
		request.addHeader("SelnotoToken", "t-eve");
		assertNull(send(request));

		File settings = write("ws.properties", SETTINGS + "allowed.user.2=eve\n");
		// Moving the modification time a second ahead lets a check on that time see a newer file
		// even when the rewrite falls within the timestamp resolution of the first write.
		settings.setLastModified(System.currentTimeMillis() + 1000);
		while (send(request) == null) {
			Thread.sleep(1000);
		}
	}

	/**
	 * Settings are written before init so the new filter reads them; ${SELNOTO_CONF} names the
	 * temporary folder through the system property set in startTokenService.
	 */
	private void start(String settings) throws Exception {
		write("ws.properties", settings);
		filter = new WSFilter();
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("propertiesFilePath", "${SELNOTO_CONF}/ws.properties");
		filter.init(config);
	}

	/** Returns the request that the filter passed on, or null when it answered 401 with its page. */
	private ServletRequest send(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		// MockFilterChain records a request only when the filter calls it, so null means the
		// request was stopped, which must then come with status 401 and the 401 page.
		if (chain.getRequest() == null) {
			assertEquals(401, response.getStatus());
			assertTrue(response.getContentAsString().contains("<title>401 Unauthorized</title>"));
		}
		return chain.getRequest();
	}

	private static MockHttpServletRequest request(String uri, String body) {
		// POST with the body encoded as UTF-8; an empty string gives an empty body.
		MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
		request.setContent(body.getBytes(StandardCharsets.UTF_8));
		return request;
	}

	private static File write(String name, String text) throws Exception {
		// Overwrites any earlier file of that name, which is how start replaces the settings
		// between tests.
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
