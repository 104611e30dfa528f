package com.jalsaza.system.framework.mybatis;

import java.util.List;

/**
 * CrudService调用的MyBatis mapper接口, 由应用的mapper继承, MyBatis实现
 * 
 * @param <T>
 */
public interface ICrudMapper<T> {

	T get(String id);

	T get(T entity);

	List<T> findList(T entity);

	/**
	 * insert, update and delete return the affected row count that MyBatis reports.
	 */
	int insert(T entity);

	int update(T entity);

	int delete(T entity);
}
