/*
 * Checks paging rules without a database: each dialect's SQL and parameter binding, how
 * PageUtils.pageArgs and PaginationInterceptor follow the dbtype setting, and page counts in
 * PageImpl. The database type is changed by writing straight into the static settings map in Res.
 * The @After method puts mysql back, so other tests see the usual value.
 */
package com.jalsaza.system.framework.dao.dialect.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalsaza.framework.utils.res.Res;
import com.jalsaza.system.framework.dao.dialect.IDialect;
import com.jalsaza.system.framework.dao.dialect.impl.DB2Dialect;
import com.jalsaza.system.framework.dao.dialect.impl.MssqlDialect;
import com.jalsaza.system.framework.dao.dialect.impl.MysqlDialect;
import com.jalsaza.system.framework.dao.dialect.impl.OracleDialect;
import com.jalsaza.system.framework.dao.dialect.impl.PostGreSqlDialect;
import com.jalsaza.system.framework.dao.page.PageUtils;
import com.jalsaza.system.framework.dao.page.Paging;
import com.jalsaza.system.framework.dao.page.impl.PageImpl;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.After;
import org.junit.Test;

/**
 * 分页规则: 各数据库方言, PageUtils.pageArgs, 页数计算, 数据库类型配置
 */
public class PagingRulesTest {

	/**
	 * Reflection reaches the private static resourcemap in Res; the tests rely on dbtype lookups
	 * reading from this map.
	 */
	@SuppressWarnings("unchecked")
	private static void setDbType(String dbtype) throws Exception {
		((Map<String, String>) FieldUtils.readStaticField(Res.class, "resourcemap", true)).put("dbtype", dbtype);
	}

	@After
	public void restoreDbType() throws Exception {
		setDbType("mysql");
	}

	/** 记录setInt的参数位置与值 */
	private static String bound(IDialect dialect, int offset, int limit) throws Exception {
		Map<Object, Object> bound = new TreeMap<Object, Object>();
		// A dynamic proxy stands in for PreparedStatement and records each call's first two
		// arguments, the parameter index and its value, in a TreeMap so the output is ordered by
		// index.
		PreparedStatement statement = (PreparedStatement) Proxy.newProxyInstance(PagingRulesTest.class.getClassLoader(),
				new Class<?>[] { PreparedStatement.class }, (proxy, method, args) -> bound.put(args[0], args[1]));
		// Two existing parameters put the paging values at indexes 3 and 4.
		dialect.setLimitParamters(statement, 2, offset, limit);
		return bound.toString();
	}

	@Test
	public void dialectsWriteAndBindTheirOwnLimit() throws Exception {
		assertEquals("select a from t limit ?,?", new MysqlDialect().getLimitString("select a from t", 20, 10));
		assertEquals("{3=20, 4=10}", bound(new MysqlDialect(), 20, 10));
		assertEquals("select a from t limit ? offset ?", new PostGreSqlDialect().getLimitString("select a from t", 20, 10));
		assertEquals("{3=10, 4=20}", bound(new PostGreSqlDialect(), 20, 10));
		assertEquals("select * from ( select row_.*, rownum rownum_ from ( select a from t ) row_ where rownum <= ? ) where rownum_ > ?",
				new OracleDialect().getLimitString("select a from t", 20, 30));
		// Oracle binds the end row 30 before the start row 20, matching the placeholder order in
		// its wrapper.
		assertEquals("{3=30, 4=20}", bound(new OracleDialect(), 20, 30));
		// MssqlDialect inherits DB2Dialect unchanged, so both must give identical SQL and
		// bindings.
		for (IDialect dialect : new IDialect[] { new DB2Dialect(), new MssqlDialect() }) {
			assertEquals("select a from t offset ? rows fetch next ? rows only", dialect.getLimitString("select a from t", 20, 10));
			assertEquals("{3=20, 4=10}", bound(dialect, 20, 10));
		}
	}

	@Test
	public void pageArgsAndInterceptorFollowTheDatabaseType() throws Exception {
		for (String dbtype : new String[] { "mysql", "postgresql", "db2", "mssql" }) {
			setDbType(dbtype);
			Paging paging = PageUtils.pageArgs(3, 10);
			// Page 3 at 10 per page skips (3 - 1) * 10 = 20 rows and reads 10.
			assertEquals(dbtype, 20, paging.getOffset());
			assertEquals(dbtype, 10, paging.getLimit());
		}
		for (String dbtype : new String[] { "oracle", "timesten" }) {
			setDbType(dbtype);
			assertEquals(20, PageUtils.pageArgs(3, 10).getOffset());
			// For oracle and timesten the limit is the end row, 20 + 10 = 30, and both types
			// select OracleDialect.
			assertEquals(30, PageUtils.pageArgs(3, 10).getLimit());
			assertTrue(new PaginationInterceptor().dialect instanceof OracleDialect);
		}
		// A page size of 0 yields the shared Paging.DEFAULT instance.
		assertSame(Paging.DEFAULT, PageUtils.pageArgs(3, 0));
		setDbType("postgresql");
		assertTrue(new PaginationInterceptor().dialect instanceof PostGreSqlDialect);
		setDbType("sybase");
		try {
			new PaginationInterceptor();
			fail("unknown dbtype");
		} catch (RuntimeException e) {
			// For an unsupported type, the error message is expected to include dbtype=mysql as an
			// example of the setting.
			assertTrue(e.getMessage().contains("dbtype=mysql"));
		}
	}

	@Test
	public void pageAmountAndNeighbours() {
		PageImpl<String> first = new PageImpl<String>(null, 1, 10, 25);
		assertEquals(3, first.getPageAmount());
		assertTrue(first.hasNext());
		assertFalse(first.hasPrevious());
		PageImpl<String> last = new PageImpl<String>(null, 3, 10, 25);
		assertFalse(last.hasNext());
		assertTrue(last.hasPrevious());
		// No records, or a page size of 0, both give 0 pages.
		assertEquals(0, new PageImpl<String>(null, 1, 10, 0).getPageAmount());
		assertEquals(0, new PageImpl<String>(null, 1, 0, 25).getPageAmount());
	}
}
