package com.jalsaza.system.framework.service;

import com.jalsaza.framework.utils.res.Res;

import org.slf4j.Logger;

/**
 * Service基类
 * 
 */
public abstract class BaseService {
	
	/**
	 * 日志对象
	 */
	protected final Logger logger = Res.getLogger(getClass()); 
	
}
