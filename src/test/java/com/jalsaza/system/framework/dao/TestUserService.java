package com.jalsaza.system.framework.dao;

import com.jalsaza.system.framework.service.CrudService;

/**
 * 测试Service
 */
public class TestUserService extends CrudService<TestUserMapper, TestUser> {
}
