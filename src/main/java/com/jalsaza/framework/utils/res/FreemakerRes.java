/*
 * Renders FreeMarker templates from the classpath templates folder through one shared
 * Configuration built in a static block. getFreemakerString buffers output in a StringWriter by
 * delegating to freemakerStringOut, which loads the template by name and fills it from the model.
 */
package com.jalsaza.framework.utils.res;

import java.io.StringWriter;
import java.io.Writer;

import freemarker.template.Configuration;

/**
 * freeMarker模板工具类, 模板取自classpath下的templates/, UTF-8编码
 */
public final class FreemakerRes {

	/**
	 * Shared by every call, and fully set up by the static block below before any method can use
	 * it.
	 */
	private static final Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);

	static {
		// Template names resolve against /templates on this class's class path, so hello.ftl means
		// /templates/hello.ftl.
		configuration.setClassForTemplateLoading(FreemakerRes.class, "/templates");
		configuration.setDefaultEncoding("UTF-8");
	}

	/**
	 * 获取freeMarker模板的内容
	 * 
	 * @param templateName
	 * @param model
	 * @return
	 */
	public static String getFreemakerString(String templateName, Object model) {
		StringWriter writer = new StringWriter();
		freemakerStringOut(templateName, model, writer);
		return writer.toString();
	}

	/**
	 * freeMarker模板的内容写入writer
	 * 
	 * @param templateName
	 * @param model
	 * @param writer
	 */
	public static void freemakerStringOut(String templateName, Object model, Writer writer) {
		try {
			configuration.getTemplate(templateName).process(model, writer);
		} catch (Exception e) {
			// Every Exception, including a missing template or a model error, reaches callers as
			// this unchecked RuntimeException carrying the template name.
			throw new RuntimeException("freeMarker模板[" + templateName + "]处理失败", e);
		}
	}
}
