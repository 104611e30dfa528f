/*
 * Exercises the Res facade end to end: settings lookup with defaults, JSON output of a PageImpl in
 * several encodings, FreeMarker rendering, plugin discovery, and the request bound to the current
 * thread. It relies on the test class path providing the settings, a hello.ftl template and
 * exactly one plugin file.
 */
package com.jalsaza.framework.utils.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalsaza.system.framework.dao.page.impl.PageImpl;
import com.jalsaza.system.framework.plugin.PluginVo;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Res: 配置, JSON, freeMarker, 插件, 当前请求
 */
public class ResTest {

	@Test
	public void settingsAreReadAndResolved() {
		assertEquals("jalsaza services", Res.getResourceString("app.title"));
		assertEquals("mysql", Res.getResourceString("dbtype"));
		// A blank value and a missing key both fall back to the default, while a present value
		// wins over it.
		assertEquals("default", Res.getResourceString("app.blank", "default"));
		assertEquals("default", Res.getResourceString("app.missing", "default"));
		assertEquals("jalsaza", Res.getResourceString("app.name", "default"));
		assertEquals("US$5", Res.getResourceString("app.price"));
	}

	@Test
	public void pageIsWrittenAsJson() throws Exception {
		PageImpl<String> page = new PageImpl<String>(Arrays.asList("甲"), 2, 10, 25);
		String json = Res.WriteJson2String(page);
		// pageAmount 3 follows from 25 records at 10 per page: two full pages and one page of 5.
		assertTrue(json, json.contains("\"results\":[\"甲\"]") && json.contains("\"recordSize\":25") && json.contains("\"pageAmount\":3"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Res.JsonMapperWriteValue(out, page);
		// Without a charset the bytes are UTF-8, and with UTF-16BE they decode back to the same
		// text, so the encoding never changes the JSON itself.
		assertEquals(json, new String(out.toByteArray(), StandardCharsets.UTF_8));
		out.reset();
		Res.JsonMapperWriteValue(out, page, "UTF-16BE");
		assertEquals(json, new String(out.toByteArray(), StandardCharsets.UTF_16BE));
	}

	@Test
	public void templatesAreRendered() {
		assertEquals("Hello 世界!\n", Res.getFreeMarkerString("hello.ftl", Collections.singletonMap("name", "世界")));
		StringWriter writer = new StringWriter();
		Res.freemakerStringOut("hello.ftl", Collections.singletonMap("name", "jalsaza"), writer);
		assertEquals("Hello jalsaza!\n", writer.toString());
	}

	@Test(expected = RuntimeException.class)
	public void missingTemplateFails() {
		// FreemakerRes wraps the missing-template failure in a RuntimeException, which is what
		// this test expects.
		Res.getFreeMarkerString("missing.ftl", Collections.emptyMap());
	}

	@Test
	public void pluginsAreListed() {
		List<PluginVo> plugins = Res.getPlugins();
		assertEquals(1, plugins.size());
		// The plugin name is the file name with .properties removed.
		assertEquals("demo", plugins.get(0).getName());
		assertEquals("Demo plugin", plugins.get(0).getSettings().getProperty("title"));
	}

	@Test
	public void currentRequestIsReturned() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try {
			assertSame(request, Res.getHttpServletRequest());
		} finally {
			// Resetting in finally keeps the bound request from leaking into later tests on the
			// same thread.
			RequestContextHolder.resetRequestAttributes();
		}
	}
}
