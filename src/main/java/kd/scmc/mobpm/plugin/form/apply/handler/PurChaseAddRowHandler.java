/*
 * Hands a newly added entry row to the pm service PurService4Mobile.addRow4Mob. It passes the
 * context's current calculated result, the entry key and the new row's id, and stores the returned
 * object back on the context.
 */
package kd.scmc.mobpm.plugin.form.apply.handler;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.msmob.business.helper.change.context.RowAddedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowAddedHandler;

public class PurChaseAddRowHandler implements IEntryRowAddedHandler {

	@Override
	public void onEntryRowAdded(RowAddedContext context) {

		DynamicObject calculatedResult = context.getCalculatedResult();
		String pcEntryKey = context.getPcEntryKey();
		// The new row's primary key must be a Long, or the cast fails.
		Long entryId = (Long) context.getNewEntryRowData().getPkValue();
		List<Long> entryIdList = new ArrayList<Long>(12);
		entryIdList.add(entryId);
		// The returned object replaces the context's calculated result as is.
		calculatedResult = (DynamicObject) DispatchServiceHelper.invokeBizService("scmc", "pm",
				"PurService4Mobile", "addRow4Mob", new Object[] { calculatedResult, pcEntryKey, entryIdList });

		context.setCalculatedResult( calculatedResult);

	}

}
