/*
 * Unchecked exception for data-access failures that keeps a message together with the underlying
 * cause.
 */
package com.jalsaza.framework.exception;

/**
 * 数据访问层的运行时异常
 */
public class DaoRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DaoRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
