/*
 * Entity for the jalsaza_user table with a generated id and a name, inheriting the paging and
 * new-record fields from BasePoJoVo.
 */
package com.jalsaza.system.framework.dao;

import com.jalsaza.system.modules.base.vo.BasePoJoVo;

/**
 * 测试实体, 对应表jalsaza_user
 */
public class TestUser extends BasePoJoVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until an insert fills in the generated key.
	 */
	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
