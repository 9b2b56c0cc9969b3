/*
 * Flags a call as a repeat when it comes less than 500 ms after the previous one.
 */
package dalrorix.cn.caifumen.utils;

public class ClickUtils {

	private static long lastClickTime;

	/**
	 * 500 毫秒内再次点击为重复点击
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long delta = time - lastClickTime;
		lastClickTime = time;
		return delta >= 0 && delta < 500;
	}

}
