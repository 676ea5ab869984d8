// Stand-in for the host platform's time service.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {

    /** Now, as the server's clock tells it. */
    public static Date today() {
        return new Date();
    }
}
