/*
 * Turns each JSON response into a result object whose class is read from the listener's success
 * method, then routes it by status: 0 goes to success, every other status to an error coded type_
 * plus the status. sendPostRequest flattens a request object into string parameters by calling the
 * getters of its non-public fields, with token and lang added first. Every request from one
 * instance reports to the single listener given to the constructor.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.VolleyError;
import com.dranovan.smartworkspace.constants.PrefName;
import com.dranovan.smartworkspace.protocol.BaseResult;
import com.dranovan.smartworkspace.util.JSONUtils;
import com.dranovan.smartworkspace.util.LanguageSetting;
import com.dranovan.smartworkspace.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 对象网络请求
 */

public class ObjectNetworkHelper<T extends BaseResult> extends NetworkHelper<BaseResult> {
    T t;

    public ObjectNetworkHelper(RequestListener<T> requestListener) {
        super();
        // The cast drops the type argument so the listener fits the raw field in NetworkHelper.
        setRequestListener((RequestListener) requestListener);
    }

    @Override
    protected void disposeVolleyError(VolleyError error) {
        // A null error gives the message 'NULL'; otherwise Volley's message, possibly null, goes
        // to notifyErrorHappened.
        notifyErrorHappened("VOLLEY_ERROR_CODE", error == null ? "NULL" : error.getMessage());
    }


    @Override
    protected void disposeResponse(String response) {
        // The class chosen here decides which fields the JSON fills; a null result reports
        // 'response is null'.
        Class resultType = getResultType(requestListener);
        T result = (T) JSONUtils.fromJson(response, resultType);
        if (result == null) {
            notifyErrorHappened("", "response is null");
        } else {
            //对不同的请求结果做不同的判断
            switch (result.getStatus()) {
                case 0:
                    notifySuccess(result);
                    break;
                // Status 1 reports type_1 with the server message from either branch; a status
                // such as 3 falls to default and reports type_3.
                case 1:
                    /*token失效或过期*/
                    if ("9".equals(result.getForce()) || "Token invalid".equals(result.getMsg())) {
                        notifyErrorHappened("type_1", result.getMsg());
                    } else {
                        notifyErrorHappened("type_1", result.getMsg());
                    }
                    break;
                default:
                    notifyErrorHappened("type_" + result.getStatus(), result.getMsg());
            }
        }
    }

    /**
     * 请求回调成功，通知
     *
     * @param oj
     */
    protected void notifySuccess(T oj) {
        if (requestListener != null) {
            requestListener.success(oj);
        }
    }

    /**
     * 发送Post请求
     *
     * @param url   请求地址
     * @param data  请求的数据
     * @param token 标签
     */
    public void sendPostRequest(String url, Object data, Object token) {
        // Always sends token and lang. A caller whose argument is statically a Map<String, String>
        // gets the inherited overload instead, which adds neither.
        RequestManager.INSTANCE.addRequest(getRequestForPost(url, getMapFromObjectParams(data, true)), token);
    }

    /**
     * 转换对象
     *
     * @param object           请求对象
     * @param addAuthorization 是否添加token
     * @return 请求参数
     */
    private static Map<String, String> getMapFromObjectParams(Object object, boolean addAuthorization) {
        Map<String, String> params = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();
        if (addAuthorization) {
            // Defaults go in first, so a field of the object named token or lang overwrites them.
            params.put("token", PrefName.getToken());
            sb.append("\n").append("token").append("=").append(PrefName.getToken());
        }
        params.put("lang", LanguageSetting.getCurrLangStr());
        sb.append("\n").append("lang").append("=").append(LanguageSetting.getCurrLangStr());
        if (object != null) {
            Class<?> classType = object.getClass();
            Field[] fields = classType.getDeclaredFields();//获取声明的字段，public字段跳过
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                // Only fields declared on the runtime class itself are read, not inherited ones;
                // any field whose modifiers include public is skipped, and the rest are read
                // through their getters.
                if (!Modifier.toString(field.getModifiers()).contains("public")) {
                    String fieldName = field.getName();
                    if (!fieldName.equals("serialVersionUID")) {
                        //获取getter方法
                        String getName = "";
                        // Getter name: 'name' gives getName and 'x' gives getX, but a field whose
                        // second character is unchanged by uppercasing keeps its case, so 'xPos'
                        // gives getxPos and 'a1' gives geta1.
                        if (policyField(fieldName)) {
                            getName = "get" + fieldName;
                        } else {
                            String stringLetter = fieldName.substring(0, 1).toUpperCase(Locale.US);
                            getName = "get" + stringLetter + fieldName.substring(1);
                        }
                        try {
                            // getMethod finds only public getters, inherited ones included; a
                            // missing getter throws, is caught below, and that field is left out.
                            Method getMethod = classType.getMethod(getName);
                            Object value = getMethod.invoke(object);
                            if (value != null) {
                                Class parameterType = value.getClass();
                                if (parameterType.equals(File.class)) {
                                    Util.print("found"); //对于File保持沉默
                                } else {
                                    String valueStr;
                                    // Integer, Long, Float, Double and String are sent via
                                    // toString; anything else, Boolean included, is sent as the
                                    // text from JSONUtils.toJsonString. Null and File values never
                                    // reach this point.
                                    if (isSimpleType(value)) {
                                        valueStr = value.toString();
                                    } else {
                                        valueStr = JSONUtils.toJsonString(value);
                                    }
                                    params.put(fieldName, valueStr);
                                    sb.append("\n").append(fieldName).append("=").append(valueStr);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        Util.print("post params is: " + sb.toString());
        return params;
    }

    private static boolean isSimpleType(Object value) {
        if (value == null
                || value.getClass() == int.class || value.getClass() == Integer.class
                || value.getClass() == long.class || value.getClass() == Long.class
                || value.getClass() == float.class || value.getClass() == Float.class
                || value.getClass() == double.class || value.getClass() == Double.class
                || value.getClass() == String.class) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    private Class getTClass() {
        Class cl = null;
        Field tField;
        try {
            // getClass is the runtime class, so this finds t only when that class itself declares
            // it, and then the type is the erasure of T, BaseResult; otherwise it logs and returns
            // null.
            tField = getClass().getDeclaredField("t");
            cl = tField.getType();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return cl;
    }

    /**
     * 获取反回的对象
     *
     * @param callback
     * @return
     */
    private static Class getResultType(RequestListener callback) {
        // With a null listener, or no declared method named success other than a compiler
        // bridge, BaseResult is used. Bridges are skipped so the listener's own type is parsed.
        if (callback != null) {
            // Scans only methods declared by the listener's own class; for a listener whose
            // success takes a subclass R of BaseResult, R is returned and the JSON is parsed as R.
            Method[] methods = callback.getClass().getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                if ("success".equals(methods[i].getName()) && !methods[i].isBridge()) {
                    return methods[i].getParameterTypes()[0];
                }
            }
            return BaseResult.class;
        } else {
            return BaseResult.class;
        }
    }

    private static boolean policyField(String fieldName) {
        boolean result = false;
        if (fieldName.length() >= 2) {
            String firLetter = fieldName.substring(0, 1);
            String secLetter = fieldName.substring(1, 2);
            // True when lowercasing leaves the first character unchanged and uppercasing leaves
            // the second unchanged; names shorter than two characters give false.
            if (firLetter.toLowerCase(Locale.US).equals(firLetter) && secLetter.toUpperCase(Locale.US).equals(secLetter)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }


}
