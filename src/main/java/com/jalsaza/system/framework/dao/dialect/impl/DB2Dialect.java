/*
 * Pages a query with an OFFSET ... FETCH NEXT clause. getLimitString appends two placeholders, and
 * setLimitParamters binds them after the query's own parameters in the same order: offset, then
 * row count.
 */
package com.jalsaza.system.framework.dao.dialect.impl;

import com.jalsaza.system.framework.dao.dialect.IDialect;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * DB2分页: offset offset rows fetch next count rows only
 */
public class DB2Dialect implements IDialect {

	@Override
	public String getLimitString(String sql, int offset, int limit) {
		return sql + " offset ? rows fetch next ? rows only";
	}

	@Override
	public void setLimitParamters(PreparedStatement statement, int parameterSize, int offset, int limit) throws SQLException {
		// For page 3 of size 10 with two existing parameters, index 3 gets offset 20 and index 4
		// gets 10, matching the order of the appended clause.
		statement.setInt(parameterSize + 1, offset);
		statement.setInt(parameterSize + 2, limit);
	}
}
