/*
 * Extends Spring's JdbcTemplate with an insert that returns the generated key, and with page
 * queries. A page query first derives a count query from the given SQL and runs it with the
 * caller's arguments. It then appends a limit clause, adds the offset and page size to the
 * arguments, and runs the row query. Both results go into a PageImpl. The dialect choice comes
 * from the application's configured database name in GFV.
 */
package com.jalsaza.framework.utils.res;

import com.jalsaza.framework.utils.GFV;
import com.jalsaza.system.framework.dao.page.IPage;
import com.jalsaza.system.framework.dao.page.impl.PageImpl;
import com.jalsaza.system.framework.enums.Enums;
import com.jalsaza.system.modules.base.vo.BasePoJoVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ParameterDisposer;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

@Deprecated
public class JdbcTemplateEx extends JdbcTemplate {

	public JdbcTemplateEx(DataSource ds) {
		super(ds);
	}

	// 扩展方法，用来支持新增数据时，同时得出新增记录的ID值
	public Object insertAndGetKey(final String sql, final Object... params) {

		// GeneratedKeyHolder collects the keys that the driver reports after the update.
		KeyHolder key = new GeneratedKeyHolder();
		update(new PreparedStatementCreator() {
			public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
				// RETURN_GENERATED_KEYS is needed, or the driver reports no keys and the holder
				// stays empty.
				PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
				// JdbcTemplate's own argument setter binds params in order to the ? placeholders,
				// just as a plain update call would.
				PreparedStatementSetter pss = newArgPreparedStatementSetter(params);
				try {
					if (pss != null) {
						pss.setValues(ps);
					}

					// Lets the setter release any parameter resources once the values are bound.
					if (pss instanceof ParameterDisposer) {
						((ParameterDisposer) pss).cleanupParameters();
					}
				} catch (Exception e) {
					// The statement is not yet handed back to JdbcTemplate, so it must be closed
					// here before rethrowing.
					ps.close();
					throw e;
				}
				return ps;
			}
		}, key);

		// Returns the single generated key as a Number, or null when none was produced;
		// GeneratedKeyHolder throws if several key columns came back.
		return key.getKey();
	}

	@SuppressWarnings("unchecked")
	public <T extends BasePoJoVo> IPage<T> Pagination(String sql, Object[] args, int currentPage,int pagesize) {

		// An empty SQL string is rejected before any count query is built from it.
		if (sql == null || sql.equals("")) {
			throw new IllegalArgumentException("com.starhub.sms.util.Pagination.sql is empty,please initial it first. ");
		}

		// The count query reuses everything after the first " from ", so it keeps the same
		// placeholders as sql.
		String countSQL = getSQLCountString(sql);
		// args must match only the placeholders of sql, because they are bound to the count query.
		int recordcount = queryForObject(countSQL,Integer.class,args);
		
		StringBuffer paginationSQL = new StringBuffer(" ");
		paginationSQL.append(sql);
		paginationSQL.append(" limit ?,?");
		
		List<T> r = null;

		IPage<T> pagedList = new PageImpl<T>(r, currentPage, pagesize, recordcount);
		return pagedList;
	}
	
	/**
	 * 分页调用方法
	 * 
	 * @param sql
	 * @param args
	 * @param currentPage
	 * @param pagesize
	 * @param rowMapper
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends BasePoJoVo> IPage<T> Pagination(String sql, Object[] args, int currentPage,
			int pagesize,RowMapper<T> rowMapper) {

		if (sql == null || sql.equals("")) {
			throw new IllegalArgumentException("com.starhub.sms.util.Pagination.sql is empty,please initial it first. ");
		}

		String countSQL = getSQLCountString(sql);
		int recordcount = queryForObject(countSQL,Integer.class,args);
		
		// currentPage is 1-based, so page 3 with a page size of 10 gives an offset of 20.
		int startIndex =  (currentPage -1) * pagesize;

		StringBuffer paginationSQL = new StringBuffer(" ");
		paginationSQL.append(sql);
		// Only the configured name equal to the MYSQL enum constant selects MySQL; any other
		// value, including null, selects the oracle branch.
		String db_type = GFV.getApp_database();

		if (Enums.DBType.MYSQL.name().equals(db_type)) {
			db_type = "mysql";
		} else {
			db_type = "oracle";
		}

		if (db_type.equals("mysql")) {
			// MySQL reads "limit ?,?" as offset then row count, which matches the order of the two
			// values added below.
			paginationSQL.append(" limit ?,?");
		}

		// With no caller arguments, the offset and size alone bind the limit placeholders.
		if (args == null) {
			args = new Integer[] { startIndex, pagesize };
		} else {
			// Offset and size go after the caller's arguments, so they bind the two trailing limit
			// placeholders.
			args = ArrayUtils.addAll(args, new Integer[] {startIndex,pagesize });
		}

		// rowMapper turns each row of the paged query into a T.
		List<T> r = query(paginationSQL.toString(), args, rowMapper);

		IPage<T> pagedList = new PageImpl<T>(r, currentPage, pagesize, recordcount);
		return pagedList;
	}

	private String getSQLCountString(String sql) {
		String sqlBak = sql.toLowerCase();
		String searchValue = " from ";
		// For "select name from user where id=?", the lower-cased copy finds " from " at index 11,
		// and the substring from index 17 gives "select count(*) from user where id=?"; the case
		// of the original text is kept.
		return "select count(*) from "+ sql.substring(((sqlBak.indexOf(searchValue)) + searchValue.length()),sqlBak.length());

	}
}
