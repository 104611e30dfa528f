/*
 * Turns a page number and page size into MyBatis row bounds, choosing the arithmetic by the
 * configured database type.
 */
package com.jalsaza.system.framework.dao.page;

import com.jalsaza.framework.utils.GFV;
import com.jalsaza.system.framework.enums.Enums;

/**
 * mybatis page utils
 */
public final class PageUtils {
	/**
	 * 每页规定条数
	 * 
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            每页条数
	 * @return
	 */
	public static final Paging pageArgs(int pageNo, int pageSize) {
		// A size of 0 means no paging, so the shared default bounds are returned.
		if (pageSize == 0) {
			return Paging.DEFAULT;
		}
		Paging rb = null;
		switch (Enums.DBType.valueOf(GFV.getApp_database())) {
		case MYSQL:
		case POSTGRESQL:
		case DB2:
		case MSSQL:
			// Offset plus row count: page 3 with size 10 gives (20, 10).
			rb = new Paging((pageNo - 1) * pageSize, pageSize);
			break;
		case ORACLE:
		case TIMESTEN:
			// Here the second value is an end position: page 3 with size 10 gives (20, 30).
			rb = new Paging((pageNo - 1) * pageSize, pageNo * pageSize);
			break;
		default:
			break;
		}
		return rb;
	}

	/**
	 * 默认分页参数
	 * 
	 * @return
	 */
	public static final Paging pageArgs() {
		return Paging.DEFAULT;
	}

}
