/*
 * Flattens an object into a map from field name to getter result as text, reading every non-public
 * declared field except serialVersionUID and the one whose getter would be getRespInfos. Unlike
 * the parameter builder in ObjectNetworkHelper, a missing getter or a failing call is not caught
 * but thrown to the caller, and null values become empty strings instead of being left out.
 */
package com.dranovan.smartworkspace.server;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ObjectToMap {

	public static Map<String, String> getMapObject(Object o) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
		// A null object gives a null map, not an empty one.
		if (o == null) {
			return null;
		}
		Map<String, String> returnMap = null;
		Class<?> classType = o.getClass();
		Field[] fields = classType.getDeclaredFields();//获取声明的字段，public字段跳过
		returnMap = new HashMap<String, String>();
		for (int i = 0; i < fields.length; i++) {

			Field field = fields[i];
			if (!Modifier.toString(field.getModifiers()).contains("public")) {
				String fieldName = field.getName();
				if (!fieldName.equals("serialVersionUID")) {
					//获取getter方法
					String getName = "";
					// Same getter naming as ObjectNetworkHelper: 'xPos' gives getxPos, 'name'
					// gives getName.
					if (policyField(fieldName)) {
						getName = "get" + fieldName;
					}else {
						String stringLetter = fieldName.substring(0, 1).toUpperCase(Locale.US);
						getName = "get" + stringLetter + fieldName.substring(1);
					}

					if (!getName.equals("getRespInfos")) {

						Method getMethod = classType.getMethod(getName);
						String value ;
						// Non-null returns of any type become text. Null gives "".
						if (getMethod.getReturnType() == int.class) {
							value = getMethod.invoke(o)+"";
						}else if (getMethod.getReturnType() == long.class) {
							value = getMethod.invoke(o)+"";
						}else if (getMethod.getReturnType() == double.class) {
							value = getMethod.invoke(o)+"";
						}else if (getMethod.invoke(o) != null) {
							value = getMethod.invoke(o) + "";
						}else {
							value = "";
						}

						returnMap.put(fieldName, value);
					}
				}
			}
		}

		return returnMap;
	}

	private static boolean policyField(String fieldName) {
		boolean result = false;
		if (fieldName.length() >= 2) {
			String firLetter = fieldName.substring(0, 1);
			String secLetter = fieldName.substring(1, 2);
			if (firLetter.toLowerCase().equals(firLetter) && secLetter.toUpperCase().equals(secLetter)) {
				result = true;
			}else {
				result = false;
			}
		}
		return result;
	}
}
