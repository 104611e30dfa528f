/*
 * Pages MyBatis queries in the database by rewriting statements that carry RowBounds. The
 * constructor fixes a dialect from the configured database type. For each StatementHandler,
 * prepare first swaps the bound SQL for the dialect's limited form. Then parameterize binds offset
 * and limit into the prepared statement and resets the shared RowBounds so MyBatis does no second,
 * in-memory paging. Statements without bounds pass through untouched.
 */
package com.jalsaza.system.framework.dao.dialect.interceptor;

import com.jalsaza.framework.utils.GFV;
import com.jalsaza.system.framework.dao.dialect.impl.DB2Dialect;
import com.jalsaza.system.framework.dao.dialect.impl.MssqlDialect;
import com.jalsaza.system.framework.dao.dialect.impl.MysqlDialect;
import com.jalsaza.system.framework.dao.dialect.impl.OracleDialect;
import com.jalsaza.system.framework.dao.dialect.impl.PostGreSqlDialect;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.RowBounds;

@Intercepts( { @Signature( type=StatementHandler.class, method="prepare", args={Connection.class, Integer.class } )
		, @Signature( type=StatementHandler.class, method="parameterize", args={Statement.class } )} )
public class PaginationInterceptor extends AbstractStatementHandlerInterceptor implements Interceptor{

	private static final String _SQL = "sql" ;

	private static final String _OFFSET = "offset";
	private static final String _LIMIT = "limit";
	
	// Switches on the already-typed setting; ORACLE and TIMESTEN share one dialect, and every
	// failure becomes a single configuration error, dropping the original cause.
	public PaginationInterceptor(){
		try {
			switch (GFV.getApp_databaseType()) {
				case ORACLE:
				case TIMESTEN:
					setDialect(new OracleDialect());
					break;
				case MYSQL :
					setDialect(new MysqlDialect());
					break;
				case POSTGRESQL :
					setDialect(new PostGreSqlDialect());
					break;
				case DB2 :
					setDialect(new DB2Dialect());
					break ;
				case MSSQL :
					setDialect(new MssqlDialect());
					break;
				default:
					throw new RuntimeException("目前系统暂不支持您设置的数据库类型.");
			}
		} catch (Exception e) {
			throw new RuntimeException("数据库类型配置出错,请先在配置文件中(properties/application.db.properties)设置数据库类型."
					+"for example: dbtype=mysql ");
		}
	}
	
	
	// Matches prepare(Connection, Integer) as declared in the annotation. For example, offset 40,
	// limit 20 turns the SQL into dialect.getLimitString(sql, 40, 20), written into BoundSql's sql
	// field by forced reflection. Any error is printed and rethrown, so the statement is not run
	// unpaged.
	private Object prepare(Invocation invocation) throws Throwable {
		
		try {
			StatementHandler statementHandler = getStatementHandler(invocation);
			
			RowBounds rowBounds = getRowBounds(statementHandler);
			
			if( noBounds(rowBounds) ) return invocation.proceed();
			
			BoundSql boundSql = statementHandler.getBoundSql();
			String boundSqlStr = boundSql.getSql();
			String newsql = dialect.getLimitString(boundSqlStr, rowBounds.getOffset()
								, rowBounds.getLimit());
			//通过反射修改sql语句
			org.apache.commons.lang3.reflect.FieldUtils.writeField(boundSql, _SQL, newsql, true);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return invocation.proceed();
	}

	// The dialect gets the number of ordinary parameter mappings plus offset and limit, and binds
	// its values before proceed binds the mappings themselves.
	private Object parameterize(Invocation invocation) throws Throwable {
		try {
			StatementHandler statementHandler = getStatementHandler(invocation);
			
			RowBounds rowBounds = getRowBounds(statementHandler);
			
			if(noBounds(rowBounds)) return invocation.proceed();
			
			BoundSql boundSql = statementHandler.getBoundSql();
			
			int parameterSize = boundSql.getParameterMappings().size();
			
			PreparedStatement statement = (PreparedStatement)invocation.getArgs()[0];
			
			dialect.setLimitParamters(statement, parameterSize, rowBounds.getOffset(), rowBounds.getLimit());
			
			// Offset 0 and Integer.MAX_VALUE keep the result handler from skipping or truncating
			// rows the database already paged. Failures here are printed and swallowed, and the
			// call still proceeds.
			org.apache.commons.lang3.reflect.FieldUtils.writeField(rowBounds, _OFFSET, 0, true);
			org.apache.commons.lang3.reflect.FieldUtils.writeField(rowBounds, _LIMIT, Integer.MAX_VALUE, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return invocation.proceed();
	}
	
	
	// Only the two annotated method names are handled; anything else proceeds as is.
	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		
		Method method = invocation.getMethod();
		if("prepare".equals(method.getName())) {
			return prepare(invocation);
		}
		if("parameterize".equals(method.getName())) {
			return parameterize(invocation);
		}
        
		return invocation.proceed();
	}

	@Override
	public Object plugin(Object target) {
		return Plugin.wrap(target, this);
	}

	// Takes no configuration properties; the dialect is set only in the constructor.
	@Override
	public void setProperties(Properties properties) {
	}

}
