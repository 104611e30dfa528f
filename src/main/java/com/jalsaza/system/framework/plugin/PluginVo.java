/*
 * Immutable pairing of a plugin name with its settings; getSettings returns the very Properties
 * object passed in, so any changes to it are shared.
 */
package com.jalsaza.system.framework.plugin;

import java.util.Properties;

/**
 * 插件描述: 名称及其配置
 */
public class PluginVo {

	private final String name;// 插件名, 即配置文件名去掉.properties
	private final Properties settings;// 插件配置

	public PluginVo(String name, Properties settings) {
		this.name = name;
		this.settings = settings;
	}

	public String getName() {
		return name;
	}

	public Properties getSettings() {
		return settings;
	}
}
