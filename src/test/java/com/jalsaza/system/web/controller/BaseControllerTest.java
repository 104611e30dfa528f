/*
 * Tests BaseController's paging parameter parsing, the goback script, current-user lookups and
 * permission checks against a real Shiro security manager. Each test installs a
 * DefaultSecurityManager over an in-memory realm that accepts any user name with the password
 * secret and grants user:view and user:edit. Teardown unbinds the thread's subject and clears the
 * static manager, so no login leaks between tests.
 */
package com.jalsaza.system.web.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalsaza.system.modules.base.vo.BasePoJoVo;
import com.jalsaza.system.modules.base.vo.ShiroUser;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ThreadContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * BaseController: 分页参数, goback, 当前用户, Shiro权限校验
 */
public class BaseControllerTest {

	private final BaseController<ShiroUser> controller = new BaseController<ShiroUser>();

	/** 用户的principal为ShiroUser, 拥有user:view与user:edit权限 */
	static class UserRealm extends AuthorizingRealm {
		@Override
		protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
			// The principal is a ShiroUser with only a username, so its real name stays null.
			return new SimpleAuthenticationInfo(new ShiroUser(((UsernamePasswordToken) token).getUsername()), "secret", getName());
		}

		@Override
		protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
			SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
			info.addStringPermission("user:view");
			info.addStringPermission("user:edit");
			return info;
		}
	}

	@Before
	public void setUpShiro() {
		SecurityUtils.setSecurityManager(new DefaultSecurityManager(new UserRealm()));
	}

	@After
	public void tearDownShiro() {
		// SecurityUtils keeps the subject on the thread and the manager in a static field, so both
		// are cleared here.
		ThreadContext.remove();
		SecurityUtils.setSecurityManager(null);
	}

	private void login(String username) {
		// Login succeeds because the realm's stored credential is the same secret string.
		SecurityUtils.getSubject().login(new UsernamePasswordToken(username, "secret"));
	}

	@Test
	public void initPageParamKeepsDefaultsForBadValues() {
		BasePoJoVo vo = new BasePoJoVo();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("pageNo", "3");
		request.setParameter("pageSize", "20");
		// Valid values are taken as given; 15 is used only as the fallback size.
		controller.initPageParam(request, vo, 15);
		assertEquals(3, vo.getPageNo());
		assertEquals(20, vo.getPageSize());

		request.setParameter("pageNo", "-2");
		request.setParameter("pageSize", "abc");
		controller.initPageParam(request, vo, 15);
		// A negative page number resets to 1 and a non-numeric size to the given default,
		// overwriting the earlier 3 and 20.
		assertEquals(1, vo.getPageNo());
		assertEquals(15, vo.getPageSize());

		// Missing parameters behave like bad ones: page 1 and the default size 10.
		controller.initPageParam(new MockHttpServletRequest(), vo, 10);
		assertEquals(1, vo.getPageNo());
		assertEquals(10, vo.getPageSize());
	}

	@Test
	public void gobackWritesAnEscapedAlert() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		controller.goback(response, "it's done");
		// The single quote is escaped with a backslash, so the message stays inside the JavaScript
		// string literal.
		assertEquals("<script>alert('it\\'s done');history.back();</script>", response.getContentAsString());
		response = new MockHttpServletResponse();
		controller.goback(response, " ");
		// A blank message drops the alert and keeps only history.back().
		assertEquals("<script>history.back();</script>", response.getContentAsString());
	}

	@Test
	public void currentUserComesFromShiro() {
		try {
			// With nobody logged in, getCurrUser throws UnauthorizedException.
			controller.getCurrUser();
			fail("nobody is logged in");
		} catch (UnauthorizedException expected) {
		}
		login("alice");
		assertEquals("alice", controller.me().getUsername());
		assertEquals("alice", controller.myUsername());
		// The principal has no real name, so myRealName falls back to the username.
		assertEquals("alice", controller.myRealName());
		SecurityUtils.getSubject().logout();
		login("  " + StringUtils.repeat('b', 40));
		// The 42-character name with two leading spaces comes back as 32 b characters, so the
		// value is trimmed and then cut to 32.
		assertEquals(StringUtils.repeat('b', 32), controller.myRealName());
	}

	@Test
	public void permissionsAreChecked() {
		login("alice");
		controller.checkPermission("user:view");
		assertTrue(controller.hasPermission("user:edit"));
		assertFalse(controller.hasPermission("user:delete"));
		controller.checkPermissions(new String[] { "user:view", "user:edit" });
		// A null permission list passes the AND check.
		controller.checkPermissions(null, Logical.AND);
		// OR needs any one granted permission, whereas AND fails as soon as one permission is
		// missing.
		controller.checkPermissions(new String[] { "user:delete", "user:view" }, Logical.OR);
		assertDenied(() -> controller.checkPermissions(new String[] { "user:delete" }, Logical.OR));
		assertDenied(() -> controller.checkPermissions(new String[] { "user:delete" }, Logical.AND));
		assertDenied(() -> controller.checkPermissions(new String[] { "user:view", "user:delete" }, Logical.AND));
		assertDenied(() -> controller.checkPermission("user:delete"));
	}

	/**
	 * Fails the test unless the check throws an AuthorizationException, the Shiro parent of
	 * UnauthorizedException.
	 */
	private static void assertDenied(Runnable check) {
		try {
			check.run();
			fail("permission granted");
		} catch (AuthorizationException expected) {
		}
	}
}
