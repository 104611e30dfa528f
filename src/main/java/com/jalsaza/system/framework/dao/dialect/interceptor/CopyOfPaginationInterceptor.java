/*
 * Plugs into MyBatis to push RowBounds paging into the SQL itself. The constructor picks a dialect
 * from the configured database type, and intercept routes each call by method name. Executor.query
 * is only used to build a cache key and look it up, then proceeds unchanged.
 * StatementHandler.prepare rewrites the bound SQL into the dialect's limited form. Later on the
 * same handler, parameterize binds offset and limit, then resets the shared RowBounds to offset 0
 * and no limit.
 */
package com.jalsaza.system.framework.dao.dialect.interceptor;

import com.jalsaza.framework.utils.GFV;
import com.jalsaza.system.framework.dao.dialect.impl.DB2Dialect;
import com.jalsaza.system.framework.dao.dialect.impl.MssqlDialect;
import com.jalsaza.system.framework.dao.dialect.impl.MysqlDialect;
import com.jalsaza.system.framework.dao.dialect.impl.OracleDialect;
import com.jalsaza.system.framework.dao.dialect.impl.PostGreSqlDialect;
import com.jalsaza.system.framework.dao.page.Paging;
import com.jalsaza.system.framework.enums.Enums;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Properties;

import org.apache.ibatis.cache.Cache;
import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 构造SQL语句对象，拦截器拦截的是Executor的query以及StatementHandler的prepare、parameterize方法
 */
@Intercepts({@Signature( type=Executor.class, method="query", args={MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class }),
	@Signature( type=StatementHandler.class, method="prepare", args=Connection.class ), 
	@Signature( type=StatementHandler.class, method="parameterize", args=Statement.class )})
public class CopyOfPaginationInterceptor extends AbstractStatementHandlerInterceptor implements Interceptor{

	private static final String _SQL = "sql" ;

	private static final String _OFFSET = "offset";
	private static final String _LIMIT = "limit";
	
	// ORACLE and TIMESTEN share the Oracle dialect. Every failure becomes one configuration error
	// that drops the original cause, so the interceptor is never built without a dialect. That
	// includes valueOf rejecting a name that is not an exact constant, and the unsupported-type
	// branch.
	public CopyOfPaginationInterceptor(){
		try {
			switch (Enums.DBType.valueOf(GFV.getApp_database()) ) {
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

	// Looks up a cache entry only for paged statements that use the cache. The lookup result does
	// not change the call, and any exception is printed and not rethrown, so the original query
	// proceeds either way.
	private Object query(Invocation invocation) throws Throwable {
		try {
			RowBounds rowBounds = (RowBounds) invocation.getArgs()[2];
			MappedStatement mappedStatement = (MappedStatement)invocation.getArgs()[0] ;
			if( null != rowBounds && rowBounds != RowBounds.DEFAULT 
					&& rowBounds != Paging.DEFAULT && mappedStatement.isUseCache()){
				Executor ex = (Executor)invocation.getTarget();
				Object parameter=invocation.getArgs()[1];
				BoundSql boundSql=mappedStatement.getBoundSql(parameter);
				CacheKey key = ex.createCacheKey(mappedStatement, parameter, rowBounds, boundSql);
				try {
					Cache cache=mappedStatement.getCache() ;
					Object obj = cache.getObject(key);
					if (obj == null) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return invocation.proceed();
	}
	
	// Runs before the statement is created, so the SQL must be rewritten here. For example, offset
	// 20, limit 10 becomes dialect.getLimitString(sql, 20, 10). BoundSql offers no setter for its
	// SQL, hence the reflective write with forced access. Errors are printed and rethrown, so the
	// query fails instead of running unpaged.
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

	// Binds the dialect's limit values before proceed lets MyBatis bind the statement's own
	// parameters; the count of those parameter mappings is handed to the dialect with offset and
	// limit.
	private Object parameterize(Invocation invocation) throws Throwable {
		try {
			StatementHandler statementHandler = getStatementHandler(invocation);
			
			RowBounds rowBounds = getRowBounds(statementHandler);
			
			if(noBounds(rowBounds)) return invocation.proceed();
			
			BoundSql boundSql = statementHandler.getBoundSql();
			
			int parameterSize = boundSql.getParameterMappings().size();
			
			PreparedStatement statement = (PreparedStatement)invocation.getArgs()[0];
			
			dialect.setLimitParamters(statement, parameterSize, rowBounds.getOffset(), rowBounds.getLimit());
			
			// The result handler shares this RowBounds object. Setting offset 0 and
			// Integer.MAX_VALUE stops it from skipping 20 rows and capping at 10 again on rows the
			// database already paged, and later noBounds checks on this object see it as unpaged.
			// Errors in this step are printed and swallowed.
			org.apache.commons.lang3.reflect.FieldUtils.writeField(rowBounds, _OFFSET, 0, true);
			org.apache.commons.lang3.reflect.FieldUtils.writeField(rowBounds, _LIMIT, Integer.MAX_VALUE, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return invocation.proceed();
	}
	
	
	// Dispatches on the method name alone; a call matching none of the three names passes straight
	// through.
	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		
		Method method=invocation.getMethod();
		if("query".equals(method.getName())) {
			return query(invocation);
		}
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

	// No plugin properties are read; the dialect comes only from the constructor.
	@Override
	public void setProperties(Properties properties) {
	}
	
	

}
