/*
 * Serializable Shiro principal holding a login name and an optional real name; the one-argument
 * constructor leaves name null.
 */
package com.jalsaza.system.modules.base.vo;

import java.io.Serializable;

/**
 * Shiro登录用户(principal)
 */
public class ShiroUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;// 登录用户名
	private String name;// 真实姓名

	public ShiroUser(String username) {
		this.username = username;
	}

	public ShiroUser(String username, String name) {
		this(username);
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public String getName() {
		return name;
	}
}
