/*
 * Serializable base for value objects that carry paging input and an insert-or-update flag; pageNo
 * and pageSize start at 0 and newrecord at false until they are set.
 */
package com.jalsaza.system.modules.base.vo;

import java.io.Serializable;

/**
 * 值对象基类, 带分页参数与新记录标识
 */
public class BasePoJoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BaseController.initPageParam fills this and pageSize from request parameters, falling back
	 * to 1 and the default size when a value is bad.
	 */
	private int pageNo;// 当前页数
	private int pageSize;// 每页行数
	private boolean newrecord;// 是否新记录, saveOrUpdate据此插入或更新

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isNewrecord() {
		return newrecord;
	}

	public void setNewrecord(boolean newrecord) {
		this.newrecord = newrecord;
	}
}
