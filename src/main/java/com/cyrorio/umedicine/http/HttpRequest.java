/*
 * Holds endpoint address constants and turns an object's instance fields into afinal AjaxParams
 * entries by reflection. A subclass declares its fields and calls genParams, and each field value
 * becomes a parameter. getFuncName builds the target address from a fixed prefix plus funcName.
 */
package com.cyrorio.umedicine.http;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

public class HttpRequest extends AjaxParams{

	// 基本地址 webService地址
	 public static final String BASE_HTTP = "https://service.example/api/";
	// 程序猿搜索数据地址
	 public static final String YSB_HTTP = "https://service.example/api/json?x=doct&y=";

	// 邻江搜索数据地址
	 public static final String LINJIANG_HTTP = "https://service.example/api/json?x=users&y=";



	//请求验证码地址
	public static final String GETCODE_URL="https://service.example/api/captcha/";

	//省市区三级联动地址
	public static final String ADDRESS_URL="https://service.example/api/assist/district";

	//物流跟踪地址
	public static final String TRACK_URL="https://service.example/api/express/trace";

	//上传图片前缀
	public static final String IMAGE_URL="https://service.example/";

	//获取融云token
	public static final String GETRONG_TOKEN="https://service.example/api/login/get_token";


	// 微信支付服务器地址
	public static final String wx_paypath = "https://service.example/api/payment/wechat";

	// 支付宝支付服务器地址
	public static final String zfb_paypath = "https://service.example/api/payment/alipay";

	public static final String ye_paypath = "https://service.example/api/payment/balance";

	// 支付宝支付服务器地址
	public static final String payPath = "https://203.0.113.10:8080/ms/ZFBGetPrePayInfo";

	// 顾问资讯地址
	 public static final String DOCTOR_HTTP = "https://service.example/api/json?x=doct&y=";

	/**
	 * This is the endpoint suffix for getFuncName; genParams skips it by name.
	 */
	public String funcName;

	public String getFuncName() {
		// Plain string concatenation, so a null funcName is appended as the text "null".
		return LINJIANG_HTTP + funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	

	/**
	 * Every non-static field of this object and its superclasses is put as text, except the listed
	 * names; a null field becomes "", so name="a", age=null adds name=a and age="". Any reflection
	 * error is printed and the entries already put remain.
	 */
	public void genParams() {
		try {
			HashMap<String, Object> map = objToHash(this);
			Set<Map.Entry<String, Object>> set = map.entrySet();
			Iterator<Map.Entry<String, Object>> it = set.iterator();
			while (it.hasNext()) {
				Object keyObj;
				Map.Entry<String, Object> keyEmtry = it.next();
				keyObj = keyEmtry.getKey();
				String key = keyObj.toString();
				String value = ((map.get(key) == null) ? "" : map
						.get(key)).toString();
				// 跳过非请求参数的字段
				if (key.equals("funcName") || key.equals("ENCODING")
						|| key.equals("fileParams")
						|| key.equals("urlParams")
						|| key.equals("HTTP_EQUEST") || key.equals("picPath") || key.equals("payPath") || key.equals("LS_HTTP"))
					continue;
				put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("rawtypes")
	public static HashMap<String, Object> objToHash(Object obj)
			throws IllegalArgumentException, IllegalAccessException {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		Class clazz = obj.getClass(); // 获得对象的类型
		List<Class> clazzs = new ArrayList<Class>();
		// Collects the class chain up to but not including Object, subclass first, so a superclass
		// field with the same name later overwrites the subclass value in the map.
		do {
			clazzs.add(clazz);
			clazz = clazz.getSuperclass();
		} while (!clazz.equals(Object.class));

		for (Class iClazz : clazzs) {
			// 获得对象所属类的所有属性
			Field[] fields = iClazz.getDeclaredFields();
			for (int i = 0, len = fields.length; i < len; i++) {
				// Static fields, such as the address constants, never become parameters.
				if (Modifier.isStatic(fields[i].getModifiers()))
					continue;
				fields[i].setAccessible(true);
				Object objVal = fields[i].get(obj);
				hashMap.put(fields[i].getName(), objVal);
			}
		}
		return hashMap;
	}

}
