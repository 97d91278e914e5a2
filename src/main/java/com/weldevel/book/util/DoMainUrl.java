package com.weldevel.book.util;

public class DoMainUrl {
	// 生产环境或测试
	private static int getEnvironmental() {
		int environmental = 2;
		return environmental;
	}

	/**
	 * 获取服务器基础地址
	 */
	public static String getServiceBaseUrl(){
		String url = "";
		// Environment is fixed at 2, so this always returns the host-two address, or the system
		// property book.api.url when it is set; case 1 is never reached.
		switch (getEnvironmental()) {
		case 1:
			url = "https://api.host-one.example/";
			break;
		case 2:
			url = System.getProperty("book.api.url", "https://api.host-two.example/");
			break;
		// Any other environment value yields an empty base URL.
		default:
			break;
		}
		return url;
	}
}
