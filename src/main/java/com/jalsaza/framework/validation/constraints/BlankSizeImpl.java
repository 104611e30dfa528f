/*
 * Validates the BlankSize constraint by checking that a string's length, after trim, lies within
 * the annotation's min and max, inclusive.
 */
package com.jalsaza.framework.validation.constraints;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * 对字符串的长度做校验，但去掉字符串前后的空格
 */
public class BlankSizeImpl implements ConstraintValidator<BlankSize, String> {
	/**
	 * These defaults apply only until initialize copies the annotation's bounds.
	 */
	private int min = 0;
	private int max = 0;

	/**
	 * 初始化
	 */
	public void initialize(BlankSize constraintAnnotation) {
		this.min = constraintAnnotation.min();
		this.max = constraintAnnotation.max();
	}

	/**
	 * 判断是否合法
	 */
	public boolean isValid(String validStr, ConstraintValidatorContext context) {
		// null is valid, as with @Size; @NotNull rejects it.
		if (validStr == null) {
			return true;
		}
		// For "  ab  " the trimmed length is 2, which passes when min is 1 and max is 2.
		int len = validStr.trim().length();
		return len >= min && len <= max;
	}
}
