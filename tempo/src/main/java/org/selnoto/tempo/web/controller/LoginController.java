package org.selnoto.tempo.web.controller;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class LoginController {

	/**
	 * Returns the request's cookie of the given name, or null when the request
	 * has no such cookie.
	 */
	public static Cookie getCookie(HttpServletRequest request, String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (name.equals(cookie.getName())) {
					return cookie;
				}
			}
		}
		return null;
	}
}
