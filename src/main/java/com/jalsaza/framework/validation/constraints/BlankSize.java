/*
 * Bean Validation constraint that bounds a string's length after leading and trailing spaces are
 * removed; BlankSizeImpl performs the check, and a null value passes.
 */
package com.jalsaza.framework.validation.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 字符串去掉前后空格后的长度须在min与max之间
 */
@Documented
@Constraint(validatedBy = BlankSizeImpl.class)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface BlankSize {

	// Reuses the standard Size message key, so violations read like those of @Size.
	String message() default "{javax.validation.constraints.Size.message}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	int min() default 0;

	// With the defaults 0 and Integer.MAX_VALUE, neither bound restricts anything.
	int max() default Integer.MAX_VALUE;
}
