// Stand-in for the host platform's service dispatch: calls the stand-in service of that name (standin.SERVICE).
package kd.bos.servicehelper;

import java.lang.reflect.Method;

public class DispatchServiceHelper {

    /**
     * Ignores cloudId and appId, unlike the platform, which routes the call by them.
     */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        try {
            for (Method method : Class.forName("standin." + serviceName).getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                    return method.invoke(null, params);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(serviceName + "." + methodName + " failed", e);
        }
        throw new IllegalArgumentException("no service " + serviceName + "." + methodName);
    }
}
