// Stand-in for the host platform's request context: the signed-in user and login org.
package kd.bos.context;

public class RequestContext {

    private static final RequestContext CURRENT = new RequestContext();

    private long userId;
    private long orgId;

    public static RequestContext get() {
        return CURRENT;
    }

    public String getUserId() {
        return String.valueOf(userId);
    }

    public long getCurrUserId() {
        return userId;
    }

    public long getOrgId() {
        return orgId;
    }

    /** Host: signs in as that user. */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** Host: sets the login org. */
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
