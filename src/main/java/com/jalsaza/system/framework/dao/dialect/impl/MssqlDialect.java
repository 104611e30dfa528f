package com.jalsaza.system.framework.dao.dialect.impl;

/**
 * SQL Server分页, 与DB2相同: offset offset rows fetch next count rows only
 */
public class MssqlDialect extends DB2Dialect {
}
