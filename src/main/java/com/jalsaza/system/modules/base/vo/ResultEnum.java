/*
 * Pairs each interface result with a string code and a message; SUCCESS carries "0" and ERROR
 * carries "-1".
 */
package com.jalsaza.system.modules.base.vo;

/**
 * 接口返回结果枚举
 */
public enum ResultEnum {
	
	/** 接口错误码 */
	ERROR("-1","操作失败"),
	SUCCESS("0","操作成功"),
	AUTH_FAILED("1","身份认证信息失败"),
	REPORT_DOC_IS_NULL("2","缺少必要的合同参数 "),
	ID_IS_NULL("3","ID缺失 ");
	
	private String code;
	private String msg;
	
	ResultEnum(String code,String msg){
		this.code = code;
		this.msg = msg;
	}
	
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	
}
