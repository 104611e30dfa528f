/*
 * Discovers plugins by scanning every class path root for properties files under plugins/ and
 * turns each file into a PluginVo named after that file. Each file is read as UTF-8 and closed
 * before the next one is opened. A failure on any file aborts the whole scan with one
 * RuntimeException, so callers never get a partial list, and no files give an empty list.
 */
package com.jalsaza.system.framework.plugin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * 插件加载, 每个classpath*:plugins/*.properties文件为一个插件
 */
public final class PluginLoader {

	/**
	 * @return 插件列表, 没有插件时为空列表
	 */
	public static List<PluginVo> getPlugins() {
		List<PluginVo> plugins = new ArrayList<PluginVo>();
		try {
			// The classpath*: prefix searches all roots, so files with the same name in different
			// jars each yield their own entry.
			Resource[] source = new PathMatchingResourcePatternResolver().getResources("classpath*:plugins/*.properties");
			for (Resource resource : source) {
				Properties p = new Properties();
				// A UTF-8 Reader keeps non-Latin values intact, whereas Properties.load on a raw
				// InputStream assumes ISO-8859-1.
				try (Reader in = new InputStreamReader(resource.getInputStream(), "UTF-8")) {
					p.load(in);
				}
				// For example, demo.properties becomes the plugin name demo.
				plugins.add(new PluginVo(StringUtils.removeEnd(resource.getFilename(), ".properties"), p));
			}
		} catch (Exception e) {
			throw new RuntimeException("插件加载失败", e);
		}
		return plugins;
	}
}
