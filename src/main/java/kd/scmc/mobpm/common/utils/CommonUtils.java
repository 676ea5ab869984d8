package kd.scmc.mobpm.common.utils;

/**
 * CommonUtils: 通用工具类
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 判断对象是否为空
     *
     * @param object 对象
     * @return 为null时返回true
     */
    public static boolean isNull(Object object) {
        return object == null;
    }
}
