/*
 * Pages a query with MySQL's LIMIT offset,count. getLimitString appends two placeholders, and
 * setLimitParamters fills them after the query's own parameters.
 */
package com.jalsaza.system.framework.dao.dialect.impl;

import com.jalsaza.system.framework.dao.dialect.IDialect;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * MySQL分页: limit offset,count
 */
public class MysqlDialect implements IDialect {

	@Override
	public String getLimitString(String sql, int offset, int limit) {
		return sql + " limit ?,?";
	}

	@Override
	public void setLimitParamters(PreparedStatement statement, int parameterSize, int offset, int limit) throws SQLException {
		// The offset goes first because LIMIT ?,? reads the skip count before the row count;
		// offset 20 with limit 10 returns rows 21 to 30.
		statement.setInt(parameterSize + 1, offset);
		statement.setInt(parameterSize + 2, limit);
	}
}
