/*
 * Reads a field by name from an object, including private and inherited fields, through
 * commons-lang3 reflection.
 */
package com.jalsaza.system.framework.dao.dialect.interceptor;

/**
 * 反射读取私有字段的工具类
 */
public final class FieldUtils {

	/**
	 * 读取target的类或其父类中的字段值
	 * 
	 * @param target
	 * @param fieldName
	 * @return 字段值
	 */
	public static Object getFieldValue(Object target, String fieldName) {
		try {
			// forceAccess true lets commons-lang3 read non-public fields anywhere in the class
			// hierarchy; only the checked IllegalAccessException is wrapped, and other exceptions
			// pass through.
			return org.apache.commons.lang3.reflect.FieldUtils.readField(target, fieldName, true);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
