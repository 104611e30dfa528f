/*
 * Holds one page of rows and a list of sum rows behind plain getters and setters. The annotations
 * name its XML root element pageWithSum. getNormalPage always reports sum, where PageImpl reports
 * normal.
 */
package com.jalsaza.system.framework.dao.page.impl;

import com.jalsaza.system.framework.dao.page.IPage;
import com.jalsaza.system.framework.dao.page.IPage4Sum;
import com.thoughtworks.xstream.annotations.XStreamAliasType;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 带求和功能的分页实现, getNormalPage()返回{sum}.
 */
@XStreamAliasType("pageWithSum")
@XmlRootElement(name = "pageWithSum")
public class Page4Sum<T> implements IPage4Sum<T>
{
	/**
	 * Fixed marker returned by getNormalPage, so a reader can tell this type from a PageImpl,
	 * whose marker is normal.
	 */
	private final String normalPage = "sum";
	/**
	 * The wrapped page is null until setIpage is called, and the getter returns the same reference
	 * that was set.
	 */
	private IPage<T> ipage;
	/**
	 * Sum rows are stored and returned as the same list reference, and stay null until set.
	 */
	private List<Map<String,Object>> sumObj;

	/* (non-Javadoc)
	 * @see com.jalsaza.system.framework.dao.page.IPage4Sum#getIpage()
	 */
	@Override
	public IPage<T> getIpage() {
		return ipage;
	}

	/* (non-Javadoc)
	 * @see com.jalsaza.system.framework.dao.page.IPage4Sum#setIpage(com.jalsaza.system.framework.dao.page.IPage)
	 */
	@Override
	public void setIpage(IPage<T> ipage) {
		this.ipage = ipage;
	}

	/* (non-Javadoc)
	 * @see com.jalsaza.system.framework.dao.page.IPage4Sum#getSumObj()
	 */
	@Override
	public List<Map<String,Object>> getSumObj() {
		return sumObj;
	}

	/* (non-Javadoc)
	 * @see com.jalsaza.system.framework.dao.page.IPage4Sum#setSumObj(java.util.List)
	 */
	@Override
	public void setSumObj(List<Map<String,Object>> sumObj) {
		this.sumObj = sumObj;
	}

	/* (non-Javadoc)
	 * @see com.jalsaza.system.framework.dao.page.IPage4Sum#getNormalPage()
	 */
	@Override
	public String getNormalPage()
	{
		return normalPage;
	}
}
