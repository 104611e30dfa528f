package com.jalsaza.system.framework.dao.page.impl;

import com.jalsaza.system.framework.dao.page.IPage;
import com.thoughtworks.xstream.annotations.XStreamAliasType;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 分页接口的默认实现, getNormalPage()返回{normal}.
 */
@XStreamAliasType("page")
@XmlRootElement(name = "page")
public class PageImpl<T> implements IPage<T> {
	private List<T> results;// 分页后的数据列表,结果集
	private int pageNo;// 当前页数
	/**
	 * Only set through setPageAmount; getPageAmount and hasNext ignore it and compute from
	 * recordSize.
	 */
	private int pageAmount;// 总页数
	private int pageSize;// 每页行数
	private int recordSize;// 符合条件总记录条数
	private int procResult;// 存储过程返回值
	private final String normalPage = "normal";// 标识页非sum
	private String msg;// info message

	public PageImpl() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param results
	 *            分页后的数据列表
	 * @param pageNo
	 *            当前页数
	 * @param pageSize
	 *            每页行数
	 * @param recordSize
	 *            符合条件总记录条数
	 */
	public PageImpl(List<T> results, int pageNo, int pageSize, int recordSize) {
		super();
		this.results = results;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.recordSize = recordSize;
	}

	@Override
	public String getNormalPage() {
		return normalPage;
	}

	@Override
	public void setResults(List<T> results) {
		this.results = results;
	}

	// 分页后的数据列表
	@Override
	public List<T> getResults() {
		return results;
	}

	// 当前页数
	@Override
	public int getPageNo() {
		return pageNo;
	}

	// 每页行数
	@Override
	public int getPageSize() {
		return pageSize;
	}

	// 后续页标识
	@Override
	public boolean hasNext() {
		// Compares against the page amount computed from recordSize.
		if (pageNo < getPageAmount()) {
			return true;
		} else {
			return false;
		}

	}

	// 前页标识
	@Override
	public boolean hasPrevious() {
		// Pages are numbered from 1.
		if (pageNo > 1) {
			return true;
		} else {
			return false;
		}
	}

	// 总页数
	@Override
	public int getPageAmount() {
		if (pageSize > 0) {
			// Ceiling division, e.g. 25 records at size 10 give 3 pages; 0 records give 0.
			return (recordSize + pageSize - 1) / pageSize;
		}

		// A page size of 0 or less would divide by zero, so it reports 0 pages.
		return 0;
	}

	// 符合条件总记录条数
	@Override
	public int getRecordSize() {
		return recordSize;
	}

	@Override
	public void setPageAmount(int pageAmount) {
		this.pageAmount = pageAmount;
	}

	@Override
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void setRecordSize(int recordSize) {
		this.recordSize = recordSize;
	}

	@Override
	public int getProcResult() {
		return procResult;
	}

	@Override
	public void setProcResult(int procResult) {
		this.procResult = procResult;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
