/*
 * Pages a query with PostgreSQL's LIMIT count OFFSET skip; the two placeholders are appended to
 * the query and bound after its own parameters.
 */
package com.jalsaza.system.framework.dao.dialect.impl;

import com.jalsaza.system.framework.dao.dialect.IDialect;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * PostgreSQL分页: limit count offset offset
 */
public class PostGreSqlDialect implements IDialect {

	@Override
	public String getLimitString(String sql, int offset, int limit) {
		return sql + " limit ? offset ?";
	}

	@Override
	public void setLimitParamters(PreparedStatement statement, int parameterSize, int offset, int limit) throws SQLException {
		// Row count first and offset second, reversed from the method arguments because LIMIT
		// precedes OFFSET in the generated text; limit 10 with offset 20 binds {3=10, 4=20}.
		statement.setInt(parameterSize + 1, limit);
		statement.setInt(parameterSize + 2, offset);
	}
}
