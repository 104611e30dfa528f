package com.jalsaza.system.framework.dao;

import com.jalsaza.system.framework.mybatis.ICrudMapper;

/**
 * 测试mapper, 语句见mappers/TestUserMapper.xml
 */
public interface TestUserMapper extends ICrudMapper<TestUser> {
}
