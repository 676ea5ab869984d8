// Stand-in for the host platform's mutex service: in-memory locks on a bill's operation, held by a form.
package kd.bos.form.operate;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class MutexHelper {

    private static final Map<String, IFormView> LOCKS = new HashMap<>();

    /** Takes the lock of that operation on the bill for the form; false, with the reason in errMsg, when another form holds it. */
    public static synchronized boolean require(IFormView view, String entityKey, Object pkId, String operationKey, Boolean reentrant, StringBuilder errMsg) {
        String key = entityKey + "#" + pkId + "#" + operationKey;
        IFormView holder = LOCKS.get(key);
        if (holder == null || holder == view && Boolean.TRUE.equals(reentrant)) {
            LOCKS.put(key, view);
            return true;
        }
        errMsg.append(entityKey).append(' ').append(pkId).append(" is locked for ").append(operationKey);
        return false;
    }
}
