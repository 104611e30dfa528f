/*
 * Checks BaseFilter's request classification through a pass-through subclass, and FileFilterEx's
 * file selection over a temporary folder. BaseFilter is initialised with a servlet context whose
 * exceptInclude init parameter lists the excluded extensions. The TemporaryFolder rule gives each
 * test a fresh folder.
 */
package com.jalsaza.system.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

/**
 * BaseFilter与FileFilterEx
 */
public class FilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Minimal concrete filter that only forwards the request, so the tests can call BaseFilter's
	 * helpers.
	 */
	static class PassFilter extends BaseFilter {
		@Override
		public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
			filterChain.doFilter(request, response);
		}
	}

	private static PassFilter filter(String exceptInclude) throws ServletException {
		MockServletContext context = new MockServletContext();
		// Passing null leaves the parameter unset, which tests the absent case separately from an
		// empty list.
		if (exceptInclude != null) {
			context.addInitParameter("exceptInclude", exceptInclude);
		}
		PassFilter filter = new PassFilter();
		// The extension list sits only on the servlet context behind the filter config, not on the
		// config itself.
		filter.init(new MockFilterConfig(context));
		return filter;
	}

	@Test
	public void baseFilterChecksExtensionsSuffixAndCookie() throws Exception {
		PassFilter filter = filter("JS,css,png");
		// Extension matching ignores case: JS matches app.js and png matches LOGO.PNG.
		assertTrue(filter.isexcept(new MockHttpServletRequest("GET", "/static/app.js")));
		assertTrue(filter.isexcept(new MockHttpServletRequest("GET", "/img/LOGO.PNG")));
		assertFalse(filter.isexcept(new MockHttpServletRequest("GET", "/user/list.do")));
		// .s must not match as the tail of css, so whole extensions are compared.
		assertFalse(filter.isexcept(new MockHttpServletRequest("GET", "/user/list.s")));
		// An empty or absent list excepts nothing.
		assertFalse(filter("").isexcept(new MockHttpServletRequest("GET", "/static/app.js")));
		assertFalse(filter(null).isexcept(new MockHttpServletRequest("GET", "/static/app.js")));

		// checkEndWith also ignores case: .AJAX is accepted and .do is not.
		assertTrue(filter.checkEndWith("/user/save.AJAX"));
		assertFalse(filter.checkEndWith("/user/save.do"));

		MockHttpServletRequest request = new MockHttpServletRequest();
		// Login state needs both the cookie with the expected fixed value and an authenticated
		// principal; either one alone, or a different cookie value, gives false.
		assertFalse(filter.checkCookieLoginState(request));
		request.setCookies(new Cookie("USERLOGINSTATE", "698D51A19D8A121CE581499D7B701668"));
		assertFalse(filter.checkCookieLoginState(request));
		request.setUserPrincipal(() -> "alice");
		assertTrue(filter.checkCookieLoginState(request));
		request.setCookies(new Cookie("USERLOGINSTATE", "other"));
		assertFalse(filter.checkCookieLoginState(request));
	}

	private Set<String> list(FileFilterEx filter) {
		// A TreeSet sorts the names, so the string comparisons below do not depend on listing
		// order.
		Set<String> names = new TreeSet<String>();
		// The same FileFilterEx serves as both file and directory filter, so its directory answer
		// decides whether sub/ is entered.
		for (File file : FileUtils.listFiles(folder.getRoot(), filter, filter)) {
			names.add(file.getName());
		}
		return names;
	}

	@Test
	public void fileFilterExListsFilesByExtension() throws Exception {
		// Mixed-case extensions, a hidden dotfile and a file in a subfolder cover case handling,
		// hidden files and recursion.
		for (String name : new String[] { "a.TXT", "b.txt", "c.log", ".hidden.txt", "sub/d.txt" }) {
			FileUtils.touch(new File(folder.getRoot(), name));
		}
		// Matching ignores case and skips the hidden file; the one-argument form leaves out
		// sub/d.txt, while passing true also picks it up.
		assertEquals("[a.TXT, b.txt]", list(new FileFilterEx("txt")).toString());
		assertEquals("[a.TXT, b.txt, d.txt]", list(new FileFilterEx("TXT", true)).toString());
	}
}
