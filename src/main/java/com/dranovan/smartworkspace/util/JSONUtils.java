package com.dranovan.smartworkspace.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON处理工具类
 *
 */
public class JSONUtils {

	/**
	 * 将字符串形式的JSON，解析为实体Bean 
	 * @param json JSON字符串
	 * @param clazz 实体Bean
	 * @return
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		// A null string yields null. Any other input goes to fastjson as is.
		return json != null ? JSON.parseObject(json, clazz) : null;
	}

	/**
	 * 将Java对象转换为字符串
	 * @param object
	 * @return
	 */
	public static String toJsonString(Object object) {
		// null becomes the empty string, not the text "null".
		return object == null ? "" : JSON.toJSONString(object);
	}

}
