/*
 * Holds one shared Jackson ObjectMapper, built the first time getInstance reaches the nested
 * holder class.
 */
package com.jalsaza.framework.utils.res;

import com.fasterxml.jackson.databind.ObjectMapper;

/** 
 * jackson的JsonMapper工具类（单例模式）。 
 */  
public class JacksonMapper {  
  
    /**
     * The private constructor means the class is only used through its static accessor.
     */
    private JacksonMapper() {
	}
    
    /**
     * The JVM initializes this holder once, on first access, so the mapper is created lazily and
     * without explicit locking.
     */
    private static class MapperHolder {
    	private static final ObjectMapper mapper = new ObjectMapper();
    }
    
    public static ObjectMapper getInstance() {
    	return MapperHolder.mapper;
    }
  
}
