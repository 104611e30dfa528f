package com.jalsaza.framework.utils.res;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalsaza.system.framework.plugin.PluginLoader;
import com.jalsaza.system.framework.plugin.PluginVo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.core.JdbcTemplate;

public final class Res {

	/**
	 * Stays null until setJdbcTemplate is called.
	 */
	private static JdbcTemplate jdbcTemplate;
	private static MessageSource messageSource;

	/**
	 * Filled once during class initialization; later reads only look values up.
	 */
	private final static Map<String, String> resourcemap = new HashMap<String, String>();

	/**
	 * Matches a ${name} reference, with group 1 holding the name.
	 */
	private final static Pattern pattern = Pattern.compile("\\$\\{([^\\}]+)\\}");

	static {

		/**
		 * 通配符匹配多个配置文件，取出文件中的Key=value 存入map中
		 */

		Reader in = null;
		try {

			// classpath*: gathers matching files from every classpath root; a key that occurs in
			// more than one file keeps the value loaded last.
			Resource[] source = new PathMatchingResourcePatternResolver().getResources("classpath*:properties/*.properties");
			for (Resource resource : source) {

				try {
					in = new InputStreamReader(resource.getInputStream(), "UTF-8");

					Properties p = new Properties();
					p.load(in);
					for (Object k : p.keySet()) {
						resourcemap.put(k.toString(), p.get(k).toString());
					}
					in.close();

				} catch (Exception e) {
					// A file that fails to load is reported and skipped, and the remaining files
					// are still read.
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Runs after all files are loaded, so a value can refer to a key from another file;
			// for example, a=x and b=${a}/y make b equal to x/y. It is a single pass in map order.
			for (Map.Entry<String, String> entry : resourcemap.entrySet()) {

				Matcher matcher = pattern.matcher(entry.getValue());
				StringBuffer buffer = new StringBuffer();
				while (matcher.find()) {
					String matchergroup = matcher.group(1);
					// 如果匹配到相同的key跳出当前循环
					if (matchergroup.equals(entry.getKey()))
						continue;

					String matchervalue = resourcemap.get(matchergroup);
					// An unknown name is not replaced, so appendTail later copies the ${name} text
					// unchanged.
					if (matchervalue != null) {
						// quoteReplacement makes $ and \ in the substituted value literal text
						// rather than group references.
						matcher.appendReplacement(buffer, Matcher.quoteReplacement(matchervalue));
					}
				}

				matcher.appendTail(buffer);
				// Changing a value through the entry during iteration is allowed, because the
				// map's structure does not change.
				entry.setValue(buffer.toString());

			}

		}
	}

	public static String getResourceString(String key) {
		return resourcemap.get(key);
	}

	public static String getResourceString(String key, String defaultval) {
		// A missing, empty or whitespace-only value yields defaultval.
		return StringUtils.defaultIfBlank(resourcemap.get(key), defaultval);
	}
	
	public static List<PluginVo> getPlugins(){
		return PluginLoader.getPlugins();	
	}

	/**
	 * 取得commons-logging的日志
	 * 
	 * @param clazz
	 * @return
	 */
	@Deprecated
	public static Log getLog(Class<?> clazz) {
		return LogFactory.getLog(clazz);
	}
	
	/**
	 * 取得日志
	 * 
	 * @param clazz
	 * @return
	 */
	public static Logger getLogger(Class<?> clazz) {
		return LoggerFactory.getLogger(clazz);
	}

	/**
	 * 获取httpServletRequest
	 * 
	 * @return
	 */
	public static HttpServletRequest getHttpServletRequest() {
		return HttpHelper.getHttpServletRequest();
	}

	/**
	 * 获取JsonMapper
	 * 
	 * @return
	 */
	public static ObjectMapper getJsonMapper() {
		return JacksonMapper.getInstance();
	}

	/**
	 * 使jsonMapper writeValueAsString
	 * 
	 * @param parameObject
	 * @return
	 * @throws IOException
	 */
	public static String WriteJson2String(Object parameObject) throws IOException {
		return Res.getJsonMapper().writeValueAsString(parameObject);
	}

	/**
	 * 通过对象生成Json并写入流
	 * 
	 * @param paramOutputStream
	 * @param parameObject
	 * @throws IOException
	 */
	public static void JsonMapperWriteValue(OutputStream paramOutputStream,
			Object parameObject) throws IOException {
		// Writes the object as UTF-8 JSON directly to the stream through the shared mapper's
		// factory.
		JsonGenerator jsongenerator = getJsonMapper().getFactory().createGenerator(paramOutputStream,JsonEncoding.UTF8);
		jsongenerator.writeObject(parameObject);
	}

	public static void JsonMapperWriteValue(OutputStream paramOutputStream,
			Object parameObject, String encoding) throws IOException {
		// The charset is given by name; an unknown name throws UnsupportedEncodingException, which
		// is an IOException.
		JsonGenerator jsongenerator = getJsonMapper().getFactory().createGenerator(new OutputStreamWriter(paramOutputStream, encoding));
		jsongenerator.writeObject(parameObject);
	}

	/**
	 * 获取freeMarker模板的内容
	 * 
	 * @param templatName
	 * @param model
	 * @return
	 */
	public static String getFreeMarkerString(String templatName, Object model) {
		return FreemakerRes.getFreemakerString(templatName, model);
	}

	public static void freemakerStringOut(String templatName, Object model,
			Writer writer) {
		FreemakerRes.freemakerStringOut(templatName, model, writer);

	}

	/**
	 * 获得数据操作类
	 * 
	 * @return
	 */
	public static JdbcTemplate getJdbcTemplate() {
		// Returns null until setJdbcTemplate has been called.
		return jdbcTemplate;
	}

	public static void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		Res.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * 获得MessageSource类
	 * 
	 * @return
	 */
	public static MessageSource getMessageSource() {
		// Returns null until setMessageSource has been called.
		return messageSource;
	}

	public static void setMessageSource(MessageSource messageSource) {
		Res.messageSource = messageSource;
	}

}
