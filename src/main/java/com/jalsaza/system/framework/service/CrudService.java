package com.jalsaza.system.framework.service;

import com.jalsaza.system.framework.dao.page.IPage;
import com.jalsaza.system.framework.mybatis.ICrudMapper;
import com.jalsaza.system.modules.base.vo.BasePoJoVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service基类
 * @param <D>
 * @param <T>
 */
public abstract class CrudService<D extends ICrudMapper<T>, T extends BasePoJoVo> extends BaseService {

	/**
	 * 持久层对象
	 */
	@Autowired
	protected D dao;
	
	/**
	 * 获取单条数据
	 * @param id
	 * @return
	 */
	public T get(String id) {
		return dao.get(id);
	}
	
	/**
	 * 获取单条数据
	 * @param entity
	 * @return
	 */
	public T get(T entity) {
		return dao.get(entity);
	}
	
	/**
	 * 查询列表数据
	 * @param entity
	 * @return
	 */
	public List<T> findList(T entity) {
		return dao.findList(entity);
	}
	
	/**
	 * 查询分页数据
	 * @param entity 
	 * @return
	 */
	public IPage<T> findPage(T entity) {
		//  不支持
		return null;
	}
	
	/**
	 * 保存数据（插入或更新）
	 * @param entity
	 */
	@Transactional(readOnly = false)
	public void saveOrUpdate(T entity) {
		// The entity's own isNewrecord flag picks the path. When it is true the entity is
		// inserted, otherwise it is updated. Both run inside the write transaction declared above.
		if (entity.isNewrecord()){
			dao.insert(entity);
		}else{
			dao.update(entity);
		}
	}
	
	/**
	 * 删除数据
	 * @param entity
	 */
	@Transactional(readOnly=false)
	public void delete(T entity) {
		// This is a write transaction, like saveOrUpdate, so the delete is not run read-only.
		dao.delete(entity);
	}

}
