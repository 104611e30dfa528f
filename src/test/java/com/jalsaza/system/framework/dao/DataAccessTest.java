/*
 * Runs the data-access layer against a live MariaDB test database wired by DbTestConfig. It covers
 * batch and single writes through the DAO, paging through the MyBatis interceptor, the generic
 * CrudService, and JdbcTemplateEx inserts and pages. Each test starts from a freshly recreated
 * jalsaza_user table. Results are checked with direct SQL counts and not through the code under
 * test.
 */
package com.jalsaza.system.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalsaza.framework.exception.DaoRuntimeException;
import com.jalsaza.framework.utils.res.JdbcTemplateEx;
import com.jalsaza.system.framework.dao.page.IPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * MariaDB上的数据访问: RaisingMybatisDaoSupport, 分页拦截器, CrudService, JdbcTemplateEx
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = DbTestConfig.class)
public class DataAccessTest {

	/**
	 * Namespace prefix of the mapped statements; names appended to it, such as insert or findList,
	 * must match the statement ids in the mapper XML.
	 */
	private static final String NS = "com.jalsaza.system.framework.dao.TestUserMapper.";

	@Autowired
	private TestUserDao dao;
	@Autowired
	private TestUserService service;
	@Autowired
	private JdbcTemplateEx jdbc;

	@Before
	public void createTable() {
		// Dropping and recreating the table before each test also resets auto_increment, so
		// generated ids start at 1.
		jdbc.execute("drop table if exists jalsaza_user");
		jdbc.execute("create table jalsaza_user (id int auto_increment primary key, name varchar(64))");
	}

	private List<TestUser> users(int count) {
		List<TestUser> users = new ArrayList<TestUser>();
		for (int i = 1; i <= count; i++) {
			// Two-digit names such as user01 keep string order equal to insertion order.
			users.add(byName(String.format("user%02d", i)));
		}
		return users;
	}

	private TestUser byName(String name) {
		TestUser user = new TestUser();
		user.setName(name);
		return user;
	}

	private int rows() {
		return jdbc.queryForObject("select count(*) from jalsaza_user", Integer.class);
	}

	private int connections() {
		// Counts server connections on the test schema, which shows whether batch sessions leave
		// connections open.
		return jdbc.queryForObject("select count(*) from information_schema.processlist where db = 'test'", Integer.class);
	}

	@Test
	public void daoWritesReachTheTable() {
		int before = connections();
		List<TestUser> users = users(3);
		dao.insertBatch(NS + "insert", users);
		assertEquals(3, rows());
		for (TestUser user : users) {
			user.setName("renamed");
		}
		dao.updateBatch(NS + "update", users);
		assertEquals(3, jdbc.queryForObject("select count(*) from jalsaza_user where name = 'renamed'", Integer.class).intValue());
		dao.deleteBatch(NS + "delete", users.subList(0, 2));
		assertEquals(1, rows());
		// Three batch calls must not leave three more open connections than before, so each batch
		// session has to be closed after use.
		assertTrue("batch sessions are closed", connections() < before + 3);

		TestUser user = byName("single");
		// Single writes return the affected-row count, and the insert fills in the generated id
		// that the select below relies on.
		assertEquals(1, dao.insert(NS + "insert", user));
		user.setName("changed");
		assertEquals(1, dao.update(NS + "update", user));
		assertEquals("changed", jdbc.queryForObject("select name from jalsaza_user where id = ?", String.class, user.getId()));
		assertEquals(1, dao.delete(NS + "delete", user));
		assertEquals(1, rows());
	}

	@Test
	public void getPagePagesThroughTheInterceptor() {
		dao.insertBatch(NS + "insert", users(25));
		// Page 2 at 10 per page skips rows 1 to 10, so results run from user11 to user20; 25 rows
		// make 3 pages.
		IPage<TestUser> page = dao.getPage(NS + "findList", byName("user%"), 2, 10);
		assertEquals(25, page.getRecordSize());
		assertEquals(3, page.getPageAmount());
		assertTrue(page.hasPrevious());
		assertTrue(page.hasNext());
		assertEquals(10, page.getResults().size());
		assertEquals("user11", page.getResults().get(0).getName());
		assertEquals("user20", page.getResults().get(9).getName());

		// This overload names the count statement explicitly; page 3 holds the remaining 5 rows
		// and has no next page.
		IPage<TestUser> last = dao.getPage(NS + "findList", NS + "findList_count", byName("user%"), 3, 10);
		assertEquals(5, last.getResults().size());
		assertEquals("user21", last.getResults().get(0).getName());
		assertFalse(last.hasNext());

		IPage<TestUser> noCount = dao.getPageNoCount(NS + "findList", byName("user%"), 1, 10);
		// Without a count query the record size is reported as -1.
		assertEquals(-1, noCount.getRecordSize());
		assertEquals("user10", noCount.getResults().get(9).getName());

		// Page 4 lies past the 25 rows and gives null results, not an empty list.
		assertNull(dao.getPage(NS + "findList", byName("user%"), 4, 10).getResults());
	}

	@Test(expected = DaoRuntimeException.class)
	public void getPageWithoutCountStatementFails() {
		// Paging the get statement, which has no count statement, is expected to throw
		// DaoRuntimeException.
		dao.getPage(NS + "get", byName("user%"), 1, 10);
	}

	@Test
	public void crudServiceSavesFindsAndDeletes() {
		TestUser user = byName("alice");
		// newrecord true makes saveOrUpdate insert; the loaded copy has newrecord false, so the
		// second call updates the same row and leaves one row.
		user.setNewrecord(true);
		service.saveOrUpdate(user);
		TestUser found = service.get(String.valueOf(user.getId()));
		assertEquals("alice", found.getName());

		found.setName("bob");
		service.saveOrUpdate(found);
		assertEquals("bob", service.get(found).getName());
		assertEquals(1, rows());
		assertEquals(1, service.findList(new TestUser()).size());

		service.delete(found);
		// After delete, a lookup by entity returns null.
		assertNull(service.get(found));
	}

	@Test
	public void jdbcTemplateExInsertsAndPages() {
		for (TestUser user : users(25)) {
			// rows() is evaluated before the insert, so on the fresh table the returned key must
			// be the previous count plus 1.
			assertEquals(rows() + 1, ((Number) jdbc.insertAndGetKey("insert into jalsaza_user (name) values (?)", user.getName())).intValue());
		}
		BeanPropertyRowMapper<TestUser> mapper = BeanPropertyRowMapper.newInstance(TestUser.class);
		// user1% matches user10 to user19, which is 10 rows; page 2 at 4 per page starts at the
		// fifth match, user14.
		IPage<TestUser> page = jdbc.Pagination("select id, name from jalsaza_user where name like ? order by id", new Object[] { "user1%" }, 2, 4, mapper);
		assertEquals(10, page.getRecordSize());
		assertEquals(4, page.getResults().size());
		assertEquals("user14", page.getResults().get(0).getName());

		// Null arguments are accepted for a query without placeholders; page 3 at 10 per page
		// holds rows 21 to 25.
		page = jdbc.Pagination("select id, name from jalsaza_user order by id", null, 3, 10, mapper);
		assertEquals(25, page.getRecordSize());
		assertEquals(5, page.getResults().size());
		assertEquals("user21", page.getResults().get(0).getName());
	}
}
