package com.jalsaza.system.framework.dao.dialect;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 数据库分页方言
 */
public interface IDialect {

	/**
	 * 生成分页sql, 在原sql之后带两个分页参数占位符
	 * 
	 * @param sql
	 *            原sql
	 * @param offset
	 *            PageUtils.pageArgs给出的offset
	 * @param limit
	 *            PageUtils.pageArgs给出的limit
	 * @return 分页sql
	 */
	String getLimitString(String sql, int offset, int limit);

	/**
	 * 设置分页参数, 位于原有参数之后(parameterSize+1, parameterSize+2)
	 * 
	 * @param statement
	 * @param parameterSize
	 *            原sql的参数个数
	 * @param offset
	 * @param limit
	 * @throws SQLException
	 */
	void setLimitParamters(PreparedStatement statement, int parameterSize, int offset, int limit) throws SQLException;
}
