package com.jalsaza.system.framework.dao;

/**
 * 测试DAO, 测试与它同包, 直接调用RaisingMybatisDaoSupport的方法
 */
public class TestUserDao extends RaisingMybatisDaoSupport {
}
