/*
 * Groups the system's enums; GFV matches DBType names against the upper-cased dbtype setting.
 */
package com.jalsaza.system.framework.enums;

/**
 * 系统枚举
 */
public final class Enums {

	/**
	 * 数据库类型, 取自配置项dbtype
	 */
	public enum DBType {
		ORACLE, TIMESTEN, MYSQL, POSTGRESQL, DB2, MSSQL
	}
}
