/*
 * Spring configuration for the data-access tests. It wires a MariaDB DataSource, a MyBatis session
 * factory with the paging interceptor, a mapper proxy and a transaction manager, plus the DAO,
 * service and JdbcTemplateEx under test. Every data bean takes the same DataSource, so MyBatis,
 * plain JDBC and transactions all work on one database.
 */
package com.jalsaza.system.framework.dao;

import com.jalsaza.framework.utils.res.JdbcTemplateEx;
import com.jalsaza.system.framework.dao.dialect.interceptor.PaginationInterceptor;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 测试用Spring配置, 如应用一样装配MariaDB, MyBatis与分页拦截器
 */
@Configuration
@EnableTransactionManagement
public class DbTestConfig {

	@Bean
	public DataSource dataSource() {
		// DriverManagerDataSource opens a new connection for each request and does not pool them;
		// DataAccessTest counts the connections on this test schema.
		return new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
	}

	@Bean
	public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) {
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		// Only this mapper XML is loaded, so every statement id the tests use must be declared in
		// it.
		factory.setMapperLocations(new ClassPathResource("mappers/TestUserMapper.xml"));
		// Registering PaginationInterceptor here is what lets getPage run statements as paged SQL.
		factory.setPlugins(new PaginationInterceptor());
		return factory;
	}

	@Bean
	public SqlSessionTemplate sqlSessionTemplate(SqlSessionFactory sqlSessionFactory) {
		return new SqlSessionTemplate(sqlSessionFactory);
	}

	@Bean
	public MapperFactoryBean<TestUserMapper> testUserMapper(SqlSessionFactory sqlSessionFactory) {
		// MapperFactoryBean produces a TestUserMapper proxy backed by the session factory; this is
		// the mapper the service works through.
		MapperFactoryBean<TestUserMapper> mapper = new MapperFactoryBean<TestUserMapper>(TestUserMapper.class);
		mapper.setSqlSessionFactory(sqlSessionFactory);
		return mapper;
	}

	@Bean
	public DataSourceTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	@Bean
	public TestUserDao testUserDao() {
		return new TestUserDao();
	}

	@Bean
	public TestUserService testUserService() {
		return new TestUserService();
	}

	@Bean
	public JdbcTemplateEx jdbcTemplateEx(DataSource dataSource) {
		return new JdbcTemplateEx(dataSource);
	}
}
