/*
 * Static holder for the city name from the latest location fix; it is null until something assigns
 * it.
 */
package cn.tormerio.base.location;

/** 定位得到的当前城市 */
public class LocationInfo {

	public static String cityName;
}
