/*
 * Reads the database type from the dbtype setting through Res and maps it onto Enums.DBType.
 * getApp_databaseType builds on getApp_database, and neither caches, so every call reads the
 * setting again and a changed value takes effect at once.
 */
package com.jalsaza.framework.utils;

import com.jalsaza.framework.utils.res.Res;
import com.jalsaza.system.framework.enums.Enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 全局配置值, 数据库类型取自properties/application.db.properties中的dbtype, for example: dbtype=mysql
 */
public final class GFV {

	/**
	 * @return 数据库类型名称, 即Enums.DBType的名字
	 */
	public static String getApp_database() {
		// Upper-cases the setting so lower-case values match the enum names, e.g. mysql becomes
		// MYSQL; StringUtils.upperCase returns null for a null setting.
		return StringUtils.upperCase(Res.getResourceString("dbtype"));
	}

	/**
	 * @return 数据库类型
	 */
	public static Enums.DBType getApp_databaseType() {
		// Enum.valueOf throws IllegalArgumentException for a name with no DBType constant and
		// NullPointerException when the setting is absent.
		return Enums.DBType.valueOf(getApp_database());
	}
}
