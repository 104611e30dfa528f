/*
 * Validates a field limited to a trimmed length of 1 to 5 using the default Bean Validation
 * provider, and counts the violations for each input.
 */
package com.jalsaza.framework.validation.constraints;

import static org.junit.Assert.assertEquals;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

/**
 * BlankSize: 去掉前后空格后的长度校验
 */
public class BlankSizeTest {

	static class Form {
		@BlankSize(min = 1, max = 5)
		private final String name;

		Form(String name) {
			this.name = name;
		}
	}

	@Test
	public void trimmedLengthMustLieWithinMinAndMax() {
		Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
		// Three spaces trim to length 0, below min 1, so one violation; padded abcde trims to 5
		// and passes; abcdef has length 6 and fails.
		assertEquals(1, validator.validate(new Form("   ")).size());
		assertEquals(0, validator.validate(new Form("  abcde  ")).size());
		assertEquals(1, validator.validate(new Form("abcdef")).size());
		// A null string yields no violation.
		assertEquals(0, validator.validate(new Form(null)).size());
	}
}
