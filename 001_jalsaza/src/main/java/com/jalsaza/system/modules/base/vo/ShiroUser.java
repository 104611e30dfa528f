package com.jalsaza.system.modules.base.vo;

import java.io.Serializable;

/**
 * Shiro登录用户(principal)
 */
public class ShiroUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;// 登录用户名

	public ShiroUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
