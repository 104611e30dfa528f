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

import org.apache.commons.lang.reflect.FieldUtils;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.RowBounds;

/**
 * 此MyBatis插件目前支持oracle/timesten/mysql/db2/mssql/postgresql数据库,不依赖具体的业务方法,均进行拦截.
 * 此拦截器只处理sql中的分页参数offset/limit, 分页参数由RowBounds传入.
 * 此拦截针对两个方法进行拦截: 
 * 
 * 1)prepare(Connection connection): 用于修改sql,此处进行分页sql修改. 
 * 2)parameterize(Statement statement):
 * 此处进行statement.setXXX参数设置,在此设置供分页的offset/limit参数,
 * 参数设置完后，重置RowBounds参数, 使结果不再被二次分页.
 */
@Intercepts({
		// Two hooks are needed: the SQL text is rewritten in prepare, and the extra offset/limit
		// values are only bound later in parameterize, after the original parameters.
		@Signature(type = StatementHandler.class, method = "prepare", args = { Connection.class }),
		@Signature(
				type = StatementHandler.class,
				method = "parameterize",
				args = { Statement.class }) })
public class PaginationInterceptor extends AbstractStatementHandlerInterceptor implements
		Interceptor {
	// Reflective field names written via FieldUtils; they must match the private field names in
	// BoundSql and RowBounds.
	private static final String _SQL = "sql";
	private static final String _OFFSET = "offset";
	private static final String _LIMIT = "limit";

	// The dialect is fixed once per instance from the configured database type; ORACLE and
	// TIMESTEN share one dialect.
	public PaginationInterceptor() {
		try {
			switch (GFV.getApp_databaseType()) {
			case MYSQL:
				setDialect(new MysqlDialect());
				break;
			case ORACLE:
			case TIMESTEN:
				setDialect(new OracleDialect());
				break;
			case DB2:
				setDialect(new DB2Dialect());
				break;
			case MSSQL:
				setDialect(new MssqlDialect());
				break;
			case POSTGRESQL:
				setDialect(new PostGreSqlDialect());
				break;
			default:
				throw new RuntimeException("目前系统暂不支持您设置的数据库类型.");
			}
		} catch (Exception e) {
			// Every failure here, including the unsupported-type case just above, is rethrown with
			// this single configuration message.
			throw new RuntimeException(
					"数据库类型配置出错,请先在配置文件中(properties/application.db.properties)设置数据库类型.for example: dbtype=mysql ");
		}
	}

	private Object prepare(Invocation invocation) throws Throwable {
		try {
			StatementHandler statementHandler = getStatementHandler(invocation);
			RowBounds rowBounds = getRowBounds(statementHandler);

			// Without explicit bounds the statement runs unchanged, so both hooks must use the
			// same noBounds test to stay consistent.
			if (noBounds(rowBounds)) {
				return invocation.proceed();
			}

			BoundSql boundSql = statementHandler.getBoundSql();
			String boundSqlStr = boundSql.getSql();// 原BoundSql中的sql
			String newsql = dialect.getLimitString(boundSqlStr, rowBounds.getOffset(),
					rowBounds.getLimit());
			// BoundSql exposes no setter for sql, so the field is overwritten by reflection.
			FieldUtils.writeField(boundSql, _SQL, newsql, true);
		} catch (Exception e) {
			// Failures are only printed and the call proceeds, possibly with the original unpaged
			// SQL.
			e.printStackTrace();
		}

		return invocation.proceed();
	}

	private Object parameterize(Invocation invocation) throws Throwable {
		try {
			StatementHandler statementHandler = getStatementHandler(invocation);
			RowBounds rowBounds = getRowBounds(statementHandler);

			if (noBounds(rowBounds)) {
				return invocation.proceed();
			}

			BoundSql boundSql = statementHandler.getBoundSql();
			// The paging placeholders follow the existing parameters, so their JDBC indexes start
			// after parameterSize.
			int parameterSize = boundSql.getParameterMappings().size();
			PreparedStatement statement = (PreparedStatement) invocation.getArgs()[0];
			// 将offset/limit作为分页参数设置到statement中, 位于原参数之后.
			dialect.setLimitParamters(statement, parameterSize, rowBounds.getOffset(),
					rowBounds.getLimit());

			// 分页状态变量设置好后，需要改变分页变量，否则rowBounds.getOffset()仍为(offset+limit),这样就会按多条结果集返回了.
			FieldUtils.writeField(rowBounds, _OFFSET, 0, true);
			// Offset 0 and limit Integer.MAX_VALUE make RowBounds look unbounded so the result set
			// is not skipped or truncated a second time in memory.
			FieldUtils.writeField(rowBounds, _LIMIT, Integer.MAX_VALUE, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return invocation.proceed();
	}

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		Method m = invocation.getMethod();
		// Dispatch is by method name only; both intercepted signatures have distinct names.
		if ("prepare".equals(m.getName())) {
			return prepare(invocation);
		} else if ("parameterize".equals(m.getName())) {
			return parameterize(invocation);
		} else {
			return invocation.proceed();
		}
	}

	@Override
	public Object plugin(Object target) {
		return Plugin.wrap(target, this);
	}

	@Override
	public void setProperties(Properties properties) {
	}

}
