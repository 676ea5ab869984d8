// Stand-in for the host platform's entry row deleted handler of a mobile bill page.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.RowDeletedContext;

public interface IEntryRowDeletedHandler {

    void onEntryRowDeleted(RowDeletedContext context);
}
