/*
 * Shared controller helpers for reading paging parameters, writing a script that sends the browser
 * back, looking up the current Shiro user, and checking permissions. The user helpers all go
 * through getCurrUser, which reads the subject bound to the current thread, so a missing subject
 * or principal ends as UnauthorizedException. The permission helpers delegate to that subject and
 * raise Shiro's authorization exceptions on denial.
 */
package com.jalsaza.system.web.controller;

import com.jalsaza.system.modules.base.vo.BasePoJoVo;
import com.jalsaza.system.modules.base.vo.ShiroUser;

import java.io.OutputStreamWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.subject.Subject;

/**
 * 控制器基类
 * 
 * @param <T>
 *            
 */
public class BaseController<T extends ShiroUser> {
	
	/**
	 * 设置页面分页参数对象
	 * @param request
	 * @param obj
	 * @param defaultpagesize
	 */
	protected void initPageParam(HttpServletRequest request,BasePoJoVo obj,int defaultpagesize){
		int tpageNo = 1;
		int tpageSize = defaultpagesize;
		
		String pageNo = request.getParameter("pageNo");
		String userpageSize = request.getParameter("pageSize");
		// Only a digits-only value above zero replaces the default: "3" gives page 3, while "0",
		// "-2", "abc" or a missing parameter keep page 1.
		if(NumberUtils.isDigits(pageNo) && NumberUtils.toInt(pageNo,0)>0){
			tpageNo = NumberUtils.toInt(pageNo,0);
		}
		
		// Page size follows the same rule, falling back to defaultpagesize.
		if(NumberUtils.isDigits(userpageSize) && NumberUtils.toInt(userpageSize,0)>0){
			tpageSize = NumberUtils.toInt(userpageSize,0);
		}
		
		obj.setPageSize(tpageSize);
		obj.setPageNo(tpageNo);
	}
	
	protected void goback(HttpServletResponse response,String message){
		OutputStreamWriter osw = null;
		try {
			osw = new OutputStreamWriter(response.getOutputStream(),"UTF-8");
			try {
				StringBuffer sb =new StringBuffer();
				sb.append("<script>");
				if(StringUtils.isNotBlank(message)){
					// The message is escaped for a JavaScript string literal so its quotes cannot
					// end the alert argument; a blank message skips the alert and only navigates
					// back.
					sb.append("alert('"+StringEscapeUtils.escapeEcmaScript(message)+"');");
				}
				sb.append("history.back();</script>");
				osw.write(sb.toString());
			} catch (Exception e) {
				
			}finally {
				// Closing the writer also closes the response stream; any exception from writing
				// or closing is caught and ignored, so this method never throws.
				if(osw!=null)
				{
					osw.flush();
					osw.close();
				}
			}
		} catch (Exception e1) {
		}
	}
	
	
    /**
     * description 获取登录用户信息
     * @return
     * 
     */
    @SuppressWarnings("unchecked")
	protected T getCurrUser() {
    	try {
    		Subject currentUser = SecurityUtils.getSubject();
        	if(currentUser==null)
        	{
        		throw new UnauthorizedException("试图获取登录用户的信息失败.");
        	}
        	
        	T user = (T)currentUser.getPrincipal();
        	
        	if(user==null)
        	{
        		throw new UnauthorizedException("试图获取登录用户的信息失败.");
        	}
        	
        	return user;
		} catch (Exception e) {
			// Every failure, including the two exceptions thrown above and a cast failure when the
			// principal is not a ShiroUser, is rethrown as one UnauthorizedException with the
			// cause attached.
			throw new UnauthorizedException("试图获取登录用户的信息失败.",e);
		}
    	
    }
    
    /**
     * description 获取登录用户信息
     * @return
     * 
     */
	protected T me() {
    	return getCurrUser();
    }
    
    /**
     * description 获取登录用户名
     * @return
     * 
     */
    protected String myUsername() {
	    T user = getCurrUser();
	    return user.getUsername();
    }

   
	/**
	 * 获取当前登录用户的真实姓名
	 * 
	 * @return
	 */
	protected String myRealName()
	{
		T user = getCurrUser();
		String realname = user.getName();
		String _realname = null;
		// A null, empty or whitespace-only real name falls back to the trimmed username.
		if(StringUtils.isBlank(realname))
		{
			_realname = user.getUsername().trim();
		}
		else
		{
			_realname = realname.trim();
		}
		
		// The result is cut to at most 32 characters, so a 40-character name keeps its first 32.
		return StringUtils.substring(_realname,0,32);
	}
	
	//----------------------------shiro相关验证--------------------
	
	/**
	 * description  功能权限校验。 若未获得授权则将抛出AuthorizationException.
	 * @param permission
	 * 
	 */
	protected void checkPermission(String permission)
	{
		Subject currentUser = SecurityUtils.getSubject();
        currentUser.checkPermission(permission);
	}
	
	/**
	 * description  功能权限校验
	 * @param permission
	 * 
	 */
	protected boolean hasPermission(String permission)
	{
		Subject currentUser = SecurityUtils.getSubject();
		return currentUser.isPermitted(permission);
	}
	
	/**
	 * description
	 *   1、此逻辑为and： 需要拥有全部权限才可以。
	 * 		 若未获得授权则将抛出AuthorizationException.
	 * @param permissions
	 */
	protected void checkPermissions(String[] permissions)
	{
		// A null or empty array passes without any check.
		if(permissions==null || permissions.length==0)
		{
			return ;
		}
		
		Subject currentUser = SecurityUtils.getSubject();
        currentUser.checkPermissions(permissions);
	}
	
	/**
	 * 
	 * description
	 *  1、此逻辑为and： 需要拥有全部权限才可以。
	 *  OR：只要包含其中一个权限即可通过
	 * @param permissions
	 * 
	 */
	protected void checkPermissions(String[] permissions,Logical logical)
	{
		if(permissions==null || permissions.length==0)
		{
			return ;
		}
		
		Subject currentUser = SecurityUtils.getSubject();
		switch (logical) {
		case AND:
			currentUser.checkPermissions(permissions);
			break;
		case OR:
			// OR returns at the first granted permission; if none is granted, checking the first
			// one only serves to throw Shiro's exception for it.
			for(String _permission : permissions){
				if (currentUser.isPermitted(_permission)){
					return;
				}
			}
			currentUser.checkPermission(permissions[0]);
			break;
		}
	}

}
