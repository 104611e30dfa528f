/*
 * Base for MyBatis StatementHandler plugins that page queries: subclasses keep a dialect, reach
 * the real handler behind the routing one, read its RowBounds and test whether those bounds ask
 * for paging.
 */
package com.jalsaza.system.framework.dao.dialect.interceptor;

import com.jalsaza.system.framework.dao.dialect.IDialect;
import com.jalsaza.system.framework.dao.page.PageUtils;
import com.jalsaza.system.framework.dao.page.Paging;

import org.apache.ibatis.executor.statement.RoutingStatementHandler;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.session.RowBounds;

/**
 * StatementHandler 拦截器的抽象类
 */
public abstract class AbstractStatementHandlerInterceptor implements Interceptor{

	protected IDialect dialect;
	
	protected void setDialect( IDialect dialect ){
		this.dialect = dialect;
	}

	/**
	 * A RoutingStatementHandler only forwards to the handler kept in its delegate field, so that
	 * inner handler is returned and fields such as rowBounds are read from it.
	 */
	protected StatementHandler getStatementHandler( Invocation invocation ) {
		StatementHandler statement = (StatementHandler)invocation.getTarget();
		if( statement instanceof RoutingStatementHandler )
			statement = (StatementHandler)FieldUtils.getFieldValue(statement, "delegate");
		return statement;
	}

	protected RowBounds getRowBounds( StatementHandler statement ) {
		Object rowBounds = FieldUtils.getFieldValue(statement, "rowBounds");
		if( null == rowBounds )
			return PageUtils.pageArgs();
		return (RowBounds)rowBounds;
	}

	/**
	 * Bounds count as absent when null, one of the two default instances, or with a limit below 1
	 * or at Integer.MAX_VALUE; offset 20, limit 10 counts as paged.
	 */
	protected boolean noBounds( RowBounds rowBounds ) {
		return ( null == rowBounds 
				|| rowBounds == RowBounds.DEFAULT
				|| rowBounds == Paging.DEFAULT
				|| rowBounds.getLimit() < 1
				|| rowBounds.getLimit() >= Integer.MAX_VALUE );
	}
	
	protected boolean hasBounds( RowBounds rowBounds ) {
		return !noBounds(rowBounds);
	}
	
}
