/*
 * Returns the servlet request that Spring's RequestContextHolder has bound to the current thread,
 * by unwrapping its ServletRequestAttributes.
 */
package com.jalsaza.framework.utils.res;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** 
 * HTTP请求相关的辅助类。 
 */  
public class HttpHelper {  
  
    public static HttpServletRequest getHttpServletRequest() {  
        // getRequestAttributes returns null on a thread with no bound request, so this
        // cast-and-call only works inside request handling.
        return ((ServletRequestAttributes) RequestContextHolder  
                .getRequestAttributes()).getRequest();  
    }  
  
}
