package com.jalsaza.system.framework.dao;

import com.jalsaza.system.framework.dao.page.IPage;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Contract for a generic persistence DAO. Every method may throw RuntimeException; the
 * implementation decides which entity type the id-only and page-only overloads refer to.
 */
public interface CopyOfBaseDao
{

	/**
	 * 根据指定的主键加载对象。<br>
	 * 这种方法是比较安全的,因为此方法先在Session缓存中查找相应的对象，没有找到,再从数据库中装载
	 * 
	 * @param id Integer
	 * @return Object the object
	 */
	public Object loadObject(Serializable id) throws RuntimeException;

	/**
	 * find odject by criteria,only by one entity.<br>
	 * 例如：
	 * SimpleOrders sos=(SimpleOrders)bd.loadObject("SimpleOrders",oid);
	 * or
	 * SimpleOrders so = (SimpleOrders) bd.loadObject(
	 *	"from SimpleOrders simpleorders where simpleorders.oid = ? and simpleorders.isavalible > 0", Integer
	 *			.valueOf(oid));
	 * @param entityClass String
	 * @param id Integer
	 * @return Object
	 */
	public Object loadObject(String entityClass, Object id) throws RuntimeException;

	/**
	 * 根据指定的主键加载对象。<br>
	 * 这种方法是比较安全的,因为此方法先在Session缓存中查找相应的对象，没有找到,再从数据库中装载
	 * 
	 * @param id Integer
	 * @return Object the object
	 */
	public Object getObject(Serializable id) throws RuntimeException;

	/**
	 * 加载指定实体全部数据。
	 * @return List
	 */
	public List findAllObjects() throws RuntimeException;

	/**
	 * 根据HQL查找记录对象
	 * 例如：	List<SimpleOrders> list = sBaseService.find("from SimpleOrders where isavalible > 0");
	 * or 
	 * 查询多表 ：List<Object[]> list = sBaseService.find("select cyclopediacategorys,cyclopedias.topic from CyclopediaCategorys as cyclopediacategorys inner join cyclopediacategorys.cyclopedias as cyclopedias");
	 * String queryString = "from SimpleHqlTest hqltest where hqltest.scname=?";
	 * return getHibernateTemplate().find(queryString, scname);
	 * or
	 * return getHibernateTemplate().find(queryString);
	 * @param query String
	 * @return List
	 */
	public List find(String query) throws RuntimeException;

	/**
	 * 根据HQL查找记录对象
	 * 例如：List<SysRoles> list = sBaseService.find("from SysRoles where periodid = ? and orgid = ?", new Object[] { 10, 1 });
	 * @param query String
	 * @param param Object
	 * @return List
	 */
	public List find(String query, Object param) throws RuntimeException;

	/**
	 * 根据HQL查找记录对象
	 * ** 例如 ：List<SysRoles> list = sBaseService.find("from SysRoles where periodid = ? and orgid = ?", new Object[] { 10, 1 });　***
	 * @param queryString String
	 * @param values Object[]
	 * @return List
	 */
	public List find(String queryString, Object[] values) throws RuntimeException;

	/**
	 * 装入一个命名查询从 hibernate配置文件中的对象.
	 * @param namedQueryName String
	 * @return List
	 */
	public List findByNamedQuery(String namedQueryName) throws RuntimeException;

	/**
	 * 向数据库插入新对象.
	 * @param o Object
	 */
	public Serializable add(Object o) throws RuntimeException;

	/**
	 * 向数据库插入新对象.
	 * @param o Object
	 */
	public void save(Object o) throws RuntimeException;

	/**
	 * 从数据库中删除对象.
	 * @param o Object
	 */
	public void delete(Object o) throws RuntimeException;
	
	/**
	 * 删除集合中所有的数据
	 * @param o Collection
	 */
	public void deleteAll( Collection o ) throws RuntimeException;

	/**
	 * Overload for List; a List argument picks this method at compile time instead of
	 * deleteAll(Collection).
	 */
	public void delete(List o) throws RuntimeException;
	/**
	 * 执行一个使用命名参数的查询语句
	 * @param queryString String
	 * @return int
	 */
	public int bulkUpdate(String queryString) throws RuntimeException;

	/**
	 * 执行一个使用命名参数的查询语句
	 * @param queryString String
	 * @param value Object
	 * @return int
	 */
	public int bulkUpdate(String queryString, Object value) throws RuntimeException;

	/**
	 * 执行一个使用命名参数的查询语句
	 * @param queryString String
	 * @param values Object[]
	 * @return int
	 */
	public int bulkUpdate(String queryString, Object[] values) throws RuntimeException;

	//-------------------------------------------------自定义分页查询-------------------------------------------
	public IPage browseByPageInfo(int pageIndex, int pageSize);

	/**
	 * sortField and sortAsc add ordering to the single-entity page. The interface leaves their
	 * meaning to the implementation.
	 */
	public IPage browseByPageInfo(int pageIndex, int pageSize, String sortField, boolean sortAsc);

	/**
	 * The params list supplies values for the placeholders in query, in order.
	 */
	public IPage browseByPageInfo(String query, List params, int pageIndex, int pageSize);

	/**
	 * Same as the four-argument query form, with ordering added through sortField and sortAsc.
	 */
	public IPage browseByPageInfo(String query, List params, int pageIndex, int pageSize, String sortField, boolean sortAsc);

	/**
	 * countHql is the separate statement that gives the total row count, used in place of one
	 * derived from query.
	 */
	public IPage browseByPageInfo(String countHql, String query, List params, int pageIndex, int pageSize);


	/**
	 * 批量插入
	 * @param list
	 * @return
	 */
	public int batchInsert(final Object[] list) throws RuntimeException;

	/**
	 * Session的更新方法描述: 为了向数据库更新数据. ####执行这一操作导致一个单独的SQL更新,它提供了更新处理的灵活性.
	 * <li>要更新数据的对象可以是临时性的或持久性的. 如果对象是持久性的,它将被自动更新,即使没有调用更新方法.change
	 * <li>即使在对象上使用setter方法，对象的状态的变化也是相同的. 然而,使没有变化,合同的视为更新的对象将导致额外的更新
	 * 
	 * @param o Object
	 */
	public void updateObject(Object o) throws RuntimeException;

	/**
	 * Runs raw SQL and maps rows to entityClass under alias, so the SQL must refer to that alias.
	 */
	public List queryByNativeSql( java.lang.String sql , java.lang.Class entityClass , java.lang.String alias );

	/**
	 * Detaches entity from the session, so later changes to it are not written back on flush.
	 */
	public void evict( java.lang.Object entity );
	
}
