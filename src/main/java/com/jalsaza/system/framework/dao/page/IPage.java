package com.jalsaza.system.framework.dao.page;

import java.util.List;

/**
 * 分页接口.
 */
public interface IPage<T> {
	/**
	 * @return 返回实现了字符串{normal}
	 */
	String getNormalPage();

	/**
	 * 分页后的数据列表
	 * 
	 * @return
	 */
	List<T> getResults();

	/**
	 * 当前页数
	 * 
	 * @return
	 */
	int getPageNo();

	/**
	 * 每页行数
	 * 
	 * @return
	 */
	int getPageSize();

	/**
	 * 后续页标识
	 * 
	 * @return
	 */
	boolean hasNext();

	/**
	 * 前页标识
	 * 
	 * @return
	 */
	boolean hasPrevious();

	/**
	 * 总页数
	 * 
	 * @return
	 */
	int getPageAmount();

	/**
	 * 符合条件总记录条数
	 * 
	 * @return
	 */
	int getRecordSize();

	/**
	 * 看info message
	 * 
	 * @return
	 */
	String getMsg();

	/**
	 * 存储过程的返回值
	 * 
	 * @return
	 */
	int getProcResult();

	void setResults(List<T> results);

	/**
	 * Implementations may keep this separate from the computed page count.
	 */
	void setPageAmount(int pageAmount);

	void setPageNo(int pageNo);

	void setPageSize(int pageSize);

	// 设置符合条件的总记录条数
	void setRecordSize(int recordSize);

	/**
	 * Holds a stored-procedure return code, unrelated to paging.
	 */
	void setProcResult(int result);

	void setMsg(String msg);
}
