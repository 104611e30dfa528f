/*
 * Pairs one IPage of rows with summary rows, each row a map of names to values.
 */
package com.jalsaza.system.framework.dao.page;

import java.util.List;
import java.util.Map;

public interface IPage4Sum<T> {

	/**
	 * @return 返回实现了字符串{sum}
	 */
	String getNormalPage();

	IPage<T> getIpage();

	void setIpage(IPage<T> ipage);

	List<Map<String, Object>> getSumObj();

	void setSumObj(List<Map<String, Object>> sumObj);

}
