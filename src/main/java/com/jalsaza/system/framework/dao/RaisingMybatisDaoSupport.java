package com.jalsaza.system.framework.dao;

import com.jalsaza.framework.exception.DaoRuntimeException;
import com.jalsaza.system.framework.dao.page.IPage;
import com.jalsaza.system.framework.dao.page.PageUtils;
import com.jalsaza.system.framework.dao.page.impl.PageImpl;

import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.support.SqlSessionDaoSupport;

/**
 * MyBatis操作基类
 * 
 * @see org.mybatis.spring.support.SqlSessionDaoSupport
 */
public class RaisingMybatisDaoSupport extends SqlSessionDaoSupport {

    /**
     * Spring calls this with the bean named "sqlSessionTemplate"; getSqlSession() fails until this
     * has run.
     */
    @Resource(name = "sqlSessionTemplate")
    protected void inject(SqlSessionTemplate sqlSessionTemplate) {
        super.setSqlSessionTemplate(sqlSessionTemplate);
    }

    /**
     * 获取分页数据SQL count调用语句
     */
    private final String countquery = "_count";

    /**
     * 验证查询条件是否有结果
     * 
     * @param resultsCount
     * @param pageNo
     * @param pageSize
     * @return
     */
    private boolean hasResults(int resultsCount, int pageNo, int pageSize) {
        // Reports true only if rows exist beyond the previous pages. For example, 25 rows with
        // pageSize 10 give true for page 3 (25 > 20) and false for page 4 (25 > 30 fails).
        return (resultsCount > 0 && resultsCount > pageSize * (pageNo - 1));
    }

    /**
     * 插入
     * @param queryId
     * @param parameterObject
     * @return 插入成功记录数
     */
    protected Object insert(String queryId, Object parameterObject) throws DaoRuntimeException {
        // Returns the affected-row count boxed as an Integer, despite the Object return type.
        return this.getSqlSession().insert(queryId, parameterObject);
    }

    /**
     * Opens a separate BATCH session with autoCommit off, outside the template. Callers must
     * commit and close it.
     */
    private SqlSession getBatchSession() {
        return ((SqlSessionTemplate) this.getSqlSession())
                .getSqlSessionFactory().openSession(ExecutorType.BATCH, false);
    }

    /**
     * 分页
     * 
     * @param queryId
     *        执行查询语句的名字
     * @param parameterObjects
     *        参数值
     * @param pageNo
     *        分页 页码
     * @param pageSize
     *        分页 每页显示记录数
     * @return 分页结果
     */
    protected <T> IPage<T> getPage(String queryId, Object parameterObjects, int pageNo, int pageSize)
            throws DaoRuntimeException {
        // The count statement id is queryId plus "_count", so the mapper must define both, for
        // example "listUser" and "listUser_count".
        return getPage(queryId, queryId.concat(countquery), parameterObjects, pageNo, pageSize, true);
    }

    /**
     * 分页
     * 
     * @param queryId
     *        执行查询语句的名字
     * @param parameterObjects
     *        参数值
     * @param pageNo
     *        分页 页码
     * @param pageSize
     *        分页 每页显示记录数
     * @return 分页结果
     */
    protected <T> IPage<T> getPageNoCount(String queryId, Object parameterObjects, int pageNo, int pageSize)
            throws DaoRuntimeException {
        // Skips the count query; the record size stays -1 and the page always fetches rows.
        return getPage(queryId, null, parameterObjects, pageNo, pageSize, false); // 返回结果集即可
    }

    /**
     * 分页
     * 
     * @param queryId
     *        执行查询语句的名字
     * @param queryId_count
     *        查询总记录数语句的名字
     * @param parameterObjects
     *        参数值
     * @param pageNo
     *        分页 页码
     * @param pageSize
     *        分页 每页显示记录数
     * @return 分页结果
     */
    protected <T> IPage<T> getPage(String queryId, String queryId_count, Object parameterObjects, int pageNo, int pageSize)
            throws DaoRuntimeException {
        return getPage(queryId, queryId_count, parameterObjects, pageNo, pageSize, true);
    }

    /**
     * 分页
     * 
     * @param queryId
     *        执行查询语句的名字
     * @param queryId_count
     *        查询总记录数语句的名字
     * @param parameterObjects
     *        参数值
     * @param pageNo
     *        分页 页码
     * @param pageSize
     *        分页 每页显示记录数
     * @param getCount
     *        是否需要查询总记录数
     * @return 分页结果
     */
    private <T> IPage<T> getPage(String queryId, String queryId_count, Object parameterObjects, int pageNo, int pageSize,
            boolean getCount) throws DaoRuntimeException {
        try {
            IPage<T> page = new PageImpl<T>();
            page.setPageSize(pageSize);
            page.setPageNo(pageNo);
            // -1 marks "not counted" when getCount is false.
            int count = -1;
            List<T> result;
            if (getCount) {
                // The count statement must return an Integer; any other type fails the cast and
                // ends up in the DaoRuntimeException below.
                count = (Integer) getSqlSession().selectOne(queryId_count, parameterObjects);
            }
            page.setRecordSize(count);
            // When counted and the page lies past the last row, no list query runs and the results
            // are never set.
            if (!getCount || hasResults(page.getRecordSize(), pageNo, pageSize)) {
                // RowBounds carry the offset and limit, which the pagination interceptor turns
                // into dialect SQL.
                RowBounds rowBounds = PageUtils.pageArgs(pageNo, pageSize);
                result = this.getSqlSession().selectList(queryId, parameterObjects, rowBounds);
                page.setResults(result);
            }
            return page;
        } catch (Exception e) {
            e.printStackTrace();
            // The message always names queryId plus "_count", even when a custom count id was
            // passed.
            throw new DaoRuntimeException("分页搜索数据的DAO异常，请检查Mybatis的配置文件［" + queryId + "、" + queryId.concat(countquery) + "] 是否正确。", e);
        }
    }

    /**
     * 批量插入数据
     * 
     * @param queryId
     * @param parameterObjects
     */
    protected <T> void insertBatch(String queryId, List<T> parameterObjects) throws DaoRuntimeException {
        SqlSession batchSession = getBatchSession();
        try {
            // Statements queue in the batch executor and reach the database at commit.
            for (T object : parameterObjects) {
                batchSession.insert(queryId, object);
            }
            // Commits the whole batch at once. On failure nothing is rolled back explicitly, and
            // an empty list still commits.
            batchSession.commit();
        } catch (Exception e) {
            throw new DaoRuntimeException("批量插入数据服务失败", e);
        } finally {
            batchSession.close();
        }
    }

    /**
     * 批量修改数据
     * 
     * @param queryId
     * @param parameterObjects
     * @throws DaoRuntimeException
     */
    protected <T> void updateBatch(String queryId, List<T> parameterObjects) throws DaoRuntimeException {
        // Same batch-session pattern as insertBatch: one commit for all rows, then the session is
        // closed.
        SqlSession batchSession = getBatchSession();
        try {
            for (T object : parameterObjects) {
                batchSession.update(queryId, object);
            }
            batchSession.commit();
        } catch (Exception e) {
            throw new DaoRuntimeException("批量更新数据服务失败", e);
        } finally {
            batchSession.close();
        }
    }

    /**
     * 批量删除数据
     * 
     * @param queryId
     * @param parameterObjects
     * @throws DaoRuntimeException
     */
    protected <T> void deleteBatch(String queryId, List<T> parameterObjects) throws DaoRuntimeException {
        // Same batch-session pattern as insertBatch, applied to deletes.
        SqlSession batchSession = getBatchSession();
        try {
            for (T object : parameterObjects) {
                batchSession.delete(queryId, object);
            }
            batchSession.commit();
        } catch (Exception e) {
            throw new DaoRuntimeException("批量删除数据服务失败", e);
        } finally {
            batchSession.close();
        }
    }

    /**
     * 修改数据
     * 
     * @param queryId
     * @param parameterObject
     * @return 影响的记录数
     * @throws DaoRuntimeException
     */
    protected <T> int update(String queryId, T parameterObject) throws DaoRuntimeException {
        return this.getSqlSession().update(queryId, parameterObject);
    }

    /**
     * 删除数据
     * 
     * @param queryId
     * @param parameterObject
     * @return 影响的记录数
     * @throws DaoRuntimeException
     */
    protected <T> int delete(String queryId, T parameterObject) throws DaoRuntimeException {
        return this.getSqlSession().delete(queryId, parameterObject);
    }
}
