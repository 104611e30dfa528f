/*
 * Pages a query for Oracle and TimesTen by wrapping it in two rownum filters. getLimitString
 * builds the wrapper, and setLimitParamters binds the upper bound first and the lower bound
 * second, which reverses the argument order.
 */
package com.jalsaza.system.framework.dao.dialect.impl;

import com.jalsaza.system.framework.dao.dialect.IDialect;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Oracle及TimesTen分页: rownum, offset为起始行, limit为结束行
 */
public class OracleDialect implements IDialect {

	@Override
	public String getLimitString(String sql, int offset, int limit) {
		// The inner filter keeps rows up to the end row and the outer one drops rows up to the
		// start, so start 20 with end 30 yields rows 21 to 30.
		return "select * from ( select row_.*, rownum rownum_ from ( " + sql + " ) row_ where rownum <= ? ) where rownum_ > ?";
	}

	@Override
	public void setLimitParamters(PreparedStatement statement, int parameterSize, int offset, int limit) throws SQLException {
		// Here limit is the end row, not a row count; it is bound first because the rownum <= ?
		// placeholder comes first in the text.
		statement.setInt(parameterSize + 1, limit);
		statement.setInt(parameterSize + 2, offset);
	}
}
