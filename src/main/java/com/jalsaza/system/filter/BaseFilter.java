/*
 * Base for servlet filters, with shared checks that subclasses call from their doFilter. init
 * reads a context-wide list of excluded file extensions. isexcept tests the request URI's
 * extension against that list. Other helpers test for a .ajax suffix and for a login-state cookie
 * on an authenticated request.
 */
package com.jalsaza.system.filter;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.WebUtils;

public abstract class BaseFilter implements Filter {
	/**
	 * Lower-cased in init; null when the context parameter is absent, and then no request counts
	 * as excluded.
	 */
	private String exceptInclude; // 不需过滤的文件后缀

	/**
	 * 是不是能通过过滤器走，例如js,css,jpg等等
	 * 
	 * @param req
	 * @return
	 */
	public boolean isexcept(ServletRequest req) {
		if (this.exceptInclude == null) {
			return false;
		}
		// The URI is lower-cased to match the lower-cased list, so "/app/js/main.JS" gives the
		// extension "js".
		String pathInfo = ((HttpServletRequest) req).getRequestURI().toLowerCase();
		int i = pathInfo.lastIndexOf(".");
		// The extension must equal one listed entry; a path without a dot has none.
		return i > -1 && Arrays.asList(this.exceptInclude.split("\\W+")).contains(pathInfo.substring(i + 1));
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		// Read from the servlet context's init parameters, so every filter that extends this class
		// shares the same list.
		exceptInclude = filterConfig.getServletContext().getInitParameter("exceptInclude");
		if (null != exceptInclude) {
			exceptInclude = exceptInclude.toLowerCase();
		}
	}

	/**
	 * 判断请求的页面是否为自定义后缀类型,目前以访问后缀为.ajax为判断依据
	 * 
	 * @param str
	 * @return
	 */
	protected boolean checkEndWith(String str) {
		// Compared in lower case, so "list.AJAX" also counts.
		return str.toLowerCase().endsWith(".ajax");
	}
	
	protected boolean checkCookieLoginState(HttpServletRequest request){
		// WebUtils returns the first cookie with this name, or null.
		Cookie cookie = WebUtils.getCookie(request, "USERLOGINSTATE");
		if(cookie == null) return false;
		// The cookie counts only for a request that also carries an authenticated user.
		return "698D51A19D8A121CE581499D7B701668".equals(cookie.getValue()) && request.getUserPrincipal() != null;
	}

	public void destroy() {
		// Clearing the list makes isexcept return false if the filter is used after destroy.
		exceptInclude = null;
	}

	/**
	 * The response is not used; this overload only delegates.
	 */
	protected boolean isexcept(ServletRequest req, ServletResponse resp) {
		return isexcept(req);
	}

	public abstract void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException;
}
