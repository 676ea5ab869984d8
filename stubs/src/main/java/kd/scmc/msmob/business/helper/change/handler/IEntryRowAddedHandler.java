// Stand-in for the host platform's entry row added handler of a mobile bill page.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.RowAddedContext;

public interface IEntryRowAddedHandler {

    void onEntryRowAdded(RowAddedContext context);
}
